/*
 * Adapts a Product for a swipe list where stock is being changed. The first column shows the
 * current available quantity and the second shows the pending newQty. Two flags record whether
 * adding to a bin worked and whether that bin is primary. The clone constructor copies basic
 * product info through Product.
 */
package com.mobile.skustack.models.products;

public class UpdatableProduct extends Product implements ISwipeListViewEntry {


    /**
     * Starts at 0 and is public, so callers can set it directly or through setNewQty.
     */
    public int newQty = 0;
    private boolean successfullyAddedToBin = false;
    private boolean isPrimaryBin = false;

    public UpdatableProduct(){ }
    public UpdatableProduct(BasicProductInfo clone){ super(clone); }

    @Override
    public String getFirstColQtyValue() {
        // Column text comes from Product's available quantity, such as "12".
        return String.valueOf(getQtyAvailable());
    }
    @Override
    public String getSecondColQtyValue() {
        return String.valueOf(getNewQty());
    }


    public int getNewQty() {
            return newQty;
        }
    public void setNewQty(int newQty) {
            this.newQty = newQty;
        }


    public void setSuccessfullyAddedToBin(boolean success){
            successfullyAddedToBin = success;
        }
    public boolean isSuccessfullyAddedToBin(){
            return successfullyAddedToBin;
        }

    public boolean isPrimaryBin() {
        return isPrimaryBin;
    }

    public void setIsPrimaryBin(boolean isPrimaryBin) {
        this.isPrimaryBin = isPrimaryBin;
    }
}

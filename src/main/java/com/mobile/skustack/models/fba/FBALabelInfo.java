/*
 * Carries one label's item id, product id, FNSKU and picked quantity, read from a ksoap2
 * SoapObject. The only constructor parses at once through convertFromSOAP, and the setters let
 * callers change values afterwards.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBALabelInfo implements ISoapConvertable {
    
    public static final String KEY_ItemID = "ItemID";
    public static final String KEY_ProductID = "ProductID";
    public static final String KEY_FNSKU = "FNSKU";
    public static final String KEY_QtyPicked = "QtyPicked";
    
    
    private int itemID;
    private String productID;
    private String fnsku;
    private int qtyPicked;
    
    /**
     * A parsing exception is caught and logged, not thrown, so the object may hold only the fields
     * read before the failure. Fields are read in the order item id, product id, FNSKU, quantity;
     * the rest stay 0 or null.
     */
    public FBALabelInfo(final SoapObject soapObject){
        try{
            convertFromSOAP(soapObject);
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Absent properties become 0 for the numbers and "" for the strings. After a clean parse
        // the string fields are therefore non-null, though the setters can still store null.
        this.itemID = SoapUtils.getPropertyAsInteger(soapObject, KEY_ItemID, 0);
        this.productID = SoapUtils.getPropertyAsString(soapObject, KEY_ProductID, "");
        this.fnsku = SoapUtils.getPropertyAsString(soapObject, KEY_FNSKU, "");
        this.qtyPicked = SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyPicked, 0);
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
    
    
    
    
    /**
     * 
     * @return {@link #itemID}
     */
    public int getItemID() {
        return itemID;
    }

    /**
     * 
     * @param {@link #itemID}
     */
    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    /**
     * 
     * @return {@link #productID}
     */
    public String getProductID() {
        return productID;
    }

    /**
     * 
     * @param {@link #productID}
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * 
     * @return {@link #fnsku}
     */
    public String getFnsku() {
        return fnsku;
    }

    /**
     * 
     * @param {@link #fnsku}
     */
    public void setFnsku(String fnsku) {
        this.fnsku = fnsku;
    }

    /**
     * 
     * @return {@link #qtyPicked}
     */
    public int getQtyPicked() {
        return qtyPicked;
    }

    /**
     * 
     * @param {@link #qtyPicked}
     */
    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    

}

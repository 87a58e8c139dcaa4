/*
 * Models a pallet read from a SOAP response: an id, a reference number and a list of PalletItem
 * rows, plus two cached totals. totalItems counts rows and totalUnits sums each row's getQty().
 * convertFromSOAP, addItem and removeItem keep the totals in step with the list, but setItems,
 * setTotalItems and setTotalUnits change one side without the other. getItem looks items up by UPC
 * or SKU.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Pallet implements ISoapConvertable {

    public static final String  KEY_ID = "ID";
    public static final String  KEY_ReferenceNumber = "ReferenceNumber";
    public static final String  KEY_Items = "Items";

    /**
     * -1 marks a pallet not yet given an id; convertFromSOAP also falls back to -1 when the ID
     * property is absent.
     */
    private int id = -1;
    private String referenceNumber = "";
    private List<PalletItem> items = new ArrayList<>();

    private int totalItems = 0;
    private int totalUnits = 0;

    public Pallet(){ }

    /**
     * Any exception while parsing is logged and swallowed, so the pallet keeps whatever fields and
     * items were read before the failure.
     */
    public Pallet(SoapObject soap){
        try{
            convertFromSOAP(soap);
        }catch (Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soap){
        id = SoapUtils.getPropertyAsInteger(soap, KEY_ID, -1);
        referenceNumber = SoapUtils.getPropertyAsString(soap, KEY_ReferenceNumber, "");

        // Items are appended to the current list, and totalUnits is added to rather than reset;
        // for example, rows with Qty 4 and 6 give totalUnits 10 and totalItems 2.
        if(SoapUtils.hasProperty(soap, KEY_Items)){

            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_Items);
            if(itemsSoap != null){
                int count = itemsSoap.getPropertyCount();
                for(int i = 0; i < count; i++){
                    // Each child of Items must itself be a SoapObject, or the cast throws; through
                    // the SOAP constructor that throw is caught and logged.
                    SoapObject od = (SoapObject) itemsSoap.getProperty(i);
                    PalletItem newItem = new PalletItem(od);
                    items.add(newItem);
                    totalUnits += newItem.getQty();
                }
                // Taken from the list size after the loop, unlike totalUnits, which is summed row
                // by row.
                totalItems = items.size();
            }
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public List<PalletItem> getItems() {
        return items;
    }

    public void setItems(List<PalletItem> items) {
        this.items = items;
    }

    /**
     * Exceptions are logged, not thrown, so a failure partway through can leave the list and the
     * totals out of step.
     */
    public void addItem(PalletItem palletItem){
        try{
            items.add(palletItem);
            totalItems++;
            totalUnits += palletItem.getQty();
        }catch (Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }

    public void removeItem(PalletItem palletItem){
        try{
            // List removal goes by PalletItem.equals, which compares SKUs only, so the first row
            // with the same SKU is removed.
            items.remove(palletItem);
            totalItems--;
            totalUnits -= palletItem.getQty();
        }catch (Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }

    /**
     * Linear scan returning the first row whose upcOrSkuEquals matches, or null when none does.
     */
    public PalletItem getItem(String upcOrSku){
        for(PalletItem i : items){
            if(i.upcOrSkuEquals(upcOrSku)){
                return i;
            }
        }
        return null;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getTotalUnits() {
        return totalUnits;
    }

    public void setTotalUnits(int totalUnits) {
        this.totalUnits = totalUnits;
    }


}

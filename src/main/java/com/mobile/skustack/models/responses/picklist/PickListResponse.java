/*
 * Abstract base for picklist replies that page through PickListProduct results using
 * PaginatedWebServiceResponse. convertFromSOAP lets the parent class parse first, then reads the
 * picked and required totals and an optional title. Subclasses call it before reading their own
 * fields. The product lookups read the listResults field held by the parent class.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderSerialNumber;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public abstract class PickListResponse extends PaginatedWebServiceResponse<PickListProduct> {

    public static final String
    KEY_TotalQtyPicked = "TotalQtyPicked"
    , KEY_TotalQtyRequired = "TotalQtyRequired"
    , KEY_Items = "Items"
    , KEY_Title = "Title"
    ;


    public PickListResponse() {

    }

    /**
     * This constructor does not parse its argument; the subclasses that take a SoapObject call
     * convertFromSOAP themselves.
     */
    public PickListResponse(SoapObject object) {

    }

    @Override
    public SoapObject toSOAP() {
        return new SoapObject();
    }

    @Override
    public void convertFromSOAP(SoapObject parent) {
        super.convertFromSOAP(parent);

        int total_qty_picked = 0;

        // 0 is passed as the fallback for both totals.
        total_qty_picked = SoapUtils.getPropertyAsInteger(parent, KEY_TotalQtyPicked, total_qty_picked);
        int total_qty_required = SoapUtils.getPropertyAsInteger(parent, KEY_TotalQtyRequired, 0);
        this.setTotalQtyPicked(total_qty_picked);
        this.setTotalQtyRequired(total_qty_required);

        // The title is overwritten only when present; otherwise it keeps its prior value, which is
        // "" on a new instance.
        if (parent.hasProperty(KEY_Title)) {
            this.setTitle(SoapUtils.getPropertyAsString(parent, KEY_Title));
        }
    }

    //**********************************************************************************************//

    protected int pickListID = -1;

    protected String title = "";

    protected int totalQtyPicked, totalQtyRequired, totalQtyRequiredThisSession;

    /**
     * Adds to the picked total in place, which lowers getTotalQtyRequiredThisSession by the same
     * amount.
     */
    public void incrementTotalQtyPicked(int amount) {
        totalQtyPicked += amount;
    }

    public PickListProduct getProduct(String sku) {
        try {
            // Compares case-insensitively against the trimmed argument. A null sku throws inside
            // the try, which is logged and returns null just like a miss.
            for (PickListProduct product : this.listResults) {
                if (product.getSku().equalsIgnoreCase(sku.trim())) {
                    return product;
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }

    public PickListProduct getProduct(int index) {
        try {
            // An index outside the list is caught and logged, and null is returned instead of an
            // exception.
            return this.listResults.get(index);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
        return null;
    }

    // store products in simple list
    public List<PickListProduct> getProducts() {
        return getListResults();
    }

    public void setProducts(List<PickListProduct> products) {
        this.setListResults(products);
    }

    public int getPickListID() {
        return pickListID;
    }

    public void setPickListID(int pickListID) {
        this.pickListID = pickListID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalQtyPicked() {
        return totalQtyPicked;
    }

    public void setTotalQtyPicked(int totalQtyPicked) {
        this.totalQtyPicked = totalQtyPicked;
    }

    public int getTotalQtyRequired() {
        return totalQtyRequired;
    }

    public void setTotalQtyRequired(int totalQtyRequired) {
        this.totalQtyRequired = totalQtyRequired;
    }

    public int getTotalQtyRequiredThisSession() {
        // Computed on each call rather than read from a field. Required 10 and picked 4 give 6;
        // picking past the requirement gives a negative result.
        return getTotalQtyRequired() - getTotalQtyPicked();
    }

    //**********************************************************************************************//

    private List<OrderSerialNumber> orderSerialNumbers = new ArrayList<>();

    public List<OrderSerialNumber> getOrderSerialNumbers() {
        // The order-based subclasses keep their own separate serial lists and never fill this one.
        return orderSerialNumbers;
    }

    public void setOrderSerialNumbers(List<OrderSerialNumber> orderSerialNumbers) {
        this.orderSerialNumbers = orderSerialNumbers;
    }

}

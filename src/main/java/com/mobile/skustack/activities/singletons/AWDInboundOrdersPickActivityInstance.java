/*
 * Holds, in a lazily created static instance, the AWD inbound order detail response and the list
 * adapter shared by the inbound order pick screen. A caller stores the response with setResponse,
 * and later page loads pass a fresh response to refreshResponseOnlyForItems, which copies only its
 * products and current page into the stored one. Product lookups and the order ID go to the stored
 * response and fall back to null, an empty list or -1 when it is missing. shouldEnableCaseMode
 * decides from the products whether case quantities may be used and can switch the response's case
 * flag off. clear drops the instance, so the next getInstance builds an empty one.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.awd.AWDInboundOrderDetailResponse;

import java.util.LinkedList;
import java.util.List;

public class AWDInboundOrdersPickActivityInstance {

    private static AWDInboundOrdersPickActivityInstance instance;

    public static AWDInboundOrdersPickActivityInstance getInstance(){
        if (instance == null) {
            instance = new AWDInboundOrdersPickActivityInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    private AWDInboundOrderDetailResponse response;
    private BaseAdapter adapter;


    /**
     * Keeps the stored response's other fields and replaces only its product list and page, so
     * setResponse must have been called first; with no stored response it logs an error and
     * changes nothing.
     */
    public void refreshResponseOnlyForItems(AWDInboundOrderDetailResponse response) {

        String lineNumber = Trace.getLineNumberAsString_Next();

        if (this.response != null) {

            this.response.setProducts(response.getProducts());
            this.response.setCurrentPage(response.getCurrentPage());

        } else {

            String errorMessage = "this.response == null. "
                                + "Cannot set the products to refresh them.";

            Trace.logErrorWithMethodNameAndLine(
                    errorMessage,
                    new Object(){},
                    lineNumber
            );
        }
    }

    public AWDInboundOrderDetailResponse getResponse() {
        return response;
    }

    public void setResponse(AWDInboundOrderDetailResponse response) {
        this.response = response;
    }

    public void setProducts(List<PickListProduct> products) {


        if (response != null) {
            response.setProducts(products);
        }
    }

    public void setCurrentPage(int currentPage) {

        if (response != null) {
            response.setCurrentPage(currentPage);
        }
    }

    /**
     * Any exception from the lookup, including one from a missing response, is logged and becomes
     * a null return.
     */
    public PickListProduct getProduct(String upc) {

        try {

            return response.getProduct(upc);

        } catch (Exception e) {

            Trace.printStackTrace(this.getClass(), e);
        }

        return null;

    }

    public PickListProduct getProduct(int index) {

        try {

            return response.getProduct(index);

        } catch (Exception e) {

            Trace.printStackTrace(this.getClass(), e);
        }

        return null;

    }

    public LinkedList<AWDInboundOrderProduct> getProducts() {

        if (response == null) {
            new LinkedList<AWDInboundOrderProduct>();
        }

        // The response's list is cast to LinkedList unchecked; with no response a new empty list
        // is returned and not stored.
        if (response != null) {
            return (LinkedList) response.getProducts();
        }

        return new LinkedList<>();
    }


    public long getOrderID() {

        if (response != null) {
            return response.getInternalOrderID();
        }

        return -1L;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Returns true only when the response enables case quantities, every product's picked quantity
     * is whole cases, no serial scan is required and at least one product has a quantity per case
     * other than 1.
     */
    public boolean shouldEnableCaseMode() {

        if (getResponse().getEnableCaseQty()) {
            boolean qtyPerCaseIsOne = true;
            for (PickListProduct product : getInstance().getResponse().getProducts()) {
                // A qty per case of 0 disables case mode too.
                if (!product.isWholeCases(product.getQtyPicked())) {
                    return false;
                }
                if (product.getQtyPerCase() != 1) {
                    qtyPerCaseIsOne = false;
                }
            }

            // For example, two products each with a quantity per case of 1 leave qtyPerCaseIsOne
            // true, so case mode is refused and the response's case flag is switched off; the
            // early false inside the loop leaves the flag as it was.
            if (!getInstance().getResponse().requiresSerialScan() && !qtyPerCaseIsOne) {
                return true;
            } else {
                getInstance().getResponse().setEnableCaseQty(false);
                return false;
            }
        } else {
            return false;
        }
    }

}

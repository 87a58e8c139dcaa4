/*
 * Holds the state of the FBA inbound shipment details screen in a lazily created static instance:
 * the shipment detail response, plus a product list and an adapter for each of two pages. The
 * response is set with setResponse, and later item reloads go through refreshResponseOnlyForItems,
 * which copies only the products and current page into it. Shipment ID, Amazon ID set and Amazon
 * shipment ID filter come from the response, with -1, an empty set or an empty string when it is
 * missing. clear empties both page lists and the response's Amazon ID set in place, then drops the
 * instance.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentDetailResponse;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class FBAInboundShipmentDetailsInstance {

    private static FBAInboundShipmentDetailsInstance instance;

    public static FBAInboundShipmentDetailsInstance getInstance() {
        if (instance == null) {
            instance = new FBAInboundShipmentDetailsInstance();
        }
        return instance;
    }

    public FBAInboundShipmentDetailsInstance() {
        this.pickListPageOneProducts = new LinkedList<>();
        this.pickListPageTwoProducts = new LinkedList<>();
        this.response = null;
    }

    /**
     * Lists and the Amazon ID set are emptied in place before the instance is dropped, so any
     * screen still holding them sees them empty.
     */
    public void clear() {

        this.pickListPageOneProducts.clear();
        this.pickListPageTwoProducts.clear();

        this.getAmazonIDs().clear();
        this.response = null;

        instance = null;
    }


    /**
     * Needs setResponse first: replaces only the stored response's products and page and keeps its
     * other fields; with no stored response it logs an error and changes nothing.
     */
    public void refreshResponseOnlyForItems(FBAInboundShipmentDetailResponse response) {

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

    public FBAInboundShipmentDetailResponse getResponse() {
        return response;
    }

    public void setResponse(FBAInboundShipmentDetailResponse response) {
        this.response = response;
    }

    /**
     * Returns the response's own set when it has one; a missing response, caught as a
     * NullPointerException, or a null set gives a new empty set that is not stored, so additions
     * to it are not kept.
     */
    public Set<String> getAmazonIDs() {

        try {

            if (this.response.getAmazonIDs() != null) {
                return this.response.getAmazonIDs();
            }

        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), Skustack.context, e);
            return new HashSet<String>();
        }

        return new HashSet<String>();
    }

    private BaseAdapter pageOneAdapter;

    private BaseAdapter pageTwoAdapter;

    private FBAInboundShipmentDetailResponse response;
    private LinkedList<FBAInboundShipmentProduct> pickListPageOneProducts;
    private LinkedList<FBAInboundShipmentProduct> pickListPageTwoProducts;

    /**
     * Compares the argument with each product's SKU ignoring case and returns the first match, so
     * "abc" finds SKU "ABC"; no match, or an exception such as one from a null SKU, gives null.
     */
    public FBAInboundShipmentProduct getPageOneProduct(String upc) {

        try {

            for (FBAInboundShipmentProduct product : pickListPageOneProducts) {

                if (product.getSku().equalsIgnoreCase(upc)) {
                    return product;
                }

            }

        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }

        return null;

    }

    /**
     * An index out of range is caught, logged and gives null rather than throwing.
     */
    public FBAInboundShipmentProduct getPageOneProduct(int index) {

        try {

            return pickListPageOneProducts.get(index);

        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
        return null;

    }

    public LinkedList<FBAInboundShipmentProduct> getPageOneProducts() {
        return pickListPageOneProducts;
    }

    public void setPageOneProducts(LinkedList<FBAInboundShipmentProduct> pickListPageOneProducts) {
        this.pickListPageOneProducts = pickListPageOneProducts;
    }

    public LinkedList<FBAInboundShipmentProduct> getPageTwoProducts() {
        return pickListPageTwoProducts;
    }

    public void setPageTwoProducts(LinkedList<FBAInboundShipmentProduct> pickListPageTwoProducts) {
        this.pickListPageTwoProducts = pickListPageTwoProducts;
    }

    public long getShipmentID() {

        // With no response loaded the ID is -1.
        if (response != null) {
            return response.getInternalShipmentID();
        }

        return -1L;
    }

    public String getAmazonShipmentIDFilter() {
        if (response != null) {
            return response.getAmazonShipmentIDFilter();
        }
        return "";
    }

    public BaseAdapter getPageOneAdapter() {
        return pageOneAdapter;
    }

    public void setPageOneAdapter(BaseAdapter pageOneAdapter) {
        this.pageOneAdapter = pageOneAdapter;
    }

    public BaseAdapter getPageTwoAdapter() {
        return pageTwoAdapter;
    }

    public void setPageTwoAdapter(BaseAdapter pageTwoAdapter) {
        this.pageTwoAdapter = pageTwoAdapter;
    }
}

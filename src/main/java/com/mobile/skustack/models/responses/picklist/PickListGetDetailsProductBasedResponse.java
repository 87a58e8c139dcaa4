/*
 * Reads a product-based pick list reply and attaches each order line to the product it belongs to.
 * convertFromSOAP lets the base class read its fields and records TotalOrders. It then builds a
 * PickListProduct for each "Items" entry and collects every "OrderDataItemList" entry. Finally it
 * calls assignOrderDataItemsToProducts, which adds each line to every product whose SKU matches
 * its child product id, falling back to its product id. Each product's lines are then sorted. The
 * products must be read before the lines, because the assignment walks listResults.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.sorts.OrderDataItemListMultiSort;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PickListGetDetailsProductBasedResponse extends PickListResponse {

    public static final String KEY_OrderDataItemList = "OrderDataItemList";
    /**
     * Holds all parsed order lines, whether or not any product matched them. getOrderDataItemList
     * exposes it.
     */
    private OrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();
    /**
     * Defaults to 0 when the reply has no "TotalOrders".
     */
    private int totalOrders;


    public PickListGetDetailsProductBasedResponse() { super(); }


    /**
     * Parsing errors are only logged, so a partly filled response can result.
     */
    public PickListGetDetailsProductBasedResponse(SoapObject object) {
        super();
        try{ this.convertFromSOAP(object); }
        catch(Exception e){ Trace.printStackTrace(getClass(), e); }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        super.convertFromSOAP(soapObject);

        this.totalOrders = SoapUtils.getPropertyAsInteger(soapObject, "TotalOrders", 0);

        SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soapObject, "Items");
        if(itemsSoap != null) {
            int itemsCount = itemsSoap.getPropertyCount();
            for(int i = 0; i < itemsCount; i++){
                SoapObject productSoap = (SoapObject)itemsSoap.getProperty(i);
                if(productSoap != null){
                    PickListProduct plp = new PickListProduct(productSoap);
                    listResults.add(plp);
                }
            }
        }

        // Read only after listResults is filled, because the assignment below needs the products.
        SoapObject orderDataItemListSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_OrderDataItemList);
        if(orderDataItemListSoap != null) {
            int orderDataItemsCount = orderDataItemListSoap.getPropertyCount();


            for(int i = 0; i < orderDataItemsCount; i++){
                SoapObject orderDataItemSoap = (SoapObject)orderDataItemListSoap.getProperty(i);
                if(orderDataItemSoap != null){
                    PickListProductOrderDataItem orderDataItem = new PickListProductOrderDataItem(orderDataItemSoap);
                    orderDataItemList.add(orderDataItem, false);
                }
            }

            // Runs only when the reply has an order line node. Without one, the products get no
            // lines from this response.
            assignOrderDataItemsToProducts(this.orderDataItemList, listResults);
        }
    }

    /**
     * Compares every product against every line, so a line can go to several products that share a
     * SKU. Entries of any other OrderDataItem type are skipped.
     */
    private void assignOrderDataItemsToProducts(OrderDataItemList orderDataItemList, List<PickListProduct> productList){
        String productSku = "";

        if(orderDataItemList.size() > 0){
            for(PickListProduct product : productList){
                productSku = product.getSku();
                for(OrderDataItem orderDataItem : orderDataItemList.getList()) {
                    if(orderDataItem instanceof PickListProductOrderDataItem) {
                        PickListProductOrderDataItem plp = (PickListProductOrderDataItem) orderDataItem;
                        String orderDataItemProductID = plp.getProductId();
                        String orderDataItemChildProductID = plp.getChildProductId();
                        // Fall back to the product id when there is no child product id
                        if (orderDataItemChildProductID.isEmpty())
                            orderDataItemChildProductID = orderDataItemProductID;


                        // The match ignores case. For example, a line with child id "" and product
                        // id "sku-9" is matched as "sku-9", so it goes to the product with SKU
                        // "SKU-9".
                        if (productSku.equalsIgnoreCase(orderDataItemChildProductID)) {
                            product.addOrderDataItemToOrderDataListToPick(plp);
                        }
                    }
                }
                ConsoleLogger.infoConsole(getClass(), productSku + " finished assigning order data items. " + "plp.getOrderDataList().size = " + product.getOrderDataList().size());
                // Each product's lines are sorted only once all matches are in, so the reply's
                // order does not matter.
                Collections.sort(product.getOrderDataList().getList(), new OrderDataItemListMultiSort());
            }
        }
    } //end assignOrderDataItemsToProducts

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * Sets a total that lives in the base class. This reply never fills it, so it only changes
     * through this setter.
     */
    public void setTotalQtyRequiredThisSession(int totalQtyRequiredThisSession) {
        this.totalQtyRequiredThisSession = totalQtyRequiredThisSession;
    }

    public int getTotalQtyRequiredThisSession() {
        return this.totalQtyRequiredThisSession;
    }

    public OrderDataItemList getOrderDataItemList() {
        return orderDataItemList;
    }

    public void setOrderDataItemList(OrderDataItemList orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }
}

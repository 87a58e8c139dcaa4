/*
 * Builds the second page of a kit-based pick list from a SOAP reply, pairing each kit child
 * product with the order lines it must be picked for. convertFromSOAP first lets the base class
 * read its fields. It then turns every entry under "Items" into a PickListKitChildProduct in
 * listResults. After that it reads every entry under "OrderDataItemList" into orderDataItemList.
 * Only then does it call assignOrderDataItemsToProducts, which hands each order line to the
 * products whose SKU equals its child product id and sorts each product's lines. The products must
 * be parsed before the order lines, because the assignment step walks listResults.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListKitChildProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.sorts.OrderDataItemListMultiSort;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.Collections;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PickListGetDetailsKitBasedPageTwoResponse extends PickListResponse
{
    public static final String KEY_OrderDataItemList = "OrderDataItemList";
    /**
     * Holds every order line parsed from the reply, including lines that match no product. It
     * starts as an empty PickListProductOrderDataItemList.
     */
    private OrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();

    public PickListGetDetailsKitBasedPageTwoResponse() { super(); }

    /**
     * A failure during parsing is only logged, so the object keeps whatever was parsed before the
     * exception.
     */
    public PickListGetDetailsKitBasedPageTwoResponse(SoapObject soapObject) {
        super();
        try{ this.convertFromSOAP(soapObject); }
        catch(Exception e){ Trace.printStackTrace(getClass(), e); }
    }

    @Override
    public SoapObject toSOAP() {
        // An empty SoapObject comes back because this response is only read, never sent.
        return new SoapObject();
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Base-class fields are read before listResults is filled here.
        super.convertFromSOAP(soapObject);

        SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soapObject, "Items");
        // With no "Items" node, listResults stays empty, so the assignment loop later has no
        // products to fill.
        if(itemsSoap != null) {
            int itemsCount = itemsSoap.getPropertyCount();
            for(int i = 0; i < itemsCount; i++){
                SoapObject productSoap = (SoapObject)itemsSoap.getProperty(i);
                if(productSoap != null){
                    PickListKitChildProduct plp = new PickListKitChildProduct(productSoap);
                    this.listResults.add(plp);

                    ConsoleLogger.infoConsole(getClass(), plp.toString());
                }
            }

        }

        // Order lines are read only after the products exist, since assigning them walks
        // listResults.
        SoapObject orderDataItemListSoap = SoapUtils.getPropertyAsSoapObject(soapObject, "OrderDataItemList");
        if(orderDataItemListSoap != null) {
            int orderDataItemsCount = orderDataItemListSoap.getPropertyCount();

            ConsoleLogger.infoConsole(
                    getClass()
                    , "PickListGetDetailsKitBasedPageTwoResponse.orderDataItemsCount = " + String.valueOf(orderDataItemsCount)
            );

            // Dumps the raw SOAP node for the order lines, to help check what the server sent.
            ConsoleLogger.showInPage_New(getClass(), "PickListGetDetailsKitBasedPageTwoResponse.orderDataItems\n" + orderDataItemListSoap.toString());


            for(int i = 0; i < orderDataItemsCount; i++){
                // Null entries are skipped, so the list can hold fewer lines than
                // orderDataItemsCount.
                SoapObject orderDataItemSoap = (SoapObject)orderDataItemListSoap.getProperty(i);
                if(orderDataItemSoap != null){
                    PickListProductOrderDataItem orderDataItem = new PickListProductOrderDataItem(orderDataItemSoap);
                    orderDataItemList.add(orderDataItem, false);
                }
            }

            // listResults only holds kit child products in this response
            assignOrderDataItemsToProducts(this.orderDataItemList, (List<PickListKitChildProduct>) (List) listResults);
        }
    }

    /**
     * For each product, scans the whole order line list, so the cost grows as products times
     * lines. A line is added to every product whose SKU matches, not just the first. Entries that
     * are not PickListProductOrderDataItem are ignored.
     */
    private void assignOrderDataItemsToProducts(OrderDataItemList orderDataItemList, List<PickListKitChildProduct> productList){
        ConsoleLogger.infoConsole(getClass(), "assignOrderDataItemsToProducts(orderDataItemList,products) java method called. Trying to parse & assign order data items to products in response list.");
        ConsoleLogger.showInPage_New(getClass(), "Full orderDataItemList: " + orderDataItemList.toString());
        String productSku = "";
        // With no order lines, nothing is assigned and no product list is sorted or printed.
        if(orderDataItemList.size() > 0){
            ConsoleLogger.infoConsole(getClass(), "assignOrderDataItemsToProducts loop starting");
            ConsoleLogger.infoConsole(getClass(), "assignOrderDataItemsToProducts loop starting");
            ConsoleLogger.infoConsole(getClass(), "assignOrderDataItemsToProducts loop starting");

            for(PickListKitChildProduct product : productList){
                productSku = product.getSku();
                ConsoleLogger.infoConsole(getClass(), "-------------------------------");
                ConsoleLogger.infoConsole(getClass(), "\nproductSku: " + productSku);
                for(OrderDataItem orderDataItem : orderDataItemList.getList()) {
                    if(orderDataItem instanceof PickListProductOrderDataItem) {
                        PickListProductOrderDataItem plp = (PickListProductOrderDataItem) orderDataItem;
                        String orderDataItemProductID = plp.getProductId();
                        String orderDataItemChildProductID = plp.getChildProductId();
                        // A line with an empty child product id is never matched. Because this
                        // check runs inside the per-product loop, it is logged once for every
                        // product. For example, with 3 products, one such line produces 3 error
                        // entries.
                        if (orderDataItemChildProductID.length() > 0) {
                            // The comparison ignores case. For example, SKU "KIT-A1" takes a line
                            // whose child product id is "kit-a1".
                            if (productSku.equalsIgnoreCase(orderDataItemChildProductID)) {
                                ConsoleLogger.infoConsole(getClass(), "Found a match: productSku = " + productSku + ", orderDataItemChildProductID = " + orderDataItemChildProductID);
                                ConsoleLogger.infoConsole(getClass(), "\nOrderID: " + plp.getOrderID());
                                ConsoleLogger.infoConsole(getClass(), "\norderDataItemProductID: " + orderDataItemProductID);
                                ConsoleLogger.infoConsole(getClass(), "\norderDataItemChildProductID: " + orderDataItemChildProductID);

                                product.addOrderDataItemToOrderDataListToPick(plp);
                            }
                        } else {
                            String errorMessage = "PickListKitChildOrderDataItem with "
                                    + "OrderID = " + plp.getOrderID() + ", "
                                    + "OrderItemID = " + plp.getOrderItemID() + ", "
                                    + "OrderItemBundleItemID = " + plp.getOrderItemBundleItemID()
                                    + " was not added to PickListKitChildProduct's OrderDataItemList b/c the ChildProductId property inside the soap object was ''."
                                    + "PickListKitChildProduct Sku = " + product.getSku()
                                    + ". We skipped this iteration in the loop and continued to the next OrderDataItem."
                                    + " @(PickListGetDetailsKitBasedPageTwoResponse.assignOrderDataItemsToProducts(orderDataItemList,products)";
                            Trace.logError(errorMessage);
                            ConsoleLogger.errorConsole(getClass(), errorMessage);
                        }
                    }
                } //end inner loop
                ConsoleLogger.infoConsole(getClass(), productSku + " finished assigning order data items. " + "plp.getOrderDataList().size = " + product.getOrderDataList().size());
                // Sorting happens after every matching line is added, so each product's lines
                // follow OrderDataItemListMultiSort rather than the order of the reply.
                Collections.sort(product.getOrderDataList().getList(), new OrderDataItemListMultiSort());
            } //end outer loop

            // The try block guards the get(0) calls, which throw when there are order lines but no
            // products.
            try{
                ConsoleLogger.infoConsole(getClass(), "PRINTING PRODUCT AT INDEX 0 (PickListGetDetailsKitBasedPageTwoResponse.assignOrderDataItemsToProducts.products)");
                ConsoleLogger.infoConsole(getClass(), "SKU: " + productList.get(0).getSku());
                ConsoleLogger.infoConsole(getClass(), productList.get(0).getOrderDataList().toString());
            }catch(Exception e){e.printStackTrace();}

        }
    } //end assignOrderDataItemsToProducts


}

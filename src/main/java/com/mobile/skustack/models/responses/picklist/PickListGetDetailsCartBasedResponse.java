/*
 * Parses a cart-based picklist response. The parent parse runs first, then products are read from
 * Items, then order data items, which are matched to products by SKU and sorted, and finally the
 * warehouse cart. Products must be in listResults before the matching step, because that step
 * walks the list. The constructor logs and swallows any exception, leaving whatever was parsed up
 * to that point.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cart.WarehousePickingCart;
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

public class PickListGetDetailsCartBasedResponse extends PickListResponse
{
    public static final String KEY_OrderDataItemList = "OrderDataItemList";
    /**
     * Created inline and only appended to during parsing, so it is non-null after construction,
     * and a second parse appends to it.
     */
    private OrderDataItemList orderDataItemList = new PickListProductOrderDataItemList();

    public static final String KEY_Cart = "Cart";
    private WarehousePickingCart cart;



    /**
     * Default constructor method
     */
    public PickListGetDetailsCartBasedResponse() {
        super();
    }




    /**
     * Constructor method using SoapObject
     *
     * @param response SoapObject
     */
    public PickListGetDetailsCartBasedResponse(final SoapObject response)
    {
        super();
        try{
            convertFromSOAP(response);
        }catch(final Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }




    @Override
    public SoapObject toSOAP()
    {
        return new SoapObject();
    }




    @Override
    public void convertFromSOAP(final SoapObject so)
    {
        super.convertFromSOAP(so);

        SoapObject itemsSO = SoapUtils.getPropertyAsSoapObject(so, "Items");
        if(itemsSO != null){

            int itemsSO_size = itemsSO.getPropertyCount();
            SoapObject _so = null;
            PickListProduct product = null;

            for(int i = 0; i < itemsSO_size; i++){

                // The cast throws if a child is not a nested object; the constructor's catch then
                // ends the parse with the later sections unread.
                _so = (SoapObject) itemsSO.getProperty(i);
                if(_so != null){
                    product = new PickListProduct(_so);
                    listResults.add(product);
                }
            }
        }




        SoapObject orderDataItemSO = SoapUtils.getPropertyAsSoapObject(so, KEY_OrderDataItemList);
        if(orderDataItemSO != null){
            int orderDataItems_size = orderDataItemSO.getPropertyCount();

            //iterate over this list of order data items
            for(int q = 0; q < orderDataItems_size; q ++){


                SoapObject so2 = (SoapObject) orderDataItemSO.getProperty(q);
                if(so2 != null){

                    PickListProductOrderDataItem orderDataItem = new PickListProductOrderDataItem(so2);
                    // Items are appended to the field's list, so they add to any left from earlier
                    // parses.
                    orderDataItemList.add(orderDataItem, false);

                }
            }
            // Matching runs only when the response has an order data list, and it covers every
            // product in listResults.
            assignOrderDataItemsToProducts(orderDataItemList, listResults);
        }

        SoapObject cartSO = SoapUtils.getPropertyAsSoapObject(so, KEY_Cart);
        // The cart stays null when the response has no Cart object.
        if(cartSO != null){
            setCart(new WarehousePickingCart(cartSO));
        }
    }



    /**
     * For each product, gathers the order data items whose effective product id equals its SKU,
     * ignoring case, then sorts that product's list. The cost is products times items.
     */
    private void assignOrderDataItemsToProducts(
            final OrderDataItemList orderDataItemList,
            final List<PickListProduct> products)
    {
        if(orderDataItemList.size() > 0){

            for(PickListProduct plp : products){

                String sku = plp.getSku();

                for(OrderDataItem item : orderDataItemList.getList()){

                    if(item instanceof PickListProductOrderDataItem){

                        PickListProductOrderDataItem plpoi = (PickListProductOrderDataItem) item;
                        String productID = plpoi.getProductId();
                        String childProductID = plpoi.getChildProductId();

                        // A non-empty child product id replaces the product id. For SKU abc-1, an
                        // item with product id KIT and child id ABC-1 matches, while one with
                        // product id ABC-1 and child id XYZ does not. The child id is
                        // dereferenced, so it must not be null.
                        if(childProductID.length() > 0){
                            productID = childProductID;
                        }

                        if(sku.equalsIgnoreCase(productID)){
                            // Added to the product's own list; items that match no SKU stay only
                            // in orderDataItemList.
                            plp.addOrderDataItemToOrderDataListToPick(plpoi);

                        }
                    }
                }
                ConsoleLogger.infoConsole(getClass(), sku + " finished assigning order data items. plp.getOrderDataList().size = " + plp.getOrderDataList().size());
                // Sorts the product's list in place, so callers see the sort's order, not the
                // response's.
                Collections.sort(plp.getOrderDataList().getList(), new OrderDataItemListMultiSort());
            }
        }
    }




    @Override
    public void setPickListID(int pickListID) {
        this.pickListID = pickListID;
    }
    @Override
    public int getPickListID() {
        return this.pickListID;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }
    @Override
    public void setTotalPages(final int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }
    @Override
    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }


    @Override
    public List<PickListProduct> getProducts() {
        return super.getProducts();
    }

    @Override
    public void setProducts(List<PickListProduct> products) {
        super.setProducts(products);
    }



    @Override
    public int getTotalQtyPicked() {
        return totalQtyPicked;
    }
    @Override
    public void setTotalQtyPicked(final int totalQtyPicked) {
        this.totalQtyPicked = totalQtyPicked;
    }

    @Override
    public int getTotalQtyRequired() {
        return totalQtyRequired;
    }
    @Override
    public void setTotalQtyRequired(final int totalQtyRequired) {
        this.totalQtyRequired = totalQtyRequired;
    }

    public void setTotalQtyRequiredThisSession(final int totalQtyRequiredThisSession) {
        this.totalQtyRequiredThisSession = totalQtyRequiredThisSession;
    }
    @Override
    public int getTotalQtyRequiredThisSession()
    {
        return totalQtyRequiredThisSession;
    }



    public OrderDataItemList getOrderDataItemList() {
        return orderDataItemList;
    }
    public void setOrderDataItemList(OrderDataItemList orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }


    public WarehousePickingCart getCart() {
        return cart;
    }
    public void setCart(WarehousePickingCart cart) {
        this.cart = cart;
    }


}

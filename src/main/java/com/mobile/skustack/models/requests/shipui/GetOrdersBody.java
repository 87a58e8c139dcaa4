/*
 * Gson request body asking for a page of orders: a shipping status, four filters, paging and a
 * sort order, each written under its SerializedName key. The no-argument constructor sets the
 * defaults. The full constructor runs it first and then overwrites every field. The three-argument
 * constructor sets all four filters to ALL for a given status and page.
 */
package com.mobile.skustack.models.requests.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSortByDirection;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.models.Paging;

public class GetOrdersBody {

    /**
     * The SerializedName on each constant fixes the text Gson writes for it, so renaming a
     * constant does not change the request.
     */
    public enum GetOrdersBodySortByType {
        @SerializedName("OrderID")OrderID,
        @SerializedName("TimeOfOrder")TimeOfOrder,
        @SerializedName("OrderShippingPromiseDate")OrderShippingPromiseDate,
    }



    /**
     * Pairs a sort field with a direction; the package-private no-argument constructor leaves both
     * of them null.
     */
    public static class OrderSortBy {
        @SerializedName("Type")
        GetOrdersBodySortByType type;
        @SerializedName("Direction")
        OrderSortByDirection direction;

        OrderSortBy() {

        }

        public OrderSortBy(GetOrdersBodySortByType type, OrderSortByDirection direction) {
            this.type = type;
            this.direction = direction;
        }
    }



    @SerializedName("ShippingStatus")
    private OrderShippingStatus shippingStatus;

    @SerializedName("PickedFilter")
    public PickedFilter pickedFilter;

    @SerializedName("RushOrderFilter")
    public RushOrderfilter rushOrderFilter;

    @SerializedName("ItemsFilter")
    public ItemsFilter itemsFilter;

    @SerializedName("QtyCountFilter")
    public QtyCountFilter qtyCountFilter;

    @SerializedName("Paging")
    private Paging paging;

    @SerializedName("OrderSortBy")
    private OrderSortBy orderSortBy;

    /**
     * All four filters stay null here, and orderSortBy holds an object whose type and direction
     * are both null.
     */
    public GetOrdersBody() {
        this.shippingStatus = OrderShippingStatus.Unshipped; // default to status of Unshipped
        this.paging = new Paging(1, 20); // default to 20 orders per page
        this.orderSortBy = new OrderSortBy();
    }

    public GetOrdersBody(Paging paging,
                         OrderShippingStatus shippingStatus,
                         PickedFilter pickedFilter,
                         RushOrderfilter rushOrderfilter,
                         ItemsFilter itemsFilter,
                         QtyCountFilter qtyCountFilter,
                         OrderSortBy orderSortBy) {

        // this() runs first, but every field it set is replaced below, so a null argument leaves
        // that field null instead of falling back to the default.
        this();
        this.paging = paging;
        this.shippingStatus = shippingStatus;
        this.pickedFilter = pickedFilter;
        this.rushOrderFilter = rushOrderfilter;
        this.itemsFilter = itemsFilter;
        this.qtyCountFilter = qtyCountFilter;
        this.orderSortBy = orderSortBy;
    }


    /**
     * For example, (Unshipped, 2, 50) gives page 2 of 50 orders with every filter ALL and a null
     * orderSortBy, which Gson's default settings leave out of the JSON.
     */
    public GetOrdersBody(OrderShippingStatus status, int pageNumber, int pageSize) {

        this(new Paging(pageNumber, pageSize),
                status,
                PickedFilter.ALL,
                RushOrderfilter.ALL,
                ItemsFilter.ALL,
                QtyCountFilter.ALL,
                null);
    }


    public OrderShippingStatus getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(OrderShippingStatus shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public PickedFilter getPickedFilter() {
        return pickedFilter;
    }

    public void setPickedFilter(PickedFilter pickedFilter) {
        this.pickedFilter = pickedFilter;
    }

    public RushOrderfilter getRushOrderFilter() {
        return rushOrderFilter;
    }

    public void setRushOrderFilter(RushOrderfilter rushOrderFilter) {
        this.rushOrderFilter = rushOrderFilter;
    }

    public ItemsFilter getItemsFilter() {
        return itemsFilter;
    }

    public void setItemsFilter(ItemsFilter itemsFilter) {
        this.itemsFilter = itemsFilter;
    }

    public QtyCountFilter getQtyCountFilter() {
        return qtyCountFilter;
    }

    public void setQtyCountFilter(QtyCountFilter qtyCountFilter) {
        this.qtyCountFilter = qtyCountFilter;
    }

    public OrderSortBy getOrderSortBy() {
        return orderSortBy;
    }

    public void setOrderSortBy(OrderSortBy orderSortBy) {
        this.orderSortBy = orderSortBy;
    }
}

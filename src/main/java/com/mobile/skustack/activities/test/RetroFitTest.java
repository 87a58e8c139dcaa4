/*
 * Gson-mapped models and a Retrofit endpoint interface for an orders API. getOrders posts a
 * GetOrdersFilter as the JSON body to "orders" and parses the reply into GetOrders, which holds a
 * total and an array of OrderResponse. getLabel fetches "orders/label/{orderId}" into an
 * OrderLabel. Each @SerializedName value gives the JSON key for its field.
 */
package com.mobile.skustack.activities.test;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/********************************************************************************************************************************
 EXAMPLE of how to use retrofit to get/post data to a server when using an API

 ********************************************************************************************************************************/

public class RetroFitTest {

    public class OrderResponse {
        @SerializedName("ID")
        private long ID;

        @SerializedName("TrackingNumber")
        private String trackingNumber;

        @Override
        public String toString() {
            return "ID= " + ID + ", TrackingNumber= " + trackingNumber;
        }
    }

    public class GetOrders {
        @SerializedName("Total")
        private int total;

        @SerializedName("Orders")
        private OrderResponse[] orders;

        @Override
        public String toString() {
            // orders may be null, for example when Gson found no "Orders" field, and
            // Arrays.asList would throw on it.
            return "Total= " + total + ", Orders= " + (orders == null ? null : new ArrayList<>(Arrays.asList(orders)));
        }

        public OrderResponse[] getOrders(){
            return orders;
        }

        /**
         * When Gson leaves orders null, for example because the reply has no "Orders" key, reading
         * its length throws; the catch then returns 0.
         */
        public int getOrdersCount(){
            try{
                return orders.length;
            }
            catch(Exception e){
                e.printStackTrace();
                return 0;
            }
        }

        public int getTotal() {
            return total;
        }
    }

    public class OrderLabel {
        @SerializedName("Id")
        private long		id;

        @SerializedName("TrackingNumber")
        private String		trackingNumber;

        @SerializedName("OrderId")
        private long		orderId;

        @SerializedName("PackageId")
        private long		packageId;

        @Override
        public String toString() {
            return "Id= " + id + ", TrackingNumber= " + trackingNumber + ", OrderId= " + orderId + ", PackageId " + packageId;
        }
    }

    /**
     * Defaults are page size 100, page 1 and status "Unshipped", and each constructor overrides
     * only what it is given; for example, new GetOrdersFilter(50) is sent as Paging with PageSize
     * 50 and Page 1, and ShippingStatus "Unshipped".
     */
    public static class GetOrdersFilter {
        public class Paging {
            @SerializedName("PageSize")
            public int pageSize = 100;

            @SerializedName("Page")
            public int page = 1;
        }

        @SerializedName("Paging")
        public Paging paging;

        @SerializedName("ShippingStatus")
        public String shippingStatus = "Unshipped";

        /**
         * Every constructor creates paging, so it is never null in a body that was built with any
         * of them.
         */
        public GetOrdersFilter() {
            paging = new Paging();
        }

        public GetOrdersFilter(String shippingStatus) {
            paging = new Paging();
            this.shippingStatus = shippingStatus;
        }

        public GetOrdersFilter(String shippingStatus,  int pageSize) {
            paging = new Paging();
            this.shippingStatus = shippingStatus;
            this.paging.pageSize = pageSize;
        }

        public GetOrdersFilter(int pageSize) {
            paging = new Paging();
            paging.pageSize = pageSize;
        }

    }

    public interface MyApiEndpointInterface {
        @POST("orders")
        Call<GetOrders> getOrders(@Body GetOrdersFilter filter);

        /**
         * The int is put into the path, so orderId 42 requests orders/label/42.
         */
        @GET("orders/label/{orderId}")
        Call<OrderLabel> getLabel(@Path("orderId") int orderId);
    }
}

/*
 * Sends requests to the ShipUI service through one lazily created instance. The constructor builds
 * an OkHttp client (a header interceptor, a logging interceptor, a 20 MiB cache and timeouts), a
 * Gson with a custom DateTime deserializer, and a Retrofit-generated ShipUIService kept in `api`.
 * Each public method builds a Call from `api`. It then either passes the Call to `enqueueCall`,
 * which can show a cancelable progress dialog, logs the response and forwards it to the caller's
 * callback, or hands it to a dedicated call class (GetOrdersCall, GetRatesCall,
 * ValidateAddressCall) that enqueues itself. The constructor and the per-request interceptor share
 * the cached token through the synchronized `currentToken`.
 */
package com.mobile.skustack.retrofit.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.RetrofitCancelDismissListener;
import com.mobile.skustack.json_deserializer.ShipUIDateDeserializer;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ProgressDialogInstance;
import com.mobile.skustack.manager.ShipUITokenManager;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.order.ShippingRate;
import com.mobile.skustack.models.requests.shipui.BasicOrderIdBody;
import com.mobile.skustack.models.requests.shipui.GetOrdersBody;
import com.mobile.skustack.models.requests.shipui.ShipOrdersByIdsBody;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;
import com.mobile.skustack.models.responses.shipui.ShipOrdersByIdsResponse;
import com.mobile.skustack.retrofit.HttpLoggingInterceptorCustom;
import com.mobile.skustack.retrofit.RetrofitCallback;
import com.mobile.skustack.retrofit.api.services.ShipUIService;
import com.mobile.skustack.retrofit.calls.shipui.GetOrdersCall;
import com.mobile.skustack.retrofit.calls.shipui.GetRatesCall;
import com.mobile.skustack.retrofit.calls.shipui.ValidateAddressCall;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton client for the ShipUI service; every request carries the bearer token read when the
 * instance is built, or read again at a request while none has been found.
 */
public class ApiClientShipUI {

    /**
     * Timeouts are in milliseconds and are passed with TimeUnit.MILLISECONDS: 30 s to connect, and
     * 45 s each to read and write.
     */
    private final int DEFAULT_TIMEOUT_CONNECT = 30 * 1000;
    private final int DEFAULT_TIMEOUT_READ = 45 * 1000;
    private final int DEFAULT_TIMEOUT_WRITE = 45 * 1000;

    private ShipUIService api;
    /**
     * Assigned only inside currentToken and only while null, so once a token is found the same one
     * is sent for the life of the instance.
     */
    private ShipUIToken shipUIToken;

    public ApiClientShipUI() {

        // A failure here is only logged, leaving the token null; the header interceptor then
        // tries to read the token again when each request is sent.
        currentToken();

        // The cache holds 20 * 1024 * 1024 = 20,971,520 bytes in the app cache directory;
        // Skustack.getContext() must already be set when the first getInstance call runs.
        Cache cache = new Cache(Skustack.getContext().getCacheDir(), 20 * 1024 * 1024);

        HttpLoggingInterceptorCustom loggingInterceptor = new HttpLoggingInterceptorCustom();
        loggingInterceptor.setLevel(HttpLoggingInterceptorCustom.Level.BASIC);

        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    ShipUIToken token = currentToken();
                    if (token != null)
                        builder.header("Authorization", "Bearer " + token.getAccessToken());
                    return chain.proceed(builder
                            .header("Content-Type", "application/json")
                            .build());
                })
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .connectTimeout(DEFAULT_TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_READ, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
                .build();

        // Only DateTime fields go through ShipUIDateDeserializer; every other type uses default
        // Gson mapping.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new ShipUIDateDeserializer())
                .create();

        // Endpoint paths in ShipUIService resolve against this fixed base URL, which ends in a
        // slash as Retrofit requires.
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl("https://shipui.vendor.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        api = retrofit.create(ShipUIService.class);

    }

    /**
     * Synchronized because the constructor and OkHttp's dispatcher threads can call it at the same
     * time. A thrown exception is only traced, so the method returns null and the next call tries
     * again.
     */
    private synchronized ShipUIToken currentToken() {
        if (shipUIToken == null) {
            try {
                shipUIToken = ShipUITokenManager.getInstance().getShipUIToken();
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e);
            }
        }
        return shipUIToken;
    }

    private static ApiClientShipUI instance;

    /**
     * The first call builds the instance, which reads the token and builds the HTTP stack; later
     * calls return that same object.
     */
    public static synchronized ApiClientShipUI getInstance() {

        if (instance == null)
            instance = new ApiClientShipUI();

        return instance;

    }




    /**
     * Shows the loading dialog and dismisses it automatically once the response or failure
     * arrives.
     */
    public void getOrder(Context context, long orderId, Callback<Order> callback) {
        getOrder(context, orderId, true, true, callback);
    }

    public void getOrder(Context context, long orderId, boolean showLoadDialog, boolean autoDismissDialog, Callback<Order> callback) {
        Call<Order> call = api.getOrder(orderId);
        // The message is resolved before enqueuing, so `context` must be able to resolve string
        // resources.
        String msg = context.getString(R.string.Getting_Order_Msg);
        enqueueCall(context, call, showLoadDialog, msg, autoDismissDialog, callback);
    }




    public void getOrders(Context context, GetOrdersBody body, boolean showLoadDialog, boolean autoDismissDialog, Callback<GetOrdersResponse> callback) {
        Call<GetOrdersResponse> call = api.getOrders(body);
        String msg = context.getString(R.string.Getting_OrderS_Msg);
        enqueueCall(context, call, showLoadDialog, msg, autoDismissDialog, callback);
    }

    public void getOrders(Context context, GetOrdersBody body) {
        getOrders(context, true, body);
    }

    /**
     * GetOrdersCall handles the outcome itself, so no callback is taken here.
     */
    public void getOrders(Context context, boolean showLoadDialog, GetOrdersBody body) {
        new GetOrdersCall(context, api.getOrders(body), showLoadDialog).enqueue();
    }

    /**
     * Get shipping rates for the orders
     * @param orderIds - order ids for requested orders
     * @param callback - callback listener
     */
    public void getRates(List<Integer> orderIds, Callback<List<ShippingRate>> callback) {
        // No dialog is shown and no extra logging is done; the callback receives Retrofit's
        // results unchanged.
        api.getRates(orderIds).enqueue(callback);
    }

    public void getRates(Context context, List<Integer> orderIds) {
        getRates(context, true, orderIds);
    }

    public void getRates(Context context, int... orderIds) {
        getRates(context, true, orderIds);
    }

    /**
     * Boxes the varargs into a list, e.g. (ctx, true, 12, 34) gives [12, 34]. With no ids, an
     * empty list is still sent.
     */
    public void getRates(Context context, boolean showLoadDialog, int... orderIds) {

        List<Integer> ordIds = new ArrayList<>();
        for (int idx : orderIds)
            ordIds.add(idx);

        getRates(context, showLoadDialog, ordIds);
    }

    public void getRates(Context context, boolean showLoadDialog, List<Integer> orderIds) {
        new GetRatesCall(context, api.getRates(orderIds), showLoadDialog).enqueue();
    }






    /** Ship order by id */

    public void shipOrder(Context context, int orderID, boolean showLoadDialog, boolean autoDismissDialog, Callback<ShipOrdersByIdsResponse> callback) {
        // Wraps the single id in a request body and then goes through the same checks as a batch.
        shipOrders(context, new ShipOrdersByIdsBody(orderID), showLoadDialog, autoDismissDialog, callback);
    }

    public void shipOrders(Context context, List<Integer> orderIds, boolean showLoadDialog, boolean autoDismissDialog, Callback<ShipOrdersByIdsResponse> callback) {
        shipOrders(context, new ShipOrdersByIdsBody(orderIds), showLoadDialog, autoDismissDialog, callback);
    }

    public void shipOrders(Context context, ShipOrdersByIdsBody shipOrdersByIdsBody, boolean showLoadDialog, boolean autoDismissDialog, Callback<ShipOrdersByIdsResponse> callback) {

        // Both guards return before any dialog or request, so the caller's callback is never
        // invoked in these cases.
        if(shipOrdersByIdsBody == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Could not ship any orders because the ShipOrdersByIdsBody = null", new Object() {});
            return;
        }

        if(shipOrdersByIdsBody.getOrderIds().size() == 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Could not ship any orders because no OrderIds were passed into the request body!", new Object() {});
            return;
        }

        Call<ShipOrdersByIdsResponse> call = api.shipOrders(shipOrdersByIdsBody);
        // One id gives "Shipping order"; two or more give "Shipping orders".
        String msg = shipOrdersByIdsBody.getOrderIds().size() > 1 ? "Shipping orders" : "Shipping order";
        enqueueCall(context, call, showLoadDialog, msg, autoDismissDialog, callback);

    }

    /**
     * Validate address by order id
     * @param showLoadDialog - indicates whether to show progress dialog
     * @param orderId - order id for the order being requested
     */
    public void validateAddress(Context context, boolean showLoadDialog, long orderId) {
        // The order id is wrapped in a BasicOrderIdBody, and ValidateAddressCall handles the
        // outcome without a caller callback.
        new ValidateAddressCall(context, api.validateAddress(new BasicOrderIdBody(orderId)), showLoadDialog).enqueue();
    }

    /**
     * Exposes the generated service for endpoints that have no wrapper here; such calls still pass
     * through the token interceptor.
     */
    public ShipUIService getApi() {
        return api;
    }

    /**
     * The dialog is shown before enqueuing so that its listener already holds the Call when the
     * request starts.
     */
    private <T> void enqueueCall(Context context, Call<T> call, boolean showLoadDialog, String msg, boolean autoDismissDialog, Callback<T> callback) {

        if (showLoadDialog)
            initLoadingDialog(context, msg, call);





        call.enqueue(new RetrofitCallback<T>() {

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                super.onResponse(call, response);
                System.out.println("RetrofitCallback.onResponse");

                ConsoleLogger.showInPage(this.getClass(), "response.toString(): " + response.toString());
                ConsoleLogger.showInPage(this.getClass(), "response.raw(): " + response.raw().toString());
                ConsoleLogger.showInPage(this.getClass(), "response.body(): " + String.valueOf(response.body()));

                // The caller's callback runs before the dialog is dismissed. When
                // autoDismissDialog is false, the dialog stays up until something else dismisses
                // it.
                callback.onResponse(call, response);
                if (autoDismissDialog)
                    dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                super.onFailure(call, t);

                // On failure, the caller is also notified before the error logging and the dialog
                // dismissal.
                callback.onFailure(call, t);

                System.err.println("RetrofitCallback.onFailure");

                System.err.println("t.getLocalizedMessage(): " + t.getLocalizedMessage());

                Trace.printStackTrace(this.getClass(), t);

                if (autoDismissDialog)
                    dismissLoadingDialog();
            }
        });
    }

    private void initLoadingDialog(Context context, String msg, Call<?> call) {
        // One RetrofitCancelDismissListener built around the Call serves as both the cancel
        // listener and the dismiss listener of the shared progress dialog.
        RetrofitCancelDismissListener cancelDismissListener = new RetrofitCancelDismissListener(call);
        ProgressDialogInstance.getInstance().show(context, msg, context.getString(R.string.please_wait_msg), cancelDismissListener, cancelDismissListener);
    }

    private void dismissLoadingDialog() {
        ProgressDialogInstance.getInstance().dismiss();
    }

    /**
     * Builds a single message from the method and URL. The headers are appended only if there are
     * any, and the body only if it is non-null.
     */
    private void logRequest(Call<?> call) {

        Request request = call.request();
        Headers headers = request.headers();
        RequestBody body = request.body();
        HttpUrl url = request.url();

        String msg = "Sending " + call.request().method() + " to URL " + url;
        if (headers.size() > 0)
            msg += "\nHeaders: " + headers;
        if (body != null)
            msg += "\nBody: " + body;

        ConsoleLogger.showInPage(this.getClass(), msg);
    }

}

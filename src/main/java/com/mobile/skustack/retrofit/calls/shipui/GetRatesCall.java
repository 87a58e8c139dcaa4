package com.mobile.skustack.retrofit.calls.shipui;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.OrderShippingRatesActivity;
import com.mobile.skustack.activities.test.TestNetworkingBenchmarkActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.ShippingRate;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetRatesCall extends RetrofitCall<List<ShippingRate>>
{
    //================================================================================
    //  Constructors
    //================================================================================

    public GetRatesCall(Context context,
                        retrofit2.Call<List<ShippingRate>> call) {
        // Callers that omit the flag get main thread execution.
        this(context, call, true);
    }

    public GetRatesCall(Context context,
                        retrofit2.Call<List<ShippingRate>> call,
                        boolean needsMainThreadExecution) {
        super(context, call, needsMainThreadExecution);
    }


    //================================================================================
    //  Callback Overrides
    //================================================================================

    @Override
    public void enqueue() {
        // The dialog is created before the call is queued so a callback can dismiss it.
        initLoadingDialog(ResourceUtils.getString(R.string.getting_rates));
        super.enqueue();
    }

    /**
     * Logs the rates response. When called from the order details or the networking
     * benchmark screen, opens the shipping rates screen with the first returned rate,
     * or shows an error when no rates were returned.
     *
     * @param call     - Call<List<ShippingRate>>
     * @param response - Response<List<ShippingRate>>
     */
    @Override
    public void onResponse(retrofit2.Call<List<ShippingRate>> call,
                           Response<List<ShippingRate>> response) {
        super.onResponse(call, response);
        final int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "statusCode = " + statusCode);
        // The dialog is dismissed on the success and no rates paths below or in the catch block;
        // when the context is another screen, it stays open.
        try {
            final List<ShippingRate> responseBody = response.body();

            // A null body throws here, before the null check further down is reached, and control
            // goes to the catch block.
            String responseString = responseBody.toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "responseBody " + responseString);


            responseString = response.raw().toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "response.raw().toString() " + responseString);

            responseString = response.raw().body().toString();
            ConsoleLogger.showInPage(GetRatesCall.class, "response.raw().body().toString() " + responseString);


            // Only these two screens navigate on a result; for any other context the response is
            // just logged.
            if (mContext instanceof TestNetworkingBenchmarkActivity ||
                mContext instanceof OrderDetailsActivity) {

                Map<String, Object> map = new HashMap<>();
                if (responseBody != null && !responseBody.isEmpty()) {

                    // Only the first rate is passed on; any other rates in the list are not used.
                    final ShippingRate rate = responseBody.get(0);
                    final String json = rate.toJson();
                    // The rate is parsed back into a JSONObject only to pretty print it with a two
                    // space indent; the raw json string is what goes into the extras.
                    JSONObject jsonParams = new JSONObject(json);

                    String strJson = jsonParams.toString(2);
                    ConsoleLogger.showInPage(getClass(), "json = \n" + strJson);

                    map.put("rate", json);
                    // The dialog is dismissed before the transition starts so it does not stay
                    // over the next screen.
                    dismissLoadingDialog();
                    startActivityWithSlideTransition_WithExtras(OrderShippingRatesActivity.class, map);
                } else {
                    // In this branch the loading dialog is dismissed and the error toast is shown.
                    dismissLoadingDialog();
                    String errorMsg = ResourceUtils.getString(R.string.no_rates_returned_error);
                    ToastMaker.error(mContext, errorMsg);
                    String logMsg = "Error, no rates were returned!" +
                            " The responseBody was empty and the list.size = 0.";
                    // The anonymous Object lets the trace helper get the name of the enclosing
                    // method.
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), logMsg, new Object(){});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Dismisses the loading dialog and logs the failure of the call.
     *
     * @param call - Call<List<ShippingRate>>
     * @param t    - Throwable
     */
    @Override
    public void onFailure(retrofit2.Call<List<ShippingRate>> call, Throwable t) {
        super.onFailure(call, t);
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetRates Error Response");
        t.printStackTrace();
        Log.e("GetRates Error", "Error: " + t.getLocalizedMessage());
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }

}

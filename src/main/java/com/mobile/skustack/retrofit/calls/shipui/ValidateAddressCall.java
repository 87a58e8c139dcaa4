/*
 * Sends an address validation request behind a loading dialog and reports the outcome. enqueue
 * shows the validating_address text before queuing the call. onResponse pretty-prints the whole
 * Retrofit Response with Gson and closes the dialog. Only when the context is an
 * OrderDetailsActivity does it turn the result of the first AddressValidation into a toast.
 * onFailure closes the dialog and logs the throwable.
 */
package com.mobile.skustack.retrofit.calls.shipui;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.models.address.AddressValidation;
import com.mobile.skustack.models.responses.shipui.ValidateAddressResponse;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ValidateAddressCall extends RetrofitCall<ValidateAddressResponse>
{
    //================================================================================
    //  Constructors
    //================================================================================

    public ValidateAddressCall(Context context,
                               retrofit2.Call<ValidateAddressResponse> call) {
        // Defaults needsMainThreadExecution to true and passes it to the base constructor.
        this(context, call, true);
    }

    public ValidateAddressCall(Context context,
                               retrofit2.Call<ValidateAddressResponse> call,
                               boolean needsMainThreadExecution) {
        super(context, call, needsMainThreadExecution);
    }


    //================================================================================
    //  Callback Overrides
    //================================================================================

    @Override
    public void enqueue() {
        initLoadingDialog(ResourceUtils.getString(R.string.validating_address));
        super.enqueue();
    }

    /**
     * Logs the validation response and, when called from the order details screen,
     * shows a toast with the result of the first address validation.
     *
     * @param call     - Call<ValidateAddressResponse>
     * @param response - Response<ValidateAddressResponse>
     */
    @Override
    public void onResponse(retrofit2.Call<ValidateAddressResponse> call,
                           Response<ValidateAddressResponse> response) {
        super.onResponse(call, response);
        try {
            final ValidateAddressResponse responseBody = response.body();
            // Gson serializes the Response wrapper itself, not only the body, into indented JSON
            // for the log.
            final String strResponse = new GsonBuilder().setPrettyPrinting().create().toJson(response);
            ConsoleLogger.showInPage(GetRatesCall.class, "gson.toJson(response):\n" + strResponse);

            // Closed here, before the screen check, so the dialog goes away even when the context
            // is another screen and no toast follows.
            dismissLoadingDialog();

            if (mContext instanceof OrderDetailsActivity) {

                // Only the first validation is read. A null body or an empty list throws here, and
                // the catch block then prints the exception and calls dismissLoadingDialog a
                // second time.
                final AddressValidation acv = responseBody.getAddressValidations().get(0);
                final AddressValidation.Result result = acv.getResult();

                // For example, a result of Empty gives a warning toast with the address_not_valid
                // text followed by "Empty". HasCandidates gives the success toast, and any other
                // value gives an error toast with its name appended. A null result throws and ends
                // in the catch block.
                switch (result) {
                    case DestinationNotSupported:
                    case Empty:
                        ToastMaker.warning(mContext, ResourceUtils.getString(R.string.address_not_valid)
                                                        + result.name());
                        return;
                    case HasCandidates:
                        ToastMaker.success(mContext, ResourceUtils.getString(R.string.address_valid));
                        break;
                    // The returns and the break have the same effect here, since nothing follows
                    // the switch.
                    default:
                        ToastMaker.error(mContext, ResourceUtils.getString(R.string.address_not_valid)
                                                   + result.name());
                        return;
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
     * @param call - Call<ValidateAddressResponse>
     * @param t    - Throwable
     */
    @Override
    public void onFailure(retrofit2.Call<ValidateAddressResponse> call, Throwable t) {
        super.onFailure(call, t);
        // The dialog is closed before the error is logged, so a failed validation does not leave
        // it showing.
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "ValidateAddress Error Response");
        t.printStackTrace();
        Log.e("ValidateAddress Error", "Error: " + t.getLocalizedMessage());
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }

}

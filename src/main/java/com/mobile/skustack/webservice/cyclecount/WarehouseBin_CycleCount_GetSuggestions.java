/*
 * Runs the WarehouseBin_CycleCount_GetSuggestions call under a "getting bin suggestions" loading
 * dialog. A SoapObject result is wrapped in a WarehouseBin_CycleCount_GetSuggestions_Response and
 * passed to FindCycleCountBinSuggestionsActivity through the
 * FindCycleCountBinSuggestionsActivityInstance singleton.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindCycleCountBinSuggestionsActivity;
import com.mobile.skustack.activities.singletons.FindCycleCountBinSuggestionsActivityInstance;
import com.mobile.skustack.models.responses.cyclecount.WarehouseBin_CycleCount_GetSuggestions_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetSuggestions extends WebService {

    public WarehouseBin_CycleCount_GetSuggestions(final Context context,
                                                  final Map<String, Object> params){
        // Delegates with an empty extras map; the class reads no extras itself.
        this(context, params, new HashMap<>());
    }

    public WarehouseBin_CycleCount_GetSuggestions(final Context context,
                                                  final Map<String, Object> params,
                                                  final Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CycleCount_GetSuggestions", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.getting_bin_suggestions));
    }

    @Override
    protected void parseResponse(final Object object) {

        // Results of any other type are dropped silently, so no screen opens.
        if(object instanceof SoapObject){

            SoapObject soapObject = (SoapObject) object;
            WarehouseBin_CycleCount_GetSuggestions_Response response = new WarehouseBin_CycleCount_GetSuggestions_Response(soapObject);

            // The launch needs an Activity; from any other Context the response is not even
            // stored.
            if(this.getContext() instanceof Activity) {
                final Activity activity = (Activity) this.getContext();
                // Set before the slide-transition launch, so the response is already in the
                // singleton when the suggestions screen starts; no result is expected back.
                FindCycleCountBinSuggestionsActivityInstance.getInstance().setResponse(response);
                ActivityLauncher.getInstance().startActivityWithSlideTransition(
                        activity, FindCycleCountBinSuggestionsActivity.class );
            }

        }

    }



}

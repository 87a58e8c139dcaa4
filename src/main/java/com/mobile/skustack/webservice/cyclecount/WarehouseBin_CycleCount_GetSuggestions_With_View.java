/*
 * Calls the WarehouseBin_CycleCount_GetSuggestions_With_View service and shows the bin suggestions
 * it returns. A SoapObject reply is parsed with the
 * WarehouseBin_CycleCount_GetSuggestions_Response model and opened in
 * FindCycleCountBinSuggestionsActivity, with the response handed over through its singleton.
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

public class WarehouseBin_CycleCount_GetSuggestions_With_View extends WebService {

    public WarehouseBin_CycleCount_GetSuggestions_With_View(final Context context,
                                                            final Map<String, Object> params){
        // Extras default to an empty map; nothing in this class reads them.
        this(context, params, new HashMap<>());
    }

    public WarehouseBin_CycleCount_GetSuggestions_With_View(final Context context,
                                                            final Map<String, Object> params,
                                                            final Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CycleCount_GetSuggestions_With_View", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading text uses the bin-suggestions string resource and is set up in onPreExecute.
        initLoadingDialog(this.getContext().getString(R.string.getting_bin_suggestions));
    }

    @Override
    protected void parseResponse(final Object object) {

        // Only a SoapObject is parsed; any other reply type leaves the user on the current screen
        // with nothing shown.
        if(object instanceof SoapObject){

            SoapObject soapObject = (SoapObject) object;
            WarehouseBin_CycleCount_GetSuggestions_Response response = new WarehouseBin_CycleCount_GetSuggestions_Response(soapObject);

            // Without an Activity context the parsed response is discarded.
            if(this.getContext() instanceof Activity) {
                final Activity activity = (Activity) this.getContext();
                // The singleton carries the response to the new screen, which is started without a
                // request code.
                FindCycleCountBinSuggestionsActivityInstance.getInstance().setResponse(response);
                ActivityLauncher.getInstance().startActivityWithSlideTransition(
                        activity, FindCycleCountBinSuggestionsActivity.class );
            }

        }

    }



}

/*
 * Calls the "GenerateRandomSerials" web service through the shared WebService base, showing a
 * loading dialog before the request starts. When the response is a SoapObject, its properties are
 * read as a list of serial strings. Those serials go to the shared PrinterManager for printing
 * only when the calling context is a PrinterSettingsActivity and the print extra is not set to
 * false.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.settings.PrinterSettingsActivity;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GenerateRandomSerials extends WebService{

    public static final String KEY_Extra_isPrintLabelsOnResponse = "isPrintLabelsOnResponse";


    /**
     * Passes an empty extras map, so the print-on-response flag falls back to its default of true.
     */
    public GenerateRandomSerials(Context context, Map<String, Object> params){
        this(context, params, new HashMap<String, Object>());
    }


    public GenerateRandomSerials(Context context, Map<String, Object> params,
                                 Map<String, Object> extras){
        super(context, "GenerateRandomSerials", params, extras);
    }


    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.generating_random_serials));
    }


    @Override
    protected void parseResponse(Object response){
        if (response instanceof SoapObject){
            SoapObject input_serials = (SoapObject) response;
            List<String> randomSerials = SoapUtils.getPropertyAsStringList(input_serials);
            // A missing extra counts as true, so callers must put false under this key to get
            // serials without printing.
            boolean isPrintLabelsOnResponse = getBooleanExtra(KEY_Extra_isPrintLabelsOnResponse, true);

            if (getContext() instanceof PrinterSettingsActivity && isPrintLabelsOnResponse){
                PrinterManager.getInstance().printSerials(randomSerials);
            }

        }
    }
}

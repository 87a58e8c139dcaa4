/*
 * Loads every product in a bin through the ProductWarehouseBin_All_ByBinName web method and hands
 * the parsed WarehouseBin_AllInBin_Response to the screen that shows it. Only the Initial call
 * type shows a loading dialog. parseResponse first strips zero-qty bins if AppSettings says so.
 * For Initial, it stores the response and lots in the singleton that matches the activity class to
 * launch: ManageBinActivity by default, or the class passed under KEY_Extra_ActivityToLaunch. It
 * then starts that class with request code 110. For Refresh, it stores the response in
 * ManageBinActivityInstance and refreshes the current screen; Paging and InfinitePaging do nothing
 * with the response.
 */
package com.mobile.skustack.webservice.bin;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.responses.bin.WarehouseBin_AllInBin_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_AllInBin_ByName extends WebService
{
    /**
     * Extra key for a DialogView that is dismissed after an Initial call made from
     * WarehouseManagementActivity.
     */
    public static final String KEY_Extra_DialogView = "DialogView";
    /**
     * Extra key for the Activity class to open after an Initial call; when it is absent,
     * ManageBinActivity is used.
     */
    public static final String KEY_Extra_ActivityToLaunch = "ActivityToLaunch";

    public WarehouseBin_AllInBin_ByName(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    // the web method called is ProductWarehouseBin_All_ByBinName
    public WarehouseBin_AllInBin_ByName(Context context, Map<String, Object> params, Map<String, Object> extras)
    {
        super(context, "ProductWarehouseBin_All_ByBinName", params, extras);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // super.onPreExecute runs first, and only Initial adds a loading dialog.
        switch (callType)
        {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.fetching_bin_inventory));
                break;


            case Paging:
                break;

            case InfinitePaging:
                break;

            case Refresh:
                break;

            default:
                break;
        }
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            final SoapObject soap = (SoapObject) response;
            WarehouseBin_AllInBin_Response getInfoResponse = new WarehouseBin_AllInBin_Response(soap);
            if (AppSettings.isHideZeroQtyBins()) {
                // keep only the bins with a non-zero qty
                LinkedList<ProductWarehouseBin> capture = new LinkedList<>();
                for (ProductWarehouseBin bin : getInfoResponse.getBins()) {
                    // Only an exact zero is dropped: qtys 3, 0 and -1 keep the 3 and -1 bins.
                    if (bin.getQtyAvailable() != 0) {
                        capture.add(bin);
                    }
                }
                // The response's bin list is replaced by the filtered copy, so every singleton set
                // below sees only the kept bins.
                getInfoResponse.setBins(capture);
            }


            // determine what to do based on context type
            if (getContext() instanceof Activity)
            {
                Activity context = (Activity) getContext();
                switch (callType)
                {
                    case Initial:
                        if (context instanceof ProductWarehouseBinsActivity)
                        {
                            // This line matters when a class other than ManageBinActivity is
                            // launched, because ManageBinActivityInstance still ends up holding
                            // this response.
                            ManageBinActivityInstance.getInstance().setResponse(getInfoResponse);
                        }
                        // dismiss the dialog that made this request, if one was passed in
                        else if (context instanceof WarehouseManagementActivity)
                        {
                            try
                            {
                                // The containsKey check skips the dismiss when no dialog was
                                // passed. A value of the wrong type throws ClassCastException,
                                // which is logged, and the launch still goes ahead.
                                if (extras.containsKey(KEY_Extra_DialogView))
                                {
                                    ((DialogView) getExtra(KEY_Extra_DialogView)).dismiss();
                                }
                            }
                            catch (Exception exception)
                            {
                                Trace.printStackTrace(getClass(), exception);
                            }
                        }

                        Class<? extends Activity> classToLaunch = ManageBinActivity.class;
                        try {
                            if (extras.containsKey(KEY_Extra_ActivityToLaunch)) {
                                // A value that isn't a Class throws here, and the catch turns it
                                // into null. A key stored with a null value also leaves null.
                                // Either way, the null check below aborts.
                                classToLaunch = (Class<? extends Activity>) getExtra(KEY_Extra_ActivityToLaunch);
                            }
                        } catch (Exception e) {
                            Trace.printStackTrace(getClass(), e);
                            classToLaunch = null;
                        }

                        // Without a class to open, the error is logged and toasted and the method
                        // returns, so nothing is launched.
                        if (classToLaunch == null) {
                            Trace.logErrorAndErrorConsoleWithMethodName(getContext().getClass(),
                                    "classToLaunch == null. We could not find which Activity to start in the extras map. Either we didn't pass any in or we failed to parse it correctly!", new Object(){});
                            ToastMaker.genericErrorCheckLogFiles(getContext().getString(R.string.failed_to_launch_next_activity));
                            return;
                        }

                        // Only these two classes get the response and lots stored in a singleton;
                        // any other class is launched with nothing stored here.
                        if (classToLaunch == ManageBinActivity.class)
                        {
                            ManageBinActivityInstance
                                    .getInstance()
                                    .setResponse(getInfoResponse);
                            ManageBinActivityInstance
                                    .getInstance()
                                    .setLots(getInfoResponse.getLots());
                        }
                        else if (classToLaunch == CycleCountBinAuditActivity.class)
                        {
                            CycleCountBinAuditActivityInstance
                                    .getInstance()
                                    .setResponse(getInfoResponse);
                            CycleCountBinAuditActivityInstance
                                    .getInstance()
                                    .setLots(getInfoResponse.getLots());
                        }
                        // launch the chosen activity
                        boolean isClosure = !(context instanceof ManageBinActivity);
                            // isClosure, set just above, is false only when the calling context is
                            // itself a ManageBinActivity; 110 is passed as the request code.
                            ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult
                                    (context, classToLaunch, isClosure, 110);

                        break;


                    case Paging:
                        break;

                    case InfinitePaging:
                        break;

                    case Refresh:
                        // Refresh always targets ManageBinActivityInstance, whatever the extras
                        // hold, and launches nothing.
                        ManageBinActivityInstance.getInstance().setResponse(getInfoResponse);
                        refreshActivity();
                        break;

                    default:
                        break;
                }
            }
        }
    }

}

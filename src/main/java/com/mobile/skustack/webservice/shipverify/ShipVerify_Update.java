/*
 * Completes ship verify or un-verify for an order through a remote method named by the caller. The
 * reply is parsed into ShipVerify_Update_Response, whose isSuccess decides the outcome, and
 * MarkVerified in the params chooses the wording. Every outcome is toasted and, on the basic or
 * advanced mode screen, added to that screen's log. On success the cached progress dialog state is
 * cleared. The basic screen then always closes, while the advanced screen closes only when
 * AppSettings.isAutoCloseWhenShipVerified is set; on failure both screens stay open.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.responses.shipverify.ShipVerify_Update_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShipVerify_Update extends WebService {

    public ShipVerify_Update(Context context, String methodName, Map<String, Object> params) {
        // Uses an empty extras map, because nothing in this class reads extras.
        this(context, methodName, params, new HashMap<String, Object>());
    }

    public ShipVerify_Update(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        // The methodName goes to the base class unchanged, so callers choose the remote method.
        super(context, methodName, params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Shows the "updating ship verified status" loading message.
        initLoadingDialog(getContext().getString(R.string.updating_shipVerified_status));
    }

    @Override protected void parseResponse(Object response) {
        //WebService has completed executing
        boolean valid = response instanceof SoapObject;
        ShipVerify_Update_Response response_obj;
        if(valid) {
            SoapObject object = (SoapObject) response;
            // Builds the typed response from the SoapObject; a non-SoapObject reply skips
            // everything below without feedback.
            response_obj = new ShipVerify_Update_Response(object);
            //retrieve input parameters
            boolean shipVerify = getBooleanParam("MarkVerified");
            //retrieve response properties
            boolean success = response_obj.isSuccess(); //valid if true
            // The builder and color are filled in by each branch, so color is always assigned
            // before it is used.
            StringBuilder sb = new StringBuilder();
            int color;

            if(success) {
                //clear the cached progress dialog state, such that stale data is not being utilized
                ProductProgressQtyDialogInstance.clear();



                // The success text is the order-number string, then the order ID, then the
                // verified or un-verified string; for order 42 that is the prefix, 42 and the
                // suffix.
                sb.append(getContext().getString(R.string.order_number))
                        .append(response_obj.getOrderID());
                if(shipVerify) {
                    sb.append(getContext().getString(R.string.successfully_shipverified));
                    //Display success toast message
                    ToastMaker.success(getContext(), sb.toString());
                    // A verify uses medium green and a success toast, while an un-verify below
                    // uses orange and a warning toast.
                    color = ResourceUtils.getColor(R.color.greenMedium);
                } else {
                    sb.append(getContext().getString(R.string.successfully_shipunverified));
                    //Display WARNING toast message
                    ToastMaker.warning(getContext(), sb.toString());
                    color = ResourceUtils.getColor(R.color.orange);
                }
                //upon successful updating of ship verify status, handle it here
                if(getContext() instanceof ShipVerifyBasicModeActivity) {
                    // On the basic screen the message is logged and the screen is left
                    // unconditionally.
                    ShipVerifyBasicModeActivity activity = (ShipVerifyBasicModeActivity) getContext();
                    activity.addMessageToLog(sb.toString(), color);
                    //leaves the ShipVerifyBasicModeActivity
                    activity.onBackPressed();
                } else if(getContext() instanceof ShipVerifyAdvancedModeActivity) {
                    ShipVerifyAdvancedModeActivity activity = (ShipVerifyAdvancedModeActivity) getContext();
                    activity.addMessageToLog(sb.toString(), color);
                    // On the advanced screen, leaving after a success depends on the auto-close
                    // setting.
                    if(AppSettings.isAutoCloseWhenShipVerified()) {
                        //leaves the ShipVerifyAdvancedModeActivity
                        activity.onBackPressed();
                    }
                }
            } else { //failure to update shipverified status
                // On failure the order ID goes after the failure text, and the color is dark red.
                color = ResourceUtils.getColor(R.color.redDark);
                if(shipVerify) {
                    sb.append(getContext().getString(R.string.shipverify_failure));
                } else {
                    sb.append(getContext().getString(R.string.shipunverify_failure));
                }
                sb.append(response_obj.getOrderID());
                //Display ERROR toast message
                ToastMaker.error(getContext(), sb.toString());
                // On failure the message is only logged, and neither screen is closed.
                if(getContext() instanceof ShipVerifyBasicModeActivity) {
                    ShipVerifyBasicModeActivity activity = (ShipVerifyBasicModeActivity) getContext();
                    activity.addMessageToLog(sb.toString(), color);
                } else if(getContext() instanceof ShipVerifyAdvancedModeActivity) {
                    ShipVerifyAdvancedModeActivity activity = (ShipVerifyAdvancedModeActivity) getContext();
                    activity.addMessageToLog(sb.toString(), color);
                }
            }
        }
    }
}

/*
 * Starts ship verification for an order through a remote method whose name the caller supplies.
 * The reply is parsed into ShipVerify_Begin_Response and stored, together with the request's
 * tracking number, in the ShipVerifyBasicModeActivityInstance singleton, where the basic mode
 * screen can read it later. What follows depends on the number of packages in the reply. With
 * none, an error toast is shown; with one, the result is toasted and logged on ShipVerifyActivity;
 * with more, ShipVerifyBasicModeActivity is launched for a result. SOAP faults carrying a
 * formatted ERROR:5001 message are shown as an orange history entry plus a warning toast instead
 * of the base error handling.
 */
package com.mobile.skustack.webservice.shipverify;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.activities.singletons.ShipVerifyBasicModeActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.shipverify.ShipVerify_Begin_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class ShipVerify_Begin extends WebService {

    public ShipVerify_Begin(Context context, String methodName, Map<String, Object> params) {
        // With an empty extras map, getIntExtra("action", -1) below yields -1.
        this(context, methodName, params, new HashMap<String, Object>());
    }

    public ShipVerify_Begin(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        // The remote method is whatever the caller names, so one class can serve any method that
        // returns this response shape.
        super(context, methodName, params, extras);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Shows the loading dialog with an empty message.
        initLoadingDialog("");
    }

    @Override protected void parseResponse(Object response) {
        //WebService has completed executing
        boolean valid = response instanceof SoapObject;
        ShipVerify_Begin_Response response_obj;
        if(valid) {
            SoapObject object = (SoapObject) response;
            response_obj = new ShipVerify_Begin_Response(object);
            // The response is cached before the package count is checked, so even a zero-package
            // reply replaces the earlier cached response.
            ShipVerifyBasicModeActivityInstance.getInstance().setResponse(response_obj);
            //retrieve input parameters
            boolean shipVerify = getBooleanParam("MarkVerified");
            String trackingNumber = getStringParam("TrackingNumber", "");
            // The tracking number defaults to "" when absent and is cached for the screen launched
            // below.
            ShipVerifyBasicModeActivityInstance.getInstance().setInitialTrackingNumber(trackingNumber);
            //retrieve response properties
            int packageCount = response_obj.getPackages().size();
            ConsoleLogger.infoConsole(getClass(), "packageCount = " + packageCount);
            long orderID = response_obj.getOrderID();
            ConsoleLogger.infoConsole(getClass(), "orderID = " + orderID);

            // For a non-Activity context the response is still cached, but no feedback is shown.
            if(getContext() instanceof Activity) {

                Activity activity = (Activity) getContext();

                // Zero packages ends here, with an error toast and no screen launch.
                if(packageCount == 0) {
                    //display error toast message
                    ToastMaker.error(getContext(), "Error, no packages found");
                    //do not proceed
                    return;

                } else if(packageCount == 1) {

                    // With exactly one package, only ShipVerifyActivity gets the toast and log
                    // entry; any other activity sees nothing.
                    if(activity instanceof ShipVerifyActivity) {
                        ShipVerifyActivity activity1 = (ShipVerifyActivity) activity;

                        StringBuilder sb = new StringBuilder();
                        int color;

                        // isShipVerifyUpdated selects the outcome. For a verify of order 42 the
                        // text is the order-number string, then 42, then the success string, shown
                        // in medium green; an un-verify uses orange.
                        if(response_obj.isShipVerifyUpdated()) {

                            sb.append(getContext().getString(R.string.order_number))
                                    .append(response_obj.getOrderID());

                            if(shipVerify) {
                                sb.append(getContext().getString(R.string.successfully_shipverified));
                                //Display success toast message
                                ToastMaker.success(getContext(), sb.toString());
                                color = ResourceUtils.getColor(R.color.greenMedium);
                            } else {
                                sb.append(getContext().getString(R.string.successfully_shipunverified));
                                //Display WARNING toast message
                                ToastMaker.warning(getContext(), sb.toString());
                                color = ResourceUtils.getColor(R.color.orange);
                            }
                        } else {
                            // On failure the order ID goes after the failure text instead of
                            // before it, and the color is dark red.
                            color = ResourceUtils.getColor(R.color.redDark);
                            if(shipVerify) {
                                sb.append(getContext().getString(R.string.shipverify_failure));
                            } else {
                                sb.append(getContext().getString(R.string.shipunverify_failure));
                            }
                            // The failure text ends with the order ID.
                            sb.append(response_obj.getOrderID());

                            //Display ERROR toast message
                            ToastMaker.error(getContext(), sb.toString());
                        }

                        //log the result of the ship verify update
                        activity1.logResults(sb.toString(), color);
                    }
                } else { //(packageCount > 1)
                    //launch ShipVerifyBasicModeActivity
                    int action = getIntExtra("action", -1);
                    // This local map hides the params field inside this block and carries only the
                    // action extra to the new screen.
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", action);
                    // Launches the basic mode screen with a slide transition for a result, using
                    // request code 103.
                    ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult_WithExtras(
                            activity, ShipVerifyBasicModeActivity.class,
                            103,
                            params
                    );
                }
            }
        }
    }

    @Override protected void parseSoapFault(SoapFault soapFault) {
        // Only faults that contain "ERROR:5001" get special handling; every other fault goes
        // straight to the base handling.
        boolean containsError5001 = SoapUtils.isError(soapFault, "ERROR:5001");
        if(containsError5001) {
            try {
                if(getContext() instanceof ShipVerifyActivity) {

                    ShipVerifyActivity activity =
                            (ShipVerifyActivity) getContext();

                    // Without a formatted message, control falls through to the base handling even
                    // for 5001.
                    if(SoapUtils.containsFormattedErrorMsg(soapFault)) {
                        String error_msg_main =
                                SoapUtils.parseFormattedErrorMsg(soapFault);
                        // The history entry starts with the current time from toStringCustom()
                        // followed by ": ".
                        String error_msg_prefix =
                                new DateTime().toStringCustom() + ": ";
                        //Add message to history
                        activity.logResults(
                                error_msg_prefix + error_msg_main,
                                ResourceUtils.getColor(R.color.orange)
                        );
                        //Display WARNING toast message
                        ToastMaker.warning(activity, error_msg_main);
                        //log soap fault message
                        Trace.logSoapFault(getContext(), soapFault);
                        // Returning here skips the base fault handling.
                        return;
                    }
                }
                //proceed to ERROR dialog
            } catch(Exception e) {
                // An exception is logged, and the base handling then still runs.
                Trace.printStackTrace(getClass(), e);
            }
        }
        //show dialog, display error to user
        super.parseSoapFault(soapFault);
    }
}

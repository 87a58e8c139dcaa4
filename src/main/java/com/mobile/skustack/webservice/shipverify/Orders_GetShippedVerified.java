/*
 * Checks whether the package with the request's "TrackingNumber" is ship-verified and reports the
 * answer in two ways. It always shows a toast, and when the caller is ShipVerifyActivity it also
 * adds a timestamped, coloured line to that screen's results log. A true reply gives green and a
 * success toast, and false gives orange and a warning. A SOAP fault with code "ERROR:1001" is
 * treated as package not found: it is shown in dark red and traced. Any other fault goes to the
 * base class handler.
 */
package com.mobile.skustack.webservice.shipverify;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class Orders_GetShippedVerified extends WebService {


    public Orders_GetShippedVerified(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_GetShippedVerified(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "Orders_GetShippedVerified", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.checking_verified_status));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapPrimitive)
        {
            boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive)response);

            // The tracking number is read from the same params that were sent with the request.
            String TrackingNumber = this.getStringParam("TrackingNumber");
            StringBuilder _message = new StringBuilder();
            // The message is built as the "Package" text, then the tracking number, then the
            // status text. Nothing is inserted between the parts, so any spacing has to come from
            // the string resources.
            _message.append(getContext().getString(R.string.Package) + TrackingNumber);
            int color;

            if(success)
            {
                _message.append(getContext().getString(R.string.is_ship_verified));
                // The colour is chosen together with the text so the log line matches the toast's
                // meaning.
                color = ResourceUtils.getColor(R.color.greenMedium);
                ToastMaker.success(getContext(), _message.toString());
            }
            else
            {
                _message.append(getContext().getString(R.string.is_not_ship_verified));
                color = ResourceUtils.getColor(R.color.orange);
                ToastMaker.warning(getContext(), _message.toString());
            }

            if(getContext() instanceof ShipVerifyActivity)
            {
                ShipVerifyActivity context = (ShipVerifyActivity)getContext();
                // The timestamp is added only after the toast is shown. The toast shows the bare
                // message, while the log line starts with the time.
                _message.insert(0, new DateTime().toStringCustom() + ": ");
                context.logResults(_message.toString(), color);
            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // Only this fault code gets the not-found handling; every other fault falls to the else
        // branch.
        if(SoapUtils.isError(fault, "ERROR:1001"))
        {
            if(getContext() instanceof ShipVerifyActivity)
            {
                ShipVerifyActivity context = (ShipVerifyActivity)getContext();
                String TrackingNumber = this.getStringParam("TrackingNumber");
                StringBuilder _message = new StringBuilder();
                _message.append(getContext().getString(R.string.Package) + TrackingNumber);
                _message.append(getContext().getString(R.string.was_not_found));
                ToastMaker.error(getContext(), _message.toString());
                // As in parseResponse, the time prefix is added after the toast, so only the log
                // line carries it.
                _message.insert(0, new DateTime().toStringCustom() + ": ");
                context.logResults(_message.toString(), getContext().getResources().getColor(R.color.redDark));
            }
            // The fault is traced even when the context is not ShipVerifyActivity, which then
            // shows no toast.
            Trace.logSoapFault(getContext(), fault);
        }
        else
        {
            // Faults other than "ERROR:1001" keep the base class's default handling.
            super.parseSoapFault(fault);
        }
    }

}

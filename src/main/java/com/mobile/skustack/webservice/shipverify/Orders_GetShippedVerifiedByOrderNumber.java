/*
 * Checks whether the order with the request's "OrderID" is ship-verified. The answer is reported
 * as a toast, and for ShipVerifyActivity also as a timestamped, coloured line in its results log.
 * A true reply gives green text and a success toast, and false gives orange text and a warning. A
 * SOAP fault "ERROR:1001" means the order was not found: it produces a dark red log line and a
 * trace. Every other fault is passed to the base class handler.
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

public class Orders_GetShippedVerifiedByOrderNumber extends WebService {


    public Orders_GetShippedVerifiedByOrderNumber(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public Orders_GetShippedVerifiedByOrderNumber(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "Orders_GetShippedVerifiedByOrderNumber", params, headerParams);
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

            // The number in the message is the "OrderID" value taken from the request params.
            long OrderNumber = this.getLongParam("OrderID");
            StringBuilder _message = new StringBuilder();
            // The parts are joined without separators: the order number label, the number, then
            // the status text.
            _message.append(getContext().getString(R.string.order_number) + OrderNumber);
            int color;

            if(success)
            {
                _message.append(getContext().getString(R.string.is_ship_verified));
                // The log colour is chosen in the same branch as the text, so the log line agrees
                // with the toast.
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
                // The time is put in front only after the toast, so the toast shows no timestamp
                // while the log line does.
                _message.insert(0, new DateTime().toStringCustom() + ": ");
                context.logResults(_message.toString(), color);
            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // Only "ERROR:1001" is handled here; any other fault takes the else branch.
        if(SoapUtils.isError(fault, "ERROR:1001"))
        {
            if(getContext() instanceof ShipVerifyActivity)
            {
                ShipVerifyActivity context = (ShipVerifyActivity)getContext();
                // The order number is read from the request params again to build the not-found
                // message.
                int OrderNumber = this.getIntParam("OrderID");
                StringBuilder _message = new StringBuilder();
                _message.append(getContext().getString(R.string.order_number) + OrderNumber);
                _message.append(getContext().getString(R.string.was_not_found));
                ToastMaker.error(getContext(), _message.toString());
                // The timestamp is again added after the toast has been shown, so only the log
                // line includes it.
                _message.insert(0, new DateTime().toStringCustom() + ": ");
                context.logResults(_message.toString(), getContext().getResources().getColor(R.color.redDark));
            }
            // The trace is written for every "ERROR:1001" fault, including those from contexts
            // that get no toast or log line.
            Trace.logSoapFault(getContext(), fault);
        }
        else
        {
            // Faults other than "ERROR:1001" go to the base class's default fault handling.
            super.parseSoapFault(fault);
        }
    }

}

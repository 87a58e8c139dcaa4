/*
 * Calls the ProductKit_Disassemble_BySerialNumber web method and reports its outcome. A loading
 * dialog that cannot be cancelled is shown first. parseResponse then converts the primitive answer
 * to an int. When it is positive, parseResponse shows a success toast and writes an advanced info
 * log entry; otherwise it shows an error toast and logs an error. The messages are built from the
 * params map directly rather than through the base class getters.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductKit_Disassemble_BySerialNumber extends WebService
{
    public ProductKit_Disassemble_BySerialNumber(Context context, Map<String, Object> params)
    {
        super(context, "ProductKit_Disassemble_BySerialNumber", params);
    }


    public ProductKit_Disassemble_BySerialNumber(Context context, Map<String, Object> params,
                                                 Map<String, Object> extraParams)
    {
        super(context, "ProductKit_Disassemble_BySerialNumber", params, extraParams);
    }


    @Override
    protected void onPreExecute()
    {
        initLoadingDialog(getContext().getString(R.string.disassembling_kit));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        // The loading dialog cannot be closed by tapping outside or by pressing back, and this is
        // set before the base class continues.
        super.onPreExecute();
    }


    @Override
    protected void parseResponse(Object result)
    {
        // Returns an int; a value > 0 means the disassembly succeeded

        if(result instanceof SoapPrimitive)
        {
            SoapPrimitive response = (SoapPrimitive) result;
            int responseValue = SoapUtils.convertPrimitiveToInt(response);

            if(responseValue > 0)
            {
                StringBuilder sb = new StringBuilder();

                // Both keys must be present for the detailed wording. QtyToDisAssemble must hold
                // an Integer for the unboxing cast below, and KitParentProductID must hold a
                // String.
                if(params.get("KitParentProductID") != null && params.get("QtyToDisAssemble") != null)
                {
                    String kitParentProductID = (String) params.get("KitParentProductID");
                    int qtyToDisassemble = (int) params.get("QtyToDisAssemble");
                    sb.append(qtyToDisassemble).append(getContext().getString(R.string.units_of_kit));
                    sb.append(kitParentProductID).append(getContext().getString(R.string.successfully_disassembled));
                }
                else
                {
                    sb.append(getContext().getString(R.string.kit_disassembled));
                }

                ToastMaker.success(getContext(), sb.toString());
                // Success goes to the advanced info log rather than to the response-success log
                // used by the other disassembly calls in this package.
                Trace.logAdvanced(getContext(), sb.toString(), Trace.LogType.AdvancedLogInfo);
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                if(params.get("KitParentProductID") != null)
                {
                    String kitParentProductID = (String) params.get("KitParentProductID");
                    sb.append(getContext().getString(R.string.disassembly_failed)).append(kitParentProductID);
                }
                else
                {
                    sb.append(getContext().getString(R.string.disassembly_failed2));
                }
                ToastMaker.error(getContext(), sb.toString());
                // The note is appended after the toast, so the user sees only the product message
                // while the log also records why it failed.
                sb.append(". The web-service responded back with int value <= 0");
                Trace.logError(getContext(), sb.toString());
            }
        }//END if responds
    }//END parseResponse()
}//END ProductKit_Disassemble_BySerialNumber class

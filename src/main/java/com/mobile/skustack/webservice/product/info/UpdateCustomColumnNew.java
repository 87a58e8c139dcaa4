/*
 * Updates one custom column value for a product through the shared WebService base and reflects
 * the change in the column list. onPreExecute shows a progress dialog the user cannot dismiss.
 * When the boolean reply is true, parseResponse shows a success toast, logs it, and updates the
 * adapter of a CustomColumnProductsActivity_New using the request's ColumnName and Value. The
 * label shown comes from the DisplayName extra when that is non-empty.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CustomColumnProductsActivity_New;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class UpdateCustomColumnNew extends WebService {

    public UpdateCustomColumnNew(Context context, Map<String, Object> params){
        // The remote method is "Product_UpdateCustomColumnValue"; the three- and four-argument
        // constructors let a caller name a different one.
        super(context, "Product_UpdateCustomColumnValue", params);
    }

    public UpdateCustomColumnNew(final Context context,
                                 final Map<String, Object> params,
                                 final Map<String, Object> extras){
        this(context, "Product_UpdateCustomColumnValue", params, extras);
    }

    public UpdateCustomColumnNew(Context context,
                                 String methodName,
                                 Map<String, Object> params) {
        super(context, methodName, params);
    }

    public UpdateCustomColumnNew(Context context,
                                 String methodName,
                                 Map<String, Object> params,
                                 Map<String, Object> extraParams) {
        super(context, methodName, params, extraParams);
    }


    @Override
    protected void onPreExecute() {

        // The base pre-execute step runs first, then the dialog is prepared and locked against
        // tap-outside and back dismissal.
        super.onPreExecute();

        super.initLoadingDialog(getContext().getString(R.string.updating_custom_column));

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);


    }



    @Override
    protected void parseResponse(final Object result) {

        if(result instanceof SoapPrimitive) {
            final SoapPrimitive response = (SoapPrimitive) result;


            try {

                final boolean wasSuccess = SoapUtils.convertPrimitiveToBool(response);

                // A false reply gives no toast and leaves the adapter unchanged.
                if (wasSuccess) {

                    final String msg = getContext().getString(R.string.custom_column_updated);
                    ToastMaker.makeToastTopSuccess(getContext(), msg);
                    Trace.logResponseSuccess(getContext(), msg);

                    if(getContext() instanceof CustomColumnProductsActivity_New){
                        final CustomColumnProductsActivity_New activity = (CustomColumnProductsActivity_New) getContext();

                        // Both values come from the request that was sent, so ColumnName and Value
                        // must be present in params.
                        final String columnName = getStringParam("ColumnName");
                        final String value = getStringParam("Value");
                        final boolean hasDisplayName = getStringExtra("DisplayName").length() > 0;
                        // For example, Value "3" with DisplayName "Red" stores "3" and shows
                        // "Red"; with an empty DisplayName the label is "3".
                        final String displayName = hasDisplayName ? getStringExtra("DisplayName"): getStringParam("Value");

                        activity.getAdapter().setColumnVal(columnName, value, displayName);
                        // The adapter is told its data changed so the visible rows redraw with the
                        // new value.
                        activity.getAdapter().notifyDataSetChanged();
                    }

                }

            }
            catch (NullPointerException e) {
                // A NullPointerException from conversion, a missing parameter or the adapter
                // update is logged through Trace, after any success toast already shown.
                Trace.printStackTrace(getClass(), getContext(), e);
            }

        }


    }




}

/*
 * Saves several serial numbers for a purchase item and reports the boolean result with a toast. On
 * success, the serial records passed in the extras map under "purchaseItemReceiveSerials" are
 * added to the purchase order held by POReceiveActivity, so the caller must put that list in the
 * extras before running.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PurchaseItem_SerialNumbersNew_SaveMultiple extends WebService {

    public PurchaseItem_SerialNumbersNew_SaveMultiple(final Context context, final Map<String, Object> parameterList) {
        this(context, parameterList, new HashMap<String, Object>());
    }

    public PurchaseItem_SerialNumbersNew_SaveMultiple(final Context context, final Map<String, Object> parameterList, final Map<String, Object> extrasMap) {
        // The remote method name carries a "_2" suffix and differs from the class name.
        super(context, "PurchaseItem_SerialNumbersNew_SaveMultiple_2", parameterList, extrasMap);
    }

    /**
     * Both overrides only delegate to WebService and add no behavior.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return super.doInBackground(params);
    }

    @Override
    protected void parseResponse(final Object response) {
        if (response instanceof SoapPrimitive) {
            final SoapPrimitive soapPrimitive = (SoapPrimitive) response;

            // False shows an error toast only; the local model changes only when the server
            // reports true.
            final boolean isSaved = SoapUtils.convertPrimitiveToBool(soapPrimitive);

            try {
                if (!isSaved) {
                    ToastMaker.error(this.getContext(), this.getContext().getString(R.string.serials_not_saved));
                } else {
                    ToastMaker.success(this.getContext(), this.getContext().getString(R.string.serials_saved));

                    // The extra is cast to a raw LinkedList; a missing or differently typed value
                    // ends in the catch below after the success toast was already shown.
                    final LinkedList purchaseItemReceiveSerials = (LinkedList) this.getExtra("purchaseItemReceiveSerials");
                    // On any other activity the saved serials are not added to a local model.
                    if (this.getContext() instanceof POReceiveActivity) {
                        ((POReceiveActivity) this.getContext()).getPurchaseOrder().addAllPurchaseItemReceiveSerialList(
                                purchaseItemReceiveSerials
                        );
                    }
                }
            }catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
    }
}

/*
 * Asks the server to generate random serial numbers and may hand them to POReceiveActivity for
 * label printing. Printing happens only when the extras flag under
 * KEY_Extra_isPrintLabelsOnResponse is true and the context is a POReceiveActivity; otherwise the
 * generated list is dropped after parsing.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Purchase_GenerateRandomSerials extends WebService {

    /**
     * Key that callers use in the extras map to ask for printing on response.
     */
    public static final String KEY_Extra_isPrintLabelsOnResponse = "isPrintLabelsOnResponse";
    /**
     * Read from the extras only when the response is parsed; false until then.
     */
    private boolean isPrintLabelsOnResponse = false;
    /**
     * The constructor context is kept here, and that reference is used for the activity check in
     * parseResponse.
     */
    private Context context;

    public Purchase_GenerateRandomSerials(final Context context,
                                          final Map<String, Object> parameterList,
                                          final Map<String, Object> extrasMap) {
        super(context, "Purchase_GenerateRandomSerials", parameterList, extrasMap);
        this.context = context;
    }


    /**
     * With no extras the print flag defaults to false, so this constructor never triggers
     * printing.
     */
    public Purchase_GenerateRandomSerials(final Context context, final Map<String, Object> parameterList) {
        this(context, parameterList, new HashMap<String, Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.generating_random_serials));
    }

    @Override
    protected void parseResponse(final Object response) {
        if (response instanceof SoapObject) {
            final SoapObject soapObject_GeneratedSerials = (SoapObject) response;
            // Each property of the response is read as a string to form the serial list.
            final List<String> generatedSerialsList = SoapUtils.getPropertyAsStringList(soapObject_GeneratedSerials);

            this.isPrintLabelsOnResponse = this.getBooleanExtra(
                    KEY_Extra_isPrintLabelsOnResponse,
                    false
            );
            if (isPrintLabelsOnResponse) {
                // On any other context the serials are not printed or stored.
                if (this.context instanceof POReceiveActivity) {
                    ((POReceiveActivity) this.context).printRandomSerials(generatedSerialsList);
                }
            }
        }
    }
}

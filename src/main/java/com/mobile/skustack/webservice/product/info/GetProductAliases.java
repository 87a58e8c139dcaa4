/*
 * Requests every alias of a product, parses the reply into a GetProductAliasesResponse and keeps
 * it in the ProductAttributesInstance singleton. After the data is stored, the
 * ProductAttributesActivity that made the call is told through onGetAliasesResponse, so the screen
 * reads data that is already in place.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.product.info.GetProductAliasesResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * <h2>Gets all aliases for a given product</h2>
 * 
 * <p>The response is stored in the ProductAttributesInstance and the ProductAttributesActivity is notified.</p>
 */
public class GetProductAliases extends WebService {

    public GetProductAliases(final Context context, final Map<String, Object> params) {
        super(context, "GetProductAliases", params);
    }

    public GetProductAliases(final Context context, final Map<String, Object> params, final Map<String, Object> extras) {
        this(context, "GetProductAliases", params, extras);
    }

    /**
     * The other constructors fix the method name to GetProductAliases and end here; this one lets
     * a caller pass another name.
     */
    public GetProductAliases(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras) {
        super(context, methodName, params, extras);
    }

    /**
     * onPreExecute, we initialize a dialog for the user to see while
     * waiting for response.
     */
    protected void onPreExecute() {
        // Unlike in the alias add call, base setup runs here before the loading dialog is created.
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.looking_for_aliases));
    }

    /**
     * Parses the response into a GetProductAliasesResponse, stores it and
     * notifies the ProductAttributesActivity.
     */
    protected void parseResponse(Object response) {
        // The dialog is dismissed before the type check, so it also closes when the reply is not a
        // SoapObject. That case is otherwise dropped without any message.
        dismissLoadingDialog();
        if (response instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) response;
            ConsoleLogger.infoConsole(getClass(), "Got aliases");
            GetProductAliasesResponse aliasResponse = new GetProductAliasesResponse(soapObject);
            // The alias list is written to the console log for tracing only.
            ConsoleLogger.infoConsole(getClass(), aliasResponse.getAliases().toString());
            try {
                // Storing comes before the callback so that onGetAliasesResponse finds the new
                // aliases. A NullPointerException from either step is traced and otherwise
                // ignored.
                ProductAttributesInstance.getInstance().setProductAliasesResponse(aliasResponse);
                if (getContext() instanceof ProductAttributesActivity) {
                    ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
                    paa.onGetAliasesResponse();
                }
            } catch (NullPointerException ex) {
                Trace.printStackTrace(getClass(), getContext(), ex);
            }
        }
    }
}

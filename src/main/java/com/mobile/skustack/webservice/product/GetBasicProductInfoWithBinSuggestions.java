/*
 * Calls "GetBasicProductInfoWithBinSuggestions_New" and opens one of three dialogs: flag,
 * warehouse-to-warehouse add, or pick product. The choice comes from the "action" extra, which is
 * read once in the constructor. The response wraps a BasicProductInfo that is turned into a
 * Product and passed to the dialog under "Product".
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.GetBasicProductInfoWithBinSuggestionsResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 *  Looks up a product and opens the dialog selected by the "action" extra.
 */
public class GetBasicProductInfoWithBinSuggestions extends WebService {

    /**
     * Values for the "action" extra. Because the constructor casts the extra to byte, it must be
     * stored as a Byte; for example, (byte) 1 selects the warehouse-to-warehouse add dialog.
     */
    public static final byte ACTION_OPEN_FLAGS = 0;
    public static final byte ACTION_OPEN_W2W_ADD_PRODUCT = 1;
    public static final byte ACTION_OPEN_PICK_PRODUCT_DIALOG = 2;
    public static final String KEY_action = "action";

    /**
     * -1 matches no action constant, so a missing "action" extra means the lookup runs but no
     * dialog opens.
     */
    private byte responseAction = -1;

    public GetBasicProductInfoWithBinSuggestions(Context context, Map<String, Object> parameters) {
        this(context, parameters, new HashMap<>());
    }

    public GetBasicProductInfoWithBinSuggestions(Context context, Map<String, Object> parameters, Map<String, Object> extras) {
        super(context, "GetBasicProductInfoWithBinSuggestions_New", parameters, extras);
        responseAction = extras.containsKey(KEY_action) ? (byte)extras.get(KEY_action) : (byte)-1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(getContext().getString(R.string.finding_product));
    }

    @Override
    protected void parseResponse(Object result) {
        if (result instanceof SoapObject) {
            final SoapObject soapObject = (SoapObject)result;
            final GetBasicProductInfoWithBinSuggestionsResponse getBasicProductInfoResponse = new GetBasicProductInfoWithBinSuggestionsResponse(soapObject);
            // Any exception while building the Product or showing the dialog is caught and only
            // logged, so the user sees no dialog and no error.
            try
            {
                Product product = new Product(getBasicProductInfoResponse.getBasicProductInfo());

                final Map<String, Object> extras = new HashMap<>();
                if (responseAction == ACTION_OPEN_FLAGS) {
                    extras.put("Product", product);
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FLAG_PRODUCT, extras);
                }
                else if (responseAction == ACTION_OPEN_W2W_ADD_PRODUCT) {
                    extras.put("Product", product);
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_W2W_ADD, extras);
                }
                else if (responseAction == ACTION_OPEN_PICK_PRODUCT_DIALOG) {
                    extras.put("Product", product);
                    // The pick dialog is told the product is not part of a work order and whether
                    // it needs serial scans.
                    extras.put("ProductInWorkOrder", false);
                    extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICK_PRODUCT, extras);
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(getClass(), ex);
            }
        }
    }
}

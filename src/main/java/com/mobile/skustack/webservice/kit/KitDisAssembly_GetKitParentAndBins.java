/*
 * Fetches a kit parent's bins, product ID, expirable flag and lot/expiry records. When
 * KitAssemblyStartDialog started the call, these are handed to the kit disassemble dialog. The
 * response is parsed into KitDisAssembly_GetKitParentAndBins_Response, and then the hosting
 * context picks the branch. WarehouseManagementActivity, KitDefinitionActivity and
 * WarehouseInventoryTransferRequestProgressActivity each run the same CallingClass check and build
 * the same four-entry parameter map. Any other context, or any other calling class, ends
 * parseResponse with nothing shown.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.KitAssemblyStartDialog;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitDisAssembly_GetKitParentAndBins_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Web service call that loads a kit parent's bins and lot/expiry data and opens dialog DIALOG_KIT_ASSEMBLY_DISASSEMBLE when the
 * request came from KitAssemblyStartDialog.
 */
public class KitDisAssembly_GetKitParentAndBins extends WebService {

    /**
     * These are keys for the extras map; binToExclude and isFetchMoreBins are read in
     * parseResponse with the defaults null and false.
     */
    public static final String KEY_Extra_product = "product";
    public static final String KEY_Extra_binToExclude = "binToExclude";
    public static final String KEY_Extra_isFetchMoreBins = "isFetchMoreBins";

    public KitDisAssembly_GetKitParentAndBins(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // Only the service method name is passed here; the loading dialog text is set in
        // onPreExecute.
        super(context, "KitDisAssembly_GetKitParentAndBins", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.getting_bins));
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            try {
                SoapObject so = (SoapObject) response;
                KitDisAssembly_GetKitParentAndBins_Response data = new KitDisAssembly_GetKitParentAndBins_Response(so);

                ConsoleLogger.infoConsole(getClass(), "so.getPropertyCount(): " + so.getPropertyCount());
                ConsoleLogger.infoConsole(getClass(), "params.size(): " + params.size());
                ConsoleLogger.infoConsole(getClass(), "params.toString(): " + params.toString());

                // Defaults apply when entries are absent: 2 for MaxSuggestions in params, null for
                // the excluded bin and false for fetching more bins.
                int maxSuggestions = getIntParam("MaxSuggestions", 2);
                final String binToExclude = getStringExtra(KEY_Extra_binToExclude, null);
                boolean isEnableLotExpiryWorkflow = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
                final boolean isFetchMoreBins = getBooleanExtra(KEY_Extra_isFetchMoreBins, false);

                if (getContext() instanceof WarehouseManagementActivity) {
                    WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();

                    // CallingClass is compared by identity with KitAssemblyStartDialog.class. A
                    // missing key gives null, which never matches, so nothing is shown.
                    Class callingClass = extras.containsKey("CallingClass") ? (Class) extras.get("CallingClass") : null;

                    if (callingClass == KitAssemblyStartDialog.class) {
                        Map<String, Object> dialogParams = new HashMap<>();
                        dialogParams.put("bins", data.getBins());
                        dialogParams.put("ProductId", data.getKitParentProductID());
                        dialogParams.put("isExpirable", data.getIsExpirable());
                        dialogParams.put("lotExpirys", data.getLotExpirys());

                        // The return ends parseResponse as soon as the dialog has been handed its
                        // data.
                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, dialogParams);
                        return;
                    }
                }
                else if (getContext() instanceof KitDefinitionActivity) {
                    Class callingClass = extras.containsKey("CallingClass") ? (Class) extras.get("CallingClass") : null;
                    if (callingClass == KitAssemblyStartDialog.class) {
                        // This map uses the same keys as the other branches: bins, ProductId,
                        // isExpirable and lotExpirys, all taken from the parsed response.
                        Map<String, Object> dialogParams = new HashMap<>();
                        dialogParams.put("bins", data.getBins());
                        dialogParams.put("ProductId", data.getKitParentProductID());
                        dialogParams.put("isExpirable", data.getIsExpirable());
                        dialogParams.put("lotExpirys", data.getLotExpirys());

                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, dialogParams);
                        return;
                    }
                }
                else if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                    Class callingClass = extras.containsKey("CallingClass") ? (Class) extras.get("CallingClass") : null;
                    if (callingClass == KitAssemblyStartDialog.class) {
                        Map<String, Object> dialogParams = new HashMap<>();
                        dialogParams.put("bins", data.getBins());
                        dialogParams.put("ProductId", data.getKitParentProductID());
                        dialogParams.put("isExpirable", data.getIsExpirable());
                        dialogParams.put("lotExpirys", data.getLotExpirys());

                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, dialogParams);
                        return;
                    }
                }
            } catch (NullPointerException ne) {
                ToastMaker.genericErrorCheckLogFiles(getContext());
                Trace.printStackTrace(getClass(), ne, "Failed to populate bin suggestions. product == null. We failed to find and set the product object. We should 1st be trying to find the ipla.getCurrentFocusedProduct() and if that does not work, then try to pull the @product from the extras map. Neither of those worked, which means something unexpected went wrong");
            } catch (Exception e) {
                ToastMaker.genericErrorCheckLogFiles(getContext());
                Trace.printStackTrace(getClass(), e);
            }

        }
    }
}

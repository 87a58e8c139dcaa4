package com.mobile.skustack.helpers;

import android.content.Context;

import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Either fetches bin suggestions for a product or, if it already has some, opens the dialog given
 * by id.
 */
public class BinSuggester
{
    
    /***********************
     *  BIN-SUGGESTER BY DEFAULT OR WITH ALL FILTERS
     */
    private static void warehouseBin_GetBinSuggestions(final Context context, Product product)
    {
        // Passes the sku and current bin name; any reply is handled by WebServiceCaller.
        WebServiceCaller.warehouseBin_GetBinSuggestions(context, product.getSku(), product.getBinName());
    }


    private static void warehouseBin_GetBinSuggestions_WithFilters(final Context context, Product product, int groupId)
    {
        // The filter id is passed in the groupId position, and the product itself is passed along
        // with the request.
        WebServiceCaller.warehouseBin_GetBinSuggestions_WithFilters(context, product.getSku(), "", false, true, groupId, product.getBinName(), product);
    }





    /***********************
     *  BIN-SUGGESTER METHODS
     */
    private static void openBinTransferDialog(final Context context, Product product)
    {
        // Expirable is put only when the lot expiry workflow is enabled for the user, so the
        // dialog must allow the key to be absent.
        Map<String,Object> optionalData = new HashMap<String,Object>();
        optionalData.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());
        if(CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack()){
            optionalData.put("KEY_IS_EXPIRABLE", product.isExpirable());
        }
        optionalData.put("DialogType", ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.BinTransfer);
        // Dialog id 4 is the bin transfer dialog, the only id the switches below handle.
        DialogManager.getInstance().show(context, DialogManager.DIALOG_BIN_TRANSFER, optionalData);
    }


    /**
     * Call this method to suggest bins using the BinSuggester
     * @param context The Context to use, for example 'this'
     * @param product The Product to suggest bins for
     */
    public static void suggestBinsOrShowTransferDialog(final Context context, Product product)
    {
        suggestBinsOrShowDialog(context, product, 4);
    }


    /**
     * Call this method to suggest bins using the BinSuggester... or, if the product
     * already has bin suggestions, display the dialog with the given id.
     * Only dialog id 4 (bin transfer) is supported.
     * @param context The Context to use, for example 'this'
     * @param product The Product to suggest bins for
     * @param dialogId The dialog to show when the product already has bin suggestions
     */
    public static void suggestBinsOrShowDialog(final Context context, Product product, int dialogId)
    {
        try
        {
            // An empty suggestion list triggers a fetch instead of a dialog; getBinSuggestions
            // must not return null.
            if (product.getBinSuggestions().isEmpty())
            {
                BinSuggester.warehouseBin_GetBinSuggestions(context, product);
            }
            else
            {
                switch (dialogId)
                {
                    case 4:
                        BinSuggester.openBinTransferDialog(context, product);
                        break;
                    // Any id other than 4 is logged and nothing else happens.
                    default:
                        ConsoleLogger.errorConsole(BinSuggester.class, "Invalid dialogId. The switch case did not find ID " + dialogId + " so we could not open any DialogView. This product already has bin suggestions, so since that is the case we should try to open the corresponding dialog instead of trying to fetch them, but since we did not use a valid dialogId, nothing happened.");
                        break;
                }
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(context != null ? context.getClass() : BinSuggester.class, e);
        }
    }


    /**
     * @param context
     * @param product
     * @param bincheckFilter the bin check filter passed on to the bin suggestion request
     * @param dialogId the dialog to show when the product already has bin suggestions
     */
    public static void suggestBinsWithFiltersOrShowDialog(final Context context, Product product, int bincheckFilter, int dialogId)
    {
        try
        {
            // The same rule as the unfiltered version: fetch when empty, otherwise open the
            // dialog.
            if (product.getBinSuggestions().isEmpty())
            {
                BinSuggester.warehouseBin_GetBinSuggestions_WithFilters(context, product, bincheckFilter);
            }
            else
            {
                switch (dialogId)
                {
                    case 4:
                        BinSuggester.openBinTransferDialog(context, product);
                        break;
                    default:
                        ConsoleLogger.errorConsole(BinSuggester.class, "Invalid dialogId. The switch case did not find ID " + dialogId + " so we could not open any DialogView. This product already has bin suggestions, so since that is the case we should try to open the corresponding dialog instead of trying to fetch them, but since we did not use a valid dialogId, nothing happened.");
                        break;
                }
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(context != null ? context.getClass() : BinSuggester.class, e);
        }
    }


    /**
     * Shortcut that uses a bin check filter of -1
     * @param context The context to use to fetch bin suggestions for our product
     * @param product The product to find bin suggestions for
     */
    public static void suggestBinsWithFiltersOrShowTransferDialog(final Context context, Product product)
    {
        // -1 is passed as the filter, the default used by this shortcut.
        suggestBinsWithFiltersOrShowTransferDialog(context, product, -1);
    }


    /**
     * Shortcut that shows the bin transfer dialog when the product already has bin suggestions
     * @param context The context to use to fetch bin suggestions for our product
     * @param product The product to find bin suggestions for
     * @param bincheckFilterType the bin check filter passed on to the bin suggestion request
     */
    public static void suggestBinsWithFiltersOrShowTransferDialog(final Context context, Product product, int bincheckFilterType)
    {
        suggestBinsWithFiltersOrShowDialog(context, product, bincheckFilterType, 4);
    }
}

/*
 * Calls the bin-suggestion web method for a product and sends the parsed bins to the screen or
 * dialog that the context belongs to. The constructors choose the method name from the request
 * parameters, and onPreExecute shows a loading dialog. parseResponse handles a SoapObject reply.
 * It takes the product from the focused row of an IProductsListActivity, or else from the extras.
 * The context type then decides whether to open the bin transfer dialog, fill the more-bins list
 * of a showing ProductProgressQtyDialog, or open the kit assembly dialog. parseBinSuggestions is
 * the parser used on the kit assembly path.
 */
package com.mobile.skustack.webservice.bin.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.KitAssemblyStartDialog;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductProgressQtyDialog;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * The three extras keys name a bin to leave out of the suggestions, a Product to use when no row
 * is focused, and a flag that marks a request for the full bin list.
 */
public class WarehouseBin_GetBinSuggestions_WithFilters extends WebService {

    // extras KEYS
    public static final String
            KEY_Extra_binToExclude = "binToExclude",
            KEY_Extra_product = "product",
            KEY_Extra_isFetchMoreBins = "isFetchMoreBins";

    /**
     * Passes an empty extras map, so no fallback product and no excluded bin are supplied.
     */
    public WarehouseBin_GetBinSuggestions_WithFilters(Context context, Map<String, Object> parameters) {
        this(context, parameters, new HashMap<String, Object>());
    }

    public WarehouseBin_GetBinSuggestions_WithFilters(Context context, Map<String, Object> parameters,
                                                      Map<String, Object> extras) {
        // Only the presence of a MaxSuggestions key matters here, not its value, and it selects
        // the _WithMax variant of the web method. For example, parameters holding MaxSuggestions=5
        // call WarehouseBin_GetBinSuggestions_WithFilters_WithMax, and parseResponse later passes
        // 5 on to populateBinSuggestions.
        this(context, parameters.containsKey("MaxSuggestions")
                        ? "WarehouseBin_GetBinSuggestions_WithFilters_WithMax"
                        : "WarehouseBin_GetBinSuggestions_WithFilters",
                parameters, extras
        );
    }

    /**
     * Takes the SOAP method name as given; the other constructors reach this one after the name is
     * chosen.
     */
    public WarehouseBin_GetBinSuggestions_WithFilters(Context context, String methodName,
                                                      Map<String, Object> parameters, Map<String, Object> extras) {
        super(context, methodName, parameters, extras);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.getting_bins));
    }


    @Override
    protected void parseResponse(Object response) {

        // A reply that is not a SoapObject falls through this method with no message and no
        // dialog.
        if (response instanceof SoapObject) {

            // Declared outside the try so that the NullPointerException handler can tell whether
            // the product lookup failed.
            Product product = null;
            String productNotFoundInFocusMsg = "";
            try {
                SoapObject so = (SoapObject) response;
                ConsoleLogger.infoConsole(getClass(), "so.getPropertyCount(): " + so.getPropertyCount());
                ConsoleLogger.infoConsole(getClass(), "params.size(): " + params.size());
                ConsoleLogger.infoConsole(getClass(), "params.toString(): " + params.toString());

                // maximum number of bin suggestions to keep; defaults to 2 when @MaxSuggestions is not in @params
                int MaxSuggestions = getIntParam("MaxSuggestions", 2);
                // bin name to leave out of the bin suggestions, if any
                final String binToExclude = getStringExtra(KEY_Extra_binToExclude, null);

                // Only the bin transfer branch uses this, to decide whether the dialog receives
                // the KEY_IS_EXPIRABLE flag.
                boolean isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

                if (getContext() instanceof IProductsListActivity) {
                    IProductsListActivity ipla = ((IProductsListActivity) getContext());

                    // The focused row takes priority; the extras product is used only when this
                    // gives null or the context is not a product list.
                    product = ipla.getCurrentFocusedProduct();
                }

                // no focused product, fall back to the product passed in the extras
                if (product == null) {
                    // The instanceof check keeps a wrongly typed extras value from causing a
                    // ClassCastException; such a value just leaves product null.
                    if (extras.containsKey(KEY_Extra_product) &&
                            extras.get(KEY_Extra_product) instanceof Product) {
                        product = (Product) extras.get(KEY_Extra_product);
                    }
                }


                // Marks a request for the whole bin list. The transfer branch then skips
                // repopulating the product, and the progress-qty branch acts only when it is set.
                final boolean isFetchMoreBins =
                        getBooleanExtra(KEY_Extra_isFetchMoreBins, false);


                // manage bin / product bins / serial info workflow
                if (getContext() instanceof ManageBinActivity ||
                        getContext() instanceof ProductWarehouseBinsActivity ||
                        getContext() instanceof SerialInfoActivity
                        ) {

                    ConsoleLogger.infoConsole(getClass(), " WarehouseBin_GetBinSuggestions_WithFilters > ManageBinActivity/ProductWarehouseBinsActivity");

                    // When more bins were fetched, the product's suggestions are left as they are.
                    // Otherwise they are filled from the reply, with MaxSuggestions and
                    // binToExclude passed on. A null product throws here or a few lines below,
                    // which leads to the NullPointerException handler.
                    if (!isFetchMoreBins) {
                        product.populateBinSuggestions(so, MaxSuggestions, binToExclude);
                    }

                    // This local map hides the request's params field only inside this block and
                    // carries just the bin transfer dialog options; the ProductId lookups in the
                    // kit branches read the field.
                    final Map<String, Object> params = new HashMap<String, Object>();
                    params.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());

                    // only when the lot expiry workflow is enabled
                    if (isEnableLotExpiryWorkflowInSkustack) {
                        params.put("KEY_IS_EXPIRABLE", product.isExpirable());
                        ConsoleLogger.infoConsole(getClass(), "product.isExpirable: " + product.isExpirable());

                    }

                    params.put("DialogType",
                            ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.BinTransfer);

                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_BIN_TRANSFER, params);
                }
                else if (getContext() instanceof IProgressQtyListActivity) {

                    // fetched "more bins" go into the progress qty dialog which is showing
                    if (isFetchMoreBins && DialogManager.getInstance().isDialogShowing()) {
                        // Only a showing ProductProgressQtyDialog receives the list; any other
                        // dialog type, or no dialog, leaves the reply unused.
                        DialogView dialogView = DialogManager.getInstance().getDialog();
                        if (dialogView instanceof ProductProgressQtyDialog) {
                            ProductProgressQtyDialog dialog = (ProductProgressQtyDialog) dialogView;
                            // The full list goes into a new Product built from the focused one,
                            // not into the focused product itself; Integer.MAX_VALUE means there
                            // is no cap on the count.
                            Product tempProduct = new Product(product);
                            tempProduct.populateBinSuggestions(so, Integer.MAX_VALUE);
                            dialog.setMoreBinsArray(tempProduct.getBinSuggestions());

                            dialog.toggleLayouts(true);

                            // cache the full bin list for this sku
                            CacheManager.putCache(new CachedObject(tempProduct.getBinSuggestions(),
                                    CacheManager.getProductMoreBinsCacheKey(tempProduct.getSku()), 5));
                        }
                    }

                } else if (getContext() instanceof WarehouseManagementActivity) {
                    // CallingClass is compared by identity with KitAssemblyStartDialog.class. A
                    // missing key gives null, so nothing is shown. A value that is not a Class
                    // throws ClassCastException, which the generic handler catches.
                    Class CallingClass =
                            extras.containsKey("CallingClass") ?
                                    (Class) extras.get("CallingClass") : null;

                    if (CallingClass == KitAssemblyStartDialog.class) {
                        Map<String, Object> m = new HashMap<String, Object>();
                        // Integer.MAX_VALUE keeps every bin, and the kit dialog gets them together
                        // with the ProductId from the request parameters.
                        List<ProductWarehouseBin> list = parseBinSuggestions(so, Integer.MAX_VALUE, "");
                        m.put("bins", list);
                        m.put("ProductId", params.get("ProductId"));

                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, m);
                    }

                } else if (getContext() instanceof KitDefinitionActivity) {
                    // Same kit assembly handling as the WarehouseManagementActivity branch.
                    Class CallingClass =
                            extras.containsKey("CallingClass") ?
                                    (Class) extras.get("CallingClass") : null;

                    if (CallingClass == KitAssemblyStartDialog.class) {
                        Map<String, Object> m = new HashMap<String, Object>();
                        List<ProductWarehouseBin> list = parseBinSuggestions(so, Integer.MAX_VALUE, "");
                        m.put("bins", list);
                        m.put("ProductId", params.get("ProductId"));

                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, m);
                    }
                }


                // This is a plain if, not part of the else-if chain above, so it is tested after
                // whichever branch above ran; it repeats the kit assembly handling.
                if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                    Class CallingClass =
                            extras.containsKey("CallingClass") ?
                                    (Class) extras.get("CallingClass") : null;

                    if (CallingClass == KitAssemblyStartDialog.class) {
                        Map<String, Object> m = new HashMap<String, Object>();
                        List<ProductWarehouseBin> list = parseBinSuggestions(so, Integer.MAX_VALUE, "");
                        m.put("bins", list);
                        m.put("ProductId", params.get("ProductId"));

                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE, m);
                    }
                }

            } catch (NullPointerException e) {
                // A null product gets a detailed trace message, and any other NullPointerException
                // uses the second message; either way the user only sees the generic
                // check-log-files toast.
                String msg = product == null
                        ? "Failed to populate bin suggestions. product == null. We failed to find and set the product object. We should 1st be trying to find the ipla.getCurrentFocusedProduct() and if that does not work, then try to pull the @product from the extras map. Neither of those worked, which means something unexpected went wrong"
                        : productNotFoundInFocusMsg;
                ToastMaker.genericErrorCheckLogFiles(getContext());
                Trace.printStackTrace(getClass(), e, msg);
            }
            catch (Exception e) {
                // Any other failure, such as a ClassCastException on a child of the reply in
                // parseBinSuggestions, gets the same toast and a stack trace.
                ToastMaker.genericErrorCheckLogFiles(getContext());
                Trace.printStackTrace(getClass(), e);
            }
        }
    }


    /**
     * Turns each child of so into a ProductWarehouseBin. It keeps bins whose name differs from
     * BinName and that are not already listed, and it stops once MaxSuggestions bins are held. A
     * null so returns an empty list. A child that fails to convert is logged and skipped, but a
     * child that is not a SoapObject throws ClassCastException to the caller.
     */
    public List<ProductWarehouseBin> parseBinSuggestions(SoapObject so, int MaxSuggestions,
                                                         final
                                                         String ... BinName) {
        List<ProductWarehouseBin> binSuggestions = new LinkedList<>();
        if (so == null) {
            return binSuggestions;
        }
        final int binCount = so.getPropertyCount();
        ConsoleLogger.infoConsole(getClass(), "binCount: " + binCount);
        for (int i = 0; i < binCount; i++) {

            SoapObject binObject = (SoapObject) so.getProperty(i);
            ProductWarehouseBin bin = new ProductWarehouseBin();
            try {
                bin.convertFromSOAP(binObject);

                // Each name is tested on its own, so a bin is added as soon as it differs from any
                // one of them. For example, with names A1 and B2, a bin named a1 is passed over
                // for A1, because case is ignored, but added on the B2 pass; with only A1 it is
                // left out.
                if (BinName != null) {
                    for (String binName : BinName) {
                        // contains relies on ProductWarehouseBin's equals to keep a bin from being
                        // added twice.
                        if (!bin.getBinName().equalsIgnoreCase(binName.trim()) && !binSuggestions.contains(bin)) {
                            binSuggestions.add(bin);
                        }
                    }
                }
                else if (!binSuggestions.contains(bin)){
                    binSuggestions.add(bin);
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }

            // Checked after every child, including one that failed or was excluded. Each pass adds
            // at most one bin, so the size reaches the limit exactly. With MaxSuggestions 2 and
            // five children, the list is returned as soon as the second bin is added.
            if (binSuggestions.size() == MaxSuggestions) {
                return binSuggestions;
            }
        }
        return binSuggestions;
    }
}

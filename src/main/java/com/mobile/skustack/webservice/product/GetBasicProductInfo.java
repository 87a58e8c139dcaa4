/*
 * Runs the product lookup web call and hands the result to whichever screen started it, chosen by
 * the runtime type of the context. Three constructors chain to the one that takes an explicit
 * method name; the boolean picks between the plain lookup and the bin-suggestions variant.
 * parseResponse turns the SOAP reply into a BasicProductInfo and blocks dependent kits outside
 * WarehouseManagementActivity. Each screen branch then builds a Product and passes it to that
 * screen's dialog or method. Several branches read the scanned code back from the request
 * parameter "ProductIDorUPC". parseSoapFault catches one SKU-to-SKU fault and reissues the lookup
 * instead of reporting it.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.PurchaseItemReceiveSerialActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IsValidSkuInterface;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class GetBasicProductInfo extends WebService {
    public IsValidSkuInterface interfaced;

    /**
     * Defaults to the plain lookup with no bin suggestions and an empty extras map.
     */
    public GetBasicProductInfo(Context context, Map<String, Object> parameters) {
        this(context, parameters, false);
    }

    public GetBasicProductInfo(Context context, Map<String, Object> parameters, boolean withBinSuggestions) {
        this(context, parameters, new HashMap<String, Object>(), withBinSuggestions);
    }

    /**
     * The flag only chooses the SOAP method name: true sends
     * "GetBasicProductInfoWithBinSuggestions_New", false sends "GetBasicProductInfo".
     */
    public GetBasicProductInfo(Context context, Map<String, Object> parameters, Map<String, Object> extras, boolean withBinSuggestions) {
        this(context,
                withBinSuggestions ? "GetBasicProductInfoWithBinSuggestions_New"
                        : "GetBasicProductInfo",
                parameters, extras);
    }

    public GetBasicProductInfo(Context context, String methodName, Map<String, Object> parameters, Map<String, Object> extras) {
        super(context, methodName, parameters, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(getContext().getString(R.string.finding_product));
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.infoConsole(getClass(), "GetBasicProductInfo > parseResponse");

        // Read once before any branch; the ManageBin, PutAway and OneWayTransfer branches use it
        // to decide whether lot and expiry handling applies.
        boolean isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        // A result that is not a SoapObject is ignored, so no dialog or screen opens.
        if (result instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) result;
            BasicProductInfo basicInfo = new BasicProductInfo(soapObject);

            if(basicInfo.isDependentKit()) {
                if(!(getContext() instanceof WarehouseManagementActivity)) {
                    //  Do not allow this here. Log it, and post the error notification to the user.
                    ConsoleLogger.infoConsole(getClass(), "Product is a dependent kit and context is not instance of WarehouseManagementActivity. Do not allow user to proceed.");
                    ToastMaker.error(getContext().getString(R.string.product_is_kit));
                    return;
                } else {
                    //  Context is WarehousManagementActivity, so continue, but log this occurance anyway.
                    ConsoleLogger.infoConsole(getClass(), "Product is a dependent kit, but context is instance of WarehouseManagementActivity, so let user go ahead.");
                }
            }

            // The instanceof checks run in order and only the first match acts. A context that
            // matches none of them gets no follow-up after the loading dialog.
            if (getContext() instanceof WarehouseManagementActivity) {
                WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();
                // The whole BasicProductInfo goes to the attributes screen under the extra key
                // "BasicProductInfo", with no conversion to Product.
                ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(activity, ProductAttributesActivity.class,
                        "BasicProductInfo", basicInfo);
            }
            else if (getContext() instanceof ManageBinActivity) {
                final ManageBinActivity activity = (ManageBinActivity)getContext();
                // The product takes the bin name and ID of the bin being managed, so the add
                // dialog opened later knows which bin it targets.
                final Product product = new Product(basicInfo);
                product.setBinName(activity.getBinName());
                product.setBinID(activity.getBinID());
                //  Check if this product is already in the bin...
                boolean foundInList = false;
                ConsoleLogger.infoConsole(getClass(), "");
                final Map<String, Object> dialogExtras = new HashMap<>();
                // The extras are filled before the prompt so the positive-click listener can
                // capture them and pass them on unchanged.
                dialogExtras.put("Product", product);

                ConsoleLogger.infoConsole(getClass(), "getContext() instanceof ManageBinActivity");
                // "KEY_IS_EXPIRABLE" is put only when the lot-expiry workflow is on; otherwise the
                // add dialog gets no such key.
                if (isEnableLotExpiryWorkflowInSkustack) {
                    dialogExtras.put("KEY_IS_EXPIRABLE", product.isExpirable());
                    ConsoleLogger.infoConsole(getClass(), "dialogExtras > product.isExpirable: " + product.isExpirable());
                }
                // Products are matched by SKU. On a hit, the scanned code is added as an alias of
                // the existing entry and that entry becomes the focused product, so the
                // adjust-quantity dialog acts on it. The break keeps only the first match.
                for (Product product2 : activity.getProducts()) {
                    if (product2.skuEquals(product.getSku())) {
                        //  This product is already in our list in this bin.
                        product2.addAlias(getStringParam("ProductIDorUPC"));
                        activity.setCurrentFocusedProduct(product2);
                        foundInList = true;
                        ConsoleLogger.infoConsole(getClass(), "FOUND IN LIST. OPEN ADJUST QTY");
                        break;
                    }
                }

                // Stored on the singleton whether or not the product was found, before either
                // dialog opens.
                ManageBinActivityInstance.getInstance().setBasicProductInfo_Search(basicInfo);
                if (foundInList)
                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_ADJUST_QTY);
                else {
                    //  Prompt for potentially adding this product to this bin
                    String title = getContext().getString(R.string.product_not_in_bin);
                    String msg   = getContext().getString(R.string.add_product_prompt);
                    String productID = basicInfo.getProductID();
                    // A non-empty product ID replaces the generic title. For example, ID "ABC-1"
                    // becomes the dialog title and the message switches to add_product_to_bin_msg;
                    // an empty ID keeps "product not in bin" with add_product_prompt.
                    if (!productID.isEmpty()) {
                        title   = productID;
                        msg     = getContext().getString(R.string.add_product_to_bin_msg);
                    }
                    DialogManager.showMessage(activity, new HashMapBuilder()
                            .add("title", title)
                            .add("msg", msg)
                            .add("pos", getContext().getString(R.string.Yes))
                            .add("neg", getContext().getString(R.string.No))
                            .build(),
                            new DialogClickListener() {

                                @Override
                                public void listenForPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The permission check runs first, so a user who may not add
                                    // products never reaches the serial-scan check or the add
                                    // dialog.
                                    if (!AppSettings.isAllowAddProduct()) {
                                        final StringBuilder sb = new StringBuilder();
                                        sb.append(GetBasicProductInfo.this.getContext().getString(R.string.cant_add_product_to_bin_error));
                                        ToastMaker.warning(GetBasicProductInfo.this.getContext(), sb.toString());
                                        // The setting's value is appended after the toast has
                                        // shown, so only the trace log carries it and the user
                                        // sees just the localized message.
                                        sb.append("AppSettings.isAllowAddProduct() = ").append(AppSettings.isAllowAddProduct());
                                        Trace.logWarningAndWarningConsoleWithMethodName(GetBasicProductInfo.this.getContext(), sb.toString(), new Object() {});
                                        return;
                                    }

                                    // Products that need serial scans cannot be added from this
                                    // prompt; add dialog DIALOG_ADD_PRODUCT_TO_BIN opens only for products without that
                                    // requirement.
                                    if (product.isRequireSerialScan()) {
                                        final String message = GetBasicProductInfo.this.getContext().getString(R.string.product_requires_serial_scan);
                                        ConsoleLogger.infoConsole(getClass(), message);
                                        ToastMaker.error(GetBasicProductInfo.this.getContext(), message);
                                        return;
                                    }

                                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_ADD_PRODUCT_TO_BIN, dialogExtras);
                                }

                                @Override
                                public void listenForNeutralClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void listenForNegativeClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
            else if (getContext() instanceof SkuToSkuTransferActivity) {
                final SkuToSkuTransferActivity activity  = (SkuToSkuTransferActivity)getContext();
                final Product product       = new Product(basicInfo);

                // With kit transfers allowed, only a mixed pair (one kit, one non-kit) is checked
                // against the product already held by the activity. Such a pair passes when the
                // kit side is a dependent kit or the user may transfer between SKUs for
                // independent kits. If nothing is held yet (null), the scan always passes.
                if ( CurrentUser.getInstance().isAllowSKUTransferForKits()) {
                    //  Product set type 0: the scanned product is the "to" product
                    if (activity.getProductSetType() == 0) {
                        // In set type 0 the held product is read through getToProduct. Example:
                        // held product is an independent kit, scanned product is not a kit, and
                        // the independent-kit permission is off: the error toast shows and the
                        // method returns before any product data is set.
                        Product fromProduct = activity.getToProduct();
                        if (fromProduct != null) {
                            if (fromProduct.isKit() && !product.isKit()) {
                                if (!fromProduct.isDependentKit() && !CurrentUser.getInstance().isAllowTransferBetweenSKUForIndependentKit()) {
                                    ToastMaker.error(getContext(), getContext().getString(R.string.cant_transfer_nonkit_to_kit));
                                    return;
                                }
                            } else if (!fromProduct.isKit() && product.isKit()) {
                                if (!product.isDependentKit() && !CurrentUser.getInstance().isAllowTransferBetweenSKUForIndependentKit()) {
                                    ToastMaker.error(getContext(), getContext().getString(R.string.cant_transfer_kit_to_nonkit));
                                    return;
                                }
                            }
                        }
                    }
                    //  Product set type 1: the scanned product is the "from" product
                    else if (activity.getProductSetType() == 1) {
                        // Set type 1 applies the same kit rules against getFromProduct. Any other
                        // set type skips the kit checks.
                        Product fromProduct = activity.getFromProduct();
                        if (fromProduct != null) {
                            if (fromProduct.isKit() && !product.isKit()) {
                                if (!fromProduct.isDependentKit() && !CurrentUser.getInstance().isAllowTransferBetweenSKUForIndependentKit()) {
                                    ToastMaker.error(getContext(), getContext().getString(R.string.cant_transfer_kit_to_nonkit));
                                    return;
                                }
                            } else if (!fromProduct.isKit() && product.isKit()) {
                                if (!product.isDependentKit() && !CurrentUser.getInstance().isAllowTransferBetweenSKUForIndependentKit()) {
                                    ToastMaker.error(getContext(), getContext().getString(R.string.cant_transfer_nonkit_to_kit));
                                    return;
                                }
                            }
                        }
                    }
                }
                else {
                    //  This account does not allow kit transfers, so check the product and see if it's a kit.
                    if (product.isKit()) {
                        ToastMaker.error(getContext(), getContext().getString(R.string.cant_transfer_kit_products));
                        return;
                    }
                }

                ConsoleLogger.infoConsole(getClass(), basicInfo.toString());
                ConsoleLogger.infoConsole(getClass(), product.toString());
                // getLotExpirys() is read without a null check, so the Product built from
                // basicInfo must supply a list here.
                ConsoleLogger.infoConsole(getClass(), "GetBasicProductInfo: lotExpirys.size: " + product.getLotExpirys().size());

                KitAssemblyWorkOrderPickListActivityInstance.getInstance();

                // The bin picker opens only when warehouse bins are enabled, the kit-assembly
                // singleton exists, and that singleton does not ask to pick grade and transfer. In
                // every other case the product is set directly with a null bin.
                if (CurrentUser.getInstance().isWarehouseBinEnabled() && !KitAssemblyWorkOrderPickListActivityInstance.isNull() && !KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer()) {
                    activity.openSelectBinDialog(product);
                }
                else {
                    activity.setProductData(product, null);
                }
            } else if (getContext() instanceof ManageRepairsForWorkOrderActivity) {
                final ManageRepairsForWorkOrderActivity activity = (ManageRepairsForWorkOrderActivity)getContext();
                final Product product = new Product(basicInfo);
                // Repairs always go through bin selection, with no kit or expiry checks.
                activity.openSelectBinDialog(product);
            } else if (getContext() instanceof PutAwayListDetailActivity) {
                final PutAwayListDetailActivity activity = (PutAwayListDetailActivity)getContext();
                final Product product = new Product(basicInfo);

                ConsoleLogger.infoConsole(getClass(), "[context instanceof PutAwayListDetailActivity]\n" + product);
                // Expirable products fetch their lots first when the lot-expiry workflow is on.
                // All others open the add dialog directly.
                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    ConsoleLogger.infoConsole(getClass(), "Product is Expirable");
                    activity.getLotExpirysForProductBin(product);
                } else {
                    ConsoleLogger.infoConsole(getClass(), "Product is not Expirable");
                    String newInitialSerial = "";
                    // The scanned code is used as the starting serial only when single-unit
                    // put-away scanning is enforced and the activity is in serial-scan mode.
                    // Otherwise the dialog starts with an empty serial.
                    if (AppSettings.isEnforceSingleUnitScanningPutAway()) {
                        if(activity.isScanningSerial)
                            newInitialSerial = getStringParam("ProductIDorUPC", "");
                    }
                    activity.openAddProductToListDialog(product, newInitialSerial, true, BasicAction.Add);
                }
            } else if (getContext() instanceof EditPalletActivity) {
                final EditPalletActivity activity = (EditPalletActivity)getContext();
                final Product product = new Product(basicInfo);

                ConsoleLogger.infoConsole(getClass(), "[context instanceof EditPalletActivity]\n" + product);
                activity.openAddProductToListDialog(product, BasicAction.Add);
            } else if (getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity) {
                final Product product = new Product(basicInfo);
                final Map<String, Object> extras = new HashMap<>();
                extras.put("Product", product);
                // The context itself is passed, and the product travels under the "Product" key.
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_W2W_ADD, extras);
            } else if (getContext() instanceof OneWayTransferActivity) {
                final OneWayTransferActivity activity = (OneWayTransferActivity)getContext();
                final Product product = new Product(basicInfo);
                // The scanned code is kept as an alias, so the transfer line can be matched by
                // what was scanned.
                product.addAlias(getStringParam("ProductIDorUPC"));

                ConsoleLogger.infoConsole(getClass(), basicInfo.toString());
                ConsoleLogger.infoConsole(getClass(), product.toString());

                // The serial-scan rejection runs before the expiry checks, so a product that needs
                // serial scans never reaches the lot lookups.
                if (product.isRequireSerialScan()) {
                    ConsoleLogger.infoConsole(getClass(), "Product isRequireSerialScan and cannot be added to a One Way Transfer.");
                    ToastMaker.makeToastTopError(getContext(), "Product requires serial scan and cannot be added to a One Way Transfer.");
                    return;
                }

                if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    ConsoleLogger.infoConsole(getClass(), "Product is Expirable");
                    // Check request type to see which method will be called.
                    if (activity.getRequestType() == OneWayTransferRequest.OneWayTransferRequestType.TransferOut) {
                        // Transfer-out requests load lot expiries for the product. Every other
                        // request type loads the warehouse's lots instead.
                        activity.getLotExpirysForProduct(product);
                    } else {
                        activity.getWarehouseLots(product);
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "Product is not Expirable");
                    activity.openAddProductDialog(product);
                }
            }
            else if (getContext() instanceof CycleCountBinAuditActivity) {
                final CycleCountBinAuditActivity activity = (CycleCountBinAuditActivity)getContext();
                final Product product = new Product(basicInfo);

                ConsoleLogger.infoConsole(getClass(), basicInfo.toString());
                ConsoleLogger.infoConsole(getClass(), product.toString());

                // The serial is taken from the "SerialNumber" request parameter, not from
                // "ProductIDorUPC".
                activity.addProductToList(product, getStringParam("SerialNumber"));
            }
            else if (getContext() instanceof SerialInfoActivity) {
                final SerialInfoActivity activity = (SerialInfoActivity)getContext();
                final Product product = new Product(basicInfo);
                //  Take the bin name from the scanned serial's info response.
                product.setBinName( PurchaseItemReceiveSerialActivityInstance.getInstance().getPurchaseItemReceiveSerial_getInfoResponse().getBinName() );
                int qtyAvailable    = 0;
                int warehouseID     = 0;
                // The first bin whose name equals the serial's bin supplies quantity and
                // warehouse. Example: bins A(qty 5, warehouse 2) and B(qty 3, warehouse 4) with
                // serial bin "B" give qty 3 and warehouse 4. With no match, both stay 0.
                for (ProductWarehouseBin b : basicInfo.getBins()) {
                    if (b.getBinName().equals(product.getBinName())) {
                        qtyAvailable = b.getQtyAvailable();
                        warehouseID = b.getWarehouseID();
                        break;
                    }
                }
                product.setQtyAvailable(qtyAvailable);
                product.setWarehouseID(warehouseID);
                ConsoleLogger.infoConsole(getClass(), "BinName = " + product.getBinName());
                //  Now, we need to determine who launched this SerialInfoActivity
                String classToLaunch = getStringExtra("ClassToLaunch");
                if (classToLaunch.equals("BinTransferDialogView")) {
                    final Map<String, Object> extras = new HashMap<>();
                    // The Product is wrapped as a ProductWarehouseBin for the bin-transfer dialog.
                    // The scanned serial from the singleton becomes the dialog's initial serial.
                    final ProductWarehouseBin updatedProduct = new ProductWarehouseBin(product);
                    extras.put("Product", updatedProduct);
                    extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());
                    extras.put("InitialSerial", PurchaseItemReceiveSerialActivityInstance.getInstance().getPurchaseItemReceiveSerial_getInfoResponse().getSerialNumber());
                    DialogManager.getInstance().show(activity, DialogManager.DIALOG_BIN_TRANSFER, extras);
                }
                else if (classToLaunch.equals("SkuToSkuTransferActivity")) {
                    final Map<String, Object> extras = new HashMap<>();
                    final ProductWarehouseBin fromProduct = new ProductWarehouseBin(product);
                    extras.put("FromProduct", fromProduct);
                    extras.put("InitialSerial", PurchaseItemReceiveSerialActivityInstance.getInstance().getPurchaseItemReceiveSerial_getInfoResponse().getSerialNumber());
                    // The product becomes the "from" side of a new SKU-to-SKU transfer screen,
                    // which starts with the scanned serial.
                    ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, SkuToSkuTransferActivity.class, extras);
                }
            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault soapFault) {
        //  Special case - in a SkuToSkuTransferActivity with product set type 1 ("from" product),
        //  a fault saying the product has no bins is retried through
        //  WebServiceCaller.getBasicProductInfo instead of being reported.
        if (getContext() instanceof SkuToSkuTransferActivity) {
            // Only set type 1 is intercepted. Faults in other set types or other screens go
            // straight to the base handler.
            if ( ((SkuToSkuTransferActivity)getContext()).getProductSetType() == 1) {
                if (SoapUtils.containsFormattedErrorMsg(soapFault)) {
                    String msg = SoapUtils.parseFormattedErrorMsg(soapFault);
                    // The comparison ignores case but must otherwise match the whole message text
                    // exactly.
                    if (msg.equalsIgnoreCase("Sorry, this product is not associated with any bins!")) {
                        //  This was the special text. Resubmit the lookup via getBasicProductInfo.
                        String productIDOrUPC = getStringParam("ProductIDorUPC");
                        // The return skips the base fault handling, so this message is never shown
                        // to the user. Any other fault reaches super.parseSoapFault below.
                        WebServiceCaller.getBasicProductInfo(getContext(), productIDOrUPC);
                        return;
                    }
                }
            }
        }
        super.parseSoapFault(soapFault);
    }
}

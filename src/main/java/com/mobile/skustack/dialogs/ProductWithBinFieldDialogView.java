/*
 * Shows one product's logo, SKU and UPC and asks for a bin, with a lot/expiry dropdown in some
 * cases, then passes the choice to the activity that opened it. init reads the "product" extra,
 * sets up bin suggestion bubbles, and builds the lot spinner only when the product is expirable,
 * the user's lot expiry workflow is on and the "productSetType" extra is 0. show builds an
 * AlertDialog whose Select button calls select. select checks the lot and bin, then branches on
 * the host activity: sku-to-sku transfer gets the product data, pick-to-light sends an unpick
 * call, and repair work orders add a repair instruction. A camera scan started from the scan icon
 * comes back through onReturnFromCameraScanner and fills the bin field.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class ProductWithBinFieldDialogView extends DialogView {
    /**
     * The 'Bin' EditText.
     */
    private EditText binField = null;
    private Spinner lotExpSpinner;//the drop down menu for LotExpiry values when the product defaults to use one (if it has one)
    private Product product;//the Product
    /**
     * Cached from CurrentUser in init; init and select combine it with product.isExpirable() and
     * productSetType == 0 to decide whether a lot must be chosen.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack = false;


    /**
     * The superclass inflates dialog_product_with_bin_field into this.view, and init is then
     * called here on it. Extras read later include "product" and "productSetType", which is cast
     * to Byte and unboxed whenever the product is expirable and the workflow is on. Pick-to-light
     * also needs "SortBoxItem" and "PicklistID", and repairs need "OriginalProductID" and
     * "WorkOrderItemUnitID".
     */
    public ProductWithBinFieldDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_product_with_bin_field, extras);
        init(this.view);
    }

    public ProductWithBinFieldDialogView(Context context) {
        // Delegates with an empty extras map.
        this(context, new HashMap());
    }

    @Override
    protected void init(View view) {

        //get if the lot expiry workflow is enabled
        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        this.binField = (EditText) this.view.findViewById(R.id.binField);

        // These two buttons are handed to BinSuggestionsBubbleUtils below, which ties them to the
        // bin field for this product.
        FancyButton binSuggestionsBubble1 = (FancyButton) this.view.findViewById(R.id.firstBinBubble);
        FancyButton binSuggestionsBubble2 = (FancyButton) this.view.findViewById(R.id.secondBinBubble);

        ImageView logoView = (ImageView) this.view.findViewById(R.id.logo);
        TextView skuView = (TextView) this.view.findViewById(R.id.skuView);
        TextView upcView = (TextView) this.view.findViewById(R.id.upcView);

        this.lotExpSpinner = (Spinner) this.view.findViewById(R.id.lotExpSpinner);

        TextView messageTextView = (TextView) this.view.findViewById(R.id.messageTextView);


        ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
        // SRC_ATOP keeps the icon's shape but paints it in the primary color.
        ViewUtils.setImageViewColorTint(scanButton,
                context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);


        // Starts a camera scan tagged with TextFieldType "Bin"; onReturnFromCameraScanner is the
        // method here that writes a scanned value into the bin field.
        scanButton.setOnClickListener(view1 -> {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Bin");
            scanBarcodeWithCamera(extras);
        });
        AndroidUtils.closeKeyboard(context);
        // Errors from the cast or the suggestion setup are logged, not rethrown, so the dialog
        // keeps building.
        try {
            this.product = (Product) this.getExtra("product");
            BinSuggestionsBubbleUtils.getInstance().setup(this.product, this.binField, null, binSuggestionsBubble1,
                    binSuggestionsBubble2, null, 0, Integer.MAX_VALUE, false, false, false, 4, true, true);
        } catch (final Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
        final ProductImageLoader piLoader = new ProductImageLoader(R.drawable.round_photo);
        piLoader.displayLogo(this.product, logoView);
        skuView.setText(this.product.getSku());
        upcView.setText(this.product.getUPC());

        // All three conditions must hold for the lot flow, the same guard that select uses. For
        // example, an expirable product with productSetType 1 gets no spinner and the bin field
        // takes focus for typing or scanning. When the guard holds, the spinner is built and any
        // bin already on the product is prefilled.
        if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack && ((Byte) this.getExtra("productSetType")).byteValue() == 0) {
            initLotExpSpinner(product);
            // An empty bin name means nothing to prefill; getBinName() must not return null here.
            if (!product.getBinName().equals("")) {
                ConsoleLogger.infoConsole(getClass(), "this.product.getBinName() != \"\"");
                binField.setText(product.getBinName());
                ConsoleLogger.infoConsole(getClass(), "EditTextUtils.getStringFromEditText(this.binField): " + EditTextUtils.getStringFromEditText(this.binField));
            }
        } else {
            ConsoleLogger.infoConsole(getClass(), "this.binField.requestFocus()");
            this.binField.requestFocus();
        }
        // messagetextview
        if (this.getContext() instanceof PickListPickToLightActivity)
            messageTextView.setVisibility(View.VISIBLE);
    }


    /**
     * Do any work for the 'Select' button.
     */
    public void select() {

        // Read once here and used by every branch below.
        final String bin = EditTextUtils.getStringFromEditText(this.binField);

        //error catch in case the user doesn't select a Lot+Exp value for the original Product if it requires it or a
        // bin name for the destination Product
        if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack && ((Byte) this.getExtra("productSetType")).byteValue() == 0 &&
                lotExpSpinner.getSelectedItem() == null) {
            // The placeholder at spinner position 0 is null, so leaving it selected counts as no
            // lot and stops before any activity or service is called.
            ConsoleLogger.infoConsole(getClass(), "no lot selected");
            Trace.logErrorAndErrorConsole(getContext(), "No lot selected for source product");
            ToastMaker.makeToastTopError(getContext(), context.getString(R.string.no_lot_selected_for_product));
            return;
        }

        //confirm the bin of the selected lot expiry matches the entered bin

        if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry
                && CurrentUser.getInstance().isWarehouseBinEnabled()) {

            // Runs for any host activity whenever warehouse bins are enabled and a real lot is
            // selected: the lot's bin must match the typed bin.
            ProductWarehouseBinLotExpiry lotExpiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
            String binName = lotExpiry.getBinName();
            //get bin name
            String originalBinName = StringUtils.getStringFromEditText(binField);

            // Compared ignoring case, so a typed "a-01" matches a lot in "A-01", while "A-02"
            // shows the error and returns.
            if (!originalBinName.equalsIgnoreCase(binName)) {
                String errorMessage = context.getString(R.string.expiry_date_doesnt_match);
                ToastMaker.error(context, errorMessage);
                //create error message
                StringBuilder err = new StringBuilder();
                err.append(errorMessage);
                err.append(" originalBinName = ");
                err.append(originalBinName);
                err.append(", ");
                err.append("lotExpiryBinSelected = ");
                err.append(binName);

                // The empty anonymous object is the extra argument that the method-name variant of
                // the logger takes.
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), err.toString(), new Object() {
                });
                return;

            }
        }

        // The three-argument setProductData is used only when the lot flow applies and a lot is
        // selected; otherwise the lot is left out.
        if (this.context instanceof SkuToSkuTransferActivity) {
            final SkuToSkuTransferActivity s2s = (SkuToSkuTransferActivity) this.context;
            if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack && ((Byte) this.getExtra("productSetType")).byteValue() == 0 &&
                    lotExpSpinner.getSelectedItem() != null)
                s2s.setProductData(this.product, bin, (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem());
            else
                s2s.setProductData(this.product, bin);
        } else if (this.context instanceof PickListPickToLightActivity) {
            // In pick-to-light the product extra must be a PickListProduct and PicklistID an
            // Integer, which is unboxed by the (int) cast. This local product shadows the field,
            // but the lot checks below still use the field.
            final SortBoxItem sbi = (SortBoxItem) this.extras.get("SortBoxItem");
            final PickListProduct product = (PickListProduct) this.extras.get("product");
            final int pickListID = (int) this.extras.get("PicklistID");

            if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack && ((Byte) this.getExtra("productSetType")).byteValue() == 0 &&
                    lotExpSpinner.getSelectedItem() == null) {
                ConsoleLogger.infoConsole(getClass(), "no lot selected");
                Trace.logErrorAndErrorConsole(getContext(), "No lot selected for source product");
                ToastMaker.makeToastTopError(getContext(), context.getString(R.string.no_lot_selected));
                return;
            }

            // Stays null when no lot is selected or warehouse bins are off, and is sent to the
            // pick call as is.
            ProductWarehouseBinLotExpiry lotExpiryBinSelected = null;
            if (lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry
                    && CurrentUser.getInstance().isWarehouseBinEnabled()) {
                lotExpiryBinSelected = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                // Here the lot's bin is compared, ignoring case, with the user's current pick bin
                // rather than with the typed bin. A lot in "B-07" passes only if the pick bin is
                // also "B-07".
                String binName = lotExpiryBinSelected.getBinName();
                //if the selected bin name doesn't match the pick bin--> error
                if (!binName.equalsIgnoreCase(CurrentUser.getInstance().getPickBinName())) {
                    String errorMessage = context.getString(R.string.expiry_date_not_in_bin);
                    ToastMaker.error(context, errorMessage);
                    //create error message
                    StringBuilder err = new StringBuilder();
                    err.append(errorMessage);

                    err.append("lotExpiryBinSelected = ");
                    err.append(binName);

                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), err.toString(), new Object() {
                    });
                    return;
                }

            }


            // If the sort box's scanned barcode equals the product SKU ignoring case, an empty
            // string is sent. Otherwise the scanned code itself is sent. For example, scanning
            // "abc123" for SKU "ABC123" sends "".
            String sku = sbi.getScannedBarcode().equalsIgnoreCase(product.getSku()) ? "" : sbi.getScannedBarcode();

            // Sent as an Unpick with the typed bin, the selected lot or null, and the sort box's
            // id and related order id.
            WebServiceCaller.pickListPick_byOrderID(this.getContext(), pickListID, sku,
                    product, bin, -1, PickType.Unpick, lotExpiryBinSelected, sbi.getId(), sbi.getRelatedOrderId());

        } else if (this.context instanceof ManageRepairsForWorkOrderActivity) {
            // The repair branch uses the SKU of the product extra and the typed bin. Apart from
            // the shared lot and bin checks above, it does no lot handling. For any other host
            // context, select only validates.
            final String originalProductID = (String) this.extras.get("OriginalProductID");
            final Product product = (Product) this.extras.get("product");
            final int workOrderItemUnitID = (int) this.extras.get("WorkOrderItemUnitID");

            WebServiceCaller.RepairWorkOrderAddRepairInstructionByProductID(this.context,
                    originalProductID, workOrderItemUnitID, product.getSku(), bin);
        }

    }

    @Override
    public void show() {
        // Only the positive button does work, by calling select; Cancel and neutral do nothing in
        // the listener.
        final DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                ProductWithBinFieldDialogView.this.select();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
            }
        };

        final AlertDialog.Builder alert = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        alert.setPositiveButton(context.getString(R.string.select), listener);
        alert.setNegativeButton(context.getString(R.string.Cancel), listener);
        alert.setView(this.view);
        this.dialog = alert.create();
        // The window exists only after create(), so the zoom animation is set on its attributes at
        // this point.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // The keyboard helper here takes an Activity, so it is only called when the dialog's
        // context is one.
        this.dialog.setOnDismissListener(dialog -> {
            if (ProductWithBinFieldDialogView.this.getContext() instanceof Activity)
                AndroidUtils.closeKeyboard((Activity) ProductWithBinFieldDialogView.this.getContext());
        });

        this.dialog.show();
        // Runs after show, with one inner String array for each field in the EditText array; here
        // that is {""} for the single bin field.
        this.initEditTextReadyListener(new EditText[]{this.binField}, new String[][]{
                {""}});
    }

    /**
     * Builds the spinner from the product's own lot list and inserts a null placeholder at index
     * 0. It shows the spinner when the product is expirable and the workflow is on, and hides it
     * otherwise or on any exception. The selection listener is attached in every case.
     */
    private void initLotExpSpinner(Product p) {
        try {
            ConsoleLogger.infoConsole(getClass(), "ProductWithBinFieldDIalogView: initLotExpSpinner(Product p,List<ProductWarehouseBinLotExpiry> lotExpirys) called");

            List<ProductWarehouseBinLotExpiry> lotExpirys = p.getLotExpirys();

            ConsoleLogger.infoConsole(this.getClass(), "initLotExpSpinner: lotExpirys.size: " + lotExpirys.size());


            if (p.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                ConsoleLogger.infoConsole(getClass(), "p.isExpirable()");

                //a null entry at the top acts as the "select lot number" placeholder
                try {
                    // The null is inserted into the list returned by getLotExpirys, so without the
                    // contains check repeated calls on the same list would stack placeholders. If
                    // contains throws, the placeholder is inserted anyway.
                    if (!lotExpirys.contains(null))
                        lotExpirys.add(0, null);
                } catch (final Exception e) {
                    lotExpirys.add(0, null);
                }


                final SpinnerAdapterQuick<ProductWarehouseBinLotExpiry> adapter
                        = new SpinnerAdapterQuick<ProductWarehouseBinLotExpiry>(this.context, lotExpirys) {

                    // With a lot number, a row reads "<MM/yy> (A-01, L42, 10)" as expiry, bin, lot
                    // and quantity available. Without one, the quantity is left out. The null
                    // placeholder shows the select_lot_number string. When the context is the
                    // transfer request progress screen, an empty bin name is replaced by the
                    // warehouse name.
                    @Override
                    public void bindView(final TextView tv, final ProductWarehouseBinLotExpiry obj) {
                        if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                            tv.setText(obj != null ? obj.getLotNumber() != null && obj.getLotNumber().length() > 0 ?
                                    obj.getExpiryDate().toString("MM/yy") + " (" + (obj.getBinName().length() > 0 ? obj.getBinName() : obj.getWarehouseName()) + ", " + obj.getLotNumber() + ", " + obj.getQtyAvailable() + ")" :
                                    obj.getExpiryDate().toString("MM/yy") + " (" + (obj.getBinName().length() > 0 ? obj.getBinName() : obj.getWarehouseName()) + ", " + obj.getLotNumber() + ")" : ProductWithBinFieldDialogView.this.context.getString(R.string.select_lot_number));
                        } else {
                            tv.setText(obj != null ? obj.getLotNumber() != null && obj.getLotNumber().length() > 0 ?
                                    obj.getExpiryDate().toString("MM/yy") + " (" + obj.getBinName() + ", " + obj.getLotNumber() + ", " + obj.getQtyAvailable() + ")" :
                                    obj.getExpiryDate().toString("MM/yy") + " (" + obj.getBinName() + ", " + obj.getLotNumber() + ")" : ProductWithBinFieldDialogView.this.context.getString(R.string.select_lot_number));
                        }
                    }

                    // Drop-down rows use exactly the same formats as the closed spinner in
                    // bindView.
                    @Override
                    public void bindDropDownView(final TextView tv, final ProductWarehouseBinLotExpiry obj) {
                        if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                            tv.setText(obj != null ? obj.getLotNumber() != null && obj.getLotNumber().length() > 0 ?
                                    obj.getExpiryDate().toString("MM/yy") + " (" + (obj.getBinName().length() > 0 ? obj.getBinName() : obj.getWarehouseName()) + ", " + obj.getLotNumber() + ", " + obj.getQtyAvailable() + ")" :
                                    obj.getExpiryDate().toString("MM/yy") + " (" + (obj.getBinName().length() > 0 ? obj.getBinName() : obj.getWarehouseName()) + ", " + obj.getLotNumber() + ")" : ProductWithBinFieldDialogView.this.context.getString(R.string.select_lot_number));
                        } else {
                            tv.setText(obj != null ? obj.getLotNumber() != null && obj.getLotNumber().length() > 0 ?
                                    obj.getExpiryDate().toString("MM/yy") + " (" + obj.getBinName() + ", " + obj.getLotNumber() + ", " + obj.getQtyAvailable() + ")" :
                                    obj.getExpiryDate().toString("MM/yy") + " (" + obj.getBinName() + ", " + obj.getLotNumber() + ")" : ProductWithBinFieldDialogView.this.context.getString(R.string.select_lot_number));
                        }
                    }
                };
                this.lotExpSpinner.setAdapter(adapter);

                if (this.lotExpSpinner != null)
                    this.lotExpSpinner.setVisibility(View.VISIBLE);
                ConsoleLogger.infoConsole(getClass(), "lotExpirys.size() > 0");
            } else {
                if (this.lotExpSpinner != null)
                    this.lotExpSpinner.setVisibility(View.GONE);
                ConsoleLogger.infoConsole(getClass(), "p.isExpirable == false");
            }

        } catch (final Exception e) {
            // On failure the spinner is hidden, but the listener below is still attached.
            Trace.printStackTrace(getClass(), e, "Failed to create the LotExpiry spinner adapter!");
            ConsoleLogger.errorConsole(getClass(), "Failed to create the LotExpiry spinner adapter");
            if (this.lotExpSpinner != null)
                this.lotExpSpinner.setVisibility(View.GONE);
        }
        this.lotExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The positive button is enabled only when a real lot is selected. Selecting the null
            // placeholder at position 0 disables Select, so in the lot flow Select stays off until
            // a lot is chosen.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //populate the bin name if serial is false and the 'auto qty' flag is set

                if (!product.isRequireSerialScan() && AppSettings.isAutoPopulateQtyFieldWhenBinSelected()) {

                    // For the placeholder, an empty ProductWarehouseBinLotExpiry stands in, so the
                    // bin field gets that object's bin name without dereferencing null. This
                    // autofill happens only when the product needs no serial scan and the app's
                    // auto-populate setting is on.
                    ProductWarehouseBinLotExpiry q = null;
                    if (lotExpSpinner.getSelectedItem() != null)
                        q = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                    else
                        q = new ProductWarehouseBinLotExpiry();

                    ConsoleLogger.errorConsole(this.getClass(), "set lot expiry: " + q.getLotNumber());
                    //set the bin name in the editview
                    binField.setText(q.getBinName());
                }

                //enable 'select' button if there is something in this spinner selected
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, lotExpSpinner.getSelectedItem() != null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //disable 'select' button if there is nothing selected
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            }
        });
    }

    /**
     * A non-empty barcode overwrites the bin field. An empty one leaves the field unchanged and
     * shows an error. barcode must not be null.
     */
    public void onReturnFromCameraScanner(String barcode) {
        if (barcode.length() > 0) {
            binField.setText(barcode);
        } else
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    }


}

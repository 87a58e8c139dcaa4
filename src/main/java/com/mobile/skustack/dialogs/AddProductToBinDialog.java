/*
 * A quantity dialog for one product: it shows the product's SKU, UPC and image, collects a
 * quantity, and can also collect a bin, an adjustment reason and a lot/expiry, then hands the
 * entry to whichever activity opened it. The constructor runs init, which fetches the views and
 * decides which fields appear from the hosting activity's type and from AppSettings, then calls
 * setup to fill them from the product. show builds the AlertDialog with Add disabled;
 * setButtonsEnabled and the ready-listeners turn Add back on once the required fields hold usable
 * values. The Add button runs add, which checks the input and branches on the context's type: bin
 * screens call the web service, one-way transfers go to the activity's request, and cycle counts
 * go to the audit activity's list. The lot number, expiry date and lot spinner are inherited
 * state, shared by the quantity watcher, setButtonsEnabled and add.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.InventoryAdjustmentReason;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class AddProductToBinDialog extends ProductActionScanToAddQtyDialog
{

    //FIELDS
    private TextView skuView;
    private TextView upcView;
    private ScrollView scrollView;
    private ImageView logo;
    /**
     * The two bin suggestion bubbles are filled only in a OneWayTransferActivity, through
     * initBinSuggestions; in every other context they are set INVISIBLE.
     */
    protected FancyButton firstBinBubble;
    protected FancyButton secondBinBubble;
    /**
     * Holds the bin field and both bubbles, so hiding it in hideBinFields removes the whole bin
     * row at once.
     */
    protected LinearLayout binFieldAndBubblesLayout;

    private TextInputLayout reasonTextInputLayout;
    private AutoCompleteTextView reasonTextField;
    /**
     * Filled once from the current user's adjustment reasons in setupReasonField; while it stays
     * empty, no autocomplete choices are set and showAdjustmentReasonDropdown does nothing.
     */
    private final List<String> adjustmentReasons = new ArrayList<>();
    private final ProductImageLoader imageLoader = new ProductImageLoader();

    /**
     * The layout and extras go to the parent constructor, and init is then called with the
     * inherited view.
     */
    public AddProductToBinDialog(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_product_bin_qty, extras);
        init(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init(View view)
    {
        ConsoleLogger.infoConsole(getClass(), "AddProductToBinDialog > init");
        super.init(view);
        skuView = (TextView) this.view.findViewById(R.id.skuView);
        upcView = (TextView) this.view.findViewById(R.id.upcView);
        scrollView = (ScrollView) view.findViewById(R.id.mainLayoutScrollView);
        logo = (ImageView) this.view.findViewById(R.id.logo);
        firstBinBubble = (FancyButton) this.view.findViewById(R.id.firstBinBubble);
        secondBinBubble = (FancyButton) this.view.findViewById(R.id.secondBinBubble);
        // Same lookups as the two lines above, assigning the same fields again.
        firstBinBubble = (FancyButton) this.view.findViewById(R.id.firstBinBubble);
        secondBinBubble = (FancyButton) this.view.findViewById(R.id.secondBinBubble);
        binFieldAndBubblesLayout = (LinearLayout) view.findViewById(R.id.binFieldAndBubblesLayout);
        ImageView scanBinButton = (ImageView) view.findViewById(R.id.scanBinButton);
        ViewUtils.setImageViewColorTint(scanBinButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // Tags the camera request as a bin scan with TextFieldType set to Bin; a scanned bin
        // barcode comes back through onReturnFromCameraScannerBinField, which writes it into
        // binField.
        scanBinButton.setOnClickListener(v ->
        {
            Map<String, Object> binExtras = new HashMap<>();
            binExtras.put("TextFieldType", "Bin");
            scanBarcodeWithCamera(binExtras);
        });

        mainLayoutTitle = (TextView) view.findViewById(R.id.mainLayoutTitle);
        lotExpSpinner = (AppCompatSpinner) view.findViewById(R.id.lotExpSpinner);

        reasonTextInputLayout = (TextInputLayout) view.findViewById(R.id.reasonTextInputLayout);
        reasonTextField = (AutoCompleteTextView) view.findViewById(R.id.reasonTextField);
        setupReasonField();
        // A non-focusable reason field still gets the click listener from setupReasonField, so the
        // user can pick a listed reason but cannot type one freely.
        if(!AppSettings.isAllowEditAdjustmentReason())
        {
            reasonTextField.setFocusable(false);
        }

        scanFieldDirectionButton.setVisibility(View.GONE);
        // The bounds span the whole int range, so the arrows can move the quantity below zero,
        // which the negative (down) adjustment paths in add rely on.
        View.OnClickListener arrowListener = new ButtonArrowClickListener(qtyField, Integer.MAX_VALUE, Integer.MIN_VALUE);
        upArrow.setOnClickListener(arrowListener);
        downArrow.setOnClickListener(arrowListener);
        // In a bin cycle count the bin is already fixed, so the bin row is hidden and disabled,
        // and show and setButtonsEnabled then skip the bin requirement.
        if(getContext() instanceof CycleCountBinAuditActivity)
        {
            hideBinFields();
            if(AppSettings.isRequireSerialScanForBinCycleCount() && isRequireSerialScan)
            {
                disableManualQtyInput();
            }
            ConsoleLogger.infoConsole(getClass(), "AddProductToBinDialog > CycleCountBinAuditActivity");
            ConsoleLogger.infoConsole(getClass(), "isEnableLotExpiryWorkflowInSkustack: " + isEnableLotExpiryWorkflowInSkustack);
            ConsoleLogger.infoConsole(getClass(), "isRequireExpirationDate: " + isRequireExpirationDate);
            // The action icon and its menu, which opens the lot/expiry dialog, appear only when
            // the lot/expiry workflow is on and an expiry date is required.
            if(isEnableLotExpiryWorkflowInSkustack && isRequireExpirationDate)
            {
                ConsoleLogger.infoConsole(getClass(), "need to add action menu choices");
                if(actionIcon == null)
                {
                    actionIcon = (ImageView) view.findViewById(R.id.actionIcon);
                }
                actionIcon.setVisibility(View.VISIBLE);
                instantiateActionMenuChoices();
                // Crossing between a positive and a negative qty switches how the lot/expiry is chosen
                qtyField.addTextChangedListener(new TextWatcher()
                {
                    // Quantity as it stood before the current edit, so afterTextChanged can tell
                    // whether the sign flipped.
                    int qtyBeforeChange;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                        String qtyText = EditTextUtils.getStringFromEditText(qtyField);
                        // An empty field or a lone minus sign counts as 0. For example, typing "-"
                        // after clearing "5" gives a before value of 0 and an after value of 0, so
                        // nothing switches until a digit follows.
                        qtyBeforeChange = !qtyText.isEmpty() && !qtyText.equals("-") ? Integer.parseInt(qtyText) : 0;
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        String qtyText = EditTextUtils.getStringFromEditText(qtyField);
                        int newQty;
                        if(!qtyText.isEmpty() && !qtyText.equals("-"))
                        {
                            newQty = Integer.parseInt(qtyText);
                        }
                        else
                        {
                            newQty = 0;
                        }
                        // A move from zero or below to a positive value means stock is being
                        // added: the spinner of existing lots is hidden and the new lot/expiry
                        // entry is offered instead.
                        if(qtyBeforeChange <= 0 && newQty > 0)
                        {
                            hideLotExpirySpinner();
                            setUpForLotExpiryIfRequired();
                            return;
                        }
                        // A move to a negative value (for example "-" then "-3": before 0, after
                        // -3) means stock is taken from an existing lot. The spinner is reloaded,
                        // and the typed expiry, lot and title are cleared so that add falls into
                        // its spinner branch.
                        if(qtyBeforeChange >= 0 && newQty < 0)
                        {
                            hideLotExpiryLayout();
                            initLotExpSpinner(product);
                            setExpiryDate(null);
                            setLotNumber(null);
                            setMainLayoutTitle("");
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                    }
                });
            }
        }
        // setup runs before checkIfBinEnabled, so the ManageBin prefill and lock are applied
        // before the bin row may be hidden.
        setup(product);
        checkIfBinEnabled();
        UpcFocusRequestTimer.start(scanToAddQtyField, 500, 500);
        // Lot/expiry setup runs only for users with warehouse bins enabled; other users never get
        // a lot or expiry from this dialog.
        if(CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            ConsoleLogger.infoConsole(getClass(), "CurrentUser.getInstance().isWarehouseBinEnabled() = " + CurrentUser.getInstance().isWarehouseBinEnabled());
            setUpForLotExpiryIfRequired();
        }
    }

    /**
     * The reason row is shown only when AppSettings requires a reason and the host is
     * ProductWarehouseBinsActivity or ManageBinActivity. Only in that case are the choices loaded
     * and the watcher attached that keeps Add in step with the field. Any exception is traced and
     * the dialog carries on without that setup.
     */
    private void setupReasonField()
    {
        try
        {
            if(AppSettings.isRequireAdjustmentReason() && (getContext() instanceof ProductWarehouseBinsActivity || getContext() instanceof ManageBinActivity))
            {
                reasonTextInputLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                reasonTextInputLayout.setVisibility(View.GONE);
            }
            scrollView.setScrollbarFadingEnabled(!AppSettings.isRequireAdjustmentReason() && ViewUtils.isViewVisible(reasonTextInputLayout));
            if(ViewUtils.isViewVisible(reasonTextInputLayout) && AppSettings.isRequireAdjustmentReason())
            {
                for(InventoryAdjustmentReason reasonModel : CurrentUser.getInstance().getAdjustmentReasons())
                {
                    adjustmentReasons.add(reasonModel.getReason());
                }
                if(!adjustmentReasons.isEmpty())
                {
                    // With a threshold of 1, suggestions start after one typed character; the
                    // click and focus listeners below can also open the full list with nothing
                    // typed.
                    reasonTextField.setThreshold(1); //num of chars to type before dropdown shows
                    EditTextUtils.setAutoCompleteChoices(context, reasonTextField, adjustmentReasons);
                }
                reasonTextField.addTextChangedListener(new ReasonFieldTextWatcher());
            }
            // These listeners are attached whether or not the row is shown;
            // showAdjustmentReasonDropdown stays idle while no reasons were loaded.
            reasonTextField.setOnClickListener(v -> showAdjustmentReasonDropdown());
            reasonTextField.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus)
                {
                    showAdjustmentReasonDropdown();
                }
            });
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void showAdjustmentReasonDropdown()
    {
        // Only show the dropdown if it isn't already showing and there are reasons to pick from
        if(reasonTextField != null && !reasonTextField.isPopupShowing() && !adjustmentReasons.isEmpty())
        {
            reasonTextField.showDropDown();
        }
    }

    /**
     * Only afterTextChanged acts: each edit of the reason re-runs setButtonsEnabled, so clearing
     * the reason disables Add again.
     */
    private class ReasonFieldTextWatcher implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            setButtonsEnabled();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }

    /**
     * <pre>
     * This sets up the parts of the view with the values contained in p.
     * </pre>
     * {@inheritDoc}
     */
    @Override
    protected void setup(final Product p)
    {
        // A single StringBuilder is reused for the SKU and UPC labels, so it is cleared between
        // the two texts.
        StringBuilder sb = new StringBuilder();

        sb.append(this.context.getString(R.string.sku4)).append(p.getSku());
        this.skuView.setText(sb.toString());
        StringUtils.clearStringBuilder(sb);

        sb.append(this.context.getString(R.string.upc)).append(p.getUPC());
        this.upcView.setText(sb.toString());
        imageLoader.setFallback(R.drawable.round_photo);
        imageLoader.displayLogo(this.product, this.logo, null, R.drawable.round_photo);
        ConsoleLogger.infoConsole(getClass(), "setup(p)");
        ConsoleLogger.infoConsole(getClass(), "Sku: " + p.getSku());
        ConsoleLogger.infoConsole(getClass(), "UPC:" + p.getUPC());
        ConsoleLogger.infoConsole(getClass(), p.toString());

        if(this.context instanceof ManageBinActivity)
        {
            if(!p.getBinName().isEmpty())
            {
                // Prefill the binField with the product's bin,
                // otherwise, just let the binField be blank
                this.binField.setText(p.getBinName());
            }

            // Either way, do not allow the user to choose another bin!
            this.binField.setEnabled(false);
            this.binField.setClickable(false);
        }
        // Bubbles are set up only for one-way transfers and hidden for every other host.
        initBinSuggestions(p);

        // A TransferOut request takes stock from existing lots, so the lot spinner is loaded here;
        // add's TransferOut branch reads its selected item.
        if(!OneWayTransferRequestInstance.isNull() && OneWayTransferRequestInstance.getInstance().getResponse().getRequest().getRequestType() == OneWayTransferRequest.OneWayTransferRequestType.TransferOut){
            initLotExpSpinner(p);
        }
    }

    /**
     * The checks run in this order: product present, then the reason if it is required and
     * visible, then a UPC or SKU present. After that it branches on the host activity. Every
     * rejection shows a toast and returns without sending anything, and any exception is traced
     * and shown as a generic error.
     */
    private void add()
    {
        try
        {
            if(this.product == null)
            {
                String msg = this.context.getString(R.string.DialogView_Product_Null_Error);
                Trace.logError(this.context, msg);
                ToastMaker.genericErrorCheckLogFiles(this.context.getString(R.string.Error_Getting_Product_Info));
                return;
            }
            if(AppSettings.isRequireAdjustmentReason())
            {
                ConsoleLogger.infoConsole(getClass(), "adjustment reason is required");
                // The reason is enforced only when its row is visible, so the same setting never
                // blocks hosts that hide the row.
                if(ViewUtils.isViewVisible(reasonTextInputLayout))
                {
                    ConsoleLogger.infoConsole(getClass(), "reason text input layout is visible");
                    if(EditTextUtils.getStringFromEditText(reasonTextField).isEmpty())
                    {
                        ConsoleLogger.infoConsole(getClass(), "reason input is empty");
                        ToastMaker.error(getContext(), this.context.getString(R.string.No_Reason_Entered_Error));
                        return;
                    }
                }
            }
            // Read after the validations; the value may be negative, and each branch below applies
            // its own sign rules.
            int qty = EditTextUtils.getIntValueFromEditText(this.qtyField);
            String bin = StringUtils.getStringFromEditText(this.binField);
            String upc = this.product.getUPC();
            String sku = this.product.getSku();
            // The request needs at least one identifier; either one alone is enough.
            if(upc.isEmpty() && sku.isEmpty())
            {
                ToastMaker.makeToastTop(this.context, this.context.getString(R.string.No_Valid_upc_sku_Error), false);
                return;
            }

            if(this.context instanceof ProductWarehouseBinsActivity || this.context instanceof ManageBinActivity)
            {
                // For expirable products under the lot workflow, an expiry date must already be
                // set by the lot/expiry entry, otherwise only an error toast is shown.
                if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                    if(expiryDate!=null){
                        addProductToBinByBinName(bin, qty, expiryDate, lotNumber);
                    }else{
                        ToastMaker.error(getContext(), this.context.getString(R.string.No_Lot_Number_Selected_Error));
                    }
                }else{
                    addProductToBinByBinName(bin, qty);
                }

            }
            else if(this.context instanceof OneWayTransferActivity)
            {
                OneWayTransferActivity activity = (OneWayTransferActivity) this.context;
                // TransferOut takes stock from a lot chosen in the spinner. The non-TransferOut
                // branch below uses the typed lot and expiry instead.
                if(activity.getRequestType() == OneWayTransferRequest.OneWayTransferRequestType.TransferOut)
                {

                    // check the value of qty
                    if(qty < 0)
                    {
                        ConsoleLogger.infoConsole(getClass(), "Qty is " + qty + ", Cannot transfer out negative qty.");
                        ToastMaker.error(getContext(), this.context.getString(R.string.Qty) + qty + this.context.getString(R.string.Cannot_Transfer_Neg_Qty_Error));
                        return;
                    }

                    // remember the input from the user
                    String lotNumber = "";
                    DateTime expiryDate = null;
                    ProductWarehouseBinLotExpiry model = null;
                    // lotNumber and expiryDate here are locals that hide the inherited fields, so
                    // only the spinner selection is used in this branch.
                    if(lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry)
                    {
                        model = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                        expiryDate = model.getExpiryDate();
                        lotNumber = model.getLotNumber();
                    }

                    if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                        if(model!=null){
                            // The transfer quantity cannot exceed what the chosen lot holds. For
                            // example, a lot with 3 available and a qty of 5 gives an error, and
                            // nothing is added.
                            if(model.getQtyAvailable() < qty){
                                ToastMaker.error(getContext(), this.context.getString(R.string.Up_Adjustment_Unavailable_Error) + qty + this.context.getString(R.string.But_Only) + model.getQtyAvailable() + this.context.getString(R.string.Is_Available));
                            } else {
                                activity.addProductToRequest(sku, qty, bin, lotNumber, expiryDate);
                            }
                        }else{
                            ToastMaker.error(getContext(), this.context.getString(R.string.Forgot_Expiry_Date_Error));
                            Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.", new Object(){});
                        }
                    }else{
                        activity.addProductToRequest(sku, qty, bin);
                    }


                }
                else
                {

                    // check the value of qty
                    if(qty < 0)
                    {
                        ConsoleLogger.infoConsole(getClass(), "Qty is " + qty + ", Cannot transfer out negative qty.");
                        ToastMaker.error(getContext(), this.context.getString(R.string.Qty) + qty + this.context.getString(R.string.Cannot_Transfer_Neg_Qty_Error));
                        return;
                    }

                    // Lot details are sent only when warehouse bins are enabled and the product is
                    // expirable under the workflow; every other case adds by SKU, quantity and bin
                    // alone.
                    if(CurrentUser.getInstance().isWarehouseBinEnabled())
                    {
                        if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                            if(expiryDate!=null){
                                activity.addProductToRequest(sku, qty, bin, lotNumber, expiryDate);
                            }else{
                                ToastMaker.error(getContext(), this.context.getString(R.string.No_Lot_Number_Selected_Error));
                            }
                        }else{
                            activity.addProductToRequest(sku, qty, bin);
                        }
                    }
                    else
                    {
                        activity.addProductToRequest(sku, qty, bin);
                    }
                }
            } else if(getContext() instanceof CycleCountBinAuditActivity){
                CycleCountBinAuditActivity cycleCountBinAuditActivity = (CycleCountBinAuditActivity) getContext();
                ConsoleLogger.infoConsole(getClass(), "AddProductToBinDialog > add > getContext() instanceof CycleCountBinAuditActivity");

                // The entered qty is a signed adjustment to the product's available quantity. For
                // example, 4 available and a qty of -6 gives -2, which is rejected; a qty of -3
                // gives 1, which goes on.
                int newQty = product.getQtyAvailable()+qty;
                if(newQty<0){
                    ConsoleLogger.infoConsole(getClass(),"Total qty cannot be negative.");
                    ToastMaker.error(getContext(), this.context.getString(R.string.Total_Qty_Neg_Error));

                }else if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                    // A set expiry date comes from the positive-quantity path, where a new lot is
                    // entered. It is recorded with the product's bin and the current user's
                    // warehouse.
                    if(expiryDate!=null){
                        ProductWarehouseBinLotExpiry model = new ProductWarehouseBinLotExpiry(
                                product.getSku(),
                                product.getUPC(),
                                product.getBinID(),
                                product.getBinName(),
                                CurrentUser.getInstance().getWarehouseID(),
                                expiryDate,
                                lotNumber,
                                qty
                        );
                        cycleCountBinAuditActivity.addProductWarehouseBinLotExpiryToList(product, model);
                    }else{
                        // With no typed expiry, the adjustment must target an existing lot picked
                        // in the spinner, which the quantity watcher loads once the qty turns
                        // negative.
                        if(lotExpSpinner.getSelectedItem() != null && lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry)
                        {
                            ProductWarehouseBinLotExpiry model = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                            if(model!=null){

                                // Compares the size of the removal with the lot's stock. For
                                // example, qty -5 against 3 available gives 3 < 5, so it is
                                // invalid: the dialog is dismissed and the saved dialog instance
                                // is cleared.
                                if(model.getQtyAvailable()<qty*-1){
                                    ConsoleLogger.infoConsole(getClass(), "INVALID qty for negative adjustment");
                                    ToastMaker.error(getContext(), this.context.getString(R.string.Down_Adjustment_Unavailable_Error)+qty+this.context.getString(R.string.But_Only)+model.getQtyAvailable()+this.context.getString(R.string.Is_Available));
                                    dialog.dismiss();
                                    ProductProgressQtyDialogInstance.clear();


                                }else{
                                    ConsoleLogger.infoConsole(getClass(), "VALID qty for negative adjustment");
                                    // Copies the selected lot's identity but carries the entered
                                    // signed qty, so the list records the adjustment amount rather
                                    // than the lot's stock.
                                    ProductWarehouseBinLotExpiry v = new ProductWarehouseBinLotExpiry(
                                            model.getSku(),
                                            model.getUPC(),
                                            model.getBinID(),
                                            model.getBinName(),
                                            model.getWarehouseID(),
                                            model.getExpiryDate(),
                                            model.getLotNumber(),
                                            qty
                                    );
                                    cycleCountBinAuditActivity.addProductWarehouseBinLotExpiryToList(product, v);
                                }
                            }else{
                                ToastMaker.error(getContext(), this.context.getString(R.string.Selected_Lot_Number_Invalid_Error));
                                ConsoleLogger.infoConsole(getClass(), "Oops, selected lot number is not valid!");
                            }
                        }else{
                            ToastMaker.error(getContext(), this.context.getString(R.string.No_Lot_Number_Selected_Error));
                        }
                    }

                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), this.context, e);
            ToastMaker.makeToastTopError(context, context.getString(R.string.genericErrorMsg_CheckLogFilesForDetails));
        }

    }

    /**
     * Users without warehouse bins never see or need a bin field.
     */
    private void checkIfBinEnabled()
    {
        if(!CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            hideBinFields();
        }
    }

    /**
     * Disabling binField matters beyond the view: show and setButtonsEnabled both stop requiring a
     * bin once it is disabled.
     */
    private void hideBinFields()
    {
        this.binFieldAndBubblesLayout.setVisibility(View.GONE);
        this.binField.setEnabled(false);
        this.firstBinBubble.setVisibility(View.INVISIBLE);
        this.firstBinBubble.setEnabled(false);
        this.secondBinBubble.setVisibility(View.INVISIBLE);
        this.secondBinBubble.setEnabled(false);
    }

    /**
     * Only a positive quantity reaches the web service, and the reason is sent as typed, possibly
     * empty. Zero is rejected the same way as negatives: a qty of 0 shows the can't-add error and
     * is logged.
     */
    private void addProductToBinByBinName(String bin, int qty)
    {
        String option = this.product.getSkuOrUpc();
        String reason = getReason();
    	if(qty > 0)
    	{
    		WebServiceCaller.warehouseBin_AddProduct(this.context, option, bin, qty, reason);
    	}
    	else
    	{
            ToastMaker.error(getContext(), this.context.getString(R.string.Cant_Add_Neg_Qty_Error));
    		Trace.logError(getContext(), "You can not add a negative qty to a bin. qty = " + qty);
    	}
    }

    /**
     * Same rule as the overload above; this one also sends the lot number and expiry date to the
     * service.
     */
    private void addProductToBinByBinName(String bin, int qty, DateTime expiryDate, String lotNumber)
    {
        String option = this.product.getSkuOrUpc();
        String reason = getReason();
        if(qty > 0)
        {
            WebServiceCaller.warehouseBin_AddProduct(this.context, option, bin, qty, reason, expiryDate, lotNumber);
        }
        else
        {
            ToastMaker.error(getContext(), this.context.getString(R.string.Cant_Add_Neg_Qty_Error));
            Trace.logError(getContext(), "You can not add a negative qty to a bin. qty = " + qty);
        }
    }

    private void initBinSuggestions(Product p)
    {
        ConsoleLogger.infoConsole(getClass(), "initBinSuggestions");
        // The scan field is handed to the helper before setup runs, and the bubbles stay INVISIBLE
        // for every other host.
        if(context instanceof OneWayTransferActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "displayBinBubbles");
            BinSuggestionsBubbleUtils.getInstance().setScanToAddQtyField(scanToAddQtyField);
            BinSuggestionsBubbleUtils.getInstance().setup(p, binField, qtyField, firstBinBubble, secondBinBubble, null, 0, Integer.MAX_VALUE, false, false, false, View.INVISIBLE, true, true);
        } else
        {
            firstBinBubble.setVisibility(View.INVISIBLE);
            secondBinBubble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the reason text even when the reason row is hidden; in that case it is usually
     * empty.
     */
    private String getReason() {
        return EditTextUtils.getStringFromEditText(this.reasonTextField);
    }

    /**
     * descriptions, icons and action values are parallel lists that PopupMenuItem.createList pairs
     * by index. ExpirationDate is the only entry, and it is added only when an expiry date is
     * required, so the menu may have no items. The popup is anchored to actionIcon.
     */
    @Override
    protected void instantiateActionMenuChoices()
    {
        List<String> descriptions = new ArrayList<>();
        List<IconData> iconsIDs = new ArrayList<>();
        List<Integer> actionValues = new ArrayList<>();
        if(isRequireExpirationDate)
        {
            iconsIDs.add(new IconData(R.drawable.ic_calendar_clock, ResourceUtils.getColor(R.color.colorPrimary)));
            descriptions.add(ProductActionScanToAddQtyDialogMenuAction.ExpirationDate.getDescription());
            actionValues.add(ProductActionScanToAddQtyDialogMenuAction.ExpirationDate.getValue());

        }

        List<PopupMenuItem> actionMenuItems = PopupMenuItem.createList(descriptions, iconsIDs, actionValues);
        actionMenuPopupWrapper = new PopupMenuWrapper(context, view.findViewById(R.id.actionIcon), actionMenuItems);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // The item id is the action value stored when the menu was built, so fromValue maps it
        // back to the choice.
        ProductActionScanToAddQtyDialogMenuAction choice = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());
        // The dialog state is saved before another dialog may be opened over it.
        saveInstance();
        switch(choice)
        {
            case ExpirationDate:{
                ConsoleLogger.infoConsole(getClass(), "ExpirationDate");
                // The lot/expiry dialog opens only when earlier scans put ScannedLotExpirys into
                // the extras; otherwise a warning is shown.
                if(extras.containsKey("ScannedLotExpirys")){
                    DialogManager.getInstance().show(context, DialogManager.DIALOG_Lot_Expiry, extras);
                }else{
                    ToastMaker.warning(context.getString(R.string.Not_Lot_Numbers_Scanned_Error));
                }

                break;
            }
            default:
                break;
        }
        return true;
    }

    // SCANNING
    public void onReturnFromCameraScannerBinField(String barcode)
    {
    	// An empty scan leaves binField unchanged and shows a toast and a trace instead.
    	if(barcode.isEmpty())
    	{
    		ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
    		return;
    	}
        this.binField.setText(barcode);
    }

    @Override
    public void show()
    {
        // The positive handler calls add and then always dismisses, so the dialog closes even when
        // add only shows an error toast.
        DialogClickListener listener = new DialogClickListener(){

            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                AddProductToBinDialog.this.add();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(this.context.getString(R.string.Add), listener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
        builder.setView(this.view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();
        // Add starts disabled; the ready-listener set up below and setButtonsEnabled enable it
        // once the required fields are filled.
        this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

        // The list of required fields depends on whether a bin can be edited and whether a reason
        // is required and shown. Each inner stringsToDisable array lines up by index with the
        // EditText array: bin and reason list only the empty string, and qty lists "0" and empty.
        if(this.binField.isEnabled())
        {
            if(AppSettings.isRequireAdjustmentReason() && ViewUtils.isViewVisible(reasonTextInputLayout))
            {
                String[][] stringsToDisable = new String[][]{{""}, {"0", ""}, {""}};
                this.initEditTextReadyListenerSensitive(new EditText[]{this.binField, this.qtyField, this.reasonTextField}, stringsToDisable);
            }
            else
            {
                // call initTextReadyListener on 2 EditText fields.
                String[][] stringsToDisable = new String[][]{{""}, {"0", ""}};
                this.initEditTextReadyListenerSensitive(new EditText[]{this.binField, this.qtyField}, stringsToDisable);
            }
        }
        else
        {
            if(AppSettings.isRequireAdjustmentReason() && ViewUtils.isViewVisible(reasonTextInputLayout))
            {
                String[][] stringsToDisable = new String[][]{{"0", ""}, {""}};
                this.initEditTextReadyListenerSensitive(new EditText[]{this.qtyField, this.reasonTextField}, stringsToDisable);
            }
            else
            {
                // Just call initTextReadyListener on the qtyField
                String[][] stringsToDisable = new String[][]{{"0", ""}};
                this.initEditTextReadyListenerSensitive(new EditText[]{this.qtyField}, stringsToDisable);
            }
        }
        // The back key goes through closeLayout instead of dismissing the dialog directly.
        setOnBackKeyListener(this::closeLayout);
    }

    /**
     * The conditions are checked in order, and the first one that fails disables Add. A bin is
     * required only while binField is enabled, then a qty other than empty or "0" (so "-3"
     * passes), then a reason if it is shown and required. Last comes the lot check for expirable
     * products under the workflow.
     */
    @Override
    public void setButtonsEnabled()
    {
        ConsoleLogger.infoConsole(getClass(), "setButtonsEnabled() called!");
        if(this.binField.isEnabled() && !(this.binField.length() > 0))
        {
            ConsoleLogger.infoConsole(getClass(), "NOT this.binField.length() > 0");
            this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
        }
        else if(!(this.qtyField.length() > 0 && !EditTextUtils.getStringFromEditText(this.qtyField, "").equals("0")))
        {
            ConsoleLogger.infoConsole(getClass(), "NOT this.qtyField.length() > 0 && !EditTextUtils.getStringFromEditText(this.qtyField, \"\").equals(0)");
            this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
        }
        else if(ViewUtils.isViewVisible(reasonTextInputLayout) && AppSettings.isRequireAdjustmentReason() && !(reasonTextField.length() > 0))
        {
            ConsoleLogger.infoConsole(getClass(), "ViewUtils.isViewVisible(reasonTextInputLayout) && AppSettings.isRequireAdjustmentReason() && reasonTextField.length() == 0");
            this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
        }else
        {
            if(product.isExpirable() && isEnableLotExpiryWorkflowInSkustack){
                // A typed lot and expiry both being set is enough to enable Add. Otherwise spinner
                // position 0 counts as no lot chosen and keeps Add disabled, while any later
                // position, or no spinner at all, enables it.
                if(this.lotNumber!=null && this.expiryDate!=null){
                    ConsoleLogger.infoConsole(getClass(), "this.lotNumber != null && this.expiryDate != null");
                    this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
                }else if(this.lotExpSpinner!=null && this.lotExpSpinner.getSelectedItemPosition() == 0){
                    ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner != null && this.lotExpSpinner.getSelectedItemPosition() == 0");
                    this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                }else{
                    this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
                }
            }else{
                this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            }
        }
    }

}

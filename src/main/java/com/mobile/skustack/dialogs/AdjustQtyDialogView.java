/*
 * A dialog that adjusts a product's quantity by a signed amount, or sets it outright, depending on
 * AppSettings.isUpdateQtyViaAdjustment(). The constructor calls init(), which wires the views and
 * a live "new qty" preview and then calls setup() to fill the product labels; it then builds the
 * popup menu. show() builds the AlertDialog and attaches watchers that re-run setButtonsEnabled()
 * on each edit. A positive click may first ask to confirm a large quantity, then calls
 * saveInstance() and adjust(). adjust() validates the reason, overflow and lot/expiry, then calls
 * a WebServiceCaller method for either the warehouse-bin or the plain product path.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.InventoryAdjustmentReason;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ProductTransferUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on the scan-to-add-qty dialog base, whose fields (product, qtyField, arrows, serials,
 * lot/expiry state, dialog) are used throughout.
 */
public class AdjustQtyDialogView extends
        ProductActionScanToAddQtyDialog {

    private ScrollView scrollView;

    private TextView skuView;
    private TextView upcView;
    private TextView nameView;

    private EditText currentQtyTextField;
    private TextView newQtyView;
    private TextInputLayout reasonTextInputLayout;
    private AutoCompleteTextView reasonTextField;

    /**
     * The product's available qty, captured once in init(); it is the baseline for the preview,
     * the colour threshold and the overflow check.
     */
    private int currentQty;

    /**
     * Loads the product image into the logo view, with a round photo drawable as the fallback.
     */
    private final ProductImageLoader imageLoader = new ProductImageLoader();

    /**
     * Reason strings taken from the current user's adjustment reasons; they stay empty unless a
     * reason is required, which also keeps the dropdown from opening.
     */
    private final List<String> adjustmentReasons = new ArrayList<>();

    public AdjustQtyDialogView(final Context context) {
        this(context, new HashMap<>());
    }

    public AdjustQtyDialogView(final Context context,
                               final Map<String, Object> params) {
        // The base constructor inflates the layout into view, which init() and
        // instantiateActionMenuChoices() then read.
        super(context, R.layout.dialog_adjust_qty, params);
        // init must run before the menu is built, because instantiateActionMenuChoices() looks up
        // the action icon inside the same view.
        init(view);
        instantiateActionMenuChoices();
    }

    @Override
    protected void init(final View view) {
        // The base init runs first; qtyField, upArrow, downArrow and product are used below only
        // after it.
        super.init(view);

        this.skuView = view.findViewById(R.id.skuView);
        this.upcView = view.findViewById(R.id.upcView);
        this.nameView = view.findViewById(R.id.nameView);
        this.scrollView = view.findViewById(R.id.scrollView);
        this.currentQtyTextField = view.findViewById(R.id.currentQtyTextField);
        this.reasonTextInputLayout = view.findViewById(R.id.reasonTextInputLayout);
        this.reasonTextField = view.findViewById(R.id.reasonTextField);

        // Kept locally only so that its hint can be changed to "set physical" in set mode further
        // down.
        final TextInputLayout textInputLayoutForQuantityEditText = view.findViewById(R.id.textInputLayout2);

        this.lotExpSpinner = view.findViewById(R.id.lotExpSpinner);
        final ImageView logo = view.findViewById(R.id.logo);

        imageLoader.setFallback(R.drawable.round_photo);
        imageLoader.displayLogo(
                this.product,
                logo,
                null,
                R.drawable.round_photo);

        newQtyView = view.findViewById(R.id.newQtyView);
        // Reuses an action icon already set by the base class and looks it up only when none was
        // set.
        if (this.actionIcon == null) {
            this.actionIcon = view.findViewById(R.id.actionIcon);
        }
        // Read before setupReasonField() and the watcher, so the preview always adds to the qty
        // shown when the dialog opened.
        this.currentQty = this.product.getQtyAvailable();

        setupReasonField();
        // When editing reasons is not allowed, the field cannot take keyboard focus, leaving the
        // dropdown as the only input.
        if (!AppSettings.isAllowEditAdjustmentReason()) {
            this.reasonTextField.setFocusable(false);
        }

        // Tracks the sign of the entered qty across each edit, to swap the lot/expiry UI and to
        // refresh the new-qty preview.
        this.qtyField.addTextChangedListener(new TextWatcher() {
            // Value of the field just before the current edit, written in beforeTextChanged and
            // read in afterTextChanged.
            int qtyBeforeChange;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                final String qtyInput = EditTextUtils.getStringFromEditText(qtyField);
                final int qtyBeforeChange;
                // A lone minus sign counts as zero, so typing "-" and then "-3" is seen as a move
                // from 0 to -3.
                if (qtyInput.isEmpty() || qtyInput.equals("-")) {
                    qtyBeforeChange = 0;
                } else {
                    qtyBeforeChange = ValueParser.parseInt(qtyInput, 0);
                }

                // Copies the local value into the field that afterTextChanged reads, since the
                // local declaration shadows it.
                this.qtyBeforeChange = qtyBeforeChange;
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // When the sign of the qty changes, switch between entering a new lot/exp. date (positive qty)
                // and selecting an existing lot/exp. date (negative qty).
                final String qtyInput = EditTextUtils.getStringFromEditText(qtyField);
                ConsoleLogger.infoConsole(getClass(), "afterTextChanged! qtyInput = " + qtyInput);

                final int qtyAfterChange;
                if (qtyInput.isEmpty() || qtyInput.equals("-")) {
                    qtyAfterChange = 0;
                } else {
                    qtyAfterChange = ValueParser.parseInt(qtyInput, 0);
                }

                // came from a zero or negative qty to a POSITIVE QTY
                if (this.qtyBeforeChange <= 0 && qtyAfterChange > 0) {

                    // Reached on a move from zero or below to above zero, e.g. "0" to "5": the
                    // existing-lot spinner gives way to fresh lot/expiry entry.
                    hideLotExpirySpinner();                     // hide the spinner
                    setUpForLotExpiryIfRequired();              // show the reusable catch-all lot num / exp. date input
                }
                // came from POSITIVE QTY to NEGATIVE QTY
                else if (this.qtyBeforeChange >= 0 && qtyAfterChange < 0) {

                    // Reached on a move from zero or above to below zero, e.g. "0" to "-2": the
                    // entered lot/expiry is hidden and cleared, and a lot is picked from the
                    // spinner instead.
                    hideLotExpiryLayout();          // hide the default lot# / expiration date data
                    initLotExpSpinner(product);     // show the lot # / expiration date title and spinner

                    // clear any entered lot / exp. date
                    setExpiryDate(null);
                    setLotNumber(null);

                    // clear the title overlying over lot num / exp. date views
                    setMainLayoutTitle("");

                }

                // An emptied field leaves the previous preview text in place.
                if (editable != null && editable.length() > 0) {

                    // In adjust mode the preview is current plus entered: with currentQty 12 and
                    // input -3 it shows the new_equals prefix followed by 9.
                    if (AppSettings.isUpdateQtyViaAdjustment()) {
                        final int adjust = ValueParser.parseInt(editable.toString(), 0);
                        ConsoleLogger.infoConsole(getClass(), "s != null! value = " + adjust);
                        final int n = currentQty + adjust;
                        final String newPrefix = Skustack.getContext().getString(R.string.new_equals);
                        newQtyView.setText(newPrefix + n);
                        ViewUtils.changeTextViewColorBasedOnThreshold(n, currentQty, newQtyView);
                    }
                    else {
                        // In set mode the entered number is itself the new qty; the colour is
                        // still judged against currentQty.
                        final int n = ValueParser.parseInt(editable.toString(), 0);
                        final String newPrefix = Skustack.getContext().getString(R.string.new_equals);
                        newQtyView.setText(newPrefix + n);
                        ViewUtils.changeTextViewColorBasedOnThreshold(n, currentQty, newQtyView);
                    }

                }
            }
        });

        // The arrow buttons step qtyField, bounded by the default adjust/physical limit setting
        // and Integer.MIN_VALUE, so negative amounts can be reached.
        final ButtonArrowClickListener listener = new ButtonArrowClickListener(
                this.qtyField,
                AppSettings.getDefaultAdjustPhysicalLimit(),
                Integer.MIN_VALUE
        );
        upArrow.setOnClickListener(listener);
        downArrow.setOnClickListener(listener);

        // Runs after the watcher is attached, so the qty text that setup() writes already updates
        // the preview.
        setup(product);

        // Only the hint changes between modes; the field and its parsing are the same.
        if (!AppSettings.isUpdateQtyViaAdjustment()) {
            textInputLayoutForQuantityEditText.setHint(getContext().getString(R.string.set_physical));
        }

        // Enforce Serial Number Scanning if required.
        setupForSerialScanningIfRequired();
    }

    /**
     * Opens the reason suggestions on click or focus, but only if the field exists, the popup is
     * not already open and there are reasons to show.
     */
    private void showAdjustmentReasonDropdown() {
        if (this.reasonTextField != null &&
                !this.reasonTextField.isPopupShowing() &&
                !this.adjustmentReasons.isEmpty()) {
            this.reasonTextField.showDropDown();
        }
    }


    /**
     * Shows the reason input only when a reason is required and loads the user's reasons as
     * autocomplete choices; any exception is logged and the rest of the setup is skipped.
     */
    private void setupReasonField() {
        try {

            final boolean isRequireAdjustmentReason = AppSettings.isRequireAdjustmentReason();

            // The reason layout's visibility is later read by adjust() and setButtonsEnabled() to
            // decide whether a reason must be entered.
            this.reasonTextInputLayout.setVisibility(
                    isRequireAdjustmentReason ? View.VISIBLE : View.GONE
            );
            // With the reason field shown the dialog is taller, so scrollbar fading is turned off
            // to keep the scrollbar visible.
            this.scrollView.setScrollbarFadingEnabled(!isRequireAdjustmentReason);

            if (ViewUtils.isViewVisible(this.reasonTextInputLayout)) {
                if (isRequireAdjustmentReason) {

                    // Each reason object contributes only its text; repeated calls would append
                    // duplicates, since the list is never cleared.
                    for (InventoryAdjustmentReason reason : CurrentUser.getInstance().getAdjustmentReasons()) {
                        adjustmentReasons.add(reason.getReason());
                    }

                    if (!adjustmentReasons.isEmpty()) {
                        // A threshold of one means suggestions appear after the first typed
                        // character.
                        this.reasonTextField.setThreshold(1);
                        EditTextUtils.setAutoCompleteChoices(context, this.reasonTextField, adjustmentReasons);
                    }
                }
            }

            // These listeners are attached whether or not the field is shown;
            // showAdjustmentReasonDropdown does nothing while the list is empty.
            this.reasonTextField.setOnClickListener(v -> showAdjustmentReasonDropdown());
            this.reasonTextField.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showAdjustmentReasonDropdown();
                }
            });
        } catch (Exception e) {
            // Failures are logged rather than thrown so the dialog can still be built.
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Fills the SKU, UPC and optional name labels, shows currentQty read-only and primes qtyField
     * with 0 or with the saved progress qty.
     */
    @Override
    protected void setup(final Product product) {

        ConsoleLogger.infoConsole(getClass(), "AdjustQtyDialog.setup() called!");

        // One builder is reused for each label and is cleared between uses.
        StringBuilder strB = new StringBuilder();
        strB.append(context.getString(R.string.sku4));
        strB.append(this.product.getSku());
        this.skuView.setText(strB.toString());

        StringUtils.clearStringBuilder(strB);
        strB.append(context.getString(R.string.upc));
        String upc = this.product.getUPC();
        strB.append(upc);
        this.upcView.setText(strB.toString());

        StringUtils.clearStringBuilder(strB);

        // The name is shown only when the dialog is opened from one of these two activities and
        // the display setting is on.
        if (context instanceof ProductWarehouseBinsActivity
                ||
                context instanceof ManageBinActivity) {
            if (AppSettings.isDisplayNameInAdjustTransferDialog()) {
                strB.append(context.getString(R.string.name));
                // In ProductWarehouseBinsActivity the name comes from that screen's singleton
                // product info; otherwise it comes from the product itself.
                strB.append(
                        (context instanceof ProductWarehouseBinsActivity) ?
                                ProductWarehouseBinsActivityInstance.getInstance().getBasicProductInfo().getProductName() :
                                this.product.getName()
                );
                nameView.setText(strB.toString());

                if (nameView != null) {
                    // getLayout() is null until the view has been laid out, in which case no
                    // long-press handler is added.
                    final Layout layout = nameView.getLayout();
                    if (layout != null) {
                        final int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Check if the very last line of text is ellipsized
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                // Only when the last line is cut off does a long press show the
                                // full product name in a toast.
                                nameView.setOnLongClickListener(v -> {
                                    ToastMaker.makeShortToast(product.getName());
                                    return true;
                                });
                            }
                        }
                    }
                }
            }
        }

        // Shown only for reference; it is disabled and not clickable so the baseline cannot be
        // edited.
        this.currentQtyTextField.setText(String.valueOf(this.currentQty));
        this.qtyField.setText(String.valueOf(0));

        this.currentQtyTextField.setEnabled(false);
        this.currentQtyTextField.setClickable(false);

        // When a saved progress instance exists, its qty replaces the 0 and the positive button is
        // enabled straight away.
        if (!ProductProgressQtyDialogInstance.isNull()) {
            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getQtyInField() = " + ProductProgressQtyDialogInstance.getInstance().getQtyInField());
            this.qtyField.setText(String.valueOf(ProductProgressQtyDialogInstance.getInstance().getQtyInField()));
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
        }
    }

    /**
     * Instantiates choices that will display in the 3-dot popup menu
     */
    @Override
    protected void instantiateActionMenuChoices() {

        // The three lists run in parallel, so each index pairs an icon, a label and an action
        // value.
        final List<String> choices                  = new ArrayList<>();
        final List<IconData> iconDatas              = new ArrayList<>();
        final List<Integer>  actionMenuActionValues = new ArrayList<>();

        iconDatas.add(new IconData(R.drawable.ic_swap_arrows, context.getResources().getColor(R.color.colorPrimary)));
        choices.add(ProductActionScanToAddQtyDialogMenuAction.ToggleTransfer.getDescription());
        actionMenuActionValues.add(ProductActionScanToAddQtyDialogMenuAction.ToggleTransfer.getValue());

        // The serials entry sits between transfer and reset only when serial scanning is required.
        if (isRequireSerialScan) {
            iconDatas.add(new IconData(R.drawable.action_barcode, context.getResources().getColor(R.color.colorPrimary)));
            choices.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getDescription());
            actionMenuActionValues.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getValue());
        }

        iconDatas.add(new IconData(R.drawable.ic_file_undo, context.getResources().getColor(R.color.colorPrimary)));
        choices.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
        actionMenuActionValues.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());

        // Instantiate menu items.
        final List<PopupMenuItem> popupMenuItems = PopupMenuItem.createList(choices, iconDatas, actionMenuActionValues);

        // Instantiate a popup menu for the actionIcon on the AdjustQtyDialog's view
        View popupMenuTriggerView;
        // The popup hangs off the action icon found in this dialog's own view.
        popupMenuTriggerView = view.findViewById(R.id.actionIcon);
        actionMenuPopupWrapper = new PopupMenuWrapper(context, popupMenuTriggerView, popupMenuItems);
    }

    /**
     * When a menu item (transfer, serials list or reset) is selected from the 3-dot menu
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        // The item id is turned back into a menu action, so it must equal one of the action values
        // added in instantiateActionMenuChoices().
        final ProductActionScanToAddQtyDialogMenuAction action = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());

        ConsoleLogger.infoConsole(getClass(), "onMenuItemClick [1]");
        ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + item.getOrder());
        ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + item.getItemId());
        ConsoleLogger.infoConsole(getClass(), "action = " + (action != null ? action.name() : "null"));

        // Save the dialog's qty, lot etc.
        saveInstance();

        // saveInstance() runs first, so the qty, lot and other entries are stored whichever action
        // follows, including the switch to the transfer dialog.
        switch (action) {
            case ResetDialog:
                resetDialog();
                break;
            case ToggleTransfer:
                // This dialog is dismissed before the transfer dialog opens, and that dialog is
                // posted 10 ms later on a Handler.
                dismiss();
                // Open the transfer dialog shortly after this one has been dismissed.
                new Handler().postDelayed(() -> ProductTransferUtils.openTransferDialog(context, this.product), 10);
                break;
            case SerialsList:
                ConsoleLogger.infoConsole(getClass(), "SerialsList");
                openSerialsListDialog();
                break;
            // This action only logs and changes nothing.
            case ExpirationDate:
                ConsoleLogger.infoConsole(getClass(), "ExpirationDate");
                break;
        }

        return true;
    }


    /**
     * Validates the input and sends it to the server: the warehouse-bin path goes by bin name and
     * may carry lot/expiry and a reason, while the product path goes by SKU. An early return
     * leaves the dialog state as it is.
     */
    private void adjust() {

        final int serialsCount = this.serials.size();
        ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);

        // With no serials the array stays empty and is still sent, so callers always get a
        // non-null array.
        String[] serialsArray = new String[serialsCount];
        if (serialsCount > 0) {
            serialsArray = CollectionConversion.listToStringArray(this.serials);
        }

        // Repeats the reason check from setButtonsEnabled(), since the button state may be stale
        // when this runs.
        if (AppSettings.isRequireAdjustmentReason()) {
            ConsoleLogger.infoConsole(getClass(), "adjustment reason is required");
            if (ViewUtils.isViewVisible(this.reasonTextInputLayout)) {
                ConsoleLogger.infoConsole(getClass(), "reason text input layout is visible");
                if (EditTextUtils.getStringFromEditText(this.reasonTextField).isEmpty()) {
                    ConsoleLogger.infoConsole(getClass(), "reason input is empty");
                    ToastMaker.error(getContext(), this.getContext().getString(R.string.No_Reason_Entered_Error));
                    return;
                }
            }
        }

        final int qty = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
        ConsoleLogger.infoConsole(getClass(), "adjust! qty = " + qty);

        // Avoid an overflow error if the Adjustment quantity exceeds Integer.MAX_VALUE.
        // If adding the current qty with the adjustment qty causes an overflow, reset the qty to 0 and show an error toast.
        final long newQtyTotal = (long) qty + this.currentQty;
        // The sum is taken as a long so it cannot wrap: with currentQty 10 and qty
        // Integer.MAX_VALUE - 5 it is 2147483652, which trips this check, clears the field and
        // sends nothing.
        final boolean wouldCauseOverflowError = newQtyTotal >= Integer.MAX_VALUE || newQtyTotal <= Integer.MIN_VALUE;

        if (wouldCauseOverflowError) {
            final String errMsg = "Integer Overflow/Underflow Error! currentQty + adjustmentQty exceeds Integer.MAX_VALUE/Integer.MIN_VALUE!";
            ToastMaker.error(errMsg);
            ConsoleLogger.errorConsole(getClass(), errMsg);
            this.qtyField.setText(String.valueOf(0));
            return;
        }


        // Warehouse-bin accounts send bin-level params; other accounts go to the product-level
        // calls in the else branch.
        if (CurrentUser.getInstance().isWarehouseBinEnabled()) {

            // Holds the product SKU, bin name, warehouse id and qty; lot, expiry and reason are
            // added to it below.
            final Map<String, Object> params = this.getParams(qtyField);

            // Lot and expiry are needed only for expirable products with the lot/expiry workflow
            // enabled; a qty of 0 falls into the negative branch.
            if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {

                // Positive adjustment: if no lot / exp. date was entered, return error.
                if (qty > 0) {

                    // A positive amount creates stock under a lot, so an entered expiry date is
                    // mandatory.
                    if (expiryDate == null) {
                        ToastMaker.error(getContext(), this.context.getString(R.string.No_Lot_Number_Selected_Error));
                        return;
                    }
                    // Add expiration date and lot number to params
                    params.put("ExpiryDate", expiryDate.toStringForVB_NET());
                    params.put("LotNumber", lotNumber);

                } else {
                    // Negative adjustment: use the selected lot / exp. date, if any.
                    if (lotExpSpinner.getSelectedItem() != null &&
                            lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry) {

                        // A down adjustment draws from the lot picked in the spinner, whose own
                        // available qty is the limit.
                        final ProductWarehouseBinLotExpiry lotExpiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();

                        if (lotExpiry != null) {

                            // The amount is negated for the comparison: qty -4 needs at least 4
                            // available in that lot, so a lot with 3 fails.
                            if (lotExpiry.getQtyAvailable() >= (qty * -1)) {
                                ConsoleLogger.infoConsole(getClass(), "VALID qty for negative adjustment");

                                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
                                params.put("LotNumber", lotExpiry.getLotNumber());

                            } else {
                                ConsoleLogger.infoConsole(getClass(), "INVALID qty for negative adjustment");

                                ToastMaker.error(getContext(),
                                        this.context.getString(R.string.Down_Adjustment_Unavailable_Error) +
                                                qty +
                                                this.context.getString(R.string.But_Only) +
                                                lotExpiry.getQtyAvailable() +
                                                this.context.getString(R.string.Is_Available));
                                // On a lot shortfall the dialog is closed and the saved progress
                                // is cleared, so the entry is not restored next time.
                                dialog.dismiss();
                                ProductProgressQtyDialogInstance.clear();
                                return;
                            }
                        } else {
                            // Logs the missing selection with the calling method's name, taken
                            // from the anonymous object.
                            ToastMaker.error(getContext(), this.context.getString(R.string.Forgot_Expiry_Date_Error));
                            Trace.logErrorAndErrorConsoleWithMethodName(
                                    getContext(),
                                    "This product has possible lot/expiration choices (product.getLotExpirys() != null && product.getLotExpirys().size() > 0) and none were selected! Cannot continue with this transfer.",
                                    new Object() {
                                    }
                            );
                        }
                    }
                }
            }

            // The server call needs an Activity, a ProductWarehouseBin and a swipe-menu screen; if
            // any of them is missing nothing is sent on this path.
            if (getContext() instanceof Activity) {

                final Activity context = (Activity) getContext();

                if (product instanceof ProductWarehouseBin &&
                        context instanceof ISwipeMenuListViewActivity) {

                    // Find out if a reason is required and the reason field is visible
                    boolean hasReason = false;

                    // The reason is sent only when it is required and its field is visible;
                    // otherwise an empty string goes in the "reason" param.
                    if (AppSettings.isRequireAdjustmentReason() &&
                            ViewUtils.isViewVisible(this.reasonTextField)) {
                        hasReason = true;
                    }

                    // Add reason string to POST params
                    params.put("reason", (hasReason) ? EditTextUtils.getStringFromEditText(this.reasonTextField, "") : "");

                    // The service method name is chosen by mode and by whether a reason is
                    // present, e.g. adjust mode with a reason uses
                    // WarehouseBin_AdjustQtyByName_WithReason.
                    if (AppSettings.isUpdateQtyViaAdjustment()) {
                        WebServiceCaller.warehouseBin_AdjustQty(
                                context,
                                (!hasReason) ? "WarehouseBin_AdjustQtyByName" : "WarehouseBin_AdjustQtyByName_WithReason",
                                params,
                                serialsArray);
                    } else {
                        WebServiceCaller.warehouseBin_SetQty(
                                context,
                                (!hasReason) ? "WarehouseBin_SetQtyByName" : "WarehouseBin_SetQtyByName_WithReason",
                                params,
                                serialsArray);
                    }
                    // Returns here so the warehouse-bin path never reaches the product-level
                    // calls.
                    return;
                }
            }
        }

        // If WarehouseBin is disabled, continue.
        else {

            if (this.context instanceof Activity) {

                final Activity context = (Activity) this.context;


                // The product-level calls identify the product by its SKU.
                final String productID = this.product.getSku();

                String adjustmentReason = "";

                if (AppSettings.isRequireAdjustmentReason() &&
                        ViewUtils.isViewVisible(this.reasonTextField)) {
                    adjustmentReason = EditTextUtils.getStringFromEditText(this.reasonTextField, "");

                }

                // Only the adjust call carries the reason; setting physical qty sends qty and
                // serials alone.
                if (AppSettings.isUpdateQtyViaAdjustment()) {
                    WebServiceCaller.productWarehouse_AdjustQty(context, productID, qty, adjustmentReason, serialsArray);
                } else {
                    WebServiceCaller.productWarehouse_SetPhysical(context, productID, qty, serialsArray);
                }
            }
        }
    }


    /**
     * Builds the base POST params for the warehouse-bin calls, keyed by the names the service
     * expects.
     */
    private Map<String, Object> getParams(final EditText qtyField) {

        final String productID = this.product.getSku();
        final String binName = this.product.getBinName();
        final int warehouseID = this.product.getWarehouseID();

        // Parsed from the field again with a default of 0, matching the qty that adjust() checked.
        final int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0);

        final Map<String, Object> params = new HashMap<>();
        params.put("ProductId", productID);
        params.put("BinName", binName);
        params.put("WarehouseID", warehouseID);
        params.put("Qty", qty);

        return params;
    }


    /**
     * Builds and shows the AlertDialog, blocks manual changes to special bins, starts with the
     * positive button disabled and hooks the watchers that enable it.
     */
    @Override
    public void show() {

        // One listener serves the positive and negative buttons; the neutral case only dismisses.
        final DialogClickListener clickListener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {

                // The signed value is compared, so only positive entries above the limit ask for
                // confirmation: -5000 never does.
                final String qtyInput = EditTextUtils.getStringFromEditText(qtyField);

                // If the adjustment qty exceeds the user-defined large adjustment warning, show a confirmation dialog.
                if (AppSettings.isEnableLargeAdjustmentWarning() && ValueParser.parseInt(qtyInput, 0) > AppSettings.largeAdjustmentWarning()) {

                    // Builds the title, message and Yes/No labels for the confirmation dialog.
                    final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
                            .add("title", context.getString(R.string.large_qty_adjustment_warning))
                            .add("msg", ("The adjustment qty exceeds " + AppSettings.largeAdjustmentWarning() + ". Would you like to proceed with the adjustment?"))
                            .add("pos", context.getString(R.string.Yes))
                            .add("neg", context.getString(R.string.No))
                            .build();

                    // While the confirmation is open this dialog is not dismissed here; the return
                    // below skips the dismissal at the end.
                    DialogManager.showMessage(getContext(), params, new DialogClickListener() {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {

                            // On Yes the confirmation closes, the entries are saved and the
                            // adjustment runs as in the normal path.
                            dialog.dismiss();

                            // Save the dialog's qty, lot etc.
                            saveInstance();

                            adjust();
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialog) {
                            // On No the adjust dialog is asked for again through DialogManager,
                            // with the product and its serial and expiry flags as params.
                            dialog.dismiss();

                            final Map<String, Object> params = new HashMapBuilder<String, Object>()
                                    .add("pwb", product)
                                    .build();

                            // Passed so the dialog that is shown knows whether to enforce serial
                            // scanning.
                            params.put("KEY_IS_REQUIRE_SERIAL_SCAN", product.isRequireSerialScan());

                            if (isEnableLotExpiryWorkflowInSkustack) {
                                // The expirable flag is passed only while the lot/expiry workflow
                                // is enabled.
                                params.put("KEY_IS_EXPIRABLE", product.isExpirable());
                            }

                            DialogManager.getInstance().show(context, DialogManager.DIALOG_ADJUST_QTY, params);
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    return;
                } else {

                    // Save the dialog's qty, lot etc.
                    saveInstance();

                    // Without the warning, the entries are saved, the adjustment runs and the
                    // dialog closes.
                    adjust();
                }

                ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");

                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                // Cancel also clears the saved progress, so a later dialog starts from zero rather
                // than the abandoned entry.
                dialog.dismiss();
                ProductProgressQtyDialogInstance.clear();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

        };


        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // The positive label reads "Adjust" or "Set" to match the mode that adjust() will use.
        builder.setPositiveButton(((AppSettings.isUpdateQtyViaAdjustment()) ? context.getString(R.string.Adjust) : context.getString(R.string.Set)),
                clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel),
                clickListener);

        builder.setView(this.view);
        this.dialog = builder.create();
        // The window must exist for the animation to be set, which is why this follows create().
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();

        try {

            // Qty of the Receiving/Picking/PutAway bins can't be adjusted manually:
            //   the positive button shows an error toast instead.
            if (CurrentUser.getInstance().isWarehouseBinEnabled()) {

                // Bin names are uppercased so the match against the reserved names ignores case.
                String binName = "anyType{}";
                if (product != null) {
                    binName = product.getBinName().toUpperCase();
                }

                final String pickingBin = context.getString(R.string.PickingBin).toUpperCase();
                final String receivingBin = context.getString(R.string.ReceivingBin).toUpperCase();
                final String putAwayBin = context.getString(R.string.PutAwayBin).toUpperCase();

                // A substring match, so any bin whose name contains the picking, receiving or
                // put-away name is blocked.
                if (binName.contains(pickingBin) ||
                        binName.contains(receivingBin) ||
                        binName.contains(putAwayBin)) {

                    Button posBtn = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // Replacing the button's click handler bypasses clickListener and the
                    // automatic dismiss, so the dialog stays open and only a toast is shown.
                    posBtn.setOnClickListener(v -> {
                        ToastMaker.error(context, context.getString(R.string.Cant_Manually_Adjust_Bin_error));
                    });
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        // The button starts disabled and is enabled only once setButtonsEnabled() passes on an
        // edit.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
        // Attached after the dialog exists, so each edit to the qty or the reason re-checks the
        // positive button.
        this.qtyField.addTextChangedListener(new AdjustQtyTextWatcher());
        this.reasonTextField.addTextChangedListener(new AdjustQtyTextWatcher());
        setOnBackKeyListener(this::closeLayout);
    }

    /**
     * Re-checks the positive button after every text change in the qty or reason field.
     */
    private class AdjustQtyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {


        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {


        }

        @Override
        public void afterTextChanged(final Editable s) {

            setButtonsEnabled();
        }

    }

    /**
     * Enables the positive button only when every check passes, in order: qty present (and not "0"
     * in adjust mode) with bin adjusting allowed, then lot/expiry, then reason.
     */
    @Override
    public void setButtonsEnabled() {

        ConsoleLogger.infoConsole(getClass(), "setButtonsEnabled() called!");

        final String qtyInput = EditTextUtils.getStringFromEditText(this.qtyField);
        ConsoleLogger.infoConsole(getClass(), "qtyInput = " + qtyInput);


        if (AppSettings.isUpdateQtyViaAdjustment()) {
            // In adjust mode an empty entry or exactly "0" changes nothing; in set mode "0" is a
            // valid target.
            if (qtyInput.isEmpty() ||
                    qtyInput.equals("0") ||
                    !AppSettings.isAllowAdjustBinQty()
            ) {
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                return;
            }
        } else {
            if (qtyInput.isEmpty() ||
                    !AppSettings.isAllowAdjustBinQty()) {
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                return;
            }
        }

        // Mirrors adjust(): positive amounts need an entered expiry date and negative ones need a
        // spinner selection.
        if (product.isExpirable() &&
                isEnableLotExpiryWorkflowInSkustack) {
            if (ValueParser.parseInt(qtyInput, 0) > 0 && expiryDate == null) {
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                return;
            } else if (ValueParser.parseInt(qtyInput, 0) < 0) {
                if (this.lotExpSpinner.getSelectedItem() == null) {
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                    return;
                }
            }
        }

        // A required reason blocks the button only while its input layout is visible.
        if (AppSettings.isRequireAdjustmentReason()) {
            ConsoleLogger.infoConsole(getClass(), "adjustment reason is required");
            if (ViewUtils.isViewVisible(this.reasonTextInputLayout)) {
                ConsoleLogger.infoConsole(getClass(), "reason text input layout is visible");
                if (EditTextUtils.getStringFromEditText(this.reasonTextField).isEmpty()) {
                    ConsoleLogger.infoConsole(getClass(), "reason input is empty");
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                    return;
                }
            }
        }

        ConsoleLogger.infoConsole(getClass(), "set button positive to enabled");

        // Reached only when every check above has passed.
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
    }
}

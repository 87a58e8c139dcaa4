/*
 * Lets the user move a quantity of a product from the bin it currently sits in to another bin. The
 * other bin is named by scanning, typing or tapping a suggestion bubble. init wires the views,
 * arrow buttons, scanners and keyboard rules, then calls setup. setup fills in the product, the
 * origin bin and its quantity, restores entries saved in ProductProgressQtyDialogInstance, and
 * recomputes the resulting quantity whenever the qty field changes. The action menu can switch to
 * the adjustment dialog, swap direction, list serials or reset; the swap flag decides which bin
 * getParams sends as origin and which as destination. show builds the AlertDialog, and its
 * positive click handler, getParams and transfer decide whether the request is sent and the dialog
 * closes.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.CountDownTimerUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.TextViewUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Transfer dialog built on the scan-to-add-qty dialog; the inherited qtyField holds the amount to
 * move, and binDestinationView holds the other bin.
 */
public class BinTransferDialogView extends ProductActionScanToAddQtyDialog {

    private TextView binFromLabel;
    private TextView binDestNameLabel;
    private FancyButton firstBinBubble;
    private FancyButton secondBinBubble;

    private TextView skuView;
    private TextView upcView;
    private TextView nameView;
    private TextView originalBinNameValue;
    private TextView originalBinQtyValue;
    private TextView newQtyView;
    private ImageView qtyValueArrowIcon;
    private EditText binDestinationView;
    private Drawable qtyValueDownArrow;
    private Drawable qtyValueUpArrow;
    /**
     * Shared arrow listener bound to qtyField; while not swapped, its maximum is the origin bin's
     * quantity, so the arrows cannot exceed what is available.
     */
    ButtonArrowClickListener buttonArrowClickListener;
    /**
     * Quantity available in the origin bin, taken from the product in setup; it is the base for
     * the "new" quantity and the arrow limit.
     */
    private int currentQty;
    /**
     * False means the shown origin bin sends to the destination field; true reverses the
     * direction, for the request as well as the labels.
     */
    private boolean isBinFieldSwapped;
    /**
     * Checked by swapBinFields, which ignores a swap request while this is set.
     */
    private boolean isBinFieldSwapTextAnimationRunning;
    private ScrollView scrollView;
    /**
     * Extras key for a serial that setupForSerialScanningIfRequired feeds in as the first scan.
     */
    public static final String KEY_INITIAL_SERIAL_SCAN = "InitialSerial";



    /**
     * Uses an empty extras map, so every extra lookup falls back to its default.
     */
    public BinTransferDialogView(Context $context) {
        this($context, new HashMap());
    }
    /**
     * The menu is built after init because init runs the serial scan setup, and the menu offers
     * the serials entry only when serial scanning is required.
     */
    public BinTransferDialogView(Context $context, Map<String, Object> $extras) {
        super($context, R.layout.dialog_bin_transfer, $extras);
        this.init(this.view);
        instantiateActionMenuChoices();
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // The scrollbar is kept visible at first so the user can see the dialog scrolls; a timer
        // turns fading back on after 2.5 seconds, ticking each second.
        this.scrollView = view.findViewById(R.id.scrollView);
        this.scrollView.setScrollbarFadingEnabled(false);
        CountDownTimerUtils.startTimer(
                2500L,
                1000L,
                new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() { // let the scrollbar fade again after a short delay
                    @Override
                    public void notifyFinish() {
                        try{
                            // Failures in the timer callback are logged rather than thrown.
                            scrollView.setScrollbarFadingEnabled(true);
                            scrollView.smoothScrollTo(scrollView.getScrollX(), scrollView.getScrollY());
                        }catch(Exception e){
                            Trace.printStackTrace(getClass(), e);
                        }
                    }
                }
        );
        this.binFromLabel = view.findViewById(R.id.binFromLabel);
        this.binDestNameLabel = view.findViewById(R.id.binDestNameLabel);
        this.firstBinBubble = view.findViewById(R.id.firstBinBubble);
        this.secondBinBubble = view.findViewById(R.id.secondBinBubble);

        // Tinted camera button; its extras tag the scan as a bin scan, so the scan flow knows
        // which field the barcode is meant for.
        ImageView scanBinField = view.findViewById(R.id.scanBinButton);
        ViewUtils.setImageViewColorTint(scanBinField, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanBinField.setOnClickListener(v -> {
            Map<String, Object> e = new HashMap<>();
                e.put("TextFieldType", "Bin");
            this.scanBarcodeWithCamera(e);
        });

        this.skuView = view.findViewById(R.id.skuView);
        this.upcView = view.findViewById(R.id.upcView);
        this.nameView = view.findViewById(R.id.nameView);
        this.originalBinNameValue = view.findViewById(R.id.binValue);
        this.originalBinQtyValue = view.findViewById(R.id.qtyValue);
        this.newQtyView = view.findViewById(R.id.newQtyView);
        this.qtyValueArrowIcon = view.findViewById(R.id.qtyValueArrowIcon);
        ImageView logo = view.findViewById(R.id.logo);
        // Loads the product's image into the logo view, with the round photo drawable used when no
        // image is available.
        ProductImageLoader loader = new ProductImageLoader();
        loader.setFallback(R.drawable.round_photo);
        loader.displayLogo(product,
                logo, null,
                R.drawable.round_photo);
        this.binDestinationView = view.findViewById(R.id.binDestinationView);
        this.lotExpSpinner = view.findViewById(R.id.lotExpSpinner);

        try{
            // The red down arrow shows stock leaving the origin bin (not swapped); the green up
            // arrow is shown once swapped, when stock arrives in it. A failure loading either is
            // logged, and the icon keeps its layout default.
            this.qtyValueDownArrow = Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_arrow_down, ResourceUtils.getColor(R.color.redDark));
            this.qtyValueUpArrow = Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_arrow_up, ResourceUtils.getColor(R.color.greenMedium));
            this.qtyValueArrowIcon.setImageDrawable(this.qtyValueDownArrow);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        // The range starts at 0 to Integer.MAX_VALUE; setup narrows the maximum to the origin
        // quantity, so the listener must exist before setup runs.
        this.buttonArrowClickListener = new ButtonArrowClickListener(this.qtyField, Integer.MAX_VALUE, 0);
        this.upArrow.setOnClickListener(this.buttonArrowClickListener);
        this.downArrow.setOnClickListener(this.buttonArrowClickListener);
        // setup runs before the serial setup, because an initial serial from the extras is typed
        // into the scan field and scanned at once, which needs the fields already filled.
        setup(this.product);
        this.setupForSerialScanningIfRequired();

        // Disabled keyboard from bin destination field
        if (AppSettings.isForceBinFieldScan()) {
            // With forced bin scanning, the destination can't be typed into: no soft keyboard, no
            // long click, and an action mode callback whose onCreateActionMode returns false,
            // which stops the copy and paste toolbar from opening.
            AndroidUtils.disableKeyboardFromEditText(this.binDestinationView);
            this.binDestinationView.setShowSoftInputOnFocus(false);
            this.binDestinationView.setLongClickable(false);
            this.binDestinationView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        } else {
            // Without forced scanning, the keyboard is enabled on the inherited binField.
            AndroidUtils.enableKeyboardFromEditText(this.binField);
        }
        // Focus moves to the scan field after 500 ms, so the first scanner input lands there.
        UpcFocusRequestTimer.start(this.scanToAddQtyField, 500L);
    }

    /**
     * Sets up serial scanning only when bin transfers require serial scans.
     */
    @Override
    protected void setupForSerialScanningIfRequired() {
        // When the setting is off, the inherited serial setup is skipped entirely, and
        // isRequireSerialScan keeps its inherited value.
        if(!AppSettings.isRequireSerialScanForBinTransfer()){
            return;
        }
        super.setupForSerialScanningIfRequired();

        if(this.isRequireSerialScan){
            // Use the serial passed in the extras, if any, as the first scan
            String initialSerialScan = this.getStringExtra(KEY_INITIAL_SERIAL_SCAN, "");
            // The default is an empty string, so nothing is scanned without the extra; with the
            // extra, the serial is placed in the scan field and processed as if scanned.
            if(!initialSerialScan.isEmpty()){
                this.scanToAddQtyField.setText(initialSerialScan);
                this.scanner.scan();
            }
        }
    }

    @Override
    protected void instantiateActionMenuChoices(){

        // Three parallel lists are filled in step, one icon, one description and one value per
        // choice, and PopupMenuItem.createList pairs them by position.
        List<String> choices = new ArrayList<>();
        List<IconData> iconData = new ArrayList<>();
        List<Integer> values = new ArrayList<>();


        // The adjustment choice is not offered when shown from SerialInfoActivity
        if(!(this.context instanceof SerialInfoActivity)){
            iconData.add(new IconData(R.mipmap.ic_plus_minus_primary, // Adjustment
                    ResourceUtils.getColor(R.color.colorPrimary)));

            choices.add(ProductActionScanToAddQtyDialogMenuAction.ToggleAdjustment.getDescription());
            // onMenuItemClick maps the item id back through fromValue, so these values must be the
            // enum's own values.
            values.add(ProductActionScanToAddQtyDialogMenuAction.ToggleAdjustment.getValue());
        }


        iconData.add(new IconData(R.drawable.ic_rotate, // SWAP
                ResourceUtils.getColor(R.color.colorPrimary)));
        choices.add(ProductActionScanToAddQtyDialogMenuAction.SwapBins.getDescription());
        values.add(ProductActionScanToAddQtyDialogMenuAction.SwapBins.getValue());

        if(this.isRequireSerialScan) {
            iconData.add(new IconData(R.drawable.action_barcode, // Scan serials
                    ResourceUtils.getColor(R.color.colorPrimary)));
            choices.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getDescription());
            values.add(ProductActionScanToAddQtyDialogMenuAction.SerialsList.getValue());
        }

        iconData.add(new IconData(R.drawable.ic_file_undo, // Reset
                ResourceUtils.getColor(R.color.colorPrimary)));
        choices.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getDescription());
        values.add(ProductActionScanToAddQtyDialogMenuAction.ResetDialog.getValue());


        List<PopupMenuItem> choicesList  = PopupMenuItem.createList(choices, iconData, values);

        // The popup is anchored to the action icon in the dialog layout.
        this.actionMenuPopupWrapper = new PopupMenuWrapper(this.context,
                this.view.findViewById(R.id.actionIcon), choicesList);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ProductActionScanToAddQtyDialogMenuAction action = ProductActionScanToAddQtyDialogMenuAction.fromValue(item.getItemId());

        ConsoleLogger.infoConsole(getClass(), "onMenuItemClick [1]");

        ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + item.getOrder());
        ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + item.getItemId());
        ConsoleLogger.infoConsole(getClass(), "action = " + (action != null ? action.name() : "null"));


        // The current entries are saved before any action runs, including the dismiss that
        // precedes the adjustment dialog.
        this.saveInstance();

        switch (action) {
            case ToggleAdjustment:{
                dismiss();

                // Posted 10 ms later on a Handler for the current thread, so the dismissal is
                // processed before the adjustment dialog opens with the same extras.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_ADJUST_QTY, this.extras);
                }, 10);
                break;
            }

            case SwapBins:{
                ConsoleLogger.infoConsole(getClass(), "SwapBins");

                // Swapping is refused for expirable products while the lot expiry workflow is on;
                // only a warning is shown, and the direction stays the same.
                if(this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                    ToastMaker.warning(getContext(), context.getString(R.string.cant_swap_bins_exp_product));
                } else {
                    this.swapBinFields();
                }
                break;
            }

            case SerialsList:
                ConsoleLogger.infoConsole(getClass(), "SerialsList");
                openSerialsListDialog();
            break;

            case ResetDialog:{
                ConsoleLogger.infoConsole(getClass(), "ResetDialog");
                // Returns directly, with the same true result as the other cases.
                this.resetDialog();
                return true;
            }

            default:
                break;
        }

        return true;
    }

    /**
     * Flips the transfer direction and resets the quantity to "0". Setting the text fires the qty
     * watchers, so the new-quantity line shows the origin quantity unchanged, and the Transfer
     * button is disabled.
     */
    private void swapBinFields(){
        if(this.isBinFieldSwapTextAnimationRunning){
            return;
        }

        // Reverse boolean flag (toggle)
        this.isBinFieldSwapped = !this.isBinFieldSwapped;

        // Reset the value of the qty field
        this.qtyField.setText("0");

        // Clear serials from the progress tracker dialog instance
        if(!ProductProgressQtyDialogInstance.isNull()){
            // Serials saved in the progress instance are cleared on every swap.
            ProductProgressQtyDialogInstance.getInstance().getSerials().clear();
        }

        if(this.isBinFieldSwapped){
            this.binFromLabel.setText(this.context.getString(R.string.bin_to));
            this.binDestNameLabel.setText(this.context.getString(R.string.bin_from));
            this.qtyValueArrowIcon.setImageDrawable(this.qtyValueUpArrow);
            // Swapped, the quantity arrives in the shown bin, so it is not capped by that bin's
            // stock: a fresh listener with the range 0 to Integer.MAX_VALUE. Example: with 12 in
            // the origin bin, the arrows can go past 12.
            ButtonArrowClickListener l = new ButtonArrowClickListener(this.qtyField, Integer.MAX_VALUE, 0);
            this.upArrow.setOnClickListener(l);
            this.downArrow.setOnClickListener(l);
        } else {
            this.binFromLabel.setText(this.context.getString(R.string.bin_from));
            this.binDestNameLabel.setText(this.context.getString(R.string.bin_to));
            this.qtyValueArrowIcon.setImageDrawable(this.qtyValueDownArrow);
            // Back to the normal direction, the shared listener is capped again at the origin
            // quantity, for example 0 to 12.
            this.buttonArrowClickListener.setMaxValue(this.currentQty);
            this.upArrow.setOnClickListener(this.buttonArrowClickListener);
            this.downArrow.setOnClickListener(this.buttonArrowClickListener);
        }

        // Both labels blink in the accent colour for one second to show that origin and
        // destination have changed places.
        TextViewUtils.blink(1000L,
                context.getResources().getColor(R.color.colorAccent), this.binFromLabel, this.binDestNameLabel);
    }


    /**
     * Gives the bin name and quantity views one common text size, chosen by the longer of the two
     * strings.
     */
    private void setBinQtyPairViewsSizeByMaxLength(TextView binText, String binName, TextView qty, int qtyInt){
        // Example: bin name "A-01-02-03-04" (13 characters) and quantity 250 (3 characters) give a
        // length of 13, so both views use textsize_med.
        int binNameLength = binName.length();
        String qtyString = String.valueOf(qtyInt);
        int qtyStringLength = qtyString.length();
        // Get the max length of either the bin or the quantity
        int maxLength = Math.max(binNameLength, qtyStringLength);

        // Get the correct text size dimen id
        int textSizeId = this.getTextViewSizeByLength(maxLength);

        // Set the sizes of the bin & quantity text views to be the same
        ViewUtils.setTextViewTextSizeByDimen(this.context, binText, textSizeId);
        ViewUtils.setTextViewTextSizeByDimen(this.context, qty, textSizeId);
    }

    /**
     * Up to 10 characters gives the large size, 11 to 14 gives the medium size, and 15 or more
     * gives the small size.
     */
    private int getTextViewSizeByLength(int length){
        int id;
        if(length <= 10){
            id = R.dimen.textsize_large;
        }else if(length <= 14){
            id = R.dimen.textsize_med;
        }else{
            id = R.dimen.textsize_small;
        }
        return id;
    }

    @Override
    protected void setup(final com.mobile.skustack.models.products.Product product) {
        ConsoleLogger.infoConsole(getClass(), "BinTransferDialog.setup() called!");

        String binName = product.getBinName();

        int qtyAvailable = product.getQtyAvailable();
        // Stored for the arrow limit, the new-quantity watcher and the direction-dependent
        // arithmetic.
        this.currentQty = qtyAvailable;

        String qtyAvailableAsString = String.valueOf(qtyAvailable);

        this.originalBinNameValue.setText(binName);
        this.originalBinQtyValue.setText(qtyAvailableAsString);
        this.setBinQtyPairViewsSizeByMaxLength(this.originalBinNameValue, binName, this.originalBinQtyValue, product.getQtyAvailable());

        // Below Bin Name & Qty
        this.binDestinationView.setText("");
        this.qtyField.setText("0");

        StringBuilder builder = new StringBuilder();
        builder.append(this.context.getString(R.string.sku4));
        builder.append(this.product.getSku());
        this.skuView.setText(builder.toString());

        StringUtils.clearStringBuilder(builder);
        builder.append(this.context.getString(R.string.upc));
        builder.append(this.product.getUPC());
        this.upcView.setText(builder.toString());

        StringUtils.clearStringBuilder(builder);

        // The name line is filled only inside those two activities with the setting on; in
        // ProductWarehouseBinsActivity the name comes from that activity's shared product info,
        // and elsewhere from this product.
        if((this.context instanceof ProductWarehouseBinsActivity ||
                this.context instanceof ManageBinActivity) &&
                AppSettings.isDisplayNameInAdjustTransferDialog()){
            builder.append(this.context.getString(R.string.name));
            builder.append((this.context instanceof ProductWarehouseBinsActivity) ?
                    ProductWarehouseBinsActivityInstance.getInstance().getBasicProductInfo().getProductName()
                    : this.product.getName());

            this.nameView.setText(builder.toString());
            // Show the full name in a toast on long click when it is ellipsized
            if(this.nameView != null) {
                // getLayout is null until the view has been laid out, and then no long click is
                // attached. Only the last line is checked for an ellipsis.
                Layout layout = this.nameView.getLayout();
                if(layout != null){
                    int lines = layout.getLineCount();
                    if(lines > 0) {
                        int ellipsisCount = layout.getEllipsisCount(lines-1);
                        if (ellipsisCount > 0) {
                            this.nameView.setOnLongClickListener(v -> {
                                ToastMaker.makeShortToast(product.getName());
                                return true;
                            });
                        }
                    }
                }
            }
        }

        initLotExpSpinner(product);

        initBinSuggestions(this.product);

        // Restore the bin and qty from the progress tracker dialog instance
        if(!ProductProgressQtyDialogInstance.isNull()) {
            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getBinNameInField() = " + ProductProgressQtyDialogInstance.getInstance().getBinNameInField());
            this.binDestinationView.setText(ProductProgressQtyDialogInstance.getInstance().getBinNameInField());

            ConsoleLogger.infoConsole(getClass(), "bin field set to " + EditTextUtils.getStringFromEditText(binDestinationView));
            ConsoleLogger.infoConsole(getClass(), "[2] ProductProgressQtyDialogInstance.getInstance().getQtyInField() = " + ProductProgressQtyDialogInstance.getInstance().getQtyInField());
            this.qtyField.setText(String.valueOf(ProductProgressQtyDialogInstance.getInstance().getQtyInField()));
        }
        if(!this.isBinFieldSwapped) {
            int currentQty = this.currentQty;
            // While not swapped, the arrows are limited to 0 up to the origin quantity; for
            // example, with 8 available the arrows stop at 8.
            this.buttonArrowClickListener.setMaxMinQtyRange(this.qtyField, currentQty, 0);
            this.upArrow.setOnClickListener(this.buttonArrowClickListener);
            this.downArrow.setOnClickListener(this.buttonArrowClickListener);
        }

        // Cleared here; the watcher below refills it on each qty edit.
        this.newQtyView.setText("");
        this.qtyField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text leaves the last shown new quantity in place.
                if(editable == null || editable.length() <= 0){
                    return;
                }

                // currentQty is the fallback for text that cannot be parsed.
                int qtyFieldText = ValueParser.parseInt(editable.toString(), currentQty);
                int newQty;

                if(!isBinFieldSwapped) {
                    // Example: with 10 in the origin bin and 3 entered, not swapped shows "new =
                    // 7"; swapped shows 13.
                    newQty = currentQty - qtyFieldText;
                }else{
                    newQty = currentQty + qtyFieldText;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(Skustack.getContext().getString(R.string.new_equals));
                sb.append(newQty);

                newQtyView.setText(sb.toString());
                // The colour reflects the new quantity against the original one.
                ViewUtils.changeTextViewColorBasedOnThreshold(newQty, currentQty, newQtyView);

                // When the whole origin quantity is being moved (for example 5 of 5) and the
                // destination is still empty and enabled, focus moves to the destination field
                // after 500 ms.
                if(!isBinFieldSwapped && currentQty == qtyFieldText){
                    String destStorageString = binDestinationView != null ? StringUtils.getStringFromEditTextAndTrimAll(binDestinationView) : "";
                    // Focus on the bin destination field as the qty field is already filled up
                    if(binDestinationView.isEnabled()) {
                        if(destStorageString.length() == 0) {
                            UpcFocusRequestTimer.start(binDestinationView, 500L);
                            ConsoleLogger.infoConsole(getClass(), "this.binField.requestFocus()");
                        }
                    }
                }
            }
        });


    }

    /**
     * Refills the two suggestion bubbles from the given bins, with the same count argument that
     * initBinSuggestions passes.
     */
    public void changeBinsValues(LinkedList<ProductWarehouseBin> binsIdAndQty){
        BinSuggestionsBubbleUtils.getInstance().initSuggestions(binsIdAndQty, this.firstBinBubble, this.secondBinBubble,
                4);

    }

    private void initBinSuggestions(Product product) {
        try {
            ConsoleLogger.infoConsole(getClass(), "initBinSuggestions");
            // The scan field is handed over before setup so the suggestion helper has it while
            // filling the destination and qty fields. An exception is logged, and the dialog still
            // opens, without suggestions.
            BinSuggestionsBubbleUtils.getInstance().setScanToAddQtyField(this.scanToAddQtyField);
            BinSuggestionsBubbleUtils.getInstance().setup(product,
                    this.binDestinationView,
                    this.qtyField,
                    firstBinBubble, secondBinBubble,
                     null,
                    0, Integer.MAX_VALUE,
                    false, false,
                    false,
                    4,
                    true, true);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private Map<String, Object> getParams() {

        // ProductID is filled from the SKU; QtyToMove falls back to 0 when the field is empty or
        // not a number.
        String ProductId = this.product.getSku();
        int WarehouseId = this.product.getWarehouseID();
        int QtyToMove = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);


        String binNameOriginal = TextViewUtils.getStringFromTextView(this.originalBinNameValue, "");
        String binNameDestination = EditTextUtils.getStringFromEditText(this.binDestinationView);

        Map<String,Object> params = new HashMap<>();
        params.put("ProductID", ProductId);
        params.put("WarehouseID", WarehouseId);
        params.put("QtyToMove", QtyToMove);

        // Swap origin and destination when the bin fields are swapped
        params.put("BinNameOriginal", !this.isBinFieldSwapped ? binNameOriginal : binNameDestination);
        params.put("BinNameDestination", !this.isBinFieldSwapped ? binNameDestination : binNameOriginal);

        /** ******************************* Lot Expiry Params ****************************************** start */
            try
            {
                if (this.lotExpSpinner.getSelectedItem() != null)
                {
                    ProductWarehouseBinLotExpiry itemObj = (ProductWarehouseBinLotExpiry) this.lotExpSpinner.getSelectedItem();

                    // ExpiryDate
                    if (itemObj.getExpiryDate() != null && !itemObj.getExpiryDate().isDefaultDate()) {
                        params.put("ExpiryDate", itemObj.getExpiryDate().toStringForVB_NET());
                    }

                    // LotNumber
                    params.put("LotNumber", itemObj.getLotNumber());

                    // If overpicking occurs
                    if (itemObj.getQtyAvailable() < QtyToMove) {
                        ToastMaker.error(getContext(),
                                    this.context.getString(R.string.overpicking_error2) + QtyToMove + this.context.getString(R.string.But_Only) + itemObj.getQtyAvailable() + this.context.getString(R.string.Is_Available));
                        return null;
                    }
                }
                else if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    //If Product is Lot Expirable (ie: you MUST select a Lot #), but no Lot # is available in Spinner, prevent User from Forgetting!
                    ToastMaker.error(context.getString(R.string.Forgot_Expiry_Date_Error));
                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "This product is Expirable and none were selected! Cannot continue with this transfer.", new Object(){});
                    return null;
                }
            }
            catch (Exception e)
            {
                // An exception here is logged, and the map is returned with whichever lot fields
                // were added before it.
                Trace.printStackTrace(getClass(), e);
            }
            /** ******************************* Lot Expiry Params ****************************************** end */



        return params;
    }

    /**
     * Sends the transfer only when the dialog's context is an Activity and the product is a
     * ProductWarehouseBin. Otherwise nothing is sent. The swap flag is passed along together with
     * the collected serials. Returns false when getParams() cancelled the transfer, so the dialog
     * stays open for the entry to be corrected.
     */
    private boolean transfer() {
        ConsoleLogger.infoConsole(getClass(), "transfer()");
        //Get parameters for request
        Map<String,Object> params = this.getParams();
        // A null map means getParams already told the user; returning false keeps the dialog open.
        if(params == null){
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "getParams() returned null!", new Object(){});
            return false;
        }
        if(this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();

            if(this.product instanceof ProductWarehouseBin) {
                ConsoleLogger.infoConsole(getClass(), "this.product instanceof ProductWarehouseBin");
                ConsoleLogger.infoConsole(getClass(), "BinTransferDIalogView > transfer() > instanceof ProductWarehouseBin > swipeMenuLIstViewActivity");
                Trace.logInfoWithMethodName(this.context, "Transfer method called: isBinFieldSwapped = " + this.isBinFieldSwapped, new Object(){});

                // With no serials, a zero-length array is passed rather than null.
                final int serialsCount = this.serials.size();
                ConsoleLogger.infoConsole(getClass(), "serialsCount = " + serialsCount);
                String[] serials = new String[serialsCount];
                if (serialsCount > 0)
                    serials = CollectionConversion.listToStringArray(this.serials);

                /** Make The Request */
                WebServiceCaller.warehouseBin_Transfer(
                                    activity,
                                    "WarehouseBin_TransferByName_New",
                                    params,
                                    this.isBinFieldSwapped,
                                    serials);

            }

        }
        // Also reached when neither check matched and no request was made, so the dialog is
        // dismissed in that case too.
        return true;
    }


    private void fetchBin(int binId){

       if(this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();
        }

    }

    /**
     * Puts a camera-scanned bin into the destination field; an empty barcode only shows an error.
     * Setting the text fires the field's watchers, which re-check the Transfer button.
     */
    public void onReturnFromCameraScannerBinField(String barcode) {
        if (barcode.isEmpty()) {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            return;
        }
        this.binDestinationView.setText(barcode);
    }

    @Override
    public void show() {

        DialogClickListener buttonClicks = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
            }

            // Cancel also clears the saved progress instance, so the next dialog starts without
            // restored entries.
            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                ProductProgressQtyDialogInstance.clear();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

        };


        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(this.context.getString(R.string.transfer), buttonClicks);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), buttonClicks);

        builder.setView(this.view);
        // getButton works only after the dialog has been shown, so the enable check and the click
        // override below must follow show().
        dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.windowAnimations = R.style.ZoomDialogAnimation; //set the animation

        dialog.show();

        // Requires both fields to be non-empty, so entries restored in setup can enable Transfer
        // at once.
        final boolean isAnyTextFieldNotEmpty = (this.binDestinationView.getText().length() > 0
                && this.qtyField.getText().length() > 0);
        setButtonEnabled(AlertDialog.BUTTON_POSITIVE, isAnyTextFieldNotEmpty);


        // One watcher serves both fields, so editing either one re-checks the Transfer button.
        TransferQtyTextWatcher transferQtyTextWatcher = new TransferQtyTextWatcher(this.binDestinationView, this.qtyField);

        this.binDestinationView.addTextChangedListener(transferQtyTextWatcher);

        this.qtyField.addTextChangedListener(transferQtyTextWatcher);

        this.setOnBackKeyListener(new OnBackKeyListener() {

            @Override
            public void onBack() {
                try{
                    // Back clears the saved progress instance before dismissing, as Cancel does.
                    ProductProgressQtyDialogInstance.clear();
                    BinTransferDialogView.this.dismiss();
                }catch(Exception e){
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });

        // Replaces the default positive handler, so the dialog is not closed automatically. The
        // state is saved first. A destination equal to the origin, compared ignoring case, is
        // rejected and the field is cleared, and the dialog stays open, as it does when transfer()
        // refuses the lot.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            saveInstance();
            if(TextViewUtils.getStringFromTextView(BinTransferDialogView.this.originalBinNameValue, "").equalsIgnoreCase(EditTextUtils.getStringFromEditText(binDestinationView))){
                    ToastMaker.error(getContext(), context.getString(R.string.same_bin_error));
                    BinTransferDialogView.this.binDestinationView.setText("");
                    return;
                }
                if(!transfer()){
                    return;
                }
            // Reached only after the same-bin check passed and transfer() accepted the entries.
            dialog.dismiss();
        });

    }

    public EditText getBinDestinationView(){
        return binDestinationView;
    }


    /**
     * Runs on every edit of the destination or qty field; it disables Transfer for an empty field,
     * a quantity of exactly "0" or a disabled transfer setting, and otherwise defers to
     * setButtonsEnabled for the lot checks.
     */
    private class TransferQtyTextWatcher implements TextWatcher{

        private EditText binDestinationView;
        private EditText binDestinationQtyView;

        private TransferQtyTextWatcher(EditText binDestinationView, EditText binDestinationQtyView){
            this.binDestinationView = binDestinationView;
            this.binDestinationQtyView = binDestinationQtyView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ConsoleLogger.infoConsole(BinTransferDialogView.class, "TransferQtyTextWatcher.afterTextChanged(editable)");

            final String qty = EditTextUtils.getStringFromEditText(this.binDestinationQtyView, "");
            if(this.binDestinationView.length() == 0 || this.binDestinationQtyView.length() == 0 || qty.equalsIgnoreCase("0")
                    || !AppSettings.isAllowTransferBinQty()
            ){
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                return;
            }
            setButtonsEnabled();
        }
    }

    @Override
    public void setButtonsEnabled(){
        ConsoleLogger.infoConsole(getClass(), "setButtonsEnabled() called!");
        boolean enablePositive = true;

        if(!(this.binDestinationView.length() > 0 && this.qtyField.length() > 0 && !EditTextUtils.getStringFromEditText(this.qtyField, "").equals("0"))){
            ConsoleLogger.infoConsole(getClass(), "NOT this.binDestinationView.length() > 0 && this.qtyField.length() > 0 && !EditTextUtils.getStringFromEditText(this.qtyField, \"\").equals(0)");
            enablePositive = false;
        }else {
            ConsoleLogger.infoConsole(getClass(), "this.binDestinationView.length() > 0 && this.qtyField.length() > 0 && !EditTextUtils.getStringFromEditText(this.qtyField, \"\").equals(\"0\")");
            if (this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
                ConsoleLogger.infoConsole(getClass(), "this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack");
                //If Product is Lot Expirable (ie: you MUST select a Lot #), but no Lot # is available in Spinner, prevent User from Forgetting!

                if (this.lotExpSpinner != null)
                {
                    ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner != null");

                    // Position 0 counts as no lot chosen unless lotNumber and expiryDate are both
                    // present; for example, position 0 with a null lotNumber disables Transfer.
                    if (this.lotExpSpinner.getSelectedItemPosition() == 0)
                    {
                        ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner.getSelectedItemPosition() == 0");

                        if (this.lotNumber == null || this.expiryDate == null)
                        {
                            enablePositive = false;

                        } else {
                            ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner.getSelectedItemPosition() == 0 BUT this.lotNumber != null && this.expiryDate != null");
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner.getSelectedItemPosition() != 0");
                    }
                }
                else
                {
                    // Without a spinner, only lotNumber and expiryDate decide.
                    if (this.lotNumber == null || this.expiryDate == null)
                    {
                        enablePositive = false;
                    }
                    else
                    {
                        ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner == null BUT this.lotNumber != null && this.expiryDate != null");
                    }
                }
            } else {
                ConsoleLogger.infoConsole(getClass(), "NOT this.product.isExpirable() && isEnableLotExpiryWorkflowInSkustack");
                enablePositive = true;
            }
        }



        setButtonEnabled(AlertDialog.BUTTON_POSITIVE, enablePositive);
    }

}

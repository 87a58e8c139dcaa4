/*
 * Drives up to two suggested-bin buttons ("bubbles") beside a bin entry field and a quantity
 * field, all through one shared instance. setup() stores the views and flags, picks the
 * suggestions from the product, and wires focus, click, long-click and text listeners. After that,
 * clicking a bubble writes its bin name into the bin field, and typing a suggested bin name
 * selects the matching bubble. Selecting a bin can prefill the quantity, capped at total minus
 * progress, recolour the bubbles by whether the bin holds enough stock, enable a pick-and-ship
 * switch and choose the only lot/expiry row for that bin. Bubble selection, bin field text and the
 * text watcher depend on each other, so code that writes the bin field while a bubble is selected
 * must detach the watcher first.
 */
package com.mobile.skustack.utils;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;

import java.util.LinkedList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class BinSuggestionsBubbleUtils {

    /**
     * Lazily created by getInstance(). Its state carries over from one setup() to the next until
     * clear() resets it.
     */
    private static BinSuggestionsBubbleUtils instance;
    /**
     * View tags that the click and long-click listeners compare, ignoring case, to tell the first
     * bubble from the second. A bubble without one of these tags is ignored by both listeners.
     */
    public static final String    KEY_firstBinBubble  = "firstBinBubble";
    public static final String    KEY_secondBinBubble = "secondBinBubble";
    /**
     * Caps binData at two entries, one per bubble. Index 0 feeds the first bubble and index 1 the
     * second.
     */
    public static final int       MAX_SUGGESTIONS_ALLOWED = 2;



    /**
     * Sentinel used until setup() replaces it with total - progress.
     */
    private final int DEFAULT_QTY_REMAINING = Integer.MIN_VALUE;
    private final int DEFAULT_PROGRESS = 0;
    private final int DEFAULT_TOTAL = 0;
    private static final boolean  DEFAULT_POST_QTY_TO_FIELD = true;
    private static final boolean  DEFAULT_MAX_QTY_NO_MATTER = false;
    private static final boolean  DEFAULT_USER_GRAY_COLOR_CODES = false;
    private static final boolean DEFAULT_CLEAR_QTY_WHEN_BINS_UNSELECTED = true;



    private FancyButton           firstBinBubble;
    private FancyButton           secondBinBubble;
    private Product               product;
    /**
     * Filtered suggestions shown in the bubbles, rebuilt on every initSuggestions() call.
     * Positions line up with the bubble indexes used throughout.
     */
    private LinkedList<ProductWarehouseBin> binData               = new LinkedList<>();
    /**
     * Quantity still to handle. It caps any prefilled quantity and is the threshold for the gray
     * colour codes. For example, total 10 and progress 4 give 6.
     */
    private int qtyRemaining = DEFAULT_QTY_REMAINING;
    private int progress     = DEFAULT_PROGRESS;
    private int total        = DEFAULT_TOTAL;

    private boolean               postQtyToField = DEFAULT_POST_QTY_TO_FIELD;
    private boolean maxQtyNoMatterWhat = DEFAULT_MAX_QTY_NO_MATTER;
    private boolean useGrayColorCodes = DEFAULT_USER_GRAY_COLOR_CODES;
    private boolean clearQtyFieldWhenBinsUnselected = DEFAULT_CLEAR_QTY_WHEN_BINS_UNSELECTED;


    private AppCompatSpinner lotExpirySpinner;
    private EditText binField;
    private EditText qtyField;
    /**
     * Only the twelve-argument setup() assigns this. It is enabled while a bubble is selected and
     * disabled when the selection is cleared, and every call is skipped while it is null.
     */
    private Switch pickAndShipSwitch;
    /**
     * A single final instance, so removeTextChangedListener can detach exactly the object that was
     * added and the watcher is never registered twice.
     */
    private final BinFieldTextWatcher binFieldTextWatcher = new BinFieldTextWatcher();
    private EditText scanToAddQtyField;
    private AutoFocusQtyField autoFocusQtyField;



    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static BinSuggestionsBubbleUtils getInstance() {
        if (instance == null) {
            instance = new BinSuggestionsBubbleUtils();
        }
        return instance;
    }



    /**
     * Drops the view references and suggestions and restores the counters and flags to their
     * defaults. Once cleared, bubble and field callbacks that still fire will find null
     * references.
     */
    public void clear() {
        ConsoleLogger.infoConsole(getClass(),
                "BinSuggestionsBubbleUtils.clear() called");
        this.firstBinBubble = null;
        this.secondBinBubble = null;
        this.binField = null;
        this.qtyField = null;
        this.pickAndShipSwitch = null;
        this.binData.clear();
        this.progress = 0;
        this.total = 0;
        this.qtyRemaining = this.DEFAULT_QTY_REMAINING;
        this.postQtyToField = BinSuggestionsBubbleUtils.DEFAULT_POST_QTY_TO_FIELD;
        this.maxQtyNoMatterWhat = BinSuggestionsBubbleUtils.DEFAULT_MAX_QTY_NO_MATTER;
        this.useGrayColorCodes = BinSuggestionsBubbleUtils.DEFAULT_USER_GRAY_COLOR_CODES;
        this.scanToAddQtyField = null;
        this.autoFocusQtyField = null;
        this.clearQtyFieldWhenBinsUnselected = BinSuggestionsBubbleUtils.
                DEFAULT_CLEAR_QTY_WHEN_BINS_UNSELECTED;
    }




    /**
     * Re-attaches the shared watcher after a programmatic write to the bin field. If binField is
     * null, the resulting exception is caught and logged.
     */
    public void addBinFieldTextWatcher() {
        try {
            this.binField.addTextChangedListener(this.binFieldTextWatcher);
        } catch(final Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * Detaches the watcher so that setText on the bin field does not run afterTextChanged.
     * Exceptions are logged, not thrown.
     */
    public void clearBinFieldTextWatcher() {
        try {
            this.binField.removeTextChangedListener(this.binFieldTextWatcher);
        } catch(final Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }








    private void initSuggestions(
            final Product product, final FancyButton firstBinBubble,
            final FancyButton secondBinBubble, final int defaultVisibility) {
        // Uses the product's own suggestion list. The product must be non-null here.
        this.initSuggestions(product.getBinSuggestions(), firstBinBubble,
                secondBinBubble, defaultVisibility);
    }

    public void initSuggestions(
            final List<ProductWarehouseBin> binSuggestions, final FancyButton firstBinBubble,
            final FancyButton secondBinBubble, final int defaultVisibility) {

        ConsoleLogger.infoConsole(getClass(), "initSuggestions(Product product, " +
                "FancyButton firstBinBubble, FancyButton secondBinBubble)");
        // Deselects both bubbles first, so no selection survives from earlier suggestions.
        this.binData.clear();

        this.firstBinBubble = firstBinBubble;
        this.secondBinBubble = secondBinBubble;
        this.firstBinBubble.setSelected(false);
        this.secondBinBubble.setSelected(false);

        // A bin whose ID equals the current user's ID is skipped below, along with any bin whose
        // upper-cased name contains "@" or "PICKINGBIN". Matching is case-insensitive because the
        // name is upper-cased.
        int userID = CurrentUser.getInstance().getUserID();

        for(final ProductWarehouseBin bin : binSuggestions) {

            String binName = bin.getBinName().toUpperCase();
            if (bin.getBinID() == userID) continue;
            if (binName.contains("@") || binName.contains("PICKINGBIN")) {
                continue;
            }
            this.binData.add(bin);
            // stop at 2
            if (this.binData.size() == MAX_SUGGESTIONS_ALLOWED) {
                break;
            }
        }

        ConsoleLogger.infoConsole(getClass(), "binSuggestions.size(): " + binSuggestions.size());
        ConsoleLogger.infoConsole(getClass(), "binSuggestions.toString()");
        ConsoleLogger.infoConsole(getClass(), binSuggestions.toString());
        ConsoleLogger.infoConsole(getClass(),  "binData.size(): " + binData.size());
        ConsoleLogger.infoConsole(getClass(), "binData.toString()");
        ConsoleLogger.infoConsole(getClass(), binData.toString());

        // The default branch handles size 2, which is the largest size the cap allows. Bubbles
        // with no suggestion take defaultVisibility, and their old text is left in place.
        switch(this.binData.size()) {

            // we have 2 suggestions
            // show both bin bubbles
            default: {
                this.firstBinBubble.setVisibility(View.VISIBLE);
                this.firstBinBubble.setText(this.binData.get(0).getBinName());

                this.secondBinBubble.setVisibility(View.VISIBLE);
                this.secondBinBubble.setText(this.binData.get(1).getBinName());
                ConsoleLogger.infoConsole(getClass(),
                        "showing both bin bubbles. this.binData.size() > 1");
                break;
            }

            // we have only 1 suggestion
            // show only 1 bin bubble
            case 1: {
                this.firstBinBubble.setVisibility(View.VISIBLE);
                this.firstBinBubble.setText(this.binData.get(0).getBinName());

                this.secondBinBubble.setVisibility(defaultVisibility);
                ConsoleLogger.infoConsole(getClass(),
                        "showing 1st bin bubble and hiding 2nd bin bubble. this.binData.size() = 1");
                break;
            }

            // we have no suggestions available.
            // hide both bin bubbles
            case 0: {
                this.firstBinBubble.setVisibility(defaultVisibility);
                this.secondBinBubble.setVisibility(defaultVisibility);
                ConsoleLogger.infoConsole(getClass(),
                        "hiding both bin bubbles. this.binData.size() = 0");
                break;
            }

        }

    }







    /**
     * Convenience form that also stores the pick-and-ship switch. It passes fixed values: no gray
     * colour codes, INVISIBLE for empty bubbles, and clearing the quantity when all bubbles are
     * unselected.
     */
    public void setup(
            final Product product,
            final EditText binField, final EditText qtyField,
            final FancyButton firstBinBubble,
            final FancyButton secondBinBubble,
            final AppCompatSpinner lotExpirySpinner,
            final int progress, final int total,
            final boolean postQtyToField,
            final boolean maxQtyNoMatterWhat,
            final boolean setBubbleClickListeners,
            final Switch pickAndShipSwitch) {
        // Assigned before delegating, because the bubble-selection code reached from the longer
        // setup() checks this field.
        this.pickAndShipSwitch = pickAndShipSwitch;
        this.setup(product, binField, qtyField, firstBinBubble,
                secondBinBubble, lotExpirySpinner,
                progress, total, postQtyToField, maxQtyNoMatterWhat,
                false, View.INVISIBLE, true,
                setBubbleClickListeners);

    }

    public void setup(final Product product, final EditText binField, final EditText qtyField,
                      final FancyButton firstBinBubble,
                      final FancyButton secondBinBubble,
                      final AppCompatSpinner lotExpirySpinner,
                      final int progress, final int total,
                      final boolean postQtyToField,
                      final boolean maxQtyNoMatterWhat,
                      final boolean useGrayColorCodes,
                      final int defaultVisibility,
                      final boolean clearQtyFieldWhenBinsUnselected,
                      final boolean setBubbleClickListeners) {
        ConsoleLogger.infoConsole(getClass(),
                "BinSuggestionsBubbleUtils.(Product product, EditText binField, " +
                        "EditText qtyField, FancyButton firstBinBubble, " +
                        "FancyButton secondBinBubble," +
                        "int progress, int total, " +
                        "boolean postQtyToField, boolean maxQtyNoMatterWhat, " +
                        "boolean useGrayColorCodes) call");

        // The product is stored before initSuggestions, because postQtyToFieldOnSelectedBubble
        // later reads product.isExpirable().
        this.product = product;
        this.initSuggestions(product, firstBinBubble, secondBinBubble, defaultVisibility);

        this.lotExpirySpinner = lotExpirySpinner;
        this.useGrayColorCodes = useGrayColorCodes;

        this.qtyField = qtyField;
        this.binField = binField;
        this.progress = progress;
        this.total = total;
        this.postQtyToField = postQtyToField;
        this.maxQtyNoMatterWhat = maxQtyNoMatterWhat;
        // For example, total 12 and progress 12 give 0. After that, any positive bin quantity
        // exceeds the remainder, so prefilling posts 0.
        this.qtyRemaining = total - progress;
        this.clearQtyFieldWhenBinsUnselected = clearQtyFieldWhenBinsUnselected;

        // when you focus directly in the binField you need to clear text
        final BinFocusWatcher binFocusWatcher = new BinFocusWatcher();
        // Focusing the bin field clears its text. With the watcher attached, clearing the text
        // while a bubble is selected deselects both bubbles and disables the switch.
        this.binField.setOnFocusChangeListener(binFocusWatcher);


        // When this is false, existing bubble listeners stay as they are, so a caller can wire the
        // bubbles another way.
        if (setBubbleClickListeners) {

            final BubbleClickListener bubbleClickListener = new BubbleClickListener();
            firstBinBubble.setOnClickListener(bubbleClickListener);
            secondBinBubble.setOnClickListener(bubbleClickListener);


            BubbleLongClickListener bubbleLongClickListener = new BubbleLongClickListener();
            firstBinBubble.setOnLongClickListener(bubbleLongClickListener);
            secondBinBubble.setOnLongClickListener(bubbleLongClickListener);
        }


        // The same watcher instance is removed before it is added, so calling setup() again on
        // the same bin field keeps a single registration.
        this.binField.removeTextChangedListener(binFieldTextWatcher);
        this.binField.addTextChangedListener(binFieldTextWatcher);

    }



    /**
     * Compares the typed text with each held suggestion and, on the first match, highlights,
     * selects and prefills for that bubble. Highlighting runs before setSelected, and
     * highlightBubble reads only the explicit flag, not the view state.
     */
    private void autoSelectMatchingBinBubble(final Editable editable) {

        String contents = editable.toString();
        boolean matchFound = false;

        // Looping only over binData means a match can select at most the bubbles that actually
        // have suggestions.
        for(int i=0; i<this.binData.size(); i++) {

            ProductWarehouseBin bin = this.binData.get(i);

            if (bin.nameEquals(contents)) {
                toggleBubbleHighlight(i);
                matchFound = true;
                this.firstBinBubble.setSelected(i==0);
                this.secondBinBubble.setSelected(i==1);
                this.postQtyToFieldOnSelectedBubble(bin);
                this.updatePickAndShipSwitch(true);

                break;
            }

        }

        if (!matchFound) {
            // no bin matches the typed text,
            // so remove highlighting from all bin bubbles
            this.unHighlightAllBinBubbles();
            // When nothing matches, any pending delayed focus move to the scan-to-add field is
            // cancelled.
            this.cancelAutoFocusQtyFieldTimer();
        }

    }






    private void updatePickAndShipSwitch(final boolean enabled) {
        if (this.pickAndShipSwitch != null) {
            this.pickAndShipSwitch.setEnabled(enabled);
        }
    }

    private void cancelAutoFocusQtyFieldTimer() {
        if (this.autoFocusQtyField != null) {
            this.autoFocusQtyField.cancel();
        }
    }


    /**
     * Highlights one bubble and clears the other. Indexes other than 0 and 1 change nothing.
     */
    private void toggleBubbleHighlight(final int dataIndex) {

        // 0
        if (dataIndex == 0) {
            this.highlightBubble(this.firstBinBubble, true, 0);
            this.highlightBubble(this.secondBinBubble, false, 1);

            // 1
        } else if (dataIndex == 1) {
            this.highlightBubble(this.firstBinBubble, false, 0);
            this.highlightBubble(this.secondBinBubble, true, 1);
        }

    }






    /**
     * Shows a tooltip on a long-clicked bubble with the bin's available quantity after the
     * localized "qty" label. binBubbleNumber is 1-based, while binData is 0-based.
     */
    private void displayBinBubbleQtyHint(final int binBubbleNumber) {

        try {

            final ProductWarehouseBin bin;
            final View bubble;

            // we must build the hint text
            // based on which bin bubble (1 or 2) was long clicked
            final StringBuilder sb = new StringBuilder();
            // The label string and the quantity are joined without a separator added here.
            sb.append(Skustack.getContext().getString(R.string.qty));


            if (binBubbleNumber == 1) {
                bin = this.binData.get(0);
                sb.append(bin.getQtyAvailable());
                bubble = this.firstBinBubble;

            } else if (binBubbleNumber == 2) {
                bin = this.binData.get(1);
                sb.append(bin.getQtyAvailable());
                bubble = this.secondBinBubble;

            } else {
                ConsoleLogger.errorConsole(getClass(), "Parameter for binBubbleNumber " +
                        "passed into  displayBinQtyTooltipHint() is invalid. " +
                        "Must be either 1 or 2. You passed in " + binBubbleNumber);
                return;
            }

            // display our tooltip!
            String hintText = sb.toString();
            ToastMaker.showToolTipHint(bubble.getContext(), hintText, bubble);

        } catch(final NullPointerException e) {
            e.printStackTrace();
        }

    }






    // =======================================================//
    // =============== Used only when setup() ================//
    // =======================================================//
    private class BinFocusWatcher implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Only gaining focus clears the field. The text change runs through the watcher before
            // both bubbles are un-highlighted.
            if (hasFocus && binField != null) {
                binField.setText("");
                unHighlightAllBinBubbles();
            }
        }

    } // end BinFocusWatcher








    private class BubbleClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View buttonView) {

            // The tag decides which bubble was clicked. Untagged or non-String-tagged views do
            // nothing.
            if (buttonView.getTag() != null) {

                if (buttonView.getTag() instanceof String) {

                    final String tag = (String)buttonView.getTag();
                    // The watcher is detached because selectBinBubble marks the bubble selected
                    // before it writes the bin name. A watcher left attached would see a selected
                    // bubble and deselect both right away.
                    BinSuggestionsBubbleUtils.this.clearBinFieldTextWatcher();

                    try {

                        if (tag.equalsIgnoreCase(KEY_firstBinBubble)) {

                            // Clicking an already selected bubble toggles it off, which clears the
                            // bin field. Otherwise the other bubble is deselected first, so at
                            // most one bubble is selected at a time.
                            if (BinSuggestionsBubbleUtils.this.firstBinBubble.isSelected()) {
                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.firstBinBubble,
                                        false, 0);

                            } else {
                                // The deselect path never calls binData.get, and highlightBubble
                                // checks the index itself, so this works when only one suggestion
                                // exists.
                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.secondBinBubble,
                                        false, 1);

                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.firstBinBubble,
                                        true , 0);
                            }

                        } else if (tag.equalsIgnoreCase(KEY_secondBinBubble)) {

                            if (BinSuggestionsBubbleUtils.this.secondBinBubble.isSelected()) {
                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.secondBinBubble,
                                        false, 1);

                            } else {

                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.firstBinBubble,
                                        false, 0);

                                BinSuggestionsBubbleUtils.this.selectBinBubble(
                                        BinSuggestionsBubbleUtils.this.secondBinBubble,
                                        true, 1);
                            }

                        }


                        // if after the click no bubble is selected anymore,
                        // reset the qty field to 0
                        if (!BinSuggestionsBubbleUtils.this.firstBinBubble.isSelected()
                                && !BinSuggestionsBubbleUtils.this.secondBinBubble.isSelected()) {

                            if (BinSuggestionsBubbleUtils.this.qtyField != null
                                    && BinSuggestionsBubbleUtils.this.clearQtyFieldWhenBinsUnselected) {
                                BinSuggestionsBubbleUtils.this.qtyField.setText("0");
                            } else {
                                ConsoleLogger.errorConsole(getClass(), "qtyField == null");
                            }
                        }




                    } catch(final Exception e) {
                        Trace.printStackTrace(getClass(), e, "Exception caught inside " +
                                "BubbleClickListener.onClick(v)");
                    }

                    BinSuggestionsBubbleUtils.this.addBinFieldTextWatcher();
                }

            }

        }

    } // end BubbleClickListener






    private class BubbleLongClickListener implements View.OnLongClickListener {

        /**
         * Long clicks dispatch on the same tags as clicks and only show the quantity tooltip.
         */
        @Override
        public boolean onLongClick(final View v) {

            if (v.getTag() != null) {

                if (v.getTag() instanceof String) {

                    final String tag = (String) v.getTag();

                    if (tag.equalsIgnoreCase(KEY_firstBinBubble)) {
                        displayBinBubbleQtyHint(1);

                    } else if (tag.equalsIgnoreCase(KEY_secondBinBubble)) {
                        displayBinBubbleQtyHint(2);
                    }

                }

            }

            // Returning false leaves the long click unconsumed.
            return false;
        }

    } // end BubbleLongClickListener








    private class BinFieldTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }




        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }




        /**
         * A text change while a bubble is selected means the bin field no longer reflects that
         * bubble, so both are cleared. With no bubble selected, the new text is matched against
         * the suggestions.
         */
        @Override
        public void afterTextChanged(final Editable editable) {


            // no bubble selected: try to select the bubble matching the typed bin,
            // otherwise the text changed away from the selected bubble, so deselect both
            if (!BinSuggestionsBubbleUtils.this.firstBinBubble.isSelected()
                    && !BinSuggestionsBubbleUtils.this.secondBinBubble.isSelected()) {

                autoSelectMatchingBinBubble(editable);

            } else {
                highlightBubble(BinSuggestionsBubbleUtils.this.firstBinBubble, false, 0);
                firstBinBubble.setSelected(false);
                highlightBubble(BinSuggestionsBubbleUtils.this.secondBinBubble, false, 1);
                secondBinBubble.setSelected(false);
                updatePickAndShipSwitch(false);
            }

        }


    } // end BinFieldTextWatcher

    /**
     * One-shot 250 ms timer. When it finishes, focus moves to the scan-to-add quantity field if
     * one was set through setScanToAddQtyField.
     */
    private class AutoFocusQtyField extends CountDownTimer {

        private static final long millisInFuture = 250L;
        private static final long countDownInterval = 250L;

        private AutoFocusQtyField() {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            if (scanToAddQtyField != null) {
                scanToAddQtyField.requestFocus();
            }
            this.cancel();
        }
    }






    /**
     * Marks the bubble selected or unselected, mirrors that in the bin field and the switch, then
     * recolours it. A call that selects needs binData to have an entry at matchBinDataIndex, but
     * one that deselects does not.
     */
    private void selectBinBubble(
            final FancyButton binBubble, final boolean isSelected,
            final int matchBinDataIndex) {

        ConsoleLogger.infoConsole(getClass(), "selectBinBubble called, index = " + matchBinDataIndex
                + ", selected = " + isSelected);

        binBubble.setSelected(isSelected);

        if (isSelected) {

            ConsoleLogger.infoConsole(getClass(), "if (selected) == true");

            final ProductWarehouseBin bin = this.binData.get(matchBinDataIndex);
            // Because the bubble is already marked selected here, this setText must run while the
            // watcher is detached. Callers such as BubbleClickListener handle that.
            this.binField.setText(bin.getBinName());
            this.updatePickAndShipSwitch(true);
            // The quantity is prefilled before the lot/expiry is chosen. Lot/expiry selection runs
            // only while the spinner is visible.
            this.postQtyToFieldOnSelectedBubble(bin);

            int qtyInField = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);

            if (this.lotExpirySpinner != null) {
                if (this.lotExpirySpinner.getVisibility() == View.VISIBLE) {
                    this.selectLotExpiryIfPossible(bin);
                }
            }

        } else {

            // Deselecting empties the bin field and disables the switch whichever bubble is
            // affected.
            this.binField.setText("");
            this.updatePickAndShipSwitch(false);

        }

        this.highlightBubble(binBubble, isSelected, matchBinDataIndex);
    }

    /**
     * Chooses a lot/expiry for the selected bin only when the spinner still shows its first entry,
     * which is treated as a placeholder, and only one row belongs to that bin. For example, rows 1
     * to 3 with bin IDs 5, 7 and 5: bin 7 selects row 2, while bin 5 has two matches and leaves
     * the spinner as it is.
     */
    private void selectLotExpiryIfPossible(final ProductWarehouseBin bin) {
        if (this.lotExpirySpinner != null) {
            try {
                // if a lotExpiry is already selected, there is no need to select another.
                // position 0 is the "Select Expiry" option
                ProductWarehouseBinLotExpiry lotExpiry = null;
                if (this.lotExpirySpinner.getSelectedItemPosition() != 0) {
                    lotExpiry = (ProductWarehouseBinLotExpiry)this.lotExpirySpinner.getSelectedItem();
                }
                if (lotExpiry == null) {

                    // if exactly 1 lotExpiry belongs to this bin, select it
                    int counter = 0;
                    int matchingIndex = 0;
                    // Position 0 is skipped, so counting starts at the first real row. Null rows
                    // are ignored.
                    for(int i=1; i<this.lotExpirySpinner.getAdapter().getCount(); i++) {
                        if (this.lotExpirySpinner.getItemAtPosition(i) == null) continue;
                        final ProductWarehouseBinLotExpiry potentialMatch = (ProductWarehouseBinLotExpiry)
                                this.lotExpirySpinner.getItemAtPosition(i);
                        final int potentialBinID = potentialMatch.getBinID();
                        if (potentialBinID == bin.getBinID()) {

                            matchingIndex = i;
                            counter++;

                        }
                    }
                    if (counter == 1) {
                        this.lotExpirySpinner.setSelection(matchingIndex);
                    }

                }
            } catch(final Exception e) {
                Trace.printStackTrace(getClass(), e, "Failed when trying to select " +
                        "the lotExpiry that matches this selected bin");
            }
        }
    }

    /**
     * Prefills the quantity only when posting is enabled, the field reads as 0 (the default passed
     * in), and the product is not expirable. The posted value is the bin quantity capped at
     * qtyRemaining. With 6 remaining, a bin holding 10 posts 6, one holding 4 posts 4, and one
     * holding 0 posts "0".
     */
    private void postQtyToFieldOnSelectedBubble(final ProductWarehouseBin bin) {
        if (bin == null) return;
        try {
            if (this.qtyField == null) {
                ConsoleLogger.errorConsole(getClass(), "qtyField == null");
                return;
            }
            int qtyInField = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
            boolean qtyEmpty = qtyInField == 0;

            if (!this.postQtyToField || !qtyEmpty || product.isExpirable()) return;
            // When maxQtyNoMatterWhat is set, this is Integer.MAX_VALUE, which always exceeds the
            // remainder, so the full qtyRemaining is posted.
            int qtyToPost = getBinQtyToPostToField(bin);
            if (qtyToPost > qtyRemaining) {
                this.qtyField.setText(String.valueOf(qtyRemaining));
            } else if (qtyToPost > 0) {
                this.qtyField.setText(String.valueOf(qtyToPost));
            } else {
                // nothing available in this bin, so the qty field shows 0
                this.qtyField.setText("0");
            }
        } catch(final NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Same capped prefill as for a bin, using the lot/expiry's available quantity and without the
     * expirable check. Afterwards, unless a bin-field scan is forced by AppSettings, it writes the
     * lot's bin name into the bin field.
     */
    public void postQtyToFieldOnSelectedLotExpiry(ProductWarehouseBinLotExpiry lotExpiry) {
        ConsoleLogger.infoConsole(getClass(), "postQtyToFieldOnSelectedLotExpiry() called");
        if (lotExpiry == null) return;
        try {
            ConsoleLogger.infoConsole(getClass(), "lotExpiry != null");
            if (this.qtyField != null) {
                ConsoleLogger.infoConsole(getClass(), "qtyField != null");
                int qtyInField = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
                ConsoleLogger.infoConsole(getClass(), "qtyInField = " + qtyInField);
                boolean qtyEmpty = qtyInField == 0;

                // Example: with 6 remaining, a lot holding 3 posts 3 and a lot holding 9 posts 6.
                // A field that already holds a non-zero value is left untouched.
                if (this.postQtyToField && qtyEmpty) {
                    int qtyToPost = lotExpiry.getQtyAvailable();
                    if (qtyToPost > qtyRemaining) {
                        this.qtyField.setText(String.valueOf(qtyRemaining));
                    } else if (qtyToPost > 0) {
                        this.qtyField.setText(String.valueOf(qtyToPost));
                    } else {
                        // nothing available for this lotExpiry, so the qty field shows 0
                        this.qtyField.setText("0");
                    }
                }
            } else {
                ConsoleLogger.errorConsole(getClass(), "qtyField == null");
            }
            if (this.binField == null) {
                ConsoleLogger.errorConsole(getClass(), "qtyField == null");
                return;
            }
            // The field is read again after any prefill. A value of zero or less ends the method,
            // so the bin field is not filled.
            int qtyInField = EditTextUtils.getIntValueFromEditText(this.qtyField, 0);
            boolean qtyEmpty = qtyInField <= 0;
            if (qtyEmpty) {
                ConsoleLogger.errorConsole(getClass(), "is unpick!");
                return;
            }
            if (!AppSettings.isForceBinFieldScan()) {
                ConsoleLogger.infoConsole(getClass(), "binField != null");
                // If the watcher is attached and no bubble is selected, this text change can
                // auto-select the bubble whose bin matches the lot. If a bubble is selected, the
                // change deselects both instead.
                this.binField.setText(String.valueOf(lotExpiry.getBinName()));
            }
        } catch(final NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * Colours a bubble from its selection flag and from whether its bin covers qtyRemaining. With
     * gray colour codes off, both states use the primary colour.
     */
    private void highlightBubble(
            final FancyButton binBubble, final boolean isSelected,
            final int matchBindDataIndex) {



        ConsoleLogger.infoConsole(getClass(), "highlightBubble called, index = " + matchBindDataIndex);

        if (binBubble == null) {
            ConsoleLogger.errorConsole(getClass(), "NullPointerException @ BinBubbleUtils.highlightBubble():  The bin bubble parameter is null !");
            return;
        }


        // this is to protect ourselves from crashing OUT-OF-BOUNDS
        // ex: you hit long clicked on the binBubble 1
        // when binBubble 2 does NOT exists >>> because there is actually no such bin in this warehouse
        // that this product exists in . it happens, it won't exist and we do not want to crash our app.
        if (matchBindDataIndex + 1 > this.binData.size()) {
            ConsoleLogger.errorConsole(
                    getClass(), "Could not highlight this Bin Bubble b/c that index " +
                            "does not exists inside binData array. This product maybe not " +
                            "have 2 bin suggestions!");
            return;
        }

        try {

            // boolean flag is the product qty in this bin >= remaining qty
            final int binQtyAvailable = this.binData.get(matchBindDataIndex).getQtyAvailable();
            // Example: with 6 remaining, a bin with 4 gives false and a bin with 6 gives true.
            final boolean binHasEnoughQty = binQtyAvailable >= this.qtyRemaining;


            // we need to add color to it
            int colorToUse;

            if (isSelected) {

                colorToUse = ResourceUtils.getColor(R.color.colorPrimary);

                if (!binHasEnoughQty && this.useGrayColorCodes) {
                    // set bin bubble to gray
                    colorToUse = ResourceUtils.getColor(R.color.gray);
                }

            } else { // bin is NOT selected

                colorToUse = ResourceUtils.getColor(R.color.colorPrimary);

                if (!binHasEnoughQty && this.useGrayColorCodes) {
                    // set bin bubble to light gray
                    colorToUse = ResourceUtils.getColor(R.color.grayLight);
                }
            }

            // The colour is applied to both the background and the border unless getColor returned
            // Integer.MIN_VALUE.
            if (colorToUse != Integer.MIN_VALUE) {
                binBubble.setBackgroundColor(colorToUse);
                binBubble.setBorderColor(colorToUse);
            }

        } catch(final IndexOutOfBoundsException e) {
            Trace.printStackTrace(getClass(), e);
        }


    }




    /**
     * Resets both bubbles to unselected colours without touching their selected state. The index
     * guard in highlightBubble skips a bubble with no suggestion.
     */
    private void unHighlightAllBinBubbles() {

        this.highlightBubble(firstBinBubble, false, 0);
        this.highlightBubble(secondBinBubble, false, 1);

    }


    /**
     * Integer.MAX_VALUE makes the caller always post the full remaining quantity instead of the
     * bin's stock.
     */
    private int getBinQtyToPostToField(final ProductWarehouseBin bin) {
        if (this.maxQtyNoMatterWhat) {
            return Integer.MAX_VALUE;
        }
        return bin.getQtyAvailable();
    }

    /**
     * Target of the delayed focus move in AutoFocusQtyField. It is null after clear().
     */
    public void setScanToAddQtyField(EditText scanToAddQtyField) {
        this.scanToAddQtyField = scanToAddQtyField;
    }

    /**
     * Overrides the flag chosen by setup(). The new value is used the next time all bubbles end up
     * unselected after a click.
     */
    public void setClearQtyFieldWhenBinsUnselected(boolean clearQtyFieldWhenBinsUnselected) {
        this.clearQtyFieldWhenBinsUnselected = clearQtyFieldWhenBinsUnselected;
    }

}

/*
 * Drives up to two lot suggestion bubbles bound to one lot/expiry text view, shared through a
 * lazily created singleton. setup stores the view, initSuggestions copies at most
 * MAX_SUGGESTIONS_ALLOWED lots and shows or hides the bubbles, and a click listener plus a text
 * watcher keep bubble selection, highlight colour, the view's text and the active instance's
 * focused lot in step. Clicking a bubble writes that lot's text into the view and sets the focused
 * lot. Typing into the view either matches a lot and highlights its bubble or, if a bubble was
 * selected, deselects both. setup must run before any click or text change, since the listeners
 * read lotExpView and both bubbles.
 */
package com.mobile.skustack.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;

import java.util.LinkedList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Purpose of this class:
 *         1) To show on the UI up to a maximum of
 *         two lot suggestion FancyButtons (aka bubbles)
 *         2) If any of those lot suggestion bubbles are selected,
 *         the lot expiration text field is filled in with the expiry
 *         and lot number of the selected bubble, and that lot becomes
 *         the current focused lot of the active instance.
 *         3) A selected bubble gets the highlighted background color,
 *         the others get the normal color.
 */
public class LotSuggestionsBubbleUtils {

    /**
     * Caps how many lots are kept and shown; only two bubbles exist, and the click and highlight
     * code handles indices 0 and 1 only.
     */
    public final int MAX_SUGGESTIONS_ALLOWED = 2;
    /**
     * Bubbles are told apart by their view tag, which must equal one of these strings, compared
     * ignoring case; the second key's value is "secondLotBubble".
     */
    public static final String KEY_firstLotBubble = "firstLotBubble";
    public static final String KEY_secondBinBubble = "secondLotBubble";



    /**
     * One shared instance, so a later setup call rebinds it to new views and lots.
     */
    private static LotSuggestionsBubbleUtils instance;
    private TextView lotExpView;

    private FancyButton firstLotBubble = null, secondLotBubble = null;
    /**
     * The lots currently shown, in suggestion order; index 0 backs the first bubble and index 1
     * the second.
     */
    private final LinkedList<WarehouseLot> lots = new LinkedList<>();

    public static LotSuggestionsBubbleUtils getInstance(){
        if(instance == null){
            instance = new LotSuggestionsBubbleUtils();
        }
        return instance;
    }

    /**
     * Resets both bubbles to unselected, then copies lots until two are kept, e.g. five
     * suggestions keep only the first two and an empty list keeps none.
     */
    public void initSuggestions(List<WarehouseLot> lotSuggestions, FancyButton firstLotBubble, FancyButton secondLotBubble){
        ConsoleLogger.infoConsole(getClass(), "initSuggestions(Product product, FancyButton firstLotBubble, FancyButton secondLotBubble)");
        lots.clear();
        this.firstLotBubble = firstLotBubble;
        this.secondLotBubble = secondLotBubble;

        this.firstLotBubble .setSelected(false);
        this.secondLotBubble.setSelected(false);

        for(WarehouseLot lot : lotSuggestions){
            this.lots.add(lot);
            if(this.lots.size() == MAX_SUGGESTIONS_ALLOWED)
                break;
        }

        ConsoleLogger.infoConsole(getClass(), "lotSuggestions.size(): " + lotSuggestions.size());
        ConsoleLogger.infoConsole(getClass(), "lotSuggestions.toString()");
        ConsoleLogger.infoConsole(getClass(), "lots.size(): " + lots.size());
        ConsoleLogger.infoConsole(getClass(), "lots.toString()");
        ConsoleLogger.infoConsole(getClass(), lots.toString());
        // Visibility follows the kept count: 0 hides both, 1 shows only the first, 2 shows both;
        // INVISIBLE keeps their layout space. Bubble text is the lot number above the expiry as
        // MM-yyyy.
        switch(this.lots.size()){
            case 0: // no suggested lots for this product
                this.firstLotBubble.setVisibility(View.INVISIBLE);
                this.secondLotBubble.setVisibility(View.INVISIBLE);
                ConsoleLogger.infoConsole(getClass(), "hiding both lot bubbles. this.lots.size() = 0");
                break;
            case 1: // only one suggested lot for this product
                this.firstLotBubble.setVisibility(View.VISIBLE);
                this.firstLotBubble.setText(this.lots.get(0).getLotNumber() + "\n" + this.lots.get(0).getExpiryDate().toString("MM-yyyy"));
                this.secondLotBubble.setVisibility(View.INVISIBLE);
                ConsoleLogger.infoConsole(getClass(), "showing 1st lot bubble and hiding 2nd lot bubble. this.lots.size() = 1");
                break;
            default: { // two suggested lots, show both
                this.firstLotBubble.setVisibility(View.VISIBLE);
                this.firstLotBubble.setText(this.lots.get(0).getLotNumber() + "\n" + this.lots.get(0).getExpiryDate().toString("MM-yyyy"));
                this.secondLotBubble.setVisibility(View.VISIBLE);
                this.secondLotBubble.setText(this.lots.get(1).getLotNumber() + "\n" + this.lots.get(1).getExpiryDate().toString("MM-yyyy"));
                ConsoleLogger.infoConsole(getClass(), "showing both lot bubbles. this.lots.size() > 1");
                break;
            }
        }
    }

    /**
     * lotExpView is stored before any listener is attached, and both bubbles share one click
     * listener that tells them apart by tag.
     */
    public void setup(List<WarehouseLot> lotSuggestions, TextView lotExpView, FancyButton firstLotBubble, FancyButton secondLotBubble){
        ConsoleLogger.infoConsole(getClass(), "LotSuggestionsBubbleUtils.(List<WarehouseLot> lots, TextView lotExpView, FancyButton firstLotBubble, FancyButton secondLotBubble) call");
        this.lotExpView = lotExpView;
        initSuggestions(lotSuggestions, firstLotBubble, secondLotBubble);
        BubbleClickListener lotClickListener = new BubbleClickListener();
        firstLotBubble.setOnClickListener(lotClickListener);
        secondLotBubble.setOnClickListener(lotClickListener);

        // Add an expiry text watcher to the lotExp TextView so that
        // when the text gets change, the lot suggestion automatically updates
        // even if it's changed manually via the keyboard. It is removed first, so calling setup()
        // again on the same field keeps a single registration.
        this.lotExpView.removeTextChangedListener(lotExpiryFieldTextWatcher);
        this.lotExpView.addTextChangedListener(lotExpiryFieldTextWatcher);
    }



    /**
     * Highlights the bubble at index and clears the other; any index other than 0 or 1 changes
     * nothing.
     */
    private void toggleBubbleHighlight(int index){
        if(index == 0){
            highlightBubble(firstLotBubble, true, 0);
            highlightBubble(secondLotBubble, false, 1);
        }else if(index == 1){
            highlightBubble(firstLotBubble, false, 0);
            highlightBubble(secondLotBubble, true, 1);
        }
    }

    private void highlightBubble(FancyButton lotBubble, boolean selected, int index){
        ConsoleLogger.infoConsole(getClass(), "highlightBubble called" + ", index = " + index);
        if(lotBubble == null){
            String error = "NullPointerException @ LotBubbleUtils.highlightBubble():  The lot bubble parameter is null !";
            ConsoleLogger.errorConsole(getClass(), error);
            return;
        }
        // The index must point at a kept lot: with one lot, index 1 gives 2 > 1, so only an error
        // is logged and the bubble keeps its colour.
        if(index + 1 > this.lots.size()){
            String error = "Could not highlight this lot Bubble b/c that index does not exists inside lot array. This product maybe not have 2 lot suggestions!";
            ConsoleLogger.errorConsole(getClass(), error);
        }else {
            try {
                ConsoleLogger.infoConsole(getClass(), "Selected = " + selected);
                // Selected bubbles get the extra-light primary colour and others the light one; a
                // result of Integer.MIN_VALUE leaves the colours unchanged.
                int color = (selected) ? ResourceUtils.getColor(R.color.colorPrimaryExtraLight) : ResourceUtils.getColor(R.color.colorPrimaryLight);
                if (color != Integer.MIN_VALUE) {
                    lotBubble.setBackgroundColor(color);
                    lotBubble.setBorderColor(color);
                }
            } catch (IndexOutOfBoundsException e) {
                // This should not happen
                // and should be debugged if it occurs
                Trace.printStackTrace(getClass(), e);
            }
        }
    }

    private void unHighlightAllBinBubbles(){
        highlightBubble(firstLotBubble, false, 0);
        highlightBubble(secondLotBubble, false, 1);
    }

    /**
     * Sets the bubble's selected flag, updates the text view and focused lot, then recolours the
     * bubble; the click listener and text watcher read that flag later.
     */
    private void selectLotBubble(FancyButton lotBubble, boolean isselected, int index){
        ConsoleLogger.infoConsole(getClass(), "selectBinBubble called" + ", index = " + index + ", selected = " + isselected);
        lotBubble.setSelected(isselected);
        String currentLotExpiry = "";
        if(isselected) {
                ConsoleLogger.infoConsole(getClass(), "if (selected) == true");
                // Throws IndexOutOfBoundsException when index has no lot; the click listener's
                // catch absorbs it.
                WarehouseLot lot = this.lots.get(index);
                DateTime dateTime = lot.getExpiryDate();
                String lotNumber = lot.getLotNumber();
                // Builds the same string autoSelectMatchingLotBubble compares against: the exp
                // string and the MM/yyyy expiry, a newline, then the upper-cased lot number, so
                // lot ab12 ends with a line AB12. A null part is left out, and the view is
                // untouched if both are null.
                if (dateTime != null) {
                    currentLotExpiry = ResourceUtils.getString(R.string.exp) +  dateTime.toString("MM/yyyy");
                    ConsoleLogger.infoConsole(getClass(), "month = " + dateTime.getMonth() + ", day = " + dateTime.getDate() + ", year = " + dateTime.getYear());
                    ConsoleLogger.infoConsole(getClass(), "dateTime.toString: " + dateTime.toString());
                    ConsoleLogger.infoConsole(getClass(), "dateTime.toFormattedString: " + dateTime.toFormattedString());
                    ConsoleLogger.infoConsole(getClass(), "dateTime.toString(\"MMM dd, yyyy\"): " + dateTime.toString("MMM dd, yyyy"));
                }
                if (lotNumber != null) {
                    if (currentLotExpiry.length() > 0) {
                        currentLotExpiry += "\n";
                    }
                    currentLotExpiry += lotNumber.toUpperCase();
                    ConsoleLogger.infoConsole(getClass(), "lotNumber = " + lotNumber);
                }
                if (currentLotExpiry.length() > 0) {
                    ConsoleLogger.infoConsole(getClass(), "currentLotExpiry = " + currentLotExpiry);
                    this.lotExpView.setVisibility((currentLotExpiry.length() > 0) ? View.VISIBLE : View.GONE);
                    this.lotExpView.setText(currentLotExpiry);
                }

                // Only the first non-null instance, checked in the order PO, RMA, then transfer
                // request, receives the lot.
                if (!POReceiveInstance.isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance() != null");
                    POReceiveInstance.getInstance().setCurrentFocusedLot(lot);
                } else if (!RMAReceiveInstance.isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance.getInstance() != null");
                    RMAReceiveInstance.getInstance().setCurrentFocusedLot(lot);
                } else if (!WarehouseInventoryTransferRequestInstance.isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "WarehouseInventoryTransferRequestInstance.getInstance() != null");
                    WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(lot);
                } else {
                    ConsoleLogger.infoConsole(getClass(), "instance is null, cannot set current focused lot");
                }
            } else {
                // Deselecting empties the view and clears the focused lot on the same first
                // non-null instance.
                this.lotExpView.setText("");
                if (!POReceiveInstance.isNull()) {
                    POReceiveInstance.getInstance().setCurrentFocusedLot(null);
                }else if (!RMAReceiveInstance.isNull()){
                    RMAReceiveInstance.getInstance().setCurrentFocusedLot(null);
                }
                else if (!WarehouseInventoryTransferRequestInstance.isNull()) {
                    WarehouseInventoryTransferRequestInstance.getInstance().setCurrentFocusedLot(null);
                }
            }

        highlightBubble(lotBubble, isselected, index);
    }

    /**
     * Handles clicks on the lot bubbles.
     */
    private class BubbleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Views without a String tag are ignored entirely.
            if(view.getTag() != null && view.getTag() instanceof String) {
                String lotBubbleTag = (String) view.getTag();
                // The watcher is removed while selectLotBubble writes into the view; otherwise
                // afterTextChanged would see the bubble just marked selected and deselect both
                // again. It is re-added after the try, even when an exception was caught.
                clearLotExpiryFieldTextWatcher();
                try {
                    if (lotBubbleTag.equalsIgnoreCase(KEY_firstLotBubble)) {
                        if (!firstLotBubble.isSelected()) { // if first lot bubble is not already selected
                            ConsoleLogger.infoConsole(getClass(), KEY_firstLotBubble +  " is not selected");
                            // The other bubble is deselected first because deselecting empties the
                            // view and clears the focused lot; done afterwards, it would wipe what
                            // selecting this bubble just set.
                            selectLotBubble(secondLotBubble, false, 1);
                            selectLotBubble(firstLotBubble, true, 0);
                        } else { // the user has selected an already selected item, un-select the item
                            ConsoleLogger.infoConsole(getClass(), KEY_firstLotBubble + " is selected");
                            // Clicking an already selected bubble toggles it off.
                            selectLotBubble(firstLotBubble, false, 0);
                        }
                    } else if (lotBubbleTag.equalsIgnoreCase(KEY_secondBinBubble)) {
                        if (!secondLotBubble.isSelected()) {
                            selectLotBubble(firstLotBubble, false, 0);
                            selectLotBubble(secondLotBubble, true, 1);
                        } else {
                            selectLotBubble(secondLotBubble, false, 0);
                        }
                    }
                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e, "Exception caught inside BubbleClickListener.onClick(v)");
                }
                addLotExpiryFieldTextWatcher();
            }
        }
    }

    /**
     * Rebuilds each kept lot's text the way selectLotBubble formats it and compares it, ignoring
     * case, with the view's text. The first match is highlighted and marked selected without
     * touching the view or the focused lot; no match unhighlights both bubbles.
     */
    private void autoSelectMatchingLotBubble(Editable s){
        String name = s.toString();
        ConsoleLogger.infoConsole(getClass(), "In LotSuggestionUtils name = " + name);

        boolean foundMatchingName = false;
        for(int i = 0; i < lots.size(); i++) {
            String currentLotExpiry = "";
            WarehouseLot lot = this.lots.get(i);
            DateTime dateTime = lot.getExpiryDate();
            String lotNumber = lot.getLotNumber();
            if(dateTime != null){
                currentLotExpiry = ResourceUtils.getString(R.string.exp) + dateTime.toString("MM/yyyy");
            }
            if (lotNumber != null) {
                if (currentLotExpiry.length() > 0) {
                    currentLotExpiry += "\n";
                }
                currentLotExpiry += lotNumber.toUpperCase();
            }

            ConsoleLogger.infoConsole(getClass(), "currentLotExpiry for matching = " + currentLotExpiry);
            if(currentLotExpiry.equalsIgnoreCase(name)) {
                foundMatchingName = true;
                ConsoleLogger.infoConsole(getClass(), "foundMatchingName = true");
                toggleBubbleHighlight(i);
                firstLotBubble .setSelected((i == 0));
                secondLotBubble.setSelected((i == 1));
                break;
            }
        }
        if(!foundMatchingName){
            unHighlightAllBinBubbles();
        }
    }

    private class LotExpiryFieldTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing, no logic
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing, no logic
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Any edit while a bubble is selected drops the selection from both bubbles, so manual
            // typing overrides a bubble choice; only with none selected can the typed text select
            // one.
            if(!firstLotBubble.isSelected() && !secondLotBubble.isSelected()) { // No bubble is selected so far
                ConsoleLogger.infoConsole(getClass(), "autoSelectMatchingLotBubble(s) will be called");
                autoSelectMatchingLotBubble(s);
            }else{ // either the firstLotBubble or the secondLotBubble is already selected
                highlightBubble(firstLotBubble, false, 0);
                firstLotBubble.setSelected(false);
                highlightBubble(secondLotBubble, false, 1);
                secondLotBubble.setSelected(false);
            }
        }
    }

    /**
     * A single watcher instance, so every remove and add call targets the same registration.
     */
    private final LotExpiryFieldTextWatcher lotExpiryFieldTextWatcher = new LotExpiryFieldTextWatcher();

    /**
     * Each call adds another registration, so it is paired with clearLotExpiryFieldTextWatcher;
     * before setup lotExpView is null and the resulting exception is only logged.
     */
    public void addLotExpiryFieldTextWatcher(){
        try{
            this.lotExpView.addTextChangedListener(lotExpiryFieldTextWatcher);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Removing a watcher that is not registered has no effect; a null view is logged the same way.
     */
    public void clearLotExpiryFieldTextWatcher(){
        try{
            this.lotExpView.removeTextChangedListener(lotExpiryFieldTextWatcher);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }
}

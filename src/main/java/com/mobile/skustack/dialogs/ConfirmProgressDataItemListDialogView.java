/*
 * Shows a dialog listing progress data items for the focused product and lets the user check rows
 * until a signed quantity taken from the extras has been spread across them. init reads that
 * quantity, looks up the views, wires the select-all and row listeners, and calls the subclass's
 * initLists. Every row click or select-all change goes through performCheckBoxClick. That method
 * moves quantity between the dialog total and each item's pending quantity, and keeps
 * listSelected, isCheckedMap, the remaining label and the select-all box in step. show builds the
 * AlertDialog, and its positive button hands listSelected to the subclass.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.ListAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the item lists and decide what the button callbacks do; this base class owns
 * the quantity bookkeeping and row rendering they share.
 */
public abstract class ConfirmProgressDataItemListDialogView extends DialogView
{
    protected ImageView logo;
    protected TextView  qtyRemainingView, selectAllLabel, qtyToPickLabel, qtyReqLabel, orderIdLabel;
    protected TextView titleView;

    /**
     * Holds the checked state of each item. The selection code unboxes these values, so every item
     * in listEditable needs an entry before rows are clicked or select-all is used. Lookups depend
     * on ProgressDataItem's equals and hashCode.
     */
    protected HashMap<ProgressDataItem, Boolean> isCheckedMap = new HashMap<>();
    /**
     * Filled by the adapter with the first quantity TextView bound to each item; an item already
     * present is not reassigned.
     */
    protected HashMap<ProgressDataItem, TextView> qtyProgressViews = new HashMap<>();

    /**
     * Do spreads a positive quantity over rows; Undo takes a quantity back from rows that already
     * have progress.
     */
    public enum ConfirmType
    {
        Do,
        Undo;
    }

    /**
     * Set in init from the sign of the requested quantity. If reading the extra fails it stays
     * null, and every later selection attempt is refused with an error toast.
     */
    protected ConfirmType type;
    /**
     * Extras key for the signed quantity: values above zero mean Do, zero or below mean Undo.
     */
    public static final String KEY_QtyToProgress     = "QtyToProgress";
    public static final String KEY_Serials           = "serials";
    protected TextView skuView;
    protected TextView upcView;
    /**
     * Signed quantity from the extras, kept exactly as given.
     */
    protected int qtyToProgress;
    /**
     * Unsigned amount still free to hand out. Each accepted check takes from it, each accepted
     * uncheck returns to it, and it is the number shown in qtyRemainingView.
     */
    protected int qtyRemaining;
    /**
     * Starts at the signed request and changes by the same amount as qtyRemaining on each accepted
     * click. It is restored alongside qtyRemaining when a click is refused.
     */
    protected int displayQtyRemaining;
    /**
     * Taken from the context when it implements IProductsListActivity; it fills the SKU, UPC and
     * logo header.
     */
    protected Product focusedProduct;
    protected AppCompatCheckBox selectAllBox;
    /**
     * Cleared around programmatic setChecked calls on selectAllBox, so its listener does not
     * select or unselect every row in response.
     */
    protected boolean listenForSelectAllClick = true;

    protected ProgressDataItemListAdapter adapter;
    /**
     * Read from the current user's settings once, when the class is initialized.
     */
    public static final int DEFAULT_MAX_ITEMS_SELECTED = CurrentUser.getInstance().getCWAUserSettings().getMaxOrdersCanBePickedAtOnce();

    /**
     * Items as first loaded. Row colors compare against the entry here with the same item id, and
     * the select-all box counts as checked only when listSelected has as many items as this list.
     */
    protected List<ProgressDataItem> listOriginal = new LinkedList<>();
    /**
     * Items the select-all loops walk through in index order.
     */
    protected List<ProgressDataItem> listEditable = new LinkedList<>();
    /**
     * Checked items in the order they were accepted; this list is passed to
     * onPositiveButtonClicked.
     */
    protected List<ProgressDataItem> listSelected = new LinkedList<>();

    protected ListView listView;

    public ConfirmProgressDataItemListDialogView(final Context context,
                                                 Map<String, Object> extras)
    {
        // Every subclass uses the order-selection layout; the extras carry the quantity under
        // KEY_QtyToProgress.
        super(context, R.layout.dialog_picklist_select_orders, extras);
    }

    /**
     * Called from init after the quantities and listeners are set up. It must fill the lists and
     * isCheckedMap and assign adapter, because the selection methods use them without null checks.
     */
    public abstract void initLists();
    /**
     * Receives listSelected after the positive button has dismissed the dialog.
     */
    public abstract void onPositiveButtonClicked(final List<ProgressDataItem> selectedList);
    public abstract void onNeutralButtonClicked();
    public abstract void onNegativeButtonClicked();

    public ConfirmProgressDataItemListDialogView(final Context context)
    {
        // Same as the two-argument form with an empty extras map, so qtyToProgress becomes 0 and
        // the type becomes Undo.
        this(context, new HashMap<>());
    }

    @Override
    protected void init(final View view)
    {
        ConsoleLogger.infoConsole(PickHelper.class, "ConfirmProgressDataItemListDialogView.init(v) called");

        this.selectAllBox = this.view.findViewById(R.id.selectAllBox);
        this.skuView = this.view.findViewById(R.id.skuView);
        this.upcView = this.view.findViewById(R.id.upcView);
        this.listView = this.view.findViewById(R.id.listView);
        this.logo = this.view.findViewById(R.id.logo);
        this.qtyRemainingView = this.view.findViewById(R.id.qtyRemainingView);
        this.selectAllLabel = this.view.findViewById(R.id.selectAllLabel);
        this.qtyToPickLabel = this.view.findViewById(R.id.qtyToPickLabel);
        this.qtyReqLabel = this.view.findViewById(R.id.qtyReqLabel);
        this.orderIdLabel = this.view.findViewById(R.id.orderIdLabel);
        this.titleView = this.view.findViewById(R.id.titleView);

        // Without an IProductsListActivity context, focusedProduct stays null; the header block
        // further down then throws, and that exception is caught.
        if(context instanceof IProductsListActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "this.context instanceof IProductsListActivity");
            final IProductsListActivity activity = (IProductsListActivity) context;
            this.focusedProduct = activity.getCurrentFocusedProduct();
        }
        else
        {
            ConsoleLogger.errorConsole(getClass(), "this.context instanceof IProductsListActivity == FALSE");
            ConsoleLogger.errorConsole(getClass(), "this.context.getClass().getSimpleName(): " + context.getClass().getSimpleName());
        }

        // The sign of the quantity to progress decides whether this is a Do or an Undo
        try
        {
            this.qtyToProgress = this.extras.containsKey(KEY_QtyToProgress)
                                ? (int)this.extras.get(KEY_QtyToProgress)
                                : 0;

            this.type = this.qtyToProgress > 0 ? ConfirmType.Do : ConfirmType.Undo;
            // Examples: an extra of 4 gives Do, qtyRemaining 4 and displayQtyRemaining 4. An extra
            // of -3 gives Undo, qtyRemaining 3 and displayQtyRemaining -3. A missing key gives 0,
            // which means Undo with nothing to hand out.
            this.qtyRemaining = (this.type == ConfirmType.Do) ? this.qtyToProgress : (this.qtyToProgress * -1);

            this.displayQtyRemaining = this.qtyToProgress;
            ConsoleLogger.infoConsole(getClass(), "qtyRemaining = " + qtyRemaining);
            ConsoleLogger.infoConsole(getClass(), "qtyToProgress = " + qtyToProgress);
            ConsoleLogger.infoConsole(getClass(), "type = " + type.name());
        }
        catch(ClassCastException | NullPointerException | NumberFormatException e)
        {
            // On a bad extra the type stays null and both totals stay 0. The dialog still opens,
            // but every selection is refused.
            Trace.printStackTrace(getClass(), context, e);
        }

        updateQtyRemainingView();

        this.selectAllBox = this.view.findViewById(R.id.selectAllBox);
        // Checking the box selects as many rows as the quantity allows; unchecking it clears every
        // checked row.
        selectAllBox.setOnCheckedChangeListener((compoundButton, b) ->
        {
            // only want this to fire when it's clicked by the user...
            if(this.listenForSelectAllClick)
                ConfirmProgressDataItemListDialogView.this.toggleSelectAll(compoundButton, b);
        });

        // The label only flips the box, which in turn fires the listener above, so both paths
        // share the same behavior.
        selectAllLabel.setOnClickListener(v ->
        {
            if(selectAllBox != null)
            {
                final boolean isChecked = selectAllBox.isChecked();
                selectAllBox.setChecked(!isChecked);
            }
        });

        initLists();

        try
        {
            // A null title throws here and is caught, so the layout's own title text stays.
            if(!this.title.isEmpty())
                titleView.setText(this.title);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), context, e);
        }

        try
        {
            // If focusedProduct is null this first call throws, so none of the SKU, UPC or logo is
            // set.
            this.skuView.setText(this.focusedProduct.getSku());
            this.upcView.setText(focusedProduct.getUPC());

            final ProductImageLoader imageLoader = new ProductImageLoader();
            imageLoader.setFallback(R.drawable.round_photo);
            imageLoader.displayLogo(this.focusedProduct, this.logo, null, R.drawable.round_photo);
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }

        // A row click flips the stored checked state and runs the same bookkeeping as select-all.
        // The adapter is refreshed at once so the row's quantity and color update.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, final long l)
            {
                ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");

                try
                {
                    final ProgressDataItem odi = (ProgressDataItem) adapterView.getItemAtPosition(i);
                    // A null row item is logged and the click is ignored.
                    if(odi == null)
                    {
                        ConsoleLogger.errorConsole(getClass(), "odi == null!");
                        final Object object = new Object(){};
                        Trace.logErrorWithMethodName(context, "odi = null / adapterView.getItemAtPosition(i) = null", object);
                        return;
                    }
                    try
                    {
                        // Unboxing throws NullPointerException when the item has no map entry;
                        // that exception is caught below and the click is ignored.
                        final boolean previousIsCheckedVal = ConfirmProgressDataItemListDialogView.this.isCheckedMap.get(odi);
                        final boolean currentVal = !previousIsCheckedVal;
                        final boolean updateAdapter = true;
                        performCheckBoxClick(currentVal, odi, updateAdapter);
                    }
                    catch(NullPointerException | ArrayIndexOutOfBoundsException e)
                    {
                        Trace.printStackTrace(getClass(), getContext(), e);
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });
    }

    /**
     * Linear search by item id. It returns the first item with that id, or null when none matches,
     * which includes an empty list.
     */
    private ProgressDataItem findMatch(final List<ProgressDataItem> list,
                                       final ProgressDataItem pdi)
    {
        for(ProgressDataItem itr : list)
            if(itr.getItemId() == pdi.getItemId())
                return itr;
        return null;
    }

    /**
     * AppCompatCheckBox extends CheckBox, so the select-all box passes this check.
     */
    private void toggleSelectAll(final CompoundButton compoundButton, final boolean b)
    {
        if(compoundButton instanceof CheckBox)
        {
            try
            {
                if(b)
                {
                    selectAll();
                }
                else
                {
                    unselectAll();
                }
            }
            catch(ClassCastException e)
            {
                Trace.printStackTrace(getClass(), getContext(), e);
            }
        }
    }

    /**
     * Checks unselected rows in listEditable order without per-row adapter refreshes, and stops at
     * the first refused row after quietly unchecking the select-all box. Example with Do quantity
     * 5 over rows needing 3, 4 and 1: with partial progress off, row one takes 3 and row two is
     * refused. With partial progress on, row two takes the last 2 and row three hits zero and
     * stops the loop.
     */
    private void selectAll()
    {
        int mostRecentlySelected = -1;
        for(int i = 0 ; i < this.listEditable.size();i++)
        {
            final ProgressDataItem pdi = this.listEditable.get(i);
            // Unboxing requires a map entry for every item; this loop does not catch a missing
            // one.
            final boolean isSelected = this.isCheckedMap.get(pdi);
            if(!isSelected)
            {
                final boolean validSelection = performCheckBoxClick(true, pdi);
                if(validSelection)
                    mostRecentlySelected = i;
                else
                {
                    toggleSelectAllBox(false);
                    break;
                }
            }
        }

        // Refreshes and scrolls only when at least one row was newly checked; the index is the
        // last row accepted.
        if(mostRecentlySelected > -1)
        {
            adapter.notifyDataSetChanged();
            ListViewUtils.setSelection(this.listView, mostRecentlySelected);
            adapter.notifyDataSetChanged();
        }
        // Recomputes the box from counts, so it can end up unchecked even after the loop finishes.
        updateSelectAllBoxValue();
    }

    /**
     * Tries to uncheck every checked row; a refused uncheck does not stop the loop. It ends with
     * one refresh and a scroll back to the top.
     */
    private void unselectAll()
    {
        for(int i = 0 ; i < this.listEditable.size();i++)
        {
            final ProgressDataItem pdi = this.listEditable.get(i);
            final boolean isSelected = this.isCheckedMap.get(pdi);
            if(isSelected)
                performCheckBoxClick(false, pdi);
        }
        adapter.notifyDataSetChanged();
        this.listView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllBoxValue()
    {
        try
        {
            // Stop the select-all listener from firing while the box is changed programmatically
            this.listenForSelectAllClick = false;
            // Compares counts, not identity. With an empty listOriginal and nothing selected, 0
            // equals 0 and the box is checked.
            final boolean areAllChecked = (this.listSelected.size() == this.listOriginal.size());
            this.selectAllBox.setChecked(areAllChecked);
            this.listenForSelectAllClick = true;
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Sets the box to the given value without triggering select-all or unselect-all.
     */
    private void toggleSelectAllBox(final boolean isChecked)
    {
        try
        {
            this.listenForSelectAllClick = false;
            this.selectAllBox.setChecked(isChecked);
            this.listenForSelectAllClick = true;
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * NOTE: A boolean is returned to indicate whether the selection or de-selection was valid
     * */
    private boolean performCheckBoxClick_Old(final boolean isSelected, final ProgressDataItem pdi, final boolean updateAdapter)
    {
        ConsoleLogger.infoConsole(getClass(), "performCheckBoxClick fired");
        ConsoleLogger.infoConsole(getClass(), "isSelected: " + isSelected);
        boolean validClick = false;

        if(type == null)
        {
            ToastMaker.makeToastTopError(this.context, this.context.getString(R.string.error_check_log));
            Trace.logError(this.context, "ConfirmProgressDataItemListDialogView.performCheckBoxClick terminated because no 'type' was defined.");
            return validClick;
        }

        final int originalDisplayQtyRemaining = this.displayQtyRemaining;
        final int originalQtyRemaining = this.qtyRemaining;

        final int qtyProgress = pdi.getQtyProgress();
        final int qtyPending = pdi.getQtyProgressPending();
        int qtyProgressToAddBack = qtyPending;

        if(type == ConfirmType.Do)
        {
            ConsoleLogger.infoConsole(getClass(), "isConfirmTypeDo = true");

            if(isSelected)
            {
                if(qtyRemaining == 0)
                {
                    final String errorMessage = this.context.getString(R.string.not_enough_qty);
                    ToastMaker.warning(this.context, this.context.getString(R.string.not_enough_qty));
                    return validClick;
                }
                // make sure the whole qtyProgressRemaining can fit
                int qtyToProgress;
                if(this.qtyRemaining - pdi.getQtyProgressRemaining() >= 0)
                {
                    qtyToProgress = pdi.getQtyProgressRemaining();
                }
                else
                {
                    if(this.isAllowPartialProgressPerRow)
                    {
                        qtyToProgress = this.qtyRemaining;
                    }
                    else
                    {
                        String errorMessage = "";
                        errorMessage += "2131887877";
                        errorMessage += this.qtyRemaining;
                        errorMessage += "2131887955";
                        ToastMaker.warning(this.context, errorMessage);
                        return validClick;
                    }
                }

                qtyProgressToAddBack = qtyProgress + qtyToProgress;
                this.displayQtyRemaining -= qtyToProgress;
                this.qtyRemaining -= qtyToProgress;

                validClick = this.listSelected.add(pdi);
            }
            else
            {
                /*
                 * Unselect: add back the whole pending qty if it fits within qtyToProgress,
                 * otherwise add back only what is left in qtyRemaining.
                 * */
                int qtyToAddBack;
                if(this.qtyRemaining + qtyPending <= this.qtyToProgress)
                {
                    qtyToAddBack = qtyPending * -1;
                }
                else
                {
                    qtyToAddBack = this.qtyRemaining * -1;
                }

                qtyProgressToAddBack = qtyPending + qtyToAddBack;
                this.displayQtyRemaining -= qtyToAddBack;
                this.qtyRemaining -= qtyToAddBack;

                validClick = this.listSelected.remove(pdi);
            }
        }
        else if(type == ConfirmType.Undo)
        {
            if(isSelected)
            {
                if(qtyRemaining == 0)
                {
                    final String errorMessage = this.context.getString(R.string.not_enough_qty);
                    ToastMaker.warning(this.context, this.context.getString(R.string.not_enough_qty));
                    return validClick;
                }
                ConsoleLogger.infoConsole(getClass(), "checked the box for undoing");
                ConsoleLogger.infoConsole(getClass(), "qtyRemaining = " + this.qtyRemaining);
                ConsoleLogger.infoConsole(getClass(), "pdi.getQtyProgress() = " + pdi.getQtyProgress());
                int qtyToProgress;
                if(this.qtyRemaining - qtyProgress >= 0)
                {
                    ConsoleLogger.infoConsole(getClass(), "this.qtyRemaining + pdi.getQtyProgress() >= 0: TRUE");
                    qtyToProgress = qtyProgress;
                }
                else
                {
                    ConsoleLogger.infoConsole(getClass(), "this.qtyRemaining + pdi.getQtyProgress() >= 0: FALSE");
                    if(this.isAllowPartialProgressPerRow)
                    {
                        qtyToProgress = this.qtyRemaining;
                    }
                    else
                    {

                        String errorMessage = "";
                        errorMessage += "2131887877";
                        errorMessage += this.qtyRemaining;
                        errorMessage += "2131888442";
                        ToastMaker.warning(this.context, errorMessage);
                        return validClick;
                    }
                }

                qtyProgressToAddBack = qtyProgress - qtyToProgress;
                this.displayQtyRemaining -= qtyToProgress;
                this.qtyRemaining -= qtyToProgress;

                validClick = this.listSelected.add(pdi);
            }
            else
            {
                int qtyToAddBack = qtyPending * -1;
                if(this.qtyRemaining + qtyToAddBack <= (this.qtyToProgress * -1))
                {
                    ConsoleLogger.infoConsole(getClass(), "this.qtyRemaining + qtyProgressToAddBack <= (this.qtyToProgress*-1) = true");
                }
                else
                {
                    ConsoleLogger.infoConsole(getClass(), "this.qtyRemaining + qtyProgressToAddBack <= (this.qtyToProgress*-1) = false");
                    qtyToAddBack = this.qtyRemaining;
                }

                qtyProgressToAddBack = qtyToAddBack;
                this.displayQtyRemaining += qtyToAddBack;
                // WE ADD TO QTYREMAINING NOW, NOT SUBTRACT
                this.qtyRemaining += qtyToAddBack;

                validClick = this.listSelected.remove(pdi);
            }
        }
        if(validClick)
        {
            this.isCheckedMap.put(pdi, isSelected);
            updateQtyRemainingView();
            final int newQtyPendingValue = qtyProgressToAddBack - qtyProgress;
            try
            {
                pdi.setQtyProgressPending(newQtyPendingValue);

                if(updateAdapter)
                    this.adapter.notifyDataSetChanged();
            }
            catch(ClassCastException | NumberFormatException | NullPointerException e)
            {
                Trace.printStackTrace(getClass(), getContext(), e);
            }
        }
        else
        {
            this.qtyRemaining = originalQtyRemaining;
            this.displayQtyRemaining = originalDisplayQtyRemaining;
        }

        ConsoleLogger.infoConsole(getClass(), "validClick: " + validClick);

        updateSelectAllBoxValue();

        return validClick;
    }

    /**
     * Applies one check or uncheck to pdi and returns whether it was accepted. On acceptance, the
     * item's pending quantity becomes the amount moved (0 on uncheck), the map and label update,
     * and the adapter refreshes if asked. On refusal, both totals are restored. The early-return
     * guards skip the select-all resync at the end.
     */
    private boolean performCheckBoxClick(final boolean isSelected,
                                         final ProgressDataItem pdi,
                                         final boolean updateAdapter)
    {
        // Signed amount moved onto the item. It becomes the item's new pending quantity, so it
        // stays 0 for any uncheck.
        int qtyToAddBack = 0;

        final int numberOfItemsCurrentlySelected = this.listSelected.size();
        final int maxItemsSelectedAllowed = Integer.MAX_VALUE;

        if(numberOfItemsCurrentlySelected == maxItemsSelectedAllowed)
        {
            final String errorMessage = "213188667421474836472131887936";
            ToastMaker.error(context, errorMessage);
            Trace.logError(this.context, errorMessage + " numberOfItemsCurrentlySelected = " + numberOfItemsCurrentlySelected + ", maxItemsSelectedAllowed = " + maxItemsSelectedAllowed);
            return false;
        }

        boolean validClick = false;

        if(type == null)
        {
            ToastMaker.error(this.context, this.context.getString(R.string.error_check_log));
            Trace.logError(this.context, "ConfirmProgressDataItemListDialogView.performCheckBoxClick terminated because no 'type' was defined.");
            return validClick;
        }

        final int originalDisplayQtyRemaining = this.displayQtyRemaining;
        final int originalQtyRemaining = this.qtyRemaining;

        final int qtyProgress = pdi.getQtyProgress();
        final int qtyPending = pdi.getQtyProgressPending();
        // This local shadows the field: qtyRemaining here is the item's own remaining quantity,
        // while this.qtyRemaining is the dialog's.
        final int qtyRemaining = pdi.getQtyProgressRemaining();

        if(type == ConfirmType.Do)
        {
            if(isSelected)
            {
                if(this.qtyRemaining == 0)
                {
                    final String errorMessage = this.context.getString(R.string.not_enough_qty);
                    ToastMaker.warning(this.context, this.context.getString(R.string.not_enough_qty));
                    return validClick;
                }

                // make sure the whole qtyProgressRemaining can fit
                if(this.qtyRemaining - qtyRemaining >= 0)
                {
                    qtyToAddBack = qtyRemaining;
                }
                else
                {
                    // Without partial progress, an item in Do must fit whole into what is left, or
                    // it is refused.
                    if(this.isAllowPartialProgressPerRow)
                    {
                        qtyToAddBack = this.qtyRemaining;
                    }
                    else
                    {
                        final String errorMessage = this.context.getString(R.string.not_enough_qty_item_must_be_picked_fully);
                        ToastMaker.warning(this.context, errorMessage);
                        return validClick;
                    }
                }

                // Example: the dialog has 5 left and the item needs 3, so pending becomes 3 and 2
                // remain. A next item needing 4 gets the last 2 only when partial progress is
                // allowed.
                this.displayQtyRemaining -= qtyToAddBack;
                this.qtyRemaining -= qtyToAddBack;

                // LinkedList.add always returns true, so a check is refused only by the guards
                // above.
                validClick = this.listSelected.add(pdi);
            }
            else // UNCHECK THE BOX
            {
                // add back the pending qty; the pending qty is reset to 0 below
                this.displayQtyRemaining += qtyPending;
                this.qtyRemaining += qtyPending;

                // remove returns false when the item was not selected. That makes the click
                // invalid and rolls back the totals just changed.
                validClick = this.listSelected.remove(pdi);
            }
        }
        else // if(type == ConfirmType.Undo)
        {
            if(isSelected)
            {
                // With nothing left to undo, no further Undo row can be checked.
                if(this.qtyRemaining == 0)
                {
                    ToastMaker.warning(this.context, this.context.getString(R.string.not_enough_qty));
                    return validClick;
                }

                // Undo takes from the item's progressed quantity and stores the amount as negative
                // pending. Example: 3 to undo and an item with progress 2 gives pending -2 (the
                // row shows 0) and leaves 1. A next item with progress 4 then gets -1 if partial
                // is allowed (the row shows 3), leaving 0.
                if(this.qtyRemaining - qtyProgress >= 0)
                {
                    qtyToAddBack = qtyProgress * -1;
                }
                else
                {
                    if(this.isAllowPartialProgressPerRow)
                    {
                        qtyToAddBack = this.qtyRemaining * -1;
                    }
                    else
                    {
                        final String errorMessage = this.context.getString(R.string.not_enough_qty_to_select2);
                        ToastMaker.warning(this.context, errorMessage);
                        return validClick;
                    }
                }

                // Adding the negative amount lowers this.qtyRemaining by the quantity taken.
                this.displayQtyRemaining += qtyToAddBack;
                this.qtyRemaining += qtyToAddBack;

                validClick = this.listSelected.add(pdi);
            }
            else
            {
                // Pending is negative for a checked Undo row, so subtracting it returns that
                // amount to the total.
                this.displayQtyRemaining -= qtyPending;
                this.qtyRemaining -= qtyPending;

                validClick = this.listSelected.remove(pdi);
            }
        }
        if(validClick)
        {
            // The map updates only on acceptance, so a refused click leaves the row's previous
            // checked state for the next redraw.
            this.isCheckedMap.put(pdi, isSelected);
            updateQtyRemainingView();
            final int newQtyPendingValue = qtyToAddBack;
            try
            {
                pdi.setQtyProgressPending(newQtyPendingValue);

                if(updateAdapter)
                    this.adapter.notifyDataSetChanged();
            }
            catch(Exception e)
            {
                // A failure while writing the pending quantity or refreshing logs the error, shows
                // a generic toast and closes the dialog.
                Trace.printStackTrace(getClass(), this.context, e, "We are dismissing the Dialog");
                ToastMaker.genericErrorCheckLogFiles();
                dismiss();
            }
        }
        else
        {
            this.qtyRemaining = originalQtyRemaining;
            this.displayQtyRemaining = originalDisplayQtyRemaining;
        }

        updateSelectAllBoxValue();

        return validClick;
    }

    /**
     * Variant used by the select-all loops, which refresh the adapter once at the end instead of
     * once per row.
     */
    private boolean performCheckBoxClick(final boolean isSelected, final ProgressDataItem pdi)
    {
        final boolean updateAdapter = false;
        return performCheckBoxClick(isSelected, pdi, updateAdapter);
    }

    /**
     * Shows the unsigned qtyRemaining, not displayQtyRemaining.
     */
    private void updateQtyRemainingView()
    {
        try
        {
            this.qtyRemainingView.setText(String.valueOf(this.qtyRemaining));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
    }

    @Override
    public void show()
    {
        ConsoleLogger.infoConsole(getClass(), "we be showing");
        final DialogClickListener listener = new DialogClickListener()
        {

            @Override
            public void listenForPositiveClick(final DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                try
                {
                    ConsoleLogger.infoConsole(getClass(), "try block");
                    // The dialog is dismissed before the subclass callback runs. An exception from
                    // the callback is logged and toasted, and the replacement-product reset is
                    // then skipped.
                    dialog.dismiss();
                    ConfirmProgressDataItemListDialogView.this.onPositiveButtonClicked(ConfirmProgressDataItemListDialogView.this.listSelected);

                    if(ConfirmProgressDataItemListDialogView.this.context instanceof IReplaceProductsActivity)
                    {
                        ((IReplaceProductsActivity)ConfirmProgressDataItemListDialogView.this.context).setReplacementProduct(null);
                    }
                }
                catch(Exception e)
                {
                    final String errorMessage = "An error occurred when trying to make the webservice call, selecting the items chosen inside (listenForPositiveClick) ";
                    ConsoleLogger.errorConsole(getClass(), errorMessage);
                    ToastMaker.genericErrorCheckLogFiles(ConfirmProgressDataItemListDialogView.this.context);
                    Trace.printStackTrace(getClass(), e, errorMessage);
                }
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog)
            {
                ConfirmProgressDataItemListDialogView.this.onNeutralButtonClicked();
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog)
            {
                ConfirmProgressDataItemListDialogView.this.onNegativeButtonClicked();
            }
        };

        // Make sure we use the Default Dialog Style we have set in our styles.xml
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);

            String positiveButtonText = this.context.getString(R.string.select);

            builder.setPositiveButton(positiveButtonText, listener);

        final Drawable iconDrawable = ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.ic_select_dark, null);
        ViewUtils.setDrawableColor(this.getContext(), iconDrawable, this.context.getResources().getColor(R.color.colorPrimaryDark));
        builder.setView(this.view);
        this.dialog = builder.create();
        this.dialog.show();

        if(this.listOriginal.isEmpty())
        {
            this.dismiss();

            final StringBuilder sb = new StringBuilder();
            sb.append(this.context.getString(R.string.no_orders_left));
            // Do uses the receive wording and Undo the unreceive wording; a null type takes the
            // unreceive wording.
            sb.append(this.type == ConfirmType.Do
                      ? this.context.getString(R.string.receive2)
                      : this.context.getString(R.string.unreceive));
            sb.append(this.context.getString(R.string.for_this_product));

            ToastMaker.error(this.context, sb.toString());

            final Object object = new Object(){};
            Trace.logErrorWithMethodName(this.context, sb.toString(), object);
        }
    }

    /**
     * Binds each ProgressDataItem to a row showing the reference id, progress plus pending, and
     * the required quantity. The check box state comes from isCheckedMap, and the text color
     * reflects the change against listOriginal.
     */
    public class ProgressDataItemListAdapter extends ListAdapter<ProgressDataItem>
    {

        private final LayoutInflater layoutInflater;
        private final ProgressDataItemConfirmCheckListener orderIDCheckListener;

        public ProgressDataItemListAdapter(final Context context, final List<ProgressDataItem> progressDataItems)
        {
            // Passes -1 as the resource id; getView inflates its own row layout.
            this(context, -1, progressDataItems);
        }

        public ProgressDataItemListAdapter(final Context context, final int resourceId, final List<ProgressDataItem> objects)
        {
            super(context, resourceId, objects);
            this.layoutInflater = LayoutInflater.from(context);
            this.orderIDCheckListener = new ProgressDataItemConfirmCheckListener();
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent)
        {
            View rowView = view;
            // A new row gets a ViewHolder that stores itself as the row's tag; recycled rows reach
            // it through getTag.
            if(rowView == null)
            {
                rowView = this.layoutInflater.inflate(R.layout.layout_row_confirm_order_to_pick, null);
                new ViewHolder(rowView);
            }
            final ViewHolder viewHolder = (ViewHolder) rowView.getTag();
            final ProgressDataItem pdi = this.getItem(position);
            final long referenceID = pdi.getReferenceID();

            viewHolder.orderIdView.setText(String.valueOf(referenceID));

            // The shown quantity is progress plus pending. A Do pending of 3 on progress 2 shows
            // 5, and an Undo pending of -2 on progress 2 shows 0.
            final int qtyToPick = pdi.getQtyProgress() + pdi.getQtyProgressPending();
            final int qtyReq = pdi.getQtyRequired();

            viewHolder.qtyPickedView.setText(String.valueOf(qtyToPick));
            viewHolder.qtyReqView.setText(String.valueOf(qtyReq));

            // The tag carries the item so the check listener can read it.
            viewHolder.checkBox.setTag(pdi);

            if(ConfirmProgressDataItemListDialogView.this.isCheckedMap.get(pdi) != null)
            {
                // The stored Boolean drives the box; items without an entry are drawn unchecked.
                viewHolder.checkBox.setChecked(ConfirmProgressDataItemListDialogView.this.isCheckedMap.get(pdi));
            }
            else
            {
                ConsoleLogger.errorConsole(getClass(), "isCheckedMap.get(pdi) == NULL. Could not update isCheckedMap properly. Defaulted to false.");
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setOnCheckedChangeListener(this.orderIDCheckListener);

            viewHolder.checkBox.setVisibility(View.VISIBLE);

            final boolean alreadyAssignedValue = ConfirmProgressDataItemListDialogView.this.qtyProgressViews.containsKey(pdi);
            if(!alreadyAssignedValue)
                ConfirmProgressDataItemListDialogView.this.qtyProgressViews.put(pdi, viewHolder.qtyPickedView);

            changeRowHolderColor(viewHolder, pdi);

            return rowView;
        }

        /**
         * Colors the row by comparing its current qty with the original qty of the matching item.
         * */
        private void changeRowHolderColor(final ViewHolder viewHolder, final ProgressDataItem pdi)
        {
            // A row with no match in listOriginal keeps whatever text color its view already has,
            // which a recycled view may carry from another item.
            final ProgressDataItem matchingPDI = findMatch(listOriginal, pdi);

            if(matchingPDI == null)
            {
                return;
            }

            // Do example with original progress 2 and required 5: pending 3 gives 5 and green,
            // pending 1 gives 3 and blue, no pending gives 2 and the primary color. Anything else,
            // such as above required, is dark gray.
            final int qtyProgress = matchingPDI.getQtyProgress();
            final int qtyPending = pdi.getQtyProgress() + pdi.getQtyProgressPending();
            final int qtyRequired = pdi.getQtyRequired();

            final int color;

            if(type == ConfirmType.Do)
            {
                if(qtyPending == qtyProgress)
                {
                    // nothing happened
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.colorPrimary);
                }
                else if(qtyPending > qtyProgress && qtyPending < qtyRequired)
                {
                    // partial pick happening
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.blue);
                }
                else if(qtyPending == qtyRequired)
                {
                    // pick fully happening
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.greenMedium);
                }
                else
                {
                    // other
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.graySuperDark);
                }
            }
            else // ConfirmType.Undo
            {
                // Undo example with original progress 4: pending -4 gives 0 and red, pending -1
                // gives 3 and orange, no pending gives the primary color. A value above 4 falls to
                // dark gray.
                if(qtyPending == qtyProgress)
                {
                    // nothing happened
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.colorPrimary);
                }
                else if(qtyPending < qtyProgress && qtyPending > 0)
                {
                    // partial pick undo happening
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.orange);
                }
                else if(qtyPending == 0)
                {
                    // pick undo fully happening
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.red);
                }
                else
                {
                    // other
                    color = ConfirmProgressDataItemListDialogView.this.getContext().getResources().getColor(R.color.graySuperDark);
                }
            }

            viewHolder.orderIdView.setTextColor(color);
            viewHolder.qtyPickedView.setTextColor(color);
            viewHolder.qtyReqView.setTextColor(color);
        }

        /**
         * Acts only when the box's tag is a PickListProduct. Checking sets select-all when every
         * editable row is checked, and unchecking clears select-all. Both changes go through
         * listenForSelectAllClick, so no bulk change fires.
         */
        private class ProgressDataItemConfirmCheckListener implements CompoundButton.OnCheckedChangeListener
        {

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked)
            {
                ConsoleLogger.infoConsole(getClass(), "onCheckedChanged");
                if(compoundButton instanceof CheckBox)
                {
                    final CheckBox checkBox = (CheckBox) compoundButton;
                    if(checkBox.getTag() != null)
                    {
                        final Object tag = checkBox.getTag();
                        if(tag instanceof PickListProduct)
                        {
                            if(isChecked)
                            {
                                for(final ProgressDataItem pdi : ConfirmProgressDataItemListDialogView.this.listEditable)
                                    if(!ConfirmProgressDataItemListDialogView.this.isCheckedMap.get(pdi))
                                        return;
                                ConfirmProgressDataItemListDialogView.this.listenForSelectAllClick = false;
                                ConfirmProgressDataItemListDialogView.this.selectAllBox.setChecked(true);
                                ConfirmProgressDataItemListDialogView.this.listenForSelectAllClick = true;
                            }
                            else
                            {
                                if(ConfirmProgressDataItemListDialogView.this.selectAllBox != null)
                                {
                                    if(ConfirmProgressDataItemListDialogView.this.selectAllBox.isChecked())
                                    {
                                        ConfirmProgressDataItemListDialogView.this.listenForSelectAllClick = false;
                                        ConfirmProgressDataItemListDialogView.this.selectAllBox.setChecked(false);
                                        ConfirmProgressDataItemListDialogView.this.listenForSelectAllClick = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Holds a row's views. The constructor stores the holder as the row view's tag, which
         * getView relies on because it keeps no reference of its own.
         */
        class ViewHolder
        {

            public AppCompatCheckBox checkBox;
            public ImageView overlay;
            public TextView orderIdView, qtyPickedView, qtyReqView;

            ViewHolder(final View view)
            {
                this.orderIdView = view.findViewById(R.id.orderIdView);
                this.qtyPickedView = view.findViewById(R.id.qtyPickedView);
                this.qtyReqView = view.findViewById(R.id.qtyReqView);
                this.overlay = view.findViewById(R.id.overlay);

                this.checkBox = view.findViewById(R.id.reprintPrompt);
                // row clicks are handled by the list, so the check box itself must not take input
                this.checkBox.setFocusable(false);
                this.checkBox.setFocusableInTouchMode(false);
                this.checkBox.setClickable(false);

                ViewUtils.setTextViewTextSizeByDimen(ProgressDataItemListAdapter.this.context, this.orderIdView, R.dimen.textsize_standard);

                view.setTag(this);
            }

        }
    }

    /**
     * Controls whether a row asking for more than what is left takes the rest or is refused with a
     * warning. It affects only clicks made after the call.
     */
    public void setAllowPartialProgressPerRow(final boolean allowPartialProgressPerRow)
    {
        this.isAllowPartialProgressPerRow = allowPartialProgressPerRow;
    }

    /**
     * Defaults to true, so partial takes are allowed unless a caller turns them off.
     */
    private boolean isAllowPartialProgressPerRow = true;

}

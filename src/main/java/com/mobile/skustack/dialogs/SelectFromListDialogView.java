/*
 * Provides a base dialog that lists items in a RecyclerView of checkbox cards and gathers the
 * user's choices into the field list, which subclasses read in select(). The constructor inflates
 * the layout and calls init, which asks the subclass for its adapter. show() then builds the
 * AlertDialog with Select and Cancel buttons and keeps Select enabled only while list is
 * non-empty. The nested adapter's checkbox listener updates both list and a per-item checked map.
 * It works in multi-select mode for pick-list dialogs opened from WarehouseManagementActivity and
 * in single-select mode otherwise.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.BaseRecyclerViewAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectFromListDialogView<T> extends DialogView{

    /**
     * Holds the items the user has checked, not the items shown; the adapter gets its rows from
     * whatever list getAdapter passes it.
     */
    protected final List<T> list = new ArrayList<>();
    RecyclerView mRecyclerView;

    public SelectFromListDialogView(Context context, Map<String, Object> extras){
        super(context, R.layout.dialog_select_picklist, extras);
        // init runs inside this constructor, so getAdapter is called before a subclass's own field
        // initializers and constructor body have run. Implementations can use only state already
        // set by the DialogView constructor.
        init(view);
    }

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager l = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(l);
        final SelectFromListAdapter<T> adapter = getAdapter();
        // The adapter is created once here, so its selection map and last-clicked position live as
        // long as this dialog view. Change animations are then turned off so that rebinding a row
        // after a checkbox click does not cross-fade it.
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Implementations build the adapter that supplies the rows; it is called once, from init,
     * during construction.
     */
    protected abstract SelectFromListAdapter<T> getAdapter();

    @Override
    public void show() {
        //build the listener:
        final DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                // select() runs after dismissal, so anything it shows appears once this dialog is
                // gone.
                select();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getTitle());
        builder.setPositiveButton(context.getString(R.string.select), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        // Title and icon are read from getTitle and getIconResource when the dialog is shown, so
        // subclasses set them in their constructors before show is called.
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, getIconResource(), context.getResources().getColor(R.color.colorPrimary)));

        //set the View:
        builder.setView(view);

        //create AlertDialog and set animations before showing:
        dialog = builder.create();
        // The animation is set after create, once getWindow is available, and before show so that
        // the opening uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // AlertDialog only has its buttons after it is shown, which is why enabling the positive
        // button comes after this call.
        dialog.show();

        // if the list is empty, then we need to disable
        // the positive button:
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!list.isEmpty());

        // Closes the soft keyboard whenever the dialog goes away, by either button or the back
        // key, as long as the context is an Activity.
        this.dialog.setOnDismissListener(x -> {
            if(getContext() instanceof Activity){
                AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });

    }

    /**
     * Called when the use selects an items from the list.
     */
    protected abstract void select();













    /**
     * Binds each item into a card with five text views and a checkbox. Subclasses fill the text
     * views and then call super.bind to wire the checkbox to the selection logic. The item itself
     * is stored as the tag of both the checkbox and the row, so the listener knows which item
     * changed.
     */
    protected class SelectFromListAdapter<E> extends BaseRecyclerViewAdapter<E, SelectFromListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView textView1, textView5, textView2, textView3, textView4;
            public CheckBox checkBox;
            public ViewHolder(View v){
                super(v);
                textView1 = v.findViewById(R.id.textView1);
                textView5 = v.findViewById(R.id.textView5);
                textView2 = v.findViewById(R.id.textView2);
                textView3 = v.findViewById(R.id.textView3);
                textView4 = v.findViewById(R.id.textView4);
                checkBox = v.findViewById(R.id.reprintPrompt);
            }
        }

        public SelectFromListAdapter(List<E> list){
            super(SelectFromListDialogView.this.context, list, R.layout.card_multi_group_list_item_select);
        }

        // for the checkBox
        protected final OnListItemSelectedCheckListener listItemSelectedCheckListener = new OnListItemSelectedCheckListener();
        /**
         * Checked state per item, keyed by the item's equals and hashCode; unlike the checkbox
         * views, it survives row recycling.
         */
        protected final Map<Object, Boolean> isSelectedMap = new HashMap<>();
        /**
         * Position of the last clicked row, -1 before any click; it is used to rebind that row
         * when another row is clicked.
         */
        protected int lastCheckedPosition = -1;

        @Override
        public ViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bind(SelectFromListAdapter.ViewHolder holder, final int position, E item) {
            // checkBox:
            holder.checkBox.setTag(item);
            // The listener is detached before setChecked, so restoring a recycled row's state does
            // not fire onCheckedChanged and alter the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // An item that is missing from the map, or mapped to null, shows as unchecked.
            final boolean isSelected = isSelectedMap.containsKey(item)
                    && isSelectedMap.get(item) != null ? isSelectedMap.get(item) : false;
            holder.checkBox.setChecked(isSelected);
            // CompoundButton toggles, and so fires the checked-change listener, before running its
            // click listener. By the time the previous row is rebound here, isSelectedMap already
            // holds the new state, so in single-select mode the rebind unchecks the earlier
            // choice.
            holder.checkBox.setOnClickListener(v -> {
                final int oldCheckedPosition = lastCheckedPosition;
                lastCheckedPosition = position;
                notifyItemChanged(oldCheckedPosition);
            });
            holder.checkBox.setOnCheckedChangeListener(listItemSelectedCheckListener);

            holder.itemView.setTag(item);
        }

        /**
         * Checkbox onItemSelectedListener
         */
        private class OnListItemSelectedCheckListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConsoleLogger.infoConsole(getClass(), "OnListItemSelectedCheckListener.onCheckedChanged!");
                if (buttonView != null) {
                    Object tag = buttonView.getTag();
                    if (tag != null) {
                        // Multi-select applies only to a SelectPickListDialogView whose context is
                        // a WarehouseManagementActivity. Each checkbox is tracked on its own, list
                        // gains or loses just this item, and the contains check keeps duplicates
                        // out.
                        if(SelectFromListDialogView.this instanceof SelectPickListDialogView && SelectFromListDialogView.this.getContext() instanceof WarehouseManagementActivity){
                            isSelectedMap.put(tag, isChecked);
                            if (isChecked) {
                                if(!SelectFromListDialogView.this.list.contains(tag)){
                                    // most cases this should never be anything else but true
                                    if (!SelectFromListDialogView.this.list.add((T) tag)) {
                                        Trace.logErrorWithMethodName(SelectFromListDialogView.this.context, "Error adding the selected Object to list array", new Object() {
                                        });
                                    }
                                }
                            } else {
                                if (SelectFromListDialogView.this.list.contains(tag)) {
                                    if (!SelectFromListDialogView.this.list.remove(tag)) {
                                        Trace.logErrorWithMethodName(SelectFromListDialogView.this.context, "Error remvoing the selected Object from list array", new Object() {
                                        });
                                    }
                                }
                            }
                        }else{
                            // Single-select: clearing the map and list first leaves at most one
                            // chosen item. For example, checking A and then B leaves the map as
                            // {B=true} and list as [B]; unchecking B then empties list and
                            // disables Select.
                            isSelectedMap.clear();
                            isSelectedMap.put(tag, isChecked);
                            if (isChecked) {
                                SelectFromListDialogView.this.list.clear();
                                // most cases this should never be anything else but true
                                if (!SelectFromListDialogView.this.list.add((T) tag)) {
                                    Trace.logErrorWithMethodName(SelectFromListDialogView.this.context, "Error adding the selected Object to list array", new Object() {
                                    });
                                }
                            } else {
                                if (SelectFromListDialogView.this.list.contains(tag)) {
                                    if (!SelectFromListDialogView.this.list.remove(tag)) {
                                        Trace.logErrorWithMethodName(SelectFromListDialogView.this.context, "Error removing the selected Object from list array", new Object() {
                                        });
                                    }
                                }
                            }
                        }

                        // Re-evaluated after every change, so Select is enabled exactly when at
                        // least one item is chosen. The dialog field is set by show, which comes
                        // before any user click.
                        SelectFromListDialogView.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!SelectFromListDialogView.this.list.isEmpty());

                    }
                }
            }
        }

    }

}

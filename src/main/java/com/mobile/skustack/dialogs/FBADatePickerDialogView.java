/*
 * Lets the user set the expiry date of one FBA inbound-shipment box content item, passed in extras
 * under KEY_FBA_BoxContentItem. init titles the dialog with the item's SKU and sets the picker to
 * the original date. When the item has picked lot expiry dates, it also shows them as a
 * single-choice checkbox list. Checking a date moves the picker to it, and unchecking it returns
 * the picker to the "StartDate" extra or, if that is absent, to today. The Go action sends the
 * picker's year, 1-based month and day with the item to the web service.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.BaseRecyclerViewAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBADatePickerDialogView extends DatePickerDialogView{

    protected RecyclerView lotExpLayout;
    private LotExpirysAdapter mAdapter;
    private FBA_InboundShipment_BoxContentItem boxContentItem;
    /**
     * Holds at most one date, because it is cleared before each add in the check listener.
     */
    private List<DateTime> selectedLotExpirys = new ArrayList<>();
    public static final String KEY_FBA_BoxContentItem = "Item";

    public FBADatePickerDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_fba_date_picker, extras);
        init(view);
    }

    @Override
    protected void init(View v) {

        // The item is required, since getSku() is called on it at once; a missing entry ends in a
        // NullPointerException.
        boxContentItem = (FBA_InboundShipment_BoxContentItem) extras.get(KEY_FBA_BoxContentItem);
        setTitle(boxContentItem.getSku());

        datePicker = (DatePicker) v.findViewById(R.id.datePicker);

        setOriginalDate();

        lotExpLayout = v.findViewById(R.id.recyclerView);
        // The list stays hidden unless the item has picked lot expiry dates.
        lotExpLayout.setVisibility(View.GONE);

        if (boxContentItem.getPickedLotExpirys() != null) {
            ConsoleLogger.infoConsole(getClass(), "boxContentItem.getPickedLotExpirys() != null");
            lotExpLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            lotExpLayout.setLayoutManager(layoutManager);
            mAdapter = new LotExpirysAdapter(context, boxContentItem.getPickedLotExpirys(), R.layout.card_multi_group_list_item_select);
            lotExpLayout.setAdapter(mAdapter);
            ((SimpleItemAnimator) lotExpLayout.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            ConsoleLogger.infoConsole(getClass(), "boxContentItem.getPickedLotExpirys() == null");
        }

    }

    @Override
    protected void onPositiveClick() {
        int year = datePicker.getYear();
        // DatePicker months are 0-based, so March comes back as 2 and is sent as 3.
        int month = datePicker.getMonth() +1;
        int day = datePicker.getDayOfMonth();
        DateTime dateTime = new DateTime(month, day, year);
        WebServiceCaller.fbaInboundShipmentUpdateExpiryDate(context, year, month, day, boxContentItem);
    }

    @Override
    protected void onNegativeClick() {
    }

    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int dom) {

    }

    /**
     * Both Calendar.MONTH and updateDate use 0-based months, so the month passes through
     * unchanged; a null or default date shows today instead.
     */
    protected void setDate(DateTime timestamp){

        // if the caller didn't provide a DateTime, or it is a default date, use the current date
        int maxYear, month;
        int day, year;
        if (timestamp == null || timestamp.isDefaultDate()){
            Calendar cal = Calendar.getInstance();
            maxYear = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH); // beware of month indexing from zero
            day = cal.get(Calendar.DATE);
        }
        else{ // the caller gave a usable date so use that
            GregorianCalendar cal2 = new GregorianCalendar();
            cal2.setTime(timestamp);
            maxYear = cal2.get(Calendar.YEAR);
            month = cal2.get(Calendar.MONTH);
            day = cal2.get(Calendar.DATE);

        }

        if (datePicker != null){
            datePicker.updateDate(maxYear, month, day);
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "datePicker is null!");
        }
    }

    /**
     * Rows are built from the values of the lot map, so they appear in HashMap iteration order,
     * not in date order.
     */
    private class LotExpirysAdapter extends BaseRecyclerViewAdapter<DateTime, LotExpirysAdapter.ViewHolder> {

        private HashMap<String, DateTime> lotExpirys = new HashMap<>();

        private LotExpirysAdapter.OnLotExpirySelectedCheckListener lotExpirySelectedCheckListener = new LotExpirysAdapter.OnLotExpirySelectedCheckListener(); // so that you can reuse the same instance
        /**
         * Cleared before every put, so it holds at most one date, and that date is the only row
         * that binds as checked.
         */
        private Map<DateTime, Boolean> isSelectedMap = new HashMap<>();

        /**
         * Starts at -1, meaning no row has been clicked yet.
         */
        private int lastCheckedPosition = -1;

        public LotExpirysAdapter(Context context, HashMap<String, DateTime> lotExpirys, int layoutResource) {
            super(context, new ArrayList(lotExpirys.values()), layoutResource);
        }

        @Override
        public LotExpirysAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
            return new LotExpirysAdapter.ViewHolder(itemView);
        }

        @Override
        public void bind(LotExpirysAdapter.ViewHolder holder, int position, DateTime current) {
            holder.textView1.setText(current.toMDYString());
            holder.textView2.setVisibility(View.GONE);
            holder.checkBox.setTag(current);
            // The listener is removed before setChecked so that restoring a recycled row's state
            // doesn't fire the selection logic.
            holder.checkBox.setOnCheckedChangeListener(null);
            boolean isSelected = false;
            if (isSelectedMap.containsKey(current) && isSelectedMap.get(current) != null) {
                isSelected = isSelectedMap.get(current);
            }
            holder.checkBox.setChecked(isSelected);

            // A click records this row and refreshes the row clicked before it; on rebind that row
            // reads isSelectedMap, which now holds only the new date, and shows unchecked.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int previousCheckedPosition = lastCheckedPosition;
                    lastCheckedPosition = position;
                    notifyItemChanged(previousCheckedPosition);
                }
            });

            // One shared listener serves every row; each call finds its date through the checkbox
            // tag set during bind.
            holder.checkBox.setOnCheckedChangeListener(lotExpirySelectedCheckListener);
            holder.itemView.setTag(current);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public TextView textView1;
            public TextView textView2;
            public TextView textView3;
            public TextView textView4;
            public TextView textView5;

            public ViewHolder(View view) {
                super(view);
                textView1 = view.findViewById(R.id.textView1);
                textView5 = view.findViewById(R.id.textView5);
                textView2 = view.findViewById(R.id.textView2);
                textView3 = view.findViewById(R.id.textView3);
                textView4 = view.findViewById(R.id.textView4);
                checkBox = (CheckBox) view.findViewById(R.id.reprintPrompt);

                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                textView5.setVisibility(View.GONE);

            }
        }


        /**
         * Keeps selection single-choice by replacing both the checked-state map and the selected
         * list with the latest date.
         */
        private class OnLotExpirySelectedCheckListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView != null) {
                    Object tag = buttonView.getTag();
                    if (tag != null && tag instanceof DateTime) {
                        DateTime dateTime = (DateTime) tag;

                        isSelectedMap.clear();
                        isSelectedMap.put(dateTime, isChecked);

                        if (isChecked) {
                            selectedLotExpirys.clear();

                            if (!selectedLotExpirys.add(dateTime)) {
                                Trace.logErrorWithMethodName(FBADatePickerDialogView.this.context, "Error adding the selected DateTime to selectedLotExpirys array", new Object() {
                                });
                            }
                            setDate(dateTime);
                        } else {
                            // Unchecking resets the picker only when the date was the current
                            // selection.
                            if (selectedLotExpirys.contains(dateTime)) {
                                if (!selectedLotExpirys.remove(dateTime)) {
                                    Trace.logErrorWithMethodName(FBADatePickerDialogView.this.context, "Error remvoing the selected DateTime from selectedLotExpirys array", new Object() {
                                    });
                                }
                                setDate((DateTime) extras.get("StartDate"));
                            }
                        }
                    }
                }
            }
        }
    }

}

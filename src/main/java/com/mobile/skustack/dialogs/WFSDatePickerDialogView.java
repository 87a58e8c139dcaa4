/*
 * Shows a date picker for one WFS inbound shipment box content item, taken from the extras map
 * under KEY_WFS_BoxContentItem, with the item's SKU as the title. When the item has picked lot
 * expiry dates, init lists them in a RecyclerView whose check boxes act as a single choice.
 * Checking a date moves the picker to it, and unchecking it moves the picker back to the
 * "StartDate" extra or to today. init runs after the superclass constructor, which is given the
 * layout and the extras, and reads the inherited view and extras fields. The positive button sends
 * the picker's year, month and day with the item to WebServiceCaller.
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
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WFSDatePickerDialogView extends DatePickerDialogView{


	/**
	 * Key under which the caller puts the WFS_InboundShipment_BoxContentItem into the extras map;
	 * init casts and uses that value without a null check, so the entry must be present.
	 */
	public final static String KEY_WFS_BoxContentItem = "Item";
	private WFS_InboundShipment_BoxContentItem boxContentItem;
	/**
	 * Holds at most one date, because a check clears the list before adding and an uncheck removes
	 * the date again.
	 */
	private List<DateTime> selectedLotExpirys = new ArrayList<>();


	protected RecyclerView lotExpLayout;
	private LotExpirysAdapter mAdapter;


	public WFSDatePickerDialogView(
			Context pContext, 
			Map<String, Object> pExtras){

		super(pContext, R.layout.dialog_fba_date_picker, pExtras);

		init(view);
	}


	@Override
	protected void init(View view) {

		this.boxContentItem = (WFS_InboundShipment_BoxContentItem)extras.get(KEY_WFS_BoxContentItem);

		String title = this.boxContentItem.getSku();
		setTitle(title);

		datePicker = view.findViewById(R.id.datePicker);
		setOriginalDate();

		lotExpLayout = view.findViewById(R.id.recyclerView);
		// The list starts hidden and is shown only when the item has picked lot expirys, so an
		// item without them gets a bare date picker.
		lotExpLayout.setVisibility(View.GONE);
		if(this.boxContentItem.getPickedLotExpirys() != null){
			ConsoleLogger.infoConsole(getClass(), "boxContentItem.getPickedLotExpirys() != null");
			lotExpLayout.setVisibility(View.VISIBLE);

			// Set the linear layout manager
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			lotExpLayout.setLayoutManager(layoutManager);

			//set the adapter
			mAdapter = new LotExpirysAdapter(
					context, 
					boxContentItem.getPickedLotExpirys(), 
					R.layout.card_multi_group_list_item_select);
			// Change animations are turned off on the next line, so each notifyItemChanged on the
			// previously clicked row redraws it in place without a cross-fade.
			lotExpLayout.setAdapter(mAdapter);

			((SimpleItemAnimator) lotExpLayout.getItemAnimator()).setSupportsChangeAnimations(false);
		}
		else{
			ConsoleLogger.infoConsole(getClass(), "boxContentItem.getPickedLotExpirys() == null");
		}
	}


	/**
	 * Lists the picked lot expiry dates with one check box per row and keeps one checked, because
	 * each check replaces the whole isSelectedMap and each click rebinds the row clicked before.
	 */
	private class LotExpirysAdapter 
	extends BaseRecyclerViewAdapter<DateTime, LotExpirysAdapter.ViewHolder>{


		private HashMap<String, DateTime> lotExpirys = new HashMap<>();
		private OnLotExpirySelectedCheckListener lotExpirySelectedCheckListener
		= new OnLotExpirySelectedCheckListener();
		/**
		 * Holds at most one entry, the last toggled date and its checked state, since the check
		 * listener clears it before each put; bind reads it to restore the check box on recycled
		 * rows.
		 */
		private Map<DateTime, Boolean> isSelectedMap 
		= new HashMap<DateTime, Boolean>();


		public LotExpirysAdapter(
				Context context, 
				HashMap<String, DateTime> lotExpirys, 
				int resourceID) {

			// Rows come from the map's values, so their order follows the HashMap's iteration
			// order rather than the dates, and the map keys are not kept.
			super(context, new ArrayList<DateTime>(lotExpirys.values()), resourceID);
		}


		@Override
		public ViewHolder newViewHolder(
				ViewGroup parent, 
				int viewType, 
				View view){

			return new ViewHolder(view);
		}


		/**
		 * Set the values for each UI element in the ViewHolder
		 *
		 * @param pViewHolder The current ViewHolder
		 */
		@Override
		public void bind(
				final ViewHolder pViewHolder, 
				final int position, 
				final DateTime pDateTime){

			pViewHolder.textView1.setText(pDateTime.toMDYString());
			pViewHolder.textView2.setVisibility(View.GONE);
			pViewHolder.checkBox.setTag(pDateTime);
			// The listener is detached before setChecked, so restoring a recycled row's state does
			// not fire onCheckedChanged, overwrite the selection or move the picker.
			pViewHolder.checkBox.setOnCheckedChangeListener(null);

			//since you can recycle views, display the correct state
			boolean isChecked = false;
            // A date that is absent from the map, or mapped to null, shows unchecked.
            if(isSelectedMap.containsKey(pDateTime)){
                if(isSelectedMap.get(pDateTime) != null){
                    isChecked = isSelectedMap.get(pDateTime);
                }
            }
			pViewHolder.checkBox.setChecked(isChecked);

			// Add code in the onClick listener for the buttons
			pViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Rebinding the previously clicked row makes it read isSelectedMap, which now
					// holds only the latest toggled date, so that row turns unchecked and only one
					// box stays checked.
					int copyOfLastCheckedPosition = lastCheckedPosition;
					lastCheckedPosition = position; //change the last selected position
					//update the last item that was selected, as to unselect it
					notifyItemChanged(copyOfLastCheckedPosition);

				}
			});

			pViewHolder.checkBox.setOnCheckedChangeListener(lotExpirySelectedCheckListener);
			pViewHolder.itemView.setTag(pDateTime);
		}


		/**
		 * Position of the row clicked last; it is -1 until the first click.
		 */
		private int lastCheckedPosition = -1;

		private class OnLotExpirySelectedCheckListener 
		implements CompoundButton.OnCheckedChangeListener{


			@Override
			public void onCheckedChanged(
					CompoundButton pButtonView, 
					boolean pIsSelected) {

				// Only check boxes that bind tagged with a DateTime are handled.
				if(pButtonView == null	|| 
						pButtonView.getTag() == null ||
						!(pButtonView.getTag() instanceof DateTime)){
					return;
				}

				DateTime selectedLotExp = (DateTime)pButtonView.getTag();

				isSelectedMap.clear(); 
				isSelectedMap.put(selectedLotExp, pIsSelected); 

				if(pIsSelected){
					selectedLotExpirys.clear();
					
					if(!selectedLotExpirys.add(selectedLotExp)){
						Trace.logErrorWithMethodName(context, "Error adding the selected DateTime to selectedLotExpirys array", new Object(){});
					}
					setDate(selectedLotExp);
				}
				else{
					// Unchecking a date that is not the current selection changes nothing beyond
					// isSelectedMap.
					if(selectedLotExpirys.contains(selectedLotExp)){
						boolean removed = selectedLotExpirys.remove(selectedLotExp);
						if(!removed){
							Trace.logErrorWithMethodName(context, "Error remvoing the selected DateTime from selectedLotExpirys array", new Object(){});
						}
						// If the StartDate extra is absent, setDate receives null and falls back
						// to today.
						DateTime startDateTime = (DateTime)extras.get("StartDate");
						setDate(startDateTime);
					}
				}
			}
		}



		/**
		 * Only textView1 and the check box are used; textView3 to textView5 are hidden here and
		 * textView2 is hidden in bind.
		 */
		public class ViewHolder 
		extends RecyclerView.ViewHolder{


			public TextView textView1;
			public TextView textView2;
			public TextView textView3;
			public TextView textView4;
			public TextView textView5;
			public CheckBox checkBox;


			public ViewHolder (View view){
				super(view);

				textView1 = (TextView)view.findViewById(R.id.textView1);
				textView5 = (TextView)view.findViewById(R.id.textView5);
				textView2 = (TextView)view.findViewById(R.id.textView2);
				textView3 = (TextView)view.findViewById(R.id.textView3);
				textView4 = (TextView)view.findViewById(R.id.textView4);
				checkBox  = view.findViewById(R.id.reprintPrompt); 

				textView3.   setVisibility(View.GONE);
				textView4.   setVisibility(View.GONE);
				textView5.    setVisibility(View.GONE);
			}
		}
	}


	/**
	 * this method sets the datepicker to the date
	 * specified by the given DateTime object parameter
	 */
	protected void setDate(DateTime pDateTime){

		// A null DateTime, or one whose isDefaultDate is true, falls back to today's date.
		int year  = -1;
		int month = -1;
		int day   = -1;

		if(pDateTime != null && !pDateTime.isDefaultDate()){

			Calendar calendar = new GregorianCalendar();
			calendar.setTime(pDateTime);

			// The full calendar year is passed to the DatePicker, as in the today branch below.
			year  = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is what DatePicker.updateDate expects, so a
			// March date yields 2 and is passed unchanged.
			month = calendar.get(Calendar.MONTH);
			day   = calendar.get(Calendar.DAY_OF_MONTH);
		}
		else{
			Calendar cal = Calendar.getInstance();

			year  = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day   = cal.get(Calendar.DAY_OF_MONTH);
		}

		// If the picker view was not found, the date is only logged and not applied.
		if(datePicker != null){
			datePicker.updateDate(year, month, day);
		}
		else{
			ConsoleLogger.infoConsole(getClass(), "datePicker is null!");
		}
	}


	@Override
	protected void onPositiveClick() {

		int year = datePicker.getYear();
		int day = datePicker.getDayOfMonth();
		// DatePicker months run 0 to 11, so 1 is added; a picker on March sends 3 to the web
		// service call.
		int month = (datePicker.getMonth() + 1);

		DateTime selectedDate = new DateTime(month, day, year);

		// The year, the 1-based month and the day go to the service together with the box content
		// item.
		WebServiceCaller.wfsInboundShipmentUpdateExpiryDate(context, year, month, day, this.boxContentItem);
	}


	@Override
	protected void onNegativeClick() {

	}


	@Override
	public void onDateSet(DatePicker pDatePicker, int pYear, int pMonth, int pDay){

	}
}

/*
 * Builds the search dialog for kit-assembly work orders. The first spinner chooses one of three
 * modes: by work order ID, search all with filters, or by title. toggleUISpinnerOne then shows or
 * hides the other spinners, the text field, the scan button and the checkbox to suit that mode.
 * The search mode and the pick mode are stored as preferences and restored each time init runs. On
 * the positive button, onPositiveButtonClicked reads the same widgets and sends exactly one
 * WebServiceCaller request, passing the literal 1 and CallType.Initial. Spinner five (work order
 * type) decides whether the picked or the assembled filter spinner is visible.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindKitAssemblyWorkOrdersActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.enums.filters.AssembledFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

public class KitWorkOrderSearchDialogView extends DialogEditTextWithFiveSpinners
{	
	/**
	 * Positions in the first spinner. onPositiveButtonClicked and toggleUISpinnerOne both switch
	 * on these values, so they must stay in step with R.array.searchBy_KitWorkOrder.
	 */
	static final int INDEX_PICK_PARENT = 0, INDEX_SEARCH_ALL = 1, INDEX_SEARCH_TITLE = 2;
	static final int INDEX_SEARCH_ID = 0;
	
	public KitWorkOrderSearchDialogView(final Context context, Map<String, Object> extras)
	{
		super(context, extras);
	}
	
	@Override
	protected void init(View view)
	{
		setTitle(context.getString(R.string.work_order));
		setIconResource(R.drawable.modal_search);
		
		// The widget fields used from here on are read only after super.init(view) has run.
		super.init(view);
		
		textInputLayout.setHint(context.getString(R.string.enter_workOrder_id));
		spinnerLabel.setText("");
		spinnerLabel.setVisibility(View.GONE);
		ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.searchBy_KitWorkOrder);
		
		spinnerTwoLabel.setVisibility(View.GONE);
		ViewUtils.setSpinnerFromStringArray(context, spinnerTwo, R.array.pickingMode_KitWorkOrder);	 
		spinnerTwoLayout.setVisibility(View.VISIBLE);
		// Restores the pick mode that toggleUISpinnerTwo saved; the default 0 means pick by
		// parent, as onPositiveButtonClicked shows.
		setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
		
		spinnerThreeLabel.setText(context.getString(R.string.pick_status));
		// Spinners three to five start hidden; toggleUISpinnerOne and toggleUISpinnerFive reveal
		// them according to the mode.
		spinnerThreeLayout.setVisibility(View.GONE); 
		ViewUtils.setSpinnerFromStringArray(context,
				spinnerThree,
				R.array.filter_Picking_KitWorkOrder);
		
		spinnerFourLabel.setText(context.getString(R.string.assemble_status));
		spinnerFourLayout.setVisibility(View.GONE);
		ViewUtils.setSpinnerFromStringArray(context,
				spinnerFour,
				R.array.filter_Assemble_KitWorkOrder);
		
		spinnerFiveLabel.setText(context.getString(R.string.type2));
		spinnerFiveLayout.setVisibility(View.GONE);
		// Users allowed grading work orders get a type list with grading entries, so spinnerFive
		// positions mean different types for different users.
		if(CurrentUser.getInstance().isAllowGradingWorkOrder())
		{
			ViewUtils.setSpinnerFromStringArray(context,
					spinnerFive,
					R.array.type_WorkOrder_WithGrading);
		}
		else
		{
			ViewUtils.setSpinnerFromStringArray(context,
					spinnerFive,
					R.array.type_WorkOrder);
		}
		
		// Restores the last search mode; the default 0 is the ID search.
		setSavedMode(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_SEARCH_MODE", 0));
		
		checkBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPositiveButtonClicked()
	{
		switch(spinner.getSelectedItemPosition())
		{
		case INDEX_PICK_PARENT:
			
			long id = EditTextUtils.getLongValueFromEditText(editText);
			
			// INDEX_PICK_PARENT
			int pickMode = Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0);
			if(pickMode == 0)
			{
				// pick by parent
				WebServiceCaller.kitAssemblyGetWorkOrder(context, 1, id, APITask.CallType.Initial);
			}
			else
			{
				// pick by component
				WebServiceCaller.kitAssemblyGetWorkOrderPickByComponent(context, 1, id, APITask.CallType.Initial);
			}
			break;
		case INDEX_SEARCH_ALL:
			
			// search by all
			PickedFilter pickedFilter = PickedFilter.fromValue(
					spinnerThree.getSelectedItemPosition() - 1,
					PickedFilter.ALL);
			// Spinner four's position is used unshifted.
			AssembledFilter assembledFilter = AssembledFilter.fromValue(
					spinnerFour.getSelectedItemPosition(),
					AssembledFilter.ALL);
			String type = spinnerFive.getSelectedItem().toString();
			int workOrderType;
			// Only warehouse-bin users see the type spinner. For them "All" becomes -1 and any
			// other text is parsed to a WorkOrderType (Unknown on no match). All other users are
			// fixed to KitAssembly.
			if(CurrentUser.getInstance().isWarehouseBinEnabled())
			{
				workOrderType = !type.equals("All") ?
						WorkOrder.WorkOrderType.fromValue(type, WorkOrder.WorkOrderType.Unknown).getValue() 
						: -1;
			}
			else
			{
				workOrderType = WorkOrder.WorkOrderType.KitAssembly.getValue();		
			}
			
			// Only one of the two filters survives. A type value of 0 resets the picked filter to
			// ALL. Any other value, for example -1 from "All", keeps the picked filter and resets
			// the assembled filter to ALL.
			if(workOrderType == 0)
			{
				pickedFilter = PickedFilter.ALL;
			}
			else
			{
				assembledFilter = AssembledFilter.ALL;
			}
			
			boolean showEmpty = this.checkBox.isChecked();
			// The show-empty choice is stored on the activity singleton only when the dialog is
			// hosted by FindKitAssemblyWorkOrdersActivity.
			if(context instanceof FindKitAssemblyWorkOrdersActivity)
			{
				FindKitAssemblyWorkOrdersActivityInstance kawaInstance = FindKitAssemblyWorkOrdersActivityInstance.getInstance();
				kawaInstance.setShowEmptyOrders(showEmpty);
			}
			
			// Search for SKU within kit assembly
			String partial = EditTextUtils.getStringFromEditText(editText, "");
			WebServiceCaller.kitAssemblyWorkOrdersGetAll(
					 context,
					 1,
					 workOrderType,
					 assembledFilter, //Assembled
					 pickedFilter, //Picked
					 true,
					 APITask.CallType.Initial,
					 showEmpty,
					 partial);
			break;
		case INDEX_SEARCH_TITLE:
			
			String title = String.valueOf(editText.getText());
			// search by title
			WebServiceCaller.kitAssemblyWorkOrdersGetAllByTitle(
					 context,
					 1,
					 title,
					 true,
					 APITask.CallType.Initial);
			break;
		}
	}
	
	@Override
	public void toggleUISpinnerOne(int position)
	{
		// Each mode sets the field's visibility, input type and hint, and clears the text, so
		// nothing typed carries over between modes.
		switch(position)
		{
		case INDEX_PICK_PARENT:
			spinnerTwoLayout.setVisibility(View.VISIBLE);
			setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
			
			spinnerThreeLayout.setVisibility(View.GONE);
			spinnerFourLayout.setVisibility(View.GONE);
			spinnerFiveLayout.setVisibility(View.GONE);
			
			EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
			textInputLayout.setHint(context.getString(R.string.enter_workOrder_id));
			editText.setText("");
				
			textInputLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			
			// The ID and title modes register a ready listener and start with the positive button
			// disabled. The search-all mode clears every text watcher and enables the button, so
			// an empty search is allowed there.
			TextWatcher textWatcher = this.initEditTextReadyListener(editText, "");
			if(textWatcher != null)
			{
				this.editTextTextWatcherManager.addTextWatcher(textWatcher);
			}
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
					
			checkBox.setVisibility(View.GONE);
			// There is no scanning in ID mode; the scan button is both disabled and hidden.
			scanButton.setEnabled(false);
			scanButton.setVisibility(View.GONE);
			
			break;
		case INDEX_SEARCH_ALL:
			spinnerTwoLayout.setVisibility(View.VISIBLE);
			setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
			
			// Spinner four is left as it was here. Spinner five appears only for warehouse-bin
			// users, and toggleUISpinnerFive then picks between spinners three and four.
			spinnerThreeLayout.setVisibility(View.VISIBLE); 
			// If Warehouse Bin Enabled for user show the work order type
			if(CurrentUser.getInstance().isWarehouseBinEnabled())
			{
				spinnerFiveLayout.setVisibility(View.VISIBLE);
			}
			
			// Plain text input, because this mode takes a SKU or UPC rather than a numeric ID.
			EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
			textInputLayout.setHint(context.getString(R.string.enter_product_sku_upc));
			editText.setText("");
			
			textInputLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			
			this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
			
			checkBox.setVisibility(View.VISIBLE);
			scanButton.setEnabled(true);
			scanButton.setVisibility(View.VISIBLE);
			
			break;
		case INDEX_SEARCH_TITLE:
			spinnerTwoLayout.setVisibility(View.VISIBLE);
			setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
			
			spinnerThreeLayout.setVisibility(View.GONE);
			spinnerFourLayout.setVisibility(View.GONE);
			spinnerFiveLayout.setVisibility(View.GONE);
			
			EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
			textInputLayout.setHint(context.getString(R.string.enter_wo_title));
			editText.setText("");
			
			textInputLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			
			textWatcher = this.initEditTextReadyListener(editText, "");
			if(textWatcher != null)
			{
				this.editTextTextWatcherManager.addTextWatcher(textWatcher);
			}
			
			setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
			scanButton.setEnabled(false);
			scanButton.setVisibility(View.GONE);
			break;
		}
		ConsoleLogger.infoConsole(getClass(), "mode = " + position);
		// Saved so that the next init reopens the dialog in the same mode.
		Skustack.postPref("WORK_ORDER_KIT_ASSEMBLE_SEARCH_MODE", position);
	}
	
	@Override
	public void toggleUISpinnerTwo(int position)
	{
		ConsoleLogger.infoConsole(getClass(), "mode = " + position);
		// onPositiveButtonClicked reads this preference to choose between the by-parent and
		// by-component calls.
		Skustack.postPref("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", position);
	}
	
	@Override
	public void toggleUISpinnerFive(int position)
	{
		// Positions in spinnerFive. 0 shows the picked filter, 1 shows the assembled filter, and 2
		// to 4 hide the pick mode spinner and show the picked filter. Positions beyond 4 change
		// nothing.
		switch(position)
		{
		case 0:
			spinnerTwoLayout.setVisibility(View.VISIBLE);
			spinnerThreeLayout.setVisibility(View.VISIBLE);
			spinnerFourLayout.setVisibility(View.GONE);
			
			setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
			break;
		case 1:
			spinnerTwoLayout.setVisibility(View.VISIBLE);
			spinnerThreeLayout.setVisibility(View.GONE);
			spinnerFourLayout.setVisibility(View.VISIBLE);
			
			setSavedMode2(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0));
			break;
		case 2:
		case 3:
		case 4:
			spinnerTwoLayout.setVisibility(View.GONE);
			spinnerThreeLayout.setVisibility(View.VISIBLE);
			spinnerFourLayout.setVisibility(View.GONE);
			break;
		}
	}
}

/*
 * Offers the warehouses of type Normal in a spinner and preselects the one saved under the
 * "WAREHOUSE_SAVED" preference. When Select is pressed, the spinner's item is checked. Then, only
 * inside WarehouseManagementActivity, the choice is stored through WarehouseSelectionManager, the
 * drawer is closed and the current user's login info is requested for that warehouse. Cancel only
 * dismisses the dialog.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseListArrayAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WarehouseSelectionManager;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;

public class SelectWarehouseDialogView extends DialogView {
	
	/**
	 * Filled during init, then read both by setWarehouse and by the Select handler.
	 */
	private Spinner spinner;
	
	
	public SelectWarehouseDialogView(Context context)
	{
		super(context, R.layout.dialog_w_spinner);
		init(view);
	}
	
	
	@Override
	protected void init(View view)
	{
		spinner = (Spinner) view.findViewById(R.id.spinner);
		initSpinnerChoices();
	}
	
	
	/**
	 * Applies whatever the spinner currently shows; the Select handler treats a null result as
	 * "warehouse not set".
	 */
	public Warehouse setWarehouse()
	{
		return WarehouseSelectionManager.setWarehouse(context, spinner);
	}
	
	
	private void initSpinnerChoices()
	{
		ArrayList<Warehouse> allWarehouses = WarehouseList.getInstance().getWarehouses();
		
		// Only normal warehouses are offered
		ArrayList<Warehouse> warehouses = new ArrayList<>();
		for(Warehouse w : allWarehouses)
		{
			if(w.getType() == Warehouse.WarehouseType.Normal)
			{
				warehouses.add(w);
			}
		}
		
		// Both the item and the drop-down views use large text.
		WarehouseListArrayAdapter adapter = new WarehouseListArrayAdapter(context, R.layout.dropdown_layout_simple_list, warehouses, R.dimen.textsize_large, R.dimen.textsize_large);
		
		adapter.setDropDownViewResource(R.layout.dropdown_layout_simple_list);
		spinner.setAdapter(adapter);
		
		try
		{
			// A missing or unreadable saved value throws, is caught below, and leaves the spinner
			// on its default first entry.
			String warehouseString = Skustack.getPreferenceString("WAREHOUSE_SAVED");
			Warehouse prevWarehouse = new Warehouse();
			prevWarehouse.fromJson(warehouseString);
			
			int id = prevWarehouse.getId();
			
			// Searches the filtered list, because spinner positions follow that list and not the
			// full warehouse list; for example, a saved id 7 found at filtered index 2 selects
			// position 2.
			for(int i = 0; i < warehouses.size(); i++)
			{
				if(warehouses.get(i).getId() == id)
				{
					ConsoleLogger.debugConsole(getClass(), "MATCH ON INDEX : " + i);
					spinner.setSelection(i, true);
					break;
				}
			}
			
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private void onSelectWarehouseClicked()
	{
		if(spinner == null)
		{
			ConsoleLogger.errorConsole(getClass(), "spinner == null");
			Trace.logErrorWithMethodName(context, "spinner == null", new Object() {});
			ToastMaker.genericErrorCheckLogFiles(context, "spinner == null");
			return;
		}
		
		// This also catches an empty spinner, since a null selected item fails the instanceof
		// test.
		if(!(spinner.getSelectedItem() instanceof Warehouse))
		{
			ConsoleLogger.errorConsole(getClass(), "spinner.getSelectedItem() instanceof Warehouse == FALSE");
			Trace.logErrorWithMethodName(context, "spinner.getSelectedItem() instanceof Warehouse == FALSE", new Object() {});
			ToastMaker.genericErrorCheckLogFiles(context, "spinner.getSelectedItem() instanceof Warehouse == FALSE");
			return;
		}
		
		// From any other context the press is ignored after the checks above.
		if(context instanceof WarehouseManagementActivity)
		{
			WarehouseManagementActivity whmActivity = (WarehouseManagementActivity) context;
			
			Warehouse warehouseSelected = setWarehouse();
			
			if(warehouseSelected != null)
			{
				// The drawer is closed only once a warehouse was set, and before the login info
				// request begins.
				whmActivity.closeDrawer();
				
				WebServiceCaller.getCurrentUserInfoForLogin(whmActivity, warehouseSelected);
			}
			else
			{
				ToastMaker.error(context, context.getString(R.string.warehouse_not_set));
			}
		}
		
		
	}
	
	
	@Override
	public void show()
	{
		final DialogClickListener clickListener = new DialogClickListener() {
			
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				onSelectWarehouseClicked();
				// Dismisses even after a failed check, so each error only shows up as a toast and
				// a log entry.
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
		};// end OnClickListener();
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.select_warehouse));
		builder.setPositiveButton(context.getString(R.string.select), clickListener);
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
		// The warehouse icon is tinted with the primary color.
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_warehouse, context.getResources().getColor(R.color.colorPrimary)));
		builder.setView(view);
		dialog = builder.create();
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnDismissListener(di -> {
			if(getContext() instanceof Activity)
			{
				AndroidUtils.closeKeyboard((Activity) getContext());
			}
		});
		dialog.show();
		
	}
}

/*
 * Persists the selected warehouse as JSON under the single preference key "WAREHOUSE_SAVED" and
 * connects a Spinner used to choose it. initWarehouseSpinner fills the spinner with the
 * Normal-type warehouses only and preselects the saved one by id. setWarehouse reads the spinner's
 * current selection and stores it through saveWarehouse. clearSavedWarehouse writes an empty
 * string under the key, which getSavedWarehouse then reads as nothing saved and answers with a
 * default Warehouse.
 */
package com.mobile.skustack.manager;

import android.content.Context;
import android.widget.Spinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.dropdowns.WarehouseListArrayAdapter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

public class WarehouseSelectionManager
{
	/**
	 * This will return the Warehouse saved in user preferences as JSON
	 */
	public static Warehouse getSavedWarehouse()
	{
		// A new Warehouse is returned both when nothing is saved and when fromJson throws, so
		// callers never receive null.
		Warehouse warehouse = new Warehouse();

		try
		{
			String fromPrefs = Skustack.getPreferenceString("WAREHOUSE_SAVED");

			// An empty string is what clearSavedWarehouse writes, so it counts as no saved
			// warehouse.
			if (fromPrefs.isEmpty()) { return warehouse; }

			warehouse.fromJson(fromPrefs);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(WarehouseSelectionManager.class, e);
		}

		return warehouse;
	}

	/**
	 * This will save the given warehouse as serialized JSON in user preferences
	 */
	public static boolean saveWarehouse(Warehouse warehouse)
	{
		try
		{
			// A null warehouse (caught as an exception) or empty JSON falls through to the false
			// return, so only a non-empty JSON string is ever written.
			final String toSave = warehouse.toJson();

			if (!toSave.isEmpty())
			{
				ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "warehouse.toJson(): " + toSave);

				// The result of postPref is passed straight back to the caller as the success
				// flag.
				boolean saved = Skustack.postPref("WAREHOUSE_SAVED", toSave);

				ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "[saveWarehouse] saved = " + saved);

				return saved;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(WarehouseSelectionManager.class, e);
		}

		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "[saveWarehouse] saved = false");

		return false;
	}

	/**
	 * Clears the Warehouse saved in prefs as well as the currently initialized Warehouse in CurrentUser
	 */
	public static boolean clearSavedWarehouse()
	{
		try
		{
			boolean warehouseSavedCleared = Skustack.postPref("WAREHOUSE_SAVED", "");

			// The in-memory warehouse on CurrentUser is reset only if the preference write
			// succeeded, so a failed write leaves both unchanged.
			if (warehouseSavedCleared == true)
			{
				CurrentUser.getInstance().setWarehouse(new Warehouse());
			}

			return warehouseSavedCleared;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(WarehouseSelectionManager.class, e);
		}

		return false;
	}

	/**
	 * This will initialize the Warehouse List, filtered to "Normal" type Warehouses, to be used within the spinner used for Warehouse Selection throughout the app
	 */
	public static void initWarehouseSpinner(Context c, List<Warehouse> wh_list, Spinner warehouseSpinner)
	{
		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "initSpinnerChoices()");
		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "WarehouseList.getInstance().getWarehouseList():");
		// Logs the shared WarehouseList singleton, which is separate from wh_list, the list the
		// spinner is actually built from.
		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, WarehouseList.getInstance().getWarehouses().toString());

		ArrayList<Warehouse> filteredList = new ArrayList<>();

		// Keeps only Normal-type warehouses; for example, three warehouses of which one has
		// another type give a two-item spinner, and the indexes below refer to this filtered list.
		for (Warehouse warehouse : wh_list)
		{
			if (warehouse.getType() == Warehouse.WarehouseType.Normal)
			{
				filteredList.add(warehouse);
			}
		}

		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, "filteredList:");
		ConsoleLogger.infoConsole(WarehouseSelectionManager.class, filteredList.toString());

		WarehouseListArrayAdapter adapter
				= new WarehouseListArrayAdapter(c, R.layout.dropdown_layout_simple_list,
				filteredList, R.dimen.textsize_xlarge, R.dimen.textsize_xlarge);

		adapter.setDropDownViewResource(R.layout.dropdown_layout_simple_list);

		warehouseSpinner.setAdapter(adapter);

		try
		{
			// The saved id is looked up in the filtered list and the first match becomes the
			// selection. If the saved warehouse is absent or was filtered out, the spinner keeps
			// its default selection.
			int savedWarehouseId = WarehouseSelectionManager.getSavedWarehouse().getId();

			for (int i = 0; i < filteredList.size(); i++)
			{
				if (filteredList.get(i).getId() == savedWarehouseId)
				{
					ConsoleLogger.debugConsole(WarehouseSelectionManager.class, "MATCH ON INDEX : " + i);
					warehouseSpinner.setSelection(i, true);
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the selected warehouse after trying to save it, even when saving failed, which is
	 * only logged. It shows a toast and returns null when nothing is selected or the selection is
	 * generic.
	 */
	public static Warehouse setWarehouse(Context c, Spinner warehouseSpinner)
	{
		try
		{
			Warehouse warehouse = (Warehouse) warehouseSpinner.getSelectedItem();

			if (warehouse != null && !warehouse.isGeneric())
			{
				ConsoleLogger.infoConsole(WarehouseSelectionManager.class, CurrentUser.getInstance().toString());

				boolean saved = WarehouseSelectionManager.saveWarehouse(warehouse);

				if (saved)
				{
					Trace.logAction(c, "User has selected the Warehouse they will be working in!"
							+ "\n\n" + warehouse.toStringForTraceLog() + "\n");
				}
				else
				{
					Trace.logError(c, "User Warehouse selection failed! saveWarehouse(warehouse) returned false"
							+ warehouse.toStringForTraceLog() + "\n");
				}

				return warehouse;
			}
			else
			{
				ToastMaker.makeShortToast(c, c.getString(R.string.must_select_warehouse), 16);
			}

		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}

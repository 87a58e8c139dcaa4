/*
 * Sends a new quantity to assemble for a prep session and applies the refreshed session the server
 * returns. On a SoapObject reply it shows a success toast built from the requested quantity, then
 * stores the reply as a KitAssemblyPrepSessionGetDetailsResponse in the prep session singleton.
 * When the call came from KitAssemblyPrepSessionActivity, that screen is refreshed. If a
 * work-order pick list singleton also exists, its kit parent quantity is updated, and the
 * previously tracked activity is redrawn when it is that pick list. Faults are mapped to toasts in
 * the same order as the details call, including the offer to remove a prep whose kit definition
 * changed.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList extends WebService
{

	public KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	public KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.updating_qty_to_assemble));
		// Stops the loading dialog from being closed by an outside tap or the back key, so the
		// user cannot leave the screen while the update is in progress.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;

			// The quantity comes from the request params, not from the reply, and is -1 if the
			// param is absent. For example, a request with QtyToAssemble 5 yields the
			// updated-message string followed by "5".
			int qtyToAssemble = getIntParam("QtyToAssemble", -1);

			String msg = getContext().getString(R.string.qty_to_assemble_updated) + qtyToAssemble;

			ToastMaker.success(msg);
			Trace.logResponseSuccess(getContext(), msg);

			// The reply has the same shape as the details call, so the stored session is replaced
			// in full, not patched.
			KitAssemblyPrepSessionGetDetailsResponse kitAssemblyPrepSessionGetDetailsResponse = new KitAssemblyPrepSessionGetDetailsResponse(response);

			KitAssemblyPrepSessionInstance.getInstance().setResponse(kitAssemblyPrepSessionGetDetailsResponse);

			// From any other context, the new session is stored but no screen is refreshed and the
			// pick list is left untouched.
			if (getContext() instanceof KitAssemblyPrepSessionActivity)
			{
				// the activity supplies the kit parent product ID below
				KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) getContext();

				// Refreshes the prep session screen from the response stored just above.
				refreshActivity();

				// The pick list is only updated when its singleton exists. The kit parent ID comes
				// from the prep session activity, so the matching row receives the new quantity.
				if (!KitAssemblyWorkOrderPickListActivityInstance.isNull())
				{
					String kitParentProductID = activity.getKitParentProductID();

					KitAssemblyWorkOrderPickListActivityInstance
						.getInstance()
						.updateKitParentQtyToAssemble(kitParentProductID, qtyToAssemble);

					// Updating the singleton alone does not redraw the pick list, so the
					// previously tracked activity is told its refresh finished when it is that
					// screen.
					Activity previousActivity = ActivityLauncher.getInstance().getPreviouslyTrackedActivity();

					if (previousActivity instanceof KitAssemblyWorkOrderPickListActivity)
					{
						ConsoleLogger.infoConsole(getClass(), "previousActivity instanceof KitAssemblyWorkOrderPickListActivity = true");
						
						((KitAssemblyWorkOrderPickListActivity) previousActivity).onRefreshFinished();
					}
					else
					{
						// A different previous activity is only logged, and it keeps showing its
						// old quantity.
						ConsoleLogger.errorConsole(getClass(), "previousActivity instanceof KitAssemblyWorkOrderPickListActivity = false");
					}
				} // end of if (!KitAssemblyWorkOrderPickListActivityInstance.isNull())
			} // end of if (getContext() instanceof KitAssemblyPrepSessionActivity)
		} // end of if (result instanceof SoapObject)
	}

	/**
	 * Suffixed codes are tested before the bare "ERROR:1001" and "ERROR:4001" because contains
	 * would otherwise match the bare code first and show the wrong message.
	 */
	@Override
	protected void parseSoapFault(SoapFault fault)
	{
		// ERROR:1001-KitAssemblyPrep
		if (fault.getMessage().contains("ERROR:1001-KitAssemblyPrep"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_doesnt_exist));
		}
		// ERROR:1001-Child
		else if (fault.getMessage().contains("ERROR:1001-Child"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_load_failure));
		}
		// ERROR:1001-Parent
		else if (fault.getMessage().contains("ERROR:1001-Parent"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_parent_load_failure));
		}
		// ERROR:1001-InventoryDependantOption
		else if (fault.getMessage().contains("ERROR:1001-InventoryDependantOption"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_not_found));
		}
		else if (fault.getMessage().contains("ERROR:3002-InventoryDependantOption"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_error));
		}
		// ERROR:1001
		else if (fault.getMessage().contains("ERROR:1001"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_doesnt_exist));
		}
		// ERROR:4001-KitDefChanged
		else if (fault.getMessage().contains("ERROR:4001-KitDefChanged"))
		{
			// The toast is followed by a dialog offering to trash the prep, because the stored
			// prep no longer fits the kit definition.
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_definition_changed));

			// offer to trash the prep
			HashMap<String, Object> dialogSettings = new HashMap<String, Object>();
			dialogSettings.put("title", getContext().getString(R.string.trash_prep));
			dialogSettings.put("msg", getContext().getString(R.string.kit_definition_changed));
			dialogSettings.put("pos", getContext().getString(R.string.remove));
			dialogSettings.put("neg", getContext().getString(R.string.Cancel));

			DialogManager.showMessage(getContext(), dialogSettings, new DialogClickListener()
			{
				@Override
				public void listenForPositiveClick(DialogInterface dialog)
				{
					dialog.dismiss();

					if (getContext() instanceof Activity)
					{
						// Missing params become "" or -1. Present ones must be stored as String,
						// Integer, Long and Long, or the casts throw. Only this user's prep is
						// removed.
						WebServiceCaller.kitPrepareRemovePreparedForUser(
								(Activity) getContext(),
								params.containsKey("KitParentProductId") ? (String) params.get("KitParentProductId") : "", // KitParentProductId
								params.containsKey("AssemblyUserID") ? (int) params.get("AssemblyUserID") : -1, // AssemblyUserID
								params.containsKey("FBAShipmentID") ? (long) params.get("FBAShipmentID") : -1, // FBAShipmentID
								params.containsKey("WorkOrderID") ? (long) params.get("WorkOrderID") : -1, // WorkOrderID
								false // RemoveForAllAssemblyUsers
								);
						
					}
				} // End of listenForPositiveClick()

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
			});
		}
		// ERROR:4001
		else if (fault.getMessage().contains("ERROR:4001"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.not_kit_parent));
		}
		// ERROR:5002
		else if (fault.getMessage().contains("ERROR:5002"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_failure));
		}
		// ERROR:8101
		else if (fault.getMessage().contains("ERROR:8101"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.datatable_response_null));
		}
		else
		{
			// Unmatched fault messages are passed to the base class.
			super.parseSoapFault(fault);
		}

	}

}

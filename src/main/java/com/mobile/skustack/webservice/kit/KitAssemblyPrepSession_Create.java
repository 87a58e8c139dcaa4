/*
 * Starts a kit assembly prep session through the "KitAssemblyPrepSession_Create2" service and
 * opens the session screen with the returned details. The parsed response is stored in the
 * KitAssemblyPrepSessionInstance singleton before the activity starts, which is how the screen
 * receives it. SOAP faults are matched by error code text to specific toasts. For a changed kit
 * definition, a dialog offers to remove the user's prepared kit through WebServiceCaller, using
 * values read back from this call's params.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindMoreListActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_Create extends WebService
{
	
	public KitAssemblyPrepSession_Create(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	/**
	 * Public key names for callers that build the extras map; they are not read inside this class.
	 */
	public static final String KEY_Extra_QtyToCreate = "QtyToCreate", KEY_Extra_FBAShipmentID = "FBAShipmentID",
			KEY_Extra_WorkOrderID = "WorkOrderID";
	
	public KitAssemblyPrepSession_Create(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_Create2", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog("Starting kit assembly prep");
	}

	@Override
	protected void parseResponse(final Object response)
	{
		ConsoleLogger.infoConsole(getClass(), "parseResponse(result)");
		if(response instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject) response;
			
			ConsoleLogger.infoConsole(getClass(), "kit session created");
			
			KitAssemblyPrepSessionGetDetailsResponse kitResult =
					new KitAssemblyPrepSessionGetDetailsResponse(soapObject);
			
			KitAssemblyPrepSessionInstance.getInstance().setResponse(kitResult);
			// The second argument depends on whether the caller is FindMoreListActivity and is
			// passed through to the base class's transition helper.
			startActivityWithSlideTransition(KitAssemblyPrepSessionActivity.class,
					!(getContext() instanceof FindMoreListActivity));
		}
	}
	
	@Override
	protected void parseSoapFault(SoapFault ex)
	{
		// The checks use contains, so order matters: each suffixed code such as "ERROR:1001-Child"
		// must come before the bare "ERROR:1001", and "ERROR:4001-KitDefChanged" before
		// "ERROR:4001", or the generic toast would win.
		if(ex.getMessage().contains("ERROR:1001-KitAssemblyPrep"))
			ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_doesnt_exist));
		else if(ex.getMessage().contains("ERROR:1001-Child"))
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_load_failure));
		else if(ex.getMessage().contains("ERROR:1001-Parent"))
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_parent_load_failure));
		else if(ex.getMessage().contains("ERROR:1001-InventoryDependantOption"))
			ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_not_found));
		else if(ex.getMessage().contains("ERROR:3002-InventoryDependantOption"))
			ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_error));
		else if(ex.getMessage().contains("ERROR:1001"))
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_doesnt_exist));
		else if(ex.getMessage().contains("ERROR:4001-KitDefChanged"))
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_definition_changed));
			// These are local key names for the map handed to DialogManager.showMessage, which
			// takes title, message and button labels from it.
			final String TAG = "title", MSG = "msg", POSITIVE = "pos", NEGATIVE = "neg";
			HashMap<String, Object> objects = new HashMap<>();
			
			String title, message, pos, neg;
			title = getContext().getString(R.string.trash_prep);
			message = getContext().getString(R.string.kit_definition_changed);
			pos = getContext().getString(R.string.remove);
			neg = getContext().getString(R.string.Cancel);
			
			objects.put(TAG, title);
			objects.put(MSG, message);
			objects.put(POSITIVE, pos);
			objects.put(NEGATIVE, neg);
			
			// The toast above and this dialog both appear; only the positive button does more than
			// dismiss.
			DialogManager.showMessage(getContext(), objects, new DialogClickListener()
			{
				
				@Override
				public void listenForPositiveClick(DialogInterface dialog)
				{
					dialog.dismiss();
					if(getContext() instanceof Activity)
					{
						Activity activity = (Activity) getContext();
						
						// Missing params fall back to "" for the product and -1 for the user,
						// shipment and work-order IDs.
						String KitProductID = params.containsKey("KitParentProductId") ?
								(String) params.get("KitParentProductId") : "";
							
						final int AssemblyUserID = params.containsKey("AssemblyUserID") ?
								(int) params.get("AssemblyUserID") : -1;
							
						// The shipment and work-order IDs must be boxed as Long here. An Integer
						// would throw ClassCastException inside the click handler.
						final long FBAShipmentID = params.containsKey("FBAShipmentID") ?
								(long) params.get("FBAShipmentID") : -1;
							
						final long WorkOrderID = params.containsKey("WorkOrderID") ?
								(long) params.get("WorkOrderID") : -1;
								
						// The final false is passed to the removal call as given.
						WebServiceCaller.kitPrepareRemovePreparedForUser(activity, KitProductID, AssemblyUserID,
								FBAShipmentID, WorkOrderID, false);
					}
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
			});
			
		}
		else if(ex.getMessage().contains("ERROR:4001"))
			ToastMaker.error(getContext(), getContext().getString(R.string.not_kit_parent));
		else if(ex.getMessage().contains("ERROR:5002"))
			ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_failure));
		else if(ex.getMessage().contains("ERROR:8101"))
			ToastMaker.error(getContext(), getContext().getString(R.string.datatable_response_null));
		else
			super.parseSoapFault(ex);
	}
	
}

/*
 * Fetches the details of a kit assembly prep session and routes the user to the right screen. A
 * SoapObject reply is wrapped in a KitAssemblyPrepSessionGetDetailsResponse and stored in the
 * KitAssemblyPrepSessionInstance singleton before any screen is opened or refreshed. The inherited
 * callType then picks the next step: an Initial call launches an activity chosen from the extras,
 * and a Refresh call reloads the current one. SOAP faults are matched by substring of their
 * message and shown as error toasts. A changed kit definition also offers to remove the prep
 * through a second web call built from this request's params.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_GetDetails extends WebService
{

	public static final String KEY_Extra_FBAShipmentID = "FBAShipmentID";
	public static final String KEY_Extra_WorkOrderID = "WorkOrderID";
	public static final String KEY_Extra_QtyToCreate = "QtyToCreate";


	/**
	 * Supplies an empty extras map, so the containsKey checks in parseResponse never run against a
	 * null map on this path.
	 */
	public KitAssemblyPrepSession_GetDetails(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	/**
	 * Hands the fixed name "KitAssemblyPrepSession_GetDetails" to WebService along with the
	 * request params and the extras that steer navigation after the reply.
	 */
	public KitAssemblyPrepSession_GetDetails(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_GetDetails", params, extras);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// Sets the text of the loading dialog shown while the request runs.
		initLoadingDialog(getContext().getString(R.string.fetching_prep_session));
	}

	@Override
	protected void parseResponse(Object result) 
	{			
		ConsoleLogger.infoConsole(getClass(), "parseResponse(result)");

		// Any other result type is ignored, so nothing is stored and no screen changes.
		if (result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;

			KitAssemblyPrepSessionGetDetailsResponse kitAssemblyPrepSessionGetDetailsResponse = new KitAssemblyPrepSessionGetDetailsResponse(response);
			if (kitAssemblyPrepSessionGetDetailsResponse.getItems() != null)
			{
				kitAssemblyPrepSessionGetDetailsResponse.getItems().size();
			}

			ConsoleLogger.infoConsole(getClass(), "response after properties have been set: \n" + kitAssemblyPrepSessionGetDetailsResponse);

			// store the response so the launched activity can read it
			KitAssemblyPrepSessionInstance.getInstance().setResponse(kitAssemblyPrepSessionGetDetailsResponse);

			// Other call types only store the new response and do not navigate.
			switch (callType)
			{
			case Initial:
				// A previous-context extra takes priority over "FromClass". If both are present,
				// only the prep session screen is opened, and it receives the previous context
				// under the same key.
				if (extras.containsKey(WebServiceCaller.KEY_previous_context))
				{
					ConsoleLogger.infoConsole(getClass(), "Previous Context Exists!");
					startActivityWithSlideTransition_WithObjectExtra(KitAssemblyPrepSessionActivity.class, WebServiceCaller.KEY_previous_context, extras.get(WebServiceCaller.KEY_previous_context), true);
				}
				else if (extras.containsKey("FromClass"))
				{
					// The Assemble mode is set on the singleton before the assemble screen starts.
					// It is passed the "FromClass" value as its extra.
					KitAssemblyPrepSessionInstance.getInstance().setMode(KitAssemblyMode.Assemble);
					startActivityWithSlideTransition_WithObjectExtra(KitAssemblyAssembleActivity.class, "FromClass", extras.get("FromClass"), true);
				}
				else
				{
					// With neither extra present, the prep session screen opens without any object
					// extra.
					startActivityWithSlideTransition(KitAssemblyPrepSessionActivity.class, true);
				}
				break;
			case Refresh:
				// The response was already stored above, so the refreshed screen can read the new
				// data from the singleton.
				refreshActivity();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Order matters because matching uses contains. For example, "ERROR:1001-Child" also contains
	 * "ERROR:1001", so each suffixed code must be tested before its bare code, or the generic "kit
	 * doesn't exist" toast would hide the specific one. The same holds for
	 * "ERROR:4001-KitDefChanged" before "ERROR:4001".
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
			ToastMaker.error(getContext(), getContext().getString(R.string.kit_definition_changed));

			// offer to trash the prep
			HashMap<String, Object> dialogSettings = new HashMap<String, Object>();
			// DialogManager.showMessage reads its title, message and button labels from these four
			// keys.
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

					// The removal call needs an Activity. If the context is anything else,
					// confirming only closes the dialog.
					if (getContext() instanceof Activity)
					{
						// Missing params fall back to "" or -1. Present values must already be a
						// String, Integer, Long and Long in that order, because casting a boxed
						// Object to int or long throws if the stored type differs (an Integer
						// stored under "FBAShipmentID", for example). The removal is limited to
						// this user, not all assembly users.
						WebServiceCaller.kitPrepareRemovePreparedForUser(
								(Activity) getContext(),
								params.containsKey("KitParentProductId") ? (String) params.get("KitParentProductId") : "", // KitParentProductId
								params.containsKey("AssemblyUserID") ? (int) params.get("AssemblyUserID") : -1, // AssemblyUserID
								params.containsKey("FBAShipmentID") ? (long) params.get("FBAShipmentID") : -1, // ShipmentID
								params.containsKey("WorkOrderID") ? (long) params.get("WorkOrderID") : -1, // WorkOrderID
								false // RemoveForAllAssemblyUsers
								);
						
					}
				} // End of listenForPositiveClick()

				// The neutral and negative buttons only close the dialog and leave the prep in
				// place.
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
			// Codes not matched above fall through to the base class handling.
			super.parseSoapFault(fault);
		}
	}

}

/*
 * Checks the server for kit assemblies that are already active before loading a kit parent, and
 * decides where to send the user. With no active assemblies, the kit parent is loaded for the
 * current user. With exactly one that matches the current user, shipment and work order, that
 * assembly's kit parent is loaded. Every other case opens a dialog listing the active assemblies,
 * passing along the current user's match if the list holds one. Automatic dismissal of the loading
 * dialog is turned off, so each branch closes it itself before moving on. Any exception during the
 * decision is logged, closes the dialog and shows an error toast.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitActiveUserForAssembly;
import com.mobile.skustack.models.responses.kit.KitActiveUserForAssemblyResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrep_GetActiveAssembly extends WebService
{

	/**
	 * Extra keys for this request. The shipment and work order IDs are read as longs, while the
	 * quantity is read below by the literal "QtyToCreate".
	 */
	public static final String KEY_Extra_FBAShipmentID = "FBAShipmentID";
	public static final String KEY_Extra_WorkOrderID = "WorkOrderID";
	public static final String KEY_Extra_QtyToCreate = "QtyToCreate";


	public KitAssemblyPrep_GetActiveAssembly(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	public KitAssemblyPrep_GetActiveAssembly(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrep_GetActiveAssembly", params, extras);
		// parseResponse calls dismissLoadingDialog in each branch, including the catch. Each of
		// those calls comes before the next web call or dialog starts.
		this.setAutoDismissLoadingDialog(false);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.getting_active_assemblies));
	}

	@Override
	protected void parseResponse(Object result) 
	{	
		if (result instanceof SoapObject)
		{
			ConsoleLogger.infoConsole(getClass(), "Requests Found !");
			
			SoapObject response = (SoapObject) result;

			KitActiveUserForAssemblyResponse kitActiveUserForAssemblyResponse = new KitActiveUserForAssemblyResponse(response);
			ConsoleLogger.infoConsole(getClass(), kitActiveUserForAssemblyResponse.getList().toString());
			
			ArrayList<KitActiveUserForAssembly> responseList = kitActiveUserForAssemblyResponse.getList();
			
			int currentUserID = CurrentUser.getInstance().getUserID();
			
			try 
			{
				// A missing extra gives -1, and -1 takes part in the ID comparisons below. A
				// request without a shipment therefore only matches assemblies whose shipment ID
				// is also -1.
				long fbaShipmentID = getLongExtra(KEY_Extra_FBAShipmentID, -1);
				
				long workOrderID = getLongExtra(KEY_Extra_WorkOrderID, -1);
				
				// the active assembly matching the current user, shipment and work order, if any
				KitActiveUserForAssembly currentAssembly = null;
				
				// No active assemblies means nothing can conflict, so the kit parent from the
				// request params is loaded for the current user.
				if (responseList.size() == 0)
				{
					// no active assemblies, so load the kit parent for the current user
					String kitParentID = (String) params.get("KitParentProductId");

					// A missing "QtyToCreate" extra throws when unboxed to int. The catch below
					// then turns that into an error toast.
					int qtyToCreate = (int) extras.get("QtyToCreate");
					
					ConsoleLogger.infoConsole(getClass(), "CASE 1 (responseListSize == 0); fbaShipmentID = " + fbaShipmentID);
					
					dismissLoadingDialog();
					
					WebServiceCaller.kitParentGetDetails_ForUser(
							getContext(), 
							kitParentID, // KitParentProductId
							qtyToCreate,
							currentUserID,
							fbaShipmentID, // ShipmentID
							workOrderID); // WorkOrderID
					
					return;
				}
				else if (responseList.size() == 1)
				{
					KitActiveUserForAssembly assembly = responseList.get(0);
					
					// All three IDs must match. For example, current user 7 with shipment -1 and
					// work order 12, checked against an assembly for user 7 with shipment -1 and
					// work order 13, gives false. The code then falls through to the dialog, with
					// the current assembly still null.
					boolean allMatch = true;
					if (assembly.getUserId() != currentUserID)
					{
						allMatch = false;
					}
					if (assembly.getFbaShipmentID() != fbaShipmentID)
					{
						allMatch = false;
					}
					if (assembly.getWorkOrderID() != workOrderID)
					{
						allMatch = false;
					}
					
					int qtyToCreate = (int) extras.get("QtyToCreate");
					
					ConsoleLogger.infoConsole(getClass(), "CASE 2 (responseListSize == 1); fbaShipmentID = " + fbaShipmentID);
					
					if (allMatch == true)
					{
						dismissLoadingDialog();
						
						// Loads the kit parent named by the active assembly, not the one in the
						// request params.
						WebServiceCaller.kitParentGetDetails_ForUser(
								getContext(), 
								assembly.getKitParentId(),
								qtyToCreate,
								assembly.getUserId(), 
								fbaShipmentID, 
								workOrderID);
						
						return;
					}
				} // end of (responseList.size() == 1)
				else
				{
					// more than one active user
					for (int i = 0; i < responseList.size(); i++)
					{
						KitActiveUserForAssembly item = responseList.get(i);
						
						if (item.getUserId() == currentUserID)
						{
							if (item.getFbaShipmentID() == fbaShipmentID)
							{
								if (item.getWorkOrderID() == workOrderID)
								{
									ConsoleLogger.infoConsole(getClass(), "activeAssembly found: \n\n" + item.toString());
									currentAssembly = item;
									
									break;
								}
							}
						}
					} // end of i for loop
					
					ConsoleLogger.infoConsole(getClass(), "CASE 3 (responseListSize > 1); fbaShipmentID = " + fbaShipmentID);
				}
				
				// another active assembly is in the way, so let the user choose
				dismissLoadingDialog();
				
				String kitParentProductID = (String) params.get("KitParentProductId");
				
				// The quantity is unboxed again here, so a missing extra fails in this path too
				// and ends in the catch.
				int qtyToCreate = (int) extras.get("QtyToCreate");
				
				// Dialog DIALOG_ACTIVE_KIT_ASSEMBLYS gets every value it needs through this map, and
				// CurrentUserActiveAssembly may be null.
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_ACTIVE_KIT_ASSEMBLYS, new HashMapBuilder()
						.add("ActiveAssemblies", responseList)
						.add("QtyToCreate", qtyToCreate)
						.add("CurrentUserActiveAssembly", currentAssembly)
						.add("KitParentProductId", kitParentProductID)
						.add("FBAShipmentID", fbaShipmentID)
						.add("WorkOrderID", workOrderID)
						.build());					
				
			}
			catch(Exception ex)
			{
				// Any failure while deciding, such as a null list or a missing extra, closes the
				// loading dialog that auto-dismiss would not close, and shows a generic error.
				Trace.printStackTrace(getClass(), ex);				
				dismissLoadingDialog();				
				ToastMaker.error(getContext(), getContext().getString(R.string.error_check_log));				
			}
			
						
		} // end of if (result instanceof SoapObject)
	}

}

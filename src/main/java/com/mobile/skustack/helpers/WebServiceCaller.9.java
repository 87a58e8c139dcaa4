package com.mobile.skustack.helpers;

import android.app.Activity;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskPickList;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_KitBased_PageTwo;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_KitBased_WithSQLPagination;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_OrderBased;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_ProductBased;
import com.mobile.skustack.webservice.picklist.PickList_GetOrderIDs;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts;
import com.mobile.skustack.webservice.picklist.PickList_Product_GetOrders_WithFilters;
import com.mobile.skustack.webservice.picklist.Picklist_FindScannedReplacement;

import java.util.HashMap;
import java.util.Map;

/**
 * This Class contains only static methods that deal with calling Web Services.
 */
public class WebServiceCaller {

	public static void pickListFetchProductBased(final Activity activity, final Map<String, Object> wsParams, final CallType callType) {
		ConsoleLogger.infoConsole(WebServiceCaller.class, "pickListFetchProductBased(...) called");


		// The empty anonymous subclass is declared inside this method, so its class reports this
		// method as its enclosing method; the Class array must match this method's parameter list
		// in order and type.
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});
		// set the warehouse ID and region ID here.
		final int warehouseID = CurrentUser.getInstance().getWarehouse().getId();
		// PickListFilters.warehouseRegion must be set before any fetch, because it is read here
		// without a null check.
		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();
		// wsParams is changed in place, so the caller's map afterwards holds the warehouse, region
		// and filter entries. A repeat call with the same map overwrites them with the current
		// values.
		wsParams.put("WarehouseID", warehouseID);
		wsParams.put("WarehouseRegion", WarehouseRegionID);

		// An unset filter is sent as "ALL". A set filter is sent as its enum constant name, so
		// renaming a constant changes the value the service receives.
		final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
		final String FlaggedFilter = PickListFilters.flaggedFilter != null ? PickListFilters.flaggedFilter.name() : "ALL";
		final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
		final String ItemsFilter = PickListFilters.itemsFilter != null ? PickListFilters.itemsFilter.name() : "ALL";
		final String KnownSKUFilter = PickListFilters.knownSKUFilter != null ? PickListFilters.knownSKUFilter.name() : "ALL";
		final String Rushfilter = PickListFilters.rushOrderfilter != null ? PickListFilters.rushOrderfilter.name() : "ALL";
		final String KitItemsFilter = PickListFilters.kitItemsFilter != null ? PickListFilters.kitItemsFilter.name() : "ALL";
		final String IsPrimaryFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
		final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";

		wsParams.put("PickedFilter", PickedFilter);
		wsParams.put("FlaggedFilter", FlaggedFilter);
		wsParams.put("InventoryFilter", InventoryFilter);
		wsParams.put("ItemsFilter", ItemsFilter);
		wsParams.put("KnownSKUFilter", KnownSKUFilter);
		// The key's casing ("RushOrderfilter") is part of the request and is used the same way in
		// every method here.
		wsParams.put("RushOrderfilter", Rushfilter);
		wsParams.put("KitItemsFilter", KitItemsFilter);
		wsParams.put("PrimaryBinFilter", IsPrimaryFilter);
		wsParams.put("QtyCountFilter", QtyCountFilter);

		final Map<String, Object> wsCallParams = new HashMap<String, Object>();
		wsCallParams.put("CallType", callType);

		final WebService webservice = new PickList_GetDetails_WithFilters_ProductBased(activity, wsParams, wsCallParams);

		// The request is dispatched before the work task is recorded, so the saved task holds the
		// same wsParams, including the filters added above.
		makeSCServicesCall(activity, webservice);

		// The work task is saved only when remembering work tasks is enabled; it is marked
		// incomplete and records the page, the activity, the params and the call type.
		if (AppSettings.isRememberWorkTasks() == true) {
			final WorkTaskPickList workTask = new WorkTaskPickList();
			workTask.setType(WorkTask.WorkTaskType.PickListFetch);
			ConsoleLogger.infoConsole(WebServiceCaller.class, "WorkTask object created");
			workTask.setComplete(false);
			// PageNumber must be supplied by the caller as an Integer. If the key is absent, the
			// page number is stored as null, and any other type throws ClassCastException.
			workTask.setCurrentPageNumber((Integer) wsParams.get("PageNumber"));
			// A second anonymous class in this method lets the work task take this method as the
			// one to record.
			workTask.setMethodNameFromEnclosingMethodObject(new Object() {
			});
			workTask.setActivity(activity);
			workTask.setWsParams(wsParams);
			// The call type is rebuilt from its value rather than stored directly; a null callType
			// fails here, after the web service has already been dispatched.
			workTask.setCallType(CallType.fromValue(callType.getValue()));
			final String workTaskString = workTask.toString();
			ConsoleLogger.infoConsole(WebServiceCaller.class, "workTask.toString():\n" + workTaskString);
			WorkTaskManager.getInstance().saveWorkTask(workTask);
		}

	}

	public static void findScannedReplacementInPicklist(Activity activity, final String scannedString, Integer picklistID) {
		// An order ID of 0 is used when none was scanned; only the order based page three branch
		// sends it.
		findScannedReplacementInPicklist(activity, scannedString, picklistID, 0);
	}

	/**
	 * used with pick list activities to try and find the scanned string in the picklist.
	 * 
	 * @param activity
	 *            - this activity.
	 * @param scannedString
	 *            - the scanned string to look for in the active picklist
	 * @param picklistID
	 *            - the ID of the active picklist
	 * @param orderID
	 *            - scanned order ID if any
	 */
	public static void findScannedReplacementInPicklist(Activity activity, final String scannedString, Integer picklistID, Integer orderID) {
		ConsoleLogger.infoConsole(WebServiceCaller.class, "findScannedReplacementInPicklist webservice called");

		// The retry data records only the activity and the scanned string, not the picklist or
		// order ID.
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class }, new Object[] { activity, scannedString }, new Object() {
		});

		final Map<String, Object> wsParams = new HashMap<String, Object>();
		wsParams.put("ScannedString", scannedString);
		wsParams.put("PicklistID", picklistID);

		final int warehouseID = CurrentUser.getInstance().getWarehouse().getId();
		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();
		wsParams.put("WarehouseID", warehouseID);
		wsParams.put("WarehouseRegion", WarehouseRegionID);

		final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
		wsParams.put("PickedFilter", PickedFilter);
		final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
		wsParams.put("InventoryFilter", InventoryFilter);

		WebService webservice = null;
		PickListType pickListType = null;

		String relativeServiceUrlString = "";

		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();

		// choose the params, service name and picklist type depending on which activity is calling this method.
		if (activity instanceof PickListProductBasedActivity) {
			// Only the product based screen sends the warehouse bin flag and the full product
			// filter set.
			wsParams.put("IsWarehouseBinEnabled", CurrentUser.getInstance().isWarehouseBinEnabled());
			final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";
			wsParams.put("QtyCountFilter", QtyCountFilter);

			final String FlaggedFilter = PickListFilters.flaggedFilter != null ? PickListFilters.flaggedFilter.name() : "ALL";
			wsParams.put("FlaggedFilter", FlaggedFilter);
			final String ItemsFilter = PickListFilters.itemsFilter != null ? PickListFilters.itemsFilter.name() : "ALL";
			wsParams.put("ItemsFilter", ItemsFilter);
			final String KnownSKUFilter = PickListFilters.knownSKUFilter != null ? PickListFilters.knownSKUFilter.name() : "ALL";
			wsParams.put("KnownSKUFilter", KnownSKUFilter);
			final String Rushfilter = PickListFilters.rushOrderfilter != null ? PickListFilters.rushOrderfilter.name() : "ALL";
			wsParams.put("RushOrderfilter", Rushfilter);
			final String KitItemsFilter = PickListFilters.kitItemsFilter != null ? PickListFilters.kitItemsFilter.name() : "ALL";
			wsParams.put("KitItemsFilter", KitItemsFilter);
			final String IsPrimaryFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
			wsParams.put("PrimaryBinFilter", IsPrimaryFilter);

			pickListType = PickListType.ProductBased;
			relativeServiceUrlString = "PickList_FindScannedReplacements_ProductBased";

		} else if (activity instanceof PickListOrderBasedActivityPageOne) {

			final String MostExpensiveFilter = PickListFilters.isMostExpensiveFilter != null ? PickListFilters.isMostExpensiveFilter.name() : "ALL";
			// On order based page one, the most-expensive filter value is sent under the
			// "IsPrimaryFilter" key, while the primary bin value is sent separately as
			// "PrimaryBinFilter" below.
			wsParams.put("IsPrimaryFilter", MostExpensiveFilter);

			final String FlaggedFilter = PickListFilters.flaggedFilter != null ? PickListFilters.flaggedFilter.name() : "ALL";
			wsParams.put("FlaggedFilter", FlaggedFilter);
			final String ItemsFilter = PickListFilters.itemsFilter != null ? PickListFilters.itemsFilter.name() : "ALL";
			wsParams.put("ItemsFilter", ItemsFilter);
			final String KnownSKUFilter = PickListFilters.knownSKUFilter != null ? PickListFilters.knownSKUFilter.name() : "ALL";
			wsParams.put("KnownSKUFilter", KnownSKUFilter);
			final String Rushfilter = PickListFilters.rushOrderfilter != null ? PickListFilters.rushOrderfilter.name() : "ALL";
			wsParams.put("RushOrderfilter", Rushfilter);
			final String KitItemsFilter = PickListFilters.kitItemsFilter != null ? PickListFilters.kitItemsFilter.name() : "ALL";
			wsParams.put("KitItemsFilter", KitItemsFilter);

			pickListType = PickListType.OrderBased;

			final String PrimaryBinFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
			wsParams.put("PrimaryBinFilter", PrimaryBinFilter);

			relativeServiceUrlString = "PickList_FindScannedReplacements_OrderBasedPageOne";

		} else if (activity instanceof PickListOrderBasedActivityPageThree) {
			final String MostExpensiveFilter = PickListFilters.isMostExpensiveFilter != null ? PickListFilters.isMostExpensiveFilter.name() : "ALL";
			// On page three the most-expensive filter goes under its own key, together with the
			// order ID for the scanned order.
			wsParams.put("MostExpensiveFilter", MostExpensiveFilter);

			final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";
			wsParams.put("QtyCountFilter", QtyCountFilter);

			wsParams.put("OrderID", orderID);

			pickListType = PickListType.OrderBasedPage3;
			relativeServiceUrlString = "PickList_FindScannedReplacements_OrderBasedPageThree";

		}

		// If the activity is none of the three picklist screens, this is reached with a null
		// picklist type and an empty relative URL.
		webservice = new Picklist_FindScannedReplacement(activity, wsParams, wsCallParamsMap, relativeServiceUrlString, pickListType);

		makeSCServicesCall(activity, webservice);
	}

	/**
	 * Used to fetch pick to light wall picklists. 
	 * 
	 * @param activity - the {@link Activity} object that is the caller.
	 * @param wsParams
	 * @param wall
	 * @param callType - the {@link CallType} of the New Web Service.
	 */
	public static void pickListFetchPickToLight(Activity activity, Map<String, Object> wsParams, WallWithSummary wall, CallType callType) {
		// The log text names the product based fetch, although this method is for pick to light
		// walls.
		ConsoleLogger.infoConsole(WebServiceCaller.class, "pickListFetchProductBased(...) called");

		setRetryWebServiceData(
				activity,
				new Class[] { Activity.class, Map.class, WallWithSummary.class, CallType.class },
				new Object[] { activity, wsParams, wall, callType },
				new Object() {
				});

		// set the warehouse ID and region ID here.
		final int warehouseID = CurrentUser.getInstance().getWarehouse().getId();
		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();
		wsParams.put("WarehouseID", warehouseID);
		wsParams.put("WarehouseRegion", WarehouseRegionID);

		final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
		final String FlaggedFilter = PickListFilters.flaggedFilter != null ? PickListFilters.flaggedFilter.name() : "ALL";
		final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
		final String ItemsFilter = PickListFilters.itemsFilter != null ? PickListFilters.itemsFilter.name() : "ALL";
		final String KnownSKUFilter = PickListFilters.knownSKUFilter != null ? PickListFilters.knownSKUFilter.name() : "ALL";
		final String Rushfilter = PickListFilters.rushOrderfilter != null ? PickListFilters.rushOrderfilter.name() : "ALL";
		final String KitItemsFilter = PickListFilters.kitItemsFilter != null ? PickListFilters.kitItemsFilter.name() : "ALL";
		final String IsPrimaryFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
		final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";

		wsParams.put("PickedFilter", PickedFilter);
		wsParams.put("FlaggedFilter", FlaggedFilter);
		wsParams.put("InventoryFilter", InventoryFilter);
		wsParams.put("ItemsFilter", ItemsFilter);
		wsParams.put("KnownSKUFilter", KnownSKUFilter);
		wsParams.put("RushOrderfilter", Rushfilter);
		wsParams.put("KitItemsFilter", KitItemsFilter);
		wsParams.put("PrimaryBinFilter", IsPrimaryFilter);
		wsParams.put("QtyCountFilter", QtyCountFilter);

		final Map<String, Object> wsCallParams = new HashMap<String, Object>();
		wsCallParams.put("CallType", callType);
		// The same product based service is reused, and pick to light is told apart only by the
		// PickListType and the Wall in the call params.
		wsCallParams.put("PickListType", PickListType.PickToLight);
		wsCallParams.put("Wall", wall);

		final WebService webservice = new PickList_GetDetails_WithFilters_ProductBased(activity, wsParams, wsCallParams);

		makeSCServicesCall(activity, webservice);

	}

	/**
	 * Fetches page one of the kit based picklist.
	 * 
	 * @param activity
	 * @param wsParams
	 * @param callType
	 */
	public static void pickListFetchKitBasedPageOne(Activity activity, final Map<String, Object> wsParams, CallType callType) {
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});

		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();

		// The warehouse ID comes from getWarehouseID() here rather than from
		// getWarehouse().getId().
		wsParams.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
		wsParams.put("WarehouseRegion", WarehouseRegionID);

		// pick list filters
		final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
		wsParams.put("PickedFilter", PickedFilter);
		// inventory filter
		final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
		wsParams.put("InventoryFilter", InventoryFilter);
		// is primary bin filter
		final String PrimaryBinFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
		wsParams.put("PrimaryBinFilter", PrimaryBinFilter);

		// put callType in wsCallParams
		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();
		wsCallParamsMap.put("CallType", callType);
		// Kit based page one uses the SQL paginated service and sends only the picked, inventory
		// and primary bin filters.
		final WebService webservice = new PickList_GetDetails_WithFilters_KitBased_WithSQLPagination(activity, wsParams, wsCallParamsMap);

		makeSCServicesCall(activity, webservice);

		if (AppSettings.isRememberWorkTasks() == true) {
			final WorkTaskPickList workTask = new WorkTaskPickList();
			workTask.setType(WorkTask.WorkTaskType.PickListFetch);
			ConsoleLogger.infoConsole(WebServiceCaller.class, "WorkTask object created");
			workTask.setComplete(false);
			workTask.setCurrentPageNumber((Integer) wsParams.get("PageNumber"));
			workTask.setMethodNameFromEnclosingMethodObject(new Object() {
			});
			workTask.setActivity(activity);
			workTask.setWsParams(wsParams);
			workTask.setCallType(CallType.fromValue(callType.getValue()));
			final String workTaskString = workTask.toString();
			ConsoleLogger.infoConsole(WebServiceCaller.class, "workTask.toString():\n" + workTaskString);
			WorkTaskManager.getInstance().saveWorkTask(workTask);
		}

	}

	/**
	 * Sets up the web service to get the kit based picklist page two from the SC
	 * Services.
	 * 
	 * @param activity
	 * @param wsParams
	 *            - {@link HashMap} - the web service params as key value pairs
	 * @param callType
	 *            - enumerated type of the type of call.
	 */
	public static void pickListFetchKitBasedPageTwo(Activity activity, final Map<String, Object> wsParams, CallType callType) {
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});

		// most expensive item filter
		if (wsParams.containsKey("MostExpensiveFilter") == false) {
			final String MostExpensiveFilter = PickListFilters.isMostExpensiveFilter != null ? PickListFilters.isMostExpensiveFilter.name() : "ALL";
			wsParams.put("MostExpensiveFilter", MostExpensiveFilter);
		}
		if (wsParams.containsKey("QtyCountFilter") == false) {
			// Qty count filter
			final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";
			wsParams.put("QtyCountFilter", QtyCountFilter);
		}
		// put callType in wsCallParams
		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();
		wsCallParamsMap.put("CallType", callType);
		final WebService webservice = new PickList_GetDetails_WithFilters_KitBased_PageTwo(activity, wsParams, wsCallParamsMap);

		// The call type is set on the service object as well as in the call params map.
		webservice.setCallType(callType);

		makeSCServicesCall(activity, webservice);
	}

	/**
	 * Makes the initial order based picklist call.
	 * 
	 * @param activity - the starting {@link Activity}.
	 * @param wsParams - {@link Map<String, Object>} - the web service params as key value pairs.
	 * @param callType
	 *        - the {@link CallType} value of the newly created web service.
	 */
	public static void pickListFetchOrderBasedPageOne(Activity activity, final Map<String, Object> wsParams, CallType callType) {
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});

		final int warehouseID = CurrentUser.getInstance().getWarehouse().getId();
		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();

		// pick list filters
		final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
		final String FlaggedFilter = PickListFilters.flaggedFilter != null ? PickListFilters.flaggedFilter.name() : "ALL";
		final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
		final String ItemsFilter = PickListFilters.itemsFilter != null ? PickListFilters.itemsFilter.name() : "ALL";
		final String KnownSKUFilter = PickListFilters.knownSKUFilter != null ? PickListFilters.knownSKUFilter.name() : "ALL";
		final String Rushfilter = PickListFilters.rushOrderfilter != null ? PickListFilters.rushOrderfilter.name() : "ALL";
		final String KitItemsFilter = PickListFilters.kitItemsFilter != null ? PickListFilters.kitItemsFilter.name() : "ALL";

		// put these in warehouseID and warehouse region and primary bin and most expensive items filter
		wsParams.put("PickedFilter", PickedFilter);
		wsParams.put("FlaggedFilter", FlaggedFilter);
		wsParams.put("InventoryFilter", InventoryFilter);
		wsParams.put("ItemsFilter", ItemsFilter);
		wsParams.put("KnownSKUFilter", KnownSKUFilter);
		wsParams.put("RushOrderfilter", Rushfilter);
		wsParams.put("KitItemsFilter", KitItemsFilter);
		wsParams.put("WarehouseID", warehouseID);
		wsParams.put("WarehouseRegion", WarehouseRegionID);
		final String IsPrimaryFilter = PickListFilters.isPrimaryBinFilter != null ? PickListFilters.isPrimaryBinFilter.name() : "ALL";
		wsParams.put("PrimaryBinFilter", IsPrimaryFilter);

		// page 1 filter
		final String MostExpensiveFilter = PickListFilters.isMostExpensiveFilter != null ? PickListFilters.isMostExpensiveFilter.name() : "ALL";
		// Page one sends the most-expensive filter under the "IsPrimaryFilter" key, the same
		// mapping the order based page one scan lookup uses.
		wsParams.put("IsPrimaryFilter", MostExpensiveFilter);

		final Map<String, Object> wsCallParams = new HashMap<String, Object>();
		wsCallParams.put("CallType", callType);

		final WebService webservice = new PickList_GetDetails_WithFilters_OrderBased(activity, wsParams, wsCallParams);

		makeSCServicesCall(activity, webservice);

		if (AppSettings.isRememberWorkTasks() == true) {
			final WorkTaskPickList workTask = new WorkTaskPickList();
			workTask.setType(WorkTask.WorkTaskType.PickListFetch);
			workTask.setComplete(false);
			workTask.setCurrentPageNumber((Integer) wsParams.get("PageNumber"));
			workTask.setMethodNameFromEnclosingMethodObject(new Object() {
			});
			workTask.setActivity(activity);
			workTask.setWsParams(wsParams);
			workTask.setCallType(CallType.fromValue(callType.getValue()));
			final String workTaskString = workTask.toString();
			ConsoleLogger.infoConsole(WebServiceCaller.class, "workTask.toString():\n" + workTaskString);
			WorkTaskManager.getInstance().saveWorkTask(workTask);
		}

	}

	/**
	 * Fetches the order IDs of a picklist.
	 * 
	 * @param activity
	 *            - the {@link Activity} that's calling this.
	 * @param wsParams
	 *            - the {@link Map<String, Object>} containing the parameters.
	 * @param callType
	 *            - the {@link CallType}.
	 */
	public static void pickListFetchOrderIds(Activity activity, final Map<String, Object> wsParams, CallType callType) {
		// The caller must supply every service parameter; nothing is added to wsParams here.
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});

		// put callType in wsCallParams
		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();
		wsCallParamsMap.put("CallType", callType);
		final WebService webservice = new PickList_GetOrderIDs(activity, wsParams, wsCallParamsMap);

		makeSCServicesCall(activity, webservice);
	}

	/**
	 * Sets up the web service to get the order based picklist page two from the SC Services.
	 * 
	 * @param activity - the {@link Activity} calling.
	 * @param wsParams
	 *        - {@link HashMap} - the web service params as key value pairs
	 * @param callType
	 *        - enumerated type of the type of call.
	 */
	public static void pickListFetchOrderBasedPageTwo(Activity activity, final Map<String, Object> wsParams, CallType callType) {
		setRetryWebServiceData(activity, new Class[] { Activity.class, Map.class, CallType.class }, new Object[] { activity, wsParams, callType }, new Object() {
		});

		// get the filters and put them in wsParams
		final String PickedFilter = PickListFilters.pickedFilter.name();
		final String FlaggedFilter = PickListFilters.flaggedFilter.name();
		final String InventoryFilter = PickListFilters.inventoryFilter.name();
		final String ItemsFilter = PickListFilters.itemsFilter.name();
		final String Rushfilter = PickListFilters.rushOrderfilter.name();
		final String KitItemsFilter = PickListFilters.kitItemsFilter.name();
		// The most-expensive filter is sent as "IsPrimaryFilter", matching page one.
		final String IsPrimaryFilter = PickListFilters.isMostExpensiveFilter.name();

		final int warehouseID = CurrentUser.getInstance().getWarehouse().getId();
		final int WarehouseRegionID = PickListFilters.warehouseRegion.getLocationRegionID();

		wsParams.put("WarehouseID", warehouseID);
		wsParams.put("WarehouseRegion", WarehouseRegionID);

		wsParams.put("PickedFilter", PickedFilter);
		wsParams.put("FlaggedFilter", FlaggedFilter);
		wsParams.put("InventoryFilter", InventoryFilter);
		wsParams.put("ItemsFilter", ItemsFilter);
		wsParams.put("RushOrderfilter", Rushfilter);
		wsParams.put("KitItemsFilter", KitItemsFilter);
		wsParams.put("IsPrimaryFilter", IsPrimaryFilter);

		// put callType in wsCallParams
		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();
		wsCallParamsMap.put("CallType", callType);
		// Order based page two is served by the product based orders service, with the order based
		// filters applied.
		final WebService webservice = new PickList_Product_GetOrders_WithFilters(activity, wsParams, wsCallParamsMap);

		makeSCServicesCall(activity, webservice);
	}

	/**
	 * Sets up the web service to get the order based picklist page three from
	 * the SC Services.
	 * 
	 * @param activity
	 *            - The {@link Activity} calling.
	 * @param orderID
	 *            - the order ID that the picklist is for.
	 * @param picklistID
	 *            - the picklist ID the order belongs to.
	 * @param callType
	 *            - enumerated type of the type of call.
	 */
	public static void pickListFetchOrderBasedPageThree(Activity activity, int orderID, int picklistID, CallType callType) {
		setRetryWebServiceData(activity, new Class[] { Activity.class, int.class, int.class, CallType.class }, new Object[] { activity, orderID, picklistID, callType }, new Object() {
		});

		// The map is created empty here, so each containsKey check below passes and every filter
		// comes from the current PickListFilters values.
		final Map<String, Object> wsParams = new HashMap<String, Object>();

		// get location warehouse id and region id
		final Warehouse warehouseObj = CurrentUser.getInstance().getWarehouse();
		// A missing warehouse or a non-positive ID stops the fetch with a toast before any request
		// is built. The other fetches in this class read the warehouse ID without this guard.
		if (warehouseObj == null) {
			ToastMaker.warehouseNullError(activity);
			return;
		}
		// check the id
		if (CurrentUser.getInstance().getWarehouse().getId() <= 0) {
			ToastMaker.warehouseIDError(activity);
			return;
		}
		final int locationRegionID = PickListFilters.warehouseRegion.getLocationRegionID();
		// The region ID is logged to help trace which region a page three request used.
		ConsoleLogger.infoConsole(WebServiceCaller.class, "locationregionid is " + locationRegionID);

		// put values in
		wsParams.put("OrderID", orderID);
		wsParams.put("WarehouseID", warehouseObj.getId());
		wsParams.put("PickListID", picklistID);
		// This service takes the region as "RegionID", not the "WarehouseRegion" key used by the
		// other picklist calls.
		wsParams.put("RegionID", locationRegionID);

		// pick list filters
		if (wsParams.containsKey("MostExpensiveFilter") == false) {
			final String MostExpensiveFilter = PickListFilters.isMostExpensiveFilter != null ? PickListFilters.isMostExpensiveFilter.name() : "ALL";
			wsParams.put("MostExpensiveFilter", MostExpensiveFilter);
		}
		if (wsParams.containsKey("QtyCountFilter") == false) {
			final String QtyCountFilter = PickListFilters.qtyCountFilter != null ? PickListFilters.qtyCountFilter.name() : "ALL";
			wsParams.put("QtyCountFilter", QtyCountFilter);
		}
		if (wsParams.containsKey("PickedFilter") == false) {
			final String PickedFilter = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter.name() : "ALL";
			wsParams.put("PickedFilter", PickedFilter);
		}
		if (wsParams.containsKey("InventoryFilter") == false) {
			final String InventoryFilter = PickListFilters.inventoryFilter != null ? PickListFilters.inventoryFilter.name() : "ALL";
			wsParams.put("InventoryFilter", InventoryFilter);
		}

		// put callType in wsCallParams
		final Map<String, Object> wsCallParamsMap = new HashMap<String, Object>();
		wsCallParamsMap.put("CallType", callType);
		final WebService webservice = new PickList_OrderBased_Order_GetProducts(activity, wsParams, wsCallParamsMap);

		makeSCServicesCall(activity, webservice);
	}

}

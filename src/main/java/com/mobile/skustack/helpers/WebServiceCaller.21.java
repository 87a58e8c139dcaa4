package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.settings.GeneralSettingsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.Encryptor;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.fba.GetFBALabels_ForProductIdentifier;
import com.mobile.skustack.webservice.warehouse.GetWarehouseEventsHistory;
import com.mobile.skustack.webservice.warehouse.LogWarehouseEvent;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_AddNewDocument;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequestList_New;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddPallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddProduct_New;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_PickPallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_PickProduct;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ReceivePallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ReceiveProduct;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_SetStatus;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ShipProducts;

import java.util.HashMap;
import java.util.Map;

// Static helpers that build the parameters of web service calls, record them for retries and send them.
public class WebServiceCaller {
	
	
	
	
	public static void warehouseInventoryTransferRequestGetList_ForFBARemoval(final Context context, final int pageNumber,
			final String productIDOrUPC, final InventoryTransferRequestStatusType status, final CallType CallType) {
		
		final Class[] clazzes = {Context.class, int.class, String.class, InventoryTransferRequestStatusType.class, CallType.class};
		final Object[] params = {context, pageNumber, productIDOrUPC, status, CallType};
		// The retry data is recorded before any params are built, so it holds the original
		// arguments and CallType; the list call then goes out with the same CallType.
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("PageNumber", pageNumber);
		paramsMap.put("ProductIDorUPC", productIDOrUPC);
		paramsMap.put("Status", status.name());
		
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("ProductIDorUPC", productIDOrUPC);
		extras.put("isFBARemoval", true);
		
		WebService service = new WarehouseInventoryTransferRequestList_New(context,
				"WarehouseInventoryTransferRequestList_ForFBARemoval", paramsMap, extras);
		
		service.setCallType(CallType);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequestGetList_ForWFSRemoval(final Context context, final int pageNumber,
			final String productIDOrUPC, final InventoryTransferRequestStatusType status) {
		
		warehouseInventoryTransferRequestGetList_ForWFSRemoval(context, pageNumber, productIDOrUPC, status, CallType.Initial);
	}
	
	public static void warehouseInventoryTransferRequestGetList_ForWFSRemoval(final Context context, final int pageNumber,
			final String productIDOrUPC, final InventoryTransferRequestStatusType status, final CallType CallType) {
		
		final Class[] clazzes = {Context.class, int.class, String.class, InventoryTransferRequestStatusType.class, CallType.class};
		final Object[] params = {context, pageNumber, productIDOrUPC, status, CallType};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("PageNumber", pageNumber);
		paramsMap.put("ProductIDorUPC", productIDOrUPC);
		paramsMap.put("Status", status.name());
		
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("ProductIDorUPC", productIDOrUPC);
		extras.put("isWFSRemoval", true);
		
		WebService service = new WarehouseInventoryTransferRequestList_New(context,
				"WarehouseInventoryTransferRequestList_ForWFSRemoval", paramsMap, extras);
		
		service.setCallType(CallType);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_AddPallet(final Context context, final int transferRequestID,
			final String palletID) {
		
		final Class[] clazzes = {Context.class, int.class, String.class};
		final Object[] params = {context, transferRequestID, palletID};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		paramsMap.put("PalletID", palletID);
		
		HashMap<String,Object> extras = new HashMap<>();
		WarehouseInventoryTransferRequest_AddPallet service = new WarehouseInventoryTransferRequest_AddPallet(context, paramsMap, extras);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_AddProduct_New(final Context context, final int transferRequestID,
			final String productIDOrUPC, final int qty, final Product productToAdd) {
		
		final Class[] clazzes = {Context.class, int.class, String.class, int.class, Product.class};
		final Object[] params = {context, transferRequestID, productIDOrUPC, qty, productToAdd};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		paramsMap.put("ProductID", productIDOrUPC);
		paramsMap.put("QtyToMove", qty);
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("productToAdd", productToAdd);
		WebService service = new WarehouseInventoryTransferRequest_AddProduct_New(context, paramsMap, extras);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_SetStatus(final Activity activity,
			final int transferRequestID, final InventoryTransferRequestStatusType status) {
		
		final Class[] clazzes = {Activity.class, int.class, InventoryTransferRequestStatusType.class};
		final Object[] params = {activity, transferRequestID, status};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		paramsMap.put("Status", status.name());
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("statusToSet", status);
		
		WarehouseInventoryTransferRequest_SetStatus service = new WarehouseInventoryTransferRequest_SetStatus(activity,
				paramsMap, extras);
		makeSCServicesCall(activity, service);
	}
	
	public static void warehouseInventoryTransferRequest_PickProduct(final Context context, Map<String, Object> params, final String... serials) {
		final Class[] clazzes = {Context.class, Map.class, String[].class};
		final Object[] args = {context, params, serials};
		// The retry data is stored before the defaults below are written into params. If the
		// stored array holds this same map, a retry sees the WarehouseID, SerialsList and
		// BinTransferRequireSerialScan keys already set and keeps them instead of recomputing.
		setRetryWebServiceData(context, clazzes, args, new Object() {});
		
		// If the "WarehouseID" was not set in the params, go grab it from the current user's Warehouse.
		// If it is still invalid, stop the function.
		if (!params.containsKey("WarehouseID")) {
			ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
			if (validatedWarehouse.isValid == false) {
				// On an invalid warehouse the call is dropped without sending, but the retry data
				// above has already been stored; validateCurrentUserWarehouse has already shown a
				// toast to the user.
				return;
			}
			params.put("WarehouseID", validatedWarehouse.getWarehouseID());
		}
		
		/*
		The scanned serials are sent as one "SerialsList" string, separated by commas.
		Example: "PRODQR-12345,PRODQR-12345,PRODQR-12345" - three serials of the same product.
		or "PRODQR-12345,PRODQR-67890,PRODQR-54321" - three serials of three different products.
		*/
		if (!params.containsKey("SerialsList")) {
			final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
			params.put("SerialsList", SerialsList);
			// With no serials the list is still sent, as the empty string the join gives, but
			// nothing is logged.
			if (!SerialsList.isEmpty()) {
				Trace.logActionAndInfoConsole(context, "Attempting to pick product. This product requires serial scanning. Serials scanned during this session are:\n" + SerialsList);
			}
		}
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("serials", serials);
		
		// The app setting is only a default; a value already in params is kept.
		if (!params.containsKey("BinTransferRequireSerialScan")) {
			params.put("BinTransferRequireSerialScan", AppSettings.isRequireSerialScanForBinTransfer());
		}
		
		WarehouseInventoryTransferRequest_PickProduct service = new WarehouseInventoryTransferRequest_PickProduct(context,
				"WarehouseInventoryTransferRequest_PickProduct", params, extras);
		makeSCServicesCall(context, service);
	}
	
	/**
	 * Same as {@link #warehouseInventoryTransferRequest_PickProduct(Context, Map, String...)},
	 * but sent as the "WarehouseInventoryTransferRequest_PickProduct_WithPallet" call.
	 */
	public static void warehouseInventoryTransferRequest_PickProduct_WithPallet(final Context context,
			Map<String, Object> params, final String... serials) {
		
		final Class[] clazzes = {Context.class, Map.class, String[].class};
		final Object[] args = {context, params, serials};
		// Retry data is stored under this method's own name, so a retry calls the pallet variant
		// again, not the plain pick.
		setRetryWebServiceData(context, clazzes, args, new Object() {});
		
		// If the "WarehouseID" was not set in the params, go grab it from the current user's Warehouse.
		// If it is still invalid, stop the function.
		if (!params.containsKey("WarehouseID")) {
			ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
			if (validatedWarehouse.isValid == false) {
				return;
			}
			params.put("WarehouseID", validatedWarehouse.getWarehouseID());
		}
		
		/*
		The scanned serials are sent as one "SerialsList" string, separated by commas.
		Example: "PRODQR-12345,PRODQR-12345,PRODQR-12345" - three serials of the same product.
		or "PRODQR-12345,PRODQR-67890,PRODQR-54321" - three serials of three different products.
		*/
		if (!params.containsKey("SerialsList")) {
			final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
			params.put("SerialsList", SerialsList);
			if (!SerialsList.isEmpty()) {
				Trace.logActionAndInfoConsole(context, "Attempting to pick product. This product requires serial scanning. Serials scanned during this session are:\n" + SerialsList);
			}
		}
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("serials", serials);
		
		if (!params.containsKey("BinTransferRequireSerialScan")) {
			params.put("BinTransferRequireSerialScan", AppSettings.isRequireSerialScanForBinTransfer());
		}
		
		WarehouseInventoryTransferRequest_PickProduct service = new WarehouseInventoryTransferRequest_PickProduct(context,
				"WarehouseInventoryTransferRequest_PickProduct_WithPallet", params, extras);
		makeSCServicesCall(context, service);
	}
	
	/**
	 * Receives a product of a transfer request. The scanned serials are added to the extras
	 * and, unless already given, sent as the "SerialsList" param.
	 */
	public static void warehouseInventoryTransferRequest_ReceiveProduct(final Context context, Map<String, Object> params,
			Map<String, Object> extras, final String... serials) {
		
		final Class[] clazzes = {Context.class, Map.class, Map.class, String[].class};
		final Object[] args = {context, params, extras, serials};
		// The extras map given by the caller is changed in place below, getting a "serials" entry.
		setRetryWebServiceData(context, clazzes, args, new Object() {});
		
		// If the "WarehouseID" was not set in the params, go grab it from the current user's Warehouse.
		// If it is still invalid, stop the function.
		if (!params.containsKey("WarehouseID")) {
			ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
			if (validatedWarehouse.isValid == false) {
				return;
			}
			params.put("WarehouseID", validatedWarehouse.getWarehouseID());
		}
		
		/*
		The scanned serials are sent as one "SerialsList" string, separated by commas.
		Example: "PRODQR-12345,PRODQR-12345,PRODQR-12345" - three serials of the same product.
		or "PRODQR-12345,PRODQR-67890,PRODQR-54321" - three serials of three different products.
		*/
		if (!params.containsKey("SerialsList")) {
			final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
			params.put("SerialsList", SerialsList);
			if (!SerialsList.isEmpty()) {
				Trace.logActionAndInfoConsole(context, "Attempting to receive product. This product requires serial scanning. Serials scanned during this session are:\n" + SerialsList);
			}
		}
		
		// This overwrites any "serials" entry the caller already put in extras.
		extras.put("serials", serials);
		
		
		WarehouseInventoryTransferRequest_ReceiveProduct service = new WarehouseInventoryTransferRequest_ReceiveProduct(context, params, extras);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_ReceivePallet(final Context context, final int transferRequestID,
			final String palletID, final String binBarcode) {
		
		// Only the context is recorded for retry, so clazzes does not match this four-argument
		// method; a retry by name and types cannot find it with these values.
		final Class[] clazzes = {Context.class};
		final Object[] params = {context};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		paramsMap.put("PalletID", palletID);
		paramsMap.put("BinNameDestination", binBarcode);
		
		// Unlike the product calls, the warehouse is always taken from the current user here,
		// because this method has no params map that could carry one.
		ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
		if (validatedWarehouse.isValid == false) {
			return;
		}
		paramsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
		
		
		HashMap<String,Object> extras = new HashMap<>();
		
		WarehouseInventoryTransferRequest_ReceivePallet service = new WarehouseInventoryTransferRequest_ReceivePallet(context,
				paramsMap, extras);
		
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_PickPallet(final Context context, final int transferRequestID,
			final String palletID, final String binBarcode) {
		
		// As with ReceivePallet, only the context is recorded, not the request, pallet and bin.
		final Class[] clazzes = {Context.class};
		final Object[] params = {context};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		paramsMap.put("PalletID", palletID);
		paramsMap.put("BinNameOriginal", binBarcode);
		
		ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
		if (validatedWarehouse.isValid == false) {
			return;
		}
		paramsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
		
		HashMap<String,Object> extras = new HashMap<>();
		
		WarehouseInventoryTransferRequest_PickPallet service = new WarehouseInventoryTransferRequest_PickPallet(context,
				paramsMap, extras);
		makeSCServicesCall(context, service);
	}
	
	public static void warehouseInventoryTransferRequest_SetShipped_WithOrWithoutBins(final Activity activity,
			final int transferRequestID, final boolean isShip) {
		
		final Class[] clazzes = {Activity.class, int.class, boolean.class};
		final Object[] params = {activity, transferRequestID, isShip};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestID);
		// "SetShipped" is not put in the params here; only the "isShip" extra is passed on.
		
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("isShip", isShip);
		
		WebService service = new WarehouseInventoryTransferRequest_ShipProducts(activity, paramsMap, extras);
		makeSCServicesCall(activity, service);
	}
	
	public static void warehouseInventoryTransferRequestShipProducts(final Activity activity, final int transferRequestId, final boolean shipProducts) {
		final Class[] clazzes = {Activity.class, int.class, boolean.class};
		final Object[] params = {activity, transferRequestId, shipProducts};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("TransferRequestID", transferRequestId);
		paramsMap.put("SetShipped", shipProducts);
		
		
		Map<String,Object> extras = new HashMap<>();
		extras.put("isShip", shipProducts);
		
		WebService service = new WarehouseInventoryTransferRequest_ShipProducts(activity, paramsMap, extras);
		makeSCServicesCall(activity, service);
	}
	
	public static void witr_AddNewDocument(final Activity activity, final String fileName, final int transferRequestID,
			final int transferRequestProductID, final String data) {
		
		final Class[] clazzes = {Activity.class, String.class, int.class, int.class, String.class};
		final Object[] params = {activity, fileName, transferRequestID, transferRequestProductID, data};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		HashMap<String,Object> paramsMap = new HashMapBuilder<String, Object>()
				.add("FileName", fileName)
				.add("RequestID", transferRequestID)
				.add("RequestProductID", transferRequestProductID)
				.add("Data", data)
				.build();
		
		HashMap<String,Object> extras = new HashMap<>();
		
		WebService service = new WITR_AddNewDocument(activity, paramsMap, extras);
		makeSCServicesCall(activity, service);
	}
	
	public static void witr_AddNewDocument_WithProductIdentifier(final Activity activity, final String fileName, final int transferRequestID,
			final String productIdentifier, final String data) {
		
		final Class[] clazzes = {Activity.class, String.class, int.class, String.class, String.class};
		final Object[] params = {activity, fileName, transferRequestID, productIdentifier, data};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		HashMap<String,Object> paramsMap = new HashMapBuilder<String, Object>()
				.add("FileName", fileName)
				.add("RequestID", transferRequestID)
				.add("ProductIdentifier", productIdentifier)
				.add("Data", data)
				.build();
		
		HashMap<String,Object> extras = new HashMap<>();
		
		WebService service = new WITR_AddNewDocument(activity, "WITR_AddNewDocument_WithProductIdentifier", paramsMap, extras);
		makeSCServicesCall(activity, service);
	}
	
	public static void getFBALabelsForProductIdentifier(Activity activity, final String productIdentifier) {
		getFBALabelsForProductIdentifier(activity, productIdentifier, CallType.Initial);
	}
	
	public static void getFBALabelsForProductIdentifier(Activity activity, final String productIdentifier, final CallType CallType) {
		// CallType is not part of the recorded types and values, so a retry goes through the
		// two-argument overload, which uses CallType.Initial.
		final Class[] clazzes = {Activity.class, String.class};
		final Object[] params = {activity, productIdentifier};
		setRetryWebServiceData(activity, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("ProductIdentifier", productIdentifier);
		
		
		WebService service = new GetFBALabels_ForProductIdentifier(activity, paramsMap);
		service.setCallType(CallType);
		makeSCServicesCall(activity, service);
	}
	
	/**
	 * Logs a warehouse event for the current user and the current user's warehouse.
	 *
	 * @param warehouseEventID ID of the warehouse event to log.
	 * @param note note about the event to log.
	 */
	public static void logWarehouseEvent(final Context context, final int warehouseEventID, final String note) {
		final Class[] clazzes = {Context.class, int.class, String.class};
		final Object[] params = {context, warehouseEventID, note};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("WarehouseEventID", warehouseEventID);
		// User and warehouse are read from the current user without the validation the transfer
		// calls use, so a missing or non-positive warehouse ID is sent unchecked.
		paramsMap.put("UserID", CurrentUser.getInstance().getUserID());
		paramsMap.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
		paramsMap.put("Note", note);
		
		
		WebService service = new LogWarehouseEvent(context, paramsMap);
		// Always sent as an initial call; this method takes no CallType.
		service.setCallType(CallType.Initial);
		makeSCServicesCall(context, service);
	}
	
	/**
	 * Requests one page of the warehouse events history, filtered by the given event ID, name,
	 * type, user ID and warehouse ID.
	 *
	 * @param CallType WebService Call Type, also passed on in the extras.
	 */
	public static void getWarehouseEventsHistory(final Context context, final int warehouseEventID,
	                                             final String warehouseEventName, final int warehouseEventType, final int userID,
	                                             final int warehouseID, final int pageNumber, final CallType CallType) {
		
		final Class[] clazzes = {Context.class, int.class, String.class, int.class, int.class, int.class, int.class, CallType.class};
		final Object[] params = {context, warehouseEventID, warehouseEventName, warehouseEventType, userID, warehouseID, pageNumber, CallType};
		setRetryWebServiceData(context, clazzes, params, new Object() {});
		
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("WarehouseEventID", warehouseEventID);
		paramsMap.put("WarehouseEventName", warehouseEventName);
		paramsMap.put("WarehouseEventType", warehouseEventType);
		paramsMap.put("UserID", userID);
		paramsMap.put("WarehouseID", warehouseID);
		paramsMap.put("PageNumber", pageNumber);
		
		Map<String,Object> extras = new HashMap<>();
		// CallType is sent in the extras as well as set on the service.
		extras.put("CallType", CallType);
		
		WebService service = new GetWarehouseEventsHistory(context, paramsMap, extras);
		service.setCallType(CallType);
		makeSCServicesCall(context, service);
	}
	
	
	//region private methods
	private static void setRetryWebServiceData(final Context context, final Class[] clazzes, final Object[] params, final Object enclosingMethodObject) {
		try {
			// The anonymous new Object() {} passed by every caller is declared inside the calling
			// method, so its enclosing method gives the caller's name without passing it as a
			// string. Moving that expression into a helper or lambda would record the wrong name.
			final String enclosingMethodName = MethodLogger.getEnclosingMethodName(enclosingMethodObject);
			// With an empty name nothing is stored or logged, so the previous retry data stays in
			// place.
			if (enclosingMethodName.isEmpty()) {
				Trace.logError(context, "Error @ WebServiceCaller.setRetryWebServiceData(Context context, Class[] clazzes, Object[] params, Object enclosingMethodObject): enclosingMethodName.length == 0. Could not set WebServiceData without a valid method name!");
				return;
			}
			// The method name, not the caller, is the key for the stored retry data, so clazzes
			// must match the public overload's parameter list exactly or a retry cannot find that
			// method again.
			WebServiceData.getInstance().setData(context, enclosingMethodName, clazzes, params);
			logJavaMethodCalled(context, clazzes, params, enclosingMethodName);
		} catch (final NullPointerException ex) {
			Trace.printStackTrace(WebServiceCaller.class, ex);
		}
	}
	
	// Returns the current user's warehouse, marked valid only if it exists and has a positive ID
	private static ValidatedWarehouse validateCurrentUserWarehouse() {
		// Starts invalid with no warehouse, so every failure path below returns this same
		// not-valid result.
		ValidatedWarehouse validatedWarehouse = new ValidatedWarehouse();
		validatedWarehouse.warehouse = null;
		validatedWarehouse.isValid = false;
		try {
			final Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
			if (warehouse == null) {
				// The toast is shown before the throw, so the user is told once and the catch only
				// logs.
				ToastMaker.warehouseNullError(Skustack.getContext());
				throw new CurrentUserWarehouseValidationError("CurrentUser.getInstance().getWarehouse() == null");
			}
			// IDs of 0 or below count as invalid; getWarehouseID uses -1 for "none".
			if (warehouse.getId() <= 0) {
				ToastMaker.warehouseIDError(Skustack.getContext());
				throw new CurrentUserWarehouseValidationError("CurrentUser.getInstance().getWarehouse().getId() <= 0");
			}
			validatedWarehouse.warehouse = warehouse;
			validatedWarehouse.isValid = true;
			return validatedWarehouse;
		} catch (final Exception ex) {
			Trace.printStackTrace(WebServiceCaller.class, ex, "Error validating the CurrentUser's Warehouse");
			return validatedWarehouse;
		}
	}
	
	/**
	 * Thrown only to leave the validation early and be caught in the same method.
	 */
	private static class CurrentUserWarehouseValidationError extends Exception {
		CurrentUserWarehouseValidationError() {
		}
		
		CurrentUserWarehouseValidationError(final String message) {
			super(message);
		}
	}
	//endregion
	
	
	//region private static ValidatedWarehouse class
	private static class ValidatedWarehouse {
		public Warehouse warehouse;
		public boolean isValid;
		
		ValidatedWarehouse() {
		}
		
		ValidatedWarehouse(Warehouse warehouse, boolean isValid) {
			this.warehouse = warehouse;
			this.isValid = isValid;
		}
		
		public int getWarehouseID() {
			// -1 when no warehouse is set; only read after isValid is true, when the ID is
			// positive.
			int ID = -1;
			if (warehouse != null) {
				ID = warehouse.getId();
			}
			return ID;
		}
		
		public Warehouse getWarehouse() {
			return warehouse;
		}
		
		public void setWarehouse(Warehouse warehouse) {
			this.warehouse = warehouse;
		}
		
		public boolean isValid() {
			return isValid;
		}
		
		public void setValid(boolean valid) {
			isValid = valid;
		}
	}
	//endregion
	
	
	// Builds a log entry from the called method's name and parameters and logs it as an action
	private static void logJavaMethodCalled(final Context context, final Class[] paramTypes, final Object[] params, final String methodName) {
		StringBuilder paramsStringBuilder = new StringBuilder("WebServiceCaller java method called");
		paramsStringBuilder.append("\n\n");
		
		paramsStringBuilder.append("Method: ").append(methodName);
		paramsStringBuilder.append("\n");
		
		paramsStringBuilder.append("Parameters: ");
		if (params != null) {
			paramsStringBuilder.append("[");
			for (int i = 0; i < params.length; i++) {
				final Object obj = params[i];
				String param = "null";
				if (obj != null) {
					param = obj.toString();
				}
				// Long Base64 values are cut down before they are logged
				if (param.length() > 1000 && StringUtils.isBase64(param)) {
					param = StringUtils.cutStringAtLength(param, 1000, true);
				}
				if (i > 0) {
					paramsStringBuilder.append(", ");
				}
				
				// For calls made from LoginActivity, the third argument (index 2) of any method is
				// encrypted, whatever that method's parameters are.
				if (context instanceof LoginActivity) {
					// The check uses the position in params, so reordering a method's parameters
					// changes which value is encrypted.
					if (i == 2) { // the third parameter is encrypted before it is logged
						paramsStringBuilder.append(Encryptor.encryptString(param));
					} else {
						paramsStringBuilder.append(param);
					}
				} else if (context instanceof GeneralSettingsActivity && methodName.equalsIgnoreCase("testLogin")) {
					if (i == 2) { // the third parameter is encrypted before it is logged
						paramsStringBuilder.append(Encryptor.encryptString(param));
					} else {
						paramsStringBuilder.append(param);
					}
				} else {
					paramsStringBuilder.append(param);
				}
			}
			paramsStringBuilder.append("]");
		} else {
			paramsStringBuilder.append("params == null");
		}
		final String message = paramsStringBuilder.toString();
		Trace.logAction(context, message);
	}
}

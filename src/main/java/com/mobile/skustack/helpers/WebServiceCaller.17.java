package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.enums.RMAEnums;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.rma.RMAItem_GetUntested;
import com.mobile.skustack.webservice.rma.RMA_GetNotes;
import com.mobile.skustack.webservice.rma.RMA_List_New;
import com.mobile.skustack.webservice.rma.RMA_OrderReturnReleaseReserved;
import com.mobile.skustack.webservice.rma.RMA_ReceiveItem;
import com.mobile.skustack.webservice.shipverify.GetShippingContainer;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippedVerified;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippedVerifiedByOrderNumber;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippingCarrierFromTrackingNumber;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateContainerShipVerifyStatus;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateShippedVerified;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateShippedVerifiedUndo;
import com.mobile.skustack.webservice.shipverify.Package_UpdateShippedVerifiedByTrackingNumber;
import com.mobile.skustack.webservice.shipverify.ShipVerify_Begin;
import com.mobile.skustack.webservice.shipverify.ShipVerify_Update;
import com.mobile.skustack.webservice.warehouse.transfers.WITRNotes_Delete_By_ID;
import com.mobile.skustack.webservice.warehouse.transfers.WITRNotes_Update;

import java.util.HashMap;
import java.util.Map;

public class WebServiceCaller
{

	public static void WITRNoteUpdate(final Context context, final WITRNote witrNote)
	{
		// Records this method's parameter types and arguments, with an anonymous object marking
		// the calling method, so the same call can be repeated later.
		setRetryWebServiceData(context, new Class[] { Context.class, WITRNote.class }, new Object[] { context, witrNote }, new Object(){});
		
		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("note", witrNote.toSOAP());
	
		Map<String, Object> data = new HashMap<String, Object>();
		
		WebService ws = new WITRNotes_Update(context, webMethParams, data);
		makeSCServicesCall ( context, ws );
	}
	

	public static void WITRNoteDelete(final Context context, final WITRNote witrNote)
	{
		setRetryWebServiceData(context, new Class[] { Context.class, WITRNote.class }, new Object[] { context, witrNote }, new Object(){});
		
		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("note", witrNote.toSOAP());
	
		Map<String, Object> data = new HashMap<String, Object>();
		
		WebService ws = new WITRNotes_Delete_By_ID(context, webMethParams, data);
		makeSCServicesCall ( context, ws );
	}

	
	
    public static void rmaGetNotes(final Context context, final long rmaID)
    {
    	rmaGetNotes(context, rmaID, APITask.CallType.Initial);
    }
    
    public static void rmaGetNotes(final Context context, final long rmaID, final APITask.CallType callType)
    {
		// Only context and rmaID are recorded for retry, so a retried call goes through the
		// two-argument overload with the Initial call type.
		setRetryWebServiceData(context, new Class[] { Context.class, long.class }, new Object[] {context, rmaID}, new Object(){});
		
		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("RMAID", rmaID);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	
    	WebService ws = new RMA_GetNotes(context, webMethParams, data);
    	ws.setCallType(callType);
    	makePOServicesCall ( context, ws );
    }
    
    
	
    /**
     * Looks up the untested item using the product SKU and the original order information of the specified rmaItem.
	 * @param context
	 * @param rmaItem
	 */
	public static void rmaItemGetUntested(final Context context, final RMAItem rmaItem)
	{
		// A null item is logged and ignored; no retry data is stored and no request is made.
		if(rmaItem == null) {
			Trace.logErrorWithMethodName(context, "rmaItemGetUntested terminated. rmaItem == null", new Object(){});
			return;
		}
		
		setRetryWebServiceData(context, new Class[] { Context.class, RMAItem.class }, new Object[] {context, rmaItem}, new Object(){});
		
    	ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
    	// When the current user's warehouse does not validate, nothing is sent; the retry data set
    	// above stays in place.
    	if(!validatedWarehouse.isValid) return;
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("ProductID", rmaItem.getSku());
		wmp.put("WarehouseID", validatedWarehouse.getWarehouseID());
		wmp.put("OrderID", rmaItem.getOriginalOrderID());
		wmp.put("OrderItemID", rmaItem.getOriginalOrderItemID());

		Map<String, Object> data = new HashMap<String, Object>();
		// The item travels in the data map so the response handler can match the result to it.
		data.put("rmaItem", rmaItem);
	
		makePOServicesCall ( context, new RMAItem_GetUntested(context, wmp, data));
	}
	
	public static void rmaItemGetUntested(final Context context, final String productSKU, final int orderID, final int orderItemID)
	{
		setRetryWebServiceData(context, new Class[] { Context.class, String.class, int.class, int.class }, new Object[] { context, productSKU, orderID, orderItemID }, new Object(){});
		
    	ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
    	if(!validatedWarehouse.isValid) return;
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("ProductID", productSKU);
		wmp.put("WarehouseID", validatedWarehouse.getWarehouseID());
		wmp.put("OrderID", orderID);
		wmp.put("OrderItemID", orderItemID);

		Map<String, Object> data = new HashMap<String, Object>();
	
		makePOServicesCall ( context, new RMAItem_GetUntested(context, wmp, data));
	}
	
	public static void orderReturnReleaseReserved(final Context context, final OrderReturn orderReturn, final int qtyToRelease)
	{
		// Retry data is saved before the null check, so a null orderReturn still replaces the
		// stored retry call.
		setRetryWebServiceData(context, new Class[] { Context.class, OrderReturn.class, int.class }, new Object[] { context, orderReturn, qtyToRelease }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		
    	// A null return is logged and a generic error toast is shown; no request is made.
    	if(orderReturn == null) {
    		
			Trace.logErrorWithMethodName(context, "@param orderReturn == null", new Object(){});
			ToastMaker.genericErrorCheckLogFiles();
    		return;
    	}
    	
    	ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
    	if(!validatedWarehouse.isValid) return;
    	
    	wmp.put("ID", orderReturn.getId());
    	wmp.put("QtyToRelease", qtyToRelease);
    	wmp.put("WarehouseID", validatedWarehouse.getWarehouseID());
    	
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("OrderReturn", orderReturn);

		makePOServicesCall ( context, new RMA_OrderReturnReleaseReserved(context, wmp, data));
	}
	
	/**
	 * This overload does not send a WarehouseID and does not check the current warehouse.
	 */
	public static void orderReturnReleaseReserved(final Context context, final int orderReturnID, final int qtyToRelease)
	{
		setRetryWebServiceData(context, new Class[] { Context.class, int.class, int.class }, new Object[] { context, orderReturnID, qtyToRelease }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
    	wmp.put("ID", orderReturnID);
    	wmp.put("QtyToRelease", qtyToRelease);

		Map<String, Object> data = new HashMap<String, Object>();
	
		makePOServicesCall ( context, new RMA_OrderReturnReleaseReserved(context, wmp, data));
	}
	
	public static void rmaListNew(final Activity activity, final int rmaID)
	{
		rmaListNew(activity, rmaID, APITask.CallType.Initial);
	}
	
	public static void rmaListNew(final Activity activity, final int rmaID, final APITask.CallType callType)
	{
		rmaListNew (activity, rmaID, "", callType);
	}
	
	/**
	 * Defaults to all status codes and maxRecords -1.
	 */
	public static void rmaListNew(final Activity activity, final int rmaID, final String orderNumber, final APITask.CallType callType)
	{
		// --- DEFAULT TO ALL
		rmaListNew(activity, rmaID, orderNumber, RMAEnums.RMAStatusCodeType.All, -1, callType);
	}
	
	public static void rmaListNew(final Activity activity, final int rmaID, final String orderNumber, final int maxRecords, final APITask.CallType callType)
	{
		// --- DEFAULT TO ALL
		rmaListNew(activity, rmaID, orderNumber, RMAEnums.RMAStatusCodeType.All, maxRecords, callType);
	}
	
	/**
	 * maxRecords -1 is passed when no limit is given.
	 */
	public static void rmaListNew(final Activity activity, final int rmaID, final String orderNumber, final RMAEnums.RMAStatusCodeType statusCodeType, final APITask.CallType callType)
	{
		rmaListNew(activity, rmaID, orderNumber, statusCodeType, -1, callType);
	}
	
	public static void rmaListNew(final Activity activity, final int rmaID, final String orderNumber, final RMAEnums.RMAStatusCodeType statusCodeType, final int maxRecords, final APITask.CallType callType)
	{
		rmaListNew(activity, new RMAListNewRequest(rmaID, orderNumber, statusCodeType, maxRecords), callType);
	}
	
	public static void rmaListNew(final Activity activity, final RMAListNewRequest request)
	{
		rmaListNew(activity, request, APITask.CallType.Initial);
	}
	
	public static void rmaListNew(final Activity activity, final RMAListNewRequest request, final APITask.CallType callType)
	{
		// The call type is not part of the recorded retry arguments, so a retry uses the
		// two-argument overload and the Initial call type.
		setRetryWebServiceData(activity, new Class[] { Activity.class, RMAListNewRequest.class }, new Object[] { activity, request }, new Object(){});

		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("soapRequest", request.toSOAP());
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	data.put("RMAListNewRequest", request);
    	
    	WebService ws = new RMA_List_New(activity, webMethParams, data);
    	ws.setCallType(callType);
    	
    	makePOServicesCall ( activity, ws);

	}
	
	
	public static void rmaListByOrderSourceRMAID(final Activity activity, final String OrderSourceRMAID, final APITask.CallType callType)
	{
		ConsoleLogger.infoConsole(WebServiceCaller.class, "rmaListByOrderSourceRMAID was called");
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class }, new Object[] { activity, OrderSourceRMAID }, new Object(){});
		
		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("OrderSourceRMAId", OrderSourceRMAID);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	
    	// Reuses RMA_List_New with a different web method name, so results arrive through the same
    	// handler as the regular RMA list.
    	WebService ws = new RMA_List_New(activity, "RMA_List_By_OrderSourceRMAID", webMethParams, data);
    	ws.setCallType(callType);
    	
    	makePOServicesCall ( activity, ws);

	}
	
	public static void rmaListByOrderSourceOrderID(final Activity activity, final String OrderSourceOrderId, final APITask.CallType callType )
	{
		// Logs the same message as rmaListByOrderSourceRMAID.
		ConsoleLogger.infoConsole(WebServiceCaller.class, "rmaListByOrderSourceRMAID was called");
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class }, new Object[] { activity, OrderSourceOrderId }, new Object(){});
		Map<String, Object> webMethParams = new HashMap<String, Object>();
		webMethParams.put("OrderSourceOrderId", OrderSourceOrderId);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	WebService ws = new RMA_List_New(activity, "RMA_List_By_OrderSourceOrderID", webMethParams, data);
    	ws.setCallType(callType);
    	
    	makePOServicesCall ( activity, ws);

		
	}
	
	
	//RMA
	public static void rma_ReceiveItem(final Activity activity, RMAItem rmaItem, int qtyToReceive, String destinationBinName, LotExpiry lotExpiry, String ... serialNumbers)
	{
		// Receives with no "returned, do not count" quantity, i.e. qtyReturnedDoNotCount is 0.
		rma_ReceiveItem(activity, rmaItem, qtyToReceive, destinationBinName, 0, lotExpiry, serialNumbers);
	}
	
	public static void rma_ReceiveItem(final Activity activity, RMAItem rmaItem, int qtyToReceive, String destinationBinName, int qtyReturnedDoNotCount, LotExpiry lotExpiry, String ... serialNumbers)
	{
		// Retry data is stored before the null check, so even a call with a null rmaItem replaces
		// the stored retry arguments.
		setRetryWebServiceData(activity, new Class[] { Activity.class, RMAItem.class, int.class, String.class, int.class, LotExpiry.class, String[].class }, new Object[] { activity, rmaItem, qtyToReceive, destinationBinName, qtyReturnedDoNotCount, lotExpiry, serialNumbers }, new Object(){});

		if(rmaItem == null) {
			Trace.logErrorWithMethodName(activity, "rmaItem == null.", new Object(){});
			return;
		}
		
    	ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
    	if(!validatedWarehouse.isValid) return;
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("WarehouseID", validatedWarehouse.getWarehouseID());
		wmp.put("RMAItemID", rmaItem.getId());
		wmp.put("ProductID", rmaItem.getSku());
		wmp.put("QtyToReceive", qtyToReceive);
		wmp.put("DestinationBinName", destinationBinName);
		wmp.put("QtyReturnedDoNotCount", qtyReturnedDoNotCount);
		
		// LotNumber and ExpiryDate are optional keys: each is sent only when present, a lot number
		// only when non-empty and an expiry date only when it is not the default date.
		if(lotExpiry != null)
		{
			ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: lotExpiry != null");
			if(lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty())
			{
				ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: getLotNumber != null");
				wmp.put("LotNumber", lotExpiry.getLotNumber());
			}
			else
			{
				ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: lotnumber is null");
			}
			
			if(lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate())
			{
				ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: getExpiryDate != null");
				ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: lotExpiry.getExpiryDate().toStringForVB_NET(): " + lotExpiry.getExpiryDate().toStringForVB_NET());
				// The expiry date is sent in the string form given by toStringForVB_NET.
				wmp.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
			}
			else
			{
				ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: expirydate is null");
			}
		}
		else
		{
			ConsoleLogger.infoConsole(activity.getClass(), "webservicecaller: lotexpiry is null");
		}
		
		// The RMA ID is added inside its own try so that a failure reading it is only logged and
		// the item is still received without "RMAId".
		try {
			wmp.put("RMAId", rmaItem.getRMAID());
		} catch (Exception e) {
			Trace.printStackTrace(activity != null ? activity.getClass() : WebServiceCaller.class, e);
		}
		
		try
		{
			// serialNumbers is a varargs array; with no serials passed it is empty rather than
			// null, so no "SerialsList" key is sent.
			if(serialNumbers.length > 0)
			{
				String serialsList = StringDelimBuilder.build(serialNumbers, ",");
				// A non-empty serial array that builds to an empty list stops the receive with an
				// error toast instead of sending an item that needs serials without them.
				if(serialsList.isEmpty()) {
					Trace.logErrorWithMethodName(activity, "Error building the SerialsList. serialNumbers.length > 0 but the String returned from StringDelimBuilder.build(serialNumbers, \",\") was empty!", new Object(){});
					ToastMaker.error(activity, "Error building the SerialsList. Please check log for more details!");
					return;
				}
				else
				{
					Trace.logAction(activity, "Attempting to receive product "+rmaItem.getSku()+", RMAItemID "+rmaItem.getId()+". This product requires serial scanning. Serials scanned during this session are: "+serialsList);
				}
				wmp.put("SerialsList", serialsList);
			}
		}
		catch(Exception ex)
		{
			// Uses activity.getClass(), so a null activity here would throw inside the handler
			// itself.
			Trace.printStackTrace(activity.getClass(), ex, "Error trying to trace the serials being received this session.");
		}
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	data.put("RMAItem", rmaItem);
    	data.put("serials", serialNumbers);
		
		makePOServicesCall(activity, new RMA_ReceiveItem(activity, wmp, data));
	}
	
	//SHIP
	public static void shipVerifyBeginFromTracking(final Activity activity, final String trackingNumber, final boolean markVerified)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class, boolean.class }, new Object[] { activity, trackingNumber, markVerified }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);
		wmp.put("MarkVerified", markVerified);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	// The action code is 0 when marking verified and 1 otherwise.
    	data.put("action", (markVerified ? 0 : 1));
    	
    	WebService ws = new ShipVerify_Begin(activity, "ShipVerify_Begin_FromTracking", wmp, data);
    	
		makeSCServicesCall( activity, ws );
	}
	
	public static void shipVerifyBeginFromFromOrder(final Activity activity, final long orderID, final boolean markVerified)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, long.class, boolean.class }, new Object[] { activity, orderID, markVerified }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("OrderID", orderID);
		wmp.put("MarkVerified", markVerified);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	data.put("action", (markVerified ? 0 : 1));
    	
    	WebService ws = new ShipVerify_Begin(activity, "ShipVerify_Begin_FromOrder", wmp, data);
    	
		makeSCServicesCall( activity, ws );
	}
	
	public static void shipVerifyIsVerified(final Activity activity, final String trackingNumber)
	{
		// The recorded types list a boolean that is not among the recorded arguments.
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class, boolean.class }, new Object[] { activity, trackingNumber }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		makeSCServicesCall ( activity, new Orders_GetShippedVerified( activity, wmp, data ) );
	}
	
	public static void shipVerifyIsVerified(final Activity activity, final long orderID)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, long.class, boolean.class }, new Object[] { activity, orderID }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("OrderID", orderID);
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		makeSCServicesCall ( activity, new Orders_GetShippedVerifiedByOrderNumber( activity, wmp, data ) );
	}
	
	public static void shipVerifyUpdate(final Activity activity, final String trackingNumber, final boolean markVerified)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class, boolean.class }, new Object[] { activity, trackingNumber, markVerified }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);
		wmp.put("MarkVerified", markVerified);
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		WebService ws = new ShipVerify_Update(activity, "ShipVerify_Update_ByTracking", wmp, data);
		makeSCServicesCall ( activity, ws );
	}
	
	/**
	 * Sends order, verify flag, warehouse and serials map to the serials-aware update method.
	 */
	public static void shipVerifyUpdate(final Activity activity, final int orderID, final boolean markVerified, final String serialsMap)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, int.class, boolean.class, String.class }, new Object[] { activity, orderID, markVerified, serialsMap }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("OrderID", orderID);
		wmp.put("MarkVerified", markVerified);
		wmp.put("SerialsMap", serialsMap);
		
    	// The warehouse is checked after the map is built; an invalid warehouse returns before
    	// anything is sent.
    	ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
    	if(!validatedWarehouse.isValid) return;
		
    	wmp.put("WarehouseID", validatedWarehouse.getWarehouseID());
		
		try {
		
			// wmp already holds "SerialsMap" from the put above, so this branch is skipped and
			// neither the null-to-empty rewrite nor the serial trace runs; the value sent is the
			// serialsMap argument as passed, null included.
			if(!wmp.containsKey("SerialsMap")) {
				
				String SerialsMap = serialsMap;
				if(SerialsMap == null)
					SerialsMap = "";
				
				wmp.put("SerialsMap", ( SerialsMap ));
				
				if(!SerialsMap.isEmpty()) {
					
					StringBuilder sbTrueSerials = new StringBuilder();
					StringBuilder sb = new StringBuilder();
					
					sb.append("There were products scanned that required serial scanning. Serials scanned during this session are:");
					// Expected format is entries split by ";", each "orderItemID:serial1,serial2",
					// e.g. "12:A,B;13:C" traces order item 12 with serials "A,B" and item 13 with
					// "C".
					final String [] serialsMapArr = SerialsMap.split(";");
					for(final String _serialsMap : serialsMapArr) {
						// An entry without ":" has no element 1, so _serials[1] throws
						// ArrayIndexOutOfBoundsException; the catch below then returns without
						// making the call.
						final String [] _serials = _serialsMap.split(":");
						final String orderItemID = _serials[0];
						
						sb.append("\n\n");
						sb.append("orderItem: ");
						sb.append(orderItemID);
						sb.append("\n");
						sb.append("Serials: ");
						
						for(final String serial : _serials[1].split(",")) {
							
							if(sbTrueSerials.length() > 0)
								sbTrueSerials.append(",");
							
							sbTrueSerials.append(serial);
						}
						
						sb.append(sbTrueSerials);
						
						// Cleared after each entry so serials from one order item are not carried
						// into the next item's line.
						StringUtils.clearStringBuilder(sbTrueSerials);
					}
					
					Trace.logActionAndInfoConsoleWithMethodName(activity, sb.toString(), new Object(){});
				}
			}
		}
		catch(final Exception ex) {
			Trace.printStackTrace(WebServiceCaller.class, ex, "Error. Something broke inside the WebServiceCaller.shipVerifyUpdate(Activity activity, int orderID, boolean markVerified, String serialsMap). serialsMap.isEmpty(). I believe the Exception thrown was related to the way we parsed the serialsMap to Trace which serials for which products were scanned for this Order. We caught this Exception, but we are now going to terminate this method with a 'return' statement and go no further along the logic line. If there is an issue with the serialsMap, we should not continue any further or else the received serials may not be saved properly.");
			return;
		}
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		WebService ws = new ShipVerify_Update(activity, "ShipVerify_Update_ByOrderWithSerials", wmp, data);
		makeSCServicesCall ( activity, ws );
	}
	
	public static void shipVerifyUpdateStatus( final Activity activity, final String trackingNumber, final boolean verify)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class, boolean.class }, new Object[] { activity, trackingNumber, verify }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);

		Map<String, Object> data = new HashMap<String, Object>();
    	data.put("verify", verify);
    	
    	// verify chooses between the verify and the undo web service; the flag is also kept in
    	// data for the handler.
    	WebService ws = verify ? new Orders_UpdateShippedVerified(activity, wmp, data) : new Orders_UpdateShippedVerifiedUndo(activity, wmp, data);
		makeSCServicesCall ( activity, ws);
	}
	
	public static void shipVerifyUpdatePackageByTrackingNumber(final Activity activity, final String trackingNumber, final boolean markShipVerified, final Map<String, Object> packageInfo)
	{
		setRetryWebServiceData(activity, new Class[] { Activity.class, String.class, boolean.class, Map.class }, new Object[] { activity, trackingNumber, markShipVerified, packageInfo }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);
		wmp.put("MarkVerified", markShipVerified);
		
		// packageInfo is passed as the data map itself, not copied into a new one.
		final WebService ws = new Package_UpdateShippedVerifiedByTrackingNumber(activity, wmp, packageInfo);
		
		makeSCServicesCall ( activity, ws);
	}

	//CONTAINER SHIP VERIFY
	public static void containerShipVerifyGetShippingCarrierFromTrackingNumber(final Context context, final String trackingNumber)
	{
		// The retry types name Activity while the argument is a Context, so the recorded signature
		// does not match this method's own.
		setRetryWebServiceData(context, new Class[] { Activity.class, String.class }, new Object[] { context, trackingNumber }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("TrackingNumber", trackingNumber);
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		WebService ws = new Orders_GetShippingCarrierFromTrackingNumber(context, wmp, data);
		makeSCServicesCall ( context, ws );
	}
	
	public static void containerShipVerifyUpdateStatus(final Context context, final int containerID, final int packageID, final String trackingNumber)
	{
		setRetryWebServiceData(context, new Class[] { Activity.class, int.class, int.class, String.class }, new Object[] { context, containerID, packageID, trackingNumber }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("ContainerID", containerID);
		wmp.put("PackageID", packageID);
		wmp.put("TrackingNumber", trackingNumber);
		
		Map<String, Object> data = new HashMap<String, Object>();
    	
		WebService ws = new Orders_UpdateContainerShipVerifyStatus(context, wmp, data);
		makeSCServicesCall ( context, ws );
	}


	
    public static void getShippingContainer(final Context context, final int containerID)
    {
    	getShippingContainer(context, containerID, APITask.CallType.Initial);
    }
    
    public static void getShippingContainer(final Context context, final int containerID, final APITask.CallType callType)
    {
		// callType is recorded among the retry arguments here, unlike the other call-type
		// overloads, and again under Activity rather than Context.
		setRetryWebServiceData(context, new Class[] { Activity.class, int.class, APITask.CallType.class }, new Object[] { context, containerID, callType }, new Object(){});
		
		Map<String, Object> wmp = new HashMap<String, Object>();
		wmp.put("ContainerID", containerID);
		
    	Map<String, Object> data = new HashMap<String, Object>();
    	
    	WebService ws = new GetShippingContainer(context, wmp, data);
    	ws.setCallType(callType);
    	makeSCServicesCall ( context, ws );
    }
}

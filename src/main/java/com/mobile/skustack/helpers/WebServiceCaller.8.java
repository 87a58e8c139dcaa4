package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.GetClientID;
import com.mobile.skustack.webservice.GetTeamName;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.kit.GetKitAssemblyPrepItems;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepBulkItem_PickProduct;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepItem_PickProduct;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Assemble;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetAll;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferAddProductToRequest;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferCreate;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferGetDetails;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferRequestProduct_Delete;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferRequestProduct_ReverseTransfer;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransfer_ListAll;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransfer_TransferProducts;
import com.mobile.skustack.webservice.orders.Orders_AddNewDocument_2;
import com.mobile.skustack.webservice.po.Purchase_AddNewDocument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WebServiceCaller
{

	/**
	 * Extras key under which the assemble call stores the context to return to.
	 */
	public static String KEY_previous_context = "PreviousContext";

	public static void kitAssemblyPrepSessionGetAll(final Context context,
													final String kitParentProductId,
													final KitAssemblyPrepSessionStatus status,
													final Map<String, Object> extras,
													final APITask.CallType callType)
	{
		setRetryWebServiceData(context, new Class[]{
				Context.class,
				String.class,
				APITask.CallType.class}
		, new Object[]{context, kitParentProductId, callType}
		, new Object()
		{
		});

		// With no valid warehouse for the current user, the method returns silently and no request
		// is made.
		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("KitParentProductId", kitParentProductId);
		params.put("WarehouseID", warehouse.getWarehouseID());
		// Status is sent as the enum constant name, so renaming a constant changes what the server
		// receives.
		params.put("Status", status.name());
		// Optional shipment and order IDs are read from extras under lower-camel keys and sent
		// under the service's own names. Absent keys are only logged.
		if (extras.containsKey("fbaShipmentID"))
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "extras.containsKey('fbaShipmentID')");
			params.put("FBAShipmentID", extras.get("fbaShipmentID"));
		}
		else
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "NOT extras.containsKey('fbaShipmentID')");
		}

		if (extras.containsKey("wfsShipmentID"))
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "extras.containsKey('wfsShipmentID')");
			params.put("WFSShipmentID", extras.get("wfsShipmentID"));
		}
		else
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "NOT extras.containsKey('wfsShipmentID')");
		}

		if (extras.containsKey("awdOrderID"))
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "extras.containsKey('awdOrderID')");
			params.put("AWDOrderID", extras.get("awdOrderID"));
		}
		else
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "NOT extras.containsKey('awdOrderID')");
		}

		// Extras are handed to the service as-is, including any shipment IDs already copied into
		// params.
		final WebService service = new KitAssemblyPrepSession_GetAll(context, params, extras);
		service.setCallType(callType);
		makeSCServicesCall(context, service);
	}


	public static void kitAssemblyPrepItemPickProduct(final Context context,
													  final long kitAssemblyPrepSessionID,
													  final String productID,
													  final String replacementSKU,
													  final String originalBinName,
													  final String destinationBinName,
													  final int qtyToPick,
													  final String serialsList)
	{
		// No expiry date and no lot number, so neither ExpiryDate nor LotNumber is sent.
		kitAssemblyPrepItemPickProduct(context, kitAssemblyPrepSessionID, productID, replacementSKU, originalBinName, destinationBinName, qtyToPick, serialsList, null, null);
	}

	public static void kitAssemblyPrepItemPickProduct(final Context context,
													  final long kitAssemblyPrepSessionID,
													  final String productID,
													  final String replacementSKU,
													  final String originalBinName,
													  final String destinationBinName,
													  final int qtyToPick,
													  final String serialsList,
													  final DateTime expiryDate,
													  final String lotNumber)
	{
		// Fills destinationBinID with 0 when the caller has no bin ID.
		kitAssemblyPrepItemPickProduct(context, kitAssemblyPrepSessionID, productID, replacementSKU, originalBinName, destinationBinName, 0, qtyToPick, serialsList, expiryDate, lotNumber);
	}


	public static void kitAssemblyPrepItemPickProduct(final Context context,
													  final long kitAssemblyPrepSessionID,
													  final String productID,
													  final String replacementSKU,
													  final String originalBinName,
													  final String destinationBinName,
													  final int destinationBinID,
													  final int qtyToPick,
													  final String serialsList,
													  final DateTime expiryDate,
													  final String lotNumber)
	{
		setRetryWebServiceData(context, new Class[]{
				Context.class,
				long.class,
				String.class,
				String.class,
				String.class,
				int.class,
				String.class},
				new Object[]{context, kitAssemblyPrepSessionID, productID, originalBinName, destinationBinName, serialsList}
				, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("SessionID", kitAssemblyPrepSessionID);
		params.put("KitProductID", productID);
		// ReplacementSKU is left out entirely when null or empty.
		if (replacementSKU != null && !replacementSKU.isEmpty())
		{
			params.put("ReplacementSKU", replacementSKU);
		}

		//@EXTRA
		final Map<String, Object> extras = new HashMap<String, Object>();

		params.put("QtyPicked", qtyToPick);
		params.put("OriginalBinName", originalBinName);
		params.put("DestinationBinName", destinationBinName);
		params.put("SerialsList", serialsList);

		// LotNumber is sent only when an expiry date is given. A lot number with a null expiry is
		// dropped from the request.
		if (expiryDate != null)
		{
			params.put("ExpiryDate", expiryDate.toStringForVB_NET());
			params.put("LotNumber", lotNumber);
			extras.put("ExpiryDate", expiryDate);
		}

		// DestinationBinID travels in extras only, never in the request params. 0 comes from the
		// overload without a bin ID.
		extras.put("DestinationBinID", destinationBinID);

		final WebService service = new KitAssemblyPrepItem_PickProduct(context, params, extras);
		makeSCServicesCall(context, service);
	}


	@SuppressWarnings("unchecked")
	public static void kitAssemblyPrepBulkItemPickProduct(final Context context,
														  final long sessionIDForRestore,
														  final String productIdentifier,
														  final KitAssemblyPrepBulkItem bulkItem,
														  final String currentBinName,
														  final String destinationBinName,
														  final int destinationBinID,
														  final int qtyToPick,
														  final Map<String, Object> dataMap,
														  final PickType pickType,
														  final ProductWarehouseBinLotExpiry lotExpiry,
														  final Map<String, Object> extras,
														  final String... serials)
	{
		setRetryWebServiceData(context, new Class[]{
				Context.class,
				long.class,
				String.class,
				KitAssemblyPrepBulkItem.class,
				String.class,
				String.class,
				int.class,
				int.class,
				Map.class,
				PickType.class,
				ProductWarehouseBinLotExpiry.class,
				Map.class,
				String[].class}
				, new Object[]{
						context,
						sessionIDForRestore,
						productIdentifier,
						bulkItem,
						currentBinName,
						destinationBinName,
						destinationBinID,
						qtyToPick,
						dataMap,
						pickType,
						lotExpiry,
						extras,
						serials
				}
				, new Object()
		{
		});

		//@PARAMS
		final Map<String, Object> params = new HashMap<String, Object>();

		//1. WarehouseID
		final int warehouseID = CurrentUser.getInstance().getWarehouseID();
		params.put("WorkOrderID", sessionIDForRestore);
		params.put("ProductID", bulkItem.getSku());

		if (productIdentifier != null && !productIdentifier.isEmpty())
		{
			params.put("ReplacementSKU", productIdentifier);
		}
		else
		{
			// ReplacementSKU is always present for the bulk pick, as an empty string when no
			// identifier was given.
			params.put("ReplacementSKU", "");
		}

		//2. Qty
		int qtyToPickAcrossAllOrders = 0;
		if (dataMap.containsKey("QtyToPick"))
		{
			try
			{
				// The cast unboxes the stored value. If it is not an Integer, the total stays 0
				// and the mismatch check below aborts the pick unless qtyToPick is also 0.
				qtyToPickAcrossAllOrders = (int) dataMap.get("QtyToPick");
			}
			catch (ClassCastException e)
			{
				Trace.printStackTrace(context.getClass(), context, e);
			}

			ConsoleLogger.infoConsole(PickHelper_Advanced.class, "QtyToPick: " + qtyToPick + ", QtyToPickAcrossAllOrders: " + qtyToPickAcrossAllOrders);

			// The dialog quantity must equal the sum still to pick across all order items. For
			// example, items needing 2 and 3 require qtyToPick of 5. On mismatch the method
			// returns before any service call, so nothing is picked.
			if (qtyToPick != qtyToPickAcrossAllOrders)
			{
				Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class,
						"qtyToPick != qtyToPickAcrossAllOrders. " + "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " + "across all the OrderDataItems we are passing over. The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " + "across all the OrderDataItems we are trying to pick now.", new Object()
						{
						}
				);
				ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
				return;
			}

			// QtyToPick is sent only when the data map carries it. Otherwise the request has no
			// quantity field.
			params.put("QtyToPick", qtyToPickAcrossAllOrders);
		}

		//3. WarehouseID
		params.put("WarehouseID", warehouseID);

		//4. BinName
		params.put("BinNameOriginal", currentBinName);

		//5. BinName
		params.put("BinNameDestination", destinationBinName);

		//6. Serials
		params.put("SerialsList", ArrayUtils.arrayToDelimiterSeparatedString(serials, ","));

		if (lotExpiry != null)
		{
			DateTime expiryDate = lotExpiry.getExpiryDate();
			// A default date counts as no expiry, so ExpiryDate is left out instead of sending a
			// placeholder date.
			if (expiryDate != null && !expiryDate.isDefaultDate())
			{
				params.put("ExpiryDate", expiryDate.toStringForVB_NET());
			}

			final String lotNumber = lotExpiry.getLotNumber();
			// LotNumber is independent of the expiry here, unlike the single-item pick, where it
			// is sent only together with an expiry date.
			if (lotNumber != null && !lotNumber.isEmpty())
			{
				params.put("LotNumber", lotNumber);
			}
		}

		// Delimited lists from the data map are passed on to the service as they are.
		try
		{

			// These lists are cast in order inside one try block. A non-String value stops the
			// remaining lists from being added, and the call still goes ahead.
			if (dataMap.containsKey("PrepItemIDList"))
			{
				params.put("PrepItemIDList", (String) dataMap.get("PrepItemIDList"));
			}

			if (dataMap.containsKey("SessionIDList"))
			{
				params.put("SessionIDList", (String) dataMap.get("SessionIDList"));
			}

			if (dataMap.containsKey("QtyPickedList"))
			{
				params.put("QtyPickedList", (String) dataMap.get("QtyPickedList"));
			}

		}
		catch (ClassCastException e)
		{
			Trace.printStackTrace(context.getClass(), context, e);
		}

		//@EXTRAS
		extras.put("BulkItem", bulkItem);
		extras.put("PickType", pickType);

		if (lotExpiry != null)
		{
			extras.put("ExpiryDate", lotExpiry.getExpiryDate());
		}
		extras.put("DestinationBinID", destinationBinID);

		final WebService service = new KitAssemblyPrepBulkItem_PickProduct(context, params, extras);
		makeSCServicesCall(context, service);
	}


	/**
	 * Get the kit prep items for a work order and product.
	 *
	 * @param context        -
	 * @param workOrderID    -
	 * @param productID      -
	 * @param POSITIVE_PICK_ - sent to the service as PositivePick
	 * @param extras         - passed on to the web service
	 */
	public static void GetKitAssemblyPrepItems(final Activity context,
											   final long workOrderID,
											   final String productID,
											   final boolean POSITIVE_PICK_,
											   final Map<String, Object> extras)
	{
		WebServiceCaller.setRetryWebServiceData(context, new Class[]{
				Activity.class,
				long.class,
				String.class,
				boolean.class,
				Map.class}
				, new Object[]{context, workOrderID, productID, POSITIVE_PICK_, extras}
				, new Object()
		{
		});

		//@PARAMS
		final Map<String, Object> params = new HashMap<String, Object>();
		// No warehouse validation is done here. The current user's ID is sent as it stands, under
		// the key WareHouseID with its different casing.
		final int warehouseID = CurrentUser.getInstance().getWarehouseID();
		params.put("WorkOrderID", workOrderID);
		params.put("ProductID", productID);
		params.put("WareHouseID", warehouseID);
		params.put("PositivePick", POSITIVE_PICK_);

		final WebService service;
		service = new GetKitAssemblyPrepItems(context, params, extras);
		WebServiceCaller.makeSCServicesCall(context, service);
	}

	/**
	 * Move assembled product from the assemble bin into chosen final [destination] bin. The product is
	 * moved into the warehouse that this user is currently pointing to.
	 *
	 * @param context
	 * @param sessionID
	 * @param destinationBinName
	 * @param userID
	 * @param serials
	 */
	public static void kitAssemblyPrepSessionAssemble(final Context context,
													  final long sessionID,
													  final String destinationBinName,
													  final long userID,
													  final String... serials)
	{
		// Convenience overload with no previous context and no component lot entries.
		kitAssemblyPrepSessionAssemble(
				context,
				null,
				sessionID,
				destinationBinName,
				userID,
				null,
				serials
		);
	}

	/**
	 * Move assembled product from the assemble bin into chosen final [destination] bin. The product is
	 * moved into the warehouse that this user is currently pointing to.
	 *
	 * @param context
	 * @param previousContext
	 * @param sessionID
	 * @param destinationBinName
	 * @param userID
	 * @param serials
	 */
	public static void kitAssemblyPrepSessionAssemble(final Context context,
													  final Context previousContext,
													  final long sessionID,
													  final String destinationBinName,
													  final long userID,
													  final List<KitComponentLotNumber> lotEntries,
													  final String... serials)
	{

		setRetryWebServiceData(context, new Class[]{
				Context.class,
				Context.class,
				long.class,
				String.class,
				long.class}
				, new Object[]{context, previousContext, sessionID, destinationBinName, userID}
				, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;
		// The source bin is always the current user's assemble bin, not a caller argument.
		final String assembleBinName = CurrentUser.getInstance().getAssembleBinName();

		final Map<String, Object> params = new HashMap<String, Object>();
		final Map<String, Object> extras = new HashMap<String, Object>();

		params.put("KitAssemblyPrepSessionID", sessionID);
		params.put("AssembleIntoWarehouseID", warehouse.getWarehouseID());
		params.put("OriginalBinName", assembleBinName);
		params.put("DestinationBinName", destinationBinName);
		params.put("AssemblyUserID", userID);

		// SerialsList is sent only when at least one serial exists. The raw array is also kept in
		// extras for the response handling.
		if (serials != null && serials.length > 0)
		{
			final String SERIALS_DELIMITED = StringDelimBuilder.build(serials, ",");
			params.put("SerialsList", SERIALS_DELIMITED);
			extras.put("serials", serials);
		}

		// Each lot entry becomes a nested SOAP object inside one array. With no entries the
		// parameter is omitted, not sent empty.
		if ((lotEntries != null && !lotEntries.isEmpty()))
		{
			final SoapObject SOAP_ARRAY = new SoapObject();

			for (KitComponentLotNumber entry : lotEntries)
			{
				SOAP_ARRAY.addSoapObject(entry.toSOAP());
			}

			params.put("ComponentLotNumbersList", SOAP_ARRAY);
		}
		else
		{
			ConsoleLogger.infoConsole(WebServiceCaller.class, "No component lot expiries passed into web service caller method.");
		}

		// The previous context is stored only when given, under KEY_previous_context, so readers
		// must allow for its absence.
		if (previousContext != null)
		{
			extras.put(KEY_previous_context, previousContext);
		}
		final WebService service = new KitAssemblyPrepSession_Assemble(context, params, extras);
		makeSCServicesCall(context, service);
	}

	public static void getClientID(final Activity context)
	{
		setRetryWebServiceData(context, new Class[]{Activity.class}
		, new Object[]{context}
		, new Object()
		{
		});

		final HashMap<String, Object> params = new HashMap<String, Object>();
		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new GetClientID(context, params, extras);
		makeSCServicesCall(context, service);
	}


	public static void getTeamName(final Activity context, final Map<String, Object> data_passthrough_in_to_out)
	{
		setRetryWebServiceData(context, new Class[]{Activity.class}, new Object[]{context}
		, new Object()
		{
		});

		final HashMap<String, Object> params = new HashMap<String, Object>();

		// The passthrough map is handed to the service ahead of the empty params map.
		final WebService service = new GetTeamName(context, data_passthrough_in_to_out, params);
		makeSCServicesCall(context, service);
	}


	//OneWay Transfer Service Calls
	public static void oneWayTransferAddProduct(final Context context,
												final int transferRequestID,
												final String productIdentifier,
												final int qty,
												final String binName)
	{
		// Adds the product with no lot number or expiry date.
		oneWayTransferAddProduct(context, transferRequestID, productIdentifier, qty, binName, null, null);
	}

	public static void oneWayTransferAddProduct(final Context context,
												final int transferRequestID,
												final String productIdentifier,
												final int qty,
												final String binName,
												final String lotNumber,
												final DateTime expiryDate
	)
	{

		setRetryWebServiceData(context, new Class[]{
						Context.class,
						int.class,
						String.class,
						int.class,
						String.class,
						String.class,
						DateTime.class

				}
				, new Object[]{context, transferRequestID, productIdentifier, qty, binName, lotNumber, expiryDate}
				, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final Map<String, Object> params = new HashMapBuilder<String, Object>()
				.add("TransferRequestID", transferRequestID)
				.add("ProductID", productIdentifier)
				.add("Qty", qty)
				.add("WarehouseID", warehouse.getWarehouseID())
				.add("BinName", binName)
				.build();

		// LotNumber is sent only when an expiry date is given, as in the kit item pick.
		if (expiryDate != null)
		{
			params.put("ExpiryDate", expiryDate.toStringForVB_NET());
			params.put("LotNumber", lotNumber);

		}

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new OneWayTransferAddProductToRequest(context, params, extras);
		makeSCServicesCall(context, service);
	}

	public static void oneWayTransferCreate(final Context context,
											final String title,
											final String notes,
											final OneWayTransferRequest.OneWayTransferRequestType type)
	{
		setRetryWebServiceData(context, new Class[]{
				Context.class,
				String.class,
				String.class,
				OneWayTransferRequest.OneWayTransferRequestType.class}
				, new Object[]{context, title, notes, type}
				, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("Title", title)
				.add("Notes", notes)
				.add("Type", type.name())
				.add("WarehouseID", warehouse.getWarehouseID())
				.build();

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new OneWayTransferCreate(context, params, extras);
		makeSCServicesCall(context, service);
	}


	public static void oneWayTransferDeleteProduct(final Context context, final OneWayTransferRequestProduct product)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, OneWayTransferRequestProduct.class}, new Object[]{context, product}, new Object()
		{
		});

		// Deletion is by the request-product ID and its request ID. No warehouse check is made
		// here.
		final HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("ID", product.getId()).add("TransferRequestID", product.getRequestID()).build();

		final Map<String, Object> extras = new HashMap<String, Object>();
		// The product object is kept in extras so the response handling can tell which row the
		// call refers to.
		extras.put("product", product);

		final WebService service = new OneWayTransferRequestProduct_Delete(context, params, extras);
		makeSCServicesCall(context, service);
	}


	public static void oneWayTransferProductReverseTransfer(final Context context, final OneWayTransferRequestProduct product)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, OneWayTransferRequestProduct.class}, new Object[]{context, product}, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("TransferRequestID", product.getRequestID())
				.add("ProductID", product.getSku())
				.add("WarehouseID", warehouse.getWarehouseID())
				.build();

		final Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("product", product);

		final WebService service = new OneWayTransferRequestProduct_ReverseTransfer(context, params, extras);
		makeSCServicesCall(context, service);
	}

	public static void oneWayTransferGetDetails(final Context context, final int requestID, final String productIdentifier, final APITask.CallType callType)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, int.class, String.class, APITask.CallType.class}, new Object[]{context, requestID, productIdentifier, callType}, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("TransferRequestID", requestID)
				.add("WarehouseID", warehouse.getWarehouseID())
				.add("ProductIdentifier", productIdentifier)
				.build();

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new OneWayTransferGetDetails(context, params, extras);
		service.setCallType(callType);
		makeSCServicesCall(context, service);
	}

	public static void oneWayTransfer_TransferProducts(final Context context, final int requestID)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, requestID}, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("TransferRequestID", requestID)
				.add("WarehouseID", warehouse.getWarehouseID())
				.build();

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new OneWayTransfer_TransferProducts(context, params, extras);
		makeSCServicesCall(context, service);
	}

	public static void oneWayTransferListAll(final Context context,
											  final int pageNbr,
											  final String productIdentifier,
											  final OneWayTransferRequest.OneWayTransferRequestType type,
											  final OneWayTransferRequest.OneWayTransferRequestStatus status,
											  final APITask.CallType callType)
	{
		setRetryWebServiceData(context, new Class[]{
				Context.class,
				int.class,
				String.class,
				OneWayTransferRequest.OneWayTransferRequestType.class,
				OneWayTransferRequest.OneWayTransferRequestStatus.class,
				APITask.CallType.class}
				, new Object[]{context, pageNbr, productIdentifier, type, status, callType}
				, new Object()
		{
		});

		final ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
		if (!warehouse.isValid) return;

		// Status and type are dereferenced here, so both must be non-null.
		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("PageNumber", pageNbr)
				.add("WarehouseID", warehouse.getWarehouseID())
				.add("ProductIdentifier", productIdentifier)
				.add("Status", status.name())
				.add("Type", type.name())
				.build();

		final Map<String, Object> extras = new HashMap<String, Object>();
		// Params carry enum names, while extras carry getValue() results, so the two maps hold
		// different representations of the same filter.
		extras.put("Status", status.getValue());
		extras.put("Type", type.getValue());
		extras.put("ProductIdentifier", productIdentifier);

		final WebService service = new OneWayTransfer_ListAll(context, params, extras);
		service.setCallType(callType);
		makeSCServicesCall(context, service);
	}


	public static void orders_AddNewDocument_2(final Activity context, final String fileName, final int orderID, final String data)
	{
		setRetryWebServiceData(context, new Class[]{Activity.class, String.class, int.class, String.class}, new Object[]{context, fileName, orderID, data}, new Object()
		{
		});

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("FileName", fileName)
				.add("OrderID", orderID)
				.add("Data", data)
				.build();

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new Orders_AddNewDocument_2(context, params, extras);
		makeSCServicesCall(context, service);
	}


	public static void purchase_AddNewDocument(final Activity context, final String fileName, final int purchaseID, final String data)
	{
		setRetryWebServiceData(context, new Class[]{Activity.class, String.class, int.class, String.class}, new Object[]{context, fileName, purchaseID, data}, new Object()
		{
		});

		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				.add("FileName", fileName)
				.add("PurchaseID", purchaseID)
				.add("Data", data)
				.build();

		final HashMap<String, Object> extras = new HashMap<String, Object>();

		final WebService service = new Purchase_AddNewDocument(context, params, extras);
		// Purchase documents go through the PO services call, while order documents go through the
		// SC services call.
		makePOServicesCall(context, service);
	}
}

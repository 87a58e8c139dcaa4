package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.filters.AssembledFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfosSummary_New;
import com.mobile.skustack.webservice.po.ListAllVendors;
import com.mobile.skustack.webservice.product.GetProductDetails;
import com.mobile.skustack.webservice.product.GetReplacementProducts;
import com.mobile.skustack.webservice.product.ProductIdentifier_GetSku;
import com.mobile.skustack.webservice.product.info.GetProductsFromNameOrManufacturerSKU;
import com.mobile.skustack.webservice.product.info.ListProductType;
import com.mobile.skustack.webservice.workorder.GetRepairInfo;
import com.mobile.skustack.webservice.workorder.GetRepairWorkOrder;
import com.mobile.skustack.webservice.workorder.RepairWorkOrder_AddRepairInstruction;
import com.mobile.skustack.webservice.workorder.RepairWorkOrder_EditRepairInstruction;
import com.mobile.skustack.webservice.workorder.WorkOrder_Create;
import com.mobile.skustack.webservice.workorder.kit.KitAssemblyWorkOrdersGetAll;
import com.mobile.skustack.webservice.workorder.kit.KitAssemblyWorkOrdersGetAllByTitle;
import com.mobile.skustack.webservice.workorder.kit.KitAssembly_GetWorkOrder;
import com.mobile.skustack.webservice.workorder.kit.KitAssembly_GetWorkOrder_PickByComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points that build the request map for one web service, record retry data, and hand
 * the service to the matching call method. Most methods that need a warehouse return without
 * sending anything when the current user's warehouse does not validate.
 */
public class WebServiceCaller
{
	/**
	 * gets a page of purchase order summaries matching the given PO description
	 */
	public static void getPurchaseOrderInfosSummary_ByPODescription(Activity activity, int pageNumber, String description, APITask.CallType callType, Map<String, Object> extras)
	{
		// Retry data is recorded before the warehouse check, so it is stored even when the call
		// returns early. The anonymous object's enclosing method is this one, and that is what it
		// carries to setRetryWebServiceData. The class and argument arrays must stay in step with
		// this method's parameter list.
		setRetryWebServiceData(activity,
				   new Class[]
				   {
					   Activity.class, int.class, String.class, APITask.CallType.class, Map.class
				   },
				   new Object[]
				   {
					   activity, pageNumber, description, callType, extras
				   },
				   new Object() {}) ;

		boolean includeOnlyOpenPOs = AppSettings.includeOnlyOpenPOs() ;

		Map setUpDataStructure = new HashMapBuilder<>()
				.add("PageNumber", pageNumber)
				.add("IncludeOnlyOpenPOs", includeOnlyOpenPOs)
				.add("Description", description)
				.build() ;

		// Checked after the map is built but before anything is sent. With no valid warehouse,
		// nothing is sent and no feedback is given here.
		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		// The map from HashMapBuilder is used as a raw Map so that more entries can be added after
		// build().
		setUpDataStructure.put("WarehouseID", validatedWarehouse.getWarehouseID()) ;
		setUpDataStructure.put("OnlyReleaseForReceiving", AppSettings.onlyReleaseForReceiving()) ;
		// The receive filter comes from the static state in ReceiveFilters, not from a parameter,
		// so the call reflects whatever filter was set last.
		setUpDataStructure.put("ReceiveFilter", ReceiveFilters.receivedFilter.getValue()) ;

		WebService webService = new GetPurchaseOrderInfosSummary_New(activity, "GetPurchaseOrderInfosSummary_ByPODescription", setUpDataStructure, extras) ;
		webService.setCallType(callType) ;

		// Purchase order calls go through makePOServicesCall, while every other call here uses
		// makeSCServicesCall.
		makePOServicesCall(activity, webService) ;

		return ;
	}

	/**
	 * Puts the PO type into extras only. The vendors request itself carries no parameters.
	 */
	public static void listAllVendors(Context context, POType poType)
	{
		Map<String, Object> extras = new HashMap<String, Object>() ;
		extras.put("POType", poType) ;

		listAllVendors(context, extras) ;

		return ;
	}

	public static void listAllVendors(Context context, Map<String, Object> extras)
	{
		// The request map for vendors stays empty, and any parameters ride in extras.
		setRetryWebServiceData(context, new Class[]{Context.class, Map.class}, new Object[]{context, extras}, new Object() {}) ;

		 /////////////////////////// [ MAP ] ////////////////////////////
		Map<String, Object> webServiceMap = new HashMap<String, Object>() ;

		 ///////////////// [ WebServiceAPITask ] /////////////////	
		WebService webService = new ListAllVendors(context, webServiceMap, extras) ;

		makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void listAllProductTypes(Context context, Map<String, Object> extras)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, Map.class}, new Object[]{context, extras}, new Object() {}) ;

		 /////////////////////// [ SetUpDataStructure ] /////////////////////////
		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		// The company ID is read from the CurrentUser singleton at call time.
		setUpDataStructure.put("CompanyID", CurrentUser.getInstance().getCompanyID()) ;

		 ///////////////// [ WebServiceAPITask ] /////////////////	
		WebService webService = new ListProductType(context, setUpDataStructure, extras) ;

		makeSCServicesCall(context, webService) ;

		return ;
	}

	/**
	 * gets the product details in the current user's warehouse
	 */
	public static void getProductDetails(Context context, String productIDorUPC)
	{
		// This overload does not record retry data itself. The overload it calls does, so a retry
		// replays that overload with the resolved warehouse ID.
		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		getProductDetails(context, productIDorUPC, validatedWarehouse.getWarehouseID()) ;

		return ;
	}

	/**
	 * 
	 * gets the product details
	 * 
	 @param productIDorUPC the product ID or UPC to get
	 @param warehouseID
	 */
	public static void getProductDetails(Context context, String productIDorUPC, int warehouseID)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class}, new Object[]{context, productIDorUPC, warehouseID}, new Object() {}) ;

		///////////////////////////////// [ WEBSERVICE ] ///////////////////////////////////
		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("ProductIDorUPC", productIDorUPC) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		// The extras are always empty here, so nothing from the caller is passed through to the
		// response.
		WebService service = new GetProductDetails(context, setUpDataStructure, setUpExtras) ;

		makeSCServicesCall(context, service) ;

		return ;
	}

	/**
	 * gets the productdetails of one product based on the
	 @param EAN that is passed in
	 */
	public static void getProductDetailsByEAN(Activity activity, String EAN)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, String.class}, new Object[]{activity, EAN}, new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("EAN", EAN) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		// The method name string selects the EAN variant of GetProductDetails. The request key is
		// EAN rather than ProductIDorUPC.
		WebService service = new GetProductDetails(activity, "GetProductDetailsByEAN", setUpDataStructure, setUpExtras) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}

	/**
	 * Overload
	 *
	 @param activity
	 @param pageNumber
	 @param productIdentifier
	 *
	 @see #getProductsFromNameOrManufacturerSKU(Activity, int, String, APITask.CallType)
	 */
	public static void getProductsFromNameOrManufacturerSKU(Activity activity, int pageNumber, String productIdentifier)
	{
		// Defaults to an Initial call.
		getProductsFromNameOrManufacturerSKU(activity, pageNumber, productIdentifier, APITask.CallType.Initial) ;

		return ;
	}

	/**
	 * gets a page of products matching the product identifier by name or manufacturer SKU
	 */
	public static void getProductsFromNameOrManufacturerSKU(Activity activity, int pageNumber, String productIdentifier, APITask.CallType callType)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class}, new Object[]{activity, pageNumber, productIdentifier, callType}, new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("ProductIdentifier", productIdentifier) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		WebService service = new GetProductsFromNameOrManufacturerSKU(activity, setUpDataStructure, setUpExtras) ;

		service.setCallType(callType) ;
		
		makeSCServicesCall(activity, service) ;

		return ;
	}

	/**
	 * gets the products based on the lot number that is passed in
	 */
	public static void getProductsFromLotNumber(Activity activity, int pageNumber, String lotNumber)
	{
		getProductsFromLotNumber(activity, pageNumber, lotNumber, APITask.CallType.Initial) ;

		return ;
	}

	/**
	 *
	 * gets a page of products based on the lot number passed in
	 */
	public static void getProductsFromLotNumber(Activity activity, int pageNumber, String lotNumber, APITask.CallType callType)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class}, new Object[]{activity, pageNumber, lotNumber, callType}, new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		// The lot number is sent under the same ProductIdentifier key as name searches. SearchBy
		// and the method name tell the two apart.
		setUpDataStructure.put("ProductIdentifier", lotNumber) ;
		setUpDataStructure.put("SearchBy", "LotNumber") ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		WebService service = new GetProductsFromNameOrManufacturerSKU(activity, "GetProductsFromLotNumber", setUpDataStructure, setUpExtras) ;

		service.setCallType(callType) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}

	/**
	 *
	 * gets a page of products based on the ASIN or FNSKU passed in
	 */
	public static void getProductsFromASINorFNSKU(Activity activity, int pageNumber, String ASINorFNSKU, APITask.CallType callType)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class}, new Object[]{activity, pageNumber, ASINorFNSKU, callType}, new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("ProductIdentifier", ASINorFNSKU) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		// ASIN and FNSKU values share one key, so the service cannot tell which kind was given.
		WebService service = new GetProductsFromNameOrManufacturerSKU(activity, "GetProductsFromASINorFNSKU", setUpDataStructure, setUpExtras) ;

		service.setCallType(callType) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}

	/**
	 * Gets the product information from a
	 @param serialNumber  the serial number of the product to get
	 */
	public static void getProductFromSerialNumber(Activity activity, String serialNumber)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, String.class}, new Object[]{activity, serialNumber}, new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		//////////////////////////////////// [ WEBSERVICE ] ///////////////////////////////////
		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("SerialNumber", serialNumber) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;

		// This selects the serial-number variant of GetProductDetails. It is sent with the current
		// user's warehouse.
		WebService service = new GetProductDetails(activity, "GetProductDetailsBySerial", setUpDataStructure, setUpExtras) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}

	//////////////////////////////////////////////////////////
	////////////////////////// [ SEARCH CALLS ] //////////////
	//////////////////////////////////////////////////////////
	public static void productIdentifierGetSku(Activity activity, int pageNumber, String productIDorUPC)
	{
		// pageNumber is accepted but not forwarded, so the search always runs as an Initial call
		// without a page.
		APITask.CallType callType = APITask.CallType.Initial ;

		productIdentifierGetSku(activity, productIDorUPC, callType) ;

		return ;
	}

	public static void productIdentifierGetSku(Activity activity, String productIDorUPC, APITask.CallType callType)
	{
		// A fresh empty extras map is used, so nothing from the caller is passed through.
		final Map<String, Object> extras = new HashMap<String, Object>() ;
		productIdentifierGetSku(activity, productIDorUPC, callType, extras) ;

		return ;
	}

	/**
	 * gets a list of possible skus matching the supplied product identifier
	 */
	public static void productIdentifierGetSku(Activity activity, String productIDorUPC, APITask.CallType callType, Map<String, Object> extras)
	{
		//////////////////////////////////////////////////////////////////////////////
		setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, productIDorUPC, callType, extras}, new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;
		setUpDataStructure.put("ProductIdentifier", productIDorUPC) ;

		/////////////////////////// [ SetUpExtras ] //////////////////////////
		WebService service = new ProductIdentifier_GetSku(activity, setUpDataStructure, extras) ;

		service.setCallType(callType) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}

	public static void getProductReplacements(Activity activity, Map<String, Object> extras)
	{
		setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class}, new Object[]{activity, extras}, new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		// Here extras are passed before the request map, which is the reverse of the other
		// constructors in this class.
		WebService service = new GetReplacementProducts(activity, extras, setUpDataStructure) ;

		makeSCServicesCall(activity, service) ;

		return ;
	}


	//////////////////////////////////////////////////////////
	/////////////////////////// [ WORK ORDERS ] //////////////
	//////////////////////////////////////////////////////////

	/**
	 * Overload
	 *
	 * @see WebServiceCaller#kitAssemblyWorkOrdersGetAll(Context, int, int, AssembledFilter, PickedFilter, String, long, boolean, APITask.CallType, boolean)
	 */
	public static void kitAssemblyWorkOrdersGetAll(Context context,
												   int pageNumber,
												   int workOrderType,
												   AssembledFilter assembledFilter,
												   PickedFilter pickedFilter,
												   boolean onlyShowOpenWorkOrders,
												   APITask.CallType callType,
												   boolean showEmptyOrders,
												   String productIDorUPC)
	{
		// This overload always sends -99 as FBAShipmentID, so callers without a shipment ID can
		// still use the full method.
		final long FBAShipmentID = -99 ;

		kitAssemblyWorkOrdersGetAll(context,
				pageNumber,
				workOrderType,
				assembledFilter,
				pickedFilter,
				productIDorUPC,
				FBAShipmentID,
				onlyShowOpenWorkOrders,
				callType,
				showEmptyOrders) ;

		return ;
	}

	/**
	 * Gets a page of kit assembly work orders
	 *
	 @param context
	 @param pageNumber the page number for this grid
	 @param callType 
	 */
	public static void kitAssemblyWorkOrdersGetAll(Context context, 
					int pageNumber, 
					int workOrderType, 
					AssembledFilter assembledFilter, 
					PickedFilter pickedFilter, 
					String productIDorUPC, 
					long FBAShipmentID,
					boolean onlyShowOpenWorkOrders,
					APITask.CallType callType, 
					boolean showEmptyOrders)
	{
		setRetryWebServiceData(context,
						new Class[]
						{
								Context.class, int.class, AssembledFilter.class, PickedFilter.class, String.class, long.class, boolean.class, APITask.CallType.class, boolean.class 
						},
						new Object[]
						{
								context, pageNumber, assembledFilter, pickedFilter, productIDorUPC, FBAShipmentID, onlyShowOpenWorkOrders, callType, showEmptyOrders 
						},
						new Object() {}) ;
		
		// The map is created before the warehouse check. On an invalid warehouse it is simply
		// discarded.
		Map<String, Object> setUpDataStructure = new HashMap<>() ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("WorkOrderType", workOrderType) ;
		// The request carries the enum names, while extras carry the numeric values of the same
		// filters for use alongside the response.
		setUpDataStructure.put("AssembledFilter", assembledFilter.name()) ;
		setUpDataStructure.put("PickedFilter", pickedFilter.name()) ;
		// The product filter may be null or empty. It is passed through unchanged.
		setUpDataStructure.put("ProductIDorUPC", productIDorUPC) ;
		setUpDataStructure.put("IsOnlyShowOpenWorkOrder", onlyShowOpenWorkOrders) ;
		setUpDataStructure.put("ShowEmptyOrders", showEmptyOrders) ;
		setUpDataStructure.put("FBAShipmentID", FBAShipmentID) ;


		HashMap<String, Object> extras = new HashMap<>() ;
		extras.put("WorkOrderType", workOrderType) ;
		extras.put("AssembledFilter", assembledFilter.getValue()) ;
		extras.put("PickedFilter", pickedFilter.getValue()) ;
		WebService webService = new KitAssemblyWorkOrdersGetAll(context, setUpDataStructure, extras) ;
		webService.setCallType(callType) ;
		makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void kitAssemblyWorkOrdersGetAllByTitle(Context context, int pageNumber, String title, boolean onlyShowOpenWorkOrders, APITask.CallType callType)
	{

		setRetryWebServiceData(context,
						new Class[]
						{
								Context.class,
								int.class,
								String.class,
								boolean.class,
								APITask.CallType.class
						},
						new Object[]
						{
								context,
								pageNumber,
								title,
								onlyShowOpenWorkOrders,
								callType
						},
						new Object() {}) ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("Title", title) ;
		setUpDataStructure.put("IsOnlyShowOpenWorkOrder", onlyShowOpenWorkOrders) ;

		// No extras are passed for title searches.
		WebService webService = new KitAssemblyWorkOrdersGetAllByTitle(context, setUpDataStructure) ;
		webService.setCallType(callType) ;
		makeSCServicesCall(context, webService) ;

		return ;
	}

	/**
	 * Overload
	 */
	public static void kitAssemblyGetWorkOrder(Context context, int pageNumber, long workOrderID, APITask.CallType callType)
	{
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;
		kitAssemblyGetWorkOrder(context, pageNumber, workOrderID, setUpExtras, callType) ;

		return ;
	}
	public static void kitAssemblyGetWorkOrder(Context context, int pageNumber, long workOrderID, Map<String, Object> setUpExtras, APITask.CallType callType)
	{
		// An empty product ID sends the work order with no product search applied.
		String searchProductID = "" ;
		kitAssemblyGetWorkOrder(context, pageNumber, workOrderID, setUpExtras, searchProductID, callType) ;

		return ;
	}

	public static void kitAssemblyGetWorkOrder(Context context, int pageNumber, long workOrderID, Map<String, Object> setUpExtras, String searchProductID, APITask.CallType callType)
	{
		setRetryWebServiceData(context,
					new Class[]
					{
							Context.class, int.class, long.class, Map.class, String.class, APITask.CallType.class 					
					},
					new Object[]
					{
							context, pageNumber, workOrderID, setUpExtras, searchProductID, callType 					
					},
					new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("WorkOrderID", workOrderID) ;
		// The search product is sent under ProductID. The empty string from the shorter overloads
		// means no product search.
		setUpDataStructure.put("ProductID", searchProductID) ;

		// only these call types apply the current work order filters
		boolean isFilterCall = true
							&& callType == APITask.CallType.ChangeFilters
							|| callType == APITask.CallType.Refresh
							|| callType == APITask.CallType.Paging
							|| callType == APITask.CallType.InfinitePaging
							|| callType == APITask.CallType.RefreshInfinitePaging
							;

		// maps warehouseRegion to int
		final int warehouseRegionID = !isFilterCall
					|| WorkOrderFilters.warehouseRegion == null
					|| callType != APITask.CallType.ChangeFilters && WorkOrderFilters.warehouseRegion.getLocationRegionID() <= 0
					? 0
					: WorkOrderFilters.warehouseRegion.getLocationRegionID() ;

		// maps pickedFilter to int
		final int pickedFilter = !isFilterCall
					||
					WorkOrderFilters.pickedFilter == null
					?
					PickedFilter.ALL.getValue() // default value
					:
					WorkOrderFilters.pickedFilter.getValue() ;

		setUpDataStructure.put("WarehouseRegion", warehouseRegionID) ;
		setUpDataStructure.put("PickedFilter", pickedFilter) ;

		WebService webService = new KitAssembly_GetWorkOrder(context, setUpDataStructure, setUpExtras) ;
		webService.setCallType(callType) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void getRepairWorkOrder(Context context, int pageNumber, long workOrderID, Map<String, Object> extras, APITask.CallType callType)
	{
		setRetryWebServiceData(context,
				   new Class[]
				   {
					   Context.class, int.class, long.class, Map.class, APITask.CallType.class
				   },
				   new Object[]
				   {
					   context, pageNumber, workOrderID, extras, callType
				   },
				   new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		Map<String, Object> dataStructure = new HashMap<String, Object>() ;

		dataStructure.put("WarehouseID", validatedWarehouse.getWarehouseID()) ;
		dataStructure.put("PageNumber", pageNumber) ;
		dataStructure.put("WorkOrderID", workOrderID) ;

		// The caller's extras go straight to the service.
		WebService webService = new GetRepairWorkOrder(context, dataStructure, extras) ;

		webService.setCallType(callType) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void getRepairInfo(Context context, RepairWorkOrderItemUnit repairWorkOrderItemUnit, APITask.CallType callType)
	{
		setRetryWebServiceData(context, new Class[]{Context.class, RepairWorkOrderItemUnit.class, APITask.CallType.class}, new Object[]{context, repairWorkOrderItemUnit, callType}, new Object() {}) ;

		// Only the check's outcome is used. No warehouse ID is sent for repair info.
		if ( validateCurrentUserWarehouse().isValid == false )
		{
			return ;
		}

		Map<String, Object> dataStructure = new HashMap<String, Object>() ;
		dataStructure.put("WorkOrderItemUnitID", repairWorkOrderItemUnit.getWorkOrderItemUnitID()) ;

		HashMap<String, Object> extras = new HashMap<String, Object>() ;
		// The unit object travels in extras so it is still at hand when the response arrives.
		extras.put("RepairWorkOrderItemUnit", repairWorkOrderItemUnit) ; // pass through extras

		WebService webService = new GetRepairInfo(context, dataStructure, extras) ;

		webService.setCallType(callType) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}
	
	public static void RepairWorkOrderAddRepairInstruction(Context context, String productID, int workOrderItemUnitID, String repairInstruction, double cost)
	{
		setRetryWebServiceData(context,
				   new Class[]
				   {
					   Context.class, String.class, int.class, String.class, double.class
				   },
				   new Object[]
				   {
					   context, productID, workOrderItemUnitID, repairInstruction, cost
				   },
				   new Object() {}) ;

		Map<String, Object> dataStructure = new HashMap<String, Object>() ;

		dataStructure.put("ProductID", productID) ;
		dataStructure.put("WorkOrderItemUnitID", workOrderItemUnitID) ;
		dataStructure.put("RepairInstruction", repairInstruction) ;
		dataStructure.put("Cost", cost) ;

		HashMap<String, Object> setUpExtra = new HashMap<String, Object>() ;
		// Mode in extras marks a manual instruction, priced by cost. The ProductID variant below
		// marks Mode as ProductID instead.
		setUpExtra.put("Mode", "Manual") ;

		// This method name selects the manual-entry endpoint. The same service class is used with
		// a different name for product-based instructions.
		WebService webService = new RepairWorkOrder_AddRepairInstruction(context, "RepairWorkOrder_AddRepairInstruction2", dataStructure, setUpExtra) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void RepairWorkOrderAddRepairInstructionByProductID(Context context, String productID, int workOrderItemUnitID,
																	  String repairProductID, String binName)
	{
		setRetryWebServiceData(context,
				   new Class[]
				   {
					   Context.class, String.class, int.class, String.class, String.class
				   },
				   new Object[]
				   {
					   context, productID, workOrderItemUnitID, repairProductID, binName
				   },
				   new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		Map<String, Object> dataStructure = new HashMap<String, Object>() ;

		dataStructure.put("ProductID", productID) ;
		dataStructure.put("WorkOrderItemUnitID", workOrderItemUnitID) ;
		dataStructure.put("RepairProductID", repairProductID) ;
		dataStructure.put("BinName", binName) ;
		// Only the product-based variant sends a warehouse, so only it checks one.
		dataStructure.put("WarehouseID", validatedWarehouse.getWarehouseID()) ;

		HashMap<String, Object> setUpExtra = new HashMap<String, Object>() ;
		setUpExtra.put("Mode", "ProductID") ;

		WebService webService = new RepairWorkOrder_AddRepairInstruction(context, "RepairWorkOrder_AddRepairInstruction_ProductID", dataStructure, setUpExtra) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	public static void RepairWorkOrderEditRepairInstruction(Context context, String productID, int repairID, String repairInstruction, double cost)
	{
		setRetryWebServiceData(context,
				   new Class[]
				   {
					   Context.class, String.class, int.class, String.class, double.class
				   },
				   new Object[]
				   {
					   context, productID, repairID, repairInstruction, cost
				   },
				   new Object() {}) ;

		Map<String, Object> dataStructure = new HashMap<String, Object>() ;

		dataStructure.put("ProductID", productID) ;
		dataStructure.put("RepairID", repairID) ;
		dataStructure.put("RepairInstruction", repairInstruction) ;
		dataStructure.put("Cost", cost) ;

		HashMap<String, Object> setUpExtra = new HashMap<String, Object>() ;
		
		// Edits address the instruction by repairID, not by work order item unit.
		WebService webService = new RepairWorkOrder_EditRepairInstruction(context, dataStructure, setUpExtra) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	/**
	 * Overload
	 */
	public static void kitAssemblyGetWorkOrderPickByComponent(Context context, int pageNumber, long workOrderID, APITask.CallType callType)
	{
		// An empty product ID sends the work order with no product search applied.
		String searchProductID = "" ;
		Map<String, Object> setUpExtras = new HashMap<String, Object>() ;
		kitAssemblyGetWorkOrderPickByComponent(context, pageNumber, workOrderID, searchProductID, setUpExtras, callType) ;

		return ;
	}

	public static void kitAssemblyGetWorkOrderPickByComponent(Context context, int pageNumber, long workOrderID, String searchProductID, Map<String, Object> setUpExtras, APITask.CallType callType)
	{
		setRetryWebServiceData(context,
				   new Class[]
				   {
					   Context.class, int.class, long.class, String.class, Map.class, APITask.CallType.class
				   },
				   new Object[]
				   {
					   context, pageNumber, workOrderID, searchProductID, setUpExtras, callType
				   },
				   new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;

		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("PageNumber", pageNumber) ;
		setUpDataStructure.put("WorkOrderID", workOrderID) ;

		// The search product is sent under ProductID, as in kitAssemblyGetWorkOrder. No region or
		// picked filters are sent for pick-by-component.
		setUpDataStructure.put("ProductID", searchProductID) ;

		WebService webService = new KitAssembly_GetWorkOrder_PickByComponent(context, setUpDataStructure, setUpExtras) ;
		webService.setCallType(callType) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}



	//////////////////////////////////////////////////////
	/////////////////////////// [ ORDERS ] //////////////
	//////////////////////////////////////////////////////
	/**
	 * creates a new work order in the current user's warehouse
	 *
	 * @see WorkOrder_Create
	 */
	public static void workOrderCreate(Context context, final int workOrderType, final int userID, final String note, String title)
	{
		setRetryWebServiceData(context,
						   new Class[]
						   {
							   Context.class, int.class, int.class, String.class
						   },
						   new Object[]
						   {
							   context, workOrderType, userID, note
						   },
						   new Object() {}) ;

		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;
		
		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		int warehouseID = validatedWarehouse.getWarehouseID() ;

		final Map<String, Object> setUpDataStructure = new HashMap<String, Object>() ;

		// Type is the numeric work order type. Note and Title are sent as given, including null.
		setUpDataStructure.put("Type", workOrderType) ;
		setUpDataStructure.put("UserID", userID) ;
		setUpDataStructure.put("WarehouseID", warehouseID) ;
		setUpDataStructure.put("Note", note) ;
		setUpDataStructure.put("Title", title) ;

		final HashMap<String, Object> setUpExtras = new HashMap<String, Object>() ;

		WebService webService = new WorkOrder_Create(context, setUpDataStructure, setUpExtras) ;

		WebServiceCaller.makeSCServicesCall(context, webService) ;

		return ;
	}

	/**
	 * Adds a product to a work order in the current user's warehouse,
	 * with no bin, description, movement type or lot
	 */
	public static void workOrderProductCreate(Context context, String ProductID, int quantity, int workOrderID)
	{
		// No retry data is recorded here. The warehouse is resolved first and passed to the fuller
		// overload.
		final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse() ;
		
		if ( validatedWarehouse.isValid == false )
		{
			return ;
		}

		final int warehouseID = validatedWarehouse.getWarehouseID() ;
		final String bin = "" ;
		final String description = "" ;
		final String issueCode = "" ;

		// Empty strings stand for no bin, description or issue code. The two null arguments are
		// passed as null.
		workOrderProductCreate(context, workOrderID, ProductID, warehouseID, quantity, bin, description, null, null, issueCode) ;

		return ;
	}

}

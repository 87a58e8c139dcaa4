/*
 * Gathers operation identifier strings that other code refers to by constant, one String field per
 * identifier. Interface fields are implicitly public, static and final, and each here is set from
 * a string literal, so each is a compile-time constant that the Java compiler copies into every
 * class that reads it. A changed value therefore reaches a caller only after that caller is
 * recompiled as well. Most fields hold the same text as their own name, but several do not, so the
 * literal, not the field name, is the string a caller gets.
 */
package com.mobile.skustack.constants;

/**
 * Declares no methods, so code reads these fields through the interface name. A class that
 * implements the interface sees every constant unqualified, and a field of the same name declared
 * in that class would hide the constant. Two fields with one name would not compile, so a new
 * identifier needs a new field name.
 */
public interface WebServiceNames
{

	/**
	 * These two literals differ only by their ByPickupNumber suffix. They are separate strings
	 * with nothing linking them here, so a caller chooses one by choosing the field.
	 */
	String MarkShippingContainerPickedup = "MarkShippingContainerPickedup";
	String MarkShippingContainerPickedupByPickupNumber = "MarkShippingContainerPickedupByPickupNumber";
	String GetShippingCarriers = "GetShippingCarriers";
	String GetPackageTypes = "GetPackageTypes";
	String AddShippingContainer = "AddShippingContainer";
	String GetShippingContainer = "GetShippingContainer";
	String UpdateShippingContainerStatus = "UpdateShippingContainerStatus";
	String UpdatePurchaseOrder = "UpdatePurchaseOrder";
	/**
	 * The underscore before PickupNumber is part of the literal and must stay as written. Java
	 * String equality is exact, so GetShippingContainers_PickupNumber and a spelling without the
	 * underscore are different values.
	 */
	String GetShippingContainers_PickupNumber = "GetShippingContainers_PickupNumber";
	String GetAllShippingContainers = "GetAllShippingContainers";
	String GetPackagesForOrder = "GetPackagesForOrder";
	String GetOrderDetails = "GetOrderDetails";
	String DeleteOrderPackages = "DeleteOrderPackages";
	/**
	 * Literals with an Order_ prefix sit beside ones that start OrderPackage_, OrderNote_ or
	 * Orders_ further down. Each prefix is kept exactly as written, because grouping or renaming
	 * them would change the strings that callers receive.
	 */
	String Order_SetConfirmationLabelPrinted = "Order_SetConfirmationLabelPrinted";
	String Order_UpdatePackageQty = "Order_UpdatePackageQty";
	String PalletItem_UpdateQty = "PalletItem_UpdateQty";
	String PalletItem_Add = "PalletItem_Add";
	String DeletePallet = "DeletePallet";
	String GetPalletDetails = "GetPalletDetails";
	String SearchPallet = "SearchPallet";
	String BuildPallet = "BuildPallet";
	String GeneratePalletReference = "GeneratePalletReference";
	String GetFBALabels_ForProductIdentifier = "GetFBALabels_ForProductIdentifier";
	String ListAllForPackageID = "ListAllForPackageID";
	/**
	 * The _New suffix belongs to the literal itself, so ProductWarehouseBin_ListAll_New is a
	 * distinct string from any value without the suffix.
	 */
	String ProductWarehouseBin_ListAll_New = "ProductWarehouseBin_ListAll_New";
	/**
	 * The two OneWayTransferRequestProduct_ literals share a prefix but have separate values. A
	 * caller that swaps one field for the other sends a different string.
	 */
	String OneWayTransferRequestProduct_ReverseTransfer = "OneWayTransferRequestProduct_ReverseTransfer";
	String OneWayTransferRequestProduct_Delete = "OneWayTransferRequestProduct_Delete";
	String HandleMarkingOfSkuBloxBoxAsEmptied = "HandleMarkingOfSkuBloxBoxAsEmptied";
	String GetOrderBySkuBloxBarcode = "GetOrderBySkuBloxBarcode";
	String GetLotNumbersForKitParentSKU = "GetLotNumbersForKitParentSKU";
	String GetKitParentsForLotNumber = "GetKitParentsForLotNumber";
	String KitAssemblyPrepSession_GetKitSerialForComponentSerial = "KitAssemblyPrepSession_GetKitSerialForComponentSerial";
	String CheckForKitParentLotNumberAndDisassemble = "CheckForKitParentLotNumberAndDisassemble";
	/**
	 * The field name ends in _WithCompany, but the literal is only ProductShadow_Create. A caller
	 * using this field gets the shorter text, so a search for the string that reaches the receiver
	 * must use the literal, not the field name.
	 */
	String ProductShadow_Create_WithCompany = "ProductShadow_Create";
	String WarehouseLot_GetAllForPO = "WarehouseLot_GetAllForPO";
	String CreateProductSimple_WithType_AndCondition = "CreateProductSimple_WithType_AndCondition";
	String GetWarehouseLots = "GetWarehouseLots";
	/**
	 * This literal starts with FBAInboundShipment. The next one starts with FbaInboundShipment,
	 * and later ones start with FBA_InboundShipment. Each is kept exactly as written because Java
	 * String comparison is case-sensitive and underscore-sensitive, so making the prefixes alike
	 * would change the values.
	 */
	String FBAInboundShipment_PickPallet = "FBAInboundShipment_PickPallet";
	String FbaInboundShipment_GetPalletPackagesToPick = "FbaInboundShipment_GetPalletPackagesToPick";
	String AutoPick_ForCrossDock = "AutoPick_ForCrossDock";
	String GetAWDInboundOrderPickList = "GetAWDInboundOrderPickList";
	String ListAWDInboundOrders = "ListAWDInboundOrders";
	/**
	 * The trailing 3 is part of the string. PutAwayList_PutAway_AndTransfer3 and the
	 * _BulkRemaining literal below share a stem but are separate values.
	 */
	String PutAwayList_PutAway_AndTransfer3 = "PutAwayList_PutAway_AndTransfer3";
	String PutAwayList_PutAway_AndTransfer_BulkRemaining = "PutAwayList_PutAway_AndTransfer_BulkRemaining";
	String PutAwayListProduct_UpdateQtyToPutAway = "PutAwayListProduct_UpdateQtyToPutAway";
	String GetWarehouseEventsHistory = "GetWarehouseEventsHistory";
	String RMA_OrderReturnReleaseReserved = "RMA_OrderReturnReleaseReserved";
	String ProductWarehouse_SetPhysical = "ProductWarehouse_SetPhysical";
	String WorkOrder_Transfer = "WorkOrder_Transfer";
	String WorkOrder_PickPallet = "WorkOrder_PickPallet";
	String WorkOrder_Create = "WorkOrder_Create";
	String WorkOrder_TransferAndGrade = "WorkOrder_TransferAndGrade";
	String WorkOrderProduct_Create = "WorkOrderProduct_Create";
	String WorkOrderProduct_SetTotalQuantity = "WorkOrderProduct_SetTotalQuantity";
	/**
	 * The literals from here to GetCurrentUserInfoForLogin2 are independent strings. This
	 * interface fixes no order among them, so any order a caller follows comes from the caller's
	 * own code.
	 */
	String LoginSkustack = "LoginSkustack";
	String RegisterSkustackDevice = "RegisterSkustackDevice";
	String LogoutSkustack = "LogoutSkustack";
	String ClearCacheSkustack = "ClearCacheSkustack";
	String Authenticate_And_GetWarehouses = "Authenticate_And_GetWarehouses";
	/**
	 * The digit 2 ends the literal, so GetCurrentUserInfoForLogin2 is a different string from one
	 * without it.
	 */
	String GetCurrentUserInfoForLogin2 = "GetCurrentUserInfoForLogin2";
	String ListProductType = "ListProductType";
	String LogWarehouseEvent = "LogWarehouseEvent";
	String WorkOrder_Disassemble = "WorkOrder_Disassemble";
	String SetWarehouseBin_WorkOrder = "SetWarehouseBin_WorkOrder";
	String Products_GetInformation = "Products_GetInformation";
	String Products_SetInformation = "Products_SetInformation";
	String GetProductDetails = "GetProductDetails";
	String ProductProblem_Add = "ProductProblem_Add";
	/**
	 * The field name has an underscore between By and Id, but the literal ends in ById. Callers
	 * get the literal form.
	 */
	String ProductNotes_Delete_By_Id = "ProductNotes_Delete_ById";
	String OrderNote_Delete_ById = "OrderNote_Delete_ById";
	String OrderPackage_Delete2 = "OrderPackage_Delete2";
	String OrderPackage_Update = "OrderPackage_Update";
	String ProductNotes_Add_New2 = "ProductNotes_Add_New2";
	/**
	 * The field name uses ProductNotes in the plural, while the literal is ProductNote_Update in
	 * the singular. The neighbouring ProductNotes_Add_New2 keeps the plural in its literal, so
	 * each field's text must be read individually.
	 */
	String ProductNotes_Update = "ProductNote_Update";
	String ProductProblem_Fix = "ProductProblem_Fix";
	/**
	 * Both RMA_Notes_ fields have extra spaces before the equals sign. That spacing does not
	 * affect their values, which match their names.
	 */
	String RMA_Notes_Delete_ById  = "RMA_Notes_Delete_ById";
	String RMA_Notes_Update_ById  = "RMA_Notes_Update_ById";
	String ProductProblemFlagType_Delete = "ProductProblemFlagType_Delete";
	/**
	 * ProductProblemFlagTypeColor_SetColor carries Color twice in the literal, and it must stay
	 * that way for the value to be unchanged.
	 */
	String ProductProblemFlagTypeColor_SetColor = "ProductProblemFlagTypeColor_SetColor";
	String ProductProblem_Get = "ProductProblem_Get";
	String ProductProblem_GetAll = "ProductProblem_GetAll";
	/**
	 * The Single and Bulk receive literals differ only in their last word.
	 * PurchaseItemReceive_Pallet below shares the same stem as a third, separate value.
	 */
	String PurchaseItemReceive_AddNew_Single = "PurchaseItemReceive_AddNew_Single";
	String PurchaseItemReceive_AddNew_Bulk = "PurchaseItemReceive_AddNew_Bulk";
	String PurchaseItem_DeleteSerials = "PurchaseItem_DeleteSerials";
	/**
	 * The literal ends in _2 after SaveMultiple, and this exact text is what the field yields.
	 */
	String PurchaseItem_SerialNumbersNew_SaveMultiple_2 = "PurchaseItem_SerialNumbersNew_SaveMultiple_2";
	String PurchaseItemReceive_Pallet = "PurchaseItemReceive_Pallet";
	String SendPOReceivedEmailByReceivedItems = "SendPOReceivedEmailByReceivedItems";
	String GetVendorCentralShipmentList = "GetVendorCentralShipmentList";
	String GetVendorCentralShipmentItems = "GetVendorCentralShipmentItems";
	String VendorCentral_PickProduct = "VendorCentral_PickProduct";
	String GetVendorCentralShipmentInfo = "GetVendorCentralShipmentInfo";
	String GetVendorCentralShipmentsByName = "GetVendorCentralShipmentsByName";
	String WFS_InboundShipmentList = "WFS_InboundShipmentList";
	String GetTeamName = "GetTeamName";
	String GetClientID = "GetClientID";
	String RestockList_GetDetails = "RestockList_GetDetails";
	String RestockList_Generate = "RestockList_Generate";
	String RestockList_ListAll = "RestockList_ListAll";
	String RestockListProduct_Pick = "RestockListProduct_Pick";
	String WarehouseImage_Delete = "WarehouseImage_Delete";
	String WarehouseImage_SetPrimary = "WarehouseImage_SetPrimary";
	String WarehouseImages_Get = "WarehouseImages_Get";
	String AddWarehouseImagesBulk = "AddWarehouseImagesBulk";
	String GetAllProductImages = "GetAllProductImages";
	/**
	 * The field name has no underscores, PickListListOrderIDs, but the literal is
	 * PickList_ListOrderIDs. A search for the sent string must use the literal.
	 */
	String PickListListOrderIDs = "PickList_ListOrderIDs";
	/**
	 * The New5 suffix is part of the string. The order-based counterpart below ends in New2, so
	 * the two literals do not share a numbering.
	 */
	String PickList_GetDetails_WithFilters_ProductBased_New5 = "PickList_GetDetails_WithFilters_ProductBased_New5";
	String PickList_GetOrders_OrderSourceOrderID = "PickList_GetOrders_OrderSourceOrderID";
	String ProductWarehouseBinLotExpiry_ForBinName = "ProductWarehouseBinLotExpiry_ForBinName";
	String ProductWarehouseBinLotExpiry_ForProduct = "ProductWarehouseBinLotExpiry_ForProduct";
	String GetProductDetailsByEAN = "GetProductDetailsByEAN";
	String GetReplacementProducts = "GetReplacementProducts";
	/**
	 * The single-pick literal ends in Replacement3 and the bulk one below ends in Replacement4.
	 * Each digit is part of its own value, so aligning them would alter one of the strings.
	 */
	String PickList_PickProduct_Single_Replacement3 = "PickList_PickProduct_Single_Replacement3";
	String PickList_FindScannedReplacements_ProductBased = "PickList_FindScannedReplacements_ProductBased";
	/**
	 * PageOne and PageThree are spelled-out words inside the literals. No PageTwo field of this
	 * stem appears, but the kit-based PageTwo literal further down is a separate value.
	 */
	String PickList_FindScannedReplacements_OrderBasedPageOne = "PickList_FindScannedReplacements_OrderBasedPageOne";
	String PickList_FindScannedReplacements_OrderBasedPageThree = "PickList_FindScannedReplacements_OrderBasedPageThree";
	String PickList_PickProduct_Bulk_Replacement4 = "PickList_PickProduct_Bulk_Replacement4";
	String PickList_PickProduct_Bulk_withOrderID = "PickList_PickProduct_Bulk_withOrderID";
	String PickList_PickAndTransfer_Bulk_ByName_Replacement = "PickList_PickAndTransfer_Bulk_ByName_Replacement";
	String Purchase_Notes_Update = "Purchase_Notes_Update";
	String PickList_GetDetails_WithFilters_OrderBased_New2 = "PickList_GetDetails_WithFilters_OrderBased_New2";
	String Products_SetInformation_New2 = "Products_SetInformation_New2";
	String RepairWorkOrder_AddRepairInstruction_ProductID = "RepairWorkOrder_AddRepairInstruction_ProductID";
	String PutAwayList_GetDetails = "PutAwayList_GetDetails";
	String WFS_InboundShipment_GetPackages_ToManage = "WFS_InboundShipment_GetPackages_ToManage";
	String WFS_InboundShipment_GetPackageDetails = "WFS_InboundShipment_GetPackageDetails";
	String WFS_InboundShipment_CreatePackageBox = "WFS_InboundShipment_CreatePackageBox";
	String WFS_InboundShipment_GetBoxDetails = "WFS_InboundShipment_GetBoxDetails";
	String WFS_InboundShipment_GetBoxContent = "WFS_InboundShipment_GetBoxContent";
	String WFS_InboundShipment_UpdateBox = "WFS_InboundShipment_UpdateBox";
	String WFS_InboundShipment_UpdatePackageBoxQty = "WFS_InboundShipment_UpdatePackageBoxQty";
	String WFS_InboundShipment_DeletePackageBox = "WFS_InboundShipment_DeletePackageBox";
	String WITR_Note_Update = "WITR_Note_Update";
	String WITR_Note_Delete = "WITR_Note_Delete";
	String WITR_Note_Create = "WITR_Note_Create";
	String TestLogin = "TestLogin";
	String RMAItem_GetUntested = "RMAItem_GetUntested";
	/**
	 * RMA_AddNote_New2 here and RMA_AddNote_New further down are both declared. They are distinct
	 * strings, and which one a caller gets depends only on which field it reads.
	 */
	String RMA_ReceiveItem_New2 = "RMA_ReceiveItem_New2";
	/**
	 * PurchaseNote_Add_New2 here and PurchaseNote_Add_New further down are separate constants with
	 * separate values, paired in the same way as the RMA note fields.
	 */
	String PurchaseNote_Add_New2 = "PurchaseNote_Add_New2";
	String Orders_AddMerchantNote_New = "Orders_AddMerchantNote_New";
	String Orders_AddNewDocument_2 = "Orders_AddNewDocument_2";
	String RMA_AddNote_New2 = "RMA_AddNote_New2";
	String WITR_GetNotes = "WITR_GetNotes";
	String Orders_GetOrderNotes = "Orders_GetOrderNotes";
	String RMA_GetNotes_New = "RMA_GetNotes_New";
	String PurchaseNote_GetAll = "PurchaseNote_GetAll";
	String PurchaseNote_Delete_ById = "PurchaseNote_Delete_ById";
	String Orders_UpdateNote_New = "Orders_UpdateNote_New";
	String ProductNotes_List_New = "ProductNotes_List_New";
	String GetEmployeesListForNotes = "GetEmployeesListForNotes";
	/**
	 * This literal extends RestockList_Generate above with a _ForceCloseOpen suffix. The two are
	 * independent values.
	 */
	String RestockList_Generate_ForceCloseOpen = "RestockList_Generate_ForceCloseOpen";
	String RMA_AddNote_New = "RMA_AddNote_New";
	String AWD_InboundOrder_PickProduct_ByBinName_WithResponse = "AWD_InboundOrder_PickProduct_ByBinName_WithResponse";
	String PickListFilterPresets_ListAll = "PickListFilterPresets_ListAll";
	String PickListFilterPresets_SaveNew = "PickListFilterPresets_SaveNew";
	String PickListFilterPresets_UpdateValues = "PickListFilterPresets_UpdateValues";
	String PurchaseNote_Add_New = "PurchaseNote_Add_New";
	String ListAllVendorsCurrent = "ListAllVendorsCurrent";
	String PutAwayList_GetAllLists = "PutAwayList_GetAllLists";
	String PickList_Pick_ForTracking_And_ShipVerify_WithSerials = "PickList_Pick_ForTracking_And_ShipVerify_WithSerials";
	String GetProductAliases = "GetProductAliases";
	String ProductReplacement_Add = "ProductReplacement_Add";
	/**
	 * ALL is in capitals in both the field name and the literal, unlike ListAll elsewhere in this
	 * interface. It must keep that case to stay the same string.
	 */
	String ProductReplacement_ListALL = "ProductReplacement_ListALL";
	/**
	 * Four literals here end in _RefreshCache. The suffix is part of each value, so it cannot be
	 * dropped from one without changing that string.
	 */
	String AddProductAlias_RefreshCache = "AddProductAlias_RefreshCache";
	String DeleteProductAlias_RefreshCache = "DeleteProductAlias_RefreshCache";
	String UpdateProductReplacement_RefreshCache = "UpdateProductReplacement_RefreshCache";
	String UpdateProductShadow_RefreshCache = "UpdateProductShadow_RefreshCache";
	/**
	 * RepairWorkOrder_AddRepairInstruction2 and the _ProductID literal above share a stem but have
	 * separate values. The Edit literal on the next line has no digit.
	 */
	String RepairWorkOrder_AddRepairInstruction2 = "RepairWorkOrder_AddRepairInstruction2";
	String RepairWorkOrder_EditRepairInstruction = "RepairWorkOrder_EditRepairInstruction";
	String AddWarehouseImage = "AddWarehouseImage";
	String GetProductsFromLotNumber = "GetProductsFromLotNumber";
	String GetProductsFromASINorFNSKU = "GetProductsFromASINorFNSKU";
	String GetProductsFromNameOrManufacturerSKU = "GetProductsFromNameOrManufacturerSKU";
	String ProductIdentifier_GetSku = "ProductIdentifier_GetSku";
	String CreditMemoItem_PickProduct = "CreditMemoItem_PickProduct";
	String CreditMemo_PickPallet = "CreditMemo_PickPallet";
	String GetCreditMemoInfo_withPickedFilter_andPagination = "GetCreditMemoInfo_withPickedFilter_andPagination";
	String WarehouseBinMovement_Get_ByBinName = "WarehouseBinMovement_Get_ByBinName";
	String FBA_InboundShipment_SetQtyOrderedToQtyPicked = "FBA_InboundShipment_SetQtyOrderedToQtyPicked";
	String PutAwayList_SetStatus_AndReturnList = "PutAwayList_SetStatus_AndReturnList";
	String OrderPackages_Add = "OrderPackages_Add";
	String PutAwayList_GetProductBySerial = "PutAwayList_GetProductBySerial";
	String WarehouseBin_TransferByName_New = "WarehouseBin_TransferByName_New";
	/**
	 * The field names read RMA_List_Get_By_..., but both literals drop Get, and they end in RMAID
	 * and OrderID in upper case. Callers receive the literal forms.
	 */
	String RMA_List_Get_By_OrderSourceRMAId = "RMA_List_By_OrderSourceRMAID";
	String RMA_List_Get_By_OrderSourceOrderId = "RMA_List_By_OrderSourceOrderID";
	String RMAGetDetails = "RMAGetDetails";
	String RMAGetDetailsByOrderID = "RMAGetDetailsByOrderID";
	String RMAGetDetailsByTracking = "RMAGetDetailsByTracking";
	String RMA_List_New = "RMA_List_New";
	String KitDisAssemblyDetail_GetActive = "KitDisAssemblyDetail_GetActive";
	String KitDisAssembly_GetKitParentAndBins = "KitDisAssembly_GetKitParentAndBins";
	String RestockListProduct_PutAway = "RestockListProduct_PutAway";
	String ProductWarehouse_AdjustQty = "ProductWarehouse_AdjustQty";
	String GetPOContainerItems = "GetPOContainerItems";
	String PurchaseItemReceiveSerial_GetInfo = "PurchaseItemReceiveSerial_GetInfo";
	String GetReceivingContainerInfo_WithFilters = "GetReceivingContainerInfo_WithFilters";
	String KitPrepare_GetKitDetails_ForWorkOrder = "KitPrepare_GetKitDetails_ForWorkOrder";
	/**
	 * The numeric suffixes in this group differ: ForUser4, ForUser3, ForUser3 and ForUser4. Each
	 * digit belongs to its own literal, so they cannot be unified without changing values.
	 */
	String KitPrepare_GetKitDetails_ForUser4 = "KitPrepare_GetKitDetails_ForUser4";
	String KitPrepare_PrepProduct_ForUser3 = "KitPrepare_PrepProduct_ForUser3";
	String KitPrepare_PrepProduct_WithReplacement_ForUser3 = "KitPrepare_PrepProduct_WithReplacement_ForUser3";
	String KitPrepare_RemovePrepared_ForUser4 = "KitPrepare_RemovePrepared_ForUser4";
	String KitPrepare_UpdateQtyToAssemble_ReturnList = "KitPrepare_UpdateQtyToAssemble_ReturnList";
	String UpdateProductShortInfo = "UpdateProductShortInfo";
	String GetProductShadowsList = "GetProductShadowsList";
	String GetBasicProductInfoWithBinSuggestions_New = "GetBasicProductInfoWithBinSuggestions_New";
	String WorkOrderKits_DisassembleWithLots = "WorkOrderKits_DisassembleWithLots";
	String ProductWarehouseBin_BulkTransfer = "ProductWarehouseBin_BulkTransfer";
	String WarehouseBin_SetDimens = "WarehouseBin_SetDimens";
	String WarehouseBins_GetAll = "WarehouseBins_GetAll";
	String WarehouseBin_CreateEmptyBin_WithCapacity = "WarehouseBin_CreateEmptyBin_WithCapacity";
	String WarehouseBin_CreateNew = "WarehouseBin_CreateNew";
	String WarehouseBinProduct_AddByName_WithReason = "WarehouseBinProduct_AddByName_WithReason";
	/**
	 * The four quantity fields from here form a two-by-two set: SetQty or AdjustQty, each with and
	 * without _WithReason. Each is a distinct literal, so a caller changes what it sends by
	 * picking a different field.
	 */
	String WarehouseBin_SetQtyByName = "WarehouseBin_SetQtyByName";
	String WarehouseBin_SetQtyByName_WithReason = "WarehouseBin_SetQtyByName_WithReason";
	String WarehouseBin_AdjustQtyByName = "WarehouseBin_AdjustQtyByName";
	String WarehouseBin_AdjustQtyByName_WithReason = "WarehouseBin_AdjustQtyByName_WithReason";
	String Validate_PickList = "Validate_PickList";
	String WarehouseLot_Create = "WarehouseLot_Create";
	String WarehouseLot_Delete = "WarehouseLot_Delete";
	String ProductProblem_Add_WithBin = "ProductProblem_Add_WithBin";
	String ProductProblemFlagType_Create = "ProductProblemFlagType_Create";
	String WarehouseInventoryTransferRequestList_New = "WarehouseInventoryTransferRequestList_New";
	String WarehouseInventoryTransferRequestDetail_WithFilters = "WarehouseInventoryTransferRequestDetail_WithFilters";
	String WarehouseInventoryTransferRequest_ShipProducts2 = "WarehouseInventoryTransferRequest_ShipProducts2";
	String WarehouseInventoryTransferRequest_ReceiveProduct_3 = "WarehouseInventoryTransferRequest_ReceiveProduct_3";
	String WarehouseInventoryTransferRequest_UpdateProductQty = "WarehouseInventoryTransferRequest_UpdateProductQty";
	String WarehouseInventoryTransferRequest_AddNew2 = "WarehouseInventoryTransferRequest_AddNew2";
	String WarehouseInventoryTransferRequest_SetStatus = "WarehouseInventoryTransferRequest_SetStatus";
	String WarehouseInventoryTransferRequest_AddProduct_New = "WarehouseInventoryTransferRequest_AddProduct_New";
	String WarehouseInventoryTransferRequest_AddPallet = "WarehouseInventoryTransferRequest_AddPallet";
	String WarehouseInventoryTransferRequest_PickPallet = "WarehouseInventoryTransferRequest_PickPallet";
	String WarehouseInventoryTransferRequest_PickProduct = "WarehouseInventoryTransferRequest_PickProduct";
	String WarehouseInventoryTransferRequest_PickProduct_WithPallet = "WarehouseInventoryTransferRequest_PickProduct_WithPallet";
	String WarehouseInventoryTransferRequest_ReceivePallet = "WarehouseInventoryTransferRequest_ReceivePallet";
	String ProductWarehouseBin_Get = "ProductWarehouseBin_Get";
	String ProductWarehouseBin_All_ByBinName = "ProductWarehouseBin_All_ByBinName";
	String WarehouseBin_GetBinsWithAvailQty = "WarehouseBin_GetBinsWithAvailQty";
	/**
	 * The warehouse-level SKU-to-SKU literal and the by-name bin literal below both end in _2. The
	 * grading work-order variant after them has no digit.
	 */
	String Warehouse_SKU2SKUTransfer_2 = "Warehouse_SKU2SKUTransfer_2";
	String WarehouseBin_SKU2SKUTransferByName_2 = "WarehouseBin_SKU2SKUTransferByName_2";
	String WarehouseBin_SKU2SKUTransferGradingWorkOrder = "WarehouseBin_SKU2SKUTransferGradingWorkOrder";
	/**
	 * The bin-suggestion literals build on one stem: plain, then _WithFilters, then
	 * _WithFilters_WithMax. Each is its own string value.
	 */
	String WarehouseBin_GetBinSuggestions = "WarehouseBin_GetBinSuggestions";
	String WarehouseBin_GetBinSuggestions_WithFilters = "WarehouseBin_GetBinSuggestions_WithFilters";
	String WarehouseBin_GetBinSuggestions_WithFilters_WithMax = "WarehouseBin_GetBinSuggestions_WithFilters_WithMax";
	String WarehouseBinProduct_AddByName = "WarehouseBinProduct_AddByName";
	String WarehouseBin_TransferByName = "WarehouseBin_TransferByName";
	String ProductKit_AddKitItem_New = "ProductKit_AddKitItem_New";
	String ProductKit_RemoveKitItem = "ProductKit_RemoveKitItem";
	String Products_GetCaseQty = "Products_GetCaseQty";
	String Product_UpdateIsExpirable = "Product_UpdateIsExpirable";
	String Product_UpdateRequireSerialNumberScanWhileShipping = "Product_UpdateRequireSerialNumberScanWhileShipping";
	String Product_AddManualSerial_New = "Product_AddManualSerial_New";
	String Product_GenerateITF14 = "Product_GenerateITF14";
	String Product_GenerateProductID = "Product_GenerateProductID";
	String GetExpirableComponents = "GetExpirableComponents";
	String KitAssemblyPrepSession_GetByAWDOrderID = "KitAssemblyPrepSession_GetByAWDOrderID";
	String KitAssemblyPrepSession_GetByFBAShipmentID = "KitAssemblyPrepSession_GetByFBAShipmentID";
	String KitAssemblyPrepSession_GetByWFSShipmentID = "KitAssemblyPrepSession_GetByWFSShipmentID";
	String KitAssemblyPrepSession_Create2 = "KitAssemblyPrepSession_Create2";
	String KitAssemblyPrepSession_Cancel = "KitAssemblyPrepSession_Cancel";
	String KitAssemblyPrepSession_Assemble = "KitAssemblyPrepSession_Assemble";
	/**
	 * Assemble, Assemble2 and Assemble_WithSerials are three separate session literals next to
	 * each other. The suffix alone tells them apart.
	 */
	String KitAssemblyPrepSession_Assemble2 = "KitAssemblyPrepSession_Assemble2";
	String KitAssemblyPrepSession_Assemble_WithSerials = "KitAssemblyPrepSession_Assemble_WithSerials";
	String KitAssemblyPrepSession_GetActive = "KitAssemblyPrepSession_GetActive";
	String KitAssemblyPrepSession_GetAll = "KitAssemblyPrepSession_GetAll";
	String KitAssemblyPrepSession_GetDetails = "KitAssemblyPrepSession_GetDetails";
	String KitAssemblyPrepSession_GetKitSerials = "KitAssemblyPrepSession_GetKitSerials";
	String KitAssemblyPrepSession_GetWorkOrder_PickByComponent = "KitAssemblyPrepSession_GetWorkOrder_PickByComponent";
	String KitAssemblyPrepSession_GetWorkOrder_WithFilters = "KitAssemblyPrepSession_GetWorkOrder_WithFilters";
	String KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList = "KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList";
	String KitAssemblyPrep_GetActiveAssembly = "KitAssemblyPrep_GetActiveAssembly";
	String KitAssemblyWorkOrdersGetAll = "KitAssemblyWorkOrdersGetAll";
	String KitAssemblyWorkOrdersGetAllByTitle = "KitAssemblyWorkOrdersGetAllByTitle";
	String KitAssemblyPrepItem_PickProduct = "KitAssemblyPrepItem_PickProduct";
	String KitAssemblyPrepItem_PickProduct_WithReplacement = "KitAssemblyPrepItem_PickProduct_WithReplacement";
	String KitAssemblyPrepBulkItem_PickProduct = "KitAssemblyPrepBulkItem_PickProduct";
	String GetKitAssemblyPrepItems = "GetKitAssemblyPrepItems";
	String ProductProblem_ListAll = "ProductProblem_ListAll";
	String RMANoteTagSubType_Delete = "RMANoteTagSubType_Delete";
	String RMANoteTagSubType_Create = "RMANoteTagSubType_Create";
	String GetBasicProductInfo = "GetBasicProductInfo";
	String GetBasicProductInfoForWarehouseForSerialNumber = "GetBasicProductInfoForWarehouseForSerialNumber";
	String GetBasicProductInfo_FilterWarehouse = "GetBasicProductInfo_FilterWarehouse";
	String GetBundleItemsSortBySequence_WithoutCache_ForWarehouse = "GetBundleItemsSortBySequence_WithoutCache_ForWarehouse";
	String GetRelatedBundles_Simple = "GetRelatedBundles_Simple";
	/**
	 * The Update and UpdateUndo literals, along with the two Get literals, share the
	 * Orders_ShippedVerified stem. Each ends differently and stays a separate value.
	 */
	String Orders_UpdateShippedVerified = "Orders_UpdateShippedVerified";
	String Orders_UpdateShippedVerifiedUndo = "Orders_UpdateShippedVerifiedUndo";
	String Orders_GetShippedVerified = "Orders_GetShippedVerified";
	String Orders_GetShippedVerifiedByOrderNumber = "Orders_GetShippedVerifiedByOrderNumber";
	String PutAwayList_Create = "PutAwayList_Create";
	String PutAwayListProduct_Add3 = "PutAwayListProduct_Add3";
	String PutAwayList_SetPending = "PutAwayList_SetPending";
	String Package_UpdateShippedVerifiedByTrackingNumber = "Package_UpdateShippedVerifiedByTrackingNumber";
	String Package_UpdateContainerShipVerifyStatus = "Package_UpdateContainerShipVerifyStatus";
	String Package_GetShippingCarrierFromTrackingNumber = "Package_GetShippingCarrierFromTrackingNumber";
	String ProductITF14_Create = "ProductITF14_Create";
	String ProductITF14_GetList = "ProductITF14_GetList";
	String ProductITF14_UpdateQty = "ProductITF14_UpdateQty";
	String ProductITF14_Delete_Multi = "ProductITF14_Delete_Multi";
	String PickList_PickAndTransfer_Bulk_ByName = "PickList_PickAndTransfer_Bulk_ByName";
	String PickList_GetDetails_WithFilters_KitBased_PageTwo_New5 = "PickList_GetDetails_WithFilters_KitBased_PageTwo_New5";
	/**
	 * Both kit-based literals here start with the same stem. They differ after it, in PageTwo_New5
	 * versus WithSQLPagination.
	 */
	String PickList_GetDetails_WithFilters_KitBased_WithSQLPagination = "PickList_GetDetails_WithFilters_KitBased_WithSQLPagination";
	String GenerateRandomSerials = "GenerateRandomSerials";
	String Purchase_GenerateRandomSerials = "Purchase_GenerateRandomSerials";
	String Purchase_AddNewDocument = "Purchase_AddNewDocument";
	String GetRepairInfo = "GetRepairInfo";
	String GetRepairWorkOrder = "GetRepairWorkOrder";
	/**
	 * Six ProductKit_ literals from here mix numeric and word suffixes: New_4, New3,
	 * BySerialNumber, BySerialNumber_2 and BySerialNumber_Basic. Each is kept exactly as written.
	 */
	String ProductKit_Assemble_New_4 = "ProductKit_Assemble_New_4";
	String ProductKit_Disassemble = "ProductKit_Disassemble";
	String ProductKit_Disassemble_BySerialNumber = "ProductKit_Disassemble_BySerialNumber";
	String ProductKit_Disassemble_BySerialNumber_2 = "ProductKit_Disassemble_BySerialNumber_2";
	String ProductKit_Disassemble_New3 = "ProductKit_Disassemble_New3";
	String ProductKit_Disassemble_BySerialNumber_Basic = "ProductKit_Disassemble_BySerialNumber_Basic";
	/**
	 * The field is GetProductCustomColumns_New, but its literal is
	 * LoadProductsWithCustomColumns_WithDataTypes, which shares no words with the name. Callers
	 * reading this field get the literal.
	 */
	String GetProductCustomColumns_New = "LoadProductsWithCustomColumns_WithDataTypes";
	/**
	 * The field UpdateCustomColumn holds the literal Product_UpdateCustomColumnValue, which adds a
	 * Product_ prefix and a Value suffix.
	 */
	String UpdateCustomColumn = "Product_UpdateCustomColumnValue";
	String ReceivingContainer_ReceiveProduct2 = "ReceivingContainer_ReceiveProduct2";
	String GetPurchaseOrderInfo2 = "GetPurchaseOrderInfo2";
	String GetPurchaseOrderInfo_WithPagination_andFilters = "GetPurchaseOrderInfo_WithPagination_andFilters";
	String GetPurchaseOrderInfosSummary_New = "GetPurchaseOrderInfosSummary_New";
	String GetPurchaseOrderInfosSummary_ByTrackingNumber = "GetPurchaseOrderInfosSummary_ByTrackingNumber";
	String GetPurchaseOrderInfosSummary_ByPODescription = "GetPurchaseOrderInfosSummary_ByPODescription";
	String GetPurchaseOrderInfosSummary_ByVendorInvoiceNumber = "GetPurchaseOrderInfosSummary_ByVendorInvoiceNumber";
	String POContainer_GetAll = "POContainer_GetAll";
	String POContainer_GetAllForPOID = "POContainer_GetAllForPOID";
	String POContainer_GetAll_ByContainerName = "POContainer_GetAll_ByContainerName";
	String WarehouseBin_Lookup_ByName = "WarehouseBin_Lookup_ByName";
	String SendPOReceivedEmailByReceivedItemsForContainer = "SendPOReceivedEmailByReceivedItemsForContainer";
	String WITR_AddNewDocument_2 = "WITR_AddNewDocument_2";
	String WITR_AddNewDocument_WithProductIdentifier = "WITR_AddNewDocument_WithProductIdentifier";
	/**
	 * FBA_InboundShipmentList_New and _New2 differ only in the trailing digit. Both stay declared,
	 * each as a separate string.
	 */
	String FBA_InboundShipmentList_New = "FBA_InboundShipmentList_New";
	String FBA_InboundShipmentList_New2 = "FBA_InboundShipmentList_New2";
	String FBA_InboundShipmentGetDetails_New = "FBA_InboundShipmentGetDetails_New";
	String FBA_InboundShipment_CreatePackageBox2 = "FBA_InboundShipment_CreatePackageBox2";
	String FBA_InboundShipment_GetBoxContent = "FBA_InboundShipment_GetBoxContent";
	String FBA_InboundShipment_GetPackageDetails = "FBA_InboundShipment_GetPackageDetails";
	String FBA_InboundShipment_GetPackages = "FBA_InboundShipment_GetPackages";
	String FBA_InboundShipment_GetPackages_ToManage = "FBA_InboundShipment_GetPackages_ToManage";
	String FBA_InboundShipment_GetPackingGroups_ToManage = "FBA_InboundShipment_GetPackingGroups_ToManage";
	String FBA_InboundShipment_UpdateBox = "FBA_InboundShipment_UpdateBox";
	String FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID = "FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID";
	String FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs = "FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs";
	String FBA_InboundShipment_GetBoxAndPalletDetails = "FBA_InboundShipment_GetBoxAndPalletDetails";
	String FBA_InboundShipment_GetBoxAndPalletDetails_ByAmazonShipmentID = "FBA_InboundShipment_GetBoxAndPalletDetails_ByAmazonShipmentID";
	String FBA_InboundShipment_GetBoxLabelForCasesPicked = "FBA_InboundShipment_GetBoxLabelForCasesPicked";
	String FBA_InboundShipment_DeletePackageBox = "FBA_InboundShipment_DeletePackageBox";
	/**
	 * The duplicate-box literal for this prefix ends in 2. The WFS duplicate-box literal further
	 * down has no digit, so the two prefixes differ here too.
	 */
	String FBA_InboundShipment_DuplicatePackageBox2 = "FBA_InboundShipment_DuplicatePackageBox2";
	String FBA_InboundShipment_UpdatePackageBoxQty = "FBA_InboundShipment_UpdatePackageBoxQty";
	String FBA_InboundShipment_PickProduct_ByBinName_WithResponse = "FBA_InboundShipment_PickProduct_ByBinName_WithResponse";
	String FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate = "FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate";
	String FBA_InboundShipment_GetBoxItems = "FBA_InboundShipment_GetBoxItems";
	String FBA_InboundShipment_GetPickList2 = "FBA_InboundShipment_GetPickList2";
	String FBA_InboundShipment_GetPickList_ByTrackingNumber = "FBA_InboundShipment_GetPickList_ByTrackingNumber";
	String FBA_InboundShipment_GetPickList_ByAmazonShipmentID = "FBA_InboundShipment_GetPickList_ByAmazonShipmentID";
	String FBA_InboundShipment_GetBoxes_ByProductID = "FBA_InboundShipment_GetBoxes_ByProductID";
	String FBA_InboundShipment_MarkPickedAndTransfered_ByBinName = "FBA_InboundShipment_MarkPickedAndTransfered_ByBinName";
	String FBA_InboundShipment_GetBoxContent_PackingGroup = "FBA_InboundShipment_GetBoxContent_PackingGroup";
	String FBA_InboundShipment_GetBoxDetails_PackingGroup = "FBA_InboundShipment_GetBoxDetails_PackingGroup";
	String FBA_InboundShipment_GetBoxContent_Global = "FBA_InboundShipment_GetBoxContent_Global";
	String FBA_InboundShipment_GetBoxContentWithBoxNumAndAmazonShipmentID = "FBA_InboundShipment_GetBoxContentWithBoxNumAndAmazonShipmentID";
	String OneWayTransfer_Create = "OneWayTransfer_Create";
	String OneWayTransfer_AddProductToRequest = "OneWayTransfer_AddProductToRequest";
	String OneWayTransfer_ListAll = "OneWayTransfer_ListAll";
	String OneWayTransfer_GetDetails = "OneWayTransfer_GetDetails";
	String OneWayTransfer_TransferProducts = "OneWayTransfer_TransferProducts";
	String WarehouseInventoryTransferRequestDetail_ForFBARemoval2 = "WarehouseInventoryTransferRequestDetail_ForFBARemoval2";
	String WarehouseInventoryTransferRequestDetail_ByFBAShipmentID_2 = "WarehouseInventoryTransferRequestDetail_ByFBAShipmentID_2";
	String WarehouseInventoryTransferRequestDetail_ByFBATracking_2 = "WarehouseInventoryTransferRequestDetail_ByFBATracking_2";
	String PickList_OrderBased_Order_GetProducts3 = "PickList_OrderBased_Order_GetProducts3";
	String PickList_OrderBased_Order_GetProducts_With_ShipVerify = "PickList_OrderBased_Order_GetProducts_With_ShipVerify";
	String PickList_GetValidSerials = "PickList_GetValidSerials";
	String PickList_Product_GetOrders_WithFilters = "PickList_Product_GetOrders_WithFilters";
	String PickList_Product_OrderData_Item_GetList_OrderItem_And_BundleItem_New = "PickList_Product_OrderData_Item_GetList_OrderItem_And_BundleItem_New";
	String PickList_Product_OrderData_Item_GetList_ToPrint = "PickList_Product_OrderData_Item_GetList_ToPrint";
	String PickList_Product_OrderData_Item_GetList_ToPrint_ForKit = "PickList_Product_OrderData_Item_GetList_ToPrint_ForKit";
	String PickLists_GetList_ByPicklistName = "PickLists_GetList_ByPicklistName";
	String PickLists_GetList_New = "PickLists_GetList_New";
	String WorkOrder_BulkTransfer = "WorkOrder_BulkTransfer";
	/**
	 * The field name says WFS_InboundShipment_GetPicklist, but the literal is
	 * WFS_Shipment_GetPickList. It leaves out Inbound and writes PickList with a capital L. The
	 * other WFS_InboundShipment_ literals keep the full prefix.
	 */
	String WFS_InboundShipment_GetPicklist = "WFS_Shipment_GetPickList";
	String WarehouseBin_Transfer = "WarehouseBin_Transfer";
	String WarehouseBin_PalletTransfer = "WarehouseBin_PalletTransfer";
	String ShipVerify_Begin_FromTracking = "ShipVerify_Begin_FromTracking";
	String ShipVerify_Update_ByTracking = "ShipVerify_Update_ByTracking";
	String WFS_InboundShipment_DuplicatePackageBox = "WFS_InboundShipment_DuplicatePackageBox";
	String GetProductDetailsBySerial = "GetProductDetailsBySerial";
	String GetProductInfoBySerial = "GetProductInfoBySerial";
	String WFS_InboundShipment_PickProduct_ByBinName = "WFS_InboundShipment_PickProduct_ByBinName";
	String WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate = "WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate";
	String WarehouseInventoryTransferRequestList_ForFBARemoval = "WarehouseInventoryTransferRequestList_ForFBARemoval";
	String WarehouseInventoryTransferRequestList_ForWFSRemoval = "WarehouseInventoryTransferRequestList_ForWFSRemoval";
	String OrderBasedPicklist_PickEntireBin = "OrderBasedPicklist_PickEntireBin";
	String OrderBasedPicklist_PickPallet = "OrderBasedPicklist_PickPallet";
	String ShipVerify_Begin_FromOrder = "ShipVerify_Begin_FromOrder";
	String ShipVerify_Update_ByOrderWithSerials = "ShipVerify_Update_ByOrderWithSerials";
	String ShipVerifyContainerDeleteOrder = "ShipVerifyContainerDeleteOrder";
	String PutAwayList_PutAwayPallet = "PutAwayList_PutAwayPallet";
	/**
	 * The FromTracking and ClearAndReset literals appear here for an Order prefix and below for a
	 * Package prefix. The middle word is the only difference between each pair.
	 */
	String PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking = "PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking";
	String PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset = "PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset";
	String PickList_Package_Pick_ForTracking_And_ShipVerify_WithSerials = "PickList_Package_Pick_ForTracking_And_ShipVerify_WithSerials";
	String PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset = "PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset";
	String PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking = "PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking";
	/**
	 * The literal ends in _New2 after WithStrictFilters. It is a separate value from
	 * PurchaseItemReceiveSerial_GetInfo above.
	 */
	String PurchaseItemReceiveSerial_All_WithStrictFilters_New2 = "PurchaseItemReceiveSerial_All_WithStrictFilters_New2";
	
	/**
	 * The WarehouseBin_CycleCount_ literals from here share one prefix. GetListWithFilters2 and
	 * GetItems2 carry digits, while the rest do not.
	 */
	String WarehouseBin_CycleCount_IdentifyScan = "WarehouseBin_CycleCount_IdentifyScan";
	/**
	 * WarehouseBin_SetQty has no ByName part, unlike WarehouseBin_SetQtyByName above, so the two
	 * fields hold different strings.
	 */
	String WarehouseBin_SetQty = "WarehouseBin_SetQty";
	String WarehouseBin_CycleCount_GetSuggestions = "WarehouseBin_CycleCount_GetSuggestions";
	String WarehouseBin_CycleCount_GetSuggestions_With_View = "WarehouseBin_CycleCount_GetSuggestions_With_View";
	String WarehouseBin_CycleCount_GetListWithFilters2 = "WarehouseBin_CycleCount_GetListWithFilters2";
	String WarehouseBin_CycleCount_GetPending = "WarehouseBin_CycleCount_GetPending";
	String WarehouseBin_CycleCount_CommitChanges = "WarehouseBin_CycleCount_CommitChanges";
	String WarehouseBin_CycleCount_GetItems2 = "WarehouseBin_CycleCount_GetItems2";
	String WarehouseBin_CycleCount_Cancel = "WarehouseBin_CycleCount_Cancel";
	String WarehouseBin_CycleCount_ReverseAudit = "WarehouseBin_CycleCount_ReverseAudit";
	/**
	 * The literal ends in _AllowEmptyAudit, and no shorter GenerateAudit literal is declared here.
	 */
	String WarehouseBin_CycleCount_GenerateAudit_AllowEmptyAudit = "WarehouseBin_CycleCount_GenerateAudit_AllowEmptyAudit";
	String WarehouseBin_CycleCount_GetAudit = "WarehouseBin_CycleCount_GetAudit";

}

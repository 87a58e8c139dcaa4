package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.App;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskPickList;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskReceivingPO;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.ConfirmProgressDataItemListDialogView;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.enums.PutAwayItemStatus;
import com.mobile.skustack.enums.RMAEnums;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListStatus;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.enums.filters.AssembledFilter;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseNote;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.models.products.onewaytransfer.OneWayTransferRequestProduct;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.putawaylist.PutAwayItemsStatusFilter;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.observer.AsyncTaskQueueObservable;
import com.mobile.skustack.observer.AsyncTaskQueueObserver;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ArrayUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Encryptor;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.utils.builders.StringDelimBuilder;
import com.mobile.skustack.webservice.ClearCache;
import com.mobile.skustack.webservice.GetClientID;
import com.mobile.skustack.webservice.GetTeamName;
import com.mobile.skustack.webservice.TestLogin;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.awd.GetAWDInboundOrderPicklist;
import com.mobile.skustack.webservice.awd.ListAWDInboundOrders;
import com.mobile.skustack.webservice.awd.PickAWDInboundOrderItem;
import com.mobile.skustack.webservice.bin.ProductWarehouseBin_BulkTransfer;
import com.mobile.skustack.webservice.bin.WarehouseBinMovement_Get_ByBinName;
import com.mobile.skustack.webservice.bin.WarehouseBin_AllInBin_ByName;
import com.mobile.skustack.webservice.bin.WarehouseBin_CreateEmptyBin_WithCapacity;
import com.mobile.skustack.webservice.bin.WarehouseBin_CreateNew;
import com.mobile.skustack.webservice.bin.WarehouseBin_Lookup_ByName;
import com.mobile.skustack.webservice.bin.WarehouseBin_PalletTransfer;
import com.mobile.skustack.webservice.bin.WarehouseBin_SetDimens;
import com.mobile.skustack.webservice.bin.WarehouseBins_GetAll;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBinLotExpiry_ForBinName;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBin_Get;
import com.mobile.skustack.webservice.bin.product.ProductWarehouseBin_ListAll;
import com.mobile.skustack.webservice.bin.product.WarehouseBinProduct_AddByName;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_AdjustQty;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_GetBinSuggestions;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_GetBinSuggestions_WithFilters;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_SetQty;
import com.mobile.skustack.webservice.bin.product.WarehouseBin_Transfer;
import com.mobile.skustack.webservice.creditmemo.CreditMemoItem_PickProduct;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_Cancel;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_CommitChanges;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GenerateAudit;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetAudit;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetItems;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetListWithFilters;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetSuggestions;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetSuggestions_With_View;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_IdentifyScan;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_ReverseAudit;
import com.mobile.skustack.webservice.devices.RegisterSkustackDevice;
import com.mobile.skustack.webservice.fba.FBA_InboundShipmentGetDetails_New;
import com.mobile.skustack.webservice.fba.FBA_InboundShipmentList_New;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_CreatePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_DeletePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_DuplicatePackageBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxAndPalletDetails;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxContent;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxDetails_PackingGroup;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxLabelForCasesPicked;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetBoxes_ByProductID;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackageDetails;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackages;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackages_ToManage;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPackingGroups_ToManage;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_GetPickList;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_MarkPickedAndTransfered_ByBinName;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_PickPallet;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_PickProduct_ByBinName;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_SetQtyOrderedToQtyPicked;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdateBox;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdatePackageBoxQty;
import com.mobile.skustack.webservice.fba.FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate;
import com.mobile.skustack.webservice.fba.FbaInboundShipment_GetPalletPackagesToPick;
import com.mobile.skustack.webservice.fba.GetFBALabels_ForProductIdentifier;
import com.mobile.skustack.webservice.fba.GetPackageTypes;
import com.mobile.skustack.webservice.kit.GetExpirableComponents;
import com.mobile.skustack.webservice.kit.GetKitAssemblyPrepItems;
import com.mobile.skustack.webservice.kit.GetKitParentsForLotNumber;
import com.mobile.skustack.webservice.kit.GetLotNumbersForKitParentSKU;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepBulkItem_PickProduct;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepItem_PickProduct;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Assemble;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Cancel;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_Create;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetActive;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetAll;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetDetails;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetKitSerialForComponentSerial;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_GetKitSerials;
import com.mobile.skustack.webservice.kit.KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList;
import com.mobile.skustack.webservice.kit.KitAssemblyPrep_GetActiveAssembly;
import com.mobile.skustack.webservice.kit.KitDisAssembly_GetKitParentAndBins;
import com.mobile.skustack.webservice.kit.KitPrepare_GetKitDetails_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_PrepProduct_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_RemovePrepared_ForUser;
import com.mobile.skustack.webservice.kit.KitPrepare_UpdateQtyToAssemble_ReturnList;
import com.mobile.skustack.webservice.kit.ProductKit_AddKitItem;
import com.mobile.skustack.webservice.kit.ProductKit_Assemble_New;
import com.mobile.skustack.webservice.kit.ProductKit_CheckForKitParentLotNumber_AndDisassemble;
import com.mobile.skustack.webservice.kit.ProductKit_Disassemble;
import com.mobile.skustack.webservice.kit.ProductKit_RemoveKitItem;
import com.mobile.skustack.webservice.login.Authenticate_And_GetWarehouses;
import com.mobile.skustack.webservice.login.LoginSkustack;
import com.mobile.skustack.webservice.login.LogoutSkustack;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferAddProductToRequest;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferCreate;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferGetDetails;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferRequestProduct_Delete;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransferRequestProduct_ReverseTransfer;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransfer_ListAll;
import com.mobile.skustack.webservice.onewaytransfer.OneWayTransfer_TransferProducts;
import com.mobile.skustack.webservice.orders.DeleteOrderPackages;
import com.mobile.skustack.webservice.orders.GetEmployeesListForNotes;
import com.mobile.skustack.webservice.orders.GetOrderBySkuBloxBarcode;
import com.mobile.skustack.webservice.orders.GetOrderDetails;
import com.mobile.skustack.webservice.orders.GetPackagesForOrder;
import com.mobile.skustack.webservice.orders.HandleMarkingOfSkuBloxBoxAsEmptied;
import com.mobile.skustack.webservice.orders.ListAllForPackageID;
import com.mobile.skustack.webservice.orders.OrderNote_Delete_ById;
import com.mobile.skustack.webservice.orders.OrderPackageAdd;
import com.mobile.skustack.webservice.orders.OrderPackageDelete;
import com.mobile.skustack.webservice.orders.OrderPackage_Update;
import com.mobile.skustack.webservice.orders.Order_SetConfirmationLabelPrinted;
import com.mobile.skustack.webservice.orders.Order_UpdatePackageQty;
import com.mobile.skustack.webservice.orders.Orders_AddMerchantNote;
import com.mobile.skustack.webservice.orders.Orders_AddNewDocument_2;
import com.mobile.skustack.webservice.orders.Orders_GetOrderNotes;
import com.mobile.skustack.webservice.orders.Orders_UpdateNote;
import com.mobile.skustack.webservice.picklist.AutoPickForCrossDock;
import com.mobile.skustack.webservice.picklist.OrderBasedPicklistPickEntireBin;
import com.mobile.skustack.webservice.picklist.OrderBasedPicklist_PickPallet;
import com.mobile.skustack.webservice.picklist.PickListFilterPresets_SaveNew;
import com.mobile.skustack.webservice.picklist.PickListFilterPresets_UpdateValues;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_KitBased_PageTwo;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_KitBased_WithSQLPagination;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_OrderBased;
import com.mobile.skustack.webservice.picklist.PickList_GetDetails_WithFilters_ProductBased;
import com.mobile.skustack.webservice.picklist.PickList_GetOrderIDs;
import com.mobile.skustack.webservice.picklist.PickList_GetValidSerials;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_ChannelOrderNumber;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset;
import com.mobile.skustack.webservice.picklist.PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking;
import com.mobile.skustack.webservice.picklist.PickList_Package_Pick_ForTracking_And_ShipVerify;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName_Chain;
import com.mobile.skustack.webservice.picklist.PickList_Pick_ForTracking_And_ShipVerify;
import com.mobile.skustack.webservice.picklist.PickList_Product_GetOrders_WithFilters;
import com.mobile.skustack.webservice.picklist.PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem;
import com.mobile.skustack.webservice.picklist.PickList_Product_OrderData_Item_GetList_ToPrint;
import com.mobile.skustack.webservice.picklist.PickLists_GetList;
import com.mobile.skustack.webservice.picklist.Picklist_FindScannedReplacement;
import com.mobile.skustack.webservice.picklist.Validate_PickList;
import com.mobile.skustack.webservice.po.GenerateRandomSerials;
import com.mobile.skustack.webservice.po.GetPOContainerItems;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfo;
import com.mobile.skustack.webservice.po.GetPurchaseOrderInfosSummary_New;
import com.mobile.skustack.webservice.po.GetReceivingContainerInfo;
import com.mobile.skustack.webservice.po.ListAllVendors;
import com.mobile.skustack.webservice.po.POContainer_GetAll;
import com.mobile.skustack.webservice.po.POContainer_GetAllForPOID;
import com.mobile.skustack.webservice.po.PurchaseItemReceive_AddNew3;
import com.mobile.skustack.webservice.po.PurchaseItemReceive_Pallet;
import com.mobile.skustack.webservice.po.PurchaseItem_DeleteSerials;
import com.mobile.skustack.webservice.po.PurchaseItem_SerialNumbersNew_SaveMultiple;
import com.mobile.skustack.webservice.po.PurchaseNote_Add;
import com.mobile.skustack.webservice.po.PurchaseNote_GetAll;
import com.mobile.skustack.webservice.po.Purchase_AddNewDocument;
import com.mobile.skustack.webservice.po.Purchase_GenerateRandomSerials;
import com.mobile.skustack.webservice.po.Purchase_Note_Update;
import com.mobile.skustack.webservice.po.Purchase_Notes_Delete_ById;
import com.mobile.skustack.webservice.po.ReceivingContainer_ReceiveProduct;
import com.mobile.skustack.webservice.po.SendPOReceivedEmail;
import com.mobile.skustack.webservice.po.SendPOReceivedEmailForContainer;
import com.mobile.skustack.webservice.po.WarehouseLot_Create;
import com.mobile.skustack.webservice.po.WarehouseLot_Delete;
import com.mobile.skustack.webservice.po.WarehouseLot_GetAllForPO;
import com.mobile.skustack.webservice.product.BuildPallet;
import com.mobile.skustack.webservice.product.CreateProductSimple_WithType;
import com.mobile.skustack.webservice.product.DeletePallet;
import com.mobile.skustack.webservice.product.GenerateITF14;
import com.mobile.skustack.webservice.product.GeneratePalletReference;
import com.mobile.skustack.webservice.product.GenerateSku;
import com.mobile.skustack.webservice.product.GetBasicProductInfo;
import com.mobile.skustack.webservice.product.GetBasicProductInfoBySerial;
import com.mobile.skustack.webservice.product.GetBasicProductInfoWithBinSuggestions;
import com.mobile.skustack.webservice.product.GetPalletDetails;
import com.mobile.skustack.webservice.product.GetProductDetails;
import com.mobile.skustack.webservice.product.GetReplacementProducts;
import com.mobile.skustack.webservice.product.PalletItem_Add;
import com.mobile.skustack.webservice.product.PalletItem_UpdateQty;
import com.mobile.skustack.webservice.product.ProductITF14_Create;
import com.mobile.skustack.webservice.product.ProductITF14_Delete_Multi;
import com.mobile.skustack.webservice.product.ProductITF14_GetList;
import com.mobile.skustack.webservice.product.ProductITF14_UpdateQty;
import com.mobile.skustack.webservice.product.ProductIdentifier_GetSku;
import com.mobile.skustack.webservice.product.Product_AddManualSerial;
import com.mobile.skustack.webservice.product.Products_GetCaseQty;
import com.mobile.skustack.webservice.product.Products_GetInformation;
import com.mobile.skustack.webservice.product.PurchaseItemReceiveSerial_GetInfo;
import com.mobile.skustack.webservice.product.SKU2SKUTransferGradingWorkOrder;
import com.mobile.skustack.webservice.product.SearchPallet;
import com.mobile.skustack.webservice.product.WarehouseBin_SKU2SKUTransferByName;
import com.mobile.skustack.webservice.product.Warehouse_SKU2SKUTransfer;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagTypeColor_SetColor;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagType_Create;
import com.mobile.skustack.webservice.product.flag.ProductProblemFlagType_Delete;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Add;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Fix;
import com.mobile.skustack.webservice.product.flag.ProductProblem_Get;
import com.mobile.skustack.webservice.product.flag.ProductProblem_GetAll;
import com.mobile.skustack.webservice.product.flag.ProductProblem_ListAll;
import com.mobile.skustack.webservice.product.images.AddWarehouseImage;
import com.mobile.skustack.webservice.product.images.GetAllProductImages;
import com.mobile.skustack.webservice.product.images.WarehouseImage_Delete;
import com.mobile.skustack.webservice.product.images.WarehouseImage_SetPrimary;
import com.mobile.skustack.webservice.product.info.AddProductAlias_RefreshCache;
import com.mobile.skustack.webservice.product.info.DeleteProductAlias_RefreshCache;
import com.mobile.skustack.webservice.product.info.GetBundleItemsSortBySequence;
import com.mobile.skustack.webservice.product.info.GetProductAliases;
import com.mobile.skustack.webservice.product.info.GetProductCustomColumns_New;
import com.mobile.skustack.webservice.product.info.GetProductsFromNameOrManufacturerSKU;
import com.mobile.skustack.webservice.product.info.ListProductType;
import com.mobile.skustack.webservice.product.info.ProductNotes_Add;
import com.mobile.skustack.webservice.product.info.ProductNotes_Delete_By_ID;
import com.mobile.skustack.webservice.product.info.ProductNotes_List;
import com.mobile.skustack.webservice.product.info.ProductNotes_Update;
import com.mobile.skustack.webservice.product.info.ProductWarehouseBinLotExpiry_ForProduct;
import com.mobile.skustack.webservice.product.info.Product_UpdateIsExpirable;
import com.mobile.skustack.webservice.product.info.Product_UpdateRequireSerialNumberScanWhileShipping;
import com.mobile.skustack.webservice.product.info.Products_SetInformation;
import com.mobile.skustack.webservice.product.info.PurchaseItemReceiveSerial_All;
import com.mobile.skustack.webservice.product.info.UpdateCustomColumnNew;
import com.mobile.skustack.webservice.product.info.UpdateProductReplacement_RefreshCache;
import com.mobile.skustack.webservice.product.info.UpdateProductShadow_RefreshCache;
import com.mobile.skustack.webservice.product.info.UpdateProductShortInfo;
import com.mobile.skustack.webservice.putaway.PutAwayListProduct_Add;
import com.mobile.skustack.webservice.putaway.PutAwayListProduct_UpdateQtyToPutAway;
import com.mobile.skustack.webservice.putaway.PutAwayList_Create;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetAllLists;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetDetails;
import com.mobile.skustack.webservice.putaway.PutAwayList_GetProductBySerial;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAwayPallet;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAway_AndTransfer;
import com.mobile.skustack.webservice.putaway.PutAwayList_PutAway_AndTransfer_BulkRemaining;
import com.mobile.skustack.webservice.putaway.PutAwayList_SetPending;
import com.mobile.skustack.webservice.putaway.PutAwayList_SetStatus_AndReturnList;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;
import com.mobile.skustack.webservice.restock.RestockListProduct_Pick;
import com.mobile.skustack.webservice.restock.RestockListProduct_PutAway;
import com.mobile.skustack.webservice.restock.RestockList_Generate;
import com.mobile.skustack.webservice.restock.RestockList_GetDetails;
import com.mobile.skustack.webservice.restock.RestockList_ListAll;
import com.mobile.skustack.webservice.rma.RMAGetDetails;
import com.mobile.skustack.webservice.rma.RMAItem_GetUntested;
import com.mobile.skustack.webservice.rma.RMANoteTagSubType_Create;
import com.mobile.skustack.webservice.rma.RMANoteTagSubType_Delete;
import com.mobile.skustack.webservice.rma.RMA_AddNote;
import com.mobile.skustack.webservice.rma.RMA_GetNotes;
import com.mobile.skustack.webservice.rma.RMA_List_New;
import com.mobile.skustack.webservice.rma.RMA_Notes_Delete_ById;
import com.mobile.skustack.webservice.rma.RMA_Notes_Update;
import com.mobile.skustack.webservice.rma.RMA_Notes_Update_ById;
import com.mobile.skustack.webservice.rma.RMA_OrderReturnReleaseReserved;
import com.mobile.skustack.webservice.rma.RMA_ReceiveItem;
import com.mobile.skustack.webservice.shipverify.AddShippingContainer;
import com.mobile.skustack.webservice.shipverify.GetAllShippingContainers;
import com.mobile.skustack.webservice.shipverify.GetShippingCarriers;
import com.mobile.skustack.webservice.shipverify.GetShippingContainer;
import com.mobile.skustack.webservice.shipverify.GetShippingContainers_PickupNumber;
import com.mobile.skustack.webservice.shipverify.MarkShippingContainerPickedup;
import com.mobile.skustack.webservice.shipverify.MarkShippingContainerPickedupByPickupNumber;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippedVerified;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippedVerifiedByOrderNumber;
import com.mobile.skustack.webservice.shipverify.Orders_GetShippingCarrierFromTrackingNumber;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateContainerShipVerifyStatus;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateShippedVerified;
import com.mobile.skustack.webservice.shipverify.Orders_UpdateShippedVerifiedUndo;
import com.mobile.skustack.webservice.shipverify.Package_UpdateShippedVerifiedByTrackingNumber;
import com.mobile.skustack.webservice.shipverify.ShipVerifyContainerDeleteOrder;
import com.mobile.skustack.webservice.shipverify.ShipVerify_Begin;
import com.mobile.skustack.webservice.shipverify.ShipVerify_Update;
import com.mobile.skustack.webservice.shipverify.UpdateShippingContainerStatus;
import com.mobile.skustack.webservice.user.GetCurrentUserInfoForLogin;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentInfo;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentItems;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentList;
import com.mobile.skustack.webservice.vendorCentral.GetVendorCentralShipmentsByName;
import com.mobile.skustack.webservice.vendorCentral.VendorCentral_PickProduct;
import com.mobile.skustack.webservice.warehouse.GetWarehouseEventsHistory;
import com.mobile.skustack.webservice.warehouse.GetWarehouseLots;
import com.mobile.skustack.webservice.warehouse.LogWarehouseEvent;
import com.mobile.skustack.webservice.warehouse.product.ProductWarehouse_AdjustQty;
import com.mobile.skustack.webservice.warehouse.product.ProductWarehouse_SetPhysical;
import com.mobile.skustack.webservice.warehouse.transfers.WITRNotes_Delete_By_ID;
import com.mobile.skustack.webservice.warehouse.transfers.WITRNotes_Update;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_AddNewDocument;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_AddNote;
import com.mobile.skustack.webservice.warehouse.transfers.WITR_GetNotes;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequestDetail;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequestList_New;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddNew;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddPallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_AddProduct_New;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_PickPallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_PickProduct;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ReceivePallet;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ReceiveProduct;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_SetStatus;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_ShipProducts;
import com.mobile.skustack.webservice.warehouse.transfers.WarehouseInventoryTransferRequest_UpdateProductQty;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipmentList_New;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_CreatePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_DeletePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_DuplicatePackageBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetBoxContent;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetBoxDetails;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPackageDetails;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPackages_ToManage;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_GetPicklist;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_PickProduct_ByBinName;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdateBox;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdatePackageBoxQty;
import com.mobile.skustack.webservice.wfs.WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate;
import com.mobile.skustack.webservice.workorder.GetRepairInfo;
import com.mobile.skustack.webservice.workorder.GetRepairWorkOrder;
import com.mobile.skustack.webservice.workorder.RepairWorkOrder_AddRepairInstruction;
import com.mobile.skustack.webservice.workorder.RepairWorkOrder_EditRepairInstruction;
import com.mobile.skustack.webservice.workorder.SetWarehouseBin_WorkOrder;
import com.mobile.skustack.webservice.workorder.WorkOrderProduct_Create;
import com.mobile.skustack.webservice.workorder.WorkOrderProduct_SetTotalQuantity;
import com.mobile.skustack.webservice.workorder.WorkOrder_BulkTransfer;
import com.mobile.skustack.webservice.workorder.WorkOrder_Create;
import com.mobile.skustack.webservice.workorder.WorkOrder_PickPallet;
import com.mobile.skustack.webservice.workorder.WorkOrder_Transfer;
import com.mobile.skustack.webservice.workorder.WorkOrder_TransferAndGrade;
import com.mobile.skustack.webservice.workorder.kit.KitAssemblyWorkOrdersGetAll;
import com.mobile.skustack.webservice.workorder.kit.KitAssemblyWorkOrdersGetAllByTitle;
import com.mobile.skustack.webservice.workorder.kit.KitAssembly_GetWorkOrder;
import com.mobile.skustack.webservice.workorder.kit.KitAssembly_GetWorkOrder_PickByComponent;
import com.mobile.skustack.webservice.workorder.kit.WorkOrderKits_DisassembleWithLots;
import com.mobile.skustack.webservice.workorder.kit.WorkOrder_Disassemble;
import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that each build one request's key/value map and hand a WebService to
 * makeSCServicesCall. Every method records its own parameter types and arguments with
 * setRetryWebServiceData before doing anything else, so the request can be issued again with the
 * same inputs.
 *
 * Static helpers that build and dispatch FBA and WFS inbound shipment, box, package and order web service calls.
 *
 * Static entry points that build the request map for one web service, record retry data, and hand
 * the service to the matching call method. Most methods that need a warehouse return without
 * sending anything when the current user's warehouse does not validate.
 *
 * This Class contains only static methods that deal with calling Web Services.
 *
 * <p/>
 * Helper class for calling {@link WebService}
 * objects.
 *
 * Static entry points that each record their own arguments for a retry, build the SOAP parameter
 * map for one web method and hand the service to makeSCServicesCall.
 *
 * Static helper methods that build and dispatch web service calls for product problems, bins,
 * warehouse lots, custom columns, and purchase/credit memo lookups.
 *
 * Static entry points for the web service calls. Each public call first records its own arguments
 * with setRetryWebServiceData, then builds the request properties and a post-processing map, and
 * hands a WebService to makeSCServicesCall or makePOServicesCall.
 *
 * Helper for calling web services. Each call builds a map of the parameters
 * passed to the web method as well as an additional map of extra data that the
 * web service may need to perform properly.
 *
 * Static helpers that build the parameters of web service calls, record them for retries and send them.
 */
public class WebServiceCaller {

    /**
     * Routes through the shared helper's SC endpoint. Each overload here only logs and forwards,
     * so the chosen overload decides which helper variant runs.
     */
    private static void makeSCServicesCall(Context context, WebService webService) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService);
    }

    private static void makeSCServicesCall(Context context, WebService webService, boolean displayLoadingDialog) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, displayLoadingDialog);
    }

    private static void makeSCServicesCall(Context context, WebService webService, String username, String password, boolean displayLoadingDialog) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, username, password, displayLoadingDialog);
    }

    /**
     * Extra arguments are passed on as given. This class never reads or checks them.
     */
    private static void makeSCServicesCall(Context context, WebService webService, Object... additionalArgs) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makeSCServicesCall");

        WebServiceHelper.getInstance().makeSCServicesCall(context, webService, additionalArgs);
    }

    /**
     * Same as the SC wrappers, but goes to the helper's PO service path. Credit memo picking is
     * the caller that uses it.
     */
    private static void makePOServicesCall(Context context, WebService webService) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makePOServicesCall");

        WebServiceHelper.getInstance().makePOServicesCall(context, webService);
    }

    private static void makePOServicesCall(Context context, WebService webService, Object... additionalArgs) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller.makePOServicesCall");

        WebServiceHelper.getInstance().makePOServicesCall(context, webService, additionalArgs);
    }

    /* ********* Login API Calls ********* */
    public static void testLogin(Activity activity, String username, String password) {
        // The empty anonymous subclass is declared inside this method, so its class records this
        // method as its enclosing method. The Class array and Object array list this method's
        // parameter types and values in the same order.
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, username, password}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> errors = new HashMap<String, Object>();

        WebService testLogin = new TestLogin(activity, params, errors);

        // Calls the helper directly with the credentials rather than through a private wrapper.
        // Nothing is added to params.
        WebServiceHelper.getInstance().makeSCServicesCall(activity, testLogin, username, password);
    }

    /**
     * Sends the same TestLogin request as testLogin, with an empty params map.
     */
    public static void getRolesForCurrentUser(Activity activity, String username, String password) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, username, password}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> errors = new HashMap<String, Object>();

        WebService testLogin = new TestLogin(activity, params, errors);

        WebServiceHelper.getInstance().makeSCServicesCall(activity, testLogin, username, password);
    }

    /**
     * Accepts any Context, but only an Activity gets through. Any other Context fails the cast,
     * which is logged, and no request is made.
     */
    public static void authenticate_And_GetWarehouses(Context context, String username, String password, String team) {
        try {
            authenticate_And_GetWarehouses((Activity) context, username, password, team);
        } catch (ClassCastException ccE) {
            Trace.printStackTrace(WebServiceCaller.class, ccE, "context instanceof Activity == false");
        } catch (Exception e) {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * DeviceID goes to the server. The loading dialog is turned off (false) for this call.
     */
    public static void authenticate_And_GetWarehouses(Activity activity, String username, String password, String team) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class, String.class}, new Object[]{activity, username, password, team}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceID", DeviceManager.getDeviceId());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService authenticateAndGetWarehouses = new Authenticate_And_GetWarehouses(activity, params, errors);

        WebServiceHelper.getInstance().makeSCServicesCall(activity, authenticateAndGetWarehouses, username, password, false);
    }

    /**
     * The warehouse must be non-null, because its id is read straight into params. Warehouse and
     * team ride along as extras for the response handler, not as request params.
     */
    public static void loginSkustack(Context context, String username, String password, String team, Warehouse warehouse) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, String.class, Warehouse.class}, new Object[]{context, username, password, warehouse}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceID", DeviceManager.getDeviceId());
        params.put("WarehouseID", warehouse.getId());
        // The platform API level and the app version name are reported with each login.
        params.put("AndroidAPILevel", Build.VERSION.SDK_INT);
        params.put("SkustackVersion", App.getVersionName(context));
        params.put("AppType", "Java");

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("Warehouse", warehouse);
        extras.put("team", team);

        WebService loginSkustack = new LoginSkustack(context, params, extras);

        makeSCServicesCall(context, loginSkustack, username, password, false);
    }

    public static void GetEmployeesListForNotes(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();

        WebService getEmployeesListForNotes = new GetEmployeesListForNotes(context, params);

        makeSCServicesCall(context, getEmployeesListForNotes, false);
    }

    /**
     * The current session id is read when the call is built, so this must run before any local
     * session state is cleared. hideLoadingDialog is handed to the service as an extra, while the
     * helper call itself always passes false.
     */
    public static void logoutSkustack(Context context, boolean hideLoadingDialog) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginSessionID", CurrentUser.getInstance().getLoginSessionID());

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("hideLoadingDialog", hideLoadingDialog);

        WebService logoutSkustack = new LogoutSkustack(context, params, extras);

        makeSCServicesCall(context, logoutSkustack, false);
    }

    /**
     * No retry data is stored, unlike the other calls. The device id here is taken through the
     * Context overload of getDeviceId.
     */
    public static void registerSkustackDevice(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("DeviceID", DeviceManager.getDeviceId(context));
        params.put("AndroidAPILevel", Build.VERSION.SDK_INT);

        Map<String, Object> extras = new HashMap<String, Object>();

        WebService registerSCDevice = new RegisterSkustackDevice(context, params, extras);

        makeSCServicesCall(context, registerSCDevice, false);
    }

    /* ********* Product API Calls ********* */
    public static void addProductAlias_RefreshCache(Activity activity, String masterSKU, String aliasSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, masterSKU, aliasSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSKU", masterSKU);
        params.put("AliasSKU", aliasSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService addProductAlias_RefreshCache = new AddProductAlias_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, addProductAlias_RefreshCache);
    }

    /**
     * A condition of -1 is passed when the caller has none to give.
     */
    public static void createProductWithType(Context context, String productID, String upc, String productName, String imageBytes, String productTypeName) {
        createProductWithTypeAndCondition(context, productID, upc, productName, imageBytes, productTypeName, -1);
    }

    /**
     * imageBytes is sent as a String under the lowercase key "imageBytes". All other keys are
     * capitalised.
     */
    public static void createProductWithTypeAndCondition(Context context, String productID, String upc, String productName, String imageBytes, String productTypeName, int productCondition) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, int.class}, new Object[]{context, productID, upc, productName, imageBytes, productTypeName, productCondition}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);
        params.put("UPC", upc);
        params.put("ProductName", productName);
        params.put("imageBytes", imageBytes);
        params.put("ProductTypeName", productTypeName);
        params.put("ProductCondition", productCondition);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService createProductSimple_WithType = new CreateProductSimple_WithType(context, params, errors);

        makeSCServicesCall(context, createProductSimple_WithType);
    }

    /**
     * CompanyID comes from the current user at call time, not from the caller.
     */
    public static void generateSku(Context context, String name, String productTypeName) {
        ConsoleLogger.infoConsole(WebServiceCaller.class, "webservicecaller.generatesku");
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, name, productTypeName}, new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, "need to create params");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductName", name);
        params.put("ProductTypeName", productTypeName);
        params.put("CompanyID", CurrentUser.getInstance().getCompanyID());

        ConsoleLogger.infoConsole(WebServiceCaller.class, "About to call webservice to generate sku");
        WebService generateSKU = new GenerateSku(context, params);

        makeSCServicesCall(context, generateSKU);
    }

    /**
     * No params map is built, so the service constructor gets only the context.
     */
    public static void generateITF14(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        WebService generateITF14 = new GenerateITF14(context);

        makeSCServicesCall(context, generateITF14);
    }

    /* ********* CreditMemo API Calls ********* */
    public static void creditMemoItemPickProduct(Activity activity, int purchaseID, int purchaseItemID, String sku, String binName, int totalQtyPicked, String... serials) {
        creditMemoItemPickProduct(activity, purchaseID, purchaseItemID, sku, binName, totalQtyPicked, null, serials);
    }

    /**
     * Goes through the PO service path. The retry data leaves out lotExpiry, matching the shorter
     * overload's parameter list.
     */
    public static void creditMemoItemPickProduct(Activity activity, int purchaseID, int purchaseItemID, String sku, String binName, int totalQtyPicked, LotExpiry lotExpiry, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, String.class, int.class, String[].class}, new Object[]{activity, purchaseID, purchaseItemID, sku, binName, totalQtyPicked, serials}, new Object() {
        });

        // The warehouse is checked before anything else is built. An invalid warehouse ends the
        // method silently, with no request sent.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PurchaseID", purchaseID);
        params.put("PurchaseItemID", purchaseItemID);
        params.put("WarehouseID", validated.getWarehouseID());
        params.put("ProductID", sku);
        params.put("BinNameOriginal", binName);
        params.put("QtyToPick", totalQtyPicked);

        // LotNumber is sent only when it is non-null and non-empty. ExpiryDate is sent only when
        // it is set and not the default date, formatted by toStringForVB_NET.
        if (lotExpiry != null) {
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }

            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        // Serials are joined with commas and no spaces. For example, {"A1","B2","C3"} becomes
        // "A1,B2,C3". An empty varargs array sends an empty string.
        StringBuilder serialBuilder = new StringBuilder();

        try {
            // A null serials array throws here. The catch logs it and the request still goes out
            // with whatever was built, an empty string in that case.
            if (serials.length > 0) {

                for (int i = 0; i < serials.length; i++) {
                    String serial = serials[i];

                    if (i > 0) {
                        serialBuilder.append(",");
                    }

                    serialBuilder.append(serial);
                }

                // The joined list is also logged as a user action, but only when at least one
                // serial was given.
                Trace.logAction(activity, serialBuilder.toString());
            }
        } catch (Exception e) {
            // Logs under the activity's class when one exists, otherwise under this class.
            Class clazz = WebServiceCaller.class;
            if (activity != null) {
                clazz = activity.getClass();
            }

            Trace.printStackTrace(clazz, e, "Error trying to trace the serials being received this session.");
        }

        // SerialsList is always present in params, even when it is empty.
        params.put("SerialsList", serialBuilder.toString());

        Map<String, Object> errors = new HashMap<String, Object>();
        WebService creditMemoItem_PickProduct = new CreditMemoItem_PickProduct(activity, params, errors);

        makePOServicesCall(activity, creditMemoItem_PickProduct);
    }

    /* ********* Product Info API Calls ********* */
    public static void UpdateProductShadow_RefreshCache(Activity activity, String shadowSKU) {
        // Only the shadow SKU is sent in params.
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, shadowSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ShadowSku", shadowSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService updateProductShadow_RefreshCache = new UpdateProductShadow_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, updateProductShadow_RefreshCache);
    }

    /**
     * Both masterSKU and replacementSKU go into params.
     */
    public static void updateProductReplacement_RefreshCache(Activity activity, String masterSKU, String replacementSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, replacementSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSku", masterSKU);
        params.put("ReplacementSku", replacementSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService updateProductReplacement_RefreshCache = new UpdateProductReplacement_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, updateProductReplacement_RefreshCache);
    }

    public static void deleteProductAlias_RefreshCache(Activity activity, String masterSKU, String aliasSKU) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, String.class}, new Object[]{activity, masterSKU, aliasSKU}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MasterSKU", masterSKU);
        params.put("AliasSKU", aliasSKU);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService deleteProductAlias_RefreshCache = new DeleteProductAlias_RefreshCache(activity, params, errors);

        makeSCServicesCall(activity, deleteProductAlias_RefreshCache);
    }

    /* ********* FBA InboundShipment Calls ********* */
    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", false, APITask.CallType.Initial);
    }

    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, APITask.CallType callType) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", false, callType);
    }

    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        fbaInboundShipmentGetDetails(activity, pageNumber, shipmentID, "", onlyLookupItems, callType);
    }

    /**
     * callType is stored for retry but is not set on this service, unlike the pick list calls.
     */
    public static void fbaInboundShipmentGetDetails(Activity activity, int pageNumber, int shipmentID, String amazonShipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, amazonShipmentID, onlyLookupItems, callType}, new Object() {
        });

        // A warehouse id of zero or less shows a toast and stops. No request is sent, and this
        // check runs after the retry data is saved.
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        if (warehouseID <= 0) {
            ToastMaker.warehouseIDError(activity);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("AmazonShipmentID", amazonShipmentID);
        params.put("WarehouseID", warehouseID);
        params.put("OnlyLookupItems", onlyLookupItems);

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService fbaShipmentGetDetails = new FBA_InboundShipmentGetDetails_New(activity, params, errors);

        makeSCServicesCall(activity, fbaShipmentGetDetails);
    }

    /**
     * The filters are read from the static FBAPickListFilters state. Any filter left null is sent
     * as ALL.
     */
    public static void fbaInboundShipmentGetPickList(Activity activity, int pageNumber, long shipmentID, String itemSKUFilter, String amazonShipmentID, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, long.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, itemSKUFilter, amazonShipmentID, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("ProductIDFilter", itemSKUFilter);
        params.put("AmazonShipmentID", amazonShipmentID);
        params.put("OnlyLookupItems", onlyLookupItems);

        InventoryFilter inFilter = FBAPickListFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = FBAPickListFilters.kitFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = FBAPickListFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        // -1 stands for "no region selected" when no warehouse region is set.
        int whRegionID = -1;
        if (FBAPickListFilters.warehouseRegion != null) {
            whRegionID = FBAPickListFilters.warehouseRegion.getLocationRegionID();
        }

        // Enum constants are sent by name(). Renaming a constant changes the value sent to the
        // server.
        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);

        // Validation runs after params are partly filled. On failure that map is dropped and
        // nothing is sent.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService fbaInboundShipment_GetPickList = new FBA_InboundShipment_GetPickList(activity, params, errors);
        // callType is set on the service object so its handler can tell an initial load from later
        // calls.
        fbaInboundShipment_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, fbaInboundShipment_GetPickList);
    }

    /* ********* AWD InboundOrder Calls ********* */
    public static void awdInboundOrderGetPickList(Activity activity, int pageNumber, int orderID, String itemSKUFilter, boolean onlyLookupItems, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, int.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, orderID, itemSKUFilter, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("OrderID", orderID);
        params.put("ProductID", itemSKUFilter);
        params.put("OnlyLookupItems", onlyLookupItems);

        // Null filters default to ALL, and a missing region sends -1, as in the FBA call.
        InventoryFilter inFilter = AWDPickListFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = AWDPickListFilters.kitFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = AWDPickListFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        int whRegionID = -1;
        if (AWDPickListFilters.warehouseRegion != null) {
            whRegionID = AWDPickListFilters.warehouseRegion.getLocationRegionID();
        }

        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);

        // On an invalid warehouse, the method returns without sending anything.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService awdInboundOrder_GetPickList = new GetAWDInboundOrderPicklist(activity, params, errors);
        awdInboundOrder_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, awdInboundOrder_GetPickList);
    }

    /* ********* WFS InboundShipment Calls ********* */
    public static void wfsInboundShipmentGetPickList(
            Activity activity,
            int pageNumber,
            long shipmentID,
            String itemSKUFilter,
            String walmartShipmentID,
            boolean onlyLookupItems,
            APITask.CallType callType) {
        // Here the warehouse check comes before the filters are read. The filters come from
        // WFSPicklistFilters, whose kit field is named kitItemsFilter.
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, long.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{activity, pageNumber, shipmentID, itemSKUFilter, walmartShipmentID, onlyLookupItems, callType}, new Object() {
        });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageNumber", pageNumber);
        params.put("ShipmentID", shipmentID);
        params.put("ProductIDFilter", itemSKUFilter);
        params.put("WalmartShipmentID", walmartShipmentID);

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid)
            return;

        params.put("WarehouseID", validated.getWarehouseID());

        params.put("OnlyLookupItems", onlyLookupItems);

        // Null filters default to ALL, and a missing region sends -1.
        InventoryFilter inFilter = WFSPicklistFilters.inventoryFilter;
        if (inFilter == null) {
            inFilter = InventoryFilter.ALL;
        }

        KitItemsFilter kitsFilter = WFSPicklistFilters.kitItemsFilter;
        if (kitsFilter == null) {
            kitsFilter = KitItemsFilter.ALL;
        }

        PickedFilter pickFilter = WFSPicklistFilters.pickedFilter;
        if (pickFilter == null) {
            pickFilter = PickedFilter.ALL;
        }

        int whRegionID = -1;
        if (WFSPicklistFilters.warehouseRegion != null) {
            whRegionID = WFSPicklistFilters.warehouseRegion.getLocationRegionID();
        }

        params.put("InventoryFilter", inFilter.name());
        params.put("PickedFilter", pickFilter.name());
        params.put("WarehouseRegion", whRegionID);
        params.put("KitFilter", kitsFilter.name());

        Map<String, Object> errors = new HashMap<String, Object>();

        WebService wfsInboundShipment_GetPickList = new WFS_InboundShipment_GetPicklist(activity, params, errors);
        wfsInboundShipment_GetPickList.setCallType(callType);

        makeSCServicesCall(activity, wfsInboundShipment_GetPickList);
    }

    /**
     * This key is public and mutable. Anything reading it by this name depends on the value
     * staying "PreviousContext".
     *
     * Key under which kitAssemblyPrepSessionGetDetails stores the previous FBA pick activity in
     * the service's user data.
     *
     * Extras key under which the assemble call stores the context to return to.
     */
    public static String KEY_previous_context = "PreviousContext";

    // ********** START - FBA INBOUND SHIPMENT TO PICK LIST **********
    // ********** START - FBA INBOUND SHIPMENT TO PICK LIST **********


    /**
     * Picks a product from a bin for a wfs inbound shipment
     */
    public static void wfsInboundShipmentPickProductByBinName(final Activity activity,
                                                                            final long shipmentID,
                                                                            final String itemID,
                                                                            final String ItemIDList,
                                                                            final String QtyPickedList,
                                                                            final String originalBinName,
                                                                            final int qtyPicked,
                                                                            final DateTime expiryDate,
                                                                            final String lotNumber,
                                                                            Map<String, Object> userObjectMapDataToPersist,
                                                                            final String... serials
    ){




        // These types must match this method's declared parameters one for one and in the same
        // order, primitives included (long, int). If a parameter is added, removed or reordered,
        // this array and the Object[] below must change with it.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        // This runs before the warehouse check, so the call is recorded even when that check later
        // stops it. The anonymous new Object(){} is a class declared inside this method, so
        // reflection can use it to find the enclosing method.
        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                shipmentID,
                itemID,
                ItemIDList,
                QtyPickedList,
                originalBinName,
                qtyPicked,
                expiryDate,
                        lotNumber,
                userObjectMapDataToPersist,
                serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // An invalid warehouse ends the call quietly. No request is built and no service call is
        // made. The retry data above has already been stored.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", shipmentID);
        keyValuePairs.put("ProductID", itemID);
        keyValuePairs.put("ItemIDList", ItemIDList);
        keyValuePairs.put("QtyPickedList", QtyPickedList);
        keyValuePairs.put("BinNameOriginal", originalBinName);
        keyValuePairs.put("QtyPicked", qtyPicked);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());

        // The scanned serials are joined with commas, e.g. {"S1","S2"} gives "S1,S2". With no
        // serials the result is empty. The isEmpty check below relies on that, so the serial log
        // entry is written only when something was scanned.
        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials,  ",");

        keyValuePairs.put("SerialsList", SerialsList);

        // ExpiryDate and LotNumber are sent only when an expiry date is given. A lot number passed
        // without a date is dropped.
        if(expiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", expiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", lotNumber);
        }

        // Serial picks are written to the action trace and the console so the serials of a pick
        // session can be traced later.
        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + itemID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // The caller's map is changed here. The raw serials array is stored under "serials" so the
        // service can read it along with the response. The map must not be null and must be
        // mutable.
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new WFS_InboundShipment_PickProduct_ByBinName(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    /**
     * Fetches the fba shipment pick list items using AmazonShipmentID
     * @param activity
     * @param pageNumber
     * @param AmazonShipmentIDForShipmentID
     * @param ProductIDFilter
     * @param AmazonShipmentID
     * @param OnlyLookupItems
     * @param CallType
     */
    public static void fbaInboundShipmentGetPickListByAmazonShipmentID
        (final Activity activity, final int pageNumber,
         final String AmazonShipmentIDForShipmentID,
         final String ProductIDFilter,
         final String AmazonShipmentID,
         final boolean OnlyLookupItems,
         final APITask.CallType CallType
    )
    {



        // This must follow the method signature exactly, including boolean and APITask.CallType.
        // It is the key used to call this method again.
        final Class<?>[] paramTypes = { Activity.class,
                int.class,
                String.class,
                String.class,
                String.class,
                boolean.class,
                APITask.CallType.class
        };

        // The call type is recorded with the other arguments, so a repeated call keeps the same
        // CallType.
        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, pageNumber, AmazonShipmentIDForShipmentID, ProductIDFilter, AmazonShipmentID, OnlyLookupItems, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", pageNumber);
        keyValuePairs.put("AmazonShipmentIDForShipmentID", AmazonShipmentIDForShipmentID);
        keyValuePairs.put("ProductIDFilter", ProductIDFilter);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("OnlyLookupItems", OnlyLookupItems);

        // A null static filter falls back to ALL, so the request always carries both filter keys.
        // The enum's name() is sent, e.g. InventoryFilter.ALL becomes "ALL". Renaming an enum
        // constant changes what the server receives.
        InventoryFilter inventoryFilter = FBAPickListFilters.inventoryFilter != null ? FBAPickListFilters.inventoryFilter : InventoryFilter.ALL;
        PickedFilter pickedFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter : PickedFilter.ALL;

        String InventoryFilterString = inventoryFilter.name();
        String PickedFilterString = pickedFilter.name();

        keyValuePairs.put("InventoryFilter", InventoryFilterString);
        keyValuePairs.put("PickedFilter", PickedFilterString);


        // Unlike the pick methods, this check comes after the map is filled. Either way, an
        // invalid warehouse means nothing is sent.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // The same service class serves both lookups. The method name string passed here picks the
        // server endpoint, by AmazonShipmentID or by tracking number.
        final WebService webService =
                new FBA_InboundShipment_GetPickList(activity,
                        "FBA_InboundShipment_GetPickList_ByAmazonShipmentID",
                        keyValuePairs,
                        userObjectMapDataToPersist);
        // The call type must be set before makeSCServicesCall, which receives the configured
        // service.
        webService.setCallType(CallType);
        makeSCServicesCall(activity, webService);
    }

    /**
     * Fetches the fba shipment pick list items using TrackingNumber
     * @param activity
     * @param pageNumber
     * @param TrackingNumber
     * @param ProductIDFilter
     * @param AmazonShipmentID
     * @param OnlyLookupItems
     * @param CallType
     */
    public static void fbaInboundShipmentGetPickListByTrackingNumber
    (final Activity activity, final int pageNumber,
     final String TrackingNumber,
     final String ProductIDFilter,
     final String AmazonShipmentID,
     final boolean OnlyLookupItems,
     final APITask.CallType CallType
    )
    {



        // This is the same signature shape as the AmazonShipmentID lookup. Only the third
        // argument's meaning differs, so both arrays must stay in step with their own method.
        final Class<?>[] paramTypes = { Activity.class,
                int.class,
                String.class,
                String.class,
                String.class,
                boolean.class,
                APITask.CallType.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, pageNumber, TrackingNumber, ProductIDFilter, AmazonShipmentID, OnlyLookupItems, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", pageNumber);
        keyValuePairs.put("TrackingNumber", TrackingNumber);
        keyValuePairs.put("ProductIDFilter", ProductIDFilter);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("OnlyLookupItems", OnlyLookupItems);

        InventoryFilter inventoryFilter = FBAPickListFilters.inventoryFilter != null ? FBAPickListFilters.inventoryFilter : InventoryFilter.ALL;
        PickedFilter pickedFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter : PickedFilter.ALL;

        String InventoryFilterString = inventoryFilter.name();
        String PickedFilterString = pickedFilter.name();

        keyValuePairs.put("InventoryFilter", InventoryFilterString);
        keyValuePairs.put("PickedFilter", PickedFilterString);


        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // Same request as the AmazonShipmentID variant, but the endpoint name selects lookup by
        // tracking number.
        final WebService webService =
                new FBA_InboundShipment_GetPickList(activity,
                        "FBA_InboundShipment_GetPickList_ByTrackingNumber",
                        keyValuePairs,
                        userObjectMapDataToPersist);
        webService.setCallType(CallType);
        makeSCServicesCall(activity, webService);
    }

    // ********** END - FBA INBOUND SHIPMENT TO PICK LIST **********
    // ********** END - FBA INBOUND SHIPMENT TO PICK LIST **********













    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********

    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** START - FBA INBOUND SHIPMENT PRODUCT DETAILS **********




    public static void fbaInboundShipmentGetPackageDetails(final Activity activity,
                                                                                       final long ShipmentID,
                                                                                       final String ProductID,
                                                                                       final String AmazonShipmentID,
                                                                                       final boolean PositivePick,
                                                           Map<String, Object> userObjectMapDataToPersist){




        // The retry record holds the caller's map itself, and the service receives that same map.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        AmazonShipmentID,
                        PositivePick,
                        userObjectMapDataToPersist },
                new Object(){}
        );




        // No warehouse check is done here. WarehouseID is not part of this request.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("AmazonShipmentID", AmazonShipmentID);
        keyValuePairs.put("PositivePick", PositivePick);


        // userObjectMapDataToPersist is passed through unchanged for the service to carry with the
        // call.
        final WebService webService =
                new FBA_InboundShipment_GetPackageDetails(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    public static void wfsInboundShipmentGetPackageDetails(final Activity activity,
                                                                                       final long ShipmentID,
                                                                                       final String ProductID,
                                                                                       final String WalmartShipmentID,
                                                                                       final boolean PositivePick,
                                                           Map<String, Object> userObjectMapDataToPersist){




        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        WalmartShipmentID,
                        PositivePick,
                        userObjectMapDataToPersist },
                new Object(){}
        );




        // This mirrors the FBA version but sends WalmartShipmentID where that one sends
        // AmazonShipmentID.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("WalmartShipmentID", WalmartShipmentID);
        keyValuePairs.put("PositivePick", PositivePick);


        final WebService webService =
                new WFS_InboundShipment_GetPackageDetails(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    public static void GetVendorCentralShipmentItems(final Activity activity,
                                                                                   final int ShipmentID,
                                                                                   final String ProductID,
                                                                                   final boolean PositivePick,
                                                                                   Map<String, Object> userObjectMapDataToPersist
    ){




        // The types listed here are what the retry record is matched against, so keep them in step
        // with the parameter list.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                boolean.class,
                Map.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ProductID,
                        PositivePick,
                        userObjectMapDataToPersist
                        },
                new Object(){}
        );




        // ShipmentID is stored as an int here.
        Map<String, Object> keyValuePairs = new HashMap<>();

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("PositivePick", PositivePick);


        final WebService webService =
                new GetVendorCentralShipmentItems(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    /**
     * This is the FBA counterpart of wfsInboundShipmentPickProductByBinName. The parameter order
     * and request keys are the same, and only the service class differs.
     */
    public static void fbaInboundShipmentPickProductByBinName(final Activity activity,
                                                                            final long ShipmentID,
                                                                            final String ItemID,
                                                                            final String ItemIDList,
                                                                            final String QtyPickedList,
                                                                            final String BinNameOriginal,
                                                                            final int QtyPicked,
                                                                            final DateTime ExpiryDate,
                                                                            final String LotNumber,
                                                                            Map<String, Object> userObjectMapDataToPersist,
                                                                            final String... serials
    ){




        // These eleven types must line up with the eleven recorded arguments, with varargs serials
        // as String[].
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        ShipmentID,
                        ItemID,
                        ItemIDList,
                        QtyPickedList,
                        BinNameOriginal,
                        QtyPicked,
                        ExpiryDate,
                        LotNumber,
                        userObjectMapDataToPersist,
                        serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // The check runs before any key is added, so an invalid warehouse leaves nothing half
        // built.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        // The server key is ProductID, even though the argument is named ItemID.
        keyValuePairs.put("ProductID", ItemID);
        keyValuePairs.put("ItemIDList", ItemIDList);
        keyValuePairs.put("QtyPickedList", QtyPickedList);
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("QtyPicked", QtyPicked);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());

        // For example, serials {"X","Y"} are sent as "X,Y". With no serials an empty string is
        // sent.
        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");

        keyValuePairs.put("SerialsList", SerialsList);

        if(ExpiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", LotNumber);
        }

        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + ItemID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // This writes into the caller's map. The map must be mutable and not null.
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new FBA_InboundShipment_PickProduct_ByBinName(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    /**
     * AWD orders identify a line by both ProductID and a numeric ItemID, so both are sent.
     * Warehouse, expiry and serial handling follow the FBA pick.
     */
    public static void pickAWDInboundOrderItem(final Activity activity,
                                               final long OrderID,
                                               final String ProductID,
                                               final long ItemID,
                                               final String BinNameOriginal,
                                               final int QtyPicked,
                                               final DateTime ExpiryDate,
                                               final String LotNumber,
                                               Map<String, Object> userObjectMapDataToPersist,
                                               final String... serials
    ){




        // ItemID here is a long, unlike the String ItemID in the FBA pick, and the array must
        // reflect that.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                long.class,
                String.class,
                int.class,
                DateTime.class,
                String.class,
                Map.class,
                String[].class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity,
                        OrderID,
                        ProductID,
                        ItemID,
                        BinNameOriginal,
                        QtyPicked,
                        ExpiryDate,
                        LotNumber,
                        userObjectMapDataToPersist,
                        serials},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("OrderID", OrderID);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("ItemID", ItemID);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("QtyPicked", QtyPicked);

        final String SerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");

        keyValuePairs.put("SerialsList", SerialsList);

        if(ExpiryDate != null){
            // this version of pick product includes ExpiryDate and LotNumber params
            // so we need to populate them here
            keyValuePairs.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
            keyValuePairs.put("LotNumber", LotNumber);
        }

        // The log line names the product by ProductID, because ItemID here is numeric.
        if(!SerialsList.isEmpty()){
            final String msg = "Attempting to pick product " + ProductID + ". "
                    + "This product requires serial scanning. "
                    + "Serials scanned during this pick session are:\n"
                    + SerialsList;
            Trace.logAction(activity, msg);
            ConsoleLogger.infoConsole(WebService.class, msg);
        }

        // The raw serials array travels in the caller's map under "serials".
        userObjectMapDataToPersist.put("serials", serials);
        final WebService webService =
                new PickAWDInboundOrderItem(activity, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(activity, webService);
    }

    /**
     * This picks a whole pallet. No caller map is taken, and the service is built without one.
     */
    public static void fbaInboundShipment_PickPallet(final Activity activity,
                                                                            final long ShipmentID,
                                                                            final String AmazonShipmentIDFilter,
                                                                            final String PalletID,
                                                                            final String BinNameOriginal
    ){




        // There are five parameters, and any change to the signature must be matched here and in
        // the recorded arguments.
        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, ShipmentID, AmazonShipmentIDFilter, PalletID, BinNameOriginal},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // This call stops if the current user's warehouse is not valid.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("AmazonShipmentIDFilter", AmazonShipmentIDFilter);
        keyValuePairs.put("PalletID", PalletID);
        keyValuePairs.put("BinNameOriginal", BinNameOriginal);
        keyValuePairs.put("WarehouseID", _whid.getWarehouseID());



        final WebService webService =
                new FBA_InboundShipment_PickPallet(activity, keyValuePairs);
        makeSCServicesCall(activity, webService);
    }

    /**
     * This fetches a pallet's packages before picking. BinNameOriginal is not sent to the server.
     * It is kept in the map carried with the call instead.
     */
    public static void fbaInboundShipment_GetPalletPackagesToPick(
            final Activity activity,
            final long ShipmentID,
            final String AmazonShipmentIDFilter,
            final String PalletID,
            final String BinNameOriginal
    ){




        final Class<?>[] paramTypes = { Activity.class,
                long.class,
                String.class,
                String.class,
                String.class
        };

        setRetryWebServiceData(activity, paramTypes,
                new Object[]{activity, ShipmentID, AmazonShipmentIDFilter, PalletID, BinNameOriginal},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();

        // Validation gates the call, but WarehouseID itself is not added to this request.
        final ValidatedWarehouse _whid = validateCurrentUserWarehouse();
        if(!_whid.isValid){ return; }

        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("AmazonShipmentIDFilter", AmazonShipmentIDFilter);
        keyValuePairs.put("PalletID", PalletID);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();
        // The bin name rides along in the persisted map for use once the response arrives.
        userObjectMapDataToPersist.put("BinNameOriginal", BinNameOriginal);

        final WebService webService =
                new FbaInboundShipment_GetPalletPackagesToPick(activity, keyValuePairs, userObjectMapDataToPersist);
        makeSCServicesCall(activity, webService);
    }

    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********

    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********
    // ********** END - FBA INBOUND SHIPMENT PRODUCT DETAILS **********









    // ********** START - FBA INBOUND SHIPMENT LIST **********
    // ********** START - FBA INBOUND SHIPMENT LIST **********


    /**
     * Fetches the fba inbound shipments
     *  @param context
     * @param PageNumber
     * @param ShipmentID
     * @param ShipmentStatus
     * @param PickedStatus
     * @param ProductIDorUPC
     * @param KitStatus
     * @param WarehouseID
     */
    public static void fbaInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID
    ){
        // This overload always uses CallType.Initial. The local copies only rename the arguments
        // for the delegated call.
        final int shipment_status = ShipmentStatus;
        final String productid_or_upc = ProductIDorUPC;
        final APITask.CallType callType = APITask.CallType.Initial;
        fbaInboundShipmentList_New(context,
                PageNumber,
                ShipmentID,
                shipment_status,
                PickedStatus,
                productid_or_upc,
                KitStatus,
                WarehouseID,
                callType);
    }

    /**
     * The warehouse is passed in by the caller here, not taken from validateCurrentUserWarehouse.
     */
    public static void fbaInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID,
                                                  final APITask.CallType CallType
                                                  )
    {

        // Context rather than Activity is the first type, which matches this method's signature.
        // The retry data must use the same type.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                int.class,
                int.class,
                String.class,
                String.class,
                String.class,
                int.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ShipmentID, ShipmentStatus, PickedStatus, ProductIDorUPC, KitStatus, WarehouseID, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ShipmentStatus", ShipmentStatus);
        keyValuePairs.put("PickedStatus", PickedStatus);
        // ProductIDorUPC is omitted when empty, so the server sees no filter. It must not be null,
        // or isEmpty throws.
        if(!ProductIDorUPC.isEmpty()){
            keyValuePairs.put("ProductIDorUPC", ProductIDorUPC);
        }
        keyValuePairs.put("KitStatus", KitStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipmentList_New(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }

    /**
     * This lists AWD inbound orders. ProductID and PickedStatus are sent as given, even when
     * empty.
     */
    public static void ListAWDInboundOrders(final Context context,
                                                  final int PageNumber,
                                                  final String ProductID,
                                                  final int OrderStatus,
                                                  final int WarehouseID,
                                                  final String PickedStatus,
                                                  final APITask.CallType CallType
    ){

        // The order here is Context, int, String, int, int, String, CallType. It must match the
        // parameter list exactly.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                String.class,
                int.class,
                int.class,
                String.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ProductID, OrderStatus, WarehouseID, PickedStatus, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ProductID", ProductID);
        keyValuePairs.put("OrderStatus", OrderStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);
        keyValuePairs.put("PickedStatus", PickedStatus);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new ListAWDInboundOrders(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }

    /**
     * Fetches the wfs inbound shipments
     *  @param context
     * @param PageNumber
     * @param ShipmentID
     * @param ShipmentStatus
     * @param PickedStatus
     * @param ProductIDorUPC
     * @param KitStatus
     * @param WarehouseID
     */
    public static void wfsInboundShipmentList_New(final Context context,
                                                  final int PageNumber,
                                                  final int ShipmentID,
                                                  final int ShipmentStatus,
                                                  final String PickedStatus,
                                                  final String ProductIDorUPC,
                                                  final String KitStatus,
                                                  final int WarehouseID,
                                                  final APITask.CallType CallType
    )
    {

        // This is the same shape as the FBA list method. The two must each stay aligned with their
        // own signature.
        final Class<?>[] paramTypes = { Context.class,
                int.class,
                int.class,
                int.class,
                String.class,
                String.class,
                String.class,
                int.class,
                APITask.CallType.class
        };
        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, PageNumber, ShipmentID, ShipmentStatus, PickedStatus, ProductIDorUPC, KitStatus, WarehouseID, CallType},
                new Object(){}
        );


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("PageNumber", PageNumber);
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("ShipmentStatus", ShipmentStatus);
        keyValuePairs.put("PickedStatus", PickedStatus);
        // An empty ProductIDorUPC is left out of the request. A null value would throw here.
        if(!ProductIDorUPC.isEmpty()){
            keyValuePairs.put("ProductIDorUPC", ProductIDorUPC);
        }
        keyValuePairs.put("KitStatus", KitStatus);
        keyValuePairs.put("WarehouseID", WarehouseID);


        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new WFS_InboundShipmentList_New(context, keyValuePairs, userObjectMapDataToPersist);

        webService.setCallType(CallType);

        makeSCServicesCall(context, webService);
    }

    // ********** END - FBA INBOUND SHIPMENT LIST **********
    // ********** END - FBA INBOUND SHIPMENT LIST **********









    // ********** START - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********
    // ********** START - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********



    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName
    ){
        // Without dimensions, width, height, length and weight are all sent as 0 and
        // PackingOptionGroupID as 0.
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f, 0);
    }

    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final int PackingOptionGroupID
    ){
        // The dimensions default to 0 while the given packing option group is kept.
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f, PackingOptionGroupID);
    }

    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float width,
                                                          final float height,
                                                          final float length,
                                                          final float weight,
                                                          final int PackingOptionGroupID
    ){
        // This reorders the arguments into the varargs form: the group ID first, then the four
        // dimensions as dimens[0..3].
        fbaInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, PackingOptionGroupID, width, height, length, weight);
    }

    /**
     * dimens must hold width, height, length and weight, in this order
     * @param context
     * @param ShipmentID
     * @param PackageID
     * @param BoxName
     * @param PackingOptionGroupID
     * @param dimens
     */
    public static void fbaInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final int PackingOptionGroupID,
                                                          final float... dimens
    ){


        // The float[] type stands for the varargs dimens.
        final Class<?>[] paramTypes = { Context.class,
                long.class,
                long.class,
                String.class,
                int.class,
                float[].class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, ShipmentID, PackageID, BoxName, PackingOptionGroupID, dimens},
                new Object(){}
        );


        // Exactly four values are required. With any other count, an error is logged, a toast is
        // shown and no request is sent. The retry record above is still stored.
        if(dimens.length != 4){
            final String errmsg1 = "Invalid dimens array length. dimens.length should equal 4. "
                    + "It should be populated like so: "
                    + "dimens[0] = width, "
                    + "dimens[1] = height, "
                    + "dimens[2] = length, "
                    + "dimens[3] = weight. "
                    + "They must be in this order, there must be 4 indices.";
            Trace.logErrorWithMethodName(context, errmsg1, new Object(){});
            ToastMaker.genericErrorCheckLogFiles("Error assigning dimensions to box.");
            return;
        }


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("PackageID", PackageID);
        keyValuePairs.put("BoxName", BoxName);
        // Index order fixes the meaning of each value. Swapping values in a caller's array
        // silently swaps the box's measurements.
        keyValuePairs.put("Width", dimens[0]);
        keyValuePairs.put("Height", dimens[1]);
        keyValuePairs.put("Length", dimens[2]);
        keyValuePairs.put("Weight", dimens[3]);
        keyValuePairs.put("PackingOptionGroupID", PackingOptionGroupID);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipment_CreatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }

    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName
    ){
        // Without dimensions, all four measurements are sent as 0. WFS boxes take no packing
        // option group.
        wfsInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, 0f, 0f, 0f, 0f);
    }

    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float width,
                                                          final float height,
                                                          final float length,
                                                          final float weight
    ){
        // The four values are packed into an array in the order width, height, length, weight,
        // which is the order the varargs method reads them.
        wfsInboundShipmentCreatePackageBox(context, ShipmentID, PackageID, BoxName, new float[]{width, height, length, weight});
    }

    /**
     * dimens must hold width, height, length and weight, in this order
     * @param context
     * @param ShipmentID
     * @param PackageID
     * @param BoxName
     * @param dimens
     */
    public static void wfsInboundShipmentCreatePackageBox(final Context context,
                                                          final long ShipmentID,
                                                          final long PackageID,
                                                          final String BoxName,
                                                          final float... dimens
    ){


        final Class<?>[] paramTypes = { Context.class,
                long.class,
                long.class,
                String.class,
                float[].class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, ShipmentID, PackageID, BoxName, dimens},
                new Object(){}
        );


        // A length other than 4 stops the call with a logged error and a toast. Nothing is sent.
        if(dimens.length != 4){
            final String errmsg2 = "Invalid dimens array length. dimens.length should equal 4. "
                    + "It should be populated like so: "
                    + "dimens[0] = width, "
                    + "dimens[1] = height, "
                    + "dimens[2] = length, "
                    + "dimens[3] = weight. "
                    + "They must be in this order, there must be 4 indices.";
            Trace.logErrorWithMethodName(context, errmsg2, new Object(){});
            ToastMaker.genericErrorCheckLogFiles("Error assigning dimensions to box.");
            return;
        }


        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("ShipmentID", ShipmentID);
        keyValuePairs.put("PackageID", PackageID);
        keyValuePairs.put("BoxName", BoxName);
        keyValuePairs.put("Width", dimens[0]);
        keyValuePairs.put("Height", dimens[1]);
        keyValuePairs.put("Length", dimens[2]);
        keyValuePairs.put("Weight", dimens[3]);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new WFS_InboundShipment_CreatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }

    // ********** END - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********
    // ********** END - FBA INBOUND SHIPMENT CREATE PACKAGE BOX **********












    // ********** START - FBA INBOUND SHIPMENT DUPLCIATE PACKAGE BOX **********
    // ********** START - FBA INBOUND SHIPMENT DUPLCIATE PACKAGE BOX **********



    public static void fbaInboundShipmentDuplicatePackageBox(final Context context,
                                                             final long BoxID,
                                                             final int TotalNewBoxes,
                                                             final boolean CopyContent,
                                                             final int PackingGroupID,
                                                             final String Name
    )
    {


        // This must match the six parameters, with CopyContent as boolean.
        final Class<?>[] paramTypes = { Context.class,
                long.class,
                int.class,
                boolean.class,
                int.class,
                String.class
        };

        setRetryWebServiceData(context, paramTypes,
                new Object[]{context, BoxID, TotalNewBoxes, CopyContent, PackingGroupID, Name},
                new Object(){}
        );


        // TotalNewBoxes and CopyContent are passed through as given. No range check is made on the
        // count here.
        Map<String, Object> keyValuePairs = new HashMap<>();
        keyValuePairs.put("BoxID", BoxID);
        keyValuePairs.put("TotalNewBoxes", TotalNewBoxes);
        keyValuePairs.put("CopyContent", CopyContent);
        keyValuePairs.put("PackingGroupID", PackingGroupID);
        keyValuePairs.put("Name", Name);

        final HashMap<String, Object> userObjectMapDataToPersist = new HashMap<>();

        final WebService webService =
                new FBA_InboundShipment_DuplicatePackageBox(context, keyValuePairs, userObjectMapDataToPersist);

        makeSCServicesCall(context, webService);
    }

    // ********************************
    //
    //    WFS Inbound Shipment
    //
    // ********************************

    public static void wfsInboundShipmentDuplicatePackageBox(final Context context, final long BoxID, final int TotalNewBoxes, final boolean CopyContent){
        // The anonymous subclass created here has this method as its enclosing method. The Class
        // array and the argument array passed beside it describe this method's parameters in
        // declaration order, so keep all three in step when the signature changes.
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, new Object[]{context, BoxID, TotalNewBoxes, CopyContent}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // BoxID, TotalNewBoxes and CopyContent are sent under these exact keys. The service
        // request is built from these key names, so renaming a key changes what the server
        // receives.
        wsProperties.put("BoxID", BoxID);
        wsProperties.put("TotalNewBoxes", TotalNewBoxes);
        wsProperties.put("CopyContent", CopyContent);
        Map<String, Object> userData = new HashMap<>();
        // userData stays empty here because there is nothing local to hand back to the result
        // handling for a duplicate.
        WebService webService = new WFS_InboundShipment_DuplicatePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // *********************************
    //
    //     FBA Inbound Shipment
    //
    // *********************************

    public static void fbaInboundShipmentDeletePackageBox(final Context context, final long BoxID){
        // Retry data is recorded before the request is built, so the same long BoxID can be
        // replayed through this overload.
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, BoxID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", BoxID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This overload takes the whole box, not just its ID. Retry data therefore stores the box
     * object itself.
     */
    public static void fbaInboundShipmentDeletePackageBox(final Context context, final FBAInboundShipmentPackageBox box){
        setRetryWebServiceData(context, new Class[]{Context.class, FBAInboundShipmentPackageBox.class}, new Object[]{context, box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", box.getId());
        Map<String, Object> userData = new HashMap<>();
        // BoxName goes only into userData and is never sent as a service property. It travels with
        // the call so the response side can refer to the box by name.
        userData.put("BoxName", box.getBoxName());
        WebService webService = new FBA_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This mirrors the FBA box delete but builds the WFS delete service.
     */
    public static void wfsInboundShipmentDeletePackageBox(final Context context, final WFSInboundShipmentPackageBox box){
        setRetryWebServiceData(context, new Class[]{Context.class, WFSInboundShipmentPackageBox.class}, new Object[]{context, box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", box.getId());
        Map<String, Object> userData = new HashMap<>();
        userData.put("BoxName", box.getBoxName());
        WebService webService = new WFS_InboundShipment_DeletePackageBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * serials is a varargs array and may be empty. totalWeight is kept in userData rather than
     * sent as a service property.
     */
    public static void fbaInboundShipmentUpdatePackageBoxQty(final Context context, final FBA_InboundShipment_BoxContentItem Item, final int QtyToAdd, int totalWeight, String... serials){
        setRetryWebServiceData(context, new Class[]{Context.class, FBA_InboundShipment_BoxContentItem.class, Integer.TYPE, String[].class, Integer.TYPE}, new Object[]{context, Item, QtyToAdd, serials, totalWeight}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageItemID", Item.getShipmentPackageItemID());
        wsProperties.put("BoxID", Item.getShipmentPackageBoxID());
        wsProperties.put("QtyToAdd", QtyToAdd);
        // The scanned serials are joined with commas into one string and sent as SerialsList. A
        // serial that itself contains a comma becomes indistinguishable from two serials.
        final String SERIALS_WITH_SPECIAL_CHARACTERS = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        wsProperties.put("SerialsList", SERIALS_WITH_SPECIAL_CHARACTERS);
        // The serial session is logged only when the joined list is non-empty. Products boxed
        // without serial scanning leave no log line.
        if(SERIALS_WITH_SPECIAL_CHARACTERS.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to box product " + Item.getSku() + " for FBA Box #" + Item.getShipmentPackageBoxID() + ". This product requires serial scanning. Serials scanned during this session are:\n" + SERIALS_WITH_SPECIAL_CHARACTERS);
        }
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", Item);
        // The raw serials array is kept alongside the joined string, so the result handling sees
        // each serial separately.
        userData.put("serials", serials);
        // TotalWeight rides in userData only and never reaches the service in this call.
        userData.put("TotalWeight", totalWeight);
        WebService webService = new FBA_InboundShipment_UpdatePackageBoxQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA box quantity update, without a total weight.
     */
    public static void wfsInboundShipmentUpdatePackageBoxQty(final Context context, final WFS_InboundShipment_BoxContentItem Item, final int QtyToAdd, String... serials){
        setRetryWebServiceData(context, new Class[]{Context.class, WFS_InboundShipment_BoxContentItem.class, Integer.TYPE, String[].class}, new Object[]{context, Item, QtyToAdd, serials}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageItemID", Item.getShipmentPackageItemID());
        wsProperties.put("BoxID", Item.getShipmentPackageBoxID());
        wsProperties.put("QtyToAdd", QtyToAdd);
        // As in the FBA variant, serials are joined with commas and the log line is written only
        // when the list is non-empty.
        final String SERIALS_WITH_SPECIAL_CHARACTERS = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        wsProperties.put("SerialsList", SERIALS_WITH_SPECIAL_CHARACTERS);
        if(SERIALS_WITH_SPECIAL_CHARACTERS.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to box product " + Item.getSku() + " for WFS Box #" + Item.getShipmentPackageBoxID() + ". This product requires serial scanning. Serials scanned during this session are:\n" + SERIALS_WITH_SPECIAL_CHARACTERS);
        }
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", Item);
        userData.put("serials", serials);
        WebService webService = new WFS_InboundShipment_UpdatePackageBoxQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // *******************************
    //
    //     Order Packing Update Item
    //
    // *******************************

    public static void orderUpdatePackageQty(final Context context, final OrderPackageItem MainItem, final int QtyToAdd){
        // Retry data holds the item object, so a replay reuses whatever state the item has at that
        // time.
        setRetryWebServiceData(context, new Class[]{Context.class, OrderPackageItem.class, Integer.TYPE}, new Object[]{context, MainItem, QtyToAdd}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ItemID", MainItem.getID());
        wsProperties.put("OrderItemID", MainItem.getOrderItemID());
        // Both kit parent IDs are sent with every item, whether or not the item belongs to a kit.
        // The values come straight from the item.
        wsProperties.put("KitParentItemID", MainItem.getKitParentItemID());
        wsProperties.put("KitParentOrderItemID", MainItem.getKitParentOrderItemID());
        wsProperties.put("PackageID", MainItem.getPackageID());
        // QtyToAdd is sent as given. Its sign and range are not checked here.
        wsProperties.put("QtyToAdd", QtyToAdd);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", MainItem);
        WebService webService = new Order_UpdatePackageQty(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This overload takes the basic package model, and the package ID comes from getPackageID().
     */
    public static void orderPackageUpdate(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _tracking, final String _type, final OrderPackageBasic _package) {
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, OrderPackageBasic.class}, new Object[]{context, _width, _height, _length, _weight, _tracking, _package}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // The service identifies the package by "ID", not "PackageID".
        wsProperties.put("ID", _package.getPackageID());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        // The tracking number and type are passed through unchanged and may be null.
        wsProperties.put("TrackingNumber", _tracking);
        wsProperties.put("Type", _type);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Package", _package);
        WebService webService = new OrderPackage_Update(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This overload takes the JSON order package model, and its ID comes from getId(). Both
     * overloads call the same update service with the same property keys.
     */
    public static void orderPackageUpdate(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _tracking, final String _type, final com.mobile.skustack.models.json.order.Package _package) {
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, com.mobile.skustack.models.json.order.Package.class}, new Object[]{context, _width, _height, _length, _weight, _tracking, _package}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ID", _package.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("TrackingNumber", _tracking);
        wsProperties.put("Type", _type);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Package", _package);
        WebService webService = new OrderPackage_Update(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // **************************
    //
    //     Package Types
    //
    // **************************

    public static void getPackageTypes(final Context context, final Map<String, Object> wsProperties){
        // The caller supplies the property map directly. Nothing is added to it here, and no
        // userData map is built.
        setRetryWebServiceData(context, new Class[]{Context.class, HashMap.class}, new Object[]{context, wsProperties}, new Object(){});
        WebService webService = new GetPackageTypes(context, wsProperties);
        makeSCServicesCall(context, webService);
    }

    /**
     * Dimensions and weight are floats sent unconverted. BoxName and TrackingNumber overwrite the
     * box's values on the server side of this call.
     */
    public static void fbaInboundShipmentUpdateBox(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _boxName, final String _trackingNumber, final FBAInboundShipmentPackageBox _box){
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, String.class, FBAInboundShipmentPackageBox.class}, new Object[]{context, _width, _height, _length, _weight, _boxName, _trackingNumber, _box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", _box.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("BoxName", _boxName);
        wsProperties.put("TrackingNumber", _trackingNumber);
        Map<String, Object> userData = new HashMap<>();
        // The box object goes into userData so the response side can update the same instance.
        userData.put("Box", _box);
        WebService webService = new FBA_InboundShipment_UpdateBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA box update, using the same property keys.
     */
    public static void wfsInboundShipmentUpdateBox(final Context context, final float _width, final float _height, final float _length, final float _weight, final String _boxName, final String _trackingNumber, final WFSInboundShipmentPackageBox _box){
        setRetryWebServiceData(context, new Class[]{Context.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, String.class, WFSInboundShipmentPackageBox.class}, new Object[]{context, _width, _height, _length, _weight, _boxName, _trackingNumber, _box}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", _box.getId());
        wsProperties.put("Width", _width);
        wsProperties.put("Height", _height);
        wsProperties.put("Length", _length);
        wsProperties.put("Weight", _weight);
        wsProperties.put("BoxName", _boxName);
        wsProperties.put("TrackingNumber", _trackingNumber);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Box", _box);
        WebService webService = new WFS_InboundShipment_UpdateBox(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * Year, month and day go out as three separate integers. They are not validated here, so the
     * month numbering must match what the service expects.
     */
    public static void fbaInboundShipmentUpdateExpiryDate(final Context context, final int year, final int month, final int day, final FBA_InboundShipment_BoxContentItem _item){
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, FBA_InboundShipment_BoxContentItem.class}, new Object[]{context, year, month, day, _item}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        // The box and item IDs are both taken from the content item, so the expiry date applies to
        // that item within that box only.
        wsProperties.put("ShipmentPackageBoxID", _item.getShipmentPackageBoxID());
        wsProperties.put("ShipmentPackageItemID", _item.getShipmentPackageItemID());
        wsProperties.put("Year", year);
        wsProperties.put("Month", month);
        wsProperties.put("Day", day);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", _item);
        WebService webService = new FBA_InboundShipment_UpdatePackage_BoxItemExpiryDate(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS counterpart of the FBA expiry update, using the same property keys.
     */
    public static void wfsInboundShipmentUpdateExpiryDate(final Context context, final int year, final int month, final int day, final WFS_InboundShipment_BoxContentItem _item){
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, FBA_InboundShipment_BoxContentItem.class}, new Object[]{context, year, month, day, _item}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentPackageBoxID", _item.getShipmentPackageBoxID());
        wsProperties.put("ShipmentPackageItemID", _item.getShipmentPackageItemID());
        wsProperties.put("Year", year);
        wsProperties.put("Month", month);
        wsProperties.put("Day", day);
        Map<String, Object> userData = new HashMap<>();
        userData.put("Item", _item);
        WebService webService = new WFS_InboundShipment_UpdatePackage_BoxItemExpiryDate(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * The shipment is identified by the product's shipment ID.
     */
    public static void fbaInboundShipmentSetQtyOrderedToQtyShipped(final Context context, final FBAInboundShipmentProduct product){
        setRetryWebServiceData(context, new Class[]{Context.class, FBAInboundShipmentProduct.class}, new Object[]{context, product}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("FBAShipmentID", product.getShipmentID());
        // ProductID is filled from the product's SKU, not from a numeric ID.
        wsProperties.put("ProductID", product.getSku());
        Map<String, Object> userData = new HashMap<>();
        userData.put("Product", product);
        WebService webService = new FBA_InboundShipment_SetQtyOrderedToQtyPicked(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * These shipment-level fetches carry only ShipmentID and an empty userData map.
     */
    public static void fbaInboundShipmentGetPackages(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackages(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This fetches the shipment's packages for management, using the same ShipmentID-only request
     * shape.
     */
    public static void fbaInboundShipmentGetPackagesToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackages_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This fetches packing groups to manage, again keyed only by ShipmentID.
     */
    public static void fbaInboundShipmentGetPackingGroupsToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetPackingGroups_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the WFS variant of the packages-to-manage fetch.
     */
    public static void wfsInboundShipmentGetPackagesToManage(final Context context, final long shipmentID){
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, shipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("ShipmentID", shipmentID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new WFS_InboundShipment_GetPackages_ToManage(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    // *******************************
    //
    //     FBA Inbound Box Labels
    //
    // *******************************

    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final long PackageID, final String destCenter) {
        // This overload defaults the call type to Initial and delegates to the four-argument
        // overload.
        fbaInboundShipmentGetBoxAndPalletDetails(context, PackageID, destCenter, APITask.CallType.Initial);
    }

    /**
     * This lookup is keyed by Amazon shipment ID instead of package ID.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final String AmazonShipmentID) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, AmazonShipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("AmazonShipmentID", AmazonShipmentID);
        Map<String, Object> userData = new HashMap<>();
        // The explicit method name selects the by-Amazon-shipment-ID operation of the same service
        // class, which the package-ID overload does not pass.
        WebService webService = new FBA_InboundShipment_GetBoxAndPalletDetails(context, "FBA_InboundShipment_GetBoxAndPalletDetails_ByAmazonShipmentID", wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * PackageItemIDList is a single pre-formatted string. Its format must already match what the
     * service expects.
     */
    public static void fbaInboundShipmentGetBoxLabelsForCasesPicked(final Context context, final int NumberOfBoxLabelsNeeded, final String PackageItemIDList, final FBAInboundShipmentProduct product) {
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, String.class}, new Object[]{context, NumberOfBoxLabelsNeeded, PackageItemIDList}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("NumberOfBoxLabelsNeeded", NumberOfBoxLabelsNeeded);
        wsProperties.put("PackageItemIDList", PackageItemIDList);
        Map<String, Object> userData = new HashMap<>();
        // The product travels only in userData for the response side.
        userData.put("Product", product);
        WebService webService = new FBA_InboundShipment_GetBoxLabelForCasesPicked(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This requests the label for a single box, identified by BoxID.
     */
    public static void fbaInboundShipmentGetBoxLabelbyBoxID(final Context context, final long BoxID) {
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE}, new Object[]{context, BoxID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxID", BoxID);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetAmazonBoxLabel_ByBoxID(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    public static void fbaInboundShipmentGetBoxLabelsbyBoxIDs(final Context context, final String BoxIDs) {
        // BoxIDs is one pre-joined string, not an array. Joining the IDs is the caller's job.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, BoxIDs}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("BoxIDs", BoxIDs);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs(context, wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This builds the box content service with an explicit method name that selects the lookup by
     * box number plus Amazon shipment ID.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetailsWithBox(final Context context, final String AmazonShipmentID, final int BoxNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, Integer.class}, new Object[]{context, AmazonShipmentID}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("AmazonShipmentID", AmazonShipmentID);
        wsProperties.put("BoxNumber", BoxNumber);
        Map<String, Object> userData = new HashMap<>();
        WebService webService = new FBA_InboundShipment_GetBoxContent(context, "FBA_InboundShipment_GetBoxContentWithBoxNumAndAmazonShipmentID", wsProperties, userData);
        makeSCServicesCall(context, webService);
    }

    /**
     * This is the full form of the package-ID lookup. destCenter stays in userData and is not
     * sent.
     */
    public static void fbaInboundShipmentGetBoxAndPalletDetails(final Context context, final long PackageID, final String destCenter, final APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, Long.TYPE, String.class, APITask.CallType.class}, new Object[]{context, PackageID, destCenter, callType}, new Object(){});
        Map<String, Object> wsProperties = new HashMap<>();
        wsProperties.put("PackageID", PackageID);
        Map<String, Object> userData = new HashMap<>();
        userData.put("destCenter", destCenter);
        WebService webService = new FBA_InboundShipment_GetBoxAndPalletDetails(context, wsProperties, userData);
        // The call type has to be set before dispatch so the request goes out marked with it. With
        // the three-argument overload it is Initial.
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void fbaInboundShipmentGetBoxDetails_PackingGroup(final Context context, final int PackingGroupID, final int ActionID,final APITask.CallType callType) {
        // This passes -1 as the fourth argument to the five-argument overload.
        fbaInboundShipmentGetBoxDetails_PackingGroup(context, PackingGroupID, ActionID, -1, callType);
    }

    public static void fbaInboundShipmentGetBoxDetails_PackingGroup( final Context context, final int shipmentId, final int packingGroupId, final int packGroupNameId, final APITask.CallType callType )
    {
        // Retry data is stored before any request is built. The Class array and the Object array
        // list the parameters in declaration order, and the anonymous Object marks this method as
        // the one that made the call. When you add or reorder parameters, update all three
        // together.
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, int.class, APITask.CallType.class },
                   new Object[] { context, shipmentId, packingGroupId, packGroupNameId, callType }, new Object(){} );

        // The server receives only the shipment and packing group IDs. The pack-group name ID is
        // carried in extraData alone.
        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ShipmentID",   shipmentId );
        requestData.put( "PackingGroupID",   packingGroupId );

        Map< String, Object > extraData = new HashMap<>(  );
        // PackingGroupID goes into both maps. The request needs it, and extraData keeps a copy for
        // the handling of the response.
        extraData.put( "PackingGroupID",   packingGroupId );
        extraData.put( "PackGroupNameID", packGroupNameId );

        WebService webService = new FBA_InboundShipment_GetBoxDetails_PackingGroup( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    /**
     * Fetches box details for one WFS package. destCenter is not sent to the server and is only
     * passed through in extraData.
     */
    public static void wfsInboundShipmentGetBoxDetails( final Context context, final long packageId, final String destCenter, final APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, long.class, String.class, APITask.CallType.class },
                new Object[] { context, packageId, destCenter, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PackageID",   packageId );

        Map< String, Object > extraData = new HashMap<>(  );
        extraData.put( "destCenter",   destCenter );

        WebService webService = new WFS_InboundShipment_GetBoxDetails( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    // ################ fbaInboundShipmentGetBoxContent


    public static void fbaInboundShipmentGetBoxContent( Context context, FBAInboundShipmentPackageBox box )
    {
        // Convenience overload for a first attempt. Retries come in through the overload that
        // takes a CallType.
        fbaInboundShipmentGetBoxContent( context, box, APITask.CallType.Initial );
    }

    public static void fbaInboundShipmentGetBoxContent( Context context, FBAInboundShipmentPackageBox box, APITask.CallType callType )
    {
        // The box object itself is recorded, so a retry reuses the same instance rather than a
        // copy of its IDs.
        setRetryWebServiceData( context, new Class[] { Context.class, FBAInboundShipmentPackageBox.class, APITask.CallType.class },
                new Object[] { context, box, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "BoxID",   box.getId() );
        requestData.put( "PackageID",   box.getShipmentPackageID() );


        Map< String, Object > extraData = new HashMap<>(  );
        // The whole box travels in extraData, so the response can be tied back to the box it was
        // requested for.
        extraData.put( "box",   box );

        String method_name;
        // The packing-group variant is chosen only when the screen is the manage-boxes activity
        // and the shared manage-boxes instance is in pack-group mode. Any other context, including
        // that activity in global mode, falls through to the global method.
        if( context instanceof FBAInboundShipmentsManageBoxesActivity &&
            FBAInboundShipmentsManageBoxesInstance.getInstance().isBoxByPackGroup() )
        {
            method_name = "FBA_InboundShipment_GetBoxContent_PackingGroup";
        }
        else
        {
            method_name = "FBA_InboundShipment_GetBoxContent_Global";
        }

        WebService webService = new FBA_InboundShipment_GetBoxContent( context, method_name, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    /**
     * This overload takes the server method name from the caller instead of choosing it, and sends
     * only BoxID. No CallType is set, so the web service keeps whatever call type it starts with.
     */
    public static void fbaInboundShipmentGetBoxContent( Context context, Long boxID, String method_name )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, Long.class },
                new Object[] { context, boxID }, new Object(){} );

        Map<String, Object> parameters = new HashMap<>(  );
        parameters.put( "BoxID",   boxID );

        HashMap<String, Object> extraData = new HashMap<>(  );
        WebService webService = new FBA_InboundShipment_GetBoxContent( context, method_name, parameters, extraData );

        makeSCServicesCall( context, webService );
    }

    // ################ wfsInboundShipmentGetBoxContent



    public static void wfsInboundShipmentGetBoxContent( Context context, WFSInboundShipmentPackageBox box )
    {
        wfsInboundShipmentGetBoxContent( context, box, APITask.CallType.Initial );
    }

    public static void wfsInboundShipmentGetBoxContent( Context context, WFSInboundShipmentPackageBox box, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, WFSInboundShipmentPackageBox.class, APITask.CallType.class },
                new Object[] { context, box, callType }, new Object(){} );

        Map< String, Object > params = new HashMap<>(  );
        // Only BoxID is sent for WFS. The FBA variant also sends PackageID.
        params.put( "BoxID",   box.getId() );

        Map< String, Object > extras = new HashMap<>(  );
        extras.put( "box",   box );

        WebService webService = new WFS_InboundShipment_GetBoxContent( context, params, extras );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void fbaInboundShipmentGetBoxesByProductID( Context c, String productId, Long shipmentID )
    {
        fbaInboundShipmentGetBoxesByProductID( c, productId, shipmentID, APITask.CallType.Initial );
    }

    public static void fbaInboundShipmentGetBoxesByProductID( Context context, String productId, Long shipmentID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, Long.class, APITask.CallType.class },
                new Object[] { context, productId, shipmentID, callType }, new Object(){} );

        Map< String, Object > params = new HashMap<>(  );
        params.put( "ProductID",   productId );
        // The warehouse is read from the current user at call time and is not validated here. A
        // missing warehouse goes out as whatever getWarehouseID returns.
        params.put( "WarehouseID",   CurrentUser.getInstance().getWarehouseID() );
        params.put( "ShipmentID",   shipmentID );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new FBA_InboundShipment_GetBoxes_ByProductID( context, params, extras );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    /**
     * The caller's params map is modified in place: WarehouseID and BinIDDestination are added to
     * it before the call. Retry data is recorded first, so an early return below still leaves
     * retry data in place.
     */
    public static void fbaPick( Activity activity, Map< String, Object > params, PickListProduct product )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, Map.class, FBAInboundShipmentProduct.class }, new Object[] { activity, params, product }, new Object(){} );

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // Zero or a negative value counts as no warehouse. The user sees a toast and no request is
        // sent.
        if( warehouseID <= 0 )
        {
            ToastMaker.warehouseIDError( activity );
            return;
        }

        int pickingBinId;

        // With module-specific bins enabled, the FBA picking bin is used. Otherwise the general
        // pick bin is used. Both are read from the current user.
        if( CurrentUser.getInstance().getCWAUserSettings().enableModuleSpecificBins )
        {
            pickingBinId = CurrentUser.getInstance().getFbaPickingBinID();
        }
        else
        {
            pickingBinId = CurrentUser.getInstance().getPickBinID();
        }

        // A bin ID of zero or less stops the pick. It is reported both as a toast and in the trace
        // log, and nothing is sent.
        if( pickingBinId <= 0 )
        {
            ToastMaker.error( activity, "An error occurred with the PickingBin. Check log for more details!" );
            Trace.logErrorWithMethodName( activity, "An error occurred when trying to get PickingBinID. pickingBinId <= 0", new Object(){} );
            return;
        }

        params.put( "WarehouseID", warehouseID );
        params.put( "BinIDDestination", pickingBinId );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new FBA_InboundShipment_MarkPickedAndTransfered_ByBinName( activity, params, extras );

        // The product is handed on as an extra argument, so the response handler can update that
        // row after marking it picked.
        makeSCServicesCall( activity, webService, new Object[] { product } );
    }

    public static void getVendorCentralShipmentList( Context context, int pageNumber, String productID, String destWarehouseCode, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, productID, destWarehouseCode, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        // The request is abandoned silently if the current user's warehouse is invalid. No toast
        // is shown here, and the warehouse is added only after this check passes.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        requestData.put( "ProductID",   productID );
        requestData.put( "DestinationWarehouseCode",   destWarehouseCode );

        WebService webService = new GetVendorCentralShipmentList( context, requestData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void getVendorCentralShipmentsByName( Context context, int pageNumber, String shipment_name, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, pageNumber,  shipment_name, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        requestData.put( "ShipmentName",   shipment_name );

        WebService webService = new GetVendorCentralShipmentsByName( context, requestData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void getVendorCentralShipmentInfo( Context context, int shipment_id, String product_id )
    {
        // Defaults to page 1 and an initial call.
        getVendorCentralShipmentInfo( context, 1, shipment_id, product_id, APITask.CallType.Initial );
    }

    public static void getVendorCentralShipmentInfo( Context context, int pageNumber, int shipment_id, String product_id, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class, int.class, String.class, APITask.CallType.class },
                new Object[] { context, pageNumber, shipment_id, product_id, callType }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "PageNumber",   pageNumber );

        requestData.put( "ShipmentID",   shipment_id );
        requestData.put( "ProductID",   product_id );

        // Unlike the list calls, this one fills in the shipment and product before checking the
        // warehouse. If the warehouse is invalid, the request is still dropped with nothing sent.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        requestData.put( "WarehouseID",   vW.getWarehouseID() );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetVendorCentralShipmentInfo( context, requestData, extraData );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void fetchProductAliases( Activity context, String productID )
    {
        setRetryWebServiceData( context, new Class[] { Activity.class, String.class },
                new Object[] { context, productID }, new Object(){} );

        // The server expects the product under the key "ID" here, not "ProductID".
        HashMap< String, Object > parameters = new HashMapBuilder< String, Object >()
                .add( "ID", productID )
                .build();

        WebService webService = new GetProductAliases( context, parameters );

        makeSCServicesCall( context, webService );
    }

    public static void fetchBundleItems( Activity context, String productID )
    {
        fetchBundleItems( context, productID, APITask.CallType.Initial );
    }

    public static void fetchBundleItems( Activity context, String productID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Activity.class, String.class, APITask.CallType.class },
                new Object[] { context, productID, callType }, new Object(){} );

        int warehouseId = CurrentUser.getInstance().getWarehouseID();
        // A warehouse ID of zero or less shows a toast and sends nothing. The retry data recorded
        // above remains.
        if( warehouseId <= 0 )
        {
            ToastMaker.warehouseIDError( context );
            return;
        }

        HashMap< String, Object > parameters = new HashMapBuilder< String, Object >()
                .add( "ID",   productID )
                .add( "WarehouseID",   warehouseId )
                .build();

        HashMap< String, Object > extra_data = new HashMap<>(  );

        WebService webService = new GetBundleItemsSortBySequence( context, parameters, extra_data );
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void getAllProductImages( Activity activity, String ProductID )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, String.class },
                new Object[] { activity, ProductID }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ProductID",   ProductID );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetAllProductImages( activity, requestData, extraData );

        makeSCServicesCall( activity, webService );
    }

    /**
     * Sends the same request as getAllProductImages, but accepts any Context instead of an
     * Activity.
     */
    public static void goToProductImages( Context context, String ProductID )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class },
                new Object[] { context, ProductID }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "ProductID",   ProductID );

        HashMap< String, Object > extraData = new HashMap<>(  );

        WebService webService = new GetAllProductImages( context, requestData, extraData );

        makeSCServicesCall( context, webService );
    }

    // ############################## START getBasicProductInfo() ##########

    public static void getBasicProductInfo( Context context, String ProductIDorUPC )
    {
        // A warehouse ID of -1 is forwarded unchanged to the request. This overload performs no
        // validation.
        getBasicProductInfo( context, ProductIDorUPC, -1 );
    }

    public static void getBasicProductInfo( Context context, String ProductIDorUPC, int warehouseID )
    {
        // Bins are not requested, and an empty intent action is passed. That action matters only
        // from SerialInfoActivity.
        getBasicProductInfo( context, ProductIDorUPC, warehouseID, false, "" );
    }

    /**
     * The second argument is forwarded as the product ID or UPC. The warehouse comes from the
     * validated current user, and nothing is sent if it is invalid.
     */
    public static void getBasicProductInfo( Context context, String wh, boolean containsBins )
    {
        // Validation happens before the full overload is reached, so no retry data is stored when
        // the warehouse is invalid.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ! vW.isValid ) return;
        int warehouseID = vW.getWarehouseID();

        getBasicProductInfo( context, wh, warehouseID, containsBins, "" );
    }

    public static void getBasicProductInfo( Context context, String ProductIDorUPC, int warehouseID, boolean containsBins, String intentFilterAction )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, int.class, boolean.class, String.class },
                new Object[] { context, ProductIDorUPC, warehouseID, containsBins, intentFilterAction }, new Object(){} );

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "WarehouseID", warehouseID );
        requestData.put( "ProductIDorUPC", ProductIDorUPC );

        // Non-sellable bins are included only for SKU-to-SKU transfers. Every other screen asks
        // for sellable bins only.
        if( context instanceof SkuToSkuTransferActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   true );
        }
        else
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context NOT instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   false );
        }

        Map< String, Object > extraData = new HashMap<>(  );

        // ClassToLaunch is set only from SerialInfoActivity. Any other screen ignores
        // intentFilterAction.
        if( context instanceof SerialInfoActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SerialInfoActivity" );
            extraData.put( "ClassToLaunch",   intentFilterAction );
        }

        // containsBins goes to the web service constructor rather than into the request map.
        WebService webService = new GetBasicProductInfo( context, requestData, extraData, containsBins );

        makeSCServicesCall( context, webService );
    }

    // ############################## END getBasicProductInfo() ############
    // ############################## START getBasicProductInfoBySerial() ############


    public static void getBasicProductInfoBySerial( Context context, String serialNumber, boolean containsBins )
    {
        // A fresh empty map is used as extra data, so callers of this overload share no state.
        getBasicProductInfoBySerial( context, serialNumber, containsBins, new HashMap< String, Object >() );
    }

    public static void getBasicProductInfoBySerial( Context context, String serialNumber, boolean containsBins, HashMap< String, Object > extra_data )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, boolean.class, HashMap.class },
                new Object[] { context, serialNumber, containsBins, extra_data }, new Object(){} );

        // Retry data is stored before validation here, so an invalid warehouse still leaves a
        // retry entry.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ! vW.isValid ) return;
        int warehouseID = vW.getWarehouseID();

        Map< String, Object > requestData = new HashMap<>(  );
        requestData.put( "WarehouseID", warehouseID );
        requestData.put( "SerialNumber", serialNumber );
        // Unlike getBasicProductInfo, this sends the bins flag to the server as IncludeBins.
        requestData.put( "IncludeBins",   containsBins );

        if( context instanceof SkuToSkuTransferActivity )
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   true );
        }
        else
        {
            ConsoleLogger.infoConsole( WebServiceCaller.class, "context NOT instanceof SkuToSkuTransferActivity" );
            requestData.put( "IncludeNonSellableBins",   false );
        }


        WebService webService = new GetBasicProductInfoBySerial( context, requestData, extra_data );

        makeSCServicesCall( context, webService );
    }

    // ############################## END getBasicProductInfoBySerial() ############


    public static void getBasicProductInfoWithBinSuggestions( Activity activity, String productID, byte action )
    {
        Map< String, Object > parameters = new HashMap<>();

        // The action byte is stored under "action" and travels in the second map given to the web
        // service.
        parameters.put( "action", action );

        getBasicProductInfoWithBinSuggestions( activity, productID, parameters );
    }

    public static void getBasicProductInfoWithBinSuggestions( Activity activity, String productID, Map< String, Object > parameters )
    {
        setRetryWebServiceData( activity, new Class[] { Activity.class, String.class, Map.class },
                new Object[] { activity, productID, parameters }, new Object(){} );

        Map< String, Object > extra_data = new HashMap<>(  );

        // Retry data has already been stored, so returning here on an invalid warehouse still
        // leaves it in place.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        int warehouseID = vW.getWarehouseID();

        // For this service the warehouse and product go into extra_data. The caller's parameters
        // map is passed separately as the last constructor argument.
        extra_data.put( "WarehouseID",   warehouseID );
        extra_data.put( "ProductIDorUPC",   productID );

        // In kit assembly pick lists, kits are allowed for every work order type except
        // InventoryPull. On other screens AllowKits is never set.
        if( activity instanceof KitAssemblyWorkOrderPickListActivity )
        {
            if( ! ( (KitAssemblyWorkOrderPickListActivity) activity ).getWorkOrderType().equals( WorkOrder.WorkOrderType.InventoryPull ) )
            {
                extra_data.put( "AllowKits", true );
            }
        }

        WebService webService = new GetBasicProductInfoWithBinSuggestions( activity, extra_data, parameters );

        makeSCServicesCall( activity, webService );
    }

    // ########################################### getBasicProductInfoForSerialNumber

    public static void getBasicProductInfoForSerialNumber( Context context, String serial_number )
    {
        // Resolves the warehouse from the current user and sends nothing if it is invalid. The
        // three-argument overload skips this check.
        ValidatedWarehouse vW = validateCurrentUserWarehouse();
        if( ( ! vW.isValid ) ) return;
        int warehouseID = vW.getWarehouseID();
        getBasicProductInfoForSerialNumber( context, serial_number, warehouseID );
    }

    public static void getBasicProductInfoForSerialNumber( Context context, String serial_number, int warehouseID )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class, int.class }, new Object[] { context, serial_number, warehouseID }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "WarehouseID",   warehouseID );
        parameters.put( "SerialNumber",   serial_number );

        HashMap< String, Object > extras = new HashMap<>(  );

        // Reuses GetBasicProductInfo, but with the serial-number server method named explicitly.
        WebService webService = new GetBasicProductInfo( context, "GetBasicProductInfoForWarehouseForSerialNumber", parameters, extras );

        makeSCServicesCall( context, webService );
    }

    /**
     * The value is sent under KitParentProductId, even though the parameter is named as a SKU.
     */
    public static void getLotNumbersForKitParentSKU( Context context, String kitParentSKU )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, kitParentSKU }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "KitParentProductId",   kitParentSKU );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetLotNumbersForKitParentSKU( context, "GetLotNumbersForKitParentSKU", parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void getKitParentsForLotNumber( Context context, String lotNumber )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, lotNumber }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "LotNumber",   lotNumber );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetKitParentsForLotNumber( context, "GetKitParentsForLotNumber", parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void getOrderNumberFromSkubloxBarcode( Context context, String skubloxBarcode )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, String.class }, new Object[] { context, skubloxBarcode }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        // The server expects the lower-case key "barcode".
        parameters.put( "barcode",   skubloxBarcode );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetOrderBySkuBloxBarcode( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void handleMarkingOfSkuBloxBoxAsEmptied( Context context, int orderId )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, orderId }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        // The server expects the key "orderId" with a lower-case d, unlike "OrderID" in
        // getOrderDetails.
        parameters.put( "orderId",  orderId );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new HandleMarkingOfSkuBloxBoxAsEmptied( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void order_SetConfirmationLabelPrinted( Context context, int orderId, boolean confirmationLabel_printed )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, orderId }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "orderId",   orderId );
        // The printed flag is sent as ConfLabelPrinted alongside the order ID.
        parameters.put( "ConfLabelPrinted",   confirmationLabel_printed );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new Order_SetConfirmationLabelPrinted( context, parameters, extras );

        makeSCServicesCall( context, webService );
    }

    public static void getOrderDetails( Context context, int OrderID )
    {
        // Convenience overload for a first attempt.
        getOrderDetails( context, OrderID, APITask.CallType.Initial );
    }

    public static void getOrderDetails( Context context, int OrderID, APITask.CallType callType )
    {
        setRetryWebServiceData( context, new Class[] { Context.class, int.class }, new Object[] { context, OrderID }, new Object(){} );

        Map< String, Object > parameters = new HashMap<>(  );
        parameters.put( "OrderID",   OrderID );

        HashMap< String, Object > extras = new HashMap<>(  );

        WebService webService = new GetOrderDetails( context, parameters, extras );
        // The call type is set so the service can tell a retry from a first request.
        webService.setCallType( callType );

        makeSCServicesCall( context, webService );
    }

    public static void GetPackagesForOrder(Context context, int orderID) {
        GetPackagesForOrder(context, orderID, APITask.CallType.Initial);
    }

    /**
     * This method is a helpers to make a web service call to the SellerCloud
     * web service
     * @param context   -   the context from the previous activity
     * @param orderID   -   the orderID for whom you want to get the packages for
     * @param callType  -   the callType for dealing with the result from the request
     */
    public static void GetPackagesForOrder(Context context, int orderID, APITask.CallType callType) {
        // Stores this method's signature and arguments so the request can be replayed later; the
        // anonymous Object identifies the calling method. The stored signature lists only context
        // and orderID, not callType.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("orderId", orderID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new GetPackagesForOrder(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void orderPackage_Delete(Context context, int pID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, pID}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("pID", pID);

        mapForExtras = new HashMap<>();

        webService = new OrderPackageDelete(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void deleteOrderPackages(Context context, int orderID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new DeleteOrderPackages(context, mapForArgs, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void OrderPackage_Add(Context context, int orderID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new OrderPackageAdd(context, mapForArgs, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void listAllForPackageID(Context context, int packageID, int orderID) {
        listAllForPackageID(context, packageID, orderID, APITask.CallType.Initial);
    }

    public static void listAllForPackageID(Context context, int packageID, int orderID, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, int.class}, new Object[]{context, packageID, orderID}, new Object(){});

        WebService webService;
        Map<String, Object> mapForArgs;
        Map<String, Object> mapForExtras;

        mapForArgs = new HashMap<>();
        mapForArgs.put("PackageID", packageID);
        mapForArgs.put("OrderID", orderID);

        mapForExtras = new HashMap<>();

        webService = new ListAllForPackageID(context, mapForArgs, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void ordersGetOrderNotes(Context context, int orderID) {
        ordersGetOrderNotes(context, orderID, APITask.CallType.Initial);
    }

    public static void ordersGetOrderNotes(Context context, int orderID, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, orderID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("OrderID", orderID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new Orders_GetOrderNotes(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void orderNoteAdd(Context context, OrderNote orderNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, OrderNote.class}, new Object[]{context, orderNote}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("orderId", orderNote.getOrderID());
        serviceArgsMap.put("note", orderNote.getNote());
        serviceArgsMap.put("Color", orderNote.getColor());
        serviceArgsMap.put("IsPinned", orderNote.isPinned());
        serviceArgsMap.put("Title", orderNote.getTitle());

        // Recipients are joined with commas and no spaces, so two users give "a,b"; the
        // UsersToNotify key is left out entirely when the list is empty.
        if (!orderNote.getUsersToNotify().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < orderNote.getUsersToNotify().size(); i++) {
                stringBuilder.append(orderNote.getUsersToNotify().get(i));
                if (i < (orderNote.getUsersToNotify().size() - 1)) {
                    stringBuilder.append(",");
                }
            }

            serviceArgsMap.put("UsersToNotify", stringBuilder.toString());
        }

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webservice = new Orders_AddMerchantNote(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webservice);
    }

    public static void orderNoteUpdate(Context context, OrderNote orderNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, OrderNote.class}, new Object[]{context, orderNote}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("Id", orderNote.getId());
        serviceArgsMap.put("orderID", orderNote.getOrderID());
        // The audit date is sent in the VB.NET string form the service expects.
        serviceArgsMap.put("auditDate", orderNote.getAuditDate().toStringForVB_NET());
        serviceArgsMap.put("note", orderNote.getNote());
        serviceArgsMap.put("ModifiedBy", orderNote.getModifiedBy());
        serviceArgsMap.put("IsNew", orderNote.isNew());
        serviceArgsMap.put("Color", orderNote.getColor());
        serviceArgsMap.put("IsPinned", orderNote.isPinned());
        serviceArgsMap.put("Title", orderNote.getTitle());

        Map<String, Object> mapForExtras = new HashMap<>();
        // The note object rides along in extras so the result handler can update it locally.
        mapForExtras.put("note", orderNote);

        makeSCServicesCall(context, new Orders_UpdateNote(context, serviceArgsMap, mapForExtras));
    }

    public static void orderNoteDelete(Context context, long noteID) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, noteID}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("NoteId", noteID);

        Map<String, Object> mapForExtras = new HashMap<>();

        WebService webService = new OrderNote_Delete_ById(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void getProductNotes(Context context, String productID) {
        getProductNotes(context, productID, APITask.CallType.Initial);
    }

    public static void getProductNotes(Context context, String productID, APITask.CallType callType) {
        // This retry signature includes callType, so a replay keeps the original call type.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, APITask.CallType.class}, new Object[]{context, productID, callType}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ProductID", productID);
        mapForExtras = new HashMap<>();
        webService = new ProductNotes_List(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteAdd(Context context, String productID, ProductNote productNote) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, ProductNote.class}, new Object[]{context, productID, productNote}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ProductID", productID);
        serviceArgsMap.put("Note", productNote.toSOAP());

        mapForExtras = new HashMap<>();
        mapForExtras.put("Note", productNote);

        webService = new ProductNotes_Add(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteUpdate(Context context, ProductNote productNote, String productID) {
        setRetryWebServiceData(context, new Class[]{Context.class, ProductNote.class, String.class}, new Object[]{context, productNote, productID}, new Object(){});

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("note", productNote.toSOAP());
        // toSOAP is called twice: once to log it and once for the argument above.
        Trace.logInfo(context, "Note Soap = " + productNote.toSOAP());
        serviceArgsMap.put("ProductID", productID);

        mapForExtras = new HashMap<>();
        mapForExtras.put("note", productNote);

        webService = new ProductNotes_Update(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void productNoteDelete(Context context, long productNoteID) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, productNoteID}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("NoteId", productNoteID);
        mapForExtras = new HashMap<>();
        webService = new ProductNotes_Delete_By_ID(context, serviceArgsMap, mapForExtras);
        makeSCServicesCall(context, webService);
    }

    public static void getDBVSversion(Context context, String serviceName, Map serviceArgsMap, String _TAG, String extrasKey) {
        // Only logs the helper name; the call itself goes through WebServiceHelper using a service
        // name string instead of a WebService object.
        ConsoleLogger.infoConsole(WebServiceCaller.class,"WebServiceCaller.makeSCServicesCall");
        WebServiceHelper.getInstance().makeCall(context, serviceName, serviceArgsMap, _TAG, extrasKey);
    }

    public static void getCurrentUserInfoForLogin(Activity activity, Warehouse warehouse) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, Warehouse.class}, new Object[]{activity, warehouse}, new Object(){});

        Map<String, Object> serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("WarehouseID", warehouse.getId());
        // Asks the server to validate authentication together with the warehouse lookup.
        serviceArgsMap.put("IsValidateAuthentication", true);

        Map<String, Object> mapForExtras = new HashMap<>();
        // The chosen warehouse is passed in extras so the login handler knows which one was
        // requested.
        mapForExtras.put("Warehouse", warehouse);

        makeSCServicesCall(activity, new GetCurrentUserInfoForLogin(activity, serviceArgsMap, mapForExtras));
    }

    public static void clearCache(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {});
        // ClearCache takes no extras map, and the argument map stays empty.
        HashMap serviceArgsMap = new HashMap();
        WebService webService = new ClearCache(context, serviceArgsMap);
        makeSCServicesCall(context, webService);
    }

    //<editor-fold defaultstate="expanded" desc="Receiving PO's">

    public static void getPOContainerItems(Context context, long containerID, String productID, boolean alreadyReceived, Map<String, Object> mapForExtras) {
        // The caller's extras map is handed straight to the service, so entries it already holds
        // reach the result handler.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class, boolean.class, Map.class}, new Object[]{context, containerID, productID, alreadyReceived, mapForExtras}, new Object(){});

        WebService webService;
        Map serviceArgsMap;

        serviceArgsMap = new HashMapBuilder()
                .add("ContainerID", containerID)
                .add("ProductID", productID)
                .add("AlreadyReceived", alreadyReceived)
                .build();
        webService = new GetPOContainerItems(context, serviceArgsMap, mapForExtras);
        // PO calls go through makePOServicesCall, while order and product calls use
        // makeSCServicesCall.
        makePOServicesCall(context, webService);
    }

    public static void receivingContainer_ReceiveProduct(Context context, long containerID, String productID, String binName, int qtyReceived, LotExpiry lotExpiry, List<POContainerItem> poContainerItems) {
        // The retry signature omits lotExpiry, so the stored argument list has six entries while
        // the method takes seven parameters.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class, String.class, int.class, List.class}, new Object[]{context, containerID, productID, binName, qtyReceived, poContainerItems}, new Object(){});

        ConsoleLogger.infoConsole(WebService.class,"productID: " + productID);
        ConsoleLogger.infoConsole(WebService.class, "binName: " + binName);
        ConsoleLogger.infoConsole(WebService.class, "qtyReceived: " + qtyReceived);

        WebService webService;
        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;

        serviceArgsMap = new HashMap<>();
        serviceArgsMap.put("ContainerID", containerID);
        serviceArgsMap.put("ProductID", productID);
        serviceArgsMap.put("BinName", binName);

        // If the user's warehouse does not validate, the method returns without making any call,
        // leaving the retry data from the first line stored for a request that never ran.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        if (lotExpiry != null) {
            // LotNumber is added only when non-empty, so an empty lot number is treated the same
            // as having no lot at all.
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                serviceArgsMap.put("LotNumber", lotExpiry.getLotNumber());
                ConsoleLogger.infoConsole(WebService.class, "LotNumber: " + lotExpiry.getLotNumber());
                ConsoleLogger.infoConsole(WebService.class, "Expirydate: " + lotExpiry.getExpiryDate());
            }

            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                serviceArgsMap.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        SoapObject items_To_Receive = new SoapObject("http://api.sellercloud.com/", "POContainerItems");
        StringBuilder serialsScannedString = new StringBuilder();
        boolean isSerialProduct = false;
        serialsScannedString.append("Attempting to receive product quantity for Product ").append(productID).append(". This product requires serial scanning. Serials scanned during this session are:");
        // Every item is wrapped into the POContainerItems SOAP array whether or not it has
        // serials; the serial text is only for logging. A null list throws here, after the
        // warehouse check has already passed.
        for (POContainerItem poContainerItem : poContainerItems) {
            items_To_Receive.addSoapObject(poContainerItem.toSOAP());

            if (!poContainerItem.getSerialsList().isEmpty()) {
                serialsScannedString.append("\nPO#: ").append(poContainerItem.getPoNumber())
                        .append("\nPoItemId: ").append(poContainerItem.getPoItemId())
                        .append("\nSerials: ").append(poContainerItem.getSerialsList())
                        .append("\n")
                ;
                isSerialProduct = true;
            }
        }

        // The serial summary is logged only if at least one item carried serials; otherwise the
        // prefilled header text is discarded.
        if (isSerialProduct) {
            Trace.logActionAndInfoConsole(context, serialsScannedString.toString());
        }

        serviceArgsMap.put("POContainerItems", items_To_Receive);

        mapForExtras = new HashMap<>();
        mapForExtras.put("items", poContainerItems);
        // The quantity is kept only in extras for the result handler; it is not sent as a service
        // argument.
        mapForExtras.put("QtyReceived", qtyReceived);

        webService = new ReceivingContainer_ReceiveProduct(context, serviceArgsMap, mapForExtras);
        makePOServicesCall(context, webService);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, APITask.CallType callType) {
        // An empty product ID is passed on as-is, so it is sent as ProductID rather than being
        // omitted.
        getReceivingContainerInfo(context, containerID, "", callType);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, String productID, APITask.CallType callType) {
        // Defaults to the first page and no filter; the null filter later becomes ALL.
        getReceivingContainerInfo(context, containerID, 1, productID, null, callType);
    }

    public static void getReceivingContainerInfo(Context context, long containerID, int pageNumber, String productID, ReceivedFilter filter, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, int.class, String.class, ReceivedFilter.class, APITask.CallType.class}, new Object[]{context, containerID, pageNumber, productID, filter, callType}, new Object(){});

        Map<String, Object> serviceArgsMap;
        Map<String, Object> mapForExtras;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("ContainerID", containerID)
                .build();

        // Same warehouse guard as the receive call: an invalid warehouse silently ends the request
        // before any web service is built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        serviceArgsMap.put("ProductID", productID);
        // A null filter falls back to ALL, so the service always receives a ReceivedFilter value.
        serviceArgsMap.put("ReceivedFilter", (filter != null) ? filter.name() : ReceivedFilter.ALL.name());
        serviceArgsMap.put("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving());

        mapForExtras = new HashMap<>();

        webService = new GetReceivingContainerInfo(context, serviceArgsMap, mapForExtras);

        webService.setCallType(callType);

        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAllForPOID(Context context, int pageNumber, int poId, APITask.CallType callType) {
        // pageNumber is recorded for retry but is not sent to the service.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, int.class, APITask.CallType.class}, new Object[]{context, pageNumber, poId, callType}, new Object() {});
        Map serviceArgsMap = new HashMapBuilder()
                .add("POID", poId)
                .build();

        Map mapForExtras = new HashMap();
        WebService webService = new POContainer_GetAllForPOID(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAll(Context context, int pageNumber, ReceivedFilter filter, String productID, APITask.CallType callType) {
        // As with the POID variant, pageNumber is kept for retry only and never reaches the
        // service arguments.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, ReceivedFilter.class, String.class, APITask.CallType.class}, new Object[]{context, pageNumber, filter, productID, callType}, new Object(){});
        Map serviceArgsMap = new HashMapBuilder()
                .add("ReceivedFilter", (filter == null) ? ReceivedFilter.ALL.name() : filter.name())
                .add("ProductID", productID)
                .build();

        Map mapForExtras = new HashMap();
        WebService webService = new POContainer_GetAll(context, serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void poContainerGetAll_ByContainerName(Context context, int pageNumber, String containerName, APITask.CallType callType) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, String.class, APITask.CallType.class}, new Object[]{context, pageNumber, containerName, callType}, new Object() {});
        Map serviceArgsMap = new HashMapBuilder()
                .add("ContainerName", containerName)
                .build();

        Map mapForExtras = new HashMap();
        // Reuses the POContainer_GetAll service class but names a different method, so the results
        // go through the same handler.
        WebService webService = new POContainer_GetAll(context, "POContainer_GetAll_ByContainerName", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName) {
        getPurchaseOrderInfosSummary_New(activity, pageNumber, productIDorUPC, vendorName, APITask.CallType.Initial);
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName, APITask.CallType callType) {
        // A fresh extras map is created for each call so that entries from earlier calls do not
        // carry over.
        getPurchaseOrderInfosSummary_New(activity, pageNumber, productIDorUPC, vendorName, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_New(Activity activity, int pageNumber, String productIDorUPC, String vendorName, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, productIDorUPC, vendorName, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgs;
        WebService webService;

        // The open-PO setting is read at call time, so a changed setting applies to the next
        // request.
        boolean includeOnlyOpenPOs = AppSettings.includeOnlyOpenPOs();
        serviceArgs = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("IncludeOnlyOpenPOs", includeOnlyOpenPOs)
                .build();
        // Optional search fields are added only when non-empty; "ALL" as a vendor name means no
        // vendor filter. Null values for either string throw here.
        if (!productIDorUPC.isEmpty()) {
            serviceArgs.put("ProductIDOrUPC", productIDorUPC);
        }
        if (!vendorName.isEmpty() && !vendorName.equalsIgnoreCase("ALL")) {
            serviceArgs.put("VendorName", vendorName);
        }

        // An invalid warehouse ends the request silently after the optional arguments are built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgs.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        serviceArgs.put("OnlyReleaseForReceiving", AppSettings.onlyReleaseForReceiving());
        // The receive filter comes from shared static state rather than from a parameter.
        serviceArgs.put("ReceiveFilter", ReceiveFilters.receivedFilter.getValue());

        webService = new GetPurchaseOrderInfosSummary_New(activity, serviceArgs, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(Activity activity, int pageNumber, String vendorInvoiceNumber, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(activity, pageNumber, vendorInvoiceNumber, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(Activity activity, int pageNumber, String vendorInvoiceNumber, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, vendorInvoiceNumber, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgsMap;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("VendorInvoiceNumber", vendorInvoiceNumber)
                .build();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        // Uses the summary service class with an explicit method name, so it shares its result
        // handling.
        webService = new GetPurchaseOrderInfosSummary_New(activity, "GetPurchaseOrderInfosSummary_ByVendorInvoiceNumber", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByTrackingNumber(Activity activity, int pageNumber, String trackingNumber, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByTrackingNumber(activity, pageNumber, trackingNumber, callType, new HashMap<String, Object>());
    }

    public static void getPurchaseOrderInfosSummary_ByTrackingNumber(Activity activity, int pageNumber, String trackingNumber, APITask.CallType callType, Map<String, Object> mapForExtras) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, APITask.CallType.class, Map.class}, new Object[]{activity, pageNumber, trackingNumber, callType, mapForExtras}, new Object() {});
        Map<String, Object> serviceArgsMap;
        WebService webService;

        serviceArgsMap = new HashMapBuilder()
                .add("PageNumber", pageNumber)
                .add("TrackingNumber", trackingNumber)
                .build();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;

        } else {
            serviceArgsMap.put("WarehouseID", validatedWarehouse.getWarehouseID());
        }

        // Same as the invoice search, only the method name and the TrackingNumber argument differ.
        webService = new GetPurchaseOrderInfosSummary_New(activity, "GetPurchaseOrderInfosSummary_ByTrackingNumber", serviceArgsMap, mapForExtras);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    public static void getPurchaseOrderInfosSummary_ByPODescription(Activity activity, int pageNumber, String poDescription, APITask.CallType callType) {
        getPurchaseOrderInfosSummary_ByPODescription(activity, pageNumber, poDescription, callType, new HashMap<String, Object>());
    }

    //</editor-fold>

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

    public static void workOrderProductCreate(
            final Context context, final long workOrderID, final String productID,
            final int warehouseID, final int totalQuantity,
            final String binNameOrigional,
            final String binNameDestination,
            final WarehouseBinMovement.WarehouseBinMovementType movementType,
            final ProductWarehouseBinLotExpiry pwble,
            final String ... serials)
    {

        // Records this method's parameter types and argument values so the call can be replayed on
        // retry. The Class array must match the signature exactly, in order, or the replay cannot
        // resolve this overload.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, String.class, int.class, int.class, String.class,
                        String.class, WarehouseBinMovement.WarehouseBinMovementType.class, ProductWarehouseBinLotExpiry.class, String[].class},
                new Object[]{context, workOrderID, productID, warehouseID, totalQuantity, binNameOrigional,
                        binNameDestination, movementType, pwble, serials},
                new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);
        params.put("WarehouseID", warehouseID);
        params.put("TotalQuantity", totalQuantity);
        params.put("WorkOrderID", workOrderID);
        params.put("BinNameOrigional", binNameOrigional);
        params.put("BinNameDestination", binNameDestination);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did all of the first parameters");

        // A null movement type is sent as -1 rather than omitted, so the MovementType key is
        // always present in the request.
        if(movementType == null)
            params.put("MovementType", -1);
        else
            params.put("MovementType", movementType.getValue());

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did movement");

        // Serials are joined with commas, e.g. {"A1","B2"} gives "A1,B2"; an empty varargs array
        // gives an empty string, which suppresses the trace log below.
        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did serials");

        if(pwble != null) {
            // ExpiryDate is sent only when a real date is set; a null date or the default
            // placeholder date leaves the key out entirely rather than sending a value.
            if(pwble.getExpiryDate() != null && !pwble.getExpiryDate().isDefaultDate())
                params.put("ExpiryDate", pwble.getExpiryDate().toStringForVB_NET());

            // Only a non-null, non-empty lot number is sent.
            if(pwble.getLotNumber() != null && !pwble.getLotNumber().isEmpty())
                params.put("LotNumber", pwble.getLotNumber());
        }

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did pwble");

        if(!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. " +
                    "This product requires serial scanning. Serials scanned during this session are:" +
                    "\n" + serialsList);
        }

        // The raw serial array travels in extras alongside the joined string in params, so the
        // service receives both forms.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("serials", serials);

        ConsoleLogger.infoConsole(WebServiceCaller.class, "Did serial #2");

        makeSCServicesCall(context, new WorkOrderProduct_Create(context, params, extras));
    }

    public static void workOrderProduct_setTotalQuantity(
            final Context context, final long workOrderID, final String productID,
            final int warehouseID, final int qtyToMove,
            final String binNameOriginal,
            final String binNameDestination,
            final int movementType,
            final ProductWarehouseBinLotExpiry pwble,
            final String ... serials)
    {
        // Retry record for this overload; movementType is a plain int here, so the types array
        // lists int.class where workOrderProductCreate lists the enum.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, String.class, int.class, int.class, String.class,
                        String.class, int.class, ProductWarehouseBinLotExpiry.class, String[].class},
                new Object[]{context, workOrderID, productID, warehouseID, qtyToMove, binNameOriginal,
                        binNameDestination, movementType, pwble, serials},
                new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("WorkOrderID", workOrderID);
        params.put("ProductID", productID);
        params.put("WarehouseID", warehouseID);
        params.put("QtyToMove", qtyToMove);
        params.put("BinNameOriginal", binNameOriginal);
        params.put("BinNameDestination", binNameDestination);
        // MovementType is passed through as given, with no -1 substitution as in
        // workOrderProductCreate.
        params.put("MovementType", movementType);

        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if(pwble != null) {
            // ExpiryDate is omitted for a null or default date, so the request carries no expiry
            // unless one was actually chosen.
            if(pwble.getExpiryDate() != null && !pwble.getExpiryDate().isDefaultDate())
                params.put("ExpiryDate", pwble.getExpiryDate().toStringForVB_NET());

            // As in workOrderProductCreate, LotNumber is added only when non-null and non-empty.
            if(pwble.getLotNumber() != null && !pwble.getLotNumber().isEmpty())
                params.put("LotNumber", pwble.getLotNumber());
        }

        if(!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. " +
                    "This product requires serial scanning. Serials scanned during this session are:" +
                    "\n" + serialsList);
        }

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("serials", serials);

        makeSCServicesCall(context, new WorkOrderProduct_SetTotalQuantity(context, params, extras));
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID){

        // The overloads all end in the seven-argument version; a missing workOrderID becomes -1
        // and a missing call type becomes Initial.
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate, assemblyUserID, FBAShipmentID, -1, APITask.CallType.Initial);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final long workOrderID)
    {
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate,
                assemblyUserID, FBAShipmentID, workOrderID, APITask.CallType.Initial);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final APITask.CallType callType)
    {
        kitParentGetDetails_ForUser(context, kitParentProductID, qtyToCreate,
                assemblyUserID, FBAShipmentID, -1, callType);
    }

    public static void kitParentGetDetails_ForUser(final Context context,
                                                   final String kitParentProductID,
                                                   final int qtyToCreate,
                                                   final int assemblyUserID,
                                                   final long FBAShipmentID,
                                                   final long workOrderID,
                                                   final APITask.CallType callType)
    {
        // The retry record is saved before warehouse validation, so it is kept even when the call
        // returns early without making a request.
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, int.class, long.class, long.class, CallType.class},
                new Object[]{context, kitParentProductID, qtyToCreate, assemblyUserID, FBAShipmentID, workOrderID, callType},
                new Object(){});

        // With no valid current warehouse the method returns without calling the service; any user
        // feedback is left to validateCurrentUserWarehouse.
        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToCreate", qtyToCreate);
        params.put("AssemblyUserID", assemblyUserID);
        params.put("FBAShipmentID", FBAShipmentID);
        params.put("WorkOrderID", workOrderID);

        Map<String, Object> extras = new HashMap<String, Object>();
        // Flags the response for the work-order pick list when the caller is that activity; any
        // other context gives false.
        extras.put("isFetchForWorkOrder", (context instanceof KitAssemblyWorkOrderPickListActivity));

        WebService service = new KitPrepare_GetKitDetails_ForUser(context, params, extras);
        service.setCallType(callType);

        makeSCServicesCall(context, service);
    }

    public static void kitParentGetDetails_ForUser_ForWorkOrder(final Context context,
                                                                final String kitParentProductID,
                                                                final long workOrderID,
                                                                final APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, long.class, CallType.class},
                new Object[]{context, kitParentProductID, workOrderID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("WorkOrderID", workOrderID);

        Map<String, Object> extras = new HashMap<String, Object>();
        // Same service class as the per-user fetch, but the method name is overridden, and only
        // product, warehouse and work order are sent.
        String methodName = "KitPrepare_GetKitDetails_ForWorkOrder";
        WebService service = new KitPrepare_GetKitDetails_ForUser(context, methodName, params, extras);
        service.setCallType(callType);

        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrep_GetActiveAssembly(final Context context,
                                                         final String kitParentProductID,
                                                         final int qtyToCreate,
                                                         final long FBAShipmentID,
                                                         final long workOrderID){

        kitAssemblyPrep_GetActiveAssembly(context, kitParentProductID, qtyToCreate, FBAShipmentID, workOrderID, APITask.CallType.Initial);
    }

    public static void kitAssemblyPrep_GetActiveAssembly(final Context context,
                                                         final String kitParentProductID,
                                                         final int qtyToCreate,
                                                         final long FBAShipmentID,
                                                         final long workOrderID,
                                                         final APITask.CallType callType){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class, APITask.CallType.class},
                new Object[]{context, kitParentProductID, qtyToCreate, FBAShipmentID, workOrderID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());

        // Quantity and the shipment and work-order IDs go in extras, not params, so they are held
        // locally for the response and the request carries only product and warehouse.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("QtyToCreate", qtyToCreate);
        extras.put("FBAShipmentID", FBAShipmentID);
        extras.put("WorkOrderID", workOrderID);

        WebService service = new KitAssemblyPrep_GetActiveAssembly(context, params, extras);

        makeSCServicesCall(context, service);
    }

    public static void kitPrepareRemovePreparedForUser(final Context context,
                                                        final String kitParentProductID,
                                                        final int assemblyUserID,
                                                        final long FBAShipmentID,
                                                        final long workOrderID,
                                                        final boolean reverseTransfers) {
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class, boolean.class},
                new Object[]{context, kitParentProductID, assemblyUserID, FBAShipmentID, workOrderID, reverseTransfers},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("AssemblyUserID", assemblyUserID);
        params.put("ReverseTransfers", reverseTransfers);
        params.put("FBAShipmentID", FBAShipmentID);
        params.put("WorkOrderID", workOrderID);

        // The logged message leaves out WorkOrderID and ReverseTransfers even though both are
        // sent.
        String msg = "Trying to remove the KitPreparation Object for KitParentProductId = " + kitParentProductID +
                ", WarehouseID = " + validation.getWarehouseID() +
                ", AssemblyUserID = " + assemblyUserID +
                ", FBAShipmentID = " + FBAShipmentID;
        Trace.logInfoAndInfoConsoleWithMethodName(context, msg, new Object(){});

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitPrepare_RemovePrepared_ForUser(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitPrepare_PrepProduct_ForUser(final Activity context,
                                                       final String kitParentProductID,
                                                        final Map<String, Object> params){

        // Only the Activity and params map are recorded for retry; kitParentProductID is left out,
        // so the recorded types match no overload of this method.
        setRetryWebServiceData(context,
                new Class[]{Activity.class, Map.class},
                new Object[]{context,params},
                new Object(){});

        final Map<String, Object> extras = new HashMap<String, Object>();
        WebService service = new KitPrepare_PrepProduct_ForUser(context, kitParentProductID, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitPrepare_UpdateQtyToAssemble(final Context context,
                                                      final String kitParentID,
                                                      final int qtyToAssemble,
                                                      final int assemblyUserID,
                                                      final long shipmentID,
                                                      final long workOrderID){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, int.class, long.class, long.class},
                new Object[]{context, kitParentID, qtyToAssemble, assemblyUserID, shipmentID, workOrderID},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid){
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentID", kitParentID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToAssemble", qtyToAssemble);
        params.put("AssemblyUserID", assemblyUserID);
        params.put("FBAShipmentID", shipmentID);
        // The shipment ID is always sent as FBAShipmentID, whatever kind of shipment it came from.
        params.put("WorkOrderID",workOrderID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitPrepare_UpdateQtyToAssemble_ReturnList(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionCancel(final Context context,
                                                     final long sessionID){

        // Cancel needs only the session ID and runs no warehouse check, unlike the product-based
        // kit calls.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class},
                new Object[]{context, sessionID},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID",sessionID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_Cancel(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSession_UpdateQtyToAssemble(final Context context,
                                                                  final long sessionID,
                                                                  final int qtyToAssemble){

        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, int.class},
                new Object[]{context, sessionID, qtyToAssemble},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID", sessionID);
        params.put("QtyToAssemble", qtyToAssemble);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetKitSerials(final Context context,
                                                            final long sessionID) {
        // Session-keyed calls skip warehouse validation, because the session ID alone identifies
        // the data.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class},
                new Object[]{context, sessionID},
                new Object() {
                });

        Map<String, Object> params = new HashMap<>();
        params.put("SessionID", sessionID);

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_GetKitSerials(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetKitSerialForComponentSerial(final Context context,
                                                                            final String serialNumber){
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class},
                new Object[]{context, serialNumber},
                new Object(){});

        Map<String, Object> params = new HashMap<>();
        params.put("SerialNumber", serialNumber);

        Map<String, Object> extras = new HashMap<>();
        // Looks up by component serial alone; no session or warehouse is sent.
        WebService service = new KitAssemblyPrepSession_GetKitSerialForComponentSerial(context, params, extras);
        service.setCallType(APITask.CallType.Initial);
        makeSCServicesCall(context, service);
    }

    /**
     * Creates a kitAssembly Prep Session with the specified parameters.
     *
     * @param context
     * @param kitParentProductID
     * @param qtyToAssemble
     * @param shipmentID - ShipmentID either FBA, WFS or AWD.
     * @param workOrderID
     */
    public static void kitAssemblyPrepSessionCreate(final Context context,
                                                    final String kitParentProductID,
                                                    final int qtyToAssemble,
                                                    final long shipmentID,
                                                    final long workOrderID){

        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, int.class, long.class, long.class},
                new Object[]{context, kitParentProductID, qtyToAssemble, shipmentID, workOrderID},
                new Object(){});

        // Two gates run in order: a valid warehouse, then a positive user ID. Either failure
        // returns before any request is made, though the retry data has already been saved.
        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid){
            return;
        }

        CurrentUser currentUser = CurrentUser.getInstance();
        int assemblyUserID = currentUser.getUserID();
        // A user ID of zero or below is treated as not logged in; the error is logged and also
        // shown to the user as a toast.
        if(assemblyUserID <= 0) {
            String errorMessage = "Invalid UserID. assemblyUserID = " + assemblyUserID;
            Trace.logErrorAndErrorConsoleWithMethodName(WebServiceCaller.class, errorMessage, new Object(){});
            ToastMaker.error(errorMessage);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());
        params.put("QtyToAssemble", qtyToAssemble);
        params.put("UserID", assemblyUserID);
        params.put("WorkOrderID", workOrderID);

        // The calling activity decides which shipment column receives shipmentID, and the other
        // two are sent as 0. Any other context adds none of the three keys.
        if(context instanceof WFSInboundShipmentsPickActivity){
            params.put("FBAShipmentID", 0);
            params.put("WFSShipmentID", shipmentID);
            params.put("AWDShipmentID", 0);
        }else if(context instanceof FBAInboundShipmentsPickActivity){
            params.put("FBAShipmentID", shipmentID);
            params.put("WFSShipmentID", 0);
            params.put("AWDShipmentID", 0);
        }else if(context instanceof AWDInboundOrdersPickActivity){
            params.put("AWDShipmentID", shipmentID);
            params.put("FBAShipmentID", 0);
            params.put("WFSShipmentID", 0);
        }

        Map<String, Object> extras = new HashMap<>();
        WebService service = new KitAssemblyPrepSession_Create(context, params, extras);
        makeSCServicesCall(context, service);
    }

    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID) {
        kitAssemblyPrepSessionGetDetails(context, sessionID, CallType.Initial);
    }

    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID,
                                                        final CallType callType){
        // A new map is made for each call because the final overload may write the previous
        // activity into it.
        kitAssemblyPrepSessionGetDetails(context, sessionID, callType, new HashMap<String,Object>());
    }

    public static void kitAssemblyPrepSessionGetDetails(final Context context,
                                                        final long sessionID,
                                                        final CallType callType,
                                                        Map<String,Object> userData) {

        // userData is not part of the retry record, so a retry goes through the three-argument
        // overload with an empty map.
        setRetryWebServiceData(context,
                new Class[]{Context.class, long.class, CallType.class},
                new Object[]{context, sessionID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SessionID", sessionID);

        // When the previous activity is the FBA pick screen, it is put into userData under
        // KEY_previous_context so the response handler can reach it. userData is modified in
        // place, so callers who pass their own map will see that entry.
        if(ActivityLauncher.getInstance().getPreviousActivity() instanceof FBAInboundShipmentsPickActivity){
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) ActivityLauncher.getInstance().getPreviousActivity();
            userData.put(KEY_previous_context,activity);
        }

        WebService webService = new KitAssemblyPrepSession_GetDetails(context, params, userData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void kitAssemblyPrepSessionGetActive(final Context context,
                                                       final String kitParentProductID) {

        kitAssemblyPrepSessionGetActive(context, kitParentProductID, CallType.Initial);
    }

    public static void kitAssemblyPrepSessionGetActive(final Context context,
                                                       final String kitParentProductID,
                                                       final CallType callType)
    {
        // Same pattern as the other kit lookups: record for retry, check the warehouse, then query
        // by product and warehouse.
        setRetryWebServiceData(context,
                new Class[]{Context.class, String.class, CallType.class},
                new Object[]{context, kitParentProductID, callType},
                new Object(){});

        ValidatedWarehouse validation = validateCurrentUserWarehouse();
        if(!validation.isValid)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductId", kitParentProductID);
        params.put("WarehouseID", validation.getWarehouseID());

        Map<String, Object> extras = new HashMap<String, Object>();
        WebService service = new KitAssemblyPrepSession_GetActive(context, params, extras);
        service.setCallType(callType);
        makeSCServicesCall(context, service);
    }

    /**
     * Gets all of the kit assembly prep sessions for the same kit parent product id.
     *
     * @param context
     * @param kitParentProductID
     * @param filterOption - Only returns sessions that fulfill this filter
     */
    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption) {

        // Defaults the call type to Initial and supplies an empty data map before delegating to
        // the five-argument overload.
        kitAssemblyPrepSessionGetAll(context, kitParentProductID,filterOption, CallType.Initial);
    }

    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption,
                                                    final CallType callType) {
        kitAssemblyPrepSessionGetAll(context, kitParentProductID, filterOption, new HashMap<String, Object>(), callType);
    }

    /**
     * Gets all of the kit assembly prep sessions for the same kit parent product id.
     * This method is called from the swipe menu.
     *
     * @param context
     * @param kitParentProductID
     * @param filterOption
     * @param data - Data container to store extra data that may be needed.
     */
    public static void kitAssemblyPrepSessionGetAll(final Context context,
                                                    final String kitParentProductID,
                                                    final KitAssemblyPrepSessionStatus filterOption,
                                                    final Map<String,Object> data) {
        ConsoleLogger.infoConsole(WebServiceCaller.class,"kitAssemblyPrepSessionGetAll from swipe menu");
        // The swipe-menu entry point only logs and forces CallType.Initial before delegating; the
        // data map is passed on unchanged.
        kitAssemblyPrepSessionGetAll(context, kitParentProductID, filterOption, data, CallType.Initial);
    }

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

    public static void pickListFetchOrders(Activity ctxt, String pickListFilterQuery, APITask.CallType callType) {

        // The anonymous subclass is used to identify the enclosing method, both for retry data and
        // for the mismatch error log.
        final Object WRSD = new Object(){};
        // Retry data is recorded before the warehouse checks, so it is stored even when the call
        // returns early without sending anything.
        setRetryWebServiceData(ctxt, new Class[]{Activity.class, String.class, APITask.CallType.class}, new Object[]{ctxt, pickListFilterQuery, callType}, WRSD);

        final Map<String, Object> requestParams = new HashMap<String, Object>() ;
        // The warehouse must exist and have a positive ID before the call is made. Each failure
        // shows its own toast and sends nothing.
        if(CurrentUser.getInstance().getWarehouse()==null){
            ToastMaker.warehouseNullError(ctxt);
            return;
        }
        int warehouseID=CurrentUser.getInstance().getWarehouse().getId();
        if(warehouseID<=0){
            ToastMaker.warehouseIDError(ctxt);
            return;
        }
        requestParams.put("OrderSourceOrderID", pickListFilterQuery);
        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final PickList_OrderBased_ChannelOrderNumber listOrders = new PickList_OrderBased_ChannelOrderNumber(ctxt, requestParams, soapParams);
        // The call type is added after the service object is built. This relies on the service
        // holding the same map instance rather than a copy of it.
        soapParams.put("CallType", callType);
        makeSCServicesCall(ctxt, listOrders);
    }

    public static void pickListPickAndTransferBulk_ByName(final Context ctxt,
                                                          final int pickListID, final String replacementProductID,
                                                          final Product pickListProduct, final String originalBinName,
                                                          int qtyToPick,
                                                          final OrderDataItemList orderDataItemListToPrint,
                                                          final PickType pickType,
                                                          final ProductWarehouseBinLotExpiry expiry) {


        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, OrderDataItemList.class, PickType.class, ProductWarehouseBinLotExpiry.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, orderDataItemListToPrint, pickType, expiry}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        PickListProductBasedBulkRequestBody requestBody;
        HashMap printFormParams;
        int countOfOrders = orderDataItemListToPrint.size();
        int MAX_ORDERS_PER_CALL = ConfirmProgressDataItemListDialogView.DEFAULT_MAX_ITEMS_SELECTED;
        // A limit of 0 would make the chunk count divide by zero and would send every list down
        // the single-call path, so a fixed limit of 66 is used instead.
        if(MAX_ORDERS_PER_CALL == 0) MAX_ORDERS_PER_CALL = 66;
        // A list of exactly MAX_ORDERS_PER_CALL orders takes the chained path and becomes a single
        // chained call.
        if(countOfOrders < MAX_ORDERS_PER_CALL){
            requestBody = new PickListProductBasedBulkRequestBody();
            requestBody.setPickListId(pickListID);
            requestBody.setProductId(pickListProduct.getSku());
            if(replacementProductID != null && !replacementProductID.isEmpty())
                requestBody.setReplacementProductId(replacementProductID);
            else requestBody.setReplacementProductId("");

            requestBody.setBinIdDestination(destBinID);
            requestBody.setWarehouseId(warehouseID);


            requestBody.setBinNameOriginal(originalBinName);

            if (expiry != null) {
                if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty()) {
                    requestBody.setLotNumber(expiry.getLotNumber());
                }else{
                    requestBody.setLotNumber(null);
                }
                // A default date means no real expiry, so null is sent in its place. Null is also
                // sent when there is no lot number. When expiry itself is null, neither field is
                // set.
                if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate()) {
                    requestBody.setExpiryDate(expiry.getExpiryDate());
                }else{
                    requestBody.setExpiryDate(null);
                }
            }

            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders < 200");
            final Map<String, Object> iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
            if (iterationMap.containsKey("QtyToPick")) {
                int qtyToPickAcrossAllOrders = 0;
                // If QtyToPick is not an Integer, the cast failure is only logged and the total
                // stays 0. Unless qtyToPick is also 0, the mismatch check below then stops the
                // pick.
                try {
                    qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
                } catch (ClassCastException e) {
                    Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                }
                ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPick: " + qtyToPick);
                ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPickAcrossAllOrders: " + qtyToPickAcrossAllOrders);

                // The dialog quantity must equal the sum of the remaining quantities across the
                // orders being sent. On a mismatch the method returns before any request is made.
                if(qtyToPick != qtyToPickAcrossAllOrders) {
                    Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                            "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                            "across all the OrderDataItems we are passing over. " +
                            "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                            "across all the OrderDataItems we are trying to pick now.", WRSD);
                    ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                    return;
                }

                requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
            }

            if (iterationMap.containsKey("OrderIDList"))
                requestBody.setOrderIdList((String)iterationMap.get("OrderIDList"));
            if (iterationMap.containsKey("OrderItemIDList"))
                requestBody.setOrderItemIdList((String)iterationMap.get("OrderItemIDList"));
            if (iterationMap.containsKey("OrderItemBundleItemIDList"))
                requestBody.setOrderItemBundleItemIdList((String)iterationMap.get("OrderItemBundleItemIDList"));
            if (iterationMap.containsKey("QtyPickedList"))
                requestBody.setQtyPickedList((String)iterationMap.get("QtyPickedList"));




            final Map<String, Object> requestParams = new HashMap<>();
            // The request body is turned into SOAP here, so it must be fully built before this
            // line. Later changes to requestBody are not sent.
            requestParams.put("RequestBody", requestBody.toSOAP());
            if(expiry != null) {
                printFormParams = new HashMapBuilder<>()
                        .add("PickListProduct", pickListProduct)
                        .add("PickType", pickType)
                        .add("orderDataItemListToPrint", orderDataItemListToPrint)
                        .add("expiry", expiry.getExpiryDate())
                        .build();
            } else {
                printFormParams = new HashMapBuilder<>()
                        .add("PickListProduct", pickListProduct)
                        .add("PickType", pickType)
                        .add("orderDataItemListToPrint", orderDataItemListToPrint)
                        .build();
            }
            makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                    "PickList_PickProduct_Bulk_Replacement4",
                    requestParams, printFormParams));
        } else {
            // Too many orders for one call: split them into chunks and chain the calls
            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders >= " + MAX_ORDERS_PER_CALL);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "countOfOrders = " + countOfOrders);
            double totalIterations;
            try{
                // The float ceiling gives one call per started chunk: 150 orders with a limit of
                // 66 gives ceil(2.27) = 3 calls covering 0-66, 66-132 and 132-150. The loop bound
                // compares an int against this double, so a value of 0 queues no calls at all.
                totalIterations = Math.ceil((float)countOfOrders /(float)MAX_ORDERS_PER_CALL);
            } catch(Exception e){
                totalIterations = 0;
                Trace.printStackTrace(WebServiceCaller.class, e, "Failed to find the total number of WebService calls needed based on " +
                        "countOfOrders and MAX_ORDERS_PER_CALL");
            }
            ConsoleLogger.infoConsole(WebServiceCaller.class, "total iterations = " + totalIterations);
            Trace.logInfo(ctxt, "The total orders you are trying to pick (" + countOfOrders + ") exceeds the max limit we allow per webservice call, which is " + MAX_ORDERS_PER_CALL +
                    ". We will be chaining together the calls using the AsyncTaskQueueObservable and AsyncTaskQueueObserver classes. The total # of calls we will make is " + totalIterations);
            AsyncTaskQueueObserver observer = new AsyncTaskQueueObserver();
            // Starts from the absolute value of the dialog quantity and is reduced by each chunk's
            // QtyToPick. It is only logged and never sent, so it tells how much of the total the
            // queued chunks account for.
            int qtyRemainingToPick = Math.abs(qtyToPick);
            final Map<String, Object> iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
            if (iterationMap.containsKey("QtyToPick")) {
                int qtyToPickAcrossAllOrders = 0;
                try {
                    qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
                } catch (ClassCastException e) {
                    Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                }
                // The whole list is checked once before any chunk is built. On a mismatch the
                // method returns with nothing queued, so no partial chain is ever started.
                if(qtyToPick != qtyToPickAcrossAllOrders) {
                    Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                            "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                            "across all the OrderDataItems we are passing over. " +
                            "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                            "across all the OrderDataItems we are trying to pick now.", WRSD);
                    ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                    return;
                }
            }
            // Each chunk gets a fresh request body so values from an earlier chunk never carry
            // into the next one. Only the order and item lists and QtyToPick differ between
            // chunks.
            for(int i = 0; i < totalIterations; ++i){
                requestBody = new PickListProductBasedBulkRequestBody();
                requestBody.setPickListId(pickListID);
                requestBody.setProductId(pickListProduct.getSku());
                if(replacementProductID != null && !replacementProductID.isEmpty())
                    requestBody.setReplacementProductId(replacementProductID);
                else {
                    requestBody.setReplacementProductId("");
                }
                requestBody.setBinIdDestination(destBinID);
                requestBody.setWarehouseId(warehouseID);

                requestBody.setBinNameOriginal(originalBinName);

                if (expiry != null) {
                    if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty()) {
                        requestBody.setLotNumber(expiry.getLotNumber());
                    } else{
                        requestBody.setLotNumber(null);
                    }
                    if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate()) {
                        requestBody.setExpiryDate(expiry.getExpiryDate());
                    } else{
                        requestBody.setExpiryDate(null);
                    }
                }
                int iteration = i + 1;
                ConsoleLogger.infoConsole(WebServiceCaller.class, "iteration #" + iteration);
                OrderDataItemList subList = new PickListProductOrderDataItemList();
                int start = i * MAX_ORDERS_PER_CALL;
                // confine to countOfOrders so the last chunk does not go out of bounds
                // note: `end` is exclusive index
                int end = Math.min(start + MAX_ORDERS_PER_CALL, countOfOrders);
                ConsoleLogger.infoConsole(WebServiceCaller.class, "start = " + start);
                ConsoleLogger.infoConsole(WebServiceCaller.class, "end = " + end);
                subList.addRange(orderDataItemListToPrint.getList(), start, end);
                // The totals are taken from the sublist, not the full list, so each call sends
                // only its own orders and its own share of the quantity.
                final Map<String, Object> subListIterationMap = subList.getItemInfoAsMap(pickType);
                if (subListIterationMap.containsKey("QtyToPick")) {
                    int qtyToPickAcrossAllOrders = 0;
                    try {
                        qtyToPickAcrossAllOrders = (Integer) subListIterationMap.get("QtyToPick");
                    } catch (ClassCastException e) {
                        Trace.printStackTrace(ctxt.getClass(), ctxt, e);
                    }
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "qtyRemainingToPick = " + qtyRemainingToPick);
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "qtyToPickAcrossAllOrders = " + qtyToPickAcrossAllOrders);
                    qtyRemainingToPick -= qtyToPickAcrossAllOrders;
                    ConsoleLogger.infoConsole(WebServiceCaller.class, "newQtyRemainingToPick = " + qtyRemainingToPick);

                    requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
                }
                if (subListIterationMap.containsKey("OrderIDList"))
                    requestBody.setOrderIdList((String)subListIterationMap.get("OrderIDList"));
                if (subListIterationMap.containsKey("OrderItemIDList"))
                    requestBody.setOrderItemIdList((String)subListIterationMap.get("OrderItemIDList"));
                if (subListIterationMap.containsKey("OrderItemBundleItemIDList"))
                    requestBody.setOrderItemBundleItemIdList((String)subListIterationMap.get("OrderItemBundleItemIDList"));
                if (subListIterationMap.containsKey("QtyPickedList"))
                    requestBody.setQtyPickedList((String)subListIterationMap.get("QtyPickedList"));


                final Map<String, Object> requestParams = new HashMap<>();
                requestParams.put("RequestBody", requestBody.toSOAP());
                if(expiry != null) {
                    printFormParams = new HashMapBuilder<>()
                            .add("PickListProduct", pickListProduct)
                            .add("PickType", pickType)
                            .add("orderDataItemListToPrint", orderDataItemListToPrint)
                            .add("expiry", expiry.getExpiryDate())
                            .build();
                } else {
                    printFormParams = new HashMapBuilder<>()
                            .add("PickListProduct", pickListProduct)
                            .add("PickType", pickType)
                            .add("orderDataItemListToPrint", orderDataItemListToPrint)
                            .build();
                }
                // The Chain variant, together with CallType.Chain, marks each service as one link
                // of the queued sequence rather than a standalone call.
                final WebService webservice = new PickList_PickAndTransfer_Bulk_ByName_Chain(ctxt,
                        "PickList_PickProduct_Bulk_Replacement4",
                        requestParams, printFormParams);
                webservice.setCallType(APITask.CallType.Chain);
                observer.addToQueue(webservice);

            }

            // The chain web service reads this static count, so it must be set before the queue
            // starts. It is set after every chunk is queued so that it matches the number of
            // services added to the observer.
            PickList_PickAndTransfer_Bulk_ByName_Chain.chainCount = (int) totalIterations;
            int count = PickList_PickAndTransfer_Bulk_ByName_Chain.chainCount;
            ConsoleLogger.infoConsole(WebServiceCaller.class, "start chain queue. \tPickList_PickAndTransfer_Bulk_ByName_Chain.chainCount = " + count);
            // Nothing is sent until this call. Each chunk waits in the queue, and only the first
            // is started here.
            AsyncTaskQueueObservable.getInstance().next();
        }
    }

    public static void orderBasedPicklist_PickPallet(Context ctxt, int PicklistID, int OrderID, String palletID, String binNameOriginal) {

        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class}, new Object[]{ctxt}, WRSD);


        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PicklistID", PicklistID);
        requestParams.put("OrderID", OrderID);
        requestParams.put("PalletID", palletID);
        requestParams.put("BinNameOriginal", binNameOriginal);
        // The picking bin is read before the warehouse is validated.
        requestParams.put("BinIDDestination", CurrentUser.getInstance().getPickingBin().getBinID());

        // When the warehouse is not valid, the method returns without calling the service.
        final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) return;
        requestParams.put("WarehouseID", validatedWarehouse.getWarehouseID());

        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final OrderBasedPicklist_PickPallet pickPallet = new OrderBasedPicklist_PickPallet(ctxt, requestParams, soapParams);
        makeSCServicesCall(ctxt, pickPallet);
    }

    /**
     * Builds the request the same way as the single-call bulk pick, but never splits it into
     * chunks, whatever the list size. It also tags the print parameters as PickToLight and passes
     * the skublox item IDs along with them.
     */
    public static void pickListPickToLight(final Context ctxt, final int pickListID, final String replacementProductID,
                                             final Product pickListProduct, final String originalBinName, final int qtyToPick,
                                             final OrderDataItemList orderDataItemListToPrint,
                                             final PickType pickType,
                                             final ProductWarehouseBinLotExpiry expiry,
                                             final String skubloxItemIDList) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, OrderDataItemList.class, PickType.class, ProductWarehouseBinLotExpiry.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, orderDataItemListToPrint, pickType, expiry}, WRSD);


        final Map<String, Object> iterationMap;
        final HashMap printFormParams;
        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final PickListProductBasedBulkRequestBody requestBody = new PickListProductBasedBulkRequestBody();
        requestBody.setPickListId(pickListID);
        requestBody.setProductId(pickListProduct.getSku());
        if(replacementProductID != null && !replacementProductID.isEmpty())
            requestBody.setReplacementProductId(replacementProductID);
        else requestBody.setReplacementProductId("");
        requestBody.setBinIdDestination(destBinID);
        requestBody.setWarehouseId(warehouseID);
        requestBody.setBinNameOriginal(originalBinName);
        if (expiry != null) {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
                requestBody.setLotNumber(expiry.getLotNumber());
            else     requestBody.setLotNumber(null);
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
                requestBody.setExpiryDate(expiry.getExpiryDate());
            else  requestBody.setExpiryDate(null);
        }

        // The total is declared outside the QtyToPick branch. If that key is missing, no quantity
        // is set on the request body.
        int qtyToPickAcrossAllOrders = 0;
        iterationMap = orderDataItemListToPrint.getItemInfoAsMap(pickType);
        if (iterationMap.containsKey("QtyToPick")) {
            try {
                qtyToPickAcrossAllOrders = (Integer) iterationMap.get("QtyToPick");
            } catch (ClassCastException e) {
                Trace.printStackTrace(ctxt.getClass(), ctxt, e);
            }
            ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPick: " + qtyToPick);
            ConsoleLogger.infoConsole(ctxt.getClass(), "qtyToPickAcrossAllOrders: " + qtyToPickAcrossAllOrders);
            if(qtyToPick != qtyToPickAcrossAllOrders) {
                Trace.logErrorAndErrorConsoleWithMethodName(PickHelper_Advanced.class, "qtyToPick != qtyToPickAcrossAllOrders. " +
                        "The QtyPicked from the PickProductDialog Qty field does not match the total QtyPicked " +
                        "across all the OrderDataItems we are passing over. " +
                        "The qty from the text field in the pick dialog should equal the SUM of qty remaining to pick " +
                        "across all the OrderDataItems we are trying to pick now.", WRSD);
                ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                return;
            }
            requestBody.setQtyToPick(qtyToPickAcrossAllOrders);
        }
        if (iterationMap.containsKey("OrderIDList"))
            requestBody.setOrderIdList((String)iterationMap.get("OrderIDList"));
        if (iterationMap.containsKey("OrderItemIDList"))
            requestBody.setOrderItemIdList((String)iterationMap.get("OrderItemIDList"));
        if (iterationMap.containsKey("OrderItemBundleItemIDList"))
            requestBody.setOrderItemBundleItemIdList((String)iterationMap.get("OrderItemBundleItemIDList"));
        if (iterationMap.containsKey("QtyPickedList"))
            requestBody.setQtyPickedList((String)iterationMap.get("QtyPickedList"));




        final Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("RequestBody", requestBody.toSOAP());
        if(expiry != null) {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", orderDataItemListToPrint)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("expiry", expiry.getExpiryDate())
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .build();
        } else {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", orderDataItemListToPrint)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .build();
        }
        makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                "PickList_PickProduct_Bulk_Replacement4",
                requestParams, printFormParams));

    }

    /**
     * Picks a whole bin for one order on an order-based pick list and sends it to the user's pick
     * bin, after checking the warehouse.
     */
    public static void pickEntireBinOrderBased(Context ctxt, int PicklistID, int OrderID, String binNameToPick) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, int.class, String.class}, new Object[]{ctxt, OrderID, binNameToPick}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PicklistID", PicklistID);
        requestParams.put("OrderID", OrderID);
        requestParams.put("BinNameToPick", binNameToPick);
        requestParams.put("BinIDDestination", destBinID);
        // warehouse id
        final ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) return;
        requestParams.put("WarehouseID", validatedWarehouse.getWarehouseID());


        final Map<String, Object> soapParams = new HashMap<String, Object>();
        final OrderBasedPicklistPickEntireBin pickEntireBin = new OrderBasedPicklistPickEntireBin(ctxt, requestParams, soapParams);
        makeSCServicesCall(ctxt, pickEntireBin);
    }

    /**
     * Picks a quantity for one order ID with flat request parameters instead of a request body.
     * The expiry date is sent in the VB.NET string format, and null is sent when the date is
     * missing or default.
     */
    public static void pickListPick_byOrderID(final Context ctxt, final int pickListID, final String replacementProductID,
                                              final Product pickListProduct, final String originalBinName, final int qtyToPick,
                                              final PickType pickType,
                                              final ProductWarehouseBinLotExpiry expiry, final int sequence, final int orderID) {
        final Object WRSD = new Object(){};
        setRetryWebServiceData(ctxt, new Class[]{ Context.class, int.class, String.class, Product.class, String.class, int.class, PickType.class, ProductWarehouseBinLotExpiry.class, int.class}, new Object[]{ctxt, pickListID, replacementProductID, pickListProduct, qtyToPick, originalBinName, pickType, expiry, orderID}, WRSD);


        int destBinID = CurrentUser.getInstance().getPickBinID();
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("PickListID", pickListID);
        requestParams.put("ProductID", pickListProduct.getSku());
        if(replacementProductID != null && !replacementProductID.isEmpty())
            requestParams.put("ReplacementProductID", replacementProductID );
        else requestParams.put("ReplacementProductID", "");
        requestParams.put("BinIDDestination", destBinID);
        requestParams.put("WarehouseID", warehouseID);

        requestParams.put("BinNameOriginal", originalBinName);

        if (expiry != null) {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
                requestParams.put("LotNumber", expiry.getLotNumber());
            else    requestParams.put("LotNumber", null);
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
                requestParams.put("ExpiryDate", expiry.getExpiryDate().toStringForVB_NET());
            else    requestParams.put("ExpiryDate", null);
        }
        requestParams.put("QtyToPick", qtyToPick);
        requestParams.put("OrderID", orderID);

        final HashMap printFormParams;
        if(expiry != null) {
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("expiry", expiry.getExpiryDate())
                    .build();
        } else {
            // The PickToLight type is added only when expiry is null, so the two print maps differ
            // in more than the expiry entry.
            printFormParams = new HashMapBuilder<>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("PicklistType", PickListType.PickToLight)
                    .build();
        }
        makeSCServicesCall(ctxt, new PickList_PickAndTransfer_Bulk_ByName(ctxt,
                "PickList_PickProduct_Bulk_withOrderID",
                requestParams, printFormParams));
    }

    // pick list, pick to light - bulk

    public static void pickListPickToLight(
            Context context,
            PickListProductBasedBulkRequestBody requestBody,
            PickListProduct pickListProduct,
            PickType pickType,
            DateTime expiry,
            String skubloxItemIDList)
    {
        // The type array must list this method's parameters in declared order, with primitives as
        // int.class, long.class or boolean.class, and the value array must hold the arguments in
        // that same order. The empty anonymous Object has this method as its enclosing method, so
        // the retry data can be tied back to the call being made. It is recorded before any
        // validation, so it is set even when the method returns early.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        PickListProductBasedBulkRequestBody.class,
                        PickListProduct.class,
                        PickType.class,
                        DateTime.class,
                        String.class},
                new Object[]{
                        context,
                        requestBody,
                        pickListProduct,
                        pickType,
                        expiry,
                        skubloxItemIDList},
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("RequestBody", requestBody.toSOAP());

        // An empty list that the extras hold by reference under "orderDataItemListToPrint". The
        // service receives this same object, not a copy made here.
        PickListProductOrderDataItemList sentItems = new PickListProductOrderDataItemList();
        // Put in extras as true from the start, for both the expiry and the no-expiry shapes of
        // the map.
        Boolean canceled = true;
        HashMap<String, Object> extras = null;
        // The "expiry" key exists only when an expiry was given. Readers of the extras must treat
        // a missing key as no expiry, not expect a null value.
        if (expiry != null)
        {
            extras = new HashMapBuilder<String, Object>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", sentItems)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("expiry", expiry)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .add("canceled", canceled)
                    .build();
        }
        else
        {
            extras = new HashMapBuilder<String, Object>()
                    .add("PickListProduct", pickListProduct)
                    .add("PickType", pickType)
                    .add("orderDataItemListToPrint", sentItems)
                    .add("PicklistType", PickListType.PickToLight)
                    .add("skubloxItemIDList", skubloxItemIDList)
                    .add("canceled", canceled)
                    .build();
        }

        WebService service = new PickList_PickAndTransfer_Bulk_ByName(
                context,
                "PickList_PickProduct_Bulk_Replacement4",
                params,
                extras
        );

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void unPickForCrossDock(
            Context context,
            PickListProductBasedBulkRequestBody requestBody,
            Product product,
            String skubloxItemIDList,
            String[] serials)
    {
        // The type and value arrays mirror this method's signature one for one. Change the
        // parameter list and both arrays must be changed with it.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        PickListProductBasedBulkRequestBody.class,
                        Product.class,
                        String.class,
                        String[].class},
                new Object[]{
                        context,
                        requestBody,
                        product,
                        skubloxItemIDList,
                        serials},
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("RequestBody", requestBody.toSOAP());


        // Unpicking always sends "canceled" as true. The serials array is stored as given.
        HashMap<String, Object> extras = new HashMapBuilder<String, Object>()
                .add("PickListProduct", product)
                .add("PicklistType", PickListType.PickToLight)
                .add("skubloxItemIDList", skubloxItemIDList)
                .add("canceled", true)
                .add("Serials", serials)
                .build();


        WebService service = new PickList_PickAndTransfer_Bulk_ByName(
                context,
                "PickList_PickProduct_Bulk_Replacement4",
                params,
                extras
        );

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void vendorCentralPickProduct(
            Context context,
            int shipmentID,
            String replacementProductID,
            VendorCentralShipmentItemInfo pickListProduct,
            String binNameOriginal,
            int qtyPicked,
            Map<String, Object> map,
            PickType pickType,
            ProductWarehouseBinLotExpiry expiry,
            Map<String, Object> extras,
            String... serials)
    {

        // Eleven types and eleven values, in signature order. int parameters are listed as
        // int.class while their values are boxed. The varargs serials are declared as
        // String[].class because that is their runtime type.
        setRetryWebServiceData(
                context,
                new Class[]{
                        Context.class,
                        int.class,
                        String.class,
                        VendorCentralShipmentItemInfo.class,
                        String.class,
                        int.class,
                        Map.class,
                        PickType.class,
                        ProductWarehouseBinLotExpiry.class,
                        Map.class,
                        String[].class
                },
                new Object[]{
                        context,
                        shipmentID,
                        replacementProductID,
                        pickListProduct,
                        binNameOriginal,
                        qtyPicked,
                        map,
                        pickType,
                        expiry,
                        extras,
                        serials
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // The destination bin and the warehouse come from the current user, not from the
        // arguments. A retry therefore uses whatever user state exists at retry time.
        int idTo = CurrentUser.getInstance().getPickBinID();
        int idWarehouse = CurrentUser.getInstance().getWarehouseID();

        params.put("ShipmentID", shipmentID);
        params.put("ProductID", pickListProduct.getSku());

        // A null or empty replacement ID is sent as "", so the key is present in every request.
        if (replacementProductID != null && !replacementProductID.isEmpty())
        {
            params.put("ReplacementProductID", replacementProductID);
        }
        else
        {
            params.put("ReplacementProductID", "");
        }

        params.put("BinIDDestination", idTo);
        params.put("WarehouseID", idWarehouse);

        params.put("BinNameOriginal", binNameOriginal);

        // With no expiry object, neither LotNumber nor ExpiryDate is put in params. With an expiry
        // object, both keys are present, set to null when blank.
        if (expiry != null)
        {
            if (expiry.getLotNumber() != null && !expiry.getLotNumber().isEmpty())
            {
                params.put("LotNumber", expiry.getLotNumber());
            }
            else
            {
                params.put("LotNumber", null);
            }
            // A default date counts as no date and is sent as null. Otherwise it is formatted with
            // toStringForVB_NET.
            if (expiry.getExpiryDate() != null && !expiry.getExpiryDate().isDefaultDate())
            {
                params.put("ExpiryDate", expiry.getExpiryDate().toStringForVB_NET());
            }
            else
            {
                params.put("ExpiryDate", null);
            }
        }

        // The quantity from the pick dialog must equal the total carried in the map under
        // "QtyToPick". If the cast fails, the map value stays 0, so only a qtyPicked of 0 passes
        // the check.
        if (map.containsKey("QtyToPick"))
        {
            int qtyPickedFromMap = 0;
            try
            {
                qtyPickedFromMap = (int) map.get("QtyToPick");
            }
            catch (ClassCastException e)
            {
                Trace.printStackTrace(context.getClass(), context, e);
            }
            ConsoleLogger.infoConsole(PickHelper_Advanced.class,
                    "QtyToPick: " + qtyPicked +
                            ", QtyToPickAcrossAllOrders: " + qtyPickedFromMap
            );
            // On a mismatch, the method logs, shows a toast and returns before any request is
            // built. The retry data set above stays in place.
            if (qtyPicked != qtyPickedFromMap) // check that they are same
            {
                Trace.logErrorAndErrorConsoleWithMethodName(
                        PickHelper_Advanced.class,
                        "qtyToPick != qtyToPickAcrossAllOrders. " +
                                "The QtyPicked from the PickProductDialog Qty field does not match " +
                                "the total QtyPicked across all the OrderDataItems we are " +
                                "passing over. The qty from the text field in the pick dialog " +
                                "should equal the SUM of qty remaining to pick across all " +
                                "the OrderDataItems we are trying to pick now.",
                        new Object()
                        {
                        }
                );
                ToastMaker.error("Failure to pick correct qty. Check log files for more details!");
                return;
            }
            // The value sent is the one from the map. The check above guarantees it equals
            // qtyPicked.
            params.put("QtyToPick", qtyPickedFromMap);// this is the qty we want to pick
        }
        // All the list keys share one try block. A non-String value stops the copy at that key:
        // keys copied before it stay in params, and the keys after it are skipped.
        try
        {
            if (map.containsKey("ShipmentItemIDList"))
            {
                params.put("ShipmentItemIDList", (String) map.get("ShipmentItemIDList"));
            }
            if (map.containsKey("OrderIDList"))
            {
                params.put("OrderIDList", (String) map.get("OrderIDList"));
            }
            if (map.containsKey("OrderItemIDList"))
            {
                params.put("OrderItemIDList", (String) map.get("OrderItemIDList"));
            }
            if (map.containsKey("OrderItemBundleItemIDList"))
            {
                params.put("OrderItemBundleItemIDList", (String) map.get("OrderItemBundleItemIDList"));
            }
            if (map.containsKey("ShipmentItemKitItemIDList"))
            {
                params.put("ShipmentItemKitItemIDList", (String) map.get("ShipmentItemKitItemIDList"));
            }
            if (map.containsKey("QtyPickedList"))
            {
                params.put("QtyPickedList", (String) map.get("QtyPickedList"));
            }
        }
        catch (ClassCastException e)
        {
            Trace.printStackTrace(context.getClass(), context, e);
        }

        // serials is a varargs array. When no serials are passed, it is an empty array, not null.
        String commaDelimitedSerialsList = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        params.put("SerialsList", commaDelimitedSerialsList);

        // These puts write into the caller's extras map, so the caller sees the added keys. The
        // map must not be null.
        extras.put("PickListProduct", pickListProduct);
        extras.put("PickType", pickType);
        if (expiry != null)
        {
            // Only the expiry date is forwarded to the extras, not the lot number.
            extras.put("expiry", expiry.getExpiryDate());
        }

        WebService service = new VendorCentral_PickProduct(
                context,
                "VendorCentral_PickProduct",
                params,
                extras);

        makeSCServicesCall(
                context,
                service
        );

    }

    public static void pickListGetValidSerials(Activity activity,
                                               String productID,
                                               Map<String, Object> extras)
    {
        // Types and values mirror the (Activity, String, Map) signature in order.
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        String.class,
                        Map.class
                },
                new Object[]{
                        activity,
                        productID,
                        extras
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductID", productID);


        WebService service = new PickList_GetValidSerials(
                activity,
                params,
                extras
        );

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickListFetchOrderBased_WithShipVerify(Activity activity,
                                                              String trackingNumber
    )
    {
        // A call made without a call type counts as an initial call. The other overloads that take
        // no call type follow the same rule.
        pickListFetchOrderBased_WithShipVerify(activity,
                trackingNumber,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify(Activity activity,
                                                              String trackingNumber,
                                                              APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        String.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        trackingNumber,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // With no valid warehouse for the current user, the method returns before any request is
        // built. The retry data recorded above remains.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("TrackingNumber", trackingNumber);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(activity,
                params,
                extras);
        // The call type is set after construction, so the service carries the caller's Initial or
        // other type.
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickListFetchOrderBased_WithShipVerify_OrderID(Activity activity,
                                                                      int orderID
    )
    {
        pickListFetchOrderBased_WithShipVerify_OrderID(activity,
                orderID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify_OrderID(Activity activity,
                                                                      int orderID,
                                                                      APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        orderID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("OrderID", orderID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        // Uses the same service class as the tracking lookup, with the method name passed in, so
        // the lookup is by OrderID instead of TrackingNumber.
        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking(activity,
                "PickList_OrderBased_Order_GetProducts_With_ShipVerify",
                params,
                extras);
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickListFetchOrderBased_WithShipVerify_ClearAndReset(Activity activity,
                                                                            int orderID)
    {
        pickListFetchOrderBased_WithShipVerify_ClearAndReset(activity,
                orderID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchOrderBased_WithShipVerify_ClearAndReset(Activity activity,
                                                                            int orderID,
                                                                            APITask.CallType callType)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        activity,
                        orderID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("OrderID", orderID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Order_GetProducts_With_ShipVerify_ClearAndReset(activity,
                params,
                extras);
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickList_Pick_ForTracking_And_ShipVerify(Activity activity,
                                                                int orderID,
                                                                long orderItemID,
                                                                long orderItemBundleItemID,
                                                                String partNumber,
                                                                int qtyToPick,
                                                                List<String> serials)
    {
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        long.class,
                        long.class,
                        String.class,
                        int.class,
                        List.class
                },
                new Object[]{
                        activity,
                        orderID,
                        orderItemID,
                        orderItemBundleItemID,
                        partNumber,
                        qtyToPick,
                        serials
                },
                new Object()
                {
                });

        // The warehouse is validated after the retry data is stored. An invalid warehouse ends the
        // call silently here.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("OrderID", orderID)
                .add("OrderItemID", orderItemID)
                .add("OrderItemBundleItemID", orderItemBundleItemID)
                .add("ProductID", partNumber)
                .add("WarehouseID", warehouseID)
                .add("QtyToPick", qtyToPick)
                .build();

        // Joins the serials with commas and no spaces. For example, ["A1","B2","C3"] becomes
        // "A1,B2,C3", and an empty list gives "". A null list throws.
        StringBuilder combinedSerials = new StringBuilder();
        for (String serial : serials)
        {
            if (combinedSerials.length() == 0)
            {
                combinedSerials.append(serial);
            }
            else
            {
                combinedSerials.append(",");
                combinedSerials.append(serial);
            }
        }

        params.put("Serials", combinedSerials.toString());


        Map<String, Object> extras = new HashMap<>();
        // The original list goes in the extras, while the request carries only the joined string.
        extras.put("serials", serials);

        WebService service = new PickList_Pick_ForTracking_And_ShipVerify(
                activity,
                params,
                extras);

        makeSCServicesCall(
                activity,
                service
        );
    }

    // pick list, package based - with shipment
    public static void pickListFetchPackageBased_WithShipVerify(Context context,
                                                                String trackingNumber)
    {
        pickListFetchPackageBased_WithShipVerify(context,
                trackingNumber,
                APITask.CallType.Initial);
    }

    public static void pickListFetchPackageBased_WithShipVerify(Context context,
                                                                String trackingNumber,
                                                                APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        String.class,
                        APITask.CallType.class
                },
                new Object[]{
                        context,
                        trackingNumber,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("TrackingNumber", trackingNumber);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking(
                context,
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickListFetchPackageBased_WithShipVerify_ClearAndReset(Context context,
                                                                              int packageID)
    {
        pickListFetchPackageBased_WithShipVerify_ClearAndReset(context,
                packageID,
                APITask.CallType.Initial);
    }

    public static void pickListFetchPackageBased_WithShipVerify_ClearAndReset(Context context,
                                                                              int packageID,
                                                                              APITask.CallType callType)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        APITask.CallType.class
                },
                new Object[]{
                        context,
                        packageID,
                        callType
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        params.put("WarehouseID", warehouseID);
        params.put("PackageID", packageID);

        HashMap<String, Object> extras = new HashMap<String, Object>();

        WebService service = new PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset(
                context,
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickList_Package_Pick_ForTracking_And_ShipVerify(
            Context context,
            int orderID,
            long orderItemID,
            long orderItemBundleItemID,
            String partNumber,
            int qtyToPick,
            List<String> serials,
            int packageID)
    {
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        long.class,
                        long.class,
                        String.class,
                        int.class,
                        List.class,
                        int.class
                },
                new Object[]{
                        context,
                        orderID,
                        orderItemID,
                        orderItemBundleItemID,
                        partNumber,
                        qtyToPick,
                        serials,
                        packageID
                },
                new Object()
                {
                });

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        int warehouseID = validatedWarehouse.getWarehouseID();

        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("OrderID", orderID)
                .add("OrderItemID", orderItemID)
                .add("OrderItemBundleItemID", orderItemBundleItemID)
                .add("ProductID", partNumber)
                .add("WarehouseID", warehouseID)
                .add("QtyToPick", qtyToPick)
                .add("PackageID", packageID)
                .build();

        // Same comma join as the order-based pick. For example, ["S1","S2"] becomes "S1,S2".
        StringBuilder combinedSerials = new StringBuilder();
        for (String serial : serials)
        {
            if (combinedSerials.length() == 0)
            {
                combinedSerials.append(serial);
            }
            else
            {
                combinedSerials.append(",");
                combinedSerials.append(serial);
            }
        }

        params.put("Serials", combinedSerials.toString());


        Map<String, Object> extras = new HashMap<>();
        // The list object itself is passed on, not the joined string.
        extras.put("serials", serials);

        WebService service = new PickList_Package_Pick_ForTracking_And_ShipVerify(
                context,
                params,
                extras);

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickListProductGetOrderDataItemList(Context context,
                                                           int pickListID,
                                                           String productID,
                                                           boolean alreadyPicked,
                                                           Map<String, Object> extras
    )
    {
        // Fills in the filters from the static PickListFilters fields as they stand at call time,
        // so later changes to those fields affect later calls.
        pickListProductGetOrderDataItemList(context,
                pickListID,
                productID,
                alreadyPicked,
                PickListFilters.itemsFilter,
                PickListFilters.rushOrderfilter,
                PickListFilters.inventoryFilter,
                PickListFilters.qtyCountFilter,
                extras
        );
    }

    public static void pickListProductGetOrderDataItemList(Context context,
                                                           int pickListID,
                                                           String productID,
                                                           boolean alreadyPicked,
                                                           ItemsFilter itemsFilter,
                                                           RushOrderfilter rushOrderfilter,
                                                           InventoryFilter inventoryFilter,
                                                           QtyCountFilter qtyCountFilter,
                                                           Map<String, Object> map)
    {

        // Nine types and nine values, in signature order. The caller's map is recorded as passed.
        setRetryWebServiceData(context,
                new Class[]{
                        Context.class,
                        int.class,
                        String.class,
                        boolean.class,
                        ItemsFilter.class,
                        RushOrderfilter.class,
                        InventoryFilter.class,
                        QtyCountFilter.class,
                        Map.class
                },
                new Object[]{
                        context,
                        pickListID,
                        productID,
                        alreadyPicked,
                        itemsFilter,
                        rushOrderfilter,
                        inventoryFilter,
                        qtyCountFilter,
                        map
                },
                new Object()
                {
                });


        // The filters are sent by enum name(), so none of them may be null. This map is passed as
        // the service's second argument, and the caller's map as the third.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("ProductID", productID);
        extras.put("PickListID", pickListID);
        extras.put("AlreadyPicked", alreadyPicked);
        extras.put("ItemsFilter", itemsFilter.name());
        extras.put("RushOrderfilter", rushOrderfilter.name());
        extras.put("InventoryFilter", inventoryFilter.name());
        extras.put("QtyCountFilter", qtyCountFilter.name());

        WebService service = new PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem(
                context,
                extras,
                map
        );

        makeSCServicesCall(
                context,
                service
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter)
    {
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                APITask.CallType.Initial
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            APITask.CallType callType)
    {
        // When no picked filter is given, PickedFilter.ALL is used.
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                PickedFilter.ALL, // set default to ALL
                callType
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType)
    {
        // Each call gets a fresh extras map, so callers of this overload never see "PickListType"
        // added to a map of their own.
        pickLists_GetList(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                callType,
                new HashMap<String, Object>()
        );
    }

    public static void pickLists_GetList(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType,
            HashMap<String, Object> extras)
    {
        // HashMap.class matches the declared HashMap parameter type, not Map.
        setRetryWebServiceData(activity,
                new Class[]{
                        Activity.class,
                        int.class,
                        String.class,
                        PickListType.class,
                        PickedFilter.class,
                        APITask.CallType.class,
                        HashMap.class

                },
                new Object[]{
                        activity,
                        pageNumber,
                        productID,
                        pickListType,
                        pickedFilter,
                        callType,
                        extras
                },
                new Object()
                {
                });

        Map<String, Object> params = new HashMap<String, Object>();

        // A null warehouse and an ID of zero or below are reported with different toasts. Both
        // return without calling the service.
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        if (warehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            return;
        }
        else if (CurrentUser.getInstance().getWarehouse().getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            return;
        }

        params.put("WarehouseID", warehouse.getId());
        params.put("PageNumber", pageNumber);
        params.put("ProductID", productID);
        // The filter goes to the service by enum name.
        params.put("PickedFilter", pickedFilter.name());

        // Writes into the extras passed in. A map supplied by the caller is changed in place.
        extras.put("PickListType", pickListType);

        WebService service = new PickLists_GetList(
                activity,
                "PickLists_GetList_New",
                params,
                extras
        );
        service.setCallType(callType);

        makeSCServicesCall(
                activity,
                service
        );
    }

    public static void pickLists_GetListByPicklistName(
            Activity activity,
            int pageNumber,
            String productID,
            PickListType pickListType,
            PickedFilter pickedFilter,
            APITask.CallType callType)
    {
        // As with pickLists_GetList, a fresh empty extras map is supplied for each call.
        pickLists_GetListByPicklistName(
                activity,
                pageNumber,
                productID,
                pickListType,
                pickedFilter,
                callType,
                new HashMap<String, Object>()
        );
    }

    public static void pickLists_GetListByPicklistName(
            Activity context,
                int pageNumber, 
                String pickListName, 
                PickListType pickListType, 
                PickedFilter pickedFilter, 
                APITask.CallType callType, 
                HashMap<String, Object> extraParams)
    {
        // Retry data is stored before any validation, so even a call that stops on a warehouse
        // error can be retried later with the same arguments. The anonymous new Object(){} gives
        // the enclosing method through getEnclosingMethod, which the retry helper can use to find
        // this method again.
        setRetryWebServiceData(context,
                new Class[]
                {
                    Activity.class,
                    int.class,
                    String.class,
                    PickListType.class,
                    PickedFilter.class,
                    APITask.CallType.class,
                    HashMap.class
                },

                new Object[]
                {
                    context,
                    pageNumber,
                    pickListName,
                    pickListType,
                    pickedFilter,
                    callType,
                    extraParams
                }, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // A null warehouse and an ID of zero or less each stop the call with a toast, so no
        // request is sent without a positive WarehouseID.
        if(warehouse == null)
        {
            ToastMaker.warehouseNullError(context); return;
        }else {
            if(CurrentUser.getInstance().getWarehouse().getId() <= 0) {
                ToastMaker.warehouseIDError(context); return;
            }
        }
        params.put("WarehouseID", warehouse.getId());
        params.put("PageNumber", pageNumber);
        params.put("PickListName", pickListName);
        // pickedFilter must not be null here, since name() is called on it; the server receives
        // the enum constant name as text.
        params.put("PickedFilter", pickedFilter.name());
        // PickListType goes into extraParams, not params, so it stays on the client side with the
        // service object and is not sent as a SOAP parameter. extraParams must be non-null and
        // mutable, because the caller's map is changed here.
        extraParams.put("PickListType", pickListType);
        // The method name passed here selects the by-name variant of the PickLists_GetList
        // service.
        WebService service = new PickLists_GetList(context, "PickLists_GetList_ByPicklistName", params, extraParams);
        service.setCallType(callType);
        makeSCServicesCall(context, service);
    }

    public static void pickListProductGetListToPrint(PickListActivity caller, String productID)
    {
        // The pick list ID is taken from the activity that is currently showing.
        pickListProductGetListToPrint(caller, productID, caller.getPickListID());
    }

    public static void pickListProductGetListToPrint(Activity caller, String productID, int pickListID)
    {
        // Retry types use Activity.class, not PickListActivity, so a retry runs the overload that
        // takes an explicit pick list ID.
        setRetryWebServiceData(caller,
                new Class[]
                {
                    Activity.class,
                    String.class,
                    int.class
                },
                
                new Object[]
                {
                    caller,
                    productID,
                    pickListID
                }, new Object(){});
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductIdentifier", productID);
        params.put("PickListID", pickListID);
        // The three filter values come from static state in PickListFilters, not from arguments. A
        // retry therefore uses whatever filters are set at that moment, not the ones set at the
        // first attempt.
        params.put("ItemsFilter", PickListFilters.itemsFilter.name());
        params.put("RushOrderfilter", PickListFilters.rushOrderfilter.name());
        params.put("InventoryFilter", PickListFilters.inventoryFilter.name());
        WebService service = new PickList_Product_OrderData_Item_GetList_ToPrint(caller, params);
        makeSCServicesCall(caller, service);
    }

    public static void pickListProductGetListToPrintForKit(PickListActivity caller, String kitParentProductID, String productID)
    {
        pickListProductGetListToPrintForKit(caller, kitParentProductID, productID, caller.getPickListID());
    }

    public static void pickListProductGetListToPrintForKit(Activity caller, String kitParentProductID, String productID, int pickListID)
    {
        // The recorded types match this four-argument overload, so a retry skips the
        // PickListActivity convenience overload.
        setRetryWebServiceData(caller,
                new Class[]
                {
                        Activity.class,
                        String.class,
                        String.class,
                        int.class
                },

                new Object[]
                {
                        caller,
                        kitParentProductID,
                        productID,
                        pickListID
                }, new Object(){});
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("ProductIdentifier", productID);
        params.put("PickListID", pickListID);
        params.put("ItemsFilter", PickListFilters.itemsFilter.name());
        params.put("RushOrderfilter", PickListFilters.rushOrderfilter.name());
        params.put("InventoryFilter", PickListFilters.inventoryFilter.name());
        HashMap<String, Object> extraParams = new HashMap<String, Object>();

        // Uses the same service class as the non-kit print list but with the ForKit web method
        // name, which also sends KitParentProductID.
        WebService service = new PickList_Product_OrderData_Item_GetList_ToPrint(
                caller, "PickList_Product_OrderData_Item_GetList_ToPrint_ForKit", params, extraParams);
        makeSCServicesCall(caller, service);
    }

    /**
     * This method is responsible for saving new pick-list presets, by passing in the necessary input values to the remote web-service
     * @param caller
     * @param presetName
     * @param filterNameList
     * @param filterValuesList
     */
    public static void savePickListFilterPreset(Context caller, String presetName, String filterNameList, String filterValuesList)
    {
        // The recorded type is Activity.class while the declared parameter is Context, so a
        // reflective lookup with these types would not match this method's signature.
        Class[] paramTypes = new Class[]
                { Activity.class, String.class, String.class, String.class  };

        Object[] params = new Object[]
                { caller, presetName, filterNameList, filterValuesList };

        // The retry arguments are recorded before the current user's warehouse and user IDs are
        // read. On a retry those IDs are read again from CurrentUser, not taken from the first
        // attempt.
        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("PresetName", presetName);
        // WarehouseID is sent without the positive-ID check that other methods use.
        wsParams.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
        wsParams.put("CreatedBy", CurrentUser.getInstance().getUserID());
        wsParams.put("FilterNameList", filterNameList);
        wsParams.put("FilterValuesList", filterValuesList);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new PickListFilterPresets_SaveNew(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void updatePickListFilterPresetValues(Context caller, int pickListFilterPresetID, String filterNameList, String filterValuesList)
    {
        // As in savePickListFilterPreset, Activity.class is recorded for a parameter declared as
        // Context.
        Class[] paramTypes = new Class[]
                { Activity.class, int.class, String.class, String.class  };

        Object[] params = new Object[]
                { caller, pickListFilterPresetID, filterNameList, filterValuesList };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("PickListFilterPresetID", pickListFilterPresetID);
        wsParams.put("UpdatedBy", CurrentUser.getInstance().getUserID());
        wsParams.put("FilterNameList", filterNameList);
        wsParams.put("FilterValuesList", filterValuesList);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new PickListFilterPresets_UpdateValues(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_Add(Activity caller, String productID, String imageData, String originalFileName)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class, String.class, String.class
                };

        Object[] params = new Object[]
                {
                    caller, productID, imageData, originalFileName
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ProductID", productID);
        // The lowercase key "imageData" is kept as it stands; SOAP parameter names must match the
        // server's exactly.
        wsParams.put("imageData", imageData);
        wsParams.put("OriginalFileName", originalFileName);
        WebService ws = new AddWarehouseImage(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_Delete(Activity caller, long id)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, long.class
                };

        Object[] params = new Object[]
                {
                        caller, id
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ID", id);
        WebService ws = new WarehouseImage_Delete(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productWarehouseImage_SetPrimary(Activity caller, long id, String productID, boolean isPrimary)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, long.class, String.class, boolean.class
                };

        Object[] params = new Object[]
                {
                        caller, id, productID, isPrimary
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("ID", id);
        wsParams.put("ProductID", productID);
        wsParams.put("IsPrimary", isPrimary);
        WebService ws = new WarehouseImage_SetPrimary(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to obtain Product information for the specified UPC-indentifier
     * (SKU, UPC, ISBN, custom).
     * @param caller the calling Activity reference
     * @param sku the UPC sku to pass in through the calling parameters in the web-service request
     */
    public static void products_GetInformation(Activity caller, String sku)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, sku
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});
        Map wsParams = new HashMap<String, Object>();
        wsParams.put("sku", sku);
        WebService ws = new Products_GetInformation(caller, wsParams);
        makeSCServicesCall(caller, ws);
    }

    public static void products_GetCaseQty(Activity caller, String sku)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, sku
                };

        setRetryWebServiceData(caller, paramTypes, params, new Object(){});

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("sku", sku);
        WebService ws = new Products_GetCaseQty(caller, wsParams);
        // The log tag is Activity.class, not this class.
        ConsoleLogger.infoConsole(Activity.class, "making Warning service call Products_getCaseQty");
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to add the specific KIT item to the given main product
     * checks the input values for validity
     * @param caller
     * @param mainProductID
     * @param kitProductId
     * @param kitQty
     * @param isMainItem
     */
    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem)
    {
        // Defaults: addKitItemCallType 0 and position 0.
        productKit_AddKitItem(caller, mainProductID, kitProductId, kitQty, isMainItem, 0, 0);
    }

    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem, int addKitItemCallType)
    {
        productKit_AddKitItem(caller, mainProductID, kitProductId, kitQty, isMainItem, addKitItemCallType, 0);
    }

    /**
     * Only the full overload records retry data, so a retry always comes back through this
     * seven-argument form.
     */
    public static void productKit_AddKitItem(Activity caller, String mainProductID, String kitProductId, int kitQty, boolean isMainItem, int addKitItemCallType, int position)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, String.class, int.class, boolean.class, int.class, int.class };

        Object[] params = new Object[] { caller, mainProductID, kitProductId, kitQty, isMainItem, addKitItemCallType, position };

        // This passes a plain new Object() instead of an anonymous subclass. It then has no
        // enclosing method, so whatever setRetryWebServiceData derives from it differs from the
        // other callers.
        setRetryWebServiceData(caller, paramTypes, params, new Object());

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("MainProductID", mainProductID);
        wsParams.put("KitProductId", kitProductId);
        wsParams.put("KitQty", kitQty);
        // Sequence is always sent as 0; the position argument is not sent to the server and only
        // travels in extraParams.
        wsParams.put("Sequence", 0);
        wsParams.put("IsMainItem", isMainItem);
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // The warehouse is checked after the retry data is stored, so a zero or negative ID leaves
        // a retry that will fail the same way until the user's warehouse is set.
        if(warehouseID > 0) {
            wsParams.put("WarehouseID", warehouseID);
        }
        else{
            ToastMaker.warehouseIDError(caller); return;
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        // The call type and position go only to the service object, which can use them to handle
        // the response, for example where to place the new item in a list.
        extraParams.put("AddKitItemCallType", addKitItemCallType);
        extraParams.put("Position", position);
        WebService ws = new ProductKit_AddKitItem(caller, wsParams, extraParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * This method is responsible for calling the remote web-service to remove the specific product KIT relationship
     * @param caller
     * @param mainProductID
     * @param kitProductId
     */
    public static void productKit_RemoveKitItem(Activity caller, String mainProductID, String kitProductId)
    {
        Class[] paramTypes = new Class[]
                {
                        Activity.class, String.class, String.class
                };

        Object[] params = new Object[]
                {
                        caller, mainProductID, kitProductId
                };

        // As in productKit_AddKitItem, a plain Object is passed here and not an anonymous
        // subclass.
        setRetryWebServiceData(caller, paramTypes, params, new Object());

        Map wsParams = new HashMap<String, Object>();
        wsParams.put("MainProductID", mainProductID);
        wsParams.put("KitProductId", kitProductId);
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_RemoveKitItem(caller, wsParams, extraParams);
        makeSCServicesCall(caller,ws);
    }

    /**
     * This method is responsible for calling the web-service to assemble a new kit using the given parameters
     * @param caller
     * @param params
     * @param extraParams
     */
    public static void productKitAssembleNew(Activity caller, Map<String, Object> params, Map<String, Object> extraParams)
    {
        // The map instances themselves are kept for a retry, so if the caller changes them later,
        // the retry sends the changed contents.
        Class[] paramTypes = new Class[] { Activity.class, Map.class, Map.class };

        Object[] paramValues = new Object[] { caller, params, extraParams };

        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        // The caller builds every request field, and no warehouse check is done here.
        WebService ws = new ProductKit_Assemble_New(caller, params, extraParams);
        makeSCServicesCall(caller,ws);
    }

    /**
     * Context adapter. The cast throws ClassCastException when the context is not an Activity;
     * that is caught and only traced, so no call is made and nothing is reported to the user.
     */
    public static void productKit_Disassemble(Context context, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        try {
            productKit_Disassemble((Activity) context, kitParentProductID, qtyToDisAssemble, originalBinName);
        }catch(Exception e){
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * This method is responsible for calling the web-service to disassemble the specified kit parent product
     * @param caller
     * @param kitParentProductID
     * @param qtyToDisAssemble
     * @param originalBinName
     */
    public static void productKit_Disassemble(Activity caller, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, int.class, String.class };
        Object[] paramValues = new Object[] { caller, kitParentProductID, qtyToDisAssemble, originalBinName };
        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // The toast tells the user, and the trace records the reason in the log.
        if(warehouseID <= 0)
        {
            ToastMaker.warehouseIDError(caller);
            Trace.logErrorWithMethodName(caller, "Current user WarehouseID <= 0! Count not call method to trigger disassemble web-service!", new Object(){});
            return;
        }
        params.put("DisAssembleIntoWarehouseID", warehouseID);
        // DestinationBinID is read from the current user's disassemble bin setting and is not
        // passed in.
        params.put("DestinationBinID", CurrentUser.getInstance().getDisassembleBinID());
        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_Disassemble(caller, "ProductKit_Disassemble", params, extraParams);
        makeSCServicesCall(caller, ws);
    }

    /**
     * Same as productKit_Disassemble but sends no DestinationBinID, and it uses the service's
     * default web method name.
     */
    public static void productKit_Disassemble_New(Activity caller, String kitParentProductID, int qtyToDisAssemble, String originalBinName)
    {
        Class[] paramTypes = new Class[] { Activity.class, String.class, int.class, String.class };
        Object[] paramValues = new Object[] { caller, kitParentProductID, qtyToDisAssemble, originalBinName };
        setRetryWebServiceData(caller, paramTypes, paramValues, new Object(){});

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        if(warehouseID <= 0)
        {
            ToastMaker.warehouseIDError(caller);
            Trace.logErrorWithMethodName(caller, "Current user WarehouseID <= 0! Count not call method to trigger disassemble web-service!", new Object(){});
            return;
        }
        params.put("DisAssembleIntoWarehouseID", warehouseID);
        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new ProductKit_Disassemble(caller, params, extraParams);
        makeSCServicesCall(caller, ws);
    }

    public static void productKitDisassemble(
            Context context,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate,
            List<KitComponentLotNumber> componentLotNumbers)
    {
        // Only the first five arguments are recorded. lotNumber, expiryDate and
        // componentLotNumbers are not kept, so a retry through this list could not send them.
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        // Warehouse validation runs after the retry data is stored, as in the other disassemble
        // callers.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        // A null lot number or expiry date leaves the key out entirely instead of sending an empty
        // value.
        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            // The expiry is formatted by toStringForVB_NET for the server.
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        // A null or empty list leaves out ComponentLotNumbersList; otherwise each component
        // becomes a child SoapObject of one wrapper, in list order.
        if(componentLotNumbers != null && !componentLotNumbers.isEmpty())
        {
            SoapObject soapObject = new SoapObject();
            for(KitComponentLotNumber componentLotNumber : componentLotNumbers) {
                soapObject.addSoapObject(componentLotNumber.toSOAP());
            } params.put("ComponentLotNumbersList", soapObject);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "Passed list of comp lot expiries to param map.");
        }else{
            ConsoleLogger.infoConsole(WebServiceCaller.class, "No component lot expiries passed into web service caller method.");
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        // This selects the New3 variant of the disassemble web method.
        WebService ws = new ProductKit_Disassemble(context, "ProductKit_Disassemble_New3", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void workOrderKitDisassembleWithLots(
            Context context,
            int workOrderID,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate,
            List<KitComponentLotNumber> componentLotNumbers)
    {
        // As in productKitDisassemble, the lot number, expiry and component lots are not in the
        // recorded retry arguments.
        Class[] paramTypes = new Class[] { Context.class, int.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, workOrderID, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("WorkOrderID", workOrderID);
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        if(componentLotNumbers != null && !componentLotNumbers.isEmpty())
        {
            SoapObject soapObject = new SoapObject();
            for(KitComponentLotNumber componentLotNumber : componentLotNumbers) {
                soapObject.addSoapObject(componentLotNumber.toSOAP());
            } params.put("ComponentLotNumbersList", soapObject);
            ConsoleLogger.infoConsole(WebServiceCaller.class, "Passed list of comp lot expiries to param map.");
        }else{
            ConsoleLogger.infoConsole(WebServiceCaller.class, "No component lot expiries passed into web service caller method.");
        }

        Map<String, Object> extraParams = new HashMap<String, Object>();
        WebService ws = new WorkOrderKits_DisassembleWithLots(context, "WorkOrderKits_DisassembleWithLots", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void checkForKitParentLotNumberAndDisassemble(
            Context context,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int qtyToDisAssemble,
            String lotNumber,
            DateTime expiryDate)
    {
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class, String.class, int.class  };
        Object[] paramValues = new Object[] { context, kitParentProductID, originalBinName, destinationBinName, qtyToDisAssemble };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", qtyToDisAssemble);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());

        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(expiryDate != null) {
            params.put("ExpiryDate", expiryDate.toStringForVB_NET());
        }
        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new ProductKit_CheckForKitParentLotNumber_AndDisassemble(context, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void productKitDisassembleBySerial(
            Context context,
            String kitParentSerialNumber,
            String originalBinName,
            String destinationBinName,
            int disassemblyMode)
    {
        // The recorded types and values leave out originalBinName and disassemblyMode, so they do
        // not match this five-parameter signature.
        Class[] paramTypes = new Class[] { Context.class, String.class, String.class };
        Object[] paramValues = new Object[] { context, kitParentSerialNumber, destinationBinName };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());
        params.put("KitParentSerialNumber", kitParentSerialNumber);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);

        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("DisassemblyMode", disassemblyMode);
        // Mode 2 selects the Basic serial-number method; every other value uses BySerialNumber_2.
        // The mode is also kept in extraParams for the service.
        String methodName = "ProductKit_Disassemble_BySerialNumber_2";
        if(disassemblyMode == 2) {
            methodName = "ProductKit_Disassemble_BySerialNumber_Basic";
        }
        WebService ws = new ProductKit_Disassemble(context, methodName, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    /**
     * This method is responsible for calling the web-service to disassemble a Work Order kit
     * @param context
     * @param workOrderID
     * @param kitParentProductID
     * @param originalBinName
     * @param destinationBinName
     * @param disassemblyQty
     * @param lotNumber
     * @param lotnumberExpiryDate
     */
    public static void workOrderDisassemble(
            Context context,
            int workOrderID,
            String kitParentProductID,
            String originalBinName,
            String destinationBinName,
            int disassemblyQty,
            String lotNumber,
            DateTime lotnumberExpiryDate)
    {
        // Unlike the other disassemble callers, this one records every argument, including the lot
        // number and the DateTime expiry.
        Class[] paramTypes = new Class[] { Context.class, int.class, String.class, String.class, String.class, int.class, String.class, DateTime.class };
        Object[] paramValues = new Object[] {
                context,
                workOrderID,
                kitParentProductID,
                originalBinName,
                destinationBinName,
                disassemblyQty,
                lotNumber,
                lotnumberExpiryDate
        };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderID);
        params.put("KitParentProductID", kitParentProductID);
        params.put("QtyToDisAssemble", disassemblyQty);
        params.put("OriginalBinName", originalBinName);
        params.put("DestinationBinName", destinationBinName);
        params.put("DisAssembleIntoWarehouseID", warehouse.getWarehouseID());

        if(lotNumber != null) {
            params.put("LotNumber", lotNumber);
        }
        if(lotnumberExpiryDate != null) {
            params.put("ExpiryDate", lotnumberExpiryDate.toStringForVB_NET());
        }
        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new WorkOrder_Disassemble(context, params, extraParams);
        makeSCServicesCall(context, ws);
    }

    /**
     * This method is responsible for calling the web-service to obtain a list of the components which require lot-expirations
     * for the given lot number
     * @param context
     * @param lotNumber
     */
    public static void getExpirableComponents(Context context, String lotNumber)
    {
        Class[] paramTypes = new Class[] { Context.class, String.class };
        Object[] paramValues = new Object[] { context, lotNumber };
        setRetryWebServiceData(context, paramTypes, paramValues, new Object(){});

        // The validated warehouse is never used in the request; a failed check still cancels the
        // call.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if(!warehouse.isValid) return;

        Map<String, Object> params = new HashMap<>();
        params.put("LotNumber", lotNumber);

        Map<String, Object> extraParams = new HashMap<>();
        WebService ws = new GetExpirableComponents(context, "GetExpirableComponents", params, extraParams);
        makeSCServicesCall(context, ws);
    }

    public static void productProblemAdd(Activity caller, String productID, Map<String, Object> params)
    {
        // Supplies an empty, mutable extras map.
        productProblemAdd(caller, productID, params, new HashMap<String, Object>());
    }

    public static void productProblemAdd(Activity caller, String productID, Map<String, Object> params, Map<String, Object> extraParams)
    {
        // The retry data records this four-argument overload, so a retry keeps the caller's extras
        // map.
        setRetryWebServiceData(caller,
                new Class[] { Activity.class, String.class, Map.class, Map.class },
                new Object[] { caller, productID, params, extraParams },
                new Object(){});
        ProductProblem_Add productProblemAdd =
                new ProductProblem_Add(caller, productID, params, extraParams);
        makeSCServicesCall(caller, productProblemAdd);
    }

    /**
     * The callFromOnPause flag is passed to the service unchanged and is recorded for a retry.
     */
    public static void productProblemAdd(Activity caller, Map<String, Object> params, Map<String, Object> extraParams, boolean callFromOnPause)
    {
        setRetryWebServiceData(caller,
                new Class[] { Activity.class, Map.class, Map.class, boolean.class },
                new Object[] { caller, params, extraParams, callFromOnPause },
                new Object(){});
        ProductProblem_Add productProblemAdd =
                new ProductProblem_Add(caller, params, extraParams, callFromOnPause);
        makeSCServicesCall(caller, productProblemAdd);
    }

    public static void productProblemGet(Activity caller, Map<String, Object> params)
    {
        // Delegates with an empty, mutable extras map.
        productProblemGet(caller, params, new HashMap<String, Object>());
    }

    // <editor-fold defaultstate="collapsed" desc="ProductProblem_Get">
    public static void productProblemGet(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_Get(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="ProductProblem_GetAll">
    public static void productProblemGetAll(Context context, Map<String, Object> problemTypeIDTypes)
    {
        // The Context overloads accept only an Activity. Any other Context is caught as a
        // ClassCastException and logged, and no call is made. Other exceptions from the call are
        // also logged and swallowed.
        try
        {
            Activity activity = (Activity) context;
            productProblemGetAll(activity, problemTypeIDTypes);
        } catch (ClassCastException ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error while trying to cast Context --> Activity");
        } catch (Exception ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex);
        }
    }

    public static void productProblemGetAll(Activity activity, Map<String, Object> problemTypeIDTypes)
    {
        // Supplies an empty extra map so the three-argument overload always receives a non-null
        // map.
        Map<String, Object> extra = new HashMap<>();
        productProblemGetAll(activity, problemTypeIDTypes, extra);
    }

    public static void productProblemGetAll(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_GetAll(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblem_Fix">
    public static void productProblemFix(Activity activity, int purchaseOrderNumber, String productIdentifier, int problemTypeID, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class, String.class, int.class, Map.class}, new Object[]{activity, purchaseOrderNumber, productIdentifier, extra}, new Object() {
        });
        // The fix request sends the product under "ProductID", the problem type under
        // "ReferenceID" and the purchase order number under "ID".
        Map<String, Object> map = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("ReferenceID", problemTypeID)
                .add("ID", purchaseOrderNumber)
                .build();
        WebService webservice = new ProductProblem_Fix(activity, map, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblem_ListAll">
    public static void productProblemListAll(Context context, Map<String, Object> problemTypeIDTypes)
    {
        // Same Activity-only rule as productProblemGetAll: a non-Activity Context is logged and no
        // call is made.
        try
        {
            Activity activity = (Activity) context;
            productProblemListAll(activity, problemTypeIDTypes);
        } catch (ClassCastException ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error while trying to cast Context --> Activity");
        } catch (Exception ex)
        {
            Trace.printStackTrace(WebServiceCaller.class, ex);
        }
    }

    public static void productProblemListAll(Activity activity, Map<String, Object> problemTypeIDTypes)
    {
        Map<String, Object> extra = new HashMap<>();
        productProblemListAll(activity, problemTypeIDTypes, extra);
    }

    public static void productProblemListAll(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblem_ListAll(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_Create">
    public static void productProblemFlagTypeCreate(Activity activity, Map<String, Object> problemTypeIDTypes, Map<String, Object> extra)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, problemTypeIDTypes, extra}, new Object() {
        });
        WebService webservice = new ProductProblemFlagType_Create(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_Delete">
    public static void productProblemFlagTypeDelete(Activity activity, ProductProblemFlag productProblemFlag)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, Map.class, Map.class}, new Object[]{activity, productProblemFlag}, new Object() {
        });
        // The flag's ID is the only request parameter. The whole flag object travels in extra
        // under "flag" for the response handler.
        Map<String, Object> params = new HashMapBuilder<String, Object>()
                .add("ID", productProblemFlag.getId())
                .build();
        Map<String, Object> extra = new HashMap<>();
        extra.put("flag", productProblemFlag);
        WebService webservice = new ProductProblemFlagType_Delete(activity, params, extra);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductProblemFlag_SetColor">
    public static void setProductProblemFlagColor(Activity activity, String hexColor, ProductProblem.ProductProblemTypeID productProblemTypeID)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, ProductProblem.ProductProblemTypeID.class}, new Object[]{activity, hexColor, productProblemTypeID}, new Object() {
        });
        // The problem type is sent by its enum's toString() value, and the color string is passed
        // through unchanged.
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProblemType", productProblemTypeID.toString());
        problemTypeIDTypes.put("Color", hexColor);

        WebService webservice = new ProductProblemFlagTypeColor_SetColor(activity, problemTypeIDTypes);
        makeSCServicesCall(activity, webservice);
    }

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_PurchaseItemReceiveSerial_All">
    public static void product_PurchaseItemReceiveSerial_All(Activity activity, String serialNumber, int purchaseID, String productIdentifier, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, int.class, String.class, APITask.CallType.class}, new Object[]{activity, serialNumber, purchaseID, productIdentifier, callType}, new Object() {
        });
        // A missing current warehouse stops the call with a toast and an error log, because the
        // warehouse name is a required request field.
        Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();
        if (currentWarehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        // The request keys differ from the argument names: the serial number goes under
        // "ProductID" and the product identifier under "Notes".
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", serialNumber)
                .add("PONumber", purchaseID)
                .add("Notes", productIdentifier)
                .add("WarehouseName", currentWarehouse.getName())
                .build();

        Map<String, Object> extra = new HashMap<>();
        PurchaseItemReceiveSerial_All webservice = new PurchaseItemReceiveSerial_All(activity, problemTypeIDTypes, extra);
        // The caller's call type is set on the service before dispatch.
        webservice.setCallType(callType);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_UpdateRequireSerialNumberScan">
    public static void productUpdateRequireSerialNumberScan(Activity activity, String productIdentifier, boolean isEnabled)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, boolean.class}, new Object[]{activity, productIdentifier, isEnabled}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("IsEnabled", isEnabled)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new Product_UpdateRequireSerialNumberScanWhileShipping(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Product_UpdateIsExpirable">
    public static void productUpdateIsExpirable(Activity activity, String productIdentifier, boolean isExpirable)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, boolean.class}, new Object[]{activity, productIdentifier, isExpirable}, new Object() {
        });
        // The expirable flag uses the same "IsEnabled" key as the serial-scan requirement update;
        // only the service class differs.
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("IsEnabled", isExpirable)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new Product_UpdateIsExpirable(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="UpdateCustomColumnNew">
    public static void productUpdateCustomColumn(Context context, String productIdentifier, String ColumnName, String NewColumnValue, String DisplayName)
    {
        setRetryWebServiceData(context, new Class[]{
                    Activity.class, String.class, String.class, String.class, String.class, String.class}, new Object[]{context, productIdentifier, ColumnName, NewColumnValue, DisplayName}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductId", productIdentifier);

        // A null column name or value is left out of the request rather than sent as null.
        // DisplayName always goes into extra, even when null.
        if (ColumnName != null)
        {
            problemTypeIDTypes.put("ColumnName", ColumnName);
        }
        if (NewColumnValue != null)
        {
            problemTypeIDTypes.put("Value", NewColumnValue);
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put("DisplayName", DisplayName);

        WebService webservice = new UpdateCustomColumnNew(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetProductCustomColumns_New">
    public static void getProductCustomColumns(Context context, String productIdentifier)
    {
        // Defaults to an Initial call.
        WebServiceCaller.getProductCustomColumns(context, productIdentifier, APITask.CallType.Initial);
    }

    /**
     * Calls GetProductCustomColumns_New for the given product.
     */
    public static void getProductCustomColumns(Context context, String productID, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Activity.class, String.class}, new Object[]{context, productID}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductID", productID);

        Map<String, Object> extra = new HashMap<>();
        // The product ID is sent in the request and also kept in extra, so the response handler
        // knows which product the columns belong to.
        extra.put("ProductID", productID);

        WebService webservice = new GetProductCustomColumns_New(context, problemTypeIDTypes, extra);
        webservice.setCallType(callType);
        makeSCServicesCall(context, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="UpdateProductShortInfo">
    public static void productUpdateProductShortInfo(Activity activity, String productIdentifier, String productName, String UPC, String BinLocation)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class, String.class, String.class, String.class, String.class}, new Object[]{activity, productIdentifier, productName, UPC, BinLocation}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMap<>();
        problemTypeIDTypes.put("ProductID", productIdentifier);

        // Only non-null fields are sent, so a null argument leaves that field out of the update.
        // The bin location goes under "LocationNotes".
        if (productName != null)
        {
            problemTypeIDTypes.put("ProductName", productName);
        }
        if (UPC != null)
        {
            problemTypeIDTypes.put("UPC", UPC);
        }
        if (BinLocation != null)
        {
            problemTypeIDTypes.put("LocationNotes", BinLocation);
        }

        Map<String, Object> extra = new HashMap<>();
        WebService webservice = new UpdateProductShortInfo(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webservice);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBin_Get">
    public static void productWarehouseBin_Get(Activity activity, String productIdentifier, int warehouseID, String binName)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, int.class, String.class}, new Object[]{activity, productIdentifier, warehouseID, binName}, new Object() {
        });
        // A negative warehouseID means "use the current user's warehouse". Zero or a positive
        // value is sent as given. If the current user's warehouse fails validation, the method
        // returns without making a call.
        if (warehouseID < 0)
        {
            ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
            if (!validatedWarehouse.isValid)
            {
                return;
            }
            warehouseID = validatedWarehouse.getWarehouseID();
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("WarehouseID", warehouseID)
                .add("BinName", binName)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webService = new ProductWarehouseBin_Get(activity, problemTypeIDTypes, extra);
        makeSCServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBin_ListAll">
    public static void productWarehouseBinListAll(Activity activity, String productIdentifier)
    {
        // Passes -1 as the warehouse ID so the four-argument overload resolves the current user's
        // warehouse, with an Initial call type.
        WebServiceCaller.productWarehouseBinListAll(activity, productIdentifier, -1, APITask.CallType.Initial);
    }

    /**
     * Checks the current warehouse here, so a missing warehouse and a non-positive ID each get
     * their own toast and log line. Only then is the checked ID passed on. Because that ID is
     * above zero, the negative-ID branch of the overload is never taken on this path.
     */
    public static void productWarehouseBinListAll(Activity activity, String productIdentifier, APITask.CallType callType)
    {
        Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();
        if (currentWarehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }
        // A zero ID is rejected here as well as a negative one, although the four-argument
        // overload only replaces IDs below zero.
        if (currentWarehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        WebServiceCaller.productWarehouseBinListAll(activity, productIdentifier, currentWarehouse.getId(), callType);
    }

    public static void productWarehouseBinListAll(Activity activity, String productIdentifier, int warehouseID, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class, int.class, APITask.CallType.class}, new Object[]{activity, productIdentifier, warehouseID, callType}, new Object() {
        });
        // As in productWarehouseBin_Get, a negative ID is replaced by the current user's validated
        // warehouse. The two-argument overload passes -1 to take this path.
        if (warehouseID < 0)
        {
            ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
            if (!validatedWarehouse.isValid)
            {
                return;
            }
            warehouseID = validatedWarehouse.getWarehouseID();
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("WarehouseID", warehouseID)
                .build();

        Map<String, Object> extra = new HashMap<>();
        WebService webService = new ProductWarehouseBin_ListAll(activity, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBinLotExpiry_ForBinName">
    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock)
    {
        // These overloads default to a fresh empty extra map and/or an Initial call type.
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, new HashMap<String, Object>(), APITask.CallType.Initial);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, APITask.CallType callType)
    {
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, new HashMap<String, Object>(), callType);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, Map<String, Object> extra)
    {
        productWarehouseBinLotExpiryForBinName(context, productIdentifier, binName, isInStock, extra, APITask.CallType.Initial);
    }

    public static void productWarehouseBinLotExpiryForBinName(Context context, String productIdentifier, String binName, boolean isInStock, Map<String, Object> extra, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class, boolean.class, APITask.CallType.class}, new Object[]{context, productIdentifier, binName, isInStock, callType}, new Object() {
        });
        // Unlike the bin lookups, the lot-expiry, lot and quantity calls always use the current
        // user's validated warehouse and take no warehouse ID argument. They return without a call
        // if validation fails.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("BinName", binName)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("InStock", isInStock)
                .build();

        WebService webService = new ProductWarehouseBinLotExpiry_ForBinName(context, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouseBinLotExpiry_ForProduct">
    public static void productWarehouseBinLotExpiryForProduct(Context context, String productIdentifier, Map<String, Object> extra, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, APITask.CallType.class}, new Object[]{context, productIdentifier, callType}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();

        WebService webService = new ProductWarehouseBinLotExpiry_ForProduct(context, problemTypeIDTypes, extra);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetWarehouseLots">
    public static void getWarehouseLots(Context context, Map<String, Object> extra)
    {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();

        WebService webService = new GetWarehouseLots(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouse_AdjustQty">
    public static void productWarehouse_AdjustQty(Context context, String productIdentifier, int adjustmentQty, String adjustmentReason, String... serials)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String.class, String[].class}, new Object[]{context, productIdentifier, adjustmentQty, adjustmentReason, serials}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("Qty", adjustmentQty)
                .add("Reason", adjustmentReason)
                .build();

        // Serials are joined with commas; for example, "A1", "B2" becomes "A1,B2". SerialsList is
        // always put into the request, and with no serials it is whatever the builder returns for
        // an empty array.
        String serialsList = StringDelimBuilder.build(serials, ",");
        problemTypeIDTypes.put("SerialsList", serialsList);

        // The serial list is logged only when at least one serial was scanned, so ordinary
        // quantity adjustments leave no serial entry.
        if (!serialsList.isEmpty())
        {
            Trace.logActionAndInfoConsole(context, "Attempting to adjust product quantity. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        Map<String, Object> extra = new HashMap<>();
        // The raw serial array is also kept in extra under "serials" for the response side,
        // alongside the joined string in the request.
        extra.put("serials", serials);

        WebService webService = new ProductWarehouse_AdjustQty(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ProductWarehouse_SetPhysical">
    public static void productWarehouse_SetPhysical(Context context, String productIdentifier, int setPhysicalQty, String... serials)
    {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String[].class}, new Object[]{context, productIdentifier, setPhysicalQty, serials}, new Object() {
        });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid)
        {
            return;
        }

        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("ProductID", productIdentifier)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("Qty", setPhysicalQty)
                .build();

        // Same serial handling as the quantity adjustment: joined with commas into SerialsList,
        // and the raw array kept under "serials" in extra.
        String serialsList = StringDelimBuilder.build(serials, ",");
        problemTypeIDTypes.put("SerialsList", serialsList);

        if (!serialsList.isEmpty())
        {
            Trace.logActionAndInfoConsole(context, "Attempting to set product physical quantity. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put("serials", serials);

        WebService webService = new ProductWarehouse_SetPhysical(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Products_SetInformation">
    public static void productSetInformation(Context context, ProductInformation productInformation)
    {
        // Convenience overload for an update with no scale readings: all six verification flags
        // are false and the source device ID is an empty string, then it delegates to the full
        // overload.
        Boolean verifiedProductWeightFromScale = false;
        Boolean verifiedProductDimensionsFromScale = false;
        Boolean verifiedPackageWeightFromScale = false;
        Boolean verifiedPackageDimensionsFromScale = false;
        Boolean verifiedCaseWeightFromScale = false;
        Boolean verifiedCaseDimensionsFromScale = false;
        String verificationSourceDeviceID = "";
        productSetInformation(context, productInformation, verifiedProductWeightFromScale, verifiedProductDimensionsFromScale, verifiedPackageWeightFromScale, verifiedPackageDimensionsFromScale, verifiedCaseWeightFromScale, verifiedCaseDimensionsFromScale, verificationSourceDeviceID);
    }

    /**
     * Full form of the product-information update: the product is sent serialized through toSOAP()
     * under "pi", next to six scale-verification flags and the ID of the device that took the
     * readings. The flags are boxed Booleans and go into the request exactly as passed, null
     * included.
     */
    public static void productSetInformation(Context context, ProductInformation productInformation, // General Info Fields
            Boolean verifiedProductWeightFromScale, Boolean verifiedProductDimensionsFromScale,                                                                        // Scale Verification Specific "Unit" fields
            Boolean verifiedPackageWeightFromScale, Boolean verifiedPackageDimensionsFromScale,                                                                       // Scale Verification Specific "Package" fields
            Boolean verifiedCaseWeightFromScale, Boolean verifiedCaseDimensionsFromScale,                                                                            // Scale Verification Specific "Case" fields
            String verificationSourceDeviceID
    )
    {
        setRetryWebServiceData(context, new Class[]{
                    Context.class,
                    ProductInformation.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    Boolean.class,
                    String.class}, new Object[]{
                    context,
                    productInformation,
                    verifiedProductWeightFromScale,
                    verifiedProductDimensionsFromScale,
                    verifiedPackageWeightFromScale,
                    verifiedPackageDimensionsFromScale,
                    verifiedCaseWeightFromScale,
                    verifiedCaseDimensionsFromScale,
                    verificationSourceDeviceID}, new Object() {
        });
        Map<String, Object> problemTypeIDTypes = new HashMapBuilder<String, Object>()
                .add("pi", productInformation.toSOAP())
                .add("verifiedProductWeightFromScale", verifiedProductWeightFromScale)
                .add("verifiedProductDimensionsFromScale", verifiedProductDimensionsFromScale)
                .add("verifiedPackageWeightFromScale", verifiedPackageWeightFromScale)
                .add("verifiedPackageDimensionsFromScale", verifiedPackageDimensionsFromScale)
                .add("verifiedCaseWeightFromScale", verifiedCaseWeightFromScale)
                .add("verifiedCaseDimensionsFromScale", verifiedCaseDimensionsFromScale)
                .add("VerificationSourceDeviceID", verificationSourceDeviceID)
                .build();

        Map<String, Object> extra = new HashMap<>();
        // The unserialized ProductInformation also goes into extra under "pi", so the response
        // side can read the object itself rather than its SOAP form.
        extra.put("pi", productInformation);
        WebService webService = new Products_SetInformation(context, problemTypeIDTypes, extra);
        makeSCServicesCall(context, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetCreditMemoInfo">
    public static void getCreditMemoInfo(Activity activity, int poNumber)
    {
        // Default credit memo lookup: starts at page 1, with the picked and region filters taken
        // from the shared CreditMemoFilters state and an Initial call type.
        int paginationStartPageNumber = 1;
        int pickedFilter = CreditMemoFilters.pickedFilter.getValue();
        int region = CreditMemoFilters.regionFilter.getLocationRegionID();
        final APITask.CallType callType = APITask.CallType.Initial;

        WebServiceCaller.getCreditMemoInfo(activity, paginationStartPageNumber, poNumber, pickedFilter, region, callType);
    }

    public static void getCreditMemoInfo(Activity activity, int paginationStartPageNumber, int poNumber, int pickedFilter, int warehouseRegionFilter, APITask.CallType callType)
    {
        // Delegates with an empty product ID filter; ProductIDFilter is still sent, as an empty
        // string.
        getCreditMemoInfo(activity, paginationStartPageNumber, poNumber, pickedFilter, "", warehouseRegionFilter, callType);
    }

    public static void getCreditMemoInfo(Activity activity, int paginationStartPageNumber, int poNumber, int pickedFilter, String productIDFilter, int warehouseRegionFilter, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class,
                    int.class,
                    int.class,
                    int.class,
                    String.class,
                    APITask.CallType.class}, new Object[]{
                    activity,
                    paginationStartPageNumber,
                    poNumber,
                    pickedFilter,
                    productIDFilter,
                    callType}, new Object() {
        });
        // The warehouse is checked before any parameters are built; an invalid warehouse means no
        // request.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
        {
            return;
        }
        Map<String, Object> parameters = new HashMapBuilder<String, Object>()
                .add("PageNumber", paginationStartPageNumber)
                .add("PurchaseID", poNumber)
                .add("WarehouseID", warehouse.getWarehouseID())
                .add("PickedFilter", pickedFilter)
                .add("ProductIDFilter", productIDFilter)
                .add("WarehouseRegionFilter", warehouseRegionFilter)
                .build();

        Map<String, Object> extra = new HashMap<>();
        extra.put("POType", POType.CreditMemo);
        // The credit memo goes through the generic purchase order service, named by method string,
        // and is sent through makePOServicesCall rather than makeSCServicesCall. POType.CreditMemo
        // in extra tells the response side which kind of order this is.
        WebService webService = new GetPurchaseOrderInfo(activity, "GetCreditMemoInfo_withPickedFilter_andPagination", parameters, extra);
        webService.setCallType(callType);
        makePOServicesCall(activity, webService);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GetAllCreditMemos">
    public static void getAllCreditMemos(Activity activity, int paginationStartPageNumber, String productIDOrUPCFilter)
    {
        getAllCreditMemos(activity, paginationStartPageNumber, productIDOrUPCFilter, APITask.CallType.Initial);
    }

    public static void getAllCreditMemos(Activity activity, int paginationStartPageNumber, String productIDOrUPCFilter, APITask.CallType callType)
    {
        setRetryWebServiceData(activity, new Class[]{
                    Activity.class,
                    int.class,
                    String.class,
                    APITask.CallType.class}, new Object[]{
                    activity,
                    paginationStartPageNumber,
                    productIDOrUPCFilter,
                    callType}, new Object() {
        });
        // The open-only switch comes from app settings on every call, including retries, not from
        // the caller.
        boolean includeOnlyOpenPOs = AppSettings.includeOnlyOpenPOs();

        Map<String, Object> parameters = new HashMapBuilder<String, Object>()
                .add("PageNumber", paginationStartPageNumber)
                .add("IncludeOnlyOpenPOs", includeOnlyOpenPOs)
                .build();

        // ProductIDOrUPC is sent only for a non-empty filter. A null filter would throw here,
        // before any warehouse check.
        if (!productIDOrUPCFilter.isEmpty())
        {
            parameters.put("ProductIDOrUPC", productIDOrUPCFilter);
        }
        // VendorName is always sent as an empty string. The warehouse is checked only after the
        // other parameters are built, so a failed check simply drops them.
        parameters.put("VendorName", "");
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
        {
            return;
        }
        parameters.put("WarehouseID", warehouse.getWarehouseID());

        Map<String, Object> extra = new HashMap<>();
        // Marks the summary results as credit memos, since GetPurchaseOrderInfosSummary_New is the
        // general purchase order summary service.
        extra.put("POType", POType.CreditMemo);

        WebService webService = new GetPurchaseOrderInfosSummary_New(activity, parameters, extra);
        webService.setCallType(callType);

        makePOServicesCall(activity, webService);
    }

    // </editor-fold>

    // * * * Product ITF14 services * * *

    public static void productITF14_GetList(Context context, String productId) {
        productITF14_GetList(context, productId, APITask.CallType.Initial);
    }

    public static void productITF14_GetList(Context context, String productId, APITask.CallType callType) {
        // The Class array must match this overload's parameter list in order and type, and the
        // Object array must hold the values in the same order. The anonymous Object's class has
        // this method as its enclosing method, which is how the method to re-run is identified.
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, productId, callType },
                new Object(){});

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ProductID", productId)
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_GetList(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteByList(Context context, List<ProductITF14> barcodes, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, List.class, APITask.CallType.class },
                new Object[]{ context, barcodes, callType },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // The Barcodes wrapper holds one child per ProductITF14, in list order. An empty list
        // sends an empty wrapper.
        SoapObject barcodesSoap = new SoapObject("http://api.sellercloud.com/", "Barcodes");
        for(ProductITF14 itf14 : barcodes) {
            barcodesSoap.addSoapObject(itf14.toSOAP());
        }
        props.put("Barcodes", barcodesSoap);

        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteMulti(Context context, List<ProductITF14> barcodes) {
        productITF14_DeleteMulti(context, barcodes, APITask.CallType.Initial);
    }

    public static void productITF14_DeleteMulti(Context context, List<ProductITF14> barcodes, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, List.class, APITask.CallType.class },
                new Object[]{ context, barcodes, callType },
                new Object(){});

        // Comma separated list of the ITF14 codes to delete
        StringBuilder itf14List = new StringBuilder();
        // Joins codes with a comma only between items, e.g. three codes give "A,B,C" with no
        // trailing comma. An empty list sends an empty string.
        for (int i = 0; i < barcodes.size(); i++) {
            String itf14 = barcodes.get(i).getITF14();
            if (i > 0) {
                itf14List.append(",");
            }
            itf14List.append(itf14);
        }

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ITF14List", itf14List.toString())
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        // The original barcode objects travel with the request so the response handler can act on
        // the same items that were deleted.
        postProcessingData.put("barcodes", barcodes);
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_DeleteMulti(Context context, String itf14List) {
        productITF14_DeleteMulti(context, itf14List, APITask.CallType.Initial);
    }

    /**
     * Takes an already comma-joined list and sends it unchanged.
     */
    public static void productITF14_DeleteMulti(Context context, String itf14List, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, itf14List, callType },
                new Object(){});

        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("ITF14List", itf14List)
                .build();
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new ProductITF14_Delete_Multi(context, props, postProcessingData);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_Create(Context context, ProductITF14 productITF14) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, ProductITF14.class },
                new Object[]{ context, productITF14 },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // The ITF14 is serialised to SOAP under the property name "p". The object itself is kept
        // for post-processing.
        props.put("p", productITF14.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("ProductITF14", productITF14);

        WebService webService = new ProductITF14_Create(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }

    public static void productITF14_UpdateQty(Context context, String itf14, int qty, int position) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, int.class, int.class },
                new Object[]{ context, itf14, qty, position },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("ITF14", itf14);
        props.put("Qty", qty);

        Map<String, Object> postProcessingData = new HashMap<>();
        // Position is not sent to the server. It goes only to post-processing, where it locates
        // the updated row.
        postProcessingData.put("Position", position);

        WebService webService = new ProductITF14_UpdateQty(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }

    // * * * Purchase order services * * *

    /**
     * Loads a page of a purchase order for receiving.
     * @param context The calling activity.
     * @param pageNumber The page to load.
     * @param poNumber The PO number to query.
     * @param receiveFilter The value sent as 'ReceivedFilter'.
     * @param palletFilter The value sent as 'PalletFilter'.
     * @param receivingMode The 'ReceivingMode' enum value for the receiving mode.
     * @param callType Normal, Initial, or PullToRefresh?
     * @param extraData Extra data for the web service; 'POType' and 'ReceivingMode' are added to it.
     */
    public static void getPurchaseOrderInfo(
            Activity context,
            int pageNumber,
            int poNumber,
            int receiveFilter,
            String palletFilter,
            ReceivingMode receivingMode,
            APITask.CallType callType,
            boolean screenBrightnessIsActive,
            Map<String, Object> extraData) {

        getPurchaseOrderInfo(context, pageNumber, poNumber, receiveFilter, "", palletFilter, receivingMode, callType, screenBrightnessIsActive, extraData);
    }

    public static void getPurchaseOrderInfo(
            Activity context,
            int pageNumber,
            int poNumber,
            int receiveFilter,
            String palletFilter,
            String productIDFilter,
            ReceivingMode receivingMode,
            APITask.CallType callType,
            boolean screenBrightnessIsActive,
            Map<String, Object> extraData) {

        setRetryWebServiceData(context,
                new Class[]{ Activity.class, int.class, int.class, int.class, String.class, String.class, ReceivingMode.class, APITask.CallType.class, Map.class },
                new Object[]{ context, poNumber, receiveFilter, productIDFilter, receivingMode, callType, extraData },
                new Object(){});

        // Calls that need a warehouse stop here, before any request is built, when the current
        // user's warehouse does not validate. Retry data has already been stored at this point, so
        // it is recorded even for a call that never goes out.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        String endpointMethodName = "GetPurchaseOrderInfo_WithPagination_andFilters";
        Map<String, Object> props = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("PurchaseID", poNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("ReceivedFilter", receiveFilter)
                .add("PalletFilter", palletFilter)
                .add("ProductIDFilter", productIDFilter)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        // This is added after build() and lands in the same map, so the builder's result must be a
        // mutable map.
        props.put("OnlyReleaseForReceiving", AppSettings.onlyReleaseForReceiving());
        // This writes into the caller's map. The caller sees POType and ReceivingMode afterwards,
        // and a null or unmodifiable extraData makes this line throw.
        extraData.put("POType", POType.PurchaseOrder);
        extraData.put("ReceivingMode", receivingMode);

        WebService webService = new GetPurchaseOrderInfo(context, endpointMethodName, props, extraData, screenBrightnessIsActive);
        webService.setCallType(callType);


        // The work task is saved only when remembering tasks is enabled. It is saved before the
        // request is sent, so it exists even if the call later fails.
        if(AppSettings.isRememberWorkTasks()){
            WorkTaskReceivingPO workTaskReceivingPO = new WorkTaskReceivingPO();
            // A fresh anonymous Object is needed here so that its enclosing method is this
            // getPurchaseOrderInfo overload. That method name is what gets saved with the work
            // task.
            workTaskReceivingPO.setMethodNameFromEnclosingMethodObject(new Object(){});
            workTaskReceivingPO.setPoNumber(poNumber);
            // The call type is rebuilt from its numeric value rather than passed on directly.
            workTaskReceivingPO.setCallType(APITask.CallType.fromValue(callType.getValue()));
            WorkTaskManager.getInstance().saveWorkTask(workTaskReceivingPO);
        }


        makePOServicesCall(context, webService);
    }

    public static void purchaseItemReceiveAddNew(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            String... serialList) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseOrderProduct.class, int.class, String.class, String[].class },
                new Object[]{ context, pop, qtyReceived, binName, serialList },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        // Builds PurchaseItemReceiveRequest containing Products, which holds exactly one
        // PurchaseItemReceiveRequestProduct for this call.
        SoapObject receive = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequest");
        receive.addProperty("PurchaseID", pop.getPurchaseID());
        SoapObject products = new SoapObject("http://api.sellercloud.com/", "Products");
        SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");
        product.addProperty("QtyReceived", qtyReceived);
        product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
        product.addProperty("BinName", binName);
        product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
        products.addSoapObject(product);
        receive.addSoapObject(products);

        props.put("receive", receive);

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("PurchaseID", pop.getPurchaseID());
        // Normal mode marks this as a single-product receive for the response handling.
        postProcessingData.put("ReceivingMode", ReceivingMode.Normal);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, postProcessingData);

        // Log the serials scanned during this receive session
        try {
            // Serial logging sits inside try/catch, so a failure while building the log never
            // stops the receive call below. An empty varargs array skips the log entirely.
            if(serialList.length > 0) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("Attempting to receive product ");
                logBuilder.append(pop.getSku());
                logBuilder.append(". This product requires serial scanning. Serials scanned during this receive session are: ");
                for (int i = 0; i < serialList.length; i++) {
                    String serial = serialList[i];
                    if (i > 0) {
                        logBuilder.append(", ");
                    }
                    logBuilder.append(serial);
                }
                Trace.logAction(context, logBuilder.toString());
            }
        }
        catch(Exception e) {
            // Falls back to this class for the trace tag when no context is given.
            Trace.printStackTrace(
                    context != null ? context.getClass() : WebServiceCaller.class,
                    e,
                    "Error trying to trace the serials being received this session.");
        }

        // The product, serials and bin are passed along with the request so the response handling
        // can match the receive to this product.
        makePOServicesCall(context, webService, pop, serialList, binName);
    }

    public static void purchaseNotesGetAll(Context context, int poNumber) {
        purchaseNotesGetAll(context, poNumber, APITask.CallType.Initial);
    }

    public static void purchaseNotesGetAll(Context context, int poNumber, APITask.CallType callInitiator) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class },
                new Object[]{ context, poNumber },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        // Queries notes by PurchaseOrderId. The call type given by the caller is applied to the
        // service.
        props.put("PurchaseOrderId", poNumber);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new PurchaseNote_GetAll(context, props, postProcessingData);
        webService.setCallType(callInitiator);
        makePOServicesCall(context, webService);
    }

    public static void addPurchaseNote(Context context, PurchaseNote purchaseNote) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseNote.class },
                new Object[]{ context, purchaseNote },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("note", purchaseNote.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("note", purchaseNote);

        WebService webService = new PurchaseNote_Add(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    public static void deletePurchaseNote(Context context, long noteId) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, long.class },
                new Object[]{ context, noteId },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("NoteId", noteId);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new Purchase_Notes_Delete_ById(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    /** Uses same SOAP object as addPurchaseNote() **/
    public static void updatePurchaseNote(Context context, PurchaseNote purchaseNote){

        setRetryWebServiceData(context,
                new Class[]{Context.class, PurchaseNote.class},
                new Object[]{context, purchaseNote},
                new Object() {});

        Map<String, Object> props = new HashMap<>();
        props.put("note", purchaseNote.toSOAP());
        // Logs the SOAP form of the note being sent.
        Trace.logInfo(context, "Note Soap = " + purchaseNote.toSOAP());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("note", purchaseNote);

        WebService webService = new Purchase_Note_Update(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    public static void product_AddManualSerial(
            Activity context,
            LinkedList<PurchaseItemReceiveSerial> serials) {

        setRetryWebServiceData(context,
                new Class[]{ Activity.class, LinkedList.class },
                new Object[]{ context, serials },
                new Object(){});

        String serialList = "";

        SoapObject serialsSoap = new SoapObject("http://api.sellercloud.com/", "serials");
        for(PurchaseItemReceiveSerial p : serials) {
            serialsSoap.addSoapObject(p.toSOAP());
            // Track serials being received for logging purposes
            String serialNumber = p.getSerialNumber();
            // The first serial is appended without a leading comma, so two serials give "S1,S2".
            // This string is used only for the log line.
            if(serialList.isEmpty()){
                serialList+=serialNumber;
            }else {
                serialList += "," + serialNumber;
            }
        }

        Map<String, Object> props = new HashMap<>();
        // The property key is taken from the SOAP object's own name, "serials", so the key and the
        // element name always agree.
        props.put(serialsSoap.getName(), serialsSoap);

        Map<String, Object> postPorcessingData = new HashMap<>();
        // The serial objects are passed to post-processing. The key spelling must match what the
        // response handler reads.
        postPorcessingData.put("purchaseItemReceiveSerials", serials);

        Trace.logInfoAndInfoConsoleWithMethodName(context, "Attempting to receive serials. Number of serials to receive: " + serials.size() + "\n\nList:\n[" + serialList + "]", new Object(){});
        WebService webService = new Product_AddManualSerial(context, props, postPorcessingData);
        makePOServicesCall(context, webService);
    }

    /**
     * Sends serials as one comma-delimited string together with the product, bin and warehouse.
     * The raw array is kept for post-processing.
     */
    public static void product_AddManualSerial_New(Activity context, String productId, boolean disableInventoryCount, String binName, String... serials) {
        setRetryWebServiceData(context,
                new Class[]{ Activity.class, String.class, boolean.class, String.class, String[].class },
                new Object[]{ context, productId, disableInventoryCount, binName, serials },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put("ProductID", productId);
        props.put("disableInventoryCount", disableInventoryCount);
        props.put("BinName", binName);
        // For example, serials "A" and "B" become "A,B".
        String extractedSerials = StringDelimBuilder.build(serials, ",");
        props.put("SerialsList", extractedSerials);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());

        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("Serials", serials);
        WebService webService = new Product_AddManualSerial(context, props, postProcessingData);
        makePOServicesCall(context, webService);
    }

    /**======================================*/
    /**=========== PickLists APIS ===========*/
    /**======================================*/

    /**
     *  Validates a picklist in the current user's warehouse.
     * @param context
     * @param pickListID
     */
    public static void validatePickList(Context context, int pickListID){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class },
                new Object[]{ context, pickListID },
                new Object(){});

        // Picklist validation is scoped to the warehouse that passes validation; without it the
        // call is not made.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put("PickListID", pickListID);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());

        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new Validate_PickList(context, props, postProcessingData);
        makeSCServicesCall(context, webService);
    }

    public static void purchaseItemReceive_Pallet(Context context, int purchaseId, String destinationBinName, String palletReference){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, String.class},
                new Object[]{ context, purchaseId, destinationBinName, palletReference },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();

        props.put("POID", purchaseId);
        props.put("DestinationBinName", destinationBinName);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());
        props.put("PalletReference", palletReference);

        // No post-processing map is passed for pallet receiving.
        WebService webService = new PurchaseItemReceive_Pallet(context,  props);
        makePOServicesCall(context, webService);

    }

    public static void creditMemoPick_Pallet(Context context, int purchaseId, String binNameOriginal, String referenceNumber){
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, String.class},
                new Object[]{ context, purchaseId, binNameOriginal, referenceNumber },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();

        props.put("PurchaseID", purchaseId);
        props.put("WarehouseID", validatedWarehouse.getWarehouseID());
        props.put("BinNameOriginal", binNameOriginal);
        props.put("ReferenceNumber", referenceNumber);

        // Reuses the pallet web service class with a different endpoint method name.
        String endPointMethodName = "CreditMemo_PickPallet";
        // Same class as pallet receiving, but it calls the credit memo pallet pick endpoint and
        // sends the original bin and reference number instead.
        WebService webService = new PurchaseItemReceive_Pallet(context, endPointMethodName,  props);
        makePOServicesCall(context, webService);

    }

    public static void purchaseItemReceiveAddNew_Bulk(Context context, int purchaseId, String binName, Set<PurchaseOrderProduct> pendingProgressProducts) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, int.class, String.class, Set.class },
                new Object[]{ context, purchaseId, binName, pendingProgressProducts },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        SoapObject receive = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequest");
        receive.addProperty("PurchaseID", purchaseId);
        SoapObject products = new SoapObject("http://api.sellercloud.com/", "Products");


        // Logged for console diagnostics only; the size does not change what is sent.
        int pps = pendingProgressProducts.size();
        ConsoleLogger.infoConsole(WebServiceCaller.class, "purchaseItemReceiveAddNew_Bulk: pendingProgressProducts size: " + pps);

        for( PurchaseOrderProduct pop : pendingProgressProducts ) {
            ConsoleLogger.infoConsole(WebServiceCaller.class, pop.getSku() + ": pop.getBulkProgress(): " + pop.getBulkProgress() );

            SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");

            // Bulk mode sends each product's whole accumulated bulk progress as one quantity.
            // Sending a single scan's quantity here would under-report what was queued. An empty
            // set still sends a request with an empty Products element.
            product.addProperty("QtyReceived", pop.getBulkProgress()); /* Report ALL queued quantity */
            product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
            product.addProperty("BinName", binName);
            product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
            products.addSoapObject(product);
        }
        receive.addSoapObject(products);

        props.put("receive", receive);
        Map<String, Object> postProcessingData = new HashMap<>();
        postProcessingData.put("PurchaseID", purchaseId);
        // Bulk mode, with the whole product set and bin passed on, lets the response handling
        // settle every queued product together.
        postProcessingData.put("ReceivingMode", ReceivingMode.Bulk);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, postProcessingData);
        makePOServicesCall(context, webService, pendingProgressProducts, binName);
    }

    public static void purchaseItemReceiveAddNew_Single(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            String... serialList) {

        // Delegates with a null LotExpiry, so no lot or expiry properties are sent.
        purchaseItemReceiveAddNew_Single(context, pop, qtyReceived, binName, null, serialList);
    }

    public static void purchaseItemReceiveAddNew_Single(
            Context context,
            PurchaseOrderProduct pop,
            int qtyReceived,
            String binName,
            LotExpiry lotExpiry,
            String... serialList) {

        setRetryWebServiceData(context,
                new Class[]{ Context.class, PurchaseOrderProduct.class, int.class, String.class, String[].class },
                new Object[]{ context, pop, qtyReceived, binName, serialList },
                new Object(){});

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if(!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        SoapObject product = new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveRequestProduct");
        // Single mode sends only this scan's quantity, unlike bulk mode, which sends the
        // accumulated total. PurchaseID goes on the product itself because no
        // PurchaseItemReceiveRequest wrapper is built here.
        product.addProperty("QtyReceived", qtyReceived);     /* Report ONLY the current producet or barcode's quantity */
        product.addProperty("WarehouseID", validatedWarehouse.getWarehouseID());
        product.addProperty("BinName", binName);
        product.addProperty("PurchaseItemID", pop.getPurchaseItemID());
        product.addProperty("PurchaseID", pop.getPurchaseID());

        // A null LotExpiry adds neither property. Lot number is sent only when it is non-empty,
        // and expiry date only when it is not the default date. Either field can therefore be
        // missing from the request on its own.
        if(lotExpiry != null) {
            if(lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                product.addProperty("LotNumber", lotExpiry.getLotNumber());
            }
            if(lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                // The expiry date is sent in the string form produced by toStringForVB_NET.
                product.addProperty("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
        }

        props.put("product", product);

        // Send the serials that were added during this receive session and log them
        String serialListString = StringDelimBuilder.build(serialList, ",");
        props.put("SerialsList", serialListString);
        if(!serialListString.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to receive product " + pop.getSku() + ". This product requires serial scanning. Serials scanned during this session are:\n" + serialListString);
        }

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("PurchaseID", pop.getPurchaseID());
        extraData.put("LotExpiry", lotExpiry);
        extraData.put("BinName", binName);
        // Normal mode tells the response handling that this was a per-scan receive, not a bulk
        // one. LotExpiry can be stored as null here.
        extraData.put("ReceivingMode", ReceivingMode.Normal);
        WebService webService = new PurchaseItemReceive_AddNew3(context, props, extraData);
        makePOServicesCall(context, webService, pop, serialList, binName);
    }

    public static void purchaseItemReceiveSerial_GetInfo(Context context, String serial) {
        purchaseItemReceiveSerial_GetInfo(context, serial, APITask.CallType.Initial);
    }

    /**
     * Looks up receive information for one serial number. No warehouse check is made for this
     * call.
     */
    public static void purchaseItemReceiveSerial_GetInfo(Context context, String serial, APITask.CallType callType) {
        setRetryWebServiceData(context,
                new Class[]{ Context.class, String.class, APITask.CallType.class },
                new Object[]{ context, serial, callType },
                new Object(){});

        Map<String, Object> props = new HashMap<>();
        props.put("SerialNumber", serial);
        Map<String, Object> postProcessingData = new HashMap<>();
        WebService webService = new PurchaseItemReceiveSerial_GetInfo(context, props, postProcessingData);
        webService.setCallType(callType);
        makePOServicesCall(context, webService);
    }

    /**
     * Sends the container PO-received email for a batch of receivings. No PurchaseID is sent, only
     * the receivings array, so the batch itself tells the server which items were received.
     */
    public static void sendPOReceivedEmailForContainer(Context context, List<PurchaseItemReceive> receivings) {
        // Registers this call's signature and arguments before any work is done, so a retry can
        // invoke the same method with the same values. The Class array must match the parameter
        // list exactly, in order.
        setRetryWebServiceData(context,
                new Class[]{Context.class, List.class}, new Object[]{
                        context, receivings}, new Object() {
                });
        Map<String, Object> mMap = new HashMap<>();

        SoapObject mSoapObject;
        // The element name "receivings" is also used as the map key below through getName(), so
        // renaming it here changes the parameter name sent to the web method.
        mSoapObject = new SoapObject("http://api.sellercloud.com/", "receivings");

        // Each receiving becomes a child element in list order. An empty list still sends an empty
        // "receivings" element rather than omitting it.
        for (PurchaseItemReceive receivePO : receivings) {
            mSoapObject.addSoapObject(receivePO.toSOAP());
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> otherData = new HashMap<>();
        // The original list is kept in the extra data so the response handler can work with the
        // model objects, not the SOAP form.
        otherData.put("receivings", receivings);

        SendPOReceivedEmailForContainer service = new SendPOReceivedEmailForContainer(context, mMap, otherData);

        StringBuilder sb = new StringBuilder();
        sb.append("Sending PO Received email:\n\n");
        // This relies on the list's toString, so the log shows each receiving's own string form.
        sb.append(receivings);

        Trace.logActionWithMethodName(context, sb.toString(), new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, sb.toString());

        makePOServicesCall(context, service);
    }

    /**
     * Same as the container variant, but it also sends the PurchaseID that identifies which
     * purchase order the receivings belong to.
     */
    public static void sendPOReceivedEmail(Context context, int purchaseID, List<PurchaseItemReceive> receivings) {
        // The retry signature lists int.class for purchaseID, so the boxed Integer in the argument
        // array must be matched against the primitive parameter when the call is replayed.
        setRetryWebServiceData(context,
                new Class[]{Context.class, int.class, List.class}, new Object[]{
                        context, purchaseID, receivings}, new Object() {
                });
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PurchaseID", purchaseID);

        SoapObject mSoapObject;
        mSoapObject = new SoapObject("http://api.sellercloud.com/", "receivings");

        for (PurchaseItemReceive receivePO : receivings) {
            mSoapObject.addSoapObject(receivePO.toSOAP());
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> otherData = new HashMap<>();
        otherData.put("receivings", receivings);

        SendPOReceivedEmail service = new SendPOReceivedEmail(context, mMap, otherData);

        StringBuilder sb = new StringBuilder();
        sb.append("Sending PO Received email:\n\n");
        sb.append(receivings);

        Trace.logActionWithMethodName(context, sb.toString(), new Object() {
        });
        ConsoleLogger.infoConsole(WebServiceCaller.class, sb.toString());

        makePOServicesCall(context, service);
    }

    /**
     * Cross-docks a received quantity straight to a pick list. Lot and expiry are sent only when a
     * LotExpiry is given. When it is null, neither key is put into the map.
     */
    public static void autoPickForCrossDock(Context context, String productID, int purchaseItemID, int crossDockQty,
                                            int pickListID, String origBinName, String destBinName, LotExpiry lotExpiry,
                                            Map<String, Object> otherData) {
        // The registered Class array does not line up with this method's parameters. It leaves out
        // purchaseItemID and lists ProductWarehouseBinLotExpiry where the method takes LotExpiry,
        // so it and the argument array must be kept in step with the signature by hand.
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, String.class, int.class,
                        int.class, String.class, String.class,
                        ProductWarehouseBinLotExpiry.class, Map.class},
                new Object[]{context, productID, crossDockQty, pickListID,
                        origBinName, destBinName, lotExpiry, otherData},
                new Object() {
                });

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("ProductID", productID);
        mMap.put("PurchaseItemID", purchaseItemID);
        mMap.put("CrossDockQty", crossDockQty);
        mMap.put("PickListID", pickListID);
        mMap.put("BinNameOriginal", origBinName);
        mMap.put("BinNameDestination", destBinName);
        // The warehouse comes straight from the current user and is not checked, unlike the
        // methods that call validateCurrentUserWarehouse.
        mMap.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());
        // When a LotExpiry is given, both keys are always present. An empty lot number or a
        // default expiry date is sent as an explicit null instead of being left out.
        if (lotExpiry != null) {
            if (lotExpiry.getLotNumber() != null
                    && !lotExpiry.getLotNumber().isEmpty()) {
                mMap.put("LotNumber", lotExpiry.getLotNumber());
            } else {
                mMap.put("LotNumber", null);
            }
            if (lotExpiry.getExpiryDate() != null
                    && !lotExpiry.getExpiryDate().isDefaultDate()) {
                // The date is formatted with toStringForVB_NET. A default date counts as "no
                // expiry" and goes out as null.
                mMap.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            } else {
                mMap.put("ExpiryDate", null);
            }
        }

        AutoPickForCrossDock service = new AutoPickForCrossDock(context, mMap,
                otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Receives many PO serials in one call. Each serial is added as a SOAP child, and a
     * comma-joined copy of the serial numbers is built for the log only.
     */
    public static void purchaseItem_SerialNumbersNew_SaveMultiple(
            Activity activity, LinkedList<PurchaseItemReceiveSerial> serials) {
        setRetryWebServiceData(activity,
                new Class[]{Activity.class, LinkedList.class}, new Object[]{
                        activity, serials}, new Object() {
                });
        PurchaseItem_SerialNumbersNew_SaveMultiple service;
        Map<String, Object> mMap = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        String serialNumber;
        SoapObject mSoapObject = new SoapObject("http://api.sellercloud.com/", "serials");
        for (PurchaseItemReceiveSerial serial : serials) {
            mSoapObject.addSoapObject(serial.toSOAP());

            serialNumber = serial.getSerialNumber();
            // A separator is added only after the first entry. For example, serials A1, B2 and C3
            // produce "A1,B2,C3".
            if (sb.length() == 0) {
                sb.append(serialNumber);
            } else {
                sb.append(",");
                sb.append(serialNumber);
            }
        }
        mMap.put(mSoapObject.getName(), mSoapObject);
        Map<String, Object> extraData = new HashMap<>();
        // The serial models are passed through so the response handler can match results back to
        // them.
        extraData.put("purchaseItemReceiveSerials", serials);

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("Attempting to receive serials. Number of serials to receive: ");
        logMessage.append(serials.size());
        logMessage.append("\n\nList:\n[");
        logMessage.append(sb);
        logMessage.append("]");
        Trace.logInfoAndInfoConsoleWithMethodName(activity, logMessage.toString(), new Object() { });

        service = new PurchaseItem_SerialNumbersNew_SaveMultiple(activity, mMap, extraData);
        makePOServicesCall(activity, service);
    }

    /**
     * Un-receives the given PO serials from one bin. The call is dropped without any message if
     * the user's warehouse does not validate.
     */
    public static void purchaseItemDeleteSerials(Context context, String productID, int purchaseID,
                                                 int binID, String[] deletedSerials) {
        // Retry data is registered before the warehouse check, so the call can still be replayed
        // after an early return.
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, String.class, int.class,
                        int.class, String[].class},
                new Object[]{context, productID, purchaseID, binID,
                        deletedSerials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }
        PurchaseItem_DeleteSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("ProductID", productID);
        mMap.put("PurchaseID", purchaseID);
        mMap.put("BinID", binID);
        mMap.put("WarehouseID", validatedWarehouse.getWarehouseID());

        // The serials are sent as one comma-delimited string. An empty array gives an empty
        // string, and in that case nothing is logged.
        String serialsListDelimString = StringDelimBuilder.build(deletedSerials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to un-receive PO serials. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(context, actionString);
        }

        Map<String, Object> extraData = new HashMap<>();
        // The raw array, not the joined string, goes to the response handler.
        extraData.put("serials", deletedSerials);

        service = new PurchaseItem_DeleteSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }

    /**
     * Asks the server to generate random serials for a purchase. The flag limits this to units not
     * yet received. The print flag travels only in the extra data and is never sent to the server.
     */
    public static void purchase_GenerateRandomSerials(Context context, int purchaseID, boolean onlyForUnitsNotReceived, boolean isPrintLabelsOnResponse) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, boolean.class, boolean.class},
                new Object[]{context, purchaseID, onlyForUnitsNotReceived, isPrintLabelsOnResponse},
                new Object() {
                });
        Purchase_GenerateRandomSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PurchaseID", purchaseID);
        mMap.put("OnlyForUnitsNotYetReceived", onlyForUnitsNotReceived);

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("isPrintLabelsOnResponse", isPrintLabelsOnResponse);
        service = new Purchase_GenerateRandomSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }

    /**
     * The shorter overload always asks for labels to be printed on response.
     */
    public static void generateRandomSerials(Context context, int numberOfSerials) {
        WebServiceCaller.generateRandomSerials(context, numberOfSerials, true);
    }

    /**
     * Generates the given number of serials that are not tied to a purchase. As above, the print
     * flag is used only by the response handler.
     */
    public static void generateRandomSerials(Context context, int numberOfSerials, boolean isPrintLabelsOnResponse) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, boolean.class},
                new Object[]{context, numberOfSerials, isPrintLabelsOnResponse},
                new Object() {
                });
        GenerateRandomSerials service;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("NumberOfSerials", numberOfSerials);

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("isPrintLabelsOnResponse", isPrintLabelsOnResponse);
        service = new GenerateRandomSerials(context, mMap, extraData);
        makePOServicesCall(context, service);
    }

    public static void generatePalletReference(Context context) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });
        GeneratePalletReference service = new GeneratePalletReference(context);
        makeSCServicesCall(context, service);
    }

    /**
     * The shorter overload uses an empty original bin name, not null, so the parameter is always
     * present in the request.
     */
    public static void build_pallet(Context context, String referenceNumb) {
        build_pallet(context, referenceNumb, "");
    }

    /**
     * Builds a pallet in the current user's validated warehouse. Nothing is sent if validation
     * fails.
     */
    public static void build_pallet(Context context, String referenceNumber, String origBinName) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class},
                new Object[]{context, referenceNumber, origBinName}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("OriginalBinName", origBinName)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        BuildPallet service = new BuildPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Searching by reference does not check or send any warehouse.
     */
    public static void searchPallet(Context context, String referenceNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, referenceNumber}, new Object() {
                });
        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        SearchPallet service = new SearchPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    public static void getPalletDetails(Context context, String referenceNumber) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, referenceNumber}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ReferenceNumber", referenceNumber)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        GetPalletDetails service = new GetPalletDetails(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Deletes a pallet by ID without checking the warehouse.
     */
    public static void pallet_Delete(Context context, int palletID) {
        setRetryWebServiceData(context, new Class[]{Context.class, int.class},
                new Object[]{context, palletID}, new Object() {
                });


        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletID", palletID)
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        DeletePallet service = new DeletePallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * Adds a product to a pallet. Serials are sent as one comma-joined string, and it is empty
     * when no varargs are given.
     */
    public static void palletItem_Add(Activity activity, int palletID, String productID, int qty,
                                      DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        String.class, int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, palletID, productID, qty, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletID", palletID)
                .add("ProductID", productID)
                .add("Qty", qty)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        // Lot number is sent only together with an expiry date. A lot number given without an
        // expiry date is dropped.
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }

        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
        }

        HashMap<String, Object> otherData = new HashMap<>();

        PalletItem_Add service = new PalletItem_Add(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Updates a pallet item's quantity. Unlike the other pallet calls, the validated warehouse ID
     * is not put in the request, even though validation can still stop the call.
     */
    public static void palletItem_UpdateQty(Activity activity, int palletItemID,
                                            int newQty, DateTime expiryDate, String lotNumber,
                                            String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, palletItemID, newQty, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PalletItemID", palletItemID)
                .add("NewQty", newQty)
                .build();
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);

        Map<String, Object> otherData = new HashMap<>();
        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
            // The serials and the DateTime expiry are passed to the response handler only when
            // they are present, so the handler has to treat the missing keys as "none".
            otherData.put("Serials", serials);
        }
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
            otherData.put("ExpiryDate", expiryDate);
        }

        PalletItem_UpdateQty service = new PalletItem_UpdateQty(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Creates a put-away list. The exclude-empty-bins value is read from app settings at call
     * time, not taken as a parameter.
     */
    public static void putAwayList_Create(Activity activity, String originalBinName,
                                          String interimBinName, String title, boolean isBulkCreate) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, String.class,
                        String.class, String.class, boolean.class},
                new Object[]{activity, originalBinName, interimBinName, title, isBulkCreate},
                new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("OriginalBinName", originalBinName)
                .add("InterimBinName", interimBinName)
                .add("Title", title)
                .add("IsBulkCreate", isBulkCreate)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        PutAwayList_Create service = new PutAwayList_Create(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Both short overloads default to an Initial call type, and the first also uses an empty
     * product filter.
     */
    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID) {
        WebServiceCaller.putAwayList_GetDetails(activity, pageNumber, putAwayListID, "", APITask.CallType.Initial);
    }

    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID, String productIDFilter) {
        WebServiceCaller.putAwayList_GetDetails(activity, pageNumber, putAwayListID, productIDFilter, APITask.CallType.Initial);
    }

    public static void putAwayList_GetDetails(Activity activity, int pageNumber, int putAwayListID,
                                              String productIDFilter, APITask.CallType callType) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        int.class, String.class, APITask.CallType.class},
                new Object[]{activity, pageNumber, putAwayListID, productIDFilter,
                        callType}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        // The status filter and region are read from shared static state in
        // PutAwayItemsStatusFilter, so whatever filter is active at call time decides the page
        // returned.
        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("PutAwayListID", putAwayListID)
                .add("ProductIDFilter", productIDFilter)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("PutAwayItemFilter", PutAwayItemsStatusFilter.itemStatus.name())
                .add("WarehouseRegion", PutAwayItemsStatusFilter.warehouseRegion.getLocationRegionID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();
        HashMap<String, Object> otherData = new HashMap<>();

        WebService service = new PutAwayList_GetDetails(activity, mMap, otherData);
        // The call type is set on the service so the response handler can tell an initial load
        // from later loads.
        service.setCallType(callType);
        makeSCServicesCall(activity, service);
    }

    /**
     * The warehouse is validated as a guard, but only the identifier is sent to the server.
     */
    public static void putAwayList_GetProductBySerial(Context context, String productIdentifier) {
        setRetryWebServiceData(context, new Class[]{Context.class, String.class},
                new Object[]{context, productIdentifier}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .build();

        PutAwayList_GetProductBySerial service;
        service = new PutAwayList_GetProductBySerial(context, mMap);
        makeSCServicesCall(context, service);
    }

    public static void putAwayListProduct_Add(Activity activity, int putAwayListID, String productID,
                                              int qtyToPutAway, DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(activity, new Class[]{Activity.class, int.class,
                        String.class, int.class, DateTime.class, String.class, String[].class},
                new Object[]{activity, putAwayListID, productID, qtyToPutAway, expiryDate,
                        lotNumber, serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("ProductID", productID)
                .add("QtyToPutAway", qtyToPutAway)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .build();
        // As elsewhere, the lot number goes only with an expiry date.
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }
        String serialsListDelimString = ArrayUtils.arrayToDelimiterSeparatedString(serials, ",");
        mMap.put("SerialsList", serialsListDelimString);
        String actionString;
        if (!serialsListDelimString.isEmpty()) {
            actionString = "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n"
                    + serialsListDelimString;
            Trace.logActionAndInfoConsole(activity, actionString);
        }
        mMap.put("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving());

        HashMap<String, Object> otherData = new HashMap<>();
        PutAwayListProduct_Add service = new PutAwayListProduct_Add(activity, mMap, otherData);
        makeSCServicesCall(activity, service);
    }

    /**
     * Puts away a quantity from the interim bin into the destination bin. Parameter names keep the
     * server's capitalised field names.
     */
    public static void putAwayList_PutAway_AndTransfer(Context context, int PutAwayListID,
                                                       int PutAwayListProductID, String ProductID, int QtyToPutAway,
                                                       String InterimBinName, String DestinationBinName,
                                                       DateTime expiryDate, String lotNumber, String... serials) {
        setRetryWebServiceData(
                context,
                new Class[]{Context.class, int.class, int.class,
                        String.class, int.class, String.class, String.class, DateTime.class,
                        String.class, String[].class},
                new Object[]{context, PutAwayListID, PutAwayListProductID,
                        ProductID, QtyToPutAway, InterimBinName,
                        DestinationBinName, expiryDate, lotNumber,
                        serials}, new Object() {
                });
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }

        Map<String, Object> mMap = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", PutAwayListID)
                .add("PutAwayListProductID", PutAwayListProductID)
                .add("WarehouseID", validatedWarehouse.getWarehouseID())
                .add("ProductID", ProductID)
                .add("QtyToPutAway", QtyToPutAway)
                .add("InterimBinName", InterimBinName)
                .add("DestinationBinName", DestinationBinName)
                .build();
        // The map was just built without SerialsList, so this check always passes and serials are
        // always added.
        if (!mMap.containsKey("SerialsList")) {
            String SerialsList = StringDelimBuilder.build(serials, ",");
            mMap.put("SerialsList", SerialsList);
            if (!SerialsList.isEmpty()) {
                String s = String.format("Attempting to put away product %s. This product requires serial scanning. Serials scanned during this session are:\n",
                        ProductID);
                String actionString = s + SerialsList;
                Trace.logActionAndInfoConsole(context, actionString);
            }
        }
        if (expiryDate != null) {
            mMap.put("ExpiryDate", expiryDate.toStringForVB_NET());
            mMap.put("LotNumber", lotNumber);
        }

        HashMap<String, Object> otherData = new HashMap<>();
        PutAwayList_PutAway_AndTransfer service = new PutAwayList_PutAway_AndTransfer(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    /**
     * The registered retry signature lists only Context, so a replay cannot pass the list,
     * reference or bin arguments this method takes.
     */
    public static void putAwayList_PutAwayPallet(Context context, int putAwayListID,
                                                 String referenceNumber, String destinationBinName,
                                                 String originalBinName) {
        setRetryWebServiceData(context, new Class[]{Context.class}, new Object[]{context}, new Object() {
        });

        // The request parameters are filled before the warehouse check. If the check fails, the
        // map is simply discarded.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("PutAwayListID", putAwayListID);
        mMap.put("ReferenceNumber", referenceNumber);
        mMap.put("DestinationBinName", destinationBinName);
        mMap.put("OriginalBinName", originalBinName);
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) {
            return;
        }
        mMap.put("WarehouseID", validatedWarehouse.getWarehouseID());

        HashMap<String, Object> otherData = new HashMap<>();

        PutAwayList_PutAwayPallet service = new PutAwayList_PutAwayPallet(context, mMap, otherData);
        makeSCServicesCall(context, service);
    }

    public static void putAwayList_PutAway_AndTransfer_BulkRemaining(Context context, int PutAwayListID, final String DestinationBinName){

        // The empty anonymous subclass gives setRetryWebServiceData a class enclosed by this
        // method, from which the calling method can be identified and matched against the recorded
        // parameter types. The Class array must keep the same order and types as the method's own
        // parameters.
        setRetryWebServiceData(context, new Class[]{Context.class, Integer.TYPE, String.class}, new Object[]{context, PutAwayListID, DestinationBinName}, new Object(){});
        // The retry data is stored before the warehouse check, so a call that returns early here
        // still leaves its arguments recorded for a later attempt.
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        // params1 holds the values sent to the service; params2 stays empty here and is only
        // passed through to the WebService object.
        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", PutAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("DestinationBinName", DestinationBinName)
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_PutAway_AndTransfer_BulkRemaining(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    public static void productWarehouseBin_BulkTransfer(Context context, final String BinNameOriginal, final String BinNameDestination){

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, BinNameOriginal, BinNameDestination}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("BinNameOriginal", BinNameOriginal)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("BinNameDestination", BinNameDestination)
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new ProductWarehouseBin_BulkTransfer(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    public static void warehouseBin_PalletTransfer(Context context, final String BinNameOriginal, final String BinNameDestination, final String ReferenceNumber){

        // The retry signature records only the two bin names, so ReferenceNumber is not part of
        // the saved call data.
        setRetryWebServiceData(context, new Class[]{Context.class, String.class, String.class}, new Object[]{context, BinNameOriginal, BinNameDestination}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("BinNameOriginal", BinNameOriginal)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("BinNameDestination", BinNameDestination)
                .add("ReferenceNumber", ReferenceNumber)
                .add("ReferenceID", 0)
                .add("MovementType", WarehouseBinMovement.WarehouseBinMovementType.BinTransfer.getValue())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WarehouseBin_PalletTransfer(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    /**
     * Calls the "PutAwayList_SetPending" function on SC services
     */
    public static void putAwayList_SetPending(Activity context, int putAwayListID) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class}, new Object[]{context, putAwayListID}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_SetPending(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    public static void putAwayList_SetStatus_AndReturnList(Activity context, int putAwayListID, PutAwayList.PutAwayListStatus status) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, PutAwayList.PutAwayListStatus.class}, new Object[]{context, putAwayListID, status}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("Status", status.name())
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ExcludeBinsWithNoExistingQty", AppSettings.isExcludeBinsWithNoExistingQtyForReceiving())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_SetStatus_AndReturnList(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    /**
     * Calls the "PutAwayListProduct_UpdateQtyToPutAway" function on SC services
     */
    public static void putAwayListProduct_UpdateQtyToPutAway(Activity context, int putAwayListID, String productID, int addAmount, String... serialsList){
        // The retry signature stops at addAmount; serialsList is not recorded, so a replayed call
        // carries no serials.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, int.class}, new Object[]{context, putAwayListID, productID, addAmount}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PutAwayListID", putAwayListID)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ProductID", productID)
                .add("NewQtyToPutAway", addAmount)
                .build();

        // An empty varargs list joins to an empty string, so "SerialsList" is always sent, blank
        // when no serials were scanned, and the log line below appears only when at least one
        // serial is present.
        final String serialsData = ArrayUtils.arrayToDelimiterSeparatedString(serialsList, ",");
        params1.put("SerialsList", serialsData);
        if(serialsData.isEmpty() == false){
            Trace.logActionAndInfoConsole(context, "Attempting to add product. This product requires serial scanning. Serials scanned during this session are:\n" + serialsData);
        }

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayListProduct_UpdateQtyToPutAway(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    /**
     * The overloads that take no status filter default to PutAwayListStatus.ALL, and those that
     * take no call type default to CallType.Initial; the one-filter overloads pass an empty
     * ProductIDFilter string.
     */
    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, APITask.CallType callType){
        putAwayList_GetAllLists(context, PageNumber, "", PutAwayList.PutAwayListStatus.ALL, callType);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, PutAwayList.PutAwayListStatus.ALL, APITask.CallType.Initial);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, APITask.CallType callType){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, PutAwayList.PutAwayListStatus.ALL, callType);
    }

    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, PutAwayList.PutAwayListStatus statusFilter){
        putAwayList_GetAllLists(context, PageNumber, ProductIDFilter, statusFilter, APITask.CallType.Initial);
    }

    /**
     * Calls the "PutAwayList_GetAllLists" function on SC services
     */
    public static void putAwayList_GetAllLists(final Activity context, final int PageNumber, String ProductIDFilter, PutAwayList.PutAwayListStatus statusFilter, APITask.CallType callType){

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, PutAwayList.PutAwayListStatus.class, APITask.CallType.class}, new Object[]{context, PageNumber, ProductIDFilter, statusFilter, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        HashMap<String, Object> params1 = new HashMapBuilder<String, Object>()
                .add("PageNumber", PageNumber)
                .add("WarehouseID", mValidatedWarehouse.getWarehouseID())
                .add("ProductIDFilter", ProductIDFilter)
                .add("StatusFilter", statusFilter.name())
                .build();

        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new PutAwayList_GetAllLists(context, params1, params2);

        // The call type must be set before the call is made so the response handler can tell an
        // initial load from a later page or refresh.
        ws.setCallType(callType);
        makeSCServicesCall(context, ws);
    }

    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void restockListGetDetails(final Activity context, final int pageNumber, final long RestockListID, final RestockListMode RestockMode, final String ProductIDFilter, final String InterimBinName, final int WarehouseRegionID, final PutAwayItemStatus PutAwayStatus, final PickedFilter PickFilter){
        restockListGetDetails(context, pageNumber, RestockListID, RestockMode, ProductIDFilter, InterimBinName, WarehouseRegionID, PutAwayStatus, PickFilter, APITask.CallType.Initial);
    }

    public static void restockListGetDetails(final Activity context, final int pageNumber, final long RestockListID, final RestockListMode RestockMode, final String ProductIDFilter, final String InterimBinName, final int WarehouseRegionID, final PutAwayItemStatus PutAwayStatus, final PickedFilter PickFilter, final APITask.CallType callType){

        // The Class array must list all ten parameter types in declaration order, long for
        // RestockListID and int for WarehouseRegionID, or the recorded call cannot be matched back
        // to this overload.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, long.class, RestockListMode.class, String.class, String.class, int.class, PutAwayItemStatus.class, PickedFilter.class, APITask.CallType.class}, new Object[]{context, pageNumber, RestockListID, RestockMode, ProductIDFilter, InterimBinName, WarehouseRegionID, PutAwayStatus, PickFilter, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("PageNumber", pageNumber);
        params1.put("Mode", RestockMode.name());
        params1.put("ProductIDFilter", ProductIDFilter);
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("InterimBinName", InterimBinName);
        // The region ID is sent under the key "WarehouseRegion", not "WarehouseRegionID".
        params1.put("WarehouseRegion", WarehouseRegionID);
        params1.put("PutAwayStatus", PutAwayStatus.name());
        // The key is spelled "PickedSatus" as sent to the service; correcting the spelling here
        // would change the request field name.
        params1.put("PickedSatus", PickFilter.name());
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockList_GetDetails(context, params1, params2);
        ws.setCallType(callType);

        makeSCServicesCall(context, ws);
    }

    public static void restockListListAll(Activity context, int PageNumber, RestockListType preType, RestockListStatus preStatus, String productID){
        restockListListAll(context, PageNumber, preType, preStatus, productID, APITask.CallType.Initial);
    }

    /**
     * Calls the "RestockList_ListAll" function on SC services
     */
    public static void restockListListAll(Activity context, int PageNumber, RestockListType preType, RestockListStatus preStatus, String productID, APITask.CallType callType){

        // The retry signature records preType but not preStatus, so the saved argument list does
        // not match this six-parameter overload.
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, RestockListType.class, String.class, APITask.CallType.class}, new Object[]{context, PageNumber, preType, productID, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("PageNumber", PageNumber);
        params1.put("PreType", preType.name());
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("PreStatus", preStatus.name());
        params1.put("ProductIDFilter", productID);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockList_ListAll(context, params1, params2);
        ws.setCallType(callType);

        makeSCServicesCall(context, ws);
    }

    public static void restockListGenerate(Activity context, int DaysPast, String pickListIDCommaList, RestockListType Type, String interimBinName) {
        // Defaults to not force-closing open lists, which selects the plain generate endpoint.
        restockListGenerate(context, DaysPast, pickListIDCommaList, Type, interimBinName, false);
    }

        /**
         * Calls the "RestockList_Generate" function on SC services
         */

    public static void restockListGenerate(Activity context, int DaysPast, String pickListIDCommaList, RestockListType Type, String interimBinName, boolean forceCloseOpen) {
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, RestockListType.class, String.class, boolean.class}, new Object[]{context, DaysPast, pickListIDCommaList, Type, interimBinName, forceCloseOpen}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("DaysPast", DaysPast);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("PickListIDList", pickListIDCommaList);
        params1.put("Type", Type.name());
        params1.put("InterimBinName", interimBinName);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("forceClose", forceCloseOpen);



        // The forceClose flag both selects the endpoint and travels in params2; with false the
        // plain "RestockList_Generate" endpoint is used.
        String endPoint = (forceCloseOpen == true) ? "RestockList_Generate_ForceCloseOpen" : "RestockList_Generate";
        WebService ws = new RestockList_Generate(context, endPoint, params1, params2);

        makeSCServicesCall(context, ws);
    }

        /**
         * Calls the "RestockListProduct_Pick" function on SC services
         */
    public static void restockListPickProduct(Activity context, long RestockListID, String ProductID, int QtyToPick, String OriginalBinName, String DestinationBinName, String LotNumber, DateTime ExpiryDate) {
        // The retry signature covers only the first six parameters, so a replay of this call
        // passes no LotNumber or ExpiryDate; restockListPutAwayProduct records all eight.
        setRetryWebServiceData(context, new Class[]{Activity.class, long.class, String.class, int.class, String.class, String.class}, new Object[]{context, RestockListID, ProductID, QtyToPick, OriginalBinName, DestinationBinName}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("ProductID", ProductID);
        params1.put("QtyToPick", QtyToPick);
        params1.put("OriginalBinName", OriginalBinName);
        params1.put("DestinationBinName", DestinationBinName);
        // Lot data is sent only when a lot number is given; ExpiryDate is then dereferenced, so a
        // non-null LotNumber requires a non-null ExpiryDate.
        if(LotNumber != null){
            params1.put("LotNumber", LotNumber);
            params1.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
        }
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new RestockListProduct_Pick(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    /**
     * Calls the "RestockListProduct_PutAway" function on SC services
     */
    public static void restockListPutAwayProduct(Activity context, long RestockListID, String ProductID, int QtyToPutAway, String OriginalBinName, String DestinationBinName, String LotNumber, DateTime ExpiryDate) {

        setRetryWebServiceData(context, new Class[]{Activity.class, long.class, String.class, int.class, String.class, String.class, String.class, DateTime.class}, new Object[]{context, RestockListID, ProductID, QtyToPutAway, OriginalBinName, DestinationBinName, LotNumber, ExpiryDate}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RestockListID", RestockListID);
        params1.put("WarehouseID", mValidatedWarehouse.getWarehouseID());
        params1.put("ProductID", ProductID);
        params1.put("QtyToPutAway", QtyToPutAway);
        params1.put("OriginalBinName", OriginalBinName);
        params1.put("DestinationBinName", DestinationBinName);
        // As in the pick call, a non-null LotNumber requires a non-null ExpiryDate, since both are
        // added together.
        if(LotNumber != null){
            params1.put("LotNumber", LotNumber);
            params1.put("ExpiryDate", ExpiryDate.toStringForVB_NET());
        }
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RestockListProduct_PutAway(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

    public static void rmaAddNote(Context context, long RMAID, String Note){

        // RMA note calls skip the warehouse validation and go through the PO services path rather
        // than SC.
        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class}, new Object[]{context, RMAID, Note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RMAID", RMAID);
        params1.put("Note", Note);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_AddNote(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaAddNote(Context context, RMANote note){

        setRetryWebServiceData(context, new Class[]{Context.class, RMANote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        // The note goes out in its SOAP form in params1, while the original object rides in
        // params2 for use when the response is handled.
        params1.put("note", note.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("note", note);


        WebService ws = new RMA_AddNote(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaDeleteNote(Context context, long NoteId){

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, NoteId}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("NoteId", NoteId);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_Notes_Delete_ById(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaUpdateNote(Context context, long NoteId, String NoteText){

        setRetryWebServiceData(context, new Class[]{Context.class, long.class, String.class}, new Object[]{context, NoteId, NoteText}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("NoteId", NoteId);
        params1.put("NoteText", NoteText);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMA_Notes_Update_ById(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaUpdateNote(Context context, RMANote note){
        setRetryWebServiceData(context, new Class[]{Context.class, RMANote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("note", note.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("note", note);


        WebService ws = new RMA_Notes_Update(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaNoteTagSubTypeCreate(Context context, NoteTagSubType subType){
        setRetryWebServiceData(context, new Class[]{Context.class, NoteTagSubType.class}, new Object[]{context, subType}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("subType", subType.toSOAP());
        Map<String, Object> params2 = new HashMap<>();
        params2.put("subType", subType);


        WebService ws = new RMANoteTagSubType_Create(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaNoteTagSubTypeDelete(Context context, long ID){
        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, ID}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("ID", ID);
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMANoteTagSubType_Delete(context, params1, params2);

        makePOServicesCall(context, ws);
    }

    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void rmaGetDetails(Activity context, int RMAID){
        rmaGetDetails(context, RMAID, APITask.CallType.Initial);
    }

    public static void rmaGetDetails(Activity context, int RMAID, APITask.CallType callType){

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, APITask.CallType.class}, new Object[]{context, RMAID, callType}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RMAID", RMAID);
        // RMA lookups send the current warehouse as "ReturnedToWarehouseID" rather than
        // "WarehouseID".
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();


        WebService ws = new RMAGetDetails(context, params1, params2);

        ws.setCallType(callType);
        makePOServicesCall(context, ws);
    }

    public static void rmaGetDetailsByOrderID(Context context, int OrderID){

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, OrderID}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("OrderID", OrderID);
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();

        // The same RMAGetDetails class serves several endpoints; the endpoint name selects the
        // lookup by order ID.
        String endPoint = "RMAGetDetailsByOrderID";
        WebService ws = new RMAGetDetails(context, endPoint, params1, params2);

        makePOServicesCall(context, ws);
    }

    public static void rmaGetDetailsByTracking(Activity context, String TrackingNumber){

        setRetryWebServiceData(context, new Class[]{Activity.class, String.class}, new Object[]{context, TrackingNumber}, new Object(){});
        ValidatedWarehouse mValidatedWarehouse = validateCurrentUserWarehouse();
        if(mValidatedWarehouse.isValid == false){
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("TrackingNumber", TrackingNumber);
        params1.put("ReturnedToWarehouseID", mValidatedWarehouse.getWarehouseID());
        HashMap<String, Object> params2 = new HashMap<>();

        // Selects the lookup by tracking number on the shared RMAGetDetails class.
        String endPoint = "RMAGetDetailsByTracking";
        WebService ws = new RMAGetDetails(context, endPoint, params1, params2);

        makePOServicesCall(context, ws);
    }

    /**
     * Without a call type this defaults to CallType.Initial.
     */
    public static void witrGetNotes(Context context, int RequestID){
        witrGetNotes(context, RequestID, APITask.CallType.Initial);
    }

    public static void witrGetNotes(Context context, int RequestID, APITask.CallType callType){
        // The retry data records RequestID but not callType, so a replay goes through with
        // whatever call type the matching overload picks.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, RequestID}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("RequestID", RequestID);
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WITR_GetNotes(context, params1, params2);

        ws.setCallType(callType);
        makeSCServicesCall(context, ws);
    }

    /**
     * WITR note calls skip the warehouse validation and go through the SC services path.
     */
    public static void WITRNoteAdd(Context context, WITRNote note){
        setRetryWebServiceData(context, new Class[]{Context.class, WITRNote.class}, new Object[]{context, note}, new Object(){});

        Map<String, Object> params1 = new HashMap<>();
        params1.put("note", note.toSOAP());
        HashMap<String, Object> params2 = new HashMap<>();

        WebService ws = new WITR_AddNote(context, params1, params2);

        makeSCServicesCall(context, ws);
    }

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

    public static void getAllShippingContainers(Context context, int pageNumber, APITask.CallType callType) {

        // Retry data is recorded before anything else in each method, so it is set even when a
        // later check returns early. The anonymous object's enclosing method is this method, which
        // ties the recorded argument types and values to this call.
        setRetryWebServiceData(context, new Class[]{Activity.class, Integer.TYPE, APITask.CallType.class}, new Object[]{context, pageNumber, callType}, new Object() {});

        // Create a HashMap to hold the parameters for the web service call
        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        // PageNumber is passed through unchecked, and callType is set on the service before the
        // call is made.
        objectParameterMap.put("PageNumber", pageNumber);

        // Create an Extra HashMap to hold any extra data we wish to map with this call
        // that we wish to easily access by key in the result
        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService webService = new GetAllShippingContainers(context, objectParameterMap, extraInfoMap);
        webService.setCallType(callType);
        makeSCServicesCall(context, webService);
    }

    public static void getShippingContainers_PickupNumber(Context context, int pickupNumber) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class}, new Object[]{context, pickupNumber}, new Object() {
        });

        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        objectParameterMap.put("PickupNumber", pickupNumber);

        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService svc = new GetShippingContainers_PickupNumber(context, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, svc);
    }

    public static void addShippingContainer(Context context, String containerName, String shippingCarrier) {

        setRetryWebServiceData(context, new Class[]{Activity.class, String.class, String.class}, new Object[]{context, containerName, shippingCarrier}, new Object() {
        });

        Map<String, Object> objectParameterMap = new HashMap<String, Object>();
        objectParameterMap.put("ContainerName", containerName);
        objectParameterMap.put("ShippingCarrier", shippingCarrier);

        HashMap<String, Object> extraInfoMap = new HashMap<String, Object>();

        WebService svc = new AddShippingContainer(context, objectParameterMap, extraInfoMap);
        // A new container is always sent with the Initial call type.
        svc.setCallType(APITask.CallType.Initial);

        makeSCServicesCall(context, svc);
    }

    public static void getShippingCarriers(Context context) {

        setRetryWebServiceData(context, new Class[]{Activity.class}, new Object[]{context}, new Object() {
        });

        HashMap<String, Object> objectParameterMap = new HashMap<>();
        HashMap<String, Object> extraInfoMap = new HashMap<>();

        WebService svc = new GetShippingCarriers(context, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, svc);
    }

    public static void markShippingContainerPickedup(Context context, int containerId, String trailerReference, String driverNote) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, String.class}, new Object[]{context, containerId, trailerReference, driverNote}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ContainerID", containerId);
        parameters.put("TrailerReference", trailerReference);
        parameters.put("DriverNote", driverNote);

        HashMap<String, Object> extraInfoMap = new HashMap<>();
        MarkShippingContainerPickedup service = new MarkShippingContainerPickedup(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void markShippingContainerPickedupByPickupNumber(Context context, int pickUpNumber, String trailerReference, String driverNote, String note) {
        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, String.class, String.class, String.class}, new Object[]{context, pickUpNumber, trailerReference, driverNote, note}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("PickupNumber", pickUpNumber);
        parameters.put("TrailerReference", trailerReference);
        parameters.put("DriverNote", driverNote);
        parameters.put("Note", note);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        MarkShippingContainerPickedupByPickupNumber service = new MarkShippingContainerPickedupByPickupNumber(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void updateShippingContainerStatus(Context context, int containerID, int enumInt) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, int.class}, new Object[]{context, containerID, enumInt}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ContainerID", containerID);
        // The status goes out as a raw int, so callers must pass the value the service expects for
        // that status.
        parameters.put("ShipVerifyContainerStatus", enumInt);
        HashMap<String, Object> extraInfoMap = new HashMap<>();

        UpdateShippingContainerStatus service = new UpdateShippingContainerStatus(context, parameters, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    public static void shipVerifyContainerDeletePackage(Context context, int packageID, int orderID, int containerID) {

        setRetryWebServiceData(context, new Class[]{Activity.class, int.class, int.class, int.class}, new Object[]{context, packageID, orderID, containerID}, new Object() {
        });

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("PackageID", packageID);
        parameters.put("OrderID", orderID);
        parameters.put("ContainerID", containerID);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        ShipVerifyContainerDeleteOrder task = new ShipVerifyContainerDeleteOrder(context, parameters, extraInfoMap);

        makeSCServicesCall(context, task);
    }

    public static void skuToSkuTransferByName(Activity activity, Map<String, Object> objectParameterMap) {
        HashMap<String, Object> extraInfoMap = new HashMap<>();
        skuToSkuTransferByName(activity, objectParameterMap, extraInfoMap);
    }

    public static void skuToSkuTransferByName(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // WarehouseID is looked up only when the caller did not supply one. The lookup writes into
        // the caller's own map, which was already stored as retry data, so a retry finds the key
        // present and skips the lookup.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            // If the user has no valid warehouse, nothing is sent.
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        WarehouseBin_SKU2SKUTransferByName service = new WarehouseBin_SKU2SKUTransferByName(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, service);
    }

    public static void warehouseBin_skuToSkuTransferGradingWorkOrder(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // As above, a caller-supplied WarehouseID takes priority over the current user's
        // warehouse, and the caller's map is changed in place.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        SKU2SKUTransferGradingWorkOrder svc = new SKU2SKUTransferGradingWorkOrder(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, svc);
    }

    public static void skuToSkuTransfer_NonBinEnabled(Activity activity, Map<String, Object> objectParameterMap) {
        skuToSkuTransfer_NonBinEnabled(activity, objectParameterMap, new HashMap<String, Object>());
    }

    public static void skuToSkuTransfer_NonBinEnabled(Activity activity, Map<String, Object> objectParameterMap, HashMap<String, Object> extraInfoMap) {

        setRetryWebServiceData(activity, new Class[]{Activity.class, Map.class, Map.class}, new Object[]{activity, objectParameterMap, extraInfoMap}, new Object() {
        });

        // As above, a missing WarehouseID is filled from the current user's warehouse. The call is
        // dropped if that warehouse is not valid.
        if (!objectParameterMap.containsKey("WarehouseID")) {
            ValidatedWarehouse validated = validateCurrentUserWarehouse();
            if (!validated.isValid) {
                return;
            }
            objectParameterMap.put("WarehouseID", validated.getWarehouseID());
        }

        Warehouse_SKU2SKUTransfer svc = new Warehouse_SKU2SKUTransfer(activity, objectParameterMap, extraInfoMap);

        makeSCServicesCall(activity, svc);
    }

    public static void warehouseBin_AdjustQty(Context context, String binName, Map<String, Object> objectParameterMap, String... serials) {

        setRetryWebServiceData(context, new Class[]{Context.class, Map.class, String[].class}, new Object[]{context, objectParameterMap, serials}, new Object() {
        });

        // A SerialsList already in the map wins over the varargs. Because the list is written into
        // the caller's map, a retry with the same map reuses it instead of rebuilding it.
        if (!objectParameterMap.containsKey("SerialsList")) {

            // The serials are joined with commas. For example, "S1","S2" becomes "S1,S2", and no
            // serials gives an empty list, which is still sent but not logged.
            String list = StringDelimBuilder.build(serials, ",");
            objectParameterMap.put("SerialsList", list);

            if (!list.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to adjust product quantity. This product requires serial scanning. Serials scanned during this session are:\n" + list);
            }
        }

        Map<String, Object> extraInfoMap = new HashMap<>();
        // The raw serials array goes into the extras, which stay with the call so the result
        // handler can read them. It is not one of the request parameters.
        extraInfoMap.put("serials", serials);

        WarehouseBin_AdjustQty service = new WarehouseBin_AdjustQty(context, binName, objectParameterMap, extraInfoMap);
        makeSCServicesCall(context, service);
    }

    /**
     * Launches {@link com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_IdentifyScan}
     *
     * @param context
     * @param productIdentifer
     */
    public static void warehouseBinCycleCountIdentifyScan(Context context, String productIdentifer) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class}, new Object[]{context, productIdentifer}, new Object() {
        });

        // The identify scan needs the current user's warehouse. If that is not valid, the scan is
        // dropped silently here.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("ProductIdentifier", productIdentifer);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_IdentifyScan webService = new WarehouseBin_CycleCount_IdentifyScan(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountIdentifyScan(Context context, String productIdentifer, ProductCasePack casePack) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, ProductCasePack.class}, new Object[]{context, productIdentifer, casePack}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("ProductIdentifier", productIdentifer);

        Map<String, Object> extras = new HashMap<>();
        // The case pack rides in the extras so the result handler can use it. Only WarehouseID and
        // ProductIdentifier are sent.
        extras.put("CasePack", casePack);

        WarehouseBin_CycleCount_IdentifyScan webService = new WarehouseBin_CycleCount_IdentifyScan(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountCommitChanges(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        // The current user's ID is recorded as AcceptedBy.
        int userID = CurrentUser.getInstance().getUserID();

        // A user ID of zero or below aborts the commit with a logged error and a toast. No request
        // is made.
        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not commit changes for the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);
        map.put("AcceptedBy", userID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_CommitChanges webService = new WarehouseBin_CycleCount_CommitChanges(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountReverseAudit(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        int userID = CurrentUser.getInstance().getUserID();

        // The same user check as commit applies. The ID is sent as ReceivedBy here.
        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not Reverse the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);
        map.put("ReceivedBy", userID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_ReverseAudit webService = new WarehouseBin_CycleCount_ReverseAudit(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    /**
     * Cancels a CycleCount Audit.
     *
     * @param context           Activity/Context.
     * @param cycleCountBinAuditID        ID. Identifies which audit we are canceling.
     * @param editCycleCountBinAudit Flag. Indicates whether the changes were made during an
     *                          audit edit, or just a normal cancel.
     */
    public static void warehouseBinCycleCountCancel(Context context, long cycleCountBinAuditID, boolean editCycleCountBinAudit) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class, boolean.class}, new Object[]{context, cycleCountBinAuditID, editCycleCountBinAudit}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        Map<String, Object> extras = new HashMap<>();
        // The edit flag is kept in the extras for the result handler. Only the audit ID is sent as
        // a parameter.
        extras.put("EditCycleCountBinAudit", editCycleCountBinAudit);

        WarehouseBin_CycleCount_Cancel webService = new WarehouseBin_CycleCount_Cancel(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    /**
     * Generates the cycle count audit for the given bin from the scanned SKUs, quantities,
     * serials and lot numbers. A single space in skuList or qtyList is sent as an empty list.
     *
     * @param context
     * @param binID
     * @param skuList
     * @param qtyList
     */
    public static void warehouseBinCycleCountGenerateAudit(Context context, int binID, String skuList, String qtyList, String serialsMap, String lotNumberMap, boolean isEmptyAudit) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class, String.class, String.class, String.class, String.class, Boolean.class}, new Object[]{context, binID, skuList, qtyList, serialsMap, lotNumberMap, isEmptyAudit}, new Object() {
        });

        // The audit is attributed to the current user. A user ID of zero or below stops it before
        // any parameters are built.
        int userID = CurrentUser.getInstance().getUserID();

        if (userID <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Could not generate the " + "WarehouseBinCycleCount Audit Report because userID <= 0. We could " + "not find the UserID of the CurrentUser!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles("Could not find UserID");
            return;
        }

        // A single space marks an empty list, so it is turned into an empty string before sending.
        // For example, skuList " " goes out as "", while "A1,B2" is sent unchanged.
        skuList = skuList.equals(" ") ? "" : skuList;
        qtyList = qtyList.equals(" ") ? "" : qtyList;

        Map<String, Object> map = new HashMap<>();
        map.put("BinID", binID);
        map.put("UserID", userID);
        map.put("SkuList", skuList);
        map.put("QtyList", qtyList);

        try {
            // The map was built just above without this key, so this branch always runs here.
            if (!map.containsKey("SerialsMap")) {

                // A null serialsMap is sent as an empty string. An empty string also skips the
                // trace block below.
                if (serialsMap == null) {
                    serialsMap = "";
                }
                map.put("SerialsMap", serialsMap);

                if (!serialsMap.isEmpty()) {

                    // This is just for logging and debugging purposes
                    StringBuilder sbSerialsArr = new StringBuilder();
                    StringBuilder trace = new StringBuilder();
                    trace.append("Attempting to perform a full bin cycle count on BinID = " + binID + "There were products scanned that required serial scanning. Serials scanned during this session are:");
                    // serialsMap holds entries separated by ";", each in the form
                    // productID:serial1,serial2. For example, "12:A,B;34:C" traces ProductID 12
                    // with serials A,B, then ProductID 34 with serial C.
                    String[] arrProductSerials = serialsMap.split(";");

                    for (int index = 0; index < arrProductSerials.length; index++) {
                        // arrProductSerials[index] = productID:serial1,serial2,serial3
                        String[] arrCurrentProductSerial = arrProductSerials[index].split(":");

                        String productID = arrCurrentProductSerial[0];
                        trace.append("\n\n").append("ProductID: ").append(productID).append("\n").append("Serials: ");

                        // An entry without ":" has no element 1 and throws here. The catch below
                        // then ends the method before any request is made.
                        String serialStr = arrCurrentProductSerial[1];
                        String[] arrSerialStr = serialStr.split(",");

                        for (int i = 0; i < arrSerialStr.length; i++) {

                            if (sbSerialsArr.length() > 0) {
                                sbSerialsArr.append(",");
                            }
                            sbSerialsArr.append(arrSerialStr[i]);
                        }

                        trace.append(sbSerialsArr);
                        // The builder is cleared after each product so that one product's serials
                        // never carry into the next product's line.
                        StringUtils.clearStringBuilder(sbSerialsArr);
                    }

                    Trace.logActionAndInfoConsoleWithMethodName(context, trace.toString(), new Object() {
                    });
                }
            }
        } catch (Exception ex) {
            // Any parsing failure here stops the audit from being sent at all. No partial request
            // goes out with a serials string that could not be read.
            Trace.printStackTrace(WebServiceCaller.class, ex, "Error. Something broke inside the " + "WebServiceCaller.warehouseBinCycleCountGenerateAudit(Context context, int binID, " + "String skuList, String qtyList, String serialsMap). " + "serialsMap.isEmpty(). I believe the Exception thrown " + "was related to the way we parsed the serialsMap to Trace which serials " + "for which products were scanned for this CycleCount. We caught this " + "Exception, but we are now going to terminate this method with a " + "'return' statement and go no further along the logic line. If there is " + "an issue with the serialsMap, we should not continue any further or " + "else the received serials may not be saved properly.");
            return;
        }

        // The map has no LotNumberMap yet, so this always runs. A null lot map is sent as an empty
        // string.
        if (!map.containsKey("LotNumberMap")) {

            if (lotNumberMap == null) {
                lotNumberMap = "";
            }
            map.put("LotNumberMap", lotNumberMap);
        }

        // IsEmptyAudit is sent as given, whatever the SKU and quantity lists hold.
        map.put("IsEmptyAudit", isEmptyAudit);

        HashMap<String, Object> extraInfoMap = new HashMap<>();

        WarehouseBin_CycleCount_GenerateAudit webService = new WarehouseBin_CycleCount_GenerateAudit(context, map, extraInfoMap);

        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetPending(Context context, String binName) {
        // Without an explicit action, pending audits are fetched with ShowPendingList.
        warehouseBinCycleCountGetPending(context, binName, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.ShowPendingList);
    }

    /**
     * Launches {@link com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending}
     *
     * @param context
     * @param binName
     * @param action
     */
    public static void warehouseBinCycleCountGetPending(Context context, String binName, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action action) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.class}, new Object[]{context, binName, action}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("BinName", binName);
        map.put("WarehouseID", validated.getWarehouseID());

        Map<String, Object> extras = new HashMap<>();
        // The action is kept in the extras so the result handler can decide what to do with the
        // pending audits. The server receives only BinName and WarehouseID.
        extras.put("action", action);

        WarehouseBin_CycleCount_GetPending webService = new WarehouseBin_CycleCount_GetPending(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetListWithFilters(Context context, String binName, int statusFilter, String dateFilter) {

        setRetryWebServiceData(context, new Class[]{Context.class, String.class, int.class, String.class}, new Object[]{context, binName, statusFilter, dateFilter}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("BinName", binName);
        map.put("WarehouseID", validated.getWarehouseID());
        // The status and date filters are passed through unchanged. This method does not check
        // their values.
        map.put("StatusFilter", statusFilter);
        map.put("DateFilter", dateFilter);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetListWithFilters webService = new WarehouseBin_CycleCount_GetListWithFilters(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetAudit(Context context, int cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetAudit webService = new WarehouseBin_CycleCount_GetAudit(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetItems(Context context, long cycleCountBinAuditID) {

        setRetryWebServiceData(context, new Class[]{Context.class, long.class}, new Object[]{context, cycleCountBinAuditID}, new Object() {
        });

        Map<String, Object> map = new HashMap<>();
        map.put("CycleCountBinAuditID", cycleCountBinAuditID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetItems webservice = new WarehouseBin_CycleCount_GetItems(context, map, extras);
        makeSCServicesCall(context, webservice);
    }

    /**
     * Launches a Suggestion list for the given warehouseRegionID
     *
     * @param context
     * @param warehouseRegionID
     */
    public static void warehouseBinCycleCountGetSuggestions(Context context, int warehouseRegionID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, warehouseRegionID}, new Object() {
        });

        // Suggestions are scoped to the current user's warehouse plus the given region.
        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("WarehouseRegionID", warehouseRegionID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetSuggestions webService = new WarehouseBin_CycleCount_GetSuggestions(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBinCycleCountGetSuggestionsWithView(Context context, int warehouseRegionID, int viewID) {

        setRetryWebServiceData(context, new Class[]{Context.class, int.class}, new Object[]{context, warehouseRegionID, viewID}, new Object() {
        });

        ValidatedWarehouse validated = validateCurrentUserWarehouse();
        if (!validated.isValid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The view variant sends the same warehouse and region as the plain suggestions call, plus
        // ViewID.
        map.put("WarehouseID", validated.getWarehouseID());
        map.put("WarehouseRegionID", warehouseRegionID);
        map.put("ViewID", viewID);

        HashMap<String, Object> extras = new HashMap<>();

        WarehouseBin_CycleCount_GetSuggestions_With_View webService = new WarehouseBin_CycleCount_GetSuggestions_With_View(context, map, extras);
        makeSCServicesCall(context, webService);
    }

    public static void warehouseBin_SetQty(Context context, String binName, Map<String, Object> objectParameterMap, String... serials) {

        setRetryWebServiceData(context, new Class[]{Context.class, Map.class, String[].class}, new Object[]{context, objectParameterMap, serials}, new Object() {
        });

        // As with the quantity adjustment, a caller-supplied SerialsList wins, and the built list
        // is stored in the caller's map.
        if (!objectParameterMap.containsKey("SerialsList")) {

            String list = StringDelimBuilder.build(serials, ",");
            objectParameterMap.put("SerialsList", list);

            if (!list.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to set product physcial quantity. This product requires serial scanning. Serials scanned during this session are:\n" + list);
            }
        }

        Map<String, Object> extras = new HashMap<>();
        // The serials array travels in the extras for the result handler. The request itself
        // carries them only as the comma-joined SerialsList.
        extras.put("serials", serials);

        WarehouseBin_SetQty svc = new WarehouseBin_SetQty(context, binName, objectParameterMap, extras);
        makeSCServicesCall(context, svc);
    }

    public static void warehouseBin_CreateEmptyBin_WithCapacity(final Activity activity,
                                                                final String binName,
                                                                final boolean isPrimary,
                                                                final int unitCapacity) {
        // -1 is passed as the location region when the caller gives none; it goes to the service
        // unchanged as "LocationRegion".
        warehouseBin_CreateEmptyBin_WithCapacity(activity, binName, isPrimary, unitCapacity, -1);
    }

    public static void warehouseBin_CreateEmptyBin_WithCapacity(final Activity activity,
                                                                final String binName,
                                                                final boolean isPrimary,
                                                                final int unitCapacity,
                                                                final int locationRegionId) {

        // The anonymous subclass's enclosing method identifies this exact overload, so a retry can
        // find and re-invoke it with the recorded parameter types and arguments.
        final Object methodVariant = new Object() {};
        // Retry data is recorded before the warehouse checks, so it is stored even when the call
        // returns early on a missing warehouse.
        setRetryWebServiceData(activity,
                new Class[] { Activity.class, String.class, boolean.class, int.class, int.class },
                new Object[] { activity, binName, isPrimary, unitCapacity, locationRegionId },
                methodVariant);
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // The warehouse must exist and have a positive ID before any request is built; otherwise a
        // toast is shown and nothing is sent.
        if (warehouse == null) {
            ToastMaker.warehouseNullError(activity);
            return;
        }
        if (CurrentUser.getInstance().getWarehouse().getId() <= 0) {
            ToastMaker.warehouseIDError(activity);
            return;
        }
        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("WarehouseID", warehouse.getId());
        actionData.put("BinName", binName);
        // Bins created here always have the Known location type.
        actionData.put("LocationType", WarehouseBin.LocationType.Known.name());
        actionData.put("IsPrimary", isPrimary);
        actionData.put("LocationRegion", locationRegionId);
        actionData.put("UnitCapacity", unitCapacity);
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(activity, new WarehouseBin_CreateEmptyBin_WithCapacity(activity, actionData, extras));
    }

    /**
     * Add warehouse bin
     * @param activity
     * @param binName
     * @param isPrimary
     * @param unitCapacity
     */
    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int unitCapacity,
                                               final double width,
                                               final double height,
                                               final double length) {
        warehouseBin_CreateNew(activity, binName, isPrimary, unitCapacity, -1, width, height, length, true);
    }

    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int locationRegionId,
                                               final double width,
                                               final double height,
                                               final double length,
                                               final boolean isSellable) {
        warehouseBin_CreateNew(activity, binName, isPrimary, 10000, locationRegionId, width, height, length, isSellable);
    }

    /**
     * Creates a bin with Normal bin type and Known location type; the request is sent only when
     * the current user's warehouse passes validation.
     */
    public static void warehouseBin_CreateNew(final Activity activity,
                                               final String binName,
                                               final boolean isPrimary,
                                               final int unitCapacity,
                                               final int locationRegionId,
                                               final double width,
                                               final double height,
                                               final double length,
                                               final boolean isSellable) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(activity,
                new Class[] { Activity.class, String.class, boolean.class, int.class, int.class,
                        double.class, double.class, double.class, boolean.class },
                new Object[] { activity, binName, isPrimary, unitCapacity,
                               locationRegionId, isSellable },
                methodVariant);

        // validateCurrentUserWarehouse() is the shared form of the null and ID checks; an invalid
        // result stops the call before any request is built.
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("BinName", binName);
        actionData.put("LocationType", WarehouseBin.LocationType.Known.name());
        actionData.put("IsPrimary", isPrimary);
        actionData.put("LocationRegion", locationRegionId);
        actionData.put("BinType", WarehouseBin.BinType.Normal.name());
        actionData.put("UnitCapacity", unitCapacity);
        actionData.put("Width", width);
        actionData.put("Height", height);
        actionData.put("Length", length);
        actionData.put("isSellable", isSellable);
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(activity, new WarehouseBin_CreateNew(activity, actionData, extras));
    }

    /**
     * Sends the bin's stored dimensions, capacity, flags and region for the current warehouse; the
     * bin itself travels in extras so the response handler can update it.
     */
    public static void warehouseBin_setDimens(Context context, WarehouseBin bin) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, WarehouseBin.class },
                new Object[] { context, bin },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> params = new HashMap<>();
        params.put("WarehouseID", validatedWarehouse.getWarehouseID());
        params.put("BinName", bin.getBinName());
        params.put("IsPrimary", bin.isPrimary());
        params.put("IsSellable", bin.isSellable());
        params.put("UnitCapacity", bin.getUnitCapacity());
        params.put("Width", bin.getWidth());
        params.put("Height", bin.getHeight());
        params.put("Length", bin.getLength());
        params.put("LocationRegionID", bin.getLocationRegionID());
        final Map<String, Object> extras = new HashMap<>();
        // The "bin" extra hands the same object to the task so its result can be applied to it.
        extras.put("bin", bin);
        makeSCServicesCall(context, new WarehouseBin_SetDimens(context, params, extras));
    }

    /**
     * Retrieves a list of WarehouseBin's for the given product ID.
     * @param context
     * @param productId
     * @param binToExclude
     */
    public static void warehouseBin_GetBinSuggestions(final Context context,
                                                      final String productId,
                                                      final String binToExclude) {
        // A null product is passed, so the task receives a null "product" extra.
        warehouseBin_GetBinSuggestions(context, productId, binToExclude, null);
    }

    public static void warehouseBin_GetBinSuggestions(final Context context,
                                                      final String productId,
                                                      final String binToExclude,
                                                      final Product product) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class, Product.class },
                new Object[] { context, productId, binToExclude, product },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductID", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        final Map<String, Object> extras = new HashMap<>();
        // The "binToExclude" extra is added only when a non-empty name is given; an empty string
        // leaves the key absent.
        if (!binToExclude.isEmpty()) {
            extras.put("binToExclude", binToExclude);
        }
        extras.put("product", product);
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions(context, actionData, extras));
    }

    /**
     *
     * @param context
     * @param productId
     * @param maxSuggestions -1 will return all
     */
    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final int maxSuggestions,
                                                           final String binToExclude) {

        // Defaults: no region filter (""), only bins with available product quantity, and unit
        // capacity ignored.
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, "",
                true, false,
                maxSuggestions, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String binToExclude) {
        // Same defaults as above, with -1 so no suggestion limit is sent.
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, "",
                true, false,
                -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final String binToExclude) {

        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                true, false,
                -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final String binToExclude) {
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                productQtyIsAvailable,
                useUnitCapacity, -1, binToExclude);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                                  final String productId,
                                                                  final String locationRegionName,
                                                                  final boolean productQtyIsAvailable,
                                                                  final boolean useUnitCapacity,
                                                                  final int maxSuggestions,
                                                                  final String binToExclude) {
        warehouseBin_GetBinSuggestions_WithFilters(context, productId, locationRegionName,
                productQtyIsAvailable, useUnitCapacity,
                maxSuggestions, binToExclude, null);
    }

    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final int maxSuggestions,
                                                           final String binToExclude,
                                                           final Product product) {

        // Unlike the shorter overload, a null binToExclude is accepted here and treated like an
        // empty one.
        final Map<String, Object> extras = new HashMap<>();
        if (binToExclude != null && !binToExclude.isEmpty()) {
            extras.put("binToExclude", binToExclude);
        }
        extras.put("product", product);
        warehouseBin_GetBinSuggestions_WithFilters(context,
                productId, locationRegionName,
                productQtyIsAvailable,
                useUnitCapacity,
                maxSuggestions,
                extras);
    }

    /**
     * All filter overloads end here; the extras map is passed through to the task as given.
     */
    public static void warehouseBin_GetBinSuggestions_WithFilters(final Context context,
                                                           final String productId,
                                                           final String locationRegionName,
                                                           final boolean productQtyIsAvailable,
                                                           final boolean useUnitCapacity,
                                                           final int maxSuggestions,
                                                           final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName,
                                    productQtyIsAvailable, useUnitCapacity, maxSuggestions, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        // A null region name is sent as "" so the key is always present.
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        actionData.put("ProductQtyIsAvailable", productQtyIsAvailable);
        actionData.put("UseUnitCapacity", useUnitCapacity);
        // MaxSuggestions is sent only when positive; -1 or 0 leaves the key out, which the filter
        // overloads use to request all suggestions.
        if (maxSuggestions > 0) {
            actionData.put("MaxSuggestions", maxSuggestions);
        }
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions_WithFilters(context, actionData, extras));
    }

    /**
     * Uses the bin-suggestions task under the "WarehouseBin_GetBinsWithAvailQty" method name,
     * sending only product, warehouse and region, with no quantity, capacity or limit filters.
     */
    public static void warehouseBin_GetBinsWithAvailQty(final Context context,
                                                    final String productId,
                                                    final String locationRegionName,
                                                    final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        makeSCServicesCall(context, new WarehouseBin_GetBinSuggestions_WithFilters(context,
                "WarehouseBin_GetBinsWithAvailQty", actionData, extras));
    }

    /**
     * Sends the same product, warehouse and region fields as the available-quantity lookup, but to
     * the kit disassembly service.
     */
    public static void kitDisAssembly_GetKitParentAndBins(final Context context,
                                                        final String productId,
                                                        final String locationRegionName,
                                                        final Map<String, Object> extras) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, String.class,
                                    boolean.class, boolean.class, int.class, Map.class },
                new Object[] { context, productId, locationRegionName, extras },
                methodVariant);

        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;

        final Map<String, Object> actionData = new HashMap<>();
        actionData.put("ProductId", productId);
        actionData.put("WarehouseID", validatedWarehouse.getWarehouseID());
        actionData.put("LocationRegionName", locationRegionName == null ? "" : locationRegionName);
        makeSCServicesCall(context, new KitDisAssembly_GetKitParentAndBins(context, actionData, extras));
    }

    /**
     * Resolves the warehouse ID from the current user, then delegates; an invalid warehouse stops
     * the lookup silently here.
     */
    public static void warehouseBin_Lookup(Context context,
                                           String binName,
                                           SimpleEditTextDialogView.SimpleEditTextDialogAction action) {
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        warehouseBin_Lookup(context, binName, validatedWarehouse.getWarehouseID(), action);
    }

    public static void warehouseBin_Lookup(Context context,
                                           String binName, int warehouseID,
                                           SimpleEditTextDialogView.SimpleEditTextDialogAction action) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, int.class },
                new Object[] { context, binName, warehouseID },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("BinName", binName);
        params.put("WarehouseID", warehouseID);
        Map<String, Object> extras = new HashMap<>();
        // The dialog action rides in extras so the lookup task can hand its result back to it.
        extras.put("Action", action);
        makeSCServicesCall(context, new WarehouseBin_Lookup_ByName(context, params, extras));
    }

    /**
     *
     * @param context
     * @param workOrderId
     * @param productId
     * @param warehouseId
     * @param quantityToMove
     * @param originalBinName
     * @param destinationBinName
     * @param movementType
     * @param lotExpiry
     * @param serials
     */
    public static void workOrder_Transfer(Context context, long workOrderId, String productId,
                                               int warehouseId, int quantityToMove,
                                               String originalBinName, String destinationBinName,
                                               int movementType, ProductWarehouseBinLotExpiry lotExpiry,
                                               String... serials) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class,
                        int.class, String.class, String.class, int.class,
                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, productId, warehouseId,
                                quantityToMove, originalBinName, destinationBinName,
                                movementType, lotExpiry, serials },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductID", productId);
        params.put("WarehouseID", warehouseId);
        params.put("QtyToMove", quantityToMove);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        params.put("MovementType", movementType);
        // Serials are joined with commas, e.g. "S1", "S2" become "S1,S2"; with no serials the list
        // is empty and no log line is written.
        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if (lotExpiry != null) {
            // An expiry date is sent only when present and not the default date, formatted for the
            // VB.NET service.
            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
            // A lot number is sent only when non-null and non-empty; a null lotExpiry sends
            // neither field.
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }
        }
        // Serial-tracked transfers are logged with the scanned serials before the request is made.
        if (!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context,
                    "Attempting to transfer product. This product requires serial scanning. " +
                            "Serials scanned during this session are:\n" + serialsList);
        }
        final Map<String, Object> extras = new HashMap<>();
        // The raw serials array is passed along in extras as well as the joined string in the
        // request.
        extras.put("serials", serials);
        makeSCServicesCall(context, new WorkOrder_Transfer(context, params, extras));
    }

    public static void workOrder_BulkTransfer(Context context, long workOrderId,
                                               String productListIds, int warehouseId,
                                               String quantityList, String originalBinName,
                                               String destinationBinName, WarehouseBinMovement.WarehouseBinMovementType movementType) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                        String.class, String.class, WarehouseBinMovement.WarehouseBinMovementType.class },
                new Object[] { context, workOrderId, productListIds, warehouseId, quantityList,
                                originalBinName, destinationBinName, movementType },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductListIDs", productListIds);
        params.put("WarehouseID", warehouseId);
        params.put("QtyList", quantityList);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        // The movement type enum is sent as its numeric value, so movementType must not be null.
        params.put("MovementType", movementType.getValue());
        final Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(context, new WorkOrder_BulkTransfer(context, params, extras));
    }

    public static void workOrder_TransferAndGrade(Context context,
                                                  long workOrderId,
                                                  String productId,
                                                  int warehouseId,
                                                  int quantityToMove,
                                                  String originalBinName,
                                                  String destinationBinName,
                                                  String disposition,
                                                  WarehouseBinMovement.WarehouseBinMovementType movementType,
                                                  ProductWarehouseBinLotExpiry lotExpiry,
                                                  String... serials) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                                        String.class, String.class, String.class,
                                        WarehouseBinMovement.WarehouseBinMovementType.class,
                                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, productId, warehouseId, quantityToMove,
                                originalBinName, destinationBinName, disposition, movementType,
                                lotExpiry, serials },
                methodVariant);

        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("ProductID", productId);
        params.put("WarehouseID", warehouseId);
        params.put("QtyToMove", quantityToMove);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        params.put("Disposition", disposition);
        // movementType must be non-null here too, as its value is read directly.
        params.put("MovementType", movementType.getValue());

        String serialsList = StringDelimBuilder.build(serials, ",");
        params.put("SerialsList", serialsList);

        if (lotExpiry != null) {
            if (lotExpiry.getExpiryDate() != null && !lotExpiry.getExpiryDate().isDefaultDate()) {
                params.put("ExpiryDate", lotExpiry.getExpiryDate().toStringForVB_NET());
            }
            if (lotExpiry.getLotNumber() != null && !lotExpiry.getLotNumber().isEmpty()) {
                params.put("LotNumber", lotExpiry.getLotNumber());
            }
        }
        if (!serialsList.isEmpty()) {
            Trace.logActionAndInfoConsole(context, "Attempting to transfer product. This product " +
                    "requires serial scanning. Serials scanned during this session are:\n" + serialsList);
        }

        final Map<String, Object> extras = new HashMap<>();
        extras.put("serials", serials);
        // The lot/expiry record and source bin are kept in extras for the response handler.
        extras.put("pwble", lotExpiry);
        extras.put("pickedFromBin", originalBinName);
        makeSCServicesCall(context, new WorkOrder_TransferAndGrade(context, params, extras));
    }

    /**
     * Fills in the current user's warehouse ID; nothing is sent if the warehouse is invalid.
     */
    public static void setWarehouseBin_WorkOrder(Context context, int workOrderId, String binName) {
        ValidatedWarehouse validatedWarehouse = validateCurrentUserWarehouse();
        if (!validatedWarehouse.isValid) return;
        setWarehouseBin_WorkOrder(context, workOrderId, binName, validatedWarehouse.getWarehouseID());
    }

    public static void setWarehouseBin_WorkOrder(Context context, int workOrderId,
                                                 String binName, int warehouseID) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class, int.class },
                new Object[] { context, binName, warehouseID },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("BinName", binName);
        params.put("WarehouseID", warehouseID);
        Map<String, Object> extras = new HashMap<>();
        makeSCServicesCall(context, new SetWarehouseBin_WorkOrder(context, params, extras));
    }

    /**
     *
     * @param context
     * @param workOrderId
     * @param palletId
     * @param warehouseId
     * @param originalBinName
     * @param destinationBinName
     * @param movementType
     */
    public static void workOrder_PickPallet(Context context, long workOrderId,
                                                   String palletId, int warehouseId,
                                                   String originalBinName,
                                                   String destinationBinName,
                                                   WarehouseBinMovement.WarehouseBinMovementType movementType) {

        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, long.class, String.class, int.class, int.class,
                        String.class, String.class,
                        WarehouseBinMovement.WarehouseBinMovementType.class,
                        ProductWarehouseBinLotExpiry.class, String[].class },
                new Object[] { context, workOrderId, palletId, warehouseId,
                                originalBinName, destinationBinName, movementType },
                methodVariant);
        Map<String, Object> params = new HashMap<>();
        params.put("WorkOrderID", workOrderId);
        params.put("PalletID", palletId);
        params.put("WarehouseID", warehouseId);
        params.put("BinNameOriginal", originalBinName);
        params.put("BinNameDestination", destinationBinName);
        // movementType must be non-null; its numeric value is sent as MovementType.
        params.put("MovementType", movementType.getValue());
        makeSCServicesCall(context, new WorkOrder_PickPallet(context, params));
    }

    /**
     *
     * @param context
     * @param actionData
     * @param isBinFieldSwapped
     */
    public static void warehouseBin_Transfer(final Context context, final String productId,
                                         final Map<String, Object> actionData,
                                         final boolean isBinFieldSwapped,
                                         final String... serials) {
        final Object methodVariant = new Object() {};
        setRetryWebServiceData(context,
                new Class[] { Context.class, String.class,
                                Map.class, boolean.class, String[].class },
                new Object[] { context, productId, actionData, isBinFieldSwapped, serials },
                methodVariant);

        // A SerialsList already set by the caller wins; serials are joined and logged only when
        // the key is absent.
        if (!actionData.containsKey("SerialsList")) {
            String serialsList = StringDelimBuilder.build(serials, ",");
            actionData.put("SerialsList", serialsList);
            if (!serialsList.isEmpty()) {
                Trace.logActionAndInfoConsole(context, "Attempting to transfer product. This product requires serial scanning. Serials scanned during this session are:\n" + serialsList);
            }
        }
        final Map<String, Object> extras = new HashMap<>();
        // The swapped-bin flag and serials go to the task in extras, not to the service request.
        extras.put("isBinFieldSwapped", isBinFieldSwapped);
        extras.put("serials", serials);
        makeSCServicesCall(context, new WarehouseBin_Transfer(context, productId, actionData, extras));
    }

    /**
     * Searches bin movements by bin name
     * @param activity
     * @param binName
     * @param orderByKey
     * @param orderByDirection
     */
    public static void warehouseBinMovement_Get_ByBinName(Activity activity, String binName,
                                                          String orderByKey, String orderByDirection) {
        // Searches start at page 1.
        warehouseBinMovement_Get_ByBinName(activity, binName, orderByKey, orderByDirection, 1);
    }

    public static void warehouseBinMovement_Get_ByBinName(Activity activity, String binName,
                                                          String orderByKey, String orderByDirection,
                                                          int pageNo) {
        // Calls through this overload are marked as Initial calls.
        warehouseBinMovement_Get_ByBinName(activity, binName, orderByKey, orderByDirection, pageNo,
                                            APITask.CallType.Initial);
    }

    public static void warehouseBinMovement_Get_ByBinName(Activity context, String binName, String sku, String movementType, int pageNumber, APITask.CallType callType)
    {
        // The anonymous object's class records this enclosing method, so the retry data is tied to
        // this overload. The values are saved before validation so a retry can replay the same
        // arguments.
        setRetryWebServiceData(
                context,
                new Class[]{Activity.class, String.class, String.class, String.class, int.class, APITask.CallType.class},
                new Object[]{context, binName, sku, movementType, pageNumber, callType},
                new Object() {}
        );

        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // A warehouse id of zero or less stops the call before any request is built.
        if ( warehouseID <= 0  )
        {
            ToastMaker.makeToastTopWarehouseIDError(context);
            return;
        }

        // Neither sku nor binName may be null. An empty string means the value was not entered.
        int sku_length = sku.length();
        int bin_length = binName.length();

        // At least one of sku or binName is required. With both empty, the user is warned and
        // nothing is sent or saved to prefs.
        if (sku_length == 0 && bin_length == 0)
        {
            String lineNumberAsString = Trace.getLineNumberAsString();
            String errorText = "Oops, you forgot to enter a Sku or BinName!";
            ToastMaker.error(context, errorText);

            Trace.logError(context, "Error @ WarehouseBinMovementsPage.fetchBinMovements_New(): Line = " + lineNumberAsString + ", sku.length() == 0 && binName.length() == 0. One must have a value. ( Clearing the params map and terminating method )");

            return;
        }

        // A sku without a bin name asks for the movements across all bins
        boolean isViewAllBins = false;
        // A sku without a bin name asks for the movements across all bins. Any case with a bin
        // name keeps the search to that bin.
        if ( sku_length > 0 && bin_length == 0 )
        {
            isViewAllBins = true;
        }

        // WarehouseRegion is sent as -1 and ReferenceID as 0 on every request from this method.
        Map<String, Object> properties = new HashMapBuilder<String, Object>()
                .add("PageNumber", pageNumber)
                .add("ProductIdentifier", sku)
                .add("BinName", binName)
                .add("WarehouseID", warehouseID)
                .add("WarehouseRegion", -1)
                .add("MovementType", movementType)
                .add("ReferenceID", 0)
                .add("IsViewAllBins", isViewAllBins)
                .build();

        // The filters are saved to prefs before the call is made, so they are kept even if the
        // request fails.
        Skustack.postPref("WBM_PAGE_FILTER_SKU", sku);
        Skustack.postPref("WBM_PAGE_FILTER_BIN", binName);
        Skustack.postPref("WBM_PAGE_FILTER_TYPE", movementType);

        Map<String, Object> options = new HashMap<>();

        // The call type reaches this call only through the options map; it is not set on the call
        // object as in the other methods.
        options.put("CallType", callType);

        WarehouseBinMovement_Get_ByBinName call = new WarehouseBinMovement_Get_ByBinName(context, properties, options);
        makeSCServicesCall(context, call);
    }

    public static void warehouseBinAllInBin(Context context, String binName)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseBinAllInBin(context, binName, APITask.CallType.Initial);
    }

    public static void warehouseBinAllInBin(Context context, String binName, DialogView dialogView)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseBinAllInBin(context, binName, dialogView, APITask.CallType.Initial);
    }

    public static void warehouseBinAllInBin(Context context, String binName, APITask.CallType callType)
    {
        // No dialog view is passed.
        WebServiceCaller.warehouseBinAllInBin(context, binName, null, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, APITask.CallType callType)
    {
        // No dialog view is passed.
        WebServiceCaller.warehouseBinAllInBin(context, binName, includeQtySoldData, null, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, DialogView dialogView, APITask.CallType callType)
    {
        // Qty sold data is not requested.
        WebServiceCaller.warehouseBinAllInBin(context, binName, false, dialogView, callType);
    }

    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, DialogView dialogView, APITask.CallType callType)
    {
        // These short overloads all end here with ManageBinActivity as the activity to launch.
        WebServiceCaller.warehouseBinAllInBin(context, binName, includeQtySoldData, dialogView, ManageBinActivity.class, callType);
    }

    /**
     *
     * @param { Context } context - the current context.
     * @param { String } binName - The name of the bin to retrieve the list of WarehouseBinProducts.
     * @param { boolean } includeQtySoldData - boolean indicating whether we should include Qty data for each product.
     * @param { DialogView } dialogView - optional dialog view passed along in the call options.
     */
    public static void warehouseBinAllInBin(Context context, String binName, boolean includeQtySoldData, DialogView dialogView, Class<?> activityToLaunch, APITask.CallType callType)
    {
        // The warehouse is validated before the retry data is set, so a call that is rejected here
        // is never recorded for retry.
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
            return;

        // The anonymous object identifies this method as the one to replay. The class array and
        // the value array are listed in the order of this method's parameters.
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, String.class, Boolean.class, DialogView.class, Class.class, APITask.CallType.class},
                        new Object[]{context, binName, includeQtySoldData, dialogView, activityToLaunch, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("BinName", binName);
        properties.put("WarehouseID", warehouse.getWarehouseID());
        properties.put("IncludeQtySoldData", includeQtySoldData);

        Map<String, Object> options = new HashMap<>();

        // The dialog view is optional; a null one is not added to the options.
        if (dialogView != null)
        {
            options.put("DialogView", dialogView);
        }

        // A null activityToLaunch is left out of the options rather than stored as null.
        if (activityToLaunch != null)
        {
            options.put("ActivityToLaunch", activityToLaunch);
        }

        WebService call = new WarehouseBin_AllInBin_ByName(context, properties, options);

        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    /**
     * Requests a page of the bins of the current user's warehouse.
     * @param { Activity } activity - the current activity.
     * @param { int } pageNumber - the current page number
     * @param { APITask.CallType } callType - defines what the call is for ( see APITask.CallType for specifics )
     */
    public static void warehouseBinsGetAll(Activity activity, int pageNumber, APITask.CallType callType)
    {
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();

        // A missing warehouse and a non-positive id are checked separately so each logs its own
        // message. Both return before the retry data is set.
        if (warehouse == null)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // The checks above come first, so an invalid warehouse is never recorded for retry.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, int.class, APITask.CallType.class},
                        new Object[]{activity, pageNumber, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap();
        properties.put("PageNumber", pageNumber);
        properties.put("WarehouseID", warehouse.getId());

        Map<String, Object> options = new HashMap();
        options.put("CallType", callType);

        WebService call = new WarehouseBins_GetAll(activity, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(activity, call);
    }

    /**
     * Requests a page of the bins of the current user's warehouse.
     * @param { Activity } activity - the current activity.
     * @param { int } pageNumber - the current page number
     * @param { APITask.CallType } callType - defines what the call is for ( see APITask.CallType for specifics )
     */
    public static void warehouseBinsGetAll(Activity activity, int pageNumber, APITask.CallType callType, Class<?> activityToLaunch)
    {
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();

        if (warehouse == null)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }

        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // The retry data holds only the first three arguments. A replay goes to the overload
        // without activityToLaunch.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, int.class, APITask.CallType.class},
                        new Object[]{activity, pageNumber, callType},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap();
        properties.put("PageNumber", pageNumber);
        properties.put("WarehouseID", warehouse.getId());

        Map<String, Object> options = new HashMap();
        options.put("CallType", callType);
        // A null activityToLaunch is left out of the options rather than stored as null.
        if (activityToLaunch != null)
        {
            options.put("ActivityToLaunch", activityToLaunch);
        }

        WebService call = new WarehouseBins_GetAll(activity, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(activity, call);
    }

    /**
     * Calls {@link #warehouseBin_AddProduct(Activity, String, String, int, String, DateTime, String)}, but with expiryDate and lotNumber set to null.
     * @param { Context } context - the current activity context.
     * @param { String } productIdOrUpc - the product id or upc to be added to the bin.
     * @param { String } binName - the name of the WarehouseBin we are adding the product to.
     * @param { int } qty - the quantity being added.
     * @param { String } comments - optional reason sent with the call.
     */
    public static void warehouseBin_AddProduct(Context context, String productIdOrUpc, String binName, int qty, String comments)
    {
        try
        {
            // A Context that is not an Activity fails this cast. The exception is caught and
            // logged below, and no request is sent.
            warehouseBin_AddProduct((Activity) context, productIdOrUpc, binName, qty, comments, null, null);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    public static void warehouseBin_AddProduct(Context context, String productIdOrUpc, String binName, int qty, String comments, DateTime expiryDate, String lotNumber)
    {
        try
        {
            // This is the same cast as in the shorter overload. Expiry date and lot number are
            // passed through unchanged.
            warehouseBin_AddProduct((Activity) context, productIdOrUpc, binName, qty, comments, expiryDate, lotNumber);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(WebServiceCaller.class, e);
        }
    }

    /**
     * Calls {@link WarehouseBinProduct_AddByName} handling any necessary conversion and error checking.
     * @param { Context } context - the current activity context.
     * @param { String } productIdOrUpc - the product id or upc to be added to the bin.
     * @param { String } binName - the name of the WarehouseBin we are adding the product to.
     * @param { int } qty - the quantity being added.
     * @param { String } comments - optional reason sent with the call.
     * @param { DateTime } expiryDate - the expiry date of the item being added to the bin ( can be null if there isn't one )
     * @param { String } lotNumber - the lot number of the item being added to the bin ( only sent along with an expiry date )
     */
    public static void warehouseBin_AddProduct(Activity activity, String productIdOrUpc, String binName, int qty, String comments, DateTime expiryDate, String lotNumber)
    {
        // warehouse
        Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
        // A null warehouse and a non-positive id give different toasts. Both checks stop the call
        // before the retry data is set.
        if (warehouse == null)
        {
            ToastMaker.warehouseNullError(activity);
            Trace.logError(activity, "Error with CurrentUser object. Warehouse = NULL");
            return;
        }
        if (warehouse.getId() <= 0)
        {
            ToastMaker.warehouseIDError(activity);
            Trace.logError(activity, "Error with CurrentUser object. WarehouseID <= 0");
            return;
        }

        // company id
        int companyID = CurrentUser.getInstance().getCompanyID();
        // A company id of zero or less also stops the call, and it is checked after the warehouse.
        if (companyID <= 0)
        {
            ToastMaker.error(activity, "Error. The CurrentUser CompanyID is <= 0 ");
            Trace.logErrorWithMethodName(activity, "Error. The CurrentUser CompanyID is <= 0 ", new Object(){});
            return;
        }

        // The retry data holds only the first four arguments, so a replay is made without
        // comments, expiry date or lot number.
        setRetryWebServiceData
                (
                        activity,
                        new Class[] {Activity.class, String.class, String.class, int.class},
                        new Object[] {activity, productIdOrUpc, binName, qty},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("BinName", binName);
        properties.put("WarehouseID", warehouse.getId());
        properties.put("Qty", qty);
        properties.put("CompanyID", companyID);
        properties.put("ProductIDOrUPC", productIdOrUpc);
        // The lot number is sent only together with an expiry date. With a null expiry date, any
        // lot number given is dropped.
        if( expiryDate != null )
        {
            String expiryDateStringUS = expiryDate.toStringForVB_NET();
            ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceCaller: expiryDate.toStringForVB_NET(): " + expiryDateStringUS);
            // The server receives the date in the toStringForVB_NET format, not the DateTime
            // object.
            properties.put("ExpiryDate", expiryDate.toStringForVB_NET() );
            properties.put("LotNumber", lotNumber);
        }

        // Both null and empty comments leave "reason" out of the request entirely.
        if (comments != null && !comments.isEmpty())
        {
            properties.put("reason", comments);
        }

        Map<String, Object> options = new HashMap();

        WarehouseBinProduct_AddByName call = new WarehouseBinProduct_AddByName(activity, properties, options);

        makeSCServicesCall(activity, call);
    }

    public static void warehouseInventoryTransferRequest_AddNew(Activity activity, String title, int fromWarehouseID, int interimWarehouseID, int toWarehouseID)
    {
        // The product list is null when created through this overload.
        WebServiceCaller.warehouseInventoryTransferRequest_AddNew(activity, title, fromWarehouseID, interimWarehouseID, toWarehouseID, null);
    }

    /**
     * Creates a new {@link WarehouseInventoryTransferRequest} from the specified parameters and
     * commences the call to the server.
     * @param { Activity } activity
     * @param { String } title - the {@link WarehouseInventoryTransferRequest} title.
     * @param { int } fromWarehouseID - the warehouse that we are pulling inventory from.
     * @param { int } interimWarehouseID - the interim warehouse.
     * @param { int } toWarehouseID - the warehouse that we want to ship the inventory to.
     * @param { List<WarehouseInventoryTransferRequestProduct> } productList - an optional list of WarehouseInventoryTransferRequestProducts ( only kept with the retry data )
     */
    public static void warehouseInventoryTransferRequest_AddNew(Activity activity, String title, int fromWarehouseID, int interimWarehouseID, int toWarehouseID, List<WarehouseInventoryTransferRequestProduct> productList)
    {
        // No warehouse or id checks are made here; the ids are sent as given. The product list is
        // kept only in the retry data and is not sent.
        setRetryWebServiceData
                (
                        activity,
                        new Class[]{Activity.class, String.class, int.class, int.class, int.class, List.class},
                        new Object[]{activity, title, fromWarehouseID, interimWarehouseID, toWarehouseID, productList},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("Title", title);
        properties.put("FromWarehouseID", fromWarehouseID);
        properties.put("InterimWarehouseID", interimWarehouseID);
        properties.put("ToWarehouseID", toWarehouseID);

        Map<String, Object> options = new HashMap<>();

        WarehouseInventoryTransferRequest_AddNew call = new WarehouseInventoryTransferRequest_AddNew(activity, properties, options);

        makeSCServicesCall(activity, call);
    }

    public static void warehouseLotCreate(Context context, int purchaseID, String lotNumber, DateTime expiryDate)
    {
        // The call type defaults to Initial.
        warehouseLotCreate(context, purchaseID, lotNumber, expiryDate, APITask.CallType.Initial);
    }

    /**
     * Makes the call to the server to create a new WarehouseLot.
     * @param { Context } context - the current context.
     * @param { int } purchaseID - the PurchaseOrderID ( POID ).
     * @param { String } lotNumber - the new WarehouseLot's new lot number string.
     * @param { DateTime } expiryDate - the new WarehouseLot's new expiry date.
     */
    public static void warehouseLotCreate(Context context, int purchaseID, String lotNumber, DateTime expiryDate, APITask.CallType callType)
    {
        ValidatedWarehouse warehouse = validateCurrentUserWarehouse();
        if (!warehouse.isValid)
            return;

        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, int.class, String.class, DateTime.class, APITask.CallType.class},
                        new Object[]{context, purchaseID, lotNumber, expiryDate, callType},
                        new Object(){}
                );

        ConsoleLogger.infoConsole(WebServiceCaller.class, "webservicecaller > warehouseLotCreate");

        Map<String, Object> properties = new HashMap();
        properties.put("WarehouseID", warehouse.getWarehouseID());
        properties.put("PurchaseID", purchaseID);
        properties.put("LotNumber", lotNumber);
        // expiryDate must not be null here; it is formatted for the request without a check.
        properties.put("ExpiryDate", expiryDate.toStringForVB_NET());

        String expiryDateStringUS = expiryDate.toStringForVB_NET();
        ConsoleLogger.infoConsole(WebServiceCaller.class, "" +
                "properties.put(\"ExpiryDate\", expiryDate.toStringForVB_NET()): " + expiryDateStringUS);

        Map<String, Object> options = new HashMap();
        // The DateTime object itself also travels in the options, next to the formatted string in
        // the properties.
        options.put("ExpiryDate", expiryDate);

        WarehouseLot_Create call = new WarehouseLot_Create(context, properties, options);
        // Lot calls go through the PO services call, not the SC services call the bin and transfer
        // calls use.
        makePOServicesCall(context, call);
    }

    /**
     * Makes the call to delete a WarehouseLot object.
     * @param { Context } context - the current activity.
     * @param { long } lotID - the id of the WarehouseLot being deleted.
     */
    public static void warehouseLotDelete(Context context, long lotID)
    {
        // No warehouse check is made; only the lot id is sent.
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, long.class},
                        new Object[]{context, lotID},
                        new Object(){}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("LotID", lotID);

        Map<String, Object> options = new HashMap<>();

        WarehouseLot_Delete call = new WarehouseLot_Delete(context, properties, options);
        makePOServicesCall(context, call);
    }

    public static void warehouseLotGetAllForPO(Context context, int purchaseID)
    {
        // The call type defaults to Initial.
        WebServiceCaller.warehouseLotGetAllForPO(context, purchaseID, APITask.CallType.Initial);
    }

    /**
     * Requests the list of WarehouseLot's corresponding to the same PurchaseID.
     * @param { Context } context - the current activity.
     * @param { int } purchaseID - the POID.
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseLotGetAllForPO(Context context, int purchaseID, APITask.CallType callType)
    {
        // No warehouse check is made; the purchase id alone selects the lots.
        setRetryWebServiceData(context, new Class[]{Context.class, int.class, APITask.CallType.class}, new Object[]{context, purchaseID, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();
        properties.put("PurchaseID", purchaseID);

        Map<String, Object> options = new HashMap<>();

        WarehouseLot_GetAllForPO call = new WarehouseLot_GetAllForPO(context, properties, options);
        call.setCallType(callType);

        makePOServicesCall(context, call);
    }

    /**
     * Makes the call to update the qty of any given {@link WarehouseInventoryTransferRequestProduct} within a {@link WarehouseInventoryTransferRequest}.
     * @param { Context } context - the current activity context.
     * @param { int } wtrProductID - the {@link WarehouseInventoryTransferRequestProduct} id.
     * @param { int } qty - the new {@link WarehouseInventoryTransferRequestProduct} qty.
     */
    public static void warehouseInventoryTransferRequestUpdateProductQty(Context context, int wtrProductID, int qty)
    {
        // Only the product id and the new qty are sent; the transfer request itself is not named.
        setRetryWebServiceData(context, new Class[] {Activity.class, int.class, int.class}, new Object[] {context, wtrProductID, qty}, new Object(){});

        Map<String, Object> properties = new HashMap<>();
        properties.put("TransferRequestProductID", wtrProductID);
        properties.put("NewQtyRequired", qty);

        Map<String, Object> options = new HashMap<>();

        WarehouseInventoryTransferRequest_UpdateProductQty call = new WarehouseInventoryTransferRequest_UpdateProductQty(context, properties, options);

        makeSCServicesCall(context, call);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(context, transferRequestID, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        // An empty product identifier is passed here.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(context, transferRequestID, pageNumber, "", trackBackStack, callType);
    }

    /**
     * Downloads the {@link WarehouseInventoryTransferRequest} represented by the specified
     * {@link WarehouseInventoryTransferRequest} id.
     * @param { Context } context - the current activity.
     * @param { int } transferRequestID - a {@link WarehouseInventoryTransferRequest} id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { String } productIdentifier - the Product specific identifier ( Sku, Upc, AmazonFnsku, etc )
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail(Context context, int transferRequestID, int pageNumber, String productIdentifier, boolean trackBackStack, APITask.CallType callType)
    {
        // The retry data leaves out productIdentifier, so a replay goes to the overload that sends
        // an empty one.
        setRetryWebServiceData(context, new Class[] {Context.class, int.class, int.class, boolean.class, APITask.CallType.class}, new Object[] {context, transferRequestID, pageNumber, trackBackStack, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();

        properties.put("TransferRequestID", transferRequestID);
        properties.put("PageNumber", pageNumber);
        properties.put("ProductIdentifier", productIdentifier);
        // The warehouse id is read without the validation used by the bin calls, so a missing
        // warehouse id is sent as given.
        properties.put("WarehouseID", CurrentUser.getInstance().getWarehouseID());

        // Each unset filter falls back to ALL, and the enum name is what the server receives.
        String inventoryFilter = (WITRFilters.inventoryFilter != null ? WITRFilters.inventoryFilter: InventoryFilter.ALL).name();
        String pickedFilter = (WITRFilters.pickedFilter != null ? WITRFilters.pickedFilter: PickedFilter.ALL).name();
        String receivedFilter = (WITRFilters.receivedFilter != null ? WITRFilters.receivedFilter: ReceivedFilter.ALL).name();
        // With no region chosen, -1 is sent, the same value the bin movement call always uses.
        int warehouseRegionID = (WITRFilters.warehouseRegion != null ? WITRFilters.warehouseRegion.getLocationRegionID() : -1);

        properties.put("InventoryFilter", inventoryFilter);
        properties.put("PickedFilter", pickedFilter);
        properties.put("ReceivedFilter", receivedFilter);
        properties.put("WarehouseRegion", warehouseRegionID );

        Map<String, Object> options = new HashMap<>();
        // The back stack flag is a client option only; it is not sent to the server.
        options.put("trackBackStack", trackBackStack);

        WebService call = new WarehouseInventoryTransferRequestDetail(context, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetail_forFBARemoval(Context context, int transferRequestID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        WebServiceCaller.warehouseInventoryTransferRequestDetail_forFBARemoval(context, transferRequestID, 1, trackBackStack, APITask.CallType.Initial);
    }

    public static void warehouseInventoryTransferRequestDetail_forFBARemoval(Context context, int transferRequestID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(context, new Class[] {Context.class, int.class, int.class, int.class, boolean.class, APITask.CallType.class}, new Object[] {context, transferRequestID, pageNumber, trackBackStack, callType}, new Object(){});

        Map<String, Object> properties = new HashMap<>();

        properties.put("TransferRequestID", transferRequestID);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name in place of its default.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ForFBARemoval2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetail_byFBAShipmentID(Context context, String fbaShipmentID, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        warehouseInventoryTransferRequestDetail_byFBAShipmentID(context, fbaShipmentID, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the transfer request detail for the specified FBA shipment id.
     * @param { Context } context - the current activity.
     * @param { String } fbaShipmentID - the shipment id.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetail_byFBAShipmentID(Context context, String fbaShipmentID, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(
                context,
                new Class[] {Context.class, String.class, int.class, boolean.class, APITask.CallType.class},
                new Object[] {context, fbaShipmentID, pageNumber, trackBackStack, callType},
                new Object(){}
        );

        Map<String, Object> properties = new HashMap<>();

        properties.put("FBAShipmentID", fbaShipmentID);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name, keyed by shipment id instead of
        // transfer id.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ByFBAShipmentID_2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestDetailByFBATracking(Context context, String fbaTracking, boolean trackBackStack)
    {
        // The first page is requested with call type Initial.
        warehouseInventoryTransferRequestDetailByFBATracking(context, fbaTracking, 1, trackBackStack, APITask.CallType.Initial);
    }

    /**
     * Downloads the transfer request detail for the specified FBA tracking number.
     * @param { Context } context - the current activity.
     * @param { String } fbaTracking - the fba tracking number.
     * @param { int } pageNumber - the current WarehouseInventoryTransferRequestDetail list page number
     * @param { boolean } trackBackStack - indicates whether we should track the page's backstack
     * @param { APITask.CallType } callType - specifies what kind of call this is.
     */
    public static void warehouseInventoryTransferRequestDetailByFBATracking(Context context, String fbaTracking, int pageNumber, boolean trackBackStack, APITask.CallType callType)
    {
        setRetryWebServiceData(
                context,
                new Class[] {Context.class, String.class, int.class, boolean.class, APITask.CallType.class},
                new Object[] {context, fbaTracking, pageNumber, trackBackStack, callType},
                new Object(){}
        );

        Map<String, Object> properties = new HashMap<>();

        properties.put("TrackingNumber", fbaTracking);
        properties.put("PageNumber", pageNumber);

        Map<String, Object> options = new HashMap<>();
        options.put("trackBackStack", trackBackStack);

        // The same call class is reused, with this service name, keyed by tracking number.
        String serviceName = "WarehouseInventoryTransferRequestDetail_ByFBATracking_2";
        WebService call = new WarehouseInventoryTransferRequestDetail(context, serviceName, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    public static void warehouseInventoryTransferRequestGetList(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType, boolean excludeFullyReceivedTransfers)
    {
        // The call type defaults to Initial. Note the call type comes before the exclude flag in
        // the full overload.
        warehouseInventoryTransferRequestGetList(context, pageNumber, sku, statusType, APITask.CallType.Initial, excludeFullyReceivedTransfers);
    }

    public static void warehouseInventoryTransferRequestGetList(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType, APITask.CallType callType, boolean excludeFullyReceivedTransfers)
    {
        setRetryWebServiceData
                (
                        context,
                        new Class[]{Context.class, int.class, String.class, InventoryTransferRequestStatusType.class, APITask.CallType.class, Boolean.class},
                        new Object[]{context, pageNumber, sku, statusType, callType, excludeFullyReceivedTransfers},
                        new Object() {}
                );

        Map<String, Object> properties = new HashMap<>();
        properties.put("PageNumber", pageNumber);
        properties.put("ProductIDorUPC", sku);
        // statusType must not be null; its enum name is sent as the status.
        properties.put("Status", statusType.name() );
        // The warehouse id is sent without validation.
        properties.put("WarehouseID", CurrentUser.getInstance().getWarehouseID() );
        properties.put("ExcludeFullyReceivedTransfers", excludeFullyReceivedTransfers);

        Map<String, Object> options = new HashMap<>();

        WebService call = new WarehouseInventoryTransferRequestList_New(context, properties, options);
        call.setCallType(callType);

        makeSCServicesCall(context, call);
    }

    /**
     * Calls {@link #warehouseInventoryTransferRequestGetList_ForFBARemoval(Context, int, String, InventoryTransferRequestStatusType, APITask.CallType)}
     * with the supplied parameters and {@link APITask.CallType#Initial}.
     * @param { Context } context
     * @param { int } pageNumber
     * @param { String } sku
     * @param { InventoryTransferRequestStatusType } statusType
     */
    public static void warehouseInventoryTransferRequestGetList_ForFBARemoval(Context context, int pageNumber, String sku, InventoryTransferRequestStatusType statusType)
    {
        // The call type defaults to Initial.
        warehouseInventoryTransferRequestGetList_ForFBARemoval(context, pageNumber, sku, statusType, APITask.CallType.Initial);
    }

	
	
	
	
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
				} else if (methodName.equalsIgnoreCase("testLogin") || methodName.equalsIgnoreCase("getRolesForCurrentUser")) {
					// Both carry the password third, from whichever screen calls them.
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

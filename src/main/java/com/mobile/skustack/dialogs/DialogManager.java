/*
 * Turns an integer dialog ID into the matching dialog view, shows it, and keeps a reference to the
 * last view it built. It also offers static helpers that build plain AlertDialogs from a keyed map
 * or from lists of choices. A caller normally uses getInstance().show(context, id, extras): the
 * switch in show picks and constructs the view, logs which one opened, shows it and turns off
 * autofocus on its action buttons. getDialog and isDialogShowing later read the view that show
 * stored. The map-driven showMessage helpers read keys such as "title", "msg", "icon", "pos",
 * "neg" and "neu" in any letter case. They remove each entry that has a non-null key from the
 * caller's map as they read it.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One shared instance holds the dialog state and is reached through getInstance, while the message
 * and list helpers are static and keep no state between calls. The only instance state is the
 * dialog view most recently built by show.
 */
public class DialogManager {

    /**
     * Each constant is the key that show switches on, so every value must stay unique. A new ID
     * needs both a constant and a matching case in show, or it falls into the default branch and
     * only an error is logged. The values are not contiguous: 34 and 44 are not used.
     */
    public static final int DIALOG_BIN_SEARCH = 0;
    public static final int DIALOG_PRODUCT_SEARCH = 1;
    public static final int DIALOG_SELECT_WAREHOUSE = 2;
    public static final int DIALOG_ADJUST_QTY = 3;
    public static final int DIALOG_BIN_TRANSFER = 4;
    public static final int DIALOG_PICKLIST_SEARCH  = 5;
    public static final int DIALOG_PICK_PRODUCT  = 6;
    public static final int DIALOG_SELECT_REPLACEMENT  = 7;
    public static final int DIALOG_PICKLIST_FILTERS  = 8;
    public static final int DIALOG_PICKLIST_CONFIRM_ORDERS = 9;
    public static final int DIALOG_RECEIVE_PO_SEARCH = 10;
    public static final int DIALOG_RECEIVE_PRODUCT = 11;
    public static final int DIALOG_KIT_ASSEMBLY = 12;
    public static final int DIALOG_ACTIVE_KIT_ASSEMBLYS = 13;
    public static final int DIALOG_KIT_ASSEMBLY_PUT_AWAY = 14;
    public static final int DIALOG_FBA_PICKLIST_SEARCH = 15;
    public static final int DIALOG_FLAG_PRODUCT = 16;
    public static final int DIALOG_SEARCH_FLAGS = 17;
    public static final int DIALOG_ADD_PRODUCT_TO_BIN = 18;
    public static final int DIALOG_DEBUG_WINDOW = 19;
    public static final int DIALOG_BIN_CREATE = 20;
    public static final int DIALOG_PRODUCT_CREATE = 21;
    public static final int DIALOG_SEARCH_BIN_MOVEMENTS = 22;
    public static final int DIALOG_W2W_CREATE = 23;
    public static final int DIALOG_W2W_SEARCH = 24;
    public static final int DIALOG_W2W_ADD = 25;
    public static final int DIALOG_COLOR_PICKER = 26;
    public static final int DIALOG_BASIC_RESPONSE = 27;
    public static final int SEARCH_OR_PRINT_PRODUCT_ORDERS = 28;
    public static final int DIALOG_PICKLIST_PRINT_ORDERS = 29;
    public static final int DIALOG_PO_EDIT_PRODUCT_INFO_DIMENS = 30;
    public static final int DIALOG_RECEIVE_RMA_SEARCH = 31;
    public static final int DIALOG_SECURITY_PIN = 32;
    public static final int DIALOG_PRODUCT_W_BIN_FIELD = 33;
    public static final int DIALOG_KIT_ASSEMBLY_HOW_MANY = 35;
    public static final int DIALOG_CREATE_FLAG_SUB_TYPE = 36;
    public static final int DIALOG_PUTAWAY_CREATE = 37;
    public static final int DIALOG_PUTAWAY_SEARCH = 38;
    public static final int DIALOG_PUTAWAY_PRODUCT = 39;
    public static final int DIALOG_PRODUCT_ACTION_SUCCESS_DIALOG = 40;
    public static final int DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES = 41;
    public static final int DIALOG_FBA_PICKLIST_FILTERS = 42;
    public static final int DIALOG_SHIP_VERIFY_ADVANCED = 43;
    public static final int DIALOG_BIN_SPACE = 45;
    public static final int DIALOG_RESTOCK_LIST_SEARCH = 46;
    public static final int DIALOG_RESTOCK_LIST_GENERATE = 47;
    public static final int DIALOG_SELECT_PICKLIST = 48;
    public static final int DIALOG_SET_PRODUCT_INFO = 49;
    public static final int DIALOG_SERIALS_LIST = 50;
    public static final int DIALOG_SIMPLE_EDIT_TEXT = 51;
    public static final int DIALOG_ONE_WAY_TRANSFER_CREATE = 52;
    public static final int DIALOG_ONE_WAY_TRANSFER_SEARCH = 53;
    public static final int DIALOG_PRINT_PRODUCT_BARCODES = 54;
    public static final int DIALOG_QTY_INPUT = 55;
    public static final int DIALOG_ORDER_RETURN_UNTESTED = 56;
    public static final int DIALOG_RMA_NOTES = 57;
    public static final int DIALOG_SIMPLE_SPINNER = 58;
    public static final int DIALOG_FBA_CREATE_BOX = 59;
    public static final int DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE = 60;
    public static final int DIALOG_FBA_BOX_DIMENS = 61;
    public static final int DIALOG_ADD_KIT_COMPONENT = 62;
    public static final int DIAlOG_EDIT_KIT_COMPONENT_QTY = 63;
    public static final int DIALOG_VIEW_REPLACEMENTS = 64;
    public static final int DIALOG_POTENTIAL_KIT_ASSEMBLIES = 65;
    public static final int DIALOG_SEARCH_BOXCONTENT = 66;
    public static final int DIALOG_SEARCH_FBA_REMOVAL = 67;
    public static final int DIALOG_FBA_PRINT_BOX_LABEL = 68;
    public static final int DIALOG_PUTAWAY_BULK_REMAINING = 69;
    public static final int DIALOG_PICKLIST_CONFIRM_ORDERS_ADVANCED = 70;
    public static final int DIALOG_SERIAL_SEARCH = 71;
    public static final int DIALOG_CYCLE_COUNT_BIN_SEARCH = 72;
    public static final int DIALOG_RECEIVE_CONTAINER_SEARCH = 73;
    public static final int DIALOG_PO_CONTAINER_LIST = 74;
    public static final int DIALOG_CYCLE_COUNT_BIN_SERIAL_SCAN = 75;
    public static final int DIALOG_WORK_ORDER_KIT_ASSEMBLY_SEARCH = 76;
    public static final int DIALOG_ADD_MANUAL_SERIAL = 77;
    public static final int DIALOG_FBA_BOX_CONTENT_ITEM_UPDATE_EXPIRATION = 78;
    public static final int DIALOG_MANAGE_SERIAL_FILTER = 79;
    public static final int DIALOG_KIT_ASSEMBLY_SEARCH = 80;
    public static final int DIALOG_PO_NOTES = 81;
    public static final int DIALOG_ORDER_SEARCH = 82;
    public static final int DIALOG_MORE_ORDER_DETAILS = 83;
    public static final int DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS = 84;
    public static final int DIALOG_QTY_INPUT_GLOBAL = 85;
    public static final int DIALOG_KIT_ASSEMBLY_DISASSEMBLE = 86;
    public static final int DIALOG_PRINT_KIT_PARENT_SERIALS = 87;
    public static final int DIALOG_SCAN_AND_SHIP_SEARCH = 88;
    public static final int DIALOG_PRODUCT_ITF14_ADD = 89;
    public static final int DIALOG_PO_ITEM_UPDATE_EXPIRATION = 90;
    public static final int DIALOG_PO_CREATE_LOT = 91;
    public static final int DIALOG_SAVE_PICKLIST_FILTER_PRESET = 92;
    public static final int DIALOG_LOGIN_WITH_2DBARCODE = 93;
    public static final int DIALOG_PACK_AND_SHIP_SEARCH = 94;
    public static final int DIALOG_WAREHOUSE_BIN_SET_DIMENS = 95;
    public static final int DIALOG_Lot_Expiry = 96;
    public static final int DIALOG_Create_Ticket = 97;
    public static final int DIALOG_GET_CLIENT_INFO = 98;
    public static final int DIALOG_RECEIVE_FILTERS = 99;
    public static final int DIALOG_VENDOR_CENTRAL_PICKLIST_SEARCH = 100;
    public static final int DIALOG_SCAN_SKUBLOX_BARCODE = 101;
    public static final int DIALOG_SELECT_WALL = 102;
    public static final int DIALOG_CONFIRM_SKUBLOX_SORT = 103;
    public static final int DIALOG_PICK_LIST_BATCH_ORDER_RESULTS = 104;
    public static final int DIALOG_SELECT_TRANSFER_TO_BIN = 105;
    public static final int DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS = 106;
    public static final int DIALOG_KIT_LOTS_SEARCH = 107;
    public static final int DIALOG_GENERIC_LIST = 108;
    public static final int DIALOG_WFS_PICKLIST_SEARCH = 109;
    public static final int DIALOG_WFS_PICKLIST_CONFRIM_PACKAGES = 110;
    public static final int DIALOG_WFS_PICKLIST_FILTERS = 111;
    public static final int DIALOG_CHANGE_LANGUAGE = 112;
    public static final int DIALOG_SCAN_ORDER_TRACKING_NUMBER = 113;
    public static final int DIALOG_SCAN_CONTAINER_QR_CODE = 114;
    public static final int DIALOG_REPRINT_SKUBLOX_ORDER_BARCODE = 115;
    public static final int DIALOG_REPRINT_FBA_BOX_LABELS = 116;
    public static final int DIALOG_WITR_PICKLIST_FILTERS = 117;
    public static final int DIALOG_CREDITMEMO_PICKING_FILTERS = 118;
    public static final int DIALOG_SET_CUSTOM_COLUMN_VALUE = 119;
    public static final int DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY = 120;
    public static final int DIALOG_PRINT_ITFBARCODES_HOW_MANY = 121;
    public static final int DIALOG_DUPLICATE_FBA_BOX = 122;
    public static final int DIALOG_ENTER_PICKLIST = 123;
    public static final int DIALOG_CYCLE_BIN_COUNT_REPORT_FILTERS = 124;
    public static final int DIALOG_SEARCH_SHIPPING_CONTAINERS = 125;
    public static final int DIALOG_SEARCH_LOGS = 126;
    public static final int DIALOG_CHANGE_KIT_DEPENDENCY = 127;
    public static final int DIALOG_SELECT_REQUEST_PRODUCT = 128;
    public static final int DIALOG_ADD_SHIPPING_CONTAINER = 129;
    public static final int DIALOG_SELECT_TO_PRODUCT_FROM_LIST = 130;
    public static final int DIALOG_SWAP_SLOTS = 131;
    public static final int DIALOG_WFS_BOX_CONTENT_ITEM_UPDATE_EXPIRATION = 132;
    public static final int DIALOG_WORK_ORDER_CREATE = 133;
    public static final int DIALOG_ADD_PRODUCT_WORK_ORDER = 134;
    public static final int DIALOG_MARK_SHIP_VERIFY_CONTAINER_PICKED_UP = 135;
    public static final int DIALOG_CHOOSE_SHIP_VERIFY = 136;
    public static final int DIALOG_WO_PICKLIST_FILTERS = 137;
    public static final int DIALOG_SELECT_TICKET = 138;
    public static final int DIALOG_RESTOCKLIST_FILTERS = 139;
    public static final int DIALOG_BUILD_PALLET = 140;
    public static final int DIALOG_SEARCH_PALLET = 141;
    public static final int DIALOG_GENERATE_PALLET = 142;
    public static final int DIALOG_FBA_PICKLIST_SELECT_PALLET_PACKAGES = 143;
    public static final int DIALOG_ADD_REPAIR_INSTRUCTION = 144;
    public static final int DIALOG_WORK_ORDER_BULK_PICK = 145;
    public static final int DIALOG_ADD_PALLET_ITEM = 146;
    public static final int DIALOG_PUTAWAYLIST_FILTERS = 147;
    public static final int DIALOG_EMPLOYEE_LIST_FOR_NOTES = 148;
    public static final int DIALOG_WAREHOUSE_EVENT_SCAN_QR_CODE = 149;
    public static final int DIALOG_SEARCH_WAREHOUSE_EVENTS = 150;
    public static final int DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE = 151;
    public static final int DIALOG_AWD_ORDER_SEARCH = 152;
    public static final int DIALOG_AWD_ORDER_FILTERS = 153;



    /**
     * Stays null until the first getInstance call. isNull reports whether that call has happened
     * yet.
     */
    private static DialogManager instance = null;
    /**
     * The view built by the most recent successful pass through the switch in show. An unknown ID
     * sets it back to null. The package-types early return leaves it unchanged, and so does a
     * constructor that throws, because the assignment never happens.
     */
    private DialogView dialog;



    /**
     * Lazy creation with a plain null check and no synchronization. When every caller is on the
     * same thread, each call returns the same object.
     */
    public static DialogManager getInstance(){
        if(instance == null){
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Passes a new empty HashMap so that views whose constructors take extras never receive null
     * here.
     */
    public void show(Context context, int dialogID){
        show(context, dialogID, new HashMap<>());
    }

    /**
     * Each call builds a new view and overwrites the stored one. It does not dismiss or check a
     * view that is already open, so two calls in a row can leave two dialogs on screen while only
     * the second is remembered. Any exception from a constructor or from showing the view is
     * caught below and logged, and the caller receives no signal of the failure.
     */
    public void show(Context context, int dialogID, Map<String, Object> extras){
        try{
            // Each case passes the context and, for most views, the extras map. Some views, such
            // as the warehouse selector and the filter dialogs, take only the context, so any
            // extras supplied for those IDs are ignored.
            switch(dialogID){
                case DialogManager.DIALOG_BIN_SEARCH: dialog = new BinSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PRODUCT_SEARCH: dialog = new ProductSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_SELECT_WAREHOUSE: dialog = new SelectWarehouseDialogView(context); break;
                case DialogManager.DIALOG_ADJUST_QTY: dialog = new AdjustQtyDialogView(context, extras); break;
                case DialogManager.DIALOG_BIN_TRANSFER: dialog = new BinTransferDialogView(context, extras); break;
                case DialogManager.DIALOG_PICKLIST_SEARCH: dialog = new PickListSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PICK_PRODUCT: dialog = new PickProductDialog(context, extras); break;
                case DialogManager.DIALOG_SELECT_REPLACEMENT: dialog = new SelectReplacementDialogView(context, extras); break;
                case DialogManager.DIALOG_PICKLIST_FILTERS: dialog = new PickListFiltersDialogView(context); break;
                case DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS: dialog = new PickListOrderConfirmDialogView(context, extras); break;
                case DialogManager.DIALOG_RECEIVE_PO_SEARCH: dialog = new ReceivePOSearchDialog(context, extras); break;
                case DialogManager.DIALOG_RECEIVE_PRODUCT: dialog = new ReceiveProductDialog(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY: dialog = new KitAssemblyStartDialog(context, extras); break;
                case DialogManager.DIALOG_ACTIVE_KIT_ASSEMBLYS: dialog = new SelectActiveAssemblyDialogView(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_PUT_AWAY: dialog = new KitAssemblyPutAwayDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_PICKLIST_SEARCH: dialog = new FBAPickListSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_FLAG_PRODUCT: dialog = new FlagProductDialogView(context, extras); break;
                case DialogManager.DIALOG_SEARCH_FLAGS: dialog = new SearchProductFlagsDialog(context); break;
                case DialogManager.DIALOG_ADD_PRODUCT_TO_BIN: dialog = new AddProductToBinDialog(context, extras); break;
                case DialogManager.DIALOG_BIN_CREATE: dialog = new BinCreateDialogView(context); break;
                case DialogManager.DIALOG_PRODUCT_CREATE: dialog = new CreateSimpleProductDialogView(context, extras); break;
                case DialogManager.DIALOG_SEARCH_BIN_MOVEMENTS: dialog = new WarehouseBinMovementSearchDialog(context, extras); break;
                case DialogManager.DIALOG_W2W_CREATE: dialog = new W2WTransferCreateDialogView(context); break;
                case DialogManager.DIALOG_W2W_SEARCH: dialog = new W2WTransferSearchDialogView(context); break;
                case DialogManager.DIALOG_W2W_ADD: dialog = new W2WTransferAddProductDialogView(context, extras); break;
                case DialogManager.DIALOG_COLOR_PICKER: dialog = new ColorPickerDialogView(context, extras); break;
                case DialogManager.DIALOG_BASIC_RESPONSE: dialog = new BasicResponseDialogView(context, extras); break;
                case DialogManager.SEARCH_OR_PRINT_PRODUCT_ORDERS: dialog = new SearchOrPrintProductOrdersDialogView(context, extras); break;
                case DialogManager.DIALOG_PICKLIST_PRINT_ORDERS: dialog = new PickListProductOrdersPrintDialogView(context, extras); break;
                case DialogManager.DIALOG_PO_EDIT_PRODUCT_INFO_DIMENS: dialog = new ReceivePOEditProductInfoDialog(context, extras); break;
                case DialogManager.DIALOG_RECEIVE_RMA_SEARCH: dialog = new ReceiveRMASearchDialog(context, extras); break;
                case DialogManager.DIALOG_SECURITY_PIN: dialog = new SecurityPinDialogView(context, extras); break;
                case DialogManager.DIALOG_PRODUCT_W_BIN_FIELD: dialog = new ProductWithBinFieldDialogView(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY: dialog = new HowManyToAssembleDialogView(context, extras); break;
                case DialogManager.DIALOG_CREATE_FLAG_SUB_TYPE: dialog = new CreateFlagSubTypeDialogView(context, extras); break;
                case DialogManager.DIALOG_PUTAWAY_CREATE: dialog = new PutAwayListCreate_DialogView(context, extras); break;
                case DialogManager.DIALOG_PUTAWAY_SEARCH: dialog = new PutAwayListSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PUTAWAY_PRODUCT: dialog = new PutAwayProductDialog(context, extras); break;
                case DialogManager.DIALOG_PRODUCT_ACTION_SUCCESS_DIALOG: dialog = new ProductTransferSuccessDialog(context, extras); break;
                case DialogManager.DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES: dialog = new FBAPickListPackageConfirmDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_PICKLIST_FILTERS: dialog = new FBAPickListFiltersDialogView(context); break;
                case DialogManager.DIALOG_SHIP_VERIFY_ADVANCED: dialog = new ShipVerifyAdvancedDialogView(context, extras); break;
                case DialogManager.DIALOG_BIN_SPACE: dialog = new WarehouseBinSpaceDialogView(context, extras); break;
                case DialogManager.DIALOG_RESTOCK_LIST_SEARCH: dialog = new RestockListSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_RESTOCK_LIST_GENERATE: dialog = new RestockListGenerateDialogView(context, extras); break;
                case DialogManager.DIALOG_SELECT_PICKLIST: dialog = new SelectPickListDialogView(context, extras); break;
                case DialogManager.DIALOG_SET_PRODUCT_INFO: dialog = new SetProductInformationDialogView(context, extras); break;
                case DialogManager.DIALOG_SERIALS_LIST: dialog = new SerialsListDialogView(context, extras); break;
                case DialogManager.DIALOG_SIMPLE_EDIT_TEXT: dialog = new SimpleEditTextDialogView(context, extras); break;
                case DialogManager.DIALOG_ONE_WAY_TRANSFER_CREATE: dialog = new OneWayTransferCreateDialogView(context, extras); break;
                case DialogManager.DIALOG_ONE_WAY_TRANSFER_SEARCH: dialog = new OneWayTransferSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PRINT_PRODUCT_BARCODES: dialog = new PrintProductLabelsDialogView(context, extras); break;
                case DialogManager.DIALOG_QTY_INPUT: dialog = new QtyInputDialogView(context, extras); break;
                case DialogManager.DIALOG_ORDER_RETURN_UNTESTED: dialog = new OrderReturnUntestedListDialogView(context, extras); break;
                case DialogManager.DIALOG_RMA_NOTES: dialog = new RMANotesDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_CREATE_BOX: dialog = new FBAInboundShipmentCreateBoxDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_SELECT_PACKAGE_TO_MANAGE: dialog = new FBASelectPackagesToManageDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_BOX_DIMENS:
                    // Package types must be loaded first; the web call takes over from here
                    if(CurrentUser.getInstance().getPackageTypes() == null){
                        // The extras map goes along with the request, and show returns at once.
                        // Nothing is logged or shown from this method, and the stored view keeps
                        // whatever value it had before.
                        WebServiceCaller.getPackageTypes(context, extras);
                        return;
                    }else{
                        // Package types are already cached on the current user, so the box
                        // dimensions view can be built straight away.
                        dialog = new FBABoxDimensionsDialogView(context, extras);
                    }
                    break;
                case DIAlOG_EDIT_KIT_COMPONENT_QTY: dialog = new EditKitComponentQtyDialog(context, extras); break;
                case DialogManager.DIALOG_ADD_KIT_COMPONENT: dialog = new AddKitComponentDialogView(context, extras); break;
                case DialogManager.DIALOG_VIEW_REPLACEMENTS: dialog = new ViewReplacementsDialog(context, extras); break;
                case DialogManager.DIALOG_POTENTIAL_KIT_ASSEMBLIES: dialog = new PotentialKitAssembliesDialogView(context, extras); break;
                case DialogManager.DIALOG_SEARCH_BOXCONTENT: dialog = new FBABoxContentSearchDialogVIew(context, extras); break;
                case DialogManager.DIALOG_SEARCH_FBA_REMOVAL: dialog = new FBARemovalSearchDialogView(context); break;
                case DialogManager.DIALOG_FBA_PRINT_BOX_LABEL: dialog = new FBAPrintBoxLabelDialogView(context, extras); break;
                case DialogManager.DIALOG_PUTAWAY_BULK_REMAINING: dialog = new PutAwayListBulkPutAwayDialogView(context, extras); break;
                case DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS_ADVANCED: dialog = new PickListOrderConfirmDialogView_Advanced(context, extras); break;
                case DialogManager.DIALOG_SERIAL_SEARCH: dialog = new SerialSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_CYCLE_COUNT_BIN_SEARCH: dialog = new CycleCountBinSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_RECEIVE_CONTAINER_SEARCH: dialog = new ReceiveContainerSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PO_CONTAINER_LIST: dialog = new POContainerListToReceiveDialogView(context, extras); break;
                case DialogManager.DIALOG_CYCLE_COUNT_BIN_SERIAL_SCAN: dialog = new CycleCountBinSerialScanDialogView(context, extras); break;
                case DialogManager.DIALOG_WORK_ORDER_KIT_ASSEMBLY_SEARCH: dialog = new KitWorkOrderSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_ADD_MANUAL_SERIAL: dialog = new AddManualSerialDialogView(context, extras); break;
                case DialogManager.DIALOG_FBA_BOX_CONTENT_ITEM_UPDATE_EXPIRATION: dialog = new FBADatePickerDialogView(context, extras); break;
                case DialogManager.DIALOG_MANAGE_SERIAL_FILTER: dialog = new ManageSerialsDialogView(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_SEARCH: dialog = new KitAssemblySearchDialog(context, extras); break;
                case DialogManager.DIALOG_PO_NOTES: dialog = new PONotesDialogView(context, extras); break;
                case DialogManager.DIALOG_ORDER_SEARCH: dialog = new OrderSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_MORE_ORDER_DETAILS: dialog = new MoreOrderDetailsDialogView(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS: dialog = new KitAssemblyScanComponentSerialDialog(context, extras); break;
                case DialogManager.DIALOG_QTY_INPUT_GLOBAL: dialog = new QtyInputDialogView_Global(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_DISASSEMBLE: dialog = new KitAssemblyDisassembleDialog(context, extras); break;
                case DialogManager.DIALOG_PRINT_KIT_PARENT_SERIALS: dialog = new PrintKitParentSerialDialogView(context, extras); break;
                case DialogManager.DIALOG_SCAN_AND_SHIP_SEARCH: dialog = new ScanAndShipSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_PRODUCT_ITF14_ADD: dialog = new ProductITF14AddDialogView(context, extras); break;
                case DialogManager.DIALOG_PO_ITEM_UPDATE_EXPIRATION: dialog = new POReceiveDatePickerDialogView(context, extras); break;
                case DialogManager.DIALOG_PO_CREATE_LOT: dialog = new POReceiveCreateWarehouseLotDialogView(context, extras); break;
                case DialogManager.DIALOG_SAVE_PICKLIST_FILTER_PRESET: dialog = new SavePickListFilterPresetDialogView(context, extras); break;
                case DialogManager.DIALOG_LOGIN_WITH_2DBARCODE: dialog = new LoginWith2DBarcodeDialogView(context); break;
                case DialogManager.DIALOG_PACK_AND_SHIP_SEARCH: dialog = new PackAndShipSearchDialogView(context); break;
                case DialogManager.DIALOG_WAREHOUSE_BIN_SET_DIMENS: dialog = new SetWarehouseBinDimensDialogView(context, extras); break;
                case DialogManager.DIALOG_Lot_Expiry: dialog = new LotExpiryDialogView(context, extras); break;
                case DialogManager.DIALOG_Create_Ticket: dialog = new CreateTicketDialog(context, extras); break;
                case DialogManager.DIALOG_GET_CLIENT_INFO: dialog = new GetInfoDialog(context, extras); break;
                case DialogManager.DIALOG_RECEIVE_FILTERS: dialog = new ReceiveFiltersDialogView(context); break;
                case DialogManager.DIALOG_VENDOR_CENTRAL_PICKLIST_SEARCH: dialog = new VendorCentralPicklistSearchDialogView(context); break;
                case DialogManager.DIALOG_SCAN_SKUBLOX_BARCODE: dialog = new SkubloxBarcodeScanDialogView(context); break;
                case DialogManager.DIALOG_SELECT_WALL: dialog = new SelectWallDialogView(context, extras); break;
                case DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT: dialog = new ConfirmSkubloxSortDialogView(context, extras); break;
                case DialogManager.DIALOG_PICK_LIST_BATCH_ORDER_RESULTS: dialog = new PickListOrdeBasedResultDialogView(context, extras); break;
                case DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN: dialog = new SelectTransferToBinDialogView(context, extras); break;
                case DialogManager.DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS: dialog = new KitAssemblySelectComponentLots(context, extras); break;
                case DialogManager.DIALOG_KIT_LOTS_SEARCH: dialog = new KitLotNumbersSearchDialog(context, extras); break;
                case DialogManager.DIALOG_GENERIC_LIST: dialog = new GenericListDialogView(context, extras); break;
                case DialogManager.DIALOG_WFS_PICKLIST_SEARCH: dialog = new WFSPicklistSearchDialogView(context, extras); break;
                case DialogManager.DIALOG_WFS_PICKLIST_CONFRIM_PACKAGES: dialog = new WFSPickListPackageConfirmDialogView(context, extras); break;
                case DialogManager.DIALOG_WFS_PICKLIST_FILTERS: dialog = new WFSPickListFiltersDialogView(context); break;
                case DialogManager.DIALOG_CHANGE_LANGUAGE: dialog = new ChangeLanguageDialogView(context); break;
                case DialogManager.DIALOG_SCAN_ORDER_TRACKING_NUMBER: dialog = new ScanOrderTrackingNumberDialogView(context); break;
                case DialogManager.DIALOG_SCAN_CONTAINER_QR_CODE: dialog = new ScanContainerQRCodeDialogView(context, extras); break;
                case DialogManager.DIALOG_REPRINT_SKUBLOX_ORDER_BARCODE: dialog = new ReprintSkubloxOrderBarcodeDialogView(context, extras); break;
                case DialogManager.DIALOG_REPRINT_FBA_BOX_LABELS: dialog = new ReprintFBABoxLabelsDialogView(context, extras); break;
                case DialogManager.DIALOG_WITR_PICKLIST_FILTERS: dialog = new WITRFiltersDialogView(context); break;
                case DialogManager.DIALOG_CREDITMEMO_PICKING_FILTERS: dialog = new CreditMemoFiltersDialogView(context); break;
                case DialogManager.DIALOG_SET_CUSTOM_COLUMN_VALUE: dialog = new SetCustomColumnValueDialogView(context, extras); break;
                case DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY: dialog = new SelectProductIdentifiersToDisplayDialogView(context, extras); break;
                case DIALOG_PRINT_ITFBARCODES_HOW_MANY: dialog = new HowManyITFBarcodesToPrintDialogView(context, extras); break;
                case DIALOG_DUPLICATE_FBA_BOX: dialog = new DuplicateFBABoxDialogView(context, extras); break;
                case DIALOG_ENTER_PICKLIST: dialog = new EnterPicklistDialogView(context, extras); break;
                case DIALOG_CYCLE_BIN_COUNT_REPORT_FILTERS: dialog = new CycleBinCountReportFiltersDialogView(context); break;
                case DIALOG_SEARCH_SHIPPING_CONTAINERS: dialog = new SearchShippingContainersDialogView(context, extras); break;
                case DIALOG_SEARCH_LOGS: dialog = new SelectLogsDialogView(context, extras); break;
                case DIALOG_SELECT_REQUEST_PRODUCT: dialog = new SelectRequestProductDialogView(context, extras); break;
                case DIALOG_ADD_SHIPPING_CONTAINER: dialog = new AddShippingContainerDialogView(context, extras); break;
                case DIALOG_SELECT_TO_PRODUCT_FROM_LIST: dialog = new SelectToProductFromListDialogView(context, extras); break;
                case DIALOG_SWAP_SLOTS: dialog = new SwapSlotsDialogView(context, extras); break;
                case DIALOG_WFS_BOX_CONTENT_ITEM_UPDATE_EXPIRATION: dialog = new WFSDatePickerDialogView(context, extras); break;
                case DIALOG_WORK_ORDER_CREATE: dialog = new WorkOrderCreateDialogView(context, extras); break;
                case DIALOG_ADD_PRODUCT_WORK_ORDER: dialog = new AddProductToWorkOrderDialogView(context, extras); break;
                case DIALOG_MARK_SHIP_VERIFY_CONTAINER_PICKED_UP: dialog = new MarkContainerPickedUpDialogView(context, extras); break;
                case DIALOG_CHOOSE_SHIP_VERIFY: dialog = new ChooseShipVerifyDialogView(context, extras); break;
                case DIALOG_WO_PICKLIST_FILTERS: dialog = new WOPickListFiltersDialogView(context); break;
                case DIALOG_SELECT_TICKET: dialog = new SelectTicketDialogView(context, extras); break;
                case DIALOG_RESTOCKLIST_FILTERS: dialog = new RestockListFiltersDialogView(context); break;
                case DIALOG_BUILD_PALLET: dialog = new BuildPalletDialogView(context, extras); break;
                case DIALOG_SEARCH_PALLET: dialog = new SearchPalletDialogView(context, extras); break;
                case DIALOG_GENERATE_PALLET: dialog = new GeneratePalletDialogView(context, extras); break;
                case DIALOG_FBA_PICKLIST_SELECT_PALLET_PACKAGES: dialog = new SelectPalletPackageToPickDialogView(context, extras); break;
                case DIALOG_ADD_REPAIR_INSTRUCTION: dialog = new AddRepairInstructionDialogView(context, extras); break;
                case DIALOG_WORK_ORDER_BULK_PICK: dialog = new WorkOrderBulkPickDialogView(context, extras); break;
                case DIALOG_ADD_PALLET_ITEM: dialog = new AddPalletItemDialogView(context, extras); break;
                case DIALOG_PUTAWAYLIST_FILTERS: dialog = new PutAwayListFiltersDialogView(context); break;
                case DIALOG_EMPLOYEE_LIST_FOR_NOTES: dialog = new EmployeeListDialogView(context); break;
                case DIALOG_WAREHOUSE_EVENT_SCAN_QR_CODE: dialog = new WarehouseEventScanQrCodeDialogView(context); break;
                case DIALOG_SEARCH_WAREHOUSE_EVENTS: dialog = new WarehouseEventsSearchDialogView(context); break;
                case DIALOG_FBA_SELECT_PACKING_GROUPS_TO_MANAGE: dialog = new FBASelectPackingGroupsToManageDialogView(context, extras); break;
                case DIALOG_AWD_ORDER_SEARCH: dialog = new AWDOrdersSearchDialogView(context, extras); break;
                case DIALOG_AWD_ORDER_FILTERS: dialog = new AWDPickListFiltersDialogView(context); break;
                // An ID that matches no case is reported through both logging paths, and the
                // method returns before any view is shown.
                default:
                    // Cleared so that getDialog and isDialogShowing stop reporting the view from
                    // an earlier call after an invalid ID.
                    dialog = null;
                    String msg = "Error, invalid id. Could not open DialogView for id = " + dialogID;
                    // The empty anonymous object is declared inside show, so through reflection
                    // its class reports show as its enclosing method.
                    Trace.logErrorWithMethodName(context, msg, new Object(){});
                    ConsoleLogger.errorConsole(this.getClass(), msg);
                    return;
            }
            // The stored view is non-null at this point, because every case that reaches here
            // assigns a newly constructed object. For example, ID 0 produces "Opening DialogView
            // for ID 0 (BinSearchDialogView)".
            String msg = "Opening DialogView for ID " + dialogID + " (" + dialog.getClass().getSimpleName() + ")";
            Trace.logInfoWithMethodName(context, msg, new Object(){});
            ConsoleLogger.infoConsole(this.getClass(), msg);
            // The view is shown first, and autofocus on its buttons is then turned off on that
            // same view object.
            dialog.show();
            dialog.disableAutoFocusOnActionButtons();
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

    }


    /**
     * Pairs a button label with a click listener for the "pos", "neg" and "neu" keys of the
     * two-argument showMessage. The three-argument showMessage ignores this type and accepts only
     * String button labels.
     */
    public static class DialogActionButton{
        public String text;
        public DialogClickListener clickListener;

        public DialogActionButton(String text, DialogClickListener clickListener){
            this.text = text;
            this.clickListener = clickListener;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public DialogClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Builds a single-choice list dialog in which each shown label can stand for a different
     * underlying value. Both the value and the label are reported back when an item is picked. The
     * constructors are package-private, so code outside this package reaches it through
     * showListSelectorDialog.
     */
    public static class ListSelectorDialog{
        Context context;
        /**
         * Null or empty means the dialog is shown without a title.
         */
        String title = null;
        /**
         * -1 means no icon, because only values greater than zero are applied when the dialog is
         * built.
         */
        int iconRes = -1;

        /**
         * Rebuilt on every show call, so one selector object can be shown again with different
         * items.
         */
        AlertDialog.Builder adb;

        /**
         * Chains to the full constructor with no title and no icon.
         */
        ListSelectorDialog(Context context){
            this(context, null, -1);
        }

        ListSelectorDialog(Context context, String title){
            this(context, title, -1);
        }

        ListSelectorDialog(Context context, String title, int iconRes){
            this.context = context;
            this.title = title;
            this.iconRes = iconRes;
        }

        /**
         * Returns this so that a call can be chained with setIconRes and show.
         */
        ListSelectorDialog setTitle(String title){
            this.title = title;
            return this;
        }

        ListSelectorDialog setIconRes(int iconRes){
            this.iconRes = iconRes;
            return this;
        }

        /**
         * Uses the same array for both the values and the labels, so each pick reports the same
         * string twice. An empty list produces a dialog that contains only the Cancel button.
         */
        ListSelectorDialog show(List<String> valuesToSelect, ListSelectorInterface listSelectorInterface){
            String[] items = new String[valuesToSelect.size()];
            items = valuesToSelect.toArray(items);
            show(items, items, listSelectorInterface);
            return this;
        }

        /**
         * The two lists are paired by index, so valuesToSelect must be at least as long as
         * displayValues. For example, with 3 labels and 2 values, tapping the third label reads
         * valuesToSelect[2] and throws ArrayIndexOutOfBoundsException inside the click handler.
         */
        ListSelectorDialog show(List<String> valuesToSelect, List<String> displayValues, ListSelectorInterface listSelectorInterface){
            final String[] displayValuesArray = new String[displayValues.size()];
            String[] valuesToSelectArray = new String[valuesToSelect.size()];
            valuesToSelectArray = valuesToSelect.toArray(valuesToSelectArray);
            show(valuesToSelectArray, displayValues.toArray(displayValuesArray), listSelectorInterface);
            return this;
        }

        /**
         * Map keys become the values reported on selection and map values become the visible
         * labels. For example, {"A1" : "Aisle 1"} shows "Aisle 1", and tapping it reports ("A1",
         * "Aisle 1"). The order follows HashMap iteration, not insertion order. A null map value
         * throws NullPointerException on toString before any dialog is built.
         */
        void show(HashMap<String, String> hm, ListSelectorInterface listSelectorInterface){
            String[] keys = new String[hm.size()];
            String[] values = new String[hm.size()];
            int i = 0;
            for(String key : hm.keySet()){
                keys[i] = key.toString();
                values[i] = hm.get(key).toString();
                i++;
            }
            show(keys, values, listSelectorInterface);
        }

        ListSelectorDialog show(String[] valuesToSelect, ListSelectorInterface listSelectorInterface){
            show(valuesToSelect, valuesToSelect, listSelectorInterface);
            return this;
        }

        /**
         * Every other show overload ends here. The dialog cannot be cancelled by the back key or
         * by an outside tap, so the user leaves it by tapping an item or Cancel. Each of those
         * closes the dialog and then calls exactly one method of the interface.
         */
        void show(String[] valuesToSelect, String[] displayValues, ListSelectorInterface listSelectorInterface){
            adb = new AlertDialog.Builder(context);
            adb.setCancelable(false);
            // The which argument is the tapped row index, and it is used to look up both arrays.
            adb.setItems(displayValues, (dialog, which) -> {
                dialog.dismiss();
                listSelectorInterface.selectedItem(valuesToSelect[which], displayValues[which]);
            });
            adb.setNegativeButton(context.getString(R.string.Cancel), (dialog, which) -> {
                dialog.dismiss();
                listSelectorInterface.selectorCanceled();
            });
            if(title != null && !title.isEmpty()){
                adb.setTitle(title);
            }
            // A strict greater-than test skips both the -1 default and 0, so only an actual
            // resource ID sets an icon.
            if(iconRes > 0){
                adb.setIcon(iconRes);
            }
            adb.show();
        }

        /**
         * selectedItem receives the entry from the values array first and the shown label second.
         * selectorCanceled runs only when Cancel is pressed.
         */
        public interface ListSelectorInterface{
            void selectedItem(String which, String value);
            void selectorCanceled();
        }
    }

    public enum MsgDialogType{
        Basic,
        Success,
        Error,
        Warning
    }

    /**
     * Builds the map from the builder and delegates to showMessage. A null builder shows nothing.
     */
    public static void showMessage(Context context, HashMapBuilder<String, Object> hmb){
        if(hmb != null){
            showMessage(context, hmb.build());
        }
    }

    /**
     * "title" and "msg" accept a String or an Integer string-resource ID. "logo" and "icon" accept
     * an Integer drawable-resource ID or a Drawable. "pos", "neg" and "neu" accept a
     * DialogActionButton, or a String that gives a button with no listener. Any other key or value
     * type is silently skipped. Because keys match in any letter case, "Title" and "title" can
     * both be present, and whichever is iterated last wins. The caller's map must support removal
     * through its iterator.
     */
    public static void showMessage(Context context, Map<String, ?> map){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, ?> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null key is skipped with continue, which also skips the removal at the bottom of
            // the loop, so that entry stays in the caller's map.
            if(key == null)continue;
            if(key.equalsIgnoreCase("title")){
                if(value != null){
                    if(value instanceof String){
                        String s = (String)value;
                        builder.setTitle(s);
                    }else if(value instanceof Integer){
                        Integer i = (Integer)value;
                        // An Integer cannot match the CharSequence overload, so it unboxes into
                        // setTitle(int) and is treated as a string resource ID.
                        builder.setTitle(i);
                    }
                }
            }else if(key.equalsIgnoreCase("msg")){
                if(value != null){
                    if(value instanceof String){
                        String s = (String)value;
                        builder.setMessage(s);
                    }else if(value instanceof Integer){
                        Integer i = (Integer)value;
                        builder.setMessage(i);
                    }
                }
            }else if(key.equalsIgnoreCase("logo") || key.equalsIgnoreCase("icon")){
                if(value != null){
                    if(value instanceof Integer){
                        Integer i = (Integer)value;
                        builder.setIcon(i);
                    }else if(value instanceof Drawable){
                        Drawable d = (Drawable)value;
                        builder.setIcon(d);
                    }
                }
            }else if(key.equalsIgnoreCase("pos")){
                if(value != null){
                    if(value instanceof DialogActionButton){
                        DialogActionButton dialogActionButton = (DialogActionButton)value;
                        // The label and listener come from the action button. A null listener
                        // still gives a button that closes the dialog.
                        builder.setPositiveButton(dialogActionButton.getText(), dialogActionButton.getClickListener());
                    }else if(value instanceof String){
                        builder.setPositiveButton((String)value, null);
                    }
                }
            }else if(key.equalsIgnoreCase("neg")){
                if(value != null){
                    if(value instanceof DialogActionButton){
                        DialogActionButton dialogActionButton = (DialogActionButton)value;
                        builder.setNegativeButton(dialogActionButton.getText(), dialogActionButton.getClickListener());
                    }else if(value instanceof String){
                        builder.setNegativeButton((String)value, null);
                    }
                }
            }else if(key.equalsIgnoreCase("neu")){
                if(value != null){
                    if(value instanceof DialogActionButton){
                        DialogActionButton dialogActionButton = (DialogActionButton)value;
                        builder.setNeutralButton(dialogActionButton.getText(), dialogActionButton.getClickListener());
                    }else if(value instanceof String){
                        builder.setNeutralButton((String)value, null);
                    }
                }
            }

            // Every entry that is read, whether used or ignored, is removed, so the caller's map
            // is empty afterwards apart from any null-key entry. A map reused for a second dialog
            // must be filled again.
            iterator.remove();
        }
        // The shown AlertDialog is not returned, so the caller cannot dismiss or inspect it.
        builder.show();
    }

    /**
     * The same as the four-argument form with no dismiss listener.
     */
    public static AlertDialog showMessage(Context context, Map<String, ?> map, DialogClickListener dialogClickListener){
        return showMessage(context, map, dialogClickListener, null);
    }

    /**
     * All buttons share the one listener. The listener can tell them apart by the which argument
     * that AlertDialog passes for the positive, negative and neutral buttons. Here "pos", "neg"
     * and "neu" accept only a String, so a DialogActionButton value is ignored. Two more keys are
     * recognized for icons tinted with the app's primary color. Entries are removed from the map
     * as they are read, and the AlertDialog that is shown is returned.
     */
    public static AlertDialog showMessage(Context context, Map<String, ?> map, DialogClickListener dialogClickListener, DialogInterface.OnDismissListener dismissListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, ?> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if(key == null)continue;
            if(key.equalsIgnoreCase("title")){
                if(value != null){
                    if(value instanceof String){
                        String s = (String)value;
                        builder.setTitle(s);
                    }else if(value instanceof Integer){
                        Integer i = (Integer)value;
                        builder.setTitle(i);
                    }
                }
            }else if(key.equalsIgnoreCase("msg")){
                if(value != null){
                    if(value instanceof String){
                        String s = (String)value;
                        builder.setMessage(s);
                    }else if(value instanceof Integer){
                        Integer i = (Integer)value;
                        builder.setMessage(i);
                    }
                }
            }else if(key.equalsIgnoreCase("logo") || key.equalsIgnoreCase("icon")){
                if(value != null){
                    if(value instanceof Integer){
                        Integer i = (Integer)value;
                        builder.setIcon(i);
                    }else if(value instanceof Drawable){
                        Drawable d = (Drawable)value;
                        builder.setIcon(d);
                    }
                }
            }else if(key.equalsIgnoreCase("logoTintedPrimary") || key.equalsIgnoreCase("iconTintedPrimary")){
                if(value != null){
                    if(value instanceof Integer){
                        Integer i = (Integer)value;
                        int primaryColor = context.getResources().getColor(R.color.colorPrimary);
                        Drawable d = Skustack.getTintedDrawableFromResourcesCompat(context, i, primaryColor);
                        builder.setIcon(d);
                    }else if(value instanceof Drawable){
                        Drawable d = (Drawable)value;
                        int primaryColor = context.getResources().getColor(R.color.colorPrimary);
                        // The helper's return value replaces d, so the icon that is set is
                        // whatever tintDrawable hands back.
                        d = Skustack.tintDrawable(context, d, primaryColor);
                        builder.setIcon(d);
                    }
                }
            }else if(key.equalsIgnoreCase("pos")){
                if(value != null){
                    if(value instanceof String){
                        builder.setPositiveButton((String)value, dialogClickListener);
                    }
                }
            }else if(key.equalsIgnoreCase("neg")){
                if(value != null){
                    if(value instanceof String){
                        builder.setNegativeButton((String)value, dialogClickListener);
                    }
                }
            }else if(key.equalsIgnoreCase("neu")){
                if(value != null){
                    if(value instanceof String){
                        builder.setNeutralButton((String)value, dialogClickListener);
                    }
                }
            }

            // Same removal rule as in the other variant: every entry with a non-null key is taken
            // out of the caller's map.
            iterator.remove();
        }
        // Set only when one is supplied, which is why the three-argument overload can pass null.
        if(dismissListener != null){
            builder.setOnDismissListener(dismissListener);
        }
        return builder.show();
    }

    /**
     * The map keys are the codes passed as the first argument of selectedItem, and the map values
     * are the labels shown to the user. The order follows HashMap iteration.
     */
    public static void showListSelectorDialog(Context context, String title, HashMap<String, String> valueCodePairs, ListSelectorDialog.ListSelectorInterface listSelectorInterface){
        ListSelectorDialog listSelectorDialog = new ListSelectorDialog(context, title);
        listSelectorDialog.show(valueCodePairs, listSelectorInterface);
    }

    /**
     * One listener handles both buttons, so it has to check which button was pressed. The title
     * and message are taken as given, and the AlertDialog that is shown is returned.
     */
    public static AlertDialog showMessage(Context context, String title, String msg, String posBtnText, String negBtnText, DialogClickListener clickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(posBtnText, clickListener);
        builder.setNegativeButton(negBtnText, clickListener);
        return builder.show();
    }

    /**
     * Returns null before any show call and after an invalid ID. It can also return a view that
     * has already been dismissed.
     */
    public DialogView getDialog(){
        return dialog;
    }

    /**
     * True until getInstance has run for the first time. Callers can check this without creating
     * the instance as a side effect.
     */
    public static boolean isNull(){
        return (instance == null);
    }

    /**
     * Reports false when no view is stored, when the view has no underlying Dialog, or when
     * reading its state throws. Otherwise it returns whatever the underlying Dialog reports from
     * isShowing.
     */
    public boolean isDialogShowing(){
        try{
            if(dialog == null)return false;
            if(dialog.getDialog() == null)return false;
            return dialog.getDialog().isShowing();
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

}

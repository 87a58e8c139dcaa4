/*
 * Keeps an in-memory map of app settings loaded from stored preferences, with typed read and write
 * helpers over it. init reads every known preference key through Skustack, using the DEFAULT_
 * constants as fallbacks, and puts each result into the shared static settings map under that same
 * key string. The boolean and integer getters look a key up in that map, re-run init when the key
 * is absent, and return the caller's default on a null key, a missing key or a value of the wrong
 * type. updateSetting posts a new value through Skustack.postPref first and changes the map only
 * when that call reports success. The named accessors each pair one key with its DEFAULT_
 * constant, and two nested enums turn stored ints back into choices.
 */
package com.mobile.skustack;

import com.mobile.skustack.constants.SettingsPrefs;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every caller in the process shares the one settings map. The
 * boolean and integer getters call init themselves when a key is missing, so they can be used
 * before init has run; the string and JSON getters and updateSetting do not, and see an empty map
 * until init has been called.
 */
public class AppSettings implements SettingsPrefs
{
    /**
     * Each DEFAULT_ constant is passed twice: as the fallback for the preference read in init, and
     * again as the fallback in the matching getter. The trailing comment gives the preference key.
     * Changing a value here therefore changes both what a first load stores and what a failed
     * lookup returns, and the two stay in agreement.
     */
    public static final boolean DEFAULT_AUTO_FOCUS_SCAN_TO_ADD_QTY = true; //key_autoFocusScanQtyField
    public static final boolean DEFAULT_IS_REMEMBER_WORK_TASKS = false; //key_rememberWorkTask
    public static final boolean DEFAULT_ADVANCED_LOGGING = false; //advancedLogging
    public static final boolean DEFAULT_ENABLE_SHIP_VERIFY = false; //enableShipVerify
    public static final boolean DEFAULT_FORCE_PRODUCT_SCAN = false; //forceProductScan
    /**
     * Numeric default, read with getAppSettingIntegerPreference and stored as an Integer.
     * getForceScanToEditQtyLimit returns 500 when the key is missing after a re-init or holds a
     * non-Integer.
     */
    public static final int DEFAULT_FORCE_SCAN_TO_EDIT_QTY_LIMIT = 500; //key_forceScanToEditQtyLimit
    public static final boolean DEFAULT_AUTO_CLOSE_SUCCESS_DIALOG = true; //autoCloseSuccessDialog
    public static final boolean DEFAULT_MAKE_ERROR_SOUND = false; //makeErrorSound
    public static final boolean DEFAULT_FORCE_PRODUCT_SCAN_TO_EDIT_PROGRESS_QTY = false; //forceScanToEditQtyFieldInProductProgressQtyDialog
    public static final boolean DEFAULT_AUTO_POPULATE_QTY_FIELD_WHEN_BIN_SELECTED = true; //autoPopulateQtyFieldWhenBinSelected
    public static final boolean DEFAULT_FORCE_BIN_SCAN = false; //forceScanBinField
    public static final boolean DEFAULT_FORCE_BIN_SCAN_DURING_PUTAWAY = false; //forceScanBinFieldDuringPutAway
    /**
     * Derived from the enum rather than written as a literal. ScanToAddQtyField carries the value
     * 1, so this constant is 1, and the stored preference holds that int rather than the enum's
     * name or ordinal.
     */
    public static final int DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG = FocusFieldProgressDialogType.ScanToAddQtyField.getValue(); //focusFieldWhenProgressDialogOpen
    /**
     * Imperial carries the value 0, so this constant is 0. getUnitOfMeasureType maps a stored 0
     * back to Imperial and a stored 1 to Metric.
     */
    public static final int DEFAULT_UNIT_OF_MEASURE = UnitOfMeasureType.Imperial.getValue(); //unitOfMeasure
    /**
     * Read in init under the key PrintQRLabelsWhenPossible, the same key that isPrintQrLabels
     * passes.
     */
    public static final boolean DEFAULT_PRINT_QR_LABELS = false;
    public static final boolean DEFAULT_ADD_SELECTED_PACKAGE_TYPE_WEIGHT_TO_ORDER_PACKAGE_WEIGHT = false; //key_addSelectedPackageTypeWeightToOrderPackageWeight
    public static final boolean DEFAULT_SUGGEST_LOT_NUMBER_PER_PRODUCT = true; //key_SuggestLotNumberPerProduct
    public static final boolean DEFAULT_ALLOW_BIN_SEARCH = true; //allowBinSearch
    public static final boolean DEFAULT_ALLOW_BIN_CREATE = true; //allowBinCreation
    public static final boolean DEFAULT_ALLOW_BIN_TRANSFER = true; //allowTransferInventory
    public static final boolean DEFAULT_ALLOW_BIN_ADJUST = true; //allowAdjustPhysical
    /**
     * Integer default for key_adjustPhysicalLimit. getDefaultAdjustPhysicalLimit returns it when
     * the integer lookup fails for any reason.
     */
    public static final int DEFAULT_ADJUST_PHYSICAL_LIMIT = 500; //key_adjustPhysicalLimit
    public static final boolean DEFAULT_ALLOW_ADD_PRODUCT_TO_BIN = true; //allowAddProduct
    public static final boolean DEFAULT_DISPLAY_NAME_IN_ADJUST_TRANSFER_DIALOG = false; //key_displayNameInAdjustTransferDialog
    public static final boolean DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON = false; //requireAdjustmentReason
    public static final boolean DEFAULT_ALLOW_EDIT_ADJUSTMENT_REASON = true; //allowEditAdjustmentReason
    public static final boolean DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON_SKU_2_SKU = false; //requireAdjustmentReasonSku2SkuTransfer
    public static final boolean DEFAULT_ENABLE_LARGE_ADJUSTMENT_WARNING = false; //enableLargeAdjustmentWarning
    /**
     * Integer threshold that pairs with the boolean enableLargeAdjustmentWarning two lines up. The
     * flag and the threshold live under separate keys, are stored separately, and are read by
     * separate getters.
     */
    public static final int DEFAULT_LARGE_ADJUSTMENT_WARNING = 500; //largeAdjustmentWarning
    public static final boolean DEFAULT_ALLOW_BIN_CYCLE_COUNT_START = true; //allowBinCycleCountStart
    public static final boolean DEFAULT_ALLOW_BIN_CYCLE_COUNT_COMMIT = true; //allowBinCycleCountCommit
    public static final boolean DEFAULT_HIDE_ZERO_QTY_BINS = false; //hideZeroQtyBins
    public static final boolean DEFAULT_PROMPT_TRANSFER_TYPE = false; //promptTransferType
    public static final boolean DEFAULT_BIN_TRANSFER_REQUIRE_SERIAL_SCAN = true; //key_binTransfer_requireComponentSerialScaIfNecessary
    public static final boolean DEFAULT_BIN_CYCLE_COUNT_REQUIRE_SERIAL_SCAN = true; //key_binCycleCount_requireComponentSerialScaIfNecessary
    public static final boolean DEFAULT_OPEN_ADJUSTMENT_WINDOW_FIRST = true; // defaultOpenAdjustmentWindow
    public static final boolean DEFAULT_ENFORCE_RESTOCK_INTO_BIN = false; //EnforceRestockIntoBin
    public static final boolean DEFAULT_ALLOW_OVERPICK_RESTOCKLIST = false; //allowOverpickRestockList
    public static final boolean DEFAULT_RESTRICT_BIN_TRANSFER_BETWEEN_REGIONS = false; //key_restrictBinTransferBetweenRegions
    public static final boolean DEFAULT_ALLOW_PRODUCT_SEARCH = true; //productAllowSearch
    public static final boolean DEFAULT_ALLOW_PRODUCT_CREATE = true; //productAllowCreate
    public static final boolean DEFAULT_PRODUCT_CREATE_SIMPLE_ONLY = true; //productSimpleCreateOnly
    public static final boolean DEFAULT_PRODUCT_ALLOW_MANAGE_SERIALS = false; //allowManageSerials
    public static final boolean DEFAULT_PRODUCT_ALLOW_MANAGE_ALIASES = true; //allowManageAliases
    public static final boolean DEFAULT_PRODUCT_ALLOW_EDIT_INFO = false; // productAllowEditInfo
    public static final boolean DEFAULT_ALLOW_SKU_TO_SKU_TRANSFER = true; //allowSkuToSkuTransfer
    public static final boolean DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER = true; //autoPrintProductLabelsOnSkuTransfer
    /**
     * Int companion to the boolean on the previous line. The two are stored under separate keys,
     * autoPrintProductLabelsOnSkuTransfer and autoPrintProductLabelsOnSkuTransferValue, and
     * neither getter reads the other.
     */
    public static final int DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER_VALUE = 0; //autoPrintProductLabelsOnSkuTransferValue
    public static final boolean DEFAULT_DOWNSIZE_WAREHOUSE_IMAGES = true; //downsizeWarehouseImages
    public static final boolean DEFAULT_ENFORCE_PALLET_QTY = false; //key_EnforcePalletQtyPerPalletItem
    public static final boolean DEFAULT_HIDE_PRODUCT_IMAGES = false; //key_hideProductImages
    public static final boolean DEFAULT_ENTER_EXPIRATION_DATE_ON_FBA_LABELS = false; //key_EnterExpirationDateOnFBALabels
    public static final boolean DEFAULT_REQUIRE_OLDEST_EXPIRY_DATE = false; //key_requireOldestExpiryDate
    /**
     * Boolean parent setting paired with the int on the next line, stored under
     * key_autoPrintPickListOrderConfirmationLabels. init loads both, and each has its own getter.
     */
    public static final boolean DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS_PARENT_SETTING = false; //key_autoPrintPickListOrderConfirmationLabelsParentSetting
    public static final int DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS = 0; //key_autoPrintPickListOrderConfirmationLabels
    public static final boolean DEFAULT_AUTO_PRINT_SKU_LABEL_FOR_EVERY_UNIT_PICKED = false; //key_autoPrintSkuLabelForEveryUnitPicked
    public static final boolean DEFAULT_PICKLIST_AUTO_PRINT_FULL_PICKED = false; //key_autoPrintWhenFullyPicked
    public static final boolean DEFAULT_PICKLIST_AUTO_PRINT_AFRER_EVERY_PICK = false; //key_autoPrintAfterEveryPicked
    public static final boolean DEFAULT_ALLOW_PARTIAL_PICK_PRINT = true;          //key_allowPartialPickedPrint
    public static final boolean DEFAULT_SHOW_ORDER_STATUS_WHEN_PRINTING = true;                  //key_showOrderStatusWhenPrinting
    public static final boolean DEFAULT_PICKLIST_USE_REGION = false;                            //key_pickListUseWarehouseRegion
    public static final boolean DEFAULT_PICKLIST_AUTO_CLOSE = false;                            //key_autoClosePickList
    public static final boolean DEFAULT_PICKLIST_INCLUDE_NON_REGION_SUGESSTIONS = false;        //key_picklistIncludeNonRegionSuggestions
    public static final boolean DEFAULT_PICKLIST_SLIDE_TO_PICK = false;                         //key_slideToPick
    public static final boolean DEFAULT_PICKLIST_FORCE_ID = false;                               //key_forcePicklistID
    public static final boolean DEFAULT_PICKLIST_AUTO_UPDATE = false;                            //key_pickListAutoUpdate
    public static final boolean DEFAULT_AUTO_PICK_WHEN_PRODUCT_FULLY_PICKED = false;              //key_autoPick_WhenProductQtyIsFullyPicked
    public static final boolean DEFAULT_AUTO_RECEIVE_WHEN_PRODUCT_FULLY_RECEIVED = false;        //key_autoReceive_WhenProductQtyIsFullyReceived
    public static final boolean DEFAULT_ADD_INITIAL_SCAN_TO_QTYPICKED = true;                  //key_AddInitialScanToQtyPicked
    public static final boolean DEFAULT_SHOW_NAME_IN_PICK_DIALOG = false;                        //key_displayNameInPickDialog
    public static final boolean DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_PICKING = true;                 //key_RequireSerialScanWhenPicking
    public static final boolean DEFAULT_ALLOW_UNPICK = true;                                      //key_allowUnpick
    public static final boolean DEFAULT_AUTO_PRINT_FBA_BOX_LABEL = false;                         //key_AutoPrintFBALabelWhenPicking
    public static final boolean DEFAULT_AUTO_PRINT_FNSKU_LABEL = false;                          //key_AutoPrintFNSKULabelWhenPicking
    public static final boolean DEFAULT_ENABLE_PICK_AND_SHIP = false;                             //key_enablePickAndShip
    public static final boolean DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_INCLUDE_USER_NAME = true;  //picklistOrderConfirmationLabelIncludeUserName
    public static final boolean DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_KIT_PARENT_SKU = false; //key_printKitParentSKUOnConfirmationLabel
    public static final boolean DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_UPC = false;         //key_UPCOnConfirmationLabel
    public static final boolean DEFAULT_RESTRICT_PICKING_ORDER_NOT_ON_PICKLIST = false;          //key_RestrictPickingAnOrderNotOnAPicklist
    public static final boolean DEFAULT_AUTO_CLOSE_WHEN_PRODUCT_QTY_VERIFIED_FULL = false;             //key_autoClose_WhenProductQtyVerifiedIsFull
    public static final boolean DEFAULT_BYPASS_SERIAL_NUMBER_VALIDATION_WHEN_PICKING = false;                 //key_bypassSerialNumberValidationWhilePicking
    /**
     * Besides kitAssemblyPageEnabled, init passes this constant as the fallback for
     * binUpdateEnabledBox, pickListEnabledBox, witrPageEnabled, sku2skuPageEnabled, fbaPageEnabled
     * and rmaPageEnabled. Changing it changes the first-load value of all seven keys, not only the
     * kit page.
     */
    public static final boolean DEFAULT_KIT_PAGE_ENABLED = true;   //kitAssemblyPageEnabled
    public static final boolean DEFAULT_KIT_ASSEMBLY_FORCE_USER = false;           //kitAssemblyAllowForceUser
    public static final boolean DEFAULT_KIT_ASSEMBLY_ALLOW_ASSEMBLE = true;         //kitAssembly_AllowAssemble
    public static final boolean DEFAULT_KIT_ASSEMBLY_ALLOW_DISASSEMBLE = true;       //kitAssembly_AllowDisassemble
    public static final boolean DEFAULT_KIT_ASSEMBLY_REQUIRE_COMPONENT_SERIAL_SCAN = true;  //requireComponentSerialScaIfNecessary
    public static final boolean DEFAULT_KIT_ASSEMBLY_SCAN_TO_ASSEMBLE = true;  //kitAssembly_scanToAssemble
    public static final boolean DEFAULT_KIT_ASSEMBLY_AUTO_PRINT_KIT_LABELS = true; //kitAssembly_AutoPrintLabels
    public static final boolean DEFAULT_KIT_ASSEMBLY_AUTO_CLOSE = true; //autoCloseKitAssemblyPrepSession
    public static final boolean DEFAULT_WORK_ORDER_ALLOW_UNLOCK = false; //key_allowUnlockWorkOrder
    public static final boolean DEFAULT_GRADE_WHILE_PICKING_IN_GRADING_WORK_ORDERS = true;    //key_gradeWhilePickingInGradingWorkOrders
    public static final boolean DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_GRADING = false;                 //key_requireSerialScanWhenGrading
    /**
     * Fallback for the key putAwayEnabledBox, which is the key that receivingEnabled reads.
     */
    public static final boolean DEFAULT_RECEIVING_ENABLED = true; //putAwayEnabledBox
    public static final boolean DEFAULT_RECEIVING_INCLUDED_ONLY_OPEN_POs = false; //includeOnlyOpenPOs
    public static final boolean DEFAULT_RECEIVING_ONLY_RELEASE_FOR_RECEIVING = false; //OnlyLoadReleaseforReceiving
    public static final boolean DEFAULT_RECEIVING_ALLOW_SEARCH_POs = true; //allowSearchMorePOs
    public static final boolean DEFAULT_RECEIVING_ALLOW_RECEIVE_POs = true; //allowReceivePO
    public static final boolean DEFAULT_RECEIVING_PROMPT_DIMENSIONS = false; //promptSetDimensions
    public static final boolean DEFAULT_RECEIVING_AUTO_ENTER = false; //receivingAutoEnter
    public static final boolean DEFAULT_RECEIVING_ALLOW_MANUAL_SERIAL_INPUT = false; //allowManualSerialInput
    public static final boolean DEFAULT_USE_RECEIVING_BIN = false; //useReceivingBin
    public static final boolean DEFAULT_PREFILL_PREVIOUS_RECEIVED_INTO_BIN = false; //key_prefillPreviousReceivedIntoBin
    public static final boolean DEFAULT_REQUIRE_PO_SERIAL_SCAN = true; //requirePOSerialScanIfNecessary
    /**
     * Boolean parent setting paired with the int on the next line; the two live under separate
     * keys and have separate getters.
     */
    public static final boolean DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO_PARENT_SETTING = false; //key_sendEmailOnLeavePOParentSetting
    public static final int DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO = 0; //key_sendPOReceivedEmailOnLeavePO
    /**
     * Boolean flag paired with the int on the next line, stored under
     * autoPrintLabelsOnReceivePOValue.
     */
    public static final boolean DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO = false; //autoPrintLabelsOnReceivePO
    public static final int DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO_VALUE = 0; //autoPrintLabelsOnReceivePOValue
    public static final boolean DEFAULT_PRINT_EXPIRATION_DATES_ON_AUTO_PRINT_LABELS_PO = false; //key_printExpirationDateOnAutoPrintLabelsPO
    public static final boolean DEFAULT_EXCLUDE_BINS_WITH_NO_EXISTING_QTY_FOR_RECEIVING = false; //excludeBinsWithNoExistingQtyForReceiving
    public static final boolean DEFAULT_SORT_POS_BY_SKU = false; //sortPOsBySKU
    public static final boolean DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_RECEIVE = false;
    public static final boolean DEFAULT_ALLOW_BACKORDER_PICKLIST_PRINTING = false; //AllowBackOrderPicklistPrinting
    public static final boolean DEFAULT_USE_LICENSE_PLATED_BIN = false; //useLicensePlatedBin
    public static final boolean DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_RECEIVE_TO_LIGHT = false; //key_EnforceSingleUnitScanReceiveToLight
    public static final boolean DEFAULT_ENABLE_SHIP_FROM_WAREHOUSE_WARNING = false; //key_ShipFromWarehouseWarning
    public static final boolean DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_PUTAWAY = false; //key_EnforceSingleUnitScanPutAway
    public static final boolean DEFAULT_ENABLE_WARNING_WHEN_OVER_RECEIVING = false; //key_enableWarningWhenOverReceiving
    /**
     * Unlike the other page-enable fallbacks in init, which take DEFAULT_KIT_PAGE_ENABLED and so
     * start true, one-way transfers start disabled.
     */
    public static final boolean DEFAULT_ONE_WAY_TRANSFER_ENABLED = false; //owtPageEnabled
    public static final boolean DEFAULT_AUTO_CLOSE_WHEN_SHIP_VERIFIED = true; //key_autoCloseWhenShipVerified
    public static final boolean DEFAULT_ALLOW_SHIP_VERIFY_ADVANCED = true; //key_allowShipVerifyAdvanced
    public static final boolean DEFAULT_SCAN_AND_SHIP_IS_CACHE_ITEMS = true; //key_ScanAndShipIsCacheItems
    public static final boolean DEFAULT_DISPLAY_IMAGE_NAMES = false; //key_displayImageNames

    /**
     * Maps a setting key to its value: a Boolean for true/false settings or an Integer for numeric ones.
     */
    public static HashMap<String,Object> settings = new HashMap<>();

    /**
     * Reads every known preference through Skustack in one pass, then puts the results into
     * settings under the same key strings. Each put replaces any earlier entry, so a repeat call
     * resets the whole map to what the reads return at that moment. Adding a setting means adding
     * both a read here and a put below with an identical key; a key that is misspelled in either
     * place, or read but never put, stays absent, and its getters return their defaults after
     * re-running init.
     */
    public static void init()
    {
        // Logged on every call, including the calls made from getBooleanSetting and
        // getIntegerSetting on each lookup miss.
        ConsoleLogger.infoConsole(AppSettings.class,"init() called in AppSettings");
        // Boolean keys go through getAppSettingBooleanPreference and numeric ones through
        // getAppSettingIntegerPreference. The method chosen here fixes the boxed type stored in
        // the map, which the getters later cast to, so a key must be read and later fetched with
        // the same type.
        boolean autoFocusScanQtyField = Skustack.getAppSettingBooleanPreference("key_autoFocusScanQtyField",AppSettings.DEFAULT_AUTO_FOCUS_SCAN_TO_ADD_QTY);
        boolean rememberWorkTask = Skustack.getAppSettingBooleanPreference("key_rememberWorkTask",AppSettings.DEFAULT_IS_REMEMBER_WORK_TASKS);
        boolean advancedLogging = Skustack.getAppSettingBooleanPreference("advancedLogging",AppSettings.DEFAULT_ADVANCED_LOGGING);
        boolean enableShipVerify = Skustack.getAppSettingBooleanPreference("enableShipVerify",AppSettings.DEFAULT_ENABLE_SHIP_VERIFY);
        boolean forceProductScan = Skustack.getAppSettingBooleanPreference("forceProductScan",AppSettings.DEFAULT_FORCE_PRODUCT_SCAN);
        // Integer read. The value is stored as an Integer, so only getIntegerSetting can fetch
        // this key without hitting a ClassCastException.
        int forceScanToEditQtyLimit = Skustack.getAppSettingIntegerPreference("key_forceScanToEditQtyLimit",AppSettings.DEFAULT_FORCE_SCAN_TO_EDIT_QTY_LIMIT);
        boolean autoCloseSuccessDialog = Skustack.getAppSettingBooleanPreference("autoCloseSuccessDialog",AppSettings.DEFAULT_AUTO_CLOSE_SUCCESS_DIALOG);
        boolean makeErrorSound = Skustack.getAppSettingBooleanPreference("makeErrorSound",AppSettings.DEFAULT_MAKE_ERROR_SOUND);
        boolean forceScanToEditProductProgressQty = Skustack.getAppSettingBooleanPreference("forceScanToEditQtyFieldInProductProgressQtyDialog",AppSettings.DEFAULT_FORCE_PRODUCT_SCAN_TO_EDIT_PROGRESS_QTY);
        // Stored as the enum's int value. getFocusFieldOnProgressDialogOpen converts it back, 0 to
        // BinField and 1 to ScanToAddQtyField.
        int focusFieldWhenProgressDialogOpen = Skustack.getAppSettingIntegerPreference("focusFieldWhenProgressDialogOpen",DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG);
        boolean autoPopulateQtyFieldWhenBinSelected = Skustack.getAppSettingBooleanPreference("autoPopulateQtyFieldWhenBinSelected",AppSettings.DEFAULT_AUTO_POPULATE_QTY_FIELD_WHEN_BIN_SELECTED);
        boolean forceBinFieldScan = Skustack.getAppSettingBooleanPreference("forceScanBinField",AppSettings.DEFAULT_FORCE_BIN_SCAN);
        boolean forceBinFieldScanDuringPutAway = Skustack.getAppSettingBooleanPreference("forceScanBinFieldDuringPutAway",AppSettings.DEFAULT_FORCE_BIN_SCAN_DURING_PUTAWAY);
        // Stored as the enum's int value; getUnitOfMeasureType converts it back.
        int unitOfMeasure = Skustack.getAppSettingIntegerPreference("unitOfMeasure",DEFAULT_UNIT_OF_MEASURE);
        boolean printQRLabels = Skustack.getAppSettingBooleanPreference("PrintQRLabelsWhenPossible",AppSettings.DEFAULT_PRINT_QR_LABELS);
        boolean addSelectedPackageTypeWeightToOrderPackageWeight = Skustack.getAppSettingBooleanPreference("key_addSelectedPackageTypeWeightToOrderPackageWeight",AppSettings.DEFAULT_ADD_SELECTED_PACKAGE_TYPE_WEIGHT_TO_ORDER_PACKAGE_WEIGHT);
        boolean suggestLotNumberPerProduct = Skustack.getAppSettingBooleanPreference("key_SuggestLotNumberPerProduct",AppSettings.DEFAULT_SUGGEST_LOT_NUMBER_PER_PRODUCT);
        boolean allowBinUpdate = Skustack.getAppSettingBooleanPreference("binUpdateEnabledBox",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean allowBinSearch = Skustack.getAppSettingBooleanPreference("allowBinSearch",AppSettings.DEFAULT_ALLOW_BIN_SEARCH);
        boolean allowBinCreate = Skustack.getAppSettingBooleanPreference("allowBinCreation",AppSettings.DEFAULT_ALLOW_BIN_CREATE);
        boolean allowTransferBinQty = Skustack.getAppSettingBooleanPreference("allowTransferInventory",AppSettings.DEFAULT_ALLOW_BIN_TRANSFER);
        boolean allowAdjustBinQty = Skustack.getAppSettingBooleanPreference("allowAdjustPhysical",AppSettings.DEFAULT_ALLOW_BIN_ADJUST);
        int adjustPhysicalLimit = Skustack.getAppSettingIntegerPreference("key_adjustPhysicalLimit",AppSettings.DEFAULT_ADJUST_PHYSICAL_LIMIT);
        boolean allowAddProductToBin = Skustack.getAppSettingBooleanPreference("allowAddProduct",AppSettings.DEFAULT_ALLOW_ADD_PRODUCT_TO_BIN);
        // Uses a literal fallback rather than a DEFAULT_ constant. The same holds for
        // productEnabled, key_pickListAutoScan, key_pickListUseLiveData and key_autoCloseReceiving
        // below; any getter for such a key has to repeat the literal to agree with the first-load
        // value.
        boolean binAutonScan = Skustack.getAppSettingBooleanPreference("binAutonScan",false);
        boolean displayNameInAdjustTransferDialog = Skustack.getAppSettingBooleanPreference("key_displayNameInAdjustTransferDialog",AppSettings.DEFAULT_DISPLAY_NAME_IN_ADJUST_TRANSFER_DIALOG);
        boolean requireAdjustmentReason = Skustack.getAppSettingBooleanPreference("requireAdjustmentReason",AppSettings.DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON);
        boolean allowEditAdjustmentReason = Skustack.getAppSettingBooleanPreference("allowEditAdjustmentReason",AppSettings.DEFAULT_ALLOW_EDIT_ADJUSTMENT_REASON);
        boolean requireAdjustmentReasonSKU2SKU = Skustack.getAppSettingBooleanPreference("requireAdjustmentReasonSku2SkuTransfer",AppSettings.DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON_SKU_2_SKU);
        boolean enableLargeAdjustmentWarning = Skustack.getAppSettingBooleanPreference("enableLargeAdjustmentWarning",AppSettings.DEFAULT_ENABLE_LARGE_ADJUSTMENT_WARNING);
        int largeAdjustmentWarning = Skustack.getAppSettingIntegerPreference("largeAdjustmentWarning",AppSettings.DEFAULT_LARGE_ADJUSTMENT_WARNING);
        boolean allowBinCycleStart = Skustack.getAppSettingBooleanPreference("allowBinCycleCountStart",AppSettings.DEFAULT_ALLOW_BIN_CYCLE_COUNT_START);
        boolean allowBinCycleCommit = Skustack.getAppSettingBooleanPreference("allowBinCycleCountCommit",AppSettings.DEFAULT_ALLOW_BIN_CYCLE_COUNT_COMMIT);
        boolean hideZeroQtyBins = Skustack.getAppSettingBooleanPreference("hideZeroQtyBins", AppSettings.DEFAULT_HIDE_ZERO_QTY_BINS);
        boolean promptTransferType = Skustack.getAppSettingBooleanPreference("promptTransferType",AppSettings.DEFAULT_PROMPT_TRANSFER_TYPE);
        boolean requireSerialScanBinTransfer = Skustack.getAppSettingBooleanPreference("key_binTransfer_requireComponentSerialScaIfNecessary", AppSettings.DEFAULT_BIN_TRANSFER_REQUIRE_SERIAL_SCAN);
        boolean requireSerialScanBinCycle = Skustack.getAppSettingBooleanPreference("key_binCycleCount_requireComponentSerialScaIfNecessary", AppSettings.DEFAULT_BIN_CYCLE_COUNT_REQUIRE_SERIAL_SCAN);
        boolean openAdjustmentWindowFirst = Skustack.getAppSettingBooleanPreference("defaultOpenAdjustmentWindow",AppSettings.DEFAULT_OPEN_ADJUSTMENT_WINDOW_FIRST);
        boolean enforceRestockIntoBin = Skustack.getAppSettingBooleanPreference("EnforceRestockIntoBin", AppSettings.DEFAULT_ENFORCE_RESTOCK_INTO_BIN);
        boolean allowOverpickRestocklist = Skustack.getAppSettingBooleanPreference("allowOverpickRestockList", AppSettings.DEFAULT_ALLOW_OVERPICK_RESTOCKLIST);
        boolean restrictBinTransferBetweenRegions = Skustack.getAppSettingBooleanPreference("key_restrictBinTransferBetweenRegions", AppSettings.DEFAULT_RESTRICT_BIN_TRANSFER_BETWEEN_REGIONS);
        boolean productEnabled = Skustack.getAppSettingBooleanPreference("productEnabled",true);
        boolean allowProductSearch = Skustack.getAppSettingBooleanPreference("productAllowSearch",AppSettings.DEFAULT_ALLOW_PRODUCT_SEARCH);
        boolean allowProductCreate = Skustack.getAppSettingBooleanPreference("productAllowCreate",AppSettings.DEFAULT_ALLOW_PRODUCT_CREATE);
        boolean productCreateSimpleOnly = Skustack.getAppSettingBooleanPreference("productSimpleCreateOnly",AppSettings.DEFAULT_PRODUCT_CREATE_SIMPLE_ONLY);
        boolean allowManageSerials = Skustack.getAppSettingBooleanPreference("allowManageSerials",AppSettings.DEFAULT_PRODUCT_ALLOW_MANAGE_SERIALS);
        boolean hideManageAliases = Skustack.getAppSettingBooleanPreference("allowManageAliases",AppSettings.DEFAULT_PRODUCT_ALLOW_MANAGE_ALIASES);
        boolean allowProductEditInfo = Skustack.getAppSettingBooleanPreference("productAllowEditInfo",AppSettings.DEFAULT_PRODUCT_ALLOW_EDIT_INFO);
        boolean allowSKU2SKU = Skustack.getAppSettingBooleanPreference("allowSkuToSkuTransfer",AppSettings.DEFAULT_ALLOW_SKU_TO_SKU_TRANSFER);
        boolean autoPrintProductLabelsOnSKU2SKUTransfer = Skustack.getAppSettingBooleanPreference("autoPrintProductLabelsOnSkuTransfer",AppSettings.DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER);
        int autoPrintProductLabelsOnSKU2SKUTransferValue = Skustack.getAppSettingIntegerPreference("autoPrintProductLabelsOnSkuTransferValue",AppSettings.DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER_VALUE);
        boolean downsizeWarehouseImages = Skustack.getAppSettingBooleanPreference("downsizeWarehouseImages",AppSettings.DEFAULT_DOWNSIZE_WAREHOUSE_IMAGES);
        boolean enforcePalletQty = Skustack.getAppSettingBooleanPreference("key_EnforcePalletQtyPerPalletItem",AppSettings.DEFAULT_ENFORCE_PALLET_QTY);
        boolean hideProductImages = Skustack.getAppSettingBooleanPreference("key_hideProductImages",AppSettings.DEFAULT_HIDE_PRODUCT_IMAGES);
        boolean enterExpirationDateOnFBALabels = Skustack.getAppSettingBooleanPreference("key_EnterExpirationDateOnFBALabels",AppSettings.DEFAULT_ENTER_EXPIRATION_DATE_ON_FBA_LABELS);
        boolean requireOldestExpiryDate = Skustack.getAppSettingBooleanPreference("key_requireOldestExpiryDate",AppSettings.DEFAULT_REQUIRE_OLDEST_EXPIRY_DATE);
        boolean pickListEnabled = Skustack.getAppSettingBooleanPreference("pickListEnabledBox",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean autoPrintPicklistConfirmationLabelsParentSetting = Skustack.getAppSettingBooleanPreference("key_autoPrintPickListOrderConfirmationLabelsParentSetting",AppSettings.DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS_PARENT_SETTING);
        int autoPrintPicklistConfirmationLabels = Skustack.getAppSettingIntegerPreference("key_autoPrintPickListOrderConfirmationLabels",AppSettings.DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS);
        boolean autoPrintWhenFullyPicked = Skustack.getAppSettingBooleanPreference("key_autoPrintWhenFullyPicked",AppSettings.DEFAULT_PICKLIST_AUTO_PRINT_FULL_PICKED);
        boolean autoPrintAfterEveryPicked = Skustack.getAppSettingBooleanPreference("key_autoPrintAfterEveryPicked",AppSettings.DEFAULT_PICKLIST_AUTO_PRINT_AFRER_EVERY_PICK);
        boolean autoPrintSkuLabelForEveryUnitPicked = Skustack.getAppSettingBooleanPreference("key_autoPrintSkuLabelForEveryUnitPicked",AppSettings.DEFAULT_AUTO_PRINT_SKU_LABEL_FOR_EVERY_UNIT_PICKED);
        boolean allowPartialPickedPrint = Skustack.getAppSettingBooleanPreference("key_allowPartialPickedPrint",AppSettings.DEFAULT_ALLOW_PARTIAL_PICK_PRINT);
        boolean showOrderStatusWhenPrinting = Skustack.getAppSettingBooleanPreference("key_showOrderStatusWhenPrinting",AppSettings.DEFAULT_SHOW_ORDER_STATUS_WHEN_PRINTING);
        boolean pickListUseWarehousRegion = Skustack.getAppSettingBooleanPreference("key_pickListUseWarehouseRegion",AppSettings.DEFAULT_PICKLIST_USE_REGION);
        boolean pickListAutoScan = Skustack.getAppSettingBooleanPreference("key_pickListAutoScan",false);
        boolean pickListUseLiveData = Skustack.getAppSettingBooleanPreference("key_pickListUseLiveData",false);
        boolean autoClosePickList = Skustack.getAppSettingBooleanPreference("key_autoClosePickList",AppSettings.DEFAULT_PICKLIST_AUTO_CLOSE);
        boolean includeNonRegionSuggestions = Skustack.getAppSettingBooleanPreference("key_picklistIncludeNonRegionSuggestions",AppSettings.DEFAULT_PICKLIST_INCLUDE_NON_REGION_SUGESSTIONS);
        boolean forceID = Skustack.getAppSettingBooleanPreference("key_forcePicklistID",AppSettings.DEFAULT_PICKLIST_FORCE_ID);
        boolean slideToPick = Skustack.getAppSettingBooleanPreference("key_slideToPick",AppSettings.DEFAULT_PICKLIST_SLIDE_TO_PICK);
        boolean autoPickWhenProductFullyPicked = Skustack.getAppSettingBooleanPreference("key_autoPick_WhenProductQtyIsFullyPicked",AppSettings.DEFAULT_AUTO_PICK_WHEN_PRODUCT_FULLY_PICKED);
        boolean addInitialScanToQtyPicked = Skustack.getAppSettingBooleanPreference("key_AddInitialScanToQtyPicked",AppSettings.DEFAULT_ADD_INITIAL_SCAN_TO_QTYPICKED);
        boolean showNameInPickDialog = Skustack.getAppSettingBooleanPreference("key_displayNameInPickDialog",AppSettings.DEFAULT_SHOW_NAME_IN_PICK_DIALOG);
        boolean requireSerialScanWhenPicking = Skustack.getAppSettingBooleanPreference("key_RequireSerialScanWhenPicking",AppSettings.DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_PICKING);
        boolean allowUnpick = Skustack.getAppSettingBooleanPreference("key_allowUnpick",AppSettings.DEFAULT_ALLOW_UNPICK);
        boolean autoPrintFBABoxLabel = Skustack.getAppSettingBooleanPreference("key_AutoPrintFBALabelWhenPicking",AppSettings.DEFAULT_AUTO_PRINT_FBA_BOX_LABEL);
        boolean autoPrintFNSKULabel = Skustack.getAppSettingBooleanPreference("key_AutoPrintFNSKULabelWhenPicking",AppSettings.DEFAULT_AUTO_PRINT_FNSKU_LABEL);
        boolean enablePickAndShip = Skustack.getAppSettingBooleanPreference("key_enablePickAndShip",AppSettings.DEFAULT_ENABLE_PICK_AND_SHIP);
        boolean allowAutoUpdatePickList = Skustack.getAppSettingBooleanPreference("key_pickListAutoUpdate",AppSettings.DEFAULT_PICKLIST_AUTO_UPDATE);
        boolean includeUserNameOnPicklistConfirmationLabel = Skustack.getAppSettingBooleanPreference("picklistOrderConfirmationLabelIncludeUserName",DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_INCLUDE_USER_NAME);
        boolean printKitParentSKUOnPicklistConfirmationLabel = Skustack.getAppSettingBooleanPreference("key_printKitParentSKUOnConfirmationLabel",AppSettings.DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_KIT_PARENT_SKU);
        boolean printUpcOnPicklistConfirmationLabel = Skustack.getAppSettingBooleanPreference("key_UPCOnConfirmationLabel",AppSettings.DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_UPC);
        boolean restrictPickingOrderNotOnPicklist = Skustack.getAppSettingBooleanPreference("key_RestrictPickingAnOrderNotOnAPicklist",AppSettings.DEFAULT_RESTRICT_PICKING_ORDER_NOT_ON_PICKLIST);
        boolean bypassSerialNumberValidationWhilePicking = Skustack.getAppSettingBooleanPreference("key_bypassSerialNumberValidationWhilePicking",DEFAULT_BYPASS_SERIAL_NUMBER_VALIDATION_WHEN_PICKING);
        boolean kitAssemblyEnabled = Skustack.getAppSettingBooleanPreference("kitAssemblyPageEnabled",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean enableForceUser = Skustack.getAppSettingBooleanPreference("kitAssemblyAllowForceUser",AppSettings.DEFAULT_KIT_ASSEMBLY_FORCE_USER);
        boolean kitAssemblyAllowAssemble = Skustack.getAppSettingBooleanPreference("kitAssembly_AllowAssemble",AppSettings.DEFAULT_KIT_ASSEMBLY_ALLOW_ASSEMBLE);
        boolean kitAssemblyAllowDisassemble = Skustack.getAppSettingBooleanPreference("kitAssembly_AllowDisassemble",AppSettings.DEFAULT_KIT_ASSEMBLY_ALLOW_DISASSEMBLE);
        boolean requireComponentSerialScanKitAssemblyIfNecessary = Skustack.getAppSettingBooleanPreference("requireComponentSerialScaIfNecessary",AppSettings.DEFAULT_KIT_ASSEMBLY_REQUIRE_COMPONENT_SERIAL_SCAN);
        boolean scanToAssemble = Skustack.getAppSettingBooleanPreference("kitAssembly_scanToAssemble",AppSettings.DEFAULT_KIT_ASSEMBLY_SCAN_TO_ASSEMBLE);
        boolean kitAssemblyAutoPrintLabels = Skustack.getAppSettingBooleanPreference("kitAssembly_AutoPrintLabels",AppSettings.DEFAULT_KIT_ASSEMBLY_AUTO_PRINT_KIT_LABELS);
        boolean autoCloseKitAssemblyPrepSession = Skustack.getAppSettingBooleanPreference("autoCloseKitAssemblyPrepSession",AppSettings.DEFAULT_KIT_ASSEMBLY_AUTO_CLOSE);
        boolean allowUnlockWorkOrder = Skustack.getAppSettingBooleanPreference("key_allowUnlockWorkOrder",AppSettings.DEFAULT_WORK_ORDER_ALLOW_UNLOCK);
        boolean putAwayEnabled = Skustack.getAppSettingBooleanPreference("putAwayEnabledBox",AppSettings.DEFAULT_RECEIVING_ENABLED);
        boolean includeOnlyOpenPOs = Skustack.getAppSettingBooleanPreference("includeOnlyOpenPOs",AppSettings.DEFAULT_RECEIVING_INCLUDED_ONLY_OPEN_POs);
        boolean onlyReleaseforReceiving = Skustack.getAppSettingBooleanPreference("OnlyLoadReleaseforReceiving",AppSettings.DEFAULT_RECEIVING_ONLY_RELEASE_FOR_RECEIVING);
        boolean allowSearchMorePOs = Skustack.getAppSettingBooleanPreference("allowSearchMorePOs",AppSettings.DEFAULT_RECEIVING_ALLOW_SEARCH_POs);
        boolean allowReceivePO = Skustack.getAppSettingBooleanPreference("allowReceivePO",AppSettings.DEFAULT_RECEIVING_ALLOW_RECEIVE_POs);
        boolean promptSetDimensions = Skustack.getAppSettingBooleanPreference("promptSetDimensions",AppSettings.DEFAULT_RECEIVING_PROMPT_DIMENSIONS);
        boolean receivingAutoEnter = Skustack.getAppSettingBooleanPreference("receivingAutoEnter",AppSettings.DEFAULT_RECEIVING_AUTO_ENTER);
        boolean allowManualSerialInput = Skustack.getAppSettingBooleanPreference("allowManualSerialInput",AppSettings.DEFAULT_RECEIVING_ALLOW_MANUAL_SERIAL_INPUT);
        boolean useReceivingBin = Skustack.getAppSettingBooleanPreference("useReceivingBin",AppSettings.DEFAULT_USE_RECEIVING_BIN);
        boolean prefillPreviousReceivedIntoBin = Skustack.getAppSettingBooleanPreference("key_prefillPreviousReceivedIntoBin",AppSettings.DEFAULT_PREFILL_PREVIOUS_RECEIVED_INTO_BIN);
        boolean autoReceiveWhenProductFullyReceived = Skustack.getAppSettingBooleanPreference("key_autoReceive_WhenProductQtyIsFullyReceived",AppSettings.DEFAULT_AUTO_RECEIVE_WHEN_PRODUCT_FULLY_RECEIVED);
        // This literal false matches the literal passed by isAutoCloseReceiving. The two paths
        // agree only as long as both literals are kept equal, since no shared constant ties them
        // together.
        boolean autoCloseReceiving = Skustack.getAppSettingBooleanPreference("key_autoCloseReceiving",false);
        boolean requirePOSerialScanIfNecessary = Skustack.getAppSettingBooleanPreference("requirePOSerialScanIfNecessary",AppSettings.DEFAULT_REQUIRE_PO_SERIAL_SCAN);
        boolean sendEmalOnLeavePoParentSetting = Skustack.getAppSettingBooleanPreference("key_sendEmailOnLeavePOParentSetting",AppSettings.DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO_PARENT_SETTING);
        int sendEmailOnLeavePoValue = Skustack.getAppSettingIntegerPreference("key_sendPOReceivedEmailOnLeavePO",AppSettings.DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO);
        boolean autoPrintLabelsOnReceivePO = Skustack.getAppSettingBooleanPreference("autoPrintLabelsOnReceivePO",AppSettings.DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO);
        int autoPrintLabelsOnReceivePOQueryValue = Skustack.getAppSettingIntegerPreference("autoPrintLabelsOnReceivePOValue",AppSettings.DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO_VALUE);
        boolean printExpirationDatesOnAutoPrintLabelsPO = Skustack.getAppSettingBooleanPreference("key_printExpirationDateOnAutoPrintLabelsPO",AppSettings.DEFAULT_PRINT_EXPIRATION_DATES_ON_AUTO_PRINT_LABELS_PO);
        boolean excludeBinsWithNoExistingQtyForReceiving = Skustack.getAppSettingBooleanPreference("excludeBinsWithNoExistingQtyForReceiving",AppSettings.DEFAULT_EXCLUDE_BINS_WITH_NO_EXISTING_QTY_FOR_RECEIVING);
        boolean sortPOsBySKU = Skustack.getAppSettingBooleanPreference("sortPOsBySKU",AppSettings.DEFAULT_SORT_POS_BY_SKU);
        boolean allowBackOrderPicklistPrinting = Skustack.getAppSettingBooleanPreference("AllowBackOrderPicklistPrinting",AppSettings.DEFAULT_ALLOW_BACKORDER_PICKLIST_PRINTING);
        boolean useLicensePlatedBin = Skustack.getAppSettingBooleanPreference("useLicensePlatedBin",AppSettings.DEFAULT_USE_LICENSE_PLATED_BIN);
        boolean enforceSingleUnitScanningReceivingToLight = Skustack.getAppSettingBooleanPreference("key_EnforceSingleUnitScanReceiveToLight",AppSettings.DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_RECEIVE_TO_LIGHT);
        boolean enableShipFromWarehouseWarning = Skustack.getAppSettingBooleanPreference("key_ShipFromWarehouseWarning",AppSettings.DEFAULT_ENABLE_SHIP_FROM_WAREHOUSE_WARNING);
        boolean enforceSingleUnitScanningPutAway = Skustack.getAppSettingBooleanPreference("key_EnforceSingleUnitScanPutAway",AppSettings.DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_PUTAWAY);
        boolean enableWarningWhenOverReceiving = Skustack.getAppSettingBooleanPreference("key_enableWarningWhenOverReceiving",AppSettings.DEFAULT_ENABLE_WARNING_WHEN_OVER_RECEIVING);
        boolean witrPageEnabled = Skustack.getAppSettingBooleanPreference("witrPageEnabled",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean sku2skuTransfers = Skustack.getAppSettingBooleanPreference("sku2skuPageEnabled",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean fbaPageEnabled = Skustack.getAppSettingBooleanPreference("fbaPageEnabled",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean rmaPageEnabled = Skustack.getAppSettingBooleanPreference("rmaPageEnabled",AppSettings.DEFAULT_KIT_PAGE_ENABLED);
        boolean oneWayTransfersEnabled = Skustack.getAppSettingBooleanPreference("owtPageEnabled",AppSettings.DEFAULT_ONE_WAY_TRANSFER_ENABLED);
        boolean autoCloseWhenShipVerified = Skustack.getAppSettingBooleanPreference("key_autoCloseWhenShipVerified",AppSettings.DEFAULT_AUTO_CLOSE_WHEN_SHIP_VERIFIED);
        boolean autoCloseWhenProductQtyVerifiedFull = Skustack.getAppSettingBooleanPreference("key_autoClose_WhenProductQtyVerifiedIsFull",AppSettings.DEFAULT_AUTO_CLOSE_WHEN_PRODUCT_QTY_VERIFIED_FULL);
        boolean allowShipVerifyAdvanced = Skustack.getAppSettingBooleanPreference("key_allowShipVerifyAdvanced",AppSettings.DEFAULT_ALLOW_SHIP_VERIFY_ADVANCED);
        boolean scanAndShipIsCacheItems = Skustack.getAppSettingBooleanPreference("key_ScanAndShipIsCacheItems",AppSettings.DEFAULT_SCAN_AND_SHIP_IS_CACHE_ITEMS);
        boolean displayImageNames = Skustack.getAppSettingBooleanPreference("key_displayImageNames",AppSettings.DEFAULT_DISPLAY_IMAGE_NAMES);
        boolean gradeWhilePickingInGradingWorkOrders = Skustack.getAppSettingBooleanPreference("key_gradeWhilePickingInGradingWorkOrders",AppSettings.DEFAULT_GRADE_WHILE_PICKING_IN_GRADING_WORK_ORDERS);
        boolean requireSerialScanWhenGrading = Skustack.getAppSettingBooleanPreference("key_requireSerialScanWhenGrading",AppSettings.DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_GRADING);

        // From here on, each put stores the value read above under its key. Boolean and Integer
        // values arrive autoboxed, which is the type the getters cast back to.
        settings.put("key_autoFocusScanQtyField",autoFocusScanQtyField);
        settings.put("key_rememberWorkTask",rememberWorkTask);
        settings.put("advancedLogging",advancedLogging);
        settings.put("enableShipVerify",enableShipVerify);
        settings.put("forceProductScan",forceProductScan);
        settings.put("key_forceScanToEditQtyLimit",forceScanToEditQtyLimit);
        settings.put("autoCloseSuccessDialog",autoCloseSuccessDialog);
        settings.put("makeErrorSound",makeErrorSound);
        settings.put("forceScanToEditQtyFieldInProductProgressQtyDialog",forceScanToEditProductProgressQty);
        settings.put("focusFieldWhenProgressDialogOpen",focusFieldWhenProgressDialogOpen);
        settings.put("autoPopulateQtyFieldWhenBinSelected",autoPopulateQtyFieldWhenBinSelected);
        settings.put("forceScanBinField",forceBinFieldScan);
        settings.put("forceScanBinFieldDuringPutAway",forceBinFieldScanDuringPutAway);
        settings.put("unitOfMeasure",unitOfMeasure);
        settings.put("PrintQRLabelsWhenPossible",printQRLabels);
        settings.put("key_addSelectedPackageTypeWeightToOrderPackageWeight",addSelectedPackageTypeWeightToOrderPackageWeight);
        settings.put("key_SuggestLotNumberPerProduct",suggestLotNumberPerProduct);
        settings.put("binUpdateEnabledBox",allowBinUpdate);
        settings.put("allowBinSearch",allowBinSearch);
        settings.put("allowBinCreation",allowBinCreate);
        settings.put("allowTransferInventory",allowTransferBinQty);
        settings.put("allowAdjustPhysical",allowAdjustBinQty);
        settings.put("key_adjustPhysicalLimit",adjustPhysicalLimit);
        settings.put("allowAddProduct",allowAddProductToBin);
        settings.put("binAutonScan",binAutonScan);
        // Not read from preferences: init always stores true here. isUpdateQtyViaAdjustment
        // therefore returns true after any init, unless updateSetting has since changed it, and
        // the next init resets it to true again.
        settings.put("BIN_UPDATE_QTY_VIA_ADJUST",true);
        settings.put("key_displayNameInAdjustTransferDialog",displayNameInAdjustTransferDialog);
        settings.put("requireAdjustmentReason",requireAdjustmentReason);
        settings.put("allowEditAdjustmentReason",allowEditAdjustmentReason);
        settings.put("requireAdjustmentReasonSku2SkuTransfer",requireAdjustmentReasonSKU2SKU);
        settings.put("enableLargeAdjustmentWarning",enableLargeAdjustmentWarning);
        settings.put("largeAdjustmentWarning",largeAdjustmentWarning);
        settings.put("allowBinCycleCountStart",allowBinCycleStart);
        settings.put("allowBinCycleCountCommit",allowBinCycleCommit);
        settings.put("hideZeroQtyBins",hideZeroQtyBins);
        settings.put("promptTransferType",promptTransferType);
        settings.put("key_binTransfer_requireComponentSerialScaIfNecessary",requireSerialScanBinTransfer);
        settings.put("key_binCycleCount_requireComponentSerialScaIfNecessary",requireSerialScanBinCycle);
        settings.put("defaultOpenAdjustmentWindow",openAdjustmentWindowFirst);
        settings.put("EnforceRestockIntoBin",enforceRestockIntoBin);
        settings.put("allowOverpickRestockList",allowOverpickRestocklist);
        settings.put("key_restrictBinTransferBetweenRegions",restrictBinTransferBetweenRegions);
        settings.put("productEnabled",productEnabled);
        settings.put("productAllowSearch",allowProductSearch);
        settings.put("productAllowCreate",allowProductCreate);
        settings.put("productSimpleCreateOnly",productCreateSimpleOnly);
        settings.put("allowManageSerials",allowManageSerials);
        settings.put("allowManageAliases",hideManageAliases);
        settings.put("productAllowEditInfo",allowProductEditInfo);
        settings.put("allowSkuToSkuTransfer",allowSKU2SKU);
        settings.put("autoPrintProductLabelsOnSkuTransfer",autoPrintProductLabelsOnSKU2SKUTransfer);
        settings.put("autoPrintProductLabelsOnSkuTransferValue",autoPrintProductLabelsOnSKU2SKUTransferValue);
        settings.put("downsizeWarehouseImages",downsizeWarehouseImages);
        settings.put("key_EnforcePalletQtyPerPalletItem",enforcePalletQty);
        settings.put("key_hideProductImages",hideProductImages);
        settings.put("key_EnterExpirationDateOnFBALabels",enterExpirationDateOnFBALabels);
        settings.put("key_requireOldestExpiryDate",requireOldestExpiryDate);
        settings.put("pickListEnabledBox",pickListEnabled);
        settings.put("key_autoPrintPickListOrderConfirmationLabelsParentSetting",autoPrintPicklistConfirmationLabelsParentSetting);
        // Stored as an Integer next to its Boolean parent key on the line above. Readers need
        // getIntegerSetting for this key and getBooleanSetting for the parent.
        settings.put("key_autoPrintPickListOrderConfirmationLabels",autoPrintPicklistConfirmationLabels);
        settings.put("key_autoPrintWhenFullyPicked",autoPrintWhenFullyPicked);
        settings.put("key_autoPrintAfterEveryPicked",autoPrintAfterEveryPicked);
        settings.put("key_autoPrintSkuLabelForEveryUnitPicked",autoPrintSkuLabelForEveryUnitPicked);
        settings.put("key_allowPartialPickedPrint",allowPartialPickedPrint);
        settings.put("key_showOrderStatusWhenPrinting",showOrderStatusWhenPrinting);
        settings.put("key_pickListUseWarehouseRegion",pickListUseWarehousRegion);
        settings.put("key_pickListAutoScan",pickListAutoScan);
        settings.put("key_pickListUseLiveData",pickListUseLiveData);
        settings.put("key_autoClosePickList",autoClosePickList);
        settings.put("key_picklistIncludeNonRegionSuggestions",includeNonRegionSuggestions);
        settings.put("key_forcePicklistID",forceID);
        settings.put("key_slideToPick",slideToPick);
        settings.put("key_autoPick_WhenProductQtyIsFullyPicked",autoPickWhenProductFullyPicked);
        settings.put("key_AddInitialScanToQtyPicked",addInitialScanToQtyPicked);
        settings.put("key_displayNameInPickDialog",showNameInPickDialog);
        settings.put("key_RequireSerialScanWhenPicking",requireSerialScanWhenPicking);
        settings.put("key_allowUnpick",allowUnpick);
        settings.put("key_enablePickAndShip",enablePickAndShip);
        settings.put("key_AutoPrintFBALabelWhenPicking",autoPrintFBABoxLabel);
        settings.put("key_AutoPrintFNSKULabelWhenPicking",autoPrintFNSKULabel);
        settings.put("key_pickListAutoUpdate",allowAutoUpdatePickList);
        settings.put("picklistOrderConfirmationLabelIncludeUserName",includeUserNameOnPicklistConfirmationLabel);
        settings.put("key_printKitParentSKUOnConfirmationLabel",printKitParentSKUOnPicklistConfirmationLabel);
        settings.put("key_UPCOnConfirmationLabel",printUpcOnPicklistConfirmationLabel);
        settings.put("key_RestrictPickingAnOrderNotOnAPicklist",restrictPickingOrderNotOnPicklist);
        settings.put("key_bypassSerialNumberValidationWhilePicking",bypassSerialNumberValidationWhilePicking);
        settings.put("kitAssemblyPageEnabled",kitAssemblyEnabled);
        settings.put("kitAssemblyAllowForceUser",enableForceUser);
        settings.put("kitAssembly_AllowAssemble",kitAssemblyAllowAssemble);
        settings.put("kitAssembly_AllowDisassemble",kitAssemblyAllowDisassemble);
        settings.put("requireComponentSerialScaIfNecessary",requireComponentSerialScanKitAssemblyIfNecessary);
        settings.put("kitAssembly_scanToAssemble",scanToAssemble);
        settings.put("kitAssembly_AutoPrintLabels",kitAssemblyAutoPrintLabels);
        settings.put("autoCloseKitAssemblyPrepSession",autoCloseKitAssemblyPrepSession);
        settings.put("key_allowUnlockWorkOrder",allowUnlockWorkOrder);
        settings.put("putAwayEnabledBox",putAwayEnabled);
        settings.put("includeOnlyOpenPOs",includeOnlyOpenPOs);
        settings.put("OnlyLoadReleaseforReceiving",onlyReleaseforReceiving);
        settings.put("allowSearchMorePOs",allowSearchMorePOs);
        settings.put("allowReceivePO",allowReceivePO);
        settings.put("promptSetDimensions",promptSetDimensions);
        settings.put("receivingAutoEnter",receivingAutoEnter);
        settings.put("allowManualSerialInput",allowManualSerialInput);
        settings.put("useReceivingBin",useReceivingBin);
        settings.put("key_prefillPreviousReceivedIntoBin",prefillPreviousReceivedIntoBin);
        settings.put("key_autoReceive_WhenProductQtyIsFullyReceived",autoReceiveWhenProductFullyReceived);
        settings.put("key_autoCloseReceiving",autoCloseReceiving);
        settings.put("requirePOSerialScanIfNecessary",requirePOSerialScanIfNecessary);
        settings.put("key_sendEmailOnLeavePOParentSetting",sendEmalOnLeavePoParentSetting);
        // Integer entry beside its Boolean parent on the previous line; fetch it with
        // getIntegerSetting.
        settings.put("key_sendPOReceivedEmailOnLeavePO",sendEmailOnLeavePoValue);
        settings.put("autoPrintLabelsOnReceivePO",autoPrintLabelsOnReceivePO);
        // Integer entry beside its Boolean flag on the previous line.
        settings.put("autoPrintLabelsOnReceivePOValue",autoPrintLabelsOnReceivePOQueryValue);
        settings.put("key_printExpirationDateOnAutoPrintLabelsPO",printExpirationDatesOnAutoPrintLabelsPO);
        settings.put("excludeBinsWithNoExistingQtyForReceiving",excludeBinsWithNoExistingQtyForReceiving);
        settings.put("sortPOsBySKU",sortPOsBySKU);
        settings.put("AllowBackOrderPicklistPrinting",allowBackOrderPicklistPrinting);
        settings.put("useLicensePlatedBin",useLicensePlatedBin);
        settings.put("key_EnforceSingleUnitScanReceiveToLight",enforceSingleUnitScanningReceivingToLight);
        settings.put("key_ShipFromWarehouseWarning",enableShipFromWarehouseWarning);
        settings.put("key_EnforceSingleUnitScanPutAway",enforceSingleUnitScanningPutAway);
        settings.put("key_enableWarningWhenOverReceiving",enableWarningWhenOverReceiving);
        settings.put("witrPageEnabled",witrPageEnabled);
        settings.put("sku2skuPageEnabled",sku2skuTransfers);
        settings.put("fbaPageEnabled",fbaPageEnabled);
        settings.put("rmaPageEnabled",rmaPageEnabled);
        settings.put("owtPageEnabled",oneWayTransfersEnabled);
        settings.put("key_autoCloseWhenShipVerified",autoCloseWhenShipVerified);
        settings.put("key_autoClose_WhenProductQtyVerifiedIsFull",autoCloseWhenProductQtyVerifiedFull);
        settings.put("key_allowShipVerifyAdvanced",allowShipVerifyAdvanced);
        settings.put("key_ScanAndShipIsCacheItems",scanAndShipIsCacheItems);
        settings.put("key_displayImageNames",displayImageNames);
        settings.put("key_gradeWhilePickingInGradingWorkOrders",gradeWhilePickingInGradingWorkOrders);
        // Last entry. After this line every key read above is present, so the lookup-miss path in
        // the getters re-runs init only for keys this method never puts.
        settings.put("key_requireSerialScanWhenGrading",requireSerialScanWhenGrading);
    }
    /**
     * Assumes a default value of an empty string
     */
    public static String getStringSetting(String key)
    {
        return getStringSetting(key,"");
    }
    /**
     * Returns the stored entry cast to String when it is non-null. A missing key and a key mapped
     * to null both log an error and return defaultValue. Unlike the boolean and integer getters,
     * no init is attempted on a miss, so a lookup made before init has run always returns the
     * fallback.
     */
    public static String getStringSetting(String key, String defaultValue)
    {
        if(settings.get(key) != null)
            return (String)settings.get(key);
        else
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getBooleanSetting(String key, boolean defaultValue). [Key] = " + key);

        return defaultValue;
    }
    /**
     * Assumes a default value of false
     */
    public static boolean getBooleanSetting(String key)
    {
        // The false fallback is also what a null, empty, missing or wrong-typed key yields.
        return getBooleanSetting(key,false);
    }
    /**
     * Resolution order: a null or empty key returns defaultValue at once; a present non-null entry
     * is cast to boolean; a present null entry drops to the final return without a log; a missing
     * key re-runs init and retries once. Example: before init has run,
     * getBooleanSetting("forceProductScan", true) finds an empty map, calls init, then returns the
     * Boolean that init stored. An unknown key such as "foo" runs init, is still absent, logs and
     * returns the default.
     */
    public static boolean getBooleanSetting(String key, boolean defaultValue)
    {
        try {
            // Checked first so that containsKey is never reached with a null key and an empty
            // string is never looked up.
            if(key == null){Trace.logErrorAndErrorConsole("Error: AppSettings.getBooleanSetting(key,defaultValue): Could not retrieve boolean setting value. The @param(key) == null"); return defaultValue;}
            if(key.isEmpty()){Trace.logErrorAndErrorConsole("Error: AppSettings.getBooleanSetting(key,defaultValue): Could not retrieve boolean setting value. The @param(key) length == 0"); return defaultValue;}
            if (settings.containsKey(key))
            {
                // A key mapped to null skips this return and ends at the final return of
                // defaultValue, with no error logged.
                if(settings.get(key) != null)
                    return (boolean)settings.get(key);
            }
            else
            {
                //if the boolean doesnt exist, init the AppSettings class in case we never added the pref during our App's lifetime
                AppSettings.init();

                // Each miss re-reads every preference through init, so repeated lookups of a key
                // that init never stores repeat that full reload on every call.
                if(!settings.containsKey(key)){
                    Trace.logErrorAndErrorConsole("Error: AppSettings.getBooleanSetting(key,defaultValue): AppSettings.settings.containsKey(key) == false. " +
                            "This key does not exist in our AppSetting map. Either the key is invalid, or we never initialized this key with a value. [Key] = " + key);
                    return defaultValue;
                }

                // After a successful re-init the entry is normally non-null, since init stores
                // autoboxed values only.
                if(settings.get(key) != null)
                    return (boolean)settings.get(key);

            }
        }
        catch (ClassCastException e)
        {
            // Reached when the entry holds a non-Boolean, for example the Integer stored under
            // key_adjustPhysicalLimit; the method logs and then returns defaultValue.
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getBooleanSetting(String key, boolean defaultValue). The value returned was supposed to be of type boolean but it wasn't, so a ClassCastException has been thrown. [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(NullPointerException e)
        {
            // A NullPointerException thrown by the lookup or by the re-init ends here and also
            // yields defaultValue.
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getBooleanSetting(String key, boolean defaultValue). [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(StackOverflowError e)
        {
            // Only prints the trace; control then falls to the default return below.
            e.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * assumes default defaultValue of 0
     */
    public static int getIntegerSetting(String key)
    {
        // The 0 fallback is also what a null, empty, missing or wrong-typed key yields.
        return getIntegerSetting(key,0);
    }
    /**
     * Same order as getBooleanSetting, with one difference: a present key is cast straight away,
     * so a key mapped to null throws during unboxing and reaches the NullPointerException handler
     * instead of a quiet fall-through. Both routes still return defaultValue. Example:
     * getIntegerSetting("advancedLogging", 7) finds a Boolean, the cast throws ClassCastException,
     * and 7 is returned.
     */
    public static int getIntegerSetting(String key, int defaultValue)
    {
        try
        {
            if(key == null){Trace.logErrorAndErrorConsole("Error: AppSettings.getIntegerSetting(key,defaultValue): Could not retrieve int setting value. The @param(key) == null"); return defaultValue;}
            if(key.isEmpty()){Trace.logErrorAndErrorConsole("Error: AppSettings.getIntegerSetting(key,defaultValue): Could not retrieve int setting value. The @param(key) length == 0"); return defaultValue;}
            // The cast unboxes through Integer, so only an Integer entry succeeds; a Boolean
            // throws ClassCastException and null throws NullPointerException.
            if (settings.containsKey(key)) {
                return (int) settings.get(key);
            }
            else
            {
                // Reloads all preferences, then tries the key once more. A second miss logs and
                // returns defaultValue without another reload.
                AppSettings.init(); //if the int doesnt exist, init the AppSettings class in case we never added the pref during our App's lifetime

                if(settings.containsKey(key))
                    return (int)settings.get(key);

                Trace.logErrorAndErrorConsole("Error: AppSettings.getIntegerSetting(key,defaultValue): AppSettings.settings.containsKey(key) == false. " +
                        "This key does not exist in our AppSetting map. Either the key is invalid, or we never initialized this key with a value. [Key] = " + key);
                return defaultValue;
            }
        }
        catch (ClassCastException e)
        {
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getIntegerSetting(String key, int defaultValue). The value returned was supposed to be of type boolean but it wasn't, so a ClassCastException has been thrown. [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(NullPointerException e)
        {
            // Covers an entry mapped to null as well as a failure inside init; both return
            // defaultValue.
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getIntegerSetting(String key, int defaultValue). [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(StackOverflowError e)
        {
            // Only prints the trace; control falls through to the default return.
            e.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * Expects the entry to hold JSON text as a String and builds a new JSONObject from it on every
     * call, so each caller gets its own object. A null entry parses defaultValue's text instead;
     * if defaultValue is also null, the NullPointerException handler ends up returning that null.
     * Unparsable text raises JSONException, whose handler prints the trace and returns
     * defaultValue. Unlike the boolean and integer getters, a missing key only logs and never runs
     * init.
     */
    public static JSONObject getJSONObjectSetting(String key, JSONObject defaultValue)
    {
        try {
            if(key == null){Trace.logErrorAndErrorConsole("Error: AppSettings.getJSONObjectSetting(key,defaultValue): Could not retrieve JSONObject setting value. The @param(key) == null"); return defaultValue;}
            if(key.isEmpty()){Trace.logErrorAndErrorConsole("Error: AppSettings.getJSONObjectSetting(key,defaultValue): Could not retrieve JSONObject setting value. The @param(key) length == 0"); return defaultValue;}
            if (settings.containsKey(key))
            {
                // A stored null is replaced by defaultValue's text, which is parsed again so the
                // result is still a new object.
                String json = settings.get(key) != null ? (String) settings.get(key) : defaultValue.toString();
                return new JSONObject(json);
            }
            else
                Trace.logErrorAndErrorConsole("Error: AppSettings.getJSONObjectSetting(key,defaultValue): AppSettings.settings.containsKey(key) == false. " +
                        "This key does not exist in our AppSetting map. Either the key is invalid, or we never initialized this key with a value. [Key] = " + key);
        }
        catch (ClassCastException e)
        {
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getJSONObjectSetting(String key, JSONObject defaultValue). The value returned was supposed to be of type JSONObject but it wasn't, so a ClassCastException has been thrown. [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(NullPointerException e)
        {
            Trace.logErrorAndErrorConsole(Skustack.context,"Error finding AppSetting data from getJSONObjectSetting(String key, JSONObject defaultValue). [Key] = " + key + ". StackTrace below: ");
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch (JSONException e)
        {
            // Malformed JSON lands here; only the stack trace is printed before defaultValue is
            // returned.
            Trace.printStackTrace(AppSettings.class,e);
        }
        catch(StackOverflowError e)
        {
            e.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * Autoboxes value to Boolean before delegating, which keeps the stored type readable by
     * getBooleanSetting.
     */
    public static void updateBooleanSetting(String key, boolean value)
    {
        updateSetting(key, value);
    }
    /**
     * Only keys already in the map can be changed, so init must have run first; before that every
     * call is logged and dropped. The new value is posted through Skustack.postPref first and put
     * into the map only when postPref returns true, so a failed post leaves the old in-memory
     * value. The map keeps whatever boxed type is passed: storing an Integer under a boolean key
     * makes later getBooleanSetting calls hit ClassCastException and return their default.
     */
    public static void updateSetting(String key, Object value)
    {
        try
        {
            if (settings.containsKey(key)) {
                // Posting before the put keeps the map from holding a value whose post reported
                // failure.
                if(Skustack.postPref(key, value))
                    settings.put(key, value);
            } else
                Trace.logErrorAndErrorConsole(Skustack.context, "App Setting not updated via updateSetting(String key, Object value). AppSettings HashMap does not contain that key! Not a valid setting name ! [Key] = " + key + " [Value] = " + value);
        }
        catch (Exception e){
            // Any exception from postPref or the put is printed with the context and swallowed, so
            // callers get no signal that the update did not happen.
            Trace.printStackTrace(AppSettings.class,Skustack.context,e);
        }
    }
    /**
     * Each accessor below passes its key together with the same DEFAULT_ constant that init used
     * for that key, so a failed lookup returns the value a fresh load would have stored.
     */
    public static boolean autoFocusScanToAddQtyField()
    {
        return AppSettings.getBooleanSetting("key_autoFocusScanQtyField",AppSettings.DEFAULT_AUTO_FOCUS_SCAN_TO_ADD_QTY);
    }
    public static boolean isRememberWorkTasks()
    {
        return AppSettings.getBooleanSetting("key_rememberWorkTask",AppSettings.DEFAULT_IS_REMEMBER_WORK_TASKS);
    }
    public static boolean isAdvancedLogging()
    {
        return AppSettings.getBooleanSetting("advancedLogging",AppSettings.DEFAULT_ADVANCED_LOGGING);
    }
    public static boolean isEnableShipVerify()
    {
        return AppSettings.getBooleanSetting("enableShipVerify",AppSettings.DEFAULT_ENABLE_SHIP_VERIFY);
    }
    public static boolean isForceProductScan()
    {
        return AppSettings.getBooleanSetting("forceProductScan",AppSettings.DEFAULT_FORCE_PRODUCT_SCAN);
    }
    /**
     * Integer accessor. If a Boolean were stored under this key through updateSetting, it would
     * return 500 through the ClassCastException path.
     */
    public static int getForceScanToEditQtyLimit()
    {
        return AppSettings.getIntegerSetting("key_forceScanToEditQtyLimit",AppSettings.DEFAULT_FORCE_SCAN_TO_EDIT_QTY_LIMIT);
    }
    public static boolean isAutoCloseSuccessDialog()
    {
        return AppSettings.getBooleanSetting("autoCloseSuccessDialog",AppSettings.DEFAULT_AUTO_CLOSE_SUCCESS_DIALOG);
    }
    public static boolean isMakeErrorSound()
    {
        return AppSettings.getBooleanSetting("makeErrorSound",AppSettings.DEFAULT_MAKE_ERROR_SOUND);
    }
    public static boolean isForceScanToEditProductProgressQty()
    {
        return AppSettings.getBooleanSetting("forceScanToEditQtyFieldInProductProgressQtyDialog",AppSettings.DEFAULT_FORCE_PRODUCT_SCAN_TO_EDIT_PROGRESS_QTY);
    }
    public static boolean isForceBinFieldScan()
    {
        return AppSettings.getBooleanSetting("forceScanBinField",AppSettings.DEFAULT_FORCE_BIN_SCAN);
    }
    public static boolean isForceBinFieldScanDuringPutAway()
    {
        return AppSettings.getBooleanSetting("forceScanBinFieldDuringPutAway",AppSettings.DEFAULT_FORCE_BIN_SCAN_DURING_PUTAWAY);
    }
    /**
     * Converts the stored int back into the enum. Example: a stored 0 gives BinField, 1 gives
     * ScanToAddQtyField, and any other number, such as 5, gives the ScanToAddQtyField fallback
     * passed as the second argument.
     */
    public static FocusFieldProgressDialogType getFocusFieldOnProgressDialogOpen()
    {
        FocusFieldProgressDialogType defaultVal = null;

        try{
            // defaultVal comes from the constant's value 1, so it is ScanToAddQtyField; it is used
            // only when the lookup below throws.
            defaultVal = FocusFieldProgressDialogType.fromValue(AppSettings.DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG);
        }catch (Exception e){Trace.printStackTrace(AppSettings.class,e);}
        try{
            return FocusFieldProgressDialogType.fromValue(AppSettings.getIntegerSetting("focusFieldWhenProgressDialogOpen",AppSettings.DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG),FocusFieldProgressDialogType.ScanToAddQtyField);
        }catch (Exception e){Trace.printStackTrace(AppSettings.class,e);}

        // Reached only when the second try throws; the null check also covers a failed first try,
        // leaving ScanToAddQtyField as the final answer.
        return defaultVal != null ? defaultVal : FocusFieldProgressDialogType.ScanToAddQtyField;
    }
    /**
     * Same pattern for the unit of measure: a stored 0 gives Imperial, 1 gives Metric, and any
     * other number gives the Imperial fallback passed to fromValue.
     */
    public static UnitOfMeasureType getUnitOfMeasureType()
    {
        UnitOfMeasureType defaultVal = null;

        try{
            defaultVal = UnitOfMeasureType.fromValue(AppSettings.DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG);
        }catch (Exception e){Trace.printStackTrace(AppSettings.class,e);}
        try{
            return UnitOfMeasureType.fromValue(AppSettings.getIntegerSetting("unitOfMeasure",AppSettings.DEFAULT_UNIT_OF_MEASURE),UnitOfMeasureType.Imperial);
        }catch (Exception e){Trace.printStackTrace(AppSettings.class,e);}

        // Reached only if the lookup above throws; falls back to Imperial when defaultVal stayed
        // null.
        return defaultVal != null ? defaultVal : UnitOfMeasureType.Imperial;
    }
    public static boolean isPrintQrLabels()
    {
        return AppSettings.getBooleanSetting("PrintQRLabelsWhenPossible",AppSettings.DEFAULT_PRINT_QR_LABELS);
    }
    public static boolean isAddSelectedPackageTypeWeightToOrderPackageWeight()
    {
        return AppSettings.getBooleanSetting("key_addSelectedPackageTypeWeightToOrderPackageWeight",AppSettings.DEFAULT_ADD_SELECTED_PACKAGE_TYPE_WEIGHT_TO_ORDER_PACKAGE_WEIGHT);
    }
    public static boolean isSuggestLotNumberPerProduct()
    {
        return AppSettings.getBooleanSetting("key_SuggestLotNumberPerProduct",AppSettings.DEFAULT_SUGGEST_LOT_NUMBER_PER_PRODUCT);
    }
    public static boolean isAutoPopulateQtyFieldWhenBinSelected()
    {
        return AppSettings.getBooleanSetting("autoPopulateQtyFieldWhenBinSelected",AppSettings.DEFAULT_AUTO_POPULATE_QTY_FIELD_WHEN_BIN_SELECTED);
    }
    /**
     * Reads the fixed entry that init sets to true. The literal true fallback applies only if the
     * key is absent after a re-init or holds a non-Boolean.
     */
    public static boolean isUpdateQtyViaAdjustment()
    {
        return AppSettings.getBooleanSetting("BIN_UPDATE_QTY_VIA_ADJUST",true);
    }
    public static boolean isDisplayNameInAdjustTransferDialog()
    {
        return AppSettings.getBooleanSetting("key_displayNameInAdjustTransferDialog",AppSettings.DEFAULT_DISPLAY_NAME_IN_ADJUST_TRANSFER_DIALOG);
    }
    public static boolean isRequireAdjustmentReason()
    {
        return AppSettings.getBooleanSetting("requireAdjustmentReason",AppSettings.DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON);
    }
    public static boolean isAllowEditAdjustmentReason()
    {
        return AppSettings.getBooleanSetting("allowEditAdjustmentReason",AppSettings.DEFAULT_ALLOW_EDIT_ADJUSTMENT_REASON);
    }
    public static boolean isRequireAdjustmentReasonSku2Sku()
    {
        return AppSettings.getBooleanSetting("requireAdjustmentReasonSku2SkuTransfer",AppSettings.DEFAULT_IS_REQUIRE_ADJUSTMENT_REASON_SKU_2_SKU);
    }
    public static boolean isEnableLargeAdjustmentWarning()
    {
        return AppSettings.getBooleanSetting("enableLargeAdjustmentWarning",AppSettings.DEFAULT_ENABLE_LARGE_ADJUSTMENT_WARNING);
    }
    /**
     * Integer threshold. Read it together with isEnableLargeAdjustmentWarning, which holds the
     * on/off flag under a separate key.
     */
    public static int largeAdjustmentWarning()
    {
        return AppSettings.getIntegerSetting("largeAdjustmentWarning",AppSettings.DEFAULT_LARGE_ADJUSTMENT_WARNING);
    }
    public static boolean isAllowBinSearch()
    {
        return AppSettings.getBooleanSetting("allowBinSearch",AppSettings.DEFAULT_ALLOW_BIN_SEARCH);
    }
    public static boolean isAllowBinCreate()
    {
        return AppSettings.getBooleanSetting("allowBinCreation",AppSettings.DEFAULT_ALLOW_BIN_CREATE);
    }
    public static boolean isAllowAddProduct()
    {
        return AppSettings.getBooleanSetting("allowAddProduct", AppSettings.DEFAULT_ALLOW_ADD_PRODUCT_TO_BIN);
    }
    public static boolean isAllowAdjustBinQty()
    {
        return AppSettings.getBooleanSetting("allowAdjustPhysical",AppSettings.DEFAULT_ALLOW_BIN_ADJUST);
    }
    /**
     * Integer accessor for key_adjustPhysicalLimit; any failed lookup returns 500.
     */
    public static int getDefaultAdjustPhysicalLimit()
    {
        return AppSettings.getIntegerSetting("key_adjustPhysicalLimit",AppSettings.DEFAULT_ADJUST_PHYSICAL_LIMIT);
    }
    public static boolean isAllowTransferBinQty()
    {
        return AppSettings.getBooleanSetting("allowTransferInventory",AppSettings.DEFAULT_ALLOW_BIN_TRANSFER);
    }
    public static boolean isAllowBinCycleCountStart()
    {
        return AppSettings.getBooleanSetting("allowBinCycleCountStart",AppSettings.DEFAULT_ALLOW_BIN_CYCLE_COUNT_START);
    }
    public static boolean isAllowBinCycleCountCommit()
    {
        return AppSettings.getBooleanSetting("allowBinCycleCountCommit",AppSettings.DEFAULT_ALLOW_BIN_CYCLE_COUNT_COMMIT);
    }
    public static boolean isHideZeroQtyBins()
    {
        return AppSettings.getBooleanSetting("hideZeroQtyBins",AppSettings.DEFAULT_HIDE_ZERO_QTY_BINS);
    }
    public static boolean isPromptTransferType()
    {
        return AppSettings.getBooleanSetting("promptTransferType",AppSettings.DEFAULT_PROMPT_TRANSFER_TYPE);
    }
    public static boolean isRequireSerialScanForBinTransfer()
    {
        // The key string must be copied exactly as init writes it, including its ending
        // ScaIfNecessary. A mismatch would leave the lookup absent, trigger a full re-init on
        // every call, and return the true default.
        return AppSettings.getBooleanSetting("key_binTransfer_requireComponentSerialScaIfNecessary", AppSettings.DEFAULT_BIN_TRANSFER_REQUIRE_SERIAL_SCAN);
    }
    public static boolean isRequireSerialScanForBinCycleCount()
    {
        return AppSettings.getBooleanSetting("key_binCycleCount_requireComponentSerialScaIfNecessary", AppSettings.DEFAULT_BIN_CYCLE_COUNT_REQUIRE_SERIAL_SCAN);
    }
    /**
     * Reads the key defaultOpenAdjustmentWindow. The method name differs from the key string, so
     * search by the key when tracing where the value is set.
     */
    public static boolean isDefaultIsOpenAdjustmentWindowFirst()
    {
        return AppSettings.getBooleanSetting("defaultOpenAdjustmentWindow",AppSettings.DEFAULT_OPEN_ADJUSTMENT_WINDOW_FIRST);
    }
    public static boolean isEnforceRestockIntoBin()
    {
        // Keys are matched case-sensitively by the HashMap, so the capital E in
        // EnforceRestockIntoBin must match the put in init.
        return AppSettings.getBooleanSetting("EnforceRestockIntoBin", AppSettings.DEFAULT_ENFORCE_RESTOCK_INTO_BIN);
    }
    public static boolean isAllowOverpickRestockList()
    {
        return AppSettings.getBooleanSetting("allowOverpickRestockList", AppSettings.DEFAULT_ALLOW_OVERPICK_RESTOCKLIST);
    }
    public static boolean isRestrictBinTransferBetweenRegions()
    {
        return AppSettings.getBooleanSetting("key_restrictBinTransferBetweenRegions", AppSettings.DEFAULT_RESTRICT_BIN_TRANSFER_BETWEEN_REGIONS);
    }
    public static boolean isAllowProductSearch()
    {
        return AppSettings.getBooleanSetting("productAllowSearch",AppSettings.DEFAULT_ALLOW_PRODUCT_SEARCH);
    }
    public static boolean isAllowProductCreate()
    {
        return AppSettings.getBooleanSetting("productAllowCreate", AppSettings.DEFAULT_ALLOW_PRODUCT_CREATE);
    }
    public static boolean isProductCreateSimpleOnly()
    {
        return AppSettings.getBooleanSetting("productSimpleCreateOnly",AppSettings.DEFAULT_PRODUCT_CREATE_SIMPLE_ONLY);
    }
    public static boolean isAllowManageSerials()
    {
        return AppSettings.getBooleanSetting("allowManageSerials",AppSettings.DEFAULT_PRODUCT_ALLOW_MANAGE_SERIALS);
    }
    public static boolean isAllowManageAliases()
    {
        return AppSettings.getBooleanSetting("allowManageAliases",AppSettings.DEFAULT_PRODUCT_ALLOW_MANAGE_ALIASES);
    }
    public static boolean isAllowProductEditInfo()
    {
        return AppSettings.getBooleanSetting("productAllowEditInfo",AppSettings.DEFAULT_PRODUCT_ALLOW_EDIT_INFO);
    }
    public static boolean isAllowSkuToSkuTransfer()
    {
        return AppSettings.getBooleanSetting("allowSkuToSkuTransfer",AppSettings.DEFAULT_ALLOW_SKU_TO_SKU_TRANSFER);
    }
    public static boolean isAutoPrintProductLabelsOnSkuTransfer()
    {
        return AppSettings.getBooleanSetting("autoPrintProductLabelsOnSkuTransfer",AppSettings.DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER);
    }
    /**
     * Int companion of isAutoPrintProductLabelsOnSkuTransfer. The two are stored under separate
     * keys, and neither getter consults the other.
     */
    public static int autoPrintProductLabelsOnSkuTransferValue()
    {
        return AppSettings.getIntegerSetting("autoPrintProductLabelsOnSkuTransferValue",AppSettings.DEFAULT_AUTO_PRINT_PRODUCT_LABELS_ON_SKU_TRANSFER_VALUE);
    }
    public static boolean isDownsizeWarehouseImages()
    {
        return AppSettings.getBooleanSetting("downsizeWarehouseImages",AppSettings.DEFAULT_DOWNSIZE_WAREHOUSE_IMAGES);
    }
    public static boolean isEnforcePalletQty()
    {
        return AppSettings.getBooleanSetting("key_EnforcePalletQtyPerPalletItem",AppSettings.DEFAULT_ENFORCE_PALLET_QTY);
    }
    public static boolean isHideProductImages()
    {
        return AppSettings.getBooleanSetting("key_hideProductImages", AppSettings.DEFAULT_HIDE_PRODUCT_IMAGES);
    }
    public static boolean isEnterExpirationDateOnFbaLabels()
    {
        return AppSettings.getBooleanSetting("key_EnterExpirationDateOnFBALabels",AppSettings.DEFAULT_ENTER_EXPIRATION_DATE_ON_FBA_LABELS);
    }
    public static boolean isRequireOldestExpiryDate()
    {
        AppSettings.getBooleanSetting("key_requireOldestExpiryDate",AppSettings.DEFAULT_REQUIRE_OLDEST_EXPIRY_DATE);
        return AppSettings.getBooleanSetting("key_requireOldestExpiryDate",AppSettings.DEFAULT_REQUIRE_OLDEST_EXPIRY_DATE);
    }
    public static boolean isAutoUpdatePickList()
    {
        return AppSettings.getBooleanSetting("key_pickListAutoUpdate",AppSettings.DEFAULT_PICKLIST_AUTO_UPDATE);
    }
    public static boolean isPickListUseWarehouseRegion()
    {
        return AppSettings.getBooleanSetting("key_pickListUseWarehouseRegion",AppSettings.DEFAULT_PICKLIST_USE_REGION);
    }
    public static boolean isPickListUseLiveData()
    {
        return false;
    }
    public static boolean isAutoClosePickList()
    {
        return AppSettings.getBooleanSetting("key_autoClosePickList",AppSettings.DEFAULT_PICKLIST_AUTO_CLOSE);
    }
    public static boolean isAutoPrintPickListOrderConfirmationLabelsParentSetting()
    {
        return AppSettings.getBooleanSetting("key_autoPrintPickListOrderConfirmationLabelsParentSetting",AppSettings.DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS_PARENT_SETTING);
    }
    /**
     * Int paired with isAutoPrintPickListOrderConfirmationLabelsParentSetting; a wrong-typed entry
     * yields 0.
     */
    public static int getDefaultAutoPrintPicklistConfirmationLabels()
    {
        return AppSettings.getIntegerSetting("key_autoPrintPickListOrderConfirmationLabels",AppSettings.DEFAULT_AUTO_PRINT_PICKLIST_CONFIRMATION_LABELS);
    }
    public static boolean isAutoPrintSkuLabelsForEveryUnitPicked()
    {
        return AppSettings.getBooleanSetting("key_autoPrintSkuLabelForEveryUnitPicked",AppSettings.DEFAULT_AUTO_PRINT_SKU_LABEL_FOR_EVERY_UNIT_PICKED);
    }
    public static boolean isAutoPrintLabelsWhenFullyPicked()
    {
        return AppSettings.getBooleanSetting("key_autoPrintWhenFullyPicked",AppSettings.DEFAULT_PICKLIST_AUTO_PRINT_FULL_PICKED);
    }
    public static boolean isAutoPrintLabelsAfterEveryPick()
    {
        return AppSettings.getBooleanSetting("key_autoPrintAfterEveryPicked",AppSettings.DEFAULT_PICKLIST_AUTO_PRINT_AFRER_EVERY_PICK);
    }
    public static boolean isAllowPartialPickedPrint()
    {
        return AppSettings.getBooleanSetting("key_allowPartialPickedPrint",AppSettings.DEFAULT_ALLOW_PARTIAL_PICK_PRINT);
    }
    public static boolean isShowOrderStatusWhenPrinting()
    {
        return AppSettings.getBooleanSetting("key_showOrderStatusWhenPrinting",AppSettings.DEFAULT_SHOW_ORDER_STATUS_WHEN_PRINTING);
    }
    public static boolean isPicklistIncludeNonRegionSuggestions()
    {
        return AppSettings.getBooleanSetting("key_picklistIncludeNonRegionSuggestions",AppSettings.DEFAULT_PICKLIST_INCLUDE_NON_REGION_SUGESSTIONS);
    }
    public static boolean isForcePicklistID()
    {
        return AppSettings.getBooleanSetting("key_forcePicklistID",AppSettings.DEFAULT_PICKLIST_FORCE_ID);
    }
    public static boolean isSlideToPick()
    {
        return AppSettings.getBooleanSetting("key_slideToPick",AppSettings.DEFAULT_PICKLIST_SLIDE_TO_PICK );
    }
    public static boolean isAutoPickWhenProductIsFullyPicked()
    {
        return AppSettings.getBooleanSetting("key_autoPick_WhenProductQtyIsFullyPicked",AppSettings.DEFAULT_AUTO_PICK_WHEN_PRODUCT_FULLY_PICKED);
    }
    public static boolean isAutoReceiveWhenProductIsFullyReceived()
    {
        return AppSettings.getBooleanSetting("key_autoReceive_WhenProductQtyIsFullyReceived",AppSettings.DEFAULT_AUTO_RECEIVE_WHEN_PRODUCT_FULLY_RECEIVED);
    }
    public static boolean isAddInitialScanToQtyPicked()
    {
        return AppSettings.getBooleanSetting("key_AddInitialScanToQtyPicked",AppSettings.DEFAULT_ADD_INITIAL_SCAN_TO_QTYPICKED);
    }
    public static boolean isShowNameInPickDialog()
    {
        return AppSettings.getBooleanSetting("key_displayNameInPickDialog",AppSettings.DEFAULT_SHOW_NAME_IN_PICK_DIALOG);
    }
    public static boolean isRequireSerialScanWhenPicking()
    {
        return AppSettings.getBooleanSetting("key_RequireSerialScanWhenPicking",AppSettings.DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_PICKING);
    }
    public static boolean isBypassSerialNumberValidationWhenPicking()
    {
        return AppSettings.getBooleanSetting("key_bypassSerialNumberValidationWhilePicking",AppSettings.DEFAULT_BYPASS_SERIAL_NUMBER_VALIDATION_WHEN_PICKING);
    }
    public static boolean isAutoPrintFBABoxLabel()
    {
        return AppSettings.getBooleanSetting("key_AutoPrintFBALabelWhenPicking",AppSettings.DEFAULT_AUTO_PRINT_FBA_BOX_LABEL);
    }
    public static boolean isAutoPrintFNSKULabel()
    {
        return AppSettings.getBooleanSetting("key_AutoPrintFNSKULabelWhenPicking",AppSettings.DEFAULT_AUTO_PRINT_FNSKU_LABEL);
    }
    public static boolean isAllowUnpick()
    {
        return AppSettings.getBooleanSetting("key_allowUnpick",AppSettings.DEFAULT_ALLOW_UNPICK);
    }
    /**
     * Reads key_enablePickAndShip like the is-prefixed accessors; only the naming differs.
     */
    public static boolean enablePickAndShip()
    {
        return AppSettings.getBooleanSetting("key_enablePickAndShip",AppSettings.DEFAULT_ENABLE_PICK_AND_SHIP);
    }
    /**
     * Whether picking an order that is not on the pick list is restricted.
     */
    public static boolean isRestrictPickingOrderNotOnPicklist()
    {
        return AppSettings.getBooleanSetting("key_RestrictPickingAnOrderNotOnAPicklist",AppSettings.DEFAULT_RESTRICT_PICKING_ORDER_NOT_ON_PICKLIST);
    }
    /**
     * Whether the pick list confirmation label includes the user name.
     */
    public static boolean isPicklistConfirmationListLabelIncludeUserName()
    {
        return AppSettings.getBooleanSetting("picklistOrderConfirmationLabelIncludeUserName",DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_INCLUDE_USER_NAME);
    }
    /**
     * Whether the pick list confirmation label shows the kit parent SKU.
     */
    public static boolean isPicklistConfirmationListLabelUseKitParentSku()
    {
        return AppSettings.getBooleanSetting("key_printKitParentSKUOnConfirmationLabel",AppSettings.DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_KIT_PARENT_SKU);
    }
    /**
     * Whether the pick list confirmation label shows the UPC.
     */
    public static boolean isPicklistConfirmationListLabelUseUPC()
    {
        return AppSettings.getBooleanSetting("key_UPCOnConfirmationLabel",AppSettings.DEFAULT_PICKLIST_CONFIRMATION_LIST_LABEL_USE_UPC);
    }
    /**
     * Same key and fallback that init uses for kitAssemblyPageEnabled. The other page-enable keys
     * that share this fallback in init have no accessor of their own in this class.
     */
    public static boolean isKitAssemblyEnabled()
    {
        return AppSettings.getBooleanSetting("kitAssemblyPageEnabled", AppSettings.DEFAULT_KIT_PAGE_ENABLED);
    }
    public static boolean isKitAssemblyAllowForceUser()
    {
        return AppSettings.getBooleanSetting("kitAssemblyAllowForceUser", AppSettings.DEFAULT_KIT_ASSEMBLY_FORCE_USER);
    }
    public static boolean isKitAssemblyAllowAssemble()
    {
        return AppSettings.getBooleanSetting("kitAssembly_AllowAssemble", AppSettings.DEFAULT_KIT_ASSEMBLY_ALLOW_ASSEMBLE);
    }
    public static boolean isKitAssemblyAllowDisassemble()
    {
        return AppSettings.getBooleanSetting("kitAssembly_AllowDisassemble", AppSettings.DEFAULT_KIT_ASSEMBLY_ALLOW_DISASSEMBLE);
    }
    public static boolean isKitAssemblyRequireComponentSerialScaIfNecessary()
    {
        // Uses the key requireComponentSerialScaIfNecessary without a prefix, exactly as init
        // stores it; the bin transfer and cycle count variants use separate prefixed keys.
        return AppSettings.getBooleanSetting("requireComponentSerialScaIfNecessary", AppSettings.DEFAULT_KIT_ASSEMBLY_REQUIRE_COMPONENT_SERIAL_SCAN);
    }
    public static boolean isKitAssemblyScanToAssemble()
    {
        return AppSettings.getBooleanSetting("kitAssembly_scanToAssemble", AppSettings.DEFAULT_KIT_ASSEMBLY_SCAN_TO_ASSEMBLE);
    }
    public static boolean isKitAssemblyAutoPrintLabels()
    {
        return AppSettings.getBooleanSetting("kitAssembly_AutoPrintLabels", AppSettings.DEFAULT_KIT_ASSEMBLY_AUTO_PRINT_KIT_LABELS);
    }
    public static boolean isAutoCloseKitAssemblyPrepSession()
    {
        return AppSettings.getBooleanSetting("autoCloseKitAssemblyPrepSession", AppSettings.DEFAULT_KIT_ASSEMBLY_AUTO_CLOSE);
    }
    public static boolean isAllowUnlockWorkOrder()
    {
        return AppSettings.getBooleanSetting("key_allowUnlockWorkOrder", AppSettings.DEFAULT_WORK_ORDER_ALLOW_UNLOCK);
    }
    /**
     * Reads putAwayEnabledBox, the key init fills from the same preference;
     * DEFAULT_RECEIVING_ENABLED is true.
     */
    public static boolean receivingEnabled()
    {
        return AppSettings.getBooleanSetting("putAwayEnabledBox", AppSettings.DEFAULT_RECEIVING_ENABLED);
    }
    public static boolean includeOnlyOpenPOs()
    {
        return AppSettings.getBooleanSetting("includeOnlyOpenPOs", AppSettings.DEFAULT_RECEIVING_INCLUDED_ONLY_OPEN_POs);
    }
    public static boolean onlyReleaseForReceiving()
    {
        // The key begins with a capital O and must match init's put exactly, because the map is
        // case-sensitive.
        return AppSettings.getBooleanSetting("OnlyLoadReleaseforReceiving", AppSettings.DEFAULT_RECEIVING_ONLY_RELEASE_FOR_RECEIVING);
    }
    public static boolean allowSearchMorePOs()
    {
        return AppSettings.getBooleanSetting("allowSearchMorePOs", AppSettings.DEFAULT_RECEIVING_ALLOW_SEARCH_POs);
    }
    public static boolean allowReceivePO()
    {
        return AppSettings.getBooleanSetting("allowReceivePO", AppSettings.DEFAULT_RECEIVING_ALLOW_RECEIVE_POs);
    }
    public static boolean promptSetDimensions()
    {
        return AppSettings.getBooleanSetting("promptSetDimensions", AppSettings.DEFAULT_RECEIVING_PROMPT_DIMENSIONS);
    }
    public static boolean allowManualSerialInput()
    {
        return AppSettings.getBooleanSetting("allowManualSerialInput", AppSettings.DEFAULT_RECEIVING_ALLOW_MANUAL_SERIAL_INPUT);
    }
    public static boolean receivingAutoEnter()
    {
        return AppSettings.getBooleanSetting("receivingAutoEnter", AppSettings.DEFAULT_RECEIVING_AUTO_ENTER);
    }
    public static boolean useReceivingBin()
    {
        return AppSettings.getBooleanSetting("useReceivingBin", AppSettings.DEFAULT_USE_RECEIVING_BIN);
    }
    public static boolean prefillPreviousReceivedIntoBin()
    {
        return AppSettings.getBooleanSetting("key_prefillPreviousReceivedIntoBin", AppSettings.DEFAULT_PREFILL_PREVIOUS_RECEIVED_INTO_BIN);
    }
    /**
     * Uses the same literal false as init, so both the first-load value and the failed-lookup
     * value are false.
     */
    public static boolean isAutoCloseReceiving()
    {
        return AppSettings.getBooleanSetting("key_autoCloseReceiving", false);
    }
    public static boolean isRequirePOSerialScanIfNecessary()
    {
        return AppSettings.getBooleanSetting("requirePOSerialScanIfNecessary", AppSettings.DEFAULT_REQUIRE_PO_SERIAL_SCAN);
    }
    /**
     * Boolean parent setting; its int companion is read by getDefaultSendPOReceivedEmailOnLeavePO.
     */
    public static boolean getDefaultSendEmailOnLeavePOParentSetting()
    {
        return AppSettings.getBooleanSetting("key_sendEmailOnLeavePOParentSetting", AppSettings.DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO_PARENT_SETTING);
    }
    public static int getDefaultSendPOReceivedEmailOnLeavePO()
    {
        // Integer accessor; a missing or wrong-typed entry yields 0.
        return AppSettings.getIntegerSetting("key_sendPOReceivedEmailOnLeavePO", AppSettings.DEFAULT_SEND_RECEIVED_EMAIL_ON_LEAVE_PO);
    }
    public static boolean isDefaultAutoPrintLabelsOnReceivePO()
    {
        return AppSettings.getBooleanSetting("autoPrintLabelsOnReceivePO", AppSettings.DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO);
    }
    public static int getAutoPrintLabelsOnReceivePOValue()
    {
        // Integer companion of isDefaultAutoPrintLabelsOnReceivePO; a failed lookup yields 0.
        return AppSettings.getIntegerSetting("autoPrintLabelsOnReceivePOValue", AppSettings.DEFAULT_AUTO_PRINT_LABELS_ON_RECEIVE_PO_VALUE);
    }
    public static boolean isDefaultPrintExpirationDatesOnAutoPrintLabelsPo()
    {
        return AppSettings.getBooleanSetting("key_printExpirationDateOnAutoPrintLabelsPO", AppSettings.DEFAULT_PRINT_EXPIRATION_DATES_ON_AUTO_PRINT_LABELS_PO);
    }
    public static boolean isExcludeBinsWithNoExistingQtyForReceiving()
    {
        return AppSettings.getBooleanSetting("excludeBinsWithNoExistingQtyForReceiving", AppSettings.DEFAULT_EXCLUDE_BINS_WITH_NO_EXISTING_QTY_FOR_RECEIVING);
    }
    public static boolean isSortPOsBySKU()
    {
        return AppSettings.getBooleanSetting("sortPOsBySKU", AppSettings.DEFAULT_SORT_POS_BY_SKU);
    }
    public static boolean isAllowBackOrderPicklistPrinting()
    {
        // The key begins with a capital A and has to match init's put character for character.
        return AppSettings.getBooleanSetting("AllowBackOrderPicklistPrinting", AppSettings.DEFAULT_ALLOW_BACKORDER_PICKLIST_PRINTING);
    }
    public static boolean isUseLicensePlatedBin()
    {
        return AppSettings.getBooleanSetting("useLicensePlatedBin", AppSettings.DEFAULT_USE_LICENSE_PLATED_BIN);
    }
    public static boolean isEnforceSingleUnitScanningReceiveToLight()
    {
        return AppSettings.getBooleanSetting("key_EnforceSingleUnitScanReceiveToLight", AppSettings.DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_RECEIVE_TO_LIGHT);
    }
    public static boolean isEnableShipFromWarehouseWarning()
    {
        return AppSettings.getBooleanSetting("key_ShipFromWarehouseWarning", AppSettings.DEFAULT_ENABLE_SHIP_FROM_WAREHOUSE_WARNING);
    }
    public static boolean isEnforceSingleUnitScanningPutAway()
    {
        return AppSettings.getBooleanSetting("key_EnforceSingleUnitScanPutAway", AppSettings.DEFAULT_ENFORCE_SINGLE_UNIT_SCANNING_PUTAWAY);
    }
    public static boolean isEnableWarningWhenOverReceiving()
    {
        return AppSettings.getBooleanSetting("key_enableWarningWhenOverReceiving", AppSettings.DEFAULT_ENABLE_WARNING_WHEN_OVER_RECEIVING);
    }
    public static boolean isOneWayTransferEnabled()
    {
        // Fallback false, matching the one-way transfer default used in init rather than the
        // shared page-enable default.
        return AppSettings.getBooleanSetting("owtPageEnabled", AppSettings.DEFAULT_ONE_WAY_TRANSFER_ENABLED);
    }
    public static boolean isAutoCloseWhenShipVerified()
    {
        return AppSettings.getBooleanSetting("key_autoCloseWhenShipVerified", AppSettings.DEFAULT_AUTO_CLOSE_WHEN_SHIP_VERIFIED);
    }
    public static boolean isAutoCloseWhenProductQtyVerifiedIsFull()
    {
        return AppSettings.getBooleanSetting("key_autoClose_WhenProductQtyVerifiedIsFull", AppSettings.DEFAULT_AUTO_CLOSE_WHEN_PRODUCT_QTY_VERIFIED_FULL);
    }
    public static boolean isAllowShipVerifyAdvanced()
    {
        return AppSettings.getBooleanSetting("key_allowShipVerifyAdvanced", AppSettings.DEFAULT_ALLOW_SHIP_VERIFY_ADVANCED);
    }
    public static boolean isScanAndShipCacheItems()
    {
        return AppSettings.getBooleanSetting("key_ScanAndShipIsCacheItems", AppSettings.DEFAULT_SCAN_AND_SHIP_IS_CACHE_ITEMS);
    }
    public static boolean defaultDisplayImageNames()
    {
        return AppSettings.getBooleanSetting("key_displayImageNames", AppSettings.DEFAULT_DISPLAY_IMAGE_NAMES);
    }
    public static boolean isGradeWhilePickingInGradingWorkOrders()
    {
        return AppSettings.getBooleanSetting("key_gradeWhilePickingInGradingWorkOrders", AppSettings.DEFAULT_GRADE_WHILE_PICKING_IN_GRADING_WORK_ORDERS);
    }
    public static boolean isRequireSerialScanWhenGrading()
    {
        return AppSettings.getBooleanSetting("key_requireSerialScanWhenGrading", AppSettings.DEFAULT_REQUIRE_SERIAL_SCAN_WHEN_GRADING);
    }
    //SAVED PREFERENCES
    public static int getSavedScreenOrientation()
    {
        // Bypasses the settings map entirely: reads SCREEN_ORIENTATION straight from preferences,
        // falling back to the integer resource fullSensor. The key is never put into the map, so
        // updateSetting rejects it as an unknown key.
        return Skustack.getPreferenceInt("SCREEN_ORIENTATION", Skustack.getIntFromResources(R.integer.fullSensor));
    }
    /**
     * Reads the file returned by Trace.getSettingsFile line by line and joins the lines with no
     * separator. Returns an empty string when the file does not exist; on an IOException it prints
     * the trace and returns whatever text had been read before the failure.
     */
    private static String getSettingsFileText()
    {
        StringBuilder text = new StringBuilder();

        try
        {
            File settingsFile = Trace.getSettingsFile();
            // A missing file is treated as the empty case and returns before any reader is opened.
            if(!settingsFile.exists())
                return "";

            BufferedReader br = new BufferedReader(new FileReader(settingsFile));
            String line;
            // readLine strips each line terminator and append adds none back, so a file holding
            // "a", a newline, then "b" comes back as "ab".
            while ((line = br.readLine()) != null)
                text.append(line);

            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return text.toString();
    }

    /**
     * The value stored in preferences is the int field, not the ordinal or the name; fromValue
     * maps that int back to a constant.
     */
    public enum FocusFieldProgressDialogType
    {
        BinField(0),
        ScanToAddQtyField(1);
        /**
         * The switch in fromValue uses literal cases and does not read this field, so the numbers
         * here and the cases there must be kept in step by hand.
         */
        int value;
        FocusFieldProgressDialogType(int value)
        {
            this.value = value;
        }
        /**
         * The one-argument form returns null for any int other than 0 or 1, so its callers must
         * handle null.
         */
        public static FocusFieldProgressDialogType fromValue(int value){return fromValue(value,null);}
        /**
         * Maps by a switch on literal cases. Example: fromValue(0, X) gives BinField and
         * fromValue(2, X) falls past the switch and returns X.
         */
        public static FocusFieldProgressDialogType fromValue(int value, FocusFieldProgressDialogType def)
        {
            try{
                switch (value)
                {
                    case 0: return BinField;
                    case 1: return ScanToAddQtyField;
                }
            } catch (Exception e){Trace.printStackTrace(FocusFieldProgressDialogType.class,e);}
            return def;
        }
        /**
         * DEFAULT_FOCUS_FIELD_PROGRESS_DIALOG is built from this, so the stored preference holds
         * this number.
         */
        public int getValue(){return value;}
    }

    /**
     * Same int-backed scheme as FocusFieldProgressDialogType; the stored preference holds the int,
     * and fromValue turns it back.
     */
    public enum UnitOfMeasureType
    {
        /**
         * Value 0 is the one DEFAULT_UNIT_OF_MEASURE takes.
         */
        Imperial(0),
        Metric(1);
        /**
         * The switch in fromValue repeats these numbers as literals, so changing a value here
         * requires changing the matching case.
         */
        int value;
        UnitOfMeasureType(int value)
        {
            this.value = value;
        }
        /**
         * Returns null for any int other than 0 or 1; getUnitOfMeasureType calls the two-argument
         * form instead, so it gets Imperial for such values.
         */
        public static UnitOfMeasureType fromValue(int value){return fromValue(value,null);}
        /**
         * Example: fromValue(1, Imperial) gives Metric, while fromValue(9, Imperial) falls past
         * the switch and returns Imperial.
         */
        public static UnitOfMeasureType fromValue(int value, UnitOfMeasureType def)
        {
            try{
                switch (value)
                {
                    case 0: return Imperial;
                    case 1: return Metric;
                }
            } catch (Exception e){Trace.printStackTrace(UnitOfMeasureType.class,e);}
            return def;
        }
        /**
         * Used for DEFAULT_UNIT_OF_MEASURE, so this is the number written to and read from the
         * unitOfMeasure preference.
         */
        public int getValue(){return value;}

    }
}

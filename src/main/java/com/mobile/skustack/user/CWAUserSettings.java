/*
 * Holds per-user warehouse feature switches and numeric limits, each field starting at the same
 * value as its matching DEFAULT_ constant at the bottom of the class. Some settings are public
 * fields with only a setter, so callers read the field directly, while the private ones are
 * reached only through their is/get and set methods. Setters store whatever they are given with no
 * range or null checks, and no method reads one setting to decide another.
 */
package com.mobile.skustack.user;

public class CWAUserSettings {

    /**
     * Field initializers repeat the literal values of the DEFAULT_ constants instead of referring
     * to them, so editing a constant leaves the starting value unchanged; only
     * maxOrdersCanBePickedAtOnce reads its constant.
     */
    public boolean enableProductSerialNumberLengthValidation = true;
    /**
     * The setter keeps any int, including zero or negative; nothing here ties this length to the
     * validation flag above.
     */
    public int productSerialNumberLengthDefault = 10;
    public boolean skubloxSortMultipleUnitsAllowed = false;
    /**
     * Starts at 10000, the same as DEFAULT_WAREHOUSE_BIN_CAP; there is no getter, so readers use
     * the public field itself.
     */
    public int defaultWarehouseBinUnitCapacity = 10000;

    /**
     * Only a setter exists for this flag, so other code must read the field directly.
     */
    public boolean useReceiveLock = false;
    /**
     * Module-specific bins start off and warehouse bins on; the two flags are stored separately
     * and neither setter changes the other.
     */
    public boolean enableModuleSpecificBins = false;
    public boolean enableWarehouseBins = true;

    // Can user allow to pick orders which are already shipped
    public boolean allowPickForShippedOrders = false;
    /**
     * This flag and the next have setters but no getters, so both are read as public fields.
     */
    public boolean enableSerialNumberValidation = false;
    //true = validate existing SNAY in global location, false = validate existing serial in user locked location only
    public boolean validateExistingSerialInGlobalLocation = false;
    /**
     * The PO and container over-receive flags are independent; turning one on leaves the other as
     * it was.
     */
    public boolean allowToOverReceivePO = false;
    public boolean allowToOverReceiveContainer = false;
    public boolean pickListBinSuggestionSortQtyByASCOrder = false; //true = by asc,  false =  sort by desc
    /**
     * Separate from validateExistingSerialInGlobalLocation; nothing in this class keeps the two in
     * step, so callers decide which one applies.
     */
    public boolean validateSerialGlobally = false; //false = validate serial for a PO only, true = validate serial globally.
    //Maximum orders can be picked at once by user, (66 = default max)
    public int maxOrdersCanBePickedAtOnce = DEFAULT_MAX_ORDERS_CAN_BE_PICKED_AT_ONCE;
    public boolean enableLotExpiryWorkflowInSkustack = false;
    // Vendor Central check Qty at all bins doesn't split the order
    public boolean VendorCentralCheckQtyDoNotSplitOrder = false;
    public boolean amazonFBAShipment2DBarCodePreferFNSKU = false;

    /**
     * The six private settings below are reachable only through their getters and setters; their
     * defaults are false except enableRTC, which is true, and barcodeKindLicensePlate, which is
     * "OrderId".
     */
    private boolean allowSKUTransferForKits = false;
    private boolean allowTransferBetweenSKUForIndependentKit = false;
    private boolean allowGradingWorkOrder = false;
    // Set Minimum number of months to fulfill receive expiration date.
    public int minimumExpirationDateByMonth = 0;
    private boolean enableRTC = true;
    private boolean enableNotifyUsersInNotes = false;
    /**
     * The setter accepts null, after which getBarcodeKindLicensePlate returns null instead of the
     * "OrderId" default.
     */
    private String barcodeKindLicensePlate = "OrderId";

    /**
     * Leaves every field at its declared initial value; nothing is loaded or copied here.
     */
    public CWAUserSettings(){}

    public boolean isAmazonFBAShipment2DBarCodePreferFNSKU() {
        return amazonFBAShipment2DBarCodePreferFNSKU;
    }

    public void setAmazonFBAShipment2DBarCodePreferFNSKU(boolean amazonFBAShipment2DBarCodePreferFNSKU) {
        this.amazonFBAShipment2DBarCodePreferFNSKU = amazonFBAShipment2DBarCodePreferFNSKU;
    }

    public boolean isEnableWarehouseBins() {
        return enableWarehouseBins;
    }

    public void setEnableWarehouseBins(boolean enableWarehouseBins) {
        this.enableWarehouseBins = enableWarehouseBins;
    }

    public boolean isAllowPickForShippedOrders() {
        return allowPickForShippedOrders;
    }

    public void setAllowPickForShippedOrders(boolean allowPickForShippedOrders) {
        this.allowPickForShippedOrders = allowPickForShippedOrders;
    }

    public void setUseReceiveLock(boolean useReceiveLock) {
        this.useReceiveLock = useReceiveLock;
    }

    public boolean isEnableModuleSpecificBins() {
        return enableModuleSpecificBins;
    }

    public void setEnableModuleSpecificBins(boolean enableModuleSpecificBins) {
        this.enableModuleSpecificBins = enableModuleSpecificBins;
    }

    public void setDefaultWarehouseBinUnitCapacity(int defaultWarehouseBinUnitCapacity) {
        this.defaultWarehouseBinUnitCapacity = defaultWarehouseBinUnitCapacity;
    }

    public void setSkubloxSortMultipleUnitsAllowed(boolean skubloxSortMultipleUnitsAllowed) {
        this.skubloxSortMultipleUnitsAllowed = skubloxSortMultipleUnitsAllowed;
    }

    public void setAllowSKUTransferForKits(boolean allowSKUTransferForKits) {  this.allowSKUTransferForKits = allowSKUTransferForKits;  }

    public void setAllowTransferBetweenSKUForIndependentKit(boolean allowTransferBetweenSKUForIndependentKit) {  this.allowTransferBetweenSKUForIndependentKit = allowTransferBetweenSKUForIndependentKit;  }

    public void setEnableRTC(boolean enableRTC) {
        this.enableRTC = enableRTC;
    }

    public void setEnableNotifyUsersInNotes(boolean enableNotifyUsersInNotes) {
        this.enableNotifyUsersInNotes = enableNotifyUsersInNotes;
    }

    public void setBarcodeKindLicensePlate(String barcodeKindLicensePlate) {
        this.barcodeKindLicensePlate = barcodeKindLicensePlate;
    }

    public void setAllowGradingWorkOrder(boolean allowGradingWorkOrder) {
        this.allowGradingWorkOrder = allowGradingWorkOrder;
    }

    public void setEnableProductSerialNumberLengthValidation(boolean enableProductSerialNumberLengthValidation) {
        this.enableProductSerialNumberLengthValidation = enableProductSerialNumberLengthValidation;
    }

    public void setProductSerialNumberLengthDefault(int productSerialNumberLengthDefault) {
        this.productSerialNumberLengthDefault = productSerialNumberLengthDefault;
    }

    public void setEnableSerialNumberValidation(boolean enableSerialNumberValidation) {
        this.enableSerialNumberValidation = enableSerialNumberValidation;
    }

    public void setValidateExistingSerialInGlobalLocation(boolean validateExistingSerialInGlobalLocation) {
        this.validateExistingSerialInGlobalLocation = validateExistingSerialInGlobalLocation;
    }

    public boolean isAllowToOverReceivePO() {
        return allowToOverReceivePO;
    }

    public void setAllowToOverReceivePO(boolean allowToOverReceivePO) {
        this.allowToOverReceivePO = allowToOverReceivePO;
    }

    public boolean isAllowToOverReceiveContainer() {
        return allowToOverReceiveContainer;
    }

    public void setAllowToOverReceiveContainer(boolean allowToOverReceiveContainer) {
        this.allowToOverReceiveContainer = allowToOverReceiveContainer;
    }

    public void setPickListBinSuggestionSortQtyByASCOrder(boolean pickListBinSuggestionSortQtyByASCOrder) {
        this.pickListBinSuggestionSortQtyByASCOrder = pickListBinSuggestionSortQtyByASCOrder;
    }

    public void setValidateSerialGlobally(boolean validateSerialGlobally) {
        this.validateSerialGlobally = validateSerialGlobally;
    }

    public int getMaxOrdersCanBePickedAtOnce() {
        return maxOrdersCanBePickedAtOnce;
    }

    public void setMaxOrdersCanBePickedAtOnce(int maxOrdersCanBePickedAtOnce) {
        this.maxOrdersCanBePickedAtOnce = maxOrdersCanBePickedAtOnce;
    }

    public boolean isEnableLotExpiryWorkflowInSkustack() {
        return enableLotExpiryWorkflowInSkustack;
    }

    public void setEnableLotExpiryWorkflowInSkustack(boolean enableLotExpiryWorkflowInSkustack) {
        this.enableLotExpiryWorkflowInSkustack = enableLotExpiryWorkflowInSkustack;
    }

    public boolean isVendorCentralCheckQtyDoNotSplitOrder() {
        return VendorCentralCheckQtyDoNotSplitOrder;
    }

    public void setVendorCentralCheckQtyDoNotSplitOrder(boolean vendorCentralCheckQtyDoNotSplitOrder) {
        VendorCentralCheckQtyDoNotSplitOrder = vendorCentralCheckQtyDoNotSplitOrder;
    }

    public boolean isAllowSKUTransferForKits() {  return allowSKUTransferForKits;  }

    public boolean isAllowTransferBetweenSKUForIndependentKit() {  return allowTransferBetweenSKUForIndependentKit;  }

    public boolean isAllowGradingWorkOrder() {
        return allowGradingWorkOrder;
    }

    public  int getMinimumExpirationDateByMonth() {
        return minimumExpirationDateByMonth;
    }

    public boolean isEnableRTC() {
        return enableRTC;
    }

    public boolean isEnableNotifyUsersInNotes() {
        return enableNotifyUsersInNotes;
    }

    public String getBarcodeKindLicensePlate() {
        return barcodeKindLicensePlate;
    }

    public void setMinimumExpirationDateByMonth(int minimumExpirationDateByMonth) {
        this.minimumExpirationDateByMonth = minimumExpirationDateByMonth;
    }

    /**
     * Public defaults can be read by other classes, for example to reset or compare a setting; the
     * private ones near the end are visible only inside this class.
     */
    public static final boolean DEFAULT_AMAZON_FBA_SHIPMENT_2D_BARCODE_PREFER_FNSKU = false;
    public static final boolean DEFAULT_USE_REC_LOCK = false;
    public static final boolean DEFAULT_ENABLE_MODULE_SPEC_BINS = false;
    public static final boolean DEFAULT_ENABLE_WH_BINS = true;
    public static final boolean DEFAULT_ALLOW_PICK_FOR_SHIPPED_ORDERS = false;
    public static final boolean DEFAULT_ENABLE_PRODUCT_SERIAL_LENGTH_VALIDATION = true;
    public static final int DEFAULT_PRODUCT_SERIAL_LENGTH = 10;
    public static final boolean DEFAULT_SKUBLOX_SORT_MULTIPLE_UNITS_ALLOWED = false;
    public static final int DEFAULT_WAREHOUSE_BIN_CAP = 10000;
    public static final boolean DEFAULT_ENABLE_SERIAL_NUMBER_VALIDATION = false;
    public static final boolean DEFAULT_VALIDATE_EXISTING_SERIAL_IN_GLOBAL_LOCATION = false;
    public static final boolean DEFAULT_ALLOW_OVER_RECEIVE_PO = false;
    public static final boolean DEFAULT_ALLOW_OVER_RECEIVE_CONTAINER = false;
    public static final boolean DEFAULT_PICK_LIST_BIN_SORT_BY_ASC = false;
    public static final boolean DEFAULT_VALIDATE_SERIAL_GLOBALLY = false;
    /**
     * The only constant a field initializer reads, so changing it changes the starting
     * maxOrdersCanBePickedAtOnce of every new instance.
     */
    public static final int DEFAULT_MAX_ORDERS_CAN_BE_PICKED_AT_ONCE = 66;
    public static final boolean DEFAULT_ENABLE_LOT_EXPIRY_WORKFLOW_IN_SKUSTACK = false;
    public static final boolean DEFAULT_VENDOR_CENTRAL_CHECK_QTY_DO_NOT_SPLIT_ORDER = false;
    private static final boolean DEFAULT_ALLOW_SKU_TRANSFER_FOR_KITS = false;
    private static final boolean DEFAULT_ALLOW_SKU_TRANSFER_BETWEEN_SKU_FOR_INDEPENDENT_KIT = false;
    private static final boolean DEFAULT_ALLOW_GRADING_WORK_ORDER = false;
    public static final int DEFAULT_MINIMUM_EXPIRATION_DATE_BY_MONTH = 0;
    private static final boolean DEFAULT_ENABLE_RTC = true;
    private static final boolean DEFAULT_ENABLE_NOTIFY_USERS_IN_NOTES = false;
    /**
     * Same string as the barcodeKindLicensePlate initializer; the two must be edited together to
     * stay equal.
     */
    private static final String DEFAULT_BARCODE_KIND_LICENSE_PLATE = "OrderId";

}

/*
 * Holds the signed-in user's identity, warehouse, bins, server-driven settings and lookup lists in
 * one lazily created shared instance. Login code passes the GetCurrentUserInfo SOAP result to
 * setCurrentUserFromGetCurrentUserInfoSoapResponse. That method parses every list and flag into
 * locals, then assigns this object's fields, its settings object and several other singletons near
 * the end. Screens read the state through getters; the bin and settings getters return empty
 * placeholders, false, 0 or empty strings instead of throwing when data is missing. setLoggedIn
 * writes a login snapshot to preferences and, on logout, drops the web service header and resets
 * fields through clear().
 */
package com.mobile.skustack.user;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.manager.WarehouseSelectionManager;
import com.mobile.skustack.models.InventoryAdjustmentReason;
import com.mobile.skustack.models.Subscription;
import com.mobile.skustack.models.fba.PackageType;
import com.mobile.skustack.models.notes.Employee;
import com.mobile.skustack.models.picklist.PickListFilterPreset;
import com.mobile.skustack.models.picklist.PicklistFilterPresetList;
import com.mobile.skustack.models.po.POVendor;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.models.responses.rts.Announcement;
import com.mobile.skustack.models.rma.ReturnReason;
import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.sorts.DynamicUserDeviceSettingSort;
import com.mobile.skustack.utils.BooleanUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Encryptor;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Singleton holding the logged in user's info and settings
 */
@SuppressWarnings("unused")
public class CurrentUser
{
    /**
     * Positions in userBins, which keeps the order of the Bins list in the server response. Each
     * bin getter reads one fixed position, for example getTempBin reads position 5, so a response
     * with fewer entries makes the later getters return an empty placeholder bin.
     */
    public static final int INDEX_USER_BIN = 0, INDEX_PICKING_BIN = 1;
    public static final int INDEX_FBA_PICKING_BIN = 2, INDEX_WITR_PICKING_BIN = 3;
    public static final int INDEX_RECEIVING_BIN = 4, INDEX_TEMP_BIN = 5;
    public static final int INDEX_DISASSEMBLE_BIN = 6, INDEX_ASSEMBLE_BIN = 7;
    public static final int INDEX_PUTAWAY_BIN = 8, INDEX_CM_PICKING_BIN = 9;
    public static final int INDEX_WFS_PICKING_BIN = 10, INDEX_AWD_PICKING_BIN = 11;

    /**
     * Identity fields start as empty strings or -1 so their getters return non-null values before
     * login; clear() puts them back to these same values.
     */
    private String         firstName                  = "";
    private String         lastName                   = "";
    private String         username                   = "";
    private String         password                   = "";
    private int            userID                     = -1;
    private int            clientID                   = -1;
    private int            companyID                  = -1;
    private String         companyLogoUrl             = "";
    private String         companyName                = "";
    /**
     * Starts as an empty Warehouse rather than null, but a failed setWarehouse sets it to null,
     * which is why getWarehouseID and getWarehouseName check for null.
     */
    private Warehouse      warehouse                  = new Warehouse();
    /**
     * isLoggedIn changes only through setLoggedIn; isClientAdmin is set only from the
     * IsClientAdmin property of the user info response, default false. clear() resets neither
     * flag.
     */
    private boolean        isLoggedIn, isClientAdmin;
    /**
     * Filled from the SKUStackSecurityPIN response property; -1 means none was supplied, the same
     * default the parser passes when the property is absent.
     */
    private long           skuStackSecurityPIN        = -1;

    /**
     * Bins in server order, read by position through the INDEX_ constants. The parser replaces the
     * whole list on each response, with an empty list when the response has no Bins.
     */
    private LinkedList<WarehouseBin>  userBins              = new LinkedList<>();
    private ArrayList<POVendor>       vendorPOList          = new ArrayList<>();
    /**
     * Server-driven feature switches. The is and get wrappers below read it behind a null check;
     * the set wrappers write straight through to it.
     */
    private CWAUserSettings           cwaUserSettings       = new CWAUserSettings();
    private ArrayList<Product.ProductType> productTypes     = new ArrayList<>();
    private ArrayList<InventoryAdjustmentReason> adjustmentReasons = new ArrayList<>();
    /**
     * shippingCarriers and packageTypes start null and are filled only through their setters, so
     * their getters can return null; clear() does not touch them.
     */
    private ArrayList<String>         shippingCarriers;
    private ArrayList<PackageType>    packageTypes;
    /**
     * The three API tokens are null until their setters run; clear() replaces them with new empty
     * GetTokenResponse objects instead of null.
     */
    private GetTokenResponse          deltaApiToken;
    private GetTokenResponse          globalApiToken;
    private GetTokenResponse          baseApiToken;
    /**
     * Sorted with DynamicUserDeviceSettingSort when set; integer and true/false values are also
     * copied into app setting preferences under each setting's key.
     */
    private List<DynamicUserDeviceSetting> dynamicUserDeviceSettingList = new ArrayList<>();
    /**
     * -1 until setLoginSessionID is called; clear() leaves it unchanged.
     */
    private long                           loginSessionID               = -1;
    private String                         teamName                     = "";
    private List<ReturnReason>             returnReasons                = new ArrayList<>();
    /**
     * Condition id to name. Replaced only when a response carries ProductConditions, so a later
     * response without that property keeps the previous map.
     */
    private HashMap<Integer, String>       productConditions            = new HashMap<>();
    /**
     * Stays Basic unless the parser finds the subscription name that maps to Enterprise; clear()
     * does not reset it.
     */
    private SkustackSubscriptionType       subscriptionType             = SkustackSubscriptionType.Basic;
    private String                         modificationKey              = "";
    private List<Announcement>             announcements                = new ArrayList<>();
    /**
     * Ids of announcements already read, loaded once from the comma-separated "Read Announcements"
     * preference when the instance is built; addReadAnnouncement only appends to this in-memory
     * list.
     */
    ArrayList<String>            readAnnouncements   = new ArrayList<>(Arrays.asList(Skustack.getPreferenceString("Read Announcements", "").split(",")));
    /**
     * Filled only through addUnreadAnnouncement; nothing in this class removes entries or checks
     * for duplicates.
     */
    ArrayList<Announcement>      unreadAnnouncements = new ArrayList<>();
    private ArrayList<Employee>  employeeList        = new ArrayList<>();

    /**
     * Shared instance, created on the first getInstance() call and kept afterwards; logout resets
     * its fields through clear() rather than discarding the object.
     */
    private static CurrentUser instance;

    /**
     * Returns the shared instance, creating it on first use; the assignment inside the conditional
     * both stores and returns the new object.
     */
    public static CurrentUser getInstance()
    {
        return instance == null ? instance = new CurrentUser() : instance;
    }

    /**
     * Public, so separate instances can be built; such an instance has its own fields, yet the
     * SOAP parser still writes most values into the shared one.
     */
    public CurrentUser() {}

    /**
     * Builds a labeled dump for logging: identity, warehouse, the main bins, selected settings
     * flags, adjustment reasons and the PIN. Each bin entry calls its bin getter twice, once for
     * ID and once for name, so with no bins loaded a single dump writes two error log entries for
     * every bin listed.
     */
    @Override
    public String toString()
    {
        // LinkedHashMap keeps insertion order, so keys appear in the dump in exactly the order
        // they are put below.
        Map<String, Object> map = new LinkedHashMap<>();

        map.put("First Name", firstName);
        map.put("Last Name", lastName);
        map.put("UserName", username);
        // Only the Encryptor output of the password goes into the dump, never the plain value held
        // in the field.
        map.put("Password", Encryptor.encryptString(password));
        map.put("ClientID", clientID);
        map.put("UserID", userID);
        map.put("CompanyID", companyID);
        map.put("Company Name", companyName);

        ToStringBuilder.ToStringNode warehouseNode = new ToStringBuilder.ToStringNode();
        warehouseNode.map.put("ID", getWarehouseID());
        // getWarehouseName() returns an empty string when the warehouse is null, so this fallback
        // text appears only when the Warehouse itself reports a null name.
        warehouseNode.map.put("Name", getWarehouseName() != null ? getWarehouseName() : "Null (Not Yet Set)");
        warehouseNode.map.put("isDefault", warehouse.isDefault());
        warehouseNode.map.put("isEnforceBins", warehouse.isEnforceBins());

        map.put("Warehouse", warehouseNode.toString());

        // Every bin node repeats the same pattern; the getters never return null, so a missing bin
        // shows the placeholder bin's ID and name.
        ToStringBuilder.ToStringNode userBinNode = new ToStringBuilder.ToStringNode();
        userBinNode.map.put("ID", getUserBinID());
        userBinNode.map.put("Name", getUserBinName());

        map.put("User Bin", userBinNode.toString());

        ToStringBuilder.ToStringNode pickingBinNode = new ToStringBuilder.ToStringNode();
        pickingBinNode.map.put("ID", getPickBinID());
        pickingBinNode.map.put("Name", getPickBinName());

        map.put("Pick Bin", pickingBinNode.toString());

        ToStringBuilder.ToStringNode receivingBinNode = new ToStringBuilder.ToStringNode();
        receivingBinNode.map.put("ID", getReceivingBinID());
        receivingBinNode.map.put("Name", getReceivingBinName());

        map.put("Receiving Bin", receivingBinNode.toString());

        ToStringBuilder.ToStringNode tempBinNode = new ToStringBuilder.ToStringNode();
        tempBinNode.map.put("ID", getTempBinID());
        tempBinNode.map.put("Name", getTempBinName());

        map.put("Temp Bin", tempBinNode.toString());

        ToStringBuilder.ToStringNode fbaBinNode = new ToStringBuilder.ToStringNode();
        fbaBinNode.map.put("ID", getFbaPickingBinID());
        fbaBinNode.map.put("Name", getFbaPickingBinName());

        map.put("FBA PickingBin", fbaBinNode.toString());

        ToStringBuilder.ToStringNode witrBinNode = new ToStringBuilder.ToStringNode();
        witrBinNode.map.put("ID", getWitrPickingBinID());
        witrBinNode.map.put("Name", getWitrPickingBinName());

        map.put("WITR PickingBin", witrBinNode.toString());

        ToStringBuilder.ToStringNode wfsBinNode = new ToStringBuilder.ToStringNode();
        wfsBinNode.map.put("ID", getWfsPickingBinID());
        wfsBinNode.map.put("Name", getWfsPickingBinName());

        map.put("WFS PickingBin", wfsBinNode.toString());

        // Only the flags listed here reach the dump; settings such as RTC, lot expiry, grading or
        // minimum expiration months are not included.
        if (cwaUserSettings != null)
        {
            map.put("CWAUserSettings.enableProductSerialNumberLengthValidation", cwaUserSettings.enableProductSerialNumberLengthValidation);
            map.put("CWAUserSettings.productSerialNumberLengthDefault", cwaUserSettings.productSerialNumberLengthDefault);
            map.put("CWAUserSettings.defaultWarehouseBinUnitCapacity", cwaUserSettings.defaultWarehouseBinUnitCapacity);
            map.put("CWAUserSettings.useReceiveLock", cwaUserSettings.useReceiveLock);
            map.put("CWAUserSettings.enableModuleSpecificBins", cwaUserSettings.enableModuleSpecificBins);
            map.put("CWAUserSettings.enableWarehouseBins", cwaUserSettings.enableWarehouseBins);
            map.put("CWAUserSettings.allowPickForShippedOrders", cwaUserSettings.allowPickForShippedOrders);
            map.put("CWAUserSettings.enableSerialNumberValidation", cwaUserSettings.enableSerialNumberValidation);
            map.put("CWAUserSettings.validateExistingSerialInGlobalLocation", cwaUserSettings.validateExistingSerialInGlobalLocation);
            map.put("CWAUserSettings.allowToOverReceivePO", cwaUserSettings.allowToOverReceivePO);
            map.put("CWAUserSettings.allowToOverReceiveContainer", cwaUserSettings.allowToOverReceiveContainer);
            map.put("CWAUserSettings.skubloxSortMultipleUnitsAllowed", cwaUserSettings.skubloxSortMultipleUnitsAllowed);
        }
        else
        {
            map.put("CWAUserSettings", "NULL");
        }

        if (adjustmentReasons != null)
        {
            // The reasons print through the list's own toString, so the text depends on how
            // InventoryAdjustmentReason renders itself.
            map.put("AdjustmentReasons", adjustmentReasons.toString());
        }
        map.put("SkuStackSecurityPIN", skuStackSecurityPIN);

        // Hands the ordered map and the class to ToStringBuilder, which does the final formatting.
        return new ToStringBuilder().toString(getClass(), map);
    }

    /**
     * Resets identity, warehouse, vendor list, settings object, product types, adjustment reasons,
     * bins, dynamic settings, team name and tokens to their initial values; setLoggedIn(false)
     * calls it after clearing the header. The PIN, login session id, subscription type, return
     * reasons, product conditions, announcements, employees, carriers, package types and both
     * flags keep their values.
     */
    public void clear()
    {
        firstName = "";
        lastName = "";
        username = "";
        password = "";
        userID = -1;
        // A new Warehouse rather than null, so getWarehouseID reads the new object's id instead of
        // taking the -1 null fallback.
        warehouse = new Warehouse();
        companyID = -1;
        clientID = -1;
        companyLogoUrl = "";
        companyName = "";
        vendorPOList = new ArrayList<>();
        // A fresh settings object drops every server flag, so after logout the wrappers report
        // whatever defaults CWAUserSettings starts with.
        cwaUserSettings = new CWAUserSettings();
        productTypes = new ArrayList<>();
        adjustmentReasons = new ArrayList<>();
        userBins = new LinkedList<>();
        dynamicUserDeviceSettingList = new ArrayList<>();
        teamName = "";
        // Tokens become new empty objects rather than null, so the token getters still return a
        // non-null object after logout.
        deltaApiToken = new GetTokenResponse();
        globalApiToken = new GetTokenResponse();
        baseApiToken = new GetTokenResponse();
    }

    /**
     * This and the following set wrappers write into cwaUserSettings with no null check; the
     * parser calls them on the shared instance during assignment.
     */
    public void setDefaultWarehouseBinUnitCapacity(int defaultWarehouseBinUnitCapacity)
    {
        cwaUserSettings.setDefaultWarehouseBinUnitCapacity(defaultWarehouseBinUnitCapacity);
    }

    /**
     * Reads the field directly with no null check, unlike the is-wrappers further down.
     */
    public boolean isSkubloxSortMultipleUnitsAllowed()
    {
        return cwaUserSettings.skubloxSortMultipleUnitsAllowed;
    }

    public void setSkubloxSortMultipleUnitsAllowed(boolean skubloxSortMultipleUnitsAllowed)
    {
        cwaUserSettings.setSkubloxSortMultipleUnitsAllowed(skubloxSortMultipleUnitsAllowed);
    }

    public void setAllowSKUTransferForKits(boolean allowSKUTransferForKits)
    {
        cwaUserSettings.setAllowSKUTransferForKits(allowSKUTransferForKits);
    }

    public void setAllowTransferBetweenSKUForIndependentKit(boolean allowTransferBetweenSKUForIndependentKit)
    {
        cwaUserSettings.setAllowTransferBetweenSKUForIndependentKit(allowTransferBetweenSKUForIndependentKit);
    }

    /**
     * Private: the RTC and note notification flags can only be set by the SOAP parser in this
     * class.
     */
    private void setEnableRTC(boolean enableRTC)
    {
        cwaUserSettings.setEnableRTC(enableRTC);
    }

    /**
     * Private for the same reason as setEnableRTC: only the user info response sets it.
     */
    private void setEnableNotifyUsersInNotes(boolean enableNotifyUsersInNotes)
    {
        cwaUserSettings.setEnableNotifyUsersInNotes(enableNotifyUsersInNotes);
    }

    public void setBarcodeKindLicensePlate(String barcodeKindLicensePlate)
    {
        cwaUserSettings.setBarcodeKindLicensePlate(barcodeKindLicensePlate);
    }

    /**
     * Passes the value on to CWAUserSettings.setAllowGradingWorkOrder; the parser feeds it the
     * AllowGradingWorkOrder property.
     */
    public void setAllowGradingWorkGradingWorkOrder(boolean allowGradingWorkOrder)
    {
        cwaUserSettings.setAllowGradingWorkOrder(allowGradingWorkOrder);
    }

    /**
     * Stores the month count that the parser reads from MinimumExpirationDateByMonth, defaulting
     * to 0.
     */
    public void setMinimumExpirationDateByMonth(int minimumExpirationDateByMonth) { cwaUserSettings.setMinimumExpirationDateByMonth(minimumExpirationDateByMonth); }

    /**
     * The is-wrappers return false when cwaUserSettings is null, so callers see a disabled feature
     * instead of an exception.
     */
    public boolean isEnableSerialNumberValidation()
    {
        return (cwaUserSettings != null && cwaUserSettings.enableSerialNumberValidation);
    }

    public boolean isAllowSKUTransferForKits()
    {
        return (cwaUserSettings != null && cwaUserSettings.isAllowSKUTransferForKits());
    }

    public boolean isAllowTransferBetweenSKUForIndependentKit()
    {
        return (cwaUserSettings != null && cwaUserSettings.isAllowTransferBetweenSKUForIndependentKit());
    }

    public boolean isAllowGradingWorkOrder()
    {
        return (cwaUserSettings != null && cwaUserSettings.isAllowGradingWorkOrder());
    }

    /**
     * Returns 0 both when settings are null and when the server sent nothing, so a caller cannot
     * tell those cases apart.
     */
    public int getMinimumExpirationDateByMonth()
    {
        if (cwaUserSettings != null)
        {
            return cwaUserSettings.getMinimumExpirationDateByMonth();
        }
        return 0;
    }

    public boolean isRTCEnabled()
    {
        return (cwaUserSettings != null && cwaUserSettings.isEnableRTC());
    }

    public boolean isEnableNotifyUsersInNotes()
    {
        return (cwaUserSettings != null && cwaUserSettings.isEnableNotifyUsersInNotes());
    }

    /**
     * Empty string when settings are null; otherwise whatever CWAUserSettings holds for the
     * license plate barcode kind.
     */
    public String getBarcodeKindLicensePlate()
    {
        if (cwaUserSettings != null)
        {
            return cwaUserSettings.getBarcodeKindLicensePlate();
        }
        return "";
    }

    /**
     * Set by the parser from ValidateSerialGlobally, default false when absent.
     */
    public boolean isValidateSerialGlobally()
    {
        return (cwaUserSettings != null && cwaUserSettings.validateSerialGlobally);
    }

    /**
     * Set by the parser from PickListBinSuggestionSortQtyByASCOrder, default false.
     */
    public boolean isPickListBinSuggestionSortQtyByASCOrder()
    {
        return (cwaUserSettings != null && cwaUserSettings.pickListBinSuggestionSortQtyByASCOrder);
    }

    /**
     * Set by the parser from EnableLotExpiryWorkflowInSkustack, default false.
     */
    public boolean isEnableLotExpiryWorkflowInSkustack()
    {
        return (cwaUserSettings != null && cwaUserSettings.enableLotExpiryWorkflowInSkustack);
    }

    /**
     * Saves the flag under the ForgetLoginCredentials preference; when true it also overwrites the
     * remembered login with four empty strings. The parser calls this on every user info response,
     * so the server value decides it at each login and a true value wipes saved credentials each
     * time.
     */
    public void setForgetLoginCredentials(boolean forgetLoginCredentials)
    {
        Skustack.postPref("ForgetLoginCredentials", forgetLoginCredentials);
        if (forgetLoginCredentials)
        {
            LoginHelper.rememberLoginInfo("", "", "", "");
        }
    }

    /**
     * Reads the ForgetLoginCredentials app setting preference, false if never stored; the setter
     * writes that key through postPref, and clear() does not affect it.
     */
    public boolean isForgetLoginCredentials()
    {
        return Skustack.getAppSettingBooleanPreference("ForgetLoginCredentials", false);
    }

    public ArrayList<Product.ProductType> getProductTypes()
    {
        return productTypes;
    }

    public void setProductTypes(ArrayList<Product.ProductType> productTypes)
    {
        // Stores the caller's list itself; the parser replaces this list wholesale on each
        // response.
        this.productTypes = productTypes;
    }

    public ArrayList<InventoryAdjustmentReason> getAdjustmentReasons()
    {
        return adjustmentReasons;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    /**
     * Trimmed on every read and never null, so stray spaces in the stored value do not reach
     * callers; the field itself keeps them.
     */
    public String getUsername()
    {
        return username != null ? username.trim() : "";
    }

    /**
     * Also saves the raw value under the "username" preference, so field and preference change
     * together through this setter.
     */
    public void setUsername(String username)
    {
        this.username = username;
        Skustack.postPref("username", username);
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * Keeps the plain value in memory but writes only the Encryptor output to the "pass"
     * preference; setLoggedIn and toString likewise expose only the encrypted form.
     */
    public void setPassword(String password)
    {
        this.password = password;
        Skustack.postPref("pass", Encryptor.encryptString(password));
    }

    public int getUserID()
    {
        return userID;
    }

    public int getCompanyID()
    {
        return companyID;
    }

    public String getCompanyLogoUrl()
    {
        return companyLogoUrl;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    /**
     * Holds only vendors that passed the display-name filter in the parser.
     */
    public ArrayList<POVendor> getPOVendorList()
    {
        return vendorPOList;
    }

    public void setPOVendorList(ArrayList<POVendor> vendorPOList)
    {
        this.vendorPOList = vendorPOList;
    }

    public CWAUserSettings getCWAUserSettings()
    {
        return cwaUserSettings;
    }

    /**
     * The parser's default for ClientID is 0 while the initial value and clear() use -1, so 0
     * means a response was parsed without that property.
     */
    public int getClientID()
    {
        return clientID;
    }

    /**
     * Returns position 0 of userBins. An empty list logs an error to both console and trace; an
     * index past the end is caught and logged. Every failure path falls through to a new empty
     * WarehouseBin, so callers never get null and must inspect the bin itself to detect absence.
     */
    public WarehouseBin getUserBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the UserBin from CurrentUser.userBins (index = 0)", Trace.LogType.AdvancedLogAction);
                return userBins.get(0);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 0");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getUserBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            // The anonymous Object gives Trace an enclosing method whose name it can put in the
            // log entry.
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 1. With a one-element list the isEmpty check passes, get(1) throws
     * IndexOutOfBoundsException, the catch logs size 1 and index 1, and the method falls through
     * to an empty WarehouseBin.
     */
    public WarehouseBin getPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the PickingBin from CurrentUser.userBins (index = 1)", Trace.LogType.AdvancedLogAction);
                return userBins.get(1);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 1");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 2, the same value as INDEX_FBA_PICKING_BIN, written here as a literal; same
     * fallbacks as the other bin getters.
     */
    public WarehouseBin getFbaPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the FBAPickingBin from CurrentUser.userBins (index = 2)", Trace.LogType.AdvancedLogAction);
                return userBins.get(2);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 2");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getFbaPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 3, matching INDEX_WITR_PICKING_BIN; needs at least four bins in the response.
     */
    public WarehouseBin getWitrPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the WITRPickingBin from CurrentUser.userBins (index = 3)", Trace.LogType.AdvancedLogAction);
                return userBins.get(3);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 3");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getWitrPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Reads through INDEX_WFS_PICKING_BIN, so the literal 10 in the advanced log text has to
     * change alongside the constant.
     */
    public WarehouseBin getWfsPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the WFSPickingBin from CurrentUser.userBins (index = 10)", Trace.LogType.AdvancedLogAction);
                return userBins.get(INDEX_WFS_PICKING_BIN);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = " + INDEX_WFS_PICKING_BIN);
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getWfsPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object() {});
        }
        return new WarehouseBin();
    }

    /**
     * Position 11, the highest defined index, so the response must carry at least 12 bins for this
     * to return a real bin.
     */
    public WarehouseBin getAwdPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the AwdPickingBin from CurrentUser.userBins (index = 11)", Trace.LogType.AdvancedLogAction);
                return userBins.get(INDEX_AWD_PICKING_BIN);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = " + INDEX_AWD_PICKING_BIN);
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getAwdPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object() {});
        }
        return new WarehouseBin();
    }

    /**
     * Position 4, matching INDEX_RECEIVING_BIN.
     */
    public WarehouseBin getReceivingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the ReceivingBin from CurrentUser.userBins (index = 4)", Trace.LogType.AdvancedLogAction);
                return userBins.get(4);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 4");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getReceivingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 5. Example: a response with 5 bins fills positions 0 to 4, so get(5) throws, the
     * catch logs size 5 and index 5, and an empty bin comes back.
     */
    public WarehouseBin getTempBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the TempBin from CurrentUser.userBins (index = 5)", Trace.LogType.AdvancedLogAction);
                return userBins.get(5);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 5");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getTempBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 6, matching INDEX_DISASSEMBLE_BIN.
     */
    public WarehouseBin getDisassembleBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the DisassembleBin from CurrentUser.userBins (index = 6)", Trace.LogType.AdvancedLogAction);
                return userBins.get(6);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 6");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getDisassembleBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 7, matching INDEX_ASSEMBLE_BIN.
     */
    public WarehouseBin getAssembleBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the AssembleBin from CurrentUser.userBins (index = 7)", Trace.LogType.AdvancedLogAction);
                return userBins.get(7);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 7");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getAssembleBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 8, matching INDEX_PUTAWAY_BIN.
     */
    public WarehouseBin getPutAwayBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the PutAwayBin from CurrentUser.userBins (index = 8)", Trace.LogType.AdvancedLogAction);
                return userBins.get(8);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = 8");
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getPutAwayBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Position 9 through INDEX_CM_PICKING_BIN; the catch logs the constant, so the message follows
     * it.
     */
    public WarehouseBin getCreditMemoPickingBin()
    {
        if (!userBins.isEmpty())
        {
            try
            {
                Trace.logAdvanced("Attempting to get the CreditMemo PickingBin from CurrentUser.userBins (index = 9)", Trace.LogType.AdvancedLogAction);
                return userBins.get(INDEX_CM_PICKING_BIN);
            }
            catch (IndexOutOfBoundsException e)
            {
                int size = userBins.size();
                Trace.printStackTrace(getClass(), e, "Index out of bounds. Array Size = " + size + ", Index = " + INDEX_CM_PICKING_BIN);
            }
            catch (NullPointerException e)
            {
                Trace.printStackTrace(getClass(), e, "Null Pointer thrown.  CurrentUser.userBins == null! This should have been instantiated and populated after login.");
            }
        }
        else
        {
            String error = "Failed to getCreditMemoPickingBin(). CurrentUser.userBins.size() = 0";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName(error, new Object(){});
        }
        return new WarehouseBin();
    }

    /**
     * Each ID and name wrapper calls its bin getter afresh, so reading both ID and name repeats
     * the lookup and any error logging.
     */
    public int getUserBinID()
    {
        return getUserBin().getBinID();
    }

    public String getUserBinName()
    {
        return getUserBin().getBinName();
    }

    public int getPickBinID()
    {
        return getPickingBin().getBinID();
    }

    public String getPickBinName()
    {
        return getPickingBin().getBinName();
    }

    public int getReceivingBinID()
    {
        return getReceivingBin().getBinID();
    }

    public String getReceivingBinName()
    {
        return getReceivingBin().getBinName();
    }

    public int getTempBinID()
    {
        return getTempBin().getBinID();
    }

    public String getTempBinName()
    {
        return getTempBin().getBinName();
    }

    public int getFbaPickingBinID()
    {
        return getFbaPickingBin().getBinID();
    }

    /**
     * Reads from position 11; with fewer bins this returns the placeholder bin's ID.
     */
    public int getAwdPickingBinID()
    {
        return getAwdPickingBin().getBinID();
    }

    public String getAwdPickingBinName()
    {
        return getAwdPickingBin().getBinName();
    }

    public String getFbaPickingBinName()
    {
        return getFbaPickingBin().getBinName();
    }

    public int getWitrPickingBinID()
    {
        return getWitrPickingBin().getBinID();
    }

    public String getWitrPickingBinName()
    {
        return getWitrPickingBin().getBinName();
    }

    public int getWfsPickingBinID()
    {
        return getWfsPickingBin().getBinID();
    }

    public String getWfsPickingBinName()
    {
        return getWfsPickingBin().getBinName();
    }

    public int getDisassembleBinID()
    {
        return getDisassembleBin().getBinID();
    }

    public int getAssembleBinID()
    {
        return getAssembleBin().getBinID();
    }

    public String getAssembleBinName()
    {
        return getAssembleBin().getBinName();
    }

    public String getPutAwayBinName()
    {
        return getPutAwayBin().getBinName();
    }

    public boolean isLoggedIn()
    {
        return isLoggedIn;
    }

    /**
     * Sets the flag first, then writes a JSON snapshot of trimmed username, user id, encrypted
     * password and team name under KEY_LOGGED_IN_USER. Logging out stores an empty string instead,
     * clears the web service header and resets fields through clear(). Any exception is logged and
     * swallowed, and the flag stays changed either way.
     */
    public void setLoggedIn(boolean loggedIn)
    {
        isLoggedIn = loggedIn;
        try
        {
            String appStartUpJsonObject = "";
            if (loggedIn)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserName", getUsername());
                jsonObject.put("UserID", userID);
                jsonObject.put("Password", Encryptor.encryptString(password));
                jsonObject.put("TeamName", teamName);
                jsonObject.put("isLoggedIn", true);
                appStartUpJsonObject = jsonObject.toString();
            }
            // An empty string is stored when logged out
            Skustack.postPref("KEY_LOGGED_IN_USER", appStartUpJsonObject);

            // The preference is written before the header and fields are reset, so the stored
            // snapshot is already empty even if either later step throws.
            if (!loggedIn)
            {
                WebServiceHelper.getInstance().setHeader(null);
                clear();
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error occurred when setting the CurrentUser.IsLoggedIn status");
        }
    }

    public Warehouse getWarehouse()
    {
        return warehouse;
    }

    /**
     * Stores the warehouse and saves it through WarehouseSelectionManager, returning true. If
     * saving throws, the field becomes null and an empty Warehouse is saved instead, returning
     * false; the warehouse getters then fall back to -1 and an empty name.
     */
    public boolean setWarehouse(Warehouse warehouse)
    {
        try
        {
            this.warehouse = warehouse;

            /* Perform Warehouse Preferences */
            WarehouseSelectionManager.saveWarehouse(warehouse);

            return true;
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        // This null is the case getWarehouseID and getWarehouseName guard against.
        this.warehouse = null;
        WarehouseSelectionManager.saveWarehouse(new Warehouse());
        return false;
    }

    /**
     * True only when the warehouse enforces bins and the server enabled warehouse bins. A null
     * warehouse or settings throws inside the try, is logged and yields false. Settings are read
     * from the shared instance while the warehouse comes from this object.
     */
    public boolean isWarehouseBinEnabled()
    {
        try
        {
            Warehouse warehouse = this.warehouse;
            CWAUserSettings settings = getInstance().cwaUserSettings;
            return (warehouse.isEnforceBins() && settings.isEnableWarehouseBins());
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    public int getWarehouseID()
    {
        // -1 marks no warehouse, matching the other id defaults in this class.
        return warehouse != null ? warehouse.getId() : -1;
    }

    public String getWarehouseName()
    {
        return warehouse != null ? warehouse.getName() : "";
    }

    public long getSkuStackSecurityPIN()
    {
        return skuStackSecurityPIN;
    }

    /**
     * Sets the current user from a SoapObject that contains the typical properties held in a <S:GetCurrentUserInfoResult/> Soap tag
     * @param currentUserInfoResult
     */
    public void setCurrentUserFromGetCurrentUserInfoSoapResponse(SoapObject currentUserInfoResult)
    {
        // Parsing runs in two phases: every list and flag is first read into locals, then fields
        // are assigned together near the end. An exception while parsing therefore leaves the
        // earlier values in place, except ClientFlagTypes, ClientFlagTypeColors,
        // productConditions, returnReasons and subscriptionType, which are updated along the way.
        if (currentUserInfoResult != null)
        {
            // Missing optional strings become empty; the logo file name becomes a full URL through
            // buildURL at assignment time.
            String companyLogoFileName = SoapUtils.getPropertyAsString(currentUserInfoResult, "CompanyLogoFileName", "");
            String userIDString = currentUserInfoResult.hasProperty("UserID") ?
                    currentUserInfoResult.getPropertyAsString("UserID") : "";

            String companyIDString = currentUserInfoResult.hasProperty("CompanyID") ?
                    currentUserInfoResult.getPropertyAsString("CompanyID") : "";

            String companyName = currentUserInfoResult.hasProperty("CompanyName") ?
                    currentUserInfoResult.getPropertyAsString("CompanyName") : "";

            String firstName = currentUserInfoResult.hasProperty("FirstName") ?
                    currentUserInfoResult.getPropertyAsString("FirstName") : "";
            String lastName = currentUserInfoResult.hasProperty("LastName") ?
                    currentUserInfoResult.getPropertyAsString("LastName") : "";

            // Serial length settings arrive as strings, are converted just below, and reach
            // cwaUserSettings only in the assignment phase.
            String enableProductSerialNumberLengthValidationString =
                    currentUserInfoResult.hasProperty("EnableProductSerialNumberLengthValidation") ?
                            currentUserInfoResult.getPropertyAsString("EnableProductSerialNumberLengthValidation") : "";

            String productSerialNumberLengthDefaultString =
                    currentUserInfoResult.hasProperty("ProductSerialNumberLengthDefault") ?
                            currentUserInfoResult.getPropertyAsString("ProductSerialNumberLengthDefault") : "";

            boolean enableProductSerialNumberLengthValidation =
                    BooleanUtils.valueOf(enableProductSerialNumberLengthValidationString);

            int productSerialNumberLengthDefault = IntegerUtils.parseInt(productSerialNumberLengthDefaultString, 10);

            ArrayList<Warehouse> warehouseList   = new ArrayList<>();
            SoapObject           warehousesAsSoapObject;

            // Each entry is cast to SoapObject and wrapped in a Warehouse; the list goes to
            // WarehouseList at the end, replacing it with an empty list when the property is
            // absent.
            if (currentUserInfoResult.hasProperty("WarehouseList"))
            {
                warehousesAsSoapObject = (SoapObject) currentUserInfoResult.getProperty("WarehouseList");

                int warehouseCount = warehousesAsSoapObject.getPropertyCount();

                for (int n = 0; n < warehouseCount; n++)
                {
                    SoapObject soapObject = (SoapObject) warehousesAsSoapObject.getProperty(n);
                    warehouseList.add(new Warehouse(soapObject));
                }
            }

            HashMap<Integer, String> productConditions = new HashMap<>();

            // Keys and Values are parallel lists matched by position, key i with value i. Example:
            // Keys [1, 2] with Values [New, Used] give {1=New, 2=Used}. Keys must parse with
            // Integer.parseInt, Values needs at least as many entries as Keys, and a repeated key
            // keeps the later value.
            if (currentUserInfoResult.hasProperty("ProductConditions"))
            {
                SoapObject conditionsObject = (SoapObject) currentUserInfoResult.getProperty("ProductConditions");
                SoapObject keysSoapObject;
                SoapObject valuesSoapObject;

                if (conditionsObject != null)
                {
                    keysSoapObject = (SoapObject) conditionsObject.getProperty("Keys");
                    valuesSoapObject = (SoapObject) conditionsObject.getProperty("Values");

                    ConsoleLogger.infoConsole(getClass(), "keys.getPropertyCount() = " + keysSoapObject.getPropertyCount());

                    for (int i = 0; i < keysSoapObject.getPropertyCount(); i++)
                    {
                        ConsoleLogger.infoConsole(getClass(), "i = " + i);
                        int key = Integer.parseInt(keysSoapObject.getPropertyAsString(i));
                        ConsoleLogger.infoConsole(getClass(), "key = " + key);
                        String val = valuesSoapObject.getPropertyAsString(i);
                        ConsoleLogger.infoConsole(getClass(), "val = " + val);
                        productConditions.put(key, val);
                    }
                    // Assigned only inside this branch, so a response without ProductConditions
                    // keeps the previous map.
                    this.productConditions = productConditions;
                }
            }

            List<ReturnReason> returnReasons = new ArrayList<>();
            SoapObject returnReasonsObject;

            // Like productConditions, returnReasons are replaced only when the response carries
            // the property.
            if (currentUserInfoResult.hasProperty("ReturnReasons"))
            {
                returnReasonsObject = (SoapObject) currentUserInfoResult.getProperty("ReturnReasons");

                int returnReasonsCount = returnReasonsObject.getPropertyCount();

                for (int n = 0; n < returnReasonsCount; n++)
                {
                    SoapObject soapObject = (SoapObject) returnReasonsObject.getProperty(n);
                    returnReasons.add(new ReturnReason(soapObject));
                }
                this.returnReasons = returnReasons;
            }

            ArrayList<POVendor> poVendorArrayList = new ArrayList<>();
            SoapObject          VendorPOList_SoapObject;

            // Vendors are kept only if their display name is non-empty, is not a lone double quote
            // and contains no closing span tag; the rest are dropped without logging.
            if (currentUserInfoResult.hasProperty("VendorList"))
            {
                VendorPOList_SoapObject = (SoapObject) currentUserInfoResult.getProperty("VendorList");
                int beaconCount = VendorPOList_SoapObject.getPropertyCount();
                for (int n = 0; n < beaconCount; n++)
                {
                    SoapObject so = (SoapObject) VendorPOList_SoapObject.getProperty(n);
                    POVendor poVendor = new POVendor(so);

                    if (!poVendor.getDisplayName().isEmpty() && !poVendor.getDisplayName().equalsIgnoreCase("\"") && !poVendor.getDisplayName().contains("</span>"))
                    {
                        poVendorArrayList.add(poVendor);
                    }
                }
            }

            LinkedList<WarehouseBin> binsArray = new LinkedList<>();
            SoapObject userBins_SoapObject;

            // Bins are kept in response order because the bin getters read them by fixed position.
            if (currentUserInfoResult.hasProperty("Bins"))
            {
                userBins_SoapObject = (SoapObject) currentUserInfoResult.getProperty("Bins");
                int beaconCount = userBins_SoapObject.getPropertyCount();
                for (int n = 0; n < beaconCount; n++)
                {
                    SoapObject so = (SoapObject) userBins_SoapObject.getProperty(n);
                    WarehouseBin warehouseBin = new WarehouseBin(so);
                    binsArray.add(warehouseBin);
                }
            }

            ArrayList<WarehouseRegion> regionInfoArrayList = new ArrayList<>();
            SoapObject                 regionInfo_SoapObject;

            // Regions go to WarehouseRegionList at the end, replacing its list even when none were
            // sent.
            if (currentUserInfoResult.hasProperty("RegionInfo"))
            {
                regionInfo_SoapObject = (SoapObject) currentUserInfoResult.getProperty("RegionInfo");
                int beaconCount = regionInfo_SoapObject.getPropertyCount();
                for (int n = 0; n < beaconCount; n++)
                {
                    SoapObject so = (SoapObject) regionInfo_SoapObject.getProperty(n);
                    WarehouseRegion wr = new WarehouseRegion(so);
                    regionInfoArrayList.add(wr);
                }
            }
            ArrayList<Product.ProductType> productTypes = new ArrayList<>();
            SoapObject             productTypesAsSoapObject;

            // Product types and adjustment reasons below are always assigned, so an absent
            // property empties them rather than keeping the old lists.
            if (currentUserInfoResult.hasProperty("ProductTypes"))
            {
                productTypesAsSoapObject  = (SoapObject) currentUserInfoResult.getProperty("ProductTypes");

                int productTypeCount = productTypesAsSoapObject.getPropertyCount();

                for (int n = 0; n < productTypeCount; n++)
                {
                    SoapObject so = (SoapObject) productTypesAsSoapObject.getProperty(n);
                    productTypes.add(new Product.ProductType(so));
                }
            }
            ArrayList<InventoryAdjustmentReason> adjustmentReasons = new ArrayList<>();
            SoapObject                           adjustmentReasonsAsSoapObject;

            if (currentUserInfoResult.hasProperty("AdjustmentReasons"))
            {
                adjustmentReasonsAsSoapObject = (SoapObject) currentUserInfoResult.getProperty("AdjustmentReasons");

                int adjustmentReasonsCount = adjustmentReasonsAsSoapObject.getPropertyCount();

                for (int i = 0; i < adjustmentReasonsCount; i++)
                {
                    SoapObject so = (SoapObject) adjustmentReasonsAsSoapObject.getProperty(i);
                    InventoryAdjustmentReason iar = new InventoryAdjustmentReason(so);
                    adjustmentReasons.add(iar);
                }
            }

            // Flags read without a default rely on SoapUtils' own fallback. EnableRTC defaults to
            // enabled and EnableNotifyUsersInNotes to disabled when absent; bin capacity defaults
            // to 10000 and minimum expiration months to 0.
            boolean skubloxSortMultipleUnitsAllowed = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "SkubloxSortMultipleUnitsAllowed"));
            boolean allowSKUTransferForKits = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "AllowSKUTransferForKits"));
            boolean allowTransferBetweenSKUForIndependentKit = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "AllowTransferBetweenSKUForIndependentKit"));
            boolean enableRTC = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "EnableRTC", "True"));
            boolean enableNotifyUsersInNotes = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "EnableNotifyUsersInNotes", "False"));
            boolean allowGradingWorkOrder = BooleanUtils.valueOf(SoapUtils.getPropertyAsString(currentUserInfoResult, "AllowGradingWorkOrder"));
            int defaultWarehouseBinUnitCapacity = SoapUtils.getPropertyAsInteger(currentUserInfoResult, "DefaultWarehouseBinUnitCapacity", 10000);
            int minimumExpirationDateByMonth = SoapUtils.getPropertyAsInteger(currentUserInfoResult, "MinimumExpirationDateByMonth", 0);

            // The shared flag type list is cleared only when the response contains flag types, so
            // an absent property keeps earlier entries; null items are skipped.
            if (SoapUtils.hasProperty(currentUserInfoResult, "ProductProblemFlagTypes"))
            {
                ClientFlagTypes.getInstance().clear();
                ConsoleLogger.infoConsole(getClass(), "SoapUtils.hasProperty(currentUserInfoResult, KEY_ProductProblemFlagTypes)");

                /* soapObject is the object with the flags*/
                SoapObject soapObject = SoapUtils.getPropertyAsSoapObject(currentUserInfoResult, "ProductProblemFlagTypes", getClass());

                if (soapObject != null)
                {
                    int count = soapObject.getPropertyCount();  // Get how many are in the list

                    /* Loop through possible flags, if any */
                    for (int n = 0; n < count; n++)
                    {
                        /* Get the property in the list as a soap object */
                        SoapObject prop = (SoapObject) SoapUtils.getProperty(soapObject, n);

                        if (prop != null)
                        {
                            /* Build a flag from the object / property */
                            ProductProblemFlag flag = new ProductProblemFlag(prop);
                            ClientFlagTypes.getInstance().add(flag);

                            ConsoleLogger.infoConsole(getClass(), "------");
                            ConsoleLogger.infoConsole(getClass(), "FLAG ADDED:" + flag.getProductProblemType());
                            ConsoleLogger.infoConsole(getClass(), "getProductProblemType:" + flag.getProductProblemType());
                            ConsoleLogger.infoConsole(getClass(), "getProblemDescription:" + flag.getProblemDescription());
                        }
                    }
                }

            }
            else
            {
                ConsoleLogger.infoConsole(getClass(), "FALSE SoapUtils.hasProperty(currentUserInfoResult, KEY_ProductProblemFlagTypes)");
            }

            // Colors are keyed by problem type; an entry with a null type is logged and skipped,
            // and a repeated type replaces the earlier color.
            if (SoapUtils.hasProperty(currentUserInfoResult, "ProductProblemFlagTypeColors"))
            {
                ClientFlagTypeColors.getInstance().clear();
                ConsoleLogger.infoConsole(getClass(), "SoapUtils.hasProperty(currentUserInfoResult, KEY_ProductProblemFlagTypeColors)");

                SoapObject soapObject = SoapUtils.getPropertyAsSoapObject(currentUserInfoResult, "ProductProblemFlagTypeColors", getClass());

                if (soapObject != null)
                {
                    int count = soapObject.getPropertyCount();  // Get how many are in the list

                    /* Loop through possible flag colors, if any */
                    for (int n = 0; n < count; n++)
                    {
                        // Get the property in the list as a soap object
                        SoapObject prop = (SoapObject) SoapUtils.getProperty(soapObject, n);

                        if (prop != null)
                        {
                            /* Build a flag color from the object / property */
                            ProductProblemFlag.ProductProblemFlagColor flagColor = new ProductProblemFlag.ProductProblemFlagColor(prop);

                            if (flagColor.getProductProblemType() != null)
                            {
                                ClientFlagTypeColors.getInstance().put(flagColor.getProductProblemType(), flagColor);

                                ConsoleLogger.infoConsole(getClass(), "------");
                                ConsoleLogger.infoConsole(getClass(), "FLAG COLOR ADDED");
                                ConsoleLogger.infoConsole(getClass(), "getProductProblemType:" + flagColor.getProductProblemType());
                                ConsoleLogger.infoConsole(getClass(), "getColor:" + flagColor.getColor());
                            }
                            else
                            {
                                Trace.logErrorWithMethodName("flagColor.getProductProblemType() = null. "
                                        + "Did not add to ClientFlagTypeColors map. "
                                        + "ProductProblemFlagColor ID = " + flagColor.getId(), new Object(){});
                            }

                        }
                    }
                }

            }
            else
            {
                ConsoleLogger.infoConsole(getClass(), "FALSE SoapUtils.hasProperty(currentUserInfoResult, KEY_ProductProblemFlagTypeColors)");
            }

            ConsoleLogger.infoConsole(getClass(), "ClientFlagTypeColors");
            ConsoleLogger.infoConsole(getClass(), ClientFlagTypeColors.getInstance().toString());

            // Presets go to PicklistFilterPresetList at the end, empty when the property is
            // absent.
            ArrayList<PickListFilterPreset> presetArrayList = new ArrayList<>();
            SoapObject presetSoapObject;

            if (currentUserInfoResult.hasProperty("PickListFilterPresets"))
            {
                presetSoapObject = (SoapObject) currentUserInfoResult.getProperty("PickListFilterPresets");
                int presetCount = presetSoapObject.getPropertyCount();
                for (int n = 0; n < presetCount; n++)
                {
                    SoapObject so = (SoapObject) presetSoapObject.getProperty(n);
                    presetArrayList.add(new PickListFilterPreset(so));
                }
            }

            // Scans subscriptions in order: the name that maps to Enterprise sets it and stops,
            // the Basic name sets Basic and keeps scanning, both compared ignoring case. Example:
            // [Basic name, Enterprise name] ends Enterprise; [Enterprise name, Basic name] also
            // ends Enterprise because of the break. With no match the previous type stays.
            if (currentUserInfoResult.hasProperty("Subscriptions"))
            {
                ConsoleLogger.infoConsole(getClass(), "currentUserInfoResult.hasProperty(Subscriptions)");
                SoapObject subscriptionSoapObject   = (SoapObject) currentUserInfoResult.getProperty("Subscriptions");
                int        subscriptionSoapObjectCount = subscriptionSoapObject.getPropertyCount();
                ConsoleLogger.infoConsole(getClass(), "subscriptionCount = " + subscriptionSoapObjectCount);
                for (int n = 0; n < subscriptionSoapObjectCount; n++)
                {
                    SoapObject subscriptionProperty = (SoapObject) subscriptionSoapObject.getProperty(n);
                    Subscription subscription = new Subscription(subscriptionProperty);
                    ConsoleLogger.infoConsole(getClass(), "subscription.getID = " + subscription.getId() + "subscription.getSubscriptionName = " + subscription.getSubscriptionName());

                    if (subscription.getSubscriptionName().equalsIgnoreCase("Skustack"))
                    {
                        // Writes the shared instance directly, so the type changes there even if
                        // this method runs on another instance.
                        CurrentUser.getInstance().subscriptionType = SkustackSubscriptionType.Enterprise;
                        ConsoleLogger.infoConsole(getClass(), "SubscriptionType is Enterprise");
                        break;
                    }
                    else if (subscription.getSubscriptionName().equalsIgnoreCase("Skustack Basic"))
                    {
                        CurrentUser.getInstance().subscriptionType = SkustackSubscriptionType.Basic;
                        ConsoleLogger.infoConsole(getClass(), "SubscriptionType is Basic");
                    }
                }
            }

            // Most values go to getInstance(), while cwaUserSettings, productConditions,
            // returnReasons and isClientAdmin use this, so everything lands on one object only
            // when this is the shared instance.
            CurrentUser.getInstance().clientID = SoapUtils.getPropertyAsInteger(currentUserInfoResult, "ClientID", 0);
            CurrentUser.getInstance().skuStackSecurityPIN = SoapUtils.getPropertyAsLong(currentUserInfoResult, "SKUStackSecurityPIN", -1L);
            CurrentUser.getInstance().firstName = firstName;
            CurrentUser.getInstance().lastName = lastName;
            // Stores the full logo URL built from the file name, so an absent file name still
            // yields a URL ending in the logos path.
            CurrentUser.getInstance().companyLogoUrl = buildURL(companyLogoFileName);
            CurrentUser.getInstance().companyName = companyName;
            CurrentUser.getInstance().vendorPOList = poVendorArrayList;
            // IntegerUtils handles the empty strings left by missing CompanyID or UserID
            // properties.
            CurrentUser.getInstance().companyID = IntegerUtils.parseInt(companyIDString);
            CurrentUser.getInstance().userID = IntegerUtils.parseInt(userIDString);
            CurrentUser.getInstance().productTypes = productTypes;
            CurrentUser.getInstance().adjustmentReasons = adjustmentReasons;
            CurrentUser.getInstance().setSkubloxSortMultipleUnitsAllowed(skubloxSortMultipleUnitsAllowed);
            CurrentUser.getInstance().setAllowSKUTransferForKits(allowSKUTransferForKits);
            CurrentUser.getInstance().setAllowTransferBetweenSKUForIndependentKit(allowTransferBetweenSKUForIndependentKit);
            CurrentUser.getInstance().setEnableRTC(enableRTC);
            CurrentUser.getInstance().setEnableNotifyUsersInNotes(enableNotifyUsersInNotes);
            CurrentUser.getInstance().setAllowGradingWorkGradingWorkOrder(allowGradingWorkOrder);
            CurrentUser.getInstance().setDefaultWarehouseBinUnitCapacity(defaultWarehouseBinUnitCapacity);
            CurrentUser.getInstance().setMinimumExpirationDateByMonth(minimumExpirationDateByMonth);
            // Calling the setter rather than assigning means a true value also wipes the
            // remembered login at this point.
            CurrentUser.getInstance().setForgetLoginCredentials(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "ForgetLoginCredentials", false));
            cwaUserSettings.setEnableProductSerialNumberLengthValidation(enableProductSerialNumberLengthValidation);
            cwaUserSettings.setProductSerialNumberLengthDefault(productSerialNumberLengthDefault);
            // EnableWarehouseBins defaults to true when absent, unlike most flags here that
            // default to false; isWarehouseBinEnabled combines it with the warehouse's enforce
            // flag.
            cwaUserSettings.setEnableWarehouseBins(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "EnableWarehouseBins", true));
            cwaUserSettings.setAllowPickForShippedOrders(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "AllowPickForShippedOrders", false));
            cwaUserSettings.setEnableSerialNumberValidation(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "EnableSerialNumberValidation", false));
            cwaUserSettings.setValidateExistingSerialInGlobalLocation(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "ValidateExistingSerialInGlobalLocation", false));
            cwaUserSettings.setAllowToOverReceivePO(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "AllowToOverReceivePO", false));
            cwaUserSettings.setAllowToOverReceiveContainer(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "AllowToOverReceiveContainer", false));
            cwaUserSettings.setPickListBinSuggestionSortQtyByASCOrder(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "PickListBinSuggestionSortQtyByASCOrder", false));
            cwaUserSettings.setValidateSerialGlobally(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "ValidateSerialGlobally", false));
            // Maximum orders picked at once defaults to 66 when absent.
            cwaUserSettings.setMaxOrdersCanBePickedAtOnce(SoapUtils.getPropertyAsInteger(currentUserInfoResult, "MaxOrdersCanBePickedAtOnce", 66));
            try
            {
                // Replaces userBins wholesale, possibly with an empty list, after which every bin
                // getter returns a placeholder.
                CurrentUser.getInstance().userBins = binsArray;
            }
            catch (Exception e)
            {
                Trace.printStackTrace(getClass(), e, "Error occurred while trying to Set UserBins inside of GetCurrentUserInfoResult.convertFromSOAP(soapObject)");
            }

            // These two use SoapUtils' default for a missing property since no default is passed.
            CurrentUser.getInstance().cwaUserSettings.setEnableModuleSpecificBins(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "EnableModuleSpecificPickingBins"));
            CurrentUser.getInstance().cwaUserSettings.setUseReceiveLock(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "UseReceiveLock"));
            cwaUserSettings.setEnableLotExpiryWorkflowInSkustack(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "EnableLotExpiryWorkflowInSkustack", false));
            cwaUserSettings.setVendorCentralCheckQtyDoNotSplitOrder(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "VendorCentralCheckQtyDoNotSplitOrder", false));
            cwaUserSettings.setAmazonFBAShipment2DBarCodePreferFNSKU(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "AmazonFBAShipment2DBarCodePreferFNSKU", false));
            // Other singletons receive the parsed lists here, each empty when its property was
            // absent.
            WarehouseList.getInstance().setWarehouses(warehouseList);
            WarehouseRegionList.getInstance().setList(regionInfoArrayList);
            PicklistFilterPresetList.getInstance().setPicklistFilterPresetList(presetArrayList);
            isClientAdmin = SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "IsClientAdmin", false);
            // Device registration defaults to true when the property is missing.
            DeviceManager.setIsDeviceIdRegistered(SoapUtils.getPropertyAsBoolean(currentUserInfoResult, "IsSkustackDeviceRegistered", true));
            ConsoleLogger.infoConsole(getClass(), "IsClientAdmin = " + isClientAdmin);
        }
        else
        {
            // A null result changes nothing; it is only logged to console and trace.
            String error = "CurrentUserInfoResult SoapObject is is NULL. Could not set CurrentUser info via "
                    + "CurrentUser.setCurrentUserFromGetCurrentUserInfoSoapResponse(soapObject)";
            ConsoleLogger.errorConsole(getClass(), error);
            Trace.logErrorWithMethodName("CurrentUserInfoResult SoapObject is is NULL. "
                    + "Could not set CurrentUser info.",new Object(){});
        }
    }

    public long getLoginSessionID()
    {
        return loginSessionID;
    }

    /**
     * Plain setter; nothing in this class reads the id besides getLoginSessionID.
     */
    public void setLoginSessionID(long loginSessionID)
    {
        this.loginSessionID = loginSessionID;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setTeamName(String teamName)
    {
        // Included in the login snapshot that setLoggedIn(true) writes, so it should be set before
        // logging in for the snapshot to carry it.
        this.teamName = teamName;
    }

    public GetTokenResponse getDeltaApiToken()
    {
        return deltaApiToken;
    }

    public void setDeltaApiToken(GetTokenResponse deltaApiToken)
    {
        this.deltaApiToken = deltaApiToken;
    }

    public GetTokenResponse getGlobalApiToken()
    {
        return globalApiToken;
    }

    public void setGlobalApiToken(GetTokenResponse globalApiToken)
    {
        this.globalApiToken = globalApiToken;
    }

    public GetTokenResponse getBaseApiToken()
    {
        return baseApiToken;
    }

    public void setBaseApiToken(GetTokenResponse baseApiToken)
    {
        this.baseApiToken = baseApiToken;
    }

    public List<DynamicUserDeviceSetting> getDynamicUserDeviceSettingList()
    {
        return dynamicUserDeviceSettingList;
    }

    /**
     * also save info to prefs
     *
     * @param dynamicUserDeviceSettingList
     */
    public void setDynamicUserDeviceSettingList(List<DynamicUserDeviceSetting> dynamicUserDeviceSettingList)
    {
        // Sorts the caller's list in place with Collections.sort, so the caller sees the new order
        // too; a sort failure is logged and the list is stored in its original order.
        try
        {
            Collections.sort(dynamicUserDeviceSettingList, new DynamicUserDeviceSettingSort());
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "setDynamicUserDeviceSettingList, error sorting dynamicUserDeviceSettingList");
        }

        // Keeps the caller's list itself rather than a copy.
        this.dynamicUserDeviceSettingList = dynamicUserDeviceSettingList;

        // Store integer and boolean values in the app setting prefs
        for (DynamicUserDeviceSetting dus : dynamicUserDeviceSettingList)
        {
            // Null values are skipped. A value that parses as an int, such as "42", is saved as
            // integer 42; "true" or "FALSE" in any case is saved as a boolean; anything else, such
            // as "3.5", stays only in the list. Both checks run, but no value passes both.
            if (dus.getValue() != null)
            {
                if (canCastInteger(dus.getValue()))
                {
                    Skustack.postAppSettingPref(dus.getKey(), Integer.parseInt(dus.getValue()));
                }

                if (dus.getValue().equalsIgnoreCase("true") || dus.getValue().equalsIgnoreCase("false"))
                {
                    Skustack.postAppSettingPref(dus.getKey(), BooleanUtils.valueOf(dus.getValue()));
                }
            }
        }
    }

    public List<ReturnReason> getReturnReasons()
    {
        return returnReasons;
    }

    public boolean isClientAdmin()
    {
        return isClientAdmin;
    }

    public SkustackSubscriptionType getSubscriptionType()
    {
        return subscriptionType;
    }

    /**
     * Tries Integer.parseInt and reports whether it succeeded. Decimals, empty strings and values
     * past int range such as "3000000000" give false; a leading plus or minus sign is accepted.
     */
    private boolean canCastInteger(String stringToCast)
    {
        try
        {
            Integer.parseInt(stringToCast);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public HashMap<Integer, String> getProductConditions()
    {
        return productConditions;
    }

    public ArrayList<String> getShippingCarriers()
    {
        return shippingCarriers;
    }

    public void setShippingCarriers(ArrayList<String> shippingCarriers)
    {
        this.shippingCarriers = shippingCarriers;
    }

    public ArrayList<PackageType> getPackageTypes()
    {
        return packageTypes;
    }

    public void setPackageTypes(ArrayList<PackageType> packageTypes)
    {
        this.packageTypes = packageTypes;
    }


    /**
     * Joins the alpha server URL, "/images/logos/" and the file name as given, with no encoding or
     * slash handling. Example: file name a.png is appended after the logos path segment; an empty
     * name yields a URL ending in that slash.
     */
    public static String buildURL(String fileName)
    {
        return new StringBuilder(ServerManager.getInstance().getAlphaServerUrl())
                .append("/images/logos/")
                .append(fileName)
                .toString();
    }

    public String getModificationKey()
    {
        return modificationKey;
    }

    public void setModificationKey(String modificationKey)
    {
        this.modificationKey = modificationKey;
    }

    public ArrayList<String> getReadAnnouncements()
    {
        return readAnnouncements;
    }

    /**
     * Appends with no duplicate check and without writing back to the preference the list was
     * loaded from.
     */
    public void addReadAnnouncement(String announcementId)
    {
        readAnnouncements.add(announcementId);
    }

    public ArrayList<Announcement> getUnreadAnnouncements()
    {
        return unreadAnnouncements;
    }

    public void addUnreadAnnouncement(Announcement announcement)
    {
        // No duplicate check, so adding the same announcement twice lists it twice.
        unreadAnnouncements.add(announcement);
    }

    public List<Announcement> getAnnouncements()
    {
        return announcements;
    }

    public void setAnnouncements(List<Announcement> announcements)
    {
        this.announcements = announcements;
    }

    /**
     * Exact, case-sensitive match against the ids loaded from preferences plus any added since.
     */
    public boolean isAnnouncementRead(String id)
    {
        return this.readAnnouncements.contains(id);
    }

    public ArrayList<Employee> getEmployeeList()
    {
        return employeeList;
    }

    public void setEmployeeList(ArrayList<Employee> employeeList)
    {
        this.employeeList = employeeList;
    }
}

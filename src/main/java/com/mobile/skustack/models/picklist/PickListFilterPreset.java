/*
 * Models a saved pick list filter preset: its identity, owning warehouse, audit fields and seven
 * filter choices. It can be filled from a SOAP response object or from JSON. SOAP input goes
 * through convertFromSOAP, which reads each property by its KEY_ name and turns the numeric filter
 * codes into enum values through the int setters. JSON round-trips use Gson on the Java field
 * names, and fromJson uses copy to move a parsed instance's state into this one, so copy must stay
 * in step with the field list.
 */
package com.mobile.skustack.models.picklist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.filters.FlaggedFilter;
import com.mobile.skustack.enums.filters.InventoryFilter;
import com.mobile.skustack.enums.filters.IsPrimaryFilter;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListFilterPreset implements ISoapConvertable, IGson, ICopyable<PickListFilterPreset> {

    /**
     * Each string is the exact property name passed to SoapUtils in convertFromSOAP, so changing a
     * spelling changes which property is read.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_WarehouseID = "WarehouseID";
    public static final String KEY_PresetName = "PresetName";
    public static final String KEY_CreatedOn = "CreatedOn";
    public static final String KEY_CreatedBy = "CreatedBy";
    public static final String KEY_UpdatedOn = "UpdatedOn";
    public static final String KEY_UpdatedBy = "UpdatedBy";
    public static final String KEY_ClientID = "ClientID";
    public static final String KEY_InventoryFilter = "InventoryFilter";
    public static final String KEY_ItemsFilter = "ItemsFilter";
    public static final String KEY_RushOrderfilter = "RushOrderfilter";
    public static final String KEY_PickedFilter = "PickedFilter";
    public static final String KEY_FlaggedFilter = "FlaggedFilter";
    public static final String KEY_IsPrimaryFilter = "IsPrimaryFilter";
    public static final String KEY_QtyCountFilter = "QtyCountFilter";
    public static final String KEY_WarehouseRegion = "WarehouseRegion";

    /**
     * These declared defaults stay in place after the no-argument or id/name constructor. Gson
     * also leaves them for keys absent from the JSON, since it runs the no-argument constructor.
     * The two DateTime fields stay null until something sets them.
     */
    private int ID = 0;
    private int WarehouseID = -1;
    private String presetName = "";
    private DateTime createdOn;
    private int createdBy = 0;
    private DateTime updatedOn;
    private int updatedBy = 0;
    /**
     * Every filter starts at ALL, but convertFromSOAP always overwrites these with whatever
     * fromValue returns. ALL therefore survives a SOAP read only if fromValue maps the read number
     * to it.
     */
    private InventoryFilter inventoryFilter = InventoryFilter.ALL;
    private ItemsFilter itemsFilter = ItemsFilter.ALL;
    private RushOrderfilter rushOrderfilter = RushOrderfilter.ALL;
    private PickedFilter pickedFilter = PickedFilter.ALL;
    private FlaggedFilter flaggedFilter = FlaggedFilter.ALL;
    private IsPrimaryFilter isPrimaryFilter = IsPrimaryFilter.ALL;
    private QtyCountFilter qtyCountFilter = QtyCountFilter.ALL;
    /**
     * Filled from the WarehouseRegion property by convertFromSOAP; -1 until something sets it.
     */
    private int warehouseRegionId = -1;

    public PickListFilterPreset() {

    }

    /**
     * Sets only the id and name; every other field keeps its declared default.
     */
    public PickListFilterPreset(int id, String presetName) {
        this.ID = id;
        this.presetName = presetName;
    }

    /**
     * A parse failure is logged rather than thrown, so callers always get an object. Fields
     * assigned before the failing line keep their read values and the rest keep their declared
     * defaults.
     */
    public PickListFilterPreset(SoapObject soapObject) {
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Each SoapUtils call receives the property key plus a third number matching the field's
        // declared default: 0 for ID and the audit ids, -1 for WarehouseID and warehouseRegionId.
        // The DateTime reads take no such argument.
        this.ID = SoapUtils.getPropertyAsInteger(soapObject, KEY_ID, 0);
        this.WarehouseID = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseID, -1);
        this.presetName = SoapUtils.getPropertyAsString(soapObject, KEY_PresetName, "");
        this.createdOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn);
        this.createdBy = SoapUtils.getPropertyAsInteger(soapObject, KEY_CreatedBy, 0);
        this.updatedOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_UpdatedOn);
        this.updatedBy = SoapUtils.getPropertyAsInteger(soapObject, KEY_UpdatedBy, 0);
        // Filter codes go through the int setters, which convert them with each enum's fromValue.
        // The picked, flagged and primary filters pass -1 as the third argument, while inventory,
        // items, rush order and quantity count pass 0.
        this.setInventoryFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_InventoryFilter, 0));
        this.setItemsFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_ItemsFilter, 0));
        this.setRushOrderfilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_RushOrderfilter, 0));
        this.setPickedFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_PickedFilter, -1));
        this.setFlaggedFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_FlaggedFilter, -1));
        this.setIsPrimaryFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_IsPrimaryFilter, -1));
        this.setQtyCountFilter(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyCountFilter, 0));
        this.warehouseRegionId = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseRegion, -1);
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getWarehouseID() {
        return WarehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        WarehouseID = warehouseID;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public DateTime getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public DateTime getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(DateTime updatedOn) {
        this.updatedOn = updatedOn;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public InventoryFilter getInventoryFilter() {
        return inventoryFilter;
    }

    /**
     * Typed setter for callers that already hold an enum; convertFromSOAP calls the int overload
     * instead.
     */
    public void setInventoryFilter(InventoryFilter inventoryFilter) {
        this.inventoryFilter = inventoryFilter;
    }

    /**
     * Converts a numeric code into the enum through fromValue; what an unrecognised code yields
     * depends on that method.
     */
    public void setInventoryFilter(int value) {
        this.inventoryFilter = InventoryFilter.fromValue(value);
    }

    public ItemsFilter getItemsFilter() {
        return itemsFilter;
    }

    public void setItemsFilter(ItemsFilter itemsFilter) {
        this.itemsFilter = itemsFilter;
    }

    public void setItemsFilter(int value) {
        this.itemsFilter = ItemsFilter.fromValue(value);
    }

    public RushOrderfilter getRushOrderfilter() {
        return rushOrderfilter;
    }

    public void setRushOrderfilter(RushOrderfilter rushOrderfilter) {
        this.rushOrderfilter = rushOrderfilter;
    }

    public void setRushOrderfilter(int value) {
        this.rushOrderfilter = RushOrderfilter.fromValue(value);
    }

    public PickedFilter getPickedFilter() {
        return pickedFilter;
    }

    public void setPickedFilter(PickedFilter pickedFilter) {
        this.pickedFilter = pickedFilter;
    }

    public void setPickedFilter(int value) {
        this.pickedFilter = PickedFilter.fromValue(value);
    }

    public FlaggedFilter getFlaggedFilter() {
        return flaggedFilter;
    }

    public void setFlaggedFilter(FlaggedFilter flaggedFilter) {
        this.flaggedFilter = flaggedFilter;
    }

    public void setFlaggedFilter(int value) {
        this.flaggedFilter = FlaggedFilter.fromValue(value);
    }

    public IsPrimaryFilter getIsPrimaryFilter() {
        return isPrimaryFilter;
    }

    public void setIsPrimaryFilter(IsPrimaryFilter isPrimaryFilter) {
        this.isPrimaryFilter = isPrimaryFilter;
    }

    public void setIsPrimaryFilter(int value) {
        this.isPrimaryFilter = IsPrimaryFilter.fromValue(value);
    }

    public QtyCountFilter getQtyCountFilter() {
        return qtyCountFilter;
    }

    public void setQtyCountFilter(QtyCountFilter qtyCountFilter) {
        this.qtyCountFilter = qtyCountFilter;
    }

    public void setQtyCountFilter(int value) {
        this.qtyCountFilter = QtyCountFilter.fromValue(value);
    }

    public int getWarehouseRegionId() {
        return warehouseRegionId;
    }

    public void setWarehouseRegionId(int warehouseRegionId) {
        this.warehouseRegionId = warehouseRegionId;
    }

    /*
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     *
     *          IGson Implementation
     *
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */

    @Override
    public String toJson() {
        try {
            // Gson writes fields by reflection under their Java names (ID, WarehouseID, presetName
            // and so on), not under the KEY_ SOAP names. The anonymous TypeToken subclass captures
            // the class type for the call. Any serialization failure is logged and an empty string
            // is returned.
            return new Gson().toJson(this, new TypeToken<PickListFilterPreset>(){}.getType());
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
            return "";
        }
    }

    @Override
    public void fromJson(String jsonData) {
        try {
            // Parses into a fresh instance and copies it into this one, since Gson.fromJson always
            // builds a new object. A null or empty string makes Gson return null, so copy throws
            // on src.ID. That exception, like one from malformed JSON, is logged and leaves this
            // preset unchanged.
            copy(new Gson().fromJson(jsonData, PickListFilterPreset.class));
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /*
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     *
     *          ICopyable Implementation
     *
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */

    @Override
    public void copy(PickListFilterPreset src) {
        // Copies all fifteen fields by plain assignment, so the two DateTime fields end up
        // referring to the same objects as src. A null src throws NullPointerException on the
        // first line, before anything is changed.
        this.ID = src.ID;
        this.WarehouseID = src.WarehouseID;
        this.presetName = src.presetName;
        this.createdBy = src.createdBy;
        this.createdOn = src.createdOn;
        this.updatedBy = src.updatedBy;
        this.updatedOn = src.updatedOn;
        this.inventoryFilter = src.inventoryFilter;
        this.itemsFilter = src.itemsFilter;
        this.rushOrderfilter = src.rushOrderfilter;
        this.pickedFilter = src.pickedFilter;
        this.flaggedFilter = src.flaggedFilter;
        this.isPrimaryFilter = src.isPrimaryFilter;
        this.qtyCountFilter = src.qtyCountFilter;
        this.warehouseRegionId = src.warehouseRegionId;
    }
}

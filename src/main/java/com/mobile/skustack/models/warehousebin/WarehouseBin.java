/*
 * Models one warehouse bin: its ID, name, warehouse, bin type, location type, capacity, dimensions
 * and cycle-count data. A bin is filled from a SOAP object by convertFromSOAP, which the
 * SoapObject constructor calls, or copied field by field from another bin by copy, which the copy
 * constructor calls. Two bins count as equal when their bin IDs match. Volume and free space are
 * computed from width, height, length and totalBinSpaceFilled. BinType and LocationType convert
 * between integer codes and constants in both directions.
 */
package com.mobile.skustack.models.warehousebin;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Represents a warehouse bin
 */
public class WarehouseBin implements Serializable, ISoapConvertable {

    /**
     * Java serialization checks this value when reading a bin back. Changing it makes bins
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3939562997919535623L;

    /**
     * These are the SOAP property names that convertFromSOAP reads. Note that the bin ID comes
     * from "ID", not "BinID".
     */
    public static final String KEY_LocationRegionID = "LocationRegionID";
    public static final String KEY_BinType = "BinType";
    public static final String KEY_LastPhysicalQty = "LastPhysicalQty";
    public static final String KEY_LocationNotes = "LocationNotes";
    public static final String KEY_UnitCapacity = "UnitCapacity";
    public static final String KEY_IsPrimary = "IsPrimary";
    public static final String KEY_Sellable = "Sellable";
    public static final String KEY_BinID = "ID";
    public static final String KEY_BinName = "BinName";
    public static final String KEY_WarehouseID = "WarehouseID";
    public static final String KEY_Width = "Width";
    public static final String KEY_Height = "Height";
    public static final String KEY_Length = "Length";
    public static final String KEY_CubicInches = "CubicInches";
    public static final String KEY_LastPhysicalDate = "LastPhysicalDate";
    public static final String KEY_LastCycleCount = "LastCycleCount";
    public static final String KEY_NumberOfMovementsSinceLastCycleCount = "NumberOfMovementsSinceLastCycleCount";
    public static final String KEY_LocationType = "LocationType";
    public static final String KEY_TotalBinSpaceFilled = "TotalBinSpaceFilled";



    private int locationRegionID;
    /**
     * type and locationType keep these defaults when the SOAP text does not name a constant,
     * because convertFromSOAP catches the failed valueOf.
     */
    private BinType type = BinType.Normal;
    private int unitCapacity;
    private int lastPhysicalQty;
    private String locationNotes = "";
    private boolean isPrimary;
    private boolean isSellable;
    private int binID;
    /**
     * The default name is the literal text "Null"; getBinName returns it trimmed.
     */
    private String binName = "Null";
    private int warehouseID;
    private double width;
    private double height;
    private double length;
    private double cubicInches;
    private DateTime lastPhysicalDate;
    private DateTime lastCycleCount;
    private int numberOfMovementsSinceLastCycleCount;
    private LocationType locationType = LocationType.Known;
    private double totalBinSpaceFilled;


    public WarehouseBin() {
    }

    /**
     * Delegates to copy, so the two bins share the same DateTime objects rather than separate
     * copies of them.
     */
    public WarehouseBin(WarehouseBin bin) {
        this.copy(bin);
    }

    public WarehouseBin(SoapObject object) {
        this.convertFromSOAP(object);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object other) {
        // Only binID is compared. For example, two bins with ID 5 but different names or
        // warehouses are equal.
        if (other instanceof WarehouseBin) {
            WarehouseBin warehouseBin = (WarehouseBin) other;
            if (this.binID == warehouseBin.binID) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();

        // The output is a dashed separator line followed by one summary line ending in
        // StringUtils.NEW_LINE.
        string.append("--------------------------------------------------------------\n");
        string.append("Bin: [ Bin Name: " + binName + " ] [ Bin ID: " + binID + " ] [ Bin Type: " + type.toString() + " ] " +
                "[ Location Type: " + locationType.toString() + " ] [ Warehouse ID: " + warehouseID + " ] " +
                "[ UnitCapacity: " + unitCapacity + " ] " + StringUtils.NEW_LINE);

        return string.toString();
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) throws NumberFormatException {
        this.locationRegionID = SoapUtils.getPropertyAsInteger(soapObject, KEY_LocationRegionID);
        // BinType.valueOf matches constant names exactly, such as "Picking", not numeric codes
        // such as "2". A missing or unmatched value throws; the exception is caught and printed,
        // and type keeps its previous value (Normal on a new bin).
        try { this.type = BinType.valueOf(SoapUtils.getPropertyAsString(soapObject, KEY_BinType)); } catch (Exception e) { e.printStackTrace(); }
        this.lastPhysicalQty = SoapUtils.getPropertyAsInteger(soapObject, KEY_LastPhysicalQty);
        this.locationNotes = SoapUtils.getPropertyAsString(soapObject, KEY_LocationNotes);
        this.unitCapacity = SoapUtils.getPropertyAsInteger(soapObject, KEY_UnitCapacity);
        this.isPrimary = SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsPrimary);
        this.isSellable = SoapUtils.getPropertyAsBoolean(soapObject, KEY_Sellable);
        this.binID = SoapUtils.getPropertyAsInteger(soapObject, KEY_BinID);
        this.binName = SoapUtils.getPropertyAsString(soapObject, KEY_BinName);
        this.warehouseID = SoapUtils.getPropertyAsInteger(soapObject, KEY_WarehouseID);
        // Each dimension falls back to 0 when the property is absent, and a 0 dimension makes
        // getVolume return 0.
        this.width = SoapUtils.getPropertyAsDouble(soapObject, KEY_Width, 0d);
        this.height = SoapUtils.getPropertyAsDouble(soapObject, KEY_Height, 0d);
        this.length = SoapUtils.getPropertyAsDouble(soapObject, KEY_Length, 0d);
        this.cubicInches = SoapUtils.getPropertyAsDouble(soapObject, KEY_CubicInches, 0d);
        this.lastPhysicalDate = SoapUtils.getPropertyAsDateTime(soapObject, KEY_LastPhysicalDate);
        this.lastCycleCount = SoapUtils.getPropertyAsDateTime(soapObject, KEY_LastCycleCount);
        this.numberOfMovementsSinceLastCycleCount = SoapUtils.getPropertyAsInteger(soapObject, KEY_NumberOfMovementsSinceLastCycleCount);
        // Same handling as for the bin type: an unmatched value leaves locationType at its
        // previous value (Known on a new bin).
        try { this.locationType = LocationType.valueOf(SoapUtils.getPropertyAsString(soapObject, KEY_LocationType)); } catch (Exception e) { e.printStackTrace(); }
        this.totalBinSpaceFilled = SoapUtils.getPropertyAsDouble(soapObject, KEY_TotalBinSpaceFilled, 0d);
    }

    public void copy(WarehouseBin bin) {
        this.locationRegionID = bin.locationRegionID;
        try { this.type = bin.type; } catch (Exception e) { e.printStackTrace(); }
        this.lastPhysicalQty = bin.lastPhysicalQty;
        this.locationNotes = bin.locationNotes;
        this.unitCapacity = bin.unitCapacity;
        this.isPrimary = bin.isPrimary;
        this.isSellable = bin.isSellable;
        this.binID = bin.binID;
        // The name is copied through getBinName, so the copy holds the trimmed name while all
        // other fields are copied as they are.
        this.binName = bin.getBinName();
        this.warehouseID = bin.warehouseID;
        this.width = bin.width;
        this.height = bin.height;
        this.length = bin.length;
        this.cubicInches = bin.cubicInches;
        this.lastPhysicalDate = bin.lastPhysicalDate;
        this.lastCycleCount = bin.lastCycleCount;
        this.numberOfMovementsSinceLastCycleCount = bin.numberOfMovementsSinceLastCycleCount;
        try { this.locationType = bin.locationType; } catch (Exception e) { e.printStackTrace(); }
        this.totalBinSpaceFilled = bin.totalBinSpaceFilled;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    /**
     * The name is trimmed on each read; the stored value itself stays untrimmed.
     */
    public String getBinName() {
        return binName.trim();
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public int getBinID() {
        return binID;
    }

    public void setBinID(int binID) {
        this.binID = binID;
    }

    /**
     * Text that does not parse, such as "12a", leaves binID unchanged and only prints the trace.
     */
    public void setBinID(String binID) {
        try {
            this.binID = Integer.parseInt(binID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; any other text,
     * including null, gives false.
     */
    public void setPrimary(String isPrimary) {
        this.isPrimary = Boolean.parseBoolean(isPrimary);
    }

    public boolean isSellable() {
        return isSellable;
    }

    public void setSellable(boolean isSellable) {
        this.isSellable = isSellable;
    }

    /**
     * Same parsing as setPrimary(String): only "true" in any letter case sets the flag.
     */
    public void setSellable(String isSellable) {
        this.isSellable = Boolean.parseBoolean(isSellable);
    }

    public int getLocationRegionID() {
        return locationRegionID;
    }

    public void setLocationRegionID(int locationRegionID) {
        this.locationRegionID = locationRegionID;
    }

    public BinType getType() {
        return type;
    }

    public void setType(BinType type) {
        this.type = type;
    }

    public DateTime getLastPhysicalDate() {
        return lastPhysicalDate;
    }

    public void setLastPhysicalDate(DateTime lastPhysicalDate) {
        this.lastPhysicalDate = lastPhysicalDate;
    }

    public int getLastPhysicalQty() {
        return lastPhysicalQty;
    }

    public void setLastPhysicalQty(int lastPhysicalQty) {
        this.lastPhysicalQty = lastPhysicalQty;
    }

    public String getLocationNotes() {
        return locationNotes;
    }

    public void setLocationNotes(String locationNotes) {
        this.locationNotes = locationNotes;
    }

    public int getUnitCapacity() {
        return unitCapacity;
    }

    public void setUnitCapacity(int unitCapacity) {
        this.unitCapacity = unitCapacity;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public double getWidth() {
        return width;
    }

    /**
     * Set the width in inches
     * @param width
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Set the height in inches
     * @param height
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getLength() {
        return length;
    }

    /**
     * Set the length in inches
     * @param length
     */
    public void setLength(double length) {
        this.length = length;
    }

    /**
     * This value is stored separately from the dimensions; getVolume never reads it.
     */
    public double getCubicInches() {
        return cubicInches;
    }

    public void setCubicInches(double cubicInches) {
        this.cubicInches = cubicInches;
    }

    /**
     * Computed on each call from the three dimensions. For example, 10 x 4 x 5 = 200.
     */
    public double getVolume() {
        return this.getWidth() * this.getHeight() * this.getLength();
    }

    /**
     * Get the total bin space filled in cubic inches
     * @return
     */
    public double getTotalBinSpaceFilled() {
        // This value is taken from the SOAP object or the setter; nothing in this class computes
        // it.
        return totalBinSpaceFilled;
    }

    /**
     * Set the total bin space filled in cubic inches
     * @param totalBinSpaceFilled
     */
    public void setTotalBinSpaceFilled(double totalBinSpaceFilled) {
        this.totalBinSpaceFilled = totalBinSpaceFilled;
    }

    /**
     * Get the free space of this bin in cubic inches
     * @return
     */
    public double getFreeSpace() {
        // For example, a volume of 200 with 150 filled gives 50. The result goes negative when the
        // filled space exceeds the computed volume: with default zero dimensions and 30 filled, it
        // returns -30.
        return this.getVolume() - this.totalBinSpaceFilled;
    }

    public DateTime getLastCycleCount() {
        return lastCycleCount;
    }

    public void setLastCycleCount(DateTime lastCycleCount) {
        this.lastCycleCount = lastCycleCount;
    }

    public int getNumberOfMovementsSinceLastCycleCount() {
        return numberOfMovementsSinceLastCycleCount;
    }

    public void setNumberOfMovementsSinceLastCycleCount(int numberOfMovementsSinceLastCycleCount) {
        this.numberOfMovementsSinceLastCycleCount = numberOfMovementsSinceLastCycleCount;
    }

    /**
     * Each constant carries the integer code 0 to 10 in declaration order. getValue and fromValue
     * convert between the code and the constant.
     */
    public enum BinType {

        Normal(0),
        User(1),
        Picking(2),
        WITR(3),
        Receiving(4),
        Temp(5),
        Interim(6),
        DisAssemble(7),
        CartBin(8),
        Assemble(9),
        PutAway(10);

        private final int value;
        BinType (int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 10, such as 11 or -1, return null instead of throwing, so callers
         * must handle a null result.
         */
        public static BinType fromValue(int integer){

            switch (integer){
                case 0 : return Normal;
                case 1 : return User;
                case 2 : return Picking;
                case 3 : return WITR;
                case 4 : return Receiving;
                case 5 : return Temp;
                case 6 : return Interim;
                case 7 : return DisAssemble;
                case 8 : return CartBin;
                case 9 : return Assemble;
                case 10 : return PutAway;
                default: return null;
            }
        }
    }

    /**
     * Tells us if the bin location is known or unknown
     */
    public enum LocationType {

        Unknown(0),
        Known(1);

        private final int value;

        LocationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0 and 1 map to a constant; any other code returns null.
         */
        public static LocationType fromValue(int integer) {
            switch (integer) {
                case 0:
                    return Unknown;
                case 1:
                    return Known;
                default:
                    return null;
            }
        }
    }
}

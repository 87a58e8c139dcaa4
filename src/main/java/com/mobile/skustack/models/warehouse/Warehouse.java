/*
 * Models a warehouse record that can be filled from a SOAP response, from JSON or by copying from
 * another instance, and can be rendered as text for display and tracing. convertFromSOAP reads the
 * keyed properties named by the KEY_ constants, while toJson and fromJson go through Gson using
 * the serialized field names. Identity rests on id alone: equals and hashCode both use only id, so
 * two instances with the same id but different names are equal and hash alike. The copying paths
 * (copy, copyFrom, fromJson) each carry a different subset of fields.
 */
package com.mobile.skustack.models.warehouse;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.interfaces.IPopupMenuItem;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Warehouse implements
        Serializable,
        IPopupMenuItem,
        ISoapConvertable,
        IGson,
        ICopyable<Warehouse>{

    private static final long serialVersionUID = -6405796205836064735L;


    public static final String KEY_ID = "ID";
    public static final String KEY_Name = "Name";
    public static final String KEY_WarehouseType = "WarehouseType";
    public static final String KEY_EnforceBins = "EnforceBins";
    public static final String KEY_IsSellAble = "IsSellAble";


    @Expose
    @SerializedName("name")
    private String name = "None";
    /**
     * -1 means no server id; isGeneric treats it, and any id up to 0, as generic.
     */
    @Expose
    @SerializedName("id")
    private int id = -1;
    @Expose
    @SerializedName("isDefault")
    private boolean isDefault = false;
    @Expose
    @SerializedName("type")
    private WarehouseType type;
    @Expose
    @SerializedName("enforceBins")
    private boolean enforceBins = false;
    @Expose
    @SerializedName("isSellAble")
    private boolean isSellAble = false;
    @Expose
    @SerializedName("isBinEnabled")
    private boolean isBinEnabled = false;
    @Expose
    @SerializedName("isDisabled")
    private boolean isDisabled = false;


    public Warehouse(){
    }

    /**
     * Conversion errors are logged, not thrown, so a bad record yields a warehouse holding
     * whatever was read before the failure plus defaults; an unknown type name, for example,
     * leaves id and name set but type null and both flags false.
     */
    public Warehouse(SoapObject object){
        this();
        try{
            convertFromSOAP(object);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    public Warehouse(String name, int id){
        this.name = name;
        this.id = id;
    }

    @Override
    public String toJson(){
        // An empty string is returned when Gson fails. A plain Gson instance writes every
        // non-transient field, not only the @Expose ones, under the @SerializedName keys.
        String json = "";
        try{
            Gson gson = new Gson();
            json = gson.toJson(this);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        return json;
    }

    @Override
    public void fromJson(String json){
        // If parsing throws, the exception is logged before any field of this instance is
        // assigned.
        try{
            Gson gson = new Gson();
            // The parsed result is applied through copy(), which takes id, name, type, enforceBins
            // and isSellAble; isDefault, isBinEnabled and isDisabled are taken from the JSON here.
            Warehouse warehouse = gson.fromJson(json, Warehouse.class);
            copy(warehouse);
            this.isDefault = warehouse.isDefault;
            this.isBinEnabled = warehouse.isBinEnabled;
            this.isDisabled = warehouse.isDisabled;
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void copy(Warehouse warehouse){
        // Takes id, the trimmed name, type, enforceBins and isSellAble. isDefault, isBinEnabled
        // and isDisabled keep their current values.
        this.id = warehouse.id;
        this.name = warehouse.getName();
        this.type = warehouse.type;
        this.enforceBins = warehouse.enforceBins;
        this.isSellAble = warehouse.isSellAble;
    }


    @Override
    public int getId(){
        return id;
    }

    public void setId(int i){
        this.id = i;
    }

    @Override
    public String getName(){
        // Trimmed on every read, so copy and copyFrom store a trimmed name, while toString prints
        // the raw field.
        return name.trim();
    }

    public void setName(String warehouseName){
        this.name = warehouseName;
    }

    @Override
    public SoapObject toSOAP(){
        SoapObject object = new SoapObject();


        return object;
    }

    @Override
    public void convertFromSOAP(SoapObject object){

        // Properties are read in this order, and an exception stops the remaining assignments; the
        // SoapObject constructor catches and logs it.
        id = SoapUtils.getPropertyAsInteger(object, KEY_ID);
        name = SoapUtils.getPropertyAsString(object, KEY_Name);

        // Matches the server string against constant names, not numeric codes: "FBA" gives FBA,
        // while an unlisted name throws IllegalArgumentException before enforceBins and isSellAble
        // are read.
        type = WarehouseType.valueOf(SoapUtils.getPropertyAsString(object, KEY_WarehouseType));

        // false is passed as the default for both flags.
        enforceBins = SoapUtils.getPropertyAsBoolean(object, KEY_EnforceBins, false);

        isSellAble = SoapUtils.getPropertyAsBoolean(object, KEY_IsSellAble, false);

    }


    public void copyFrom(Warehouse otherWarehouse){
        // Unlike copy, this takes isDefault but leaves type and isSellAble untouched.
        this.name = otherWarehouse.getName();
        this.id = otherWarehouse.id;
        this.enforceBins = otherWarehouse.enforceBins;
        this.isDefault = otherWarehouse.isDefault;
    }

    @Override
    public boolean equals(Object object){
        if(object == null)
            return false;
        if(object instanceof Warehouse){
            Warehouse warehouse = (Warehouse)object;
            // Only id is compared, which keeps equals consistent with hashCode; two warehouses
            // both at id -1 are equal whatever their names.
            if(id == warehouse.id)
                return true;
        }
        return false;
    }

    @Override
    public int hashCode(){
        Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder();
        // Only id feeds the hash, so equal warehouses always hash alike.
        builder.add(id);
        return builder.build().hashCode();
    }


    public void setEnforceBins(boolean enforceBins){
        this.enforceBins = enforceBins;
    }

    public boolean isEnforceBins(){
        return enforceBins;
    }

    public boolean isSellAble(){
        return isSellAble;
    }

    public void setSellAble(boolean isSellAble){
        this.isSellAble = isSellAble;
    }

    public boolean isDefault(){
        return isDefault;
    }

    public void setIsDefault(boolean isDefault){
        this.isDefault = isDefault;
    }

    public WarehouseType getType(){
        return type;
    }

    public void setType(WarehouseType type){
        this.type = type;
    }

    public static String getKEY_Name(){
        return KEY_Name;
    }

    public boolean isBinEnabled(){
        return isBinEnabled;
    }

    public void setBinEnabled(boolean isBinEnabled){
        this.isBinEnabled = isBinEnabled;
    }

    public boolean isDisabled(){
        return isDisabled;
    }

    public void setDisabled(boolean isDisabled){
        this.isDisabled = isDisabled;
    }

    public boolean isGeneric(){
        // new Warehouse() has id -1 and so is generic; an id of 0 also counts, 1 does not.
        return id <= 0;
    }

    public String toString(){
        StringBuilder str = new StringBuilder();
        // Uses StringUtils.NEW_LINE and the untrimmed name, and omits isDefault.
        str.append("--------------------------------------------------------------").append(StringUtils.NEW_LINE);
        str.append("--Warehouse--").append(StringUtils.NEW_LINE);
        str.append("Name: ").append(name).append(StringUtils.NEW_LINE);
        str.append("ID: ").append(id).append(StringUtils.NEW_LINE);
        str.append("Type: ").append((type != null) ? type.toString() : "NULL").append(StringUtils.NEW_LINE);
        str.append("isEnforceBins: ").append(enforceBins).append(StringUtils.NEW_LINE);
        str.append("--------------------------------------------------------------");
        return str.toString();
    }

    /**
     * A minified version of the toString() function, intended for the
     * trace log.
     */
    public String toStringForTraceLog(){
        // Differs from toString: uses "\n", trims the name and type text, and adds IsDefault.
        StringBuilder str = new StringBuilder();
        str.append("\n");
        str.append("--Warehouse--").append("\n");


        str.append("  ");
        str.append("WarehouseName: ").append(name.trim());
        str.append("\n");

        str.append("  ");
        str.append("WarehouseID: ").append(id);
        str.append("\n");

        str.append("  ");
        str.append("Type: ");
        if (type != null)
            str.append(type.toString().trim());
        else
            str.append("NULL");
        str.append("\n");


        str.append("  ");
        str.append("IsDefault: ").append(isDefault);
        str.append("\n");

        str.append("  ");
        str.append("IsEnforceBins: ").append(enforceBins);
        return str.toString();
    }


    /**
     * convertFromSOAP matches these constant names; the numeric codes are exposed only through
     * getValue in this file.
     */
    public enum WarehouseType{

        Generic(-1),
        Normal(0),
        FBA(1),
        Un_Tested(2),
        Interim(3),
        DropShip(4),
        NewEgg(5),
        Cdiscount(6),
        WFS(7);




        private int value;

        WarehouseType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

    }


}

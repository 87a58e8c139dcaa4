/*
 * Describes one configurable device setting read from JSON, which can hold child settings of the
 * same type and a list of value options. fromJson lets Gson build a temporary instance, and copy
 * moves its fields here. The JSONObject constructor routes through fromJson, and the JSONArray
 * setters build each option or child from its own JSONObject. Category and type are enums whose
 * Gson names are their numbers, and copy converts them through those numbers again. toJson writes
 * the whole tree back out with pretty printing.
 */
package com.mobile.skustack.models.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicUserDeviceSetting implements IGson, ICopyable<DynamicUserDeviceSetting> {

    /**
     * Each constant's Gson name is its number, so a JSON "Type" of 3 or "3" reads as DropDown.
     */
    public enum SkustackDeviceSettingType {
        @SerializedName("0")
        CheckBox            (0),
        @SerializedName("1")
        Input               (1),
        @SerializedName("2")
        Option              (2),
        @SerializedName("3")
        DropDown            (3);

        private int value = 0;
        SkustackDeviceSettingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps 0 to 3 onto the constants; any other number yields null, which setType then stores.
         */
        public static SkustackDeviceSettingType fromValue(int positionValue) {
            try {
                switch (positionValue) {
                    case (0): { return SkustackDeviceSettingType.CheckBox;     }
                    case (1): { return SkustackDeviceSettingType.Input;        }
                    case (2): { return SkustackDeviceSettingType.Option;       }
                    case (3): { return SkustackDeviceSettingType.DropDown;     }
                    default: { break; }
                }
            } catch (Exception e) {
                Trace.printStackTrace(e);
            }
            return null;
        }

        /**
         * Looks up by constant name, not by number: "DropDown" or " DropDown " work, while "3"
         * does not. Unknown names and null are caught and give null.
         */
        public static SkustackDeviceSettingType fromValue(String positionValue) {
            try {
                return SkustackDeviceSettingType.valueOf(positionValue.trim());
            } catch (Exception e) {
                Trace.printStackTrace(e);
            }
            return null;
        }
    }

    /**
     * Numbered 0 to 7 for both Gson and the int lookup, in the same way as the setting types.
     */
    public enum SkustackDeviceSettingCategories {
        @SerializedName("0")
        Global      (0),
        @SerializedName("1")
        ManageBins  (1),
        @SerializedName("2")
        Product     (2),
        @SerializedName("3")
        KitAssembly (3),
        @SerializedName("4")
        PickList    (4),
        @SerializedName("5")
        Receiving   (5),
        @SerializedName("6")
        ShipVerify  (6),
        @SerializedName("7")
        WorkOrder   (7);

        private int value = 0;
        SkustackDeviceSettingCategories(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any number outside 0 to 7 yields null, which setCategory then stores.
         */
        public static SkustackDeviceSettingCategories fromValue(int positionValue) {
            try {
                switch (positionValue) {
                    case (0): { return SkustackDeviceSettingCategories.Global;     }
                    case (1): { return SkustackDeviceSettingCategories.ManageBins; }
                    case (2): { return SkustackDeviceSettingCategories.Product;    }
                    case (3): { return SkustackDeviceSettingCategories.KitAssembly;}
                    case (4): { return SkustackDeviceSettingCategories.PickList;   }
                    case (5): { return SkustackDeviceSettingCategories.Receiving;  }
                    case (6): { return SkustackDeviceSettingCategories.ShipVerify; }
                    case (7): { return SkustackDeviceSettingCategories.WorkOrder;  }
                    default: { break; }
                }
            } catch (Exception e) {
                Trace.printStackTrace(e);
            }
            return null;
        }

        /**
         * Like the type lookup, matches constant names after trimming, so "PickList" works and "4"
         * gives null.
         */
        public static SkustackDeviceSettingCategories fromValue(String positionValue) {
            try {
                return SkustackDeviceSettingCategories.valueOf(positionValue.trim());
            } catch (Exception e) {
                Trace.printStackTrace(e);
            }
            return null;
        }

    }

    /**
     * Fields missing from the JSON keep these defaults in the temporary instance and then
     * overwrite this one through copy, for example Global and CheckBox.
     */
    @Expose @SerializedName("Id")       private int id = 0;
    @Expose @SerializedName("Category") private SkustackDeviceSettingCategories category = SkustackDeviceSettingCategories.Global;
    @Expose @SerializedName("Position") private int position = 0;
    @Expose @SerializedName("DisplayName") private String displayName = "";
    @Expose @SerializedName("Description") private String description = "";
    @Expose @SerializedName("Type") private SkustackDeviceSettingType type = SkustackDeviceSettingType.CheckBox;
    @Expose @SerializedName("ParentId") private int parentId = 0;
    @Expose @SerializedName("Key") private String key = "";
    @Expose @SerializedName("DefaultValue") private String defaultValue = "";
    /**
     * Each option is a DynamicUserDeviceSettingValueOption, built either by Gson or by
     * setProps(JSONArray).
     */
    @Expose @SerializedName("Props")    private List<DynamicUserDeviceSettingValueOption> props = new ArrayList<DynamicUserDeviceSettingValueOption>();
    @Expose @SerializedName("Childs")   private List<DynamicUserDeviceSetting> childs = new ArrayList<DynamicUserDeviceSetting>();
    /**
     * Unlike the other strings this starts null, and Gson's default toJson leaves a null value
     * out.
     */
    @Expose @SerializedName("Value")    private String value = null;

    /**
     * Has no annotations and is never touched by copy, so fromJson leaves it unchanged. The plain
     * GsonBuilder does not filter on Expose, so toJson still writes it as "isTitle".
     */
    private boolean isTitle = false;

    public DynamicUserDeviceSetting() { }

    public DynamicUserDeviceSetting(JSONObject obj) {
        fromJson(obj.toString());
    }

    /**
     * The source must have a non-null category and type, since both are read back through
     * getValue. An unknown category number in the JSON leaves Gson's field null, and this call
     * then throws. The props and childs lists are shared with the source, not duplicated.
     */
    @Override
    public void copy(DynamicUserDeviceSetting object) {
        setId(object.getId());
        setCategory(object.getCategory().getValue());
        setPosition(object.getPosition());
        setDisplayName(object.getDisplayName());
        setDescription(object.getDescription());
        setType(object.getType().getValue());
        setParentId(object.getParentId());
        setKey(object.getKey());
        setDefaultValue(object.getDefaultValue());
        setProps(object.getProps());
        setChilds(object.getChilds());
        setValue(object.getValue());
    }

    /**
     * Worked case: {"Id":5,"Type":2} gives id 5, type Option, category Global and empty props and
     * childs. An empty string makes Gson return null, and copy then throws.
     */
    @Override
    public void fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        DynamicUserDeviceSetting object = gson.fromJson(json, DynamicUserDeviceSetting.class);
        copy(object);
    }

    @Override
    public String toJson() {
        // Nested childs and props are written recursively into the same document.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SkustackDeviceSettingCategories getCategory() {
        return category;
    }

    /**
     * The int passes through fromValue, so 9 stores null, and a later copy from this object would
     * throw.
     */
    public void setCategory(int category) {
        this.category = SkustackDeviceSettingCategories.fromValue(category);
        ConsoleLogger.infoConsole(getClass(), "this.category = " + getCategory());
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SkustackDeviceSettingType getType() {
        return type;
    }

    public void setType(int type) {
        this.type = SkustackDeviceSettingType.fromValue(type);
        ConsoleLogger.infoConsole(getClass(), "this.type = " + getType());
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<DynamicUserDeviceSettingValueOption> getProps() {
        return props;
    }

    /**
     * Keeps the given list itself, so later changes through either reference show in both.
     */
    public void setProps(List<DynamicUserDeviceSettingValueOption> props) {
        this.props = props;
    }

    /**
     * Appends to the current options instead of replacing them. If an element fails to parse, the
     * loop stops there and the options added before it stay.
     */
    public void setProps(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                DynamicUserDeviceSettingValueOption value = new DynamicUserDeviceSettingValueOption(jsonObject);

                this.props.add(value);

            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public List<DynamicUserDeviceSetting> getChilds() {
        return childs;
    }

    public void setChilds(List<DynamicUserDeviceSetting> childs) {
        this.childs = childs;
    }

    /**
     * Each child is built through the JSONObject constructor, so its own nested childs are parsed
     * by Gson as well. Appending and failure work as in setProps(JSONArray).
     */
    public void setChilds(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                DynamicUserDeviceSetting value = new DynamicUserDeviceSetting(jsonObject);

                this.childs.add(value);

            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}

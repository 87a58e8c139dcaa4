/*
 * Holds one saved search read from JSON: a numeric ID, an entity kind, a name and a customized
 * flag. Gson fills a temporary instance from the JSON text, and copy then moves its fields onto
 * this one. Both the JSONObject constructor and fromJson end in copy.
 */
package com.mobile.skustack.models.savedviews;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.enums.EntityKind;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

public class UserSavedSearch implements IGson, ICopyable<UserSavedSearch> {

    /**
     * Stays -1 when the JSON has no "ID", and copy then writes that -1 onto the receiving object.
     */
    @Expose @SerializedName("ID")                   private int id = -1;
    @Expose @SerializedName("EntityKind")           private EntityKind entityKind = null;
    @Expose @SerializedName("Name")                 private String searchName = "";
    @Expose @SerializedName("Customized")           private boolean isCustomized = false;

    public UserSavedSearch() { }

    /**
     * The object is turned back into text and parsed again by Gson, so the same rules as fromJson
     * apply.
     */
    public UserSavedSearch(JSONObject obj) {
        fromJson(obj.toString());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCustomized() {
        return isCustomized;
    }

    public void setCustomized(boolean customized) {
        isCustomized = customized;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public EntityKind getEntityKind() {
        return entityKind;
    }

    /**
     * Takes the kind as a string and converts it through EntityKind.fromValue, unlike copy, which
     * assigns the parsed enum directly.
     */
    public void setEntityKind(String entityKind) {
        this.entityKind = EntityKind.fromValue(entityKind);
    }

    @Override
    public void copy(UserSavedSearch object) {
        setId(object.getId());
        setCustomized(object.isCustomized());
        setSearchName(object.getSearchName());
        // The source has no entity kind when the JSON lacks "EntityKind", since the field starts
        // null, so the value is copied as is.
        this.entityKind = object.getEntityKind();
    }

    /**
     * Every field is overwritten, including with defaults: for {"Name":"Open"} the ID becomes -1
     * and customized false even if they were set before. An empty string makes Gson return null,
     * so copy then throws.
     */
    @Override
    public void fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        UserSavedSearch object = gson.fromJson(json, UserSavedSearch.class);
        copy(object);
    }

    @Override
    public String toJson() {
        return null;
    }
}

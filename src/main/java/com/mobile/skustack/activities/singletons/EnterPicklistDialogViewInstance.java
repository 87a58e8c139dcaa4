/*
 * Keeps the picklist ID list string for the enter-picklist dialog in a lazily created static
 * instance, starting as an empty string.
 */
package com.mobile.skustack.activities.singletons;

public class EnterPicklistDialogViewInstance {

    private static EnterPicklistDialogViewInstance instance;

    public static EnterPicklistDialogViewInstance getInstance(){
        if (instance == null) {
            instance = new EnterPicklistDialogViewInstance();
        }
        return instance;
    }

    private String pickListIDList;

    public EnterPicklistDialogViewInstance() {
        pickListIDList = "";
    }

    /**
     * Resets the string and drops the static instance, so the next getInstance makes a new one
     * with an empty string.
     */
    public void clear() {
        this.pickListIDList = "";
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public String getPickListIDList() {
        return pickListIDList;
    }

    public void setPickListIDList(String pickListIDList) {
        this.pickListIDList = pickListIDList;
    }
}

/*
 * Keeps one shared, lazily created list of saved searches and looks them up by ID or by name.
 */
package com.mobile.skustack.models.savedviews;

import java.util.ArrayList;

public class UserSavedSearchList {

    private static UserSavedSearchList instance;

    public ArrayList<UserSavedSearch> userSavedSearchesList = new ArrayList<UserSavedSearch>();

    /**
     * Also drops the shared instance, so the next getInstance builds a new object; references
     * taken earlier still point at the old one.
     */
    public void clear() {
        userSavedSearchesList = new ArrayList<UserSavedSearch>();
        instance = null;
    }

    public static UserSavedSearchList getInstance() {
        if (instance == null) {
            instance = new UserSavedSearchList();
        }
        return instance;
    }

    public UserSavedSearch getSavedSearch(int iId) {
        for (UserSavedSearch search : userSavedSearchesList) {
            if (search.getId() == iId) {
                return search;
            }
        }
        return null;
    }

    /**
     * Compares ignoring case and returns the first hit; a null name matches nothing.
     */
    public UserSavedSearch getSavedSearch(String strName) {
        for (UserSavedSearch search : userSavedSearchesList) {
            if (search.getSearchName().equalsIgnoreCase(strName)) {
                return search;
            }
        }
        return null;
    }

    public ArrayList<UserSavedSearch> getList() {
        return userSavedSearchesList;
    }

    /**
     * Clearing comes first, so passing in the list from getList empties it and leaves the result
     * empty.
     */
    public void setList(ArrayList<UserSavedSearch> list) {
        this.userSavedSearchesList.clear();
        this.userSavedSearchesList.addAll(list);
    }
}

/*
 * Lets an item supply a string id through getSwipeObjectId for swipeable list rows.
 */
package com.mobile.skustack.interfaces;

public interface IGenericRecyclerViewWithSwipeObject {

    String getSwipeObjectId();

}

package com.mobile.skustack.interfaces;

/**
 * Receives a "done" action from the keyboard or a field.
 */
public interface IDonePressed {
    /** current convention - implement in activity and use popup menu and then search editable fields, then
     * call the donePressed method of the field and it should do the same
     */
    void donePressed();
}

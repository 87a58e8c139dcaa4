/*
 * Fills an EditText with the title of the popup menu item that was clicked, or clears the field
 * when that title is None.
 */
package com.mobile.skustack.interfaces;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

public class ChooseTextFromPopupListener implements PopupMenu.OnMenuItemClickListener {
    protected EditText editTextField;

    public ChooseTextFromPopupListener(EditText editTextField) {
        this.editTextField = editTextField;

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The comparison ignores case, so a title of none or NONE also clears the field.
        if (item.getTitle().toString().equalsIgnoreCase("None")) {
            this.editTextField.setText("");
        } else {
            this.editTextField.setText(item.getTitle());
        }
        // Returning true tells PopupMenu that the click was handled.
        return true;
    }
}

/*
 * Sets the given EditText's text to a preset string on click. The preset defaults to empty.
 */
package com.mobile.skustack.ui.listeners;

import android.view.View;
import android.widget.EditText;

public class EditTextClearClickListener implements View.OnClickListener
{
    private EditText et;
    private String textToDisplayOnClear = "";

    public EditTextClearClickListener(EditText et)
    {
        this.et = et;
    }

    public EditTextClearClickListener(EditText et, String textToDisplayOnClear)
    {
        this(et);
        this.textToDisplayOnClear = textToDisplayOnClear;
    }

    @Override
    public void onClick(View view)
    {
        // A null target makes the click do nothing.
        if(this.et != null)
        {
            this.et.setText(textToDisplayOnClear);
        }
    }
}

package com.mobile.skustack.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * Disables the button while any watched EditText is empty, and enables it otherwise. It registers
 * itself on each EditText, so the array and its elements must be non-null.
 */
public class EditTextReadyToFinishListener implements TextWatcher
{
    protected Button button;
    protected EditText[] editTexts;

    /**
     * Disable and set text color of given Button 'button' to gray if the length of
     * title becomes 0 (empty)
     * Enables and set text color back to green similarly if 'title' length becomes non-zero
     *
     * @param button - button to enable or disable
     * @param text - edittext to watch and determine title cleared or not
     */
    public EditTextReadyToFinishListener(Button button, EditText... text)
    {
        this.editTexts = text;
        this.button = button;
        // add listeners to all provided edit texts
        for (EditText editText : this.editTexts)
        {
            editText.addTextChangedListener(this);
        }
    }

    public EditText[] getEditText()
    {
        return this.editTexts;
    }

    public void setEditText(EditText[] editTexts)
    {
        this.editTexts = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // loop through each provided EditText
        for(EditText editTexts : this.editTexts)
        {
            // check that given button is not null
            if(this.button == null) continue;

            // check if edit text is empty
            if (editTexts.length() == 0)
            {
                // if EditText Length is 0, dis/abled button and set color
                button.setEnabled(false);
                button.setTextColor(ResourceUtils.getColor(R.color.grayLight));
                // break stops at the first empty EditText, so earlier non-empty ones cannot
                // re-enable the button.
                break;
            }
            else
            {
                // if EditText Length is NOT 0, enable button and set color back to green
                button.setEnabled(true);
                button.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
            }
        }
    }
}

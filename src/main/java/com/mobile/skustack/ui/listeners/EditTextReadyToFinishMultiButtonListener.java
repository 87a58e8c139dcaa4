package com.mobile.skustack.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * Same rule as EditTextReadyToFinishListener, applied to every button in the array. Neither the
 * buttons nor their array are null-checked.
 */
public class EditTextReadyToFinishMultiButtonListener implements TextWatcher
{
    // possible type of buttons
    public enum EditTextReadyToFinishButtonType
    {
        /**
         * These constants are not referenced in this class.
         */
        pos, // positive button
        neu, // neutral button
        neg // negative button
    }

    protected Button[] buttons;
    protected EditText[] editTexts;

    /**
     * Disable and set text color of given Buttons 'button' to gray if the length of
     * title becomes 0 (empty)
     * Enables and set text color back to green similarly if 'title' length becomes non-zero
     *
     * @param buttons - buttons to enable or disable
     * @param text - edittext to watch and determine title cleared or not
     */
    public EditTextReadyToFinishMultiButtonListener(Button[] buttons, EditText... text)
    {
        this.editTexts = text;
        this.buttons = buttons;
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

    public Button[] getButtons()
    {
        return this.buttons;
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
            // check if edit text is empty
            if (editTexts.length() == 0)
            {
                // if EditText Length is 0, dis/abled button and set color
                for(Button button : this.buttons)
                {
                    button.setEnabled(false);
                    button.setTextColor(ResourceUtils.getColor(R.color.grayLight));
                }
                // Stops at the first empty EditText, so all buttons stay disabled while any field
                // is empty.
                break;
            }
            else
            {
                // if EditText Length is NOT 0, enable button and set color back to green
                for(Button button : this.buttons)
                {
                    button.setEnabled(true);
                    button.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
                }
            }
        }
    }
}

package com.mobile.skustack.ui.listeners;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

/**
 * Uses two buttons. Index 0 is enabled for a positive quantity and index 1 for a negative one.
 * Both are disabled when the field is empty or the quantity is 0.
 */
public class EditTextReadyToFinishPickListListener_Old extends EditTextReadyToFinishMultiButtonListener
{
    /**
     * Disable and set text color of given Buttons 'button' to gray if the length of
     * title becomes 0 (empty)
     * Enables and set text color of Buttons 'button' to green depending on the entered quantity
     *
     * @param buttons -must contain two buttons, the first enabled for a positive quantity and the second for a negative one
     * @param text    -edittexts to parse the quantity from
     */
    public EditTextReadyToFinishPickListListener_Old(Button[] buttons, EditText[] text)
    {
        super(buttons, text);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        for(EditText editText : this.editTexts)
        {

            // check if edit text is empty
            if (editText.length() == 0)
            {
                disableButtons();
                // The first empty EditText disables both buttons and ends the loop.
                break;
            }

            // enable second button and disable first button if quantity entered is negative
            try
            {
                final String qtyString = StringUtils.getStringFromEditTextAndTrimAll(editText);
                int qty = Integer.parseInt(qtyString);
                // Each non-empty EditText overwrites the toggle result from the previous one, so
                // the last parseable field wins.
                toggleButtons(qty);

            }
            catch (NumberFormatException| IndexOutOfBoundsException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void disableButtons()
    {
        try
        {
            // With fewer than two buttons, this throws IndexOutOfBoundsException before either
            // button is changed, and the exception is only printed.
            Button button1 = this.buttons[0];
            Button button2 = this.buttons[1];

            // dis/abled button and set color
            if(button1 != null)
            {
                button1.setEnabled(false);
                button1.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }
            if(button2 != null)
            {
                button2.setEnabled(false);
                button2.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }
        }
        catch (NumberFormatException| IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one button is enabled for a nonzero quantity, and neither is enabled for 0.
     */
    private void toggleButtons(int qty)throws IndexOutOfBoundsException
    {
        // if positive, enable/disable, set text color
        if (qty > 0)
        {
            Button button1 = this.buttons[0];
            if(button1 != null)
            {
                button1.setEnabled(true);
                button1.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
            }

            Button button2 = this.buttons[1];
            if(button2 != null)
            {
                button2.setEnabled(false);
                button2.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }
        }

        // if negative, enable/disable, set text color
        else if (qty < 0)
        {
            Button button1 = this.buttons[0];
            if(button1 != null)
            {
                button1.setEnabled(false);
                button1.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }

            Button button2 = this.buttons[1];
            if(button2 != null)
            {
                button2.setEnabled(true);
                button2.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
            }
        }

        else // qty == 0
        {
            Button button1 = this.buttons[0];
            if(button1 != null)
            {
                button1.setEnabled(false);
                button1.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }

            Button button2 = this.buttons[1];
            if(button2 != null)
            {
                button2.setEnabled(false);
                button2.setTextColor(ResourceUtils.getColor(R.color.grayLight));
            }
        }
    }

}

package com.mobile.skustack.ui.listeners;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

/**
 * Sets the button text to "pick" or "unpick" based on the sign of the quantity in EditTexts tagged
 * "qty". A quantity of 0 counts as pick.
 */
public class EditTextReadyToFinishPickListListener extends EditTextReadyToFinishListener
{
    /**
     * Disable and set text color of given Buttons 'button' to gray and set text to 'text' if the length of
     * title becomes 0 (empty)
     * Enables and set text color of Buttons 'button' to green if a quantity is entered
     *
     * @param button
     * @param text
     */
    public EditTextReadyToFinishPickListListener(Button button, EditText[] text)
    {
        super(button, text);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // loop through each provided EditText
        for (EditText editText : this.editTexts)
        {
            // check that given edittext and button are not null
            if(editText == null || button == null) continue;

            // check if edit text is empty
            if (editText.length() == 0)
            {
                // if EditText Length is 0, dis/abled button and set color
                button.setEnabled(false);
                button.setTextColor(ResourceUtils.getColor(R.color.grayLight));
                button.setText(R.string.pick);
                // return ends the check at the first empty field. Later EditTexts cannot re-enable
                // the button.
                return;
            }

            /** ADDITIONAL LOGIC:
             * If EditText length is not 0, determine if edittext has a tag and if
             * that tag is EXACTLY equal to "qty". If so, assume user is attempting to
             * enter a pick quantity and set text based on whether provided quantity is positive or negative
             */
            Object tag = editText.getTag();
            // EditTexts without a "qty" tag, matched ignoring case, do not change the button's
            // state or text.
            if(tag == null)
                continue;

            if(!tag.toString().equalsIgnoreCase("qty"))
                continue;

            try
            {
                // parse integer from edittext
                final String qtyString = StringUtils.getStringFromEditTextAndTrimAll(editText);
                int qty = Integer.parseInt(qtyString);

                /** update button text based on positive or negative pick quantities */
                if(qty >= 0)
                {
                    button.setText(R.string.pick);
                }
                else
                {
                    button.setText(R.string.unpick);
                }

                // enable button once a quantity was parsed
                button.setEnabled(true);
                button.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
            }
            catch(NullPointerException | NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }
}

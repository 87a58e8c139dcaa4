package com.mobile.skustack.ui.listeners;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.Map;

/**
 * Like the base watcher, but the button text is taken from buttonTextsMap by the sign of the
 * quantity in EditTexts tagged "qty".
 */
public class EditTextReadyToFinishBasedOnQtyListener extends EditTextReadyToFinishListener
{
    private Map<String, String> buttonTextsMap;

    public static final String KEY_NegQty = "NegativeQty";
    public static final String KEY_PosQty = "PositiveQty";
    public static final String KEY_ZeroQty = "ZeroQty";

    /**
     * Disable and set text color of given Buttons 'button' to gray and set text to 'text' if the length of
     * title becomes 0 (empty)
     * Enables and set text color of Buttons 'button' to green if a quantity is entered
     *
     * @param button
     * @param text
     */
    public EditTextReadyToFinishBasedOnQtyListener(Button button, EditText[] text, Map<String, String> buttonTextsMap)
    {
        super(button, text);
        this.buttonTextsMap = buttonTextsMap;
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

                // update button text if there is an alternative text provided for the disabled state
                if(this.buttonTextsMap != null)
                {
                    if(this.buttonTextsMap.containsKey(KEY_ZeroQty))
                    {
                        String text = this.buttonTextsMap.get(KEY_ZeroQty);
                        button.setText(text);
                    }
                }
                // The first empty EditText decides the outcome, and any EditTexts after it are not
                // checked.
                return;
            }

            /** ADDITIONAL LOGIC:
             * If EditText length is not 0, determine if edittext has a tag and if
             * that tag is EXACTLY equal to "qty". If so, assume user is attempting to
             * enter a pick quantity and set text based on whether provided quantity is positive or negative
             */
            else
            {
                Object tag = editText.getTag();
                // Untagged or non-"qty" EditTexts that are not empty leave the button's enabled
                // state and text unchanged. The "qty" match ignores case.
                if(tag != null)
                {
                    if(tag.toString().equalsIgnoreCase("qty"))
                    {
                        try
                        {
                            // parse integer from edittext
                            final String qtyString = StringUtils.getStringFromEditTextAndTrimAll(editText);
                            int qty = Integer.parseInt(qtyString);

                            // update button text if there is an alternative text provided for the positive or negative pick quantities
                            if(this.buttonTextsMap != null)
                            {
                                // The map is only used when KEY_ZeroQty is present. A quantity of
                                // 0 takes the KEY_NegQty text. A missing key passes null to
                                // setText.
                                if(this.buttonTextsMap.containsKey(KEY_ZeroQty))
                                {
                                    String text = qty > 0 ? this.buttonTextsMap.get(KEY_PosQty)
                                            : this.buttonTextsMap.get(KEY_NegQty);
                                    button.setText(text);
                                }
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
        }
    }
}

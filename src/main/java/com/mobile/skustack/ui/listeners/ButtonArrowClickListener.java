/*
 * Keeps a numeric EditText's value inside a max/min range while up and down arrow buttons step it.
 * The constructor stores the bounds and installs an InputFilterMinMax on the field. onClick reads
 * the clicked view's String tag: "up" or "down". It checks whether one step would leave the range,
 * and only then hands the change to ButtonUtils. The isDouble flag picks between an int and a
 * double reading of the text. In both cases the bounds stay ints.
 */
package com.mobile.skustack.ui.listeners;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.utils.ButtonUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

public class ButtonArrowClickListener implements View.OnClickListener
{
    private EditText editText = null;
    private boolean qtyCanBeNegative = false;
    private int maxValue = Integer.MAX_VALUE;
    private int minValue = Integer.MIN_VALUE;
    private boolean isDouble = false;

    public ButtonArrowClickListener(EditText editText)
    {
        // The one-argument form uses Integer.MAX_VALUE as the max cap and Integer.MIN_VALUE as the min cap.
        this(editText, Integer.MAX_VALUE, Integer.MIN_VALUE);
    }

    public ButtonArrowClickListener(EditText editText, int maxCap)
    {
        this(editText, maxCap, Integer.MIN_VALUE);
    }

    public ButtonArrowClickListener(EditText editText, int maxCap, int minCap)
    {
        this(editText, maxCap, minCap, false);
    }

    /**
     * editText must be non-null here, because setMaxMinQtyRange calls setFilters on it. Later,
     * onClick tolerates a null field set through setEditText.
     */
    public ButtonArrowClickListener(EditText editText, int maxCap, int minCap, boolean isDouble)
    {
        super();

        this.editText = editText;
        // This must run before the next line, since qtyCanBeNegative is derived from the minValue
        // it stores.
        setMaxMinQtyRange(this.editText, maxCap, minCap);
        qtyCanBeNegative = this.minValue < 0;
        this.isDouble = isDouble;
    }

    /**
     * Steps the edit text value up or down depending on the clicked view's tag ("up" or "down")
     */
    @Override
    public void onClick(View v)
    {
        ConsoleLogger.infoConsole(getClass(), "ButtonArrowClickListener onClick(v)");
        if(this.editText == null)
        {
            Trace.logError("ButtonArrowClickListener.editText == null");
            return;
        }

        int qtyEditTextValue = 0;

        Object tag = null;
        if(v != null)
        {
            if(v.getTag() != null)
            {
                // A tag that is not a String falls through silently with no log. So does a String
                // other than "up" or "down".
                if (v.getTag() instanceof String)
                {
                    tag = v.getTag();
                    String tagstring = tag.toString();

                    if(this.isDouble)
                    {
                        // An empty or unparsable field is read as 0.0.
                        double qtyDoubleEditTextValue = EditTextUtils.getDoubleValueFromEditText(this.editText, 0.0);
                        if (tagstring.equalsIgnoreCase("up"))
                        {
                            // The incremented double is truncated to int before the compare. For
                            // example, 4.5 with max 5 becomes 5.5, then 5, which is <= 5, so the
                            // step is allowed. This local is only a probe; the real change is made
                            // by ButtonUtils.
                            if ((int) (++qtyDoubleEditTextValue) <= maxValue)
                            {
                                ButtonUtils.upArrowWithMin(editText, minValue);
                                ConsoleLogger.infoConsole(getClass(), "++qtyEditTextValue <= this.maxValue");
                            } else
                            {
                                ConsoleLogger.infoConsole(getClass(), "Value too large. Larger than max value allowed");
                            }
                        } else if (tagstring.equalsIgnoreCase("down"))
                        {
                            ConsoleLogger.infoConsole(getClass(), "down clicked");
                            ConsoleLogger.infoConsole(getClass(), "minValue = " + this.minValue);
                            ConsoleLogger.infoConsole(getClass(), "maxValue = " + this.maxValue);
                            ConsoleLogger.infoConsole(getClass(), "qtyEditTextValue = " + qtyDoubleEditTextValue);
                            // This line and the next bump the local up and back down inside the
                            // log strings. For example, 4.5 logs 5.5, then 4.5, so the value is
                            // unchanged before the check below.
                            ConsoleLogger.infoConsole(getClass(), "++qtyEditTextValue = " + ++qtyDoubleEditTextValue);
                            ConsoleLogger.infoConsole(getClass(), "--qtyEditTextValue = " + --qtyDoubleEditTextValue);
                            // For example, 4.5 becomes 3.5 and truncates to 3, which is compared
                            // with minValue.
                            if ((int) (--qtyDoubleEditTextValue) >= this.minValue)
                            {
                                ButtonUtils.downArrowWithMin(editText, minValue);
                            } else
                            {
                                ConsoleLogger.infoConsole(getClass(), "Value too small. Smaller than minimum value allowed");
                            }
                        }
                    }
                    else {
                        // Parsing falls back to 0 when the text is empty or not an integer.
                        qtyEditTextValue = EditTextUtils.getIntValueFromEditText(this.editText, 0);
                        if (tagstring.equalsIgnoreCase("up"))
                        {
                            // For example, a value of 5 with max 5 gives 6 <= 5, which is false.
                            // The click is only logged and the text is left as is.
                            if (++qtyEditTextValue <= maxValue)
                            {
                                ButtonUtils.upArrowWithMin(editText, minValue);
                                ConsoleLogger.infoConsole(getClass(), "++qtyEditTextValue <= this.maxValue");
                            } else
                            {
                                ConsoleLogger.infoConsole(getClass(), "Value too large. Larger than max value allowed");
                            }
                        } else if (tagstring.equalsIgnoreCase("down"))
                        {
                            ConsoleLogger.infoConsole(getClass(), "down clicked");
                            ConsoleLogger.infoConsole(getClass(), "minValue = " + this.minValue);
                            ConsoleLogger.infoConsole(getClass(), "maxValue = " + this.maxValue);
                            ConsoleLogger.infoConsole(getClass(), "qtyEditTextValue = " + qtyEditTextValue);
                            ConsoleLogger.infoConsole(getClass(), "++qtyEditTextValue = " + ++qtyEditTextValue);
                            ConsoleLogger.infoConsole(getClass(), "--qtyEditTextValue = " + --qtyEditTextValue);
                            // The two log lines above leave the value where it started. For
                            // example, 3 with min 0 tests 2 >= 0 and steps down, while 0 tests -1
                            // and is refused.
                            if (--qtyEditTextValue >= this.minValue)
                            {
                                ButtonUtils.downArrowWithMin(editText, minValue);
                            } else
                            {
                                ConsoleLogger.infoConsole(getClass(), "Value too small. Smaller than minimum value allowed");
                            }
                        }
                    }
                }
            }else
            {
                // The message is logged only for a non-null view whose tag is null. A null view
                // returns with nothing logged.
                ConsoleLogger.errorConsole(getClass(), "v.getTag() == null. Each button must have tag, " +
                                         "either 'up' or 'down'. Apply these tags to the up and down button " +
                                         "so that this class works properly.");
            }
        }
    }

    // GETTER / SETTERS

    public EditText getEditText()
    {
        return this.editText;
    }

    public void setEditText(EditText editText)
    {
        this.editText = editText;
    }

    public boolean isQtyCanBeNegative()
    {
        return this.qtyCanBeNegative;
    }

    public void setQtyCanBeNegative(boolean qtyCanBeNegative)
    {
        this.qtyCanBeNegative = qtyCanBeNegative;
    }

    public int getMaxValue()
    {
        return this.maxValue;
    }

    /**
     * This changes only the bound that onClick checks. The InputFilterMinMax installed by
     * setMaxMinQtyRange keeps the bounds it was built with.
     */
    public void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    public int getMinValue()
    {
        return this.minValue;
    }

    public void setMinValue(int minValue)
    {
        this.minValue = minValue;
    }

    /**
     * Use this rather than the single setters when the typed-in input must follow the new range
     * too.
     */
    public void setMaxMinQtyRange(EditText editText, int maxValue, int minValue)
    {
        this.maxValue = maxValue;
        this.minValue = minValue;

        // setup input filters
        InputFilter[] filters = new InputFilter[]{ new InputFilterMinMax(this.minValue, this.maxValue)};
        // setFilters replaces the EditText's whole filter array, so any filters it had before are
        // dropped.
        editText.setFilters(filters);
    }
}

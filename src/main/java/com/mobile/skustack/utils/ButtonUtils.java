/*
 * The four public arrows differ only in direction and minimum; each reads the field as a double,
 * steps by 1 and passes the result through setValue, which clamps it and writes it back.
 */
package com.mobile.skustack.utils;

import android.widget.EditText;

/**
 * The up and down arrow buttons of a quantity field: each press adds or subtracts 1, and a value
 * below the minimum becomes the minimum. Whole numbers are written without decimals, others keep
 * theirs (1.5 up gives 2.5).
 */
public class ButtonUtils
{
	public static void upArrowZeroMin(EditText editText)
	{
		upArrowWithMin(editText, 0);
	}

	public static void downArrowZeroMin(EditText editText)
	{
		downArrowWithMin(editText, 0);
	}

	public static void upArrowWithMin(EditText editText, int minValue)
	{
		setValue(editText, EditTextUtils.getDoubleValueFromEditText(editText, 0.0) + 1, minValue);
	}

	public static void downArrowWithMin(EditText editText, int minValue)
	{
		setValue(editText, EditTextUtils.getDoubleValueFromEditText(editText, 0.0) - 1, minValue);
	}

	private static void setValue(EditText editText, double value, int minValue)
	{
		value = Math.max(value, minValue);
		// rint tests for a whole number, so 3.0 is written "3"; 0.5 - 1 = -0.5 is first clamped to
		// a minimum of 0 and written "0".
		String text = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
		editText.setText(text);
		// Moving the cursor to the end lets further typing append.
		editText.setSelection(text.length());
	}
}

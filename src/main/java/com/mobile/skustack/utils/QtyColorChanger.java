package com.mobile.skustack.utils;

import android.text.Spanned;
import android.widget.TextView;

import com.mobile.skustack.R;

/**
 * A helper class to handle changing a quantity to different color text
 * by using {@link StringUtils#changeColor(String, String)}
 */

public class QtyColorChanger
{
    public static void changeTextColorBasedOnQty(int actual, int target, TextView tv)
    {
        // Below target is blue, exactly on target is green, and above target is red.
        String color = null;
        if(actual < target)
            color = String.valueOf(R.color.blue);
        else if(actual == target)
            color = String.valueOf(R.color.greenMedium);
        else
            color = String.valueOf(R.color.red);

        String s = String.valueOf(actual);
        // The String overload receives the colour resource id as decimal text, not a resolved
        // colour value.
        Spanned spanned = StringUtils.changeColor(s, color);
        tv.setText(spanned);
    }
}

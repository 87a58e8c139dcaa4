/*
 * Helpers for setting and reading TextView text, color, size, font and length limit. The blink
 * overloads save the current text color, hand a listener to ViewUtils.blink and restore the color
 * when the animation ends. The setTextView overloads set the text, then the color if one is given,
 * then the size from a dimension resource, falling back to the application context when none is
 * available. The readers return a default for a null view and send number parsing through
 * ValueParser.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

public class TextViewUtils {

    public TextViewUtils () {}

    public static void blink (final int blinkColor, final TextView textView) {
        blink(1500L, blinkColor, textView);
    }

    public static void blink (final long durationMillis, final int blinkColor, final TextView textView) {
        // Read once, when blink is called, so the color restored at the end is whatever the view
        // showed at that moment.
        final int originalTextColor = textView.getCurrentTextColor();
        Animation.AnimationListener l = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setTextColor(blinkColor);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setTextColor(originalTextColor);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        };
        ViewUtils.blink(durationMillis, l, textView);
    }

    public static void blink (final long durationMillis, final int blinkColor, final TextView... textViews) {
        // A call with a single TextView resolves to the non-varargs overload, so this check only
        // covers explicit arrays and calls with no views.
        if (textViews == null || textViews.length == 0) {
            ConsoleLogger.errorConsole(TextViewUtils.class, "Trying to blink TextView(s), but the @param" +
                    " textViews == null || textViews.length == 0 ");
            return;
        }
        for (TextView textView : textViews) {
            blink(durationMillis, blinkColor, textView);
        }

    }

    public static void setTextView (final TextView tv, final String text, final int dimenId) {
        setTextView(tv, text, dimenId, -1);
    }

    public static void setTextView (final TextView tv, final String text, final int dimenId, Context c) {
        setTextView(tv, text, dimenId, -1, c);
    }

    public static void setTextView (final TextView tv, final String text, final int dimenId, final int textColor) {
        tv.setText(text);
        // -1 means keep the current color. Because -1 equals 0xFFFFFFFF, opaque white cannot be
        // set through these overloads.
        if (textColor != -1)
            tv.setTextColor(textColor);
        setTextSizeByDimen(tv, dimenId);
    }

    public static void setTextView (final TextView tv, final String text, final int dimenId, final int textColor, Context c) {
        tv.setText(text);
        if (textColor != -1)
            tv.setTextColor(textColor);
        setTextSizeByDimen(tv, dimenId, c);
    }


    public static void setTextSize (final TextView tv, final float textSize) {
        // The single-argument TextView.setTextSize reads the value in scaled pixels (sp).
        tv.setTextSize(textSize);
    }

    public static void setTextSizeByDimen (final TextView tv, final int dimenId) {
        Context context = tv.getContext();
        // Falls back to the Skustack context when the view returns none, and only then resolves
        // the dimension.
        if (context == null)
            context = Skustack.getContext();
        setTextSizeByDimen(tv, dimenId, context);
    }

    public static void setTextSizeByDimen (final TextView tv, final int dimenId, Context c) {
        try {
            // getDimension returns the resource already converted to pixels, which is why the size
            // is applied with COMPLEX_UNIT_PX. With a null context the lookup goes through
            // Skustack instead. A NullPointerException is printed and the size is left unchanged.
            float size = c != null ? c.getResources().getDimension(dimenId) : Skustack.getDimensionFromResources(dimenId);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void setTextColor (final TextView tv, final int color) {
        tv.setTextColor(color);
    }

    public static void setTextColor (final TextView tv, final String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // anything other than #RRGGBB, #AARRGGBB or a known color name; nothing here catches it.
        setTextColor(tv, Color.parseColor(color));
    }

    public static void setMaxLength (final TextView tv, final int length) {
        // Replaces every existing input filter on the view with this single length filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        tv.setFilters(FilterArray);
    }

    public static void setFont (final Context c, final TextView tv, final String fontPath) {
        if (c == null) {
            final String en = "Could not set the textview font because the context " +
                    "(@param c) was null!";
            ConsoleLogger.errorConsole(TextViewUtils.class, en);
        }
        else if (tv == null) {
            final String en = "Could not set the textview font because the textview" +
                    " (@param tv) was null!";
            ConsoleLogger.errorConsole(TextViewUtils.class, en);
            // Only this branch writes to Trace, because Trace needs a non-null context; when the
            // context is null, only the console is used.
            Trace.logError(c, en);
        }
        else
            tv.setTypeface(Typeface.createFromAsset(c.getAssets(), fontPath));
    }

    public static String getStringFromTextView (final TextView tv) {
        return getStringFromTextView(tv, "");
    }

    public static String getStringFromTextView (final TextView tv, final String defaultVal) {
        // Returns the text trimmed at both ends, or defaultVal when the view is null.
        return tv != null ? tv.getText().toString().trim() : defaultVal;
    }

    public static String getStringFromTextViewAndTrimAll (final TextView tv) {
        return getStringFromTextViewAndTrimAll(tv, "");
    }

    public static String getStringFromTextViewAndTrimAll (final TextView tv, final String defaultVal) {
        return tv != null ? StringUtils.trimAll(tv.getText().toString()) : defaultVal;
    }

    public static int getIntValueFromTextView (final TextView tv) {
        // Defaults to 0, unlike ValueParser.parseInt(String), whose default is -1.
        return getIntValueFromTextView(tv, 0);
    }

    public static int getIntValueFromTextView (final TextView tv, final int defaultVal) {
        try {
            // A null view becomes an empty string that is still parsed, rather than returning
            // defaultVal right away.
            final String s = getStringFromTextViewAndTrimAll(tv);
            return ValueParser.parseInt(s, defaultVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }


}

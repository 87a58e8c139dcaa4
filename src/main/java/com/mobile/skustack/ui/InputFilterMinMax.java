package com.mobile.skustack.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.mobile.skustack.utils.ValueParser;

/**
 * Rejects an edit that would make the whole field a number outside the range, unless it is a
 * partial number below a positive lower bound that further digits may bring into the range.
 */
public class InputFilterMinMax implements InputFilter {

    /**
     * The bounds may be given in either order; isInRange accepts both.
     */
    private double min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }
    
    public InputFilterMinMax(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }
    
    public InputFilterMinMax(String min, String max) {
        this.min = ValueParser.parseDouble(min, 0.0);
        // An unparsable bound becomes 0.0.
        this.max = ValueParser.parseDouble(max, 0.0);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
        	// Remove the string out of destination that is to be replaced
        	String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend); 
        	// Add the new string in
        	newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart); 
        	
            // start -signal negative number
            if(newVal.equalsIgnoreCase("-") && min < 0) {
            	// Returning null accepts the edit unchanged.
            	return null;
            }
            
            // An empty result or a partial entry such as "." fails to parse, so the edit is
            // rejected.
            double input = Double.parseDouble(newVal);
            if (isInRange(min, max, input)) {
                return null;
            }
            // A partial entry below a positive lower bound may still grow into the range.
            if (input > 0 && input < Math.min(min, max)) {
                return null;
            }
        } catch (NumberFormatException nfe) {nfe.printStackTrace(); }
        // Returning an empty string rejects the inserted text.
        return "";
    }

    private boolean isInRange(double a, double b, double c) {
        // Inclusive at both ends; e.g. min 10, max 1 accepts 1 to 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}

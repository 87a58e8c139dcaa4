/*
 * Groups four nested enums whose constants each carry a fixed code: two carry int widths from 1 to
 * 6 and two carry one-letter strings. Callers pass a constant and read getValue to get its code;
 * none of these enums turns a code back into a constant.
 */
package com.mobile.skustack.enums.barcode;

public class Code128
{
    public enum VerticalLineWidth
    {
        /**
         * Each value is the ordinal plus one, so Thin is 1 and XtraXtraXtraWide is 6;
         * VerticalLineNarrow below repeats the same six values.
         */
        Thin(1),
        Normal(2),
        Wide(3),
        XtraWide(4),
        XtraXtraWide(5),
        XtraXtraXtraWide(6);

        private int value;

        VerticalLineWidth(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }

    public enum VerticalLineNarrow
    {
        Thin(1),
        Normal(2),
        Wide(3),
        XtraWide(4),
        XtraXtraWide(5),
        XtraXtraXtraWide(6);

        private int value;

        VerticalLineNarrow(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }

    public enum Orientation
    {
        Normal("N"),
        Rotated("R"),
        Inverted("I"),
        BottomUp("B");

        private String value;

        Orientation(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    public enum Mode
    {
        None("N"),
        UCC("U"),
        Automatic("A"),
        UCC_EAN("D");

        private String value;

        Mode(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

}

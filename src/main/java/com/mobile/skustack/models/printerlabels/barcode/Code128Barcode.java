/*
 * Code128 barcode field for a ZPL label. Every other constructor funnels into the eight-argument
 * one, filling in the DEFAULT_ constants for any option left out. formatZpl joins a field origin,
 * a module width picked from the data length, the barcode command and the field data. Setters let
 * callers change any option before the label is built, and BarcodeLabel reads the
 * interpretation-line flag to decide whether to add its own text.
 */
package com.mobile.skustack.models.printerlabels.barcode;

import com.mobile.skustack.models.printerlabels.LabelComponent;

import java.util.Locale;

public class Code128Barcode implements LabelComponent {

    /**
     * Defaults are height 55 dots, interpretation line on, check digit off, automatic mode and
     * normal orientation.
     */
    public static final int DEFAULT_HEIGHT = 55;
    public static final boolean DEFAULT_PRINT_LINE = true;
    public static final boolean DEFAULT_IS_CHECK_DIGIT = false;
    public static final Code128Mode DEFAULT_MODE = Code128Mode.Automatic;
    public static final Code128Orientation DEFAULT_ORIENTATION = Code128Orientation.Normal;

    private String data;
    private int x;
    private int y;
    private Code128Orientation orientation;
    private int height;
    private boolean printInterpretationLine;
    private boolean isCheckDigit;
    private Code128Mode mode;

    /**
     * The data-only form places the barcode at x 1, y 5.
     */
    public Code128Barcode(String data) {
        this(data, 1, 5, DEFAULT_ORIENTATION, DEFAULT_HEIGHT, DEFAULT_PRINT_LINE, DEFAULT_IS_CHECK_DIGIT, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y) {
        this(data, x, y, DEFAULT_ORIENTATION, DEFAULT_HEIGHT, DEFAULT_PRINT_LINE, DEFAULT_IS_CHECK_DIGIT, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y, boolean printInterpretationLine) {
        this(data, x, y, DEFAULT_ORIENTATION, DEFAULT_HEIGHT, printInterpretationLine, DEFAULT_IS_CHECK_DIGIT, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y, Code128Mode mode) {
        this(data, x, y, DEFAULT_ORIENTATION, DEFAULT_HEIGHT, DEFAULT_PRINT_LINE, DEFAULT_IS_CHECK_DIGIT, mode);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation) {
        this(data, x, y, orientation, DEFAULT_HEIGHT, DEFAULT_PRINT_LINE, DEFAULT_IS_CHECK_DIGIT, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation, int height) {
        this(data, x, y, orientation, height, DEFAULT_PRINT_LINE, DEFAULT_IS_CHECK_DIGIT, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation, int height, boolean printInterpretationLine) {
        // Passes Code128Mode.Automatic, the same value as DEFAULT_MODE.
        this(data, x, y, orientation, height, printInterpretationLine, DEFAULT_IS_CHECK_DIGIT, Code128Mode.Automatic);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation, int height, boolean printInterpretationLine, boolean isCheckDigit) {
        this(data, x, y, orientation, height, printInterpretationLine, isCheckDigit, DEFAULT_MODE);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation, int height, boolean printInterpretationLine, Code128Mode mode) {
        this(data, x, y, orientation, height, printInterpretationLine, DEFAULT_IS_CHECK_DIGIT, mode);
    }

    public Code128Barcode(String data, int x, int y, Code128Orientation orientation, int height, boolean printInterpretationLine, boolean isCheckDigit, Code128Mode mode) {
        this.data = data;
        this.x = x;
        this.y = y;
        this.orientation = orientation;
        this.height = height;
        this.printInterpretationLine = printInterpretationLine;
        this.isCheckDigit = isCheckDigit;
        this.mode = mode;
    }

    /**
     * Maps a flag to the Y or N letter written into the ^BC parameters.
     */
    private String convertBooleanZPL(boolean bool) {
        String value = "";

        if (bool) {
            value = "Y";
        } else {
            value = "N";
        }

        return value;
    }

    @Override
    public String formatZpl() {
        // Module width narrows as data grows: under 9 characters gives 3, 9 to 14 gives 2, and
        // over 14 gives 1. For example, a 10-digit order ID prints with ^BY2.
        int moduleWidth = 3;
        int dataLength = this.data.length();

        if (dataLength >= 9 && dataLength <= 14) {
            moduleWidth = 2;
        } else if (dataLength > 14) {
            moduleWidth = 1;
        }

        String fo = String.format(Locale.US, "^FO%d,%d", this.x, this.y);
        String by = String.format(Locale.US, "^BY%d", moduleWidth);
        // The orientation letter follows ^BC directly, then come the height, the two Y/N flags and
        // the mode letter.
        String bc = String.format(Locale.US, "%s%s,%d,%s,%s,%s", "^BC", this.orientation.getValue(), this.height,
                convertBooleanZPL(this.printInterpretationLine), convertBooleanZPL(this.isCheckDigit), this.mode.getValue());
        String fd = String.format("^FD%s^FS", this.data);

        // With data 12345 at 30,85 and all defaults the result is
        // ^FO30,85^BY3^BCN,55,Y,N,A^FD12345^FS.
        return String.format("%s%s%s%s", fo, by, bc, fd);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    @Override
    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Code128Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Code128Orientation orientation) {
        this.orientation = orientation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * BarcodeLabel checks this flag: when it is false and the custom print line is on, the data is
     * added as separate text below the barcode.
     */
    public boolean isPrintInterpretationLine() {
        return printInterpretationLine;
    }

    public void setPrintInterpretationLine(boolean printInterpretationLine) {
        this.printInterpretationLine = printInterpretationLine;
    }

    public boolean isCheckDigit() {
        return isCheckDigit;
    }

    public void setCheckDigit(boolean checkDigit) {
        isCheckDigit = checkDigit;
    }

    public Code128Mode getMode() {
        return mode;
    }

    public void setMode(Code128Mode mode) {
        this.mode = mode;
    }

    /**
     * Each orientation carries the single letter written right after ^BC.
     */
    public enum Code128Orientation {
        Normal("N"),
        Rotated("R"),
        Inverted("I"),
        BottomUp("B");

        private String value;

        Code128Orientation(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each mode carries the letter written as the last ^BC parameter.
     */
    public enum Code128Mode {
        None("N"),
        UCC("U"),
        Automatic("A"),
        UCC_EAN("D");

        private String value;

        Code128Mode(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Width levels 1 to 4; formatZpl picks its module width from the data length rather than from
     * this enum.
     */
    public enum Code128VerticalLineWidth {
        Thin(1),
        Normal(2),
        Wide(3),
        XtraWide(4);

        private final int value;

        Code128VerticalLineWidth(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }
    }
}

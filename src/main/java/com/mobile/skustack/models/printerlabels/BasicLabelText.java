/*
 * Plain text field for a ZPL label that renders its text, position and font size as one field
 * command string.
 */
package com.mobile.skustack.models.printerlabels;

import java.util.Locale;

public class BasicLabelText implements LabelComponent {

    private String text;
    private int x = 0;
    private int y = 0;
    private int fontSize = 20;

    public BasicLabelText(String text) {
        this.text = text;
    }

    public BasicLabelText(String text, int x, int y) {
        this(text);
        this.x = x;
        this.y = y;
    }

    public BasicLabelText(String text, int x, int y, int fontSize) {
        this(text, x, y);
        this.fontSize = fontSize;
    }

    @Override
    public String formatZpl() {

        String fo = String.format(Locale.US, "^FO%d,%d", this.x, this.y);
        String a = String.format(Locale.US, "^A0,N,%d,%d", this.fontSize, this.fontSize);
        String fd = String.format("^FD%s^FS", this.text);

        // For text ABC at 10,25 with size 24 this yields ^FO10,25^A0,N,24,24^FDABC^FS, using font
        // 0 with height and width both set to fontSize.
        return String.format("%s%s%s", fo, a, fd);
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public int getY() {
        return this.y;
    }

}

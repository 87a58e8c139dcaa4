/*
 * convertFromImage goes row by row, rowToHex packs pixels into hex bytes via isBlack, and
 * compressRow with appendRun shorten rows when compression is on; set the threshold and flag
 * before converting.
 */
package com.mobile.skustack.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Converts a bitmap to a ZPL graphic field (^GFA): one bit per pixel, black where the pixel's
 * red + green + blue is at or under the blackness limit, written as hex and optionally in ZPL's
 * compressed form.
 */
public class ZPLConverter
{
	private int blackLimit = 380;
	private boolean compressHex = false;

	/**
	 * percentage of 768 (the largest red + green + blue sum) at or under which a pixel is black;
	 * 0 makes only pure black pixels black.
	 */
	public void setBlacknessLimitPercentage(int percentage)
	{
		// Integer division truncates: 50 gives 50 * 768 / 100 = 384, 33 gives 253.
		blackLimit = percentage * 768 / 100;
	}

	public void setCompressHex(boolean compressHex)
	{
		this.compressHex = compressHex;
	}

	/**
	 * "^GFA,...^FS"; with addHeaderFooter the field is placed at 0,0 in a whole label
	 * ("^XA^FO0,0^GFA,...^FS^XZ").
	 */
	public String convertFromImage(Bitmap image, Boolean addHeaderFooter)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		// Rows pad to whole bytes: 10 pixels need (10 + 7) / 8 = 2 bytes.
		int widthBytes = (width + 7) / 8;
		int total = widthBytes * height;

		StringBuilder body = new StringBuilder();
		String previousRow = null;
		for (int y = 0; y < height; y++) {
			String row = rowToHex(image, y, width, widthBytes);
			if (compressHex)
				body.append(row.equals(previousRow) ? ":" : compressRow(row));
			else
				body.append(row);
			previousRow = row;
		}

		String field = "^GFA," + total + "," + total + "," + widthBytes + "," + body + "^FS";
		if (addHeaderFooter != null && addHeaderFooter)
			return "^XA^FO0,0" + field + "^XZ";
		return field;
	}

	private String rowToHex(Bitmap image, int y, int width, int widthBytes)
	{
		StringBuilder hex = new StringBuilder(widthBytes * 2);
		for (int byteIndex = 0; byteIndex < widthBytes; byteIndex++) {
			int value = 0;
			for (int bit = 0; bit < 8; bit++) {
				int x = byteIndex * 8 + bit;
				// Shifting before setting puts the leftmost pixel in the top bit: black, white,
				// then six black gives 10111111 = BF.
				value <<= 1;
				if (x < width && isBlack(image.getPixel(x, y)))
					value |= 1;
			}
			hex.append(Character.toUpperCase(Character.forDigit(value >> 4, 16)));
			hex.append(Character.toUpperCase(Character.forDigit(value & 0xF, 16)));
		}
		return hex.toString();
	}

	private boolean isBlack(int pixel)
	{
		// Fully transparent pixels are white whatever their colour, so a transparent background
		// prints nothing.
		if (Color.alpha(pixel) == 0)
			return false;
		return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) <= blackLimit;
	}

	/**
	 * ZPL compression of one row: a run of n equal digits is a repeat count then the digit
	 * (G..Y = 1..19, g..z = 20..400), a row that ends in zeros ends with "," and one that ends in
	 * ones (F) with "!".
	 */
	private String compressRow(String row)
	{
		StringBuilder out = new StringBuilder();
		int i = 0;
		int length = row.length();
		while (i < length) {
			char c = row.charAt(i);
			int run = 1;
			while (i + run < length && row.charAt(i + run) == c)
				run++;
			// Example: "A000" becomes "A,", since the run of zeros reaches the row's end.
			if (i + run == length && (c == '0' || c == 'F')) {
				out.append(c == '0' ? ',' : '!');
				break;
			}
			appendRun(out, c, run);
			i += run;
		}
		return out.toString();
	}

	private void appendRun(StringBuilder out, char c, int run)
	{
		while (run > 0) {
			// A chunk is capped at 419 = 20 * 20 + 19, the largest pair of counts; longer runs
			// repeat.
			int chunk = Math.min(run, 419);
			int twenties = chunk / 20;
			int ones = chunk % 20;
			// Example: 45 gives 'h' (2 twenties) and 'K' (5), written "hKA"; 20 gives just 'g'; a
			// lone 1 gets no count.
			if (twenties > 0)
				out.append((char) ('g' + twenties - 1));
			if (ones > 1 || (ones == 1 && twenties > 0))
				out.append((char) ('G' + ones - 1));
			out.append(c);
			run -= chunk;
		}
	}
}

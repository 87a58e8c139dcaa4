// Stand-in for the Rongta printer SDK (com.rtdriver.driver, not served): only the members this app calls.
package com.rtdriver.driver;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapConvertUtil
{
	/** The bitmap scaled down, keeping its shape, to fit within reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth, int reqHeight)
	{
		float scale = Math.min(1f, Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight()));
		if (scale == 1f)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * One bit per pixel, rows padded to whole bytes, first pixel in the high bit: 0 for a dark
	 * pixel (printed), 1 for a light one, as TSPL's BITMAP command takes it.
	 */
	public static byte[] convert2(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int widthBytes = (width + 7) / 8;
		byte[] data = new byte[widthBytes * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < widthBytes * 8; x++)
			{
				boolean dark = false;
				if (x < width)
				{
					int pixel = bitmap.getPixel(x, y);
					int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
					dark = Color.alpha(pixel) > 127 && luminance < 128;
				}
				if (!dark)
					data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return data;
	}
}

/*
 * Both public methods delegate to encode, differing only in the zxing hints; encode turns the bit
 * matrix into an ARGB bitmap pixel by pixel, and every failure comes back as null, so callers must
 * check the result.
 */
package com.mobile.skustack.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.skustack.log.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders text as a black-on-white QR code bitmap.
 */
public class QRCodeUtil
{
	/**
	 * The QR code of data at width x height pixels, with zxing's default quiet zone; null when the
	 * data can't be encoded.
	 */
	public static Bitmap generateQRCodeImage(String data, int width, int height)
	{
		return encode(data, width, height, null);
	}

	/**
	 * Like generateQRCodeImage, with the data encoded as UTF-8 and no quiet zone around the code.
	 */
	public static Bitmap encodeAsBitmap(String data, int width, int height)
	{
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Margin 0 lets the code reach the bitmap's edges.
		hints.put(EncodeHintType.MARGIN, 0);
		return encode(data, width, height, hints);
	}

	private static Bitmap encode(String data, int width, int height, Map<EncodeHintType, Object> hints)
	{
		try {
			BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints);
			// The matrix size is read back instead of using width and height, as zxing can return
			// a larger matrix when the requested size is too small for the code.
			int matrixWidth = matrix.getWidth();
			int matrixHeight = matrix.getHeight();
			int[] pixels = new int[matrixWidth * matrixHeight];
			for (int y = 0; y < matrixHeight; y++) {
				for (int x = 0; x < matrixWidth; x++) {
					// Row-major layout: (3, 2) in a 100-wide matrix lands at index 2 * 100 + 3 =
					// 203.
					pixels[y * matrixWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
			return bitmap;
		} catch (WriterException | IllegalArgumentException e) {
			Trace.printStackTrace(QRCodeUtil.class, e);
			return null;
		}
	}
}

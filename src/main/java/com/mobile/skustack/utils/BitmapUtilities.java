/*
 * Static Android image helpers: converting between dp and pixels, decoding bitmaps from resources,
 * files, byte arrays, Base64 text, content URIs and URLs, reshaping them by resizing, thumbnailing
 * or rounding corners, and encoding them back to bytes or Base64. The setImage methods feed
 * decoded bitmaps into an ImageView, mostly catching failures and either showing a placeholder
 * drawable or leaving the view unchanged. Base64 input is decoded to a byte array and then passed
 * to BitmapFactory, and the rounded variants reuse createRoundedCornerBitmap. getScaledBitmap
 * depends on calculateInSampleSize to shrink large files while decoding them.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtilities 
{
	/**
	 * Exclusive limits used by setImageFromBytes: an image whose width or height is 4096 or more
	 * gets the placeholder instead.
	 */
	public final static int MAX_BITMAP_WIDTH = 4096;
	public final static int MAX_BITMAP_HEIGHT = 4096;	
	
	
	/**
	 * Divides by the density scale densityDpi / 160, where 160 dpi is Android's baseline density;
	 * at 480 dpi the scale is 3, so 30 px gives 10 dp.
	 */
	public static float convertPixelsToDp(final float size, final Context context) 
	{
		final float dpi = context.getResources().getDisplayMetrics().densityDpi / 160f;
		return size / dpi;
	}
	
	/**
	 * Inverse of convertPixelsToDp: at 480 dpi, 10 dp gives 30 px.
	 */
	public static float convertDpToPixel(final float densityValue, final Context context) 
	{
		final float density = context.getResources().getDisplayMetrics().densityDpi / 160f;
		return densityValue * density;
	}
	
	public static Bitmap createBitmapFromResource(final Context context, final int resource)
	{
		return BitmapFactory.decodeResource(context.getResources(), resource);
	}
	
	/**
	 * Each axis is scaled on its own, so the aspect ratio is kept only when the requested sizes
	 * are proportional; 200x100 to 100x100 gives factors 0.5 and 1.0 and squeezes the width. The
	 * final true turns on filtering for smoother scaling.
	 */
	public static Bitmap getResizedBitmap(final Bitmap bitmap, final int newWidth, final int newHeight) 
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		return resizedBitmap;
	}
	
	/**
	 * extractThumbnail scales the image and crops its centre so the result has exactly the two
	 * given dimensions.
	 */
	public static Bitmap getThumbnailBitmap(final Bitmap bitmap, final int dimmension1, final int dimmension2)
	{
		return ThumbnailUtils.extractThumbnail(bitmap, dimmension1, dimmension2);
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap and leaves the source untouched; the corner radius is a fixed
	 * 12 px whatever the image size.
	 */
	public static Bitmap createRoundedCornerBitmap(final Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 12;

        paint.setAntiAlias(true);
        // Clears the output to full transparency, so everything outside the rounded rectangle
        // keeps zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 

        // With SRC_IN the source is drawn only where the mask already has alpha, so the rounded
        // shape cuts the image and the mask's grey is replaced by the image pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
	
	/**
	 * Rounds the corners of the argument bitmap in place, so it has to be mutable.
	 */
	public static void paintRoundCornersOnBitmap(final Bitmap bitmapToPaint, final float rx, final float ry)
	{
		final int width = bitmapToPaint.getWidth(), height = bitmapToPaint.getHeight();
		// A separate mask bitmap of the same size holds the rounded rectangle; its colour matters
		// only through its alpha.
		final Bitmap bitmapToDrawOn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmapToDrawOn);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ResourceUtils.getColor(R.color.red));
		canvas.drawRoundRect(new RectF(0, 0, width, height), rx, ry, paint);
	    // DST_IN keeps the target's own pixels scaled by the mask's alpha, so pixels outside the
	    // rounded rectangle become transparent.
	    paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
	    Canvas c = new Canvas(bitmapToPaint);
	    c.drawBitmap(bitmapToDrawOn, 0, 0, paint);
	}
	
	public static Bitmap drawableToBitmap(final Drawable drawable)
	{
	    if (drawable instanceof BitmapDrawable)
	    {
	        return ((BitmapDrawable)drawable).getBitmap();
	    }
	    
	    final int width = drawable.getIntrinsicWidth();
	    final int height = drawable.getIntrinsicHeight();
	    // Drawables without an intrinsic size, such as plain colours that report -1, would make
	    // createBitmap reject the size, so each side is clamped to at least 1 pixel.
	    Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    // The bounds must be set before drawing so the drawable fills the whole canvas.
	    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	    drawable.draw(canvas);

	    return bitmap;
	}
	
	public static Bitmap getSmallerImage(final byte[] imageAsBytes)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // decode at a quarter of the size in RGB_565 to use less memory
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Each side shrinks fourfold, so 4000x3000 decodes to 1000x750, and RGB_565 stores 2 bytes
        // per pixel with no alpha.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0,
                imageAsBytes.length, options);
        
        return bitmap;       
    }
	
	public static Bitmap getScaledBitmap(final String bitmapPath, final int componentWidth, final int componentHeight) {
		return getScaledBitmap(bitmapPath, componentWidth, componentHeight, Bitmap.Config.ARGB_8888);
	}
	
	public static Bitmap getScaledBitmap(final String bitmapPath, final int componentWidth, final int componentHeight, final Bitmap.Config preferredConfig)
    {
        // Decodes in two passes: the bounds-only pass fills outWidth and outHeight without
        // allocating pixels, which calculateInSampleSize needs before the real decode.
        final BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        sizeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, sizeOptions);
        sizeOptions.inSampleSize = calculateInSampleSize(sizeOptions, componentWidth,componentHeight);
        sizeOptions.inJustDecodeBounds = false;
        
        // A null config leaves the option's existing value in place.
        if(preferredConfig != null) {
        	sizeOptions.inPreferredConfig = preferredConfig;
        }
        
        String msg = "sizeOptions.inPreferredConfig: " + (sizeOptions.inPreferredConfig == null ? "null" : sizeOptions.inPreferredConfig.name());
        ConsoleLogger.infoConsole(BitmapUtilities.class, msg);
        
        return BitmapFactory.decodeFile(bitmapPath, sizeOptions);
    }
	
	/**
	 * Expects options already filled by a bounds-only decode. Example: 4000x3000 with a 500x500
	 * request halves to 2000x1500; the sample goes 1 to 2 to 4 and stops when 1500 / 4 = 375 falls
	 * below 500, giving 4 and a 1000x750 decode.
	 */
	public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) 
	{
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) 
	    {
	        int halfHeight = height / 2;
	        int halfWidth = width / 2;
	        // Doubling stops before either side would drop below the request, so the result is a
	        // power of two that keeps both decoded sides at least as large as requested.
	        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}
	
	public static void setImageFromBytes(final ImageView iv, final byte[] imageAsBytes)
    {
		ConsoleLogger.debugConsole(BitmapUtilities.class, "setImageFromBytes(ImageView iv, byte[] imageAsBytes) called");
		
        Bitmap bitmap;
        
        try
        {
        	if (iv != null)
        	{
    			// decodeByteArray returns null for bytes that are not an image, and then getWidth
    			// throws the NullPointerException caught below.
    			bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
				
				// Both sides must be strictly below 4096; an image at or above either limit shows
				// the placeholder.
				if (bitmap.getWidth() < MAX_BITMAP_WIDTH && bitmap.getHeight() < MAX_BITMAP_HEIGHT) {
					iv.setImageBitmap(bitmap);
				}
				else
				{
					iv.setImageResource(R.drawable.image_placeholder);
				}
        	}
        	else
        	{
        		ConsoleLogger.errorConsole(BitmapUtilities.class, "Cannot set image because ImageView Is Null !!");
        	}        	       	       	
        }
        catch (final OutOfMemoryError e)
        {
            e.printStackTrace();
            iv.setImageResource(R.drawable.image_placeholder);
            ConsoleLogger.errorConsole(BitmapUtilities.class, "Logo too big !");
        }
        catch (final NullPointerException e)
        {
            // Null or undecodable bytes end up here; the exception is only printed and the view is
            // left as it was.
            e.printStackTrace();           
        }
        catch (final Exception e)
        {
            e.printStackTrace();           
        }       
    }
	
	public static void setImageFromBase64String(final ImageView iv, final String base64String) {
		setImageFromBase64String(iv, base64String, R.drawable.image_placeholder);
	}
	
	/**
	 * An empty string or invalid Base64 shows the given placeholder. Oversized or failing images
	 * are handled inside setImageFromBytes, which always uses R.drawable.image_placeholder
	 * instead.
	 */
	public static void setImageFromBase64String(final ImageView iv, final String base64String, final int placeholderResource)
	{
		ConsoleLogger.debugConsole(BitmapUtilities.class, "setImageFromBase64String(ImageView iv, String base64String) called!");
		
		
        if (base64String.length() > 0)
	    {
	        try
	        {                        	
	            // Base64.decode throws IllegalArgumentException on bad padding or characters,
	            // which is caught below.
	            setImageFromBytes(iv, Base64.decode(base64String.getBytes(), Base64.DEFAULT));	            	            
	        }	        
	        catch (final IllegalArgumentException e)
	        {
	            e.printStackTrace();
	            iv.setImageResource(placeholderResource);	            	           
	        }
	        catch (final OutOfMemoryError e)
	        {
	            e.printStackTrace();
	            iv.setImageResource(placeholderResource);
	            ConsoleLogger.errorConsole(BitmapUtilities.class, "Logo too big !");
	        }
	    }
	    else
	    {
	    	iv.setImageResource(placeholderResource);   	      
	    }				
	}
	
	/**
	 * Same decoding path, but an empty string sets the placeholder as the view's background rather
	 * than its image, and only when removeIcon is false; otherwise the view is left alone.
	 */
	public static void setImageFromBase64String(final ImageView iv, final String base64String, final boolean removeIcon)
	{
        if (base64String.length() > 0)
	    {
	        try
	        {
	        	
	            setImageFromBytes(iv, Base64.decode(base64String.getBytes(), Base64.DEFAULT));
	            
	        }	        
	        catch (final IllegalArgumentException e)
	        {
	            e.printStackTrace();
	            iv.setImageResource(R.drawable.image_placeholder);
	            ConsoleLogger.errorConsole(BitmapUtilities.class, "IsNotPrimary Logo Available !");
	        }
	        catch (final OutOfMemoryError e)
	        {
	            e.printStackTrace();
	            iv.setImageResource(R.drawable.image_placeholder);
	            ConsoleLogger.errorConsole(BitmapUtilities.class, "Logo too big !");
	        }
	    }
	    else
	    {
	        if (!removeIcon)
	        {
	        	iv.setBackgroundResource(R.drawable.image_placeholder);           
	        }
	    }				
	}
	
	public static void setRoundedImageFromBytes(final ImageView iv, final byte[] imageAsBytes)
	{
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
			iv.setImageBitmap(createRoundedCornerBitmap(bitmap));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setRoundedImageFromBase64String(final ImageView iv, final String base64String)
	{
		try {
			// Catches bad Base64 input and any OutOfMemoryError that setRoundedImageFromBytes lets
			// through.
			setRoundedImageFromBytes(iv, Base64.decode(base64String.getBytes(), Base64.DEFAULT));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	public static void setImageFromResource(final Context context, final ImageView iv, final int resourceId)
	{
		try 
		{
			iv.setImageBitmap(getBitmapFromResource(context, resourceId));
		} 
		catch (final NullPointerException e) 
		{
			e.printStackTrace();			
		} 
		catch (final OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	
	public static void setRoundedImageFromResource(final Context context, final ImageView iv, final int resourceId)
	{
		try 
		{
			// A resource that cannot be decoded to a bitmap yields null, and
			// createRoundedCornerBitmap then throws the NullPointerException caught below.
			iv.setImageBitmap(createRoundedCornerBitmap(getBitmapFromResource(context, resourceId)));
		} 
		catch (final NullPointerException e) 
		{
			e.printStackTrace();			
		} 
		catch (final OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	
	public static byte[] getBytesFromBase64(final String base64String)
	{
		return Base64.decode(base64String.getBytes(), Base64.DEFAULT);
	}
	
	public static Bitmap getBitmapFromResource(final Context context, final int resourceId)
	{
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}
		
	/**
	 * Quality 100 is the maximum for lossy formats, and PNG ignores it. Returns null when
	 * compression throws, for example on a null bitmap.
	 */
	public static byte[] getBytesFromBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format)
	{
		byte[] byteArray = null;
		
		try 
		{
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();			 
			bitmap.compress(format, 100, stream);
			byteArray = stream.toByteArray();
			stream.flush();
			stream.close();
		} 
		catch (final Exception e) 
		{			
			Trace.printStackTrace(BitmapUtilities.class, e);
		}
		
		return byteArray;
	}
	
	/**
	 * Returns an empty string rather than null when the bitmap cannot be compressed.
	 */
	public static String getBase64FromBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format)
	{
		String encodedImage = "";
		final byte[] byteArray = getBytesFromBitmap(bitmap, format);
		
		if (byteArray != null)
		{
			try
			{
				encodedImage = encodeBase64FromBytes(byteArray);										
			} 
			catch (final Exception e) 
			{
				Trace.printStackTrace(BitmapUtilities.class, e);
			}
		}
		
		return encodedImage;
	}
	
	public static byte[] getBytesFromResource(final Activity activity, final int resourceId, final Bitmap.CompressFormat format)
	{
		return getBytesFromBitmap(getBitmapFromResource(activity, resourceId), format);
	}
	
	/**
	 * DEFAULT inserts line breaks into long output; callers that need a single line would have to
	 * strip them.
	 */
	public static String encodeBase64FromBytes(final byte[] imageAsBytes)
	{		
		return Base64.encodeToString(imageAsBytes, Base64.DEFAULT);
	}
	
	public static Bitmap getBitmapFromImageView(final ImageView iv)
	{
	    // Draws the drawable into a new bitmap of its intrinsic size, each side clamped to at
	    // least 1; a BitmapDrawable's own bitmap is returned as is.
	    return drawableToBitmap(iv.getDrawable());
	}
	
	public static Bitmap getBitmapFromBase64(final String base64String)
    {
        // Decodes the String directly; malformed Base64 throws IllegalArgumentException to the
        // caller, and bytes that are not an image give a null bitmap.
        final byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
	
	public static Bitmap getBitmapFromBytes(final byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	/**
	 * Returns null when the URI cannot be opened; decodeStream also returns null, without
	 * throwing, for content that is not an image.
	 */
	public static Bitmap getBitmapFromImageUri(final ContentResolver contentResolver, final Uri uri) 
	{
		Bitmap bitmap = null;
		
		try 
		{
			final InputStream stream = contentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} 
		catch (final Exception e) 
		{
			Trace.printStackTrace(BitmapUtilities.class, e, "Something went wrong when we tried to parse the bitmap from the Uri");
		}
		
		return bitmap;
	}
	
	/**
	 * Always encodes as PNG. A failed read gives a null bitmap, which getBytesFromBitmap turns
	 * into null bytes and getBase64FromBitmap into an empty string, so null is returned only when
	 * an exception escapes those calls.
	 */
	public static String getBase64FromImageUri(final ContentResolver contentResolver, final Uri uri)
	{
		try
		{
			return getBase64FromBitmap(getBitmapFromImageUri(contentResolver, uri), Bitmap.CompressFormat.PNG);
		} 
		catch (final Exception e) 
		{
			Trace.printStackTrace(BitmapUtilities.class, e, "Something went wrong when we tried to parse the bitmap from the Uri");
		}
		
		return null;
	}
	
	/**
	 * Uses binary units and integer division, so the result is truncated: 1536 bytes gives 1.
	 */
	public static double getKbs(final byte[] image)
	{
		int file_size = (image.length / 1024);
		return file_size;		
	}
			
	/**
	 * Divides by 1024 twice with integer truncation: 1,500,000 bytes gives 1464, then 1.
	 */
	public static double getMbs(final byte[] image)
	{
		int file_size = image.length / 1024 / 1024;
		return file_size;
	}
	
	public static double getMbs(final double image)
	{
		// Divides by 1024, turning a kilobyte count into megabytes; 2048 gives 2.0.
		double file_size = image / 1024;
		return file_size;
	}
	
	/**
	 * Example: 1536 with si false gives unit 1024, exponent 1 and prefix Ki, so 1536 / 1024
	 * formats as 1.5 KiB; with si true it gives 1.5 kB.
	 */
	public static String humanReadableByteCount(final long bytes, final boolean si) 
	{
	    final int unit = si ? 1000 : 1024;
	    
	    if (bytes < unit)
	    {
	    	return bytes + " B";
	    }
	    
	    // The exponent is the floor of log base unit of bytes, which picks the largest prefix that
	    // still leaves a value of at least 1.
	    final int exp = (int) (Math.log(bytes) / Math.log(unit));
	    final String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    // String.format uses the default locale, so the decimal separator can be a comma.
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	public static int byteSizeOf(final Bitmap bitmap)
	{
		// Gives the size of the pixel allocation, which can be larger than the current dimensions
		// need when the bitmap reuses a bigger buffer.
		return bitmap.getAllocationByteCount();		
	}
	
	/**
	 * Does blocking network I/O, so it must run off the main thread. A malformed URL or a read
	 * error returns null, and so does content that does not decode as an image.
	 */
	public static Bitmap getImageBitmapFromURL(final String src) 
	{
		Bitmap bitmap = null;
		
	    try 
	    {
	        final URL url = new URL(src);
	        final URLConnection connection = url.openConnection();
	        connection.connect();
	        final InputStream input = connection.getInputStream();	        
	        final BufferedInputStream bis = new BufferedInputStream(input);
	        bitmap = BitmapFactory.decodeStream(bis);
	        bis.close();
	        input.close();
	        
	        return bitmap;	        
	    } 
	    catch (final IOException e) 
	    {
		        Log.e("BitmapUtilities", "Error getting bitmap", e);
		        return bitmap;
	    }
   }
}

package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.mobile.skustack.App;

/**
 * Process-wide holder of screen measurements; the no-argument getters return 0 until one of the
 * getAndSet methods has run.
 */
public class ScreenManager {
	
	private double screenInches = 0.0d;
	private boolean isTablet = false;
	private float screenWidth = 0.0f;
	private float screenHeight = 0.0f;
	
	/*
	 * 	DENSITY VALUES
	 */
	public static final float DENSITY_THRESHOLD_MDPI = 1.0f;
	public static final float DENSITY_THRESHOLD_HDPI = 1.5f;
	public static final float DENSITY_THRESHOLD_XHDPI = 2.0f;
	public static final float DENSITY_THRESHOLD_XXHDPI = 3.0f;
	public static final float DENSITY_THRESHOLD_XXXHDPI = 4.0f;
	
	/*
	 * 	DENSITY NAMES
	 */
	public static final String DENSITY_NAME_LDPI = "ldpi";
	public static final String DENSITY_NAME_MDPI = "mdpi";
	public static final String DENSITY_NAME_HDPI = "hdpi";
	public static final String DENSITY_NAME_XHDPI = "xhdpi";
	public static final String DENSITY_NAME_XXHDPI = "xxhdpi";
	public static final String DENSITY_NAME_XXXHDPI = "xxxhdpi";
	
	/**	Singleton	*/
	private static ScreenManager instance;
	/**
	 * Lazy creation without synchronization, so it is meant to be called from a single thread.
	 */
	public static ScreenManager getInstance() {
		if (instance == null)
			instance = new ScreenManager();
		return instance;
	}
	
	
	
	
	
	
	
	
	
	
	
	public DisplayMetrics getScreenDimensions(Activity activity) {
	    DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm;
	 }
	
	
	/**
	 * Cached value; 0 until a getAndSet method has been called.
	 */
	public float getScreenHeight() {
		return screenHeight;
	}

	public float getScreenHeight(final Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}
	
	public float getScreenWidth() {
		return screenWidth;
	}
	
	public float getScreenWidth(final Activity activity) {
		final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		defaultDisplay.getSize(size);
		return size.x;
	}

	
	
	
	/**
	 * Measures the full display including decorations and caches the diagonal, the tablet flag and
	 * the usable width and height on this instance.
	 */
	public void getAndSetRealDeviceSizeInInches(final Activity activity) {
		
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int mWidthPixels = 0;
		int mHeightPixels = 0;					

		// includes window decorations (status bar/menu bar)
		try {
			Point realSize = new Point();
			// Fetched by reflection so the call still compiles and runs where Display has no
			// getRealSize; any failure is swallowed and the pixel counts stay 0.
			Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
			mWidthPixels = realSize.x;
			mHeightPixels = realSize.y;
		} catch (Exception ignored) {
		}

		// If getRealSize could not be called, both pixel counts stay 0, so the diagonal comes out
		// 0.0 and the device is never treated as a tablet.
		final double x = Math.pow(mWidthPixels / metrics.xdpi, 2);
		final double y = Math.pow(mHeightPixels / metrics.ydpi, 2);
		// Diagonal in inches from physical pixels per inch, e.g. 1080 px / 403 dpi = 2.68 in and
		// 1920 px / 403 dpi = 4.76 in give about 5.47 in.
		final double diagonal = Math.sqrt(x + y);
		Log.i("debug", "Screen inches: " + diagonal);
		
		screenInches = diagonal;
		// The 7-inch cutoff is inclusive, so a diagonal of exactly 7.0 counts as a tablet.
		isTablet = (screenInches >= 7d);
		
		Point size = new Point();
		// Width and height are taken from getSize, not the real size above, so the stored
		// dimensions can be smaller than the pixels used for the diagonal.
		display.getSize(size);
		int _screenWidth = size.x;
		int _screenHeight = size.y;
		screenWidth = _screenWidth;
		screenHeight = _screenHeight;
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Same caching as getAndSetRealDeviceSizeInInches, but from DisplayMetrics pixel counts, so
	 * the diagonal and the stored size both leave out what the metrics leave out.
	 */
	public void getAndSetRealDeviceSizeInInches_New(final Activity activity) {
		
		final WindowManager w = activity.getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		Display disp = w.getDefaultDisplay();
		disp.getMetrics(d);

		int mWidthPixels = d.widthPixels;
		int mHeightPixels = d.heightPixels;

		// The cast keeps the pixels-per-inch division in floating point.
		double x = (double) mWidthPixels / d.xdpi;
		double y = (double) mHeightPixels / d.ydpi;
		double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

		/** This will Print 5.5 or 6.0 or what ever the inches you have */
		Log.i("debug", "Screen inches : " +screenInches);
		
		this.screenInches = screenInches;
		isTablet = (screenInches >= 7d);
		
		screenWidth = mWidthPixels;
		screenHeight = mHeightPixels;
	}
	
	
	
	
	
	
	
	
	
	

	/**
	 * RETURNS THE DENSITY TYPE OF THE APP AS A STRING NAME. <br><br>
	 * 
	 * FROM THE ANDROID DOCUMENTATION: <br>
	 * Logical density of the display. This is a scaling factor for the Density Independent Pixel unit, where one DIP is one pixel on an approximately 160 dpi screen (for example a 240x320, 1.5"x2" screen), providing the baseline of the system's display. Thus on a 160dpi screen this density value will be 1; on a 120 dpi screen it would be .75; etc. 	[VALUES] 	DisplayMetrics.DENSITY_DEFAULT : 160	DisplayMetrics.DENSITY_LOW : 120	DisplayMetrics.DENSITY_MEDIUM : 160	DisplayMetrics.DENSITY_HIGH : 240	DisplayMetrics.DENSITY_XHIGH : 320	DisplayMetrics.DENSITY_TV : 213
	 * 
	 * Scaling factor for Density Independent Pixels (dp unit). This is the scaling factor to the standard 160 dpi screen density. 	Value Description 0.75 Corresponds to ldpi density resources. 1.0 Corresponds to mdpi density resources. 1.5 Corresponds to hdpi density resources. 2.0 Corresponds to xhdpi density resources. 3.0 Corresponds to xxhdpi density resources. 4.0 Corresponds to xxxhdpi density resources.
	 * 
	 * Integer values are rounded down during the density bucketing, for example, if the density is 1.3, it is in the MDPI bucket. Examples of how this works on devices are: 	160 dpi (1x baseline) bucketed to mdpi 213 dpi (1.33x baseline) bucketed to mdpi 240 dpi (1.5x baseline) bucketed to hdpi 320 dpi (2x baseline) bucketed to xhdpi 480 dpi (3x baseline) bucketed to xxhdpi 640 dpi (4x baseline) bucketed to xxxhdpi
	 * 
	 * @param activity
	 * @return
	 */
	public String getDensityName(final Activity activity) {
		
		// The checks run from the highest threshold down, so each bucket covers [threshold, next
		// threshold), e.g. 2.625 maps to xhdpi and 0.75 to ldpi.
		final float density = getDensity(activity);
		
		if (density >= DENSITY_THRESHOLD_XXXHDPI)
			return DENSITY_NAME_XXXHDPI;
		
		else if (density >= DENSITY_THRESHOLD_XXHDPI)
			return DENSITY_NAME_XXHDPI;
		
		else if (density >= DENSITY_THRESHOLD_XHDPI)
			return DENSITY_NAME_XHDPI;
		
		else if (density >= DENSITY_THRESHOLD_HDPI)
			return DENSITY_NAME_HDPI;
		
		else if (density >= DENSITY_THRESHOLD_MDPI)
			return DENSITY_NAME_MDPI;
		
		else // if density < DENSITY_THRESHOLD_MDPI
			return DENSITY_NAME_LDPI;
	}
	
	/**
	 * GET THE LOCAL DENSITY AS A FLOAT (density type as float)
	 * @param activity
	 * @return
	 */
	public float getDensity(final Activity activity) {
		return getDisplayMetrics(activity).density;
	}
	
	/**
	 * THE DENSITY STRING NAME AND THE DENSITY FLOAT VALUE AS A STRING.
	 * 
	 * @param activity
	 * @return
	 */
	public String getDensityNameAndValueString(final Activity activity) {
		
		// Name and value come through App rather than this class's own getters.
		final String _densityName = App.getDensityName(activity);
		final float _densityValue = App.getDensity(activity);
		
		final StringBuilder builder = new StringBuilder();
		builder.append(_densityName);
		builder.append(" ( ");
		builder.append(_densityValue);
		builder.append(" )");
		
		final String dentityNameAndValueString = builder.toString();
		
		return dentityNameAndValueString;
	}
	
	/**
	 * 	<b> The screen density expressed as dots-per-inch. </b> <br>
	 *		[VALUES]: <br>
	 *		DisplayMetrics.DENSITY_DEFAULT:		160 <br>
			DisplayMetrics.DENSITY_LOW:			120	<br>
			DisplayMetrics.DENSITY_MEDIUM:		160	<br>
			DisplayMetrics.DENSITY_HIGH:		240	<br>
			DisplayMetrics.DENSITY_XHIGH:		320	<br>
			DisplayMetrics.DENSITY_TV:			213	<br>
	 * 
	 * @param activity
	 * @return
	 */
	public int getDensityDpi(final Activity activity) {
		return getDisplayMetrics(activity).densityDpi;
	}
	
	/**
	 *	<b> * The absolute width of the display in pixels. </b>
	 * 
	 * @param activity
	 * @return
	 */
	public int getHorizontalPixelResolution(final Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}
	
	/**
	 * <b> * The absolute height of the display in pixels. </b>
	 * @param activity
	 * @return
	 */
	public int getVerticalPixelResolution(final Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}
	
	/**
	 * <b> THE TWO INTEGERS FOR GETHORIZONTALPIXELRESOLUTION AND GETVERTICALPIXELRESOLUTION, E.G.: 480 X 800 </b>
	 * @param activity
	 * @return
	 */
	public String getPixelResolutionString(final Activity activity) {
		
		final int _horizontalPixelResolution = getHorizontalPixelResolution(activity);
		final int _verticalPixelResolution = getVerticalPixelResolution(activity);
		
		final StringBuilder builder = new StringBuilder();
		builder.append(_horizontalPixelResolution);
		builder.append(" x ");
		builder.append(_verticalPixelResolution);
		
		return builder.toString();
	}
	
	/**
	 * <b> * The exact physical pixels per inch of the screen in the X dimension. </b>
	 * 
	 * @param activity
	 * @return
	 */
	public float getHorizontalDpiResolution(final Activity activity) {
		return getDisplayMetrics(activity).xdpi;
	}
	
	/**
	 * <b> * The exact physical pixels per inch of the screen in the Y dimension. </b>
	 * 
	 * @param activity
	 * @return
	 */
	public float getVerticalDpiResolution(final Activity activity) {
		return getDisplayMetrics(activity).ydpi;
	}

	/**
	 * Reads the metrics from the context's resources, unlike the methods above that query the
	 * window's default display.
	 */
	public DisplayMetrics getDisplayMetrics(final Context context) {
		return context.getResources().getDisplayMetrics();
	}
	
	public String getScreenInfo(final Activity activity) {
		
		final StringBuilder builder = new StringBuilder();

		builder.append("Density Name: " + getDensityName(activity));
		builder.append("\n");
		
		builder.append("Density: " + getDensity(activity));
		builder.append("\n");
		
		builder.append("Dpi Density: " + getDensityDpi(activity));
		builder.append("\n");
		
		builder.append("Horizontal pixel resolution (pixel width): " + getHorizontalPixelResolution(activity));
		builder.append("\n");
		
		builder.append("Vertical pixel resolution (pixel height): " + getVerticalPixelResolution(activity));
		builder.append("\n");
		
		builder.append("Actual horizontal dpi (x): " + getHorizontalDpiResolution(activity));
		builder.append("\n"); 

		builder.append("Actual vertical dpi (y): " + getVerticalDpiResolution(activity));
		builder.append("\n");
		
		final String screenInfoString = builder.toString();
		
		return screenInfoString;
	}
	
	public void printSecreenInfo(final Activity activity) {
		ConsoleLogger.infoConsole(this.getClass(), getScreenInfo(activity));
	}
	
	/**
	 * These three ranges split at 4.6 and 5.5 inches with no gap; both boundaries fall in the
	 * average range. An unmeasured screen (0.0) counts as small.
	 */
	public boolean isSmallDeviceScreen() {
		boolean isSmallScreen = (getInstance().getScreenInches() < 4.6d);
		return isSmallScreen;
	}
	
	public boolean isAverageDeviceScreen() {
		boolean isAverageScreen = (getInstance().getScreenInches() >= 4.6d && getInstance().getScreenInches() <= 5.5d);
		return isAverageScreen;
	}
	
	public boolean isLargeDeviceScreen() {
		boolean isLargeScreen = (getInstance().getScreenInches() > 5.5d);
		return isLargeScreen;
	}
	
	
	public void pixelsToCentimeters(final Activity activity){
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float dpi = metrics.xdpi;
		float dpY = metrics.ydpi;
	}	

	
	public int pixelsToInches(final Activity activity, final int pxValue) {
		
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		final float x_dpi = displaymetrics.xdpi;
		
		// Divides pixels by dpi and rounds to whole inches, e.g. 800 px at 400 dpi returns 2.
		final int diagonalPixels_int = Math.round(pxValue / x_dpi);
		
		return diagonalPixels_int;
	}
	
	
	
	public double getScreenInches() {
		return screenInches;
	}

	public boolean isTablet() {
		return isTablet;
	}
	
}

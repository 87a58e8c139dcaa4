/*
 * Image-loading callback that fades an image in over 500 ms only the first time its URI is
 * displayed. It tracks shown URIs in a static list shared by every instance. It also holds a
 * runnable that re-posts itself every 10 ms and, once more than press_enter_after ms have passed
 * since lasttime was set, resets lasttime to 0 and sets disableTextChange.
 */
package com.mobile.skustack.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Imageloading listener that animates an image the first time it is displayed
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    
	public static long press_enter_after = 750;
	
    /**
     * Static, so an image already faded in by any listener is not faded again for the life of the
     * process.
     */
    final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    boolean disableTextChange = false;
    private Handler customHandler = new Handler();
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	if (loadedImage != null) {
    		ImageView imageView = (ImageView) view;
    		boolean firstDisplay = !displayedImages.contains(imageUri);
    		if (firstDisplay) {
    			FadeInBitmapDisplayer.animate(imageView, 500);
    			displayedImages.add(imageUri);
    		}
    	}
    }

	long lasttime = 0;
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			
			
			// A lasttime of 0 means no timing is in progress, so the check is skipped until it is
			// set.
			if( lasttime != 0 ) {
				long current = System.currentTimeMillis();
				long delta = current - lasttime;
				
				if( delta > press_enter_after ) {
					lasttime = 0;
					disableTextChange = true;
				}
			}

			customHandler.postDelayed(this, 10);
		}
	};
    
}

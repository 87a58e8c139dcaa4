/*
 * Wraps the shared Universal Image Loader instance with one set of display options and a fallback
 * drawable. A load can pass a listener: SimpleImageLoadingListenerWithProgressWheel forwards each
 * library event, with its wheel, to an overridable hook on this class. The default hooks show the
 * wheel on start and remove it on completion, failure or cancel. Each displayImage overload
 * catches exceptions from the loader and sets a fallback image directly.
 */
package com.mobile.skustack.helpers.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.ConsoleLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleImageLoader
{
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayImageOptions = null;
	/**
	 * Used both in the display options and in the catch paths that set an image directly.
	 */
	protected int fallbackResource;
	
	public SimpleImageLoader() { this(R.drawable.image_placeholder); }
	
	public SimpleImageLoader(int fallbackResource)
	{
		this.fallbackResource = fallbackResource;
		// Must follow the assignment above, since the options are built from fallbackResource.
		this.initImageLoader();
	}
	
	public void initImageLoader()
	{	
		// Obtain the default fallback image
		final Drawable fallbackDrawable = Skustack.getDrawableFromResources(this.fallbackResource);
		
		// Create the ImageLoader instance
		this.imageLoader = ImageLoader.getInstance();
	
		// Create the DisplayImageOptions instance
		this.displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(this.fallbackResource)
			.showImageOnFail(this.fallbackResource)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.build();
	}
	
	public void setFallback(int fallbackResource)
	{
		// The rebuilt options set no imageScaleType, so the library default applies.
		// fallbackResource keeps its old value, so the catch paths still use the constructor's
		// image.
		this.displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(fallbackResource)
			.showImageOnFail(fallbackResource)
			.build();
	}
	
	/**
	 * Holds one wheel per load and routes each event to the outer hooks, so subclasses of the
	 * loader override the hooks rather than the listener.
	 */
	protected class SimpleImageLoadingListenerWithProgressWheel extends SimpleImageLoadingListener
	{

		private LollipopProgress progressWheel;
		public SimpleImageLoadingListenerWithProgressWheel(LollipopProgress progressWheel)
		{
			this.progressWheel = progressWheel;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			SimpleImageLoader.this.onLoadingStarted(imageUri, view, this.progressWheel);
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			SimpleImageLoader.this.onLoadingFailed(imageUri, view, failReason, this.progressWheel);
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			SimpleImageLoader.this.onLoadingComplete(imageUri, view, loadedImage, this.progressWheel);
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
			SimpleImageLoader.this.onLoadingCancelled(imageUri, view, this.progressWheel);
		}
	}
	
	public void onLoadingStarted(String imageUri, View view, LollipopProgress progress)
	{
		if(progress != null) { progress.setVisibility(View.VISIBLE); }
	}
	
	public void onLoadingFailed(String imageUri, View view, FailReason failReason, LollipopProgress progress)
	{
		// GONE, unlike INVISIBLE, also frees the wheel's layout space.
		if(progress != null) { progress.setVisibility(View.GONE); }
	}
	
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LollipopProgress progress)
	{
		if(progress != null) { progress.setVisibility(View.GONE); }
	}
	
	public void onLoadingCancelled(String imageUri, View view, LollipopProgress progress)
	{
		if(progress != null) { progress.setVisibility(View.GONE); }
	}
	
	public void displayImage(String imageUri, ImageView view, LollipopProgress progress)
	{
		try
		{
			this.displayImage(imageUri, view, new SimpleImageLoadingListenerWithProgressWheel(progress));
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
			// A nested try is used because setting the fallback can itself fail, for example on a
			// null view.
			try
			{
				view.setImageResource(this.fallbackResource);
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(this.getClass(), ex);
			}
		}
	}
	
	public void displayImage(String imageUri, ImageView view)
	{
		try
		{
			// If the shared ImageLoader was not initialised with a configuration, it throws here
			// and the view gets the fallback directly.
			this.imageLoader.displayImage(imageUri, view, this.displayImageOptions);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
			try
			{
				view.setImageResource(this.fallbackResource);
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(this.getClass(), ex);
			}
		}
	}
	
	public void displayImage(String imageUri, ImageView view, SimpleImageLoadingListener listener)
	{
		try
		{
			ConsoleLogger.infoConsole(this.getClass(), "SimpleImageLoader: calling displayImage with URL = " + imageUri);
			this.imageLoader.displayImage(imageUri, view, this.displayImageOptions, listener);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
			try
			{
				// Circular image views get a round placeholder instead of the rectangular
				// fallback.
				if (view instanceof CircleImageView)
				{
					view.setImageResource(R.drawable.round_photo);
				}
				else
				{
					view.setImageResource(this.fallbackResource);
				}
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(this.getClass(), ex);
			}
		}
	}
}

/*
 * Shows product thumbnails through Picasso and remembers SKUs whose image failed, so later calls
 * can show the fallback without a request. init installs a Picasso singleton built on a cached
 * OkHttp client whose downloader tries the disk cache first, so it must run before anything calls
 * Picasso.with. The display calls show the wheel, request a 50 dp square fitted image and pass a
 * callback. For products, ProductImagePicassoCallback records failures in the list held by the
 * getInstance object.
 */
package com.mobile.skustack.helpers.images;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class ProductImageDisplayHelper
{

	/**
	 * Created lazily by getInstance; callbacks and display calls reach the same failed-SKU list
	 * through it.
	 */
	private static ProductImageDisplayHelper instance = null;
	/**
	 * Entries come from addFailedSkuToLoad, which does not check for duplicates.
	 */
	private final ArrayList<String> failedToLoadSkus = new ArrayList<>();

	public static ProductImageDisplayHelper getInstance()
	{
		if (instance == null)
		{
			instance = new ProductImageDisplayHelper();
		}
		return instance;
	}

	public void displayListView(final Context context, final String url, final ImageView imageView)
	{
		this.displayListView(context, url, imageView, null);
	}

	public void displayListView(final Context context, final String url, final ImageView imageView, final LollipopProgress progressWheel)
	{
		// The target box is 50 dp square in pixels; centerInside fits a 400x200 source into width
		// by width/2.
		final int width = ViewUtils.convertDpToPixelScaled(context, 50);

		if (progressWheel != null)
		{
			progressWheel.setVisibility(View.VISIBLE);
		}

		Picasso.with(context).load(url).error(R.drawable.image_placeholder).resize(width, width).centerInside().into(imageView,
				new PicassoCallback(progressWheel));
	}

	public void displayListView(final Context context, final Product product, final ImageView imageView, final LollipopProgress progressWheel)
	{
		this.displayListView(context, product, imageView, progressWheel, R.drawable.image_placeholder);
	}

	public void displayListView(final Context context, final Product product, final ImageView imageView, final LollipopProgress progressWheel,
	                            int fallbackResource)
	{

		ConsoleLogger.infoConsole(this.getClass(), "displayListView");

		if (product == null)
		{
			Trace.logErrorWithMethodName(context, "Could not load image. product == null", new Object()
			{
			});
			// The message text is passed as the URL, so the view still goes through a Picasso
			// request with the placeholder as its error image.
			this.displayListView(context, "product == null", imageView, progressWheel);
			return;
		}

		// A SKU that failed before gets the fallback without a request, except on
		// ProductAttributesActivity, which always retries.
		if (!(context instanceof ProductAttributesActivity) && this.failedToLoadSkus.contains(product.getSku()))
		{
			ConsoleLogger.infoConsole(this.getClass(), "this.failedToLoadSkus.contains(" + product.getSku() + ")");

			if (progressWheel != null)
			{
				progressWheel.setVisibility(View.INVISIBLE);
			}

			imageView.setImageResource(fallbackResource);

			return;
		}

		final String sku = product.getSku();
		// An empty logo URL is swapped for a fixed name because Picasso rejects an empty path.
		final String logoURL = product.getLogoURL().isEmpty() ? "no_logo_avail_purple" : product.getLogoURL();
		ConsoleLogger.infoConsole(this.getClass(), "Picasso logoURL = " + logoURL);

		if (progressWheel != null)
		{
			progressWheel.setVisibility(View.VISIBLE);
		}

		final int width = ViewUtils.convertDpToPixelScaled(context, 50);

		Picasso.with(context).load(logoURL).error(fallbackResource).resize(width, width).centerInside().into(imageView,
				new ProductImagePicassoCallback(sku, progressWheel));
	}

	public class OkHttpDownloaderDiskCacheFirst extends OkHttpDownloader
	{
		public OkHttpDownloaderDiskCacheFirst(final OkHttpClient client)
		{
			super(client);
		}

		@Override
		public Downloader.Response load(Uri uri, int networkPolicy) throws IOException
		{
			Downloader.Response response = null;
			try
			{
				// Try the disk cache only (offline policy) before going to the network
				response = super.load(uri, 4);
			}
			catch (final Exception ignored)
			{
			}

			// A failed cache-only attempt is ignored. Only a response with a positive content
			// length is returned; otherwise the load runs again with the caller's policy.
			if (response != null && response.getContentLength() > 0)
			{
				return response;
			}

			return super.load(uri, networkPolicy);
		}
	}

	public void init(final Context context)
	{

		try
		{
			final OkHttpClient client = new OkHttpClient();
			// The cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes in the app cache
			// directory.
			client.setCache(new Cache(context.getCacheDir(), (100 * 1024 * 1024)));
			client.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
			client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
			client.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

			final OkHttpDownloaderDiskCacheFirst okHttpDownloader = new OkHttpDownloaderDiskCacheFirst(client);

			final Picasso.Builder builder = new Picasso.Builder(context);
			builder.listener(new Picasso.Listener()
			{
				@Override
				public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e)
				{
					ConsoleLogger.errorConsole(this.getClass(), "onImageLoadFailed: uri = " + (uri != null ? uri.toString() : "null"));
					e.printStackTrace();
				}
			});

			builder.downloader(okHttpDownloader);

			// Picasso throws if a singleton already exists, for example after an earlier
			// Picasso.with call or a second init. The catch logs this and the existing instance
			// stays in use.
			Picasso.setSingletonInstance(builder.build());
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error initializing the Picasso singleton");
		}
	}

	public void addFailedSkuToLoad(final String sku)
	{
		this.getFailedToLoadSkus().add(sku);
	}


	/**
	 * Returns the live list, not a copy, so callers that change it change which SKUs are skipped.
	 */
	public ArrayList<String> getFailedToLoadSkus()
	{
		return failedToLoadSkus;
	}

}

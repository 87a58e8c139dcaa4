/*
 * Lazily created singleton that builds a Picasso request for product list thumbnails without
 * starting it; the caller finishes it, for example with into(view).
 */
package com.mobile.skustack.helpers.images;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SimplePicassoLoader
{
	private static SimplePicassoLoader instance = null;

	public static SimplePicassoLoader getInstance()
	{
		if(instance == null)
		{
			instance = new SimplePicassoLoader();
		}
		return instance;
	}

	public RequestCreator productListPicasso(Context context, String url)
	{
		final int width = ViewUtils.convertDpToPixelScaled(context, 50);
		// Uses a 50 dp square box with centerInside, and the shared placeholder when loading
		// fails.
		return Picasso.with(context).load(url).error(R.drawable.image_placeholder).resize(width, width).centerInside();
	}


}

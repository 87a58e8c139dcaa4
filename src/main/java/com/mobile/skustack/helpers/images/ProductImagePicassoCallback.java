/*
 * Picasso callback for one product SKU. It hides the wheel through PicassoCallback and logs the
 * result. On error it records a non-empty SKU in ProductImageDisplayHelper's shared failed list,
 * so later displayListView calls skip the request.
 */
package com.mobile.skustack.helpers.images;

import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.ConsoleLogger;

public class ProductImagePicassoCallback extends PicassoCallback
{
	private String skuToLoad;
	private LollipopProgress progressWheel;

	public ProductImagePicassoCallback(final String sku)
	{
		this(sku, null);
	}

	public ProductImagePicassoCallback(final String sku, LollipopProgress progressWheel)
	{
		super(progressWheel);
		this.skuToLoad = sku;
	}

	@Override
	public void onSuccess()
	{
		super.onSuccess();

		ConsoleLogger.infoConsole(this.getClass(), "Success loading image for SKU " + this.skuToLoad);
	}

	@Override
	public void onError()
	{
		super.onError();

		ConsoleLogger.errorConsole(this.getClass(), "Error loading image for SKU " + this.skuToLoad);
		if (skuToLoad.length() > 0)
		{
			ProductImageDisplayHelper.getInstance().addFailedSkuToLoad(this.skuToLoad);
		}
	}
}

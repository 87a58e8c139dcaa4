/*
 * Shows a product logo through the inherited Universal Image Loader calls, or decodes the
 * product's Base64 logo when it has no usable URL. SKUs whose URL load failed are kept in a
 * per-instance list, separate from ProductImageDisplayHelper's, and get the fallback straight away
 * on later calls. The shorter overloads fill in defaults and end in the four-argument displayLogo.
 */
package com.mobile.skustack.helpers.images;

import android.view.View;
import android.widget.ImageView;

import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.BitmapUtilities;
import com.mobile.skustack.utils.ConsoleLogger;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;

public class ProductImageLoader extends SimpleImageLoader
{
	private ArrayList<String> failedToLoadSkus = new ArrayList<String>();
	
	public ProductImageLoader() { }
	
	public ProductImageLoader(int fallbackResource)
	{
		super(fallbackResource);
	}
	
	public void displayLogo(String sku, String logoUrl, ImageView view)
	{
		com.mobile.skustack.models.products.Product product = new Product();
		product.setSku(sku);
		product.setLogoURL(logoUrl);
		product.setLogoBase64("");
		
		this.displayLogo(product, view, null);
	}
	
	public void displayLogo(Product product, ImageView view)
	{
		this.displayLogo(product, view, null);
	}
	
	public void displayLogo(Product product, ImageView view, LollipopProgress progress)
	{
		this.displayLogo(product, view, progress, this.fallbackResource);
	}
	
	public void displayLogo(Product product, ImageView view, LollipopProgress progress, int fallbackResource)
	{
		final String sku = product.getSku();
		
		// For a known failure, the fallback is shown without a request and the wheel is removed
		// from the layout.
		if(this.failedToLoadSkus.contains(sku))
		{
			view.setImageResource(fallbackResource);
			if(progress != null) { progress.setVisibility(View.GONE); }
		}
		else {
			String logoURL = product.getLogoURL();
			// Null, empty and the literal "anyType{}" all count as no URL; a product whose URL is
			// "anyType{}" goes to the Base64 path.
			boolean useImageLoaderInstance = logoURL != null && logoURL.length() > 0 && !logoURL.equalsIgnoreCase("anyType{}");
			ConsoleLogger.infoConsole(this.getClass(), "Product: " + product.getSku() + ", logoURL = " + logoURL + ", useImageLoaderInstance = " + useImageLoaderInstance);
		
			if(!useImageLoaderInstance)
			{
				if(progress != null) { progress.setVisibility(View.GONE); }
				// A null Base64 string is passed as empty, leaving the outcome to BitmapUtilities
				// with the given fallback.
				BitmapUtilities.setImageFromBase64String(
					view, (product.getLogoBase64() != null ? product.getLogoBase64() : ""), fallbackResource);
			} else {
				if(logoURL.length() > 0)
				{
					// The URL path uses the fallback from the loader's display options, not the
					// fallbackResource argument. On failure the wheel is hidden first, then the
					// SKU is recorded.
					this.displayImage(logoURL, view, new SimpleImageLoadingListenerWithProgressWheel(progress){
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason)
						{
							super.onLoadingFailed(imageUri, view, failReason);
							ProductImageLoader.this.failedToLoadSkus.add(sku);
						}
					});
				} else {
					this.failedToLoadSkus.add(sku);
					
					if(progress != null) { progress.setVisibility(View.GONE); }
				}
			}
		}
	}
	
	public ArrayList<String> getFailedToLoadSkus()
	{
		return this.failedToLoadSkus;
	}	
}

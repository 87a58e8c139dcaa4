/*
 * Joins the server base URL, "/images/products/", a product id and a file name into an image URL;
 * one overload reads both from a product.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.models.products.BasicProductInfo;

public class ProductImageFileUrlBuilder {

	
	public static String buildURL(final String productId, final String fileName)
	{
		StringBuilder sb = new StringBuilder(ServerManager.getInstance().getAlphaServerUrl());
		sb.append("/images/products/");
		sb.append(productId);
		sb.append("/");
		// Id "42" with file "a.png" gives the base URL followed by "/images/products/42/a.png".
		sb.append(fileName);
		return sb.toString();
	}
	
	public static String buildURL(BasicProductInfo product)
	{
		return buildURL(product.getProductID(), product.getLogoFileName());
	}
	
	
}

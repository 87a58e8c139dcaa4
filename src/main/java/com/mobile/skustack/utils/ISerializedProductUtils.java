/*
 * Syncs a product's serial list with the serials returned in a response map: a non-empty String[]
 * under the key is added to product.getSerials() when qtyPicked is positive and removed from it
 * otherwise.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.log.Trace;

import java.util.Map;

public class ISerializedProductUtils
{
	public static void updateProductSerialsArray(ISerializedProduct product, int qtyPicked, Map<String, Object> response)
	{
		updateProductSerialsArray(product, qtyPicked, response, "serials");
	}
	
	public static void updateProductSerialsArray(ISerializedProduct product, int qtyPicked, Map<String, Object> response, String key)
	{
		String[] serialsPicked = null;
		
		// A missing key or a value of any other type leaves serialsPicked null, so the product is
		// untouched.
		if (response.containsKey(key) && (response.get(key) instanceof String[]))
			serialsPicked = (String[]) response.get(key);
		
		if ((serialsPicked != null) && (serialsPicked.length > 0))
		{
			// Zero or a negative quantity counts as an unpick, so qtyPicked -1 removes the listed
			// serials.
			if (qtyPicked > 0)
			{
				try
				{
					product.getSerials().addAll(CollectionConversion.arrayToStringList(serialsPicked));
				}
				catch (Exception e)
				{
					Trace.printStackTrace(ISerializedProductUtils.class, e, "Failed to add serials picked to the ISerializedProduct serials list");
				}
			}
			else
			{
				try
				{
					product.getSerials().removeAll(CollectionConversion.arrayToStringList(serialsPicked));
				}
				catch (Exception e)
				{
					Trace.printStackTrace(ISerializedProductUtils.class, e, "Failed to remove serials unpicked from the ISerializedProduct serials list");
				}
			}	
		}
	}
}

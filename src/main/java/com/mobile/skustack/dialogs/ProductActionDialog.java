/*
 * Base for dialogs that act on a single product. The constructor first looks for a Product stored
 * in the extras map under KEY_product. If that key is absent, it asks the hosting activity for its
 * currently focused product. Subclasses read the result through the protected field or
 * getProduct(), and they can record whether they work on the parent product.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;

import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;

import java.util.HashMap;
import java.util.Map;

public abstract class ProductActionDialog extends DialogView
{
	public static final String KEY_product = "Product";

	protected Product product;
	protected boolean isUsingParentProduct;


	public ProductActionDialog(Context context, int resource) {
		this(context, resource,new HashMap<String, Object>());
	}


	public ProductActionDialog(Context context, int layoutId, Map<String, Object> extras) {
		super(context, layoutId, extras);
		if (this.extras.containsKey(KEY_product)) {
			initProductFromExtras();
		} else {
			// If the context is not an IProductsListActivity, the product field stays null.
			initProductFromCurrentFocused();
		}
	}


	private void initProductFromExtras() {
		// If the stored value has another type, the cast throws and the product falls back to an
		// empty Product. If the key maps to null, the product simply becomes null.
		try {
			product = (Product) extras.get(KEY_product);
		} catch (Exception e) {
			this.product = new Product();
			Trace.printStackTrace(getClass(), e, "Error trying to init product from extras map. We tried to init the product for this dialog and the extras map did not contain key for 'product'");
		}
	}


	private void initProductFromCurrentFocused() {
		if (context instanceof IProductsListActivity) {
			this.product = ((IProductsListActivity) getContext()).getCurrentFocusedProduct();
		}
	}


	public Product getProduct() {
		return product;
	}


	public void setUsingParentProduct(boolean asParent) {
		this.isUsingParentProduct = asParent;
	}


	public boolean isUsingParentProduct() {
		return this.isUsingParentProduct;
	}
}

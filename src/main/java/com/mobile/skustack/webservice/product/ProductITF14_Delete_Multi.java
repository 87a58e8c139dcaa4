/*
 * Deletes several ITF-14 barcodes in one call. When the boolean reply is true and the context is
 * ManageITFBarcodesActivity, the ProductITF14 list passed in extras under KEY_Extra_barcodes is
 * removed from that screen. A false reply shows nothing here.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductITF14_Delete_Multi extends WebService
{	
	/**
	 * Extras key under which callers must place the List<ProductITF14> being deleted, so the
	 * screen can drop the same rows.
	 */
	public static final String KEY_Extra_barcodes = "barcodes";
	//========================================================================================================
	public ProductITF14_Delete_Multi( Context ctx, Map<String, Object> params)
	{ super(ctx, "ProductITF14_Delete_Multi", params); }
	//========================================================================================================
	public ProductITF14_Delete_Multi( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "ProductITF14_Delete_Multi", params, extras); }
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The loading text is set before the dialog is made non-cancellable.
		initLoadingDialog(getContext().getString(R.string.deleting_barcodes));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapPrimitive )
		{
			final SoapPrimitive objJSON = (SoapPrimitive)response;
			// Falls back to an empty list when extras is null or lacks the key, so removeItems
			// always receives a non-null list; the cast is unchecked.
			final List<ProductITF14> list = extras!=null&&extras.containsKey(KEY_Extra_barcodes) ? 
					(List<ProductITF14>)extras.get(KEY_Extra_barcodes) : 
					new ArrayList<ProductITF14>();
			final boolean result = SoapUtils.convertPrimitiveToBool(objJSON);
			if( result == true )
			{
				if( getContext() instanceof ManageITFBarcodesActivity )
				{
					// Removal happens only after the server confirms success.
					final Activity activity = (ManageITFBarcodesActivity)getContext();
					((ManageITFBarcodesActivity)activity).removeItems(list);
				}
			}
		}
	}
}

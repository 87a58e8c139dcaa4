/*
 * Creates an ITF-14 barcode and reports the boolean result with a toast naming the code. On
 * success, the ProductITF14 from the "ProductITF14" extra is added to ManageITFBarcodesActivity
 * when that is the context. Unlike the pallet calls, the cancel flags are set after
 * initLoadingDialog.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductITF14_Create extends WebService
{	
	public ProductITF14_Create( Context ctx, Map<String, Object> params)
	{ this( ctx, params, new HashMap<String, Object>() ); }
	
	public ProductITF14_Create( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "ProductITF14_Create", params, extras); }

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.adding_barcode));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapPrimitive )
		{
			final boolean result = SoapUtils.convertPrimitiveToBool( (SoapPrimitive)response );
			// Read before the result check because both messages print its code; both branches
			// require this extra to be present.
			final ProductITF14 itf14 = (ProductITF14) getExtra("ProductITF14");
			if( result == true )
			{
				// This success toast is called without a context argument.
				ToastMaker.success( getContext().getString(R.string.barcode_created)+itf14.getITF14() );
				
				if( getContext() instanceof ManageITFBarcodesActivity )
				{
					// Only the screen that manages barcodes gets the new row; other callers see
					// just the toast.
					final ManageITFBarcodesActivity activity = (ManageITFBarcodesActivity)getContext();
					activity.addItem(itf14);
				}
			}
			else
			{
				ToastMaker.errorAndTrace(getContext(), 
						getContext().getString(R.string.barcode_not_created)+itf14.getITF14() );
			}
		}
	}
}

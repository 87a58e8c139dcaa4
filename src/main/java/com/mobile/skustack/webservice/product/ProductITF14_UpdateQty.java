/*
 * Changes the quantity on one ITF-14 barcode. On a true reply it toasts success and, for
 * ManageITFBarcodesActivity, updates the row at the "Position" extra to the "Qty" param. On a
 * false reply it toasts and traces an error naming the ITF14.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductITF14_UpdateQty extends WebService
{	
	public ProductITF14_UpdateQty( Context ctx, Map<String, Object> params)
	{ this( ctx, params, new HashMap<String, Object>() ); }
	
	public ProductITF14_UpdateQty( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "ProductITF14_UpdateQty", params, extras); }

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.updating_barcode_qty));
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
			// Read before the result check so both the success and error messages can name the
			// barcode.
			final String ITF14 = getStringParam("ITF14");
			final int Qty = getIntParam("Qty");
			// The row position comes from extras and the quantity from params, so callers must
			// supply both.
			final int position = getIntExtra("Position");
			
			if( result == true )
			{
				ToastMaker.success( getContext().getString(R.string.updated_barcode_qty)+ITF14 );
				
				if( getContext() instanceof ManageITFBarcodesActivity )
				{
					final ManageITFBarcodesActivity activity = (ManageITFBarcodesActivity)getContext();
					// The screen is updated only after the server confirms the change.
					activity.editITF14Qty(position, Qty);
				}
			}
			else
			{
				ToastMaker.errorAndTrace(getContext(), 
						getContext().getString(R.string.barcode_qty_not_updated)+ITF14 );
			}
		}
	}
}

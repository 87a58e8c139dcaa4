/*
 * Adds a quantity of a product to a pallet while showing a progress dialog the user cannot
 * dismiss. On a SoapObject reply it builds the new PalletItem and clears the quantity-dialog
 * singleton. If the context is EditPalletActivity, it toasts a summary and appends the item to the
 * activity's list.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PalletItem_Add extends WebService
{	
	public PalletItem_Add( Context ctx, Map<String, Object> params)
	{ this( ctx, params, new HashMap<String, Object>() ); }
	
	public PalletItem_Add( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "PalletItem_Add", params, extras); }

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Both cancel flags are set on the shared static dialog before its text is initialised, so
		// the request cannot be abandoned by tapping outside or pressing back.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		initLoadingDialog(getContext().getString(R.string.adding_product_to_list));
	}
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapObject )
		{
			final SoapObject objJSON = (SoapObject)response;
			final PalletItem palletItem = new PalletItem(objJSON);
			// The quantity-dialog state is cleared whatever the context turns out to be.
			ProductProgressQtyDialogInstance.clear();
			if( getContext() instanceof EditPalletActivity )
			{
				final EditPalletActivity activity = (EditPalletActivity)getContext();
				// The summary is rebuilt from the request params; Qty 5 and ProductID "SKU1" give
				// successfully_added2 + "5" + units_of + "SKU1" + to_pallet.
				final String text = 
						getContext().getString(R.string.successfully_added2) + 
						(getIntParam("Qty")) +
						getContext().getString(R.string.units_of) +
						(getStringParam("ProductID")) +
						getContext().getString(R.string.to_pallet);
				ToastMaker.success(getContext(), text);
				// The success toast is shown before the item is added to the on-screen list.
				activity.addToList(palletItem);
			}
		}
	}
}

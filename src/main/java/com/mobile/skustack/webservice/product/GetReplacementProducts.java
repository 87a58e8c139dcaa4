/*
 * Fetches replacement products and acts only when the context implements IProductsListActivity. If
 * replacements exist and the list has a focused product, they are attached to it, and the
 * replacement picker dialog opens either way. If there are no replacements, an error toast names
 * the searched ProductID. Any exception while reading the response is caught and its stack trace
 * logged, so such a failure shows nothing to the user.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.GetReplacementProductsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetReplacementProducts extends WebService
{	
	/**
	 * Delegates with an empty extras map.
	 */
	public GetReplacementProducts( final Context ctx, final Map<String, Object> params) 
	{ this( ctx, params, new HashMap<String, Object>()); }
	
	/**
	 * Fixes the method name to "GetReplacementProducts".
	 */
	public GetReplacementProducts( final Context ctx, final Map<String, Object> params, final Map<String, Object> extras)
	{ super( ctx, "GetReplacementProducts", params, extras); }
	
	//========================================================================================================
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.fetching_replacements));
	}
	
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapObject )
		{
			final SoapObject soapObject = (SoapObject)response;
			final GetReplacementProductsResponse replacementProducts =
										new GetReplacementProductsResponse(soapObject);
			
			try
			{
				// A null replacement list would throw here and be handled by the catch below.
				final int replacementCount =
						replacementProducts.getReplacements().size();

				final Context ctx = getContext();
				// Contexts that do not implement IProductsListActivity get neither the dialog nor
				// the toast.
				if( ctx instanceof IProductsListActivity )
				{
					if( replacementCount > 0 )
					{
						final IProductsListActivity productsList = (IProductsListActivity)ctx;
						final Product selectedProduct = productsList.getCurrentFocusedProduct();
						// Replacements are attached only when a product is focused, but dialog DIALOG_SELECT_REPLACEMENT
						// is shown either way.
						if( selectedProduct!=null )
							selectedProduct.setReplacements(replacementProducts.getReplacements());
						
						DialogManager.getInstance().show( getContext(), DialogManager.DIALOG_SELECT_REPLACEMENT );
					}
					else
					{
						final StringBuilder text = new StringBuilder(getContext().getString(R.string.no_replacements_found));
						// A missing ProductID defaults to "" and drops the SKU suffix; with "ABC"
						// the text becomes no_replacements_found + for_sku + "ABC".
						final String sku = getStringParam("ProductID","");
						if( sku.length()>0 )
						{
							text.append(getContext().getString(R.string.for_sku));
							text.append(sku);
						}
						// Uses the application-wide Skustack.context rather than getContext() and
						// records the message as a Response trace.
						ToastMaker.errorAndTrace(Skustack.context, text.toString(), Trace.LogType.Response);
					}
				}
			}
			catch( Exception e )
			{
				// Any failure after the response object is built ends here with only a stack-trace
				// log.
				Trace.printStackTrace(getClass(), e);
			}
		}
	}
}

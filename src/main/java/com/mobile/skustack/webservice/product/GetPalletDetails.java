/*
 * Requests a pallet's details and, when the reply is a SoapObject, builds a Pallet from it. It
 * stores that Pallet on the EditPalletActivityInstance singleton and then opens EditPalletActivity
 * with a slide transition. Any other reply type is ignored here.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetPalletDetails extends WebService
{	
	/**
	 * Passes a new empty extras map, so callers without extras still hand a non-null map up the
	 * constructor chain.
	 */
	public GetPalletDetails( Context ctx, Map<String, Object> params) 
	{ this( ctx, params, new HashMap<String, Object>()); }
	
	public GetPalletDetails( Context ctx,  Map<String, Object> params, Map<String, Object> extras)
	{ this(  ctx, "GetPalletDetails", params, extras); }
	
	/**
	 * Lets a caller choose the method name; the shorter constructors both end here with
	 * "GetPalletDetails".
	 */
	public GetPalletDetails( Context ctx, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{ super( ctx, methodName, params, extras); }
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The loading text is set only after the base pre-execute step has run.
		initLoadingDialog(getContext().getString(R.string.searching_pallet));
	}
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if ( response instanceof SoapObject)
		{
			SoapObject objJSON = (SoapObject)response;
			final Pallet pallet = new Pallet(objJSON);
			// The pallet is stored before the launch so the new screen can read it from the
			// singleton; the cast below requires the context to be an Activity.
			EditPalletActivityInstance.getInstance().setPallet(pallet);
			ActivityLauncher.getInstance().startActivityWithSlideTransition( (Activity)getContext(), EditPalletActivity.class);
		}
	}
}

/*
 * Looks up a product and, on a SoapObject reply, wraps it in GetProductDetails_Response, stores it
 * on the ProductAttributesInstance singleton and opens ProductAttributesActivity. When the caller
 * is ShareIntentActivity, the launch carries an extra flag. SOAP faults are split by subscription.
 * Basic users get a yes/no prompt to create the product, and its positive button opens the
 * product-create dialog seeded with the request's "ProductIDorUPC" parameter. Every other
 * subscription falls back to the base fault handling.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.models.responses.product.GetProductDetails_Response;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class GetProductDetails extends WebService
{	
	/**
	 * Supplies an empty extras map so the extras reference is never null.
	 */
	public GetProductDetails( final Context ctx, final Map<String, Object> params) 
	{ this( ctx, params, new HashMap<String, Object>()); }
	
	/**
	 * Fixes the method name to "GetProductDetails" and calls the base constructor directly rather
	 * than the four-argument one below.
	 */
	public GetProductDetails( final Context ctx, final Map<String, Object> params, final Map<String, Object> extras)
	{ super( ctx, "GetProductDetails", params, extras); }
	
	/**
	 * Allows a different method name with the same response handling.
	 */
	public GetProductDetails( final Context ctx, final String methodName, final Map<String, Object> params, final Map<String, Object> extras)
	{ super( ctx, methodName, params, extras); }
	
	//========================================================================================================
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.finding_product));
	}
	
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		ConsoleLogger.infoConsole(getClass(), "PARSE RESPONSE");
		if( response instanceof SoapObject )
		{
			final SoapObject soapObject = (SoapObject)response;
			final GetProductDetails_Response resp = 
							new GetProductDetails_Response(soapObject);
			
			// If the context is neither of the two Activity kinds below, the parsed response is
			// dropped and nothing is opened.
			final Context ctx = getContext();
			// This branch has to come before the generic Activity check, which would also match an
			// Activity subclass and skip the share flag.
			if( ctx instanceof ShareIntentActivity )
			{
	        	final Activity activity = (Activity)getContext();
	        	ProductAttributesInstance.getInstance().setProductDetailsResponse(resp);
	        	final Map<String, Object> extras = new HashMap<>();
	        	// The target screen receives "isComingFromSharedIntent" = true so it can tell a
	        	// share launch from a normal one.
	        	extras.put("isComingFromSharedIntent", true);
	        	ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, ProductAttributesActivity.class, extras, false);
			}
			else if( ctx instanceof Activity )
	        {
	        	final Activity activity = (Activity)getContext();
	        	// The response is stored before the launch so ProductAttributesActivity can read
	        	// it from the singleton.
	        	ProductAttributesInstance.getInstance().setProductDetailsResponse(resp);
	        	ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, ProductAttributesActivity.class);
	        }
		}
	}
	
	//========================================================================================================
	@Override
	protected void parseSoapFault( final SoapFault soapFault )
	{
		// The fault response depends on the signed-in user's subscription type.
		final CurrentUser user = CurrentUser.getInstance();
		
		final SkustackSubscriptionType type = user.getSubscriptionType();
		if( type == SkustackSubscriptionType.Basic )
		{
			// The map keys title, msg, pos and neg give the prompt's title, body and the labels of
			// its two buttons.
			final HashMap<String, Object> map = 
	    			new HashMapBuilder<String, Object>()
	    			.add("title", ResourceUtils.getString(R.string.product_not_found))
	    			.add("msg",   ResourceUtils.getString(R.string.create_new_product_prompt))
	    			.add("pos",   ResourceUtils.getString(R.string.Yes))
	    			.add("neg",   ResourceUtils.getString(R.string.No))
	    			.build();
			DialogManager.showMessage(getContext(), map, new DialogClickListener()
			{
				@Override
				public void listenForPositiveClick( final DialogInterface di )
				{
					// The prompt is closed first so the create dialog is not shown on top of it.
					di.dismiss();

					final Map<String, Object> dialogParams =
							new HashMap<String, Object>();
					// The outer GetProductDetails.this is needed to reach this request's params
					// from inside the anonymous listener; a missing key puts null into the map.
					dialogParams.put("ProductIDorUPC", GetProductDetails.this.params.get("ProductIDorUPC") );
					
					// Dialog DIALOG_PRODUCT_CREATE is shown with the searched value as its parameter.
					DialogManager.getInstance().show(
							GetProductDetails.this.getContext(),
							DialogManager.DIALOG_PRODUCT_CREATE,
							dialogParams
					);
				}

				@Override
				public void listenForNegativeClick( DialogInterface dialog )
				{
					// Declining only closes the prompt; no create dialog follows.
					dialog.dismiss();
				}

				@Override
				public void listenForNeutralClick( DialogInterface dialog )
				{
					// A neutral click is treated like a refusal.
					dialog.dismiss();
				}
			});
		}
		else
			super.parseSoapFault( soapFault );
	}
}

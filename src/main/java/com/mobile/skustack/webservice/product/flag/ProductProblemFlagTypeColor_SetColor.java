/*
 * Sends a request to set the color of one product-problem flag type and, on a positive reply,
 * caches the new color on the device. The constructors only choose the web method name and pass
 * params and extras up to WebService. onPreExecute shows a blocking progress dialog, and
 * parseResponse reads the reply. On success, a ProductProblemFlagColor is built from the reply
 * value, the current client ID and the "Color" and "ProblemType" params. It replaces the entry for
 * that type in the ClientFlagTypeColors singleton, so later color lookups for that type return the
 * new color.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductProblemFlagTypeColor_SetColor extends WebService
{
	public ProductProblemFlagTypeColor_SetColor(Context context, Map<String, Object>params)
	{
		super(context,"ProductProblemFlagTypeColor_SetColor",params);
	}
	
	public ProductProblemFlagTypeColor_SetColor(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		this(context,"ProductProblemFlagTypeColor_SetColor",params,extras);
	}
	
	public ProductProblemFlagTypeColor_SetColor(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context,methodName,params,extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The progress dialog cannot be dismissed by an outside tap or the back button, so the
		// user has to wait for the reply.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		
		initLoadingDialog(this.getContext().getString(R.string.setting_flag_color));
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		/**
		 * 1) Update the color
		 * 2) Replace the color in the ClientFlagTypeColors singleton
		 */
		
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;
			int value = ValueParser.parseInt(response.toString());
			
			// A positive reply counts as success and also becomes the first value of the new color
			// record; a zero or negative reply only shows the not-changed toast.
			if(value > 0)
			{
				String color = this.getStringParam("Color", "");
				String typeString = this.getStringParam("ProblemType", "");
				String LINE = Trace.getLineNumberAsString_Next();
				
				// Only the type is checked here: without a "ProblemType" param there is no cache
				// key, so the error is logged and nothing is stored, while an empty "Color" would
				// be stored as it is.
				if(typeString.length() == 0)
				{
					Trace.logErrorWithMethodNameAndLine(this.getContext(), "typeString.length() == 0. The params map did not contain that key.", new Object(){}, LINE);
					ToastMaker.error(this.getContext(), this.getContext().getString(R.string.flag_color_change_error));
				}
				else
				{
					ProductProblem.ProductProblemTypeID type = ProductProblem.ProductProblemTypeID.fromValue(typeString);
					int clientID = CurrentUser.getInstance().getClientID();
					
					ProductProblemFlag.ProductProblemFlagColor flagColor = new ProductProblemFlag.ProductProblemFlagColor(value, clientID, type, color);
					ClientFlagTypeColors.getInstance().put(type, flagColor);
					ToastMaker.success(this.getContext(), this.getContext().getString(R.string.flag_color_changed));
				}
			}
			else
			{
				ToastMaker.error(this.getContext(), this.getContext().getString(R.string.flag_color_not_changed));
			}
		}
	}
}

/*
 * Fetches a product's problems and hands them to the flag-product dialog. The parsed
 * ProductProblem_Get_Response is stored statically in FlagProductDialogView before DialogManager
 * shows DIALOG_FLAG_PRODUCT. The dialog receives the request params merged with the extras.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.FlagProductDialogView;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_Get_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the problems of a product and opens dialog DIALOG_FLAG_PRODUCT with the result stored in
 * FlagProductDialogView.
 */
public class ProductProblem_Get extends WebService
{
	public ProductProblem_Get(Context context, Map<String, Object>params)
	{
		super(context, "ProductProblem_Get", params);
	}
	
	public ProductProblem_Get(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		this(context,"ProductProblem_Get",params,extras);
	}
	
	public ProductProblem_Get(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context,methodName,params,extras);
	}

	@Override
	protected void onPreExecute()
	{
		this.initLoadingDialog(this.getContext().getString(R.string.looking_for_problems));
		
		super.onPreExecute();
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapObject)
		{ 
			SoapObject outer = (SoapObject) result;
			
			// The response is stored before show is called; a reply that is not a SoapObject
			// stores nothing and opens no dialog.
			FlagProductDialogView.setResponse(new ProductProblem_Get_Response(outer));
			
			Map<String, Object> newExtras = new HashMap<String, Object>();
			// Params are copied first and extras second, so when both have the same key the extras
			// value wins.
			newExtras.putAll(this.params);
			newExtras.putAll(this.extras);
			
			try
			{
				// Only a NullPointerException or ClassCastException from showing the dialog is
				// caught; each is traced and reported with a generic error toast.
				DialogManager.getInstance().show(this.getContext(), DialogManager.DIALOG_FLAG_PRODUCT, newExtras);
			}
			catch(NullPointerException e)
			{
				Trace.printStackTrace(this.getClass(), e);
				ToastMaker.makeToastTopError(this.getContext(), this.getContext().getString(R.string.error_check_log));
				return;
			}
			catch(ClassCastException e)
			{
				Trace.printStackTrace(this.getClass(), e);
				ToastMaker.makeToastTopError(this.getContext(), this.getContext().getString(R.string.error_check_log));
				return;
			}
		}
	}
}

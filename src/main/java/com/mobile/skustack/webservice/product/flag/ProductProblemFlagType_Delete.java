/*
 * Deletes a product-problem flag type through the web service and, on a true reply, removes it
 * from the ClientFlagTypes cache on the device. The flag to remove is not read from the reply but
 * from the "flag" extra, so callers must pass it there. When the call comes from
 * ProductFlagSettingsActivity, its spinner is also refreshed with that flag.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.settings.ProductFlagSettingsActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductProblemFlagType_Delete extends WebService
{
	public ProductProblemFlagType_Delete(Context context, Map<String, Object> params)
	{
		// This constructor passes an empty extras map, so no "flag" entry is supplied for the
		// cache removal.
		this(context,params,new HashMap<String, Object>());
	}
	
	public ProductProblemFlagType_Delete(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "ProductProblemFlagType_Delete", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(this.getContext().getString(R.string.deleting_flag));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive sp = (SoapPrimitive) result;
			
			// The primitive is read as a boolean; only a true reply leads to the toast, the cache
			// removal and the spinner refresh.
			if(SoapUtils.convertPrimitiveToBool(sp))
			{
				String text = this.getContext().getString(R.string.flag_deleted);
				ToastMaker.successAndTrace(this.getContext(), text);
				
				ProductProblemFlag deletedFlag = (ProductProblemFlag) this.getExtra("flag");
				
				ClientFlagTypes.getInstance().remove(deletedFlag);
				
				/**
				 * If the flag was deleted from within ProductFlagSettingsActivity,
				 * refresh its spinner.
				 */
				if(this.getContext() instanceof ProductFlagSettingsActivity)
				{
					ProductFlagSettingsActivity activity = (ProductFlagSettingsActivity) this.getContext();
					activity.refreshDeleteDescTypeDescSpinner(deletedFlag);
				}
			}
		}
		else
		{
			// This error toast is reached only when the reply is not a SoapPrimitive; a primitive
			// that reads as false shows nothing.
			ToastMaker.errorAndTrace(this.getContext(), this.getContext().getString(R.string.flag_not_deleted));
		}
	}	
}

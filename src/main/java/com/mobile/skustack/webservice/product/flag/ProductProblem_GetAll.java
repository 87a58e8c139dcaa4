/*
 * Runs the ProductProblem_GetAll SOAP call behind a loading dialog and turns a SoapObject reply
 * into a ProductProblem_GetAll_Response. The parsed response goes into the
 * ProductProblem_GetAll_Instance singleton first. The calling context then decides the next step:
 * the warehouse screen and the flag list screen both open ProductFlagsActivity, while an open
 * ProductFlagsActivity is handed the new data directly. Any other context, or a reply that is not
 * a SoapObject, leads to no navigation.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductFlagsActivity;
import com.mobile.skustack.activities.ProductFlagsListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.ProductProblem_GetAll_Instance;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_GetAll_Response;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem_GetAll extends WebService
{

	public ProductProblem_GetAll(Context context, Map<String, Object> params)
	{
		super(context, "ProductProblem_GetAll", params);
	}
	
	public ProductProblem_GetAll(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		// Routes through the four-argument constructor with the method name fixed, so both short
		// constructors reach the same remote method.
		this(context, "ProductProblem_GetAll", params, callProperties);
	}

	/**
	 * Lets a caller point the same parsing and navigation logic at a different remote method name.
	 */
	public ProductProblem_GetAll(Context context, String methodName, Map<String, Object> params,  Map<String, Object> callProperties)
	{
		super(context, methodName, params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	
		initLoadingDialog(getContext().getString(R.string.finding_product_flags));
	}

	@Override
	protected void parseResponse(Object result)
	{
		
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject)result;
			
			ProductProblem_GetAll_Response problems = new ProductProblem_GetAll_Response(response);
			// Stored before any branch below, so the singleton holds the latest flags even when
			// the context matches none of them.
			ProductProblem_GetAll_Instance.getInstance().setResponse(problems);
			
			if(getContext() instanceof WarehouseManagementActivity)
			{
				final WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition
									(activity, ProductFlagsActivity.class);
			}
			else if(getContext() instanceof ProductFlagsListActivity)
			{
				final ProductFlagsListActivity activity = (ProductFlagsListActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition
									(activity, ProductFlagsActivity.class);
			}
			else if(getContext() instanceof ProductFlagsActivity)
			{
				final ProductFlagsActivity activity = (ProductFlagsActivity) getContext();
				// Already on the flags screen: the response is passed in through setList instead
				// of launching ProductFlagsActivity again.
				activity.setList(problems);
			}
			
			
		}
		
     }

}

/*
 * Runs the ProductProblem_ListAll SOAP call, with the dialog text chosen by the call type read at
 * construction. The SoapObject reply becomes a ProductProblem_ListAll_Response. It is tagged with
 * a problem-type filter taken from the request's ProblemType parameter and stored in the
 * ProductProblem_ListAll_Instance singleton. From the warehouse screen a non-empty result opens
 * ProductFlagsListActivity, and an empty one shows an error toast instead.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductFlagsListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.ProductProblem_ListAll_Instance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_ListAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem_ListAll extends WebService
{

	public ProductProblem_ListAll(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public ProductProblem_ListAll(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "ProductProblem_ListAll", params, callProperties);
		
		// When extras hold CallType, the value must be an APITask.CallType or this cast throws;
		// when the key is absent the call counts as Initial.
		this.callType = 
				extras.containsKey("CallType") ? 
						(APITask.CallType) extras.get("CallType") 
						: APITask.CallType.Initial;
	}

	@Override
	protected void onPreExecute()
	{
		
		// Only Initial and Search show a message, while Refresh and Paging pass an empty one. Here
		// the dialog is set before super.onPreExecute runs, the reverse of the other calls in this
		// package.
		switch(callType)
		{
			case Initial:
				initLoadingDialog(getContext().getString(R.string.finding_product_flags));
			break;
			case Refresh:
				initLoadingDialog("");
			break;
			case Paging:
				initLoadingDialog("");
			break;
			case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
			default:
			break;
		}

		super.onPreExecute();
	}

	@Override
	protected void parseResponse(Object result)
	{
		
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject)result;
			
			ProductProblem_ListAll_Response problems = new ProductProblem_ListAll_Response(response);
			
			// Starts as All and changes only if ProblemType is a String that exactly names an enum
			// constant. For example, "Foo" makes valueOf throw, the stack trace is logged and All
			// stays.
			ProductProblem.ProductProblemTypeID typeID = ProductProblem.ProductProblemTypeID.All;
			
			if(params != null)
			{
				
				if(params.containsKey("ProblemType"))
				{
					Object typeIDObj = params.get("ProblemType");
					
					if(typeIDObj != null)
					{
						
						// Non-String values are skipped and leave the filter at All.
						if(typeIDObj instanceof String)
						{
							String typeIDStr = (String) typeIDObj;
							
							try
							{
								typeID = ProductProblem.ProductProblemTypeID.valueOf(typeIDStr);
							}catch(Exception e)
							{
								Trace.printStackTrace(getClass(), e, "");
							}
							
						}
						
					}
					
				}
				
				
			}

			problems.setProblemTypeFilter(typeID);
			
			// Stored before the empty check, so even a result that ends in the toast replaces the
			// previous response in the singleton.
			ProductProblem_ListAll_Instance.getInstance().setResponse(problems);
			
			if(getContext() instanceof WarehouseManagementActivity)
			{
				
				// No products: the user gets an error toast and stays on the current screen.
				if(problems.getProducts().size() == 0)
				{
					ToastMaker.error(getContext(), getContext().getString(R.string.no_flags_found));
											
					return;
					
				}
				
				final WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
				ActivityLauncher.getInstance().startActivityWithSlideTransition
									(activity, ProductFlagsListActivity.class);
			}
			else if(getContext() instanceof ProductFlagsListActivity)
			{
				final ProductFlagsListActivity activity = (ProductFlagsListActivity) getContext();
			}

			
		}
		
     }

}

/*
 * Marks a product problem as fixed through the web service and, on a positive reply, removes its
 * traces from the calling screen. Callers pass the problem under KEY_Problem_extra and the list
 * under KEY_ProductProblemsList_extra. For the flags screen they also pass the row under
 * KEY_itemPosition. In a products list, the focused pick-list product loses its description. In
 * ProductFlagsActivity, the row is removed and the open-flag counts in the cached
 * ProductProblem_ListAll response are lowered, so the screen and the cache stay in step.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductFlagsActivity;
import com.mobile.skustack.activities.singletons.ProductProblem_ListAll_Instance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.problem.ProductFlagsListProduct;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_ListAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductProblem_Fix extends WebService
{
	/**
	 * These are the extras keys read by parseResponse, so callers must use these exact strings.
	 */
	public static final String KEY_ProductProblemsList_extra = "currentFocusedProductProblems";
	public static final String KEY_Problem_extra = "problem";
	public static final String KEY_itemPosition = "itemPosition";
	
	public ProductProblem_Fix(Context context, Map<String, Object>params)
	{
		this(context, params, new HashMap<>());
	}
	
	public ProductProblem_Fix(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context,"ProductProblem_Fix",params,extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(this.getContext().getString(R.string.removing_flag));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive sp = (SoapPrimitive) result;
			// A reply that cannot be parsed becomes -1 and is handled as a failure.
			int newNumber = IntegerUtils.parseInt(sp.toString(), -1);
			
			if(newNumber > 0)
			{
				ToastMaker.success(this.getContext(), this.getContext().getString(R.string.flag_resolved));
				Trace.logInfoAndInfoConsole(this.getContext(), "Flag successfully fixed in Database. IsFixed updated successfully!");
				
				try
				{
					// Both extras must be present; if either is missing, no UI or cache update
					// happens and only the absent key is logged.
					if(this.extras.containsKey(KEY_Problem_extra))
					{
						ProductProblem problem = (ProductProblem) this.extras.get(KEY_Problem_extra);
				
						if(this.extras.containsKey(KEY_ProductProblemsList_extra))
						{
							LinkedList<ProductProblem> productProblems = (LinkedList<ProductProblem>) this.extras.get(KEY_ProductProblemsList_extra);
						
							try
							{
								if(this.getContext() instanceof IProductsListActivity)
								{
									IProductsListActivity activity = (IProductsListActivity) this.getContext();
									Product currentFocusedProduct = activity.getCurrentFocusedProduct();
									// Only a PickListProduct has its description cleared and its
									// list redrawn; any other focused product is left as it is.
									if(currentFocusedProduct instanceof PickListProduct)
									{
										((PickListProduct) currentFocusedProduct).setProductProblemDescription("");
										
										if(activity instanceof ISwipeMenuListViewActivity)
										{
											ISwipeMenuListViewActivity activity2 = (ISwipeMenuListViewActivity) activity;
											activity2.getListView().clearChoices();
											activity2.getAdapter().notifyDataSetChanged();
										}
									}
								}
								else if(this.getContext() instanceof ProductFlagsActivity)
								{
									ProductFlagsActivity activity = (ProductFlagsActivity) this.getContext();
									
									// A missing position defaults to -1, which skips the row
									// removal and the count refresh but still adjusts the cached
									// response below.
									int itemPosition = this.getIntExtra(KEY_itemPosition, -1);
									
									if(itemPosition >= 0)
									{
										activity.removeFlagFromLayout(itemPosition);
										activity.updateTotalOpenFlagsTextView();
									}
									
									// The singleton's cached response is adjusted in place; when
									// no response is cached, this step is skipped.
									ProductProblem_ListAll_Instance instance = ProductProblem_ListAll_Instance.getInstance();
									ProductProblem_ListAll_Response response = instance.getResponse();
									
									if(response != null)
									{
										// Decrement response.totalOpenFlags
										response.decrementTotalFlags(1);
										
										for(ProductFlagsListProduct product : response.getProducts())
										{
											// Product IDs are matched to SKUs without regard to
											// case, and the break stops at the first match, so
											// only one product's count drops by one, for example
											// from 3 open flags to 2.
											if(product.getSku().equalsIgnoreCase(problem.getProductID()))
											{
												product.decrementTotalOpenFlags(1);
												break;
											}
										}
									}
								}
							}
							catch(Exception e)
							{
								// A failure in the UI update is traced here, and the success toast
								// that was already shown stays.
								Trace.printStackTrace(this.getClass(), e);
							}
						}
						else
						{
							Trace.logErrorAndErrorConsole(this.getContext(), "Could not remove problem from the UI b/c the extras map does not contain key = '" + KEY_ProductProblemsList_extra + "'");
						}
					}
					else
					{
						Trace.logErrorAndErrorConsole(this.getContext(), "Could not remove problem from the UI b/c the extras map did not contain key = '" + KEY_Problem_extra + "'.");
					}
				}
				catch(Exception e)
				{
					Trace.printStackTrace(this.getClass(), e);
				}
			}
			else
			{
				ToastMaker.makeToastTopError(this.getContext(), this.getContext().getString(R.string.product_not_flagged));
				Trace.logErrorAndErrorConsole(this.getContext(), "Flag NOT successfully fixed! Database was NOT updated!");
			}
		}
	}
}

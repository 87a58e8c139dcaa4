/*
 * Records a new problem (flag) against a product through the web service and shows the result on
 * the current screen. The constructors choose between the ProductProblem_Add and
 * ProductProblem_Add_WithBin web methods. parseResponse treats a positive integer reply as the new
 * problem ID. Outside WarehouseManagementActivity, it builds a local ProductProblem from the
 * request params and may reopen the pick dialog in a pick screen. It also writes the description
 * onto the focused list product so that its row shows the flag. Any other reply logs an error and
 * shows a failure toast.
 */
package com.mobile.skustack.webservice.product.flag;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductProblem_Add extends WebService
{
	public ProductProblem_Add(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public ProductProblem_Add(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		this(context, "ProductProblem_Add", params, extras);
	}
	
	public ProductProblem_Add(Context context, Map<String, Object> params, Map<String, Object> extras, boolean withBin)
	{
		// withBin only switches the web method name, so the params map has to match whichever
		// method is chosen.
		this(context, withBin ? "ProductProblem_Add_WithBin" : "ProductProblem_Add", params, extras);
	}
	
	public ProductProblem_Add(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		// The loading dialog is created and made non-cancelable before the superclass step runs.
		this.initLoadingDialog("Adding new flag");
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		
		super.onPreExecute();
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive sp = (SoapPrimitive) result;
			// A reply that cannot be parsed becomes -1, so it takes the failure branch with the
			// same logging as a non-positive ID.
			final int NEW_ID = IntegerUtils.parseInt(sp.toString(), -1);
			
			if(NEW_ID > 0)
			{
				ConsoleLogger.infoConsole(this.getClass(), "SUCCESS ADDING FLAG!");
				ToastMaker.success(this.getContext(), this.getContext().getString(R.string.product_flagged));
				
				Context context = this.getContext();
				// In WarehouseManagementActivity the success toast is the only effect.
				if(context instanceof WarehouseManagementActivity)
				{
					
				}
				else
				{
					ProductProblem productProblem = null;
					
					try
					{
						// The model mirrors the saved row: created now by the current user and not
						// fixed, with ReferenceID defaulting to -1 and WarehouseID to 0 when the
						// params lack them.
						productProblem = new ProductProblem();
						productProblem.setId(NEW_ID);
						productProblem.setCreatedOn(new DateObj());
						productProblem.setCreatedBy(CurrentUser.getInstance().getUserID());
						productProblem.setDescription(this.getStringParam("ProblemDescription", ""));
						productProblem.setProductID(this.getStringParam("ProblemDescription", ""));
						productProblem.setFixed(false);
						productProblem.setNotes(this.getStringParam("Notes", ""));
						productProblem.setReferenceID(this.getIntParam("ReferenceID", -1));
						productProblem.setWarehouseID(this.getIntParam("WarehouseID", 0));
						// valueOf needs the exact enum constant name, so an empty or unknown
						// "ProblemType" throws IllegalArgumentException. The catch below traces
						// it, and the pick dialog is then not opened, although the earlier fields
						// are already set.
						productProblem.setProblemType(ProductProblem.ProductProblemTypeID.valueOf(this.getStringParam("ProblemType", "")));
					
						if(context instanceof IPickActivity)
		        		{
							// The pick dialog reopens by default; a caller puts
							// OpenPickDialog=false in extras to keep it closed.
							boolean openPickDialog = this.getBooleanExtra("OpenPickDialog", true);
							
			        		if(openPickDialog)
			        		{
			        			DialogManager.getInstance().show(this.getContext(), DialogManager.DIALOG_PICK_PRODUCT);
			        		}
		        		}
					}
					catch(Exception e)
					{
						Trace.printStackTrace(this.getClass(), e);
					}
					
					// A separate try lets the list row update run even when building the model or
					// opening the pick dialog failed.
					try
					{
						if(context instanceof IProductsListActivity)
						{
							IProductsListActivity activity = (IProductsListActivity) context;
							Product currentFocusedProduct = activity.getCurrentFocusedProduct();
							// Only pick-list and purchase-order products are updated; any other
							// type of focused product is left unchanged.
							if(currentFocusedProduct instanceof PickListProduct || currentFocusedProduct instanceof PurchaseOrderProduct)
							{
								if(currentFocusedProduct instanceof PickListProduct)
								{
									((PickListProduct) currentFocusedProduct).setProductProblemDescription(productProblem.getDescription());
								}
								else if(currentFocusedProduct instanceof PurchaseOrderProduct)
								{
									((PurchaseOrderProduct) currentFocusedProduct).setProductProblemDescription(productProblem.getDescription());
								}
								
								if(activity instanceof ISwipeMenuListViewActivity)
								{
									ISwipeMenuListViewActivity activity2 = (ISwipeMenuListViewActivity) activity;
									// Clearing the selection and notifying the adapter redraws the
									// rows so that the new description appears.
									activity2.getListView().clearChoices();
									activity2.getAdapter().notifyDataSetChanged();
								}
							}
						}
					}
					catch(Exception e)
					{
						Trace.printStackTrace(this.getClass(), e);
					}
				}
			}
			else
			{
				ToastMaker.error(this.getContext(), this.getContext().getString(R.string.product_not_flagged));
				ConsoleLogger.errorConsole(this.getClass(), "FAILURE ADDING FLAG!");
				Trace.logErrorWithMethodName(this.getContext(), "Product was NOT successfully flagged! Response from web-service came back FALSE. NEW_ID <= 0", new Object(){});
			}
		}
	}
}

/*
 * Updates the receive screen after a credit memo pick request. When the service returns a true
 * SoapPrimitive, the QtyToPick request parameter is added to the focused PurchaseOrderProduct's
 * credit memo picked count. The list then scrolls to that product and the receive total grows by
 * the same amount, and a success toast and a log entry are written. updateFindMorePosActivity then
 * adds that quantity to the matching purchase order summary in FindPurchaseOrdersInstance. A false
 * result shows a failure toast, other response types are ignored, and request exceptions go to
 * parseExceptionForPick.
 */
package com.mobile.skustack.webservice.creditmemo;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.singletons.FindPurchaseOrdersInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class CreditMemoItem_PickProduct extends WebService
{

	public CreditMemoItem_PickProduct(
		Context               context, 
		Map<String, Object>   requestParams)
	{
		this(context, requestParams, new HashMap<String, Object>());
	}
	
	public CreditMemoItem_PickProduct(
		Context               context, 
		Map<String, Object>   requestParams,
		Map<String, Object>   extras)
	{
		super(context, "CreditMemoItem_PickProduct", requestParams, extras);
		
		
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		// The shared progress dialog is made non-cancelable after initLoadingDialog, so neither
		// the back key nor an outside tap dismisses it while the pick is in flight.
		initLoadingDialog(getContext().getString(R.string.picking_product));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	
	@Override
	protected void parseResponse(Object response)
	{
		
		if (response instanceof SoapPrimitive)
		{
			SoapPrimitive soapPrimitive = (SoapPrimitive) response;
			boolean result = SoapUtils.convertPrimitiveToBool(soapPrimitive);
			
			if (result)
			{
				// Cleared on every successful pick, before the context check, so it happens even
				// when no screen is updated.
				ProductProgressQtyDialogInstance.clear();
				// This one number drives every update below: the product increment, the receive
				// total, the toast text and the summary in updateFindMorePosActivity.
				int qtyReceived = getIntParam("QtyToPick");
				// Defaults to an empty string, which makes the toast leave out the bin part.
				final String binName = this.getStringParam("BinNameOriginal", "");
				
				// Screen updates happen only when the request came from POReceiveActivity.
				if(getContext() instanceof POReceiveActivity)
				{
					final POReceiveActivity context = (POReceiveActivity) getContext();
					
					// The server has already reported success here, so an exception in this block
					// affects only the local display; it is logged with its stack trace and a
					// warning toast points to the log.
					try
					{
						// send new quantity to activity
						if(context instanceof IProductsListActivity)
						{
							final IProductsListActivity productsListActivity = (IProductsListActivity) getContext();
							final Product currentProduct = productsListActivity.getCurrentFocusedProduct();
							
							if(currentProduct != null)
							{
								// Only PurchaseOrderProduct tracks a credit memo picked count;
								// other product types are left unchanged while the list and toast
								// steps still run.
								if(currentProduct instanceof PurchaseOrderProduct)
								{
									((PurchaseOrderProduct) currentProduct).incrementCreditMemoQtyPicked(qtyReceived);
								}
								
							}

							if(getContext() instanceof ISwipeMenuListViewActivity)
							{
								final ISwipeMenuListViewActivity swipeMenuListViewActivity = (ISwipeMenuListViewActivity) getContext();
								final SwipeMenuListView swipeMenuListView = swipeMenuListViewActivity.getListView();

								// Linear, case-insensitive SKU search where the first match wins,
								// so with rows "abc-1" and "ABC-1" the first is selected; with no
								// match the selection stays as it was.
								for (int i = 0; i < productsListActivity.getProducts().size(); i++)
								{
									if(productsListActivity.getProducts().get(i).getSku().equalsIgnoreCase(currentProduct.getSku()))
									{
										ListViewUtils.setSelection(swipeMenuListView, i);
										break;
									}
								}

								productsListActivity.highlightRow(currentProduct);

								swipeMenuListViewActivity.getAdapter().notifyDataSetChanged();
								
								ConsoleLogger.infoConsole(getClass(), "adapter notified");

								context.incrementTotalReceivedCount(qtyReceived);


								// build the toast message
								StringBuilder builder = new StringBuilder();
								builder.append(getContext().getString(R.string.successfully_Picked)).append(qtyReceived);
								builder.append(getContext().getString(R.string.units_of));


								builder.append(currentProduct.getSku());

								// With BinNameOriginal "A1" the message ends with the from_bin
								// text followed by A1; with an empty name it ends at the SKU.
								if (binName.length() > 0)
								{
									builder.append(getContext().getString(R.string.from_bin)).append(binName);
								}

								ToastMaker.success(getContext(), builder.toString());

								// write to log
								Trace.logResponseSuccess(getContext(), builder.toString());
								
								// Close the activity if auto close is enabled and the PO is fully received
								if(context.isPOFullyReceived() && AppSettings.isAutoClosePickList())
								{
									context.onBackPressed();
								}
							}
														
							updateFindMorePosActivity(qtyReceived);
							
						  } // end if products list activity
					}
					catch(Exception e)
					{
						Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object(){});
						Trace.printStackTrace(getClass(), e);
						toastWarning(getContext().getString(R.string.error_check_log));
					}

				} // end if POReceiveActivity
				
			} // end if pick successful
			else
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
			}
			
		} // end if soap primitive

	} // end method parse response
	
	
	/**
	 * Keeps the purchase order search results in step with the pick: the purchase ID from
	 * POReceiveInstance selects a summary in FindPurchaseOrdersInstance, whose units received grow
	 * by qtyReceived. Each early exit only writes a console line.
	 */
	private void updateFindMorePosActivity(int qtyReceived)
	{
		ConsoleLogger.infoConsole(getClass(), "updateFindMorePosActivity() called!");
		
		try
		{
			if(getContext() instanceof IProgressQtyListActivity)
			{
				final IProgressQtyListActivity progressQtyListActivity = (IProgressQtyListActivity) getContext();

				
				// get instance of find more pos activity data source
				if(!FindPurchaseOrdersInstance.getInstance().isNull())
				{
					ConsoleLogger.infoConsole(getClass(), "!FindPurchaseOrdersInstance.getInstance().isNull()");
					int pickListID = POReceiveInstance.getInstance().getPurchaseID();
					
					// IDs of zero or below are treated as no current order and nothing is updated.
					if(pickListID > 0)
					{
						// get the purchase order summary item that corresponds with the current purchase ID
						PurchaseOrderInfoSummary existingPurchaseOrderInfoSummary = FindPurchaseOrdersInstance.getInstance().getItem(pickListID);
					
						if(existingPurchaseOrderInfoSummary != null)
						{
							ConsoleLogger.infoConsole(getClass(), "item != null");
							// update quantity
							existingPurchaseOrderInfoSummary.setNumberOfUnitsReceived(existingPurchaseOrderInfoSummary.getNumberOfUnitsReceived() + qtyReceived);
							// notify adapter to so it can refresh the view
							FindPurchaseOrdersInstance.getInstance().getAdapter().notifyDataSetChanged();
							
							ConsoleLogger.infoConsole(getClass(), "updateFindMorePosActivity() success!");
							
							
						}
						else
						{
							ConsoleLogger.infoConsole(getClass(), "item == null");
							
						}
						
					}
					else
					{
						ConsoleLogger.infoConsole(getClass(), "pickListID < 0");
						
					}
					
				}
				else
				{
					ConsoleLogger.infoConsole(getClass(), "FindPurchaseOrdersInstance.getInstance().isNull()");
					
				}
				
				
			}
			
		}
		catch(Exception e)
		{
			// Caught here rather than in parseResponse, so a failure while updating the summary is
			// only logged and never triggers the warning toast.
			Trace.printStackTrace(getClass(), e);
		}
 	 
	}
	
	
	@Override
	protected void parseException(Exception e)
	{
		parseExceptionForPick(e);
	}

}

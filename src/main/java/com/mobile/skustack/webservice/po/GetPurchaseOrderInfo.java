/*
 * Fetches one purchase order or credit memo over SOAP, rebuilds its parallel item lists into one
 * PurchaseOrderProduct row per purchase item, and routes the result by the task's call type. The
 * constructor reads the POType and WallSelected extras, and onPreExecute picks the loading
 * message. parseResponse builds the rows with getProductsFromPurchaseOrder, stores the result in
 * the POReceiveInstance singleton, and then launches, pages, filters, refreshes or handles a
 * scanned search on the receive screen. The loading dialog is not auto-dismissed, so each result
 * path dismisses it itself. The fault and exception paths also release the manager slot that
 * onPreExecute took for the GetPurchaseOrderInfo2 method.
 */
package com.mobile.skustack.webservice.po;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.CrossDockInfo;
import com.mobile.skustack.models.po.PurchaseItem;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfoResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class GetPurchaseOrderInfo extends WebService
{	
	/**
	 * Chooses the PO or credit memo loading text and the activity extra; it keeps its
	 * PurchaseOrder default when the POType extra is missing.
	 */
	private POType poType;
	/**
	 * Taken from the WallSelected extra. When it is non-null, an Initial load opens the
	 * put-to-light receive screen, and a SOAP fault reopens the PO search dialog for this wall.
	 */
	private final WallWithSummary wall;
	/**
	 * Read only in the Refresh case, and only when the order has quantity per case enabled.
	 */
	private final boolean showByUnit;	
	/**
	 * Chains with an empty filter map, so the base class always gets a non-null filters map.
	 */
	public GetPurchaseOrderInfo(Context context, Map<String, Object> params) { this(context, params, new HashMap<String, Object>()); }
	public GetPurchaseOrderInfo(Context context, Map<String, Object> params, Map<String, Object> filters) {
		// Default SOAP method name. parseResponse compares against this name when it clears
		// manager slot 6.
		this(context, "GetPurchaseOrderInfo_WithPagination_andFilters", params, filters, false); }
	/**
	 * Callers that pass their own method name get unit display turned off.
	 */
	public GetPurchaseOrderInfo(Context context, String methodName, Map<String, Object> params, Map<String, Object> filters) { this(context, methodName, params, filters, false); }
	public GetPurchaseOrderInfo(Context context, String methodName, Map<String, Object> params, Map<String, Object> filters, boolean showByUnit)
	{
		super(context, methodName, params, filters);
		// The dialog must stay open until parsing finishes, so each parse path calls
		// dismissLoadingDialog itself.
		setAutoDismissLoadingDialog(false);
		this.showByUnit = showByUnit;		
		// Set before the try, so the catch path leaves poType as PurchaseOrder even though the
		// task is cancelled.
		this.poType = POType.PurchaseOrder;
		try
		{
			POType extraType = (POType) getExtra("POType");
			// A missing extra is turned into an exception so that it takes the same log, toast and
			// cancel path as a bad cast.
			if(extraType == null) { throw new NullPointerException("POType extra is missing"); }
			this.poType = extraType;
		}
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e, "Failed to get POType from WebService class extras! Set to POType.PurchaseOrder as default.");
			ToastMaker.genericErrorCheckLogFiles();
			this.cancel(true); 
		}
		// This cast throws ClassCastException if the extra holds some other type; no catch covers
		// it.
		this.wall = (WallWithSummary)getExtra("WallSelected");
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		//register the running task with the manager
		if(this.methodName.equalsIgnoreCase("GetPurchaseOrderInfo2"))
		{
			// Keeps the running task under key 6 so it can be found while it runs. parseException
			// and parseSoapFault remove it under the same method-name test.
			WebServiceAsyncTaskManager.getInstance().put((byte)6, this);
		}
		// Refresh has no case here, so a Refresh call opens no new loading message at this point.
		switch(callType)
		{		
		case Initial:			
			// Any POType other than PurchaseOrder gets the credit memo message.
			initLoadingDialog(poType == POType.PurchaseOrder ? getContext().getString(R.string.fetching_po) : getContext().getString(R.string.fetching_creditMemo));			
			break;
		case Paging:
		case InfinitePaging:
			initLoadingDialog("");
			break;
		case Search:
			initLoadingDialog(getContext().getString(R.string.searching));
			break;
		case ChangeFilters:
			initLoadingDialog(getContext().getString(R.string.refreshing_filters));
			break;
		}
	}
	
	@Override
	protected void parseResponse(Object result) 
	{ 
		// A result that is not a SoapObject skips all parsing and routing, and the loading dialog
		// stays open. The slot check at the end still runs.
		if(result instanceof SoapObject)
		{
			final SoapObject response = (SoapObject)result;
			final GetPurchaseOrderInfoResult po = new GetPurchaseOrderInfoResult(response);
			// Defaults to an empty string, so the isEmpty test in the not-found message cannot hit
			// a null.
			final String productIDFilter = getStringParam("ProductIDFilter", "");
			
			if(po.getPurchaseOrder() != null)
			{
				// The rows are set before the result goes into the singleton, so any screen that
				// reads POReceiveInstance sees them already built.
				po.setListResults(getProductsFromPurchaseOrder(po.getPurchaseOrder())); // the screen's rows
				POReceiveInstance.getInstance().setResponse(po);
				dismissLoadingDialog();
				
				// With a non-Activity context the result is only stored, and no screen is opened
				// or updated.
				if(getContext() instanceof Activity)
				{
					Activity activity = (Activity)getContext();
					
					switch(callType)
					{
					case Initial:
						// The empty check uses the raw purchase items, not the built rows, though
						// the two have the same count.
						if(po.getPurchaseOrder().getPurchaseItems().isEmpty())
						{
							ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
							Trace.logResponseError(getContext(), "Sorry no products found!");
						}
						else
						{
							if(this.wall != null)
							{
								// Both receive screens use request code 109. Only the extra
								// differs: the wall object here, the POType value for the normal
								// screen.
								ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult_WithObjectExtra(activity, PoReceiveToLightActivity.class, 109, "WallSelected", this.wall);
							}
							else
							{
								ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult_WithObjectExtra(activity, POReceiveActivity.class, 109, "POType", poType.getValue());
							}
						}
						
						break;
					case Paging:
						
						ConsoleLogger.infoConsole(getClass(), "Paging case");						
						// Paging replaces the whole result on the screen; InfinitePaging below
						// appends to it instead.
						if(activity instanceof POReceiveActivity)
						{
							((POReceiveActivity) getContext()).setResponse(po);
						}
						break;
					
					case InfinitePaging:
						ConsoleLogger.infoConsole(getClass(), "InfinitePaging case");
						
						if(getContext() instanceof POReceiveActivity)
						{
							po.setListResults(getProductsFromPurchaseOrder(po.getPurchaseOrder()));
							((POReceiveActivity) getContext()).addItemsToList(po);
						}
						break;
						
					case Search:
						ConsoleLogger.infoConsole(getClass(), "Search case");
						// Chooses between opening the single receive dialog and adding the product
						// to the bulk scan list.
						ReceivingMode rm = (ReceivingMode)getExtra("ReceivingMode");						
						
						if(getContext() instanceof POReceiveActivity)
						{
							final POReceiveActivity receiveActivity = (POReceiveActivity)getContext();
							List<PurchaseOrderProduct> products = getProductsFromPurchaseOrder(po.getPurchaseOrder());
							
							if(!products.isEmpty())
							{
								// The first row is the default. When there are several matches,
								// the first one not fully received wins instead. Example: rows [A
								// fully received, B open, C open] give B; if all three are fully
								// received, A is kept.
								PurchaseOrderProduct product = products.get(0);
								
								if(products.size() > 1)
								{
									for(PurchaseOrderProduct p : products)
									{
										if(!p.isFullyReceived())
										{
											product = p;
											break;
										}
									}
								}
								
								if(product != null)
								{
									if(receiveActivity.getPOType().equals(POType.PurchaseOrder))
									{
										// The scanned value is added as an alias before use, so
										// the same barcode matches this row locally next time.
										if(rm == ReceivingMode.Normal)
										{
											product.addAlias(getStringParam("ProductIDFilter"));
											receiveActivity.setCurrentFocusedProduct(product);
											receiveActivity.openReceiveDialog(true);										
										}
										else
										{
											product.addAlias(getStringParam("ProductIDFilter"));
											receiveActivity.addProductToListForBulkSearch(product);											
											receiveActivity.onBulkModeScanProductMatchFoundInList(product);						
										}
									}
									else if(receiveActivity.getPOType().equals(POType.CreditMemo))
									{
										product.addAlias(getStringParam("ProductIDFilter"));
										receiveActivity.setCurrentFocusedProduct(product);	
										receiveActivity.openReceiveDialog();					
									}	
								}
							}
							else
							{
								// No product matched, so a non-empty pallet reference means the
								// scan was a pallet.
								if(!po.getPalletReference().isEmpty())
								{
									// A pick list ID above zero marks an active cross dock; pallet
									// receiving is refused then and in case mode, and both return
									// early.
									if(POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0)
									{
										ToastMaker.error(getContext(), activity.getString(R.string.cant_receive_pallets_while_cross_docking));
										return;
									}
									
									else if(receiveActivity.isShowQtyPerCase())
									{
										ToastMaker.error(getContext(), activity.getString(R.string.cant_receive_pallets_while_case_mode));
										return;
									}
									else
									{
										if(receiveActivity.getPOType().equals(POType.PurchaseOrder))
										{
											receiveActivity.showPalletBinDialog(productIDFilter);	
										}
										else if(receiveActivity.getPOType().equals(POType.CreditMemo))
										{											
											ToastMaker.error("Picking pallets for credit memo is not supported in this version.");
										}																			
									}									
								}
								else
								{
									// Builds the product-specific message when a filter value
									// exists, otherwise the generic one.
									StringBuilder sb = new StringBuilder();
									
									if(!productIDFilter.isEmpty())
									{
										sb.append(getContext().getString(R.string.sorry_product));
										sb.append(productIDFilter);
										sb.append(getContext().getString(R.string.not_found_in_po));
									}
									else
									{
										sb.append(getContext().getString(R.string.product_not_found_in_po));
									}

									ToastMaker.error(getContext(), sb.toString());
									// The diagnostic suffix is added after the toast, so only the
									// log entry carries it.
									sb.append(" response.getProducts().size() = 0");
									Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object(){});
									return;
								}								
							}
							
						}
						break;
						
					case ChangeFilters:
						ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
						
						// Unlike Initial, an empty filter result still replaces the screen's data,
						// so the list shows as empty.
						if(po.getPurchaseOrder().getPurchaseItems().isEmpty())
						{
							ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
							Trace.logResponseError(getContext(), "Sorry no products found!");								
						}
	
						if(activity instanceof POReceiveActivity)
						{
							((POReceiveActivity) getContext()).setResponse(po);
						}
						break;
						
					case Refresh:
						
						// The two flags are set as opposites from showByUnit. For example,
						// showByUnit false shows per case and hides per unit.
						if(po.getPurchaseOrder().isEnableQtyPerCase())
						{
							po.getPurchaseOrder().setShowQtyPerCase(!this.showByUnit);
							po.getPurchaseOrder().setShowQtyByUnit(this.showByUnit);
						}
						refreshActivity();
						break;
					}
				}
			}
			else
			{
				// A response without a purchase order means the PO number was not found.
				dismissLoadingDialog();
				ConsoleLogger.errorConsole(getClass(), "Sorry, no PO's were found with that PO# !");
				ToastMaker.error(getContext(), getContext().getString(R.string.po_number_not_found));
			}
		}		
		
		// Frees slot 6 only for the default paginated method name, on every SoapObject result path
		// that reaches this line.
		if(this.methodName.equalsIgnoreCase("GetPurchaseOrderInfo_WithPagination_andFilters"))
		{
			WebServiceAsyncTaskManager.getInstance().remove((byte)6);
		}
	}

	
	
	/**
	 * Produces one row per purchase item, in item order. The row gets the item's own fields plus
	 * order-wide audit fields, then the per-SKU data kept in the order's maps and key/value lists.
	 * Each optional section has its own try, so a failure there leaves only that field unset while
	 * the row is still added. SKU matching is case-insensitive in the list scans but exact in the
	 * HashMap lookups.
	 */
	private List<PurchaseOrderProduct> getProductsFromPurchaseOrder(final PurchaseOrder purchaseOrder)
	{
		ConsoleLogger.infoConsole(getClass(), "getProductsFromPurchaseOrder");
		List<PurchaseOrderProduct> tempProducts = new LinkedList<PurchaseOrderProduct>();		
		LinkedList<PurchaseItem> purchaseItems = purchaseOrder.getPurchaseItems();
		HashMap<String, Boolean> productRequireSerialNumberMap = purchaseOrder.getProductRequireSerialNumberMap();
		HashMap<String, Integer> productSerialNumberLengthMap = purchaseOrder.getProductSerialNumberLengthMap(); 
		HashMap<String, Boolean> productUseDefualtSerialNumberLengthMap = purchaseOrder.getProductUseDefualtSerialNumberLengthMap();
		// Read once. It decides between location notes per row and the bin lists assigned after
		// the loop.
		final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
		int i = 0;
		
		//Parse the PurchaseItems 
		while(i < purchaseItems.size())
		{
			PurchaseItem pi = purchaseItems.get(i);
			PurchaseOrderProduct orderProduct = new PurchaseOrderProduct();	
			String sku = pi.getProductID();
			orderProduct.setSku(sku);
			orderProduct.setUPC(pi.getUPC()); 
			orderProduct.setQtyOrdered(pi.getQtyOrdered());
			orderProduct.setQtyReceived(pi.getQtyReceived());	
			orderProduct.setCreditMemoQtyPicked(pi.getCreditMemoQtyPicked());
			orderProduct.setPurchaseID(pi.getPurchaseID());
			orderProduct.setPurchaseItemID(pi.getPurchaseItemID());
			orderProduct.setRevisedBy(purchaseOrder.getRevisedBy());
			orderProduct.setLastRevisedOn(purchaseOrder.getLastRevisedOn());
			orderProduct.setCreatedBy(purchaseOrder.getCreatedBy());
			orderProduct.setCreatedOn(purchaseOrder.getCreatedOn());
			orderProduct.setInvoiceDate(purchaseOrder.getInvoiceDate());
			orderProduct.setDateOrdered(purchaseOrder.getDateOrdered());
			orderProduct.setPoType(purchaseOrder.getPoType());
			orderProduct.setLogoURL(pi.getLogoURL());
			orderProduct.setName(pi.getProductName());
			orderProduct.setCasePackBarcodesITF14(pi.getCasePackBarcodesITF14());
			orderProduct.setLogoFileName(pi.getLogoFileName());
			orderProduct.setpoItemNotes(pi.getPoItemNotes());			
			
			// Each setter runs only when the SKU has an entry, so rows without one keep the
			// product's defaults.
			if(productRequireSerialNumberMap.get(sku) != null) 
			{
				orderProduct.setRequireSerialScan(productRequireSerialNumberMap.get(sku));
			}
			
			if(productSerialNumberLengthMap.get(sku) != null) 
			{				
				orderProduct.setSerialNumberLength(productSerialNumberLengthMap.get(sku));
			}
			
			if(productUseDefualtSerialNumberLengthMap.get(sku) != null)
			{
				orderProduct.setUseDefaultSerialNumberLength(productUseDefualtSerialNumberLengthMap.get(sku));
			}
			
			int k = 0;
			
						
			ConsoleLogger.infoConsole(getClass(), "poInfoLoop");
			// The first ProductInformation with a matching SKU wins. Its name is overwritten on
			// the shared object with the item's product name.
			while(k < purchaseOrder.getPoProductInfoList().size())
			{
				ProductInformation poInfo = purchaseOrder.getPoProductInfoList().get(k);
				if(poInfo.getSku().equalsIgnoreCase(sku))
				{
					poInfo.setName(pi.getProductName()); 
					orderProduct.setProductInfo(poInfo); 
					ConsoleLogger.infoConsole(getClass(), "poInfo set");
					ConsoleLogger.infoConsole(getClass(), poInfo.toString());
					break;
				}
				k++;
			}
			
			//aliases of this product
			try
			{
				k = 0;
				
				// The alias values list holds SKUs and the keys list at the same index holds the
				// alias. Duplicate aliases are skipped.
				while(k < purchaseOrder.getProductAliasValues().size())
				{
					final String skuValue = purchaseOrder.getProductAliasValues().get(k);
					
					if(skuValue.equalsIgnoreCase(sku))
					{
						String alias = purchaseOrder.getProductAliasKeys().get(k);
						
						if(!orderProduct.getAliases().contains(alias))
						{
							orderProduct.getAliases().add(alias);
						}
					}
					k++;
				}
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			// Location notes are read only when warehouse bins are off. With bins on, bin lists
			// are attached after this loop instead.
			if(!isWarehouseBinEnabled)
			{					
				ConsoleLogger.infoConsole(getClass(), "isWarehouseBinEnabled == FALSE");

				try
				{
					String locNotes = purchaseOrder.getProductLocationNotes().get(sku);
					orderProduct.setLocationNotes(locNotes);
					ConsoleLogger.infoConsole(getClass(), "locNotes: " + locNotes);
				}
				catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			
			} 
	
			//vendor SKU
			try
			{
				// A SKU with no entry gives a null vendor SKU on the row.
				String vendorSKU = purchaseOrder.getVendorSkus().get(sku);
				orderProduct.setVendorSKU(vendorSKU);
				ConsoleLogger.infoConsole(getClass(), "ProductID = " + sku + ", VendorSKU = " + vendorSKU);
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			 
			//crossDockInfo, if any
			try
			{
				k = 0;
				
				if(purchaseOrder.getCrossDockInfos() != null)
				{
					if(!purchaseOrder.getCrossDockInfos().isEmpty())
					{
						while(k < purchaseOrder.getCrossDockInfos().size())
						{
							CrossDockInfo info = purchaseOrder.getCrossDockInfos().get(k);
							
							// Only the first cross-dock entry for the SKU is attached.
							if(info.getProductID().equalsIgnoreCase(sku))
							{
								orderProduct.setCrossDockInfo(info);
								break;
							}
							k++;
						}	
					}
				}				
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			
			//isNewArrival from the parallel keys/values lists
			try
			{
				k = 0;
				
				// No break here, so if a SKU repeats in the keys list, the last matching value
				// wins. The same holds for the quantity-per-case, FBA shipment and expirable scans
				// below.
				while(k < purchaseOrder.getNewArrivalsKeys().size())
				{
					final String skuValue = purchaseOrder.getNewArrivalsKeys().get(k);
					
					if(skuValue.equalsIgnoreCase(sku))
					{
						// If the values list is shorter than the keys list, get throws. The catch
						// logs it, and later matches for this field go unread.
						boolean isNewArrival = purchaseOrder.getNewArrivalsValues().get(k);					
						ConsoleLogger.infoConsole(getClass(), "Found matching sku for this IsNewArrival entry. productID = " + sku + ", isNewArrival = " + isNewArrival);
						orderProduct.setNewArrival(isNewArrival);
					}
					k++;
				}
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }

			//qtyPerCase
			try
			{				
				ConsoleLogger.infoConsole(getClass(), "Begin loop to parse getQtyPerCaseKeys and getQtyPerCaseValues");
				ConsoleLogger.infoConsole(getClass(), "this.purchaseOrder.getQtyPerCaseKeys().size():" + purchaseOrder.getQtyPerCaseKeys().size());
				// Example: keys [A, B] with values [6, 12] give row B a quantity per case of 12.
				k = 0;
				
				while(k < purchaseOrder.getQtyPerCaseKeys().size())
				{
					final String skuValue = purchaseOrder.getQtyPerCaseKeys().get(k);
					
					if(skuValue.equalsIgnoreCase(sku))
					{
						int qtyPerCase  = purchaseOrder.getQtyPerCaseValues().get(k);					
						ConsoleLogger.infoConsole(getClass(), "Found matching sku for this qtyPerCase entry. productID = " + sku + ", qtyPerCase = " + qtyPerCase);
						orderProduct.setQtyPerCase(qtyPerCase);
					}
					k++;
				}
				ConsoleLogger.infoConsole(getClass(), "End loop to parse getQtyPerCaseKeys and getQtyPerCaseValues");
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			
			//relatedFBAShipmentID
			try
			{
				k = 0;
				
				while(k < purchaseOrder.getRelatedFBAShipmentIDsKeys().size())
				{
					final String skuValue = purchaseOrder.getRelatedFBAShipmentIDsKeys().get(k);
					
					if(skuValue.equalsIgnoreCase(sku))
					{
						int relatedFBAShipmentID = purchaseOrder.getRelatedFBAShipmentIDsValues().get(k);					
						ConsoleLogger.infoConsole(getClass(), "Found matching sku for this relatedFBAShipmentID entry. productID = " + sku + ", relatedFBAShipmentID = " + relatedFBAShipmentID);
						orderProduct.setRelatedFBAShipmentID(relatedFBAShipmentID);
					}
					k++;
				}
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			
			//isExpirable
			try
			{
				k = 0;
				
				while(k < purchaseOrder.getIsExpirablesKeys().size())
				{
					final String skuValue = purchaseOrder.getIsExpirablesKeys().get(k);
					
					if(skuValue.equalsIgnoreCase(sku))
					{
						boolean isExpirable = purchaseOrder.getIsExpirablesValues().get(k);					
						ConsoleLogger.infoConsole(getClass(), "Found matching sku for this isExpirables entry. productID = " + sku + ", isExpirable = " + isExpirable);
						orderProduct.setIsExpirable(isExpirable);
					}
					k++;
				}
			}
			catch(Exception e) { Trace.printStackTrace(getClass(), e); }
			
			tempProducts.add(orderProduct);
			i++;
		}

		//assign each product its warehouse bins
		if(isWarehouseBinEnabled)
		{
			ArrayList<ProductWarehouseBin> bins = purchaseOrder.getBinList();
			ArrayList<ProductWarehouseBin> temp = new ArrayList<ProductWarehouseBin>();
			
			// One scratch list is cleared for each product, which costs product count times bin
			// count comparisons.
			for(PurchaseOrderProduct orderProduct : tempProducts)
			{
				temp.clear();
				
				for(ProductWarehouseBin bin : bins)
				{
					if(bin.getProductIDKey().equalsIgnoreCase(orderProduct.getSku()))
					{
						temp.add(bin);
					}
				}
				//each product gets its own copy of the list
				orderProduct.setBinList(new ArrayList<ProductWarehouseBin>(temp));
				// The suggestions start as a separate LinkedList copy holding the same bins as the
				// bin list.
				orderProduct.setBinSuggesstions(new LinkedList<ProductWarehouseBin>(temp));
			}	
		}		
		try
		{
			ConsoleLogger.infoConsole(getClass(), "try set CreditMemoLotExpirys on product");
			// Runs for every order type, so purchase orders also get a credit memo lot list, empty
			// when no SKU matches.
			ArrayList<ProductWarehouseBinLotExpiry> creditMemoLotExpirys = purchaseOrder.getCreditMemoLotExpirysList();
			ArrayList<ProductWarehouseBinLotExpiry> tempLotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
			
			for(PurchaseOrderProduct product : tempProducts)
			{
				tempLotExpirys.clear();

				for(ProductWarehouseBinLotExpiry lotExpiry : creditMemoLotExpirys)
				{
					if(lotExpiry.getSku().equalsIgnoreCase(product.getSku()))
					{
						tempLotExpirys.add(lotExpiry);
					}
				}
				//each product gets its own copy of the list
				product.setCreditMemoLotExpirys(new ArrayList<ProductWarehouseBinLotExpiry>(tempLotExpirys));
				ConsoleLogger.infoConsole(getClass(), "Product " + product.getSku() + ", tempLotExpirys " + tempLotExpirys.size());
			}			
		}
		catch(Exception e) { Trace.printStackTrace(getClass(), e); }
		
		return tempProducts;
	}

	@Override
	protected void parseException(Exception exception)
	{		
		// The base class handles the error first; then the dialog is closed, since auto-dismiss is
		// off.
		super.parseException(exception);
		dismissLoadingDialog();
		
		// Releases the slot taken in onPreExecute, using the same method-name test.
		if(this.methodName.equalsIgnoreCase("GetPurchaseOrderInfo2"))
		{
			WebServiceAsyncTaskManager.getInstance().remove((byte)6);
		}
	}
	
	@Override
	protected void parseSoapFault(SoapFault soapFault)
	{		
		if(this.methodName.equalsIgnoreCase("GetPurchaseOrderInfo2"))
		{
			WebServiceAsyncTaskManager.getInstance().remove((byte)6);
		}
		
		dismissLoadingDialog();
		
		// Two known service codes get specific messages. Any other fault goes to the base handler.
		if(SoapUtils.isError(soapFault, "ERROR:1001"))
		{
			String message = getContext().getString(R.string.no_pos_found);
			ConsoleLogger.errorConsole(getClass(), message);
			ToastMaker.error(getContext(), message);
			Trace.logSoapFault(getContext(), soapFault);
		}
		else if(SoapUtils.isError(soapFault, "ERROR:4001-POType"))
		{
			String message = getContext().getString(R.string.invalid_po_type);
			ConsoleLogger.errorConsole(getClass(), message);
			ToastMaker.error(getContext(), message);
			Trace.logSoapFault(getContext(), soapFault);
		}
		else { super.parseSoapFault(soapFault); } 
		
		// For a put-to-light wall, the PO search dialog reopens with the same wall after any
		// fault, so the user can search again.
		if(this.wall != null)
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("WallSelected", this.wall);
			ConsoleLogger.infoConsole(getClass(), "WallSelected name = " + wall.getName() + ", WallID " + wall.getId());
			DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_RECEIVE_PO_SEARCH, params);
		}
	}
}

/*
 * Applies a confirmed bin quantity adjustment to the products and screens that hold that product
 * locally. parseResponse reads the signed "Qty" delta and the "BinName" request params. It applies
 * them to the calling IProductsListActivity's focused product, to matching bin suggestions, and to
 * lot-expiry entries when that workflow is on, then scrolls to and refreshes the list.
 * checkLastActivityToUpdatePossibleBinSuggestions then inspects the top of the ActivityLauncher
 * stack and pushes the focused product's bin and quantity into picking or kit screens through
 * updateBinSuggestions. A false reply shows an error toast, and a SoapFault is logged and
 * displayed.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.sorts.ProductWarehouseBinMultiSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_AdjustQty extends WebService {

	public WarehouseBin_AdjustQty(Context context, String methodName,
			Map<String, Object> params, Map<String, Object> extras) {
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The shared progress dialog is made non-dismissable by outside touch or back, so it stays
		// up until the adjustment request finishes.
		initLoadingDialog(getContext().getString(R.string.adjusting_qty));
		MaterialDialogManager.indeterminateProgressDialog
				.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapPrimitive) {
			SoapPrimitive soap = (SoapPrimitive) response;
			boolean success = SoapUtils.convertPrimitiveToBool(soap);
			if (success) {

				// Progress-qty dialog state is cleared only after the server confirms success, so
				// a failed adjustment keeps it.
				ProductProgressQtyDialogInstance.clear();

				// the qty adjusted, positive or negative
				int qty = 0;
				// Qty is a signed delta, e.g. -3 for removing three units; a missing key leaves 0,
				// so local counts stay the same but the success toast still shows.
				if (params.containsKey("Qty") == true) {
					qty = (int) params.get("Qty");
				}

				// the name of the bin where the value was adjusted
				String binName = "";
				// A missing BinName leaves an empty string, and that empty name is what the
				// bin-suggestion and lot-expiry matches below compare against.
				if (params.containsKey("BinName") == true) {
					binName = (String) params.get("BinName");
				}

				try {
					Context context = getContext();
					if (context instanceof IProductsListActivity) {
						IProductsListActivity iProductsListActivity = (IProductsListActivity) context;
						Product lastProductAdjusted = iProductsListActivity
								.getCurrentFocusedProduct();

						if (lastProductAdjusted != null) {
							// adjust the qty of the focused product
							lastProductAdjusted.adjustQtyAvailable(qty);
							iProductsListActivity
									.highlightRow(lastProductAdjusted);
							ConsoleLogger
									.infoConsole(
											getClass(),
											"lastSkuAdjusted = "
													+ lastProductAdjusted
															.getSku());

							// display success toast message
							String successMessage = context
									.getString(R.string.successfully_adjusted);
							String units = context.getString(R.string.units_of);
							String sku = lastProductAdjusted.getSku();
							String inside = context.getString(R.string.inside_bin);

							ToastMaker.success(getContext(), successMessage + qty
									+ units + sku + inside + binName);

							List<Product> products = iProductsListActivity
									.getProducts();

							// adjust all lists
							for (Product product : products) {
								// Every product sharing the focused SKU is visited, but within
								// each only the first bin suggestion whose name equals BinName,
								// ignoring case, receives the delta.
								if (!product.skuEquals(lastProductAdjusted.getSku())) {
									continue;
								}
								List<ProductWarehouseBin> possibleBins = product
										.getBinSuggestions();
								for (ProductWarehouseBin productWarehouseBin : possibleBins) {
									if (productWarehouseBin
											.getBinName()
											.equalsIgnoreCase(
													binName)) {
										productWarehouseBin
												.adjustQtyAvailable(qty);
										break;
									}
								}
							}

						}

						// move to the item in the list just added
						if (context instanceof ISwipeMenuListViewActivity) {
							ISwipeMenuListViewActivity iSwipeMenuListViewActivity = (ISwipeMenuListViewActivity) context;
							SwipeMenuListView listView = iSwipeMenuListViewActivity
									.getListView();

							// ManageBinActivity scrolls to the first row with the same SKU, while
							// ProductWarehouseBinsActivity scrolls to the first row with the same
							// bin name, since its rows are bins of one product.
							if (iSwipeMenuListViewActivity instanceof ManageBinActivity) {
								for (int i = 0; i < iProductsListActivity
										.getProducts().size(); i++) {
									Product product = iProductsListActivity
											.getProducts().get(i);
									if (product.getSku().equalsIgnoreCase(
											lastProductAdjusted.getSku()) == true) {
										ListViewUtils.setSelection(listView, i);
										break;
									}
								}
							} else if (iSwipeMenuListViewActivity instanceof ProductWarehouseBinsActivity) {
								for (int i = 0; i < iProductsListActivity
										.getProducts().size(); i++) {
									Product product = iProductsListActivity
											.getProducts().get(i);
									if (product.getBinName()
											.equalsIgnoreCase(
													lastProductAdjusted
															.getBinName()) == true) {
										ListViewUtils.setSelection(listView, i);
										break;
									}
								}
								// Totals are recomputed before the list is re-sorted, so they
								// reflect the adjusted quantities.
								ProductWarehouseBinsActivity productBinsActivity = (ProductWarehouseBinsActivity) iSwipeMenuListViewActivity;
								productBinsActivity.updateTotalBins();
								productBinsActivity.updateTotalQty();
								productBinsActivity.sortList();

								// BEGIN ACTIVITY LAUNCHER METHOD CALL

								if (ActivityLauncher.getInstance().activityStack
										.top() != null) {
									if (ActivityLauncher.getInstance().activityStack
											.top() instanceof ProductAttributesActivity) {

										((ProductAttributesActivity) ActivityLauncher
												.getInstance().activityStack
												.top()).adjustQtyOnHandValue(qty);
									}
								}
								// END ACTIVITY LAUNCHER METHOD CALL
							}

							// Lot-expiry bookkeeping runs only when the product is expirable and
							// the current user has the lot-expiry workflow enabled.
							boolean enableLotExpiryWorkflowInSkustack = CurrentUser
									.getInstance()
									.isEnableLotExpiryWorkflowInSkustack();

							if (lastProductAdjusted.isExpirable() == true
									&& enableLotExpiryWorkflowInSkustack == true) {

								ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry;

								String lotNumber = getStringParam("LotNumber");
								String expiryDate = getStringParam("ExpiryDate");
								Log.i("W2WTRANSFER", "variables");

								// Without an ExpiryDate param no lot entry is touched; a null
								// LotNumber never matches through equalsIgnoreCase, so it always
								// leads to a new entry.
								if (expiryDate != null) {

									boolean alreadyExists = false;

									for (int i = 0; i < lastProductAdjusted
											.getLotExpirys().size(); i++) {

										ProductWarehouseBinLotExpiry lotExpiry = lastProductAdjusted
												.getLotExpirys().get(i);

										// An entry matches only when lot number, bin name and the
										// expiry date rendered by toStringForVB_NET all equal the
										// params ignoring case, so ExpiryDate must arrive in that
										// same text format.
										if (lotExpiry.getLotNumber()
												.equalsIgnoreCase(lotNumber) == true
												&& lotExpiry
														.getExpiryDate()
														.toStringForVB_NET()
														.equalsIgnoreCase(
																expiryDate) == true
												&& lotExpiry.getBinName()
														.equalsIgnoreCase(
																binName) == true) {

											alreadyExists = true;
											// Example: an entry holding 5 units with Qty -5 drops
											// to 0 and is removed; the immediate break keeps the
											// index loop from continuing over the shortened list.
											lotExpiry.setQtyAvailable(
													lotExpiry.getQtyAvailable() + qty);

											if (lotExpiry
													.getQtyAvailable() == 0) {
												lastProductAdjusted
														.getLotExpirys()
														.remove(lotExpiry);
											}
											break;
										}
									}

									// if it doesn't exist, create the lot
									// expiry
									if (alreadyExists == false) {

										DateTime toStringForVB_NET = new DateTime(
												expiryDate);

										productWarehouseBinLotExpiry = new ProductWarehouseBinLotExpiry(
												lastProductAdjusted.getSku(),
												lastProductAdjusted.getUPC(),
												0, binName, CurrentUser
														.getInstance()
														.getWarehouseID(),
												toStringForVB_NET, lotNumber,
												qty);

										// add it to the list
										lastProductAdjusted.getLotExpirys()
												.add(productWarehouseBinLotExpiry);
									}

								}
							}

							// The adapter is notified once, after every local list change above,
							// so all rows redraw together.
							iSwipeMenuListViewActivity.getAdapter()
									.notifyDataSetChanged();
							ConsoleLogger
									.infoConsole(getClass(), "adapter notified");
						}

						// This runs for any IProductsListActivity, including ones without a swipe
						// list, and receives the focused product even when it is null.
						this.checkLastActivityToUpdatePossibleBinSuggestions(lastProductAdjusted);
					}
				} catch (Exception e) {
					// Any exception in the local updates is logged and shown as a warning; the
					// server-side adjustment has already succeeded at this point.
					Trace.logErrorWithMethodName(
							getContext(),
							"An error occurred client side while parsing data from the response. StackTrace below",
							new Object() {
							});
					Trace.printStackTrace(getClass(), e);
					toastWarning(getContext().getString(R.string.error_check_log));
				}
			} else {
				// A false boolean reply means the server rejected the adjustment, so no local
				// counts are changed.
				toastError(getContext().getString(R.string.adjust_qty_failure));
			}
		} else if (response instanceof SoapFault) {
			SoapFault fault = (SoapFault) response;
			Trace.logSoapFault(getContext(), fault);
			SoapUtils.parseAndDisplaySoapFault(getContext(), fault);
		}
	}

	/**
	 * Dispatches on the activity at the top of the ActivityLauncher stack. Each picking or kit
	 * branch first checks that its singleton is populated, except the order-based one, then
	 * updates its product list and refreshes its adapter before returning. The FBA pick-packages
	 * branch only logs. A stack top that is not an Activity throws ClassCastException, which is
	 * caught and logged.
	 */
	private void checkLastActivityToUpdatePossibleBinSuggestions(
			Product currentProductAdjusted) {

		try {
			Activity previousActivity = (Activity) ActivityLauncher.activityStack.top();

			if (previousActivity instanceof PickListProductBasedActivity) {
				ConsoleLogger
						.infoConsole(getClass(),
								"lastActivity instanceof PickListProductBasedActivity");
				PickListProductBasedInstance productBasedInstance = PickListProductBasedInstance
						.getInstance();
				if (productBasedInstance.isNull() == false) {
					this.updateBinSuggestions(
							(List) productBasedInstance.getProducts(),
							currentProductAdjusted);
					// update adapter
					productBasedInstance.getAdapter().notifyDataSetChanged();
				}
				return;
			} else if (previousActivity instanceof PickListOrderBasedActivityPageThree) {
				ConsoleLogger
						.infoConsole(getClass(),
								"lastActivity instanceof PickListOrderBasedActivityPageThree");
				PickListOrderBasedModule orderBasedModule = PickListOrderBasedModule
						.getInstance();
				this.updateBinSuggestions((List) orderBasedModule
						.getPageThreeInstance().getProducts(),
						currentProductAdjusted);
				orderBasedModule.getPageThreeInstance().getAdapter()
						.notifyDataSetChanged();
				return;
			} else if (previousActivity instanceof FBAInboundShipmentsPickActivity) {
				ConsoleLogger
						.infoConsole(getClass(),
								"lastActivity instanceof FBAInboundShipmentsPickActivity");
				FBAInboundShipmentsPickActivityInstance pickActivityInstance = FBAInboundShipmentsPickActivityInstance
						.getInstance();
				if (pickActivityInstance.isNull() == false) {
					this.updateBinSuggestions((List) pickActivityInstance.getInstance()
							.getProducts(), currentProductAdjusted);
					pickActivityInstance.getInstance().getAdapter()
							.notifyDataSetChanged();
				}
				return;
			} else if (previousActivity instanceof FBAInboundShipmentPickPackagesActivity) {
				ConsoleLogger
						.infoConsole(getClass(),
								"lastActivity instanceof FBAInboundShipmentPickPackagesActivity");
				return;
			} else if (previousActivity instanceof KitAssemblyActivity) {
				ConsoleLogger.infoConsole(getClass(),
						"lastActivity instanceof KitAssemblyActivity");
				KitAssemblyInstance pickActivityInstance = KitAssemblyInstance
						.getInstance();
				if (pickActivityInstance.isNull() == false) {
					// getKitParent is cast to a raw List here; a value that is not a List ends in
					// the ClassCastException handler below.
					this.updateBinSuggestions((List) pickActivityInstance
							.getKitParent(), currentProductAdjusted);
					pickActivityInstance.getAdapter().notifyDataSetChanged();
				}
				return;
			} else if (previousActivity instanceof PickListKitBasedActivityTwo) {
				ConsoleLogger
						.infoConsole(getClass(),
								"lastActivity instanceof PickListKitBasedActivityTwo");
				PickListKitBasedPageTwoInstance pickActivityInstance = PickListKitBasedPageTwoInstance
						.getInstance();
				if (pickActivityInstance.isNull() == false) {
					this.updateBinSuggestions((List) pickActivityInstance.getProducts(),
							currentProductAdjusted);
					pickActivityInstance.getAdapter().notifyDataSetChanged();
				}
				return;
			}
		} catch (ClassCastException e) {
			Trace.printStackTrace(getClass(), e);
		}

	}

	/**
	 * Passes true so the scan stops after the first product whose SKU matches.
	 */
	private void updateBinSuggestions(List<Product> products,
			Product currentFocusedProduct) {
		// all list, assume only one product matches
		updateBinSuggestions(products, currentFocusedProduct, true);
	}

	/**
	 * For each product with the focused SKU, it either sets the matching bin suggestion's quantity
	 * or appends a new suggestion built from the focused product. It then re-sorts the suggestions
	 * and, for PickListProduct, applies the Qty delta to the total physical quantity. With toExit
	 * false, every product with that SKU is processed.
	 */
	private void updateBinSuggestions(List<Product> products,
			Product currentFocusedProduct, boolean toExit) {
		try {
			for (Product product : products) {
				if (product.skuEquals(currentFocusedProduct.getSku())) {
					boolean suggestionAlreadyExists = false;
					List<ProductWarehouseBin> possibleBins = product
							.getBinSuggestions();
					for (ProductWarehouseBin possibleBin : possibleBins) {
						if (possibleBin.getBinName().equalsIgnoreCase(
								currentFocusedProduct.getBinName())) {
							// An absolute value is copied here, unlike the delta used in
							// parseResponse: if the focused product shows 12 in bin A, suggestion
							// A becomes 12.
							possibleBin.setQtyAvailable(currentFocusedProduct
									.getQtyAvailable());
							suggestionAlreadyExists = true;
							break;
						}
					}
					if (suggestionAlreadyExists == false) {
						ProductWarehouseBin productWarehouseBin = new ProductWarehouseBin(
								currentFocusedProduct);
						product.getBinSuggestions().add(productWarehouseBin);
					}
					try {
						// Sort failures are only logged, so the physical-quantity step below still
						// runs.
						Collections.sort(product.getBinSuggestions(),
								new ProductWarehouseBinMultiSort());
					} catch (Exception e) {
						Trace.printStackTrace(getClass(), e);
					}
					try {
						PickListProduct pickListProduct = null;
						if (product instanceof PickListProduct) {
							pickListProduct = (PickListProduct) product;
							int physicalQty = 0;
							if (params.containsKey("Qty") == true) {
								// The same Qty delta used in parseResponse is read again here; a
								// missing key adds 0.
								physicalQty = (int) params.get("Qty");
							}
							pickListProduct.adjustTotalPhysicalQty(physicalQty);
						}
					} catch (Exception e) {
						Trace.printStackTrace(getClass(), e);
					}
					if (toExit == true) {
						break;
					}
				}
			}
		} catch (NullPointerException e) {
			// Only these four runtime exception types are handled here; any other exception
			// propagates to the caller and ends in parseResponse's general handler.
			Trace.printStackTrace(getClass(), getContext(), e);
		} catch (ArrayIndexOutOfBoundsException e) {
			Trace.printStackTrace(getClass(), getContext(), e);
		} catch (IllegalArgumentException e) {
			Trace.printStackTrace(getClass(), getContext(), e);
		} catch (ClassCastException e) {
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}


}

/*
 * Calls the AWD inbound order pick-by-bin web method for one product and, on success, mirrors the
 * pick in the client-side screens. The constructor reads the product and pick type from the extras
 * map. parseResponse wraps the SOAP result in a pick response and, when the context is the pick
 * activity, hands off to handleResponse. handleResponse updates the focused product's picked
 * quantity, serials and lot/expiry entries, refreshes the list and shows a toast.
 * updateFindAWDInboundOrdersActivity then copies the activity's total progress into the matching
 * row of the shared orders list. A negative quantity is treated as an unpick: serials are removed
 * and lot quantities flow back.
 */
package com.mobile.skustack.webservice.awd;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.activities.singletons.FindAWDInboundOrdersListInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.awd.AWDInboundOrder_ListItem;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.fba.FBALabelInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.responses.awd.AWDInboundShipmentPickResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickAWDInboundOrderItem extends WebService {

	/**
	 * Product taken from extras under KEY_Product. It serves as the template for every
	 * auto-printed label. When the key is missing, it is replaced by an empty product.
	 */
	private AWDInboundOrderProduct pickListProduct = null;

	public static final String KEY_Product = "product";
	/**
	 * Optional extras key; when absent the pick type defaults to PickType.Pick.
	 */
	public static final String KEY_PickType = "PickType";

	private final PickType pickType;

	public PickAWDInboundOrderItem(Context context, Map<String, Object> params) {
		this(context, params, new HashMap<String, Object>());
	}

	/**
	 * Constructs WebService object and sets it up as asynchronous using the AsyncTask class. Pick
	 * an item in an AWD Inbound Order
	 * 
	 * @param context
	 *            The calling context
	 * @param params
	 *            HashMap of RequestParams.
	 * @param extras
	 *            Extra values; must contain the product under {@link #KEY_Product}.
	 */
	public PickAWDInboundOrderItem(final Context context,
		final Map<String, Object> params, final Map<String, Object> extras) {
		super(context, "AWD_InboundOrder_PickProduct_ByBinName_WithResponse", params,
			extras);
		this.pickType = this.extras.containsKey(KEY_PickType) ? (PickType) this.extras.get(KEY_PickType)
			: PickType.Pick;
		this.pickListProduct = this.extras.containsKey(KEY_Product) ? (AWDInboundOrderProduct) this.extras
			.get(KEY_Product) : null;

		if (this.pickListProduct == null)
		{
			final String errorMsg = "Error @ PickAWDInboundOrderItem Constructor: pickListProduct property was NOT set correctly. It is currently set to a blank product with no value. "
				+ "Check which product you passed into the extras map. This is the product we need! extras map key = "
				+ KEY_Product;
			ConsoleLogger.errorConsole(getClass(), errorMsg);
			// The empty product is assigned before the exception helper runs, so any later read of
			// pickListProduct sees an empty object rather than null.
			pickListProduct = new AWDInboundOrderProduct();

			ExceptionThrowAndCatch.throwExceptionWithMethodName(errorMsg, new Object(){});
		}
	}

	/**
	 * Executed before request is made. Displays indeterminate loading dialog.
	 **/
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// show a progress dialog immediately
		initLoadingDialog(getContext().getString(R.string.picking_product));
		// Turning off both outside-touch and back-button dismissal keeps the loading dialog up for
		// the whole request.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	/**
	 * Parse the service response. If service response returns false, product failed to be picked
	 * and displays an <b>Error</b> toast.
	 * 
	 * @param result
	 *            The SOAP Object returned from the web service.
	 **/
	@Override
	protected void parseResponse(final Object result) {
		
		// A result that is not a SoapObject is ignored, with no toast and no log.
		if (result instanceof SoapObject) {
			final SoapObject soapObject = (SoapObject) result;
			final AWDInboundShipmentPickResponse response = new AWDInboundShipmentPickResponse(soapObject);
			
			if (response.isSuccess()) {
				// The progress-quantity dialog state is cleared on any successful response, even
				// when the context is not the pick activity.
				ProductProgressQtyDialogInstance.clear();
				if (getContext() instanceof AWDInboundOrdersPickActivity) {
					final AWDInboundOrdersPickActivity parentActivity = (AWDInboundOrdersPickActivity) getContext();
					
					// A missing QtyPicked defaults to 0, which also suppresses label printing
					// below. A missing BinNameOriginal (the source bin) defaults to an empty
					// string, so no lot entry will match it.
					final int qtyPicked = (params != null && this.params.containsKey("QtyPicked")) ? (Integer) this.params.get("QtyPicked") : 0;
					final String binNameOriginal = (params != null && this.params.containsKey("BinNameOriginal")) ? (String) this.params.get("BinNameOriginal") : "";
					
					handleResponse(parentActivity, qtyPicked, binNameOriginal);
					
					// Labels print only for positive quantities. One print call is made per label
					// info: with two label infos, two labels print. Each takes its FNSKU, product
					// ID (used as SKU) and quantity from the response, on top of a copy of
					// pickListProduct.
					if(qtyPicked > 0 && AppSettings.isAutoPrintFNSKULabel()) {
						for(int i = 0; i < response.getLabelInfos().size(); i++) {						
							final Product productToPrint = new Product(pickListProduct);
							productToPrint.setFNSKU(response.getLabelInfos().get(i).getFnsku());
							productToPrint.setSku(response.getLabelInfos().get(i).getProductID());
							PrinterManager.getInstance().printProductLabel(productToPrint, 4, true, response.getLabelInfos().get(i).getQtyPicked());
						}	
					}
				}
			}
			else {
				ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
				Trace.logResponseError(getContext(), "Pick failed. Warning-service response = FALSE");
			}

		}

	}

	/**
	 * Applies the pick to the activity's currently focused product, not to pickListProduct. It
	 * does nothing unless the context implements IProductsListActivity. Any exception is logged
	 * and shown as an error-occurred warning toast instead of propagating.
	 */
	private void handleResponse(final AWDInboundOrdersPickActivity activity, final int qtyPicked, final String binName) {
		ConsoleLogger.infoConsole(getClass(), "handleIPickActivity()");

		if (this.pickListProduct != null) {
			try {
				final Context context = getContext();
				if (context instanceof IProductsListActivity)
				{
					final IProductsListActivity iProductsActivity = (IProductsListActivity) context;

					final Product currentFocusedProduct = iProductsActivity.getCurrentFocusedProduct();

					if (currentFocusedProduct != null)
					{
						if (currentFocusedProduct instanceof AWDInboundOrderProduct)
						{
							final AWDInboundOrderProduct awdInboundOrderProduct = (AWDInboundOrderProduct) currentFocusedProduct;
							// Adds the signed quantity: 5 already picked plus 3 gives 8, while an
							// unpick of -2 gives 3.
							awdInboundOrderProduct.setQtyPicked(awdInboundOrderProduct.getQtyPicked() + qtyPicked);

							updateProductSerialsArray(awdInboundOrderProduct, qtyPicked);

							final String lotNumber = params.containsKey("LotNumber") ? getStringParam("LotNumber") : null;
							final String expiryDate = params.containsKey("ExpiryDate") ? getStringParam("ExpiryDate") : null;
							// The AWD-specific picking bin is used only when module-specific bins
							// are enabled; otherwise the user's general picking bin is used.
							final WarehouseBin pickingBin = CurrentUser.getInstance().getCWAUserSettings().isEnableModuleSpecificBins()
									? CurrentUser.getInstance().getAwdPickingBin()
									: CurrentUser.getInstance().getPickingBin();

							// Lot/expiry bookkeeping runs only when an ExpiryDate param was sent.
							// It moves the quantity out of the source bin's entry and into the
							// picking bin's entry. Entries match case-insensitively on lot number,
							// expiry date in VB.NET string form, and bin name.
							if(expiryDate != null) {

								// Take the picked qty out of the source bin's lot/expiry entry
								boolean matched = false;
								for(int pos = 0; pos < awdInboundOrderProduct.getLotExpirys().size(); pos++) {
									final ProductWarehouseBinLotExpiry item = awdInboundOrderProduct.getLotExpirys().get(pos);
									if(item != null && item.getLotNumber().equalsIgnoreCase(lotNumber)
											&& item.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
											&& item.getBinName().equalsIgnoreCase(binName)) {
										// With 10 available and 4 picked, 6 remain; picking all 10
										// leaves 0 and the entry is removed. The break right after
										// the removal keeps the loop from reading shifted indexes.
										final int newQty = item.getQtyAvailable() - qtyPicked;
										item.setQtyAvailable(newQty);
										matched = true;
										if(item.getQtyAvailable() == 0) {
											awdInboundOrderProduct.getLotExpirys().remove(item);
										}
										break;
									}
								}

								// When no source entry matched, a new one is added for the source
								// bin with bin ID 0 and the absolute quantity, so -3 is stored as
								// 3.
								if(!matched) {
									// The DateTime object comes from extras under ExpiryDate,
									// separate from the string param of the same name, and falls
									// back to a new DateTime.
									final DateTime date = (DateTime) getExtra("ExpiryDate", new DateTime());
									final ProductWarehouseBinLotExpiry productBinLotExpiry = new ProductWarehouseBinLotExpiry(awdInboundOrderProduct.getSku(),
											awdInboundOrderProduct.getUPC(), 0, binName, CurrentUser.getInstance().getWarehouseID(),date,
											lotNumber, (qtyPicked>0)?qtyPicked:-qtyPicked);
									awdInboundOrderProduct.getLotExpirys().add(productBinLotExpiry);
								}

								// Add the picked qty to the picking bin's lot/expiry entry
								boolean found = false;
								for(int pos = 0; pos < awdInboundOrderProduct.getLotExpirys().size(); pos++) {
									final ProductWarehouseBinLotExpiry item = awdInboundOrderProduct.getLotExpirys().get(pos);
									if(item.getLotNumber().equalsIgnoreCase(lotNumber)
											&& item.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
											&& item.getBinName().equalsIgnoreCase(pickingBin.getBinName())) {
										// On a pick this adds to the picking bin's entry. On an
										// unpick the negative quantity reduces it, and the entry
										// is dropped when it reaches exactly 0.
										final int newQty = item.getQtyAvailable() + qtyPicked;
										item.setQtyAvailable(newQty);
										found = true;
										if(item.getQtyAvailable() == 0) {
											awdInboundOrderProduct.getLotExpirys().remove(item);
										}
										break;
									}
								}

								// No picking-bin entry matched, so one is created with that bin's
								// ID, name and warehouse and the signed quantity.
								if(!found) {
									final DateTime date = (DateTime) getExtra("ExpiryDate", new DateTime());
									final ProductWarehouseBinLotExpiry productBinLotExpiry = new ProductWarehouseBinLotExpiry(awdInboundOrderProduct.getSku(),
											awdInboundOrderProduct.getUPC(), pickingBin.getBinID(), pickingBin.getBinName(), pickingBin.getWarehouseID(), date,
										lotNumber, qtyPicked
									);
									awdInboundOrderProduct.getLotExpirys().add(productBinLotExpiry);
								}
							}
						}
						// The list refresh, toast and running-total update happen only when the
						// context also exposes a swipe list. They run even when the focused
						// product is not an AWD inbound order product.
						if (context instanceof ISwipeMenuListViewActivity) {
 
							final ISwipeMenuListViewActivity iSwipeMenuListViewActivity = (ISwipeMenuListViewActivity) context;

							final SwipeMenuListView listView = iSwipeMenuListViewActivity.getListView();

							// Scroll to the position of the focused product
							if (iProductsActivity.getProducts().size() > 0) {
								// Selects the first row whose SKU matches the focused product
								// case-insensitively. If no row matches, the list keeps its
								// position.
								for (int i = 0; i < iProductsActivity.getProducts().size(); i++) {
									final String sku = iProductsActivity.getProducts().get(i)
											.getSku();
									if (sku.equalsIgnoreCase(currentFocusedProduct.getSku())) {
										ListViewUtils.setSelection(
												listView, i);

										break;
									}
								}
							}

							iProductsActivity.highlightRow(currentFocusedProduct);

							iSwipeMenuListViewActivity.getAdapter().notifyDataSetChanged();

							String successfullyPicked = getContext().getString(R.string.successfully_Picked);
							String units_of = getContext().getString(R.string.units_of);

							String sku = currentFocusedProduct.getSku();
							String s_4 = getContext().getString(R.string.four);
							long orderId = activity.getOrderID();

							ToastMaker.success(getContext(), successfullyPicked + qtyPicked + units_of + sku + s_4 + "AWD Inbound Shipment #" + orderId);
								// The running total grows by the signed quantity, so an unpick
								// lowers it.
								activity.incrementTotalPickedCount(qtyPicked);

						}


					}

					// Runs whenever the context is a products-list activity, even when no product
					// was focused.
					updateFindAWDInboundOrdersActivity();
				}
			} catch (final Exception e) {
				Trace.logErrorWithMethodName(getContext(),
						"An error occurred client side while parsing data from the response. StackTrace below", new Object(){});
				Trace.printStackTrace(getClass(), e);
				toastWarning(activity.getString(R.string.error_occurred));
			}
		}
	}

	/**
	 * Reads serials from extras key "serials" only when the value is a String[]; a null or empty
	 * array changes nothing. A positive quantity adds all of them and zero or negative removes all
	 * of them. Failures are only logged, so the rest of handleResponse still runs.
	 */
	private void updateProductSerialsArray(final AWDInboundOrderProduct awdInboundOrderProduct, final int
		qtyPicked) {
		final String[] serialsAr = (this.extras.containsKey("serials") &&
			this.extras.get("serials") instanceof String[])
			? (String[]) this.extras.get("serials") : null;

		if (serialsAr != null && serialsAr.length > 0) {
			if (qtyPicked > 0) { // adding serials
				try {
					awdInboundOrderProduct.getSerials().addAll(CollectionConversion.arrayToStringList(serialsAr));

				} catch (final Exception e) {
					Trace.printStackTrace(getClass(), e, "Failed to add serials picked to the FBAInboundShipmentProduct serials list");
				}
			} else { // removing serials
				try {
					awdInboundOrderProduct.getSerials().removeAll(CollectionConversion.arrayToStringList(serialsAr));
				} catch (final Exception e) {
					Trace.printStackTrace(getClass(), e, "Failed to remove serials unpicked from the FBAInboundShipmentProduct serials list");
				}
			}
		}
	}

	/**
	 * Pushes the pick screen's total progress into the shared orders list, so that list shows the
	 * new picked count. Every failure is logged and swallowed.
	 */
	private void updateFindAWDInboundOrdersActivity() {
		ConsoleLogger.infoConsole(getClass(), "updateFindAWDInboundOrdersActivity() called!");

		try {
			if (getContext() instanceof IProgressQtyListActivity) {
				
				final IProgressQtyListActivity iProgressActivity = (IProgressQtyListActivity) getContext();
	
				if (FindAWDInboundOrdersListInstance.getInstance().isNull() == false) {
					ConsoleLogger.infoConsole(getClass(), "!FindAWDInboundShipmentsListInstance.getInstance().isNull()");
					// The order ID comes from the pick activity singleton rather than from this
					// request's params. It is narrowed to int as the lookup key for getItem.
					final long orderID = AWDInboundOrdersPickActivityInstance.getInstance().getOrderID();
	
					if (orderID > 0) {
	
						AWDInboundOrder_ListItem order = FindAWDInboundOrdersListInstance
								.getInstance().getItem((int) orderID);
						if (order != null) {
							ConsoleLogger.infoConsole(getClass(), "item != null");
							
							final int totalProgress = iProgressActivity.getTotalProgress();
				            // A total of 0 leaves the stored picked count unchanged, but the
				            // adapter is still notified below.
				            if (totalProgress != 0)
				            {
								order.setNumUnitsPicked(totalProgress);
				            }
	
							FindAWDInboundOrdersListInstance.getInstance().getAdapter()
									.notifyDataSetChanged();
							ConsoleLogger.infoConsole(getClass(), "updateFindFBAInboundShipmentsActivity() success!");
	
						}
						else {
							ConsoleLogger.infoConsole(getClass(), "item == null");
						}
	
					}
					else {
						ConsoleLogger.infoConsole(getClass(), "id < 0");
					}
				}
				else {
					ConsoleLogger.infoConsole(getClass(), "FindAWDInboundShipmentsListInstance.getInstance().isNull()");
				}
			}
		}
		catch (final Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	protected void parseException(Exception exception) {
		// Request-level exceptions go to parseExceptionForPick; parseResponse is not reached for
		// them.
		parseExceptionForPick(exception);
	}
}

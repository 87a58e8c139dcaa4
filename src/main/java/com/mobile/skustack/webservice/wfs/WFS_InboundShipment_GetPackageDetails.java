/*
 * Fetches a product's package details for an unpick on the WFS pick screen and decides how the
 * unpicked quantity is spread across packages. parseResponse acts only when the "type" extra is
 * PickType.Unpick, the context is WFSInboundShipmentsPickActivity and its focused product is a
 * WFSInboundShipmentProduct. It stores the packages on that product, reads bin, quantity, serials,
 * expiry and lot from the extras, and branches on the package count. Zero packages report an
 * error, and one package takes the whole quantity. Several packages are either all fully unpicked
 * or sent to a confirmation dialog, with PickHelper.wfsPick doing the unpick.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentGetPackageDetailsResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetPackageDetails extends WebService
{

	public WFS_InboundShipment_GetPackageDetails(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public WFS_InboundShipment_GetPackageDetails(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "WFS_InboundShipment_GetPackageDetails", params, extras);
	}

	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.initLoadingDialog(getContext().getString(R.string.fetching_package_items));
	}
	
	
	
	@Override
	protected void parseResponse(Object result)
	{
	
		if (result instanceof SoapObject)
		{
			SoapObject Obj = (SoapObject)result;
						
			PickType pickType = null;
			
			try
			{
				// A failed cast is caught and leaves pickType null, so the Unpick branch below is
				// skipped.
				pickType = (PickType) this.getExtra("type");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			
			
			if (getContext() instanceof WFSInboundShipmentsPickActivity)
			{				
				WFSInboundShipmentsPickActivity context = (WFSInboundShipmentsPickActivity) getContext();
				
				if (pickType == PickType.Unpick)
				{

					WFSInboundShipmentGetPackageDetailsResponse response = new WFSInboundShipmentGetPackageDetailsResponse(Obj);


					Product product = context.getCurrentFocusedProduct();


					if (product instanceof WFSInboundShipmentProduct)
					{
						WFSInboundShipmentProduct WfsProduct = (WFSInboundShipmentProduct) product;

						// The package list is stored on the product first, and the count and items
						// below come from what the product returns.
						WfsProduct.setPackageDetailsToUnPick(response.getItems());

						WFSInboundShipmentPackageItemList packageItems = WfsProduct.getPackageDetailsToUnPick();

						int size = packageItems.size();



						int remainingToPrepare = 0;
						int qtyToUnPick = 0;
						String binNameOriginal = "";
						DateTime expiryDate = null;
						String lotNumber = "";
						String[] serialNumbers;
						
						
						if (this.extras.containsKey("BinNameOriginal")){
							binNameOriginal = (String) this.extras.get("BinNameOriginal");
						}

						if (this.extras.containsKey("QtyToPick")){
							// The quantity to unpick arrives under "QtyToPick" and is unboxed as
							// an Integer; without that key it stays 0.
							qtyToUnPick = (Integer) this.extras.get("QtyToPick");
						}
						
						// An absent "serials" key yields an empty array instead of leaving
						// serialNumbers unset.
						if (extras.containsKey("serials"))
							serialNumbers = (String[]) extras.get("serials");
						else
							serialNumbers = new String[0];

						try
						{
							if (this.extras.containsKey("ExpiryDate"))
							{
								ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(KEY_ExpiryDate) == true");
								expiryDate = (DateTime) this.extras.get("ExpiryDate");

								// The lot number is read only when an expiry date is present;
								// without "ExpiryDate", both keep their defaults of a null date
								// and an empty lot.
								if (this.extras.containsKey("LotNumber"))
								{
									String lot = (String) this.extras.get("LotNumber");

									if (lot != null)
										lotNumber = lot;
								}
							}
							else
							{
								ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(KEY_ExpiryDate) == false");
							}
						}
						catch (Exception e)
						{
							// A wrong-typed extra is only logged, and values assigned before the
							// failure stay in place, e.g. expiryDate may already be set when the
							// lot cast fails.
							Trace.printStackTrace(getClass(), e);
						}


						// With no packages, the user gets an error toast, the message is logged,
						// and no unpick happens.
						if (size == 0)
						{

							ToastMaker.error(context, getContext().getString(R.string.unpick_packages_not_found));

							String message = "Sorry we could not find the packages needed to be unPicked for Product " + WfsProduct.getSku() + ". The PackageDetails array size = 0";

							Trace.logError(context, message);

							ConsoleLogger.errorConsole(context.getClass(), message);
						}
						else if (size == 1)
						{
							// The single package is worked on as a new item filled by copy. With
							// qtyToUnPick 3 and a prepared quantity of 5, the item reaches wfsPick
							// with QtyToPick 3 and QtyPrepared 8.
							WFSInboundShipmentPackageItemList list = new WFSInboundShipmentPackageItemList();
							WFSInboundShipmentPackageItem original = packageItems.get(0);
							WFSInboundShipmentPackageItem item = new WFSInboundShipmentPackageItem();

							item.copy(original);

							item.setQtyToPick(qtyToUnPick);
							item.setQtyPrepared(item.getQtyPrepared() + qtyToUnPick);

							list.add(item);

							PickHelper.wfsPick(context, WfsProduct, list, binNameOriginal, qtyToUnPick, pickType, expiryDate, lotNumber, serialNumbers);




						}
						else // multiple packages for this product
						{

							for (WFSInboundShipmentPackageItem item : packageItems)
							{
								// Sums the remaining quantity over every package, e.g. packages
								// with 2 and 4 remaining give 6.
								remainingToPrepare += item.getQtyRemainingToPrepare();
							}

							// Automatic handling needs the sum to equal the requested quantity
							// exactly: 6 requested against 2 + 4 proceeds, while 5 does not.
							if (remainingToPrepare != qtyToUnPick)
							{
								// On a mismatch the user is sent to dialog DIALOG_WFS_PICKLIST_CONFRIM_PACKAGES with the original
								// extras rather than the packages being split automatically.
								DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_WFS_PICKLIST_CONFRIM_PACKAGES, extras);
							}
							else
							{
								WFSInboundShipmentPackageItemList list = new WFSInboundShipmentPackageItemList();

								for (WFSInboundShipmentPackageItem original : packageItems)
								{
									WFSInboundShipmentPackageItem item = new WFSInboundShipmentPackageItem();

									item.copy(original);

									// Each copy takes its full remaining quantity and is marked
									// prepared up to its total. With 2 and 4 remaining, the items
									// carry QtyToPick 2 and 4, which sum to qtyToUnPick.
									item.setQtyToPick(item.getQtyRemainingToPrepare());
									item.setQtyPrepared(item.getTotalQty());

									list.add(item);
								}

								PickHelper.wfsPick(context, WfsProduct, list, binNameOriginal, qtyToUnPick, pickType, expiryDate, lotNumber, serialNumbers);
							}
						}

					}
				}
			}

		}

	}

}

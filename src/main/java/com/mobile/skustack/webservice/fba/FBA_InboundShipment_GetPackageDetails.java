/*
 * Calls FBA_InboundShipment_GetPackageDetails and, for an unpick from the FBA pick screen, decides
 * how the focused product's packages get unpicked. The reply's package items are stored on the
 * product. The quantity, bin, serial, expiry and lot values come from the extras. With no
 * packages, the user sees an error. With one package, or when the packages' remaining quantities
 * do not add up to the requested quantity, the confirm packages dialog opens. Otherwise every
 * package is copied with its full remaining quantity and sent straight to PickHelper.fbaPick.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentGetPackageDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetPackageDetails extends WebService {
	public FBA_InboundShipment_GetPackageDetails(final Context context, final Map<String, Object> params) {
		// Uses an empty extras map, so the caller's extras decide the pick type; without a type
		// extra, parseResponse does nothing.
		this(context, params, new HashMap<String, Object>());
	}

	public FBA_InboundShipment_GetPackageDetails(final Context context, final Map<String, Object> parms, final Map<String, Object> extras) {
		super(context, "FBA_InboundShipment_GetPackageDetails", parms, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Every call shows the same package items message, whatever the call type.
		initLoadingDialog(getContext().getString(R.string.fetching_package_items));
	}

	@Override
	protected void parseResponse(final Object arg) {
		if (arg instanceof SoapObject) {
			final SoapObject object = (SoapObject) arg;
			PickType type  = null;
			// If the "type" extra is not a PickType, the cast throws and is printed, and type
			// stays null, so the Unpick branch below is skipped.
			try { type = (PickType) this.getExtra("type"); } catch(Exception e) {
				e.printStackTrace();
			}
			// Work continues only when the caller is the FBA pick screen, because the focused
			// product is read from it.
			if(this.getContext() instanceof FBAInboundShipmentsPickActivity) {
				FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity)this.getContext();
				if(type == PickType.Unpick) {
					final FBAInboundShipmentGetPackageDetailsResponse response = new FBAInboundShipmentGetPackageDetailsResponse(object);
					// If the focused product is not an FBAInboundShipmentProduct, the reply is
					// parsed but nothing else happens.
					Product product = activity.getCurrentFocusedProduct();
					if(product instanceof FBAInboundShipmentProduct) {
						FBAInboundShipmentProduct product_FBA = (FBAInboundShipmentProduct)product;
						// The items are stored on the product before they are counted, and the
						// count is then taken from the stored list.
						product_FBA.setPackageDetailsToUnPick(response.getItems());
						FBAInboundShipmentPackageItemList items = product_FBA.getPackageDetailsToUnPick();
						int itemsCount = items.size();
						// Bin name, quantity and serials fall back to an empty string, 0 and an
						// empty array when their extras are absent.
						String binname = "";
						if(extras.containsKey("BinNameOriginal")) {
							binname = (String) extras.get("BinNameOriginal");
						}
						int totalQtyToPick = 0;
						if(extras.containsKey("QtyToPick")) {
							totalQtyToPick = (Integer) extras.get("QtyToPick");
						}
						String[] serials = new String[]{};
						if(extras.containsKey("serials")) {
							serials = (String[]) extras.get("serials");
						}
						DateTime expiryDate = null;
						String lotNumber = "";
						try {
							// The lot number is read only when an expiry date extra exists;
							// without ExpiryDate, lotNumber stays empty even if a LotNumber extra
							// is present.
							if (this.extras.containsKey("ExpiryDate")) {
								Object object1 = this.extras.get("ExpiryDate");
								ConsoleLogger.infoConsole(getClass(),
										"this.extras.containsKey(KEY_ExpiryDate) == true");
								// If ExpiryDate holds something other than a DateTime, the cast
								// throws into the catch below and expiryDate stays null.
								expiryDate = (DateTime) object1;

								if (this.extras.containsKey("LotNumber")) {
									Object lotNumObj = this.extras.get("LotNumber");
									if (lotNumObj != null) {
										lotNumber = (String) lotNumObj;
									}
								}
							} else {
								ConsoleLogger.errorConsole(getClass(),
										"this.extras.containsKey(KEY_ExpiryDate) == false");
							}
						}catch(Exception e) {
							Trace.printStackTrace(getClass(), e);
						}
						// Zero packages produce a toast, an error log entry and a console line,
						// and no pick or dialog follows.
						if(itemsCount == 0 ) {
							ToastMaker.error(activity, activity.getString(R.string.unPick_packages_not_found_error));
							String errorMessage = "Sorry we could not find the packages needed to be unPicked for Product "+product_FBA.getSku()+". The PackageDetails array size = 0";
							Trace.logError(activity, errorMessage);
							ConsoleLogger.errorConsole(activity.getClass(), errorMessage);
						}else if(itemsCount == 1) {
							// With exactly one package, the choice goes to dialog DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES together with
							// the original extras.
							DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES, this.extras);
						}else {
							//check if the total remaining qty of the packages matches qtyToPick
							int totalQty = 0;
							// Sums the quantity still left to prepare across all packages; for
							// example, packages with 3 and 2 remaining give a total of 5.
							for(FBAInboundShipmentPackageItem item: items) {
								totalQty += item.getQtyRemainingToPrepare();
							}
							// When the total differs from the requested quantity, the user
							// confirms packages in the dialog; with remainders 3 and 2, a request
							// for 4 opens the dialog, while a request for 5 picks directly.
							if(totalQty != totalQtyToPick) {
								DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_FBA_PICKLIST_CONFRIM_PACKAGES, this.extras);
							}else {
								// Copies are picked so the items stored on the product are not
								// changed; each copy picks its whole remaining quantity, and its
								// prepared quantity is set to its total.
								FBAInboundShipmentPackageItemList items_PICK = new FBAInboundShipmentPackageItemList();
								for(FBAInboundShipmentPackageItem item: items) {
									FBAInboundShipmentPackageItem item_Cpy = new FBAInboundShipmentPackageItem();
									item_Cpy.copy(item);
									item_Cpy.setQtyToPick(item_Cpy.getQtyRemainingToPrepare());
									item_Cpy.setQtyPrepared(item_Cpy.getTotalQty());
									items_PICK.add(item_Cpy);
								}
								// The type passed here is always Unpick, since this branch runs
								// only for that type.
								PickHelper.fbaPick(activity, product_FBA, items_PICK,
										binname, totalQtyToPick, type, expiryDate, lotNumber, serials);
							}
						}
					}
				}
			}
		}
	}
}

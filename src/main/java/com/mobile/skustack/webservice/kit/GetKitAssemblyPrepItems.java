/*
 * Fetches the kit assembly prep items behind the focused bulk product. For an unpick, it works out
 * how much to take back from each item and then passes the list to PickHelper_Advanced. Work
 * happens only when four things hold: the reply is a SoapObject, the context is a
 * KitAssemblyPrepSessionPickByComponentActivity, the "type" extra is PickType.Unpick, and the
 * focused product is a KitAssemblyPrepBulkItem. Quantities, source bin, serials and lot expiry
 * come from extras, and the destination is the current user's assemble bin. Zero items gives an
 * error toast, one item takes the whole unpick, and several items share it in list order.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper_Advanced;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepItemList;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.kit.GetKitAssemblyPrepItemsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Arrays;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetKitAssemblyPrepItems extends WebService {

	public GetKitAssemblyPrepItems(Context context, Map<String, Object> params, Map<String, Object> extras) {
		super(context, "GetKitAssemblyPrepItems", params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.fetching_kit_prep_items));
	}

	@Override
	protected void parseResponse(Object response) {

		if (response instanceof SoapObject) {

			SoapObject jsonObject = (SoapObject) response;
			ProductWarehouseBinLotExpiry lotExpiry = null;

			PickType pickType = null;
			try {
				// Class.cast turns a missing extra into null and a wrong type into a caught
				// exception. In either case pickType is not Unpick, so the reply is dropped.
				pickType = PickType.class.cast(this.getExtra("type"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (this.getContext() instanceof KitAssemblyPrepSessionPickByComponentActivity) {

				KitAssemblyPrepSessionPickByComponentActivity context = (KitAssemblyPrepSessionPickByComponentActivity) this.getContext();

				if (pickType == PickType.Unpick) {

					// create the itemsToUnPick list from the
					// GetKitAssemblyPrepItems SoapObject response
					GetKitAssemblyPrepItemsResponse list = new GetKitAssemblyPrepItemsResponse(jsonObject);

					Product product = context.getCurrentFocusedProduct();
					if (product instanceof KitAssemblyPrepBulkItem) {

						KitAssemblyPrepBulkItem kapi = (KitAssemblyPrepBulkItem) product;
						// The parsed items are stored on the bulk item and then read back from it,
						// so the branches below work on the item's own list.
						kapi.setItemsToUnPick(list.getItems());

						int listsize = kapi.getItemsToUnPick().size();

						String fromBinName = "";
						if (this.extras.containsKey("BinNameOriginal")) {
							fromBinName = (String) this.extras.get("BinNameOriginal");
						}

						int qtyRemainingToPick = 0;
						if (this.extras.containsKey("QtyToPick")) {
							// Both branches below negate this value to get a positive unpick
							// amount, so an unpick request carries it as a negative number.
							qtyRemainingToPick = (int) this.extras.get("QtyToPick");
						}

						String[] serials = new String[0];
						if (extras.containsKey("serials")) {
							serials = (String[]) this.extras.get("serials");
						}

						try {
							if (this.extras.containsKey("LotExpiry")) {
								ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(\"LotExpiry\") == true");
								lotExpiry = (ProductWarehouseBinLotExpiry) this.extras.get("LotExpiry");
							} else {
								ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(\"LotExpiry\") == false");
							}
						} catch (Exception e) {
							Trace.printStackTrace(getClass(), e);
						}

						String toBinName = CurrentUser.getInstance().getAssembleBinName();
						int toBinID = CurrentUser.getInstance().getAssembleBinID();

						if (listsize == 0) {

							// Nothing is unpicked in this case; the user sees a toast and the
							// error is logged with the SKU.
							ToastMaker.error(context, getContext().getString(R.string.unpick_items_not_found));

							String errorMessage = "Sorry we could not find items needed to be unPicked for Product " + kapi.getSku() + ". The PackageDetails array size = 0";
							Trace.logError(context, errorMessage);
							ConsoleLogger.errorConsole(context.getClass(), errorMessage);

						} else if (listsize == 1) {

							ConsoleLogger.infoConsole(getClass(), "unpicking... listsize == 1");

							KitAssemblyPrepItem prepItem = kapi.getItemsToUnPick().get(0);
							prepItem.setQtyProgressPending(prepItem.getQtyRemainingToPick());

							int pendingPick = qtyRemainingToPick;

							// Caps the unpick at what was picked. With QtyToPick -3 and 5 picked,
							// 3 - 5 < 0, so 3 is used; with 2 picked, 3 - 2 >= 0, so 2 is used.
							if (qtyRemainingToPick * -1 - prepItem.getQtyPicked() >= 0) {
								pendingPick = prepItem.getQtyPicked();
							} else {
								pendingPick = qtyRemainingToPick * -1;
							}

							// When serials are given, their count must equal the positive unpick
							// amount; otherwise the call stops before anything is sent.
							if (0 < serials.length && serials.length != pendingPick) {
								String errorMessage = this.getContext().getString(R.string.not_enough_serials) + Arrays.toString(serials);
								ToastMaker.error(errorMessage);
								Trace.logError(context, errorMessage);
								ConsoleLogger.errorConsole(context.getClass(), errorMessage);
								return;
							}

							// Turned negative again because the item records an unpick as a
							// negative pending picked quantity.
							pendingPick = pendingPick * -1;

							prepItem.setQtyPickedPending(pendingPick);
							pendingPick = prepItem.getQtyPickedPending();

							ConsoleLogger.infoConsole(PickHelper_Advanced.class, "kapi.getQtyProgressPending() = " + pendingPick);

							KitAssemblyPrepItemList kitAssemblyPrepItemList = new KitAssemblyPrepItemList();
							kitAssemblyPrepItemList.add(prepItem);

							// The single item is wrapped in a list so both branches call the
							// helper the same way, here with the original QtyToPick value.
							PickHelper_Advanced.kitAssemblyPrepBulkItem_Pick(context, kapi, fromBinName, toBinName, toBinID, qtyRemainingToPick, kitAssemblyPrepItemList, PickType.Unpick, lotExpiry, serials);

						} else if (listsize > 1) {

							ConsoleLogger.infoConsole(getClass(), "unpicking... listsize > 1");

							// the original requested qty is what gets passed on to the pick helper
							int qtyToPick = qtyRemainingToPick;

							if (pickType == PickType.Pick) {
								// leave this as is
							} else {
								qtyRemainingToPick = qtyRemainingToPick * -1;
							}

							KitAssemblyPrepItemList kitAssemblyPrepItemList = new KitAssemblyPrepItemList();

							// Items are split only when no serials were scanned. With serials the
							// list stays empty, and the helper gets only the serials and the
							// original quantity.
							if (0 >= serials.length) {

								for (KitAssemblyPrepItem kapi_unpick : kapi.getItemsToUnPick()) {

									KitAssemblyPrepItem kapi_unpick_item = new KitAssemblyPrepItem();

									// there is still qty left to unpick
									if (qtyRemainingToPick > 0) {

										ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  >  " + 0);

										// Worked case for an unpick of 5 over items with 3 and 4
										// picked. The first item is emptied (pending -3, picked 0,
										// 2 left). The second takes the rest (pending -2, picked 4
										// - 2 = 2). Later items get no entry.
										if (qtyRemainingToPick >= kapi_unpick.getQtyPicked()) {

											// take the entire remaining Picked
											// count
											// and then move onto the next
											// prepItem
											int qtyPicked = kapi_unpick.getQtyPicked();

											ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick >= prepItem.getQtyPicked(). " + "qtyRemainingToPick = " + qtyRemainingToPick + ", " + "prepItem.getQtyPicked() = "
													+ qtyPicked);

											// Changes go to a copy, so the fetched item keeps its
											// picked count while the copy carries the pending
											// unpick.
											kapi_unpick_item.copy(kapi_unpick);
											int qtyPickedPending = kapi_unpick.getQtyPicked();
											kapi_unpick_item.setQtyPickedPending(-qtyPickedPending);
											kapi_unpick_item.setQtyPicked(0);

											kitAssemblyPrepItemList.add(kapi_unpick_item);

											qtyRemainingToPick = qtyRemainingToPick - qtyPickedPending;

											ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick = " + qtyRemainingToPick);

										} else {

											// take a partial remaining Picked
											// count
											// and then onto the next
											// prepItem

											int qtyRemainingToPick_ = kapi_unpick.getQtyRemainingToPick();

											ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick < prepItem.getQtyRemainingToPick(). " + "qtyRemainingToPick = " + qtyRemainingToPick + ", "
													+ "prepItem.getQtyRemainingToPick() = " + qtyRemainingToPick_);

											kapi_unpick_item.copy(kapi_unpick);
											int qtyPickedPending = qtyRemainingToPick;
											kapi_unpick_item.setQtyPickedPending(-qtyPickedPending);
											// Pending is negative, so this subtracts the partial
											// unpick from the copy's picked count.
											int qtyPicked = kapi_unpick_item.getQtyPicked() + kapi_unpick_item.getQtyPickedPending();
											kapi_unpick_item.setQtyPicked(qtyPicked);

											kitAssemblyPrepItemList.add(kapi_unpick_item);

											qtyRemainingToPick = 0;
										}

									} else {
										// nothing left to unpick
										ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  <  " + 0);
										// Once the amount is used up, the remaining items are left
										// out of the list and only their own pending quantity is
										// reset to zero.
										kapi_unpick.setQtyPickedPending(0);
									}

								}

							}

							// The helper receives the original QtyToPick value, not the leftover
							// that the loop reduced.
							PickHelper_Advanced.kitAssemblyPrepBulkItem_Pick(context, kapi, fromBinName, toBinName, toBinID, qtyToPick, kitAssemblyPrepItemList, PickType.Unpick, lotExpiry, serials);
						}
					}
				}
			}
		}
	}

}

/*
 * Runs the kit-component pick web call and, when the server answers true, mirrors the pick in the
 * in-memory kit item shown by KitAssemblyPrepSessionActivity. The constructor selects the plain or
 * the replacement service depending on whether params contains "ReplacementSKU". parseResponse
 * reads the product and quantity from params. It adds the quantity to the focused item's picked
 * total and, when an expiry date was sent, moves that quantity between lot/expiry rows from the
 * original bin to the destination bin. It then refreshes the activity's list and progress bar.
 * Failures and exceptions end in a toast or a log entry, and call exceptions go to the shared pick
 * handler.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class KitAssemblyPrepItem_PickProduct extends WebService
{
	
	/**
	 * Set once in the constructor from the same "ReplacementSKU" check that picks the service
	 * name, and read again after a successful pick.
	 */
	private boolean isReplacement = false;
	
	public KitAssemblyPrepItem_PickProduct(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public KitAssemblyPrepItem_PickProduct(Context context, Map<String, Object> params,
			Map<String, Object> extras)
	{
		// The mere presence of the "ReplacementSKU" key, whatever its value, routes the call to
		// the "_WithReplacement" service.
		super(context, !params.containsKey("ReplacementSKU") ? "KitAssemblyPrepItem_PickProduct" :
			"KitAssemblyPrepItem_PickProduct_WithReplacement", params, extras);
		isReplacement = params.containsKey("ReplacementSKU");
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.picking_kit_component));
	}
	
	@Override
	protected void parseResponse(Object response)
	{
		try
		{
			// Only a SoapPrimitive is handled; any other response type is silently ignored.
			if((response instanceof SoapPrimitive))
			{
				final SoapPrimitive primitive;
				primitive = (SoapPrimitive) response;
				final boolean result = SoapUtils.convertPrimitiveToBool(primitive);
				String ProductID = "";
				int QtyToPick = 0;
				if(params.containsKey("KitProductID"))
					ProductID = (String) params.get("KitProductID");
				if(params.containsKey("QtyPicked"))
					QtyToPick = (int) params.get("QtyPicked");
				if(result)
				{
					ProductProgressQtyDialogInstance.clear();
					// Integer.MAX_VALUE is treated as a failed-parse marker, so nothing local is
					// updated even though the server reported success.
					if(QtyToPick == Integer.MAX_VALUE)
					{
						ToastMaker.genericErrorCheckLogFiles();
						Trace.logErrorWithMethodName(getContext(), "Error. We did not properly parse QtyPrepared from the"
								+ " response. qtyPrepared == Integer.MAX_VALUE, which means something went wrong!",
								new Object(){});
					}
					else
					{
						// Local state is only touched when the caller is the prep session screen
						// and its focused product is a KitAssemblyPrepItem; otherwise a successful
						// pick produces no toast or update.
						if(getContext() instanceof KitAssemblyPrepSessionActivity)
						{
							KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) getContext();
							if(activity.getCurrentFocusedProduct() instanceof KitAssemblyPrepItem)
							{
								KitAssemblyPrepItem focused = (KitAssemblyPrepItem) activity.getCurrentFocusedProduct();
								focused.setQtyPicked(focused.getQtyPicked() + QtyToPick);
								
								//This updates the lot expiry we picked... deducting qty
								final String LotNumber = getStringParam("LotNumber");
								final String ExpiryDate = getStringParam("ExpiryDate");
								final String OriginalBinName = getStringParam("OriginalBinName");
								final String DestinationBinName = getStringParam("DestinationBinName");
								final int DestinationBinID = getIntExtra("DestinationBinID");
								
								// Lot/expiry bookkeeping runs only when an ExpiryDate param was
								// sent; with an empty string only the picked total changes.
								if(!ExpiryDate.isEmpty())
								{
									focused.setSelectedLotNumber(LotNumber);
									focused.setSelectedExpiryDate(new DateTime(ExpiryDate));
									boolean DidUpdateAtLeastOnePickedItem = false;
									
									for(int i = 0; i < focused.getLotExpirys().size(); i++)
									{
										ProductWarehouseBinLotExpiry LotExpiry = focused.getLotExpirys().get(i);
										// A row matches only when lot number, expiry date
										// (formatted with toStringForVB_NET) and bin name all
										// equal the params, ignoring case.
										if(LotExpiry.getLotNumber().equalsIgnoreCase(LotNumber))
											if(LotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(ExpiryDate))
												if(LotExpiry.getBinName().equalsIgnoreCase(OriginalBinName))
												{
													// Example: 5 available and a pick of 2 leaves 3; 2
													// available and a pick of 2 leaves 0, and the row is
													// dropped. Removal is followed by break, so the
													// index loop never continues over the shortened
													// list.
													LotExpiry.setQtyAvailable(LotExpiry.getQtyAvailable() - QtyToPick);
													
													if(LotExpiry.getQtyAvailable() == 0)
														focused.getLotExpirys().remove(LotExpiry);
													DidUpdateAtLeastOnePickedItem = true;
													break;
												}
									}
									
									//No matching lot expiry in the original bin, so add one with the picked qty
									if(!DidUpdateAtLeastOnePickedItem)
									{
										DateTime dateTime = new DateTime(ExpiryDate);
										// The bin ID is 0 here because only the original bin's
										// name is known. The quantity is made positive, so a
										// QtyToPick of -3 stores 3.
										ProductWarehouseBinLotExpiry pickedBinLotExpiry = new ProductWarehouseBinLotExpiry(
												focused.getSku(), focused.getUPC(), 0,
												OriginalBinName, CurrentUser.getInstance().getWarehouseID(),
												dateTime, LotNumber, QtyToPick > 0 ? QtyToPick : QtyToPick * -1);
										focused.getLotExpirys().add(pickedBinLotExpiry);
									}
									
									//Handle updating the final item... which is where we put the kit
									boolean DidUpdateDestinationItem = false;
									// The second pass adds the same quantity to the matching row
									// in the destination bin, giving the source-to-destination
									// move.
									for(int i = 0; i < focused.getLotExpirys().size(); i++)
									{
										ProductWarehouseBinLotExpiry LotExpiry = focused.getLotExpirys().get(i);
										if(LotExpiry.getLotNumber().equalsIgnoreCase(LotNumber))
											if(LotExpiry.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(ExpiryDate))
												if(LotExpiry.getBinName().equalsIgnoreCase(DestinationBinName))
												{
													LotExpiry.setQtyAvailable(LotExpiry.getQtyAvailable() + QtyToPick);
													
													// A destination row drops out if the addition brings
													// it to exactly 0, for example an existing -2 plus a
													// pick of 2.
													if(LotExpiry.getQtyAvailable() == 0)
														focused.getLotExpirys().remove(LotExpiry);
													DidUpdateDestinationItem = true;
													break;
												}
									}
									if(!DidUpdateDestinationItem)
									{
										DateTime dateTime = new DateTime(ExpiryDate);
										// Unlike the source row, this new row carries the real
										// DestinationBinID taken from extras.
										ProductWarehouseBinLotExpiry goToBinLotExpiry = new ProductWarehouseBinLotExpiry(
												focused.getSku(), focused.getUPC(), DestinationBinID,
												DestinationBinName, CurrentUser.getInstance().getWarehouseID(),
												dateTime, LotNumber, QtyToPick);
										focused.getLotExpirys().add(goToBinLotExpiry);
									}
								}
								
								// After a successful replacement pick the activity's pending
								// replacement product is cleared, so the next pick goes back to
								// the plain service.
								if(isReplacement && params.containsKey("ReplacementSKU"))
								{
									String ReplacementSKU = (String) params.get("ReplacementSKU");
									activity.setReplacementProduct(null);
								}
								
								// The row is highlighted before notifyDataSetChanged so that the
								// redraw shows the updated quantities on the highlighted row.
								activity.highlightRow(focused);
								activity.getAdapter().notifyDataSetChanged();
								activity.initProgressBar();
								ToastMaker.success(activity, "Kit child picked successfully!");
								Trace.logResponseSuccess(activity, "Kit child picked successfully! " +
											"ProductID = " + ProductID + ", QtyPicked = " + QtyToPick);
							}
						}
					}
				}
				else
				{
					ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_error));
					Trace.logErrorWithMethodName(getContext(), "Error. Kit Child was not picked successfully. The " +
							"response was not a success!", new Object(){});
				}
			}
		}
		catch(final Exception e)
		{
			// Any runtime failure in parsing or updating is only logged; the loading dialog and UI
			// are left as the base class leaves them.
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}
	
	@Override
	protected void parseException(final Exception e)
	{
		// Exceptions from the call itself use the base class's pick-specific handling instead of
		// the default.
		parseExceptionForPick(e);
	}
	
}

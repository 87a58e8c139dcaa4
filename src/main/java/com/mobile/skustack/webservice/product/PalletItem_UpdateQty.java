/*
 * Sets a pallet item's quantity and, when the boolean reply is true, mirrors the change into
 * EditPalletActivity's in-memory products. On a match, the PalletItem's serials, lot-expiry
 * quantities and qty are updated and the row is highlighted, or the item is removed when the new
 * quantity is zero. A false reply shows an error toast. Any non-primitive reply is ignored.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.ksoap2.serialization.SoapPrimitive;

public class PalletItem_UpdateQty extends WebService
{	
	public PalletItem_UpdateQty( Context ctx, Map<String, Object> params)
	{ this( ctx, params, new HashMap<String, Object>() ); }
	
	public PalletItem_UpdateQty( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "PalletItem_UpdateQty", params, extras); }

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		initLoadingDialog(getContext().getString(R.string.updating_qty));
	}
	//========================================================================================================
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapPrimitive )
		{
			final SoapPrimitive objJSON = (SoapPrimitive)response;
			if( SoapUtils.convertPrimitiveToBool(objJSON) == true )
			{
				ToastMaker.success(getContext(), getContext().getString(R.string.pallet_qty_updated));
				// The toast and the clear run before the context check, so they happen for any
				// caller.
				ProductProgressQtyDialogInstance.clear();
				if( getContext() instanceof EditPalletActivity )
				{
					final EditPalletActivity activity = (EditPalletActivity)getContext();
					// Integer.MAX_VALUE is the default for a missing NewQty and means the local
					// list is left untouched.
					final int newQty = getIntParam("NewQty", Integer.MAX_VALUE);
					if( newQty != Integer.MAX_VALUE )
					{
						for( final Product product : activity.getProducts() )
						{
							if( product instanceof PalletItem )
							{
								final PalletItem palletItem = (PalletItem)product;
								// Items are matched by id against the request's PalletItemID; the
								// param is reread on each pass of the loop.
								if( palletItem.getId() == getIntParam("PalletItemID") )
								{
									if( newQty != 0 )
									{
										// The serial direction comes from comparing with the old
										// qty, because setQty runs later: 3→5 adds the scanned
										// serials, while 5→3, or an equal value, removes them.
										final String[] sArrBarcodes = (String[])getExtra("Serials");
										if( sArrBarcodes!=null && sArrBarcodes.length>0 )
										{
											if( newQty > palletItem.getQty() )
												palletItem.getSerials().addAll(Arrays.asList(sArrBarcodes));
											else
												palletItem.getSerials().removeAll(Arrays.asList(sArrBarcodes));
										}
										
										// Presence is checked in params, but the date itself is
										// taken from extras when a new lot entry is made.
										if( params.containsKey("ExpiryDate") )
										{
											// Computed against the old qty, so 3→5 gives +2 and
											// 5→3 gives -2.
											final int deltaQty = newQty - palletItem.getQty();
											try
											{
												// The first lot whose number equals the LotNumber
												// param is used; get() throws NoSuchElementException
												// when none matches, and that exception selects the
												// create branch below.
												final ProductWarehouseBinLotExpiry data =
														product.getLotExpirys().stream()
														.filter((v)->v.getLotNumber().equals(getStringParam("LotNumber")))
														.findFirst()
														.get();
												data.setQtyAvailable( data.getQtyAvailable() + deltaQty );
												// A lot brought to exactly zero is removed from the
												// product's lot list.
												if( data.getQtyAvailable() == 0 )
													product.getLotExpirys().remove(data);
											}
											catch( NoSuchElementException ex )
											{
												// A new lot entry starts with the delta as its
												// available quantity, for example 2 after a 3→5
												// change.
												final ProductWarehouseBinLotExpiry newData = new ProductWarehouseBinLotExpiry();
												newData.setExpiryDate( (DateTime) extras.get("ExpiryDate") );
												newData.setLotNumber ( getStringParam("LotNumber") );
												newData.setQtyAvailable(deltaQty);
												product.getLotExpirys().add(newData);
											}
										}
										
										// The qty is updated last so every comparison above sees
										// the previous value.
										palletItem.setQty(newQty);
										activity.highlightRow(palletItem);
									}
									else
										activity.removeFromList(palletItem);
									// Stops at the first item with the matching id, whether it was
									// updated or removed.
									break;
								}
							}
						}
					}
				}
			}
			else
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.pallet_qty_not_updated));
			}
		}
	}
}

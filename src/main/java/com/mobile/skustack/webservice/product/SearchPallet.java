/*
 * Asks the web service whether a scanned reference number is a pallet and routes the true or false
 * answer to the calling screen. A pallet on the bin screen opens the transfer-to-bin dialog, and
 * on the order pick screen opens the pallet bin dialog unless case mode is on. A non-pallet is
 * looked up as a product on the bin screen and reported as not found on the pick screen; other
 * screens get no reaction.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class SearchPallet extends WebService
{

	public SearchPallet(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap());
	}

	public SearchPallet(Context context, Map<String, Object> params, final Map<String, Object> extras)
	{
		this(context, "SearchPallet", params, extras);
	}

	/**
	 * Lets a caller name a different web service method that returns the same boolean answer.
	 */
	public SearchPallet(Context context, String methodURL, Map<String, Object> params, final Map<String, Object> extras)
	{
		super(context, methodURL, params, extras);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(this.getContext().getString(R.string.searching_pallet));
	}


	@Override
	protected void parseResponse(Object response)
	{
		if(response instanceof SoapPrimitive)
		{
			// The service answers with a single boolean primitive; any other response type
			// produces no action.
			final boolean found = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);

			if(found)
			{
				if(this.getContext() instanceof ManageBinActivity)
				{
					final ManageBinActivity manageBinActivity = (ManageBinActivity) getContext();
					// The message is stored in the request params map, which is then passed whole
					// to dialog DIALOG_SELECT_TRANSFER_TO_BIN.
					params.put("Message", getContext().getString(R.string.select_destination_bin_pallet));
					DialogManager.getInstance().show(manageBinActivity, DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN, params);
				}
				else if(this.getContext() instanceof PickListOrderBasedActivityPageThree)
				{
					final PickListOrderBasedActivityPageThree pickListOrderBasedActivityPageThree = (PickListOrderBasedActivityPageThree) getContext();

					// cannot move a pallet while setting qty per case
					if(pickListOrderBasedActivityPageThree.isShowQtyPerCase())
					{
						ToastMaker.error(this.getContext(), pickListOrderBasedActivityPageThree.getString(R.string.cant_pick_pallets_while_case_mode));
						return;
					}
					pickListOrderBasedActivityPageThree.showPalletBinDialog(this.getStringParam("ReferenceNumber"));
					return;
				} // if
			} else
			{
				if(this.getContext() instanceof ManageBinActivity)
				{
					((ManageBinActivity) this.getContext()).getBasicProductInfo(this.getStringParam("ReferenceNumber"));
				}
				else if(this.getContext() instanceof PickListOrderBasedActivityPageThree)
				{
					ToastMaker.error(this.getContext(), this.getContext().getString(R.string.productNotFound_ErrorMsg));
				}
			} // else
		} // if
	}// parseResponse
}// SearchPallet

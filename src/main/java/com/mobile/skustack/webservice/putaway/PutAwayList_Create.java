/*
 * Creates a put-away list with the PutAwayList_Create web method and opens the screen that fits
 * its status. The reply is wrapped in a PutAwayList_GetDetailsResponse and stored in the
 * PutAwayListInstance singleton before any activity starts. Both a normal reply and a SOAP fault
 * close the creation dialog if it is still showing.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PutAwayListCreate_DialogView;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class PutAwayList_Create extends WebService
{

	public PutAwayList_Create(final Context context,
			final Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PutAwayList_Create(final Context context,
			final Map<String, Object> params, final Map<String, Object> extraData)
	{
		this(context, "PutAwayList_Create", params, extraData);
	}

	public PutAwayList_Create(final Context context,
			final String methodName, final Map<String, Object> params,
			final Map<String, Object> extraData)
	{
		super(context, methodName, params, extraData);
	}

	@Override
	protected void parseSoapFault(SoapFault fault)
	{
		// The base fault handling runs first; the creation dialog is then closed so it does not
		// stay open after a fault.
		super.parseSoapFault(fault);
		closeDialog();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(
				R.string.creating_putAway_list));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			final SoapObject response = (SoapObject) result;
			closeDialog();

			final PutAwayList_GetDetailsResponse getDetailsResponse = new PutAwayList_GetDetailsResponse(
					response);

			// Stored before the switch so it is in place whichever activity is started.
			PutAwayListInstance.getInstance().setResponse(getDetailsResponse);

			final PutAwayList putAwayList = getDetailsResponse.getPutAwayList();

			// Pending opens the detail screen and Open opens the list screen; any other status
			// stores the response but starts nothing.
			switch (putAwayList.getStatus())
			{
				case Pending:
					startActivityWithSlideTransition(PutAwayListDetailActivity.class);
					break;
				case Open:
					startActivityWithSlideTransition(PutAwayListActivity.class);
					break;
				default:
					break;
			}
		}
	}

	private void closeDialog()
	{
		try
		{
			// Only a PutAwayListCreate_DialogView held as DialogManager's current dialog is
			// dismissed, so another dialog in that slot is left open.
			if (DialogManager.getInstance().getDialog() instanceof PutAwayListCreate_DialogView)
			{
				((PutAwayListCreate_DialogView) DialogManager.getInstance()
						.getDialog()).dismiss();
			}
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Failed "
					+ "to find and close the PutAwayListCreate_DialogView");
		}
	}

}

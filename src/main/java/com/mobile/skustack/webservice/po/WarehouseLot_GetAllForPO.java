/*
 * Fetches every warehouse lot for a PO and replaces POReceiveInstance's lot list with the result.
 * The callType picks the loading dialog and what happens afterwards. An Initial call opens
 * POReceiveSetWarehouseLotActivity for a result, while a Refresh call tells a refreshable activity
 * that the refresh has finished.
 */
package com.mobile.skustack.webservice.po;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveSetWarehouseLotActivity;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseLot_GetAllForPO extends WebService
{
	public WarehouseLot_GetAllForPO(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	public WarehouseLot_GetAllForPO(Context context, Map<String, Object> params, Map<String, Object> additionalWSPropertyInfo)
	{
		super(context, "WarehouseLot_GetAllForPO", params, additionalWSPropertyInfo);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		final String loadingMessage;
		
		// Initial shows the "getting lots" message and Refresh shows a dialog with an empty
		// message; any other call type shows no dialog.
		switch(callType)
		{
		case Initial:
			loadingMessage = getContext().getString(R.string.getting_lots);
			this.initLoadingDialog(loadingMessage);
			break;
		case Refresh:
			initLoadingDialog("");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void parseResponse(Object response)
	{
	    if (response instanceof SoapObject)
	    {
	            SoapObject soapObject = (SoapObject) response;
	            
	            List<WarehouseLot> list = new ArrayList<WarehouseLot>();
	            
	            // Each property is cast to SoapObject and converted into one lot, so an empty
	            // reply yields an empty list.
	            for (int i = 0; i < soapObject.getPropertyCount(); i++)
	            {
	                    SoapObject o = (SoapObject) soapObject.getProperty(i);
	                    
	                    WarehouseLot item = new WarehouseLot();
	                    item.convertFromSOAP(o);
	                    list.add(item);
	            }
	            
	            // The whole list is replaced, not appended to, and this happens even when the
	            // Context is not an Activity.
	            POReceiveInstance.getInstance().setLots(list);
	            
	            if (getContext() instanceof Activity)
	            {
		            Activity activity = (Activity) getContext();
		            
		            switch (callType)
		            {
		            case Initial:
		            	// The set-lot screen opens only on the Initial call, after the lots are
		            	// already stored, so it can read them from POReceiveInstance.
		            	startActivityWithSlideTransition_ForResult(POReceiveSetWarehouseLotActivity.class, true, 107);
		                    break;
		            case Refresh:
		            	// On Refresh, onRefreshFinished runs only if the activity implements
		            	// IRefreshable; otherwise the lots are updated silently.
		            	if (getContext() instanceof IRefreshable)
			              {
			                      ((IRefreshable) activity).onRefreshFinished();
			              }
		                    break;
		            	default:
		            		break;
		            }
	            }
	    }
	}	
}

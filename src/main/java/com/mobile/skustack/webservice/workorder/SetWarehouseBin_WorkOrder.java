/*
 * Calls the "SetWarehouseBin_WorkOrder" web method and, when the reply is a SoapObject, turns it
 * into a WarehouseBin that becomes the pick-into bin of a KitAssemblyWorkOrderPickListActivity
 * context. onPreExecute shows a loading dialog before the call. parseResponse toasts the bin name
 * and stores the bin's name and ID on the activity. It also copies them into the loaded work order
 * as its destination bin when the activity holds a KitAssemblyGetWorkOrderResponse.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.models.responses.workorder.KitAssemblyGetWorkOrderResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class SetWarehouseBin_WorkOrder extends WebService {

	public SetWarehouseBin_WorkOrder(Context context, 
			Map<String, Object> params,
			Map<String, Object> extras) {
		// The string goes to the base class as the web method name, and params and extras are
		// passed along unchanged.
		super(context, "SetWarehouseBin_WorkOrder", params, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.initLoadingDialog( getContext().getString( R.string.finding_bin));
	}

	@Override
	protected void parseResponse(Object object) {

		if( object instanceof SoapObject ) {

			SoapObject soapObject = (SoapObject)object;
			WarehouseBin warehouseBin = new WarehouseBin(soapObject);
			
			String binName = warehouseBin.getBinName();

			// Only this activity type is updated; from any other context the parsed bin is dropped
			// without feedback.
			if( this.getContext() instanceof KitAssemblyWorkOrderPickListActivity ) {

				KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity)this.getContext();
				ToastMaker.success(this.getContext(), activity.getString(R.string.dest_bin_set) + binName );
				activity.setPickIntoBinName(binName);
				activity.setPickIntoBinID( warehouseBin.getBinID() );
				// Called only after both the bin name and the bin ID are stored on the activity.
				activity.setPicklistIconBadge();
				
				// Keeps the work order model in step with the activity's own pick-into fields, so
				// both hold the same bin ID and name.
				if( activity.getResponse() instanceof KitAssemblyGetWorkOrderResponse ) {
					final KitAssemblyGetWorkOrderResponse workOrderResponse = (KitAssemblyGetWorkOrderResponse) activity.getResponse();
					workOrderResponse.getWorkOrder().setDestinationBinID( warehouseBin.getBinID() );
					workOrderResponse.getWorkOrder().setDestinationBinName( warehouseBin.getBinName() );	
				}
				
			}
		}
	}

}

/*
 * Reports the outcome of a single order's ship-and-print call. A message with what 0 carries a
 * JSON ExactShipResult under the data key result, which becomes a success, failure or invalid-JSON
 * toast. The progress dialog is dismissed whenever the result string is present, and other what
 * values give a generic error toast.
 */
package com.mobile.skustack.exactship.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.exactship.dtos.ExactShipResult;
import com.mobile.skustack.ui.ToastMaker;

public class ShippingResponseHandler extends Handler {

	Context context;
	
	public ShippingResponseHandler(Context context) {
		this.context = context;
	}

	@Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
        	String result = msg.getData().getString("result", null);
        	if(result != null){
        		Gson gson = new Gson();
        		
        		try {
        			
        			// An empty result yields null from Gson and is reported as invalid JSON.
        			ExactShipResult response = gson.fromJson(result, ExactShipResult.class);
        			if(response == null){
        				ToastMaker.warning(context, context.getString(R.string.received_invalid_json));
        			}else if(response.IsSuccessful){   				
        				
        				ToastMaker.success(context, context.getString(R.string.order_processed));
        				
        			}else{   				
        				
        				// A null Message is appended as the text null by string concatenation.
        				ToastMaker.error(context, context.getString(R.string.failed_with) + response.Message);
        			
        			}
   				
        		} catch (JsonSyntaxException ex) {
        			// Only JsonSyntaxException is caught here. Any other exception leaves
        			// handleMessage after the finally block has dismissed the dialog.
        			ToastMaker.warning(context, context.getString(R.string.received_invalid_json));
        		}finally {
        			MaterialDialogManager.dismissIndeterminateProgressDialog();
        		}      		
        	}	
        	
        }else{
        	ToastMaker.error(context, context.getString(R.string.Something_Went_Wrong));
        	Log.i("ExactShip", "Something went wrong");
        }
	}
	
}

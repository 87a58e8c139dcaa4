/*
 * Checks the reply of a connectivity test before shipping. A message with what 0 carries a JSON
 * ExactShipResult under result. On success in a PickListActivity, the activity's
 * ProcessShippingAndPrinting is called, while failures and parse errors show a toast and dismiss
 * the progress dialog. Other what values show a generic error only.
 */
package com.mobile.skustack.exactship.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.exactship.dtos.ExactShipResult;
import com.mobile.skustack.ui.ToastMaker;

public class ExactShipConnectivityHandler extends Handler {

	Context context;
	
	public ExactShipConnectivityHandler(Context context) {
		this.context = context;
	}

	@Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
        	// A missing result string ends handling with the dialog still open.
        	String result = msg.getData().getString("result", null);
        	if(result != null){
        		Gson gson = new Gson();
        		
        		try {
        			
        			ExactShipResult response = gson.fromJson(result, ExactShipResult.class);
        			// The success path has no dismissal and no finally block, so the progress
        			// dialog is still showing while ProcessShippingAndPrinting runs.
        			if(response.IsSuccessful){

        				if(context instanceof PickListActivity){
        					((PickListActivity)context).ProcessShippingAndPrinting();
        				}        				
        				        				
        			}else{
        				
        				// On failure the dialog is dismissed here, as in the exception paths.
        				ToastMaker.error(context, context.getString(R.string.exactShip) + response.Message);
        				MaterialDialogManager.dismissIndeterminateProgressDialog();
        			}
   				
        		} catch (JsonSyntaxException ex) {
        			ToastMaker.warning(context, context.getString(R.string.received_invalid_json));
        			MaterialDialogManager.dismissIndeterminateProgressDialog();
        		}catch (Exception ex) {
        			// The message comes from the exception itself and may be null.
        			ToastMaker.warning(context, ex.getMessage());
        			MaterialDialogManager.dismissIndeterminateProgressDialog();
        		}      		
        	}	
        	
        }else{
        	ToastMaker.error(context, context.getString(R.string.Something_Went_Wrong));
        	Log.i("ExactShip:", "Something went wrong");
        }
	}
	
}

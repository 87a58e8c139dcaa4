/*
 * Turns the reply of a batch error-label print into UI feedback. A message with what 0 carries a
 * JSON ExactShipResult under the data key result. Success on a PickListActivity shows an empty
 * results list, failure shows a toast with the server message, and any other what value shows a
 * generic error.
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

import java.util.ArrayList;

public class BatchErrorLabelPrintingHandler extends Handler {

	Context context;
	
	public BatchErrorLabelPrintingHandler(Context context) {
		this.context = context;
	}

	@Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
        	// Without a result string nothing else happens, and the progress dialog stays open.
        	String result = msg.getData().getString("result", null);
        	if(result != null){
        		Gson gson = new Gson();
        		
        		try {
        			
        			ExactShipResult response = gson.fromJson(result, ExactShipResult.class);
        			// An empty result makes fromJson return null, so this read throws
        			// NullPointerException, and the general catch shows that exception's message.
        			if(response.IsSuccessful){
        				
        				if(context instanceof PickListActivity){
        					// Dismissed before the results view opens, and the finally block
        					// dismisses it again on the same path.
        					MaterialDialogManager.dismissIndeterminateProgressDialog();
        					((PickListActivity)context).showExecutionResults(new ArrayList<>());
        				}  				
        				
        			}else{   				
        				
        				// A null Message is appended as the text null by string concatenation.
        				ToastMaker.error(context, context.getString(R.string.failed_with) + response.Message);
        			
        			}
   				
        		} catch (JsonSyntaxException ex) {
        			ToastMaker.warning(context, context.getString(R.string.received_invalid_json));
        		} catch (Exception ex) {
        			ToastMaker.warning(context, ex.getMessage());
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

/*
 * Turns the reply of a batch ship-and-print call into UI feedback. A message with what 0 carries,
 * under the data key result, a JSON array with one BatchOrderPrintAndShipResponse per order, which
 * a PickListActivity context shows as a results list. Other what values show a generic error
 * toast.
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
import com.mobile.skustack.exactship.dtos.batch.BatchOrderPrintAndShipResponse;
import com.mobile.skustack.ui.ToastMaker;

import java.util.Arrays;

public class BatchShipAndPrintHandler extends Handler {

	Context context;
	
	public BatchShipAndPrintHandler(Context context) {
		this.context = context;
	}

	@Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
        	String result = msg.getData().getString("result", null);
        	if(result != null){
        		Gson gson = new Gson();
        		
        		try {   			
        			
   					// A top-level JSON object instead of an array raises JsonSyntaxException,
   					// which is shown as the invalid JSON warning.
   					BatchOrderPrintAndShipResponse[] response = gson.fromJson(result, BatchOrderPrintAndShipResponse[].class);
   					
   					// Other contexts get no result display, though the dialog is still dismissed
   					// in the finally block.
   					if(context instanceof PickListActivity){
        					
   						MaterialDialogManager.dismissIndeterminateProgressDialog();   						
        					((PickListActivity)context).showExecutionResults(Arrays.asList(response));
        				}
   					    					
        		} catch (JsonSyntaxException ex) {
        			ToastMaker.warning(context, context.getString(R.string.received_invalid_json));
        		} catch (Exception ex) {
        			ToastMaker.warning(context, ex.getMessage());
        		}finally {
        			// Runs on every path where a result string exists, after the toasts or the
        			// results display.
        			MaterialDialogManager.dismissIndeterminateProgressDialog();
        		}      		
        	}	
        	
        }else{
        	ToastMaker.error(context, context.getString(R.string.Something_Went_Wrong));
        	Log.i("ExactShip", "Something went wrong");
        }
	}
	
}

/*
 * Sends an edited repair instruction. When the service replies true, it shows a success toast, and
 * on ManageRepairsForWorkOrderActivity it writes the new text from the RepairInstruction param
 * onto the activity's currently focused product. The list is then redrawn and the keyboard closed.
 * The cost is not changed on this path, and a false or non-primitive reply leaves everything as it
 * was.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RepairWorkOrder_EditRepairInstruction extends WebService{

	public RepairWorkOrder_EditRepairInstruction(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "RepairWorkOrder_EditRepairInstruction", params, extras);
	}
	
	protected void onPreExecute(){
		super.onPreExecute();

		// create the initial loading dialog with a custom message
		initLoadingDialog(getContext().getString(R.string.updating_repair_instruction));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	protected void parseResponse(Object result){
		ConsoleLogger.infoConsole(getClass(), "test");
		
		if(result instanceof SoapPrimitive){
			if(SoapUtils.convertPrimitiveToBool((SoapPrimitive) result)){
				
				ToastMaker.success(getContext(), "Repair Instruction Updated Successfully!");
								
				if(getContext() instanceof ManageRepairsForWorkOrderActivity){
					ManageRepairsForWorkOrderActivity activity = (ManageRepairsForWorkOrderActivity) getContext();
					
					// The new text goes to whichever row currently has focus, and that row must be
					// a WorkOrderRepairInfo for the cast to succeed.
					WorkOrderRepairInfo item = (WorkOrderRepairInfo) activity.getCurrentFocusedProduct();
					item.setRepairInstruction(getStringParam("RepairInstruction"));
					
					activity.getAdapter().notifyDataSetChanged();
					AndroidUtils.closeKeyboard(activity);
				}
				
			}
		}
	}

}

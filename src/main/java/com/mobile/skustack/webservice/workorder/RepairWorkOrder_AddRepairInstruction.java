/*
 * Adds a repair instruction to a work order unit and updates both repair screens when the reply
 * reports success. In "Manual" mode the cost and text come from the request params. Otherwise they
 * come from the response, and the toast reflects whether the server's bin transfer and
 * average-cost adjustment also succeeded. On ManageRepairsForWorkOrderActivity a new
 * WorkOrderRepairInfo row is appended and the keyboard is closed. Then the matching unit on
 * RepairWorkOrderInstance has its repair count raised by one.
 */
package com.mobile.skustack.webservice.workorder;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.singletons.RepairWorkOrderInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.workorder.AddRepairInstructionResponse;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.models.workorder.WorkOrderRepairInfo;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RepairWorkOrder_AddRepairInstruction extends WebService{
	/**
	 * The SOAP method name is supplied by the caller and passed through unchanged.
	 */
	public RepairWorkOrder_AddRepairInstruction(Context context, 
			String wsdlMethodName, Map<String, Object> params, Map<String, Object> extras){
		super(context, wsdlMethodName, params, extras);
	}
	
	protected void onPreExecute(){
		super.onPreExecute();

		// create the initial loading dialog with a custom message
		initLoadingDialog(getContext().getString(R.string.adding_repair_instruction));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	protected void parseResponse(Object result){
		ConsoleLogger.infoConsole(getClass(), "test");
		
		if(result instanceof SoapObject){
			
			SoapObject obj = (SoapObject) result;
			AddRepairInstructionResponse response = new AddRepairInstructionResponse(obj);
			
			if(response.isSuccess()){
				
				// These defaults are always overwritten by one of the two branches below.
				double cost = 0.0;
				String repairInstruction = "";
				
				// The extras map must contain "Mode". Any value other than "Manual" takes the cost
				// and text that the server returned.
				if(extras.get("Mode").equals("Manual")){
					// For this cast to work, Cost must be stored in params as a Double.
					cost = (Double)params.get("Cost");
					repairInstruction = getStringParam("RepairInstruction");
					ToastMaker.success(getContext(), "Repair Instruction Added Successfully!");
				}
				else{
					cost = response.getCost();
					repairInstruction = response.getRepairInstruction();
					
					// Both flags true gives the success toast, and both false gives one combined
					// error. Otherwise the error toast names the single step that failed.
					if(response.isSuccessBinTransfer() && response.isSuccessAdjustAverageCost())
						ToastMaker.success(getContext(), "Repair Instruction Added Successfully!");
					else if(!response.isSuccessBinTransfer() && !response.isSuccessAdjustAverageCost())
						ToastMaker.error(getContext(), "Repair Instruction Added Successfully but bin transfer of the repair product and adjustment to the average cost was unsuccessful.");
					else if(!response.isSuccessBinTransfer())
						ToastMaker.error(getContext(), "Repair Instruction Added Successfully but bin transfer of the repair product was unsuccessful.");
					else if(!response.isSuccessAdjustAverageCost())
						ToastMaker.error(getContext(), "Repair Instruction Added Successfully but the adjustment to the average cost was unsuccessful.");
				}
				
				
				if(getContext() instanceof ManageRepairsForWorkOrderActivity){
					ManageRepairsForWorkOrderActivity activity = (ManageRepairsForWorkOrderActivity) getContext();
					
					WorkOrderRepairInfo item = new WorkOrderRepairInfo();
					item.setRepairInstruction(repairInstruction);
					item.setCost(cost);
					// The new row is tied to its unit by the WorkOrderItemUnitID param.
					// updateRepairWorkOrderActivity matches units by that same ID.
					item.setWorkOrderItemUnitID(getIntParam("WorkOrderItemUnitID"));
					
					activity.getList().add(item);
					activity.getAdapter().notifyDataSetChanged();
					AndroidUtils.closeKeyboard(activity);
					updateRepairWorkOrderActivity();
				}
				
			}
		}
	}
	
	/**
	 * Walks the products on the RepairWorkOrderInstance response and raises by one the repair
	 * count of each RepairWorkOrderItemUnit whose ID equals the WorkOrderItemUnitID param. It then
	 * redraws that singleton's adapter. Any exception is logged and ignored, so a failure here
	 * does not propagate out of parseResponse after the row has been added.
	 */
	private void updateRepairWorkOrderActivity(){
		ConsoleLogger.infoConsole(getClass(), "updateRepairWorkOrderActivity() called!");
		
		try{
			if(!RepairWorkOrderInstance.getInstance().isNull()){
				ConsoleLogger.infoConsole(getClass(), "!RepairWorkOrderInstance.getInstance().isNull()");
	
				for(PickListProduct product : RepairWorkOrderInstance.getInstance().getResponse().getProducts()){
					
					if(product instanceof RepairWorkOrderItemUnit){
						
						RepairWorkOrderItemUnit item = (RepairWorkOrderItemUnit) product;
						
						// Every matching unit is incremented, not only the first one found.
						if(item.getWorkOrderItemUnitID() == getIntParam("WorkOrderItemUnitID")){
							
							item.setRepairCount(item.getRepairCount() + 1);
						}
					}
				}
				
				RepairWorkOrderInstance.getInstance().getAdapter().notifyDataSetChanged();
			}
			else{
				ConsoleLogger.infoConsole(getClass(), "RepairWorkOrderInstance.getInstance().isNull()");
			}
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

}

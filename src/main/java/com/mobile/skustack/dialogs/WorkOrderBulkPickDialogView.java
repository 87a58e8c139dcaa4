/*
 * A bin-choice dialog for bulk picking a kit assembly work order. The user types the source bin,
 * the destination bin comes from the pick list activity, and Pick sends every product that still
 * needs picking in a single bulk transfer request. Layout, button handling and the text field come
 * from SimpleEditTextDialogView. Pick does nothing unless the context is a
 * KitAssemblyWorkOrderPickListActivity.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.StringUtils;

import java.util.Map;

public class WorkOrderBulkPickDialogView extends SimpleEditTextDialogView
{
	public WorkOrderBulkPickDialogView(Context context, Map<String, Object> dataMap)
	{
		super(context, dataMap);
	}

	@Override
	protected void init(View view) 
	{
		setTitle(context.getString(R.string.choose_bin));			
		setPositiveButtonText(context.getString(R.string.pick));
		setNeutralButtonText("");
		setMessage(context.getString(R.string.choose_bin_prompt_work_order));
		super.init(view);		
	}

	@Override
	protected void onPositiveClick() 
	{
		if (context instanceof KitAssemblyWorkOrderPickListActivity)
		{
			KitAssemblyWorkOrderPickListActivity activity = 
					((KitAssemblyWorkOrderPickListActivity)context);
			String sourceBinName = StringUtils.getStringFromEditText(editTextWithButton.getEditText());
			String destinationBinName = activity.getPickIntoBinName();
			// An empty source or destination bin name stops the pick with an error toast and a log
			// entry. The destination check runs only after the source check passes.
			if (sourceBinName.length() <= 0)
			{
				ToastMaker.error(context.getString(R.string.forgot_source_bin));
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(), 
						context.getString(R.string.forgot_source_bin), new Object() {});
				return;
			}
			
			if (destinationBinName.length() <= 0)
			{
				ToastMaker.error(context.getString(R.string.forgot_dest_bin));
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(), 
						context.getString(R.string.forgot_dest_bin), new Object() {});
				return;
			}
			
			String productIDs = "";
			String quantities = "";
			// One product that is expirable or needs a serial scan cancels the whole request, even
			// if earlier products were already added. Each product's remaining amount is required
			// minus picked. For example, two kit products with IDs 101 and 205 and remaining 3 and
			// 1 give productIDs "101,205" and quantities "3,1". Products with nothing left are
			// skipped.
			for (PickListProduct product : activity.getResponse().getListResults())
			{
				if (product.isRequireSerialScan() || product.isExpirable())
				{
					ToastMaker.error("You can not bulk pick products that are expirable or that requires Serial Scan");
					return;
				}
				if (product.getQtyRequired() - product.getQtyPicked() > 0)
				{
					if (productIDs.equals("") == false)
					{
						productIDs += ",";
					}	
					if (product instanceof KitAssemblyWorkOrderProduct)
					{
						KitAssemblyWorkOrderProduct kitAssemblyWorkOrderProduct = 
								(KitAssemblyWorkOrderProduct)product;
						productIDs += kitAssemblyWorkOrderProduct.getMainItemProductID();
					}
					
					if (quantities.equals("") == false)
					{
						quantities += ",";
					}
					quantities += product.getQtyRequired() - product.getQtyPicked();
				}
			}		
			
			
			// The work order ID comes from the activity singleton, not from
			// activity.getResponse(). If no product had anything left, both lists are sent as
			// empty strings.
			WebServiceCaller.workOrder_BulkTransfer(
				context, 
				KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId(), 
				productIDs, 
				CurrentUser.getInstance().getWarehouseID(), 
				quantities, 
				sourceBinName, 
				destinationBinName, 
				WarehouseBinMovement.WarehouseBinMovementType.GradingWorkOrder
			);	
		}
	}

	@Override
	protected void onNeutralClick() 
	{
		
	}

	@Override
	public void show() 
	{
		super.show();
		// The ready listener is attached after super.show(), on the edit text inside
		// editTextWithButton.
		initEditTextReadyListener(editTextWithButton.getEditText());
	}
}

/*
 * Calls the WarehouseInventoryTransferRequest_AddPallet service and turns its reply into transfer
 * request products. onPreExecute shows a blocking progress dialog, then parseResponse reads each
 * child of the SOAP reply as one product and hands the whole list to the details activity. A
 * non-SOAP reply produces no toast and no change.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequest_AddPallet extends WebService
{
	public WarehouseInventoryTransferRequest_AddPallet(final Context context, final Map<String,Object> params)
	{
		this(context, params, new HashMap<String,Object>());
	}
	
	public WarehouseInventoryTransferRequest_AddPallet(final Context context, 
													   final Map<String, Object> primaryParams, 
													   final Map<String, Object> extras)
	{
		super(context, "WarehouseInventoryTransferRequest_AddPallet", primaryParams, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.adding_pallet_to_request));
		// Neither outside touches nor the back key can dismiss the shared progress dialog while
		// the pallet is being added.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(final Object response)
	{
		if(response instanceof SoapObject)
		{
			final SoapObject objResponse = (SoapObject) response;
			
			final List<SoapObject> productsXML = new ArrayList<SoapObject>();
			final int propertyCount = objResponse.getPropertyCount();
			// Each property is cast to SoapObject, so each child of the reply is treated as one
			// nested product; a reply with three children yields three products.
			for(int i = 0; i < propertyCount; i++)
				productsXML.add((SoapObject) objResponse.getProperty(i));
			
			if(productsXML.size() > 0)
			{
				// Products are built and added only when the caller is the details activity; with
				// any other context a non-empty reply gets no toast and no update.
				if(getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity)
				{
					ToastMaker.success(getContext(), 
									   getContext().getString(R.string.add_pallet_success));
					
					final LinkedList<WarehouseInventoryTransferRequestProduct> products = 
							new LinkedList<WarehouseInventoryTransferRequestProduct>();
					
					for(final SoapObject productXML : productsXML)
						products.add(new WarehouseInventoryTransferRequestProduct(productXML));
					
					((WarehouseInventoryTransferRequestDetailsActivity)getContext()).addProducts(products);
				}
			}
			else
			{
				// A reply with zero children gets an error toast whatever the context is.
				ToastMaker.error(getContext(), 
								 getContext().getString(R.string.add_pallet_error));
			}
		}
	}
}

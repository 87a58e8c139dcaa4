/*
 * Calls the WarehouseInventoryTransferRequest_AddProduct_New service to add one product to a
 * transfer request, and builds the matching row locally. The product being added and its quantity
 * come in through the extras and params maps and are read into fields when the object is built.
 * onPreExecute shows a blocking progress dialog. parseResponse then merges the server's ID, logo,
 * warehouse quantities and bin suggestions into a copy of that product and passes it to the
 * details activity.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequest_AddProduct_New extends WebService
{
//====================================================================================================
// CONSTRUCTOR
//====================================================================================================
	public WarehouseInventoryTransferRequest_AddProduct_New(final Context context, 
															final Map<String, Object> primaryParams)
	{
		this(context, primaryParams, new HashMap<String,Object>());
	}
	
	public WarehouseInventoryTransferRequest_AddProduct_New(final Context context, 
															final Map<String, Object> primaryParams, 
															final Map<String, Object> extras)
	{
		super(context, "WarehouseInventoryTransferRequest_AddProduct_New", primaryParams, extras);
	}
//====================================================================================================
// VARIABLES
//====================================================================================================
	public static final String KEY_productToAdd = "productToAdd";
	/**
	 * Field initializers run only after the WebService constructor returns, so getExtra and
	 * getIntParam see whatever that constructor has set up; a missing extra leaves this field
	 * null.
	 */
	private final Product productToAdd = (Product) getExtra(KEY_productToAdd, null);
	
	public static final String KEY_QtyToMove = "QtyToMove";
	/**
	 * Falls back to 0 when no QtyToMove param is given, and that value becomes the new row's total
	 * quantity.
	 */
	private int qtyToAdd = getIntParam(KEY_QtyToMove, 0);
//====================================================================================================
// METHODS
//====================================================================================================
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.adding_product_to_request));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(final Object response)
	{
		if(response instanceof SoapObject)
		{
			final SoapObject objProduct = (SoapObject) response;
			
			if(getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity)
			{
				ProductProgressQtyDialogInstance.clear();
				
				final WarehouseInventoryTransferRequestProduct product = new WarehouseInventoryTransferRequestProduct();
				// The new row starts as a copy of the product the caller supplied, with the
				// requested move quantity as its total; the fields set after this point override
				// that copy with values from the reply.
				product.copy(productToAdd);
				product.setTotalQty(qtyToAdd);
				ConsoleLogger.infoConsole(getClass(), "witpr.isRequireSerialScan = " + product.isRequireSerialScan());
				
				// Both stock figures arrive as text and are parsed to ints before they are stored
				// on the row.
				final int originalWarehouseQty = IntegerUtils.parseInt(objProduct.getPropertyAsString("FromWarehouseQty"));//Inventory in ORIGINATING warehouse
				final int destinationWarehouseQty = IntegerUtils.parseInt(objProduct.getPropertyAsString("ToWarehouseQty"));//Inventory in DESTINATION warehouse
				
				product.setId(SoapUtils.getPropertyAsInteger(objProduct, "ID"));
				// When the reply has no LogoBytes, the row keeps the logo of the supplied product
				// instead of losing it.
				if(objProduct.hasProperty("LogoBytes"))
					product.setLogoBase64(objProduct.getPropertyAsString("LogoBytes"));
				else
					product.setLogoBase64(productToAdd.getLogoBase64());
				
				product.setOriginalWarehouseQty(originalWarehouseQty);
				product.setDestinationWarehouseQty(destinationWarehouseQty);
				product.populatePredeterminedBinSuggestions(objProduct);
				
				((WarehouseInventoryTransferRequestDetailsActivity)getContext()).addProduct(product);
			}
			else
			{
				// The error toast is shown only when the caller is not the details activity, and
				// the server reply is then discarded.
				ToastMaker.error(getContext(), getContext().getString(R.string.add_product_error));
			}
		}
	}
}

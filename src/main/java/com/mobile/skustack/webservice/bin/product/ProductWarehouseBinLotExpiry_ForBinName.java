/*
 * Reads a bin's lot and expiry records, attaches them to the Product passed in extras, and on the
 * put-away list detail screen opens the add-product dialog for that product. Each child property
 * of the reply is parsed as one record.
 */
package com.mobile.skustack.webservice.bin.product;

import android.content.Context;

import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBinLotExpiry_ForBinName extends WebService{

	public ProductWarehouseBinLotExpiry_ForBinName(final Context context, final Map<String, Object> parameters) {
		// Delegates with an empty extras map, so no Product extra is present and the lookup falls
		// back to its null default.
		this(context, parameters, new HashMap<String, Object>());
	}
	
	public ProductWarehouseBinLotExpiry_ForBinName(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
		super(context, "ProductWarehouseBinLotExpiry_ForBinName", parameters, extras);
	}

	@Override
	protected void parseResponse(Object resultData) {
		if(resultData instanceof SoapObject){
			final SoapObject rootObject = (SoapObject)resultData;
			
			// An empty reply yields an empty list, which still replaces the product's existing lot
			// list.
			final int numItems = rootObject.getPropertyCount();
			final Product product = (Product)getExtra("Product", null);
			
			final List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<ProductWarehouseBinLotExpiry>();
			
			for(int i = 0; i < numItems; i++){
				final SoapObject itemObject = SoapUtils.getPropertyAsSoapObject(rootObject, i);
				final ProductWarehouseBinLotExpiry item = new ProductWarehouseBinLotExpiry(itemObject);
				lotExpirys.add(item);
			}
			
			ConsoleLogger.infoConsole(getClass(), "Product is not null");
			
			// With no Product extra, the parsed list is discarded.
			if(product != null){
				product.setLotExpirys(lotExpirys);
			}
			
			if(getContext() instanceof PutAwayListDetailActivity){
				final PutAwayListDetailActivity activity = (PutAwayListDetailActivity)getContext();
				ConsoleLogger.infoConsole(getClass(), "[context instanceof PutAwayListDetailActivity]\n" + product.toString());
				
				// The dialog opens with the Add action for the product, which now carries its lot
				// list.
				activity.openAddProductToListDialog(product, BasicAction.Add);
		    }
		}
	}
}

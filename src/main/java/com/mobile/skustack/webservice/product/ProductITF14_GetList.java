/*
 * Fetches a product's ITF-14 barcodes by turning each child property of the SoapObject reply into
 * a ProductITF14. The list is then routed by callType. Refresh stores it on the
 * ManageITFBarcodesActivityInstance singleton and refreshes the screen. Paging stores it and
 * pushes the stored list into ManageITFBarcodesActivity. Initial caches it under the product's key
 * and hands it to ProductAttributesActivity.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ManageITFBarcodesActivityInstance;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductITF14_GetList extends WebService
{	
	public ProductITF14_GetList( Context ctx, Map<String, Object> params)
	{ super(ctx, "ProductITF14_GetList", params); }
	
	public ProductITF14_GetList( Context ctx, Map<String, Object> params, Map<String, Object> extras)
	{ super(ctx, "ProductITF14_GetList", params, extras); }

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.finding_case_pack_info));
	}
	//========================================================================================================
	@SuppressWarnings("incomplete-switch")
	@Override
	protected void parseResponse( final Object response )
	{
		if( response instanceof SoapObject )
		{
			final SoapObject objJSON = (SoapObject)response;
			final List<ProductITF14> list = new ArrayList<>();
			// Each property is one barcode; a reply with no properties yields an empty list that
			// is still dispatched.
			final int itemCount = objJSON.getPropertyCount();
			for( int i = 0; i < itemCount; i++ )
			{
				final SoapObject itemSO = SoapUtils.getPropertyAsSoapObject(objJSON, i);
				final ProductITF14 itf14 = new ProductITF14(itemSO);
				list.add(itf14);
			}
			
			// callType comes from the base WebService; values other than the three cases below
			// fall through untouched, which the incomplete-switch suppression covers.
			switch( callType )
			{
				// Refresh updates the singleton and refreshes without checking the context type.
				case Refresh: ManageITFBarcodesActivityInstance.getInstance().setBarcodes(list);
							  refreshActivity();
							  break;
							  
				case Paging:
					if( getContext() instanceof ManageITFBarcodesActivity )
					{						
						ManageITFBarcodesActivityInstance.getInstance().setBarcodes(list);
						final ManageITFBarcodesActivity activity =
								(ManageITFBarcodesActivity)getContext();
						// The activity is given the list read back from the singleton rather than
						// the local one.
						activity.setList(ManageITFBarcodesActivityInstance.getInstance().getBarcodes());
					}
					break;
					
				case Initial:
				{
					// An empty or missing ProductID skips caching and logs an error, but the list
					// is still delivered below.
					final String ProductID = getStringParam("ProductID", "");
					if( ProductID.length()>0 )
						this.cacheObject(list, CacheManager.getProductITF14ListCacheKey(ProductID), 1 );
					else
						Trace.logError(getContext(), "Failed to cache object inside of ProductITF14_GetList.parseResponse b/c getStringParam(\"ProductID\", \"\") returned with an empty String.");
					
					if( getContext() instanceof ProductAttributesActivity )
					{
						// Stored before the callback so onGetItfBarcodesResponse can read it from
						// the singleton.
						ProductAttributesInstance.getInstance().setItfBarcodes(list);
						((ProductAttributesActivity)getContext()).onGetItfBarcodesResponse();
					}
					break;
				}
			}
		}
	}
}

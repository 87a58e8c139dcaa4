/*
 * Looks up products by identifier for FBA label printing. With exactly one match it opens the
 * print-barcodes dialog for that Product. Otherwise it wraps the results in a
 * GetProductsFromNameOrManufacturerSKUResponse and stores it in FindProductsListActivityInstance.
 * It then launches FindProductsListActivity on an Initial call or refreshes the current screen on
 * a Refresh call. The loading dialog is dismissed before the reply is examined.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindProductsListActivity;
import com.mobile.skustack.activities.singletons.FindProductsListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.info.GetProductsFromNameOrManufacturerSKUResponse;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetFBALabels_ForProductIdentifier extends WebService
{
	public GetFBALabels_ForProductIdentifier(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public GetFBALabels_ForProductIdentifier(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "GetFBALabels_ForProductIdentifier", params, extras);
	}
	
	
	
	@Override protected void onPreExecute()
	{
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.finding_product));
    }
	
    @SuppressWarnings("unchecked")
    @Override protected void parseResponse(Object response)
    {
    	// Dismissing first means the dialog closes even when the reply is not a SoapObject.
    	dismissLoadingDialog();
        if (response instanceof SoapObject)
        {
            SoapObject result = (SoapObject) response;
            int count = result.getPropertyCount();
            // Zero results also go to the else branch. That stores an empty list with a count of 0
            // and still opens or refreshes the list screen.
            if (count == 1)
            {
            	// only 1 item found
            	BasicProductInfo basicProductInfo = new BasicProductInfo((SoapObject)result.getProperty(0));
                Product product = new Product(basicProductInfo);
                Map<String, Object> tempParams = new HashMap<String, Object>();
                tempParams.put("product", product);
                DialogManager.getInstance().show(
                		getContext(), 
                		DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, 
                		tempParams
                );
            }
            else
            {
            	// multiple items found
            	List<Product> products = new ArrayList<Product>();
                for (int i = 0; i < count; i++)
                {
                    BasicProductInfo basicProductInfo = new BasicProductInfo((SoapObject) result.getProperty(i));
                    products.add(new Product(basicProductInfo));
                }

                GetProductsFromNameOrManufacturerSKUResponse productListResponse = new GetProductsFromNameOrManufacturerSKUResponse();
                productListResponse.setProductIdentifier(getStringParam("ProductIdentifier"));
                productListResponse.setNumOfProducts(count);
                productListResponse.setListResults(products);

                // The response is stored in the singleton before the launch, so the list screen
                // can read it when it starts.
                FindProductsListActivityInstance.getInstance().setResponse(productListResponse);
                switch (callType)
                {
                case Initial:
                	// Adds Action=FBAPrep to the service's own params map and passes it as launch
                	// extras. The context must be an Activity or the cast throws.
                	params.put("Action", "FBAPrep");
                	Activity parent = (Activity) getContext();
                	ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(parent, FindProductsListActivity.class, params); 
                	break;
                	
                case Refresh:
                	// On a Refresh call, the current screen reloads from the singleton instead of
                	// launching a new one.
                	refreshActivity();
                	break;

                default:
                	break;
                }	
            }
        }
    }
	
}

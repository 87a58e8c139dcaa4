/*
 * Looks up a product by serial number through the PutAwayList_GetProductBySerial call and feeds it
 * into the put-away detail screen. A dependent kit is refused with an error toast. Otherwise, on
 * PutAwayListDetailActivity, the product either goes on to lot/expiry loading or straight to the
 * add-product dialog.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetProductBySerial extends WebService
{

    public PutAwayList_GetProductBySerial(Context context, Map<String, Object> params)
    {
        super(context, "PutAwayList_GetProductBySerial", params);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.searching_for_product));
    }
    @Override
    protected void parseResponse(Object response){
        // The lot/expiry workflow flag is read once per reply, before the response type is
        // checked.
        boolean lotExpiryEnabled = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
        if(response instanceof SoapObject){
            SoapObject soapObject = (SoapObject) response;
            BasicProductInfo info = new BasicProductInfo(soapObject);

            // Kits are refused before the Context is checked, so the error shows on every screen.
            if(info.isDependentKit()){
                ConsoleLogger.infoConsole(getClass(), "Product is a dependent kit and context is not instance of " +
                        "WarehouseManagementActivity. Do not allow user to proceed.");
                ToastMaker.error(getContext().getString(R.string.product_is_kit));
                return;
            }else{
                if(getContext() instanceof PutAwayListDetailActivity){
                    PutAwayListDetailActivity context = (PutAwayListDetailActivity) getContext();
                    Product product = new Product(info);
                    ConsoleLogger.infoConsole(getClass(), "[context instanceof PutAwayListDetailActivity]\n" +
                            product.toString());
                    // Lot/expiry loading happens only when the product is expirable and the user's
                    // workflow flag is on; in that case the add dialog is not opened here.
                    if(product.isExpirable() && lotExpiryEnabled){
                        ConsoleLogger.infoConsole(getClass(), "Product is Expirable");
                        context.getLotExpirysForProductBin(product);
                    }else{
                        ConsoleLogger.infoConsole(getClass(), "Product is not Expirable");

                        String productIdentifier = "";
                        // Unlike PutAwayList_GetDetails, this reads the ProductIdentifier
                        // parameter, and only when single-unit scanning is enforced and a serial
                        // is being scanned.
                        if(AppSettings.isEnforceSingleUnitScanningPutAway() && context.isScanningSerial){
                            productIdentifier = getStringParam("ProductIdentifier", "");
                        }

                        // BasicAction.Add is used here, while a product found by
                        // PutAwayList_GetDetails search is opened with Update.
                        context.openAddProductToListDialog(product, productIdentifier, true, BasicAction.Add);
                    }
                }
            }


        }
    }
}

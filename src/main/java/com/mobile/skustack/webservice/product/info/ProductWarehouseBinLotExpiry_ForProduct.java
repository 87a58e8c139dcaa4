/*
 * Fetches one product's lot/expiry entries from the web service and hands them to whichever screen
 * started the call. parseResponse turns each child of the SOAP result into a
 * ProductWarehouseBinLotExpiry and attaches the whole list to the Product passed in the "Product"
 * extra. It then branches on the call type. An initial load opens an add-product dialog on the
 * transfer or pallet screen, or passes the list to the attributes screen through the
 * ProductAttributesInstance singleton. A refresh feeds the manage-lots screen through that same
 * singleton.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.ManageLotExpirysActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBinLotExpiry_ForProduct extends WebService {

    /**
     * Delegates with an empty extras map, so no "Product" extra is present and the parsed list is
     * attached to no product.
     */
    public ProductWarehouseBinLotExpiry_ForProduct(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public ProductWarehouseBinLotExpiry_ForProduct(Context context,
                                                   Map<String, Object> params,
                                                   Map<String, Object> extra){
        super(context, "ProductWarehouseBinLotExpiry_ForProduct", params, extra);
    }


    @Override
    protected void onPreExecute() {

        // Only Initial and Refresh choose a loading message here; any other call type goes
        // straight to the base pre-execute step.
        if(super.callType == APITask.CallType.Initial){
            super.initLoadingDialog(getContext().getString(R.string.fetching_product_lot));
        }
        else if(super.callType == APITask.CallType.Refresh){
            super.initLoadingDialog(getContext().getString(R.string.refreshing_product_lot));
        }
        super.onPreExecute();
    }


    @Override
    protected void parseResponse(final Object result) {
        if (result instanceof SoapObject) {

            final SoapObject soapObject = (SoapObject) result;
            // Each property of the result becomes one entry, so a result with zero properties
            // yields an empty list.
            final int propCount = soapObject.getPropertyCount();

            // Null when the caller supplied no "Product" extra; the list is then only used by the
            // screen branches below.
            final Product product = (Product) getExtra("Product", null);


            // No entry is filtered out, and this one list instance is what both the product and
            // the singleton receive.
            final ArrayList<ProductWarehouseBinLotExpiry> productLotExpirysIncludingEmptyOnes0 = new ArrayList<>();

            for (int index = 0; index < propCount; ++index) {

                final SoapObject so = SoapUtils.getPropertyAsSoapObject(soapObject, index);
                final ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(so);

                productLotExpirysIncludingEmptyOnes0.add(pwble);

            }


            ConsoleLogger.infoConsole(getClass(), "Product is not null");

            if(product != null){
                // The product gets the list before any screen is notified, so the dialogs opened
                // below already see it.
                product.setLotExpirys(productLotExpirysIncludingEmptyOnes0);
            }


            if(super.callType == APITask.CallType.Initial) {

                // The context checks run in order and the first match wins; a context of any other
                // type gets nothing beyond the list set on the product.
                if (getContext() instanceof OneWayTransferActivity) {
                    final OneWayTransferActivity activity = (OneWayTransferActivity) getContext();
                    ConsoleLogger.infoConsole(getClass(), "[context instanceof OneWayTransferActivity]\n" + product.toString());
                    activity.openAddProductDialog(product);
                    return;
                }
                else if(getContext() instanceof EditPalletActivity){
                    final EditPalletActivity activity = (EditPalletActivity) getContext();
                    ConsoleLogger.infoConsole(getClass(), "[context instanceof EditPalletActivity]\n" + product.toString());
                    activity.openAddProductToListDialog(product);
                    return;
                }
                else if(getContext() instanceof ProductAttributesActivity){
                    // ProductAttributesActivity reads the list from the singleton, so it has to be
                    // stored before onGetLotExpiryResponse is called.
                    ProductAttributesInstance.getInstance().setProductWarehouseBinLotExpiryList(productLotExpirysIncludingEmptyOnes0);
                    final ProductAttributesActivity activity = (ProductAttributesActivity) getContext();
                    activity.onGetLotExpiryResponse();
                    return;
                }

            }
            else if(super.callType == APITask.CallType.Refresh){
                // On refresh, an empty result leaves the screen and the singleton untouched and
                // only shows an error toast; a non-empty result only updates a
                // ManageLotExpirysActivity.
                if (productLotExpirysIncludingEmptyOnes0.size() > 0) {

                    if(getContext() instanceof ManageLotExpirysActivity){
                        ProductAttributesInstance.getInstance().setProductWarehouseBinLotExpiryList(productLotExpirysIncludingEmptyOnes0);
                        final ManageLotExpirysActivity activity = (ManageLotExpirysActivity) getContext();
                        // The list is replaced before the refresh is marked finished, so the
                        // screen ends its refresh showing the new data.
                        activity.setList();
                        activity.onRefreshFinished();
                        return;
                    }



                }else{
                    ToastMaker.error(getContext().getString(R.string.there_are_no_lot_expirys_to_display_for_this_product));
                    return;
                }
            }

        }
    }


}

/*
 * Looks up a product by serial number through the "GetProductInfoBySerial" method and routes the
 * result by the type of the context that started it. It applies the same dependent-kit block as
 * the plain lookup. WarehouseManagementActivity opens the attributes screen.
 * SkuToSkuTransferActivity gets a Product filled with bin, quantity and warehouse from the
 * optional "PurchaseItemReceiveSerial_GetInfoResponse" extra, plus the serial as the initial scan.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.product.PurchaseItemReceiveSerial_GetInfoResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetBasicProductInfoBySerial extends WebService {

    public GetBasicProductInfoBySerial(Context context, Map<String, Object> parameters, Map<String, Object> extras) {
        super(context, "GetProductInfoBySerial", parameters, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(getContext().getString(R.string.finding_product));
    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.infoConsole(getClass(), "GetBasicProductInfoBySerial > parseResponse");

        // Non-SoapObject results are ignored, and so are contexts other than the two handled
        // below.
        if (result instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) result;
            BasicProductInfo basicInfo = new BasicProductInfo(soapObject);

            if(basicInfo.isDependentKit()) {
                if(!(getContext() instanceof WarehouseManagementActivity)) {
                    //  Do not allow this here. Log it, and post the error notification to the user.
                    ConsoleLogger.infoConsole(getClass(), "Product is a dependent kit and context is not instance of WarehouseManagementActivity. Do not allow user to proceed.");
                    ToastMaker.error(getContext().getString(R.string.product_is_kit));
                    return;
                } else {
                    //  Context is WarehousManagementActivity, so continue, but log this occurance anyway.
                    ConsoleLogger.infoConsole(getClass(), "Product is a dependent kit, but context is instance of WarehouseManagementActivity, so let user go ahead.");
                }
            }

            if (getContext() instanceof WarehouseManagementActivity) {
                WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();
                ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(activity, ProductAttributesActivity.class,
                        "BasicProductInfo", basicInfo);
            }
            else if (getContext() instanceof SkuToSkuTransferActivity) {
                final SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity)getContext();
                // The serial-info extra is optional. Without it the bin name is empty, quantity
                // and warehouse usually stay 0, and no initial serial is set.
                PurchaseItemReceiveSerial_GetInfoResponse info = null;
                if (extras.containsKey("PurchaseItemReceiveSerial_GetInfoResponse"))
                    info = (PurchaseItemReceiveSerial_GetInfoResponse) extras.get("PurchaseItemReceiveSerial_GetInfoResponse");
                Product product = new Product(basicInfo);

                ConsoleLogger.infoConsole(getClass(), basicInfo.toString());
                ConsoleLogger.infoConsole(getClass(), product.toString());
                ConsoleLogger.infoConsole(getClass(), "GetBasicProductInfo: lotExpirys.size: " + product.getLotExpirys().size());

                product.setBinName(info != null ? info.getBinName() : "");
                int qtyAvailable = 0;
                int warehouseID = 0;
                // The first bin whose name equals the serial's bin supplies quantity and
                // warehouse. Example: serial bin "A1" matching a bin with qty 7 in warehouse 3
                // sets those values. With no match, both remain 0.
                for (ProductWarehouseBin b : basicInfo.getBins()) {
                    if (b.getBinName().equals(product.getBinName())) {
                        qtyAvailable = b.getQtyAvailable();
                        warehouseID = b.getWarehouseID();
                        break;
                    }
                }
                product.setQtyAvailable(qtyAvailable);
                product.setWarehouseID(warehouseID);
                // The list is created when missing so the append below cannot hit null. The
                // product's own bin is then added as a suggestion.
                if (product.getBinSuggestions() == null) {
                    ConsoleLogger.infoConsole(getClass(), "product.getBinSuggestions() == null");
                    product.setBinSuggesstions(new LinkedList<>());
                }
                product.getBinSuggestions().add(new ProductWarehouseBin(product));
                // Both branches set the same serial. They differ only in the bin passed on: the
                // product's bin when warehouse bins are enabled, null otherwise.
                if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
                    activity.setProductData(product, product.getBinName());
                    if (info != null)
                        activity.setInitialSerial(info.getSerialNumber());
                } else {
                    activity.setProductData(product, null);
                    if (info != null)
                        activity.setInitialSerial(info.getSerialNumber());
                }
            }
        }
    }
}

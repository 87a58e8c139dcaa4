/*
 * Resolves a scanned string, sent as "ProductIdentifier", through
 * WarehouseBin_CycleCount_IdentifyScan and routes the result back to the screen that asked. In
 * CycleCountBinAuditActivity, a reply with a positive pallet ID is handled as a pallet scan. Any
 * other reply there is handled as a product, passed on with its serial number and an optional case
 * pack taken from the "CasePack" extra. In ShipVerifyAdvancedModeActivity the reply is always
 * handled as a product. An IllegalArgumentException during the call starts a new scan with the
 * identifier passed through StringUtils.trimAll2.
 */
package com.mobile.skustack.webservice.cyclecount;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.cyclecount.CycleCountBinScannedStringInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_IdentifyScan extends WebService {

    public WarehouseBin_CycleCount_IdentifyScan(final Context context,
                                                final Map<String, Object> params){
        this(context, params, new HashMap<>());
    }

    public WarehouseBin_CycleCount_IdentifyScan(final Context context,
                                                final Map<String, Object> params,
                                                final Map<String, Object> extras)
    {
        super(context, "WarehouseBin_CycleCount_IdentifyScan", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.finding_product));
    }

    @Override
    protected void parseResponse(final Object object) {

        if(object instanceof SoapObject){

            SoapObject soapObject = (SoapObject) object;
            final CycleCountBinScannedStringInfo info = new CycleCountBinScannedStringInfo(soapObject);

            ConsoleLogger.infoConsole(this.getClass(), "Context = " + this.getContext().getClass());

            // The Context decides the callback; any Context other than these two activities gets
            // no callback.
            if(this.getContext() instanceof CycleCountBinAuditActivity){


                CycleCountBinAuditActivity activity = (CycleCountBinAuditActivity) this.getContext();

                // A pallet ID of 0 or less means no pallet matched, so the reply's basic product
                // info is used instead.
                if(info.getPallet().getId() > 0){

                    activity.onIdentifyScanResponse(info.getPallet());

                } else {

                    final Product product = new Product(info.getBasicProductInfo());
                    // The case pack is optional; without the "CasePack" extra, null is passed on.
                    ProductCasePack casePack = this.extras.containsKey("CasePack") ? (ProductCasePack) extras.get("CasePack") : null;


                    ConsoleLogger.infoConsole(this.getClass(), product.toString());
                    ConsoleLogger.infoConsole(this.getClass(), "----------------------------------");
                    ConsoleLogger.infoConsole(this.getClass(), info.toString());

                    final String productIdentifier = this.getStringParam("ProductIdentifier");
                    product.addAlias(productIdentifier); //adding the scanned string as its own product alias

                    activity.onIdentifyScanResponse(product, info.getSerialNumber(), casePack, productIdentifier);
                }

            } else if(this.getContext() instanceof ShipVerifyAdvancedModeActivity){

                ShipVerifyAdvancedModeActivity activity = (ShipVerifyAdvancedModeActivity) this.getContext();

                Product product = new Product(info.getBasicProductInfo());
                product.addAlias(this.getStringParam("ProductIdentifier"));
                // This path passes only the product and serial number, with no case pack or
                // identifier.
                activity.onIdentifyScanResponse(product, info.getSerialNumber());
            }

        }

    }

    @Override
    protected void parseException(final Exception exception){

        // Only an IllegalArgumentException takes the retry path; every other exception, and null,
        // goes to the base handler.
        if (exception != null && exception.getClass() != null && exception.getClass().getSimpleName() != null
                && exception instanceof IllegalArgumentException) {

            ConsoleLogger.infoConsole(exception.getClass(), "IllegalArgumentException caught. "+
                    "Calling WebServiceCaller.warehouseBinCycleCountIdentifyScan with the scanned string trimmed");

            ProductCasePack casePack = this.extras.containsKey("CasePack") ? (ProductCasePack) extras.get("CasePack") : null;
            // A missing ProductIdentifier param becomes "", which is still sent to the retry.
            String productID = this.params.containsKey("ProductIdentifier") ? this.getStringParam("ProductIdentifier") : "";
            // Starts a new identify-scan call through WebServiceCaller with the string after
            // StringUtils.trimAll2 and the original case pack.
            WebServiceCaller.warehouseBinCycleCountIdentifyScan(this.getContext(), StringUtils.trimAll2(productID), casePack);

        } else {

            super.parseException(exception);
        }

    }//end parseException()



}

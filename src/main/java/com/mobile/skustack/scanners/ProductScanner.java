/*
 * Base class for scanners tied to one product. Its helpers read a scan either as a case-pack 2D
 * barcode (a JSON text with a TYPE key) or as one of the product's ITF-14 case-pack barcodes.
 * performOnFinish does nothing here, so subclasses supply the behavior after a scan.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONObject;

public abstract class ProductScanner extends TextFieldScannerWithEnter {

    protected Product product;

    public ProductScanner(Context context, EditText scanField, Product product) {
        super(context, scanField);
        this.product = new Product();
        // The field ends up holding exactly the product passed in, which may be null.
        // getProductITF14 then catches the resulting exception and returns null.
        this.product = product;
    }

    public Product getProduct(){
        return this.product;
    }

    public void setProduct(Product product){
        this.product = product;
    }


    public boolean isCasePackScan(String scannedString){
        // Any valid JSON text counts as a candidate here; the category is only checked in
        // getProductCasePack.
        return JsonUtils.isJSONValid(scannedString);
    }

    public ProductCasePack getProductCasePack(String scannedString){
        if(!this.isCasePackScan(scannedString)){
            return null;
        }
        try{
            JSONObject jObj = new JSONObject(scannedString);
            // JSON without a TYPE key skips every branch and returns null without a log entry.
            if(JsonUtils.hasKey(jObj, "TYPE")){
                //Category is not null
                int categoryValue = JsonUtils.getInt(jObj, "TYPE", -1);
                // A value that matches no Barcode2DCategory gives null, which is logged and
                // rejected.
                Barcode2DCategory category = Barcode2DCategory.fromValue(categoryValue);
                if(category == null){
                    //Error. category == null.
                    String message = "(category == null) " +
                            "Error while trying to parse the Barcode2DHolder.KEY_CATEGORY value. Barcode2DCategory.fromValue(categoryValue) returned NULL, meaning whatever value " +
                            "was saved inside the JSON is not a valid value of any of our Barcode2DCategory options. " +
                            "categoryValue = " + categoryValue;
                    Trace.logErrorAndErrorConsoleWithMethodName(message, new Object(){});
                    return null;
                }else{
                    // A valid category of any other kind is rejected, so only case-pack barcodes
                    // produce a result.
                    if(category != Barcode2DCategory.ProductCasePack){
                        String message = "Error while trying to parse the Barcode2DHolder.KEY_CATEGORY value. " +
                                "category != Barcode2DCategory.ProductCasePack. The category found saved under the Barcode2DHolder.KEY_CATEGORY " +
                                "is not of type ProductCasePack. Only ProductCasePack type is accepted here. " +
                                "category = " + category.name();
                        Trace.logErrorAndErrorConsoleWithMethodName(message, new Object(){});
                        return null;
                    }else{
                        // The text is parsed a second time to build the model.
                        ProductCasePack productCasePack = new ProductCasePack(new JSONObject(scannedString));
                        return productCasePack;
                    }
                }
            }
        }
        catch(Exception ex){
            Trace.printStackTrace(this.getClass(), ex, "Failed to parse the @scannedString and convert it to JSONObject");
        }
        return null;
    }

    public ProductITF14 getProductITF14(String scannedString){
        try{
            // The first ITF-14 that matches, ignoring case, is returned. A null product or a null
            // list throws inside the try, so the method returns null.
            for(ProductITF14 pBarcode : this.product.getCasePackBarcodesITF14()){
                if(pBarcode.getITF14().equalsIgnoreCase(scannedString)){
                    return pBarcode;
                }
            }
        }
        catch(Exception ex){
            Trace.printStackTrace(this.getClass(), ex, "Failed to parse the product's casePackBarcodesITF14 array properly to find a match during scanning inside the ProductScanner class.");
        }
        return null;
    }

    @Override
    public void performOnFinish() {}
}

/*
 * Performs product alias, replacement and shadow create or delete actions through web service
 * calls, using an Activity stored on a shared singleton. init must be called first. Each action
 * returns early if no Activity is set, logging an error and showing a generic toast.
 * Replacement-add and shadow-create build a parameter map and run a web service object through
 * makeSCServiceCall. The delete actions and alias-add delegate to WebServiceCaller helpers whose
 * names indicate they refresh the cache. Creating a shadow also needs a positive company ID from
 * the current user.
 */
package com.mobile.skustack.manager;

import android.app.Activity;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;
import com.mobile.skustack.webservice.product.info.ProductReplacement_Add;
import com.mobile.skustack.webservice.product.info.ProductShadow_Create_WithCompany;

import java.util.HashMap;

public class ProductAttributesManager {

    private static ProductAttributesManager instance;
    /**
     * Set only by init and kept until init is called again; every action uses it as the context
     * for its web service call.
     */
    private Activity activity;

    public static ProductAttributesManager getInstance() {
        if(instance == null) {
            instance = new ProductAttributesManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void addReplacement(String productID, String replacementSKU) {
        // Without an Activity, no request is made: the error is logged against the application
        // context and a generic toast points the user to the log files.
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.addReplacement(productID," +
                    "replacementSKU): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(Skustack.getContext());
                return;
        }

        // Keys ProductID and ReplacementSKU are the parameter names sent with the replacement-add
        // request.
        HashMap<String, Object> map = new HashMapBuilder<String,Object>()
                .add("ProductID",productID)
                .add("ReplacementSKU",replacementSKU).build();
        ProductReplacement_Add add = new ProductReplacement_Add(activity, map);
        makeSCServiceCall(add);
    }

    /**
     * Unlike addReplacement, this goes through WebServiceCaller rather than building a map and
     * calling makeSCServiceCall.
     */
    public void addAlias(String masterSKU, String aliasSKU) {
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.addAlias(String masterSku, String aliasSku): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.genericErrorCheckLogFiles(Skustack.getContext());
            return;
        }
        WebServiceCaller.addProductAlias_RefreshCache(activity, masterSKU, aliasSKU);
    }

    public void createShadow(String originalProductID, String shadowProductID) {
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.createShadow(originalProductId,shadowProductID): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(Skustack.getContext());
            return;
        }

        int companyID = CurrentUser.getInstance().getCompanyID();
        // A company ID of 0 or below stops the call: for example, 0 shows the companyID_error
        // string as a toast on the stored Activity and sends nothing.
        if(companyID <= 0) {
            ToastMaker.makeToastTopError(activity, ResourceUtils.getString(R.string.companyID_error));
            return;
        }
        // Sends both product IDs plus the current user's company ID under keys OriginalProductId,
        // ShadowProductID and CompanyID.
        HashMap<String, Object> map = new HashMapBuilder<String,Object>()
                .add("OriginalProductId",originalProductID)
                .add("ShadowProductID",shadowProductID)
                .add("CompanyID",companyID).build();
        ProductShadow_Create_WithCompany create = new ProductShadow_Create_WithCompany(activity, map);
        makeSCServiceCall(create);
    }

    public void deleteShadow(String shadowSKU) {
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.deleteShadow(String ShadowSku): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.genericErrorCheckLogFiles(Skustack.getContext());
            return;
        }
        // Deleting a shadow takes only the shadow SKU; the call goes through the WebServiceCaller
        // update helper.
        WebServiceCaller.UpdateProductShadow_RefreshCache(activity, shadowSKU);
    }

    public void deleteReplacement(String productID, String replacementSKU) {
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.deleteReplacement(String replacementSku): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.genericErrorCheckLogFiles(Skustack.getContext());
            return;
        }
        // Deleting a replacement passes both the product ID and the replacement SKU to the
        // WebServiceCaller update helper.
        WebServiceCaller.updateProductReplacement_RefreshCache(activity, productID, replacementSKU);
    }

    public void deleteAlias(String masterSKU, String aliasSKU) {
        if(activity == null) {
            Trace.logError(Skustack.getContext(), "ProductAttributesManager.deleteAlias(String masterSku, String aliasSku): ProductAttributesManager.activity == null. Must call ProductAttributesManager.init() first.");
            ToastMaker.genericErrorCheckLogFiles(Skustack.getContext());
            return;
        }
        WebServiceCaller.deleteProductAlias_RefreshCache(activity, masterSKU, aliasSKU);
    }



    /**
     * Unlike the action methods, this does not check activity itself, so init must have been
     * called before it is used directly.
     */
    public void makeSCServiceCall(WebService webservice) {
        WebServiceHelper.getInstance().makeSCServicesCall(activity, webservice);
    }

}

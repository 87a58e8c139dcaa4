/*
 * Calls the CreateProductSimple_WithType_AndCondition service to create a product and decides what
 * the user does next. A boolean reply marks success; the new product's ID is not taken from the
 * reply but read back from the request's own "ProductID" parameter. From SkuToSkuTransferActivity,
 * the new product's basic info is loaded straight away, and the call takes a different argument
 * depending on whether warehouse bins are enabled. From any other screen, a dialog offers Done,
 * Edit info, and, when bins are enabled, Add Bins. Each choice starts a follow-up service call
 * through WebServiceCaller.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * Will create a simple product with a given type
 */
public class CreateProductSimple_WithType extends WebService {

    public CreateProductSimple_WithType(final Context context,
                                        final Map<String, Object> parameters) {
        // The service method name is CreateProductSimple_WithType_AndCondition in both
        // constructors, not the class name.
        super(context,
                "CreateProductSimple_WithType_AndCondition",
                parameters);
    }

    public CreateProductSimple_WithType(final Context context,
                                        final Map<String, Object> parameters,
                                        final Map<String, Object> optionalParameters) {
        super(context,
                "CreateProductSimple_WithType_AndCondition",
                parameters,
                optionalParameters);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Sets the loading text, then makes the shared progress dialog impossible to dismiss while
        // the product is created.
        initLoadingDialog(getContext().getString(R.string.Creating_Product));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        // Replies that are not a SoapPrimitive are ignored with no toast or log.
        if(result instanceof SoapPrimitive){
            final SoapPrimitive value = (SoapPrimitive) result;
            // A true reply means the product was created; false leads to the error toast and log
            // at the bottom.
            if(SoapUtils.convertPrimitiveToBool(value)){
                // The ID comes from this call's request parameters, defaulting to "" when absent,
                // so an empty string means no usable ID rather than a failed creation.
                final String productIDCreated = getStringParam("ProductID", "");
                if(productIDCreated.length() > 0){
                    //return the user back to SkuToSkuTransferActivity with the
                    //recently created product
                    if(getContext() instanceof SkuToSkuTransferActivity){
                        // The bin setting chooses which getBasicProductInfo overload runs: a
                        // boolean true when bins are enabled, the number -1 otherwise.
                        boolean warehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

                        if(warehouseBinEnabled){
                            WebServiceCaller.getBasicProductInfo(getContext(), productIDCreated, true);
                        }
                        else{
                            WebServiceCaller.getBasicProductInfo(getContext(), productIDCreated, -1);
                        }

                    }
                    else{
                        // Outside SkuToSkuTransferActivity the user picks the next step instead of
                        // being sent straight back.
                        showNextActionDialog(productIDCreated);
                    }

                }
                else{//we couldnt find the created product ID
                    // Creation still succeeded here, so the user sees a success toast while the
                    // missing ID is only logged.
                    ToastMaker.success(
                            getContext(),
                            getContext().getString(R.string.Product_Successfully_Created));
                    Trace.logErrorWithMethodName(
                            getContext(),
                            "The product was created successfully, but we did not prompt to ask " +
                                    "if user would like to edit info or bins b/c we could not " +
                                    "find the ProductID from the params of the webservice! " +
                                    "productIDCreated.length() = 0. We should be able to get " +
                                    "this productID from the call to this webservice, and since " +
                                    "we know it was created successfully, we can use that to pass " +
                                    "into the dialog to ask user if they'd like to add to bins or " +
                                    "edit info. Check out why when we tried to do this, it failed.",
                            new Object() {});
                }
            }
            else{
                // A false reply shows a failure toast and logs an error; nothing else is retried.
                ToastMaker.error(
                        getContext(),
                        getContext().getString(R.string.Failed_To_Create_Product));
                Trace.logError(
                        getContext(),
                        "Product NOT created. CreateProductSimple_WithType returned FALSE!");
            }
        }
    }

    /**
     * Builds and shows the post-creation dialog for productIDCreated, a non-empty ID checked by
     * the caller.
     */
    private void showNextActionDialog(final String productIDCreated){
        // Read once and captured, so the dialog layout and the Add Bins handler agree even if the
        // setting changes while the dialog is open.
        final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        // With bins enabled the map gains a "neu" entry for a third button, Add Bins; otherwise
        // only Edit info and Done are offered.
        final HashMap<String, Object> dialogParams
                = (isWarehouseBinEnabled)
                ? new HashMapBuilder<String, Object>()
                .add("title", getContext().getString(R.string.Product_Created))
                .add("icon",
                        Skustack.getTintedDrawableFromResourcesCompat(
                                R.drawable.ic_check_marked_circle_outline,
                                ResourceUtils.getColor(R.color.colorPrimary)))
                .add("msg", getContext().getString(R.string.Another_Product_Action))
                .add("neg", getContext().getString(R.string.edit_info))
                .add("pos", getContext().getString(R.string.Done))
                .add("neu", getContext().getString(R.string.Add_Bins))
                .build()
                : new HashMapBuilder<String, Object>()
                .add("title", getContext().getString(R.string.Product_Created))
                .add("icon",
                        Skustack.getTintedDrawableFromResourcesCompat(
                                R.drawable.ic_check_marked_circle_outline,
                                getContext().getResources().getColor(R.color.colorPrimary)))
                .add("msg", getContext().getString(R.string.Another_Product_Action))
                .add("neg", getContext().getString(R.string.edit_info))
                .add("pos", getContext().getString(R.string.Done))
                .build();

        // The listener maps positive to Done, neutral to Add Bins and negative to Edit info, each
        // dismissing the dialog first.
        DialogManager.showMessage(getContext(),
                dialogParams,
                new DialogClickListener() {

                    @Override
                    public void listenForPositiveClick(final DialogInterface dialog) {
                        //"Done"
                        dialog.dismiss();
                    }

                    @Override
                    public void listenForNeutralClick(final DialogInterface dialog) {
                        //"Add Bins"
                        dialog.dismiss();
                        // Repeats the bin check, and the cast below needs an Activity, so a plain
                        // Context makes this button do nothing beyond closing.
                        if(isWarehouseBinEnabled){
                            if(CreateProductSimple_WithType.this.getContext() instanceof Activity){
                                WebServiceCaller.productWarehouseBinListAll(
                                        (Activity) CreateProductSimple_WithType.this.getContext(),
                                        productIDCreated);
                            }
                        }
                    }

                    @Override
                    public void listenForNegativeClick(final DialogInterface dialog) {
                        //"Edit info"
                        dialog.dismiss();
                        // Product details open only when the context is an Activity; otherwise
                        // Edit info just closes the dialog.
                        if(CreateProductSimple_WithType.this.getContext() instanceof Activity){
                            WebServiceCaller.getProductDetails(
                                    (Activity) CreateProductSimple_WithType.this.getContext(),
                                    productIDCreated);
                        }
                    }
                });
    }
}

/*
 * Saves manually entered serials through the Product_AddManualSerial_New SOAP method while a
 * loading dialog that cannot be dismissed is shown, then reports the boolean outcome with a toast.
 * On success it clears the progress-quantity dialog singleton. It then builds one
 * PurchaseItemReceiveSerial_All_Item per serial from the "Serials" extra and the ProductID,
 * WarehouseID and BinName params, and hands the list to a calling ManageSerialActivity.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.PurchaseItemReceiveSerial_All_Item;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Product_AddManualSerial extends WebService {
    public Product_AddManualSerial(final Context caller, Map<String, Object> params, Map<String, Object> extras) {
        super(caller, "Product_AddManualSerial_New", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String message = getContext().getString(R.string.adding_serial);
        initLoadingDialog(message);
        MaterialDialogManager.indeterminateProgressDialog
                .setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        if (result instanceof SoapPrimitive) {
            SoapPrimitive response = (SoapPrimitive) result;
            // Only a response that SoapUtils converts to true counts as success. Any other value
            // takes the error-toast branch, and no list is built.
            boolean success = SoapUtils.convertPrimitiveToBool(response);
            try {
                if (!success) {
                    String errorString = getContext().getString(
                            R.string.serial_save_failed);
                    ToastMaker.error(getContext(), errorString);
                } else {
                    ProductProgressQtyDialogInstance.clear();
                    String successString = getContext().getString(
                            R.string.serial_save_success);
                    ToastMaker.success(getContext(), successString);

                    LinkedList<PurchaseItemReceiveSerial_All_Item> listPurchaseItemReceiveSerial_All_items = new LinkedList<PurchaseItemReceiveSerial_All_Item>();
                    // The cast assumes the caller stored a String array under "Serials". Any
                    // exception from here through the loop is caught below and only logged, after
                    // the success toast has already been shown.
                    String[] serials = (String[]) getExtra("Serials");
                    for (String serial : serials) {
                        // The same product, warehouse and bin params are read on every pass, so
                        // all items in the list share them and differ only by serial.
                        String productID = this.getStringParam("ProductID");
                        int WarehouseID = this.getIntParam("WarehouseID");

                        String WarehouseBin = this.getStringParam("BinName");
                        PurchaseItemReceiveSerial_All_Item itemAll = new PurchaseItemReceiveSerial_All_Item(
                                productID, serial, WarehouseID, WarehouseBin);
                        listPurchaseItemReceiveSerial_All_items.add(itemAll);
                    }
                    // Other callers still see the success toast but receive no list.
                    if (getContext() instanceof ManageSerialActivity) {
                        ((ManageSerialActivity) getContext())
                                .addSerialstoArrayList(listPurchaseItemReceiveSerial_All_items);
                    }
                }
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e);
            }
        }

    }
}

/*
 * Calls the BuildPallet web service to create a pallet and routes the resulting Pallet by the
 * calling screen. The constructors only fix the service method name and parameter maps,
 * onPreExecute shows a blocking progress dialog, and parseResponse handles the reply. In the
 * transfer progress screen, the pallet goes into that screen's shared instance and the screen is
 * notified. In any other context it goes into the EditPalletActivity shared instance, a bin label
 * may print, and EditPalletActivity opens. Both paths first dismiss an open BuildPalletDialogView.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.singletons.EditPalletActivityInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.BuildPalletDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * This class will handle the action to create a pallet through this webservice,
 * then the pallet is opened in EditPalletActivity for viewing
 * and editing
 */
public class BuildPallet extends WebService {

    public BuildPallet(final Context context,
                       final Map<String, Object> parameters) {
        // Delegates with an empty optional-parameter map so the base class always receives a
        // non-null map.
        this(context, parameters, new HashMap<String, Object>());
    }

    public BuildPallet(final Context context,
                       final Map<String, Object> parameters,
                       final Map<String, Object> optionalParameters) {
        // Binds the service method name "BuildPallet"; the four-argument constructor below lets a
        // caller target another method with the same response handling.
        this(context, "BuildPallet", parameters, optionalParameters);
    }

    public BuildPallet(final Context context,
                       final String method,
                       final Map<String, Object> parameters,
                       final Map<String, Object> optionalParameters) {
        super(context, method, parameters, optionalParameters);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading text is set before the flags below, which go on the static progress dialog
        // shared through MaterialDialogManager.
        initLoadingDialog(getContext().getString(R.string.building_pallet));
        // Both flags keep the user from dismissing the progress dialog, by touch or back, while
        // the pallet is being built.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object obj) {
        // Only a SoapObject reply is handled; any other result falls through with nothing shown
        // and the build dialog left open.
        if (obj instanceof SoapObject) {
            final SoapObject soapObject = (SoapObject) obj;
            // The build dialog is dismissed before the pallet is parsed, so it closes even if the
            // steps below fail.
            closeDialog();

            //build pallet from soap response
            final Pallet pallet = new Pallet(soapObject);
            //if the bin transfer progress activity sent this webservice
            if (getContext() instanceof WarehouseInventoryTransferRequestProgressActivity) {
                // The pallet is stored in the shared transfer-request instance first, then the
                // activity is told through onPalletSet and a success toast follows.
                WarehouseInventoryTransferRequestInstance.getInstance().setPallet(pallet);
                ((WarehouseInventoryTransferRequestProgressActivity) getContext()).onPalletSet();
                ToastMaker.success(
                        getContext(),
                        getContext().getString(R.string.pallet_set_successfully));
            } else {
                // EditPalletActivity is started below with only its class, so the pallet is handed
                // over through this shared instance.
                EditPalletActivityInstance
                        .getInstance()
                        .setPallet(pallet);

                //print bin label
                if(!pallet.getItems().isEmpty()){
                    // Prints exactly one bin label keyed by the pallet's reference number, and
                    // only when the pallet already holds items.
                    PrinterManager
                            .getInstance()
                            .printBinLabel(
                                    pallet.getReferenceNumber(),
                                    1);
                }

                //navigate to the new activity
                ActivityLauncher
                        .getInstance()
                        .startActivityWithSlideTransition(
                                (Activity) getContext(),
                                EditPalletActivity.class);
            }
        }
    }

    /**
     * dismiss the BuildPalletDialogView if it is showing
     */
    private void closeDialog() {
        // Exceptions from looking up or dismissing the dialog are caught and traced, so a failure
        // here never stops parseResponse from handling the pallet.
        try {
            if (DialogManager.getInstance().getDialog() instanceof BuildPalletDialogView) {
                ((BuildPalletDialogView) DialogManager.getInstance().getDialog()).dismiss();
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Failed to find and close the PutAwayListCreate_DialogView");
        }
    }
}

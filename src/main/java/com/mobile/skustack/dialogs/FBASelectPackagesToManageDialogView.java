/*
 * Offers a spinner of inbound shipment packages for either an FBA or a WFS pick activity, chosen
 * by the context's type, and on Go requests that package's box details. initSpinnerChoices reads
 * the package list from the extras, sorts it with the fully-boxed sort, binds the matching adapter
 * and preselects the package the activity last recorded. onPositiveClicked sends the request and
 * records the choice on the activity, which is what the next preselection reads. A context of any
 * other type gets no choices and no action.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.adapters.dropdowns.FBAInboundShipmentPackageAdapter;
import com.mobile.skustack.adapters.dropdowns.WFSInboundShipmentPackageAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackage;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;
import com.mobile.skustack.sorts.FBAInboundShipmentPackageFullyBoxedSort;
import com.mobile.skustack.sorts.WFSInboundShipmentPackageFullyBoxedSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FBASelectPackagesToManageDialogView extends SimpleSpinnerDialogView
{

    /**
     * Extras key for the package list, used for both the FBA and the WFS lists.
     */
    public static final String KEY_FbaPackages = "fbaPackages";

    ////////////////////////////////////////////////////////////////////
    public FBASelectPackagesToManageDialogView(final Context context, final Map<String, Object> intentExtras)
    {
        super(context, intentExtras);
    }


    @Override
    protected void init(View view)
    {
        // Button texts, title and message are set before super.init runs, so they are in place
        // when the base class initializes.
        setPositiveButtonText(context.getString(R.string.Go));
        setNegativeButtonText(context.getString(R.string.close));
        setNeutralButtonText("");
        setTitle(context.getString(R.string.select_packages));
        setMessage(context.getString(R.string.green_pkgs_fully_boxed));
        super.init(view);
    }

    //////////////////////////////////////////////////////////////////
    @Override
    protected void initSpinnerChoices()
    {
        if (context instanceof FBAInboundShipmentsPickActivity)
        {
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) context;

            List<FBAInboundShipmentPackage> packages;
            // A missing key gives an empty list and so an empty spinner. The list stored in the
            // extras is sorted in place, so that same list object is reordered.
            if (extras.containsKey(KEY_FbaPackages))
                packages = (List<FBAInboundShipmentPackage>) extras.get(KEY_FbaPackages);
            else
                packages = new ArrayList<>();

            Collections.sort(packages, new FBAInboundShipmentPackageFullyBoxedSort());
            mAdapter = new FBAInboundShipmentPackageAdapter(context, R.layout.dropdown_layout_simple_list, packages);
            mSpinner.setAdapter(mAdapter);

            // Preselection matches by equals and stops at the first match; when nothing matches or
            // no package was recorded, the spinner keeps its default selection. Any exception here
            // is only traced, which leaves the list usable without a preselection.
            try {
                FBAInboundShipmentPackage lastSelectedPackage = activity.getLastSelectedPackageToManage();
                if (lastSelectedPackage != null)
                {
                    for (int i = 0; i < packages.size(); i++)
                    {
                        FBAInboundShipmentPackage currentPackage = packages.get(i);
                        if (currentPackage.equals(lastSelectedPackage))
                        {
                            mSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
        else if (context instanceof WFSInboundShipmentsPickActivity)
        {
            WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity)context;

            List<WFSInboundShipmentPackage> packages;
            // The WFS branch reads the same fbaPackages key but casts the list as
            // WFSInboundShipmentPackage entries.
            if (extras.containsKey(KEY_FbaPackages))
                packages = (List<WFSInboundShipmentPackage>) extras.get(KEY_FbaPackages);
            else
                packages = new ArrayList<>();

            Collections.sort(packages, new WFSInboundShipmentPackageFullyBoxedSort());
            mAdapter = new WFSInboundShipmentPackageAdapter(context, R.layout.dropdown_layout_simple_list, packages);
            mSpinner.setAdapter(mAdapter);

            try
            {
                WFSInboundShipmentPackage lastSelectedPackage = activity.getLastSelectedPackageToManage();
                if (lastSelectedPackage != null)
                {
                    for (int i = 0; i < packages.size(); i++)
                    {
                        WFSInboundShipmentPackage currentPackage = packages.get(i);
                        if (currentPackage.equals(lastSelectedPackage))
                        {
                            mSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
    }


    /**
     * Guards against a missing spinner, then checks the selected item against the package type for
     * the context. On a mismatch, including no selection (null fails instanceof), it logs, shows a
     * toast and returns without a request.
     */
    @Override
    public void onPositiveClicked()
    {
        if (mSpinner == null) {
            ConsoleLogger.errorConsole(getClass(), "spinner == null");
            Trace.logErrorWithMethodName(context, "spinner == null", new Object(){});
            ToastMaker.genericErrorCheckLogFiles(context, "spinner == null");
            return;
        }

        Object selectedItem = mSpinner.getSelectedItem();
        if (context instanceof FBAInboundShipmentsPickActivity)
        {
            FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) context;
            if (!(selectedItem instanceof FBAInboundShipmentPackage)) {
                ConsoleLogger.errorConsole(getClass(), "spinner.getSelectedItem() instanceof FBAInboundShipmentPackage == FALSE");
                Trace.logErrorWithMethodName(context, "spinner.getSelectedItem() instanceof FBAInboundShipmentPackage == FALSE", new Object(){});
                ToastMaker.genericErrorCheckLogFiles(context);
                return;
            }

            FBAInboundShipmentPackage fbaisp = (FBAInboundShipmentPackage) selectedItem;
            // Sends the package ID and destination fulfillment center as an Initial call.
            // Afterwards the package is recorded as the last selected, so initSpinnerChoices
            // preselects it next time.
            WebServiceCaller.fbaInboundShipmentGetBoxAndPalletDetails(context, fbaisp.getId(),
                    fbaisp.getDestinationFulfillmentCenter(), APITask.CallType.Initial);
            activity.setLastSelectedPackageToManage(fbaisp);
        }
        else if (context instanceof WFSInboundShipmentsPickActivity)
        {
            WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity)context;
            if (!(selectedItem instanceof WFSInboundShipmentPackage)) {
                ConsoleLogger.errorConsole(getClass(), "spinner.getSelectedItem() instanceof WFSInboundShipmentPackage == FALSE");
                Trace.logErrorWithMethodName(context, "spinner.getSelectedItem() instanceof WFSInboundShipmentPackage == FALSE", new Object(){});
                ToastMaker.genericErrorCheckLogFiles(context);
                return;
            }

            WFSInboundShipmentPackage wfsisp = (WFSInboundShipmentPackage) selectedItem;
            // The WFS counterpart requests box details only, through
            // wfsInboundShipmentGetBoxDetails.
            WebServiceCaller.wfsInboundShipmentGetBoxDetails(context, wfsisp.getId(),
                    wfsisp.getDestinationFulfillmentCenter(), APITask.CallType.Initial);
            activity.setLastSelectedPackageToManage(wfsisp);
        }
    }

    /**
     * Close takes no action here beyond what the base class does.
     */
    @Override
    public void onNegativeClicked() {

    }

    @Override
    public void onNeutralClicked() {

    }
}

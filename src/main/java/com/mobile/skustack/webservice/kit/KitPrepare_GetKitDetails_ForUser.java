/*
 * Loads the prepared kit details for a user and fills in the quantity and the assembly user, FBA
 * shipment and work order IDs on the parsed result. It then stores the result in the
 * KitAssemblyInstance singleton and acts on the inherited callType. The work-order variant is
 * flagged by the four-argument constructor when the service name is
 * KitPrepare_GetKitDetails_ForWorkOrder; in that case the quantity and IDs come from the first kit
 * child instead of the request params. An Initial call opens KitAssemblyActivity and a Refresh
 * call refreshes the current activity. SOAP faults become error toasts, and a changed kit
 * definition offers to remove the prepared kit.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitParent;
import com.mobile.skustack.models.responses.kit.KitPrepareGetKitDetailsResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class KitPrepare_GetKitDetails_ForUser extends WebService {

    /**
     * This is an extra key constant. Whether the work-order path runs is decided from the service
     * name in the constructor, not from this extra.
     */
    public static final String KEY_Extra_isFetchForWorkOrder = "isFetchForWorkOrder";
    //NOTE that this value is set in the constructor
    private boolean isFetchForWorkOrder = false;

    public KitPrepare_GetKitDetails_ForUser(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public KitPrepare_GetKitDetails_ForUser(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The default service name never equals KitPrepare_GetKitDetails_ForWorkOrder, so calls
        // through this constructor take the per-user path.
        this(context, "KitPrepare_GetKitDetails_ForUser4", params, extras);
    }

    public KitPrepare_GetKitDetails_ForUser(Context context, String type, Map<String, Object> params, Map<String, Object> extras) {
        super(context, type, params, extras);
        try {
            // The match ignores case. A null type throws, is caught and logged, and leaves the
            // flag false.
            isFetchForWorkOrder = type.equalsIgnoreCase("KitPrepare_GetKitDetails_ForWorkOrder");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error setting the value of isFetchForWorkOrder");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Refresh and Reset have no case here, so no loading dialog is initialized for them in
        // this method; Paging uses an empty message.
        switch (callType) {
            case Initial:
                initLoadingDialog(getContext().getString(R.string.getting_assembly_details));
                break;

            case Search:
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;

            case Paging:
                initLoadingDialog("");
                break;
        }
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            SoapObject so = (SoapObject) response;
            KitPrepareGetKitDetailsResult data = new KitPrepareGetKitDetailsResult(so);

            //CREATE LOCAL FIELDS
            final KitParent kitParent = data.getKitParent();
            // A null kit parent gives a child count of 0.
            int childCount = kitParent != null ? kitParent.size() : 0;
            // Each missing param falls back to an empty string or -1. The casts unbox, so
            // QtyToCreate, WarehouseID and AssemblyUserID must be stored as Integer, and
            // FBAShipmentID and WorkOrderID as Long; otherwise a ClassCastException is thrown
            // outside any try block.
            String kitParentID = params.containsKey("KitParentProductId") ? (String) params.get("KitParentProductId") : "";
            int qtyToCreate = params.containsKey("QtyToCreate") ? (int) params.get("QtyToCreate") : -1;
            int warehouseId = params.containsKey("WarehouseID") ? (int) params.get("WarehouseID") : -1;
            int componentUserID = params.containsKey("AssemblyUserID") ? (int) params.get("AssemblyUserID") : -1;
            long componentFbaId = params.containsKey("FBAShipmentID") ? (long) params.get("FBAShipmentID") : -1;
            long componentWorkOrderId = params.containsKey("WorkOrderID") ? (long) params.get("WorkOrderID") : -1;


            //ASSIGN THE QtyToCreate VALUE BASED ON isFetchForWorkOrder
            ConsoleLogger.infoConsole(getClass(), "isFetchForWorkOrder = " + StringUtils.valueOf(isFetchForWorkOrder));
            // On the work-order path, the number of kits comes from the first child by integer
            // division. For example, qtyRequired 10 and qtyPerKit 3 give 3 kits, and the remainder
            // of 1 is dropped.
            if (isFetchForWorkOrder) {
                try {
                    int qtyRequired = kitParent.getFirst().getQtyRequired();
                    int qtyPerKit = kitParent.getFirst().getQtyPerKit();
                    int qtyOfKits = kitParent.getFirst().getQtyOfKits();
                    int qtyOfKitsCalc = qtyRequired / qtyPerKit;
                    int assemblyUserID = kitParent.getFirst().getAssemblyUserID();
                    long fbaShipmentID = kitParent.getFirst().getFbaShipmentID();
                    long workOrderID = kitParent.getFirst().getWorkOrderID();

                    data.setQtyToCreate(qtyOfKitsCalc);
                    data.setAssemblyUserID(assemblyUserID);
                    data.setFbaShipmentID(fbaShipmentID);
                    data.setWorkOrderID(workOrderID);

                    ConsoleLogger.errorConsole(getClass(), "kitParentID: " + kitParentID);
                    ConsoleLogger.errorConsole(getClass(), "qtyRequired: " + qtyRequired);
                    ConsoleLogger.errorConsole(getClass(), "qtyPerKit: " + qtyPerKit);
                    ConsoleLogger.errorConsole(getClass(), "qtyOfKits: " + qtyOfKits);
                    ConsoleLogger.errorConsole(getClass(), "qtyOfKitsCalc: " + qtyOfKitsCalc);
                    ConsoleLogger.errorConsole(getClass(), "componentUserID: " + assemblyUserID);
                    ConsoleLogger.errorConsole(getClass(), "componentFbaId: " + fbaShipmentID);
                    ConsoleLogger.errorConsole(getClass(), "componentWorkOrderId: " + workOrderID);
                }
                catch (Exception e) {
                    Trace.printStackTrace(getClass(), e, "Failed to set the properties from components");
                    data.setQtyToCreate(qtyToCreate);
                    data.setAssemblyUserID(componentUserID);
                    data.setFbaShipmentID(componentFbaId);
                    data.setWorkOrderID(componentWorkOrderId);
                }
            }
            else {
                //ASSIGN THE PROPERTIES DIRECTLY TO RESPONSE
                data.setQtyToCreate(qtyToCreate);
                data.setAssemblyUserID(componentUserID);
                data.setFbaShipmentID(componentFbaId);
                data.setWorkOrderID(componentWorkOrderId);
            }

            ConsoleLogger.infoConsole(getClass(), "response after properties have been set: \n" + data.toString());

            // The result is stored before the switch below, so it is already in place when the
            // activity is started or refreshed.
            KitAssemblyInstance.getInstance().setResponse(data);

            switch (callType) {
                case Initial:
                    // Only an Activity context can start KitAssemblyActivity; otherwise the result
                    // is stored and nothing opens.
                    if(getContext() instanceof Activity) {
                        ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity) getContext(), KitAssemblyActivity.class);
                    }
                    break;

                case Refresh:
                    refreshActivity();
                    break;

                // Reset and Search, like Paging, which has no case, only store the result.
                case Reset:
                    break;

                case Search:
                    break;

            }
        }
    }

    @Override
    protected void parseSoapFault(SoapFault exception) {
        // The checks use contains and run in order. Each suffixed code, such as ERROR:1001-Child,
        // must be tested before the bare ERROR:1001, and ERROR:4001-KitDefChanged before
        // ERROR:4001; in any other order the generic message would be shown instead.
        if(exception.getMessage().contains("ERROR:1001-KitAssemblyPrep")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_doesnt_exist));
        }
        else if(exception.getMessage().contains("ERROR:1001-Child")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_load_failure));
        }
        else if(exception.getMessage().contains("ERROR:1001-Parent")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_parent_load_failure));
        }
        else if(exception.getMessage().contains("ERROR:1001-InventoryDependantOption")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_not_found));
        }
        else if(exception.getMessage().contains("ERROR:3002-InventoryDependantOption")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_error));
        }
        else if(exception.getMessage().contains("ERROR:1001")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_doesnt_exist));
        }
        else if(exception.getMessage().contains("ERROR:4001-KitDefChanged")) {
            // A toast is followed by a confirm dialog with Remove and Cancel buttons.
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_definition_changed));
            {
                Map<String, Object> data = new HashMap<>();
                data.put("title", getContext().getString(R.string.trash_prep));
                data.put("msg", getContext().getString(R.string.kit_definition_changed));
                data.put("pos", getContext().getString(R.string.remove));
                data.put("neg", getContext().getString(R.string.Cancel));
                DialogManager.showMessage(getContext(), data, new DialogClickListener() {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                        if(getContext() instanceof Activity) {
                            // Removal is keyed by the same four params, which fall back to an
                            // empty string or -1 just as in parseResponse.
                            WebServiceCaller.kitPrepareRemovePreparedForUser(
                                    (Activity) getContext(),
                                    /* KitParentProductId */ params.containsKey("KitParentProductId") ? (String)params.get("KitParentProductId"):"",
                                    /* AssemblyUserID    */ params.containsKey("AssemblyUserID") ? (int)params.get("AssemblyUserID"):-1,
                                    /* FBAShipmentID     */ params.containsKey("FBAShipmentID") ? (long)params.get("FBAShipmentID"):-1,
                                    /* WorkOrderID       */ params.containsKey("WorkOrderID") ? (long)params.get("WorkOrderID"):-1,
                                    false
                            );
                        }

                    }
                    @Override
                    public void listenForNeutralClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void listenForNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
        else if(exception.getMessage().contains("ERROR:4001")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.not_kit_parent));
        }
        else if(exception.getMessage().contains("ERROR:5002")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_failure));
        }
        else if(exception.getMessage().contains("ERROR:8101")) {
            ToastMaker.error(getContext(), getContext().getString(R.string.datatable_response_null));
        }
        else {
            // Codes not matched above go to the base WebService fault handling.
            super.parseSoapFault(exception);
        }
    }
}

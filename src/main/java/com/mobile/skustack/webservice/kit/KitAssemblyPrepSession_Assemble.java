/*
 * Sends a kit-assembly request for a prep session to the web service and, when the reply carries a
 * positive assembly ID, pushes the new assembled totals into the screens that are still reachable
 * through singleton instances or the launcher's previous activity. parseResponse chooses a path by
 * the screen that started the call: the prep session screen, or the assemble screen, where the
 * screen beneath it decides the path. Each path updates totals and prints lot, kit and serial
 * labels. It then either closes the screen or reopens the serial-scan dialog for the next kit. The
 * presence of the SerialsList param chooses both the web method and the one-serial-per-call flow.
 * Response values and shipment IDs are copied into fields, so the print-label dialog callbacks,
 * which run after parseResponse returns, can still feed the inbound pick lists and start
 * auto-picks or a work-order transfer.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindKitAssemblyPrepSessionsActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionPickByComponentActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSession_Assemble_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_Assemble extends WebService {

    /**
     * Its presence in params decides two things at once: the constructor calls the _WithSerials
     * web method, and parseResponse takes the serial path, which prints one kit parent serial and
     * then closes or reopens the serial-scan dialog. Only the presence of the key is tested; this
     * class never reads its value.
     */
    public static final String KEY_SerialsList = "SerialsList";

    /**
     * These are set in parseResponse from the response and the prep session screen, then read
     * again by the print dialog callbacks and the pick-list helpers after parseResponse has
     * returned, which is why they are fields rather than locals. Before a successful response they
     * hold 0 or an empty string.
     */
    int totalKitsAssembled = 0;
    String kitParentProductId = "";
    /**
     * The three shipment IDs are refreshed only when a KitAssemblyPrepSessionActivity is found,
     * either as the context or as the previous activity; on the work order pick list path they
     * keep their starting value of 0.
     */
    long fbaShipmentID = 0;
    int wfsShipmentID = 0;
    int awdShipmentID = 0;


    /**
     * Each constructor creates it empty, so it is not null before parsing. A successful parse
     * replaces it with one built from the SOAP reply, and the dialog callbacks read this field
     * later.
     */
    KitAssemblyPrepSession_Assemble_Response response;

    /**
     * The methodName argument is not forwarded: this constructor always targets
     * KitAssemblyPrepSession_Assemble, whatever the caller passes.
     */
    public KitAssemblyPrepSession_Assemble(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "KitAssemblyPrepSession_Assemble", params, extras);
        response = new KitAssemblyPrepSession_Assemble_Response();
    }

    public KitAssemblyPrepSession_Assemble(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The web method is chosen from params: without KEY_SerialsList the call goes to
        // KitAssemblyPrepSession_Assemble2, and with it to
        // KitAssemblyPrepSession_Assemble_WithSerials. parseResponse repeats the same containsKey
        // test, so the endpoint and the follow-up flow match as long as params is not altered in
        // between.
        super(context, (!params.containsKey(KEY_SerialsList) ? "KitAssemblyPrepSession_Assemble2" : "KitAssemblyPrepSession_Assemble_WithSerials"), params, extras);
        response = new KitAssemblyPrepSession_Assemble_Response();
    }

    public KitAssemblyPrepSession_Assemble(Context context, Map<String, Object> params) {
        // Supplies an empty mutable extras map, so the later extras.containsKey checks return
        // false instead of being made on a null map.
        this(context, params, new HashMap<String, Object>());
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.assembling_kit));

        // The shared indeterminate dialog is made non-cancelable both by outside touch and by back
        // press, so it cannot be dismissed while the request runs; this relies on
        // initLoadingDialog having set up that shared dialog just before.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object result) {
        // A result that is not a SoapObject, null included, ends parsing with no toast, no log and
        // no screen update.
        if(result instanceof SoapObject == false)
            return;

        // This is the same test the constructor used to pick the web method. True means each call
        // assembles against one kit parent serial, and the scan dialog is reopened until the
        // required quantity is reached.
        boolean isWithSerials = params.containsKey(KEY_SerialsList);

        SoapObject soapObject = (SoapObject)result;
        // The field is replaced, not a local, because the print dialog callbacks reach the
        // response through the field.
        response = new KitAssemblyPrepSession_Assemble_Response(soapObject);
        long kitAssemblyID = response.getKitAssemblyID();
        // This stays 0 unless the call succeeds, where it is set from the response's total kits
        // required. Only the serial paths compare it with totalKitsAssembled: with 5 required, 5
        // assembled ends the loop, while 3 assembled reopens the serial dialog for the next kit.
        long qtyOfKitsNeeded = 0;
        StringBuilder sb = new StringBuilder();
        // Success is judged only by a positive assembly ID. An ID of 0 or below falls to the
        // failure branch, which shows an error toast and logs, and updates no screen.
        if(kitAssemblyID > 0){
            // success
            sb.append(getContext().getString(R.string.kit_assembly_successful));
            // The toast is shown before the assemblyId suffix is appended, so the user sees only
            // the localized message while the trace log gets both.
            ToastMaker.success(getContext(), sb.toString());
            sb.append(" assemblyId = ");
            sb.append(kitAssemblyID);
            Trace.logResponseSuccess(getContext(), sb.toString());

            // Kept in the field because later callbacks read it. Below it is assigned to some
            // totals (work order rows, the prep session screen) and added to others (the
            // pick-by-component response, the find list).
            totalKitsAssembled = response.getTotalKitsAssembled();

            // total qty needed to assemble (only needed to be used when scanning serials)
            qtyOfKitsNeeded = response.getTotalKitsRequired();

            // TODO - all of the following code is grossly inefficient,
            //        it should only need to do one thing: update the totals of the item within the list

            if(getContext() instanceof  KitAssemblyPrepSessionActivity)
            {
                // This path handles assembly started directly from the prep session screen. When
                // the context is neither this screen nor KitAssemblyAssembleActivity, a success
                // produces only the toast and log above.
                KitAssemblyPrepSessionActivity kitAssemblyPrepSessionActivity = (KitAssemblyPrepSessionActivity)getContext();
                // grab the properties that need to be known in order to refresh
                // the list of items inside KitAssemblyPrepSessionActivity
                kitParentProductId = kitAssemblyPrepSessionActivity.getKitParentProductID();
                // The shipment IDs tell the inbound pick-list helpers which row to match, together
                // with the kit parent SKU held in kitParentProductId.
                fbaShipmentID = kitAssemblyPrepSessionActivity.getFBAShipmentID();
                wfsShipmentID = kitAssemblyPrepSessionActivity.getWfsShipmentID();
                awdShipmentID = kitAssemblyPrepSessionActivity.getAwdShipmentID();

                // The prep session screen gets the running total from the response, not an
                // increment.
                kitAssemblyPrepSessionActivity.updateTotalQtyAssembled(totalKitsAssembled);

                // When the work order pick list singleton holds a loaded response, FBA and WFS
                // work orders are skipped here; on the non-serial path they are handled later
                // through bin suggestions and a transfer. Other types get the kit row and the find
                // list refreshed. With no loaded work order, only the find list is touched.
                if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                    WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();

                    if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                        // do nothing
                    } else {
                        updateKitAssemblyWorkOrderPickListActivityInstance(kitParentProductId, totalKitsAssembled);
                        updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                    }
                } else {
                    updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                }

                // Reduces the available quantity of each bundle component on the product bundle
                // screen, if that screen is held in memory.
                updateKitDefinitionActivity(totalKitsAssembled);

                ConsoleLogger.infoConsole(getClass(),"does this log show up???");
                ConsoleLogger.infoConsole(getClass(), "kitParentLotNumber: "+response.getKitParentLotNumber());

                // An empty lot number means no lot label is printed. getKitParentLotNumber must
                // return a non-null string here, because equalsIgnoreCase is called on it.
                if(!response.getKitParentLotNumber().equalsIgnoreCase("")) {
                    ConsoleLogger.infoConsole(getClass(),"need to print lot number labels");
                    // Prints lot labels for the total kits assembled, passing the expiry date's
                    // toString form.
                    kitAssemblyPrepSessionActivity.printLotNumberLabel(response.getKitParentLotNumber(), response.getKitParentExpiryDate().toString(), response.getTotalKitsAssembled());
                    ConsoleLogger.infoConsole(getClass(),"printed lot number labels");
                } else {
                    ConsoleLogger.infoConsole(getClass(),"no need to print lot number labels");
                }
                // TODO - MAYBE all of this complex logic should be built into the KitAssemblyPrepSessionActivity class, we should only have to call
                // kitAssemblyPrepSessionActivity.printLabels() or something
                if(isWithSerials == false) {
                    // On the non-serial path the whole quantity was assembled in one call, so the
                    // session is marked finished at once. Labels are then printed automatically,
                    // or a print dialog is shown whose callbacks carry out the same pick-list
                    // updates and closing later.
                    ConsoleLogger.infoConsole(getClass(), "!isWithSerials");
                    kitAssemblyPrepSessionActivity.setKitAssemblyFinished(true);
                    if(AppSettings.isKitAssemblyAutoPrintLabels()) {
                        ConsoleLogger.infoConsole(getClass(), "AppSettings.isKitAssemblyAutoPrintLabels()");
                        // Prints kit labels together with all the parent serials from the
                        // response, starting at index 0.
                        kitAssemblyPrepSessionActivity.printKitLabelAndSerials(0, true, response.getKitParentSerialNumbers());

                        //if the Auto Current Focused product for FBA Inbound Shipments Pick List is open
                        if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                            // On this path each of the three inbound pick singletons is checked on
                            // its own, so every one that is open gets its bin suggestion and
                            // auto-pick. The assemble-screen path instead updates only the first
                            // open one.
                            ConsoleLogger.infoConsole(getClass(),"!FBAInboundShipmentsPickActivityInstance.isNull()");
                            updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID,response);
                        }

                        //if the Auto Current Focused product for AWD Inbound Shipments Pick List is open
                        if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(),"!AWDInboundShipmentsPickActivityInstance.isNull()");
                            updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                        }

                        //if the Auto Current Focused product for WF Inbound Shipments Pick List is open
                        if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                            ConsoleLogger.infoConsole(getClass(),"!WFSnboundShipmentsPickActivityInstance.isNull()");
                            updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled, wfsShipmentID, response);
                        }

                        // Only FBA and WFS work orders get a bin suggestion and a work-order
                        // transfer; other work order types were already updated above through
                        // updateKitAssemblyWorkOrderPickListActivityInstance.
                        if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                            ConsoleLogger.infoConsole(getClass(),"!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null");
                            WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();

                            if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                ConsoleLogger.infoConsole(getClass(),"type == WorkOrder.WorkOrderType.FBA || type == WorkOrder.WorkOrderType.WFS");
                                updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                            }
                        }

                        // With auto-close on, the first check requests a no-delay transition back
                        // when an FBA pick instance exists. The work order check below then
                        // requests another such transition for FBA or WFS work orders, or a plain
                        // back press otherwise, so up to two back navigations can be requested in
                        // one pass.
                        if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                            if (FBAInboundShipmentsPickActivityInstance.getInstance() != null) {
                                ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                            }
                            if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                } else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            } else {
                                kitAssemblyPrepSessionActivity.onBackPressed();
                            }
                        }
                    } else {
                        // Without auto-print, labels wait for the user's choice in the list
                        // selector. Every choice and the cancel action still run the same
                        // pick-list updates and auto-close steps.
                        showPrintDialog(kitAssemblyPrepSessionActivity, response.getKitParentSerialNumbers());
                    }
                } else {
                    // print out only the serial that was assembled
                    String kitParentSerial = response.getKitParentSerialNumbers().get(0);
                    // The serial path prints only the first serial returned, so the response must
                    // contain at least one kit parent serial, or the get(0) just above throws.
                    ConsoleLogger.infoConsole(getClass(), "kitParentSerial = " + kitParentSerial);
                    kitAssemblyPrepSessionActivity.printKitLabelAndSerials(true, new String[]{kitParentSerial});

                    // Compares the server's running total with the required total. Equality ends
                    // serial scanning, and any other value reopens the dialog, e.g. 4 of 6
                    // assembled reopens it for the fifth kit.
                    if(totalKitsAssembled == qtyOfKitsNeeded) {
                        // TODO what happens if the qty was partially completed and then the qty needed
                        // for this product or for the KitAssemblyPrepSession WorkOrder was changed?
                        if(AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                            if (FBAInboundShipmentsPickActivityInstance.getInstance() != null) {
                                ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                            }
                            if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() && KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                } else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            } else {
                                kitAssemblyPrepSessionActivity.onBackPressed();
                            }
                        }
                    } else {
                        // we need to reopen the dialog to allow assembling of additional
                        // serial(s)
                        // NOTE: we need to remove the validSerial that was returned from the server in the last response from the validSerials that were passed into the serial dialog
                        try {
                            // contains the serials that was inside of the session
                            if(extras.containsKey("serials")) {
                                // serials is the valid serials array from the KitAssemblyScanComponentSerialDialog
                                //  get the "serials" from extras
                                String[] serials = (String[])getExtra("serials");
                                // The serials passed in extras from the scan dialog are removed
                                // from the prep session screen's valid serials, so the reopened
                                // dialog no longer offers them. An empty array is only logged.
                                if(serials.length >  0) {
                                    kitAssemblyPrepSessionActivity.removeValidSerials(serials);
                                } else {
                                    Trace.logErrorAndErrorConsoleWithMethodName(getClass(),"Something went wrong. The serials array from the extras map had serials.length = 0", new Object() {});
                                }
                            }
                        } catch (Exception ex) {
                            // A failing cast or lookup of the serials extra is logged, and the
                            // flow still goes on to reopen the dialog.
                            Trace.printStackTrace(getClass(), ex);
                        }

                        // The reopen values are read back from this call's own params, because the
                        // dialog needs the same session, user and destination bin for the next
                        // kit.
                        long kitAssemblyPrepSessionID = getLongParam("KitAssemblyPrepSessionID", 0);
                        long assemblyUserID = getLongParam("AssemblyUserID", 0);
                        String destinationBinName = getStringParam("DestinationBinName", "");

                        // All three values are needed to reopen the serial-scan dialog. A
                        // non-positive ID or an empty bin name logs the values and returns without
                        // showing the dialog.
                        if(kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0) {
                            Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0."+
                                            " We could not reopen the KitAssemblyScanComponentSerialDialog because one or more properties were not found in the WebService @params."+
                                            "kitAssemblyPrepSessionID = "+kitAssemblyPrepSessionID+
                                            ", assemblyUserID = "+assemblyUserID+
                                            ", destinationBinName = "+destinationBinName,
                                    new Object(){});
                            return;
                        }

                        // The dialog extras use lower-camel keys, unlike the web service params
                        // read above, so the two maps are built separately.
                        Map<String, Object> extrasMap = new HashMap<>();
                        extrasMap.put("kitAssemblyPrepSessionID", kitAssemblyPrepSessionID);
                        extrasMap.put("assemblyUserID", assemblyUserID);
                        extrasMap.put("destinationBinName", destinationBinName);
                        // reopen the KitAssemblyScanComponentSerialDialog
                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS, extrasMap);
                    }
                }

            // if we are in the KitAssemblyAssembleActivity, we will need to also update
            // the totals of the KitAssemblyPrepSessionActivity.
            }
            else if(getContext() instanceof KitAssemblyAssembleActivity) {
                // This path runs when assembly was done on the assemble screen. The entered
                // quantity is cleared first, and the screen beneath, taken from the launcher's
                // previous activity, decides which totals are updated.
                KitAssemblyAssembleActivity kitAssemblyAssembleActivity = (KitAssemblyAssembleActivity)getContext();

                // clears the qty entered into the edit text
                kitAssemblyAssembleActivity.clearScannedQty();

                // if the owner context of this activity is KitAssemblyPrepSessionActivity, then we
                // need to update the totals for the KitParent Product being assembled
                if(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyPrepSessionActivity) {

                    // The prep session screen is captured as the previous activity before the back
                    // press. After the assemble screen closes, it is the screen that receives the
                    // updates below.
                    KitAssemblyPrepSessionActivity kitAssemblyPrepSessionActivity = (KitAssemblyPrepSessionActivity) ActivityLauncher.getInstance().getPreviousActivity();
                    kitAssemblyAssembleActivity.onBackPressed();

                    // grab the properties that need to be known in order to refresh
                    // the list of items inside KitAssemblyPrepSessionActivity
                    kitParentProductId = kitAssemblyPrepSessionActivity.getKitParentProductID();
                    // The FBA, WFS and AWD shipment IDs are refreshed from the prep session screen.
                    fbaShipmentID = kitAssemblyPrepSessionActivity.getFBAShipmentID();
                    // Same shipment ID capture as on the prep session path, so the pick-list
                    // helpers and dialog callbacks match the right shipment.
                    wfsShipmentID = kitAssemblyPrepSessionActivity.getWfsShipmentID();
                    awdShipmentID = kitAssemblyPrepSessionActivity.getAwdShipmentID();

                    // From here on this mirrors the prep session path: totals, work order or find
                    // list, kit definition, then lot labels.
                    kitAssemblyPrepSessionActivity.updateTotalQtyAssembled(totalKitsAssembled);
                    if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                        WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                        if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                            // do nothing
                        } else {
                            updateKitAssemblyWorkOrderPickListActivityInstance(kitParentProductId, totalKitsAssembled);
                            updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                        }
                    } else {
                        updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                    }
                    updateKitDefinitionActivity(totalKitsAssembled);

                    ConsoleLogger.infoConsole(getClass(),"does this log show up???");
                    ConsoleLogger.infoConsole(getClass(), "kitParentLotNumber: "+response.getKitParentLotNumber());

                    if(!response.getKitParentLotNumber().equalsIgnoreCase("")) {
                        ConsoleLogger.infoConsole(getClass(),"need to print lot number labels");
                        kitAssemblyPrepSessionActivity.printLotNumberLabel(response.getKitParentLotNumber(), response.getKitParentExpiryDate().toString(), response.getTotalKitsAssembled());
                        ConsoleLogger.infoConsole(getClass(),"printed lot number labels");
                    } else {
                        ConsoleLogger.infoConsole(getClass(),"no need to print lot number labels");
                    }
                    // On the non-serial path the session is marked finished. With auto-print, the
                    // pick-list update below is an else-if chain, so only the first open screen is
                    // updated, in the order FBA, WFS, AWD, then an FBA or WFS work order.
                    if(isWithSerials == false) {
                        kitAssemblyPrepSessionActivity.setKitAssemblyFinished(true);
                        if(AppSettings.isKitAssemblyAutoPrintLabels()) {
                            kitAssemblyPrepSessionActivity.printKitLabelAndSerials(0, true, response.getKitParentSerialNumbers());

                            //if the Auto Current Focused product for FBA Inbound Shipments Pick List is open
                            if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                                updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID,response);
                            } else if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                                updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled, wfsShipmentID, response);
                            } else if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                                updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                            } else if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                // Only FBA and WFS work orders get a bin suggestion and transfer
                                // here, and only when none of the three inbound pick screens is
                                // open.
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                                }
                            }
                        } else {
                            showPrintDialog(kitAssemblyPrepSessionActivity, response.getKitParentSerialNumbers());
                        }
                    } else {
                        // print out only the serial that was assembled
                        String kitParentSerial = response.getKitParentSerialNumbers().get(0);
                        ConsoleLogger.infoConsole(getClass(), "kitParentSerial = " + kitParentSerial);
                        // Only the first serial from the response is printed; this call to
                        // printKitLabelAndSerials has no start index.
                        kitAssemblyPrepSessionActivity.printKitLabelAndSerials(true, new String[]{kitParentSerial});


                        // When the required quantity is reached, this path only presses back on
                        // the prep session screen when auto-close is on. It has no FBA or
                        // work-order transition handling.
                        if (totalKitsAssembled == qtyOfKitsNeeded) {
                            // TODO what happens if the qty was partially completed and then the qty needed
                            // for this product or for the KitAssemblyPrepSession WorkOrder was changed?
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyPrepSessionActivity.onBackPressed();
                            }
                        } else {
                            // we need to reopen the dialog to allow assembling of additional
                            // serial(s)
                            // NOTE: we need to remove the validSerial that was returned from the server in the last response from the validSerials that were passed into the serial dialog
                            try {
                                // contains the serials that was inside of the session
                                if (extras.containsKey("serials")) {
                                    // serials is the valid serials array from the KitAssemblyScanComponentSerialDialog
                                    //  get the "serials" from extras
                                    String[] serials = (String[]) getExtra("serials");
                                    // The used serials are removed from the prep session screen's
                                    // valid list, as on the prep session path; an empty array is
                                    // only logged.
                                    if (serials.length > 0) {
                                        kitAssemblyPrepSessionActivity.removeValidSerials(serials);
                                    } else {
                                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                                                "Something went wrong. The serials array from the extras map had serials.length = 0",
                                                new Object(){});
                                    }
                                }
                            } catch (Exception ex) {
                                // Any failure while reading the serials extra is logged, and the
                                // dialog is still reopened.
                                Trace.printStackTrace(getClass(), ex);
                            }


                            // These are the same three params the reopened dialog needs. If any is
                            // missing, the method returns before the assemble screen is restarted.
                            long kitAssemblyPrepSessionID = getLongParam("KitAssemblyPrepSessionID", 0);
                            long assemblyUserID = getLongParam("AssemblyUserID", 0);
                            String destinationBinName = getStringParam("DestinationBinName", "");

                            if (kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0) {
                                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0." +
                                                " We could not reopen the KitAssemblyScanComponentSerialDialog because one or more properties were not found in the WebService @params." +
                                                "kitAssemblyPrepSessionID = " + kitAssemblyPrepSessionID +
                                                ", assemblyUserID = " + assemblyUserID +
                                                ", destinationBinName = " + destinationBinName,
                                        new Object(){});
                                return;
                            }

                            // switch the session back to assemble mode and reopen the assemble screen
                            if (!KitAssemblyPrepSessionInstance.isNull())
                                KitAssemblyPrepSessionInstance.getInstance().setMode(KitAssemblyMode.Assemble);
                            // Because the assemble screen was closed above, it is restarted from
                            // the prep session screen, with the session singleton switched back to
                            // Assemble mode first; the serial dialog is then shown on this call's
                            // context.
                            ActivityLauncher.getInstance().startActivity(kitAssemblyPrepSessionActivity, KitAssemblyAssembleActivity.class);

                            Map<String, Object> extrasMap = new HashMap<>();
                            extrasMap.put("kitAssemblyPrepSessionID", kitAssemblyPrepSessionID);
                            extrasMap.put("assemblyUserID", assemblyUserID);
                            extrasMap.put("destinationBinName", destinationBinName);
                            // reopen the KitAssemblyScanComponentSerialDialog
                            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS, extrasMap);
                        }
                    }
                }
                else if(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity) {
                   // This path runs when the assemble screen was opened from the work order pick
                   // list. The focused product there is the kit row being assembled and must be a
                   // KitAssemblyWorkOrderProduct for the cast below.
                   KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity) ActivityLauncher.getInstance().getPreviousActivity();
                    // update the total qty assembled of the focused product and refresh the list
                    KitAssemblyWorkOrderProduct kitAssemblyWorkQuery = (KitAssemblyWorkOrderProduct) kitAssemblyWorkOrderPickListActivity.getCurrentFocusedProduct();
                    // The response total is the running total, so it replaces the product's total
                    // and the progress grows only by the kits it adds.
                    int qtyAssembledBefore = kitAssemblyWorkQuery.getTotalQtyAssembled();
                    kitAssemblyWorkQuery.setTotalQtyAssembled(totalKitsAssembled);
                    kitAssemblyWorkOrderPickListActivity.incrementTotalProgress(totalKitsAssembled - qtyAssembledBefore);
                    // The row is highlighted and the adapter notified before initProgressBar
                    // redraws the bar from the new progress.
                    kitAssemblyWorkOrderPickListActivity.highlightRow(kitAssemblyWorkQuery);
                    kitAssemblyWorkOrderPickListActivity.getAdapter().notifyDataSetChanged();
                    kitAssemblyWorkOrderPickListActivity.initProgressBar();

                    // The focused row's SKU becomes the match key, because
                    // updateKitAssemblyWorkOrderPickListActivityInstance compares product SKUs
                    // with it.
                    kitParentProductId = kitAssemblyWorkOrderPickListActivity.getCurrentFocusedProduct().getSku();
                    if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                        WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                        // For other work order types the row is set again through the singleton,
                        // which updates only if the pick list is still the previous activity.
                        if(workOrderType != WorkOrder.WorkOrderType.FBA && workOrderType != WorkOrder.WorkOrderType.WFS) {
                            updateKitAssemblyWorkOrderPickListActivityInstance(kitParentProductId, totalKitsAssembled);
                        }
                    }
                    // The assemble screen closes before the pick-by-component screen is updated,
                    // and that update checks the previous activity to decide whether to toggle its
                    // icon.
                    kitAssemblyAssembleActivity.onBackPressed();
                    updateKitAssemblyPrepSessionPickByComponentActivityInstance(kitParentProductId, totalKitsAssembled);
                    if(!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                        WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                        if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                            // do nothing
                        } else {
                            updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                        }
                    } else {
                        updateFindKitAssemblyWorkOrdersActivity(totalKitsAssembled);
                    }
                    // Component availability on the bundle screen is reduced here as well, by the
                    // component quantity per kit times the kits just reported.
                    updateKitDefinitionActivity(totalKitsAssembled);



                    ConsoleLogger.infoConsole(getClass(),"does this log show up???");
                    ConsoleLogger.infoConsole(getClass(), "kitParentLotNumber: "+response.getKitParentLotNumber());

                    if(!response.getKitParentLotNumber().equalsIgnoreCase("")) {
                        ConsoleLogger.infoConsole(getClass(),"need to print lot number labels");
                        // On this path the lot label is printed through the work order pick list
                        // screen.
                        kitAssemblyWorkOrderPickListActivity.printLotNumberLabel(response.getKitParentLotNumber(), response.getKitParentExpiryDate().toString(), response.getTotalKitsAssembled());
                        ConsoleLogger.infoConsole(getClass(),"printed lot number labels");
                    } else {
                        ConsoleLogger.infoConsole(getClass(),"no need to print lot number labels");
                    }




                    // The non-serial work order path has no session-finished flag or pick-list bin
                    // updates. It either shows the work order print dialog or auto-prints, using
                    // the number of returned serials as the label count.
                    if(isWithSerials == false) {
                        if(!AppSettings.isKitAssemblyAutoPrintLabels()) {
                            showPrintDialog(kitAssemblyWorkOrderPickListActivity, response.getKitParentSerialNumbers());
                        } else {
                            kitAssemblyWorkOrderPickListActivity.printKitLabelAndSerials(0, true, response.getKitParentSerialNumbers().size(), response.getKitParentSerialNumbers());
                            // With auto-print, auto-close backs out of the pick list screen right
                            // after printing.
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyWorkOrderPickListActivity.onBackPressed();
                            }
                        }
                    } else {
                        // print out only the serial that was assembled
                        String kitParentSerial = response.getKitParentSerialNumbers().get(0);
                        ConsoleLogger.infoConsole(getClass(), "kitParentSerial = " + kitParentSerial);
                        // Prints labels for only the first returned serial, starting at index 0.
                        kitAssemblyWorkOrderPickListActivity.printKitLabelAndSerials(0, true, new String[]{kitParentSerial});

                        // When the required quantity is reached, auto-close leaves the pick list.
                        // Otherwise scanning continues with the next kit.
                        if(totalKitsAssembled == qtyOfKitsNeeded) {
                            // TODO what happens if the qty was partially completed and then the qty needed
                            // for this product or for the KitAssemblyPrepSession WorkOrder was changed?
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyWorkOrderPickListActivity.onBackPressed();
                            }
                        } else {
                            // TODO - make util method inside activity to handle this
                            // we need to reopen the dialog to allow assembling of additional
                            // serial(s)
                            // need to reopen the dialog
                            long kitAssemblyPrepSessionID = getLongParam("KitAssemblyPrepSessionID", 0);
                            long assemblyUserID = getLongParam("AssemblyUserID", 0);
                            String destinationBinName = getStringParam("DestinationBinName", "");

                            if(kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0) {
                                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "kitAssemblyPrepSessionID <= 0 || assemblyUserID <= 0 || destinationBinName.length() == 0."+
                                                " We could not reopen the KitAssemblyScanComponentSerialDialog because one or more properties were not found in the WebService @params."+
                                                "kitAssemblyPrepSessionID = "+kitAssemblyPrepSessionID+
                                                ", assemblyUserID = "+assemblyUserID+
                                                ", destinationBinName = "+destinationBinName,
                                        new Object(){});
                                return;
                            }

                            // switch the session back to assemble mode and reopen the assemble screen
                            if (!KitAssemblyPrepSessionInstance.isNull())
                                KitAssemblyPrepSessionInstance.getInstance().setMode(KitAssemblyMode.Assemble);
                            // The assemble screen is restarted from the work order pick list, with
                            // the session singleton set to Assemble mode first, and then the
                            // serial-scan dialog is shown again.
                            ActivityLauncher.getInstance().startActivity(kitAssemblyWorkOrderPickListActivity, KitAssemblyAssembleActivity.class);

                            Map<String, Object> extrasMap = new HashMap<>();
                            extrasMap.put("kitAssemblyPrepSessionID", kitAssemblyPrepSessionID);
                            extrasMap.put("assemblyUserID", assemblyUserID);
                            extrasMap.put("destinationBinName", destinationBinName);
                            // reopen the KitAssemblyScanComponentSerialDialog
                            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS, extrasMap);
                        }
                    }
                }
            }
        }
        else{
            //failure
            sb.append(getContext().getString(R.string.kit_assembly_failed));
            ToastMaker.error(getContext(), sb.toString());
            Trace.logResponseError(getContext(), sb.toString());
        }
    }

    /**
     * Shows a three-choice label dialog for the prep session screen: SKU labels, parent serials,
     * or both. Each choice prints, then runs the pick-list updates, then auto-closes. Cancel skips
     * printing but still runs the updates and the closing. The callbacks read the fields captured
     * in parseResponse, so parseResponse must have set them first.
     */
    private void showPrintDialog(final KitAssemblyPrepSessionActivity kitAssemblyPrepSessionActivity, final List<String> kitParentSerialNumbers) {
        // The map keys are what selectedItem receives back, and the values are the labels the user
        // sees.
        final String printSKUKey = "SKU";
        final String printSerialsKEY = "SERIAL";
        final String printSKUandSerialsKEY = "SKU_SERIAL";
        DialogManager.showListSelectorDialog(kitAssemblyPrepSessionActivity, "Print labels", new HashMapBuilder<String, String>()
                        .add(printSKUKey, "Print kit product labels")
                        .add(printSerialsKEY, "Print kit parent serials")
                        .add(printSKUandSerialsKEY, "Print both (labels and serials)")
                        .build(),
                new DialogManager.ListSelectorDialog.ListSelectorInterface() {
                    @Override
                    public void selectedItem(String key, String value) {
                        if (key == printSKUKey) {
                            ConsoleLogger.infoConsole(getClass(), "printSKUKey: " +value);
                            // Prints only the kit product labels; unlike the other two choices, no
                            // serial list is passed.
                            kitAssemblyPrepSessionActivity.printKitLabels();
                            if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                                updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID, response);
                            }
                            if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                                updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                            }
                            if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                                updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled, wfsShipmentID, response);
                            }
                            if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                                }

                            }
                            // Unlike the other two choices and cancel, this choice has no separate
                            // FBA-instance transition: it closes once, with a no-delay transition
                            // for FBA or WFS work orders and a plain back press otherwise.
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                    WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                    if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                        ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                    } else {
                                        kitAssemblyPrepSessionActivity.onBackPressed();
                                    }
                                }else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            }
                        } else if (key == printSerialsKEY) {
                            ConsoleLogger.infoConsole(getClass(), "printSerialsKEY: " +value);
                            // Prints the parent serials from the response, then runs the same
                            // pick-list updates, with WFS checked before AWD.
                            kitAssemblyPrepSessionActivity.printKitParentSerialNumbers(kitParentSerialNumbers);
                            if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                                updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID, response);
                            }
                            if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                                updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled, wfsShipmentID,response);
                            }
                            if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                                updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                            }
                            if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                                }
                            }
                            // Here the FBA-instance transition and the work order check can each
                            // request a back navigation, as on the auto-print path.
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                if (FBAInboundShipmentsPickActivityInstance.getInstance() != null) {
                                    ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                }
                                if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                    WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                    if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                        ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                    } else {
                                        kitAssemblyPrepSessionActivity.onBackPressed();
                                    }
                                }else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            }
                        } else if (key == printSKUandSerialsKEY) {
                            ConsoleLogger.infoConsole(getClass(), "printSKUandSerialsKEY: " +value);
                            // The label count here comes from the prep session screen's quantity
                            // to create, not from the number of returned serials.
                            kitAssemblyPrepSessionActivity.printKitLabelAndSerials(0, true,kitAssemblyPrepSessionActivity.getQtyToCreate(), kitParentSerialNumbers);
                            if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                                updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID, response);
                            }
                            if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                                updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                            }
                            if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                                updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled, wfsShipmentID, response);
                            }
                            if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                                }
                            }
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                if (FBAInboundShipmentsPickActivityInstance.getInstance() != null) {
                                    ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                }
                                if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                    WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                    if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                        ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                    } else {
                                        kitAssemblyPrepSessionActivity.onBackPressed();
                                    }
                                } else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            }
                        }
                    }

                    // When the dialog is dismissed, nothing is printed, but inbound pick lists
                    // still get their bin suggestions and auto-picks, and auto-close still
                    // applies.
                    @Override
                    public void selectorCanceled() {
                        if (!FBAInboundShipmentsPickActivityInstance.isNull()) {
                            updateFBAPickListBinSuggestions(kitParentProductId, totalKitsAssembled, fbaShipmentID, response);
                        }
                        if (!WFSnboundShipmentsPickActivityInstance.isNull()) {
                            updateWFPickListBinSuggestions(kitParentProductId, totalKitsAssembled,wfsShipmentID, response);
                        }
                        if (!AWDInboundOrdersPickActivityInstance.isNull()) {
                            updateAWDPickListBinSuggestions(kitParentProductId, totalKitsAssembled, awdShipmentID, response);
                        }
                        if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {

                            WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                            if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                updateWorkOrderPickListBinSuggestions(kitParentProductId, totalKitsAssembled, response);
                            }
                        }
                        if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                            if (FBAInboundShipmentsPickActivityInstance.getInstance() != null) {
                                ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                            }
                            if (!KitAssemblyWorkOrderPickListActivityInstance.isNull() &&  KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse() != null) {
                                WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
                                if(workOrderType == WorkOrder.WorkOrderType.FBA || workOrderType == WorkOrder.WorkOrderType.WFS) {
                                    ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(kitAssemblyPrepSessionActivity);
                                } else {
                                    kitAssemblyPrepSessionActivity.onBackPressed();
                                }
                            } else {
                                kitAssemblyPrepSessionActivity.onBackPressed();
                            }
                        }
                    }
                }
        );

    }

    /**
     * The work order pick list version of the label dialog only prints and optionally closes. It
     * does no pick-list bin updates, and cancel does nothing unless auto-close is on.
     */
    private void showPrintDialog(final KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity, final List<String> kitParentSerialNumbers) {
        final String printSKUKey = "SKU";
        final String printSerialsKEY = "SERIAL";
        final String printSKUandSerialsKEY = "SKU_SERIAL";

        DialogManager.showListSelectorDialog(kitAssemblyWorkOrderPickListActivity, "Print labels", new HashMapBuilder<String, String>()
                        .add(printSKUKey, "Print kit product labels")
                        .add(printSerialsKEY, "Print kit parent serials")
                        .add(printSKUandSerialsKEY, "Print both (labels and serials)")
                        .build(),
                new DialogManager.ListSelectorDialog.ListSelectorInterface() {
                    @Override
                    public void selectedItem(String key, String value) {
                        if (key == printSKUKey) {
                            ConsoleLogger.infoConsole(getClass(), "printSKUKey: " +value);
                            // The SKU label count equals the number of serials returned, starting
                            // at index 0 without serial printing.
                            kitAssemblyWorkOrderPickListActivity.printKitLabels(0, false,kitParentSerialNumbers.size());
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyWorkOrderPickListActivity.onBackPressed();
                            }
                        } else if (key == printSerialsKEY) {
                            ConsoleLogger.infoConsole(getClass(), "printSerialsKEY: " +value);
                            kitAssemblyWorkOrderPickListActivity.printKitParentSerialNumbers(kitParentSerialNumbers);
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyWorkOrderPickListActivity.onBackPressed();
                            }
                        } else if (key == printSKUandSerialsKEY) {
                            ConsoleLogger.infoConsole(getClass(), "printSKUandSerialsKEY: " +value);
                            // Prints both kit labels and serials, using the serial count as the
                            // quantity.
                            kitAssemblyWorkOrderPickListActivity.printKitLabelAndSerials(0, true, kitParentSerialNumbers.size(),kitParentSerialNumbers);
                            if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                                kitAssemblyWorkOrderPickListActivity.onBackPressed();
                            }
                        }
                    }

                    // Cancelling prints nothing; with auto-close on, the pick list screen is still
                    // closed.
                    @Override
                    public void selectorCanceled() {
                        if (AppSettings.isAutoCloseKitAssemblyPrepSession()) {
                            kitAssemblyWorkOrderPickListActivity.onBackPressed();
                        }
                    }
                }
        );

    }

        /**
         * Sets the assembled total on the first KitAssemblyWorkOrderProduct whose SKU matches
         * kitParentProductId, ignoring case. This runs only when the pick list singleton exists
         * and the pick list is the previous activity. The total is assigned, not added, and rows
         * of other types with the same SKU are passed over.
         */
        private void updateKitAssemblyWorkOrderPickListActivityInstance(String kitParentProductId, int totalKitsAssembled)
    {
        //if the KitAssemblyWorkOrderPickListActivity is open
        if (!KitAssemblyWorkOrderPickListActivityInstance.isNull()) {
            ConsoleLogger.infoConsole(getClass(),"KitAssemblyWorkOrderPickListActivityInstance.isNull() == false");
            // The previous activity is dereferenced for logging, so the launcher must have one
            // whenever the pick list singleton exists.
            Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
            ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
            // if the KitAssemblyWorkOrderPickListActivity was actually the previous activity
            if (previousActivity instanceof KitAssemblyWorkOrderPickListActivity) {
                ConsoleLogger.infoConsole(getClass(),"previousActivity instanceof KitAssemblyWorkOrderPickListActivity");
                ConsoleLogger.infoConsole(getClass(), "kitParentProductId = "+kitParentProductId);
                //loop through each product
                for (PickListProduct plp : KitAssemblyWorkOrderPickListActivityInstance.getInstance().getProducts()) {
                    ConsoleLogger.infoConsole(getClass(), "plp.getSku() = "+plp.getSku());
                    // if the Product matches the product
                    if (plp.getSku().equalsIgnoreCase(kitParentProductId)) {
                        ConsoleLogger.infoConsole(getClass(), "plp.getSku().equalsIgnoreCase(kitParentProductId)");
                        if (plp instanceof KitAssemblyWorkOrderProduct) {
                            ConsoleLogger.infoConsole(getClass(), "plp instanceof KitAssemblyWorkOrderProduct");
                            KitAssemblyWorkOrderProduct kawProduct = (KitAssemblyWorkOrderProduct) plp;
                            // update the total number of this product assembled
                            kawProduct.setTotalQtyAssembled(totalKitsAssembled);
                            // The adapter is notified and the loop stops at the first updated row,
                            // so a duplicate SKU further down is left unchanged.
                            KitAssemblyWorkOrderPickListActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Adds the kits reported to the pick-by-component response, then sets the session status. The
     * status is Open while assembled is below the required kit count, otherwise Completed.
     * Example: 10 required, 7 already counted, 3 reported gives 10, so the status becomes
     * Completed and the ready icon is toggled with false.
     */
    private void updateKitAssemblyPrepSessionPickByComponentActivityInstance(String kitParentProductId, int totalKitsAssembled)
    {
        //if the KitAssemblyPrepSessionPickByComponentActivity is open
        if (!KitAssemblyPrepSessionPickByComponentActivityInstance.isNull()) {
            ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSessionPickByComponentActivityInstance.isNull() = false");
            // This total is added to, unlike the work order rows, which are assigned the response
            // total.
            KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().setQtyOfKitsAssembled(KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getQtyOfKitsAssembled()+totalKitsAssembled);
            KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getSession().setStatus((KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getQtyOfKitsAssembled()< KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getQtyOfKits())? KitAssemblyPrepSessionStatus.Open: KitAssemblyPrepSessionStatus.Completed );

            KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
            Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
            ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
            // if the KitAssemblyPrepSessionPickByComponentActivity was actually the previous activity
            if (previousActivity instanceof KitAssemblyPrepSessionPickByComponentActivity)
            {
                // The assemble-ready icon is toggled only when the pick-by-component screen is the
                // previous activity; the response and adapter are updated either way.
                ConsoleLogger.infoConsole(getClass(),"previousActivity instanceof KitAssemblyPrepSessionPickByComponentActivity");
                ((KitAssemblyPrepSessionPickByComponentActivity) previousActivity).toggleAssembleReadyIcon((KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getQtyOfKitsAssembled() < KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse().getQtyOfKits()));
            }
        }
    }

    private void updateFindKitAssemblyWorkOrdersActivity(int totalKitsAssembled)
    {
        ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() called!");
        try {
            // TODO I think we can just check of the current FOCUSED activity is a IProgressQtyListActivity
            // TODO maybe we shouldn't use instances like this. maybe we should access the activity via looking up the activity stack somehow
            if(getContext() instanceof IProgressQtyListActivity) {
                // The context must implement IProgressQtyListActivity and the find singleton must
                // exist. Otherwise nothing changes, beyond a log when the singleton is missing.
                if (!FindKitAssemblyWorkOrdersActivityInstance.isNull()) {
                    ConsoleLogger.infoConsole(getClass(), "!FindKitAssemblyWorkOrdersActivityInstance.isNull()");

                    // The work order ID comes from the pick list singleton, not from the find
                    // screen, and is cast to int for getItem. A non-positive ID only logs.
                    long id = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();
                    if (id > 0) {
                        KitAssemblyWorkOrder kitAssemblyWorkOrder = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getItem((int)id);
                        if (kitAssemblyWorkOrder != null) {
                            ConsoleLogger.infoConsole(getClass(), "item != null");
                            // The found item's total is increased, e.g. 10 plus 4 gives 14. A
                            // report of 0 skips the add, but the adapter is still notified.
                            if (totalKitsAssembled != 0) {
                                kitAssemblyWorkOrder.setTotalQtyAssembled(kitAssemblyWorkOrder.getTotalQtyAssembled() + totalKitsAssembled);
                            }
                            FindKitAssemblyWorkOrdersActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "updateFindKitAssemblyWorkOrdersActivity() success!");
                        }
                        else
                            ConsoleLogger.infoConsole(getClass(), "item == null");
                    }
                    else ConsoleLogger.infoConsole(getClass(), "id < 0");

                } else ConsoleLogger.infoConsole(getClass(), "FindKitAssemblyWorkOrdersActivityInstance.getInstance().isNull()");
            }
        } catch (Exception ex) {
            // Any exception in the lookup or update is caught here and only logged, leaving the
            // find list as it was.
            Trace.printStackTrace(getClass(), ex);
        }

    }

    /**
     * Finds the FBA pick row with the kit SKU, ignoring case, and the same shipment ID. The
     * destination bin from params is offered as a new bin suggestion, and the pick is then started
     * on the FBA pick screen, either the previous activity or one stored in extras. If no row
     * matches, clickedProduct stays null and is still passed to the pick.
     */
    private void updateFBAPickListBinSuggestions(String kitParentProductId, int totalKitsAssembled, long fbaShipmentID,KitAssemblyPrepSession_Assemble_Response kitAssemblyPrepSession_assemble_response) {
        // Reads the destination bin from this call's params. An empty name suppresses the new bin
        // suggestion, but the pick is still attempted with it.
        String binName = getStringParam("DestinationBinName", "");
        // TODO - update the PickListProduct locally
        FBAInboundShipmentProduct clickedProduct = null;
        for (FBAInboundShipmentProduct product : FBAInboundShipmentsPickActivityInstance.getInstance().getProducts()) {
            if (product.getSku().equalsIgnoreCase(kitParentProductId) && product.getShipmentID() == fbaShipmentID) {
                clickedProduct = product;
                ConsoleLogger.infoConsole(getClass(),"MIRIPINTER"+binName);
                // Add Bin Suggestion to FBAInboundShipmentsPickActivity if applicable
                if (product.getBinSuggestions().size() <= 1 && !binName.isEmpty()) {
                    // A suggestion is added only when the row has at most one suggestion. It uses
                    // bin ID -1 and the assembled quantity as available, e.g. a physical total of
                    // 2 with 5 kits becomes 7.
                    ProductWarehouseBin pwb = new ProductWarehouseBin(product);
                    pwb.setBinName(binName);
                    pwb.setBinID(-1);
                    pwb.setQtyAvailable(totalKitsAssembled);
                    product.setTotalPhysicalQty(product.getTotalPhysicalQty() + pwb.getQtyAvailable());
                    product.getBinSuggestions().add(pwb);
                    FBAInboundShipmentsPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
                // Only the first matching row is handled.
                break;
            }

        }
        Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
        ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
        // The serial list is turned into an array once, before either pick branch, so both
        // branches pass the same serials.
        String[] kitParentSerialNumbers = kitAssemblyPrepSession_assemble_response.getKitParentSerialNumbers().toArray(new String[0]);
        if (previousActivity instanceof FBAInboundShipmentsPickActivity) {
            ConsoleLogger.infoConsole(getClass(),"MIRIPINTER autopicking!!!!");
            // The FBA pick screen is focused on the matched row before PickHelper.fbaPick, which
            // also receives the bin, the quantity, the expiry, the lot and the serials.
            FBAInboundShipmentsPickActivity fbaInboundShipmentsPickActivity = (FBAInboundShipmentsPickActivity) previousActivity;
            fbaInboundShipmentsPickActivity.setCurrentFocusedProduct(clickedProduct);
            PickHelper.fbaPick(fbaInboundShipmentsPickActivity, clickedProduct, binName, totalKitsAssembled,
                    kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                    kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                    kitParentSerialNumbers);
        } else if (previousActivity instanceof FindKitAssemblyPrepSessionsActivity && extras.containsKey(WebServiceCaller.KEY_previous_context)) {
            // This fallback runs when the prep session was opened from the session search screen
            // and the caller stored a previous context in extras.
            ConsoleLogger.infoConsole(getClass(),"MIRIPINTER autopicking!!!!");
            // The stored context is cast to the FBA pick screen without a type check, so it has to
            // be that screen whenever this branch runs.
            FBAInboundShipmentsPickActivity fbaInboundShipmentsPickActivity = ((FBAInboundShipmentsPickActivity)extras.get(WebServiceCaller.KEY_previous_context));
            fbaInboundShipmentsPickActivity.setCurrentFocusedProduct(clickedProduct);
            // PickHelper is told a previous context exists before picking; the direct branch above
            // does not set this.
            PickHelper.setHasPreviousContext(true);
            PickHelper.fbaPick(fbaInboundShipmentsPickActivity, clickedProduct,
                    binName, totalKitsAssembled,
                    kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                    kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                    kitParentSerialNumbers);
        }
    }

    /**
     * This AWD variant of the FBA helper matches rows by order ID rather than shipment ID, using
     * the AWD shipment ID from the prep session screen.
     */
    private void updateAWDPickListBinSuggestions(String kitParentProductId, int totalKitsAssembled, int awdShipmentID,KitAssemblyPrepSession_Assemble_Response kitAssemblyPrepSession_assemble_response) {
        String binName = getStringParam("DestinationBinName", "");
        // TODO - update the PickListProduct locally
        AWDInboundOrderProduct clickedProduct = null;
        for (AWDInboundOrderProduct product : AWDInboundOrdersPickActivityInstance.getInstance().getProducts()) {
            // Rows must match the kit SKU, ignoring case, and the AWD order ID. The first match is
            // used, and the bin rules are the same as for FBA.
            if (product.getSku().equalsIgnoreCase(kitParentProductId) && product.getAwdOrderID() == awdShipmentID) {
                clickedProduct = product;
                ConsoleLogger.infoConsole(getClass(), "MIRIPINTER"+binName);
                // Add Bin Suggestion to AWDInboundOrdersPickActivity if applicable
                if (product.getBinSuggestions().size() <= 1 && !binName.isEmpty()) {
                    ProductWarehouseBin pwb = new ProductWarehouseBin(product);
                    pwb.setBinName(binName);
                    pwb.setBinID(-1);
                    pwb.setQtyAvailable(totalKitsAssembled);
                    product.setTotalPhysicalQty(product.getTotalPhysicalQty() + pwb.getQtyAvailable());
                    product.getBinSuggestions().add(pwb);
                    AWDInboundOrdersPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
                break;
            }

        }
        Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
        ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
        String[] kitParentSerialNumbers = kitAssemblyPrepSession_assemble_response.getKitParentSerialNumbers().toArray(new String[0]);
        if (previousActivity instanceof AWDInboundOrdersPickActivity) {
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER autopicking!!!!");
            AWDInboundOrdersPickActivity awdInboundOrdersPickActivity = (AWDInboundOrdersPickActivity) previousActivity;
            awdInboundOrdersPickActivity.setCurrentFocusedProduct(clickedProduct);
            PickHelper.awdPick(awdInboundOrdersPickActivity, clickedProduct, binName, totalKitsAssembled,
                    kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                    kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                    kitParentSerialNumbers);
        } else if (previousActivity instanceof FindKitAssemblyPrepSessionsActivity && extras.containsKey(WebServiceCaller.KEY_previous_context)) {
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER autopicking!!!!");
            // Here the stored previous context is type-checked, so a non-AWD screen in extras
            // leads to no pick.
            Activity activity = ((Activity) extras.get(WebServiceCaller.KEY_previous_context));
            if(activity instanceof  AWDInboundOrdersPickActivity) {
                AWDInboundOrdersPickActivity awdInboundOrdersPickActivity = (AWDInboundOrdersPickActivity)activity;
                awdInboundOrdersPickActivity.setCurrentFocusedProduct(clickedProduct);
                PickHelper.setHasPreviousContext(true);
                PickHelper.awdPick(awdInboundOrdersPickActivity, clickedProduct,
                        binName,
                        totalKitsAssembled,
                        kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                        kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                        kitParentSerialNumbers);
            }

        }
    }

    /**
     * This WFS variant of the FBA helper matches rows by shipment ID and uses the WFS shipment ID
     * from the prep session screen.
     */
    private void updateWFPickListBinSuggestions(String kitParentProductId, int totalKitsAssembled, int wfsShipmentID,KitAssemblyPrepSession_Assemble_Response kitAssemblyPrepSession_assemble_response) {
        String binName = getStringParam("DestinationBinName", "");
        // TODO - update the PickListProduct locally
        WFSInboundShipmentProduct clickedProduct = null;
        for (WFSInboundShipmentProduct product : WFSnboundShipmentsPickActivityInstance.getInstance().getProducts()) {
            // Rows must match both the kit SKU, ignoring case, and the WFS shipment ID; only the
            // first match is used.
            if (product.getSku().equalsIgnoreCase(kitParentProductId) && product.getShipmentID() == wfsShipmentID) {
                clickedProduct = product;
                ConsoleLogger.infoConsole(getClass(),"MIRIPINTER"+binName);
                // Add Bin Suggestion to WFSInboundShipmentsPickActivity if applicable
                if (product.getBinSuggestions().size() <= 1 && !binName.isEmpty()) {
                    ProductWarehouseBin pwb = new ProductWarehouseBin(product);
                    pwb.setBinName(binName);
                    pwb.setBinID(-1);
                    pwb.setQtyAvailable(totalKitsAssembled);
                    product.setTotalPhysicalQty(product.getTotalPhysicalQty() + pwb.getQtyAvailable());
                    product.getBinSuggestions().add(pwb);
                    WFSnboundShipmentsPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
                break;
            }

        }
        Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
        ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
        String[] kitParentSerialNumbers = kitAssemblyPrepSession_assemble_response.getKitParentSerialNumbers().toArray(new String[0]);
        if (previousActivity instanceof WFSInboundShipmentsPickActivity) {
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER autopicking!!!!");
            WFSInboundShipmentsPickActivity wfsInboundShipmentsPickActivity = (WFSInboundShipmentsPickActivity) previousActivity;
            wfsInboundShipmentsPickActivity.setCurrentFocusedProduct(clickedProduct);
            PickHelper.wfsPick(wfsInboundShipmentsPickActivity, clickedProduct, binName, totalKitsAssembled,
                    kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                    kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                    kitParentSerialNumbers);
        } else if (previousActivity instanceof FindKitAssemblyPrepSessionsActivity && extras.containsKey(WebServiceCaller.KEY_previous_context)) {
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER autopicking!!!!");
            // As on the AWD path, the stored context must be a WFS pick screen, otherwise no pick
            // is made.
            Activity activity = ((Activity) extras.get(WebServiceCaller.KEY_previous_context));
            if(activity instanceof WFSInboundShipmentsPickActivity) {
                WFSInboundShipmentsPickActivity wfsInboundShipmentsPickActivity = (WFSInboundShipmentsPickActivity)activity;
                wfsInboundShipmentsPickActivity.setCurrentFocusedProduct(clickedProduct);
                PickHelper.setHasPreviousContext(true);
                PickHelper.wfsPick(wfsInboundShipmentsPickActivity, clickedProduct,
                        binName,
                        totalKitsAssembled,
                        kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate(),
                        kitAssemblyPrepSession_assemble_response.getKitParentLotNumber(),
                        kitParentSerialNumbers);
            }
        }
    }

    /**
     * Finds the work order row for the kit SKU and adds the destination bin suggestion under the
     * same rules as the inbound lists. It then starts a work-order transfer from the pick list, as
     * the previous activity or from extras, but only if that screen has a pick-into bin name.
     */
    private void updateWorkOrderPickListBinSuggestions(String productSKU, int totalKitsAssembled, KitAssemblyPrepSession_Assemble_Response kitAssemblyPrepSession_assemble_response) {
        // If no row matches the SKU, this blank product, not null, is what gets focused on the
        // pick list.
        KitAssemblyWorkOrderProduct clickedProduct = new KitAssemblyWorkOrderProduct();
        String binName = getStringParam("DestinationBinName", "");
        // TODO - update the PickListProduct locally
        for (PickListProduct product : KitAssemblyWorkOrderPickListActivityInstance.getInstance().getProducts()) {
            if(product instanceof KitAssemblyWorkOrderProduct) {
                KitAssemblyWorkOrderProduct kitAssemblyWorkOrderProduct = (KitAssemblyWorkOrderProduct)product;
                if (kitAssemblyWorkOrderProduct.getSku().equalsIgnoreCase(productSKU)) {
                    clickedProduct = kitAssemblyWorkOrderProduct;
                    // Only KitAssemblyWorkOrderProduct rows are compared; other row types are
                    // skipped, and the first SKU match ends the loop.
                    int binSugSize = product.getBinSuggestions().size();
                    // Add Bin Suggestion to KitAssemblyWorkOrderPickListActivity if applicable
                    if (product.getBinSuggestions().size() <= 1 && binName.length()  > 0) {
                        // As in the inbound helpers, a suggestion with bin ID -1 and the assembled
                        // quantity is added only when the row has at most one suggestion and the
                        // bin name is non-empty.
                        ProductWarehouseBin pwb = new ProductWarehouseBin(product);
                        pwb.setBinName(binName);
                        pwb.setBinID(-1);
                        pwb.setQtyAvailable(totalKitsAssembled);
                        product.setTotalPhysicalQty(product.getTotalPhysicalQty() + pwb.getQtyAvailable());
                        product.getBinSuggestions().add(pwb);
                        KitAssemblyWorkOrderPickListActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                    }
                    break;
                }
            }

        }
        Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
        ConsoleLogger.infoConsole(getClass(), "previousActivity: "+previousActivity.getClass().getSimpleName());
        if (previousActivity instanceof KitAssemblyWorkOrderPickListActivity) {
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER" + "autopicking!!!!");
            KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity) previousActivity;
            kitAssemblyWorkOrderPickListActivity.setCurrentFocusedProduct(clickedProduct);

            // The transfer needs the pick list's own pick-into bin. Without it, an error toast is
            // shown and logged, and no transfer request is sent.
            if (kitAssemblyWorkOrderPickListActivity.getPickIntoBinName().length() > 0) {
                workOrderTransfer(kitAssemblyWorkOrderPickListActivity, productSKU, totalKitsAssembled, binName, kitAssemblyPrepSession_assemble_response);
            } else {
                ToastMaker.error(getContext().getString(R.string.forgot_dest_bin));
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), getContext().getString(R.string.forgot_dest_bin), new Object() { });
            }
        }else if (previousActivity instanceof FindKitAssemblyPrepSessionsActivity && extras.containsKey(WebServiceCaller.KEY_previous_context)) {
            // The stored previous context is cast to the work order pick list without a type
            // check, so it must be that screen when this branch runs.
            ConsoleLogger.infoConsole(getClass(), "MIRIPINTER" + "autopicking!!!!");
            KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity) extras.get(WebServiceCaller.KEY_previous_context);
            kitAssemblyWorkOrderPickListActivity.setCurrentFocusedProduct(clickedProduct);

            if (kitAssemblyWorkOrderPickListActivity.getPickIntoBinName().length() > 0) {
                workOrderTransfer(kitAssemblyWorkOrderPickListActivity, productSKU, totalKitsAssembled, binName, kitAssemblyPrepSession_assemble_response);
            } else {
                ToastMaker.error(getContext().getString(R.string.forgot_dest_bin));
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), getContext().getString(R.string.forgot_dest_bin), new Object() { });
            }
        }
    }

    /**
     * Builds a work-order transfer for the assembled kits and sends it through WebServiceCaller.
     * The quantity is the response total, the lot and expiry come from the response, and the
     * serials are those returned for the kit parent.
     */
    private void workOrderTransfer(KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity, String productSKU, int totalKitsAssembled, String binName, KitAssemblyPrepSession_Assemble_Response kitAssemblyPrepSession_assemble_response) {
        ConsoleLogger.infoConsole(getClass(), "workOrderTransfer() called!");
        int warehouseId = CurrentUser.getInstance().getWarehouseID();
        // The pick-into bin of the pick list is passed as the second bin argument, after the
        // destination bin from params.
        String seekBin = kitAssemblyWorkOrderPickListActivity.getPickIntoBinName();
        ProductWarehouseBinLotExpiry productWarehouseBinLotExpiry = new ProductWarehouseBinLotExpiry();
        productWarehouseBinLotExpiry.setLotNumber(kitAssemblyPrepSession_assemble_response.getKitParentLotNumber());
        productWarehouseBinLotExpiry.setExpiryDate(kitAssemblyPrepSession_assemble_response.getKitParentExpiryDate());
        int serialsCount = kitAssemblyPrepSession_assemble_response.getKitParentSerialNumbers().size();
        ConsoleLogger.infoConsole(getClass(),"serialsCount = "+serialsCount);
        // With no serials this stays an empty array of length 0, not null. Otherwise it is
        // replaced by the list converted to an array.
        String[] scannedSerials = new String[serialsCount];
        if(serialsCount > 0) {
            scannedSerials = CollectionConversion.listToStringArray(kitAssemblyPrepSession_assemble_response.getKitParentSerialNumbers());
        }

        // The movement type defaults to All, and FBA and WFS work orders map to their own types.
        // Callers in this class reach here only for FBA or WFS work orders, so All does not occur
        // from them.
        WarehouseBinMovement.WarehouseBinMovementType warehouseBinMovementType = WarehouseBinMovement.WarehouseBinMovementType.All;
        WorkOrder.WorkOrderType workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
        switch (workOrderType) {
            case FBA:
                warehouseBinMovementType = WarehouseBinMovement.WarehouseBinMovementType.FBAWorkOrder;
                break;
            case WFS:
                warehouseBinMovementType = WarehouseBinMovement.WarehouseBinMovementType.WFSWorkOrder;
                break;
            default:
                break;
        }
        // The work order ID is read again from the pick list singleton, so it must still hold a
        // response at this point. The movement type is passed as its numeric value.
        WebServiceCaller.workOrder_Transfer(kitAssemblyWorkOrderPickListActivity, KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId(), productSKU, warehouseId, totalKitsAssembled, binName, seekBin, warehouseBinMovementType.getValue(), productWarehouseBinLotExpiry, scannedSerials);

    }

    /**
     * Updates the product bundle screen's component quantities and, when the kit definition screen
     * is the previous activity, its maximum and assembled counts. Nothing happens when the bundle
     * singleton is absent.
     */
    private void updateKitDefinitionActivity(int totalKitsAssembled)
    {
        if (!ProductBundleActivityInstance.isNull()) {
            // for all items in the list
            for (ProductBundle item : ProductBundleActivityInstance.getInstance().getBundleItemResponse().getBundleItems()) {
                // Each component loses its per-kit quantity times the kits reported, e.g. 10
                // available, 2 per kit and 3 kits gives 10 - 6 = 4. Nothing is clamped, so the
                // result can go below zero.
                item.setInventoryAvailableQty(item.getInventoryAvailableQty() - (item.getQty() * totalKitsAssembled));
                // The adapter is notified once per item inside the loop, so an empty bundle list
                // gives no notify at all.
                ProductBundleActivityInstance.getInstance().getAdaptor().notifyDataSetChanged();
            }

            // This is the only helper here that checks the previous activity for null before using
            // it.
            Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
            if (previousActivity != null) {
                ConsoleLogger.infoConsole(getClass(), "previousActivity: " + previousActivity.getClass().getSimpleName());
                if (previousActivity instanceof KitDefinitionActivity) {
                    KitDefinitionActivity kitDefinitionActivity = (KitDefinitionActivity) ActivityLauncher.getInstance().getPreviousActivity();

                    // The new maximum is the bundle screen's maximum to assemble minus the kits
                    // reported, e.g. 8 - 3 = 5, and the assembled count is set to the reported
                    // total.
                    kitDefinitionActivity.setMaxQty(ProductBundleActivityInstance.getInstance().getMaxQtyToAssemble()- totalKitsAssembled);
                    kitDefinitionActivity.setNumOfKitsAssembled(totalKitsAssembled);

                }
            }
        }
    }
}

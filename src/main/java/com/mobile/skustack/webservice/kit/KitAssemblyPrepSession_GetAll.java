/*
 * Fetches the kit assembly prep sessions that match the request parameters and sends the user to
 * the next screen according to how many sessions come back. The constructor chooses the SOAP
 * method name from whichever shipment or order ID key is in params. It cancels the task at once if
 * the Status param does not map to a known status. parseResponse first picks a branch by the
 * concrete activity type of the context, then by the session count: zero sessions leads to
 * creation, a prompt or a toast; one session fetches that session's details; more than one stores
 * the response in the FindKitAssemblyPrepSessionsInstance singleton and launches the session list
 * screen with a copy of params. promptToCreateNewPrepSession builds the parameter map that the
 * creation dialog receives.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindKitAssemblyPrepSessionsActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyPrepSessionsInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSession_GetActive_Response;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Relies on the WebService base for the context, the params and extras maps, the typed getters
 * such as getStringParam and getLongExtra, and the call type used by the list-screen branch.
 */
public class KitAssemblyPrepSession_GetAll extends WebService {

    /**
     * Passes an empty extras map. Every extras.containsKey check in parseResponse then fails, so
     * the shipment, order and work order IDs fall back to 0 and the KitAssemblyStartQty flows are
     * skipped.
     */
    public KitAssemblyPrepSession_GetAll(Context context, Map<String, Object> params) {
        this(context, params, new HashMap());
    }

    public KitAssemblyPrepSession_GetAll(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The method name is chosen by precedence: FBAShipmentID wins over WFSShipmentID, which
        // wins over AWDOrderID, and GetAll is used when none is present. For example, params
        // holding both WFSShipmentID and AWDOrderID call
        // KitAssemblyPrepSession_GetByWFSShipmentID. These capitalized keys are separate from the
        // lowercase extras keys read in parseResponse.
        super(context, (params.containsKey("FBAShipmentID") ? "KitAssemblyPrepSession_GetByFBAShipmentID" :
                (params.containsKey("WFSShipmentID") ? "KitAssemblyPrepSession_GetByWFSShipmentID" :
                        (params.containsKey("AWDOrderID") ? "KitAssemblyPrepSession_GetByAWDOrderID" :
                                "KitAssemblyPrepSession_GetAll"))), params, extras);

        // A missing Status reads as the empty default, and both missing and unrecognised values
        // make fromValue return null. The task is then cancelled with an error toast and a log
        // entry, but the constructor still returns an object to the caller. parseResponse converts
        // Status again on the assumption that this check passed.
        if (KitAssemblyPrepSessionStatus.fromValue(getStringParam("Status", "")) == null) {
            /** SHOW TOAST AND CANCEL THIS TASK */
            String msg = getContext().getString(R.string.sessionStatus_null);
            ToastMaker.error(msg);
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), msg, new Object(){});
            this.cancel(true);
            return;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog text is set only after the base pre-execute step has run.
        initLoadingDialog(getContext().getString(R.string.fetching_assembly_prep_sessions));
    }

    @Override
    protected void parseResponse(Object response) {

        // A response that is not a SoapObject, including null, is dropped without any toast or
        // screen change.
        if (!(response instanceof SoapObject)) {
            return;
        }

        final SoapObject so = (SoapObject) response;
        // The GetActive response wrapper parses the result for all four method names. This single
        // instance is shared with the dialog listeners and the singleton further down.
        final KitAssemblyPrepSession_GetActive_Response response1 =
                new KitAssemblyPrepSession_GetActive_Response(so);

        // The ID values come from extras under lowercase keys (fbaShipmentID, wfsShipmentID,
        // awdOrderID) and default to 0 when absent. They are passed on to the next screen or the
        // creation prompt; they do not affect the request itself.
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 1");

        /** shipmentID */
        final long fbaShipmentID = (extras.containsKey("fbaShipmentID")) ?
                getLongExtra("fbaShipmentID", 0L) : 0L;

        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 2");

        /** shipmentID */
        long wfsShipmentID = (extras.containsKey("wfsShipmentID")) ?
                getLongExtra("wfsShipmentID", 0L) : 0L;

        // The product ID comes from params under KitParentProductId. The zero-session branches
        // below treat a length of 0 as "no product supplied" and refuse to offer creation in that
        // case.
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 3");

        /** awdOrderID */
        long awdOrderID = (extras.containsKey("awdOrderID")) ?
                getLongExtra("awdOrderID", 0) : 0;
        /** product */
        String productId = getStringParam("KitParentProductId");
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 4");
        /** qty */
        int qty = getIntExtra("qtyToAssemble", 0);
        // qtyToAssemble defaults to 0 when the extra is absent. It is forwarded unchanged as
        // QtyToCreate or qtyToAssemble.
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 5");
        /** workOrderID */
        final long workOrderID;
        // workOrderID is declared final and assigned in both arms. This lets the anonymous dialog
        // listeners capture it, and they run after parseResponse has returned.
        if (extras.containsKey("workOrderID")) {
            ConsoleLogger.infoConsole(getClass(),"extras.containsKey('workOrderID')");
            workOrderID = getLongExtra("workOrderID", 0L);
        } else {
            workOrderID = 0L;
        }
        // Status is read again without a default. The constructor check means that a task which
        // gets this far holds a recognised value.
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSession_GetAll > parse response: 6");
        /** status */
        final KitAssemblyPrepSessionStatus status = KitAssemblyPrepSessionStatus.fromValue(getStringParam("Status"));

        // Any exception thrown while dispatching, such as one from the list or an activity cast,
        // is logged by the catch at the end and swallowed. Nothing after the point of failure
        // runs.
        try {
            /** get count */
            final List<KitAssemblyPrepSession> list = response1.getListResults();
            // Every branch below splits on this count: 0, exactly 1, or more than 1.
            final int count = list.size();
            // Dispatch depends on which activity hosts the task. A context that matches none of
            // the branches gets no UI response at all.
            final boolean isWarehouseManagementActivity = (getContext() instanceof WarehouseManagementActivity);
            if (isWarehouseManagementActivity) {

                // In this activity, a KitAssemblyStartQty extra means the user is starting an
                // assembly. With no open sessions, one is created straight away with that quantity
                // and -1, -1 for the last two arguments. Otherwise the user is asked whether to
                // continue the existing sessions or create a new one.
                final WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();

                /** el extras.containsKey('KitAssemblyStartQty') */
                if (extras.containsKey("KitAssemblyStartQty")) {
                    /** if count == 0 */
                    if (count == 0) {
                        /** call 'KitAssemblyPrepSession_Create' */
                        WebServiceCaller.kitAssemblyPrepSessionCreate(getContext(), productId,
                                getIntExtra("KitAssemblyStartQty"), -1, -1);
                        return;
                    }

                    /** show dialog Yes or No to continue to those sessions */
                    final Map<String, Object> args = new HashMap<>();
                    // DialogManager.showMessage reads the title, msg, neg and pos keys. The
                    // message names the kit parent of the first result, which exists because count
                    // is at least 1 at this point.
                    args.put("title", getContext().getString(R.string.existing_assemblies));
                    args.put("msg", "There are open assemblies for Kit Parent " +
                            response1.getListResults().get(0).getKitParentProductId() + ". Would you " +
                            "like to continue to these assemblies?");

                    args.put("neg", getContext().getString(R.string.create_new_assembly));
                    args.put("pos", getContext().getString(R.string.Yes));

                    // The listener runs later, when the user clicks, so it uses only captured
                    // final or effectively final locals: count, list, response1, the IDs and
                    // status.
                    DialogManager.showMessage(getContext(), args, new DialogClickListener() {

                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            /** if only one session, just call webservice to grab its details */
                            if (count == 1) {
                                // With exactly one session, a click on Yes fetches that session's
                                // details by ID. With two or more, the list screen is opened
                                // instead.
                                final long sessionID = list.get(0).getId();
                                ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                                WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                            }
                            /** if multiple sessions, show FindKitAssemblyPrepSessionsActivity */
                            else {
                                // set static list
                                final FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                                // The list screen receives the sessions through this singleton
                                // rather than through the extras map, so the singleton must be set
                                // before the activity starts.
                                instance.setResponse(response1);
                                // copy params and add IDs to HashMap
                                final Map<String, Object> p = new HashMap<>(params);
                                // Only this path replaces KitParentProductId in the copied params
                                // with the first result's value.
                                p.put("KitParentProductId", response1.getListResults().get(0).getKitParentProductId());

                                // IDs are forwarded under lowercase keys, and the status goes as
                                // the enum value under sessionStatus rather than as the raw Status
                                // string.
                                p.put("fbaShipmentID", fbaShipmentID);
                                p.put("workOrderID", workOrderID);
                                p.put("sessionStatus", status);
                                // launch activity
                                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p);
                            }
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialog) {
                            // Only dismisses. The args map sets no neutral label.
                            dialog.dismiss();
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialog) {
                            // "Create new assembly" creates a session with the same arguments as
                            // the zero-session path, even though open sessions exist.
                            dialog.dismiss();
                            WebServiceCaller.kitAssemblyPrepSessionCreate(getContext(), productId,
                                    getIntExtra("KitAssemblyStartQty"), -1, -1);
                        }
                    });
                    // This return keeps the start-assembly flow from falling through into the
                    // plain count handling below.
                    return;
                }

                /** el (count == 0) */
                if (count == 0) {
                    // Without a start quantity, zero sessions only shows an error toast and
                    // nothing is created.
                    final String message = getContext().getString(R.string.no_assembly_prep_sessions_found);
                    ToastMaker.error(getContext(), message);
                }
                /*** el (count == 1) */
                else if (count == 1) {
                    final long sessionID = list.get(0).getId();
                    ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                    WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                }
                /** el (count > 1) */
                else {
                    // set static list
                    FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                    // Unlike the dialog path above, this path keeps KitParentProductId as it was
                    // in the original params.
                    instance.setResponse(response1);

                    // copy params and add IDs to HashMap
                    final Map<String, Object> p = new HashMap<>(params);
                    p.put("fbaShipmentID", fbaShipmentID);
                    p.put("workOrderID", workOrderID);
                    p.put("sessionStatus", status);
                    // launch activity
                    final ActivityLauncher launcher = ActivityLauncher.getInstance();
                    launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p);
                }
            }
            /** el FBAInboundShipmentsPickActivity */
            else if (getContext() instanceof FBAInboundShipmentsPickActivity) {

                // The FBA pick screen offers to create a session when none exist, passing
                // fbaShipmentID and qty. With two or more sessions it forwards qtyToAssemble
                // instead of sessionStatus.
                final FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) getContext();

                /** if there are no open sessions, User is prompted whether he wants to create a new one */
                if (count == 0) {
                    // A session cannot be offered without a product ID, so the branch stops after
                    // a toast and a log entry.
                    if (productId.length() == 0) {
                        final String msg = getContext().getString(R.string.kitParentProductId_0);
                        ToastMaker.error(msg);
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "kitParentProductId.length() == 0. Did not find kitParentProductId in the @params map.",
                                new Object(){});
                        return;
                    }
                    /** ask User if he wants to create a new session */
                    promptToCreateNewPrepSession(activity, productId, fbaShipmentID, qty);
                    return;
                }

                /** if only 1, just use it. */
                if (count == 1) {
                    // A single session is opened directly, and the return skips the list-screen
                    // launch below.
                    final long sessionID = list.get(0).getId();
                    ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                    WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                    return;
                }

                // set static list
                FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                instance.setResponse(response1);

                // copy params and add IDs to HashMap
                final Map<String, Object> p2 = new HashMap<>(params);

                // The copied params carry the shipment ID, the work order ID and the quantity. No
                // sessionStatus key is added on this path.
                p2.put("fbaShipmentID", fbaShipmentID);
                p2.put("workOrderID", workOrderID);
                p2.put("qtyToAssemble", qty);
                // launch activity
                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p2);
            }
            /** el WFSInboundShipmentsPickActivity */
            else if (getContext() instanceof WFSInboundShipmentsPickActivity) {
                // The WFS pick screen has no single-session shortcut. Any count of 1 or more opens
                // the list screen.
                final WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) getContext();
                /** if there are no open sessions, User is prompted whether he wants to create a new one */
                if (count == 0) {
                    // An empty product ID shows the generic check-log-files error here instead of
                    // the kitParentProductId string resource.
                    if (productId.length() == 0) {
                        ToastMaker.genericErrorCheckLogFiles("kitParentProductId.length() == 0");
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "kitParentProductId.length() == 0. Did not find kitParentProductId in the @params map.",
                                new Object(){});
                        return;
                    }
                    /** ask User if he wants to create a new session */
                    promptToCreateNewPrepSession(activity, productId, wfsShipmentID, qty);
                    return;
                }
                // set static list
                final FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                instance.setResponse(response1);
                // copy params and add IDs to HashMap
                final Map<String, Object> p2 = new HashMap<>(params);
                // The shipment ID is forwarded under wfsShipmentID, so the list screen sees a
                // different key than it does from the FBA branch.
                p2.put("wfsShipmentID", wfsShipmentID);
                p2.put("workOrderID", workOrderID);
                p2.put("qtyToAssemble", qty);
                // launch activity
                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p2);
            }
            /** el AWDInboundOrdersPickActivity */
            else if (getContext() instanceof AWDInboundOrdersPickActivity) {
                // The AWD pick screen works like the FBA branch but carries awdOrderID in both the
                // prompt and the list-screen params.
                final AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity) getContext();
                /** if there are no open sessions, User is prompted whether he wants to create a new one */
                if (count == 0) {
                    if (productId.length() == 0) {
                        ToastMaker.genericErrorCheckLogFiles("kitParentProductId.length() == 0");
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "kitParentProductId.length() == 0. Did not find kitParentProductId in the @params map.",
                                new Object(){});
                        return;
                    }
                    /** ask User if he wants to create a new session */
                    promptToCreateNewPrepSession(activity, productId, awdOrderID, qty);
                    return;
                }
                /** if only 1, just use it. */
                else if (count == 1) {
                    final long sessionID = list.get(0).getId();
                    ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                    WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                    return;
                }

                // set static list
                FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                instance.setResponse(response1);

                // copy params and add IDs to HashMap
                final Map<String, Object> p2 = new HashMap<>(params);

                p2.put("awdOrderID", awdOrderID);
                p2.put("workOrderID", workOrderID);
                p2.put("qtyToAssemble", qty);
                // launch activity
                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p2);
            }
            /** el KitAssemblyWorkOrderPickListActivity */
            else if(getContext() instanceof KitAssemblyWorkOrderPickListActivity) {
                final KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) getContext();

                // The work order type is read from the
                // KitAssemblyWorkOrderPickListActivityInstance singleton's response, which must
                // already hold a work order when this screen hosts the task.
                final WorkOrder.WorkOrderType type = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();

                /** if there are no open sessions, User is prompted whether he wants to create a new one */
                if (count == 0) {
                    // When no sessions exist, the ID passed to the prompt depends on the type. For
                    // example, a WFS work order with wfsShipmentID 42 passes 42, and
                    // promptToCreateNewPrepSession stores it under FBAShipmentID for this
                    // activity.
                    if (productId.length() == 0) {
                        String kitParentProductIdCannotBeNull = getContext().getString(R.string.kitParentProductId_0);
                        ToastMaker.error(kitParentProductIdCannotBeNull);
                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "kitParentProductId.length() == 0. Did not find kitParentProductId in the @params map.",
                                new Object(){});
                        return;
                    }
                    /** ask User if he wants to create a new session */
                    promptToCreateNewPrepSession(activity, productId,
                            type == WorkOrder.WorkOrderType.FBA ? fbaShipmentID : wfsShipmentID, qty);
                    return;
                }
                /** if only 1, just use it. */
                else if (count == 1) {
                    final long sessionID = list.get(0).getId();
                    ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                    WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                    return;
                }

                // set static list
                FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                instance.setResponse(response1);

                // copy params and add IDs to HashMap
                final Map<String, Object> p2 = new HashMap<>(params);

                // Only FBA and WFS types add a shipment key. Any other type forwards just the work
                // order ID and the quantity.
                if (type == WorkOrder.WorkOrderType.FBA) {
                    p2.put("fbaShipmentID", fbaShipmentID);
                } else if (type == WorkOrder.WorkOrderType.WFS) {
                    p2.put("wfsShipmentID", wfsShipmentID);
                }

                p2.put("workOrderID", workOrderID);
                p2.put("qtyToAssemble", qty);
                // launch activity
                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p2);
            }
            else if (getContext() instanceof FindKitAssemblyPrepSessionsActivity) {
                // When the list screen itself reloads, the singleton is updated first. Refresh
                // then replaces the list and ends the refresh, and InfinitePaging appends the new
                // page. Any other call type updates only the singleton.
                final FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                instance.setResponse(response1);
                final FindKitAssemblyPrepSessionsActivity activity = (FindKitAssemblyPrepSessionsActivity) getContext();
                switch (this.getCallType()) {
                    case Refresh:
                        activity.setList(response1);
                        activity.onRefreshFinished();
                        break;
                    case InfinitePaging:
                        ConsoleLogger.infoConsole(getClass(), "`...InfinitePaging...");
                        activity.addItemsToList(response1);
                        break;
                }
            }
            else if(getContext() instanceof KitDefinitionActivity) {
                // The kit definition screen repeats the warehouse-management flow, with one
                // difference: the existing-assemblies message names productId from params rather
                // than the first result's kit parent.
                final KitDefinitionActivity activity = (KitDefinitionActivity) getContext();
                /** el extras.containsKey('KitAssemblyStartQty') */
                if (extras.containsKey("KitAssemblyStartQty")) {
                    /** if count == 0 */
                    if (count == 0) {
                        /** call 'KitAssemblyPrepSession_Create' */
                        WebServiceCaller.kitAssemblyPrepSessionCreate(getContext(), productId,
                                getIntExtra("KitAssemblyStartQty"), -1, -1);
                        return;
                    }

                    /** show dialog Yes or No to continue to those sessions */
                    final Map<String, Object> args = new HashMap<>();
                    args.put("title", getContext().getString(R.string.existing_assemblies));
                    // productId comes from params, so the message can name a different value than
                    // the one the server returned.
                    args.put("msg", "There are open assemblies for Kit Parent " +
                            productId + ". Would you " +
                            "like to continue to these assemblies?");

                    args.put("neg", getContext().getString(R.string.create_new_assembly));
                    args.put("pos", getContext().getString(R.string.Yes));

                    DialogManager.showMessage(getContext(), args, new DialogClickListener() {

                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            /** if only one session, just call webservice to grab its details */
                            if (count == 1) {
                                final long sessionID = list.get(0).getId();
                                ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                                WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                            }
                            /** if multiple sessions, show FindKitAssemblyPrepSessionsActivity */
                            else {
                                // set static list
                                final FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                                instance.setResponse(response1);
                                // copy params and add IDs to HashMap
                                final Map<String, Object> p = new HashMap<>(params);

                                p.put("fbaShipmentID", fbaShipmentID);
                                p.put("workOrderID", workOrderID);
                                p.put("sessionStatus", status);
                                // launch activity
                                final ActivityLauncher launcher = ActivityLauncher.getInstance();
                                launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p);
                            }
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // The negative click creates a new session even though open sessions
                            // exist, using the start quantity and -1, -1.
                            WebServiceCaller.kitAssemblyPrepSessionCreate(getContext(), productId,
                                    getIntExtra("KitAssemblyStartQty"), -1, -1);
                        }
                    });
                    // This return keeps the start-assembly flow out of the count handling below.
                    return;
                }

                /** el (count == 0) */
                if (count == 0) {
                    // Zero sessions without a start quantity gives only an error toast.
                    final String message = getContext().getString(R.string.no_assembly_prep_sessions_found);
                    ToastMaker.error(getContext(), message);
                }
                /*** el (count == 1) */
                else if (count == 1) {
                    final long sessionID = list.get(0).getId();
                    ConsoleLogger.infoConsole(getClass(), "Only 1 Session is active, ID = " + sessionID);
                    WebServiceCaller.kitAssemblyPrepSessionGetDetails(getContext(), sessionID);
                }
                /** el (count > 1) */
                else {
                    // set static list
                    FindKitAssemblyPrepSessionsInstance instance = FindKitAssemblyPrepSessionsInstance.getInstance();
                    // The singleton must hold the response before the list screen starts, because
                    // the screen reads its items from there.
                    instance.setResponse(response1);

                    // copy params and add IDs to HashMap
                    final Map<String, Object> p = new HashMap<>(params);
                    p.put("fbaShipmentID", fbaShipmentID);
                    p.put("workOrderID", workOrderID);
                    p.put("sessionStatus", status);
                    // launch activity
                    final ActivityLauncher launcher = ActivityLauncher.getInstance();
                    launcher.startActivityWithSlideTransition_WithExtras(activity, FindKitAssemblyPrepSessionsActivity.class, p);
                }

            }
        } catch (final Exception ex) {
            // Logs the stack trace only; no toast or dialog tells the user that the step failed.
            Trace.printStackTrace(getClass(), ex);
        }
    }//---------------------------   end parseResponse   --------------------------


    /**
     * Builds the creation parameters: the product, QtyToCreate, and one ID key chosen by context
     * type, checked in the order WFS, FBA, AWD, then work order pick list. The work order screen
     * stores its ID under FBAShipmentID whatever the work order type. A context matching none of
     * these gets no ID key.
     */
    private void promptToCreateNewPrepSession(final Context context, final String productID, final long relevantID, final int qty) {

        final Map<String, Object> p = new HashMap<>();
        p.put("KitParentProductId", productID);
        p.put("QtyToCreate", qty);

        if (context instanceof WFSInboundShipmentsPickActivity) {
            p.put("WFSShipmentID", relevantID);
        }
        else if (context instanceof FBAInboundShipmentsPickActivity) {
            p.put("FBAShipmentID", relevantID);
        }
        else if (context instanceof AWDInboundOrdersPickActivity) {
            p.put("AWDOrderID", relevantID);
        }
        else if(context instanceof KitAssemblyWorkOrderPickListActivity) {
            p.put("FBAShipmentID", relevantID);
        }

        // The prompt is titled with the product ID and offers Yes and No. Only the positive click
        // is overridden in the listener below.
        final Map<String, Object> args = new HashMapBuilder()
                .add("title", productID)
                .add("msg", getContext().getString(R.string.prep_session_prompt))
                .add("pos", getContext().getString(R.string.Yes))
                .add("neg", getContext().getString(R.string.No))
                .build();

        // The dialog is shown on the context argument, which every caller in this class sets to
        // the same activity that getContext returns.
        DialogManager.showMessage(context, args,
                new SimpleDialogClickListener() {

                    @Override
                    public void listenForPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Dialog DIALOG_KIT_ASSEMBLY_HOW_MANY is opened with the prepared params. The product, quantity
                        // and ID reach the creation dialog only through this map.
                        DialogManager.getInstance()
                                .show(context, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, p);
                    }

                });
    }

}//-------------------------   end KitAssemblyPrepSession_GetAll   ------------------

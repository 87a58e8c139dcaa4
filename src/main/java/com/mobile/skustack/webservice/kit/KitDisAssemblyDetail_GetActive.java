/*
 * Asks the server for the active kit disassemblies of a kit parent and decides whether to show the
 * active-assemblies dialog. The SOAP response is wrapped in
 * KitDisAssemblyDetail_GetActive_Response. Its list is checked against the current user's ID.
 * parseResponse dismisses the loading dialog itself, because the constructor turns auto-dismiss
 * off. When the dialog is shown, it gets the whole list, the current user's own entry or null, the
 * kit parent product ID from params and the quantity from extras.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitActiveUserForDisAssembly;
import com.mobile.skustack.models.responses.kit.KitDisAssemblyDetail_GetActive_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssemblyDetail_GetActive extends WebService {

    public KitDisAssemblyDetail_GetActive(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public KitDisAssemblyDetail_GetActive(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "KitDisAssemblyDetail_GetActive", params, extras);
        // parseResponse calls dismissLoadingDialog on each path through its try block and in its
        // catch, so the dialog is closed before any decision or error toast.
        setAutoDismissLoadingDialog(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.getting_active_disassemblies));
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            ConsoleLogger.infoConsole(getClass(), "Requests Found !");
            SoapObject so = (SoapObject) response;
            KitDisAssemblyDetail_GetActive_Response data = new KitDisAssemblyDetail_GetActive_Response(so);

            ConsoleLogger.infoConsole(getClass(), data.getList().toString());

            List<KitActiveUserForDisAssembly> kitActiveAssemblies = data.getList();

            int userId = CurrentUser.getInstance().getUserID();

            KitActiveUserForDisAssembly existingRequest = null;

            // Stays true when no start dialog should be shown
            boolean skipStartDialog = true;

            // The list size picks one of three cases. An empty list leaves skipStartDialog true.
            // More than one entry always shows the dialog, with existingRequest set to the first
            // entry whose user ID equals the current user's. Exactly one entry skips the dialog
            // only when it belongs to the current user.
            try {
                int size = kitActiveAssemblies.size();
                if (size == 0) {
                    String kitParentProductId = (String) params.get("KitParentProductId");
                    // Both casts unbox, so a missing QtyToDisassemble extra throws here and ends
                    // in the catch below with an error toast.
                    int qtyToDisassemble = (Integer) extras.get("QtyToDisassemble");

                    //TODO Need to implement.
                } else if (size != 1) {
                    for (int i = 0; i < size; i++) {
                        KitActiveUserForDisAssembly request = kitActiveAssemblies.get(i);
                        int activeUserId = request.getUserId();
                        if (activeUserId == userId) {
                            existingRequest = request;
                            break;
                        }
                    }
                    // This is set after the loop, so the dialog appears even when no entry matches
                    // and existingRequest stays null.
                    skipStartDialog = false;
                } else {
                    KitActiveUserForDisAssembly request = kitActiveAssemblies.get(0);
                    int activeUserId = request.getUserId();
                    // Example: with one entry for user 7 and current user 7, existingRequest
                    // becomes that entry and the dialog is skipped; with current user 9, the
                    // dialog is shown and existingRequest stays null.
                    if (activeUserId == userId) {
                        existingRequest = request;
                    } else {
                        skipStartDialog = false;
                    }
                    request.getKitParentId();
                    request.getUserId();
                    request.getQtyOfKits();
                }
                dismissLoadingDialog();

                // This is reached with an empty list or with the current user's lone entry; only
                // an error log line is written before returning.
                if (skipStartDialog) {
                    ConsoleLogger.errorConsole(getClass(), "NO CODE HERE TO LOAD THE ASSEMBLY. JUST RETURN WITHOUT ANY LOGIC BEFORE RETURN");
                    return;
                }

                final String kitParentProductId = (String) params.get("KitParentProductId");
                final int qtyToDisassemble = (Integer) extras.get("QtyToDisassemble");

                // The quantity goes under the key QtyToCreate even though it is read from the
                // QtyToDisassemble extra; these key names are what the dialog receives.
                Map<String, Object> dialogParams = new HashMapBuilder()
                        .add("ActiveAssemblies", kitActiveAssemblies)
                        .add("QtyToCreate", qtyToDisassemble)
                        .add("CurrentUserActiveAssembly", existingRequest)
                        .add("KitParentProductId", kitParentProductId)
                        .build();
                DialogManager.getInstance()
                        .show(getContext(), DialogManager.DIALOG_ACTIVE_KIT_ASSEMBLYS, dialogParams);
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
                dismissLoadingDialog();
                ToastMaker.error(getContext(), getContext().getString(R.string.error_check_log));
            }
        }
    }
}

/*
 * Calls the CheckForKitParentLotNumberAndDisassemble web method and acts on its answer.
 * onPreExecute shows a loading dialog that cannot be dismissed. parseResponse reads the kit
 * details from the request and wraps a SoapObject result in a response model. If the server asks
 * for component lots, the loading dialog is swapped for the lot selection dialog, and the request
 * details go with it. Otherwise the returned disassembly ID decides between a success toast and a
 * failure toast, and each is also written to the trace log.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductKit_CheckForKitParentLotNumber_AndDisassemble extends WebService
{
    /**
     * Both maps go straight to the base class with a fixed web method name, and parseResponse
     * later reads their values back through the base class getters.
     */
    public ProductKit_CheckForKitParentLotNumber_AndDisassemble(Context context, Map<String, Object> params,
                                                                Map<String, Object> extraParams)
    {
        super(context, "CheckForKitParentLotNumberAndDisassemble", params, extraParams);
    }


    @Override
    protected void onPreExecute()
    {
        initLoadingDialog(getContext().getString(R.string.disassembling_kit));
        // The shared progress dialog cannot be closed by tapping outside or by pressing back, so
        // the user stays on it until the response is handled.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        super.onPreExecute();
    }


    @Override
    protected void parseResponse(Object result)
    {
        // Where later code tests a value, its lookup supplies a fallback of 0 or an empty string,
        // so a missing ID or quantity falls through to the generic messages below.
        int disassemblyMode = getIntExtra("DisassemblyMode", 0);
        String kitParentProductID = getStringParam("KitParentProductID", "");
        int qtyToDisassemble = getIntParam("QtyToDisAssemble", 0);
        getStringParam("KitParentSerialNumber", "");
        String originalBinName = getStringParam("OriginalBinName");
        String destinationBinName = getStringParam("DestinationBinName");
        String kitParentLotNumber = getStringParam("LotNumber");
        String parentExpiryDate = getStringParam("ExpiryDate");

        // With DisassemblyMode 2 this class does nothing with the result and returns before any
        // logging or dialog change.
        if(disassemblyMode == 2)
        {
            return;
        }

        ConsoleLogger.infoConsole(getClass(), "disassemblyMode != 2");

        // A result that is not a SoapObject, including null, ends the method with no message
        // shown.
        if(!(result instanceof SoapObject))
        {
            return;
        }

        @SuppressWarnings("ConstantConditions") SoapObject response = (SoapObject) result;
        KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response kitResponse =
                new KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response(response);

        ConsoleLogger.infoConsole(getClass(), "got response");
        ConsoleLogger.infoConsole(getClass(), "response.getExpirableComponents().size: " +
        kitResponse.getExpirableComponents().size());
        ConsoleLogger.infoConsole(getClass(), "qtyToDisassemble: " + qtyToDisassemble);
        ConsoleLogger.infoConsole(getClass(), "kitParentProductID: " + kitParentProductID);
        ConsoleLogger.infoConsole(getClass(), "response.getLots.size: " + kitResponse.getLots().size());
        ConsoleLogger.infoConsole(getClass(), "assemblyId: " + kitResponse.getDisAssemblyID());
        ConsoleLogger.infoConsole(getClass(), "originalBinName: " + originalBinName);
        ConsoleLogger.infoConsole(getClass(), "destinationBinName: " + destinationBinName);


        boolean requiresComponentLotNumberSelection =
                kitResponse.getRequiresComponentLotNumberSelection();

        // A positive ID is the only success signal used below, so zero or a negative value counts
        // as failure. It is read here but only checked when no lot selection is required.
        long assemblyID = kitResponse.getDisAssemblyID();

        // Lot selection takes priority: when the server asks for it, the ID is not checked and no
        // toast is shown here.
        if(requiresComponentLotNumberSelection)
        {
            ConsoleLogger.infoConsole(getClass(), "requiresComponentLotNumberSelection");
            // These keys are what dialog DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS reads, so renaming one here means renaming it there
            // too.
            Map<String, Object> bundle = new HashMap<>();

            bundle.put("expirableComponents", kitResponse.getExpirableComponents());
            bundle.put("qtyToDisassemble", qtyToDisassemble);
            bundle.put("kitParentProductID", kitParentProductID);

            bundle.put("lots", kitResponse.getLots());
            bundle.put("originalBinName", originalBinName);
            bundle.put("destinationBinName", destinationBinName);
            bundle.put("parentLotNumber", kitParentLotNumber);
            bundle.put("parentExpiryDate", parentExpiryDate);

            // Swap the loading dialog for the component lot selection dialog
            DialogManager.getInstance().getDialog().dismiss();
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS, bundle);
        }
        else
        {
            if(assemblyID > 0)
            {
                ConsoleLogger.infoConsole(getClass(), "successfully disassembled");

                StringBuilder sb = new StringBuilder();

                // For example, qty 3 and ID KIT-A give "3", then the units_of_kit text, then
                // "KIT-A", then the successfully_disassembled text. An empty ID or a quantity of 0
                // or less falls back to the plain kit_disassembled text.
                if(kitParentProductID.length() > 0 && qtyToDisassemble > 0)
                {
                    sb.append(qtyToDisassemble).append(getContext().getString(R.string.units_of_kit));
                    sb.append(kitParentProductID).append(getContext().getString(R.string.successfully_disassembled));
                }
                else
                {
                    sb.append(getContext().getString(R.string.kit_disassembled));
                }

                ToastMaker.success(getContext(), sb.toString());
                // The ID is appended after the toast, so it appears only in the trace log and not
                // on screen.
                sb.append("\nKitAssembly.ID = ").append(assemblyID);
                Trace.logResponseSuccess(getContext(), sb.toString());
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                // The failure wording needs only the product ID; the quantity is not used here.
                if(kitParentProductID.length() > 0)
                {
                    sb = sb.append(getContext().getString(R.string.disassembly_failed)).append(kitParentProductID);
                }
                else
                {
                    sb.append(getContext().getString(R.string.disassembly_failed2));
                }
                ToastMaker.error(getContext(), sb.toString());
                sb.append("\nKitAssembly.ID = ").append(assemblyID);
                Trace.logError(getContext(), sb.toString());
            }
        }//END else
    }//END parseResponse()
}//END ProductKit_CheckForKitParentLotNumber_AndDisassemble class

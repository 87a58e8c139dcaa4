/*
 * Sends a new quantity to assemble for a kit preparation and keeps the kit details the server
 * returns. The SoapObject reply is wrapped in a KitPrepareGetKitDetailsResult and stamped with the
 * quantity, assembly user and FBA shipment ID from this request's params. The result is then
 * stored in the shared KitAssemblyInstance singleton, and the activity is refreshed when it hosts
 * the call. SOAP faults are mapped by message substring to localized toasts. A changed kit
 * definition instead offers to remove the preparation through WebServiceCaller.
 */
package com.mobile.skustack.webservice.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.responses.kit.KitPrepareGetKitDetailsResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class KitPrepare_UpdateQtyToAssemble_ReturnList
	extends WebService
{

	/**
	 * Delegates with a fresh empty extras map, so callers without extra objects need not build
	 * one.
	 */
	public KitPrepare_UpdateQtyToAssemble_ReturnList(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public KitPrepare_UpdateQtyToAssemble_ReturnList(Context context, Map<String, Object> params, Map<String, Object> extraObjects)
	{
		// Hands the fixed name "KitPrepare_UpdateQtyToAssemble_ReturnList" to WebService with the
		// params and extras.
		super(context, "KitPrepare_UpdateQtyToAssemble_ReturnList", params, extraObjects);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

        String title = getContext().getString(R.string.updating_total_qty_to_assemble);

        initLoadingDialog(title);

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        // The loading dialog cannot be dismissed by touching outside it or by pressing back.
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

    @Override
    protected void parseResponse(final Object response)
    {
        // Replies that are not a SoapObject are ignored here.
        if(response instanceof SoapObject)
        {
            final SoapObject so = (SoapObject) response;

            int count = so.getPropertyCount();

            // The server fields fill the result first; the three request values below then
            // overwrite its quantity, assembly user and FBA shipment ID.
            KitPrepareGetKitDetailsResult r = new KitPrepareGetKitDetailsResult(so);

            final String kitParentId = this.params.containsKey("KitParentID")
                    ? (String) this.params.get("KitParentID") : "";

            // The (int) and (long) casts unbox. So "QtyToAssemble" and "AssemblyUserID" must hold
            // an Integer and "FBAShipmentID" a Long. A missing key gives -1 instead.
            final int qtyToAssemble = this.params.containsKey("QtyToAssemble")
                    ? (int) this.params.get("QtyToAssemble") : -1;

            final int assemblyUserId = this.params.containsKey("AssemblyUserID")
                    ? (int) this.params.get("AssemblyUserID") : -1;

            final long fbaShipmentId = this.params.containsKey("FBAShipmentID")
                    ? (long) this.params.get("FBAShipmentID") : -1L;

            r.setQtyToCreate(qtyToAssemble);
            r.setAssemblyUserID(assemblyUserId);
            r.setFbaShipmentID(fbaShipmentId);

            // Replaces whatever result the singleton held before the activity is refreshed.
            KitAssemblyInstance.getInstance().setResponse(r);

            // refreshActivity is called only when the hosting context is a KitAssemblyActivity.
            if(this.getContext() instanceof KitAssemblyActivity)
            {
                refreshActivity();
            }

        }
    }

    @Override
    protected void parseSoapFault(final SoapFault fault)
    {
        // Checks run top to bottom and the first substring match wins. Each specific
        // "ERROR:1001-…" test and the "ERROR:4001-KitDefChanged" test must stay ahead of the bare
        // "ERROR:1001" and "ERROR:4001" tests, which would also match those messages.
        if(fault.getMessage().contains("ERROR:1001-KitAssemblyPrep"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_doesnt_exist));
        }
        else if (fault.getMessage().contains("ERROR:1001-Child"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_child_load_failure));
        }
        else if (fault.getMessage().contains("ERROR:1001-Parent"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_parent_load_failure));
        }
        else if (fault.getMessage().contains("ERROR:1001-InventoryDependantOption"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_not_found));
        }
        else if (fault.getMessage().contains("ERROR:3002-InventoryDependantOption"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.inventoryDependantOption_error));
        }
        else if(fault.getMessage().contains("ERROR:1001"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_doesnt_exist));
        }
        else if (fault.getMessage().contains("ERROR:4001-KitDefChanged"))
        {
            // Besides the toast, opens a confirm dialog whose title, message and button labels are
            // passed under the "title", "msg", "pos" and "neg" keys.
            ToastMaker.error(getContext(), getContext().getString(R.string.kit_definition_changed));
            HashMap<String, Object> message = new HashMap<String, Object>();
            message.put("title", getContext().getString(R.string.trash_prep));
            message.put("msg", getContext().getString(R.string.kit_definition_error));
            message.put("pos", getContext().getString(R.string.remove));
            message.put("neg", getContext().getString(R.string.Cancel));
            DialogManager.showMessage(getContext(), message, new DialogClickListener()
            {
                @Override
                public void listenForPositiveClick(DialogInterface dialogInterface)
                {
                    // Removal is requested for this user only, since forAllUsers is false. It
                    // reuses this request's params, substituting "" or -1 for any absent key, and
                    // is sent only when the context is an Activity. "WorkOrderID" and
                    // "FBAShipmentID" must hold Long values for the casts.
                    dialogInterface.dismiss();

                    final boolean forAllUsers = false;

                    if(getContext() instanceof Activity)
                    {

                        WebServiceCaller.kitPrepareRemovePreparedForUser(
                                (Activity) getContext(),
                                params.containsKey("KitParentProductId") ? (String) params.get("KitParentProductId") : "",
                                params.containsKey("AssemblyUserID") ? (int) params.get("AssemblyUserID") : -1,
                                params.containsKey("FBAShipmentID") ? (long) params.get("FBAShipmentID") : -1L,
                                params.containsKey("WorkOrderID") ? (long) params.get("WorkOrderID") : -1L,
                                forAllUsers);

                    }

                }

                @Override
                public void listenForNeutralClick(DialogInterface dialogInterface)
                {
                    // The neutral and negative choices only close the dialog.
                    dialogInterface.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialogInterface)
                {
                    dialogInterface.dismiss();
                }
            });
        }
        else if(fault.getMessage().contains("ERROR:4001"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.not_kit_parent));
        }
        else if(fault.getMessage().contains("ERROR:5002"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.kitAssemblyPrep_failure));
        }
        else if(fault.getMessage().contains("ERROR:8101"))
        {
            ToastMaker.error(getContext(), getContext().getString(R.string.datatable_response_null));
        }
        else
        {
            // Faults matching none of the codes above fall back to the base class handling.
            super.parseSoapFault(fault);
        }
    }

}

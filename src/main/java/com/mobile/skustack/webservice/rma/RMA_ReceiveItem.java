/*
 * Sends an RMA receive request, then updates the screens and shared state that track the RMA. The
 * response's IsSuccess string decides between a success path and an error toast. It may also carry
 * a bin and a lot-expiry record for the received units. On success, several steps run in order:
 * the progress-qty dialog singleton and the focused lot are cleared, and the activity's totals,
 * the item's quantities and its serials are updated. The RMA's summary row in FindRMAListInstance
 * is then synced. If receive-and-transfer was chosen, SkuToSkuTransferActivity opens with the
 * received product, bin, lot and serials as extras. Exceptions after the bin is parsed are caught
 * and logged.
 */
package com.mobile.skustack.webservice.rma;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.FindRMAListInstance;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.responses.rma.RMAItemSummaryList;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ISerializedProductUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RMA_ReceiveItem extends WebService {



    public RMA_ReceiveItem(Context context, Map<String, Object> params)
    { this(context, params, new HashMap<String, Object>()); }
    /**
     * The base class gets "RMA_ReceiveItem_New2" as the operation name; params supply
     * QtyToReceive, QtyReturnedDoNotCount and DestinationBinName, and extras supply RMAItem and
     * serials.
     */
    public RMA_ReceiveItem(Context context, Map<String, Object> params, Map<String, Object> extras)
    { super(context, "RMA_ReceiveItem_New2", params, extras);
    }




    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        String title = getContext().getString(R.string.receiving_rma_item);
        initLoadingDialog(title);
        // Neither an outside touch nor the back key closes the dialog while the request runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }




    @Override
    protected void parseResponse(Object response)
    {
        // Responses of any other type, including null, are ignored with no toast.
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            // Kept as a string here; Boolean.parseBoolean below gives true only for "true" in any
            // case, so null, "1" or "yes" all take the error branch.
            String success = soapObject.getPropertyAsString("IsSuccess");
            ConsoleLogger.infoConsole(getClass(), "success: "+success);

            SoapObject soapObjProductWarehouseBin = null;
            // The bin is optional; without it, the transfer extras simply lack "ReceivedIntoPWB".
            if(soapObject.hasProperty("ReceivedIntoPWB"))
            {
                soapObjProductWarehouseBin = SoapUtils.getPropertyAsSoapObject(
                        soapObject,
                        "ReceivedIntoPWB"
                );
            }

            // Unlike the lot-expiry parsing below, this construction runs outside the try block.
            ProductWarehouseBin pwbReceivedInto = null;
            if(soapObjProductWarehouseBin != null)
            {
                pwbReceivedInto = new ProductWarehouseBin(soapObjProductWarehouseBin);
            }

            if(pwbReceivedInto != null){
                ConsoleLogger.infoConsole(getClass(),
                        "pwbReceivedInto is not null. binName: "+
                                pwbReceivedInto.getBinName()+", qty: "+
                                pwbReceivedInto.getQtyAvailable());
            }
            else{
                ConsoleLogger.infoConsole(getClass(),
                        "pwbReceivedInto is NULL");
            }

            // Stays null unless the response carries ReceivedLotExpiry; it is only used as a
            // transfer extra.
            ProductWarehouseBinLotExpiry lotExpiryReceivedIntoFirst = null;

            try {


                SoapObject soapObjLotExpiry = null;
                if (soapObject.hasProperty("ReceivedLotExpiry")) {
                    soapObjLotExpiry = SoapUtils.getPropertyAsSoapObject
                            (
                                    soapObject,
                                    "ReceivedLotExpiry"
                            );
                }

                if (soapObjLotExpiry != null)
                {
                    lotExpiryReceivedIntoFirst = new ProductWarehouseBinLotExpiry(
                            soapObjLotExpiry);
                }

                // "True" parses to true, while "1" or a missing value parse to false.
                boolean isSuccess = Boolean.parseBoolean(success);

                if (isSuccess == true)
                {
                    // reset all qty dialog fields
                    ProductProgressQtyDialogInstance.clear();

                    // clear the currently focused lot
                    if(RMAReceiveInstance.isNull() == false){
                        RMAReceiveInstance.getInstance().setCurrentFocusedLot(null);
                    }

                    // show success toast message
                    String msg = getContext().getString(R.string.rma_item_received);
                    // The toast is shown before the local counts are updated, so an exception in
                    // the updates still leaves the success message.
                    ToastMaker.success(getContext(), msg);

                    // update recently received item's progress in Activity
                    // and refresh its adapter
                    RMAItem rmaItem = null;
                    // rmaItem is declared above this check so the transfer step can use it; it
                    // stays null when the context is another screen or the RMAItem extra is
                    // missing.
                    if (getContext() instanceof RMAReceiveActivity) {
                        RMAReceiveActivity activity = (RMAReceiveActivity) getContext();
                        // getParam returns Object, so a param stored as anything other than
                        // Integer throws ClassCastException, which the catch below logs.
                        int qtyReceived =
                                (Integer) getParam("QtyToReceive", 0);
                        int qtyReturnedNotCounted =
                                (Integer) getParam(
                                        "QtyReturnedDoNotCount",
                                        0
                                );

                        // The activity total grows even when no RMAItem extra was supplied.
                        activity.incrementTotalReceivedCount(qtyReceived);
                        if(extras.containsKey("RMAItem"))
                        {
                            rmaItem =
                                    (RMAItem)extras.get("RMAItem");
                        }
                        if(rmaItem != null)
                        {
                            // set number of units received.
                            rmaItem.incrementQtyReceived(qtyReceived);

                            // add the units returned that are not counted
                            if(qtyReturnedNotCounted > 0) {
                                // Only positive values are added: with QtyReturnedDoNotCount 0 the
                                // item is left as is, with 2 it gains 2.
                                rmaItem.incrementQtyReturnedDoNotCount(
                                        qtyReturnedNotCounted);
                            }

                            // highlight item
                            activity.highlightRow(rmaItem);

                            // tell adapter to show changes
                            activity.getAdapter().notifyDataSetChanged();

                            // update the item's serials
                            ISerializedProductUtils.updateProductSerialsArray(
                                    rmaItem,
                                    qtyReceived,
                                    extras
                            );
                        }
                    }

                    // also update FindRMAListInstance
                    updateFindRMAListInstance();

                    // Runs after the list sync; the transfer moves the same QtyToReceive units
                    // from DestinationBinName, the bin they were just received into.
                    if(RMAReceiveInstance.getInstance().getShouldReceiveAndTransfer())
                    {
                        // user selected to receive and transfer to new bin
                        // so now transfer rma item to location entered in
                        // progress qty dialog
                        ProductWarehouseBin rmaProduct =
                                new ProductWarehouseBin(rmaItem);

                        // set qty to transfer
                        rmaProduct.setQtyAvailable(
                                (Integer)this.getParam("QtyToReceive", 0)
                        );

                        // set from bin
                        rmaProduct.setBinName(
                                getStringParam("DestinationBinName", "")
                        );

                        // build new extras
                        Map<String,Object> xtras = new
                            HashMapBuilder<String, Object>()
                                .add("FromProduct", rmaProduct)
                            .build();

                        // Optional extras are added only when present, so the transfer screen can
                        // test for the key instead of a null value.
                        if (pwbReceivedInto != null)
                        {
                            xtras.put("ReceivedIntoPWB", pwbReceivedInto);
                        }

                        if(lotExpiryReceivedIntoFirst != null)
                        {
                            xtras.put("ReceivedLotExpiry", lotExpiryReceivedIntoFirst);
                        }

                        // The caller's "serials" extra is forwarded under the different key
                        // "ReceivedSerials".
                        if (getExtra("serials") != null) {
                            ConsoleLogger.infoConsole(getClass(),
                                    "serials were received - need to pass them to skutoskutransfer activity"
                            );
                            xtras.put("ReceivedSerials",
                                    getExtra("serials"));
                        }



                        // open the transfer screen with the received product
                        if(getContext() instanceof Activity) {

                            Activity activity = (Activity)getContext();

                            // The transfer screen is opened only from an Activity context;
                            // otherwise the transfer step ends after building the extras.
                            ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(activity, SkuToSkuTransferActivity.class, xtras);
                        }
                    }
                }
                else
                {
                    // show error toast message
                    String msg =
                            getContext().getString(R.string.rma_item_not_reserved);
                    ToastMaker.error(getContext(), msg);
                }
            } catch (Exception ex) {
                // Any failure is only logged, and updates made before it, such as the toast or
                // increased counts, are not undone.
                Trace.printStackTrace(getClass(), ex);
            }

        }
    }





    /**
     * Sets the received-units figure of this RMA's row in FindRMAListInstance to the activity's
     * total progress and refreshes that list. It needs an IProgressQtyListActivity context, both
     * singletons present and an RMA ID above 0. Each failed condition only logs which one failed.
     */
    private void updateFindRMAListInstance(){
        ConsoleLogger.infoConsole(getClass(), "updateFindRMAListInstance() called!");
        try{

            if(getContext() instanceof IProgressQtyListActivity)
            {
                IProgressQtyListActivity activity =
                        (IProgressQtyListActivity)getContext();
                if(FindRMAListInstance.isNull() == false)
                {
                    ConsoleLogger.infoConsole(getClass(), "!FindRMAListInstance.isNull()");
                    if (RMAReceiveInstance.isNull() == false)
                    {
                        ConsoleLogger.infoConsole(getClass(), "!RMAReceiveInstance.isNull()");
                        // A null response from getResponse() would throw here, and the catch at
                        // the end logs it.
                        int rmaID = RMAReceiveInstance.getInstance().getResponse().getRMAID();
                        if(rmaID > 0)
                        {
                            ConsoleLogger.infoConsole(getClass(), "RMAID > 0 ");

                            RMAItemSummaryList item = FindRMAListInstance.getInstance().getItem(rmaID);
                            if(item != null)
                            {
                                ConsoleLogger.infoConsole(getClass(), "item != null");

                                // Overwrites rather than adds, so with a total progress of 7 the
                                // row shows 7 however many times this runs.
                                item.setNumUnitsReceived(activity.getTotalProgress());
                                FindRMAListInstance.getInstance().getAdapter().notifyDataSetChanged();
                            }
                            else
                            {
                                // item was null
                                ConsoleLogger.infoConsole(getClass(), "item == null");
                            }
                        }
                        else
                        {
                            // rma id <= 0
                            ConsoleLogger.infoConsole(getClass(), "RMAID <= 0 ");
                        }
                    }
                    else
                    {
                        // RMAReceiveInstance is null
                        ConsoleLogger.infoConsole(getClass(), "RMAReceiveInstance.isNull()");
                    }
                }
                else
                {
                    // FindRMAListInstance was null
                    ConsoleLogger.infoConsole(getClass(), "FindRMAListInstance.isNull()");
                }
            }
        }catch(Exception ex) {
            // Errors here are logged and do not reach parseResponse, so the transfer step still
            // runs.
            Trace.printStackTrace(getClass(), ex);
        }
    }



}

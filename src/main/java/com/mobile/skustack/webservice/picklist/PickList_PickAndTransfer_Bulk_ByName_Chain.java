/*
 * Sends one call in a chain of bulk pick-and-transfer requests and reports on the whole chain once
 * the last response arrives. Every instance shares static state: a list of the calls made so far,
 * the expected call count and the number of responses parsed. Each call adds itself to the list in
 * onPreExecute and shows or updates one shared progress dialog with an "n of total" message. Each
 * response bumps the counter and advances AsyncTaskQueueObservable so the next queued call can
 * start. The response that brings the counter up to chainCount closes the dialog, resets the
 * shared state and sums the quantities of successful and failed calls into one toast.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.observer.AsyncTaskQueueObservable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_PickAndTransfer_Bulk_ByName_Chain extends PickList_PickAndTransfer_Bulk_ByName
{






    /**
     * Shared by every instance, not per call. Each call adds itself in onPreExecute, and the list
     * is read and then cleared only when the chain's last response is parsed.
     */
    public static List<WebService> chainedCalls = new LinkedList<>();



    /**
     * chainCount is the number of calls expected in the chain and is only compared and reset here,
     * so it must hold that number before the first call runs. totalTimesRan counts parsed
     * responses, and both go back to 0 when they become equal.
     */
    public static int chainCount = 0;
    public static int totalTimesRan = 0;







    public PickList_PickAndTransfer_Bulk_ByName_Chain(Context context,
                                                      final String methodName,
                                                      final Map<String, Object> params,
                                                      final Map<String, Object> extras)
    {



        super(context, methodName, params, extras);

        // Keeps the loading dialog open between chained calls; only the final response dismisses
        // it explicitly.
        setAutoDismissLoadingDialog(false);




    }








    @Override
    protected void onPreExecute()
    {


        super.onPreExecute();



        // The call registers itself before its request runs so the final summary can read its
        // completion status and request body.
        chainedCalls.add(this);

        // After the first response, or whenever a progress dialog is already open, only the
        // message text changes. For example, with totalTimesRan 2 and chainCount 5 the text starts
        // with 3, then the "of" string, then 5.
        if (!(totalTimesRan == 0) || MaterialDialogManager.indeterminateProgressDialogIsShowing())
        {
            try
            {

                MaterialDialogManager.refreshIndeterminateProgressDialogMsgText((totalTimesRan + 1)
                                + getContext().getString(R.string.of)
                                + chainCount + "\n"
                                + getContext().getString(R.string.please_wait_msg));


            } catch (Exception e)
            {

                e.printStackTrace();

            }
        } else
        {
            // First call with no dialog showing: create the dialog, then set its "1 of N" text.
            initLoadingDialog(getContext().getString(R.string.picking_product));

            MaterialDialogManager.refreshIndeterminateProgressDialogMsgText((totalTimesRan + 1) + getContext().getString(R.string.of) + chainCount + "\n" + getContext().getString(R.string.please_wait_msg));
        }



    }









    @Override
    protected void parseResponse(final Object response)
    {


        super.parseResponse(response);


        // The counter advances only after the parent has handled the response, and the queue is
        // told to move on before the summary is built.
        totalTimesRan++;
        AsyncTaskQueueObservable.getInstance().next();


        // Only the response that makes the two counters equal builds the summary. For example,
        // with chainCount 3 that happens on the third parsed response.
        if (totalTimesRan == chainCount)
        {
            dismissLoadingDialog();
            ProductProgressQtyDialogInstance.clear();
            totalTimesRan = 0;
            chainCount = 0;

            // Bin, product and replacement IDs come from this last call's params only, so the
            // message assumes every call in the chain shared them.
            int qtyPicked = 0;

            String binName = "";
            String productID = "";
            String replacementProductID = "";
            if(params.containsKey("BinNameOriginal"))
            {
                binName = (String)params.get("BinNameOriginal");
            }
            if(params.containsKey("ProductID"))
            {
                productID = (String)params.get("ProductID");
            }
            if(params.containsKey("ReplacementProductID"))
            {
                replacementProductID = (String)params.get("ReplacementProductID");
            }

            int totalFailedQty = 0;
            List<WebService> failedCalls = new LinkedList<>();
            // Successful calls add their QtyToPick to qtyPicked. Any other call adds its QtyToPick
            // to totalFailedQty and joins failedCalls, but only if its params map is not null.
            // Calls with QtyToPick 2, 3 and 5 where the third fails give qtyPicked 5 and
            // totalFailedQty 5.
            for(WebService ws : chainedCalls)
            {
                if(ws != null)
                {
                    // 102 marks a call that completed successfully
                    if (ws.getCompletionStatus() == SUCCESS)
                    {
                        int parsedQty = 0;
                        SoapObject requestBody = null;
                        if(ws.getParams() != null)
                        {
                            if(ws.getParams().get("RequestBody") != null)
                            {
                                requestBody = (SoapObject)ws.getParams().get("RequestBody");
                            }

                            if(requestBody != null && requestBody.getProperty("QtyToPick") != null)
                            {
                                // The cast requires the QtyToPick property to be an Integer; a
                                // missing property counts as 0.
                                parsedQty = (int)requestBody.getProperty("QtyToPick");
                            }

                            qtyPicked +=(parsedQty);
                        }
                    } else
                    {
                        int parsedQty = 0;
                        SoapObject requestBody = null;
                        if(ws.getParams() != null)
                        {
                            if(ws.getParams() != null)
                            {
                                if(ws.getParams().get("RequestBody") != null)
                                {
                                    requestBody = (SoapObject)ws.getParams().get("RequestBody");
                                }

                                if(requestBody != null && requestBody.getProperty("QtyToPick") != null)
                                {
                                    parsedQty = (int)requestBody.getProperty("QtyToPick");
                                }
                                totalFailedQty += (parsedQty);
                            }

                            failedCalls.add(ws);
                        }
                    }
                }
            }

            String successMsg = buildSuccessMessage(binName, qtyPicked, productID, replacementProductID);
            // Any failed call turns the result into an error toast that still carries the success
            // text.
            if(failedCalls.size() == 0)
            {
                ToastMaker.success(getContext(), successMsg);
            }
            else
            {
                String butStr = getContext().getString(R.string.but);
                String unitsFailedStr = getContext().getString(R.string.units_failed_error);
                // Built as the success text, the "but" string, the failed unit count and the
                // "units failed" string, with no separators added here.
                String finalErrorMsg = successMsg + butStr + totalFailedQty + unitsFailedStr;
                ToastMaker.genericErrorCheckLogFiles(getContext(), finalErrorMsg);
            }




            // Emptied last, after the loop has read it, so the next chain starts with no leftover
            // calls.
            chainedCalls.clear();
        }
    }







    @Override
    protected void parseException(final Exception e) { parseExceptionForPick(e); }







}

/*
 * Sends a request to release units reserved against an order return and reports the outcome in a
 * toast. Before the call, a progress dialog is shown that the user cannot dismiss. A response that
 * is not a SoapPrimitive is ignored. On success, the released quantity is taken from the request's
 * own QtyToRelease param. If the screen is an RMAReceiveActivity, each RMAItem related to the
 * OrderReturn extra loses that many returned-do-not-count units and its row is refreshed. On
 * failure, only an error toast is shown.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RMA_OrderReturnReleaseReserved extends WebService {

    /**
     * Passes an empty extras map, so parseResponse finds no "OrderReturn" and matches against
     * null.
     */
    public RMA_OrderReturnReleaseReserved(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String, Object>());
    }

    public RMA_OrderReturnReleaseReserved(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // Hands the base class the operation name together with params and extras; parseResponse
        // later reads QtyToRelease from params and OrderReturn from extras.
        super(context, "RMA_OrderReturnReleaseReserved", params, extras);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String title = getContext().getString(R.string.releasing_reserved);
        initLoadingDialog(title);
        // The shared static dialog blocks both outside touches and the back key, so the user must
        // wait for the response.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }


    @Override
    protected void parseResponse(Object response)
    {
        // Any other response type, including null, ends here without a toast.
        if (response instanceof SoapPrimitive) {

            boolean isSuccess = SoapUtils.convertPrimitiveToBool(
                    (SoapPrimitive)response);
            if(isSuccess) {
                // The count comes from the request param, not the server, and is 0 when absent;
                // with QtyToRelease 3 the message starts as successfully_released + "3" +
                // reserved_units.
                int qtyReleased =
                        getIntParam("QtyToRelease", 0);
                StringBuilder sb = new
                        StringBuilder();
                sb.append(getContext().getString(
                        R.string.successfully_released));
                sb.append(qtyReleased);
                sb.append(getContext().getString(
                        R.string.reserved_units));

               // Only this activity exposes the product list; from any other context the plain
               // success toast is shown.
               if(getContext() instanceof RMAReceiveActivity)
               {
                   RMAReceiveActivity activity =
                          (RMAReceiveActivity)getContext();
                  OrderReturn orderReturn = null;

                  // orderReturn stays null without this extra, and the logging below only calls its
                  // getters when it is set.
                  if(extras.containsKey("OrderReturn")) {
                      orderReturn = (OrderReturn) extras.get(
                              "OrderReturn");
                  }

                   // Every related RMAItem is adjusted, so two matching rows would each lose
                   // qtyReleased and each append its SKU.
                   for(Product p : activity.getProducts())
                   {
                       if(p instanceof RMAItem)
                       {
                           ConsoleLogger.infoConsole(getClass(),
                                   "p instanceof RMAItem");
                           RMAItem rmaItem = (RMAItem)p;
                           ConsoleLogger.infoConsole(getClass(),
                                   "rmaItem.getSku(): "+rmaItem.getSku());
                           ConsoleLogger.infoConsole(getClass(),
                                   "orderReturn.getProductID(): "+(orderReturn != null ? orderReturn.getProductID() : null));
                           ConsoleLogger.infoConsole(getClass(),
                                   "rmaItem.getOriginalOrderID(): "+rmaItem.getOriginalOrderID());
                           ConsoleLogger.infoConsole(getClass(),
                                   "orderReturn.getWitrID(): "+(orderReturn != null ? orderReturn.getOrderID() : null));
                           ConsoleLogger.infoConsole(getClass(),
                                   "rmaItem.getOriginalOrderItemID(): "+rmaItem.getOriginalOrderItemID());
                           ConsoleLogger.infoConsole(getClass(),
                                   "orderReturn.getOrderItemID(): "+(orderReturn != null ? orderReturn.getOrderItemID() : null));

                           // With 3 released and 5 returned-do-not-count on a matching item, the
                           // call below passes -3 and leaves 2.
                           if(rmaItem.relatedToOrderReturn(orderReturn))
                           {
                               ConsoleLogger.infoConsole(getClass(),
                                       "rmaItem.relatedToOrderReturn(orderReturn) == TRUE");

                               // take the released units off the item's
                               // returned-do-not-count quantity
                               rmaItem.incrementQtyReturnedDoNotCount(
                                       qtyReleased * -1);

                               // The row is highlighted and the adapter refreshed after the
                               // quantity change, so the list shows the new count.
                               activity.highlightRow(rmaItem);
                               activity.getAdapter().notifyDataSetChanged();

                               // Appended before the toast reads sb, so the final message names
                               // each matched SKU after the quantity text.
                               sb.append(getContext().getString(R.string.of));
                               sb.append(rmaItem.getSku());
                           }
                           else
                           {
                               ConsoleLogger.infoConsole(getClass(),
                                       "rmaItem.relatedToOrderReturn(orderReturn) == FALSE");
                           }
                       }
                   }
               }

                // show success toast message
                ToastMaker.success(getContext(), sb.toString());
            }
            else {
                // show error toast message
                String msg = getContext().getString(R.string.reserve_not_released);
                // No item quantities are touched on this path.
                ToastMaker.error(getContext(), msg);
            }
        }
    }
}

/*
 * Sends a pick-and-transfer request for one FBA product by bin and, when the server reports
 * success, spreads the picked quantity across the places that show it. The product being picked
 * arrives as the single task argument and is kept in a field by doInBackground. parseResponse
 * reads the quantity from the QtyPicked parameter and adds it to that product and to the matching
 * product in the FBAInboundShipmentDetailsInstance response and page-one list. It also adds it to
 * the totals of the packages screen and the pick screen below it, and refreshes the shipment's
 * entry in FindFBAInboundShipmentsListInstance. The screen-one data, pick-screen total and
 * shipment-list updates each sit in their own try block, so a failure in one is logged and the
 * rest still run.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentDetailsInstance;
import com.mobile.skustack.activities.singletons.FindFBAInboundShipmentsListInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_MarkPickedAndTransfered_ByBinName extends WebService
{

    /**
     * Set only by doInBackground when it receives exactly one argument of this type; both the
     * success and the failure branches read its SKU.
     */
    private FBAInboundShipmentProduct fbaProduct; //optional

    public FBA_InboundShipment_MarkPickedAndTransfered_ByBinName(Context context, Map<String, Object> parameters)
    {
        this(context, parameters, new HashMap<String, Object>());
    }

    public FBA_InboundShipment_MarkPickedAndTransfered_ByBinName(Context context, Map<String, Object> parameters, Map<String, Object> extraData)
    {
        super(context, "FBA_InboundShipment_MarkPickedAndTransfered_ByBinName", parameters, extraData);
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        String message = getContext().getString(R.string.picking_product);
        initLoadingDialog(message);
        // Applied after initLoadingDialog so the progress dialog cannot be dismissed by an outside
        // touch or the back key while the pick request runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected Object doInBackground(Object... args)
    {
        // Any other argument count or type leaves the field as it was, and the arguments are
        // passed on unchanged to the base class.
        if (args != null && args.length == 1)
        {
            Object o = args[0];
            if (o instanceof FBAInboundShipmentProduct)
            {
                fbaProduct = (FBAInboundShipmentProduct)o;
            }
        }
        return super.doInBackground(args);
    }

    @Override
    protected void parseResponse(Object result)
    {
        ConsoleLogger.debugConsole(this.getClass(), result.toString());
        // Only a SoapPrimitive reply is acted on, and it is read as a boolean; other reply types
        // produce nothing beyond the debug line.
        if (result instanceof SoapPrimitive)
        {
            boolean moved = SoapUtils.convertPrimitiveToBool((SoapPrimitive)result);
            if (moved)
            {
                //The product was marked as picked and transferred from the Receiving area to the FBA Staging area successfully!
                ProductProgressQtyDialogInstance.clear(); //for safety

                //update this.fbaProduct, the Screen1 product and Screen1's adapter
                int unitsPicked = 0;
                // Without a QtyPicked parameter the count stays 0, so the toast, increments and
                // totals all use 0.
                if (this.params.containsKey("QtyPicked"))
                {
                    unitsPicked = (int)this.params.get("QtyPicked");
                }


                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(unitsPicked);//e.g. "94 units"
                stringBuilder.append(getContext().getString(R.string.units_of));
                stringBuilder.append(fbaProduct.getSku());
                stringBuilder.append(getContext().getString(R.string.successfully_picked));
                String toastMessage = stringBuilder.toString();
                ToastMaker.success(getContext(), toastMessage);

                // The count is added to the product passed in, separately from the screen-one
                // copies updated below.
                fbaProduct.incrementQtyPicked(unitsPicked);

                //now we want to get the corresponding product in Screen1
                String sku = null;
                try
                {
                    // The builder still holds the toast text, so it is cleared before being reused
                    // for the log message.
                    StringUtils.clearStringBuilder(stringBuilder);
                    ConsoleLogger.infoConsole(getClass(), "Trying to update screen 1 QtyPicked");
                    sku = fbaProduct.getSku();
                    // A null product or a product of another type throws here. The catch blocks
                    // below log it and skip the remaining screen-one updates, and the
                    // packages-screen updates still follow.
                    FBAInboundShipmentProduct productP1 = (FBAInboundShipmentProduct) FBAInboundShipmentDetailsInstance.getInstance().getResponse().getProduct(sku);//may be null, caught below
                    productP1.incrementQtyPicked(unitsPicked);

                    // The page-one copy is incremented separately from the response product, and
                    // its old value is kept for the log. For example, an old value of 10 plus 5
                    // picked logs a new value of 15.
                    FBAInboundShipmentProduct pageOneProduct = FBAInboundShipmentDetailsInstance.getInstance().getPageOneProduct(sku);
                    int oldQtyPicked = pageOneProduct.getQtyPicked();
                    pageOneProduct.incrementQtyPicked(unitsPicked);
                    //now we need to notify the Screen1's adapter of the change (from the FBAInboundShipmentDetailsInstance singleton)
                    FBAInboundShipmentDetailsInstance.getInstance().getPageOneAdapter().notifyDataSetChanged();
                    ConsoleLogger.infoConsole(getClass(), "screen 1 adapter notified");


                    stringBuilder.append("FBAInboundShipmentProduct QtyPicked updated from Screen1. OldQtyPicked = ");
                    stringBuilder.append(oldQtyPicked);
                    stringBuilder.append(", QtyPickedThisCall = ");
                    stringBuilder.append(unitsPicked);
                    stringBuilder.append(", NewQtyPicked = ");
                    stringBuilder.append(pageOneProduct.getQtyPicked());
                    Trace.logAdvanced(getContext(), stringBuilder.toString(), Trace.LogType.AdvancedLogInfo);
                    ConsoleLogger.infoConsole(getClass(), stringBuilder.toString());
                }
                catch(ClassCastException e)
                {
                    Trace.printStackTrace(getClass(), e, "Could not cast FBAInboundShipmentDetailsInstance.getInstance().getResponse().getProduct(sku) to an FBAInboundShipmentProduct");
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(getClass(), e, "Failed to update FBAPicklist Screen1. ");
                }

                Context context = this.getContext();
                // Packages-screen updates run only when the caller is
                // FBAInboundShipmentPickPackagesActivity.
                if (context instanceof FBAInboundShipmentPickPackagesActivity)
                {
                    FBAInboundShipmentPickPackagesActivity activity = (FBAInboundShipmentPickPackagesActivity) context;
                    // The loop below scrolls to the first row whose SKU equals the picked one,
                    // ignoring case; with no match the list position is left alone.
                    SwipeMenuListView listView = activity.getListView();
                    //find the position of this
                    for (int i = 0; i < activity.getProducts().size(); i++)
                    {
                        Product p = activity.getProducts().get(i);
                        if (p.getSku().equalsIgnoreCase(this.fbaProduct.getSku()))
                        {
                            ListViewUtils.setSelection(listView, i);
                            break;
                        }
                    }


                    //now we need to update the adapter, and set this row as green
                    activity.highlightRow(this.fbaProduct);

                    activity.getAdapter().notifyDataSetChanged();
                    ConsoleLogger.infoConsole(getClass(), "screen 2 adapter notified");

                    // The packages screen's running total grows by the same count as the product.
                    activity.incrementTotalPickedCount(unitsPicked);
                    try
                    {
                        // The top of ActivityLauncher's stack is expected to be the pick screen
                        // underneath. Any other activity there is skipped, and an exception is
                        // only logged.
                        Activity screen1 = (Activity) ActivityLauncher.activityStack.top();
                        if (screen1 instanceof FBAInboundShipmentsPickActivity)
                        {
                            FBAInboundShipmentsPickActivity pickActivity = (FBAInboundShipmentsPickActivity) screen1;
                            pickActivity.incrementTotalPickedCount(unitsPicked);
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.printStackTrace(getClass(), e,"Error trying to update FBA Pick screen1's progress bar. We tried to use ActivityLauncher.activityStack.top() to get the last activity (which should still be active, just it's behind screen2) and then update the progress bar, but it failed! ");
                    }

                    try
                    {
                        //now we want to update the FindFBAInboundShipmentsListInstance.getInstance()'s FBAInboundShipmentListItem
                        if (context instanceof IProgressQtyListActivity)
                        {
                            IProgressQtyListActivity progressQtyListActivity = (IProgressQtyListActivity) context;


                            // The shipment list entry is updated only when the list singleton
                            // holds data, ShipmentID is positive and an entry exists for that ID.
                            if (!FindFBAInboundShipmentsListInstance.getInstance().isNull())
                            {
                                int shipmentID = this.getIntParam("ShipmentID");
                                if (shipmentID > 0)
                                {
                                    FBAInboundShipmentListItem listItem = FindFBAInboundShipmentsListInstance.getInstance().getItem(shipmentID);
                                    if (listItem != null)
                                    {
                                        int totalNumUnitsPickedFromList = progressQtyListActivity.getTotalProgress();
                                        // The entry takes the screen's total progress as an
                                        // absolute value, not an increment, and negative totals
                                        // leave it unchanged.
                                        if (totalNumUnitsPickedFromList > -1)
                                        {
                                            listItem.setNumUnitsPicked(totalNumUnitsPickedFromList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.printStackTrace(getClass(), e);
                    }
                }
            }
            else
            {
                // A false reply shows an error toast that includes the product's SKU, and nothing
                // is incremented.
                String sku = fbaProduct.getSku();
                ToastMaker.error(getContext(), "2131888062" + sku + "2131887893");
            }
        }
    }

}

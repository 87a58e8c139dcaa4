/*
 * Calls the fixed service method PickList_Pick_ForTracking_And_ShipVerify_WithSerials to pick a
 * quantity and then updates the screen from the result. A loading dialog that cannot be cancelled
 * covers the request. A successful response only updates the screen when the context is
 * PickListOrderBasedWithShipVerify. In that case the QtyToPick from params is added to the focused
 * product, the list scrolls to and highlights that product's row, the activity's total is raised,
 * and the picked serials from extras are removed from the product's valid serials. A toast then
 * reports either a plain pick success or that the order is ship verified, and the latter also
 * calls the activity's onFullyPickedAndShipVerified. A response that is not a success shows an
 * error toast.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedWithShipVerify;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickList_Pick_ForTracking_And_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_Pick_ForTracking_And_ShipVerify extends WebService
{








    private int pickListID = -1;
    private int orderID = -1;






    public PickList_Pick_ForTracking_And_ShipVerify(Context context,
                                                    final Map<String, Object> params,
                                                    final Map<String, Object> extras)
    {


        // The remote method name is fixed. Callers supply QtyToPick in params and the picked
        // serial list under "serials" in extras, and parseResponse reads both back.
        super(context,
              "PickList_Pick_ForTracking_And_ShipVerify_WithSerials",
              params,
              extras);


    }








    @Override
    protected void onPreExecute()
    {


        super.onPreExecute();


        initLoadingDialog(getContext().getString(R.string.picking_product));
        // These calls must follow initLoadingDialog, which has to have created the shared
        // indeterminateProgressDialog. Once set, neither a touch outside nor the back key can
        // close it mid-pick.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }








    @Override
    protected void parseResponse(final Object response)
    {


        ConsoleLogger.debugConsole(getClass(), response.toString());


        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            PickList_Pick_ForTracking_And_ShipVerify_Response r = new PickList_Pick_ForTracking_And_ShipVerify_Response(soapObject);

            if(r.isSuccess())
            {

                // Clears the shared quantity dialog state only after the server reports success.
                ProductProgressQtyDialogInstance.clear();



                // Every UI update and toast below needs this exact activity; a successful pick
                // from any other context shows nothing.
                if(getContext() instanceof PickListOrderBasedWithShipVerify)
                {

                    PickListOrderBasedWithShipVerify activity = (PickListOrderBasedWithShipVerify)getContext();

                    /**
                     *
                     * The qty sent in the params map is read back here
                     * so the product's qtyPicked can be updated
                     * and shown in the qtyPicked textview
                     *
                     */
                    int qtyToPick = 0;
                    // Defaults to 0 when absent, and the cast requires the stored value to be an
                    // Integer.
                    if(params != null && params.containsKey("QtyToPick"))
                    {
                        qtyToPick = (int)params.get("QtyToPick");
                    }

                    try
                    {

                        final Context context = getContext();

                        if(context instanceof IProductsListActivity)
                        {

                            IProductsListActivity plp = (IProductsListActivity) context;
                            Product currentProduct = plp.getCurrentFocusedProduct();

                            if(currentProduct != null &&
                                    currentProduct instanceof PickListProduct)
                            {
                                PickListProduct product = (PickListProduct) currentProduct;
                                int previousQtyPicked = product.getQtyPicked();
                                // For example, a previous qtyPicked of 4 with a qtyToPick of 3
                                // stores 7.
                                int newQtyPicked = previousQtyPicked + qtyToPick;

                                product.setQtyPicked(newQtyPicked);
                            }



                            if (context instanceof ISwipeMenuListViewActivity)
                            {

                                ISwipeMenuListViewActivity slva = (ISwipeMenuListViewActivity) context;
                                SwipeMenuListView listView = slva.getListView();

                                // Linear search for the first product whose SKU matches the
                                // focused one, ignoring case; the list scrolls to that index.
                                for(int i = 0; i < plp.getProducts().size(); i++)
                                {
                                    Product product = plp.getProducts().get(i);
                                    if(product.getSku().equalsIgnoreCase(currentProduct.getSku()))
                                    {
                                        ListViewUtils.setSelection(listView, i);
                                        break;
                                    }
                                }

                                // The row is highlighted before the adapter is notified, so the
                                // redraw shows the highlight.
                                plp.highlightRow(currentProduct);
                                slva.getAdapter().notifyDataSetChanged();
                                ConsoleLogger.infoConsole(getClass(), "adapter notified");



                                // The activity's running total grows only when the context also
                                // provides the swipe list, so it can lag behind the product's own
                                // qtyPicked.
                                activity.incrementTotalPickedCount(qtyToPick);
                            }



                            try
                            {



                                // Removes each picked serial from the product's valid serials. If
                                // "serials" is missing, the loop throws into the catch below after
                                // the quantity has already been updated.
                                if(currentProduct instanceof PickListProduct)
                                {
                                    PickListProduct plProduct = (PickListProduct)currentProduct;
                                    List<String> serials = (List<String>)extras.get("serials");

                                    for(String s : serials)
                                    {
                                        plProduct.getValidSerials().remove(s);
                                    }
                                }


                            } catch (Exception e)
                            {
                                Trace.printStackTrace(getClass(), e, "Error while trying to remove the serialsPicked from plp.getValidSerials()");
                                toastWarning(getContext().getString(R.string.error_check_log));
                            }





                        }

                    } catch (Exception e)
                    {
                        // Any failure while updating the screen is logged and shown as a warning,
                        // but the success toast below still runs because the server already
                        // accepted the pick.
                        Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object(){});
                        Trace.printStackTrace(getClass(), e);
                        toastWarning(getContext().getString(R.string.error_check_log));
                    }







                   // The ship-verified flag only changes which message appears; both branches show
                   // a success toast and log it.
                   if(r.isShipVerified())
                    {
                        final String msg = getContext().getString(R.string.order_shipverified);
                        ToastMaker.success(getContext(), msg);
                        Trace.logResponseSuccess(getContext(), msg);
                        activity.onFullyPickedAndShipVerified();
                    }
                    else
                    {
                        final String msg = getContext().getString(R.string.pick_success);
                        ToastMaker.success(getContext(), msg);
                        Trace.logResponseSuccess(getContext(), msg);
                    }
                }
            }
            else
            {
                // The response parsed but reported failure, so nothing on the screen is changed.
                final String msg = getContext().getString(R.string.pick_failed);
                ToastMaker.error(getContext(), msg);
                Trace.logErrorWithMethodName(getContext(), "Error, pick failed! Response was not a success!", new Object(){});
            }
        }


    }










}

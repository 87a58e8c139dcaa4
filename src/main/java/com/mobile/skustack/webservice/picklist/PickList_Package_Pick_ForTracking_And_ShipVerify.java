/*
 * Sends a pick or unpick of one product in a package to the server's serials-aware method and
 * applies the result to the list on screen. onPreExecute shows a loading dialog that cannot be
 * dismissed. On a successful reply from the package screen, parseResponse clears the cached dialog
 * quantities, then adds the QtyToPick parameter to the focused product's picked count. It then
 * reselects and highlights that row, refreshes the adapter, raises the screen's total, and removes
 * the picked serials from the product's valid serials. Finally it shows a message based on the
 * package and order verified flags, and calls onFullyPickedAndShipVerified whenever the package is
 * verified.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickList_Package_Pick_ForTracking_And_ShipVerify_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_Package_Pick_ForTracking_And_ShipVerify extends WebService {

    private int pickListID = -1;
    private int orderID = -1;
    private int packageID = -1;

    public PickList_Package_Pick_ForTracking_And_ShipVerify(Context context, Map<String, Object> params, Map<String, Object> extraData) {
        // The method name is fixed rather than taken from the class name, so the request always
        // goes to the _WithSerials server method.
        super(
                context,
                "PickList_Package_Pick_ForTracking_And_ShipVerify_WithSerials",
                params,
                extraData
        );
    }

    public PickList_Package_Pick_ForTracking_And_ShipVerify(Context context, Map<String, Object> params) {
        this(context, params, new HashMap<String,Object>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.initLoadingDialog(getContext().getString(R.string.picking_product));
        // Turning off touch-outside and back-button cancel keeps the dialog up while the pick
        // runs.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

    }

    @Override
    protected void parseResponse(Object result) {
        ConsoleLogger.debugConsole(getClass(), result.toString());

        if(result instanceof SoapObject) {
            final SoapObject soapObj = (SoapObject) result;
            final PickList_Package_Pick_ForTracking_And_ShipVerify_Response response = new PickList_Package_Pick_ForTracking_And_ShipVerify_Response(soapObj);

            // Success alone is not enough. The list updates and messages also require the context
            // to be the package screen, and any other context gets a silent success.
            if(response.isSuccess()) {
                //clear unpicked val cache
                ProductProgressQtyDialogInstance.clear();
                if(getContext() instanceof PickListPackageBasedWithShipVerify) {
                    PickListPackageBasedWithShipVerify context = (PickListPackageBasedWithShipVerify) getContext();

                    // Stays 0 when the parameter is absent. QtyToPick 2 on a product showing 3
                    // picked gives 5, and -1 would give 2. The cast needs an Integer, and any
                    // other type throws into the outer catch.
                    int qtyPicked = 0;
                    if(params != null && params.containsKey("QtyToPick")) {
                        qtyPicked = (int) params.get("QtyToPick");
                    }

                    try {
                        Context cntxt = getContext();
                        if(cntxt instanceof IProductsListActivity) {
                            IProductsListActivity activity = (IProductsListActivity) cntxt;

                            //this is the object we need to modify
                            Product currentProduct = activity.getCurrentFocusedProduct();

                            // The count changes only for a PickListProduct; a null focused product
                            // fails instanceof and is skipped.
                            if(currentProduct != null && currentProduct instanceof PickListProduct) {
                                PickListProduct currentPLP = (PickListProduct) currentProduct;
                                //!!!! add the count !!!!
                                currentPLP.setQtyPicked(currentPLP.getQtyPicked() + qtyPicked);
                            }

                            if(cntxt instanceof ISwipeMenuListViewActivity) {
                                ISwipeMenuListViewActivity listViewActivity = (ISwipeMenuListViewActivity) cntxt;

                                SwipeMenuListView listView = listViewActivity.getListView();

                                //attempt to maintain focus
                                for(int i=0; i<activity.getProducts().size();i++) {
                                    if(activity.getProducts().get(i).getSku().equalsIgnoreCase(currentProduct.getSku())) {
                                        ListViewUtils.setSelection(listView, i);
                                        break;
                                    }
                                }

                                // Highlight runs before the adapter is notified, so the redraw
                                // shows both the new count and the highlight.
                                activity.highlightRow(currentProduct);

                                listViewActivity.getAdapter().notifyDataSetChanged();

                                ConsoleLogger.infoConsole(getClass(), "adapter notified");

                                // The screen's running total grows by the same qtyPicked added to
                                // the product.
                                context.incrementTotalPickedCount(qtyPicked);

                            }

                            //handle serials..
                            try {
                                if(currentProduct instanceof PickListProduct) {
                                    PickListProduct plp = (PickListProduct) currentProduct;
                                    // Serials come from the extras key "serials". With no list
                                    // under that key, iterating throws into the catch below.
                                    List<String> serialsPicked = (List<String>) extras.get("serials");
                                    for(String serial : serialsPicked) {
                                        plp.getValidSerials().remove(serial);
                                    }
                                }
                            }catch(Exception ex) {
                                Trace.printStackTrace(getClass(), ex, "Error while trying to remove the serialsPicked from plp.getValidSerials()");
                                toastWarning(getContext().getString(R.string.error_check_log));
                            }
                        }
                    }catch(Exception ex) {
                        Trace.logErrorWithMethodName(getContext(), "An error occurred client side while parsing data from the response. StackTrace below", new Object(){});
                        Trace.printStackTrace(getClass(), ex);
                        toastWarning(getContext().getString(R.string.error_check_log));
                    }

                    // Package and order both verified shows the all-verified message; package
                    // alone shows the package message. Both cases call
                    // onFullyPickedAndShipVerified.
                    if(response.isPackageShipVerified() && response.isOrderShipVerified()){
                        final String fullyShipVerifiedString = getContext().getString(R.string.all_verified);
                        ToastMaker.success(fullyShipVerifiedString);
                        Trace.logResponseSuccess(getContext(), fullyShipVerifiedString);
                        context.onFullyPickedAndShipVerified();

                    }else if(response.isPackageShipVerified() && !response.isOrderShipVerified()) {
                        final String packageShipVerified = getContext().getString(R.string.pkg_verified);
                        ToastMaker.success(packageShipVerified);
                        Trace.logResponseSuccess(getContext(), packageShipVerified);
                        context.onFullyPickedAndShipVerified();

                    }else if(!response.isPackageShipVerified()){
                        // The wording follows the sign: qtyPicked 2 gives the pick message, while
                        // 0, including a missing parameter, gives the unpick message.
                        final String msg = qtyPicked > 0 ? getContext().getString(R.string.pick_success) : getContext().getString(R.string.unpick_success);
                        ToastMaker.success(getContext(), msg);
                        Trace.logResponseSuccess(getContext(), msg);

                    }
                }
            }else{
                // A failed reply changes no local counts, cache or serials; it only shows an error
                // and logs.
                ToastMaker.error(getContext(), getContext().getString(R.string.pick_failed));
                Trace.logErrorWithMethodName(getContext(), "Error, pick failed! Response was not a success!", new Object(){});
            }
        }
    }
}

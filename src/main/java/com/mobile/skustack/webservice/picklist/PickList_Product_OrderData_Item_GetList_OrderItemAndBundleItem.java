/*
 * Fetches the order data items for a product, or for a kit child, and feeds them to the
 * confirm-orders dialog. The constructor reads a PickType from the "type" extra and a purpose from
 * the "purpose" extra, and a failed read is logged and leaves the field null. parseResponse picks
 * one of three handlers by the concrete activity class of the context. For Picking, only an Unpick
 * does anything: it stores the parsed list on the focused product and shows the dialog. For
 * Printing, it builds a copy of the extras with the product ID and item list and shows the dialog
 * with that copy. The pick-to-light handler waits for the product's sort boxes before showing its
 * Unpick dialog.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.OrderDataItemListFetchPurpose;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListKitChildProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListKitChildOrderDataItemGetListResponse;
import com.mobile.skustack.models.responses.picklist.PickListKitChildOrderDataItemGetListToPrintResponse;
import com.mobile.skustack.models.responses.picklist.PickListProductOrderDataItemGetListResponse;
import com.mobile.skustack.models.responses.picklist.PickListProductOrderDataItemGetListToPrintResponse;
import com.mobile.skustack.retrofit.api.calls.GetSortBoxesAPICall;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem extends WebService
{






    /**
     * Only Unpick does anything in the Picking case; null or any other value makes that branch
     * skip everything.
     */
    private PickType pickType;
    /**
     * If this is neither Picking nor Printing, for example null after a failed read, every handler
     * does nothing.
     */
    private OrderDataItemListFetchPurpose purpose;






    public PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem(Context context,
                                                                          final Map<String, Object> params)
    {


        this(context,
                params,
                new HashMap<>());


    }






    public PickList_Product_OrderData_Item_GetList_OrderItemAndBundleItem(Context context,
                                                                          final Map<String, Object> params,
                                                                          final Map<String, Object> extras)
    {


        super(context,
                "PickList_Product_OrderData_Item_GetList_OrderItem_And_BundleItem_New",
                params,
                extras);


        try
        {

            // A missing "type" gives null. A value of another type throws the ClassCastException
            // caught here, so the field stays null and the call goes ahead.
            pickType =  (PickType)getExtra("type", null);

        } catch (Exception e)
        {

            Trace.printStackTrace(getClass(), e, "Error trying to parse the PickType from the WebService's extras map. we need to determine if this is a 'Pick' or 'UnPick'");
        }



        try
        {

            // Read without a default, unlike "type". A bad cast is logged and leaves purpose null.
            purpose =  (OrderDataItemListFetchPurpose)getExtra("purpose");

        } catch (Exception e)
        {

            Trace.printStackTrace(getClass(), e, "Error trying to parse the OrderDataItemListFetchPurpose from the WebService's extras map. We need to determine if this is for 'Picking' or 'Printing'");
        }


    }










    @Override
    protected void onPreExecute()
    {


        super.onPreExecute();


        // The dialog is started here; none of the handlers below dismisses it explicitly.
        initLoadingDialog(getContext().getString(R.string.finding_orders));


    }









    @Override
    protected void parseResponse(final Object response)
    {


        // A response that is not a SoapObject is ignored, so no dialog is shown.
        if(response instanceof SoapObject)
        {


            final SoapObject soapObject = (SoapObject)response;


            try
            {


                // The first matching activity type wins, and any other context produces no
                // handling at all.
                if(getContext() instanceof PickListProductBasedActivity)
                {

                    final PickListProductBasedActivity activity = (PickListProductBasedActivity) getContext();
                    handlePickListProductBasedActivity(activity, soapObject, pickType, purpose);
                }
                else if(getContext() instanceof PickListKitBasedActivityTwo)
                {

                    final PickListKitBasedActivityTwo activity = (PickListKitBasedActivityTwo) getContext();
                    handlePickListKitBasedActivityTwo(activity, soapObject, pickType, purpose);
                }
                else if(getContext() instanceof PickListPickToLightActivity)
                {

                    final PickListPickToLightActivity activity = (PickListPickToLightActivity) getContext();
                    handlePickListPickToLightActivity(activity, soapObject, pickType, purpose);
                }



            }
            catch (ClassCastException | NullPointerException e)
            {


                // Only casts and null dereferences in parsing or in the handlers are caught and
                // logged here; other exceptions are not caught.
                Trace.printStackTrace(getClass(), getContext(), e);


            }


        }


    }













    private void handlePickListProductBasedActivity(final PickListProductBasedActivity activity,
                                                    final SoapObject soapObject,
                                                    final PickType pickType,
                                                    final OrderDataItemListFetchPurpose purpose)
    {

        if(purpose == OrderDataItemListFetchPurpose.Picking)
        {

            if(pickType == PickType.Unpick)
            {


                // The parsed list goes on the product only if it is a PickListProduct, but the
                // dialog opens either way.
                final PickListProductOrderDataItemGetListResponse r = new PickListProductOrderDataItemGetListResponse(soapObject);



                final Product currentProduct = activity.getCurrentFocusedProduct();


                if(currentProduct instanceof PickListProduct)
                {

                    ((PickListProduct)currentProduct).setOrderDataListToUnpick(r.getOrderDataItemList());

                }





                // The dialog gets the call's extras unchanged; the list to unpick travels on the
                // focused product, not in the map.
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, extras);


            }

        }
        else if(purpose == OrderDataItemListFetchPurpose.Printing)
        {



            final PickListProductOrderDataItemGetListToPrintResponse r = new PickListProductOrderDataItemGetListToPrintResponse(soapObject);


            // The copy means that ProductID and OrderDataItemList are added to the dialog's map
            // while this call's own extras stay unchanged.
            final Map<String, Object> map = new HashMap<>(extras);
            map.put("ProductID", r.getProductID());
            map.put("OrderDataItemList", r.getOrderDataItemList().getList());

            ConsoleLogger.infoConsole(getClass(), "response.getProductID(): " + r.getProductID());

            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, map);
        }




    }




    private void handlePickListPickToLightActivity(final PickListPickToLightActivity activity,
                                                   final SoapObject soapObject,
                                                   final PickType pickType,
                                                   final OrderDataItemListFetchPurpose purpose)
    {

        if(purpose == OrderDataItemListFetchPurpose.Picking)
        {

            if(pickType == PickType.Unpick)
            {


                // Same parsing and product update as the product-based handler, but the dialog
                // waits for the sort boxes lookup below.
                final PickListProductOrderDataItemGetListResponse r = new PickListProductOrderDataItemGetListResponse(soapObject);



                final Product currentProduct = activity.getCurrentFocusedProduct();


                if(currentProduct instanceof PickListProduct)
                {

                    ((PickListProduct)currentProduct).setOrderDataListToUnpick(r.getOrderDataItemList());

                }





                /**
                 * Fetch the sort boxes for this product first,
                 * then show the unpick dialog with them in the extras.
                 */
                GetSortBoxesAPICall.getSortBoxesByBarcode(currentProduct.getSku(), (sortBoxes) ->
                {

                    // Unlike the printing branches, this writes into the call's own extras map and
                    // passes that same map to the dialog.
                    extras.put("sortBoxWithItemsList", sortBoxes);
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, extras);
                    return null;
                });


            }

        }
        else if(purpose == OrderDataItemListFetchPurpose.Printing)
        {



            // Same as the product-based printing path: a copied map with ProductID, the item list
            // and a log of the product ID.
            final PickListProductOrderDataItemGetListToPrintResponse r = new PickListProductOrderDataItemGetListToPrintResponse(soapObject);


            final Map<String, Object> map = new HashMap<>(extras);
            map.put("ProductID", r.getProductID());
            map.put("OrderDataItemList", r.getOrderDataItemList().getList());

            ConsoleLogger.infoConsole(getClass(), "response.getProductID(): " + r.getProductID());

            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, map);
        }



    }




    private void handlePickListKitBasedActivityTwo(final PickListKitBasedActivityTwo activity,
                                                   final SoapObject soapObject,
                                                   final PickType pickType,
                                                   final OrderDataItemListFetchPurpose purpose)
    {
        if(purpose == OrderDataItemListFetchPurpose.Picking)
        {

            if(pickType == PickType.Unpick)
            {


                // Kit screens use the kit-child response type, and only a PickListKitChildProduct
                // receives the unpick list.
                final PickListKitChildOrderDataItemGetListResponse r = new PickListKitChildOrderDataItemGetListResponse(soapObject);



                final Product currentProduct = activity.getCurrentFocusedProduct();


                if(currentProduct instanceof PickListKitChildProduct)
                {

                    ((PickListKitChildProduct)currentProduct).setOrderDataListToUnpick(r.getOrderDataItemList());

                }





                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, extras);
            }

        }
        else if(purpose == OrderDataItemListFetchPurpose.Printing)
        {



            final PickListKitChildOrderDataItemGetListToPrintResponse r = new PickListKitChildOrderDataItemGetListToPrintResponse(soapObject);


            final Map<String, Object> map = new HashMap<>(extras);
            // Kit printing sends the ID under ChildProductID instead of ProductID, so the dialog
            // must read a different key for kit children.
            map.put("ChildProductID", r.getChildProductID());
            map.put("OrderDataItemList", r.getOrderDataItemList().getList());

            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_CONFIRM_ORDERS, map);
        }


    }














}

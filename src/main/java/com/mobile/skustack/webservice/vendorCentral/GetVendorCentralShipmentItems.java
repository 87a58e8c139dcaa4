/*
 * Handles the server's reply for a vendor-central unpick. It reads the shipment items the focused
 * product was picked into, works out how much to take off each one, and passes the result to
 * PickHelper_Advanced.vendorCentralPick. Work happens only when three things hold: the context is
 * a VendorCentralPickActivity, the "type" extra is PickType.Unpick, and the focused product is a
 * VendorCentralShipmentItemInfo. The bin name, quantity, serials and lot expiry come from extras
 * set by the caller. The returned items are stored on the product first, and the path then depends
 * on their count: none reports an error, one item is adjusted directly, and several are split by
 * serial or by quantity.
 */
package com.mobile.skustack.webservice.vendorCentral;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper_Advanced;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.vendorcentral.GetVendorCentralShipmentItemsResponse;
import com.mobile.skustack.models.vendorCentral.ShippingAgendaShipmentItem;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;
import com.mobile.skustack.models.vendorCentral.VendorCentralShippingAgendaShipmentItemList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Arrays;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetVendorCentralShipmentItems
        extends WebService{

    public GetVendorCentralShipmentItems(Context context,
                                         Map<String,Object> params,
                                         Map<String,Object> extras){
        // Binds this call to the GetVendorCentralShipmentItems web method; parseResponse later
        // reads the extras map for the type, bin, quantity, serials and lot expiry.
        super(context, "GetVendorCentralShipmentItems", params, extras);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // After the base setup, shows a loading dialog with the fetching-shipment-items text while
        // the request runs.
        initLoadingDialog(getContext().getString(R.string.fetching_shipment_items));
    }

    @Override
    protected void parseResponse(Object object){
        // A reply that is not a SoapObject is ignored, so no pick is sent and no message is shown.
        if(object instanceof SoapObject){
            SoapObject soapObject = (SoapObject) object;

            PickType type = null;
            // A missing or wrongly typed "type" extra is only logged here; type then stays null
            // and the Unpick check below skips all further work.
            try{
                type = (PickType) getExtra("type");
            }catch(Exception e){
                e.printStackTrace();
            }

            // Everything below needs the pick screen, because its focused product is the one being
            // unpicked and the screen is handed to the pick helper.
            if(super.getContext() instanceof VendorCentralPickActivity){
                VendorCentralPickActivity vendorCentralPickActivity = (VendorCentralPickActivity) super.getContext();

                if(type == PickType.Unpick){
                    GetVendorCentralShipmentItemsResponse response = new GetVendorCentralShipmentItemsResponse(soapObject);

                    Product product = vendorCentralPickActivity.getCurrentFocusedProduct();

                    if(product instanceof VendorCentralShipmentItemInfo){

                        VendorCentralShipmentItemInfo sii = (VendorCentralShipmentItemInfo) product;

                        // The parsed items replace the product's list to unpick, and every later
                        // step reads them back through getItemsToUnPick.
                        sii.setItemsToUnPick(response.getItems());

                        int listSize = sii.getItemsToUnPick().size();


                        // Each extra falls back to a neutral default when it is absent: an empty
                        // bin name, quantity 0, no serials, and a null lot expiry.
                        String binNameOriginal = "";

                        if(this.extras.containsKey("BinNameOriginal")){
                            binNameOriginal = (String) this.extras.get("BinNameOriginal");
                        }

                        int qty = 0;

                        if(this.extras.containsKey("QtyToPick")){
                            // The cast unboxes the stored value, so QtyToPick has to be stored as
                            // an Integer.
                            qty = (int) this.extras.get("QtyToPick");
                        }

                        String[] serials = new String[]{};
                        if(extras.containsKey("serials")){
                            serials = (String[]) extras.get("serials");
                        }


                        // Reading the lot expiry is wrapped so that a bad value is only logged and
                        // leaves lotExpiry null, instead of stopping the unpick.
                        ProductWarehouseBinLotExpiry lotExpiry = null;
                        try{
                            if(this.extras.containsKey("LotExpiry")){
                                ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(\"LotExpiry\") == true");
                                lotExpiry = (ProductWarehouseBinLotExpiry) this.extras.get("LotExpiry");
                            }else{
                                ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(\"LotExpiry\") == false");
                            }
                        }catch(Exception e){
                            Trace.printStackTrace(getClass(), e);
                        }


                        // When no items come back, the user sees an error toast and the SKU is
                        // logged; nothing is sent to the pick helper.
                        if(listSize == 0){
                            // this should not happen
                            String sku = sii.getSku();
                            String msg = "Sorry we could not find items needed to be unPicked for Product "
                                    + sku +
                                    ". The PackageDetails array size = " + listSize;
                            ToastMaker.error(vendorCentralPickActivity, getContext().getString(R.string.unpick_items_not_found));
                            Trace.logError(vendorCentralPickActivity, msg);
                            ConsoleLogger.errorConsole(vendorCentralPickActivity.getClass(), msg);

                        }else if(listSize == 1){

                            ConsoleLogger.infoConsole(getClass(), "unpicking... listsize == 1");

                            ShippingAgendaShipmentItem shippingAgendaShipmentItem = sii.getItemsToUnPick().get(0);
                            // The single item's pending progress is set to its quantity still to
                            // pick before the unpick amount is worked out.
                            shippingAgendaShipmentItem.setQtyProgressPending(shippingAgendaShipmentItem.getQtyRemainingToPick());


                            // QtyToPick is negated to get the amount to unpick, so the code
                            // expects a negative value here: -5 gives 5.
                            int qtyToUnpick = (qty * -1);

                            // never unpick more than was picked
                            if(qtyToUnpick - shippingAgendaShipmentItem.getQtyPicked() >= 0){
                                // Example: an amount of 5 with 3 picked gives 5 - 3 = 2, which is
                                // at least 0, so the amount becomes 3; an amount of 2 stays 2.
                                qtyToUnpick = shippingAgendaShipmentItem.getQtyPicked();
                            }


                            // When serials are given there must be exactly one per unit being
                            // unpicked, so 2 serials against an amount of 3 stops here with an
                            // error and sends nothing. An empty serial array skips both this check
                            // and the loop below.
                            if(serials.length > 0 && serials.length != qtyToUnpick){

                                final String msg = getContext().getString(R.string.not_enough_serials)
                                        + Arrays.toString(serials);

                                ToastMaker.error(msg);
                                Trace.logError(vendorCentralPickActivity, msg);
                                ConsoleLogger.errorConsole(vendorCentralPickActivity.getClass(), msg);
                                return;
                            }

                            // check that every serial has been picked
                            for(String serial : serials){
                                // Each serial must already be among this item's picked serials;
                                // the first one that is not ends the method before the pending
                                // pick quantity is set.
                                if(!shippingAgendaShipmentItem.getPickedSerials().contains(serial)){

                                    final String msg = getContext().getString(R.string.serial)
                                            + serial
                                            + getContext().getString(R.string.not_yet_picked);

                                    ToastMaker.error(msg);
                                    Trace.logError(vendorCentralPickActivity, msg);
                                    ConsoleLogger.errorConsole(vendorCentralPickActivity.getClass(), msg);
                                    return;
                                }
                            }

                            // The pending pick change is stored as a negative count, so unpicking
                            // 3 records -3.
                            shippingAgendaShipmentItem.setQtyPickedPending(-qtyToUnpick);

                            final int pending = shippingAgendaShipmentItem.getQtyPickedPending();
                            ConsoleLogger.infoConsole(PickHelper_Advanced.class, "sasi.getQtyProgressPending() = " + pending);


                            // The pick helper takes a list, so the single item is wrapped in one.
                            VendorCentralShippingAgendaShipmentItemList items = new VendorCentralShippingAgendaShipmentItemList();
                            items.add(shippingAgendaShipmentItem);

                            // Sends the unpick with QtyToPick as it was read from extras, while
                            // the per-item amount travels in the pending quantity of the item in
                            // the list.
                            PickHelper_Advanced.vendorCentralPick(vendorCentralPickActivity,
                                    sii,
                                    binNameOriginal,
                                    qty,
                                    items,
                                    PickType.Unpick,
                                    lotExpiry,
                                    serials);

                        }else if(listSize > 1){

                            ConsoleLogger.infoConsole(getClass(), "unpicking... listsize > 1");

                            // Starts from QtyToPick and flips its sign for any type other than
                            // Pick, so -5 becomes 5 units left to unpick across the items.
                            int qtyRemainingToPick = qty;

                            if(type != PickType.Pick){
                                // for unpicking
                                qtyRemainingToPick = qtyRemainingToPick * -1;
                            }


                            // Collects the per-item changes to send; its entries are new objects
                            // built from the returned items.
                            VendorCentralShippingAgendaShipmentItemList items = new VendorCentralShippingAgendaShipmentItemList();

                            // Serial-tracked products are split by serial: each serial takes one
                            // unit off the first returned item whose picked serials contain it.
                            if(serials.length > 0){
                                serialLoop:
                                for(String serialJustPicked : serials){
                                    for(ShippingAgendaShipmentItem shipmentItem : sii.getItemsToUnPick()){
                                        // loop through el array from API call to find shipment item containing our serial

                                        if(shipmentItem.getPickedSerials().contains(serialJustPicked)){

                                            ConsoleLogger.infoConsole(getClass(), "serialJustPicked "
                                                    + serialJustPicked
                                                    + " exists in shipment item "
                                                    + shipmentItem.getId()
                                                    + " (Order ID "
                                                    + shipmentItem.getOrderID()
                                                    + ")");

                                            // A fresh item is made for every match, but it is only
                                            // filled and added when this shipment item is not yet
                                            // in the list.
                                            ShippingAgendaShipmentItem shipmentItemToUnPick = new ShippingAgendaShipmentItem();

                                            // check if sasi exists
                                            if(items.contains(shipmentItem)){

                                                // this shipment item was already added for an earlier serial,
                                                // so take one more qty off the existing entry

                                                ShippingAgendaShipmentItem existingShipmentItemToUnpick = items.get(items.indexOf(shipmentItem));
                                                ConsoleLogger.infoConsole(getClass(),
                                                        "shipmentItemToUnpick exists: "
                                                                + existingShipmentItemToUnpick.getId()
                                                                + ", getQtyPicked: "
                                                                + shipmentItem.getQtyPicked());


                                                // Each further serial on the same item takes one
                                                // more off both counts, so a second serial on an
                                                // item with 4 picked leaves pending -2 and picked 2.
                                                existingShipmentItemToUnpick.setQtyPickedPending(existingShipmentItemToUnpick.getQtyPickedPending() - 1);
                                                existingShipmentItemToUnpick.setQtyPicked(existingShipmentItemToUnpick.getQtyPicked() - 1);

                                                ConsoleLogger.infoConsole(getClass(), "shipmentItemToUnPick.getQtyPickedPending(): "
                                                        + existingShipmentItemToUnpick.getQtyPickedPending());

                                            }else{

                                                // Builds the entry from the matched item, so the
                                                // changes below are made on the new object and not
                                                // on the item held in getItemsToUnPick.
                                                shipmentItemToUnPick.copy(shipmentItem);

                                                ConsoleLogger.infoConsole(getClass(),
                                                        "shipmentItemToUnpick: "
                                                                + shipmentItemToUnPick.getId()
                                                                + ", getQtyPicked: "
                                                                + shipmentItem.getQtyPicked());

                                                // The first serial on an item gives pending -1 and
                                                // one fewer picked, so 4 picked becomes 3.
                                                shipmentItemToUnPick.setQtyPickedPending(-1);
                                                shipmentItemToUnPick.setQtyPicked(shipmentItemToUnPick.getQtyPicked() - 1);

                                                // newfound item, add it with -1 qtyPickedPending
                                                items.add(shipmentItemToUnPick);

                                                ConsoleLogger.infoConsole(getClass(), "shipmentItemToUnPick.getQtyPickedPending(): "
                                                        + shipmentItemToUnPick.getQtyPickedPending());

                                            }

                                            // move on to the next serial
                                            continue serialLoop;
                                        }
                                    }

                                    // if we make it here, none of the shipment items
                                    // contains the picked serial we are looking for

                                    final String msg = getContext().getString(R.string.serial)
                                            + serialJustPicked
                                            + getContext().getString(R.string.not_yet_picked);

                                    // A serial found on no returned item aborts the whole unpick,
                                    // including serials already matched, because the method
                                    // returns before the helper is called.
                                    ToastMaker.error(msg);
                                    Trace.logError(vendorCentralPickActivity, msg);
                                    ConsoleLogger.errorConsole(vendorCentralPickActivity.getClass(), msg);
                                    return;
                                }


                            }else{

                                // deal with non-serial tracked products

                                for(ShippingAgendaShipmentItem shipmentItem : sii.getItemsToUnPick()){

                                    // Without serials, the units left to unpick are taken from the
                                    // items in the order they were returned until none remain.
                                    ShippingAgendaShipmentItem shipmentItemToUnpick = new ShippingAgendaShipmentItem();

                                    if(qtyRemainingToPick > 0){
                                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  >  0");

                                        // An item with no more picked than the units still left is
                                        // fully unpicked: with 5 left and 3 picked, the copy gets
                                        // pending -3 and picked 0, leaving 2.
                                        if(qtyRemainingToPick >= shipmentItem.getQtyPicked()){
                                            final int qtyPicked = shipmentItem.getQtyPicked();
                                            ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick >= shipmentItem.getQtyPicked(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyPicked() = " + qtyPicked);

                                            shipmentItemToUnpick.copy(shipmentItem);

                                            int changed = shipmentItem.getQtyPicked();
                                            shipmentItemToUnpick.setQtyPickedPending(-changed);

                                            shipmentItemToUnpick.setQtyPicked(0);  // zero this one out from picks
                                            items.add(shipmentItemToUnpick);

                                            qtyRemainingToPick -= changed;
                                            ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick = " + qtyRemainingToPick);


                                        }else {
                                            int qtyCanBeUnpicked = shipmentItem.getQtyRemainingToPick();
                                            ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick < shipmentItem.getQtyRemainingToPick(). qtyRemainingToPick = " + qtyRemainingToPick + ", shipmentItem.getQtyRemainingToPick() = " + qtyCanBeUnpicked);

                                            // Otherwise only the remainder comes off this item:
                                            // with 2 left and 4 picked, the copy gets pending -2
                                            // and picked 4 - 2 = 2, and nothing is left.
                                            shipmentItemToUnpick.copy(shipmentItem);
                                            shipmentItemToUnpick.setQtyPickedPending(-qtyRemainingToPick);  // qty remaining to unpick = qtyRemainingToPick
                                            shipmentItemToUnpick.setQtyPicked(shipmentItemToUnpick.getQtyPicked() + shipmentItemToUnpick.getQtyPickedPending());
                                            items.add(shipmentItemToUnpick);

                                            qtyRemainingToPick = 0; // nothing left to pick on other items

                                        }



                                    }else{
                                        // Once nothing is left, later items are not added to the
                                        // list; only the pending quantity of the returned item
                                        // itself is reset to 0.
                                        ConsoleLogger.infoConsole(PickHelper_Advanced.class, "qtyRemainingToPick  <  0");

                                        // nothing left to unpick on other items
                                        shipmentItem.setQtyPickedPending(0);

                                    }
                                }
                            }

                            // Sends the collected entries as an unpick. For products without
                            // serials this runs even when the list is empty, for example when
                            // QtyToPick was 0.
                            PickHelper_Advanced.vendorCentralPick(vendorCentralPickActivity,
                                    sii,
                                    binNameOriginal,
                                    qty,
                                    items,
                                    PickType.Unpick,
                                    lotExpiry,
                                    serials);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Parses the reply that loads one order's picklist products together with its ship-verify state.
 * After the base class reads paging, totals and title, convertFromSOAP reads the order ID,
 * picklist ID and IsShipVerified flag. It then builds the product list from Items, setting each
 * product's physical quantity and availability, and builds the serial list from Serials. When an
 * element is absent, its list is not touched, so earlier contents survive.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderSerialNumber;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response extends PickListResponse {

    public static final String
            KEY_PickListID = "PickListID"
            , KEY_IsShipVerified = "IsShipVerified"
            , KEY_Items = "Items"
            , KEY_OrderID = "OrderID"
            , KEY_Serials = "Serials"
    ;


    private int orderID = 0;

    private boolean isShipVerified = false;

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response() {

    }

    public PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response(SoapObject object) {

        try {
            // Exceptions from parsing are logged and swallowed, so the caller may receive a partly
            // filled object.
            convertFromSOAP(object);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * This class's own serial list, distinct from the orderSerialNumbers field of the base class.
     */
    private List<OrderSerialNumber> orderSerialNumberList = new ArrayList<>();

    @Override
    public void convertFromSOAP(SoapObject parent) {

        super.convertFromSOAP(parent);

        this.setOrderID(SoapUtils.getPropertyAsInteger(parent, KEY_OrderID, 0));

        // 0 is the fallback here, so a reply without PickListID overwrites the base field's
        // initial -1 with 0.
        this.setPickListID(SoapUtils.getPropertyAsInteger(parent, KEY_PickListID, 0));

        this.setShipVerified(SoapUtils.getPropertyAsBoolean(parent, KEY_IsShipVerified, false));

        if (SoapUtils.hasProperty(parent, KEY_Items)) {
            LinkedList<PickListProduct> pickListProducts = new LinkedList<>();

            SoapObject items_object = SoapUtils.getPropertyAsSoapObject(parent, KEY_Items);

            int item_count = items_object.getPropertyCount();

            for (int i = 0; i < item_count; i++) {

                // Entries that come back null are left out of the product list.
                SoapObject plp_object = SoapUtils.getPropertyAsSoapObject(items_object, i);

                if (plp_object != null) {

                    PickListProduct plp = new PickListProduct(plp_object);

                    ConsoleLogger.infoConsole(getClass(), "plp.getvalidserials size is " + plp.getValidSerials().size());

                    // Integer.MAX_VALUE stands in when TotalPhysicalQty is missing, which makes
                    // the check below true for any remaining quantity of zero or more.
                    int totalPhysicalQty = SoapUtils.getPropertyAsInteger(plp_object, "TotalPhysicalQty", Integer.MAX_VALUE);

                    plp.setTotalPhysicalQty(totalPhysicalQty);

                    // True only when physical stock minus remaining quantity is positive. Physical
                    // 10 and remaining 4 give 6, which is true; physical 2 and remaining 5 give
                    // -3, which is false.
                    boolean physicalStockAvailable = plp.getTotalPhysicalQty() - plp.getQtyRemainingToPick() > 0;

                    plp.setIsPhysicalAvailable(physicalStockAvailable);

                    pickListProducts.add(plp);
                }
            }

            // The freshly built list replaces whatever product list was set before.
            this.setProducts(pickListProducts);
        }

        if (SoapUtils.hasProperty(parent, KEY_Serials)) {

            List<OrderSerialNumber> serialNumberList = new ArrayList<>();

            SoapObject serials_object = SoapUtils.getPropertyAsSoapObject(parent, KEY_Serials);

            int serial_count = serials_object.getPropertyCount();

            for (int i = 0; i < serial_count; i++) {

                // A null entry is skipped rather than turned into an OrderSerialNumber.
                SoapObject serial_object = SoapUtils.getPropertyAsSoapObject(serials_object, i);

                if (serial_object != null) {

                    OrderSerialNumber orderSerialNumber = new OrderSerialNumber(serial_object);

                    serialNumberList.add(orderSerialNumber);
                }
            }

            // Replaces only this class's serial list, not the base class's orderSerialNumbers.
            this.setOrderSerialNumberList(serialNumberList);
        }
    }

    //**********************************************************************************************//

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public boolean isShipVerified() {
        return isShipVerified;
    }

    public void setShipVerified(boolean shipVerified) {
        isShipVerified = shipVerified;
    }

    public List<OrderSerialNumber> getOrderSerialNumberList() {
        return orderSerialNumberList;
    }

    public void setOrderSerialNumberList(List<OrderSerialNumber> orderSerialNumberList) {
        this.orderSerialNumberList = orderSerialNumberList;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}

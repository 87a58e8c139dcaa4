/*
 * Parses the reply that loads the products of one package within an order-based picklist, along
 * with order-level and package-level ship-verify flags. convertFromSOAP runs the base parsing,
 * then reads the order, package and picklist IDs and both flags. It then rebuilds the product list
 * from Items, computing each product's physical availability, and rebuilds the serial list from
 * Serials. Lists are replaced only when their element is present. The tracking number is not read
 * from the reply; it changes only through its setter.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderSerialNumber;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response extends PickListResponse {

    public static final String
            KEY_OrderID = "OrderID"
            , KEY_PickListID = "PickListID"
            , KEY_PackageID = "PackageID"
            , KEY_IsOrderShipVerified = "IsOrderShipVerified"
            , KEY_IsPackageShipVerified = "IsPackageShipVerified"
            , KEY_Items = "Items"
            , KEY_Serials = "Serials"
    ;

    /**
     * -1 marks an ID that has not been read; convertFromSOAP also passes -1 as the fallback, so a
     * missing OrderID or PackageID stays -1.
     */
    private int orderID = -1;

    private int packageID = -1;

    private boolean isOrderShipVerified = false;

    private boolean isPackageShipVerified = false;

    /**
     * This class's own serial list, separate from the base class's orderSerialNumbers.
     */
    private List<OrderSerialNumber> orderSerialNumberList = new ArrayList<>();

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response() {

    }

    public PickList_OrderBased_Package_GetProducts_With_ShipVerify_Response(SoapObject object) {

        // A failure while parsing is logged, not thrown, so any field read before the failing step
        // keeps its new value.
        try {
            convertFromSOAP(object);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    //**********************************************************************************************//

    @Override
    public void convertFromSOAP(SoapObject parent) {

        super.convertFromSOAP(parent);

        this.setOrderID(SoapUtils.getPropertyAsInteger(parent, KEY_OrderID, -1));

        this.setPackageID(SoapUtils.getPropertyAsInteger(parent, KEY_PackageID, -1));

        // Unlike the order and package IDs, a missing PickListID becomes 0 rather than -1.
        this.setPickListID(SoapUtils.getPropertyAsInteger(parent, KEY_PickListID, 0));

        // Order-level and package-level verification are read separately. Both fall back to false,
        // so a reply lacking them reads as not verified.
        this.setOrderShipVerified(SoapUtils.getPropertyAsBoolean(parent, KEY_IsOrderShipVerified, false));

        this.setPackageShipVerified(SoapUtils.getPropertyAsBoolean(parent, KEY_IsPackageShipVerified, false));

        if (SoapUtils.hasProperty(parent, KEY_Items)) {
            LinkedList<PickListProduct> pickListProducts = new LinkedList<>();

            SoapObject items_object = SoapUtils.getPropertyAsSoapObject(parent, KEY_Items);

            int item_count = items_object.getPropertyCount();

            for (int i = 0; i < item_count; i++) {

                // Null children are skipped, so the product list can be shorter than item_count.
                SoapObject plp_object = SoapUtils.getPropertyAsSoapObject(items_object, i);

                if (plp_object != null) {

                    PickListProduct plp = new PickListProduct(plp_object);

                    // A missing TotalPhysicalQty falls back to Integer.MAX_VALUE, so such a
                    // product counts as available whenever its remaining quantity is zero or more.
                    int totalPhysicalQty = SoapUtils.getPropertyAsInteger(plp_object, "TotalPhysicalQty", Integer.MAX_VALUE);

                    plp.setTotalPhysicalQty(totalPhysicalQty);

                    // Available only when stock exceeds what is still to pick. Physical 8 and
                    // remaining 3 give 5, which is true; physical 3 and remaining 3 give 0, which
                    // is false.
                    boolean physicalStockAvailable = plp.getTotalPhysicalQty() - plp.getQtyRemainingToPick() > 0;

                    plp.setIsPhysicalAvailable(physicalStockAvailable);

                    pickListProducts.add(plp);
                }
            }

            // Replaces any earlier product list instead of adding to it.
            this.setProducts(pickListProducts);
        }

        if (SoapUtils.hasProperty(parent, KEY_Serials)) {

            List<OrderSerialNumber> serialNumberList = new ArrayList<>();

            SoapObject serials_object = SoapUtils.getPropertyAsSoapObject(parent, KEY_Serials);

            int serial_count = serials_object.getPropertyCount();

            for (int i = 0; i < serial_count; i++) {

                // Null serial entries are dropped rather than converted.
                SoapObject serial_object = SoapUtils.getPropertyAsSoapObject(serials_object, i);

                if (serial_object != null) {

                    OrderSerialNumber orderSerialNumber = new OrderSerialNumber(serial_object);

                    serialNumberList.add(orderSerialNumber);
                }
            }

            // Stored in this class's own list; the base class's orderSerialNumbers stays
            // untouched.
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

    public boolean isOrderShipVerified() {
        return isOrderShipVerified;
    }

    public void setOrderShipVerified(boolean orderShipVerified) {
        isOrderShipVerified = orderShipVerified;
    }

    public boolean isPackageShipVerified() {
        return isPackageShipVerified;
    }

    public void setPackageShipVerified(boolean packageShipVerified) {
        isPackageShipVerified = packageShipVerified;
    }

    public List<OrderSerialNumber> getOrderSerialNumberList() {
        return orderSerialNumberList;
    }

    public void setOrderSerialNumberList(List<OrderSerialNumber> orderSerialNumberList) {
        this.orderSerialNumberList = orderSerialNumberList;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    private String trackingNumber = "";

    public String getTrackingNumber() {
        // convertFromSOAP never sets this value, so it stays "" unless setTrackingNumber is
        // called.
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}

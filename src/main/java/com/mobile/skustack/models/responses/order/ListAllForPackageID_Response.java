/*
 * Reads the items of one order package and the Package itself from a SOAP response.
 * convertFromSOAP pulls the Items property and the optional BundleItems property, then passes both
 * to setItems. setItems keeps each parent item that has a boxed or remaining quantity, puts its
 * matching bundle (kit) children right after it, and marks that parent as a kit parent. A second
 * pass adds bundle children that contains does not find in the list yet, which covers packages
 * holding only kit items. The built list replaces the items field as a whole.
 */
package com.mobile.skustack.models.responses.order;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderPackageItem;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Getting list of item in package With package id.
 */
@SuppressWarnings("unused")
public class ListAllForPackageID_Response extends WebServiceResponse {

    private com.mobile.skustack.models.json.order.Package aPackage;
    private final String KEY_Items = "Items";
    private final String KEY_BundleItems = "BundleItems";
    private final String KEY_Package = "Package";

    /**
     * Starts as an empty list, so getItems returns an empty list when the response had no Items.
     */
    private List<OrderPackageItem> items = new ArrayList<>();

    public ListAllForPackageID_Response() {
    }

    public ListAllForPackageID_Response(SoapObject soap) {
        try {
            convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soap) {

        if (SoapUtils.hasProperty(soap, KEY_Items)) {
            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_Items);
            // Empty placeholder when BundleItems is absent, so setItems sees zero bundle children
            // instead of null.
            SoapObject bundleItemsSoap = new SoapObject();

            if (SoapUtils.hasProperty(soap, KEY_BundleItems)) {
                bundleItemsSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_BundleItems);
            }
            setItems(itemsSoap, bundleItemsSoap);
        }

        if (SoapUtils.hasProperty(soap, KEY_Package)) {
            SoapObject packageSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_Package);
            aPackage = new com.mobile.skustack.models.json.order.Package(packageSoap);
        }
    }

    public void setItems(SoapObject itemsSoap, SoapObject bundleItemsSoap) {
        ConsoleLogger.infoConsole(getClass(), "setItems");
        // Returns early and leaves the previous items as they were.
        if (itemsSoap == null) {
            return;
        }
        List<OrderPackageItem> temp = new ArrayList<>();
        final int itemCount = itemsSoap.getPropertyCount();
        // A null bundle object counts as zero children, so both bundle loops below run zero times.
        final int bundleCount = bundleItemsSoap != null ? bundleItemsSoap.getPropertyCount() : 0;
        for (int i = 0; i < itemCount; i++) {
            SoapObject item = SoapUtils.getPropertyAsSoapObject(itemsSoap, i);
            if (item != null) {
                OrderPackageItem orderPackageItem = new OrderPackageItem(item);

                // A parent is kept only if something is boxed or still remaining. For example,
                // qtyBoxed 0 and qtyRemaining 0 drops it, though its children can still be
                // matched.
                if ((orderPackageItem.getQtyBoxed() > 0 || orderPackageItem.getQtyRemaining() > 0)) {
                    temp.add(orderPackageItem);
                }
                if (bundleItemsSoap != null) {
                    // Every parent rescans all bundle children and builds new OrderPackageItem
                    // objects each time, so the work grows as itemCount times bundleCount.
                    for (int j = 0; j < bundleCount; j++) {
                        SoapObject childItem = SoapUtils.getPropertyAsSoapObject(bundleItemsSoap, j);

                        if (childItem != null) {
                            OrderPackageItem orderPackageChildItem = new OrderPackageItem(childItem);

                            // A child belongs to this parent when its kit parent order item ID
                            // equals the parent's order item ID. It then takes the parent's ID as
                            // its kit parent item ID.
                            if (orderPackageItem.getOrderItemID() == orderPackageChildItem.getKitParentOrderItemID()) {
                                orderPackageChildItem.setKitParentItemID(orderPackageItem.getID());
                                // Whether the child is added depends on the parent's quantities,
                                // not its own. The kit-parent flag is set on the parent either
                                // way, and it is the same object already in temp.
                                if (orderPackageItem.getQtyBoxed() > 0 || orderPackageItem.getQtyRemaining() > 0) {
                                    temp.add(orderPackageChildItem);
                                }
                                orderPackageItem.setKitParent(true);
                            }
                        }
                    }
                }
            }
        }
        // Process items which have only kit items.
        for (int j = 0; j < bundleCount; j++) {
            // Second pass: a child is added here only if contains finds no equal entry and its own
            // quantities are nonzero. Whether a child added in the first pass counts as equal
            // depends on how OrderPackageItem defines equality.
            SoapObject childItem = SoapUtils.getPropertyAsSoapObject(bundleItemsSoap, j);

            if (childItem != null) {
                OrderPackageItem orderPackageChildItem = new OrderPackageItem(childItem);
                if (!temp.contains(orderPackageChildItem)){
                    if(orderPackageChildItem.getQtyBoxed() > 0 || orderPackageChildItem.getQtyRemaining() > 0){
                        temp.add(orderPackageChildItem);
                    }
                }
            }
        }
        // Swaps in a new list reference, so a list got earlier from getItems does not see these
        // changes.
        items = temp;
    }

    public com.mobile.skustack.models.json.order.Package getaPackage() {
        return aPackage;
    }

    public void setaPackage(com.mobile.skustack.models.json.order.Package aPackage) {
        this.aPackage = aPackage;
    }

    public List<OrderPackageItem> getItems() {
        return items;
    }

    public void setItems(List<OrderPackageItem> items) {
        this.items = items;
    }
}

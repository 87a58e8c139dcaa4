/*
 * Keeps a list of FBA inbound shipment package items that refuses duplicates on add, finds items
 * by package item ID, and flattens the list into comma-separated strings for a map. getInfoMap
 * walks the list once and writes IDs, prepared quantities and quantities to pick in list order, so
 * the three strings line up position by position. updateQtyPrepared finds an element equal to the
 * given item and copies its prepared quantity into it.
 */
package com.mobile.skustack.models.products.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FBAInboundShipmentPackageItemList extends LinkedList<FBAInboundShipmentPackageItem> {

    /**
     * Map keys written by getInfoMap; the QtyPickedList entry carries each item's prepared
     * quantity.
     */
    public static final String KEY_ItemIDList = "ItemIDList";
    public static final String KEY_QtyPickedList = "QtyPickedList";
    public static final String KEY_QtyToPickList = "QtyToPickList";



    @Override
    public boolean add(FBAInboundShipmentPackageItem item) {
        // Duplicates are judged by the item's equals through a linear scan; a duplicate leaves the
        // list unchanged and returns false.
        if(this.contains(item)) {
            return false;
        }
        return super.add(item);
    }



    @Override
    public FBAInboundShipmentPackageItem get(int index) {
        return super.get(index);
    }



    /**
     * Matches by package item ID rather than by equals, so it returns null when no element has
     * that ID.
     */
    public FBAInboundShipmentPackageItem findMatch(FBAInboundShipmentPackageItem item) {
        return this.getById(item.getShipmentPackageItemID());
    }



    /**
     * Linear scan that returns the first element with the ID, or null for an empty list or no
     * match.
     */
    public FBAInboundShipmentPackageItem getById(long packageItemId) {
        for(FBAInboundShipmentPackageItem item : this) {
            if(item.getShipmentPackageItemID() == packageItemId) {
                return item;
            }
        }
        return null;
    }



    @Override
    public boolean remove(Object object) {
        if(!this.contains(object)) {
            return false;
        }
        return super.remove(object);
    }



    /**
     * For IDs 5 and 9 with prepared 1 and 0 and to-pick 3 and 2, the values are "5,9", "1,0" and
     * "3,2"; they are stored as StringBuilder objects, and an empty list yields three empty
     * builders.
     */
    public Map<String, Object> getInfoMap() {
        final Map<String, Object> map = new HashMap<String, Object>();
        try {
            final StringBuilder idsBldr = new StringBuilder();
            final StringBuilder preparedBldr = new StringBuilder();
            final StringBuilder totalBldr = new StringBuilder();

            for(final FBAInboundShipmentPackageItem item : this) {
                final long packageItemId = item.getShipmentPackageItemID();
                final int qtyPrepared = item.getQtyPrepared();
                final int qtyToPick = item.getQtyToPick();
                // An empty builder marks the first entry, so a comma goes only between values.
                if(idsBldr.length() == 0) {
                    idsBldr.append(packageItemId);
                } else {
                    idsBldr.append(","); //separator
                    idsBldr.append(packageItemId);
                }

                if(preparedBldr.length() == 0) {
                    preparedBldr.append(qtyPrepared);
                } else {
                    preparedBldr.append(","); //separator
                    preparedBldr.append(qtyPrepared);
                }

                if(totalBldr.length() == 0) {
                    totalBldr.append(qtyToPick);
                } else {
                    totalBldr.append(","); //separator
                    totalBldr.append(qtyToPick);
                }
            }
            map.put(KEY_ItemIDList, idsBldr);
            map.put(KEY_QtyPickedList, preparedBldr);
            map.put(KEY_QtyToPickList, totalBldr);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
        return map;
    }



    /**
     * Copies into the first element equal to item and returns true; returns false when none
     * matches or an exception is logged.
     */
    public boolean updateQtyPrepared(FBAInboundShipmentPackageItem item) {
        try {
            for(FBAInboundShipmentPackageItem obj : this) {
                if(obj.equals(item)) {
                    obj.copyQtyPrepared(item);
                    return true;
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
        return false;
    }
}

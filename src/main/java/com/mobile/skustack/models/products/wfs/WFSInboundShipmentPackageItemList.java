/*
 * Keeps a linked list of inbound shipment package items that refuses duplicates, finds entries by
 * shipment package item ID and merges prepared quantities into existing entries. Duplicate checks
 * in add, remove and updateQtyPrepared use the item's own equals, while getById and findMatch
 * compare only the numeric ID. getInfoMap flattens the list into three parallel comma-separated
 * lists of IDs, prepared quantities and quantities to pick.
 */
package com.mobile.skustack.models.products.wfs;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class WFSInboundShipmentPackageItemList extends LinkedList<WFSInboundShipmentPackageItem>
{
    public final static String KEY_ItemIDList = "ItemIDList";
    public final static String KEY_QtyPickedList = "QtyPickedList";
    public final static String KEY_QtyToPickList = "QtyToPickList";


    @Override
    public boolean add(WFSInboundShipmentPackageItem packageDetailsItem)
    {
        // contains scans the whole list with the item's equals, so each add costs linear time; a
        // duplicate leaves the list unchanged and returns false.
        if(super.contains(packageDetailsItem))
        {
            return false;
        }
        return super.add(packageDetailsItem);
    }


    @Override
    public WFSInboundShipmentPackageItem get(int position)
    {
        return super.get(position);
    }


    /**
     * Matching goes by shipment package item ID only, so an entry can be returned even when the
     * item's equals would treat the two as different.
     */
    public WFSInboundShipmentPackageItem findMatch(WFSInboundShipmentPackageItem orderLog)
    {
        return getById(orderLog.getShipmentPackageItemID());
    }


    public WFSInboundShipmentPackageItem getById(long shipmentPackageItemID)
    {
        // Returns the first entry in list order whose ID matches; an empty list or no match gives
        // null.
        for(WFSInboundShipmentPackageItem packageDetailsItem : this)
        {
            if(packageDetailsItem.getShipmentPackageItemID() == shipmentPackageItemID)
            {
                return packageDetailsItem;
            }
        }
        return null;
    }


    @Override
    public boolean remove(Object object)
    {
        // An absent object returns false before the list is touched; otherwise the first equal
        // entry is removed.
        if(!super.contains(object))
        {
            return false;
        }

        return super.remove(object);
    }


    public Map<String, Object> getInfoMap()
    {
        // The three keys are put only after the loop finishes, so an exception while building
        // leaves this map empty.
        Map<String, Object> map = new HashMap<>();
        try
        {
            StringBuilder itemIDs = new StringBuilder();
            StringBuilder qtyPicked = new StringBuilder();
            StringBuilder qtyToPick = new StringBuilder();

            for(WFSInboundShipmentPackageItem packageDetailsItem : this)
            {
                long shipmentPackageItemID = packageDetailsItem.getShipmentPackageItemID();
                int qtyPreparedInt = packageDetailsItem.getQtyPrepared();
                int qtyToPickInt = packageDetailsItem.getQtyToPick();

                // A separator is written only between entries, so items with IDs 5 and 9 and
                // prepared quantities 2 and 0 give "5,9" and "2,0". A long or int always appends
                // at least one character, so the length test sees the first entry correctly.
                if(itemIDs.length() == 0)
                {
                    itemIDs.append(shipmentPackageItemID);
                }
                else
                {
                    itemIDs.append(",");
                    itemIDs.append(shipmentPackageItemID);
                }

                if(qtyPicked.length() == 0)
                {
                    qtyPicked.append(qtyPreparedInt);
                }
                else
                {
                    qtyPicked.append(",");
                    qtyPicked.append(qtyPreparedInt);
                }

                if(qtyToPick.length() == 0)
                {
                    qtyToPick.append(qtyToPickInt);
                }
                else
                {
                    qtyToPick.append(",");
                    qtyToPick.append(qtyToPickInt);
                }
            }
            // The values are StringBuilder objects rather than Strings, and position N in each
            // list belongs to the same item; an empty list gives three empty builders.
            map.put(KEY_ItemIDList, itemIDs);
            map.put(KEY_QtyPickedList, qtyPicked);
            map.put(KEY_QtyToPickList, qtyToPick);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return map;
    }


    public boolean updateQtyPrepared(WFSInboundShipmentPackageItem packageDetailsItem)
    {
        boolean updated = false;
        try
        {
            WFSInboundShipmentPackageItem currentPackageDetailsItem;
            // Only the first entry equal to the argument receives the copied prepared quantity;
            // the result is true only when such an entry was found.
            for(WFSInboundShipmentPackageItem orderLog : this)
            {
                if(orderLog.equals(packageDetailsItem))
                {
                    currentPackageDetailsItem = orderLog;
                    currentPackageDetailsItem.copyQtyPrepared(packageDetailsItem);
                    updated = true;
                    break;
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
        return updated;
    }


}

/*
 * Holds one process-wide list of warehouse regions, reached through getInstance, which creates the
 * shared object on its first call and returns that same object afterwards. getRegion does a linear
 * search of the list by region ID.
 */
package com.mobile.skustack.models.region;

import java.util.ArrayList;

public class WarehouseRegionList
{
    //<editor-fold desc="singleton pattern">
    private static WarehouseRegionList instance = null;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public WarehouseRegionList()
    {

    }
    //</editor-fold>

    //<editor-fold desc="public methods">
    public static WarehouseRegionList getInstance()
    {
        if(WarehouseRegionList.instance == null)
        {
            WarehouseRegionList.instance = new WarehouseRegionList();
        }

        return WarehouseRegionList.instance;
    }

    public WarehouseRegion getRegion(int regionID)
    {
        WarehouseRegion defaultValue = null;
        WarehouseRegion region = defaultValue;
        for(WarehouseRegion r : warehouseRegionList)
        {
            // Returns the first match in list order, or null when no region has this ID or the
            // list is empty.
            if(r.getLocationRegionID() == regionID)
            {
                region = r;
                break;
            }
        }

        return region;
    }
    //</editor-fold>

    //<editor-fold desc="getters and setters">
    public ArrayList<WarehouseRegion> getList()
    {
        return warehouseRegionList;
    }

    public void setList(ArrayList<WarehouseRegion> list)
    {
        // Stores the given list itself, so later changes the caller makes to that list show here.
        // A null list makes getRegion throw.
        this.warehouseRegionList = list;
    }
    //</editor-fold>

    public ArrayList<WarehouseRegion> warehouseRegionList = new ArrayList<WarehouseRegion>();
}

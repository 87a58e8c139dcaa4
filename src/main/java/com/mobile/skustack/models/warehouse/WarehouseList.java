/*
 * Holds one shared list of warehouses for the whole process and answers lookups on it: by ID, and
 * filtered to Normal or Interim types. getInstance creates the single instance on first use.
 * setWarehouses replaces the list that every later lookup scans.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.log.Trace;

import java.util.ArrayList;

/**
 * Holds the list of warehouses
 */
public class WarehouseList {

    /**
     * This is the same list object that getWarehouses returns and that setWarehouses replaces.
     */
    public ArrayList<Warehouse> warehouseList = new ArrayList<Warehouse>();

    private static WarehouseList instance = null;

    public static WarehouseList getInstance(){
        // The instance is created on the first call; every later call returns that same object.
        if(instance == null){
            instance = new WarehouseList();
        }
        return instance;
    }

    public Warehouse getWarehouse(int warehouseID) {

        // A linear scan in which the first warehouse with a matching ID wins; it returns null when
        // none matches.
        for (Warehouse warehouse : warehouseList) {
            if (warehouse.getId() == warehouseID) {
                return warehouse;
            }
        }
        return null;
    }

    public ArrayList<Warehouse> getNormalWarehouses(){
        ArrayList<Warehouse> wHouses = new ArrayList<>();

        // If the loop throws, the trace is printed and the warehouses collected so far are
        // returned instead of the exception.
        try {
            for (Warehouse warehouse : warehouseList)
                if (warehouse.getType() == Warehouse.WarehouseType.Normal)
                    wHouses.add(warehouse);

        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        return wHouses;
    }

    public ArrayList<Warehouse> getInterimWarehouses(){
        ArrayList<Warehouse> wHouses = new ArrayList<>();

        try {
            for (Warehouse warehouse : warehouseList)
                if (warehouse.getType() == Warehouse.WarehouseType.Interim)
                    wHouses.add(warehouse);

        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        return wHouses;
    }

    /**
     * Stores the given list object, not a copy, so the caller's later changes affect every lookup.
     */
    public void setWarehouses(ArrayList<Warehouse> warehouses){
        this.warehouseList = warehouses;
    }
    public ArrayList<Warehouse> getWarehouses(){
        return this.warehouseList;
    }
}

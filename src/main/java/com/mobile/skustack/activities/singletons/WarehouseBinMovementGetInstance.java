/*
 * Keeps one WarehouseBinMovementGetResponse in a shared instance that getInstance creates on first
 * use and that this class never resets. Callers store a response with setResponse and then read
 * its fields through the getters. Until a response is stored, the getters fall back to false, a
 * new empty list or an empty string rather than throwing.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.bin.WarehouseBinMovementGetResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WarehouseBinMovementGetInstance {

    private static WarehouseBinMovementGetInstance instance;
    private WarehouseBinMovementGetResponse response;

    public static WarehouseBinMovementGetInstance getInstance(){
        if(instance == null){
            instance = new WarehouseBinMovementGetInstance();
        }
        return instance;
    }

    public WarehouseBinMovementGetResponse getResponse(){
        return response;
    }

    public void setResponse(WarehouseBinMovementGetResponse response){
        this.response = response;
    }

    public boolean isViewAllBins(){
        boolean b = false;
        if(response != null){
            b = response.isViewAllBins();
        }
        return b;
    }


    /**
     * Without a response, this returns a fresh empty LinkedList so callers can iterate it; with
     * one, it returns the response's list directly.
     */
    public List<WarehouseBinMovement> getMovements(){
        List<WarehouseBinMovement> list = new LinkedList<>();
        if(response != null){
            list = response.getMovementsList();
        }
        return list;
    }

    public ArrayList<String> getSkuList(){
        ArrayList<String> list = new ArrayList<>();
        if(response != null){
            list = response.getSkuList();
        }
        return list;
    }

    public String getBinName(){
        String name = "";
        if(response != null){
            name = response.getBinName();
        }
        return name;
    }

    public String getProductID(){
        String ID = "";
        if(response != null){
            ID = response.getProductID();
        }
        return ID;
    }

}

/*
 * Shared state for one warehouse inventory transfer request: the detail response, a pallet, the
 * lots to pick and the lots received, the adapters that show each list, and the lot that currently
 * has focus. getInstance creates the instance on first use. clear drops it, so the next
 * getInstance starts over with a null response and empty lot lists. isNull lets callers test for
 * an instance without creating one. Setters store the given objects themselves, so changes made
 * through the adapters' lists show up here.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;

import java.util.ArrayList;
import java.util.List;

public class WarehouseInventoryTransferRequestInstance {

    private static WarehouseInventoryTransferRequestInstance instance;
    private WarehouseInventoryTransferRequestDetailResponse response = null;
    private WarehouseInventoryTransferRequest request = null;
    private Pallet pallet;
    private List<WarehouseLot> lots = new ArrayList<>(); // lots to pick
    private List<WarehouseLot> lotsReceivedForWarehouseTransfer = new ArrayList<>(); // lots received
    /**
     * Both adapters stay null until a screen registers one, so callers must check before notifying
     * them.
     */
    private BaseAdapter pickAdapter = null;
    private BaseAdapter receiveAdapter = null;
    private WarehouseLot currentFocusedLot;

    public static WarehouseInventoryTransferRequestInstance getInstance(){
        if(instance == null){
            instance = new WarehouseInventoryTransferRequestInstance();
        }
        return instance;
    }

    public static void clear(){
        instance = null;
    }

    public static boolean isNull(){
        return instance == null;
    }

    public WarehouseInventoryTransferRequestDetailResponse getResponse(){
        return response;
    }

    public void setResponse(WarehouseInventoryTransferRequestDetailResponse response){
        this.response = response;
    }

    public WarehouseInventoryTransferRequest getRequest(){
        // Reads the request from the stored response, so setResponse must be called first; with no
        // response stored, this throws a NullPointerException.
        return response.getTransferRequest();
    }

    public void setRequest(WarehouseInventoryTransferRequest request){
        this.request = request;
    }

    public BaseAdapter getPickAdapter(){
        return pickAdapter;
    }

    public void setPickAdapter(BaseAdapter adapter){
        this.pickAdapter = adapter;
    }

    public void setReceiveAdapter(BaseAdapter adapter){
        this.receiveAdapter = adapter;
    }

    public BaseAdapter getReceiveAdapter(){
        return receiveAdapter;
    }


    public List<WarehouseLot> getLots(){
        return lots;
    }

    /**
     * The list passed in replaces the default empty list, so passing null makes getLots return
     * null.
     */
    public void setLots(List<WarehouseLot> lots){
        this.lots = lots;
    }

    public List<WarehouseLot> getLotsReceivedForWarehouseTransfer(){
        return lotsReceivedForWarehouseTransfer;
    }

    public void setLotsReceivedForWarehouseTransfer(List<WarehouseLot> lotsReceivedForWarehouseTransfer){
        this.lotsReceivedForWarehouseTransfer = lotsReceivedForWarehouseTransfer;
    }

    public WarehouseLot getCurrentFocusedLot(){
        return currentFocusedLot;
    }

    public void setCurrentFocusedLot(WarehouseLot focusedLot){
        this.currentFocusedLot = focusedLot;
    }

    public Pallet getPallet(){
        return pallet;
    }

    public void setPallet(Pallet pallet){
        this.pallet = pallet;
    }
}

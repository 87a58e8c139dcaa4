/*
 * Holds the last warehouse events history response and a chosen event ID in a shared, lazily
 * created instance, so one screen can store them and another can read them; the event ID starts at
 * -1 until setEventID is called.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.warehouse.GetWarehouseEventsHistoryResponse;

public class WarehouseEventsHistoryInstance {

    private static WarehouseEventsHistoryInstance instance;
    private GetWarehouseEventsHistoryResponse response;
    private int eventID;

    public static WarehouseEventsHistoryInstance getInstance(){
        if(instance == null){
            instance = new WarehouseEventsHistoryInstance();
        }
        return instance;
    }

    public WarehouseEventsHistoryInstance(){
        eventID = -1;
    }

    public GetWarehouseEventsHistoryResponse getResponse(){
        return response;
    }

    public void setResponse(GetWarehouseEventsHistoryResponse resp){
        this.response = resp;
    }

    public int getEventID(){
        return eventID;
    }

    public void setEventID(int ID){
        this.eventID = ID;
    }

}

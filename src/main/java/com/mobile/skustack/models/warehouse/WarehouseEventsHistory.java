/*
 * Holds one warehouse event record read from a SOAP object: its id, name, type, user, time and
 * warehouse id. The constructor runs convertFromSOAP and logs any failure, so a partly read record
 * keeps the fields set before the error. The event type arrives as an integer code and is mapped
 * through WarehouseEventType.fromValue, which yields null for any code outside -1 to 3.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehouseEventsHistory implements ISoapConvertable{

    public static final String KEY_ID = "ID";
    public static final String KEY_WarehouseEventName = "WarehouseEventName";
    public static final String KEY_WarehouseEventType = "WarehouseEventType";
    public static final String KEY_UserID = "UserID";
    public static final String KEY_EventTime = "EventTime";
    public static final String KEY_WarehouseID = "WarehouseID";

    
    private int ID = 0;
    private String warehouseEventName = "";
    private WarehouseEventType warehouseEventType;
    private int userID;
    private DateObj eventTime;
    private int warehouseID;


    public WarehouseEventsHistory(SoapObject object){
        try{
            convertFromSOAP(object);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public SoapObject toSOAP(){
        return null;
    }

    @Override
    public void convertFromSOAP(SoapObject object){
        // Fields are read in declaration order, so a failure at KEY_UserID leaves userID,
        // eventTime and warehouseID at their defaults (0, null, 0).
        ID = SoapUtils.getPropertyAsInteger(object, KEY_ID);
        warehouseEventName = SoapUtils.getPropertyAsString(object, KEY_WarehouseEventName);
        // Code 2 gives Start; code 9 gives null, because the one-argument fromValue uses null as
        // its fallback.
        warehouseEventType = WarehouseEventType.fromValue(SoapUtils.getPropertyAsInteger(object, KEY_WarehouseEventType));
        userID = SoapUtils.getPropertyAsInteger(object, KEY_UserID);
        eventTime = SoapUtils.getPropertyAsDate(object, KEY_EventTime);
        warehouseID = SoapUtils.getPropertyAsInteger(object, KEY_WarehouseID);
    }

    public int getID(){
        return ID;
    }

    public void setID(int ID){
        this.ID = ID;
    }

    public String getWarehouseEventName(){
        return warehouseEventName;
    }

    public void setWarehouseEventName(String warehouseEventName){
        this.warehouseEventName = warehouseEventName;
    }

    public WarehouseEventType getWarehouseEventType(){
        return warehouseEventType;
    }

    public void setWarehouseEventType(WarehouseEventType warehouseEventType){
        this.warehouseEventType = warehouseEventType;
    }

    public int getUserID(){
        return userID;
    }

    public void setUserID(int userID){
        this.userID = userID;
    }

    public DateObj getEventTime(){
        return eventTime;
    }

    public void setEventTime(DateObj eventTime){
        this.eventTime = eventTime;
    }

    public int getWarehouseID(){
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID){
        this.warehouseID = warehouseID;
    }

    /**
     * Each constant carries the integer code read from SOAP, with All at -1.
     */
    public enum WarehouseEventType{

        All(-1),
        In(0),
        Out(1),
        Start(2),
        End(3);




        private int value;

        WarehouseEventType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        /**
         * An instance method, so it can only be called on an existing constant. It maps the same
         * codes as fromValue(int) and returns null for an unknown one, and it overloads, rather
         * than replaces, the static name-based valueOf(String).
         */
        public WarehouseEventType valueOf(int value){
            switch(value){
                case 0:
                    return In;
                case 1:
                    return Out;
                case 2:
                    return Start;
                case 3:
                    return End;
                case -1:
                    return All;
                default:
                    return null;
            }
        }

        public static WarehouseEventType fromValue(int value){
            return fromValue(value, null);
        }

        /**
         * An unmatched code returns fallback, so fromValue(7, In) gives In.
         */
        public static WarehouseEventType fromValue(int value, WarehouseEventType fallback){
            try{
                switch(value){
                    case 0:
                        return In;
                    case 1:
                        return Out;
                    case 2:
                        return Start;
                    case 3:
                        return End;
                    case -1:
                        return All;
                    default:
                        return fallback;
                }
            }catch(Exception e){
                Trace.printStackTrace(RestockListMode.class, e);
            }
            return fallback;
        }

        /**
         * Looks up by constant name through the static valueOf(String). An unknown or null name is
         * logged and gives null, so "Out" gives Out but "out" gives null.
         */
        public static WarehouseEventType fromValue(String value){

            try{
                return WarehouseEventType.valueOf(value);
            }catch(Exception e){
                Trace.printStackTrace(WarehouseEventType.class, e);
            }
            return null;
        }

        /**
         * The same name lookup, but it returns fallback instead of null when the name does not
         * match.
         */
        public static WarehouseEventType fromValue(String value, WarehouseEventType fallback){
            try{
                return WarehouseEventType.valueOf(value);
            }catch(Exception e){
                Trace.printStackTrace(WarehouseEventType.class, e);
            }
            if(fallback != null)
                return fallback;
            return null;
        }

    }

}

/*
 * Picklist fetch task that keeps the web-service parameter map and the API call type so the fetch
 * can be replayed. recall() puts the activity, wsParams and callType into the base class's params,
 * with the matching types Activity, Map and CallType, before the base class invokes the stored
 * method by reflection. toJSON and initFromJSON extend the base JSON with wsParams and callType,
 * and copy adds the same two fields.
 */
package com.mobile.skustack.activities.worktask.new_task;

import android.app.Activity;

import com.mobile.skustack.APITask;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkTask to handle the work task for picklist fulfillment
 */
public class WorkTaskPickList extends WorkTask{

    private Map<String, Object> wsParams = new HashMap<>();
    private APITask.CallType callType = APITask.CallType.Initial;



    public WorkTaskPickList(){
        super();
        setType(WorkTaskType.PickListFetch);
    }

    /**
     * Unlike the no-argument constructor, this one never calls setType, so the type comes only
     * from the parsed JSON.
     */
    public WorkTaskPickList(String jsonString){
        super(jsonString);
    }

    @Override
    public void recall(Activity activity){
        super.setActivity(activity);
        // Types are listed in the same order as the arguments below; they describe the target
        // method's parameter list, not the runtime classes of the arguments.
        super.paramTypes = new Class[]{
                Activity.class
        ,       Map.class
        ,       APITask.CallType.class};
        super.params = new Object[]{
                activity
        ,       wsParams
        ,       callType};
        super.recall(activity);
    }

    @Override
    public void copy(WorkTask workTask){
        super.copy(workTask);
        if(workTask instanceof WorkTaskPickList){
            WorkTaskPickList workTaskPickList = ((WorkTaskPickList)workTask);
            // setWsParams empties the map it is given, so a copy of the other task's wsParams is passed.
            this.setWsParams(new HashMap<>(workTaskPickList.getWsParams()));
            this.setCallType(workTaskPickList.getCallType());
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException{
        JSONObject json = super.toJSON();
        // wsParams goes through JsonUtils.mapToJson and callType is stored as its numeric value,
        // under the keys initFromJSON reads back.
        json.put("wsParams",    JsonUtils.mapToJson(this.wsParams));
        json.put("callType",    callType.getValue());
        return json;
    }

    @Override
    public void initFromJSON(JSONObject json) throws JSONException{
        super.initFromJSON(json);
        // Read as a string, turned back into a map by JsonUtils.jsonToMap and merged into the
        // existing wsParams.
        setWsParams((Map)JsonUtils
                .jsonToMap(json.getString("wsParams")));
        setCallType(APITask.CallType.fromValue(json.getInt("callType")));
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());
            builder.append("\nactivity: ")
            .append((this.activity != null)          ? activity.getClass().getSimpleName() : "NULL");
        builder.append("\nwsParams: ")
            .append(((this.wsParams != null)        ? "Size: "+wsParams.size()+", "+wsParams.toString() : "NULL"));
        builder.append("\ncallType: ")
            .append((this.callType != null)         ? callType.name()+" ("+callType.getValue()+")" : "NULL");
        return builder.toString();
    }


    public Map<String, Object> getWsParams() {
        return wsParams;
    }

    /**
     * Adds the given params to wsParams, then logs and removes each entry
     * from the passed-in map.
     */
    @SuppressWarnings("unchecked")
    public void setWsParams(Map<String, Object> params) {
        // Example: with wsParams holding {a=1} and params {a=2, b=3}, wsParams ends as {a=2, b=3}
        // and params ends empty; passing this task's own map would empty it.
        wsParams.putAll(params);
        ConsoleLogger.infoConsole(getClass(), "WorkTaskPickList.setWsParams");
        try{
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // value.getClass() throws on a null value; the catch prints it and stops clearing,
                // though putAll has already copied every entry.
                ConsoleLogger.infoConsole(getClass(),
                        "Key = "+key+", Value = "+value+
                                ", Value Class = "+value.getClass());

                // remove the copied param from the passed-in map
                it.remove();
            }
        } catch (Exception e){ e.printStackTrace();}

    }

    public APITask.CallType getCallType() {
        return callType;
    }

    public void setCallType(APITask.CallType callType) {
        this.callType = callType;
    }
}

/*
 * Purchase-order receiving task that replays a fetch with the activity, PO number and call type,
 * and adds the PO number and call type to the base JSON.
 */
package com.mobile.skustack.activities.worktask.new_task;

import android.app.Activity;

import com.mobile.skustack.APITask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class WorkTaskReceivingPO extends WorkTask{

    private int         poNumber;
    private APITask.CallType    callType;

    public static final String JSONKEY_PO_NUMBER = "poNumber";

    /**
     * Defaults to PO 0 and the Initial call type until a setter or initFromJSON replaces them.
     */
    public WorkTaskReceivingPO(){
        super();
        this.poNumber   = 0;
        this.callType   = APITask.CallType.Initial;
        setType(WorkTask.WorkTaskType.POReceiveFetch);
    }

    @Override
    public void recall(Activity activity){
        super.setActivity(activity);
        // Uses int.class, not Integer.class, because poNumber is declared as a primitive; the
        // params array holds it boxed.
        super.paramTypes = new Class[]{
                Activity.class
        ,       int.class
        ,       APITask.CallType.class};
        super.params = new Object[]{
                activity
        ,       poNumber
        ,       callType};
        super.recall(activity);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put(JSONKEY_PO_NUMBER, this.poNumber);
        // callType must be non-null here, since its numeric value is written.
        json.put("callType",        this.callType.getValue());
        return json;
    }

    @Override
    public void initFromJSON(JSONObject json) throws JSONException {
        super.initFromJSON(json);
        setPoNumber(json.getInt(JSONKEY_PO_NUMBER));
        setCallType(APITask.CallType.fromValue(json.getInt("callType")));
    }

    public int getPoNumber() {
        return poNumber;
    }
    public void setPoNumber(int poNumber) {
        this.poNumber = poNumber;
    }

    public APITask.CallType getCallType() {
        return callType;
    }
    public void setCallType(APITask.CallType callType) {
        this.callType = callType;
    }
}

/*
 * Base for resumable work tasks: it records the name of a WebServiceCaller method plus its
 * parameter types and arguments, and recall() replays that call by reflection. Its state
 * round-trips through a JSONObject via toJSON and initFromJSON, which carry only the completion
 * flag, task type, page number and method name. The parameter arrays and activity are never
 * written, so subclasses rebuild params in their own recall overrides before calling super.
 * Subclasses extend toJSON, initFromJSON and copy by calling the super version first and then
 * adding their own fields.
 */
package com.mobile.skustack.activities.worktask.new_task;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.helpers.MethodLogger;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Reflector;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Superclass for all WorkTasks to extend.
 * Child classes can override copy(), toJSON(), initFromJSON() and recall()
 * to handle their own data, so callers such as WorkTaskManager don't
 * need to know details of what's in the WorkTask.
 *
 */
public abstract class WorkTask implements IJsonConvertable, IWorkTaskRecall, Serializable, ICopyable<WorkTask> {

    public static final String JSONKEY_PAGENUMBER       = "PageNumber";
    public static final String JSONKEY_METHODNAME       = "methodName";
    public static final String JSONKEY_PARAMS           = "params";
    public static final String JSONKEY_PARAM_TYPES      = "paramTypes";
    public static final String JSONKEY_ISCOMPLETE       = "isComplete";
    public static final String JSONKEY_TASKTYPE         = "type";

    public WorkTask(){}

    /**
     * Parses the string and hands it to initFromJSON, which a subclass may override; any parse or
     * missing-key failure is logged and swallowed, leaving the defaults in place.
     */
    public WorkTask(String jsonString){
        try{
            JSONObject json = new JSONObject(jsonString);
            this.initFromJSON(json);
        } catch (Exception e){ Trace.printStackTrace(getClass(), e);}

    }

    public static final int
            TYPE_PICKLIST_FETCH         = 0
    ,       TYPE_KIT_ASSEMBLY_FETCH     = 10
    ,       TYPE_PO_RECEIVE_FETCH       = 20
    ,       TYPE_FBA_PICKLIST_FETCH     = 30;


    /**
     * Gson's SerializedName maps each constant to its numeric string, and value holds the same
     * number for toJSON and fromValue.
     */
    public enum WorkTaskType{
        @SerializedName("0")     PickListFetch(0)
        ,@SerializedName("1") KitAssemblyFetch(1)
        ,@SerializedName("2") POReceiveFetch(2)
        ,@SerializedName("3") FBAPickListFetch(3);

        int value;
        private WorkTaskType(int value){
            this.value = value;
        }

        /**
         * Reverse of getValue, so 2 gives POReceiveFetch; any number outside 0..3 gives null, and
         * a null type makes toJSON and toString throw when they call type.getValue() or
         * type.name().
         */
        public static WorkTaskType fromValue(int value){
            switch (value){
                default: return null;
                case 0:           return PickListFetch;
                case 1:           return KitAssemblyFetch;
                case 2:           return POReceiveFetch;
                case 3:           return FBAPickListFetch;
            }
        }

        public int getValue(){
            return this.value;
        }

    }

    /**
     * Transient and absent from toJSON, so after a restore these stay null until a subclass recall
     * rebuilds them.
     */
    protected transient Class[] paramTypes;
    protected transient Object[] params;
    /**
     * Page counting starts at 1.
     */
    protected int currentPageNumber = 1;
    protected String methodName = "";
    protected Activity activity;
    protected WorkTaskType type;
    protected boolean isComplete;


    /**
     * Copies field values from the given task; the param arrays are shared by reference, not
     * duplicated, and activity is left unchanged.
     */
    @Override
    public void copy(WorkTask workTask){
        this.isComplete         = workTask.isComplete;
        this.type               = workTask.type;
        this.paramTypes         = workTask.getParamTypes();
        this.params             = workTask.getParams();
        this.currentPageNumber  = workTask.currentPageNumber;
        this.methodName         = workTask.methodName;

    }

    @Override
    public void recall(Activity activity){
        // Hands the stored method name, its parameter types and its arguments to Reflector to run
        // against WebServiceCaller; the activity argument is not used here, so subclasses put it
        // into params themselves.
        Reflector.getInstance().reflect("com.mobile.skustack.helpers.WebServiceCaller", this.methodName, paramTypes, params);
    }


    @Override
    public JSONObject toJSON() throws JSONException{
        JSONObject json = new JSONObject();
        json.put(JSONKEY_ISCOMPLETE,    this.isComplete);
        json.put(JSONKEY_TASKTYPE,      this.type.getValue());
        json.put(JSONKEY_PAGENUMBER,    currentPageNumber);
        json.put(JSONKEY_METHODNAME,    methodName);

        return json;
    }


    @Override
    public void initFromJSON(JSONObject json) throws JSONException{
        // Every key is required: getBoolean, getInt and getString throw JSONException when a key
        // is missing, and the fields read before that point stay assigned.
        this.isComplete         = json.getBoolean(JSONKEY_ISCOMPLETE);
        this.type               = WorkTaskType.fromValue(json.getInt(JSONKEY_TASKTYPE));
        this.currentPageNumber  = json.getInt(JSONKEY_PAGENUMBER);
        this.methodName         = json.getString(JSONKEY_METHODNAME);

    }


    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("--------------------\n");
        builder.append("isComplete: "+this.isComplete+"\n");
        builder.append("type: "+this.type.name()+"\n");
        builder.append("methodName: "+this.methodName+"\n");
        builder.append("currentPageNumber: "+this.currentPageNumber);
        return builder.toString();
    }

    /***
     * Getters & Setters
     */
    public boolean isComplete() {
        return isComplete;
    }
    public void setComplete(boolean complete) {
        isComplete = complete;
    }


    public Class[] getParamTypes() {
        return paramTypes;
    }
    public void setParamTypes(Class[] paramTypes) {
        this.paramTypes = paramTypes;
    }


    public Object[] getParams() {
        return params;
    }
    public void setParams(Object[] params) {
        this.params = params;
    }


    public String getMethodName() {
        return methodName;
    }
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Sets the method name that recall() invokes by reflection to the name of the
     * method enclosing the given object.
     * @param methodObject - An object created inside the method to be recalled
     */
    public void setMethodNameFromEnclosingMethodObject(Object methodObject){
        try{

            // If MethodLogger finds no enclosing method, the existing name is kept; an exception
            // is logged and also leaves it unchanged.
            Method method = MethodLogger.getEnclosingMethod(methodObject);
            if(method != null)
                this.methodName = method.getName().trim();
        } catch (Exception e){ Trace.printStackTrace(getClass(), e);}
    }

    public WorkTaskType getType() {
        return type;
    }
    public void setType(WorkTaskType type) {
        this.type = type;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }
    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

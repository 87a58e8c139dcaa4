package com.mobile.skustack.activities.worktask.new_task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that manages all incomplete WorkTasks for the Skustack user.
 * Open tasks are stored in the preferences as JSON, keyed by their
 * WorkTaskType name. If an open task of the requested type exists,
 * the user is asked via dialog whether to pick up where they left off.
 * If no such task exists, a new task is started right away.
 *
 */
public class WorkTaskManager {

    /**
     * All open tasks live in one preference string: a JSON object mapping each WorkTaskType name
     * to that task's JSON.
     */
    public static final String KEY_OPEN_WORKTASKS =             "OPEN_WORKTASKS";

    public static final String KEY_WORKTASK_PICKLIST =          "WORKTASK_PICKLIST";
    public static final String KEY_WORKTASK_KIT_ASSEMBLY =      "WORKTASK_KIT_ASSEMBLY";
    public static final String KEY_WORKTASK_PO_RECEIVE =        "WORKTASK_PO_RECEIVE";
    public static final String KEY_WORKTASK_FBA =               "WORKTASK_FBA";

    private static WorkTaskManager instance;

    /**
     * Lazy singleton without synchronization; two threads calling this at the same time could each
     * create an instance.
     */
    public static WorkTaskManager getInstance(){
        WorkTaskManager instance = WorkTaskManager.instance;
        if(instance == null)
            instance = new WorkTaskManager();
        WorkTaskManager.instance = instance;
        return instance;
    }

    /***
     * Returns the JSONObject for the open work tasks, if any exist
     * @return JSONObject - The JSON Representation of the current open work tasks
     */
    public JSONObject getOpenTasksAsJSONObject(){
        // A missing, empty or unparsable preference gives an empty object, so callers always get a
        // non-null JSONObject.
        String openTasks = Skustack.getPreferenceString(
                WorkTaskManager.KEY_OPEN_WORKTASKS, "");
        JSONObject openTasksJSON = new JSONObject();
        try {
            if (!openTasks.isEmpty()) {
                openTasksJSON = new JSONObject(openTasks);
            }
        } catch (JSONException e) { Trace.printStackTrace(getClass(), e);}
        return openTasksJSON;
    }


    public boolean hasOpenTaskFor(WorkTask workTask){
        try{
            // A null task or a task with a null type is caught here and reported as false.
            return hasOpenTaskFor(workTask.getType());
        }catch (Exception e){ Trace.printStackTrace(getClass(), e);}
        return false;
    }

    public boolean hasOpenTaskFor(WorkTask.WorkTaskType key){
        JSONObject tasks = this.getOpenTasksAsJSONObject();
        try{
            return tasks.has(key.name());
        } catch(Exception e){ Trace.printStackTrace(getClass(), e);}
        return false;
    }

    /**
     * Clears all open tasks.
     * @return boolean - true if cleared successfully, false if not
     */
    public boolean clearAllOpenTasks(){
        // An empty string is read back by getOpenTasksAsJSONObject as an empty object.
        return Skustack.postPref(KEY_OPEN_WORKTASKS, "");
    }

    public WorkTask getTask(WorkTask.WorkTaskType workTaskType){
        WorkTask returnTask = null;
        JSONObject openTasks = getOpenTasksAsJSONObject();
        // The preferences are read twice here, once above and once inside hasOpenTaskFor.
        if(hasOpenTaskFor(workTaskType)){

            try{
                // Only PickListFetch is rebuilt; every other type returns null even when it is
                // stored, so checkForTask starts a new task for it.
                switch(workTaskType){
                    case PickListFetch:
                        WorkTaskPickList pickList = new WorkTaskPickList();
                        pickList.initFromJSON(openTasks.getJSONObject(workTaskType.name()));
                        returnTask = pickList;
                        break;
                }
                if(returnTask != null)
                    ConsoleLogger.infoConsole(getClass(),
                        "workTask returned from getTask(type):\n"+returnTask);
                else{
                    ConsoleLogger.errorConsole(getClass(), "workTask returned was null." +
                            " Could not find matching Type in WorkTaskManager.getInstance()" +
                            ".getTask(workTaskType) in the switch statement in order to load it." +
                            " type = " + workTaskType.name());
                }

            } catch (JSONException e) { Trace.printStackTrace(getClass(), e);
            } catch (Exception e) { Trace.printStackTrace(getClass(), e);}
        }
        return returnTask;
    }

    public void removeWorkTask(WorkTask.WorkTaskType key){
        ConsoleLogger.infoConsole(getClass(),"removeWorkTask called");
        JSONObject openTasks = getOpenTasksAsJSONObject();

        try{
            String keyName = key.name();
            // Writes only when the key exists, so removing an absent task leaves the preference
            // untouched.
            if(openTasks.has(keyName)){
                openTasks.remove(keyName);
                String preferenceSet = openTasks.toString();

                if(Skustack.postPref(KEY_OPEN_WORKTASKS, preferenceSet)){
                    ConsoleLogger.infoConsole(getClass(),"Work task removed successfully!");
                } else ConsoleLogger.errorConsole(getClass(),
                    "DID NOT REMOVE WORK TASK! Skustack.postPref " +
                            "returned false. KEY: "+keyName);
            } else ConsoleLogger.errorConsole(getClass(),
                    "DID NOT REMOVE WORK TASK. COULD NOT FIND KEY = "+keyName);

        } catch (Exception e){ Trace.printStackTrace(getClass(), e);}
    }

    public void removeWorkTask(WorkTask workTask){
        if(workTask == null) return;
        removeWorkTask(workTask.getType());
    }


    /***
     * Saves an open WorkTask to the device
     * @param workTask - WorkTask that is to be saved
     * @return boolean - true if updated, false if not
     */
    public boolean saveWorkTask(WorkTask workTask){
        ConsoleLogger.infoConsole(getClass(),"saveWorkTask(workTask) called");
        JSONObject openTasks = getOpenTasksAsJSONObject();

        ConsoleLogger.infoConsole(getClass(),"openTasksJSON JSONObject retrieved");
        boolean updated = false;
        try{
            // A null type throws NullPointerException here, and it is not caught because only
            // JSONException is handled.
            String key = workTask.getType().name();

            JSONObject workTaskJSON = new JSONObject();
            // Only WorkTaskPickList data is serialized; any other task is stored as an empty
            // object under its type key.
            if(workTask instanceof WorkTaskPickList){
                workTaskJSON =((WorkTaskPickList)workTask).toJSON();
            }

            ConsoleLogger.infoConsole(getClass(),"workTaskJSONObject created");

            // Saving replaces any task already stored for the same type, so there is at most one
            // open task per type.
            openTasks.put(key, workTaskJSON);
            ConsoleLogger.infoConsole(getClass(),"workTaskJSONObject put inside openTasksJSON");

            String preferenceSet = openTasks.toString();

            updated = Skustack.postPref(KEY_OPEN_WORKTASKS, preferenceSet);
            if(updated){
                ConsoleLogger.infoConsole(getClass(),"Work Task Saved! KEY: "+key);
                ConsoleLogger.infoConsole(getClass(),"VALUE: (workTaskJSON.toString()) = "+workTaskJSON.toString());

            } else ConsoleLogger.errorConsole(getClass(),
                    "DID NOT SAVE WORK TASK! Skustack.postPref " +
                            "returned false. KEY: "+key);

        } catch (JSONException e) { Trace.printStackTrace(getClass(), e);}
        return updated;
    }

    /**
     * Handles the open work task for the type passed in. If no open task exists,
     * a new one is started through the checker. Otherwise the user is asked whether
     * to resume it: Yes recalls the task, No removes it and starts a new one,
     * Cancel just closes the dialog.
     * @param type - WorkTaskType of the ones in WorkTask.WorkTaskType enum
     * @param workTaskChecker - Interface with method to start a new task
     */
    public void checkForTask(final Context context,
                             final WorkTask.WorkTaskType type,
                             final OpenWorkTaskChecker workTaskChecker){
        // A null result covers both "no stored task" and "stored but unsupported type".
        WorkTask workTask = WorkTaskManager.getInstance().getTask(type);
        if(workTask == null){
            workTaskChecker.startNewTask();
        } else{
            final WorkTask workTaskFinal = workTask;

            String msg = context.getString(R.string.open_work_task_msg);

            DialogManager.showMessage(context, new HashMapBuilder()
                            .add("title", context.getString(R.string.open_work_task_title))
                            .add("msg", msg)
                            .add("pos", context.getString(R.string.Yes))
                            .add("neg", context.getString(R.string.No))
                            .add("neu", context.getString(R.string.Cancel))
                            .build()
                    , new DialogClickListener(){
                        @Override
                        public void listenForPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // The cast assumes the context is an Activity; any other Context
                            // throws ClassCastException.
                            workTaskFinal.recall((Activity)context);
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                            ConsoleLogger.infoConsole(getClass(), "No clicked");
                            // The stored task is removed before the new one starts, so declining
                            // cannot later resume the old one.
                            WorkTaskManager.getInstance().removeWorkTask(workTaskFinal);
                            workTaskChecker.startNewTask();
                        }

                        @Override
                        public void listenForNeutralClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Interface used when calling WorkTaskManager.checkForTask. startNewTask() is
     * called when no open task exists or the user declines to resume it.
     */
    public interface OpenWorkTaskChecker{
        public abstract void startNewTask();
    }
}

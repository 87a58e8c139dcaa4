package com.mobile.skustack.activities.worktask.new_task;

import android.app.Activity;

/**
 * Interface for objects that give next WorkTasks the ability
 * to be recalled
 *
 */
public interface IWorkTaskRecall {

    /**
     * Implementations re-run the saved work for this task, using the given activity.
     */
    public void recall(Activity activity);
}

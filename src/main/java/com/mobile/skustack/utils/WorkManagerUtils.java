/*
 * Sorts error messages by the HTTP status code in their text, and schedules a one-off worker
 * through WorkManager.
 */
package com.mobile.skustack.utils;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkManagerUtils {

    public WorkManagerUtils () {}

    public static boolean isUnauthorized (final String errorMsg) {
        // Matches the digits anywhere in the message, so 'HTTP 401 Unauthorized' gives true; a
        // null message throws NullPointerException.
        return errorMsg.contains(String.valueOf(401));
    }

    public static boolean isServerFlooded (final String errorMsg) {
        return errorMsg.contains(String.valueOf(429));
    }

    public static void startTokenRefreshWorker (final Class workerClass) {

        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(workerClass)
                        .setInitialDelay(3, TimeUnit.HOURS)
                        .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                10000L,
                                TimeUnit.MILLISECONDS)
                        .build();
        // The work is unique, named after the worker class, and uses REPLACE, so a new call drops
        // any pending request and restarts the three-hour delay. Retries wait 10 seconds times the
        // attempt count.
        WorkManager.getInstance().enqueueUniqueWork(
                workerClass.getSimpleName(),
                ExistingWorkPolicy.REPLACE,
                workRequest);
    }
}

/*
 * Background work that refreshes the token. startWork hands a completer to
 * BaseTokenAPICall.refreshToken and returns the future that completer settles, so WorkManager
 * treats the work as running until refreshToken sets a Result or an exception.
 */
package com.mobile.skustack.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;

public class BaseTokenRefreshWorker extends ListenableWorker
{
    /**
     * Constructed by WorkManager through reflection, so this two-argument signature must stay.
     */
    public BaseTokenRefreshWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // startWork is called on the main thread, so it only starts the refresh and returns the
        // pending future.
        return CallbackToFutureAdapter.getFuture(BaseTokenAPICall::refreshToken);
    }
}

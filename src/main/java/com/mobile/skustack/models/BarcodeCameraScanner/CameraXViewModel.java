/*
 * Lazily fetches the CameraX process camera provider and hands it to observers through LiveData
 * once the asynchronous lookup finishes. Only the first getProcessCameraProvider call creates the
 * LiveData and starts the lookup; later calls return that same LiveData.
 */
package com.mobile.skustack.models.BarcodeCameraScanner;

import android.app.Application;
import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * View model for camera.  It manages camera provider.
 */
public final class CameraXViewModel extends AndroidViewModel
{
    private static final String TAG = "CameraXViewModel";

    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraXViewModel(Application application)
    {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider()
    {
        // A null field marks the first call; after that the stored LiveData is returned without
        // starting another lookup.
        if (cameraProviderLiveData == null)
        {
            cameraProviderLiveData = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getApplication());
            cameraProviderFuture.addListener(
                () -> {
                    try {
                        ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                        // setValue must run on the main thread, which the main executor passed
                        // below provides; if the future fails, the error is only logged, no value
                        // is ever set, and observers receive nothing.
                        cameraProviderLiveData.setValue(cameraProvider);
                    } catch (ExecutionException | InterruptedException e) {
                        Log.e(TAG, "Unhandled exception", e);
                    }
                },

                ContextCompat.getMainExecutor(getApplication()));
        }

        return cameraProviderLiveData;
    }
}

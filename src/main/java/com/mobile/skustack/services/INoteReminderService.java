/*
 * Android service that, when started, runs a one-shot background thread which logs the current
 * time and then stops the service. The isRunning flag keeps the single Thread from being started
 * twice, which would throw. onBind returns a binder whose getService gives callers this service
 * instance.
 */
package com.mobile.skustack.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Date;

public class INoteReminderService extends Service {

    private boolean isRunning;
    private Context context;
    private Thread backgroundThread;

    private final IBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        INoteReminderService getService() {
            return INoteReminderService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        ConsoleLogger.infoConsole(getClass(), "INoteReminderService.onCreate");
        this.context = this;
        this.isRunning = false;
        // Created once per service instance, and a Thread can be started only once, hence the
        // isRunning check in onStartCommand.
        this.backgroundThread = new Thread(myTask);
    }

    /**
     * Field initialisers run before onCreate, so myTask is already set when the thread is
     * constructed.
     */
    private Runnable myTask = new Runnable() {
        public void run() {

            ConsoleLogger.infoConsole(getClass(), "(1) UPDATE AT " + new Date().toLocaleString());

            // Stopping the service leads to onDestroy, which resets isRunning.
            stopSelf();
        }
    };

    public void onDestroy() {
        this.isRunning = false;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!this.isRunning) {
            this.isRunning = true;
            this.backgroundThread.start();
        }
        // START_STICKY asks the system to recreate the service if its process is killed after this
        // start.
        return Service.START_STICKY;
    }
}

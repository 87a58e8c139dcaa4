package com.mobile.skustack.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Same as KillAppsService, except that binding does not start the timer and the timer fires
 * immediately.
 */
public class KillAppsService2 extends Service {

    /**
     * This field is not read anywhere in the class.
     */
    private final String skustackPackage = "com.mobile.skustack";
    private final IBinder mBinder = new MyBinder();
    private Timer timer;

    public class MyBinder extends Binder {
        KillAppsService2 getService() {
            return KillAppsService2.this;
        }
    }

    public KillAppsService2(){
        super();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        ConsoleLogger.infoConsole(getClass(), "KillAppsService.onStartCommand");
        findRunningApps();

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Find the Process ID from a package name
     * @param packageName
     * @return the PID, or -1 if no process was found
     */
    public int findPIDbyPackageName(String packageName)
    {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null){
            int PID = -1;
            // Returns the PID of the first case-insensitive name match, or -1 when there is no
            // match or no manager.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.processName.equalsIgnoreCase(packageName))
                    PID = info.pid;

                if (PID != -1) break;
            }
            return PID;
        }
        else {
            return -1;
        }
    }

    /**
     * Is a package running?
     * @param packageName
     * @return
     */
    public boolean isPackageRunning(final String packageName){
        if(findPIDbyPackageName(packageName) != -1){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Terminate all processes for packageName
     * @param packageName
     * @return true if no process for packageName left
     */
    public boolean killPackageProcesses(String packageName){

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null){

            // Only background processes are killed, so a foreground process makes this return
            // false.
            manager.killBackgroundProcesses(packageName);

            if (this.isPackageRunning(packageName))
                return false;
            else
                return true;
        }
        else {
            return false;
        }
    }

    private int findRunningApps() {

        ConsoleLogger.infoConsole(getClass(), "findRunningApps() called");

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        // Fires at once and then every 5 s. Each start command replaces the previous Timer,
        // which is cancelled when the service is destroyed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                ConsoleLogger.infoConsole(getClass(), "findRunningApps timer.run()");
            }
        }, 0L, 5000L);
        return Service.START_STICKY;
    }

}

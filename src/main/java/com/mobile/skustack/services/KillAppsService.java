package com.mobile.skustack.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Timer;
import java.util.TimerTask;

public class KillAppsService extends Service {

    /**
     * This field is not read anywhere in the class.
     */
    private final String skustackPackage = "com.mobile.skustack";
    private final IBinder mBinder = new MyBinder();
    private Timer timer;

    public class MyBinder extends Binder {
        KillAppsService getService() {
            return KillAppsService.this;
        }
    }

    public KillAppsService(){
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
        // Binding also starts a repeating timer; each bind or start command replaces the previous
        // Timer.
        findRunningApps();
        return mBinder;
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
            // Returns the PID of the first process whose name matches case-insensitively, or -1 if
            // none matches.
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

            // killBackgroundProcesses affects only background processes, so a true result depends
            // on none staying in the foreground. It also needs the KILL_BACKGROUND_PROCESSES
            // permission.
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

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private int findRunningApps() {

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        // First tick after 10 s, then every 5 s. The task only logs, and the returned START_STICKY
        // value is not used by the callers.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                ConsoleLogger.infoConsole(getClass(), "findRunningApps() called");
            }
        }, 10000L, 5000L);
        return Service.START_STICKY;
    }

}

/*
 * Schedules a one-shot logout: startLogoutTimer replaces any pending timer with a fresh one that
 * fires after LOGOUT_TIME, and stopLogoutTimer cancels it. When the timer fires, its task runs
 * ForegroundCheckTask and blocks on the result. It calls the listener's doLogout only when that
 * check is true and CurrentUser reports a logged-in user. Both public methods synchronize on the
 * class and share the static longTimer.
 */
package com.mobile.skustack.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.mobile.skustack.user.CurrentUser;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class LogOutTimerUtils {

    /**
     * 1000 ms × 60 × 30 = 1,800,000 ms.
     */
    static final long LOGOUT_TIME = 1000 * 60 * 30; // 30 minutes
    /**
     * Holds the pending timer, or null when none is scheduled; the public methods and the fired
     * task all clear it.
     */
    static Timer longTimer;

    /**
     * if application is still in the foreground
     * after LOGOUT_TIME has passed, then call the
     * LogOutListener's doLogout() method.
     */
    public static synchronized void startLogoutTimer(final Context context, final LogOutListener logOutListener) {
        ConsoleLogger.infoConsole(LogOutTimerUtils.class, "startLogoutTimer");

        // Cancelling first makes each call restart the full countdown instead of stacking a second
        // logout.
        if (longTimer != null) {
            longTimer.cancel();
            longTimer = null;
        }

        if (longTimer == null) {

            ConsoleLogger.infoConsole(LogOutTimerUtils.class, "longTimer == null");

            //restart the timer
            longTimer = new Timer();
            longTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ConsoleLogger.infoConsole(LogOutTimerUtils.class, "startLogoutTimer run()");
                    // The task runs once; clearing longTimer here lets stopLogoutTimer and the
                    // next start see that nothing is pending.
                    this.cancel();
                    longTimer = null;

                    try {
                        ForegroundCheckTask task = new ForegroundCheckTask();
                        // get() blocks this timer thread until the background check returns; an
                        // interrupt or a failed check lands in the catches and skips the logout.
                        boolean foreground = task.execute(context).get();
                        if (foreground) {
                            ConsoleLogger.infoConsole(LogOutTimerUtils.class, "foreground = true");
                            if (CurrentUser.getInstance().isLoggedIn()) {
                                logOutListener.doLogout();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }


                }
            }, LOGOUT_TIME);
        }
    }

    public static synchronized void stopLogoutTimer() {
        if (longTimer != null) {
            longTimer.cancel();
            longTimer = null;
        }
    }

    static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Returns true as soon as any running process's name equals the app's package name; a null
         * process list counts as false.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface LogOutListener {
        void doLogout();
    }
}

package com.mobile.skustack.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task repeatedly on the main thread, waiting mInterval milliseconds between runs.
 */
public class RepeatingTimer {
  private Runnable mStatusChecker;
  private int mInterval = 2000; // 2 seconds by default, can be changed later
  private Handler mHandler;

  public RepeatingTimer( final Runnable updater ) {
    mHandler = new Handler(Looper.getMainLooper());

    /** === Runnable that will get executed every X seconds ===**/
    mStatusChecker = new Runnable() {
      @Override
      public void run() {
        ConsoleLogger.infoConsole(getClass(), "mStatusChecker.run");
        updater.run();
        // Rescheduling after the task runs means the interval counts from the end of one run to
        // the start of the next.
        mHandler.postDelayed(mStatusChecker, mInterval);
      }
    };
  }

  public RepeatingTimer( Runnable updater, int interval ) {
    // The interval is read on every run, so the value set here applies from the first reschedule
    // on.
    this(updater); mInterval = interval;
  }

  public synchronized void start() {
    // The first run happens at once, on the calling thread, and not after one interval.
    mStatusChecker.run();
  }

  public synchronized void stop() {
    mHandler.removeCallbacks(mStatusChecker);
  }
}

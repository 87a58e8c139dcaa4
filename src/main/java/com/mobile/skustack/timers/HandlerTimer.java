/*
 * Abstract delay built on an Android Handler, either one-shot or repeating. start posts one shared
 * Runnable after millisInFuture ms. That Runnable calls the subclass's onTimeExpired and, when
 * repeating, calls start again to post itself once more. cancel removes any pending post and
 * clears the running flag.
 */
package com.mobile.skustack.timers;

import android.os.Handler;

public abstract class HandlerTimer
{

    private boolean isTimerRunning = false;
    private boolean isRepeating = false;
    private long millisInFuture = 1000;
    /**
     * A Handler created this way binds to the Looper of the thread that constructs the timer, so
     * onTimeExpired runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            onTimeExpired();
            if (isRepeating) start();
        }
    };

    public HandlerTimer(long millisInFuture, boolean repeat)
    {
        this.millisInFuture = millisInFuture;
        this.isRepeating = repeat;
    }

    /*
        Note: Unless the timer is repeating, start must be called manually to trigger it again
    */
    public abstract void onTimeExpired();

    public void start()
    {
        this.isTimerRunning = true;
        // Calling start twice without cancel leaves two pending posts; one cancel removes both,
        // since removeCallbacks drops every pending post of this Runnable.
        this.handler.postDelayed(this.runnable, this.millisInFuture);
    }

    public void cancel()
    {
        this.isTimerRunning = false;
        this.handler.removeCallbacks(this.runnable);
    }

    public boolean isTimerRunning()
    {
        return this.isTimerRunning;
    }

}

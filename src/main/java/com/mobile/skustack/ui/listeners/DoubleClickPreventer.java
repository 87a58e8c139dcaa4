/*
 * Gives the same countdown gate as the click listener, but as a plain object whose onClick returns
 * the current readiness for the caller to act on.
 */
package com.mobile.skustack.ui.listeners;

import android.os.CountDownTimer;

public class DoubleClickPreventer
{
    private boolean isTimerRunning = false;
    private boolean isReady = true;
    private long millisInFuture = 0L;
    private long countDownInterval = 0L;

    public DoubleClickPreventer()
    {
        this(2000L, 1000L);
    }

    public DoubleClickPreventer(long millisInFuture, long countDownInteval)
    {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInteval;
    }

    private CountDownTimer countDownTimer;

    /**
     * Starts a countdown if none is marked running. It then returns isReady(), which is false
     * between a countdown's ticks and its onFinish.
     */
    public boolean onClick()
    {
        if(!isTimerRunning)
        {
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    // The flags move only in these callbacks, so readiness reflects timer progress
                    // rather than the moment of the call.
                    isTimerRunning = true;
                    isReady = false;
                }

                @Override
                public void onFinish()
                {
                    isTimerRunning = false;
                    isReady = true;
                }
            }.start();
        }
        return isReady();
    }

    public boolean isReady()
    {
        return this.isReady;
    }
}

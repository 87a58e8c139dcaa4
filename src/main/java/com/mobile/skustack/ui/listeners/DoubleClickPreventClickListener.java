/*
 * Opens a countdown window on a click and exposes whether one is active through isReady. The click
 * itself triggers nothing else.
 */
package com.mobile.skustack.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.mobile.skustack.utils.ConsoleLogger;

public class DoubleClickPreventClickListener implements View.OnClickListener
{
    private boolean isTimerRunning = false;
    private boolean isReady = true;
    private long millisInFuture = 0L;
    private long countDownInterval = 0L;

    public DoubleClickPreventClickListener()
    {
        // The default window is 2000 ms, with ticks every 1000 ms.
        this(2000L, 1000L);
    }

    public DoubleClickPreventClickListener(long millisInFuture, long countDownInteval)
    {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInteval;
    }

    private CountDownTimer countDownTimer;

    @Override
    public void onClick(View view)
    {
        // A new timer is created only when none is marked running. The flag is set in onTick, not
        // here.
        if(!isTimerRunning)
        {
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    // Both flags change only inside the timer callbacks. isReady stays false from
                    // the first tick until onFinish restores it.
                    isTimerRunning = true;
                    isReady = false;
                    ConsoleLogger.errorConsole(getClass(), "TICKING");
                }

                @Override
                public void onFinish()
                {
                    isTimerRunning = false;
                    isReady = true;
                    ConsoleLogger.errorConsole(getClass(), "FINISHED");
                }
            }.start();
        }
    }

    public boolean isReady()
    {
        return this.isReady;
    }
}

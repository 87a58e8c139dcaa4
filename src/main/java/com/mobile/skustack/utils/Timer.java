/*
 * Counts down a wall-clock interval. The constructor takes seconds and stores milliseconds,
 * startTimer fixes an end time, and isOver compares the clock with that end time and stops the
 * timer once it is reached.
 */
package com.mobile.skustack.utils;

import android.util.Log;

public class Timer {

    private long startTime = 0;
    private long endTime = 0;
    private float timerLength;
    private boolean timerRunning;

    public Timer(float timerLength) {
        this.timerLength = timerLength * Time.MILLISECOND;
        timerRunning = false;
    }

    public boolean isOver() {
        // endTime is 0 before startTimer and after stopTimer, so this is always true then.
        if (Time.getTimeInMillis() >= endTime) {
            Log.d(getClass().getSimpleName(), "A Timer has ended");
            stopTimer();
            return true;
        }
        return false;
    }

    public long getTimeElapsed () {
        if (isTimerRunning()) {
            long currentTime = Time.getTimeInMillis();
            long elapsedTime = currentTime - startTime;
            return elapsedTime;
        }
        return 0;
    }

    public boolean isTimerRunning() {
        // Calls isOver, so asking whether the timer is running also stops it once the end time has
        // passed.
        return !isOver();
    }

    public float getTimerLength() {
        return timerLength;
    }

    public void setTimerLength(float timerLength) {
        // Stores the value as given, without the seconds-to-milliseconds scaling that the
        // constructor applies.
        this.timerLength = timerLength;
    }

    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    public void startTimer() {
        timerRunning = true;
        startTime = Time.getTimeInMillis();
        endTime = startTime + (long) timerLength;
        Log.d(getClass().getSimpleName(), "A Timer has started");
    }

    public void stopTimer() {
        timerRunning = false;
        endTime = 0;
    }

}

/*
 * Keeps one process-wide pair of nanosecond readings: update moves the current reading into the
 * last one, and getDelta reports the difference between them.
 */
package com.mobile.skustack.utils;

public class Time {

    private static long lastTime;

    private static long currTime;

    /**
     * Factor of 1000 that Timer uses to turn seconds into milliseconds.
     */
    public static final long MILLISECOND = 1000L;

    public static long getTimeInNano() {
        return System.nanoTime();
    }

    public static long getTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static float getDelta() {
        return (currTime - lastTime);
    }

    public static void update() {
        lastTime = currTime;
        currTime = getTimeInNano();
    }

}

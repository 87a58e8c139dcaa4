/*
 * Blocks repeated back or home presses for about 1.5 seconds by clearing a static isReady flag
 * that callers check and setting it again when a countdown timer finishes.
 */
package com.mobile.skustack.activities.singletons;

import android.os.CountDownTimer;

public class DoubleClickHomeButtonPreventor {

    private static DoubleClickHomeButtonPreventor instance;

    public static DoubleClickHomeButtonPreventor getInstance() {

        if (instance == null) {
            instance = new DoubleClickHomeButtonPreventor();
        }

        return instance;
    }

    public static boolean isReady = true;

    public static void onBackPressed() {
        startDelay();
    }

    private static void startDelay() {

        isReady = false;

        // Runs 1500 ms with a tick every 500 ms; each call starts its own timer, so an earlier
        // timer can set isReady to true while a later one is still running.
        new CountDownTimer(1500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                isReady = false;
            }

            @Override
            public void onFinish() {
                isReady = true;
            }
        }.start();
    }
}

package com.mobile.skustack;

/**
 * Purpose: Provides an easy way to sleep in application.
 *
 */
public class Sleeper {

    private Sleeper(){

    }

    /**
     * Sleep in the current Thread
     *
     * @param msToSleep             - Milliseconds to sleep
     */
    public static void sleep(int msToSleep){
        // An interrupt is printed and swallowed, so the thread's interrupt flag stays cleared and
        // the caller cannot tell the sleep was cut short.
        try {
            Thread.sleep(msToSleep);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

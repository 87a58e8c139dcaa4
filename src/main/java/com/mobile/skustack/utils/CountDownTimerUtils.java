/*
 * Starts one-shot Android countdown timers that report to a callback the caller supplies. The
 * short, medium and long helpers fix the duration at 1, 4 and 10 seconds with a one-second tick,
 * and all of them go through startTimer, which attaches the callback before starting. Tick updates
 * reach the callback only when it also implements CountDownTimerCallbackWithOnTick. A non-null
 * callback gets notifyFinish when the time runs out.
 */
package com.mobile.skustack.utils;

import android.os.CountDownTimer;

import com.mobile.skustack.log.Trace;

public class CountDownTimerUtils {
    
    public static void startShortTimer(final CustomCountDownTimer.CountDownTimerCallback callback){
        final long millisInFuture = 1000;
        final long countDownInterval = 1000;
        startTimer(millisInFuture, countDownInterval, callback);
    }
    
    public static void startMediumTimer(final CustomCountDownTimer.CountDownTimerCallback callback){
        final long millisInFuture = 4000;
        final long countDownInterval = 1000;
        startTimer(millisInFuture, countDownInterval, callback);
    }
    
    public static void startLongTimer(final CustomCountDownTimer.CountDownTimerCallback callback){
        final long millisInFuture = 10000;
        final long countDownInterval = 1000;
        startTimer(millisInFuture, countDownInterval, callback);
    }
    
    /**
     * The callback is set before start() so it is in place for the first onTick and for onFinish.
     * The timer object is not kept, so callers get no handle to cancel it.
     */
    public static void startTimer(final long millisInFuture, final long countDownInterval, final CustomCountDownTimer.CountDownTimerCallback callback){
        CustomCountDownTimer timer = new CustomCountDownTimer(millisInFuture, countDownInterval);
        timer.setCallback(callback);
        timer.start();
    }
    
    
    public static class CustomCountDownTimer extends CountDownTimer {
        
        private CountDownTimerCallback callback;
        
        public CustomCountDownTimer(final long millisInFuture, final long countDownInterval) {  
            super(millisInFuture, countDownInterval);
        }  

        @Override  
        public void onTick(long millisUntilFinished) {  
            try{
                // instanceof is false for a null callback, so ticks are skipped quietly when no
                // callback was set.
                if (callback instanceof CountDownTimerCallbackWithOnTick){
                    ((CountDownTimerCallbackWithOnTick) callback).notifyOnTick(millisUntilFinished);
                }
            }catch(NullPointerException e){
                Trace.printStackTrace(getClass(), e);
            }catch(ClassCastException e){
                Trace.printStackTrace(getClass(), e);
            }
        }  

        @Override  
        public void onFinish() {  
            // notifyFinish is called without a null check, so a callback must be set before the
            // timer finishes.
            callback.notifyFinish();
        }  
        
        public void setCallback(final CountDownTimerCallback callback){
            this.callback = callback;
        }
        
        public static interface CountDownTimerCallback {
            public void notifyFinish();
        }
        
        public static interface CountDownTimerCallbackWithOnTick extends CountDownTimerCallback {
            public void notifyOnTick(long millisUntilFinished);
        }
    }
}

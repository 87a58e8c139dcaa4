package com.mobile.skustack.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

/** This class is used to make a view blink multiple times
 *
 */
public class Blinker {

    /**
     * Blinks the specified view for 20 times.
     * Alpha: 1 to 0 then 0 to 1.
     * Duration: 500 millis.
     */
    public static void blink(final View view, Animation.AnimationListener animationListener) {
        // Default: 500 ms passes with a repeat count of 20.
        blink(view, 1.0f, 0.0f, animationListener, 500, 20);
    }

    /**
     * Blinks the specified view for 20 times.
     * Alpha: 1 to 0 then 0 to 1.
     * Duration: 'duration' millis.
     */
    public static void blink(final View view, Animation.AnimationListener animationListener, long duration) {
    	blink(view, 1.0f, 0.0f, animationListener, duration, 20);
    }

    /**
     * Causes the view to blink 'nTimes' times.
     * Alpha: 1 to 0 then 0 to 1.
     * Duration: 'duration' millis.
     */
    public static void blink(final View view, Animation.AnimationListener animationListener, long duration, int nTimes) {
    	blink(view, 1.0f, 0.0f, animationListener, duration, nTimes);
    }

    /**
     * Causes the view to blink 'nTimes' times.
     * Alpha: 'alphaFrom' to 'alphaTo' then 'alphaTo' to 'alphaFrom'.
     * Duration: 'duration' millis.
     */
    public static void blink(final View view, float alphaFrom, float alphaTo, Animation.AnimationListener animationListener, long duration, int nTimes) {
        try {
            ConsoleLogger.infoConsole(Blinker.class, "blinkTextField called");
            // With REVERSE, each repeat runs the opposite way. nTimes repeats mean nTimes+1
            // passes: 20 at 500 ms gives 21 passes, about 10.5 s, plus the offset.
            Animation anim = new AlphaAnimation(alphaFrom, alphaTo);
            anim.setDuration(duration); //You can manage the blinking time with this parameter
            anim.setStartTime(0);
            long startOffset = 10;
            // 10 ms delay before the first frame.
            anim.setStartOffset(startOffset);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(nTimes);
            anim.setAnimationListener(animationListener);
            // Runs on the view's next frames, and the listener gets start, repeat and end. Errors
            // such as a null view are logged and swallowed.
            view.startAnimation(anim);
        }
        catch (Exception e) {
            Trace.printStackTrace(Blinker.class, e);
        }
    }
}

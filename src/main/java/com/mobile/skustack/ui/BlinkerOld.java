/*
 * Makes a view blink by chaining a fade-out and a fade-in ObjectAnimator in an AnimatorSet that
 * restarts itself at each end until cancelled. A CountDownTimerUtils timer of timeToBlink ms (8000
 * by default) then cancels the set. It restores the view to full opacity if the view was left
 * fully transparent.
 */
package com.mobile.skustack.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.CountDownTimerUtils;

public class BlinkerOld {

	
	public final static long DEFAULT_BLINK_TIME = 8000;	// Default blink time in milliseconds
	
	private long timeToBlink;	// Time in milliseconds the blink animation will occur
	
	
	/**
	 * Default Constructor
	 */
	public BlinkerOld() {
		this.timeToBlink = DEFAULT_BLINK_TIME;
	}
	
	/**
	 * Constructor
	 * 
	 * @param timeToBlink	the amount of time desired to animate the box in milliseconds. 
	 */
	public BlinkerOld(long timeToBlink) {
		this.timeToBlink = timeToBlink;
	}
	
	
	/**
	 * Causes view to Blink for a period of time 
	 * @param view the view to animate
	 */
	public void blink(final View view) {
		final ObjectAnimator animFadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animFadeOut.setDuration(500);
        final ObjectAnimator animFadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animFadeIn.setDuration(500);
        final AnimatorSet mAnimationSet = new AnimatorSet();
        // A repeat count of 5 makes each animator run six times. One pass is therefore six 500 ms
        // fade-outs followed by six fade-ins, about 6 s in total.
        animFadeOut.setRepeatCount(5);
        animFadeIn.setRepeatCount(5);
        mAnimationSet.play(animFadeIn).after(animFadeOut);
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            // Tells a cancel apart from a natural end, since AnimatorSet.cancel also fires
            // onAnimationEnd.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    // Restarting from onAnimationEnd loops the blink until the timer below cancels
                    // the set.
                    mAnimationSet.start();
                }
            }
        });
        mAnimationSet.start();
        // The 1000 ms interval has no effect here, because only the finish callback is
        // implemented.
        CountDownTimerUtils.startTimer(timeToBlink, 1000, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback()
        {
            @Override public void notifyFinish()
            {
                try
                {
                    mAnimationSet.cancel();
                    // Only a view caught fully transparent is reset. A view stopped part-way
                    // through a fade keeps the alpha it had when cancelled.
                    if (view.getAlpha() == 0f)
                    {
                        view.setAlpha(1f);
                        view.setVisibility(View.VISIBLE);
                    }

                }
                catch (NullPointerException e)
                {
                    Trace.printStackTrace(this.getClass(), e);
                }

            }
        });
	}
	
	
	
}

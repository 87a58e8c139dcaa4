/*
 * Static wrappers that start view animations right away: a scale tween about the view's centre,
 * and ObjectAnimator translations on X or Y. The shorter overloads fill in defaults and delegate
 * to the fullest form. For scale the defaults are fill-after true and no listener. For
 * translations the default duration is 2000 ms, with no listener.
 */
package com.mobile.skustack.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationHelper
{
    public AnimationHelper()
    {

    }


    public static void scale(View v, float fromX, float toX, float fromY, float toY, long duration)
    {
        scale(v, fromX, toX, fromY, toY, duration, true, null);
    }


    public static void scale(View v, float fromX, float toX, float fromY, float toY, long duration, boolean bFillAfter)
    {
        scale(v, fromX, toX, fromY, toY, duration, bFillAfter, null);
    }


    public static void scale(View v, float fromX, float toX, float fromY, float toY, long duration, boolean bFillAfter, Animation.AnimationListener animationListener)
    {
        // The pivot is half the view's own width and height, so it scales about the centre. For
        // example, going from 1f to 1.2f pushes each edge out by 10% of the size.
        ScaleAnimation anim = new ScaleAnimation(
                fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // With fillAfter true the final scale stays after the animation ends; with false the view
        // snaps back. The tween changes only drawing, not layout bounds.
        anim.setFillAfter(bFillAfter);
        // A null listener is accepted and means no callbacks.
        anim.setAnimationListener(animationListener);
        v.startAnimation(anim);
    }


    public static void translationX(View v, float fromX, float toX)
    {
        translationX(v, fromX, toX, 2000);
    }


    public static void translationX(View v, float fromX, float toX, long duration)
    {
        // translationX is an offset in pixels from the view's layout position, so fromX and toX
        // are offsets, not screen coordinates. The property stays at toX after the animation ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", fromX, toX);
        anim.setDuration(duration);
        anim.start();
    }


    public static void translationX(View v, float fromX, float toX, long duration, Animator.AnimatorListener listener)
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", fromX, toX);
        anim.setDuration(duration);

        // The listener is optional and is attached only when not null.
        if (listener != null)
            anim.addListener(listener);

        anim.start();
    }


    public static void translationY(View v, float fromY, float toY)
    {
        translationY(v, fromY, toY, 2000);
    }


    public static void translationY(View v, float fromY, float toY, long duration)
    {
        translationY(v, fromY, toY, duration, null);
    }


    public static void translationY(View v, float fromY, float toY, long duration, Animator.AnimatorListener listener)
    {
        // Works like the X version, on the translationY offset, and the shorter overloads reach it
        // with a null listener.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", fromY, toY);
        anim.setDuration(duration);
        if (listener != null)
            anim.addListener(listener);
        anim.start();
    }
}

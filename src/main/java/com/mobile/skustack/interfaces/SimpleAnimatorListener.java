/*
 * The default methods leave onAnimationStart and onAnimationEnd abstract, so implementers still
 * write those two, and the type cannot be a lambda.
 */
package com.mobile.skustack.interfaces;

import android.animation.Animator;

/**
 * Animator.AnimatorListener whose cancel and repeat callbacks do nothing, so a caller writes only
 * the start and end of an animation.
 */
public interface SimpleAnimatorListener extends Animator.AnimatorListener {

    @Override
    default void onAnimationCancel(Animator animation) { }

    @Override
    default void onAnimationRepeat(Animator animation) { }
}

/*
 * Slides a numbers container in when scrolling down and out when scrolling up, animating once per
 * change of direction. Other code sets the scroll state through setScrollState and then calls
 * onScrollDown or onScrollUp. The state decides whether the container animates or only the gate is
 * reset. The gate and direction fields are shared with the animation listener, which closes the
 * gate when a slide starts.
 */
package com.mobile.skustack.ui.listeners;

import android.view.View;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.mobile.skustack.log.Trace;
import com.nineoldandroids.animation.Animator;

public class ScrollDirectionListenerWithNumbers implements IScrollDirectionListener {

    public final static byte SCROLLING_DONE = 0;
    public final static byte SCROLLING_DOWN = 1;
    public final static byte SCROLLING_UP   = 2;

    private int     scrollState            = SCROLLING_DONE;
    private boolean isAnimationRunning     = false;
    /**
     * Lets one animation start per direction. It is cleared when an animation starts and set again
     * on a direction flip or a SCROLLING_DONE state. An animation ending or cancelling while the
     * direction is SCROLLING_DONE also sets it.
     */
    private boolean safeToAnimate          = true;
    /**
     * Direction of the last call that reached showNumbers, compared with the new direction to
     * detect a flip.
     */
    private int     lastMovingScrollDirection = SCROLLING_DONE;
    private int     currentScrollDirection = SCROLLING_DONE;
    private View    numbersContainer;

    public ScrollDirectionListenerWithNumbers(View numbersContainer) {
        this.numbersContainer = numbersContainer;
    }

    @Override
    public void onScrollDown() {
        System.out.println("onScrollDown");

        switch (getScrollState()) {

            // Both moving states take this path. Example: the gate starts open, so the first call
            // slides the container in and the start callback closes the gate. Further down calls
            // find it closed until an up call or a SCROLLING_DONE state reopens it.
            case SCROLLING_DOWN:
                this.currentScrollDirection = SCROLLING_DOWN;
                if (this.lastMovingScrollDirection == SCROLLING_UP) {
                    this.safeToAnimate = true;
                }
                this.showNumbers(true);
                this.lastMovingScrollDirection = this.currentScrollDirection;
                break;
            case SCROLLING_UP:
                this.currentScrollDirection = SCROLLING_DOWN;
                if (this.lastMovingScrollDirection == SCROLLING_UP) {
                    this.safeToAnimate = true;
                }
                this.showNumbers(true);
                this.lastMovingScrollDirection = this.currentScrollDirection;
                break;

            // Only reopens the gate and marks scrolling as stopped; nothing animates, but a
            // running animation's end callback will now apply its final visibility.
            case SCROLLING_DONE:
                this.safeToAnimate = true;
                this.currentScrollDirection = SCROLLING_DONE;
                break;
        }
    }

    @Override
    public void onScrollUp() {
        System.out.println("onScrollUp");
        switch (getScrollState()) {

            // Mirror of onScrollDown: a flip from down reopens the gate and the container slides
            // out.
            case SCROLLING_UP:
                this.currentScrollDirection = SCROLLING_UP;
                if (this.lastMovingScrollDirection == SCROLLING_DOWN) {
                    this.safeToAnimate = true;
                }
                this.showNumbers(false);
                this.lastMovingScrollDirection = this.currentScrollDirection;
                break;
            case SCROLLING_DOWN:
                this.currentScrollDirection = SCROLLING_UP;
                if (this.lastMovingScrollDirection == SCROLLING_DOWN) {
                    this.safeToAnimate = true;
                }
                this.showNumbers(false);
                this.lastMovingScrollDirection = this.currentScrollDirection;
                break;

            case SCROLLING_DONE:
                this.safeToAnimate = true;
                this.currentScrollDirection = SCROLLING_DONE;
                break;
        }
    }

    private void showNumbers(final boolean show) {

        try  {
            final boolean shouldAnimate = (this.currentScrollDirection == SCROLLING_DOWN || this.currentScrollDirection == SCROLLING_UP) ? true : false;

            if (this.safeToAnimate  && shouldAnimate)
            {
                AndroidViewAnimator.with(show ? Techniques.SlideInUp : Techniques.SlideOutDown)
                        .duration(250)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                isAnimationRunning = true;
                                safeToAnimate = false;
                                // The container is made visible when a slide-in starts, so the
                                // motion can be seen; hiding sets GONE only in the end callback.
                                if (show) {
                                    numbersContainer.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                isAnimationRunning = true;
                                safeToAnimate = false;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimationRunning = false;

                                // Visibility is applied and the gate reopened only if scrolling
                                // has stopped by the time the animation ends; otherwise both are
                                // left as they are.
                                if (currentScrollDirection == SCROLLING_DONE) {
                                    safeToAnimate = true;
                                    numbersContainer.setVisibility(
                                            show ? View.VISIBLE : View.GONE
                                    );
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                isAnimationRunning = false;

                                // A cancel reopens the gate under the same condition but leaves
                                // visibility unchanged.
                                if (currentScrollDirection == SCROLLING_DONE) {
                                    safeToAnimate = true;
                                }
                            }

                        })
                        .playOn(this.numbersContainer);
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(),e);
        }
    }

    @Override
    public int getScrollState() {
        return scrollState;
    }

    @Override
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
}

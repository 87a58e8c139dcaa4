/*
 * FloatingActionButton.Behavior that follows nested scrolling of a sibling in the
 * CoordinatorLayout. onStartNestedScroll accepts vertical scrolls. onNestedScroll then hides the
 * button when the content consumes a downward scroll and shows it again on an upward one. The
 * visibility checks are the only thing that stops repeated hide or show calls within one gesture.
 * There is only a no-argument constructor, so the behavior is attached from code, since layout XML
 * needs a (Context, AttributeSet) constructor.
 */
package com.mobile.skustack.ui.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the floating action button while the content scrolls down and shows it again when it
 * scrolls up.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    public ScrollAwareFABBehavior() {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int axes, int type) {
        // Every vertical scroll is accepted here. The superclass decides for any other axis.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Positive dyConsumed means scrolling down through the content and negative means
        // scrolling back up. Example: a scroll that consumes 40px hides the button, and one that
        // consumes -40px shows it again.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // hide() leaves the view GONE, which would stop nested scroll events reaching this
            // behavior, so it ends INVISIBLE instead.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // The != VISIBLE check matches the INVISIBLE state that the hide listener above leaves
            // behind.
            child.show();
        }
    }
}

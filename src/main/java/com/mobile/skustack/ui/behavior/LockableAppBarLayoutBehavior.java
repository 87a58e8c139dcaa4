/*
 * AppBarLayout.Behavior with one flag, scrollEnabled, read at three points. The drag callback
 * covers dragging the bar itself, onStartNestedScroll covers scrolling of the content, and
 * onInterceptTouchEvent covers touches on the bar. The (Context, AttributeSet) constructor is the
 * one CoordinatorLayout uses when the behavior is named in layout XML.
 */
package com.mobile.skustack.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behavior whose collapsing by scroll or drag can be switched off
 * (setScrollBehavior(false)), so the app bar stays as it is.
 */
public class LockableAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean scrollEnabled = true;

    public LockableAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Read on every drag attempt, so setScrollBehavior takes effect without building a
                // new callback.
                return scrollEnabled;
            }
        });
    }

    public void setScrollBehavior(boolean enabled) {
        // Switching off does not move the bar. It stays at whatever offset it had at that moment.
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // Short-circuits, so a locked bar is never offered the nested scroll and the content
        // scrolls on its own.
        return scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // When locked, the bar never intercepts, leaving touches on it to its children.
        return scrollEnabled && super.onInterceptTouchEvent(parent, child, ev);
    }
}

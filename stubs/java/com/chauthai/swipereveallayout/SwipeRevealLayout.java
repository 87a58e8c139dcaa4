// Stand-in for the SwipeRevealLayout library (com.chauthai, not served): only the members this app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose last child (the main view) slides aside with a horizontal swipe to show the
 * first child (the secondary view) below it; a swipe back closes it.
 */
public class SwipeRevealLayout extends FrameLayout
{
	/** Told by ViewBinderHelper when a swipe opens or closes the layout. */
	interface StateListener
	{
		void onStateChanged(SwipeRevealLayout layout, boolean opened);
	}

	private final int touchSlop;
	private boolean opened;
	private float downX;
	private float downY;
	StateListener stateListener;

	public SwipeRevealLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public boolean isOpened()
	{
		return opened;
	}

	/**
	 * The animation argument is ignored and the main view jumps back at once, whereas the library
	 * slides it back when animation is true.
	 */
	public void close(boolean animation)
	{
		getChildAt(getChildCount() - 1).setTranslationX(0);
		setOpened(false);
	}

	void open(int direction)
	{
		View secondary = getChildAt(0);
		getChildAt(getChildCount() - 1).setTranslationX(direction * secondary.getWidth());
		setOpened(true);
	}

	private void setOpened(boolean opened)
	{
		this.opened = opened;
		if (stateListener != null)
			stateListener.onStateChanged(this, opened);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 1)
		{
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
			{
				if (opened)
					close(true);
				else
					open(dx < 0 ? -1 : 1);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}

// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served): only the members this app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose last child (the surface) slides left over the children below it when
 * swiped right to left, and back when swiped left to right or closed.
 */
public class SwipeLayout extends FrameLayout
{
	public enum ShowMode
	{
		LayDown, PullOut
	}

	public enum Status
	{
		Middle, Open, Close
	}

	public interface SwipeListener
	{
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	public interface DoubleClickListener
	{
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	private final GestureDetector gestureDetector;
	private DoubleClickListener doubleClickListener;
	private ShowMode showMode = ShowMode.PullOut;
	private Status status = Status.Close;
	private boolean swipeEnabled = true;
	private int dragDistance;
	private float downX;
	private float downY;

	public SwipeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				// Here the surface argument is always true, whereas the library reports whether
				// the double tap fell on the surface view.
				if (doubleClickListener != null)
					doubleClickListener.onDoubleClick(SwipeLayout.this, true);
				return true;
			}
		});
	}

	/** How far the surface moves when open; 0 means the width of the view below it. */
	public void setDragDistance(int dragDistance)
	{
		this.dragDistance = dragDistance;
	}

	public void setShowMode(ShowMode showMode)
	{
		this.showMode = showMode;
	}

	public void addSwipeListener(SwipeListener listener)
	{
		swipeListeners.add(listener);
	}

	public void setSwipeEnabled(boolean swipeEnabled)
	{
		this.swipeEnabled = swipeEnabled;
	}

	public void setOnDoubleClickListener(DoubleClickListener doubleClickListener)
	{
		this.doubleClickListener = doubleClickListener;
	}

	public Status getOpenStatus()
	{
		return status;
	}

	private void open()
	{
		if (getChildCount() < 2)
			return;
		int distance = dragDistance > 0 ? dragDistance : getChildAt(0).getWidth();
		slide(-distance, Status.Open);
	}

	/**
	 * smooth is ignored and the surface jumps into place, whereas the library animates the move
	 * when smooth is true.
	 */
	public void close(boolean smooth)
	{
		slide(0, Status.Close);
	}

	private void slide(int surfaceX, Status newStatus)
	{
		View surface = getChildAt(getChildCount() - 1);
		surface.setTranslationX(surfaceX);
		for (int i = 0; i < getChildCount() - 1; i++)
			getChildAt(i).setTranslationX(showMode == ShowMode.PullOut && surfaceX != 0 ? getChildAt(i).getWidth() + surfaceX : 0);
		if (status == newStatus)
			return;
		status = newStatus;
		for (SwipeListener listener : new ArrayList<SwipeListener>(swipeListeners))
		{
			if (newStatus == Status.Open)
				listener.onOpen(this);
			else
				listener.onClose(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		gestureDetector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
		}
		else if (swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_UP)
		{
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
			{
				if (dx < 0)
					open();
				else
					close(true);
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

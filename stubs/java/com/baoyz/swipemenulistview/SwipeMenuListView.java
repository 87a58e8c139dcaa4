// Stand-in for the SwipeMenuListView library (com.baoyz, not served): only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows open a menu of buttons (from the SwipeMenuCreator) at their end when
 * swiped right to left; a swipe left to right or smoothCloseMenu() closes it. A button tap calls
 * the OnMenuItemClickListener, and the menu closes unless it returns true.
 */
public class SwipeMenuListView extends ListView
{
	public interface OnMenuItemClickListener
	{
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener
	{
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public interface OnMenuStateChangeListener
	{
		void onMenuOpen(int position);

		void onMenuClose(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	private OnMenuStateChangeListener onMenuStateChangeListener;
	private MenuRow openRow;
	private float downX;
	private float downY;
	private final int swipeDistance;

	public SwipeMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator)
	{
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener)
	{
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener)
	{
		this.onSwipeListener = onSwipeListener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener)
	{
		this.onMenuStateChangeListener = onMenuStateChangeListener;
	}

	/**
	 * The menu is removed at once here, whereas the library scrolls it shut with an animation; the
	 * close callback still fires.
	 */
	public void smoothCloseMenu()
	{
		if (openRow == null)
			return;
		MenuRow row = openRow;
		openRow = null;
		row.removeMenu();
		if (onMenuStateChangeListener != null)
			onMenuStateChangeListener.onMenuClose(row.position);
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_UP)
		{
			float dx = ev.getX() - downX;
			int position = pointToPosition((int) downX, (int) downY);
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (child instanceof MenuRow && Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(ev.getY() - downY))
			{
				if (onSwipeListener != null)
					onSwipeListener.onSwipeStart(position);
				if (dx < 0)
					openMenu((MenuRow) child);
				else
					smoothCloseMenu();
				if (onSwipeListener != null)
					onSwipeListener.onSwipeEnd(position);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A fresh menu is asked of the creator each time a row opens, whereas the library builds one
	 * menu per row when its adapter creates that row.
	 */
	private void openMenu(MenuRow row)
	{
		if (row == openRow || menuCreator == null)
			return;
		smoothCloseMenu();
		SwipeMenu menu = new SwipeMenu();
		menuCreator.create(menu);
		row.showMenu(menu);
		openRow = row;
		if (onMenuStateChangeListener != null)
			onMenuStateChangeListener.onMenuOpen(row.position);
	}

	private void onItemClick(MenuRow row, SwipeMenu menu, int index)
	{
		boolean keepOpen = onMenuItemClickListener != null
				&& onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
		if (!keepOpen && row == openRow)
			smoothCloseMenu();
	}

	/** A row: the adapter's view with the menu laid over its end while open. */
	private class MenuRow extends FrameLayout
	{
		final View content;
		int position;
		private LinearLayout menuView;

		MenuRow(Context context, View content)
		{
			super(context);
			this.content = content;
			addView(content);
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		void showMenu(final SwipeMenu menu)
		{
			removeMenu();
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++)
			{
				SwipeMenuItem item = menu.getMenuItem(i);
				LinearLayout button = new LinearLayout(getContext());
				button.setId(i);
				button.setOrientation(LinearLayout.VERTICAL);
				button.setGravity(Gravity.CENTER);
				button.setBackground(item.getBackground());
				if (item.getIcon() != null)
				{
					ImageView icon = new ImageView(getContext());
					icon.setImageDrawable(item.getIcon());
					button.addView(icon);
				}
				if (item.getTitle() != null)
				{
					TextView title = new TextView(getContext());
					title.setText(item.getTitle());
					title.setGravity(Gravity.CENTER);
					title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
					title.setTextColor(item.getTitleColor());
					button.addView(title);
				}
				final int index = i;
				button.setOnClickListener(v -> onItemClick(this, menu, index));
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			}
			addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
		}

		void removeMenu()
		{
			if (menuView != null)
				removeView(menuView);
			menuView = null;
		}
	}

	/** Wraps each of the adapter's views in a MenuRow. */
	private class MenuAdapter implements WrapperListAdapter
	{
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
			if (row != null && row == openRow)
				smoothCloseMenu();
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null || row.content != content)
				row = new MenuRow(getContext(), content);
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter()
		{
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position)
		{
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount()
		{
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position)
		{
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds()
		{
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position)
		{
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount()
		{
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty()
		{
			return adapter.isEmpty();
		}
	}
}

// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served): only the members this app calls.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

/** A RecyclerView adapter whose rows hold a SwipeLayout; at most one row is open at a time. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
	protected ItemManager mItemManger = new ItemManager();

	public abstract int getSwipeLayoutResourceId(int position);

	public class ItemManager
	{
		private int openPosition = RecyclerView.NO_POSITION;
		private SwipeLayout openLayout;

		public void bindView(View view, final int position)
		{
			final SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
			if (layout.getTag() == null)
			{
				layout.addSwipeListener(new SimpleSwipeListener()
				{
					@Override
					public void onOpen(SwipeLayout opened)
					{
						if (openLayout != null && openLayout != opened)
							openLayout.close(true);
						openLayout = opened;
						openPosition = (Integer) opened.getTag();
					}

					@Override
					public void onClose(SwipeLayout closed)
					{
						if (openLayout == closed)
						{
							openLayout = null;
							openPosition = RecyclerView.NO_POSITION;
						}
					}
				});
			}
			layout.setTag(position);
			if (position != openPosition && layout.getOpenStatus() == SwipeLayout.Status.Open)
				layout.close(false);
		}
	}
}

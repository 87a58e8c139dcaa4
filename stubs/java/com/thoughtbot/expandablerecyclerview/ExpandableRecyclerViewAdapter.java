// Stand-in for thoughtbot expandable-recycler-view (the served 1.0 is built on the old
// android.support RecyclerView): only the members this app calls, on androidx RecyclerView.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Shows each group as a row followed, while the group is expanded, by its children's rows. Groups
 * start collapsed; a click on a group row expands or collapses it.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private static final int CHILD = 1;
	private static final int GROUP = 2;

	private final List<? extends ExpandableGroup> groups;
	/**
	 * Expansion state exists only in this array. Unlike the library, this stub has no
	 * onSaveInstanceState or onRestoreInstanceState, so every group is collapsed again once the
	 * adapter is rebuilt.
	 */
	private final boolean[] expanded;

	public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups)
	{
		this.groups = groups;
		this.expanded = new boolean[groups.size()];
	}

	public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

	public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

	public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == CHILD)
			return onCreateChildViewHolder(parent, viewType);
		final GVH holder = onCreateGroupViewHolder(parent, viewType);
		holder.itemView.setOnClickListener(v -> toggleGroup(holder));
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		int[] groupAndChild = locate(position);
		ExpandableGroup group = groups.get(groupAndChild[0]);
		if (groupAndChild[1] < 0)
		{
			onBindGroupViewHolder((GVH) holder, position, group);
			if (expanded[groupAndChild[0]])
				((GVH) holder).expand();
			else
				((GVH) holder).collapse();
		}
		else
		{
			onBindChildViewHolder((CVH) holder, position, group, groupAndChild[1]);
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		return locate(position)[1] < 0 ? GROUP : CHILD;
	}

	@Override
	public int getItemCount()
	{
		int count = 0;
		for (int i = 0; i < groups.size(); i++)
			count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
		return count;
	}

	private void toggleGroup(GVH holder)
	{
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
			return;
		int groupIndex = locate(position)[0];
		int childCount = groups.get(groupIndex).getItemCount();
		expanded[groupIndex] = !expanded[groupIndex];
		if (expanded[groupIndex])
		{
			holder.expand();
			notifyItemRangeInserted(position + 1, childCount);
		}
		else
		{
			holder.collapse();
			notifyItemRangeRemoved(position + 1, childCount);
		}
	}

	/** The group index and child index (-1 for the group row) at a flat position. */
	private int[] locate(int flatPosition)
	{
		int position = flatPosition;
		for (int i = 0; i < groups.size(); i++)
		{
			if (position == 0)
				return new int[] { i, -1 };
			int children = expanded[i] ? groups.get(i).getItemCount() : 0;
			if (position <= children)
				return new int[] { i, position - 1 };
			position -= 1 + children;
		}
		throw new IndexOutOfBoundsException("position " + flatPosition);
	}
}

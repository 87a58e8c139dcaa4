// Stand-in for thoughtbot expandable-recycler-view (the served 1.0 is built on the old
// android.support RecyclerView): only the members this app calls, on androidx RecyclerView.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A group row; a click on it expands or collapses the group, and expand()/collapse() are told. */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder
{
	public GroupViewHolder(View itemView)
	{
		super(itemView);
	}

	public void expand()
	{
	}

	public void collapse()
	{
	}
}

// Stand-in for thoughtbot expandable-recycler-view (the served 1.0 is built on the old
// android.support RecyclerView): only the members this app calls, on androidx RecyclerView.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder
{
	public ChildViewHolder(View itemView)
	{
		super(itemView);
	}
}

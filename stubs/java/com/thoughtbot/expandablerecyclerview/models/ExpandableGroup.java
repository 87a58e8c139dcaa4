// Stand-in for thoughtbot expandable-recycler-view (the served 1.0 is built on the old
// android.support RecyclerView): only the members this app calls, on androidx RecyclerView.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A titled group of child items; subclasses give the Parcelable CREATOR. */
public class ExpandableGroup<T> implements Parcelable
{
	private final String title;
	private final List<T> items;

	public ExpandableGroup(String title, List<T> items)
	{
		this.title = title;
		this.items = items;
	}

	protected ExpandableGroup(Parcel in)
	{
		title = in.readString();
		items = new ArrayList<T>();
		in.readList(items, getClass().getClassLoader());
	}

	public String getTitle()
	{
		return title;
	}

	public List<T> getItems()
	{
		return items;
	}

	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title);
		dest.writeList(items);
	}
}

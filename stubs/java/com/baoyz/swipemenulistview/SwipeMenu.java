// Stand-in for the SwipeMenuListView library (com.baoyz, not served): only the members this app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's menu, filled by the SwipeMenuCreator. */
public class SwipeMenu
{
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item)
	{
		items.add(item);
	}

	public SwipeMenuItem getMenuItem(int index)
	{
		return items.get(index);
	}

	List<SwipeMenuItem> getMenuItems()
	{
		return items;
	}
}

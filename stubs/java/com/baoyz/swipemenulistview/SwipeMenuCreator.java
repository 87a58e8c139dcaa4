// Stand-in for the SwipeMenuListView library (com.baoyz, not served): only the members this app calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator
{
	void create(SwipeMenu menu);
}

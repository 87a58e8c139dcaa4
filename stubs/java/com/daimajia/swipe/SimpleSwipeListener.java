// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served): only the members this app calls.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener
{
	@Override
	public void onOpen(SwipeLayout layout)
	{
	}

	@Override
	public void onClose(SwipeLayout layout)
	{
	}
}

// Stand-in for the SwipeRevealLayout library (com.chauthai, not served): only the members this app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Keeps each row's open state by id, so a recycled SwipeRevealLayout shows its row's state. */
public class ViewBinderHelper
{
	private final Map<String, SwipeRevealLayout> layouts = new HashMap<String, SwipeRevealLayout>();
	private final Set<String> openIds = new HashSet<String>();

	public void bind(SwipeRevealLayout layout, final String id)
	{
		layouts.values().remove(layout);
		layouts.put(id, layout);
		layout.stateListener = (changed, opened) -> {
			if (opened)
				openIds.add(id);
			else
				openIds.remove(id);
		};
		if (openIds.contains(id))
			layout.open(-1);
		else
			layout.close(false);
	}

	public void closeLayout(String id)
	{
		openIds.remove(id);
		SwipeRevealLayout layout = layouts.get(id);
		if (layout != null)
			layout.close(true);
	}
}

/*
 * Tests whether a key event is a press (ACTION_DOWN) or a release (ACTION_UP).
 */
package com.mobile.skustack.utils;

import android.view.KeyEvent;

public class KeyEventUtils
{
	public static boolean isActionDown(KeyEvent event)
	{
		return event.getAction() == KeyEvent.ACTION_DOWN;
	}
	
	public static boolean isActionUp(KeyEvent event)
	{
		return event.getAction() == KeyEvent.ACTION_UP;
	}
}

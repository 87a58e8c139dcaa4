// Stand-in for the SwipeMenuListView library (com.baoyz, not served): only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** What one menu button shows: background, width, icon, title; the id is the caller's own. */
public class SwipeMenuItem
{
	private final Context context;
	private int id;
	private Drawable background;
	private int width;
	private Drawable icon;
	private String title;
	private int titleSize;
	private int titleColor;

	public SwipeMenuItem(Context context)
	{
		this.context = context;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setBackground(Drawable background)
	{
		this.background = background;
	}

	public void setBackground(int resId)
	{
		this.background = context.getResources().getDrawable(resId, context.getTheme());
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTitleSize(int titleSize)
	{
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor)
	{
		this.titleColor = titleColor;
	}

	Drawable getBackground()
	{
		return background;
	}

	int getWidth()
	{
		return width;
	}

	Drawable getIcon()
	{
		return icon;
	}

	String getTitle()
	{
		return title;
	}

	int getTitleSize()
	{
		return titleSize;
	}

	int getTitleColor()
	{
		return titleColor;
	}
}

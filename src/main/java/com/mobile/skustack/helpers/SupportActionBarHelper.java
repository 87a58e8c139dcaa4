/*
 * Static helpers that act on an AppCompatActivity's support action bar, each doing nothing when
 * the activity has none. The maxLines overloads first set the text, then look among the children
 * of the R.id.toolbar Toolbar for a TextView whose text equals it, and let that view wrap.
 */
package com.mobile.skustack.helpers;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobile.skustack.R;

/**
 * Sets up and labels an activity's support action bar (its R.id.toolbar).
 */
public class SupportActionBarHelper
{
	/**
	 * Shows the up arrow on the action bar, when the activity has one.
	 */
	public static void init(AppCompatActivity activity)
	{
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	public static void setTitle(AppCompatActivity activity, String title)
	{
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null)
			actionBar.setTitle(title);
	}

	/**
	 * The title wraps to at most maxLines lines.
	 */
	public static void setTitle(AppCompatActivity activity, String title, int maxLines)
	{
		// setMaxLines finds the TextView by this text, so the title has to be set before it looks.
		setTitle(activity, title);
		setMaxLines(activity, title, maxLines);
	}

	public static void setSubtitle(AppCompatActivity activity, String subtitle)
	{
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null)
			actionBar.setSubtitle(subtitle);
	}

	public static void setSubtitle(AppCompatActivity activity, String subtitle, int maxLines)
	{
		setSubtitle(activity, subtitle);
		setMaxLines(activity, subtitle, maxLines);
	}

	/**
	 * The toolbar must not be null; these overloads act on it directly, with none of the action
	 * bar checks.
	 */
	public static void setNavigationIcon(Toolbar toolbar, int resId)
	{
		toolbar.setNavigationIcon(resId);
	}

	public static void setNavigationIcon(Toolbar toolbar, Drawable icon)
	{
		toolbar.setNavigationIcon(icon);
	}

	private static void setMaxLines(AppCompatActivity activity, String text, int maxLines)
	{
		View view = activity.findViewById(R.id.toolbar);
		// Leaves the bar unchanged when the layout has no Toolbar under R.id.toolbar or when there
		// is no text to match.
		if (!(view instanceof Toolbar) || text == null)
			return;
		Toolbar toolbar = (Toolbar) view;
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View child = toolbar.getChildAt(i);
			// Every child whose text equals the given text is changed, so a title equal to the
			// subtitle makes both wrap. With maxLines 2, a longer text shows two lines and ends in
			// an ellipsis.
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
				TextView textView = (TextView) child;
				// setSingleLine(false) resets the line limit, so setMaxLines has to come after it.
				textView.setSingleLine(false);
				textView.setMaxLines(maxLines);
				textView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}
}

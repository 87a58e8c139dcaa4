/*
 * Replaces the toggle's arrow drawable with a subclass that draws the normal icon and then, when
 * the badge is enabled, a filled circle with centred text over its top-right corner. Each setter
 * changes a field on that drawable and invalidates it, so the next draw shows the change.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mobile.skustack.utils.ResourceUtils;

/**
 * A drawer toggle whose hamburger icon can show a small red badge with a text (such as an unread
 * count) in its top-right corner.
 */
public class BadgeDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle
{
	private final BadgeDrawerArrowDrawable badgeDrawable;

	public BadgeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.badgeDrawable = new BadgeDrawerArrowDrawable(toolbar.getContext());
		setDrawerArrowDrawable(this.badgeDrawable);
	}

	public void setBadgeEnabled(boolean enabled)
	{
		this.badgeDrawable.enabled = enabled;
		this.badgeDrawable.invalidateSelf();
	}

	public void setBadgeText(String text)
	{
		// Null is stored as an empty string, which draw treats as no text, so only the circle
		// shows.
		this.badgeDrawable.text = text != null ? text : "";
		this.badgeDrawable.invalidateSelf();
	}

	private static class BadgeDrawerArrowDrawable extends DrawerArrowDrawable
	{
		private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Rect textBounds = new Rect();
		private boolean enabled = false;
		private String text = "";

		BadgeDrawerArrowDrawable(Context context)
		{
			super(context);
			this.backgroundPaint.setColor(ResourceUtils.getColor(R.color.red));
			this.textPaint.setColor(ResourceUtils.getColor(R.color.white));
			this.textPaint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		public void draw(Canvas canvas)
		{
			// The icon is drawn first so the badge paints over it.
			super.draw(canvas);
			if (!this.enabled)
				return;

			Rect bounds = getBounds();
			// The radius is a fifth of the width. For bounds 50 px wide it is 10, which puts the
			// centre at (right - 10, top + 10) so the circle touches the top and right edges, and
			// sets the text size to 14.
			float radius = bounds.width() / 5f;
			float x = bounds.right - radius;
			float y = bounds.top + radius;
			canvas.drawCircle(x, y, radius, this.backgroundPaint);

			if (this.text.length() > 0) {
				this.textPaint.setTextSize(radius * 1.4f);
				this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
				// With centre alignment, x is the middle of the text, and moving the baseline down
				// by half the measured text height centres the text vertically on the circle.
				canvas.drawText(this.text, x, y + this.textBounds.height() / 2f, this.textPaint);
			}
		}
	}
}

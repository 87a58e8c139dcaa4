/*
 * A custom View that owns one MaterialMenuDrawable. It sizes itself from the drawable's 40 dp
 * intrinsic size, stretches the drawable's bounds to fill the view, and draws it in onDraw.
 */
package com.mobile.skustack.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

/**
 * A view that shows a MaterialMenuDrawable (a burger icon by default, white) and plays its press
 * animation when clicked.
 */
public class MaterialMenuView extends View
{
	private final MaterialMenuDrawable drawable;

	public MaterialMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		drawable = new MaterialMenuDrawable(context, ResourceUtils.getColor(R.color.white), MaterialMenuDrawable.Stroke.THIN);
		// With this view as the callback, and verifyDrawable accepting the drawable, the
		// invalidateSelf calls made during the press fade redraw this view.
		drawable.setCallback(this);
	}

	public void setColor(int color)
	{
		drawable.setColor(color);
	}

	@Override
	public boolean performClick()
	{
		drawable.startPressedAnim();
		// The fade starts before the click listeners run.
		return super.performClick();
	}

	@Override
	protected boolean verifyDrawable(android.graphics.drawable.Drawable who)
	{
		return who == drawable || super.verifyDrawable(who);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// resolveSize uses the intrinsic size under wrap_content and the given size under an exact
		// spec.
		setMeasuredDimension(resolveSize(drawable.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(drawable.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The bounds must follow the view's size, because draw centres the icon within them.
		drawable.setBounds(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		drawable.draw(canvas);
	}
}

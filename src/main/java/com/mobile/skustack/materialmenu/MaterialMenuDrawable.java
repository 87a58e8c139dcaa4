/*
 * Draws a menu icon onto the canvas with a round-capped stroke paint, choosing a fixed set of
 * lines for the current IconState and centring them in the bounds. A fill paint draws a circle
 * behind the lines, and startPressedAnim drives its alpha. Every state or colour change calls
 * invalidateSelf, so the drawable's callback view is redrawn.
 */
package com.mobile.skustack.materialmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A menu icon drawn with lines in one of four states (burger, arrow, X, check), with an optional
 * circle that fades out when the icon is pressed.
 */
public class MaterialMenuDrawable extends Drawable
{
	public enum IconState
	{
		BURGER, ARROW, X, CHECK
	}

	/** Line width of the icon in dp. */
	public enum Stroke
	{
		/**
		 * Multiplied by the screen density in the constructor; for example, THIN at density 2
		 * gives a 4 px line.
		 */
		REGULAR(3), THIN(2), EXTRA_THIN(1);

		private final int strokeWidth;

		Stroke(int strokeWidth)
		{
			this.strokeWidth = strokeWidth;
		}
	}

	private static final int SIZE_DP = 40;
	private static final int ICON_WIDTH_DP = 20;
	private static final int TOUCH_CIRCLE_ALPHA = 200;

	private final float density;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private IconState iconState = IconState.BURGER;
	private int pressedDuration = 400;
	private boolean drawTouchCircle = true;
	private boolean neverDrawTouch = false;
	/**
	 * Zero until a press starts, so no circle is drawn before the first animation, and each fade
	 * ends at zero again.
	 */
	private int touchCircleAlpha = 0;

	public MaterialMenuDrawable(Context context, int color, Stroke stroke)
	{
		this.density = context.getResources().getDisplayMetrics().density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(stroke.strokeWidth * density);
		linePaint.setColor(color);
		initCirclePaint(color);
	}

	public void setColor(int color)
	{
		linePaint.setColor(color);
		invalidateSelf();
	}

	public void setPressedDuration(int duration)
	{
		this.pressedDuration = duration;
	}

	public void setDrawTouchCircle(boolean drawTouchCircle)
	{
		this.drawTouchCircle = drawTouchCircle;
	}

	public void setNeverDrawTouch(boolean neverDrawTouch)
	{
		this.neverDrawTouch = neverDrawTouch;
	}

	public void initCirclePaint(int color)
	{
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(color);
	}

	public IconState getIconState()
	{
		return iconState;
	}

	public void setIconState(IconState iconState)
	{
		this.iconState = iconState;
		invalidateSelf();
	}

	/**
	 * Shows the touch circle and fades it out over the pressed duration.
	 */
	public void startPressedAnim()
	{
		// Either flag stops the animation, and the circle stays hidden because touchCircleAlpha
		// keeps its value, which is zero once any earlier fade has finished.
		if (neverDrawTouch || !drawTouchCircle)
			return;
		ValueAnimator animator = ValueAnimator.ofInt(TOUCH_CIRCLE_ALPHA, 0);
		animator.setDuration(pressedDuration);
		animator.addUpdateListener(animation -> {
			// Each frame stores the next alpha, from 200 down to 0 over pressedDuration ms (400 by
			// default), and asks for a redraw.
			touchCircleAlpha = (Integer) animation.getAnimatedValue();
			invalidateSelf();
		});
		animator.start();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		// Half the icon width in pixels: 20 dp at density 2 gives 40 px, so half is 20 px. Each
		// state's geometry is scaled from this value.
		float half = ICON_WIDTH_DP * density / 2;

		if (touchCircleAlpha > 0) {
			circlePaint.setAlpha(touchCircleAlpha);
			// The radius is half the shorter side of the bounds, so in a square view the circle
			// fills it edge to edge.
			canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, circlePaint);
		}

		switch (iconState) {
			case BURGER:
				// The outer bars sit 0.6 of half from the middle one, for example 12 px above and
				// below it when half is 20.
				float gap = half * 0.6f;
				canvas.drawLine(cx - half, cy - gap, cx + half, cy - gap, linePaint);
				canvas.drawLine(cx - half, cy, cx + half, cy, linePaint);
				canvas.drawLine(cx - half, cy + gap, cx + half, cy + gap, linePaint);
				break;
			case ARROW:
				canvas.drawLine(cx - half, cy, cx + half, cy, linePaint);
				// The two head strokes run from the left tip to the centre column, one half above
				// the centre line and one half below it.
				canvas.drawLine(cx - half, cy, cx, cy - half, linePaint);
				canvas.drawLine(cx - half, cy, cx, cy + half, linePaint);
				break;
			case X:
				// Each arm of the X spans 0.8 of half in each direction, for example 16 px,
				// slightly narrower than the bars.
				float x = half * 0.8f;
				canvas.drawLine(cx - x, cy - x, cx + x, cy + x, linePaint);
				canvas.drawLine(cx - x, cy + x, cx + x, cy - x, linePaint);
				break;
			case CHECK:
				// The check runs from the left edge at centre height down to a third of half left
				// of centre, then up to the right edge, two thirds of half above centre.
				canvas.drawLine(cx - half, cy, cx - half / 3, cy + half * 2 / 3, linePaint);
				canvas.drawLine(cx - half / 3, cy + half * 2 / 3, cx + half, cy - half * 2 / 3, linePaint);
				break;
		}
	}

	@Override
	public void setAlpha(int alpha)
	{
		// Only the line paint takes this alpha; the circle's alpha is set from touchCircleAlpha
		// whenever the circle is drawn.
		linePaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		linePaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth()
	{
		// 40 dp in pixels, for example 80 at density 2, cut to an int.
		return (int) (SIZE_DP * density);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return (int) (SIZE_DP * density);
	}
}

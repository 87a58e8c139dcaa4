// Stand-in for the Android-SpinKit library (com.github.ybq, not served): only the members this app calls.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Five bars that grow and shrink one after another. */
public class Wave extends Drawable implements Animatable
{
	private static final int BARS = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

	public Wave()
	{
		animator.setDuration(1200);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(animation -> invalidateSelf());
	}

	public void setColor(int color)
	{
		paint.setColor(color);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		float barWidth = bounds.width() / (BARS * 2f - 1);
		float fraction = (Float) animator.getAnimatedValue();
		for (int i = 0; i < BARS; i++)
		{
			float phase = (fraction - i * 0.1f + 1f) % 1f;
			float scale = phase < 0.4f ? 0.4f + 0.6f * (float) Math.sin(Math.PI * phase / 0.4f) : 0.4f;
			float height = bounds.height() * scale;
			float left = bounds.left + i * 2 * barWidth;
			float top = bounds.centerY() - height / 2;
			canvas.drawRect(left, top, left + barWidth, top + height, paint);
		}
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void start()
	{
		animator.start();
	}

	@Override
	public void stop()
	{
		animator.end();
	}

	@Override
	public boolean isRunning()
	{
		return animator.isRunning();
	}
}

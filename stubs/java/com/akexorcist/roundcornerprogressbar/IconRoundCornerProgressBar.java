// Stand-in for RoundCornerProgressBar's IconRoundCornerProgressBar (the served versions lack the
// header colour and progress text members): only the members this app calls.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A header with an icon, then a rounded bar filled to progress / max with a text over it. */
public class IconRoundCornerProgressBar extends LinearLayout
{
	private final GradientDrawable headerBackground = new GradientDrawable();
	private final GradientDrawable progressBackground = new GradientDrawable();
	private final ImageView header;
	private final LinearLayout track;
	private final View fill;
	private final TextView textView;
	private float max = 100;
	private float progress;

	/**
	 * Custom attributes in attrs are not read here, whereas the library takes max, progress,
	 * colours and icon from them; this stub uses fixed grey colours and sizes instead.
	 */
	public IconRoundCornerProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setOrientation(HORIZONTAL);

		header = new ImageView(context);
		header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		headerBackground.setColor(Color.DKGRAY);
		headerBackground.setCornerRadius(4 * density);
		header.setBackground(headerBackground);
		addView(header, new LayoutParams(Math.round(40 * density), ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout bar = new FrameLayout(context);
		track = new LinearLayout(context);
		GradientDrawable trackBackground = new GradientDrawable();
		trackBackground.setColor(Color.LTGRAY);
		trackBackground.setCornerRadius(4 * density);
		track.setBackground(trackBackground);
		fill = new View(context);
		progressBackground.setColor(Color.GRAY);
		progressBackground.setCornerRadius(4 * density);
		fill.setBackground(progressBackground);
		track.addView(fill, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
		bar.addView(track, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		bar.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(bar, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		drawProgress();
	}

	public float getMax()
	{
		return max;
	}

	public void setMax(float max)
	{
		this.max = max;
		setProgress(progress);
	}

	public float getProgress()
	{
		return progress;
	}

	/** Kept within 0 and max. */
	public void setProgress(float progress)
	{
		this.progress = Math.max(0, Math.min(progress, max));
		drawProgress();
	}

	public void incrementProgressBy(float amount)
	{
		setProgress(progress + amount);
	}

	public void setProgressColor(int color)
	{
		progressBackground.setColor(color);
	}

	public void setHeaderColor(int color)
	{
		headerBackground.setColor(color);
	}

	public void setIconImageResource(int resId)
	{
		header.setImageResource(resId);
	}

	public void setProgressText(String text)
	{
		textView.setText(text);
	}

	public void setProgressTextViewStyleByDimen(int color, int dimenRes, int typefaceStyle)
	{
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
		textView.setTypeface(textView.getTypeface(), typefaceStyle);
	}

	private void drawProgress()
	{
		track.setWeightSum(max > 0 ? max : 1);
		((LayoutParams) fill.getLayoutParams()).weight = progress;
		fill.requestLayout();
	}
}

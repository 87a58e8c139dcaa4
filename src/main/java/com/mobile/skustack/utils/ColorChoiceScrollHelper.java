/*
 * The row and the listener sit in static fields, so there is one picker at a time.
 * initColorScrollPicker builds the views and stores both, each swatch's click re-marks the row and
 * calls the stored listener, and clear() releases them. Each swatch keeps its colour in its tag,
 * which markPicked reads back to redraw every swatch's border.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of colour swatches; tapping one reports its colour. The picked
 * colour's swatch gets a dark border.
 */
public class ColorChoiceScrollHelper
{
	public interface OnColorChosenListener
	{
		void onColorChosen(int color);
	}

	private static final int[] COLORS = {
			Color.WHITE, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
			0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
			0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, Color.BLACK
	};

	private static final int SWATCH_DP = 40;
	private static final int MARGIN_DP = 4;

	/**
	 * Static fields keep these views, and through them their Context, alive until clear() runs.
	 */
	private static LinearLayout swatchRow;
	private static OnColorChosenListener listener;

	/**
	 * Adds the swatch row to container, with pickedColor's swatch marked.
	 */
	public static void initColorScrollPicker(Context context, LinearLayout container, int pickedColor, OnColorChosenListener onColorChosenListener)
	{
		listener = onColorChosenListener;
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels and truncates, so 40 dp at density 1.5 is 60 px.
		int size = (int) (SWATCH_DP * density);
		int margin = (int) (MARGIN_DP * density);

		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		swatchRow = new LinearLayout(context);
		swatchRow.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(swatchRow);

		for (final int color : COLORS) {
			View swatch = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, margin, margin, margin);
			swatch.setLayoutParams(params);
			swatch.setTag(color);
			// The listener is read from the field at tap time, so a later initColorScrollPicker or
			// clear() changes who hears taps on older swatches.
			swatch.setOnClickListener(v -> {
				markPicked(color, density);
				if (listener != null)
					listener.onColorChosen(color);
			});
			swatchRow.addView(swatch);
		}
		markPicked(pickedColor, density);
		container.addView(scrollView);
	}

	/**
	 * Drops the row and the listener, once the picker is gone.
	 */
	public static void clear()
	{
		swatchRow = null;
		listener = null;
	}

	private static void markPicked(int pickedColor, float density)
	{
		if (swatchRow == null)
			return;
		for (int i = 0; i < swatchRow.getChildCount(); i++) {
			View swatch = swatchRow.getChildAt(i);
			int color = (Integer) swatch.getTag();
			GradientDrawable background = new GradientDrawable();
			background.setShape(GradientDrawable.OVAL);
			background.setColor(color);
			// Only the RGB bits are compared, so a picked colour with any alpha still marks its
			// swatch, and a colour not in COLORS marks none.
			boolean picked = (color & 0xFFFFFF) == (pickedColor & 0xFFFFFF);
			// The ring is 3 dp for the picked swatch and 1 dp for the others, for example 6 px
			// against 2 px at density 2.
			background.setStroke((int) ((picked ? 3 : 1) * density), picked ? Color.DKGRAY : Color.LTGRAY);
			swatch.setBackground(background);
		}
	}
}

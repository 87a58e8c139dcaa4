/*
 * Image view that draws its content description over its picture through the static drawWord,
 * which WordFloatingActionButton also calls. Both views share one static Paint. The image alpha
 * follows the enabled state.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose picture is a placeholder: it shows its content description as a word on
 * the picture, white on a dark band, and is dimmed while disabled.
 */
public class WordImageView extends AppCompatImageView {

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Runs on every drawable state change, so enabling or disabling updates the alpha. 90 of
		// 255 is about 35 percent opacity.
		setImageAlpha(isEnabled() ? 255 : 90);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super, so the word sits on top of the image.
		drawWord(this, canvas);
	}

	/** The word's paint, made once: views draw on the main thread only. */
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** The view's content description across its middle, made smaller where it is too wide. */
	static void drawWord(View view, Canvas canvas) {
		CharSequence word = view.getContentDescription();
		if (word == null || word.length() == 0) return;
		float sp = view.getResources().getDisplayMetrics().scaledDensity;
		// Starts at 12sp. For example, at scaledDensity 2 that is 24px.
		paint.setTextSize(12 * sp);
		// room leaves 2sp on each side. Example: a view 100px wide at scaledDensity 2 gives room
		// 92, and a 138px word is shrunk from 24px to 24*92/138 = 16px, so it fits exactly.
		float room = view.getWidth() - 4 * sp, width = paint.measureText(word, 0, word.length());
		if (width > room) paint.setTextSize(paint.getTextSize() * room / width);
		// The band reaches 0.7 text sizes above and below the middle, so it is 1.4 text sizes
		// tall.
		float middle = view.getHeight() / 2f, half = paint.getTextSize() * 0.7f;
		// One paint serves both the band and the text, so its color is set before each draw.
		paint.setColor(0xA0000000);
		canvas.drawRect(0, middle - half, view.getWidth(), middle + half, paint);
		paint.setColor(Color.WHITE);
		// The baseline sits 0.35 text sizes below the middle, which places the glyphs, drawn above
		// their baseline, roughly centred in the band.
		canvas.drawText(word, 0, word.length(), view.getWidth() / 2f, middle + paint.getTextSize() * 0.35f, paint);
	}
}

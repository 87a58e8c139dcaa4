/*
 * Floating action button that draws normally and then paints its content description on top as a
 * word, using the shared WordImageView.drawWord. With no content description it looks like a plain
 * button.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** A floating action button whose icon is a placeholder: it shows its content description as a word (see WordImageView). */
public class WordFloatingActionButton extends FloatingActionButton {

	public WordFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WordImageView.drawWord(this, canvas);
	}
}

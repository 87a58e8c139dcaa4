/*
 * Drawable wrapper that recolors the wrapped image by state. applyTint reads the pressed,
 * activated/selected and checked flags from a state array and sets an SRC_IN color filter from
 * getColor. It runs once in the constructor and again on every state change. A subclass overrides
 * getColor to map the three flags to colors.
 */
package com.mobile.skustack.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps a drawable and tints it with the color getColor gives for its current state. Without an
 * override of getColor the tint is the one color it was made with.
 */
public class TintedDrawable extends DrawableWrapper {

	private int color;

	public TintedDrawable(Drawable drawable) {
		// Color 0 is transparent black. A subclass using this constructor supplies its real colors
		// through getColor.
		this(drawable, 0);
	}

	public TintedDrawable(Drawable drawable, int color) {
		// mutate() keeps the filter set below from changing other drawables that share this one's
		// constant state, such as copies loaded from the same resource.
		super(drawable.mutate());
		this.color = color;
		// This runs inside the constructor, so a getColor override is called before the subclass's
		// own fields are initialised.
		applyTint(getState());
	}

	/**
	 * The tint for the given state; the default ignores the state.
	 */
	protected int getColor(boolean pressed, boolean active, boolean checked) {
		return color;
	}

	@Override
	public boolean isStateful() {
		// Always stateful, so views pass their state down and onStateChange keeps being called.
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		super.onStateChange(state);
		applyTint(state);
		// Returns true to say the appearance may have changed, so the drawable is redrawn.
		return true;
	}

	private void applyTint(int[] state) {
		boolean pressed = false, active = false, checked = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed) {
				pressed = true;
			} else if (s == android.R.attr.state_activated || s == android.R.attr.state_selected) {
				active = true;
			} else if (s == android.R.attr.state_checked) {
				checked = true;
			}
		}
		setColorFilter(getColor(pressed, active, checked), PorterDuff.Mode.SRC_IN);
	}
}

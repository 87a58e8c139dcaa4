/*
 * Pairs a drawable resource id with a tint. The constructor always overwrites the field
 * initializer, so no tint means passing DEFAULT_VALUE explicitly.
 */
package com.mobile.skustack.models.ui;

/**
 * An icon resource with the color it is tinted with; DEFAULT_VALUE as color means no tint.
 */
public class IconData {

	public static final int DEFAULT_VALUE = Integer.MIN_VALUE;

	private int iconRes;
	private int iconColor = DEFAULT_VALUE;

	public IconData(int iconRes, int iconColor) {
		this.iconRes = iconRes;
		this.iconColor = iconColor;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getIconColor() {
		return iconColor;
	}
}

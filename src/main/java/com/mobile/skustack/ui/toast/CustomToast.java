/*
 * All content lives in the style: the setters write into it and createView() builds the bar from
 * it when show() runs, so setters called after show() change nothing on screen. show() hands the
 * bar to a system Toast and records the toast in the static showing list. That list is shared with
 * CustomActivityToast and walked by cancelAllSuperToasts.
 */
package com.mobile.skustack.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A toast of one colored bar with an optional icon and a text, shown where its style's gravity
 * puts it. The setters return the toast so a call chain ends with show().
 */
public class CustomToast {

	/** Every custom toast on screen now, activity toasts included. */
	protected static final List<CustomToast> showing = new ArrayList<>();

	protected final Context context;
	protected final CustomToastStyle style;
	/**
	 * Set by show(); until then, dismiss() only drops the toast from showing.
	 */
	private Toast toast;

	protected CustomToast(Context context, CustomToastStyle style) {
		this.context = context;
		this.style = style;
	}

	public static CustomToast create(Context context, String text, int duration, CustomToastStyle style) {
		// The passed style is changed in place, so two toasts built from one style object both end
		// up with the later text and duration.
		style.text = text;
		style.duration = duration;
		return new CustomToast(context, style);
	}

	/**
	 * Dismisses every custom toast that is on screen.
	 */
	public static void cancelAllSuperToasts() {
		// Iterates over a copy because dismiss() removes from showing, and changing the list while
		// iterating it would throw ConcurrentModificationException.
		for (CustomToast customToast : new ArrayList<>(showing)) {
			customToast.dismiss();
		}
	}

	public CustomToast setText(String text) {
		style.text = text;
		return this;
	}

	public CustomToast setIconResource(int iconResource) {
		style.iconResource = iconResource;
		return this;
	}

	public CustomToast setGravity(int gravity) {
		style.gravity = gravity;
		return this;
	}

	public CustomToast setTextColor(int textColor) {
		style.textColor = textColor;
		return this;
	}

	public CustomToast setColor(int color) {
		style.color = color;
		return this;
	}

	public CustomToast setDuration(int duration) {
		style.duration = duration;
		return this;
	}

	public CustomToast setAnimations(int animations) {
		style.animations = animations;
		return this;
	}

	public void show() {
		toast = new Toast(context);
		toast.setView(createView());
		// FILL_HORIZONTAL is added so the bar spans the full width at the chosen vertical place.
		toast.setGravity(style.gravity | Gravity.FILL_HORIZONTAL, 0, 0);
		// The system offers only two lengths, so a duration of 2000 or less gives LENGTH_SHORT and
		// 2001 or more gives LENGTH_LONG.
		toast.setDuration(style.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		showing.add(this);
		// The list entry expires after style.duration milliseconds, whatever time the system
		// actually keeps the toast visible.
		new Handler(Looper.getMainLooper()).postDelayed(() -> showing.remove(this), style.duration);
	}

	protected void dismiss() {
		if (toast != null) {
			toast.cancel();
		}
		showing.remove(this);
	}

	/**
	 * The bar: the icon (when one is set) left of the text, on the style's color.
	 */
	protected View createView() {
		// 12 dp in pixels, for example 24 px at density 2; it also serves as the gap between the
		// icon and the text.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(style.color);
		if (style.iconResource != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(style.iconResource);
			icon.setPadding(0, 0, padding, 0);
			layout.addView(icon);
		}
		TextView textView = new TextView(context);
		textView.setText(style.text);
		textView.setTextColor(style.textColor);
		layout.addView(textView);
		return layout;
	}
}

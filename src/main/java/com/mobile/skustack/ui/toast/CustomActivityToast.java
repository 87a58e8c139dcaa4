/*
 * Unlike its parent, which hands the bar to a system Toast, show() adds the bar straight into the
 * activity's content FrameLayout at the style's gravity and schedules dismiss() after
 * style.duration milliseconds. Both classes share the static showing list: show() adds to it and
 * dismiss() removes from it. onSaveState writes each activity toast's style fields from that list
 * into its own Bundle. onRestoreState rebuilds fresh styles from those bundles and shows each
 * toast again, taking the bundle an activity is recreated with.
 */
package com.mobile.skustack.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A CustomToast drawn inside an activity's content view, above its other views, for its style's
 * duration. Toasts still on screen when the activity saves its state are shown again when it is
 * restored.
 */
public class CustomActivityToast extends CustomToast {

	/**
	 * Only this key goes into the caller's bundle; the per-toast keys below live inside each
	 * toast's own nested Bundle, so they cannot clash with the caller's entries.
	 */
	private static final String KEY_SAVED_TOASTS = "CustomActivityToast.SavedToasts";
	private static final String KEY_TEXT = "text";
	private static final String KEY_DURATION = "duration";
	private static final String KEY_GRAVITY = "gravity";
	private static final String KEY_COLOR = "color";
	private static final String KEY_TEXT_COLOR = "textColor";
	private static final String KEY_ICON = "icon";
	private static final String KEY_ANIMATIONS = "animations";

	/**
	 * Set by show(); dismiss() uses it to find the bar and does nothing while it is null.
	 */
	private View view;

	private CustomActivityToast(Context context, CustomToastStyle style) {
		super(context, style);
	}

	/**
	 * type is the toast's kind; the standard bar (1) is the only one.
	 */
	public static CustomActivityToast create(Context context, CustomToastStyle style, int type) {
		return new CustomActivityToast(context, style);
	}

	/**
	 * Each setter override only narrows the return type, so a chain started from create() keeps
	 * CustomActivityToast and its show().
	 */
	@Override
	public CustomActivityToast setText(String text) {
		super.setText(text);
		return this;
	}

	@Override
	public CustomActivityToast setIconResource(int iconResource) {
		super.setIconResource(iconResource);
		return this;
	}

	@Override
	public CustomActivityToast setGravity(int gravity) {
		super.setGravity(gravity);
		return this;
	}

	@Override
	public CustomActivityToast setTextColor(int textColor) {
		super.setTextColor(textColor);
		return this;
	}

	@Override
	public CustomActivityToast setColor(int color) {
		super.setColor(color);
		return this;
	}

	@Override
	public CustomActivityToast setDuration(int duration) {
		super.setDuration(duration);
		return this;
	}

	@Override
	public CustomActivityToast setAnimations(int animations) {
		super.setAnimations(animations);
		return this;
	}

	@Override
	public void show() {
		// context must be an Activity, or the cast throws; the bar is added last to the content
		// FrameLayout, so it draws above the activity's other views.
		ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
		view = createView();
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, style.gravity));
		showing.add(this);
		if (style.animations != 0) {
			view.setAlpha(0f);
			view.animate().alpha(1f);
		}
		// duration is in milliseconds, so the default 2000 removes the bar two seconds after
		// show().
		view.postDelayed(this::dismiss, style.duration);
	}

	@Override
	protected void dismiss() {
		// The toast leaves showing first, so it drops out of later saved state even when its view
		// is already gone.
		showing.remove(this);
		final View v = view;
		// A null view means show() never ran, and a null parent means the bar was already removed,
		// for example by cancelAllSuperToasts before the timer fired.
		if (v == null || v.getParent() == null) {
			return;
		}
		if (style.animations != 0) {
			// The bar is captured in a local so the end action removes exactly this view.
			v.animate().alpha(0f).withEndAction(() -> removeView(v));
		} else {
			removeView(v);
		}
	}

	private static void removeView(View v) {
		// Needed because two pending fade-outs can both reach here, and the second finds no
		// parent.
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}

	public static void onSaveState(Bundle outState) {
		ArrayList<Bundle> saved = new ArrayList<>();
		// System-toast entries in showing are skipped, so only activity toasts come back after a
		// restore.
		for (CustomToast customToast : showing) {
			if (customToast instanceof CustomActivityToast) {
				CustomToastStyle s = customToast.style;
				Bundle b = new Bundle();
				b.putString(KEY_TEXT, s.text);
				b.putInt(KEY_DURATION, s.duration);
				b.putInt(KEY_GRAVITY, s.gravity);
				b.putInt(KEY_COLOR, s.color);
				b.putInt(KEY_TEXT_COLOR, s.textColor);
				b.putInt(KEY_ICON, s.iconResource);
				b.putInt(KEY_ANIMATIONS, s.animations);
				saved.add(b);
			}
		}
		// Bundle is Parcelable, which lets the list of per-toast bundles be stored in the state
		// bundle.
		outState.putParcelableArrayList(KEY_SAVED_TOASTS, saved);
	}

	/**
	 * Shows the saved toasts again, in the activity when context is one and as plain CustomToasts
	 * otherwise. A null state (a first start) shows nothing.
	 */
	public static void onRestoreState(Context context, Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		ArrayList<Bundle> saved = savedInstanceState.getParcelableArrayList(KEY_SAVED_TOASTS);
		if (saved == null) {
			return;
		}
		for (Bundle b : saved) {
			CustomToastStyle s = new CustomToastStyle();
			// Missing int keys read as 0, so an incomplete bundle gives no icon, no fade and fully
			// transparent colors.
			s.text = b.getString(KEY_TEXT, "");
			s.duration = b.getInt(KEY_DURATION);
			s.gravity = b.getInt(KEY_GRAVITY);
			s.color = b.getInt(KEY_COLOR);
			s.textColor = b.getInt(KEY_TEXT_COLOR);
			s.iconResource = b.getInt(KEY_ICON);
			s.animations = b.getInt(KEY_ANIMATIONS);
			if (context instanceof Activity) {
				// Each restored toast runs its full duration again, however long it had left when
				// saved.
				new CustomActivityToast(context, s).show();
			} else {
				new CustomToast(context, s).show();
			}
		}
	}
}

/*
 * Runs view transitions in which one group fades or slides out and another then animates in,
 * chaining the two animations through listeners, and spins an image without end. The static isOver
 * flag is shared by every call and every instance: a transition clears it when it starts, and only
 * the second animation's end sets it again, so callers can poll whether a transition is still
 * running. The started flag belongs to each instance and is only stored and read.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mobile.skustack.R;

public class MyAnimator {

	/**
	 * Static, so overlapping transitions share one flag and whichever finishes first sets it back
	 * to true.
	 */
	public static boolean isOver = true;
	private boolean started = false;


	public static void createFadeOutInAnimation(final Activity activity, final ViewGroup h_field,
			final ViewGroup l_field) {
		final Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		final Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		isOver = false;
		// The incoming group starts only after the outgoing fade ends, so the two never animate at
		// the same time.
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				l_field.startAnimation(fadeIn);
				// Marks the faded-out group invisible so it stays hidden once its animation is
				// over.
				h_field.setVisibility(ViewGroup.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				l_field.setVisibility(ViewGroup.VISIBLE);
				// Set back only here, after both animations have run.
				isOver = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		h_field.startAnimation(fadeOut);
	}

	public static void createDownUpAnimation(final Activity activity, final ViewGroup h_field,
			final ViewGroup l_field) {
		final Animation slide_down = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
		final Animation slide_up = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
		isOver = false;
		slide_up.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				l_field.startAnimation(slide_down);
				h_field.setVisibility(ViewGroup.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		slide_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				l_field.setVisibility(ViewGroup.VISIBLE);
				isOver = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		h_field.startAnimation(slide_up);
	}



	public static void createRoateAnimation(ImageView imgRefresh) {
		// Pivots of 0.5 relative to the view itself turn the image about its own centre; with a
		// linear interpolator it makes one even turn every 2500 ms and repeats until cleared.
		RotateAnimation gameAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		gameAnim.setRepeatCount(Animation.INFINITE);
		gameAnim.setInterpolator(new LinearInterpolator());
		gameAnim.setDuration(2500);
		imgRefresh.startAnimation(gameAnim);
	}

	/**
	 * An instance method that reads the static flag, so every instance reports the same value.
	 */
	public boolean isOver() {
		return isOver;
	}
	

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

}

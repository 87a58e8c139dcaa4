/*
 * Builds LayoutTransition objects that slide a container's views in or out along one axis. Each
 * factory replaces the animator for just one change type, APPEARING or DISAPPEARING, and leaves
 * every other default of the transition as it was.
 */
package com.mobile.skustack.helpers;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;

public class LayoutTransitionHelper 
{
	public static LayoutTransition getSlideInXTransition(float translationX)
	{
		LayoutTransition layoutTransition = new LayoutTransition();

		// A null target is allowed because LayoutTransition sets each affected view as the target
		// when the animation runs. With translationX 300, the view starts 300 px to the right and
		// moves to 0.
		ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX",
				new float[]{translationX, 0f});
		
		// Reuses the transition's own default APPEARING duration, so the slide keeps the same
		// timing as the built-in animations.
		animator = animator.setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
		
		layoutTransition.setAnimator(LayoutTransition.APPEARING, animator);
		
		return layoutTransition;
	}
	
	public static LayoutTransition getSlideOutXTransition(float translationX)
	{
		LayoutTransition layoutTransition = new LayoutTransition();

		// This is the reverse of the slide-in and runs from 0 to translationX. A negative value
		// moves the leaving view to the left.
		ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX",
				new float[]{0f, translationX});
		
		animator = animator.setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
		
		layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animator);
		
		return layoutTransition;
	}
	
	/**
	 * Despite the X in its name, this factory animates translationY, from the given value to 0, as
	 * the view appears.
	 */
	public static LayoutTransition getSlideInDownXTransition(float translationY)
	{
		LayoutTransition layoutTransition = new LayoutTransition();
		
		ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationY", new float[]{translationY, 0f});
		
		animator = animator.setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
		
		layoutTransition.setAnimator(LayoutTransition.APPEARING, animator);
		
		return layoutTransition;
	}
	
	/**
	 * Animates translationY from 0 to the given value as the view disappears; a negative value
	 * moves it upward.
	 */
	public static LayoutTransition getSlideOutUpXTransition(float translationY)
	{
		LayoutTransition layoutTransition = new LayoutTransition();
		
		ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationY", new float[]{0f, translationY});
		
		animator = animator.setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
		
		layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animator);
		
		return layoutTransition;
	}
}

// Stand-in for AndroidViewAnimations' AndroidViewAnimator (in no served version of
// com.daimajia.androidanimations:library): only the members this app calls, handed on to the
// served YoYo.
package com.daimajia.androidanimations.library;

public class AndroidViewAnimator
{
	public static YoYo.AnimationComposer with(Techniques technique)
	{
		return YoYo.with(technique);
	}
}

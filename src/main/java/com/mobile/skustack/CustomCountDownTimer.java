/*
 * A CountDownTimer that keeps a flag: onTick sets it and onFinish clears it, so callers can ask
 * isTicking().
 */
package com.mobile.skustack;

import android.os.CountDownTimer;

import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Custom version of {@link CountDownTimer} that allows one to check if the timer is ticking 
 * using the {@link CustomCountDownTimer#isTicking()} method.
 */
public class CustomCountDownTimer extends CountDownTimer
{
	private boolean isTicking = false;
	
	public CustomCountDownTimer(long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// The flag turns true only when the first tick arrives, not on start(). Because cancel()
		// is not overridden, cancelling leaves the flag as it was.
		isTicking = true;
	}

	
	@Override
	public void onFinish() 
	{
		isTicking = false;
		ConsoleLogger.infoConsole(getClass(), "CustomCountDownTimer.onFinish() called");
	}
	
	
	public boolean isTicking()
	{
		return (isTicking);
	}

}

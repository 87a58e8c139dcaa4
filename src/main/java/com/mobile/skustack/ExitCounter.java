/*
 * Implements press-back-twice-to-exit. The first press shows a short toast and starts a 3-second
 * CountDownTimer, and a second press inside that window runs the exit listener. The only state is
 * exitCounter (0 or 1) and the timer; when the timer finishes it resets the counter, so a later
 * press starts over. After an exit, cancelExitTimer stops the timer, resets the counter and builds
 * a new timer, so the object can be used again.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.os.CountDownTimer;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.SystemManager;
import com.mobile.skustack.ui.ToastMaker;

/**
 * Class that counts the number of back clicks where:
 * <p>
 * The 1st back press shows a toast that displays an exit message.
 * <p>
 * Press back again (before the delay expires) to exit the application.
 */
public class ExitCounter
{
	/** The delay or total time allowed to elapse before resetting the exit timer. */
	private final long DEFAULT_TIMER_EXPIRATION = 3000;
	/** Default milliseconds between each call to {@link CountDownTimer#onTick(long)}.
	 * <p>Set to <code>1000</code>, or <code>1</code> second intervals */
	private final long DEFAULT_TIMER_INTERVAL = 1000;
	/** Keeps a count of how many times the back button is pressed */
	private int exitCounter = 0;
	/**
	 * Replaced with a new instance by cancelExitTimer; it is null only in the middle of that swap.
	 */
	private CountDownTimer exitTimer;
	private final static String DEFAULT_MSG = "Press back again to exit";
	private String msg = DEFAULT_MSG;

	/**
	 * Creates a new <code>ExitCounter</code> object and sets the internal {@link CountDownTimer} field that
	 * resets the exit counter after the {@link ExitCounter#DEFAULT_TIMER_EXPIRATION} 
	 * expires from the first back button click.
	 * @param exitMessage - message to display when exiting the activity.
	 */
	public ExitCounter(String exitMessage)
	{
		initExitTimer();
		this.msg = exitMessage;
	}
	
	
	/**
	 * Creates a new <code>ExitCounter</code> object and sets the internal {@link CountDownTimer} field that
	 * resets the exit counter after the {@link ExitCounter#DEFAULT_TIMER_EXPIRATION} 
	 * expires from the first back button click.
	 */
	public ExitCounter()
	{
		this(DEFAULT_MSG);
	}


	/** Simple <code>onBackPressed()</code> listener that is called on the second back button press. */
	public interface OnExitListener
	{
		/** Called whenever the user presses back twice and must call or implement the exit procedure. */
		public void onExit();
	}


	/**
	 * Can be used to quickly exit an {@link Activity}.
	 * <p>
	 * Simply call this method in an Activity's <code>public void onBackPressed()</code>
	 * <p>
	 * <pre>
	 * <code>
	 * @Override 
	 * 	public void onBackPressed() {
	 *       myExitCounter.onBackPressed(this);
	 *  }
	 * </code>
	 * </pre>
	 *  <p>
	 * @param activity - the calling <code>Activity</code> that will be finished after backed is pressed twice
	 * 
	 */
	public void onBackPressed(final Activity activity) 
	{
		// The default listener passes exit handling to SystemManager.exitFinishAffinity for this
		// activity.
		onBackPressed(activity, new OnExitListener() {
			public void onExit() {
				SystemManager.exitFinishAffinity(activity);
			}
		});
	}
	
	/**
	 * Shows the exit message on the first back press and calls the listener on the second one.
	 * <p>
	 * @param activity - the calling <code>Activity</code> used to show the exit message.
	 * @param listener - called when back is pressed again before the timer expires.
	 * <br>Use {@link ExitCounter#onBackPressed(Activity)} for quicker exit.
	 */
	public void onBackPressed(Activity activity, final OnExitListener listener) 
	{
		try
		{
			// For example, a press at 0s shows the toast and a press at 2s exits; if no second
			// press comes, the timer resets the counter at 3s, so a press at 4s shows the toast
			// again.
			if(exitCounter == 0)
			{
				exitCounter++;
				ToastMaker.makeShortToast(activity, msg);
				startExitTimer();
			}
			else
			{	
				// The listener runs before the reset. If it throws, the catch skips
				// cancelExitTimer and the counter stays at 1 until the timer finishes.
				listener.onExit();
				
				cancelExitTimer();
			}
		}
		catch( Exception e ) 
		{
			// Exceptions are logged and swallowed, so a back press never propagates one.
			Trace.printStackTrace(getClass(), e);
		}
		
	}
	
	
	/** Creates the timer that resets the exit counter once it finishes. */
	private void initExitTimer()
	{
		exitTimer = new CountDownTimer(DEFAULT_TIMER_EXPIRATION, DEFAULT_TIMER_INTERVAL) 
		{
		     // Ticks are ignored; only the finish matters, so the one-second interval has no
		     // effect.
		     public void onTick(long millisUntilFinished) {}
		     public void onFinish() {
		    	 setExitCounter(0);
		     }
		};
	}
	
	
	/** Starts the {@link ExitCounter#exitTimer} when the user presses the back button.  Defaults to 3 seconds. */
	private void startExitTimer()
	{
		try
		{
			exitTimer.start();
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, 
					"Exception thrown when trying to start the ExitCounter.exitTimer");
		}
	}
	
	
	/** Cancels the timer, resets the exit counter and creates a new timer. */
	public void cancelExitTimer()
	{
		try
		{
			// Cancelling stops a pending onFinish. The counter is then reset here directly, and a
			// fresh timer is made so the next first press has one to start.
			exitTimer.cancel();
			exitTimer = null;
			setExitCounter(0);
			initExitTimer();
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, 
					"Exception thrown when trying to cancel the ExitCounter.exitTimer");
		}
	}
	
	
	/** Determines whether the timer clicking back to exit a page/activity/fragment/etc is running or not. */
	public boolean isTimerRunning()
	{
		// Tracks the counter, not the timer itself: it is true from the first press until onFinish
		// or cancelExitTimer resets the counter.
		return this.exitCounter > 0;
	}
	
	
	/** Sets the internal member field to the specified exit counter. */
	public void setExitCounter(int exitCounter)
	{
		// Setting any nonzero value makes the next press exit at once without showing the toast.
		this.exitCounter = exitCounter;
	}
	
}

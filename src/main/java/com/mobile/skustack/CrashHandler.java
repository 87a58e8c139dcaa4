/*
 * Handles uncaught exceptions: it logs the failure, opens SystemCrashActivity with the stack trace
 * unless that screen is already marked running, and then always kills the process with exit code
 * 2. If starting the screen itself throws, the catch still kills the process.
 */
package com.mobile.skustack;

import android.content.Intent;
import android.os.Process;

import com.mobile.skustack.activities.SystemCrashActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.StackTraceUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{

	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		Trace.logError("An unexpected Exception has been thrown and then caught"
				+ " inside CrashHandler.uncaughtException(thread, ex)");
		
        try 
		{
        	launchSystemCrashActivity(thread, ex);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            Process.killProcess(Process.myPid());
            System.exit(2);
        }
	}
	
	
	private void launchSystemCrashActivity(Thread thread, Throwable ex)
	{
		String stackTraceString = StackTraceUtils.getStackTraceString(ex);

		// The running check keeps a crash inside the crash screen from launching that screen
		// again.
		if(!SystemCrashActivity.isRunning)
		{
			Intent intent = new Intent (Skustack.getContext(), SystemCrashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK lets startActivity work from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("stackTraceString", stackTraceString );
			Skustack.getContext().startActivity(intent);
		}
		// This runs whether or not the screen was started, so the process never outlives the
		// crash.
		Process.killProcess(Process.myPid());
		System.exit(2);
		
	}
}

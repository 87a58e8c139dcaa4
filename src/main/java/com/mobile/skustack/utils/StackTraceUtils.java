package com.mobile.skustack.utils;

import android.util.Log;

import com.mobile.skustack.log.Trace;

/**
 * String helpers for stack traces that never throw; failures give an empty or partial string.
 */
public class StackTraceUtils {

	
	/**
	 * @return A STRING (THE FULL STACK TRACE) FROM THE EXCEPTION PASSED IN AS A PARAMETER.
	 * 
	 * @param e
	 */
	public static String buildStackTraceString(final Exception e) {
		
		try {
			
			final StackTraceElement[] stackTrace = e.getStackTrace();
			
			return StackTraceUtils.buildStackTraceString(stackTrace);
		} catch (Exception e2) {
			Trace.printStackTrace(StackTraceUtils.class, e2);
		}
		return "";
	}
	
	/**
	 * @return The String representations of the stack trace elements, joined together.
	 * 
	 * @param stackTrace
	 */
	public static String buildStackTraceString(final StackTraceElement[] stackTrace) {
		
		final StringBuilder builder = new StringBuilder();
		
		try {
			if((stackTrace != null) && (stackTrace.length > 0)) {
				
				for (StackTraceElement stackTraceElement : stackTrace) {
					
					// Elements are joined with no separator, so the result is one run-together
					// line.
					builder.append(stackTraceElement.toString());
				}
			}
			
		}  catch (Exception e2) {
			Trace.printStackTrace(StackTraceUtils.class, e2);
		}
		
		return builder.toString();
	}
	
	public static String getStackTraceString(final Exception e) {
		try {
			// Unlike buildStackTraceString, this includes the exception message and causes in
			// Android's standard multi-line form.
			return Log.getStackTraceString(e);
		} catch (Exception e2) {
			Trace.printStackTrace(StackTraceUtils.class, e2);
		}
		return "";
	}
	
	/**
	 * Throwable overload for errors that are not Exceptions; Exception arguments bind to the
	 * overload above.
	 */
	public static String getStackTraceString(final Throwable e) {
		try {
			return Log.getStackTraceString(e);
		} catch (Exception e2) {
			Trace.printStackTrace(StackTraceUtils.class, e2);
		}
		return "";
	}
	
}

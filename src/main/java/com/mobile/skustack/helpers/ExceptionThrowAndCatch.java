/*
 * Turns an error message or an exception into a logged stack trace without letting anything
 * propagate. Each method throws and then catches at once, so the caller carries on normally.
 */
package com.mobile.skustack.helpers;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;

import java.lang.reflect.Method;

public class ExceptionThrowAndCatch
{
	public static void throwException(String errorMessage)
	{
		try
		{
			Trace.logError(errorMessage);
			throw new Exception(errorMessage);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(ExceptionThrowAndCatch.class, e);
		}
	}

	/**
	 * Builds "Error @ Class.method: message" from the method that encloses o, e.g. "Error @
	 * LoginHelper.cacheLoginInfo: bad input". If no method is found, the prefix stays as "Error @
	 * : ".
	 */
	public static void throwExceptionWithMethodName(String errorMessage, Object o)
	{
		StringBuilder str = new StringBuilder();
		str.append("Error @ ");
		Method m = MethodLogger.getEnclosingMethod(o);
		if(m!=null)
		{
			Class<?> clazz = m.getDeclaringClass();
			if(clazz!=null)
				str.append(clazz.getSimpleName());
			String methodName = m.getName();
			if(methodName!=null)
				str.append(".").append(methodName);
		}
		str.append(": ").append(errorMessage);
		throwException(str.toString());
	}

	public static void throwException(Exception e)
	{
		throwException(e, false);
	}

	/**
	 * The toast shows ex.getMessage(), which is null for an exception created without a message.
	 */
	public static void throwException(Exception e, boolean toast)
	{
		try
		{
			throw e;
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ExceptionThrowAndCatch.class, ex);
			if(toast)
				ToastMaker.error(ex.getMessage());
		}
	}
}

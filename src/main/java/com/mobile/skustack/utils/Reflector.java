/*
 * Calls public static methods by name through Java reflection; getInstance lazily creates one
 * shared instance.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

import java.lang.reflect.Method;

/**
 * Calls a static method by class and method name.
 */
public class Reflector
{
	private static Reflector instance;

	public static Reflector getInstance()
	{
		if (instance == null)
			instance = new Reflector();
		return instance;
	}

	/**
	 * Invokes the static method methodName(paramTypes) of className with params and returns its
	 * result; null when it can't be found or fails (the error is logged).
	 */
	public Object reflect(String className, String methodName, Class<?>[] paramTypes, Object[] params)
	{
		try {
			Method method = Class.forName(className).getMethod(methodName, paramTypes);
			// A null receiver only works for static methods; an instance method makes invoke throw
			// and ends in null. A void method also returns null, so null alone doesn't show
			// failure.
			return method.invoke(null, params);
		} catch (Exception e) {
			Trace.printStackTrace(Reflector.class, e);
			return null;
		}
	}
}

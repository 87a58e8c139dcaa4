package com.mobile.skustack.retrofit.retry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets the annotation be read by reflection on a method while the app runs.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {
	/**
	 * Number of times to retry the network call
	 *
	 * @return Number of times to retry the network call
	 */
	int value() default 3;
}

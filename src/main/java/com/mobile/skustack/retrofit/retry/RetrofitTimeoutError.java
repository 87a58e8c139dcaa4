/*
 * IOException subtype with no message of its own, built either bare or wrapping an underlying
 * throwable as its cause.
 */
package com.mobile.skustack.retrofit.retry;

import java.io.IOException;

public class RetrofitTimeoutError extends IOException
{
	private static final long serialVersionUID = -6469766654369165864L;

	public RetrofitTimeoutError() {
		super();
	}

	public RetrofitTimeoutError(Throwable throwable) {
		super(throwable);
	}
}

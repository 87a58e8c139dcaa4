/*
 * A single-method callback with no arguments and no result, signalled when a scan completes.
 */
package com.mobile.skustack;

public interface OnScanCompleted
{
	public void onScanCompleted();

}

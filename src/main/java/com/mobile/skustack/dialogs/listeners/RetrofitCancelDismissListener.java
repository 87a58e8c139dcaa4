/*
 * Cancels the wrapped Retrofit call when the dialog is either cancelled or dismissed, so closing
 * the dialog by any path stops the request.
 */
package com.mobile.skustack.dialogs.listeners;

import android.content.DialogInterface;

import retrofit2.Call;

public class RetrofitCancelDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
	private Call<?> call;
	
	public RetrofitCancelDismissListener(Call<?> call)
	{
		this.call = call;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		call.cancel();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		call.cancel();
	}
}

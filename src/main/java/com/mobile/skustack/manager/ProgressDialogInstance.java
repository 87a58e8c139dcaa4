/*
 * Keeps one shared progress dialog and shows, dismisses or cancels it on request. The shorter show
 * overloads fill in defaults and pass down the chain to the eight-argument show. That method
 * either reuses the stored dialog or builds a new one, then resets its texts, icon, cancel flags
 * and listeners before showing it. The stored dialog is the only state, and dismiss, cancel and
 * isShowing act on whichever dialog the last show call left there.
 */
package com.mobile.skustack.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;

public class ProgressDialogInstance
{
	private static ProgressDialogInstance instance;
	private ProgressDialog progressDialog;
	
	
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards, so all
	 * callers share one dialog field.
	 */
	public static ProgressDialogInstance getInstance()
	{
		if (instance == null) {
			instance = new ProgressDialogInstance();
		}
		return instance;
	}
	
	

	
	public void show(Context context, String message)
	{
		// A null or empty message becomes the app's loading text and the title is left empty;
		// context must be non-null because it is used to read that string.
		show(context, "", message == null || message.isEmpty() ? context.getString(R.string.loading_please_wait) : message);
	}
	
	public void show(Context context, String title, String message)
	{
		show(context, title, message, true, true);
	}

	public void show(Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside)
	{
		show(context, title, message, cancelable, canceledOnTouchOutside,
			new OnCancelListener() {
				// Default cancel handling when no listeners are given: cancelling the dialog
				// dismisses it.
				@Override
				public void onCancel(DialogInterface dialogInterface)
				{
					dialogInterface.dismiss();
				}
			},
			new OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialogInterface)
				{
					dialogInterface.dismiss();
				}
			});
	}
	
	public void show(Context context, String title, String message, OnCancelListener cancelListener,
		OnDismissListener dismissListener)
	{
		show(context, title, message, true, true, cancelListener, dismissListener);
	}
	
	public void show(Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside,
		OnCancelListener cancelListener, OnDismissListener dismissListener)
	{
		show(context, title, message, 0, cancelable, canceledOnTouchOutside, cancelListener, dismissListener);
	}
	
	public void show(Context context, String title, String message, int iconResId,
		OnCancelListener cancelListener, OnDismissListener dismissListener)
	{
		show(context, title, message, iconResId, true, true, cancelListener, dismissListener);
	}
	
	public void show(Context context, String title, String message, int iconResId,
		boolean cancelable, boolean canceledOnTouchOutside, OnCancelListener cancelListener,
	 	OnDismissListener dismissListener)
	{
		// The existing dialog is reused only when the new context is the one it was built for;
		// otherwise a fresh dialog is built for the new context, and any dialog still showing from
		// the old context is left as it is.
		if (progressDialog != null && baseContextOf(progressDialog) == context) {
			// Before the reused dialog is reconfigured it is dismissed if showing, which also
			// fires the dismiss listener it currently has.
			dismiss();
		} else {
			progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
		}
			
		// Null or empty text is written as an empty string, so a reused dialog never keeps the
		// title or message of an earlier call.
		if (title != null && !title.isEmpty()) {
			progressDialog.setTitle(title);
		} else { progressDialog.setTitle(""); }
			
		if (message != null && !message.isEmpty()) {
			progressDialog.setMessage(message);
		} else { progressDialog.setMessage(""); }

		// An icon id of 0 means no icon; on a reused dialog, an icon set by an earlier call stays.
		if (iconResId != 0) {
			try {
				progressDialog.setIcon(iconResId);
			} catch (Exception e) { e.printStackTrace(); }
		}
			
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		
		// Listeners are replaced only when non-null, so on a reused dialog a null listener keeps
		// the one from the earlier call.
		if (cancelListener != null) {
			progressDialog.setOnCancelListener(cancelListener);
		}
		
		if (dismissListener != null) {
			progressDialog.setOnDismissListener(dismissListener);
		}
		
		// A failure to show is logged and not thrown, so callers cannot tell from this call
		// whether the dialog appeared.
		try {
			progressDialog.show();
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Failed to show the ProgressDialog");
		}
	}
	
	public void dismiss()
	{
		if (isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void cancel()
	{
		if (isShowing()) {
			progressDialog.cancel();
		}
	}
	
	public boolean isShowing()
	{
		return progressDialog != null && progressDialog.isShowing();
	}

	private static Context baseContextOf(ProgressDialog dialog)
	{
		Context dialogContext = dialog.getContext();
		// Unwraps one ContextWrapper layer, so the reuse check in show compares against the
		// context the dialog wraps.
		return dialogContext instanceof ContextWrapper ? ((ContextWrapper) dialogContext).getBaseContext() : dialogContext;
	}
}

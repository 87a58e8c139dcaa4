/*
 * Ties a retrofit Call to the Context that made it, with this object as the call's callback. A
 * subclass is built with the call and a dialog flag and then calls enqueue(). Retrofit then
 * delivers the result to the onResponse and onFailure overrides inherited from RetrofitCallback.
 * The loading dialog is shown only when the flag is set. Nothing here dismisses it, so a subclass
 * that shows it must call dismissLoadingDialog on both the response and the failure path.
 */
package com.mobile.skustack.retrofit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;

import java.util.Map;

import retrofit2.Call;

/**
 * A retrofit call bound to the screen that made it: enqueue() sends it with this object as the
 * callback, and the loading dialog (when asked for) is shown by initLoadingDialog and closed by
 * the subclass through dismissLoadingDialog.
 */
public abstract class RetrofitCall<T> extends RetrofitCallback<T>
{
	protected Context mContext;
	protected Call<T> mCall;
	protected boolean isShowLoadingDialog;

	public RetrofitCall(Context context, Call<T> call, boolean isShowLoadingDialog)
	{
		this.mContext = context;
		this.mCall = call;
		this.isShowLoadingDialog = isShowLoadingDialog;
	}

	public void enqueue()
	{
		// Passing this as the callback is what routes the result to the subclass's overrides. A
		// retrofit Call can run only once, so calling enqueue() twice on the same object throws
		// IllegalStateException.
		this.mCall.enqueue(this);
	}

	/**
	 * Shows the loading dialog with this message, when this call was made with one.
	 */
	public void initLoadingDialog(String message)
	{
		// With no context it returns quietly, so a call built with a null Context still runs, just
		// without a dialog.
		if (!this.isShowLoadingDialog || this.mContext == null)
			return;
		// Any exception while showing the dialog is only logged, so the request goes ahead without
		// it.
		try {
			MaterialDialogManager.showIndeterminateProgressDialog(this.mContext, message, this.mContext.getString(R.string.please_wait_msg));
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public void dismissLoadingDialog()
	{
		// Not guarded by isShowLoadingDialog, so it runs even when this call showed no dialog.
		MaterialDialogManager.dismissIndeterminateProgressDialog();
	}

	/**
	 * Opens the next screen from the screen that made this call, as APITask does.
	 */
	protected void startActivityWithSlideTransition_WithExtras(Class<?> classToStart, Map<String, Object> extras)
	{
		// Only an Activity can start the next screen here. With any other Context the launch is
		// skipped and an error is logged.
		if (this.mContext instanceof Activity)
			ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras((Activity) this.mContext, classToStart, extras, true);
		else
			Trace.logErrorWithMethodName(this.mContext, "Did not start new Activity because this.context != Activity", new Object() {});
	}
}

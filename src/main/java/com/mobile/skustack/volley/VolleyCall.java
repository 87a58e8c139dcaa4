/*
 * Base for one Volley request that also acts as its own success and error listener. A subclass
 * supplies onPreExecute and buildRequest; execute runs them in that order and queues the built
 * request on the shared VolleyController under getTag(). initLoadingDialog can show a shared
 * progress dialog, which is closed on a response or an error when auto-dismiss is on. The cancel
 * and status methods act on mRequest.
 */
package com.mobile.skustack.volley;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ProgressDialogInstance;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;

public abstract class VolleyCall<T> implements Response.Listener<T>, Response.ErrorListener
{
	public static final String DEFAULT_TAG = VolleyController.TAG;
	protected Context mContext;
	protected Object mTag;
	protected boolean mIsShowProgressDialog;
	protected boolean mIsAutoDismissProgressDialog;	
	/**
	 * This class never assigns it. cancelRequest, hasRequestHadResponseDelivered and
	 * isRequestCanceled reach a real request only after a subclass sets it; otherwise they log a
	 * NullPointerException.
	 */
	protected Request mRequest;
	
	
	/**
	 * Constructor defaults are tag DEFAULT_TAG, progress dialog shown and auto-dismiss on. Each
	 * shorter constructor fills in these defaults and delegates to the four-argument one.
	 */
	public VolleyCall(Context context)
	{
		this(context, DEFAULT_TAG);
	}
	
	public VolleyCall(Context context, String tag)
	{
		this(context, tag, true);
	}
	
	public VolleyCall(Context context, String tag, boolean isShowProgressDialog)
	{
		this(context, tag, isShowProgressDialog, true);
	}

	public VolleyCall(Context context, boolean isShowProgressDialog)
	{
		this(context, isShowProgressDialog, true);
	}

	public VolleyCall(Context context, boolean isShowProgressDialog, boolean isAutoDismissProgressDialog)
	{
		this(context, DEFAULT_TAG, isShowProgressDialog, isAutoDismissProgressDialog);
	}

	public VolleyCall(Context context, String mTag, boolean mIsShowProgressDialog, boolean mIsAutoDismissProgressDialog)
	{
		this.mContext = context;
		this.mTag = mTag;
		this.mIsShowProgressDialog = mIsShowProgressDialog;
		this.mIsAutoDismissProgressDialog = mIsAutoDismissProgressDialog;
	}

	public void cancelRequest(){
		try
		{
			mRequest.cancel();
		}
		catch(NullPointerException npe)
		{
			Trace.printStackTrace(this.getClass(), npe, "We could not cancel the Volley Request because mRequest is null.");
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public abstract Request buildRequest();

	protected void dismissLoadingDialog(){
		ProgressDialogInstance.getInstance().dismiss();
	}

	public void execute(){
		// onPreExecute runs before buildRequest, so anything it sets up is in place when the
		// request is built.
		onPreExecute();
		Request request = buildRequest();
		VolleyController.getInstance().addToRequestQueue(request, getTag());
	}

	/**
	 * Cancelling or dismissing the dialog also calls cancelRequest, so closing the dialog stops
	 * the call when mRequest is set.
	 */
	protected void initLoadingDialog(String title, String message){
		ProgressDialogInstance.getInstance().show(mContext, title, message, new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog){
				dialog.dismiss();
				cancelRequest();
			}
		}, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				dialog.dismiss();
				cancelRequest();
			}
		});
	}

	/**
	 * Returns false both when no response has arrived and when mRequest is null, because the
	 * exception is caught and the default is kept.
	 */
	public boolean hasRequestHadResponseDelivered()
	{
		boolean didFinish = false;

		try
		{
			didFinish = mRequest.hasHadResponseDelivered();
		}
		catch(NullPointerException npe)
		{
			Trace.printStackTrace(this.getClass(), npe, "We could determine if the Volley Request response has been been delivered because mRequest is null.");
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

		return didFinish;
	}

	public boolean isRequestCanceled()
	{
		boolean isCanceled = false;

		try
		{
			isCanceled = mRequest.isCanceled();
		}
		catch(NullPointerException npe)
		{
			Trace.printStackTrace(this.getClass(), npe, "We could determine if the Volley Request has been canceled because mRequest is null.");
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

		return isCanceled;
	}

	@Override
	public void onResponse(T response){
		printResult(response);
		if(mIsAutoDismissProgressDialog)
			ProgressDialogInstance.getInstance().dismiss();
	}

	@Override
	public void onErrorResponse(VolleyError error){
		if(mIsAutoDismissProgressDialog)
			ProgressDialogInstance.getInstance().dismiss();

		error.printStackTrace();
		Log.e("Volly Error", "Error: " + error.getLocalizedMessage());
		Trace.printStackTrace(this.getClass(), error);
	}

	protected void printResult(T response)
	{
		// The one-argument form always shows the response in the page.
		printResult(response, true);
	}

	/**
	 * With toast true, the formatted JSON goes to ConsoleLogger.showInPage; otherwise it goes to
	 * the console log. A null response or a formatting failure is caught, and only its stack trace
	 * is printed.
	 */
	protected void printResult(T response, boolean toast){
		try
		{
			if(toast)
			{
				ConsoleLogger.showInPage(this.getClass(), "response:\n\n:" + JsonUtils.formatJson(response.toString()));
			}
			else
			{
				ConsoleLogger.infoConsole(this.getClass(), "response:\n\n:" + JsonUtils.formatJson(response.toString()));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isIsAutoDismissProgressDialog()
	{
		return mIsAutoDismissProgressDialog;
	}

	public void setIsAutoDismissProgressDialog(boolean mIsAutoDismissProgressDialog)
	{
		this.mIsAutoDismissProgressDialog = mIsAutoDismissProgressDialog;
	}

	public boolean isIsShowProgressDialog()
	{
		return mIsShowProgressDialog;
	}

	public void setIsShowProgressDialog(boolean mIsShowProgressDialog)
	{
		this.mIsShowProgressDialog = mIsShowProgressDialog;
	}

	public Request getRequest(){
		return mRequest;
	}

	public void setTag(Object tag){
		this.mTag = tag;
	}

	/**
	 * A null tag is replaced by DEFAULT_TAG and stored, so later calls return the same default.
	 */
	public Object getTag() {
		if (mTag == null){
			setTag(DEFAULT_TAG);
		}

		return mTag;
	}

	public abstract void onPreExecute();
}

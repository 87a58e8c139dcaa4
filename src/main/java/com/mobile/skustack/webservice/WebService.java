/*
 * Base task for SOAP calls: each subclass passes a server method name and overrides parseResponse,
 * while the transport and envelope come in through setters before the task runs. doInBackground
 * sends the call through HttpTransportUtils.makeCall and turns a null reply or any exception into
 * a NullWebServiceResponse. onPostExecute routes by result type: objects, primitives and vectors
 * to parseResponse, faults to parseSoapFault, exceptions to parseException, and failures to
 * onCallFailed. The timing logs share startTime, so logStartWebservice must run before
 * logEndWebservice or logCancelWebservice for the elapsed time to mean anything.
 */
package com.mobile.skustack.webservice;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.acra.util.HttpTransportUtils;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class WebService extends APITask
{
	/**
	 * Built per instance from the runtime class, so in a ClearCache task it reads ClearCache, not
	 * WebService.
	 */
	final protected String DEBUG_TAG = this.getClass().getSimpleName();

	public static final String KEY_CallType = "CallType";

	/**
	 * This constructor leaves methodName null until setMethodName is called; the timing logs then
	 * print Null for the name.
	 */
	public WebService(Activity activity,
			Map<String, Object> params,
			Map<String, Object> extras)
	{
		super(activity, params, extras);
	}

	public WebService(Context context, String methodName,
			Map<String, Object> params,
			Map<String, Object> extras)
	{
		super(context, params, extras);
		this.methodName = methodName;
	}

	public WebService(Context context, String methodName,
			Map<String, Object> params)
	{
		this(context, methodName, params, new HashMap<String, Object>());
	}

	/**
	 * Both are handed to HttpTransportUtils.makeCall in doInBackground, so they must be set before
	 * the task executes; the dump printers also read the transport afterwards.
	 */
	protected HttpTransportSE androidHttpTransport;
	protected SoapSerializationEnvelope envelope;
	protected String methodName;

	/**
	 * Marker result for a null reply or a failed call; onPostExecute dismisses the dialog and
	 * marks the call as failed for it.
	 */
	public class NullWebServiceResponse
	{

	}

	@Override
	protected Object doInBackground(Object... args)
	{
		try
		{
			Object result = HttpTransportUtils.makeCall(this.androidHttpTransport, this.envelope, this.methodName);
			if(result != null)
			{
				// Marked executed only when a non-null result came back; null replies and
				// exceptions leave the flag as it was.
				setHasBeenExecuted(true);
				return result;
			}
			else
			{
				return new NullWebServiceResponse();
			}
		}
		catch (Exception e)
		{
			// Exceptions are logged here rather than returned, so they reach onPostExecute as a
			// NullWebServiceResponse, not through its Exception branch.
			Trace.printStackTrace(this.getClass(), this.getContext(), e);
		}
		return new NullWebServiceResponse();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		String info = "WebService " + this.getClass().getSimpleName() + " cancelled";
		// The empty anonymous object is declared inside onCancelled, so onCancelled is its
		// enclosing method.
		Trace.logActionWithMethodName(getContext(), info, new Object() {});
		ConsoleLogger.infoConsole(this.getClass(), info);
		// Mirrors the reset at the end of onPostExecute so a cancelled call does not leave the
		// loading flag set.
		setIsLoadingItems(false);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// On success the dialog closes only when autoDismissLoadingDialog is set; failure paths
		// always close it through onCallFailed. A result of any other type matches no branch and
		// only clears the loading flag.
		if (result instanceof SoapObject || result instanceof SoapPrimitive)
		{
			parseResponse(result);
			if (autoDismissLoadingDialog)
				dismissLoadingDialog();
		}
		else if (result instanceof SoapFault)
		{
			parseSoapFault((SoapFault) result);
			onCallFailed();
		}
		else if (result instanceof Vector<?>)
		{
			// Vectors go to the same parseResponse hook as objects and primitives, so a subclass
			// must check which type it received.
			parseResponse(result);
			if (autoDismissLoadingDialog)
				dismissLoadingDialog();
		}
		else if (result instanceof Exception)
		{
			parseException((Exception) result);
			onCallFailed();
		}
		else if (result instanceof NullWebServiceResponse)
		{
			onCallFailed();
		}
		setIsLoadingItems(false);
	}

	private void onCallFailed()
	{
		dismissLoadingDialog();
		setCompletionStatus(FAIL);
		// Only a Refresh call type triggers refreshActivity after a failure; other call types just
		// get the FAIL status.
		if (callType == APITask.CallType.Refresh)
		{
			refreshActivity();
		}
	}

	protected void parseSoapFault(SoapFault result)
	{
		// With a context the fault is logged and shown by SoapUtils; without one the message still
		// goes to the console and error log, and a NullPointerException from the toast step is
		// caught and reported against Skustack.context.
		if( getContext() != null )
		{
			Trace.logSoapFault(getContext(), result);
			SoapUtils.parseAndDisplaySoapFault(getContext(), result);
		}
		else
		{
			try
			{
				String msg = result.getMessage();
				ConsoleLogger.errorConsole(this.getClass(), msg);
				Trace.logError(msg);
				ToastMaker.error(getContext().getString(R.string.WebService_Error));
			}
			catch (NullPointerException e)
			{
				Trace.printStackTrace(this.getClass(), Skustack.context, e);
			}
		}
	}

	@Override
	public void logStartWebservice()
	{
		try
		{
			// Set before the advanced-logging check so the end and cancel logs can measure from it
			// whether or not advanced logging is on.
			this.startTime = System.currentTimeMillis();

			if(AppSettings.isAdvancedLogging())
			{
				String tag = this.getClass().getSimpleName();
				StringBuilder s = new StringBuilder();
				s.append("\n\n");
				s.append(tag);
				s.append(".onPreExecute()\nWebservice Name: ");
				s.append((this.methodName == null) ? "Null" : this.methodName);
				s.append("\nStartTime: ");
				s.append(new Date());

				Trace.logAdvanced(getContext(), s.toString(), Trace.LogType.AdvancedLogDebug);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void logEndWebservice()
	{
		try
		{
			long endTime = System.currentTimeMillis();

			if(AppSettings.isAdvancedLogging())
			{
				String tag = this.getClass().getSimpleName();
				StringBuilder s = new StringBuilder();
				s.append("\n\n");
				s.append(tag);
				s.append(".onPostExecute(result)\nWebservice Name: ");
				s.append((this.methodName == null) ? "Null" : this.methodName);
				s.append("\nEndTime: ");
				s.append(new Date());
				s.append("\nExecution Time:( ");
				// Elapsed milliseconds are printed both in seconds and raw: a 1500 ms call reads
				// Execution Time:( 1.5s ) ( 1500ms ).
				s.append((double)(endTime - this.startTime) / 1000.0);
				s.append("s ) ( ");
				s.append(endTime - this.startTime);
				s.append("ms )");

				Trace.logAdvanced(getContext(), s.toString(), Trace.LogType.AdvancedLogDebug);
				// Reset only inside the advanced-logging block, so with logging off startTime
				// keeps its value until the next start call overwrites it.
				this.startTime = 0;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void logCancelWebservice()
	{
		try
		{
			long endTime = System.currentTimeMillis();

			if(AppSettings.isAdvancedLogging())
			{
				String tag = this.getClass().getSimpleName();
				StringBuilder s = new StringBuilder();
				s.append("\n\n");
				s.append(tag);
				s.append(": CANCELED BY USER");
				s.append("\nWebservice Name: ");
				s.append((this.methodName == null) ? "Null" : this.methodName);
				s.append("\nEndTime: ");
				s.append(new Date());
				s.append("\nExecution Time:( ");
				s.append((double)(endTime - this.startTime) / 1000.0);
				s.append("s ) ( ");
				s.append(endTime - this.startTime);
				s.append("ms )");
				Trace.logAdvanced(getContext(), s.toString(), Trace.LogType.AdvancedLogDebug);
				this.startTime = 0;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}


	/**
	 * Each of the four printers has its own try, so a failure in one does not stop the others.
	 */
	protected void printAndroidHttpTransportRequestAndResponseDump()
	{
		printAndroidHttpTransportRequestDump();
		printAndroidHttpTransportRequestDumpSize();
		printAndroidHttpTransportResponseDump();
		printAndroidHttpTransportResponseDumpSize();
	}

	/**
	 * Prints the AndroidHttpTransport's request dump,
	 * which essentially shows the actual HTTP request that
	 * was sent.
	 * */
	protected void printAndroidHttpTransportRequestDump()
	{
		try
		{
			String requestDump = this.androidHttpTransport.requestDump;
			ConsoleLogger.infoConsoleForceShowLogCatMsgs(HttpTransportUtils.class, "androidHttpTransport.requestDump: " + requestDump);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the size of the AndroidHttpTransport's requestDump
	 * parameter in the amount of bytes that the requestDump is.
	 * */
	protected void printAndroidHttpTransportRequestDumpSize()
	{
		try
		{
			// A null requestDump throws here and only a stack trace is printed; getBytes uses the
			// platform default charset, so non-ASCII text counts more bytes than characters.
			int byteLength = this.androidHttpTransport.requestDump.getBytes().length;
			ConsoleLogger.infoConsoleForceShowLogCatMsgs(HttpTransportUtils.class, "androidHttpTransport.requestDump.toString().getBytes().length: " + byteLength);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the AndroidHttpTransport's response dump,
	 * which essentially shows what response was received.
	 * */
	protected void printAndroidHttpTransportResponseDump()
	{
		try
		{
			String responseDump = this.androidHttpTransport.responseDump;
			ConsoleLogger.infoConsoleForceShowLogCatMsgs(HttpTransportUtils.class, "androidHttpTransport.responseDump: " + responseDump);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the size of the AndroidHttpTransport's responseDump
	 * parameter in the amount of bytes that the responseDump is.
	 * */
	protected void printAndroidHttpTransportResponseDumpSize()
	{
		try
		{
			if(this.androidHttpTransport.responseDump != null)
			{
				int byteLength = this.androidHttpTransport.responseDump.getBytes().length;
				ConsoleLogger.infoConsoleForceShowLogCatMsgs(HttpTransportUtils.class, "androidHttpTransport.responseDump.toString().getBytes().length: " + byteLength);
			}
			else
			{
				ConsoleLogger.infoConsoleForceShowLogCatMsgs(HttpTransportUtils.class, "androidHttpTransport.responseDump.toString().getBytes().length: androidHttpTransport.responseDump was null!");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public HttpTransportSE getAndroidHttpTransport()
	{
		return androidHttpTransport;
	}

	public void setAndroidHttpTransport(HttpTransportSE androidHttpTransport)
	{
		this.androidHttpTransport = androidHttpTransport;
	}

	public SoapSerializationEnvelope getEnvelope()
	{
		return envelope;
	}

	public void setEnvelope(SoapSerializationEnvelope envelope)
	{
		this.envelope = envelope;
	}

	public String getMethodName()
	{
		return methodName;
	}

	public void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}

}

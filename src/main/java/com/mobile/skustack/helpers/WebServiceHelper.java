/*
 * Builds SOAP requests for two remote web services, wraps each in an envelope with an
 * authentication header, and hands the envelope and HTTP transport to WebService tasks to run.
 * Most build methods first settle the cached header through validateHeader, then copy parameters
 * into a request, log it, and store a new envelope and transport in instance fields. The make
 * methods call a build method and then read those two fields into the WebService before calling
 * execute. The envelope and transport are shared fields of the single instance from getInstance,
 * so each build must be read by its own caller before another build replaces them. Double or Float
 * values, and the methods Products_SetInformation and UpdatePurchaseOrder, switch the envelope to
 * decimal conversion.
 */
package com.mobile.skustack.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.constants.MyPreferences;
import com.mobile.skustack.constants.WebServiceNames;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.acra.util.HttpTransportUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebServiceHelper implements WebServiceNames, MyPreferences
{

	public static boolean showLogCatMsgs = Skustack.showLogCatMsgs;
	public static boolean isTraceLogEnabled = Skustack.isTraceLogEnabled;

	/**
	 * Shared instance created on the first getInstance call; clear sets it back to null, so the
	 * next getInstance builds a new one with a header taken from CurrentUser at that time.
	 */
	private static WebServiceHelper instance;

	/**
	 * Passed with the URL to HttpTransportUtils.getHttpTransportSE for every transport this class
	 * creates.
	 */
	public static final int TIMEOUT_VALUE = 60000;
	/**
	 * The make methods copy this onto each transport's debug flag just before execute, so a change
	 * affects only calls made afterwards.
	 */
	public static boolean androidHttpTransportDebug = false;
	
	/**
	 * Together with envelope, this is overwritten by every buildCall and by makeCall; the make
	 * methods read both right after their build step, so the values belong to the most recent
	 * build.
	 */
	private HttpTransportSE androidHttpTransport;
	private SoapSerializationEnvelope envelope;

	/**
	 * Positions of the six children inside the AuthHeader element; validateHeader relies on
	 * ValidateDeviceID sitting at position 5 and replaces it by that index.
	 */
	private final int INDEX_AUTH_HEADER_USERNAME = 0;
	private final int INDEX_AUTH_HEADER_PASSWORD = 1;
	private final int INDEX_AUTH_HEADER_APP_NAME = 2;
	private final int INDEX_AUTH_HEADER_APP_VERSION = 3;
	private final int INDEX_AUTH_HEADER_DEVICE_ID = 4;
	private final int INDEX_AUTH_HEADER_VALIDATE_DEVICE_ID = 5;

	/**
	 * Element names for the header and its children, all created in the same namespace by
	 * buildAuthHeader and validateHeader.
	 */
	final private String KEY_AuthHeader = "AuthHeader";
	final private String KEY_AuthHeader_UserName = "UserName";
	final private String KEY_AuthHeader_Password = "Password";
	final private String KEY_AuthHeader_ApplicationName = "ApplicationName";
	final private String KEY_AuthHeader_ApplicationVersion = "ApplicationVersion";
	final private String KEY_AuthHeader_DeviceID = "DeviceID";
	final private String KEY_AuthHeader_ValidateDeviceID = "ValidateDeviceID";

	/**
	 * Authentication header placed in every envelope built by buildCall; it is null when the
	 * credentials it came from were empty, and the validateHeader overloads then try to build it
	 * again.
	 */
	private Element header;

	/**
	 * The header is built from CurrentUser here, so if the current name or password is empty at
	 * this moment, the instance starts with a null header.
	 */
	public WebServiceHelper()
	{
		super();
		header = buildAuthHeader();
	}

	/**
	 * The first call creates the instance and its header; later calls return the same object until
	 * clear runs.
	 */
	public static WebServiceHelper getInstance()
	{
		if (instance == null)
		{
			instance = new WebServiceHelper();
		}
		return instance;
	}
	
	/**
	 * Replaces the header used by later builds; validateHeader may remove and add children on this
	 * same Element, so the caller's object can be changed in place.
	 */
	public void setHeader(Element _header)
	{
		this.header = _header;
	}

	public static void clear()
	{
		instance = null;
	}

	/**
	 * Reads the credentials from CurrentUser and delegates to the two-argument overload, so the
	 * result carries ValidateDeviceID true.
	 */
	public Element buildAuthHeader()
	{
		ConsoleLogger
				.infoConsole(getClass(), "buildAuthHeader() with user/pass pulled from CurrentUser.getInstance()");
		return buildAuthHeader(CurrentUser.getInstance().getUsername(), CurrentUser.getInstance().getPassword());
	}
	
	public Element buildAuthHeader(String userName, String password)
	{
		return buildAuthHeader(userName, password, true);
	}

	/**
	 * Returns null when either credential is empty, so callers must check for null; otherwise it
	 * adds six children in the fixed order of the INDEX_AUTH_HEADER constants. Example: ("u1",
	 * "p1", false) yields UserName u1, Password p1, the application name, the version, the device
	 * id and ValidateDeviceID "false".
	 */
	public Element buildAuthHeader(String userName, String password, boolean validateDeviceId)
	{
		ConsoleLogger
				.infoConsole(getClass(), "buildAuthHeader(String userName, String password, boolean validateDeviceId) called!");
		// Empty strings give null here; a null argument throws NullPointerException from length().
		if (userName.length() == 0 || password.length() == 0)
		{
			return null;
		}
		else
		{

			// <AuthHeader>
			Element authenticationHeader = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader);

			// <UserName>
			Element userNameElement = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader_UserName);
			userNameElement.addChild(Node.TEXT, userName);
			authenticationHeader.addChild(INDEX_AUTH_HEADER_USERNAME, Node.ELEMENT, userNameElement);

			// <Password>
			Element passwordElement = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader_Password);
			passwordElement.addChild(Node.TEXT, password);
			authenticationHeader.addChild(INDEX_AUTH_HEADER_PASSWORD, Node.ELEMENT, passwordElement);

			// <ApplicationName>skustack®</ApplicationName>
			Element applicationNameElement = new Element().createElement("http://api.sellercloud.com/",
					KEY_AuthHeader_ApplicationName);
			applicationNameElement.addChild(Node.TEXT, "skustack®");
			authenticationHeader.addChild(INDEX_AUTH_HEADER_APP_NAME, Node.ELEMENT, applicationNameElement);

			// <ApplicationVersion>
			Element applicationVersionElement = new Element().createElement("http://api.sellercloud.com/",
					KEY_AuthHeader_ApplicationVersion);
			applicationVersionElement.addChild(Node.TEXT, Skustack.versionName);
			authenticationHeader.addChild(INDEX_AUTH_HEADER_APP_VERSION, Node.ELEMENT, applicationVersionElement);

			// <DeviceID>
			String currentDeviceId = DeviceManager.getDeviceId();
			Element deviceIdElement = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader_DeviceID);
			deviceIdElement.addChild(Node.TEXT, currentDeviceId);
			authenticationHeader.addChild(INDEX_AUTH_HEADER_DEVICE_ID, Node.ELEMENT, deviceIdElement);

			// <ValidateDeviceID>
			Element validateDeviceIdElement = new Element().createElement("http://api.sellercloud.com/",
					KEY_AuthHeader_ValidateDeviceID);
			// String.valueOf writes the flag as the text "true" or "false".
			validateDeviceIdElement.addChild(Node.TEXT, String.valueOf(validateDeviceId));
			authenticationHeader.addChild(INDEX_AUTH_HEADER_VALIDATE_DEVICE_ID, Node.ELEMENT, validateDeviceIdElement);

			return authenticationHeader;
		}
	}

	/**
	 * Builds a local header from the given credentials instead of using the shared field, so the
	 * stored header is untouched. It sets the envelope and transport for ServerManager.SC_WS_URL
	 * but executes nothing; that is left to the caller. On empty credentials it logs and returns,
	 * and the previous envelope and transport stay in place.
	 */
	public void makeCall(Context context, String methodName, Map<String, Object> params, String userName, String password)
	{
		// Build an auth header with the given user name and password, no matter who is signed in currently
		Element header = buildAuthHeader(userName, password);
		if(header == null)
		{
			Log.e(getClass().getSimpleName(), "Header is null! Check WebServiceHelper.makeCall() and inspect this method further");
			return;
		}
		// The URL takes the form base + "?op=" + method name, so a method named X is addressed as
		// base?op=X.
		final String BASE_URL = ServerManager.SC_WS_URL + "?op=";
		String url = BASE_URL + methodName;
		// build the soapRequest with the given method name
		SoapObject soapRequest = new SoapObject("http://api.sellercloud.com/", methodName);
		
		// Add all properties for method from map
		for (String key : params.keySet())
		{
			soapRequest.addProperty(key, params.get(key));
		}
		
		logWebserviceCallToActionLog(context, 
			url 				== null 	? "null" : url, 
				methodName 			== null 	? "null" : methodName, 
				params
		);
		// build envelope
		envelope = SoapHelper.getSoapSerializationEnvelope(soapRequest, header);
		// build httpTransport
		androidHttpTransport = HttpTransportUtils.getHttpTransportSE(url, TIMEOUT_VALUE);
	}

	/**
	 * Logs the call, copies every map entry into a new request, decides whether decimal conversion
	 * is needed, and then stores a new envelope and transport in the shared fields.
	 */
	private void buildCall(Context context, String methodName, Map<String, Object> params, String url, boolean validateConversionToDecimal)
	{
		// If not already requested, look for Double/Float values (up to two levels of nested SoapObjects)
		// that need decimal conversion in the envelope
		
		logWebserviceCallToActionLog(context, 
			url 				== null 	? "null" : url, 
				methodName 			== null 	? "null" : methodName, 
				params
		);
		// build the soapRequest with the given method name
		SoapObject soapRequest = new SoapObject("http://api.sellercloud.com/", methodName);
		boolean isSetValidateConversionToDecimal = false;
		
		// Add all properties for method from map
		for (String key : params.keySet())
		{
			soapRequest.addProperty(key, params.get(key));
			// Once either flag is true, later keys are not examined, and a caller passing true
			// skips the scan entirely. Example: {"qty": 2.5} turns conversion on at that key. A
			// Float inside a SoapObject inside the value's SoapObject is found at the second
			// level. A Float three levels down is not seen.
			if(!isSetValidateConversionToDecimal && !validateConversionToDecimal && params.get(key) != null)
			{
				if(params.get(key) instanceof Double || params.get(key) instanceof Float)
				{
					validateConversionToDecimal = true;
					isSetValidateConversionToDecimal = true;
				}
				else if(params.get(key) instanceof SoapObject)
				{
					SoapObject outerPropertyFirst = (SoapObject) params.get(key);
					final int outerPropertyFirstSize = outerPropertyFirst.getPropertyCount();
					// Checks the direct children of a SoapObject value.
					for (int x = 0; x < outerPropertyFirstSize; x++)
					{
						Object outerProperty = outerPropertyFirst.getProperty(x);
						if(outerProperty instanceof Double || outerProperty instanceof Float)
						{
							validateConversionToDecimal = true;
							isSetValidateConversionToDecimal = true;
							break;
						}
						else if(outerProperty instanceof SoapObject)
						{
							SoapObject outerPropertySecond = (SoapObject) outerProperty;
							final int outerPropertySecondSize = outerPropertySecond.getPropertyCount();
							// Checks children one level further down; SoapObjects below this level
							// are not opened.
							for (int y = 0; y < outerPropertySecondSize; y++)
							{
								outerProperty = outerPropertySecond.getProperty(y);
								if(outerProperty instanceof Double || outerProperty instanceof Float)
								{
									validateConversionToDecimal = true;
									isSetValidateConversionToDecimal = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		
		envelope = SoapHelper.getSoapSerializationEnvelope(soapRequest, header, validateConversionToDecimal);
		// creating transport
		androidHttpTransport = HttpTransportUtils.getHttpTransportSE(url, TIMEOUT_VALUE);
	}

	/**
	 * Takes a prebuilt request: it logs the request's toString form and wraps the request
	 * unchanged. No Double or Float scan runs here, so the caller's flag alone decides decimal
	 * conversion.
	 */
	private void buildCall(Context context, SoapObject soapRequest, String url, String methodName, boolean validateConversionToDecimal)
	{
		logWebserviceCallToActionLog(context, 
			url 				== null 	? "null" : url, 
				methodName 			== null 	? "null" : methodName, 
				soapRequest 		!= null 	? soapRequest.toString() : "requestAll == null"
		);
		
		// building envelope
		
		envelope = SoapHelper.getSoapSerializationEnvelope(soapRequest, header, validateConversionToDecimal);
		// creating transport
		androidHttpTransport = HttpTransportUtils.getHttpTransportSE(url, TIMEOUT_VALUE);
	}

	// ==============================
	// ASYNC TASK INSTANTIATION
	// SC_SERVICES
	// ==============================

	public void buildSCServicesCall(Context context, String methodName, Map<String, Object> params)
	{
		ConsoleLogger.infoConsole(WebServiceCaller.class, "WebServiceHelper.buildSCServicesCall");
		// Defaults ValidateDeviceID to true.
		buildSCServicesCall(context, methodName, params, true);
	}
	
	public void buildSCServicesCall(Context context, String methodName, Map<String, Object> params, boolean validateDeviceId)
	{
		buildSCServicesCall(context, methodName, params, validateDeviceId, false);
	}

	public void buildSCServicesCall(Context context, String methodName, Map<String, Object> params, boolean validateDeviceId, boolean validateConversionToDecimal)
	{
		// Sets ValidateDeviceID on the header, then targets ServerManager's SC service URL. Even
		// when the decimal flag is false, buildCall still turns conversion on if it finds a Double
		// or Float value.
		validateHeader(context, validateDeviceId);
		
		final String BASE_URL = ServerManager.getInstance().getSCServiceWebServiceUrl() + "?op=";
		String url = BASE_URL + methodName;
		ConsoleLogger.infoConsole(WebServiceCaller.class, "BASE_URL = " + BASE_URL);
		ConsoleLogger.infoConsole(WebServiceCaller.class, "URL = " + url);


		buildCall(context, methodName, params, url, validateConversionToDecimal);
	}
	
	/**
	 * When a header already exists, it is rebuilt from the given user and pass, and ValidateDeviceID
	 * is reset to true.
	 */
	public void buildSCServicesCall(Context context, String methodName, Map<String, Object> params, String user, String pass)
	{
		validateHeader(context, user, pass);
		
		final String BASE_URL = ServerManager.getInstance().getSCServiceWebServiceUrl() + "?op=";
		String url = BASE_URL + methodName;
		ConsoleLogger.infoConsole(WebServiceCaller.class, "BASE_URL = " + BASE_URL);
		ConsoleLogger.infoConsole(WebServiceCaller.class, "URL = " + url);


		buildCall(context, methodName, params, url, false);
	}
	
	public void buildSCServicesCall(Context context, String methodName, Map<String, Object> params,
			String user, String pass, boolean validateDeviceId)
	{
		// Settles the header from the given credentials with the given ValidateDeviceID, then
		// builds with the decimal flag false, so only the value scan in buildCall can turn
		// conversion on.
		validateHeader(context, user, pass, validateDeviceId);
		
		final String BASE_URL = ServerManager.getInstance().getSCServiceWebServiceUrl() + "?op=";
		String url = BASE_URL + methodName;
		ConsoleLogger.infoConsole(WebServiceCaller.class, "BASE_URL = " + BASE_URL);
		ConsoleLogger.infoConsole(WebServiceCaller.class, "URL = " + url);


		buildCall(context, methodName, params, url, false);
	}

	/**
	 * Products_SetInformation always requests decimal conversion; other names leave it off. Unlike
	 * the map overloads, this path uses the header as stored, with no validateHeader step.
	 */
	public void buildSCServicesCall(Context context, SoapObject soapRequest)
	{		
		boolean validateConversionToDecimal = false;
		String methodName = soapRequest.getName();
		if(methodName.equals("Products_SetInformation"))
		{
			validateConversionToDecimal = true;
		}
		buildSCServicesCall(context, soapRequest, validateConversionToDecimal);
	}
	
	public void buildSCServicesCall(Context context, SoapObject soapRequest, boolean validateConversionToDecimal)
	{		
		// There is no validateHeader call here either, and the untrimmed request name forms the
		// URL.
		String methodName = soapRequest.getName();
		final String BASE_URL = ServerManager.getInstance().getSCServiceWebServiceUrl() +  "?op=";
		final String url = BASE_URL + methodName;
		buildCall(context, soapRequest, url, methodName, validateConversionToDecimal);
	}

	// ==============================
	// ASYNC TASK INSTANTIATION
	// PO_SERVICES
	// ==============================

	public void buildPOServicesCall(Context context, String methodName, Map<String, Object> params)
	{
		// Defaults ValidateDeviceID to true.
		buildPOServicesCall(context, methodName, params, true);
	}
	
	public void buildPOServicesCall(Context context, String methodName, Map<String, Object> params, boolean validateDeviceId)
	{
		// UpdatePurchaseOrder requests decimal conversion by an exact, untrimmed name match; other
		// methods rely on the value scan in buildCall.
		buildPOServicesCall(context, methodName, params, validateDeviceId, methodName.equals("UpdatePurchaseOrder"));
	}
	
	public void buildPOServicesCall(Context context, String methodName, Map<String, Object> params,
			boolean validateDeviceId, boolean validateConversionToDecimal)
	{
		validateHeader(context, validateDeviceId);
		
		final String BASE_URL = ServerManager.getInstance().getPOServicesWebServiceUrl() + "?op=";

		final String url = BASE_URL + methodName;
		buildCall(context, methodName, params, url, validateConversionToDecimal);
	}

	public void buildPOServicesCall(Context context, SoapObject soapRequest)
	{		
		buildPOServicesCall(context, soapRequest, true);
	}
	
	public void buildPOServicesCall(Context context, SoapObject soapRequest, boolean validateDeviceId)
	{		
		String methodName = soapRequest.getName();
		// The name is trimmed before the UpdatePurchaseOrder check, so a name with surrounding
		// spaces also matches.
		buildPOServicesCall(context, soapRequest, validateDeviceId, methodName.trim().equals("UpdatePurchaseOrder"));
	}
	
	public void buildPOServicesCall(Context context, SoapObject soapRequest, boolean validateDeviceId,
			boolean validateConversionToDecimal)
	{		
		// Unlike the SC SoapObject overloads, this one settles the header first; the trimmed name
		// forms the URL.
		validateHeader(context, validateDeviceId);
		final String BASE_URL = ServerManager.getInstance().getPOServicesWebServiceUrl() + "?op=";
		String methodName = soapRequest.getName().trim();
		final String url = BASE_URL + methodName;
		buildCall(context, soapRequest, url, methodName, validateConversionToDecimal);
	}
	
	private void logWebserviceCallToActionLog(Context context, 
			String webservicePath, String methodName, String parameters)
	{
		// Both logging overloads end here. The message has the form "Attempting call to Webservice
		// <path>", a blank line, "MethodName: <name>", then "Parameters: <text>". It goes to the
		// action log through Trace.logInfo and to the console page.
		StringBuilder builder			= new StringBuilder();
		
		builder.append("\n")
		.append("Attempting call to ")
		.append("Webservice ")
		.append(webservicePath)
		.append("\n\n")
		.append("MethodName: ")
		.append(methodName)
		.append("\n")
		.append("Parameters: ")
		.append(parameters)
		.append("");
		// Log to action log file
		String outputStr = builder.toString();
		Trace.logInfo(context, outputStr);		
		ConsoleLogger.showInPage(getClass(), outputStr);
	}
	
	/**
	 * Works on a copy of params, so removing entries through the iterator never changes the
	 * caller's map. A null value is logged as "null". Values longer than 1000
	 * characters are shortened only when they look like Base64; other long values are logged in
	 * full.
	 */
	private void logWebserviceCallToActionLog( Context context,
			String webservicePath, String methodName, Map<String, Object> params )
	{
		StringBuilder builder = new StringBuilder();
		if( params != null )
		{
			Set<Map.Entry<String, Object>> allParams = new HashMap<String, Object>( params ).entrySet(); 
			Iterator<Map.Entry<String, Object>> iterator = allParams.iterator();
			builder.append("{");
			int count = 0;
			while( iterator.hasNext() )
			{
				Map.Entry<String, Object> entry = iterator.next();
				String key 	= entry.getKey();
				Object val 	= entry.getValue();
				
				// A separator goes before every entry except the first, giving for example {a=1;
				// b=null}; the order follows the HashMap copy, not the caller's map.
				int appendSemiColon = count > 0 ? 1 : 0;
				if( appendSemiColon == 1 )
				{
					builder.append("; ");
				}
				
				// Long Base64 values are cut down to keep the log readable
				String valStr = String.valueOf(val);
				// The 1000-character limit applies only to Base64 values; shorter values are
				// logged whole either way.
				if( valStr.length() > 1000 )
				{
					if( StringUtils.isBase64(valStr) )
					{
						ConsoleLogger.infoConsole(getClass(), key + " is Base64");
						valStr = StringUtils.cutStringAtLength(valStr, 1000, true);
					}
					else
					{
						ConsoleLogger.infoConsole(getClass(), key + " is NOT Base64");
					}
				}
				
				builder.append(key)
					.append("=")
					.append(valStr);
				
				// Removal affects only the copy made above.
				iterator.remove();
				
				++count;
			}
			builder.append("}");
		}
		else
		{
			// A null map is logged as the text "params == null" instead of throwing.
			builder.append("params == null");
		}
		final String outputMethodName = methodName 	== null? "null" : methodName;
		final String outputWebservicePath = webservicePath	== null 	? "null" : webservicePath;
		logWebserviceCallToActionLog(context, outputWebservicePath, outputMethodName, 
				builder.toString());
	}

	// ==============================
	// ASYNC TASK CALLERS
	// SC_SERVICES
	// ==============================

	public void makeSCServicesCall(Context context, WebService webservice)
	{
		makeSCServicesCall(context, webservice, true);
	}
	
	public void makeSCServicesCall(Context context, WebService webservice, boolean validateDeviceId)
	{
		// Logging runs in its own try block, so a logging failure does not stop the call. Any
		// exception while building or executing goes to Trace.printStackTrace and is not rethrown,
		// so callers get no error signal.
		try
		{
			logJavaMethodCalled("makeSCServicesCall", context, webservice);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		try
		{
			String methodCallName 	= webservice.getMethodName();
			Map<String, Object> params 		= webservice.getParams();
			Map<String, Object> extras 		= webservice.getExtras();
			// This must run before the two setters below, which read the envelope and transport
			// this call just stored in the shared fields.
			buildSCServicesCall(context, methodCallName, params, validateDeviceId);
			// building call from helper's property objects
			webservice.setAndroidHttpTransport(androidHttpTransport);
			webservice.setEnvelope(envelope);
			
			// Set debugging
			androidHttpTransport.debug = androidHttpTransportDebug;
			if(webservice != null)
			{
				// Only this overload passes AsyncTask.THREAD_POOL_EXECUTOR to execute; the others
				// pass the params and extras maps, or the varargs, directly.
				webservice.execute(AsyncTask.THREAD_POOL_EXECUTOR, params, extras);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}

	public void makeSCServicesCall(Context context, WebService webservice, String user, String pass)
	{
		makeSCServicesCall(context, webservice, user, pass, true);
	}
	
	/**
	 * Follows the same flow as the overload above, but the given credentials replace the stored
	 * header through validateHeader, and execute receives params and extras without an executor.
	 */
	public void makeSCServicesCall(Context context, WebService webservice, String user, String pass, boolean validateDeviceId)
	{
		try
		{
			logJavaMethodCalled("makeSCServicesCall", context, webservice);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		try
		{
			String methodCallName 	= webservice.getMethodName();
			Map<String, Object> params 		= webservice.getParams();
			Map<String, Object> extras 		= webservice.getExtras();
			buildSCServicesCall(context, methodCallName, params, user, pass, validateDeviceId);
			// building call from helper's property objects
			webservice.setAndroidHttpTransport(androidHttpTransport);
			webservice.setEnvelope(envelope);
			
			// Set debugging
			androidHttpTransport.debug = androidHttpTransportDebug;
			if(webservice != null)
			{
				webservice.execute(params, extras);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}
	
	public void makeSCServicesCall(Context context, WebService webservice, Object... params)
	{
		makeSCServicesCall(context, webservice, true, params);
	}
	
	/**
	 * The map from getParams builds the request, while the varargs passed in are what execute
	 * receives.
	 */
	public void makeSCServicesCall(Context context, WebService webservice, boolean validateDeviceId, Object... params)
	{
		try
		{
			logJavaMethodCalled("makeSCServicesCall", context, webservice);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		try
		{
			String methodCallName 	= webservice.getMethodName();
			Map<String, Object> properties 		= webservice.getParams();
			buildSCServicesCall(context, methodCallName, properties, validateDeviceId);
			// building call from helper's property objects
			
			webservice.setAndroidHttpTransport(androidHttpTransport);
			webservice.setEnvelope(envelope);
			
			// Set debugging
			androidHttpTransport.debug = androidHttpTransportDebug;
			if(webservice != null)
			{
				webservice.execute(params);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}	
	
	// ==============================
	// ASYNC TASK CALLERS
	// PO_SERVICES
	// ==============================
	
	public void makePOServicesCall(Context context, WebService webservice)
	{
		try
		{
			logJavaMethodCalled("makePOServicesCall", context, webservice);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		try
		{
			String methodCallName 	= webservice.getMethodName();
			Map<String, Object> params 		= webservice.getParams();
			Map<String, Object> extras 		= webservice.getExtras();
			
			// A "soapRequest" key switches to the prebuilt request path with ValidateDeviceID
			// true; otherwise every map entry becomes a request property. The whole map still goes
			// to execute either way. A null params map throws here and ends in the catch below.
			boolean hasSoapRequest 	= params.containsKey("soapRequest");
			if(hasSoapRequest)
			{
				SoapObject soapRequest = (SoapObject) params.get("soapRequest");
				buildPOServicesCall(context, soapRequest);
			}
			else
			{
				// building call from helper's property objects
				buildPOServicesCall(context, methodCallName, params);
			}
			
			webservice.setAndroidHttpTransport(androidHttpTransport);
			webservice.setEnvelope(envelope);
			
			// Set debugging
			androidHttpTransport.debug = androidHttpTransportDebug;
			if(webservice != null)
			{
				webservice.execute(params, extras);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}
	
	/**
	 * The PO version of the varargs caller: ValidateDeviceID defaults to true, and the map from
	 * getParams builds the request.
	 */
	public void makePOServicesCall(Context context, WebService webservice, Object... params)
	{
		try
		{
			logJavaMethodCalled("makePOServicesCall", context, webservice);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		try
		{
			String methodCallName 	= webservice.getMethodName();
			Map<String, Object> properties 		= webservice.getParams();
			buildPOServicesCall(context, methodCallName, properties);
			// building call from helper's property objects
			
			webservice.setAndroidHttpTransport(androidHttpTransport);
			webservice.setEnvelope(envelope);
			
			// Set debugging
			androidHttpTransport.debug = androidHttpTransportDebug;
			if(webservice != null)
			{
				webservice.execute(params);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}
	
	private void validateHeader(Context context)
	{
		validateHeader(context, true);
	}
	
	/**
	 * A missing header is rebuilt from CurrentUser and so carries ValidateDeviceID true whatever
	 * the argument says; the argument only rewrites the position-5 child of an existing header. If
	 * the rebuild still yields null, the error is logged and the header stays null.
	 */
	private void validateHeader(Context context, boolean validateDeviceId)
	{
		if(header == null)
		{
			header = buildAuthHeader();
			if(header == null)
			{
				Trace.logErrorAndErrorConsole(context, "Header is null inside WebServiceHelper. Either incorrect credentials or we built the Element header incorrectly! Inspect further!");
				return;
			}
		}
		else
		{
			// Replace the ValidateDeviceID node with the requested value
			if(header.getChildCount() > 5)
			{
				// Removing and then re-adding at index 5 keeps the child order that
				// INDEX_AUTH_HEADER_VALIDATE_DEVICE_ID assumes. Example: an existing header
				// holding "true", with validateDeviceId false, ends up holding "false".
				header.removeChild(5);
				Element validateDeviceIdElement = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader_ValidateDeviceID);
				validateDeviceIdElement.addChild(Node.TEXT, String.valueOf(validateDeviceId));
				header.addChild(5, Node.ELEMENT, validateDeviceIdElement);
			}
		}
	}

	/**
	 * Always replaces the stored header with one built from the given credentials, with
	 * ValidateDeviceID true; empty credentials leave it null and log an error.
	 */
	private void validateHeader(Context context, String user, String pass)
	{
		ConsoleLogger.infoConsole(getClass(), "Building header element with user = " + user);
		header = buildAuthHeader(user, pass);
		if(header == null)
		{
			Trace.logErrorAndErrorConsole(context, "Header is null inside WebServiceHelper. Either incorrect credentials or we built the Element header incorrectly! Inspect further!");
		}
	}
	
	/**
	 * Both branches aim at the given credentials and flag. A null header is built with the flag
	 * directly, while an existing one is rebuilt with true and then has its position-5 child
	 * swapped. Example: with non-empty credentials and flag false, ValidateDeviceID ends as
	 * "false" either way.
	 */
	private void validateHeader(Context context, String user, String pass, boolean validateDeviceId)
	{
		if(header == null)
		{
			ConsoleLogger.infoConsole(getClass(), "Building header element with user = " + user);
			header = buildAuthHeader(user, pass, validateDeviceId);
			if(header == null)
			{
				Trace.logErrorAndErrorConsole(context, "Header is null inside WebServiceHelper. Either incorrect credentials or we built the Element header incorrectly! Inspect further!");
				return;
			}
		}
		else
		{
			ConsoleLogger.infoConsole(getClass(), "Building header element with user = " + user);
			header = buildAuthHeader(user, pass);
			if(header.getChildCount() > 5)
			{
				header.removeChild(5);
				Element validateDeviceIdElement = new Element().createElement("http://api.sellercloud.com/", KEY_AuthHeader_ValidateDeviceID);
				validateDeviceIdElement.addChild(Node.TEXT, String.valueOf(validateDeviceId));
				header.addChild(5, Node.ELEMENT, validateDeviceIdElement);
			}
		}
	}
	
	private void logJavaMethodCalled(String javaMethodName, Context context, WebService webservice)
	{
		// Records which make method ran, with the simple class names of the context and the
		// WebService, in the action log and on the console. Callers wrap this in try, so a failure
		// here does not block the request.
		StringBuilder builder = new StringBuilder();
		builder.append("\n")
		.append(javaMethodName)
		.append("(activity, webservice) ").append("java method has been called.")
		.append("\n")
		.append("[ Activity: ")
		.append(context.getClass().getSimpleName())
		.append(" ]")
		.append(" ")
		.append("\n")
		.append("[ WebService: ")
		.append(webservice.getClass().getSimpleName())
		.append(" ]");
		// Log to action log file
		String text = builder.toString();
		Trace.logAction(context, text);
		// Also logcat the message if logcatting enabled
		ConsoleLogger.infoConsole(getClass(), text);
	}
	
}

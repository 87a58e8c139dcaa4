/*
 * Runs a SOAP call on a background thread to read the server's local database version. The
 * endpoint is built from the server ID, and the username and password go in a custom AuthHeader
 * SOAP header. The background step parses the version out of the reply's string form and sets
 * isBelow when it is under the minimum. onPostExecute then reads that flag on the UI thread and,
 * after one second, shows a dialog that cannot be cancelled and offers a download page. The
 * activity and context given to the constructor are used only for that dialog.
 */
package com.mobile.skustack.webservice.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;

import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class GetDBVSVersionAsync extends AsyncTask<String, Void, Object>
{


	public String ID;
	private String NAMESPACE = "http://api.vendor.example/";
	private String SOAPACTION = "http://api.vendor.example/GetDBVSLocalVersion";
	private String METHOD_NAME = "GetDBVSLocalVersion";
	private String URL = ".ws.vendor.example/scservice.asmx?op=";

	// check version
	boolean isBelow = false;

	private String username, password, serverID;

	private String TAG = "GetDBVSVersionAsync";
	Activity activ;
	Context context;


	public GetDBVSVersionAsync(String username, String password, String serverID, Activity activ, Context context)
	{
		this.username = username;
		this.password = password;
		this.serverID = serverID;
		this.activ = activ;
		this.context = context;

	}

	/**
	 * The index of the AUTH_HEADER_USERNAME
	 */
	private final int INDEX_AUTH_HEADER_USERNAME = 0;

	/**
	 * The index of the AUTH_HEADER_PASSWORD
	 */
	private final int INDEX_AUTH_HEADER_PASSWORD = 1;

	/**
	 * The key of the AUTH_HEADER_NAME
	 */
	private final String KEY_AuthHeader = "AuthHeader";

	/**
	 * The key of the AuthHeader_UserName
	 */
	private final String KEY_AuthHeader_UserName = "UserName";

	/**
	 * The key of the AuthHeader_Password
	 */
	private final String KEY_AuthHeader_Password = "Password";

	/**
	 * Builds an AuthHeader element in the service namespace with UserName and Password children at
	 * child positions 0 and 1, each holding its value as a text node.
	 */
	private Element buildAuthHeader(String username, String password)
	{
		Element h = new Element().createElement(NAMESPACE, KEY_AuthHeader);

		Element h1 = new Element().createElement(NAMESPACE, KEY_AuthHeader_UserName);
		h1.addChild(Node.TEXT, username);
		h.addChild(INDEX_AUTH_HEADER_USERNAME, Node.ELEMENT, h1);

		Element h2 = new Element().createElement(NAMESPACE, KEY_AuthHeader_Password);
		h2.addChild(Node.TEXT, password);
		h.addChild(INDEX_AUTH_HEADER_PASSWORD, Node.ELEMENT, h2);


		return h;
	}

	@Override
	protected void onPreExecute()
	{
		Log.i(TAG, "onPreExecute");
	}

	@Override
	protected Object doInBackground(String... params)
	{
		Log.i(TAG, "doInBackground");

		// serverID becomes the first part of the host name, placed in front of the fixed suffix
		// held in URL.
		String URL2 = "https://" + serverID + URL;
		SoapObject response = null;

		// pass required args for soap call
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader(username, password);
		// dotNet makes ksoap2 serialize the request in the form that .NET web services expect.
		envelope.dotNet = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
		androidHttpTransport.debug = true;


		try
		{
			// Failures here are only logged and execution goes on; isBelow then stays false unless
			// a version is read in the next block.
			androidHttpTransport.call(SOAPACTION, envelope, null);
		} catch (SoapFault e)
		{

			e.printStackTrace();

		} catch (Exception e)
		{
			Log.e(TAG, "Exception");
			e.printStackTrace();
		}

		try
		{
			// If the reply is not a SoapObject the cast throws before the assignment, so response
			// stays null and the attribute loop below is skipped.
			response = (SoapObject) envelope.getResponse();
			Log.i("response", String.valueOf(response));

			StringBuilder sb = new StringBuilder(String.valueOf(response));
			// The version is read from the SettingValue entry of the response's string form;
			// startIndex and index2 are only logged.
			int startIndex = 266;
			int index = sb.indexOf("SettingValue=");
			int index2 = sb.indexOf(";", startIndex);
			Log.i("response", String.valueOf(index));
			Log.i("response", String.valueOf(index2));


			// Takes the text between "SettingValue=" and the next ';'; if it is missing or not
			// a number, the exception is caught and the check is skipped.
			String res = index < 0 ? "" : sb.substring(index + "SettingValue=".length(), sb.indexOf(";", index)).trim();

			// Example: a response string containing SettingValue=7400; gives res 7400, which is
			// below 7518, so isBelow is set; SettingValue=7600; leaves it false.
			Log.i("response", res);

			// number 7518 - that is our lowest lowest version needed version
			if (Integer.parseInt(res) < 7518)
			{
				isBelow = true;

			}


		} catch (Exception e)
		{
			e.printStackTrace();
		}


		// Runs only when a response object was read; each attribute is cast to a Vector, each of
		// its elements to a SoapPrimitive, and every value is printed to standard output.
		for (int i = 0; i < (response != null ? response.getAttributeCount() : 0); i++)
		{
			Vector<?> attribute = (Vector<?>) response.getAttribute(i);
			int size = attribute.size();

			for (int j = 0; j < size; j++)
			{
				HashMap<String, String> map = new HashMap<String, String>();

				String value = attribute.elementAt(j).toString();
				SoapPrimitive s = (SoapPrimitive) attribute.elementAt(j);


				System.out.print(value);


			}

		}


		// Returns the SoapObject or null; onPostExecute ignores this result and acts only on
		// isBelow.
		return response;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		Log.i(TAG, "onPostExecute");
		super.onPostExecute(result);

		if (isBelow)
		{

			// The Handler is bound to the looper of the thread running onPostExecute, the UI
			// thread, so the dialog is built there one second later.
			new Handler().postDelayed(() ->
			{

				AlertDialog alertDialog = new AlertDialog.Builder(activ).create();
				// Neither a touch outside nor the back key closes the dialog; it is dismissed only
				// after its one button opens the download page.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.setTitle(context.getString(R.string.version_not_compatible));

				alertDialog.setMessage(context.getString(R.string.version_not_compatible_msg));

				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Download Prev Version", (dialog, which) ->
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK lets the view intent start from the stored context even when that
					// context is not an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("https://support.vendor.example/Applications/Application.aspx?id=6"));
					context.startActivity(intent);
					dialog.dismiss();
				});
				alertDialog.show();


			}, 1000);

		}


	}

}

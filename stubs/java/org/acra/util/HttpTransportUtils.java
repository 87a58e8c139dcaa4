// Stand-in for the app's own ksoap2 helper that sits in package org.acra.util (not ACRA's; not
// served): only the members this app calls.
package org.acra.util;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpTransportUtils
{
	public static HttpTransportSE getHttpTransportSE(String url, int timeout)
	{
		return new HttpTransportSE(url, timeout);
	}

	/**
	 * Runs the call with SOAPAction namespace + methodName and returns envelope.getResponse(); a
	 * SOAP fault is returned, not thrown, so the WebService's onPostExecute can parse it.
	 */
	public static Object makeCall(HttpTransportSE transport, SoapSerializationEnvelope envelope, String methodName) throws Exception
	{
		String soapAction = ((SoapObject) envelope.bodyOut).getNamespace() + methodName;
		transport.call(soapAction, envelope);
		try
		{
			return envelope.getResponse();
		}
		catch (SoapFault fault)
		{
			return fault;
		}
	}
}

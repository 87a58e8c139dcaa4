/*
 * Builds preconfigured HttpURLConnection objects through one lazily created shared instance. The
 * GET and POST overloads fill in default timeouts and the input/output flags, then pass everything
 * to the seven-argument createConnection. That method opens the connection object, applies
 * timeouts, request method, flags and headers, and returns it without connecting. Callers must
 * still write any body and read the response themselves.
 */
package com.mobile.skustack.factory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpURLConnectionFactory
{
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";
    public static final String REQUEST_METHOD_PUT  = "PUT";

    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects, so 60_000 is one minute; zero
     * would mean waiting indefinitely.
     */
    public static final int CONNECTION_TIMEOUT_DEFAULT = 60_000; // 60 seconds
    public static final int READ_TIMEOUT_DEFAULT = 60_000; // 60 seconds

    private static HttpURLConnectionFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpURLConnectionFactory getInstance()
    {
        if( instance == null )
        {
            instance = new HttpURLConnectionFactory();
        }

        return instance;
    }

    public HttpURLConnection createConnection( String url, String requestMethod, Map<String, String> headers, boolean doInput, boolean doOutput ) throws Exception
    {
        return createConnection( url, CONNECTION_TIMEOUT_DEFAULT, READ_TIMEOUT_DEFAULT, requestMethod, headers, doInput, doOutput );
    }

    public HttpURLConnection createConnection( String url, int connectionTimeout, String requestMethod, Map<String, String> headers, boolean doInput, boolean doOutput ) throws Exception
    {
        return createConnection( url, connectionTimeout, READ_TIMEOUT_DEFAULT, requestMethod, headers, doInput, doOutput );
    }

    /**
     * new URL throws MalformedURLException for a bad string, and setRequestMethod rejects unknown
     * methods with a ProtocolException; both leave through the declared throws Exception.
     */
    public HttpURLConnection createConnection( String url, int connectionTimeout, int readTimeout, String requestMethod, Map<String, String> headers, boolean doInput, boolean doOutput ) throws Exception
    {
        URL paymentEndpoint = new URL(url);

        // openConnection only creates the connection object; the network connect happens later, so
        // every setting below must be applied before the caller writes or reads.
        HttpURLConnection connection = (HttpURLConnection)paymentEndpoint.openConnection();

        connection.setConnectTimeout(connectionTimeout);

        connection.setReadTimeout(readTimeout);

        connection.setRequestMethod(requestMethod);

        connection.setDoInput(doInput);

        connection.setDoOutput(doOutput);

        // headers must not be null; an empty map adds no request properties.
        for( Map.Entry<String, String> header : headers.entrySet() )
        {
            connection.setRequestProperty( header.getKey(), header.getValue() );
        }

        return connection;
    }





    /**
     * GET connections enable input for reading the response and disable output, since no body is
     * sent.
     */
    public HttpURLConnection createGetConnection( String url, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, REQUEST_METHOD_GET, headers, true, false );
    }

    public HttpURLConnection createGetConnection( String url, int connectionTimeout, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, connectionTimeout, REQUEST_METHOD_GET, headers, true, false );
    }

    public HttpURLConnection createGetConnection( String url, int connectionTimeout, int readTimeout, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, connectionTimeout, readTimeout, REQUEST_METHOD_GET, headers, true, false );
    }




    /**
     * POST connections enable output so the caller can write a body, and pass false for input.
     */
    public HttpURLConnection createPostConnection( String url, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, REQUEST_METHOD_POST, headers, false, true );
    }

    public HttpURLConnection createPostConnection( String url, int connectionTimeout, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, connectionTimeout, REQUEST_METHOD_POST, headers, false, true );
    }

    public HttpURLConnection createPostConnection( String url, int connectionTimeout, int readTimeout, Map<String, String> headers ) throws Exception
    {
        return createConnection( url, connectionTimeout, readTimeout, REQUEST_METHOD_POST, headers, false, true );
    }
}

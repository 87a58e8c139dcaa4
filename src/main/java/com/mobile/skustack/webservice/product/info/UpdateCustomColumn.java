/*
 * Calls the custom-column update SOAP method directly through ksoap2 as an AsyncTask, without the
 * WebService base class. doInBackground builds a request with product id, column name and value
 * and adds an auth header carrying the username and password. It posts the request to baseUrl plus
 * the method name and returns the reply as a SoapPrimitive. When the reply text is "true" it
 * passes a runnable to runOnUiThread, and onPostExecute hides the progress bar created while the
 * header was built.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CustomColumnProductsActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class UpdateCustomColumn extends AsyncTask<String, Void, Object> {

    /**
     * Shared by the request body and every auth header element; SOAPACTION uses the same prefix
     * followed by METHOD_NAME.
     */
    private String NAMESPACE = "http://api.sellercloud.com/";

    String url;
    private String METHOD_NAME = "Product_UpdateCustomColumnValueString";
    /**
     * Fields are initialized in textual order, so METHOD_NAME is already set when this
     * concatenation runs.
     */
    private String SOAPACTION = "http://api.sellercloud.com/" + METHOD_NAME;

    private String username;
    private String password;

    Context context;
    private String sku;
    private String column;
    private String value;

    public String ID;


    /**
     * Child positions inside the header: the username element first, then the password element.
     */
    private final int INDEX_AUTH_HEADER_USERNAME = 0;
    private final int INDEX_AUTH_HEADER_PASSWORD = 1;


    private final String KEY_AuthHeader = "AuthHeader";
    private final String KEY_AuthHeader_UserName = "UserName";
    private final String KEY_AuthHeader_Password = "Password";

    private ProgressBar progressBar;

    private String TAG = "UpdateCustomColumn";


    public UpdateCustomColumn(Context context, String username, String password,
                              String baseUrl, String sku, String column, String value) {
        this.username = username;
        this.password = password;
        // baseUrl is used as a plain prefix, so any separator the endpoint needs must already be
        // at its end.
        this.url = baseUrl + METHOD_NAME;
        this.sku = sku;
        this.context = context;
        this.column = column;
        this.value = value;
        Log.i(TAG, "UpdateCustomColumn();");
    }

    /**
     * The header is an AuthHeader element with UserName and Password children, each holding its
     * value as text.
     */
    private Element buildAuthHeader(String username, String password) {

        final Element h = new Element().createElement(NAMESPACE, KEY_AuthHeader);

        Element h1 = new Element().createElement(NAMESPACE, KEY_AuthHeader_UserName);
        h1.addChild(Element.TEXT, username);
        h.addChild(INDEX_AUTH_HEADER_USERNAME, Element.ELEMENT, h1);

        Element h2 = new Element().createElement(NAMESPACE, KEY_AuthHeader_Password);
        h2.addChild(Element.TEXT, password);
        h.addChild(INDEX_AUTH_HEADER_PASSWORD, Element.ELEMENT, h2);

        // Runs on the background thread via doInBackground; Looper.prepare is only called when
        // the thread has no looper yet, so a later header build on that thread reuses it.
        runLooper();

        Log.i(TAG, "buildAuthHeader");

        return h;
    }

    private void runLooper() {
        // Looper.prepare throws if the thread already has a looper, hence the check. The progress
        // bar that onPostExecute hides is only created in this method, so the header has to be
        // built first.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Log.i(TAG, "looper.prepare()");
        progressBar = new ProgressBar(context);

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
    }

    @Override
    protected Object doInBackground(String... strings) {
        Log.i(TAG, "doInBackground");

        SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);

        // The ProductId sent is the sku value given to the constructor.
        soapObject.addProperty( "ProductId", sku);
        soapObject.addProperty( "ColumnName", column);
        soapObject.addProperty("Value", value);

        Log.i(TAG, url);
        Log.i(TAG, username);
        Log.i(TAG, sku);
        Log.i(TAG, column);
        Log.i(TAG, value);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(soapObject);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader(username, password);
        // Makes ksoap2 encode the envelope the way .NET SOAP services expect.
        envelope.dotNet = true;

        final HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
        // Debug mode makes the transport keep the raw reply in responseDump, which is logged next.
        androidHttpTransport.debug = true;

        try {

            // A failed call is only logged; the next block still runs and its own catch handles
            // the missing response.
            androidHttpTransport.call(SOAPACTION, envelope);
            Log.i("dump response: ", androidHttpTransport.responseDump);

        } catch (Exception e) {
            Log.i(TAG, "Exception");
            e.printStackTrace();
        }

        SoapPrimitive ID = null;

        try {

            // A reply that is not a primitive, or has no response, lands in the catch below,
            // leaving the local ID null.
            ID = (SoapPrimitive) envelope.getResponse();

            Log.i("Response:", ID.toString());

            // The check is on exact text, so only the lowercase "true" counts as success.
            if (ID.toString().equals("true")) {

                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, context.getString(R.string.could_take_more_than_a_min), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, CustomColumnProductsActivity.class);
                    context.startActivity(intent);
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the primitive or null; onPostExecute ignores the value and only hides the
        // progress bar.
        return ID;

    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        progressBar.setVisibility(View.GONE);

    }

    // does nothing; the given runnable is never run
    private void runOnUiThread(Runnable runnable) {}


}

package com.mobile.skustack.http;

import com.mobile.skustack.enums.HttpBodyType;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;
import com.mobile.skustack.utils.StringUtils;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a request body from a parameter map as form-urlencoded text, a JSON object or a JSON
 * array, plus a copy for logs with passwords masked and long Base64 values shortened.
 */
public class HttpBody{

	private HttpBodyType bodyType;
	/**
	 * The constructor replaces this map with the caller's map and does not copy it, so later
	 * changes by the caller show up in the next body.
	 */
	private Map<String, Object> params = new HashMap<>();
	private StringBuilder bodyBuilder = new StringBuilder();
	private StringBuilder bodyBuilderForTrace = new StringBuilder();
	
	public HttpBody(HttpBodyType bodyType, Map<String, Object> params ){
		this.bodyType = bodyType;
		this.params = params;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();

		sb.append( "BodyType: " );
		sb.append( ( bodyType != null ? bodyType.toString() : "null" ) );
		sb.append( "\nParameters:\n" );
		sb.append( params.toString() );

		return sb.toString();
	}

	/**
	 * Keys and values are URL-encoded as UTF-8 and joined as key=value pairs separated by '&'. Order
	 * follows HashMap iteration, so it is not stable. For example, {a=1, b=2} gives "a=1&b=2" or
	 * "b=2&a=1".
	 */
	private void buildFormUrlEncodedBody() throws Exception{
		// Entries are removed while iterating, so iteration runs over a copy and the caller's map
		// stays whole.
		Map<String, Object> paramsCopy = new HashMap<String, Object>( params );
		Iterator<Map.Entry<String, Object>> entries = paramsCopy.entrySet().iterator();
		int paramCounter = 0;
		while( entries.hasNext() ){
			Map.Entry<String, Object> entry = entries.next();
			String key = entry.getKey();
			Object paramValue = entry.getValue();
			// Separator before every pair except the first, so there is no leading or trailing
			// '&'.
			if( paramCounter > 0 ){
				bodyBuilder.append( "&" );
				bodyBuilderForTrace.append( "&" );
			}
			bodyBuilder.append( URLEncoder.encode( String.valueOf( key ), "UTF-8" ) );
			bodyBuilder.append( "=" ).append( URLEncoder.encode( String.valueOf( paramValue ), "UTF-8" ) );
			bodyBuilderForTrace.append( key );
			bodyBuilderForTrace.append( "=" );
			bodyBuilderForTrace.append( getParamValueForTrace( key, paramValue ) );
			// Since a new FormUrlEncoded POST param has been added, we have to increment this
			paramCounter++;
			// Remove the current param from the copy before looping to the next parameter
			entries.remove();
		}
	}

	/**
	 * Builds a simple POST body (JSON format) that looks like this:
	 *    {
	 *      "paramName1": paramValue,
	 *      "paramName2": paramValue,
	 *      "paramName3": paramValue,
	 *      "paramName4": paramValue
	 *    }
	 **/
	private void buildJsonObjectBody() throws Exception{
		JSONObject bodyJson = new JSONObject();
		JSONObject bodyJsonForTrace = new JSONObject();
		Map<String, Object> paramsCopy = new HashMap<>( params );
		Iterator<Map.Entry<String, Object>> entries = paramsCopy.entrySet().iterator();
		while( entries.hasNext() ){
			Map.Entry<String, Object> entry = entries.next();
			String key = entry.getKey();
			Object paramValue = entry.getValue();
			bodyJson.put( key, getProperJsonBodyParamForm( paramValue ) );
			bodyJsonForTrace.put( key, getParamValueForTrace( key, paramValue ) );
			// Remove the current param from the copy before looping to the next parameter
			entries.remove();
		}
		bodyBuilder.append( bodyJson.toString() );
		bodyBuilderForTrace.append( bodyJsonForTrace.toString() );
	}

	/**
	 * Builds a simple POST body (JSON format) that looks like this:
	 *    [
	 *      paramValue1,
	 *      paramValue2,
	 *      paramValue3,
	 *      paramValue4
	 *    ]
	 **/
	private void buildJsonArrayBody() throws Exception{
		JSONArray bodyJsonArray = new JSONArray();
		JSONArray bodyJsonArrayForTrace = new JSONArray();

		Map<String, Object> paramsCopy = new HashMap<>( params );
		Iterator<Map.Entry<String, Object>> entries = paramsCopy.entrySet().iterator();
		while( entries.hasNext() ){
			Map.Entry<String, Object> entry = entries.next();
			String key = entry.getKey();
			Object paramValue = entry.getValue();
			bodyJsonArray.put( getProperJsonBodyParamForm( paramValue ) );
			bodyJsonArrayForTrace.put( getParamValueForTrace( key, paramValue ) );
			// Remove the current param from the copy before looping to the next parameter
			entries.remove();
		}
		bodyBuilder.append( bodyJsonArray.toString() );
		bodyBuilderForTrace.append( bodyJsonArrayForTrace.toString() );
	}

	/**
	 * Both builders are cleared first so repeated calls do not append a second body. Returns null
	 * if building fails; a null bodyType throws inside the try and also gives null.
	 */
	public String getBodyString(){
		try{
			StringUtils.clearStringBuilder( bodyBuilder );
			StringUtils.clearStringBuilder( bodyBuilderForTrace );
			// A body type with no case here leaves both builders empty, and the body is "".
			switch( bodyType ){
				case Form_UrlEncoded:
					buildFormUrlEncodedBody();
					break;
				case RawJsonObject:
					buildJsonObjectBody();
					break;
				case RawJsonArray:
					buildJsonArrayBody();
					break;
			}
		}
		catch( Exception e ){
			Trace.printStackTrace( getClass(), e, "Error while building the body!" );
			return null;
		}
		return bodyBuilder.toString();
	}

	/**
	 * Gets the body as a string for trace logs that does not contain
	 * large base64 strings as values for its key/value pairs
	 */
	public	String	getBodyStringForTrace(){
		final	String	bodyString	=	bodyBuilderForTrace.toString();
		if( JsonUtils.isJsonFormat( bodyString ) ){
			return	JsonUtils.formatJson( bodyString );
		}
		return	bodyString;
	}

	/**
	 * If the provided paramValue Object is an IGson object, it is converted
	 * to a JSONObject; if it is a Collection, it is converted to a JSONArray
	 * (with any IGson elements converted to JSONObject).
	 * Otherwise, it is simply returned back as-is
	 * @param paramValue Any object that might need to conform
	 *                   to be JSON compatible
	 * @return The JSON form of paramValue, or the paramValue
	 *         object itself if no conversion applies
	 */
	private Object getProperJsonBodyParamForm( Object paramValue ) throws Exception{

		if( paramValue instanceof IGson){
			// if paramValue is an instance of IGson,
			// then we are dealing with an object
			// that implements toJson()
			IGson iGson = (IGson)paramValue;
			return	new JSONObject( iGson.toJson() );
		}
		else if( paramValue instanceof Collection ){
			Collection collection = (Collection)paramValue;
			JSONArray jsonArray = new JSONArray();
			for( Object obj : collection ){
				if( obj instanceof IGson){
					// if object is an instance of IGson,
					// then we are dealing with an object
					// that implements toJson()
					IGson iGson = (IGson)obj;
					obj = new JSONObject(iGson.toJson());
				}
				jsonArray.put( obj );
			}
			return	jsonArray;
		}
		// Nothing to convert here, just return it back without any processing
		return	paramValue;
	}

	/**
	 * Gets the value that can be used in the trace logs without
	 * having the trace log become massively bloated with values
	 * of large base64 strings of bytes. If this string of bytes is
	 * detected, then the string is shortened
	 * @param paramValue Any object. Typically these param values
	 *                   are Strings or JSON objects, so those
	 *                   specific conditions are addressed
	 *                   specifically
	 * @return Object that is safe to use in trace logs
	 */
	private Object getParamValueForTrace( String paramName, Object paramValue ){
		// Passwords are masked whatever their type, before any other handling.
		if( "password".equalsIgnoreCase( paramName ) ){
			return "****";
		}
		if( paramValue instanceof String){
			String paramValueAsString = (String) paramValue;
			// Only strings longer than 1000 characters are tested for Base64, to avoid checking
			// short values; matches are cut to 1000 characters.
			if (paramValueAsString.length() > 1000 && StringUtils.isBase64(paramValueAsString)) {
				ConsoleLogger.infoConsole( getClass(), "Parameter " + paramName + " is Base64" );
				return StringUtils.cutStringAtLength( paramValueAsString, 1000, true);
			}
		}
		else{
			try {
				// This method will convert any specific objects to JSON
				return getProperJsonBodyParamForm( paramValue );
			}
			catch( Exception e ){
				Trace.printStackTrace( getClass(), e );
				return paramValue;
			}
		}
		return	paramValue;
	}
	
	//<editor-fold desc="getters/setters">
	public HttpBodyType getBodyType() {
		return bodyType;
	}

	public void setBodyType(HttpBodyType bodyType) {
		this.bodyType = bodyType;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
	//</editor-fold>
}

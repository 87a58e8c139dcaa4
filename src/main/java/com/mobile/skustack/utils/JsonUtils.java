/*
 * Converts between JSON text, org.json objects and Java maps, collections and arrays, and reads
 * typed fields with defaults. The formatting and validation methods swallow parse errors and
 * return an empty string or false. The private wrap method is the shared conversion step that
 * mapToJson, collectionToJson and arrayToJson call on every value, so nested maps and lists become
 * nested JSON. The typed getters all log any failure and hand back the caller's default.
 */
package com.mobile.skustack.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mobile.skustack.log.Trace;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils
{
	/**
	 * Pretty-prints through Gson's tree model rather than org.json; any parse failure is logged
	 * and the empty string is returned. setExclusionStrategies() with no arguments adds no
	 * strategy.
	 */
	public static String formatJsonWithGson(String jsonString) {
		String jsonOutput = "";
		try {
			Gson gson = new GsonBuilder().setPrettyPrinting().setExclusionStrategies().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(jsonString);
			jsonOutput = gson.toJson(je);
		} catch (Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return jsonOutput;
	}

	public static String formatJson(String jsonString)
	{
		String jsonOutput = "";

    	try
    	{
    	    // nextValue reads only the first value, so a top-level string, number or literal such
    	    // as 42 falls through both branches and the result stays empty.
    	    Object json = new JSONTokener(jsonString).nextValue();
    	    
    	    if (json instanceof JSONObject)
    	    {
    	        JSONObject object = (JSONObject) json;
    	    	jsonOutput = formatJson(object);
    	    }
    	    else if (json instanceof JSONArray)
    	    {
    	        JSONArray array = (JSONArray) json;
    	    	jsonOutput = formatJson(array);
    	    }
		}
    	catch (JSONException e)
		{
    		Trace.printStackTrace(JsonUtils.class, e);
		} 
    	catch (Exception e)
		{
    		Trace.printStackTrace(JsonUtils.class, e);
		} 

		return jsonOutput;
	}

	public static String formatJson(JSONObject jsonObject)
	{
		String jsonOutput = "";
    	
    	try {
			// The argument 2 is the indent, so each nesting level is indented two spaces further.
			jsonOutput = jsonObject.toString(2);
		} 
    	catch (JSONException e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
    	catch (Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
    	
		return jsonOutput;
	}
	
	public static String formatJson(JSONArray jsonArray)
	{
		String jsonOutput = "";
    	
    	try {
			jsonOutput = jsonArray.toString(2);
		} 
    	catch (JSONException e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
    	catch (Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
    	
		return jsonOutput;
	}

	/**
	 * Uses the same first-value test as formatJson(String): true only for an object or array,
	 * while malformed text prints a stack trace and returns false.
	 */
	public static boolean isJsonFormat(String jsonString) {
		try {
			Object json = new JSONTokener(jsonString).nextValue();
			if (json instanceof JSONObject || json instanceof JSONArray) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public static JSONObject mapToJson(Map<?, ?> data) {
		JSONObject json = new JSONObject();
		for (Map.Entry<?, ?> en : data.entrySet()) {
			// The cast means a key that is not a String throws ClassCastException, and a null key
			// throws NullPointerException before any put.
			String key = (String) en.getKey();
			if (key == null) {
				throw new NullPointerException("key == null");
			}
			try {
				// When wrap returns null, org.json's put with a null value removes the key, so
				// that entry is left out of the result.
				json.put(key, wrap(en.getValue()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Copies only the top level: nested values stay as JSONObject or JSONArray rather than maps,
	 * and both forms are printed to standard output. Invalid text throws JSONException from the
	 * constructor.
	 */
	public static Map<?, ?> jsonToMap(String json) throws JSONException
	{
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		JSONObject jsonObject = new JSONObject(json);

		Iterator<String> keysItr = jsonObject.keys();
		while(keysItr.hasNext()) {
			String key = keysItr.next();
			retMap.put(key, jsonObject.get(key));
		}

		System.out.println("json : " + jsonObject);
		System.out.println("map : " + retMap);

		return retMap;
	}

	public static Map<?, ?> jsonToMap(JSONObject jsonObject) throws JSONException
	{
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		Iterator<String> keysItr = jsonObject.keys();
		while(keysItr.hasNext()) {
			String key = keysItr.next();
			retMap.put(key, jsonObject.get(key));
		}

		System.out.println("json : " + jsonObject);
		System.out.println("map : " + retMap);

		return retMap;
	}

	public static JSONArray collectionToJson(Collection<?> data)
	{
		JSONArray jsonArray = new JSONArray();
		// A null collection yields an empty array rather than an exception.
		if (data != null) {
			for (Object aData : data) {
				jsonArray.put(JsonUtils.wrap(aData));
			}
		}
		return jsonArray;
	}

	/**
	 * Array reflection lets this handle primitive arrays such as int[] as well as object arrays; a
	 * non-array throws JSONException and a null argument throws NullPointerException.
	 */
	public static JSONArray arrayToJson(Object data) throws JSONException {
		if (!data.getClass().isArray()) {
			throw new JSONException("Not a primitive data: " + data.getClass());
		}
		final int length = Array.getLength(data);
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < length; ++i) {
			jsonArray.put(JsonUtils.wrap(Array.get(data, i)));
		}
		return jsonArray;
	}

	/**
	 * Checks run in order: null, values already JSON, collections, arrays, maps, boxed primitives
	 * and strings, then any other class in a java. package as its toString text, so a
	 * java.math.BigDecimal of 1.5 becomes "1.5". Anything else, or any exception on the way,
	 * returns null.
	 */
	private static Object wrap(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof JSONArray || o instanceof JSONObject) {
			return o;
		}
		try {
			if (o instanceof Collection) {
				return JsonUtils.collectionToJson((Collection) o);
			} else if (o.getClass().isArray()) {
				return JsonUtils.arrayToJson(o);
			}
			if (o instanceof Map) {
				return JsonUtils.mapToJson((Map) o);
			}
			if (o instanceof Boolean ||
					o instanceof Byte ||
					o instanceof Character ||
					o instanceof Double ||
					o instanceof Float ||
					o instanceof Integer ||
					o instanceof Long ||
					o instanceof Short ||
					o instanceof String) {
				return o;
			}
			// getPackage can return null for some classes; the resulting exception is caught below
			// and the value becomes null.
			if (o.getClass().getPackage().getName().startsWith("java.")) {
				return o.toString();
			}
		} catch (Exception ignored) {

		}
		return null;
	}

	/**
	 * Accepts text that parses as either an object or an array, trying the object form first; null
	 * and empty input return false without parsing.
	 */
	public static boolean isJSONValid(String jsonInString)
	{
		if (jsonInString == null)
			return false;
		
		if (jsonInString.length() == 0)
			return false;
		
		try {
	        new JSONObject(jsonInString);
	    } catch (JSONException ex) {
	        try {
	            new JSONArray(jsonInString);
	        } catch (JSONException ex1) {
	            return false;
	        }
	    }
	    return true;
	}
	
	public static boolean isJSONArrayValid(String jsonArrayInString)
	{
		if (jsonArrayInString == null)
			return false;
		
		if (jsonArrayInString.length() == 0)
			return false;
		
		try{
	        new JSONArray(jsonArrayInString);
	    }
		catch(JSONException ex){
	        return false;
	    }
	    return true;
	}

	public static boolean isJSONObjectValid(String jsonObjectInString)
	{
		if (jsonObjectInString == null)
			return false;
		
		if (jsonObjectInString.length() == 0)
			return false;
		
		try{
	        new JSONObject(jsonObjectInString);
	    }
		catch(JSONException ex){
	        return false;
	    }
	    return true;
	}
	
	/**
	 * A null jsonObj makes has throw; the exception is logged and false is returned.
	 */
	public static boolean hasKey(JSONObject jsonObj, String key) {
		try {
			return jsonObj.has(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return false;
	}

	public static boolean getBoolean(JSONObject jsonObj, String key) {
		return getBoolean(jsonObj, key, false);
	}

	/**
	 * Like every typed getter below, any failure, such as a missing key, a value of the wrong type
	 * or a null jsonObj, is logged and defaultValue is returned.
	 */
	public static boolean getBoolean(JSONObject jsonObj, String key, boolean defaultValue) {
		try {
			return jsonObj.getBoolean(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	/**
	 * Defaults to null, so a missing key and a failed lookup look the same to the caller.
	 */
	public static Object get(JSONObject jsonObj, String key) {
		return get(jsonObj, key, null);
	}

	public static Object get(JSONObject jsonObj, String key, Object defaultValue) {
		try {
			return jsonObj.get(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	public static double getDouble(JSONObject jsonObj, String key) {
		return getDouble(jsonObj, key, 0.0);
	}

	public static double getDouble(JSONObject jsonObj, String key, double defaultValue) {
		try {
			return jsonObj.getDouble(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	public static int getInt(JSONObject jsonObj, String key) {
		return getInt(jsonObj, key, 0);
	}

	public static int getInt(JSONObject jsonObj, String key, int defaultValue) {
		try {
			return jsonObj.getInt(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	public static JSONArray getJSONArray(JSONObject jsonObj, String key) {
		return getJSONArray(jsonObj, key, null);
	}

	public static JSONArray getJSONArray(JSONObject jsonObj, String key, JSONArray defaultValue) {
		try {
			return jsonObj.getJSONArray(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	public static JSONObject getJSONObject(JSONObject jsonObj, String key) {
		return getJSONObject(jsonObj, key, null);
	}

	public static JSONObject getJSONObject(JSONObject jsonObj, String key, JSONObject defaultValue) {
		try {
			return jsonObj.getJSONObject(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	public static long getLong(JSONObject jsonObj, String key) {
		return getLong(jsonObj, key, 0);
	}

	public static long getLong(JSONObject jsonObj, String key, long defaultValue) {
		try {
			return jsonObj.getLong(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

	/**
	 * Missing or unreadable keys give the empty string here, not null.
	 */
	public static String getString(JSONObject jsonObj, String key) {
		return getString(jsonObj, key, "");
	}

	public static String getString(JSONObject jsonObj, String key, String defaultValue) {
		try {
			return jsonObj.getString(key);
		}
		catch(Exception e) {
			Trace.printStackTrace(JsonUtils.class, e);
		}
		return defaultValue;
	}

}

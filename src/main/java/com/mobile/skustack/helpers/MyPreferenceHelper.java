/*
 * Reads and writes typed values in the app's default SharedPreferences: String, Integer, Float,
 * Boolean and Long values, JSONObjects stored as their text, and JSON arrays parsed back from
 * stored text. Instance methods use the preferences captured when the helper was built. The static
 * overloads take a SharedPreferences argument and hold the same logic, and the instance JSON-array
 * reader routes through them. getInstance keeps one shared helper in a static field, and every
 * write commits at once.
 */
package com.mobile.skustack.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mobile.skustack.utils.ConsoleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPreferenceHelper
{
    public static final byte STRING= 0x00001;  
    public static final byte INTEGER= 0x00002;  
    public static final byte FLOAT= 0x00003; 
    public static final byte BOOLEAN= 0x00004;
    public static final byte LONG= 0x00005;
    
    private SharedPreferences prefs= null; 
    
    private static MyPreferenceHelper instance= null;
    
    
    
    public MyPreferenceHelper(Context context)
    {
        this.prefs= PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    
    /**
     * The first caller's context fixes which preferences the shared helper uses; later calls
     * return the cached helper and ignore their context.
     */
    public static MyPreferenceHelper getInstance(Context context)
    {
    	MyPreferenceHelper helper= MyPreferenceHelper.instance;
    	
    	if(helper == null){
    		helper= new MyPreferenceHelper(context);
    		MyPreferenceHelper.instance= helper;
    	}
    	
    	return helper;
    }
    
     
    
    /**
     * Only the five listed boxed types are stored; a value of any other type, or null, puts
     * nothing, yet it is still logged and an empty edit is committed. commit writes synchronously
     * on the calling thread, and its result is dropped.
     */
    public void postPreference(String key, Object value)
    {
    	SharedPreferences.Editor prefsEditor= this.prefs.edit();
    	
    	if(value instanceof String){ 
            prefsEditor.putString(key, (String)value);  
        } else if (value instanceof Integer) { 
        	prefsEditor.putInt(key, (Integer)value);
        }else if (value instanceof Float) { 
        	prefsEditor.putFloat(key, (Float)value);
        }else if (value instanceof Boolean) { 
        	prefsEditor.putBoolean(key, (Boolean)value);
        }else if (value instanceof Long) { 
        	prefsEditor.putLong(key, (Long)value);
        }
    	
    	ConsoleLogger.debugConsole(MyPreferenceHelper.class, "PREF POSTED: "+String.valueOf(value));
    	prefsEditor.commit();
    }
    
    
    /**
     * The JSON text is stored as a plain string, so it is read back with String.class.
     */
    public void postPreference(String key, JSONObject jsonObj)
    {
    	SharedPreferences.Editor prefsEditor= this.prefs.edit();
    	prefsEditor.putString(key, jsonObj.toString());
    	prefsEditor.commit();
    }
    
     
    
    /**
     * A missing key gives a fixed default for each type: "" for String, -1 for Integer and Long,
     * -1.0f for Float, and false for Boolean. Any other class returns null. A key holding another
     * stored type makes SharedPreferences throw ClassCastException, which is not caught here.
     */
    public Object getPreference(String key, Class<?> cls)
    {
    	Object preference= null;
    	
    	if(cls == String.class)
    		preference= this.prefs.getString(key, "");
    	else if(cls == Integer.class)
    		preference= this.prefs.getInt(key, -1);
    	else if(cls == Float.class)
    		preference= this.prefs.getFloat(key, -1.0f);
    	else if(cls == Boolean.class)
    		preference= this.prefs.getBoolean(key, false);
    	else if(cls == Long.class)
    		preference= this.prefs.getLong(key, -1);
    	
    	return preference;
    }
    
    
    /**
     * defaultValue must match cls. A mismatched default, or a stored value of another type, raises
     * ClassCastException and yields null. A null default for a numeric or Boolean class fails on
     * unboxing with an uncaught NullPointerException.
     */
    public Object getPreference(String key, Class<?> cls, Object defaultValue)
    {
    	try{
	    	Object preference= null;
	    	
	    	if(cls == String.class)
	    		preference= this.prefs.getString(key, (String)defaultValue);
	    	else if(cls == Integer.class)
	    		preference= this.prefs.getInt(key, (Integer)defaultValue);
	    	else if(cls == Float.class)
	    		preference= this.prefs.getFloat(key, (Float)defaultValue);
	    	else if(cls == Boolean.class)
	    		preference= this.prefs.getBoolean(key, (Boolean)defaultValue);
	    	else if(cls == Long.class)
	    		preference= this.prefs.getLong(key, (Long)defaultValue);
	    	
	    	return preference;
    	}catch(ClassCastException e){
    		e.printStackTrace();
    		return null;
    	}
    }
    
     
    
    public boolean hasPreference(String key)
    {
    	return this.prefs.contains(key);
    }
    
    
    /**
     * Returns an empty array when the key is absent or its stored string is empty; otherwise the
     * text is parsed, and malformed JSON throws JSONException to the caller.
     */
    public JSONArray getPreferenceAsJSONArray(String key)	throws JSONException
    {
    	JSONArray prefArray= new JSONArray();
    	
    	if(hasPreference(this.prefs, key)){
    		String preferenceString= (String)(getPreference(this.prefs, key, String.class));
    		
    		if(preferenceString.length() > 0){
    			prefArray= new JSONArray(preferenceString);
    		}
    	}
    	
    	return prefArray;
    }
    
     
    
    /**
     * Same type dispatch, logging and synchronous commit as the instance version, applied to the
     * given preferences.
     */
    public static void postPreference(final SharedPreferences prefs, String key, Object value)
    {
    	SharedPreferences.Editor prefsEditor= prefs.edit();
    	
    	if(value instanceof String){ 
            prefsEditor.putString(key, (String)value);  
        } else if (value instanceof Integer) { 
        	prefsEditor.putInt(key, (Integer)value);
        }else if (value instanceof Float) { 
        	prefsEditor.putFloat(key, (Float)value);
        }else if (value instanceof Boolean) { 
        	prefsEditor.putBoolean(key, (Boolean)value);
        }else if (value instanceof Long) { 
        	prefsEditor.putLong(key, (Long)value);
        }
    	
    	ConsoleLogger.debugConsole(MyPreferenceHelper.class, "PREF POSTED: "+String.valueOf(value));
    	prefsEditor.commit();
    }
    
    
    public static void postPreference(final SharedPreferences prefs, String key, JSONObject jsonObj)
    {
    	SharedPreferences.Editor prefsEditor= prefs.edit();
    	prefsEditor.putString(key, jsonObj.toString());
    	prefsEditor.commit();
    }
    
    
    /**
     * Same per-type defaults as the instance getPreference; the Long default is the int -1 widened
     * to -1L.
     */
    public static Object getPreference(final SharedPreferences prefs, String key, Class<?> cls)
    {
    	Object preference= null;
    	
    	if(cls == String.class)
    		preference= prefs.getString(key, "");
    	else if(cls == Integer.class)
    		preference= prefs.getInt(key, -1);
    	else if(cls == Float.class)
    		preference= prefs.getFloat(key, -1.0f);
    	else if(cls == Boolean.class)
    		preference= prefs.getBoolean(key, false);
    	else if(cls == Long.class)
    		preference= prefs.getLong(key, -1);
    	
    	return preference;
    }
    
     
    
    public static boolean hasPreference(final SharedPreferences prefs, String key)
    {
    	return prefs.contains(key);
    }
    
    
    /**
     * Same empty-array and parse rules as the instance version.
     */
    public static JSONArray getPreferenceAsJSONArray(final SharedPreferences prefs, String key)	throws JSONException
    {
    	JSONArray prefArray= new JSONArray();
    	
    	if(hasPreference(prefs, key)){
    		String preferenceString= (String)getPreference(prefs, key, String.class);
    		
    		if(preferenceString.length() > 0){
    			prefArray= new JSONArray(preferenceString);
    		}
    	}
    	
    	return prefArray;
    }

    
    
    //-----------------------------------------------------------------------------
    //
    //      #### GETTERS ####
    //
    //-----------------------------------------------------------------------------  
    public SharedPreferences getPrefs(){
        // Hands out the underlying preferences, which the static methods accept directly.
        return this.prefs;
    }
    
    
}

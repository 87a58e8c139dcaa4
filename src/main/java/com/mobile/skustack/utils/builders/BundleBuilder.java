/*
 * Fluent builder that fills an Android Bundle one typed entry at a time and hands it out through
 * build. Every put method shares the same guard: a null key is logged to the console and the trace
 * log and the entry is skipped, while the builder is still returned so a chain keeps going. Calls
 * can be made in any order, and a repeated key replaces the earlier value, as Bundle does.
 */
package com.mobile.skustack.utils.builders;

import android.os.Bundle;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;

public class BundleBuilder{

	/**
	 * Created once in the constructor and never replaced, so every put writes into the same Bundle
	 * that build returns.
	 */
	private Bundle bundle;


	public BundleBuilder(){
		bundle = new Bundle();
	}


	public BundleBuilder putBoolean(String key, boolean value){

		// A null key drops the entry instead of throwing, so a chain like putInt(null,
		// 1).putString("a", "b") still stores only "a".
		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putBoolean into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putBoolean into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putBoolean(key, value);
		}
		return this;
	}



	public BundleBuilder putChar(String key, char value){

		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putChar into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putChar into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putChar(key, value);
		}
		return this;
	}




	public BundleBuilder putDouble(String key, double value){
		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putDouble into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putDouble into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putDouble(key, value);
		}
		return this;
	}





	public BundleBuilder putFloat(String key, float value){
		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putFloat into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putFloat into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putFloat(key, value);
		}
		return this;
	}



	public BundleBuilder putInt(String key, int value){

		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putInt into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putInt into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putInt(key, value);
		}
		return this;
	}


	public BundleBuilder putString(String key, String value){
		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putString into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putString into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putString(key, value);
		}
		return this;
	}




	/**
	 * Only the key is checked; a null value list is passed on to the Bundle unchanged.
	 */
	public BundleBuilder putStringArrayList(String key, ArrayList<String> value){

		if(key == null){
			ConsoleLogger.errorConsole(getClass(),
					"Could not putStringArrayList into Bundle b/c @param key == null!");
			Trace.logError(Skustack.context,
					"Could not putStringArrayList into Bundle b/c @param key == null!");
			return this;
		}
		if(bundle != null){
			bundle.putStringArrayList(key, value);
		}
		return this;
	}


	/**Returns built Bundle*/
	public Bundle build(){
		// Returns the live Bundle rather than a copy, so puts made after build also show up in a
		// Bundle already handed out.
		return bundle;
	}







}

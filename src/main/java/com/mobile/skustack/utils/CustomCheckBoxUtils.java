/*
 * Styles CheckBox widgets by swapping their background drawable to match the checked state. The
 * initBox overloads look the box up by id in a View or Activity, optionally store a tag, and set
 * the checked or unchecked drawable. handleClick sets the drawable for a new state and starts it
 * as an animation. Failures are caught and passed to Trace with Skustack's context.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

public class CustomCheckBoxUtils {

	public static void initBox(final CheckBox box){
		try {
			// A null box, for example from an id that findViewById did not find, throws here and
			// is only traced; the lookup overloads then return that null unchanged.
			boolean isChecked = box.isChecked();
			if (isChecked){
				box.setBackgroundResource(R.drawable.checkbox_11);
			}else{
				box.setBackgroundResource(R.drawable.checkbox_1);
			}
		} catch (Exception e){
			Trace.printStackTrace(CustomCheckBoxUtils.class, Skustack.context, e);
		}
	}
	
	
	public static void initBox(final CheckBox box, final String tag){
		initBox(box);
		
		// The tag is set only for a non-null box, since the initBox call above tolerates null.
		if (box != null){
			box.setTag(tag);
		}
	}
	

	public static CheckBox initBox(final View view, final int id){
		CheckBox box = (CheckBox) view.findViewById(id);
		initBox(box);
		return box;
	}
	
	public static CheckBox initBox(final View view, final int id, final String tag){
		CheckBox box = (CheckBox) view.findViewById(id);
		initBox(box, tag);
		return box;
	}
	
	public static CheckBox initBox(final Activity activity, final int id){
		CheckBox box = (CheckBox) activity.findViewById(id);
		initBox(box);
		return box;
	}
	
	public static CheckBox initBox(final Activity activity, final int id, final String tag){
		CheckBox box = (CheckBox) activity.findViewById(id);
		initBox(box, tag);
		return box;
	}
	
	public static void handleClick(final CheckBox box, final boolean checked){

		try {

			if (checked){
				// The background must be an AnimationDrawable. Any other drawable makes the cast
				// throw, which is caught and traced, leaving the new background set but not
				// animated.
				box.setBackgroundResource(R.drawable.checkbox_11);
				((AnimationDrawable)box.getBackground()).start();
			}else{
				box.setBackgroundResource(R.drawable.checkbox_1);
				((AnimationDrawable)box.getBackground()).start();
			}

		} catch (Exception e){
			Trace.printStackTrace(CustomCheckBoxUtils.class, Skustack.context, e);
		}

	}

}

/*
 * Reads instructions for back-button long clicks from a view's MultiTag tag: onLongClick shows the
 * tag's toast text, and isAction checks the tag's action entry.
 */
package com.mobile.skustack.utils;

import android.view.View;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;

public class BackButtonLongClickListenerUtils 
{
	
	
	/**
	 * Returns true only when a String toast entry was found and shown, so the long click counts as
	 * handled. A missing tag, another tag type or a non-String toast leaves it false, and the
	 * caught runtime exceptions are logged and also give false.
	 */
	public static boolean onLongClick(View view)
	{
		boolean result = false; 
		
		try
		{
			if(view.getTag()==null)
			{
				//do nothing
			}
			else if(view.getTag() instanceof MultiTag)
			{
				MultiTag backButtonLongClickMultiTag = (MultiTag) view.getTag(); 
		    	if(backButtonLongClickMultiTag.containsKey("toast")
		    			&& backButtonLongClickMultiTag.get("toast") instanceof String )
		    	{
		    		String message = (String) backButtonLongClickMultiTag.get("toast"); 
		    		ToastMaker.makeShortToast(Skustack.getContext(), message);
		    		result = true; 
		    	}
			}
			else
			{
				//do nothing 
			}
		}
		catch(NullPointerException npe)
		{
			Trace.printStackTrace(BackButtonLongClickListenerUtils.class, npe); 
		}
		catch(ClassCastException cce)
		{
			Trace.printStackTrace(BackButtonLongClickListenerUtils.class, cce); 
		}
		catch(IllegalArgumentException iae)
		{
			Trace.printStackTrace(BackButtonLongClickListenerUtils.class, iae); 
		}
		
		return result;
	}//END onLongClick(View)
	

	

	/**
	 * True only when the view's MultiTag has an action entry equal to action. A null view, a tag
	 * that is not a MultiTag, or any exception during the check returns false.
	 */
	public static boolean isAction(View view, String action)
	{
		try
		{
			if(view!=null 
					&& view.getTag()!=null 
					&& view.getTag() instanceof MultiTag)
			{
				MultiTag tag = (MultiTag) view.getTag(); 
				return tag.get("action").equals(action); 
			}
		}
		catch(Exception e)
		{
			Trace.printStackTrace(BackButtonLongClickListenerUtils.class, e);
		}
		
		return false;
	}//END isAction(View, String)
	
}

/*
 * Static helpers that restyle and look up parts of an Android dialog: its buttons, title divider,
 * title and message views. The button helpers fetch the view through AlertDialog.getButton and
 * silently do nothing when the dialog has no such button. The divider and title helpers resolve
 * framework view ids by name at run time, and the message helpers use android.R.id.message. Each
 * String overload parses the color with Color.parseColor and then applies it like its int
 * overload. enableButton and disableButton change a button's enabled state and text color
 * together.
 */
package com.mobile.skustack.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.skustack.R;

public class AlertDialogUtils
{
	
	
	
	/**
	 * The button constant is one of the DialogInterface button constants such as BUTTON_POSITIVE,
	 * and a button the dialog does not have is ignored.
	 */
	public static void changeButtonTextColor(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant, int color)
	{
		Button button = alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant); 
		if(button!=null)
		{
			button.setTextColor(color);
		}
	}
	
	
	public static void changeButtonTextColor(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant, String hexCode)
	{
		Button button = alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant);
		if(button!=null)
		{
			// Parsing happens only after the button is found, so a malformed hex string throws
			// IllegalArgumentException only when there is a button to color.
			int colorInt = Color.parseColor(hexCode); 
			button.setTextColor(colorInt);
		}
	}
	
	
	
	public static void changeButtonColor(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant, int color)
	{
		Button button = alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant); 
		if(button!=null)
		{
			button.setBackgroundColor(color);
		}
	}
	
	
	public static void changeButtonColor(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant, String hexCode)
	{
		Button button = alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant);
		if(button!=null)
		{
			int colorInt = Color.parseColor(hexCode); 
			button.setBackgroundColor(colorInt);
		}
	}
	
	
	
	/**
	 * Replaces the whole background with the drawable resource, whereas changeButtonColor sets a
	 * flat color.
	 */
	public static void changeButtonBackground(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant, int drawableResID)
	{
		Button button = alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant); 
		if(button!=null)
		{
			button.setBackgroundResource(drawableResID);
		}
	}
	
	
	
	public static void changeDialogDividerColor(Dialog dialog, int color)
	{
		// The id is resolved by resource name at run time, and getIdentifier returns 0 when no
		// such id exists. The view found is used without a null check, so the dialog must contain
		// a title divider.
		int dividerId = dialog.getContext().getResources().getIdentifier( "android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);
		divider.setBackgroundColor(color);
	}
	
	public static void changeDialogDividerColor(Dialog dialog, String hexColor)
	{
		changeDialogDividerColor(dialog, Color.parseColor(hexColor));
	}
	
	
	public static void changeDialogTitleColor(Dialog dialog, int color) 
	{
	    // Same by-name lookup as the divider. The title view must exist, because it is
	    // dereferenced without a check.
	    int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
	    TextView tv = (TextView) dialog.findViewById(textViewId);
	    tv.setTextColor(color);
	}
	
	public static void changeDialogTitleColor(Dialog dialog, String hexColor) 
	{
		changeDialogTitleColor(dialog, Color.parseColor(hexColor));
	}
	
	
	public static void changeDialogMessageColor(Dialog dialog, int color) 
	{
	    // The dialog must have a message view here, since the result of getMessageView is used
	    // directly.
	    TextView textView = getMessageView(dialog);
	    textView.setTextColor(color);
	}
	
	
	public static void changeDialogMessageColor(Dialog dialog, String hexColor) 
	{
	    changeDialogMessageColor(dialog, Color.parseColor(hexColor));
	}
	
	
	public static TextView getMessageView(Dialog dialog)
	{
		return (TextView) dialog.findViewById(android.R.id.message);
	}
	
	
	/**
	 * Sets gravity, for example Gravity.CENTER, on the message view before returning it, so
	 * callers get the view already aligned.
	 */
	public static TextView getMessageView(Dialog dialog, int gravityAttribute)
	{
		TextView mTextView = (TextView) dialog.findViewById(android.R.id.message);
		mTextView.setGravity(gravityAttribute);
		return mTextView;
	}
	
	
	/**
	 * Same lookup as changeDialogDividerColor, but it returns the view, which may be null, instead
	 * of coloring it.
	 */
	public static View getDivider(Dialog dialog)
	{
		int dividerId = dialog.getContext().getResources().getIdentifier( "android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);
		return divider;
	}
	
	
	public static TextView getTitle(Dialog dialog)
	{
		int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
	    return (TextView) dialog.findViewById(textViewId);
	}

	

	public static Button getButton(AlertDialog alertDialog, int DialogInterfaceWhichButtonTypeConstant) 
	{
		return alertDialog.getButton(DialogInterfaceWhichButtonTypeConstant);
	}

	/**
	 * Always enables the button; b only picks the text color: the greenMedium color resource when
	 * true, a fixed hex color otherwise. A null button is ignored.
	 */
	public static void enableButton(Button button, boolean b)
	{
		
		if(button!=null)
		{
			button.setEnabled(true); 
			if(b)
			{
				button.setTextColor(ResourceUtils.getColor(R.color.greenMedium));
			}
			else
			{
				button.setTextColor(Color.parseColor("#006DA5"));
			}
		}
	}
	
	
	/**
	 * Counterpart of enableButton: it disables the button and sets its text to the grayLight color
	 * resource.
	 */
	public static void disableButton(Button button)
	{
		if(button!=null)
		{
			button.setEnabled(false); 
			button.setTextColor(ResourceUtils.getColor(R.color.grayLight));
		}
	}
	
	
}

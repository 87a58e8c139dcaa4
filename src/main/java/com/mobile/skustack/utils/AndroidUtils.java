/*
 * Static helpers that control the Android soft keyboard and the input behaviour of EditText
 * fields, activity windows and dialogs. Some field helpers install touch and focus listeners that
 * act on every interaction; others set input type, selectability, focusability and clickability
 * once. openKeyboard and closeKeyboard estimate visibility with isKeyboardOpen before calling
 * toggleKeyboard, because a toggle alone would not know which way to flip.
 * setKeyboardDisplayListener keeps the shared static isKeyboardDisplayed flag up to date from a
 * root view's layout changes.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobile.skustack.dialogs.CustomAlertDialog;
import com.mobile.skustack.log.Trace;

public class AndroidUtils
{	

	/**
	 * Compares the running device's SDK level strictly. For example, with SDK_INT 23,
	 * isAPIGreaterThan(23) is false while isAPIGreaterThanOrEqual(23) is true.
	 */
	public static boolean isAPIGreaterThan(int targetAPI)
	{
		return Build.VERSION.SDK_INT > targetAPI;
	}
	
	
	public static boolean isAPIGreaterThanOrEqual(int targetAPI)
	{
		return Build.VERSION.SDK_INT >= targetAPI;
	}
	
	
	public static void showKeyboardForEditText(EditText editText)
	{
		// A View holds one focus listener, so this replaces any listener set before, and a later
		// helper that sets a focus listener replaces this one.
		editText.setOnFocusChangeListener(new OnFocusChangeListener()
		{
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) 
		    {
		    	Context context = editText.getContext();
		    	
		        if (v == editText) 
		        {
		            if (hasFocus) 
		            {
		                //show the keyboard when edit text is focused.
		            	((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		            }
		            else
		            {
		            	//hide the keyboard when you leave the edit text field
		            	hideKeyboard(v, context);
		            }
		        }
		    }
		});
	}
	
	/**
	 * Like the other listener helpers, this replaces any focus listener already on the field, such
	 * as the one from showKeyboardForEditText.
	 */
	public static void hideKeyboardForEditText(EditText editText)
	{
		// Runs on both gaining and losing focus, and hides the keyboard either way.
		editText.setOnFocusChangeListener(new OnFocusChangeListener()
		{
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) 
		    {
		    	Context context = editText.getContext();
		    	
		        if (v == editText) 
		        {
		            //hide the keyboard when you leave the edit text field
	            	hideKeyboard(v, context);
	            	return; 
		        }
		    }
		});
	}
	
	/**
	 * Makes a touch on the field raise the keyboard for inputType without keeping that type. The
	 * touch listener swaps inputType in only while the native onTouchEvent runs, then restores the
	 * original. Returning true stops any further touch handling. An exception while installing the
	 * listeners is logged, and a listener already installed stays in place.
	 */
	public static void enableKeyboardFromEditText(final EditText editText, final int inputType)
	{
		try 
		{
			editText.setOnTouchListener(new View.OnTouchListener()
			{
			    @Override
			    public boolean onTouch(View v, MotionEvent event)
			    {
			 		int inType = editText.getInputType(); // backup the input type
			 		
			 		editText.setInputType(inputType); // apply the requested input type
			 		editText.onTouchEvent(event); // call native handler
		    		editText.setInputType(inType); // restore input type
		    		return true; // consume touch event
			    }
			});
			
			ConsoleLogger.infoConsole(AndroidUtils.class, "OnTouchListener set");
			
			
			
			 Context context = editText.getContext();
			 // Opening the keyboard on focus needs an Activity, so when the field's context is not
			 // one, only the touch listener is installed.
			 if(context instanceof Activity)
			 {
				 final Activity activity = (Activity) context;
				 
				editText.setOnFocusChangeListener(new OnFocusChangeListener()
				{
				    @Override
				    public void onFocusChange(View v, boolean hasFocus) 
				    {
				        if (hasFocus) 
				        {
				            openKeyboard(activity);
				        }
				    }
				});
			}

			ConsoleLogger.infoConsole(AndroidUtils.class, 
					"editText FocusChangeListener set to open keyboard on touch");

		} 
		catch (Exception e)
		{
			Trace.printStackTrace(AndroidUtils.class, e);
		} 
	}//END enableKeyboardFromEditText()
	
	

	/**
	 * Defaults to plain text input.
	 */
	public static void enableKeyboardFromEditText(final EditText editText)
	{
		enableKeyboardFromEditText(editText, InputType.TYPE_CLASS_TEXT);
	}//END enableKeyboardFromEditText()
	
	
	
	
	
	
	
	/**
	 * Mirror of enableKeyboardFromEditText: the native touch handler runs with input type
	 * TYPE_NULL so it does not raise the keyboard, and gaining focus closes the keyboard if
	 * isKeyboardOpen reports it open.
	 */
	public static void disableKeyboardFromEditText(final EditText editText)
	{
		try 
		{
			editText.setOnTouchListener(new View.OnTouchListener()
			{
			    @Override
			    public boolean onTouch(View v, MotionEvent event)
			    {
			 		int inType = editText.getInputType(); // backup the input type
			 		
			 		editText.setInputType(InputType.TYPE_NULL); // disable soft keyboard
			 		editText.onTouchEvent(event); // call native handler
		    		editText.setInputType(inType); // restore input type
		    		return true; // consume touch event
			    }
			});
			
			ConsoleLogger.infoConsole(AndroidUtils.class, "OnTouchListener set");
			
			
			
			 Context context = editText.getContext();
			 if(context instanceof Activity)
			 {
				 final Activity activity = (Activity) context;
				 
				editText.setOnFocusChangeListener(new OnFocusChangeListener()
				{
				    @Override
				    public void onFocusChange(View v, boolean hasFocus) 
				    {
				        if (hasFocus) 
				        {
				            //close the keyboard when edit text is focused.
				            closeKeyboard(activity);
				        }
				    }
				});
			}

			ConsoleLogger.infoConsole(AndroidUtils.class, 
					"editText FocusChangeListener set to close keyboard on touch");

		} 
		catch (Exception e)
		{
			Trace.printStackTrace(AndroidUtils.class, e);
		} 
	}//END disableKeyboardFromEditText()
	
	
	
	
	
	
	/**
	 * Keeps the field's input type and only sets the raw input type to plain text and makes the
	 * text selectable. A null field is only logged.
	 */
	public static void disableSoftInputFromAppearing(EditText editText)
	{		
		if(editText!=null)
		{
			//WE WANT THE USER TO BE ABLE TO SELECT THE TEXT, RATHER THAN THE EDIT TEXT FULLY.
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            editText.setTextIsSelectable(true);
		}
		else
		{
			ConsoleLogger.errorConsole(AndroidUtils.class, "The edit text you are trying to disable keyboard inout from is currently NULL !");
		}
	}//END disableSoftInputFromAppearing(...)
	
	
	
	/**
	 * Applies the single-field version to each argument; null entries are logged and skipped.
	 */
	public static void disableSoftInputFromAppearing(EditText...editTextFields)
	{
		for(EditText editText : editTextFields)
		{
			AndroidUtils.disableSoftInputFromAppearing(editText);
		}
	}//END disableSoftInputFromAppearing()
	

	
	
	/**
	 * Sets the field to plain text, selectable, focusable and clickable, which reverses the
	 * clickability and raw input type that the disable helpers change.
	 */
	public static void enableSoftKeyboardForField(EditText editText)
	{
		if(editText!=null)
		{
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
          	editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
          	editText.setTextIsSelectable(true);
          	editText.setFocusable(true);
          	editText.setClickable(true); 
		}
		else
		{
			ConsoleLogger.errorConsole(AndroidUtils.class, "The edit text you are trying to disable keyboard inout from is currently NULL !");
		}
	}
	
	
	/**
	 * Same as the one-argument form, but the given type is used for both the input type and the
	 * raw input type.
	 */
	public static void enableSoftKeyboardForField(EditText editText, int inputType)
	{
		if(editText!=null)
		{
			editText.setInputType(inputType);
          	editText.setRawInputType(inputType);
          	editText.setTextIsSelectable(true);
          	editText.setFocusable(true);
          	editText.setClickable(true); 
		}
		else
		{
			ConsoleLogger.errorConsole(AndroidUtils.class, "The edit text you are trying to disable keyboard inout from is currently NULL !");
		}
	}
	
	/**
	 * Each field gets plain text input; this varargs form takes no input type.
	 */
	public static void enableSoftKeyboardForField(EditText...editTextFields)
	{
		for(EditText currentEditTextField : editTextFields)
		{
			enableSoftKeyboardForField(currentEditTextField);			
		}
	}
	

	/**
	 * Unlike the varargs form, this keeps the raw input type as plain text and the text
	 * selectable, through disableSoftInputFromAppearing, while making the field non-clickable.
	 */
	public static void disableSoftKeyboardForField(EditText editText)
	{
		if(editText!=null)
		{
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
          	editText.setFocusable(true);
          	editText.setClickable(false);
          	
          	disableSoftInputFromAppearing(editText);
		}
		else
		{
			ConsoleLogger.errorConsole(AndroidUtils.class, "The edit text you are trying to disable keyboard input from is currently NULL !");
		}
	}

	
	/**
	 * For each field, sets the raw input type to TYPE_NULL and turns text selection off, which
	 * goes further than the single-field overload. Null fields are logged and skipped.
	 */
	public static void disableSoftKeyboardForField(EditText...editTextFields)
	{
		for(EditText editText : editTextFields)
		{
			if(editText!=null)
			{
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
              	editText.setRawInputType(InputType.TYPE_NULL);
              	editText.setTextIsSelectable(false);
              	editText.setFocusable(true);
              	editText.setClickable(false);
			}
			else
			{
				ConsoleLogger.errorConsole(AndroidUtils.class, "The edit text you are trying to disable keyboard inout from is currently NULL !");
			}
		}
	}
	
	
	
	
	
	
	
	public static void disableSoftInputFromAppearingInDialog(AlertDialog alertDialog)
	{
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	/**
	 * SOFT_INPUT_ADJUST_PAN makes the window pan to keep the focused field visible rather than
	 * resizing the layout.
	 */
	public static void adjustViewForSoftKeyboard(Activity activity)
	{
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	
	public static void alwaysHideKeyboardForThisAcivity(Activity activity)
	{
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	/**
	 * The view- and dialog-based hide overloads pass different flag values (1, 0 and 2) to
	 * hideSoftInputFromWindow. The view must be attached to a window for its token to be usable.
	 */
	public static void hideKeyboard(View view, Activity activity)
	{
	    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 1);
	}

	
	public static void hideKeyboard(View view, Context context)
	{
	    InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	
	/**
	 * Unlike the other hide overloads, this sets the window's soft input mode instead of calling
	 * InputMethodManager.
	 */
	public static void hideKeyboard(Activity activity)
	{
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	/**
	 * When the dialog has no focused view, nothing is hidden.
	 */
	public static void hideKeyboard(Activity activity, CustomAlertDialog alertDialog)
	{
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = alertDialog.getAlertDialog().getCurrentFocus();
		if(view != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}
	
	
	/**
	 * Adds a layout listener that measures the window again on every global layout and stores the
	 * result in isKeyboardDisplayed. Nothing here removes it, so each call adds another listener.
	 */
	public static void setKeyboardDisplayListener( final View activityRootView )
	{
	    final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
	    onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	    {
	      @Override
	      public void onGlobalLayout()
	      {
	        Rect rectangle = new Rect();
	        activityRootView.getWindowVisibleDisplayFrame( rectangle );

	        int screenHeight = activityRootView.getRootView().getHeight();
	        // Keyboard height is the root height minus the visible frame height. For example, a
	        // 1920 px root and a 1200 px visible frame give 720, which is above the fixed 100 px
	        // threshold, so the keyboard counts as displayed.
	        int keypadHeight = screenHeight - ( rectangle.bottom - rectangle.top );
	        if( keypadHeight > 100 )
	        {
	          ConsoleLogger.debugConsole(this.getClass(), "KEYBOARD DISPLAYED");
	          AndroidUtils.setKeyboardDisplayed( true );
	        }
	        else
	        {
	        	ConsoleLogger.debugConsole(this.getClass(), "KEYBOARD HIDDEN");
	        	AndroidUtils.setKeyboardDisplayed( false );
	        }// end else
	      }// end onGlobalLayout()
	    };
	    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener( onGlobalLayoutListener );
	}// end setKeyboardDisplayListener( )

	
	
	

	/**
	 * Written only by the setKeyboardDisplayListener listener or by direct setKeyboardDisplayed
	 * calls. openKeyboard and closeKeyboard use isKeyboardOpen rather than this flag.
	 */
	public static boolean isKeyboardDisplayed;
	
	
	public static void setKeyboardDisplayed( boolean keyboardDisplayed )
	{
		isKeyboardDisplayed = keyboardDisplayed;
	}
	
	
	
	/**
	 * Only an Activity context can close the keyboard; any other context is logged as an error and
	 * nothing else happens.
	 */
	public static void closeKeyboard( Context context )
	{
		try
		{
			if( context instanceof Activity )
			{
				Activity activity = (Activity) context;
				AndroidUtils.closeKeyboard( activity );
			}
			else 
			{
				Trace.logErrorWithMethodName(context, "The context passed into AndroidUtils.closeKeyboard(context) was NOt instanceof Activity!", new Object(){});
			}			
		}
		catch( ClassCastException ex )
		{
			Trace.printStackTrace(AndroidUtils.class, ex);
			ConsoleLogger.errorConsole(AndroidUtils.class, "The context passed into AndroidUtils.closeKeyboard was NOt instanceof Activity!");
		}
	}// end closeKeyboard()
	
	
	/**
	 * Toggles only when isKeyboardOpen reports the keyboard open, so calling this with the
	 * keyboard closed does not open it. A null activity raises a NullPointerException that is
	 * caught and logged.
	 */
	public static void closeKeyboard( Activity activity )
	{
		try
		{
			View rootView = activity.getWindow().getDecorView().getRootView();
			boolean keyboardOpen = isKeyboardOpen( rootView );
			if( keyboardOpen )
			{
				toggleKeyboard( activity );
			}// end if
		}// end try
		catch( NullPointerException ex )
		{
			ex.printStackTrace();
			ConsoleLogger.errorConsole(AndroidUtils.class, "The activity passed into AndroidUtils.closeKeyboard was null !");
		}// end catch( )
	}// end closeKeyboard()
	
	
	
	public static void openKeyboard( Context context )
	{
		if( context instanceof Activity )
		{
			Activity activity = (Activity) context;
			AndroidUtils.openKeyboard( activity );
		}
		else 
		{
			Trace.logErrorWithMethodName(context, "The context passed into AndroidUtils.openKeyboard(context) was NOt instanceof Activity!", new Object(){});
		}		
	}// end openKeyboard()
	
	
	/**
	 * Counterpart of closeKeyboard: it toggles only when the keyboard appears closed.
	 */
	public static void openKeyboard( Activity activity )
	{
		View rootView = activity.getWindow().getDecorView().getRootView();
		boolean keyboardOpen = isKeyboardOpen( rootView );
		if( !keyboardOpen )
		{
			toggleKeyboard( activity );
		}// end if
	}// end openKeyboard()
	
	
	/**
	 * Flips the current state with SHOW_FORCED, so the direction depends on what is showing now.
	 * Callers that need a definite result go through openKeyboard or closeKeyboard.
	 */
	public static void toggleKeyboard( Activity activity )
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
	}// end toggleKeyboard()

	
	
	public static boolean isKeyboardOpen( View rootView )
	{
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame( r );
		
		// Worked threshold: at density 2.0 the limit is 256 px, so a root bottom of 1920 and a
		// visible frame bottom of 1100 differ by 820 and count as shown.
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		/*
		 * heightDiff = rootView height - status bar height (r.top) - visible
		 * frame height (r.bottom - r.top)
		 */
		int heightDiff = rootView.getBottom() - r.bottom;
		/* Threshold size: dp to pixels, multiply with display density */
		boolean isKeyboardShown = heightDiff > 128 * dm.density;

		Log.d( "AndroidUtils", "isKeyboardShown ? " + isKeyboardShown + ", heightDiff:" + heightDiff + ", density:" + dm.density + "root view height:" + rootView.getHeight() + ", rect:"	+ r );
		
		return isKeyboardShown;
	}// end isKeyboardOpen()
	
}

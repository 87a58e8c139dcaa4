/*
 * Abstract base for the app's dialogs. It holds the shared state: context, inflated view, the
 * AlertDialog, an extras map, button texts and cancel flags. It also offers helpers that act on
 * the dialog's buttons and start activities from the dialog's context. Subclasses inflate or
 * receive a view through a constructor, wire it in init(view) and build and assign dialog inside
 * show(). Every button helper reaches its button through dialog.getButton, so it only works after
 * a subclass has created the dialog. Extras given to a constructor become the extras map and set
 * the title.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.BarcodeScannerActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.KeyEventUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogView
{

	/*
		A DialogView holds a dialog together with its view, context and a map of extras.
	 */
	protected View view;
	/**
	 * Used to inflate the layout and, cast to Activity, to launch other screens, so activity
	 * launches only work when this is an Activity.
	 */
	protected Context context;

	/**
	 * Null until a subclass's show() assigns it; until then getButton throws NullPointerException,
	 * which dismiss, cancel and setButtonEnabled catch and log.
	 */
	protected AlertDialog dialog;
	/**
	 * The map passed in by initExtras or setExtras is kept as the same object, so the caller and
	 * this dialog share one map.
	 */
	protected Map<String, Object> extras = new HashMap<>();
	protected String title = "";
	public static final String KEY_title = "title";
	public static final String KEY_DialogAnimation = "DialogAnimation";
	public static final String KEY_DisabledButtonsOnOpen = "DisabledButtonsOnOpen";

	/**
	 * Button ids (AlertDialog.BUTTON_* constants) that initButtonStates disables; refilled from
	 * extras on each call.
	 */
	protected List<Integer> disabledButtonsOnOpen = new ArrayList<>();

	/**
	 * Starts at Integer.MIN_VALUE until setIconResource is called.
	 */
	protected int iconResource = Integer.MIN_VALUE;
	protected String positiveButtonText = "";
	protected String negativeButtonText = "";
	protected String neutralButtonText = "";
	protected String message = "";
	protected boolean isCancelable = true;
	protected boolean isCancelableOnOutsideTouch = true;

	/**
	 * One watcher per button id; a later listener setup for the same button overwrites the stored
	 * reference.
	 */
	protected HashMap<Integer, TextWatcher> editTextReadyListeners = new HashMap<>();

	public DialogView(Context context)
	{
		this.context = context;
	}

	/**
	 * The layout is inflated with a null parent, so the root's layout params from XML are not
	 * applied until the view is placed in the dialog.
	 */
	public DialogView(Context context, int layoutToUseAsView)
	{
		this(context, LayoutInflater.from(context).inflate(layoutToUseAsView, null));
	}

	public DialogView(Context context, View viewToUse)
	{
		this(context);
		this.view = viewToUse;
	}

	/**
	 * Only view and extras are set here; a subclass must call init itself.
	 */
	public DialogView(Context context, int layoutToUseAsView, Map<String, Object> extras)
	{
		this(context, layoutToUseAsView);
		initExtras(extras);
	}

	public DialogView(Context context, View viewToUse, Map<String, Object> extras)
	{
		this(context, viewToUse);
		initExtras(extras);
	}

	public String toString()
	{
		try
		{
			return this.getClass().getSimpleName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return super.toString();
		}
	}

	/**
	 * Title falls back to "" when the key is missing or its value is not a String, because
	 * getStringExtra catches the cast failure.
	 */
	private void initExtras(Map<String, Object> extras)
	{
		this.extras = extras;

		//initialize this.title
		title = getStringExtra(KEY_title, "");
	}

	/**
	 * Call after the dialog's buttons exist. The if condition assigns disabledButtonsOnOpen while
	 * it tests it, so a missing key, a non-List value or a null list all end with an empty list.
	 * Example: extras with DisabledButtonsOnOpen = [BUTTON_POSITIVE] makes the positive button
	 * gray and unclickable. A non-Integer element throws inside the loop, is logged, and leaves
	 * the buttons before it disabled.
	 */
	protected void initButtonStates()
	{
		try
		{
			if (extras.containsKey(KEY_DisabledButtonsOnOpen) &&
					extras.get(KEY_DisabledButtonsOnOpen) instanceof List &&
					(disabledButtonsOnOpen = (List<Integer>) extras.get(KEY_DisabledButtonsOnOpen)) != null)
			{
				//nothing to do here
			}
			else
			{
				disabledButtonsOnOpen = new ArrayList<>();
			}

			for (Integer buttonID : disabledButtonsOnOpen)
			{
				setButtonEnabled(buttonID, false);
			}

		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);

		}

	}

	public abstract void show();

	abstract protected void init(View view);

	/**
	 * Throws NullPointerException while dialog is null.
	 */
	public Button getButton(int id)
	{
		return dialog.getButton(id);
	}

	public void setButtonEnabled(int id, boolean enabled)
	{
		// -1 matches none of VISIBLE, INVISIBLE or GONE, so the visibility is left as it is.
		setButtonEnabled(id, enabled, -1);
	}

	/**
	 * Sets enabled and clickable together and recolors the text: grayLight when disabled,
	 * colorAccent when enabled. Only a NullPointerException is caught, from a missing dialog or
	 * button; other exceptions propagate.
	 */
	public void setButtonEnabled(int buttonID, boolean enabled, int buttonVisibility)
	{
		boolean valid_visibility_modifier = false;

		ConsoleLogger.infoConsole(getClass(), "setButtonEnabled(" + enabled + ")");
		try
		{
			Button button = getButton(buttonID);
			button.setEnabled(enabled);
			button.setClickable(enabled);
			button.setTextColor(!enabled ? ResourceUtils.getColor(R.color.grayLight) : ResourceUtils.getColor(R.color.colorAccent));

			// Only the three View visibility constants are applied; any other int leaves
			// visibility unchanged.
			switch(buttonVisibility)
			{
				case View.VISIBLE:
				case View.INVISIBLE:
				case View.GONE:
					valid_visibility_modifier = true;
					break;
			}

			if(valid_visibility_modifier)
				button.setVisibility(buttonVisibility);
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	/**
	 * Targets the positive button and hands the work to EditTextUtils; unlike the String-based
	 * forms it does no check of the current text first and stores no watcher.
	 */
	public void initEditTextReadyListener(EditText[] required_edittexts, boolean[] expectedStates)
	{
		EditTextUtils.initEditTextReadyListener(getButton(AlertDialog.BUTTON_POSITIVE), expectedStates, required_edittexts);
	}

	/**
	 * Returns null, after logging, when the wrapper holds no EditText; otherwise it uses the
	 * single-field form with "0" as the rejected value.
	 */
	public TextWatcher initEditTextReadyListener(EditTextWithButton editTextWithButton)
	{
		EditText editText = editTextWithButton.getEditText();
		if(editText == null)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Error, EditTextWithButton.getEditText() returned null. We could not initialize the EditText ready listener because we could not find the EditText we are working with!", new Object(){});
			return null;
		}
		else
		{
			return initEditTextReadyListener(editText);
		}

	}

	public TextWatcher initEditTextReadyListener(EditText editText)
	{
		// With the default, a field whose text is exactly "0" keeps the positive button disabled.
		return initEditTextReadyListener(editText, "0");
	}

	/**
	 * Wraps one field into the parallel-array form: one field, one list holding one rejected
	 * string.
	 */
	public TextWatcher initEditTextReadyListener(EditText editText, String unacceptable_value)
	{
		return initEditTextReadyListener(
			new EditText[]{editText},
			new String[][]{{unacceptable_value}}
		);
	}

	public TextWatcher initEditTextReadyListener(final EditText[] required_edittexts, final String[][] unacceptable_values)
	{
		return initEditTextReadyListener(required_edittexts, unacceptable_values, AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Same check of the current text as the general form, but always for the positive button. It
	 * passes the disabled and enabled colors to EditTextUtils and stores the watcher without
	 * returning it.
	 */
	public void initEditTextReadyListenerSensitive(EditText[] required_edittexts, String[][] unacceptable_values)
	{
		try
		{
			// The arrays are parallel: index i of unacceptable_values lists the rejected strings
			// for field i. If the lengths differ, the first check is skipped but the watcher is
			// still installed.
			if(required_edittexts.length == unacceptable_values.length)
			{
				top:
				for(int i = 0; i < required_edittexts.length; i++)
				{
					EditText et = required_edittexts[i];
					String[] curr_targets_not_accepted = unacceptable_values[i];

					for(String unaccepted : curr_targets_not_accepted)
					{
						String curr_text = EditTextUtils.getStringFromEditText(et, "error");

						//if the current text is one of the unacceptable values
						//we must set the flag to false
						if(curr_text.equals(unaccepted))
						{
							setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
							// A single match is enough to disable, so the labeled break leaves
							// both loops at the first rejected value found.
							break top;
						}
					}

				}

			}

		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}

		// Index 0 is the disabled color and index 1 the enabled color, the same pair
		// setButtonEnabled uses.
		int[] action_button_enabled_text_colors = new int[]{
			ResourceUtils.getColor(R.color.grayLight),
			ResourceUtils.getColor(R.color.colorAccent)
		};


		TextWatcher curr_text_watcher = EditTextUtils.initEditTextReadyListenerSensitive(
			getButton(AlertDialog.BUTTON_POSITIVE),
			action_button_enabled_text_colors,
			unacceptable_values,
			required_edittexts
		);

		//saving this listener in the map, for future reference
		editTextReadyListeners.put(AlertDialog.BUTTON_POSITIVE, curr_text_watcher);


	}

	/**
	 * Checks current text first so the button starts disabled when a field already holds a
	 * rejected value, since the watcher may only react to later edits. Example: fields [qty],
	 * values [["0", ""]], and qty showing "0" leads to setButtonEnabled(BUTTON_POSITIVE, false).
	 * The watcher is then built for which_button, stored and returned.
	 */
	public TextWatcher initEditTextReadyListener(final EditText[] required_edittexts, final String[][] unacceptable_values, int which_button)
	{
		//we need to find if any of the edit texts might already have
		//unacceptable value we have to check for
		try
		{
			if(required_edittexts.length == unacceptable_values.length)
			{
				top:
				for(int i = 0; i < required_edittexts.length; i++)
				{
					EditText et = required_edittexts[i];
					String[] expectedValues = unacceptable_values[i];

					for(String expect : expectedValues)
					{
						String curr_text = EditTextUtils.getStringFromEditText(et, "error");

						//if the current text is one of the unacceptable values
						//we must set the flag to false
						if(curr_text.equals(expect))
						{
							setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
							break top;
						}
					}

				}

			}

		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}


		TextWatcher curr_textWatcher = EditTextUtils.initEditTextReadyListener(
			getButton(which_button),
			unacceptable_values,
			required_edittexts
		);

		// Kept so the watcher for each button can be looked up later.
		editTextReadyListeners.put(which_button, curr_textWatcher);

		return curr_textWatcher;


	}


	/**
	 * Same colors as setButtonEnabled uses for the enabled and disabled states.
	 */
	protected int getEnabledButtonColor()
	{
		return ResourceUtils.getColor(R.color.colorAccent);
	}

	protected int getDisabledButtonColor()
	{
		return ResourceUtils.getColor(R.color.grayLight);
	}

	/**
	 * Any exception, including a null dialog before show(), is logged rather than thrown.
	 */
	public void dismiss()
	{
		try
		{
			dialog.dismiss();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public void cancel()
	{
		try
		{
			dialog.cancel();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	/**
	 * Each button is handled in its own try block, so a failure on one still lets the others lose
	 * focusability. Buttons that are absent are skipped.
	 */
	protected void disableAutoFocusOnActionButtons()
	{
		try
		{
			Button button = getButton(AlertDialog.BUTTON_NEGATIVE);
			if (button != null)
			{
				button.setFocusable(false);
				button.setFocusableInTouchMode(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			Button button2 = getButton(AlertDialog.BUTTON_POSITIVE);
			if (button2 != null)
			{
				button2.setFocusable(false);
				button2.setFocusableInTouchMode(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			Button button3 = getButton(AlertDialog.BUTTON_NEUTRAL);
			if (button3 != null)
			{
				button3.setFocusable(false);
				button3.setFocusableInTouchMode(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * The stored value is unboxed through a cast to Long. A stored Integer throws
	 * ClassCastException, and a null value throws NullPointerException; both are logged and the
	 * default is returned. Example: extras {"id": 5} as an Integer makes getLongExtra("id") return
	 * 0.
	 */
	public long getLongExtra(String key)
	{
		return getLongExtra(key, 0L);
	}

	public long getLongExtra(String key, long defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return (Long) extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;

	}

	public int getIntExtra(String key)
	{
		return getIntExtra(key, 0);
	}

	/**
	 * A value of another type or a null value is logged and gives defvalue.
	 */
	public int getIntExtra(String key, int defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return (Integer) extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;
	}

	public String getStringExtra(String key)
	{
		return getStringExtra(key, "");
	}

	/**
	 * A key present with a null value returns null, not defvalue, because no unboxing happens.
	 */
	public String getStringExtra(String key, String defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return (String) extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;
	}

	public boolean getBooleanExtra(String key)
	{
		return getBooleanExtra(key, false);
	}

	/**
	 * A null or non-Boolean value is logged and gives defvalue.
	 */
	public boolean getBooleanExtra(String key, boolean defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return (Boolean) extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;
	}

	public List getListExtra(String key)
	{
		return getListExtra(key, new ArrayList());
	}

	/**
	 * A key present with a null value returns null; a non-List value gives defvalue.
	 */
	public List getListExtra(String key, List defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return (List) extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;
	}

	public Object getExtra(String key)
	{
		return getExtra(key, null);
	}

	/**
	 * Returns the stored value whatever its type; a key mapped to null returns null, not defvalue.
	 */
	public Object getExtra(String key, Object defvalue)
	{
		try
		{
			if (extras.containsKey(key))
			{
				return extras.get(key);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error was thrown when trying to get value from DialogView extras map.");
		}
		return defvalue;

	}

	/**
	 * A null dialog is caught and logged, then the error message is logged and null is returned.
	 * If findViewById itself finds nothing, its null is returned without that message.
	 */
	protected TextView getDialogMessageTextView()
	{
		try
		{
			return dialog.findViewById(android.R.id.message);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}

		Trace.logErrorAndErrorConsole("Failed to get the dialog's message TextView via findViewById(android.R.id.message)");
		return null;

	}

	/*
		The following methods use this.context to start activities.
	 */
	public void startActivityWithSlideTransition(Class<?> newClass)
	{
		startActivityWithSlideTransition(newClass, true);
	}

	/**
	 * this.context must be an Activity. Otherwise the cast failure is logged with the target class
	 * name and nothing starts. The one-argument form passes finishCurrent = true.
	 */
	public void startActivityWithSlideTransition(Class<?> newClass, boolean finishCurrent)
	{
		try
		{
			ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity) this.context, newClass, finishCurrent);
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(this.getClass(), e, "this.context was not instance of Activity. We couldn't open the next class, " + newClass.getSimpleName());
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	public void startActivityWithSlideTransition_WithExtras(Class<?> newClass, Map<String, Object> extras)
	{
		startActivityWithSlideTransition_WithExtras(newClass, extras, true);
	}

	/**
	 * These extras go to the launched activity and are separate from this dialog's own extras map.
	 */
	public void startActivityWithSlideTransition_WithExtras(Class<?> newClass, Map<String, Object> extras, boolean finishCurrent)
	{
		try
		{
			ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras((Activity) this.context, newClass, extras, finishCurrent);
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(this.getClass(), e, "this.context was not instance of Activity. We couldn't open the next class, " + newClass.getSimpleName());
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	/**
	 * Opens BarcodeScannerActivity with no extras and, through the default overload, finishes the
	 * current activity.
	 */
	protected void scanBarcodeWithCamera()
	{
		scanBarcodeWithCamera(new HashMap<>());
	}

	protected void scanBarcodeWithCamera(Map<String, Object> extras)
	{
		startActivityWithSlideTransition_WithExtras(BarcodeScannerActivity.class, extras);
	}

	/**
	 * Needs dialog to exist. Back is consumed on both key down and key up, but the listener runs
	 * only on key down, so once per press. Other keys return false and keep their default
	 * handling.
	 */
	public void setOnBackKeyListener(final DialogView.OnBackKeyListener onBackKeyListener)
	{
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (KeyEventUtils.isActionDown(event))
					{
						onBackKeyListener.onBack();
					}
					return true;
				}
				else
				{
					return false;
				}
			}
		});
	}

	public View getView()
	{
		return view;
	}

	public void setView(View view)
	{
		this.view = view;
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public Map<String, Object> getExtras()
	{
		return extras;
	}

	public void setExtras(Map<String, Object> extras)
	{
		this.extras = extras;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public AlertDialog getDialog()
	{
		return dialog;
	}

	public int getIconResource()
	{
		return iconResource;
	}

	public void setIconResource(int iconResource)
	{
		this.iconResource = iconResource;
	}

	public String getPositiveButtonText()
	{
		return positiveButtonText;
	}

	public void setPositiveButtonText(String positiveButtonText)
	{
		this.positiveButtonText = positiveButtonText;
	}

	public String getNegativeButtonText()
	{
		return negativeButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText)
	{
		this.negativeButtonText = negativeButtonText;
	}

	public String getNeutralButtonText()
	{
		return neutralButtonText;
	}

	public void setNeutralButtonText(String neutralButtonText)
	{
		this.neutralButtonText = neutralButtonText;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public boolean isCancelable()
	{
		return isCancelable;
	}

	public void setCancelable(boolean cancelable)
	{
		isCancelable = cancelable;
	}

	public boolean isCancelableOnOutsideTouch()
	{
		return isCancelableOnOutsideTouch;
	}

	public void setCancelableOnOutsideTouch(boolean cancelableOnOutsideTouch)
	{
		isCancelableOnOutsideTouch = cancelableOnOutsideTouch;
	}

	/**
	 * Callback for setOnBackKeyListener, called once per back press.
	 */
	public interface OnBackKeyListener
	{
		void onBack();
	}

	/**
	 * Not guarded: a null dialog or a missing button throws NullPointerException to the caller.
	 */
	public void updateDialogButtonText(int which_button, String newText)
	{
		getButton(which_button).setText(newText);

	}


}

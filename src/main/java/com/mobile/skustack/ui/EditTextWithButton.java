/*
 * A RelativeLayout that inflates a text field inside a TextInputLayout next to an ImageButton, and
 * configures them from XML attributes for hint, initial text, button image and button action.
 * initAttributes first copies the attributes into fields, and then init inflates the layout and
 * applies those fields, so the two must run in that order. The CLEAR action makes the button empty
 * the field, while CUSTOM leaves the click listener to the caller. Each text watcher is registered
 * both on the EditText and with an EditTextTextWatcherManager, so clearAllTextWatchers can ask the
 * manager to clear them together.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

public class EditTextWithButton extends RelativeLayout {

	/**
	 * -1 means no image was given, and init then keeps the button image from the layout.
	 */
	private int buttonResource = -1;
	private String hint = "";
	private String text = "";
	/**
	 * Defaults to CLEAR, so construction from code alone gets a clearing button.
	 */
	private ButtonAction action = ButtonAction.CLEAR;
	
	private TextInputLayout textInputLayout;
	private EditText editText;
	private ImageButton imageButton;
	
	private EditTextTextWatcherManager editTextTextWatcherManager;
	
	public EditTextWithButton(Context context) {
		super(context);
		
		// This path skips attribute parsing, so the field defaults apply.
		init(context);
	}

	public EditTextWithButton(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // Must run before init, because init reads hint, text, buttonResource and action.
	    initAttributes(context, attrs);
	    
	    //inflate layout, setup views and actions
	    init(context);
	}

	public EditTextWithButton(Context context, AttributeSet attrs, int defStyle) {
	    // The defStyle argument is not passed on; attributes are read through the two-argument
	    // constructor.
	    this(context, attrs);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithButton);
		
	    if (attrs != null) { 
	    	
	    	// getString returns null for an absent attribute, which is why init checks hint and
	    	// text for null. Indexes 1, 3, 2 and 0 must follow the attribute order in
	    	// R.styleable.EditTextWithButton.
	    	hint = a.getString(1);
	    	text = a.getString(3);
	    	buttonResource = a.getResourceId(2, -1);
	    	int actionId = a.getInteger(0, -1);
	        // An absent attribute gives -1, which fromValue maps to the CLEAR default, as it does
	        // for any value other than 0 or 1.
	        action = ButtonAction.fromValue(actionId);
	        ConsoleLogger.infoConsole(this.getClass(), "this.hint: " + hint);
	        ConsoleLogger.infoConsole(this.getClass(), "this.buttonResource: " + buttonResource);
	        ConsoleLogger.infoConsole(this.getClass(), "this.actionId: " + actionId);
	        a.recycle();
	    }
	}
	
	private void init(Context context) {
	    LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.edit_text_with_clear, this);
		
		textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
		editText = (EditText) findViewById(R.id.editText);
		imageButton = (ImageButton) findViewById(R.id.editTextButton);
		// For CUSTOM no listener is set here, and the caller supplies one through
		// setImageButtonClickListener.
		if(action == ButtonAction.CLEAR) {
			setImageButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
		}
		if(hint != null && hint.length() > 0) {
			// The hint is set on the TextInputLayout rather than on the EditText.
			setHint(hint);
		}
		// Blanks the EditText's own hint, leaving the TextInputLayout hint set above as the one
		// shown.
		editText.setHint("");
		if(text != null && text.length() > 0) {
			setText(text);
		}
		if(buttonResource != -1) {
			setImageButtonResource(buttonResource);
		}
		
        // Created after editText is assigned, because the manager is built from that view.
        this.editTextTextWatcherManager = new EditTextTextWatcherManager(editText);
	}
	
	public void setImageButtonClickListener(View.OnClickListener onClickListener) {
		// Exceptions such as a null imageButton are logged through Trace and not thrown; setHint,
		// setImageButtonResource, setText and setInputType handle errors the same way.
		try {
			imageButton.setOnClickListener(onClickListener);
		}
		catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	public void setHint(String hint) {
		try {
			textInputLayout.setHint(hint);
		}
		catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	public void setImageButtonResource(int drawableResource) {
		try {
			imageButton.setImageResource(drawableResource);
		}
		catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	public void setButtonAction(ButtonAction action) {
		this.action = action;
		// Switching to CUSTOM leaves any listener already set in place, including an earlier clear
		// listener.
		if(action == ButtonAction.CLEAR) {
			setImageButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
		}
	}
	
	public void setText(String text) {
		try {
			editText.setText(text);
		}
		catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	public void setInputType(int inputType) {
		try {
			EditTextUtils.setInputType(editText, inputType);
		}
		catch(Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	public String getText() {
		return EditTextUtils.getStringFromEditText(editText);
	}
	
	public String getTextTrimAll() {
		return EditTextUtils.getStringFromEditTextAndTrimAll(editText);
	}
	
	public int getIntValueFromEditText() {
		return EditTextUtils.getIntValueFromEditText(editText);
	}
	
	public int getIntValueFromEditText(int defaultValue) {
		return EditTextUtils.getIntValueFromEditText(editText, defaultValue);
	}
	
	public void setCursorEnd() {
		EditTextUtils.setCursorEnd(editText);
	}
	
	public void addTextWatcher(TextWatcher textWatcher) {
		// The watcher goes on the EditText first and is then recorded in the manager; both steps
		// are skipped while editText is null.
		if(editText != null) {
			editText.addTextChangedListener(textWatcher);
			if(editTextTextWatcherManager != null) {
		        this.editTextTextWatcherManager.addTextWatcher(textWatcher);
			}
		}
	}
	
	public void clearAllTextWatchers() {
	    // Does nothing if the manager was never created.
	    if ( editTextTextWatcherManager == null ) 
	    	return;
	    
	    editTextTextWatcherManager.clearEditTextTextChangedListeners();
	}
	
	public void removeTextWatcher(TextWatcher textWatcher) {
		// Mirrors addTextWatcher, removing the watcher from both the EditText and the manager so
		// the two stay in step.
		if(editText != null) {
			editText.removeTextChangedListener(textWatcher);
			if(editTextTextWatcherManager != null) {
				editTextTextWatcherManager.removeTextWatcher(textWatcher);
			}
		}
	}
	
	/**
	 * @return the editText
	 */
	public EditText getEditText() {
		return editText;
	}

	public static enum ButtonAction {
		CUSTOM(0), CLEAR(1);
		
		/**
		 * The int is accepted but not stored, so the constants carry only their ordinals.
		 */
		private ButtonAction(int value){
		}

		public static ButtonAction fromValue(int value) {
			// Uses CLEAR as the default, so unknown ids become CLEAR, unlike
			// ButtonPosition.fromValue, which returns null.
			return fromValue(value, CLEAR);
		}
		
		public static ButtonAction fromValue(int value, ButtonAction defaultValue) {
			
			try {
				switch(value) {
					case 0: return ButtonAction.CUSTOM;
					case 1: return ButtonAction.CLEAR;
					default: break;
				}
			}
			catch(Exception e) {
				Trace.printStackTrace(EditTextWithActionButton.class, e);
			}
			
			return defaultValue;
		}
	}
}

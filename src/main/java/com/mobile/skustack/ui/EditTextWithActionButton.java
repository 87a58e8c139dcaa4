/*
 * A RelativeLayout that inflates a layout containing a TextInputLayout, an EditText and an image
 * action button, and wires the button to empty the text. The hint, button resource and button
 * position attributes are read from XML and written to the console log. The views themselves come
 * from the inflated layout and are exposed through getters.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

public class EditTextWithActionButton extends RelativeLayout {

	private TextInputLayout textInputLayout;
	private EditText editText;
	
	/**
	 * Code-only construction inflates the layout and looks up the child views without XML
	 * attributes.
	 */
	public EditTextWithActionButton(Context context) {
		super(context);
		
		initViews(context, null);
	}

	public EditTextWithActionButton(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initViews(context, attrs);
	}

	public EditTextWithActionButton(Context context, AttributeSet attrs, int defStyle) {
	    // The defStyle argument is dropped, and attributes are read only through the two-argument
	    // path.
	    this(context, attrs);
	}
	
	private void initViews(Context context, AttributeSet attrs) {
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithActionButton);
	    if (attrs != null) { 
	        // Indexes 2, 1 and 0 are positions within R.styleable.EditTextWithActionButton, so
	        // they must match the order in which that styleable declares its attributes.
	        String _hint = a.getString(2);
	        //get the hint attribute
	        int _buttonResource = a.getResourceId(1, -1);
	        //get the button res id attribute
	        int _actionId = a.getInteger(0, -1);
	        // Any id other than 0 or 1, including the -1 returned when the attribute is absent,
	        // yields a null position.
	        ButtonPosition _buttonPosition = ButtonPosition.fromValue(_actionId);

	        ConsoleLogger.infoConsole(this.getClass(), "this.hint: " + _hint);
	        ConsoleLogger.infoConsole(this.getClass(), "this.buttonResource: " + _buttonResource);
	        ConsoleLogger.infoConsole(this.getClass(), "this.buttonPosition: " + _buttonPosition);
	        a.recycle();
	    }
	    
	    LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.layout_edit_text_w_action_button, this);
		
		// The inflated layout must contain views with these ids and types; otherwise a cast fails,
		// or button is null and setOnClickListener throws.
		textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
		editText = (EditText) findViewById(R.id.editText);
		ImageView button = (ImageView) findViewById(R.id.actionButton);
		// The lambda reads the editText field at click time, and that field is assigned just
		// above, so a click clears the inflated EditText.
		button.setOnClickListener(view -> editText.setText(""));
	}
	
	
	
	/**
	 * @return the editText
	 */
	public EditText getEditText() {
		return editText;
	}

	/**
	 * @return the textInputLayout
	 */
	public TextInputLayout getTextInputLayout() {
		return textInputLayout;
	}

	public static enum ButtonPosition {
		LEFT(0), RIGHT(1);
		/**
		 * The int is accepted but not stored, so each constant has no value beyond its ordinal.
		 */
		private ButtonPosition(int value){}
		/**
		 * Maps 0 to LEFT and 1 to RIGHT; any other value returns null instead of a default.
		 */
		public static ButtonPosition fromValue(int value) {
			try {
				switch(value) {
				case 0: return ButtonPosition.LEFT;
				case 1: return ButtonPosition.RIGHT;
				default: break;
				}
			}
			catch(Exception e) {
				Trace.printStackTrace(EditTextWithActionButton.class, e);
			}
			
			return null;
		}
	}
}

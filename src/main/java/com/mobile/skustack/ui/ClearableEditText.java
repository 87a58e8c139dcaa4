/*
 * Declares a LinearLayout subclass with fields for a TextInputLayout, an EditText and an
 * ImageView; its constructors only forward to the LinearLayout constructors.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

public class ClearableEditText extends LinearLayout {

	private TextInputLayout textInputLayout;
	private EditText editText;
	private ImageView button;
	
	public ClearableEditText(Context context) {
		super(context);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
	    // The defStyle argument is not passed on, because construction goes through the
	    // two-argument constructor instead.
	    this(context, attrs);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
}

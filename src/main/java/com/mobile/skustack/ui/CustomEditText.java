/*
 * An EditText subclass that offers only the Context constructor used from code.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.widget.EditText;

public class CustomEditText extends EditText{
	
	public CustomEditText(Context context)
	{
		super(context);
	}
	
}

/*
 * A fragment whose whole view is one centred TextView, filled from its arguments bundle.
 */
package com.mobile.skustack.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder tab that shows the "text" string of its arguments in its middle.
 */
public class TextFragment extends Fragment
{
	public static final String KEY_text = "text";

	/**
	 * The framework recreates fragments through this no-argument constructor, so the text must
	 * come in through setArguments under KEY_text, not through a constructor.
	 */
	public TextFragment()
	{
		//required by fragment
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		TextView textView = new TextView( inflater.getContext() );
		textView.setGravity( Gravity.CENTER );
		Bundle bundle = getArguments();
		// With no arguments, or no text under the key, the view stays blank.
		if( bundle != null )
		{
			textView.setText( bundle.getString( KEY_text, "" ) );
		}
		return textView;
	}
}

/*
 * An EditText that records each watcher added through addTextChangedListener in its own list, so
 * clearTextChangedListeners can detach them all in one call.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class EditTextWithTextWatcherList extends EditText
{
	/**
	 * Created on the first add and reset to null after a clear; a null list means no watcher is
	 * recorded.
	 */
	private ArrayList<TextWatcher> mListeners = null;
	
	public EditTextWithTextWatcherList(Context context)
	{
		super(context);
	}
	
	public EditTextWithTextWatcherList(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public EditTextWithTextWatcherList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);	
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) 
	{
	    if (mListeners == null) 
	    {
	        mListeners = new ArrayList<TextWatcher>();
	    }

	    // Duplicates are kept, so adding the same watcher twice records it twice.
	    mListeners.add(watcher);

	        super.addTextChangedListener(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) 
	{
	    if (mListeners != null) 
	    {
	        // indexOf uses equals, so for watchers such as CustomTextWatcher that compare by tag,
	        // the first equal entry is removed, which may not be the instance passed in.
	        int i = mListeners.indexOf(watcher);

	        if (i >= 0) 
	        {
	            mListeners.remove(i);
	        }
	    }
	    // Called whether or not the list held the watcher.
	    super.removeTextChangedListener(watcher);
	}
	
	public void clearTextChangedListeners() 
	{

	    if (mListeners != null) {
	        for (TextWatcher watcher : mListeners) 
	        {
	            // Calls super directly so that the overridden remove does not change mListeners
	            // during the loop, which would throw ConcurrentModificationException.
	            super.removeTextChangedListener(watcher);
	        }
	        mListeners.clear();
	        mListeners = null;
	    }
	}
}

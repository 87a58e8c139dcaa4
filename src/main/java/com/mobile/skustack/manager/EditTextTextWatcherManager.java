/*
 * Keeps its own list of TextWatchers alongside one optional EditText. addTextWatcher and
 * removeTextWatcher change only that list and never attach or detach anything.
 * clearEditTextTextChangedListeners detaches each listed watcher from the EditText and then drops
 * the list.
 */
package com.mobile.skustack.manager;

import android.text.TextWatcher;
import android.widget.EditText;

import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.List;

public class EditTextTextWatcherManager
{
    private EditText editText;
    private List<TextWatcher> mTextWatchers;

    public EditTextTextWatcherManager(){}

    public EditTextTextWatcherManager(EditText editText)
    {
        this.editText = editText;
    }

    /**
     * Null watchers are skipped, and the same watcher may be listed more than once.
     */
    public void addTextWatcher(TextWatcher textWatcher){

        try{
            if(mTextWatchers == null) mTextWatchers = new ArrayList<>();
            if(textWatcher != null) mTextWatchers.add(textWatcher);
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

    }
    /**
     * Removes only the first equal entry from the list and leaves the EditText untouched.
     */
    public void removeTextWatcher(TextWatcher textWatcher){

        try{
            if(mTextWatchers != null){
                int index = mTextWatchers.indexOf(textWatcher);
                if(index >= 0)mTextWatchers.remove(index);
            }
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

    }


    public void removeEditTextTextChangedListener(TextWatcher textWatcher){
        try{
            if(editText != null) editText.removeTextChangedListener(textWatcher);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void clearEditTextTextChangedListeners()
    {
        try{
            if(mTextWatchers == null)return;
            for(TextWatcher textWatcher : mTextWatchers){
                removeEditTextTextChangedListener(textWatcher);
            }
            mTextWatchers.clear();
            // With the list set to null, size reports 0 until the next add recreates it.
            mTextWatchers = null;
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public int size(){
        return mTextWatchers == null ? 0 : mTextWatchers.size();
    }

}

/*
 * Waits out a CountDownTimer, then moves input focus to the given EditText, or logs an error if it
 * is null; ticks are ignored.
 */
package com.mobile.skustack.timers;

import android.os.CountDownTimer;
import android.widget.EditText;

import com.mobile.skustack.log.Trace;

public class EditTextFocusTimer extends CountDownTimer
{

    private EditText editText;

    public EditTextFocusTimer(EditText editText)
    {
        // Defaults to a single 100 ms wait with a 100 ms tick interval.
        this(editText, 100, 100);
    }

    public EditTextFocusTimer(EditText editText, long secsInFuture, long countDownInterval)
    {
        // CountDownTimer reads both values as milliseconds.
        super(secsInFuture, countDownInterval);
        this.editText = editText;
    }

    @Override public void onFinish()
    {
        if (this.editText != null)
        {
            this.editText.requestFocus();
        }
        else
        {
            Trace.logErrorWithMethodName("Did not set focus to EditText because this.editText == null", new Object() {});
        }

    }

    @Override public void onTick(long millisUntilFinished) {}
}

/*
 * Schedules a delayed focus request on an EditText through CountDownTimerUtils, and on finish also
 * hides the soft keyboard for that field's window. The float-second overloads and the single-value
 * overloads convert or choose an interval, then funnel into the three-long version. That version
 * rejects a total shorter than the interval and logs any exception instead of throwing.
 */
package com.mobile.skustack.timers;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.CountDownTimerUtils;

public class UpcFocusRequestTimer
{


    public static void start(final EditText editText)
    {
        // One second in total, with a one-second interval.
        long _1000 = 1000;
        UpcFocusRequestTimer.start(editText, _1000, _1000);
    }

    public static void start(EditText editText, long secsInFuture)
    {
        // The interval is capped at 1000 ms, and a shorter total is reused as its own interval.
        // For example, 3000 gives (3000, 1000) and 400 gives (400, 400), and both pass the check
        // below.
        if (secsInFuture >= (long) 1000)
        {
            UpcFocusRequestTimer.start(editText, secsInFuture, (long) 1000);
        }
        else
        {
            UpcFocusRequestTimer.start(editText, secsInFuture, secsInFuture);
        }
    }


    public static void start(final EditText editText, long secsInMillis, long countDownInterval)
    {
        try
        {

            // Equal values are accepted; for example, (500, 1000) is only logged and no timer
            // starts.
            if (secsInMillis >= countDownInterval)
            {
                CountDownTimerUtils.startTimer(secsInMillis, countDownInterval, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback()
                {
                    @Override public void notifyFinish()
                    {
                        if (editText != null)
                        {
                            editText.requestFocus();

                            // Hide soft keyboard if showing
                            InputMethodManager imm = (InputMethodManager) Skustack.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard using this field's window token, via the
                            // InputMethodManager taken from the application context.
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        else
                        {
                            Trace.logErrorAndErrorConsole("UpcFocusRequestTimer.start(editText).notifyFinish(): editText == null!");
                        }
                    }
                });
            }
            else
            {
                Trace.logErrorAndErrorConsole("UpcFocusRequestTimer.start(editText, secsInMillis, countDownInterval):" +
                    " secsInMillis < countDownInterval. (secsInMillis must always be greater than the countDownInterval) ");
            }

        }
        catch (Exception e)
        {
            Trace.printStackTrace(UpcFocusRequestTimer.class, e);
        }
    }

    /**
     * Set an EditText Focus in secsInFuture seconds
     * @param editText The edittext to gain focus after secsInFuture seconds
     * @param secsInFuture
     */
    public static void start(EditText editText, float secsInFuture)
    {
        // The cast truncates toward zero, so 1.5f becomes 1500 ms. A value such as 0.0005f becomes
        // 0 and ends up passed on as (0, 0).
        long milliseconds = (long) (secsInFuture * 1000);
        start(editText, milliseconds);
    }

    /**
     * Set an EditText Focus in secsInFuture seconds and countDownIntervals every secsInterval
     * @param editText The edittext to gain focus after secsInFuture seconds
     * @param secsInFuture
     * @param secsInterval
     */
    public static void start(EditText editText, float secsInFuture, float secsInterval)
    {
        // Each value is truncated separately; for example, 2.5f and 0.75f give 2500 and 750 ms.
        // The long overload then enforces total >= interval.
        long milliseconds = (long) (secsInFuture * 1000);
        long millInterval = (long) (secsInterval * 1000);
        start(editText, milliseconds, millInterval);
    }
}

/*
 * Gathers scanner input typed into an EditText into a buffer. Each text change is appended to a
 * StringBuilder, the field is cleared, and the buffered text is shown in a TextView. Each change
 * also starts a java.util.Timer if none is running. The timer's task runs on the UI thread, saves
 * the buffer as lastScannedUpc, empties it and cancels the timer. timerStarter then lets the next
 * input start a fresh one. The duration becomes the period given to scheduleAtFixedRate, which
 * requires a positive value, so setDuration must be called before the first input.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.util.TimerTask;

public class ScannerUtils implements TextWatcher {

  private java.util.Timer upcTextTimer;
  private boolean timerStarter;
  private int counter = 0;
  private int delay = 0;
  private int duration = 0;
  private StringBuilder builder = new StringBuilder();
  private TimerTask timerTask;
  private Activity activity;
  private EditText upcEditText;
  private TextView lastScannedUpcTextValue;
  private EditText anchoredQtyValue;
  private String lastScannedUpc = "";

  /**
   * The second argument is the EditText that is watched; this object registers itself as its
   * TextWatcher.
   */
  public ScannerUtils( Activity activity, EditText anchoredQtyValue, TextView lastScannedUpcTextValue ) {

    this.activity = activity;
    this.upcTextTimer = new java.util.Timer();
    this.upcEditText = anchoredQtyValue;
    this.upcEditText.addTextChangedListener( this );
    this.lastScannedUpcTextValue = lastScannedUpcTextValue;
  }

  public void startUpcTimer( final TextView lastScannedUpcTextView ) {

    this.timerTask = new TimerTask() {

      @Override
      public void run() {

        activity.runOnUiThread(new Runnable() {
          public void run() {

            // The counter is always above zero after the increment, so the first tick finalizes
            // the scan.
            counter++;

            if( counter > 0 ) {
              ConsoleLogger.debugConsole(getClass(), "counter: " + counter );
              lastScannedUpc = builder.toString().trim();
              ConsoleLogger.debugConsole(getClass(), lastScannedUpc );
              /** Clear the builder **/
              builder.replace( 0, builder.length(), "" );
              counter = 0;
              timerTask.cancel();
              // A cancelled Timer cannot be reused; startUpcTimer creates a new one once
              // timerStarter is false.
              upcTextTimer.cancel();
              timerStarter = false;
            }
          }
        });
      }
    };

    // The flag keeps a running timer from being scheduled again while more characters arrive.
    if( !this.timerStarter ) {
      this.upcTextTimer = new java.util.Timer();
      this.timerStarter = true;
      this.upcTextTimer.scheduleAtFixedRate( this.timerTask, this.delay , this.duration );
    }
  }

  public void scanUPC(
      Editable editable, EditText anchoredQtyValue, TextView lastScannedUpcTextValue
  ) {

    // The watcher is removed while clearing so that editable.clear() does not re-enter
    // afterTextChanged and append again.
    anchoredQtyValue.removeTextChangedListener( this );
    builder.append( editable.toString().trim() );
    Log.d( getClass().getSimpleName(), builder.toString() );
    editable.clear();
    anchoredQtyValue.addTextChangedListener(this);
    lastScannedUpcTextValue.setText( builder.toString() );
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable editable) {

    String input = editable.toString().trim();

    // Changes that are empty or only whitespace are ignored.
    if( input.length() > 0 ) {
      this.scanUPC( editable, upcEditText, lastScannedUpcTextValue );

      if( upcTextTimer != null ) {
        this.startUpcTimer(lastScannedUpcTextValue);
      }
    }
  }

  public void setDelay( int delay ) {
    this.delay = delay;
  }

  public void setDuration( int duration ) {
    this.duration = duration;
  }

  public int getDelay() {
    return this.delay;
  }

  public int getDuration()
  {
    return this.duration;
  }
}

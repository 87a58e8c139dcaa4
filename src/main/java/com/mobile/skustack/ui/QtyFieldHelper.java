/*
 * Turns an EditText plus two arrow views into a bounded numeric stepper. The constructors store
 * the limits and step sizes and install a min/max input filter; attachArrows then puts one shared
 * touch listener on both arrows. A quick tap goes through onArrowClicked to add or subtract a
 * fixed step. A press held past 500 ms makes a Handler loop call onLongArrowClicking about every
 * 75 ms, with a step that can shift over time. Each path reads the field text, applies the step
 * and writes back through setTextFieldResult, which refuses results outside minValue to maxValue;
 * each arrow's String tag, "up" or "down", picks the direction.
 */
package com.mobile.skustack.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

import com.mobile.skustack.enums.DecimalPlace;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ButtonUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.NumberUtils;
import com.mobile.skustack.utils.StringUtils;

public class QtyFieldHelper {

    /**
     * Passed to getLongClickIncrement only to say which way the long-click step size may shift;
     * any other byte is logged as invalid.
     */
    private final byte DIRECTION_UP = (byte) 1;
    private final byte DIRECTION_DOWN = (byte) -1;
    private EditText editText;
    private View upArrow;
    private View downArrow;
    /**
     * Derived from minValue < 0 in the constructor; setMinMaxQtyRange does not recompute it.
     */
    private boolean qtyCanBeNegative = false;
    /**
     * Inclusive upper bound checked by setTextFieldResult and also handed to the input filter.
     */
    private double maxValue = Double.MAX_VALUE;
    /**
     * Every constructor overwrites this initial value through setMinMaxQtyRange before any arrow
     * can act.
     */
    private double minValue = Double.MIN_VALUE;
    /**
     * Step for a single tap, and the value the long-click step resets to when a hold ends.
     */
    private DecimalPlace arrowIncrementType = DecimalPlace.Ones;
    /**
     * Step used while holding an arrow; getLongClickIncrement may move it one DecimalPlace value
     * at a time, and setLongClicking(false) restores it to arrowIncrementType.
     */
    private DecimalPlace longClickArrowIncrementType = DecimalPlace.Ones;
    /**
     * Picks the String.format pattern for non-whole results; Ones means no pattern.
     */
    private DecimalPlace qtyFieldDecimalPlaces = DecimalPlace.Ones;
    /**
     * When false, the long-click step stays fixed for the whole hold.
     */
    private boolean isIncreaseLongClickIncrementOverTime = false;
    public static final String TAG_ArrowUp = "up";
    public static final String TAG_ArrowDown = "down";
    /**
     * Starts as the no-op listener so getLongClickIncrement can read its timing fields before
     * attachArrows runs. Building it creates a Handler, so the helper must be constructed on a
     * thread with a Looper, such as the UI thread.
     */
    private QtyFieldArrowOnTouchListener onTouchListener = new NullTouchListener();


    /**
     * Defaults to a range of 0 to Double.MAX_VALUE with whole-number steps.
     */
    public QtyFieldHelper(EditText editText) {
        this(editText, Double.MAX_VALUE);
    }

    public QtyFieldHelper(EditText editText, double maxValue) {
        this(editText, 0, maxValue);
    }

    public QtyFieldHelper(EditText editText, double minValue, double maxValue) {
        this(editText, minValue, maxValue, DecimalPlace.Ones);
    }

    /**
     * Uses one DecimalPlace for both the step and the display format, so Tenths steps by 0.1 and
     * shows non-whole results with one decimal.
     */
    public QtyFieldHelper(EditText editText, double minValue, double maxValue, DecimalPlace arrowIncrementType) {
        this(editText, minValue, maxValue, arrowIncrementType, arrowIncrementType);
    }

    /**
     * Every other constructor chains here; the tap step and the long-click step start out equal.
     */
    public QtyFieldHelper(EditText editText, double minValue, double maxValue, DecimalPlace arrowIncrementType, DecimalPlace qtyFieldDecimalPlaces) {
        this.editText = editText;
        this.arrowIncrementType = arrowIncrementType;
        this.longClickArrowIncrementType = arrowIncrementType;
        this.qtyFieldDecimalPlaces = qtyFieldDecimalPlaces;
        // Sets minValue and maxValue and replaces the field's input filters with a single
        // InputFilterMinMax.
        setMinMaxQtyRange(editText, minValue, maxValue);
        this.qtyCanBeNegative = minValue < 0;
    }


    /**
     * Both arrows must be non-null and tagged with the String "up" or "down"; otherwise no
     * listener reaches the views, or taps match no direction and do nothing.
     */
    public void attachArrows(View upArrow, View downArrow) {
        this.upArrow = upArrow;
        this.downArrow = downArrow;
        setArrowButtonsTouchListener();
    }

    private void setArrowButtonsClickListener() {

    }

    /**
     * One listener instance serves both arrows, so its timer state is shared and a new press on
     * either arrow cancels whatever the previous press started.
     */
    private void setArrowButtonsTouchListener() {
        if (upArrow != null && downArrow != null) {
            onTouchListener = new QtyFieldArrowOnTouchListener();
            upArrow.setOnTouchListener(onTouchListener);
            downArrow.setOnTouchListener(onTouchListener);
        } else {
            // With an arrow missing, the fallback listener is stored but attached to no view.
            onTouchListener = new NullTouchListener();
        }
    }

    /**
     * Placeholder that consumes every touch without acting, so onTouchListener is never null.
     */
    private class NullTouchListener extends QtyFieldArrowOnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            return true;
        }
    }

    /**
     * This inner class implements the OnTouchListener interface for detecting long and short clicks
     */
    private class QtyFieldArrowOnTouchListener implements View.OnTouchListener {

        /**
         * A press counts as a long click after the 500 ms countdown ends; from then on
         * LongClickRunnable repeats every LONG_CLICK_INTERVAL ms until ACTION_UP or ACTION_CANCEL.
         */
        private final int LONG_CLICK_EVENT = 1;
        /**
         * Changed only through its accessors; onTouch does not touch it.
         */
        private boolean isPressingDown = false;
        private boolean isLongClicking = false;
        /**
         * Set to System.currentTimeMillis() when the 500 ms countdown ends, and cleared to 0 when
         * the repeat stops.
         */
        private long longClickStartTime = 0L;
        /**
         * Milliseconds since the long click began, refreshed at the start of each repeat before
         * the value is stepped.
         */
        private long totalLongClickTime = 0L;
        /**
         * Read and written directly by the outer getLongClickIncrement to keep step-size shifts at
         * least 2000 ms apart; setLongClicking does not reset it.
         */
        private long lastLongClickIncrementTime = 0L;
        /**
         * Null whenever no countdown is pending, which stopLongClickCountDownTimer relies on.
         */
        private CountDownTimer longClickCountDownTimer;
        /**
         * Bound to the constructing thread's Looper, so every repeat runs on that thread.
         */
        private Handler handler = new Handler();
        /**
         * The runnable currently posted, kept so stopTimer can remove exactly it.
         */
        private QtyFieldHelper.QtyFieldArrowOnTouchListener.LongClickRunnable longClickRunnable;
        private final long LONG_CLICK_INTERVAL = 75;


        /**
         * Keeps the pressed arrow so every repeat steps in that arrow's direction.
         */
        private class LongClickRunnable implements Runnable {

            private View view;

            public LongClickRunnable(View view) {
                this.view = view;
            }

            /**
             * Each run steps the value once and reposts itself, even when setTextFieldResult
             * refuses an out-of-range value. With the first run 10 ms after the countdown, a 1200
             * ms hold gives runs near 510, 585 … 1185 ms, about ten steps.
             */
            public void run() {
                ConsoleLogger.infoConsole(getClass(), "LongClickRunnable.run()");
                updateTotalLongClickTime();
                onLongArrowClicking(view);
                handler.postDelayed(this, LONG_CLICK_INTERVAL);
            }
        }


        /**
         * Only onFinish matters; once it fires the press counts as a long click.
         */
        private class LongClickCountDownTimer extends CountDownTimer {

            private View view;

            public LongClickCountDownTimer(View view) {
                super(500 /* half a second before a press counts as a long click */, 500);
                this.view = view;
            }

            @Override
            public void onFinish() {
                // Records the start time before the repeat begins, so updateTotalLongClickTime
                // measures from this moment.
                setLongClicking(true);
                startTimer(view);
            }

            @Override
            public void onTick(long millis) {
                // do nothing at this time
            }
        }


        /**
         * A fresh timer per press; ACTION_DOWN has already cancelled any earlier one through
         * stopPress.
         */
        private void startLongClickCountDownTimer(View view) {
            longClickCountDownTimer = new LongClickCountDownTimer(view);
            longClickCountDownTimer.start();
            ConsoleLogger.infoConsole(getClass(), "LongClickCountDownTimer started");
        }

        private void stopLongClickCountDownTimer() {
            // There may be no timer: a press on the other arrow, or the release of the first of
            // two presses, has already stopped it.
            if (longClickCountDownTimer == null) return;
            longClickCountDownTimer.cancel();
            longClickCountDownTimer = null;
            ConsoleLogger.infoConsole(getClass(), "LongClickCountDownTimer stopped");
        }

        /**
         * The first step is posted 10 ms out rather than run inline; after that, LongClickRunnable
         * reposts at LONG_CLICK_INTERVAL.
         */
        private void startTimer(View view) {
            ConsoleLogger.infoConsole(getClass(), "Timer started");
            longClickRunnable = new LongClickRunnable(view);
            handler.postDelayed(longClickRunnable, 10);
        }

        /**
         * Removing the callbacks ends the loop; setLongClicking(false) then resets the timing
         * fields and the long-click step size.
         */
        private void stopTimer() {
            handler.removeCallbacks(longClickRunnable);
            setLongClicking(false);
            ConsoleLogger.infoConsole(getClass(), "Timer stopped");
        }

        /**
         * Clears any pending countdown and any running repeat without stepping the value.
         */
        private void stopPress() {
            stopLongClickCountDownTimer();
            if (isLongClicking) stopTimer();
        }

        /**
         * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are handled; other actions fall
         * through. Returning true consumes every event, so the arrow views' own click handling
         * never runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent ev) {

            final int X = (int) ev.getX();
            final int Y = (int) ev.getY();


            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ConsoleLogger.infoConsole(getClass(), "MotionEvent.ACTION_DOWN: touched down");
                    // Stops anything an earlier press on either arrow left running before starting
                    // this press's 500 ms countdown.
                    stopPress();
                    startLongClickCountDownTimer(view);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends the press with no step, unlike ACTION_UP.
                    stopPress();
                    break;
                case MotionEvent.ACTION_UP:
                    ConsoleLogger.infoConsole(getClass(), "MotionEvent.ACTION_UP: touched up");
                    // Cancelling here means a release before 500 ms never reaches onFinish, so it
                    // counts as a tap.
                    stopLongClickCountDownTimer();
                    if (isLongClicking) {
                        stopTimer();
                    } else {
                        // A release under 500 ms is one tap step; a longer hold has already
                        // stepped in the repeat and adds nothing on release.
                        onArrowClicked(view);
                    }
                    break;
            }
            return true;
        }

        public boolean isPressingDown() {
            return isPressingDown;
        }

        public void setPressingDown(boolean pressingDown) {
            isPressingDown = pressingDown;
        }

        public long getLongClickStartTime() {
            return longClickStartTime;
        }

        public void setLongClickStartTime(long longClickStartTime) {
            this.longClickStartTime = longClickStartTime;
        }

        public boolean isLongClicking() {
            return isLongClicking;
        }

        /**
         * Starting records the start time. Stopping zeroes start and total time and returns the
         * long-click step to the tap step, so each hold begins at arrowIncrementType.
         */
        public void setLongClicking(boolean longClicking) {
            this.isLongClicking = longClicking;
            if (longClicking) {
                setLongClickStartTime(System.currentTimeMillis());
            } else {
                setLongClickStartTime(0L);
                setTotalLongClickTime(0L);
                setLongClickArrowIncrementType(getArrowIncrementType());
            }
        }

        public long getTotalLongClickTime() {
            return totalLongClickTime;
        }

        public void setTotalLongClickTime(long totalLongClickTime) {
            this.totalLongClickTime = totalLongClickTime;
        }

        /**
         * Example: started at 1000 and called at 3100 gives 2100 ms, enough for
         * getLongClickIncrement to shift the step if the last recorded shift was at 0.
         */
        public void updateTotalLongClickTime() {
            setTotalLongClickTime(System.currentTimeMillis() - longClickStartTime);
        }
    }


    /**
     * setFilters replaces any filters already on the passed field, so earlier filters are dropped.
     * The same min and max also bound arrow steps in setTextFieldResult.
     */
    public void setMinMaxQtyRange(EditText editText, double minValue, double maxValue) {
        this.setMinValue(minValue);
        this.setMaxValue(maxValue);
        editText.setFilters(new InputFilter[]{new InputFilterMinMax(getMinValue(), getMaxValue())});
    }

    /**
     * Checks only that the field and view exist and that the tag is a String. The tag's value is
     * matched by the callers, so a String other than "up" or "down" passes here and is then
     * ignored.
     */
    private boolean validateArrowClick(View view) {

        try {

            if (editText == null){
                ConsoleLogger.errorConsole(getClass(), "QtyFieldHelper.editText == null");
                return false;
            }
            if (view == null) {
                ConsoleLogger.errorConsole(getClass(), "The view null. We cannot process this arrow button click");
                return false;
            }

            if (view.getTag() == null) {
                ConsoleLogger.errorConsole(getClass(), "The view's tag is null. We cannot determine if this is the 'Up' or 'Down' arrow without using the view.getTag(). Set the tags of the arrows accordingly.");
                return false;
            }

            if (!(view.getTag() instanceof String)) {
                ConsoleLogger.errorConsole(getClass(), "The view's tag is not an instance of String. The 'Up' and 'Down' arrows should have tags set as string. UpArrow.getTag() should = 'up' and DownArrow.getTag() should = 'down'");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Tap path: one fixed step, chosen by the view's tag compared case-insensitively, so "UP" also
     * works.
     */
    private void onArrowClicked(View view){
        ConsoleLogger.infoConsole(getClass(), "QtyFieldHelper onArrowClicked(v)");
        if (validateArrowClick(view)) {
            String tag = view.getTag().toString();
            if (tag.equalsIgnoreCase(TAG_ArrowUp)) {
                upArrowClicked();
            } else if (tag.equalsIgnoreCase(TAG_ArrowDown)) {
                downArrowClicked();
            }
        }
    }

    /**
     * Adds getIncrement() to the current text and writes the result; a parse failure or null is
     * logged and yields false with the field unchanged. Example: text "4" with Ones and max 5
     * becomes "5"; the next tap gives 6, which is refused.
     */
    private boolean upArrowClicked() {

        ConsoleLogger.infoConsole(getClass(), "up arrow clicked");

        try {

            // Zero text such as "0.00", used when the field has no text.
            String defaultQty = getDefaultZeroByArrowIncrementType();
            String currentQty = EditTextUtils.getStringFromEditText(editText, defaultQty);
            // Guards an empty string so parseDouble gets the default zero instead of throwing.
            if (currentQty.length() == 0) currentQty = defaultQty;

            // Text failing this check is logged and left unchanged; text that passes but is not a
            // valid double still throws NumberFormatException, which is caught below.
            if (StringUtils.doesStringContainAnyNumberValue(currentQty)) {
                double newQty = Double.parseDouble(currentQty) + getIncrement();

                return setTextFieldResult(newQty);

            } else {
                ConsoleLogger.errorConsole(getClass(), "Error, the currentSequence does not contain any number value");
                return false;
            }

        } catch (NumberFormatException e) {
            Trace.printStackTrace(ButtonUtils.class, e);


        } catch (NullPointerException e) {
            Trace.printStackTrace(ButtonUtils.class, e);

        }

        return false;
    }

    /**
     * Mirror of upArrowClicked that subtracts the step; with minValue 0, text "0" gives -1, which
     * setTextFieldResult refuses.
     */
    private boolean downArrowClicked() {

        ConsoleLogger.infoConsole(getClass(), "down arrow clicked");

        try {

            String defaultQty = getDefaultZeroByArrowIncrementType();
            String currentQty = EditTextUtils.getStringFromEditText(editText, defaultQty);
            if (currentQty.length() == 0) currentQty = defaultQty;

            if (StringUtils.doesStringContainAnyNumberValue(currentQty)) {
                double newQty = Double.parseDouble(currentQty) - getIncrement();

                return setTextFieldResult(newQty);
            } else {
                ConsoleLogger.errorConsole(getClass(), "Error, the currentSequence does not contain any number value");
                return false;
            }

        } catch (NumberFormatException e) {
            Trace.printStackTrace(ButtonUtils.class, e);


        } catch (NullPointerException e) {
            Trace.printStackTrace(ButtonUtils.class, e);

        }

        return false;
    }


    /**
     * Long-click path with the same tag dispatch as onArrowClicked, called on every repeat of
     * LongClickRunnable.
     */
    private void onLongArrowClicking(View view) {
        ConsoleLogger.infoConsole(getClass(), "QtyFieldHelper onLongArrowClicking(v)");
        if (validateArrowClick(view)) {
            String tag = view.getTag().toString();
            if (tag.equalsIgnoreCase(TAG_ArrowUp)) {
                upArrowLongClicking();
            } else if (tag.equalsIgnoreCase(TAG_ArrowDown)) {
                downArrowLongClicking();
            }
        }
    }

    /**
     * Like upArrowClicked, but steps by getLongClickIncrement, which may first shift the step size
     * when shifting is enabled.
     */
    private boolean upArrowLongClicking() {
        ConsoleLogger.infoConsole(getClass(), "up arrow long clicking");

        try {

            String defaultQty = getDefaultZeroByArrowIncrementType();
            String currentQty = EditTextUtils.getStringFromEditText(editText, defaultQty);
            if (currentQty.length() == 0) currentQty = defaultQty;

            if (StringUtils.doesStringContainAnyNumberValue(currentQty)) {
                double newQty = Double.parseDouble(currentQty) + getLongClickIncrement(DIRECTION_UP);

                return setTextFieldResult(newQty);

            } else {
                ConsoleLogger.errorConsole(getClass(), "Error, the currentSequence does not contain any number value");
                return false;
            }

        } catch (NumberFormatException e) {
            Trace.printStackTrace(ButtonUtils.class, e);

        } catch (NullPointerException e) {
            Trace.printStackTrace(ButtonUtils.class, e);

        }

        return false;
    }

    /**
     * Passes DIRECTION_DOWN, so a shift moves the step size the other way along the DecimalPlace
     * values.
     */
    private boolean downArrowLongClicking() {
        ConsoleLogger.infoConsole(getClass(), "down arrow long clicking");

        try {

            String defaultQty = getDefaultZeroByArrowIncrementType();
            String currentQty = EditTextUtils.getStringFromEditText(editText, defaultQty);
            if (currentQty.length() == 0) currentQty = defaultQty;

            if (StringUtils.doesStringContainAnyNumberValue(currentQty)) {
                double newQty = Double.parseDouble(currentQty) - getLongClickIncrement(DIRECTION_DOWN);

                return setTextFieldResult(newQty);

            } else {
                ConsoleLogger.errorConsole(getClass(), "Error, the currentSequence does not contain any number value");
                return false;
            }

        } catch (NumberFormatException e) {
            Trace.printStackTrace(ButtonUtils.class, e);

        } catch (NullPointerException e) {
            Trace.printStackTrace(ButtonUtils.class, e);
        }

        return false;
    }


    /**
     *
     * @param newQty
     * @return true if the textFieldResult was set successfully
     */
    private boolean setTextFieldResult(double newQty){

        // Both bounds are inclusive; an out-of-range result leaves the field text untouched and
        // returns false.
        if (newQty >= this.minValue && newQty <= this.maxValue) {

            // Results that NumberUtils reports as whole are cast to int and written without a
            // decimal part, even when a format is configured.
            if (NumberUtils.isWholeNumber(newQty)) {
                editText.setText(String.valueOf((int) newQty));
            } else {
                String formatString = getQtyFieldDecimalFormat();
                String etText = String.valueOf(newQty);

                // With Ones or any unlisted place the format is empty, and the Double.toString
                // text is written as is.
                if (formatString.length() > 0) {
                    ConsoleLogger.infoConsole(getClass(), "formatString.length() > 0");
                    // Locale.ROOT keeps '.' as the separator whatever the device locale; for
                    // example, Hundredths turns 1.5 into "1.50".
                    etText = String.format(Locale.ROOT, formatString, newQty);
                }

                ConsoleLogger.infoConsole(getClass(), "formatString.length() = " + formatString.length());
                ConsoleLogger.infoConsole(getClass(), "formatString = " + formatString);
                ConsoleLogger.infoConsole(getClass(), "value = " + newQty);
                ConsoleLogger.infoConsole(getClass(), "etText = " + etText);

                editText.setText(etText);
            }


            // Moves the cursor after the new text so further typing appends.
            editText.setSelection(editText.length());

            return true;

        } else {
            if (newQty < minValue) {
                ConsoleLogger.infoConsole(getClass(), "Value too small. Smaller than minimum value allowed");
            } else if (newQty > maxValue) {
                ConsoleLogger.infoConsole(getClass(), "Value too large. Larger than max value allowed");
            }
            return false;
        }
    }

    /**
     * Zero text shaped to the tap step's decimals; steps other than Tenths, Hundredths and
     * Thousandths get "0".
     */
    private String getDefaultZeroByArrowIncrementType() {
        String result = "0";
        try {
            switch (arrowIncrementType) {
                case Ones:
                default:
                    break;
                case Tenths:
                    result = "0.0";
                    break;
                case Hundredths:
                    result = "0.00";
                    break;
                case Thousandths:
                    result = "0.000";
                    break;

            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        return result;
    }

    /**
     * Maps qtyFieldDecimalPlaces to a fixed-decimal pattern of one to four places; every other
     * place returns an empty string.
     */
    private String getQtyFieldDecimalFormat() {

        StringBuilder result = new StringBuilder();

        try {
            switch (qtyFieldDecimalPlaces) {
                case Ones:
                default:
                    break;
                case Tenths:
                    result.append("%.1f");
                    break;
                case Hundredths:
                    result.append("%.2f");
                    break;
                case Thousandths:
                    result.append("%.3f");
                    break;
                case TenThousandths:
                    result.append("%.4f");

            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        return result.toString();
    }


    private double getIncrement() {
        return getIncrement(this.arrowIncrementType);
    }

    /**
     * Maps a DecimalPlace to its step by ordinal: ordinal 5 gives 0.1 and ordinal 9 gives 1000.
     * Ordinal 6 is not listed, so it and any other unlisted ordinal keep 1.
     */
    private double getIncrement(DecimalPlace decimalPlaces) {

        double result = 1d;

        try {
            // DecimalPlace ordinals run from millionths (0) up to millions (12), ones being 6
            switch (decimalPlaces.ordinal()) {
                case 0:
                    result = 0.000001;
                    break;
                case 1:
                    result = 0.00001;
                    break;
                case 2:
                    result = 0.0001;
                    break;
                case 3:
                    result = 0.001;
                    break;
                case 4:
                    result = 0.01;
                    break;
                case 5:
                    result = 0.1;
                    break;
                case 7:
                    result = 10;
                    break;
                case 8:
                    result = 100;
                    break;
                case 9:
                    result = 1000;
                    break;
                case 10:
                    result = 10000;
                    break;
                case 11:
                    result = 100000;
                    break;
                case 12:
                    result = 1000000;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        return result;
    }

    /**
     * With shifting enabled, moves longClickArrowIncrementType one DecimalPlace value up for the
     * up arrow or down for the down arrow once 2000 ms of hold time have passed since the last
     * recorded shift, clamped by DecimalPlace.getMinValue and getMaxValue, then returns that step.
     * Example on the first hold: repeats keep the step until total time reaches 2000, which shifts
     * once and records that time; the next shift waits 2000 ms more.
     */
    private double getLongClickIncrement(byte direction) {
        long delay = 2000; // 2 second delay before shifting the decimal place of the long click increment up or down
        if (isIncreaseLongClickIncrementOverTime) { // Check if true, because the increment for a long click can be increased over time
            try {

                // After attachArrows this is the real listener, whose total time LongClickRunnable
                // refreshes before each step.
                long totalLongClickTime = onTouchListener.getTotalLongClickTime();

                if ((totalLongClickTime - onTouchListener.lastLongClickIncrementTime)  >= delay){

                    onTouchListener.lastLongClickIncrementTime = totalLongClickTime;
                    // Works on DecimalPlace's own value scale through getValue and fromValue, not
                    // the ordinal that getIncrement uses.
                    int currentOrdinal = this.longClickArrowIncrementType.getValue();
                    if (direction == DIRECTION_UP) { // direction up
                        if (currentOrdinal < DecimalPlace.getMaxValue()){
                            longClickArrowIncrementType = DecimalPlace.fromValue(currentOrdinal + 1);
                        }
                    } else if (direction == DIRECTION_DOWN) { // direction down
                        if (currentOrdinal > DecimalPlace.getMinValue()) {
                            longClickArrowIncrementType = DecimalPlace.fromValue(currentOrdinal - 1);
                        }
                    } else {
                        ConsoleLogger.errorConsole(getClass(), "getLongClickIncrement(byte direction): Invalid @direction value! Could not get the valid increment because we don't know the direction");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return getIncrement(longClickArrowIncrementType);
    }


    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public boolean isQtyCanBeNegative() {
        return qtyCanBeNegative;
    }

    /**
     * Changing this alone alters neither minValue nor the input filter.
     */
    public void setQtyCanBeNegative(boolean qtyCanBeNegative) {
        this.qtyCanBeNegative = qtyCanBeNegative;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /**
     * Setting min or max directly changes only the arrow bounds; the input filter keeps its old
     * range until setMinMaxQtyRange runs again.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * Takes effect on the next tap; the long-click step picks it up only after a hold ends.
     */
    public void setArrowIncrementType(DecimalPlace arrowIncrementType) {
        this.arrowIncrementType = arrowIncrementType;
    }

    public DecimalPlace getArrowIncrementType() {
        return arrowIncrementType;
    }

    public DecimalPlace getLongClickArrowIncrementType() {
        return longClickArrowIncrementType;
    }

    /**
     * Overwritten with arrowIncrementType whenever a hold ends.
     */
    public void setLongClickArrowIncrementType(DecimalPlace longClickArrowIncrementType) {
        this.longClickArrowIncrementType = longClickArrowIncrementType;
    }

    public DecimalPlace getQtyFieldDecimalPlaces() {
        return qtyFieldDecimalPlaces;
    }

    public void setQtyFieldDecimalPlaces(DecimalPlace qtyFieldDecimalPlaces) {
        this.qtyFieldDecimalPlaces = qtyFieldDecimalPlaces;
    }

    public boolean isIncreaseLongClickIncrementOverTime() {
        return isIncreaseLongClickIncrementOverTime;
    }

    /**
     * Read on every long-click repeat, so a change during a hold applies from the next step.
     */
    public void setIncreaseLongClickIncrementOverTime(boolean increaseLongClickIncrementOverTime) {
        isIncreaseLongClickIncrementOverTime = increaseLongClickIncrementOverTime;
    }
}

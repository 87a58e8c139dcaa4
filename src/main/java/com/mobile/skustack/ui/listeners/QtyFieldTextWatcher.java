/*
 * Checks quantities typed into an EditText against limits taken from a product's progress and
 * total. The constructor stores the product and views and calls init. init computes the largest
 * positive entry allowed (total minus progress) and the most negative one allowed (minus
 * progress). After every edit, afterTextChanged parses the text and checks it against those
 * limits. On failure it detaches itself, clears the field, notifies the listener, reattaches and
 * shows an error toast; beforeTextChanged records the text before each edit so callers can read it
 * back.
 */
package com.mobile.skustack.ui.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ValueParser;

/**
 * {@link TextWatcher} for an EditText used for inputting a quantity. Values outside the
 * allowed range are cleared and an error is shown.
 */
public class QtyFieldTextWatcher implements TextWatcher {

    /**
     * Because the watcher is detached while the field is cleared, this still holds the text from
     * before the rejected edit.
     */
    private String lastSequence = "";
    /**
     * Set just before afterTextCleared runs, so the callback can read the rejected text through
     * getLastClearedSequence.
     */
    private String lastClearedSequence = "";
    private int maxQtyAllowedToPrep = Integer.MAX_VALUE;
    /**
     * Lower bound for negative entries; init sets it to minus the progress, which is 0 when the
     * product has no progress data.
     */
    private int maxQtyAllowedToUnPrep = Integer.MIN_VALUE;

    private Context context;
    private EditText editTextToWatch;
    private Product productToWatch;
    private DialogView dialog;
    private QtyFieldTextWatcherOnChangedListener changedListener;

    private String posValueErrorMsg = "Qty exceeds max";
    /**
     * Replaced by the qty_invalid string resource when the product supplies progress and total.
     */
    private String negValueErrorMsg = "Cannot have negative Qty";

    public QtyFieldTextWatcher(Context context,
                               Product productToWatch,
                               EditText editTextToWatch,
                               QtyFieldTextWatcherOnChangedListener changedListener) {

        this.context           = context;
        this.productToWatch    = productToWatch;
        this.editTextToWatch   = editTextToWatch;
        this.changedListener   = changedListener;

        init();
    }

    public QtyFieldTextWatcher(Context context,
                               Product productToWatch,
                               EditText editTextToWatch,
                               QtyFieldTextWatcherOnChangedListener changedListener,
                               DialogView dialog) {
        // The delegated constructor already calls init, so with this constructor init runs twice,
        // the second time after the dialog is stored.
        this(context, productToWatch, editTextToWatch, changedListener);
        this.dialog = dialog;
        init();
    }

    @Override
    public void afterTextChanged(final Editable s) {

        if (this.editTextToWatch == null) {
            Trace.logError(
                    getContext(),
                    "Error with inside BasicActionPerformDialog. editTextToWatch = null"
            );
            return;
        }

        if (s != null) {
            String sequence = s.toString();

            // Empty text, including the empty text set while clearing, is never validated.
            if (sequence != null && sequence.length() > 0) {

                int value = ValueParser.parseInt(sequence, 0);

                boolean isValidValue = isValidManualType(value);


                // Example with total 10 and progress 7: the limits are 3 and -7, so 4 or -8 is
                // rejected while anything from -7 through 3 passes.
                if (isValidValue == false) {

                    // Clear Text, then call AFTER text has been cleared
                    // so child classes could potentially perform specific tasks

                    // Remove this Listener so we don't get an infinite loop
                    this.editTextToWatch.removeTextChangedListener(this);

                    // Clear the text
                    this.editTextToWatch.setText("");

                    // changedListener is called right after this with no null check, so it must be
                    // supplied.
                    this.lastClearedSequence = sequence;

                    // Call the callback now that the EditText is cleared
                    changedListener.afterTextCleared();

                    // Add this TextWatcher back to the target TextView
                    this.editTextToWatch.addTextChangedListener(this);

                    // Zero and positive values get the max message and negatives the negative
                    // message; 0 is rejected only when progress exceeds total, which makes the
                    // positive limit negative.
                    boolean isPosErrorMsg = value >= 0;
                    String toastMsg = isPosErrorMsg ? posValueErrorMsg : negValueErrorMsg;


                    ToastMaker.error(
                            getContext(),
                            toastMsg
                    )
                    ;
                }
            }
        }

    }

    public void init() {

        int currentProgress = 0;
        // Defaults for a null product or one that is not an IProgressQtyProduct: the positive
        // limit becomes Integer.MAX_VALUE and the negative limit 0, so every negative entry is
        // rejected. An exception after one read keeps what was read so far.
        int total = Integer.MAX_VALUE;

        try {
            if (this.productToWatch != null &&
                    this.productToWatch instanceof IProgressQtyProduct) {

                IProgressQtyProduct product = (IProgressQtyProduct)this.productToWatch;

                currentProgress = product.getProgress();
                total           = product.getTotal();
                this.negValueErrorMsg = this.context.getString(R.string.qty_invalid);
            }

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }


        // Available Qty would be the the total Qty - all the Qty that's been prepped so far
        this.maxQtyAllowedToPrep   = total - currentProgress;


        // if 7 prepped so far, then ADJUST UP by 7 (this is an inverse, which makes it negative) gives:
        // (-1 * 7) = -7
        // Entering -7 in EditText -> currentProgress - 7 = 0 (min Qty)
        this.maxQtyAllowedToUnPrep = currentProgress * (-1);

        ConsoleLogger.infoConsoleSpam(getClass(), "QtyFieldTextWatcher.init()", 5);
        ConsoleLogger.infoConsole(getClass(), "total: " + String.valueOf(total));
        ConsoleLogger.infoConsole(getClass(), "progress: " + String.valueOf(currentProgress));
        ConsoleLogger.infoConsole(getClass(), "this.maxQtyAllowedToPrep: " + String.valueOf(this.maxQtyAllowedToPrep));
        ConsoleLogger.infoConsole(getClass(), "this.maxQtyAllowedToUnPrep: " + String.valueOf(this.maxQtyAllowedToUnPrep));

    }


    /**
     * Both bounds are inclusive. With progress 7, -7 passes and -8 fails; with total 10, 3 passes
     * and 4 fails.
     */
    private boolean isValidManualType(int value) {
        try {

            // Negative number
            if (value < 0) {
                if (value >= this.maxQtyAllowedToUnPrep) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (value <= this.maxQtyAllowedToPrep) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            Trace.printStackTrace(getClass(), e);
        }
        return false;
    }

    private boolean isValidManualType(String value) {
        int intValue = ValueParser.parseInt(value, 0);
        return isValidManualType(intValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (s != null) {
            // Called before each edit while attached, so this holds the text as it was just before
            // the latest change.
            this.lastSequence = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public Context getContext() {
        return this.context;
    }

    public String getLastSequence() {
        return lastSequence;
    }

    public String getLastClearedSequence() {
        return lastClearedSequence;
    }

    /**
     * Base callback whose afterTextCleared does nothing; callers subclass it to react once an
     * invalid value has been cleared.
     */
    public static class QtyFieldTextWatcherOnChangedListener {

        public void afterTextCleared() { }


    }

}

/*
 * Helpers that configure Android text fields and read values from them. They cover input types,
 * autocomplete choices, keyboard actions, enabling and disabling fields, parsing trimmed text into
 * numbers, placing the cursor, and null-tolerant text setters. The numeric getters all take their
 * text from getStringFromEditTextAndTrimAll and fall back to a caller-supplied default. The "ready
 * listener" family builds one TextWatcher, attaches it to every given field, and re-checks all
 * fields on each edit. It then switches a button between an enabled accent colour (colors[1]) and
 * a disabled gray colour (colors[0]).
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class EditTextUtils
{
    //======================================================================================================================
    /** Constants for {@link EditText#setInputType(int)}
     */
    public interface EdiTextInputType
    {
        int NONE = InputType.TYPE_TEXT_VARIATION_NORMAL;
        /**
         * Each constant adds a class constant to flag constants that occupy separate bits, so the
         * sum equals OR-ing them, the same as passing them separately to the varargs setInputType.
         */
        int NUMBER_DECIMAL = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL;
        int NUMBER_SIGNED = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED;
        int NUMBER = InputType.TYPE_CLASS_NUMBER;
        int NUMBER_PASSWORD = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
    //======================================================================================================================
    public static void setAutoCompleteChoices(final Context context, final AutoCompleteTextView autoCompleteTextView, List<String> choices)
    {
        // The list is copied into a new array and goes through the same array path; a null list
        // fails here with a NullPointerException.
        EditTextUtils.setAutoCompleteChoices(context, autoCompleteTextView, choices.toArray(new String[choices.size()]));
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setAutoCompleteChoices(final Context context, final AutoCompleteTextView autoCompleteTextView, int stringArrayResId)
    {
        // The id is resolved through the context's resources, so it must name a string-array
        // resource visible to that context.
        EditTextUtils.setAutoCompleteChoices(context, autoCompleteTextView, context.getResources().getStringArray(stringArrayResId));
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setAutoCompleteChoices(final Context context, final AutoCompleteTextView autoCompleteTextView, String[] choices)
    {
        // The default row layout is the platform's single-line list item, which shows each choice
        // as plain text.
        EditTextUtils.setAutoCompleteChoices(context, autoCompleteTextView, choices, android.R.layout.simple_list_item_1);

    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setAutoCompleteChoices(final Context context, final AutoCompleteTextView autoCompleteTextView, String[] choices, int layout_resId)
    {
        // Setting the adapter replaces any earlier choices on the view; the ArrayAdapter's filter
        // then narrows the dropdown to entries matching what the user types.
        ArrayAdapter<String> adpter = new ArrayAdapter<String>(context, layout_resId, choices);
        autoCompleteTextView.setAdapter(adpter);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setInputType(final EditText editText, final int inputType)
    {
        // Wrapping the single value lets it share the varargs path, so a lone type is applied
        // exactly as a one-element array would be.
        EditTextUtils.setInputType(editText, new int[]{inputType});
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setInputType(final EditText editText, final int... inputType)
    {
        // Between one and five values are OR-ed into one input type, for example NUMBER with
        // TYPE_NUMBER_FLAG_DECIMAL gives the same bits as NUMBER_DECIMAL.
        if(inputType.length == 1)
        {
            editText.setInputType(inputType[0]);
        }
        else if(inputType.length == 2)
        {
            editText.setInputType(inputType[0] | inputType[1]);
        }
        else if(inputType.length == 3)
        {
            editText.setInputType(inputType[0] | inputType[1] | inputType[2]);
        }
        else if(inputType.length == 4)
        {
            editText.setInputType(inputType[0] | inputType[1] | inputType[2] | inputType[3]);
        }
        else if(inputType.length == 5)
        {
            editText.setInputType(inputType[0] | inputType[1] | inputType[2] | inputType[3] | inputType[4]);
        }
        else
        {
            // Any other count, including an empty array, leaves the field's current input type
            // untouched and only writes to the console.
            ConsoleLogger.errorConsole(EditTextUtils.class, "Error: You cannot enter more than 5 input types. We did not handle these cases !");
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    /**
     * Sets a done listener for action keys, such as the "enter" and ime_action_done keys.
     */
    public static void setEditTextOnDoneListener(final EditText editText, final IMEOptionPressed listenerIn)
    {
        // Delegates with IME_ACTION_DONE, so the soft keyboard's Done action or a hardware Enter
        // down-press runs the callback.
        setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_DONE, listenerIn);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setEditTextImeOptionListener(final EditText editText, final int EDITOR_IME_ACTION, final IMEOptionPressed imeListener)
    {
        // A plain forward; the caller picks which IME action id counts as a press.
        setEditTextImeOptionListener_New(editText, EDITOR_IME_ACTION, imeListener);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setEditTextImeOptionListener_New(final EditText editText, final int EDITOR_IME_ACTION, final IMEOptionPressed imeListener)
    {
        // A view holds a single editor-action listener, so this replaces any listener set earlier,
        // including one from the dialog overload.
        editText.setOnEditorActionListener((v, actionId, event) ->
        {
            // Enter triggers this no matter which EDITOR_IME_ACTION was requested, and the
            // requested action also triggers it when it arrives with a null event.
            if(actionId == EDITOR_IME_ACTION || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                // Soft-keyboard actions usually arrive with a null event, while a hardware Enter
                // arrives as separate down and up events. Accepting only the null case or the down
                // case runs the callback once per press. Returning true consumes the action, so
                // the platform's default handling of that action, such as closing the keyboard on
                // Done, is skipped.
                if(event == null || KeyEventUtils.isActionDown(event))
                {
                    imeListener.IMEoptionPressed();
                    return true;
                }
            }
            // Unmatched actions and Enter key-ups return false and fall through to the platform's
            // default handling.
            return false;
        });
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void setEditTextImeOptionListener_New(final EditText editText, final int EDITOR_IME_ACTION,
                                                        final IMEOptionPressed imeListener, final DialogView dialogView)
    {
        // Same matching rules as the overload above, but it tests ACTION_DOWN directly. The
        // dialog's dismiss is requested before the callback runs.
        editText.setOnEditorActionListener((v, actionId, event) ->
        {
            if(actionId == EDITOR_IME_ACTION || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                if(event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    dialogView.dismiss();
                    imeListener.IMEoptionPressed();
                    return true;
                }
            }
            return false;
        });
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void clearEditTextImeOptionListener(final EditText editText)
    {
        // Passing null removes the listener, so both matched and unmatched actions go back to
        // default handling.
        editText.setOnEditorActionListener(null);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void forceKeyPress(final EditText editText, final int KEY)
    {
        // Only a down event is dispatched, with zero event and down times and no matching up
        // event. Anything that reacts only to key-up will not see this press.
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KEY, 0));
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void closeKeyboardForField(final Context context, final EditText editText)
    {
        try
        {
            if(editText != null)
            {
                // The keyboard is hidden by the field's window token, so this works only while the
                // field is attached to a window. A null field is skipped silently.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        catch(Exception e)
        {
            // A null context makes getSystemService throw inside the try, and the error is logged
            // without a caller class.
            if(context != null)
            {
                // Concatenating onto "" turns the Class into its toString form, for example "class
                // " followed by the full class name.
                String caller = "" + context.getClass();
                Trace.printStackTrace(EditTextUtils.class, e, "Caller class: "+caller);
            }
            else
            {
                Trace.printStackTrace(EditTextUtils.class, e);
            }
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void enableField(final EditText editText)
    {
        // Defaults to plain text input with no focus request.
        enableField(editText, InputType.TYPE_CLASS_TEXT);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void enableField(final EditText editText, boolean requestFocus)
    {
        enableField(editText, InputType.TYPE_CLASS_TEXT, requestFocus);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void enableField(final EditText editText, final int INPUT_TYPE)
    {
        enableField(editText, INPUT_TYPE, false);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void enableField(final EditText editText, final int INPUT_TYPE, boolean requestFocus)
    {
        if(editText != null)
        {
            // Both the input type and the raw input type are set. disableField leaves the raw type
            // at TYPE_NULL, so resetting only one of them would not give the keyboard back the
            // requested type.
            editText.setInputType(INPUT_TYPE);
            editText.setRawInputType(INPUT_TYPE);
            editText.setTextIsSelectable(true);
            editText.setClickable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            // Focus moves only on request, so enabling several fields in a row does not move focus
            // between them.
            if(requestFocus ){
                editText.requestFocus();
            }
        }
        else
        {
            // A null field is only reported; no exception reaches the caller.
            ConsoleLogger.errorConsole(EditTextUtils.class, "The edit text you are trying to enable is currently NULL!");
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    public static void disableField(final EditText editText)
    {
        if(editText != null)
        {
            // The text-class input type keeps the field showing its contents as text, while the
            // raw TYPE_NULL is what the keyboard is told. Clearing selection, clicks, cursor and
            // both focus flags then stops the user from reaching the field. Its existing text is
            // not cleared.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setRawInputType(InputType.TYPE_NULL);
            editText.setTextIsSelectable(false);
            editText.setClickable(false);
            editText.setCursorVisible(false);
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
        else
        {
            ConsoleLogger.errorConsole(EditTextUtils.class, "The edit text you are trying to disable is currently NULL !");
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    public static double getDoubleValueFromEditText(EditText editText)
    {
        // With a default of 0, an empty field, a null field and a field holding "0" all return the
        // same value.
        double defaultValue = 0;
        return EditTextUtils.getDoubleValueFromEditText(editText, defaultValue);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static double getDoubleValueFromEditText(EditText editText, double defaultValue)
    {
        double result = defaultValue;
        try
        {
            // A null field yields the empty default from getStringFromEditTextAndTrimAll and
            // returns defaultValue. Otherwise the text after StringUtils.trimAll is parsed by
            // ValueParser, which also receives defaultValue.
            String formatedContent = getStringFromEditTextAndTrimAll(editText);
            if(formatedContent == null || formatedContent.length() == 0)
            {
                return defaultValue;
            }
            else
            {
                // parse
                result = ValueParser.parseDouble(formatedContent, defaultValue);
            }
        }
        catch(Exception e)
        {
            // Any exception is logged, and result still holds defaultValue because the assignment
            // did not complete.
            Trace.printStackTrace(EditTextUtils.class, e);
        }
        return result;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static float getFloatValueFromEditText(EditText editText)
    {
        // Same flow as the double getters, with ValueParser.parseFloat doing the conversion.
        float defaultValue = 0;
        return EditTextUtils.getFloatValueFromEditText(editText, defaultValue);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static float getFloatValueFromEditText(EditText editText, float defaultValue)
    {
        float result = defaultValue;
        try
        {
            // Empty or null input returns defaultValue before any parsing is tried.
            String formatedContent = getStringFromEditTextAndTrimAll(editText);
            if(formatedContent == null || formatedContent.length() == 0)
            {
                return defaultValue;
            }
            else
            {
                // parse
                result = ValueParser.parseFloat(formatedContent, defaultValue);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
        return result;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static int getIntValueFromEditText(EditText editText)
    {
        // Same flow as the double getters, with ValueParser.parseInt doing the conversion.
        int defaultValue = 0;
        return EditTextUtils.getIntValueFromEditText(editText, defaultValue);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static int getIntValueFromEditText(EditText editText, int defaultValue)
    {
        int result = defaultValue;
        try
        {
            // The text is trimmed with StringUtils.trimAll rather than String.trim, the same as in
            // the other numeric getters.
            String formatedContent = getStringFromEditTextAndTrimAll(editText);
            if(formatedContent == null || formatedContent.length() == 0)
            {
                return defaultValue;
            }
            else
            {
                // parse
                result = ValueParser.parseInt(formatedContent, defaultValue);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
        return result;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static long getLongValueFromEditText(EditText editText)
    {
        // Same flow as the double getters, with ValueParser.parseLong doing the conversion.
        long defaultValue = 0;
        return EditTextUtils.getLongValueFromEditText(editText, defaultValue);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static long getLongValueFromEditText(EditText editText, long defaultValue)
    {
        long result = defaultValue;
        try
        {
            String formatedContent = getStringFromEditTextAndTrimAll(editText);
            if(formatedContent == null || formatedContent.length() == 0)
            {
                return defaultValue;
            }
            else
            {
                // parse
                result = ValueParser.parseLong(formatedContent, defaultValue);
            }
        }
        catch(Exception e)
        {
            // On an exception the long default is returned unchanged.
            Trace.printStackTrace(EditTextUtils.class, e);
        }
        return result;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static String getStringFromEditText(final EditText editText)
    {
        // A null field gives the empty string, so callers such as isEmpty need no null check.
        return getStringFromEditText(editText, "");
    }
    //------------------------------------------------------------------------------------------------------------------
    public static String getStringFromEditText(final EditText editText, final String defaultVal)
    {
        if(editText != null)
        {
            // String.trim only strips characters at or below the space character from the two
            // ends, so inner spaces are kept.
            return editText.getText().toString().trim();
        }
        return defaultVal;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static String getStringFromEditTextAndTrimAll(EditText editText)
    {
        return getStringFromEditTextAndTrimAll(editText, "");
    }
    //------------------------------------------------------------------------------------------------------------------
    public static String getStringFromEditTextAndTrimAll(EditText editText, String defaultValue)
    {
        if(editText != null)
        {
            // Unlike getStringFromEditText, this uses StringUtils.trimAll; every numeric getter in
            // this class reads its text through this method.
            return StringUtils.trimAll(editText.getText().toString());
        }
        return defaultValue;
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(final Button button, final EditText... editTexts)
    {
        // Index 0 is the disabled (gray) colour and index 1 the enabled (accent) colour, the order
        // every ready-listener overload expects.
        final int[] colors = new int[]{ResourceUtils.getColor(R.color.grayLight), ResourceUtils.getColor(R.color.colorAccent)};
        return initEditTextReadyListener(button, colors, editTexts);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(final Button button, final boolean canEqualZero, final EditText... editTexts)
    {
        // Same colour pair; every field shares the one canEqualZero setting.
        final int[] colors = new int[]{ResourceUtils.getColor(R.color.grayLight), ResourceUtils.getColor(R.color.colorAccent)};
        // Every field gets the same canEqualZero value.
        final boolean[] canEqualZeroArr = new boolean[editTexts.length];
        Arrays.fill(canEqualZeroArr, canEqualZero);
        return initEditTextReadyListener(button, colors, canEqualZeroArr, editTexts);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(
            final Button button,
            final boolean[] canEqualZero,
            final EditText... editTexts)
    {
        // Uses the default colours with a caller-supplied per-field zero rule; its length must
        // match editTexts or no watcher is attached.
        final int[] colors = new int[]{ResourceUtils.getColor(R.color.grayLight), ResourceUtils.getColor(R.color.colorAccent)};
        return initEditTextReadyListener(button, colors, canEqualZero, editTexts);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(
            final Button button,
            final int[] colors,
            final EditText[] editTexts)
    {
        // Every field is set to false, so a field whose trimmed text is exactly "0" keeps the
        // button disabled.
        boolean[] canEqualZero = new boolean[editTexts.length];
        for(int i = 0; i < editTexts.length; i++)
        {
            canEqualZero[i] = false;
        }
        return initEditTextReadyListener(button, colors, canEqualZero, editTexts);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(
            final Button button,
            final int[] colors,
            final boolean[] canEqualZero,
            final EditText[] editTexts)
    {
        try
        {
            // On a length mismatch nothing is attached, the button is left as it is, and null is
            // returned.
            if(canEqualZero.length != editTexts.length)
            {
                Trace.logErrorWithMethodName("canEqualZero.length != editTexts.length", new Object(){});
                ConsoleLogger.errorConsole(EditTextUtils.class, "Error @ initEditTextReadyListener, canEqualZero.length != editTexts.length");
                return null;
            }

            // One watcher instance serves all fields. A change in any field re-evaluates every
            // field, so the button reflects the whole set and not just the field being edited.
            TextWatcher textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // The counter counts passing fields from the first one and stops at the
                        // first failure. Example: fields "5", "0", "" with canEqualZero all false
                        // stop at the second field with counter 1, which disables the button.
                        int counter = 0;
                        for(int i = 0; i<editTexts.length; i++)
                        {
                            EditText editText = editTexts[i];
                            if(button != null)
                            {
                                // An empty field fails at once, even when later fields hold valid
                                // text.
                                if(editText.length() == 0)
                                {
                                    break;
                                }
                                String text = editText.getText().toString().trim();
                                // Only the exact trimmed text "0" is rejected, so "00" or "0.0"
                                // pass. Text of only spaces has non-zero length and trims to "",
                                // which also passes.
                                if(text.equalsIgnoreCase("0") && !canEqualZero[i])
                                {
                                    break;
                                }
                                counter++;
                            }
                        }
                        // The button is enabled only when every field passed; enabling and
                        // clickability change together with the text colour.
                        if(counter == editTexts.length)
                        {
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.setTextColor(colors[1]);
                        }
                        else
                        {
                            button.setEnabled(false);
                            button.setClickable(false);
                            button.setTextColor(colors[0]);
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.printStackTrace(getClass(), e);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){}
            };
            // The watcher is only attached here and is not run, so the button keeps its current
            // state until the first edit. The returned instance lets a caller remove it later with
            // removeTextChangedListener.
            for(EditText editText : editTexts)
            {
                editText.addTextChangedListener(textWatcher);
            }
            return textWatcher;
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
            return null;
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(
            final Button button,
            final String[][] editTextDisabledClauses,
            final EditText[] editTexts)
    {
        // Forwards with the default colours to the clause-based overload that both enables and
        // disables the button.
        final int[] colors = new int[]{ResourceUtils.getColor(R.color.grayLight), ResourceUtils.getColor(R.color.colorAccent)};
        return initEditTextReadyListener(button, colors, editTextDisabledClauses, editTexts);
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListenerSensitive(
            final Button button,
            final int[] colors,
            final String[][] editTextDisabledClauses,
            final EditText[] editTexts)
    {
        try
        {
            // The clause array must have one row of clauses per field; on a mismatch nothing is
            // attached and null is returned.
            if(editTextDisabledClauses.length != editTexts.length)
            {
                Trace.logErrorWithMethodName("canEqualZero.length != editTexts.length", new Object(){});
                ConsoleLogger.errorConsole(EditTextUtils.class, "Error @ initEditTextReadyListener, canEqualZero.length != editTexts.length");
                return null;
            }

            TextWatcher textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        int counter = 0;
                        // The label lets a match in the inner clause loop abort the whole field
                        // scan, so counter stays below editTexts.length.
                        start:
                        for(int i = 0; i<editTexts.length; i++)
                        {
                            EditText editText = editTexts[i];
                            if(button != null)
                            {
                                if(editText.length() == 0)
                                {
                                    break;
                                }
                                // check to make sure the values are not
                                // any of the values listed in the disabledClauses array
                                String[] disabledClauses = editTextDisabledClauses[i];
                                for(String disabledClause : disabledClauses)
                                {
                                    String text = editText.getText().toString().trim();
                                    // The special clause "-*" rejects any field whose value,
                                    // parsed as an int after trimAll, is below zero. Every other
                                    // clause rejects text equal to it, ignoring case. Example:
                                    // clauses {"0", "-*"} reject "0" and "-3" but accept "12".
                                    if(disabledClause.trim().equalsIgnoreCase("-*"))
                                    {
                                        text = StringUtils.trimAll(text);
                                        int intValue = ValueParser.parseInt(text);
                                        if(intValue < 0)
                                        {
                                            // if there is an invalid clause found
                                            break start;
                                        }
                                    }
                                    else
                                    {
                                        if(text.equalsIgnoreCase(disabledClause.trim()))
                                        {
                                            // if there is an invalid clause found
                                            break start;
                                        }
                                    }
                                }
                                // A field counts only after none of its clauses matched; a field
                                // with an empty clause row passes whenever it is non-empty.
                                counter++;
                            }
                        }
                        // This variant only switches the button off; when every field passes, it
                        // leaves the button in whatever state it already had.
                        if(counter != editTexts.length)
                        {
                            button.setEnabled(false);
                            button.setClickable(false);
                            button.setTextColor(colors[0]);
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.printStackTrace(getClass(), e);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){}
            };
            for(EditText editText : editTexts)
            {
                editText.addTextChangedListener(textWatcher);
            }
            return textWatcher;
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
            // If setup throws, the button is left enabled with the enabled colour and no watcher
            // is returned.
            button.setEnabled(true);
            button.setClickable(true);
            button.setTextColor(colors[1]);
            return null;
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    public static TextWatcher initEditTextReadyListener(
            final Button button,
            final int[] colors,
            final String[][] editTextDisabledClauses,
            final EditText[] editTexts)
    {
        try
        {
            if(editTextDisabledClauses.length != editTexts.length)
            {
                Trace.logErrorWithMethodName("canEqualZero.length != editTexts.length", new Object(){});
                ConsoleLogger.errorConsole(EditTextUtils.class, "Error @ initEditTextReadyListener, canEqualZero.length != editTexts.length");
                return null;
            }

            // Same clause rules as initEditTextReadyListenerSensitive, but with both an enable
            // branch and a disable branch.
            TextWatcher textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        int counter = 0;
                        start:
                        for(int i = 0; i<editTexts.length; i++)
                        {
                            EditText editText = editTexts[i];
                            if(button != null)
                            {
                                if(editText.length() == 0)
                                {
                                    break;
                                }
                                // check to make sure the values are not
                                // any of the values listed in the disabledClauses array
                                String[] disabledClauses = editTextDisabledClauses[i];
                                for(String disabledClause : disabledClauses)
                                {
                                    String text = editText.getText().toString().trim();
                                    // Each clause row is checked in order, and the first match
                                    // rejects the field; a clause's own surrounding spaces are
                                    // trimmed before comparing.
                                    if(disabledClause.trim().equalsIgnoreCase("-*"))
                                    {
                                        text = StringUtils.trimAll(text);
                                        int intValue = ValueParser.parseInt(text);
                                        if(intValue < 0)
                                        {
                                            // if there is an invalid clause found
                                            break start;
                                        }
                                    }
                                    else
                                    {
                                        if(text.equalsIgnoreCase(disabledClause.trim()))
                                        {
                                            // if there is an invalid clause found
                                            break start;
                                        }
                                    }
                                }
                                counter++;
                            }
                        }
                        // Unlike the Sensitive variant, a full pass turns the button back on, so
                        // it follows the fields in both directions.
                        if(counter == editTexts.length)
                        {
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.setTextColor(colors[1]);
                        }
                        else
                        {
                            button.setEnabled(false);
                            button.setClickable(false);
                            button.setTextColor(colors[0]);
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.printStackTrace(getClass(), e);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){}
            };
            for(EditText editText : editTexts)
            {
                editText.addTextChangedListener(textWatcher);
            }
            return textWatcher;
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
            // A setup failure falls back to an enabled button so the user is not left stuck behind
            // a disabled one.
            button.setEnabled(true);
            button.setClickable(true);
            button.setTextColor(colors[1]);
            return null;
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static boolean isEmpty(final EditText editText)
    {
        // Whitespace-only text trims to "", and a null field reads as "", so both count as empty.
        return EditTextUtils.getStringFromEditText(editText, "").length() <= 0;
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setDrawableClickListener(final EditText editText)
    {
        // The touch listener replaces any earlier one on the field. No callback is run: a release
        // over a compound drawable is just consumed, so the EditText does not handle that
        // touch-up.
        editText.setOnTouchListener((v, event) ->
        {
            // Only the release is tested; down and move events always return false and reach the
            // EditText.
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // this works for left since container shares 0,0 origin with bounds
                if(editText.getCompoundDrawables()[0] != null && event.getRawX() <= editText.getCompoundDrawables()[0].getBounds().width())
                {
                    // Index 0 of getCompoundDrawables is the left drawable, and the tap counts
                    // when its raw X falls within that drawable's width.
                    return true;
                }
                else if(editText.getCompoundDrawables()[2] != null && event.getRawX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())
                {
                    // Index 2 is the right drawable, and the tap counts when its raw X is at or
                    // past the view's right edge minus that drawable's width.
                    return true;
                }
            }
            return false;
        });
    }
    //-----------------------------------------------------------------------------------------------------------------
    public static void setupEditTextForMinMax(final EditText editText, final int min, final int max)
    {
        InputFilterMinMax inputFilterMinMax = new InputFilterMinMax(min, max);
        // setFilters replaces every existing filter on the field, including any length limit set
        // in the layout.
        editText.setFilters(new InputFilter[]{inputFilterMinMax});
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setupEditTextForMinMax(EditText amountEditText, int low, int high, View buttonPlus,  View buttonMinus)
    {
        // one listener shared by both arrow buttons
        ButtonArrowClickListener arrowClickListener = new ButtonArrowClickListener(amountEditText, high, low);
        // The same listener is shared by both arrow buttons. Note that ButtonArrowClickListener
        // takes high before low, the reverse of this method's parameters.
        buttonPlus.setOnClickListener(arrowClickListener);
        buttonMinus.setOnClickListener(arrowClickListener);
        // The range filter is applied after the buttons are wired, using the same bounds.
        setupEditTextForMinMax(amountEditText, low, high);
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setCursor(final EditText editText, final int position)
    {
        try
        {
            // Selection.setSelection throws when the position is outside 0..length, and so does a
            // null field. Both are caught and logged.
            Selection.setSelection(editText.getText(), position);
        }
        catch(Exception e)
        {
            Context context = null;
            if(editText != null)
            {
                context = editText.getContext();
            }
            // The log is tagged with the field's context class when a field exists, otherwise with
            // this class.
            Trace.printStackTrace((context != null ? context.getClass() : EditTextUtils.class), e);
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setCursorEnd(final EditText editText)
    {
        // A null field is logged against the application context Skustack.context and nothing else
        // happens.
        if(editText == null)
        {
            Context context = null;
            if(editText != null)
            {
                context = editText.getContext();
            }
            else
            {
                context = Skustack.context;
            }
            Trace.logErrorWithMethodName(context,
                    "Failed to set cursor to end. editText == null.",
                    new Object(){});
            return;
        }
        // Using the text length puts the cursor after the last character, for example position 3
        // for "abc".
        setCursor(editText, editText.length());
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setCursorStart(final EditText editText)
    {
        if(editText == null)
        {
            Context context = null;
            if(editText != null)
            {
                context = editText.getContext();
            }
            else
            {
                context = Skustack.context;
            }
            Trace.logErrorWithMethodName(context,
                    "Failed to set cursor to start. editText == null.",
                    new Object(){});
            return;
        }
        // Position 0 puts the cursor before the first character.
        setCursor(editText, 0);
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setText(final TextView textView, final String str)
    {
        // A null view or a null string leaves the displayed text as it was; it is not cleared.
        if(textView != null)
        {
            if(str != null)
            {
                textView.setText(str);
            }
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setText(final TextView textView, final int num)
    {
        try
        {
            // String.valueOf never returns null, so the numeric overloads always set the text when
            // the view is non-null; for example 42 becomes "42".
            EditTextUtils.setText(textView, String.valueOf(num));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setText(final TextView textView, final float num)
    {
        try
        {
            // Floats use Java's default formatting, so 1.5f becomes "1.5" and whole values keep
            // ".0", as in "2.0".
            EditTextUtils.setText(textView, String.valueOf(num));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setText(final TextView textView, final double num)
    {
        try
        {
            // Large or small doubles switch to exponent form, for example 10000000.0 shows as
            // "1.0E7".
            EditTextUtils.setText(textView, String.valueOf(num));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
    }
    //-------------------------------------------------------------------------------------------------------------
    public static void setText(final TextView textView, final long num)
    {
        try
        {
            // Longs print as plain decimal digits with a leading minus when negative.
            EditTextUtils.setText(textView, String.valueOf(num));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(EditTextUtils.class, e);
        }
    }
}

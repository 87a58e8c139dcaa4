package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.dropdowns.ReturnReasonsAdapter;
import com.mobile.skustack.adapters.dropdowns.SpinnerCustomAdapter;
import com.mobile.skustack.adapters.dropdowns.SpinnerCustomAdapterNew;
import com.mobile.skustack.adapters.dropdowns.SpinnerCustomObjectAdapter;
import com.mobile.skustack.adapters.dropdowns.WarehouseListArrayAdapter;
import com.mobile.skustack.helpers.LayoutTransitionHelper;
import com.mobile.skustack.interfaces.IDonePressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rma.ReturnReason;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.ToastMaker;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ViewUtils {

    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_BOTTOM = 3;
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_RIGHT = 2;

    public interface EdiTextInputType {

        int NONE = InputType.TYPE_NULL;
        int TEXT = InputType.TYPE_CLASS_TEXT;
        int NUMBER = InputType.TYPE_CLASS_NUMBER;
        int NUMBER_DECIMAL = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        int NUMBER_SIGNED = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        int NUMBER_PASSWORD = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    }

    public static void addView(Context context, ViewGroup viewContainer, View view, ViewGroup.LayoutParams params) {
        ViewUtils.addView(context, viewContainer, view, 0, 0, params);
    }

    public static void addView(Context context, ViewGroup viewContainer, View view, int width, int height, ViewGroup.LayoutParams params) {

        // Conversion happens only when both sizes are non-zero. The four-argument overload passes
        // 0, 0, so the params' own width and height are kept as given.
        if (width != 0 && height != 0) {
            params.width = ViewUtils.convertDpToPixelScaled(context, width);
            params.height = ViewUtils.convertDpToPixelScaled(context, height);
        }

        // The params are set on the view and also passed to addView, so the view and its container
        // hold the same LayoutParams object.
        view.setLayoutParams(params);
        viewContainer.addView(view, params);
    }

    /**
     * This method will add a View ({@param view}) to a ViewGroup. (LinearLayout or RelativeLayout)
     *
     * @param context       The current activity context
     * @param viewContainer The ViewGroup to add the views to.
     * @param view          The view to add to the ViewGroup
     * @param width         Width in DP that the view should be
     * @param height        Height in DP that the view should be.
     * @param tClass        The LayoutParams class to use, supports LinearLayout.LayoutParams.class and
     *                      RelativeLayout.LayoutParams.class
     */

    public static void addView(Context context, ViewGroup viewContainer, View view, int width, int height, Class<?> tClass) {

        // Determine which type of layout this viewContainer is (LinearLayout
        // for Relative layout)
        ViewGroup.LayoutParams params = null;
        // The class is compared by identity, so only these exact LayoutParams classes pick a
        // params type.
        if (tClass == LinearLayout.LayoutParams.class) {
            params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
        } else if (tClass == RelativeLayout.LayoutParams.class) {
            params = LayoutParamsUtils.getRelativeLayoutParamsWrapAndWrap();
        }

        // Assign a width / height with scaled values.
        params.width = ViewUtils.convertDpToPixelScaled(context, width);
        params.height = ViewUtils.convertDpToPixelScaled(context, height);

        // Add the view to the viewContainer.
        view.setLayoutParams(params);
        viewContainer.addView(view, params);
    }

    /**
     * Used to make a view blink.
     *
     * @param view The view to blink.
     */
    public static void blink(View view) {
        ViewUtils.blink(1500, view);
    }

    /**
     * Used to make a View blink.
     *
     * @param millis The amount if time milliseconds to blink the the {@param view}. Pass Long.MAX_VALUE to blink forever!
     * @param view   The view to blink.
     */

    public static void blink(long millis, View view) {
        ViewUtils.blink(millis, null, view);
    }

    /**
     * Used to make a view blink
     *
     * @param millis    The amount if time milliseconds to blink the the {@param view}. Pass Long.MAX_VALUE to blink forever!
     * @param blinkAnim Optional listener for the blink animation
     * @param view      The view to blink
     */

    public static void blink(long millis, Animation.AnimationListener blinkAnim, View view) {

        // Create an Animation to make the view 'Blink'.
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Each fade lasts 50 ms after a 20 ms offset. REVERSE plus INFINITE makes it fade back and
        // forth until cancelled.
        animation.setDuration(50);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        if (blinkAnim != null) {
            animation.setAnimationListener(blinkAnim);
        }

        view.startAnimation(animation);

        // Don't stop blinking?
        if (millis == Long.MAX_VALUE) {
            return;
        }

        // Create a timer that will stop the views from blinking.
        CountDownTimerUtils
                .startTimer(millis, 1000, new CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback() {

                    @Override
                    public void notifyFinish() {
                        // Cancel the animate and reset the view to a fully
                        // visible alpha
                        animation.cancel();
                        // After the cancel, visibility is forced to VISIBLE and a 1 ms 0-to-1
                        // alpha animation is played. This leaves the view fully opaque instead of
                        // at whatever alpha the blink had reached.
                        view.setVisibility(View.VISIBLE);
                        Animation a = new AlphaAnimation(0.0f, 1.0f);
                        a.setDuration(1);
                        a.setStartOffset(1);
                        view.startAnimation(a);
                    }
                });
    }

    /**
     * Used to make one or more views blink for {@param millis} milliseconds
     *
     * @param millis The amount if time milliseconds to blink the the {@param views}. Pass Long.MAX_VALUE to blink forever!
     * @param views  The new views to blink.
     */
    public static void blink(long millis, Animation.AnimationListener blinkAnim, View... views) {

        // A null or empty array is logged and ignored. Individual null entries are passed on to
        // the single-view overload.
        if (views == null || views.length == 0) {
            ConsoleLogger.errorConsole(TextViewUtils.class,
                    "Trying to blink View(s), but the @param views == null || views.length == 0 ");
            return;
        }

        for (View view : views) {
            ViewUtils.blink(millis, blinkAnim, view);
        }

    }

    public static void changeTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void changeTextColor(TextView view, String color) {
        view.setTextColor(Color.parseColor(color));
    }

    public static void changeTextColor(EditText editText, int color) {
        editText.setTextColor(color);
    }

    public static void changeTextColor(EditText editText, String color) {
        editText.setTextColor(Color.parseColor(color));
    }

    public static void changeColorBasedOnQty(String expectedStr, String gatheredStr, TextView textView) {
        if (StringUtils.doesStringContainAnyNumberValue(expectedStr)
                && StringUtils.doesStringContainAnyNumberValue(gatheredStr)) {
            // doesStringContainAnyNumberValue guards the call, but Integer.parseInt still throws
            // NumberFormatException on text such as "3 pcs" or "2.5" if that helper accepts them.
            int gatheredInt = Integer.parseInt(gatheredStr);
            int expectedInt = Integer.parseInt(expectedStr);
            // More gathered than expected shows greenMedium, fewer shows red, and an equal count
            // shows blue.
            if (gatheredInt > expectedInt) {
                ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.greenMedium));
            } else if (gatheredInt < expectedInt) {
                ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.red));
            } else {
                ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.blue));
            }
        }
    }

    public static void changeColorBasedOnQty(int expectedInt, int gatheredInt, TextView textView) {
        if (gatheredInt > expectedInt) {
            ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.greenMedium));
        } else if (gatheredInt < expectedInt) {
            ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.red));
        } else {
            ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.blue));
        }
    }

    public static void changePickableColorBasedOnQty(String expectedStr, String gatheredStr, TextView textView) {
        if (StringUtils.doesStringContainAnyNumberValue(expectedStr)
                && StringUtils.doesStringContainAnyNumberValue(gatheredStr)) {
            int gatheredInt = Integer.parseInt(gatheredStr);
            int expectedInt = Integer.parseInt(expectedStr);
            ViewUtils.changePickableColorBasedOnQty(expectedInt, gatheredInt, textView);
        }
    }

    public static void changePickableColorBasedOnQty(int expectedInt, int gatheredInt, TextView textView) {
        // The colours are mirrored from changeColorBasedOnQty. Over-gathered is blue,
        // under-gathered is red, and an exact match is greenDark.
        if (expectedInt < gatheredInt) {
            // Change to BLUE, we are over gathered!!
            ViewUtils.changeTextColor(textView, "#009AC3");
        } else if (expectedInt > gatheredInt) {
            // Change to RED, we aren't gathered enough!!
            ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.red));
        } else {
            // Change to GREEN, we are perfectly gathered!!
            ViewUtils.changeTextColor(textView, ResourceUtils.getColor(R.color.greenDark));
        }
    }

    public static void changePickableColorBasedOnQty(String expectedStr, String gatheredStr, TextView... textviews) {
        for (TextView textView : textviews) {
            ViewUtils.changePickableColorBasedOnQty(expectedStr, gatheredStr, textView);
        }
    }

    public static void changePickableColorBasedOnQty(int expectedInt, int gatheredInt, TextView... textviews) {
        for (TextView textView : textviews) {
            ViewUtils.changePickableColorBasedOnQty(expectedInt, gatheredInt, textView);
        }
    }

    public static void changeTextViewColorBasedOnThreshold(EditText editText, int threshHold, TextView textView) {

        // If the field cannot be read as an int, the threshold itself is used as the fallback. The
        // text then shows the "equal" colour, colors[1].
        int editTextValue = EditTextUtils.getIntValueFromEditText(editText, threshHold);
        int[] colors = {
                ResourceUtils.getColor(R.color.redDark),
                ResourceUtils.getColor(R.color.gray),
                ResourceUtils.getColor(R.color.greenMedium)
        };
        ViewUtils.changeTextViewColorBasedOnThreshold(editTextValue, threshHold, textView, colors);

    }

    public static void changeTextViewColorBasedOnThreshold(int editTextValue, int threshHold, TextView textView) {

        int[] colors = {
                ResourceUtils.getColor(R.color.redDark),
                ResourceUtils.getColor(R.color.gray),
                ResourceUtils.getColor(R.color.greenMedium)
        };
        ViewUtils.changeTextViewColorBasedOnThreshold(editTextValue, threshHold, textView, colors);
    }

    public static void changeTextViewColorBasedOnThreshold(EditText editText, int threshHold, TextView textView,
            int[] colors) {
        int editTextValue = EditTextUtils.getIntValueFromEditText(editText, threshHold);
        ViewUtils.changeTextViewColorBasedOnThreshold(editTextValue, threshHold, textView, colors);

    }

    public static void changeTextViewColorBasedOnThreshold(int editTextValue, int threshHold, TextView textView,
            int[] colors) {
        // colors must hold at least three entries. Index 0 is used below the threshold, 1 at the
        // threshold and 2 above it.
        if (editTextValue < threshHold) {
            ViewUtils.changeTextColor(textView, colors[0]);
        } else if (editTextValue == threshHold) {
            ViewUtils.changeTextColor(textView, colors[1]);
        } else {
            ViewUtils.changeTextColor(textView, colors[2]);
        }
    }

    public static void changeTextViewColorBasedOnThreshold(String editTextValueStr, String threshHoldStr,
            TextView textView,
            int[] colors) {
        // If either string has no number, the colour is left unchanged.
        if (StringUtils.doesStringContainAnyNumberValue(editTextValueStr)
                && StringUtils.doesStringContainAnyNumberValue(threshHoldStr)) {

            int editTextValue = ValueParser.parseInt(editTextValueStr);
            int threshHold = ValueParser.parseInt(threshHoldStr);
            ViewUtils.changeTextViewColorBasedOnThreshold(editTextValue, threshHold, textView, colors);
        }
    }

    /**
     * This method will convert pixels into DP's and return the int.
     *
     * @param context the activity context we are in.
     * @param px      the pixel value that we will convert into DP.
     * @return (@type float) The float value of the DP units.
     */
    public static float convertPixelsToDp(Context context, float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This divides by densityDpi / 160, so at 240 dpi a 90 px value gives 90 / 1.5 = 60 dp.
        // The result stays a float.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * This method will convert DP's into pixels and return the int.
     *
     * @param context the activity context we are in.
     * @param dp      the DP that we will convert into pixels.
     * @return (@type int) The int value of the pixel units.
     */
    public static int convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Unlike convertDpToPixelScaled, this truncates rather than rounds. At 240 dpi, 1 dp gives
        // 1.5 and becomes 1 px.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    public static int convertDpToPixel(float dp) {
        return convertDpToPixel(Skustack.context, dp);
    }

    /**
     * Used to convert dp to pixel
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, int dp) {
        // applyDimension returns a float and the cast truncates it, so 1 dp at density 1.5 gives 1
        // px, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    /**
     * This method will convert DP's into pixels using the app context and return the int. If an error occurs, the
     * unconverted DP value is returned.
     *
     * @param dp the DP that we will convert into pixels.
     * @return (@type int) The int value of the pixel units.
     */
    public static int convertDpToPixelScaled(float dp) {
        try {
            return convertDpToPixelScaled(Skustack.getContext(), dp);
        } catch (Exception e) {
            Trace.printStackTrace(ViewUtils.class, e);
        }
        // This is reached only when the context lookup throws. It returns the dp value as if it
        // were pixels, so the size is unscaled rather than an error.
        return (int) dp;
    }

    /**
     * This method will convert DP units into pixel units using the display density of the given context. If the
     * context, its resources or display metrics are missing, the unconverted value is returned.
     *
     * @param context   current app activity
     * @param DP_Units_ The value in DP (Density Pixels) that you would like to convert.
     * @return
     */
    public static int convertDpToPixelScaled(Context context, float DP_Units_) {
        // Each missing piece (context, resources or metrics) falls back to returning the dp value
        // unconverted, cast to int, instead of throwing.
        if (context != null) {
            Resources resources = context.getResources();
            if (resources == null) {
                Trace.logErrorAndErrorConsole(context, "An error occurred inside @class ViewUtils @convertDpToPixelScaled(Context context, float dp):  context.getResources() == null");
                return (int) DP_Units_;
            }
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics == null) {
                Trace.logErrorAndErrorConsole(context, "An error occurred inside @class ViewUtils @convertDpToPixelScaled(Context context, float dp):  context.getResources().getDisplayMetrics() == null");
                return (int) DP_Units_;
            }
            // Adding 0.5 before the int cast rounds to the nearest pixel rather than truncating.
            // For example, 35 dp at density 1.5 is 52.5, which becomes 53 px.
            return (int) (DP_Units_ * metrics.density + 0.5f);
        }
        Trace.logErrorAndErrorConsole(context, "Error while trying to covert the dp to pixels ! @Param context = null !");
        return (int) DP_Units_;
    }

    public static String getTextFromView(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * This method will take a TextView and attempt to return the value inside, assuming that the text inside the
     * textview is a number. If any errors occur, this method will return 0 and print the error log.
     *
     * @param tv the TextView where the value is going to be pulled from.
     * @return the value of the TextView inside of a int.
     */

    public static int getIntValueFromText(TextView tv) {
        int retval = 0;
        try {
            // Surrounding whitespace is trimmed first. Any non-integer text, including an empty
            // string, yields 0, so 0 cannot be told apart from a parse failure.
            retval = Integer.parseInt(getTextFromView(tv));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * This method will hide a view.
     *
     * @param goneState true = GONE, false = INVISIBLE
     * @param view      (@type View)
     */

    public static void hideView(boolean goneState, View view) {
        if (goneState) {
            toggleViewVisibility(view, View.GONE);
        } else {
            toggleViewVisibility(view, View.INVISIBLE);
        }
    }

    /**
     * This method will hide a view by using the INVISIBLE parameter.
     *
     * @param view (@type View)
     */

    public static void hideViewInvisible(View view) {
        hideView(false, view);
    }

    /**
     * This method will hide a view by using the Gone parameter.
     *
     * @param view (@type View)
     */

    public static void hideViewGone(View view) {
        hideView(true, view);
    }

    public static void hideViews(boolean goneState, View... views) {
        for (View view : views) {
            hideView(goneState, view);
        }
    }

    /**
     * This method will show a view by using setVisibility(View.VISIBLE)
     *
     * @param view (@type View) The View to make visible
     */

    public static void showView(View view) {
        try {
            view.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Trace.printStackTrace(ViewUtils.class, e, "ViewUtils.showView");
        }
    }

    /**
     * This method sill show the views by using setVisibility(View.VISIBLE).
     *
     * @param views (@type View...) The Views to make visible.
     */

    public static void showViews(View... views) {
        for (View view : views) {
            showView(view);
        }
    }

    /**
     * This method will set the visibility of a view by using setVisibility(int visibility).
     *
     * @param view (@type View) The View to change
     */

    public static void toggleViewVisibility(View view, int visibility) {
        // A null view is caught and logged rather than thrown. The log tag says showView even when
        // this is reached through hideView.
        try {
            view.setVisibility(visibility);
        } catch (NullPointerException e) {
            Trace.printStackTrace(ViewUtils.class, e, "ViewUtils.showView");
        }
    }

    /**
     * These byte codes choose which LayoutParams subclass moveView and the centering methods cast
     * to. They must match the view's actual parent layout, or the cast throws ClassCastException.
     */
    public static final byte PARAMS_TYPE_LINEAR = 0;
    public static final byte PARAMS_TYPE_RELATIVE = 1;

    /**
     * The margin set is on the opposite side of the direction. Moving left sets rightMargin, and
     * moving up sets bottomMargin.
     */
    public static final byte MOVE_LEFT = 0;
    public static final byte MOVE_RIGHT = 1;
    public static final byte MOVE_UP = 2;
    public static final byte MOVE_DOWN = 3;

    /**
     * This method will move a view 'margin' amount into MOVE_OPTION direction.
     *
     * @param view        Current view to move.
     * @param margin      Amount to move into that direction
     * @param MOVE_OPTION MOVE_UP, MOVE_DOWN, MOVE_LEFT, MOVE_RIGHT
     * @param paramsType  PARAMS_TYPE_RELATIVE or PARAMS_TYPE_LINEAR
     */

    public static void moveView(View view, int margin, final byte MOVE_OPTION, final byte paramsType) {
        // Determine which type of LayoutParams this View is being added to.
        switch (paramsType) {

            case ViewUtils.PARAMS_TYPE_LINEAR:
                LinearLayout.LayoutParams linearParams = null;
                // A null params value is replaced by wrap/wrap defaults. Existing params are
                // changed in place, so only the one margin is altered.
                linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (linearParams == null) {
                    linearParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                }
                // Any value other than the four MOVE_ codes changes nothing and does not reapply
                // the params.
                if (MOVE_OPTION == ViewUtils.MOVE_LEFT) {
                    linearParams.rightMargin = margin;
                    view.setLayoutParams(linearParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_RIGHT) {
                    linearParams.leftMargin = margin;
                    view.setLayoutParams(linearParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_UP) {
                    linearParams.bottomMargin = margin;
                    view.setLayoutParams(linearParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_DOWN) {
                    linearParams.topMargin = margin;
                    view.setLayoutParams(linearParams);
                }
                break;

            case ViewUtils.PARAMS_TYPE_RELATIVE:
                RelativeLayout.LayoutParams relativeParams = null;
                relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (relativeParams == null) {
                    relativeParams = LayoutParamsUtils.getRelativeLayoutParamsWrapAndWrap();
                }
                if (MOVE_OPTION == ViewUtils.MOVE_LEFT) {
                    relativeParams.rightMargin = margin;
                    view.setLayoutParams(relativeParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_RIGHT) {
                    relativeParams.leftMargin = margin;
                    view.setLayoutParams(relativeParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_UP) {
                    relativeParams.bottomMargin = margin;
                    view.setLayoutParams(relativeParams);
                } else if (MOVE_OPTION == ViewUtils.MOVE_DOWN) {
                    relativeParams.topMargin = margin;
                    view.setLayoutParams(relativeParams);
                }
                break;
        }
    }

    public static void moveViewDown(View view, int margin, final byte paramsType) {
        ViewUtils.moveView(view, margin, ViewUtils.MOVE_DOWN, paramsType);
    }

    public static void moveViewUp(View view, int margin, final byte paramsType) {
        ViewUtils.moveView(view, margin, ViewUtils.MOVE_UP, paramsType);
    }

    public static void moveViewLeft(View view, int margin, final byte paramsType) {
        ViewUtils.moveView(view, margin, ViewUtils.MOVE_LEFT, paramsType);
    }

    public static void moveViewRight(View view, int margin, final byte paramsType) {
        ViewUtils.moveView(view, margin, ViewUtils.MOVE_RIGHT, paramsType);
    }

    public static void moveViewToTop(View view, final byte paramsType) {
        // Determine which type of LayoutParams this View is being added to.
        switch (paramsType) {
            case ViewUtils.PARAMS_TYPE_LINEAR:
                LinearLayout.LayoutParams linearParams = null;
                linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (linearParams == null) {
                    linearParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                }
                // A weight of 1 with TOP gravity lets the view take a share of the spare space in
                // the parent LinearLayout and sit at the top of its cell.
                linearParams.weight = 1.0f;
                linearParams.gravity = Gravity.TOP;
                view.setLayoutParams(linearParams);
                break;

            case ViewUtils.PARAMS_TYPE_RELATIVE:
                RelativeLayout.LayoutParams relativeParams = null;
                relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (relativeParams == null) {
                    relativeParams = LayoutParamsUtils.getRelativeLayoutParamsWrapAndWrap();
                }
                // addRule adds to the rules already on the params. Earlier alignment rules such as
                // CENTER_VERTICAL stay in effect.
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                view.setLayoutParams(relativeParams);
                break;
        }
    }

    /**
     * This method will center the View vertically on the screen.
     *
     * @param view       (@type View) the view to center vertically
     * @param paramsType (@type final byte) can either be LinearLayout or RelativeLayour params type
     */

    public static void centerViewVertical(View view, final byte paramsType) {
        // Determine which type of LayoutParams this View is being added to.
        switch (paramsType) {
            case ViewUtils.PARAMS_TYPE_LINEAR:
                LinearLayout.LayoutParams linearParams = null;
                linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (linearParams == null) {
                    linearParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                }
                linearParams.weight = 1.0f;
                linearParams.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(linearParams);
                break;

            case ViewUtils.PARAMS_TYPE_RELATIVE:
                RelativeLayout.LayoutParams relativeParams = null;
                relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (relativeParams == null) {
                    relativeParams = LayoutParamsUtils.getRelativeLayoutParamsWrapAndWrap();
                }
                relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                view.setLayoutParams(relativeParams);
                break;
        }
    }

    /**
     * This method will center the View horizontally on the screen.
     *
     * @param view       (@type View) the view to center horizontally
     * @param paramsType (@type final byte) can either be LinearLayout or RelativeLayour params type
     */

    public static void centerViewHorizontal(View view, final byte paramsType) {
        // Determine which type of LayoutParams this View is being added to.
        switch (paramsType) {
            case ViewUtils.PARAMS_TYPE_LINEAR:
                LinearLayout.LayoutParams linearParams = null;
                // Unlike centerViewVertical, this always builds fresh wrap/wrap params. Any
                // existing margins, sizes or rules on the view are replaced.
                linearParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                linearParams.weight = 1.0f;
                linearParams.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(linearParams);
                break;

            case ViewUtils.PARAMS_TYPE_RELATIVE:
                RelativeLayout.LayoutParams relativeParams = null;
                relativeParams = LayoutParamsUtils.getRelativeLayoutParamsWrapAndWrap();
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(relativeParams);
                break;
        }
    }

    public static void formatResponsePageNumbers(final Context context, final LinearLayout layout, final int totalPages,
            View.OnClickListener onClick) {
        int pageNumberFound = 0;
        if (layout != null) {
            // The layout's tag holds the current page number. If it is absent or not an Integer,
            // page 1 is highlighted.
            if (layout.getTag() != null && layout.getTag() instanceof Integer) {
                pageNumberFound = (int) layout.getTag();
            } else {
                pageNumberFound = 1;
            }
            // The bar is rebuilt from scratch on every call, so earlier buttons and dividers are
            // removed first.
            layout.removeAllViews();
            layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006DA5")));

            // Initialize the LayoutParams for the dividers and the page buttons
            final LinearLayout.LayoutParams v_params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
            // A divider is 1 dp wide and full height, with 5 dp top and bottom margins. One params
            // object is shared by every divider.
            v_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v_params.width = ViewUtils.convertDpToPixel(context, 1);
            v_params.topMargin = ViewUtils.convertDpToPixel(context, 5);
            v_params.bottomMargin = ViewUtils.convertDpToPixel(context, 5);
            View vDiv = new View(context);
            vDiv.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.white)));
            vDiv.setLayoutParams(v_params);

            final LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
            params.weight = 1.0f;
            params.height = ViewUtils.convertDpToPixelScaled(context, 35);
            final int minHeight = ViewUtils.convertDpToPixelScaled(context, 35);
            for (int i = 1; i <= totalPages; i++) {
                Button button = new Button(context);
                button.setText(String.valueOf(i));
                // All buttons share one params object with weight 1, so they split the row evenly,
                // including the blank fillers.
                button.setLayoutParams(params);
                button.setTextColor(ResourceUtils.getColor(R.color.white));
                ViewUtils.setTextViewTextSizeByDimen(context, button, R.dimen.textsize_small);
                button.setMinHeight(minHeight);
                setTextStyle(button, Typeface.BOLD);
                if (i == pageNumberFound) {
                    button.setTextColor(ResourceUtils.getColor(R.color.green));
                }
                button.setBackgroundResource(ResourceUtils.getColor(R.color.transparent));
                // The tag carries the page number so the shared onClick can tell which page was
                // pressed.
                button.setTag(i);
                button.setOnClickListener(onClick);

                View vDivToAdd = new View(context);
                vDivToAdd.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.white)));
                vDivToAdd.setLayoutParams(v_params);

                layout.addView(button);

                // Dividers go only between page buttons, never after the last one.
                if (i < totalPages) {
                    // Add a divider view to the layout
                    layout.addView(vDivToAdd);
                }
            }

            int maxButtons;
            if (ScreenManager.getInstance().isTablet()) {
                maxButtons = 11;
            } else {
                maxButtons = 6;
            }
            // The row is padded with blank buttons up to 11 on tablets and 6 otherwise. For
            // example, 4 pages on a phone add 2 blanks, so each button keeps a fixed width. With
            // more pages than that, no blanks are added.
            int addBlanks = totalPages < maxButtons ? maxButtons - totalPages : 0;
            for (int i = 0; i < addBlanks; i++) {
                Button button = new Button(context);
                button.setText("");
                button.setLayoutParams(params);
                button.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.transparent)));
                ViewUtils.setTextViewTextSizeByDimen(context, button, R.dimen.textsize_small);
                button.setMinHeight(minHeight);
                setTextStyle(button, Typeface.BOLD);
                View vDivToAdd = new View(context);
                vDivToAdd.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.white)));
                vDivToAdd.setLayoutParams(v_params);

                // Each filler adds its divider before the button, so the last real page is still
                // separated from the first blank.
                layout.addView(vDivToAdd);
                layout.addView(button);
            }
        }
    }

    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    // -------------------------------------------------------------------------------
    // Image Drawables

    /**
     * This method will take a current drawable and scale its size by 'scale'. A number like 1.5f would scale the
     * drawable(Image) by 150% (i.e ~50% increase in size)
     *
     * @param context
     * @param drawable
     * @param scale
     * @return {@Type BitmapDrawable} the scaled Bitmap drawable (Image)
     */
    public static Drawable scaleImageDrawable(Context context, Drawable drawable, float scale) {

        // If drawable is not a instance of {@Type BitmapDrawable}, then we have
        // no point moving forward.
        // Because Bitmaps are the default icons that we are going to resize.
        if (drawable == null || (!(drawable instanceof BitmapDrawable))) {
            return drawable;
        }

        // Create a draw-able Bitmap image.
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // Scale the image
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, Math.round(drawable.getIntrinsicWidth() * scale),
                Math.round(drawable.getIntrinsicHeight() * scale), false);
        // return the scaled drawable.
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    /**
     * This method will set a drawables size to width, height using the convert dp method.
     *
     * @param context
     * @param drawable
     * @param width
     * @param height
     * @return
     */
    public static Drawable setImageDrawableSize(Context context, Drawable drawable, int width, int height) {
        // If drawable is not a instance of {@Type BitmapDrawable}, then we have
        // no point moving forward.
        // Because Bitmaps are the default icons that we are going to resize.
        if (drawable == null || (!(drawable instanceof BitmapDrawable))) {
            return drawable;
        }

        // Create a draw-able Bitmap image.
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // Set the image drawables width and height.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b,
                ViewUtils.convertDpToPixelScaled(context, width),
                ViewUtils.convertDpToPixelScaled(context, height),
                false);
        // return the drawable with the new size.
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    /**
     * This method will go through the array of MenuItems and set them to scaled drawables.
     *
     * @param context
     * @param menuItems
     */

    public static void scaleActionBarMenuButton(Context context, MenuItem... menuItems) {

        for (MenuItem menuItem : menuItems) {
            // Small screens use 0.45, average screens 0.8 and large screens 0.9. Any other screen
            // class keeps 1.0, which still creates a new, unscaled bitmap copy.
            float scale = 1.0f;

            if (ScreenManager.getInstance().isSmallDeviceScreen()) {
                scale = 0.45f;
            } else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
                scale = 0.8f;
            } else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
                scale = 0.90f;
            }

            Drawable scaledIcon = ViewUtils.scaleImageDrawable(context, menuItem.getIcon(), scale);
            menuItem.setIcon(scaledIcon);
        }
    }

    // Set the button to the appropriate style

    /**
     * Use this method to change a button to a SellerCloudButton
     * @param context
     * @param btn
     * @param stringToSet
     */
    public static void setSellerCloudButton(Context context, Button btn, String stringToSet, int textSize) {
        btn.setText(stringToSet);
        btn.setTextColor(ResourceUtils.getColor(R.color.white));
        ViewUtils.setTextView(btn, stringToSet);
        ViewUtils.setTextStyle(btn, Typeface.BOLD);
    }

    // Set the button to the appropriate style

    /**
     * Use this method to set a button to SellerCloudButton
     * @param context
     * @param btn
     * @param stringToSet
     */
    public static void setSellerCloudButton(Context context, Button btn, String stringToSet, int textSize, int textSize2,
            int textSize3) {
        setSellerCloudButton(context, btn, stringToSet, textSize, textSize2, textSize3, 30, 50);
    }

    public static void setSellerCloudButton(Context context, Button btn, String stringToSet, int textSize,
            int textSize2, int textSize3, int heightDp, int widthDp) {
        btn.setText(stringToSet);
        btn.setTextColor(ResourceUtils.getColor(R.color.white));
        ViewUtils.setTextView(btn, stringToSet, textSize2, textSize3);
        ViewUtils.setTextStyle(btn, Typeface.BOLD);
        int minH = ViewUtils.convertDpToPixelScaled(context, heightDp);
        int minW = ViewUtils.convertDpToPixelScaled(context, widthDp);
    }

    // Set the button to the appropriate style

    /**
     * Use this method to change a button to a SellerCloudButton
     * @param context
     * @param btn
     * @param stringToSet
     */
    public static void setSellerCloudButtonWithTextDimen(Context context, Button btn, String stringToSet, int textSize) {
        setSellerCloudButtonWithTextDimen(context, btn, stringToSet, textSize, R.dimen.textsize_med,
                R.dimen.textsize_large, 30, 50);
    }

    // Set the button to the appropriate style

    /**
     * Use this method to change a button to a SellerCloudButton
     * @param context
     * @param btn
     * @param stringToSet
     */
    public static void setSellerCloudButtonWithTextDimen(Context context, Button btn, String stringToSet, int textSize,
            int textSize2,
            int textSize3) {
        setSellerCloudButtonWithTextDimen(context, btn, stringToSet, textSize, textSize2, textSize3, 30, 50);
    }

    public static void setSellerCloudButtonWithTextDimen(Context context, Button btn, String stringToSet, int textSize,
            int textSize2, int textSize3, int heightDp, int widthDp) {
        btn.setText(stringToSet);
        btn.setTextColor(ResourceUtils.getColor(R.color.white));
        ViewUtils.setTextView(context, btn, stringToSet, textSize2, textSize3);
        ViewUtils.setTextStyle(btn, Typeface.BOLD);
        int minH = ViewUtils.convertDpToPixelScaled(context, heightDp);
        int minW = ViewUtils.convertDpToPixelScaled(context, widthDp);

    }

    public static void setSkuStackButton(Context context, Button btn, String stringToSet, int textSize) {
        setSkuStackButtonWithTextDimen(context, btn, stringToSet, textSize, R.dimen.textsize_med, R.dimen.textsize_large,
                30, 50);
    }

    // Set the button to the appropriate style
    public static void setSkuStackButtonWithTextDimen(Context context, Button btn, String stringToSet, int textSize,
            int textSize2,
            int textSize3, int heightDp, int widthDp) {
        btn.setText(stringToSet);
        btn.setTextColor(ResourceUtils.getColor(R.color.white));
        ViewUtils.setTextView(context, btn, stringToSet, textSize2, textSize3);
        ViewUtils.setTextStyle(btn, Typeface.BOLD);
        int minH = ViewUtils.convertDpToPixelScaled(context, heightDp);
        int minW = ViewUtils.convertDpToPixelScaled(context, widthDp);

    }

    /**
     * This method will set a drawable to a specified color. Drawables can be used on Buttons, Images, etc... for background or foreground colors.
     *
     * @param context
     * @param drawable
     * @param colorCode
     */
    public static void setDrawableColor(Context context, Drawable drawable, String colorCode) {
        setDrawableColor(context, drawable, Color.parseColor(colorCode));
    }

    public static void setDrawableColor(Context context, Drawable drawable, int color) {
        // SRC_ATOP paints the colour over only the drawable's opaque pixels, so the shape is kept
        // while its colour is replaced. The filter is set on this drawable object, so anything
        // sharing it changes too.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setDrawableColor(Drawable drawable, String colorCode) {
        setDrawableColor(drawable, Color.parseColor(colorCode));
    }

    public static void setDrawableColor(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setDrawableTintColor(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    public static TintedDrawable getTintedDrawable(final Context context, Drawable drawable) {
        return new TintedDrawable(drawable) {

            @Override
            protected int getColor(boolean pressed, boolean active, boolean checked) {
                TypedValue typedValue = new TypedValue();

                Resources.Theme theme = context.getTheme();
                // Passing true resolves references, so typedValue.data is the final colour when
                // colorAccent is defined in the theme. If it is not, colorPrimary is used.
                if (theme.resolveAttribute(R.attr.colorAccent, typedValue, true)) {
                    return typedValue.data;
                }
                return context.getResources().getColor(R.color.colorPrimary);
            }
        };
    }

    public static void setImageViewDrawableWithColor(Context context, ImageView iv, Drawable d, int color) {
        try {
            Drawable drawable = d;
            // Tint the colors on the image drawable.
            LightingColorFilter filter = new LightingColorFilter(color, color);
            drawable.setColorFilter(filter);
            // Show the image in the ImageView
            iv.setImageDrawable(drawable);
        } catch (NullPointerException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setImageViewDrawableWithColor(Context context, ImageView iv, int drawableId, int color) {
        try {
            // Load the drawable from the resources and tint the colors.
            Drawable drawable = context.getResources().getDrawable(drawableId);
            setImageViewDrawableWithColor(context, iv, drawable, color);
        } catch (NullPointerException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setImageViewDrawableColor(Context context, ImageView iv, int color) {
        try {
            // Get a drawable from the image view and tint the colors.
            Drawable drawable = iv.getDrawable();
            // Tint the colors on the image drawable.
            LightingColorFilter filter = new LightingColorFilter(color, color);
            drawable.setColorFilter(filter);
            // Show the image in the ImageView
            iv.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MULTIPLY darkens the image by the tint. White areas become exactly the tint colour.
     */
    public static void setImageViewColorTint(ImageView imageView, int tintHexColor) {
        setImageViewColorTint(imageView, tintHexColor, PorterDuff.Mode.MULTIPLY);
    }

    public static void setImageViewColorTint(ImageView imageView, int tintHexColor, PorterDuff.Mode mode) {
        try {
            // Tint the colors on the image drawable.
            imageView.setColorFilter(tintHexColor, mode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageViewColorTint(ImageView imageView, String tintString) {
        setImageViewColorTint(imageView, tintString, PorterDuff.Mode.MULTIPLY);
    }

    public static void setImageViewColorTint(ImageView imageView, String tintString, PorterDuff.Mode mode) {
        setImageViewColorTint(imageView, ColorsUtils.hexToColor(tintString), mode);
    }

    public static void setImageViewImageDrawableWithColor(ImageView imageView, int imageId, int tintColor) {
        try {
            Drawable tintedDrawable = Skustack
                    .getTintedDrawableFromResourcesCompat(imageId, tintColor);
            imageView.setImageDrawable(tintedDrawable);
        } catch (Exception e) {
            Trace.printStackTrace(imageView != null && imageView.getClass() != null ? imageView.getClass() : ViewUtils.class, e);
        }

    }

    /**
     * Used to handle the event when the user presses enter or clicks done.
     *
     * @param editText
     * @param donePressed
     */
    public static void setEditTextOnDoneListener(EditText editText, final IDonePressed donePressed) {
        try {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // If the event is a key-down event on the "enter" button
                    if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                            (actionId == EditorInfo.IME_ACTION_DONE)) {
                        // Perform action on key press
                        Log.i("KEYBOARD", "Enter pressed");
                        donePressed.donePressed();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Trace.printStackTrace(ViewUtils.class, Skustack.context, e);
        }

    }

    /**
     * Used to handle the event when the user presses enter or clicks done.
     *
     * @param editTexts
     * @param donePressed
     */
    public static void setEditTextOnDoneListener(EditText[] editTexts, final IDonePressed donePressed) {
        try {
            for (EditText editText : editTexts) {
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // If the event is a key-down event on the "enter" button
                        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                                (actionId == EditorInfo.IME_ACTION_DONE)) {
                            // Perform action on key press
                            donePressed.donePressed();
                            return true;
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            Trace.printStackTrace(ViewUtils.class, Skustack.context, e);
        }

    }

    /**
     * This method will assign the row height of the current list view object.
     *
     * @param context the current context
     * @param view    the row view
     */

    public static void setListViewRowParams(Context context, View view) {
        setListViewRowParams(context, view, false);
    }

    /**
     * This method will assign the row height of the current list view object.
     *
     * @param isTab is this inside a tab view with padding?
     */
    public static void setListViewRowParams(Context context, View view, boolean isTab) {
        try {
            // Get the current view params.
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // Small and average screens get 80 dp rows inside tabs and 110 dp otherwise. Large
            // screens get 140 and 170 dp.
            if (ScreenManager.getInstance().isSmallDeviceScreen()) {
                if (isTab) {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 80);
                } else {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 110);
                }
            } else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
                if (isTab) {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 80);
                } else {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 110);
                }
            }
            // Basic large screen size
            else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
                if (isTab) {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 140);
                } else {
                    params.height = ViewUtils.convertDpToPixelScaled(context, 170);
                }
            } else {
                // Display that device is unsupported.
                ToastMaker.makeToastTop(context, context.getString(R.string.unsupported_screen_size), false);
            }
            // Assign the new params to the listview.
            view.setLayoutParams(params);
        } catch (NullPointerException e) {
            Trace.printStackTrace(ViewUtils.class, context, e);
        }
    }

    /**
     * This method will add a image to the specified side {@param leftRightTopBottom} of a a textview or button. You
     * can only inject an image based on a resource id.
     *
     * @param context            The current app activity/context
     * @param view               The textview or button
     * @param imageResId         The resourceID That is being added to the drawable.
     * @param leftRightTopBottom The side of the {@param view} the image will be added to. Left
     *                           0, top 1, right 2, bottom 3.
     */

    public static void setImageDrawable(Context context, View view, int imageResId, int leftRightTopBottom) {
        // Load the image drawable
        Drawable drawableBackground = null;
        drawableBackground = context.getResources().getDrawable(imageResId);

        switch (leftRightTopBottom) {
            // Setting one side passes null for the other three, so any drawables already on those
            // sides are cleared.
            case ViewUtils.DRAWABLE_LEFT:
                // Button extends TextView, so the TextView branch always handles buttons and the
                // Button branch is never reached.
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_TOP:
                if (view instanceof TextView) {

                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                } else if (view instanceof Button) {

                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_RIGHT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_BOTTOM:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                }
                break;
        }
    }

    /**
     * This method will add a image to the specified side {@param leftRightTopBottom} of a a textview or button. You
     * can only inject an image based on a resource id. The image is resized to a thumbnail of width x height.
     *
     * @param context            The current app activity/context
     * @param view               The textview or button
     * @param imageResId         The resourceID That is being added to the drawable.
     * @param leftRightTopBottom The side of the {@param view} the image will be added to. Left
     *                           0, top 1, right 2, bottom 3.
     */

    public static void setImageDrawable(Context context, View view, int imageResId, int leftRightTopBottom, int width,
            int height) {

        // Create the image drawable
        Bitmap bitmapBackground = BitmapFactory.decodeResource(context.getResources(), imageResId);

        // Get a re-sized bitmap
        bitmapBackground = BitmapUtilities.getThumbnailBitmap(bitmapBackground, width, height);

        // Create a new Drawable Object that we will copy the scaled down
        // bitmap into.
        BitmapDrawable drawableBackground = null;
        drawableBackground = new BitmapDrawable(context.getResources(), bitmapBackground);

        switch (leftRightTopBottom) {
            case ViewUtils.DRAWABLE_LEFT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_TOP:
                if (view instanceof TextView) {

                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                } else if (view instanceof Button) {

                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_RIGHT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_BOTTOM:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                }
                break;
        }
    }

    public static void setImageDrawable(Context context, View view, int imageResId, int leftRightTopBottom, int width,
            int height, String colorCode) {

        // Create the image drawable
        Bitmap bitmapBackground = BitmapFactory.decodeResource(context.getResources(), imageResId);

        // Get a re-sized bitmap
        bitmapBackground = BitmapUtilities.getResizedBitmap(bitmapBackground, width, height);

        // Create a new Drawable Object that we will copy the scaled down
        // bitmap into.
        BitmapDrawable drawableBackground = null;
        drawableBackground = new BitmapDrawable(context.getResources(), bitmapBackground);

        // An empty colour code skips tinting. A null code throws on length().
        if (colorCode.length() > 0) {
            // Set the background color of the icon
            setDrawableColor(context, drawableBackground, colorCode);
        }

        switch (leftRightTopBottom) {
            case ViewUtils.DRAWABLE_LEFT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_TOP:
                if (view instanceof TextView) {

                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                } else if (view instanceof Button) {

                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_RIGHT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_BOTTOM:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                }
                break;
        }
    }

    public static void setImageDrawableScaled(Context context, View view, int imageResId, int leftRightTopBottom,
            int width, int height,
            String colorCode) {

        // Create the image drawable
        Bitmap bitmapBackground = BitmapFactory.decodeResource(context.getResources(), imageResId);

        // Get a re-sized bitmap
        bitmapBackground = BitmapUtilities.getResizedBitmap(bitmapBackground,
                ViewUtils.convertDpToPixelScaled(context, width),
                ViewUtils.convertDpToPixelScaled(context, height));

        // Create a new Drawable Object that we will copy the scaled down
        // bitmap into.
        BitmapDrawable drawableBackground = null;
        drawableBackground = new BitmapDrawable(context.getResources(), bitmapBackground);

        if (colorCode.length() > 0) {
            // Set the background color of the icon
            setDrawableColor(context, drawableBackground, colorCode);
        }

        switch (leftRightTopBottom) {
            case ViewUtils.DRAWABLE_LEFT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(drawableBackground, null, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_TOP:
                if (view instanceof TextView) {

                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                } else if (view instanceof Button) {

                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, drawableBackground, null,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_RIGHT:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBackground,
                            null);
                }
                break;
            case ViewUtils.DRAWABLE_BOTTOM:
                if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                } else if (view instanceof Button) {
                    ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            drawableBackground);
                }
                break;
        }
    }

    /**
     * This method will set the compound drawable of the EditText, picking a default image size based on the
     * device screen size type.
     *
     * @param context
     * @param editText
     * @param imageResId
     * @param leftRightTopBottom
     */
    public static void setEditTextImageDrawable(Context context, EditText editText, int imageResId,
            int leftRightTopBottom) {

        // We have a small screen
        if (ScreenManager.getInstance().isSmallDeviceScreen()) {
            // The image size is 25 on small screens, 40 on average and 30 on large. These numbers
            // go to setImageDrawable unconverted. On any other screen class, nothing is set.
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, 25, 25);
        }
        // We use a moderate screen sized device
        else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, 40, 40);
        }
        // We are using a large screen sized device
        else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, 30, 30);
        }
    }

    /**
     * This method will set the compound drawable of the EditText with the given image size, if the device screen
     * size type is a supported one.
     *
     * @param context
     * @param editText
     * @param imageResId
     * @param leftRightTopBottom
     * @param width              predefines the width desired for the image
     * @param height             predefines the height desired for the image
     */

    public static void setEditTextImageDrawable(Context context, EditText editText, int imageResId,
            int leftRightTopBottom,
            int width, int height) {

        // We have a small screen
        if (ScreenManager.getInstance().isSmallDeviceScreen()) {
            // All three supported screen classes use the caller's size. The checks only make this
            // a no-op on an unrecognised screen class.
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, width, height);
        }
        // We use a moderate screen sized device
        else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, width, height);
        }
        // We are using a large screen sized device
        else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
            setImageDrawable(context, editText, imageResId, leftRightTopBottom, width, height);
        }
    }

    /**
     * This method will set click and focus listeners on the given EditText using the warehouses stored in
     * WarehouseList.
     *
     * @param context
     * @param mWarehouse
     * @param et
     */
    public static void setEditTextForWarehousePopup(final Context context, Warehouse mWarehouse,
            final EditText et) {
        ViewUtils.setEditTextForWarehousePopup(context, WarehouseList.getInstance().getWarehouses(), mWarehouse, et);
    }

    // Same as the above method, but with the given warehouse list
    public static void setEditTextForWarehousePopup(final Context context, final ArrayList<Warehouse> mWarehouseList,
            Warehouse mWarehouse,
            final EditText et) {
        et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ArrayList<Warehouse> mCopyList = new ArrayList<Warehouse>();
                mCopyList.addAll(mWarehouseList);
            }

        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ArrayList<Warehouse> mCopyList = new ArrayList<Warehouse>();
                    mCopyList.addAll(mWarehouseList);
                }

            }
        });
    }

    /**
     * This method will set the inputType of the editText. Check the class: {@Type InputType} for type
     * options.
     *
     * @param editText
     * @param inputType
     */
    public static void setEditTextInputType(EditText editText, int inputType) {
        if (editText != null) {
            try {
                editText.setInputType(inputType);
            } catch (Exception e) {
                Trace.printStackTrace(ViewUtils.class, Skustack.context, e);
            }

        }

    }

    public static void setProgressBar(IconRoundCornerProgressBar iconProgressBar) {
        iconProgressBar.setProgressTextViewStyleByDimen(ResourceUtils.getColor(R.color.white), R.dimen.textsize_large,
                Typeface.BOLD);

    }

    public static void setTextStyle(TextView textView, int style) {
        if (textView != null) {
            // A null typeface keeps the default family, so only the style, such as bold, changes.
            textView.setTypeface(null, style);
        }

    }

    /**
     * This method will set the views textSize.
     *
     * @param textView
     * @param textSize
     */
    public static void setTextViewTextSize(TextView textView, int textSize) {
        if (textView != null) {
            // setTextSize(int) is read as scaled sp.
            textView.setTextSize(textSize);
        }
    }

    /**
     * This method will set the views textSize to a dimension defined in the dimen.xml document. Please use these
     * numbers instead of the hard-coded ones.
     *
     * @param textView
     * @param textSizeDimenID
     */
    public static void setTextViewTextSizeByDimen(Context context, TextView textView, int textSizeDimenID) {
        // we need to get the dimension as a float

        try {
            // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX. Using the
            // default sp unit would scale the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeDimenID));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void setTextViewTextSizeByDimen_ScaleIfTablet(Context context, TextView tv, int textSizeDimenID) {

        // If we are on a tablet, let's bump the text size up
        if (ScreenManager.getInstance().isTablet()) {
            // On tablets, each size id moves up to a larger dimen, usually two steps up the
            // ladder, for example small to med and large to xxlarge. Ids not listed, including
            // xxhuge and xxxhuge, are used unchanged.
            switch (textSizeDimenID) {
                case R.dimen.textsize_xhuge:
                    textSizeDimenID = R.dimen.textsize_xxxhuge;
                    break;
                case R.dimen.textsize_huge:
                    textSizeDimenID = R.dimen.textsize_xxhuge;
                    break;
                case R.dimen.textsize_xxxlarge:
                    textSizeDimenID = R.dimen.textsize_xhuge;
                    break;
                case R.dimen.textsize_xxlarge:
                    textSizeDimenID = R.dimen.textsize_huge;
                    break;
                case R.dimen.textsize_xlarge:
                    textSizeDimenID = R.dimen.textsize_xxxlarge;
                    break;
                case R.dimen.textsize_large:
                    textSizeDimenID = R.dimen.textsize_xxlarge;
                    break;
                case R.dimen.textsize_med2:
                    textSizeDimenID = R.dimen.textsize_xlarge;
                    break;
                case R.dimen.textsize_med:
                    textSizeDimenID = R.dimen.textsize_large;
                    break;
                case R.dimen.textsize_standard:
                    textSizeDimenID = R.dimen.textsize_med2;
                    break;
                case R.dimen.textsize_small:
                    textSizeDimenID = R.dimen.textsize_med;
                    break;
                case R.dimen.textsize_xsmall:
                    textSizeDimenID = R.dimen.textsize_standard;
                    break;
                case R.dimen.textsize_tiny:
                    textSizeDimenID = R.dimen.textsize_xsmall;
                    break;

            }
        }

        ViewUtils.setTextViewTextSizeByDimen(context, tv, textSizeDimenID);
    }

    public static void setTextViewTextSize(TextView item, int smallDeviceString, int averageDeviceString) {
        if (ScreenManager.getInstance().isSmallDeviceScreen()) {
            ViewUtils.setTextViewTextSize(item, smallDeviceString);
        } else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
            // Average screens also use the small-device size. Only large screens use the second
            // value.
            ViewUtils.setTextViewTextSize(item, smallDeviceString);
        } else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
            ViewUtils.setTextViewTextSize(item, averageDeviceString);
        }
    }

    public static void setTextViewTextSize(Context context, TextView tv, int dimenId, int tabletDimenId) {
        if (ScreenManager.getInstance().isSmallDeviceScreen()) {
            ViewUtils.setTextViewTextSizeByDimen(context, tv, dimenId);
        } else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
            ViewUtils.setTextViewTextSizeByDimen(context, tv, dimenId);
        } else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
            ViewUtils.setTextViewTextSizeByDimen(context, tv, tabletDimenId);
        }
    }

    /**
     * This method will set the text size of the view based on the device screen size.
     *
     * @param holder
     */
    public static void setTextViewTextSize(TextView holder) {
        if (ScreenManager.getInstance().isSmallDeviceScreen()) {
            ViewUtils.setTextViewTextSize(holder, 12);
        } else if (ScreenManager.getInstance().isAverageDeviceScreen()) {
            ViewUtils.setTextViewTextSize(holder, 12);
        } else if (ScreenManager.getInstance().isLargeDeviceScreen()) {
            ViewUtils.setTextViewTextSize(holder, 22);
        }
    }

    public static void setTextView(TextView item, String string) {
        item.setText(string);
        ViewUtils.setTextViewTextSize(item);
    }

    public static void setTextView(TextView item, String string, int smallDeviceString, int averageDeviceString) {
        item.setText(string);
        ViewUtils.setTextViewTextSize(item, smallDeviceString, averageDeviceString);
    }

    public static void setTextView(TextView item, int string, int smallDeviceString, int averageDeviceString) {
        item.setText(String.valueOf(string));
        ViewUtils.setTextViewTextSize(item, smallDeviceString, averageDeviceString);
    }

    public static void setTextView(Context context, TextView item, String string, int dimenId) {
        ViewUtils.setTextViewTextSizeByDimen(context, item, dimenId);
        item.setText(string);
    }

    public static void setTextView(Context context, TextView tv, String text, int smallDeviceString, int largeDeviceString) {
        // If there is no context or no text view to set, do nothing
        // -----------------------------------------------------------
        if (context == null) {
            ConsoleLogger.errorConsole(ViewUtils.class, "Could not set the text view because the context (@param c ) was null!");
            return;
        }
        // The size is applied before the null check on tv. setTextViewTextSizeByDimen catches the
        // NullPointerException, so the later check still logs.
        ViewUtils.setTextViewTextSize(context, tv, smallDeviceString, largeDeviceString);

        if (tv == null) {
            ConsoleLogger.errorConsole(ViewUtils.class, "Could not set the text view because the textview (@param tv) was null!");
            Trace.logError(context, "Could not set the text view because the textview (@param tv) was null!");
            return;
        }
        tv.setText(text);
    }

    /**
     * This method will set the editText's text size.
     *
     * @param editText
     * @param textSize
     */

    public static void setEditTextTextSize(EditText editText, int textSize) {
        editText.setTextSize(textSize);
    }

    public static void setEditTextTextSize(EditText editText) {
        // Screens under 7 inches get 14 sp and larger ones get 24 sp. The 4.5 inch split gives the
        // same size on both sides.
        if (ScreenManager.getInstance().getScreenInches() < 4.5) {
            // The screen is small
            ViewUtils.setEditTextTextSize(editText, 14);
        } else if (ScreenManager.getInstance().getScreenInches() < 7.0) {
            // The screen is larger
            ViewUtils.setEditTextTextSize(editText, 14);
        } else {
            // The screen is extra large
            ViewUtils.setEditTextTextSize(editText, 24);
        }
    }

    public static void setEditText(EditText editText, String stringToSet) {
        editText.setText(stringToSet);
        ViewUtils.setEditTextTextSize(editText);
    }

    /**
     * This method will set a spinner to a string item
     *
     * @param spinner
     * @param items
     */

    public static void setSpinner(Context context, Spinner spinner, String[] items) {
        int resId = 0;
        // Tablets use textsize_large for the spinner item, and phones use textsize_standard. The
        // second size is always textsize_large.
        if (ScreenManager.getInstance().isTablet()) {
            resId = R.dimen.textsize_large;
        } else {
            resId = R.dimen.textsize_standard;
        }
        spinner.setAdapter(new SpinnerCustomAdapter(context, android.R.layout.simple_spinner_item, items, resId,
                R.dimen.textsize_large));
    }

    public static void setSpinner(Context context, Spinner spinner, String[] items, int resId, int secondResId) {
        spinner.setAdapter(new SpinnerCustomAdapter(context, android.R.layout.simple_spinner_item, items, resId,
                secondResId));
    }

    public static void setSpinner(Context context, Spinner spinner, String[] items, int spinResId) {
        if (spinner != null) {
            spinner.setAdapter(new SpinnerCustomAdapter(context, android.R.layout.simple_spinner_item, items,
                    spinResId));
        } else {
            ConsoleLogger.errorConsole(ViewUtils.class, "Spinner is Null So We Cannot Initialize It !");
        }
    }

    /**
     * This method will set the spinner adapter into the id.
     *
     * @param activity
     * @param spinnerId
     * @param stringArrayId
     */

    public static void setSpinnerFromStringArray(Activity activity, int spinnerId, int stringArrayId) {

        Spinner spinner = (Spinner) activity.findViewById(spinnerId);

        String[] types = activity.getResources().getStringArray(stringArrayId);

        // Create the spinner adapter
        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, types);

        // set the spinners adapter to the previously created one.
        spinner.setAdapter(adapter);

    }

    /**
     * This method will set a spinner from a string array contained in the strings.xml file.
     *
     * @param context
     * @param spinner
     * @param stringArrayId
     */

    public static boolean setSpinnerFromStringArray(Context context, Spinner spinner, int stringArrayId) {
        return setSpinnerFromStringArray(context, spinner, context.getResources().getStringArray(stringArrayId));
    }

    public static boolean setSpinnerFromStringArray(Context context, Spinner spinner, String[] typesToUse) {
        try {

            // Create the spinner adapter
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_item_primary_text, typesToUse);

            // set the spinners adapter to the previously created one.
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_primary);
            spinner.setAdapter(adapter);
            return true;
        } catch (Exception e) {
            Trace.printStackTrace(context != null && context.getClass() != null ? context.getClass() : ViewUtils.class, e);
            return false;
        }
    }

    public static boolean setSpinnerFromStringArray(Context context, Spinner spinner, List<String> typesToUse) {
        try {
            return ViewUtils.setSpinnerFromStringArray(context, spinner, CollectionConversion.listToStringArray(typesToUse));
        } catch (Exception e) {
            Trace.printStackTrace(context != null && context.getClass() != null ? context.getClass() : ViewUtils.class, e);
            return false;
        }
    }

    public static boolean setSpinnerFromStringArray(Context context, Spinner spinner, Set<String> typesToUse) {
        try {
            return ViewUtils.setSpinnerFromStringArray(context, spinner, CollectionConversion.setToStringArray(typesToUse));
        } catch (Exception e) {
            Trace.printStackTrace(context != null && context.getClass() != null ? context.getClass() : ViewUtils.class, e);
            return false;
        }
    }

    /**
     * Same method as the one above, only this one takes in the textSize parameters.
     *
     * @param context
     * @param spinner
     * @param stringArrayId
     * @param textSize
     * @param textSize2
     */

    public static void setSpinnerFromStringArray(Context context, Spinner spinner, int stringArrayId, int textSize,
            int textSize2) {
        setSpinnerFromStringArray(context, spinner, stringArrayId, textSize, textSize2, null);
    }

    public static void setSpinnerFromStringArray(Context context, Spinner spinner, int stringArrayId, int textSize,
            int textSize2,
            AdapterView.OnItemSelectedListener itemSelected) {
        try {

            // The array is copied into an ArrayList because Arrays.asList is fixed-size, which
            // leaves the adapter free to add or remove items.
            List<String> items = new ArrayList<String>(Arrays.asList(context.getResources()
                    .getStringArray(stringArrayId)));

            // Create the spinner adapter
            SpinnerCustomAdapterNew adapter = new SpinnerCustomAdapterNew(context,
                    R.layout.spinner_dropdown_item_primary, android.R.id.text1, items,
                    textSize, textSize2, spinner, itemSelected);

            // set the spinners adapter to the previously created one.
            spinner.setAdapter(adapter);
        } catch (Exception e) {
            Trace.printStackTrace(context != null && context.getClass() != null ? context.getClass() : ViewUtils.class, e);
        }
    }

    public static void setSpinnerFromReturnReasonArray(Context context, Spinner spinner, List<ReturnReason> returnReasons) {
        setSpinnerFromReturnReasonArray(context, spinner, returnReasons, R.dimen.textsize_med, R.dimen.textsize_med);
    }

    public static void setSpinnerFromReturnReasonArray(Context context, Spinner spinner, List<ReturnReason> returnReasons,
            int textSize, int textSize2) {
        ReturnReasonsAdapter adapter = new ReturnReasonsAdapter(context, R.layout.spinner_item_primary_text,
                returnReasons,
                textSize, textSize2);
        setSpinnerWithCustomObjects(context, spinner, returnReasons, adapter);

    }

    public static void setSpinnerFromWarehouseArray(Context context, Spinner spinner, ArrayList<Warehouse> warehouses) {
        // Create the spinner adapter
        WarehouseListArrayAdapter adapter = new WarehouseListArrayAdapter(context,
                R.layout.spinner_item_primary_text, warehouses);

        // set the spinners adapter to the previously created one.
        adapter.setDropDownViewResource(R.layout.dropdown_layout_simple_list);
        spinner.setAdapter(adapter);
    }

    public static void setSpinnerFromWarehouseArray(Context context, Spinner spinner, ArrayList<Warehouse> warehouses,
            int textSize, int textSize2) {
        // Create the spinner adapter
        WarehouseListArrayAdapter adapter = new WarehouseListArrayAdapter(context,
                R.layout.spinner_item_primary_text, warehouses, textSize, textSize2);

        // set the spinners adapter to the previously created one.
        adapter.setDropDownViewResource(R.layout.dropdown_layout_simple_list);
        spinner.setAdapter(adapter);
    }

    public static void setSpinnerWithCustomObjects(Context context, Spinner spinner, List items, SpinnerCustomObjectAdapter adapter) {
        adapter.setDropDownViewResource(R.layout.dropdown_layout_simple_list);
        spinner.setAdapter(adapter);
    }

    public static void removeViewFromLayout_SlideOutX(ViewGroup view, View viewToRemove) {
        view.setLayoutTransition(LayoutTransitionHelper.getSlideOutXTransition(ScreenManager.getInstance()
                .getScreenWidth()));
        view.removeView(viewToRemove);
    }

    public static void removeViewFromLayout_SlideOutX(ViewGroup view, int viewToRemove) {
        view.setLayoutTransition(LayoutTransitionHelper.getSlideOutXTransition(ScreenManager.getInstance()
                .getScreenWidth()));
        view.removeViewAt(viewToRemove);
    }

    public static SpinnerCustomAdapterNew createSpinnerAdapterNew(Context context, List<String> items) {
        int textDimeId = 0;
        int textDimeId2 = 0;
        if (ScreenManager.getInstance().isTablet()) {
            // Is a tablet, get the large screen size.
            textDimeId = R.dimen.textsize_med2;
            textDimeId2 = R.dimen.textsize_large;
        } else {
            // On a mobile phone size.
            textDimeId = R.dimen.textsize_standard;
            textDimeId2 = R.dimen.textsize_med;
        }

        final int spinnerResId = android.R.layout.simple_spinner_item;
        SpinnerCustomAdapterNew adapter = new SpinnerCustomAdapterNew(context, spinnerResId, 0, items,
                textDimeId, textDimeId2);
        final int dropDownResId = android.R.layout.simple_list_item_1;
        adapter.setDropDownViewResource(dropDownResId);
        return adapter;
    }

    public static SpinnerCustomAdapterNew createSpinnerAdapterNew(Context context, String[] items) {
        // Arrays.asList returns a fixed-size view of the array, so the adapter cannot add or
        // remove items, and changes to the array show through.
        return createSpinnerAdapterNew(context, Arrays.asList(items));
    }

    /**
     * This method will return a String that has been formatted using the Android Html formatting options for text,
     * related to TextViews, etc... The String that you input must be valid html. To get a font small, just do.
     * "<small>Text inside</small>"
     *
     * @param strToFormat
     * @return
     */
    public static Spanned getSmallSpannableString(String strToFormat) {

        // Create a formatted string to display the report back
        return ViewUtils.getSpannableString("<small>" + strToFormat + "</small>");
    }

    /**
     * This method will return a String that has been formatted using the Android Html formatting options for text,
     * related to TextViews, etc... The String that you input must be valid html.
     *
     * @param strToFormat
     * @return
     */

    public static Spanned getSpannableString(String strToFormat) {
        return Html.fromHtml(strToFormat);
    }

    /**
     * This method will accept many text views and set them to an equal share of the screen width based on the
     * number of text views passed.
     *
     * @param textViews
     */

    public static void listView_FormatWidth_TextViews(TextView... textViews) {

        if (textViews == null) {
            Trace.logError(Skustack.getContext(), "");
            return;

        }

        // Set the Default Text Widths
        final int length = textViews.length;
        int mWidth = 0;
        // The screen width is split evenly by integer division. For example, 1080 px over 4 views
        // gives 270 each. An empty array divides by zero and throws ArithmeticException.
        mWidth = (int) (ScreenManager.getInstance().getScreenWidth() / length);

        for (int i = 0; i < length; i++) {
            textViews[i].setWidth(mWidth);
        }
    }

    public static void toggleListViewRowOverlay(boolean toggleOn, final View overlay,
            CountDownTimerUtils.CustomCountDownTimer.CountDownTimerCallback callback) {

        if (toggleOn) {
            // Animate it into view.
            AndroidViewAnimator.with(Techniques.FadeIn).duration(500).withListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                    // Make sure the overlay is showing!
                    overlay.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            }).playOn(overlay);

            // Start the timer that notifies the callback when it finishes.
            CountDownTimerUtils.startTimer(5000l, 1000l, callback);
            return;
        }
        // Animate Out of View
        AndroidViewAnimator.with(Techniques.FadeOut).duration(500).withListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // Make sure the overlay doesn't show up on the next set of
                // items
                overlay.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

        }).playOn(overlay);

    }

    public static void setSelectableItemBackground(Context context, View view) {

        // The selectable background is read from the theme. The TypedArray must be recycled after
        // use. A missing attribute yields 0, which clears the background.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int backgroundResId = a.getResourceId(0, 0);
        a.recycle();

        view.setBackgroundResource(backgroundResId);

    }

    public static void setSwipeMenuItemSelectableItemBackground(Context context, SwipeMenuItem swipeMenuItem) {

        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int backgroundResId = a.getResourceId(0, 0);
        a.recycle();

        swipeMenuItem.setBackground(backgroundResId);

    }

    public static void setCheckBoxColor(AppCompatCheckBox checkBox, int baseColor, int accentColor) {
        checkBox.setSupportButtonTintList(
                new ColorStateList(
                        new int[][]{
                                {-android.R.attr.state_checked},
                                {android.R.attr.state_checked}
                        },
                        new int[]{
                                baseColor,
                                accentColor
                        }
                ));

    }

    public static void setEditTextScanField(Context context, EditText scanField) {
    }

    public static void setEditTextScanField(Context context, EditText scanField, int dimen1, int dimen2) {
    }

    public static void setEditTextScanField(Context context, EditText scanField, int layoutId, int cursorId, int dimen1,
            int dimen2) {
    }

    public static void setSellerCloudToggleButton(Context context, View toggleButtonView, String buttonName,
            String textOn, String textOff,
            View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    }
}

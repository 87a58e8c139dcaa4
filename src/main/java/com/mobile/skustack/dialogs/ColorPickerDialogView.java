/*
 * Provides an RGB color picker. It has three seek bars, one per channel, a scrollable palette from
 * ColorChoiceScrollHelper and a top preview showing the color with its hex string and name. mRed,
 * mGreen, mBlue and mColor are the shared state. The bars, the palette callback and
 * onProgressChanged all update that state and then refresh the preview through changeColorUI. An
 * optional starting color comes from extras. Pressing Set hands mColor to the hosting activity,
 * for the two activity types setColor handles.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.activities.settings.ProductFlagSettingsActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorChoiceScrollHelper;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class ColorPickerDialogView extends DialogView implements SeekBar.OnSeekBarChangeListener
{
    /**
     * The extras value under this key may be a hex String or an Integer color. Values of any other
     * type are ignored and the default white is kept.
     */
    public static final String KEY_Extra_StartingColor = "startColor";

    private RelativeLayout mTopColorView;
    private TextView
            mColorStringHexView,
            mColorStringNameView;
    private LinearLayout colorChoiceScrollLinearLayout;
    private SeekBar
            mRedBar,
            mGreenBar,
            mBlueBar;
    /**
     * Channel values in 0–255 mirror the bars' progress. mColor is always rebuilt from these three
     * with Color.rgb, so all four must change together.
     */
    private int
            mRed = 0,
            mGreen = 0,
            mBlue = 0;
    /**
     * White is the starting color when extras supply none. The drawable is created once and
     * recoloured in place by changeTopColorView.
     */
    private int mColor = ResourceUtils.getColor(R.color.white);
    private ColorDrawable mColorDrawable = new ColorDrawable(mColor);

    public ColorPickerDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_color_picker, extras);
        init(view);
    }

    public ColorPickerDialogView(Context context)
    {
        this(context, new HashMap<>());
    }

    protected void init(View view)
    {
        mTopColorView = this.view.findViewById(R.id.topColorView);
        mColorStringHexView = this.view.findViewById(R.id.colorString);
        mColorStringNameView = this.view.findViewById(R.id.colorStringName);

        mRedBar = this.view.findViewById(R.id.redBar);
        mGreenBar = this.view.findViewById(R.id.greenBar);
        mBlueBar = this.view.findViewById(R.id.blueBar);

        colorChoiceScrollLinearLayout = this.view.findViewById(R.id.colorChoiceScrollLinearLayout);


        // The keyboard is opened only when hosted by WarehouseManagementActivity, and it is closed
        // again on dismiss.
        if(getContext() instanceof Activity)
        {
            final Activity activity = (Activity)getContext();
            if(activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            }
        }

        //tags tell onProgressChanged which channel a bar controls
        mRedBar.setTag("r");
        // The tag strings must match the cases in onProgressChanged. A bar without one of these
        // tags changes nothing.
        mGreenBar.setTag("g");
        mBlueBar.setTag("b");

        // One listener serves all three bars. The tags set above are what distinguish them.
        mRedBar.setOnSeekBarChangeListener(this);
        mGreenBar.setOnSeekBarChangeListener(this);
        mBlueBar.setOnSeekBarChangeListener(this);

        //set the starting color
        if(extras.containsKey(KEY_Extra_StartingColor))
        {
            Object startColorObj = extras.get(KEY_Extra_StartingColor);
            if(startColorObj instanceof String)
            {
                final String startColor = (String)startColorObj;
                mColor = ColorsUtils.hexToColor(startColor);
                mColorDrawable = new ColorDrawable(mColor);
            }
            else if(startColorObj instanceof Integer)
            {
                final int startColorInt = (Integer)startColorObj;
                mColor = startColorInt;
                mColorDrawable = new ColorDrawable(mColor);
            }
        }

        //do this after we've gotten the starting color
        final ColorsUtils.RGB rgb = ColorsUtils.colorToRGB(mColor);

        //first setup the top layout (allows user to pick from list)
        initColorScrollPicker(colorChoiceScrollLinearLayout, mColor);

        //setup the bars, then refresh the color UI
        setColorBars(rgb);
        // This final refresh draws the preview even when setting the bars triggers no progress
        // callback, for example when a channel's value equals the bar's current progress.
        changeColorUI(mColor);
    }


    private void initColorScrollPicker(LinearLayout colorChoiceScrollLl, int pickedColor)
    {
        // The current color is passed in along with a callback. A palette pick is split into its
        // red, green and blue parts and pushed through setColorBars, so the bars, fields and
        // mColor stay in step.
        ColorChoiceScrollHelper.initColorScrollPicker(context, colorChoiceScrollLl, pickedColor, colorInt ->
        {
            //set the color on the bar and the UI
            setColorBars(ColorsUtils.getInstance().getRed(colorInt),
                         ColorsUtils.getInstance().getGreen(colorInt),
                         ColorsUtils.getInstance().getBlue(colorInt));
            changeColorUI(mColor);
        });
    }

    /**
     * The fields are assigned before setProgress because SeekBar.setProgress fires
     * onProgressChanged when the value changes. Each callback then rebuilds mColor from channels
     * that already hold the new values. For example, RGB(51, 102, 153) gives mColor 0xFF336699
     * before any bar moves.
     */
    private void setColorBars(ColorsUtils.RGB rgb)
    {
        mRed = rgb.getRed();
        mGreen = rgb.getGreen();
        mBlue = rgb.getBlue();

        mColor = Color.rgb(mRed, mGreen, mBlue);

        mRedBar.setProgress(mRed);
        mGreenBar.setProgress(mGreen);
        mBlueBar.setProgress(mBlue);
    }

    private void setColorBars(int red, int green, int blue)
    {
        setColorBars(new ColorsUtils.RGB(red, green, blue));
    }

    /**
     * Text turns white on very dark colors and stays translucent black otherwise, so the hex
     * string and name stay readable on the preview. Any exception from formatting or the name
     * lookup is logged, and labels not yet updated keep their old text.
     */
    private void changeColorString(int color)
    {
        try
        {
            final String colorStr = ColorsUtils.colorToHexString(color);
            // The contrast check and the name lookup read mRed, mGreen and mBlue rather than the
            // color argument. This only gives the right text because every caller passes the
            // mColor built from those fields.
            final int textColor = ColorsUtils.isVeryBlack(mRed, mGreen, mBlue) ?
                    ResourceUtils.getColor(R.color.white) : ResourceUtils.getColor(R.color.black_trans75);

            mColorStringHexView.setTextColor(textColor);
            mColorStringHexView.setText(colorStr);

            mColorStringNameView.setTextColor(textColor);
            final String name = ColorsUtils.getInstance().getColorNameFromRgb(mRed, mGreen, mBlue);
            mColorStringNameView.setText(name);

            ConsoleLogger.infoConsole(getClass(), "changeColorString: color = " + color);
            ConsoleLogger.infoConsole(getClass(), "changeColorString: colorString = " + colorStr);
            ConsoleLogger.infoConsole(getClass(), "changeColorString: name = " + name);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void changeTopColorView(int color)
    {
        // The shared drawable is mutated, then reassigned as the background so the view picks up
        // the new color.
        mColorDrawable.setColor(color);
        mTopColorView.setBackgroundDrawable(mColorDrawable);
    }

    private void changeColorUI(int color)
    {
        changeColorString(color);
        changeTopColorView(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Bars lacking a String tag are skipped. fromUser is ignored, so programmatic setProgress
        // calls update the preview too.
        if(seekBar.getTag() != null)
        {
            if(seekBar.getTag() instanceof String)
            {
                final String tag = (String)seekBar.getTag();
                switch(tag)
                {
                case "r":
                    mRed = progress;
                    break;
                case "g":
                    mGreen = progress;
                    break;
                case "b":
                    mBlue = progress;
                    break;
                }
                // The color is rebuilt from all three fields, so a change to one bar keeps the
                // other two channels.
                mColor = Color.rgb(mRed, mGreen, mBlue);
                changeColorUI(mColor);
            }
        }
    }

    private void setColor()
    {
        // Only these two activity types receive the chosen color. With any other context, Set
        // simply closes the dialog.
        if(context instanceof ProductFlagSettingsActivity)
        {
            ((ProductFlagSettingsActivity) context).setColorTypeCircleColor(mColor);
        }
        else if(context instanceof WriteNoteActivity)
        {
            ((WriteNoteActivity)context).changeColor(mColor);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }


    @Override
    public void show()
    {

        final DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                // The color is delivered before dismissing, while the host activity is still
                // behind the dialog.
                setColor();
                dialogInterface.dismiss();                
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
            }
        };

        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        final String set = getContext().getString(R.string.Set);
        final String cancel = getContext().getString(R.string.Cancel);

        // This dialog has no title or icon, only Set and Cancel. Cancel discards the color chosen
        // here.
        b.setPositiveButton(set, dialogClickListener);
        b.setNegativeButton(cancel, dialogClickListener);

        b.setView(view);

        dialog = b.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener((DialogInterface dialogInterface) ->
        {
            // The keyboard is closed, and the palette helper cleared, only when the context is an
            // Activity.
            if(getContext() instanceof Activity)
            {
                final Activity activity = (Activity)getContext();
                AndroidUtils.closeKeyboard(activity);
                ColorChoiceScrollHelper.clear();
            }
        });
        dialog.show();
    }
}

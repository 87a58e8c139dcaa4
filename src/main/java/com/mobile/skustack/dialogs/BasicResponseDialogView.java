/*
 * Fills a dialog from an extras map: the title, title icon, three text lines and a body icon are
 * each read by a key constant and shown only when present. init binds the views and calls setup,
 * which makes each text line visible only when its string is non-empty and tints the body icon
 * when a color is given. show then builds an AlertDialog with a single OK button and adds the
 * title and the tinted title icon when their extras exist. On dismiss it closes the keyboard that
 * init may have opened.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

/**
 * A basic dialog for displaying success (or failure) responses from the server,
 * with up to three lines of text and an optional body icon.
 */
public class BasicResponseDialogView extends DialogView
{
    /**
     * Keys into the extras map. The icon keys hold drawable resource ids, where -1 or absence
     * means no icon, and the body icon color may be a hex String or an int color.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_TITLE_ICON = "titleIconRes";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TEXT_2 = "text2";
    public static final String KEY_TEXT_3 = "text3";
    public static final String KEY_BODY_ICON = "iconRes";
    public static final String KEY_BODY_ICON_COLOR = "iconColor";


    private TextView mTextView, mTextView2, mTextView3;
    private String mText = "";
    private String mText2 = "";
    private String mText3 = "";
    private ImageView mIcon;


    public BasicResponseDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_basic_success_failure_icon, extras);
        init(this.view);
    }


    @Override
    protected void init(View view)
    {
        mTextView = view.findViewById(R.id.text);
        mTextView2 = view.findViewById(R.id.text2);
        mTextView3 = view.findViewById(R.id.text3);
        mIcon = view.findViewById(R.id.icon);
        // The keyboard is opened only for WarehouseManagementActivity, while the dismiss listener
        // in show closes it for any Activity host.
        if(getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity instanceof WarehouseManagementActivity)
                AndroidUtils.openKeyboard(activity);
        }

        setup();
    }

    private void setup() {
        try {
            mText = getStringExtra(KEY_TEXT, "");
            if(mText.length() > 0) {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(mText);
            }

            mText2 = getStringExtra(KEY_TEXT_2, "");
            if(mText2.length() > 0) {
                mTextView2.setVisibility(View.VISIBLE);
                mTextView2.setText(mText2);
            }

            mText3 = getStringExtra(KEY_TEXT_3, "");
            if(mText3.length() > 0) {
                mTextView3.setVisibility(View.VISIBLE);
                mTextView3.setText(mText3);
            }

            // A missing body icon reads as -1, which skips both the icon and its color.
            int iconRes = getIntExtra(KEY_BODY_ICON, -1);
            if(iconRes != -1) {
                Object iconColorObj = getExtra(KEY_BODY_ICON_COLOR, null);

                // With a color, a String is parsed as hex with colorPrimary passed as the
                // fallback, and an Integer is used as it is; any other type keeps colorPrimary.
                // Without a color, the drawable is shown with its own colors.
                if(iconColorObj != null) {
                    int finalColorAsInt = ResourceUtils.getColor(R.color.colorPrimary);
                    if(iconColorObj instanceof String) {
                        ConsoleLogger.infoConsole(getClass(), "iconColor instanceof String");
                        finalColorAsInt = ColorsUtils.hexToColor((String)iconColorObj, ResourceUtils.getColor(R.color.colorPrimary));
                    } else if (iconColorObj instanceof Integer) {
                        ConsoleLogger.infoConsole(getClass(), "iconColor instanceof Integer");
                        finalColorAsInt = (int) iconColorObj;
                    }

                    ConsoleLogger.infoConsole(getClass(), "finalColorAsInt = " + finalColorAsInt);

                    ViewUtils.setImageViewImageDrawableWithColor(mIcon, iconRes, finalColorAsInt);
                } else {
                    mIcon.setImageResource(iconRes);
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
            mTextView.setText("");
            mIcon.setImageDrawable(null);
        }
    }


    @Override
    public void show() {
        // Every button only dismisses, so the dialog does nothing beyond showing the message.
        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // Title:
        try {
            String title = getStringExtra(KEY_TITLE);
            if(title.length() > 0) {
                alertDialog.setTitle(title);
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to set the BasicResponseDialogView's title!");
        }

        // Title icon:
        try {
            int titleIconRes = getIntExtra(KEY_TITLE_ICON, -1);
            if(titleIconRes != -1) {
                // The title icon is tinted with colorPrimary, whatever colors its resource has.
                alertDialog.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, titleIconRes, ResourceUtils.getColor(R.color.colorPrimary)));
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to set the BasicResponseDialogView's title icon!");
        }

        alertDialog.setPositiveButton(R.string.OK, dialogClickListener);
        alertDialog.setView(view);
        dialog = alertDialog.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(dialogInterface -> {
            if(getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                AndroidUtils.closeKeyboard(activity);
            }
        });
        dialog.show();
    }
}

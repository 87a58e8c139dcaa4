/*
 * Lets the user pick how ship verification starts, using a spinner filled from the
 * shipVerifyBySpinnerArray resource. The chosen index is stored in the shipVerifyMode preference
 * whenever it changes, so the next dialog opens on it. Pressing Go dismisses the dialog and calls
 * go(). Index 0 opens the tracking-number scan dialog, and any other index launches
 * ShipVerifyActivity.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ChooseShipVerifyDialogView extends DialogView
{
    /**
     * The same spinner is read twice: its selection is saved while the dialog is open, and its
     * position is checked again in go().
     */
    private AppCompatSpinner spinner;

    public ChooseShipVerifyDialogView(Context context)
    {
        // Delegates with an empty extras map so the other constructor always receives a non-null
        // map.
        this(context, new HashMap<>());
    }

    public ChooseShipVerifyDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_w_spinner, extras);
        init(view);
    }


    @Override
    protected void init(View view)
    {
        spinner = view.findViewById(R.id.spinner);
        TextView label = view.findViewById(R.id.spinnerLabel);

        // The spinner is filled only when the context is an Activity. With another context it
        // stays empty, and the restored selection has no item to show.
        if(getContext() instanceof Activity)
        {
            final Activity activity = (Activity)getContext();
            ViewUtils.setSpinnerFromStringArray(activity, spinner,
                    R.array.shipVerifyBySpinnerArray);
        }

        // The last stored mode is restored, falling back to 0, the tracking-number scan, when the
        // preference was never written.
        final int selection = Skustack.getPreferenceInt("shipVerifyMode", 0);
        spinner.setSelection(selection);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The preference is written on every selection, so the mode persists even if the
                // user then cancels instead of pressing Go.
                Skustack.postPrefInt("shipVerifyMode", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        label.setText(context.getString(R.string.mode3));
        label.setVisibility(View.VISIBLE);
        // Setting the title here makes it non-null, so show() uses this text rather than its own
        // fallback.
        setTitle(context.getString(R.string.ship_verify));
    }

    @Override
    public void show()
    {
        final DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                // The chooser is dismissed before go() so the next dialog or activity is not
                // opened on top of it.
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                go();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }
        };

        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        final String go = getContext().getString(R.string.Go);
        final String cancel = getContext().getString(R.string.Cancel);

        b.setTitle(title != null ? title : context.getString(R.string.ship_verify));
        b.setPositiveButton(go, dialogClickListener);
        b.setNegativeButton(cancel, dialogClickListener);

        // Integer.MIN_VALUE marks "no icon supplied in extras", in which case the search icon is
        // used. Either icon is tinted with the primary color.
        int icon = iconResource != Integer.MIN_VALUE ? iconResource : R.drawable.modal_search;
        Drawable tinted = Skustack.getTintedDrawableFromResourcesCompat(context,
                icon, context.getColor(R.color.colorPrimary));
        b.setIcon(tinted);
        b.setView(view);

        dialog = b.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                // Closes the soft keyboard on any dismissal, but only when the context can be cast
                // to Activity.
                if(getContext() instanceof Activity)
                {
                    final Activity activity = (Activity)getContext();
                    AndroidUtils.closeKeyboard(activity);
                }
            }
        });
        dialog.show();
    }

    private void go()
    {
        // Position 0 is the first entry of shipVerifyBySpinnerArray and leads to the scan dialog.
        // Every other position starts ShipVerifyActivity.
        if(spinner.getSelectedItemPosition() == 0)
        {
            ScanOrderTrackingNumberDialogView dialog =
                    new ScanOrderTrackingNumberDialogView(context);
            dialog.show();
        }
        else
        {
            // The cast assumes an Activity context, which the non-zero branch requires to launch
            // with the slide transition.
            ActivityLauncher.getInstance().startActivityWithSlideTransition(((Activity)getContext()),
                    ShipVerifyActivity.class);
        }
    }
}

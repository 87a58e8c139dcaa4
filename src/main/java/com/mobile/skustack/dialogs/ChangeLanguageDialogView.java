/*
 * Shows a language chooser with one radio button per supported locale code: en, es, fr, de and it.
 * The button matching the saved KEY_LANGUAGE preference is pre-checked. Tapping any button
 * dismisses the dialog and passes its code to LocaleUtils.setLocale. The dialog has no action
 * buttons, so choosing a radio button is the only way to apply a language.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LocaleUtils;
import com.mobile.skustack.utils.ResourceUtils;

public class ChangeLanguageDialogView extends DialogView
{
    /**
     * Each button maps to one fixed two-letter code in init. Adding a language needs a button
     * here, a branch in the pre-check chain and its own click listener.
     */
    private RadioButton
            btnEn,
            btnEs,
            btnFr,
            btnDe,
            btnIt;

    public ChangeLanguageDialogView(Context context)
    {
        super(context, R.layout.dialog_change_language);
        init(view);
    }

    protected void init(View view)
    {
        btnEn = view.findViewById(R.id.btnEn);
        btnEs = view.findViewById(R.id.btnEs);
        btnFr = view.findViewById(R.id.btnFr);
        btnDe = view.findViewById(R.id.btnDe);
        btnIt = view.findViewById(R.id.btnIt);

        // check the button of the saved language, English by default
        String languageToLoad = Skustack.getPreferenceString ("KEY_LANGUAGE");
        // An empty saved value means nothing was stored and is treated as English. A stored code
        // outside the five handled ones leaves every button unchecked.
        if(languageToLoad.length() == 0 || languageToLoad.equals("en"))
        {
            btnEn.setChecked(true);
        }
        else if(languageToLoad.equals("es"))
        {
            btnEs.setChecked(true);
        }
        else if(languageToLoad.equals("fr"))
        {
            btnFr.setChecked(true);
        }
        else if(languageToLoad.equals("de"))
        {
            btnDe.setChecked(true);
        }
        else if(languageToLoad.equals("it"))
        {
            btnIt.setChecked(true);
        }

        // The dialog is dismissed before the locale changes, so it is already closing when
        // setLocale acts on the context. The same order is used for every language.
        btnEn.setOnClickListener(view1 ->
        {
            dismiss();
            LocaleUtils.setLocale(getContext(), "en");
        });
        btnEs.setOnClickListener(view1 ->
        {
            dismiss();
            LocaleUtils.setLocale(getContext(), "es");
        });
        btnDe.setOnClickListener(view1 ->
        {
            dismiss();
            LocaleUtils.setLocale(getContext(), "de");
        });
        btnFr.setOnClickListener(view1 ->
        {
            dismiss();
            LocaleUtils.setLocale(getContext(), "fr");
        });
        btnIt.setOnClickListener(view1 ->
        {
            dismiss();
            LocaleUtils.setLocale(getContext(), "it");
        });
    }

    @Override
    public void show()
    {
        // Only title, tinted globe icon and content view are set, with no positive or negative
        // button. Back or an outside tap are the other ways to close it.
        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        final String title = context.getString(R.string.Language);
        final Drawable icon = Skustack.getTintedDrawableFromResourcesCompat(getContext(),
                R.drawable.global, ResourceUtils.getColor(R.color.colorPrimary));
        b.setTitle(title);
        b.setIcon(icon);
        b.setView(view);

        dialog = b.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
            }
        });
        dialog.show();
    }
}

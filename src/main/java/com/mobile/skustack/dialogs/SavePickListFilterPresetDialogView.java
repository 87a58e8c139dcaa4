/*
 * Asks for a name under which to save the current pick-list filter set, building on the edit-text
 * dialog base. init sets the hint, clear button, button texts, title and icon; the Save click
 * checks the name and the FilterNameList and FilterValuesList extras before calling
 * WebServiceCaller.savePickListFilterPreset, and each failed check shows an error toast. The
 * neutral click opens the pick-list filters dialog.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public class SavePickListFilterPresetDialogView extends SimpleEditTextDialogView
{
    public SavePickListFilterPresetDialogView(final Context context)
    {
        // Without extras the FilterNameList and FilterValuesList lookups find nothing, so Save can
        // only report that the preset was not saved.
        this(context, new HashMap<>());
    }

    public SavePickListFilterPresetDialogView(final Context context, final Map<String, Object> extras)
    {
        super(context, extras);
    }

    @Override
    protected void init(View v)
    {
        super.init(v);
        ConsoleLogger.infoConsole(getClass(),"SavePickListFilterPresetDialogView.init(v)");
        this.editTextWithButton.setHint(this.context.getString(R.string.enter_preset_name));
        this.editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
        setPositiveButtonText(context.getString(R.string.save));
        setNegativeButtonText(context.getString(R.string.close));
        setNeutralButtonText("");
        setTitle(context.getString(R.string.save_picklist_filter_preset));
        setIconResource(R.drawable.action_filter);
    }

    /**
     * Opens the DIALOG_PICKLIST_FILTERS dialog through DialogManager with this dialog's context.
     */
    @Override
    protected void onNeutralClick()
    {
        DialogManager.getInstance().show(this.context, DialogManager.DIALOG_PICKLIST_FILTERS);
    }

    /**
     * Checks in order: a non-empty name, then a non-empty FilterNameList extra, then a non-empty
     * FilterValuesList extra, both defaulting to empty when missing. The first failure shows a
     * toast and stops; failures on the extras also log an error. Only when all three pass is the
     * preset sent.
     */
    @Override
    protected void onPositiveClick()
    {
        String presetName = this.editTextWithButton.getText();
        if (presetName.length() == 0)
        {
            ToastMaker.error(this.context, this.context.getString(R.string.forgot_preset_name));
        } else
        {
            String filterNameList = getStringExtra("FilterNameList", "");
            if (filterNameList.length() == 0)
            {
                ToastMaker.error(this.context, this.context.getString(R.string.preset_not_saved));
                Trace.logErrorAndErrorConsole("filterNameList.length() == 0");
            } else
            {
                String filterValuesList = getStringExtra("FilterValuesList", "");
                if (filterValuesList.length() == 0)
                {
                    ToastMaker.error(this.context, this.context.getString(R.string.preset_not_saved));
                    Trace.logErrorAndErrorConsole("filterValuesList.length() == 0");
                } else
                {
                    WebServiceCaller.savePickListFilterPreset(this.context, presetName, filterNameList, filterValuesList);
                }
            }
        }
    }

    public void show()
    {
        super.show();
        // The ready listener on the name field is attached after super.show() rather than in init.
        initEditTextReadyListener(this.editTextWithButton.getEditText());
    }
}

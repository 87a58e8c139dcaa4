/*
 * Edits the shared receive filters held statically in ReceiveFilters: a received-status radio
 * group and a reference text field. init finds the views, shows the reference field only under
 * PoReceiveToLightActivity, and calls setFields to fill both from ReceiveFilters. OK dismisses and
 * calls setFilters, which saves the checked button's tag and the text back to ReceiveFilters and
 * asks known host activities to refresh. Reset only restores the views to defaults; nothing is
 * saved until OK.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.utils.ConsoleLogger;

public class ReceiveFiltersDialogView extends DialogView
{
  private RadioGroup receivedRadioGroup = null;

  private TextView palletLabel;
  private EditText referenceNumberField;

  public ReceiveFiltersDialogView(Context context)
  {
    super(context, R.layout.dialog_receive_filters);
    init(view);
  }

  @Override
  protected void init(View view)
  {
    receivedRadioGroup = (RadioGroup)this.view.findViewById(R.id.receivedFilterRadioGroup);

    palletLabel = (TextView)this.view.findViewById(R.id.textView4);
    referenceNumberField = (EditText)this.view.findViewById(R.id.referenceField);
    // Under any other host these two views keep the visibility given by the layout.
    if (context instanceof PoReceiveToLightActivity)
    {
      palletLabel.setVisibility(View.VISIBLE);
      referenceNumberField.setVisibility(View.VISIBLE);
    }

    setFields();
  }

  private void setFields()
  {
    // Turns the saved enum into a child position in the radio group; for example PartialReceived
    // selects child 3, and any value not listed selects child 0. The layout's child order must
    // match these numbers.
    int index;
    switch (ReceiveFilters.receivedFilter)
    {
      case ZeroReceived:
        index = 1;
        break;
      case PartialReceived:
        index = 3;
        break;
      case ZeroOrPartialReceived:
        index = 2;
        break;
      case FullyReceived:
        index = 4;
        break;
      default:
        index = 0;
    }

    AppCompatRadioButton putAwayButton = (AppCompatRadioButton)receivedRadioGroup.getChildAt(index);
    putAwayButton.setChecked(true);

    // The saved pallet filter is loaded even when the field is not shown.
    referenceNumberField.setText(ReceiveFilters.palletFilter);
  }

  private void setFilters()
  {
    // The checked button's tag string is what saveReceivedFilter receives, so each radio button's
    // tag must be a value it accepts.
    final int checkedRadioButtonId = receivedRadioGroup.getCheckedRadioButtonId();
    AppCompatRadioButton checkedRadioButton = (AppCompatRadioButton)receivedRadioGroup.findViewById(checkedRadioButtonId);
    final Object tagObject = checkedRadioButton.getTag();
    final String tagValue = tagObject.toString();

    ReceiveFilters.saveReceivedFilter(tagValue);

    // Null text is saved as an empty string.
    final String palletFilter = referenceNumberField.getText() != null ? String.valueOf(referenceNumberField.getText()) : "";

    ReceiveFilters.savePalletFilter(palletFilter);

    // Only these three hosts are refreshed; under any other host, PoReceiveToLightActivity
    // included, the filters are saved without a refresh.
    if (context instanceof POReceiveActivity)
    {
      POReceiveActivity poReceiveActivity = (POReceiveActivity)context;
      poReceiveActivity.refreshPageForNewFilters();
    }
    else if (context instanceof POReceiveContainerActivity)
    {
      POReceiveContainerActivity poReceiveContainerActivity = (POReceiveContainerActivity)context;
      poReceiveContainerActivity.refreshPageForNewFilters();
    }
    else if (context instanceof FindMorePOsActivity)
    {
      FindMorePOsActivity findMorePOsActivity = (FindMorePOsActivity)context;
      findMorePOsActivity.refreshPageForNewFilters();
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Received Filters saved and set.");
    // If name() throws, for example on a null receivedFilter, the stack trace is logged and the
    // message keeps only its first sentence.
    try
    {
      final String separator = "\n\n";
      final String receivedFilterString = "putAwayItemStatus = ";
      final String receivedFilterValue = ReceiveFilters.receivedFilter.name();
      stringBuilder.append(separator);
      stringBuilder.append(receivedFilterString);
      stringBuilder.append(receivedFilterValue);
    }
    catch (Exception e)
    {
      Trace.printStackTrace(getClass(), e);
    }

    ConsoleLogger.infoConsole(getClass(), stringBuilder.toString());
    Trace.logInfo(stringBuilder.toString());
  }

  @Override
  public void show()
  {
    DialogClickListener dialogClickListener = new DialogClickListener()
    {
      @Override
      public void listenForPositiveClick(DialogInterface dialog)
      {
        // The dialog is dismissed before the filters are saved and the host page refreshes.
        dialog.dismiss();
        setFilters();
      }

      @Override
      public void listenForNeutralClick(DialogInterface dialog)
      {
        dialog.dismiss();
      }

      @Override
      public void listenForNegativeClick(DialogInterface dialog)
      {
        dialog.dismiss();
      }
    };

    AlertDialog.Builder dialogAlert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
    dialogAlert.setTitle(context.getString(R.string.filters));
    dialogAlert.setPositiveButton(context.getString(R.string.OK), dialogClickListener);
    dialogAlert.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
    // A builder button listener closes the dialog on click; show replaces the neutral one after
    // dialog.show(), once the button exists.
    dialogAlert.setNeutralButton(context.getString(R.string.Reset), dialogClickListener);
    dialogAlert.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_filter, context.getResources().getColor(R.color.colorPrimary)));
    dialogAlert.setView(view);

    dialog = dialogAlert.create();
    dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
    dialog.show();

    // The neutral button resets the fields and keeps the dialog open
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(view -> resetFilters());
  }

  /**
   * Child 0 is the same default that setFields picks for an unlisted filter, and the reference
   * text is cleared; ReceiveFilters changes only if OK is pressed afterward.
   */
  private void resetFilters()
  {
    AppCompatRadioButton checkedRadioButton = (AppCompatRadioButton)receivedRadioGroup.getChildAt(0);
    checkedRadioButton.setChecked(true);

    referenceNumberField.setText("");
  }
}

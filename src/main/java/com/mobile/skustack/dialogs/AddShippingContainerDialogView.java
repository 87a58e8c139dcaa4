/*
 * Builds a dialog that creates a shipping container from a typed name and a carrier chosen from
 * the current user's shipping carriers, reusing the parent's text field and spinner layout. init
 * sets the labels, calls the parent's init, then fills the spinner and the hint. The scan button
 * is hidden and the parent's mode toggling is turned off, so the positive click only has to check
 * both inputs before calling the web service.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AddShippingContainerDialogView extends DialogExitTextWithSpinner
{
    public AddShippingContainerDialogView(Context context) {
        this(context, new HashMap<>());
    }


    public AddShippingContainerDialogView(Context context, Map<String, Object> extras)
    {
        super(context, extras);
    }


    @Override
    protected void init(View view)
    {
        // Button texts, title and icon are set before super.init, while the spinner, its label and
        // the hint are set after it.
        setPositiveButtonText(context.getString(R.string.create));
        setNegativeButtonText(context.getString(R.string.Cancel));

        setTitle(context.getString(R.string.create_ship_container));
        setIconResource(R.drawable.modal_create);

        super.init(view);

        spinnerLabel.setText(context.getString(R.string.shipping_carrier2));
        ViewUtils.setSpinnerFromStringArray(context, spinner, CurrentUser.getInstance().getShippingCarriers());
        textInputLayout.setHint(context.getString(R.string.container_name2));

        scanButton.setVisibility(View.GONE);
    }

    @Override
    public void toggleUI(int viewID)
    {
        // The dialog has a single mode, so the parent's view toggling is ignored.
        return;
    }

    @Override
    public void onPositiveButtonClicked()
    {
        // An empty name shows an error and stops before the carrier is read.
        String containerName = EditTextUtils.getStringFromEditText(editText, "");
        if(containerName.isEmpty())
        {
            ToastMaker.error(context, context.getString(R.string.forgot_container_name));
            return;
        }
        // getSelectedItem is null if the carrier list is empty, so that case shows an error and stops.
        Object selectedCarrier = spinner.getSelectedItem();
        if(selectedCarrier == null)
        {
            ToastMaker.error(context, "No shipping carrier selected");
            return;
        }
        String carrier = selectedCarrier.toString().trim();
        WebServiceCaller.addShippingContainer(context, containerName, carrier);
    }
}

/*
 * Collects a trailer reference and a driver note, then marks shipping containers as picked up
 * through the web service. The constructor stores the extras and calls init, which sets the button
 * texts, title and icon that show later reads back through the base-class getters. On submit, the
 * ByPickupNumber extra chooses the path. In the by-pickup path, every container in the
 * PickupShippingContainers activity's response must have pickup status Yes before the service is
 * called directly. Otherwise the security PIN dialog is opened when the user has a PIN above -1,
 * and an error toast is shown if not. Without that extra, a single container is marked, using the
 * ID from ManageShipVerifyContainerActivity or 0.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.PickupShippingContainers;
import com.mobile.skustack.activities.singletons.PickupShippingContainersInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.shipverify.PickupStatus;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class MarkContainerPickedUpDialogView extends DialogView
{
    protected TextInputLayout textInputLayoutTrailerReference, textInputLayoutDriverNote;
    protected EditText trailerReference, driverNote;
    /**
     * One watcher manager per input field, each built around its EditText in init.
     */
    protected EditTextTextWatcherManager editTextTrailerReferenceWatcherManager, editTextDriverNoteWatcherManager;

    public MarkContainerPickedUpDialogView(Context context, Map<String, Object> data)
    {
        super(context, R.layout.dialog_mark_container_picked_up, data);
        init(view);
    }

    @Override
    protected void init(View view)
    {
        // These are stored in the base class and read back in show, so init has to run before show
        // for the Submit text, title and icon to appear.
        setPositiveButtonText(context.getString(R.string.submit));
        setNegativeButtonText(context.getString(R.string.Cancel));
        setTitle(context.getString(R.string.mark_as_picked_up));
        setIconResource(R.drawable.modal_create);

        // first
        textInputLayoutTrailerReference = view.findViewById(R.id.textInputLayoutTrailerReference);
        trailerReference = view.findViewById(R.id.trailerReference);

        // next
        textInputLayoutDriverNote = view.findViewById(R.id.textInputLayoutDriverNote);
        driverNote = view.findViewById(R.id.driverNote);

        // initialize
        editTextTrailerReferenceWatcherManager = new EditTextTextWatcherManager(trailerReference);
        editTextDriverNoteWatcherManager = new EditTextTextWatcherManager(driverNote);
    }

    @Override
    public void show()
    {
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                // The submission reads both inputs and starts the request before the dialog is
                // dismissed and its dismiss listener closes the keyboard.
                onPositiveButtonClicked();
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getTitle());
        // An empty positive or negative text falls back to the Go or Cancel resource. The neutral
        // button is added only when its text is non-empty.
        if (getPositiveButtonText().length() > 0)
        {
            builder.setPositiveButton(getPositiveButtonText(), listener);
        }
        else
        {
            builder.setPositiveButton(R.string.Go, listener);
        }
        if (getNegativeButtonText().length() > 0)
        {
            builder.setNegativeButton(getNegativeButtonText(), listener);
        }
        else
        {
            builder.setNegativeButton(R.string.Cancel, listener);
        }
        if (getNeutralButtonText().length() > 0)
        {
            builder.setNeutralButton(getNeutralButtonText(), listener);
        }
        // Integer.MIN_VALUE means no icon was set. init sets modal_create, so the tinted icon is
        // shown here.
        if (getIconResource() != Integer.MIN_VALUE)
        {
            builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(),
                    getIconResource(), ResourceUtils.getColor(R.color.colorPrimary)));
        }
        builder.setView(view);
        dialog = builder.create();

        // set animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener((dialogInterface) ->
        {
            if (getContext() instanceof Activity)
            {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });

        // Both cancel behaviours come from base-class flags rather than being fixed here.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelableOnOutsideTouch());
        dialog.show();
    }

    /**
     * Decides between marking one container and marking a whole pickup number, based only on
     * whether the ByPickupNumber extra is present.
     */
    private void onPositiveButtonClicked()
    {
        // The second argument is the default handed to the helper, so both texts are passed on as
        // strings even when a field is left blank.
        String trailerReferenceText = EditTextUtils.getStringFromEditText(trailerReference, "");
        String driverNoteText  = EditTextUtils.getStringFromEditText(driverNote, "");

        // If the key is present but is not true, or the context is not PickupShippingContainers,
        // no request or dialog results.
        if (extras.containsKey("ByPickupNumber"))
        {
            // equals(true) compares against a boxed Boolean, so only a Boolean true value matches;
            // a string "true" would not.
            if (extras.get("ByPickupNumber").equals(true) && getContext() instanceof PickupShippingContainers)
            {
                // get pickupNumber
                PickupShippingContainers context = (PickupShippingContainers) getContext();

                // The pickup number comes from the shared singleton, not from the extras map.
                int pickupNumber = PickupShippingContainersInstance.getInstance().getPickupNumber();

                // before we mark a pickupNumber picked up
                // check if all the containers have been scanned for this PickupNumber
                boolean allFound = true;
                // The loop stops at the first container whose status is not Yes. With no
                // containers, allFound stays true and the request is sent.
                for (ShipVerifyContainer container : context.getResponse().getContainers())
                {
                    if (!container.getPickupStatus().equals(PickupStatus.Yes))
                    {
                        allFound = false;
                        break;
                    }
                }

                if (allFound)
                {
                    WebServiceCaller.markShippingContainerPickedupByPickupNumber(
                            context, pickupNumber, trailerReferenceText, driverNoteText, "");
                }
                else
                {
                    // not all containers have been scanned, so a security PIN is required
                    if (CurrentUser.getInstance().getSkuStackSecurityPIN() > -1)
                    {
                        // This local map shadows the extras field and passes the pickup number,
                        // trailer reference and driver note on to the security PIN dialog.
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("PickupNumber", pickupNumber);
                        extras.put("TrailerReference", trailerReferenceText);
                        extras.put("DriverNote", driverNoteText);
                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SECURITY_PIN, extras);
                    }
                    else
                    {
                        // Reached when the current user's PIN is -1 or lower, so an incomplete
                        // pickup cannot be submitted.
                        ToastMaker.error(getContext(), "Not all containers were scanned picked up.");
                    }
                }
            }
        }
        else
        {
            // Stays 0 when the context is not ManageShipVerifyContainerActivity, and the request
            // is still sent with that 0.
            int containerId = 0;
            if (context instanceof ManageShipVerifyContainerActivity)
            {
                containerId = ((ManageShipVerifyContainerActivity) context).getContainerID();
            }
            // This context is the dialog's own field, not the PickupShippingContainers local from
            // the other branch.
            WebServiceCaller.markShippingContainerPickedup(
                    context,
                    containerId,
                    trailerReferenceText,
                    driverNoteText);
        }
    }
}

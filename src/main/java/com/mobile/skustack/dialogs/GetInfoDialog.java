/*
 * Collects contact details for an enterprise enquiry and sends them as a sales lead. The map
 * constructor inflates the lead layout and runs init. init binds the inputs and hides the layout's
 * title, description, contact-time spinner and its own submit button, so the dialog's buttons take
 * over. On Submit, show checks the four required fields; once all are filled, it dismisses the
 * dialog and submit posts a CreateLeadBody through the contact API. A progress dialog stays up
 * until the asynchronous callback reports success or failure with a toast.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.requests.contact.CreateLeadBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.ContactAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetInfoDialog extends DialogView {

    /**
     * These views are bound in init and stay null if only the context constructor was used.
     */
    public EditText nameInputET;
    public EditText emailInputET;
    public EditText phoneInputET;
    public EditText companyNameInputET;
    public TextView titleText;
    public Button submitButton;
    public TextView descTV;
    public Spinner timeToContactSpinner;
    public EditText messageET;


    /**
     * Does not inflate a layout or call init, so every view field stays null.
     */
    public GetInfoDialog(Context context) {

        super(context);

    }
    public GetInfoDialog
            (Context context,
             Map<String, Object> extras) {

        super(context, R.layout.subscription_lead_info_dialog, extras);
        init(view);
    }


    @Override
    protected void init(View view) {

        this.nameInputET = view.findViewById(R.id.nameInputET);
        this.emailInputET = view.findViewById(R.id.emailInputET);
        this.phoneInputET = view.findViewById(R.id.phoneInputET);
        this.companyNameInputET = view.findViewById(R.id.companyNameInputET);
        this.titleText = view.findViewById(R.id.titleText);
        // The layout's title, submit button, description and spinner are hidden, because the
        // dialog's own title, message and buttons replace them.
        this.titleText.setVisibility(View.GONE);
        this.submitButton = view.findViewById(R.id.acceptButton);
        this.submitButton.setVisibility(View.GONE);
        this.descTV = view.findViewById(R.id.descTV);
        this.descTV.setVisibility(View.GONE);
        this.timeToContactSpinner = view.findViewById(R.id.timeToContactSpinner);
        this.timeToContactSpinner.setVisibility(View.GONE);
        // The message is bound here but is not part of the required-field check, so it may be sent
        // empty.
        this.messageET = view.findViewById(R.id.messageInputET);

    }

    private void submit() {

        // Each value is read with an empty-string fallback.
        String name = EditTextUtils.getStringFromEditText(this.nameInputET, "");
        String email = EditTextUtils.getStringFromEditText(this.emailInputET, "");
        String phone = EditTextUtils.getStringFromEditText(this.phoneInputET, "");
        String companyName = EditTextUtils.getStringFromEditText(this.companyNameInputET, "");
        String message = EditTextUtils.getStringFromEditText(this.messageET, "");

        ContactAPIService service = ApiUtils_New.getContactApiService();

        // The progress dialog stays up until one of the two callbacks below dismisses it.
        MaterialDialogManager.showIndeterminateProgressDialog(this.context,
                this.context.getString(R.string.Sending_Info),
                this.context.getString(R.string.please_wait_msg),
                this.context.getResources().getColor(R.color.colorAccent));

        CreateLeadBody body = new CreateLeadBody();
        body.setCompanyName(companyName);
        body.setContactEmail(email);
        body.setContactPhone(phone);
        body.setContactName(name);
        // The one free-text message fills both the subject and the content of the lead.
        body.setSubject(message);
        body.setContent(message);

        // The request runs asynchronously. This method returns right after enqueueing, and only
        // the callbacks report the outcome.
        service.createLead("Skustack", body).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                MaterialDialogManager.dismissIndeterminateProgressDialog();
                // A response outside the 2xx range shows the generic error and skips the success
                // toast.
                if (!response.isSuccessful()) {
                    ToastMaker.error(context,
                            context.getString(R.string.Unsuccessful_Request_Error));
                    return;
                }
                ToastMaker.success(
                        context,
                    "Lead has been created successfully." + context.getString(R.string.Sales_Team_Will_Reach_Out_Msg));
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network or conversion failure closes the progress dialog and shows the same
                // error as an unsuccessful response.
                MaterialDialogManager.dismissIndeterminateProgressDialog();
                ToastMaker.error(context,
                        context.getString(R.string.Unsuccessful_Request_Error));
            }
        });
    }

    @Override
    public void show() {

        // BUTTON CLICK LISTENER
        DialogClickListener listener  = new DialogClickListener() {

            // The non-short-circuit | evaluates all four emptiness checks every time.
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // SUBMIT ON CLICK
                if(nameInputET.getText().toString().isEmpty() |
                        emailInputET.getText().toString().isEmpty() |
                        phoneInputET.getText().toString().isEmpty() |
                        companyNameInputET.getText().toString().isEmpty()) {

                    // The positive button's click handling is replaced after show, so on a
                    // validation failure the dialog stays open and the entered values stay on
                    // screen.
                    ToastMaker.error(getContext(),
                            context.getString(R.string.enter_all_fields));

                } else {
                    // The dialog closes before submit, so only the progress dialog is on screen
                    // while the request runs.
                    dialog.dismiss();
                    submit();
                }
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.skustack_enterprise));
        builder.setMessage(context.getString(R.string.learn_more));
        builder.setPositiveButton(context.getString(R.string.submit), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // The buttons exist only after show, so the getButton call below depends on this order.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.listenForPositiveClick(dialog));
    }
}

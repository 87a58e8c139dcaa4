/*
 * Shows the support dialog, whose spinner switches between writing a new ticket message (position
 * 0) and entering an existing ticket number (any other position). On the positive button, a new
 * ticket is built with today's trace file and the settings file as Base64 attachments and posted
 * through ContactAPIService. The attach mode offers log search or a gallery photo for the typed
 * number. The find-open-ticket label first ensures CurrentUser holds a modification key, then
 * lists the team's open tickets. A separate token-based path runs getTokenCreateTicket, then
 * sendTicket, then attachSettingsToTicket, then a gallery prompt. Every path opens or closes the
 * shared indeterminate progress dialog, and show must follow the constructor because it uses the
 * views that init looks up.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.CreateTicketDialogViewInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.models.contact.Attachment;
import com.mobile.skustack.models.contact.Contact;
import com.mobile.skustack.models.contact.SupportTicket;
import com.mobile.skustack.models.contact.TicketResponse;
import com.mobile.skustack.models.requests.contact.CreateTicketBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.DeltaTokenAPICall;
import com.mobile.skustack.retrofit.api.calls.GetModificationKeyAPICall;
import com.mobile.skustack.retrofit.api.services.ContactAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.CreateTicket.APIService;
import com.mobile.skustack.webservice.CreateTicket.AttachFileRequest;
import com.mobile.skustack.webservice.CreateTicket.CreateTicketFullResponse;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A DialogView built from the create-ticket layout; the values map is handed to the parent
 * constructor and is not read in this class.
 */
public class CreateTicketDialog extends DialogView {
    
    /**
     * Holds free text in create mode and a ticket number in attach mode; toggleUI switches its
     * hint and input type to match.
     */
    EditText ticketET;
    private AppCompatSpinner spinner;
    private TextView ticketIDFindLabel;
    /**
     * Spinner position restored from preferences in init and applied in show, once the dialog
     * exists.
     */
    private int savedMode;
    ProgressBar progressbar;
    
    /**
     * The parent constructor inflates the layout into view; init is then called here, so every
     * field below is set before show runs.
     */
    public CreateTicketDialog(Context context, Map<String, Object> values){
        super(context, R.layout.dialog_create_ticket, values);
    
        init(view);
    }
    
    /**
     * Looks up the views, fills the spinner, reads the saved mode and wires the find-open-ticket
     * label.
     */
    @Override
    protected void init(View view){
    
        spinner = view.findViewById(R.id.spinner);
        // The spinner entries come from the string array only when the context is an Activity; the
        // keyboard is opened only for the warehouse management screen.
        if(getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            ViewUtils.setSpinnerFromStringArray(
                    activity,
                    spinner,
                    R.array.requestSupportSpinnerArray
            );
        
            if(activity instanceof WarehouseManagementActivity){
                AndroidUtils.openKeyboard(activity);
            }
        }
    
    
        // The default of 0 selects create-new mode the first time; the positive click writes this
        // same key, so the last used mode comes back next time.
        savedMode = Skustack.getPreferenceInt("CREATE_TICKET_MODE", 0);
        this.ticketET = view.findViewById(R.id.ticketET);
        this.progressbar = view.findViewById(R.id.progressbar);
        this.ticketIDFindLabel = view.findViewById(R.id.ticketIDFindLabel);
    
        // The label dismisses this.dialog, which show assigns, so the label works only after show
        // has built the dialog; closing first lets the ticket list dialog take its place.
        this.ticketIDFindLabel.setOnClickListener(v -> {
            // when they click on the 'find open ticket' label
            // we close this dialog and look up the team's open tickets
            this.dialog.dismiss();
            this.getModificationKey();
        });
    
        Log.i("createticket", "init");
        this.ticketET.requestFocus();
    }
    
    
    /**
     * Makes sure a modification key exists before the open tickets are requested, because
     * tickets_GeList sends CurrentUser's key with the request.
     */
    private void getModificationKey() {
        // An empty key means none is cached yet, so it is fetched first; once createTicket
        // succeeds it stores the server's key, and later lookups skip this fetch.
        if(CurrentUser.getInstance().getModificationKey().length() == 0){
            // On success the callback argument is ignored and tickets_GeList reads the key from
            // CurrentUser again; each lambda returns null to satisfy the callback's return type.
            GetModificationKeyAPICall.getModificationKey(
                    (modificationKey) -> {
                        this.tickets_GeList();
                        return null;
                    },
                    // if it fails to get it, tell the user that the open tickets cannot be found
                    () -> {
                        ToastMaker.error(
                                getContext(),
                                "Failed to get the modification key; cannot find open tickets!"
                        );
                        return null;
                    }
            );
        }else{
            this.tickets_GeList();
        }
    }
    
    /**
     * Requests the open tickets for the current modification key and opens the select-ticket
     * dialog with the result.
     */
    private void tickets_GeList(){
        
        ContactAPIService contactAPIService = ApiUtils_New
                .getContactApiService();
    
        contactAPIService
                .getOpenTickets(CurrentUser.getInstance().getModificationKey(), 6)
                .enqueue(new Callback<List<SupportTicket>>() {
        
                    @Override
                    public void onResponse(
                            Call<List<SupportTicket>> call,
                            Response<List<SupportTicket>> response){
                        ConsoleLogger.infoConsole(getClass(), "getToken() onResponse() called ");
                        ConsoleLogger.infoConsole(getClass(), response.message());
                        // A 2xx reply with an empty list only toasts the team name; a non-empty
                        // list is passed under the "TicketList" key to the select-ticket dialog.
                        if(response.isSuccessful()){
                            Log.i("LOG", "post submitted to API.");
    
                            if (response.body().isEmpty()){
                                ToastMaker
                                        .error(
                                                context,
                                                "There are no open tickets for " + CurrentUser
                                                        .getInstance()
                                                        .getTeamName() + "!"
                                        );
                                return;
                            }
    
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("TicketList", response.body());
    
                            DialogManager.getInstance()
                                    .show(context, DialogManager.DIALOG_SELECT_TICKET, params);
                        }else{
                            // For a non-2xx reply the error body is parsed as JSON and its
                            // "message" is toasted; if reading or parsing fails, the exception
                            // message is toasted instead.
                            try{
                                JSONObject object = new JSONObject(response.errorBody().string());
                                ConsoleLogger.infoConsole(getClass(), object.getString("message"));
                                ToastMaker.error(getContext(), object.getString("message"));
                            }catch(Exception e){
                                ToastMaker.errorAndTrace(getContext(), e.getMessage());
                            }
                            
                        }
                    }
        
                    // A network failure is written only to the console; the user sees no toast on
                    // this path.
                    @Override
                    public void onFailure(Call<List<SupportTicket>> call, Throwable t){
                        ConsoleLogger.errorConsole(getClass(), "Unable to submit post to API.");
                    }
                });
    }
    
    /**
     * Builds and shows the support AlertDialog, applies the saved spinner mode, and from then on
     * updates the UI whenever the spinner changes.
     */
    @Override
    public void show(){
        // Handles the dialog buttons; the positive click branches on the spinner position read at
        // click time, not on savedMode.
        final DialogClickListener listener = new DialogClickListener(){
            @Override
            public void listenForPositiveClick(DialogInterface dialog){
                try{
                    // The mode is saved before the input is checked, so even a rejected submission
                    // remembers which mode was chosen.
                    final int mode = CreateTicketDialog.this.spinner.getSelectedItemPosition();
                    Skustack.postPref("CREATE_TICKET_MODE", mode);
                
                    // create new ticket
                    if(mode == 0){
                    
                        Log.i("createticket", "listenForPositiveClick");
                        // With create mode and an empty text field, only an error toast appears
                        // and no request is built.
                        if(CreateTicketDialog.this.ticketET.getText().toString().isEmpty()){
                            ToastMaker.error(
                                    getContext(),
                                    CreateTicketDialog.this.context
                                            .getString(R.string.empty_msg_field_error)
                            );
                        }else{
                            {
                                CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.VISIBLE);
                                final String userName = CurrentUser
                                        .getInstance()
                                        .getUsername();
                                final String teamName = CurrentUser.getInstance().getTeamName();
                                // Despite the variable name, this is the typed message; it becomes
                                // the ticket content further down.
                                final String email = CreateTicketDialog.this.ticketET.getText()
                                        .toString();
                                ServerManager
                                        .getInstance()
                                        .getWebServiceUrl();
                                // Subject is the resource string followed directly by the team
                                // name with no separator added, so any spacing has to come from
                                // the resource text.
                                final String store_type = CreateTicketDialog.this.context
                                        .getString(R.string.ticket_for_team) + teamName;
                            
                                // Both files are read on the UI thread when the button is clicked;
                                // an IOException from either read jumps to the outer catch, which
                                // only traces it, so no ticket is sent.
                                final File file = Trace.getTodaysTraceFile();
                                final Attachment objAttachment = new Attachment();
                                objAttachment.setFileName(file.getName());
                                // Base64.DEFAULT wraps lines and ends with a newline; for a
                                // 100-byte file the 136 encoded characters get a break after 76
                                // plus a trailing one, and stripping them leaves one unbroken
                                // 136-character string.
                                objAttachment.setFile(Base64
                                        .encodeToString(FileUtils.readFileToByteArray(file),
                                                        Base64.DEFAULT)
                                        .replaceAll(System.getProperty("line.separator"), ""));
                            
                                // The settings file is encoded the same way and sent as the second
                                // attachment, after today's trace file.
                                final File settingsFile = Trace.getSettingsFile();
                                final Attachment objAttachmentSettings = new Attachment();
                                objAttachmentSettings.setFile(Base64
                                        .encodeToString(FileUtils.readFileToByteArray(settingsFile),
                                                        Base64.DEFAULT)
                                        .replaceAll(System.getProperty("line.separator"), ""));
                                objAttachmentSettings.setFileName(settingsFile.getName());
                            
                                final ArrayList<Attachment> attachmentsModelArrayList = new ArrayList<>();
                                attachmentsModelArrayList.add(objAttachment);
                                attachmentsModelArrayList.add(objAttachmentSettings);
                            
                                ConsoleLogger.infoConsole(getClass(), "SubmitTicket() Called");
                                CreateTicketBody submitTicket = new CreateTicketBody();
                                final Contact contact = new Contact();
                                // The contact name is first and last name joined by one space, and
                                // the contact email is set to the username.
                                contact.setName(CurrentUser
                                                        .getInstance()
                                                        .getFirstName() + " " + CurrentUser
                                                        .getInstance()
                                                        .getLastName());
                            
                                contact.setEmail(userName);
                                submitTicket.setTeamName(teamName);
                                submitTicket.setContact(contact);
                                submitTicket.setSubject(store_type);
                                submitTicket.setContent(email);
                                submitTicket.setAttachments(attachmentsModelArrayList);
                            
                            
                                // Calls the listener's own createTicket, which shows the progress
                                // dialog and posts the body.
                                this.createTicket(submitTicket);
                            
                            }
                        }
                    }
                    // attach file to ticket
                    else{
                        // In attach mode the field must hold a ticket number; when it is empty,
                        // only a toast is shown.
                        if(CreateTicketDialog.this.ticketET.getText().toString().isEmpty()){
                            ToastMaker.error(
                                    getContext(),
                                    CreateTicketDialog.this.context
                                            .getString(R.string.no_ticket_number)
                            );
                        }else{
                            // Three choices are offered: the positive button searches logs, the
                            // negative one picks a gallery photo, and the neutral one cancels.
                            final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
                                    .add("title", CreateTicketDialog.this.context
                                            .getString(R.string.add_file_to_ticket))
                                    .add("pos", "Search logs")
                                    .add("neg", "Add photo from gallery")
                                    .add("neu", CreateTicketDialog.this.context
                                            .getString(R.string.Cancel))
                                    .build();
                            DialogManager.showMessage(
                                    CreateTicketDialog.this.context, params,
                                    new DialogClickListener(){
                                        @Override
                                        public void listenForPositiveClick(DialogInterface dialog){
                                            dialog.dismiss();
                                        
                                            // attach file from local storage
                                            if(CreateTicketDialog.this.context instanceof CommonActivity){
                                                ((CommonActivity) CreateTicketDialog.this.context)
                                                        .setTicketID(Integer
                                                                             .parseInt(CreateTicketDialog.this.ticketET
                                                                                               .getText()
                                                                                               .toString()));
                                            }
                                            DialogManager.getInstance()
                                                    .show(
                                                            CreateTicketDialog.this.context,
                                                            DialogManager.DIALOG_SEARCH_LOGS
                                                    );
                                        }
                                    
                                        @Override
                                        public void listenForNegativeClick(DialogInterface dialog){
                                            dialog.dismiss();
                                        
                                            // attach photo from gallery
                                            CreateTicketDialog.this
                                                    .selectPhotoFromGallery(Integer
                                                                                    .parseInt(CreateTicketDialog.this.ticketET
                                                                                                      .getText()
                                                                                                      .toString()));
                                        }
                                    
                                        @Override
                                        public void listenForNeutralClick(DialogInterface dialog){
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }
                    
                        // Runs as soon as the choice dialog is shown, not after the user picks,
                        // because showing a dialog returns straight away.
                        CreateTicketDialogViewInstance.getInstance().clear();
                    }
                }catch(Exception e){
                    Trace.printStackTrace(getClass(), e);
                }
            }
        
            // Posts the ticket body while the indeterminate progress dialog is up; every reply
            // path except a 2xx reply with an ID of zero or less closes that progress dialog.
            private void createTicket(final CreateTicketBody submitTicket){
                final ContactAPIService contactAPIService = ApiUtils_New.getContactApiService();
                MaterialDialogManager.showIndeterminateProgressDialog(
                        CreateTicketDialog.this.getContext(),
                        CreateTicketDialog.this.context.getString(R.string.Creating_Ticket),
                        CreateTicketDialog.this.context.getString(R.string.please_wait_msg),
                        CreateTicketDialog.this.context.getResources().getColor(R.color.colorAccent)
                );
                contactAPIService.createTicket("Skustack", submitTicket)
                        .enqueue(new Callback<TicketResponse>(){
                    
                            @Override
                            public void onResponse(
                                    Call<TicketResponse> call,
                                    Response<TicketResponse> response){
                        
                                // Only an ID above zero counts as created: the returned
                                // modification key is cached on CurrentUser for later open-ticket
                                // lookups, the progress dialog closes, and a gallery prompt opens.
                                if(response.isSuccessful()){
                                    // IF TICKET WAS SENT SUCCESSFUL THEN FOLLOW THIS
                                    if(response.body().getId() > 0){
                                        final int ticketID = response.body().getId();
                                        final String modificationKey = response
                                                .body()
                                                .getModificationKey();
                                        CurrentUser
                                                .getInstance()
                                                .setModificationKey(modificationKey);
                                        CreateTicketDialog.this.dismissDialog();
                                    
                                        final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
                                                .add("title", CreateTicketDialog.this.context
                                                        .getString(R.string.created_ticket) + ticketID)
                                                .add("msg", "Would you like to add a photo from the gallery to this ticket?")
                                                .add("pos", CreateTicketDialog.this.context
                                                        .getString(R.string.Yes))
                                                .add("neg", CreateTicketDialog.this.context
                                                        .getString(R.string.No))
                                                .build();
                                        // Yes hands the new ticket ID to selectPhotoFromGallery;
                                        // No and the neutral button just close the prompt.
                                        DialogManager
                                                .showMessage(
                                                        CreateTicketDialog.this.context,
                                                        params,
                                                        new DialogClickListener(){
                                                            @Override
                                                            public void listenForPositiveClick(
                                                                    DialogInterface dialog){
                                                        
                                                                dialog.dismiss();
                                                            
                                                                // open gallery photo picker
                                                                CreateTicketDialog.this
                                                                        .selectPhotoFromGallery(
                                                                                ticketID);
                                                            }
                                                    
                                                    
                                                            @Override
                                                            public void listenForNegativeClick(
                                                                    DialogInterface dialog){
                                                            
                                                            
                                                                dialog.dismiss();
                                                            
                                                            }
                                                    
                                                            @Override
                                                            public void listenForNeutralClick(
                                                                    DialogInterface dialog){
                                                            
                                                            
                                                                dialog.dismiss();
                                                            
                                                            }
                                                        }
                                                );
                                    }
                                }else{
                                    // The error body's JSON "message" is appended to the failure
                                    // toast.
                                    try{
                                        JSONObject object = new JSONObject(response
                                                                                           .errorBody()
                                                                                           .string());
                                        ConsoleLogger
                                                .infoConsole(getClass(), object.getString("message"));
                                        ToastMaker.errorAndTrace(CreateTicketDialog.this.getContext(), "Failed to create ticket "+object.getString("message"));
                                        // The progress dialog is closed here when the error body
                                        // parses. If parsing throws, the catch shows a toast and
                                        // closes the progress dialog.
                                        CreateTicketDialog.this.dismissDialog();
                                
                                    }catch(Exception e){
                                        CreateTicketDialog.this.dismissDialog();
                                        ToastMaker
                                                .errorAndTrace(getContext(), e.getMessage());
                                    }
                                }
                            }
                    
                            // A transport failure closes the progress dialog, toasts the localized
                            // message and traces the throwable.
                            @Override
                            public void onFailure(Call<TicketResponse> call, Throwable t){
                    
                                CreateTicketDialog.this.dismissDialog();
                                ConsoleLogger.infoConsole(getClass(), "onFailure called");
                                ToastMaker.error(t.getLocalizedMessage());
                                Trace.printStackTrace(getClass(), t);
                            }
                        });
            }
        
        
            // Neutral and negative both clear the shared create-ticket view state, so a stored
            // ticket ID is not prefilled next time.
            @Override
            public void listenForNeutralClick(DialogInterface dialog){
                dialog.dismiss();
                CreateTicketDialogViewInstance.getInstance().clear();
            }
        
            @Override
            public void listenForNegativeClick(DialogInterface dialog){
                dialog.dismiss();
                CreateTicketDialogViewInstance.getInstance().clear();
            }
        };
        
        // Only a positive button labelled Go is registered; toggleUI renames it once the dialog is
        // built.
        final int theme = R.style.AppCompatAlertDialogStyle;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), theme);
        builder.setTitle(context.getString(R.string.request_support));
        builder.setIcon(
                Skustack
                        .getTintedDrawableFromResourcesCompat(
                                getContext(),
                                R.drawable.action_support,
                                ResourceUtils.getColor(R.color.colorPrimary)
                        )
        );
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.Go), listener);
    
        // this.dialog must be set here, because the find-open-ticket label and the button text
        // changes in toggleUI act on this dialog.
        this.dialog = builder.create();
        
        // The animation is set on the window attributes before show so it applies when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closing the dialog by any route hides the keyboard, which init may have opened.
        dialog.setOnDismissListener((e) -> {
            if(getContext() instanceof Activity){
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });
        dialog.show();
        
        ConsoleLogger.infoConsole(getClass(), "this.savedMode = " + this.savedMode);
        // Selection and toggleUI run after dialog.show() so the button text and field setup apply
        // to the live dialog; the listener is attached afterwards.
        this.spinner.setSelection(this.savedMode);
        this.toggleUI(this.savedMode);
    
        this.spinner
                .setOnItemSelectedListener(new OnItemSelectedListenerWithCounter(){
                    @Override
                    public void onNothingSelected(AdapterView<?> parent){
                    
                    }
                
                    // Each later selection change re-runs toggleUI with the new position.
                    @Override
                    public void onItemSelectedWithCounter(AdapterView<?> parent, View view,
                                                          int pos, long id){
                        
                        toggleUI(pos);
                    }
                });
        
    
    }
    
    
    /**
     * Position 0 sets up free-text create mode; any other position sets up numeric ticket-number
     * mode, matching the mode test in the positive click.
     */
    private void toggleUI(int pos){
        if(pos == 0){
            this.ticketET.setHint(this.context.getString(R.string.ticket_message_goes_here));
            this.ticketET.setInputType(InputType.TYPE_CLASS_TEXT);
        
            this.setPositiveButtonText(this.context.getString(R.string.submit));
            this.ticketIDFindLabel.setVisibility(View.GONE);
        }else{
            this.ticketET.setHint(R.string.enter_ticket_number);
            this.ticketET.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A stored ticket ID prefills the field, for example 1234 gives "1234", while 0 means
            // none is stored and leaves the field empty.
            final int ticketID = CreateTicketDialogViewInstance.getInstance().getTicketID();
            this.ticketET.setText(ticketID != 0 ? String.valueOf(ticketID) : "");
        
            // The dialog message is cleared and the button becomes Search, and the
            // find-open-ticket label appears only in this mode.
            this.setMessage("");
            this.setPositiveButtonText(this.context.getString(R.string.search));
        
            this.ticketIDFindLabel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Fetches a token and then submits a ticket with today's trace file attached.
     */
    public void getTokenCreateTicket(String user, String teamName, String email, String companyName)
    {
        // Logs the team and the path details of today's trace file, shows the progress dialog,
        // then requests a token before anything is sent.
        Log.i("createticket", "getTokenCreateTicket");
        // The subject is built the same way as in create mode: the resource string followed by the
        // team name.
        final String store_type = this.context.getString(R.string.ticket_for_team) + teamName;
        ConsoleLogger
                .infoConsole(getClass(), "team: " + teamName);
        final File file = Trace.getTodaysTraceFile();
        final String file_path=file.toString();
        ConsoleLogger.infoConsole(getClass(), "file: " + file_path);
        
        final String path=file.getPath();
        ConsoleLogger
                .infoConsole(getClass(), "path: " + path);
        
        final String fileName = file.getName();
        ConsoleLogger.infoConsole(getClass(), "fileName: " + fileName);
    
        MaterialDialogManager.showIndeterminateProgressDialog(
                getContext(),
                this.context.getString(R.string.Creating_Ticket),
                this.context.getString(R.string.please_wait_msg),
                this.context.getResources()
                        .getColor(R.color.colorAccent)
        );
        // On a token, today's trace file is read and sent; if the read fails, the progress bar and
        // progress dialog are closed and nothing is sent.
        DeltaTokenAPICall.getToken(
                token -> {
        
        
                    try{
                        // The email is passed both as the contact email and as the team email; the
                        // other literal arguments are passed as they stand.
                        this.sendTicket(token, user, store_type, email, 1, 1, companyName, email, 6, "Support Acme", FileUtils.readFileToByteArray(file), fileName);
                    }catch(IOException exception){
                        exception.printStackTrace();
                        CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                        this.dismissDialog();
                    }
                    return null;
                    
        
                },
                () -> {
                    CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                    this.dismissDialog();
                    return null;
                });
				
				
    }
    
    /**
     * Encodes the given bytes and posts them as one ticket through the token-based APIService,
     * then hands the new ticket ID to attachSettingsToTicket.
     */
    public void sendTicket(String token, String name, String subject, String email, Integer client_no, Integer contact_id, String company, String teamEmail, int category_id, String category, byte[] pobyte, String photoname) {
        String encodedImage = Base64.encodeToString(pobyte, Base64.DEFAULT);
        // The fully qualified name picks the webservice CreateTicketBody, a different class from
        // the imported request model used by createTicket.
        final com.mobile.skustack.webservice.CreateTicket.CreateTicketBody submitCreateTicketRequest = new com.mobile.skustack.webservice.CreateTicket.CreateTicketBody(name, subject, email, client_no, contact_id, company, teamEmail, category_id, category, encodedImage, photoname);
        
        APIService
                .Factory
                .create()
                .createticket(token, submitCreateTicketRequest)
                .enqueue(new Callback<CreateTicketFullResponse>(){
                    @Override
                    public void onResponse(Call<CreateTicketFullResponse> call, Response<CreateTicketFullResponse> response){
                        ConsoleLogger
                                .infoConsole(getClass(), "CreateTicketForCustomerSupport On Response");
                        if(response.isSuccessful()){
                            // Request successful - HTTP Status 200
                            final Boolean success = response.body().getSuccess();
                            
                            // HTTP success is not enough: the body's success flag decides between
                            // attaching settings and showing the server's message. A non-2xx
                            // response closes the progress and shows the submit error.
                            if(success){
                                final String title = response.body().getNotification().getTitle();
                                final String msg = response.body().getNotification().getMessage();
                                // The body's data field carries the new ticket ID, which is used
                                // for the settings attachment and the later gallery prompt.
                                final int ticketID = response.body().getData();
                                
                                Log.i("RESPONSE=", "TITLE = " + title + ", MESSAGE = " + msg);
                                
                                CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                                
                                // attach the settings file; the gallery prompt follows once that succeeds
                                ConsoleLogger.infoConsole(getClass(), "ticketID = " + ticketID);
                                try{
                                    // The same token is reused for the attach call; an IOException
                                    // reading the settings file closes the progress dialog with no
                                    // toast.
                                    CreateTicketDialog.this.attachSettingsToTicket(ticketID,token);
                                }catch(IOException exception){
                                    exception.printStackTrace();
                                    CreateTicketDialog.this.dismissDialog();
                                }
                            }else{
                                final String msg = response.body().getNotification().getMessage();
                                ToastMaker.error(
                                        getContext(),
                                        CreateTicketDialog.this.context
                                                .getString(R.string.ticket_creation_failure_error) + msg
                                );
                                
                                CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                                // the server refused to create the ticket, so log the error to the
                                // error console and trace file
                                Trace.logErrorAndErrorConsole(getContext(), msg);
                                CreateTicketDialog.this.dismissDialog();
                            }
                        }else{
                            // A non-2xx reply closes the progress and shows the generic submit
                            // error.
                            CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                            CreateTicketDialog.this.dismissDialog();
                            ToastMaker.error(
                                    getContext(),
                                    CreateTicketDialog.this.context
                                            .getString(R.string.unable_to_submit_ticket_error)
                            );
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<CreateTicketFullResponse> call, Throwable t){
                        Log.e("LOG", "createticket Unable to submit post to API.");
                        Log.e("LOG", t.toString());
                        CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                        CreateTicketDialog.this.dismissDialog();
                        // A timeout gets the connectivity warning; any other failure gets the
                        // generic submit error.
                        if(t instanceof SocketTimeoutException){
                            ToastMaker.warning(
                                    getContext(),
                                    CreateTicketDialog.this.context.getString(R.string.internet_connectivity_error)
                            );
                        }else{
                            ToastMaker.error(
                                    getContext(),
                                    CreateTicketDialog.this.context
                                            .getString(R.string.unable_to_submit_ticket_error)
                            );
                        }
                    }
                });
        
        
    }
    
    ProgressDialog progressDialog;
    
    private void dialog(){
        
        this.progressDialog = ProgressDialog.show(getContext(), "", this.context
                .getString(R.string.creating_ticket), true);
    }
    
    
    /**
     * Closes only the indeterminate progress dialog shown through MaterialDialogManager; the
     * support AlertDialog in this.dialog is not touched.
     */
    private void dismissDialog(){
        MaterialDialogManager.dismissIndeterminateProgressDialog();
    }
    
    /**
     * Reads the settings file before any request, so a read failure is thrown back to sendTicket;
     * the attachment always uses the fixed name SkuStack_Settings.txt, whatever the file is called
     * on disk.
     */
    private void attachSettingsToTicket(int ticketID, String token) throws IOException
    {
        final String encode_learn = Base64.encodeToString(
                FileUtils.readFileToByteArray(
                        Trace.getSettingsFile()
                ),
                Base64.DEFAULT
        );
    
        final AttachFileRequest request = new AttachFileRequest();
        request.setTicketID(ticketID);
        request.setFile(encode_learn);
        request.setFileName("SkuStack_Settings.txt");
        
        APIService
                .Factory
                .create()
                .attachFile(token, request)
                .enqueue(new Callback<CreateTicketFullResponse>(){
                    @Override
                    public void onResponse(Call<CreateTicketFullResponse> call, Response<CreateTicketFullResponse> response){
                        // Only a 2xx reply whose body reports success closes the progress dialog
                        // and opens the gallery prompt for the new ticket.
                        if(response.isSuccessful()){
                            final Boolean success = response.body().getSuccess();
                            
                            if(success){
                                CreateTicketDialog.this.dismissDialog();
                                
                                // open dialog asking user if they would like to attach a photo
                                final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
                                        .add("title", CreateTicketDialog.this.context
                                                .getString(R.string.created_ticket) + ticketID)
                                        .add("msg", "Would you like to add a photo from the gallery to this ticket?")
                                        .add("pos", CreateTicketDialog.this.context.getString(R.string.Yes))
                                        .add("neg", CreateTicketDialog.this.context.getString(R.string.No))
                                        .build();
                                
                                
                                DialogManager
                                        .showMessage(
                                                CreateTicketDialog.this.context,
                                                params,
                                                new DialogClickListener(){
                                                    @Override
                                                    public void listenForPositiveClick(DialogInterface dialog){
                                                        dialog.dismiss();
                                                        
                                                        // open gallery photo picker
                                                        CreateTicketDialog.this.selectPhotoFromGallery(ticketID);
                                                    }
                                                    
                                                    
                                                    @Override
                                                    public void listenForNegativeClick(DialogInterface dialog){
                                                        
                                                        dialog.dismiss();
                                                        
                                                    }
                                                    
                                                    @Override
                                                    public void listenForNeutralClick(DialogInterface dialog){
                                                        
                                                        
                                                        dialog.dismiss();
                                                        
                                                    }
                                                }
                                        );
                            }else{
                                // The ticket already exists here, so a failed attachment is shown
                                // as a warning and logged with the server's message.
                                final String msg = response.body().getNotification().getMessage();
                                ToastMaker.warning(
                                        CreateTicketDialog.this.getContext(),
                                        CreateTicketDialog.this.context.getString(R.string.setting_file_attachment_failure_error)
                                );
                                Trace.logErrorAndErrorConsole(
                                        CreateTicketDialog.this.getContext(),
                                        "Ticket was created successfully but failed to attach the setting file!"+" error message = " + msg
                                );
                                CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                                CreateTicketDialog.this.dismissDialog();
                            }
                        }else{
                            CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                            CreateTicketDialog.this.dismissDialog();
                            ToastMaker.warning(
                                    CreateTicketDialog.this.getContext(),
                                    CreateTicketDialog.this.context.getString(R.string.setting_file_attachment_failure_error)
                            );
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<CreateTicketFullResponse> call, Throwable t){
                        Log.e("LOG", "attachFile Unable to submit post to API.");
                        Log.e("LOG", t.toString());
                        CreateTicketDialog.this.progressbar.setVisibility(ProgressBar.GONE);
                        Trace.logErrorAndErrorConsole(getContext(), t.toString());
                        CreateTicketDialog.this.dismissDialog();
                        // A timeout gives the connectivity warning; any other failure gives the
                        // ticket-creation error toast.
                        if(t instanceof SocketTimeoutException){
                            ToastMaker.warning(
                                    getContext(),
                                    CreateTicketDialog.this.context.getString(R.string.internet_connectivity_error)
                            );
                        }else{
                            ToastMaker.error(
                                    getContext(),
                                    CreateTicketDialog.this.context
                                            .getString(R.string.ticket_creation_failure_error)
                            );
                        }
                    }
                });
        
        
    }
    
    /**
     * Lets the user pick a photo from the gallery to attach to the given ticket.
     */
    public void selectPhotoFromGallery(int ticketID){
        if(this.context instanceof CommonActivity){
            final CommonActivity activity = (CommonActivity) this.context;
            activity.setTicketID(ticketID);
            activity.openTicketPhotoPicker();
        }
    }
    
}

/*
 * Runs a two-step sign-in screen. The user enters a team name and presses Next, and a Retrofit
 * call resolves that team to server info; on failure the screen falls back to cached server info.
 * The same card then swaps to username and password fields. Login validates the fields, saves or
 * wipes remembered credentials, clears cached scale prefs when the team changes and hands off to
 * LoginManager.findServerAndLogin. A separate warehouse card slides in over the login card, and
 * choosing a warehouse logs in with credentials read from LoginSession. Flags record which card is
 * up, so Back unwinds them before exiting, and isAnimatingCards blocks overlapping slides.
 */
package com.mobile.skustack.activities;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.ExitCounter;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.ActionBarHelper;
import com.mobile.skustack.helpers.AnimationHelper;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.interfaces.SimpleAnimatorListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.manager.WarehouseSelectionManager;
import com.mobile.skustack.models.responses.ServerByTeamResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.retrofit.api.ApiSkustack;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.user.LoginSession;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.Encryptor;
import com.mobile.skustack.utils.Scale4DUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends CommonActivity {


    //region Fields
    public static boolean isLoadingDialogRunning;

    private EditText teamField, usernameField, passwordField, ipField;
    private TextInputLayout teamInputLayout, userInputLayout, passwordInputLayout, ipInputLayout;
    private Spinner warehouseSpinner;
    private Button nextButton, loginButton;
    private CheckBox rememberMeCheckBox;

    /**
     * Receives Back presses only when neither the warehouse card nor the credential fields are
     * showing.
     */
    private ExitCounter exitCounter = new ExitCounter();

    /**
     * Set true when a slide animation starts and false when it ends; both slide methods for the
     * warehouse card return at once while it is true.
     */
    private boolean isAnimatingCards;
    /**
     * Becomes true only when the slide-in animation ends and false only when the slide-out ends,
     * so during either animation it still holds the old value.
     */
    private boolean isWarehouseCardShowing;
    /**
     * Set immediately by slideInCredentialCard and slideOutCredentialCard, which swap views
     * without animating.
     */
    private boolean isCredentialCardShowing;
    //endregion

    //region Constructors
    public LoginActivity() {
    }
    //endregion

    //region Initialization
    @Override
    public void onBackPressed() {
        // The warehouse card takes priority. With both flags true, the first Back slides the
        // warehouse card away and a second Back brings back the team field.
        if (isWarehouseCardShowing || isCredentialCardShowing) {
            if (isWarehouseCardShowing)
                slideOutWarehouseCard();
            else
                slideOutCredentialCard();
        } else {
            exitCounter.onBackPressed(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActionBarHelper.hideActionBar(this);

        String deviceModel = Build.MODEL;

        Log.i("Device Model = ", deviceModel);

        // check if extras for webService
        Bundle extras = getIntent().getExtras();

        // Clears server state held by ServerManager and WebServiceHelper before the user chooses a
        // team on this screen.
        ServerManager.getInstance().clear();
        WebServiceHelper.clear();


        ImageView settingsIcon = findViewById(R.id.settingsIcon);
        CardView loginCard = findViewById(R.id.loginCard);
        teamField = findViewById(R.id.teamField);
        teamInputLayout = findViewById(R.id.teamInputLayout);
        ipInputLayout = findViewById(R.id.ipInputLayout);// (TextInputLayout)
        ipField = findViewById(R.id.IPField);
        // hide ip


        ipInputLayout.setVisibility(View.GONE);
        ipField.setVisibility(View.GONE);
        try {
            // A "team" extra from the launching intent prefills the team field. If a remembered
            // username exists, the remembered team name set further down overwrites it.
            String teamName = extras != null ? extras.getString("team") : null;
            if (teamName != null) {
                teamField.setText(teamName);
            }

        } catch (Exception ex) {

            Log.i("Exception:", ex.toString());
        }
        userInputLayout = findViewById(R.id.userInputLayout);
        usernameField = findViewById(R.id.usernameField);
        passwordInputLayout = findViewById(R.id.passwordInputLayout);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        nextButton = findViewById(R.id.nextButton);

        // One listener serves both buttons and dispatches on each view's tag ("login" or "Next").
        // The tags set on these buttons in the layout must match those strings.
        CredentialsClickListener credentialsClickListener = new CredentialsClickListener();
        nextButton.setOnClickListener(credentialsClickListener);
        loginButton.setOnClickListener(credentialsClickListener);

        CardView warehouseSelectCard = findViewById(R.id.warehouseSelectCard);
        warehouseSpinner = warehouseSelectCard.findViewById(R.id.warehouseSpinner);
        Button cardButton = findViewById(R.id.selectButton);

        View.OnClickListener warehouseClickListener = v -> onWarehouseSelected();
        cardButton.setOnClickListener(warehouseClickListener);


        ImageView skustackTextHeaderImage = findViewById(R.id.skustack_text_header_image);
        skustackTextHeaderImage.setOnClickListener(v -> {
        });

        settingsIcon.setOnClickListener(v -> {
            ActivityLauncher.getInstance().startActivityWithSlideTransition(this, SettingsActivity.class);
        });

        // The remember-me check box is the view with id reprintPrompt.
        rememberMeCheckBox = findViewById(R.id.reprintPrompt);
        TextView loginWith2DcodeField = findViewById(R.id.loginWith2DcodeField);
        loginWith2DcodeField.setOnClickListener(v -> DialogManager.getInstance().show(this, DialogManager.DIALOG_LOGIN_WITH_2DBARCODE));

        // The password is stored encrypted and decrypted here. If decryption throws, the password
        // field is filled with an empty string.
        LoginHelper.RememberMeInfo rememberMeInfo = LoginHelper.fetchRememberMeInfo();
        String username = rememberMeInfo.username;
        String password = "";
        try {
            String encryptedPassword = rememberMeInfo.password;
            password = Encryptor.decryptString(encryptedPassword);
        } catch (Exception ignore) {
        }
        String teamName = rememberMeInfo.teamName;
        String ip = rememberMeInfo.ip;

        boolean isEmpty = username.isEmpty();
        // The box starts checked exactly when a username was remembered. After forgetMe has stored
        // empty strings, it starts unchecked and the fields keep what the layout or intent gave
        // them.
        rememberMeCheckBox.setChecked(!isEmpty);

        if (!isEmpty) {
            usernameField.setText(username);
            passwordField.setText(password);
            teamField.setText(teamName);
            ipField.setText(ip);
        }
    }
    //endregion

    //region Utility



    private void rememberMe() {
        // Username and password go through the TrimAll helper, while the team name is only trimmed
        // at its ends. The password is encrypted before storage, matching the decryption done in
        // onCreate.
        String username = EditTextUtils.getStringFromEditTextAndTrimAll(usernameField);
        String password = EditTextUtils.getStringFromEditTextAndTrimAll(passwordField);
        String encryptedPassword = Encryptor.encryptString(password);
        String teamName = EditTextUtils.getStringFromEditText(teamField).trim();
        String ip = "";

        LoginHelper.rememberLoginInfo(username, encryptedPassword, teamName, ip);
    }

    /**
     * Overwrites every remembered value with an empty string, so the next onCreate sees an empty
     * username and leaves the box unchecked.
     */
    private void forgetMe() {
        String username = "";
        String password = "";
        String teamName = "";
        String ip = "";

        LoginHelper.rememberLoginInfo(username, password, teamName, ip);
    }



    /**
     * Looks the fields up again by id and plays two 700 ms shakes at the same time. Any exception
     * is logged rather than thrown.
     */
    public void shakeCredentialsFields() {

        try {
            EditText usernameField = findViewById(R.id.usernameField);
            AndroidViewAnimator.with(Techniques.Shake)
                    .duration(700)
                    .playOn(usernameField);

            EditText passwordField = findViewById(R.id.passwordField);
            AndroidViewAnimator.with(Techniques.Shake)
                    .duration(700)
                    .playOn(passwordField);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }





    //endregion

    //region Animation
    public void slideInWarehouseCard() {
        if (isAnimatingCards) return;

        try {
            ConsoleLogger.infoConsole(getClass(), "slideInWarehouseCard()");
            ScreenManager screenManager = ScreenManager.getInstance();
            float screenWidth = screenManager.getScreenWidth();

            // Over 250 ms, the login card moves from 0 to minus the screen width (off the left
            // edge) while the warehouse card moves from plus the width (off the right) to 0.
            AnimationHelper.translationX(findViewById(R.id.loginCard), 0, -screenWidth, 250);
            // Made visible before the animation starts as well as in onAnimationStart, so the card
            // is visible from the first frame.
            findViewById(R.id.warehouseSelectCard).setVisibility(View.VISIBLE);
            AnimationHelper.translationX(findViewById(R.id.warehouseSelectCard), screenWidth, 0, 250, new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    findViewById(R.id.warehouseSelectCard).setVisibility(View.VISIBLE);
                    isAnimatingCards = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // While the slide-in runs, this flag is still false, so a Back press then does
                    // not treat the warehouse card as showing.
                    isWarehouseCardShowing = true;
                    isAnimatingCards = false;
                }
            });
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public void slideOutWarehouseCard() {
        if (isAnimatingCards) return;

        try {
            ScreenManager screenManager = ScreenManager.getInstance();
            float screenWidth = screenManager.getScreenWidth();

            // Reverses slideInWarehouseCard: the login card returns from the left and the
            // warehouse card leaves to the right, both over 250 ms.
            AnimationHelper.translationX(findViewById(R.id.loginCard), -screenWidth, 0, 250);
            AnimationHelper.translationX(findViewById(R.id.warehouseSelectCard), 0, screenWidth, 250, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatingCards = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The card is hidden only after it is fully off screen, and the flags clear at
                    // the same moment.
                    findViewById(R.id.warehouseSelectCard).setVisibility(View.INVISIBLE);
                    isWarehouseCardShowing = false;
                    isAnimatingCards = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }
    //endregion

    //region Set Warehouse
    public void setWarehouseSpinner(List<Warehouse> warehouses) {

        // Delegates filling the spinner with the given warehouses to WarehouseSelectionManager.
        WarehouseSelectionManager.initWarehouseSpinner(this, warehouses, warehouseSpinner);
    }
    public Warehouse setWarehouse() {
        // Returns the warehouse WarehouseSelectionManager sets from the spinner. A null result is
        // handled as a failure by onWarehouseSelected.
        return WarehouseSelectionManager.setWarehouse(this, warehouseSpinner);
    }
    //endregion

    //region Login
    private void onWarehouseSelected() {
        ConsoleLogger.infoConsole(LoginManager.class, "onWarehouseSelected()");
        Warehouse selectedWarehouse = setWarehouse();
        if (selectedWarehouse != null) {
            int warehouseId = selectedWarehouse.getId();
            ConsoleLogger.infoConsole(LoginManager.class, "wh != null, WarehouseID = " + warehouseId);

            // Credentials come from LoginSession, not from the text fields, so this step depends
            // on the session having been filled before the warehouse card is shown.
            LoginSession session = LoginSession.getInstance();
            String username = session.getUsername();
            String password = session.getPassword();
            String teamName = session.getTeamName();

            ConsoleLogger.infoConsole(getClass(), "LoginSession.getInstance().getUsername() = " + username);
            // The password is masked in the log while the username is written out.
            ConsoleLogger.infoConsole(getClass(), "LoginSession.getInstance().getPassword() = ********");
            WebServiceCaller.loginSkustack(this, username, password, teamName, selectedWarehouse);
        } else {
            // With no warehouse, the user sees an error, the warehouse card slides back and the
            // user is marked not logged in.
            Trace.logErrorWithMethodName(this, "An error occurred while trying to set the warehouse. setWarehouse() returned FALSE", new Object() {});
            String message = getString(R.string.set_warehouse_error);
            ToastMaker.error(this, message);
            slideOutWarehouseCard();
            CurrentUser currentUser = CurrentUser.getInstance();
            currentUser.setLoggedIn(false);

        }
    }
    private void onLoginClick() {

        // Fields are checked in order: team, username, password, and the first empty one stops
        // with its own toast. For example, a team of "  " trims to empty, so only the team-name
        // error shows, nothing is saved and no request is made.
        String teamName = EditTextUtils.getStringFromEditTextAndTrimAll(teamField);
        boolean isTeamEmpty = teamName.isEmpty();
        if (isTeamEmpty) {
            String message = getString(R.string.forgot_team_name_error);
            ToastMaker.error(this, message);
            return;
        }

        String username = EditTextUtils.getStringFromEditTextAndTrimAll(usernameField);
        boolean isUsernameEmpty = username.isEmpty();
        if (isUsernameEmpty) {
            String message = getString(R.string.forgot_username_error);
            ToastMaker.error(this, message);
            return;
        }

        // The password is trimmed only at its ends, unlike the username, which uses the TrimAll
        // helper.
        String password = EditTextUtils.getStringFromEditText(passwordField).trim();
        boolean isPasswordEmpty = password.isEmpty();
        if (isPasswordEmpty) {
            String message = getString(R.string.forgot_password_error);
            ToastMaker.error(this, message);
            return;
        }

        boolean rememberMe = rememberMeCheckBox.isChecked();
        CurrentUser currentUser = CurrentUser.getInstance();
        boolean forgetLoginCredentials = currentUser.isForgetLoginCredentials();
        // Credentials are stored only when the box is checked and the user's forget-credentials
        // setting is off; in every other case the stored info is wiped.
        if (rememberMe && !forgetLoginCredentials) {
            rememberMe();
        } else {
            forgetMe();
        }

        Trace.logInfoWithMethodName(this, "Login button clicked. LoginActivity.onLoginClick() method called. Username = " + username + ", Pass = ********, Team = " + teamName, new Object() {});


        // check to see if existing 4D api key is for current client
        boolean isSame = Scale4DUtils.checkIfExistingApiKeyIsForCurrentClient(teamName);
        // Cached scale prefs are kept only when the existing 4D API key belongs to this team.
        // Otherwise the key and the default serial are reset to empty strings.
        if (isSame) {
            ConsoleLogger.infoConsole(getClass(), "existing 4d scale api key IS for current client, leave skustack prefs");
        } else {
            // clear cached scale prefs
            ConsoleLogger.infoConsole(getClass(), "existing 4d scale api key is NOT for current client, clear out skustack prefs");
            Skustack.postPref("Scale4DApiKey", "");
            Skustack.postPref("Scale4DSerialDefault", "");

        }


        // cache exactship login info
        LoginHelper.cacheExactShipLoginInfo(username, password, teamName);

        // attempt to find the server
        LoginManager.findServerAndLogin(this, username, password, teamName);
    }
    /**
     * Fills the fields from a scanned login and forces remember-me on. It still wipes stored
     * credentials when forget-credentials is set. It skips the empty-field checks, the scale-key
     * check and the ExactShip caching that onLoginClick performs.
     */
    public void setFeildsAfterLoginScanAndlogin(String team_name, String username, String password) {
        teamField.setText(team_name);
        usernameField.setText(username);
        passwordField.setText(password);
        rememberMeCheckBox.setChecked(true);

        boolean rememberMe = rememberMeCheckBox.isChecked();
        boolean forgetLoginCredentials = CurrentUser.getInstance().isForgetLoginCredentials();
        if (rememberMe && !forgetLoginCredentials) {
            rememberMe();
        } else {
            forgetMe();
        }

        // attempt to find the server
        LoginManager.findServerAndLogin(this, username, password, team_name);
    }
    /**
     * Resolves the team to its server URLs. Both cases route control onward: success caches the
     * info, and failure tries a cached fallback. Either path can reveal the credential fields.
     */
    private void getServerFromTeam(String teamName) {
        ApiSkustack apiSkustack = ApiSkustack.Factory.create();
        Call<ServerByTeamResponse> serverByTeamCall = apiSkustack.getServerFromTeamName(teamName);

        String title = getString(R.string.Fetching_Webservice_URL);
        String message = getString(R.string.please_wait_msg);
        int color = getResources().getColor(R.color.colorAccent);

        // Both listener arguments cancel the pending call, so closing the progress dialog stops
        // the request.
        MaterialDialogManager.showIndeterminateProgressDialog(
                this,
                title,
                message,
                color,
                null,
                (dialogInterface) -> serverByTeamCall.cancel(),
                (dialogInterface) -> serverByTeamCall.cancel()
        );

        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread by default, which lets them change views.
        serverByTeamCall.enqueue(new Callback<ServerByTeamResponse>() {
            @Override
            public void onResponse(Call<ServerByTeamResponse> call, Response<ServerByTeamResponse> response) {

                try {
                    ServerByTeamResponse serverByTeamResponse = response.body();

                    // An HTTP error or an empty body is treated like a network failure and falls
                    // back to the server cache.
                    if (!response.isSuccessful() || serverByTeamResponse == null) {
                        MaterialDialogManager.dismissIndeterminateProgressDialog();
                        tryFallbackServerCache(teamName);
                        return;
                    }

                    ConsoleLogger.infoConsole(getClass(), "response: " + serverByTeamResponse.toString());

                    String errorMessage = serverByTeamResponse.getMessage();
                    boolean hasErrorMessage = errorMessage != null && !errorMessage.trim().isEmpty();
                    // A non-blank message from the server is treated as a lookup failure. The
                    // message is shown, no fallback is tried and the credential fields stay
                    // hidden.
                    if (hasErrorMessage) {
                        MaterialDialogManager.dismissIndeterminateProgressDialog();
                        ToastMaker.error(LoginActivity.this, serverByTeamResponse.getMessage());
                        return;
                    }

                    // cache info
                    LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo();
                    serverInfo.webServiceUrl = serverByTeamResponse.getWebServiceUrl();
                    serverInfo.alphaServerUrl = serverByTeamResponse.getAlphaServerUrl();
                    serverInfo.deltaServerUrl = serverByTeamResponse.getDeltaServerUrl();
                    serverInfo.apiUrl = serverByTeamResponse.getApiUrl();
                    serverInfo.id = serverByTeamResponse.getID();
                    serverInfo.isTerriformerClient = serverByTeamResponse.getIsTerriformerClient();
                    serverInfo.teamName = teamName;
                    serverInfo.isTerriformerClient = serverByTeamResponse.getIsTerriformerClient();

                    LoginHelper.cacheServerInfo(serverInfo);

                    // show the credentials fields
                    slideInCredentialCard();

                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e);
                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                    ToastMaker.error(LoginActivity.this, "Failed to get Team Name");
                }
            }

            @Override
            public void onFailure(Call<ServerByTeamResponse> call, Throwable t) {
                // A network failure closes the dialog and tries the cached server info for this
                // team.
                Trace.printStackTrace(getClass(), t);
                MaterialDialogManager.dismissIndeterminateProgressDialog();
                tryFallbackServerCache(teamName);
            }
        });
    }

    private void tryFallbackServerCache(String teamName) {
        // The helper returns null when no cached server info is usable for the team. In that case
        // the credential fields stay hidden and the user sees an error toast.
        LoginHelper.ServerInfo serverInfo = LoginHelper.fetchValidFallbackServerInfo(teamName);
        boolean hasServerCache = serverInfo != null;
        if (hasServerCache) {
            slideInCredentialCard();

            String message = getString(R.string.server_lookup_fallback_msg);
            Trace.logInfo(this, message);
        } else {
            String message = getString(R.string.Failed_Fetch_Error);
            ToastMaker.error(this, message);

            message = getString(R.string.server_lookup_no_cache_msg);
            Trace.logError(this, message);
        }
    }
    /**
     * Despite its name, this does not animate. It swaps views within the login card, hiding the
     * team input and Next, showing username, password, remember-me and Login, and marking the
     * credential step as showing.
     */
    public void slideInCredentialCard() {
        teamInputLayout.setVisibility(View.GONE);
        ipInputLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        userInputLayout.setVisibility(View.VISIBLE);
        passwordInputLayout.setVisibility(View.VISIBLE);
        rememberMeCheckBox.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        isCredentialCardShowing = true;
    }

    /**
     * Restores the team step. The Login button is made INVISIBLE rather than GONE, so it keeps its
     * place in the layout.
     */
    public void slideOutCredentialCard() {
        teamInputLayout.setVisibility(View.VISIBLE);
        ipInputLayout.setVisibility(View.GONE);
        ipField.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        userInputLayout.setVisibility(View.GONE);
        passwordInputLayout.setVisibility(View.GONE);
        rememberMeCheckBox.setVisibility(View.GONE);
        loginButton.setVisibility(View.INVISIBLE);
        isCredentialCardShowing = false;
    }

    /**
     * Routes clicks from the Next and Login buttons according to their String tags.
     */
    private class CredentialsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Views without a String tag are ignored, so a button whose tag is missing or not a
            // String does nothing.
            if (v == null || v.getTag() == null || !(v.getTag() instanceof String)) return;

            String tag = (String) v.getTag();
            // Tags are compared ignoring case, so "Login" or "next" work as well.
            if (tag.equalsIgnoreCase("login")) {
                onLoginClick();
            } else if (tag.equalsIgnoreCase("Next")) {
                // Next rejects only a truly empty team name. A whitespace-only name is sent to
                // getServerFromTeam as typed, while onLoginClick checks the team after TrimAll.
                String teamName = EditTextUtils.getStringFromEditText(teamField);
                boolean isTeamEmpty = teamName.isEmpty();
                if (isTeamEmpty) {
                    String message = getString(R.string.forgot_team_name_error);
                    ToastMaker.error(LoginActivity.this, message);
                } else {
                    getServerFromTeam(teamName);
                }
            }
        }
    }
    
    //endregion

}

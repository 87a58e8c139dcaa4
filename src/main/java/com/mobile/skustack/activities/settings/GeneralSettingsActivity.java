/*
 * Runs a server settings screen built from three text fields and a URL label. onCreate fills the
 * team and username from the cached login and server info and shows the cached URL without
 * animation. Fetch checks the team name, then passes team, username and password to JSONGetHelper.
 * Test Login checks username and password, points ServerManager at the cached server, then calls
 * WebServiceCaller.testLogin.
 */
package com.mobile.skustack.activities.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.helpers.AnimationHelper;
import com.mobile.skustack.helpers.JSONGetHelper;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;

/**
 * The "Server" settings, opened from SettingsActivity while logged out. It shows the cached web
 * service URL of the team, fetches it again for a typed team name (GetServerUrlFromTeamName), and
 * checks a username and password against that server with TestLogin.
 */
public class GeneralSettingsActivity extends CommonActivity
{
    private EditText teamField, usernameField, passwordField;
    private TextView serverUrlView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        setTitle(getString(R.string.Server));

        teamField = findViewById(R.id.teamField);
        usernameField = findViewById(R.id.usernameField);
        passwordField = findViewById(R.id.passwordField);
        serverUrlView = findViewById(R.id.serverUrlView);

        Button fetchButton = findViewById(R.id.fetchButton);
        fetchButton.setOnClickListener(v -> onFetchClicked());
        Button testLoginButton = findViewById(R.id.testLoginButton);
        testLoginButton.setOnClickListener(v -> onTestLoginClicked());

        LoginHelper.ServerInfo serverInfo = LoginHelper.fetchCachedServerInfo();
        teamField.setText(serverInfo.teamName);
        usernameField.setText(LoginHelper.fetchCachedLoginInfo().username);
        // false here, so the first display is not animated; only a later call with true scales the
        // label in.
        setServerUrlViewText(serverInfo.webServiceUrl, false);
    }

    private void onFetchClicked()
    {
        // An empty team name stops here with an error toast, and no request is made.
        String team = EditTextUtils.getStringFromEditTextAndTrimAll(teamField);
        if (team.isEmpty())
        {
            ToastMaker.error(this, getString(R.string.forgot_team_name_error));
            return;
        }

        // The result comes back through setServerUrlViewText and is cached as the team's server.
        JSONGetHelper.getServerUrlFromTeamName(this,
                EditTextUtils.getStringFromEditTextAndTrimAll(usernameField),
                EditTextUtils.getStringFromEditText(passwordField).trim(),
                team);
    }

    private void onTestLoginClicked()
    {
        // The username is checked before the password, so with both empty only the username error
        // is shown.
        String username = EditTextUtils.getStringFromEditTextAndTrimAll(usernameField);
        if (username.isEmpty())
        {
            ToastMaker.error(this, getString(R.string.forgot_username_error));
            return;
        }

        // String.trim removes only leading and trailing whitespace, so spaces inside the password
        // are sent as typed.
        String password = EditTextUtils.getStringFromEditText(passwordField).trim();
        if (password.isEmpty())
        {
            ToastMaker.error(this, getString(R.string.forgot_password_error));
            return;
        }

        // TestLogin goes to the cached server of the team.
        ServerManager.getInstance().initServers(LoginHelper.fetchCachedServerInfo());
        WebServiceCaller.testLogin(this, username, password);
    }

    /**
     * Public so the fetch result can set the label from outside this class; with animate true it
     * also scales the label from 0.8 to 1 on both axes over 300.
     */
    public void setServerUrlViewText(String serverUrl, boolean animate)
    {
        serverUrlView.setText(serverUrl);

        if (animate)
            AnimationHelper.scale(serverUrlView, 0.8f, 1f, 0.8f, 1f, 300);
    }
}

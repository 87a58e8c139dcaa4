/*
 * Drives the login flow from credentials to a login web call. findServerAndLogin trims the
 * credentials and stores them in LoginSession. It then logs in at once if the cached server info
 * is for the same team and has a web service URL; otherwise it looks up the server by team name
 * over Retrofit behind a progress dialog, caches the result and logs in from the callback. login
 * reads the cached server info back, sets up ServerManager, and chooses between a direct login
 * with a warehouse and an authenticate-and-fetch-warehouses call. initCurrentUserCredentials
 * copies the session values into CurrentUser, and the class also keeps static last-logged-in
 * values and a small LoginCache holder.
 */
package com.mobile.skustack.manager;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.SplashActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.ServerByTeamResponse;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.retrofit.api.ApiSkustack;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.user.LoginSession;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Encryptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManager {

    /**
     * Reads the username, password and team that findServerAndLogin stored in LoginSession, caches
     * the username and password through LoginHelper, copies all three into CurrentUser and marks
     * it logged in. It writes only the encrypted form of the password to the trace log.
     */
    public static void initCurrentUserCredentials(Context context)
    {
        String username = LoginSession.getInstance().getUsername();
        String password = LoginSession.getInstance().getPassword();
        LoginHelper.cacheLoginInfo(username, password);

        CurrentUser.getInstance().setUsername(username);
        CurrentUser.getInstance().setPassword(password);

        String teamName = LoginSession.getInstance().getTeamName();
        CurrentUser.getInstance().setTeamName(teamName);
        CurrentUser.getInstance().setLoggedIn(true);

        String info = ""
                + "Login was a success. CurrentUser logged in: \n"
                + "UserName = "+username
                + ", Password = "+ Encryptor.encryptString(password)
                ;
        Trace.logInfo(context, info);
    }

    /** Called when we already have a username, password and team name */
    public static void findServerAndLogin(Context context, String un, String pw, String tm)
    {
        // A null un, pw or tm throws on trim() and is caught below. The caller gets no return
        // value and no toast; the trace log is the only sign of the failure.
        try {
            final String username = un.trim();
            final String password = pw.trim();
            final String team = tm.trim();
            // The trimmed values are stored before any network work, so initCurrentUserCredentials
            // later reads exactly these values.
            LoginSession.getInstance().setData(username, password, team);
            ConsoleLogger.infoConsole(LoginManager.class, "findServerAndLogin(Context context, String un, String pw, String team) called");

            LoginHelper.ServerInfo serverInfo = LoginHelper.fetchCachedServerInfo();

            ConsoleLogger.infoConsole(LoginManager.class, "serverInfo = " + serverInfo.toString());

            // Fast path: the teams match after trimming and ignoring case, and the cached web
            // service URL is not blank. Example: cached team "Acme " and typed team "acme" match,
            // so no server lookup is made.
            if (team.equalsIgnoreCase(serverInfo.teamName.trim())
                &&
                    serverInfo.webServiceUrl.trim().length() > 0)
            {
                ConsoleLogger.infoConsole(LoginManager.class, "team.equalsIgnoreCase(loginInfo.teamName.trim()) && serverInfo.webServiceUrl.trim().length() > 0 && !cacheExpired == TRUE");

                // The boolean from login is ignored here; on false, login has already logged the
                // error and shown a toast.
                login(context, username, password, team);
            }
            else
            {
                ConsoleLogger.infoConsole(LoginManager.class, "team.equalsIgnoreCase(loginInfo.teamName) && serverInfo.webServiceUrl.length() > 0 && !cacheExpired == FALSE");

                // This call is asynchronous and returns at once. The apiURL logged below therefore
                // comes from the previously cached info, not from the lookup that is still
                // pending.
                getServerUrlFromTeamName(context, username, password, team);

                final String apiURL = serverInfo.apiUrl;
                ConsoleLogger.infoConsole(LoginManager.class, "LoginManager apiURL = " + apiURL);
            }
        }
        catch(Exception exc) {
            Trace.printStackTrace(LoginManager.class, exc);
        }
    }

    /**
     * Fetches this clients server info
     * @param context
     * @param un
     * @param pw
     * @param team
     */
    private static void getServerUrlFromTeamName( final Context context, final String un, final String pw, final String team) {
        // The same Call object is shared by the dialog callbacks and enqueue below, so either
        // callback can cancel the pending lookup.
        Call<ServerByTeamResponse>request = ApiSkustack.Factory.create().getServerFromTeamName(team);

        String title = context.getString(R.string.logging_into_skustack);
        String message = context.getString(R.string.please_wait_msg);
        int theme = context.getResources().getColor(R.color.colorAccent);

        // Both callbacks passed to the dialog cancel the request. Under Retrofit, a cancelled
        // enqueued call ends in onFailure, which dismisses the dialog and clears the loading flag.
        MaterialDialogManager.showIndeterminateProgressDialog(context, title, message, theme, null,
                d -> {
                    request.cancel();
                },
                d -> {
                    request.cancel();
                });


        // This static flag is shared with LoginActivity. Every failure path below sets it back to
        // false; on a successful login call it stays true.
        LoginActivity.isLoadingDialogRunning = true;

        request.enqueue(new Callback<ServerByTeamResponse>() {
            @Override
            public void onResponse(Call<ServerByTeamResponse> call, Response<ServerByTeamResponse> response) {
                try {
                    // Retrofit gives a null body for a non-2xx response. The toString() call below
                    // then throws, and the catch block dismisses the dialog and returns to the
                    // login screen.
                    ServerByTeamResponse serverResponse = response.body();

                    ConsoleLogger.infoConsole(getClass(), serverResponse.toString());

                    LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo();

                    serverInfo.webServiceUrl = serverResponse.getWebServiceUrl();
                    serverInfo.alphaServerUrl = serverResponse.getAlphaServerUrl();
                    serverInfo.deltaServerUrl = serverResponse.getDeltaServerUrl();
                    serverInfo.apiUrl = serverResponse.getApiUrl();
                    serverInfo.isTerriformerClient = serverResponse.getIsTerriformerClient();
                    serverInfo.id = serverResponse.getID();

                    // The requested team, already trimmed by the caller, is stored rather than any
                    // value from the response. This lets the next findServerAndLogin take the fast
                    // path for the same team.
                    serverInfo.teamName = team;

                    String message = "Successfully fetched server info";
                    String data = ""
                            + "@Params: team = " + team
                            + "\n@Extras: username = " + un
                            + ", password = " + Encryptor.encryptString(pw)
                            + "\n" + serverInfo
                            ;

                    Trace.logInfoWithMethodName(context, message+"\n\n"+data, new Object(){});

                    // The cache must be written before login runs, because login reads the server
                    // info back through fetchCachedServerInfo. Without this step it would see the
                    // old or empty entry and return false.
                    LoginHelper.cacheServerInfo(serverInfo);

                    // On true a login web call has started, so the progress dialog is left up. On
                    // false the dialog is dismissed, the loading flag is cleared, a generic error
                    // toast is shown, and a splash screen moves on to the login screen.
                    if (true ==
                    login(context, un, pw, team, new Warehouse()))
                    {

                    }
                    else
                    {
                        MaterialDialogManager.dismissIndeterminateProgressDialog();
                        LoginActivity.isLoadingDialogRunning = false;
                        ToastMaker.genericErrorCheckLogFiles();
                        goToLoginActivityIfNeeded(context);
                    }
                }
                catch(Exception exc){
                    Trace.printStackTrace(getClass(), exc);

                    MaterialDialogManager.dismissIndeterminateProgressDialog();
                    LoginActivity.isLoadingDialogRunning = false;
                    goToLoginActivityIfNeeded(context);
                }
            }

            // Called for network errors and for cancellation through the dialog callbacks. It
            // cleans up the same way as the catch block above.
            @Override
            public void onFailure(Call<ServerByTeamResponse> call, Throwable exc) {
                Trace.printStackTrace(getClass(), exc);

                MaterialDialogManager.dismissIndeterminateProgressDialog();

                LoginActivity.isLoadingDialogRunning = false;
                goToLoginActivityIfNeeded(context);
            }
        });
    }

    /**
     * Only a SplashActivity context is sent on to the login screen; from any other context nothing
     * happens and the user stays where they are.
     */
    private static void goToLoginActivityIfNeeded(Context context) {
        if(context instanceof SplashActivity)
            ((SplashActivity)context).goToLoginActivity();
    }

    /**
     * Logs in using the saved warehouse.
     * @param context
     * @param un - username
     * @param pw - password
     * @param team - team / company name
     * @return TRUE if one of the login web calls was made
     *         FALSE if the cached login information is not valid
     */
    public static boolean login(Context context, String un, String pw, String team)
    {
        // Uses the saved warehouse. If that warehouse is null or generic, the five-argument login
        // takes the authenticate-and-get-warehouses branch.
        return login(context,un,pw,team, WarehouseSelectionManager.getSavedWarehouse());
    }

    /**
     * Logs in using the cached server info.
     * @param context
     * @param un - username
     * @param pw - password
     * @param team - team / company name
     * @param warehouse - this is where we get the warehouse values, which is used to do a warehouse check on login
     * @return TRUE if one of the login web service calls was made;<br>FALSE if the cached login information is not valid
     */
    public static boolean login(Context context, String un, String pw, String team, Warehouse warehouse)
    {
        try{
            ConsoleLogger.infoConsole(LoginManager.class, "LoginManager.login(Context context, String un, String pw, String tm, Warehouse warehouse) called");

            final String username = un.trim();
            final String password = pw.trim();
            final String teamName = team.trim();

            LoginHelper.CachedLoginInfo loginInfo = new LoginHelper.CachedLoginInfo();
            LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo();

            loginInfo = LoginHelper.fetchCachedLoginInfo();
            serverInfo = LoginHelper.fetchCachedServerInfo();

            // Only emptiness is checked: the cached team does not have to equal the teamName
            // argument. These guards return false after logging and a toast, before any web call
            // is made.
            if(serverInfo.teamName.isEmpty())
            {
                String message = "The cached server info is not valid. "
                              + "serverInfo.teamName.length() == 0. "
                              + "This method should not have been called without that being set. "
                              + "Please debug and find out what is happening!";
                Trace.logErrorWithMethodName(context, message, new Object(){});
                ToastMaker.genericErrorCheckLogFiles();
                return false;
            }

            if(serverInfo.webServiceUrl.isEmpty())
            {
                String message = "The cached server info is not valid. "
                              + "serverInfo.webServiceUrl.length() == 0. "
                              + "This method should not have been called without that being set. "
                              + "Please debug and find out what is happening!";
                Trace.logErrorWithMethodName(context, message, new Object(){});
                ToastMaker.genericErrorCheckLogFiles();
                return false;
            }

            // The servers are initialised from the cached info before either web call below is
            // made.
            ServerManager.getInstance().initServers(serverInfo);

            // Only the username is compared with the last cached login, after trimming and
            // ignoring case; the password and team are not compared. Example: cached "Bob", typed
            // "bob " with a saved non-generic warehouse gives loginSkustack; a different user, or
            // a null or generic warehouse, gives authenticate_And_GetWarehouses.
            final boolean credentialsMatchLastLogin = loginInfo.username.trim().equalsIgnoreCase(username.trim());
            boolean warehouseMatchesParam = warehouse != null && !warehouse.isGeneric();
            boolean authenticateAndGetWarehouses = !credentialsMatchLastLogin || !warehouseMatchesParam;

            if(authenticateAndGetWarehouses == false)
            {
                ConsoleLogger.infoConsole(LoginManager.class, "SavedWarehouse: " + (warehouse != null ? warehouse.toString() : "NULL WAREHOUSE"));

                WebServiceCaller.loginSkustack(context,
                        username,
                        password,
                        teamName,
                        warehouse);
            }
            else
            {
                ConsoleLogger.infoConsole(LoginManager.class, "authenticateAndGetWarehouses == TRUE");
                ConsoleLogger.infoConsole(LoginManager.class, "loginInfo.username.trim(): " + loginInfo.username.trim());
                ConsoleLogger.infoConsole(LoginManager.class, "un.trim(): " + username.trim());
                ConsoleLogger.infoConsole(LoginManager.class, "serverInfo.teamName.trim(): " + serverInfo.teamName.trim());
                ConsoleLogger.infoConsole(LoginManager.class, "tm.trim(): " + teamName.trim());
                ConsoleLogger.infoConsole(LoginManager.class, "warehouse == null: " + (warehouse == null));
                if(warehouse != null)
                {
                    ConsoleLogger.infoConsole(LoginManager.class, "warehouse.isGeneric(): " + warehouse.isGeneric());
                }
                ConsoleLogger.infoConsole(LoginManager.class, "SavedWarehouse: " + (warehouse != null ? warehouse.toString() : "NULL WAREHOUSE"));

                WebServiceCaller.authenticate_And_GetWarehouses(
                        context,
                        username,
                        password,
                        teamName);
            }

            // True only means that one of the two calls returned without throwing; it does not
            // report whether the server accepted the credentials.
            return true;
        }
        catch(Exception exc)
        {
            // Exceptions, such as a null argument reaching trim(), return false without the toast
            // that the guard checks show.
            Trace.printStackTrace(LoginManager.class, exc);
            return false;
        }
    }

    public static void logout(Context context)
    {
        logout(context, false);
    }

    /**
     * Logs the current user out of Skustack.
     * @param context
     * @param finishCurrentActivity
     */
    public static void logout(Context context, boolean finishCurrentActivity)
    {
        // The finishCurrentActivity flag is passed through unchanged; the one-argument overload
        // passes false.
        WebServiceCaller.logoutSkustack(context, finishCurrentActivity);
    }

    public static void gotoLoginScreen(Activity activity)
    {
        // Navigates to LoginActivity through ActivityLauncher, then logs which activity the user
        // left.
        ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(activity, LoginActivity.class);
        Trace.logInfo(activity, "User has left the "+activity.getClass().getSimpleName() + " [ User has logged out ]");
    }

    /**
     * Process-wide static values that start as empty strings. In this class they change only
     * through the setters below.
     */
    private static String lastLoggedInUsername    = "";
    private static String lastLoggedInPassword    = "";
    private static String lastLoggedInTeam        = "";
    private static String lastLoggedInIP          = "";

    public static String getLastLoggedInUsername() {
        return lastLoggedInUsername;
    }

    public static void setLastLoggedInUsername(String lastLoggedInUsername) {
        LoginManager.lastLoggedInUsername = lastLoggedInUsername;
    }

    public static String getLastLoggedInPassword() {
        return lastLoggedInPassword;
    }

    public static void setLastLoggedInPassword(String lastLoggedInPassword) {
        LoginManager.lastLoggedInPassword = lastLoggedInPassword;
    }

    public static String getLastLoggedInTeam() {
        return lastLoggedInTeam;
    }

    public static void setLastLoggedInTeam(String lastLoggedInTeam) {
        LoginManager.lastLoggedInTeam = lastLoggedInTeam;
    }

    public static String getLastLoggedInIP() {
        return lastLoggedInIP;
    }

    public static void setLastLoggedInIP(String lastLoggedInIP) {
        LoginManager.lastLoggedInIP = lastLoggedInIP;
    }

    /**
     * A plain holder for a username, a password and a server info object. Its serverInfo may be
     * null, for example after the no-argument constructor.
     */
    public static class LoginCache
    {
        public String username = "";
        public String password = "";
        public LoginHelper.ServerInfo serverInfo;

        public LoginCache() {}
        public LoginCache(String username, String password, LoginHelper.ServerInfo serverInfo)
        {
            this.username = username;
            this.password = password;
            this.serverInfo = serverInfo;
        }

        public String getTeamName(){
            // A null serverInfo makes the field access throw. The exception is logged and an empty
            // string is returned instead.
            try{
                return this.serverInfo.teamName;
            }catch (Exception exc){
                Trace.printStackTrace(getClass(), exc);
            } return "";
        }

        @Override
        public String toString()
        {
            return (""
                    +"CachedLoginInfo: "
                    +"username = " + this.username
                    +", password = " + this.password
                    +", serverInfo = " + (this.serverInfo != null?this.serverInfo.toString():"NULL")
            );
        }

    }
}

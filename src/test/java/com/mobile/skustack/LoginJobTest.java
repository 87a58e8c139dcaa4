/*
 * Robolectric tests drive the login screen against a local server that AppRun starts before each
 * test and stops after it. They check which screens follow and which requests the server recorded.
 * One test logs in by team, user and password, counts the home screen's tabs and logs out through
 * the drawer. The other checks the error for an empty team and the refusal of a wrong password.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.click;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.type;
import static com.mobile.skustack.AppRun.visible;
import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.user.CurrentUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * A new server for each test; its received list holds the names of the calls the app made.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInThroughTheTeamLookupToTheHomeScreenAndOut() throws Exception {
        Activity home = AppRun.loginToHome("demo", "alex", "secret1");

        assertTrue(home instanceof WarehouseManagementActivity);
        // containsAll ignores order, so this proves each call was made at least once, not their
        // sequence.
        assertTrue(server.received.containsAll(java.util.Arrays.asList(
                "GET server-by-team", "Authenticate_And_GetWarehouses", "LoginSkustack")));
        assertTrue(CurrentUser.getInstance().isLoggedIn());
        // the stand-in answers the Basic subscription: the six Basic tabs
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fires the drawer's logout item directly, without opening the drawer; AppRun.next then
        // returns the screen it started.
        drawer.getMenu().performIdentifierAction(R.id.navi_logout, 0);
        Activity back = AppRun.next();
        assertTrue(back instanceof LoginActivity);
        assertTrue(server.received.contains("LogoutSkustack"));
        assertFalse(CurrentUser.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndAnEmptyTeamIsCaught() throws Exception {
        Activity login = AppRun.toLogin();
        // Next is pressed with the team field still empty: the error text must show and the login
        // step must stay hidden.
        click(login, R.id.nextButton);
        assertTrue(shows(login, login.getString(R.string.forgot_team_name_error)));
        assertFalse(visible(login, R.id.loginButton));

        type(login, R.id.teamField, "demo");
        click(login, R.id.nextButton);
        // The login button appears once the team lookup answers, so the test waits for it before
        // typing the user.
        waitFor(() -> visible(login, R.id.loginButton));
        type(login, R.id.usernameField, "alex");
        type(login, R.id.passwordField, "wrong");
        click(login, R.id.loginButton);
        waitFor(() -> shows(login, login.getString(R.string.invalid_username_psswrd)));
        assertTrue(server.received.contains("Authenticate_And_GetWarehouses"));
        assertFalse(visible(login, R.id.warehouseSelectCard));
        assertTrue(login instanceof LoginActivity);
    }
}

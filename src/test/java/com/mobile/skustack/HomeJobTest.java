/*
 * Robolectric tests that drive the app's home screen against a server started fresh for each test,
 * so every test begins from the same server data and no change leaks into the next one. Each test
 * reaches the home activity through AppRun and then works the drawer's warehouse picker and the
 * overflow popup the way a user would. It then checks three things: the visible views, the method
 * names the server logged in received, and the shared CurrentUser and DeviceManager state that the
 * warehouse change writes.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.user.CurrentUser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The home hub: its tabs follow the subscription, the warehouse is changed from the drawer, the
 * overflow menu opens the settings, and a device that isn't registered is refused there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * The server for the current test; its received list records the names of the calls the app
     * made to it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Started before every test so that each one sees the server's starting data, whatever an
        // earlier test changed.
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's startServer starts its own server.
        server.stop();
    }

    @Test
    public void enterpriseHomeChangesTheWarehouseFromTheDrawer() throws Exception {
        // Reaches the home activity through AppRun.homeBehindChecks rather than through the login
        // screen, which the last test uses instead.
        Activity home = AppRun.homeBehindChecks(server, true);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Nine tabs on this path, against the six the last test counts after loginToHome; the tab
        // count depends on the user data the home screen was reached with.
        assertEquals(9, tabs.getTabCount());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        AppRun.openDrawer(home);
        // The warehouse row sits in the drawer's first header view, so the drawer is opened on the
        // line before the row is clicked.
        drawer.getHeaderView(0).findViewById(R.id.warehouseNameLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The change reaches CurrentUser only after the server answers, so the test waits for the
        // singleton's warehouse name instead of reading it at once.
        waitFor(() -> CurrentUser.getInstance().getWarehouseName().equals("Overflow"));
        // The switch reloads the user's info from the server, which logs that call as
        // GetCurrentUserInfoForLogin2.
        assertTrue(server.received.contains("GetCurrentUserInfoForLogin2"));
        TextView name = drawer.getHeaderView(0).findViewById(R.id.warehouseNameView);
        assertEquals("Overflow", name.getText().toString());
    }

    @Test
    public void theOverflowMenuShowsItsEntriesAndOpensTheSettings() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AppRun.click(home, R.id.settings);
        // The overflow entries appear in a PopupWindow rather than a dialog, so the test takes the
        // latest one from the application's Robolectric shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        List<String> entries = AppRun.texts(popup.getContentView());
        assertEquals("Settings", entries.get(0));
        assertTrue(entries.contains("Log out"));

        // Row 0 is the "Settings" entry whose text was checked above.
        AppRun.tapRow(popup.getContentView().findViewById(R.id.listView), 0);
        assertTrue(AppRun.next() instanceof SettingsActivity);
        // Picking an entry both starts the next activity and dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void anUnregisteredDeviceIsRefusedPastTheLogin() throws Exception {
        // Logs in through the login screen with these three values, which is the path on which the
        // device is not registered.
        Activity home = AppRun.loginToHome("demo", "alex", "secret1");
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        AppRun.openDrawer(home);
        // The same drawer steps as the first test, choosing the same spinner position.
        drawer.getHeaderView(0).findViewById(R.id.warehouseNameLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The refusal appears as a dialog, so the test waits until the latest dialog's text
        // includes "Invalid Device".
        waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid Device"));
        // The refusal also clears the static DeviceManager.isDeviceIdRegistered flag.
        assertFalse(DeviceManager.isDeviceIdRegistered);
        // The refused switch leaves CurrentUser on the warehouse it had before.
        assertEquals("Main Warehouse", CurrentUser.getInstance().getWarehouseName());
    }
}

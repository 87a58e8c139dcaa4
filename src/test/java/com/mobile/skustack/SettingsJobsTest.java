/*
 * Robolectric tests that drive the app's settings screens end to end against a StandInServer,
 * which is started before and stopped after every test. Each test reaches the home screen through
 * AppRun.homeBehindChecks and opens settings from the navigation drawer. It then clicks rows of
 * the settings RecyclerView by adapter position. Results are checked in the server's received call
 * names and stored data, in preferences and the default Locale, in toasts, dialogs and started
 * intents, or in the bytes a local ServerSocket receives as a Wi-Fi printer. The static helpers
 * are shared with other test classes. The home field is only set by toSettings() and the
 * one-argument setUpWifiPrinter, so a test must call one of them before reading it.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.click;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.type;
import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.LogExplorerActivity_New;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.settings.GeneralSettingsActivity;
import com.mobile.skustack.activities.settings.PrinterSettingsActivity;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.activities.settings.WarehouseManagementSettingsActivity_New;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.manager.WiFiPrinterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * A new server for every test; tests read its received list of call names and its data() JSON.
     */
    private StandInServer server;
    /** The home screen the last toSettings() started from. */
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // The language tests switch the process-wide default Locale to German, and this stops it
        // carrying into later tests in the same JVM.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void settingsShowVersionClearTheCacheAndChangeTheLanguage() throws Exception {
        Activity settings = toSettings();
        waitFor(() -> shows(settings, settings.getString(R.string.Server)));
        // Scrolling makes the RecyclerView bind the row at position 8, so shows() can find the
        // version text in it.
        scrollTo(settings, 8);
        assertTrue(shows(settings, BuildConfig.VERSION_NAME));

        // logged in, the server row offers only to clear the settings cache
        row(settings, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled with waitFor rather than checked once, since the text appears only after the
        // clear call has gone through.
        waitFor(() -> shows(settings, "Cache cleared!"));
        assertTrue(server.received.contains("ClearCacheSkustack"));

        // Row 6 opens the language dialog; btnDe is its German button, the same step inGerman()
        // takes.
        row(settings, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDe).performClick();
        // Runs the work the click posted on the main looper, so the preference and the Locale are
        // set before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", Skustack.getPreferenceString("KEY_LANGUAGE", "en"));
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    @Test
    public void aTestLabelPrintsOnTheWifiPrinterSetUpInThePrinterSettings() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            Activity printerSettings = setUpWifiPrinter(printer, received);

            type(printerSettings, R.id.testPrintBarcodeField, "MUG-01");
            click(printerSettings, R.id.testPrintBarcodeButton);
            // The label arrives over the socket after the click, so the bytes are polled until the
            // SKU shows up.
            waitFor(() -> received.toString().contains("MUG-01"));
            assertTrue(received.toString().startsWith("^XA"));
        }
    }

    @Test
    public void aProductsSkuLabelPrintsOnTheWifiPrinterSetUpInThePrinterSettings() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            // This also sets the home field, which the next lines tap on.
            setUpWifiPrinter(printer, received);

            ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cards take one tap in two seconds
            // The card's view carries its ActionButtonActionType as its tag, so the search action
            // is found without a view ID.
            home.getWindow().getDecorView().findViewWithTag(ActionButtonActionType.SearchProductInfo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editText)).setText("MUG-01");
            search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Activity product = AppRun.next();
            click(product, R.id.printProductLabels);
            ArrayList<View> button = new ArrayList<>();
            waitFor(() -> shows(product, product.getString(R.string.print_sku_label)));
            // The print button is found by its label text, and the first match is clicked; the
            // waitFor above makes sure the label has been drawn.
            product.getWindow().getDecorView().findViewsWithText(button, product.getString(R.string.print_sku_label), View.FIND_VIEWS_WITH_TEXT);
            button.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog print = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) print.findViewById(R.id.numberOfCopiesField)).setText("2");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is drawn, its label type chosen
            print.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Two copies give two "^XZ" endings. For "^XA…^XZ^XA…^XZ", split drops the trailing
            // empty piece and yields 2 parts. One copy yields 1, and a half-sent second label
            // fails endsWith.
            waitFor(() -> received.toString().split("\\^XZ").length == 2 && received.toString().endsWith("^XZ"));
            assertTrue(received.toString().startsWith("^XA") && received.toString().contains("MUG-01"));
            // The dialog closes once it has sent the print.
            assertFalse(print.isShowing());
        }
    }

    @Test
    public void todaysLogIsSentByEmailFromTheLogExplorer() throws Exception {
        Activity settings = toSettings();
        // Row 9 opens the log explorer.
        row(settings, 9);
        Activity logs = AppRun.next();
        assertTrue(logs instanceof LogExplorerActivity_New);
        click(logs, R.id.sendLogButton);
        // In Robolectric the send intent is only recorded, not launched, so it can be inspected
        // here.
        Intent email = shadowOf(logs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction()); // a mail app takes the attachment of a SEND
        // The mailto: selector limits the apps that can take the SEND to ones that handle email.
        assertEquals("mailto:", email.getSelector().getDataString());
        Uri log = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", log.getScheme()); // another app reads the app's own files only through its provider
        // Reading one byte that is not -1 shows that the provider serves a non-empty log file.
        assertTrue(logs.getContentResolver().openInputStream(log).read() != -1);
    }

    @Test
    public void loggedOutTheServerSettingsFetchTheTeamsServerThatTheCredentialsAreTestedOn() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fires the logout menu item as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.navi_logout, 0);
        Activity login = AppRun.next();
        click(login, R.id.settingsIcon);
        Activity settings = AppRun.next();
        // Logged out, row 0 opens the general settings screen, not the cache dialog that the first
        // test gets when logged in.
        row(settings, 0);
        Activity general = AppRun.next();
        assertTrue(general instanceof GeneralSettingsActivity);

        type(general, R.id.teamField, "acme");
        click(general, R.id.fetchButton);
        waitFor(() -> ShadowToast.getLatestToast() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains("Team not found: acme"));
        // The failed fetch leaves the previously cached team "demo" in place.
        assertEquals("demo", LoginHelper.fetchCachedServerInfo().teamName);

        // Cleared so that the contains check below proves this fetch made the call.
        server.received.clear();
        type(general, R.id.teamField, "Demo");
        click(general, R.id.fetchButton);
        waitFor(() -> shows(general, general.getString(R.string.Fetch_Success_Msg)));
        assertTrue(server.received.contains("GET server-by-team"));
        LoginHelper.ServerInfo cached = LoginHelper.fetchCachedServerInfo();
        // The team name is cached as typed ("Demo"), not as it was cached before ("demo").
        assertEquals("Demo", cached.teamName);
        assertTrue(shows(general, cached.webServiceUrl));

        type(general, R.id.usernameField, "alex");
        type(general, R.id.passwordField, "secret1");
        click(general, R.id.testLoginButton);
        waitFor(() -> shows(general, general.getString(R.string.valid_credentials)));
        assertTrue(server.received.contains("TestLogin"));
    }

    /**
     * A stand-in printer (this socket) set up where a user does, on the printer settings screen:
     * Wi-Fi, its address and port, Connect; what it receives goes to received.
     */
    private Activity setUpWifiPrinter(ServerSocket printer, ByteArrayOutputStream received) throws Exception {
        // Kept in the field so a test can go on from this home screen after the printer is set up.
        home = AppRun.homeBehindChecks(server, false);
        return setUpWifiPrinter(home, printer, received);
    }

    /** The same from this home screen (other jobs' tests print on it). */
    static Activity setUpWifiPrinter(Activity home, ServerSocket printer, ByteArrayOutputStream received) throws Exception {
        // accept() blocks until the app connects, so it runs on its own thread. transferTo copies
        // until the app closes the connection. An IOException, such as the socket closing when the
        // test's try block ends, just ends the thread.
        Thread standInPrinter = new Thread(() -> {
            try (Socket connection = printer.accept()) {
                connection.getInputStream().transferTo(received);
            } catch (IOException ignored) {
            }
        });
        standInPrinter.start();

        Activity settings = toSettings(home);
        row(settings, 3);
        Activity printerSettings = AppRun.next();
        assertTrue(printerSettings instanceof PrinterSettingsActivity);
        printerSettings.findViewById(R.id.WiFi).performClick();
        // The bound address and the chosen port are typed, so the app connects to exactly this
        // socket.
        type(printerSettings, R.id.TcpIP, printer.getInetAddress().getHostAddress());
        type(printerSettings, R.id.TcpPort, String.valueOf(printer.getLocalPort()));
        click(printerSettings, R.id.connectBTButton);
        // WiFiPrinterManager is a single shared instance, and connecting is done once it reports
        // connected.
        waitFor(() -> WiFiPrinterManager.getInstance().isPrinterConnected());
        return printerSettings;
    }

    @Test
    public void theWmsSettingsListTheUsersSettingsAndSaveThemAndTheDrawerThenOffersShipVerify() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        waitFor(AppSettings::isAdvancedLogging); // the user's settings, pushed by the device hub on connecting
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Before the settings are changed, the drawer has no ship verify item.
        assertNull(drawer.getMenu().findItem(R.id.navi_shipverify));
        Activity settings = toSettings(home);
        row(settings, 1);
        Activity wms = AppRun.next();
        assertTrue(wms instanceof WarehouseManagementSettingsActivity_New);
        // The list fills from the server, so the test waits until the row exists.
        waitFor(() -> AppRun.wmsSetting(wms, "Enable ship verify") != null);
        assertTrue(AppRun.wmsSetting(wms, "Advanced logging").isChecked());
        assertFalse(AppRun.wmsSetting(wms, "Error sound").isChecked());

        AppRun.wmsSetting(wms, "Enable ship verify").performClick();
        // Going back saves the settings, which the "Settings updated" toast awaited next confirms.
        wms.onBackPressed();
        waitFor(() -> "Settings updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = server.data().getAsJsonObject("userDeviceSettings").getAsJsonObject("7");
        assertEquals("true", saved.get("enableShipVerify").getAsString());
        // The untouched advancedLogging setting is still "true" in what the server stored.
        assertEquals("true", saved.get("advancedLogging").getAsString());

        settings.onBackPressed();
        // Robolectric does not hand a finished activity's result back on its own, so it is passed
        // to home here; after that, the drawer offers ship verify.
        shadowOf(home).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        drawer.getMenu().performIdentifierAction(R.id.navi_shipverify, 0);
        assertTrue(AppRun.next() instanceof ShipVerifyActivity);
    }

    @Test
    public void afterALanguageChangeTheWmsSettingsStillReachTheServer() throws Exception {
        Activity german = inGerman(toSettings()).get(SettingsActivity.class); // the settings screen rebuilt in the new language
        row(german, 1);
        Activity wms = AppRun.next();
        waitFor(() -> AppRun.wmsSetting(wms, "Error sound") != null);
        AppRun.wmsSetting(wms, "Error sound").performClick();
        wms.onBackPressed();
        waitFor(() -> "Settings updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", server.data().getAsJsonObject("userDeviceSettings").getAsJsonObject("7").get("makeErrorSound").getAsString());
    }

    /** From home through the drawer to the settings screen. */
    private Activity toSettings() throws Exception {
        home = AppRun.homeBehindChecks(server, false);
        return toSettings(home);
    }

    /** Picks German in the settings' language row; gives the screens then rebuilt in it, by class. */
    static Map<Class<?>, Activity> inGerman(Activity settings) {
        row(settings, 6);
        Map<Class<?>, Activity> rebuilt = new HashMap<>();
        // Registered before the click, so every activity that the language change creates is
        // caught. It is never unregistered, so a later activity of the same class replaces the
        // earlier entry in the map.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { rebuilt.put(activity.getClass(), activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rebuilt;
    }

    static Activity toSettings(Activity home) throws Exception {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fires the drawer's Settings item directly, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.navi_settings, 0);
        Activity settings = AppRun.next();
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    /** Clicks the settings list's row at this position. */
    static void row(Activity settings, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled to the row first.
        scrollTo(settings, position).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the dialog or activity that the click starts appear before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView scrollTo(Activity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; idling runs it, so the row's view holder
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}

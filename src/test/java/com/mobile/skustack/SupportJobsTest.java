/*
 * Robolectric UI tests that drive the app's drawer, dialogs and settings screens against a
 * StandInServer, then check both what the screens show and what the server's JSON data recorded.
 * Each test gets its own server from startServer and stops it in stopServer, so no data edits
 * carry over between tests. AppRun.homeBehindChecks brings up the home activity, and the drawer
 * and settingsRow helpers open a navigation item or a settings row. Both helpers idle the main
 * looper afterwards, so the resulting dialog or activity already exists when the test reads
 * ShadowDialog.getLatestDialog or AppRun.next. The flows covered are support tickets and log
 * attachments, upgrade leads, announcements, shipping installations and printers, and shipping a
 * pick-list order through the chosen installation.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.click;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.toastShows;
import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.ViewAnnouncementsActivity;
import com.mobile.skustack.activities.settings.ShippingSettingsActivity_New;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.log.Trace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    /**
     * Replaced before every test and stopped after it, so each test reads and edits its own copy
     * of the server data.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test fails, so the server is always stopped before the
        // next test starts another one.
        server.stop();
    }

    @Test
    public void aSupportTicketIsCreatedFromTheDrawerWithTodaysLogAndSettingsAttached() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        drawer(home, R.id.navi_reqsup);
        // The drawer item must have opened the request dialog by now, because drawer idles the
        // looper; the cast throws if the latest dialog is not an AlertDialog.
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) request.findViewById(R.id.ticketET)).setText("Scanner beeps twice on every pick.");
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The answer arrives asynchronously, so this polls for a dialog other than the request one
        // whose whole view tree contains the ticket number; comparing against request keeps the
        // old dialog's text from ending the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != request
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Created ticket #4102"));
        JsonArray tickets = server.data().getAsJsonArray("supportTickets");
        // The last entry of supportTickets is taken to be the ticket just created; its content,
        // title, contact email and attachment count are then checked.
        JsonObject ticket = tickets.get(tickets.size() - 1).getAsJsonObject();
        assertEquals("Scanner beeps twice on every pick.", ticket.get("content").getAsString());
        assertEquals("Ticket for team demo", ticket.get("title").getAsString());
        assertEquals("alex", ticket.getAsJsonObject("contact").get("email").getAsString());
        assertEquals(2, ticket.getAsJsonArray("attachments").size());
    }

    @Test
    public void todaysLogIsAttachedToAnOpenTicketFoundFromTheRequestSupportDialog() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        drawer(home, R.id.navi_reqsup);
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AppCompatSpinner) request.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        request.findViewById(R.id.ticketIDFindLabel).performClick();

        // A one-element array lets the lambda store the list it finds, because a lambda may
        // capture only effectively final locals.
        RecyclerView[] tickets = new RecyclerView[1];
        // The wait ends only when a newer dialog exists, holds a recyclerView, and that list has
        // bound exactly one row, which must be ticket 4101.
        waitFor(() -> ShadowDialog.getLatestDialog() != request
                && (tickets[0] = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)) != null
                && tickets[0].getChildCount() == 1);
        assertTrue(AppRun.texts(tickets[0]).contains("4101"));
        // Pressing the row's reprintPrompt view and then confirming the prompt chooses ticket
        // 4101, which reopens the request dialog with that ID filled in.
        tickets[0].getChildAt(0).findViewById(R.id.reprintPrompt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog reopened = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4101", ((TextView) reopened.findViewById(R.id.ticketET)).getText().toString());
        // Three positive clicks follow, each with an idle so the next dialog is showing before it
        // is fetched: send the request, answer the prompt to search logs, then choose today's log.
        reopened.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Search logs
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today's log

        // files points into the live server data, so polling its size sees the attachment once the
        // upload is recorded.
        JsonArray files = server.data().getAsJsonArray("supportTickets").get(0).getAsJsonObject().getAsJsonArray("attachments");
        waitFor(() -> files.size() == 1);
        // The attachment is recorded by file name, and it must match the name of Trace's file for
        // today.
        assertEquals(Trace.getTodaysTraceFile().getName(), files.get(0).getAsString());
    }

    @Test
    public void aBasicUserAsksForTheUpgradeFromTheDrawerAndTheLeadIsStored() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // The upgrade item must be visible in the drawer menu before it is used.
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navi_upgrade).isVisible());
        drawer(home, R.id.navi_upgrade);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.nameInputET)).setText("Alex Stone");
        ((TextView) form.findViewById(R.id.emailInputET)).setText("alex@demo.example");
        ((TextView) form.findViewById(R.id.phoneInputET)).setText("555-0199");
        ((TextView) form.findViewById(R.id.companyNameInputET)).setText("Demo Goods");
        ((TextView) form.findViewById(R.id.messageInputET)).setText("Two more warehouses next year");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // leads points into the live server data; waiting for a size of 2 means the form's lead
        // has been added after the one entry already there, so index 1 is the new lead.
        JsonArray leads = server.data().getAsJsonArray("leads");
        waitFor(() -> leads.size() == 2);
        JsonObject lead = leads.get(1).getAsJsonObject();
        assertEquals(311, lead.get("id").getAsInt());
        assertEquals("Demo Goods", lead.get("companyName").getAsString());
        assertEquals("alex@demo.example", lead.get("contactEmail").getAsString());
        assertEquals("Two more warehouses next year", lead.get("content").getAsString());
        assertEquals("Skustack", lead.get("product").getAsString());
        // The success text is the fixed sentence joined directly to the string resource, with no
        // separator between them.
        waitFor(() -> shows(home, "Lead has been created successfully." + home.getString(R.string.Sales_Team_Will_Reach_Out_Msg)));
    }

    @Test
    public void withoutRealTimeConnectAnnouncementsAndShippingSettingsStayClosed() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        drawer(home, R.id.navi_announce);
        // userInfo has no EnableRTC here, so the announcements item only shows a toast, and the
        // null next activity proves nothing was started.
        assertTrue(toastShows("Real Time Connect is not enabled!"));
        assertNull(shadowOf(home).getNextStartedActivity());

        drawer(home, R.id.navi_settings);
        // AppRun.next returns the activity the settings item started; row 2 in it is the shipping
        // settings row, which refuses in the same way.
        Activity settings = AppRun.next();
        settingsRow(settings, 2);
        assertTrue(toastShows("Real Time Connect is not enabled!"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void announcementsShowTheActiveOnesAfterTheDeviceRegistersWithRealTimeConnect() throws Exception {
        // EnableRTC is set on the server before homeBehindChecks, so the home starts with Real
        // Time Connect already on.
        server.data().getAsJsonObject("userInfo").addProperty("EnableRTC", true);
        Activity home = AppRun.homeBehindChecks(server, false);
        drawer(home, R.id.navi_announce);
        Activity announcements = AppRun.next();
        assertTrue(announcements instanceof ViewAnnouncementsActivity);
        assertTrue(shows(announcements, announcements.getString(R.string.view_announcements)));
        RecyclerView list = announcements.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so this waits for two adapter items and for the first
        // title to be drawn before the second title is checked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && shows(announcements, "New label rolls"));
        assertTrue(shows(announcements, "Dock 2 closed on Friday"));
        assertTrue(server.received.contains("POST /token/"));

        // the device registered as an installation of its own and sent its settings there
        waitFor(() -> server.received.contains("SaveSettings"));
        // Scans every installation and keeps the last one whose meta markerId equals this device's
        // ID; if none matches, device stays null and the next assert throws a
        // NullPointerException.
        JsonObject device = null;
        for (JsonElement e : server.data().getAsJsonArray("rtsInstallations")) {
            if (e.getAsJsonObject().getAsJsonObject("meta").get("markerId").getAsString().equals(DeviceManager.getDeviceId())) {
                device = e.getAsJsonObject();
            }
        }
        assertEquals("Skustack", device.getAsJsonObject("meta").get("product").getAsString());
        assertEquals("alex", device.getAsJsonObject("meta").get("userName").getAsString());
        assertTrue(device.getAsJsonObject("settings").size() > 0);
    }

    @Test
    public void shippingSettingsListTheWarehousesInstallationsAndThePrinterSettingsTheChosenOnesPrinters() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableRTC", true);
        Activity home = AppRun.homeBehindChecks(server, false);
        // Waits until the installations are known, so the shipping screen's spinner is filled when
        // it opens.
        AppRun.waitForInstallations(); // the receiver hub lists them on connecting
        drawer(home, R.id.navi_settings);
        Activity settings = AppRun.next();
        settingsRow(settings, 2);
        Activity shipping = AppRun.next();
        assertTrue(shipping instanceof ShippingSettingsActivity_New);
        Spinner installations = shipping.findViewById(R.id.installationSpinner);
        assertEquals(2, installations.getCount()); // the active ShipBridge installations of this warehouse
        // Position 1 holds the first installation name; selecting it and idling lets the spinner
        // listener store the choice before going back.
        assertEquals("PACK-STATION-1", installations.getItemAtPosition(1));
        installations.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back returns to the same settings activity, so the settings reference is still
        // valid for the next row.
        shipping.onBackPressed();

        // the printer settings offer that installation's printers once the printer goes through Real Time Connect
        settingsRow(settings, 3);
        Activity printer = AppRun.next();
        click(printer, R.id.RTC);
        Spinner printers = printer.findViewById(R.id.RTCPrinterSpinner);
        // The printers come from the server's ListAvailablePrinters answer, so this waits for
        // three entries: positions 1 and 2 are the printers.
        waitFor(() -> printers.getCount() == 3);
        assertEquals("Zebra ZT410 Dock", printers.getItemAtPosition(1));
        assertEquals("HP LaserJet Office", printers.getItemAtPosition(2));
        assertTrue(server.received.contains("ListAvailablePrinters"));
    }

    @Test
    public void anOrderOfAPickListShipsThroughTheInstallationChosenInTheShippingSettings() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableRTC", true);
        // The installation must be chosen in shipping settings before the order is opened, because
        // shipping uses the saved choice.
        Activity home = AppRun.homeBehindChecks(server, true);
        AppRun.waitForInstallations();
        drawer(home, R.id.navi_settings);
        Activity settings = AppRun.next();
        settingsRow(settings, 2);
        Activity shipping = AppRun.next();
        ((Spinner) shipping.findViewById(R.id.installationSpinner)).setSelection(1); // PACK-STATION-1
        shadowOf(Looper.getMainLooper()).idle();
        shipping.onBackPressed();
        // Backing out of both settings screens returns to home, where the pick-list card is then
        // opened.
        settings.onBackPressed();

        // Reuses PickJobsTest's helpers: search pick list 101 by order, open the MUG-01 product
        // row, then order 5001, then that order's screen.
        Dialog search = PickJobsTest.openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        PickJobsTest.type(search, R.id.editText, "101");
        PickJobsTest.ok(search);
        Activity products = AppRun.next();
        waitFor(() -> shows(products, "MUG-01"));
        PickJobsTest.clickRow(products);
        Activity orders = AppRun.next();
        waitFor(() -> shows(orders, "5001"));
        PickJobsTest.clickRow(orders);
        Activity order = AppRun.next();
        waitFor(() -> shows(order, "MUG-01"));
        // The ship item must be visible on the order's toolbar menu before clickMenuItem uses it.
        assertTrue(((Toolbar) order.findViewById(R.id.toolbar)).getMenu().findItem(R.id.shipOrder).isVisible());
        shadowOf(order).clickMenuItem(R.id.shipOrder);
        // PickJobsTest.ok answers yes to the confirmation that the ship item shows.
        PickJobsTest.ok(PickJobsTest.latestDialog()); // Ship this order? Yes

        waitFor(() -> shows(order, "Order #5001 successfully shipped!"));
        // The first order of the first pick list must be marked FullyShipped in the server data
        // once the success text shows.
        JsonObject line = server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject()
                .getAsJsonArray("Orders").get(0).getAsJsonObject();
        assertEquals("FullyShipped", line.get("ShippingStatus").getAsString());
    }

    /**
     * Opens the settings row at this adapter position by clicking its item view, the way a tap on
     * the row would.
     */
    static void settingsRow(Activity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // Scrolling and idling first makes the list bind a view holder at that position;
        // findViewHolderForAdapterPosition returns null for an unbound position, and the next line
        // would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fires a drawer menu item directly through the menu, without opening the drawer itself.
     */
    static void drawer(Activity home, int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction invokes the item's selection handling with no flags; the idle
        // that follows lets the dialog, toast or activity it causes appear.
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

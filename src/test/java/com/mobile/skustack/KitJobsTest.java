/*
 * Robolectric tests that drive the app's kit assembly, kit disassembly, kit definition and work
 * order screens against a StandInServer and then check both what the screens show and what the
 * server's JSON data holds afterwards. A new server is started before each test and stopped after
 * it, so every test reads and changes its own copy of the data. The private helpers do what a user
 * does: open a card's dialog, set spinners and fields, press a dialog button, then take the next
 * activity or dialog. Each test asserts on bin quantities through binQty and on records read
 * straight from server.data().
 */
package com.mobile.skustack;

import static com.mobile.skustack.TransferJobsTest.binQty;
import static com.mobile.skustack.TransferJobsTest.clickCard;
import static com.mobile.skustack.TransferJobsTest.dialogAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.FindKitAssemblyWorkOrdersActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.ui.EditTextWithActionButton;
import com.mobile.skustack.ui.LabeledSpinner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Kit jobs and work order searches beside those of TransferJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class KitJobsTest {

    /**
     * Tab indexes handed to clickCard to pick the card's tab on the home screen.
     */
    private static final int PRODUCT_TAB = 0;
    private static final int WORK_ORDERS_TAB = 7;

    /**
     * Assigned in startServer and stopped in stopServer. workOrder, kitDefinition and components
     * read it, which is why those three helpers are instance methods while the rest are static.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so no test sees changes made by another.
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // Runs after every test, including failed ones, so a failing test does not leave its
        // server running.
        server.stop();
    }

    @Test
    public void findsWorkOrdersByTitleAndOpensOneForPicking() throws Exception {
        // The boolean passed to homeBehindChecks is true in every test here.
        Activity home = AppRun.homeBehindChecks(server, true);
        // Mode 2 of the search spinner, then the title text. Only #601 is expected to match
        // "gift", and #600 is expected to be left out.
        AlertDialog search = workOrderSearch(home, 2); // by title
        ((EditText) search.findViewById(R.id.editText)).setText("gift");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity found = AppRun.next();
        assertTrue(found instanceof FindKitAssemblyWorkOrdersActivity);
        assertTrue(AppRun.shows(found, "#601"));
        assertFalse(AppRun.shows(found, "#600"));
        // Taps the first result row. Its pick list is expected to name the kit MUG-SET.
        AppRun.tapRow(found.findViewById(R.id.recyclerView), 0);
        Activity pickList = AppRun.next();
        assertTrue(pickList instanceof KitAssemblyWorkOrderPickListActivity);
        assertTrue(AppRun.shows(pickList, "MUG-SET"));
        assertFalse(((Toolbar) pickList.findViewById(R.id.toolbar)).getMenu().findItem(R.id.bulkPick).isVisible()); // bulk picks are grading movements
    }

    @Test
    public void listsTheOpenKitAssemblyWorkOrdersOfAProductNotYetAssembled() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // With the type spinner set to KitAssembly and the status spinner set to not assembled,
        // the search for MUG-SET must list #601 and leave #600 out.
        AlertDialog search = workOrderSearch(home, 1); // all, filtered
        select(search, R.id.spinnerFive, 1); // KitAssembly
        select(search, R.id.spinnerFour, 1); // not assembled
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-SET");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity found = AppRun.next();
        assertTrue(found instanceof FindKitAssemblyWorkOrdersActivity);
        assertTrue(AppRun.shows(found, "#601"));
        assertFalse(AppRun.shows(found, "#600")); // a repair work order

    }

    @Test
    public void changesHowManyKitsASessionAssemblesThenCancelsIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Starts a session for 2 kits of MUG-PAIR. Tapping titleView3 then opens the dialog that
        // changes that number.
        Activity session = startAssembly(home, "MUG-PAIR", 2);
        AlertDialog howMany = dialogAfter(() -> AppRun.click(session, R.id.titleView3));
        ((EditText) howMany.findViewById(R.id.qtyToCreateField)).setText("5");
        howMany.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the label reads the qtyToAssemble string with 5 appended, which shows the
        // new count was accepted.
        AppRun.waitFor(() -> AppRun.shows(session, session.getString(R.string.qtyToAssemble) + 5));
        // Worked number: 5 kits × 2 MUG-01 a kit = 10, the figure the next assertions also expect
        // in the server's first session item.
        assertTrue(AppRun.shows(session, "10")); // MUG-01: 2 a kit
        // The first entry of kitAssemblySessions is taken as this session. It is held on to so
        // that the status can be checked after the cancel.
        JsonObject saved = server.data().getAsJsonArray("kitAssemblySessions").get(0).getAsJsonObject();
        assertEquals(5, saved.get("QtyOfKits").getAsInt());
        assertEquals(10, saved.getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyRequired").getAsInt());

        AlertDialog cancel = dialogAfter(() -> shadowOf(session).clickMenuItem(R.id.kitActivityTrashIcon));
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected message joins the kit_session string, the session's numeric ID and the
        // kit_session_canceled string, with nothing between them.
        String canceled = home.getString(R.string.kit_session) + saved.get("ID").getAsInt() + home.getString(R.string.kit_session_canceled);
        AppRun.waitFor(() -> AppRun.shows(session, canceled) || AppRun.toastShows(canceled));
        // saved is not fetched again here, so this assertion expects the server to change the same
        // JsonObject it handed out earlier.
        assertEquals("Canceled", saved.get("Status").getAsString());
    }

    @Test
    public void aKitSessionsScreenStartedAfreshWithoutItsSessionOpensEmpty() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity session = startAssembly(home, "MUG-PAIR", 1);
        // Empties the singleton before the screen is rebuilt, so the new activity finds no session
        // to show.
        KitAssemblyPrepSessionInstance.clear(); // the process behind the screen ended: the session it held is gone
        // Rebuilt from the first screen's intent, and setup is given a non-null Bundle, so the
        // lifecycle runs as a restore from saved state rather than a first launch.
        Activity again = Robolectric.buildActivity(KitAssemblyPrepSessionActivity.class, session.getIntent()).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idle(); // its menu built
        // The screen must stay open and show an empty list rather than finish when it has no
        // session.
        assertFalse(again.isFinishing());
        assertEquals(0, ((ListView) again.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void disassemblesAnAssembledKitByItsSerialNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Mode 1 of the disassemble mode spinner, with the serial KS10001 typed into the SKU
        // field. The helper moves it from K-05 into C-03.
        disassembleBySerial(home, 1, "KS10001"); // by the serial of an assembled kit

        String done = home.getString(R.string.diassembly_successful) + "KS10001"; // its serial named
        AppRun.waitFor(() -> AppRun.shows(home, done) || AppRun.toastShows(done));
        // Worked numbers: K-05 drops from 3 MUG-SET to 2 (another test takes 2 kits from it and
        // leaves 1). C-03 gains the kit's components: 2 MUG-01 and 1 MUG-02.
        assertEquals(2, binQty(server, "MUG-SET", "K-05"));
        assertEquals(2, binQty(server, "MUG-01", "C-03"));
        assertEquals(1, binQty(server, "MUG-02", "C-03"));
        // The serial's record must be gone from kitSerials once the kit is taken apart.
        assertFalse(server.data().getAsJsonArray("kitSerials").toString().contains("KS10001"));
    }

    @Test
    public void disassemblesAKitByItsSerialInTheBasicModeAndPrintsItsComponentUnitsLabels() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Activity home = AppRun.homeBehindChecks(server, true);
            // Hands the app this socket as its Wi-Fi printer. Everything the test reads from
            // printed afterwards comes through this setup.
            SettingsJobsTest.setUpWifiPrinter(home, printer, printed);
            // Mode 2 of the disassemble mode spinner, for serial KS10002, from K-05 into C-03.
            disassembleBySerial(home, 2, "KS10002"); // basic

            String done = home.getString(R.string.diassembly_successful) + "KS10002";
            AppRun.waitFor(() -> AppRun.shows(home, done) || AppRun.toastShows(done));
            // a label of each component unit: its SKU over its serial's barcode
            AppRun.waitFor(() -> printed.toString().contains("MUG02-K2A"));
            assertTrue(printed.toString().contains("MUG01-K2A") && printed.toString().contains("MUG01-K2B"));
            // The same bin counts as the first serial disassembly, since each test starts from
            // fresh data.
            assertEquals(2, binQty(server, "MUG-SET", "K-05"));
            assertEquals(2, binQty(server, "MUG-01", "C-03"));
            assertFalse(server.data().getAsJsonArray("kitSerials").toString().contains("KS10002"));
        }
    }

    @Test
    public void picksAWorkOrdersComponentAcrossItsKitsAndPutsSomeBack() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Mode 0 searches by ID. The second spinner set to 1 makes the search open the
        // pick-by-component screen instead of the pick list.
        AlertDialog search = workOrderSearch(home, 0); // by ID
        select(search, R.id.spinnerTwo, 1); // pick by component
        ((EditText) search.findViewById(R.id.editText)).setText("601");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity components = AppRun.next();
        assertTrue(components instanceof KitAssemblyPrepSessionPickByComponentActivity);
        assertTrue(AppRun.shows(components, "MUG-01"));
        assertTrue(AppRun.shows(components, home.getString(R.string.qty_to_pick) + 12)); // and MUG-02: 1 a kit
        // Picks 8 MUG-01 from A-01 for the first row.
        pick(components, 0, "A-01", 8); // MUG-01: 2 a kit, 4 kits
        String picked = home.getString(R.string.successfully_Picked) + 8 + home.getString(R.string.units_of) + "MUG-01"
                + home.getString(R.string.from_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(components, picked));
        // Worked numbers: A-01 held 30 MUG-01, so 30 − 8 = 22 remain. The 8 picked units show up
        // in ASM-01.
        assertEquals(22, binQty(server, "MUG-01", "A-01"));
        assertEquals(8, binQty(server, "MUG-01", "ASM-01"));
        // The first item of the first session is read once here and checked again after the
        // put-back.
        JsonObject item = server.data().getAsJsonArray("kitAssemblySessions").get(0).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(8, item.get("QtyPicked").getAsInt());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows take one tap in two seconds
        // A negative quantity puts units back. Here 3 go from ASM-01 into A-01.
        pick(components, 0, "A-01", -3);
        String back = home.getString(R.string.successfully_unpicked) + 3 + home.getString(R.string.units_of) + "MUG-01"
                + home.getString(R.string.from_bin) + "ASM-01" + home.getString(R.string.back_into_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(components, back));
        // Worked numbers: 22 + 3 = 25 in A-01, and the item's QtyPicked falls from 8 to 5. item is
        // not fetched again, so the server must change that same object.
        assertEquals(25, binQty(server, "MUG-01", "A-01"));
        assertEquals(5, item.get("QtyPicked").getAsInt());
    }

    @Test
    public void assemblesAKitWithItsComponentsSerialsAndPrintsTheKitsSerialsFromTheSession() throws Exception {
        // Set in the server's user info before homeBehindChecks, so the flag is already in the
        // data when the app reaches the home screen.
        server.data().getAsJsonObject("userInfo").addProperty("ValidateSerialGlobally", true); // set for the user on the server
        Activity home = AppRun.homeBehindChecks(server, true);
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            SettingsJobsTest.setUpWifiPrinter(home, printer, printed);
            Activity session = startAssembly(home, "MUG-SET", 2);
            // Session for 2 MUG-SET kits. 2 MUG-01 a kit means 4 to pick from A-01.
            pick(session, 0, "A-01", 4); // MUG-01: 2 a kit
            AppRun.waitFor(() -> AppRun.shows(session, "Kit child picked successfully!"));
            // Lets two seconds of main-looper time pass before the next row tap. The
            // pick-by-component test does the same between taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pick(session, 1, "PA-01", 2); // MUG-02, whose serials are scanned
            // Waits for the complete string, which the existing comment takes to mean every
            // component of both kits is picked.
            AppRun.waitFor(() -> AppRun.shows(session, session.getString(R.string.complete))); // both kits' components picked

            AlertDialog assemble = dialogAfter(() -> shadowOf(session).clickMenuItem(R.id.kitActivityAssembleKit));
            // Each step opens the next dialog. The negative button of the put-away dialog chooses
            // the temp bin, and the dialogs that follow ask for serials to scan.
            AlertDialog putAway = dialogAfter(() -> assemble.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            AlertDialog toScan = dialogAfter(() -> putAway.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()); // into the temp bin
            AlertDialog serials = dialogAfter(() -> toScan.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            AppRun.scan(serials.findViewById(R.id.scanSerialField), "SN-1001");
            // Confirming the first kit's serials opens the dialog for the second kit. That dialog
            // is dismissed later with its negative button.
            AlertDialog next = dialogAfter(() -> serials.getButton(DialogInterface.BUTTON_POSITIVE).performClick()); // the next kit's serials
            AppRun.waitFor(() -> printed.toString().contains("KS10003"));
            // Worked numbers: one kit is built so far, so TEMP-01 holds 1 MUG-SET. Of the 4 MUG-01
            // picked into ASM-01, 2 went into that kit and 2 remain.
            assertEquals(1, binQty(server, "MUG-SET", "TEMP-01"));
            assertEquals(2, binQty(server, "MUG-01", "ASM-01"));
            // The new kit serial is expected at index 2 of kitSerials, after the two entries the
            // data already holds, with the scanned SN-1001 as its first component serial.
            JsonObject kitSerial = server.data().getAsJsonArray("kitSerials").get(2).getAsJsonObject();
            assertEquals("KS10003", kitSerial.get("SerialNumber").getAsString());
            assertEquals("SN-1001", kitSerial.getAsJsonArray("ComponentSerials").get(0).getAsJsonObject().get("SerialNumber").getAsString());
            next.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            // printed already contains KS10003 from the automatic print, so only the bytes after
            // this offset are searched. This proves the menu print produced new output.
            int before = printed.size();
            printKitSerials(session, 0, "");
            AppRun.waitFor(() -> printed.size() > before && printed.toString().substring(before).contains("KS10003"));
            int after = printed.size();
            // Choice 1 prints the kit that a component serial went into. The server must then have
            // received the request that looks up a kit serial from a component serial.
            printKitSerials(session, 1, "SN-1001"); // the kit a component serial went into
            AppRun.waitFor(() -> printed.size() > after && printed.toString().substring(after).contains("KS10003"));
            assertTrue(server.received.contains("KitAssemblyPrepSession_GetKitSerialForComponentSerial"));
        }
    }

    @Test
    public void disassemblesKitsOfALotIntoTheLotsOfTheirComponents() throws Exception {
        // Turns on the lot workflow in the server's user info before the home screen loads, so the
        // disassemble dialog offers a lot spinner.
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((LabeledSpinner) start.findViewById(R.id.spinner)).setSelection(1); // disassemble, by SKU
        // Lets the mode change settle before the SKU field is filled, because the dialog's fields
        // can depend on the mode.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) start.findViewById(R.id.skuField)).setText("MUG-SET");
        AlertDialog disassemble = dialogAfter(() -> start.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Position 1 of the lot spinner. The existing comment names the kit lot it selects.
        select(disassemble, R.id.lotExpSpinner, 1); // the kit lot KL-2026-01, after the prompt
        ((EditText) disassemble.findViewById(R.id.fromBinField)).setText("K-05");
        ((EditText) disassemble.findViewById(R.id.toBinField)).setText("C-03");
        ((EditText) disassemble.findViewById(R.id.qtyField)).setText("1");
        disassemble.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = 1 + home.getString(R.string.units_of_kit) + "MUG-SET" + home.getString(R.string.successfully_disassembled);
        AppRun.waitFor(() -> AppRun.shows(home, done) || AppRun.toastShows(done));
        // Worked numbers: K-05 goes from 3 MUG-SET to 2, and C-03 gains 2 MUG-01 from the one kit.
        assertEquals(2, binQty(server, "MUG-SET", "K-05"));
        assertEquals(2, binQty(server, "MUG-01", "C-03"));
        JsonObject kitLot = server.data().getAsJsonArray("kitParentLots").get(1).getAsJsonObject();
        // The second kit parent lot must be left with 1 available after one kit is taken from it.
        assertEquals(1, kitLot.get("QtyAvailable").getAsInt());
        JsonArray lots = server.data().getAsJsonArray("productLots");
        // The component lot record is expected to be the last entry of productLots, where a new
        // record for the lot in C-03 is added.
        JsonObject componentLot = lots.get(lots.size() - 1).getAsJsonObject(); // the component's lot, now in C-03 too
        assertEquals("MUG-02 LOT-2026-12 C-03 1", componentLot.get("ProductID").getAsString() + " " + componentLot.get("LotNumber").getAsString()
                + " " + componentLot.get("BinName").getAsString() + " " + componentLot.get("QtyAvailable").getAsInt());
    }

    /** The Kit Assembly card's dialog in a disassemble mode by serial: the serial, from K-05 into C-03. */
    private static void disassembleBySerial(Activity home, int mode, String serial) throws Exception {
        // Opens the Kit Assembly card on the product tab. Position 1 of the first spinner switches
        // the dialog to disassembly.
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((LabeledSpinner) start.findViewById(R.id.spinner)).setSelection(1); // disassemble
        // Runs the queued main-looper work after the spinner change so the mode spinner and fields
        // match the new mode before they are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((LabeledSpinner) start.findViewById(R.id.spinnerMode)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) start.findViewById(R.id.skuField)).setText(serial);
        ((EditText) start.findViewById(R.id.originalBinField)).setText("K-05");
        ((EditText) start.findViewById(R.id.destinationBinField)).setText("C-03");
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void picksAnFbaWorkOrdersProductIntoTheBinSetForIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Work order 597 has no destination bin, so opening it brings up the bin prompt that
        // pickInto answers.
        Activity pickList = openWorkOrder(home, "597");
        pickInto(pickList, "B-02"); // asked for, as the work order has no bin
        // The chosen bin must be saved on the work order record on the server.
        assertEquals("B-02", workOrder(597).get("DestinationBinName").getAsString());

        PickJobsTest.clickRow(pickList);
        Dialog pick = PickJobsTest.latestDialog();
        PickJobsTest.type(pick, R.id.binField, "A-01");
        PickJobsTest.type(pick, R.id.qtyField, "2");
        PickJobsTest.ok(pick);
        AppRun.waitFor(() -> AppRun.shows(pickList, "Work Order product picked successfully!") || AppRun.toastShows("Work Order product picked successfully!"));
        // The first list row's texts must include the SKU, the 2 just picked and 10.
        assertTrue(AppRun.texts(((ListView) pickList.findViewById(R.id.listView)).getChildAt(0)).containsAll(Arrays.asList("MUG-01", "2", "10")));
        // Worked numbers: A-01 goes from 30 to 28, and B-02 from 10 to 12, with the 2 units moved
        // into the work order's bin.
        assertEquals(28, binQty(server, "MUG-01", "A-01"));
        assertEquals(12, binQty(server, "MUG-01", "B-02"));
        assertEquals(2, workOrder(597).getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyAssembled").getAsInt());
    }

    @Test
    public void addsAProductToAnUnlockedWorkOrderAndSetsItsTotalToWhatItsBinHolds() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Turns on the setting that allows unlocking. Without it the lock toggle below is not
        // expected to work.
        AppRun.turnOnWmsSetting(server, home, "Allow creating and unlocking work orders", "key_allowUnlockWorkOrder");
        Activity pickList = openWorkOrder(home, "597");
        pickInto(pickList, "B-02");
        // has() is checked first because JsonObject.get returns null for a missing member, and
        // calling getAsString on that would throw inside the wait.
        AppRun.waitFor(() -> "B-02".equals(workOrder(597).has("DestinationBinName") ? workOrder(597).get("DestinationBinName").getAsString() : ""));
        shadowOf(pickList).clickMenuItem(R.id.toggleLockWorkOrder); // unlocked

        AlertDialog search = dialogAfter(() -> AppRun.click(pickList, R.id.fab));
        ((EditText) search.findViewById(R.id.editText)).setText("HANDLE-01");
        // HANDLE-01 is not on the work order, so the search opens the add dialog rather than a
        // pick.
        Dialog add = dialogAfter(() -> search.getButton(DialogInterface.BUTTON_POSITIVE).performClick()); // not on the work order
        add.findViewById(R.id.checkBox).performClick(); // picked from a bin too
        PickJobsTest.type(add, R.id.binField, "C-03");
        PickJobsTest.type(add, R.id.qtyField, "25");
        // Asking for 25 from a bin that holds 20 opens a dialog that offers to set the total to
        // the bin's quantity.
        AlertDialog setTotal = dialogAfter(() -> PickJobsTest.ok(add)); // C-03 holds 20
        // Collects every text under the dialog's window and looks for the sentence that names the
        // bin, its 20 units and the SKU.
        assertTrue(AppRun.texts(setTotal.getWindow().getDecorView()).stream().anyMatch(text -> text.contains("Bin C-03 holds 20 of HANDLE-01")));
        setTotal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(pickList, "Work Order product picked successfully!") || AppRun.toastShows("Work Order product picked successfully!"));
        JsonObject added = workOrder(597).getAsJsonArray("Items").get(1).getAsJsonObject();
        // Once the total is accepted, the added second item reads 20 assembled of 20 required. All
        // 20 units move from C-03 to B-02.
        assertEquals("HANDLE-01 20 of 20", added.get("ProductID").getAsString() + " " + added.get("QtyAssembled").getAsInt() + " of " + added.get("QtyRequired").getAsInt());
        assertEquals(0, binQty(server, "HANDLE-01", "C-03"));
        assertEquals(20, binQty(server, "HANDLE-01", "B-02"));
    }

    @Test
    public void picksAPalletBuiltFromABinIntoAnFbaWorkOrder() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Builds a pallet named PLT-WO on the product tab from B-02's contents. The confirmation
        // leads to the pallet screen, which is passed over.
        AlertDialog build = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.BuildPallet));
        ((EditText) build.findViewById(R.id.referenceField)).setText("PLT-WO");
        build.findViewById(R.id.radiobutton1).performClick(); // of a bin's contents: B-02's 10 of MUG-01
        ((EditTextWithActionButton) build.findViewById(R.id.binEditText)).getEditText().setText("B-02");
        AlertDialog confirm = dialogAfter(() -> build.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.next(); // the pallet built

        Activity pickList = openWorkOrder(home, "597");
        pickInto(pickList, "C-03");
        AppRun.waitFor(() -> workOrder(597).has("DestinationBinName"));
        // Scanning the pallet reference on the pick list opens a dialog that asks where the pallet
        // is.
        AlertDialog palletBin = dialogAfter(() -> AppRun.scan(pickList.findViewById(R.id.scanField), "PLT-WO"));
        ((EditText) palletBin.findViewById(R.id.editText)).setText("B-02"); // where the pallet is
        AlertDialog pickPallet = dialogAfter(() -> palletBin.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        pickPallet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = home.getString(R.string.pick_pallet_success);
        AppRun.waitFor(() -> AppRun.shows(pickList, done) || AppRun.toastShows(done));
        assertTrue(AppRun.texts(((ListView) pickList.findViewById(R.id.listView)).getChildAt(0)).containsAll(Arrays.asList("MUG-01", "10")));
        // Worked numbers: the whole pallet of 10 MUG-01 moves. B-02 drops from 10 to 0, C-03 rises
        // from 0 to 10, and the item's QtyAssembled becomes 10.
        assertEquals(10, workOrder(597).getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyAssembled").getAsInt());
        assertEquals(0, binQty(server, "MUG-01", "B-02"));
        assertEquals(10, binQty(server, "MUG-01", "C-03"));
        assertFalse(server.data().getAsJsonArray("pallets").toString().contains("PLT-WO")); // picked whole
    }

    @Test
    public void gradesTheUnitsOfAGradingWorkOrderAsTheyArePickedIntoItsBin() throws Exception {
        // Work order 598 already has its bin, so no prompt comes before the row tap.
        Activity pickList = openWorkOrder(AppRun.homeBehindChecks(server, true), "598"); // its bin B-02 given
        PickJobsTest.clickRow(pickList);
        Dialog pick = PickJobsTest.latestDialog();
        PickJobsTest.type(pick, R.id.binField, "A-01");
        PickJobsTest.type(pick, R.id.qtyField, "2");
        // The grading text goes into the disposition field before OK. It is checked on the item
        // together with the quantity.
        PickJobsTest.type(pick, R.id.dispositionTextField, "Used - Good");
        PickJobsTest.ok(pick);

        String done = "Work Order product picked and graded successfully!";
        AppRun.waitFor(() -> AppRun.shows(pickList, done) || AppRun.toastShows(done));
        JsonObject item = workOrder(598).getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("Used - Good 2", item.get("Disposition").getAsString() + " " + item.get("QtyAssembled").getAsInt());
        // Worked numbers: the same 30 → 28 and 10 → 12 move as the FBA pick, with the grade added.
        assertEquals(28, binQty(server, "MUG-01", "A-01"));
        assertEquals(12, binQty(server, "MUG-01", "B-02"));
    }

    @Test
    public void bulkPicksAGradingWorkOrderFromOneBinOnceGradingWhilePickingIsOff() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // on by default: a click on its box turns it off
        AppRun.turnOnWmsSetting(server, home, "Grade while picking in grading work orders", "key_gradeWhilePickingInGradingWorkOrders");
        Activity pickList = openWorkOrder(home, "598");
        // With grading while picking off, the bulk pick menu item is visible. The title search
        // test expects it hidden when that setting is left alone.
        assertTrue(((Toolbar) pickList.findViewById(R.id.toolbar)).getMenu().findItem(R.id.bulkPick).isVisible());
        AlertDialog bulk = dialogAfter(() -> shadowOf(pickList).clickMenuItem(R.id.bulkPick));
        ((EditText) bulk.findViewById(R.id.editText)).setText("A-01");
        bulk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(pickList, "Work Order product picked successfully!") || AppRun.toastShows("Work Order product picked successfully!"));
        assertTrue(AppRun.texts(((ListView) pickList.findViewById(R.id.listView)).getChildAt(0)).containsAll(Arrays.asList("MUG-01", "3")));
        assertEquals(3, workOrder(598).getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyAssembled").getAsInt());
        // Worked numbers: 3 units move, so A-01 goes from 30 to 27 and B-02 from 10 to 13. The row
        // and QtyAssembled show 3.
        assertEquals(27, binQty(server, "MUG-01", "A-01"));
        assertEquals(13, binQty(server, "MUG-01", "B-02"));
    }

    @Test
    public void disassemblesTheKitsOfADisassemblyWorkOrderIntoTheBinChosen() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity pickList = openWorkOrder(home, "599");
        pickInto(pickList, "C-03");

        PickJobsTest.clickRow(pickList);
        Dialog pick = PickJobsTest.latestDialog();
        // The source is the kit bin K-05, and 2 MUG-SET kits are disassembled into C-03.
        PickJobsTest.type(pick, R.id.binField, "K-05");
        PickJobsTest.type(pick, R.id.qtyField, "2");
        PickJobsTest.ok(pick);
        String done = "Work Order product disAssembled successfully!";
        AppRun.waitFor(() -> AppRun.shows(pickList, done) || AppRun.toastShows(done));
        assertTrue(AppRun.texts(((ListView) pickList.findViewById(R.id.listView)).getChildAt(0)).containsAll(Arrays.asList("MUG-SET", "2")));
        assertEquals(2, workOrder(599).getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyAssembled").getAsInt());
        // Worked numbers: K-05 falls from 3 kits to 1. C-03 gets 2 × 2 = 4 MUG-01 and 2 × 1 = 2
        // MUG-02.
        assertEquals(1, binQty(server, "MUG-SET", "K-05"));
        assertEquals(4, binQty(server, "MUG-01", "C-03")); // 2 a kit
        assertEquals(2, binQty(server, "MUG-02", "C-03"));
    }

    @Test
    @Config(qualifiers = "h780dp") // a phone's height: the lots list shows below the lot search, as the component list slides away
    public void disassemblesAWorkOrdersKitsOfALotIntoTheComponentLotsChosen() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity pickList = openWorkOrder(home, "596");
        pickInto(pickList, "C-03");

        PickJobsTest.clickRow(pickList);
        Dialog pick = PickJobsTest.latestDialog();
        ((Spinner) pick.findViewById(R.id.lotExpSpinner)).setSelection(2); // the kit lot KL-2026-02, which records no component lots
        PickJobsTest.type(pick, R.id.binField, "K-05");
        PickJobsTest.type(pick, R.id.qtyField, "1");
        PickJobsTest.ok(pick);
        // Waits for a showing dialog that has the moreLotsRecyclerView, because that dialog is
        // built after the pick request.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.moreLotsRecyclerView) != null);
        AlertDialog lots = (AlertDialog) ShadowDialog.getLatestDialog(); // MUG-02's lot to choose
        // The first tap chooses the component row. The one-second idle lets its lot list appear
        // before the second row of that list is tapped.
        AppRun.tapRow(lots.findViewById(R.id.recyclerView), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.tapRow(lots.findViewById(R.id.moreLotsRecyclerView), 1); // LOT-2026-12
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lots.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()); // a lot for each component
        lots.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = home.getString(R.string.kit_disassembled);
        AppRun.waitFor(() -> AppRun.shows(pickList, done) || AppRun.toastShows(done));
        assertEquals(1, workOrder(596).getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyAssembled").getAsInt());
        assertEquals(2, binQty(server, "MUG-SET", "K-05"));
        // The third kit parent lot must reach 0 available once its one kit is disassembled.
        assertEquals(0, server.data().getAsJsonArray("kitParentLots").get(2).getAsJsonObject().get("QtyAvailable").getAsInt());
        assertEquals(2, binQty(server, "MUG-01", "C-03"));
        JsonArray componentLots = server.data().getAsJsonArray("productLots");
        // As in the other lot test, the new lot record in C-03 is expected last in productLots.
        JsonObject componentLot = componentLots.get(componentLots.size() - 1).getAsJsonObject(); // the lot chosen, now in C-03 too
        assertEquals("MUG-02 LOT-2026-12 C-03 1", componentLot.get("ProductID").getAsString() + " " + componentLot.get("LotNumber").getAsString()
                + " " + componentLot.get("BinName").getAsString() + " " + componentLot.get("QtyAvailable").getAsInt());
    }

    /** The work order of this ID, searched for by it on the Work Orders tab; its pick list. */
    private static Activity openWorkOrder(Activity home, String id) throws Exception {
        // Uses search mode 0 (by ID) and fails the test unless the pick list activity opens.
        AlertDialog search = workOrderSearch(home, 0); // by ID
        ((EditText) search.findViewById(R.id.editText)).setText(id);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity pickList = AppRun.next();
        assertTrue(pickList instanceof KitAssemblyWorkOrderPickListActivity);
        return pickList;
    }

    /** The bin to pick into, in the dialog the pick list asks for it with; waits until the screen says it is set. */
    private static void pickInto(Activity pickList, String bin) throws Exception {
        // Waits for a showing dialog that contains editTextWithButton, the mark of the bin prompt.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.editTextWithButton) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(bin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is the dest_bin_set string followed by the bin. It is accepted on
        // screen or as a toast.
        String binSet = pickList.getString(R.string.dest_bin_set) + bin;
        AppRun.waitFor(() -> AppRun.shows(pickList, binSet) || AppRun.toastShows(binSet));
    }

    /**
     * Reads the current server data on every call, so callers see changes made after an earlier
     * lookup. It returns the first record whose ID matches and fails the test with the ID if none
     * does.
     */
    private JsonObject workOrder(int id) {
        for (JsonElement e : server.data().getAsJsonArray("workOrders")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no work order " + id);
    }

    @Test
    public void picksAReplacementForAComponentAndAssemblesTheKitWithIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity session = startAssembly(home, "MUG-PAIR", 1);
        // The row tap opens the pick dialog. Its neutral button opens the replacement search,
        // where the scan of MUG-04 opens the pick dialog for the replacement.
        AlertDialog pick = dialogAfter(() -> shadowOf((ListView) session.findViewById(R.id.listView)).performItemClick(0));
        AlertDialog replacements = dialogAfter(() -> pick.getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
        AlertDialog replacing = dialogAfter(() -> AppRun.scan(replacements.findViewById(R.id.scanField), "MUG-04"));
        ((EditText) replacing.findViewById(R.id.binField)).setText("C-03");
        ((EditText) replacing.findViewById(R.id.qtyField)).setText("2");
        replacing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(session, "Kit child picked successfully!"));
        // Worked numbers: C-03 had 6 MUG-04 and 2 were picked, so 4 remain and ASM-01 holds 2.
        // A-01 keeps all 30 MUG-01 because the replaced component was not picked.
        assertEquals(4, binQty(server, "MUG-04", "C-03"));
        assertEquals(2, binQty(server, "MUG-04", "ASM-01"));
        assertEquals(30, binQty(server, "MUG-01", "A-01"));

        AlertDialog assemble = dialogAfter(() -> shadowOf(session).clickMenuItem(R.id.kitActivityAssembleKit));
        AlertDialog putAway = dialogAfter(() -> assemble.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        putAway.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // into the temp bin
        // Waits for the qtyAssembled string followed by 1, showing that the kit was built with the
        // replacement.
        AppRun.waitFor(() -> AppRun.shows(session, session.getString(R.string.qtyAssembled) + 1));
        // Assembling uses up both MUG-04 in ASM-01 and puts the one MUG-PAIR into TEMP-01.
        assertEquals(0, binQty(server, "MUG-04", "ASM-01"));
        assertEquals(1, binQty(server, "MUG-PAIR", "TEMP-01"));
    }

    @Test
    public void addsAComponentToAKitInEditModeAndRemovesIt() throws Exception {
        Activity kit = kitDefinition("MUG-PAIR");
        assertTrue(kit instanceof KitDefinitionActivity);
        assertFalse(AppRun.visible(kit, R.id.fab)); // a kit with components opens read only
        shadowOf(kit).clickMenuItem(R.id.action_edit);
        // Picks the popup row whose text equals the first entry of kitDefinitionReadOnlyOptions.
        // Edit mode then shows the add button.
        AppRun.clickPopupRow(row -> kit.getResources().getStringArray(R.array.kitDefinitionReadOnlyOptions)[0].equals(row));
        assertTrue(AppRun.visible(kit, R.id.fab));

        AlertDialog add = dialogAfter(() -> AppRun.click(kit, R.id.fab));
        ((EditText) add.findViewById(R.id.kitComponentField)).setText("MUG-02");
        ((EditText) add.findViewById(R.id.kitQtyField)).setText("1");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(kit, kit.getString(R.string.item_added_to_kit)));
        // The component count moves from 1 to 2, and the server's component list gets MUG-02 at
        // index 1.
        assertEquals("2", ((TextView) kit.findViewById(R.id.kitDefinitionComponentCount)).getText().toString());
        JsonArray components = components("MUG-PAIR");
        assertEquals("MUG-02", components.get(1).getAsJsonObject().get("ProductID").getAsString());

        ListView rows = kit.findViewById(R.id.componentListView);
        // Scrolls the list so the new row is laid out. The idle then builds its view before
        // findViewWithTag looks for it.
        rows.setSelection(1); // scrolled to the new row
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog remove = dialogAfter(() -> rows.findViewWithTag("MUG-02").performClick());
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(kit, kit.getString(R.string.kit_item_deleted)));
        assertEquals("1", ((TextView) kit.findViewById(R.id.kitDefinitionComponentCount)).getText().toString());
        // components was fetched before the removal, so this expects the server to shrink that
        // same array.
        assertEquals(1, components.size());
    }

    @Test
    public void addingAComponentInEditModeRecomputesTheMaxKits() throws Exception {
        Activity kit = kitDefinition("MUG-SET");
        // The maximum number of kits starts at 12. The app works this out from the stock on hand
        // of each component.
        assertEquals("12", ((TextView) kit.findViewById(R.id.kitDefinitionMaxQty)).getText().toString());
        shadowOf(kit).clickMenuItem(R.id.action_edit);
        AppRun.clickPopupRow(row -> kit.getResources().getStringArray(R.array.kitDefinitionReadOnlyOptions)[0].equals(row));

        AlertDialog add = dialogAfter(() -> AppRun.click(kit, R.id.fab));
        ((EditText) add.findViewById(R.id.kitComponentField)).setText("MUG-04");
        ((EditText) add.findViewById(R.id.kitQtyField)).setText("1");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(kit, kit.getString(R.string.item_added_to_kit)));
        // Adding MUG-04 at 1 a kit caps the maximum at the 6 units on hand, below the earlier 12.
        assertEquals("6", ((TextView) kit.findViewById(R.id.kitDefinitionMaxQty)).getText().toString()); // the 6 stoneware mugs on hand
    }

    /** The kit definition of that kit, opened from its product details as a user opens it. */
    private Activity kitDefinition(String sku) throws Exception {
        // Starts from its own home screen each time, so callers pass only the SKU.
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog lookUp = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.SearchProductInfo));
        ((EditText) lookUp.findViewById(R.id.editText)).setText(sku);
        lookUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity details = AppRun.next();
        // The product details screen's editKits control opens the kit definition, which is
        // returned.
        AppRun.click(details, R.id.editKits);
        return AppRun.next();
    }

    /** The components of this kit in the server's data. */
    private JsonArray components(String sku) {
        // Returns the Components array of the first kit whose ProductID matches. It fails the test
        // if no kit does.
        for (JsonElement k : server.data().getAsJsonArray("kits")) {
            if (k.getAsJsonObject().get("ProductID").getAsString().equals(sku)) return k.getAsJsonObject().getAsJsonArray("Components");
        }
        throw new AssertionError("no kit " + sku);
    }

    /** The session's print menu, its kit serials, printed all (0) or for a component serial (1). */
    private static void printKitSerials(Activity session, int choice, String componentSerial) throws Exception {
        AlertDialog menu = dialogAfter(() -> shadowOf(session).clickMenuItem(R.id.printIcon));
        ListView choices = menu.getListView();
        // Finds the print row by its label instead of a fixed position. The loop index is copied
        // into row because the lambda needs an effectively final value.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i).equals(session.getString(R.string.print_kit_parent_serials))) {
                int row = i;
                AlertDialog print = dialogAfter(() -> choices.performItemClick(choices.getChildAt(row), row, row));
                select(print, R.id.spinner, choice);
                if (choice == 1) ((EditText) print.findViewById(R.id.editText)).setText(componentSerial); // shown for this choice only
                // Returns after the first matching row is used. Falling out of the loop means the
                // menu had no kit serials entry.
                print.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return;
            }
        }
        throw new AssertionError("no kit serials to print");
    }

    /** Taps the row's product and picks this qty (negative: puts back) from the bin in the pick dialog. */
    private static void pick(Activity screen, int row, String bin, int qty) throws Exception {
        AlertDialog pick = dialogAfter(() -> shadowOf((ListView) screen.findViewById(R.id.listView)).performItemClick(row));
        ((EditText) pick.findViewById(R.id.binField)).setText(bin);
        ((EditText) pick.findViewById(R.id.qtyField)).setText(String.valueOf(qty));
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The Kit Assembly card's dialog: a kit and a quantity, Go, the new session's screen. */
    static Activity startAssembly(Activity home, String kit, int qty) throws Exception {
        // Package-private and static, so other tests in this package can start a session from a
        // home screen.
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((EditText) start.findViewById(R.id.skuField)).setText(kit);
        ((EditText) start.findViewById(R.id.qtyField)).setText(String.valueOf(qty));
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity session = AppRun.next();
        // Fails unless the session screen opened.
        assertTrue(session instanceof KitAssemblyPrepSessionActivity);
        return session;
    }

    /** The work order search dialog of the Work Orders tab, in the search mode at this position. */
    private static AlertDialog workOrderSearch(Activity home, int mode) throws Exception {
        // Opens the work order search card on the Work Orders tab and sets its mode spinner before
        // returning, so callers only fill the text and press the button.
        AlertDialog search = dialogAfter(() -> clickCard(home, WORK_ORDERS_TAB, ActionButtonActionType.WorkOrderKitAssemblySearch));
        select(search, R.id.spinner, mode);
        return search;
    }

    private static void select(AlertDialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        // Runs the main looper's queued work, such as the spinner's selection callback, so fields
        // that depend on the selection are set before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests that drive the receiving, picking and lot screens from the home screen and
 * check both what the screens show and what lands in the data of a server started for each test. A
 * typical test opens the home screen through AppRun.homeBehindChecks and selects a tab. openCard
 * clicks a card and hands back its dialog, and the test fills in and confirms that dialog.
 * AppRun.next supplies the screen that opens. The test then waits on visible text and reads the
 * server's JSON through purchase and item. Every dialog lookup goes through newDialog, which waits
 * for a dialog other than the last one seen. So the tests save the latest dialog before each click
 * that opens another.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.FindPOContainerActivity;
import com.mobile.skustack.activities.PONotesActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveSetWarehouseLotActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.RMAListActivity;
import com.mobile.skustack.activities.RMANotesActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.ui.EditTextWithButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs each test on the Robolectric runner so activities, dialogs and the main looper are
 * simulated inside the JVM. All waiting is done by polling through AppRun.waitFor or by idling the
 * main looper by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivingJobsTest {

    /** The home screen's tabs, Enterprise with bins. */
    private static final int PRODUCT = 0, PICK_LISTS = 2, RECEIVING = 5;

    /**
     * Replaced before every test and stopped after it, so each test gets its own server instance.
     * Its data() JSON and its received list of call names are what the assertions read. Tests also
     * edit data() directly to stage what another device did.
     */
    private StandInServer server;

    /**
     * Starts the server before any screen opens, because AppRun.homeBehindChecks and every search
     * talk to it.
     */
    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    /**
     * Stops the server after each test, whether the test passed or failed, so the next test's
     * startServer does not meet a server still running.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens PO 1001 through the Receiving search, taps its first line and receives 3 units into
     * bin A-01. It then checks the message, the server's counts and the row's progress view.
     */
    @Test
    public void receivesAProductOfAPurchaseOrderFromTheReceivingTab() throws Exception {
        Activity po = openPurchaseOrder("1001");
        // Opening a PO is expected to request the vendor list. The basic-subscription test relies
        // on the absence of this same call name.
        assertTrue(server.received.contains("ListAllVendorsCurrent"));
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        assertTrue(AppRun.shows(po, "#1001"));

        // Row 0 of the PO list is the MUG-01 line, item 5001, whose counts are checked below.
        ListView list = po.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Null is passed because no dialog needs excluding here. A dismissed earlier dialog fails
        // the isShowing check, so the wait lasts until the receive dialog opens.
        AlertDialog receive = newDialog(null);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("3");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(po, "Successfully received 3 units of Product MUG-01."));
        // The item ends at 5 after 3 units are received, so it held 2 before. The container tests
        // build on the same starting value of 2.
        assertEquals(5, item(1001, 5001).get("QtyReceived").getAsInt());
        // The row's progress view updates after the server answers, so it is polled rather than
        // read at once. The view is reached through the same child 0 that was clicked.
        AppRun.waitFor(() -> "5".equals(((TextView) list.getChildAt(0).findViewById(R.id.qtyProgressView)).getText().toString()));
        // Receives[0] is the first receipt recorded on PO 1001 in this test's server. Its bin name
        // must be the one typed into the dialog.
        JsonObject receipt = purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject();
        assertEquals("A-01", receipt.get("LocationBinName").getAsString());
    }

    /**
     * Two searches from the same home screen: an unknown number gets the no_pos_found message. A
     * credit memo number, 2001, typed into the PO search gets invalid_po_type instead.
     */
    @Test
    public void thePoSearchRefusesAnUnknownNumberAndACreditMemoNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((EditText) search.findViewById(R.id.editText)).setText("999");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(home, home.getString(R.string.no_pos_found)));

        // The card is opened again because confirming the first search closed its dialog. openCard
        // waits two seconds first, so the repeated click is not ignored.
        search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((EditText) search.findViewById(R.id.editText)).setText("2001");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(home, home.getString(R.string.invalid_po_type)));
        // Neither refusal may start a screen, so the application's queue of started activities
        // must still be empty.
        assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /**
     * Opens the home screen with false where the other tests pass true. There the Receiving card
     * answers with the enterprise_feature prompt, and its Upgrade button leads to a lead form.
     */
    @Test
    public void aBasicSubscriptionGetsTheUpgradePromptForReceivingAndLeavesALead() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog prompt = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains(home.getString(R.string.enterprise_feature)));
        // Each of the 40 passes runs the main looper and sleeps 30 ms, about 1.2 s in all. This
        // gives any background call time to answer before the prompt is checked.
        for (int i = 0; i < 40; i++) { // a second and more, for an answer to any call
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // The prompt must still be the newest dialog and still showing after the wait, so no
        // search dialog replaced it.
        assertTrue(ShadowDialog.getLatestDialog() == prompt && prompt.isShowing());
        // No vendor list was fetched, which shows the PO search did not go ahead behind the
        // prompt.
        assertFalse(server.received.contains("ListAllVendorsCurrent"));

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Upgrade: the lead form
        // The prompt is passed so the wait skips it and returns the lead form that replaces it.
        AlertDialog form = newDialog(prompt);
        ((EditText) form.findViewById(R.id.nameInputET)).setText("Alex Stone");
        ((EditText) form.findViewById(R.id.emailInputET)).setText("alex@demo.example");
        ((EditText) form.findViewById(R.id.phoneInputET)).setText("555-0199");
        ((EditText) form.findViewById(R.id.companyNameInputET)).setText("Demo Goods");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The leads array goes from 1 to 2 entries, so exactly one lead was posted by the form.
        AppRun.waitFor(() -> server.data().getAsJsonArray("leads").size() == 2);
    }

    /**
     * Uses the search-all mode with a vendor picked in the second spinner and a product code. It
     * expects a list of that vendor's POs holding MUG-02, then narrows that list with the filters
     * dialog.
     */
    @Test
    public void findsAVendorsPurchaseOrdersOfAProductAndNarrowsThemToTheUnreceived() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // Search all
        // The second spinner is only shown once the first spinner's choice has been handled.
        // Idling runs the posted selection callback before spinnerTwo is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(1); // Acme Supply
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-02");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // More than one PO matches, so the search opens the list screen rather than a single PO.
        Activity found = AppRun.next();
        assertTrue(found instanceof FindMorePOsActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.shows(found, "#1001"));
        assertEquals(2, rows.getAdapter().getItemCount()); // not 1003: MUG-02 from another vendor
        // Only the rows laid out are searched for text, so the list is scrolled to make row 1, PO
        // 1002, visible.
        rows.scrollToPosition(1);
        AppRun.waitFor(() -> AppRun.shows(found, "#1002"));

        shadowOf(found).clickMenuItem(R.id.filtersIcon);
        // The search dialog is still the latest one known here, so passing it makes the wait
        // return the filters dialog.
        AlertDialog filters = newDialog(search);
        ((RadioGroup) filters.findViewById(R.id.receivedFilterRadioGroup)).getChildAt(1).performClick(); // Zero received
        filters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the zero-received filter, PO 1001 drops out because its MUG-01 line already has 2
        // received. Only PO 1002 stays, giving a count of 1.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1 && AppRun.shows(found, "#1002"));
        assertFalse(AppRun.shows(found, "#1001"));
    }

    /**
     * Turns on the lot and expiry workflow and marks MUG-02 expirable before the PO opens, so the
     * PO screen loads with those settings. It then picks lot LOT-2027-03 on the lots screen and
     * receives two serials of MUG-02 into it.
     */
    @Test
    public void receivesSerialsIntoALotOfThePurchaseOrderChosenOnItsLotsScreen() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true); // the client's setting
        // Walks the server's product list and changes only the MUG-02 entry in place. The edit
        // shows up in data() because the loop changes the stored object itself.
        for (JsonElement e : server.data().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equals("MUG-02")) e.getAsJsonObject().addProperty("IsExpirable", true);
        }
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        shadowOf(po).clickMenuItem(R.id.lotsIcon);
        Activity lots = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(lots, "LOT-2027-03"));
        ((RecyclerView) lots.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        lots.onBackPressed();

        // Scanning the product code on the PO screen opens the receive dialog for MUG-02, item
        // 5002.
        AppRun.scan(po.findViewById(R.id.scanField), "MUG-02");
        AlertDialog receive = newDialog(null);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7001"); // MUG-02 needs its serials
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7002");
        // Each scanned serial adds one unit, so two scans give a quantity of 2 without typing it.
        assertEquals("2", ((EditText) receive.findViewById(R.id.qtyField)).getText().toString());
        assertTrue(receive.findViewById(R.id.lotExpiryLabel).isShown()); // the lot row of a product kept by lot
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The serials_saved message is awaited before the server's data is read, because the
        // serials are saved after the receipt.
        AppRun.waitFor(() -> AppRun.shows(po, po.getString(R.string.serials_saved))); // after the receipt
        JsonObject receipt = purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject();
        assertEquals("LOT-2027-03", receipt.get("LotNumber").getAsString());
        assertTrue(receipt.get("ExpiryDate").getAsString().contains("2027"));
        // The receipt keeps the serials in scan order as a JSON array, compared as its exact text.
        assertEquals("[\"SN-7001\",\"SN-7002\"]", receipt.get("SerialNumbers").toString());
        // The serials array goes from 1 to 3 entries, so index 2 is the last one added, SN-7002.
        assertEquals(3, server.data().getAsJsonArray("serials").size());
        JsonObject serial = server.data().getAsJsonArray("serials").get(2).getAsJsonObject();
        assertEquals("SN-7002", serial.get("SerialNumber").getAsString());
        // Each new serial points at the receipt it came from through the receipt's Id.
        assertEquals(receipt.get("Id"), serial.get("PurchaseReceiveID"));
        assertEquals("A-01", serial.get("BinName").getAsString());
        assertEquals(101, serial.get("LocationBinID").getAsInt()); // A-01's ID, as the receipt gave it
        // Lots[1] is LOT-2027-03. Its unit total becomes 2 from the two serials received into it.
        JsonObject lot = purchase(1001).getAsJsonArray("Lots").get(1).getAsJsonObject();
        assertEquals("MUG-02", lot.get("ProductID").getAsString());
        assertEquals(2, lot.get("TotalUnitsReceived").getAsInt());
    }

    /**
     * Adds a note to PO 1001 from the notes screen, then opens the lots screen and creates a third
     * lot.
     */
    @Test
    public void readsAndAddsPurchaseOrderNotesAndListsItsLots() throws Exception {
        Activity po = openPurchaseOrder("1001");

        shadowOf(po).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof PONotesActivity);
        AppRun.waitFor(() -> AppRun.shows(notes, "Check the cartons for damage"));
        notes.findViewById(R.id.fab).performClick();
        Activity write = AppRun.next();
        AppRun.type(write, R.id.notesField, "Two cartons wet");
        shadowOf(write).clickMenuItem(R.id.saveNote);
        // The Notes array goes from 1 to 2, and the new note is appended at index 1.
        AppRun.waitFor(() -> purchase(1001).getAsJsonArray("Notes").size() == 2);
        assertEquals("Two cartons wet", purchase(1001).getAsJsonArray("Notes").get(1).getAsJsonObject().get("Note").getAsString());

        shadowOf(po).clickMenuItem(R.id.lotsIcon);
        Activity lots = AppRun.next();
        assertTrue(lots instanceof POReceiveSetWarehouseLotActivity);
        AppRun.waitFor(() -> AppRun.shows(lots, "LOT-2026-12"));
        // The lots screen's floating button opens the create dialog. Null works here because no
        // other dialog is showing at that point.
        lots.findViewById(R.id.fab).performClick();
        AlertDialog create = newDialog(null);
        ((EditText) create.findViewById(R.id.lotNumberField)).setText("LOT-2027-01");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is the lot_created text followed directly by the new lot number.
        AppRun.waitFor(() -> AppRun.shows(lots, lots.getString(R.string.lot_created) + "LOT-2027-01"));
        // The new lot is appended after the two existing lots, so it is at index 2.
        assertEquals("LOT-2027-01", purchase(1001).getAsJsonArray("Lots").get(2).getAsJsonObject().get("LotNumber").getAsString());
    }

    /**
     * Receives 6 units of the first container line into A-01 and checks the message, the
     * container's count and the PO's count.
     */
    @Test
    public void receivesTheProductsOfAContainer() throws Exception {
        Activity container = receiveInContainer("6");

        // The success text is built from the same string resources the screen uses, with the
        // quantity, product and bin inserted in order. A change in any of those resources is
        // followed here automatically.
        String done = container.getString(R.string.successfully) + container.getString(R.string.received) + 6
                + container.getString(R.string.units_of) + container.getString(R.string.product_space) + "MUG-01"
                + container.getString(R.string.into_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(container, done));
        // The first line of the first container in the server's data is the MUG-01 line that was
        // received into.
        JsonObject item = server.data().getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(6, item.get("QtyReceived").getAsInt());
        // A container receipt also counts on the PO item: its previous 2 plus 6 gives 8.
        assertEquals(8, item(1001, 5001).get("QtyReceived").getAsInt());
    }

    /**
     * Receiving 4 of a container line opens a dialog to split the units across purchase orders.
     * Checking the one PO listed sends all 4 to it.
     */
    @Test
    public void aPartOfAContainerItemIsReceivedForThePurchaseOrdersCheckedInTheContainerList() throws Exception {
        receiveInContainer("4");
        // That dialog is recognised by its selectAllBox view rather than by its title, and waitFor
        // keeps polling until it shows.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.selectAllBox) != null);
        AlertDialog split = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView orders = split.findViewById(R.id.listView);
        // Exactly one PO row is expected. Clicking it checks that order for the split.
        AppRun.waitFor(() -> orders.getChildCount() == 1);
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        split.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject item = server.data().getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        // After the split is confirmed, the container line shows 4. PO item 5001 goes from 2 to 6.
        AppRun.waitFor(() -> item.get("QtyReceived").getAsInt() == 4);
        assertEquals(6, item(1001, 5001).get("QtyReceived").getAsInt());
    }

    /**
     * Receives 2 units of the first line of RMA 301 into RET-01. It then edits that RMA's first
     * note, adds a second note and deletes one note.
     */
    @Test
    public void receivesAnRmaItemAndReadsEditsAndAddsRmaNotes() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveRMA);
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity rma = AppRun.next();
        assertTrue(rma instanceof RMAReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-01"));

        ListView list = rma.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The search dialog is the latest one known, so the wait skips it and returns the receive
        // dialog.
        AlertDialog receive = newDialog(search);
        ((EditText) receive.findViewById(R.id.binField)).setText("RET-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("2");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(rma, rma.getString(R.string.rma_item_received)));
        JsonObject item = server.data().getAsJsonArray("rmas").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(2, item.get("QtyReceived").getAsInt());
        assertEquals("RET-01", item.get("ReceivedIntoBin").getAsString());

        shadowOf(rma).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof RMANotesActivity);
        AppRun.waitFor(() -> AppRun.shows(notes, "Customer says the handle is cracked"));
        ((RecyclerView) notes.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity edit = AppRun.next();
        AppRun.type(edit, R.id.notesField, "Customer says the handle and lid are cracked");
        shadowOf(edit).clickMenuItem(R.id.saveNote);
        // Holds the stored note object itself, so the wait below sees the server's update through
        // it.
        JsonObject note = server.data().getAsJsonArray("rmas").get(0).getAsJsonObject().getAsJsonArray("Notes").get(0).getAsJsonObject();
        AppRun.waitFor(() -> note.get("Note").getAsString().equals("Customer says the handle and lid are cracked"));
        assertEquals(7, note.get("ModifiedBy").getAsInt());
        // The update shows as a toast rather than as text in a window, so AppRun.toastShows is
        // used.
        AppRun.waitFor(() -> AppRun.toastShows(edit.getString(R.string.rma_note_updated)));

        notes.findViewById(R.id.fab).performClick();
        Activity write = AppRun.next();
        AppRun.type(write, R.id.notesField, "Refund approved");
        shadowOf(write).clickMenuItem(R.id.saveNote);
        // The Notes array grows from 1 to 2 once the new note is saved.
        AppRun.waitFor(() -> server.data().getAsJsonArray("rmas").get(0).getAsJsonObject().getAsJsonArray("Notes").size() == 2);

        // a note opened again and deleted from its menu
        ((RecyclerView) notes.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The note's text is kept before deleting, so the remaining note can be shown to be a
        // different one.
        Activity delete = AppRun.next();
        String deleted = ((EditText) delete.findViewById(R.id.notesField)).getText().toString();
        shadowOf(delete).clickMenuItem(R.id.deleteNote);
        AppRun.waitFor(() -> AppRun.toastShows(delete.getString(R.string.rma_note_deleted)));
        JsonObject left = server.data().getAsJsonArray("rmas").get(0).getAsJsonObject();
        // Two notes less the deleted one leaves exactly one.
        assertEquals(1, left.getAsJsonArray("Notes").size());
        assertNotEquals(deleted, left.getAsJsonArray("Notes").get(0).getAsJsonObject().get("Note").getAsString());
    }

    /**
     * Opens credit memo 2001 from the Pick Lists tab. The POReceiveActivity screen serves it too.
     * The test picks 2 units of its first line from A-01.
     */
    @Test
    public void picksTheProductsOfACreditMemo() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, PICK_LISTS, ActionButtonActionType.SearchCreditMemo);
        ((EditText) search.findViewById(R.id.editText)).setText("2001");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity memo = AppRun.next();
        assertTrue(memo instanceof POReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(memo, "MUG-01"));
        ListView list = memo.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog pick = newDialog(search);
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("2");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The pick message uses successfully_Picked and from_bin, and unlike the receive message
        // it has no product_space resource between units_of and the product.
        String done = memo.getString(R.string.successfully_Picked) + 2 + memo.getString(R.string.units_of) + "MUG-01"
                + memo.getString(R.string.from_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(memo, done));
        assertEquals(2, item(2001, 6001).get("CreditMemoQtyPicked").getAsInt());
        // Bin A-01 for the memo falls from 40 to 38 after the 2 units are picked.
        assertEquals(38, purchase(2001).getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    /**
     * Each screen loads first. Then the server's count is raised as if another device had acted,
     * and a request for 2 is refused because only 1 is left.
     */
    @Test
    public void moreThanIsLeftOnAnRmaOrACreditMemoIsRefused() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveRMA);
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity rma = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-01"));
        JsonObject item = server.data().getAsJsonArray("rmas").get(0).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        // The RMA line allows 2 units, as the earlier RMA test received 2. With 1 now received,
        // asking for 2 leaves only 1.
        item.addProperty("QtyReceived", 1); // another device received one meanwhile
        ListView list = rma.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog receive = newDialog(search);
        ((EditText) receive.findViewById(R.id.binField)).setText("RET-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("2");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal names the quantity that is really left, worked out from the server's count
        // and not from what the screen loaded.
        AppRun.waitFor(() -> message(rma, "Only 1 units of MUG-01 are left to receive on RMA 301."));
        // The refused receipt leaves the count at the 1 set above.
        assertEquals(1, item.get("QtyReceived").getAsInt());

        AlertDialog memoSearch = openCard(home, PICK_LISTS, ActionButtonActionType.SearchCreditMemo);
        ((EditText) memoSearch.findViewById(R.id.editText)).setText("2001");
        memoSearch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity memo = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(memo, "MUG-01"));
        // Set after the memo screen has loaded, so the screen still holds the older count when the
        // pick is sent.
        item(2001, 6001).addProperty("CreditMemoQtyPicked", 3); // another device picked three
        ListView memoList = memo.findViewById(R.id.listView);
        memoList.performItemClick(memoList.getChildAt(0), 0, 0);
        AlertDialog pick = newDialog(memoSearch);
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("2");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> message(memo, "Only 1 units of MUG-01 are left to pick for credit memo 2001."));
        // The refused pick leaves the bin at its original 40, the same starting value the pick
        // test drops to 38.
        assertEquals(40, purchase(2001).getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    /**
     * Spinner positions 2, 3 and 4 of the PO search search by vendor invoice, by tracking number
     * and by description. One match opens the PO, and two open the list.
     */
    @Test
    public void findsPurchaseOrdersByVendorInvoiceTrackingNumberAndDescription() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity byInvoice = searchPurchaseOrders(home, 2, "inv-781"); // one found: opened at once
        assertTrue(byInvoice instanceof POReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(byInvoice, "#1002"));
        // The tracking search also finds a single PO, 1001, so it opens that PO directly.
        Activity byTracking = searchPurchaseOrders(home, 3, "1Z999AA10123456784");
        AppRun.waitFor(() -> AppRun.shows(byTracking, "#1001"));
        Activity byDescription = searchPurchaseOrders(home, 4, "restock"); // two found: listed
        assertTrue(byDescription instanceof FindMorePOsActivity);
        AppRun.waitFor(() -> AppRun.shows(byDescription, "#1001"));
        assertEquals(2, ((RecyclerView) byDescription.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * In bulk mode, scans are only counted on the device until the bulk receive menu item sends
     * them. Afterwards the PO's received lines are emailed.
     */
    @Test
    public void receivesScansInBulkIntoTheReceivingBinAndEmailsTheReceipts() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        shadowOf(po).clickMenuItem(R.id.mode);
        // Popup position 1 of the mode menu is Bulk.
        AppRun.clickPopupItem(1); // Bulk
        AppRun.scan(po.findViewById(R.id.scanField), "MUG-01");
        AppRun.scan(po.findViewById(R.id.scanField), "MUG-01");
        assertEquals(2, item(1001, 5001).get("QtyReceived").getAsInt()); // scans are counted, not sent
        shadowOf(po).clickMenuItem(R.id.bulkReceive);
        AppRun.waitFor(() -> message(po, "Bulk receive success"));
        // The two counted scans are sent together, so the item goes from 2 to 4.
        assertEquals(4, item(1001, 5001).get("QtyReceived").getAsInt());
        // Bulk receipts go into RECV-01 rather than a bin typed in by the user.
        assertEquals("RECV-01", purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject().get("LocationBinName").getAsString());

        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(po).clickMenuItem(R.id.sendPOReceivedEmail);
        // The confirmation dialog for the email is the first dialog that differs from the one
        // saved before the menu click.
        newDialog(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> server.data().getAsJsonArray("poEmails").size() == 1);
        // The email lines are compared as exact JSON text. A single line for the 2 units received
        // shows the two scans were sent as one receipt.
        assertEquals("[{\"PurchaseID\":1001,\"ProductID\":\"MUG-01\",\"QtyReceived\":2}]",
                server.data().getAsJsonArray("poEmails").get(0).getAsJsonObject().get("Lines").toString()); // the receipt once
    }

    /**
     * Scanning a pallet reference of PO 1001, then giving bin A-02 and confirming, receives that
     * pallet's units.
     */
    @Test
    public void receivesThePalletWhoseReferenceIsScannedOnThePurchaseOrder() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.scan(po.findViewById(R.id.scanField), "PLT-1001-A"); // no product: a pallet of the PO
        AlertDialog bin = newDialog(before);
        ((EditTextWithButton) bin.findViewById(R.id.editTextWithButton)).setText("A-02");
        bin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bin dialog is passed so the wait returns the Continue dialog that follows it.
        newDialog(bin).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Continue
        AppRun.waitFor(() -> message(po, po.getString(R.string.receive_pallet_success)));
        // The pallet holds 8 units of MUG-01, so the item goes from 2 to 10, matching the
        // receipt's 8.
        assertEquals(10, item(1001, 5001).get("QtyReceived").getAsInt());
        assertEquals(0, item(1001, 5002).get("QtyReceived").getAsInt()); // on another pallet
        JsonObject receipt = purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject();
        assertEquals(8, receipt.get("QtyReceived").getAsInt());
        assertEquals("A-02", receipt.get("LocationBinName").getAsString());
    }

    /**
     * Receives two MUG-02 serials, then scans one of them in the take-away direction. The quantity
     * goes negative and that serial is deleted.
     */
    @Test
    public void unreceivesASerialScannedDownAndTheSerialIsDeleted() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        AppRun.scan(po.findViewById(R.id.scanField), "MUG-02");
        AlertDialog receive = newDialog(null);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7001");
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7002");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(po, po.getString(R.string.serials_saved)));

        AppRun.scan(po.findViewById(R.id.scanField), "MUG-02");
        // The earlier receive dialog is passed so the wait does not return it if it is still the
        // latest dialog.
        AlertDialog unreceive = newDialog(receive);
        ((EditText) unreceive.findViewById(R.id.binField)).setText("A-01");
        unreceive.findViewById(R.id.scanFieldDirectionButton).performClick(); // scans now take away
        AppRun.scan(unreceive.findViewById(R.id.scanToAddQtyField), "SN-7002");
        // One scan in the take-away direction makes the quantity -1.
        assertEquals("-1", ((EditText) unreceive.findViewById(R.id.qtyField)).getText().toString());
        unreceive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion message is serials_deleted, then the FOR resource, then the product code.
        AppRun.waitFor(() -> message(po, po.getString(R.string.serials_deleted) + po.getString(R.string.FOR) + "MUG-02"));
        // The item had 2 received from the two serials, and taking one away leaves 1.
        assertEquals(1, item(1001, 5002).get("QtyReceived").getAsInt());
        String serials = server.data().getAsJsonArray("serials").toString();
        // The check is on the whole serials array's JSON text: the kept serial stays and the
        // removed one is gone.
        assertTrue(serials.contains("SN-7001") && !serials.contains("SN-7002"));
    }

    /**
     * Edits PO 1001's only note, then deletes it, checking the server after each step.
     */
    @Test
    public void editsAndDeletesAPurchaseOrderNote() throws Exception {
        Activity po = openPurchaseOrder("1001");
        shadowOf(po).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(notes, "Check the cartons for damage"));
        RecyclerView rows = notes.findViewById(R.id.recyclerView);
        rows.getChildAt(0).performClick();
        Activity edit = AppRun.next();
        AppRun.type(edit, R.id.notesField, "Check the cartons and pallets for damage");
        shadowOf(edit).clickMenuItem(R.id.saveNote);
        // The edit screen finishes once the save is done, so the stored note is read only after
        // that.
        AppRun.waitFor(edit::isFinishing);
        assertEquals("Check the cartons and pallets for damage", purchase(1001).getAsJsonArray("Notes").get(0).getAsJsonObject().get("Note").getAsString());
        // The edit screen's result is handed back to the notes screen by hand, because Robolectric
        // does not pass results between activities by itself. The notes list reloads with the new
        // text.
        shadowOf(notes).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.waitFor(() -> AppRun.shows(notes, "Check the cartons and pallets for damage"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // back takes one press in two seconds
        rows.getChildAt(0).performClick();
        Activity delete = AppRun.next();
        shadowOf(delete).clickMenuItem(R.id.deleteNote);
        AppRun.waitFor(delete::isFinishing);
        // The only note was deleted, so the Notes array is empty.
        assertEquals(0, purchase(1001).getAsJsonArray("Notes").size());
    }

    /**
     * A long press on row 1, LOT-2027-03, asks for confirmation. Confirming removes that lot from
     * the screen and from the server.
     */
    @Test
    public void deletesALotHeldDownOnThePurchaseOrdersLotsScreen() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        shadowOf(po).clickMenuItem(R.id.lotsIcon);
        Activity lots = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(lots, "LOT-2027-03"));
        Dialog before = ShadowDialog.getLatestDialog();
        ((RecyclerView) lots.findViewById(R.id.recyclerView)).getChildAt(1).performLongClick();
        newDialog(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Delete
        AppRun.waitFor(() -> !AppRun.shows(lots, "LOT-2027-03"));
        // Two lots less the deleted one leaves only LOT-2026-12, now at index 0.
        assertEquals(1, purchase(1001).getAsJsonArray("Lots").size());
        assertEquals("LOT-2026-12", purchase(1001).getAsJsonArray("Lots").get(0).getAsJsonObject().get("LotNumber").getAsString());
    }

    /**
     * Spinner position 1 searches by PO, and position 2 with second-spinner positions 0 and 1
     * searches all by product and by name. Each search returns either the container list or a
     * single container.
     */
    @Test
    public void findsContainersByPurchaseOrderProductAndName() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity ofPo = searchContainers(home, 1, 0, "1001"); // two hold its lines: listed
        assertTrue(ofPo instanceof FindPOContainerActivity);
        AppRun.waitFor(() -> AppRun.shows(ofPo, "#801"));
        assertEquals(2, ((RecyclerView) ofPo.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Activity ofProduct = searchContainers(home, 2, 0, "MUG-01"); // one: opened at once
        assertTrue(ofProduct instanceof POReceiveContainerActivity);
        AppRun.waitFor(() -> AppRun.shows(ofProduct, "MUG-01"));
        // Search all by name finds container 802, whose line is MUG-02.
        Activity byName = searchContainers(home, 2, 1, "asn-802");
        AppRun.waitFor(() -> AppRun.shows(byName, "MUG-02"));
    }

    /**
     * Receives 6 of the container's MUG-01 line, then receives -2 of it through the split dialog.
     * It then emails the PO's receipts, which must show both.
     */
    @Test
    public void unreceivesPartOfAContainersProductFromItsPurchaseOrderAndEmailsTheReceipts() throws Exception {
        Activity container = receiveInContainer("6");
        JsonObject item = server.data().getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        // The receipt of 6 must be stored before the unreceive starts. Otherwise the split dialog
        // would find no PO line that had received the units.
        AppRun.waitFor(() -> item.get("QtyReceived").getAsInt() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a row takes one tap in two seconds
        Dialog before = ShadowDialog.getLatestDialog();
        ListView list = container.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog unreceive = newDialog(before);
        ((EditText) unreceive.findViewById(R.id.binField)).setText("A-01");
        ((EditText) unreceive.findViewById(R.id.qtyField)).setText("-2");
        unreceive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.selectAllBox) != null);
        AlertDialog split = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView orders = split.findViewById(R.id.listView);
        AppRun.waitFor(() -> orders.getChildCount() == 1); // the PO line received from
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        split.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The container line falls from 6 to 4.
        AppRun.waitFor(() -> item.get("QtyReceived").getAsInt() == 4);
        // Only the start of the message is matched, because text follows the -2 in the shown
        // message.
        String unreceived = container.getString(R.string.successfully) + container.getString(R.string.unreceived) + "-2";
        AppRun.waitFor(() -> AppRun.texts(container.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(unreceived)));
        // PO item 5001 went from 2 to 8 with the receipt and falls back to 6 with the unreceive.
        assertEquals(6, item(1001, 5001).get("QtyReceived").getAsInt());

        before = ShadowDialog.getLatestDialog();
        shadowOf(container).clickMenuItem(R.id.sendPOReceivedEmail);
        newDialog(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> server.data().getAsJsonArray("poEmails").size() == 1);
        String lines = server.data().getAsJsonArray("poEmails").get(0).getAsJsonObject().get("Lines").toString();
        // The email lists the receipt and the unreceive as separate lines, +6 and -2.
        assertTrue(lines.contains("\"QtyReceived\":6") && lines.contains("\"QtyReceived\":-2"));
    }

    /**
     * RMA search spinner positions 1 to 4 search by order number, tracking number, channel RMA ID
     * and channel order ID. Each case here finds one RMA.
     */
    @Test
    public void findsAnRmaByItsOrderTrackingNumberAndChannelIds() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity byOrder = searchRmas(home, 1, "5502");
        AppRun.waitFor(() -> AppRun.shows(byOrder, "MUG-02"));
        Activity byTracking = searchRmas(home, 2, "1Z999AA10123450301");
        AppRun.waitFor(() -> AppRun.shows(byTracking, "MUG-01"));
        Activity byChannelRma = searchRmas(home, 3, "eb-rma-3302"); // one found: opened at once
        AppRun.waitFor(() -> AppRun.shows(byChannelRma, "MUG-02"));
        Activity byChannelOrder = searchRmas(home, 4, "EB-1188-5501");
        assertTrue(byChannelOrder instanceof RMAReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(byChannelOrder, "MUG-01"));
    }

    /**
     * Spinner position 5 with empty text lists every RMA. The same position with a product code
     * opens the one RMA holding that product.
     */
    @Test
    public void listsAllRmasOrThoseOfAProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity all = searchRmas(home, 5, "");
        assertTrue(all instanceof RMAListActivity);
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.shows(all, "#301"));
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.scrollToPosition(1);
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // The adapter's row 1 is turned into its index among the RecyclerView's children, since
        // that index can differ from the adapter position once the list has scrolled.
        AppRun.tapRow(rows, rows.indexOfChild(rows.findViewHolderForAdapterPosition(1).itemView));
        Activity rma = AppRun.next();
        assertTrue(rma instanceof RMAReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-02"));
        // A product code that only RMA 301 holds opens that RMA directly, not the list.
        Activity ofProduct = searchRmas(home, 5, "012345678905"); // by a product's UPC: RMA 301 alone, opened at once
        assertTrue(ofProduct instanceof RMAReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(ofProduct, "MUG-01"));
    }

    /**
     * Opens RMA 301's first note, goes to its tags screen from the note's menu and creates a tag
     * type there.
     */
    @Test
    public void createsATagTypeForRmaNotesOnANotesTagsScreen() throws Exception {
        // Spinner position 0 of the RMA search searches by RMA number.
        Activity rma = searchRmas(AppRun.homeBehindChecks(server, true), 0, "301");
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-01"));
        shadowOf(rma).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(notes, "Customer says the handle is cracked"));
        ((RecyclerView) notes.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity note = AppRun.next();
        shadowOf(note).clickMenuItem(R.id.tagNote);
        Activity tags = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(tags, "Refund issued"));
        AppRun.type(tags, R.id.editText, "Awaiting parts");
        tags.findViewById(R.id.createTagLayout).performClick();
        // The server's tag type list goes from 1 to 2, and the new entry is index 1.
        AppRun.waitFor(() -> server.data().getAsJsonArray("rmaNoteTagSubTypes").size() == 2);
        JsonObject type = server.data().getAsJsonArray("rmaNoteTagSubTypes").get(1).getAsJsonObject();
        assertEquals("Awaiting parts", type.get("Name").getAsString());
        // The tag type is recorded for RMA notes, matching the notes screen it was created from.
        assertEquals("RMA", type.get("NoteTagType").getAsString());
        AppRun.waitFor(() -> AppRun.shows(tags, "Awaiting parts"));
    }

    @Test
    public void printsSerialsMadeUpForTheUnitsOfAPurchaseOrderNotYetReceived() throws Exception {
        // A listening socket on a free port, with a backlog of 1, at the address in standin.ip or
        // 127.0.0.1. It is closed by try-with-resources when the test ends.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            Activity home = AppRun.homeBehindChecks(server, true);
            // Points the app's Wi-Fi printer setting at this socket. The bytes the app sends to it
            // are gathered into received.
            SettingsJobsTest.setUpWifiPrinter(home, printer, received);
            Activity po = openPurchaseOrder(home, "1001");
            AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
            Dialog before = ShadowDialog.getLatestDialog();
            shadowOf(po).clickMenuItem(R.id.printRandomSerials);
            newDialog(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Yes
            // PO 1001's serial-tracked MUG-02 line has 6 units not yet received. One serial is
            // made up and printed for each, numbered 0001 to 0006.
            AppRun.waitFor(() -> received.toString().contains("SN1001-0006")); // MUG-02 needs serials: 6 not received
            assertTrue(received.toString().contains("SN1001-0001"));
            // The server keeps all 6 generated serials on the PO.
            assertEquals(6, purchase(1001).getAsJsonArray("GeneratedSerials").size());
        }
    }

    /**
     * Grants the camera permission and takes a photo from the PO menu. It writes a JPEG where the
     * camera would, answers OK and expects the photo among PO 1001's documents.
     */
    @Test
    public void aPhotoTakenOnAPurchaseOrderIsAddedToItsDocuments() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        shadowOf(po.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user let the app use the camera
        shadowOf(po).clickMenuItem(R.id.takePhoto);
        // The camera request is started for a result, so it is read from the queue of activities
        // started for a result.
        Intent camera = shadowOf(po).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo to the file the app shared with it, and answers OK
        Uri shared = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written into the app's external pictures directory under the shared URI's
        // last path segment, which is the file the app waits to read.
        try (OutputStream photo = new FileOutputStream(new File(po.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shared.getLastPathSegment()))) {
            // A blank 40 by 30 bitmap compressed as JPEG at quality 90 gives a small file with a
            // size above zero.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // No result Intent is given, because with EXTRA_OUTPUT set the photo is read from the
        // shared file and not from the answer.
        shadowOf(po).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> purchase(1001).has("Documents"));
        JsonObject document = purchase(1001).getAsJsonArray("Documents").get(0).getAsJsonObject();
        // The uploaded file's name ends with a dash, the PO number and .jpg.
        assertTrue(document.get("FileName").getAsString().endsWith("-1001.jpg"));
        assertTrue(document.get("Size").getAsInt() > 0);
        AppRun.waitFor(() -> message(po, po.getString(R.string.doc_added_purchase_order) + 1001));
    }

    /**
     * With the lot workflow on and MUG-01 marked expirable, adding MUG-01 to a new empty pallet
     * requests the warehouse's lots. The add dialog then offers both lots to choose from.
     */
    @Test
    public void aPalletOffersTheWarehousesLotsForAProductKeptByLot() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true); // the client's setting
        for (JsonElement e : server.data().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equals("MUG-01")) e.getAsJsonObject().addProperty("IsExpirable", true);
        }
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog build = openCard(home, PRODUCT, ActionButtonActionType.BuildPallet);
        ((EditText) build.findViewById(R.id.referenceField)).setText("PLT-8");
        // Confirming reference PLT-8 creates an empty pallet and opens its edit screen.
        build.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // an empty pallet
        Activity pallet = AppRun.next();
        assertTrue(pallet instanceof EditPalletActivity);

        Dialog before = ShadowDialog.getLatestDialog();
        pallet.findViewById(R.id.fab).performClick();
        // The floating button on the pallet screen opens a product search dialog, which newDialog
        // returns by skipping the dialog saved before the click.
        AlertDialog search = newDialog(before);
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-01");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog add = newDialog(search);
        // The lots are requested as soon as the add dialog opens, before any quantity is typed.
        assertTrue(server.received.contains("GetWarehouseLots"));
        ((EditText) add.findViewById(R.id.qtyField)).setText("2"); // units added to the pallet ask for their lot
        assertTrue(add.findViewById(R.id.lotExpiryLabel).isShown());
        add.findViewById(R.id.lotExpiryLabel).performClick(); // its lots to choose from
        // Idling the looper lets the list of lots open after the label is clicked, before the
        // window's texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = AppRun.texts(add.getWindow().getDecorView());
        // The shown texts are passed as the failure message, so a failing run prints what the
        // dialog did show.
        assertTrue(shown.toString(), shown.contains("LOT-2026-12") && shown.contains("LOT-2027-03"));
    }

    /** The Receiving tab's PO search in this mode (its spinner's position) for this text; returns the screen it opens. */
    private static Activity searchPurchaseOrders(Activity home, int mode, String text) throws Exception {
        // Every search helper waits for its card dialog in openCard, sets the spinner, idles,
        // types and confirms. It then takes whatever screen opens, list or single record, from
        // AppRun.next.
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText(text);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRun.next();
    }

    /** The Receiving tab's container search in this mode (and search-all kind) for this text; returns the screen it opens. */
    private static Activity searchContainers(Activity home, int mode, int by, String text) throws Exception {
        // Container searches use the ReceiveContainer card, and the spinner position chooses how
        // the text is matched.
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveContainer);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        if (mode == 2) { // only Search all shows the second spinner
            assertTrue(search.findViewById(R.id.spinnerTwo).isShown());
            ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(by);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) search.findViewById(R.id.editText)).setText(text);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRun.next();
    }

    /** The Receiving tab's RMA search in this mode for this text; returns the screen it opens. */
    private static Activity searchRmas(Activity home, int mode, String text) throws Exception {
        // RMA searches use the ReceiveRMA card. Position 5 with empty text lists every RMA.
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveRMA);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText(text);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRun.next();
    }

    /** From the home screen: the Receiving tab's container search, container 801; receives this qty of its first product into A-01. */
    private Activity receiveInContainer(String qty) throws Exception {
        // Always starts from a new home screen and container 801. The receive is confirmed without
        // waiting for an answer, so callers wait on the message, the count or the split dialog
        // themselves.
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveContainer);
        ((EditText) search.findViewById(R.id.editText)).setText("801");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity container = AppRun.next();
        assertTrue(container instanceof POReceiveContainerActivity);
        AppRun.waitFor(() -> AppRun.shows(container, "MUG-01"));

        ListView list = container.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog receive = newDialog(search);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText(qty);
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return container;
    }

    /** From the home screen: the Receiving tab's PO search, by PO number; returns the PO screen. */
    private Activity openPurchaseOrder(String number) throws Exception {
        // Builds the home screen with the enterprise flag on and delegates to the two-argument
        // version. The printer test calls that version directly because it sets up the printer on
        // its own home screen first.
        return openPurchaseOrder(AppRun.homeBehindChecks(server, true), number);
    }

    private static Activity openPurchaseOrder(Activity home, String number) throws Exception {
        // The PO search is confirmed with the default spinner position, so the text is taken as a
        // PO number. A single match opens POReceiveActivity, which is asserted.
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((EditText) search.findViewById(R.id.editText)).setText(number);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity po = AppRun.next();
        assertTrue(po instanceof POReceiveActivity);
        return po;
    }

    /** Selects this tab (Enterprise with bins) and clicks the card button of this action; returns the dialog it opens. */
    private static AlertDialog openCard(Activity home, int tab, ActionButtonActionType action) throws Exception {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The tab is selected by index in the TabLayout. The card is found by its tag, the action
        // enum, after waitFor sees it.
        tabs.getTabAt(tab).select();
        AppRun.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(action) != null);
        // The dialog shown before the click is saved, so the dialog returned is the one the card
        // opens and not an older one still marked latest.
        Dialog previous = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cards ignore quick repeated clicks
        home.getWindow().getDecorView().findViewWithTag(action).performClick();
        return newDialog(previous);
    }

    /** Waits for a dialog other than this one to show; returns it. */
    private static AlertDialog newDialog(Dialog previous) throws Exception {
        // With null, any showing AlertDialog satisfies the wait. With a dialog given, the wait
        // needs a different latest dialog that is showing.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Searches the server's purchaseOrders array by ID and returns the stored object, so tests see
     * later changes and can stage their own. An unknown ID fails the test with an AssertionError
     * naming it.
     */
    private JsonObject purchase(int id) {
        for (JsonElement e : server.data().getAsJsonArray("purchaseOrders")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no purchase " + id);
    }

    /**
     * Looks up the PO first, so an unknown PO fails before the item is searched. Item IDs are
     * matched only within that PO's Items array.
     */
    private JsonObject item(int purchaseId, int itemId) {
        for (JsonElement e : purchase(purchaseId).getAsJsonArray("Items")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == itemId) return e.getAsJsonObject();
        }
        throw new AssertionError("no item " + itemId);
    }
}

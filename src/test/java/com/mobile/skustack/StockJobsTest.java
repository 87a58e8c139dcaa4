/*
 * Robolectric tests that drive stock screens the way a user does: selecting home tabs and cards,
 * typing into dialogs, scanning, tapping list rows and choosing menu items. Each test runs against
 * a JSON-backed server that is started fresh before it and stopped after it. A test reaches its
 * screen through the private helpers at the bottom (oneWayTransfer, putAwayList, overflowHome,
 * clickCard, tabOf), acts on it, then checks both the server's data, read through server.data()
 * and server.received, and what the screen or a toast shows. Tests that alter seed data do so
 * before the home screen loads, so the app reads the altered data.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.clickPopupItem;
import static com.mobile.skustack.BinJobsTest.swipeAndPress;
import static com.mobile.skustack.TransferJobsTest.dialogAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.FindWarehouseBinsActivity;
import com.mobile.skustack.activities.FindWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.ProductImageGalleryActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductProgressQtyDialog;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.ui.EditTextWithButton;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Stock jobs beside those of BinJobsTest and TransferJobsTest: their lines, lists, pallets and lookups. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Fixed positions of home tabs that clickCard selects; where a card's tab is not known in
     * advance, tabOf searches every tab for it.
     */
    private static final int PRODUCT_TAB = 0, BINS_TAB = 1, TRANSFERS_TAB = 6;

    /**
     * A new server per test, so quantities, pallets, lots or notes changed by one test never reach
     * another.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be up before any screen launches, because every helper logs in and loads
        // data through it.
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // Running in @After stops the server even when an assertion fails partway through a test.
        server.stop();
    }

    @Test
    public void removesALineOfAOneWayTransferBeforeItMoves() throws Exception {
        Activity transfer = oneWayTransfer("301");
        assertTrue(AppRun.shows(transfer, "MUG-01"));
        // swipeAndPress swipes row 0 of the transfer's list and presses its Delete action.
        swipeAndPress(transfer.findViewById(R.id.listView), 0, "Delete");
        // Entry 0 of oneWayTransfers is the one opened here; the delete counts as done once its
        // Items array is empty on the server, and only then must the row leave the screen.
        AppRun.waitFor(() -> server.data().getAsJsonArray("oneWayTransfers").get(0).getAsJsonObject().getAsJsonArray("Items").size() == 0);
        AppRun.waitFor(() -> !AppRun.shows(transfer, "MUG-01"));
    }

    @Test
    public void reversesTheMovedUnitsOfAOneWayTransferOut() throws Exception {
        Activity transfer = oneWayTransfer("302");
        assertTrue(AppRun.shows(transfer, "2"));
        // dialogAfter runs the row tap and returns the dialog it opens, here the reversal
        // confirmation.
        AlertDialog reverse = dialogAfter(() -> shadowOf((ListView) transfer.findViewById(R.id.listView)).performItemClick(0));
        reverse.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The item is fetched once and read again inside waitFor, which only works because the
        // server updates this same JsonObject in place rather than replacing it.
        JsonObject item = server.data().getAsJsonArray("oneWayTransfers").get(1).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        AppRun.waitFor(() -> item.get("QtyMoved").getAsInt() == 0);
        assertEquals(2, binQty("MUG-02", "B-02")); // back into the bin it went out of
        // The row's moved quantity goes from 2, checked above, to 0.
        AppRun.waitFor(() -> AppRun.shows(transfer, "0"));
    }

    @Test
    public void listsTheWarehouseTransfersOfAProduct() throws Exception {
        // The card opens a search dialog; both the spinner and the text field must be set on that
        // dialog before its OK button is pressed.
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.SearchW2WTransfer));
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // search all
        // Idling runs the spinner's selection callbacks before the text is typed, so the search
        // uses the mode just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("012345678905");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AppRun.next returns the activity the search started, and the instanceof check fails the
        // test if the wrong screen opened.
        Activity found = AppRun.next();
        assertTrue(found instanceof FindWarehouseInventoryTransferRequestActivity);
        // #402 and #403 hold MUG-01; #401 holds MUG-02 and #404 is an FBA removal
        assertEquals(2, ((RecyclerView) found.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AppRun.shows(found, "#402"));
        // The items label and the count are joined with nothing between them, so this matches a
        // card that shows one item.
        assertTrue(AppRun.shows(found, found.getString(R.string.items) + 1));
    }

    @Test
    public void changesTheQtyOfAPendingWarehouseTransfersLine() throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.SearchW2WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText("401");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity details = AppRun.next();
        assertTrue(details instanceof WarehouseInventoryTransferRequestDetailsActivity);
        // Tapping the first product row opens the quantity update dialog for that line.
        AlertDialog update = dialogAfter(() -> shadowOf((ListView) details.findViewById(R.id.listView)).performItemClick(0));
        ((EditText) update.findViewById(R.id.qtyField)).setText("5");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first product of warehouseTransfers entry 0 is the line tapped, so its TotalQty and
        // PendingQty must both become 5.
        JsonObject line = server.data().getAsJsonArray("warehouseTransfers").get(0).getAsJsonObject().getAsJsonArray("Products").get(0).getAsJsonObject();
        AppRun.waitFor(() -> line.get("TotalQty").getAsInt() == 5);
        assertEquals(5, line.get("PendingQty").getAsInt());
        // The screen reports the change as the product_qty_updated text followed directly by the
        // new quantity.
        AppRun.waitFor(() -> AppRun.shows(details, details.getString(R.string.product_qty_updated) + 5));
    }

    @Test
    public void picksAWarehouseTransferOntoAPalletBeingBuilt() throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.SearchW2WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText("402");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity picking = AppRun.next();
        assertTrue(picking instanceof WarehouseInventoryTransferRequestProgressActivity);

        // The generatePallet menu item opens a dialog that asks for the pallet's reference number.
        AlertDialog build = dialogAfter(() -> shadowOf(picking).clickMenuItem(R.id.generatePallet));
        ((EditText) build.findViewById(R.id.referenceField)).setText("PLT-9");
        build.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String set = picking.getString(R.string.pallet_set_successfully);
        // The success text may appear either in the screen's views or as a toast, so either one is
        // accepted.
        AppRun.waitFor(() -> AppRun.shows(picking, set) || AppRun.toastShows(set));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the rows ignore a tap right after one
        // Row 0 is the MUG-01 line of transfer #402; the pick dialog takes the bin the units come
        // from and the quantity.
        AlertDialog pick = dialogAfter(() -> shadowOf((ListView) picking.findViewById(R.id.listView)).performItemClick(0));
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("3");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pick must go through the pallet variant of the call, because a pallet was set on the
        // screen first.
        AppRun.waitFor(() -> server.received.contains("WarehouseInventoryTransferRequest_PickProduct_WithPallet"));
        JsonArray pallets = server.data().getAsJsonArray("pallets");
        // The pallet built above is the newest one, so it is read from the end of the pallets
        // array.
        JsonObject pallet = pallets.get(pallets.size() - 1).getAsJsonObject();
        AppRun.waitFor(() -> pallet.getAsJsonArray("Items").size() == 1);
        assertEquals("PLT-9", pallet.get("ReferenceNumber").getAsString());
        assertEquals(3, pallet.getAsJsonArray("Items").get(0).getAsJsonObject().get("Qty").getAsInt());
        // The 3 units picked leave bin A-01, bringing its MUG-01 count down to 27.
        assertEquals(27, binQty("MUG-01", "A-01"));
    }

    @Test
    public void listsTheWarehousesBinsWithWhatTheyHold() throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), BINS_TAB, ActionButtonActionType.ManageBins));
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // all bins
        shadowOf(Looper.getMainLooper()).idle();
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity bins = AppRun.next();
        assertTrue(bins instanceof FindWarehouseBinsActivity);
        // With all bins chosen, the list shows 7 rows, one for each bin in the seeded data.
        assertEquals(7, ((RecyclerView) bins.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The name label and the bin name are shown joined, as one text.
        assertTrue(AppRun.shows(bins, bins.getString(R.string.name) + "A-01"));
        assertTrue(AppRun.shows(bins, "Units: 30"));
    }

    @Test
    public void setsARestockListsInterimBinAndPicksIntoIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The CreateRestockList card opens a dialog that generates the list, and its OK button
        // sends the request.
        AlertDialog generate = dialogAfter(() -> clickCard(home, BINS_TAB, ActionButtonActionType.CreateRestockList));
        generate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply's list number "#4" shows up in whichever dialog is now the latest; that
        // dialog's OK button then opens the list.
        AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("#4"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity list = AppRun.next();
        assertTrue(list instanceof RestockListActivity);
        AlertDialog interim = (AlertDialog) ShadowDialog.getLatestDialog(); // asked as the list opens
        ((EditTextWithButton) interim.findViewById(R.id.editTextWithButton)).setText("PA-01");
        interim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is the interim_bin_set text with the chosen bin's name appended.
        String set = list.getString(R.string.interim_bin_set) + "PA-01";
        AppRun.waitFor(() -> AppRun.shows(list, set) || AppRun.toastShows(set));

        // Scanning a SKU into the list's scan field opens the pick dialog for that product.
        AlertDialog pick = dialogAfter(() -> AppRun.scan(list.findViewById(R.id.scanField), "MUG-01"));
        ((EditText) pick.findViewById(R.id.binField)).setText("B-02");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("10");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 10 units go to PA-01, the interim bin chosen in the prompt; RS-01 has no MUG-01 row
        // at all, which binQty reports as -1 rather than 0.
        AppRun.waitFor(() -> binQty("MUG-01", "PA-01") == 10);
        assertEquals(-1, binQty("MUG-01", "RS-01")); // not into the list's own interim bin
    }

    @Test
    public void movesAPalletFromTheManagedBinToAnother() throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), BINS_TAB, ActionButtonActionType.ManageBins));
        ((EditText) search.findViewById(R.id.editText)).setText("B-02");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity bin = AppRun.next();
        assertTrue(bin instanceof ManageBinActivity);
        // Scanning a pallet ID on the managed bin's screen asks for the bin to move the pallet to.
        AlertDialog destination = dialogAfter(() -> AppRun.scan(bin.findViewById(R.id.scanField), "PLT-1001"));
        ((EditTextWithButton) destination.findViewById(R.id.editTextWithButton)).setText("C-03");
        // OK on the destination dialog opens a second confirmation dialog, and only its OK button
        // makes the move.
        AlertDialog confirm = dialogAfter(() -> destination.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // All 10 MUG-01 units on the pallet follow it, so B-02 drops to 0 and C-03 gains 10.
        AppRun.waitFor(() -> binQty("MUG-01", "C-03") == 10);
        assertEquals(0, binQty("MUG-01", "B-02"));
        assertEquals("C-03", server.data().getAsJsonArray("pallets").get(1).getAsJsonObject().get("BinName").getAsString()); // PLT-1001
        String done = bin.getString(R.string.transfer_pallet_success);
        AppRun.waitFor(() -> AppRun.shows(bin, done) || AppRun.toastShows(done));
    }

    @Test
    public void countsASerializedProductInABinByItsSerial() throws Exception {
        // deepCopy gives the new serial its own object, so changing SerialNumber does not also
        // change serials entry 0.
        JsonObject received = server.data().getAsJsonArray("serials").get(0).getAsJsonObject().deepCopy();
        received.addProperty("SerialNumber", "SN1002"); // a unit received earlier (the count's serial field keeps letters and digits)
        server.data().getAsJsonArray("serials").add(received);
        AlertDialog start = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), BINS_TAB, ActionButtonActionType.BinCycleCountStart));
        ((EditText) start.findViewById(R.id.editText)).setText("A-01");
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity count = AppRun.next();
        assertTrue(count instanceof CycleCountBinAuditActivity);
        // MUG-02 is serialized, so scanning it in the count asks for a serial number instead of
        // adding a unit straight away.
        AlertDialog serial = dialogAfter(() -> AppRun.scan(count.findViewById(R.id.scanField), "MUG-02"));
        ((EditTextWithButton) serial.findViewById(R.id.editTextWithButton)).setText("SN1002");
        serial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(count, "MUG-02"));
        // One serial scanned counts as one product in the running total.
        assertEquals("1", ((TextView) count.findViewById(R.id.totalProductsLabel)).getText().toString());

        // generateAudit sends the count, and the screen it opens is only awaited, not checked.
        shadowOf(count).clickMenuItem(R.id.generateAudit);
        AppRun.next();
        JsonArray audits = server.data().getAsJsonArray("cycleCountAudits");
        // The audit just created is the last one in cycleCountAudits.
        JsonArray items = audits.get(audits.size() - 1).getAsJsonObject().getAsJsonArray("Items");
        boolean counted = false;
        // OR-accumulating over every row passes when any row holds MUG-02 with ScannedQty 1,
        // whatever the order of the items.
        for (JsonElement e : items) {
            counted |= e.getAsJsonObject().get("ProductID").getAsString().equals("MUG-02") && e.getAsJsonObject().get("ScannedQty").getAsInt() == 1;
        }
        assertTrue(counted);
    }

    @Test
    public void reopensAPutAwayListToAddAndChangeItsLinesThenOpensItAgain() throws Exception {
        Activity list = putAwayList("1");
        Activity pending = setStatus(list, 0); // pending
        assertTrue(pending instanceof PutAwayListDetailActivity);
        // The floating button opens a product search, and OK on that search opens the add dialog
        // for the product found.
        AlertDialog search = dialogAfter(() -> AppRun.click(pending, R.id.fab));
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-01");
        AlertDialog add = dialogAfter(() -> search.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) add.findViewById(R.id.qtyField)).setText("5");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.texts(pending.getWindow().getDecorView()).toString().contains("MUG-01"));
        assertEquals(5, binQty("MUG-01", "PA-01")); // out of the list's original bin into its interim bin
        // The 5 units leave RECV-01, which ends with 7.
        assertEquals(7, binQty("MUG-01", "RECV-01"));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the rows ignore a tap right after one
        AlertDialog update = dialogAfter(() -> shadowOf((ListView) pending.findViewById(R.id.listView)).performItemClick(0));
        ((EditText) update.findViewById(R.id.qtyField)).setText("3");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lowering the line from 5 to 3 sends 2 units back, so RECV-01 goes from 7 to 9 and PA-01
        // from 5 to 3.
        AppRun.waitFor(() -> binQty("MUG-01", "RECV-01") == 9); // two back
        assertEquals(3, binQty("MUG-01", "PA-01"));

        // The Set status popup on the pending screen lists its own choices, so the same position 0
        // here opens the list again.
        Activity open = setStatus(pending, 0); // open
        assertTrue(open instanceof PutAwayListActivity);
        JsonObject saved = server.data().getAsJsonArray("putAwayLists").get(0).getAsJsonObject();
        assertEquals("Open", saved.get("Status").getAsString());
        assertEquals(3, saved.getAsJsonArray("Products").get(1).getAsJsonObject().get("QtyToPutAway").getAsInt()); // MUG-01 beside MUG-02
    }

    @Test
    public void offersTheLotsInTheOriginalBinOfAnExpirableProductAddedToAPendingPutAwayList() throws Exception {
        // the client works with lots; MUG-01 is expirable, a lot of it waits in the list's original bin
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        // With the client setting on and products entry 0 marked expirable, adding MUG-01 goes
        // through the lot workflow.
        server.data().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("IsExpirable", true);
        // The lot is cloned from the first seeded lot so it has every field the app reads; only
        // product, lot number, bin and quantity are changed.
        JsonObject lot = server.data().getAsJsonArray("productLots").get(0).getAsJsonObject().deepCopy();
        lot.addProperty("ProductID", "MUG-01");
        lot.addProperty("LotNumber", "LOT-2026-07");
        lot.addProperty("BinName", "RECV-01");
        lot.addProperty("QtyAvailable", 12);
        server.data().getAsJsonArray("productLots").add(lot);
        Activity pending = setStatus(putAwayList("1"), 0);
        AlertDialog search = dialogAfter(() -> AppRun.click(pending, R.id.fab));
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-01");
        AlertDialog add = dialogAfter(() -> search.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Spinner lots = add.findViewById(R.id.lotExpSpinner);
        AppRun.waitFor(() -> lots.getCount() == 2); // the lot, after the prompt to choose one
        // Position 1 is the seeded lot, right after the prompt entry.
        lots.setSelection(1);
        // Idling lets the spinner's selection callback record the chosen lot before the quantity
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.qtyField)).setText("5");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> binQty("MUG-01", "PA-01") == 5);
    }

    @Test
    public void findsTheProductOfASerialScannedIntoAPendingPutAwayList() throws Exception {
        Activity pending = setStatus(putAwayList("1"), 0);
        // Serial mode makes the scan field look the code up as a serial instead of a SKU.
        shadowOf(pending).clickMenuItem(R.id.serialModeIcon);
        AlertDialog add = dialogAfter(() -> AppRun.scan(pending.findViewById(R.id.scanField), "SN-1001"));
        // dialogAfter returned only after the add dialog opened, so the lookup call must already
        // have been made.
        assertTrue(server.received.contains("PutAwayList_GetProductBySerial"));
        assertTrue(AppRun.texts(add.getWindow().getDecorView()).toString().contains("MUG-02"));
    }

    @Test
    public void putsAwayWhatIsLeftOfAPutAwayListIntoOneBin() throws Exception {
        Activity list = putAwayList("1");
        shadowOf(list).clickMenuItem(R.id.setStatus);
        AlertDialog bulk = dialogAfter(() -> clickPopupItem(1)); // complete
        ((EditTextWithButton) bulk.findViewById(R.id.editTextWithButton)).setText("C-03");
        bulk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject saved = server.data().getAsJsonArray("putAwayLists").get(0).getAsJsonObject();
        // The status only becomes Complete once the bulk put-away of the remaining units is saved.
        AppRun.waitFor(() -> "Complete".equals(saved.get("Status").getAsString()));
        // The 3 remaining MUG-02 units move out of the interim bin PA-01 and into C-03.
        assertEquals(3, binQty("MUG-02", "C-03"));
        assertEquals(0, binQty("MUG-02", "PA-01"));
    }

    @Test
    public void putsAwayAPalletWaitingInThePutAwayBin() throws Exception {
        Activity list = putAwayList("1");
        // Scanning a pallet ID on the put-away list asks for a destination bin, and a second
        // dialog confirms the move.
        AlertDialog destination = dialogAfter(() -> AppRun.scan(list.findViewById(R.id.scanField), "PLT-1002"));
        ((EditTextWithButton) destination.findViewById(R.id.editTextWithButton)).setText("C-03");
        AlertDialog confirm = dialogAfter(() -> destination.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 2 MUG-02 units on the pallet end up in C-03.
        AppRun.waitFor(() -> binQty("MUG-02", "C-03") == 2);
        JsonObject line = server.data().getAsJsonArray("putAwayLists").get(0).getAsJsonObject().getAsJsonArray("Products").get(0).getAsJsonObject();
        assertEquals(3, line.get("QtyPutAway").getAsInt());
        assertEquals("C-03", server.data().getAsJsonArray("pallets").get(2).getAsJsonObject().get("BinName").getAsString()); // PLT-1002
        String done = list.getString(R.string.pick_pallet_success);
        AppRun.waitFor(() -> AppRun.shows(list, done) || AppRun.toastShows(done));
    }

    @Test
    public void addsAnImageSharedByAnotherAppToTheProductTypedIn() throws Exception {
        AppRun.homeBehindChecks(server, false);
        Application app = RuntimeEnvironment.getApplication();
        Uri photo = Uri.parse("content://com.example.gallery/photos/7"); // the other app's photo
        // Registering the bytes for this content URI lets the app read the shared photo through
        // its ContentResolver.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
        // resolveActivity finds the app activity that handles an image/jpeg ACTION_SEND, so the
        // share is started explicitly, as the system chooser would start it.
        share.setClassName(app, app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        Activity shared = AppRun.start(share);
        // The button stays disabled until the typed text matches a SKU the server knows.
        assertFalse(shared.findViewById(R.id.button).isEnabled());
        AppRun.type(shared, R.id.autoText, "MUG-01");
        AppRun.waitFor(() -> shared.findViewById(R.id.button).isEnabled()); // a known SKU
        AppRun.click(shared, R.id.button);
        Activity gallery = AppRun.next();
        assertTrue(gallery instanceof ProductImageGalleryActivity);
        JsonArray images = server.data().getAsJsonArray("productImages");
        // Two images were seeded, and the upload adds a third at the end whose file name ends with
        // the SKU.
        assertEquals(3, images.size());
        assertTrue(images.get(2).getAsJsonObject().get("OriginalFileName").getAsString().endsWith("-MUG-01.png"));
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void transfersASerialFromItsBinOnTheSerialsScreen() throws Exception {
        // A binProducts row gives the serial's unit a bin to leave, with 1 unit of MUG-02 in A-01.
        JsonObject unit = new JsonObject(); // the serial's unit in its bin
        unit.addProperty("ProductID", "MUG-02");
        unit.addProperty("BinName", "A-01");
        unit.addProperty("QtyAvailable", 1);
        unit.addProperty("IsPrimary", false);
        server.data().getAsJsonArray("binProducts").add(unit);
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), PRODUCT_TAB, ActionButtonActionType.SearchSerialInfo));
        ((EditText) search.findViewById(R.id.editText)).setText("SN-1001");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity serial = AppRun.next();
        assertTrue(serial instanceof SerialInfoActivity);
        // Opening the transfer dialog looks up the product's bins, which is why
        // ProductWarehouseBin_Get has already been received.
        AlertDialog transfer = dialogAfter(() -> AppRun.click(serial, R.id.binTransferButton));
        assertTrue(server.received.contains("ProductWarehouseBin_Get"));
        ((EditText) transfer.findViewById(R.id.binDestinationView)).setText("C-03");
        ((EditText) transfer.findViewById(R.id.qtyField)).setText("1");
        transfer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> binQty("MUG-02", "C-03") == 1);
        // The single unit has left A-01, so its row drops from 1 to 0.
        assertEquals(0, binQty("MUG-02", "A-01"));
    }

    @Test
    public void adjustsAProductsUnitsInAWarehouseWithoutBins() throws Exception {
        Activity home = overflowHome();
        AlertDialog search = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.SearchProductInfo));
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-01");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity details = AppRun.next();
        TextView onHand = details.findViewById(R.id.productQtyOnHandValue);
        assertEquals("8", onHand.getText().toString()); // what Overflow holds, not every warehouse's 40
        AlertDialog adjust = dialogAfter(() -> AppRun.click(details, R.id.productAdjustmentsButton));
        ((EditText) adjust.findViewById(R.id.qtyField)).setText("3");
        adjust.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject stock = server.data().getAsJsonArray("warehouseStock").get(0).getAsJsonObject();
        // 8 on hand plus the 3 adjusted makes 11 in warehouseStock entry 0.
        AppRun.waitFor(() -> stock.get("QtyAvailable").getAsInt() == 11);
        String done = details.getString(R.string.qty_adjusted);
        AppRun.waitFor(() -> AppRun.shows(details, done) || AppRun.toastShows(done));
        // The on-hand value on the screen is refreshed to the new total without reopening it.
        assertEquals("11", onHand.getText().toString());
    }

    @Test
    public void transfersUnitsFromOneSkuToAnotherInAWarehouseWithoutBins() throws Exception {
        Activity home = overflowHome();
        // The Overflow home lays out its tabs differently, so the card's tab is looked up with
        // tabOf.
        clickCard(home, tabOf(home, ActionButtonActionType.CreateS2STransfer), ActionButtonActionType.CreateS2STransfer);
        Activity s2s = AppRun.next();
        // Each pair holds a button ID as a string and the SKU to search for; the ID is parsed back
        // to an int when it is clicked.
        for (String[] side : new String[][] {{String.valueOf(R.id.fromButton), "MUG-01"}, {String.valueOf(R.id.toButton), "MUG-02"}}) {
            AlertDialog product = dialogAfter(() -> AppRun.click(s2s, Integer.parseInt(side[0])));
            ((EditText) product.findViewById(R.id.editText)).setText(side[1]);
            product.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each side is confirmed on the screen before the next is chosen, so the two searches
            // do not overlap.
            AppRun.waitFor(() -> AppRun.shows(s2s, side[1]));
        }
        AppRun.type(s2s, R.id.qtyToMoveField, "5");
        shadowOf(s2s).clickMenuItem(R.id.transfer);
        JsonArray stock = server.data().getAsJsonArray("warehouseStock");
        // the server takes the units from one side, then gives them to the other
        AppRun.waitFor(() -> stock.get(0).getAsJsonObject().get("QtyAvailable").getAsInt() == 3
                && stock.get(1).getAsJsonObject().get("QtyAvailable").getAsInt() == 9);
    }

    @Test
    public void flagsAProductOfAPickListFromItsPickDialog() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // PickJobsTest.openCard opens the product-based pick list search from the pick list
        // fragment's card.
        Dialog search = PickJobsTest.openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        ((EditText) search.findViewById(R.id.editText)).setText("101");
        ((AlertDialog) search).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity list = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(list, "MUG-01"));
        // Tapping the row opens the pick dialog for MUG-01.
        AlertDialog pick = dialogAfter(() -> PickJobsTest.clickRow(list));
        pick.findViewById(R.id.actionIcon).performClick(); // the dialog's menu, then its Flag item
        // The Flag choice is delivered by calling the dialog's onMenuItemClick directly with a
        // RoboMenuItem carrying Flag's value, instead of tapping the popup.
        AlertDialog flag = dialogAfter(() -> ((ProductProgressQtyDialog) DialogManager.getInstance().getDialog())
                .onMenuItemClick(new RoboMenuItem(ProductActionScanToAddQtyDialogMenuAction.Flag.getValue())));
        assertTrue(server.received.contains("ProductProblem_Get"));
        assertTrue(AppRun.texts(flag.getWindow().getDecorView()).toString().contains("MUG-01"));
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonArray problems = server.data().getAsJsonArray("productProblems");
        // One product problem was seeded, so the new one is entry 1.
        AppRun.waitFor(() -> problems.size() == 2);
        JsonObject added = problems.get(1).getAsJsonObject();
        // The four fields are joined into one string, so a single assertion checks product,
        // reference, type and description together.
        assertEquals("MUG-01 101 Picking Damaged", added.get("ProductID").getAsString() + " " + added.get("ReferenceID").getAsInt()
                + " " + added.get("ProblemType").getAsString() + " " + added.get("ProblemDescription").getAsString());
    }

    @Test
    public void notifiesTheClientsUsersChosenOfANewOrderNote() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableNotifyUsersInNotes", true); // the client's setting
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = OrderJobsTest.orderDetails(home, "5002");
        shadowOf(details).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        // The floating button on the notes list opens the screen for writing a note.
        notes.findViewById(R.id.fab).performClick();
        Activity write = AppRun.next();
        AppRun.type(write, R.id.notesField, "Call before delivery");
        AlertDialog users = dialogAfter(() -> shadowOf(write).clickMenuItem(R.id.notifyUsers));
        RecyclerView names = users.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> names.getChildCount() == 2); // All, alex
        ((CheckBox) names.getChildAt(1).findViewById(R.id.checkBox)).performClick();
        users.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's dismissal deliver the chosen names to the note screen before it
        // saves.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(write).clickMenuItem(R.id.saveNote);
        // The note screen finishes itself once the save succeeds.
        AppRun.waitFor(write::isFinishing);
        JsonObject note = OrderJobsTest.order(server, 5002).getAsJsonArray("Notes").get(0).getAsJsonObject();
        assertEquals("Call before delivery", note.get("Note").getAsString());
        // The chosen users are saved as a JSON array of user names.
        assertEquals("[\"alex\"]", note.get("UserNamesToNotify").toString());
    }

    @Test
    public void keepsPhotosTakenOfAWarehouseTransferAndOfAProductOnIt() throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.SearchW2WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText("402");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity picking = AppRun.next();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera

        takePhoto(picking).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // not of a product: of the transfer
        // A photo of the transfer itself goes up through WITR_AddNewDocument_2.
        AppRun.waitFor(() -> server.received.contains("WITR_AddNewDocument_2"));
        // The confirmation is the doc_added_witr text followed directly by the transfer number.
        String added = picking.getString(R.string.doc_added_witr) + 402;
        AppRun.waitFor(() -> AppRun.shows(picking, added) || AppRun.toastShows(added));

        // Answering yes, that the photo is of a product, opens a dialog for choosing which product
        // it is of.
        AlertDialog product = dialogAfter(() -> takePhoto(picking).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        product.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // scan instead of the list
        ((EditText) product.findViewById(R.id.editText)).setText("BLUEMUG"); // MUG-01's alias
        product.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> server.received.contains("WITR_AddNewDocument_WithProductIdentifier"));
        JsonArray documents = server.data().getAsJsonArray("witrDocuments");
        AppRun.waitFor(() -> documents.size() == 2);
        // The transfer photo has RequestProductID 0, while the product photo is tied to a line of
        // the transfer.
        assertEquals(0, documents.get(0).getAsJsonObject().get("RequestProductID").getAsInt());
        assertEquals(4021, documents.get(1).getAsJsonObject().get("RequestProductID").getAsInt());
        assertTrue(documents.get(1).getAsJsonObject().get("FileName").getAsString().endsWith("-402.jpg"));
    }

    // ---- as a user does it ----

    /** The one-way transfer of this ID, found from its card on the Transfers tab. */
    private Activity oneWayTransfer(String id) throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.Search1WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText(id);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity transfer = AppRun.next();
        // Fails the test here if the search opened any other screen.
        assertTrue(transfer instanceof OneWayTransferActivity);
        return transfer;
    }

    /** The put-away list of this ID, found from its card on the Transfers tab. */
    private Activity putAwayList(String id) throws Exception {
        AlertDialog search = dialogAfter(() -> clickCard(AppRun.homeBehindChecks(server, true), TRANSFERS_TAB, ActionButtonActionType.SearchPutAwayList));
        ((EditText) search.findViewById(R.id.editText)).setText(id);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity list = AppRun.next();
        assertTrue(list instanceof PutAwayListActivity);
        return list;
    }

    /** The screen's Set status menu, then the status at this position of its popup; returns the screen it opens. */
    private static Activity setStatus(Activity screen, int position) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.setStatus);
        // clickPopupItem picks the status from the popup that the menu item opened, and
        // AppRun.next returns the screen that status opens.
        clickPopupItem(position);
        return AppRun.next();
    }

    /** Logged in, then the Overflow warehouse (it keeps no bins) chosen in the drawer; returns the home screen then. */
    private Activity overflowHome() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        AppRun.openDrawer(home);
        // Tapping the warehouse name in the drawer header opens the warehouse chooser.
        AlertDialog warehouses = dialogAfter(() -> drawer.getHeaderView(0).findViewById(R.id.warehouseNameLayout).performClick());
        ((Spinner) warehouses.findViewById(R.id.spinner)).setSelection(1);
        warehouses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity again = AppRun.next(); // the home screen starts afresh in the warehouse chosen
        NavigationView header = again.findViewById(R.id.nav_view);
        assertEquals("Overflow", ((TextView) header.getHeaderView(0).findViewById(R.id.warehouseNameView)).getText().toString());
        return again;
    }

    /** The position of the home tab that holds this card. */
    private static int tabOf(Activity home, ActionButtonActionType action) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab is selected and the main looper idled so its cards are laid out before the
            // search for the tag.
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            View card = home.getWindow().getDecorView().findViewWithTag(action);
            // isShown excludes cards that are still attached but belong to a tab that is not
            // showing.
            if (card != null && card.isShown()) return i;
        }
        // No tab showing the card fails the test.
        throw new AssertionError("no card " + action);
    }

    /** The screen's Take photo, the camera app writing its photo where asked; returns the dialog that asks what it is of. */
    private static AlertDialog takePhoto(Activity screen) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.takePhoto);
        // The Take photo item must launch an ACTION_IMAGE_CAPTURE intent for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.io.File newest = null;
        // The newest file in the pictures directory is taken to be the one the app created for the
        // camera to fill; with >= a file sharing the newest time that is listed later wins.
        for (java.io.File f : screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        // Writing bytes into that file does what a camera app would do before it returns.
        java.nio.file.Files.write(newest.toPath(), new byte[] {1, 2, 3});
        // Returning RESULT_OK with no data makes the screen read the file it created and ask what
        // the photo is of.
        return dialogAfter(() -> shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null));
    }

    /** Selects the home tab at this position (Enterprise with bins) and clicks the card button of this action. */
    private static void clickCard(Activity home, int tab, ActionButtonActionType action) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The card only exists once the selected tab's fragment has been laid out.
        AppRun.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(action) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the cards ignore taps for 2 s after one
        home.getWindow().getDecorView().findViewWithTag(action).performClick();
        // Idling after the click lets the card's dialog or screen appear before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int binQty(String sku, String binName) {
        // The scan holds the server object's lock, so it does not run interleaved with code that
        // holds the same lock.
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("ProductID").getAsString().equals(sku) && pwb.get("BinName").getAsString().equals(binName)) {
                    // Only the first row that matches both the SKU and the bin counts.
                    return pwb.get("QtyAvailable").getAsInt();
                }
            }
        }
        // -1 means there is no row for this SKU in this bin, as opposed to a row that holds 0
        // units.
        return -1;
    }
}

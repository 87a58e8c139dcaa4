/*
 * Robolectric tests of the flows that move stock: SKU-to-SKU transfers, one-way transfers,
 * warehouse-to-warehouse transfers with picking, shipping, receiving and notes, kit assembly and
 * disassembly, and repair and kit work orders. Each test reaches its screen through a home tab's
 * card button, against a StandInServer that is fresh for every test. Dialogs are handled with
 * dialogAfter, which remembers the latest dialog before an action and waits for a newer
 * AlertDialog that is showing; the test then fills its fields and presses its buttons. Results are
 * checked on screen through AppRun.shows or toasts, and in the server's JSON data, mostly as bin
 * quantities read by binQty from binProducts. The helpers warehouseTransfer,
 * repairsOfTheFirstUnit, chooseProduct, select and clickCard hold the shared navigation paths;
 * clickCard, dialogAfter and binQty are static and package-private.
 */
package com.mobile.skustack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.FindOneWayTransferListActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.RepairWorkOrderActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WITRNotesActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.models.warehouse.InventoryTransferRequestStatusAction;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.LabeledSpinner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    /**
     * Tab positions in the home TabLayout; clickCard selects a tab by index, so these values must
     * match the order of the home tabs.
     */
    private static final int PRODUCT_TAB = 0;
    private static final int TRANSFERS_TAB = 6;
    private static final int WORK_ORDERS_TAB = 7;

    /**
     * Replaced before every test and stopped after it, so stock moved in one test never changes
     * another test's bin quantities.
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
    public void transfersUnitsFromOneSkuAndBinToAnother() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The CreateS2STransfer card on the Transfers tab opens the SKU-to-SKU transfer screen,
        // which AppRun.next returns.
        clickCard(home, TRANSFERS_TAB, ActionButtonActionType.CreateS2STransfer);
        Activity s2s = AppRun.next();
        assertTrue(s2s instanceof SkuToSkuTransferActivity);

        // Each side is set through chooseProduct's search and bin dialogs, which also waits for
        // the server's answer before the next step.
        chooseProduct(s2s, R.id.fromButton, "MUG-01", "A-01");
        chooseProduct(s2s, R.id.toButton, "MUG-02", "B-02");
        AppRun.type(s2s, R.id.qtyToMoveField, "5");
        shadowOf(s2s).clickMenuItem(R.id.transfer);

        // Waits for the server to receive the transfer call before looking for the result text,
        // which appears only after the answer.
        AppRun.waitFor(() -> server.received.contains("WarehouseBin_SKU2SKUTransferByName_2"));
        // The expected message joins string resources, the quantity 5 and the literal names with
        // no separators, so it must match the app's text exactly.
        String done = s2s.getString(R.string.successfully_transferred) + 5
                + s2s.getString(R.string.units_of_sku) + "MUG-01" + s2s.getString(R.string.from_bin) + "A-01"
                + s2s.getString(R.string.to_sku) + "MUG-02" + s2s.getString(R.string.in_bin) + "B-02";
        // drawn in the screen, or an application toast when a dialog was showing
        AppRun.waitFor(() -> AppRun.shows(s2s, done) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()
                .stream().anyMatch(toast -> toast.getView() != null && AppRun.texts(toast.getView()).contains(done)));
        // A-01 held 30 units of MUG-01 (the refusal test sees 30 untouched), so moving 5 leaves
        // 25, and B-02 ends with 5 units of MUG-02.
        assertEquals(25, binQty("MUG-01", "A-01"));
        assertEquals(5, binQty("MUG-02", "B-02"));
    }

    @Test
    public void findsTheFromSkuOfASkuTransferByItsSerial() throws Exception {
        // deepCopy keeps the first serial entry unchanged while the copy is edited into a second
        // unit, SN1002 in bin PA-01.
        JsonObject unit = server.data().getAsJsonArray("serials").get(0).getAsJsonObject().deepCopy();
        unit.addProperty("SerialNumber", "SN1002"); // a unit in the put-away bin (the search keeps letters and digits)
        unit.addProperty("BinName", "PA-01");
        server.data().getAsJsonArray("serials").add(unit);
        Activity home = AppRun.homeBehindChecks(server, true);
        clickCard(home, TRANSFERS_TAB, ActionButtonActionType.CreateS2STransfer);
        Activity s2s = AppRun.next();
        AlertDialog search = dialogAfter(() -> AppRun.click(s2s, R.id.fromButton));
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(1); // Serial
        ((EditText) search.findViewById(R.id.editText)).setText("SN1002");
        // Spinner position 1 makes the search go by serial; the result must be the serial's
        // product in that serial's bin.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the serial's product, in the serial's bin (not sellable, still offered) with its units
        AppRun.waitFor(() -> AppRun.shows(s2s, "MUG-02") && AppRun.shows(s2s, "PA-01"));
        // The expected text includes the space before the closing parenthesis exactly as the
        // screen draws it.
        assertTrue(AppRun.shows(s2s, "Available: 3 )"));
        assertTrue(server.received.contains("GetProductInfoBySerial"));
    }

    @Test
    public void refusesASkuTransferIntoAnUnknownBinAndLeavesTheSourceBinAsItWas() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        clickCard(home, TRANSFERS_TAB, ActionButtonActionType.CreateS2STransfer);
        Activity s2s = AppRun.next();
        chooseProduct(s2s, R.id.fromButton, "MUG-01", "A-01");
        // Z-99 is a bin the server does not know, so the transfer must be refused.
        chooseProduct(s2s, R.id.toButton, "MUG-02", "Z-99");
        AppRun.type(s2s, R.id.qtyToMoveField, "5");
        shadowOf(s2s).clickMenuItem(R.id.transfer);

        AppRun.waitFor(() -> server.received.contains("WarehouseBin_SKU2SKUTransferByName_2"));
        // The refusal may be drawn on the screen or shown as a toast, so either is accepted.
        AppRun.waitFor(() -> AppRun.shows(s2s, "Error. Bin was not found!") || AppRun.toastShows("Error. Bin was not found!"));
        // A-01 still holds its starting 30 units, so the refused transfer deducted nothing from
        // the source.
        assertEquals(30, binQty("MUG-01", "A-01"));
    }

    @Test
    public void createsAOneWayTransferInAddsAProductAndTransfersItIntoItsBin() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The Create1WTransfer card opens a dialog asking for the new transfer's name.
        AlertDialog create = dialogAfter(() -> clickCard(home, TRANSFERS_TAB, ActionButtonActionType.Create1WTransfer));
        ((EditText) create.findViewById(R.id.editText)).setText("Van 3 unload");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity transfer = AppRun.next();
        assertTrue(transfer instanceof OneWayTransferActivity);
        assertTrue(AppRun.shows(transfer, "Van 3 unload"));
        assertTrue(AppRun.shows(transfer, "TransferIn"));

        // The fab opens the product search; its positive button, given the UPC, opens the add
        // dialog for the bin and quantity.
        AlertDialog search = dialogAfter(() -> AppRun.click(transfer, R.id.fab));
        ((EditText) search.findViewById(R.id.editText)).setText("012345678905");
        AlertDialog add = dialogAfter(() -> search.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) add.findViewById(R.id.binField)).setText("B-02");
        ((EditText) add.findViewById(R.id.qtyField)).setText("6");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(transfer, "MUG-01"));

        // The transfer menu item opens a confirmation; confirming moves the added lines into their
        // bins.
        AlertDialog confirm = dialogAfter(() -> shadowOf(transfer).clickMenuItem(R.id.transfer));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(transfer, "Transfer request #304 completed"));
        assertTrue(server.received.contains("OneWayTransfer_TransferProducts"));
        // B-02 held 10 units of MUG-01 (the refusal-while-receiving test sees 10), so adding 6
        // gives 16.
        assertEquals(16, binQty("MUG-01", "B-02"));
    }

    @Test
    public void aFoundOneWayTransferRefusesAProductThatNeedsSerialScans() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The Search1WTransfer card searches by ID when opened, so typing 301 finds that transfer.
        AlertDialog search = dialogAfter(() -> clickCard(home, TRANSFERS_TAB, ActionButtonActionType.Search1WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity transfer = AppRun.next();
        assertTrue(transfer instanceof OneWayTransferActivity);
        assertTrue(AppRun.shows(transfer, "Store returns"));
        assertTrue(AppRun.shows(transfer, "MUG-01"));

        AlertDialog productSearch = dialogAfter(() -> AppRun.click(transfer, R.id.fab));
        ((EditText) productSearch.findViewById(R.id.editText)).setText("MUG-02");
        productSearch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal must come from the product's serial-scan requirement, and the next assert
        // shows no add request ever reached the server.
        AppRun.waitFor(() -> AppRun.shows(transfer, "Product requires serial scan and cannot be added to a One Way Transfer."));
        assertFalse(server.received.contains("OneWayTransfer_AddProductToRequest"));
    }

    @Test
    public void findsTheOneWayTransfersInThatHoldAProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = dialogAfter(() -> clickCard(home, TRANSFERS_TAB, ActionButtonActionType.Search1WTransfer));
        assertFalse(search.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()); // opens searching by ID, no ID yet
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // search all
        // Idling lets the first spinner's listener switch the dialog to search-all before the
        // second spinner and the field are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(1); // transfers in, of any status
        ((EditText) search.findViewById(R.id.editText)).setText("MUG");
        ((EditText) search.findViewById(R.id.editText)).setText("");
        // Typing and then clearing the field runs its text handling with empty text; in search-all
        // mode the positive button must stay enabled.
        assertTrue(search.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()); // search all searches with an empty field too
        ((EditText) search.findViewById(R.id.editText)).setText("012345678905");
        // The search goes by UPC and lists only transfers in that hold the product.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity found = AppRun.next();
        assertTrue(found instanceof FindOneWayTransferListActivity);
        assertTrue(AppRun.shows(found, "#301"));
        // neither #303 (a transfer in of MUG-02) nor #302 (a transfer out)
        assertEquals(1, ((RecyclerView) found.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void findsAPendingWarehouseTransferAddsAProductAndRequestsIt() throws Exception {
        // Transfer 401 is pending, so the search opens its details screen, where products can
        // still be added.
        Activity details = warehouseTransfer("401");
        assertTrue(details instanceof WarehouseInventoryTransferRequestDetailsActivity);
        assertTrue(AppRun.shows(details, "Restock overflow"));
        // The route is drawn as the from warehouse and the to warehouse joined by " > ".
        assertTrue(AppRun.shows(details, "Main Warehouse > Overflow"));

        // The fab opens the product search; its positive button opens the add dialog, where only a
        // quantity of 4 is entered.
        AlertDialog productSearch = dialogAfter(() -> AppRun.click(details, R.id.fab));
        ((EditText) productSearch.findViewById(R.id.editText)).setText("MUG-01");
        AlertDialog add = dialogAfter(() -> productSearch.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) add.findViewById(R.id.qtyField)).setText("4");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(details, "MUG-01"));

        // setStatus on a pending transfer requests it and opens the progress screen.
        shadowOf(details).clickMenuItem(R.id.setStatus);
        Activity picking = AppRun.next();
        assertTrue(picking instanceof WarehouseInventoryTransferRequestProgressActivity);
        JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(0).getAsJsonObject();
        assertEquals("Requested", transfer.get("TransferStatus").getAsString());
        // Two lines: the MUG-02 line the transfer already had plus the added MUG-01.
        assertEquals(2, transfer.getAsJsonArray("Products").size());
    }

    @Test
    public void changesTheQtyOfAProductAlreadyOnAWarehouseTransferWhenItsUpcIsScanned() throws Exception {
        Activity details = warehouseTransfer("401");
        assertTrue(AppRun.shows(details, "MUG-02"));

        // MUG-02 by its UPC: the line it already has changes, no second line comes
        AlertDialog productSearch = dialogAfter(() -> AppRun.click(details, R.id.fab));
        ((EditText) productSearch.findViewById(R.id.editText)).setText("012345678912");
        // Scanning the UPC of a product already on the transfer opens an edit dialog for that line
        // rather than a new add.
        AlertDialog edit = dialogAfter(() -> productSearch.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) edit.findViewById(R.id.qtyField)).setText("5");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonArray lines = server.data().getAsJsonArray("warehouseTransfers").get(0).getAsJsonObject().getAsJsonArray("Products");
        // The wait ends on either outcome, so a second line being added stops the wait too and
        // fails on the asserts below instead of timing out.
        AppRun.waitFor(() -> lines.get(0).getAsJsonObject().get("TotalQty").getAsInt() == 5 || lines.size() > 1);
        assertEquals(1, lines.size());
        assertEquals(5, lines.get(0).getAsJsonObject().get("TotalQty").getAsInt());
    }

    @Test
    public void createsAWarehouseTransferFromHereThroughTheInterimWarehouseToAnother() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The CreateW2WTransfer card opens a dialog with a title field and three warehouse
        // spinners.
        AlertDialog create = dialogAfter(() -> clickCard(home, TRANSFERS_TAB, ActionButtonActionType.CreateW2WTransfer));
        ((EditText) create.findViewById(R.id.titleField)).setText("Overflow restock");
        select(create, R.id.fromWarehouseSpinner, "Main Warehouse");
        select(create, R.id.interimWarehouseSpinner, "In Transit");
        select(create, R.id.toWarehouseSpinner, "Overflow");
        // The positive button must be enabled once the title and all three warehouses are set.
        assertTrue(create.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity details = AppRun.next();
        assertTrue(details instanceof WarehouseInventoryTransferRequestDetailsActivity);
        assertTrue(AppRun.shows(details, "Overflow restock"));
        assertTrue(AppRun.shows(details, "Main Warehouse > Overflow"));
        JsonArray transfers = server.data().getAsJsonArray("warehouseTransfers");
        JsonObject created = transfers.get(transfers.size() - 1).getAsJsonObject();
        assertEquals("Overflow restock", created.get("Title").getAsString());
        // The spinner choices are stored as warehouse IDs: Main Warehouse as 1, In Transit as 3
        // and Overflow as 2.
        assertEquals(1, created.get("FromWarehouse").getAsInt());
        assertEquals(3, created.get("InterimWarehouse").getAsInt());
        assertEquals(2, created.get("ToWarehouse").getAsInt());
    }

    @Test
    public void picksARequestedWarehouseTransferFromItsBinAndShipsIt() throws Exception {
        // Transfer 402 is already requested, so the search opens the progress screen directly.
        Activity picking = warehouseTransfer("402");
        assertTrue(picking instanceof WarehouseInventoryTransferRequestProgressActivity);

        ListView products = picking.findViewById(R.id.listView);
        // Clicking the first product row opens the pick dialog for its bin and quantity.
        AlertDialog pick = dialogAfter(() -> shadowOf(products).performItemClick(0));
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("0");
        assertFalse(pick.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()); // no pick of 0 units
        ((EditText) pick.findViewById(R.id.qtyField)).setText("3");
        assertTrue(pick.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(picking, picking.getString(R.string.successfully_picked) + 3
                + picking.getString(R.string.units_of_product) + "MUG-01"));
        // A-01 held 30 units of MUG-01, so picking 3 leaves 27.
        assertEquals(27, binQty("MUG-01", "A-01"));
        // Entry 1 of warehouseTransfers is 402, after 401 at entry 0; picking all 3 units makes it
        // FullyPicked.
        JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(1).getAsJsonObject();
        assertEquals("FullyPicked", transfer.get("TransferStatus").getAsString());

        shadowOf(picking).clickMenuItem(R.id.setStatus);
        // setStatus here shows a popup whose SET_SHIPPED item opens a confirmation dialog.
        AlertDialog confirm = dialogAfter(() -> AppRun.clickPopupItem(InventoryTransferRequestStatusAction.SET_SHIPPED));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // transfer points into the live server data, so polling its status sees the change to
        // Shipped.
        AppRun.waitFor(() -> "Shipped".equals(transfer.get("TransferStatus").getAsString()));
        AppRun.waitFor(() -> AppRun.shows(picking, picking.getString(R.string.transfer_request_success) + picking.getString(R.string.shipped3)));
    }

    @Test
    public void writesAndEditsTheNotesOfAWarehouseTransfer() throws Exception {
        Activity picking = warehouseTransfer("402");
        // The notes menu item opens the notes list, which loads the existing note from the server.
        shadowOf(picking).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof WITRNotesActivity);
        AppRun.waitFor(() -> AppRun.shows(notes, "Wrap the mugs two to a box"));

        AppRun.click(notes, R.id.fab);
        Activity write = AppRun.next();
        AppRun.type(write, R.id.titleField, "Carrier");
        AppRun.type(write, R.id.notesField, "Pickup at 4 pm");
        shadowOf(write).clickMenuItem(R.id.saveNote);
        // The write screen finishes itself after the save succeeds, so waiting for isFinishing
        // waits for the save.
        AppRun.waitFor(write::isFinishing);
        JsonArray saved = server.data().getAsJsonArray("witrNotes");
        // The new note is the last entry, linked to transfer 402 by its ID stored as a string.
        JsonObject added = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals("Pickup at 4 pm", added.get("Note").getAsString());
        assertEquals("402", added.get("WarehouseInventoryTransferRequestID").getAsString());

        // Advancing two seconds of main-looper time lets the write screen's delayed work run
        // before the list is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the back guard of the write screen
        // Row 0 is the note that was there before; editing it must change the first server entry
        // in place.
        AppRun.tapRow(notes.findViewById(R.id.recyclerView), 0);
        Activity edit = AppRun.next();
        AppRun.type(edit, R.id.notesField, "Wrap the mugs one to a box");
        shadowOf(edit).clickMenuItem(R.id.saveNote);
        AppRun.waitFor(edit::isFinishing);
        assertEquals("Wrap the mugs one to a box", saved.get(0).getAsJsonObject().get("Note").getAsString());
        assertTrue(saved.get(0).getAsJsonObject().get("CreatedOn").getAsString().startsWith("2026-12-12")); // editing keeps when it was written
    }

    @Test
    public void receivesAShippedWarehouseTransferIntoABinOfThisWarehouse() throws Exception {
        // Transfer 403 is shipped, so the search opens the progress screen for receiving.
        Activity receiving = warehouseTransfer("403");
        assertTrue(receiving instanceof WarehouseInventoryTransferRequestProgressActivity);

        ListView products = receiving.findViewById(R.id.listView);
        // Clicking the first product row opens the receive dialog for a bin and quantity.
        AlertDialog receive = dialogAfter(() -> shadowOf(products).performItemClick(0));
        ((EditText) receive.findViewById(R.id.binField)).setText("B-02");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("5");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(receiving, receiving.getString(R.string.successfully) + receiving.getString(R.string.received)
                + 5 + receiving.getString(R.string.units_of_product) + "MUG-01" + receiving.getString(R.string.into_bin) + "B-02"));
        // B-02 held 10 units of MUG-01, so receiving all 5 gives 15 and the transfer becomes
        // Received.
        assertEquals(15, binQty("MUG-01", "B-02"));
        JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(2).getAsJsonObject();
        assertEquals("Received", transfer.get("TransferStatus").getAsString());
        assertTrue(AppRun.shows(receiving, receiving.getString(R.string.status) + "Received"));
    }

    @Test
    public void receivesAShippedWarehouseTransfersPalletByItsScannedReference() throws Exception {
        Activity receiving = warehouseTransfer("403");

        // Scanning the pallet reference into scanField opens a dialog for the target bin, then a
        // confirmation.
        AlertDialog bin = dialogAfter(() -> AppRun.scan(receiving.findViewById(R.id.scanField), "PLT-403-A"));
        ((EditText) bin.findViewById(R.id.editText)).setText("B-02");
        AlertDialog confirm = dialogAfter(() -> bin.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(receiving, receiving.getString(R.string.receive_pallet_success)));
        // The pallet's 5 units go into B-02 as in the single-line receive: 10 plus 5 gives 15.
        assertEquals(15, binQty("MUG-01", "B-02"));
        JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(2).getAsJsonObject();
        assertEquals("Received", transfer.get("TransferStatus").getAsString());
        // The list's first four texts are the row's SKU, UPC and two counts, both 5 once the
        // pallet is received.
        assertTrue(AppRun.shows(receiving, receiving.getString(R.string.status) + "Received"));
        // the row counts the pallet's units received: 5 of 5
        assertEquals(Arrays.asList("MUG-01", "012345678905", "5", "5"), AppRun.texts(receiving.findViewById(R.id.listView)).subList(0, 4));
    }

    @Test
    public void picksAWarehousePalletByItsScannedReferenceOntoARequestedTransfer() throws Exception {
        Activity picking = warehouseTransfer("402");

        // Scanning the pallet reference on a requested transfer asks for the bin it is picked
        // from, then a confirmation.
        AlertDialog bin = dialogAfter(() -> AppRun.scan(picking.findViewById(R.id.scanField), "PLT-0801"));
        ((EditText) bin.findViewById(R.id.editText)).setText("A-01");
        AlertDialog confirm = dialogAfter(() -> bin.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(picking, picking.getString(R.string.pick_pallet_success)));
        // A-01 held 30 units of MUG-01 and the pallet takes 3, leaving 27.
        assertEquals(27, binQty("MUG-01", "A-01"));
        JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(1).getAsJsonObject();
        assertEquals("FullyPicked", transfer.get("TransferStatus").getAsString());
        // the pallet goes with the transfer
        assertEquals("PLT-0801", transfer.getAsJsonArray("Pallets").get(0).getAsJsonObject().get("ReferenceNumber").getAsString());
        // The pallet is moved into the transfer's Pallets and no longer appears in the server's
        // pallet list.
        assertFalse(server.data().getAsJsonArray("pallets").toString().contains("PLT-0801"));
        // Both counts on the row read 3 once the pallet's 3 units are picked.
        assertEquals(Arrays.asList("MUG-01", "012345678905", "3", "3"), AppRun.texts(picking.findViewById(R.id.listView)).subList(0, 4));
    }

    @Test
    public void showsTheRefusalWhenAnotherDeviceReceivedTheUnitsMeanwhile() throws Exception {
        Activity receiving = warehouseTransfer("403");
        // The screen shows 0 of 5 received when it opens, before the server data is changed below.
        assertTrue(AppRun.shows(receiving, "0 / 5"));
        // The change is made while holding the server object's lock, so it cannot interleave with
        // server code that synchronizes on the same object.
        synchronized (server) { // another device receives 2 units after this screen opened
            JsonObject transfer = server.data().getAsJsonArray("warehouseTransfers").get(2).getAsJsonObject();
            transfer.getAsJsonArray("Products").get(0).getAsJsonObject().addProperty("TotalReceived", 2);
            transfer.addProperty("TransferStatus", "PartiallyReceived");
        }

        ListView products = receiving.findViewById(R.id.listView);
        AlertDialog receive = dialogAfter(() -> shadowOf(products).performItemClick(0));
        ((EditText) receive.findViewById(R.id.binField)).setText("B-02");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("5");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Asking for 5 when 5 minus 2 already received leaves 3 must be refused with the remaining
        // count.
        AppRun.waitFor(() -> AppRun.shows(receiving, "Only 3 of MUG-01 left to receive."));
        // The row still reads 0 / 5 because the refused receive did not reload it, and B-02 keeps
        // its 10 units.
        assertTrue(AppRun.shows(receiving, "0 / 5"));
        assertEquals(10, binQty("MUG-01", "B-02"));
    }

    @Test
    public void startsAKitAssemblyFromTheProductTabWithItsComponentsToPick() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The KitAssembly card on the Product tab opens the start dialog for a kit SKU and a
        // number of kits.
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((EditText) start.findViewById(R.id.skuField)).setText("MUG-SET");
        ((EditText) start.findViewById(R.id.qtyField)).setText("3");
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity session = AppRun.next();
        assertTrue(session instanceof KitAssemblyPrepSessionActivity);
        assertTrue(AppRun.shows(session, "MUG-SET"));
        assertTrue(AppRun.shows(session, "MUG-01"));
        assertTrue(AppRun.shows(session, "6")); // MUG-01 required: 2 a kit, 3 kits
        JsonObject created = server.data().getAsJsonArray("kitAssemblySessions").get(0).getAsJsonObject();
        assertEquals(3, created.get("QtyOfKits").getAsInt());
        // The created session records 3 kits and two component lines.
        assertEquals(2, created.getAsJsonArray("Items").size());
    }

    @Test
    public void picksAKitsComponentsIntoTheAssembleBinAndAssemblesTheKitsIntoTheTempBin() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((EditText) start.findViewById(R.id.skuField)).setText("MUG-PAIR");
        ((EditText) start.findViewById(R.id.qtyField)).setText("2");
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity session = AppRun.next();

        ListView components = session.findViewById(R.id.listView);
        // Picking the first component, 4 units from A-01 for 2 kits, moves them into the assemble
        // bin: A-01 goes from 30 to 26 and ASM-01 holds 4.
        AlertDialog pick = dialogAfter(() -> shadowOf(components).performItemClick(0));
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("4");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(session, "Kit child picked successfully!"));
        assertEquals(26, binQty("MUG-01", "A-01"));
        assertEquals(4, binQty("MUG-01", "ASM-01"));

        // The assemble menu item opens a confirmation; confirming opens the put-away prompt.
        AlertDialog assemble = dialogAfter(() -> shadowOf(session).clickMenuItem(R.id.kitActivityAssembleKit));
        AlertDialog putAway = dialogAfter(() -> assemble.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        putAway.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no put-away: into the temp bin
        AppRun.waitFor(() -> AppRun.shows(session, session.getString(R.string.qtyAssembled) + 2));
        // Assembling uses up the 4 units in ASM-01 and puts the 2 MUG-PAIR kits into TEMP-01.
        assertEquals(0, binQty("MUG-01", "ASM-01"));
        assertEquals(2, binQty("MUG-PAIR", "TEMP-01"));
    }

    @Test
    public void disassemblesKitsFromTheirBinIntoTheirComponents() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog start = dialogAfter(() -> clickCard(home, PRODUCT_TAB, ActionButtonActionType.KitAssembly));
        ((LabeledSpinner) start.findViewById(R.id.spinner)).setSelection(1); // disassemble, by SKU
        // Idling lets the spinner listener switch the dialog to disassembly before the SKU is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) start.findViewById(R.id.skuField)).setText("MUG-SET");
        // The positive button opens the disassemble dialog, whose text names the kit being
        // disassembled.
        AlertDialog disassemble = dialogAfter(() -> start.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(AppRun.texts(disassemble.getWindow().getDecorView()).contains(home.getString(R.string.disassembling_kit) + "MUG-SET"));
        ((EditText) disassemble.findViewById(R.id.fromBinField)).setText("K-05");
        ((EditText) disassemble.findViewById(R.id.toBinField)).setText("C-03");
        ((EditText) disassemble.findViewById(R.id.qtyField)).setText("2");
        disassemble.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = 2 + home.getString(R.string.units_of_kit) + "MUG-SET" + home.getString(R.string.successfully_disassembled);
        // The result may be drawn on home or shown as a toast, so either is accepted.
        AppRun.waitFor(() -> AppRun.shows(home, done) || AppRun.toastShows(done));
        // K-05 loses the 2 kits taken apart, and their components land in C-03.
        assertEquals(1, binQty("MUG-SET", "K-05"));
        assertEquals(4, binQty("MUG-01", "C-03")); // 2 a kit
        assertEquals(2, binQty("MUG-02", "C-03"));
    }

    @Test
    public void addsAndEditsTheRepairsOfAUnitOfARepairWorkOrder() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The work order search with ID 600 opens the repair work order's unit list, showing the
        // unit's serial number.
        AlertDialog search = dialogAfter(() -> clickCard(home, WORK_ORDERS_TAB, ActionButtonActionType.WorkOrderKitAssemblySearch));
        ((EditText) search.findViewById(R.id.editText)).setText("600");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity units = AppRun.next();
        assertTrue(units instanceof RepairWorkOrderActivity);
        assertTrue(AppRun.shows(units, units.getString(R.string.serial_number_title) + "MUG01-R1"));

        // Clicking the first unit opens its repairs, which already list one instruction.
        shadowOf((ListView) units.findViewById(R.id.listView)).performItemClick(0);
        Activity repairs = AppRun.next();
        assertTrue(repairs instanceof ManageRepairsForWorkOrderActivity);
        assertTrue(AppRun.shows(repairs, "Glue handle"));

        AlertDialog add = dialogAfter(() -> AppRun.click(repairs, R.id.fab));
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(1); // manually
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.repairInstructionField)).setText("Sand the chip");
        ((EditText) add.findViewById(R.id.costField)).setText("2.5");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView rows = repairs.findViewById(R.id.listView);
        AppRun.waitFor(() -> AppRun.shows(repairs, "Repair Instruction Added Successfully!"));
        // The list then holds the existing repair plus the new one.
        assertEquals(2, rows.getAdapter().getCount());
        JsonArray saved = server.data().getAsJsonArray("repairs");
        // Entry 1 of repairs is the new repair, tied to unit 6001.
        assertEquals(6001, saved.get(1).getAsJsonObject().get("WorkOrderItemUnitID").getAsInt());
        // A delta of 0 asks for an exact match, which works here because 2.5 is exactly
        // representable as a double.
        assertEquals(2.5, saved.get(1).getAsJsonObject().get("Cost").getAsDouble(), 0);

        // Clicking the first row opens the edit dialog for the existing repair.
        AlertDialog edit = dialogAfter(() -> shadowOf(rows).performItemClick(0));
        ((EditText) edit.findViewById(R.id.repairInstructionField)).setText("Reglue handle");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(repairs, "Reglue handle"));
        assertEquals("Reglue handle", saved.get(0).getAsJsonObject().get("RepairInstruction").getAsString());
    }

    @Test
    public void editsARepairBeforeAnyRepairWasAddedByHand() throws Exception {
        Activity repairs = repairsOfTheFirstUnit(AppRun.homeBehindChecks(server, true));
        ListView rows = repairs.findViewById(R.id.listView);
        AlertDialog edit = dialogAfter(() -> shadowOf(rows).performItemClick(0));
        ((EditText) edit.findViewById(R.id.repairInstructionField)).setText("Reglue handle");
        // Editing must be allowed even though no repair was added by hand first.
        assertTrue(edit.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(repairs, "Reglue handle"));
        assertEquals("Reglue handle", server.data().getAsJsonArray("repairs").get(0).getAsJsonObject().get("RepairInstruction").getAsString());
    }

    @Test
    public void repairsAUnitWithAPartFromItsBinAtThePartsCost() throws Exception {
        Activity repairs = repairsOfTheFirstUnit(AppRun.homeBehindChecks(server, true));
        AlertDialog add = dialogAfter(() -> AppRun.click(repairs, R.id.fab));
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(0); // by product ID
        ((EditText) add.findViewById(R.id.editText)).setText("HANDLE-01");
        AlertDialog bin = dialogAfter(() -> add.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) bin.findViewById(R.id.binField)).setText("C-03");
        bin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(repairs, "Repair Instruction Added Successfully!"));
        ListView rows = repairs.findViewById(R.id.listView);
        rows.setSelection(1); // scrolled to the new row (the list breaks a long instruction after 14 characters)
        shadowOf(Looper.getMainLooper()).idle();
        // The newline in the expected text is where the row breaks the instruction, and $1.25 is
        // the part's cost.
        assertTrue(AppRun.texts(rows).containsAll(Arrays.asList("Replaced with \nSpare handle, blue (HANDLE-01)", "$1.25")));
        JsonObject added = server.data().getAsJsonArray("repairs").get(1).getAsJsonObject();
        assertEquals(6001, added.get("WorkOrderItemUnitID").getAsInt());
        assertEquals(1.25, added.get("Cost").getAsDouble(), 0);
        // Using the part takes one unit of HANDLE-01 from C-03, leaving 19.
        assertEquals(19, binQty("HANDLE-01", "C-03"));
    }

    @Test
    public void transfersARepairedUnitToAnotherSkuFromItsRepairs() throws Exception {
        Activity repairs = repairsOfTheFirstUnit(AppRun.homeBehindChecks(server, true));
        // The skuTransferIcon menu item opens the SKU transfer with the from side already showing
        // the unit's product.
        shadowOf(repairs).clickMenuItem(R.id.skuTransferIcon);
        Activity s2s = AppRun.next();
        assertTrue(s2s instanceof SkuToSkuTransferActivity);
        assertTrue(AppRun.shows(s2s, "MUG-01"));
        chooseProduct(s2s, R.id.toButton, "MUG-01-FBA", "C-03");
        shadowOf(s2s).clickMenuItem(R.id.transfer);

        // The transfer screen finishes after success, so the message may have gone out as a toast.
        AppRun.waitFor(s2s::isFinishing); // back to the repairs
        String done = s2s.getString(R.string.successfully_transferred) + 1 + s2s.getString(R.string.units_of_sku) + "MUG-01"
                + s2s.getString(R.string.from_bin) + "B-02" + s2s.getString(R.string.to_sku) + "MUG-01-FBA" + s2s.getString(R.string.in_bin) + "C-03";
        assertTrue(AppRun.shows(s2s, done) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()
                .stream().anyMatch(toast -> toast.getView() != null && AppRun.texts(toast.getView()).contains(done)));
        // One unit moves from B-02, which held 10, to C-03 under MUG-01-FBA, and the work order
        // unit records the new SKU.
        assertEquals(9, binQty("MUG-01", "B-02"));
        assertEquals(1, binQty("MUG-01-FBA", "C-03"));
        JsonObject unit = server.data().getAsJsonArray("workOrders").get(0).getAsJsonObject().getAsJsonArray("ItemUnits").get(0).getAsJsonObject();
        assertEquals("MUG-01-FBA", unit.get("TransferredToSku").getAsString());
    }

    /** The transfer of that ID, found from the Transfers tab's search as a user finds it. */
    private Activity warehouseTransfer(String id) throws Exception {
        // Each call starts its own home screen before searching.
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = dialogAfter(() -> clickCard(home, TRANSFERS_TAB, ActionButtonActionType.SearchW2WTransfer));
        ((EditText) search.findViewById(R.id.editText)).setText(id);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRun.next();
    }

    /** Work order search, repair work order #600, its first unit's repairs. */
    private static Activity repairsOfTheFirstUnit(Activity home) throws Exception {
        // Work order 600 is the repair work order; its first unit's row leads to the repairs
        // screen that is returned.
        AlertDialog search = dialogAfter(() -> clickCard(home, WORK_ORDERS_TAB, ActionButtonActionType.WorkOrderKitAssemblySearch));
        ((EditText) search.findViewById(R.id.editText)).setText("600");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity units = AppRun.next();
        shadowOf((ListView) units.findViewById(R.id.listView)).performItemClick(0);
        return AppRun.next();
    }

    @Test
    public void opensAKitAssemblyWorkOrderByItsIdForPicking() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = dialogAfter(() -> clickCard(home, WORK_ORDERS_TAB, ActionButtonActionType.WorkOrderKitAssemblySearch));
        ((EditText) search.findViewById(R.id.editText)).setText("601");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Work order 601 is a kit assembly, so the same search opens a pick list instead of a unit
        // list.
        Activity pickList = AppRun.next();
        assertTrue(pickList instanceof KitAssemblyWorkOrderPickListActivity);
        assertTrue(AppRun.shows(pickList, "MUG-SET"));
        assertTrue(server.received.contains("KitAssemblyPrepSession_GetWorkOrder_WithFilters"));

        // the kit's row: the prep session of this work order item, its components to pick for 4 kits
        shadowOf((ListView) pickList.findViewById(R.id.listView)).performItemClick(0);
        Activity session = AppRun.next();
        assertTrue(session instanceof KitAssemblyPrepSessionActivity);
        // 8 is 2 units of MUG-01 per kit times 4 kits.
        assertTrue(AppRun.shows(session, "8")); // MUG-01: 2 a kit
        JsonObject started = server.data().getAsJsonArray("kitAssemblySessions").get(0).getAsJsonObject();
        // The session is tied to work order item 6011 and records its 4 kits.
        assertEquals(6011, started.get("WorkOrderItemID").getAsInt());
        assertEquals(4, started.get("QtyOfKits").getAsInt());
    }

    @Test
    public void createsAKitAssemblyWorkOrderOnceAllowedInTheWmsSettingsAndOpensItsPickList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The WMS setting has to be on before the CreateWorkOrder card is clicked.
        AppRun.turnOnWmsSetting(server, home, "Allow creating and unlocking work orders", "key_allowUnlockWorkOrder");
        AlertDialog create = dialogAfter(() -> clickCard(home, WORK_ORDERS_TAB, ActionButtonActionType.CreateWorkOrder));
        ((EditText) create.findViewById(R.id.editText)).setText("Van kits");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity pickList = AppRun.next();
        assertTrue(pickList instanceof KitAssemblyWorkOrderPickListActivity);
        // The header text is the new ID, a newline, the title label resource and the title, joined
        // with no separators.
        assertTrue(AppRun.shows(pickList, "#602\n" + pickList.getString(R.string.title2) + "Van kits"));
        JsonArray orders = server.data().getAsJsonArray("workOrders");
        JsonObject created = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("Van kits", created.get("Title").getAsString());
        assertEquals("KitAssembly", created.get("Type").getAsString());
    }

    /** Runs the action and returns the dialog it brings up (the latest shown AlertDialog after it). */
    static AlertDialog dialogAfter(Action action) throws Exception {
        // The dialog that is latest before the action is recorded first, so latestDialogAfter can
        // ignore it.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        return latestDialogAfter(before);
    }

    /** Chooses the warehouse of this name in the dialog's spinner, as a user's pick from its list. */
    private static void select(AlertDialog dialog, int spinner, String warehouse) {
        Spinner view = dialog.findViewById(spinner);
        // The loop has no break, so the last matching name wins; if no warehouse has the name, the
        // selection stays as it was.
        for (int i = 0; i < view.getCount(); i++) {
            if (warehouse.equals(((Warehouse) view.getItemAtPosition(i)).getName())) view.setSelection(i);
        }
        // Idling lets the spinner's listener run, for example to update the positive button,
        // before the next field is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like Runnable, but run may throw checked exceptions, so lambdas that call the throwing
     * helpers compile.
     */
    interface Action {
        void run() throws Exception;
    }

    /** The From or To button, the product's SKU in the search dialog, then its bin in the bin dialog. */
    private static void chooseProduct(Activity s2s, int button, String sku, String bin) throws Exception {
        AlertDialog search = dialogAfter(() -> AppRun.click(s2s, button));
        ((EditText) search.findViewById(R.id.editText)).setText(sku);
        AlertDialog binDialog = dialogAfter(() -> search.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ((EditText) binDialog.findViewById(R.id.binField)).setText(bin);
        // The bin dialog's positive button sends the choice to the server.
        binDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server's answer fills in the side and closes the dialog
        AppRun.waitFor(() -> AppRun.shows(s2s, sku) && !DialogManager.getInstance().isDialogShowing());
    }

    /**
     * Waits for a latest dialog that differs from before, is an AlertDialog and is showing, so an
     * earlier dialog, a dialog of another type, or a dismissed one is never returned.
     */
    private static AlertDialog latestDialogAfter(Dialog before) throws Exception {
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private int binQty(String sku, String binName) {
        return binQty(server, sku, binName);
    }

    /**
     * Returns QtyAvailable of the first binProducts entry matching both ProductID and BinName; a
     * missing entry throws AssertionError, so an absent bin fails the test instead of reading as
     * 0.
     */
    static int binQty(StandInServer server, String sku, String binName) {
        for (JsonElement e : server.data().getAsJsonArray("binProducts")) {
            JsonObject pwb = e.getAsJsonObject();
            if (pwb.get("ProductID").getAsString().equals(sku) && pwb.get("BinName").getAsString().equals(binName)) {
                return pwb.get("QtyAvailable").getAsInt();
            }
        }
        throw new AssertionError("no bin " + binName + " for " + sku);
    }

    /** Selects the home tab at this position (Enterprise with bins) and clicks the card button of this action. */
    static void clickCard(Activity home, int tab, ActionButtonActionType action) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The tab's cards appear after the selection, so this waits for the view tagged with the
        // action before asserting on it and clicking it.
        AppRun.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(action) != null);
        assertTrue(home.getWindow().getDecorView().findViewWithTag(action).isShown()); // as a user sees it
        home.getWindow().getDecorView().findViewWithTag(action).performClick();
        // Idling lets the click's dialog or activity start before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSkuTransferOfScannedSerialsPrintsEachSerialsLabelOnce() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("ValidateSerialGlobally", true); // set for the user on the server
        // Marks MUG-01-FBA as needing serial scans before the home starts.
        for (JsonElement e : server.data().getAsJsonArray("products")) { // a second product that needs serial scans
            if (e.getAsJsonObject().get("ProductID").getAsString().equals("MUG-01-FBA")) e.getAsJsonObject().addProperty("RequireSerialScan", true);
        }
        Activity home = AppRun.homeBehindChecks(server, true);
        // Port 0 lets the system pick a free port, with a backlog of 1, on the address from the
        // standin.ip property; try-with-resources closes the socket after the test.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // SettingsJobsTest.setUpWifiPrinter points the app's printer at this socket and
            // collects the bytes it receives into printed.
            SettingsJobsTest.setUpWifiPrinter(home, printer, printed);
            clickCard(home, TRANSFERS_TAB, ActionButtonActionType.CreateS2STransfer);
            Activity s2s = AppRun.next();
            chooseProduct(s2s, R.id.fromButton, "MUG-02", "PA-01");
            chooseProduct(s2s, R.id.toButton, "MUG-01-FBA", "C-03");
            // Two serials are scanned, so two units move from PA-01 to C-03.
            AppRun.scan(s2s.findViewById(R.id.serialScanField), "SN-1001");
            AppRun.scan(s2s.findViewById(R.id.serialScanField), "SN-1002");
            shadowOf(s2s).clickMenuItem(R.id.transfer);

            AppRun.waitFor(() -> server.received.contains("WarehouseBin_SKU2SKUTransferByName_2"));
            // printed on the answer (auto print is on by default): a product label and a serial's label for each serial
            AppRun.waitFor(() -> printed.toString().split("\\^XZ", -1).length - 1 >= 4);
            // The pause before the exact count makes sure no extra label arrives after the fourth,
            // so each serial's label is printed only once.
            Thread.sleep(500); // the printer's threads are done
            assertEquals(4, printed.toString().split("\\^XZ", -1).length - 1);
            assertTrue(printed.toString().contains("(S/N): SN-1001") && printed.toString().contains("(S/N): SN-1002"));
            // C-03 held no MUG-01-FBA (one unit moved there gives 1 in the repair test), so the
            // two serialized units give 2.
            assertEquals(2, binQty("MUG-01-FBA", "C-03"));
        }
    }
}

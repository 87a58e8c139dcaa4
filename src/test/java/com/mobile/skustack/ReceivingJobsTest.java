package com.mobile.skustack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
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
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.PONotesActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveSetWarehouseLotActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.RMANotesActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReceivingJobsTest {

    /** The home screen's tabs, Enterprise with bins. */
    private static final int PICK_LISTS = 2, RECEIVING = 5;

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
    public void receivesAProductOfAPurchaseOrderFromTheReceivingTab() throws Exception {
        Activity po = openPurchaseOrder("1001");
        assertTrue(server.received.contains("ListAllVendorsCurrent"));
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        assertTrue(AppRun.shows(po, "#1001"));

        ListView list = po.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog receive = newDialog(null);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("3");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(po, "Successfully received 3 units of Product MUG-01."));
        assertEquals(5, item(1001, 5001).get("QtyReceived").getAsInt());
        AppRun.waitFor(() -> "5".equals(((TextView) list.getChildAt(0).findViewById(R.id.qtyProgressView)).getText().toString()));
        JsonObject receipt = purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject();
        assertEquals("A-01", receipt.get("LocationBinName").getAsString());
    }

    @Test
    public void thePoSearchRefusesAnUnknownNumberAndACreditMemoNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((EditText) search.findViewById(R.id.editText)).setText("999");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(home, home.getString(R.string.no_pos_found)));

        search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((EditText) search.findViewById(R.id.editText)).setText("2001");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(home, home.getString(R.string.invalid_po_type)));
        assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBasicSubscriptionGetsTheUpgradePromptForReceivingAndLeavesALead() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog prompt = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains(home.getString(R.string.enterprise_feature)));
        for (int i = 0; i < 40; i++) { // a second and more, for an answer to any call
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(ShadowDialog.getLatestDialog() == prompt && prompt.isShowing());
        assertFalse(server.received.contains("ListAllVendorsCurrent"));

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Upgrade: the lead form
        AlertDialog form = newDialog(prompt);
        ((EditText) form.findViewById(R.id.nameInputET)).setText("Alex Stone");
        ((EditText) form.findViewById(R.id.emailInputET)).setText("alex@demo.example");
        ((EditText) form.findViewById(R.id.phoneInputET)).setText("555-0199");
        ((EditText) form.findViewById(R.id.companyNameInputET)).setText("Demo Goods");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> server.data().getAsJsonArray("leads").size() == 2);
    }

    @Test
    public void findsAVendorsPurchaseOrdersOfAProductAndNarrowsThemToTheUnreceived() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceivePO);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // Search all
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(1); // Acme Supply
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-02");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity found = AppRun.next();
        assertTrue(found instanceof FindMorePOsActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.shows(found, "#1001"));
        assertEquals(2, rows.getAdapter().getItemCount()); // not 1003: MUG-02 from another vendor
        rows.scrollToPosition(1);
        AppRun.waitFor(() -> AppRun.shows(found, "#1002"));

        shadowOf(found).clickMenuItem(R.id.filtersIcon);
        AlertDialog filters = newDialog(search);
        ((RadioGroup) filters.findViewById(R.id.receivedFilterRadioGroup)).getChildAt(1).performClick(); // Zero received
        filters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1 && AppRun.shows(found, "#1002"));
        assertFalse(AppRun.shows(found, "#1001"));
    }

    @Test
    public void receivesSerialsIntoALotOfThePurchaseOrderChosenOnItsLotsScreen() throws Exception {
        Activity po = openPurchaseOrder("1001");
        AppRun.waitFor(() -> AppRun.shows(po, "MUG-01"));
        shadowOf(po).clickMenuItem(R.id.lotsIcon);
        Activity lots = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(lots, "LOT-2027-03"));
        ((RecyclerView) lots.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        lots.onBackPressed();

        AppRun.scan(po.findViewById(R.id.scanField), "MUG-02");
        AlertDialog receive = newDialog(null);
        ((EditText) receive.findViewById(R.id.binField)).setText("A-01");
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7001"); // MUG-02 needs its serials
        AppRun.scan(receive.findViewById(R.id.scanToAddQtyField), "SN-7002");
        assertEquals("2", ((EditText) receive.findViewById(R.id.qtyField)).getText().toString());
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> AppRun.shows(po, po.getString(R.string.serials_saved))); // after the receipt
        JsonObject receipt = purchase(1001).getAsJsonArray("Receives").get(0).getAsJsonObject();
        assertEquals("LOT-2027-03", receipt.get("LotNumber").getAsString());
        assertTrue(receipt.get("ExpiryDate").getAsString().contains("2027"));
        assertEquals("[\"SN-7001\",\"SN-7002\"]", receipt.get("SerialNumbers").toString());
        assertEquals(3, server.data().getAsJsonArray("serials").size());
        JsonObject serial = server.data().getAsJsonArray("serials").get(2).getAsJsonObject();
        assertEquals("SN-7002", serial.get("SerialNumber").getAsString());
        assertEquals(receipt.get("Id"), serial.get("PurchaseReceiveID"));
        assertEquals("A-01", serial.get("BinName").getAsString());
        JsonObject lot = purchase(1001).getAsJsonArray("Lots").get(1).getAsJsonObject();
        assertEquals("MUG-02", lot.get("ProductID").getAsString());
        assertEquals(2, lot.get("TotalUnitsReceived").getAsInt());
    }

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
        AppRun.waitFor(() -> purchase(1001).getAsJsonArray("Notes").size() == 2);
        assertEquals("Two cartons wet", purchase(1001).getAsJsonArray("Notes").get(1).getAsJsonObject().get("Note").getAsString());

        shadowOf(po).clickMenuItem(R.id.lotsIcon);
        Activity lots = AppRun.next();
        assertTrue(lots instanceof POReceiveSetWarehouseLotActivity);
        AppRun.waitFor(() -> AppRun.shows(lots, "LOT-2026-12"));
        lots.findViewById(R.id.fab).performClick();
        AlertDialog create = newDialog(null);
        ((EditText) create.findViewById(R.id.lotNumberField)).setText("LOT-2027-01");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> AppRun.shows(lots, lots.getString(R.string.lot_created) + "LOT-2027-01"));
        assertEquals("LOT-2027-01", purchase(1001).getAsJsonArray("Lots").get(2).getAsJsonObject().get("LotNumber").getAsString());
    }

    @Test
    public void receivesTheProductsOfAContainer() throws Exception {
        Activity container = receiveInContainer("6");

        String done = container.getString(R.string.successfully) + container.getString(R.string.received) + 6
                + container.getString(R.string.units_of) + container.getString(R.string.product_space) + "MUG-01"
                + container.getString(R.string.into_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(container, done));
        JsonObject item = server.data().getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(6, item.get("QtyReceived").getAsInt());
        assertEquals(8, item(1001, 5001).get("QtyReceived").getAsInt());
    }

    @Test
    public void aPartOfAContainerItemIsReceivedForThePurchaseOrdersCheckedInTheContainerList() throws Exception {
        receiveInContainer("4");
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.selectAllBox) != null);
        AlertDialog split = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView orders = split.findViewById(R.id.listView);
        AppRun.waitFor(() -> orders.getChildCount() == 1);
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        split.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject item = server.data().getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        AppRun.waitFor(() -> item.get("QtyReceived").getAsInt() == 4);
        assertEquals(6, item(1001, 5001).get("QtyReceived").getAsInt());
    }

    @Test
    public void receivesAnRmaItemAndReadsAndAddsRmaNotes() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveRMA);
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity rma = AppRun.next();
        assertTrue(rma instanceof RMAReceiveActivity);
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-01"));

        ListView list = rma.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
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
        notes.findViewById(R.id.fab).performClick();
        Activity write = AppRun.next();
        AppRun.type(write, R.id.notesField, "Refund approved");
        shadowOf(write).clickMenuItem(R.id.saveNote);
        AppRun.waitFor(() -> server.data().getAsJsonArray("rmas").get(0).getAsJsonObject().getAsJsonArray("Notes").size() == 2);
    }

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

        String done = memo.getString(R.string.successfully_Picked) + 2 + memo.getString(R.string.units_of) + "MUG-01"
                + memo.getString(R.string.from_bin) + "A-01";
        AppRun.waitFor(() -> AppRun.shows(memo, done));
        assertEquals(2, item(2001, 6001).get("CreditMemoQtyPicked").getAsInt());
        assertEquals(38, purchase(2001).getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    @Test
    public void moreThanIsLeftOnAnRmaOrACreditMemoIsRefused() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, RECEIVING, ActionButtonActionType.ReceiveRMA);
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity rma = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(rma, "MUG-01"));
        JsonObject item = server.data().getAsJsonArray("rmas").get(0).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        item.addProperty("QtyReceived", 1); // another device received one meanwhile
        ListView list = rma.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog receive = newDialog(search);
        ((EditText) receive.findViewById(R.id.binField)).setText("RET-01");
        ((EditText) receive.findViewById(R.id.qtyField)).setText("2");
        receive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> message(rma, "Only 1 units of MUG-01 are left to receive on RMA 301."));
        assertEquals(1, item.get("QtyReceived").getAsInt());

        AlertDialog memoSearch = openCard(home, PICK_LISTS, ActionButtonActionType.SearchCreditMemo);
        ((EditText) memoSearch.findViewById(R.id.editText)).setText("2001");
        memoSearch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity memo = AppRun.next();
        AppRun.waitFor(() -> AppRun.shows(memo, "MUG-01"));
        item(2001, 6001).addProperty("CreditMemoQtyPicked", 3); // another device picked three
        ListView memoList = memo.findViewById(R.id.listView);
        memoList.performItemClick(memoList.getChildAt(0), 0, 0);
        AlertDialog pick = newDialog(memoSearch);
        ((EditText) pick.findViewById(R.id.binField)).setText("A-01");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("2");
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> message(memo, "Only 1 units of MUG-01 are left to pick for credit memo 2001."));
        assertEquals(40, purchase(2001).getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    /** Whether a message shows, in the screen or as a toast of its own. */
    private static boolean message(Activity screen, String text) {
        return AppRun.shows(screen, text) || AppRun.toastShows(text);
    }

    /** From the home screen: the Receiving tab's container search, container 801; receives this qty of its first product into A-01. */
    private Activity receiveInContainer(String qty) throws Exception {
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
        Activity home = AppRun.homeBehindChecks(server, true);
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
        tabs.getTabAt(tab).select();
        AppRun.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(action) != null);
        Dialog previous = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cards ignore quick repeated clicks
        home.getWindow().getDecorView().findViewWithTag(action).performClick();
        return newDialog(previous);
    }

    /** Waits for a dialog other than this one to show; returns it. */
    private static AlertDialog newDialog(Dialog previous) throws Exception {
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private JsonObject purchase(int id) {
        for (JsonElement e : server.data().getAsJsonArray("purchaseOrders")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no purchase " + id);
    }

    private JsonObject item(int purchaseId, int itemId) {
        for (JsonElement e : purchase(purchaseId).getAsJsonArray("Items")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == itemId) return e.getAsJsonObject();
        }
        throw new AssertionError("no item " + itemId);
    }
}

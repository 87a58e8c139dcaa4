package com.mobile.skustack;

import static com.mobile.skustack.AppRun.scan;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.CycleCountBinAuditShowReportActivity;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.FindCycleCountBinSuggestionsActivity;
import com.mobile.skustack.activities.FindPendingCycleCountBinAuditsActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListGetAllListsActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.RestockListGetListsActivity;
import com.mobile.skustack.activities.WarehouseBinMovementsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.AdjustQtyDialogView;
import com.mobile.skustack.dialogs.BinTransferDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.models.savedviews.UserSavedSearch;
import com.mobile.skustack.ui.EditTextWithActionButton;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Robolectric runs the activities on a paused main looper, so the gesture helpers below drain it
 * with idle() before reading the dialog or screen that a gesture produced.
 */
@RunWith(RobolectricTestRunner.class)
public class BinJobsTest {

    private StandInServer server;

    /**
     * Starts a new server before every test; each helper that reads server.data() relies on this
     * instance.
     */
    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    /**
     * Runs after every test, whether it passed or failed, so the next test's start does not find
     * the old server running.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The bin is typed as "a-01" in lower case but the screen must show "A-01". Tapping the first
     * row and adjusting by 5 takes MUG-01 in A-01 from 30 to 35. Transferring 4 to C-03 then
     * leaves 35 - 4 = 31 in A-01 and 4 in C-03.
     */
    @Test
    public void managesABinFromTheBinsTab() throws Exception {
        Activity home = binsTab();
        Dialog search = card(home, ActionButtonActionType.ManageBins);
        ((EditText) search.findViewById(R.id.editText)).setText("a-01");
        go(search);
        Activity bin = AppRun.next();
        assertTrue(bin instanceof ManageBinActivity);
        assertShows(bin, "A-01");
        assertShows(bin, "MUG-01");
        assertShows(bin, "30");

        // performItemClick with the adapter's own view for position 0 stands in for a finger on
        // the first product row, and that opens the adjust-quantity dialog.
        ListView list = bin.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        Dialog adjust = ShadowDialog.getLatestDialog();
        ((EditText) adjust.findViewById(R.id.qtyField)).setText("5");
        go(adjust);
        // The server changes the stock asynchronously, so the data is polled until it holds the
        // new total; the refreshed text on screen is awaited as a separate step.
        waitFor(() -> binQty("MUG-01", "A-01") == 35);
        waitFor(() -> shows(bin, "35"));
        // received holds the names of the calls the server got, so this pins the adjustment to
        // that endpoint.
        assertTrue(server.received.contains("WarehouseBin_AdjustQtyByName"));

        // transfer: the adjust dialog's menu switches to the transfer dialog
        Dialog transfer = transferDialog(list);
        ((EditText) transfer.findViewById(R.id.binDestinationView)).setText("C-03");
        ((EditText) transfer.findViewById(R.id.qtyField)).setText("4");
        go(transfer);
        // The test waits for C-03 to gain its 4 units before it reads A-01, so the 31 is checked
        // only after both sides of the transfer are in the data.
        waitFor(() -> binQty("MUG-01", "C-03") == 4);
        assertEquals(31, binQty("MUG-01", "A-01"));
        waitFor(() -> shows(bin, "31"));
    }

    /**
     * Turns on the user's lot workflow, marks the first product expirable and adds a lot of 2
     * units. The transfer of 4 from that lot must be refused in the app itself: the dialog stays
     * open and no transfer call reaches the server. Lowering the quantity to 2 then goes through
     * and closes the dialog.
     */
    @Test
    public void keepsTheTransferDialogOpenWhenTheChosenLotHoldsTooFewUnits() throws Exception {
        // the client works with lots; MUG-01 is expirable, and lot LOT-2026-07 holds 2 of its units in A-01
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        server.data().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("IsExpirable", true);
        // The new lot is a deep copy of the first existing lot, so it carries that record's other
        // fields. The template stays unchanged, because Gson's add would otherwise put the same
        // object into the array twice.
        JsonObject lot = server.data().getAsJsonArray("productLots").get(0).getAsJsonObject().deepCopy();
        lot.addProperty("ProductID", "MUG-01");
        lot.addProperty("LotNumber", "LOT-2026-07");
        lot.addProperty("QtyAvailable", 2);
        server.data().getAsJsonArray("productLots").add(lot);
        Dialog search = card(binsTab(), ActionButtonActionType.ManageBins);
        ((EditText) search.findViewById(R.id.editText)).setText("A-01");
        go(search);
        Activity bin = AppRun.next();
        ListView list = bin.findViewById(R.id.listView);
        Dialog transfer = transferDialog(list);
        ((Spinner) transfer.findViewById(R.id.lotExpSpinner)).setSelection(1); // the lot, after the prompt to choose one
        // Lets the spinner's selection be handled on the looper before the destination and
        // quantity are filled in.
        idle();
        ((EditText) transfer.findViewById(R.id.binDestinationView)).setText("C-03");
        ((EditText) transfer.findViewById(R.id.qtyField)).setText("4");
        go(transfer);
        assertTrue(transfer.isShowing()); // refused: the lot holds 2, and the entry can be corrected
        // The transfer endpoint's absence from received shows that the refusal happened before any
        // request was sent.
        assertFalse(server.received.contains("WarehouseBin_TransferByName_New"));
        ((EditText) transfer.findViewById(R.id.qtyField)).setText("2");
        go(transfer);
        waitFor(() -> binQty("MUG-01", "C-03") == 2);
        assertFalse(transfer.isShowing());
    }

    /**
     * Fills in a name and three dimensions, confirms, then waits for the create call and for the
     * next dialog to show "D-04". The new bin is found by name among the server's bins. If no bin
     * matches, created stays null and the first assertEquals fails with a NullPointerException.
     */
    @Test
    public void createsABin() throws Exception {
        Dialog create = card(binsTab(), ActionButtonActionType.CreateBin);
        ((EditText) create.findViewById(R.id.binNameField)).setText("D-04");
        ((EditText) create.findViewById(R.id.widthField)).setText("10");
        ((EditText) create.findViewById(R.id.heightField)).setText("6");
        ((EditText) create.findViewById(R.id.lengthField)).setText("15");
        go(create);
        waitFor(() -> server.received.contains("WarehouseBin_CreateNew"));
        // AppRun.texts gathers the texts under the latest dialog's decor view; waiting on it ties
        // the check to the dialog the app shows after the bin is created.
        waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("D-04"));
        JsonObject created = null;
        // Holds the server's monitor while it walks the bins, the same lock that binQty takes
        // around its reads.
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("bins")) {
                if (e.getAsJsonObject().get("BinName").getAsString().equals("D-04")) created = e.getAsJsonObject();
            }
        }
        assertEquals(10, created.get("Width").getAsInt());
        assertEquals(6, created.get("Height").getAsInt());
        assertEquals(15, created.get("Length").getAsInt());
        assertEquals(-1, created.get("LocationRegionID").getAsInt()); // no region chosen
    }

    /**
     * Scans the UPC twice and the product ID once, and all three count as MUG-01, so the total
     * reads 3. The report shows 3 - 30 = -27 against the stock on record. Committing sets A-01 to
     * the counted 3 and marks the newest audit Accepted.
     */
    @Test
    public void countsABinAndCommitsTheCount() throws Exception {
        Activity home = binsTab();
        Dialog search = card(home, ActionButtonActionType.BinCycleCountStart);
        ((EditText) search.findViewById(R.id.editText)).setText("A-01");
        go(search);
        Activity count = AppRun.next();
        assertTrue(count instanceof CycleCountBinAuditActivity);
        assertTrue(server.received.contains("WarehouseBin_CycleCount_GetPending"));
        // The test waits for MUG-01 to appear after the first scan, so the two scans that follow
        // add to an existing line.
        scan(count.findViewById(R.id.scanField), "012345678905");
        waitFor(() -> shows(count, "MUG-01"));
        scan(count.findViewById(R.id.scanField), "012345678905");
        scan(count.findViewById(R.id.scanField), "MUG-01");
        TextView total = count.findViewById(R.id.totalProductsLabel);
        waitFor(() -> total.getText().toString().equals("3"));

        // clickMenuItem goes through the activity's options menu, the same path as a tap on the
        // toolbar item.
        shadowOf(count).clickMenuItem(R.id.generateAudit);
        Activity report = AppRun.next();
        assertTrue(report instanceof CycleCountBinAuditShowReportActivity);
        assertShows(report, "-27");
        // The floating button opens a confirmation dialog; idle lets it appear before go presses
        // its positive button.
        report.findViewById(R.id.fab).performClick();
        idle();
        go(ShadowDialog.getLatestDialog());
        waitFor(() -> binQty("MUG-01", "A-01") == 3);
        assertEquals("Accepted", last("cycleCountAudits").get("Status").getAsString());
    }

    /**
     * Two scans and a Delete on the only line bring the total to 0. Next, MUG-01 and then
     * HANDLE-01 are scanned; Delete at position 1 removes MUG-01, because the newest line sits at
     * the top. MUG-01 is scanned once more and so sits at position 0; Adjust sets it to 5, and the
     * audit's first item carries 5.
     */
    @Test
    @Config(qualifiers = "h780dp") // a phone's height: the list shows two lines below the bin's details
    public void aCountedLineIsSwipedToRemoveOrAdjustIt() throws Exception {
        Activity count = startCount("A-01");
        EditText scanField = count.findViewById(R.id.scanField);
        TextView total = count.findViewById(R.id.totalProductsLabel);
        ListView lines = count.findViewById(R.id.listView);
        scan(scanField, "MUG-01");
        waitFor(() -> shows(count, "MUG-01"));
        scan(scanField, "MUG-01");
        swipeAndPress(lines, 0, "Delete");
        assertFalse(shows(count, "MUG-01"));
        assertEquals("0", total.getText().toString());

        scan(scanField, "MUG-01");
        waitFor(() -> shows(count, "MUG-01"));
        scan(scanField, "HANDLE-01");
        waitFor(() -> shows(count, "HANDLE-01")); // the newest line on top: HANDLE-01, then MUG-01
        swipeAndPress(lines, 1, "Delete");
        assertFalse(shows(count, "MUG-01"));
        assertTrue(shows(count, "HANDLE-01"));

        scan(scanField, "MUG-01");
        waitFor(() -> shows(count, "MUG-01"));
        swipeAndPress(lines, 0, "Adjust");
        Dialog qty = ShadowDialog.getLatestDialog();
        ((EditText) qty.findViewById(R.id.qtyField)).setText("5");
        go(qty);
        assertEquals("6", total.getText().toString()); // MUG-01 x5 and HANDLE-01 x1
        shadowOf(count).clickMenuItem(R.id.generateAudit);
        AppRun.next();
        // Generating the audit stores it in the server's cycleCountAudits, so the newest record
        // holds the lines exactly as they were sent.
        JsonObject item = last("cycleCountAudits").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("MUG-01", item.get("ProductID").getAsString());
        assertEquals(5, item.get("ScannedQty").getAsInt());
    }

    /**
     * The report of a count that was just generated is still pending: it offers Delete and Edit
     * but not Reverse. Edit reopens the count screen with its line, and in the data the audit
     * becomes Cancelled.
     */
    @Test
    public void aPendingCountsReportOffersEditWhichReopensTheCount() throws Exception {
        Activity count = startCount("A-01");
        scan(count.findViewById(R.id.scanField), "MUG-01");
        waitFor(() -> shows(count, "MUG-01"));
        shadowOf(count).clickMenuItem(R.id.generateAudit);
        Activity report = AppRun.next();
        Menu menu = ((Toolbar) report.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.deleteReport).isVisible());
        assertTrue(menu.findItem(R.id.editReport).isVisible());
        assertFalse(menu.findItem(R.id.reverseReport).isVisible());

        shadowOf(report).clickMenuItem(R.id.editReport);
        Activity again = AppRun.next();
        assertTrue(again instanceof CycleCountBinAuditActivity);
        assertShows(again, "MUG-01");
        assertEquals("Cancelled", last("cycleCountAudits").get("Status").getAsString());
    }

    /**
     * Opens B-02's pending audit through pendingCountsOf and filters the report to negative
     * deltas, which hides HANDLE-01 at +2. Edit must still carry every product of the audit into
     * the reopened count, not only the rows the filter leaves on screen.
     */
    @Test
    @Config(qualifiers = "h780dp") // a phone's height: the report and the count show both lines
    public void editingAPendingReportWithADeltaFilterOnKeepsEveryProduct() throws Exception {
        // B-02's pending count: MUG-01 one short (-1), HANDLE-01 two found (+2)
        Activity pending = pendingCountsOf("B-02");
        // This list reacts to touches rather than clicks, so tap sends a down and an up event at
        // the centre of the first row.
        tap(((RecyclerView) pending.findViewById(R.id.recyclerView)).getChildAt(0));
        Activity report = AppRun.next();
        assertTrue(report instanceof CycleCountBinAuditShowReportActivity);
        assertShows(report, "HANDLE-01");

        Menu menu = ((Toolbar) report.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.filterIcon).isVisible());
        shadowOf(report).clickMenuItem(R.id.filterIcon);
        Dialog filters = ShadowDialog.getLatestDialog();
        ArrayList<View> negative = new ArrayList<>();
        // findViewsWithText collects the views under the radio group whose text contains
        // "Negative", ignoring case; the first one found is clicked.
        filters.findViewById(R.id.deltaFilterRadioGroup).findViewsWithText(negative, "Negative", View.FIND_VIEWS_WITH_TEXT);
        negative.get(0).performClick();
        go(filters);
        assertShows(report, "MUG-01");
        assertFalse(shows(report, "HANDLE-01")); // the filter hides the found units

        assertTrue(menu.findItem(R.id.editReport).isVisible());
        shadowOf(report).clickMenuItem(R.id.editReport);
        Activity again = AppRun.next();
        assertTrue(again instanceof CycleCountBinAuditActivity);
        assertShows(again, "MUG-01");
        assertShows(again, "HANDLE-01"); // the product the filter hid is still counted
    }

    /**
     * For B-02 the count card offers its pending count, and the negative button opens the list of
     * pending audits. Tapping the audit shows a delta of -1, and committing it brings MUG-01 in
     * B-02 from 10 to 9.
     */
    @Test
    public void commitsAPendingCountOfferedBeforeANewOne() throws Exception {
        // B-02 has a count waiting to be committed: the user is offered it before a new one
        Activity pending = pendingCountsOf("B-02");
        assertShows(pending, "Bin: B-02");
        // The bin's products must not be fetched, because the pending list opens instead of a new
        // count.
        assertFalse(server.received.contains("ProductWarehouseBin_All_ByBinName"));

        tap(((RecyclerView) pending.findViewById(R.id.recyclerView)).getChildAt(0));
        Activity report = AppRun.next();
        assertTrue(report instanceof CycleCountBinAuditShowReportActivity);
        assertShows(report, "-1");
        report.findViewById(R.id.fab).performClick();
        idle();
        go(ShadowDialog.getLatestDialog());
        waitFor(() -> binQty("MUG-01", "B-02") == 9);
        assertTrue(server.received.contains("WarehouseBin_CycleCount_CommitChanges"));
    }

    /**
     * Mode 2 of the first spinner suggests bins, and with saved views present the second spinner
     * lists them. Choosing the view at index 0 opens two suggested bins. A-01 is shown with its
     * last-counted label, and C-03 is checked only after scrolling to row 1, since the list binds
     * only the rows in view.
     */
    @Test
    public void suggestsTheBinsOfASavedViewToCount() throws Exception {
        Dialog search = cycleCountSearch(binsTab()); // after the saved views come
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // suggest bins
        idle();
        Spinner views = search.findViewById(R.id.spinnerTwo);
        assertEquals(2, views.getCount());
        assertEquals("Never counted", ((UserSavedSearch) views.getItemAtPosition(1)).getSearchName());
        views.setSelection(0); // Busy bins
        go(search);
        Activity suggestions = AppRun.next();
        assertTrue(suggestions instanceof FindCycleCountBinSuggestionsActivity);
        assertShows(suggestions, "A-01");
        assertShows(suggestions, "Last counted: 5 Dec 2026 09:15:00"); // its accepted count
        RecyclerView bins = suggestions.findViewById(R.id.recyclerView);
        assertEquals(2, bins.getAdapter().getItemCount());
        bins.scrollToPosition(1);
        idle();
        assertShows(suggestions, "C-03");
    }

    /**
     * Marks the first audit Cancelled and searches for audits of every status, which gives two
     * rows. Row 0, the cancelled audit, still offers Reverse, but the server refuses it. The
     * refusal may show on screen or as a toast, so the wait accepts either. MUG-01 in B-02 stays
     * at 10.
     */
    @Test
    public void findsAuditsOfAnyStatusAndRefusesToReverseACancelledOne() throws Exception {
        server.data().getAsJsonArray("cycleCountAudits").get(0).getAsJsonObject().addProperty("Status", "Cancelled");
        Dialog search = cycleCountSearch(binsTab());
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(0); // search audits
        idle();
        // Compares the default selection with the app's own "all" string resource, so the check
        // does not depend on the wording of a locale.
        assertEquals(search.getContext().getString(R.string.all), ((Spinner) search.findViewById(R.id.spinnerTwo)).getSelectedItem());
        go(search);
        Activity audits = AppRun.next();
        assertTrue(audits instanceof FindPendingCycleCountBinAuditsActivity);
        RecyclerView rows = audits.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount()); // B-02's cancelled count and A-01's accepted one
        assertTrue(AppRun.texts(row(rows, 1)).contains("Bin: A-01"));

        tap(row(rows, 0));
        Activity report = AppRun.next();
        assertTrue(report instanceof CycleCountBinAuditShowReportActivity);
        // the report's menu keeps Reverse on a cancelled audit (it hides it on pending and accepted ones)
        assertTrue(((Toolbar) report.findViewById(R.id.toolbar)).getMenu().findItem(R.id.reverseReport).isVisible());
        shadowOf(report).clickMenuItem(R.id.reverseReport);
        go(ShadowDialog.getLatestDialog());
        String refusal = "Cycle count audit #1 is Cancelled: only an accepted audit can be reversed.";
        waitFor(() -> shows(report, refusal) || AppRun.toastShows(refusal));
        assertEquals(10, binQty("MUG-01", "B-02")); // nothing undone
    }

    /**
     * With the saved views emptied, the second spinner lists regions instead: All, then the
     * regions, three entries in total. Choosing index 1 asks the server for suggestions. Two rows
     * come back in order: C-03, which has never been counted, then A-01 with its last-counted
     * label.
     */
    @Test
    public void suggestsBinsOfARegionToCountWhenTheUserHasNoSavedViews() throws Exception {
        // JsonObject.add replaces the value under an existing key, so the user now has no saved
        // views at all.
        server.data().add("savedViews", new JsonArray());
        Dialog search = cycleCountSearch(binsTab());
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // suggest bins
        idle();
        Spinner regions = search.findViewById(R.id.spinnerTwo);
        assertEquals(3, regions.getCount()); // All, then the warehouse's regions
        regions.setSelection(1); // Aisles A-C
        go(search);
        Activity suggestions = AppRun.next();
        assertTrue(suggestions instanceof FindCycleCountBinSuggestionsActivity);
        assertTrue(server.received.contains("WarehouseBin_CycleCount_GetSuggestions"));
        // never counted first, then the longest since its count; B-02 waits for its pending count
        RecyclerView bins = suggestions.findViewById(R.id.recyclerView);
        assertEquals(2, bins.getAdapter().getItemCount());
        assertTrue(AppRun.texts(row(bins, 0)).contains("C-03"));
        assertTrue(AppRun.texts(row(bins, 1)).contains("A-01"));
        assertTrue(AppRun.texts(row(bins, 1)).contains("Last counted: 5 Dec 2026 09:15:00"));
    }

    @Test
    public void findsThePutAwayListsThatHoldAProduct() throws Exception {
        // Opens the Transfers tab (position 6) and the put-away search card. It then searches
        // every list by the UPC, and only the list that holds that product may come back.
        Dialog putAways = card(tab(AppRun.homeBehindChecks(server, true), TRANSFERS), ActionButtonActionType.SearchPutAwayList);
        ((Spinner) putAways.findViewById(R.id.spinner)).setSelection(1); // search all
        idle();
        ((EditText) putAways.findViewById(R.id.editText)).setText("012345678905");
        go(putAways);
        Activity lists = AppRun.next();
        assertTrue(lists instanceof PutAwayListGetAllListsActivity);
        assertShows(lists, "Morning delivery"); // the list with MUG-01, not the one with MUG-02
        assertEquals(1, ((RecyclerView) lists.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * In search-all mode, with type index 0 and status index 0, two restock lists come back: #1 in
     * the first row and #3 in the second.
     */
    @Test
    public void findsTheRestockListsOfAType() throws Exception {
        Dialog restocks = card(binsTab(), ActionButtonActionType.SearchRestockList);
        ((Spinner) restocks.findViewById(R.id.dialogSearchModeSpinner)).setSelection(1); // search all
        idle();
        ((Spinner) restocks.findViewById(R.id.typeSpinner)).setSelection(0); // order replenish
        ((Spinner) restocks.findViewById(R.id.statusSpinner)).setSelection(0); // all
        go(restocks);
        Activity restockLists = AppRun.next();
        assertTrue(restockLists instanceof RestockListGetListsActivity);
        RecyclerView rows = restockLists.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount()); // #1 and #3; #2 is for pick planning
        assertTrue(AppRun.texts(row(rows, 0)).contains("#1"));
        assertTrue(AppRun.texts(row(rows, 1)).contains("#3"));
    }

    /**
     * A search by UPC lists MUG-01's three bins holding 52 units. Adding 6 to C-03 through the
     * floating button gives 52 + 6 = 58 units over four bins.
     */
    @Test
    public void listsAProductsBinsAndAddsItToAnotherBin() throws Exception {
        Activity home = binsTab();
        Dialog search = card(home, ActionButtonActionType.SearchByProduct);
        ((EditText) search.findViewById(R.id.editText)).setText("012345678905");
        go(search);
        Activity bins = AppRun.next();
        assertTrue(bins instanceof ProductWarehouseBinsActivity);
        assertShows(bins, "A-01");
        assertShows(bins, "Bins (3)");
        assertShows(bins, "Qty (52)");

        // Keeps the dialog that was showing before the click, so the wait below can tell when the
        // add dialog has taken its place.
        Dialog before = ShadowDialog.getLatestDialog();
        bins.findViewById(R.id.fab).performClick();
        // Advances the looper clock by 300 ms, so work the click scheduled with a delay can run
        // before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.binField)).setText("C-03");
        ((EditText) add.findViewById(R.id.qtyField)).setText("6");
        go(add);
        waitFor(() -> binQty("MUG-01", "C-03") == 6);
        waitFor(() -> shows(bins, "Qty (58)"));
        assertShows(bins, "Bins (4)");
    }

    /**
     * Creating a put-away list from RECV-01 into the interim bin PA-01 moves MUG-01's 12 units
     * into PA-01. Scanning MUG-01 and putting all 12 into A-01 takes A-01 from 30 to 42 and
     * empties PA-01. It also marks the newest put-away list Complete.
     */
    @Test
    public void putsAwayAReceivingBinThroughAPutAwayList() throws Exception {
        Activity home = tab(AppRun.homeBehindChecks(server, true), TRANSFERS);
        Dialog create = card(home, ActionButtonActionType.CreatePutAwayList);
        ((EditTextWithActionButton) create.findViewById(R.id.originalBinEditText)).getEditText().setText("RECV-01");
        ((EditTextWithActionButton) create.findViewById(R.id.interimBinEditText)).getEditText().setText("PA-01");
        go(create);
        Activity list = AppRun.next();
        assertTrue(list instanceof PutAwayListActivity);
        assertShows(list, "MUG-01");
        // The quantity is read once, without waiting, so the move into the interim bin must
        // already be in the data by the time the list screen has started.
        assertEquals(12, binQty("MUG-01", "PA-01"));

        scan(list.findViewById(R.id.scanField), "MUG-01");
        Dialog putAway = ShadowDialog.getLatestDialog();
        ((EditText) putAway.findViewById(R.id.binField)).setText("A-01");
        ((EditText) putAway.findViewById(R.id.qtyField)).setText("12");
        go(putAway);
        waitFor(() -> binQty("MUG-01", "A-01") == 42);
        assertEquals(0, binQty("MUG-01", "PA-01"));
        assertEquals("Complete", last("putAwayLists").get("Status").getAsString());
    }

    /**
     * Generating a list shows a dialog naming the new list #4, and its positive button opens that
     * list. Picking 10 of MUG-01 from B-02 puts them into the interim bin RS-01 and leaves B-02 at
     * 0.
     */
    @Test
    public void generatesARestockListAndPicksItIntoTheInterimBin() throws Exception {
        Activity home = binsTab();
        go(card(home, ActionButtonActionType.CreateRestockList));
        // generated: the user opens the new list
        waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("#4"));
        go(ShadowDialog.getLatestDialog());
        Activity list = AppRun.next();
        assertTrue(list instanceof RestockListActivity);
        assertShows(list, "MUG-01");

        scan(list.findViewById(R.id.scanField), "MUG-01");
        Dialog pick = ShadowDialog.getLatestDialog();
        ((EditText) pick.findViewById(R.id.binField)).setText("B-02");
        ((EditText) pick.findViewById(R.id.qtyField)).setText("10");
        go(pick);
        waitFor(() -> binQty("MUG-01", "RS-01") == 10);
        assertEquals(0, binQty("MUG-01", "B-02"));
    }

    /**
     * A search for A-01 by its name must call the movements endpoint. The screen then lists a
     * PutAway movement of MUG-01 with 30 units.
     */
    @Test
    public void showsABinsMovements() throws Exception {
        Activity home = binsTab();
        Dialog search = card(home, ActionButtonActionType.SearchBinMovements);
        ((EditText) search.findViewById(R.id.editText1)).setText("A-01");
        go(search);
        Activity movements = AppRun.next();
        assertTrue(movements instanceof WarehouseBinMovementsActivity);
        assertTrue(server.received.contains("WarehouseBinMovement_Get_ByBinName"));
        assertShows(movements, "PutAway");
        assertShows(movements, "MUG-01");
        assertShows(movements, "30");
    }

    /**
     * On the Product tab (position 0), builds pallet PLT-7 from bin A-01 after the first radio
     * option is chosen. A second confirmation comes before the pallet screen. The newest pallet
     * record holds the bin's 30 units as its first item.
     */
    @Test
    public void buildsAPalletFromABinsContents() throws Exception {
        Activity home = tab(AppRun.homeBehindChecks(server, true), PRODUCT);
        Dialog build = card(home, ActionButtonActionType.BuildPallet);
        ((EditText) build.findViewById(R.id.referenceField)).setText("PLT-7");
        build.findViewById(R.id.radiobutton1).performClick();
        ((EditTextWithActionButton) build.findViewById(R.id.binEditText)).getEditText().setText("A-01");
        go(build);
        go(ShadowDialog.getLatestDialog());
        Activity pallet = AppRun.next();
        assertTrue(pallet instanceof EditPalletActivity);
        assertShows(pallet, "Reference ID: PLT-7");
        assertShows(pallet, "Products: 1");
        JsonObject built = last("pallets");
        assertEquals("PLT-7", built.get("ReferenceNumber").getAsString());
        assertEquals(30, built.getAsJsonArray("Items").get(0).getAsJsonObject().get("Qty").getAsInt());
    }

    /**
     * An unknown bin leaves the user on the home screen with the error text, and no activity is
     * started, so getNextStartedActivity has nothing to return.
     */
    @Test
    public void refusesAnUnknownBin() throws Exception {
        Activity home = binsTab();
        Dialog search = card(home, ActionButtonActionType.ManageBins);
        ((EditText) search.findViewById(R.id.editText)).setText("Z-99");
        go(search);
        waitFor(() -> shows(home, "Error. Bin was not found!"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    // ---- as a user does it ----

    private static void assertShows(Activity screen, String text) {
        // On failure, the message lists every text on the screen, which shows what was there in
        // place of the expected text.
        assertTrue(text + " not in " + AppRun.texts(screen.getWindow().getDecorView()), shows(screen, text));
    }

    /** Logged in behind the checks with the Enterprise tier, the Bins tab selected. */
    private Activity binsTab() throws Exception {
        return tab(AppRun.homeBehindChecks(server, true), BINS);
    }

    /** Selects a tab of the home screen: positions of the Enterprise tier with bins. */
    private static Activity tab(Activity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        // Idling lets the selected tab's fragment lay out its cards before findViewWithTag
        // searches for them.
        idle();
        return home;
    }

    /**
     * The positions passed to tab(); a tab layout that differs from the one these tests log into
     * would need other numbers.
     */
    private static final int PRODUCT = 0, BINS = 1, TRANSFERS = 6;

    /** The cycle count search card's dialog, shown once the user's saved views are fetched. */
    private static Dialog cycleCountSearch(Activity home) throws InterruptedException {
        // Keeps the dialog showing before the click, so the wait can detect the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Three seconds of looper time get past the cards' two-second tap guard and let the saved
        // views arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each card's button carries its action type as its view tag, so it is found without a
        // view ID.
        home.getWindow().getDecorView().findViewWithTag(ActionButtonActionType.BinCycleCountSearch).performClick();
        // Unlike card(), this polls, because the search dialog shows only after the app's own
        // asynchronous work.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a card's button on the home screen; returns the dialog it opens. */
    private static Dialog card(Activity home, ActionButtonActionType action) {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the cards ignore taps for 2 s after one
        View button = home.getWindow().getDecorView().findViewWithTag(action);
        button.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the comparison with before, a dialog left over from an earlier step would pass
        // for the new one.
        assertTrue(dialog != null && dialog != before);
        return dialog;
    }

    /** The row of a list at this position, scrolled into view as a user scrolls to it. */
    private static View row(RecyclerView rows, int position) {
        // Scrolling and then idling lays the row out; findViewByPosition returns null for a
        // position that has no view laid out.
        rows.scrollToPosition(position);
        idle();
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on a view (lists that listen for touches rather than clicks). */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, which the root view then routes to
        // whichever view lies under that point.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        // The down and up events share one point and are 50 ms apart, so they read as a tap rather
        // than a swipe or a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The Bins tab's cycle count card for a bin with no pending count; returns the count screen. */
    private Activity startCount(String binName) throws Exception {
        // The bin must have no pending count; otherwise go would lead to the pending-count prompt
        // instead of the count screen.
        Dialog search = card(binsTab(), ActionButtonActionType.BinCycleCountStart);
        ((EditText) search.findViewById(R.id.editText)).setText(binName);
        go(search);
        return AppRun.next();
    }

    /** The pending counts of a bin that has one, as the count card offers them (its "no" opens them). */
    private Activity pendingCountsOf(String binName) throws Exception {
        Dialog start = card(binsTab(), ActionButtonActionType.BinCycleCountStart);
        ((EditText) start.findViewById(R.id.editText)).setText(binName);
        go(start);
        // Waits for an AlertDialog other than the search dialog, which is the prompt about the
        // bin's pending count; its negative button opens the pending audits.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != start);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity pending = AppRun.next();
        assertTrue(pending instanceof FindPendingCycleCountBinAuditsActivity);
        return pending;
    }

    /** A finger's swipe from right to left over a row, then a tap on the swipe menu's button with this title. */
    static void swipeAndPress(ListView rows, int position, String button) {
        // getChildAt counts the rows laid out on screen, so position is a visible index rather
        // than an adapter position. The h780dp configuration keeps enough rows in view for the
        // tests that use it.
        View row = rows.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down near the right edge and an up near the left edge on the same line, 50 ms later,
        // make the right-to-left swipe that reveals the row's buttons.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getRight() - 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 10, y, 0));
        ArrayList<View> found = new ArrayList<>();
        // The button's title is matched by its text, and the click then goes to the title's
        // parent, which is the clickable button.
        rows.getChildAt(position).findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
    }

    /** A bin's first product row tapped, then its adjust dialog's menu switched to the transfer dialog. */
    private static Dialog transferDialog(ListView list) throws InterruptedException {
        // Taps the first product row, which opens the adjust dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // The action icon opens the dialog's menu. The menu item is then delivered straight to
        // onMenuItemClick as a RoboMenuItem carrying the ToggleTransfer value as its ID, instead
        // of tapping the popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.actionIcon).performClick();
        ((AdjustQtyDialogView) DialogManager.getInstance().getDialog()).onMenuItemClick(
                new RoboMenuItem(ProductActionScanToAddQtyDialogMenuAction.ToggleTransfer.getValue()));
        // DialogManager swaps its current dialog asynchronously, so the test waits until it holds
        // the transfer dialog before taking the latest shown one.
        waitFor(() -> DialogManager.getInstance().getDialog() instanceof BinTransferDialogView);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast means this works only for AlertDialogs. It presses the positive button, then idles
     * so the work posted by the button can run.
     */
    private static void go(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed work
        // needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest record of a data list (the one the job made). */
    private JsonObject last(String records) {
        JsonArray all = server.data().getAsJsonArray(records);
        // The newest record is taken to be the last element; an empty array would make get(-1)
        // throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /**
     * Returns the quantity of the first record matching both product and bin, or -1 when there is
     * none. For example, MUG-01 in C-03 reads -1 until the first transfer writes a record, so a
     * wait for 4 keeps polling until then.
     */
    private int binQty(String productId, String binName) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("ProductID").getAsString().equals(productId) && pwb.get("BinName").getAsString().equals(binName)) {
                    return pwb.get("QtyAvailable").getAsInt();
                }
            }
        }
        return -1;
    }
}

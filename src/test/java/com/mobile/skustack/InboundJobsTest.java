package com.mobile.skustack;

import static com.mobile.skustack.AppRun.scan;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.waitFor;
import static com.mobile.skustack.PickJobsTest.clickRow;
import static com.mobile.skustack.PickJobsTest.fbaBoxes;
import static com.mobile.skustack.PickJobsTest.latestDialog;
import static com.mobile.skustack.PickJobsTest.ok;
import static com.mobile.skustack.PickJobsTest.openCard;
import static com.mobile.skustack.PickJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindAWDInboundOrdersActivity;
import com.mobile.skustack.activities.FindFBAInboundShipmentsActivity;
import com.mobile.skustack.activities.FindVendorCentralShipmentsActivity;
import com.mobile.skustack.activities.FindWFSInboundShipmentsActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.fragments.WHM_FBAFragment;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Inbound shipments beyond the pick itself: FBA, WFS, AWD and Vendor Central searches, lists, packages and boxes. */
@RunWith(RobolectricTestRunner.class)
public class InboundJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A search in mode 1 by the shipment's ID opens pick list #303 directly, and mode 2 by
     * tracking number opens #301. Mode 3, by product, lands on the list of found shipments with
     * two rows. The second row is tapped after scrolling and opens #303.
     */
    @Test
    public void findsFbaShipmentsByAmazonShipmentIdByTrackingNumberAndByStatusAndProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPickListFBA);
        mode(search, 1); // FBA shipment ID
        type(search, R.id.editText, "FBA15BOXD");
        ok(search);
        Activity byAmazonId = AppRun.next();
        assertTrue(byAmazonId instanceof FBAInboundShipmentsPickActivity);
        waitFor(() -> shows(byAmazonId, "#303") && shows(byAmazonId, "MUG-01"));

        // openCardAgain waits out the card's guard before the same card is tapped a second time.
        search = openCardAgain(home, ActionButtonActionType.SearchPickListFBA);
        mode(search, 2); // tracking number
        type(search, R.id.editText, "1Z999FBA0301000001");
        ok(search);
        Activity byTracking = AppRun.next();
        waitFor(() -> shows(byTracking, "#301") && shows(byTracking, "MUG-01"));

        // all shipments of MUG-01 in the status the dialog starts with (Working): not 302 (shipped) nor 304 (MUG-02)
        search = openCardAgain(home, ActionButtonActionType.SearchPickListFBA);
        mode(search, 3);
        type(search, R.id.editText, "MUG-01");
        ok(search);
        Activity found = AppRun.next();
        assertTrue(found instanceof FindFBAInboundShipmentsActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && shows(found, "#301"));
        rows.scrollToPosition(1); // the user scrolls to the second
        waitFor(() -> shows(found, "#303"));
        // tapRow takes a child index, so the view laid out for adapter position 1 is turned into
        // its child index with indexOfChild.
        AppRun.tapRow(rows, rows.indexOfChild(rows.getLayoutManager().findViewByPosition(1)));
        Activity picked = AppRun.next();
        waitFor(() -> shows(picked, "#303") && shows(picked, "MUG-01"));
    }

    /**
     * Scanning pallet PLT-9, which holds two MUG-01, on list #301 asks for its bin and then for
     * confirmation. The item and its first package line then read 2 prepared, and its first bin
     * entry reads 38. On shipment 305, which has two package lines, pallet PLT-10 of 3 goes wholly
     * to the second line, and its record is removed.
     */
    @Test
    public void picksPalletsScannedOnFbaPickListsFromABin() throws Exception {
        // a pallet of two MUG-01 built on another device
        server.data().getAsJsonArray("pallets").add(JsonParser.parseString("{\"ID\": 9, \"ReferenceNumber\": \"PLT-9\", \"Items\": [{\"ID\": 901,"
                + " \"PalletID\": 9, \"ProductID\": \"MUG-01\", \"ProductName\": \"Blue mug\", \"UPC\": \"012345678905\", \"Qty\": 2}]}"));
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity list = fbaPickList(home, "301");
        waitFor(() -> shows(list, "MUG-01"));
        scan(list.findViewById(R.id.scanField), "PLT-9");
        // The pallet lookup is asynchronous, so the test waits for the dialog holding the bin
        // field before typing into it.
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.editTextWithButton) != null);
        ((EditTextWithButton) latestDialog().findViewById(R.id.editTextWithButton)).setText("A-01"); // the bin it stands in
        ok(latestDialog());
        ok(latestDialog()); // pick pallet PLT-9 from bin A-01? Continue

        // The test holds the record object itself, and waitFor re-reads its field on every poll.
        JsonObject item = fbaShipment(0).getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 2);
        assertEquals(2, item.getAsJsonArray("PackageDetails").get(0).getAsJsonObject().get("QtyPrepared").getAsInt());
        assertEquals(38, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        waitFor(() -> shows(list, list.getString(R.string.pick_pallet_success)));

        // a shipment going to two Amazon shipments: the pallet goes to the one whose lines still need all of it
        server.data().getAsJsonArray("pallets").add(JsonParser.parseString("{\"ID\": 10, \"ReferenceNumber\": \"PLT-10\", \"Items\": [{\"ID\": 1001,"
                + " \"PalletID\": 10, \"ProductID\": \"MUG-01\", \"ProductName\": \"Blue mug\", \"UPC\": \"012345678905\", \"Qty\": 3}]}"));
        Activity split = fbaPickList(openedAgain(home), "305");
        waitFor(() -> shows(split, "MUG-01"));
        scan(split.findViewById(R.id.scanField), "PLT-10");
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.editTextWithButton) != null);
        ((EditTextWithButton) latestDialog().findViewById(R.id.editTextWithButton)).setText("A-01");
        ok(latestDialog());
        ok(latestDialog());
        // Package lines of the first item of shipment index 4; the test expects the pallet's 3
        // units on the line at index 1 and none on index 0.
        JsonArray lines = fbaShipment(4).getAsJsonArray("Items").get(0).getAsJsonObject().getAsJsonArray("PackageDetails");
        waitFor(() -> lines.get(1).getAsJsonObject().get("QtyPrepared").getAsInt() == 3); // FBA15SPL2
        assertEquals(0, lines.get(0).getAsJsonObject().get("QtyPrepared").getAsInt()); // FBA15SPL1 needs 2
        assertTrue(server.received.contains("FbaInboundShipment_GetPalletPackagesToPick"));
        // The pallet's quoted reference is absent from the whole serialized pallets array, so no
        // record with that reference is left.
        assertFalse(server.data().getAsJsonArray("pallets").toString().contains("\"PLT-10\"")); // picked whole
    }

    /**
     * Turns on real-time printing for the user. In settings it then chooses an installation, the
     * printer at index 1 of three, and the WMS switch for box labels when picking. A pick of 1 on
     * shipment 306 prepares two units: one box holding 2 and one print job whose PDF names box
     * 001. Reprints follow for one box, then with ALL ticked for several boxes, with one box
     * unticked each time.
     */
    @Test
    public void printsABoxLabelForEachCasePickedThroughRealTimeConnectAndReprintsIt() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableRTC", true);
        Activity home = AppRun.homeBehindChecks(server, true);
        // Comes before the settings screens, which pick an installation by its index below.
        AppRun.waitForInstallations();
        // the settings: the packing station's printer through Real Time Connect, and box labels printed when picking
        SupportJobsTest.drawer(home, R.id.navi_settings);
        Activity settings = AppRun.next();
        // The settings list is reached by row index: 2 opens the shipping settings here, then 3
        // the printer settings and 1 the WMS settings.
        SupportJobsTest.settingsRow(settings, 2);
        Activity shipping = AppRun.next();
        ((Spinner) shipping.findViewById(R.id.installationSpinner)).setSelection(1); // PACK-STATION-1
        shadowOf(Looper.getMainLooper()).idle();
        // Going back returns to the settings list so the next row can be opened.
        shipping.onBackPressed();
        SupportJobsTest.settingsRow(settings, 3);
        Activity printer = AppRun.next();
        AppRun.click(printer, R.id.RTC);
        Spinner printers = printer.findViewById(R.id.RTCPrinterSpinner);
        // The printer spinner fills asynchronously, so the test waits for all three entries before
        // choosing index 1.
        waitFor(() -> printers.getCount() == 3);
        printers.setSelection(1); // Zebra ZT410 Dock
        shadowOf(Looper.getMainLooper()).idle();
        printer.onBackPressed();
        SupportJobsTest.settingsRow(settings, 1);
        Activity wms = AppRun.next();
        // The WMS settings list is built asynchronously, so the row is looked up again until it
        // exists.
        waitFor(() -> AppRun.wmsSetting(wms, "Print FBA box labels when picking") != null);
        AppRun.wmsSetting(wms, "Print FBA box labels when picking").performClick();
        wms.onBackPressed();
        // The settings are saved when the user leaves the WMS screen, and the toast confirms that.
        waitFor(() -> "Settings updated".equals(ShadowToast.getTextOfLatestToast()));
        settings.onBackPressed();

        // a case of MUG-01 (two units) picked: a box for it, and its label printed
        Activity list = fbaPickList(home, "306");
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "1");
        // A quantity of 1 here yields 2 prepared units, a single pick of two units that the test
        // treats as one case.
        ok(pick);
        JsonObject shipment = fbaShipment(5);
        waitFor(() -> shipment.getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyPrepared").getAsInt() == 2);
        JsonArray jobs = server.data().getAsJsonArray("rtsPrintJobs");
        // jobs is the server's own array, so its size grows in place as print jobs arrive.
        waitFor(() -> jobs.size() == 1);
        JsonObject box = shipment.getAsJsonArray("Boxes").get(0).getAsJsonObject();
        assertEquals(2, box.get("TotalBoxQty").getAsInt());
        assertEquals("Zebra ZT410 Dock", jobs.get(0).getAsJsonObject().get("printerName").getAsString());
        // The PDF page is decoded as ISO-8859-1, which maps each byte to one character, so
        // contains can find the box ID's plain text in the PDF bytes.
        assertTrue(pdfText(jobs.get(0)).contains("FBA15CASEU001"));

        // reprinted from the pick dialog's menu
        Dialog reprint = reprintBoxLabels(list);
        // The reprint dialog lists an ALL row first and then one row per box.
        RecyclerView boxes = reprint.findViewById(R.id.recyclerView);
        waitFor(() -> boxes.getChildCount() == 2); // ALL and box 1
        // Ticks the row after ALL, the only box at this point.
        boxes.getChildAt(1).findViewById(R.id.reprintPrompt).performClick();
        ok(reprint);
        waitFor(() -> jobs.size() == 2);
        assertTrue(pdfText(jobs.get(1)).contains("FBA15CASEU001"));
        assertTrue(server.received.contains("FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs"));

        // two more cases in boxes 2 and 3; with ALL ticked, unticking box 2 leaves box 3 to reprint
        pickCasesFromA01(list, "2");
        // Two more cases print one label each, so 2 + 2 = 4 jobs in all.
        waitFor(() -> jobs.size() == 4);
        Dialog again = reprintBoxLabels(list);
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 3);
        // The first click ticks ALL and the second unticks the row below it, so a single reprint
        // job must follow.
        rows.getChildAt(0).findViewById(R.id.reprintPrompt).performClick();
        rows.getChildAt(1).findViewById(R.id.reprintPrompt).performClick();
        ok(again);
        waitFor(() -> jobs.size() == 5);
        assertTrue(pdfText(jobs.get(4)).contains("FBA15CASEU003"));

        // ten more cases in boxes 4 to 13, more rows than the dialog shows at once: ALL ticks the rows
        // scrolled to as well, and unticking the last box leaves the other nine to reprint
        pickCasesFromA01(list, "10");
        // Ten more cases print ten labels: 5 + 10 = 15 jobs.
        waitFor(() -> jobs.size() == 15);
        Dialog many = reprintBoxLabels(list);
        RecyclerView manyRows = many.findViewById(R.id.recyclerView);
        waitFor(() -> manyRows.getChildCount() > 0);
        // Fewer than eleven children means not every row is laid out at once, so ALL must also
        // reach rows that are bound later.
        assertTrue(manyRows.getChildCount() < 11); // ALL and ten boxes: the rows are recycled
        manyRows.getChildAt(0).findViewById(R.id.reprintPrompt).performClick();
        // The row at position 10 is bound only after the scroll, and it must already be ticked by
        // ALL before it is unticked.
        manyRows.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox lastBox = manyRows.getLayoutManager().findViewByPosition(10).findViewById(R.id.reprintPrompt);
        assertTrue(lastBox.isChecked());
        lastBox.performClick();
        ok(many);
        waitFor(() -> jobs.size() == 24);
        StringBuilder reprinted = new StringBuilder(); // the hub delivers the nine jobs in no set order
        // Jobs 15 to 23 are the nine reprints: 15 + 9 = 24. They are joined first because they
        // arrive in no set order.
        for (int i = 15; i < 24; i++) reprinted.append(pdfText(jobs.get(i)));
        // %03d pads the box number to three digits, so 4 becomes "FBA15CASEU004"; boxes 4 to 12
        // must be there, and 13, which was unticked, must not.
        for (int number = 4; number <= 12; number++) assertTrue(reprinted.toString().contains(String.format("FBA15CASEU%03d", number)));
        assertFalse(reprinted.toString().contains("FBA15CASEU013"));
    }

    /** Picks this many more cases of the list's first row from bin A-01, past the list's double-click guard. */
    private static void pickCasesFromA01(Activity list, String qty) {
        // Each call opens the first row's pick dialog again, which first needs the list's guard to
        // be waited out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        clickRow(list);
        type(latestDialog(), R.id.binField, "A-01");
        type(latestDialog(), R.id.qtyField, qty);
        ok(latestDialog());
    }

    /** Opens the reprint dialog from the row's pick dialog menu. */
    private static Dialog reprintBoxLabels(Activity list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        clickRow(list);
        // The action icon opens the pick dialog's menu. The reprint item is then delivered to
        // onMenuItemClick directly as a RoboMenuItem, instead of tapping the popup.
        latestDialog().findViewById(R.id.actionIcon).performClick();
        ((PickProductDialog) DialogManager.getInstance().getDialog()).onMenuItemClick(
                new RoboMenuItem(ProductActionScanToAddQtyDialogMenuAction.ReprintFBABoxLabels.getValue()));
        return latestDialog();
    }

    /**
     * From list #301 the box content menu opens a dialog with a spinner that names the shipment's
     * ID, and confirming it opens the boxes screen. Shipment 304 is boxed by packing group: its
     * boxes screen lists #3041. Clicking that box opens its content, MUG-02 at 1 / 2, fetched
     * through the packing-group endpoint.
     */
    @Test
    public void opensAnFbaShipmentsBoxesByPackageAndByPackingGroupFromItsPickList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity list = fbaPickList(home, "301");
        shadowOf(list).clickMenuItem(R.id.boxContent);
        // The dialog appears after an asynchronous fetch, so the test waits for the one that holds
        // a spinner.
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.spinner) != null);
        assertTrue(AppRun.texts(latestDialog().getWindow().getDecorView()).toString().contains("FBA15ABCD"));
        ok(latestDialog());
        Activity boxes = AppRun.next();
        assertTrue(boxes instanceof FBAInboundShipmentsManageBoxesActivity);
        waitFor(() -> shows(boxes, "#FBA15ABCD"));

        // a shipment boxed by packing group: its group's boxes, and a box's content
        Activity grouped = fbaPickList(openedAgain(home), "304");
        shadowOf(grouped).clickMenuItem(R.id.boxContent);
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.spinner) != null);
        ok(latestDialog());
        Activity groupBoxes = AppRun.next();
        waitFor(() -> shows(groupBoxes, "#3041"));
        clickRow(groupBoxes);
        Activity content = AppRun.next();
        assertTrue(content instanceof FBAInboundShipmentsManageBoxContentActivity);
        waitFor(() -> shows(content, "MUG-02") && shows(content, "1 / 2"));
        assertTrue(server.received.contains("FBA_InboundShipment_GetBoxContent_PackingGroup"));
    }

    /**
     * Duplicating box #3031 with its dimensions and content, count 1, creates #3032 named
     * "FBA15BOXD - Box 2" holding 1 unit, plus a boxItems record. A second duplicate without the
     * content option gives #3033 with 0 units. Deleting #3033 from row 2 leaves two boxes.
     */
    @Test
    public void duplicatesAnFbaBoxWithItsContentAndDeletesAnEmptyCopy() throws Exception {
        Activity boxes = fbaBoxes(AppRun.homeBehindChecks(server, true), "FBA15BOXD");
        waitFor(() -> shows(boxes, "#3031"));
        ListView rows = boxes.findViewById(R.id.listView);
        BinJobsTest.swipeAndPress(rows, 0, "Duplicate");
        Dialog duplicate = latestDialog();
        duplicate.findViewById(R.id.btnDimensContent).performClick(); // dimensions and content
        type(duplicate, R.id.howManyBoxesField, "1");
        ok(duplicate);
        JsonArray shipmentBoxes = fbaShipment(2).getAsJsonArray("Boxes");
        waitFor(() -> shows(boxes, "#3032"));
        JsonObject copy = shipmentBoxes.get(1).getAsJsonObject();
        assertEquals("FBA15BOXD - Box 2", copy.get("BoxName").getAsString());
        assertEquals(1, copy.get("TotalBoxQty").getAsInt());
        // Matches the exact serialized record, which also pins the order of its fields, since Gson
        // writes members in the order they were added.
        assertTrue(server.data().getAsJsonArray("boxItems").toString().contains("{\"BoxID\":3032,\"ShipmentPackageItemID\":7003,\"Qty\":1}"));

        // a copy of a box's dimensions alone is an empty box, which the user deletes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        BinJobsTest.swipeAndPress(rows, 0, "Duplicate");
        type(latestDialog(), R.id.howManyBoxesField, "1");
        ok(latestDialog());
        waitFor(() -> shows(boxes, "#3033"));
        assertEquals(0, shipmentBoxes.get(2).getAsJsonObject().get("TotalBoxQty").getAsInt());
        BinJobsTest.swipeAndPress(rows, 2, "Delete"); // the boxes are listed by box number, the newest last
        ok(latestDialog()); // Yes
        waitFor(() -> !shows(boxes, "#3033"));
        assertEquals(2, shipmentBoxes.size());
    }

    /**
     * Confirming the duplicate dialog with no count must not call the duplicate endpoint, and the
     * shipment keeps its single box.
     */
    @Test
    public void copiesNoFbaBoxWhenNoCountIsGiven() throws Exception {
        Activity boxes = fbaBoxes(AppRun.homeBehindChecks(server, true), "FBA15BOXD");
        waitFor(() -> shows(boxes, "#3031"));
        BinJobsTest.swipeAndPress(boxes.findViewById(R.id.listView), 0, "Duplicate");
        ok(latestDialog()); // the count left empty
        // Three seconds of looper time let any delayed request run before the check that none was
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(server.received.contains("FBA_InboundShipment_DuplicatePackageBox2"));
        assertEquals(1, fbaShipment(2).getAsJsonArray("Boxes").size());
    }

    /**
     * Mode 1 searches by a box label's number, "FBA15BOXDU001", and opens that box's content, 1 /
     * 3. The floating button opens the dimensions dialog, where a new title and a width of 14 are
     * saved and confirmed on screen. Mode 2 by MUG-02 then opens the single box that holds it.
     */
    @Test
    public void findsAnFbaBoxByItsLabelsNumberAndByAProductInItAndRenamesIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchFBABoxContent);
        mode(search, 1); // box ID: the Amazon shipment ID, U and the box number, as a box label reads
        type(search, R.id.editText, "FBA15BOXDU001");
        ok(search);
        Activity content = AppRun.next();
        assertTrue(content instanceof FBAInboundShipmentsManageBoxContentActivity);
        waitFor(() -> shows(content, "FBA15BOXD - Box 1") && shows(content, "1 / 3"));
        content.findViewById(R.id.fab).performClick();
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.boxWidthField) != null);
        Dialog dimensions = latestDialog();
        type(dimensions, R.id.boxTitleField, "Mugs 1 of 2");
        type(dimensions, R.id.boxWidthField, "14");
        ok(dimensions);
        JsonObject box = fbaShipment(2).getAsJsonArray("Boxes").get(0).getAsJsonObject();
        waitFor(() -> box.get("BoxName").getAsString().equals("Mugs 1 of 2"));
        // A delta of 0 requires the width to be exactly 14 as a double.
        assertEquals(14, box.get("Width").getAsDouble(), 0);
        waitFor(() -> shows(content, content.getString(R.string.box_info_updated)));

        // the one box holding MUG-02 opens at once
        search = openCard(openedAgain(home), WHM_FBAFragment.class, ActionButtonActionType.SearchFBABoxContent);
        mode(search, 2);
        type(search, R.id.editText, "MUG-02");
        ok(search);
        Activity byProduct = AppRun.next();
        waitFor(() -> shows(byProduct, "Pack group 3049 - Box 1") && shows(byProduct, "MUG-02"));
    }

    /**
     * A quantity of -1 on shipment 302 unpicks a unit. The app asks which package line to take it
     * from, and choosing the first leaves 1 prepared and 41 in the item's first bin entry. On WFS
     * shipment 402, whose single line has units picked, no choice is asked, and the item drops to
     * 2 prepared with 41 in the bin.
     */
    @Test
    public void unpicksAUnitOfAnFbaAndOfAWfsShipmentBackIntoABin() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity list = fbaPickList(home, "302");
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "-1");
        ok(pick);
        // the package lines with units picked: the user chooses the one to take the unit from
        waitFor(() -> latestDialog() != pick && latestDialog().isShowing() && latestDialog().findViewById(R.id.selectAllBox) != null);
        Dialog packages = latestDialog();
        ListView lines = packages.findViewById(R.id.listView);
        // Clicks the first package line in the chooser's list, the same way a finger tap would.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        ok(packages);

        JsonObject item = fbaShipment(1).getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 1);
        assertEquals(1, item.getAsJsonArray("PackageDetails").get(0).getAsJsonObject().get("QtyPrepared").getAsInt());
        assertEquals(41, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());

        // a WFS shipment's one package line with units picked takes the unit back at once
        Dialog search = openCard(openedAgain(home), WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        type(search, R.id.editText, "402");
        ok(search);
        Activity wfs = AppRun.next();
        waitFor(() -> shows(wfs, "MUG-01"));
        clickRow(wfs);
        Dialog unpick = latestDialog();
        type(unpick, R.id.binField, "A-01");
        type(unpick, R.id.qtyField, "-1");
        ok(unpick);
        JsonObject wfsItem = server.data().getAsJsonArray("wfsShipments").get(1).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> wfsItem.get("QtyPrepared").getAsInt() == 2);
        assertEquals(2, wfsItem.getAsJsonArray("PackageDetails").get(0).getAsJsonObject().get("QtyPrepared").getAsInt());
        assertEquals(41, wfsItem.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    /**
     * Picks 1 of MUG-01 on list #301, then swipes SetQtyToPicked on the row. The item's TotalQty
     * and its first package line's TotalQty both become 1. The success message ends with the
     * product ID and a period.
     */
    @Test
    public void setsWhatAnFbaShipmentShipsOfAProductToWhatIsPicked() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity list = fbaPickList(home, "301");
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "1");
        ok(pick);
        JsonObject item = fbaShipment(0).getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        BinJobsTest.swipeAndPress(list.findViewById(R.id.listView), 0, "SetQtyToPicked");
        waitFor(() -> item.get("TotalQty").getAsInt() == 1);
        assertEquals(1, item.getAsJsonArray("PackageDetails").get(0).getAsJsonObject().get("TotalQty").getAsInt());
        waitFor(() -> shows(list, list.getString(R.string.successfully_set_qty_to_be_picked) + "MUG-01."));
        // indexOfSubList looks for a "1" followed directly by another "1" among the screen's
        // texts, the picked and total counts next to each other.
        assertTrue(Collections.indexOfSubList(AppRun.texts(list.getWindow().getDecorView()), Arrays.asList("1", "1")) > 0); // 1 of 1 picked
    }

    /**
     * Search-all mode lists the two WFS shipments pending their details, and #402 is opened after
     * scrolling. Its boxes screen adds a box through the floating button, which creates #4022 as
     * "402 - Box 2". Deleting that box from row 1 leaves only #4021.
     */
    @Test
    public void findsWfsShipmentsAndAddsABoxToOneAndDeletesIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        mode(search, 1); // search all: the shipments pending their details
        ok(search);
        Activity found = AppRun.next();
        assertTrue(found instanceof FindWFSInboundShipmentsActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && shows(found, "#401"));
        rows.scrollToPosition(1);
        waitFor(() -> shows(found, "#402"));
        AppRun.tapRow(rows, rows.indexOfChild(rows.getLayoutManager().findViewByPosition(1)));
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        shadowOf(list).clickMenuItem(R.id.boxContent);
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.spinner) != null);
        ok(latestDialog());
        Activity boxes = AppRun.next();
        waitFor(() -> shows(boxes, "#4021"));

        boxes.findViewById(R.id.fab).performClick();
        ok(latestDialog()); // the name it offers: "402 - Box 2"
        // A live reference to the shipment's boxes array, read only after the new box shows on
        // screen.
        JsonArray created = server.data().getAsJsonArray("wfsShipments").get(1).getAsJsonObject().getAsJsonArray("Boxes");
        waitFor(() -> shows(boxes, "#4022"));
        assertEquals("402 - Box 2", created.get(1).getAsJsonObject().get("BoxName").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        BinJobsTest.swipeAndPress(boxes.findViewById(R.id.listView), 1, "Delete");
        ok(latestDialog()); // Yes
        waitFor(() -> !shows(boxes, "#4022"));
        assertEquals(1, created.size());
        assertTrue(shows(boxes, "#4021"));
    }

    /**
     * Duplicating WFS box #4021 with a count of 2 creates #4022 and #4023, and the third box takes
     * "WFS-88130 - Box 3" as its name. Dimens on row 0 then saves a length of 20 on the first box.
     */
    @Test
    public void duplicatesAWfsBoxAndSetsItsDimensions() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        type(search, R.id.editText, "402");
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        shadowOf(list).clickMenuItem(R.id.boxContent);
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.spinner) != null);
        ok(latestDialog());
        Activity boxes = AppRun.next();
        waitFor(() -> shows(boxes, "#4021"));
        ListView rows = boxes.findViewById(R.id.listView);
        BinJobsTest.swipeAndPress(rows, 0, "Duplicate");
        type(latestDialog(), R.id.howManyBoxesField, "2");
        ok(latestDialog());
        JsonArray shipmentBoxes = server.data().getAsJsonArray("wfsShipments").get(1).getAsJsonObject().getAsJsonArray("Boxes");
        waitFor(() -> shows(boxes, "#4022") && shows(boxes, "#4023"));
        assertEquals("WFS-88130 - Box 3", shipmentBoxes.get(2).getAsJsonObject().get("BoxName").getAsString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        BinJobsTest.swipeAndPress(rows, 0, "Dimens");
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.boxWidthField) != null);
        type(latestDialog(), R.id.boxLengthField, "20");
        ok(latestDialog());
        JsonObject box = shipmentBoxes.get(0).getAsJsonObject();
        // has is checked first, because Length may be missing from the record until the update
        // lands, and get would then return null.
        waitFor(() -> box.has("Length") && box.get("Length").getAsDouble() == 20);
        waitFor(() -> shows(boxes, boxes.getString(R.string.box_info_updated)));
    }

    /**
     * Status index 4 matches only order 501, which opens directly on its pick screen. Status All
     * lists three orders; row 1 is #502, shown as Closed, and it opens with MUG-02.
     */
    @Test
    public void findsAwdOrdersByStatus() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchOrderAWD);
        mode(search, 1); // search all
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(4); // Confirmed: order 501 alone, opened at once
        shadowOf(Looper.getMainLooper()).idle();
        ok(search);
        Activity confirmed = AppRun.next();
        assertTrue(confirmed instanceof AWDInboundOrdersPickActivity);
        waitFor(() -> shows(confirmed, "#501") && shows(confirmed, "MUG-01"));

        search = openCardAgain(home, ActionButtonActionType.SearchOrderAWD);
        mode(search, 1);
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(0); // All
        shadowOf(Looper.getMainLooper()).idle();
        ok(search);
        Activity found = AppRun.next();
        assertTrue(found instanceof FindAWDInboundOrdersActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && shows(found, "#501"));
        rows.scrollToPosition(1);
        waitFor(() -> shows(found, "#502") && shows(found, "Closed"));
        AppRun.tapRow(rows, rows.indexOfChild(rows.getLayoutManager().findViewByPosition(1)));
        Activity closed = AppRun.next();
        waitFor(() -> shows(closed, "#502") && shows(closed, "MUG-02"));
    }

    /**
     * Mode 2 by name "june" finds #601 and #602, and #602 is opened. Picking 2 from A-02 and then
     * unpicking 1 leaves 1 picked on both the item and its first agenda line, and 3 in the item's
     * first bin entry. A search by product for MUG-02 then opens #602 directly.
     */
    @Test
    public void findsVendorCentralShipmentsByNameAndByProductAndUnpicksAUnit() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListVendorCentral);
        mode(search, 2); // shipment name
        type(search, R.id.editText, "june");
        ok(search);
        Activity found = AppRun.next();
        assertTrue(found instanceof FindVendorCentralShipmentsActivity);
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && shows(found, "#601"));
        rows.scrollToPosition(1);
        waitFor(() -> shows(found, "#602"));
        AppRun.tapRow(rows, rows.indexOfChild(rows.getLayoutManager().findViewByPosition(1)));
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "#602") && shows(list, "MUG-02"));

        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-02");
        type(pick, R.id.qtyField, "2");
        ok(pick);
        JsonObject item = server.data().getAsJsonArray("vendorCentralShipments").get(1).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        // The unpick that follows is checked against this count: 2 - 1 = 1.
        waitFor(() -> item.get("QtyPicked").getAsInt() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        clickRow(list);
        pick = latestDialog();
        type(pick, R.id.binField, "A-02");
        type(pick, R.id.qtyField, "-1");
        ok(pick);
        waitFor(() -> item.get("QtyPicked").getAsInt() == 1);
        assertEquals(1, item.getAsJsonArray("ShippingAgendaShipmentItems").get(0).getAsJsonObject().get("QtyPicked").getAsInt());
        assertEquals(3, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());

        // search all by product: the one shipment of MUG-02 opens at once
        search = openCard(openedAgain(home), WHM_PickListFragment.class, ActionButtonActionType.SearchPickListVendorCentral);
        mode(search, 1);
        type(search, R.id.editText, "MUG-02");
        ok(search);
        Activity byProduct = AppRun.next();
        waitFor(() -> shows(byProduct, "#602"));
    }

    /**
     * Mode 4 of the removal search returns the single WFS removal, which holds MUG-02 and not
     * MUG-01.
     */
    @Test
    public void findsWfsRemovals() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchFBARemoval);
        mode(search, 4); // WFS, of any status
        ok(search);
        Activity found = AppRun.next(); // the one WFS removal
        waitFor(() -> shows(found, "MUG-02"));
        assertFalse(shows(found, "MUG-01"));
    }

    /**
     * Swiping Assemble on shipment 307's first line shows a prompt, then a quantity dialog filled
     * in with 3. Confirming creates a session for the kit MUG-PAIR, 3 kits, FBA shipment 307. A
     * second Assemble opens that session, and the create call is counted only once.
     */
    @Test
    public void assemblesAKitOfAnFbaShipmentInASessionForItThenFindsThatSessionAgain() throws Exception {
        Activity list = fbaPickList(AppRun.homeBehindChecks(server, true), "307");
        // dialogAfter is given the swipe, and its result is used as the dialog that the swipe
        // opens.
        Dialog prompt = TransferJobsTest.dialogAfter(() -> BinJobsTest.swipeAndPress(list.findViewById(R.id.listView), 0, "Assemble"));
        Dialog howMany = TransferJobsTest.dialogAfter(() -> ok(prompt)); // none open for the shipment: a new one
        assertEquals("3", ((TextView) howMany.findViewById(R.id.qtyToCreateField)).getText().toString()); // the units the shipment needs
        ok(howMany);
        Activity session = AppRun.next();
        assertTrue(session instanceof KitAssemblyPrepSessionActivity);
        JsonArray sessions = server.data().getAsJsonArray("kitAssemblySessions");
        JsonObject created = sessions.get(sessions.size() - 1).getAsJsonObject();
        // The three fields are joined into one string, so a single assertion reports all three
        // when it fails.
        assertEquals("MUG-PAIR 3 307", created.get("KitParentID").getAsString() + " " + created.get("QtyOfKits").getAsInt() + " " + created.get("FBAShipmentID").getAsInt());

        BinJobsTest.swipeAndPress(list.findViewById(R.id.listView), 0, "Assemble"); // now the shipment's open session
        assertTrue(AppRun.next() instanceof KitAssemblyPrepSessionActivity);
        assertEquals(created, sessions.get(sessions.size() - 1));
        // received is filtered and counted, so a second create call would show up as 2.
        assertEquals(1, server.received.stream().filter("KitAssemblyPrepSession_Create2"::equals).count());
    }

    /**
     * Assembling from WFS shipment 403 creates a session with WFS ID 403 and 0 for the other two
     * IDs. A second Assemble lists that one session by its ID, and a tap opens it. AWD order 503
     * gets its own session for 4 kits, which opens directly on the next Assemble, so there are two
     * create calls in total.
     */
    @Test
    public void assemblesAKitOfAWfsShipmentAndOfAnAwdOrderEachInItsOwnSession() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        JsonArray sessions = server.data().getAsJsonArray("kitAssemblySessions");
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        type(search, R.id.editText, "403");
        ok(search);
        Activity wfs = AppRun.next();
        waitFor(() -> shows(wfs, "MUG-PAIR"));
        Dialog prompt = TransferJobsTest.dialogAfter(() -> BinJobsTest.swipeAndPress(wfs.findViewById(R.id.listView), 0, "Assemble"));
        ok(TransferJobsTest.dialogAfter(() -> ok(prompt)));
        assertTrue(AppRun.next() instanceof KitAssemblyPrepSessionActivity);
        JsonObject forWfs = sessions.get(sessions.size() - 1).getAsJsonObject();
        // get returns JsonElements, and their toString prints numbers bare but quotes strings, so
        // the IDs must be stored as numbers for the text to match.
        assertEquals("403 0 0", forWfs.get("WFSShipmentID") + " " + forWfs.get("FBAShipmentID") + " " + forWfs.get("AWDShipmentID"));
        // the shipment's open session, listed; a tap opens it
        BinJobsTest.swipeAndPress(wfs.findViewById(R.id.listView), 0, "Assemble");
        Activity listed = AppRun.next();
        RecyclerView rows = listed.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && shows(listed, "#" + forWfs.get("ID")));
        AppRun.tapRow(rows, 0);
        assertTrue(AppRun.next() instanceof KitAssemblyPrepSessionActivity);

        // the same kit for AWD order 503: the WFS shipment's session is not its own
        search = openCardAgain(home, ActionButtonActionType.SearchOrderAWD);
        type(search, R.id.editText, "503");
        ok(search);
        Activity awd = AppRun.next();
        waitFor(() -> shows(awd, "MUG-PAIR"));
        Dialog awdPrompt = TransferJobsTest.dialogAfter(() -> BinJobsTest.swipeAndPress(awd.findViewById(R.id.listView), 0, "Assemble"));
        Dialog howMany = TransferJobsTest.dialogAfter(() -> ok(awdPrompt));
        assertEquals("4", ((TextView) howMany.findViewById(R.id.qtyToCreateField)).getText().toString()); // 5 less the 1 prepared
        ok(howMany);
        assertTrue(AppRun.next() instanceof KitAssemblyPrepSessionActivity);
        JsonObject forAwd = sessions.get(sessions.size() - 1).getAsJsonObject();
        assertEquals("503 4", forAwd.get("AWDShipmentID") + " " + forAwd.get("QtyOfKits"));
        BinJobsTest.swipeAndPress(awd.findViewById(R.id.listView), 0, "Assemble"); // now its open session, at once
        assertTrue(AppRun.next() instanceof KitAssemblyPrepSessionActivity);
        assertEquals(2, server.received.stream().filter("KitAssemblyPrepSession_Create2"::equals).count());
    }

    /** The FBA pick list of a shipment, searched by its ID from the home screen's card. */
    private static Activity fbaPickList(Activity home, String shipmentId) throws Exception {
        // Searches the card by the shipment's ID alone, then waits for "#" and that ID to show on
        // the list it opens.
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPickListFBA);
        type(search, R.id.editText, shipmentId);
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "#" + shipmentId));
        return list;
    }

    /** The home screen again, once the card's double-click guard lets a tap through. */
    private static Activity openedAgain(Activity home) {
        // The same home screen is returned after 3 s of looper time, enough to get past the card's
        // double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return home;
    }

    /**
     * Reopens a card of the FBA fragment after waiting out its guard.
     */
    private static Dialog openCardAgain(Activity home, ActionButtonActionType action) throws Exception {
        return openCard(openedAgain(home), WHM_FBAFragment.class, action);
    }

    /** The text of the first page (a PDF, base64) of a print job the hub received. */
    private static String pdfText(JsonElement job) {
        // Decodes the base64 first page with ISO-8859-1, one character per byte, so the PDF's
        // plain text can be searched.
        return new String(Base64.getDecoder().decode(job.getAsJsonObject().getAsJsonArray("pages").get(0).getAsString()), StandardCharsets.ISO_8859_1);
    }

    /** The data's FBA shipment at this index. */
    private JsonObject fbaShipment(int index) {
        // The index is a position in the data's array, not a shipment ID: 0 is 301, 1 is 302, 2 is
        // the FBA15BOXD shipment, and 4 and 5 are 305 and 306.
        return server.data().getAsJsonArray("fbaShipments").get(index).getAsJsonObject();
    }

    /** Chooses a mode of a search dialog's first spinner, as a user does. */
    private static void mode(Dialog search, int position) {
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(position);
        // Idles so the dialog handles the new mode before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the first order to Draft, so the Draft filter lists orders 501 and 503. Every order is
     * then set to Validating, and a pull to refresh must make a second list call and stop the
     * spinner, even though no order matches any more.
     */
    @Test
    public void refreshingAwdOrdersThatNoLongerMatchTheirFilterEndsTheRefresh() throws Exception {
        server.data().getAsJsonArray("awdOrders").get(0).getAsJsonObject().addProperty("OrderStatus", "Draft");
        Dialog search = openCard(AppRun.homeBehindChecks(server, true), WHM_FBAFragment.class, ActionButtonActionType.SearchOrderAWD);
        mode(search, 1); // search all
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(2); // Draft: orders 501 and 503
        shadowOf(Looper.getMainLooper()).idle();
        ok(search);
        Activity drafts = AppRun.next();
        RecyclerView rows = drafts.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && shows(drafts, "#501"));
        // both are sent to Amazon on another device: a swipe refresh finds no drafts
        for (JsonElement order : server.data().getAsJsonArray("awdOrders")) {
            // Every order is edited in place in the server's data, so the refresh finds none left
            // in Draft.
            order.getAsJsonObject().addProperty("OrderStatus", "Validating");
        }
        AppRun.pullToRefresh(drafts);
        SwipeRefreshLayout pull = drafts.findViewById(R.id.swipeRefreshLayout);
        // Each poll also advances the looper clock by 250 ms, so delayed work that ends the
        // refresh can come due.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Two list calls: the first load and the refresh.
            return server.received.stream().filter("ListAWDInboundOrders"::equals).count() == 2 && !pull.isRefreshing();
        });
    }
}

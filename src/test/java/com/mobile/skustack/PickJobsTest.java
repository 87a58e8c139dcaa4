/*
 * Drives the app's picking, box, label and ship-verify screens under Robolectric against a
 * StandInServer, checking both what the screens show and what the server's JSON data ends up
 * holding. Most tests start at the home screen from AppRun.homeBehindChecks, open a tab's card
 * with openCard, fill the dialog it opens with type, confirm with ok, and follow each started
 * screen with AppRun.next. Every helper idles the main Looper after acting, so work posted by
 * clicks runs before the next step. Server replies arrive asynchronously, so results are polled
 * with waitFor rather than asserted at once. A second click on the same card or list within its
 * double-click guard is ignored, which is why tests idle three seconds before one.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.scan;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindProductsListActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageTwo;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.enums.ProductActionScanToAddQtyDialogMenuAction;
import com.mobile.skustack.fragments.WHM_FBAFragment;
import com.mobile.skustack.fragments.WHM_OrderFragment;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.utils.StringUtils;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PickJobsTest {

    /**
     * Assigned before each test and stopped after it; tests read and edit server.data() directly,
     * both to set up cases and to check what the app sent.
     */
    private StandInServer server;

    /**
     * Runs before every test, so each test begins with a server already listening before any
     * screen is opened.
     */
    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    /**
     * Stops the server even when the test failed, so a following test's startServer is not left
     * sharing it.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Picks all three units of the only row from one bin, then checks that the server booked them
     * on the item and took them off that bin's available count.
     */
    @Test
    public void picksAProductOfAProductBasedPickList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        type(search, R.id.editText, "101");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof PickListProductBasedActivity);
        // The list loads asynchronously after the screen starts, so its rows are awaited before
        // the counter text is asserted.
        waitFor(() -> shows(list, "MUG-01"));
        assertTrue(shows(list, "0 / 3"));

        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "3");
        ok(pick);

        // item(0) is a live JSON object from the server's data, so the waitFor below sees the
        // change once the server applies the pick.
        JsonObject item = item(0);
        waitFor(() -> item.get("QtyPicked").getAsInt() == 3);
        // The bin's available count must fall by the 3 picked units, leaving 37.
        assertEquals(37, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    /**
     * Covers two refusals in one session: a pick list ID the server does not know, then a bin that
     * does not hold the product.
     */
    @Test
    public void refusesAnUnknownPickListAndAPickFromABinWithoutTheProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        type(search, R.id.editText, "999");
        ok(search);
        // The message is built from the same string resources the app uses, joined around the
        // searched ID 999.
        waitFor(() -> shows(home, home.getString(R.string.picklist_with_iD) + 999 + home.getString(R.string.was_not_found)));

        // Without this wait the second click on the same card falls inside the guard and opens no
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the card's double-click guard
        search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        type(search, R.id.editText, "101");
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "Z-99");
        type(pick, R.id.qtyField, "3");
        ok(pick);
        // Nothing must change after the refusal: the item, the order line and the screen's counter
        // all stay at 0.
        waitFor(() -> shows(list, "ERROR:1006 Bin Z-99 not found for MUG-01"));
        assertEquals(0, item(0).get("QtyPicked").getAsInt());
        assertEquals(0, server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject()
                .getAsJsonArray("Orders").get(0).getAsJsonObject().get("QtyPicked").getAsInt());
        assertTrue(shows(list, "0 / 3"));
    }

    /**
     * Pick list 104 has two rows; an alias scan should go straight to the matching product's
     * quantity dialog, an unknown barcode should report no products, and the picked filter should
     * narrow the rows.
     */
    @Test
    public void findsAPickListsProductByAliasAndFiltersTheList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        type(search, R.id.editText, "104");
        ok(search);
        Activity list = AppRun.next();
        ListView rows = list.findViewById(R.id.listView);
        // Waiting on the row count as well as the text makes sure both rows are loaded before
        // scanning.
        waitFor(() -> shows(list, "MUG-01") && rows.getCount() == 2);

        // an alias of the second product: the server finds that product alone
        scan(list.findViewById(R.id.scanField), "REDMUG");
        // The check against search keeps the still-recorded search dialog from passing, and the
        // qtyField test makes sure the product's quantity dialog is the one now showing.
        waitFor(() -> latestDialog() != search && latestDialog().isShowing() && latestDialog().findViewById(R.id.qtyField) != null);
        assertTrue(AppRun.texts(latestDialog().getWindow().getDecorView()).contains("MUG-02"));
        // Closes the product's dialog so the next scan goes to the list screen again.
        latestDialog().onBackPressed();
        scan(list.findViewById(R.id.scanField), "NOPE-1");
        waitFor(() -> shows(list, list.getString(R.string.no_products_found)));

        // the picked filter (dialog #8): what is not picked yet
        shadowOf(list).clickMenuItem(R.id.filterIcon);
        Dialog filters = latestDialog();
        // The radio buttons are found by tag, so this depends on the layout tagging them with the
        // filter names.
        filters.findViewById(R.id.pickedFilterRadioGroup).findViewWithTag("ZeroPicked").performClick();
        ok(filters);
        // With the ZeroPicked filter MUG-01 leaves the list while MUG-02 remains.
        waitFor(() -> !shows(list, "MUG-01"));
        assertTrue(shows(list, "MUG-02"));
    }

    /**
     * Uses shipment 301's pick list: an unknown barcode gets the FBA-specific not-found message,
     * and the FullyPicked filter empties the list of MUG-01.
     */
    @Test
    public void refusesABarcodeNotOnAnFbaPickListAndFiltersIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity list = shipmentPickList(home, ActionButtonActionType.SearchPickListFBA, "301", "MUG-01");

        scan(list.findViewById(R.id.scanField), "NOPE-1");
        // The expected text is the two string resources joined around the scanned barcode.
        waitFor(() -> shows(list, list.getString(R.string.sorry_product) + "NOPE-1" + list.getString(R.string.not_found_on_FBA_pickList)));

        // the picked filter (dialog #42): nothing of the shipment is fully picked
        shadowOf(list).clickMenuItem(R.id.filterIcon);
        Dialog filters = latestDialog();
        filters.findViewById(R.id.pickedFilterRadioGroup).findViewWithTag("FullyPicked").performClick();
        ok(filters);
        waitFor(() -> !shows(list, "MUG-01"));
    }

    /**
     * Searching a SKU lists every FBA listing of the product, while searching one listing's FNSKU
     * goes straight to its label dialog without starting a screen.
     */
    @Test
    public void findsTheFbaLabelsOfAProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.FBALabelSearch);
        type(search, R.id.editText, "MUG-01");
        ok(search);
        // the product's own listing and its shadow's
        Activity list = AppRun.next();
        assertTrue(list instanceof FindProductsListActivity);
        String fnsku = list.getString(R.string.fnsku2);
        // Both FNSKU lines use the same fnsku2 prefix; the list must show the two listings before
        // the second search.
        waitFor(() -> shows(list, fnsku + "X000MUG001") && shows(list, fnsku + "X001MUG01"));

        // one listing's FNSKU opens its labels at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the card's double-click guard
        search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.FBALabelSearch);
        type(search, R.id.editText, "X001MUG01");
        ok(search);
        // The print dialog is recognised by its numberOfCopiesField, since the latest dialog is
        // otherwise not typed.
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.numberOfCopiesField) != null);
        // Having no next started activity confirms the FNSKU search stays on the home screen with
        // its dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * First finds one removal by tracking number, which opens its progress screen, then lists
     * removals by the two spinner choices and checks only MUG-02's removal appears.
     */
    @Test
    public void findsFbaRemovalsByTrackingNumberAndByStatus() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchFBARemoval);
        type(search, R.id.editText, "1Z999AA10123456900");
        ok(search);
        Activity removal = AppRun.next();
        assertTrue(removal instanceof WarehouseInventoryTransferRequestProgressActivity);
        waitFor(() -> shows(removal, "MUG-01"));

        // the list of FBA removals, the received ones
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the card's double-click guard
        search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchFBARemoval);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(3);
        // Idling between the two selections lets any work posted by the first spinner's change run
        // before the second spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) search.findViewById(R.id.spinnerTwo)).setSelection(7);
        ok(search);
        Activity received = AppRun.next();
        waitFor(() -> shows(received, "MUG-02"));
        assertFalse(shows(received, "MUG-01"));
    }

    /**
     * Walks the three order-based screens (products, the product's orders, one order) and picks 2
     * of the order line's 3 units from bin A-01.
     */
    @Test
    public void picksAnOrderOfAnOrderBasedPickList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        type(search, R.id.editText, "101");
        ok(search);

        Activity products = AppRun.next();
        assertTrue(products instanceof PickListOrderBasedActivityPageOne);
        waitFor(() -> shows(products, "MUG-01"));
        clickRow(products);
        Activity orders = AppRun.next();
        assertTrue(orders instanceof PickListOrderBasedActivityPageTwo);
        waitFor(() -> shows(orders, "5001"));
        clickRow(orders);
        Activity order = AppRun.next();
        assertTrue(order instanceof PickListOrderBasedActivityPageThree);
        waitFor(() -> shows(order, "MUG-01"));
        assertTrue(shows(order, "0 / 3"));

        clickRow(order);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "2");
        ok(pick);

        JsonObject line = server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject()
                .getAsJsonArray("Orders").get(0).getAsJsonObject();
        waitFor(() -> line.get("QtyPicked").getAsInt() == 2);
        waitFor(() -> shows(order, "Picked 2 units of MUG-01 from bin A-01"));
        // The counter goes from 0 / 3 to 2 / 3, and the product-level item records the same 2
        // units.
        assertTrue(shows(order, "2 / 3"));
        assertEquals(2, item(0).get("QtyPicked").getAsInt());
    }

    /**
     * Changes the server's data behind the app's back and checks the orders screen picks it up
     * only after a pull to refresh.
     */
    @Test
    public void refreshingAnOrderBasedPickListsOrdersAsksTheServer() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        type(search, R.id.editText, "101");
        ok(search);
        Activity products = AppRun.next();
        waitFor(() -> shows(products, "MUG-01"));
        clickRow(products);
        Activity orders = AppRun.next();
        waitFor(() -> shows(orders, "5001"));
        // Asserting the padded count is absent first means the later wait can only pass because
        // the refresh brought it in.
        assertFalse(shows(orders, StringUtils.padNumber("2")));

        // another device picks 2 units of the order: a swipe refresh shows them
        synchronized (server) {
            // The edit is made while holding the server object's monitor, the same object the
            // test's server instance is.
            server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject().getAsJsonArray("Orders")
                    .get(0).getAsJsonObject().addProperty("QtyPicked", 2);
        }
        AppRun.pullToRefresh(orders);
        // Each poll advances the main Looper by 250 ms, so the refresh's delayed and posted work
        // runs while the condition is being checked.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shows(orders, StringUtils.padNumber("2"));
        });
    }

    /**
     * Pick list 102 is kit based: the kit row opens its children, and each child's pick is booked
     * on its own order line's ChildQtyPicked.
     */
    @Test
    public void picksAKitChildOfAKitBasedPickList() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListKitBased);
        type(search, R.id.editText, "102");
        ok(search);

        Activity kits = AppRun.next();
        assertTrue(kits instanceof PickListKitBasedActivityOne);
        waitFor(() -> shows(kits, "GIFT-SET"));
        clickRow(kits);
        Activity children = AppRun.next();
        assertTrue(children instanceof PickListKitBasedActivityTwo);
        waitFor(() -> shows(children, "MUG-01"));
        assertTrue(shows(children, "0 / 3"));

        clickRow(children);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "2");
        ok(pick);

        JsonArray lines = server.data().getAsJsonArray("pickLists").get(1).getAsJsonObject().getAsJsonArray("Orders");
        waitFor(() -> lines.get(0).getAsJsonObject().get("ChildQtyPicked").getAsInt() == 2);
        waitFor(() -> shows(children, "Picked 2 units of MUG-01 from bin A-01 into the picking bin"));

        // the kit's second component is booked on its own line of the order item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the rows' double-click guard
        // Row 1 is the second child; clickRow scrolls it into view first in case it is off screen.
        clickRow(children, 1);
        pick = latestDialog();
        type(pick, R.id.binField, "A-02");
        type(pick, R.id.qtyField, "1");
        ok(pick);
        waitFor(() -> lines.get(1).getAsJsonObject().get("ChildQtyPicked").getAsInt() == 1);
        assertEquals(2, lines.get(0).getAsJsonObject().get("ChildQtyPicked").getAsInt());
    }

    /**
     * Picks 6 units of shipment 601's product and checks both the shipment item and its agenda
     * item record them.
     */
    @Test
    public void picksAProductOfAVendorCentralShipment() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListVendorCentral);
        type(search, R.id.editText, "601");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof VendorCentralPickActivity);
        waitFor(() -> shows(list, "MUG-01"));
        assertTrue(shows(list, "#601"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "6");
        ok(pick);

        // The agenda item inside the first item is checked as well, since both counts must be 6
        // after the pick.
        JsonObject item = firstItem("vendorCentralShipments");
        waitFor(() -> item.get("QtyPicked").getAsInt() == 6);
        waitFor(() -> shows(list, "Picked 6 units of MUG-01 from bin A-01 into the picking bin"));
        assertEquals(6, item.getAsJsonArray("ShippingAgendaShipmentItems").get(0).getAsJsonObject().get("QtyPicked").getAsInt());
    }

    /**
     * A package-based pick has no bin field: picking the package's units from its tracking number
     * ship-verifies the whole package.
     */
    @Test
    public void picksAndShipVerifiesAPackageByItsTrackingNumber() throws Exception {
        // the package-based card shows only when warehouse bins are off
        server.data().getAsJsonObject("userInfo").addProperty("EnableWarehouseBins", false);
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListPackageBased_ShipVerify);
        type(search, R.id.editText, "1Z999AA10123456784");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof PickListPackageBasedWithShipVerify);
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.qtyField, "2");
        ok(pick);

        JsonObject pkg = server.data().getAsJsonArray("shipVerifyPackages").get(0).getAsJsonObject();
        // The server marks the package verified once all its units are picked, 2 in this case.
        waitFor(() -> pkg.get("IsPackageShipVerified").getAsBoolean());
        // the app context's toast: drawn in a toast window, not in the screen
        waitFor(() -> ShadowToast.getLatestToast() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains(list.getString(R.string.all_verified)));
        assertEquals(2, pkg.getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyPicked").getAsInt());
    }

    /**
     * Picks 2 units for FBA shipment 301; the server counts them as prepared and takes them from
     * bin A-01.
     */
    @Test
    public void picksAProductOfAnFbaInboundShipment() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPickListFBA);
        type(search, R.id.editText, "301");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof FBAInboundShipmentsPickActivity);
        waitFor(() -> shows(list, "MUG-01"));

        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "2");
        ok(pick);

        JsonObject item = firstItem("fbaShipments");
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 2);
        // Two units picked leaves the bin's available count at 38.
        assertEquals(38, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        waitFor(() -> shows(list, "Picked 2 units of MUG-01 for Shipment FBA15ABCD"));
    }

    /**
     * Binds a listening socket as a Wi-Fi printer, filters shipment 305's pick list to one Amazon
     * shipment, and checks that the print dialog and the bytes printed use that shipment's FNSKU.
     */
    @Test
    public void printsTheFnskuOfTheAmazonShipmentChosenInThePickListFilters() throws Exception {
        // Port 0 lets the system choose a free port, the backlog is 1, and the address comes from
        // the standin.ip property or loopback; the try block closes the socket at the end.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Activity home = AppRun.homeBehindChecks(server, true);
            SettingsJobsTest.setUpWifiPrinter(home, printer, printed);
            Activity list = shipmentPickList(home, ActionButtonActionType.SearchPickListFBA, "305", "MUG-01");

            // the filters: only FBA15SPL2, whose package of MUG-01 is its used FNSKU (the second of the product's)
            filterShipment(list, "FBA15SPL2");
            // The filter is saved asynchronously, so the singleton's filter value is awaited
            // before opening the print dialog.
            waitFor(() -> "FBA15SPL2".equals(FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter()));
            printLabels(list, ProductActionScanToAddQtyDialogMenuAction.PrintFBALabels);
            Dialog print = latestDialog();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is drawn, its FNSKU chosen
            // The spinner offers only this FNSKU, and the number in brackets matches the copies
            // field asserted below.
            assertTrue(AppRun.dialogShows(print, "X001MUG01U (3)")); // the spinner's one entry
            assertTrue(AppRun.dialogShows(print, "X001MUG01U")); // the FNSKU to print
            assertEquals("3", ((TextView) print.findViewById(R.id.numberOfCopiesField)).getText().toString());
            ok(print);
            // The socket's received bytes are collected into printed, so finding the FNSKU there
            // means the label reached the printer.
            waitFor(() -> printed.toString().contains("X001MUG01U"));
        }
    }

    /**
     * The Walmart counterpart of the FNSKU test: shipment 403 filtered to WFS-88150 must offer and
     * print only that shipment's identifier for MUG-PAIR.
     */
    @Test
    public void printsTheIdentifierOfTheWalmartShipmentChosenInThePickListFilters() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1")))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Activity home = AppRun.homeBehindChecks(server, true);
            SettingsJobsTest.setUpWifiPrinter(home, printer, printed);
            Activity list = shipmentPickList(home, ActionButtonActionType.SearchPicklistWFS, "403", "MUG-PAIR");

            // the filters: only WFS-88150, whose package of MUG-PAIR is its gift pack (the second identifier of the product's)
            filterShipment(list, "WFS-88150");
            waitFor(() -> "WFS-88150".equals(WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter()));
            printLabels(list, ProductActionScanToAddQtyDialogMenuAction.PrintWFSLabels);
            Dialog print = latestDialog();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is drawn, its identifier chosen
            // The spinner's only entry is the identifier, with 1 in brackets.
            assertTrue(AppRun.dialogShows(print, "00012345678943 (1)")); // the spinner's one entry
            assertTrue(AppRun.dialogShows(print, "00012345678943")); // the identifier to print
            ok(print);
            waitFor(() -> printed.toString().contains("00012345678943"));
        }
    }

    /** The inbound shipments tab's search card for a pick list, this shipment searched: its pick list, showing this product. */
    private static Activity shipmentPickList(Activity home, ActionButtonActionType card, String shipmentId, String sku) throws Exception {
        // The card is on the FBA fragment's tab for both the Amazon and Walmart pick list searches
        // used here.
        Dialog search = openCard(home, WHM_FBAFragment.class, card);
        type(search, R.id.editText, shipmentId);
        ok(search);
        Activity list = AppRun.next();
        // Returns only after the product's row is on screen, so callers can use the list at once.
        waitFor(() -> shows(list, sku));
        return list;
    }

    /** Ticks only this shipment in the pick list's filters (the multiple choice starts at All) and saves them. */
    private static void filterShipment(Activity list, String shipmentId) {
        shadowOf(list).clickMenuItem(R.id.filterIcon);
        Dialog filters = latestDialog();
        // The multiple-choice list opens as a platform AlertDialog, which is cast below to reach
        // its ListView.
        filters.findViewById(R.id.amazonShipmentIDSpinner).performClick();
        android.app.AlertDialog ids = (android.app.AlertDialog) latestDialog();
        ListView idRows = ids.getListView();
        // Clicking All unticks it and clicking the shipment ticks it, leaving the shipment as the
        // only choice; every other row is left untouched.
        for (int i = 0; i < idRows.getCount(); i++) {
            String id = idRows.getItemAtPosition(i).toString();
            if (id.equals("All") || id.equals(shipmentId)) idRows.performItemClick(idRows.getChildAt(i), i, i);
        }
        // The choice dialog must be confirmed before the filters dialog, as it sits on top of it.
        ok(ids);
        ok(filters);
    }

    /** Opens the print dialog of the list's first row from its pick dialog's menu. */
    private static void printLabels(Activity list, ProductActionScanToAddQtyDialogMenuAction print) {
        // Called after the list was already tapped or loaded, so the guard wait keeps this row
        // click from being ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        clickRow(list);
        // Opens the pick dialog's action menu through its icon.
        latestDialog().findViewById(R.id.actionIcon).performClick();
        ((PickProductDialog) DialogManager.getInstance().getDialog()).onMenuItemClick(new RoboMenuItem(print.getValue()));
    }

    /**
     * Creates the first box of shipment FBA15WXYZ from the boxes screen's floating button; the
     * dialog proposes the name from the shipment ID and box number 1.
     */
    @Test
    public void addsABoxToAnFbaShipmentPackage() throws Exception {
        Activity boxes = fbaBoxes(AppRun.homeBehindChecks(server, true), "FBA15WXYZ");
        assertTrue(boxes instanceof FBAInboundShipmentsManageBoxesActivity);
        waitFor(() -> shows(boxes, "#FBA15WXYZ"));
        boxes.findViewById(R.id.fab).performClick();
        Dialog create = latestDialog();
        assertTrue(AppRun.texts(create.getWindow().getDecorView()).contains("FBA15WXYZ - Box 1"));
        ok(create);

        // fbaShipments index 1 holds this shipment; its Boxes array starts empty and must hold
        // exactly the one new box.
        JsonArray created = server.data().getAsJsonArray("fbaShipments").get(1).getAsJsonObject().getAsJsonArray("Boxes");
        waitFor(() -> created.size() == 1);
        assertEquals("FBA15WXYZ - Box 1", created.get(0).getAsJsonObject().get("BoxName").getAsString());
        // The screen is checked only after the server's data, for the number it shows after the
        // reply.
        waitFor(() -> shows(boxes, "#3021"));
    }

    /**
     * Box content starts at 1 of 3 units for MUG-01; adding 2 brings the box's TotalBoxQty to 1 +
     * 2 = 3.
     */
    @Test
    public void putsMoreUnitsInAnFbaBox() throws Exception {
        Activity boxes = fbaBoxes(AppRun.homeBehindChecks(server, true), "FBA15BOXD");
        waitFor(() -> shows(boxes, "#3031"));
        clickRow(boxes);

        Activity content = AppRun.next();
        assertTrue(content instanceof FBAInboundShipmentsManageBoxContentActivity);
        waitFor(() -> shows(content, "MUG-01"));
        assertTrue(shows(content, "1 / 3"));
        clickRow(content);
        Dialog qty = latestDialog();
        type(qty, R.id.qtyField, "2");
        ok(qty);

        // fbaShipments index 2 is shipment FBA15BOXD, whose first box is the one opened.
        JsonObject box = server.data().getAsJsonArray("fbaShipments").get(2).getAsJsonObject()
                .getAsJsonArray("Boxes").get(0).getAsJsonObject();
        waitFor(() -> box.get("TotalBoxQty").getAsInt() == 3);
        waitFor(() -> shows(content, "Successfully added 2 units of Product: MUG-01"));
    }

    /**
     * Picks 4 units of WFS shipment 401; like FBA, the server counts them as prepared and lowers
     * bin A-01's available count to 36.
     */
    @Test
    public void picksAProductOfAWfsInboundShipment() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        type(search, R.id.editText, "401");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof WFSInboundShipmentsPickActivity);
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "4");
        ok(pick);

        JsonObject item = firstItem("wfsShipments");
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 4);
        assertEquals(36, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        waitFor(() -> shows(list, "Picked 4 units of MUG-01 for Shipment WFS-88120"));
    }

    /**
     * Reaches WFS box content through the pick list's box content menu item, whose dialog is
     * confirmed as it opens, then adds 3 units to the first box.
     */
    @Test
    public void putsUnitsInAWfsBox() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchPicklistWFS);
        type(search, R.id.editText, "402");
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        shadowOf(list).clickMenuItem(R.id.boxContent);
        // The box dialog is told apart from the earlier search dialog by its spinner.
        waitFor(() -> latestDialog() != search && latestDialog().findViewById(R.id.spinner) != null);
        ok(latestDialog());
        Activity boxes = AppRun.next();
        waitFor(() -> shows(boxes, "WFS-88130 - Box 1"));
        clickRow(boxes);

        Activity content = AppRun.next();
        assertTrue(content instanceof WFSInboundShipmentsManageBoxContentActivity);
        waitFor(() -> shows(content, "MUG-01"));
        clickRow(content);
        Dialog qty = latestDialog();
        type(qty, R.id.qtyField, "3");
        ok(qty);

        // wfsShipments index 1 is shipment 402's record; its first box's total must reach the 3
        // units added.
        JsonObject box = server.data().getAsJsonArray("wfsShipments").get(1).getAsJsonObject()
                .getAsJsonArray("Boxes").get(0).getAsJsonObject();
        waitFor(() -> box.get("TotalBoxQty").getAsInt() == 3);
        waitFor(() -> shows(content, "Successfully added 3 units of Product: MUG-01"));
    }

    /**
     * Picks 5 units of AWD inbound order 501, booked as prepared and taken off bin A-01, leaving
     * 35 available.
     */
    @Test
    public void picksAProductOfAnAwdInboundOrder() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchOrderAWD);
        type(search, R.id.editText, "501");
        ok(search);

        Activity list = AppRun.next();
        assertTrue(list instanceof AWDInboundOrdersPickActivity);
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, "5");
        ok(pick);

        JsonObject item = firstItem("awdOrders");
        waitFor(() -> item.get("QtyPrepared").getAsInt() == 5);
        assertEquals(35, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        waitFor(() -> shows(list, "Picked 5 units of MUG-01 for AWD Inbound Shipment #501"));
    }

    /**
     * A tracking number scanned on the ship verify screen opens order 5005 in advanced mode;
     * verifying its 2 units marks the order verified on the server.
     */
    @Test
    public void shipVerifiesAnOrderInAdvancedModeByItsTrackingNumber() throws Exception {
        Activity shipVerify = openShipVerify();
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10123456800");

        Activity advanced = AppRun.next();
        assertTrue(advanced instanceof ShipVerifyAdvancedModeActivity);
        waitFor(() -> shows(advanced, "MUG-01"));
        assertTrue(shows(advanced, "#5005"));
        clickRow(advanced);
        Dialog qty = latestDialog();
        type(qty, R.id.qtyField, "2");
        ok(qty);

        JsonObject order = server.data().getAsJsonArray("shipVerifyOrders").get(0).getAsJsonObject();
        waitFor(() -> order.get("IsShipVerified").getAsBoolean());
        waitFor(() -> shows(advanced, advanced.getString(R.string.order_number) + 5005 + advanced.getString(R.string.successfully_shipverified)));
    }

    /**
     * Order 5007 has two items; verifying one must not send the order's ship-verify update, and
     * verifying the other must.
     */
    @Test
    public void verifiesTheTappedItemsOfAnOrderInAdvancedModeAndTheOrderOnceAllAre() throws Exception {
        Activity shipVerify = openShipVerify();
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10123456802");
        Activity advanced = AppRun.next();
        waitFor(() -> shows(advanced, "#5007"));
        ListView rows = advanced.findViewById(R.id.listView);
        // Scrolling to item 1 puts it at the top, so tapping child 0 reaches item 1, not item 0.
        rows.setSelection(1); // the user scrolls to the second item and taps it
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tapRow(rows, 0); // the first row on screen is now the second item
        Dialog qty = latestDialog();
        assertTrue(AppRun.texts(qty.getWindow().getDecorView()).containsAll(Arrays.asList("MUG-SET", "0 / 2")));
        type(qty, R.id.qtyField, "2");
        ok(qty);
        // The screen's counter reads 2 / 3 after the 2 units are verified.
        assertTrue(shows(advanced, "2 / 3"));
        // The server's received calls are checked by name: with one item still unverified the
        // order update must not be sent.
        assertFalse(server.received.contains("ShipVerify_Update_ByOrderWithSerials"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list's double-click guard
        // clickRow below sets position 0 itself; this call makes the scroll back explicit.
        rows.setSelection(0); // back to the first item
        clickRow(advanced);
        Dialog first = latestDialog();
        assertTrue(AppRun.texts(first.getWindow().getDecorView()).containsAll(Arrays.asList("MUG-01", "0 / 1")));
        type(first, R.id.qtyField, "1");
        ok(first);
        // shipVerifyOrders index 3 is order 5007's record in the server's data.
        JsonObject order = server.data().getAsJsonArray("shipVerifyOrders").get(3).getAsJsonObject();
        waitFor(() -> order.get("IsShipVerified").getAsBoolean());
        waitFor(() -> shows(advanced, advanced.getString(R.string.order_number) + 5007 + advanced.getString(R.string.successfully_shipverified)));
    }

    /**
     * Scanning a tracking number whose order is already verified only shows a message; no screen
     * is started.
     */
    @Test
    public void anAlreadyShipVerifiedOrderOpensNoScreen() throws Exception {
        Activity shipVerify = openShipVerify();
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10123456801");
        waitFor(() -> shows(shipVerify, shipVerify.getString(R.string.order_already_shipVerified)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Home, Orders tab, Ship Verify card in its "Order" mode: the ship verify screen. */
    private Activity openShipVerify() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The ship verify card's dialog is an AppCompat AlertDialog, so its positive button is
        // reached directly instead of through ok.
        AlertDialog choose = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ShipVerify);
        ((Spinner) choose.findViewById(R.id.spinner)).setSelection(1);
        // Starting the screen happens on click; AppRun.next then returns it.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shipVerify = AppRun.next();
        assertTrue(shipVerify instanceof ShipVerifyActivity);
        return shipVerify;
    }

    /** The boxes of an FBA shipment, found from the FBA tab's box search as a user finds them. */
    static Activity fbaBoxes(Activity home, String shipmentId) throws Exception {
        Dialog search = openCard(home, WHM_FBAFragment.class, ActionButtonActionType.SearchFBABoxContent);
        type(search, R.id.editText, shipmentId);
        ok(search);
        return AppRun.next();
    }

    /** Selects the home screen's tab and clicks the card's action button; returns the dialog it opens. */
    static Dialog openCard(Activity home, Class<?> tab, ActionButtonActionType action) throws Exception {
        // Every page is checked; if several matched, the last one would stay selected.
        ViewPager pages = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (tab.isInstance(adapter.getItem(i))) pages.setCurrentItem(i);
        }
        // A one-element array holds the found view, since the lambda can only write through an
        // effectively final reference.
        View[] button = new View[1];
        // The card's button is found by its tag equalling the action, and is polled for because
        // the page's fragment may not have laid it out yet.
        waitFor(() -> (button[0] = home.getWindow().getDecorView().findViewWithTag(action)) != null);
        button[0].performClick();
        // Idling lets the click's dialog be shown before latestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    /** The first item of the first record of this data list. */
    private JsonObject firstItem(String list) {
        // Assumes the list has a first record and that record has at least one item; either
        // missing throws.
        return server.data().getAsJsonArray(list).get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
    }

    /** The data's item of pick list 101 at this index. */
    private JsonObject item(int index) {
        // Reads index 0 of pickLists, the list the product- and order-based tests search.
        return server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(index).getAsJsonObject();
    }

    /**
     * Taps the first row; same rules as the positioned version.
     */
    static void clickRow(Activity screen) {
        clickRow(screen, 0);
    }

    /** Scrolls the row into view and taps it. */
    static void clickRow(Activity screen, int position) {
        // The screen must use R.id.listView for its list, or findViewById returns null and the
        // call fails.
        ListView rows = screen.findViewById(R.id.listView);
        // setSelection scrolls the row into view; the following idle lays the list out so the row
        // has a child view.
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, so position 5 with 3 rows scrolled off
        // is child 2; the position doubles as the row ID.
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling first lets any pending dialog show before reading; the result is the most recently
     * shown dialog, which may be one already dismissed.
     */
    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's positive button (AppCompat or platform AlertDialog). */
    static void ok(Dialog d) {
        // Any other dialog type fails the cast and throws.
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the button's handlers, including any request or dialog they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling, so text watchers run at once and the value is read when ok is
     * clicked.
     */
    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}

/*
 * Drives the app's pick list, order, ship verify, container, note and RMA photo screens under
 * Robolectric against a local server that AppRun starts fresh for each test. Each test starts from
 * the home screen given by AppRun.homeBehindChecks, opens a card action with openCard, fills and
 * confirms its dialogs, and follows each new screen with AppRun.next. It then checks the outcome
 * in two places: the server's JSON data, read through server.data(), and the texts the screens
 * show. Because the app's calls are handled asynchronously, every check that depends on them goes
 * through waitFor. Some tests change userInfo in the data before homeBehindChecks, so the app sees
 * those settings from the start. The private helpers at the end repeat the shared flows: an RMA
 * search, a simulated camera answer, an order-based search, a bin pick, a pick list lookup,
 * opening a note and reading the ship verify log.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.dialogShows;
import static com.mobile.skustack.AppRun.scan;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.waitFor;
import static com.mobile.skustack.OrderJobsTest.openCard;
import static com.mobile.skustack.OrderJobsTest.orderDetails;
import static com.mobile.skustack.OrderJobsTest.order;
import static com.mobile.skustack.PickJobsTest.clickRow;
import static com.mobile.skustack.PickJobsTest.latestDialog;
import static com.mobile.skustack.PickJobsTest.ok;
import static com.mobile.skustack.PickJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.OrderNotesActivity;
import com.mobile.skustack.activities.OrderWriteNoteActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageTwo;
import com.mobile.skustack.activities.PickListPackageBasedWithShipVerify;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PickListsGetListActivity;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_OrderFragment;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.fragments.WHM_ReceivingFragment;
import com.mobile.skustack.ui.EditTextWithButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Jobs of pick lists and orders that answer the sweep's calls: searches, replacements, notes, containers. */
@RunWith(RobolectricTestRunner.class)
public class PickOrderJobsTest {

    /**
     * The server of the running test. It is set in startServer and stopped in stopServer, and the
     * tests and pickList read and change its data through data().
     */
    private StandInServer server;

    /**
     * Runs before each test, so no test sees data that another test changed.
     */
    @Before
    public void startServer() throws Exception {
        // AppRun.startServer gives the app a running server to talk to before any screen is
        // opened.
        server = AppRun.startServer();
    }

    /**
     * JUnit runs this after each test, including one that fails, so a failed test still stops its
     * server.
     */
    @After
    public void stopServer() {
        // Stops the server started in startServer for this test.
        server.stop();
    }

    @Test
    public void checksTheShipVerifyStatusByTrackingAndByOrderNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The ShipVerify action opens a chooser dialog, cast here to AlertDialog so its buttons
        // can be clicked.
        AlertDialog choose = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ShipVerify);
        ((Spinner) choose.findViewById(R.id.spinner)).setSelection(1);
        // Confirming the chooser starts the ship verify screen, which AppRun.next returns.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shipVerify = AppRun.next();
        assertTrue(shipVerify instanceof ShipVerifyActivity);
        Spinner action = shipVerify.findViewById(R.id.spinner);
        // The first spinner picks what a scan does, and the second picks whether a scan is read as
        // a tracking number or an order number.
        Spinner by = shipVerify.findViewById(R.id.spinner2);
        by.setSelection(1);
        scan(shipVerify.findViewById(R.id.scanField), "5001"); // verified at once: one package
        // The scan is handled asynchronously, so the test polls the order's ShippedVerified flag
        // in the data until it turns true.
        waitFor(() -> order(server, 5001).get("ShippedVerified").getAsBoolean());

        action.setSelection(2); // check the status
        by.setSelection(0);
        // With action 2 and by 0, this tracking number is only looked up, and the result is
        // written to the screen's log.
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10123456784");
        // The expected log line joins the Package string, the scanned tracking number and the
        // is_ship_verified string. logged matches only the end of each line, so any prefix on the
        // line does not matter.
        waitFor(() -> logged(shipVerify, shipVerify.getString(R.string.Package) + "1Z999AA10123456784" + shipVerify.getString(R.string.is_ship_verified)));
        // A tracking number that matches no package must log the was_not_found message.
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10199999999");
        waitFor(() -> logged(shipVerify, shipVerify.getString(R.string.Package) + "1Z999AA10199999999" + shipVerify.getString(R.string.was_not_found)));
        by.setSelection(1);
        scan(shipVerify.findViewById(R.id.scanField), "5002");
        // Order 5002 is looked up by number, and the log must report it as not ship verified.
        waitFor(() -> logged(shipVerify, shipVerify.getString(R.string.order_number) + 5002 + shipVerify.getString(R.string.is_not_ship_verified)));
        // Looking up the status must not change it: order 5002 stays unverified in the data.
        assertFalse(order(server, 5002).get("ShippedVerified").getAsBoolean());
    }

    @Test
    public void takesAPackageOutOfAContainerAndClosesIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // The SearchShippingContainers action opens a search dialog whose spinner chooses how the
        // typed text is read.
        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // the container's QR code
        // Lets the main looper handle the spinner selection before the text is set, so that
        // handling cannot overwrite the text.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("{\"ID\":301,\"ShippingCarrier\":\"FedEx\"}");
        // The typed QR text names container ID 301, and confirming it opens that container's
        // screen.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity container = AppRun.next();
        assertTrue(container instanceof ManageShipVerifyContainerActivity);
        // The row text must match exactly: the Package string, then " 7012" followed by three
        // spaces, then the order_number string and 5002.
        String row = container.getString(R.string.Package) + " 7012   " + container.getString(R.string.order_number) + 5002;
        assertTrue(shows(container, row));

        ListView rows = container.findViewById(R.id.listView);
        // Clicking the first row asks whether to take that package out of the container, and the
        // next two lines answer yes.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The container's entry in the data. Its Packages array empties once the app's removal
        // request lands.
        JsonObject data = server.data().getAsJsonArray("shippingContainers").get(0).getAsJsonObject();
        // The test waits first for the data and then for the screen, because the row is dropped
        // only after the server answers.
        waitFor(() -> data.getAsJsonArray("Packages").isEmpty());
        waitFor(() -> !shows(container, row));

        // The setStatus menu item closes the container, both on the server and in the screen's
        // status line.
        shadowOf(container).clickMenuItem(R.id.setStatus);
        waitFor(() -> shows(container, container.getString(R.string.status) + " Closed"));
        // The server must hold the status as the exact string Closed.
        assertEquals("Closed", data.get("ContainerStatus").getAsString());
    }

    @Test
    public void editsANoteOfAnOrderThenDeletesIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // orderDetails opens the details screen of order 5001, and its notes menu item starts the
        // notes screen.
        Activity details = orderDetails(home, "5001");
        shadowOf(details).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof OrderNotesActivity);
        // The notes load asynchronously, so the test waits for the existing note's text before
        // tapping it.
        waitFor(() -> shows(notes, "Gift wrap both mugs"));

        Activity edit = openNote(notes);
        // Replaces the note's text in the editor, and the saveNote item sends it to the server.
        AppRun.type(edit, R.id.notesField, "Gift wrap each mug");
        shadowOf(edit).clickMenuItem(R.id.saveNote);
        // Saving finishes the editor, so isFinishing signals that the save request has run.
        waitFor(edit::isFinishing);
        JsonObject note = order(server, 5001).getAsJsonArray("Notes").get(0).getAsJsonObject();
        assertEquals("Gift wrap each mug", note.get("Note").getAsString());
        // The server records who changed the note, and this test expects the value 7 in
        // ModifiedBy.
        assertEquals(7, note.get("ModifiedBy").getAsInt());
        // Robolectric does not return an activity result on its own, so the editor's result code
        // and intent are handed to the notes screen here, which is what makes it show the new
        // text.
        shadowOf(notes).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the grid redraws on its next frame
            return shows(notes, "Gift wrap each mug");
        });

        // Without this two-second wait, the second tap on the note could fall within the guard and
        // not open the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the back button's double-click guard
        Activity delete = openNote(notes);
        // The deleteNote item removes the note on the server and finishes the editor, just as
        // saving does.
        shadowOf(delete).clickMenuItem(R.id.deleteNote);
        waitFor(delete::isFinishing);
        // Order 5001 had one note, so after the delete its Notes array is empty.
        assertTrue(order(server, 5001).getAsJsonArray("Notes").isEmpty());
        // The notes screen gets the delete result the same way as the edit result and must then
        // drop the note from its grid.
        shadowOf(notes).receiveResult(delete.getIntent(), shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !shows(notes, "Gift wrap each mug");
        });
    }

    @Test
    public void findsPickListsByProductAndByTitleAndOpensOne() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Opens the product-based pick list search. Its spinner chooses the search type, and 2
        // searches by product.
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // by product
        type(search, R.id.editText, "MUG-02");
        ok(search);
        Activity lists = AppRun.next();
        assertTrue(lists instanceof PickListsGetListActivity);
        RecyclerView rows = lists.findViewById(R.id.recyclerView);
        // The adapter may still be unset, or hold no rows, until the results arrive. The search
        // must find exactly 2 pick lists that hold MUG-02.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(shows(lists, "#102"));
        rows.scrollToPosition(1); // the user scrolls to the second
        waitFor(() -> shows(lists, "#104"));
        // tapRow takes a child index, not an adapter position. After the scroll, the second
        // result's view is found through its holder and converted to its child index.
        AppRun.tapRow(rows, rows.indexOfChild(rows.findViewHolderForAdapterPosition(1).itemView));
        Activity list = AppRun.next();
        assertTrue(list instanceof PickListProductBasedActivity);
        // The opened product-based list shows its own number, #104, together with its product
        // MUG-01.
        waitFor(() -> shows(list, "#104") && shows(list, "MUG-01"));

        // The home screen is still alive underneath, so its card can be opened again for a second
        // search.
        search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // by title
        type(search, R.id.editText, "morning");
        ok(search);
        Activity titled = AppRun.next();
        waitFor(() -> shows(titled, "#101"));
        assertTrue(shows(titled, "Morning wave"));
        // The title search for "morning" finds #101, titled Morning wave, but not #104, which the
        // product search found.
        assertFalse(shows(titled, "#104"));
    }

    @Test
    public void picksAReplacementOnAProductBasedPickListAndFindsItsProductOnAnOrderBasedOne() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // Turns on the Force product scan WMS setting before the pick list is opened, so the list
        // screen starts with it on.
        AppRun.turnOnWmsSetting(server, home, "Force product scan", "forceProductScan");
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        // With the default spinner position, the typed 101 finds pick list 101 and opens it as a
        // PickListActivity.
        type(search, R.id.editText, "101");
        ok(search);
        PickListActivity list = (PickListActivity) AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        // The replacement menu icon must be visible on this list before it is used.
        assertTrue(list.scanningReplacementIcon.isVisible());
        // The pickReplacementIcon item switches the scan field to replacement mode, so the next
        // scan is taken as a replacement product.
        shadowOf(list).clickMenuItem(R.id.pickReplacementIcon);
        scan(list.findViewById(R.id.scanField), "MUG-02"); // the red mug, in place of the blue one
        // The search dialog can still be the latest dialog, so the wait also requires a different
        // dialog that has a quantity field: the pick dialog for the replacement.
        waitFor(() -> latestDialog() != search && latestDialog().findViewById(R.id.qtyField) != null);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-02");
        type(pick, R.id.qtyField, "3");
        ok(pick);
        // Pick list 0's first item is MUG-01, the product the replacement stands for, so the
        // picked quantity is recorded on that item.
        JsonObject item = pickList(0).getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPicked").getAsInt() == 3);
        // The 3 units come out of the replacement's bin, which then holds 1, while the item's own
        // bin stays at 40. The next test leaves this same bin at 3 after picking 1, so the two
        // checks agree on a starting quantity of 4.
        assertEquals(1, item.getAsJsonArray("ReplacementProducts").get(0).getAsJsonObject()
                .getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        assertEquals(40, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());

        // on the order-based list the replacement finds the product it stands for: its orders
        Dialog orderBased = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        type(orderBased, R.id.editText, "101");
        ok(orderBased);
        // Pick list 101 opened order-based first shows its products, as a PickListActivity.
        PickListActivity products = (PickListActivity) AppRun.next();
        waitFor(() -> shows(products, "MUG-01"));
        shadowOf(products).clickMenuItem(R.id.pickReplacementIcon);
        // In replacement mode, scanning MUG-02 goes straight to the orders of the product it
        // replaces, on page two.
        scan(products.findViewById(R.id.scanField), "MUG-02");
        Activity orders = AppRun.next();
        assertTrue(orders instanceof PickListOrderBasedActivityPageTwo);
        // Order 5001 is listed, because it is an order of MUG-01, the product that MUG-02
        // replaces.
        waitFor(() -> shows(orders, "5001"));

        // a scan of a product not on the rows finds that product's orders, not the first product's
        Dialog twoProducts = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        type(twoProducts, R.id.editText, "104");
        ok(twoProducts);
        PickListActivity mugs = (PickListActivity) AppRun.next();
        ListView rows = mugs.findViewById(R.id.listView);
        // Pick list 104 must show both of its product rows before the scan, so the scan is matched
        // against a loaded list.
        waitFor(() -> shows(mugs, "MUG-01") && rows.getCount() == 2);
        scan(mugs.findViewById(R.id.scanField), "REDMUG"); // MUG-02's alias, the second product
        Activity redMugOrders = AppRun.next();
        // Only order 5008 belongs to MUG-02. Order 5007 must not be listed, which shows that the
        // scan was not matched to the first row's product.
        waitFor(() -> shows(redMugOrders, "5008"));
        assertFalse(shows(redMugOrders, "5007"));
        scan(mugs.findViewById(R.id.scanField), "NO-SUCH-9"); // no product's barcode: no orders open
        // A barcode that matches no product shows the no_products_found message on the same
        // screen.
        waitFor(() -> shows(mugs, mugs.getString(R.string.no_products_found)));
        // After the failed scan, no further activity was started.
        assertEquals(null, shadowOf(mugs.getApplication()).getNextStartedActivity());
    }

    @Test
    public void findsAnOrderByItsChannelOrderNumberAndPicksAReplacementForIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // As in the product-based test, Force product scan is on before the order screen opens.
        AppRun.turnOnWmsSetting(server, home, "Force product scan", "forceProductScan");
        Activity order = orderBasedSearch(home, 3, "web-5001"); // one order: its products at once
        waitFor(() -> shows(order, "MUG-01"));
        // The text "0 / 3" shows that none of the order's 3 units has been picked yet.
        assertTrue(shows(order, "0 / 3"));

        shadowOf(order).clickMenuItem(R.id.pickReplacementIcon);
        scan(order.findViewById(R.id.scanField), "MUG-02");
        // Waits for a showing dialog that has a quantity field, which is the pick dialog for the
        // replacement.
        waitFor(() -> latestDialog().findViewById(R.id.qtyField) != null && latestDialog().isShowing());
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-02");
        type(pick, R.id.qtyField, "1");
        ok(pick);
        // Pick list 0's first order line is the one picked. One unit of the replacement counts
        // toward its QtyPicked.
        JsonObject line = pickList(0).getAsJsonArray("Orders").get(0).getAsJsonObject();
        waitFor(() -> line.get("QtyPicked").getAsInt() == 1);
        // One unit picked from the replacement's bin leaves it at 3.
        assertEquals(3, pickList(0).getAsJsonArray("Items").get(0).getAsJsonObject().getAsJsonArray("ReplacementProducts")
                .get(0).getAsJsonObject().getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    @Test
    public void unpicksAProductOfAProductBasedPickListFromTheOrdersChosen() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        // Pick list 104 is the product-based list whose MUG-01 units belong to order 5007.
        type(search, R.id.editText, "104");
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        // clickRow taps the first product row, which opens its pick dialog.
        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        // A negative quantity of -2 unpicks two units from bin A-01 instead of picking them.
        type(pick, R.id.qtyField, "-2");
        ok(pick);

        // An unpick asks which orders to take the units from, so the test waits for a new dialog
        // that lists order 5007.
        waitFor(() -> latestDialog() != pick && latestDialog().isShowing() && dialogShows(latestDialog(), "5007"));
        Dialog orders = latestDialog();
        // Chooses the first order in the dialog, and ok confirms the unpick for that order.
        AppRun.tapRow(orders.findViewById(R.id.listView), 0);
        ok(orders);
        // pickList(2) is read again in each check, while the item is kept once and polled.
        JsonObject item = pickList(2).getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPicked").getAsInt() == 0);
        assertEquals(0, pickList(2).getAsJsonArray("Orders").get(0).getAsJsonObject().get("QtyPicked").getAsInt());
        // The unpicked units are counted back into bin A-01's available quantity, which must reach
        // 42.
        assertEquals(42, item.getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    @Test
    public void findsTheOrdersOfAProductToPrintTheirLabels() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListProductBased);
        type(search, R.id.editText, "101");
        ok(search);
        Activity list = AppRun.next();
        waitFor(() -> shows(list, "MUG-01"));
        // The printIcon item opens a dialog asking for the product whose orders' labels are
        // printed.
        shadowOf(list).clickMenuItem(R.id.printIcon);
        Dialog find = latestDialog();
        type(find, R.id.textField, "012345678905"); // the product's UPC
        ok(find);
        // The product's orders come up in a new dialog that must list order 5001.
        waitFor(() -> latestDialog() != find && dialogShows(latestDialog(), "5001"));
        // server.received shows that the app used this request to get the orders to print.
        assertTrue(server.received.contains("PickList_Product_OrderData_Item_GetList_ToPrint"));
    }

    @Test
    public void picksAnOrdersProductWithAValidSerialOnly() throws Exception {
        // the client's settings: serials validated, globally
        server.data().getAsJsonObject("userInfo").addProperty("EnableSerialNumberValidation", true);
        server.data().getAsJsonObject("userInfo").addProperty("ValidateSerialGlobally", true);
        // Both serial settings are added to userInfo before the home screen loads, so the app sees
        // them from the start.
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity order = orderBasedSearch(home, 2, "5008"); // by order ID
        waitFor(() -> shows(order, "MUG-02"));
        clickRow(order);
        // Tapping MUG-02's row opens a dialog where each scanned serial adds one to the quantity.
        waitFor(() -> latestDialog().findViewById(R.id.scanToAddQtyField) != null && latestDialog().isShowing());
        Dialog pick = latestDialog();
        scan(pick.findViewById(R.id.scanToAddQtyField), "SN-9999");
        // The rejection message may appear as a toast or as screen text, so the wait accepts
        // either.
        waitFor(() -> AppRun.toastShows(order.getString(R.string.Serial_Number) + "SN-9999" + order.getString(R.string.Not_Valid))
                || shows(order, order.getString(R.string.Serial_Number) + "SN-9999" + order.getString(R.string.Not_Valid)));
        scan(pick.findViewById(R.id.scanToAddQtyField), "SN-1001");
        // A serial the server knows adds one unit at once, and the rejected serial added none.
        assertEquals("1", ((TextView) pick.findViewById(R.id.qtyField)).getText().toString());
        type(pick, R.id.binField, "A-02");
        ok(pick);

        // Order 5008 is the second order line of pick list 2, which is why index 1 is used.
        JsonObject line = pickList(2).getAsJsonArray("Orders").get(1).getAsJsonObject();
        waitFor(() -> line.get("QtyPicked").getAsInt() == 1);
        // The serial's record on the server names order 5008 as the order it was picked for.
        assertEquals(5008, server.data().getAsJsonArray("serials").get(0).getAsJsonObject().get("PickedForOrderID").getAsInt());
    }

    @Test
    public void picksAWholeBinForAnOrderButNotABinWithoutItsProducts() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity order = orderBasedSearch(home, 2, "5008");
        waitFor(() -> shows(order, "MUG-02"));
        // Bin A-01 has no units left for order 5008, so the bin pick is refused with this exact
        // message.
        pickBin(order, "A-01");
        waitFor(() -> AppRun.toastShows("Bin A-01 holds nothing left to pick for order 5008") || shows(order, "Bin A-01 holds nothing left to pick for order 5008"));

        pickBin(order, "A-02");
        // The success message is the bin_pick_success string followed by the bin's name.
        waitFor(() -> AppRun.toastShows(order.getString(R.string.bin_pick_success) + "A-02") || shows(order, order.getString(R.string.bin_pick_success) + "A-02"));
        // Picking bin A-02 adds one unit to order 5008's line.
        assertEquals(1, pickList(2).getAsJsonArray("Orders").get(1).getAsJsonObject().get("QtyPicked").getAsInt());
        // The second item's first bin, A-02, has 3 units available after that pick.
        assertEquals(3, pickList(2).getAsJsonArray("Items").get(1).getAsJsonObject()
                .getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    @Test
    public void picksAPalletForAnOrder() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity order = orderBasedSearch(home, 2, "5001");
        waitFor(() -> shows(order, "MUG-01"));
        // A pallet code scanned on the order screen asks first for the bin the pallet stands in.
        scan(order.findViewById(R.id.scanField), "PLT-0801");
        // Waits for that dialog, whose bin field is an EditTextWithButton.
        waitFor(() -> latestDialog().findViewById(R.id.editTextWithButton) != null && latestDialog().isShowing());
        Dialog bin = latestDialog(); // the bin the pallet stands in (this warehouse enforces bins)
        ((EditTextWithButton) bin.findViewById(R.id.editTextWithButton)).getEditText().setText("A-01");
        ok(bin);
        ok(latestDialog()); // pick the pallet
        JsonObject line = pickList(0).getAsJsonArray("Orders").get(0).getAsJsonObject();
        // The pallet fills all 3 units of order 5001's line in one step.
        waitFor(() -> line.get("QtyPicked").getAsInt() == 3);
        // Bin A-01 then holds 37, three fewer than the 40 that the replacement test leaves
        // untouched.
        assertEquals(37, pickList(0).getAsJsonArray("Items").get(0).getAsJsonObject()
                .getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
        waitFor(() -> shows(order, order.getString(R.string.complete))); // all 3 of the order picked
    }

    @Test
    public void undoesThePicksOfAPackageToShipVerify() throws Exception {
        // the package-based card shows only when warehouse bins are off
        server.data().getAsJsonObject("userInfo").addProperty("EnableWarehouseBins", false);
        // The setting is changed before the home screen loads, so the package-based card is
        // present when openCard looks for it.
        Activity home = AppRun.homeBehindChecks(server, true);
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListPackageBased_ShipVerify);
        // The package is found by its tracking number, and its screen is a
        // PickListPackageBasedWithShipVerify.
        type(search, R.id.editText, "1Z999AA10123456784");
        ok(search);
        Activity list = AppRun.next();
        assertTrue(list instanceof PickListPackageBasedWithShipVerify);
        waitFor(() -> shows(list, "MUG-01"));
        clickRow(list);
        Dialog pick = latestDialog();
        // Bins are off, so the pick dialog takes only a quantity.
        type(pick, R.id.qtyField, "1");
        ok(pick);
        // The package's first item in the data. Its QtyPicked follows the pick and the undo.
        JsonObject item = server.data().getAsJsonArray("shipVerifyPackages").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        waitFor(() -> item.get("QtyPicked").getAsInt() == 1);
        ListView rows = list.findViewById(R.id.listView);
        // The first row must show 1 picked out of 2.
        waitFor(() -> AppRun.texts(rows.getChildAt(0)).containsAll(Arrays.asList("1", "2")));

        // The undoIcon item asks for confirmation before the package's picks are undone.
        shadowOf(list).clickMenuItem(R.id.undoIcon);
        ok(latestDialog());
        waitFor(() -> item.get("QtyPicked").getAsInt() == 0);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the list is redrawn 200 ms after the answer
            // After the undo, the row shows 0 picked out of 2.
            return AppRun.texts(rows.getChildAt(0)).containsAll(Arrays.asList("0", "2"));
        });
    }

    @Test
    public void addsAPhotoTakenOfAnRmaToItsOriginalOrder() throws Exception {
        // rma301 opens RMA 301, whose original order is 5501.
        Activity rma = rma301(AppRun.homeBehindChecks(server, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // allowed by the user before
        // With the camera permission already granted, the takePhoto item starts the capture intent
        // without asking first.
        shadowOf(rma).clickMenuItem(R.id.takePhoto);

        // the camera app saves its photo into the file it was handed
        ShadowActivity.IntentForResult capture = shadowOf(rma).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Writes a small JPEG into the file made for the capture, then returns RESULT_OK to the
        // RMA screen.
        photoTaken(rma, capture);

        JsonObject order = order(server, 5501);
        waitFor(() -> order.has("Documents"));
        // The uploaded document's file name ends with the original order's number, 5501, and the
        // jpg extension.
        assertTrue(order.getAsJsonArray("Documents").get(0).getAsJsonObject().get("FileName").getAsString().endsWith("-5501.jpg"));
        // The doc_added message for order 5501 may appear as a toast or as screen text.
        waitFor(() -> AppRun.toastShows(rma.getString(R.string.doc_added) + 5501) || shows(rma, rma.getString(R.string.doc_added) + 5501));
    }

    @Test
    public void aPhotoTakenWhileAttachingToATicketIsAttachedToIt() throws Exception {
        Activity rma = rma301(AppRun.homeBehindChecks(server, true));

        // Request support from the overflow: a file for ticket 4101, from the gallery, which the user leaves
        shadowOf(rma).clickMenuItem(R.id.settings);
        // Lets the overflow popup open so that getLatestPopupWindow returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // The row is found by its text, not by position, so the order of the menu entries does not
        // matter here.
        AppRun.tapRow(rows, AppRun.texts(rows).indexOf("Request support"));
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) request.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) request.findViewById(R.id.ticketET)).setText("4101");
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Add photo from gallery
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the gallery picker keeps ticket 4101 as the target without adding a file yet.
        shadowOf(rma).receiveResult(shadowOf(rma).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // then a photo, the camera allowed when it asks
        shadowOf(rma).clickMenuItem(R.id.takePhoto);
        // The permission is granted only now, so takePhoto had to ask. Robolectric does not answer
        // permission requests, so the result is delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        rma.onRequestPermissionsResult(shadowOf(rma).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the screen starts the capture intent.
        ShadowActivity.IntentForResult capture = shadowOf(rma).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        photoTaken(rma, capture);

        // The photo goes to the support ticket's attachments, not to an order.
        JsonArray files = server.data().getAsJsonArray("supportTickets").get(0).getAsJsonObject().getAsJsonArray("attachments");
        waitFor(() -> files.size() == 1);
        // The attachment name ends with the ticket's number, 4101, and the jpeg extension.
        assertTrue(files.get(0).getAsString().endsWith("-4101.jpeg"));
    }

    /** The RMA receive card, RMA 301 searched: its screen with its products. */
    private static Activity rma301(Activity home) throws Exception {
        // The ReceiveRMA card's search dialog takes the RMA number in its text field.
        AlertDialog search = (AlertDialog) openCard(home, WHM_ReceivingFragment.class, ActionButtonActionType.ReceiveRMA);
        ((EditText) search.findViewById(R.id.editText)).setText("301");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity rma = AppRun.next();
        // Returns only after the RMA's product MUG-01 is shown, so callers work with a loaded
        // screen.
        waitFor(() -> shows(rma, "MUG-01"));
        return rma;
    }

    /** The camera app saves its photo into the empty file it was handed, and answers. */
    private static void photoTaken(Activity rma, ShadowActivity.IntentForResult capture) throws Exception {
        // The capture target is taken to be the file with length 0 in the app's pictures folder,
        // which relies on the app creating an empty file before it starts the camera.
        File photo = null;
        // If several files are empty, the last one listed is used.
        for (File f : rma.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) if (f.length() == 0) photo = f;
        try (OutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 is enough to give the upload real
            // image data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null, so the app has to read the photo from the file it created.
        shadowOf(rma).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Order-based pick list card, the search by this spinner position and text: the order's products. */
    private static Activity orderBasedSearch(Activity home, int by, String text) throws Exception {
        // Opens the order-based search. The spinner position chooses the search type: the tests
        // use 2 for order ID and 3 for channel order number.
        Dialog search = openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListOrderBased);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(by);
        type(search, R.id.editText, text);
        ok(search);
        Activity order = AppRun.next();
        // When the search finds one order, the app goes straight to page three, the order's
        // products.
        assertTrue(order instanceof PickListOrderBasedActivityPageThree);
        return order;
    }

    /** The order screen's pick-bin menu: the bin, then yes to pick all of it. */
    private static void pickBin(Activity order, String bin) {
        // The pickBin item opens a dialog whose bin field is an EditTextWithButton.
        shadowOf(order).clickMenuItem(R.id.pickBin);
        Dialog enter = latestDialog();
        ((EditTextWithButton) enter.findViewById(R.id.editTextWithButton)).getEditText().setText(bin);
        // The first ok submits the bin, and the second confirms picking all of it.
        ok(enter);
        ok(latestDialog());
    }

    /** The data's pick list at this index. */
    private JsonObject pickList(int index) {
        // Index 0 is list 101 and index 2 is list 104, as the tests use them.
        return server.data().getAsJsonArray("pickLists").get(index).getAsJsonObject();
    }

    /** Taps the first note of the notes screen: its editor. */
    private static Activity openNote(Activity notes) throws Exception {
        RecyclerView grid = notes.findViewById(R.id.recyclerView);
        // Taps the first card of the notes grid, which opens that note in the editor.
        grid.getChildAt(0).performClick();
        Activity write = AppRun.next();
        assertTrue(write instanceof OrderWriteNoteActivity);
        return write;
    }

    /** Whether the ship verify screen's log has a line (after its time) ending in this text. */
    private static boolean logged(Activity shipVerify, String text) {
        // Matches on the line's end because each log line carries a prefix, such as its time,
        // before the text.
        return AppRun.texts(shipVerify.findViewById(R.id.listView)).stream().anyMatch(t -> t.endsWith(text));
    }
}

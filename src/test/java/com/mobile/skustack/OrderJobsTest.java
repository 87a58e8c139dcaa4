/*
 * Robolectric tests of order work from the home screen's Orders and Tasks tabs. They cover order
 * details, packages and their content, notes, ship verifying, shipping containers and their
 * pickup, warehouse events and license plate labels. Each test runs against a fresh server from
 * AppRun, reaches home through homeBehindChecks and opens a card's dialog with openCard. It then
 * follows the started screens with AppRun.next and asserts both on what the screens show and on
 * the server's JSON data, which the app's requests change. orderDetails, clickRow, order and
 * openCard are static so other tests can reuse them; openCard waits out a card's two-second click
 * guard before each tap.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.message;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.FindShipVerifyContainersActivity;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.OrderNotesActivity;
import com.mobile.skustack.activities.PickupShippingContainers;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.ShipVerifyBasicModeActivity;
import com.mobile.skustack.activities.WarehouseEventsHistoryActivity;
import com.mobile.skustack.fragments.WHM_OrderFragment;
import com.mobile.skustack.fragments.WHM_TasksFragment;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Replaced for every test, so data changed by one test does not reach the next.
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
    public void orderDetailsShowItemsThenPackagesAndNotes() throws Exception {
        Activity details = orderDetails(AppRun.homeBehindChecks(server, false), "5001");
        assertTrue(details instanceof OrderDetailsActivity);
        // Asserted at once because orderDetails already waited for the items; the count reads
        // boxed over total, as the unit removal below turns it into 1 / 2.
        assertTrue(shows(details, "2 / 2"));
        assertTrue(shows(details, "WEB-5001"));

        // The details screen's fab opens the order's packages.
        details.findViewById(R.id.fab).performClick();
        Activity packages = AppRun.next();
        assertTrue(packages instanceof ManageOrderPackagesActivity);
        // Package rows read as the Package label followed directly by the ID, here 7001, with no
        // space between them.
        waitFor(() -> shows(packages, packages.getString(R.string.Package) + "7001"));

        // clickMenuItem fires the options item without showing a menu; the notes open as their own
        // screen.
        shadowOf(details).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof OrderNotesActivity);
        waitFor(() -> shows(notes, "Gift wrap both mugs"));
        assertTrue(server.received.containsAll(java.util.Arrays.asList(
                "GetOrderDetails", "GetPackagesForOrder", "Orders_GetOrderNotes")));
    }

    @Test
    public void takesAUnitOutOfAnOrderPackage() throws Exception {
        Activity packages = packagesOf5001();
        // Opens the first package, 7001.
        clickRow(packages);
        Activity content = AppRun.next();
        assertTrue(content instanceof OrderManagePackageContentActivity);
        waitFor(() -> shows(content, "MUG-01"));
        clickRow(content);
        // clickRow already idled the looper, so the quantity dialog is the latest dialog.
        AlertDialog qty = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) qty.findViewById(R.id.qtyField)).setText("-1");
        qty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(content, "Successfully removed 1 units of Product: MUG-01"));
        // The first package item's QtyBoxed goes from 2 to 1 on the server.
        assertEquals(1, server.data().getAsJsonArray("packageItems").get(0).getAsJsonObject().get("QtyBoxed").getAsInt());
        assertTrue(shows(packages, "1 / 2")); // the packages screen counts the unit out too

        // another device takes the last unit out: a swipe refresh shows the package as the server holds it
        server.data().getAsJsonArray("packageItems").get(0).getAsJsonObject().addProperty("QtyBoxed", 0);
        // The refresh rereads the package from the server, where QtyBoxed was set to 0 behind the
        // app's back.
        AppRun.pullToRefresh(content);
        waitFor(() -> {
            // Each try advances the main looper by 250 ms, so delayed work posted by the refresh
            // can run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shows(content, "0 / 2");
        });
    }

    @Test
    public void setsTheWidthOfAPackageFromItsContentKeepingItsTrackingNumber() throws Exception {
        clickRow(packagesOf5001());
        Activity content = AppRun.next();
        waitFor(() -> shows(content, "MUG-01"));
        // The content screen's fab opens the package's dimensions.
        content.findViewById(R.id.fab).performClick();
        // the package types are fetched first, then the dimensions dialog shows
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.boxWidthField) != null);
        AlertDialog dims = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is prefilled from the package, including the tracking number, which saving
        // must keep.
        assertEquals("1Z999AA10123456784", ((EditText) dims.findViewById(R.id.boxTrackingNumberField)).getText().toString());
        ((EditText) dims.findViewById(R.id.boxWidthField)).setText("14");
        dims.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(content, content.getString(R.string.package_info_updated)));
        JsonObject pkg = order(server, 5001).getAsJsonArray("Packages").get(0).getAsJsonObject();
        // Width must be stored as a JSON number, not as the text typed into the field.
        assertTrue(pkg.get("Width").getAsJsonPrimitive().isNumber());
        // A delta of 0 means exactly 14.
        assertEquals(14, pkg.get("Width").getAsDouble(), 0);
        assertEquals("1Z999AA10123456784", pkg.get("TrackingNumber").getAsString());
    }

    @Test
    public void addsAPackageToAnOrderAndDeletesItWithASwipe() throws Exception {
        Activity packages = packagesOf5001();
        packages.findViewById(R.id.fab).performClick();
        String pkg = packages.getString(R.string.Package) + 7013; // the highest package ID + 1
        waitFor(() -> shows(packages, pkg));
        // The new package is the order's second, after 7001.
        assertEquals(7013, order(server, 5001).getAsJsonArray("Packages").get(1).getAsJsonObject().get("ID").getAsInt());

        ListView rows = packages.findViewById(R.id.listView);
        // Row 1 is the new package; row 0 is 7001.
        View row = rows.getChildAt(1);
        long now = SystemClock.uptimeMillis(); // a finger's swipe to the left opens the row's menu
        // Down 20 pixels from the right edge and up 20 pixels from the left, 80 ms apart, both at
        // the row's vertical middle: a leftward swipe of the row's width less 40 pixels.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getRight() - 20, row.getTop() + row.getHeight() / 2f, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, row.getLeft() + 20, row.getTop() + row.getHeight() / 2f, 0));
        ArrayList<View> delete = new ArrayList<>();
        // The Delete entry is found by its text; its parent is the view that takes the click.
        row.findViewsWithText(delete, "Delete", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        waitFor(() -> !shows(packages, pkg));
        // Only 7001 remains on the server.
        assertEquals(1, order(server, 5001).getAsJsonArray("Packages").size());
    }

    @Test
    public void addsANoteToAnOrder() throws Exception {
        Activity details = orderDetails(AppRun.homeBehindChecks(server, false), "5002");
        shadowOf(details).clickMenuItem(R.id.notes);
        Activity notes = AppRun.next();
        assertTrue(notes instanceof OrderNotesActivity);

        notes.findViewById(R.id.fab).performClick();
        Activity write = AppRun.next();
        // The write screen takes a title and the note text, and saves them from its menu.
        AppRun.type(write, R.id.titleField, "Door");
        AppRun.type(write, R.id.notesField, "Leave at the back door");
        shadowOf(write).clickMenuItem(R.id.saveNote);
        // Saving closes the write screen; the test waits for it to finish before reading the
        // server.
        waitFor(write::isFinishing);
        JsonObject note = order(server, 5002).getAsJsonArray("Notes").get(0).getAsJsonObject();
        assertEquals("Leave at the back door", note.get("Note").getAsString());
        assertEquals("Door", note.get("Title").getAsString());
        assertEquals(2, note.get("ID").getAsInt());

        // Robolectric does not deliver the finished screen's result on its own: receiveResult
        // passes the write screen's result code and intent to the notes screen, which then shows
        // the new note.
        shadowOf(notes).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        waitFor(() -> shows(notes, "Leave at the back door"));
    }

    /** The Orders tab's order details search for this order; its details screen once its items show. */
    static Activity orderDetails(Activity home, String orderId) throws Exception {
        // openCard returns a Dialog; the search card's dialog is an AlertDialog, cast here to
        // reach its buttons.
        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchOrderDetails);
        ((EditText) search.findViewById(R.id.editText)).setText(orderId);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity details = AppRun.next();
        // MUG-01 is an item of both 5001 and 5002 in these tests, so waiting for it means the
        // screen has loaded before it is returned.
        waitFor(() -> shows(details, "MUG-01"));
        return details;
    }

    /** From the order details card to the packages of order 5001. */
    private Activity packagesOf5001() throws Exception {
        Activity details = orderDetails(AppRun.homeBehindChecks(server, false), "5001");
        details.findViewById(R.id.fab).performClick();
        Activity packages = AppRun.next();
        // Returns only once package 7001 is listed.
        waitFor(() -> shows(packages, packages.getString(R.string.Package) + "7001"));
        return packages;
    }

    @Test
    public void shipVerifyAnOrderOfTwoPackagesInBasicMode() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog choose = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ShipVerify);
        ((Spinner) choose.findViewById(R.id.spinner)).setSelection(1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity shipVerify = AppRun.next();
        assertTrue(shipVerify instanceof ShipVerifyActivity);
        ((Spinner) shipVerify.findViewById(R.id.spinner2)).setSelection(1);
        scan(shipVerify.findViewById(R.id.scanField), "5002");

        Activity basic = AppRun.next();
        assertTrue(basic instanceof ShipVerifyBasicModeActivity);
        waitFor(() -> shows(basic, "794600000011"));
        // Each package is verified by scanning its number, and the first scan gives 1 / 2.
        scan(basic.findViewById(R.id.scanField), "794600000011");
        waitFor(() -> shows(basic, "1 / 2"));
        scan(basic.findViewById(R.id.scanField), "794600000012");
        // After the second package, the basic screen finishes by itself.
        waitFor(basic::isFinishing);

        // The basic screen's result is passed back by hand, as with the notes screen.
        shadowOf(shipVerify).receiveResult(basic.getIntent(), shadowOf(basic).getResultCode(), shadowOf(basic).getResultIntent());
        String verified = shipVerify.getString(R.string.order_number) + 5002 + shipVerify.getString(R.string.successfully_shipverified);
        // Matched on its end, unlike the one-package case below, where the row is exactly the
        // message.
        waitFor(() -> AppRun.texts(shipVerify.findViewById(R.id.listView)).stream().anyMatch(t -> t.endsWith(verified)));
        assertTrue(server.received.containsAll(java.util.Arrays.asList("ShipVerify_Begin_FromOrder",
                "Package_UpdateShippedVerifiedByTrackingNumber", "ShipVerify_Update_ByTracking")));
        assertTrue(order(server, 5002).get("ShippedVerified").getAsBoolean());
    }

    @Test
    public void aOnePackageOrderIsVerifiedAtOnceAndAgainIsRefused() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog choose = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ShipVerify);
        ((Spinner) choose.findViewById(R.id.spinner)).setSelection(1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shipVerify = AppRun.next();
        ((Spinner) shipVerify.findViewById(R.id.spinner2)).setSelection(1);

        // A one-package order needs no basic screen: the scan verifies it at once and the result
        // is listed on this screen.
        scan(shipVerify.findViewById(R.id.scanField), "5001");
        String verified = shipVerify.getString(R.string.order_number) + 5001 + shipVerify.getString(R.string.successfully_shipverified);
        waitFor(() -> AppRun.texts(shipVerify.findViewById(R.id.listView)).contains(verified));
        assertTrue(order(server, 5001).get("ShippedVerified").getAsBoolean());

        // Scanning the same order again is refused, and the order stays verified.
        scan(shipVerify.findViewById(R.id.scanField), "5001");
        waitFor(() -> AppRun.texts(shipVerify.findViewById(R.id.listView)).stream()
                .anyMatch(t -> t.endsWith("Order 5001 is already ship verified")));
    }

    @Test
    public void anOrderIsNotShipVerifiedInAdvancedModeWithoutTheSerialsItsProductNeeds() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog choose = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ShipVerify);
        ((Spinner) choose.findViewById(R.id.spinner)).setSelection(1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shipVerify = AppRun.next();
        // A tracking number is scanned here instead of an order number, and the next screen lists
        // the package's items.
        scan(shipVerify.findViewById(R.id.scanField), "1Z999AA10123456803");
        Activity advanced = AppRun.next();
        waitFor(() -> shows(advanced, "MUG-02"));
        clickRow(advanced);
        AlertDialog qty = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) qty.findViewById(R.id.qtyField)).setText("2"); // this device scans no serials
        qty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The failure message ends with the order number 5009, the order of the scanned package.
        waitFor(() -> message(advanced, advanced.getString(R.string.shipverify_failure) + 5009));
        // The second ship verify order on the server stays unverified.
        assertFalse(server.data().getAsJsonArray("shipVerifyOrders").get(1).getAsJsonObject().get("IsShipVerified").getAsBoolean());
    }

    @Test
    public void createAContainerPutAPackageInItAndFindItAmongAll() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // the first tap fetches the carriers, then the create dialog shows
        openCard(home, WHM_OrderFragment.class, ActionButtonActionType.AddShippingContainer);
        // The create dialog is recognised by its spinner, since the latest dialog may be an
        // earlier one while the carriers are still being fetched.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.spinner) != null);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText)).setText("Dock 2");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity container = AppRun.next();
        assertTrue(container instanceof ManageShipVerifyContainerActivity);
        assertTrue(shows(container, "Dock 2"));
        // Scanning this tracking number puts package 7001 of order 5001 into the container.
        scan(container.findViewById(R.id.scanField), "1Z999AA10123456784");
        // the screen redraws the container 200 ms after the refresh
        waitFor(() -> {
            // As with the refresh above, each try advances the looper by 250 ms so the delayed
            // redraw can happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shows(container, container.getString(R.string.Package) + " 7001   "
                    + container.getString(R.string.order_number) + 5001);
        });
        JsonArray containers = server.data().getAsJsonArray("shippingContainers");
        JsonObject created = containers.get(containers.size() - 1).getAsJsonObject();
        assertEquals(306, created.get("ID").getAsInt()); // the highest ID + 1, so the package went into no other
        assertEquals(1, created.getAsJsonArray("Packages").size());
        // The fourth container keeps no packages, so the scanned package went only into the new
        // one.
        assertEquals(0, containers.get(3).getAsJsonObject().getAsJsonArray("Packages").size());

        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity found = AppRun.next();
        assertTrue(found instanceof FindShipVerifyContainersActivity);
        RecyclerView all = found.findViewById(R.id.recyclerView);
        // Four containers from the server's data and the one just created make 5, and all must be
        // in the adapter before scrolling.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 5);
        all.scrollToPosition(4); // the user scrolls to the newest
        // A RecyclerView binds only rows near the visible area, so the new row's text is checked
        // after scrolling to it.
        waitFor(() -> shows(found, found.getString(R.string.name) + "Dock 2"));
        assertTrue(shows(found, "Total Packages : 1"));
    }

    @Test
    public void refusesAnEmptyPickupNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // Pickup number
        // Idling lets the spinner's selection listener switch the dialog to pickup-number mode
        // before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message ends after the colon because the number given was empty.
        waitFor(() -> message(home, "Invalid pickup number: "));
    }

    @Test
    public void thePickupOfAPickupNumberNeedsThePinForContainersNotScanned() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("SKUStackSecurityPIN", 2468); // set for the user on the server
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2); // Pickup number
        shadowOf(Looper.getMainLooper()).idle();
        EditText number = search.findViewById(R.id.editText);
        number.setText("7799");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No container has 7799, so a message shows and the search closes.
        waitFor(() -> message(home, "No shipping container has pickup number 7799."));
        assertFalse(search.isShowing()); // OK closed the search: the user opens it again, in the mode last used
        search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        // The mode last used, position 2, is kept when the search opens again.
        assertEquals(2, ((Spinner) search.findViewById(R.id.spinner)).getSelectedItemPosition());
        number = search.findViewById(R.id.editText);
        number.setText("7701");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity pickup = AppRun.next();
        assertTrue(pickup instanceof PickupShippingContainers);
        // Pickup number 7701 covers containers 302 and 303.
        assertTrue(shows(pickup, "Container # 302") && shows(pickup, "Container # 303"));
        // A container is scanned by its QR JSON; one of the two scanned gives 1 / 2.
        scan(pickup.findViewById(R.id.scanField), "{\"ID\":302,\"ShippingCarrier\":\"UPS\"}");
        assertTrue(shows(pickup, "1 / 2"));

        shadowOf(pickup).clickMenuItem(R.id.markPickedUp);
        AlertDialog mark = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.trailerReference)).setText("TR-88");
        mark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the PIN dialog, shown when OK finds a container that was not scanned, become
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog(); // one container was not scanned
        ((EditText) pin.findViewById(R.id.pinField)).setText("2468");
        ((EditText) pin.findViewById(R.id.note)).setText("303 loaded by the driver");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The pickup screen finishes once the pickup succeeds.
        waitFor(pickup::isFinishing);
        assertTrue(message(pickup, "Pickup Successful!"));
        // Indexes 1 and 2 in the server's data are containers 302 and 303; both carry the trailer
        // reference and note, whether scanned or not.
        for (int i : new int[] {1, 2}) {
            JsonObject container = server.data().getAsJsonArray("shippingContainers").get(i).getAsJsonObject();
            assertEquals("Yes", container.get("PickupStatus").getAsString());
            assertEquals("TR-88", container.get("TrailerReference").getAsString());
            assertEquals("303 loaded by the driver", container.get("PickupNote").getAsString());
        }
    }

    @Test
    public void marksAContainerPickedUpFromItsMenuAndAgainIsRefused() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.SearchShippingContainers);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // the container's QR code
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("{\"ID\":302,\"ShippingCarrier\":\"UPS\"}");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity container = AppRun.next();
        assertTrue(container instanceof ManageShipVerifyContainerActivity);
        assertTrue(shows(container, "North 2"));

        shadowOf(container).clickMenuItem(R.id.markPickedUp);
        AlertDialog mark = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.trailerReference)).setText("TR-90");
        ((EditText) mark.findViewById(R.id.driverNote)).setText("Sealed");
        mark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once picked up, the container's status reads Closed.
        waitFor(() -> shows(container, container.getString(R.string.status) + " Closed"));
        JsonObject picked = server.data().getAsJsonArray("shippingContainers").get(1).getAsJsonObject();
        assertEquals("Yes", picked.get("PickupStatus").getAsString());
        assertEquals("TR-90", picked.get("TrailerReference").getAsString());
        assertEquals("Sealed", picked.get("DriverNote").getAsString());

        shadowOf(container).clickMenuItem(R.id.markPickedUp);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.trailerReference)).setText("TR-91");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(container, "Shipping container 302 is already picked up."));
        // The refused second pickup leaves TR-90 as the trailer reference.
        assertEquals("TR-90", picked.get("TrailerReference").getAsString());
    }

    @Test
    public void logAWarehouseEventByItsQrCodeAndFindItInTheHistory() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer's QR item opens a dialog that logs a warehouse event from a scanned code.
        drawer.getMenu().performIdentifierAction(R.id.navi_scan_qr, 0);
        // Waits for the dialog that has a note field, so an earlier dialog is not taken by
        // mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.noteEditText) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        ((TextView) qr.findViewById(R.id.noteEditText)).setText("Back at one");
        // The note is typed before the scan because the scan itself logs the event.
        scan(qr.findViewById(R.id.editText), "{\"ID\":11,\"EventName\":\"Lunch break\",\"EventType\":\"Start\"}");
        waitFor(() -> shows(home, "Warehouse event successfully logged."));
        // The new event is the second entry of the server's history.
        assertEquals("Back at one", server.data().getAsJsonArray("warehouseEventsHistory").get(1).getAsJsonObject().get("Note").getAsString());

        // Warehouse events are searched from the Tasks tab.
        AlertDialog search = (AlertDialog) openCard(home, WHM_TasksFragment.class, ActionButtonActionType.SearchWarehouseEvents);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity events = AppRun.next();
        assertTrue(events instanceof WarehouseEventsHistoryActivity);
        waitFor(() -> shows(events, "Lunch break"));
    }

    @Test
    public void scanALicensePlatePrintsItsOrderLabelThenReprintIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog plate = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ScanSkubloxBarcodeForOrder);
        EditText field = plate.findViewById(R.id.editText);
        // Scanning the plate prints the label of its order; SB-0001 belongs to order 5001.
        scan(field, "SB-0001");

        // printed: the order is marked so and the field is cleared for the next plate
        waitFor(() -> server.received.contains("Order_SetConfirmationLabelPrinted"));
        waitFor(() -> field.getText().length() == 0);
        assertTrue(plate.isShowing());
        assertTrue(order(server, 5001).get("ConfirmationLabelPrinted").getAsBoolean());
        // The app also fetched the license plate barcode kind setting.
        assertTrue(server.received.contains("GET /lightwall/settings/license-plate-barcode-kind"));
        // The plate dialog is closed with its negative button before the reprint card is opened.
        plate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        AlertDialog reprint = (AlertDialog) openCard(home, WHM_OrderFragment.class, ActionButtonActionType.ReprintSkubloxOrderBarcode);
        // The reprint dialog names the last order printed, 5001, after its label text.
        assertTrue(AppRun.texts(reprint.getWindow().getDecorView()).contains(home.getString(R.string.reprint_skublox_order_barcode) + "5001"));
        ((EditText) reprint.findViewById(R.id.barcodeQtyField)).setText("2");
        reprint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK closes the reprint dialog.
        assertTrue(!reprint.isShowing());
    }

    /**
     * Clicks the first row of the screen's listView, passing position 0 and ID 0, then idles so
     * the dialog or screen it opens is ready.
     */
    static void clickRow(Activity screen) {
        ListView rows = screen.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no order has this ID, and the calling test then fails on its next call on
     * the result.
     */
    static JsonObject order(StandInServer server, int orderId) {
        for (JsonElement o : server.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("OrderID").getAsInt() == orderId) return o.getAsJsonObject();
        }
        return null;
    }

    /** Shows the home screen's tab of this fragment, clicks the card's action button; the dialog it shows. */
    static Dialog openCard(Activity home, Class<?> tab, ActionButtonActionType action) throws Exception {
        // Every page whose fragment is of this class is selected in turn, so when there is more
        // than one, the last wins.
        ViewPager pages = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (tab.isInstance(adapter.getItem(i))) pages.setCurrentItem(i);
        }
        // a card's clicks within 2 s of the last are dropped: the user waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View[] button = new View[1];
        // The one-element array lets the lambda store the button it finds, which is the view
        // tagged with this action value.
        waitFor(() -> (button[0] = home.getWindow().getDecorView().findViewWithTag(action)) != null);
        button[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idled so the dialog is shown; cards that fetch data first still return an earlier dialog
        // here, so those callers wait again.
        return ShadowDialog.getLatestDialog();
    }
}

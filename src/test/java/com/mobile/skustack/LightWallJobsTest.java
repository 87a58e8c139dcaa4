/*
 * Robolectric tests that drive the app's light-wall flows from the home screen against a local
 * server, which is started before each test and stopped after it. The flows covered are picking a
 * pick list into sort boxes, refusing a pick list held by another wall session, receiving a
 * purchase order into a cross-dock pick list's boxes, and the receive filters. Each test goes
 * through the private helpers, which pass the wall chooser and search dialog and then enter a pick
 * or receive, and then reads the server's JSON data to check what the app wrote. Sorts exist only
 * after a pick or receive is submitted, so confirmSorts always follows pickOnWall or
 * receiveOnWall. The helpers wait with waitFor instead of asserting at once, because dialogs and
 * server updates appear some time after the click that causes them.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.waitFor;
import static com.mobile.skustack.PickJobsTest.clickRow;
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
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.fragments.WHM_ReceivingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LightWallJobsTest {

    /**
     * A new server for every test; data() is read and changed directly, and received is checked
     * for the names of the calls the app made.
     */
    private StandInServer server;

    /**
     * Runs before each test; the reset comes before any screen opens, so a receive test never sees
     * a cross-dock pick list left over from the one before.
     */
    @Before
    public void startServer() throws Exception {
        POReceiveInstance.getInstance().setPickListIDForCrossDock(0); // a new process has none; Robolectric keeps statics
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void picksAPickListIntoTheSortBoxesOfALightWall() throws Exception {
        pickOnWall(3);
        // Picking 3 units makes 3 sorts, and each one is confirmed in turn with the first box's
        // barcode.
        confirmSorts(3, "00A1B2C3D4");
        // Box 0 is expected to be assigned to order 5001, and QtyPicked on the pick list line to
        // equal the 3 units.
        assertEquals(5001, sortBox(0).get("assignedOrderId").getAsInt());
        assertEquals(3, pickListItem().get("QtyPicked").getAsInt());
    }

    @Test
    public void aSortIsConfirmedOnlyByItsOwnBoxAndACancelledSortIsUnpicked() throws Exception {
        Activity list = pickOnWall(3);
        JsonArray items = sortBox(0).getAsJsonArray("items");
        // The single pending sort and its confirm dialog must both exist before a wrong barcode is
        // typed.
        waitFor(() -> items.size() == 1 && latestDialog().findViewById(R.id.confirmEditText) != null);
        Dialog confirm = latestDialog();
        type(confirm, R.id.confirmEditText, "00E5F6A7B8"); // the other box
        ok(confirm);
        // A wrong box is refused with a toast; the dialog stays open and the sort is still
        // PendingConfirmation on the server.
        waitFor(() -> AppRun.toastShows(list.getString(R.string.scan_correct_barcode)));
        assertTrue(confirm.isShowing());
        assertEquals("PendingConfirmation", items.get(0).getAsJsonObject().get("status").getAsString());

        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels the sort; the test waits until the server shows QtyPicked
        // back at 0, which shows the unit was unpicked.
        waitFor(() -> pickListItem().get("QtyPicked").getAsInt() == 0);
        assertEquals("Cancelled", items.get(0).getAsJsonObject().get("status").getAsString());
        // After the cancel, the first bin's QtyAvailable is expected to be 40.
        assertEquals(40, pickListItem().getAsJsonArray("Bins").get(0).getAsJsonObject().get("QtyAvailable").getAsInt());
    }

    @Test
    public void aPickListInUseOnAnotherWallIsRefused() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        // A session for wall 42 that already holds pick list 101 is added to the server data
        // before the search, so the app must refuse the search.
        JsonObject other = JsonParser.parseString("{\"wallId\": 42, \"userId\": 9, \"picklistId\": 101,"
                + " \"sessionToken\": \"t-42\", \"user\": {\"id\": 9, \"fullName\": \"Sam Reed\"}}").getAsJsonObject();
        server.data().getAsJsonArray("lightWallSessions").add(other);
        searchOnWall(home, "101");
        waitFor(() -> AppRun.toastShows("Picklist # 101 is in use by Sam Reed on wall with ID 42. If you would like to continue,"
                + " please disconnect this session."));
        // Still only one session: the refused search added none of its own.
        assertEquals(1, server.data().getAsJsonArray("lightWallSessions").size());
        // No screen was started after the refusal.
        assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void receivesAPurchaseOrderIntoTheSortBoxesOfACrossDockPickList() throws Exception {
        Activity po = receiveOnWall("101");
        // A valid cross-dock pick list makes the app open one wall session before any line is
        // received.
        waitFor(() -> server.data().getAsJsonArray("lightWallSessions").size() == 1);

        // Receives 2 units of the first PO line from bin A-01; each unit then needs its own sort
        // confirmation.
        clickRow(po);
        Dialog receive = latestDialog();
        type(receive, R.id.binField, "A-01");
        type(receive, R.id.qtyField, "2");
        ok(receive);

        confirmSorts(2, "00A1B2C3D4");
        // The first PO line's QtyReceived is expected to be 4 after the two units are received.
        assertEquals(4, server.data().getAsJsonArray("purchaseOrders").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject().get("QtyReceived").getAsInt());
        // The same 2 units count as picked on the cross-dock pick list, and the box goes to order
        // 5001.
        assertEquals(2, pickListItem().get("QtyPicked").getAsInt());
        assertEquals(5001, sortBox(0).get("assignedOrderId").getAsInt());
    }

    @Test
    public void receivingToLightNeedsAValidCrossDockPickList() throws Exception {
        Activity po = receiveOnWall("999");
        // The lines still load when the ID is rejected, because receiveOnWall waits for MUG-01,
        // but the screen shows that the pick list ID is invalid.
        waitFor(() -> shows(po, po.getString(R.string.invalid_picklistID)));
        clickRow(po);
        waitFor(() -> shows(po, "You cannot Receive to Light before setting the cross-dock PicklistID!"));
        // With no valid pick list, no session is opened and no receive call reaches the server.
        assertEquals(0, server.data().getAsJsonArray("lightWallSessions").size());
        assertFalse(server.received.contains("PurchaseItemReceive_AddNew_Single"));
    }

    @Test
    public void theReceiveFiltersNarrowThePurchaseOrdersLinesByPalletAndByWhatIsReceived() throws Exception {
        Activity po = receiveOnWall("101");
        ListView lines = po.findViewById(R.id.listView);
        // Without filters the PO shows both of its lines.
        assertEquals(2, lines.getAdapter().getCount());

        shadowOf(po).clickMenuItem(R.id.filterIcon);
        Dialog filters = latestDialog();
        type(filters, R.id.referenceField, "PLT-1001-B"); // the pallet's reference
        ok(filters);
        // The pallet reference leaves only the MUG-02 line.
        waitFor(() -> lines.getAdapter().getCount() == 1 && shows(po, "MUG-02"));

        shadowOf(po).clickMenuItem(R.id.filterIcon);
        filters = latestDialog();
        // The reference is cleared so that only the received filter narrows the list, down to the
        // partially received MUG-01.
        type(filters, R.id.referenceField, "");
        ((RadioGroup) filters.findViewById(R.id.receivedFilterRadioGroup)).getChildAt(3).performClick(); // Partial received
        ok(filters);
        waitFor(() -> lines.getAdapter().getCount() == 1 && shows(po, "MUG-01"));
    }

    @Test
    public void theReceiveFiltersAreStillAppliedAfterTheAppIsStartedAgain() throws Exception {
        Activity po = receiveOnWall("101");
        shadowOf(po).clickMenuItem(R.id.filterIcon);
        Dialog filters = latestDialog();
        ((RadioGroup) filters.findViewById(R.id.receivedFilterRadioGroup)).getChildAt(3).performClick(); // Partial received
        ok(filters);
        waitFor(() -> ((ListView) po.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        Activity again = receiveOnWall("101"); // a new launch: the launcher, the login, the home screen
        // The filter chosen before the new launch still applies: one line, and MUG-02 is hidden.
        assertEquals(1, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
        assertFalse(shows(again, "MUG-02"));
    }

    /** From the home screen: receive PO 1001 to the wall, with this cross-dock pick list; returns the PO screen. */
    private Activity receiveOnWall(String crossDockPickListId) throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        openCard(home, WHM_ReceivingFragment.class, ActionButtonActionType.SearchPOReceiveToLight);
        Dialog search = chooseWall(home, "Wall North");
        type(search, R.id.editText, "1001");
        ok(search);

        Activity po = AppRun.next();
        assertTrue(po instanceof PoReceiveToLightActivity);
        // Once the PO screen opens, the app asks for the cross-dock pick list ID in a dialog.
        waitFor(() -> latestDialog().findViewById(R.id.pickListIDListField) != null);
        Dialog crossDock = latestDialog();
        type(crossDock, R.id.pickListIDListField, crossDockPickListId);
        ok(crossDock);
        // Waits for both the validation call and the loaded lines, so callers can act on the rows
        // at once.
        waitFor(() -> server.received.contains("Validate_PickList") && shows(po, "MUG-01"));
        return po;
    }

    /** From the home screen: pick-to-light on the wall, pick list 101; picks this many of its first product. */
    private Activity pickOnWall(int qty) throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        searchOnWall(home, "101");
        Activity list = AppRun.next();
        assertTrue(list instanceof PickListPickToLightActivity);
        waitFor(() -> shows(list, "MUG-01"));
        // Opening the pick list on the wall leaves exactly one session on the server.
        assertEquals(1, server.data().getAsJsonArray("lightWallSessions").size());

        clickRow(list);
        Dialog pick = latestDialog();
        type(pick, R.id.binField, "A-01");
        type(pick, R.id.qtyField, String.valueOf(qty));
        ok(pick);
        return list;
    }

    private static void searchOnWall(Activity home, String pickListId) throws Exception {
        openCard(home, WHM_PickListFragment.class, ActionButtonActionType.SearchPickListPickToLight);
        Dialog search = chooseWall(home, "Wall North");
        type(search, R.id.editText, pickListId);
        ok(search);
    }

    /**
     * The wall lights a box for the order; each unit is sorted on its own and confirmed by
     * scanning the box's barcode in the sort dialog (103).
     */
    private void confirmSorts(int units, String boxBarcode) throws Exception {
        JsonArray items = sortBox(0).getAsJsonArray("items");
        for (int unit = 1; unit <= units; unit++) {
            // Copy of the loop counter, because the lambdas need an effectively final value.
            int sorted = unit;
            // Each unit's sort adds the next item to box 0 before its dialog appears; with units 3
            // the wait looks for sizes 1, 2 and 3 in turn.
            waitFor(() -> items.size() == sorted && latestDialog().isShowing()
                    && latestDialog().findViewById(R.id.confirmEditText) != null);
            Dialog confirm = latestDialog();
            type(confirm, R.id.confirmEditText, boxBarcode);
            ok(confirm);
            // Waiting for Confirmed keeps the next pass from picking up this same dialog again.
            waitFor(() -> items.get(sorted - 1).getAsJsonObject().get("status").getAsString().equals("Confirmed"));
        }
    }

    /** Waits for the wall list (dialog 102), clicks the wall with this name; returns the search dialog it leads to. */
    private static Dialog chooseWall(Activity home, String name) throws Exception {
        // A one-element array lets the waitFor lambda keep the list it found, since a lambda
        // cannot assign a local variable.
        RecyclerView[] walls = new RecyclerView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (walls[0] = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)) != null
                && walls[0].getChildCount() > 0);
        Dialog wallDialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(wallDialog.getWindow().getDecorView()).contains(name));
        // The named wall must be the first row: the check above only proves the name appears
        // somewhere in the dialog.
        walls[0].getChildAt(0).performClick();
        // The search dialog is recognised as a different, showing dialog that has the editText
        // field.
        waitFor(() -> ShadowDialog.getLatestDialog() != wallDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.editText) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** MUG-01 on pick list 101. */
    private JsonObject pickListItem() {
        // The first item of the first pick list in the server data.
        return server.data().getAsJsonArray("pickLists").get(0).getAsJsonObject()
                .getAsJsonArray("Items").get(0).getAsJsonObject();
    }

    private JsonObject sortBox(int index) {
        // Sort boxes are read live from server data, so the arrays returned reflect later changes
        // made by the app.
        return server.data().getAsJsonArray("lightWallSortBoxes").get(index).getAsJsonObject();
    }
}

/*
 * Robolectric tests of the lot, expiry and serial screens, reached from a product's details or
 * from a search card on the home screen. Each test runs against a fresh server whose JSON data it
 * reads and sometimes changes before logging in. Tests that open serials pass true to
 * AppRun.homeBehindChecks; with false, the serials button shows the not-basic message. lookUp
 * opens a product's details from the search card, and serialsOf goes on from there to its serials
 * list. Static product-screen singletons are cleared before and after every test, because the
 * tests share one process.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.dialogShows;
import static com.mobile.skustack.AppRun.scan;
import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.tapRow;
import static com.mobile.skustack.AppRun.toastShows;
import static com.mobile.skustack.AppRun.waitFor;
import static com.mobile.skustack.ProductJobsTest.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.activities.ManageLotExpirysActivity;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.singletons.KitParentLotNumberActivityInstance;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LotSerialJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // Cleared in setup as well as in teardown, so a test does not rely on the previous one
        // having ended cleanly.
        clearProductScreenState();
    }

    @After
    public void stopServer() {
        server.stop();
        clearProductScreenState();
    }

    /**
     * The product screen keeps its data (lots, serials, a half-filled serial dialog) in static
     * singletons that leaving the screen clears, and a device's new process starts without; the
     * tests leave no screen, and share one process.
     */
    private static void clearProductScreenState() {
        ProductAttributesInstance.clear();
        ProductProgressQtyDialogInstance.clear();
        KitParentLotNumberActivityInstance.clear();
    }

    @Test
    public void opensTheLotsOfAProductFromItsLotExpiryCard() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-02");
        AppRun.click(details, R.id.productWarehouseBinLotExpiryIcon);
        String lots = details.getString(R.string.lots);
        // The card shows the lots label followed by the count, 2 for MUG-02 in the server's data;
        // it is waited for because it follows a request.
        waitFor(() -> shows(details, lots + " 2"));

        // The card view itself is not the button: button searches its children depth-first and
        // clicks the first Button it finds.
        button(details.findViewById(R.id.cardManageLotExpirys)).performClick();
        Activity list = AppRun.next();
        assertTrue(list instanceof ManageLotExpirysActivity);
        waitFor(() -> shows(list, "LOT-2026-11") && shows(list, "LOT-2026-12"));
        assertTrue(shows(list, "8"));
    }

    @Test
    public void listsAProductsSerialsAndAddsOneByHand() throws Exception {
        Activity serials = serialsOf(AppRun.homeBehindChecks(server, true), "MUG-02");
        assertTrue(serials instanceof ManageSerialActivity);
        AppRun.click(serials, R.id.fab);
        // Checking instanceof inside the wait keeps the cast below from failing on an earlier
        // dialog that is not an AlertDialog.
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog add = (AlertDialog) latestDialog();
        ((EditText) add.findViewById(R.id.binField)).setText("A-02");
        add.findViewById(R.id.reprintPrompt).performClick(); // increment the quantity too
        scan(add.findViewById(R.id.scanToAddQtyField), "SN-1002");
        // One scanned serial fills the quantity with 1.
        assertEquals("1", ((EditText) add.findViewById(R.id.qtyField)).getText().toString());
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(serials, "SN-1002"));
        // New serials are appended to the server's list, so the last entry is the one just added.
        JsonArray all = server.data().getAsJsonArray("serials");
        JsonObject added = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("SN-1002 MUG-02 A-02", added.get("SerialNumber").getAsString() + " " + added.get("ProductID").getAsString()
                + " " + added.get("BinName").getAsString());
        // 13 is the product's quantity on hand after the one added unit.
        assertEquals(13, product("MUG-02").get("QtyOnHand").getAsInt());
    }

    @Test
    public void findsTheLotsOfAKitParentAndTheKitParentsOfALot() throws Exception {
        // Set on the server's user info before homeBehindChecks logs in, so the login reads it.
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchKitParentLotNumber);
        ((EditText) search.findViewById(R.id.editText)).setText("KIT-MUGS");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity lots = AppRun.next();
        assertTrue(lots instanceof KitParentLotNumberActivity);
        // Rows read as the kit parent, two spaces, then the lot number.
        waitFor(() -> shows(lots, "KIT-MUGS  KL-2026-01"));

        search = openCard(home, ActionButtonActionType.SearchKitParentLotNumber);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("KL-2026-01");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity parents = AppRun.next();
        waitFor(() -> shows(parents, "KIT-MUGS  KL-2026-01") && shows(parents, "MUG-SET  KL-2026-01"));
        // When searching by lot, the action bar title is the lot that was searched.
        assertEquals("KL-2026-01", ((AppCompatActivity) parents).getSupportActionBar().getTitle());
        // the add button lists the expirable components of every kit parent built with the lot
        AppRun.click(parents, R.id.fab);
        waitFor(() -> latestDialog().isShowing() && dialogShows(latestDialog(), "MUG-02"));
        assertTrue(dialogShows(latestDialog(), "LOT-2026-11") && dialogShows(latestDialog(), "LOT-2026-12"));
    }

    @Test
    public void opensASerialFromTheProductsSerials() throws Exception {
        Activity serials = serialsOf(AppRun.homeBehindChecks(server, true), "MUG-02");
        // Row 0 is SN-1001, the serial serialsOf waited for.
        tapRow(serials.findViewById(R.id.listview), 0);

        Activity serial = AppRun.next();
        assertTrue(serial instanceof SerialInfoActivity);
        assertEquals("SN-1001", ((TextView) serial.findViewById(R.id.serialNumberValue)).getText().toString());
        assertTrue(shows(serial, "Main Warehouse"));
    }

    @Test
    public void filtersAProductsSerialsByPurchaseOrderAndByNotes() throws Exception {
        Activity serials = serialsOf(AppRun.homeBehindChecks(server, true), "MUG-02");
        AlertDialog filter = filterDialog(serials);
        ((EditText) filter.findViewById(R.id.editText1)).setText("501");
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two requests are expected, one when the screen opened and one for the filter, so the
        // count shows the filtered request was made.
        waitFor(() -> server.received.stream().filter("PurchaseItemReceiveSerial_All_WithStrictFilters_New2"::equals).count() == 2);
        waitFor(() -> shows(serials, "SN-1001"));

        // no serial has this note: the message names the note, as no PO number was given
        filter = filterDialog(serials);
        ((EditText) filter.findViewById(R.id.editText2)).setText("scratched");
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is a toast, not screen text, so toastShows is used.
        waitFor(() -> toastShows(serials.getString(R.string.no_serials_for_note)));
    }

    @Test
    public void anUnknownKitLotNumberIsRefused() throws Exception {
        server.data().getAsJsonObject("userInfo").addProperty("EnableLotExpiryWorkflowInSkustack", true);
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchKitParentLotNumber);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.editText)).setText("KL-0000");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(home, "No kit parents found for lot KL-0000"));
        // getNextStartedActivity is null when the search started no activity.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }

    @Test
    public void serialsAreAnEnterpriseFeature() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-02");
        AppRun.click(details, R.id.productSerials);

        waitFor(() -> shows(details, details.getString(R.string.feature_not_basic)));
        // With false at login, the serials request is never sent.
        assertFalse(server.received.contains("PurchaseItemReceiveSerial_All_WithStrictFilters_New2"));
    }

    @Test
    public void serialRulesOfTheSerialCardAndScreen() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        Activity details = lookUp(home, "MUG-02");
        AppRun.click(details, R.id.productSerials);
        waitFor(() -> details.findViewById(R.id.manageSerialButton).isShown()); // the card slides in with the serials

        // the require-serial-scan setting is saved only where the app allows managing serials
        assertFalse(details.findViewById(R.id.requireSerialScanBox).isEnabled()); // the user cannot toggle it here
        // findViewWithTag compares tags with equals, so the tag must be the Byte 0x02; the int 2
        // would not match.
        details.findViewById(R.id.topLayout).findViewWithTag((byte) 0x02).performClick(); // its Save button
        waitFor(() -> toastShows(details.getString(R.string.allow_manage_serial_disabled)));
        // The save is refused on the device, so the update request never reaches the server.
        assertFalse(server.received.contains("Product_UpdateRequireSerialNumberScanWhileShipping"));

        // a serial already on record is refused and not listed twice
        AppRun.click(details, R.id.manageSerialButton);
        Activity serials = AppRun.next();
        waitFor(() -> shows(serials, "SN-1001"));
        AppRun.click(serials, R.id.fab);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog add = (AlertDialog) latestDialog();
        ((EditText) add.findViewById(R.id.binField)).setText("A-01");
        scan(add.findViewById(R.id.scanToAddQtyField), "SN-1001");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(serials, "Serial SN-1001 already exists."));
        // Still one row: the refused serial was not added to the list.
        assertEquals(1, ((ListView) serials.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * Finds a product in the server's JSON by ProductID, and fails the test with an AssertionError
     * instead of returning null when none matches.
     */
    private JsonObject product(String id) {
        for (JsonElement p : server.data().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("ProductID").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new AssertionError("no product " + id);
    }

    /** From home to the product's serials screen, through its details and serials card. */
    private Activity serialsOf(Activity home, String productID) throws Exception {
        Activity details = lookUp(home, productID);
        AppRun.click(details, R.id.productSerials);
        waitFor(() -> details.findViewById(R.id.manageSerialButton).isShown()); // the card slides in with the serials
        AppRun.click(details, R.id.manageSerialButton);
        Activity serials = AppRun.next();
        // Waiting for SN-1001 means callers get a screen whose list has loaded; it requires the
        // product to have that serial.
        waitFor(() -> shows(serials, "SN-1001"));
        return serials;
    }

    private Activity lookUp(Activity home, String productIDorUPC) throws Exception {
        // The SearchProductInfo field accepts either a product ID or a UPC.
        AlertDialog dialog = openCard(home, ActionButtonActionType.SearchProductInfo);
        ((EditText) dialog.findViewById(R.id.editText)).setText(productIDorUPC);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the details screen that OK started.
        return AppRun.next();
    }

    private static AlertDialog filterDialog(Activity serials) throws Exception {
        // The dialog shown before the menu tap is kept, so the wait below needs a new dialog and
        // cannot take the previous filter dialog.
        Dialog before = latestDialog();
        shadowOf(serials).clickMenuItem(R.id.filterIcon);
        waitFor(() -> latestDialog() != before && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    private static Button button(View view) {
        // Depth-first, the first Button wins; null when the tree holds none.
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog latestDialog() {
        // The latest dialog may already be dismissed, which is why callers also check isShowing.
        return ShadowDialog.getLatestDialog();
    }
}

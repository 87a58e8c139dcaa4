/*
 * Drives the app's product screens end to end under Robolectric against a local StandInServer,
 * checking each step both on screen and in the server's JSON data. Each test gets a fresh server
 * from startServer and reaches the home screen through AppRun.homeBehindChecks. It then opens a
 * card on the Product tab with openCard, which lookUp and the search tests build on. Screen
 * results are polled with waitFor, and server records are read through server.data() with the
 * product, image, itf14, flag and customColumnValue finders. Checks that can race a pending server
 * call go through inData, and stopServer runs after every test so leftover
 * ProductAttributesInstance data does not reach the next one.
 */
package com.mobile.skustack;

import static com.mobile.skustack.AppRun.shows;
import static com.mobile.skustack.AppRun.tapRow;
import static com.mobile.skustack.AppRun.waitFor;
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.skustack.activities.BarcodeScannerActivity;
import com.mobile.skustack.activities.CustomColumnProductsActivity_New;
import com.mobile.skustack.activities.FindProductsListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.ManageITFBarcodesActivity;
import com.mobile.skustack.activities.OrderDetailsActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.ProductFlagsActivity;
import com.mobile.skustack.activities.ProductFlagsListActivity;
import com.mobile.skustack.activities.ProductImageGalleryActivity;
import com.mobile.skustack.activities.ProductNotesActivity;
import com.mobile.skustack.activities.ProductWriteNoteActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.models.BarcodeCameraScanner.CameraXViewModel;
import com.mobile.skustack.ui.EditTextWithButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer;

/**
 * Runs on the JVM against Robolectric's shadowed framework, so main-looper idling, started
 * intents, menu clicks and the list of shown dialogs all come from its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Replaced before each test by startServer and stopped after it. Tests read `received`, the
     * names of calls the app made, and data(), the JSON store those calls change.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // a new process starts without the product screen's data (leaving the screen clears it)
        ProductAttributesInstance.clear();
    }

    @Test
    public void looksUpAProductAndAddsAnAliasOnItsAliasesCard() throws Exception {
        // With false, the flags search card shows the enterprise prompt instead of its dialog (see
        // flagsSearchIsAnEnterpriseFeature). The flag and serial tests pass true.
        Activity home = AppRun.homeBehindChecks(server, false);
        // A UPC is looked up here instead of the ID, and the details screen still resolves to
        // MUG-01 with its name and on-hand quantity of 40.
        Activity details = lookUp(home, "012345678905");

        assertTrue(details instanceof ProductAttributesActivity);
        assertEquals("Blue mug", text(details, R.id.productInfoNameValue));
        assertEquals("MUG-01", text(details, R.id.productInfoIDValue));
        assertEquals("40", text(details, R.id.productQtyOnHandValue));

        AppRun.click(details, R.id.productAliases);
        // Waiting for the existing alias BLUEMUG shows that the aliases card has loaded before its
        // search field is typed into.
        waitFor(() -> shows(details, "BLUEMUG"));
        AppRun.type(details, R.id.searchField, "MUG-BLUE");
        AppRun.click(details, R.id.searchButton);
        // On this card the search button adds the typed text as an alias. Success is read from the
        // server's product record, and the received call name shows which request carried it.
        waitFor(() -> product("MUG-01").getAsJsonArray("Aliases").toString().contains("MUG-BLUE"));
        assertTrue(server.received.contains("AddProductAlias_RefreshCache"));
    }

    @Test
    public void findsAProductAndMakesItAShadowOnTheShadowsCard() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.editShadows);
        // MUG-01-FBA is the shadow already stored. On this card the search field looks up the
        // product to attach.
        waitFor(() -> shows(details, "MUG-01-FBA"));
        AppRun.type(details, R.id.searchField, "MUG-02");
        AppRun.click(details, R.id.searchButton);

        // The add button is awaited together with the found product's name, so the click acts on
        // the searched MUG-02 and not on an empty result.
        waitFor(() -> AppRun.visible(details, R.id.addShadowButton) && shows(details, "Red mug"));
        AppRun.click(details, R.id.addShadowButton);
        // inData keeps the size check from reading the Shadows array while the call that appends
        // to it is still running. The string asserted next shows the existing shadow stays first
        // and the new one comes last.
        waitFor(() -> inData(() -> product("MUG-01").getAsJsonArray("Shadows").size() == 2));
        assertEquals("[\"MUG-01-FBA\",\"MUG-02\"]", product("MUG-01").getAsJsonArray("Shadows").toString());
    }

    @Test
    public void savesNewDimensionsOnTheDimensionsCard() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.editDimens);
        // the card shows the product's saved dimensions once the server has answered
        waitFor(() -> AppRun.visible(details, R.id.lengthField) && text(details, R.id.lengthField).startsWith("5"));
        // The value is compared as a number because the field's text may carry decimals.
        // startsWith("5") above only waits for the server's value to arrive.
        assertEquals(5.0, Double.parseDouble(text(details, R.id.lengthField)), 0.001);

        AppRun.type(details, R.id.lengthField, "7.5");
        AppRun.click(details, R.id.saveInfoButton);
        // Only Length was typed. Width and CaseQty are checked afterwards to show the save still
        // holds 4.0 and 24 for them.
        waitFor(() -> inData(() -> product("MUG-01").getAsJsonObject("Information").get("Length").getAsDouble() == 7.5));
        JsonObject info = product("MUG-01").getAsJsonObject("Information");
        assertEquals(7.5, info.get("Length").getAsDouble(), 0.001);
        assertEquals(4.0, info.get("Width").getAsDouble(), 0.001);
        assertEquals(24, info.get("CaseQty").getAsInt());
    }

    @Test
    public void savesANewNameAndLocationNotesOnTheInformationCardOnceAllowedInTheWmsSettings() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // The setting is turned on before the lookup, so the details screen opens with editing
        // allowed, as the enabled save button below confirms.
        AppRun.turnOnWmsSetting(server, home, "Allow editing product info", "productAllowEditInfo");
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.editInfo);
        waitFor(() -> AppRun.visible(details, R.id.locNotesField));
        assertEquals("Blue mug", text(details, R.id.nameField));
        assertTrue(details.findViewById(R.id.saveInfoButton).isEnabled());

        AppRun.type(details, R.id.nameField, "Blue mug, large");
        AppRun.type(details, R.id.locNotesField, "Top shelf, back row");
        AppRun.click(details, R.id.saveInfoButton);
        // The header value changing to the new name shows the screen refreshed from the save's
        // answer. The stored record is only read after that.
        waitFor(() -> "Blue mug, large".equals(text(details, R.id.productInfoNameValue)));
        assertTrue(shows(details, details.getString(R.string.product_info_updated)));
        JsonObject saved = product("MUG-01");
        assertEquals("Blue mug, large", saved.get("ProductName").getAsString());
        assertEquals("Top shelf, back row", saved.get("LocationNotes").getAsString());
        assertEquals("012345678905", saved.get("UPC").getAsString()); // unchanged, so not sent
    }

    @Test
    public void anUnknownProductOffersABasicUserToCreateIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // openCard returns the search dialog. Its editText takes a product ID or UPC, and its
        // positive button runs the search.
        AlertDialog search = openCard(home, ActionButtonActionType.SearchProductInfo);
        ((EditText) search.findViewById(R.id.editText)).setText("NEW-9");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // For an ID the server does not know, the app asks whether to create the product.
        // Accepting opens the create dialog with the searched text already in its SKU field.
        waitFor(() -> dialogShows(latestDialog(), home.getString(R.string.create_new_product_prompt)));
        // clickPositive is used because the prompt may be the platform AlertDialog and not the
        // AppCompat one.
        clickPositive(latestDialog());
        waitFor(() -> latestDialog().findViewById(R.id.dialogCreateSimpleProductSKUField) != null);
        assertEquals("NEW-9", ((EditText) latestDialog().findViewById(R.id.dialogCreateSimpleProductSKUField)).getText().toString());
    }

    @Test
    public void createsAProductFromTheCreateCard() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        openCard(home, ActionButtonActionType.CreateProductSimple);
        // the create dialog opens once the product types are loaded
        waitFor(() -> latestDialog().findViewById(R.id.dialogCreateSimpleProductNameField) != null);
        // Cast to the AppCompat AlertDialog, whose positive button submits the name, SKU and type
        // fields filled in below.
        AlertDialog create = (AlertDialog) latestDialog();
        ((EditText) create.findViewById(R.id.dialogCreateSimpleProductNameField)).setText("Green mug");
        ((EditText) create.findViewById(R.id.dialogCreateSimpleProductSKUField)).setText("MUG-03");
        ((EditText) create.findViewById(R.id.dialogCreateSimpleProductTypeField)).setText("Kitchen");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The success dialog is the signal. The new record is then found with the typed SKU as its
        // ProductID.
        waitFor(() -> dialogShows(latestDialog(), home.getString(R.string.Product_Created)));
        JsonObject created = product("MUG-03");
        assertEquals("Green mug", created.get("ProductName").getAsString());
        assertEquals("Kitchen", created.get("ProductTypeName").getAsString());
    }

    @Test
    public void theCreateCardShowsABasicUserNoUpgradePrompt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        openCard(home, ActionButtonActionType.CreateProductSimple);
        waitFor(() -> latestDialog().findViewById(R.id.dialogCreateSimpleProductNameField) != null);
        // Every dialog shown during the test is checked, not only the latest, so an upgrade prompt
        // that was followed by the create dialog still fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(dialogShows(shown, home.getString(R.string.enterprise_feature)));
        }
    }

    @Test
    public void searchesProductsByNameAndOpensTheOneChosen() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchProductInfo);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) search.findViewById(R.id.editText)).setText("mug");
        // Spinner position 1 selects the search mode this test uses. It then gets a list of
        // matches on a new screen instead of a single product screen.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity list = AppRun.next();
        assertTrue(list instanceof FindProductsListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> shows(list, "Blue mug") && shows(list, "Red mug"));
        // Row 1 is the second match, and its details show the ID MUG-02 asserted below.
        tapRow(rows, 1);

        Activity details = AppRun.next();
        assertEquals("MUG-02", text(details, R.id.productInfoIDValue));
    }

    @Test
    public void addsANoteToAProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.productNotes);

        Activity notes = AppRun.next();
        assertTrue(notes instanceof ProductNotesActivity);
        waitFor(() -> shows(notes, "Handle glued on some units"));
        // The floating button on the notes list opens the screen for writing a new note.
        AppRun.click(notes, R.id.fab);

        Activity write = AppRun.next();
        assertTrue(write instanceof ProductWriteNoteActivity);
        AppRun.type(write, R.id.titleField, "Box");
        AppRun.type(write, R.id.notesField, "Ships in a double box");
        // Save is an options-menu item, so it is clicked through the activity shadow. The screen
        // finishing marks the end of the save.
        shadowOf(write).clickMenuItem(R.id.saveNote);
        waitFor(() -> write.isFinishing());
        // The note may be anywhere in productNotes, so every entry is checked, and a match needs
        // both the product ID and the note text.
        boolean saved = false;
        for (JsonElement n : server.data().getAsJsonArray("productNotes")) {
            JsonObject note = n.getAsJsonObject();
            saved |= note.get("ProductID").getAsString().equals("MUG-01") && note.get("Note").getAsString().equals("Ships in a double box");
        }
        assertTrue(saved);
    }

    @Test
    public void listsFlaggedProductsAndResolvesAFlag() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchProductFlags);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity list = AppRun.next();
        assertTrue(list instanceof ProductFlagsListActivity);
        waitFor(() -> shows(list, "MUG-01"));
        ListView rows = list.findViewById(R.id.listView);
        // The item click goes through the ListView shadow so that the list's own item listener
        // runs and opens the first flagged product.
        shadowOf(rows).performItemClick(0);

        Activity flags = AppRun.next();
        assertTrue(flags instanceof ProductFlagsActivity);
        waitFor(() -> shows(flags, "Damaged"));
        // Resolving does not delete the record. The server marks flag 1 IsFixed and the row with
        // Damaged leaves the screen.
        flags.findViewById(R.id.deleteIcon).performClick();
        waitFor(() -> inData(() -> flag(1).get("IsFixed").getAsBoolean()));
        waitFor(() -> !shows(flags, "Damaged"));
    }

    @Test
    public void createsAFlagTypeInFlagSettingsAndFlagsAProductWithIt() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        openProductTab(home);
        // The flag settings button opens a screen and not a dialog, so it is clicked by its tag
        // directly instead of through openCard.
        home.getWindow().getDecorView().findViewWithTag(ActionButtonActionType.GoToFlagSettings).performClick();
        Activity settings = AppRun.next();
        AppRun.type(settings, R.id.descriptionField, "Scratched");
        AppRun.click(settings, R.id.createNewFlagTypeButton);
        // the field is cleared for the next type once the server has created this one
        waitFor(() -> text(settings, R.id.descriptionField).isEmpty());
        // The new type is checked in the server's store, where the flag dialog below reads it
        // from.
        assertTrue(server.data().getAsJsonArray("productProblemFlagTypes").toString().contains("Scratched"));

        AlertDialog search = openCard(home, ActionButtonActionType.CreateProductFlag);
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-02");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the loading dialog (a platform AlertDialog) shows first, then the flag dialog
        waitFor(() -> latestDialog() != search && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog flag = (AlertDialog) latestDialog();
        ((Spinner) flag.findViewById(R.id.descSpinner)).setSelection(1); // after the server's Damaged
        assertEquals("Scratched", ((Spinner) flag.findViewById(R.id.descSpinner)).getSelectedItem().toString());
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The store holds one flag before this save, so a size of 2 marks the save's arrival, and
        // flag(2) is the new record.
        waitFor(() -> inData(() -> server.data().getAsJsonArray("productProblems").size() == 2));
        JsonObject added = flag(2);
        assertEquals("MUG-02", added.get("ProductID").getAsString());
        // The test never sets a problem type. The dialog's own choice is sent as Picking, while
        // the description is the chosen Scratched.
        assertEquals("Picking", added.get("ProblemType").getAsString());
        assertEquals("Scratched", added.get("ProblemDescription").getAsString());
        waitFor(() -> shows(home, home.getString(R.string.product_flagged)));
    }

    @Test
    public void flagsAProductWithTheServersFlagTypeAndDeletesTheType() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, ActionButtonActionType.CreateProductFlag);
        ((EditText) search.findViewById(R.id.editText)).setText("MUG-02");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestDialog() != search && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog flag = (AlertDialog) latestDialog();
        // No type was added in this test, so the spinner's first and only item is the server's
        // Damaged.
        assertEquals("Damaged", ((Spinner) flag.findViewById(R.id.descSpinner)).getSelectedItem().toString());
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> inData(() -> server.data().getAsJsonArray("productProblems").size() == 2));
        // Both fields are joined into one string so that a mismatch reports them together.
        assertEquals("MUG-02 Damaged", flag(2).get("ProductID").getAsString() + " " + flag(2).get("ProblemDescription").getAsString());

        // the flag settings offer the server's type for deletion
        openProductTab(home);
        home.getWindow().getDecorView().findViewWithTag(ActionButtonActionType.GoToFlagSettings).performClick();
        Activity settings = AppRun.next();
        // The delete spinner starts on Damaged, the only type. Deleting it empties both the
        // server's list and the spinner.
        assertEquals("Damaged", ((Spinner) settings.findViewById(R.id.deleteDescTypeDescSpinner)).getSelectedItem().toString());
        AppRun.click(settings, R.id.deleteDescTypeButton);
        waitFor(() -> inData(() -> server.data().getAsJsonArray("productProblemFlagTypes").size() == 0));
        waitFor(() -> ((Spinner) settings.findViewById(R.id.deleteDescTypeDescSpinner)).getCount() == 0);
    }

    @Test
    public void opensAKitsComponentsFromItsProductScreen() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-SET");
        // The kits button opens the kit definition screen, whose counts come from the server's kit
        // record for MUG-SET.
        AppRun.click(details, R.id.editKits);

        Activity kit = AppRun.next();
        assertTrue(kit instanceof KitDefinitionActivity);
        assertTrue(shows(kit, "MUG-01"));
        assertEquals("2", text(kit, R.id.kitDefinitionComponentCount));
        assertEquals("3", text(kit, R.id.kitDefinitionUnitCount)); // 2 blue and 1 red a kit
        assertEquals("12", text(kit, R.id.kitDefinitionMaxQty)); // the 12 red mugs on hand
    }

    @Test
    public void flagsSearchIsAnEnterpriseFeature() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog prompt = openCard(home, ActionButtonActionType.SearchProductFlags);
        // With false, the flags card opens this prompt instead of a search dialog, and the list
        // call never reaches the server.
        assertTrue(dialogShows(prompt, home.getString(R.string.enterprise_feature)));
        assertFalse(server.received.contains("ProductProblem_ListAll"));
    }

    @Test
    public void looksUpASerialNumber() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, true);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchSerialInfo);
        ((EditText) search.findViewById(R.id.editText)).setText("SN-1001");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity serial = AppRun.next();
        assertTrue(serial instanceof SerialInfoActivity);
        assertEquals("SN-1001", text(serial, R.id.serialNumberValue));
        // On the serial screen this field holds the product's ID, MUG-02. The product's details
        // screen below shows its name instead.
        assertEquals("MUG-02", text(serial, R.id.productInfoNameValue));
        assertTrue(shows(serial, "Main Warehouse"));

        // the serial's product links to its details
        AppRun.click(serial, R.id.productInfoNameValue);
        Activity details = AppRun.next();
        assertTrue(details instanceof ProductAttributesActivity);
        assertEquals("Red mug", text(details, R.id.productInfoNameValue));
    }

    @Test
    public void opensAProductsImagesChoosesThePrimaryAndDeletesOne() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.editImage);

        Activity gallery = AppRun.next();
        assertTrue(gallery instanceof ProductImageGalleryActivity);
        waitFor(() -> shows(gallery, "blue-mug-front.jpg") && shows(gallery, "blue-mug-side.jpg"));
        RecyclerView images = gallery.findViewById(R.id.recyclerView);
        // Child 1 is the second image, which the server stores with ID 2. Selecting it and then
        // setting it primary moves IsPrimary from image 1 to image 2.
        images.getChildAt(1).performClick();
        AppRun.click(gallery, R.id.setPrimaryButton);
        waitFor(() -> shows(gallery, gallery.getString(R.string.chaned_primary_image)));
        assertTrue(image(2).get("IsPrimary").getAsBoolean());
        assertFalse(image(1).get("IsPrimary").getAsBoolean());

        // Delete acts on the same selection, so image 2 is removed and only the front image is
        // left on the server.
        AppRun.click(gallery, R.id.deleteButton);
        waitFor(() -> !shows(gallery, "blue-mug-side.jpg"));
        assertEquals(1, server.data().getAsJsonArray("productImages").size());
        assertEquals("blue-mug-front.jpg", image(1).get("OriginalFileName").getAsString());
    }

    @Test
    public void anImagePickedWithoutAFileIsNotAddedToTheProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.editImage);
        Activity gallery = AppRun.next();
        waitFor(() -> shows(gallery, "blue-mug-front.jpg"));
        AppRun.click(gallery, R.id.fab);

        // the picker answers with another app's image whose provider tells no file for it
        Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The result goes straight to the gallery as the picker's answer. The app shows its
        // not-added message, and the server keeps its two images.
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/photos/7")));
        waitFor(() -> AppRun.message(gallery, gallery.getString(R.string.Image_Not_Added_Error)));
        assertEquals(2, server.data().getAsJsonArray("productImages").size());
    }

    @Test
    public void editsACustomColumnOfAProduct() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.productCustomColumns);

        Activity columns = AppRun.next();
        assertTrue(columns instanceof CustomColumnProductsActivity_New);
        // by column name: Dishwasher safe, Finish (a drop-down shows its label), Material
        waitFor(() -> shows(columns, "Glossy") && shows(columns, "Ceramic"));
        // a tap on the Material row
        ((View) viewWithText(columns, "Material").getParent()).performClick();
        AlertDialog edit = shownDialog();
        ((EditTextWithButton) edit.findViewById(R.id.editTextWithButton)).setText("Stoneware");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(columns, "Stoneware"));
        // customColumnValue reads the column's Values map, which is keyed by product ID.
        assertEquals("Stoneware", customColumnValue("Material", "MUG-01"));
    }

    @Test
    public void aDropDownColumnSavesTheChosenOptionsValueAndShowsItsLabel() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity details = lookUp(home, "MUG-01");
        AppRun.click(details, R.id.productCustomColumns);
        Activity columns = AppRun.next();
        waitFor(() -> shows(columns, "Glossy"));
        ((View) viewWithText(columns, "Finish").getParent()).performClick();
        AlertDialog edit = shownDialog();
        // The dialog lists the drop-down's options as radio buttons. The one labelled Matte is
        // found by its text and checked.
        ArrayList<View> options = new ArrayList<>();
        edit.findViewById(R.id.radioGroup).findViewsWithText(options, "Matte", View.FIND_VIEWS_WITH_TEXT);
        ((RadioButton) options.get(0)).setChecked(true);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shows(columns, "Matte"));
        // The server stores the option's value M, while the screen shows its label Matte.
        assertEquals("M", customColumnValue("Finish", "MUG-01"));
    }

    @Test
    public void addsAnITF14BarcodeFromTheCasePackCard() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // 24 is MUG-01's case quantity, which openBarcodes waits to see on the case pack card.
        Activity barcodes = openBarcodes(lookUp(home, "MUG-01"), 24);
        assertTrue(barcodes instanceof ManageITFBarcodesActivity);
        waitFor(() -> shows(barcodes, "10012345678902") && shows(barcodes, "20012345678909"));
        AppRun.click(barcodes, R.id.fab);
        AlertDialog add = shownDialog();
        ((EditText) add.findViewById(R.id.itf14Field)).setText("30012345678906");
        ((EditText) add.findViewById(R.id.qtyField)).setText("48");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the new row comes last, below the screen's edge
        RecyclerView rows = barcodes.findViewById(R.id.recyclerView);
        // The item count confirms the save before scrolling. RecyclerView only binds rows that are
        // in view, so the third row's text cannot show until position 2 is scrolled in.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(2);
        waitFor(() -> shows(barcodes, "30012345678906"));
        assertEquals(48, itf14("30012345678906").get("Qty").getAsInt());
        assertEquals("MUG-01", itf14("30012345678906").get("ProductID").getAsString());
    }

    @Test
    public void refusesAnITF14BarcodeWithoutAQty() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        Activity barcodes = openBarcodes(lookUp(home, "MUG-01"), 24);
        waitFor(() -> shows(barcodes, "10012345678902"));
        AppRun.click(barcodes, R.id.fab);
        AlertDialog add = shownDialog();
        ((EditText) add.findViewById(R.id.itf14Field)).setText("30012345678906");
        ((EditText) add.findViewById(R.id.qtyField)).setText("");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused save gives no screen change to wait for, so the main looper is drained once to
        // let any queued work run before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.data().getAsJsonArray("productITF14s").toString().contains("30012345678906"));
    }

    @Test
    public void changesAnITF14sQtyAndDeletesAnother() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // MUG-02's case quantity is 1.
        Activity barcodes = openBarcodes(lookUp(home, "MUG-02"), 1);
        waitFor(() -> shows(barcodes, "10012345678919") && shows(barcodes, "20012345678916"));
        RecyclerView rows = barcodes.findViewById(R.id.recyclerView);
        // Child 0 is the first barcode row, 10012345678919. A plain click opens its edit dialog
        // with the qty field.
        rows.getChildAt(0).performClick();
        AlertDialog edit = shownDialog();
        ((EditText) edit.findViewById(R.id.qtyField)).setText("8");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(barcodes, "8"));
        assertEquals(8, itf14("10012345678919").get("Qty").getAsInt());

        // a long press selects a row for deletion
        rows.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle(); // the menu shows Delete once it is redrawn
        shadowOf(barcodes).clickMenuItem(R.id.delete);
        // Delete asks for confirmation in its own dialog, which has to be accepted before the
        // server call is made.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shows(barcodes, "20012345678916"));
        assertFalse(server.data().getAsJsonArray("productITF14s").toString().contains("20012345678916"));
    }

    @Test
    public void looksUpAProductIdSharedAsTextByAnotherApp() throws Exception {
        AppRun.homeBehindChecks(server, false);
        // The shared text has a leading space and a trailing newline, and the share screen shows
        // it trimmed as MUG-02.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " MUG-02\n");
        Application app = RuntimeEnvironment.getApplication();
        // The package manager picks the activity that handles plain-text shares, as it would for a
        // share from another app, and the intent is aimed at that class.
        share.setClassName(app, app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        Activity shared = AppRun.start(share);
        assertEquals("MUG-02", text(shared, R.id.etView));
        assertTrue(shared.findViewById(R.id.button).isEnabled());

        AppRun.click(shared, R.id.button);
        Activity details = AppRun.next();
        assertTrue(details instanceof ProductAttributesActivity);
        assertEquals("Red mug", text(details, R.id.productInfoNameValue));
        assertTrue(server.received.contains("GetProductDetails"));

        // an order number shared the same way, chosen as an order, opens the order's screen once, as from a share
        Activity sharedOrder = AppRun.start(new Intent(share).putExtra(Intent.EXTRA_TEXT, "5001"));
        ((Spinner) sharedOrder.findViewById(R.id.spinner)).setSelection(1); // Order ID
        // Idling lets the spinner's selection take effect before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.click(sharedOrder, R.id.button);
        ArrayList<Intent> orderScreens = new ArrayList<>();
        // Started intents are drained from the application shadow, and only those for the order
        // screen are kept, so a second start of the same screen shows in the count below.
        waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; )
                if (started.getComponent().getClassName().equals(OrderDetailsActivity.class.getName())) orderScreens.add(started);
            return !orderScreens.isEmpty();
        });
        assertEquals(1, orderScreens.size());
        assertTrue(orderScreens.get(0).getBooleanExtra(ShareIntentActivity.KEY_EXTRA_COMING_FROM_SHARE, false));
    }

    @Test
    public void opensTheCameraScannerFromTheProductSearchOnADeviceWithoutACamera() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        AlertDialog search = openCard(home, ActionButtonActionType.SearchProductInfo);
        // The scan button on the search dialog opens the camera scanner screen.
        search.findViewById(R.id.scanButton).performClick();
        Activity scanner = AppRun.next();
        assertTrue(scanner instanceof BarcodeScannerActivity);
        assertTrue(AppRun.visible(scanner, R.id.preview_view));
        // Robolectric records the permission request instead of prompting, and the camera
        // permission must be among those requested.
        assertTrue(Arrays.asList(shadowOf(scanner).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        // CameraX starts on its backend and finds no camera, as on such a device
        LiveData<ProcessCameraProvider> camera = new ViewModelProvider((ComponentActivity) scanner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(scanner.getApplication())).get(CameraXViewModel.class).getProcessCameraProvider();
        // The provider arrives asynchronously. An empty camera list then shows the scanner opened
        // without any camera to bind.
        waitFor(() -> camera.getValue() != null);
        assertTrue(camera.getValue().getAvailableCameraInfos().isEmpty());
    }

    /**
     * Searches by product ID or UPC through the search card and returns the next started activity.
     * For a single match that is the product screen, and callers check its class where it matters.
     */
    private Activity lookUp(Activity home, String productIDorUPC) throws Exception {
        AlertDialog dialog = openCard(home, ActionButtonActionType.SearchProductInfo);
        ((EditText) dialog.findViewById(R.id.editText)).setText(productIDorUPC);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRun.next();
    }

    /**
     * Opens the case pack card and its barcodes, once both answers are in: the case quantity's may
     * show the card before the barcode list's has filled it.
     */
    private static Activity openBarcodes(Activity details, int caseQty) throws Exception {
        AppRun.click(details, R.id.editITFBarcodes);
        // The card's label reads the qty string, a space and the case quantity, for example that
        // string followed by " 24" for MUG-01. A non-null barcode list in the shared
        // ProductAttributesInstance marks the second answer.
        waitFor(() -> shows(details, details.getString(R.string.qty) + " " + caseQty)
                && ProductAttributesInstance.getInstance().getItfBarcodes() != null);
        // The print link is found by its visible text and opens the screen for managing the ITF-14
        // barcodes.
        viewWithText(details, details.getString(R.string.print_itf14_barcodes)).performClick();
        return AppRun.next();
    }

    /**
     * Waits until the newest dialog is a showing AppCompat AlertDialog and returns it. An older
     * dialog that is still showing does not count.
     */
    private static AlertDialog shownDialog() throws InterruptedException {
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    /** A condition on the server's data, read while no call is changing it. */
    private boolean inData(java.util.function.BooleanSupplier condition) {
        synchronized (server) {
            return condition.getAsBoolean();
        }
    }

    /**
     * Scans the products array for the given ProductID and fails the test with an AssertionError
     * when none matches.
     */
    private JsonObject product(String id) {
        for (JsonElement p : server.data().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("ProductID").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new AssertionError("no product " + id);
    }

    /**
     * Matches the column by ColumnName and returns the product's entry from its Values map, keyed
     * by product ID. An unknown column fails the test.
     */
    private String customColumnValue(String column, String productID) {
        for (JsonElement c : server.data().getAsJsonArray("customColumns")) {
            JsonObject values = c.getAsJsonObject().getAsJsonObject("Values");
            if (c.getAsJsonObject().get("ColumnName").getAsString().equals(column)) return values.get(productID).getAsString();
        }
        throw new AssertionError("no column " + column);
    }

    /**
     * Finds an image by its numeric ID, the same IDs the gallery test selects by position.
     */
    private JsonObject image(int id) {
        for (JsonElement i : server.data().getAsJsonArray("productImages")) {
            if (i.getAsJsonObject().get("ID").getAsInt() == id) return i.getAsJsonObject();
        }
        throw new AssertionError("no image " + id);
    }

    /**
     * Finds an ITF-14 record by its barcode text. Qty and ProductID are read from the result.
     */
    private JsonObject itf14(String code) {
        for (JsonElement b : server.data().getAsJsonArray("productITF14s")) {
            if (b.getAsJsonObject().get("ITF14").getAsString().equals(code)) return b.getAsJsonObject();
        }
        throw new AssertionError("no ITF-14 " + code);
    }

    /**
     * Finds a product flag by its numeric ID. The flag tests rely on the server numbering new
     * flags after its existing one.
     */
    private JsonObject flag(int id) {
        for (JsonElement p : server.data().getAsJsonArray("productProblems")) {
            if (p.getAsJsonObject().get("ID").getAsInt() == id) return p.getAsJsonObject();
        }
        throw new AssertionError("no flag " + id);
    }

    /**
     * The cast covers EditText fields as well as plain labels. Any other view type fails the cast.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first visible view of the screen that shows this text. */
    private static View viewWithText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText also returns views that are hidden or inside collapsed cards, and
            // isShown skips those so the click lands on what the user sees.
            if (v.isShown()) return v;
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * The most recent dialog Robolectric has seen, which may already be dismissed. Callers check
     * isShowing where it matters.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The AppCompat and platform AlertDialog classes share no button API, so each needs its own
     * cast. Any other Dialog fails the second cast.
     */
    private static void clickPositive(Dialog dialog) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A dismissed dialog never matches, even when its text does. AppRun.texts gathers the text
     * under the dialog's window.
     */
    private static boolean dialogShows(Dialog dialog, String text) {
        return dialog.isShowing() && AppRun.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Selects the Product tab and clicks the card button of this action; returns the dialog it opens. */
    static AlertDialog openCard(Activity home, ActionButtonActionType action) throws Exception {
        openProductTab(home);
        // The dialog shown before the click is remembered so the wait ends only on the one this
        // click opens, not on one left over from an earlier step.
        Dialog before = latestDialog();
        home.getWindow().getDecorView().findViewWithTag(action).performClick();
        waitFor(() -> latestDialog() != before && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    private static void openProductTab(Activity home) throws Exception {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tab 0 is the Product tab. The search card's tag appearing shows that the tab's cards are
        // laid out.
        tabs.getTabAt(0).select();
        waitFor(() -> home.getWindow().getDecorView().findViewWithTag(ActionButtonActionType.SearchProductInfo) != null);
        // the cards take one tap in two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void inGermanWithMetricUnitsTheDimensionsCardShowsTheWeightInGrams() throws Exception {
        Activity home = AppRun.homeBehindChecks(server, false);
        // The finally block resets the default locale to US whatever the outcome, because the
        // German switch leaves it changed for later tests in the same process.
        try {
            // in the settings the user picks German, then metric units in the WMS settings (row 1)
            Map<Class<?>, Activity> rebuilt = SettingsJobsTest.inGerman(SettingsJobsTest.toSettings(home));
            // Switching the language rebuilds the screens, so the new SettingsActivity is taken
            // from the returned map, which is keyed by class.
            Activity german = rebuilt.get(SettingsActivity.class);
            SettingsJobsTest.row(german, 1);
            Activity wms = AppRun.next();
            RecyclerView rows = wms.findViewById(R.id.recyclerView);
            waitFor(() -> AppRun.wmsSetting(wms, "Error sound") != null); // the list is in, scrolled past the unit row
            rows.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> metric = new ArrayList<>();
            rows.findViewsWithText(metric, "Metric", View.FIND_VIEWS_WITH_TEXT);
            // Exactly one Metric view must be in view, so the click cannot land on some other row.
            assertEquals(1, metric.size());
            metric.get(0).performClick();
            wms.onBackPressed();
            // The store's device settings for user 7 gaining unitOfMeasure shows the choice was
            // saved before the screens are closed.
            waitFor(() -> inData(() -> server.data().getAsJsonObject("userDeviceSettings").getAsJsonObject("7").has("unitOfMeasure")));
            german.onBackPressed();

            // The home screen is taken from the rebuilt map when it was recreated there, and the
            // original is used otherwise.
            Activity details = lookUp(rebuilt.getOrDefault(home.getClass(), home), "MUG-01");
            AppRun.click(details, R.id.editDimens);
            // 12 oz are 0.34 kg: 0 kg and 340 g
            waitFor(() -> AppRun.visible(details, R.id.productOzsField) && !text(details, R.id.productOzsField).isEmpty());
            assertEquals("0", text(details, R.id.productLbsField));
            // The comma is German's decimal separator. 340,00 rather than 340,19 shows the grams
            // are derived from the weight already rounded to 0.34 kg.
            assertEquals("340,00", text(details, R.id.productOzsField));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

}

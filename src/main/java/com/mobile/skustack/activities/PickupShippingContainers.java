/*
 * Lists the shipping containers of one pickup number, taken from a response held by a shared
 * singleton, and tracks how many have been scanned as picked up on a progress bar. onCreate binds
 * the views and hands the response to setList, which sets up the progress bar, title and adapter.
 * Each barcode entered in the scan field is parsed as JSON to get a container ID, and that
 * container is marked picked up, which advances the progress and highlights its row. The response
 * field is the state shared by the scanner, the progress bar and the adapter, so setList must run
 * before any scan is handled. Backing out asks for confirmation, and the menu item opens the
 * mark-picked-up dialog.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickupShippingContainersInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ShipVerifyContainer2DBarcode;
import com.mobile.skustack.models.responses.shipverify.GetShippingContainers_PickupNumberResponse;
import com.mobile.skustack.models.shipverify.PickupStatus;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.scanners.TextFieldScannerWithEnter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PickupShippingContainers extends CommonActivity {

    private ListView listView;
    /**
     * Stays null until setList builds it, so setContainerPickedUp cannot run before setList.
     */
    private PickupShippingContainersAdapter mAdapter = null;
    /**
     * Its maximum is the number of containers in the response, and its progress is the number of
     * distinct containers marked picked up.
     */
    private IconRoundCornerProgressBar progressBar;

    protected TextView titleView;
    protected TextView titleView2;
    protected AppBarLayout appBarLayout;
    protected RecyclerView mRecyclerView;
    private EditText scanField;
    /**
     * Built last in onCreate, after setList, so a scan can only be handled once response and
     * mAdapter are set.
     */
    private ShipVerifyContainerScanner shipVerifyContainerScanner;

    /**
     * Inflates the options menu of this activity.
     *
     * @param menu Menu
     * @return true so the menu is shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pickup_shipping_containers_activity, menu);
        return true;
    }

    /**
     * * When a menu item is selected
     *
     * @param item {@link MenuItem}
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Only markPickedUp has its own handling here, and true is still returned for every other
        // item once super has seen it.
        if (item.getItemId() == R.id.markPickedUp) {
            markContainerPickedUp();
        }

        return true;
    }

    /**
     * Main method that is called when this activity is initialized
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_verify_basic_mode);

        setupToolbar();
        initToolbarShadow();

        scanField = (EditText) findViewById(R.id.scanField);
        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        progressBar = findViewById(R.id.progressBar);

        // The singleton must already hold a non-null response before this activity starts, because
        // setList reads its container list straight away.
        GetShippingContainers_PickupNumberResponse pickupNumberResponse = PickupShippingContainersInstance.getInstance().getResponse();
        setList(pickupNumberResponse);

        shipVerifyContainerScanner = new ShipVerifyContainerScanner(this, scanField);
    }

    /**
     * @param response {@link GetShippingContainers_PickupNumberResponse}
     */
    public void setList(GetShippingContainers_PickupNumberResponse response) {
        // Stored before initProgressBar, which sizes the bar from this field.
        this.response = response;
        initProgressBar();
        String containerLabel = getString(R.string.pickup_number);
        int pickupNumber = PickupShippingContainersInstance.getInstance().getPickupNumber();
        // The label and the number are joined with no separator added here, so any spacing must
        // come from the string resource.
        titleView.setText(containerLabel + pickupNumber);
        titleView2.setVisibility(View.GONE);
        // The adapter uses the response's own container list, so status changes made in
        // setContainerPickedUp show up when the list is refreshed.
        mAdapter = new PickupShippingContainersAdapter(this, this.response.getContainers());
        listView.setAdapter(mAdapter);
    }


    @Override
    public void onBackPressed() {
        // Only the positive button leaves the screen, through onBackPressedClicked, while the
        // neutral and negative buttons just close the dialog.
        DialogManager.showMessage(this, new HashMapBuilder()
                .add("title", getString(R.string.manage_pickup))
                .add("msg", "You did not mark as picked up. Are you sure you want to exit?")
                .add("pos", getString(R.string.Yes))
                .add("neg", getString(R.string.Cancel))
                .build(), new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                onBackPressedClicked();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Lets the anonymous dialog listener run the default back behaviour, skipping the confirming
     * override above.
     */
    public void onBackPressedClicked() {
        super.onBackPressed();
    }

    /**
     * The loaded pickup response, read by the scanner, the progress bar and the adapter.
     */
    private GetShippingContainers_PickupNumberResponse response;


    /**
     * @param containerID int
     */
    private void onContainerScanned(int containerID) {
        // A linear search that stops at the first container with a matching ID, so if IDs repeat,
        // only the first match is marked.
        for (ShipVerifyContainer container : response.getContainers()) {
            if (container.getId() == containerID) {
                setContainerPickedUp(container);
                return;
            }
        }
        // An ID that is not in this pickup leaves the progress and highlight unchanged.
        ToastMaker.error(getString(R.string.container_scanned_not_in_pickup));
    }

    public void setContainerPickedUp(ShipVerifyContainer container) {
        ConsoleLogger.infoConsole(getClass(), "setPackageShipVerified() called!");
        // Counting only containers not already marked keeps rescans from double counting. With 3
        // containers, scanning A twice leaves the bar at 1 / 3.
        if (!container.getPickupStatus().equals(PickupStatus.Yes)) {
            incrementTotalScannedCount(1);
        }
        container.setPickupStatus(String.valueOf(PickupStatus.Yes));
        // Only one row is highlighted at a time, so each scan moves the overlay to the container
        // just scanned.
        mAdapter.setContainerToHighlight(container);
        mAdapter.notifyDataSetChanged();
    }


    public void initProgressBar() {
        // With no containers the maximum is 0, so setProgressRatio(0) shows 0 / 0 in green,
        // because 0 >= 0.
        int size = response.getContainers().size();

        progressBar.setMax(size);
        progressBar.setProgress(0);
        // Resets the text and the colour along with the bar, so a new response starts from 0 /
        // size.
        setProgressRatio(0);
        ConsoleLogger.infoConsole(getClass(), "progressBar set");
    }

    public void incrementTotalScannedCount(int count) {
        progressBar.incrementProgressBy(count);
        // Reads the progress back after incrementing, so the text and colour reflect the new
        // total.
        setProgressRatio((int) progressBar.getProgress());
    }

    /**
     * Shows scanned / maximum and turns green once scanned reaches the maximum. With a maximum of
     * 3, a count of 2 keeps the primary colour and a count of 3 switches to green.
     */
    protected void setProgressRatio(int scannedCount) {
        int maximum = (int) progressBar.getMax();
        progressBar.setProgressText(scannedCount + " / " + maximum);
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        int newColor = scannedCount >= maximum ? getResources().getColor(R.color.greenMedium) : primaryColor;
        changeProgressBarColor(newColor);

    }

    public void setProgressBarProgress(int value) {
        progressBar.setProgress(value);
        setProgressRatio(value);
    }

    /**
     * True as soon as the bar is created when there are no containers, since both values are 0.
     */
    public boolean progressComplete() {
        return progressBar.getProgress() == progressBar.getMax();
    }

    /**
     * Handles the text entered in the scan field when Enter is pressed, expecting a JSON 2D
     * barcode that carries a container ID.
     */
    private class ShipVerifyContainerScanner extends TextFieldScannerWithEnter {

        public ShipVerifyContainerScanner(Context context, EditText scanField) {
            super(context, scanField);
        }

        @Override
        public void performOnFinish() {
            // Rejects input that is not a JSON object before parsing, so plain UPC scans get the
            // error toast without an exception being thrown.
            if (!JsonUtils.isJSONObjectValid(lastScannedUpc)) {
                Trace.logErrorAndErrorConsole(context, "!JsonUtils.isJSONObjectValid(scannedString). scannedString = " + lastScannedUpc);
                ToastMaker.error("Invalid 2D Barcode!");
                return;
            }

            // Any failure while building the JSON object or the barcode model gives the same error
            // toast, and no container is changed.
            try {
                JSONObject oJSONObject = new JSONObject(lastScannedUpc);
                ShipVerifyContainer2DBarcode barcode = new ShipVerifyContainer2DBarcode(oJSONObject);
                onContainerScanned(barcode.getShipVerifyContainerID());
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e, "Failed to parse the @scannedString and convert it to JSONObject");
                ToastMaker.error("Invalid 2D Barcode!");
            }
        }
    }

    public GetShippingContainers_PickupNumberResponse getResponse() {
        return response;
    }

    public void setResponse(GetShippingContainers_PickupNumberResponse response) {
        this.response = response;
    }


    public void changeProgressBarColor(int newColor) {
        // The header uses the same colour darkened by a factor of 0.5, so it stays a deeper shade
        // of the progress colour.
        progressBar.setHeaderColor(ColorsUtils.darker(newColor, 0.5f));
        progressBar.setProgressColor(newColor);
    }

    private void markContainerPickedUp() {

        HashMap<String, Object> additionalData = new HashMap<>();
        // The flag goes to the dialog in its additional data. Nothing is sent from this screen
        // itself.
        additionalData.put("ByPickupNumber", true);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_MARK_SHIP_VERIFY_CONTAINER_PICKED_UP, additionalData);

    }

    private class PickupShippingContainersAdapter extends BaseAdapter {

        private Context context;
        private List<ShipVerifyContainer> containers;
        private ShipVerifyContainer containerToHighlight = null;

        /**
         * @param context    {@link Context}
         * @param containers list of {@link ShipVerifyContainer}
         */
        public PickupShippingContainersAdapter(Context context, List<ShipVerifyContainer> containers) {
            this.context = context;
            this.containers = containers;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, but getView still expects getItem to return a
            // non-null container.
            return this.containers != null ? this.containers.size() : 0;
        }

        @Override
        public ShipVerifyContainer getItem(int i) {
            return containers != null ? containers.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item ID, because containers are not looked up by ID
            // here.
            return i;
        }

        /**
         * Holds the views of a row and attaches itself to the row as its tag
         *
         */
        public class ViewHolder {
            public TextView containerID;
            public ImageView overlay, iconCheck;

            public ViewHolder(View view) {
                this.containerID = view.findViewById(R.id.containerID);
                this.overlay = view.findViewById(R.id.overlay);
                this.iconCheck = view.findViewById(R.id.IconCheck);

                // getView relies on this tag to get the holder back from a recycled row.
                view.setTag(this);
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only inflates when no recycled row is passed in. The holder's constructor attaches
            // itself, so the tag is always set before it is read.
            if (view == null) {
                view = View.inflate(context, R.layout.row_shipping_containers_bulk_pickup, null);
                // the holder sets itself as the view's tag
                new ViewHolder(view);
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            ShipVerifyContainer container = getItem(i);
            viewHolder.containerID.setText("Container # " + container.getId());
            if (container.getPickupStatus().equals(PickupStatus.Yes)) {
                // The green tint on the check icon marks containers whose pickup status is Yes.
                viewHolder.iconCheck.setColorFilter(getResources().getColor(R.color.greenLight));
            }

            // The overlay is shown only for the row whose container equals the one last scanned,
            // and with no scan yet every overlay stays hidden.
            boolean showView = containerToHighlight != null ? container.equals(containerToHighlight) : false;
            viewHolder.overlay.setVisibility(!showView ? View.INVISIBLE : View.VISIBLE);
            return view;
        }

        public ShipVerifyContainer getContainerToHighlight() {
            return containerToHighlight;
        }

        public void setContainerToHighlight(ShipVerifyContainer containerToHighlight) {
            this.containerToHighlight = containerToHighlight;
        }
    }
}

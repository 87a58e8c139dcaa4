/*
 * Shows one shipping container, taken from the ManageShipVerifyContainerActivityInstance
 * singleton, as a header and a list with one row per package. updateHeaderDetails rebuilds two
 * parallel lists, packageIDs and rows, from the container's package map, so a tapped row index
 * leads to a package ID and from there to its order ID. Scans, status changes, pickup and deletes
 * go out through WebServiceCaller or DialogManager. A pull-to-refresh fetches the container again,
 * and onRefreshFinished redraws from whatever the singleton then holds.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.models.shipverify.ShipVerifyContainerStatus;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A shipping container (ManageShipVerifyContainerActivityInstance): scanned tracking numbers put
 * their package into it, a row can be removed, and the container can be opened/closed or marked
 * picked up (dialog 135).
 */
public class ManageShipVerifyContainerActivity extends CoordlayoutCollapseFabListViewActivity
{
    /**
     * Package ID for each row, at the same index as rows; both lists are cleared and refilled
     * together, so index i in one always matches index i in the other.
     */
    private final List<Integer> packageIDs = new ArrayList<>();
    /**
     * Backing list of the adapter built in onCreate, so it is cleared and refilled in place rather
     * than replaced; a new list would leave the adapter showing the old one.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.rows);
        this.listView.setAdapter(this.mAdapter);
        // Registering the adapter with the singleton makes it reachable through
        // ManageShipVerifyContainerActivityInstance as well as through this activity.
        ManageShipVerifyContainerActivityInstance.getInstance().setAdapter(this.mAdapter);
        EditTextUtils.setEditTextImeOptionListener(this.scanField, EditorInfo.IME_ACTION_GO, () -> {
            // The scan is passed through StringUtils.trimAll2 and the field is cleared before any
            // request, so the next scan starts empty; text that trims to empty sends nothing.
            final String trackingNumber = StringUtils.trimAll2(this.scanField.getText().toString());
            this.scanField.setText("");
            if(!trackingNumber.isEmpty())
                WebServiceCaller.containerShipVerifyGetShippingCarrierFromTrackingNumber(this, trackingNumber);
        });
        // The singleton must already hold a container here, because updateHeaderDetails reads its
        // name and packages right away.
        this.updateHeaderDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_manage_ship_verify_container, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.setStatus)
        {
            // Toggle: an Open container sends 0 and any other status sends 1 to
            // updateShippingContainerStatus.
            final boolean isOpen = this.getContainer().getContainerStatus() == ShipVerifyContainerStatus.Open;
            WebServiceCaller.updateShippingContainerStatus(this, this.getContainerID(), isOpen ? 0 : 1);
            return true;
        }
        else if(item.getItemId() == R.id.markPickedUp)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_MARK_SHIP_VERIFY_CONTAINER_PICKED_UP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the singleton on every call, so after a refresh replaces the response, every method
     * uses the new container.
     */
    private ShipVerifyContainer getContainer()
    {
        return ManageShipVerifyContainerActivityInstance.getInstance().getResponse();
    }

    public int getContainerID()
    {
        return this.getContainer().getId();
    }

    /**
     * Shows the container's name, status, pickup and package count, and its packages.
     */
    public void updateHeaderDetails()
    {
        final ShipVerifyContainer container = this.getContainer();
        this.setTitleText(container.getName());
        this.setSubTitleText(container.getShippingCarrier());
        this.setTitleView1Text(container.getName());
        this.setTitleView2Text(getString(R.string.status) + " " + container.getContainerStatus());
        this.setTitleView3Text(container.getShippingCarrier() + " " + container.getServices());
        this.setTitleView4Text(getString(R.string.pickup_number) + " " + container.getPickupStatus());

        this.packageIDs.clear();
        this.rows.clear();
        // Each map entry has the package ID as key and its order number as value; rows follow the
        // map's own iteration order.
        for(Map.Entry<Integer, Integer> entry : container.getPackages().entrySet())
        {
            this.packageIDs.add(entry.getKey());
            // Example: key 12 and value 345 give the package label, a space, 12, three spaces,
            // then the order-number label directly followed by 345.
            this.rows.add(getString(R.string.Package) + " " + entry.getKey() + "   " + getString(R.string.order_number) + entry.getValue());
        }
        // The count shown is the number of rows, which equals the number of entries in the package
        // map.
        this.setTitleView5Text(String.valueOf(this.rows.size()));
        this.mAdapter.notifyDataSetChanged();
    }

    public void removePackageFromList(int packageID)
    {
        // The int is boxed to an Integer key, so this removes the map entry for that package; the
        // singleton's container is changed in place before the list is rebuilt.
        this.getContainer().getPackages().remove(packageID);
        this.updateHeaderDetails();
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Row index i maps to a package ID through packageIDs, and that ID maps to its order ID
        // through the container's map.
        final int packageID = this.packageIDs.get(i);
        final int orderID = this.getContainer().getPackages().get(packageID);
        DialogManager.showMessage(this,
                new HashMapBuilder()
                        .add("title", getString(R.string.remove))
                        .add("msg", this.rows.get(i))
                        .add("pos", getString(R.string.remove))
                        .add("neg", getString(R.string.Cancel))
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        // Only a positive click sends the delete, with the package, order and
                        // container IDs.
                        WebServiceCaller.shipVerifyContainerDeletePackage(ManageShipVerifyContainerActivity.this,
                                packageID, orderID, getContainerID());
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void onFabClicked()
    {
        this.scanField.requestFocus();
    }

    /**
     * Empty: rows are removed by tapping them, not by swiping.
     */
    @Override
    public void initSwipeMenuCreator()
    {
    }

    @Override
    public void onRefreshStart()
    {
        // Refetches the container by its ID with the Refresh call type.
        WebServiceCaller.getShippingContainer(this, this.getContainerID(), APITask.CallType.Refresh);
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the header and rows are rebuilt from the singleton and the spinner stops.
        new Handler().postDelayed(() -> {
            this.updateHeaderDetails();
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }
}

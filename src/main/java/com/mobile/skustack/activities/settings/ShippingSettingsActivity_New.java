/*
 * Keeps a spinner in step with the installation list of the singleton
 * RTSSignalRReceiverHubConnection. onCreate registers this activity as the hub's context and fills
 * the spinner, and the hub's found and lost callbacks refill it from the hub's whole list. The
 * spinner's selection is written straight back to the hub through setSelectedInstallation, so the
 * hub, not this screen, holds which installation is chosen.
 */
package com.mobile.skustack.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.models.rts.Installation;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shipping settings for Real Time Connect: the user picks the ShipBridge installation that ship
 * and print requests go to. The receiver hub reports installations found or lost while this
 * screen is its context.
 */
public class ShippingSettingsActivity_New extends CommonActivity
{
    private Spinner installationSpinner;
    /**
     * A private copy of the hub's list, in the same order as the spinner rows but shifted by one
     * for the placeholder.
     */
    private List<Installation> installations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_settings_new);
        setTitle(getString(R.string.Shipping));

        installationSpinner = findViewById(R.id.installationSpinner);

        RTSSignalRReceiverHubConnection hub = RTSSignalRReceiverHubConnection.getInstance();
        hub.setContext(this);

        // Without a hub connection the spinner is left empty and only an error toast is shown.
        if (hub.getHubConnection() == null)
        {
            onInitRTSHubFailure();
            return;
        }

        // The installations the hub listed on connecting; with none yet this starts a fetch whose
        // result the hub keeps for the next opening (it reports here only installations found or
        // lost).
        setInstallations(hub.getInstallations());
    }

    public void onInitRTSHubFailure()
    {
        ToastMaker.error(this, getString(R.string.couldnt_connect_rts));
    }

    public void onInstallationFound(Installation installation)
    {
        // The installation argument is not used; the whole list is rebuilt, so indices always
        // match the hub's list at the time of the call.
        setInstallations(RTSSignalRReceiverHubConnection.getInstance().getInstallations());
    }

    public void onInstallationLost(Installation installation)
    {
        setInstallations(RTSSignalRReceiverHubConnection.getInstance().getInstallations());
    }

    /**
     * Fills the spinner with the installations' machine names after a "Select Installation"
     * placeholder at position 0, and selects the saved installation.
     */
    private void setInstallations(List<Installation> installationList)
    {
        // Copied so that later changes to the hub's list cannot shift the indices the selection
        // listener uses.
        installations = new ArrayList<>(installationList);

        List<String> names = new ArrayList<>();
        names.add("Select Installation");
        for (Installation installation : installations)
            names.add(installation.getMeta().getMachineName());

        ViewUtils.setSpinnerFromStringArray(this, installationSpinner, names);

        Installation selected = RTSSignalRReceiverHubConnection.getInstance().getSelectedInstallation();
        // indexOf compares with equals. A saved installation that is not in the list, or no saved
        // one, gives -1, so setSelection(0) shows the placeholder. One saved at index 2 gives
        // spinner position 3.
        int selectedIndex = selected != null ? installations.indexOf(selected) : -1;
        installationSpinner.setSelection(selectedIndex + 1);

        installationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the placeholder and never changes the selected installation.
                if (position != 0)
                    RTSSignalRReceiverHubConnection.getInstance().setSelectedInstallation(installations.get(position - 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }
}

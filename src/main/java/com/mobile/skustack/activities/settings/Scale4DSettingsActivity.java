/*
 * Settings screen for choosing a default 4D scale. onCreate reads the API key stored for the
 * current team. When none is stored it asks Scale4DApiCaller for a key using the current user's
 * team name, username and password; otherwise it requests devices with that key. setDevices and
 * finishInit are public and are never called within this class; finishInit builds the list from
 * whatever setDevices stored. The devices list is shared state: the default scale is taken out of
 * it and shown in its own row, then put back when the default is removed. The default's serial is
 * saved under the "Scale4DSerialDefault" pref, where an empty string means no default.
 */
package com.mobile.skustack.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.adapters.Scale4DRecyclerViewAdapter;
import com.mobile.skustack.constants.SettingsPrefs;
import com.mobile.skustack.helpers.SupportActionBarHelper;
import com.mobile.skustack.models.scale4d.Device;
import com.mobile.skustack.retrofit.api.Scale4DApiCaller;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Scale4DUtils;

import java.util.List;

public class Scale4DSettingsActivity extends CommonActivity implements SettingsPrefs, Scale4DRecyclerViewAdapter.ItemClickListener {
    Scale4DRecyclerViewAdapter adapter;
    LinearLayout selectScaleLayout, defaultScaleLayout;
    TextView noScalesTextView, defaultScaleSerialNumberTextView;

    ImageView defaultScaleIsActiveImageView, removeDefaultScaleButton;
    Device defaultScale;
    /**
     * The same list object the adapter displays; setDefaultScale and removeDefaultScale change it
     * in place and then notify the adapter.
     */
    private List<Device> devices;
    private String apiKeyToUse = "";
    public Scale4DSettingsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_4dscale);
        SupportActionBarHelper.init(this);
        selectScaleLayout = findViewById(R.id.selectScaleLayout);
        noScalesTextView = findViewById(R.id.noScalesTextView);

        String apiKeyFromPref = Scale4DUtils.getApiKeyForCurrentTeam();
        ConsoleLogger.infoConsole(getClass(), "Scale4DSettingsActivity > apiKeyFromPref present: " + !"".equals(apiKeyFromPref));
        // An empty string means no key is stored for the team.
        if ("".equals(apiKeyFromPref)) {
            getAPIKeyFromLoginInfo();
        } else {
            getDevices(apiKeyFromPref);

        }

        ConsoleLogger.infoConsole(getClass(), "got api key and devices");
    }

    @Override
    public void onItemClick(View view, int position) {
        ConsoleLogger.infoConsole(getClass(), "You clicked " + adapter.getItem(position).scaleInfoMeta.getSerialNumber() + " on row number " + position);
        // Clicking a row makes that device the default and takes it out of the list.
        setDefaultScale(adapter.getItem(position));
    }


    private void getAPIKeyFromLoginInfo() {
        ConsoleLogger.infoConsole(getClass(), "getApiKeyFromLoginInfo");
        Scale4DApiCaller.getInstance().getApiKey(this, CurrentUser.getInstance().getTeamName(), CurrentUser.getInstance().getUsername(), CurrentUser.getInstance().getPassword());
        ConsoleLogger.infoConsole(getClass(), "came back from get api web service");
    }

    public void getDevices(String apiKey) {
        ConsoleLogger.infoConsole(getClass(), "getDevices");
        // The prefix turns the key into a Bearer authorization value.
        Scale4DApiCaller.getInstance().getDevices(this, "Bearer " + apiKey);
    }

    public void finishInit() {
        ConsoleLogger.infoConsole(getClass(), "finishInit method called");
        ConsoleLogger.infoConsole(getClass(), "list of devices size: " + (devices != null ? devices.size() : 0));

        // A null or empty device list shows the "no scales" text instead of the picker.
        if (devices != null && devices.size() != 0) {
            noScalesTextView.setVisibility(View.GONE);
            selectScaleLayout.setVisibility(View.VISIBLE);
            // set up the RecyclerView
            RecyclerView scalesRecyclerView = findViewById(R.id.scalesRecyclerView);
            scalesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new Scale4DRecyclerViewAdapter(this, devices);
            adapter.setClickListener(this);
            scalesRecyclerView.setAdapter(adapter);


            defaultScaleLayout = findViewById(R.id.defaultScaleLayout);
            defaultScaleIsActiveImageView = findViewById(R.id.defaultScaleIsActiveImageView);
            defaultScaleSerialNumberTextView = findViewById(R.id.defaultScaleSerialNumberTextView);
            removeDefaultScaleButton = findViewById(R.id.removeDefaultScaleButton);

            // Stays hidden until setDefaultScale finds a default to show.
            defaultScaleLayout.setVisibility(View.GONE);
            removeDefaultScaleButton.setOnClickListener(v -> {
                removeDefaultScale();
            });

            // see if a default device is already set in preferences
            String defaultScaleSerial = Scale4DUtils.checkIfDefaultScaleIsSet();
            ConsoleLogger.infoConsole(getClass(), "defaultScaleSerial from prefs: " + defaultScaleSerial);
            // The saved serial is compared case-insensitively against each device. The first match
            // becomes the default, and return stops the scan. If nothing matches, no default row
            // is shown and the pref is left as it was.
            if (!defaultScaleSerial.equalsIgnoreCase("")) {
                if (!CollectionUtils.isEmpty(devices)) {
                    for (Device device : devices) {
                        if (device.scaleInfoMeta.getSerialNumber().equalsIgnoreCase(defaultScaleSerial)) {
                            setDefaultScale(device);
                            return;
                        }
                    }
                }

            } else {
                ConsoleLogger.infoConsole(getClass(), "no default scale found from shared prefs");
            }


        } else {
            ConsoleLogger.infoConsole(getClass(), "no devices found");
            setNoScalesFound();
        }


    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    private void setDefaultScale(Device device) {
        // Returns the previous default to the list first, so switching defaults never drops a
        // device.
        if (defaultScale != null) {
            removeDefaultScale();
        }
        defaultScale = device;
        defaultScaleSerialNumberTextView.setText(device.scaleInfoMeta.getSerialNumber());
        if (device.getIsActive()) {
            // Green tint for an active device, gray for an inactive one.
            defaultScaleIsActiveImageView.setColorFilter(getResources().getColor(R.color.greenMedium));

        } else {
            defaultScaleIsActiveImageView.setColorFilter(getResources().getColor(R.color.gray));
        }
        defaultScaleLayout.setVisibility(View.VISIBLE);
        // This saved serial is what finishInit looks up on the next launch.
        Skustack.postPref("Scale4DSerialDefault", device.scaleInfoMeta.getSerialNumber());
        // Removing the device keeps it out of the list while it is shown in the default row.
        devices.remove(device);
        adapter.notifyDataSetChanged();
    }

    private void removeDefaultScale() {
        ConsoleLogger.infoConsole(getClass(), "removeDefaultScale called");
        // The empty string is read back by finishInit as "no default".
        Skustack.postPref("Scale4DSerialDefault", "");
        ConsoleLogger.infoConsole(getClass(), "before removing, devices.size: " + devices.size());
        Device newDevice = new Device();
        newDevice = defaultScale;
        // The old default goes back at the end of the list, not at its former position.
        devices.add(newDevice);
        adapter.notifyDataSetChanged();
        ConsoleLogger.infoConsole(getClass(), "after removing, devices.size: " + devices.size());
        // Clearing the field tells setDefaultScale that there is no previous default to return.
        defaultScale = null;
        defaultScaleLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the picker layout and shows the "no scales" text.
     */
    public void setNoScalesFound() {
        ConsoleLogger.infoConsole(getClass(), "setNoScalesFound method called");
        selectScaleLayout.setVisibility(View.GONE);
        noScalesTextView.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the device's Bluetooth state and lists bonded and discovered devices, and lets the user
 * switch Bluetooth, run discovery and start pairing. onCreate fills the list from the bonded set
 * and registers a receiver; from then on the adapter, discovery and bonding broadcasts drive the
 * list and the scan and pairing flags. The list adapter keeps four binders in a fixed order:
 * paired header, paired devices, available header, available devices. Each binder owns its own
 * list and tells the adapter when that list changes. The flags isScanning and isPairing, and the
 * address being paired, are shared between the activity, the receiver and the row binders, which
 * read them each time a row is drawn.
 */
package com.mobile.skustack.activities.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.adapters.DataBindAdapter;
import com.mobile.skustack.adapters.MultiItemListBindAdapter;
import com.mobile.skustack.helpers.BluetoothDeviceHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.data_binder.DataBinder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BluetoothSettingsActivity extends CommonActivity {
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed to startActivityForResult when the switch asks the system to turn
     * Bluetooth on.
     */
    public static final int BLUE_TOOTH_ENABLE = 1000;
    private Button scanDevicesButton;
    private SwitchCompat toggleBluetoothSwicth;
    private RecyclerView mRecyclerView;
    private BluetoothSettingsListAdapter mListAdapter;
    private ProgressBar scanDevicesProgressBar;
    /**
     * Set true only by the DISCOVERY_STARTED broadcast, not by startScan, and set false by
     * stopScan or DISCOVERY_FINISHED; the available header reads it to show or hide its scanning
     * indicator.
     */
    private boolean isScanning;
    /**
     * While true, tapping an unpaired row does nothing, so only one bond request runs at a time.
     */
    private boolean isPairing;
    /**
     * Starts as "" rather than null so the equalsIgnoreCase check in the device row binder can run
     * before any pairing; reset to "" on ACL disconnect.
     */
    private String currentAddressBeingPaired = "";
    private String currentNameBeingPaired = "";
    /**
     * Created with the activity, but registered only in onCreate when an adapter exists.
     */
    private final BluetoothReceiver mReceiver = new BluetoothReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // When the adapter was null in onCreate, mBluetoothAdapter is null and the receiver was
        // never registered, so these calls throw; the catch absorbs that.
        try {
            mBluetoothAdapter.cancelDiscovery();
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_bluetooth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // With no adapter, none of the views below are wired and no receiver is registered, so the
        // screen stays inert.
        mBluetoothAdapter = BluetoothDeviceHelper.getInstance().getBluetoothAdapter();
        if (mBluetoothAdapter != null) {

            scanDevicesProgressBar = (ProgressBar) findViewById(R.id.scanDevicesProgressBar);
            mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(BluetoothSettingsActivity.this);
            mRecyclerView.setLayoutManager(layoutManager);

            // The adapter must exist before initPairedDevices, which writes straight into its
            // binders.
            mListAdapter = new BluetoothSettingsListAdapter(BluetoothSettingsActivity.this);
            mRecyclerView.setAdapter(mListAdapter);

            initPairedDevices();

            toggleBluetoothSwicth = (SwitchCompat) findViewById(R.id.toggleBluetoothSwicth);
            scanDevicesButton = (Button) findViewById(R.id.scanDevicesButton);

            // Set the initial state before adding the listener so the first setChecked does not
            // trigger an enable or disable request.
            toggleBluetoothSwicth.setChecked(mBluetoothAdapter.isEnabled());
            toggleBluetoothSwicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning on goes through the system enable dialog; the list and scan button
                    // become visible only when STATE_ON arrives at the receiver.
                    if (isChecked) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBTIntent, BLUE_TOOTH_ENABLE);
                        }
                    } else {
                        if (mBluetoothAdapter.isEnabled()) {
                            // Discovery is cancelled and the button reset before disabling, so the
                            // scan state does not stay stuck at "scanning" once the adapter goes
                            // off.
                            if (isScanning) {
                                stopScan();
                            }
                            mBluetoothAdapter.disable();

                        }
                    }
                }
            });
            scanDevicesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because isScanning only flips when the DISCOVERY_STARTED broadcast arrives,
                    // a second tap before then calls startScan again.
                    if (!isScanning) {
                        startScan();
                    } else {
                        stopScan();
                    }
                }
            });

            // These six actions are exactly the ones handled in BluetoothReceiver.onReceive.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            // Don't forget to unregister during onDestroy
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Only asks the adapter to start; the flag, button label and header indicator are updated from
     * the DISCOVERY_STARTED broadcast.
     */
    private void startScan() {
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Updates the flag and label at once instead of waiting for DISCOVERY_FINISHED, which sets the
     * same values again when it arrives.
     */
    private void stopScan() {
        mBluetoothAdapter.cancelDiscovery();
        isScanning = false;
        scanDevicesButton.setText(R.string.Scan);
    }

    /**
     * The paired header is added only when the bonded set is non-empty, while the available header
     * is always added, so with no bonded devices the list starts as just the "Available Devices"
     * header.
     */
    private void initPairedDevices() {
        LinkedList<BluetoothDeviceListItem> dataset = new LinkedList<>();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (!pairedDevices.isEmpty()) {
            BluetoothDividerListItem pairedHeader = new BluetoothDividerListItem(getString(R.string.Paired_Devices));
            mListAdapter.addBluetoothDividerListItemData_Paired(pairedHeader);
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDeviceListItem listItem =
                        new BluetoothDeviceListItem(iterator.next());
                dataset.add(listItem);
            }
            // addAll does not drop duplicates, unlike the single-item add used for discovered
            // devices.
            mListAdapter.setBluetoothDeviceListItemData_Paired(dataset);
        }

        BluetoothDividerListItem availableHeader = new BluetoothDividerListItem(getString(R.string.Available_Devices));
        mListAdapter.addBluetoothDividerListItemData_Available(availableHeader);
    }

    /**
     * Discovery is stopped first, then the device's address and name are recorded and isPairing
     * set, so the matching row can show "Pairing" while the bond runs.
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            stopScan();
            ConsoleLogger.infoConsole(getClass(), getString(R.string.PairDevice_Clicked) + device.getName());
            String address = device.getAddress();
            String name = device.getName();
            isPairing = true;
            // Null address or name is stored as "" so later comparisons need no null checks.
            currentAddressBeingPaired = address != null ? address : "";
            currentNameBeingPaired = name != null ? name : "";
            // createBond is looked up and called by reflection; its progress arrives later as
            // ACTION_BOND_STATE_CHANGED broadcasts to the receiver.
            Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeBond is called through reflection. The list is not changed here. A BONDED to NONE
     * broadcast only clears isPairing and rebinds the available rows.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for each registered action and updates the flags, the button and the
     * list binders; any exception is caught and logged so one bad intent does not end the
     * activity.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        private BluetoothDeviceListItem bluetoothListItem;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                ConsoleLogger.infoConsole(getClass(), "ACTION INTENT: " + action);
                int state;
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);

                    // Intermediate states such as turning on or turning off are ignored; only the
                    // final ON and OFF states change visibility.
                    if (state == BluetoothAdapter.STATE_ON) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        scanDevicesButton.setVisibility(View.VISIBLE);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // INVISIBLE rather than GONE keeps the layout space while Bluetooth is
                        // off.
                        mRecyclerView.setVisibility(View.INVISIBLE);
                        scanDevicesButton.setVisibility(View.INVISIBLE);
                        ToastMaker.makeShortToast(context, getString(R.string.Bluetooth_Disabled_Msg));
                        Trace.logInfo(context, "Bluetooth has been disabled!");
                    }


                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    isScanning = true;
                    // Rebinds the available header so its bindViewHolder sees isScanning true and
                    // shows the scanning label and spinner.
                    mListAdapter.notifyBinderDataSetChanged(BluetoothSettingsListAdapter.INDEX_AVAILABLE_DIVIDER);
                    scanDevicesButton.setText(R.string.Stop);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    ConsoleLogger.infoConsole(getClass(), "ACTION_DISCOVERY_FINISHED");
                    isScanning = false;
                    scanDevicesButton.setText(R.string.Scan);
                    mListAdapter.notifyBinderDataSetChanged(BluetoothSettingsListAdapter.INDEX_AVAILABLE_DIVIDER);
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // When discovery finds a device
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    BluetoothDeviceListItem listItem =
                            new BluetoothDeviceListItem(device);
                    BluetoothDeviceHelper helper = BluetoothDeviceHelper.getInstance();
                    String btMajorDeviceClassName = helper.getBTMajorDeviceClassName(device);
                    ConsoleLogger.infoConsole(
                            getClass(),
                            "Found device" +
                                    "\nName: " + device.getName() +
                                    "\nAddress: " + device.getAddress() +
                                    "\nMajor device class: " + device.getBluetoothClass().getMajorDeviceClass() +
                                    "\nBluetooth class major device class name: " + btMajorDeviceClassName
                    );
                    ConsoleLogger.infoConsole(
                            getClass(),
                            "listItem created: " + "Name = " + listItem.getName() + ", Address = " + listItem.getAddress()
                    );
                    ConsoleLogger.infoConsole(getClass(), "listItem.isPaired() = " + listItem.isPaired());
                    // The pairing flag is read from the bond state at discovery time, so an
                    // already bonded device found in a scan goes to the paired section, which
                    // creates the paired header if it is missing.
                    if (listItem.isPaired()) {
                        mListAdapter.addBluetoothDeviceListItemData_Paired(listItem);
                    } else {
                        mListAdapter.addBluetoothDeviceListItemData_Available(listItem);
                    }
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    //when bond state changed
                    int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                    // BONDING to BONDED: the device is moved from the available section to the
                    // paired one, matched by trimmed, case-insensitive address.
                    if (newState == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                        ConsoleLogger.infoConsole(getClass(), "newState == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING");
                        isPairing = false;
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        int indexToRemove = -1;
                        // Only the first match is taken. For example, with available rows A, B, C
                        // and C bonding, C is added to the paired rows, index 2 is recorded, and
                        // after the loop the available rows become A, B.
                        for (int i = 0; i < mListAdapter.getBluetoothDeviceListItemData_Available_Dataset().size(); i++) {

                            BluetoothDeviceListItem listItem = mListAdapter.getBluetoothDeviceListItemData_Available_Dataset().get(i);
                            String addr1 = listItem.getDevice().getAddress().trim();
                            String addr2 = device.getAddress().trim();
                            if (addr1.equalsIgnoreCase(addr2)) {
                                listItem.setPaired(true);
                                mListAdapter.addBluetoothDeviceListItemData_Paired(listItem);
                                indexToRemove = i;
                                break;
                            }
                        }

                        // Removal happens after the loop so the list is not changed while it is
                        // being indexed; a device not in the available list leaves the index at -1
                        // and nothing is removed.
                        if (indexToRemove >= 0) {
                            mListAdapter.removeBluetoothDeviceListItemData_Available(indexToRemove);
                        }


                        ConsoleLogger.infoConsole(getClass(), "PAIRED WITH DEVICE!");
                        //device is bonded/paired
                    } else if (newState == BluetoothDevice.BOND_NONE && (prevState == BluetoothDevice.BOND_BONDED || prevState == BluetoothDevice.BOND_BONDING)) {
                        ConsoleLogger.infoConsole(getClass(), "newState == BluetoothDevice.BOND_NONE && prevState == " + prevState);
                        isPairing = false;
                        mListAdapter.notifyBinderDataSetChanged(BluetoothSettingsListAdapter.INDEX_AVAILABLE_DEVICES);
                        ConsoleLogger.infoConsole(getClass(), "UNPAIRED WITH DEVICE!");
                        //device is not bonded/paired
                    } else if (newState == BluetoothDevice.BOND_BONDING && prevState == BluetoothDevice.BOND_NONE) {
                        ConsoleLogger.infoConsole(getClass(), "newState == BluetoothDevice.BOND_BONDING && prevState == BluetoothDevice.BOND_NONE");
                        isPairing = true;
                        mListAdapter.notifyBinderDataSetChanged(BluetoothSettingsListAdapter.INDEX_AVAILABLE_DEVICES);

                    }

                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    isPairing = false;
                    currentAddressBeingPaired = "";
                    currentNameBeingPaired = "";
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }
    }

    /**
     * Fixed-slot adapter: each index constant names the position of one binder in the
     * constructor's addAllBinder call, and every accessor casts getDataBinder(index) to the type
     * stored at that slot, so reordering the binders without changing the constants breaks the
     * casts.
     */
    public class BluetoothSettingsListAdapter extends MultiItemListBindAdapter {
        public final static int INDEX_PAIRED_DIVIDER = 0;
        public final static int INDEX_PAIRED_DEVICES = 1;
        public final static int INDEX_AVAILABLE_DIVIDER = 2;
        public final static int INDEX_AVAILABLE_DEVICES = 3;


        public BluetoothSettingsListAdapter(Context context) {
            addAllBinder(
                    new BluetoothDividerListItemBinder(context, this), // index 0 (INDEX_PAIRED_DIVIDER)
                    new BluetoothDeviceListItemBinder(context, this),  // index 1 (INDEX_PAIRED_DEVICES)
                    new BluetoothDividerListItemBinder(context, this), // index 2 (INDEX_AVAILABLE_DIVIDER)
                    new BluetoothDeviceListItemBinder(context, this)   // index 3 (INDEX_AVAILABLE_DEVICES)
            );
        }


        public void addBluetoothDividerListItemData_Paired(BluetoothDividerListItem item) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.add(item);
        }

        public void clearBluetoothDividerListItemData_Paired() {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.clear();
        }

        public void removeBluetoothDividerListItemData_Paired(int index) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.remove(index);
        }

        public void setBluetoothDividerListItemData_Paired(List<BluetoothDividerListItem> dataset) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.addAll(dataset);
        }

        /**
         * Looks up the item but discards the result.
         */
        public void getBluetoothDividerListItemData_Paired(BluetoothDividerListItem item) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.get(item);
        }

        public void getBluetoothDividerListItemData_Paired(int index) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            binder.get(index);
        }

        public List<BluetoothDividerListItem> getBluetoothDividerListItemData_Paired_DataSet() {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_PAIRED_DIVIDER);
            return binder.getDataSet();
        }

        /**
         * Adds the paired header on demand, so the first device that becomes paired after startup,
         * by bonding or by a scan, also creates the section heading.
         */
        public void addBluetoothDeviceListItemData_Paired(BluetoothDeviceListItem item) {
            if (getBluetoothDividerListItemData_Paired_DataSet().isEmpty()) {
                BluetoothDividerListItem pairedHeader = new BluetoothDividerListItem(getString(R.string.Paired_Devices));
                addBluetoothDividerListItemData_Paired(pairedHeader);
            } else {
                ConsoleLogger.infoConsole(getClass(), "getBluetoothDividerListItemData_Paired_DataSet().size() = " + getBluetoothDividerListItemData_Paired_DataSet().size());
            }
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            binder.add(item);

        }

        public void clearBluetoothDeviceListItemData_Paired() {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            binder.clear();
        }

        /**
         * Removing by item also drops the paired header once no paired devices remain and exactly
         * one header exists; the index overload below does not do this.
         */
        public void removeBluetoothDeviceListItemData_Paired(BluetoothDeviceListItem item) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            binder.remove(item);
            if (getBluetoothDeviceListItemData_Paired_Dataset().isEmpty() && getBluetoothDividerListItemData_Paired_DataSet().size() == 1) {
                removeBluetoothDividerListItemData_Paired(0);
            }
        }

        public void removeBluetoothDeviceListItemData_Paired(int index) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            binder.remove(index);
        }

        /**
         * Appends to the current rows rather than replacing them.
         */
        public void setBluetoothDeviceListItemData_Paired(List<BluetoothDeviceListItem> dataset) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            binder.addAll(dataset);

        }

        public List<BluetoothDeviceListItem> getBluetoothDeviceListItemData_Paired_Dataset() {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_PAIRED_DEVICES);
            return binder.getDataSet();
        }


        public void addBluetoothDividerListItemData_Available(BluetoothDividerListItem item) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_AVAILABLE_DIVIDER);
            binder.add(item);
        }

        public void clearBluetoothDividerListItemData_Available() {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_AVAILABLE_DIVIDER);
            binder.clear();
        }

        public void removeBluetoothDividerListItemData_Available(int index) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_AVAILABLE_DIVIDER);
            binder.remove(index);
        }

        public void setBluetoothDividerListItemData_Available(List<BluetoothDividerListItem> dataset) {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_AVAILABLE_DIVIDER);
            binder.addAll(dataset);
        }

        public List<BluetoothDividerListItem> getBluetoothDividerListItemData_Available_Dataset() {
            BluetoothDividerListItemBinder binder = (BluetoothDividerListItemBinder) getDataBinder(INDEX_AVAILABLE_DIVIDER);
            return binder.getDataSet();
        }

        public void addBluetoothDeviceListItemData_Available(BluetoothDeviceListItem item) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_AVAILABLE_DEVICES);
            binder.add(item);
        }

        public void clearBluetoothDeviceListItemData_Available() {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_AVAILABLE_DEVICES);
            binder.clear();
        }

        public void removeBluetoothDeviceListItemData_Available(int index) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_AVAILABLE_DEVICES);
            binder.remove(index);
        }

        public void setBluetoothDeviceListItemData_Available(List<BluetoothDeviceListItem> dataset) {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_AVAILABLE_DEVICES);
            binder.addAll(dataset);
        }

        public List<BluetoothDeviceListItem> getBluetoothDeviceListItemData_Available_Dataset() {
            BluetoothDeviceListItemBinder binder = (BluetoothDeviceListItemBinder) getDataBinder(INDEX_AVAILABLE_DEVICES);
            return binder.getDataSet();
        }

        /**
         * Also clears both headers, so the list is left with no section headings at all.
         */
        public void clearAllBinders() {
            clearBluetoothDeviceListItemData_Available();
            clearBluetoothDeviceListItemData_Paired();
            clearBluetoothDividerListItemData_Available();
            clearBluetoothDividerListItemData_Paired();
        }

        /**
         * Rebinds one section only; callers use it to refresh rows whose content depends on
         * isScanning or isPairing without changing the data.
         */
        public void notifyBinderDataSetChanged(int BINDER_INDEX) {
            DataBinder binder = getDataBinder(BINDER_INDEX);
            binder.notifyBinderDataSetChanged();
        }

        public void notifyBinderDataSetChanged_All() {
            getDataBinder(INDEX_PAIRED_DIVIDER).notifyBinderDataSetChanged();
            getDataBinder(INDEX_PAIRED_DEVICES).notifyBinderDataSetChanged();
            getDataBinder(INDEX_AVAILABLE_DIVIDER).notifyBinderDataSetChanged();
            getDataBinder(INDEX_AVAILABLE_DEVICES).notifyBinderDataSetChanged();
        }
    }

    /**
     * Lets header and device rows be told apart without checking their class.
     */
    private interface BluetoothListItem {
        boolean isDivider();
    }

    private class BluetoothDividerListItem implements BluetoothListItem {
        private String title;

        public BluetoothDividerListItem(String title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object obj) {
            // Titles compare case-insensitively, so the binder's contains check treats "Paired
            // Devices" and "paired devices" as the same header.
            if (obj == null || !(obj instanceof BluetoothDividerListItem)) return false;
            BluetoothDividerListItem compare = (BluetoothDividerListItem) obj;
            return compare.getTitle().equalsIgnoreCase(getTitle());
        }

        @Override
        public int hashCode() {
            return new Hashcode.HashcodeBuilder().add(getTitle()).build().hashCode();
        }

        /**
         * Never returns null, which lets equals and the header binder call string methods on it
         * without checks.
         */
        public String getTitle() {
            return title != null ? title : "";
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean isDivider() {
            return true;
        }
    }

    /**
     * Captures name, address and bond state from the device when the row is created; those copies
     * do not follow later changes to the device, except through the setters.
     */
    public class BluetoothDeviceListItem implements BluetoothListItem {
        private BluetoothDevice device;
        private String name;
        private String address;
        private boolean isPaired;
        private String buttonText = "";

        public BluetoothDeviceListItem(BluetoothDevice device) {
            this.device = device;
            this.name = device.getName();
            this.address = device.getAddress();
            // A snapshot used to choose a section on discovery; row drawing reads the device's
            // live bond state instead.
            this.isPaired = device.getBondState() == BluetoothDevice.BOND_BONDED;
        }

        @Override
        public boolean equals(Object obj) {
            // Items are equal when their trimmed addresses match, ignoring case; the device binder
            // relies on this to reject duplicates and to find items to remove.
            try {
                if (obj == null || !(obj instanceof BluetoothDeviceListItem)) return false;
                BluetoothDeviceListItem compare = (BluetoothDeviceListItem) obj;
                return compare.getAddress().equalsIgnoreCase(getAddress());
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return new Hashcode.HashcodeBuilder().add(getAddress()).build().hashCode();
        }

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public boolean isPaired() {
            return isPaired;
        }

        public void setPaired(boolean paired) {
            isPaired = paired;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Trimmed, and "" when null, so equals and the address match in the receiver compare clean
         * values.
         */
        public String getAddress() {
            return address != null ? address.trim() : "";
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public boolean isDivider() {
            return false;
        }
    }

    /**
     * Holds the header rows for one section; each change to its list is followed by
     * notifyBinderDataSetChanged so the adapter redraws.
     */
    private class BluetoothDividerListItemBinder extends DataBinder<BluetoothDividerListItemBinder.ViewHolder> {
        private List<BluetoothDividerListItem> mDataSet = new ArrayList<>();
        private Context mContext;

        public BluetoothDividerListItemBinder(Context context, DataBindAdapter listener) {
            super(listener);
            mContext = context;
        }

        /**
         * A header whose title already exists, ignoring case, is logged and skipped, so a repeated
         * add never shows two identical headings.
         */
        public void add(BluetoothDividerListItem item) {
            if (!mDataSet.contains(item)) {
                mDataSet.add(item);
                notifyBinderDataSetChanged();
            } else {
                ConsoleLogger.errorConsole(getClass(), "list already contains BluetoothDividerListItem '" + item.getTitle() + "'");
            }
        }

        /**
         * No duplicate check here, unlike add.
         */
        public void addAll(List<BluetoothDividerListItem> items) {
            mDataSet.addAll(items);
            notifyBinderDataSetChanged();
        }

        public void clear() {
            mDataSet.clear();
            notifyBinderDataSetChanged();
        }

        /**
         * ArrayList.remove(int) throws for an index out of range rather than returning null, so
         * the else branch only logs when a null entry was stored.
         */
        public void remove(int index) {
            if (mDataSet.remove(index) != null) {
                notifyBinderDataSetChanged();
            } else
                ConsoleLogger.errorConsole(getClass(), "No BluetoothDividerListItem found at index " + index);
        }

        public BluetoothDividerListItem get(int index) {
            return mDataSet.get(index);
        }

        /**
         * Returns the stored instance equal to the argument, or null when none matches.
         */
        public BluetoothDividerListItem get(BluetoothDividerListItem item) {
            for (BluetoothDividerListItem dividerListItem : mDataSet) {
                if (dividerListItem.equals(item)) return dividerListItem;
            }
            return null;
        }

        public List<BluetoothDividerListItem> getDataSet() {
            return mDataSet;
        }

        @Override
        public ViewHolder newViewHolder(ViewGroup parent) {
            // Inflated without a parent, so layout params from the parent are not applied to the
            // row root.
            View v = View.inflate(mContext, R.layout.row_bluetooth_divider_list_item, null);
            return new BluetoothDividerListItemBinder.ViewHolder(v);
        }

        @Override
        public void bindViewHolder(BluetoothDividerListItemBinder.ViewHolder holder, int position) {
            String title = mDataSet.get(position).getTitle();
            holder.dividerTitle.setText(title);
            // Only the header whose title matches the "Available Devices" string, trimmed and
            // ignoring case, drives the scanning label and spinner; other headers leave those
            // views as they were inflated or last bound.
            if (title.trim().equalsIgnoreCase(getString(R.string.Available_Devices).trim())) {
                if (isScanning) {
                    holder.scanningLabel.setVisibility(View.VISIBLE);
                    holder.scanningProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.scanningLabel.setVisibility(View.INVISIBLE);
                    holder.scanningProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Appends without notifying the adapter, so the caller must trigger a redraw.
         */
        public void setDataSet(List<BluetoothDividerListItem> modelData) {
            mDataSet.addAll(modelData);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView dividerTitle;
            public TextView scanningLabel;
            public ProgressBar scanningProgressBar;


            public ViewHolder(View root) {
                super(root);
                dividerTitle = (TextView) root.findViewById(R.id.dividerTitle);
                scanningLabel = (TextView) root.findViewById(R.id.scanningLabel);
                scanningProgressBar = (ProgressBar) root.findViewById(R.id.scanningProgressBar);
            }
        }

    }

    /**
     * Holds the device rows for one section; the paired and available sections each have their own
     * instance with its own list.
     */
    private class BluetoothDeviceListItemBinder extends DataBinder<BluetoothDeviceListItemBinder.ViewHolder> {
        private List<BluetoothDeviceListItem> mDataSet = new ArrayList<>();
        private Context mContext;

        public BluetoothDeviceListItemBinder(Context context, DataBindAdapter listener) {
            super(listener);
            mContext = context;
        }

        /**
         * Duplicates are found through BluetoothDeviceListItem.equals, which compares addresses
         * only.
         */
        public void add(BluetoothDeviceListItem item) {
            if (!mDataSet.contains(item)) {
                mDataSet.add(item);
                notifyBinderDataSetChanged();
            } else {
                ConsoleLogger.errorConsole(getClass(), "item " + item.getName() + " already added! Address = " + item.getAddress());
            }
        }

        /**
         * Adds every item, duplicates included, then redraws once.
         */
        public void addAll(List<BluetoothDeviceListItem> items) {
            mDataSet.addAll(items);
            notifyBinderDataSetChanged();
        }

        public void clear() {
            mDataSet.clear();
            notifyBinderDataSetChanged();
        }

        /**
         * Removal goes through equals, so any item with the same address is removed, not only this
         * instance.
         */
        public void remove(BluetoothDeviceListItem item) {
            if (mDataSet.contains(item)) {
                mDataSet.remove(item);
                notifyBinderDataSetChanged();
            } else
                ConsoleLogger.errorConsole(getClass(), "item " + item.getName() + " was not found in the array, so we could not remove it! Address = " + item.getAddress());
        }

        public void remove(int index) {
            if (mDataSet.remove(index) != null) {
                notifyBinderDataSetChanged();
            } else
                ConsoleLogger.errorConsole(getClass(), "item at index (" + index + ") was not found in the array, so we could not remove it!");
        }

        public List<BluetoothDeviceListItem> getDataSet() {
            return mDataSet;
        }

        @Override
        public ViewHolder newViewHolder(ViewGroup parent) {
            View v = View.inflate(mContext, R.layout.row_bluetooth_device_list_item, null);
            return new BluetoothDeviceListItemBinder.ViewHolder(v);
        }

        @Override
        public void bindViewHolder(BluetoothDeviceListItemBinder.ViewHolder holder, int position) {
            try {

                BluetoothDeviceListItem listItem = mDataSet.get(position);

                BluetoothDevice device = listItem.getDevice();
                int deviceClass = device.getBluetoothClass().getMajorDeviceClass();
                String deviceName = listItem.getName();
                String deviceAddress = listItem.getAddress();
                // Reads the live bond state rather than listItem.isPaired, so a row reflects a
                // bond that completed after the item was created.
                boolean isPaired = device.getBondState() == BluetoothDevice.BOND_BONDED;
                // Falls back to the address when the device reports no name.
                String name = deviceName == null ? deviceAddress : deviceName;
                holder.name.setText(name);
                BluetoothDeviceHelper helper = BluetoothDeviceHelper.getInstance();
                holder.icon.setImageResource(helper.getBTMajorDeviceClassResourceIcon(deviceClass));
                if (isPaired) {
                    holder.pairedTextView.setText(R.string.Paired);
                    holder.pairedTextView.setVisibility(View.VISIBLE);
                } else {
                    // With a pairing in progress, only the row whose address matches
                    // currentAddressBeingPaired shows "Pairing"; every other unpaired row hides
                    // the label.
                    if (isPairing) {
                        if (currentAddressBeingPaired.equalsIgnoreCase(deviceAddress)) {
                            holder.pairedTextView.setText(R.string.Pairing);
                            holder.pairedTextView.setVisibility(View.VISIBLE);
                        } else {
                            holder.pairedTextView.setText("");
                            holder.pairedTextView.setVisibility(View.INVISIBLE);
                        }
                    } else
                        holder.pairedTextView.setVisibility(View.INVISIBLE);

                    // Unpaired rows hide the settings button and get a tap handler; paired rows
                    // get neither here, so the settings button's visibility comes from the layout
                    // or an earlier bind of a recycled holder.
                    holder.settingsButton.setVisibility(View.INVISIBLE);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // device and isPaired are captured as they were at bind time; a tap
                            // starts a bond only when that row was unpaired and no other pairing
                            // is running.
                            if (!isPaired) {
                                if (!isPairing) {
                                    pairDevice(device);
                                }
                            }
                        }
                    });
                }
                holder.settingsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the paired device screen, passing the BluetoothDevice as an extra
                        // under the key "device".
                        ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(BluetoothSettingsActivity.this, PairedBluetoothDeviceActivity.class, "device", device, false);
                    }
                });

            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Appends without notifying the adapter.
         */
        public void setDataSet(List<BluetoothDeviceListItem> modelData) {
            mDataSet.addAll(modelData);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView icon;
            public ImageView settingsButton;
            public TextView pairedTextView;
            /**
             * Root view of the row, kept so setOnClickListener can make the whole row tappable.
             */
            private View view;

            public ViewHolder(View root) {
                super(root);
                view = root;
                name = (TextView) root.findViewById(R.id.name);
                pairedTextView = (TextView) root.findViewById(R.id.pairedTextView);
                icon = (ImageView) root.findViewById(R.id.icon);
                settingsButton = (ImageView) root.findViewById(R.id.settingsButton);
            }

            public void setOnClickListener(View.OnClickListener onClickListener) {
                view.setOnClickListener(onClickListener);
            }
        }

    }


}

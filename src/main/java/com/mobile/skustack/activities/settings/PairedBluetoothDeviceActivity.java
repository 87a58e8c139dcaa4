/*
 * Shows one Bluetooth device passed in the launching intent as a list of action rows: copy its
 * address, pair or unpair, assign or unassign it as the primary printer, and connect or disconnect
 * that printer. onCreate builds the rows in a fixed order so the index constants and position
 * checks can reach them. Later, clicks, a bond-state receiver and the printer connect callback
 * each edit a row in place and call adapter.notifyDataSetChanged(). The isPairing and isPaired
 * flags are shared by the receiver, the adapter's click handler and its row rendering. The primary
 * printer is whichever MAC address is stored in the printer preferences.
 */
package com.mobile.skustack.activities.settings;

import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.interfaces.BTConnectCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.BluetoothPrinterManager;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ClipboardUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.rtdriver.driver.HsBluetoothPrintDriver;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PairedBluetoothDeviceActivity extends CommonActivity
{

	private ListView listView;
	private PairedDeviceActionAdapter adapter;
	private BluetoothDevice device;

	/**
	 * Set only by the bond receiver, so it starts false even when the device is already bonded;
	 * the PAIR click ignores taps while it is true.
	 */
	private boolean isPaired;
	/**
	 * True from the moment pairDevice starts until any bond-state broadcast arrives; while true,
	 * getView draws row 1 as a gray "Pairing" label.
	 */
	private boolean isPairing;
	private final int INDEX_COPY_MAC = 0;
	private final int INDEX_PAIR_UNPAIR = 1;
	private final int INDEX_ASSIGN_UNASSIGN_PRIMARY = 2;
	private final int INDEX_CONNECT_DISCONNECT = 3;
	/**
	 * Row order is fixed: copy at 0, pair/unpair at 1, assign/unassign at 2 when the device class
	 * qualifies, then connect/disconnect when this device is the primary printer.
	 */
	private final LinkedList<PairedDeviceActionItem> actions = new LinkedList<>();
	private String deviceName = "", deviceAddress = "";

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, for example if onCreate failed before registering it, so the error is
			// caught and destroy still completes.
			unregisterReceiver(mReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back always opens the Bluetooth settings screen with a slide transition instead of the
		// default finish.
		ActivityLauncher.getInstance().startActivityWithSlideTransition(this, BluetoothSettingsActivity.class, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paired_bluetooth_device);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Parse the BluetoothDevice passed in the extras
		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		// The device comes in as a Parcelable under the "device" key, so a caller must put it
		// there before starting this activity.
		this.device = extras.getParcelable("device");
		if(this.device!=null)
		{
			// A missing name becomes "", so the title logic below only has to test lengths.
			this.deviceName = device.getName() != null ? device.getName().trim() : "";
			this.deviceAddress = device.getAddress().trim();

			final boolean hasName = this.deviceName != null && this.deviceName.length() > 0;
			final boolean hasAddress = this.deviceAddress != null && this.deviceAddress.length() > 0;

			// With both values the name becomes the title and the address the subtitle; with only
			// an address, the address is the title; with neither, a generic paired-device title is
			// used.
			if(hasName && hasAddress)
			{
				setTitle(deviceName);
				setSubtitle(deviceAddress);
			}
			else if(!hasName && hasAddress)
				setTitle(deviceAddress);
			else if(hasName && !hasAddress)
				setTitle(deviceName);
			else
			{
				setTitle(getString(R.string.Paired_Device));
				setSubtitle("");
			}
		}
		else
		{
			ConsoleLogger.errorConsole(getClass(), "Could not parse the Device from the intent extras! It is null!");
		}

		actions.add(new PairedDeviceActionItem(getString(R.string.Copy_Address_To_Clipboard), R.mipmap.ic_copy, PairedDeviceActionItem.COPY_MAC));

		// Row 1 shows the opposite of the current bond: a bonded device offers Unpair, any other
		// state offers Pair.
		if(device.getBondState() == BluetoothDevice.BOND_BONDED)
			actions.add(new PairedDeviceActionItem(getString(R.string.Unpair), R.mipmap.ic_unpair, PairedDeviceActionItem.UNPAIR));
		else actions.add(new PairedDeviceActionItem(getString(R.string.Pair), R.mipmap.ic_pair, PairedDeviceActionItem.PAIR));

		final BluetoothClass bluetoothClass = device.getBluetoothClass();
		// Only the imaging major class or the peripheral non-keyboard non-pointing class gets the
		// assign/unassign row, which is how printers are picked out.
		if(bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING ||
			bluetoothClass.getDeviceClass() == BluetoothClass.Device.PERIPHERAL_NON_KEYBOARD_NON_POINTING)
		{
			if(isPrimaryPrinter())
				actions.add(new PairedDeviceActionItem(getString(R.string.UnAssign_Primary_Printer), R.drawable.ic_minus_circle_outlined, PairedDeviceActionItem.UNASSIGN_PRIMARY));
			else actions.add(new PairedDeviceActionItem(getString(R.string.Assign_Primary_Printer), R.drawable.ic_check_marked_circle_outline, PairedDeviceActionItem.ASSIGN_PRIMARY));
		}

		// The connect row depends only on the stored primary MAC. If this device is primary but
		// not a printer class, the row lands at index 2 rather than 3.
		if(isPrimaryPrinter())
		{
			// IsNoConnection() being false means the driver holds a connection, so the row offers
			// Disconnect; otherwise it offers Connect.
			if(!HsBluetoothPrintDriver.getInstance().IsNoConnection())
			{
				actions.add(new PairedDeviceActionItem(getString(R.string.Disconnect), R.drawable.ic_bluetooth_connect, PairedDeviceActionItem.DISCONNECT_PRIMARY));
			}
			else actions.add(new PairedDeviceActionItem(getString(R.string.Connect), R.drawable.ic_bluetooth_connect, PairedDeviceActionItem.CONNECT_PRIMARY));
		}

		listView = (ListView)findViewById(R.id.listView);
		// The -1 resource id is never inflated, because getView inflates its own row layout.
		adapter = new PairedDeviceActionAdapter(this, -1, actions);
		listView.setAdapter(adapter);

		// Register for broadcasts when the bond state of a device changes
		final IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// Registered after the adapter exists, because the receiver calls
		// adapter.notifyDataSetChanged().
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Reads the saved preferences and compares the stored MAC to this device's address without
	 * regard to case; a JSON parse failure counts as not primary.
	 */
	private boolean isPrimaryPrinter()
	{
		try
		{
			final PrinterPreferences printerPrefs = initPrinterPreferences();
			final String currentMac = printerPrefs.getMACAddress();
			return currentMac.equalsIgnoreCase(deviceAddress);
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes this device's address as the primary MAC, or "" to clear it, and then rewrites rows 2
	 * and 3 to match. An empty or null address is rejected with a toast before any preference
	 * changes.
	 */
	private void togglePrimaryPrinter(boolean assign)
	{
		if(deviceAddress == null)
		{
			final String msg = getString(R.string.Null_Device_Address_Error);
			ToastMaker.makeToastTopError(this, msg);
			Trace.logError(this, msg);
			return;
		}

		if(deviceAddress.length() == 0)
		{
			final String msg = getString(R.string.Cant_Find_Device_Address_Error);
			ToastMaker.makeToastTopError(this, msg);
			Trace.logError(this, msg);
			return;
		}

		final BluetoothPrinterManager btMgr = BluetoothPrinterManager.getInstance();
		// Read before the preferences are changed, so it still names the printer that was
		// connected before this toggle.
		final String currentMac = btMgr.getBluetoothDeviceMacAddress();

		try
		{
			// Update the Printer Preferences
			final PrinterPreferences prefs = PrinterPrefUtils.getPrinterPreferences();
			prefs.setMACAddress(assign ? deviceAddress : "");
			PrinterPrefUtils.save(prefs);

			// Update the list row item UI
			if(actions.size() > 2)
			{
				final PairedDeviceActionItem item = actions.get(2);
				final byte actionCode = item.getAction();
				if(actionCode == PairedDeviceActionItem.UNASSIGN_PRIMARY)
				{
					item.setTitle(getString(R.string.Assign_Primary_Printer));
					item.setResource(R.drawable.ic_check_marked_circle_outline);
					item.setAction(PairedDeviceActionItem.ASSIGN_PRIMARY);
					if(actions.size() > 3)
					{
						// Unassigning drops the connect/disconnect row and disconnects the printer
						// through the manager.
						actions.remove(3);
						// Disconnect any currently connected Bluetooth Printer
						btMgr.disconnectBluetoothPrinter();
					}
				}
				else if(actionCode == PairedDeviceActionItem.ASSIGN_PRIMARY)
				{
					item.setTitle(getString(R.string.UnAssign_Primary_Printer));
					item.setResource(R.drawable.ic_minus_circle_outlined);
					item.setAction(PairedDeviceActionItem.UNASSIGN_PRIMARY);

					// Disconnect any currently connected Bluetooth Printer
					// There is a possibility that a different one is still
					// connected at this time.
					if(btMgr.isPrinterConnected() && !currentMac.equalsIgnoreCase(this.deviceAddress))
						btMgr.disconnectBluetoothPrinter();

					// If this action has updated our status to assigned
					// then, in addition to changing our actionItem resource and
					// title, add a new action item showing that we now have the
					// option to either connect or disconnect
					final boolean isConnected = btMgr.isPrinterConnected();
					final int actionSize = actions.size();
					// isPrimaryPrinter re-reads the saved preferences, so the connect row is added
					// only when the new MAC reads back as this device and row 3 does not exist
					// yet.
					if(isPrimaryPrinter() && actionSize == 3)
					{
						if(isConnected)
						{
							actions.add(INDEX_CONNECT_DISCONNECT,
								new PairedDeviceActionItem(getString(R.string.Disconnect),
									R.drawable.ic_bluetooth_connect,
									PairedDeviceActionItem.DISCONNECT_PRIMARY));
						}
						else
						{
							actions.add(INDEX_CONNECT_DISCONNECT,
								new PairedDeviceActionItem(getString(R.string.Connect),
									R.drawable.ic_bluetooth_connect,
									PairedDeviceActionItem.CONNECT_PRIMARY));
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
		catch(Exception e)
		{
			// The error text names whether assigning or unassigning failed, from the same flag
			// that chose the stored value.
			final String errMsg = "2131886121" + getString((assign ? R.string.assigning : R.string.unassigning)) + getString(R.string.your_primary_printer);
			ToastMaker.error(this, errMsg);
			Trace.printStackTrace(getClass(), e, errMsg);
		}
	}

	/**
	 * Loads printer preferences as JSON from the "key_printerPrefs" preference. An empty stored
	 * string yields a default PrinterPreferences instead of a parse, and malformed JSON throws
	 * JSONException to the caller.
	 */
	private PrinterPreferences initPrinterPreferences() throws JSONException
	{
		final String sharedPrefsKey = "key_printerPrefs";
		final String defaultValue = "";
		final Class<String> returnTypeClass = String.class;
		final String jsonString = Skustack.getPreference(sharedPrefsKey, defaultValue, returnTypeClass);
		final PrinterPreferences printerPrefs;
		if(jsonString.length() > 0)
		{
			final JSONObject jsonObject = new JSONObject(jsonString);
			printerPrefs = new PrinterPreferences(jsonObject);
		}
		else printerPrefs = new PrinterPreferences();
		return printerPrefs;
	}

	// The BroadcastReceiver that listens for bond state changes and
	// updates the pair/unpair item accordingly
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();

			if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
			{
				// Integer.MIN_VALUE is the fallback for a missing extra; it matches no bond state,
				// so such a broadcast changes no row.
				final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
				final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Integer.MIN_VALUE);
				isPairing = false;
				updatePairedUnpairedItemUI(bondState, prevState);
			}
		}

		private void updatePairedUnpairedItemUI(int bondState, int prevState)
		{
			// Only BONDING→BONDED flips row 1 to Unpair and only BONDED→NONE flips it to Pair; any
			// other transition, such as BONDING→NONE, leaves the row text alone.
			if(bondState == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING)
			{
				ConsoleLogger.infoConsole(getClass(), "PAIRED WITH DEVICE!");
				isPaired = true;
				if(actions.size() > 1)
				{
					final PairedDeviceActionItem pairUnpairItem = actions.get(INDEX_PAIR_UNPAIR);
					pairUnpairItem.setTitle(getString(R.string.Unpair));
					pairUnpairItem.setResource(R.mipmap.ic_unpair);
					pairUnpairItem.setAction(PairedDeviceActionItem.UNPAIR);

					adapter.notifyDataSetChanged();
					ConsoleLogger.infoConsole(getClass(), "Adapter Notified. Icon changed to unpair!!");
				}
			}
			else if(bondState == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED)
			{
				ConsoleLogger.infoConsole(getClass(), "UNPAIRED WITH DEVICE!");
				isPaired = false;
				if(actions.size() > 1)
				{
					final PairedDeviceActionItem pairUnpairItem = actions.get(INDEX_PAIR_UNPAIR);
					pairUnpairItem.setTitle(getString(R.string.Pair));
					pairUnpairItem.setResource(R.mipmap.ic_pair);
					pairUnpairItem.setAction(PairedDeviceActionItem.PAIR);
					adapter.notifyDataSetChanged();
					ConsoleLogger.infoConsole(getClass(), "Adapter Notified. Icon changed to Pair!!");
				}
			}
		}
	};

	/**
	 * Connects to the primary Bluetooth printer and updates the connect item on success
	 */
	public void connectBT()
	{
		// The manager may report back off the main thread, so both callback paths go through
		// updateBluetoothConnectItemUI, which posts to the UI thread.
		BluetoothPrinterManager.getInstance().connectBluetoothPrinter(new BTConnectCallback()
		{
			@Override
			public void onConnectSuccess()
			{
				updateBluetoothConnectItemUI(BluetoothConnectState.Connected);
			}
			@Override
			public void onConnectFailed()
			{
				runOnUiThread(() ->
				{
					ToastMaker.error(PairedBluetoothDeviceActivity.this,
						getString(R.string.Bluetooth_Printer_Error));
				});
				// On failure an error toast is shown and row 3 goes back to Connect so the user
				// can retry.
				updateBluetoothConnectItemUI(BluetoothConnectState.Disconnected);
			}
		});
	}

	/**
	 * Display states of the connect row; Disconnecting has no case in
	 * updateBluetoothConnectItemUI, so passing it changes nothing.
	 */
	private enum BluetoothConnectState
	{
		Connected,
		Connecting,
		Disconnected,
		Disconnecting
	}

	/**
	 * Rewrites row 3's title, icon and action code on the UI thread. When the list has three rows
	 * or fewer, nothing happens.
	 */
	private void updateBluetoothConnectItemUI(final BluetoothConnectState state)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Guards the fixed index 3: a list with no connect row, or one where it sits at
				// index 2, is left untouched.
				if(actions.size() > INDEX_CONNECT_DISCONNECT)
				{
					final PairedDeviceActionItem connectDisconnectItem = actions.get(INDEX_CONNECT_DISCONNECT);
					try
					{
						switch(state)
						{
							case Connected:
							{
								connectDisconnectItem.setTitle(getString(R.string.Disconnect));
								connectDisconnectItem.setResource(R.drawable.ic_bluetooth_disconnect);
								connectDisconnectItem.setAction(PairedDeviceActionItem.DISCONNECT_PRIMARY);
								adapter.notifyDataSetChanged();
								ConsoleLogger.infoConsole(getClass(), "Adapter Notified. Icon changed to disconnect!");
								ToastMaker.success(PairedBluetoothDeviceActivity.this,
									getString(R.string.Bluetooth_Printer_Connected));
								break;
							}
							case Connecting:
							{
								connectDisconnectItem.setTitle(getString(R.string.Connecting));
								connectDisconnectItem.setResource(R.drawable.ic_bluetooth_connect);
								connectDisconnectItem.setAction(PairedDeviceActionItem.CONNECTING_PRIMARY);
								adapter.notifyDataSetChanged();
								ConsoleLogger.infoConsole(getClass(), "Adapter Notified. Icon changed to connecting!");
								break;
							}
							case Disconnected:
							{
								connectDisconnectItem.setTitle(getString(R.string.Connect));
								connectDisconnectItem.setResource(R.drawable.ic_bluetooth_connect);
								connectDisconnectItem.setAction(PairedDeviceActionItem.CONNECT_PRIMARY);
								adapter.notifyDataSetChanged();
								ConsoleLogger.infoConsole(getClass(), "Adapter Notified. Icon changed to connect!");
								break;
							}
						}
					}
					catch(Exception e)
					{
						Trace.printStackTrace(getClass(), e, getString(R.string.Bluetooth_Update_Error));
					}
				}
			}
		});
	}

	/**
	 * Unpair the Bluetooth Device
	 */
	private void unpairDevice(final BluetoothDevice device)
	{
		try
		{
			// removeBond is looked up by reflection. Any failure is only printed, and the Pair row
			// comes back through the bond receiver when the state reaches NONE.
			final Method m = device.getClass().getMethod("removeBond", (Class[])null);
			m.invoke(device, (Object[])null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Pair the Bluetooth Device
	 */
	private void pairDevice(final BluetoothDevice device)
	{
		try
		{
			// The flag is set and the list redrawn before the bond call, so row 1 shows "Pairing"
			// immediately. Only the receiver clears the flag again.
			isPairing = true;
			adapter.notifyDataSetChanged();
			// createBond is invoked by reflection; success is reported through the
			// ACTION_BOND_STATE_CHANGED broadcast rather than a return value.
			final Method m = device.getClass().getMethod("createBond", (Class[])null);
			m.invoke(device, (Object[])null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Renders each action row and dispatches its click by the row's action code; it reads the
	 * activity's flags and list directly.
	 */
	private class PairedDeviceActionAdapter extends ArrayAdapter<PairedDeviceActionItem>
	{
		private final LayoutInflater layoutInflater;

		public PairedDeviceActionAdapter(final Context context, final int resourceId, final List<PairedDeviceActionItem> items)
		{
			super(context, resourceId, items);
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a fresh row, so the click listener below always captures the
			// action code current at this redraw.
			final View holder = layoutInflater.inflate(R.layout.row_paired_bluetooth_action_list_item, null);
			final PairedDeviceActionItem item = getItem(position);

			final PairedDeviceActionItemHolder viewHolder = new PairedDeviceActionItemHolder();
			viewHolder.title = (TextView)holder.findViewById(R.id.title);
			viewHolder.icon = (ImageView)holder.findViewById(R.id.icon);

			final int resource = item.getResource();
			final byte action = item.getAction();

			// While pairing is in progress, the pair/unpair row shows "Pairing"
			// so that the user is notified that the process has started
			if(!isPairing)
			{
				viewHolder.title.setTextColor(getResources().getColor(R.color.colorPrimary));
				viewHolder.title.setText(item.getTitle());
			}
			else
			{
				// Position 1 is the pair/unpair row in the fixed order, so only that row is
				// replaced by the "Pairing" label.
				if(position == 1)
				{
					viewHolder.title.setTextColor(getResources().getColor(R.color.grayLight));
					viewHolder.title.setText(R.string.Pairing);
				}
				else
				{
					viewHolder.title.setTextColor(getResources().getColor(R.color.colorPrimary));
					viewHolder.title.setText(item.getTitle());
				}
			}

			// A connect row in the Connecting state is grayed, matching the gray Pairing label.
			if(position == 3 && action == PairedDeviceActionItem.CONNECTING_PRIMARY)
				viewHolder.title.setTextColor(getResources().getColor(R.color.grayLight));


			// Actions from ASSIGN_PRIMARY onward use tinted icons
			if(action < PairedDeviceActionItem.ASSIGN_PRIMARY)
				viewHolder.icon.setImageResource(resource);
			else ViewUtils.setImageViewImageDrawableWithColor(
				viewHolder.icon, resource,
				getResources().getColor(R.color.colorPrimary));

			holder.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// action is the value read when this view was bound. A change made to the item
					// after binding reaches the click only after notifyDataSetChanged redraws the
					// row.
					switch (action)
					{
						case PairedDeviceActionItem.COPY_MAC:
						{
							// A null or empty address shows an error toast and logs it instead of
							// writing to the clipboard.
							if (deviceAddress == null)
							{
								final String msg = getString(R.string.Cant_Copy_Null_Device_Address_Error);
								ToastMaker.makeToastTopError(getContext(), msg);
								Trace.logError(getContext(), msg);
								break;
							}
							if (deviceAddress.length() == 0)
							{
								final String msg = getString(R.string.Cant_Copy_Unfound_Device_Address_Error);
								ToastMaker.makeToastTopError(getContext(), msg);
								Trace.logError(getContext(), msg);
								break;
							}

							ClipboardUtils.setClipboard(
								PairedBluetoothDeviceActivity.this,
								deviceAddress,
								getString(R.string.Copied_To_Clipboard));
							break;
						}
						case PairedDeviceActionItem.PAIR: // PAIR DEVICE
						{
							ConsoleLogger.infoConsole(getClass(), "CLICK PAIR RES ICON");
							// Repeated taps while a bond is in progress, or after the receiver has
							// seen the device paired, start nothing.
							if (isPairing || isPaired)
								break;

							pairDevice(device);
							break;
						}
						case PairedDeviceActionItem.UNPAIR: // UNPAIR DEVICE
						{
							ConsoleLogger.infoConsole(getClass(), "CLICK UNPAIR RES ICON");
							unpairDevice(device);
							break;
						}
						case PairedDeviceActionItem.ASSIGN_PRIMARY:
						{
							togglePrimaryPrinter(true);
							break;
						}
						case PairedDeviceActionItem.UNASSIGN_PRIMARY:
						{
							togglePrimaryPrinter(false);
							break;
						}
						case PairedDeviceActionItem.CONNECT_PRIMARY:
						{
							// Go ahead and update the UI with a connecting message
							// while we determine if we even have permission to connect
							updateBluetoothConnectItemUI(BluetoothConnectState.Connecting);

							// Check to see if we have the necessary permissions and then connect
							boolean connectPermissionGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
							boolean scanPermissionGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
							// Both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; if either
							// is missing the row returns to Connect and permission is requested.
							if(connectPermissionGranted && scanPermissionGranted)
							{
								connectBT();
								break;
							}

							updateBluetoothConnectItemUI(BluetoothConnectState.Disconnected);

							// We don't have the permissions required to connect to our Bluetooth Printer
							// Depending on the reason for not having this in the first place, display
							// the correct dialog box to circumvent the issue.
							boolean shouldRequestBTConnect = ActivityCompat.shouldShowRequestPermissionRationale(PairedBluetoothDeviceActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
							boolean shouldRequestBTScan = ActivityCompat.shouldShowRequestPermissionRationale(PairedBluetoothDeviceActivity.this, Manifest.permission.BLUETOOTH_SCAN);

							// If the system says a rationale should be shown for either
							// permission, an explanation dialog asks first and requests both on
							// its positive button; otherwise both are requested at once with code
							// 999.
							if(shouldRequestBTConnect || shouldRequestBTScan)
							{
								String reason = "Some features of SkuStack require the ability to discover and connect to other Bluetooth devices. If you want to utilize this functionality, please allow this permission.";
								SimpleDialogClickListener callback = new SimpleDialogClickListener()
								{
									@Override
									public void listenForPositiveClick(DialogInterface dialog)
									{
										ActivityCompat.requestPermissions(PairedBluetoothDeviceActivity.this, new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 999);
									}
								};
								showShouldRequestPermissionDialog_WithCancelOption(reason, callback);
							}
							else
							{
								ConsoleLogger.infoConsole(getClass(), "Need to request permission for bluetooth");
								ActivityCompat.requestPermissions(PairedBluetoothDeviceActivity.this, new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 999);
							}

							break;
						}
						case PairedDeviceActionItem.DISCONNECT_PRIMARY:
						{
							// The row becomes Connect only when the manager reports the disconnect
							// succeeded and the driver also reports no connection; otherwise it
							// stays Disconnect.
							if(BluetoothPrinterManager.getInstance().disconnectBluetoothPrinter())
							{
								if(HsBluetoothPrintDriver.getInstance().IsNoConnection())
								{
									updateBluetoothConnectItemUI(BluetoothConnectState.Disconnected);
								}
							}
							break;
						}
					}
				}
			});
			return holder;
		}
	}

	/**
	 * This class represents an action item for a particular row in the list
	 * in {@link PairedBluetoothDeviceActivity} view.
	 */
	private class PairedDeviceActionItem
	{
		/**
		 * Codes are bytes and their order matters: getView tints every code from ASSIGN_PRIMARY
		 * (3) upward and draws COPY_MAC, UNPAIR and PAIR as they are.
		 */
		public static final byte
			COPY_MAC = 0,
			UNPAIR = 1,
			PAIR = 2,
			ASSIGN_PRIMARY = 3,
			UNASSIGN_PRIMARY = 4,
			CONNECT_PRIMARY = 5,
			CONNECTING_PRIMARY = 6,
			DISCONNECT_PRIMARY = 7;

		private String title;
		private int resource;
		private byte action;

		public PairedDeviceActionItem(String title, int resource, byte action)
		{
			this.title = title;
			this.resource = resource;
			this.action = action;
		}

		@Override
		public boolean equals(Object o)
		{
			try
			{
				if(o == null || !(o instanceof PairedDeviceActionItem))
					return false;
				return ((PairedDeviceActionItem)o).action == this.action;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public int getResource()
		{
			return resource;
		}

		public void setResource(int resource)
		{
			this.resource = resource;
		}

		public byte getAction()
		{
			return action;
		}

		public void setAction(byte action)
		{
			this.action = action;
		}
	}

	/**
	 * This class is the ViewHolder used in {@link PairedDeviceActionAdapter}
	 */
	private class PairedDeviceActionItemHolder
	{
		public TextView title;
		public ImageView icon;
	}
}

/*
 * Spinner adapter for Bluetooth devices that fills each closed and drop-down row with the device
 * name and address. Position 0 may hold null, which is shown as a "None" entry without an address.
 * The inherited views from SpinnerAdapterGenericAdvanced are reused, and only their text and
 * visibility are set here. Drop-down rows are also passed to the inherited colorizeText.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;

import java.util.List;

public class BluetoothDeviceAdapter extends SpinnerAdapterGenericAdvanced< BluetoothDevice >
{

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> objects ) {
        super(context, objects);
    }

    public BluetoothDeviceAdapter(Context context, int resource, List<BluetoothDevice> objects) {
        super(context, resource, objects);
    }

    public BluetoothDeviceAdapter(Context context,
                                int resource,
                                int dropDownResource,
                                List<BluetoothDevice> objects) {
        super(context, resource, dropDownResource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The superclass supplies the inflated or recycled row; a holder is built on each call by
        // looking up the two text views.
        View view = super.getView(position, convertView, parent);

        BluetoothDevice device = getItem( position );

        BluetoothDeviceSpinnerViewHolder spinnerViewHolder = new BluetoothDeviceSpinnerViewHolder(view);

        // Only position 0 may hold a null device, since the else branch reads the device's name
        // and address.
        if(device == null && position == 0)
        {
            spinnerViewHolder.bluetoothDeviceName.setText("None");
            spinnerViewHolder.bluetoothDeviceAddress.setVisibility(View.GONE);
        }
        else
        {
            // Both views are made visible again because a recycled row may come from the "None"
            // entry with its address hidden.
            spinnerViewHolder.bluetoothDeviceName.setVisibility(View.VISIBLE);
            spinnerViewHolder.bluetoothDeviceAddress.setVisibility(View.VISIBLE);

            spinnerViewHolder.bluetoothDeviceName.setText(device.getName());
            spinnerViewHolder.bluetoothDeviceAddress.setText(device.getAddress());
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getDropDownView(position, convertView, parent);

        BluetoothDevice device = getItem( position );

        BluetoothDeviceSpinnerViewHolder spinnerViewHolder = new BluetoothDeviceSpinnerViewHolder(view);

        if(device == null && position == 0)
        {
            spinnerViewHolder.bluetoothDeviceName.setText("None");
            spinnerViewHolder.bluetoothDeviceAddress.setVisibility(View.GONE);
        }
        else
        {
            spinnerViewHolder.bluetoothDeviceName.setVisibility(View.VISIBLE);
            spinnerViewHolder.bluetoothDeviceAddress.setVisibility(View.VISIBLE);

            spinnerViewHolder.bluetoothDeviceName.setText(device.getName());
            spinnerViewHolder.bluetoothDeviceAddress.setText(device.getAddress());
        }

        // Colors name and address by position through the inherited colorizeText, only in the
        // drop-down list.
        colorizeText(position, spinnerViewHolder.bluetoothDeviceName);
        colorizeText(position, spinnerViewHolder.bluetoothDeviceAddress);

        return view;
    }

    /**
     * Looks up the two text views of a row each time; it is not stored as a view tag.
     */
    private class BluetoothDeviceSpinnerViewHolder
    {
        public TextView bluetoothDeviceName;
        public TextView bluetoothDeviceAddress;

        public BluetoothDeviceSpinnerViewHolder(View view)
        {
            bluetoothDeviceName = (TextView)view.findViewById( R.id.bluetoothDeviceName );
            bluetoothDeviceAddress = (TextView)view.findViewById(R.id.bluetoothDeviceAddress);
        }
    }
}

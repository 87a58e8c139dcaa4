// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.comm;

/**
 * A Bluetooth link to the printer with the given MAC address. There is no Bluetooth device here:
 * it counts as connected once opened, and the bytes written are discarded.
 */
public class BluetoothConnection implements Connection
{
	private boolean connected;

	public BluetoothConnection(String macAddress)
	{
	}

	@Override
	public void open() throws ConnectionException
	{
		connected = true;
	}

	@Override
	public void close() throws ConnectionException
	{
		connected = false;
	}

	@Override
	public void write(byte[] data) throws ConnectionException
	{
		if (!connected)
			throw new ConnectionException("No Printer Connection");
	}

	@Override
	public boolean isConnected()
	{
		return connected;
	}
}

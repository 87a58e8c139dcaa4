// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.comm;

public interface Connection
{
	void open() throws ConnectionException;

	void close() throws ConnectionException;

	void write(byte[] data) throws ConnectionException;

	boolean isConnected();
}

// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.comm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** A TCP socket to the printer's host and port; opening an open connection does nothing. */
public class TcpConnection implements Connection
{
	private static final int TIMEOUT = 5000;

	private final String address;
	private final int port;
	private Socket socket;

	public TcpConnection(String address, int port)
	{
		this.address = address;
		this.port = port;
	}

	@Override
	public void open() throws ConnectionException
	{
		if (isConnected())
			return;
		try
		{
			socket = new Socket();
			socket.connect(new InetSocketAddress(address, port), TIMEOUT);
		}
		catch (IOException e)
		{
			socket = null;
			throw new ConnectionException(e.getMessage());
		}
	}

	@Override
	public void close() throws ConnectionException
	{
		if (socket == null)
			return;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			throw new ConnectionException(e.getMessage());
		}
		finally
		{
			socket = null;
		}
	}

	@Override
	public void write(byte[] data) throws ConnectionException
	{
		if (!isConnected())
			throw new ConnectionException("No Printer Connection");
		try
		{
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
		}
		catch (IOException e)
		{
			throw new ConnectionException(e.getMessage());
		}
	}

	@Override
	public boolean isConnected()
	{
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
}

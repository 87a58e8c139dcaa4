// Stand-in for the Rongta printer SDK (com.rtdriver.driver, not served): only the members this app calls.
package com.rtdriver.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The Wi-Fi label printer driver: a TCP socket to the printer, to which each command is written.
 * The handler is told the connect result in the "flag" int (34 connected, 33 failed).
 */
public class LabelWifiPrintDriver extends TsplDriver
{
	private static final int CONNECTED = 34;
	private static final int CONNECT_FAILED = 33;

	private static LabelWifiPrintDriver instance;

	public Socket mysocket;
	private Handler handler;

	public static synchronized LabelWifiPrintDriver getInstance()
	{
		if (instance == null)
			instance = new LabelWifiPrintDriver();
		return instance;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void WIFISocket(String host, int port)
	{
		int flag = CONNECTED;
		try
		{
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 5000);
			mysocket = socket;
		}
		catch (IOException e)
		{
			flag = CONNECT_FAILED;
		}
		if (handler != null)
		{
			Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("flag", flag);
			message.setData(data);
			handler.sendMessage(message);
		}
	}

	@Override
	public boolean IsNoConnection()
	{
		Socket socket = mysocket;
		return socket == null || !socket.isConnected() || socket.isClosed();
	}

	@Override
	void write(byte[] data)
	{
		try
		{
			mysocket.getOutputStream().write(data);
			mysocket.getOutputStream().flush();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}

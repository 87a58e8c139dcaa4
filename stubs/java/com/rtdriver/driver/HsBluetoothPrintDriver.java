// Stand-in for the Rongta printer SDK (com.rtdriver.driver, not served): only the members this app calls.
package com.rtdriver.driver;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;

/**
 * The Bluetooth label printer driver. There is no Bluetooth printer here: connect() counts as
 * connected, and the commands written while connected are discarded.
 */
public class HsBluetoothPrintDriver extends TsplDriver
{
	private static HsBluetoothPrintDriver instance;

	private boolean connected;

	public static synchronized HsBluetoothPrintDriver getInstance()
	{
		if (instance == null)
			instance = new HsBluetoothPrintDriver();
		return instance;
	}

	public void start()
	{
	}

	public void stop()
	{
		connected = false;
	}

	public void connect(BluetoothDevice device)
	{
		connected = true;
	}

	@Override
	public boolean IsNoConnection()
	{
		return !connected;
	}

	@Override
	void write(byte[] data)
	{
	}

	public void CodePrint(String x, String y, String codeType, String height, String readable, String rotation,
			String narrow, String wide, String code)
	{
		command("BARCODE " + x + "," + y + ",\"" + codeType + "\"," + height + "," + readable + "," + rotation + ","
				+ narrow + "," + wide + ",\"" + code + "\"");
	}

	public void AddCodePrint(BarcodeType type, String code)
	{
		if (type == BarcodeType.QR_CODE)
			command("QRCODE 10,10,L,4,A,0,\"" + code + "\"");
		else
			command("BARCODE 10,10,\"128\",100,1,0,2,2,\"" + code + "\"");
	}

	public void drawBitMap(String x, String y, String widthBytes, String height, String mode, byte[] data)
	{
		bitmap(x, y, widthBytes, height, mode, data);
	}

	public void BT_Write(String data)
	{
		write(data.getBytes(StandardCharsets.UTF_8));
	}
}

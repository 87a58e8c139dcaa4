// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * Makes a ZPL printer on an open connection. The stand-in printer does not answer queries, so it
 * always reports ready while the connection is open, and it is no Link-OS printer.
 */
public class ZebraPrinterFactory
{
	public static ZebraPrinter getInstance(final Connection connection)
			throws ConnectionException, ZebraPrinterLanguageUnknownException
	{
		if (!connection.isConnected())
			throw new ConnectionException("No Printer Connection");
		return new ZebraPrinter()
		{
			@Override
			public PrinterStatus getCurrentStatus() throws ConnectionException
			{
				if (!connection.isConnected())
					throw new ConnectionException("No Printer Connection");
				PrinterStatus status = new PrinterStatus();
				status.isReadyToPrint = true;
				return status;
			}

			@Override
			public PrinterLanguage getPrinterControlLanguage()
			{
				return PrinterLanguage.ZPL;
			}
		};
	}

	public static ZebraPrinterLinkOs createLinkOsPrinter(ZebraPrinter printer)
	{
		// Always null here, the same answer the Zebra SDK gives for a printer that is not Link-OS,
		// so callers get no Link-OS printer.
		return null;
	}
}

// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

public interface ZebraPrinter
{
	PrinterStatus getCurrentStatus() throws ConnectionException;

	PrinterLanguage getPrinterControlLanguage();
}

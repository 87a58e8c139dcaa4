// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.printer;

public class PrinterStatus
{
	public boolean isReadyToPrint;
	public boolean isPaused;
	public boolean isHeadOpen;
	public boolean isPaperOut;
}

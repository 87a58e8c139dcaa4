// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, not served): only the members this app calls.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception
{
}

// Stand-in for the Rongta printer SDK (com.rtdriver.driver, not served): only the members this app calls.
package com.rtdriver.driver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The TSPL label commands both drivers send; each command is written as soon as it is built. */
abstract class TsplDriver
{
	abstract void write(byte[] data);

	public abstract boolean IsNoConnection();

	void command(String command)
	{
		write((command + "\r\n").getBytes(StandardCharsets.UTF_8));
	}

	/** Starts a print process; TSPL needs no command for it. */
	public void Begin()
	{
	}

	/** Ends the print process; every command has been written already. */
	public void endPro()
	{
	}

	public void SetCLS()
	{
		command("CLS");
	}

	public void SetSize(String width, String height)
	{
		command("SIZE " + width + " mm," + height + " mm");
	}

	public void PrintText(String x, String y, String font, String rotation, String xMulti, String yMulti, String text)
	{
		command("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMulti + "," + yMulti + ",\"" + text + "\"");
	}

	public void SetPRINT(String sets, String copies)
	{
		command("PRINT " + sets + "," + copies);
	}

	void bitmap(String x, String y, String widthBytes, String height, String mode, byte[] data)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] head = ("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode + ",").getBytes(StandardCharsets.UTF_8);
		out.write(head, 0, head.length);
		out.write(data, 0, data.length);
		out.write('\r');
		out.write('\n');
		write(out.toByteArray());
	}
}

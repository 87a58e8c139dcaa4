/*
 * Routes an Android dialog button click to one of three abstract hooks, chosen by which button was
 * pressed, then logs the click; subclasses supply what each button does.
 */
package com.mobile.skustack.dialogs.listeners;

import android.content.DialogInterface;

import com.mobile.skustack.utils.ConsoleLogger;

public abstract class DialogClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// The hook runs before the debug log, so a hook that throws skips the log; any other
		// button code is ignored.
		if (i == DialogInterface.BUTTON_POSITIVE)
		{
			listenForPositiveClick(dialogInterface);
			ConsoleLogger.debugConsole(getClass(), "BUTTON_POSITIVE CLICKED!");
		}
		
		else if (i == DialogInterface.BUTTON_NEGATIVE)
		{
			listenForNegativeClick(dialogInterface);
			ConsoleLogger.debugConsole(getClass(), "BUTTON_NEGATIVE CLICKED!");
		}
		
		else if (i == DialogInterface.BUTTON_NEUTRAL)
		{
			listenForNeutralClick(dialogInterface);
			ConsoleLogger.debugConsole(getClass(), "BUTTON_NEUTRAL CLICKED!");
		}
	}
	
	public abstract void listenForPositiveClick(DialogInterface dialog);
	
	public abstract void listenForNegativeClick(DialogInterface dialog);
	
	public abstract void listenForNeutralClick(DialogInterface dialog);
}

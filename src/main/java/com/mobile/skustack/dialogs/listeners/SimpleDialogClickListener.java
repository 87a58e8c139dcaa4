/*
 * Concrete click listener whose three button hooks all just dismiss the dialog, for dialogs where
 * each button only closes it.
 */
package com.mobile.skustack.dialogs.listeners;

import android.content.DialogInterface;

public class SimpleDialogClickListener extends DialogClickListener
{
	@Override
	public void listenForNegativeClick(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	@Override
	public void listenForNeutralClick(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	@Override
	public void listenForPositiveClick(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}

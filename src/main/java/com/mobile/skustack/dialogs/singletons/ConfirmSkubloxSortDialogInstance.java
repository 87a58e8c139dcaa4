/*
 * Lazily created, process-wide holder for one confirm-sort dialog view, giving other code access
 * to that dialog's extras and context. Call init or setDialog before getExtras or setExtras,
 * because those use the dialog without a null check. clear drops the holder, so the next
 * getInstance starts empty.
 */
package com.mobile.skustack.dialogs.singletons;

import android.content.Context;

import com.mobile.skustack.dialogs.ConfirmSkubloxSortDialogView;

import java.util.Map;

public class ConfirmSkubloxSortDialogInstance
{
	private static ConfirmSkubloxSortDialogInstance instance;

	private ConfirmSkubloxSortDialogView            dialog;


	public static ConfirmSkubloxSortDialogInstance getInstance()
	{
		if (instance == null)
		{
			instance = new ConfirmSkubloxSortDialogInstance();
		}

		return instance;
	}

	public static void clear()
	{
		instance = null;
	}

	public static boolean isNull()
	{
		return instance == null;
	}


	public void init(ConfirmSkubloxSortDialogView dialog)
	{
		this.dialog = dialog;
	}

	public ConfirmSkubloxSortDialogView getDialog()
	{
		return dialog;
	}

	public void setDialog(ConfirmSkubloxSortDialogView dialog)
	{
		this.dialog = dialog;
	}

	public Map<String, Object> getExtras()
	{
		return dialog.getExtras();
	}

	public Context getContext()
	{
		// Returns null when no dialog is held.
		if (dialog != null)
			return dialog.getContext();

		return null;
	}


	public void setExtras(Map<String, Object> extras)
	{
		dialog.setExtras(extras);
	}
}

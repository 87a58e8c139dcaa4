/*
 * A clip is set only when the clipboard service exists, and the text doubles as the clip's label;
 * without the service nothing is copied and no toast appears.
 */
package com.mobile.skustack.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mobile.skustack.ui.ToastMaker;

public class ClipboardUtils
{
	/**
	 * Puts the text on the clipboard and shows toastMessage.
	 */
	public static void setClipboard(Context context, String text, String toastMessage)
	{
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
			ToastMaker.makeShortToast(context, toastMessage);
		}
	}
}

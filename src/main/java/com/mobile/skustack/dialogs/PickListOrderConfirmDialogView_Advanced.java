/*
 * Adds no behaviour of its own: every view, field and action comes from
 * PickListOrderConfirmDialogView.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;

import java.util.Map;

/**
 * Dialog 70: the order confirmation of PickListOrderConfirmDialogView (pick or unpick the focused
 * product across its orders through PickHelper_Advanced), under its own dialog id.
 */
public class PickListOrderConfirmDialogView_Advanced extends PickListOrderConfirmDialogView
{
	/**
	 * Hands the context and the extras map straight to the parent, so it reads the same extras
	 * keys as the parent does.
	 */
	public PickListOrderConfirmDialogView_Advanced(Context context, Map<String, Object> extras)
	{
		super(context, extras);
	}
}

/*
 * Shows a print prompt built on the qty-input layout, with a Print button and a Cancel button. The
 * constructors pass an extras map up to DialogView, and show() builds the AlertDialog around the
 * inflated view. The title is set from getTitle() only when that title is non-empty. Both buttons
 * share one listener: each click dismisses the dialog and logs, and only the positive click goes
 * on into go(). When the dialog is dismissed, the soft keyboard is closed if the context is an
 * Activity.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public class PrintKitSerialFromChildSerialDialogView extends DialogView
{
	public interface QtyInputDialogOnClickListener
	{
		void onClick(int value);
	}
	public static final String KEY_OnClickListener = "OnClickListener";
	public static final String KEY_InitialQty = "InitialQty";
	public static final String KEY_Min = "min";
	public static final String KEY_Max = "max";


	/**
	 * With no extras given, an empty mutable map is passed, so the other constructor receives a
	 * map rather than null.
	 */
	public PrintKitSerialFromChildSerialDialogView(Context context)
	{
		this(context, new HashMap<String, Object>());
	}


	public PrintKitSerialFromChildSerialDialogView(Context context, Map<String, Object> map)
	{
		super(context, R.layout.dialog_qty_input, map);
		init(view);
	}


	@Override
	protected void init(View view)
	{

	}


	@Override
	public void show()
	{
		// This one listener instance is handed to both the positive button and the negative button
		// below.
		final DialogClickListener listener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				// The dialog is dismissed before go() runs, so any work in go() starts while the
				// dialog is already closing.
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(),"listenForPositiveClick");
				go();
			}


			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(),"listenForNeutralClick");
			}


			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(),"listenForNegativeClick");
			}
		};


		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		String title = getTitle();
		// An empty title leaves the builder with no title set, so no title text appears.
		if(title.length() > 0) builder.setTitle(title);
		builder.setPositiveButton(context.getString(R.string.print), listener);
		builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		// The printer icon is tinted at runtime with the app's primary colour rather than shown
		// with its own colours.
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.printer_primary, context.getResources().getColor(R.color.colorPrimary)));
		builder.setView(view);
		dialog = builder.create();
		// The animation style is written into the window attributes after create() and before
		// show(), so it applies when the dialog first appears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				ConsoleLogger.infoConsole(getClass(),"onDismiss");
				// closeKeyboard takes an Activity, so any other kind of context skips this step.
				if(getContext() instanceof Activity)
					AndroidUtils.closeKeyboard((Activity)getContext());
			}
		});
		dialog.show();
	}
	
	
	private void go()
	{

		
	}




}

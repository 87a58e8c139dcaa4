/*
 * Abstract base for dialogs that show a Spinner with a label; subclasses supply the choices and
 * the button handling. The constructor inflates the spinner layout and calls init, which binds
 * both views and then calls initSpinnerChoices. Any exception from initSpinnerChoices is logged,
 * not thrown. show builds the AlertDialog with default title and labels, an optional message and a
 * default icon. Each button calls its subclass handler before dismissing. show adds no neutral
 * button.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SimpleSpinnerDialogView extends DialogView
{
	protected Spinner mSpinner;
	protected TextView mSpinnerLabel;

	public static final String KEY_Icon = "icon";
	protected ArrayAdapter mAdapter;

	/*
	 * Creates empty dialog
	 */
	public SimpleSpinnerDialogView(Context context)
	{
		this(context, new HashMap<String, Object>());
	}


	public SimpleSpinnerDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_w_spinner, extras);
		init(view);
	}

	@Override
	protected void init( View view )
	{
		this.mSpinner = view.findViewById(R.id.spinner);
		this.mSpinnerLabel = view.findViewById(R.id.spinnerLabel);
		
		try
		{
			// Runs inside the base constructor, so a subclass override runs before that subclass's
			// own field initializers and constructor body, and any of its fields still hold
			// default values.
			initSpinnerChoices();
		}
		catch (Exception e)
		{
			// A failure is logged and construction continues, so the dialog can still be shown
			// with an empty or partly filled spinner.
			Trace.printStackTrace(getClass(), e);
		}
		
	}

	protected abstract void initSpinnerChoices();


	@Override
	public void show()
	{
		final DialogClickListener dialogClickListener = new DialogClickListener()
		{
			// The handler runs before dismiss, the reverse of the list dialog's order.
			public void listenForPositiveClick( DialogInterface dialog )
			{
				onPositiveClicked();
				dialog.dismiss();
			}

			public void listenForNeutralClick( DialogInterface dialog )
			{
				onNeutralClicked();
				dialog.dismiss();
			}

			public void listenForNegativeClick( DialogInterface dialog )
			{
				onNegativeClicked();
				dialog.dismiss();
			}
		};

		final AlertDialog.Builder builder = new AlertDialog.Builder( context, R.style.AppCompatAlertDialogStyle );

		builder.setTitle( title.length() > 0 ? title : context.getString(R.string.select) );
		// An empty positive label falls back to the "select" string, the same one used for the
		// default title.
		builder.setPositiveButton(positiveButtonText.length() > 0 ? positiveButtonText: context.getString(R.string.select), dialogClickListener);
		builder.setNegativeButton( negativeButtonText.length() > 0 ? negativeButtonText: context.getString(R.string.Cancel), dialogClickListener);

		if(message.length() > 0 )
		{
			builder.setMessage(message);
		}

		// Integer.MIN_VALUE means no icon was set, so the select icon is used, tinted with the
		// primary color.
		final int icon = iconResource != Integer.MIN_VALUE ? iconResource : R.drawable.ic_select_dark;
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, icon, context.getResources().getColor(R.color.colorPrimary)));
		builder.setView( this.view );

		dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnDismissListener( new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss( DialogInterface paramDialogInterface )
			{
				if ( getContext() instanceof Activity )
				{
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}

		});

		dialog.show();
	}

	protected abstract void onPositiveClicked();
	protected abstract void onNeutralClicked();
	protected abstract void onNegativeClicked();

}

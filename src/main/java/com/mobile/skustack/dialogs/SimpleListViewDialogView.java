/*
 * Abstract base for dialogs that show a ListView and leave what each button does to subclasses.
 * The constructor inflates the list layout and calls init, which finds the ListView and closes the
 * keyboard. show builds the AlertDialog, filling in defaults for an empty title, empty labels and
 * a missing icon. Each button dismisses the dialog, logs, and then calls the matching abstract
 * method.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class SimpleListViewDialogView extends DialogView
{
	/**
	 * Each handler is called after the dialog has been dismissed.
	 */
	public abstract void onPositiveClicked();
	public abstract void onNeutralClicked();
	public abstract void onNegativeClicked();

	protected ListView listView;
	
	public SimpleListViewDialogView(Context context)
	{
		this(context, new HashMap<String, Object>());
	}

	public SimpleListViewDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_simple_listview, extras);
		init(view);
	}

	@Override
	protected void init( View view )
	{
		// Called from the constructor, so listView is bound once construction finishes.
		this.listView 	=	view.findViewById(R.id.listView);
		
		if(getContext() instanceof Activity)
		{
			AndroidUtils.closeKeyboard((Activity)getContext());
		}
	}

	@Override
	public void show()
	{
		final DialogClickListener dialogClickListener = new DialogClickListener()
		{
			// The dialog is dismissed first, then the subclass callback runs.
			public void listenForPositiveClick( DialogInterface dialog )
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
				SimpleListViewDialogView.this.onPositiveClicked();
			}
			
			public void listenForNeutralClick( DialogInterface dialog )
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
				SimpleListViewDialogView.this.onNeutralClicked();
			}

			@Override
			public void listenForNegativeClick( DialogInterface dialog )
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
				SimpleListViewDialogView.this.onNegativeClicked();
			}
			
			

		};

		final AlertDialog.Builder builder = new AlertDialog.Builder( context, R.style.AppCompatAlertDialogStyle );

		// The title, positive and negative buttons always appear, using the "select", "Go" and
		// "Cancel" strings when empty; the neutral button appears only if a label was set.
		builder.setTitle( title.length() > 0 ? title : context.getString(R.string.select) );
		builder.setPositiveButton(positiveButtonText.length() > 0 ? positiveButtonText: context.getString(R.string.Go), dialogClickListener);
		builder.setNegativeButton( negativeButtonText.length() > 0 ? negativeButtonText: context.getString(R.string.Cancel), dialogClickListener);
        
		if(! neutralButtonText.isEmpty() )
        {
        	builder.setNeutralButton(neutralButtonText, dialogClickListener);
        }
		
		// When iconResource is Integer.MIN_VALUE, the package icon is used, tinted with the
		// primary color.
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, iconResource != Integer.MIN_VALUE ? iconResource : R.drawable.ic_package_2, context.getResources().getColor(R.color.colorPrimary)));
		builder.setView( this.view );

		dialog = builder.create();
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// The keyboard is closed on every dismissal, after the dismiss is logged.
		dialog.setOnDismissListener( new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss( DialogInterface dialog )
			{
				ConsoleLogger.infoConsole(getClass(), "onDismiss");
				
				if ( getContext() instanceof Activity )
				{
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}
		});

		dialog.show();
	}
}

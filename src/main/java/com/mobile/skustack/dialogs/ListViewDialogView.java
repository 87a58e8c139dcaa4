/*
 * Abstract base for dialogs that show a ListView in the dialog_list_view layout. Subclasses fill
 * the list and implement the three button handlers. The constructor binds the header container and
 * list view by calling init at once. show() builds an AlertDialog, adding only buttons whose text
 * is non-empty, and routes each click to a dismiss followed by the matching handler. Dismissal
 * also closes the keyboard.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.AndroidUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListViewDialogView<T> extends DialogView
{
	protected RelativeLayout headerViewContainer;
	protected ListView listView;
	/**
	 * Holds items for subclasses; this class itself never reads or writes it.
	 */
	protected List<T> mList;
	
	public ListViewDialogView(Context context)
	{
		// With no extras given, an empty map is passed, so the extras are never null from this
		// path.
		this(context, new HashMap<String, Object>());
	}
	public ListViewDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_list_view, extras);
		// init runs inside the constructor, so a subclass override of init executes before that
		// subclass's own field initializers.
		init(this.view);
	}
	
	@Override
	protected void init(View view)
	{
		this.headerViewContainer = (RelativeLayout) view.findViewById(R.id.headerViewContainer);
		
		this.listView = (ListView) view.findViewById(R.id.listView);
		// A missing list view is only logged, and listView stays null for subclasses.
		if(this.listView == null)
		{
			Trace.logErrorAndErrorConsole(getContext(), "Error @ ListViewDialogView constructor. this.listView == null");
		}	
	}
	
	public abstract void onPositiveButtonClick();
	
	public abstract void onNeutralButtonClick();
	
	public abstract void onNegativeButtonClick();
	
	@Override
	public void show()
	{
		// Create listener for click events in dialog
		final DialogInterface.OnClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ListViewDialogView.this.onPositiveButtonClick();
			}
			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ListViewDialogView.this.onNeutralButtonClick();
			}
			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
				ListViewDialogView.this.onNegativeButtonClick();
			}
		};
		
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(this.getTitle());
		
		// A button with empty text is left off the dialog, so a subclass hides a button by
		// returning "" for its text.
		if(this.getPositiveButtonText().length() > 0)
		{
			builder.setPositiveButton(this.getPositiveButtonText(), clickListener);
		}
		if(this.getNegativeButtonText().length() > 0)
		{
			builder.setNegativeButton(this.getNegativeButtonText(), clickListener);
		}
		if(this.getNeutralButtonText().length() > 0)
		{
			builder.setNeutralButton(this.getNeutralButtonText(), clickListener);
		}
		
		// Integer.MIN_VALUE means no icon has been set.
		if(iconResource != Integer.MIN_VALUE)
		{
			Drawable d = Skustack.getTintedDrawableFromResourcesCompat(context, iconResource, context.getResources().getColor(R.color.colorPrimary));
			builder.setIcon(d);
		}
		
		builder.setView(this.view);
		this.dialog = builder.create();
		// The window animation is set after create() and before show(), while getWindow() is
		// available.
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// The keyboard can only be closed when the context is an Activity; otherwise
				// dismissal does nothing extra.
				if(getContext() instanceof Activity)
				{
					AndroidUtils.closeKeyboard((Activity) getContext());	
				}
			}
		});
		
		dialog.show();
	}
}

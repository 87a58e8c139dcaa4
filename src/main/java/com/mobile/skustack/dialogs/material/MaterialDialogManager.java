/*
 * Static helpers that build and show dialogs: one shared indeterminate progress dialog, plus
 * one-off message and custom dialogs configured from a key/value map. The progress dialog is kept
 * in a static field. Showing a new one first dismisses any earlier one, and the is-showing,
 * dismiss, cancel and refresh methods act on whichever dialog that field holds. The shorter show
 * overloads fill in defaults (empty title, Integer.MIN_VALUE for color, no task or listeners) and
 * delegate to the full version. The map-driven dialogs apply known keys, skip unknown ones, and
 * empty the map as they go.
 */
package com.mobile.skustack.dialogs.material;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.LollipopProgress;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MaterialDialogManager
{
	/**
	 * The one progress dialog the static methods share. It is null until first shown and stays set
	 * after dismissal, so the is-showing check is still needed.
	 */
	public static AlertDialog indeterminateProgressDialog;


	/**
	 * Inflates the custom progress layout, fills its title and message, and replaces any earlier
	 * progress dialog with a new one that is shown at once. title and msg must be non-null, since
	 * title.length() is read. The cancel and dismiss listeners are attached after show(), and only
	 * when a task is passed as well.
	 */
	public static void showIndeterminateProgressDialog(final Context context,
													   String title,
													   String msg,
													   int color,
													   final AsyncTask<?, ?, ?> task,
													   final DialogInterface.OnCancelListener onCancelListener,
													   final DialogInterface.OnDismissListener onDismissListener)
	{
		AlertDialog.Builder md = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

		LayoutInflater layoutInflater  = LayoutInflater.from(context);

		View titleLayout               = layoutInflater.inflate(R.layout.md_dialog_progress_indeterminate_custom, null, false);

		View titleView                 = titleLayout.findViewById(R.id.titleView);
		View progressView              = titleLayout.findViewById(R.id.progressView);

		// An empty title hides the whole title area instead of leaving a blank line.
		if (title.length() > 0)
		{
			((TextView) titleView.findViewById(R.id.title)).setText(title);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}


		((TextView) progressView.findViewById(R.id.content)).setText(msg);

		final LollipopProgress progress = (LollipopProgress) (progressView.findViewById(R.id.progress));

		// Integer.MIN_VALUE means "keep the default bar color"
		if (color > Integer.MIN_VALUE)
		{
			progress.setBarColor(color);
		}

		md.setView(titleLayout);

		// Dismiss and drop the previous dialog so this call does not leave it on screen behind the
		// new one.
		if (indeterminateProgressDialog != null)
		{
			if (indeterminateProgressDialog.isShowing())
				indeterminateProgressDialog.dismiss();

			indeterminateProgressDialog = null;
		}

		indeterminateProgressDialog = md.create();
		indeterminateProgressDialog.show();

		// A listener passed with a null task is not attached; for example, calling the
		// six-argument overload with a cancel listener and a null task attaches nothing.
		if (onCancelListener != null && task != null)
		{
			if (indeterminateProgressDialog != null)
				indeterminateProgressDialog.setOnCancelListener(onCancelListener);
		}

		if (onDismissListener != null && task != null)
		{
			if (indeterminateProgressDialog != null)
				indeterminateProgressDialog.setOnDismissListener(onDismissListener);
		}
	}

	/**
	 * Same as the full version, with no dismiss listener.
	 */
	public static void showIndeterminateProgressDialog(Context context,
													   String title,
													   String msg,
													   int color,
													   AsyncTask<?, ?, ?> task,
													   DialogInterface.OnCancelListener onCancelListener)
	{
		showIndeterminateProgressDialog(context, title, msg, color, task, onCancelListener, null);
	}

	public static void showIndeterminateProgressDialog(Context context, String title, String msg, int color)
	{
		showIndeterminateProgressDialog(context, title, msg, color, null, null);
	}

	/**
	 * Integer.MIN_VALUE keeps the progress bar's default color.
	 */
	public static void showIndeterminateProgressDialog(Context context, String title, String msg)
	{
		showIndeterminateProgressDialog(context, title, msg, Integer.MIN_VALUE);
	}

	/**
	 * The empty title hides the title area.
	 */
	public static void showIndeterminateProgressDialog(Context context, String msg)
	{
		showIndeterminateProgressDialog(context, "", msg, Integer.MIN_VALUE);
	}

	public static void showIndeterminateProgressDialog(Context context, String msg, int color)
	{
		showIndeterminateProgressDialog(context, "", msg, color);
	}

	/**
	 * False when no progress dialog was ever created or the last one is closed.
	 */
	public static boolean indeterminateProgressDialogIsShowing()
	{
		if (indeterminateProgressDialog != null)
		{
			if (indeterminateProgressDialog.isShowing())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Dismissing does not fire the cancel listener, only the dismiss listener. Exceptions are
	 * logged, not rethrown.
	 */
	public static void dismissIndeterminateProgressDialog()
	{
		try
		{
			if (indeterminateProgressDialog != null && indeterminateProgressDialog.isShowing())
				indeterminateProgressDialog.dismiss();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(MaterialDialogManager.class, e);
		}
	}

	/**
	 * Unlike dismiss, cancel() fires the cancel listener set at show time before the dialog
	 * closes. Exceptions are logged, not rethrown.
	 */
	public static void cancelIndeterminateProgressDialog()
	{
		try
		{
			if (indeterminateProgressDialog != null && indeterminateProgressDialog.isShowing())
				indeterminateProgressDialog.cancel();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(MaterialDialogManager.class, e);
		}
	}

	/**
	 * Shows a fixed title and message with one OK button placed in the negative slot, so the
	 * listener's negative hook handles it.
	 */
	public static void showMessageDialog(Context context, DialogClickListener dialogClickListener)
	{
		new AlertDialogWrapper.Builder(context)
			.setTitle("Title")
			.setMessage("Here is the message")
			.setNegativeButton("OK", dialogClickListener)
			.show();
	}

	/**
	 * Keys: titleColor and contentColor take an Integer; title and msg take any object, turned
	 * into text with toString; logo takes a Drawable; pos, neg and neu take button labels that
	 * share one click listener. A value of the wrong type throws ClassCastException, which is
	 * printed, and only that key is skipped.
	 */
	public static void showMessageDialog(Context context,
										 HashMap<String, Object> params,
										 DialogInterface.OnClickListener dialogClickListener)
	{
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(context);

		Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

		// Entries are applied in the map's iteration order, which for a HashMap is not insertion
		// order.
		while (iterator.hasNext())
		{
			Map.Entry<String, Object> entry = iterator.next();
			String key          = entry.getKey();
			Object value        = entry.getValue();

			try
			{
				switch (key)
				{
					case "titleColor":
					{
						builder.titleColor((Integer) value);
						break;
					}
					case "contentColor":
					{
						builder.contentColor((Integer) value);
						break;
					}
					case "title":
					{
						builder.setTitle(value.toString());
						break;
					}
					case "msg":
					{
						builder.setMessage(value.toString());
						break;
					}
					case "logo":
					{
						builder.setIcon((Drawable) value);
						break;
					}
					case "pos":
					{
						builder.setPositiveButton(value.toString(), dialogClickListener);
						break;
					}
					case "neg":
					{
						builder.setNegativeButton(value.toString(), dialogClickListener);
						break;
					}
					case "neu":
					{
						builder.setNeutralButton(value.toString(), dialogClickListener);
						break;
					}
				}
			}
			catch (ClassCastException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}

			// Each entry is removed after it is applied, so the caller's map is empty once the
			// dialog shows.
			iterator.remove();
		}

		builder.show();
	}


	/**
	 * Works like showMessageDialog, but checks each value's type first and accepts more forms:
	 * logo as a resource id or a Drawable, colors as an int or a color string, and view as a View
	 * or a layout id to inflate. Values of any other type are ignored without error, and there is
	 * no msg key.
	 */
	public static void showCustomDialog(Context context,
								   HashMap<String, Object> params,
								   DialogInterface.OnClickListener dialogClickListener)
	{
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(context);

		Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

		while (iterator.hasNext())
		{
			Map.Entry<String, Object> entry = iterator.next();
			String key          = entry.getKey();
			Object value        = entry.getValue();

			try
			{
				switch (key)
				{
					case "title":
					{
						if (value instanceof String)
						{
							builder.setTitle(value.toString());
						}
						break;
					}
					case "pos":
					{
						if (value instanceof String)
						{
							builder.setPositiveButton(value.toString(), dialogClickListener);
						}
						break;
					}
					case "neg":
					{
						if (value instanceof String)
						{
							builder.setNegativeButton(value.toString(), dialogClickListener);
						}
						break;
					}
					case "neu":
					{
						if (value instanceof String)
						{
							builder.setNeutralButton(value.toString(), dialogClickListener);
						}
						break;
					}


					case "logo":
					{
						if (value instanceof Integer)
						{
							builder.setIcon((int) value);
						}
						else if (value instanceof Drawable)
						{
							builder.setIcon((Drawable) value);
						}
						break;
					}
					case "titleColor":
					{
						if (value instanceof Integer)
						{
							builder.titleColor((Integer) value);
						}
						else if (value instanceof String)
						{
							// Color.parseColor throws IllegalArgumentException on a string it
							// cannot parse; the catch below prints it and leaves the default
							// color.
							builder.titleColor(Color.parseColor((String) value));
						}
						break;
					}
					case "contentColor":
					{
						if (value instanceof Integer)
						{
							builder.contentColor((Integer) value);
						}
						else if (value instanceof String)
						{
							builder.contentColor(Color.parseColor((String) value));
						}
						break;
					}

					case "view":
					{
						if (value instanceof View)
						{
							builder.setView((View) value);
						}
						else if (value instanceof Integer)
						{
							View view = LayoutInflater.from(context).inflate((int) value, null);
							builder.setView(view);
						}
						break;
					}
				}
			}
			catch (ClassCastException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}

			iterator.remove();
		}

		builder.show();
	}

	/**
	 * Updates the title text in the current progress dialog. If no dialog exists yet, the failure
	 * is caught and logged. A title that was hidden because it was empty at show time stays
	 * hidden.
	 */
	public static void refreshIndeterminateProgressDialogTitleText(String title)
	{
		try
		{
			((TextView) indeterminateProgressDialog.findViewById(R.id.title)).setText(title);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(MaterialDialogManager.class, e,
				"Failed to set/update the indeterminateProgressDialog's title");
		}
	}

	/**
	 * Updates the message text in the same way, with the same logging when no dialog exists.
	 */
	public static void refreshIndeterminateProgressDialogMsgText(String msg)
	{
		try
		{
			((TextView) indeterminateProgressDialog.findViewById(R.id.content)).setText(msg);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(MaterialDialogManager.class, e,
				"Failed to set/update the indeterminateProgressDialog's message");
		}
	}
}

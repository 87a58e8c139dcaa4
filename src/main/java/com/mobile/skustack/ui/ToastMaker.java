package com.mobile.skustack.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.toast.CustomActivityToast;
import com.mobile.skustack.ui.toast.CustomToast;
import com.mobile.skustack.ui.toast.CustomToastStyle;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.MediaPlayerUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

/**
 * Helper class for creating custom toast messages anywhere in the application.
 */
public class ToastMaker
{

	/**
	 * An enum for representing the different types of toasts that can be
	 * created.
	 */
	public enum ToastType
	{
		Success,
		Error,
		Warning
	}


	/**
	 * A custom toast to be created by the ToastMaker class.
	 */
	public static Toast toast;



	/**
	 * Creates a LONG length toast message with the passed msg with the given increment value.
	 * @param context
	 * @param msg
	 * @param increments The number of times that the message will be shown
	 */
	public static void makeCustomLongToast(Context context, CharSequence msg, int increments)
	{
		// Each iteration queues a separate toast, so the message shows `increments` times in
		// sequence. Zero or a negative count shows nothing.
		for (int i = 0; i < increments; i++)
		{
			try
			{
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(20, 20, 20, 20);
				TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
				text.setTextSize(16);
				toast.show();
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(ToastMaker.class, ex);
				// Stops after the first failure so a broken toast view is logged once rather than
				// once per repetition.
				break;
			}
		}
	}


	/**
	 * Creates a LONG length toast message with the passed msg with the given increment value.
	 * @param context
	 * @param msg
	 * @param increments The number of times that the message will be repeated
	 * @param textSize
	 */
	public static void makeCustomLongToast(Context context, CharSequence msg, int increments, int textSize)
	{
		for (int i = 0; i < increments; i++)
		{
			try
			{
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(20, 20, 20, 20);
				TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
				text.setTextSize(textSize);
				toast.show();
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(ToastMaker.class, ex);
				break;
			}
		}
	}


	/**
	 * Creates a short lived toast notification with the passed msg.
	 * @param msg
	 */
	public static void makeShortToast(CharSequence msg)
	{
		// Uses the application context, the standard text size and centered gravity.
		makeShortToast(Skustack.context, msg, R.dimen.textsize_standard, Gravity.CENTER);
	}
	/**
	 * Creates a short lived toast notification with the passed msg.
	 * @param context
	 * @param msg
	 */
	public static void makeShortToast(Context context, CharSequence msg)
	{
		makeShortToast(context, msg, R.dimen.textsize_standard, Gravity.CENTER);
	}

	/**
	 * Creates a short lived toast notification with the passed msg.
	 * @param msg
	 * @param textSizeDimenID
	 */
	public static void makeShortToast(Context context, CharSequence msg, int textSizeDimenID)
	{
		makeShortToast(context, msg, textSizeDimenID, Gravity.CENTER);
	}
	/**
	 * Creates a short lived toast notification with the passed msg.
	 * @param msg
	 * @param textSizeDimen - The dimen ID of the text size to assign to the message. Statically stored in /res/values/dimens.xml - dimens for known sizes.
	 * 			Use "com.mobile.skustack.utils.ViewUtils.setTextViewTextSizeByDimen(Context context, TextView tv, int R.dimen.###text_size_value);" method
	 * 			to dynamically assign the text size.
	 */
	public static void makeShortToast(Context context, CharSequence msg, int textSizeDimen, int gravity)
	{
		try
		{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			// Only the gravity comes from the caller. The x and y offsets are always 0.
			toast.setGravity(gravity, 0, 0);
			styleToastView(context, toast, textSizeDimen);
			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}
	/** Short toast message positioned below the given view */
	public static void makeShortToast(Activity activity, View view, CharSequence msg, int textSize)
	{
		try
		{
			Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.getView().setPadding(20, 20, 20, 20);
			TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
			// Here textSize is applied directly in sp, unlike the dimen-based overloads.
			text.setTextSize(textSize);

			// Replaces the CENTER gravity set above with a TOP|LEFT position just under the view,
			// 10px below its bottom edge.
			positionToast(toast, view, activity.getWindow(), 0, 10);
			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}
	/**
	 * Creates a long lived toast notification with the passed msg.
	 * @param msg
	 */
	public static void makeLongToast(Context context, CharSequence msg, int textSizeDimen, int gravity)
	{
		try
		{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(gravity, 0, 0);
			toast.getView().setPadding(20, 20, 20, 20);
			TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
			ViewUtils.setTextViewTextSizeByDimen(context, toastText, R.dimen.textsize_standard);
			toastText.setPadding(5, 5, 5, 5);
			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * Creates a long lived toast notification with the passed msg.
	 * @param context
	 * @param msg
	 */
	public static void makeLongToast(Context context, CharSequence msg)
	{
		try
		{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);

			// From Android 11 (API 30) on, a text toast's getView() returns null. On those
			// versions the gravity, padding and text size are skipped and the default system toast
			// is shown.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) // Android 11
			{
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			styleToastView(context, toast, R.dimen.textsize_standard);

			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}

	/** Pads the toast and sizes its text; skipped from Android 11 on, where a text toast has no view. */
	private static void styleToastView(Context context, Toast toast, int textSizeDimen)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			return;
		toast.getView().setPadding(20, 20, 20, 20);
		TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
		// The text size is read from a dimen resource ID, not a raw sp value.
		ViewUtils.setTextViewTextSizeByDimen(context, toastText, textSizeDimen);
		toastText.setPadding(5, 5, 5, 5);
	}


	public static void makeLongToast(Context context, CharSequence msg, int textSize)
	{
		try
		{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.getView().setPadding(20, 20, 20, 20);
			TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
			// The int passed here is used as a dimen resource ID, not as a size in sp.
			ViewUtils.setTextViewTextSizeByDimen(context, toastText, textSize);
			toastText.setPadding(5, 5, 5, 5);
			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}

	/**
	 * Makes a toast message that is always shown at the top of the page sent on top of the current screen.
	 * @param msg
	 * @param isSuccess
	 */
	public static void makeToastTop(Context context, String msg, boolean isSuccess)
	{
		// True routes to the success toast and false to the error toast. The error toast also
		// plays the error sound when that setting is on.
		if (isSuccess) makeToastTopSuccess(context, msg);
		else makeToastTopError(context, msg);
	}
	public static void makeToastTop(Context context, StringBuilder msg, boolean isSuccess)
	{
		// Converts the builder to a String and uses the same success/error routing.
		makeToastTop(context, msg.toString(), isSuccess);
	}


	/**
	 * Makes a toast message that is always shown at the top of the page sent on
	 * top of the current screen. The message stays on top for the passed
	 * milliseconds.
	 * @param msg
	 * @param isSuccess
	 * @param milliseconds
	 */
	public static void makeToastTop(final Context context, final String msg, final boolean isSuccess, final long milliseconds)
	{
		// The first toast is shown immediately. The timer only re-shows it, ticking once per 1000
		// ms until the given duration ends and then calling cancelToast.
		makeToastTop(context, msg, isSuccess);
		new CountDownTimer(milliseconds, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				// This skips a first tick that reports the full duration and any tick in the final
				// 3000 ms, so no toast is re-shown near the end.
				if (millisUntilFinished >= 3000 && millisUntilFinished < milliseconds)
				{
					if (((millisUntilFinished + 500) / 1000) % 3 == 0)
					{
						makeToastTop(context, msg, isSuccess);
					}
				}

			}

			@Override
			public void onFinish()
			{
				cancelToast();
			}
		}.start();
	}
	public static void makeToastTop(final Context context, StringBuilder msg, final boolean isSuccess, final long milliseconds)
	{
		makeToastTop(context, msg.toString(), isSuccess, milliseconds);
	}


	/**
	 * Makes a toast message that is always shown at the top of the page sent on
	 * top of the current screen. The message stays on top for the passed
	 * seconds.
	 * @param msg
	 * @param isSuccess
	 * @param min - Number of seconds
	 */
	public static void makeToastTop(final Context context, final String msg, final boolean isSuccess, final int min)
	{
		makeToastTop(context, msg, isSuccess);
		new CountDownTimer(min * 1000, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Only re-shows while more than 3000 ms remain, so nothing new starts in the last
				// three seconds.
				if (millisUntilFinished > 3000)
				{
					if (millisUntilFinished % 3 == 0)
					{
						makeToastTop(context, msg, isSuccess);
					}
				}

			}

			@Override
			public void onFinish()
			{
				cancelToast();
			}
		}.start();
	}
	public static void makeToastTop(final Context context, StringBuilder msg, final boolean isSuccess, final int seconds)
	{
		makeToastTop(context, msg.toString(), isSuccess, seconds);
	}

	/**
	 * Makes a toast message that is always shown at the top of the page sent on
	 * top of the current screen. The message stays on top for the passed
	 * seconds.
	 * @param context
	 * @param msg
	 * @param type
	 * @param min - Number of seconds
	 */
	public static void makeToastTop(final Context context, final String msg, final ToastType type, final int min)
	{
		makeToastTop(context, msg, type);
		new CountDownTimer(min * 1000, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				// The same timing rule as the boolean overload, with the colour and icon taken
				// from the ToastType.
				if (millisUntilFinished > 3000)
				{
					if (millisUntilFinished % 3 == 0)
					{
						makeToastTop(context, msg, type);
					}
				}

			}

			@Override
			public void onFinish()
			{
				cancelToast();
			}
		}.start();
	}
	public static void makeToastTop(final Context context, StringBuilder sb, final ToastType toastType, final int timeout)
	{
		makeToastTop(context, sb.toString(), toastType, timeout);
	}


	/**
	 * Makes a toast message that is always shown at the top of the page sent on
	 * top of the current screen. The message stays on top for the passed
	 * milliseconds.
	 * @param context
	 * @param msg
	 * @param type
	 * @param milliseconds
	 */
	public static void makeToastTop(final Context context, final String msg, final ToastType type, final long milliseconds)
	{
		// The first toast is shown right away. The timer only adds re-shows during the given
		// milliseconds.
		makeToastTop(context, msg, type);

		new CountDownTimer(milliseconds, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Like the long boolean overload, this skips the full-duration first tick and the
				// last 3000 ms.
				if (millisUntilFinished >= 3000 && millisUntilFinished < milliseconds)
				{
					if (millisUntilFinished % 3 == 0)
					{
						makeToastTop(context, msg, type);
					}
				}

			}

			@Override
			public void onFinish()
			{
				cancelToast();
			}
		}.start();
	}
	public static void makeToastTop(final Context context, StringBuilder sb, final ToastType toastType, final long timeout)
	{
		makeToastTop(context, sb.toString(), toastType, timeout);
	}

	/**
	 * Toast messages are sent on top of the current screen using the type of toast to indicate
	 * whether the message is a success event, a warning or an error.
	 * @param msg
	 * @param type
	 */
	public static void makeToastTop(Context context, String msg, ToastType type)
	{
		makeToastTop(context, msg, type, true);
	}

	/**
	 * Toast messages are sent on top of the current screen using the type of toast to indicate
	 * whether the message is a success event, a warning or an error.
	 * @param context
	 * @param msg
	 * @param type
	 * @param cancelAnyCurrentlyShowingToasts - boolean: Whether all currently showing toasts
	 * should be dismissed immediately/canceled before showing the toast.
	 */
	public static void makeToastTop(Context context, String msg, ToastType type, boolean cancelAnyCurrentlyShowingToasts)
	{
		// Null arguments are logged to the console and the method returns without showing anything
		// or throwing.
		if (context == null)
		{
			ConsoleLogger.errorConsole(ToastMaker.class, "Could not make toast via makeToastTop(Context context, String msg, ToastType type). @context == null!");
			return;
		}
		if (msg == null)
		{
			ConsoleLogger.errorConsole(context.getClass(), "Could not make toast via makeToastTop(Context context, String msg, ToastType type). @msg == null!");
			return;
		}
		if(type == null)
		{
			ConsoleLogger.errorConsole(context.getClass(), "Could not make toast via makeToastTop(Context context, String msg, ToastType type). @type == null!");
			return;
		}

		// Through the three-argument overload this is always true. Every new top toast dismisses
		// the ones already on screen, so rapid calls replace each other instead of stacking.
		if(cancelAnyCurrentlyShowingToasts)
		{
			try
			{
				CustomToast.cancelAllSuperToasts();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		int color, iconResource;
		// The type picks the background colour and icon: green with a check mark, dark red with a
		// close mark, or orange with a warning mark.
		switch(type)
		{
			case Success:
			{
				color = Skustack.getColorFromResources(R.color.greenMedium);
				iconResource = R.drawable.ic_check_marked_circle_outline;
				break;
			}
			case Error:
			{
				color = Skustack.getColorFromResources(R.color.redDark);
				iconResource = R.drawable.ic_close_circle_outline;
				break;
			}
			case Warning:
			{
				color = Skustack.getColorFromResources(R.color.orange);
				iconResource = R.mipmap.ic_warning_outline_white_24dp;
				break;
			}
			// This is only reachable if ToastType gains a value without a matching case here. In
			// that case it logs and shows nothing.
			default:
				ConsoleLogger.errorConsole(ToastMaker.class, "The ToastMaker failed to show toast because the ToastType parameter is invalid. It can only be Success, Warning or Error.");
				Trace.logError(context, "The ToastMaker failed to show toast because the ToastType parameter is invalid. It can only be Success, Warning or Error.");
				return;
		}
		// While a dialog is showing, the toast is built from the application-wide context. The
		// instanceof check below then picks the path based on that context, not on the caller's.
		if(DialogManager.getInstance().isDialogShowing())
		{
			context = Skustack.context;
		}
		try
		{
			// Activity contexts get an activity-attached toast, and any other context gets the
			// standalone CustomToast. Both show at the top for 3500 ms with the colour and icon
			// chosen above.
			if(context instanceof Activity)
			{
				CustomActivityToast.create(context, new CustomToastStyle(), 1)
						.setIconResource(iconResource)
						.setText(msg)
						.setDuration(3500)
						.setGravity(Gravity.TOP)
						.setTextColor(ResourceUtils.getColor(R.color.white))
						.setColor(color)
						.setAnimations(4)
						.show();
			}
			else
			{
				CustomToast.create(context, msg, 3500, new CustomToastStyle())
						.setIconResource(iconResource)
						.setGravity(Gravity.TOP)
						.setTextColor(ResourceUtils.getColor(R.color.white))
						.setColor(color)
						.setDuration(3500)
						.setAnimations(1)
						.show();
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(context.getClass(), ex, "Error creating custom toast!");
		}
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param msg
	 */
	public static void makeToastTopErrorOld(Context context, String msg)
	{
		makeToastTop(context, msg, ToastType.Error);
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param seconds - int: Number of seconds the message should stay on screen.
	 */
	public static void makeToastTopErrorOld(Context context, String msg, int seconds)
	{
		makeToastTop(context, msg, ToastType.Error, seconds);
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param milliseconds - long: Number of milliseconds the message should stay on screen.
	 */
	public static void makeToastTopErrorOld(Context context, String msg, long milliseconds)
	{
		makeToastTop(context, msg, ToastType.Error, milliseconds);
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param cancelIfAlreadyShowing - boolean If a toast is already showing and this is true, the current toast will be canceled immediately and the new toast shown.
	 */
	public static void makeToastTopErrorOld(Context context, String msg, boolean cancelIfAlreadyShowing)
	{
		makeToastTop(context, msg, ToastType.Error, cancelIfAlreadyShowing);
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * Plays the error sound if it is enabled in the settings.
	 * @param context
	 * @param msg
	 */
	public static void makeToastTopError(Context context, String msg)
	{
		try
		{
			// A null context falls back to the application context instead of being rejected by
			// makeToastTop's null check.
			if (context == null)
			{
				context = Skustack.context;
			}
			makeToastTop(context, msg, ToastType.Error, true);
			
			// The sound is played after the toast is requested, with the same possibly substituted
			// context, and only when the error-sound setting is enabled.
			if(AppSettings.isMakeErrorSound())
			{
				MediaPlayerUtils.getInstance().play(context, R.raw.buzz_sound);
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param seconds - int: Number of seconds the message should stay on screen.
	 */
	public static void makeToastTopError(Context context, String msg, int seconds)
	{
		// The timed error variants call makeToastTop directly, so they never play the error sound
		// and do not replace a null context.
		try
		{
			makeToastTop(context, msg, ToastType.Error, seconds);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}

	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param milliseconds - long: Number of milliseconds the message should stay on screen.
	 */
	public static void makeToastTopError(Context context, String msg, long milliseconds)
	{
		try
		{
			makeToastTop(context, msg, ToastType.Error, milliseconds);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * Orange warning message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void makeToastTopWarning(Context context, String msg)
	{
		makeToastTop(context, msg, ToastType.Warning);
	}
	/**
	 * Orange warning message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param seconds - int: Number of seconds the message should stay on screen.
	 */
	public static void makeToastTopWarning(Context context, String msg, int seconds)
	{
		makeToastTop(context, msg, ToastType.Warning, seconds);
	}
	/**
	 * Orange warning message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param milliseconds - long: Number of milliseconds the message should stay on screen.
	 */
	public static void makeToastTopWarning(Context context, String msg, long milliseconds)
	{
		makeToastTop(context, msg, ToastType.Warning, milliseconds);
	}


	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void makeToastTopSuccessOld(Context context, String msg)
	{
		makeToastTop(context, msg, ToastType.Success);
	}
	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param cancelIfAlreadyShowing - boolean If a toast is already showing and this is true, the current toast will be canceled immediately and the new toast shown.
	 */
	public static void makeToastTopSuccessOld(Context context, String msg, boolean cancelIfAlreadyShowing)
	{
		makeToastTop(context, msg, ToastType.Success, cancelIfAlreadyShowing);
	}
	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param seconds - int: Number of seconds the message should stay on screen.
	 */
	public static void makeToastTopSuccessOld(Context context, String msg, int seconds)
	{
		makeToastTop(context, msg, ToastType.Success, seconds);
	}
	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param milliseconds - long: Number of milliseconds the message should stay on screen.
	 */
	public static void makeToastTopSuccessOld(Context context, String msg, long milliseconds)
	{
		makeToastTop(context, msg, ToastType.Success, milliseconds);
	}


	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void makeToastTopSuccess(Context context, String msg)
	{
		try
		{
			makeToastTop(context, msg, ToastType.Success, true);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param seconds - int: Number of seconds the message should stay on screen.
	 */
	public static void makeToastTopSuccess(Context context, String msg, int seconds)
	{
		try
		{
			makeToastTop(context, msg, ToastType.Success, seconds);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * Green success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param milliseconds - long: Number of milliseconds the message should stay on screen.
	 */
	public static void makeToastTopSuccess(Context context, String msg, long milliseconds)
	{
		try
		{
			makeToastTop(context, msg, ToastType.Success, milliseconds);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * This kind of toast cannot be cancelled unless its time expires.
	 * @param context
	 * @param msg
	 * @param type
	 */
	public static void makeToastTop_Uncancelable(Context context, String msg, ToastType type)
	{
		// This builds a plain Toast with its own layout instead of a CustomToast. Because of that,
		// cancelAllSuperToasts does not dismiss it, and it stays for the long duration.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.top_message, null);

		TextView txtMsg = (TextView) view.findViewById(R.id.topMessage);
		ImageView icon = (ImageView) view.findViewById(R.id.topMessageIcon);

		view.setVisibility(View.VISIBLE);

		ColorDrawable bg;

		// The colour and icon come from the top_message layout resources, which are separate from
		// the ones makeToastTop uses.
		if (type == ToastType.Success)
		{
			bg = new ColorDrawable(context.getResources().getColor(R.color.green));
			icon.setBackgroundResource(R.mipmap.image_check_mark_white);
		}
		else if (type == ToastType.Error)
		{
			bg = new ColorDrawable(context.getResources().getColor(R.color.red));
			icon.setBackgroundResource(R.mipmap.image_x_mark_white);
		}
		else if (type == ToastType.Warning)
		{
			bg = new ColorDrawable(context.getResources().getColor(R.color.orange));
			icon.setBackgroundResource(R.mipmap.image_warning_mark_white);
		}
		else
		{
			ConsoleLogger.errorConsole(ToastMaker.class, "The ToastMaker failed to show toast because the ToastType parameter is invalid. It can only be Success, Warning or Error.");
			Trace.logError(context, "The ToastMaker failed to show toast because the ToastType parameter is invalid. It can only be Success, Warning or Error.");
			return;
		}

		view.setBackgroundDrawable(bg);
		// The two numbers are passed on to ViewUtils.setTextView as given. Their meaning is
		// defined there.
		ViewUtils.setTextView(txtMsg, msg, 12, 18);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		// On phones the icon is shrunk to 15dp square. Tablets keep the size from the layout. The
		// cast assumes the icon sits in a RelativeLayout in top_message.
		if(!ScreenManager.getInstance().isTablet())
		{
			params.width = ViewUtils.convertDpToPixelScaled(context, 15);
			params.height = ViewUtils.convertDpToPixelScaled(context, 15);
			icon.setLayoutParams(params);
		}
		
		toast.setView(view);
		toast.show();
	}


	/**
	 * Red error message for an invalid warehouse ID.
	 */
	public static void makeToastTopWarehouseIDError(Context context)
	{
		// context.getString is called before makeToastTopError, so a null context throws here
		// instead of falling back.
		makeToastTopError(context, context.getString(R.string.warehouseId_error));
	}


	/**
	 * Red error message for an unsupported screen size.
	 *
	 */
	public static void makeToastTopUnsupportedScreenSize(Context context)
	{
		makeToastTopError(context, context.getString(R.string.unsupported_screen_size));
	}


	/**
	 * Shows a general error toast with the check log files message.
	 */
	public static void makeToastTopGenericErrorCheckLogFiles(Context context)
	{
		makeToastTopError(context, ResourceUtils.getGenericErrorMsgCheckLogFilesForDetails());
	}
	public static void makeToastTopGenericErrorCheckLogFiles(Context context, String addDetails)
	{
		StringBuilder msg = new StringBuilder();
		msg.append(ResourceUtils.getGenericErrorMsgCheckLogFilesForDetails());
		// Null or empty details leave the generic message unchanged. Otherwise the result reads
		// like "<generic message> [ details ]".
		if(addDetails != null && !addDetails.isEmpty())
		{
			msg.append(" [ ").append(addDetails).append(" ]");
		}
		makeToastTopError(context, msg.toString());
	}


	/**
	 * Stops the current the toast.
	 */
	public static void cancelToast()
	{
		// Only affects the Toast held in the static field. Custom top toasts are dismissed through
		// CustomToast.cancelAllSuperToasts instead.
		if (toast != null) toast.cancel();
	}


	/**
	 * Helper method to calculate where the toast should be positioned on the screen.
	 * @param toast
	 * @param view
	 * @param window
	 * @param xOffset
	 * @param yOffset
	 */
	public static void positionToast(Toast toast, View view, Window window, int xOffset, int yOffset)
	{
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		int[] viewLocation = new int[2];
		view.getLocationInWindow(viewLocation);
		// getLocationInWindow is measured from the window origin, while the gravity offsets start
		// at the visible display frame. Subtracting the frame's left/top keeps both in the same
		// coordinates. For example, a view at y 400 with a frame top of 60 gives viewTop 340.
		int viewLeft = viewLocation[0] - rect.left;
		int viewTop = viewLocation[1] - rect.top;

		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The toast has not been laid out before show(), so its view is measured here with
		// UNSPECIFIED specs. That gives its natural width, which is needed to center it on the
		// anchor.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.UNSPECIFIED);
		toast.getView().measure(widthMeasureSpec, heightMeasureSpec);

		// Only the width is used, because the vertical placement depends only on the anchor's
		// bottom edge.
		int toastWidth = toast.getView().getMeasuredWidth();

		// Centers the toast horizontally under the anchor view and places it just below it. For
		// example, with viewLeft 100, a view width of 200, a toast width of 120 and xOffset 0, x =
		// 100 + (200 - 120) / 2 = 140. With viewTop 300, a view height of 50 and yOffset 10, y =
		// 360.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, viewLeft + (view.getWidth() - toastWidth) / 2 + xOffset, viewTop + view.getHeight() + yOffset);
	}


	/**
	 * Creates a long lived toast for the tooltip.
	 * @param context
	 * @param msg - String
	 * @param findViewById
	 */
	public static void showToolTipHint(Context context, String msg, View findViewById)
	{
		showToolTipHint(context, msg, findViewById, R.dimen.textsize_med2);
	}
	/**
	 * Creates a long lived toast for the tooltip.
	 * @param context
	 * @param msg - String
	 * @param findViewById
	 * @param textSizeDimen - dimen resource ID of the text size
	 */
	public static void showToolTipHint(Context context, String msg, View findViewById, int textSizeDimen)
	{
		try
		{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			// This is the initial placement. It is overwritten by positionToast when the context
			// is an Activity.
			toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) findViewById.getX(), (int) findViewById.getY());

			toast.getView().setPadding(20, 20, 20, 20);
			
			TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
			ViewUtils.setTextViewTextSizeByDimen(context, tv, textSizeDimen);
			
			// Repositioning needs a Window, which only an Activity has. For other contexts the
			// toast keeps the getX/getY placement set above. Those values are relative to the
			// view's parent, not the screen.
			if (context instanceof Activity)
			{
				positionToast(toast, findViewById, ((Activity) context).getWindow(), 0, 10);
			}
			
			toast.show();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param msg
	 */
	public static void error(String msg)
	{
		error(Skustack.context, msg);
	}
	/**
	 * Red error message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void error(Context context, String msg)
	{
		makeToastTopError(context, msg);
	}
	/**
	 *  Logs the error messages to the error log file as well and makes the ToastMaker toast.
	 */
	public static void errorAndTrace(Context context, String msg)
	{
		errorAndTrace(context, msg, Trace.LogType.Error);
	}
	/**
	 * Error toast and log file error. Stays on screen for a few seconds.
	 * Logs the error message to {@link Trace}.
	 * @param context
	 * @param msg
	 * @param logLevel
	 */
	public static void errorAndTrace(Context context, String msg, Trace.LogType logLevel)
	{
		// The toast is shown before the message is written to the log at the given level.
		error(context, msg);
		Trace.log(context, msg, logLevel);
	}


	/**
	 *  Logs the error messages to the error log file and the error console and makes the ToastMaker toast.
	 */
	public static void errorAndTraceWithMethodName(Context context, String msg, Object caller)
	{
		// The toast comes first, then the message is logged to the file and the error console with
		// the caller's method name.
		error(context, msg);
		Trace.logErrorAndErrorConsoleWithMethodName(context, msg, caller);
	}


	/**
	 * Red error method toast notifying error runs on UI Thread.
	 * @param context
	 * @param string
	 */
	public static void errorOnUIThread(final Activity context, final String string)
	{
		try
		{
			// runOnUiThread runs immediately when already on the UI thread and otherwise posts to
			// it, so this can be called from background work.
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					error(context, string);
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Green Success message. Stays on screen for a few seconds.
	 * <p>
	 * Uses the default context of {@link Skustack}.
	 * @param msg
	 */
	public static void success(String msg)
	{
		success(Skustack.context, msg);
	}
	/**
	 * Green Success message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void success(Context context, String msg)
	{
		makeToastTopSuccess(context, msg);
	}

	/**
	 * Green success message that is also logged to {@link Trace} as info.
	 * @param context
	 * @param msg
	 */
	public static void successAndTrace(Context context, String msg)
	{
		successAndTrace(context, msg, Trace.LogType.Info);
	}
	/**
	 * Green success and log file notification. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 * @param logLevel
	 */
	public static void successAndTrace(Context context, String msg, Trace.LogType logLevel)
	{
		// The success toast is shown, then the same text is logged at the given level. The default
		// overload logs it as Info.
		success(context, msg);
		Trace.log(context, msg, logLevel);
	}


	/**
	 * Orange warning message. Stays on screen for a few seconds.
	 * <p>
	 * Uses the default context of {@link Skustack}.
	 * @param msg
	 */
	public static void warning(String msg)
	{
		warning(Skustack.context, msg);
	}
	/**
	 * Orange warning message. Stays on screen for a few seconds.
	 * @param context
	 * @param msg
	 */
	public static void warning(Context context, String msg)
	{
		makeToastTopWarning(context, msg);
	}
	/**
	 * Orange warning method toast notifying warning runs on UI Thread.
	 * @param context
	 * @param string
	 */
	public static void warningOnUIThread(final Activity context, final String string)
	{
		try
		{
			// Same threading rule as errorOnUIThread. Failures while posting are logged through
			// Trace.
			context.runOnUiThread(new Runnable()
			{
				public void run()
				{
					warning(context, string);
				}
			});
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}
	/**
	 * Shows a general error toast with the check log files message.
	 * <p>
	 * Uses the default context of {@link Skustack}.
	 */
	public static void genericErrorCheckLogFiles()
	{
		genericErrorCheckLogFiles(Skustack.getContext());
	}
	/**
	 * Shows a general error toast with the check log files message.
	 * @param context
	 */
	public static void genericErrorCheckLogFiles(Context context)
	{
		makeToastTopGenericErrorCheckLogFiles(context);
	}
	/**
	 * Shows a general error toast with the check log files message.
	 * <p>
	 * Uses the default context of {@link Skustack}.
	 * @param addDetails - Optional additional details
	 */
	public static void genericErrorCheckLogFiles(String addDetails)
	{
		genericErrorCheckLogFiles(Skustack.getContext(), addDetails);
	}
	/**
	 * Shows a general error toast with the check log files message.
	 * @param context
	 * @param addDetails - Optional additional details
	 */
	public static void genericErrorCheckLogFiles(Context context, String addDetails)
	{
		makeToastTopGenericErrorCheckLogFiles(context, addDetails);
	}

	/**
	 * Warning toast: Message is a default that states the user must be
	 * logged in to perform an action that requires a logged in user.
	 * @param context
	 */
	public static void mustBeLoggedInToPerformAction(Context context)
	{
		mustBeLoggedInToPerformAction(context, context.getString(R.string.perform_this_action));
	}

	/**
	 * Warning toast: Message is a default that states the user must be
	 * logged in to perform an action that requires a logged in user.
	 * @param context
	 * @param action
	 */
	public static void mustBeLoggedInToPerformAction(Context context, String action)
	{
		// The action is appended with no separator, so the log_in_to string supplies any spacing
		// before it.
		StringBuilder msg = new StringBuilder(context.getString(R.string.log_in_to))
				.append(action);
		warning(context, msg.toString());
	}

	/**
	 * Warning toast: Message is a default that states the currently logged in user must be
	 * logged out to perform an action that requires a logged out user.
	 * @param context
	 */
	public static void mustBeLoggedOutToPerformAction(Context context)
	{
		mustBeLoggedOutToPerformAction(context, context.getString(R.string.perform_this_action));
	}

	/**
	 * Warning toast: Message is a default that states the currently logged in user must be
	 * logged out to perform an action that requires a logged out user.
	 * @param context
	 * @param action
	 */
	public static void mustBeLoggedOutToPerformAction(Context context, String action)
	{
		// Same concatenation rule as mustBeLoggedInToPerformAction, using the log_out_to prefix.
		StringBuilder msg = new StringBuilder(context.getString(R.string.log_out_to))
				.append(action);
		warning(context, msg.toString());
	}

	/**
	 * Error toast: product not found message.
	 */
	public static void productNotFoundError()
	{
		productNotFoundError(Skustack.context);
	}

	/**
	 * Error toast: product not found message.
	 * @param context
	 */
	public static void productNotFoundError(Context context)
	{
		// A null context falls back to the application context before the message string is
		// resolved.
		if(context == null)
		{
			context = Skustack.context;
		}
		try
		{
			makeToastTopError(context, ResourceUtils.getString(R.string.productNotFound_ErrorMsg));
		}
		catch(Exception ex)
		{
			// The toast is attempted a second time after a failure. An exception from this retry
			// is not caught here and propagates to the caller.
			makeToastTopError(context, ResourceUtils.getString(R.string.productNotFound_ErrorMsg));
			Trace.printStackTrace(Trace.class, ex);
		}
	}
	/**
	 * Makes toast error message: warehouseId_error.
	 * @param context
	 */
	public static void warehouseIDError(Context context)
	{
		// Like makeToastTopWarehouseIDError, this needs a non-null context to resolve the string.
		ToastMaker.makeToastTopError(context, context.getString(R.string.warehouseId_error));
	}
	/**
	 * Makes toast error message: warehouseId_null.
	 * @param context
	 */
	public static void warehouseNullError(Context context)
	{
		ToastMaker.makeToastTopError(context, context.getString(R.string.warehouseId_null));
	}

	/**
	 * Green success message shown on the UI thread.
	 * @param context
	 * @param string
	 */
	public static void successOnUIThread(final Activity context, final String string)
	{
		try
		{
			// Same threading rule as errorOnUIThread, showing the green success toast.
			context.runOnUiThread(new Runnable()
			{
				public void run()
				{
					success(context, string);
				}
			});
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(ToastMaker.class, ex);
		}
	}


	public static void makeCustomShortToast(Context context, CharSequence msg, int increments)
	{

		// Same repetition rule as makeCustomLongToast, with short-duration toasts and 16sp text.
		for (int i = 0; i < increments; i++)
		{
			try
			{
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(20, 20, 20, 20);
				TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
				text.setTextSize(16);
				toast.show();
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(ToastMaker.class, ex);
				break;
			}
		}

	}


	public static void makeCustomShortToast(Context context, CharSequence msg, int increments, int textSize)
	{
		// Same as above, but with a caller-supplied text size in sp.
		for (int i = 0; i < increments; i++)
		{
			try
			{
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setPadding(20, 20, 20, 20);
				TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
				text.setTextSize(textSize);
				toast.show();
			}
			catch(Exception ex)
			{
				Trace.printStackTrace(ToastMaker.class, ex);
				break;
			}
		}
	}
}

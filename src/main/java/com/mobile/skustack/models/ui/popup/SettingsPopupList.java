/*
 * Shows a settings popup anchored to a view of the current activity and runs the action for the
 * tapped entry. One shared instance is kept, and getInstance points it at the caller's activity on
 * every call so that actions run against that activity. show picks one of four array resources
 * from two flags: whether ship verify is enabled, and whether the user's subscription is
 * Enterprise. The same two flags are captured and passed to the click handler, which maps the
 * tapped position to an action. The switch positions must line up with the entries of the chosen
 * array, so a change to one side needs the matching change on the other.
 */
package com.mobile.skustack.models.ui.popup;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.activities.ShipVerifyActivity;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.helpers.BrowserHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;

public class SettingsPopupList {

	/**
	 * Shared across callers; it keeps a reference to whichever activity was passed last.
	 */
	private static SettingsPopupList instance;
	private CommonActivity activity;

	public static SettingsPopupList getInstance(CommonActivity activity)
	{
		if (instance == null)
		{
			instance = new SettingsPopupList(activity);
		}
		// Reassigned even when the instance is reused, so popups and their actions use the
		// caller's activity, not the one from the first call.
		instance.activity = activity;
		return instance;
	}

	public SettingsPopupList(CommonActivity activity)
	{
		this.activity = activity;
	}


	public void show()
	{
		// With no activity there is nothing to anchor to or launch from, so the error is only
		// logged.
		if(this.activity != null)
		{
			ConsoleLogger.infoConsole(getClass(), "R.id.settings = "+R.id.settings );
			View anchorView = activity.findViewById(R.id.settings);
			show(anchorView);
		}else {
			Trace.logErrorWithMethodName("activity == null", new Object(){});
		}
		
	}

	public void show(View anchorView)
	{
		try
		{
			// Both flags are read once when the popup opens and are final, so a later click acts
			// on the menu that was actually shown even if settings change in the meantime.
			final boolean isEnableShipVerify = AppSettings.isEnableShipVerify();
			final boolean isEnterpriseVersion;
			if (CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
			{
				isEnterpriseVersion = true;
			} else
			{
				isEnterpriseVersion = false;
			}

			// pick the menu entries for the current settings and subscription
			int layoutId;
			// For example, ship verify off and a non-Enterprise subscription selects
			// settingsArrayBasicWithoutShipVerify.
			if (isEnableShipVerify)
			{
				if (isEnterpriseVersion)
				{
					layoutId = R.array.settingsArray;
				} else
				{
					layoutId = R.array.settingsArrayBasicWithShipVerify;
				}
			} else
			{
				if (isEnterpriseVersion)
				{
					layoutId = R.array.settingsArray_2;
				} else
				{
					layoutId = R.array.settingsArrayBasicWithoutShipVerify;
				}
			}

			// initialize a popup window
			PopupHelper.showPopupWindowAsList(activity, layoutId, anchorView, new PopupHelper.IPopupWindowListOnClick() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{

					onSettingsPopupItemClicked(position, isEnableShipVerify, isEnterpriseVersion);
				}
			});

		}catch (Exception ex)
		{
			// Any exception while building the popup is logged and swallowed, so callers of show
			// never see it.
			Trace.printStackTrace(getClass(), ex);
		}

	}

	/**
	 * With ship verify enabled the list has an extra leading entry, so each shared action sits one
	 * position higher than in the other branch: settings is at 1 rather than 0, and the final
	 * logout entry is at 8 rather than 7. The second-to-last position logs out for Enterprise
	 * users and opens the client info dialog for everyone else. Positions with no case do nothing.
	 */
	private void onSettingsPopupItemClicked(int position, boolean isEnableShipVerify, boolean isEnterpriseVersion)
	{
		if (isEnableShipVerify)
		{
			switch (position)
			{
				case 0:
					ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, ShipVerifyActivity.class);
					break;
				case 1:
					// Launched for a result with request code 101, the same code used in the other
					// branch.
					ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(activity, SettingsActivity.class, 101);
					break;
				case 2:
					DialogManager
							.getInstance()
							.show(activity, DialogManager.DIALOG_WAREHOUSE_EVENT_SCAN_QR_CODE);
					break;
				case 3:
					BrowserHelper.launchBrowser(activity, "product.example/#contact");
					break;
				case 4:
					BrowserHelper.launchBrowser(activity, "help.product.example");
					break;
				case 5:
					BrowserHelper.launchBrowser(activity, "scanners.example");
					break;
				case 6:
					// An empty options map is passed to the create-ticket dialog.
					HashMap<String, Object> optionsMap = new HashMap<>();
					Log.i("createticket", "INDEX_NAVI_ID_REQSUP");
					DialogManager.getInstance().show(activity, DialogManager.DIALOG_Create_Ticket, optionsMap);

					break;
				case 7:
					if (isEnterpriseVersion)
					{
						showLogoutDialog();
					} else
					{
						DialogManager
								.getInstance()
								.show(activity, DialogManager.DIALOG_GET_CLIENT_INFO);
					}
					break;
				case 8:
					showLogoutDialog();
					break;

			}
		} else
		{
			switch (position)
			{

				case 0:
					ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(activity, SettingsActivity.class, 101);
					break;
				case 1:
					DialogManager.getInstance().show(activity, DialogManager.DIALOG_WAREHOUSE_EVENT_SCAN_QR_CODE);
					break;
				case 2:
					BrowserHelper.launchBrowser(activity, "product.example");
					break;
				case 3:
					BrowserHelper.launchBrowser(activity, "help.product.example");
					break;
				case 4:
					BrowserHelper.launchBrowser(activity, "scanners.example");
					break;
				case 5:
					HashMap<String, Object> optionsMap = new HashMap<>();
					Log.i("createticket", "INDEX_NAVI_ID_REQSUP");
					DialogManager.getInstance().show(activity, DialogManager.DIALOG_Create_Ticket, optionsMap);
					break;
				case 6:
					if (isEnterpriseVersion)
					{
						showLogoutDialog();
					} else
					{
						DialogManager
								.getInstance()
								.show(activity, DialogManager.DIALOG_GET_CLIENT_INFO);
					}
					break;
				case 7:
					showLogoutDialog();
					break;
			}
		}
	}


	/**
	 * Asks for confirmation before logging out. The map keys title, msg, pos and neg supply the
	 * dialog's title, message and button labels. Only the positive button goes on to logout; the
	 * neutral and negative buttons just dismiss.
	 */
	private void showLogoutDialog()
	{
		HashMap dataMap = new HashMapBuilder<>()
				.add("title", ResourceUtils.getString(R.string.logout))
				.add("msg", ResourceUtils.getString(R.string.are_you_sure))
				.add("pos", ResourceUtils.getString(R.string.logout))
				.add("neg", ResourceUtils.getString(R.string.No))
				.build();

		DialogManager.showMessage(activity, dataMap, new DialogClickListener() {


			@Override
			public void listenForPositiveClick(DialogInterface dialog) {
				// The dialog is closed before the logout runs.
				dialog.dismiss();
				logout();
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Logs the user out through LoginManager, then leaves the current screen through the
	 * activity's back handling. Any failure is logged rather than thrown.
	 */
	private void logout() {

		try {
			LoginManager.logout(activity);
			activity.traceOnBackPressed("User has logged out");
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}


	}

	public void setActivity(CommonActivity activity)
	{
		this.activity = activity;
	}


}

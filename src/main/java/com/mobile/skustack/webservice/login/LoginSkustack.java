/*
 * Turns a login reply into the signed-in session: after type and authentication checks it fills
 * the CurrentUser singleton, stores credentials through LoginManager and opens the home screen.
 * The static LoginActivity.isLoadingDialogRunning flag, shared with the login screen, keeps one
 * progress dialog on screen; every dismissal here clears it.
 */
package com.mobile.skustack.webservice.login;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.models.responses.login.LoginSkustack_Response;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * Calls the "LoginSkustack" service for the warehouse in the "Warehouse" extra. An authenticated
 * result fills CurrentUser from its UserInfo and opens WarehouseManagementActivity.
 */
public class LoginSkustack extends WebService {

	public LoginSkustack(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}

	public LoginSkustack(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "LoginSkustack", parameterMap, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A progress dialog already shown by the login screen is reused rather than stacked.
		if(LoginActivity.isLoadingDialogRunning == false) {
			initLoadingDialog(getContext().getString(R.string.logging_into_skustack));
		}
	}

	@Override
	protected void parseResponse(Object response) {
		// Any other reply type counts as a service error and leaves CurrentUser unchanged.
		if(!(response instanceof SoapObject)) {
			ConsoleLogger.errorConsole(getClass(), "INVALID RESPONSE TYPE. This service should return a result type of SoapObject");
			ToastMaker.genericErrorCheckLogFiles();
			return;
		}

		final LoginSkustack_Response loginResponse = new LoginSkustack_Response((SoapObject) response);
		final SoapObject userInfo = loginResponse.getUserInfoSoap();

		// A false authentication flag and a missing UserInfo both read as bad credentials to the
		// user; the log line records which it was.
		if(!loginResponse.isUserAuthenticated() || userInfo == null) {
			ToastMaker.error(getContext(), getContext().getString(R.string.invalid_username_psswrd));
			Trace.logErrorWithMethodName(getContext(), "LoginSkustack: user not authenticated. IsUserAuthenticated = "
					+ loginResponse.isUserAuthenticated() + ", UserInfo == null: " + (userInfo == null), new Object(){});
			// Only the login screen has fields to shake; other contexts get just the toast.
			if(getContext() instanceof LoginActivity) {
				((LoginActivity) getContext()).shakeCredentialsFields();
			}
			return;
		}

		try {
			// An extra of another type throws ClassCastException here, handled by the catch below.
			final Warehouse warehouse = (Warehouse) getExtra("Warehouse");
			final CurrentUser currentUser = CurrentUser.getInstance();

			// The warehouse is set before the user info is read, as GetCurrentUserInfoForLogin does.
			currentUser.setWarehouse(warehouse);
			currentUser.setCurrentUserFromGetCurrentUserInfoSoapResponse(userInfo);
			// The session id comes from the response wrapper, not from UserInfo, so it is set
			// separately.
			currentUser.setLoginSessionID(loginResponse.getUserLoginSessionID());

			// Called only once CurrentUser holds the new user and session.
			LoginManager.initCurrentUserCredentials(getContext());

			Trace.logInfo(getContext(), "LoginSkustack success. Team = " + getStringExtra("team", "")
					+ ", UserLoginSessionID = " + loginResponse.getUserLoginSessionID()
					+ "\n" + currentUser.toString());

			dismissLoadingDialog();
			// The login screen is finished, so back on the home screen does not return to it.
			startActivityWithSlideTransition(WarehouseManagementActivity.class, false);
		} catch(Exception e) {
			// A failure after setWarehouse leaves CurrentUser partly updated and the user on the
			// current screen.
			Trace.printStackTrace(getClass(), e);
			ToastMaker.genericErrorCheckLogFiles();
		}
	}

	@Override
	public void dismissLoadingDialog() {
		super.dismissLoadingDialog();
		// Clearing the flag lets the next login attempt show its own dialog in onPreExecute.
		LoginActivity.isLoadingDialogRunning = false;
	}

	@Override
	protected void parseSoapFault(SoapFault fault) {
		// Dismissed first so the base fault handling runs with the dialog gone and the flag reset.
		dismissLoadingDialog();
		super.parseSoapFault(fault);
	}
}

/*
 * Both parseResponse and parseSoapFault end in logoutAndGoToLoginScreen, so the device logs out
 * whatever the server answers; the reply body itself is never read.
 */
package com.mobile.skustack.webservice.login;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;

/**
 * Calls the "LogoutSkustack" service for the session in the "LoginSessionID" param, then logs
 * the user out on the device and returns to the login screen. A fault still logs out locally.
 */
public class LogoutSkustack extends WebService {

	public LogoutSkustack(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}

	public LogoutSkustack(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "LogoutSkustack", parameterMap, extras);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A true "hideLoadingDialog" extra lets a caller log out with no dialog; missing, it
		// defaults to showing one.
		if(!getBooleanExtra("hideLoadingDialog", false)) {
			initLoadingDialog(getContext().getString(R.string.logout));
		}
	}

	@Override
	protected void parseResponse(Object response) {
		logoutAndGoToLoginScreen();
	}

	@Override
	protected void parseSoapFault(SoapFault fault) {
		Trace.logSoapFault(getContext(), fault);
		logoutAndGoToLoginScreen();
	}

	private void logoutAndGoToLoginScreen() {
		// Local state is cleared before navigating, so the login screen starts from a logged-out
		// user.
		CurrentUser.getInstance().setLoggedIn(false);
		CurrentUser.getInstance().setLoginSessionID(-1);
		dismissLoadingDialog();

		// Navigation needs an Activity; from any other context the user is logged out locally but
		// stays on the current screen, with only an error logged.
		if(getContext() instanceof Activity) {
			LoginManager.gotoLoginScreen((Activity) getContext());
		} else {
			Trace.logErrorWithMethodName(getContext(), "Did not go to the login screen because getContext() instanceof Activity == false", new Object(){});
		}
	}
}

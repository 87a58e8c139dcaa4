/*
 * Runs the Authenticate_And_GetWarehouses SOAP call for login and sends the outcome to the screen
 * that started it. A SoapObject reply becomes a response model, and its warehouse list fills the
 * LoginActivity spinner. Credential and permission faults are picked out by their message text and
 * shown to the user; other faults and exceptions go to the base WebService handlers. The static
 * LoginActivity.isLoadingDialogRunning flag is shared with LoginActivity, and every path except a
 * successful LoginActivity reply ends in goToLoginActivityIfNeeded.
 */
package com.mobile.skustack.webservice.login;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.SplashActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.login.Authenticate_And_GetWarehouses_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.LoginSession;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class Authenticate_And_GetWarehouses extends WebService {
	
	public Authenticate_And_GetWarehouses(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public Authenticate_And_GetWarehouses(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "Authenticate_And_GetWarehouses", parameterMap, extras);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// No dialog is created when LoginActivity already shows one, or when the call starts from
		// SplashActivity.
		final boolean isSplashActivity = getContext()
				instanceof SplashActivity;
		if(LoginActivity.isLoadingDialogRunning == false && isSplashActivity == false) {
			// Turns off the base class auto-dismiss flag; this class closes the dialog itself
			// through dismissLoadingDialog.
			autoDismissLoadingDialog = false;
			initLoadingDialog(getContext().getString(R.string.logging_into_skustack));
		}
	}	
	
	@Override
	protected void parseResponse(Object response) {
		if(response instanceof SoapObject) {
			final SoapObject result = (SoapObject) response;
			final Authenticate_And_GetWarehouses_Response warehousesResponse = new Authenticate_And_GetWarehouses_Response(result);
			// The type check only logs; a non-ArrayList warehouse collection is still passed to
			// the spinner below.
			if(warehousesResponse.getWarehouses() instanceof ArrayList) {
				ConsoleLogger.infoConsole(getClass(), "response.getWarehouses() instanceof  ArrayList ==  TRUE");
			} else {
				ConsoleLogger.errorConsole(getClass(), "response.getWarehouses() instanceof  ArrayList ==  FALSE");
				Trace.logErrorWithMethodName(getContext(), "response.getWarehouses() instanceof  ArrayList == FALSE", new Object(){});
			}
			if(getContext() instanceof LoginActivity) {
				ConsoleLogger.infoConsole(getClass(), "getContext() instanceof LoginActivity");
				final LoginActivity loginActivity = (LoginActivity) getContext();
				// Only this path returns early and skips goToLoginActivityIfNeeded; a
				// SplashActivity context or a non-SoapObject reply falls through to it.
				loginActivity.setWarehouseSpinner(warehousesResponse.getWarehouses());
				loginActivity.slideInWarehouseCard();
				dismissLoadingDialog();
				return;
			}
		} else {
			ConsoleLogger.errorConsole(getClass(), "INVALID RESPONSE TYPE. This service should return a result type of SoapObject");
		}
		goToLoginActivityIfNeeded();
	}
	
	@Override
	public void dismissLoadingDialog() {
		super.dismissLoadingDialog();
		// Resets the static flag shared with LoginActivity so a later onPreExecute can create the
		// dialog again.
		LoginActivity.isLoadingDialogRunning = false;
	}
	
	@Override
	protected void parseSoapFault(SoapFault fault) {
		// Dismissing before the fault is classified closes the dialog on every branch, including
		// the catch fallback.
		dismissLoadingDialog();
		try {
			boolean invalidUsernameOrPassword = false;
			final String faultMessage = fault.getMessage();
			// Any one of c1 to c7 marks bad credentials; for example, a message containing
			// "Invalid username or password supplied." sets both c3 and c6 and takes the first
			// branch.
			final boolean c1 = faultMessage.contains("Please enter valid username and password");
			final boolean c2 = faultMessage.contains("enter a valid");
			final boolean c3 = faultMessage.contains("Invalid username");
			final boolean c4 = faultMessage.contains("Please enter valid");
			final boolean c5 = faultMessage.contains("System.Exception: Invalid username or password supplied.");
			final boolean c6 = faultMessage.contains("Invalid username or password supplied.");
			final boolean c7 = faultMessage.contains("Client user profile not found");
			invalidUsernameOrPassword = (c1 || c2 || c3 || c4 || c5 || c6 || c7);
			final boolean insufficientPermissions = faultMessage.contains("You do not have sufficient permissions to login");
			// The permission message is acted on only when no credential check matched, because it
			// is tested in the else-if.
			if (invalidUsernameOrPassword) {
				Trace.logSoapFault(getContext(), fault);
				ToastMaker.error(getContext(), getContext().getString(R.string.invalid_username_psswrd));
				// The username is read before clearData runs below, so the logged message still
				// carries it.
				final String username = LoginSession.getInstance().getUsername();
				final String message = "Invalid Username and/or Password supplied. Username = "
						+ username;
				Trace.logErrorWithMethodName(getContext(), message, new Object() {});
				ConsoleLogger.errorConsole(getClass(), message);
				// Shaking the fields and clearing the session happen only on LoginActivity; from
				// SplashActivity the session is kept.
				if(getContext() instanceof LoginActivity) {
					((LoginActivity) getContext()).shakeCredentialsFields();
					LoginSession.getInstance().clearData();
				}
			} else if (insufficientPermissions) {
				Trace.logSoapFault(getContext(), fault);
				ToastMaker.error(getContext(), getContext().getString(R.string.insufficient_permissions_error));
				final String username = LoginSession.getInstance().getUsername();
				final String message = "You do not have sufficient permissions to login. Please contact Administrator. Username = "
						+ username;
				Trace.logErrorWithMethodName(getContext(), message, new Object() {});
				ConsoleLogger.errorConsole(getClass(), message);
			} else {
				super.parseSoapFault(fault);
			}
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "This error is due to your device's operating system is too low.");
			// Any exception while classifying falls back to the base handling. One example is a
			// fault whose getMessage is null, which makes contains throw.
			super.parseSoapFault(fault);
		}
		goToLoginActivityIfNeeded();
	}
	
	@Override
	protected void parseException(Exception e) {
		super.parseException(e);
		goToLoginActivityIfNeeded();
	}
	
	
	
	/**
	 * Method: goToLoginActivityIfNeeded()
	 * Description: if the context that the WebService was instantiated from is the first screen,
	 * 					i.e. SplashActivity ===> LoginActivity ===> WarehouseManagementActivity 
	 * 					then start the LoginActivity
	 *
	 */
	private void goToLoginActivityIfNeeded() {
		ConsoleLogger.infoConsole(getClass(), "goToLoginActivityIfNeeded");
		if(getContext() instanceof SplashActivity) {
			ConsoleLogger.infoConsole(getClass(), "this.context instanceof SplashActivity");
			((SplashActivity) getContext()).goToLoginActivity();
		}
	}
	
	
}

/*
 * Reads a scanned 2D barcode holding a JSON login (team, user name and password) and, on the login
 * screen, hands the three values to the activity. performOnFinish calls getLogin2DBarcode, which
 * returns null for non-JSON text or a parse failure, and then requires each value to be non-empty
 * before calling setFeildsAfterLoginScanAndlogin.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONObject;

public class LoginScanner extends TextFieldScannerWithEnter {

    public LoginScanner(Context context, EditText scanField) {
        super(context, scanField);
    }

    @Override
    public void performOnFinish() {
        Login2DBarcode login = this.getLogin2DBarcode(this.lastScannedUpc); //if login == null, the method logs the error.
        // Both null cases from getLogin2DBarcode end here with the same generic toast.
        if(login == null){
            Trace.logErrorAndErrorConsole(this.context, "Failed to get GetLogin2DEncryptedBody 2D barcode. login2DBarcode == null!");
            ToastMaker.error(this.context, "Invalid 2D Barcode!");
            return;
        }
        // In any other context the barcode is parsed, but nothing else happens.
        if (this.context instanceof LoginActivity) {
            LoginActivity activity = (LoginActivity)this.context;
            String teamName = login.getTeamName();
            // The values are checked in the order team, user, password, and the first empty one
            // stops with its own message.
            if(teamName.length() == 0){
                ToastMaker.error(this.context, this.context.getString(R.string.forgot_team_name_error));
                return;
            }

            String username = login.getUserName();
            if(username.length() == 0) {
                ToastMaker.error(this.context, this.context.getString(R.string.forgot_username_error));
                return;
            }

            String passwordPlainText = login.getPassword();
            if(passwordPlainText.length() == 0){
                ToastMaker.error(this.context, this.context.getString(R.string.forgot_password_error));
                return;
            }

            // The password is masked in the log, while the team and user name are logged as
            // scanned.
            Trace.logInfoWithMethodName(this.context,
                    "Login2DBarcode scanned." +
                            "Username = " + username + ", " +
                            "Pass = ******, " +
                            "Team = " + teamName, new Object(){});

            activity.setFeildsAfterLoginScanAndlogin(teamName, username, passwordPlainText);
        }
    }

    public Login2DBarcode getLogin2DBarcode(String scannedString){
        // This pre-check rejects ordinary non-JSON scans without going through the exception path;
        // both failure paths return null.
        if(!JsonUtils.isJSONObjectValid(scannedString)){
            Trace.logErrorAndErrorConsole(this.context, "!JsonUtils.isJSONObjectValid(scannedString). scannedString = " + scannedString);
            return null;
        }
        try{
            return new Login2DBarcode(new JSONObject(scannedString));
        }catch(Exception ex){
            Trace.printStackTrace(this.getClass(), ex, "Failed to parse the @scannedString and convert it to JSONObject");
        }
        return null;
    }

}

/*
 * Gates app startup on runtime permissions, using the splash layout with an animated spinner as a
 * cover. onCreate asks PermissionManager to request all permissions and goes straight to
 * SplashActivity when requestAll returns false. Otherwise onRequestPermissionsResult merges the
 * returned results over defaults for storage and camera, then branches on that pair. Granted
 * storage leads to the splash, either at once or after an optional camera rationale. Denied
 * storage leads to a dialog that requests again, or to a settings prompt, and the splash is not
 * launched. launchSplashScreen finishes this activity, so it leaves the back stack.
 */
package com.mobile.skustack.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.github.ybq.android.spinkit.style.Wave;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PermissionManager;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public class RequestPermissionsActivity extends CommonActivity {

	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The splash layout acts as a cover while permissions are pending.
		setContentView(R.layout.activity_splash);//layout cover

        final ProgressBar progressBar3 = (ProgressBar)findViewById(R.id.pBar3);

        // A failure to set up the animation is only logged, and startup continues.
        try {
            final Wave progressDrawable = new Wave();
            progressDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBar3.setIndeterminateDrawable(progressDrawable);
            progressDrawable.start();
        }catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Failed to load the animation for the splash screen progressbar");
        }

        tryLaunchSplashScreen();
	}



	private void launchSplashScreen()
    {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this activity, so Back does not return to the permission cover.
        finish();
    }

    private void tryLaunchSplashScreen()
    {
        // A false result goes straight to the splash; a true result leaves the activity waiting
        // for onRequestPermissionsResult.
        if(!PermissionManager.getInstance().requestAll(this))
        {
            launchSplashScreen();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        String TAG = this.getClass().getSimpleName();
        Log.i(TAG, "Permission callback called-------");
        // Only REQUEST_MULTIPLE_PERMISSIONS is handled; any other code goes straight to super.
        switch (requestCode) {
            case PermissionManager.REQUEST_MULTIPLE_PERMISSIONS:
            {

                // Logs the request code and each permission and grant value to the console.
                ConsoleLogger.infoConsole(getClass(),"case PermissionManager.REQUEST_MULTIPLE_PERMISSIONS:");
                ConsoleLogger.infoConsole(getClass(),"requestCode:" + requestCode);
                ConsoleLogger.infoConsole(getClass(),"permissions[]:");
                for(String x : permissions){
                    ConsoleLogger.infoConsole(getClass(),"   permission =" + x);
                }

                ConsoleLogger.infoConsole(getClass(),"grantResults[]:");
                for(int x : grantResults){
                    ConsoleLogger.infoConsole(getClass(), "   grant result =" + x);
                }




                // Map to store permissions
                Map<String, Integer> perms = new HashMap<>();
                // Defaults for permissions missing from the result

                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Storage defaults to granted and camera to denied; returned entries override
                // them. For example, a result listing only CAMERA granted keeps storage granted,
                // so the first branch runs.
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);

                // Empty results cause no action and the activity stays on the cover; Android
                // returns empty arrays when the request interaction is interrupted.
                if (grantResults.length > 0)
                {
                    // Indexes grantResults by position in permissions, relying on the two arrays
                    // being parallel.
                    for (int i = 0; i < permissions.length; i++)
                    {
                        perms.put(permissions[i], grantResults[i]);
                    }



                    //If ALL PERMISSIONS GRANTED
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Both granted: continue normally to the splash.
                        Log.i(TAG, "WRITE_EXTERNAL_STORAGE & CAMERA permission granted");
                        // process the normal flow

                        launchSplashScreen();


                    }
                    //Denied the CAMERA, but accepted the WRITE_EXTERNAL_STORAGE request
                    else if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
                    {
                        //shouldShowRequestPermissionRationale = true
                        //means: "User has previously denied the request, and should provide additional context to the user"
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                            // Camera is optional: the positive button requests again, which comes
                            // back into this callback, and the negative button continues to the
                            // splash without camera.
                            showShouldRequestPermissionDialog_WithCancelOption("Some features of SkuStack allow " +
                                    "the user to use the camera to take pictures. If you want to " +
                                    "utilize this functionality, please allow permission to the camera.", new SimpleDialogClickListener(){
                                @Override
                                //allow permissions clicked
                                public void listenForPositiveClick(DialogInterface dialog){
                                    PermissionManager.getInstance().requestAll(RequestPermissionsActivity.this);
                                }
                                @Override
                                public void listenForNegativeClick(DialogInterface dialog){
                                    launchSplashScreen();
                                }
                            });
                        }
                        //if previous deny permission selected (= forever deny)
                        else{
                            //launch splash screen without camera permission
                            launchSplashScreen();
                        }
                    }

                    //If WRITE_EXTERNAL_STORAGE = DENIED
                    else if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Storage denied while camera granted: this branch never launches the
                        // splash; it either asks again or points to settings.
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (showRationale)
                        {
                            //Dialog explains to user why perms needed and offers to request them again
                            showShouldRequestPermissionDialog("Allowing permission to write/read files from your device's storage is required for this app. Please allow this to continue.", new SimpleDialogClickListener() {
                                @Override
                                //user selected allow permissions
                                public void listenForPositiveClick(DialogInterface dialog) {
                                    PermissionManager.getInstance().requestAll(RequestPermissionsActivity.this);
                                }
                            });
                        }
                        //permission denied,( never ask again is checked)
                        //User selected "never ask again"
                        else {
                            Log.e(TAG, "Go to settings and enable permissions");
                            // With no rationale to show, a new request would not prompt the user,
                            // so the user is sent to device settings.
                            showGoToSettingsToEnablePermissionsDialog("You have denied required permissions. Go to your device settings to enable permissions. Required permissions are [STORAGE]");
                        }
                    }
                    //If both STORAGE & CAMERA not accepted, we need to tell the user why we requested permissions
                    else if ((perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) && (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED))
                    {
                        // Both denied: same handling as denied storage, using string resources for
                        // the messages.
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (showRationale)
                        {
                            showShouldRequestPermissionDialog(getString(R.string.permission_required), new SimpleDialogClickListener() {
                                @Override
                                //user selected allow permissions
                                public void listenForPositiveClick(DialogInterface dialog) {
                                    PermissionManager.getInstance().requestAll(RequestPermissionsActivity.this);
                                }
                            });
                        }
                        //permission denied,( never ask again is checked)
                        //User selected "never ask again"
                        else {
                            Log.e(TAG, "Go to settings and enable permissions");
                            showGoToSettingsToEnablePermissionsDialog(getString(R.string.enable_permissions_prompt));
                        }
                    }
                    //Unexpected grant result values
                    else {
                        // Any other pair of values is only logged, and the activity stays on the
                        // cover.
                        Log.e(TAG, "Error, we shouldn't have hit this block");
                    }
                }
                break;
            }
        }
        // Forwarded to super for every request code, after this activity's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

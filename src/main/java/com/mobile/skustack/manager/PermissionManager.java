/*
 * Checks and requests Android runtime permissions through a lazily created singleton.
 * getPermissionsNeededToBeGranted builds the list of permissions that are still missing: camera on
 * API 23 and above, and write external storage only below API 30. requestAll and request pass such
 * a list to one system request, tagged with REQUEST_MULTIPLE_PERMISSIONS. The grant result comes
 * back to the activity's permission result callback under that code.
 */
package com.mobile.skustack.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Every request made by this class uses this code, so a result handler should match on 999.
     */
    public static final int REQUEST_MULTIPLE_PERMISSIONS = 999;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE  = 101;
    public static final int MY_PERMISSIONS_REQUEST_VIBRATE           = 102;
    public static final int MY_PERMISSIONS_REQUEST_INTERNET          = 103;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 104;
    public static final int MY_PERMISSIONS_REQUEST_BLUETOOTH         = 105;
    public static final int MY_PERMISSIONS_REQUEST_BLUETOOTH_ADMIN   = 106;
    public static final int MY_PERMISSIONS_REQUEST_SYSTEM_ALERT_WINDOW = 107;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE = 108;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA            = 109;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE           = 111;
    public static final int MY_PERMISSIONS_REQUEST_READ_MEDIA_VISUAL_USER_SELECTED = 112;

    private static PermissionManager instance;

    /**
     * The instance is created on first use; the instance methods keep no state of their own.
     */
    public static PermissionManager getInstance()
    {
        if(instance == null)
        {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * @return true if the permission is granted, false otherwise or on error
     */
    public boolean checkSelfPermissionGranted(Context context, String permission)
    {
        {
            try{
                // Compares the result with PERMISSION_GRANTED. Any exception, such as one from a
                // null context, is printed and gives false.
                int check = ContextCompat.checkSelfPermission(context, permission);
                return (check == PackageManager.PERMISSION_GRANTED);
            }catch(Exception exc){
                exc.printStackTrace();
            }
        }
        return false;
    }

    public static List<String> getPermissionsNeededToBeGranted(Activity currActivity)
    {
        List<String> neededPermissions = new ArrayList<>();

        // Below API 23 permissions are granted at install time, so the list stays empty; a null
        // activity also gives an empty list.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if (currActivity != null)
            {
                // The storage result is read on every API 23+ device but used only below API 30.
                // Example: an API 29 device with storage granted and camera denied returns
                // [CAMERA].
                int write_external_storage_result = ContextCompat.checkSelfPermission(currActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int camera = ContextCompat.checkSelfPermission(currActivity, Manifest.permission.CAMERA);
                // WRITE_EXTERNAL_STORAGE is only requested below Android 11
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                    if (write_external_storage_result != PackageManager.PERMISSION_GRANTED) {
                        neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                if (camera != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(Manifest.permission.CAMERA);
                }
            }
        }
        return neededPermissions;
    }

    public boolean requestAll(Activity currActivity)
    {
        List<String> permissions = getPermissionsNeededToBeGranted(currActivity);
        int length = permissions.size();
        // An empty list returns false and shows no dialog. True means the system prompt was
        // requested, not that anything was granted.
        if(length > 0)
        {
            String[] _permissions = new String[length];
            _permissions = permissions.toArray(_permissions);
            ActivityCompat.requestPermissions(
                    currActivity,
                    _permissions,
                    REQUEST_MULTIPLE_PERMISSIONS);
            return true;
        }
        return false;
    }

    public boolean request(Activity currActivity, List<String> permissions)
    {
        // The list is passed as given, with no filtering of permissions already granted and no
        // removal of duplicates; a null list throws here and is not caught.
        int length = permissions.size();
        if(length > 0)
        {
            String[] _permissions = new String[length];
            _permissions = permissions.toArray(_permissions);
            ActivityCompat.requestPermissions(
                    currActivity,
                    _permissions,
                    REQUEST_MULTIPLE_PERMISSIONS);
            return true;
        }
        return false;
    }

}

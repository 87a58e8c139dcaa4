/*
 * Starts the system camera for one photo and hands the returned bitmap to a callback. snapPhoto()
 * and onActivityResult() must be paired through the activity's own onActivityResult using
 * SNAP_PHOTO_REQUEST.
 */
package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class CameraHelper {

    public static final int SNAP_PHOTO_REQUEST = 101;

    public static void snapPhoto(Activity activity) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(cameraIntent, SNAP_PHOTO_REQUEST);
    }

    public static void onActivityResult(ICameraOnActivityResult resultHandler, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures and other request codes are ignored, and the handler is not
        // called.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case CameraHelper.SNAP_PHOTO_REQUEST :
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    resultHandler.onSnapPhotoResult(image);
                    break;
            }
        }
    }


    public interface ICameraOnActivityResult {
        void onSnapPhotoResult(Bitmap image);
    }
}

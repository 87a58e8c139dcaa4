/*
 * Wraps the three photo intents of one activity and keeps the outcome. The open methods start the
 * camera or the gallery with startActivityForResult, and the activity must pass the result from
 * onActivityResult to resultPhoto, which turns it into resultBitmap. The high-resolution path
 * keeps the path of the file the camera fills in photoPath between those two calls.
 * getResultBitmapBase64 then encodes whatever bitmap is held, including one set from outside by
 * setResultBitmap.
 */
package com.mobile.skustack.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PermissionManager;
import com.mobile.skustack.utils.BitmapUtilities;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the device's camera app or picks one from the gallery for an activity, which
 * hands the result back through resultPhoto. Request codes: 1 low-resolution photo (the camera's
 * thumbnail), 2 full-resolution photo (written to a file shared through the app's FileProvider,
 * authority package name + ".provider"), 3 gallery pick, 109 the camera permission request.
 */
public class SkustackCamera
{
	public static final int REQUEST_CAMERA_LOW_RES = 1;
	public static final int REQUEST_CAMERA_HIGH_RES = 2;
	public static final int REQUEST_GALLERY = 3;
	public static final int REQUEST_CAMERA_PERMISSION = 109;

	private final Activity activity;
	private String photoPath;
	private Bitmap resultBitmap;

	public SkustackCamera(Activity activity)
	{
		this.activity = activity;
	}

	public void openCameraHighResWithPermission()
	{
		// When permission is missing only the request is made; the answer arrives in the
		// activity's onRequestPermissionsResult with code 109, and the camera is not opened here.
		if (PermissionManager.getInstance().checkSelfPermissionGranted(activity, Manifest.permission.CAMERA))
			openCameraHighRes();
		else
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
	}

	public void openCameraHighRes()
	{
		try {
			File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			// The camera writes into this empty temp file; its path is kept so resultPhoto can
			// decode the image after the camera returns.
			File photoFile = File.createTempFile("photo_", ".jpg", dir);
			photoPath = photoFile.getAbsolutePath();
			Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// Grants the camera app write access to the content URI, since the file is shared
			// through FileProvider rather than by path.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			activity.startActivityForResult(intent, REQUEST_CAMERA_HIGH_RES);
		} catch (IOException | IllegalArgumentException e) {
			Trace.printStackTrace(getClass(), activity, e);
		}
	}

	public void openCameraLowRes()
	{
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA_LOW_RES);
	}

	public void openGallery()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Keeps the photo of a successful camera result (request 1 or 2) as the result bitmap; any
	 * other result clears it.
	 */
	public void resultPhoto(int requestCode, int resultCode, Intent data)
	{
		// Cleared first, so a cancelled camera, a gallery result (request 3) or a missing photo
		// leaves no bitmap from an earlier shot.
		resultBitmap = null;
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == REQUEST_CAMERA_HIGH_RES && photoPath != null) {
			resultBitmap = BitmapFactory.decodeFile(photoPath);
		} else if (requestCode == REQUEST_CAMERA_LOW_RES && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null && extras.get("data") instanceof Bitmap)
				resultBitmap = (Bitmap) extras.get("data");
		}
	}

	public void setResultBitmap(Bitmap bitmap)
	{
		this.resultBitmap = bitmap;
	}

	/**
	 * The result bitmap as Base64 JPEG, or "" when there is none.
	 */
	public String getResultBitmapBase64()
	{
		if (resultBitmap == null)
			return "";
		return BitmapUtilities.getBase64FromBitmap(resultBitmap, Bitmap.CompressFormat.JPEG);
	}
}

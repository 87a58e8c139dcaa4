/*
 * Base activity that the app's screens extend. It applies the saved language in attachBaseContext
 * and recreates the screen when that preference changes. On creation it registers with Skustack,
 * restores CustomActivityToast state, listens to Skustack.prefs and builds the SkustackCamera that
 * all media handling relies on. Picked or captured media is turned into Base64. It then goes
 * either to a product-image upload or, while a CreateTicketDialog is showing, through
 * getModificationKey to attachFileToTicket, using the ticketID set by setTicketID. It also wraps
 * toolbar setup, slide-transition launches and permission checks, and restarts the logout timer on
 * start and on each user interaction.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.RTSSignalRSenderHubConnection;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.settings.PairedBluetoothDeviceActivity;
import com.mobile.skustack.camera.SkustackCamera;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.CreateTicketDialog;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.SupportActionBarHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.models.contact.Attachment;
import com.mobile.skustack.models.requests.contact.AttachTicketBody;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.GetModificationKeyAPICall;
import com.mobile.skustack.retrofit.api.services.ContactAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.toast.CustomActivityToast;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LocaleUtils;
import com.mobile.skustack.utils.LogOutTimerUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two listener interfaces let a language change recreate this screen and let the logout
 * timer's expiry reach doLogout.
 */
public class CommonActivity extends AppCompatActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		LogOutTimerUtils.LogOutListener {

	/**
	 * Set only once, by the first setupToolbar call that finds a Toolbar. It stays null if the
	 * layout has no view with that id, and setNavigationIcon passes it on as is.
	 */
	protected Toolbar mToolbar;
	protected View mToolbarShadow;
	/**
	 * Created in onCreate and shared by both pickers, onActivityResult and the permission handler.
	 * It holds the chosen bitmap and gives it back as Base64.
	 */
	private SkustackCamera camera;
	/**
	 * Launchers are registered as field initializers because androidx requires
	 * registerForActivityResult before the activity is started. This one, used by
	 * openGalleryPhotoPicker for images only, reacts only in two subclasses; any other subclass
	 * converts the pick and does nothing more with it.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
		if (uri != null) {
			Log.d("PhotoPicker", "Selected Uri: " + uri.toString());
			// Only the DATA column is requested, and its value is used as a file path for
			// BitmapFactory. A provider may answer with no cursor, no row or no path, or the file
			// may not decode; the image is then not added and the user is told so.
			String[] pojo = {MediaStore.Audio.AudioColumns.DATA};
			Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
			String path = null;
			if (cursor != null) {
				// getColumnIndex gives -1 when the provider lacks the DATA column, so the index is
				// checked before reading.
				int columnIndex = cursor.getColumnIndex(pojo[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					path = cursor.getString(columnIndex);
				}
				cursor.close();
			}

			Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
			if (bitmap == null) {
				ToastMaker.error(this, getString(R.string.Image_Not_Added_Error));
				return;
			}
			camera.setResultBitmap(bitmap);
			// The bitmap goes through the camera so that both branches below receive the same
			// Base64 string.
			String image = camera.getResultBitmapBase64();
			if (this instanceof ProductImageGalleryActivity) {
				String productID = ((ProductImageGalleryActivity) this).getProductID();
				// For product id 42 the name is the value of DateTime().getTime() followed by
				// "-42.png".
				String fileName = new DateTime().getTime() + "-" + productID + ".png";

				WebServiceCaller.productWarehouseImage_Add(this, productID, image, fileName);
			} else if (this instanceof WarehouseInventoryTransferRequestProgressActivity) {
				((WarehouseInventoryTransferRequestProgressActivity) this).openAddPhotoToProductDialog(image);
			}
		} else {
			Log.d("PhotoPicker", "No media selected");
		}
	});
	/**
	 * Used by openTicketPhotoPicker for images and videos. A pick is handled only while
	 * DialogManager's current dialog is a CreateTicketDialog; otherwise it is dropped. The
	 * ticketID field must be set before the picker opens, because it names the file and the target
	 * ticket.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> ticketLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
		if (uri != null) {
			if (DialogManager.getInstance().getDialog() instanceof CreateTicketDialog) {
				try {
					String[] pojo = {
							MediaStore.Audio.AudioColumns.DATA,
							MediaStore.Files.FileColumns.MIME_TYPE,
							MediaStore.Files.FileColumns.SIZE};
					Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
					// No cursor or no row for the pick throws, and the handler below attaches nothing.
					if (!cursor.moveToFirst()) {
						cursor.close();
						throw new FileNotFoundException("No row for " + uri);
					}
					// The SIZE column is read into an int and used below only to size the video
					// read buffer.
					int columnIndex = cursor.getColumnIndex(pojo[0]);
					int columnMime = cursor.getColumnIndex(pojo[1]);
					int columnPath = cursor.getColumnIndex(pojo[2]);
					String path = cursor.getString(columnIndex);
					String mime = cursor.getString(columnMime);
					int size = cursor.getInt(columnPath);
					cursor.close();
					// A pick whose MIME type is neither image nor video leaves both strings empty
					// and still reaches getModificationKey with them.
					String image = "", fileName = "";
					// A null MIME value throws NullPointerException here, which the outer catch
					// logs, and nothing is attached.
					if (mime.startsWith("image")) {
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						// No path, or a file that does not decode, is not attached as an empty image.
						if (bitmap == null) {
							throw new FileNotFoundException("Could not decode " + path);
						}
						camera.setResultBitmap(bitmap);
						image = camera.getResultBitmapBase64();
						fileName = new DateTime().getTime() + "-" + this.ticketID + ".jpeg";
					} else if (mime.startsWith("video")) {
						InputStream iStream = null;
						try {
							// If the stream cannot be opened, iStream stays null and the read
							// below throws NullPointerException, which the outer catch handles.
							iStream = getContentResolver().openInputStream(uri);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						// The buffer is sized to the whole reported file so a typical read takes
						// it in one pass; the loop still copies each chunk of len bytes, so a
						// short read is handled. A reported size of 0 or less gets an 8 KB buffer,
						// as an empty buffer would make every read return 0 and never reach -1.
						byte[] buffer = new byte[size > 0 ? size : 8192];
						ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

						int len = 0;
						try {
							while ((len = iStream.read(buffer)) != -1) {
								byteBuffer.write(buffer, 0, len);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						System.out.println("converted!");
						iStream.close();
						// Base64.DEFAULT wraps its output with line breaks. The next lines strip
						// them so the payload is a single line, matching the image path, which
						// takes its string from the camera.
						image = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
						Log.d("VideoData**>  ", image);
						image = image.trim().replaceAll("\n", "");
						Log.d("VideoData**>  ", image);
						fileName = new DateTime().getTime() + "-" + this.ticketID + ".mp4";
					}
					try {
						// The attach may finish later, because a missing modification key is
						// fetched first.
						getModificationKey(this.ticketID, image, fileName);
					} catch (IOException e) {
						Trace.printStackTrace(getClass(), e);
					}
				} catch (NullPointerException | IOException e) {
					// Catches the null cursor, null MIME type, unopened stream and the
					// FileNotFoundExceptions thrown above, so a failed pick only logs.
					Trace.printStackTrace(getClass(), e, "Could not open gallery. SkustackCamera object = NULL");
				}
			}
		} else {
			Log.d("PhotoPicker", "No media selected");
		}
	});

	/**
	 * Target ticket for every attachment path in this class. It is 0 until setTicketID is called.
	 */
	private int ticketID;
	/**
	 * Only stored and returned here.
	 */
	private String token;

	@Override
	public String toString() {
		try {
			return this.getClass().getSimpleName();
		} catch (Exception ex) {
			ex.printStackTrace();
			return super.toString();
		}
	}

	@Override
	public void onBackPressed() {
		ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
		traceOnBackPressed();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A language change has to rebuild the activity, because the locale is applied only in
		// attachBaseContext. A finished screen is not rebuilt: it is on its way out (on a device it
		// is soon gone), and rebuilding the finished login screen would clear the server URLs.
		if (key.equals("KEY_LANGUAGE") && !isFinishing()) {
			recreate();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		String lang = Skustack.getPreferenceString("KEY_LANGUAGE", "en");
		super.attachBaseContext(LocaleUtils.setLocale(base, lang));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Skustack.addActivity(this);
		try {
			CustomActivityToast.onRestoreState(getBaseContext(), savedInstanceState);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex, "Failed to restore state for CustomActivityToast");
		}

		Skustack.prefs.registerOnSharedPreferenceChangeListener(this);
		this.camera = new SkustackCamera(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ConsoleLogger.infoConsole(getClass(), "setContentView: layoutResID = " + layoutResID);
		setupToolbar();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			CustomActivityToast.onSaveState(outState);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex, "Failed to save state for CustomActivityToast");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Skustack.removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RTSSignalRReceiverHubConnection.getInstance().setContext(this);
		RTSSignalRSenderHubConnection.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogOutTimerUtils.startLogoutTimer(this, this);
		ConsoleLogger.infoConsole(getClass(), "OnStart () &&& Starting timer");
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		LogOutTimerUtils.startLogoutTimer(this, this);
		ConsoleLogger.infoConsole(getClass(), "User interacting with screen");
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		if (id == R.id.settings) {
			SettingsPopupList.getInstance(this).show();
			return true;
		}

		return false;
	}

	public int convertDpToPixel(float dp) {
		return ViewUtils.convertDpToPixel(this, dp);
	}

	public int dp2px(int dp) {
		return ViewUtils.dp2px(this, dp);
	}

	public void setTitle(String header) {
		try {
			SupportActionBarHelper.setTitle(this, header);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void setTitle(String header, int max_num_lines) {
		try {
			SupportActionBarHelper.setTitle(this, header, max_num_lines);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void setSubtitle(String footer) {
		try {
			SupportActionBarHelper.setSubtitle(this, footer);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void setSubtitle(String footer, int max_num_lines) {
		try {
			SupportActionBarHelper.setSubtitle(this, footer, max_num_lines);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void setNavigationIcon(int resId) {
		try {
			SupportActionBarHelper.setNavigationIcon(mToolbar, resId);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void setNavigationIcon(Drawable icon) {
		try {
			SupportActionBarHelper.setNavigationIcon(mToolbar, icon);
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	protected void setNightMode(int mode) {
		// The default night mode is global, and recreate applies it to this screen at once.
		AppCompatDelegate.setDefaultNightMode(mode);
		recreate();

	}

	public void traceOnBackPressed() {
		Trace.logInfo(this, "User has left the " + this.getClass().getSimpleName());
	}

	public void traceOnBackPressed(String msg) {
		Trace.logInfo(this, "User has left the " + this.getClass().getSimpleName() + " [ " + msg + " ]");
	}

	protected void setScreenOrientation() {
		// The saved setting holds an ActivityInfo orientation value
		int pref = AppSettings.getSavedScreenOrientation();
		switch (pref) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				break;
			default:
				break;
		}

	}

	protected void setupToolbar() {
		setupToolbar(R.id.toolbar);
	}


	protected void setupToolbar(int id) {
		setupToolbar(id, 0);
	}

	protected void setupToolbar(int id, int stripSpace_startPx) {

		try {
			if (this.mToolbar == null) {
				ConsoleLogger.infoConsole(getClass(), "this.mToolbar == null");
				this.mToolbar = (Toolbar) findViewById(id);
				if (this.mToolbar != null) {
					ConsoleLogger.infoConsole(getClass(), "this.mToolbar != null");
					this.mToolbar.setContentInsetStartWithNavigation(stripSpace_startPx);
					this.mToolbar.setElevation(ViewUtils.convertDpToPixelScaled(this, 10f));
					setSupportActionBar(mToolbar);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);
					ConsoleLogger.infoConsole(getClass(), "getSupportActionBar setup done");
				} else {
					ConsoleLogger.infoConsole(getClass(), "this.mToolbar still == null");
				}
			} else {
				ConsoleLogger.infoConsole(getClass(), "this.mToolbar != null. it was previously instantiated");
			}
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	protected void startNewActivityWithSlideTransition(Class<?> cls) {
		// This single-argument form finishes the current activity; pass false to keep it on the
		// back stack.
		startNewActivityWithSlideTransition(cls, true);

	}

	protected void startNewActivityWithSlideTransition(Class<?> cls, boolean finishActivity) {
		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition(this, cls, finishActivity);
	}

	protected void startNewActivityWithSlideTransition_ForResult(Class<?> cls, int requestCode) {
		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition_ForResult(this, cls, requestCode);
	}

	protected void startNewActivityWithSlideTransition_WithObjectExtra(Class<?> cls,
																	   String key,
																	   Object object) {
		startNewActivityWithSlideTransition_WithObjectExtra(cls, key, object, true);
	}

	protected void startNewActivityWithSlideTransition_WithObjectExtra(Class<?> cls,
																	   String key,
																	   Object object,
																	   boolean finishActivity) {
		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition_WithObjectExtra(
						/* startingActivity = */ this,
						cls,
						key,
						object,
						/* shouldFinishActivity= */ finishActivity);
	}

	protected void startNewActivityWithSlideTransition_WithExtras(Class<?> cls,
																  Map<String, Object> extrasmap) {
		startNewActivityWithSlideTransition_WithExtras(cls, extrasmap, true);
	}

	protected void startNewActivityWithSlideTransition_WithExtras(Class<?> cls,
																  Map<String, Object> extrasmap,
																  boolean finishActivity) {
		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition_WithExtras(this, cls, extrasmap, finishActivity);
	}


	protected void startActivityWithSlideTransition_ForResult_WithObjectExtra(Class<?> cls, int requestCode,
																			  String key, Object object) {
		// Defaults finishActivity to true, as the other shorter overloads here do.
		startActivityWithSlideTransition_ForResult_WithObjectExtra(cls, true, requestCode, key, object);
	}

	protected void startActivityWithSlideTransition_ForResult_WithObjectExtra(Class<?> cls, boolean finishActivity,
																			  int requestCode,
																			  String key, Object object) {

		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition_ForResult_WithObjectExtra(
						/* startingActivity = */  this,
						cls,
						finishActivity,
						requestCode,
						key,
						object);
	}

	protected void startActivityWithSlideTransition_ForResult_WithExtras(Class<?> cls, int requestCode,
																		 Map<String, Object> extrasmap) {
		startActivityWithSlideTransition_ForResult_WithExtras(cls, true, requestCode, extrasmap);
	}

	protected void startActivityWithSlideTransition_ForResult_WithExtras(Class<?> cls,
																		 boolean finishActivity,
																		 int requestCode,
																		 Map<String, Object> extrasmap) {

		ActivityLauncher
				.getInstance()
				.startActivityWithSlideTransition_ForResult_WithExtras(this, cls, finishActivity, requestCode, extrasmap);
	}

	protected void startActivityWithTransition_ForResult_WithExtras(Class<?> cls,
																	int enterAnimation,
																	int exitAnimation,
																	int requestCode,
																	Map<String, Object> extrasmap) {

		// Same default: the current activity finishes once the launch is made.
		startActivityWithTransition_ForResult_WithExtras(cls, enterAnimation, exitAnimation, true, requestCode, extrasmap);
	}

	protected void startActivityWithTransition_ForResult_WithExtras(Class<?> cls,
																	int enterAnimation, int exitAnimation,
																	boolean finishActivity,
																	int requestCode,
																	Map<String, Object> extrasmap) {

		ActivityLauncher
				.getInstance()
				.startActivityWithTransition_ForResult_WithExtras(this, cls, enterAnimation, exitAnimation, finishActivity, requestCode, extrasmap);
	}

	public void initToolbarShadow() {
		initToolbarShadow(R.id.toolbarShadow);
	}

	public void initToolbarShadow(int id) {
		try {
			// The shadow view, if found, is hidden as soon as it is looked up.
			this.mToolbarShadow = findViewById(id);
			if (mToolbarShadow != null) {
				this.mToolbarShadow.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void hideToolbarShadow(int id) {

	}

	public void hideToolbarShadow() {
		hideToolbarShadow(R.id.toolbarShadow);
	}

	public void showToolbarShadow(int id) {

	}

	public void showToolbarShadow() {
		showToolbarShadow(R.id.toolbarShadow);
	}

	/**
	 * Gives the window's content root, which holds the inflated layout.
	 */
	public View getMainContentView() {
		return findViewById(android.R.id.content);
	}

	@Override
	public void doLogout() {
		ConsoleLogger.infoConsole(LogOutTimerUtils.class, "doLogout()");
		runOnUiThread(() -> {
			LoginManager.logout(this, true);
		});
	}

	protected void scanBarcodeWithCamera() {
		scanBarcodeWithCamera(new HashMap<>());
	}

	protected void scanBarcodeWithCamera(Map<String, Object> extrasmap) {
		// Goes through the public slide launcher, so the current screen finishes by default when
		// the scanner opens.
		startActivityWithSlideTransition_WithExtras(BarcodeScannerActivity.class, extrasmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((DialogManager.getInstance().getDialog() instanceof CreateTicketDialog) && resultCode == RESULT_OK) {
			// 1 and 2 are camera captures, 3 is a gallery pick
			if (requestCode == SkustackCamera.REQUEST_CAMERA_HIGH_RES || requestCode == SkustackCamera.REQUEST_CAMERA_LOW_RES) {
				try {
					addOnActivityResult(requestCode, resultCode, data);
				} catch (NullPointerException | IOException e) {
					Trace.printStackTrace(getClass(), e, "Could not open camera. SkustackCamera object = NULL");
				}
			} else if (requestCode == SkustackCamera.REQUEST_GALLERY) {
				try {
					addOnActivityResult(requestCode, resultCode, data);
				} catch (NullPointerException | IOException e) {
					Trace.printStackTrace(getClass(), e, "Could not open gallery. SkustackCamera object = NULL");
				}
			}
		}
	}

	private void addOnActivityResult(int requestCode, int resultCode, Intent data) throws IOException {
		// file stays empty when nothing was read (a pick that is neither image nor video, or a
		// capture that this activity's camera did not start), and nothing is sent then.
		String fileName, file = "";
		if (requestCode == SkustackCamera.REQUEST_GALLERY) {
			// A result with no Intent makes data null, and the resulting NullPointerException is
			// caught by onActivityResult.
			Uri uri = data.getData();
			String[] pojo = {MediaStore.Audio.AudioColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE};
			Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
			// No cursor or no row for the pick throws, and the caller attaches nothing.
			if (!cursor.moveToFirst()) {
				cursor.close();
				throw new FileNotFoundException("No row for " + uri);
			}
			int columnIndex = cursor.getColumnIndex(pojo[0]);
			int columnMime = cursor.getColumnIndex(pojo[1]);
			int columnPath = cursor.getColumnIndex(pojo[2]);
			String path = cursor.getString(columnIndex);
			String mime = cursor.getString(columnMime);
			int size = cursor.getInt(columnPath);
			cursor.close();
			// Same image-or-video split as in ticketLauncher. Here a null MIME type throws to
			// onActivityResult instead.
			if (mime.startsWith("image")) {
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// No path, or a file that does not decode, is not attached as an empty image.
				if (bitmap == null) {
					throw new FileNotFoundException("Could not decode " + path);
				}
				camera.setResultBitmap(bitmap);
				file = camera.getResultBitmapBase64();
				fileName = new DateTime().getTime() + "-" + ticketID + ".jpeg";
			} else if (mime.startsWith("video")) {
				InputStream iStream = null;
				try {
					iStream = getContentResolver().openInputStream(uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// The same size rule applies here as in ticketLauncher: a reported size of 0 or less
				// gets an 8 KB buffer, so the read loop still reaches the end of the stream.
				byte[] buffer = new byte[size > 0 ? size : 8192];
				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

				int len = 0;
				try {
					while ((len = iStream.read(buffer)) != -1) {
						byteBuffer.write(buffer, 0, len);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.out.println("converted!");
				iStream.close();
				file = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
				Log.d("VideoData**>  ", file);
				file = file.trim().replaceAll("\n", "");
				Log.d("VideoData**>  ", file);
				fileName = new DateTime().getTime() + "-" + ticketID + ".mp4";
			} else {
				// For other MIME types file stays empty, so the check at the end skips the attach.
				fileName = "";
			}
		}
		else if (requestCode == SkustackCamera.REQUEST_CAMERA_HIGH_RES || requestCode == SkustackCamera.REQUEST_CAMERA_LOW_RES) {
			// This activity's camera kept the file of a capture it started, so it reads the photo,
			// which is sent as a JPEG like a picked image.
			camera.resultPhoto(requestCode, resultCode, data);
			file = camera.getResultBitmapBase64();
			fileName = new DateTime().getTime() + "-" + ticketID + ".jpeg";
		} else {
			fileName = "";
		}

		ConsoleLogger.infoConsole(getClass(), "WE MADE IT!");
		// The dialog is checked again along with a non-empty file, so a result with nothing read
		// sends no request.
		if (DialogManager.getInstance().getDialog() instanceof CreateTicketDialog && !file.isEmpty()) {
			try {
				getModificationKey(ticketID, file, fileName);
			} catch (IOException e) {
				Trace.printStackTrace(getClass(), e);
			}
		}
	}

	public void getModificationKey(int ticketID, String file, String fileName) throws IOException {
		// With no modification key in CurrentUser, one is fetched first and the attach runs in the
		// success callback. That callback does not pass the received key on, because
		// attachFileToTicket reads the key from CurrentUser. A failed fetch shows an error toast
		// and sends nothing.
		if (CurrentUser.getInstance().getModificationKey().isEmpty()) {
			GetModificationKeyAPICall.getModificationKey((modificationKey) -> {
				try {
					attachFileToTicket(ticketID, file, fileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}, () -> {
				ToastMaker.error(this, "Failed to get the modification key; cannot attach file to ticket!");
				return null;
			});
		} else {
			attachFileToTicket(ticketID, file, fileName);
		}
	}

	public void attachFileToTicket(int ticketID, String file, String fileName) throws IOException {
		Log.i("attachfilecall", "ticketID  = " + ticketID);
		Log.i("attachfilecall", "fileName = " + fileName);
		Log.i("attachfilecall", "file  = " + file);
		AttachTicketBody body = new AttachTicketBody();
		Attachment attachment = new Attachment();
		// A final strip of the platform line separator, so every caller's payload goes out as one
		// line even if it was not trimmed before.
		attachment.setFile(file.replaceAll(System.getProperty("line.separator"), ""));
		attachment.setFileName(fileName);
		body.setAttachment(attachment);
		ContactAPIService contactApiService = ApiUtils_New.getContactApiService();
		body.setModificationKey(CurrentUser.getInstance().getModificationKey());
		// The progress dialog is shown before the request is enqueued, and both callbacks dismiss
		// it.
		MaterialDialogManager.showIndeterminateProgressDialog(
				this,
				getString(R.string.attaching_file) + ticketID,
				getString(R.string.please_wait_msg),
				ContextCompat.getColor(this, R.color.colorPrimary)
		);
		Call<Void> call = contactApiService.attachToTicket(ticketID, body);
		// enqueue sends the request asynchronously, and Retrofit on Android delivers the callbacks
		// on the main thread, which the toasts and the dialog dismissal need.
		call.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				MaterialDialogManager.dismissIndeterminateProgressDialog();
				if (response.isSuccessful()) {
					ToastMaker.success(getString(R.string.successfully_added_file) + ticketID);
				} else {
					try {
						// The error body is read as JSON with a "message" field. A non-JSON body,
						// a missing field or a null body throws, and the exception's own message
						// is shown instead.
						JSONObject errorResponse = new JSONObject(response.errorBody().string());
						ConsoleLogger.infoConsole(getClass(), errorResponse.getString("message"));
						ToastMaker.errorAndTrace(CommonActivity.this, "Failed to attach file to ticket " + errorResponse.getString("message"));
					} catch (Exception e) {
						ToastMaker.errorAndTrace(CommonActivity.this, e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				MaterialDialogManager.dismissIndeterminateProgressDialog();
				ConsoleLogger.infoConsole(getClass(), "onFailure called");
				ToastMaker.error(t.getLocalizedMessage());
				Trace.printStackTrace(getClass(), t);
			}
		});
	}

	public void startActivityWithSlideTransition(Class<?> cls) {
		startActivityWithSlideTransition(cls, true);

	}

	/**
	 * Unlike the protected startNewActivity… helpers, this public form catches and logs launch
	 * failures.
	 */
	public void startActivityWithSlideTransition(Class<?> cls, boolean finishActivity) {
		try {
			ActivityLauncher
					.getInstance()
					.startActivityWithSlideTransition(this, cls, finishActivity);
		} catch (ClassCastException ex) {
			Trace.printStackTrace(getClass(), ex, "this.context was not instance of Activity. We couldn't open the next class, " + cls.getSimpleName());
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void startActivityWithSlideTransition_WithExtras(Class<?> cls, Map<String, Object> extrasmap) {
		startActivityWithSlideTransition_WithExtras(cls, extrasmap, true);
	}

	public void startActivityWithSlideTransition_WithExtras(Class<?> cls, Map<String, Object> extrasmap, boolean finishActivity) {
		try {
			ActivityLauncher
					.getInstance()
					.startActivityWithSlideTransition_WithExtras(this, cls, extrasmap, finishActivity);
		} catch (ClassCastException ex) {
			Trace.printStackTrace(getClass(), ex, "this.context was not instance of Activity. We couldn't open the next class, " + cls.getSimpleName());
		} catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}

	public void openGalleryPhotoPicker() {
		// Images only, handled by galleryLauncher.
		galleryLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType((ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)).build());
	}

	public void openTicketPhotoPicker() {
		// Images and videos, handled by ticketLauncher, which needs the ticket id set first.
		ticketLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE).build());
	}

	public SkustackCamera getCamera() {
		return camera;
	}

	public int getTicketID() {
		return ticketID;
	}

	public void setTicketID(int ticketID) {
		this.ticketID = ticketID;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		if (this instanceof RequestPermissionsActivity) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		ConsoleLogger.infoConsole(getClass(), "requestCode:" + requestCode);
		ConsoleLogger.infoConsole(getClass(), "permissions[]:");
		for (String permission : permissions) {
			ConsoleLogger.infoConsole(getClass(), "   permission =" + permission);
		}
		ConsoleLogger.infoConsole(getClass(), "grantResults[]:");
		for (int result : grantResults) {
			ConsoleLogger.infoConsole(getClass(), "   grant result =" + result);
		}
		switch (requestCode) {
			case SkustackCamera.REQUEST_CAMERA_PERMISSION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (this instanceof ProductImageGalleryActivity) {
						// Only the product image screen honours the downsize setting with a
						// low-resolution capture; every other screen captures at high resolution.
						if (AppSettings.isDownsizeWarehouseImages()) {
							this.camera.openCameraLowRes();
						} else {
							this.camera.openCameraHighRes();
						}
					} else {
						this.camera.openCameraHighRes();
					}
				} else {
					Log.e(String.valueOf(getClass()), "Go to settings and enable permissions");
					String message = "Skustack features requiring use of the camera are now disabled because you have denied permissions." +
							" You can enable permissions by navigating to your device settings." +
							" Required permissions are [CAMERA].";
					showGoToSettingsToEnablePermissionsDialog(message);
				}
				break;
			case 111:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.camera.openGallery();
					// This branch returns before super.onRequestPermissionsResult, unlike every
					// other path in this method.
					return;
				} else {
					Log.e(String.valueOf(getClass()), "Go to settings and enable permissions");
					String message = "Skustack features requiring the ability to view and select" +
							" images from you device's storage are now disabled because you have denied permissions." +
							" You can enable permissions by navigating to your device settings." +
							" Required permissions are [Files and media].";
					showGoToSettingsToEnablePermissionsDialog(message);
				}
				break;
			// 999 is the request code used by getRuntimePermissions.
			case 999:
				// Build a map of permission results from request
				Map<String, Integer> perms = new HashMap<>();
				// Fill with actual results from user
				if (grantResults.length > 0) {
					for (int i = 0; i < permissions.length; i++) {
						perms.put(permissions[i], grantResults[i]);
					}
					// Check for BLUETOOTH_CONNECT and BLUETOOTH_SCAN
					if (perms.containsKey("android.permission.BLUETOOTH_CONNECT") &&
							perms.containsKey("android.permission.BLUETOOTH_SCAN")) {
						if (perms.get("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED &&
								perms.get("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
							Log.i(String.valueOf(getClass()), "BLUETOOTH_CONNECT permission granted");
							if (this instanceof PairedBluetoothDeviceActivity) {
								((PairedBluetoothDeviceActivity) this).connectBT();
							}
						} else {
							Log.e(String.valueOf(getClass()), "Go to settings and enable permissions");
							String message = "Skustack features requiring the ability to discover and" +
									" connect to other Bluetooth devices are now disabled because you have denied permissions." +
									" You can enable permissions by navigating to your device settings." +
									" Required permissions are [Nearby devices].";
							showGoToSettingsToEnablePermissionsDialog(message);
						}
					}
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected String[] getRequiredPermissions() {
		// Lists every permission declared in the manifest. A lookup failure or an empty list gives
		// an empty array, so allPermissionsGranted returns true and getRuntimePermissions asks for
		// nothing.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] ps = info.requestedPermissions;
			if (ps != null && ps.length > 0) {
				return ps;
			} else {
				return new String[0];
			}
		} catch (Exception e) {
			return new String[0];
		}
	}

	protected boolean allPermissionsGranted() {
		// Stops at the first missing permission. An empty list returns true.
		for (String permission : getRequiredPermissions()) {
			if (!isPermissionGranted(this, permission)) {
				return false;
			}
		}
		return true;
	}

	protected boolean allPermissionsGranted(String[] requiredPermissions) {
		for (String permission : requiredPermissions) {
			if (!isPermissionGranted(this, permission)) {
				return false;
			}
		}
		return true;
	}


	protected void getRuntimePermissions() {
		// Only the permissions not yet granted are requested, in one batch under code 999, which
		// onRequestPermissionsResult handles.
		List<String> allNeededPermissions = new ArrayList<>();
		for (String permission : getRequiredPermissions()) {
			if (!isPermissionGranted(this, permission)) {
				allNeededPermissions.add(permission);
			}
		}

		if (!allNeededPermissions.isEmpty()) {
			ActivityCompat.requestPermissions(
					this,
					allNeededPermissions.toArray(new String[0]),
					999);
		}
	}


	protected boolean isPermissionGranted(Context context, String permission) {
		// The given context is what gets checked; the log tag comes from this activity's toString.
		if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			Log.i(String.valueOf(this), "Permission granted: " + permission);
			return true;
		}
		Log.i(String.valueOf(this), "Permission NOT granted: " + permission);
		return false;
	}



	protected void showShouldRequestPermissionDialog(String msg, DialogClickListener dialogClickListener) {
		// The dialog offers only a positive button, so the listener is the single way to continue
		// after the user reads the message.
		ConsoleLogger.infoConsole(getClass(), "showShouldRequestPermissionDialog called. message = " + msg);
		try {
			DialogManager.showMessage(
					this,
					new HashMapBuilder()
							.add("title", getString(R.string.permission))
							.add("msg", msg)
							.add("pos", getString(R.string.OK))
							.build(),
					dialogClickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	protected void showShouldRequestPermissionDialog_WithCancelOption(String msg, DialogClickListener dialogClickListener) {
		// Same as showShouldRequestPermissionDialog, but adds a negative button labelled with
		// R.string.deny.
		ConsoleLogger.infoConsole(getClass(), "showShouldRequestPermissionDialog called. message = " + msg);
		try {
			DialogManager.showMessage(
					this,
					new HashMapBuilder()
							.add("title", "Permission")
							.add("msg", msg)
							.add("pos", getString(R.string.OK))
							.add("neg", getString(R.string.deny))
							.build(),
					dialogClickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void showGoToSettingsToEnablePermissionsDialog(String msg) {
		ConsoleLogger.infoConsole(getClass(), "showGoToSettingsToEnablePermissionsDialog called. message = " + msg);
		try {
			// An empty SimpleDialogClickListener is passed, so the OK button adds no action of its
			// own here.
			DialogManager.showMessage(
					this,
					new HashMapBuilder()
							.add("title", getString(R.string.enable_permissions))
							.add("msg", msg)
							.add("pos", getString(R.string.OK))
							.build(),
					new SimpleDialogClickListener() {
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void makeToastWarning(String msg) {
		ToastMaker.warning(this, msg);
	}


	protected boolean appInstalledOrNot(String uri) {
		// uri is treated as a package name. It returns true when PackageManager finds it, and
		// false after logging NameNotFoundException.
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

}

/*
 * Shows a dialog that finds shipping containers in one of three modes chosen from a spinner: mode
 * 0 loads all containers, mode 1 reads a container ID from a scanned QR code that holds JSON, and
 * mode 2 searches by a numeric pickup number. The chosen mode is kept in the
 * SHIP_VERIFY_CONTAINER_MODE preference, which init reads and toggleUI and search write, so the
 * dialog reopens in the last mode used. OK and the keyboard's GO action both call search, then
 * clear and refocus the field for the next entry, while a camera scan dismisses the dialog and
 * then searches. Showing and dismissing both refresh the current tab of a
 * WarehouseManagementActivity host.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.JsonUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchShippingContainersDialogView extends DialogView
{
	EditText editText;
	private Spinner spinner;
	private TextInputLayout textInputLayout;
	private ImageView scanButton;
	
	/**
	 * The mode read from preferences in init; show uses it to decide whether to enable the
	 * positive button.
	 */
	private int savedMode = 0;
	
	
	public SearchShippingContainersDialogView(Context context)
	{
		// Delegates to the full constructor with an empty extras map.
		this(context, new HashMap<String, Object>());
	} // end constructor
	
	
	public SearchShippingContainersDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_search_shipping_containers, extras);
		
		init(view);
	} // end constructor


	@Override
	protected void init(View v)
	{
		// Read before the widgets are looked up, then applied by toggleUI below.
		this.savedMode = Skustack.getPreferenceInt("SHIP_VERIFY_CONTAINER_MODE");
		
		this.editText = v.findViewById(R.id.editText);
		this.spinner = v.findViewById(R.id.spinner);
		this.textInputLayout = v.findViewById(R.id.textInputLayout);
		this.scanButton = v.findViewById(R.id.scanButton);
		
		// The spinner must be filled before toggleUI runs, because toggleUI calls setSelection on
		// it.
		ViewUtils.setSpinnerFromStringArray(context, spinner, R.array.shippingContainerSearchBy);
				
		toggleUI(this.savedMode);
		
		ViewUtils.setImageViewColorTint(this.scanButton, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		this.scanButton.setOnClickListener((clickedView) ->
		{
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Order/Tracking");
			scanBarcodeWithCamera(extras);
			
		});
		
		if (this.getContext() instanceof WarehouseManagementActivity)
		{
			AndroidUtils.openKeyboard((WarehouseManagementActivity) this.getContext());
			
		} // end if
		
		this.spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter()
		{
			@Override
			public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id)
			{
				// Each selection change reapplies the mode, clears the field and stores the new
				// mode.
				SearchShippingContainersDialogView.this.toggleUI(position);
				
			} // end onItemSelectedWithCounter()
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		
		this.editText.requestFocus();
		
		// GO is set as the field's own IME action so that the listener below receives it.
		this.editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Set the OnEditorAction listener for @editText
    	EditTextUtils.setEditTextImeOptionListener(this.editText, EditorInfo.IME_ACTION_GO, () ->
    	{
    		this.search();
    		// Clearing and refocusing after search readies the field for the next scan without the
    		// listener dismissing the dialog.
    		SearchShippingContainersDialogView.this.editText.setText("");
    		SearchShippingContainersDialogView.this.editText.requestFocus();
    		
    	});
    	
		return;
	} // end init()
	
	
	/**
	 * Sets the spinner position, hint and input type for one mode, clears the field and saves the
	 * mode; for example, mode 2 switches to a number-only keyboard with the pickup-number hint.
	 * Only mode 0 changes the positive button, and any value outside 0 to 2 changes nothing.
	 */
	private void toggleUI(int mode)
	{
		if (mode == 0)
		{
			this.spinner.setSelection(mode);
			this.textInputLayout.setHint(context.getString(R.string.scan_container_qr_code));
			this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        	this.editText.setText("");
        	Skustack.postPref("SHIP_VERIFY_CONTAINER_MODE", mode);
			
        	setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
        	
        	return;
		} // end if
		else if (mode == 1)
		{
			this.spinner.setSelection(mode);
			this.textInputLayout.setHint(context.getString(R.string.scan_container_qr_code));
			this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        	this.editText.setText("");
        	Skustack.postPref("SHIP_VERIFY_CONTAINER_MODE", mode);
		} // end else if
		else if (mode == 2)
		{
			this.spinner.setSelection(mode);
			this.textInputLayout.setHint(context.getString(R.string.enter_pickup_number));
			this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        	this.editText.setText("");
        	Skustack.postPref("SHIP_VERIFY_CONTAINER_MODE", mode);
		} // end else if
		
		return;
	} // end toggleUI()
	
	
	private void search()
	{
		// The mode is stored again from the spinner, so the preference matches the mode that is
		// actually searched.
		Skustack.postPref("SHIP_VERIFY_CONTAINER_MODE", this.spinner.getSelectedItemPosition());
    	final int INDEX = this.spinner.getSelectedItemPosition();

    	if (INDEX == 0)
    	{
    		// Mode 0 ignores the field and requests page 1 of all containers as an initial call.
    		WebServiceCaller.getAllShippingContainers(this.context, 1, APITask.CallType.Initial);

    	} // end if
    	else if (INDEX == 1)
    	{
    		final String QR_CODE = EditTextUtils.getStringFromEditText(this.editText);
    		
    		// An invalid string is only logged; the parse below still runs and fails into its
    		// catch.
    		if (!JsonUtils.isJSONObjectValid(QR_CODE))
    		{
    			Trace.logErrorAndErrorConsole(this.context, "!JsonUtils.isJSONObjectValid(qrCode). qrCode = " + QR_CODE);
    			
    		} // end if
    		
    		int containerID = 0;
    		
    		try
    		{
    			// For example, {"ID":42} gives 42, whereas bad JSON, a missing ID key or a
    			// non-integer ID throws; each of these is caught below and containerID keeps 0.
    			containerID = (Integer) new JSONObject(QR_CODE).get("ID");
    			ConsoleLogger.infoConsole(this.getClass(), "containerID = " + containerID);
    			
    		} // end try
    		catch (Exception e)
    		{
    			Trace.printStackTrace(this.getClass(), e, "Failed to parse the @qrCode and convert it to JSONObject");
    			
    		} // end catch
    		
    		WebServiceCaller.getShippingContainer(context, containerID);
    		
    	} // end else if
    	else if (INDEX == 2)
    	{
    		final String PICKUP_NUMBER = EditTextUtils.getStringFromEditText(this.editText);
    		
    		// An empty or non-numeric field makes parseInt throw NumberFormatException, which is
    		// caught here and reported without making a request.
    		try
    		{
    			WebServiceCaller.getShippingContainers_PickupNumber(context, Integer.parseInt(PICKUP_NUMBER));
    			
    		} // end try
    		catch (NumberFormatException e)
    		{
    			ToastMaker.errorAndTrace(this.context, "Invalid pickup number: " + PICKUP_NUMBER);
    			
    		} // end catch
    		
    	} // end else if
    	
		return;
	} // end search()


	@Override
	public void show()
	{
		DialogClickListener listener = new DialogClickListener()
		{
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
			{
            	// The listener itself does not dismiss; it searches and then readies the field for
            	// another entry, as the GO action does.
            	SearchShippingContainersDialogView.this.search();
        		SearchShippingContainersDialogView.this.editText.setText("");
        		SearchShippingContainersDialogView.this.editText.requestFocus();
        		
			} // end listenForPositiveClick(DialogInterface dialog)


			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
				
			} // end listenForNeutralClick(DialogInterface dialog)


			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
				
			} // end listenForNegativeClick(DialogInterface dialog)

        }; // end DialogClickListener listener

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);

		builder.setTitle(context.getString(R.string.manage_shipping_containers));
    	builder.setPositiveButton(this.context.getString(R.string.OK), listener);
	    builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
	    
	    Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_search, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(R.drawable.modal_search);
        builder.setView(this.view);
        this.dialog = builder.create();
        // getWindow is available once create has run, so the zoom animation is set before show.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Both the show listener and the dismiss listener call initCurrentTab on a
        // WarehouseManagementActivity host.
        this.dialog.setOnShowListener((_dialog) ->
        {
        	if (this.context instanceof WarehouseManagementActivity)
        	{
        		((WarehouseManagementActivity) this.context).initCurrentTab();
        		
        	} // end if
        	
        });
        this.dialog.setOnDismissListener((_dialog) ->
        {
        	// The keyboard is closed for any Activity host, and only a WarehouseManagementActivity
        	// host also has its tab refreshed.
        	if (this.getContext() instanceof Activity)
        	{
        		final Activity activity = (Activity) this.getContext();
        		AndroidUtils.closeKeyboard(activity);
        		
        		if (activity instanceof WarehouseManagementActivity)
        		{
        			((WarehouseManagementActivity) activity).initCurrentTab();
        			
        		} // end if
        		
        	} // end if
        	
        });
        this.dialog.show();
        
		// Set up after show, because an AlertDialog creates its buttons only when it is shown.
		initEditTextReadyListener(this.editText, "");
		
		// in mode 0 the positive button is always enabled
        if (this.savedMode == 0)
        {
        	this.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
        	
        } // end if
        
		return;
	} // end show()
	
	
	public void onReturnFromCameraScanner(String stringResult)
	{
        // An empty scan keeps the dialog open and shows an error toast; a non-empty scan dismisses
        // the dialog and searches in the current mode, where mode 0 ignores the scanned text.
        if (stringResult.isEmpty())
		{	    	
			ToastMaker.errorAndTrace(this.getContext(), "Barcode length was 0. Try scanning again!");
		 
			return;
		} // end if
        
        this.editText.setText(stringResult);
		this.dismiss();
		this.search();
		
		return;
	} // end onReturnFromCameraScanner(String stringResult)
	
	
} // end class

/*
 * Shows a pallet search dialog with one text field, a clear button and a camera scan button, and
 * sends the field's text to WebServiceCaller.getPalletDetails when the user taps Search or presses
 * the keyboard's GO action. The constructor hands the layout to DialogView and then runs init,
 * which wires up the field; show builds and displays the AlertDialog around that same view. The
 * keyboard is opened in init only for a WarehouseManagementActivity host, and the dismiss listener
 * closes it for any Activity host.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchPalletDialogView extends DialogView
{
	/**
	 * Compound field that holds both the inner EditText and its trailing button; onPositiveClick
	 * reads its text and a scan result is written into it.
	 */
	protected EditTextWithButton editTextWithButton;
	
	public SearchPalletDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_edit_text, extras);
		
		// init looks up its widgets in the view held by DialogView, so it has to run after super.
		init(view);
	} // end constructor
	
	
	@Override
	protected void init(View v)
	{
		ConsoleLogger.infoConsole(getClass(), "SearchPalletDialogView.init(v)");
		
		this.editTextWithButton = v.findViewById(R.id.editTextWithButton);
		
		ImageView scanButton = v.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		scanButton.setOnClickListener((clickedView) ->
		{
			// A fresh map, separate from the constructor's extras, that tags this scan as a pallet
			// field for scanBarcodeWithCamera.
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Pallet");
			scanBarcodeWithCamera(extras);
		});
		
		if (getContext() instanceof Activity)
		{
	    	Activity activity = (Activity) getContext();
	    	
	    	if (activity instanceof WarehouseManagementActivity)
	    	{
	    		AndroidUtils.openKeyboard(activity);
	    	} // end if
	    	
		} // end if
		
		// Set the OnEditorAction listener for the inner EditText
    	EditTextUtils.setEditTextImeOptionListener_New(editTextWithButton.getEditText(), EditorInfo.IME_ACTION_GO, () ->
    	{
    		// Dismissing first lets the dismiss listener close the keyboard, and the field's text
    		// can still be read afterwards because this object keeps the view.
    		dismiss();
    		onPositiveClick();
    	});
    	
    	editTextWithButton.setHint(context.getString(R.string.referenceID));
    	// The trailing button clears the field rather than starting a search.
    	editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
		
	} // end init()
	
	
	protected void onPositiveClick()
	{
    	// Both the Search button and the GO action end here, after the dialog has been dismissed.
    	final String SEARCH = this.editTextWithButton.getText();
    	WebServiceCaller.getPalletDetails(context, SEARCH);
        
		return;
	} // end onPositiveClick()
	
	
	@Override
	public void show()
	{
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
            	dialog.dismiss();
            	SearchPalletDialogView.this.onPositiveClick();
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
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
	    // The title and button texts are stored on DialogView's fields first, and the builder then
	    // reads them back from those fields.
	    this.setTitle(context.getString(R.string.search_pallets));
	    this.setPositiveButtonText(context.getString(R.string.search));
	    this.setNegativeButtonText(context.getString(R.string.Cancel));
	    builder.setTitle(this.title);
        builder.setPositiveButton(this.positiveButtonText, listener);
        builder.setNegativeButton(this.negativeButtonText, listener);
        
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_search, context.getResources().getColor(R.color.colorPrimary)));
        
        builder.setView(view);
        this.dialog = builder.create();
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.setOnDismissListener((_dialog) ->
        {
        	if (getContext() instanceof Activity)
        	{
        		AndroidUtils.closeKeyboard((Activity) getContext());
        	} // end if
        	
        });
        this.dialog.show();
        
        // Set up after show, because an AlertDialog creates its buttons only when it is shown; the
        // single field is paired with a single empty string.
        initEditTextReadyListener(new EditText[] { this.editTextWithButton.getEditText() }, new String[][] { { "" } });
        initButtonStates();
        
        return;
	} // End show() method
	
	
	public void onReturnFromCameraScanner(String stringResult)
	{
		// A non-empty scan only fills the field; it neither dismisses nor searches, so the user
		// still presses Search or GO.
		if (stringResult.length() > 0)
		{
			editTextWithButton.setText(stringResult);
			
		} // end if
		else
		{    	
			// An empty scan result leaves the field untouched and the dialog open.
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		 
		} // end else
		
		return;
	} // end onReturnFromCameraScanner(String stringResult)

	
} // end class

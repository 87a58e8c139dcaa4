/*
 * Abstract dialog pairing a text field with two spinners inside an AlertDialog, with the result
 * and the UI changes left to subclasses. The constructor inflates the two-spinner layout via
 * DialogView and runs init to find the views and hook the keyboard Go action. show builds the
 * dialog, preselects the first spinner from savedMode and routes its selections to toggleUI.
 * Changes to spinnerTwo trigger no callback from this class.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.Map;

public abstract class DialogExitTextWithTwoSpinners extends DialogView{
	
	protected final int INDEX_SINGLE = 0;
	protected final int INDEX_MULTI = 1;
	
	protected TextView spinnerLabel = null;
	protected TextView spinnerTwoLabel = null;
	
	protected Spinner spinner;
	protected Spinner spinnerTwo;
	
	protected LinearLayout spinnerLayout;
	protected LinearLayout spinnerTwoLayout;
	
	protected TextInputLayout textInputLayout;
	protected EditText editText;
	protected EditTextTextWatcherManager editTextTextWatcherManager;
	
	/**
	 * Read once by show to preselect the first spinner, so setSavedMode must come before show to
	 * take effect.
	 */
	protected int savedMode = 0;
	
	

	public DialogExitTextWithTwoSpinners(Context context, Map<String, Object> listMap){
		super(context, R.layout.dialog_edit_text_w_2_spinners, listMap);
		// init runs inside the constructor, before subclass field initializers, so an override
		// must not depend on subclass fields.
		init(this.view);
	}

	
	@Override
	protected void init(View view){
		
		// The keyboard opens only for a WarehouseManagementActivity host, but the dismiss listener
		// in show closes it for any Activity.
		if(getContext() instanceof Activity){
			Activity activity = (Activity) getContext();
			if(activity instanceof WarehouseManagementActivity){
				AndroidUtils.openKeyboard(activity);
			}
		}		
		
		spinnerLabel = view.findViewById(R.id.spinnerLabel);
		spinner = view.findViewById(R.id.spinner);	
		
		spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
		spinnerTwo = view.findViewById(R.id.spinnerTwo);	
		
		spinnerLayout = view.findViewById(R.id.spinnerLayout);
		spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
		
		textInputLayout = view.findViewById(R.id.textInputLayout);
		editText = view.findViewById(R.id.editText);
		
		// Go on the keyboard dismisses before calling onPositiveButtonClicked, whereas the
		// positive button calls it first and dismisses after.
		EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
			@Override
			public void IMEoptionPressed() {				
				dismiss();
				onPositiveButtonClicked();
			}
		});
		
		this.editTextTextWatcherManager = new EditTextTextWatcherManager(editText);		
	}	
	
	
	
	@Override
	public void show(){
		
		// Only the positive handler runs subclass logic, and the negative and neutral handlers
		// just dismiss; no neutral button is added here.
		DialogClickListener listener = new DialogClickListener() {			
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface) {
				onPositiveButtonClicked();	
				dialogInterface.dismiss();		
			}			
			@Override
			public void listenForNeutralClick(DialogInterface dialogInterface) {
				dialogInterface.dismiss();				
			}			
			@Override
			public void listenForNegativeClick(DialogInterface dialogInterface) {
				dialogInterface.dismiss();				
			}
		};		


		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		
		builder.setTitle(getTitle());
		
		if(getPositiveButtonText().length() > 0){
			builder.setPositiveButton(getPositiveButtonText(), listener);
		}else{
			// Passes the string resource id and lets the builder resolve it, which gives the same
			// result as the context.getString form used for Cancel.
			builder.setPositiveButton(R.string.Go, listener);				
		}
		
		if(getNegativeButtonText().length() > 0){
			builder.setNegativeButton(getNegativeButtonText(), listener);
		}else{
			builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		}
		
		// Integer.MIN_VALUE signals no icon; any other value is tinted with colorPrimary and set
		// as the title icon.
		if(getIconResource() != Integer.MIN_VALUE){
			builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), getIconResource(), ResourceUtils.getColor(R.color.colorPrimary)));				
		}
	
		builder.setView(view);			

		this.dialog = builder.create();
		final Window window = dialog.getWindow();
		window.getAttributes().windowAnimations = R.style.ZoomDialogAnimation;	
		
		this.dialog.setOnDismissListener(dialog -> {
			if(getContext() instanceof Activity){					
				Activity activity = (Activity) getContext();
				AndroidUtils.closeKeyboard(activity);					
			}
		});
			
		dialog.show();  
		// toggleUI is called directly with savedMode before the listener exists, so the UI matches
		// the preselected item; for example, savedMode 1 selects the second item and calls
		// toggleUI(1).
		spinner.setSelection(savedMode);
		toggleUI(savedMode);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
				toggleUI(position);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});		
		
	}
	
	public void setSavedMode(int savedMode){
		this.savedMode = savedMode;
	}

	public abstract void onPositiveButtonClicked(); 
	/**
	 * Receives the first spinner's position, both from show and from that spinner's selection
	 * listener.
	 */
	public abstract void toggleUI(int mode);
	
}

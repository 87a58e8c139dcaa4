/*
 * Abstract dialog that shows a text field above three spinners in an AlertDialog and leaves what
 * each choice does to subclasses. The constructor inflates the three-spinner layout through
 * DialogView and runs init, which looks up the views and wires the keyboard Go action. show then
 * builds and displays the dialog and hooks each spinner to its own toggle method. Subclasses
 * supply onPositiveButtonClicked and the three toggleUISpinner methods, and setSavedMode has to be
 * called before show because show reads savedMode once to preselect the first spinner.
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

public abstract class DialogExitTextWithThreeSpinners extends DialogView{
	
	protected final int INDEX_SINGLE = 0;
	protected final int INDEX_MULTI = 1;
	
	protected TextView spinnerLabel = null;
	protected TextView spinnerTwoLabel = null;
	protected TextView spinnerThreeLabel = null;
	
	protected Spinner spinner;
	protected Spinner spinnerTwo;
	protected Spinner spinnerThree;
	
	protected LinearLayout spinnerLayout;
	protected LinearLayout spinnerTwoLayout;
	protected LinearLayout spinnerThreeLayout;
	
	protected TextInputLayout textInputLayout;
	protected EditText editText;
	protected EditTextTextWatcherManager editTextTextWatcherManager;
	
	/**
	 * Position the first spinner is set to when show runs; defaults to 0, the first item.
	 */
	protected int savedMode = 0;
	
	

	public DialogExitTextWithThreeSpinners(Context context, Map<String, Object> listMap){
		super(context, R.layout.dialog_edit_text_w_3_spinners, listMap);
		// init runs inside the constructor, before subclass field initializers have run, so a
		// subclass override of init must not rely on its own fields.
		init(this.view);
	}

	
	@Override
	protected void init(View view){
		
		// The keyboard is opened only when the host is a WarehouseManagementActivity, while the
		// dismiss listener in show closes it for any Activity host.
		if(getContext() instanceof Activity){
			Activity activity = (Activity) getContext();
			if(activity instanceof WarehouseManagementActivity){
				AndroidUtils.openKeyboard(activity);
			}
		}		
		
		spinnerLabel = view.findViewById(R.id.spinnerLabel);
		spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
		spinnerThreeLabel = view.findViewById(R.id.spinnerThreeLabel);
		
		spinner = view.findViewById(R.id.spinner);
		spinnerTwo = view.findViewById(R.id.spinnerTwo);
		spinnerThree = view.findViewById(R.id.spinnerThree);	
		spinnerLayout = view.findViewById(R.id.spinnerLayout);
		spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);
		spinnerThreeLayout = view.findViewById(R.id.spinnerThreeLayout);
		textInputLayout = view.findViewById(R.id.textInputLayout);
		editText = view.findViewById(R.id.editText);
		
		// Pressing Go on the keyboard dismisses first and then calls onPositiveButtonClicked, the
		// reverse of the order the positive button uses in show.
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
		
		// One listener serves every button. Only the positive path runs subclass logic and the
		// other two just dismiss. No neutral button is set in show.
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
		
		// An empty string from either getter falls back to the built-in Go or Cancel label.
		if(getPositiveButtonText().length() > 0){
			builder.setPositiveButton(getPositiveButtonText(), listener);
		}else{
			builder.setPositiveButton(context.getString(R.string.Go), listener);				
		}
		
		if(getNegativeButtonText().length() > 0){
			builder.setNegativeButton(getNegativeButtonText(), listener);
		}else{
			builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		}
		
		// Integer.MIN_VALUE means no icon; any other value is loaded as a drawable resource and
		// tinted with colorPrimary.
		if(getIconResource() != Integer.MIN_VALUE){
			builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), getIconResource(), ResourceUtils.getColor(R.color.colorPrimary)));				
		}
	
		builder.setView(view);			

		// The zoom animation is set on the created dialog's window before show, so it applies when
		// the dialog appears.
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
		// Selection and toggle are applied after show and before the listener is attached, so the
		// UI reflects savedMode at once; for example, savedMode 1 selects the second item and
		// passes 1 to toggleUISpinnerOne.
		spinner.setSelection(savedMode);
		toggleUISpinnerOne(savedMode);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
				toggleUISpinnerOne(position);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});	
		
		// Spinners two and three are toggled with 0 here whatever their current selection, and
		// they only follow the user's choice once their listeners fire.
		toggleUISpinnerTwo(0);

		spinnerTwo.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
				toggleUISpinnerTwo(position);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});		
		
		toggleUISpinnerThree(0);
		
		spinnerThree.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				toggleUISpinnerThree(position);	
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});		
			
	}
	
	public void setSavedMode(int savedMode){
		this.savedMode = savedMode;
	}

	/**
	 * Called from the positive button and from the keyboard Go action.
	 */
	public abstract void onPositiveButtonClicked(); 
	public abstract void toggleUISpinnerOne(int selectedIndex);
	public abstract void toggleUISpinnerTwo(int selectedIndex);
	public abstract void toggleUISpinnerThree(int selectedIndex);
	
}

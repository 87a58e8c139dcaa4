/*
 * Shows a dialog for adding a free-text subtype under a problem type the caller supplies, and
 * sends it through WebServiceCaller.productProblemFlagTypeCreate. The caller passes the problem
 * type, and optionally a product, in the extras map. init reads them, locks the spinner to the
 * single given type and stores that type in problemType. show() builds the dialog with the Add
 * button disabled at first. Pressing Add calls addSubType, which sends the description and type
 * name together with the same extras, then dismisses.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class CreateFlagSubTypeDialogView extends DialogView {


	private EditText subTypeField;
	/**
	 * Set only from the "ProblemType" extra; addSubType calls name() on it, so that extra must be
	 * present before Add is pressed.
	 */
	private ProductProblem.ProductProblemTypeID problemType;


	public CreateFlagSubTypeDialogView(Context context){
		// With an empty map, init logs both keys as missing and problemType stays null.
		this(context, new HashMap<>());
	}




	public CreateFlagSubTypeDialogView(final Context context, final Map<String, Object> extras){
		super(context, R.layout.dialog_edit_text_w_spinner, extras);
		this.init(this.view);
	}///




	@Override
	protected void init(final View view){

		AppCompatSpinner spinner = view.findViewById(R.id.spinner);
		TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
		this.subTypeField = view.findViewById(R.id.editText);

		if( this.getContext() instanceof Activity){

			Activity activity = (Activity) this.getContext();

			if (activity instanceof WarehouseManagementActivity) {
				AndroidUtils.openKeyboard(activity);
			}
		}

		textInputLayout.setHint(context.getString(R.string.Enter_Subtype));


		// The Product extra is only checked and logged here; the whole extras map is passed on to
		// the web call in addSubType.
		if( this.extras.containsKey("Product")){

			Product product = (Product) this.extras.get("Product");

			ConsoleLogger.infoConsole(this.getClass(), "this.extras.containsKey(\"Product\") == true");

		}else{
			ConsoleLogger.errorConsole(this.getClass(), "this.extras.containsKey(\"Product\") == false. We should be passing product into this dialogviews's extras");
		}




		if( this.extras.containsKey("ProblemType")){

			this.problemType = (ProductProblem.ProductProblemTypeID) this.extras.get("ProblemType");

			// A one-entry array makes the spinner show only the caller's type, and disabling it
			// keeps the user from changing it.
			String[] strings = new String[1];
			strings[0] = problemType.name();

			// The problem type is fixed by the caller, so the spinner only shows it
			ViewUtils.setSpinnerFromStringArray(this.getContext(), spinner, strings);
			spinner.setEnabled(false);
			spinner.setClickable(false);

			ConsoleLogger.infoConsole(this.getClass(), "this.extras.containsKey(\"ProblemType\") == true");

		}else{
			ConsoleLogger.errorConsole(this.getClass(), "this.extras.containsKey(\"ProblemType\") == false. We should be passing problemType into this dialogviews's extras");
		}

	}////








	private void addSubType(){



		try{

			if( this.getContext() instanceof Activity){

				Activity activity = (Activity) this.getContext();


				// ProblemType is sent as the constant's name string, not as the enum object.
				HashMap<String, Object> parameters = new HashMapBuilder<String, Object>()
						.add("ProblemDescription", StringUtils.getStringFromEditText(subTypeField))
						.add("ProblemType", problemType.name())
						.build();




				// The keyboard is closed before the request starts.
				EditTextUtils.closeKeyboardForField(this.getContext(), subTypeField);

				WebServiceCaller.productProblemFlagTypeCreate(activity, parameters, this.extras);

			}



		}catch(Exception e){
			// Exceptions, including one from a null problemType, are traced and swallowed; the
			// positive click still closes the dialog.
			Trace.printStackTrace(this.getClass(), e);
		}


	}///







	@Override
	public void show(){

		DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface) {

				addSubType();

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

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(this.context.getString(R.string.Create_Subtype));
		builder.setPositiveButton(this.context.getString(R.string.Add), listener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
		Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.ic_flag_icon, ResourceUtils.getColor(R.color.colorPrimary));
		builder.setIcon(drawable);
		builder.setView(this.view);

		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		this.dialog.setOnDismissListener((DialogInterface dialog)->{
			if( this.getContext() instanceof Activity ) {
				AndroidUtils.closeKeyboard((Activity) this.getContext());
			}
		});

		this.dialog.show();


		// Called after show(), once the AlertDialog has created its views and buttons.
		this.initEditTextReadyListener(this.subTypeField, "");


		// Add starts disabled; this must follow show(), since an AlertDialog creates its buttons
		// when it is shown.
		this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

	}//show()



}//

/*
 * Shows an AlertDialog where the user types a product ID and picks a problem type from a spinner,
 * then flags that product through WebServiceCaller.productProblemAdd. The constructor inflates the
 * layout through the DialogView base and calls init to bind the field and spinner. show() builds
 * and displays the dialog, and its positive button runs flagProduct and then dismisses. The
 * request goes out only when the context is an Activity and the current user's warehouse ID is
 * positive.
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

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class CreateFlagDialogView extends DialogView {

	private EditText skuField;
	private AppCompatSpinner spinner;


	public CreateFlagDialogView(final Context context){
		super(context, R.layout.dialog_edit_text_w_spinner);
		this.init(this.view);
	}///


	@Override
	protected void init(final View view){

		this.spinner = view.findViewById(R.id.spinner);

		skuField = view.findViewById(R.id.editText);


		// Filling the spinner and opening the keyboard both need an Activity; with any other
		// Context the spinner is left without entries.
		if(  this.getContext() instanceof Activity){

			Activity activity = (Activity) getContext();

			ViewUtils.setSpinnerFromStringArray(activity, spinner, R.array.productProblemTypesSearch);

			if( activity instanceof WarehouseManagementActivity ){
				AndroidUtils.openKeyboard(activity);
			}
		}
	}////


	private void flagProduct(){



		try{
			String productID = EditTextUtils.getStringFromEditText(skuField);

			// The spinner position doubles as the problem type value, so the entries of
			// productProblemTypesSearch must stay in the enum's value order; position 0 becomes
			// fromValue(0).
			final ProductProblem.ProductProblemTypeID problemTypeID = ProductProblem.ProductProblemTypeID.fromValue(spinner.getSelectedItemPosition());


			if( this.context instanceof Activity){

				Activity activity = (Activity) this.context;

				int warehouseID = CurrentUser.getInstance().getWarehouseID();

				// A warehouse ID of 0 or below shows a toast and returns without sending anything.
				if(warehouseID <= 0){
					ToastMaker.warehouseIDError(context);
					return;
				}

				// ProblemDescription reuses the constant's name, ReferenceID is fixed at -1 and
				// Notes is empty.
				Map<String, Object> parameters = new HashMapBuilder<String, Object>()
						.add("ProductID", productID)
						.add("ReferenceID", -1)
						.add("ProblemType", problemTypeID)
						.add("ProblemDescription", problemTypeID.name())
						.add("Notes", "")
						.add("WarehouseID", warehouseID)
						.build();


				HashMap<String, Object> extraData = new HashMap<>();

				// BinName is put into the built map afterwards, so the request carries seven
				// entries in all.
				parameters.put("BinName", "");

				WebServiceCaller.productProblemAdd(activity, parameters, extraData, false);
			}



		}catch(Exception e){
			// Any exception while reading the fields or sending is only traced; the positive click
			// still dismisses the dialog.
			Trace.printStackTrace(this.getClass(), e);
		}


	}///



	@Override
	public void show(){

		DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface) {

				// flagProduct runs before dismiss, so the field and spinner are read while the
				// dialog is still open.
				flagProduct();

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
		builder.setTitle(this.context.getString(R.string.Flag_Product));
		builder.setPositiveButton(this.context.getString(R.string.flag), listener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
		Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.ic_flag_icon, ResourceUtils.getColor(R.color.colorPrimary));
		builder.setIcon(drawable);
		builder.setView(this.view);

		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Closes the soft keyboard that init may have opened, whichever button closed the dialog.
		this.dialog.setOnDismissListener((DialogInterface dialog)->{
			if( this.getContext() instanceof Activity ) {
				AndroidUtils.closeKeyboard((Activity) this.getContext());
			}
		});

		this.dialog.show();
	}//show()



}//

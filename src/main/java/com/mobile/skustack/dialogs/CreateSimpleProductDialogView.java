/*
 * Collects a name, SKU, UPC, product type and, inside SkuToSkuTransferActivity, a product
 * condition, then creates a simple product through one of WebServiceCaller's create methods. init
 * binds the views, fills the condition spinner and the product-type suggestions from CurrentUser,
 * pre-fills the SKU from an optional "ProductIDorUPC" extra, and wires the camera and
 * SKU-generation buttons. Camera and generation results come back through the public onReturn and
 * onGeneratedSKUResponse methods, which only write into the fields. show() keeps Create disabled
 * until name and SKU are non-empty. Pressing Create runs create(), which checks them again after
 * trimming before sending.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateSimpleProductDialogView extends DialogView {


	private EditText dialogCreateSimpleProductNameField = null;
	private EditText dialogCreateSimpleProductUPCField = null;
	private EditText dialogCreateSimpleProductSKUField = null;
	private AutoCompleteTextView dialogCreateSimpleProductTypeField;
	private Spinner conditionSpinner;


	/**
	 * Always Simple, so the switch in create() only ever takes the Simple branch.
	 */
	private final CreateProductType createProductType = CreateProductType.Simple;


	public CreateSimpleProductDialogView(Context context, Map<String, Object> map){
		super(context, R.layout.dialog_create_product_simple, map);

		this.init(view);
	}///


	public CreateSimpleProductDialogView(Context context) {
		this(context, new HashMap<>());
	}



	@Override
	protected void init(final View view){

		this.dialogCreateSimpleProductNameField = (EditText)view.findViewById(R.id.dialogCreateSimpleProductNameField);
		this.dialogCreateSimpleProductUPCField = (EditText)view.findViewById(R.id.dialogCreateSimpleProductUPCField);
		this.dialogCreateSimpleProductSKUField = (EditText)view.findViewById(R.id.dialogCreateSimpleProductSKUField);
		ImageView generateBarcodeButton = (ImageView)view.findViewById(R.id.dialogCreateSimpleGenerateSKUButton);
		this.dialogCreateSimpleProductTypeField = (AutoCompleteTextView)view.findViewById(R.id.dialogCreateSimpleProductTypeField);
		ImageView productCameraBtn = view.findViewById(R.id.scanSKUButton);
		ImageView upcCameraBtn = view.findViewById(R.id.scanUPCButton);

		LinearLayout conditionLayout = view.findViewById(R.id.spinnerLayout);
		this.conditionSpinner = view.findViewById(R.id.spinner);

		if(  this.getContext() instanceof Activity){

			Activity activity = (Activity) this.getContext();

			if( activity instanceof WarehouseManagementActivity ){
				AndroidUtils.openKeyboard(activity);
			}
		}


		// The condition row is shown only for SkuToSkuTransferActivity; elsewhere it is hidden and
		// create() never reads the spinner.
		if(this.context instanceof SkuToSkuTransferActivity){

			conditionLayout.setVisibility(View.VISIBLE);
			// Spinner entries follow the iteration order of the conditions map's values, and
			// create() maps the chosen name back to its key.
			String[] strings = new String[CurrentUser.getInstance().getProductConditions().values().size()];
			CurrentUser.getInstance().getProductConditions().values().toArray(strings);
			ViewUtils.setSpinnerFromStringArray(this.context, this.conditionSpinner, strings);
		}else{
			conditionLayout.setVisibility(View.GONE);
		}


		productCameraBtn.setOnClickListener(v -> {
			Map<String, Object> map = new HashMap<>();
			// Tags this scan request "Product"; the UPC button below tags its own request "UPC".
			map.put("TextFieldType", "Product");

			scanBarcodeWithCamera(map);
		});

		upcCameraBtn.setOnClickListener((View v) -> {
			Map<String, Object> map = new HashMap<>();
			map.put("TextFieldType", "UPC");

			scanBarcodeWithCamera(map);
		});



		if(this.extras.containsKey("ProductIDorUPC")){

			// A scanned ID or UPC passed in extras goes into the SKU field; init runs before
			// show(), so no text watcher sees this change.
			String productIDorUPCFromBarcodeScan = this.extras.get("ProductIDorUPC").toString();

			this.dialogCreateSimpleProductSKUField.setText(productIDorUPCFromBarcodeScan);
		}



		generateBarcodeButton.setOnClickListener(v -> {

			// SKU generation needs both a name and a product type that are non-blank after
			// trimming; the name is checked first, and an error toast names whichever is missing.
			if( StringUtils.trimAll(EditTextUtils.getStringFromEditText(dialogCreateSimpleProductNameField)).length() > 0) {

				if( StringUtils.trimAll(EditTextUtils.getStringFromEditText(dialogCreateSimpleProductTypeField)).length() > 0) {

					// Sends the raw field text, not the trimmed copies used for the checks above.
					WebServiceCaller.generateSku(this.getContext(), dialogCreateSimpleProductNameField.getText().toString(), dialogCreateSimpleProductTypeField.getText().toString());


				}else{
					ToastMaker.error(context, context.getString(R.string.enter_product_type));
				}

			}else{
				ToastMaker.error(context, context.getString(R.string.enter_product_name));
			}


		});



		this.initProductTypeAdapter();
	}//




	public void onReturnFromCameraScannerProductField(String result_productSKUFromCameraScanner){

		// An empty scan result shows an error toast and leaves the SKU field unchanged.
		if( result_productSKUFromCameraScanner.length() > 0 ){

			this.dialogCreateSimpleProductSKUField.setText(result_productSKUFromCameraScanner);

		}else{
			ToastMaker.errorAndTrace(this.getContext(), "Barcode length was 0. Try scanning again!");
		}

	}//




	public void onReturnFromCameraScannerUPCField(String result_productUPCFromCameraScanner){

		// Same rule as the SKU handler, applied to the UPC field.
		if( result_productUPCFromCameraScanner.length() > 0 ){

			this.dialogCreateSimpleProductUPCField.setText(result_productUPCFromCameraScanner);

		}else{
			ToastMaker.errorAndTrace(this.getContext(), "Barcode length was 0. Try scanning again!");
		}

	}//



	public void onGeneratedSKUResponse(final String sku){
		this.dialogCreateSimpleProductSKUField.setText(sku);
	}////





	private void create(){

		String sku = EditTextUtils.getStringFromEditText(dialogCreateSimpleProductSKUField);
		String name = EditTextUtils.getStringFromEditText(dialogCreateSimpleProductNameField);


		// Checked after trimming, so a SKU of "  " counts as missing even though the text watcher
		// enabled Create for it; a missing SKU is reported before a missing name.
		boolean isSKU = StringUtils.trimAll(sku).length() > 0;
		boolean isName = StringUtils.trimAll(name).length() > 0;


		if( ! isSKU ){
			ToastMaker.error(context, context.getString(R.string.forgot_sku));

			return;
		}

		if( ! isName ){
			ToastMaker.error(context, context.getString(R.string.forgot_product_name_error));

			return;
		}


		switch(this.createProductType){
			case Simple:
				String upc = EditTextUtils.getStringFromEditText(dialogCreateSimpleProductUPCField);
				String productType = EditTextUtils.getStringFromEditText(dialogCreateSimpleProductTypeField);

				if(this.context instanceof Activity){

					Activity activity = (Activity)this.context;



					if( activity instanceof SkuToSkuTransferActivity ){

						// Position 0 is treated as no condition chosen, and the product is created
						// without one.
						if(conditionSpinner.getSelectedItemPosition() > 0) {

							// Look up the condition ID for the selected condition name
							int conditionID = -1;
							// conditionID stays -1 if no map value matches the selected item.
							for (Map.Entry<Integer, String> entrySet : CurrentUser.getInstance().getProductConditions().entrySet()) {
								if (entrySet.getValue() == conditionSpinner.getSelectedItem()) {
									conditionID = entrySet.getKey();

									break;
								}
							}


							WebServiceCaller.createProductWithTypeAndCondition(activity, sku, upc, name, "", productType, conditionID);
						}else{
							WebServiceCaller.createProductWithType(activity, sku, upc, name, "", productType);
						}

					}else{

						// Outside SkuToSkuTransferActivity no condition is ever sent; the fourth
						// text argument is empty in every create call.
						WebServiceCaller.createProductWithType(activity, sku, upc, name, "", productType);
					}


				}


				break;
		}


	}//////////////////////////////



	private void initProductTypeAdapter(){

		List<String> dataset = new ArrayList<>();

		for(Product.ProductType productType : CurrentUser.getInstance().getProductTypes()) {
			// Type names equal to "anytype{}", in any letter case, are left out of the
			// suggestions.
			if(productType.getProductTypeName().toLowerCase().equalsIgnoreCase("anytype{}")) continue;

			dataset.add(productType.getProductTypeName());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
				android.R.layout.simple_list_item_1, dataset);

		// With a threshold of 1, suggestions appear after one typed character; the field starts
		// with the misc string, so a type is already filled in.
		this.dialogCreateSimpleProductTypeField.setThreshold(1);
		this.dialogCreateSimpleProductTypeField.setAdapter(adapter);
		this.dialogCreateSimpleProductTypeField.setText(R.string.misc);
	}



	/**
	 * Listen for changes to the SKU, UPC, and Name fields
	 * Then checks to see if both the SKU and the Name are not empty
	 * if they are not, enable the create button
	 */
	private class CreateProduct_TextFields_Listener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			String name = dialogCreateSimpleProductNameField.getText().toString();
			String sku = dialogCreateSimpleProductSKUField.getText().toString();

			// Uses untrimmed lengths, e.g. name "A" with SKU " " enables Create, and create() then
			// rejects the blank SKU.
			if( sku.length() == 0 || name.length() == 0 ){

				setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

			}else{
				setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
			}


		}
	}////



	@Override
	public void show(){

		DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface) {

				// create() runs before dismiss; when validation fails the dialog still closes and
				// only the error toast remains.
				create();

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
		builder.setTitle(this.context.getString(R.string.create_product));
		builder.setPositiveButton(this.context.getString(R.string.create), listener);
		builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
		builder.setIcon(R.drawable.modal_create);
		builder.setView(this.view);

		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		this.dialog.setOnDismissListener((DialogInterface dialog)->{
			if( this.getContext() instanceof Activity ) {
				AndroidUtils.closeKeyboard((Activity) this.getContext());
			}
		});

		this.dialog.show();


		// Create starts disabled, and only the watcher attached below turns it back on.
		this.setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);

		//Create our special text watcher and set it on the appropriate fields
		CreateProduct_TextFields_Listener watcher = new CreateProduct_TextFields_Listener();
		this.dialogCreateSimpleProductNameField.addTextChangedListener(watcher);
		this.dialogCreateSimpleProductSKUField.addTextChangedListener(watcher);
		// UPC edits also re-run the check, though the result depends only on name and SKU.
		this.dialogCreateSimpleProductUPCField.addTextChangedListener(watcher);
	}//show()




	/**
	 * The numbers 0 to 2 map to constants through fromValue(int) and back through getValue().
	 */
	public enum CreateProductType {
		Simple(0),
		Amazon(1),
		Ebay(2);


		int value;


		CreateProductType(int value){
			this.value = value;
		}//


		public static CreateProductType fromValue(int value){

			// Each case returns its own constant, so control never falls into the next case; any
			// other int, e.g. 5, reaches the final return null.
			switch(value){
				case 0:

					try{
						return Simple;

					}catch (Exception e){
						Trace.printStackTrace(CreateProductType.class, e);
					}


				case 1:

					try{
						return Amazon;

					}catch (Exception e){
						Trace.printStackTrace(CreateProductType.class, e);
					}


				case 2:

					try{
						return Ebay;

					}catch (Exception e){
						Trace.printStackTrace(CreateProductType.class, e);
					}

			}

			return null;
		}///



		public static CreateProductType fromValue(String value){

			try{
				// Matches the exact, case-sensitive constant name: "Simple" gives Simple, while
				// "simple" or null makes valueOf throw, which is traced and ends in null.
				return Enum.valueOf(CreateProductType.class, value);

			}catch (Exception e){
				Trace.printStackTrace(CreateProductType.class, e);
			}

			return null;
		}///


		public int getValue(){
			return this.value;
		}

	}/////








}//

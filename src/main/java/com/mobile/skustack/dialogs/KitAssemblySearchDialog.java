/*
 * Searches kit prep sessions using DialogExitTextWithSpinner, with a product ID field and a status
 * dropdown. init fills in the texts and the status list and can lock the field to a given product
 * ID. The positive button checks the field and the chosen status, then requests all matching
 * sessions from the web service.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class KitAssemblySearchDialog extends DialogExitTextWithSpinner {

	/**
	 * These are extras keys: a true LockSkuField disables the product ID field and fills it with
	 * the ProductID extra.
	 */
	public static final String KEY_LockSkuField = "LockSkuField";
    public static final String KEY_ProductID = "ProductID";

    public KitAssemblySearchDialog(Context context) {
		this(context, new HashMap());
	}

	public KitAssemblySearchDialog(Context context, Map<String, Object> extras) {
		super(context, extras);
	}

	@Override
	protected void init(View v) {
		setPositiveButtonText(context.getString(R.string.search));
		setNegativeButtonText(context.getString(R.string.Cancel));
		setSavedModeKey("KIT_ASSEMBLE_SEARCH_MODE");
		setTitle(context.getString(R.string.kit_prep_session));
		setIconResource(R.drawable.modal_search);
		super.init(v);
		// With no LockSkuField key, the field is left as super.init(v) set it.
		if (extras.containsKey(KEY_LockSkuField)) {
			boolean lockSkuField = getBooleanExtra(KEY_LockSkuField);
			editText.setEnabled(!lockSkuField);
			// A false LockSkuField keeps the field editable and presets no product ID.
			if (lockSkuField) {
				String productID = getStringExtra(KEY_ProductID);
				editText.setText(productID);
			}
		}
		spinnerLabel.setText(context.getString(R.string.status));
		ViewUtils.setSpinnerFromStringArray(context, spinner,
				R.array.kitAssemblyPrepSessionStatusFilter);
		textInputLayout.setHint(context.getString(R.string.kitParent_productID));
	}

	@Override
	public void onPositiveButtonClicked() {
		String sku = EditTextUtils.getStringFromEditText(editText, "");
		// Empty input stops here with an error toast, so no request is sent without a SKU.
		if (sku.length() == 0) {
			ToastMaker.error(context,
					context.getString(R.string.no_kitParent_sku));
			return;
		}
		// The selected spinner label is parsed with fromValue and a null default, so a label it
		// doesn't recognize is reported to the user instead of being sent.
		String statusArrayItem = spinner.getSelectedItem().toString().trim();
		KitAssemblyPrepSessionStatus sessionStatus = KitAssemblyPrepSessionStatus
				.fromValue(statusArrayItem, null);
		if (sessionStatus == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
					"sessionStatus == null. Could not parse the status from the dropdown spinner",
					new Object() {
					});
			ToastMaker.error(context.getString(R.string.status_parsing_error));
			return;
		}
		ConsoleLogger.infoConsole(getClass(),
				"sessionStatus = " + sessionStatus.name());
		WebServiceCaller.kitAssemblyPrepSessionGetAll(context, sku,
				sessionStatus);
	}

	@Override
	public void toggleUI(int mode) {
	}


}

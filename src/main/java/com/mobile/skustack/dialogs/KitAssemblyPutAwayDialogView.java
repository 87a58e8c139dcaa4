/*
 * Shows a put-away prompt during kit assembly that asks for the bin where the assembled kits go.
 * init fills a read-only quantity from the "Qty" extra or from the hosting activity and opens the
 * keyboard; show builds the AlertDialog around the view. Both buttons dismiss the dialog and then
 * call assembleKit on whichever of the three kit assembly activity types hosts it. Next passes the
 * bin typed or scanned into binField, and Cancel passes the current user's temp bin name. The
 * keyboard is closed whenever the dialog is dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class KitAssemblyPutAwayDialogView extends DialogView {

	private EditText qtyField, binField;
	/**
	 * Set in init; it stays 0 when the context is neither of the two activity types checked there.
	 */
	private int qtyToAssemble = 0;
	
	public KitAssemblyPutAwayDialogView(Context c, Map<String, Object> extras) {
		super(c, R.layout.dialog_kit_putaway, extras);
		// init runs from the constructor on the view the superclass built from dialog_kit_putaway,
		// so both fields are set before show() is called.
		init(view);
	}

	
	@Override
	protected void init(View v) {
		qtyField = (EditText) v.findViewById(R.id.qtyField);
		binField = (EditText) v.findViewById(R.id.binField);
		UpcFocusRequestTimer.start(binField, 250L);
		// Only the prep-session and assemble activities get a prefilled quantity and an opened
		// keyboard; any other context leaves the quantity field as the layout defines it.
		if (getContext() instanceof KitAssemblyPrepSessionActivity) {
			KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) getContext();
			AndroidUtils.openKeyboard((Activity) activity);
			// A positive "Qty" extra wins; 0, a negative value or a missing key (default 0) falls
			// back to the activity's quantity to create. For example, Qty=3 gives 3, and no Qty
			// gives getQtyToCreate().
			int qty = getIntExtra("Qty", 0);
			qty = qty > 0 ? qty : activity.getQtyToCreate();
			this.qtyToAssemble = qty;
			qtyField.setText(String.valueOf(qty));
			// The quantity is shown for reference only, so the user edits just the bin.
			qtyField.setEnabled(false);
			qtyField.setClickable(false);
		} else if (getContext() instanceof KitAssemblyAssembleActivity) {
			KitAssemblyAssembleActivity activity = (KitAssemblyAssembleActivity) getContext();
			AndroidUtils.openKeyboard((Activity) activity);
			int qty = getIntExtra("Qty", 0);
			qty = qty > 0 ? qty : activity.getQtyToCreate();
			this.qtyToAssemble = qty;
			qtyField.setText(String.valueOf(qty));
			qtyField.setEnabled(false);
		}
	}


	@Override
	public void show() {
		DialogClickListener listener = new DialogClickListener() {
			public void listenForPositiveClick(DialogInterface dialog) {
				dialog.dismiss();
				// The first matching type wins, so a context that is more than one of these types
				// is handled by the earlier branch.
				if (context instanceof KitAssemblyActivity) {
					KitAssemblyActivity activity = (KitAssemblyActivity) context;
					// The destination is the text of binField; the quantity field is not read
					// here.
					activity.assembleKit(EditTextUtils.getStringFromEditText(binField));
				} else if (context instanceof KitAssemblyPrepSessionActivity) {
					KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
					activity.assembleKit(EditTextUtils.getStringFromEditText(binField));
				} else if (context instanceof KitAssemblyAssembleActivity) {
					KitAssemblyAssembleActivity activity = (KitAssemblyAssembleActivity) context;
					activity.assembleKit(EditTextUtils.getStringFromEditText(binField));
				}
			}
			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
			}
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				// The Cancel button still assembles, sending the current user's temp bin name as
				// the destination instead of the bin field text.
				if (context instanceof KitAssemblyActivity) {
					KitAssemblyActivity activity = (KitAssemblyActivity) context;
					activity.assembleKit(CurrentUser.getInstance().getTempBinName());
				} else if (context instanceof KitAssemblyPrepSessionActivity) {
					KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
					activity.assembleKit(CurrentUser.getInstance().getTempBinName());
				} else if (context instanceof KitAssemblyAssembleActivity) {
					KitAssemblyAssembleActivity activity = (KitAssemblyAssembleActivity) context;
					activity.assembleKit(CurrentUser.getInstance().getTempBinName());
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.put_away));
		builder.setPositiveButton(context.getString(R.string.next), listener);
		builder.setNegativeButton(context.getString(R.string.Cancel), listener);
		Skustack.getTintedDrawableFromResourcesCompat(
				context, R.drawable.action_search, ResourceUtils.getColor(R.color.colorPrimary));
		builder.setView(view);
		dialog = builder.create();
		// The animation is set on the created dialog's window before show() so that it applies
		// when the dialog opens.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Runs on every dismissal, whether from either button or from cancelling, so the keyboard
		// opened in init is closed in each case.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (getContext() instanceof Activity) {
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}
		});
		dialog.show();
		
		initEditTextReadyListener(new EditText[] { qtyField, binField }, new String[][]{{""},{""}});
	}
	
	private void transfer(KitAssemblyActivity activity, int qty, String binName) {
		int binIDOriginal = CurrentUser.getInstance().getAssembleBinID();
		int warehouseID = CurrentUser.getInstance().getWarehouseID();
		if (qty <= 0 || binIDOriginal <= 0 || warehouseID <= 0) {
			Trace.logError(getContext(), "");
			return;
		}
		Map<String, Object> requestParams = new HashMap<String, Object>();
		String parentSKU = activity.getKitParentProductID();
		requestParams.put("BinIDOriginal", binIDOriginal);
		requestParams.put("ProductID", parentSKU);
		requestParams.put("QtyToMove", qty);
		requestParams.put("WarehouseID", warehouseID);
		requestParams.put("BinNameDestination", binName);
		WebServiceCaller.warehouseBin_Transfer(activity,
				"WarehouseBin_TransferByName", requestParams, false);
	}

	private void putAway() {
		
	}
	
}

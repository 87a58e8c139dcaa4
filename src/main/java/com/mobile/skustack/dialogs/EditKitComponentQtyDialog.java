/*
 * Shows a dialog for editing one kit component's quantity and passes the entered number to
 * ProductBundleActivityInstance.addProductKit. The values it needs come from the extras map: the
 * starting quantity, the main and kit product IDs, the main-item flag and the list position. init
 * reads them and wires the field, arrows and keyboard action, and show builds the AlertDialog
 * around the same view. Both the Edit button and the keyboard action submit through go(), which
 * acts only when the dialog sits on a KitDefinitionActivity.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.Map;

public class EditKitComponentQtyDialog extends DialogView {

	EditText editQtyField;
	TextView messagefield;
	private ImageView upArrow, downArrow;
	/**
	 * Stays empty until init reads the extras, and show treats empty as no title.
	 */
	private String kitProductId="";
	private String mainProductID = "";

	/**
	 * Keys into the extras map. The caller must supply KEY_IsMainItem and Key_Item_Position,
	 * because go() reads both without a fallback.
	 */
	public static final String KEY_IsMainItem = "IsMainItem";
	public static final String Key_Item_Position = "ItemPosition";
	public static final String KEY_MainProductId = "MainProductId";
	public static final String KEY_KitProductId = "KitProductId";
	public static final String Key_Qty = "Qty";


	/**
	 * Only the constructor that takes extras runs init here.
	 */
	public EditKitComponentQtyDialog(Context context) {
		super(context);
	}



	public EditKitComponentQtyDialog(Context context, Map<String, Object> extras) {
		super(context, R.layout.dialog_kit_assembly_how_many_to_assemble, extras);
		// init runs after super so that the inflated view is available to findViewById.
		init(view);

	}

	@Override
	protected void init(View view) {


		messagefield = (TextView) view.findViewById(R.id.textView1);
		editQtyField = (EditText) view.findViewById(R.id.qtyToCreateField);
		upArrow = (ImageView) view.findViewById(R.id.up);
		downArrow = (ImageView) view.findViewById(R.id.down);


		// The keyboard is opened only when the context is an Activity, and the dismiss listener in
		// show closes it again.
		if (getContext() instanceof Activity) {
			AndroidUtils.openKeyboard((Activity) getContext());
		}


		messagefield.setText(R.string.qty);

		// Pressing the keyboard action submits the quantity through go(), just as the Edit button
		// does.
		EditTextUtils.setEditTextImeOptionListener_New(editQtyField, 2, new IMEOptionPressed() {
			@Override
			public void IMEoptionPressed() {
				go();
			}
		});


		// One listener serves both arrows and steps the same field, bounded to 1 through
		// Integer.MAX_VALUE.
		ButtonArrowClickListener listener = new ButtonArrowClickListener(editQtyField, Integer.MAX_VALUE, 1);
		listener.setMaxValue(Integer.MAX_VALUE);
		listener.setMinValue(1);
		upArrow.setOnClickListener(listener);
		downArrow.setOnClickListener(listener);


		// With no Key_Qty extra the field starts at "1".
		int qty = this.getIntExtra(Key_Qty, 1);
		editQtyField.setText(qty + "");

		// Once the filter is set, typed values outside 1 through Integer.MAX_VALUE are held to
		// that range, matching the arrow bounds.
		InputFilterMinMax max = new InputFilterMinMax(1,  Integer.MAX_VALUE);
		editQtyField.setFilters(new InputFilter[] { max });


		// Both IDs fall back to an empty string, so go() can pass them even when the extras lack
		// them.
		kitProductId = this.getStringExtra(KEY_KitProductId, "");
		mainProductID = this.getStringExtra(KEY_MainProductId, "");




	}


	public void go() {

		// The cast unboxes the extra, so KEY_IsMainItem must be present and must hold a Boolean.
		boolean isKit = (boolean) this.getExtra(KEY_IsMainItem);
		int itemPosition = this.getIntExtra(Key_Item_Position);

		int qtyInt = EditTextUtils.getIntValueFromEditText(editQtyField);


		// On any other host the quantity is read but nothing is saved.
		if(getContext() instanceof KitDefinitionActivity){
			KitDefinitionActivity activity = (KitDefinitionActivity) getContext();
			ProductBundleActivityInstance.getInstance().addProductKit(
					activity,
					mainProductID,
					kitProductId,
					qtyInt,
					isKit,
					1,
					itemPosition

			);
		}
	}



	@Override
	public void show() {

		DialogClickListener clickListener = new DialogClickListener() {

			@Override
			public void listenForPositiveClick(DialogInterface dialog) {
				// Dismissing first fires the dismiss listener, which closes the keyboard before
				// go() runs.
				dialog.dismiss();

				ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");

				go();
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
			}


		};



		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		// For example, an empty kitProductId leaves the title blank, while "ABC" would become the
		// title.
		if (kitProductId.length() > 0) {
			builder.setTitle(kitProductId);
		}

		builder.setPositiveButton(context.getString(R.string.edit), clickListener);
		builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);

		Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_wrench, ResourceUtils.getColor(R.color.colorPrimary));
		builder.setIcon(R.drawable.modal_assemble_);
		builder.setView(view);


		// The dialog is stored in the inherited field so that code working through the base class
		// can reach it.
		this.dialog = builder.create();


		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; // Set animation.
		// The keyboard is closed on every way the dialog can close, including Cancel and back
		// presses.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				ConsoleLogger.infoConsole(getClass(), "onDismiss");

				if (getContext() instanceof Activity) {
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}
		});

		this.dialog.show();
	}



}

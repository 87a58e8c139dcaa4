/*
 * Shows a dialog for adding a product with a quantity to a work order and sends it with
 * WebServiceCaller.workOrderProductCreate. When the host is the kit assembly pick list, show()
 * takes the work order type and ID, the searched product ID and the pick-into bin from that
 * screen; with any other host the type stays null and the ID 0. The type decides whether the
 * shipment ID field shows. A check box reveals a bin field and switches to the overload that also
 * picks from that bin into the pick-into bin.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.DecimalPlace;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.models.workorder.WorkOrder.WorkOrderType;
import com.mobile.skustack.ui.QtyFieldHelper;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.Map;

public class AddProductToWorkOrderDialogView extends DialogView {
	
	private EditText productIDField;
	private EditText totalQuantityField;
	private ImageView productQuantityUpArrow;
	private ImageView productQuantityDownArrow;
	private EditText fbaShipmentIDField;
	private LinearLayout fbaShipmentIDFieldTextInputLayout;
	private EditText binField;
	protected AppCompatCheckBox checkBox;
	WorkOrder.WorkOrderType workOrderType;
	
	
	
	public AddProductToWorkOrderDialogView(final Context context,
			final Map<String, Object> extras) {
		super(context, R.layout.dialog_add_product_work_order);
		
		this.extras = extras;
		
		init(view);
		
	};
	
	
	
	@Override
	protected void init(View view) {
		
		productIDField = view.findViewById(R.id.productIDField);
		totalQuantityField = view.findViewById(R.id.totalQuantityField);
		productQuantityUpArrow = view.findViewById(R.id.productQuantityUpArrow);
		productQuantityDownArrow = view.findViewById(R.id.productQuantityDownArrow);
		fbaShipmentIDField = view.findViewById(R.id.fbaShipmentIDField);
		fbaShipmentIDFieldTextInputLayout = view.findViewById(R.id.fbaShipmentIDFieldTextInputLayout);
		binField = view.findViewById(R.id.binField);
		checkBox = view.findViewById(R.id.checkBox);
		

		// The arrows step the quantity up or down by ones.
		QtyFieldHelper helper = new QtyFieldHelper(totalQuantityField);
		helper.attachArrows(productQuantityUpArrow, productQuantityDownArrow);
		helper.setArrowIncrementType(DecimalPlace.Ones);

		
		// In the warehouse management screen the keyboard opens as soon as the views are bound, so
		// typing can start at once.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			if (activity instanceof WarehouseManagementActivity) {
				AndroidUtils.openKeyboard(activity);
			}
		}
	}
	
	
	
	/**
	 * Stays 0 unless show() finds the kit assembly pick list host.
	 */
	int workOrderID = 0;

	/**
	 * The host pick list's pick-into bin, where a product picked from the bin entered goes; stays
	 * empty unless the host is KitAssemblyWorkOrderPickListActivity.
	 */
	String pickIntoBinName = "";
	
	
	
	@Override
	public void show() {
		
		DialogClickListener listener = new DialogClickListener() {
			@Override
			public void listenForPositiveClick(final DialogInterface dialog) {

				// The service call reads the field values before the dialog is dismissed.
				onPositiveButtonClicked();
				
				dialog.dismiss();
			};
			
			
			
			@Override
			public void listenForNeutralClick(final DialogInterface dialog) {
				dialog.dismiss();
			};
			
			
			
			@Override
			public void listenForNegativeClick(final DialogInterface dialog) {
				dialog.dismiss();
			};
		};
		
		
		
		// All work order data comes from this host; the singleton instance must already hold a
		// response with a work order, since its ID is read without checks.
		if (getContext() instanceof KitAssemblyWorkOrderPickListActivity) {

			KitAssemblyWorkOrderPickListActivity kitAssemblyWorkOrderPickListActivity = (KitAssemblyWorkOrderPickListActivity) getContext();

			workOrderType = kitAssemblyWorkOrderPickListActivity.getWorkOrderType();


			final String productIDSearched = kitAssemblyWorkOrderPickListActivity.getProductIDSearched();

			// An empty searched ID leaves the product field empty; otherwise the field is
			// prefilled with it.
			String sku = productIDSearched.length() != 0
					? productIDSearched
					: "";

			productIDField.setText(sku);


			workOrderID = (int) KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId();

			pickIntoBinName = kitAssemblyWorkOrderPickListActivity.getPickIntoBinName();

		}



		// Inventory pull and kit assembly orders hide the shipment field, WFS keeps it with its
		// own hint, and any other type, or null, leaves it as it is.
		if (workOrderType == WorkOrderType.InventoryPull || workOrderType == WorkOrderType.KitAssembly) {

			fbaShipmentIDFieldTextInputLayout.setVisibility(View.GONE);

		} else 	if (workOrderType == WorkOrderType.WFS) {

			fbaShipmentIDField.setHint(getContext().getString(R.string.wfs_shipmentID));
		}

		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		
		builder.setTitle(context.getString(R.string.add_work_order_product));
		
		
		builder.setPositiveButton(context.getString(R.string.Add), listener);
		builder.setNegativeButton(context.getString(R.string.Cancel), listener);



		Skustack.getTintedDrawableFromResourcesCompat(
				context,
				R.drawable.action_add,
				context.getResources().getColor(R.color.colorPrimary)
		);

		builder.setIcon(R.drawable.modal_create);

		
		builder.setView(view);
		
		dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				ConsoleLogger.infoConsole(getClass(), "onDismiss");
			}
		});
		
		
		
		dialog.show();


		// the bin field is only shown while the check box is checked
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				AppCompatCheckBox checkBox = (AppCompatCheckBox) view;

				if (checkBox.isChecked()) {
					binField.setVisibility(View.VISIBLE);
				} else {
					binField.setVisibility(View.GONE);
				}
			}
		});

	}


	/**
	 * Reads the product ID and quantity and calls the create service; the check box decides which
	 * overload is used.
	 */
	private void onPositiveButtonClicked() {

		String productID = EditTextUtils.getStringFromEditText(productIDField);

		int totalQty = EditTextUtils.getIntValueFromEditText(totalQuantityField);

		if (workOrderType == WorkOrderType.FBA ||
				workOrderType == WorkOrderType.WFS) {
			EditTextUtils.getIntValueFromEditText(fbaShipmentIDField);
		}


		// With the box checked, the product is also picked from the bin entered into the pick-into
		// bin. The shipment ID does not go into the request, as the call takes none.
		if (checkBox.isChecked()) {
			// Passes the user's warehouse, the bin typed and the host's pick-into bin, with null
			// for the last two arguments.
			WebServiceCaller.workOrderProductCreate(this.context, workOrderID, productID,
					CurrentUser.getInstance().getWarehouseID(), totalQty,
					EditTextUtils.getStringFromEditText(binField), pickIntoBinName, null, null);
		} else {
			WebServiceCaller.workOrderProductCreate(this.context, productID,
					totalQty, workOrderID);
		}

	}
	

}

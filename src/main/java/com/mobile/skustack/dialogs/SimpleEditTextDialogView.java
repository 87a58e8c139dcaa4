/*
 * Shows a dialog with one text field and a camera-scan button that collects a bin name or a custom
 * column value. Hint, prefill, title and buttons depend on two inputs: the action read from the
 * extras under "action", and the type of the hosting Activity. The constructor calls init to set
 * up the view; show builds the AlertDialog, shows it, and then replaces the positive and neutral
 * click handlers. Positive checks the text and then either calls WebServiceCaller or asks for
 * confirmation, depending on the action. Neutral checks the text and then asks WebServiceCaller
 * for the whole bin.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CustomColumnProductsActivity_New;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.RestockListActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.EditTextWithButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class SimpleEditTextDialogView extends DialogView
{
	
	/**
	 * Extras key whose value must be a SimpleEditTextDialogAction; a value of any other type makes
	 * the cast in the constructor throw ClassCastException.
	 */
	public static final String KEY_action = "action";
	/**
	 * Selects the dialog's task, which decides the hint, the prefill, the title, the button labels
	 * and what each button triggers.
	 */
	public enum SimpleEditTextDialogAction
	{
		RestockEnterInterimBin,
		POReceiveEnterBulkReceiveBin,
		POReceiveEnterReceiveBin,
		WorkOrderPicklistEnterPickingBin,
		CustomColumnEditValue,
		PickListEnterBinToPick;
		
		private SimpleEditTextDialogAction(){ }
	};
	
	/**
	 * Null when the extras lack KEY_action; show skips both of its action switches in that case.
	 */
	private final SimpleEditTextDialogAction action;
	protected EditTextWithButton editTextWithButton;
	
	public SimpleEditTextDialogView(Context context)
	{
		// Empty extras, so the action ends up null.
		this(context, new HashMap<String, Object>());
	}

	public SimpleEditTextDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_edit_text, extras);
		// Read after super so that this.extras is already set, and before init because init
		// branches on this.action.
		this.action = this.extras.containsKey(KEY_action) ? (SimpleEditTextDialogAction) this.extras.get(KEY_action) : null;
		init(view);
	}
	
	@Override
	protected void init( final View v )
	{
		ConsoleLogger.infoConsole(getClass(), "SimpleEditTextDialogView.init(v)");

		this.editTextWithButton = v.findViewById(R.id.editTextWithButton);

		ImageView scanButton = v.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary),
				PorterDuff.Mode.SRC_ATOP);
		// Scanning asks the camera scanner with a "TextFieldType" of "Bin";
		// onReturnFromCameraScanner takes a scanned value into the field.
		scanButton.setOnClickListener(view -> {
			Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Bin");
			scanBarcodeWithCamera(extras);
		});

		// The keyboard is opened only when the host is a WarehouseManagementActivity.
		if ( getContext() instanceof Activity )
		{
			final Activity activity = (Activity) getContext();

			if ( activity instanceof WarehouseManagementActivity )
	        { AndroidUtils.openKeyboard(activity);
	        }
		}
				
		// Each branch first matches the host activity type, then checks the action; if the action
		// does not fit the host, the layout's default hint and button stay.
		if( context instanceof RestockListActivity )
		{
			if( this.action == SimpleEditTextDialogAction.RestockEnterInterimBin )
			{
				editTextWithButton.setHint(context.getString(R.string.enter_your_interim_binname));
				
				// Prefills the interim bin chosen earlier and puts the cursor at the end, so the
				// user can keep it, edit it or clear it.
				final String interimBin = RestockListActivityInstance.getInstance().getInterimBinName();
				if( !interimBin.isEmpty() )
				{
					editTextWithButton.setText(interimBin);
					editTextWithButton.setCursorEnd();
				}
				
				editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
			}
			
		}
		else if (context instanceof POReceiveActivity)
		{
			// The hint follows the PO type: purchase orders ask for a receiving bin, credit memos
			// for a bin to pick from, and other types keep the layout hint.
			final POReceiveActivity poReceiveActivity = (POReceiveActivity) this.context;
			
			if( poReceiveActivity.getPOType().equals(POType.PurchaseOrder) )
			{
				editTextWithButton.setHint(context.getString(R.string.enter_receiving_binName));
			}
			else if( poReceiveActivity.getPOType().equals(POType.CreditMemo))
			{ 
				editTextWithButton.setHint(context.getString(R.string.enter_bin_pick_from));
			}
			
			// Only bulk receiving prefills the stored bulk bin, but the clear button is set for
			// every action under this host.
			if( action == SimpleEditTextDialogAction.POReceiveEnterBulkReceiveBin ) // check if bulk receiving
			{
				final String bulkBinText = poReceiveActivity.getBulkReceiveBinName();
				if( !bulkBinText.isEmpty() )
				{
					editTextWithButton.setText(bulkBinText);
					editTextWithButton.setCursorEnd();
				}
				
			}

			editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
		}
		else if (getContext() instanceof KitAssemblyWorkOrderPickListActivity)
		{
			final KitAssemblyWorkOrderPickListActivity assemblyWorkOrderPickListActivity
					= (KitAssemblyWorkOrderPickListActivity) context;
			
			if( action == SimpleEditTextDialogAction.WorkOrderPicklistEnterPickingBin )
			{
				// Disassembly work orders ask for the bin to disassemble into; all other work
				// order types ask for the bin to pick into.
				if (assemblyWorkOrderPickListActivity.getWorkOrderType().equals(WorkOrder.WorkOrderType.DisAssembly))
				{
					editTextWithButton.setHint(context.getString(R.string.enter_disassemble_into_bin));
				}
				else
				{
					editTextWithButton.setHint(context.getString(R.string.enter_pick_into_bin));
				}

				final String pickingToBinName = assemblyWorkOrderPickListActivity.getPickIntoBinName();
				if( !pickingToBinName.isEmpty() )
				{
					editTextWithButton.setText(pickingToBinName);
					editTextWithButton.setCursorEnd();
				}
				
				editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
			}
			
		}
		else if (getContext() instanceof CustomColumnProductsActivity_New)
		{
			// The value is prefilled from the "ColumnValue" extra, and the scan button is hidden
			// and disabled because this value is not a bin.
			if( action == SimpleEditTextDialogAction.CustomColumnEditValue )
			{
				editTextWithButton.setHint("Enter Value");
				
				final String colVal = getStringExtra("ColumnValue");
				if( !colVal.isEmpty() )
				{
					editTextWithButton.setText(colVal);
					editTextWithButton.setCursorEnd();
				}

				editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
	            scanButton.setVisibility(View.GONE);
	            scanButton.setEnabled(false);
			}
			
		}
		else if
		(
			getContext() instanceof FBAInboundShipmentsPickActivity ||
			getContext() instanceof WFSInboundShipmentsPickActivity ||
			getContext() instanceof PickListOrderBasedActivityPageThree
		)
		{
			// All three pick hosts share the same hint and clear button.
			if( action == SimpleEditTextDialogAction.PickListEnterBinToPick )
			{
				editTextWithButton.setHint(getContext().getString(R.string.enter_bin_pick));
				editTextWithButton.setButtonAction(EditTextWithButton.ButtonAction.CLEAR);
			}
			
		}
		
		
		// Pressing Go on the keyboard takes the same path as the positive button: dismiss, then
		// onPositiveClick.
		EditTextUtils.setEditTextImeOptionListener(
				editTextWithButton.getEditText(), EditorInfo.IME_ACTION_GO, () -> {
					dialog.dismiss();
					onPositiveClick();
				});
		
		editTextWithButton.getEditText().requestFocus();
	}
	
	private String getPickListIDList()
	{
		return EditTextUtils.getStringFromEditTextAndTrimAll(editTextWithButton.getEditText());
	}
	
	/**
	 * Runs after the dialog has already been dismissed, so an error toast here means the user has
	 * to open the dialog again.
	 */
	protected void onPositiveClick()
	{
		final String editTextString = editTextWithButton.getText();
		
		// With empty text, only the custom column action gets its own message; every other action
		// is treated as a missing bin name.
		if ( editTextString.isEmpty() )
		{
			if( action == SimpleEditTextDialogAction.CustomColumnEditValue )
				ToastMaker.error(context, "Oops, you did not enter any Custom Column value!");
			else 
				ToastMaker.error(context, context.getString(R.string.forgot_binName));
			return;
		}
		
		// Restock and PO receive actions look the bin up by name and pass the action along with
		// the text.
		switch ( action )
		{
			case RestockEnterInterimBin:
			case POReceiveEnterBulkReceiveBin:
			case POReceiveEnterReceiveBin:
				WebServiceCaller.warehouseBin_Lookup(context, editTextString, action);
				break;
				
			case WorkOrderPicklistEnterPickingBin:
				// The checks are case-insensitive substring matches. For example, "A-PickingBin-2"
				// lowercases to "a-pickingbin-2", which contains "pickingbin", so it is rejected
				// before any call.
				if ( editTextString.toLowerCase().contains("pickingbin") )
				{
					ToastMaker.error(context, context.getString(R.string.cant_use_picking_bin));
					return;
				}

				if (editTextString.toLowerCase().contains("assemblebin") )
				{
					ToastMaker.error(context, context.getString(R.string.cant_use_assemble_bin));
					return;
				}

				if (editTextString.toLowerCase().contains("putawaybin") )
				{
					ToastMaker.error(context, "You cannot pick your Work Order into the PutAway bin!");
					return;
				}

				// The host decides the call: restock and PO receive hosts do a lookup, and the kit
				// assembly host branches on the work order type. Any other host makes no call.
				if ( context instanceof RestockListActivity || context instanceof POReceiveActivity )
				{
					WebServiceCaller.warehouseBin_Lookup(context, editTextString, action);
				}
				else if ( context instanceof KitAssemblyWorkOrderPickListActivity )
				{
					final KitAssemblyWorkOrderPickListActivityInstance activityInstance
							= KitAssemblyWorkOrderPickListActivityInstance.getInstance();

					// Grading and FBA work orders set the bin directly on the work order, using
					// its id cast to int; other types go through the bin lookup.
					if (activityInstance.getResponse().getWorkOrder().getType().equals(WorkOrder.WorkOrderType.Grading) ||
						activityInstance.getResponse().getWorkOrder().getType().equals(WorkOrder.WorkOrderType.FBA) )
					{
						WebServiceCaller.setWarehouseBin_WorkOrder(context,
								(int) KitAssemblyWorkOrderPickListActivityInstance
										.getInstance().getResponse().getWorkOrder().getId(),
								editTextString);
					}
					else
					{
						WebServiceCaller.warehouseBin_Lookup(context, editTextString, action);
					}
				}
				break;
				
			case PickListEnterBinToPick :
				// Asks whether to pick the entire bin; the message is the prompt string followed
				// by the entered bin name and "?".
				DialogManager.showMessage(getContext(), new HashMapBuilder()
				.add("title", getContext().getString(R.string.pick_entire_bin))
				.add("msg", context.getString(R.string.pick_entire_bin_prompt) + editTextString + "?")
				.add("pos", getContext().getString(R.string.Yes))
				.add("neg", getContext().getString(R.string.No))
				.add("iconTintedPrimary", R.drawable.ic_pick_icon_02)
				.build(),
				new SimpleDialogClickListener()
				 {
					@Override
					public void listenForPositiveClick(DialogInterface dialogInterface)
					{
						// Only the order-based page three host picks on Yes; for the FBA and WFS
						// hosts, Yes does nothing here.
						if( SimpleEditTextDialogView.this.context instanceof PickListOrderBasedActivityPageThree)
						{
							final PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) SimpleEditTextDialogView.this.context;
							WebServiceCaller.pickEntireBinOrderBased(activity, activity.getPickListID(), activity.getOrderID(), editTextString);
						}
					}
				});
				break;
				
			default: break;
		}
	}
	
	/**
	 * The neutral button is labelled "Go To" for the bin actions and "Cancel" for the custom
	 * column action. Like the positive button, it runs only after the dialog is dismissed.
	 */
	protected void onNeutralClick()
	{
		final String editTextString = editTextWithButton.getText();
		
		// Each bin action rejects empty text with its own message and then falls through to the
		// all-in-bin request below.
		switch (action)
		{
		case RestockEnterInterimBin:
			if ( editTextString.isEmpty() )
			{
				ToastMaker.error(context, context.getString(R.string.forgot_interim_binName));
				return;
			}
			break;
			
		case POReceiveEnterBulkReceiveBin:
		case POReceiveEnterReceiveBin:
			if ( editTextString.isEmpty() )
			{
				ToastMaker.error(context, context.getString(R.string.forgot_receiving_binName));
				return;
			}
			break;
			
		case WorkOrderPicklistEnterPickingBin:
			if ( editTextString.isEmpty() )
			{
				ToastMaker.error(context, context.getString(R.string.forgot_dest_bin));
				return;
			}
			break;

		case PickListEnterBinToPick:
			if ( editTextString.isEmpty() )
			{
				ToastMaker.error(context, context.getString(R.string.forgot_pick_bin));
				return;
			}
			break;
			
		case CustomColumnEditValue:
			// the neutral button is "Cancel" here, so no bin lookup
			this.dialog.dismiss();
			return;
			
		default: break;
		}
		
		// Reached by every action except CustomColumnEditValue and the empty-text returns.
		WebServiceCaller.warehouseBinAllInBin(context, editTextString);
	}

	@Override
	public void show()
	{
		// The positive and neutral bodies are empty because show replaces those buttons' click
		// listeners after dialog.show(); only the negative button relies on this listener.
		final DialogClickListener dialogClickListener = new DialogClickListener()
		{
			public void listenForPositiveClick( DialogInterface dialog )
			{
				// this click is being set after creating the dialog
			}

			public void listenForNeutralClick( DialogInterface dialog )
			{
				// this click is being set after creating the dialog
			}

			public void listenForNegativeClick( DialogInterface dialog )
			{
				dialog.dismiss();
			}
		};

		final AlertDialog.Builder builder = new AlertDialog.Builder( context, R.style.AppCompatAlertDialogStyle );
		
		/* set attributes based on the action */
		if(this.action != null)
		switch (this.action)
        {
        // Sets the title and labels for each action; only the custom column action sets a message,
        // which shows the "ColumnName" extra. The default case sets only a "Go" positive label.
        case RestockEnterInterimBin:
			setTitle(context.getString(R.string.choose_interim_bin));
            setPositiveButtonText(context.getString(R.string.save));
            setNeutralButtonText(context.getString(R.string.goTo));
            break;
            
        case POReceiveEnterBulkReceiveBin:
        case POReceiveEnterReceiveBin:
			setTitle(context.getString(R.string.choose_receiving_bin));
            setPositiveButtonText(context.getString(R.string.save));
            setNeutralButtonText(context.getString(R.string.goTo));
            break;
            
        case WorkOrderPicklistEnterPickingBin:
        	setTitle(context.getString(R.string.choose_destination_bin));
            setPositiveButtonText(context.getString(R.string.save));
            setNeutralButtonText(context.getString(R.string.goTo));
        	break;
        	
        case PickListEnterBinToPick:
        	setTitle(context.getString(R.string.choose_bin_pick));
            setPositiveButtonText(context.getString(R.string.pick));
            setNeutralButtonText(context.getString(R.string.goTo));
    	
        	break;
        	
        case CustomColumnEditValue:
        	setTitle("Edit Custom Column Value");
        	setMessage("Column = " + getStringExtra("ColumnName"));
            setPositiveButtonText(context.getString(R.string.save));
            setNeutralButtonText(context.getString(R.string.Cancel));
        	break;
        	
        	
            default:
            	setPositiveButtonText(context.getString(R.string.Go));
            	break;
        }

		// Each attribute is applied only when it is non-empty. show sets no negative label itself,
		// so a negative button appears only if negativeButtonText already holds one.
		if ( !title.isEmpty() ) builder.setTitle(title);
		if ( !positiveButtonText.isEmpty() ) builder.setPositiveButton(positiveButtonText, dialogClickListener);
		if ( !negativeButtonText.isEmpty() ) builder.setNegativeButton(negativeButtonText, dialogClickListener);
		if ( !neutralButtonText.isEmpty() ) builder.setNeutralButton(neutralButtonText, dialogClickListener);
		
		// Integer.MIN_VALUE means no icon; any other value is tinted with the primary color.
		if ( iconResource != Integer.MIN_VALUE )
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context,iconResource, context.getResources().getColor(R.color.colorPrimary)));
		
		if ( !message.isEmpty() ) builder.setMessage(message);

		builder.setView(this.view);

		dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Closes the keyboard on every dismissal, including those done by the replaced button
		// handlers and by the keyboard Go action.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss( DialogInterface dialog )
			{
				if ( getContext() instanceof Activity )
				{
					AndroidUtils.closeKeyboard((Activity) getContext());
				}
			}
		});

		// The dialog must be shown before getButton returns its buttons. The new listeners dismiss
		// the dialog and then call onPositiveClick or onNeutralClick, instead of the builder's
		// listener.
		dialog.show();

		/* replace the builder's button handlers with our own */
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				onPositiveClick();
			}
		});
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				onNeutralClick();
			}
		});
		
		if( action != null )
		switch (action)
        {
        case RestockEnterInterimBin:
        	// The restock watcher's callbacks are empty, so typing triggers nothing extra.
        	this.editTextWithButton.addTextWatcher(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {	}
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
				@Override
				public void afterTextChanged(Editable editable) {	}
			});
        	break;

			default: break;
        } 


		// Runs after show, once the dialog buttons exist.
		initButtonStates();

	}

	/**
	 * An empty scan shows an error and keeps the current text; otherwise the scan replaces the
	 * field content entirely.
	 */
	public void onReturnFromCameraScanner(String scanData)
	{
		if (scanData.isEmpty())
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
			return;
		}
		else
		{
			editTextWithButton.setText(scanData);
		}
	}
}

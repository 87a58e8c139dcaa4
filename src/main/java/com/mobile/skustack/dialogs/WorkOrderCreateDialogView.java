/*
 * A dialog that creates a work order from a type chosen in a spinner and a title typed into the
 * text field. Go dismisses the dialog and calls create(). create() maps the selected spinner text
 * to a WorkOrder.WorkOrderType through fromValue and sends its value, the current user ID and the
 * title to WebServiceCaller.workOrderCreate. Each selection writes its position to the
 * WORK_ORDER_CREATE_MODE preference. That preference is not read back here: savedMode is set to 0
 * in the constructor, so the dialog always opens on the first type.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

public class WorkOrderCreateDialogView extends DialogView
{
	private AppCompatSpinner spinner;
	private TextView spinnerLabel;
	private ImageView scanButton;
	private EditText editText;
	private TextInputLayout textInputLayout;
	/**
	 * Field initializers run after the superclass constructor returns, so this relies on context
	 * having been set there.
	 */
	private final String HINT_TITLE = context.getString(R.string.title2);
	private int savedMode;

	public WorkOrderCreateDialogView(final Context context, final Map<String, Object> dataMap)
	{
		super(context, R.layout.dialog_edit_text_w_spinner, dataMap);
		savedMode = 0;
		init(view);
	}

	@Override
	protected void init(final View view) 
	{
		this.spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
		this.spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
		
			
		// The spinner only gets the work order types when the context is an Activity. Without them
		// it has no selected item for create() to read.
		if (getContext() instanceof Activity) 
		{
			final Activity activity = (Activity)getContext();
			
			// Fill the spinner with the work order types
			ViewUtils.setSpinnerFromStringArray(
					activity, 
					this.spinner, 
					R.array.createWorkOrderTypeSpinnerArray
			);
			AndroidUtils.openKeyboard(activity);
		}
		
		spinnerLabel.setText(R.string.work_order_type);
		
		scanButton = (ImageView)view.findViewById(R.id.scanButton);
		// The shared layout's scan button is not used in this dialog, so it is disabled and
		// hidden.
		scanButton.setEnabled(false);
		scanButton.setVisibility(View.GONE);
		textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		editText = (EditText) view.findViewById(R.id.editText);
		
		textInputLayout.setHint(HINT_TITLE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void show()
	{		
		final DialogClickListener listener = new DialogClickListener() 
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog) 
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
				create();
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog) 
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

			@Override
			public void listenForNegativeClick(DialogInterface dialog) 
			{
				dialog.dismiss();
				ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };
		
		final AlertDialog.Builder builder = 
				new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		
		final String title = context.getString(R.string.create_work_order);
		final String textOkButton = context.getString(R.string.Go);
		final String textCancelButton = context.getString(R.string.Cancel);
    	@DrawableRes final int drawableID = R.drawable.action_add;
    	@ColorRes final int color = R.color.colorPrimary;
    	Skustack.getTintedDrawableFromResourcesCompat(context, drawableID, context.getResources().getColor(color));
    	final int iconID = R.drawable.modal_create;		
		
		builder.setTitle(title);
		builder.setPositiveButton(textOkButton, listener);
		builder.setNegativeButton(textCancelButton, listener);
		builder.setIcon(iconID);
		builder.setView(view);
		dialog = builder.create();
		
		//Set the animation for the dialog.
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		
		// Dismissing only logs. The keyboard opened in init is not closed here.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				ConsoleLogger.infoConsole(getClass(), "onDismiss");
            } 
        });		
		
		dialog.show();
		
		ConsoleLogger.infoConsole(getClass(), "this.savedMode = " + String.valueOf(savedMode));
		// toggleUI here only saves the position, so each opening writes 0 to the preference before
		// any user selection.
		spinner.setSelection(savedMode);
		toggleUI(savedMode);
		spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter()
		{
			@Override
			public void onItemSelectedWithCounter(
					final AdapterView<?> adapterView,
					final View view, 
					final int position, 
					final long l) 
			{
				toggleUI(position);      
	        }

			@Override
			public void onNothingSelected(final AdapterView<?> parent) 
			{
				
	        }        
        });
	}
	
	/**
	 * Only saves the position. Unlike the search dialog, nothing in the layout changes with the
	 * selected type.
	 */
	private void toggleUI(final int checkedItemPosition) 
	{
		Skustack.postPref("WORK_ORDER_CREATE_MODE", checkedItemPosition);
	}
	
	private void create()
	{
		try
		{
			// The spinner's display text must be a value that WorkOrderType.fromValue accepts.
			// With an empty spinner, getSelectedItem() returns null, so toString() throws and the
			// catch below prints the stack trace without sending anything.
			String status = spinner.getSelectedItem().toString();
			WorkOrder.WorkOrderType codeWorkorderType = WorkOrder.WorkOrderType.fromValue(status);
			ConsoleLogger.infoConsole(getClass(), "WorkOrderType: " + codeWorkorderType.getValue());		
			String title = EditTextUtils.getStringFromEditText(editText);	
			WebServiceCaller.workOrderCreate(
					context, 
					codeWorkorderType.getValue(), 
					CurrentUser.getInstance().getUserID(), 
					"", 
					title
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

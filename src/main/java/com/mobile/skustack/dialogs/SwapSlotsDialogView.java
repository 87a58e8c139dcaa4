/*
 * Moves a sort box item to another slot. The item comes from the "SortBoxItem" extra and its CRC
 * is shown read-only; the user scans a target slot barcode, which is validated and then sent as a
 * swap request through LightWallAPIService with a fetched token. After a server reply of either
 * kind, or after Cancel, the confirm-sort dialog is reopened through DialogManager with the
 * current item stored in the ConfirmSkubloxSortDialogInstance extras. show replaces the positive
 * button's click listener after the dialog appears, so Swap runs swapSlots and does not dismiss
 * the dialog on its own.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ConfirmSkubloxSortDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.requests.putToLight.SwapRelatedSortBoxBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwapSlotsDialogView extends DialogView
{

	protected EditText destinationSlot;
	protected TextInputLayout destinationSlotLayout;
	protected EditText originalSlot;
	protected TextInputLayout originalSlotLayout;
	/**
	 * Starts as the extra passed in. It is replaced by the server's copy after a successful swap
	 * and is handed back to the confirm-sort dialog.
	 */
	private SortBoxItem sortBoxItem;

	public SwapSlotsDialogView(Context context, Map<String, Object> extras)
	{

		super(context, R.layout.dialog_swap_slots,extras);

		init(view);

	}

	@Override
	protected void init(View view)
	{
		if(getContext() instanceof Activity)
		{
			Activity context = (Activity) getContext();
			if(context instanceof WarehouseManagementActivity)
			{
				AndroidUtils.openKeyboard(context);
			}
		}
		// The "SortBoxItem" extra must be present and must be a SortBoxItem, because its CRC is
		// read on the next lines.
		this.sortBoxItem = (SortBoxItem) getExtra("SortBoxItem");
		this.originalSlotLayout = view.findViewById(R.id.textInputLayout);
		this.originalSlot = view.findViewById(R.id.editText);
		// The origin field shows the from-slot label followed by the CRC and is disabled, so only
		// the target can be edited.
		originalSlot.setText(context.getString(R.string.from_slot)+sortBoxItem.getSortBoxCrc());
		originalSlot.setEnabled(false);
		this.destinationSlotLayout = view.findViewById(R.id.textInputLayout2);
		this.destinationSlot = view.findViewById(R.id.editText2);
		destinationSlot.setHint(context.getString(R.string.target_slot));

		EditTextUtils.setEditTextImeOptionListener_New(
				destinationSlot,
				EditorInfo.IME_ACTION_GO,
				this::swapSlots
		);
	}

	private void swapSlots()
	{
		// The "" default turns a missing text into an empty string, so the length checks below
		// always have a value.
		String  destination = EditTextUtils.getStringFromEditText(destinationSlot, "");

		// Checks run in this order: empty, leading "B", exactly 10 characters, and anything else
		// is a wrong format. The empty check must come first because substring(0, 1) fails on "".
		// Every rejection clears the field so the next scan starts fresh.
		if(destination.length() == 0)
		{
			ToastMaker.error(context.getString(R.string.scan_crc_error));
			destinationSlot.setText("");
		}
		else if(destination.substring(0, 1).equalsIgnoreCase("B"))
		{
			ToastMaker.error(context.getString(R.string.scan_other_barcode));
			destinationSlot.setText("");
		}
		else if(destination.length() == 10)
		{
			// Drops the first two characters and compares the rest with the current CRC, ignoring
			// case. For example, "XY12345678" against CRC "12345678" is refused as the same slot.
			if(destination.substring(2).equalsIgnoreCase(sortBoxItem.getSortBoxCrc()))
			{
				ToastMaker.error(context.getString(R.string.scan_diff_slot));
				destinationSlot.setText("");
			}
			else
			{
				swapSlots2(destination);
			}
		}
		else
		{
			ToastMaker.errorAndTrace(getContext(),context.getString(R.string.wrong_barcode_format));
			destinationSlot.setText("");
		}
	}

	private void reopenConfirmSortDialog()
	{
		// Expects the singleton to already hold an extras map. The "SortBoxItem" entry is swapped
		// for this dialog's current item before the same map is passed to DialogManager.
		ConfirmSkubloxSortDialogInstance confirmSkubloxSortDialogInstance = ConfirmSkubloxSortDialogInstance.getInstance();
		Map<String, Object> extras = confirmSkubloxSortDialogInstance.getExtras();
		extras.remove("SortBoxItem");
		extras.put("SortBoxItem", sortBoxItem);
		confirmSkubloxSortDialogInstance.setExtras(extras);
		DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, extras);
	}

	private void swapSlots2(String destination)
	{
		ConsoleLogger.infoConsole(getClass(), "swapSlots2 called");
		// The dialog closes before the request starts, so the outcome is reported only through
		// toasts and the reopened confirm dialog.
		dialog.dismiss();
		LightWallAPIService api = ApiUtils_New.getApiService();
		// getToken takes a success lambda and a failure lambda. Both return null, because their
		// target methods are not void.
		BaseTokenAPICall.getToken(
				(String authentication_token) -> {
					SwapRelatedSortBoxBody swapSlotsBody = new SwapRelatedSortBoxBody();
					swapSlotsBody.setTargetSortBoxBarcode(destination);
					// An empty session token is sent when PicklistPickToLightInstance has no user
					// session.
					swapSlotsBody.setSessionToken(PicklistPickToLightInstance.getInstance().getUserSession() != null ? PicklistPickToLightInstance.getInstance().getUserSession().getSessionToken():"");
					Call<SortBoxItem> call = api.swapRelatedSortBox(
							authentication_token,
							sortBoxItem.getId(),
							swapSlotsBody
					);
					call.enqueue(new Callback<SortBoxItem>()
					{
						@Override
						public void onResponse(Call<SortBoxItem> call, Response<SortBoxItem> response)
						{
							if (response.isSuccessful())
							{
								ToastMaker.successAndTrace(
										getContext(),
										SwapSlotsDialogView.this.context.getString(R.string.swap_success)+sortBoxItem.getSortBoxCrc()+
										SwapSlotsDialogView.this.context.getString(R.string.to_slot)+destination
								);
								// The returned item is stored before the reopen so the confirm
								// dialog receives the updated slot data.
								sortBoxItem = response.body();
								reopenConfirmSortDialog();
							}
							else
							{
								try
								{
									// The reopen comes before the error body is parsed, so the
									// confirm dialog returns even when the body is not JSON or has
									// no "message"; those cases fall into the catch and toast the
									// exception text.
									reopenConfirmSortDialog();

									assert response.errorBody() != null;
									String errorString = response.errorBody().string();

									JSONObject errorresponse = new JSONObject(errorString);

									ConsoleLogger.infoConsole(getClass(), errorresponse.getString("message"));

									ToastMaker.error(getContext(), errorresponse.getString("message"));

								}
								catch(Exception ex)
								{
									ToastMaker.errorAndTrace(
											getContext(),
											ex.getMessage()
									);
								}
							}
						}

						@Override
						public void onFailure(Call<SortBoxItem> call, Throwable t)
						{
							// A transport failure only reports the error; the confirm dialog is
							// not reopened on this path.
							ConsoleLogger.infoConsole(getClass(), "onFailure called");
							ToastMaker.error(t.getMessage());
							Trace.printStackTrace(getClass(),t);
						}
					});

					return null;
				},
				() -> {
					// ToDo - Handle token fail
					return null;

				}
		);
	}

	@Override
	public void show()
	{
		// Cancel closes this dialog and returns to the confirm dialog. The positive callback is
		// left empty because its listener is replaced after show.
		DialogClickListener dialogClickListener = new DialogClickListener()
		{

			@Override
			public void listenForNeutralClick(DialogInterface dialogInterface)
			{
				dialogInterface.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialogInterface)
			{
				dialogInterface.dismiss();
				reopenConfirmSortDialog();
			}

			@Override
			public void listenForPositiveClick(DialogInterface dialogInterface)
			{

			}

		};

		AlertDialog.Builder ad = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

		ad.setTitle(context.getString(R.string.swap_slots));
		ad.setPositiveButton(context.getString(R.string.swap), dialogClickListener);
		ad.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
		ad.setIcon(Skustack.getDrawableFromResourcesCompat(context, R.drawable.ic_skublox_swap_slots));
		ad.setView(view);
		dialog = ad.create();

		Window window = dialog.getWindow();
		assert window != null;

		// To Set pop up animation
		window.getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Closes the keyboard on every dismissal, including the one swapSlots2 makes before its
		// request.
		dialog.setOnDismissListener((dialogInterface) -> {
			if(getContext() instanceof Activity)
			{
				Activity activity = (Activity) getContext();
				AndroidUtils.closeKeyboard(activity);
			}
		});
		dialog.show();

		// Must run after dialog.show, because AlertDialog creates its buttons when shown.
		// Replacing the listener keeps the dialog open after a validation error.
		overridePositiveButtonClickListener();
	}

	private void overridePositiveButtonClickListener()
	{
		Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		button.setOnClickListener(view -> {
			swapSlots();
		});

	}
}

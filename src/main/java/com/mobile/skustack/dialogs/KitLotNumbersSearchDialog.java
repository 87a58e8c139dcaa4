/*
 * Searches kit lot data either by kit parent SKU or by lot number, chosen with a spinner whose
 * position is stored in spinnerPosition for search to read. The text field's Go action, the OK
 * button and a non-empty camera scan all end in search, which first checks that the user's lot
 * expiry workflow setting is on and then calls the matching WebServiceCaller method. The scan
 * button is available only in SKU mode. On show and on dismiss, a WarehouseManagementActivity host
 * has its current tab re-initialised.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class KitLotNumbersSearchDialog extends DialogView
{

    private EditText editText;
    private TextInputLayout textInputLayout;
    private Spinner mSpinner;
    private ImageView scanButton;
    /**
     * Positions in the searchKitParentLotNumberModes string array loaded into the spinner.
     */
    private final int MODE_KIT_PARENT_SKU = 0;
    private final int MODE_LOT_NUMBER = 1;

    /**
     * Set by the spinner listener and read by search; it starts in SKU mode, matching the initial
     * selection of position 0.
     */
    private int spinnerPosition = MODE_KIT_PARENT_SKU;


    /**
     * Delegates with an empty, mutable extras map.
     */
    public KitLotNumbersSearchDialog(Context context)
    {
        this(context, new HashMap<>());
    }

    public KitLotNumbersSearchDialog(Context context, Map<String,Object> extras)
    {
        super(context, R.layout.dialog_edit_text_w_spinner, extras);
        this.init(view);
    }


    @Override
    protected void init(View view)
    {
        editText = view.findViewById(R.id.editText);
        textInputLayout = view.findViewById(R.id.textInputLayout);
        textInputLayout.setHint(context.getString(R.string.enter_kit_parent_sku));
        mSpinner = view.findViewById(R.id.spinner);
        // The keyboard opens only when the host is WarehouseManagementActivity.
        if(this.getContext() instanceof WarehouseManagementActivity)
        {
            WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();
            AndroidUtils.openKeyboard(activity);
        }
        scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The camera scan is tagged as a Product field; a non-empty result fills the text field
        // and starts a search at once.
        scanButton.setOnClickListener(v ->
        {
            Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Product");
            this.scanBarcodeWithCamera(extras);
        });
        ViewUtils.setSpinnerFromStringArray(context, mSpinner, R.array.searchKitParentLotNumberModes);
        mSpinner.setSelection(0);
        // The SKU position restores the SKU hint and the scan button. The lot position hides and
        // disables scanning, since lot numbers are typed. Any other position leaves
        // spinnerPosition and the UI as they were.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position == MODE_KIT_PARENT_SKU)
                {
                    textInputLayout.setHint(context.getString(R.string.enter_kit_parent_sku));
                    scanButton.setVisibility(View.VISIBLE);
                    scanButton.setEnabled(true);
                    spinnerPosition = position;
                }
                else if(position == MODE_LOT_NUMBER)
                {
                    textInputLayout.setHint(context.getString(R.string.enter_kit_parent_lot_number));
                    spinnerPosition = position;
                    scanButton.setVisibility(View.GONE);
                    scanButton.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        // The keyboard Go action dismisses the dialog before searching, so the search runs even
        // though the dialog is already closed.
        EditTextUtils.setEditTextImeOptionListener(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed()
        {
            @Override
            public void IMEoptionPressed()
            {
                dismiss();
                search();
            }
        });

    }


    @Override
    public void show()
    {
        DialogClickListener dialogClickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                search();
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String button1String = context.getString(R.string.OK);
        String button2String = context.getString(R.string.Cancel);
        builder.setTitle(context.getString(R.string.search_kit_lot_numbers));
        builder.setPositiveButton(button1String, dialogClickListener);
        builder.setNegativeButton(button2String, dialogClickListener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // A WarehouseManagementActivity host re-initialises its current tab both when the dialog
        // appears and when it is dismissed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                if(context instanceof WarehouseManagementActivity)
                    ((WarehouseManagementActivity)context).initCurrentTab();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if(getContext() instanceof Activity)
                {
                    Activity activity = (Activity)getContext();
                    AndroidUtils.closeKeyboard(activity);
                    if(activity instanceof WarehouseManagementActivity)
                        ((WarehouseManagementActivity)activity).initCurrentTab();
                }
            }
        });
        dialog.show();
        initEditTextReadyListener(editText, "");
    }


    /**
     * When the lot expiry workflow setting is off, an error toast is shown and nothing is
     * searched. Otherwise the raw text input goes to the lookup for the stored mode. A
     * non-Activity context makes no call, and any exception is only logged.
     */
    public void search()
    {
        try
        {
            if(!CurrentUser.getInstance().getCWAUserSettings().isEnableLotExpiryWorkflowInSkustack())
            {
                ToastMaker.error(context.getString(R.string.lot_expiry_workflow_error));
                return;
            }

            final String textInput = EditTextUtils.getStringFromEditText(editText, "");
            ConsoleLogger.infoConsole(this.getClass(), "textInput: " + textInput);

            if(spinnerPosition == MODE_KIT_PARENT_SKU)
            {
                if(getContext() instanceof Activity)
                    WebServiceCaller.getLotNumbersForKitParentSKU((Activity)getContext(), textInput);
            }
            else if(spinnerPosition == MODE_LOT_NUMBER)
            {
                if(getContext() instanceof Activity)
                    WebServiceCaller.getKitParentsForLotNumber((Activity) getContext(), textInput);
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }


    /**
     * A non-empty scan fills the field, closes the dialog and searches straight away, so the user
     * gets no chance to review it. An empty scan shows an error and keeps the dialog open.
     */
    public void onReturnFromCameraScanner(String barcodeText)
    {
        if(barcodeText.length() > 0)
        {
            editText.setText(barcodeText);
            this.dismiss();
            search();
        }
        else
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
        }
    }

}

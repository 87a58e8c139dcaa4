/*
 * Asks for a numeric order number, typed or scanned with the camera, and passes it to a separate
 * packing app. init sets up a number-only field, opens the keyboard, and wires the scan button and
 * the keyboard's Go action. The OK button, the Go action and a valid camera result all end in
 * search(). search() starts the external app with the order id when it is installed and otherwise
 * opens its store listing. When the host is WarehouseManagementActivity, showing and dismissing
 * the dialog both refresh its current tab, and dismissing also closes the keyboard.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PackAndShipSearchDialogView extends DialogView
{

    private EditText editText;


    public PackAndShipSearchDialogView(Context context)
    {
        // Delegates with an empty extras map.
        this(context, new HashMap<>());
    }


    public PackAndShipSearchDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_edit_text, extras);
        init(view);
    }


    @Override
    protected void init(View view)
    {
        editText = (EditText) view.findViewById(R.id.editText);
        // Limits the soft keyboard to digits, matching the int parse in search().
        EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);


        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        textInputLayout.setHint(context.getString(R.string.enter_order_number));

        // The keyboard is opened only when hosted by WarehouseManagementActivity.
        if(getContext() instanceof WarehouseManagementActivity)
        {
            WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
            AndroidUtils.openKeyboard(activity);
        }

        // set up the scan button
        final ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
        int color = context.getResources().getColor(R.color.colorPrimary);
        ViewUtils.setImageViewColorTint(scanButton, color, PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Map<String, Object> extras = new HashMap<>();
                // Tags the scan request as an order/tracking text field for the inherited camera
                // scanner.
                extras.put("TextFieldType", "Order/Tracking");
                scanBarcodeWithCamera(extras);
            }
        });

        // Pressing Go dismisses the dialog first and then runs the search. The OK button runs the
        // same two steps in the reverse order.
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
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

    private void search()
    {
        int orderSeachedid= EditTextUtils.getIntValueFromEditText(editText);


        // Nothing happens when the context is not an Activity, because both branches need an
        // Activity to start the intent.
        if (this.getContext() instanceof Activity)
        {
            final Activity activity = (Activity) this.getContext();
            if(isPackageInstalled("com.sellercloud.exactship", context.getPackageManager()))
            {
                Log.i("Skustack to Exactship","started ");
                // Starts the external app's launcher activity in a new, separate task, passing the
                // order number as the int extra ORDER_ID.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.sellercloud.exactship");
                intent.putExtra("ORDER_ID", orderSeachedid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                activity.startActivity(intent);
            }
            else
            {
                Log.i("Exactship not installed","google play opened ");
                // Falls back to opening the app's store page with a plain VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.sellercloud.exactship"));
                activity.startActivity(intent);
            }


        }
    }


    @Override
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {

                search();
                dialog.dismiss();
            }


            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }


            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String title = context.getString(R.string.search_order);
        builder.setTitle(title);
        builder.setPositiveButton(context.getString(R.string.OK), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_search_icon, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(drawable);
        builder.setView(view);


        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Refreshes the host tab as soon as the dialog appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                if(context instanceof WarehouseManagementActivity)
                {
                    WarehouseManagementActivity activity = (WarehouseManagementActivity) context;
                    activity.initCurrentTab();
                }
            }
        });

        // Runs on every way the dialog closes (OK, Cancel, Go, or a valid scan), closing the
        // keyboard and refreshing the host tab.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if(getContext() instanceof Activity)
                {
                    Activity activity = (Activity) getContext();
                    AndroidUtils.closeKeyboard(activity);
                    if(activity instanceof WarehouseManagementActivity)
                    {
                        WarehouseManagementActivity managementActivity = (WarehouseManagementActivity) activity;
                        managementActivity.initCurrentTab();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, and that
     * exception is turned into false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager)
    {
        try
        {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * barcode must be non-null. An empty value or one that does not parse as an int is rejected
     * with a toast and the dialog stays open. A value such as 3000000000 exceeds the int range,
     * fails parseInt and is rejected. The parse checks the trimmed text, but the untrimmed text is
     * what goes into the field.
     */
    public void onReturnFromCameraScanner(String barcode)
    {
        if(barcode.isEmpty())
        {
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            return;
        }

        try
        {
            Integer.parseInt(barcode.trim());
        }
        catch (NumberFormatException e)
        {
            ToastMaker.errorAndTrace(getContext(), "Scanned value is not a valid order number. Try scanning again!");
            return;
        }

        editText.setText(barcode);
        dismiss();
        search();
    }

}

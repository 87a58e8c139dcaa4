/*
 * Shows a dialog for looking up product problem flags, with a SKU/UPC field, a scan button and a
 * spinner of problem types; OK runs fetchFlags and then dismisses. fetchFlags chooses between two
 * WebServiceCaller requests: an empty field lists flags for the current user's warehouse, and a
 * filled field fetches flags for that product identifier. A camera scan writes the code into the
 * field, dismisses the dialog and fetches straight away. The keyboard opens in init for a
 * WarehouseManagementActivity host, and the dismiss listener closes it for any Activity host.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class SearchProductFlagsDialog extends DialogView
{
    
    /**
     * Selects the problem type; both fetch methods send its selected label, trimmed, as
     * ProblemType.
     */
    private AppCompatSpinner spinner;
    private TextInputLayout textInputLayout;
    /**
     * Holds the SKU or UPC; its length decides which request fetchFlags makes.
     */
    private EditText skuField;
    private ImageView scanButton;
    
    private final int INDEX_BIN_NAME = 0;
    private final int INDEX_BIN_ID = 1;
    
    
    public SearchProductFlagsDialog(Context context)
    {
        super(context, R.layout.dialog_edit_text_w_spinner);
        
        // init looks up its widgets in the view held by DialogView, so it has to run after super.
        init(view);
    } // end constructor
    
    
    @Override
    protected void init(View v)
    {
        this.spinner = v.findViewById(R.id.spinner);
        this.textInputLayout = v.findViewById(R.id.textInputLayout);
        this.skuField = v.findViewById(R.id.editText);
        
        this.textInputLayout.setHint(this.context.getString(R.string.enter_sku));
        
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            // This fill with the bin search array happens only for Activity hosts, and the second
            // fill at the end of init replaces it.
            ViewUtils.setSpinnerFromStringArray(activity, this.spinner, R.array.binSearchBySpinnerArray);
            
            if (activity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(activity);
            } // end if
            
        } // end if
        
        this.scanButton = v.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(this.scanButton, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        this.scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Map<String, Object> extras = new HashMap<>();
                extras.put("TextFieldType", "Product");
                SearchProductFlagsDialog.this.scanBarcodeWithCamera(extras);
            } // end onClick(View view)
            
        });
        
        // The spinner is looked up again and filled with the product problem types for any
        // context; this later fill is what the user sees.
        this.spinner = v.findViewById(R.id.spinner);
        ViewUtils.setSpinnerFromStringArray(this.context, this.spinner, R.array.productProblemTypesSearch);
        
    } // end init()
    
    
    private void fetchFlags()
    {
        final String SKU_OR_UPC = EditTextUtils.getStringFromEditText(this.skuField);
        final int LENGTH = SKU_OR_UPC.length();
        
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            
        } // end if
        
        // Example: an empty field (length 0) asks for the warehouse's flag list with
        // ProductIdentifier set to the empty string, while a scanned ABC123 (length 6) asks for
        // that product's flags.
        if (LENGTH == 0)
        {
            fetchProblemFlagsList(SKU_OR_UPC);
            
        } // end if
        else
        {
            fetchProblemFlags(SKU_OR_UPC);
            
        } // end else
        
        return;
    } // end fetchFlags()
    
    
    /**
     * Fetch the problem flags
     * using @productIdentifier
     * 
     * @param productIdentifier the SKU or UPC to search for
     */
    private void fetchProblemFlags(final String productIdentifier)
    {
        try
        {
            // getSelectedItem returns null when the spinner has no selection, so toString would
            // throw; the catch below logs that and no request is sent.
            final String PROBLEM_TYPE = spinner.getSelectedItem().toString().trim();
            // ReferenceID -1 and IsFixed 0 are sent as fixed values with every product lookup.
            final HashMap<String, Object> parameterMap = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("ReferenceID", -1)
                .add("ProblemType", PROBLEM_TYPE)
                .add("IsFixed", 0)
                .build();

            WebServiceCaller.productProblemGetAll(context, parameterMap);
            
        } // end try
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            
        } // end catch
        
        return;
    } // end fetchProblemFlags()
    
    
    /**
     * Fetch the list of problem flags
     * for the current warehouse
     * 
     * @param productIdentifier the SKU or UPC to search for
     */
    private void fetchProblemFlagsList(final String productIdentifier)
    {
        try
        {
            final int WAREHOUSE_ID = CurrentUser.getInstance().getWarehouseID();
            
            // A warehouse ID of zero or less stops here with a toast, before any request is built.
            if (WAREHOUSE_ID <= 0)
            {
                ToastMaker.makeToastTopWarehouseIDError(context);
                return;
                
            } // end if
            
            final String PROBLEM_TYPE = spinner.getSelectedItem().toString().trim();
            // Only the first page is requested, because PageNumber is fixed at 1, and ReferenceID
            // is fixed at -1 as in the product lookup.
            final HashMap<String, Object> parameterMap = new HashMapBuilder<String, Object>()
                .add("ProductIdentifier", productIdentifier)
                .add("PageNumber", 1)
                .add("ProblemType", PROBLEM_TYPE)
                .add("ReferenceID", -1)
                .add("WarehouseID", WAREHOUSE_ID)
                .build();
                
            WebServiceCaller.productProblemListAll(context, parameterMap);
            
        } // end try
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            
        } // end catch
        
        return;
    } // end fetchProblemFlagsList()
    
    
    @Override
    public void show()
    {
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // The request starts before the dialog is dismissed; the dismissal then closes the
                // keyboard through the listener set below.
                SearchProductFlagsDialog.this.fetchFlags();
                
                dialog.dismiss();
            } // end listenForPositiveClick(DialogInterface dialog)
            
            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            } // end listenForNeutralClick(DialogInterface dialog)
            
            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            } // end listenForNegativeClick(DialogInterface dialog)
            
        }; // end DialogClickListener listener
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.search_flags));
        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(R.drawable.modal_search);
        builder.setView(view);
        
        dialog = builder.create();
        // getWindow is available once create has run, so the zoom animation is set before show.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface arg0)
            {
                // Runs on every dismissal, whether by a button, a scan result or the back key, so
                // the keyboard is always closed for an Activity host.
                if (SearchProductFlagsDialog.this.getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity) SearchProductFlagsDialog.this.getContext());
                    
                } // end if
                
            } // end onDismiss(DialogInterface arg0)
            
        });
        
        dialog.show();
        
        return;
    } // End show() method
    
    
    public void onReturnFromCameraScanner(String stringResult)
    {
        // A non-empty scan fills the field, so fetchFlags takes the product lookup path; dismiss
        // runs first so the keyboard closes before the request.
        if (stringResult.length() > 0)
        {
            this.skuField.setText(stringResult);
            this.dismiss();
            this.fetchFlags();
            
        } // end if
        else
        {
            
            // An empty scan result leaves the dialog open so the user can scan again.
            ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
            
        } // end else
        
        return;
    } // end onReturnFromCameraScanner(String stringResult)
    
    
} // end class

/*
 * Builds a form card for editing a product's name, UPC and location notes, pre-filled from extras
 * stored under the KEY_ constants, with the SKU shown read-only. Saving first checks that the SKU
 * text is non-empty. It then passes the three editable values to
 * ProductAttributesActivity.saveProductInfo, replacing each value that equals the activity's
 * current one (ignoring case) with null. The close button calls the activity's onBackPressed. When
 * AppSettings forbids editing, the inputs and the save button are switched off at construction,
 * and both buttons act only when the context is a ProductAttributesActivity.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.EditTextUtils;

// ProductAttributesEditInfoCard
@SuppressWarnings("ALL")
public class ProductAttributesEditInfoCard extends CardLayout{

    /**
     * Extras key for the product name
     */
    public static final String KEY_Name = "name";


    /**
     * Extras key for the product sku
     */
    public static final String KEY_Sku = "sku";


    /**
     * Extras key for the product upc
     */
    public static final String KEY_Upc = "upc";


    /**
     * Extras key for the location notes
     */
    public static final String KEY_LocNotes = "locNotes";





    private final EditText nameField;


    private final EditText skuField;


    private final EditText upcField;


    private final EditText locNotesField;


    private final RelativeLayout editInfoLayout;


    public ProductAttributesEditInfoCard(Context context_, Bundle extras_){
        super(context_, extras_);



        // Inflated here in the constructor rather than in a field initializer, so the final view
        // fields below can be assigned from it.
        this.editInfoLayout = (RelativeLayout) LayoutInflater.from(context_)
                                                             .inflate(R.layout.product_attrs_action_layout_info, null);

        // initializing fields
        this.nameField = (EditText) this.editInfoLayout.findViewById(R.id.nameField);
        this.skuField = (EditText) this.editInfoLayout.findViewById(R.id.skuField);
        this.upcField = (EditText) this.editInfoLayout.findViewById(R.id.upcField);
        this.locNotesField = (EditText) this.editInfoLayout.findViewById(R.id.locNotesField);
        final Button saveButton = (Button) this.editInfoLayout.findViewById(R.id.saveInfoButton);
        final Button closeButton = (Button) this.editInfoLayout.findViewById(R.id.closeButton);

        // With editing disallowed, the name field stops taking touch focus and loses focus, while
        // the other fields and the save button are disabled.
        if(!AppSettings.isAllowProductEditInfo()){
            this.nameField.setFocusableInTouchMode(false);
            this.nameField.clearFocus();
            this.skuField.setEnabled(false);
            this.upcField.setEnabled(false);
            this.locNotesField.setEnabled(false);
            saveButton.setEnabled(false);
        } // end of if(!AppSettings.isAllowProductEditInfo())

        // A missing key leaves the field with its layout text; a key that is present with a null
        // value sets the field to an empty string.
        if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Name)){
            String value = extras_.getString(ProductAttributesEditInfoCard.KEY_Name);
            this.nameField.setText(value == null ? "" : value);
        } // end of if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Name))

        if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Sku)){
            String value = extras_.getString(ProductAttributesEditInfoCard.KEY_Sku);
            this.skuField.setText(value == null ? "" : value);
        } // end of if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Sku))

        // the sku can never be edited
        this.skuField.setEnabled(false);
        // This runs after the permission block and regardless of its outcome, so the SKU field is
        // disabled in every case.
        this.skuField.setClickable(false);

        if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Upc)){
            String value = extras_.getString(ProductAttributesEditInfoCard.KEY_Upc);
            this.upcField.setText(value == null ? "" : value);
        } // end of if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_Upc))

        if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_LocNotes)){
            String value = extras_.getString(ProductAttributesEditInfoCard.KEY_LocNotes);
            this.locNotesField.setText(value == null ? "" : value);
        } // end of if(extras_.containsKey(ProductAttributesEditInfoCard.KEY_LocNotes))

        // save() does its own host-type check, so this listener calls it unconditionally.
        saveButton.setOnClickListener((View v) -> save());

        closeButton.setOnClickListener((View v) -> {
            if(getContext() instanceof ProductAttributesActivity){
                ((ProductAttributesActivity)getContext()).onBackPressed();
            } // end of if(getContext() instanceof ProductAttributesActivity)
        });

    } // end of ProductAttributesEditInfoCard(Context, Bundle)


    /**
     * This is the save function.
     * Values that did not change are passed on as null.
     */
    private void save(){
        // A NullPointerException, for example from a field missing in the layout, is caught and
        // printed, and nothing is saved.
        try{
            if(this.context instanceof ProductAttributesActivity){
                // This local cast hides the inherited field of the same name for the rest of the
                // block.
                ProductAttributesActivity context = (ProductAttributesActivity) this.context;
                final String sku = EditTextUtils.getStringFromEditText(this.skuField);
                // An empty SKU stops the save with an error toast; since the field cannot be
                // edited, its text is whatever the constructor or the layout put there.
                if(sku.length() == 0){
                    ToastMaker.error(getContext(), this.context.getString(R.string.productID_field_empty));
                    return;
                } // end of if(sku.length() == 0)
                final String name = EditTextUtils.getStringFromEditText(this.nameField);
                // The UPC is read with getStringFromEditTextAndTrimAll, while the name and notes
                // use plain getStringFromEditText.
                final String upc = EditTextUtils.getStringFromEditTextAndTrimAll(this.upcField);
                final String locNotes = EditTextUtils.getStringFromEditText(this.locNotesField);
                // Each value that equals the activity's current one, ignoring case, becomes null
                // to mark it unchanged; for example, name "Box" against current "box" passes null,
                // while "Box 2" passes "Box 2". The SKU is only checked and is not passed.
                context.saveProductInfo(
                        name.equalsIgnoreCase(context.getProductName()) ? null : name,
                        upc.equalsIgnoreCase(context.getProductUPC()) ? null : upc,
                        locNotes.equalsIgnoreCase(context.getLocationNotes()) ? null : locNotes
                );
            } // end of if(this.context instanceof ProductAttributesActivity)
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    } // end of save()


    // GETTERS
    public RelativeLayout getEditInfoLayout(){
        return this.editInfoLayout;
    } // end of getEditInfoLayout()


} // end of ProductAttributesEditInfoCard

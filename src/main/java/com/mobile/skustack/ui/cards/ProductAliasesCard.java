/*
 * Builds the alias-management card: a list of the product's aliases with a delete button on each
 * row, plus a separate field and button for adding a new alias. Aliases arrive as a string list
 * under the "aliases" extras key, are sorted alphabetically and become one inflated row each.
 * Adding reads the field and calls ProductAttributesManager.addAlias. Deleting goes through one
 * shared listener that reads the alias from the button's tag, asks for confirmation and then calls
 * deleteAlias. Both paths check AppSettings.isAllowManageAliases and need the hosting context to
 * be a ProductAttributesActivity, which supplies the master SKU.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ProductAttributesManager;
import com.mobile.skustack.sorts.AlphabeticalSorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class ProductAliasesCard extends CardLayout{


    // One listener instance is shared by every row's delete button; it tells rows apart by the tag
    // set on each button.
    private DeleteAliasClickListener deleteAliasClickListener = new DeleteAliasClickListener();


    // ProductAliases Constructor
    public ProductAliasesCard(Context context_, Bundle extras_){
        super(context_, extras_);

        // editAliasesLayout is declared further down, but field initializers run after super() and
        // before this body, so it is already inflated here; the shadows list layout is reused,
        // with its title, empty label and icon replaced below.
        LinearLayout shadowsContainer = (LinearLayout) editAliasesLayout.findViewById(R.id.shadowsContainer);
        ImageView icon = (ImageView) shadowsContainer.findViewById(R.id.icon);
        TextView title = (TextView) shadowsContainer.findViewById(R.id.title);
        TextView noShadows = (TextView) shadowsContainer.findViewById(R.id.noShadowsLabel);


        title.setText(context_.getString(R.string.manage_aliases));
        noShadows.setText(context_.getString(R.string.no_aliases));
        icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.mipmap.ic_fab_alias, ResourceUtils.getColor(R.color.colorPrimary)));
        // A null list is only logged and the card shows no rows; an empty list shows the
        // no-aliases label instead.
        ArrayList<String> aliases = extras_.getStringArrayList("aliases");

        if(aliases != null){

            if(aliases.isEmpty()){
                noShadows.setVisibility(View.VISIBLE);
            }else{
                // Rows are added in the order AlphabeticalSorter gives, and the no-aliases label
                // is hidden because at least one row follows.
                Collections.sort(aliases, new AlphabeticalSorter());
                noShadows.setVisibility(View.GONE);

                // A NullPointerException, for example from a row layout lacking its text or delete
                // view, ends the loop, so rows for the remaining aliases are not added.
                try{

                    for(String alias : aliases){
                        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_shadows_row, null);
                        TextView text = (TextView) row.findViewById(R.id.text);
                        text.setText(alias);
                        // Each row gets fresh params that match the width and wrap the height,
                        // with a 7dp top margin converted to pixels for this screen.
                        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
                        layoutParams.topMargin = ViewUtils.convertDpToPixelScaled(context_, 7.0F);
                        ImageView deleteButton = (ImageView) row.findViewById(R.id.deleteButton);
                        // The alias string itself is the tag, which DeleteAliasClickListener reads
                        // back to know which alias to remove.
                        deleteButton.setTag(alias);
                        deleteButton.setOnClickListener(deleteAliasClickListener);
                        shadowsContainer.addView(row, layoutParams);
                    } // end of for(String alias : aliases)

                }catch(NullPointerException e){
                    Trace.printStackTrace(getClass(), getContext(), e);
                } // end of catch

            } // end of else

        }else{
            Trace.logError(getContext(), "Error @ ProductAliasesCard constructor: aliases array == null. Returned from extras.getStringArrayList(\"aliases\")");
        } // end of else



        // The search layout is reused as the add-alias input: the button is relabelled Add and the
        // field's hint is set to the alias prompt.
        this.addNewAliasContainer = (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_shadows_search, null);
        Button searchButton = (Button) addNewAliasContainer.findViewById(R.id.searchButton);
        this.addNewField = (EditText) addNewAliasContainer.findViewById(R.id.searchField);
        TextInputLayout searchFieldLayout = (TextInputLayout) addNewAliasContainer.findViewById(R.id.searchFieldLayout);
        // Focus and hint are applied only when both the field and its TextInputLayout were found.
        if(this.addNewField != null && searchFieldLayout != null){
            this.addNewField.requestFocus();
            searchFieldLayout.setHint(context_.getString(R.string.enter_alias));
            ConsoleLogger.infoConsole(getClass(), "this.addNewField.setHint(\"Enter Alias Sku\");");
        } // end of if(this.addNewField != null && searchFieldLayout != null)
        searchButton.setText(context_.getString(R.string.Add));
        searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                add();
            }
        });

        // The keyboard's done action runs the same add() as the button; a NullPointerException
        // from a missing field is caught, so construction still completes.
        try{
            EditTextUtils.setEditTextOnDoneListener(addNewField, new IMEOptionPressed(){
                @Override
                public void IMEoptionPressed(){
                    add();
                }
            });

        }catch(NullPointerException e){
            Trace.printStackTrace(getClass(), e);
        }

    } // end of ProductAliasesCard(Context, Bundle)


    /**
     * Adds the alias typed into the field to the current product.
     */
    private void add(){

        // no point in going any further if managing aliases is not allowed
        if(!AppSettings.isAllowManageAliases()){
            ToastMaker.error(context, context.getString(R.string.cant_manage_aliases));
            return;
        } // end of if(!AppSettings.isAllowManageAliases())

        /** Check to see if field is initilized to avoid NullPointerException */
        if(this.addNewField != null){

            // Validation runs in this order: the setting check, a missing field, the host type, an
            // empty alias, then an empty master SKU; addAlias runs only when all of them pass.
            String alias = StringUtils.getStringFromEditText(addNewField);

            if(getContext() instanceof ProductAttributesActivity){

                // The master SKU is the hosting activity's product ID, read at the moment of the
                // click.
                String masterSku = ((ProductAttributesActivity)getContext()).getProductID();

                if(alias.length() == 0){
                    ToastMaker.error(getContext(), getContext().getString(R.string.forgot_alias));
                    Trace.logError(getContext(), "ProductAliasesCard.add(): " +
                                                 "alias.length() == 0: StringUtils.getStringFromTextView" +
                                                 "(productIDTextView) returned an empty String."
                    );

                }else if(masterSku.length() != 0){
                    ProductAttributesManager.getInstance().addAlias(masterSku, alias);
                }else{
                    ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
                    Trace.logError(getContext(), "ProductAliasesCard.add(): " +
                                                 "masterSku.length() == 0: ProductAttributesActivity.getProductID() " +
                                                 "returned an empty String."
                    );
                } // end of else

            }else{
                ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
                Trace.logError(getContext(), "ProductAliasesCard.add():  getContext() instanceof ProductAttributesActivity == false"
                );
            } // end of else

        }else{
            Trace.logErrorAndErrorConsole(getContext(), "ProductAliasesCard.add() failed because (@view)searchField == null!");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
        }

    } // end of add()


    /**
     * Deletes the given alias from the current product.
     */
    private void delete(String alias){

        // delete is reached only from the dialog's positive button, and the listener has already
        // checked isAllowManageAliases before that dialog is shown.
        if(getContext() instanceof ProductAttributesActivity){

            String masterSku = ((ProductAttributesActivity)getContext()).getProductID();

            ProductAttributesManager.getInstance().deleteAlias(masterSku, alias);

        }else{
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
            Trace.logError(getContext(), "Error @ ProductAliasesCard.delete(alias):  getContext() instanceof ProductAttributesActivity == false"
            );
        } // end of else

    } // end of delete(String)


    /**
     * Click listener for the delete button of an alias row.
     * The alias is read from the button's tag and a confirmation
     * dialog is shown before deleting it.
     *
     * @see       View.OnClickListener
     */
    public class DeleteAliasClickListener implements View.OnClickListener{

        /**
         * Only this card can create instances; as an inner class, each instance uses the enclosing
         * card's context and its showDeleteAliasDialog.
         */
        private DeleteAliasClickListener(){
        }


        /**
         * Takes the alias set as tag on the button and
         * passes it into showDeleteAliasDialog()
         * @param v_
         */
        @Override
        public void onClick(View v_){

            // Only a non-null view whose tag is a String goes further; any other click returns
            // without doing anything.
            if(v_ != null && v_.getTag() != null && v_.getTag() instanceof String){

                // no point in going any further if managing aliases is not allowed
                if(!AppSettings.isAllowManageAliases()){
                    ToastMaker.error(context, context.getString(R.string.cant_manage_aliases));
                    return;
                }

                String alias = (String) v_.getTag();

                showDeleteAliasDialog(alias);

            } // end of if(v_.getTag() != null)

        } // end of onClick(View)

    } // end of class DeleteAliasClickListener


    private void showDeleteAliasDialog(final String alias){


        // The button labels, title and warning message are passed to DialogManager under the keys
        // pos, neg, title and msg.
        HashMap<String, String> extras =
                new HashMapBuilder<String, String>()
                        .add("pos", context.getString(R.string.Yes))
                        .add("neg", context.getString(R.string.No))
                        .add("title", context.getString(R.string.Delete))
                        .add("msg", context.getString(R.string.delete_alias_warning))
                        .build();

        // Only the positive button leads to delete(alias); the negative and neutral handlers have
        // empty bodies.
        DialogManager.showMessage(context, extras, new DialogClickListener(){
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface){
                delete(alias);
            } // end of listenForPositiveClick(DialogInterface)

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface){

            } // end of listenForNegativeClick(DialogInterface)

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface){

            } // end of listenForNeutralClick(DialogInterface)

        });



    } // end of showDeleteAliasDialog()




    // GETTERS
    public DeleteAliasClickListener getDeleteAliasClickListener(){
        // Falls back to a new listener when the field is null; that new instance is not stored, so
        // each such call returns a different object.
        return deleteAliasClickListener != null ? deleteAliasClickListener : new DeleteAliasClickListener();
    } // end of getDeleteAliasClickListener


    // Assigned the inflated add-alias layout in the constructor; the null initializer runs first,
    // before the constructor body.
    private RelativeLayout addNewAliasContainer = null;


    // Stays null if the add layout has no searchField view; add() checks for that case and shows a
    // generic error.
    private EditText addNewField = null;


    // Inflated before the constructor body runs, using the inflater that CardLayout set.
    private RelativeLayout editAliasesLayout =
            (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_shadows, null);



    public RelativeLayout getEditAliasesLayout(){
        return this.editAliasesLayout;
    } // end of getEditAliasesLayout()


    public RelativeLayout getAddNewAliasContainer(){
        return this.addNewAliasContainer;
    } // end of getAddNewAliasContainer()


}

/*
 * A card that only inflates the kits layout and exposes it through getView, with no data binding
 * or listeners.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.mobile.skustack.R;

// ProductAttributesKitsCard
@SuppressWarnings("ALL")
public class ProductAttributesKitsCard extends CardLayout{

    /**
     * This initializer runs after super() returns, so the inherited inflater is already set here.
     */
    private RelativeLayout view =
            (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_kits, null);


    /**
     * Starts the card with an empty Bundle of extras.
     */
    public ProductAttributesKitsCard(Context context_){
        this(context_, new Bundle());
    } // end of ProductAttributesKitsCard(Context)

    public ProductAttributesKitsCard(Context context_, Bundle extras_){
        super(context_, extras_);
    } // end of ProductAttributesKitsCard(Context, Bundle)


    // GETTERS
    public RelativeLayout getView(){
        return this.view;
    } // end of getView()


} // end of ProductAttributesKitsCard

/*
 * Builds a card that shows the current product's ID, UPC, shortened name and logo, and lets the
 * user create a shadow from that ID. The layout is inflated in a field initializer, which runs
 * after the CardLayout constructor has set the inflater, so the constructor body can look up its
 * views right away. The product values come from the BasicProductInfoInstance singleton. The
 * original SKU comes from the hosting ProductAttributesActivity at click time, and the button
 * passes both to ProductAttributesManager.createShadow. Callers get the built view from
 * getAddShadowLayout and attach it themselves.
 */
package com.mobile.skustack.ui.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.BasicProductInfoInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ProductAttributesManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BitmapUtilities;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.StringUtils;

// ProductAddShadowCard
@SuppressWarnings("ALL")
public class ProductAddShadowCard extends CardLayout{

    private Button addNewSkuButton = null;


    private LinearLayout shadowsContainer = null;


    private RelativeLayout addNewContainer = null;


    private ImageView logo = null;


    private TextView productIDTextView = null;


    private TextView productUPCTextView = null;


    private TextView productNameTextView = null;


    private Button addShadowButton = null;


    /**
     * Inflated with no parent, so the view has no layout params until a caller adds it to a
     * container; this initializer runs before the constructor body, after super() has set
     * inflater.
     */
    private RelativeLayout addShadowLayout =
            (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_add_shadow, null);


    public ProductAddShadowCard(Context context_, Bundle extras_){
        super(context_, extras_);
        this.logo = addShadowLayout.findViewById(R.id.productInfoProductLogo);
        this.productIDTextView = addShadowLayout.findViewById(R.id.productInfoIDValue);
        this.productUPCTextView = addShadowLayout.findViewById(R.id.productInfoUPCValue);
        this.productNameTextView = addShadowLayout.findViewById(R.id.productInfoNameValue);
        this.addShadowButton = addShadowLayout.findViewById(R.id.addShadowButton);
        // All four values come from the shared singleton, not from the extras passed in, so the
        // card shows whatever product the singleton holds when the card is constructed.
        String productID = BasicProductInfoInstance.getInstance().getProductID();
        String productUPC = BasicProductInfoInstance.getInstance().getProductUPC();
        String productName = BasicProductInfoInstance.getInstance().getProductName();
        String logoBase64 = BasicProductInfoInstance.getInstance().getLogoBase64();

        // A NullPointerException anywhere in this block, such as from a null UPC or logo string,
        // jumps to the catch and skips the remaining steps, so later views keep their layout
        // defaults.
        try{
            this.productIDTextView.setText(productID);
            // An empty UPC shows the no_uPC string in its place.
            this.productUPCTextView
                    .setText((productUPC.length() > 0 ? productUPC : context_.getString(R.string.no_uPC)));
            // The name is cut at 18 characters on tablets and 12 otherwise; for example, a
            // 20-character name on a phone goes through cutStringAtLength with length 12.
            this.productNameTextView
                    .setText(StringUtils.cutStringAtLength(
                            productName,
                            ScreenManager.getInstance().isTablet() ? 18 : 12));
            // A non-empty Base64 string is drawn as a rounded image; an empty one falls back to
            // the placeholder drawable.
            if(!logoBase64.isEmpty()){
                BitmapUtilities.setRoundedImageFromBase64String(logo, logoBase64);
            }else{
                BitmapUtilities.setImageFromResource(getContext(), logo, R.drawable.image_placeholder);
            }
        }catch(@SuppressWarnings("RedundantSuppression") NullPointerException e){
            Trace.printStackTrace(getClass(), e);
        }

        this.addShadowButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The shadow SKU is read back from the ID text view as displayed, which is the
                // product ID set in the constructor.
                String shadowSku = StringUtils.getStringFromTextView(ProductAddShadowCard.this.productIDTextView);
                // Only a ProductAttributesActivity host can supply the original SKU; any other
                // context gets a generic error toast and a log entry.
                if(getContext() instanceof ProductAttributesActivity){
                    String originalSku = ((ProductAttributesActivity)getContext()).getProductID();
                    // The checks run in order: an empty shadow SKU first, then an empty original
                    // SKU, and createShadow is called only when both are non-empty.
                    if(shadowSku.length() == 0){
                        ToastMaker.error(getContext(), getContext().getString(R.string.forgot_shadow));
                        Trace.logError(getContext(), "ProductAddShadowCard.addShadowButton.onClick(v): " +
                                                     "shadowSku.length() == 0: StringUtils.getStringFromTextView" +
                                                     "(productIDTextView) returned an empty String."
                        );
                    }else if(originalSku.length() != 0){
                        ProductAttributesManager.getInstance().createShadow(originalSku, shadowSku);
                    }else{
                        ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
                        Trace.logError(getContext(), "ProductAddShadowCard.addShadowButton.onClick(v): " +
                                                     "originalSku.length() == 0: ProductAttributesActivity.getProductID() " +
                                                     "returned an empty String."
                        );
                    } // end of else
                }else{
                    ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
                    Trace.logError(getContext(), "ProductAddShadowCard.addShadowButton.onClick(v): " +
                                                 "originalSku.length() == 0: getContext() instanceof ProductAttributesActivity == false"
                    );
                } // end of else
            } // end of onClick(View v)
        });
    } // end of ProductAddShadowCard(Context, Bundle)


    public void displayProductInfo(){

    } // end of displayProductInfo()


    // GETTERS
    public RelativeLayout getAddShadowLayout(){
        return this.addShadowLayout;
    } // end of getAddShadowLayout()


}

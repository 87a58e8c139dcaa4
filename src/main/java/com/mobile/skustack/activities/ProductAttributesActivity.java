/*
 * Shows one product's details (ID, UPC, name, logo, quantities) above a set of action buttons,
 * most of which open an editing card in a panel that slides up over the buttons.
 * initProductDetails reads the product data from the ProductAttributesInstance singleton, and
 * updateProductData writes changes back to it. A tap goes through onClick, which empties the first
 * panel and refills it with setActionLayout. It then either slides the panel in at once, or starts
 * a web-service call; that call's response callback (the onGet...Response methods) rebuilds the
 * panel and slides it in. A second panel can stack on top for adding a shadow, and the showing and
 * animating flags for both panels decide what onBackPressed and the animate methods may do. Cards
 * call public methods such as onAliasAdded or onShadowAdded, which keep the on-screen rows, the
 * singleton lists and the toasts in step.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.AndroidViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.camera.SkustackCamera;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.interfaces.ICacheable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.manager.ProductAttributesManager;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.info.MetricInfo;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.product.GetProductDetails_Response;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.cards.ProductAddShadowCard;
import com.mobile.skustack.ui.cards.ProductAliasesCard;
import com.mobile.skustack.ui.cards.ProductAttributesEditInfoCard;
import com.mobile.skustack.ui.cards.ProductAttributesPrintLabelsCard;
import com.mobile.skustack.ui.cards.ProductCasePackInfoCard;
import com.mobile.skustack.ui.cards.ProductDimenCard;
import com.mobile.skustack.ui.cards.ProductLotExpirysCard;
import com.mobile.skustack.ui.cards.ProductReplacementsCard;
import com.mobile.skustack.ui.cards.ProductSerialsCard;
import com.mobile.skustack.ui.cards.ProductShadowsCard;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.KeyboardUtils;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.BundleBuilder;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.product.info.GetBasicProductInfo_FilterWarehouse;
import com.mobile.skustack.webservice.product.info.GetProductShadowsList;
import com.mobile.skustack.webservice.product.info.ProductReplacement_ListALL;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the single click listener for every floating button found in setup, so onClick
 * tells them apart by view ID. The layout file chosen in onCreate decides which of those buttons
 * exist at all.
 */
public class ProductAttributesActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Used as a view ID when onReplacementsAdded and onReplacementUpdated search
     * actionLayoutLinearLayout. If no view in the first panel carries this ID, both methods return
     * without changing anything.
     */
    public static final int CARD_ID_REPLACEMENTS = R.id.product_attrs_action_layout_replacements;
    /**
     * Used as a view ID when onShadowAdded and onShadowUpdated search actionLayoutLinearLayout. If
     * no view in the first panel carries it, both methods return at once.
     */
    public static final int CARD_ID_MANAGE_SHADOWS = R.id.product_attrs_action_layout_shadows;
    /**
     * This one is a layout resource, not a view ID. It is only passed to setActionTwoLayout.
     */
    public static final int CARD_ID_ADD_SHADOW = R.layout.product_attrs_action_layout_add_shadow;
    /**
     * Looked up in onShadowAdded to clear and refocus the shadow search field. If no view with
     * this ID is in the first panel, that step is skipped.
     */
    public static final int CARD_ID_SEARCH_SHADOW = R.id.product_attrs_action_layout_shadows_search;

    public static final int ID_EDIT_INFO = 10;
    public static final int ID_EDIT_IMAGE = 30;
    public static final int ID_EDIT_DIMENS = 50;
    public static final int ID_MANAGE_KITS = 70;

    /**
     * Marks what an asynchronous request is for. fetchShadows puts getValue() into the task extras
     * under "action", and fromValue(int) maps such a value back to the constant.
     */
    public static enum ProductAttributesActionType {

        SearchForShadowToAdd(0);

        private final int value;

        private ProductAttributesActionType(int value) {
            this.value = value;
        }

        /**
         * Only 0 maps to SearchForShadowToAdd. Any other value falls out of the switch and returns
         * null, so callers must null-check the result.
         */
        public static ProductAttributesActionType fromValue(final int value) {
            try {
                switch (value) {
                    case 0:
                        return SearchForShadowToAdd;

                }
            } catch (Exception e) {
                Trace.printStackTrace(ProductAttributesActionType.class, e);
            }
            return null;
        }

        /**
         * Compares against the constant's name without regard to case, so "searchforshadowtoadd"
         * matches. A null str throws inside the try, the exception is logged, and the method
         * returns null as for any unmatched string.
         */
        public static ProductAttributesActionType fromValue(final String str) {
            try {
                if (str.equalsIgnoreCase(SearchForShadowToAdd.toString()))
                    return SearchForShadowToAdd;

            } catch (Exception e) {
                Trace.printStackTrace(ProductAttributesActionType.class, e);
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Taken from ProductAttributesInstance in initProductDetails. setQtyOnHand writes into it, so
     * it must be assigned before any quantity setter runs.
     */
    private GetProductDetails_Response detailsResponse;
    /**
     * Starts non-null, and initProductDetails swaps null server values for empty strings. This
     * keeps the trim() calls in getProductID, getProductUPC and getProductName from throwing.
     */
    private String productID = "";
    private String productUPC = "";
    private String productName = "";
    private String base64 = "";
    private String locationNotes = "";
    private String ASIN = "";
    private String FNSKU = "";
    private boolean isKit = false;
    /**
     * Local copy of the on-hand count, kept in step with the view and with detailsResponse by
     * setQtyOnHand. adjustQtyOnHandValue adds deltas to this copy.
     */
    private int qtyOnHand;
    /**
     * Local copy of the bin count, updated by setTotalBins and by deltas in adjustTotalBinsValue.
     */
    private int totalBins;
    private LollipopProgress lollipopProgress;
    private TextView productIDView;
    private TextView productUPCView;
    private TextView productNameView;
    private ImageView productLogoView;
    private TextView productQtyOnHandValue;
    private TextView productQtyReservedValue;
    private TextView productTotalBinsValue;
    private RelativeLayout editInfoButtonLayout;
    private RelativeLayout editImageButtonLayout;
    private RelativeLayout editDimensButtonLayout;
    private RelativeLayout editKitsButtonLayout;
    private RelativeLayout editShadowsButtonLayout;
    private RelativeLayout editReplacementsButtonLayout;

    private RelativeLayout printProductLabelsButtonLayout;
    private RelativeLayout aliasButtonLayout;
    /**
     * Content area of the first sliding panel. Every set...Layout method adds its card here after
     * setActionLayout has emptied it, and the add, delete and update callbacks search it by ID to
     * find the current card.
     */
    public LinearLayout actionLayoutLinearLayout;
    /**
     * Content area of the second panel. Only setAddShadowActionLayout adds anything to it, by way
     * of setActionTwoLayout.
     */
    private LinearLayout actionLayoutTwoLinearLayout;
    private RelativeLayout actionLayoutContainer;
    private RelativeLayout actionLayoutTwoContainer;

    private RelativeLayout productSerialsLayout;
    private RelativeLayout productBinsLayout;
    private RelativeLayout productBinMovementsButtonLayout;
    private RelativeLayout productAdjustmentsLayout;
    private RelativeLayout productNotesButtonLayout;
    private RelativeLayout editITFBarcodesButtonLayout;

    /**
     * Becomes true once the first panel finishes sliding in and false once it finishes sliding
     * out. fadeActionLayoutOne also sets it at once when the second panel opens or closes.
     * onBackPressed reads this flag and isActionLayoutTwoShowing to pick which layer to close.
     */
    private boolean isActionLayoutShowing;
    private boolean isActionLayoutTwoShowing;
    /**
     * True while a slide of the matching panel runs. The animate methods return at once while it
     * is true, so a repeated tap or back press during the 500 ms slide is dropped, not queued.
     */
    private boolean isActionLayoutAnimating;
    private boolean isActionLayoutTwoAnimating;
    /**
     * The six verified...FromScale and six ...Changed flags are read and written only through
     * their public accessors below, apart from onBackPressed. When onBackPressed closes the second
     * panel, it resets all twelve to false.
     */
    private boolean verifiedProductWeightFromScale;
    private boolean verifiedProductDimensionsFromScale;
    private boolean verifiedPackageWeightFromScale;
    private boolean verifiedPackageDimensionsFromScale;
    private boolean verifiedCaseWeightFromScale;
    private boolean verifiedCaseDimensionsFromScale;
    private boolean productWeightChanged;
    private boolean productDimensionsChanged;
    private boolean packageWeightChanged;
    private boolean packageDimensionsChanged;
    private boolean caseWeightChanged;
    private boolean caseDimensionsChanged;
    private LinearLayout buttonsContainer;
    /**
     * Read from the launching intent's "isComingFromSharedIntent" extra. When true, backing out of
     * the main view goes to WarehouseManagementActivity instead of using the default back
     * behaviour.
     */
    private boolean isComingFromSharedIntent = false;
    /**
     * Created in onCreate. Used only in onActivityResult, to turn a captured photo into base64 for
     * upload.
     */
    private SkustackCamera camera;
    /**
     * Cleared when the buttons finish zooming out and set again when they finish zooming back in,
     * as zoomButtons does. onClick ignores every tap while it is false.
     */
    private boolean listenForButtonClicks = true;
    /**
     * The last card built for each panel. onAliasAdded, onShadowAdded and onReplacementsAdded read
     * the alias, shadow and replacement cards for their delete listeners, so those panels must be
     * built before those callbacks run.
     */
    ProductDimenCard productDimenCard;
    ProductAliasesCard productAliasesCard;
    ProductShadowsCard productShadowsCard;
    ProductReplacementsCard productReplacementsCard;

    @Override
    public void onBackPressed() {
        // With both panels hidden the screen is left. Otherwise only the topmost panel closes, so
        // each back press steps down one layer.
        if (!isActionLayoutShowing && !isActionLayoutTwoShowing) {
            if (!isComingFromSharedIntent) {
                super.onBackPressed();
            } else {
                // Goes to WarehouseManagementActivity and clears the activities above it in the
                // task, instead of the default back step.
                ActivityLauncher.getInstance()
                        .leaveActivityWithTransition_ClearActivityTop(this, WarehouseManagementActivity.class);
            }
            // Runs in both branches above, once the screen is being left, and clears the shared
            // product state held by ProductAttributesInstance.
            ProductAttributesInstance.clear();
        } else { // return to the product attributes view...
            // This flag combination is how an open second panel looks. When the second panel
            // opened, fadeActionLayoutOne(true) set isActionLayoutShowing to false, even though
            // the first panel stays underneath. Closing the second panel fades the first back in
            // and sets its flag to true again.
            if (!isActionLayoutShowing && isActionLayoutTwoShowing) {
                // reset verified and changed booleans
                verifiedProductWeightFromScale = false;
                verifiedProductDimensionsFromScale = false;
                verifiedPackageWeightFromScale = false;
                verifiedPackageDimensionsFromScale = false;
                verifiedCaseWeightFromScale = false;
                verifiedCaseDimensionsFromScale = false;
                productWeightChanged = false;
                productDimensionsChanged = false;
                packageWeightChanged = false;
                packageDimensionsChanged = false;
                caseWeightChanged = false;
                caseDimensionsChanged = false;
                // return the second action layout
                animateTransitionTwo(false);
            }
            // this layout should be showing
            // and the second layout should be hidden
            else if (isActionLayoutShowing && !isActionLayoutTwoShowing) {
                // Only the first panel is open. Sliding it down also zooms the buttons back in
                // through zoomButtons(false).
                animateTransitionOne(false);
            } // this should never happen
            else {
                // Reached only when both flags are true. Shows a generic error toast and logs both
                // flag values, and leaves the panels as they are.
                ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
                String errorMessage = "ProductAttributesActivity.onBackPressed() failed! We hit an " + "unhandled case. isActionLayoutShowing = "
                        + isActionLayoutShowing + ", isActionLayoutTwoShowing = " + isActionLayoutTwoShowing;
                Trace.logErrorAndErrorConsole(this, errorMessage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The content view must exist before setup binds views, and setup
        // calls initProductDetails, which needs ProductAttributesInstance to already hold a
        // details response.
        super.onCreate(savedInstanceState);
        boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
        // The bin-enabled user gets one layout and the other users get another. setup null-checks
        // each button before wiring it, so a button missing from either layout is skipped.
        setContentView(isWarehouseBinEnabled ? R.layout.activity_product_attributes_new : R.layout.activity_product_attributes_new_non_bin_enabled);
        isComingFromSharedIntent = getIntent().getBooleanExtra("isComingFromSharedIntent", false);

        // Built before setup runs. onActivityResult relies on it to process the result of a camera
        // capture.
        camera = new SkustackCamera(this);
        ProductAttributesManager.getInstance().init(this);
        setup(isWarehouseBinEnabled);
    }

    /**
     * Copies the product fields from the shared details response into this activity and its views
     * through the setters. Each null string becomes an empty one, and a null isKit becomes false.
     * detailsResponse must be non-null, or getBasicProductInfo throws. A null BasicProductInfo is
     * only logged, and every field keeps its default.
     */
    private void initProductDetails() {
        // Assigned first because setQtyOnHand, called below, writes into detailsResponse.
        detailsResponse = ProductAttributesInstance.getInstance().getProductDetailsResponse();
        BasicProductInfo basicProductInfo = detailsResponse.getBasicProductInfo();
        if (basicProductInfo != null) {
            String productID = basicProductInfo.getProductID();
            String productUPC = basicProductInfo.getUPC();
            String productName = basicProductInfo.getProductName();
            String base64 = basicProductInfo.getLogoBytes();
            String logoURL = basicProductInfo.getLogoURL();
            String locationNotes = basicProductInfo.getLocationNotes();
            String ASIN = basicProductInfo.getASIN();
            String FNSKU = basicProductInfo.getFNSKU();
            Boolean isKit = basicProductInfo.isKit();
            setProductID(productID != null ? productID : "");
            setProductUPC(productUPC != null ? productUPC : "");
            setProductName(productName != null ? productName : "");
            setIsKit(isKit != null ? isKit : false);
            this.base64 = base64 != null ? base64 : "";
            // Passes the raw productID, not the trimmed getter value. setLogoURL then turns spaces
            // in both the ID and the URL into %20.
            setLogoURL(productID != null ? productID : "", logoURL != null ? logoURL : "");
            setQtyOnHand(detailsResponse.getQtyOnHand());
            setQtyReserved(detailsResponse.getQtyReserved());
            setTotalBins(detailsResponse.getTotalBins());
            this.locationNotes = locationNotes != null ? locationNotes : "";
            this.ASIN = ASIN != null ? ASIN : "";
            this.FNSKU = FNSKU != null ? FNSKU : "";
        } else {
            String methodName = "initProductData";
            String errorMessage =
                    "Error @ ProductAttributesActivity." + methodName + "(): info == null." + " The BasicProductInfo was not passed into this Activity or it was parsed correctly.";
            Trace.logError(this, errorMessage);
        }
    }

    // binds all the views
    public void setup(boolean isWarehouseBinEnabled) {
        // Binds every view, makes this activity the click listener, hides both panels, and only
        // then loads the product data. It loads last because the setters that initProductDetails
        // calls write into the text views bound here.
        ConsoleLogger.infoConsole(getClass(), "Setting up views ");
        // find all the main views of this layout
        buttonsContainer = this.findViewById(R.id.buttonsContainer);
        productNameView = this.findViewById(R.id.productInfoNameValue);

        productIDView = this.findViewById(R.id.productInfoIDValue);
        productUPCView = this.findViewById(R.id.productInfoUPCValue);
        productLogoView = this.findViewById(R.id.productInfoProductLogo);
        lollipopProgress = this.findViewById(R.id.productImageProgressWheel);

        productQtyOnHandValue = this.findViewById(R.id.productQtyOnHandValue);
        productQtyReservedValue = this.findViewById(R.id.productQtyReservedValue);
        productTotalBinsValue = this.findViewById(R.id.productTotalBinsValue);
        editInfoButtonLayout = this.findViewById(R.id.editInfoButtonLayout);
        editImageButtonLayout = this.findViewById(R.id.editImageButtonLayout);
        editDimensButtonLayout = this.findViewById(R.id.editDimensButtonLayout);
        editKitsButtonLayout = this.findViewById(R.id.editKitsButtonLayout);
        editShadowsButtonLayout = this.findViewById(R.id.editShadowsButtonLayout);
        editReplacementsButtonLayout = this.findViewById(R.id.editReplacementsButtonLayout);
        printProductLabelsButtonLayout = this.findViewById(R.id.printProductLabelsButtonLayout);
        aliasButtonLayout = this.findViewById(R.id.aliasButtonLayout);

        productSerialsLayout = this.findViewById(R.id.productSerialsLayout);
        productBinsLayout = this.findViewById(R.id.productBinsButtonLayout);
        productBinMovementsButtonLayout = this.findViewById(R.id.productBinMovementsButtonLayout);
        productAdjustmentsLayout = this.findViewById(R.id.productAdjustmentsLayout);
        productNotesButtonLayout = this.findViewById(R.id.productNotesButtonLayout);
        editITFBarcodesButtonLayout = this.findViewById(R.id.editITFBarcodesButtonLayout);

        // The buttons only need a click listener, so they stay local. Their surrounding layouts
        // are kept in fields so zoomButtons can animate them.
        FloatingActionButton editProductButton = this.findViewById(R.id.editInfo);
        FloatingActionButton editImageButton = this.findViewById(R.id.editImage);
        FloatingActionButton editDimensButton = this.findViewById(R.id.editDimens);
        FloatingActionButton editKitsButton = this.findViewById(R.id.editKits);
        FloatingActionButton editShadowsButton = this.findViewById(R.id.editShadows);
        FloatingActionButton editReplacementsButton = this.findViewById(R.id.editReplacements);
        FloatingActionButton printProductLabelsButton = this.findViewById(R.id.printProductLabels);
        FloatingActionButton productAliasesButton = this.findViewById(R.id.productAliases);

        FloatingActionButton productSerialsButton = this.findViewById(R.id.productSerials);
        FloatingActionButton productBinsButton = this.findViewById(R.id.productBins);
        FloatingActionButton productBinMovementsButton = this.findViewById(R.id.productBinMovementsButton);
        FloatingActionButton productNotesButton = this.findViewById(R.id.productNotes);
        FloatingActionButton productAdjustmentsButton = this.findViewById(R.id.productAdjustmentsButton);
        FloatingActionButton editITFBarcodesButton = this.findViewById(R.id.editITFBarcodes);
        FloatingActionButton productCustomColumnsButton = this.findViewById(R.id.productCustomColumns);
        FloatingActionButton productLotExpiryButton = this.findViewById(R.id.productWarehouseBinLotExpiryIcon);
        // Tints the lot-expiry icon white in SRC_ATOP mode, which recolours the drawn pixels of
        // the image but keeps their alpha.
        ViewUtils.setImageViewColorTint(productLotExpiryButton, getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        actionLayoutContainer = this.findViewById(R.id.actionLayoutContainer);
        actionLayoutTwoContainer = this.findViewById(R.id.actionLayoutTwoContainer);
        // bind the views inside the contents of the two action layouts
        actionLayoutLinearLayout = actionLayoutContainer.findViewById(R.id.linearLayout);
        // Both panels use the same child ID for their content, so each lookup must be scoped to
        // its own container.
        actionLayoutTwoLinearLayout = actionLayoutTwoContainer.findViewById(R.id.linearLayout);
        try {
            if (editProductButton != null) editProductButton.setOnClickListener(this);
            if (editImageButton != null) editImageButton.setOnClickListener(this);
            if (editDimensButton != null) editDimensButton.setOnClickListener(this);
            if (editKitsButton != null) editKitsButton.setOnClickListener(this);
            if (editShadowsButton != null) editShadowsButton.setOnClickListener(this);
            if (editReplacementsButton != null) editReplacementsButton.setOnClickListener(this);
            if (printProductLabelsButton != null) printProductLabelsButton.setOnClickListener(this);
            if (productAliasesButton != null) productAliasesButton.setOnClickListener(this);
            if (productSerialsButton != null) productSerialsButton.setOnClickListener(this);
            if (productBinsButton != null) productBinsButton.setOnClickListener(this);
            if (productBinMovementsButton != null) productBinMovementsButton.setOnClickListener(this);
            if (productNotesButton != null) productNotesButton.setOnClickListener(this);
            if (editITFBarcodesButton != null) editITFBarcodesButton.setOnClickListener(this);
            if (productCustomColumnsButton != null) productCustomColumnsButton.setOnClickListener(this);
            if (productLotExpiryButton != null) productLotExpiryButton.setOnClickListener(this);
            if (productAdjustmentsButton != null) productAdjustmentsButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // INVISIBLE keeps both panels laid out while hidden. The animate methods set VISIBLE
        // before sliding a panel in, and set INVISIBLE again after it slides out.
        actionLayoutContainer.setVisibility(View.INVISIBLE);
        actionLayoutTwoContainer.setVisibility(View.INVISIBLE);
        // Runs last, so that the ID, UPC and name text views, the quantity views and the logo view
        // are bound before the setters fill them.
        initProductDetails();
        // Layouts without the adjustments button stop here.
        if (productAdjustmentsLayout == null) return;
        // We still keep the adjustments button, just
        // change the label to Set Physical
        if (!isWarehouseBinEnabled && !AppSettings.isUpdateQtyViaAdjustment()) {
            TextView productAdjustmentsButtonLabel = productAdjustmentsLayout.findViewById(R.id.productAdjustmentsButtonLabel);
            productAdjustmentsButtonLabel.setText(this.getString(R.string.set_physical));
        }
    }

    /**
     * {@code true} if {@code isActionLayoutShowing}, {@code false} if not
     * <p>
     * At this point we can proceed as long as the animate is not RUNNING
     *
     * @param isActionLayoutShowing
     */
    private void animateTransitionOne(boolean isActionLayoutShowing) {
        // Any call made while the first panel is sliding is dropped, not queued.
        if (isActionLayoutAnimating)
            return; // stop here if the layout is animating
        // The two checks below reject a call that would not change the state: showing a panel
        // already shown, or hiding one already hidden. isActionLayoutShowing only flips when the
        // slide ends, so a repeated call during the slide passes these checks and is stopped by
        // isActionLayoutAnimating instead.
        if (isActionLayoutShowing && (this.isActionLayoutShowing)) {
            String message =
                    "We tried to 'show' the actionLayout but we did not b/c isActionLayoutShowing already == true." + " isActionLayoutShowing must == false in order to animate it to show." + " We cannot continue with this method and try to show the layout if isActionLayoutShowing"
                            + " is already true! Figure out why and how isActionLayoutShowing = true at this point!";
            Trace.logErrorAndErrorConsole(this, message);
            return;
        }
        if (!isActionLayoutShowing && (!this.isActionLayoutShowing)) {
            String message =
                    "We tried to 'hide' the actionLayout but we did not b/c isActionLayoutShowing already == false." + " isActionLayoutShowing must == true in order to animate it to hide." + " We cannot continue with this method and try to hide the layout if isActionLayoutShowing"
                            + " is already false! Figure out why and how isActionLayoutShowing = false at this point!";
            Trace.logErrorAndErrorConsole(this, message);
            return;
        }
        // at this point we can proceed as long as the animator is not RUNNING
        zoomButtons(isActionLayoutShowing);
        if (isActionLayoutShowing) { // displays the action layout
            // set visible
            actionLayoutContainer.setVisibility(View.VISIBLE);
            // then call the slide transition in
            AndroidViewAnimator.with(Techniques.SlideInUp).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isActionLayoutAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    isActionLayoutAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isActionLayoutAnimating = false;
                    // The shown flag turns true only here, so onBackPressed treats the panel as
                    // closed until the slide has finished.
                    ProductAttributesActivity.this.isActionLayoutShowing = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled slide clears the animating flag but leaves isActionLayoutShowing
                    // as it was.
                    isActionLayoutAnimating = false;
                }
            }).playOn(actionLayoutContainer);
        } else { // hides the action layout
            AndroidViewAnimator.with(Techniques.SlideOutDown).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isActionLayoutAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    isActionLayoutAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isActionLayoutAnimating = false;
                    // The panel is hidden only after it has slid out, so it stays visible for the
                    // whole animation. The next show sets VISIBLE again.
                    actionLayoutContainer.setVisibility(View.INVISIBLE);
                    ProductAttributesActivity.this.isActionLayoutShowing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isActionLayoutAnimating = false;
                }
            }).playOn(actionLayoutContainer);
        }
    }

    /**
     * {@code true} if {@code isActionLayoutTwoShowing}, {@code false} if not
     * <p>
     * At this point we can proceed as long as the animate is not RUNNING
     *
     * @param isActionLayoutTwoShowing
     */
    private void animateTransitionTwo(boolean isActionLayoutTwoShowing) {
        // Uses the same guards as animateTransitionOne. A rejected call here also shows a generic
        // error toast.
        if (isActionLayoutTwoAnimating)
            return; // stop here if the layout is animating
        if (isActionLayoutTwoShowing && (this.isActionLayoutTwoShowing)) {
            String message =
                    "We tried to 'show' the actionLayoutTwo but we did not b/c isActionLayoutShowing already == true." + " isActionLayoutShowing must == false in order to animate it to show." + " We cannot continue with this method and try to show the layout if isActionLayoutShowing"
                            + " is already true! Figure out why and how isActionLayoutShowing = true at this point!";
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            Trace.logErrorAndErrorConsole(this, message);
            return;
        }
        if (!isActionLayoutTwoShowing && (!this.isActionLayoutTwoShowing)) {
            String message =
                    "We tried to 'hide' the actionLayoutTwo but we did not b/c isActionLayoutShowing already == false." + " isActionLayoutShowing must == true in order to animate it to hide." + " We cannot continue with this method and try to hide the layout if isActionLayoutShowing"
                            + " is already false! Figure out why and how isActionLayoutShowing = false at this point!";
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            Trace.logErrorAndErrorConsole(this, message);
            return;
        }
        // at this point we can proceed as long as the animator is not RUNNING
        fadeActionLayoutOne(isActionLayoutTwoShowing);
        if (isActionLayoutTwoShowing) { // displays the action layout
            // set visible
            actionLayoutTwoContainer.setVisibility(View.VISIBLE);
            // then call the slide transition in
            AndroidViewAnimator.with(Techniques.SlideInUp).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isActionLayoutTwoAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    isActionLayoutTwoAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isActionLayoutTwoAnimating = false;
                    // fadeActionLayoutOne has already set isActionLayoutShowing to false, so this
                    // yields the state that onBackPressed treats as the second panel being open.
                    ProductAttributesActivity.this.isActionLayoutTwoShowing = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isActionLayoutTwoAnimating = false;
                }
            }).playOn(actionLayoutTwoContainer);
        } else { // hides the action layout
            AndroidViewAnimator.with(Techniques.SlideOutDown).duration(500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isActionLayoutTwoAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    isActionLayoutTwoAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isActionLayoutTwoAnimating = false;
                    // Hidden only after the slide-out ends, just as the first panel is in
                    // animateTransitionOne.
                    actionLayoutTwoContainer.setVisibility(View.INVISIBLE);
                    ProductAttributesActivity.this.isActionLayoutTwoShowing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isActionLayoutTwoAnimating = false;
                }
            }).playOn(actionLayoutTwoContainer);
        }
    }

    /**
     * Starts a product lookup filtered by warehouse for the typed product ID or UPC, and runs it
     * through makeSCServicesCall. The result comes back asynchronously. The extras pass the
     * SearchForShadowToAdd value and the search field itself to the task.
     */
    public void fetchShadows(String productIDOrUPC, EditText shadowSearchField) {
        KeyboardUtils.close(this);
        int warehouseID = CurrentUser.getInstance().getWarehouseID();
        // A warehouse ID of zero or below stops here with a warehouse-ID error toast, and no
        // request is made.
        if (warehouseID <= 0) {
            ToastMaker.makeToastTopWarehouseIDError(this);
            return;
        }
        // IsBinEnabled is always sent as false here, whatever the user's bin setting is.
        HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("ProductIDorUPC", productIDOrUPC).add("WarehouseID", warehouseID).add("IsBinEnabled",
                false).build();
        Map<String, Object> extras = new HashMap<>();
        extras.put("action", ProductAttributesActionType.SearchForShadowToAdd.getValue());
        extras.put("shadowSearchField", shadowSearchField);
        GetBasicProductInfo_FilterWarehouse task = new GetBasicProductInfo_FilterWarehouse(this, params, extras);
        WebServiceHelper.getInstance().makeSCServicesCall(this, task);
    }

    /**
     * @param viewID used to determine what type of action layout to populate the
     *               single action layout with
     */
    private void setActionLayout(int viewID) {
        // The panel is emptied first, so calling this twice for the same button, as onClick and
        // then a response callback do, never leaves duplicate cards. IDs not in the switch, such
        // as productAdjustmentsButton, productNotes, productBins, productBinMovementsButton and
        // productCustomColumns, leave the panel empty.
        try {
            actionLayoutLinearLayout.removeAllViews(); // clear the layout first
            // and then add the
            // needed views
            switch (viewID) {
                case R.id.editInfo:
                    setEditInfoActionLayout();
                    return;
                case R.id.editImage:
                    // editImage builds no card, so the panel stays empty, and onEditImageClicked
                    // only starts a request.
                    return;
                case R.id.printProductLabels:
                    setPrintProductLabelsLayout();
                    return;
                case R.id.editDimens:
                    setEditDimensActionLayout();
                    // break has the same effect as the returns in the other cases, since nothing
                    // follows the switch inside the try.
                    break;
                case R.id.editKits:
                    setEditKitsActionLayout();
                    return;
                case R.id.editShadows:
                    setManageShadowsActionLayout();
                    return;
                case R.id.editReplacements:
                    setEditReplacementsActionLayout();
                    return;
                case R.id.productAliases:
                    setProductAliasesLayout();
                    return;
                case R.id.productSerials:
                    setProductSerialsLayout();
                    return;
                case R.id.productWarehouseBinLotExpiryIcon:
                    setLotExpirysLayout();
                    return;
                case R.id.editITFBarcodes:
                    setCasePackInfoLayout();
                    return;
            }
        } catch (Exception e) {
            // An exception from any card builder is logged here, and the panel keeps whatever was
            // added before the failure.
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * @param viewID used to determine what type of action layout to populate the
     *               second action layout with
     */
    private void setActionTwoLayout(int viewID) {
        // Any ID other than CARD_ID_ADD_SHADOW leaves the second panel empty.
        try {
            actionLayoutTwoLinearLayout.removeAllViews();
            if (viewID == CARD_ID_ADD_SHADOW) setAddShadowActionLayout();
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * Fills the edit-info card with the current sku, name, upc and locNotes under those bundle
     * keys. Null values become empty strings.
     */
    private void setEditInfoActionLayout() {
        BundleBuilder builder = new BundleBuilder();
        Bundle args = builder.putString("sku", this.productID != null ? this.productID : "").putString("name", this.productName != null ? this.productName : "").putString(
                "upc", this.productUPC != null ? this.productUPC : "").putString("locNotes", this.locationNotes != null ? this.locationNotes : "").build();
        ProductAttributesEditInfoCard card = new ProductAttributesEditInfoCard(this, args);
        RelativeLayout layout = card.getEditInfoLayout();
        if (layout != null) actionLayoutLinearLayout.addView(layout);
    }

    /**
     * Stops with an error toast when ProductAttributesInstance holds no replacement list yet, and
     * then the panel stays empty.
     */
    private void setEditReplacementsActionLayout() throws Exception {
        ArrayList<String> replacementSkus = ProductAttributesInstance.getInstance().getReplacementSkus();
        if (replacementSkus == null) {
            String methodName = "setEditShadowsActionLayout";
            Trace.logError(this, "ProductAttributesInstance.getInstance().getProductShadows() == null!" + " Terminated " + methodName + "()");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            return;
        }
        // This card gets an empty bundle, while the alias and shadow cards receive their lists
        // through theirs.
        Bundle args = new Bundle();
        ProductReplacementsCard card = new ProductReplacementsCard(this, args);
        RelativeLayout layout = card.getEditReplacementsLayout();
        if (layout != null) actionLayoutLinearLayout.addView(layout);
        // The add container goes under the replacement list with a 15 dp top margin, converted to
        // pixels for the device's density.
        RelativeLayout relativeLayout = card.getAddContainer();
        if (relativeLayout != null) {
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 15;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            actionLayoutLinearLayout.addView(relativeLayout, params);
        }
        // Stored so that onReplacementsAdded can reach the card's delete listener and its add
        // container.
        productReplacementsCard = card;
    }

    /**
     * Reads the product, package and case sizes, the three weights, the case and pallet quantities
     * and six verified flags from ProductAttributesInstance. It converts sizes and weights when
     * the unit setting is Metric, and hands everything to a new ProductDimenCard under fixed
     * bundle keys.
     */
    public void setEditDimensActionLayout() {
        ConsoleLogger.infoConsole(getClass(), "setEditDimensActionLayout called");
        double productLengthInches = ProductAttributesInstance.getInstance().getLength();
        double productHeightInches = ProductAttributesInstance.getInstance().getHeight();
        double productWidthInches = ProductAttributesInstance.getInstance().getWidth();
        double packageLengthInches = ProductAttributesInstance.getInstance().getShipLength();
        double packageHeightInches = ProductAttributesInstance.getInstance().getShipHeight();
        double packageWidthInches = ProductAttributesInstance.getInstance().getShipWidth();
        double caseLengthInches = ProductAttributesInstance.getInstance().getCaseLength();
        double caseHeightInches = ProductAttributesInstance.getInstance().getCaseHeight();
        double caseWidthInches = ProductAttributesInstance.getInstance().getCaseWidth();
        int caseQty = ProductAttributesInstance.getInstance().getCaseQty();
        int palletQty = ProductAttributesInstance.getInstance().getPalletQty();
        ConsoleLogger.infoConsole(getClass(), "ProductAttributesInstance.getInstance() > product dimensions: L: " + productLengthInches + " W: " + productWidthInches + " H: " + productHeightInches);
        ConsoleLogger.infoConsole(getClass(),
                "ProductAttributesInstance.getInstance() > shipping dimensions: L: " + packageLengthInches + " W: " + packageWidthInches + " H: " + packageHeightInches);
        double productWeightOz = ProductAttributesInstance.getInstance().getProductWeight();
        double shipWeightOz = ProductAttributesInstance.getInstance().getShipWeight();
        // Only the case weight is multiplied by 16 on read. A stored 2 becomes 32 here, and in
        // Imperial mode that 32 is what the card receives as CaseWeight.
        double caseWeightOz = ProductAttributesInstance.getInstance().getCaseWeight() * 16;
        boolean verifiedProductWeight = ProductAttributesInstance.getInstance().isProductWeightVerified();
        boolean verifiedProductDimensions = ProductAttributesInstance.getInstance().isProductDimensionsVerified();
        boolean verifiedPackageWeight = ProductAttributesInstance.getInstance().isPackageWeightVerified();
        boolean verifiedPackageDimensions = ProductAttributesInstance.getInstance().isPackageDimensionsVerified();
        boolean verifiedCaseWeight = ProductAttributesInstance.getInstance().isCaseWeightVerified();
        boolean verifiedCaseDimensions = ProductAttributesInstance.getInstance().isCaseDimensionsVerified();
        ConsoleLogger.infoConsole(getClass(), "ProductAttributesInstance.getInstance() > product ounces: " + productWeightOz);
        ConsoleLogger.infoConsole(getClass(), "ProductAttributesInstance.getInstance() > shipping ounces: " + shipWeightOz);
        // determine if we need to perform a metric conversion
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric) {
            ConsoleLogger.infoConsole(getClass(), "Unit of Measure type is METRIC, need to convert weights and dimensions.");
            ConsoleLogger.infoConsole(getClass(), "IMPERIAL (original values) productWeightOz: " + productWeightOz + ", shipWeightOz: " + shipWeightOz + ", length: "
                    + productLengthInches + ", width: " + productWidthInches + ", height: " + productHeightInches);
            // Each weight is divided by 16 before conversion, so a productWeightOz of 24 goes in
            // as 1.5. The sizes go in unchanged.
            MetricInfo info = MetricUtils.getNewMetricInfo(AppSettings.getUnitOfMeasureType(), (productWeightOz / 16), productLengthInches, productWidthInches,
                    productHeightInches);
            // The converted weight is the first weight field times 1000 plus the second: fields of
            // 1 and 250 give 1250. From here on, the ...Oz and ...Inches variables hold converted
            // values despite their names.
            productWeightOz = info.getLb_kg_field() * 1000 + info.getOz_g_field();
            productLengthInches = info.getLength_field();
            productWidthInches = info.getWidth_field();
            productHeightInches = info.getHeight_field();
            // The package is converted in the same way.
            info = MetricUtils.getNewMetricInfo(AppSettings.getUnitOfMeasureType(), (shipWeightOz / 16), packageLengthInches, packageWidthInches, packageHeightInches);
            shipWeightOz = info.getLb_kg_field() * 1000 + info.getOz_g_field();
            packageLengthInches = info.getLength_field();
            packageWidthInches = info.getWidth_field();
            packageHeightInches = info.getHeight_field();
            // The case weight was multiplied by 16 on read and is divided by 16 here, so a stored
            // 2 goes in as 2.
            info = MetricUtils.getNewMetricInfo(AppSettings.getUnitOfMeasureType(), (caseWeightOz / 16), caseLengthInches, caseWidthInches, caseHeightInches);
            caseWeightOz = info.getLb_kg_field() * 1000 + info.getOz_g_field();
            caseLengthInches = info.getLength_field();
            caseWidthInches = info.getWidth_field();
            caseHeightInches = info.getHeight_field();
            ConsoleLogger.infoConsole(getClass(), "METRIC (converted values) productWeightG: " + productWeightOz + ", shipWeightG: " + shipWeightOz + ", length: "
                    + productLengthInches + ", width: " + productWidthInches + ", height: " + productHeightInches);
        }
        BundleBuilder builder = new BundleBuilder();
        // Sizes go under lower-case keys such as "height" and "shipLength". Weights, quantities
        // and verified flags go under capitalised keys such as "ProductWeight" and "CaseQty".
        Bundle args = builder.putString("sku", productID).putDouble("height", productHeightInches).putDouble("length", productLengthInches).putDouble("width",
                productWidthInches).putDouble("shipHeight", packageHeightInches).putDouble("shipLength", packageLengthInches).putDouble("shipWidth",
                packageWidthInches).putDouble("caseHeight", caseHeightInches).putDouble("caseLength", caseLengthInches).putDouble("caseWidth", caseWidthInches).putDouble(
                "ProductWeight", productWeightOz).putDouble("ShipWeight", shipWeightOz).putDouble("CaseWeight", caseWeightOz).putInt("PalletQty", palletQty).putInt(
                "CaseQty", caseQty).putBoolean("ProductWeightVerified", verifiedProductWeight).putBoolean("ProductDimensionsVerified",
                verifiedProductDimensions).putBoolean("PackageWeightVerified", verifiedPackageWeight).putBoolean("PackageDimensionsVerified",
                verifiedPackageDimensions).putBoolean("CaseWeightVerified", verifiedCaseWeight).putBoolean("CaseDimensionsVerified", verifiedCaseDimensions).build();
        final ProductDimenCard card = new ProductDimenCard(this, args);
        final RelativeLayout layout = card.getWeightAndDimenLayout();
        if (layout != null) actionLayoutLinearLayout.addView(layout);
        // Kept in a field once the card and its layout are built.
        productDimenCard = card;
    }

    /**
     * Needs no product data passed in. onPrintLabelsClicked slides it in right after onClick has
     * built it.
     */
    private void setPrintProductLabelsLayout() {
        ProductAttributesPrintLabelsCard card = new ProductAttributesPrintLabelsCard(this);
        RelativeLayout layout = card.getPrintLabelsLayout();
        if (layout != null) actionLayoutLinearLayout.addView(layout);
    }

    /**
     * Builds the alias list card and an add-alias box below it, with a 15 dp top margin. It gives
     * them the IDs cardManageAliases and cardAddAliases, which onAliasAdded and onAliasDeleted
     * search for. Without an alias list in ProductAttributesInstance, it shows an error toast and
     * adds nothing.
     */
    private void setProductAliasesLayout() throws Exception {
        ArrayList<String> aliases = ProductAttributesInstance.getInstance().getProductAliases();
        if (aliases == null) {
            String methodName = "setProductAliasesLayout";
            Trace.logError(this, "ProductAttributesInstance.getInstance().getProductAliases() == null!" + " Terminated " + methodName + "()");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            return;
        }
        // assemble the bundle data into a bundle
        BundleBuilder builder = new BundleBuilder();
        Bundle args = builder.putStringArrayList("aliases", aliases).build();
        ProductAliasesCard card = new ProductAliasesCard(this, args);
        View editAliasesLayout = card.getEditAliasesLayout();
        if (editAliasesLayout != null) {
            editAliasesLayout.setId(R.id.cardManageAliases);
            actionLayoutLinearLayout.addView(editAliasesLayout);
        }
        View addAliasLayout = card.getAddNewAliasContainer();
        if (addAliasLayout != null) {
            addAliasLayout.setId(R.id.cardAddAliases);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 15;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            actionLayoutLinearLayout.addView(addAliasLayout, params);
        }
        // Stored so that onAliasAdded can attach the card's delete listener to new rows.
        this.productAliasesCard = card;
    }

    /**
     * Always starts the card with an empty serial list, plus the product ID and name. The view
     * gets the ID cardManageSerials.
     */
    private void setProductSerialsLayout() throws Exception {
        // show an empty string array
        ArrayList<String> serialNumbers = new ArrayList<String>();
        // generate the bundle data for the card
        Bundle args = new Bundle();
        args.putStringArrayList("serials", serialNumbers);
        args.putString("ProductID", productID);
        args.putString("ProductName", productName);
        // create the card itself
        ProductSerialsCard card = new ProductSerialsCard(this, args);
        View view = card.getManageSerialsLayout();
        if (view != null) {
            view.setId(R.id.cardManageSerials);
            actionLayoutLinearLayout.addView(view);
        }
    }

    /**
     * Passes the case quantity from ProductAttributesInstance under ProductCaseQty, together with
     * the product ID and name.
     */
    private void setCasePackInfoLayout() throws Exception {
        int caseQty = ProductAttributesInstance.getInstance().getCaseQty();
        // generate the bundle data for the card
        Bundle args = new Bundle();
        args.putString("ProductID", productID);
        args.putString("ProductName", productName);
        args.putInt("ProductCaseQty", caseQty);
        // create the card itself
        ProductCasePackInfoCard card = new ProductCasePackInfoCard(this, args);
        RelativeLayout view = card.getCasePackInfoLayout();
        if (view != null) actionLayoutLinearLayout.addView(view);
    }

    /**
     * Starts with an empty lot-expiry list. isKit goes into the bundle as the string "true" or
     * "false", not as a boolean.
     */
    private void setLotExpirysLayout() throws Exception {
        ArrayList<String> lotExpirys = new ArrayList<>();
        // generate the bundle data for the card
        Bundle args = new Bundle();
        args.putStringArrayList("lotExpirys", lotExpirys);
        args.putString("ProductID", productID);
        args.putString("ProductName", productName);
        args.putString("IsKit", String.valueOf(isKit));
        // create the card itself
        ProductLotExpirysCard card = new ProductLotExpirysCard(this, args);
        View view = card.getManageLotExpirysLayout();
        if (view != null) {
            view.setId(R.id.cardManageLotExpirys);
            actionLayoutLinearLayout.addView(view);
        }
    }

    /**
     * Works like setEditReplacementsActionLayout. A missing shadow list gives an error toast;
     * otherwise it adds the shadow card plus its search box with a 15 dp top margin, and keeps the
     * card for onShadowAdded.
     */
    private void setManageShadowsActionLayout() throws Exception {
        ArrayList<String> shadows = ProductAttributesInstance.getInstance().getProductShadows();
        if (shadows == null) {
            String methodName = "setEditShadowsActionLayout";
            Trace.logError(this, "ProductAttributesInstance.getInstance().getProductShadows() == null!" + " Terminated " + methodName + "()");
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            return;
        }
        // assemble the bundle data into a bundle
        BundleBuilder builder = new BundleBuilder();
        Bundle args = builder.putStringArrayList("shadows", shadows).build();
        ProductShadowsCard card = new ProductShadowsCard(this, args);
        RelativeLayout layout = card.getManageShadowsLayout();
        if (layout != null) actionLayoutLinearLayout.addView(layout);
        RelativeLayout relativeLayout = card.getSearchContainer();
        if (relativeLayout != null) {
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 15;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            actionLayoutLinearLayout.addView(relativeLayout, params);
        }
        productShadowsCard = card;
    }

    /**
     * Builds the add-shadow card in the second layer with an empty SKU.
     */
    private void setAddShadowActionLayout() {
        // assemble the bundle data into a bundle
        BundleBuilder builder = new BundleBuilder();
        // The add-shadow card always starts with an empty "sku".
        Bundle args = builder.putString("sku", "").build();
        ProductAddShadowCard card = new ProductAddShadowCard(this, args);
        RelativeLayout layout = card.getAddShadowLayout();
        if (layout != null) actionLayoutTwoLinearLayout.addView(layout);
    }

    /**
     * Zooms every button layout out when a panel opens and back in when it closes. One listener is
     * shared by all the layouts, so its callbacks run once per animated layout. Each run makes the
     * same visibility and click-flag change, and the last one to end leaves the final state.
     */
    private void zoomButtons(boolean isActionLayoutShowing) {
        try {
            // determine what technique to use
            Techniques technique = isActionLayoutShowing ? Techniques.ZoomOut : Techniques.ZoomIn;
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // When the panel closes, the container is made visible before the zoom-in
                    // starts, so the buttons can be seen as they grow.
                    if (!isActionLayoutShowing) {
                        buttonsContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Taps stay enabled during the zoom-out and are switched off only once it
                    // ends. After a zoom-in ends they are switched back on.
                    listenForButtonClicks = !isActionLayoutShowing;
                    if (isActionLayoutShowing) {
                        // GONE takes the hidden buttons out of the layout entirely.
                        buttonsContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            };
            // The null checks skip any button layout that the current content view lacks.
            if (editInfoButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editInfoButtonLayout);
            }
            if (editImageButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editImageButtonLayout);
            }
            if (editDimensButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editDimensButtonLayout);
            }
            if (editKitsButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editKitsButtonLayout);
            }
            if (editShadowsButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editShadowsButtonLayout);
            }
            if (editReplacementsButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editReplacementsButtonLayout);
            }
            if (printProductLabelsButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(printProductLabelsButtonLayout);
            }
            if (aliasButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(aliasButtonLayout);
            }
            if (productSerialsLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(productSerialsLayout);
            }
            if (productBinsLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(productBinsLayout);
            }
            if (productBinMovementsButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(productBinMovementsButtonLayout);
            }
            if (productAdjustmentsLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(productAdjustmentsLayout);
            }
            if (productNotesButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(productNotesButtonLayout);
            }
            if (editITFBarcodesButtonLayout != null) {
                AndroidViewAnimator.with(technique).duration(500).withListener(listener).playOn(editITFBarcodesButtonLayout);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the slide animations, this sets isActionLayoutShowing immediately, not when the
     * animation ends, so onBackPressed sees the new state at once.
     */
    private void fadeActionLayoutOne(boolean isActionLayoutTwoShowing) {
        try {
            // determine what technique to use
            Techniques technique = isActionLayoutTwoShowing ? Techniques.FadeOutRight : Techniques.FadeInLeft;
            // The fade plays with no listener, so no animating flag guards it.
            AndroidViewAnimator.with(technique).duration(500).playOn(actionLayoutContainer);
            // make sure to set the boolean immediately
            isActionLayoutShowing = !isActionLayoutTwoShowing;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@link View.OnClickListener#onClick(View)}<br>
     * <p>
     * Upon a new view being clicked, clears {@link #actionLayoutLinearLayout}
     * then adds a new view based on the clicked view's id
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each case first rebuilds the first panel for its button, then runs the handler. The
        // handler slides the panel in, opens a dialog, or starts a request whose response callback
        // rebuilds and shows the panel.
        if (!listenForButtonClicks) return; //return here if we are animating
        if (view == null) return;
        switch (view.getId()) {
            case R.id.editInfo:
                setActionLayout(R.id.editInfo);
                onEditInfoClicked();
                break;
            case R.id.editImage:
                setActionLayout(R.id.editImage);
                onEditImageClicked();
                break;
            case R.id.printProductLabels:
                setActionLayout(R.id.printProductLabels);
                onPrintLabelsClicked();
                break;
            case R.id.editDimens:
                setActionLayout(R.id.editDimens);
                onEditDimensClicked();
                break;
            case R.id.editKits:
                setActionLayout(R.id.editKits);
                onEditKitsClicked();
                break;
            case R.id.editShadows:
                setActionLayout(R.id.editShadows);
                onEditShadowsClicked();
                break;
            case R.id.editReplacements:
                setActionLayout(R.id.editReplacements);
                onEditReplacementsClicked();
                break;
            case R.id.productAliases:
                setActionLayout(R.id.productAliases);
                onEditAliasesClicked();
                break;
            // No card exists for this ID, so the panel is only emptied before the dialog opens.
            case R.id.productAdjustmentsButton:
                setActionLayout(R.id.productAdjustmentsButton);
                onProductAdjustmentClicked();
                break;
            case R.id.productSerials:
                setActionLayout(R.id.productSerials);
                onManageSerialsClicked();
                break;
            case R.id.productCustomColumns:
                setActionLayout(R.id.productCustomColumns);
                onCustomColumnsClicked();
                break;
            case R.id.productWarehouseBinLotExpiryIcon:
                setActionLayout(R.id.productWarehouseBinLotExpiryIcon);
                onManageLotNumbersClicked();
                break;
            case R.id.productNotes:
                setActionLayout(R.id.productNotes);
                onProductNotesClicked();
                break;
            case R.id.productBinMovementsButton:
                setActionLayout(R.id.productBinMovementsButton);
                onProductBinMovementsClicked();
                break;
            case R.id.productBins:
                setActionLayout(R.id.productBins);
                onProductBinsClicked();
                break;
            case R.id.editITFBarcodes:
                setActionLayout(R.id.editITFBarcodes);
                onEditProductITFBarcodesClicked();
                break;
        }
    }

    /**
     * Bins, bin movements, notes and custom columns only start a request for this product. No
     * method in this class opens a panel for them.
     */
    private void onProductBinsClicked() {
        WebServiceCaller.productWarehouseBinListAll(this, productID);
    }

    private void onProductBinMovementsClicked() {
        // Passes an empty bin name and "All" along with the product ID.
        WebServiceCaller.warehouseBinMovement_Get_ByBinName(this, "", productID, "All");
    }

    private void onProductNotesClicked() {
        WebServiceCaller.getProductNotes(this, productID);
    }

    private void onCustomColumnsClicked() {
        WebServiceCaller.getProductCustomColumns(this, productID);
    }

    /**
     * A case quantity of exactly 1 also starts a case-qty request. The ITF list then comes from
     * ProductAttributesInstance if it is there; otherwise fetchItfBarcodes gets it from the cache
     * or the network.
     */
    private void onEditProductITFBarcodesClicked() {
        int caseQty = ProductAttributesInstance.getInstance().getCaseQty();
        if (caseQty == 1) {
            WebServiceCaller.products_GetCaseQty(this, productID);
        }
        List<?> itfBarcodes = ProductAttributesInstance.getInstance().getItfBarcodes();
        if (itfBarcodes == null) {
            fetchItfBarcodes();
        } else {
            onGetItfBarcodesResponse();
        }
    }

    private void onProductAdjustmentClicked() {
        // Builds a Product from the basic info, with qtyOnHand as its available quantity, and
        // opens the adjust-qty dialog with it under the "Product" key. detailsResponse must hold
        // basic info for this to work.
        Product product = new Product(detailsResponse.getBasicProductInfo());
        product.setQtyAvailable(qtyOnHand);
        Map<String, Object> map = new HashMap<>();
        map.put("Product", product);
        DialogManager.getInstance().show(this, DialogManager.DIALOG_ADJUST_QTY, map);
    }

    private void onEditInfoClicked() {
        // onClick has already put the edit-info card in the panel, so only the slide-in is left to
        // do.
        animateTransitionOne(true);
    }

    private void onEditImageClicked() {
        try {
            // Only starts a request for the product's images; no panel opens here.
            WebServiceCaller.getAllProductImages(this, getProductID());
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e, "Could not open camera. SkustackCamera object = NULL");
        }
    }

    private void onEditDimensClicked() {
        fetchProductDimens();
    }

    private void onEditKitsClicked() {
        fetchBundleItems();
    }

    private void onEditAliasesClicked() {
        // If an alias response is already held, the network is skipped and onGetAliasesResponse
        // runs at once; it rebuilds the panel and slides it in.
        if (ProductAttributesInstance.getInstance().getProductAliasesResponse() == null) {
            fetchProductAliases();
        } else {
            onGetAliasesResponse();
        }
    }

    private void onManageSerialsClicked() {
        // Only Enterprise subscriptions may manage serials. Other users get a warning, and the
        // serials card that onClick built stays in the hidden panel.
        if (CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise) {
            if (ProductAttributesInstance.getInstance().getProductSerialsResponse() == null) {
                fetchProductSerials();
            } else {
                onGetSerialsResponse();
            }
        } else {
            ToastMaker.warning(this, getString(R.string.feature_not_basic));
        }
    }

    private void onManageLotNumbersClicked() {
        // The lot-expiry list works the same way: fetch it if it is missing, otherwise show the
        // panel straight away.
        if (ProductAttributesInstance.getInstance().getProductWarehouseBinLotExpiryList() == null) {
            this.fetchProductLotExpiry();
        } else {
            this.onGetLotExpiryResponse();
        }
    }

    private void onEditShadowsClicked() {
        // A shadows response already held skips the request and goes to onGetShadowsResponse.
        if (ProductAttributesInstance.getInstance().getProductShadowsResponse() == null) {
            fetchProductShadows();
        } else {
            onGetShadowsResponse();
        }
    }

    private void onEditReplacementsClicked() {
        // A replacement response already held skips the request and goes to
        // onListAllReplacementsResponse.
        if (ProductAttributesInstance.getInstance().getProductReplacement_ListALLResponse() == null) {
            fetchReplacementSkus();
        } else {
            onListAllReplacementsResponse();
        }
    }

    private void onPrintLabelsClicked() {
        // The print-labels card was built in onClick, so only the slide-in remains.
        animateTransitionOne(true);
    }

    private void fetchReplacementSkus() {
        // Asks for the product's replacement list, keyed by "ProductID".
        HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("ProductID", productID).build();
        ProductReplacement_ListALL task = new ProductReplacement_ListALL(this, params);
        WebServiceHelper.getInstance().makeSCServicesCall(this, task);
    }

    private void fetchProductShadows() {
        // Asks for the product's shadow list. Here the product goes under the key "ID", not
        // "ProductID".
        HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("ID", productID).build();
        GetProductShadowsList task = new GetProductShadowsList(this, params);
        WebServiceHelper.getInstance().makeSCServicesCall(this, task);
    }

    private void fetchProductAliases() {
        WebServiceCaller.fetchProductAliases(this, productID);
    }

    private void fetchBundleItems() {
        WebServiceCaller.fetchBundleItems(this, productID);
    }

    private void fetchProductSerials() {
        // Passes -1 and an empty string as the second and third arguments, with CallType.Initial.
        WebServiceCaller.product_PurchaseItemReceiveSerial_All(this, productID, -1, "", APITask.CallType.Initial);
    }

    private void fetchProductLotExpiry() {
        HashMap<String, Object> params = new HashMap<>();
        // Passes an empty extra-parameter map along with CallType.Initial.
        WebServiceCaller.productWarehouseBinLotExpiryForProduct(this, productID, params, APITask.CallType.Initial);
    }

    /**
     * Checks the local cache under the product's ITF-14 key first. A hit fills
     * ProductAttributesInstance and shows the panel without any request. A miss starts
     * productITF14_GetList.
     */
    private void fetchItfBarcodes() {
        CachedObject cachedObject = null;
        try {
            ICacheable itfCache = CacheManager.getCache(CacheManager.getProductITF14ListCacheKey(productID));
            if (itfCache != null) {
                cachedObject = (CachedObject) itfCache;
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
        if (cachedObject != null) {
            ProductAttributesInstance.getInstance().setItfBarcodes((List) cachedObject.getObject());
            onGetItfBarcodesResponse();
        } else {
            WebServiceCaller.productITF14_GetList(this, productID);
        }
    }

    private void fetchProductDimens() {
        WebServiceCaller.products_GetInformation(this, productID);
    }

    /**
     * Sends the edited name, UPC and location notes for the trimmed product ID. Only when all
     * three are null does it warn and stop; if any one is non-null, all three go to the server,
     * nulls included.
     */
    public void saveProductInfo(String name, String upc, String locationNotes) {
        String productID = getProductID();
        String extraLogInfo =
                "saveProductInfo(sku,name,upc,locNotes) called for this.productID = " + productID + "\nname = " + name + "\nupc = " + upc + "\nlocNotes = " + locationNotes;
        Trace.logActionWithMethodName(this, extraLogInfo, new Object() {});
        if (name == null && upc == null && locationNotes == null) {
            ToastMaker.warning(this, getString(R.string.nothing_to_update));
            String message = "Nothing to update. All values are the same as original!";
            Trace.logWarningWithMethodName(this, message, new Object() {});
            return;
        }
        WebServiceCaller.productUpdateProductShortInfo(this, productID, name, upc, locationNotes);
    }

    /**
     * Logs the call and passes productInformation unchanged to productSetInformation.
     */
    public void saveProductDimens(ProductInformation productInformation) {
        String extra = "saveProductDimens(ProductInformation productInformation) called";
        Trace.logActionWithMethodName(this, extra, new Object());
        WebServiceCaller.productSetInformation(this, productInformation);
    }

    /**
     * Adds a row for the new alias to the alias card in sorted position, records the alias in
     * ProductAttributesInstance, and adds it to an open purchase order's alias lists. It then
     * shows a success toast and clears the add box. The success toast and the clearing of the box
     * run even when the singleton reports the alias as not added.
     */
    public void onAliasAdded(String newAlias) {
        ConsoleLogger.infoConsole(getClass(), "onAliasAdded(alias) called");
        // A null alias throws here, before the try below is reached.
        if (newAlias.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onAliasAdded(alias): Error." + " @param(alias) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this, getString(R.string.forgot_alias));
            return;
        }
        // Works only while the alias card from setProductAliasesLayout is in the first panel.
        // Otherwise it returns without a message.
        View layout = actionLayoutLinearLayout.findViewById(R.id.cardManageAliases);
        if (layout == null) return;
        // The alias card uses the shadowsContainer ID for its list of rows.
        LinearLayout aliasesContainer = layout.findViewById(R.id.shadowsContainer);
        try {
            View.OnClickListener listener;
            ImageView deleteAliasBtn;
            // Each new row reuses the shadow row layout and gets a 7 dp top margin.
            RelativeLayout addedAliasLayout = (RelativeLayout) View.inflate(this, R.layout.product_attrs_action_layout_shadows_row, null);
            TextView textView = addedAliasLayout.findViewById(R.id.text);
            textView.setText(newAlias);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 7;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            // need to set tag so we know which button was clicked
            deleteAliasBtn = addedAliasLayout.findViewById(R.id.deleteButton);
            deleteAliasBtn.setTag(newAlias);
            // Needs productAliasesCard from setProductAliasesLayout. If that is null, the
            // NullPointerException is logged by the catch below and no row is added.
            listener = this.productAliasesCard.getDeleteAliasClickListener();
            deleteAliasBtn.setOnClickListener(listener);
            boolean added = ProductAttributesInstance.getInstance().addProductAlias(newAlias);
            if (added) {
                ArrayList<String> productAliases = ProductAttributesInstance.getInstance().getProductAliases();
                // The list is sorted in place before the index is taken, so the row lands in
                // alphabetical position. With [a, c], adding b gives [a, b, c] and index 1 + 2 =
                // 3, which puts it after the label, the instructions and a.
                Collections.sort(productAliases, new com.mobile.skustack.sorts.AlphabeticalSorter());
                // + 2 for the no aliases label and instructions textview
                int index = ProductAttributesInstance.getInstance().getProductAliases().indexOf(newAlias) + 2;
                aliasesContainer.addView(addedAliasLayout, index, params);
                TextView noProductAliasesLabel = aliasesContainer.findViewById(R.id.noShadowsLabel);
                if (noProductAliasesLabel != null) {
                    // Hides the no-aliases label, and leaves it GONE if it was already hidden.
                    noProductAliasesLabel.setVisibility(noProductAliasesLabel.getVisibility() != View.GONE ? View.GONE : noProductAliasesLabel.getVisibility());
                }
                try {
                    POReceiveInstance.getInstance();
                    // When a PO receive session exists, the alias and this productID are appended
                    // to the purchase order's key and value lists together, so the two lists grow
                    // in step.
                    if (!POReceiveInstance.isNull()) {
                        PurchaseOrder po = POReceiveInstance.getInstance().getPurchaseOrder();
                        if (productID != null && productID.length() > 0) {
                            po.getProductAliasKeys().add(newAlias);
                            po.getProductAliasValues().add(productID);
                        }
                    }
                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e);
                }
            }
            StringBuilder toastMessageBuilder = new StringBuilder();
            toastMessageBuilder.append(getString(R.string.product_alias));
            toastMessageBuilder.append(newAlias);
            toastMessageBuilder.append(getString(R.string.added));
            Trace.logInfoWithMethodName(this, toastMessageBuilder.toString(), new Object() {});
            ToastMaker.success(this, toastMessageBuilder.toString());
            // clear the text of the edit text box!    
            View editAliasView = actionLayoutLinearLayout.findViewById(R.id.cardAddAliases);
            if (editAliasView != null) {
                // The add box's EditText has the ID searchField.
                EditText searchField = editAliasView.findViewById(R.id.searchField);
                if (searchField != null) {
                    ConsoleLogger.infoConsole(getClass(), "searchField != null");
                    searchField.setText("");
                    searchField.requestFocus();
                }
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * Removes the alias's row and the alias itself, then shows the empty-list label again only if
     * no aliases remain. The success toast shows even when removeProductAlias returns false.
     */
    public void onAliasDeleted(String alias) {
        ConsoleLogger.infoConsole(getClass(), "onAliasDeleted(alias) called");
        if (alias.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onAliasDeleted(alias): Error." + " @param(alias) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }
        View cardManageAliases = actionLayoutLinearLayout.findViewById(R.id.cardManageAliases);
        if (cardManageAliases == null) return;
        LinearLayout aliasesContainer = cardManageAliases.findViewById(R.id.shadowsContainer);
        try {
            // + 2 for the no aliases label and instructions textview
            int index = ProductAttributesInstance.getInstance().getProductAliases().indexOf(alias) + 2;
            boolean removed = ProductAttributesInstance.getInstance().removeProductAlias(alias);
            if (removed) {
                ArrayList<String> productAliases = ProductAttributesInstance.getInstance().getProductAliases();
                Collections.sort(productAliases, new com.mobile.skustack.sorts.AlphabeticalSorter());
                aliasesContainer.removeViewAt(index);
                TextView noProductAliasesLabel = aliasesContainer.findViewById(R.id.noShadowsLabel);
                if (noProductAliasesLabel != null) {
                    // The label comes back only when the last alias has been removed.
                    if (!productAliases.isEmpty()) {
                        noProductAliasesLabel.setVisibility(View.GONE);
                    } else {
                        noProductAliasesLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
            StringBuilder toastMessageBuilder = new StringBuilder();
            toastMessageBuilder.append(getString(R.string.product_alias));
            toastMessageBuilder.append(alias);
            toastMessageBuilder.append(getString(R.string.successfully_deleted));
            Trace.logInfoWithMethodName(this, toastMessageBuilder.toString(), new Object() {});
            ToastMaker.success(this, toastMessageBuilder.toString());
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * Adds a row for the new replacement SKU, hides the empty-list label, shows a success toast
     * and clears the card's edit box. Unlike aliases and shadows, the list is not sorted here, so
     * the row index follows whatever order addProductReplacementSku leaves.
     */
    public void onReplacementsAdded(String newReplacementSku) {
        ConsoleLogger.infoConsole(getClass(), "onReplacementsAdded(replacementSku) called");
        if (newReplacementSku.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onReplacementsAdded(replacementSku): Error." + " @param(replacementSku) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this, getString(R.string.forgot_replacement));
            return;
        }
        // Without the replacements card in the first panel, this returns without a message.
        View cardReplacements = actionLayoutLinearLayout.findViewById(CARD_ID_REPLACEMENTS);
        if (cardReplacements == null) return;
        LinearLayout replacementsContainer = cardReplacements.findViewById(R.id.replacementsContainer);
        try {
            View.OnClickListener listener;
            ImageView deleteReplacementBtn;
            RelativeLayout addedReplacementLayout = (RelativeLayout) View.inflate(this, R.layout.product_attrs_action_layout_shadows_row, null);
            TextView textView = addedReplacementLayout.findViewById(R.id.text);
            textView.setText(newReplacementSku);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 7;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            // need to set tag so we know which button was clicked
            deleteReplacementBtn = addedReplacementLayout.findViewById(R.id.deleteButton);
            deleteReplacementBtn.setTag(newReplacementSku);
            // Needs productReplacementsCard from setEditReplacementsActionLayout. A null card ends
            // in the NullPointerException catch, and no row is added.
            listener = productReplacementsCard.getDeleteReplacementClickListener();
            deleteReplacementBtn.setOnClickListener(listener);
            boolean added = ProductAttributesInstance.getInstance().addProductReplacementSku(newReplacementSku);
            if (added) {
                // + 2 for the no replacements label and instructions textview
                int index = ProductAttributesInstance.getInstance().getReplacementSkus().indexOf(newReplacementSku) + 2;
                // The empty-list label is hidden before the row is inserted at its index.
                TextView noProductReplacementsLabel = replacementsContainer.findViewById(R.id.noReplacementsLabel);
                if (noProductReplacementsLabel != null) {
                    noProductReplacementsLabel.setVisibility(noProductReplacementsLabel.getVisibility() != View.GONE ? View.GONE : noProductReplacementsLabel.getVisibility());
                }
                replacementsContainer.addView(addedReplacementLayout, index, params);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.product_replacement));
            sb.append(newReplacementSku);
            sb.append(getString(R.string.successfully_added));
            ToastMaker.makeToastTopSuccess(this, sb.toString());
            // clear the text of the edit text box!    
            View addReplacementView = productReplacementsCard.getAddContainer();
            if (addReplacementView != null) {
                EditText editText = addReplacementView.findViewById(R.id.editText);
                if (editText != null) {
                    editText.setText("");
                    editText.requestFocus();
                }
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * An update here removes the replacement's row. The index is read before
     * updateProductReplacement changes the list. Next, the list is re-sorted and the label is
     * shown or hidden depending on whether any SKUs remain. Last, the row at that index is
     * removed.
     */
    public void onReplacementUpdated(String replacement) {
        ConsoleLogger.infoConsole(getClass(), "onReplacementUpdated(replacement) called");
        if (replacement.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onReplacementUpdated(replacement): Error." + " @param(replacement) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }
        View cardReplacements = actionLayoutLinearLayout.findViewById(CARD_ID_REPLACEMENTS);
        if (cardReplacements == null) return;
        LinearLayout replacementsContainer = cardReplacements.findViewById(R.id.replacementsContainer);
        try {
            // + 2 for the no replacements label and instructions textview
            int index = ProductAttributesInstance.getInstance().getReplacementSkus().indexOf(replacement) + 2;
            boolean updated = ProductAttributesInstance.getInstance().updateProductReplacement(replacement);
            if (updated) {
                ConsoleLogger.infoConsole(getClass(), "the product was updated.");
                ArrayList<String> replacementSkus = ProductAttributesInstance.getInstance().getReplacementSkus();
                Collections.sort(replacementSkus, new com.mobile.skustack.sorts.AlphabeticalSorter());
                TextView noProductReplacementsLabel = replacementsContainer.findViewById(R.id.noReplacementsLabel);
                if (noProductReplacementsLabel != null) {
                    if (!replacementSkus.isEmpty()) {
                        noProductReplacementsLabel.setVisibility(View.GONE);
                    } else {
                        noProductReplacementsLabel.setVisibility(View.VISIBLE);
                    }
                }
                replacementsContainer.removeViewAt(index);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.product_replacement));
            sb.append(replacement);
            sb.append(getString(R.string.successfully_updated));
            Trace.logInfoWithMethodName(this, sb.toString(), new Object() {});
            ToastMaker.success(this, sb.toString());
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * Mirrors onAliasAdded for shadows. It inserts a sorted row with a 7 dp margin, hides the
     * empty-list label, shows a toast even when addProductShadow returns false, and clears the
     * shadow search field.
     */
    public void onShadowAdded(String newShadow) {
        ConsoleLogger.infoConsole(getClass(), "onShadowAdded(shadow) called");
        if (newShadow.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onShadowAdded(shadow): Error." + " @param(shadow) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this, getString(R.string.forgot_shadow));
            return;
        }
        View cardShadows = actionLayoutLinearLayout.findViewById(CARD_ID_MANAGE_SHADOWS);
        if (cardShadows == null) return;
        LinearLayout shadowsContainer = cardShadows.findViewById(R.id.shadowsContainer);
        try {
            View.OnClickListener listener;
            ImageView deleteBin;
            RelativeLayout addedShadowLayout = (RelativeLayout) View.inflate(this, R.layout.product_attrs_action_layout_shadows_row, null);
            TextView textView = addedShadowLayout.findViewById(R.id.text);
            textView.setText(newShadow);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final float topMarginInDp = 7;
            final int topMarginInPx = ViewUtils.convertDpToPixelScaled(this, topMarginInDp);
            params.topMargin = topMarginInPx;
            // need to set tag so we know which button was clicked
            deleteBin = addedShadowLayout.findViewById(R.id.deleteButton);
            deleteBin.setTag(newShadow);
            // Needs productShadowsCard from setManageShadowsActionLayout. A null card ends in the
            // NullPointerException catch, and no row is added.
            listener = productShadowsCard.getDeleteShadowsClickListener();
            deleteBin.setOnClickListener(listener);
            boolean added = ProductAttributesInstance.getInstance().addProductShadow(newShadow);
            if (added) {
                ArrayList<String> productShadows = ProductAttributesInstance.getInstance().getProductShadows();
                Collections.sort(productShadows, new com.mobile.skustack.sorts.AlphabeticalSorter());
                // + 2 for the no shadows label and instructions textview
                int index = ProductAttributesInstance.getInstance().getProductShadows().indexOf(newShadow) + 2;
                shadowsContainer.addView(addedShadowLayout, index, params);
                TextView noProductShadowsLabel = shadowsContainer.findViewById(R.id.noShadowsLabel);
                if (noProductShadowsLabel != null) {
                    noProductShadowsLabel.setVisibility(noProductShadowsLabel.getVisibility() != View.GONE ? View.GONE : noProductShadowsLabel.getVisibility());
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.product_shadow));
            sb.append(newShadow);
            sb.append(getString(R.string.created2));
            ToastMaker.makeToastTopSuccess(this, sb.toString());
            // clear the text of the edit text box!    
            View addShadowView = actionLayoutLinearLayout.findViewById(CARD_ID_SEARCH_SHADOW);
            if (addShadowView != null) {
                EditText editText = addShadowView.findViewById(R.id.searchField);
                if (editText != null) {
                    editText.setText("");
                    editText.requestFocus();
                }
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * As with replacements, an update removes the shadow's row. The index is read before
     * updateProductShadow; next comes removeViewAt, and then the label is set by whether the list
     * is empty.
     */
    public void onShadowUpdated(String shadow) {
        ConsoleLogger.infoConsole(getClass(), "onShadowUpdated(shadow) called");
        if (shadow.length() == 0) {
            String errorLogMessage = "ProductAttributesActivity.onShadowUpdated(shadow): Error." + " @param(shadow) length() == 0";
            Trace.logErrorAndErrorConsole(this, errorLogMessage);
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }
        View cardShadows = actionLayoutLinearLayout.findViewById(CARD_ID_MANAGE_SHADOWS);
        if (cardShadows == null) return;
        LinearLayout shadowsContainer = cardShadows.findViewById(R.id.shadowsContainer);
        try {
            RelativeLayout addedShadowLayout = (RelativeLayout) View.inflate(this, R.layout.product_attrs_action_layout_shadows_row, null);
            TextView textView = addedShadowLayout.findViewById(R.id.text);
            textView.setText(shadow);
            // + 2 for the no shadows label and instructions textview
            int index = ProductAttributesInstance.getInstance().getProductShadows().indexOf(shadow) + 2;
            boolean updated = ProductAttributesInstance.getInstance().updateProductShadow(shadow);
            if (updated) {
                ArrayList<String> productShadows = ProductAttributesInstance.getInstance().getProductShadows();
                Collections.sort(productShadows, new com.mobile.skustack.sorts.AlphabeticalSorter());
                shadowsContainer.removeViewAt(index);
                productShadows = ProductAttributesInstance.getInstance().getProductShadows();
                Collections.sort(productShadows, new com.mobile.skustack.sorts.AlphabeticalSorter());
                TextView noProductShadowsLabel = shadowsContainer.findViewById(R.id.noShadowsLabel);
                if (noProductShadowsLabel != null) {
                    if (!productShadows.isEmpty()) {
                        noProductShadowsLabel.setVisibility(View.GONE);
                    } else {
                        noProductShadowsLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
            StringBuilder toastMessageBuilder = new StringBuilder();
            toastMessageBuilder.append(getString(R.string.product_shadow));
            toastMessageBuilder.append(shadow);
            toastMessageBuilder.append(getString(R.string.successfully_updated));
            Trace.logInfoWithMethodName(this, toastMessageBuilder.toString(), new Object() {});
            ToastMaker.success(this, toastMessageBuilder.toString());
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), this, e);
        }
    }

    /**
     * Writes the flag into the cached serials response, and throws if no serials response has been
     * loaded.
     */
    public void onRequireSerialScanSettingUpdated(boolean requiresSerialScan) {
        ConsoleLogger.infoConsole(getClass(), "onRequireSerialScanSettingUpdated(shadow) called");
        ProductAttributesInstance.getInstance().getProductSerialsResponse().setRequireSerialScan(requiresSerialScan);
        ToastMaker.success(this, getString(R.string.require_serial_scan_updated));
    }

    /**
     * Sets the expirable flag on the cached BasicProductInfo, so later reads of the details
     * response see it. No request is made here.
     */
    public void onIsExpirableSettingUpdated(boolean isExpirable) {
        ConsoleLogger.infoConsole(getClass(), "onIsExpirableSettingUpdated(isEnabled) called");
        GetProductDetails_Response response = ProductAttributesInstance.getInstance().getProductDetailsResponse();
        BasicProductInfo info = response.getBasicProductInfo();
        info.setExpirable(isExpirable);
        ToastMaker.success(this, getString(R.string.isexpirable_updated));
    }

    /**
     * Builds the add-shadow card in the second panel, then slides that panel up while the first
     * fades out.
     */
    public void onSearchShadowResponse() {
        ConsoleLogger.infoConsole(getClass(), "onSearchShadowResponse() called");
        setActionTwoLayout(CARD_ID_ADD_SHADOW);
        animateTransitionTwo(true);
    }

    /**
     * Rebuilds the first panel from the loaded shadow list and slides it in. onEditShadowsClicked
     * calls it directly when a shadows response is already held.
     */
    public void onGetShadowsResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetShadowsResponse() called");
        setActionLayout(R.id.editShadows);
        animateTransitionOne(true);
    }

    /**
     * Rebuilds the alias panel from the loaded alias list and slides it in.
     */
    public void onGetAliasesResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetAliasesResponse() called");
        setActionLayout(R.id.productAliases);
        animateTransitionOne(true);
    }


    /**
     * Builds the dimension card from the values now in ProductAttributesInstance and slides it in.
     */
    public void onProductInformationResponse() {
        ConsoleLogger.infoConsole(getClass(), "onProductInformationResponse called");
        setActionLayout(R.id.editDimens);
        animateTransitionOne(true);
    }

    /**
     * Builds the serials card and slides the panel in.
     */
    public void onGetSerialsResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetSerialsResponse() called");
        setActionLayout(R.id.productSerials);
        animateTransitionOne(true);
    }

    public void onGetLotExpiryResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetLotExpiryResponse() called");
        setActionLayout(R.id.productWarehouseBinLotExpiryIcon);
        animateTransitionOne(true);
    }

    /**
     * Rebuilds the ITF panel and slides it in. fetchItfBarcodes and
     * onEditProductITFBarcodesClicked call it directly on a cache or singleton hit.
     */
    public void onGetItfBarcodesResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetItfBarcodesResponse() called");
        setActionLayout(R.id.editITFBarcodes);
        animateTransitionOne(true);
    }

    public void onGetKitsInfosResponse() {
        ConsoleLogger.infoConsole(getClass(), "onGetBundleItemsResponse() called");
        setActionLayout(R.id.editKits);
        animateTransitionOne(true);
    }

    /**
     * Rebuilds the replacements panel from the loaded list and slides it in.
     */
    public void onListAllReplacementsResponse() {
        ConsoleLogger.infoConsole(getClass(), "onListAllReplacementsResponse() called");
        setActionLayout(R.id.editReplacements);
        animateTransitionOne(true);
    }

    /**
     * Applies the new values locally and closes the first panel, and the buttons zoom back in with
     * it.
     */
    public void onUpdateProductShortInfoResponse(String newProductName, String newProductUPC, String newLocationNotes) {
        ConsoleLogger.infoConsole(getClass(), "onUpdateProductShortInfoResponse(name,sku,upc) called");
        String productSku = getProductID();
        ConsoleLogger.infoConsole(getClass(), "Current sku: " + productSku);
        ConsoleLogger.infoConsole(getClass(), "New upc: " + newProductUPC);
        ConsoleLogger.infoConsole(getClass(), "New name: " + newProductName);
        ConsoleLogger.infoConsole(getClass(), "New locNotes: " + newLocationNotes);
        // now update the actual items
        updateProductData(newProductUPC, newProductName, newLocationNotes);
        // hide the first action layout without showing the second
        animateTransitionOne(false);
    }

    public void updateProductData(String upc, String name, String locationNotes) {
        // The shorter form passes null for the logo and the counts, which leaves them as they are.
        updateProductData(upc, name, locationNotes, null, null, null, null, null);
    }

    /**
     * A null argument leaves that value as it is; a non-null one updates both the field and its
     * view. All arguments, nulls included, are then passed to
     * ProductAttributesInstance.updateData.
     */
    public void updateProductData(String upc, String name, String locationNotes, String base64, String logoURL, Integer qtyOnHand, Integer qtyReserved, Integer totalBins) {
        if (upc != null) setProductUPC(upc);
        if (name != null) setProductName(name);
        if (locationNotes != null) this.locationNotes = locationNotes;
        if (base64 != null) this.base64 = base64;
        // The logo is shown again only when a new URL is given and productID is set.
        if (this.productID != null) {
            if (logoURL != null) {
                setLogoURL(this.productID, logoURL);
            }
        }
        if (qtyOnHand != null) setQtyOnHand(qtyOnHand);
        if (qtyReserved != null) setQtyReserved(qtyReserved);
        if (totalBins != null) setTotalBins(totalBins);
        ProductAttributesInstance.getInstance().updateData(upc, name, locationNotes, base64, logoURL, qtyOnHand, qtyReserved, totalBins);
    }

    /**
     * The argument is a change, not a new total. With 10 on hand, -3 gives 7, which is then shown
     * and stored.
     */
    public void adjustQtyOnHandValue(int qtyOnHand) {
        ConsoleLogger.infoConsole(getClass(), "adjustQtyOnHandValue(qtyOnHand) called. qtyOnHand = " + qtyOnHand);
        this.qtyOnHand += qtyOnHand;
        updateProductData(null, null, null, null, null, this.qtyOnHand, null, null);
    }

    /**
     * The bin count uses the same rule: 4 and +1 give 5.
     */
    public void adjustTotalBinsValue(int totalBins) {
        this.totalBins += totalBins;
        updateProductData(null, null, null, null, null, null, null, this.totalBins);
    }

    /**
     * If the ID view is not bound, the NullPointerException is caught and logged, and the field
     * update is kept.
     */
    public void setProductID(String productID) {
        this.productID = productID;
        try {
            productIDView.setText(productID);
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Trims on read, while the stored value keeps its spaces.
     */
    public String getProductID() {
        return productID.trim();
    }

    public void setProductUPC(String productUPC) {
        this.productUPC = productUPC;
        try {
            productUPCView.setText(productUPC);
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public String getProductUPC() {
        return productUPC.trim();
    }

    public void setProductName(String name) {
        this.productName = name;
        this.productNameView.setText(name);
        // Posted so it runs after the view has laid out the new text; before then getLayout() can
        // be null. When the first line is cut short, a long press shows the full name in a toast.
        // The listener reads productName at click time, so a later rename shows the new name.
        productNameView.post(() -> {
            Layout layout = productNameView.getLayout();
            if (layout != null) {
                // getEllipsisCount(0) counts the characters cut from the first line, so any value
                // above zero means the name is truncated.
                int lines = layout.getEllipsisCount(0);
                if (lines > 0) {
                    productNameView.setOnLongClickListener((View v) -> {
                        ToastMaker.makeShortToast(productName);
                        return true;
                    });
                }
            }
        });
    }

    public String getProductName() {
        return productName.trim();
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * Replaces every space with %20 in both the URL and the SKU, so "A B" becomes "A%20B"; both
     * must be non-null. It wraps them in a new Product with an empty base64 logo and passes it,
     * with the logo view and the progress wheel, to ProductImageDisplayHelper.
     */
    public void setLogoURL(String sku, String url) {
        if (url.contains(" ")) {
            url = url.replaceAll(" ", "%20");
        }
        if (sku.contains(" ")) {
            sku = sku.replaceAll(" ", "%20");
        }
        Product product = new Product();
        product.setSku(sku);
        product.setLogoURL(url);
        product.setLogoBase64("");
        ProductImageDisplayHelper.getInstance().displayListView(this, product, productLogoView, lollipopProgress);
    }

    /**
     * Also writes the value into detailsResponse, which must therefore be non-null. Later reads of
     * that response see the new count.
     */
    public void setQtyOnHand(int qtyOnHand) {
        this.qtyOnHand = qtyOnHand;
        this.detailsResponse.setQtyOnHand(qtyOnHand);
        try {
            productQtyOnHandValue.setText(String.valueOf(qtyOnHand));
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Only updates the view; no field keeps the reserved quantity.
     */
    public void setQtyReserved(int qtyReserved) {
        try {
            productQtyReservedValue.setText(String.valueOf(qtyReserved));
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void setTotalBins(int totalBins) {
        this.totalBins = totalBins;
        try {
            productTotalBinsValue.setText(String.valueOf(totalBins));
        } catch (NullPointerException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Unlike updateProductData, this setter changes neither the views nor
     * ProductAttributesInstance.
     */
    public void setLocationNotes(String locationNotes) {
        this.locationNotes = locationNotes;
    }

    public String getLocationNotes() {
        return locationNotes;
    }

    public String getASIN() {
        return ASIN;
    }

    public void setASIN(String aSIN) {
        ASIN = aSIN;
    }

    public String getFNSKU() {
        return FNSKU;
    }

    public void setFNSKU(String fNSKU) {
        FNSKU = fNSKU;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful high-resolution camera capture. The photo is processed, turned
        // into base64 and uploaded as "<timestamp>-<sku>.png", for example "123-ABC.png". Then the
        // first panel slides out.
        if (resultCode != RESULT_OK)
            return; // nothing of interest happened
        // request code 2 is the camera capture
        if (requestCode == SkustackCamera.REQUEST_CAMERA_HIGH_RES) {
            try {
                // pass result photo to process
                camera.resultPhoto(requestCode, resultCode, data);
                long timestamp = new DateTime().getTime();
                String productSKUForFile = getProductID();
                String base64 = camera.getResultBitmapBase64();
                WebServiceCaller.productWarehouseImage_Add(this, getProductID(), base64, timestamp + "-" + productSKUForFile + ".png");
            } catch (NullPointerException e) {
                Trace.printStackTrace(getClass(), e, "Could not open camera. SkustackCamera object = NULL");
            }
            // Runs even when processing threw, so the panel closes either way.
            animateTransitionOne(false);
        }
    }

    /**
     * The scale flags change only through these setters and the reset in onBackPressed. Nothing in
     * this class sets them true.
     */
    public boolean isVerifiedProductWeightFromScale() {
        return verifiedProductWeightFromScale;
    }

    public void setVerifiedProductWeightFromScale(boolean verifiedWeightFromScale) {
        this.verifiedProductWeightFromScale = verifiedWeightFromScale;
    }

    public boolean isVerifiedProductDimensionsFromScale() {
        return verifiedProductDimensionsFromScale;
    }

    public void setVerifiedProductDimensionsFromScale(boolean verifiedDimensionsFromScale) {
        this.verifiedProductDimensionsFromScale = verifiedDimensionsFromScale;
    }

    public boolean isVerifiedPackageWeightFromScale() {
        return verifiedPackageWeightFromScale;
    }

    public void setVerifiedPackageWeightFromScale(boolean verifiedPackageWeightFromScale) {
        this.verifiedPackageWeightFromScale = verifiedPackageWeightFromScale;
    }

    public boolean isVerifiedPackageDimensionsFromScale() {
        return verifiedPackageDimensionsFromScale;
    }

    public void setVerifiedPackageDimensionsFromScale(boolean verifiedPackageDimensionsFromScale) {
        this.verifiedPackageDimensionsFromScale = verifiedPackageDimensionsFromScale;
    }

    public boolean isVerifiedCaseWeightFromScale() {
        return verifiedCaseWeightFromScale;
    }

    public void setVerifiedCaseWeightFromScale(boolean verifiedCaseWeightFromScale) {
        this.verifiedCaseWeightFromScale = verifiedCaseWeightFromScale;
    }

    public boolean isVerifiedCaseDimensionsFromScale() {
        return verifiedCaseDimensionsFromScale;
    }

    public void setVerifiedCaseDimensionsFromScale(boolean verifiedCaseDimensionsFromScale) {
        this.verifiedCaseDimensionsFromScale = verifiedCaseDimensionsFromScale;
    }

    /**
     * The ...Changed flags follow the same rule: only their setters and the reset in onBackPressed
     * change them.
     */
    public boolean isProductWeightChanged() {
        return productWeightChanged;
    }

    public void setProductWeightChanged(boolean productWeightChanged) {
        this.productWeightChanged = productWeightChanged;
    }

    public boolean isProductDimensionsChanged() {
        return productDimensionsChanged;
    }

    public void setProductDimensionsChanged(boolean productDimensionsChanged) {
        this.productDimensionsChanged = productDimensionsChanged;
    }

    public boolean isPackageWeightChanged() {
        return packageWeightChanged;
    }

    public void setPackageWeightChanged(boolean packageWeightChanged) {
        this.packageWeightChanged = packageWeightChanged;
    }

    public boolean isPackageDimensionsChanged() {
        return packageDimensionsChanged;
    }

    public void setPackageDimensionsChanged(boolean packageDimensionsChanged) {
        this.packageDimensionsChanged = packageDimensionsChanged;
    }

    public boolean isCaseWeightChanged() {
        return caseWeightChanged;
    }

    public void setCaseWeightChanged(boolean caseWeightChanged) {
        this.caseWeightChanged = caseWeightChanged;
    }

    public boolean isCaseDimensionsChanged() {
        return caseDimensionsChanged;
    }

    public void setCaseDimensionsChanged(boolean caseDimensionsChanged) {
        this.caseDimensionsChanged = caseDimensionsChanged;
    }

    /**
     * Set from BasicProductInfo in initProductDetails, and passed as a string to the lot-expiry
     * card.
     */
    public boolean isKit() {
        return isKit;
    }

    public void setIsKit(boolean isKit) {
        this.isKit = isKit;
    }

    private void setEditKitsActionLayout() {

    }
}

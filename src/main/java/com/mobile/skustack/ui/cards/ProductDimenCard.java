/*
 * Builds an editable card for a product's weights, dimensions and case and pallet quantities, with
 * product, shipping and case views chosen by a radio group whose choice is kept in the
 * ProductAttributesInstance singleton. The Bundle constructor inflates the layout and fills the
 * fields from the extras Bundle through setFields. Only after that does it attach the text
 * watchers, so loaded values do not count as edits. While the host is a ProductAttributesActivity,
 * those watchers tell it which weight or dimension group was edited and that its scale
 * verification no longer holds, and the verified icons are drawn from that state together with the
 * extras flags. Saving runs getProductDetailsFromFields, which turns the field text into a
 * ProductInformation and converts metric input, and then save, which sends it through
 * WebServiceCaller, redraws the icons and resets the scale flags.
 */
package com.mobile.skustack.ui.cards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.enums.DimensionType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.Scale4DUtils;
import com.mobile.skustack.utils.WeightUtils;

/**
 * Relies on the context and extras fields it inherits from CardLayout rather than declaring its
 * own; callers obtain the inflated view through getWeightAndDimenLayout.
 */
public class ProductDimenCard extends CardLayout
{

    /**
     * Keys into the extras Bundle for the product dimensions; setFields reads each with getDouble
     * and shows it with two decimals, and the ship and case groups below follow the same pattern.
     */
    public static final String KEY_Length = "length";
    public static final String KEY_Height = "height";
    public static final String KEY_Width = "width";

    public static final String KEY_Ship_Length = "shipLength";
    public static final String KEY_Ship_Height = "shipHeight";
    public static final String KEY_Ship_Width = "shipWidth";

    public static final String KEY_Case_Length = "caseLength";
    public static final String KEY_Case_Height = "caseHeight";
    public static final String KEY_Case_Width = "caseWidth";

    /**
     * Whole-number quantities read with getInt; when a key is missing, its field keeps whatever
     * text the layout gave it.
     */
    public static final String KEY_CaseQty = "CaseQty";
    public static final String KEY_PalletQty = "PalletQty";

    /**
     * Weight keys: product and ship weight are each split into a whole part and a remainder across
     * the two fields of a row, while case weight fills a single decimal field.
     */
    public static final String Key_ProductWeight = "ProductWeight";
    public static final String Key_ShipWeight = "ShipWeight";
    public static final String Key_CaseWeight = "CaseWeight";

    /**
     * Boolean keys telling whether each of the six values was verified when the card was built;
     * setFields and save draw a green check only when such a flag is true and the host activity
     * has no recorded edit of that value.
     */
    public static final String KEY_ProductWeightVerified="ProductWeightVerified";
    public static final String KEY_ProductDimensionsVerified="ProductDimensionsVerified";

    public static final String KEY_PackageWeightVerified = "PackageWeightVerified";
    public static final String KEY_PackageDimensionsVerified = "PackageDimensionsVerified";

    public static final String KEY_CaseWeightVerified="CaseWeightVerified";
    public static final String KEY_CaseDimensionsVerified="CaseDimensionsVerified";


    /**
     * Key of the SKU string; getProductDetailsFromFields reads the same entry through the literal
     * "sku", so the two must change together.
     */
    public static final String Key_Sku = "sku";
    /**
     * Set from extras in the Bundle constructor and passed to the 4D scale request;
     * Bundle.getString returns null for a missing key, so this can end up null instead of the
     * empty default.
     */
    private String sku = "";
    /**
     * Root view inflated in the Bundle constructor; every other view field is looked up inside it.
     */
    RelativeLayout weightAndDimenLayout;

    /**
     * One status icon per weight and per dimension group, redrawn as a green check or a red cross
     * by setFields and by save.
     */
    ImageView verifiedProductWeight;
    ImageView verifiedPackageWeight;
    ImageView verifiedCaseWeight;
    ImageView verifiedProductDimen;
    ImageView verifiedPackageDimen;
    ImageView verifiedCaseDimen;

    /**
     * Product weight row: the first field takes pounds or kilograms and the second ounces or
     * grams, depending on the unit setting; the field names follow the imperial case.
     */
    RelativeLayout productWeightLayout;
    EditText productLBsField;
    EditText productOzsField;

    /**
     * Shipping weight row with the same pair of whole-part and remainder fields as the product
     * row.
     */
    RelativeLayout shipWeightLayout;
    EditText shipWeightLbsField;
    EditText shipWeightOZsField;

    /**
     * Case weight uses one decimal field for the whole weight, in pounds or kilograms, instead of
     * a whole-part and remainder pair.
     */
    RelativeLayout caseWeightLayout;
    EditText caseWeightLbsField;

    /**
     * Product dimension fields; shipDimensionsLayout and caseDimensionsLayout hold the same three
     * fields for the other two types.
     */
    RelativeLayout dimensionsLayout;
    EditText widthField;
    EditText heightField;
    EditText lengthField;

    RelativeLayout shipDimensionsLayout;
    EditText shipWidthField;
    EditText shipHeightField;
    EditText shipLengthField;

    RelativeLayout caseDimensionsLayout;
    EditText caseWidthField;
    EditText caseHeightField;
    EditText caseLengthField;

    /**
     * Holds both quantity fields; setupForDimensionType never changes this layout's visibility, so
     * the quantities are not tied to the chosen type.
     */
    RelativeLayout caseQtyLayout;
    private EditText caseQtyField;
    private EditText palletQtyField;
    /**
     * Selects product, shipping or case; its checked id also decides which group the text watchers
     * flag as edited.
     */
    private RadioGroup dimensionTypeRadioGroup;


    /**
     * Inflates nothing, so every view field stays null and getWeightAndDimenLayout returns null;
     * only the Bundle constructor yields a card with working views.
     */
    public ProductDimenCard(Context context)
    {
        super(context);
    }

    /**
     * The order of steps matters. The radio listener is registered before the first
     * setupForDimensionType, values are loaded by setFields before any TextWatcher exists, and the
     * focus and text listeners are attached last. extras must be non-null because it is read
     * directly.
     */
    public ProductDimenCard(Context context, Bundle extras)
    {
        super(context, extras);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the view is not attached anywhere; whoever shows the
        // card takes it from getWeightAndDimenLayout and adds it to a container.
        weightAndDimenLayout = (RelativeLayout) inflater.inflate(R.layout.product_attrs_action_layout_dimens, null);

        verifiedProductWeight =  weightAndDimenLayout.findViewById(R.id.verifiedProductWeight);
        verifiedPackageWeight =  weightAndDimenLayout.findViewById(R.id.verifiedPackageWeight);
        verifiedCaseWeight =  weightAndDimenLayout.findViewById(R.id.verifiedCaseWeight);
        verifiedProductDimen =  weightAndDimenLayout.findViewById(R.id.verifiedProductDimen);
        verifiedPackageDimen =  weightAndDimenLayout.findViewById(R.id.verifiedPackageDimen);
        verifiedCaseDimen =  weightAndDimenLayout.findViewById(R.id.verifiedCaseDimen);

        productWeightLayout = weightAndDimenLayout.findViewById(R.id.productWeightLayout);
        productLBsField = productWeightLayout.findViewById(R.id.productLbsField);
        productOzsField = productWeightLayout.findViewById(R.id.productOzsField);
        // The arrow ImageViews are locals because they are only needed to attach the click
        // listeners further down.
        ImageView productLbsUpArrow = productWeightLayout.findViewById(R.id.weightLbsUpArrow);
        ImageView productLbsDownArrow = productWeightLayout.findViewById(R.id.weightLbsDownArrow);
        ImageView productOzsUpArrow = productWeightLayout.findViewById(R.id.weightOzsUpArrow);
        ImageView productOzsDownArrow = productWeightLayout.findViewById(R.id.weightOzsDownArrow);

        shipWeightLayout = weightAndDimenLayout.findViewById(R.id.shipWeightLayout);
        shipWeightLbsField = shipWeightLayout.findViewById(R.id.shipWeightLbsField);
        shipWeightOZsField = shipWeightLayout.findViewById(R.id.shipWeightOzsField);
        ImageView shipWeightLbsUpArrow = shipWeightLayout.findViewById(R.id.shipWeightLbsUpArrow);
        ImageView shipWeightLbsDownArrow = shipWeightLayout.findViewById(R.id.shipWeightLbsDownArrow);
        ImageView shipWeightOzsUpArrow = shipWeightLayout.findViewById(R.id.shipWeightOzsUpArrow);
        ImageView shipWeightOzsDownArrow = shipWeightLayout.findViewById(R.id.shipWeightOzsDownArrow);

        caseWeightLayout = weightAndDimenLayout.findViewById(R.id.caseWeightLayout);
        caseWeightLbsField = caseWeightLayout.findViewById(R.id.caseWeightLbsField);
        ImageView caseWeightLbsUpArrow = caseWeightLayout.findViewById(R.id.caseWeightLbsUpArrow);
        ImageView caseWeightLbsDownArrow = caseWeightLayout.findViewById(R.id.caseWeightLbsDownArrow);

        dimensionsLayout = weightAndDimenLayout.findViewById(R.id.dimensionsLayout);
        widthField = dimensionsLayout.findViewById(R.id.widthField);
        ImageView widthUpArrow = dimensionsLayout.findViewById(R.id.widthUpArrow);
        ImageView widthDownArrow = dimensionsLayout.findViewById(R.id.widthDownArrow);
        heightField = dimensionsLayout.findViewById(R.id.heightField);
        ImageView heightUpArrow = dimensionsLayout.findViewById(R.id.heightUpArrow);
        ImageView heightDownArrow = dimensionsLayout.findViewById(R.id.heightDownArrow);
        lengthField = dimensionsLayout.findViewById(R.id.lengthField);
        ImageView lengthUpArrow = dimensionsLayout.findViewById(R.id.lengthUpArrow);
        ImageView lengthDownArrow = dimensionsLayout.findViewById(R.id.lengthDownArrow);

        shipDimensionsLayout = weightAndDimenLayout.findViewById(R.id.shipDimensionsLayout);
        shipWidthField = shipDimensionsLayout.findViewById(R.id.shipWidthField);
        ImageView shipWidthUpArrow = shipDimensionsLayout.findViewById(R.id.shipWidthUpArrow);
        ImageView shipWidthDownArrow = shipDimensionsLayout.findViewById(R.id.shipWidthDownArrow);
        shipHeightField = shipDimensionsLayout.findViewById(R.id.shipHeightField);
        ImageView shipHeightUpArrow = shipDimensionsLayout.findViewById(R.id.shipHeightUpArrow);
        ImageView shipHeightDownArrow = shipDimensionsLayout.findViewById(R.id.shipHeightDownArrow);
        shipLengthField = shipDimensionsLayout.findViewById(R.id.shipLengthField);
        ImageView shipLengthUpArrow = shipDimensionsLayout.findViewById(R.id.shipLengthUpArrow);
        ImageView shipLengthDownArrow = shipDimensionsLayout.findViewById(R.id.shipLengthDownArrow);

        caseDimensionsLayout = weightAndDimenLayout.findViewById(R.id.caseDimensionsLayout);
        caseWidthField = caseDimensionsLayout.findViewById(R.id.caseWidthField);
        ImageView caseWidthUpArrow = caseDimensionsLayout.findViewById(R.id.caseWidthUpArrow);
        ImageView caseWidthDownArrow = caseDimensionsLayout.findViewById(R.id.caseWidthDownArrow);
        caseHeightField = caseDimensionsLayout.findViewById(R.id.caseHeightField);
        ImageView caseHeightUpArrow = caseDimensionsLayout.findViewById(R.id.caseHeightUpArrow);
        ImageView caseHeightDownArrow = caseDimensionsLayout.findViewById(R.id.caseHeightDownArrow);
        caseLengthField = caseDimensionsLayout.findViewById(R.id.caseLengthField);
        ImageView caseLengthUpArrow = caseDimensionsLayout.findViewById(R.id.caseLengthUpArrow);
        ImageView caseLengthDownArrow = caseDimensionsLayout.findViewById(R.id.caseLengthDownArrow);

        caseQtyLayout = weightAndDimenLayout.findViewById(R.id.caseQtyLayout);
        caseQtyField = caseQtyLayout.findViewById(R.id.caseQtyField);
        ImageView caseQtyUpArrow = caseQtyLayout.findViewById(R.id.caseQtyUpArrow);
        ImageView caseQtyDownArrow = caseQtyLayout.findViewById(R.id.caseQtyDownArrow);
        palletQtyField = caseQtyLayout.findViewById(R.id.palletQtyField);
        ImageView palletQtyUpArrow = caseQtyLayout.findViewById(R.id.palletQtyUpArrow);
        ImageView palletQtyDownArrow = caseQtyLayout.findViewById(R.id.palletQtyDownArrow);

        // The save button and the settings row are also locals; the radio group is kept as a field
        // because setupForDimensionType and both text watchers read it later.
        Button saveInfoButton = (Button) weightAndDimenLayout.findViewById(R.id.saveInfoButton);
        RelativeLayout dimensionSettingsLayout = weightAndDimenLayout.findViewById(R.id.dimensionSettingsLayout);
        dimensionTypeRadioGroup = (RadioGroup) dimensionSettingsLayout.findViewById(R.id.dimensionTypeRadioGroup);

        // Overwrites the empty default; a missing key leaves sku null.
        sku = extras.getString(Key_Sku);

        // Each branch stores the chosen type in the shared singleton and then redraws; any other
        // id, such as -1 when the group is cleared, changes nothing.
        dimensionTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId)
            {
                ConsoleLogger.infoConsole(getClass(), "DIMENSION TYPE CHANGED");
                if (radioButtonId == R.id.showProductDims)
                {
                    ConsoleLogger.infoConsole(getClass(), "show product dims");
                    // The type goes into the singleton first because setupForDimensionType reads
                    // it back from there rather than from the radio id.
                    ProductAttributesInstance.getInstance().setDimensionType(DimensionType.Product);
                    setupForDimensionType();
                }
                else if (radioButtonId == R.id.showShippingDims)
                {
                    ConsoleLogger.infoConsole(getClass(), "show shipping dims");
                    ProductAttributesInstance.getInstance().setDimensionType(DimensionType.Shipping);
                    setupForDimensionType();
                }
                else if (radioButtonId == R.id.showCaseDims)
                {
                    ConsoleLogger.infoConsole(getClass(), "show case dims");
                    ProductAttributesInstance.getInstance().setDimensionType(DimensionType.Case);
                    setupForDimensionType();
                }
            }
        });

        // Applies whatever type the singleton already holds, which may have been set before this
        // card existed. setupForDimensionType calls check on the group, and that fires the
        // listener above when the id differs. The nested call stores the same type and checks the
        // same id again, which fires nothing, so the recursion stops after one level.
        setupForDimensionType();

        ImageView getDimsFrom4DScaleButton = dimensionSettingsLayout.findViewById(R.id.getDimsFrom4DScaleButton);
        // Requests dimensions for this card's SKU from the 4D scale helper; sku is read at click
        // time, so the request uses the value taken from extras above.
        getDimsFrom4DScaleButton.setOnClickListener((view) -> {
            ConsoleLogger.infoConsole(getClass(), "getDimsFrom4DScaleButton CLICKED");
            Scale4DUtils.getDimsFrom4DScale(getContext(),
                    "Get Dimensions for Product",
                    "", "", sku, "",
                    "ProductDimenCard");
        });

        // In metric mode only the hints change: the pound and ounce fields take kilograms and
        // grams, and the dimension fields take centimetres. Imperial mode keeps the hints from the
        // layout, and getProductDetailsFromFields reads the same fields either way.
        if(AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric)
        {
            ConsoleLogger.infoConsole(getClass(),"need to set edittext hints");
            TextInputLayout productWeightLbsFieldTIL = productWeightLayout.findViewById(R.id.productLbsFieldTextInputLayout);
            productWeightLbsFieldTIL.setHint(context.getString(R.string.product_kgs));
            TextInputLayout productWeightOzsFieldTIL = productWeightLayout.findViewById(R.id.productOzsFieldTextInputLayout);
            productWeightOzsFieldTIL.setHint(context.getString(R.string.product_gms));
            TextInputLayout shipWeightLBsFieldTIL = shipWeightLayout.findViewById(R.id.shipWeightLbsFieldTextInputLayout);
            shipWeightLBsFieldTIL.setHint(context.getString(R.string.shipWeight_kgs));
            TextInputLayout shipWeightOzField = shipWeightLayout.findViewById(R.id.shipWeightOzsFieldTextInputLayout);
            shipWeightOzField.setHint(context.getString(R.string.shipWeight_gms));
            TextInputLayout caseWeightLayoutLbsFieldTIL = caseWeightLayout.findViewById(R.id.caseWeightLbsFieldTextInputLayout);
            caseWeightLayoutLbsFieldTIL.setHint(context.getString(R.string.caseWeight_kgs));

            TextInputLayout lengthFieldTIL = dimensionsLayout.findViewById(R.id.lengthFieldTextInputLayout);
            lengthFieldTIL.setHint(context.getString(R.string.length_cm));
            TextInputLayout widthFieldTIL = dimensionsLayout.findViewById(R.id.widthFieldTextInputLayout);
            widthFieldTIL.setHint(context.getString(R.string.width_cm));
            TextInputLayout heightFieldTIL = dimensionsLayout.findViewById(R.id.heightFieldTextInputLayout);
            heightFieldTIL.setHint(context.getString(R.string.height_cm));

            TextInputLayout shipLengthFieldTIL = shipDimensionsLayout.findViewById(R.id.shipLengthFieldTextInputLayout);
            shipLengthFieldTIL.setHint(context.getString(R.string.length_cm));
            TextInputLayout shipWidthFieldTIL = shipDimensionsLayout.findViewById(R.id.shipWidthFieldTextInputLayout);
            shipWidthFieldTIL.setHint(context.getString(R.string.width_cm));
            TextInputLayout shipHeightFieldTIL = shipDimensionsLayout.findViewById(R.id.shipHeightFieldTextInputLayout);
            shipHeightFieldTIL.setHint(context.getString(R.string.height_cm));

            TextInputLayout caseLengthFieldTIL = caseDimensionsLayout.findViewById(R.id.caseLengthFieldTextInputLayout);
            caseLengthFieldTIL.setHint(context.getString(R.string.length_cm));
            TextInputLayout caseWidthFieldTIL = caseDimensionsLayout.findViewById(R.id.caseWidthFieldTextInputLayout);
            caseWidthFieldTIL.setHint(context.getString(R.string.width_cm));
            TextInputLayout caseHeightFieldTIL = caseDimensionsLayout.findViewById(R.id.caseHeightFieldTextInputLayout);
            caseHeightFieldTIL.setHint(context.getString(R.string.height_cm));
        }

        // Must run before the TextWatchers are added below. Their onTextChanged marks the checked
        // type's weight or dimensions as edited, so loading values with them attached would flag
        // those groups and draw their icons red inside setFields.
        setFields();

        // save reads every field, not only the visible ones, so values of the hidden types are
        // sent as well.
        saveInfoButton.setOnClickListener((view) ->{
            save();
        });


        // One listener instance is shared by the up and down arrows of each field. The arguments
        // after the field are Integer.MAX_VALUE and 0, and the extra true is passed for the ounce
        // and dimension fields while the pound and quantity fields omit it.
        ButtonArrowClickListener decreaseProductWeightLbsListener = new ButtonArrowClickListener(productLBsField, Integer.MAX_VALUE, 0);
        productLbsUpArrow.setOnClickListener(decreaseProductWeightLbsListener);
        productLbsDownArrow.setOnClickListener(decreaseProductWeightLbsListener);

        ButtonArrowClickListener decreaseProductWeightOzsListener = new ButtonArrowClickListener(productOzsField, Integer.MAX_VALUE, 0, true);
        productOzsUpArrow.setOnClickListener(decreaseProductWeightOzsListener);
        productOzsDownArrow.setOnClickListener(decreaseProductWeightOzsListener);

        ButtonArrowClickListener decreaseShipWeightLbsListener = new ButtonArrowClickListener(shipWeightLbsField, Integer.MAX_VALUE, 0);
        shipWeightLbsUpArrow.setOnClickListener(decreaseShipWeightLbsListener);
        shipWeightLbsDownArrow.setOnClickListener(decreaseShipWeightLbsListener);

        ButtonArrowClickListener decreaseShipWeightOzsListener = new ButtonArrowClickListener(shipWeightOZsField, Integer.MAX_VALUE, 0, true);
        shipWeightOzsUpArrow.setOnClickListener(decreaseShipWeightOzsListener);
        shipWeightOzsDownArrow.setOnClickListener(decreaseShipWeightOzsListener);

        ButtonArrowClickListener decreaseCaseWeightLbsListener = new ButtonArrowClickListener(caseWeightLbsField, Integer.MAX_VALUE, 0);
        caseWeightLbsUpArrow.setOnClickListener(decreaseCaseWeightLbsListener);
        caseWeightLbsDownArrow.setOnClickListener(decreaseCaseWeightLbsListener);

        ButtonArrowClickListener decreaseHeightListener = new ButtonArrowClickListener(heightField, Integer.MAX_VALUE, 0, true);
        heightUpArrow.setOnClickListener(decreaseHeightListener);
        heightDownArrow.setOnClickListener(decreaseHeightListener);

        ButtonArrowClickListener decreaseLengthListener = new ButtonArrowClickListener(lengthField, Integer.MAX_VALUE, 0, true);
        lengthUpArrow.setOnClickListener(decreaseLengthListener);
        lengthDownArrow.setOnClickListener(decreaseLengthListener);

        ButtonArrowClickListener decreaseWidthListener = new ButtonArrowClickListener(widthField, Integer.MAX_VALUE, 0, true);
        widthUpArrow.setOnClickListener(decreaseWidthListener);
        widthDownArrow.setOnClickListener(decreaseWidthListener);

        ButtonArrowClickListener decreaseShippingHeightListener = new ButtonArrowClickListener(shipHeightField, Integer.MAX_VALUE, 0, true);
        shipHeightUpArrow.setOnClickListener(decreaseShippingHeightListener);
        shipHeightDownArrow.setOnClickListener(decreaseShippingHeightListener);

        ButtonArrowClickListener decreaseShippingLengthListener = new ButtonArrowClickListener(shipLengthField, Integer.MAX_VALUE, 0, true);
        shipLengthUpArrow.setOnClickListener(decreaseShippingLengthListener);
        shipLengthDownArrow.setOnClickListener(decreaseShippingLengthListener);

        ButtonArrowClickListener decreaseShippingWidthListener = new ButtonArrowClickListener(shipWidthField, Integer.MAX_VALUE, 0, true);
        shipWidthUpArrow.setOnClickListener(decreaseShippingWidthListener);
        shipWidthDownArrow.setOnClickListener(decreaseShippingWidthListener);

        ButtonArrowClickListener decreaseCaseHeightListener = new ButtonArrowClickListener(caseHeightField, Integer.MAX_VALUE, 0, true);
        caseHeightUpArrow.setOnClickListener(decreaseCaseHeightListener);
        caseHeightDownArrow.setOnClickListener(decreaseCaseHeightListener);

        ButtonArrowClickListener decreaseCaseLengthListener = new ButtonArrowClickListener(caseLengthField, Integer.MAX_VALUE, 0, true);
        caseLengthUpArrow.setOnClickListener(decreaseCaseLengthListener);
        caseLengthDownArrow.setOnClickListener(decreaseCaseLengthListener);

        ButtonArrowClickListener decreaseCaseWidthListener = new ButtonArrowClickListener(caseWidthField, Integer.MAX_VALUE, 0, true);
        caseWidthUpArrow.setOnClickListener(decreaseCaseWidthListener);
        caseWidthDownArrow.setOnClickListener(decreaseCaseWidthListener);

        // Case quantity gets 1 in the position where every other field gets 0.
        ButtonArrowClickListener decreaseCaseQtyListener = new ButtonArrowClickListener(caseQtyField, Integer.MAX_VALUE, 1);
        caseQtyUpArrow.setOnClickListener(decreaseCaseQtyListener);
        caseQtyDownArrow.setOnClickListener(decreaseCaseQtyListener);

        ButtonArrowClickListener decreasePalletQtyListener = new ButtonArrowClickListener(palletQtyField, Integer.MAX_VALUE, 0);
        palletQtyUpArrow.setOnClickListener(decreasePalletQtyListener);
        palletQtyDownArrow.setOnClickListener(decreasePalletQtyListener);

        // Two focus listeners are shared across fields. The dimension one works with "0.00" and
        // also serves the ounce or gram fields, which setFields fills with two decimals. The other
        // works with "0" and serves the pound or kilogram fields and both quantities.
        DimensionFieldOnFocusChangeListener dimensionFieldOnFocusChangeListener = new DimensionFieldOnFocusChangeListener();
        WeightLBsFieldOnFocusChangeListener weightLBsFieldOnFocusChangeListener = new WeightLBsFieldOnFocusChangeListener();

        productLBsField.setOnFocusChangeListener(weightLBsFieldOnFocusChangeListener);
        productOzsField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);

        shipWeightLbsField.setOnFocusChangeListener(weightLBsFieldOnFocusChangeListener);
        shipWeightOZsField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);

        // setFields fills case weight with two decimals, so on this field a "0.00" is cleared on
        // focus, but an emptied field comes back as "0".
        caseWeightLbsField.setOnFocusChangeListener(weightLBsFieldOnFocusChangeListener);

        heightField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        lengthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        widthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);

        shipHeightField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        shipLengthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        shipWidthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);

        caseHeightField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        caseLengthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);
        caseWidthField.setOnFocusChangeListener(dimensionFieldOnFocusChangeListener);

        caseQtyField.setOnFocusChangeListener(weightLBsFieldOnFocusChangeListener);
        palletQtyField.setOnFocusChangeListener(weightLBsFieldOnFocusChangeListener);

        // The quantity fields get no watcher, so editing them never marks any group as edited.
        weightTextChangeListener weightTextChangeListener = new weightTextChangeListener();
        dimensionsTextChangeListener dimensionsTextChangeListener = new dimensionsTextChangeListener();
        productLBsField.addTextChangedListener(weightTextChangeListener);
        productOzsField.addTextChangedListener(weightTextChangeListener);

        shipWeightLbsField.addTextChangedListener(weightTextChangeListener);
        shipWeightOZsField.addTextChangedListener(weightTextChangeListener);

        caseWeightLbsField.addTextChangedListener(weightTextChangeListener);

        productOzsField.addTextChangedListener(weightTextChangeListener);

        // The dimension watcher flags the group of the checked radio button, not that of the field
        // typed into; the two match as long as only the checked type's dimension row is shown.
        heightField.addTextChangedListener(dimensionsTextChangeListener);
        lengthField.addTextChangedListener(dimensionsTextChangeListener);
        widthField.addTextChangedListener(dimensionsTextChangeListener);

        shipHeightField.addTextChangedListener(dimensionsTextChangeListener);
        shipLengthField.addTextChangedListener(dimensionsTextChangeListener);
        shipWidthField.addTextChangedListener(dimensionsTextChangeListener);

        caseHeightField.addTextChangedListener(dimensionsTextChangeListener);
        caseLengthField.addTextChangedListener(dimensionsTextChangeListener);
        caseWidthField.addTextChangedListener(dimensionsTextChangeListener);
    }

    /**
     * Copies values from extras into the fields and, inside a ProductAttributesActivity, draws
     * each verified icon; keys absent from extras leave their field or icon untouched. It runs
     * once from the constructor before any watcher is attached, so its setText calls mark nothing
     * as edited.
     */
    public void setFields()
    {
        float[] mKilogramsAndGramsFloat;
        float[] mWeightAndOuncesFloat;
        double mTotalWeightOzField;
        double mTotalWeightGramsField;
        int mWeightLbsField;
        int mShipWeightLbsField;

        if (extras.containsKey(Key_ProductWeight))
        {
            if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric)
            {
                // MetricUtils returns a two-element array: index 0, cut to int, goes into the
                // kilogram field, and index 1 goes into the gram field with two decimals.
                mKilogramsAndGramsFloat =
                        MetricUtils.getKilogramsAndGramsFloatArray(extras.getDouble(Key_ProductWeight));

                mWeightLbsField = (int) mKilogramsAndGramsFloat[0];
                mTotalWeightGramsField = mKilogramsAndGramsFloat[1];
                productLBsField.setText(String.valueOf(mWeightLbsField));
                productOzsField.setText(String.format("%.2f", mTotalWeightGramsField));
            }
            else
            {
                // Same split through WeightUtils for imperial: if the helper returns 2.0 and 3.5,
                // the fields show "2" and "3.50"; the int cast drops any fraction left in index 0.
                mWeightAndOuncesFloat = WeightUtils.getWeightAndOuncesFloatArray(extras.getDouble(Key_ProductWeight));

                mWeightLbsField = (int) mWeightAndOuncesFloat[0];
                mTotalWeightOzField = mWeightAndOuncesFloat[1];
                productLBsField.setText(String.valueOf(mWeightLbsField));
                productOzsField.setText(String.format("%.2f", mTotalWeightOzField));
            }
        }

        if (extras.containsKey(Key_ShipWeight))
        {
            if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric)
            {
                mKilogramsAndGramsFloat =
                        MetricUtils.getKilogramsAndGramsFloatArray(extras.getDouble(Key_ShipWeight));

                mShipWeightLbsField = (int) mKilogramsAndGramsFloat[0];
                mTotalWeightGramsField = mKilogramsAndGramsFloat[1];
                shipWeightLbsField.setText(String.valueOf(mShipWeightLbsField));
                shipWeightOZsField.setText(String.format("%.2f", mTotalWeightGramsField));
            }
            else
            {
                mWeightAndOuncesFloat = WeightUtils.getWeightAndOuncesFloatArray(extras.getDouble(Key_ShipWeight));

                mShipWeightLbsField = (int) mWeightAndOuncesFloat[0];
                mTotalWeightOzField = mWeightAndOuncesFloat[1];
                shipWeightLbsField.setText(String.valueOf(mShipWeightLbsField));
                shipWeightOZsField.setText(String.format("%.2f", mTotalWeightOzField));
            }
        }

        // Case weight has a single field, so it is converted rather than split. Metric divides the
        // stored number by 1000, so 2500 shows as "2.50", and imperial runs it through
        // WeightUtils.convertOzsToPounds.
        if (extras.containsKey(Key_CaseWeight))
        {
            double caseWeightOzs, caseWeightGms;
            double caseWeightKgs;
            if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric)
            {
                caseWeightGms = extras.getDouble(Key_CaseWeight);
                caseWeightKgs = caseWeightGms / 1000;
                caseWeightLbsField.setText(String.format("%.2f", caseWeightKgs));
            }
            else
            {
                caseWeightOzs = extras.getDouble(Key_CaseWeight);
                caseWeightOzs = WeightUtils.convertOzsToPounds(caseWeightOzs);
                caseWeightLbsField.setText(String.format("%.2f", caseWeightOzs));
            }
        }

        // Dimensions are shown as stored, without unit conversion in either mode, formatted to two
        // decimals: 12.5 becomes "12.50".
        if (extras.containsKey(KEY_Length))
        {
            double length = extras.getDouble(KEY_Length);
            lengthField.setText(String.format("%.2f", length));
        }

        if (extras.containsKey(KEY_Height))
        {
            double height = extras.getDouble(KEY_Height);
            heightField.setText(String.format("%.2f", height));
        }

        if (extras.containsKey(KEY_Width))
        {
            double width = extras.getDouble(KEY_Width);
            widthField.setText(String.format("%.2f", width));
        }

        if (extras.containsKey(KEY_Ship_Length))
        {
            double length = extras.getDouble(KEY_Ship_Length);
            shipLengthField.setText(String.format("%.2f", length));
        }

        if (extras.containsKey(KEY_Ship_Height))
        {
            double height = extras.getDouble(KEY_Ship_Height);
            shipHeightField.setText(String.format("%.2f", height));
        }

        if (extras.containsKey(KEY_Ship_Width))
        {
            double width = extras.getDouble(KEY_Ship_Width);
            shipWidthField.setText(String.format("%.2f", width));
        }

        if (extras.containsKey(KEY_Case_Length))
        {
            double length = extras.getDouble(KEY_Case_Length);
            caseLengthField.setText(String.format("%.2f", length));
        }

        if (extras.containsKey(KEY_Case_Height))
        {
            double height = extras.getDouble(KEY_Case_Height);
            caseHeightField.setText(String.format("%.2f", height));
        }

        if (extras.containsKey(KEY_Case_Width))
        {
            double width = extras.getDouble(KEY_Case_Width);
            caseWidthField.setText(String.format("%.2f", width));
        }

        // Quantities are shown as plain integers; a stored 0 appears as "0", which the
        // whole-number focus listener clears when the field gains focus.
        if(extras.containsKey(KEY_CaseQty))
        {
            int caseQty = extras.getInt(KEY_CaseQty);
            caseQtyField.setText(String.valueOf(caseQty));
        }

        if(extras.containsKey(KEY_PalletQty))
        {
            int palletQty = extras.getInt(KEY_PalletQty);
            palletQtyField.setText(String.valueOf(palletQty));
        }

        // Icons are drawn only when the host is a ProductAttributesActivity, because the edited
        // flags they combine with live there; in any other context they keep the image set by the
        // layout.
        if(context instanceof  ProductAttributesActivity)
        {
            ProductAttributesActivity productAttributesActivity = (ProductAttributesActivity) context;
            if(extras.containsKey(KEY_ProductWeightVerified))
            {
                boolean isProductWeightVerified = extras.getBoolean(KEY_ProductWeightVerified);
                // Green only when the extras flag is true and the activity has no recorded edit of
                // the product weight. The single & evaluates both sides but gives the same result
                // as && for booleans, and the five blocks below apply the same rule to the other
                // values.
                if(isProductWeightVerified & !productAttributesActivity.isProductWeightChanged()) {
                    verifiedProductWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedProductWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }

            if(extras.containsKey(KEY_ProductDimensionsVerified))
            {
                boolean isProductDimensionsVerified = extras.getBoolean(KEY_ProductDimensionsVerified);
                if(isProductDimensionsVerified & !productAttributesActivity.isProductDimensionsChanged()) {
                    verifiedProductDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedProductDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }

            if(extras.containsKey(KEY_PackageWeightVerified))
            {
                boolean isProductWeightVerified = extras.getBoolean(KEY_PackageWeightVerified);
                if(isProductWeightVerified & !productAttributesActivity.isPackageWeightChanged()) {
                    verifiedPackageWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedPackageWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }

            if(extras.containsKey(KEY_PackageDimensionsVerified))
            {
                boolean isProductDimensionsVerified = extras.getBoolean(KEY_PackageDimensionsVerified);
                if(isProductDimensionsVerified & !productAttributesActivity.isPackageDimensionsChanged()) {
                    verifiedPackageDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedPackageDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }

            if(extras.containsKey(KEY_CaseWeightVerified))
            {

                boolean isProductWeightVerified = extras.getBoolean(KEY_CaseWeightVerified);
                if(isProductWeightVerified & !productAttributesActivity.isCaseWeightChanged()) {
                    verifiedCaseWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedCaseWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }

            if(extras.containsKey(KEY_CaseDimensionsVerified))
            {
                boolean isProductDimensionsVerified = extras.getBoolean(KEY_CaseDimensionsVerified);
                if(isProductDimensionsVerified & !productAttributesActivity.isCaseDimensionsChanged()) {
                    verifiedCaseDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                }
                else
                {
                    verifiedCaseDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_close_circle_outline,
                            ResourceUtils.getColor(R.color.redLight)));
                }
            }
        }
    }

    /**
     * Shows exactly one weight row and one dimension row, those of the type stored in
     * ProductAttributesInstance, hides the other four, and checks the matching radio button so the
     * group reflects the stored type. A value outside the three cases leaves visibility and
     * selection unchanged, and switching on a null type throws NullPointerException.
     */
    private void setupForDimensionType()
    {
        ConsoleLogger.infoConsole(getClass(), "setupForDimensionType");
        switch (ProductAttributesInstance.getInstance().getDimensionType())
        {
            case Product:
                ConsoleLogger.infoConsole(getClass(), "dimensionType = product");
                shipWeightLayout.setVisibility(View.GONE);
                caseWeightLayout.setVisibility(View.GONE);
                productWeightLayout.setVisibility(View.VISIBLE);
                shipDimensionsLayout.setVisibility(View.GONE);
                caseDimensionsLayout.setVisibility(View.GONE);
                dimensionsLayout.setVisibility(View.VISIBLE);
                // check fires the radio listener when the id differs from the current one, which
                // calls back into this method once before returning here.
                dimensionTypeRadioGroup.check(R.id.showProductDims);
                break;
            case Shipping:
                ConsoleLogger.infoConsole(getClass(), "dimensionType = shipping");
                shipWeightLayout.setVisibility(View.VISIBLE);
                caseWeightLayout.setVisibility(View.GONE);
                productWeightLayout.setVisibility(View.GONE);
                shipDimensionsLayout.setVisibility(View.VISIBLE);
                caseDimensionsLayout.setVisibility(View.GONE);
                dimensionsLayout.setVisibility(View.GONE);
                dimensionTypeRadioGroup.check(R.id.showShippingDims);
                break;
            case Case:
                ConsoleLogger.infoConsole(getClass(), "dimensionType = shipping");
                shipWeightLayout.setVisibility(View.GONE);
                caseWeightLayout.setVisibility(View.VISIBLE);
                productWeightLayout.setVisibility(View.GONE);
                shipDimensionsLayout.setVisibility(View.GONE);
                caseDimensionsLayout.setVisibility(View.VISIBLE);
                dimensionsLayout.setVisibility(View.GONE);
                dimensionTypeRadioGroup.check(R.id.showCaseDims);
                break;
        }
    }

    /**
     * On focus it clears a displayed "0.00" or "0.0" so typing does not append to the zero, and on
     * losing focus it refills an empty field with "0.00". Any other text, such as "0" or "0.000",
     * is left alone. Both setText calls pass through the text watchers, so merely focusing a zero
     * field marks the checked type as edited.
     */
    private class DimensionFieldOnFocusChangeListener implements View.OnFocusChangeListener
    {
        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            if(view != null && view instanceof EditText)
            {
                EditText editText = (EditText) view;
                String fieldValue = editText.getText().toString();
                if(hasFocus)
                {
                    // field in focus
                    if(fieldValue.equals("0.00") || fieldValue.equals("0.0"))
                    {
                        editText.setText("");
                    }
                }
                else
                {
                    // field has lost focus
                    if(fieldValue.equals(""))
                    {
                        editText.setText("0.00");
                    }
                }
            }
        }
    }

    /**
     * The same scheme for whole-number fields: it clears "0" or "0.00" on focus and writes "0"
     * back when the field is left empty. These setText calls also trigger the weight watcher on
     * the pound fields, though not on the quantity fields, which have no watcher.
     */
    private class WeightLBsFieldOnFocusChangeListener implements View.OnFocusChangeListener
    {
        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            if(view != null && view instanceof EditText)
            {
                EditText editText = (EditText) view;
                String fieldValue = editText.getText().toString();
                if(hasFocus)
                {
                    // field in focus
                    if(fieldValue.equals("0") ||fieldValue.equals("0.00"))
                    {
                        editText.setText("");
                    }
                }
                else
                {
                    // field has lost focus
                    if(fieldValue.equals(""))
                    {
                        editText.setText("0");
                    }
                }
            }
        }
    }

    /**
     * Marks weight as edited on any text change and clears that group's scale-verified flag, so a
     * value typed over a scale reading is not sent as scale-verified by save. Which of the
     * product, package or case flags it touches comes from the checked radio button, not from the
     * field that changed.
     */
    private class weightTextChangeListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Also fires for programmatic setText, including the focus listeners' clears and refills,
         * so it records that a change happened, not whether the value now differs from the stored
         * one; outside a ProductAttributesActivity it does nothing.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            if(context instanceof  ProductAttributesActivity)
            {
                ProductAttributesActivity productAttributesActivity = (ProductAttributesActivity) context;

                // The shipping choice maps to the package flags on the activity.
                if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showProductDims)
                {
                    productAttributesActivity.setVerifiedProductWeightFromScale(false);
                    productAttributesActivity.setProductWeightChanged(true);
                }
                else if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showShippingDims)
                {
                    productAttributesActivity.setVerifiedPackageWeightFromScale(false);
                    productAttributesActivity.setPackageWeightChanged(true);
                }
                else if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showCaseDims)
                {
                    productAttributesActivity.setVerifiedCaseWeightFromScale(false);
                    productAttributesActivity.setCaseWeightChanged(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
    /**
     * Same as weightTextChangeListener but for the dimension flags of the checked type; it is
     * attached only to the nine dimension fields.
     */
    private class dimensionsTextChangeListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            if(context instanceof  ProductAttributesActivity)
            {
                ProductAttributesActivity productAttributesActivity = (ProductAttributesActivity) context;

                if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showProductDims)
                {
                    productAttributesActivity.setVerifiedProductDimensionsFromScale(false);
                    productAttributesActivity.setProductDimensionsChanged(true);
                }
                else if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showShippingDims)
                {
                    productAttributesActivity.setVerifiedPackageDimensionsFromScale(false);
                    productAttributesActivity.setPackageDimensionsChanged(true);
                }
                else if(dimensionTypeRadioGroup.getCheckedRadioButtonId() == R.id.showCaseDims)
                {
                    productAttributesActivity.setVerifiedCaseDimensionsFromScale(false);
                    productAttributesActivity.setCaseDimensionsChanged(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable)
        {

        }
    }

    /**
     * Reads all sixteen fields regardless of which type is visible, converts them to the units
     * ProductInformation holds and marks which parts are set. It returns null when a parse throws
     * NumberFormatException, and save reports that as an error.
     */
    private ProductInformation getProductDetailsFromFields()
    {
        // Reads the SKU from extras again instead of using the sku field; the literal equals
        // Key_Sku.
        String sku = extras.getString("sku");

        int ProductLbs;
        double ProductOzs;

        int ShipWeightLbs;
        double ShipWeightOzs;

        double CaseWeightLbs;


        double height;
        double width;
        double length;
        double shipHeight;
        double shipWidth;
        double shipLength;

        double caseHeight;
        double caseWidth;
        double caseLength;

        int caseQty;
        int palletQty;

        // Read once so every conversion below uses the same unit setting.
        AppSettings.UnitOfMeasureType unitOfMeasureType = AppSettings.getUnitOfMeasureType();

        ProductInformation productInformation = new ProductInformation();
        try
        {
            // A single field that fails to parse makes the whole result null, so nothing at all is
            // saved for the card.
            length = EditTextUtils.getDoubleValueFromEditText(lengthField);
            height = EditTextUtils.getDoubleValueFromEditText(heightField);
            width = EditTextUtils.getDoubleValueFromEditText(widthField);
            // In metric mode ProductLbs holds the kilogram field and ProductOzs the gram field,
            // and the ship pair likewise; pound fields are read as int and the remainder fields as
            // double.
            ProductLbs = EditTextUtils.getIntValueFromEditText(productLBsField);
            ProductOzs = EditTextUtils.getDoubleValueFromEditText(productOzsField);

            shipLength = EditTextUtils.getDoubleValueFromEditText(shipLengthField);
            shipHeight = EditTextUtils.getDoubleValueFromEditText(shipHeightField);
            shipWidth = EditTextUtils.getDoubleValueFromEditText(shipWidthField);
            ShipWeightLbs = EditTextUtils.getIntValueFromEditText(shipWeightLbsField);
            ShipWeightOzs = EditTextUtils.getDoubleValueFromEditText(shipWeightOZsField);

            caseLength = EditTextUtils.getDoubleValueFromEditText(caseLengthField);
            caseHeight = EditTextUtils.getDoubleValueFromEditText(caseHeightField);
            caseWidth = EditTextUtils.getDoubleValueFromEditText(caseWidthField);
            // Case weight is read as a double because its single field carries decimals.
            CaseWeightLbs = EditTextUtils.getDoubleValueFromEditText(caseWeightLbsField);

            caseQty = EditTextUtils.getIntValueFromEditText(caseQtyField);
            palletQty = EditTextUtils.getIntValueFromEditText(palletQtyField);


            // Imperial: weights become totals in ounces through WeightUtils, and dimensions pass
            // through as typed.
            if (unitOfMeasureType == AppSettings.UnitOfMeasureType.Imperial)
            {
                // getTotalOzsDouble combines the whole-pound and ounce fields into one total for
                // each weight row; the case field is already a single decimal value and goes
                // through convertPoundsToOzs instead.
                productInformation.setProductWeight(WeightUtils.getTotalOzsDouble(ProductLbs, ProductOzs));
                productInformation.setShipWeight(WeightUtils.getTotalOzsDouble(ShipWeightLbs, ShipWeightOzs));
                productInformation.setCaseWeight(WeightUtils.convertPoundsToOzs(CaseWeightLbs));

                ConsoleLogger.infoConsole(getClass(), "productLbs: " + ProductLbs);
                ConsoleLogger.infoConsole(getClass(), "productOzs: " + ProductOzs);
                ConsoleLogger.infoConsole(getClass(), "getProductWeight: " + productInformation.getProductWeight());
                // Logs getTotalOzs for comparison only; the saved value comes from
                // getTotalOzsDouble above.
                ConsoleLogger.infoConsole(getClass(), "WeightUtils.getTotalOzs(productLbs, productOzs): "
                        + WeightUtils.getTotalOzs(ProductLbs, ProductOzs));

                productInformation.setHeight(height);
                productInformation.setWidth(width);
                productInformation.setLength(length);

                productInformation.setShipHeight(shipHeight);
                productInformation.setShipWidth(shipWidth);
                productInformation.setShipLength(shipLength);

                productInformation.setCaseHeight(caseHeight);
                productInformation.setCaseWidth(caseWidth);
                productInformation.setCaseLength(caseLength);
            }
            else
            {
                // Metric: weights are turned into ounce totals by MetricUtils from the kilogram
                // and gram fields, and dimensions typed as centimetres are converted to inches.
                ConsoleLogger.infoConsole(getClass(), "Need to convert data from metric to imperial to save." +
                        " ProductKgs: " + ProductLbs
                        + ", ProductGms: " + ProductOzs
                        + ", ShipKgs: " + ShipWeightLbs
                        + ", ShipOzs: " + ShipWeightOzs
                );
                productInformation.setProductWeight(MetricUtils.getTotalOzFromMetric(ProductLbs, ProductOzs));
                productInformation.setShipWeight(MetricUtils.getTotalOzFromMetric(ShipWeightLbs, ShipWeightOzs));
                // The case field is scaled by the constant 2.2046: a field value of 2.50 is stored
                // as 5.5115.
                productInformation.setCaseWeight(CaseWeightLbs * 2.2046);

                ConsoleLogger.infoConsole(getClass(), "getProductWeight (total in ozs): " + productInformation.getProductWeight());
                ConsoleLogger.infoConsole(getClass(), "getShipWeight (total in ozs): " + productInformation.getShipWeight());
                ConsoleLogger.infoConsole(getClass(), "getCaseWeight (total in ozs): " + productInformation.getCaseWeight());

                // Each dimension, entered under the centimetre hints set in the constructor, goes
                // through getTotalInchesFromMetric before it is stored.
                productInformation.setHeight(MetricUtils.getTotalInchesFromMetric(height));
                productInformation.setWidth(MetricUtils.getTotalInchesFromMetric(width));
                productInformation.setLength(MetricUtils.getTotalInchesFromMetric(length));

                productInformation.setShipHeight(MetricUtils.getTotalInchesFromMetric(shipHeight));
                productInformation.setShipWidth(MetricUtils.getTotalInchesFromMetric(shipWidth));
                productInformation.setShipLength(MetricUtils.getTotalInchesFromMetric(shipLength));

                productInformation.setCaseHeight(MetricUtils.getTotalInchesFromMetric(caseHeight));
                productInformation.setCaseWidth(MetricUtils.getTotalInchesFromMetric(caseWidth));
                productInformation.setCaseLength(MetricUtils.getTotalInchesFromMetric(caseLength));
            }

            // Flags set on every successful read, whatever type is visible: all weights,
            // dimensions and both quantities are marked as set, while UPC and
            // DimensionsExtendedToShipping are marked false.
            productInformation.setSetProductWeight(true);

            productInformation.setSetShipWeight(true);

            productInformation.setSetCaseWeight(true);
            productInformation.setSetDimensions(true);
            productInformation.setSku(sku);

            productInformation.setSetUPC(false);
            productInformation.setSetDimensions(true);

            productInformation.setSetDimensionsExtendedToShipping(false);

            productInformation.setCaseQty(caseQty);
            productInformation.setSetCaseQty(true);

            productInformation.setPalletQty(palletQty);
            productInformation.setSetPalletQty(true);

            return productInformation;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the fields and refreshes the six verified icons, with one of three outcomes by
     * context. A ProductAttributesActivity gets the call with the scale flags and the icon
     * refresh, any other Activity gets the plain call, and a non-Activity context sends nothing.
     */
    private void save()
    {
        ProductInformation productInformation = getProductDetailsFromFields();
        // A null result means some field failed to parse; the error is logged and shown as a
        // toast, and nothing is sent.
        if (productInformation == null)
        {
            Trace.logErrorWithMethodName(context, "", new Object(){});
            ToastMaker.error(context, context.getString(R.string.error_getting_product_info_from_fields));
            return;
        }

        if(context instanceof Activity)
        {
            if(context instanceof ProductAttributesActivity)
            {
                ProductAttributesActivity productAttributesActivity = (ProductAttributesActivity) context;

                // The default scale value from Scale4DUtils is passed along with the six
                // scale-verified flags.
                String defaultScale = Scale4DUtils.checkIfDefaultScaleIsSet();

                // The scale flags are read here, before they are reset at the end of this method;
                // resetting them first would send all of them as false. The icon refresh below
                // runs right after this call in the same method and does not depend on its
                // outcome.
                WebServiceCaller.productSetInformation(
                        context,
                        productInformation,
                        productAttributesActivity.isVerifiedProductWeightFromScale(),
                        productAttributesActivity.isVerifiedProductDimensionsFromScale(),
                        productAttributesActivity.isVerifiedPackageWeightFromScale(),
                        productAttributesActivity.isVerifiedPackageDimensionsFromScale(),
                        productAttributesActivity.isVerifiedCaseWeightFromScale(),
                        productAttributesActivity.isVerifiedCaseDimensionsFromScale(),
                        defaultScale);

                boolean productWeightVerified, productDimensionsVerified,
                        packageWeightVerified, packageDimensionsVerified,
                        caseWeightVerified, caseDimensionsVerified;

                // These flags come from the extras given when the card was built, with an absent
                // key counting as false. A save does not update them, so later saves without scale
                // readings fall back to the same values.
                productWeightVerified = extras.containsKey(KEY_ProductWeightVerified)
                        ? extras.getBoolean(KEY_ProductWeightVerified) : false;
                productDimensionsVerified = extras.containsKey(KEY_ProductDimensionsVerified)
                        ? extras.getBoolean(KEY_ProductDimensionsVerified) : false;

                packageWeightVerified = extras.containsKey(KEY_PackageWeightVerified)
                        ? extras.getBoolean(KEY_PackageWeightVerified) : false;
                packageDimensionsVerified = extras.containsKey(KEY_PackageDimensionsVerified)
                        ? extras.getBoolean(KEY_PackageDimensionsVerified) : false;

                caseWeightVerified = extras.containsKey(KEY_CaseWeightVerified)
                        ? extras.getBoolean(KEY_CaseWeightVerified) : false;
                caseDimensionsVerified = extras.containsKey(KEY_CaseDimensionsVerified)
                        ? extras.getBoolean(KEY_CaseDimensionsVerified) : false;

                // A scale reading just sent turns the icon green and clears the edited flag;
                // failing that, green needs the extras flag and no edit, otherwise red. On this
                // card only the scale path can clear an edited flag that is set, so after a manual
                // edit the icon stays red on later saves until a scale-verified value is sent.
                if(productAttributesActivity.isVerifiedProductWeightFromScale())
                {
                    verifiedProductWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setProductWeightChanged(false);
                }
                else
                {
                    if(productWeightVerified & !productAttributesActivity.isProductWeightChanged())
                    {
                        verifiedProductWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setProductWeightChanged(false);
                    }
                    else
                    {
                        verifiedProductWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }

                // The same three-way rule for product dimensions; the four blocks after it apply
                // it to the package and case values.
                if(productAttributesActivity.isVerifiedProductDimensionsFromScale())
                {
                    verifiedProductDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setProductDimensionsChanged(false);
                }
                else
                {
                    if(!productAttributesActivity.isProductDimensionsChanged() & productDimensionsVerified)
                    {
                        verifiedProductDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setProductDimensionsChanged(false);
                    }
                    else
                    {
                        verifiedProductDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }


                if(productAttributesActivity.isVerifiedPackageWeightFromScale())
                {
                    verifiedPackageWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setPackageWeightChanged(false);
                }
                else
                {
                    if(!productAttributesActivity.isPackageWeightChanged() & packageWeightVerified)
                    {
                        verifiedPackageWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setPackageWeightChanged(false);
                    }
                    else
                    {
                        verifiedPackageWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }

                if(productAttributesActivity.isVerifiedPackageDimensionsFromScale())
                {
                    verifiedPackageDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setPackageDimensionsChanged(false);
                }
                else
                {
                    if(!productAttributesActivity.isPackageDimensionsChanged() & packageDimensionsVerified)
                    {
                        verifiedPackageDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setPackageDimensionsChanged(false);
                    }
                    else
                    {
                        verifiedPackageDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }

                if(productAttributesActivity.isVerifiedCaseWeightFromScale())
                {
                    verifiedCaseWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setCaseWeightChanged(false);
                }
                else
                {
                    if(!productAttributesActivity.isCaseWeightChanged() & caseWeightVerified)
                    {
                        verifiedCaseWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setCaseWeightChanged(false);
                    }
                    else
                    {
                        verifiedCaseWeight.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }

                if(productAttributesActivity.isVerifiedCaseDimensionsFromScale())
                {
                    verifiedCaseDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                            context,
                            R.drawable.ic_check_circle_outline,
                            ResourceUtils.getColor(R.color.greenLight)));
                    productAttributesActivity.setCaseDimensionsChanged(false);
                }
                else
                {
                    if(!productAttributesActivity.isCaseDimensionsChanged() & caseDimensionsVerified)
                    {
                        verifiedCaseDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_check_circle_outline,
                                ResourceUtils.getColor(R.color.greenLight)));
                        productAttributesActivity.setCaseDimensionsChanged(false);
                    }
                    else
                    {
                        verifiedCaseDimen.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
                                context,
                                R.drawable.ic_close_circle_outline,
                                ResourceUtils.getColor(R.color.redLight)));
                    }
                }

                // All scale flags are reset after each save, so a reading counts as scale-verified
                // only for the save that follows it, until they are set true again.
                productAttributesActivity.setVerifiedProductWeightFromScale(false);
                productAttributesActivity.setVerifiedProductDimensionsFromScale(false);

                productAttributesActivity.setVerifiedPackageWeightFromScale(false);
                productAttributesActivity.setVerifiedPackageDimensionsFromScale(false);

                productAttributesActivity.setVerifiedCaseWeightFromScale(false);
                productAttributesActivity.setVerifiedCaseDimensionsFromScale(false);
            }
            else
            {
                // Hosts other than ProductAttributesActivity use the overload without scale flags
                // and get no icon refresh.
                WebServiceCaller.productSetInformation(context, productInformation);
            }

        }
    }


    /**
     * Returns the root inflated by the Bundle constructor, or null after the plain constructor;
     * the caller must add it to a parent because it was inflated without one.
     */
    public RelativeLayout getWeightAndDimenLayout()
    {
        return weightAndDimenLayout;
    }

}

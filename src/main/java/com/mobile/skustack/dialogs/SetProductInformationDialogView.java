/*
 * Builds an editable form for one product's weights, dimensions, case and pallet quantities, UPC
 * and location notes. It fills the form from a ProductInformation passed in extras under the key
 * "ProductInformation", and sends the edited values through WebServiceCaller when Set is pressed.
 * The constructor hands the layout to the base class and runs init on this.view, which binds
 * views, wires listeners and calls setFields; show then builds the AlertDialog around that
 * already-filled view. A radio group switches the shared dimensionType between product and
 * shipping rows, and setFieldsFrom4DScale writes a scale reading only into the selected group.
 * ProductInformation values are kept in ounces and inches, so metric mode converts them for
 * display in setFields and back again in getProductDetailsFromFields.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.DimensionType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.MetricInfo;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.scale4d.LastState;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.Scale4DUtils;
import com.mobile.skustack.utils.WeightUtils;

import java.util.HashMap;
import java.util.Map;

public class SetProductInformationDialogView extends DialogView {

    /**
     * Text inputs for the form; the Lbs and Ozs fields hold pounds and ounces in imperial mode but
     * kilograms and grams in metric mode, since only their hints change.
     */
    private EditText  productLbsField,
                      productOzsField,
                      caseQtyField,
                      palletQtyField,
                      productHeightField,
                      productWidthField,
                      productLengthField,
                      shipHeightField,
                      shipWidthField,
                      shipLengthField,
                      productLocNotesField,
                      productUPCField,
                      productShipLbsField,
                      productShipOzsField;

    /**
     * Row containers whose visibility setupForDimensionType toggles, and inside which init looks
     * up the TextInputLayouts that get metric hints.
     */
    private LinearLayout  shipWeightLayout,
                          productWeightLayout,
                          widthLayout,
                          lengthLayout,
                          heightLayout,
                          caseQtyLayout,
                          palletQtyLayout,
                          shipLengthLayout,
                          shipWidthLayout,
                          shipHeightLayout;

    private TextView productNameView, productSkuView;

    /**
     * Selects which group of weight and dimension rows is visible and which group
     * setFieldsFrom4DScale fills; starts at Product to match the setupForDimensionType call in
     * init, and changes only through the radio group.
     */
    private DimensionType dimensionType = DimensionType.Product;

    /**
     * Set by init when reading or applying the extras throws; show checks it after displaying the
     * dialog and dismisses it at once.
     */
    private boolean dismissDialog;
    /**
     * SKU of the product being edited, copied from the ProductInformation in setFields; it is sent
     * back trimmed on save and passed as the remove argument when the 4D scale is queried from a
     * PO receive screen. It stays empty if setFields failed before reaching it.
     */
    private String productID = "";

    /**
     * The flag is cleared before init runs, so an exception inside init can still set it to true
     * for show to see.
     */
    public SetProductInformationDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_set_product_info, extras);
        this.dismissDialog = false;
        init(this.view);
    }

    /**
     * Without extras there is no ProductInformation, so setFields receives null and throws, and
     * the dialog closes right after show.
     */
    public SetProductInformationDialogView(Context context) {
        this(context, new HashMap<String, Object>());
    }

    @Override
    protected void init(final View view) {

        // Each lookup must find its view: the listeners and hint changes below call methods on
        // these views without null checks.
        productWeightLayout = view.findViewById(R.id.productWeightLayout);
        shipWeightLayout = view.findViewById(R.id.productShipWeightLayout);
        lengthLayout = view.findViewById(R.id.productLengthLayout);
        widthLayout = view.findViewById(R.id.productWidthLayout);
        heightLayout = view.findViewById(R.id.productHeightLayout);
        caseQtyLayout = view.findViewById(R.id.caseQtyLayout);
        caseQtyField = view.findViewById(R.id.caseQtyField);
        final ImageView caseQtyUpArrow = view.findViewById(R.id.caseQtyUpArrow);
        final ImageView caseQtyDownArrow = view.findViewById(R.id.caseQtyDownArrow);
        palletQtyLayout = view.findViewById(R.id.palletQtyLayout);
        palletQtyField = view.findViewById(R.id.palletQtyField);
        final ImageView palletQtyUpArrow = view.findViewById(R.id.palletQtyUpArrow);
        final ImageView palletQtyDownArrow = view.findViewById(R.id.palletQtyDownArrow);

        shipLengthLayout = view.findViewById(R.id.shipLengthLayout);
        shipWidthLayout = view.findViewById(R.id.shipWidthLayout);
        shipHeightLayout = view.findViewById(R.id.shipHeightLayout);
        productLbsField = view.findViewById(R.id.productLbsField);
        productOzsField = view.findViewById(R.id.productOzsField);
        final ImageView
        productLbsUpArrow = view.findViewById(R.id.productLbsUpArrow);
        final ImageView
        productLbsDownArrow = view.findViewById(R.id.productLbsDownArrow);
        final ImageView
        productOzsUpArrow = view.findViewById(R.id.productOzsUpArrow);
        final ImageView
        productOzsDownArrow = view.findViewById(R.id.productOzsDownArrow);
        productShipLbsField = view.findViewById(R.id.productShipLbsField);
        productShipOzsField = view.findViewById(R.id.productShipOzsField);
        final ImageView
        productShipLbsUpArrow = view.findViewById(R.id.productShipLbsUpArrow);
        final ImageView
        productShipLbsDownArrow = view.findViewById(R.id.productShipLbsDownArrow);
        final ImageView
        productShipOzsUpArrow = view.findViewById(R.id.productShipOzsUpArrow);
        final ImageView
        productShipOzsDownArrow = view.findViewById(R.id.productShipOzsDownArrow);
        productWidthField = view.findViewById(R.id.productWidthField);
        final ImageView
        productWidthUpArrow = view.findViewById(R.id.productWidthUpArrow);
        final ImageView
        productWidthDownArrow = view.findViewById(R.id.productWidthDownArrow);
        productLengthField = view.findViewById(R.id.productLengthField);
        final ImageView
        productLengthUpArrow = view.findViewById(R.id.productLengthUpArrow);
        final ImageView
        productLengthDownArrow = view.findViewById(R.id.productLengthDownArrow);
        productHeightField = view.findViewById(R.id.productHeightField);
        final ImageView
        productHeightUpArrow = view.findViewById(R.id.productHeightUpArrow);
        final ImageView
        productHeightDownArrow = view.findViewById(R.id.productHeightDownArrow);
        shipWidthField = view.findViewById(R.id.shipWidthField);
        final ImageView
        shipWidthUpArrow = view.findViewById(R.id.shipWidthUpArrow);
        final ImageView
        shipWidthDownArrow = view.findViewById(R.id.shipWidthDownArrow);
        shipLengthField = view.findViewById(R.id.shipLengthField);
        final ImageView
        shipLengthUpArrow = view.findViewById(R.id.shipLengthUpArrow);
        final ImageView
        shipLengthDownArrow = view.findViewById(R.id.shipLengthDownArrow);
        shipHeightField = view.findViewById(R.id.shipHeightField);
        final ImageView
        shipHeightUpArrow = view.findViewById(R.id.shipHeightUpArrow);
        final ImageView
        shipHeightDownArrow = view.findViewById(R.id.shipHeightDownArrow);
        productUPCField = view.findViewById(R.id.productUPCField);
        productLocNotesField = view.findViewById(R.id.productLocNotesField);
        productNameView = view.findViewById(R.id.productNameView);
        productSkuView = view.findViewById(R.id.productSkuView);

        // The scale request is tagged with where the dialog was opened: on a PO receive screen it
        // carries the PO number, on a container screen the container ID, and in both of these the
        // current SKU as the remove value; elsewhere only a generic name is sent.
        final ImageView getDimsFrom4DScaleButton = view.findViewById(R.id.getDimsFrom4DScaleButton);
        getDimsFrom4DScaleButton.setOnClickListener(button -> {
            ConsoleLogger.infoConsole(SetProductInformationDialogView.class, "getDimsFrom4DScaleButton CLICKED");
            // All four values start as empty strings, which is what the generic branch sends;
            // location is never changed.
            String activityName = "", po_number = "", location = "", remove = "";


            if (getContext() instanceof POReceiveActivity) {
                activityName = "Set Product Information from PO Receive Activity";
                po_number = String.valueOf(((POReceiveActivity)getContext()).getPoNumber());
                remove = this.productID;
            } else if (getContext() instanceof POReceiveContainerActivity) {
                activityName = "Set Product Information from PO Container Activity";
                remove = this.productID;
                POReceiveContainerActivity activity = (POReceiveContainerActivity) getContext();
                po_number = String.valueOf(activity.getContainerID());
            } else {
                activityName = "Set Product Information";
            }
            Scale4DUtils.getDimsFrom4DScale(getContext(), activityName, po_number, location, remove, "", "");
        });

        final RadioGroup dimensionTypeRadioGroup = view.findViewById(R.id.dimensionTypeRadioGroup);
        // Checked ids other than the two known radio buttons leave dimensionType and the visible
        // rows as they were.
        dimensionTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView: DIMENSION TYPE CHANGED");
                // Each branch updates the shared dimensionType before relaying out, since
                // setupForDimensionType and setFieldsFrom4DScale both read it.
                if (checkedId == R.id.showProductDims) {
                    ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView: show product dims");
                    dimensionType = DimensionType.Product;
                    setupForDimensionType();
                } else if (checkedId == R.id.showShippingDims) {
                    ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView: show shipping dims");
                    dimensionType = DimensionType.Shipping;
                    setupForDimensionType();
                }
            }
        });
        // By default, set up layout for product dims
        setupForDimensionType();

        // Only the hints change in metric mode; the values themselves are converted in setFields
        // and getProductDetailsFromFields, so the Lbs and Ozs fields then hold kilograms and
        // grams.
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric) {
            ConsoleLogger.infoConsole(getClass(), "UOM is metric, need to change labels");
            TextInputLayout productWeightLbsView = productWeightLayout.findViewById(R.id.productLbsFieldTextInputLayout);
            productWeightLbsView.setHint(context.getString(R.string.kgs));
            TextInputLayout productWeightOzsView = productWeightLayout.findViewById(R.id.productOzsFieldTextInputLayout);
            productWeightOzsView.setHint(context.getString(R.string.gms));
            TextInputLayout productShipWeightLbsView = shipWeightLayout.findViewById(R.id.shipWeightLbsFieldTextInputLayout);
            productShipWeightLbsView.setHint(context.getString(R.string.kgs));
            TextInputLayout productShipWeightOzsView = shipWeightLayout.findViewById(R.id.shipWeightOzsFieldTextInputLayout);
            productShipWeightOzsView.setHint(context.getString(R.string.gms));
            TextInputLayout lengthView = lengthLayout.findViewById(R.id.lengthFieldTextInputLayout);
            lengthView.setHint("cm");
            TextInputLayout widthView = widthLayout.findViewById(R.id.widthFieldTextInputLayout);
            widthView.setHint("cm");
            TextInputLayout heightView = heightLayout.findViewById(R.id.heightFieldTextInputLayout);
            heightView.setHint("cm");
            TextInputLayout shipLengthView = shipLengthLayout.findViewById(R.id.shipLengthFieldTextInputLayout);
            shipLengthView.setHint("cm");
            TextInputLayout shipWidthView = shipWidthLayout.findViewById(R.id.shipWidthFieldTextInputLayout);
            shipWidthView.setHint("cm");
            TextInputLayout shipHeightView = shipHeightLayout.findViewById(R.id.shipHeightFieldTextInputLayout);
            shipHeightView.setHint("cm");
        }





        // Any exception here, whether a value of another type or a null that setFields
        // dereferences, is logged, reported with a generic toast and turns the dialog into one
        // that closes itself in show.
        try {
            ProductInformation pi;

            // A missing key is only logged; the get below then returns null and the failure
            // surfaces in setFields.
            if (!extras.containsKey("ProductInformation")) {
                ConsoleLogger.errorConsole(getClass(), "extras does not contain key for [ProductInformation]");
            } else {
                ConsoleLogger.infoConsole(getClass(), "extras does contain key for [ProductInformation]");
            }
            // The cast throws ClassCastException if the extra holds another type, which lands in
            // the catch below.
            pi = (ProductInformation) extras.get("ProductInformation");

            ConsoleLogger.infoConsole(getClass(), pi != null ? pi.toString() : "pi == NULL!");

            setFields(pi);
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex, "Error getting ProductInformation from extras. Closed dialog");
            ToastMaker.genericErrorCheckLogFiles();
            dismissDialog = true;
        }


        // Each field gets one listener instance shared by its up and down arrows. The pound fields
        // and the pallet quantity pass no fourth argument while the ounce and dimension fields
        // pass true; the case quantity passes 1 where every other field passes 0.
        ButtonArrowClickListener productLbsArrowClickListener =
                new ButtonArrowClickListener(productLbsField, Integer.MAX_VALUE, 0);
        productLbsUpArrow.setOnClickListener(productLbsArrowClickListener);
        productLbsDownArrow.setOnClickListener(productLbsArrowClickListener);

        ButtonArrowClickListener productOzsArrowClickListener =
                new ButtonArrowClickListener(productOzsField, Integer.MAX_VALUE, 0, true);
        productOzsUpArrow.setOnClickListener(productOzsArrowClickListener);
        productOzsDownArrow.setOnClickListener(productOzsArrowClickListener);

        ButtonArrowClickListener productShipLbsArrowClickListener =
                new ButtonArrowClickListener(productShipLbsField, Integer.MAX_VALUE, 0);
        productShipLbsUpArrow.setOnClickListener(productShipLbsArrowClickListener);
        productShipLbsDownArrow.setOnClickListener(productShipLbsArrowClickListener);

        ButtonArrowClickListener productShipOzsArrowClickListener =
                new ButtonArrowClickListener(productShipOzsField, Integer.MAX_VALUE, 0, true);
        productShipOzsUpArrow.setOnClickListener(productShipOzsArrowClickListener);
        productShipOzsDownArrow.setOnClickListener(productShipOzsArrowClickListener);

        ButtonArrowClickListener productHeightArrowClickListener =
                new ButtonArrowClickListener(productHeightField, Integer.MAX_VALUE, 0, true);
        productHeightUpArrow.setOnClickListener(productHeightArrowClickListener);
        productHeightDownArrow.setOnClickListener(productHeightArrowClickListener);

        ButtonArrowClickListener productLengthArrowClickListener =
                new ButtonArrowClickListener(productLengthField, Integer.MAX_VALUE, 0, true);
        productLengthUpArrow.setOnClickListener(productLengthArrowClickListener);
        productLengthDownArrow.setOnClickListener(productLengthArrowClickListener);

        ButtonArrowClickListener productWidthArrowClickListener =
                new ButtonArrowClickListener(productWidthField, Integer.MAX_VALUE, 0, true);
        productWidthUpArrow.setOnClickListener(productWidthArrowClickListener);
        productWidthDownArrow.setOnClickListener(productWidthArrowClickListener);

        ButtonArrowClickListener shipHeightArrowClickListener =
                new ButtonArrowClickListener(shipHeightField, Integer.MAX_VALUE, 0, true);
        shipHeightUpArrow.setOnClickListener(shipHeightArrowClickListener);
        shipHeightDownArrow.setOnClickListener(shipHeightArrowClickListener);

        ButtonArrowClickListener shipLengthArrowClickListener =
                new ButtonArrowClickListener(shipLengthField, Integer.MAX_VALUE, 0, true);
        shipLengthUpArrow.setOnClickListener(shipLengthArrowClickListener);
        shipLengthDownArrow.setOnClickListener(shipLengthArrowClickListener);

        ButtonArrowClickListener shipWidthArrowClickListener =
                new ButtonArrowClickListener(shipWidthField, Integer.MAX_VALUE, 0, true);
        shipWidthUpArrow.setOnClickListener(shipWidthArrowClickListener);
        shipWidthDownArrow.setOnClickListener(shipWidthArrowClickListener);

        ButtonArrowClickListener caseQtyArrowClickListener =
                new ButtonArrowClickListener(caseQtyField, Integer.MAX_VALUE, 1);
        caseQtyUpArrow.setOnClickListener(caseQtyArrowClickListener);
        caseQtyDownArrow.setOnClickListener(caseQtyArrowClickListener);

        ButtonArrowClickListener palletQtyArrowClickListener =
                new ButtonArrowClickListener(palletQtyField, Integer.MAX_VALUE, 0);
        palletQtyUpArrow.setOnClickListener(palletQtyArrowClickListener);
        palletQtyDownArrow.setOnClickListener(palletQtyArrowClickListener);


        // One instance of each focus listener is shared: the "0.00" listener goes on the ounce and
        // dimension fields, and the "0" listener on the pound fields and the two quantity fields.
        DimensionFieldOnFocusChangeListener dimFocusListener =
                new DimensionFieldOnFocusChangeListener();
        WeightLBsFieldOnFocusChangeListener lbsFocusListener =
                new WeightLBsFieldOnFocusChangeListener();
        productLbsField.setOnFocusChangeListener(lbsFocusListener);
        productOzsField.setOnFocusChangeListener(dimFocusListener);
        productShipLbsField.setOnFocusChangeListener(lbsFocusListener);
        productShipOzsField.setOnFocusChangeListener(dimFocusListener);
        productHeightField.setOnFocusChangeListener(dimFocusListener);
        productLengthField.setOnFocusChangeListener(dimFocusListener);
        productWidthField.setOnFocusChangeListener(dimFocusListener);
        shipHeightField.setOnFocusChangeListener(dimFocusListener);
        shipLengthField.setOnFocusChangeListener(dimFocusListener);
        shipWidthField.setOnFocusChangeListener(dimFocusListener);
        caseQtyField.setOnFocusChangeListener(lbsFocusListener);
        palletQtyField.setOnFocusChangeListener(lbsFocusListener);
    }

    /**
     * Shows the weight row and three dimension rows of the selected group and hides the other
     * group's; the case and pallet quantity rows stay visible in both. Hidden fields keep their
     * text, so both groups are still read and saved by getProductDetailsFromFields.
     */
    private void setupForDimensionType() {

        ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView: setupForDimensionType");

        // Any value other than Product and Shipping matches no case and leaves visibility
        // unchanged.
        switch (dimensionType) {
            case Product:
                productWeightLayout.setVisibility(View.VISIBLE);
                shipWeightLayout.setVisibility(View.GONE);

                lengthLayout.setVisibility(View.VISIBLE);
                widthLayout.setVisibility(View.VISIBLE);
                heightLayout.setVisibility(View.VISIBLE);
                caseQtyLayout.setVisibility(View.VISIBLE);
                palletQtyLayout.setVisibility(View.VISIBLE);

                shipLengthLayout.setVisibility(View.GONE);
                shipWidthLayout.setVisibility(View.GONE);
                shipHeightLayout.setVisibility(View.GONE);
                break;
            case Shipping:
                productWeightLayout.setVisibility(View.GONE);
                shipWeightLayout.setVisibility(View.VISIBLE);

                lengthLayout.setVisibility(View.GONE);
                widthLayout.setVisibility(View.GONE);
                heightLayout.setVisibility(View.GONE);
                caseQtyLayout.setVisibility(View.VISIBLE);
                palletQtyLayout.setVisibility(View.VISIBLE);

                shipLengthLayout.setVisibility(View.VISIBLE);
                shipWidthLayout.setVisibility(View.VISIBLE);
                shipHeightLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Fills the weight and dimension fields from a 4D scale reading
    public void setFieldsFrom4DScale(LastState lastState) {
        ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView > setFieldsFrom4DScale");
        // The scale weight is treated as pounds in both branches; here it is turned into total
        // ounces and split into a whole-pound part and an ounce part, so a reading of 2.5 becomes
        // 40 ounces before the split.
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {

            double weightOz = WeightUtils.convertPoundsToOzs(lastState.scale.reading.getReadingValue());
            float[] weightArray = WeightUtils.getWeightAndOuncesFloatArray(weightOz);

            if (dimensionType == DimensionType.Product) {
                ConsoleLogger.infoConsole(getClass(), "imperial > set product dims from 4d scale");

                // The pound part is truncated to an int for the whole-pound field, while the ounce
                // part keeps two decimals.
                productLbsField.setText(String.valueOf((int) weightArray[0]));
                productOzsField.setText(String.format("%.2f",weightArray[1]));

                // Without a dimensioner reading only the weight is written and the existing
                // dimension text stays.
                if (lastState.dimensioner.reading != null) {
                    ConsoleLogger.infoConsole(getClass(), "width: " + lastState.dimensioner.reading.getWidth());
                    productWidthField.setText(String.format("%.2f", lastState.dimensioner.reading.getWidth()));
                    productLengthField.setText(String.format("%.2f", lastState.dimensioner.reading.getLength()));
                    productHeightField.setText(String.format("%.2f", lastState.dimensioner.reading.getHeight()));
                }
            } else {
                ConsoleLogger.infoConsole(getClass(), "imperial > set shipping dims from 4d scale");

                productShipLbsField.setText(String.valueOf((int) weightArray[0]));
                productShipOzsField.setText(String.format("%.2f",weightArray[1]));

                if (lastState.dimensioner.reading != null) {
                    ConsoleLogger.infoConsole(getClass(), "width: " + lastState.dimensioner.reading.getWidth());
                    shipWidthField.setText(String.format("%.2f", lastState.dimensioner.reading.getWidth()));
                    shipLengthField.setText(String.format("%.2f", lastState.dimensioner.reading.getLength()));
                    shipHeightField.setText(String.format("%.2f", lastState.dimensioner.reading.getHeight()));
                }
            }
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for receive product dimensions - 4d scale)");

            // The raw reading is passed on in pounds; MetricUtils.getNewMetricInfo receives it
            // with the three dimensions, and its getters supply every value written below.
            double weightLbs = lastState.scale.reading.getReadingValue();

            ConsoleLogger.infoConsole(getClass(), "weightLbs: " + weightLbs);
            // Checked once so the MetricInfo call and both field branches agree on whether
            // dimensions exist.
            boolean hasDims = lastState.dimensioner.reading != null;
            if (hasDims) {
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getLength: " + lastState.dimensioner.reading.getLength());
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getWidth: " + lastState.dimensioner.reading.getWidth());
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getHeight: " + lastState.dimensioner.reading.getHeight());
            }


            // Like the imperial branch, a scale state without a dimensioner reading only fills
            // in the weight; the dimensions are passed as 0 and not shown.
            MetricInfo mi = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric,
                    weightLbs,
                    hasDims ? lastState.dimensioner.reading.getLength() : 0,
                    hasDims ? lastState.dimensioner.reading.getWidth() : 0,
                    hasDims ? lastState.dimensioner.reading.getHeight() : 0);

            // As in the imperial branch, only the group selected by dimensionType is written.
            if (dimensionType == DimensionType.Product) {

                // The kilogram part is written with String.valueOf rather than the two-decimal
                // format used for grams and lengths.
                productLbsField.setText(String.valueOf(mi.getLb_kg_field()));
                productOzsField.setText(String.format("%.2f", mi.getOz_g_field()));
                // widthLayout, lengthLayout, heightLayout
                if (hasDims) {
                    productWidthField.setText(String.format("%.2f", mi.getWidth_field()));
                    productLengthField.setText(String.format("%.2f", mi.getLength_field()));
                    productHeightField.setText(String.format("%.2f", mi.getHeight_field()));
                }

            } else {
                productShipLbsField.setText(String.valueOf(mi.getLb_kg_field()));
                productShipOzsField.setText(String.format("%.2f", mi.getOz_g_field()));
                // widthLayout, lengthLayout, heightLayout
                if (hasDims) {
                shipWidthField.setText(String.format("%.2f", mi.getWidth_field()));
                shipLengthField.setText(String.format("%.2f", mi.getLength_field()));
                shipHeightField.setText(String.format("%.2f", mi.getHeight_field()));
                }
            }
        }
    }

    /**
     * Copies a ProductInformation into the fields in the current unit system. A null pi gets past
     * the logging lines and then throws on getSku, which the catch in init turns into a dismissed
     * dialog. Both product and shipping groups are filled whatever dimensionType is, so switching
     * the radio group shows the stored values.
     */
    private void setFields(final ProductInformation pi) {
        ConsoleLogger.infoConsole(getClass(), "SetProductInformationDialogView > setFields");

        ConsoleLogger.infoConsole(getClass(), "pi isnull = " + (pi == null));

        this.productID = pi.getSku();

        this.productNameView.setText(pi.getName());
        this.productSkuView.setText(pi.getSku());

        ConsoleLogger.infoConsole(getClass(), "shipLength: " + pi.getShipLength() + ", shipWidth: " + pi.getShipWidth() + ", shipHeight: " + pi.getShipHeight());

        // Imperial values are shown as stored, apart from splitting each total-ounce weight into
        // pounds and ounces.
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {

            // Convert total ounces to lbs and ozs for product
            float[] productWeight = WeightUtils.getWeightAndOuncesFloatArray(pi.getProductWeight());
            // Pounds are truncated to a whole number; ounces are written with String.valueOf and
            // may show more decimals than the two used on the scale path.
            this.productLbsField.setText(String.valueOf((int) productWeight[0]));
            this.productOzsField.setText(String.valueOf(productWeight[1]));
            
            // Convert total ounces to lbs and ozs for shipping
            float[] shipWeight = WeightUtils.getWeightAndOuncesFloatArray(pi.getShipWeight());
            this.productShipLbsField.setText(String.valueOf((int) shipWeight[0]));
            this.productShipOzsField.setText(String.valueOf(shipWeight[1]));


            this.productHeightField.setText(String.valueOf(pi.getHeight()));
            this.productWidthField.setText(String.valueOf(pi.getWidth()));
            this.productLengthField.setText(String.valueOf(pi.getLength()));
            this.shipHeightField.setText(String.valueOf(pi.getShipHeight()));
            this.shipWidthField.setText(String.valueOf(pi.getShipWidth()));
            this.shipLengthField.setText(String.valueOf(pi.getShipLength()));
        } else {

            // Stored weights are total ounces, so dividing by 16.0 gives pounds for MetricUtils;
            // for example 40 ounces becomes 2.5 pounds. The dimensions are passed unchanged
            // alongside it.
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric > need to convert weights and dimensions");

            ConsoleLogger.infoConsole(getClass(), "setFields > pi.getProductWeight (total ozs): " + pi.getProductWeight() + ", pi.getShipWeight (total ozs): " + pi.getShipWeight());

            // Convert product weight (total ounces, as lbs) and dimensions to metric
            MetricInfo miProduct = MetricUtils.getNewMetricInfo(AppSettings.getUnitOfMeasureType(),
                    pi.getProductWeight() / 16.0,
                    pi.getLength(),
                    pi.getWidth(),
                    pi.getHeight());

            // The kilogram and gram parts are recombined into total grams (kilograms times 1000
            // plus grams) and split again, so the two fields always get one consistent pair; a
            // MetricInfo of 1 and 134 becomes 1134 grams before the split.
            float[] productWeightAsMetricArray = MetricUtils.getKilogramsAndGramsFloatArray(
                    (miProduct.getLb_kg_field() * 1000.0) + miProduct.getOz_g_field()
            );

            // Unlike the imperial branch the kilogram value is not truncated, so String.valueOf of
            // the float shows a whole value with a trailing ".0".
            this.productLbsField.setText(String.valueOf(productWeightAsMetricArray[0]));
            this.productOzsField.setText(String.valueOf(productWeightAsMetricArray[1]));

            // The product dimensions come straight from the MetricInfo getters, with no
            // recombination step like the weights.
            this.productHeightField.setText(String.valueOf(miProduct.getHeight_field()));
            this.productWidthField.setText(String.valueOf(miProduct.getWidth_field()));
            this.productLengthField.setText(String.valueOf(miProduct.getLength_field()));

            // Convert shipping weight and dimensions to metric
            MetricInfo miShipping = MetricUtils.getNewMetricInfo(AppSettings.getUnitOfMeasureType(),
                    pi.getShipWeight() / 16.0,
                    pi.getShipLength(),
                    pi.getShipWidth(),
                    pi.getShipHeight());

            ConsoleLogger.infoConsole(getClass(), "miShipping > shipLength: " + miShipping.getLength_field() + ", shipWidth: " + miShipping.getWidth_field() + ", shipHeight: " + miShipping.getHeight_field());

            // Same recombination into total grams and re-split as for the product weight.
            float[] shippingWeightAsMetricArray = MetricUtils.getKilogramsAndGramsFloatArray(
                    (miShipping.getLb_kg_field() * 1000.0) + miShipping.getOz_g_field()
            );

            this.productShipLbsField.setText(String.valueOf(shippingWeightAsMetricArray[0]));
            this.productShipOzsField.setText(String.valueOf(shippingWeightAsMetricArray[1]));

            this.shipHeightField.setText(String.valueOf(miShipping.getHeight_field()));
            this.shipWidthField.setText(String.valueOf(miShipping.getWidth_field()));
            this.shipLengthField.setText(String.valueOf(miShipping.getLength_field()));
        }

        // The literal "anyType{}", compared ignoring case, is shown as an empty field; any other
        // value is shown as is.
        String locationNotes = !pi.getLocationNotes().equalsIgnoreCase("anyType{}") ? pi.getLocationNotes() : "";
        this.productLocNotesField.setText(locationNotes);

        String upc = !pi.getUPC().equalsIgnoreCase("anyType{}") ? pi.getUPC() : "";
        this.productUPCField.setText(upc);

        // Quantities are whole numbers and need no unit conversion, so both modes write them
        // directly.
        this.caseQtyField.setText(String.valueOf(pi.getCaseQty()));
        this.palletQtyField.setText(String.valueOf(pi.getPalletQty()));
    }

    /**
     * Reads every field of both groups, hidden or not, and builds a new ProductInformation in
     * ounces and inches, marking weights, dimensions, quantities and UPC as set. Returns null when
     * a NumberFormatException escapes the field readers, which set reports as an error instead of
     * sending.
     */
    private ProductInformation getProductDetailsFromFields() {

        ProductInformation pi = new ProductInformation();
        try {
            // Get values from UI fields
            double productLbs = EditTextUtils.getDoubleValueFromEditText(productLbsField),
                    productOzs = EditTextUtils.getDoubleValueFromEditText(productOzsField),
                    shipLbs = EditTextUtils.getDoubleValueFromEditText(productShipLbsField),
                    shipOzs = EditTextUtils.getDoubleValueFromEditText(productShipOzsField),
                    productHeight = EditTextUtils.getDoubleValueFromEditText(productHeightField),
                    productWidth = EditTextUtils.getDoubleValueFromEditText(productWidthField),
                    productLength = EditTextUtils.getDoubleValueFromEditText(productLengthField),
                    shipHeight = EditTextUtils.getDoubleValueFromEditText(shipHeightField),
                    shipWidth = EditTextUtils.getDoubleValueFromEditText(shipWidthField),
                    shipLength = EditTextUtils.getDoubleValueFromEditText(shipLengthField);


            // Location notes and UPC are copied as text without conversion.
            String locationNotes = EditTextUtils.getStringFromEditText(productLocNotesField),
                    upc = EditTextUtils.getStringFromEditText(productUPCField);

            int caseQty = EditTextUtils.getIntValueFromEditText(caseQtyField),
                palletQty = EditTextUtils.getIntValueFromEditText(palletQtyField);

            // In imperial mode the two weight fields of each group are combined into total ounces,
            // the unit setFields reads from getProductWeight, and dimensions pass through
            // unchanged.
            if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
                pi.setProductWeight(WeightUtils.getTotalOzs(productLbs, productOzs));
                pi.setShipWeight(WeightUtils.getTotalOzs(shipLbs, shipOzs));


                ConsoleLogger.infoConsole(getClass(), "productLbs: " + productLbs);
                ConsoleLogger.infoConsole(getClass(), "productOzs: " + productOzs);
                ConsoleLogger.infoConsole(getClass(), "getProductWeight: " + pi.getProductWeight());
                ConsoleLogger.infoConsole(getClass(), "WeightUtils.getTotalOzs(productLbs, productOzs): " + WeightUtils.getTotalOzs(productLbs, productOzs));



                pi.setHeight(productHeight);
                pi.setWidth(productWidth);
                pi.setLength(productLength);
                pi.setShipHeight(shipHeight);
                pi.setShipWidth(shipWidth);
                pi.setShipLength(shipLength);
            } else {
                // In metric mode the kilogram and gram fields go back to total ounces and each
                // centimetre value to inches, so the saved object uses the same units in both
                // modes.
                ConsoleLogger.infoConsole(getClass(), "Need to convert data from metric to imperial to save.");

                // Product weight from metric to imperial
                pi.setProductWeight(MetricUtils.getTotalOzFromMetric(
                        productLbs,
                        productOzs));

                // Shipping weight from metric to imperial
                pi.setShipWeight(MetricUtils.getTotalOzFromMetric(
                        shipLbs,
                        shipOzs));

                // Dimensions from metric to inches
                pi.setHeight(MetricUtils.getTotalInchesFromMetric(productHeight));
                pi.setWidth(MetricUtils.getTotalInchesFromMetric(productWidth));
                pi.setLength(MetricUtils.getTotalInchesFromMetric(productLength));
                pi.setShipHeight(MetricUtils.getTotalInchesFromMetric(shipHeight));
                pi.setShipWidth(MetricUtils.getTotalInchesFromMetric(shipWidth));
                pi.setShipLength(MetricUtils.getTotalInchesFromMetric(shipLength));
            }
            // Quantities and set flags are applied the same way in both modes;
            // setSetDimensionsExtendedToShipping(false) is the only flag set to false.
            pi.setCaseQty(caseQty);
            pi.setSetCaseQty(true);
            pi.setPalletQty(palletQty);
            pi.setSetPalletQty(true);
            pi.setLocationNotes(locationNotes);
            pi.setDisplayProductDimensionsOnDashboard(true);
            pi.setSetProductWeight(true);
            pi.setSetShipWeight(true);
            pi.setSetDimensions(true);
            // productID comes from setFields; trimming drops surrounding spaces from the stored
            // SKU before it is sent.
            pi.setSku(productID.trim());
            pi.setUPC(upc);
            pi.setSetUPC(true);
            pi.setSetDimensions(true);
            pi.setSetDimensionsExtendedToShipping(false);
            return pi;
        } catch (NumberFormatException nfe) {
            // Only NumberFormatException is caught; the partly filled object is dropped and null
            // is returned.
            nfe.printStackTrace();
            return null;
        }
    }

    /**
     * Runs after the positive button has already dismissed the dialog, so a parse failure is
     * reported by a toast rather than by keeping the dialog open. The request is sent only when
     * the context is an Activity; otherwise nothing happens and no message is shown.
     */
    private void set() {
        ProductInformation pi = getProductDetailsFromFields();
        if (pi == null) {
            Trace.logErrorWithMethodName(this.context, "", new Object(){});
            ToastMaker.error(this.context, this.context.getString(R.string.error_getting_product_info_from_fields));
        } else {
            if (context instanceof Activity) {
                WebServiceCaller.productSetInformation(context, pi);
            }
        }
    }

    /**
     * Builds the AlertDialog around the view init already filled, with Set and Cancel sharing one
     * listener, then shows it.
     */
    @Override
    public void show() {
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // The dialog is dismissed before set runs, so the fields are read from the view
                // after the window has closed.
                dialog.dismiss();
                SetProductInformationDialogView.this.set();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        // The icon is a drawable tinted with the app's primary colour.
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        adb.setTitle(context.getString(R.string.edit_info));
        adb.setPositiveButton(context.getString(R.string.Set), listener);
        adb.setNegativeButton(context.getString(R.string.Cancel), listener);
        adb.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_select_dark,
                (context.getResources().getColor(R.color.colorPrimary))));
        adb.setView(this.view);

        dialog = adb.create();
        // The zoom animation is set on the window attributes of the created dialog, so create must
        // come before this line and show after it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Closing the dialog by any button or by the self-dismiss below hides the soft keyboard,
        // but only when the context is an Activity.
        dialog.setOnDismissListener(d -> {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                AndroidUtils.closeKeyboard(activity);
            }
        });
        dialog.show();

        // A dialog whose setup failed is shown and then dismissed straight away; the error toast
        // from init tells the user why.
        if (dismissDialog) {
            this.dismiss();
        }
    }

    /**
     * Clears a zero placeholder when a decimal field gains focus so typing starts fresh, and
     * writes "0.00" back when the field loses focus empty.
     */
    private class DimensionFieldOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null) { return; }
            if (v instanceof EditText) {
                final EditText editText = (EditText) v;
                final String value = editText.getText().toString();
                if (hasFocus) {
                    // Only these two exact strings count as zero; a value such as "0" or "0.000"
                    // is left in place.
                    if (value.equals("0.00") || value.equals("0.0")) {
                        editText.setText("");
                    }
                } else {
                    // Restoring "0.00" means a field the user cleared holds a zero value rather
                    // than empty text.
                    if (value.equals("")) {
                        editText.setText("0.00");
                    }
                }
            }
        }
    }

    /**
     * Same pattern for the pound and quantity fields, with "0" as the placeholder.
     */
    private class WeightLBsFieldOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null) { return; }
            if (v instanceof EditText) {
                final EditText editText = (EditText) v;
                final String value = editText.getText().toString();
                if (hasFocus) {
                    // Only the exact text "0" is cleared, so a metric value shown as "0.0" stays
                    // when the field is focused.
                    if (value.equals("0")) {
                        editText.setText("");
                    }
                } else {
                    // Restoring "0" means a cleared quantity or pound field holds a zero value
                    // rather than empty text.
                    if (value.equals("")) {
                        editText.setText("0");
                    }
                }
            }
        }
    }
}

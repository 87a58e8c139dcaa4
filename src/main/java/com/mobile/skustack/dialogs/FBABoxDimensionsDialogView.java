/*
 * Edits the weight, dimensions, name and tracking number of one shipping unit in a dialog, which
 * may be an FBA or WFS inbound-shipment box or an order package. The host activity's class decides
 * everything: which extra is read in init, which setFields overload fills the form, which fields
 * the 4D-scale request carries, and which WebServiceCaller update set() sends. Values are shown in
 * imperial or metric units according to AppSettings, but set() always converts them back to inches
 * and pounds, or ounces for order packages, before saving. A package-type spinner can prefill
 * dimensions, and the public setFieldsFrom4DScale callback fills the form from a scale reading.
 * init must run before show, because show and the listeners use the widgets that init looks up.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.DecimalPlace;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.PackageType;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.models.products.info.MetricInfo;
import com.mobile.skustack.models.scale4d.LastState;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.QtyFieldHelper;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.MetricUtils;
import com.mobile.skustack.utils.Scale4DUtils;
import com.mobile.skustack.utils.WeightUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialog body built on DialogView, whose context, view, extras and dialog fields are used
 * throughout; it also listens for focus changes on the five numeric fields so a zero value is
 * cleared when the user enters one.
 */
public
class FBABoxDimensionsDialogView extends DialogView implements View.OnFocusChangeListener{

    /**
     * Extras key for the FBA or WFS box model; init and set() read it only when the host is one of
     * the four box activities.
     */
    public static final String KEY_Extras_Box  = "box";
    /**
     * Extras key for the order package model; for a ManageOrderPackagesActivity host it holds an
     * OrderPackageBasic, and for an OrderManagePackageContentActivity host it holds a json order
     * Package.
     */
    public static final String KEY_Extras_Package  = "package";
	/**
	 * Set when init fails to read or apply the extras, so show() closes the dialog again right
	 * after opening it.
	 */
	private boolean dismissDialog = false;

    /**
     * Name field for boxes; init hides its layout for order-package hosts, and only the two box
     * overloads of setFields fill it.
     */
    private EditText boxTitleField;
	/**
	 * In metric mode the Lbs and Ozs fields hold kilograms and grams, and the three dimension
	 * fields hold centimeters; the field names stay the same.
	 */
	private EditText boxLbsField, boxOzsField, boxLengthField, boxWidthField, boxHeightField, boxTrackingNumberField;
    /**
     * Up and down arrows for each numeric field; they only act once a setFields overload attaches
     * a QtyFieldHelper to them.
     */
    private ImageView boxLbsUpArrow, boxLbsDownArrow, boxOzsUpArrow, boxOzsDownArrow,
                      boxWidthUpArrow, boxWidthDownArrow, boxLengthUpArrow, boxLengthDownArrow,
                      boxHeightUpArrow, boxHeightDownArrow;
    /**
     * Opens the tracking page for the shown tracking number, and is hidden whenever that number is
     * empty.
     */
    private ImageView trackingImage;
	/**
	 * Box taken from the extras for FBA hosts; the 4D-scale button reads its id for the boxId
	 * text.
	 */
	private FBAInboundShipmentPackageBox fbaBox;
	/**
	 * WFS box from the extras, used the same way as fbaBox for WFS hosts.
	 */
	private WFSInboundShipmentPackageBox wfsBox;
	
	/**
	 * The layout is inflated by the super constructor, and init runs right after it so every
	 * widget field is set before show() is called.
	 */
	public
	FBABoxDimensionsDialogView(Context context, Map<String,Object> extras){
		super(context, R.layout.dialog_fba_box_dimens, extras);
		init(view);
	}

    /**
     * Spinner of the user's package types, with a null entry at index 0 that stands for the
     * "select package type" prompt.
     */
    AppCompatSpinner packageTypeSpinner;
    /**
     * When false, the next onItemSelected skips applying the selected package type; the
     * order-package setFields overloads clear it before they select the package's own type from
     * code.
     */
    Boolean isSetFields = true;
    /**
     * Starts empty but is replaced in init by the user's package types with the null placeholder
     * at index 0, so spinner positions match list indexes.
     */
    List<PackageType> packageTypes = new ArrayList<>();
    /**
     * Order package from the extras when the host is OrderManagePackageContentActivity.
     */
    private com.mobile.skustack.models.json.order.Package packageContents;
    /**
     * Order package from the extras when the host is ManageOrderPackagesActivity.
     */
    private OrderPackageBasic aPackage;

	/**
	 * Looks up the widgets, wires listeners, sets metric hints, fills the package-type spinner,
	 * then loads the model for the host activity. Any exception in that last step, such as a
	 * ClassCastException when an extra has the wrong type, sets dismissDialog instead of being
	 * thrown.
	 */
	@Override
	protected
	void init(View view){
        boxTitleField = view.findViewById(R.id.boxTitleField);
        // Order packages have no editable name, so the title row is removed from the layout for
        // both order hosts.
        if (getContext() instanceof ManageOrderPackagesActivity
        || getContext() instanceof OrderManagePackageContentActivity){
            LinearLayout boxTitleLayout = view.findViewById(R.id.boxTitleLayout);
            boxTitleLayout.setVisibility(View.GONE);
        }
		boxLbsField = (EditText)view.findViewById(R.id.boxLbsField);
		boxLbsUpArrow = (ImageView)view.findViewById(R.id.boxLbsUpArrow);
		boxLbsDownArrow = (ImageView)view.findViewById(R.id.boxLbsDownArrow);
		boxOzsField = (EditText)view.findViewById(R.id.boxOzsField);
		boxOzsUpArrow = (ImageView)view.findViewById(R.id.boxOzsUpArrow);
		boxOzsDownArrow = (ImageView)view.findViewById(R.id.boxOzsDownArrow);
		boxWidthField = (EditText)view.findViewById(R.id.boxWidthField);
		boxWidthUpArrow = (ImageView)view.findViewById(R.id.boxWidthUpArrow);
		boxWidthDownArrow= (ImageView)view.findViewById(R.id.boxWidthDownArrow);
		boxLengthField = (EditText)view.findViewById(R.id.boxLengthField);
        boxLengthUpArrow = (ImageView)view.findViewById(R.id.boxLengthUpArrow);
        boxLengthDownArrow = (ImageView)view.findViewById(R.id.boxLengthDownArrow);
		boxHeightField = (EditText)view.findViewById(R.id.boxHeightField);
        boxHeightUpArrow = (ImageView)view.findViewById(R.id.boxHeightUpArrow);
        boxHeightDownArrow = (ImageView)view.findViewById(R.id.boxHeightDownArrow);
        trackingImage = (ImageView)view.findViewById(R.id.trackingImage);
		boxTrackingNumberField = (EditText)view.findViewById(R.id.boxTrackingNumberField);

        // Only the numeric fields get the focus listener; the name and tracking fields keep their
        // text when they gain focus.
        boxLbsField.setOnFocusChangeListener(this);
        boxOzsField.setOnFocusChangeListener(this);
        boxWidthField.setOnFocusChangeListener(this);
        boxLengthField.setOnFocusChangeListener(this);
        boxHeightField.setOnFocusChangeListener(this);

        ImageView getDimsFrom4DScaleButton = (ImageView)view.findViewById(R.id.getDimsFrom4DScaleButton);
        // Builds a title and identifiers that describe where the request comes from, then asks
        // Scale4DUtils for a reading. The carrier and package ids are always passed as empty
        // strings.
        getDimsFrom4DScaleButton.setOnClickListener(v -> {
            ConsoleLogger.infoConsole(FBABoxDimensionsDialogView.class, "getDimsFrom4DScaleButton CLICKED");
            final String packageCarrierId = "", packagePackageId = "";
            String dialogTitle, shipmentId, packageAmazonId, boxId;
            // First chain: FBA hosts fill every value. Any other host starts from the plain title
            // with empty ids, which the second chain then adds to.
            if (getContext() instanceof FBAInboundShipmentsManageBoxesActivity) {
                FBAInboundShipmentsManageBoxesActivity activity = (FBAInboundShipmentsManageBoxesActivity) getContext();
                dialogTitle = "Set Box Dimensions from FBA Manage Boxes Activity";
            	shipmentId = String.valueOf(activity.getShipmentId());
            	packageAmazonId = activity.getPackageAmazonId();
            	boxId = "";
            	// The box extra can be null on the manage-boxes screen, and in that case boxId
            	// stays empty.
            	if (fbaBox != null){
            		boxId = "BoxId = " + fbaBox.getId();
				}
            } else if (getContext() instanceof FBAInboundShipmentsManageBoxContentActivity) {
                FBAInboundShipmentsManageBoxContentActivity activity = (FBAInboundShipmentsManageBoxContentActivity) getContext();
                dialogTitle = "Set Box Dimensions from FBA Box Content Activity";
            	// On the box-content screen the box comes from the activity, not from the dialog's
            	// extras.
            	shipmentId = String.valueOf(activity.getBox().getShipmentID());
                packageAmazonId = activity.getBox().getAmazonShipmentID();
                boxId = "BoxId = " + activity.getBox().getId();
			} else {
            	dialogTitle = "Set Box Dimensions";
            	shipmentId = "";
            	packageAmazonId = "";
            	boxId = "";
			}
			// the WFS and order activities append their source to the title built above
			if (getContext() instanceof WFSInboundShipmentsManageBoxesActivity) {
                WFSInboundShipmentsManageBoxesActivity activity = (WFSInboundShipmentsManageBoxesActivity) getContext();
                dialogTitle = dialogTitle + " from WFS Manage Boxes Activity";
            	shipmentId = String.valueOf(activity.getShipmentId());
            	packageAmazonId = activity.getPackageWFSId();
            	if (wfsBox != null){
            		boxId = "BoxId = " + wfsBox.getId();
				}
            } else if (getContext() instanceof WFSInboundShipmentsManageBoxContentActivity) {
                WFSInboundShipmentsManageBoxContentActivity activity = (WFSInboundShipmentsManageBoxContentActivity) getContext();
                dialogTitle = dialogTitle + " from WFS Box Content Activity";
            	shipmentId = String.valueOf(activity.getBox().getShipmentID());
                packageAmazonId = activity.getBox().getAmazonShipmentID();
                boxId = "BoxId = " + activity.getBox().getId();
            }else if (getContext() instanceof ManageOrderPackagesActivity){
				ManageOrderPackagesActivity activity = (ManageOrderPackagesActivity) getContext();
				dialogTitle = dialogTitle + " from Order Package Activity";
				shipmentId = String.valueOf(activity.getOrderID());
			}else if (getContext() instanceof OrderManagePackageContentActivity){
				OrderManagePackageContentActivity activity = (OrderManagePackageContentActivity) getContext();
				dialogTitle = dialogTitle + " from Order Package Activity";
				shipmentId = String.valueOf(activity.getPackage().getOrderID());
			}
            Scale4DUtils.getDimsFrom4DScale(getContext(), dialogTitle, shipmentId, packageAmazonId, packageCarrierId, packagePackageId, boxId);
        });

        // Relabels the weight fields as kilograms and grams and the dimension fields as
        // centimeters; the values that go into them are converted by the setFields overloads and
        // converted back in set().
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Metric) {
            LinearLayout boxWeightLayout = (LinearLayout) view.findViewById(R.id.boxWeightLayout);
            TextInputLayout boxLbsFieldTextInputLayout = (TextInputLayout) boxWeightLayout.findViewById(R.id.boxLbsFieldTextInputLayout);
            boxLbsFieldTextInputLayout.setHint(context.getString(R.string.kgs));
            TextInputLayout boxOzsFieldTextInputLayout = (TextInputLayout) boxWeightLayout.findViewById(R.id.boxOzsFieldTextInputLayout);
            boxOzsFieldTextInputLayout.setHint(context.getString(R.string.gms));
            LinearLayout mainContainer = (LinearLayout) view.findViewById(R.id.mainContainer);
            TextInputLayout boxLengthFieldTextInputLayout = (TextInputLayout) mainContainer.findViewById(R.id.boxLengthFieldTextInputLayout);
            boxLengthFieldTextInputLayout.setHint(context.getString(R.string.centimeters));
            TextInputLayout boxWidthFieldTextInputLayout = (TextInputLayout) mainContainer.findViewById(R.id.boxWidthFieldTextInputLayout);
            boxWidthFieldTextInputLayout.setHint(context.getString(R.string.centimeters));
            TextInputLayout boxHeightFieldTextInputLayout = (TextInputLayout) mainContainer.findViewById(R.id.boxHeightFieldTextInputLayout);
            boxHeightFieldTextInputLayout.setHint(context.getString(R.string.centimeters));
        }
        // A null list from CurrentUser is replaced with an empty one, so the placeholder insert
        // below cannot fail.
        packageTypes = CurrentUser.getInstance().getPackageTypes();
        if (packageTypes == null) {
            packageTypes = new ArrayList<>();
        }
        // Adds the null prompt at index 0 only if the list does not already start with null, so a
        // list that was prepared before does not get a second placeholder.
        if (packageTypes.isEmpty() || packageTypes.get(0) != null) {
            packageTypes.add(0, null);
        }


        packageTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.packageTypeSpinner);
        // Both the collapsed view and the drop-down rows show the type's name, or the "select
        // package type" string for the null placeholder.
        SpinnerAdapterQuick adapter = new SpinnerAdapterQuick<PackageType>(context, packageTypes) {
            @Override
            public void bindView(TextView textView, PackageType item) {
                textView.setText((item != null) ? item.getName() : (FBABoxDimensionsDialogView.this.context.getString(R.string.select_package_type)));
            }

            @Override
            public void bindDropDownView(TextView textView, PackageType item) {
                textView.setText((item != null) ? item.getName() : (FBABoxDimensionsDialogView.this.context.getString(R.string.select_package_type)));
            }

            // Writes the text into whatever view the adapter's getView returns for position 0, and
            // does nothing if that view is not a TextView.
            public void updateText(String txt) {
                View view = getView(0, null, null);
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setText(txt);
                    }
                }
            }
        };
        packageTypeSpinner.setAdapter(adapter);
        // Starts on the placeholder, so no package type is applied until the user picks one or an
        // order package selects its own type.
        packageTypeSpinner.setSelection(0);
        packageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int item, long id) {
                ConsoleLogger.infoConsole(getClass(), "lotExpSpinner.onItemSelected");
                if (packageTypeSpinner.getSelectedItem() != null) {
                    if(isSetFields) {
                        setFields((PackageType)packageTypeSpinner.getSelectedItem());
                    }
                }
                isSetFields = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

        });


        try{
			// Only logs whether the box key is present; order hosts use the package key, so the
			// error line also appears for them and nothing is stopped.
			if(!this.extras.containsKey(KEY_Extras_Box)){
				ConsoleLogger.errorConsole(getClass(), "extras does not contain key for [FBAInboundShipmentPackageBox]");
			}else{
				ConsoleLogger.infoConsole(getClass(), "extras does contain key for [FBAInboundShipmentPackageBox]");
			}
			// The host type picks both the extra to read and the setFields overload. Any other
			// host loads no model, leaves the fields at their layout defaults and attaches no
			// arrow helpers.
			if (getContext() instanceof FBAInboundShipmentsManageBoxesActivity
                    || getContext() instanceof FBAInboundShipmentsManageBoxContentActivity
                    ) {
			    fbaBox = (FBAInboundShipmentPackageBox)this.extras.get(KEY_Extras_Box);
				ConsoleLogger.infoConsole(getClass(), (fbaBox != null) ? fbaBox.toString() : "box == NULL!");
				setFields(fbaBox);
			} else if (getContext() instanceof WFSInboundShipmentsManageBoxesActivity
                    || getContext() instanceof WFSInboundShipmentsManageBoxContentActivity
                    ) {
                wfsBox = (WFSInboundShipmentPackageBox)this.extras.get(KEY_Extras_Box);
				ConsoleLogger.infoConsole(getClass(), (wfsBox != null) ? wfsBox.toString() : "box == NULL!");
				setFields(wfsBox);
			}else if(getContext() instanceof ManageOrderPackagesActivity){
			    aPackage = (OrderPackageBasic) this.extras.get(KEY_Extras_Package);
                ConsoleLogger.infoConsole(getClass(), (aPackage != null) ? aPackage.toString() : "box == NULL!");
                setFields(aPackage);
            }
        else if(getContext() instanceof OrderManagePackageContentActivity){
                packageContents = (com.mobile.skustack.models.json.order.Package) this.extras.get(KEY_Extras_Package);
                ConsoleLogger.infoConsole(getClass(), (packageContents != null) ? packageContents.toString() : "box == NULL!");
                setFields(packageContents);
            }
		}catch(Exception e){
			// Any failure is logged and shown as a generic error toast; show() then sees
			// dismissDialog and closes the dialog.
			Trace.printStackTrace(getClass(), e, "Error getting FBAInboundShipmentPackageBox from extras. Closed dialog");
			ToastMaker.genericErrorCheckLogFiles();
			this.dismissDialog = true;
		}
	}

    // region 4D Scale Callbacks
    public
    void setFieldsFrom4DScale(LastState lastState) {
        ConsoleLogger.infoConsole(getClass(), "setFieldsFrom4DScale");
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            // Imperial path: pounds are turned into total ounces and then split into a whole-pound
            // part and an ounce remainder. The pound part is cast to int, and the ounces keep two
            // decimals.
            double weightLbs = lastState.scale.reading.getReadingValue();
            double weightOzs = WeightUtils.convertPoundsToOzs(weightLbs);
            float[] weightArray = WeightUtils.getWeightAndOuncesFloatArray(weightOzs);
            boxLbsField.setText(String.valueOf((int) weightArray[0]));
            boxOzsField.setText(String.format("%.2f", weightArray[1]));
            // The weight above is written even without a dimensioner reading; the three dimensions
            // are written only when one exists.
            if (lastState.dimensioner.reading != null) {
                ConsoleLogger.infoConsole(getClass(), "width: " + lastState.dimensioner.reading.getWidth());
                boxWidthField.setText(String.format("%.2f", lastState.dimensioner.reading.getWidth()));
                boxLengthField.setText(String.format("%.2f", lastState.dimensioner.reading.getLength()));
                boxHeightField.setText(String.format("%.2f", lastState.dimensioner.reading.getHeight()));
            }
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for fba box dimensions - 4d scale)");
            // In metric mode weight and dimensions are converted together by MetricUtils, so
            // nothing, not even the weight, is written unless a dimensioner reading exists.
            double weightLbs = lastState.scale.reading.getReadingValue();
            ConsoleLogger.infoConsole(getClass(), "weightLbs: " + weightLbs);
            if (lastState.dimensioner.reading != null) {
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getLength: " + lastState.dimensioner.reading.getLength());
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getWidth: " + lastState.dimensioner.reading.getWidth());
                ConsoleLogger.infoConsole(getClass(), "lastState.dimensioner.reading.getHeight: " + lastState.dimensioner.reading.getHeight());
                MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, weightLbs, lastState.dimensioner.reading.getLength(), lastState.dimensioner.reading.getWidth(), lastState.dimensioner.reading.getHeight());
                boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
                boxOzsField.setText(String.format("%.2f", metricInfo.getOz_g_field()));
                boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
                boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
                boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
            }
        }
    }
    // endregion 4D Scale Callbacks

	private
	void setFields(PackageType packageType){
        boolean isNull = packageType == null;
        ConsoleLogger.infoConsole(getClass(), "packageType isNull = " + isNull);
        if (isNull) {
            return;
        }
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            // Package-type weight is treated as pounds, like the box weights, and is split into
            // whole pounds and remaining ounces for the two weight fields.
            double weightOzs = WeightUtils.convertPoundsToOzs(packageType.getWeight());
            int[] weightArray = WeightUtils.getWeightAndOuncesArray(weightOzs);

            // We should only add weight if a Package - if a box, obviously not
            if (
                    ( (getContext() instanceof ManageOrderPackagesActivity
                            || getContext() instanceof OrderManagePackageContentActivity) // packages
                            && AppSettings.isAddSelectedPackageTypeWeightToOrderPackageWeight()
                    )
            ) {
                boxLbsField.setText(String.valueOf(weightArray[0]));
                boxOzsField.setText(String.valueOf(weightArray[1]));
            }

            // The type's depth fills the length field, which matches the length argument passed to
            // MetricUtils in the metric branch.
            boxWidthField.setText(String.format("%.2f", packageType.getWidth()));
            boxLengthField.setText(String.format("%.2f", packageType.getDepth()));
            boxHeightField.setText(String.format("%.2f", packageType.getHeight()));

        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for fba packageType dimensions)");
            // Argument order is weight, length, width, height, with depth in the length slot.
            MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, packageType.getWeight(), packageType.getDepth(), packageType.getWidth(), packageType.getHeight());

            // We should only add weight if a Package - if a box, obviously not
            if (
                    (getContext() instanceof ManageOrderPackagesActivity
                        || getContext() instanceof OrderManagePackageContentActivity) // packages
                    && AppSettings.isAddSelectedPackageTypeWeightToOrderPackageWeight()
            ) {
                boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
                boxOzsField.setText(String.valueOf(metricInfo.getOz_g_field()));
            }

            boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
            boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
            boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
        }

        // New helpers are created on each call, so each selection of a package type attaches a new
        // set of helpers to the same fields and arrows.
        final QtyFieldHelper boxLbsQtyHelper = new QtyFieldHelper(boxLbsField);
        boxLbsQtyHelper.attachArrows(boxLbsUpArrow, boxLbsDownArrow);
        boxLbsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxOzsQtyHelper = new QtyFieldHelper(boxOzsField);
        boxOzsQtyHelper.attachArrows(boxOzsUpArrow, boxOzsDownArrow);
        boxOzsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        // Dimension helpers are bounded from 0 up to Double.MAX_VALUE and use the two DecimalPlace
        // settings given; the weight helpers use the one-argument constructor and a Ones arrow
        // increment.
        final QtyFieldHelper boxWidthQtyHelper = new QtyFieldHelper(boxWidthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxWidthQtyHelper.attachArrows(boxWidthUpArrow, boxWidthDownArrow);

        final QtyFieldHelper boxLengthQtyHelper = new QtyFieldHelper(boxLengthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxLengthQtyHelper.attachArrows(boxLengthUpArrow, boxLengthDownArrow);

        final QtyFieldHelper boxHeightQtyHelper = new QtyFieldHelper(boxHeightField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxHeightQtyHelper.attachArrows(boxHeightUpArrow, boxHeightDownArrow);
    }
	private
	void setFields(final FBAInboundShipmentPackageBox box){
		boolean isNull = box == null;
		ConsoleLogger.infoConsole(getClass(), "box isNull = " + isNull);
		if(isNull){
			return;
		}
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            // For example, in imperial mode a box weight of 2.5 pounds becomes total ounces, then
            // a whole-pound value and an ounce remainder for the two weight fields.
            double weightOzs = WeightUtils.convertPoundsToOzs(box.getWeight());
            int[] weightArray = WeightUtils.getWeightAndOuncesArray(weightOzs);
            boxLbsField.setText(String.valueOf(weightArray[0]));
            boxOzsField.setText(String.valueOf(weightArray[1]));
            boxWidthField.setText(String.format("%.2f", box.getWidth()));
            boxLengthField.setText(String.format("%.2f", box.getLength()));
            boxHeightField.setText(String.format("%.2f", box.getHeight()));
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for fba box dimensions)");
            MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, box.getWeight(), box.getLength(), box.getWidth(), box.getHeight());
            boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
            boxOzsField.setText(String.valueOf(metricInfo.getOz_g_field()));
            boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
            boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
            boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
        }


        // The literal anyType{}, in any letter case, is shown as an empty name or tracking number
        // rather than as text.
        String boxName = (!box.getBoxName().equalsIgnoreCase("anyType{}")) ? box.getBoxName() : "";
        boxTitleField.setText(boxName);
		String trackingNumber = (!box.getTrackingNumber().equalsIgnoreCase("anyType{}")) ? box.getTrackingNumber() : "";
		boxTrackingNumberField.setText(trackingNumber);
		// The tracking button is shown only when there is a number to look up.
		if(trackingNumber.isEmpty()){
			trackingImage.setVisibility(View.GONE);
		}else{
			trackingImage.setVisibility(View.VISIBLE);
		}
        // The lambda captures this call's tracking number and opens it in a carrier's web tracking
        // page through an ACTION_VIEW intent, so the page shows the number as it was loaded, not
        // any later edit of the field.
        trackingImage.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wwwapps.ups.com/tracking/tracking.cgi?tracknum="+trackingNumber));
            context.startActivity(intent);
        });

        final QtyFieldHelper boxLbsQtyHelper = new QtyFieldHelper(boxLbsField);
        boxLbsQtyHelper.attachArrows(boxLbsUpArrow, boxLbsDownArrow);
        boxLbsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxOzsQtyHelper = new QtyFieldHelper(boxOzsField);
        boxOzsQtyHelper.attachArrows(boxOzsUpArrow, boxOzsDownArrow);
        boxOzsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxWidthQtyHelper = new QtyFieldHelper(boxWidthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxWidthQtyHelper.attachArrows(boxWidthUpArrow, boxWidthDownArrow);

        final QtyFieldHelper boxLengthQtyHelper = new QtyFieldHelper(boxLengthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxLengthQtyHelper.attachArrows(boxLengthUpArrow, boxLengthDownArrow);

        final QtyFieldHelper boxHeightQtyHelper = new QtyFieldHelper(boxHeightField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxHeightQtyHelper.attachArrows(boxHeightUpArrow, boxHeightDownArrow);
	}
    private
    void setFields(final WFSInboundShipmentPackageBox box){
		boolean isNull = box == null;
		ConsoleLogger.infoConsole(getClass(), "box isNull = " + isNull);
		if(isNull){
			return;
		}
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            double weightOzs = WeightUtils.convertPoundsToOzs(box.getWeight());
            int[] weightArray = WeightUtils.getWeightAndOuncesArray(weightOzs);
            boxLbsField.setText(String.valueOf(weightArray[0]));
            boxOzsField.setText(String.valueOf(weightArray[1]));
            boxWidthField.setText(String.format("%.2f", box.getWidth()));
            boxLengthField.setText(String.format("%.2f", box.getLength()));
            boxHeightField.setText(String.format("%.2f", box.getHeight()));
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for fba box dimensions)");
            MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, box.getWeight(), box.getLength(), box.getWidth(), box.getHeight());
            boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
            boxOzsField.setText(String.valueOf(metricInfo.getOz_g_field()));
            boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
            boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
            boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
        }


        String boxName = (!box.getBoxName().equalsIgnoreCase("anyType{}")) ? box.getBoxName() : "";
        boxTitleField.setText(boxName);
		String trackingNumber = (!box.getTrackingNumber().equalsIgnoreCase("anyType{}")) ? box.getTrackingNumber() : "";
		boxTrackingNumberField.setText(trackingNumber);
		if(trackingNumber.isEmpty()){
			trackingImage.setVisibility(View.GONE);
		}else{
			trackingImage.setVisibility(View.VISIBLE);
		}
        trackingImage.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wwwapps.ups.com/tracking/tracking.cgi?tracknum="+trackingNumber));
            context.startActivity(intent);
        });

        final QtyFieldHelper boxLbsQtyHelper = new QtyFieldHelper(boxLbsField);
        boxLbsQtyHelper.attachArrows(boxLbsUpArrow, boxLbsDownArrow);
        boxLbsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxOzsQtyHelper = new QtyFieldHelper(boxOzsField);
        boxOzsQtyHelper.attachArrows(boxOzsUpArrow, boxOzsDownArrow);
        boxOzsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxWidthQtyHelper = new QtyFieldHelper(boxWidthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxWidthQtyHelper.attachArrows(boxWidthUpArrow, boxWidthDownArrow);

        final QtyFieldHelper boxLengthQtyHelper = new QtyFieldHelper(boxLengthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxLengthQtyHelper.attachArrows(boxLengthUpArrow, boxLengthDownArrow);

        final QtyFieldHelper boxHeightQtyHelper = new QtyFieldHelper(boxHeightField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxHeightQtyHelper.attachArrows(boxHeightUpArrow, boxHeightDownArrow);
	}
    private
    void setFields(final OrderPackageBasic pg){
        boolean isNull = pg == null;
        ConsoleLogger.infoConsole(getClass(), "box isNull = " + isNull);
        if(isNull){
            return;
        }
        // Looks for a package type whose name equals the package's type and selects it, clearing
        // isSetFields first so the spinner callback does not overwrite the package's own
        // dimensions with the type's defaults. If nothing matches, the spinner stays on the
        // placeholder.
        String type = pg.getType();
        if(type != "")
        {
            for (int i =0; i< packageTypes.size(); i++){
                if( packageTypes.get(i) != null && type.equals( packageTypes.get(i).getName())) {
                    isSetFields = false;
                    packageTypeSpinner.setSelection(i);
                    break;
                }
            }
        }
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            // The weight is already in ounces, so it goes straight to the split into pounds and
            // ounces without a conversion.
            double weightOzs = pg.getWeight();
            int[] weightArray = WeightUtils.getWeightAndOuncesArray(weightOzs);
            boxLbsField.setText(String.valueOf(weightArray[0]));
            boxOzsField.setText(String.valueOf(weightArray[1]));
            boxWidthField.setText(String.format("%.2f", pg.getWidth()));
            boxLengthField.setText(String.format("%.2f", pg.getLength()));
            boxHeightField.setText(String.format("%.2f", pg.getHeight()));
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for order package dimensions)");
            // Converted from ounces to pounds first, because the other callers pass MetricUtils a
            // weight in pounds.
            MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, WeightUtils.convertOzsToPounds(pg.getWeight()), pg.getLength(), pg.getWidth(), pg.getHeight());
            boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
            boxOzsField.setText(String.valueOf(metricInfo.getOz_g_field()));
            boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
            boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
            boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
        }
        // There is no name field for order packages, so only the tracking number is cleaned of the
        // anyType{} literal and shown.
        String trackingNumber = (!pg.getTrackingNumber().equalsIgnoreCase("anyType{}")) ? pg.getTrackingNumber() : "";
        boxTrackingNumberField.setText(trackingNumber);
        if(trackingNumber.isEmpty()){
            trackingImage.setVisibility(View.GONE);
        }else{
            trackingImage.setVisibility(View.VISIBLE);
        }
        trackingImage.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wwwapps.ups.com/tracking/tracking.cgi?tracknum="+trackingNumber));
            context.startActivity(intent);
        });

        final QtyFieldHelper boxLbsQtyHelper = new QtyFieldHelper(boxLbsField);
        boxLbsQtyHelper.attachArrows(boxLbsUpArrow, boxLbsDownArrow);
        boxLbsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxOzsQtyHelper = new QtyFieldHelper(boxOzsField);
        boxOzsQtyHelper.attachArrows(boxOzsUpArrow, boxOzsDownArrow);
        boxOzsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxWidthQtyHelper = new QtyFieldHelper(boxWidthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxWidthQtyHelper.attachArrows(boxWidthUpArrow, boxWidthDownArrow);

        final QtyFieldHelper boxLengthQtyHelper = new QtyFieldHelper(boxLengthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxLengthQtyHelper.attachArrows(boxLengthUpArrow, boxLengthDownArrow);

        final QtyFieldHelper boxHeightQtyHelper = new QtyFieldHelper(boxHeightField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxHeightQtyHelper.attachArrows(boxHeightUpArrow, boxHeightDownArrow);
    }
    private
    void setFields(final  com.mobile.skustack.models.json.order.Package pg){
        boolean isNull = pg == null;
        ConsoleLogger.infoConsole(getClass(), "package isNull = " + isNull);
        if(isNull){
            return;
        }
        String type = pg.getPackageType();
        if(type != "")
        {
            for (int i =0; i< packageTypes.size(); i++){
                if( packageTypes.get(i) != null && type.equals( packageTypes.get(i).getName())) {
                    isSetFields = false;
                    packageTypeSpinner.setSelection(i);
                    break;
                }
            }
        }
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            double weightOzs = pg.getWeight();
            int[] weightArray = WeightUtils.getWeightAndOuncesArray(weightOzs);
            boxLbsField.setText(String.valueOf(weightArray[0]));
            boxOzsField.setText(String.valueOf(weightArray[1]));
            // The dimensions are cast to float before formatting, unlike in the other overloads.
            boxWidthField.setText(String.format("%.2f", (float) pg.getWidth()));
            boxLengthField.setText(String.format("%.2f", (float) pg.getLength()));
            boxHeightField.setText(String.format("%.2f", (float) pg.getHeight()));
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert (for order package dimensions)");
            // Its weight is cast to float before the ounce-to-pound conversion.
            MetricInfo metricInfo = MetricUtils.getNewMetricInfo(AppSettings.UnitOfMeasureType.Metric, WeightUtils.convertOzsToPounds((float) pg.getWeight()), pg.getLength(), pg.getWidth(), pg.getHeight());
            boxLbsField.setText(String.valueOf(metricInfo.getLb_kg_field()));
            boxOzsField.setText(String.valueOf(metricInfo.getOz_g_field()));
            boxWidthField.setText(String.format("%.2f", metricInfo.getWidth_field()));
            boxLengthField.setText(String.format("%.2f", metricInfo.getLength_field()));
            boxHeightField.setText(String.format("%.2f", metricInfo.getHeight_field()));
        }
        String trackingNumber = (!pg.getTrackingNumber().equalsIgnoreCase("anyType{}")) ? pg.getTrackingNumber() : "";
        boxTrackingNumberField.setText(trackingNumber);
        if(trackingNumber.isEmpty()){
            trackingImage.setVisibility(View.GONE);
        }else{
            trackingImage.setVisibility(View.VISIBLE);
        }
        trackingImage.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wwwapps.ups.com/tracking/tracking.cgi?tracknum="+trackingNumber));
            context.startActivity(intent);
        });

        final QtyFieldHelper boxLbsQtyHelper = new QtyFieldHelper(boxLbsField);
        boxLbsQtyHelper.attachArrows(boxLbsUpArrow, boxLbsDownArrow);
        boxLbsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxOzsQtyHelper = new QtyFieldHelper(boxOzsField);
        boxOzsQtyHelper.attachArrows(boxOzsUpArrow, boxOzsDownArrow);
        boxOzsQtyHelper.setArrowIncrementType(DecimalPlace.Ones);

        final QtyFieldHelper boxWidthQtyHelper = new QtyFieldHelper(boxWidthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxWidthQtyHelper.attachArrows(boxWidthUpArrow, boxWidthDownArrow);

        final QtyFieldHelper boxLengthQtyHelper = new QtyFieldHelper(boxLengthField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxLengthQtyHelper.attachArrows(boxLengthUpArrow, boxLengthDownArrow);

        final QtyFieldHelper boxHeightQtyHelper = new QtyFieldHelper(boxHeightField, 0D, Double.MAX_VALUE, DecimalPlace.Ones, DecimalPlace.Hundredths);
        boxHeightQtyHelper.attachArrows(boxHeightUpArrow, boxHeightDownArrow);
    }

    private
    FBAInboundShipmentPackageBox getBoxDetailsFromFields() {
        FBAInboundShipmentPackageBox box = new FBAInboundShipmentPackageBox();
        try {
            float boxLbs, boxOzs, boxHeight, boxWidth, boxLength;
            String boxTitle;
            boxLbs = EditTextUtils.getFloatValueFromEditText(boxLbsField);
            boxOzs = EditTextUtils.getFloatValueFromEditText(boxOzsField);
            boxHeight = EditTextUtils.getFloatValueFromEditText(boxHeightField);
            boxWidth = EditTextUtils.getFloatValueFromEditText(boxWidthField);
            boxLength = EditTextUtils.getFloatValueFromEditText(boxLengthField);
            boxTitle = EditTextUtils.getStringFromEditText(boxTitleField);
            box.setWeight(WeightUtils.getTotalOzs(boxLbs, boxOzs));
            ConsoleLogger.infoConsole(getClass(), "boxLbs: " + boxLbs);
            ConsoleLogger.infoConsole(getClass(), "boxOzs: " + boxOzs);
            ConsoleLogger.infoConsole(getClass(), "getWeight: " + box.getWeight());
            // Calls getTotalOzs a second time with the same inputs only for the log line.
            ConsoleLogger.infoConsole(getClass(), "WeightUtils.getTotalOzs(boxLbs, boxOzs): " + WeightUtils.getTotalOzs(boxLbs, boxOzs));
            box.setHeight(boxHeight);
            box.setWidth(boxWidth);
            box.setLength(boxLength);
            box.setBoxName(boxTitle);
        }
        catch(NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return box;
    }

	private
	void set(){
        PackageType selectedPackageType = ((PackageType) packageTypeSpinner.getSelectedItem());
        // The null placeholder sends an empty package type name.
        String packageType = (selectedPackageType != null) ? ((PackageType) packageTypeSpinner.getSelectedItem()).getName() : "";
        String boxName = EditTextUtils.getStringFromEditText(boxTitleField);
        String trackingNumber = EditTextUtils.getStringFromEditText(boxTrackingNumberField);
        // Unparsable dimension or weight text falls back to 0 through the default arguments, so
        // the update always goes out with numbers.
        float boxWidth = EditTextUtils.getFloatValueFromEditText(boxWidthField, 0F);
        float boxHeight = EditTextUtils.getFloatValueFromEditText(boxHeightField, 0F);
        float boxLength = EditTextUtils.getFloatValueFromEditText(boxLengthField, 0F);
        // Both weight fields are read as ints, while the length, width and height fields are read
        // as floats.
        int boxLbs = EditTextUtils.getIntValueFromEditText(boxLbsField, 0);
        int boxOzs = EditTextUtils.getIntValueFromEditText(boxOzsField, 0);
        float weight;
        // In imperial mode pounds and ounces become total ounces and then a single pound value;
        // for example 2 pounds and 8 ounces become 2.5 pounds at 16 ounces per pound.
        if (AppSettings.getUnitOfMeasureType() == AppSettings.UnitOfMeasureType.Imperial) {
            double weightOzs = WeightUtils.getTotalOzs(boxLbs, boxOzs);
            weight = (float) WeightUtils.convertOzsToPounds((float) weightOzs);
        } else {
            ConsoleLogger.infoConsole(getClass(), "UOM Type is metric, need to convert box dimensions to save.");
            // In metric mode centimeters become inches, and kilograms and grams become ounces and
            // then pounds, so every branch below gets imperial values.
            boxWidth = (float) MetricUtils.getTotalInchesFromMetric(boxWidth);
            boxHeight = (float) MetricUtils.getTotalInchesFromMetric(boxHeight);
            boxLength = (float) MetricUtils.getTotalInchesFromMetric(boxLength);
            weight = (float) WeightUtils.convertOzsToPounds(MetricUtils.getTotalOzFromMetric(boxLbs, boxOzs));
        }
        if (
                (getContext() instanceof FBAInboundShipmentsManageBoxesActivity)
                || (getContext() instanceof FBAInboundShipmentsManageBoxContentActivity)

        ) {
            // The box is read again from the extras rather than from fbaBox, so it is whatever the
            // caller passed, even if init could not apply it.
            FBAInboundShipmentPackageBox box = (FBAInboundShipmentPackageBox) extras.get(KEY_Extras_Box);
            WebServiceCaller.fbaInboundShipmentUpdateBox(context, boxWidth, boxHeight, boxLength, weight, boxName, trackingNumber, box);
        } else if (
                (getContext() instanceof WFSInboundShipmentsManageBoxesActivity)
                || (getContext() instanceof WFSInboundShipmentsManageBoxContentActivity)
        ) {
            WFSInboundShipmentPackageBox box = (WFSInboundShipmentPackageBox) extras.get(KEY_Extras_Box);
            WebServiceCaller.wfsInboundShipmentUpdateBox(context, boxWidth, boxHeight, boxLength, weight, boxName, trackingNumber, box);
        } else if(getContext() instanceof ManageOrderPackagesActivity) {
            OrderPackageBasic pg = (OrderPackageBasic) extras.get(KEY_Extras_Package);
            // Order package updates take ounces, so the pound value is converted back; 2.5 pounds
            // is sent as 40 ounces.
            float weightOZ = (float) WeightUtils.convertPoundsToOzs(weight);
            WebServiceCaller.orderPackageUpdate(context, boxWidth, boxHeight, boxLength, weightOZ,  trackingNumber, packageType, pg);
        }
         else if(getContext() instanceof OrderManagePackageContentActivity) {
            com.mobile.skustack.models.json.order.Package pg = (com.mobile.skustack.models.json.order.Package) extras.get(KEY_Extras_Package);
            float weightOZ = (float) WeightUtils.convertPoundsToOzs(weight);
            WebServiceCaller.orderPackageUpdate(context, boxWidth, boxHeight, boxLength, weightOZ,  trackingNumber, packageType, pg);
        }
    }

	@Override
	public
	void show(){
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(final DialogInterface dialog) {
                dialog.dismiss();
                set();
            }
            @Override
            public void listenForNeutralClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
            @Override
            public void listenForNegativeClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.box_info));
        builder.setPositiveButton(context.getString(R.string.Set), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.ic_package_2, context.getResources().getColor(R.color.colorPrimary)));

		builder.setView(view);

		this.dialog = builder.create();
        // The window exists only after create(), so the zoom animation is set between create and
        // show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		// Closes the soft keyboard on every dismissal, whether Set, Cancel or the dismissDialog
		// path caused it.
		this.dialog.setOnDismissListener(dialog -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard(((Activity) getContext()));
            }
        });

		this.dialog.show();

		// When init failed the dialog is still created and shown, then closed at once; the ready
		// listener below is still registered.
		if(dismissDialog){
			dismiss();
		}

        // Registers the five numeric fields with the base-class helper, each paired with a
        // one-element array that holds the empty string.
        initEditTextReadyListener(
                new EditText[]{ boxLbsField, boxOzsField, boxWidthField, boxLengthField, boxHeightField },
                new String[][]{ {""}, {""}, {""}, {""}, {""} }
        );
	}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // code to execute when EditText gets focus
            try{
                switch (v.getId()){
                    case R.id.boxLbsField:
                        // Empty text makes parseFloat throw NumberFormatException before the
                        // isEmpty check, so for an empty field the catch below only logs and the
                        // field is left unchanged.
                        float value = Float.parseFloat(boxLbsField.getText().toString());
                        String strValue = String.valueOf(boxLbsField.getText().toString());
                        if (value == 0) {
                            boxLbsField.setText("");
                        }
                        if (strValue.isEmpty())
                        {
                            boxLbsField.setText("");
                        }
                        break;
                    case R.id.boxOzsField:
                        float value2 = Float.parseFloat(boxOzsField.getText().toString());
                        String strValue2 = String.valueOf(boxOzsField.getText().toString());
                        if (value2 == 0) {
                            boxOzsField.setText("");
                        }
                        if (strValue2.isEmpty())
                        {
                            boxOzsField.setText("");
                        }
                        break;
                    case R.id.boxWidthField:
                        float value3 = Float.parseFloat(boxWidthField.getText().toString());
                        String strValue3 = String.valueOf(boxWidthField.getText().toString());
                        if (value3 == 0) {
                            boxWidthField.setText("");
                        }
                        if (strValue3.isEmpty())
                        {
                            boxWidthField.setText("");
                        }

                        break;
                    case R.id.boxLengthField:
                        float value4 = Float.parseFloat(boxLengthField.getText().toString());
                        String strValue4 = String.valueOf(boxLengthField.getText().toString());
                        if (value4 == 0) {
                            boxLengthField.setText("");
                        }
                        if (strValue4.isEmpty())
                        {
                            boxLengthField.setText("");
                        }
                        break;
                    case R.id.boxHeightField:
                        float value5 = Float.parseFloat(boxHeightField.getText().toString());
                        String strValue5 = String.valueOf(boxHeightField.getText().toString());
                        if (value5 == 0) {
                            boxHeightField.setText("");
                            // Here the empty check sits inside the zero check, unlike in the other
                            // four cases.
                            if (strValue5.isEmpty())
                            {
                                boxHeightField.setText("");
                            }
                        }
                        break;
                }
            }catch (NumberFormatException nex){
                // Any text that cannot be parsed is left as typed, and only a log line records it.
                Log.i("NumberFormatException", "In OnFocusChange");
            }
        }
    }
}

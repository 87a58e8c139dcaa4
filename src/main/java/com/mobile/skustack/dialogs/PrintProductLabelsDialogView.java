/*
 * Builds and runs the print-labels dialog for one product or, in bulk mode, a list of products,
 * then sends the chosen label type and copy count to PrinterManager. The constructor reads the
 * extras and calls init. Depending on the host activity, init wires the views, may lock the
 * label-type spinner, picks its starting type, and may fill a second spinner with FNSKU or product
 * identifier entries with counts. Choosing a type or an entry updates the shared labelText,
 * labelType, copy count, message text and Print button state. show builds and shows the
 * AlertDialog, then sets both spinners' selections, and the Print click calls print, which reads
 * that shared state.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindProductsListActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsManageBoxContentActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.fba.FBAProductSpecificData;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.models.wfs.WFSProductSpecificData;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * - should this dialog view only work for ONE product
 * or multiple products?
 * - if the latter, make SkustackAlertDialogBuilder into an abstract class with abstract methods.
 * subclass it to get the behavioral differences needed
 * - INCLUDE_PRODUCT_NAME always on bulk print, it should default to false on bulk print always. That
 * pref feature should be only for singluar print jobs.
 **/
public class PrintProductLabelsDialogView extends DialogView {

    /**
     * Keys of the extras map read in init: labelCopies is cast to an int, productList to a
     * LinkedList of Product for bulk print, and product to a single Product otherwise.
     */
    public static final String KEY_Extra_labelCopies = "labelCopies";
    public static final String KEY_Extra_productList = "productList";
    public static final String KEY_Extra_product = "product";

    /**
     * Label type spinner. Its positions are the INDEX_ constants below, and the chosen position
     * becomes labelType and is saved as the PRINT_LABEL_TYPE preference.
     */
    private Spinner choiceSpinner;
    /**
     * Second spinner, made visible only on the FBA pick, WFS pick and FBA kit pick-list screens.
     * It lists FNSKUs or, on the WFS pick screen, product identifiers, each shown as the value
     * followed by its count in parentheses.
     */
    private Spinner fnskuChoiceSpinner;
    private CheckBox includeNameBox;
    /**
     * Copy count sent to the printer. It is hidden with its arrows in bulk print, and overwritten
     * with the entry's count whenever an FNSKU or product identifier entry is chosen.
     */
    private EditText numberOfCopiesField;
    /**
     * Row holding the custom date text and calendar icon. It is made visible only on the FBA pick
     * screen, where print reads textView as the label date.
     */
    private LinearLayout textViewLayout;
    private TextView textView;
    private ImageView imageView;

    /**
     * The single product, read by init from the product extra. On the kit pick-list screen, print
     * may replace it with the selected shadow product.
     */
    private Product product;
    /**
     * With a shipment filter, the FBA data of the package whose FNSKUs the FNSKU spinner lists;
     * null while it lists the product's own.
     */
    private FBAProductSpecificData filteredFNSKUData;
    /**
     * The same for a Walmart shipment filter and the product identifier spinner.
     */
    private WFSProductSpecificData filteredProductIdentifierData;
    /**
     * Bulk print list from the productList extra. It stays null outside bulk mode, just as product
     * stays null in bulk mode.
     */
    private LinkedList<Product> products;
    /**
     * Text of the single label being prepared, set by the type and entry handlers. print refuses
     * to run while it is empty.
     */
    private String labelText = "";
    private int labelType = 0;//This labelType lets us know if we are printing an asin or upc or sku, even after autofilling the text label.
    /**
     * Position choiceSpinner is set to at the end of show, taken from the saved preference or
     * forced by the host screen.
     */
    private int spinnerStartingSelection = 0;
    private boolean isBulkPrint;

    //positions of the label types in the choice spinner
    private final int INDEX_SKU = 0;
    /**
     * A restored preference of 4 or more falls back to 0 in init, so FBA label, case pack and
     * product identifier start selected only where a host screen sets them itself.
     */
    private final int INDEX_UPC = 1;
    private final int INDEX_ASIN = 2;
    private final int INDEX_FNSKU = 3;
    private final int INDEX_FBA_LABEL = 4;
    private final int INDEX_CASE_PACK = 5;
    private final int INDEX_PRODUCT_IDENTIFIER = 6;
    /**
     * Built by onTypeSelected for the case pack type. print sends this object rather than
     * labelText, which only holds its JSON.
     */
    private ProductCasePack casePack;

    /**
     * The layout view comes from DialogView. init is handed that view only after isBulkPrint is
     * known, because init checks the flag.
     */
    public PrintProductLabelsDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_print_product_labels, extras);
        // Read before init, which uses it to hide the copy controls and to choose whether to read
        // the product or the productList extra.
        isBulkPrint = getBooleanExtra("IsBulkPrint", false);
        init(view);
    }

    /**
     * Wires every view, loads the product extras and preferences, then configures the spinners for
     * the host activity. Nothing is selected here; the selections made in show fire the listeners
     * attached below.
     */
    @Override
    protected void init(View view) {
        //do not use this.view here. instead use method parameter.
        AndroidUtils.closeKeyboard(context);
        choiceSpinner = (Spinner) view.findViewById(R.id.choiceSpinner);
        numberOfCopiesField = (EditText) view.findViewById(R.id.numberOfCopiesField);
        ImageView upArrow = (ImageView) view.findViewById(R.id.upArrow);
        ImageView downArrow = (ImageView) view.findViewById(R.id.downArrow);
        // Bulk print passes 0 as the copy argument instead of the field, so the copy field and
        // both arrows are hidden.
        if (isBulkPrint) {
            numberOfCopiesField.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
        }
        includeNameBox = (CheckBox) view.findViewById(R.id.includeNameBox);

        textViewLayout = (LinearLayout) view.findViewById(R.id.textViewLayout);
        textView = (TextView) view.findViewById(R.id.textView);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        LinearLayout fnskuChoiceSpinnerLayout = (LinearLayout) view.findViewById(R.id.fnskuChoiceSpinnerLayout);
        fnskuChoiceSpinner = (Spinner) view.findViewById(R.id.fnskuChoiceSpinner);

        ButtonArrowClickListener listener = new ButtonArrowClickListener(
                numberOfCopiesField, Integer.MAX_VALUE, 1);
        //set listeners for all the arrows
        upArrow.setOnClickListener(listener);
        downArrow.setOnClickListener(listener);

        // An extra of the wrong type throws ClassCastException here. It is only logged and the
        // field stays null, which show then treats as having no product and closes the dialog.
        if (isBulkPrint) {
            try {
                if (extras.containsKey(KEY_Extra_productList)) {
                    products = (LinkedList<Product>) extras.get(KEY_Extra_productList);
                } else {
                    products = null;
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        } else {
            try {
                if (extras.containsKey(KEY_Extra_product)) {
                    product = (Product) extras.get(KEY_Extra_product);
                } else {
                    product = null;
                }

            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
        }

        // The include-name box starts from the saved preference (true when unset) and writes every
        // change back, so the choice carries to the next dialog, bulk prints included.
        boolean includeProductName = Skustack.getPreferenceBoolean("INCLUDE_PRODUCT_NAME", true);
        includeNameBox.setChecked(includeProductName);
        includeNameBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                Skustack.postPrefBoolean("INCLUDE_PRODUCT_NAME", isChecked);
            }
        });

        // A missing labelCopies extra gives 1. A value that is not an Integer, or null, throws on
        // the cast or unboxing, and the catch falls back to 1.
        try {
            int labelCopies = 0;
            if (extras.containsKey(KEY_Extra_labelCopies)) {
                labelCopies = (int) extras.get(KEY_Extra_labelCopies);
            } else {
                labelCopies = 1;
            }
            numberOfCopiesField.setText(String.valueOf(labelCopies));
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
            numberOfCopiesField.setText("1");
        }

        // Example: a saved 2 (ASIN) is restored as 2. A saved 4, posted when a locked FBA label
        // screen last selected its type, becomes 0 (SKU).
        int startingPosition = Skustack.getPreferenceInt("PRINT_LABEL_TYPE", 0);
        spinnerStartingSelection = (startingPosition < 4) ? startingPosition : 0;

        // Inventory screens print FBA labels only, so the type is locked and the FNSKU row is
        // hidden. INVISIBLE keeps the row's space in the layout.
        if (context instanceof WarehouseManagementActivity || context instanceof FindProductsListActivity) {
            choiceSpinner.setEnabled(false);
            spinnerStartingSelection = INDEX_FBA_LABEL;
            fnskuChoiceSpinnerLayout.setVisibility(View.INVISIBLE);
            fnskuChoiceSpinner.setVisibility(View.INVISIBLE);
        } else if (context instanceof FBAInboundShipmentsPickActivity) {
            choiceSpinner.setEnabled(false);
            spinnerStartingSelection = INDEX_FBA_LABEL;
            //FNSKU Spinner
            if (product instanceof FBAInboundShipmentProduct) {
                ConsoleLogger.infoConsole(getClass(), "this.product instanceof FBAInboundShipmentProduct");

                FBAInboundShipmentProduct fbaInboundShipmentProduct = (FBAInboundShipmentProduct) product;
                List<String> fnskuArray = new LinkedList<>();
                StringBuilder builder = new StringBuilder();

                // With a shipment filter, the first packageDetailsToPick item with that ID
                // supplies the entries, and the break stops at that first match.
                // packageDetailsToUnPick is searched only when no pick item matched, because the
                // set then lacks the ID. Example: with no pick match and an unpick item holding
                // FNSKUs A and B with counts 3 and 5, the entries are A (3) and B (5).
                String filter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
                if (!filter.isEmpty()) {//we are filtering packages by amazonShipmentID
                    Set<String> amazonShipmentIdsMatchingFilter = new HashSet<>();
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    for (FBAInboundShipmentPackageItem item : fbaInboundShipmentProduct.getPackageDetailsToPick()) {
                        if (item.getAmazonShipmentID().equals(filter)) {
                            ConsoleLogger.infoConsole(getClass(), "filter = amazonShipmentID");
                            // FNSKUs and total counts are parallel lists: index i of one pairs
                            // with index i of the other, and the spinner position later indexes
                            // both.
                            for (int i = 0; i < item.getFBAProductSpecificData().getFNSKUs().size(); i++) {
                                ConsoleLogger.infoConsole(getClass(), "in for loop");
                                builder.append(item.getFBAProductSpecificData().getFNSKUs().get(i));
                                builder.append(" (");//open parenthesis
                                builder.append(item.getFBAProductSpecificData().getTotalCounts().get(i));
                                builder.append(")");
                                fnskuArray.add(builder.toString());
                                // One builder is reused for every entry, so it must be cleared
                                // after each one or the next entry would carry this one's text.
                                StringUtils.clearStringBuilder(builder);
                            }
                            amazonShipmentIdsMatchingFilter.add(item.getAmazonShipmentID());//only one amazonShipmentID should ever exist here!
                            // Kept so that onTypeSelected and print read FNSKUs from this
                            // package's data, at the same positions the spinner was built with.
                            filteredFNSKUData = item.getFBAProductSpecificData();
                            break;
                        }
                    }

                    for (FBAInboundShipmentPackageItem itemToUnpick : fbaInboundShipmentProduct.getPackageDetailsToUnPick()) {
                        if (itemToUnpick.getAmazonShipmentID().equals(filter) &&
                                !amazonShipmentIdsMatchingFilter.contains(itemToUnpick.getAmazonShipmentID())) {
                            ConsoleLogger.infoConsole(getClass(), "filter = amazonShipmentID");
                            for (int i = 0; i < itemToUnpick.getFBAProductSpecificData().getFNSKUs().size(); i++) {
                                ConsoleLogger.infoConsole(getClass(), "in for loop");
                                builder.append(itemToUnpick.getFBAProductSpecificData().getFNSKUs().get(i));
                                builder.append(" (");//open parenthesis
                                builder.append(itemToUnpick.getFBAProductSpecificData().getTotalCounts().get(i));
                                builder.append(")");
                                fnskuArray.add(builder.toString());
                                StringUtils.clearStringBuilder(builder);
                            }
                            // When neither list has a package with the filter ID,
                            // filteredFNSKUData stays null and the spinner gets an empty list.
                            filteredFNSKUData = itemToUnpick.getFBAProductSpecificData();
                            break;//if your amazonShipmentID matches the filter, and was not already included as part of the packageDetailsToPick set, then add to fnskuArray and break
                        }
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    // Without a filter, the product's own FNSKU and count lists are used, paired
                    // by position.
                    for (int i = 0; i < fbaInboundShipmentProduct.getFNSKUs().size(); i++) {
                        builder.append(fbaInboundShipmentProduct.getFNSKUs().get(i));
                        builder.append(" (");//open parenthesis
                        builder.append(fbaInboundShipmentProduct.getTotalCounts().get(i));
                        builder.append(")");
                        fnskuArray.add(builder.toString());
                        StringUtils.clearStringBuilder(builder);
                    }
                }

                //The following is to display a custom date for this print job
                textViewLayout.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.date);
                ViewUtils.setImageViewColorTint(imageView, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                imageView.setOnClickListener((View daView) -> {
                    //set calendar to current day
                    Calendar currentDay = Calendar.getInstance();
                    //get the actual year, month, and day
                    final int year = currentDay.get(Calendar.YEAR);
                    final int month = currentDay.get(Calendar.MONTH);
                    final int day = currentDay.get(Calendar.DAY_OF_MONTH);
                    //create a new dialog for selecting the date plus listener for its done button
                    DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Calendar months count from 0, so one is added. Month index 2 with
                            // day 5 shows as 3-5 followed by the year.
                            textView.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                        }
                    }, year, month, day);
                    dialog.show();
                });

                // Each entry selected, including the one show selects, calls onFNSKU_Selected with
                // its position.
                ViewUtils.setSpinnerFromStringArray(context, fnskuChoiceSpinner, fnskuArray);
                fnskuChoiceSpinnerLayout.setVisibility(View.VISIBLE);
                fnskuChoiceSpinner.setVisibility(View.VISIBLE);
                fnskuChoiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        onFNSKU_Selected(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else if (context instanceof WFSInboundShipmentsPickActivity) {
            // The WFS pick screen loads the WFS array and locks the type at product identifier
            // (6). The second spinner then lists product identifiers with counts.
            ViewUtils.setSpinnerFromStringArray(context, choiceSpinner, R.array.printProductLabelsChoiceTypesExtendedForWFS);
            choiceSpinner.setEnabled(false);
            spinnerStartingSelection = INDEX_PRODUCT_IDENTIFIER;
            //ProductIdentifier Spinner
            if (product instanceof WFSInboundShipmentProduct) {
                ConsoleLogger.infoConsole(getClass(), "this.product instanceof WFSInboundShipmentProduct");

                WFSInboundShipmentProduct wfsInboundShipmentProduct = (WFSInboundShipmentProduct) product;
                List<String> productIdentifierArray = new LinkedList<>();
                StringBuilder builder = new StringBuilder();

                // Only packageDetailsToPick is searched for the filter here. With no match,
                // filteredProductIdentifierData stays null and the spinner is empty.
                String filter = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();
                if (!filter.isEmpty()) {//we are filtering packages by walmartShipmentID
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    for (WFSInboundShipmentPackageItem item : wfsInboundShipmentProduct.getPackageDetailsToPick()) {
                        if (item.getWalmartShipmentID().equals(filter)) {
                            ConsoleLogger.infoConsole(getClass(), "filter = walmartShipmentID");
                            for (int i = 0; i < item.getWFSProductSpecificData().getProductIdentifiers().size(); i++) {
                                ConsoleLogger.infoConsole(getClass(), "in for loop");
                                builder.append(item.getWFSProductSpecificData().getProductIdentifiers().get(i));
                                builder.append(" (");//open parenthesis
                                builder.append(item.getWFSProductSpecificData().getTotalCounts().get(i));
                                builder.append(")");
                                productIdentifierArray.add(builder.toString());
                                StringUtils.clearStringBuilder(builder);
                            }
                            // Kept so the selection handler and print index this package's
                            // identifiers and product IDs, matching the spinner positions.
                            filteredProductIdentifierData = item.getWFSProductSpecificData();
                            break;
                        }
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    for (int i = 0; i < wfsInboundShipmentProduct.getProductIdentifiers().size(); i++) {
                        builder.append(wfsInboundShipmentProduct.getProductIdentifiers().get(i));
                        builder.append(" (");//open parenthesis
                        builder.append(wfsInboundShipmentProduct.getTotalCounts().get(i));
                        builder.append(")");
                        productIdentifierArray.add(builder.toString());
                        StringUtils.clearStringBuilder(builder);
                    }
                }

                // Selections here go to onProductIdentifier_Selected rather than the FNSKU
                // handler, though the same spinner view is used.
                ViewUtils.setSpinnerFromStringArray(context, fnskuChoiceSpinner, productIdentifierArray);
                fnskuChoiceSpinnerLayout.setVisibility(View.VISIBLE);
                fnskuChoiceSpinner.setVisibility(View.VISIBLE);
                fnskuChoiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        onProductIdentifier_Selected(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else if (context instanceof WFSInboundShipmentsManageBoxContentActivity) {
            // The manage-box screen keeps the type editable. A saved value of 2 or more starts at
            // 0 instead.
            ViewUtils.setSpinnerFromStringArray(context, choiceSpinner, R.array.printProductLabelsChoiceTypes);
            choiceSpinner.setEnabled(true);
            spinnerStartingSelection = (startingPosition < 2) ? startingPosition : 0;
        } else if (context instanceof POReceiveActivity) {
            // With quantity per case enabled, the type is locked to case pack on the array that
            // contains it. Otherwise the restored type and spinner state are kept.
            POReceiveActivity activity = (POReceiveActivity) context;
            boolean isEnableQtyPerCase = activity.isEnableQtyPerCase();
            if (isEnableQtyPerCase) {
                ViewUtils.setSpinnerFromStringArray(context, choiceSpinner, R.array.printProductLabelsChoiceTypesExtendedForFBAAndCasePack);
                choiceSpinner.setEnabled(false);
                spinnerStartingSelection = INDEX_CASE_PACK;
            }
        } else if (context instanceof KitAssemblyWorkOrderPickListActivity) {
            KitAssemblyWorkOrderPickListActivity activity = (KitAssemblyWorkOrderPickListActivity) context;
            // Only FBA work orders get the locked FBA label type and the FNSKU spinner; other work
            // orders keep the restored type.
            if (activity.getWorkOrderType().equals(WorkOrder.WorkOrderType.FBA)) {
                choiceSpinner.setEnabled(false);
                spinnerStartingSelection = INDEX_FBA_LABEL;
                //FNSKU Spinner
                if (product instanceof KitAssemblyWorkOrderProduct) {
                    ConsoleLogger.infoConsole(getClass(), "this.product instanceof FBAInboundShipmentProduct");

                    KitAssemblyWorkOrderProduct kaProduct = (KitAssemblyWorkOrderProduct) product;
                    List<String> fnskuArray = new LinkedList<>();
                    StringBuilder builder = new StringBuilder();

                    // The kit's own FNSKU comes first, with the quantity not yet covered by shadow
                    // products. It is left out when the FNSKU is empty or the shadows already
                    // cover the full quantity. Example: required 10, a shadow X1 with 4 and a
                    // shadow without FNSKU with 2 give scanned 6, so the kit's FNSKU gets 4, then
                    // X1 (4) follows.
                    if (!kaProduct.getFNSKU().isEmpty()) {
                        int scannedQty = getShadowQty(kaProduct);
                        int leftOverQty = kaProduct.getQtyRequired() - scannedQty;
                        if (scannedQty != kaProduct.getQtyRequired()) {
                            builder.append(kaProduct.getFNSKU());
                            builder.append(" (");//open parenthesis
                            builder.append(leftOverQty);
                            builder.append(")");
                            fnskuArray.add(builder.toString());
                            StringUtils.clearStringBuilder(builder);
                        }
                    }

                    // Shadow products with an empty FNSKU are left out of the list but still count
                    // in getShadowQty. getKitShadowProductAt skips them the same way to map
                    // positions back.
                    for (Product shadowProduct : kaProduct.getShadowProducts()) {
                        if (!shadowProduct.getFNSKU().isEmpty()) {
                            builder.append(shadowProduct.getFNSKU());
                            builder.append(" (");//open parenthesis
                            builder.append(shadowProduct.getQtyAvailable());
                            builder.append(")");
                            fnskuArray.add(builder.toString());
                            StringUtils.clearStringBuilder(builder);
                        }
                    }

                    ViewUtils.setSpinnerFromStringArray(context, fnskuChoiceSpinner, fnskuArray);
                    fnskuChoiceSpinnerLayout.setVisibility(View.VISIBLE);
                    fnskuChoiceSpinner.setVisibility(View.VISIBLE);
                    fnskuChoiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            onFNSKU_Selected(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }
        }

        // Every type selection saves its position as PRINT_LABEL_TYPE. In bulk print only
        // labelType changes and the date text is hidden.
        choiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isBulkPrint) {
                    onTypeSelectedBulkPrint(position);
                    textView.setVisibility(View.GONE);
                } else {
                    onTypeSelected(position);
                }
                Skustack.postPrefInt("PRINT_LABEL_TYPE", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets labelText from the product for the chosen type, records the type, and shows the text
     * (or the none string) in the dialog message. Print is enabled only when the text is
     * non-empty. Nothing changes when getDialogMessageTextView returns null.
     */
    private void onTypeSelected(int position) {
        ConsoleLogger.infoConsole(getClass(), "onTypeSelected > position: " + position);
        try {
            TextView dialogMessageTextView = getDialogMessageTextView();
            if (dialogMessageTextView != null) {
                switch (position) {
                    case INDEX_SKU:
                        labelText = product.getSku();
                        break;
                    case INDEX_UPC:
                        labelText = product.getUPC();
                        break;
                    case INDEX_ASIN:
                        labelText = product.getASIN();
                        break;
                    case INDEX_FNSKU:
                        labelText = product.getFNSKU();
                        break;
                    case INDEX_FBA_LABEL:
                        // On the FBA pick screen the label starts from the first FNSKU of the
                        // filtered package or of the product. An empty list throws on get(0), and
                        // the catch sets an empty label. getChildCount counts the spinner's child
                        // views, so a spinner with no views also gives an empty label.
                        if (context instanceof FBAInboundShipmentsPickActivity) {
                            try {
                                int spinnerSize = fnskuChoiceSpinner.getChildCount();
                                if (product instanceof FBAInboundShipmentProduct) {
                                    FBAInboundShipmentProduct fbaProduct = (FBAInboundShipmentProduct) product;
                                    String firstFnsku = (filteredFNSKUData != null ? filteredFNSKUData.getFNSKUs() : fbaProduct.getFNSKUs()).get(0);
                                    labelText = spinnerSize > 0 ? firstFnsku : ("");
                                }
                            } catch (Exception e) {
                                Trace.printStackTrace(getClass(), e, "Error setting this.labelText for type = FBA_LABEL");
                                labelText = ("");
                            }
                        } else {
                            labelText = product.getFNSKU();
                            ConsoleLogger.infoConsole(getClass(), "fnsku = " + product.getFNSKU());
                        }
                        break;
                    case INDEX_CASE_PACK:
                        // Only the purchase order receive screen builds a case pack, from the
                        // product and the PO number. Its JSON becomes the label text, while print
                        // sends casePack itself.
                        if (context instanceof POReceiveActivity) {
                            POReceiveActivity activity = (POReceiveActivity) this.context;
                            casePack = new ProductCasePack(product, activity.getPoNumber());
                            labelText = casePack.toJSON().toString();
                            ConsoleLogger.infoConsole(getClass(), " this.labelText = " + labelText);
                        } else {
                            labelText = "";
                        }
                        break;
                    case INDEX_PRODUCT_IDENTIFIER:
                        // The label starts at the first product identifier of the filtered package
                        // or the product. Outside the WFS pick screen, labelText is left as it
                        // was.
                        if (context instanceof WFSInboundShipmentsPickActivity) {
                            try {
                                int spinnerSize = fnskuChoiceSpinner.getChildCount();
                                if (product instanceof WFSInboundShipmentProduct) {
                                    WFSInboundShipmentProduct wfsProduct = (WFSInboundShipmentProduct) product;
                                    String firstProductIdentifier = (filteredProductIdentifierData != null ? filteredProductIdentifierData.getProductIdentifiers() : wfsProduct.getProductIdentifiers()).get(0);
                                    labelText = spinnerSize > 0 ? firstProductIdentifier : ("");
                                }
                            } catch (Exception e) {
                                Trace.printStackTrace(getClass(), e, "Error setting this.labelText for type = PRODUCT_IDENTIFIER");
                                labelText = ("");
                            }
                        }
                        break;
                }
                // labelType is set even when the text is empty, so the chosen type is remembered;
                // Print is disabled in that case.
                labelType = position;//set the labelType to the user selected position
                if (labelText.isEmpty()) {
                    dialogMessageTextView.setText(context.getString(R.string.none));
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                } else {
                    // The case pack label text is JSON, so the message shows a fixed caption
                    // instead.
                    if (labelType == INDEX_CASE_PACK) {
                        dialogMessageTextView.setText(context.getString(R.string.case_label));
                    } else {
                        dialogMessageTextView.setText(labelText);
                    }
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Bulk print keeps no labelText. Only the type is recorded, and Print is enabled for any type.
     */
    private void onTypeSelectedBulkPrint(int position) {
        ConsoleLogger.infoConsole(getClass(), "onTypeSelected > position: " + position);
        labelType = position;//set the labelType to the user selected position
        setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
    }

    /**
     * Handles an FNSKU entry. It sets the copy count to that entry's quantity, makes its FNSKU the
     * label text and message, and enables Print only when the FNSKU is non-empty. A position past
     * the lists throws and is only logged, leaving the earlier values.
     */
    private void onFNSKU_Selected(int pos) {
        try {
            if (product instanceof FBAInboundShipmentProduct) {
                FBAInboundShipmentProduct fbaInboundShipmentProduct = (FBAInboundShipmentProduct) product;
                //Get the totalCount corresponding to the fnsku then set the numberOfCopies EditText field equal to the totalCount
                int totalCount = 1;
                // With a filter, only packageDetailsToPick is searched for the count. When the
                // filtered package came from the unpick list, no item matches and the count stays
                // 1, while the FNSKU still comes from filteredFNSKUData.
                String filter = FBAInboundShipmentsPickActivityInstance.getInstance().getAmazonShipmentIDFilter();
                if (!filter.isEmpty()) {//we are filtering packages by amazonShipmentID
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    for (FBAInboundShipmentPackageItem item : fbaInboundShipmentProduct.getPackageDetailsToPick()) {
                        if (item.getAmazonShipmentID().equals(filter)) {
                            totalCount = item.getFBAProductSpecificData().getTotalCounts().get(pos);
                            break;
                        }
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "filter = null");
                    // Example: counts [3, 5] and position 1 set the copy field to 5.
                    totalCount = fbaInboundShipmentProduct.getTotalCounts().get(pos);
                }
                int printCount = totalCount;
                numberOfCopiesField.setText(String.valueOf(printCount));
                String fnsku = (filteredFNSKUData != null ? filteredFNSKUData.getFNSKUs() : fbaInboundShipmentProduct.getFNSKUs()).get(pos);
                labelText = fnsku;
                //now also place the fnsku text in the dialog message under the spinner view
                TextView dialogMessageTextView = getDialogMessageTextView();
                if (dialogMessageTextView != null) {
                    dialogMessageTextView.setText(fnsku.isEmpty() ? context.getString(R.string.none) : fnsku);
                    //also if this is an attempt to tab through to a fnsku that is not set yet
                    //then prevent the user from hitting print
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, !fnsku.isEmpty());
                }

            } else if (product instanceof KitAssemblyWorkOrderProduct) {
                // Position 0 may be the kit's leftover entry, so positions go through
                // getKitShadowProductAt instead of indexing the shadow list directly.
                KitAssemblyWorkOrderProduct kaProduct = (KitAssemblyWorkOrderProduct) product;
                ConsoleLogger.infoConsole(getClass(), "filter = null");
                int qtyAvailable;
                String fnsku;
                // The positions must match the list built in init(). getKitShadowProductAt maps the
                // position the same way and returns null for the leftover entry.
                Product selectedShadow = getKitShadowProductAt(kaProduct, pos);
                if (selectedShadow == null) {
                    //the leftover spinner entry holds the left over qty of the kit product itself
                    qtyAvailable = kaProduct.getQtyRequired() - getShadowQty(kaProduct);
                    fnsku = kaProduct.getFNSKU();
                } else {
                    // A shadow entry sets as many copies as that shadow product has available.
                    qtyAvailable = selectedShadow.getQtyAvailable();
                    fnsku = selectedShadow.getFNSKU();
                }
                numberOfCopiesField.setText(String.valueOf(qtyAvailable));
                labelText = fnsku;
                //now also place the fnsku text in the dialog message under the spinner view
                TextView dialogMessageTextView = getDialogMessageTextView();
                if (dialogMessageTextView != null) {
                    dialogMessageTextView.setText(fnsku.isEmpty() ? context.getString(R.string.none) : fnsku);
                    //also if this is an attempt to tab through to a fnsku that is not set yet
                    //then prevent the user from hitting print
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, !fnsku.isEmpty());
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error finding the total count for this FNSKU at position = " + pos);
        }
    }

    /** The units of a kit already scanned into its shadow products. */
    private static int getShadowQty(KitAssemblyWorkOrderProduct kaProduct) {
        // Sums qtyAvailable over every shadow product. With no shadows the result is 0, so the
        // leftover equals qtyRequired.
        int scannedQty = 0;
        for (Product shadowProduct : kaProduct.getShadowProducts()) {
            scannedQty += shadowProduct.getQtyAvailable();
        }
        return scannedQty;
    }

    /**
     * Maps a kit FNSKU spinner position to the shadow product listed there in init(), or null for
     * the kit's leftover entry.
     */
    private Product getKitShadowProductAt(KitAssemblyWorkOrderProduct kaProduct, int pos) {
        // The leftover entry exists under the same test init used. When it is present, position 0
        // means the kit itself and every later position shifts down by one.
        int scannedQty = getShadowQty(kaProduct);
        if (!kaProduct.getFNSKU().isEmpty() && scannedQty != kaProduct.getQtyRequired()) {
            if (pos == 0) {
                return null;
            }
            pos--;
        }
        for (Product shadowProduct : kaProduct.getShadowProducts()) {
            // pos is compared before it is decremented, and only for shadows with an FNSKU,
            // because the && short-circuits. Example: shadows X1, one with no FNSKU, then X2, with
            // the leftover entry present. pos 2 becomes 1, X1 lowers it to 0, the empty one is
            // skipped, and X2 matches.
            if (!shadowProduct.getFNSKU().isEmpty() && pos-- == 0) {
                return shadowProduct;
            }
        }
        // A position beyond the listed entries throws. Both callers catch it in their general
        // exception handling and log it.
        throw new IndexOutOfBoundsException("No FNSKU entry at this position");
    }

    /**
     * Does for the WFS pick screen what onFNSKU_Selected does for FNSKUs: the copy count, label
     * text, message and Print state come from the chosen product identifier.
     */
    private void onProductIdentifier_Selected(int pos) {
        try {
            if (product instanceof WFSInboundShipmentProduct) {
                WFSInboundShipmentProduct wfsInboundShipmentProduct = (WFSInboundShipmentProduct) product;
                //Get the totalCount corresponding to the productIdentifier then set the numberOfCopies EditText field equal to the totalCount
                int totalCount = 1;
                String filter = WFSnboundShipmentsPickActivityInstance.getInstance().getWalmartShipmentIDFilter();
                // Only packages to pick are searched; without a match the copy count stays 1.
                if (!filter.isEmpty()) {//we are filtering packages by walmartShipmentID
                    ConsoleLogger.infoConsole(getClass(), "filter = " + filter);
                    for (WFSInboundShipmentPackageItem item : wfsInboundShipmentProduct.getPackageDetailsToPick()) {
                        if (item.getWalmartShipmentID().equals(filter)) {
                            totalCount = item.getWFSProductSpecificData().getTotalCounts().get(pos);
                            break;
                        }
                    }
                } else {
                    ConsoleLogger.infoConsole(getClass(), "filter = null");
                    totalCount = wfsInboundShipmentProduct.getTotalCounts().get(pos);
                }
                int printCount = totalCount;
                numberOfCopiesField.setText(String.valueOf(printCount));
                // Example: identifiers [P1, P2] with counts [2, 7] and position 1 give label P2
                // and 7 copies.
                String productIdentifier = (filteredProductIdentifierData != null ? filteredProductIdentifierData.getProductIdentifiers() : wfsInboundShipmentProduct.getProductIdentifiers()).get(pos);
                labelText = productIdentifier;
                //now also place the productIdentifier text in the dialog message under the spinner view
                TextView dialogMessageTextView = getDialogMessageTextView();
                if (dialogMessageTextView != null) {
                    dialogMessageTextView.setText(productIdentifier.isEmpty() ? context.getString(R.string.none) : productIdentifier);
                    //also if this is an attempt to tab through to a productIdentifier that is not set yet
                    //then prevent the user from hitting print
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, !productIdentifier.isEmpty());
                }

            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error finding the total count for this ProductIdentifier at position = " + pos);
        }
    }

    /**
     * this method will either print a single
     * product label according to the labelType
     * selected in this print dialog. Or if
     * this is a bulk print job, it'll print a
     * list of labels all according to that
     * list.
     **/
    public void print() {
        try {
            // The copy count is read from the field, with 1 passed to EditTextUtils as the
            // fallback.
            int printCount = EditTextUtils.getIntValueFromEditText(numberOfCopiesField, 1);
            // Bulk print sends the whole list with the chosen type and 0 as the copy argument;
            // labelText is not checked on this path.
            if (isBulkPrint) {
                PrinterManager.getInstance().printProductLabels(products, labelType, includeNameBox.isChecked(), 0);
            } else {
                // Single print stops with an error toast and a log entry when no label text was
                // set, for example when the selected type has no value.
                if (labelText.isEmpty()) {
                    ToastMaker.error(context, context.getString(R.string.no_label_text));
                    Trace.logErrorWithMethodName(context, "labelText.length() == 0. We could not match the choiceSpinner selection to a valid type of sku, upc or asin.", new Object() {
                    });
                    return;
                }

                // Case pack prints the ProductCasePack built by onTypeSelected, not labelText.
                if (labelType == INDEX_CASE_PACK) {
                    PrinterManager.getInstance().printProductCasePackLabel(casePack, printCount, includeNameBox.isChecked());
                } else {
                    if (context instanceof FBAInboundShipmentsPickActivity) {
                        //return the custom date to print
                        String customDate;
                        // The literal All maps to a fixed date string. Any other text, such as a
                        // picked date in month-day-year form, is passed as is.
                        if (textView.getText().equals("All")) {
                            customDate = "0001-1-1";
                        } else {
                            customDate = textView.getText().toString();
                        }
                        if (product instanceof FBAInboundShipmentProduct) {
                            // The FNSKU spinner position indexes the parallel FNSKU, product ID
                            // and condition lists of the package or product it lists, so all
                            // three must have the same length and order.
                            int fnsku_selected_pos = fnskuChoiceSpinner.getSelectedItemPosition();
                            FBAInboundShipmentProduct fbaInboundShipmentProduct = (FBAInboundShipmentProduct) product;
                            //Make new product by copying and then setting the sku and fnsku from FBAInboundShipmentProduct
                            Product tempproduct = new Product(product);
                            // An empty FNSKU or SKU at the selected position aborts with a toast
                            // and a log entry, and nothing is printed.
                            String fnsku = (filteredFNSKUData != null ? filteredFNSKUData.getFNSKUs() : fbaInboundShipmentProduct.getFNSKUs()).get(fnsku_selected_pos);
                            if (fnsku.isEmpty()) {
                                ToastMaker.error(context.getString(R.string.fnsku_unfound));
                                Trace.logErrorWithMethodName(context, "FNSKU.length() == 0. We could not find the FNSKU for this FBAInboundShipmentProduct", new Object() {
                                });
                                return;
                            } else {
                                tempproduct.setFNSKU(fnsku);
                            }

                            // The SKU printed is the productIDs entry at the selected position,
                            // not the product's own SKU.
                            String sku = (filteredFNSKUData != null ? filteredFNSKUData.getProductIDs() : fbaInboundShipmentProduct.getProductIDs()).get(fnsku_selected_pos);
                            if (sku.isEmpty()) {
                                ToastMaker.error(context.getString(R.string.sku_unfound));
                                Trace.logErrorWithMethodName(context, "sku.length() == 0. We could not find the sku for this FBAInboundShipmentProduct", new Object() {
                                });
                                return;
                            } else {
                                tempproduct.setSku(sku);
                            }
                            // The condition is taken from the same position and is set without an
                            // empty check.
                            tempproduct.setCondition((filteredFNSKUData != null ? filteredFNSKUData.getConditions() : fbaInboundShipmentProduct.getConditions()).get(fnsku_selected_pos));

                            // Only this call passes customDate. If product is not an
                            // FBAInboundShipmentProduct, this branch prints nothing.
                            PrinterManager.getInstance().printProductLabel(tempproduct, labelType, includeNameBox.isChecked(), printCount, customDate);
                        }
                    } else if (context instanceof WFSInboundShipmentsPickActivity) {
                        if (product instanceof WFSInboundShipmentProduct) {
                            // Uses the same position-indexed lookup as the FBA branch, on the
                            // identifier and product ID lists. No date or condition is set here.
                            int productIdentifier_selected_pos = fnskuChoiceSpinner.getSelectedItemPosition();
                            WFSInboundShipmentProduct wfsInboundShipmentProduct = (WFSInboundShipmentProduct) product;
                            //Make new product by copying and then setting the sku and productIdentifier from WFSInboundShipmentProduct
                            Product tempproduct = new WFSInboundShipmentProduct(product);
                            String productIdentifier = (filteredProductIdentifierData != null ? filteredProductIdentifierData.getProductIdentifiers() : wfsInboundShipmentProduct.getProductIdentifiers()).get(productIdentifier_selected_pos);
                            if (productIdentifier.isEmpty()) {
                                ToastMaker.error(context.getString(R.string.product_identifier_not_found));
                                Trace.logErrorWithMethodName(context, "productIdentifier.length() == 0. We could not find the ProductIdentifier for this WFSInboundShipmentProduct", new Object() {
                                });
                                return;
                            }

                            String sku = (filteredProductIdentifierData != null ? filteredProductIdentifierData.getProductIDs() : wfsInboundShipmentProduct.getProductIDs()).get(productIdentifier_selected_pos);
                            if (sku.isEmpty()) {
                                ToastMaker.error(context.getString(R.string.sku_unfound));
                                Trace.logErrorWithMethodName(context, "sku.length() == 0. We could not find the sku for this WFSInboundShipmentProduct", new Object() {
                                });
                                return;
                            }

                            // Both values are set only after both checks have passed.
                            tempproduct.setSku(sku);
                            ((WFSInboundShipmentProduct) tempproduct).setProductIdentifier(productIdentifier);

                            PrinterManager.getInstance().printProductLabel(tempproduct, labelType, includeNameBox.isChecked(), printCount);
                        }
                    } else {
                        // On the kit pick list, a selected shadow entry prints that shadow
                        // product, while the leftover entry prints the kit product.
                        if (context instanceof KitAssemblyWorkOrderPickListActivity) {
                            if (product instanceof KitAssemblyWorkOrderProduct) {
                                int fnsku_selected_pos = fnskuChoiceSpinner.getSelectedItemPosition();
                                // When a shadow product is selected, this replaces the dialog's
                                // product field with it, so later uses of product in this dialog
                                // see the shadow product.
                                Product selectedShadow = getKitShadowProductAt((KitAssemblyWorkOrderProduct) product, fnsku_selected_pos);
                                if (selectedShadow != null) {
                                    product = selectedShadow;
                                }
                            }
                        }
                        // Prints product with the chosen type. labelText is not passed; it is only
                        // checked above.
                        PrinterManager.getInstance().printProductLabel(product, labelType, includeNameBox.isChecked(), printCount);
                    }
                }
            }
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Builds the AlertDialog around the view made in init, shows it, and only then sets the
     * spinner selections. Print dismisses and prints. On the kit assembly screens, Print goes back
     * when the kit is finished and kit labels are being printed, and Cancel goes back for any
     * finished kit.
     */
    public void show() {
        DialogClickListener onClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                print();
                if (context instanceof KitAssemblyActivity) {
                    KitAssemblyActivity activity = (KitAssemblyActivity) context;
                    if (activity.isKitAssemblyFinished() && activity.isPrintingKitLabels()) {
                        activity.onBackPressed();
                    }
                } else if (context instanceof KitAssemblyPrepSessionActivity) {
                    KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
                    if (activity.isKitAssemblyFinished() && activity.isPrintingKitLabels()) {
                        activity.onBackPressed();
                    }
                }
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                if (context instanceof KitAssemblyActivity) {
                    KitAssemblyActivity activity = (KitAssemblyActivity) context;
                    if (activity.isKitAssemblyFinished()) {
                        activity.onBackPressed();
                    }
                }else if (context instanceof KitAssemblyPrepSessionActivity) {
                    KitAssemblyPrepSessionActivity activity = (KitAssemblyPrepSessionActivity) context;
                    if (activity.isKitAssemblyFinished()) {
                        activity.onBackPressed();
                    }
                }
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.print_barcode));
        // In bulk print product is null, so the dialog is built without a message.
        if (product != null) {
            builder.setMessage(product.getSku());
        }
        builder.setPositiveButton(context.getString(R.string.print), onClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), onClickListener);
        Drawable printerDrawable = Skustack.getDrawableFromResources(R.drawable.printer_primary);
        builder.setIcon(printerDrawable);
        builder.setView(view);
        dialog = builder.create();
        // The window animation is set on the created dialog, before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // The keyboard is closed on every dismiss: Print, Cancel and the early dismiss below.
        dialog.setOnDismissListener(d -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });
        dialog.show();
        // Checked after show so that dismiss has a created dialog to close. This path is taken
        // when the extras held no usable product or product list.
        if (product == null && products == null) {
            //then kill the print dialog, as there is no product to print labels for!
            dismiss();
            Trace.logErrorAndErrorConsoleWithMethodName(context, "Closing PrintProductLabelsDialogView because this.product == null." +
                    " We cannot continue to print product labels when the product object for this class is null." +
                    " We should pass the product over in the extras map!", new Object() {
            });
            ToastMaker.genericErrorCheckLogFiles();
            return;
        }
        // Selecting entry 0 fires the entry handler, which sets the copy count and label text from
        // the first entry.
        if (fnskuChoiceSpinner.getVisibility() == View.VISIBLE) {
            //this means we are in FNSKU spinner land, so make our default selection be the first choice.
            fnskuChoiceSpinner.setSelection(0);
        }
        //set the default position to restore from previous setting
        choiceSpinner.setSelection(spinnerStartingSelection);
    }

}

package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;

/**
 * The Class PicklistIDLabel_RTC.
 */
public class PicklistIDLabel_RTC extends PrinterLabel_RTC {

    /**
     * The picklist title.
     */
    public String picklistTitle;

    // constructor

    /**
     * Instantiates a new picklist id label_ rt c.
     *
     * @param picklistID the picklist id
     * @param title      the title
     */
    public PicklistIDLabel_RTC(int picklistID, String title) {
        this.picklistTitle = title;
        this.data = String.valueOf(picklistID);
        createLabel();
    }

    /*
     * Methods for adding specific components to the label
     */
    protected void addComponentsToLabel() {
        // The barcode is built from the bare ID first; the "Picklist #" prefix is added only for
        // the human-readable text that follows.
        generateBarcodeComponent();
        data = "Picklist #" + data;
        generateBarcodeTextComponent();
        generatePicklistTitleComponent();
    }

    /**
     * Generate picklist title component for the label.
     */
    protected void generatePicklistTitleComponent() {
        // A null title would throw here; an empty title adds no line.
        if (picklistTitle.isEmpty()) return;
        String input = "Title: " + picklistTitle;
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + input;
        setTextView(R.id.barcodeText, newValue);
        // second TextView
        setTextView(R.id.text2, input);
    }

}

/*
 * Builds a QR label for a shipping container from a JSON string. The whole string is kept as the
 * label data, and the ID, carrier and services fields are read from it for the text lines. The QR
 * component is placed first because it sets xTextPosition, which every text line uses. Text lines
 * use font size 24 and are stacked by fixed y positions rather than by the order they are added.
 */
package com.mobile.skustack.models.printerlabels.global;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyContainerQRlabel_BT extends PrinterQRLabel_BT {


    protected String name;

    /**
     * Read from the JSON "ID" key; stays 0 if parsing fails before it.
     */
    protected int containerID;
    protected String shippingCarrier;
    protected String shippingServices;


    public ShipVerifyContainerQRlabel_BT(String data, String name, boolean isUseZpl) {
        super(isUseZpl);
        // try to extract info from the data
        try {
            JSONObject jData = new JSONObject(data);

            // Keys are read in order, so a missing key stops parsing there: a string without
            // "ShippingCarrier" keeps the parsed ID but leaves carrier and services null. A
            // JSONException is only printed, and construction goes on.
            this.containerID = jData.getInt("ID");
            this.shippingCarrier = jData.getString("ShippingCarrier");
            this.shippingServices = jData.getString("ShippingServices");
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The raw string, not the parsed object, is stored as data for the QR component.
        this.data = data;
        this.name = name;
        this.addComponentsToLabel();
    }

    private void addComponentsToLabel() {

        if (isUseZpl()){
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrComponent = generateQRComponentImage();
            this.addComponent(qrComponent);
        }else{
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            this.xTextPosition = 300;
            if (qrComponent != null) {
                this.addComponent(qrComponent);
            }
        }

        // #############################################
        // ########### TEXT COMPONENTS #################
        PrinterLabelTextComponent_BT shippingCarrierTextComponent = generateContainerShippingCarrierTextComponent();
        // Added before the name yet drawn lower: the name is at y 35, the carrier at 65 and the
        // container ID at 125.
        this.addComponent(shippingCarrierTextComponent);

        PrinterLabelTextComponent_BT nameTextComponent = generateContainerNameTextComponent();
        this.addComponent(nameTextComponent);

        PrinterLabelTextComponent_BT containerIdTextComponent = generateContainerIDTextComponent();
        this.addComponent(containerIdTextComponent);

    }
    private PrinterLabelTextComponent_BT generateContainerNameTextComponent() {
        // A null name prints as "Name: null" through string concatenation.
        final String text = "Name: " + this.name;
        PrinterLabelTextComponent_BT nameTextComponent = new PrinterLabelTextComponent_BT(text, this.xTextPosition, 35, false);
        nameTextComponent.setFontSize(24);
        return nameTextComponent;
    }
    private PrinterLabelTextComponent_BT generateContainerShippingCarrierTextComponent() {
        final String text = "Carrier: " + this.shippingCarrier;
        PrinterLabelTextComponent_BT shippingCarrierTextComponent = new PrinterLabelTextComponent_BT(text, this.xTextPosition, 65, false);
        shippingCarrierTextComponent.setFontSize(24);
        return shippingCarrierTextComponent;
    }

    private PrinterLabelTextComponent_BT generateContainerShippingServicesTextComponent() {
        final String text = "Services: " + this.shippingServices;
        PrinterLabelTextComponent_BT shippingServicesTextComponent = new PrinterLabelTextComponent_BT(text, this.xTextPosition, 95, false);
        shippingServicesTextComponent.setFontSize(24);
        return shippingServicesTextComponent;
    }

    private PrinterLabelTextComponent_BT generateContainerIDTextComponent() {
        // If the ID was never parsed, this prints "Container: 0".
        final String text = "Container: " + this.containerID;
        PrinterLabelTextComponent_BT containerIdTextComponent = new PrinterLabelTextComponent_BT(text, this.xTextPosition, 125, false);
        containerIdTextComponent.setFontSize(24);
        return containerIdTextComponent;
    }

}

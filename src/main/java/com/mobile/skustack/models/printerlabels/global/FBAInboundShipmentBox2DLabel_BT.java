/*
 * Builds a box-contents label for an inbound shipment. It pairs a QR code, encoding data that
 * AmazonUtils.generate2DBarcodeData builds from the Amazon shipment ID and the box's item list,
 * with a column of text rows to its right. The constructor computes that data, then
 * addComponentsToLabel adds the QR code, as a ZPL image or a native 2D barcode, which settles
 * xTextPosition. Up to six text rows follow at fixed y values from 35 to 185, spaced 30 apart.
 * Each row generator logs and returns null when its field is missing, which leaves a gap at that y
 * rather than shifting later rows up.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.AmazonUtils;

import java.util.List;

public class FBAInboundShipmentBox2DLabel_BT extends PrinterQRLabel_BT {




    //region <Fields>
    private final FBAInboundShipmentPackageBox box;
    /**
     * Used only to build the QR data and to count item lines with a positive quantity.
     */
    private final List<FBA_InboundShipment_BoxContentItem> items;
    //endregion


    //region <Constructors>
    public FBAInboundShipmentBox2DLabel_BT(FBAInboundShipmentPackageBox box,
                                           List<FBA_InboundShipment_BoxContentItem> items,
                                           boolean useZpl) {
        super(useZpl);
        this.box = box;
        this.items = items;
        this.data = AmazonUtils.generate2DBarcodeData(box.getAmazonShipmentID(), items);
        // Provisional value. Both branches of addComponentsToLabel overwrite it before any text
        // row is built.
        this.xTextPosition = 200;
        addComponentsToLabel();
    }
    //endregion


    private void addComponentsToLabel(){
        if(box == null){
            Trace.logError("The FBAInboundShipmentPackageBox object is null. Tne label was not created, we cannot add the label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }



        if(isUseZpl()){
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrImageComponent = generateQRComponentImage();
            // In ZPL mode a null QR image ends the method here, so the label gets no text rows
            // either.
            if(qrImageComponent == null){
                return;
            }
            addComponent(qrImageComponent);
        }else {
            // Set before the QR code, so that this class's generateQRBarcodeComponent moves it to
            // 200 when it returns a component; without one the text stays at 300.
            this.xTextPosition = 300;
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            if(qrComponent != null) {
                addComponent(qrComponent);
            }
        }



        PrinterLabelTextComponent_BT internalShipmentIDComponent = generateInternalShipmentIDComponent();
        if(internalShipmentIDComponent != null){
            addComponent(internalShipmentIDComponent);
        }
        PrinterLabelTextComponent_BT amazonShipmentIDComponent = generateAmazonShipmentIDComponent();
        if (amazonShipmentIDComponent != null) {
            addComponent(amazonShipmentIDComponent);
        }
        PrinterLabelTextComponent_BT destinationCenterComponent = this.generateDestinationCenterComponent();
        if(destinationCenterComponent != null){
            addComponent(destinationCenterComponent);
        }
        PrinterLabelTextComponent_BT boxNameComponent = generateBoxNameComponent();
        if (boxNameComponent != null) {
            addComponent(boxNameComponent);
        }
        PrinterLabelTextComponent_BT numItemsComponent = generateNumberItemsComponent();
        if (numItemsComponent != null) {
            addComponent(numItemsComponent);
        }
        PrinterLabelTextComponent_BT boxIDComponent = generateBoxIDComponent();
        if (boxIDComponent != null) {
            addComponent(boxIDComponent);
        }
    }


    /**
     * Rejects any shipment ID of 0 or below. For example, shipment 1042 prints "#1042" in the
     * first row at y 35.
     */
    protected PrinterLabelTextComponent_BT generateInternalShipmentIDComponent(){
        long internalShipmentID = box.getShipmentID();
        if(internalShipmentID <= 0){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateInternalShipmentIDComponent(). shipmentID <= 0", new Object(){});
            return null;
        }
        String text = "#" + internalShipmentID;
        return new PrinterLabelTextComponent_BT(text, xTextPosition, 35, false);
    }


    /**
     * The same Amazon shipment ID also feeds the QR data built in the constructor. Here it is
     * printed as plain text in the second row at y 65.
     */
    protected PrinterLabelTextComponent_BT generateAmazonShipmentIDComponent(){
        String amazonShipmentID = box.getAmazonShipmentID();
        if(amazonShipmentID == null || amazonShipmentID.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateAmazonShipmentIDComponent(). amazonShipmentID == null || amazonShipmentID.length() == 0", new Object(){});
            return null;
        }
        return new PrinterLabelTextComponent_BT(amazonShipmentID, xTextPosition, 65, false);
    }


    /**
     * The destination fulfillment center prints in the third row at y 95 and is not shortened
     * here.
     */
    protected PrinterLabelTextComponent_BT generateDestinationCenterComponent(){
        String destinationCenter = box.getDestinationFulfillmentCenter();
        if(destinationCenter == null || destinationCenter.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateDestinationCenterComponent(). destinationCenter == null || destinationCenter.length() == 0", new Object(){});
            return null;
        }
        return new PrinterLabelTextComponent_BT(destinationCenter, xTextPosition, 95, false);
    }


    /**
     * The box name is the fourth row, at y 125.
     */
    protected PrinterLabelTextComponent_BT generateBoxNameComponent(){
        String boxName = box.getBoxName();
        if(boxName == null || boxName.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBoxNameComponent(). boxName == null || boxName.length() == 0", new Object(){});
            return null;
        }
        return new PrinterLabelTextComponent_BT(boxName, xTextPosition, 125, false);
    }


    /**
     * Counts item lines with qty above 0, not the sum of quantities. For example, lines with
     * quantities 3, 0 and 2 give "#Items: 2". An empty list or all-zero quantities log an error
     * and return null.
     */
    protected PrinterLabelTextComponent_BT generateNumberItemsComponent(){
        int numItems = 0;
        for(FBA_InboundShipment_BoxContentItem item : items){
            if(item.getQty() > 0){
                numItems++;
            }
        }
        if(numItems == 0){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateNumberItemsComponent(). numItems == 0", new Object(){});
            return null;
        }
        String text = "#Items: " + numItems;
        return new PrinterLabelTextComponent_BT(text, xTextPosition, 155, false);
    }


    /**
     * Only an ID of exactly 0 is rejected, unlike the shipment ID check, which also rejects
     * negatives. For example, box 57 prints "BoxID: 57" in the last row at y 185.
     */
    protected PrinterLabelTextComponent_BT generateBoxIDComponent(){
        long id = box.getId();
        if(id == 0L){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBoxIDComponent(). boxId == 0", new Object(){});
            return null;
        }
        String text = "BoxID: " + id;
        return new PrinterLabelTextComponent_BT(text, xTextPosition, 185, false);
    }


    /**
     * Empty data logs an error and returns null, which leaves the label without a QR code.
     * Otherwise the code starts at x 15 and y 35, the same y as the first text row, so the QR code
     * and the text column share a top edge.
     */
    @Override
    protected PrinterLabel2DBarcodeComponent_BT generateQRBarcodeComponent() {
        if (data.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBarcodeComponent(). data == null", new Object(){});
            return null;
        }
        PrinterLabel2DBarcodeComponent_BT component = new PrinterLabel2DBarcodeComponent_BT(this.data, 15, 35, 0);
        // Tagged like the base class's QR code, so the printer managers find it by TAG_2DBarcode.
        component.setTag(TAG_2DBarcode);
        this.xTextPosition = 200;
        return component;
    }
}

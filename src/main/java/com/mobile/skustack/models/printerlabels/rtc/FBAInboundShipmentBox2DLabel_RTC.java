/*
 * Builds an FBA inbound shipment box label with a QR code that encodes the Amazon shipment ID and
 * the box's content items. The constructor stores the box and items, computes the QR data, then
 * calls createLabel(); addComponentsToLabel() draws the QR and runs the text generators in a fixed
 * order. The first generator sets barcodeText, and each later one reads its current text and
 * appends a line. Each generator also writes its value into one of the text2 to text6 views. A
 * generator whose value is missing logs the problem and skips only its own line.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.AmazonUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.List;

public class FBAInboundShipmentBox2DLabel_RTC extends PrinterLabel_RTC {


    /**
     * The box whose shipment fields feed the text lines; it is set once in the constructor.
     */
    private final FBAInboundShipmentPackageBox box;

    /**
     * The content items, used for the QR payload and to count items with a positive quantity.
     */
    private final List<FBA_InboundShipment_BoxContentItem> items;

    public FBAInboundShipmentBox2DLabel_RTC(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> items){
        this.box = box;
        this.items = items;
        // The QR payload is computed once, before the view exists, so the box must be non-null at
        // this point.
        data = AmazonUtils.generate2DBarcodeData(box.getAmazonShipmentID(), items);
        createLabel();
    }

    protected void addComponentsToLabel(){
        // nothing can be added without a box
        if (box == null){
            // Returning here leaves the view with no QR and no text.
            Trace.logError("The FBAInboundShipmentPackageBox object is null. Tne label was not created, we cannot add the " +
                    "label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }
        // FORMAT
        ImageView barcode = (ImageView) view.findViewById(R.id.barcode);
        // The QR image is set before the text lines and does not depend on them.
        barcode.setImageBitmap(generateQR());
        // INFO
        generateInternalShipmentIDComponent();
        generateAmazonShipmentIDComponent();
        generateDestinationCenterComponent();
        generateBoxNameComponent();
        generateNumberItemsComponent();
        generateBoxIDComponent();
    }


    protected void generateInternalShipmentIDComponent(){
        long shipmentID = box.getShipmentID();
        // A zero or negative ID counts as unset; barcodeText then keeps its prior text, and the
        // next generator appends to it.
        if (shipmentID <= 0){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateInternalShipmentIDComponent(). shipmentID <= 0", new Object(){});
            return;
        }
        String shipmentIDString = "#" + shipmentID;
        // This call sets rather than appends, so it starts the barcodeText block; that is why it
        // must run first.
        setTextView(R.id.barcodeText, shipmentIDString);
    }


    protected void generateAmazonShipmentIDComponent(){
        String amazonShipmentID = box.getAmazonShipmentID();
        if (amazonShipmentID == null || amazonShipmentID.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateAmazonShipmentIDComponent(). amazonShipmentID == null " +
                    "|| amazonShipmentID.length() == 0", new Object(){});
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        // For example, "#123" becomes "#123" followed by a newline and the Amazon shipment ID.
        String newValue = currentValue + "\n" + amazonShipmentID;
        setTextView(R.id.barcodeText, newValue);
        // second textview
        setTextView(R.id.text2, amazonShipmentID);
    }


    protected void generateDestinationCenterComponent(){
        String destinationCenter = box.getDestinationFulfillmentCenter();
        if (destinationCenter == null || destinationCenter.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateDestinationCenterComponent(). destinationCenter == null " +
                    "|| destinationCenter.length() == 0", new Object(){});
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String destinationShort = destinationCenter;
        // The center name is appended in full, unlike the box name below.
        String newValue = currentValue + "\n" + destinationShort;
        setTextView(R.id.barcodeText, newValue);
        setTextView(R.id.text3, destinationCenter);
    }

    protected void generateBoxNameComponent() {
        String boxName = box.getBoxName();
        if (boxName == null || boxName.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBoxNameComponent(). boxName == null " +
                    "|| boxName.length() == 0", new Object(){});
            return;
        }
        // for the barcodeText textview, cut the string in 24 characters
        int len = 24;
        // Only the barcodeText copy is shortened to the 24-character limit; text4 gets the full
        // name.
        String shortName = StringUtils.cutStringInMiddle(boxName, len);
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + shortName;
        setTextView(R.id.barcodeText, newValue);
        setTextView(R.id.text4, boxName);
    }

    protected void generateNumberItemsComponent(){
        int numItems = 0;
        // Counts items with a positive quantity, not units: quantities 3, 0 and 1 give "#Items:
        // 2".
        for (FBA_InboundShipment_BoxContentItem item : items){
            int qty = item.getQty();
            if (qty > 0)
                numItems++;
        }
        // An empty list, or a list where no item has a positive quantity, skips the items line on
        // both views.
        if (numItems == 0){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateNumberItemsComponent(). numItems == 0", new Object(){});
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\n" + "#Items: " + numItems;
        setTextView(R.id.barcodeText, newValue);
        // second textview
        setTextView(R.id.text5, "#Items: " + numItems);
    }


    protected void generateBoxIDComponent(){
        long boxId = box.getId();
        // Only 0 is treated as missing here.
        if (boxId == 0){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBoxIDComponent(). boxId == 0", new Object(){});
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        String newValue = currentValue + "\nBoxID: " + boxId;
        setTextView(R.id.barcodeText, newValue);
        // second textview
        setTextView(R.id.text6, "BoxID: " + boxId);
    }



    /**
     * Returns the QR payload computed in the constructor.
     */
    public String getData(){
        return data;
    }

}

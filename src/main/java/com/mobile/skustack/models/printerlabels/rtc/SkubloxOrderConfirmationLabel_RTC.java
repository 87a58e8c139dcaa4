/*
 * Builds an order confirmation label from an OrderDataItem, with the item's print data as the
 * label data. Carrier and shipping service lines are appended to the barcode text and the barcode
 * is generated. Part of the data is then masked before the barcode text component is written.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.products.picklist.OrderDataItem;

public class SkubloxOrderConfirmationLabel_RTC extends PrinterLabel_RTC {

	protected OrderDataItem odi;
	private final boolean isReprint;
	
	public SkubloxOrderConfirmationLabel_RTC(OrderDataItem odi, boolean isReprint) {
		this.odi = odi;
		this.isReprint = isReprint;
		data = odi.getDataToPrint();
		createLabel();
	}

	@Override
	protected void addComponentsToLabel() {
		generateShipCarrierComponent();
		generateShippingServiceComponent();
		generateBarcodeComponent();
		// The regex replaces the first hyphen and the three characters after it, so "SO-12345"
		// becomes "SO-***45". Because it runs after generateBarcodeComponent(), only the later
		// step sees the masked value.
		data = data.replaceFirst("-(...)", "-***");
		generateBarcodeTextComponent();
	}
	
	
	protected void generateShipCarrierComponent() {
		String shipCarrier = odi.getShippingCarrier();
		// An empty carrier adds no line, while the shipping service line is always added.
		if (shipCarrier.isEmpty()==false) {
			TextView tv = ((TextView)view.findViewById(R.id.barcodeText));
			setTextView(R.id.barcodeText, tv.getText().toString() + "\n" + shipCarrier);
			setTextView(R.id.text3, shipCarrier);
		}
	}
	
	protected void generateShippingServiceComponent() {
		String shippingService = odi.getShippingServiceSelected();
		// A reprint marks the service text, so "Ground" becomes "Ground (R)" in both text views.
		if (isReprint) {
			shippingService += " (R)";
		}
		TextView tv = ((TextView)view.findViewById(R.id.barcodeText));
		setTextView(R.id.barcodeText, tv.getText().toString() + "\n" + shippingService);
		setTextView(R.id.text4, shippingService);
	}


}

/*
 * Builds a container label from a JSON string that holds the container ID, shipping carrier and
 * shipping services, plus a separate display name. The constructor parses the JSON, then stores
 * the raw string as the label data before it calls createLabel(). addComponentsToLabel writes the
 * container line into the barcode text, sets the QR image, and then appends the carrier and name
 * lines, each of which is also placed in its own text view.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyContainerQRlabel_RTC extends PrinterLabel_RTC {

	protected String name;
	protected int containerID;
	protected String containerName;
	protected String shippingCarrier;
	private String shippingServices;
	
	public ShipVerifyContainerQRlabel_RTC(String data, String name) {
		// If parsing fails, the error is only printed. containerID stays 0 and the carrier stays
		// null, so the label reads "Container: 0" and "Carrier: null".
		try {
			JSONObject json = new JSONObject(data);
			containerID = json.getInt("ID");
			shippingCarrier = json.getString("ShippingCarrier");
			shippingServices = json.getString("ShippingServices");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.data = data;
		this.name = name;
		createLabel();
	}
	
	@Override
	protected void addComponentsToLabel() {
		// This call must come first: it overwrites barcodeText, while the carrier and name steps
		// append to it. With ID 7, carrier "UPS" and name "Dock A", the text becomes "Container:
		// 7\nCarrier: UPS\nName: Dock A".
		generateContainerIDTextComponent();
		((ImageView) view.findViewById(R.id.barcode)).setImageBitmap(generateQR());
		generateContainerShippingCarrierTextComponent();
		generateContainerNameTextComponent();
	}
	
	
	private void generateContainerNameTextComponent() {
		String name = "Name: " + this.name;
		TextView tv = ((TextView)view.findViewById(R.id.barcodeText));
		setTextView(R.id.barcodeText, tv.getText().toString() + "\n" + name);
		setTextView(R.id.text2, name);
	}
	
	private void generateContainerShippingCarrierTextComponent() {
		String shippingCarrier = "Carrier: " + this.shippingCarrier;
		TextView tv = ((TextView)view.findViewById(R.id.barcodeText));
		setTextView(R.id.barcodeText, tv.getText().toString() + "\n" + shippingCarrier);
		setTextView(R.id.text3, shippingCarrier);
	}
	
	private void generateContainerShippingServicesTextComponent() {
		String shippingServices = "Services: " + this.shippingServices;
		TextView tv = ((TextView)view.findViewById(R.id.barcodeText));
		setTextView(R.id.barcodeText, tv.getText().toString() + "\n" + shippingServices);
		setTextView(R.id.text4, shippingServices);
	}
	
	
	private void generateContainerIDTextComponent() {
		setTextView(R.id.barcodeText, "Container: " + containerID);
	}
	
	

}

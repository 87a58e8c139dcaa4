/*
 * Builds a label for an inbound shipment box. The box ID, as a string, becomes the label data. The
 * destination fulfillment center goes into its own text view before the base class adds its
 * components.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.utils.StringUtils;

public class WFSInboundShipmentBoxLabel_RTC extends PrinterLabel_RTC {

	private final WFSInboundShipmentPackageBox box;
	
	public WFSInboundShipmentBoxLabel_RTC(WFSInboundShipmentPackageBox box) {
		this.box = box;
		this.data = String.valueOf(box.getId());
		createLabel();
	}

	@Override
	protected void addComponentsToLabel() {
		// When box is null, this returns before anything is added, so the base class components
		// are skipped too.
		if (box == null) {
			Trace.logError("The FBAInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
			return;
		}
		generateDestinationCenterComponent();
		// The destination text is set before the base components, so any base step that writes
		// textView2 would replace it.
		super.addComponentsToLabel();
	}
	
	
	protected void generateDestinationCenterComponent() {
		if (box == null) {
			return;
		}
		String destCenter = box.getDestinationFulfillmentCenter();
		// The center name goes through StringUtils.cutStringAtLength with a limit of 30 before it
		// is shown.
		destCenter = StringUtils.cutStringAtLength(destCenter, 30, true);
		setTextView(R.id.textView2, destCenter);
	}
}

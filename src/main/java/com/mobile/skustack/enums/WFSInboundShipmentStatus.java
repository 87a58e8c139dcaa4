/*
 * Inbound shipment statuses coded -1 to 5, with All at -1. Codes map back through a switch and
 * names through valueOf. Unmatched input is logged through Trace and returns the default, which
 * the short overloads set to Cancelled.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum WFSInboundShipmentStatus {
    All(-1),
	Saved(0),
	Pending_Shipment_Details(1),
	Awaiting_Delivery(2),
	Receiving_in_Progress(3),
	Closed(4),
	Cancelled(5);

	private int value;
	WFSInboundShipmentStatus(int value){ this.value = value; }

	/**
	 * This is an instance method, and with its Cancelled default an unknown code such as 9 reads
	 * as Cancelled, the same as code 5.
	 */
	public WFSInboundShipmentStatus fromValue(int value){  return fromValue(value, WFSInboundShipmentStatus.Cancelled); }
	public WFSInboundShipmentStatus fromValue(int value, WFSInboundShipmentStatus defaultValue){
		try {
			switch (value)
			{
                case -1:
                    return WFSInboundShipmentStatus.All;
				case 0:
					return WFSInboundShipmentStatus.Saved;
				case 1:
					return WFSInboundShipmentStatus.Pending_Shipment_Details;
				case 2:
					return WFSInboundShipmentStatus.Awaiting_Delivery;
				case 3:
					return WFSInboundShipmentStatus.Receiving_in_Progress;
				case 4:
					return WFSInboundShipmentStatus.Closed;
				case 5:
					return WFSInboundShipmentStatus.Cancelled;

				default:
					return defaultValue;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class,e);
			return defaultValue;
		}

	}
	
	/**
	 * A misspelt or null name also becomes Cancelled, so it cannot be told apart from a real
	 * Cancelled value.
	 */
	public static WFSInboundShipmentStatus fromValue(String value){
		return fromValue(value, WFSInboundShipmentStatus.Cancelled);
	}
	
	public static WFSInboundShipmentStatus fromValue(String value, WFSInboundShipmentStatus defaultValue){
		try {
			return WFSInboundShipmentStatus.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(WFSInboundShipmentStatus.class,e);
			return defaultValue;
		}
	}
	
	public int getValue() { return value; }

}

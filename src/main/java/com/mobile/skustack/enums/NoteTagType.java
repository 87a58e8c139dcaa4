/*
 * Note tag kinds coded -1 to 2, where Void (-1) is also the fallback of both one-argument lookups,
 * so an unknown code or name reads as Void rather than null.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum NoteTagType {
	Void(-1),
	RMA(0),
	PO(1),
	Product(2);

	private int value;
	
	private NoteTagType(int value) {
		this.value = value;
	}
	
	public static NoteTagType fromValue(int noteTypeInt) {
		return fromValue(noteTypeInt, Void);
	}
	
	public static NoteTagType fromValue(String string) {
		return fromValue(string, Void);
	}
	
	public static NoteTagType fromValue(
		String string, NoteTagType defaultType) {
		
		try {
			return valueOf(string);
		} catch (Exception e) {
			
			Trace.printStackTrace(NoteTagType.class, e);
			return defaultType;
		}
	}
	
	public static NoteTagType fromValue(
		int noteTypeInt, NoteTagType defaultType) {
			
			
		try {
			// -1 is a real case, so fromValue(-1) and an unknown code like 7 both give Void from
			// the one-argument form, but they differ when a caller passes another defaultType.
			switch (noteTypeInt) {
			case -1:
				return Void;
			case 0:
				return RMA;
			case 1:
				return PO;
			case 2:
				return Product;
			default:
				return defaultType;
			}
		} catch (Exception e) {
			Trace.printStackTrace(NoteTagType.class, e);
		}
			
		return defaultType;		
	}
	
	public int getValue() { return value; }
}

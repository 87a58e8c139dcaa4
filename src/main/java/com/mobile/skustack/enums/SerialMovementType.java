package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/** 
 * The enumerator that DETERMINES the type of serial 
 * number movement there is. 
 */
public enum SerialMovementType {
	
	/** unknown movement type; error fallback */
	Unknown(-1),
	/** Serial added in response to POReceived transaction */
	POReceived(0),
	/** Serial removed in response to POUnReceived transaction */
	POUnReceived(1),
	/** Serial removed in response to OrderShipped transaction */
	OrderShipped(2),
	/** Serial added in response to OrderUnShipped transaction */
	OrderUnShipped(3),
	/** Serial added in response to RMA transaction */
	RMAReceived(4),
	/** Serial removed in response to RMA_Remove transaction */
	RMAUnReceived(5),
	/** Serial removed in response to CreditMemoPicked transaction. */
	CreditMemoPicked(6),
	/** Serial added in response to CreditMemoUnPicked transaction. */
	CreditMemoUnPicked(7),
	/** Serial removed in response to FBA pick */
	FBAPick(8),
	/** Serial added in response to removal of an FBA pick */
	FBAUnPick(9),
	/** Serial removed in response to WITRPick transaction */
	WITRPick(10),
	/** Serial added in response to WITRUnPick transaction */
	WITRUnPick(11),
	/** Serial removed in response to WITRShip transaction */
	WITRShip(12),
	/** Serial removed/added in response to bintransfer transaction */
	BinTransfer(13),
	/** Serial removed/added in response to BinAdjustment transaction */
	BinAdjustment(14),
	/** Serial removed in response to warehouse adjustment */
	WarehouseAdjustment(15),
	/** Serial  removed/added in response to sku to sku transfer transaction */
	SkuToSkuTransfer(16),
	/** Serial added in response to WITRReceive transaction */
	WITRReceive(17),
	/** Serial removed in response to WITRUnReceive transaction */
	WITRUnReceive(18),
	/** Serial added in response to WITRUnShip transaction */
	WITRUnShip(19),
	/** Serial Movement type triggered by physical logging on bins */
	BinPhysical(20),
	/** Serial Movement type triggered by physical logging on warehouse */
	WarehousePhysical(21),
	/** Serial Movement type triggered by sku2sku transfer between two skus */
	SkuToSkuTransferIn(22),
	/** Serial Movement type triggered by sku2sku transfer between two skus */
	SkuToSkuTransferOut(23),
	/** Serial Movement type triggered on putaway */
	PutAway(24),
	/** Serial movement type to signify reverse/unPutAway */
	PutAwayReverse(25),
	/** Serial movement type triggered by cycleBincount */
	CycleBinCount(26),
	/** Serial movement type triggered by cycleBincountClear */
	CycleBinCountClear(27),
	/** Serial movement type triggered by picking an Order */
	OrderPicked(28),
	/** Serial movement type triggered by unPicking an Order */
	OrderUnPicked(29),
	/** Serial movement type triggered by preparing a Kit Order */
	KitPreapre(30),
	/** Serial movement type triggered by reversing a Kit preparation */
	KitUnPreapre(31),
	/** Serial movement type triggered by building a Kit Order Item */
	KitAssembly(32),
	/** Serial movement type triggered by taking apart a Kit Order Item */
	KitDisassembly(33),
	/** Serial movement type triggered by reversing a cycleBincount */
	CycleBinCountReverse(34),
	/** Serial movement type triggered by shipping an FBA pick */
	FBAShipped(35),
	/** Serial movement type triggered by unShipping an FBA pick */
	FBAUnShipped(36),
	/** Serial movement type triggered by shipping a credit memo pick */
	CreditMemoShipped(37),
	/** Serial movement type triggered by unShipping a credit memo pick */
	CreditMemoUnShipped(38),
	/** Serial movement type triggered by disassembly on a kit */
	KitDisAssemblyBasicSerial(39),
	/**
	 * AWD codes 40 to 43 continue the contiguous run that ends at 39; the manual codes then jump
	 * to 99, 999 and 9999.
	 */
	AWDShipped(40),
	AWDUnshipped(41),
	AWDPicked(42),
	AWDUnPicked(43),

	/** Serial movement type triggered by deleting manually */
	ManualDelete(99),
	/** Serial movement type triggered by editing manually */
	ManualEdit(999),
	/** Serial movement type triggered by adding manually */
	ManualAdd(9999);
	
	/** 
	 * The primitive code integer 
	 * representing the given movement
	 */
	int value;
	
	/** 
	 * Sole constructor.
	 * <p>
	 * @param value - the primitive code
	 * int value to use for this instance 
	 */
	private SerialMovementType(int value) {
		this.value = value;
	}

	/** 
	 * Returns a SerialMovementType based on the given value
	 * @param value - the int value that represents a SerialMovementType
	 * <p>
	 * @return a SerialMovementType represented by the given value
	 * ELSE Unknown if the value is NOT matched
	 */
	public static SerialMovementType fromValue(int value) {
		// Unmatched codes map to Unknown, never to null, through this overload.
		return SerialMovementType.fromValue(value, SerialMovementType.Unknown);
	}
	
	/** 
	 * Returns a SerialMovementType based on the given value
	 * @param value - the int value that represents a SerialMovementType
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return a SerialMovementType OR {@code defaultValue} if there is no match
	 */
	public static SerialMovementType fromValue(int value, SerialMovementType defaultValue) {
		// Every code listed in the declarations must have a matching case here. A constant added
		// without a case falls through to defaultValue.
		switch (value) {
		// -1 maps to Unknown explicitly, so with this input Unknown is returned whatever
		// defaultValue was passed.
		case -1:	try{return Unknown;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 0: 	try{return POReceived;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 1: 	try{return POUnReceived;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 2: 	try{return OrderShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 3: 	try{return OrderUnShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 4: 	try{return RMAReceived;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 5: 	try{return RMAUnReceived;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 6: 	try{return CreditMemoPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 7: 	try{return CreditMemoUnPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 8: 	try{return FBAPick;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 9: 	try{return FBAUnPick;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 10: 	try{return WITRPick;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 11: 	try{return WITRUnPick;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 12: 	try{return WITRShip;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 13: 	try{return BinTransfer;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 14: 	try{return BinAdjustment;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 15: 	try{return WarehouseAdjustment;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 16: 	try{return SkuToSkuTransfer;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 17: 	try{return WITRReceive;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 18: 	try{return WITRUnReceive;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 19: 	try{return WITRUnShip;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 20: 	try{return BinPhysical;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 21: 	try{return WarehousePhysical;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 22: 	try{return SkuToSkuTransferIn;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 23: 	try{return SkuToSkuTransferOut;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 24: 	try{return PutAway;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 25: 	try{return PutAwayReverse;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 26: 	try{return CycleBinCount;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 27: 	try{return CycleBinCountClear;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 28: 	try{return OrderPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 29: 	try{return OrderUnPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 30: 	try{return KitPreapre;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 31: 	try{return KitUnPreapre;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 32: 	try{return KitAssembly;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 33: 	try{return KitDisassembly;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 34: 	try{return CycleBinCountReverse;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 35: 	try{return FBAShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 36: 	try{return FBAUnShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 37: 	try{return CreditMemoShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 38: 	try{return CreditMemoUnShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 39: 	try{return KitDisAssemblyBasicSerial;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 40: 	try{return AWDShipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 41: 	try{return AWDUnshipped;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 42: 	try{return AWDPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 43: 	try{return AWDUnPicked;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 99:	try{return ManualDelete;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		case 999:	try{return ManualEdit;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		// 9999 is the largest code. Any value above it, or inside the gaps 44 to 98, 100 to 998
		// and 1000 to 9998, falls through to default.
		case 9999:	try{return ManualAdd;} catch(Exception e){Trace.printStackTrace(SerialMovementType.class, e);break;}
		default:	break;
		}
		return defaultValue;
	}

	/** 
	 * Returns a SerialMovementType based on the given String value
	 * @param value - the String value used to DETERMINE the SerialMovementType
	 * <p>
	 * @return the SerialMovementType represented by the given String {@code value}
	 */
	public static SerialMovementType fromValue(String value) {
		// Names must match the constants exactly, including the spellings KitPreapre and
		// AWDUnshipped; anything else gives Unknown.
		return SerialMovementType.fromValue(value, Unknown);
	}
	
	/** 
	 * Returns a SerialMovementType based on the given value
	 * @param value - the String value used to DETERMINE the SerialMovementType
	 * @param defaultValue - the value to return when {@code value} is NOT valid
	 * <p>
	 * @return the SerialMovementType represented by the given String {@code value} OR {@code defaultValue} if there is no match
	 */
	public static SerialMovementType fromValue(String value, SerialMovementType defaultValue) {
		try { 
			// A null name or one with no matching constant is logged and falls through to
			// defaultValue below.
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(SerialMovementType.class, e);
		}
		return defaultValue;
	}

	/** 
	 * Returns the primitive code integer 
	 * value for the given movement type
	 * <p>
	 * @return the value
	 */
	public int getValue() {
		// This returns the wire code, not ordinal(): for example ManualAdd gives 9999, while its
		// ordinal is 47.
		return value;
	}

}

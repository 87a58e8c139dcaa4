/*
 * Enumerates shipping carriers and label services with integer codes 0 to 27, with None as 0, and
 * converts codes or constant names back to constants. Each @SerializedName repeats the constant
 * name, so Gson writes and reads a carrier as that string rather than its code. A renamed constant
 * keeps its JSON name only if the annotation is left unchanged. The one-argument lookups return
 * null when nothing matches, and getValue gives the code for the opposite direction.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum FinalShippingCarrier
{
	@SerializedName(value = "None")
	None(0),
	
	@SerializedName(value = "Dazzle")
	Dazzle(1), 
	
	@SerializedName(value = "UPSWorldShip")
	UPSWorldShip(2), 
	
	@SerializedName(value = "FedExShipManager")
	FedExShipManager(3), 
	
	@SerializedName(value = "EndiciaAPI")
	EndiciaAPI(4),
	
	@SerializedName(value = "UPSAPI")
	UPSAPI(5), 
	
	@SerializedName(value = "FedExAPI")
	FedExAPI(6),
		
	@SerializedName(value = "ExpressOne")
	ExpressOne(7),
	
	@SerializedName(value = "DirectLink")
	DirectLink(8),
	
	@SerializedName(value = "WebToolsPostageless")
	WebToolsPostageless(9),
	
	@SerializedName(value = "DHLGlobal")
	DHLGlobal(10),
	
	@SerializedName(value = "FedExIntlMail")
	FedExIntlMail(11),
	
	@SerializedName(value = "DHLAPI")
	DHLAPI(12),
	
	@SerializedName(value = "DHLViaEndiciaAPI")
	DHLViaEndiciaAPI(13),

	@SerializedName(value = "DHLExpress")
	DHLExpress(14),
	
	@SerializedName(value = "DirectLinkSG")
	DirectLinkSG(15),
	
	@SerializedName(value = "ConnectShip")
	ConnectShip(16),

	@SerializedName(value = "OSM")
	OSM(17),
	
	@SerializedName(value = "DHLGlobalInternational")
	DHLGlobalInternational(18),
	
	@SerializedName(value = "UDS")
	UDS(19),

	@SerializedName(value = "ParcelPro")
	ParcelPro(20),

	@SerializedName(value = "Generic")
	Generic(21),
	
	@SerializedName(value = "RoyalMail")
	RoyalMail(22),
	
	@SerializedName(value = "Asendia")
	Asendia(23),
	
	@SerializedName(value = "CanadaPost")
	CanadaPost(24),
	
	@SerializedName(value = "AmazonMerchantFulfillment")
	AmazonMerchantFulfillment(25),
	
	@SerializedName(value = "APC")
	APC(26),
	
	@SerializedName(value = "RRDonnelley")
	RRDonnelley(27),

	;

	/**
	 * Code for the carrier, set by the constructor; it equals ordinal() for every constant here.
	 * fromValue(int) maps codes explicitly, though, so a new constant needs its own switch case as
	 * well as its number here.
	 */
	private int value;

	FinalShippingCarrier(int val)
	{
		this.value = val;
	}

	public static FinalShippingCarrier fromValue(int value)
	{
		return fromValue(value, null);
	}

	/**
	 * Returns the constant whose code is value; for example, 17 gives OSM. Values outside 0 to 27,
	 * including negatives, return defaultVal, which is null when reached from fromValue(int).
	 */
	public static FinalShippingCarrier fromValue(int value, FinalShippingCarrier defaultVal)
	{
		try
		{
			switch (value)
			{
				case 0:
					return None;
				case 1:
					return Dazzle;
				case 2:
					return UPSWorldShip;
				case 3:
					return FedExShipManager;
				case 4:
					return EndiciaAPI;
				case 5:
					return UPSAPI;
				case 6:
					return FedExAPI;
				case 7:
					return ExpressOne;
				case 8:
					return DirectLink;
				case 9:
					return WebToolsPostageless;
				case 10:
					return DHLGlobal;
				case 11:
					return FedExIntlMail;
				case 12:
					return DHLAPI;
				case 13:
					return DHLViaEndiciaAPI;
				case 14:
					return DHLExpress;
				case 15:
					return DirectLinkSG;
				case 16:
					return ConnectShip;
				case 17:
					return OSM;
				case 18:
					return DHLGlobalInternational;
				case 19:
					return UDS;
				case 20:
					return ParcelPro;
				case 21:
					return Generic;
				case 22: 
					return RoyalMail;
				case 23: 
					return Asendia;
				case 24: 
					return CanadaPost;
				case 25: 
					return AmazonMerchantFulfillment;
				case 26: 
					return APC;
				case 27: 
					return RRDonnelley;

				default:
					return defaultVal;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(FinalShippingCarrier.class, e);
			return defaultVal;
		}
	}

	public static FinalShippingCarrier fromValue(String value)
	{
		return fromValue(value,null);
	}

	/**
	 * Looks up by exact constant name, such as "ParcelPro". A mismatch such as "parcelpro" or null
	 * throws inside valueOf, is passed to Trace.printStackTrace and yields defaultVal.
	 */
	public static FinalShippingCarrier fromValue(String value, FinalShippingCarrier defaultVal)
    {
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(FinalShippingCarrier.class, e);
			return defaultVal;
		}
	}

	public int getValue()
	{
		return value;
	}
}

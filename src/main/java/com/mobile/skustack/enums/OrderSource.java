/*
 * Lists order sources, each with a fixed integer code and a display description, and converts an
 * integer code or a constant name back to a constant. The integer codes are not contiguous: 8
 * through 11, 13 and 14 have no constant, so a switch maps each known code explicitly. A failed
 * lookup returns the caller's default, which the one-argument overloads set to null. A failed name
 * lookup is also logged through Trace.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum OrderSource
{

	/**
	 * Codes must stay unique and match the cases in fromValue(int, OrderSource); a new constant
	 * needs a matching case, or its code resolves to the default. A constant built without a
	 * description uses its own name, so Website(6) gets the description "Website". Several
	 * constants share a description, so only the integer and the name identify a constant.
	 */
	Local_Store(0,"Local Store"), eBayOrder(1,"eBay"), eBaySingleItem(2,"eBay"), Yahoo(3), Amazon(4),
	PriceGrabber(5,"Price Grabber"), Website(6), Buy(7, "Buy.com"), NewEggMall(12,"NewEgg Mall"), Magento(15), QuickBooks(16),
	RMS(17), Cart32(18), Sears(19), FBA(20), Wholesale(21), Overstock(22), NewEggdotcom(23, "NewEgg"),
	Etsy(24), Bonanza(25), PriceFalls(26), Wayfair(27), UnbeatableSale(28,"Unbeatable Sale"), VendorCentral(29,"Vendor Central"),
	Hayneedle(30),SmartBargains(31,"Smart Bargains"), uBid(32), ATGStores(33,"ATG Stores"), StacksAndStacks(34,"Stacks and Stacks"), 
	Sharkstores(35), BestBuy(36), Kohls(37), Staples(38), OneStopPlus(39,"Full Beauty"), Meijer(40), Sonsi(41), Walmart(42), HSN(43),
	NewEgg_Business(44,"NewEgg Business"), KMart(45), Wish(46), SPRichards(47,"SP Richards"), FingerHut(48), Groupon(49), Walmart_Marketplace(50, "Walmart Marketplace"),
	Evine(51), PriceMinister(52, "Price Minister"), GS(53), DrugStore(54), MercadoLibre(55,"Mercado Libre"), JET(56), ElevenMain(57,"11 Main"), SearsVendor(58,"Sears Vendor"),
	Choxi(59), TradeMe(60,"Trade Me"), Tanga(61), Target(62), GrouponMarketplace(63,"Groupon Marketplace"), Reverb(64), BedBathAndBeyond(65,"Bed Bath & Beyond"), Dropship_Central(66,"Dropship Central"),
	DSW(67), Houzz(68), Gilt(69), BestBuyDS(70), TopHatter(71), HomeDepot(72), MassGenie(73), Cdiscount(74), GrouponGateway(75, "Groupon Gateway"), SBN(76, "Shipped By NewEgg"),
	GoogleExpress(77,"GoogleExpress");

	
	/**
	 * Integer code for this source; getValue exposes it and fromValue(int) maps it back to the
	 * constant.
	 */
	int value;
	/**
	 * Human-readable label, set from the constructor argument or from name().
	 */
	String description;
	
	/**
	 * Used by constants whose label equals their identifier, so the label is copied from name().
	 */
	private OrderSource(final int value)
	{
		this.value = value;
		this.description = this.name();
	}
	
	private OrderSource(final int value, final String description)
	{
		this.value = value;
		this.description = description;
	}
	
	/**
	 * A gap code such as 9 or 13, or anything above 77, falls to the default branch and returns
	 * defaultValue without logging.
	 */
	public static OrderSource fromValue(final int value, final OrderSource defaultValue)
	{
		try
		{
			switch(value)
			{
			case 0:
				return Local_Store;

			case 1:
				return OrderSource.eBayOrder;

			case 2:
				return OrderSource.eBaySingleItem;

			case 3:
				return OrderSource.Yahoo;

			case 4:
				return OrderSource.Amazon;

			case 5:
				return OrderSource.PriceGrabber;

			case 6:
				return OrderSource.Website;

			case 7:
				return OrderSource.Buy;

			case 12:
				return OrderSource.NewEggMall;

			case 15:
				return OrderSource.Magento;

			case 16:
				return OrderSource.QuickBooks;

			case 17:
				return OrderSource.RMS;

			case 18:
				return OrderSource.Cart32;

			case 19:
				return OrderSource.Sears;

			case 20:
				return OrderSource.FBA;

			case 21:
				return OrderSource.Wholesale;

			case 22:
				return OrderSource.Overstock;

			case 23:
				return OrderSource.NewEggdotcom;

			case 24:
				return OrderSource.Etsy;

			case 25:
				return OrderSource.Bonanza;

			case 26:
				return OrderSource.PriceFalls;

			case 27:
				return OrderSource.Wayfair;

			case 28:
				return OrderSource.UnbeatableSale;

			case 29:
				return OrderSource.VendorCentral;

			case 30:
				return OrderSource.Hayneedle;

			case 31:
				return OrderSource.SmartBargains;

			case 32:
				return OrderSource.uBid;

			case 33:
				return OrderSource.ATGStores;

			case 34:
				return OrderSource.StacksAndStacks;

			case 35:
				return OrderSource.Sharkstores;

			case 36:
				return OrderSource.BestBuy;
				
			case 37:
				return OrderSource.Kohls;

			case 38:
				return OrderSource.Staples;

			case 39:
				return OrderSource.OneStopPlus;

			case 40:
				return OrderSource.Meijer;

			case 41:
				return OrderSource.Sonsi;

			case 42:
				return Walmart;

			case 43:
				return HSN;

			case 44:
				return NewEgg_Business;

			case 45:
				return KMart;

			case 46:
				return Wish;

			case 47:
				return SPRichards;

			case 48:
				return FingerHut;

			case 49:
				return Groupon;

			case 50:
				return Walmart_Marketplace;

			case 51:
				return Evine;

			case 52:
				return PriceMinister;

			case 53:
				return GS;

			case 54:
				return DrugStore;

			case 55:
				return MercadoLibre;

			case 56:
				return JET;

			case 57:
				return ElevenMain;

			case 58:
				return SearsVendor;

			case 59:
				return Choxi;

			case 60:
				return TradeMe;

			case 61:
				return Tanga;

			case 62:
				return Target;

			case 63:
				return GrouponMarketplace;

			case 64:
				return Reverb;

			case 65:
				return BedBathAndBeyond;

			case 66:
				return Dropship_Central;

			case 67:
				return DSW;

			case 68:
				return Houzz;

			case 69:
				return Gilt;

			case 70:
				return BestBuyDS;

			case 71:
				return TopHatter;

			case 72:
				return HomeDepot;

			case 73:
				return MassGenie;

			case 74:
				return Cdiscount;

			case 75:
				return GrouponGateway;

			case 76:
				return SBN;

			case 77:
				return GoogleExpress;

			default:
				break;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(InventoryDependantOption.class, e);
		}
		return defaultValue;
	}


	
	
	/**
	 * Returns null for unknown codes, so callers must check the result before dereferencing it.
	 */
	public static OrderSource fromValue(final int value)
	{
		return fromValue(value,null);
	}

	
	public static OrderSource fromValue(final String value)
	{
		return fromValue(value,null);
	}
	
	/**
	 * Matches the constant identifier exactly, not the description. "Local_Store" resolves, but
	 * "Local Store" throws, is logged, and yields defaultValue; a null value also ends in
	 * defaultValue.
	 */
	public static OrderSource fromValue(final String value, final OrderSource defaultValue)
	{
		try
		{
			return OrderSource.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(OrderSource.class, e);
		}
		return defaultValue;
	}

	public int getValue()
	{
		return this.value;
	}

	
	
	
};

/*
 * Builds the text payload for an Amazon FBA box 2D barcode from a shipment id and its box content
 * items. Input is checked first, and any failure logs an error and returns an empty string.
 * Otherwise the string starts with AMZN and the shipment id, then gets one segment per item that
 * has a positive quantity. Each segment names the item by FNSKU, ASIN or UPC, depending on the
 * current user's setting and on which codes the item has, followed by its quantity and an optional
 * expiry date.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;

import java.util.List;

public class AmazonUtils
{
	/**
	 * Each segment prefix includes its leading comma, so appending them in sequence gives the
	 * comma-separated payload.
	 */
	public static final String TAG_AMAZON_2D_CODE_PO = ",PO:";
	public static final String TAG_AMAZON_2D_CODE_EXP = ",EXP:";
	public static final String TAG_AMAZON_2D_CODE_QTY = ",QTY:";
	public static final String TAG_AMAZON_2D_CODE_ASIN = ",ASIN:";
	public static final String TAG_AMAZON_2D_CODE_UPC = ",UPC:";
	public static final String TAG_AMAZON_2D_CODE_FNSKU = ",FNSKU:";
	
	
	/**
	 * Example: shipment FBA123 with one item of ASIN b00x, quantity 3 and no expiry gives
	 * AMZN,PO:FBA123,ASIN:B00X,QTY:3 when FNSKU is not preferred. items must not be null, and an
	 * empty list returns an empty string.
	 */
	public static String generate2DBarcodeData(String amazonShipmentID, List<FBA_InboundShipment_BoxContentItem> items)
	{
		final StringBuilder sb = new StringBuilder(); 
		
		if(amazonShipmentID == null || amazonShipmentID.length() == 0)
		{
			Trace.logErrorAndErrorConsoleWithMethodName("Failed to generate the Amazon 2D barcode. @param " +
					"amazonShipmentID == null || amazonShipmentID.length() == 0. We need this value to build " +
					"the String data!", new Object(){}); 
			return "";
		}
		if(!amazonShipmentID.startsWith("FBA"))
		{
			Trace.logErrorAndErrorConsoleWithMethodName("Failed to generate the Amazon 2D barcode. " +
					"It looks like the @param amazonShipmentID is not valid. It should start with 'FBA', " +
					"but the @param passed over does not. !amazonShipmentID.startsWith(\"FBA\"). " +
					"amazonShipmentID = " + amazonShipmentID, new Object(){}); 
			return "";
			
		}
		if(items.isEmpty())
		{
			Trace.logErrorAndErrorConsoleWithMethodName("Failed to generate the Amazon 2D barcode. " +
					"items.size() == 0. The are no items in the array!", new Object(){});
			return "";
		}
		
		sb.append("AMZN");
		sb.append(TAG_AMAZON_2D_CODE_PO); 		//PO
		sb.append(amazonShipmentID); 
		

		for(FBA_InboundShipment_BoxContentItem item : items)
		{
			String asin = ""; 
			int qty = -1; 
			if(item.getASIN()!=null)
			{
				asin = item.getASIN().toUpperCase(); 
			}
			qty = item.getQty();
			
			
			// Items with zero or negative quantity add nothing to the payload and are skipped
			// without failing the whole barcode.
			if(qty<=0)
			{
				continue; 
			}
			
			/* slap on the ASIN (or FNSKU / UPC), a comma, and then the quantity */
			if(!asin.isEmpty())
			{
				// The FNSKU preference is consulted only when the item has an ASIN, so an item
				// without an ASIN always falls back to its UPC. The FNSKU is appended as stored,
				// without upper-casing.
				if(CurrentUser.getInstance().getCWAUserSettings().isAmazonFBAShipment2DBarCodePreferFNSKU())
				{
					sb.append(TAG_AMAZON_2D_CODE_FNSKU);
					sb.append(item.getFNSKU());
				}
				else
				{
					sb.append(TAG_AMAZON_2D_CODE_ASIN);
					sb.append(asin);	
				}
			}
			else
			{
				// An item with neither ASIN nor UPC stops the whole barcode: the error is shown as
				// a toast and logged, and the partly built string is discarded.
				if(item.getUPC().isEmpty())
				{
					/* Product does not have any ASIN or UPC set */
					ToastMaker.error("Failed to generate the Amazon 2D barcode. " +
							"Product " + item.getSku() + " does not have any ASIN or UPC set, therefore we could not continue. " +
							"make sure all items in the box have an ASIN attached on the Product level.");
					
					Trace.logErrorAndErrorConsoleWithMethodName("Failed to generate the Amazon 2D barcode. " +
							"Product " + item.getSku() + " does not have any ASIN or UPC set, therefore we could not continue. " +
							"make sure all items in the box have an ASIN attached on the Product level.", 
							new Object(){});
					
					return "";
					
				}
				
				
				sb.append(TAG_AMAZON_2D_CODE_UPC);
				sb.append(item.getUPC());
			}
			
			
			sb.append(TAG_AMAZON_2D_CODE_QTY);			
			sb.append(qty);
			
			
			/* Add the item's expiration date, if it is available.. */
			{
				DateTime itemExp = item.getExpiryDate();
				
				// A default date counts as no expiry, and the EXP segment is added only when
				// formatting gives a non-empty string.
				if(itemExp!=null && itemExp.isDefaultDate()==false)
				{
					String amazonExpirationDate = itemExp.toAmazonDateFormat();
					if(amazonExpirationDate!=null && !amazonExpirationDate.isEmpty())
					{
						sb.append(TAG_AMAZON_2D_CODE_EXP);
						sb.append(amazonExpirationDate);
					}
				}//END IF
			}//END EXP
			
		}//END FOR
		
		
		return sb.toString();
	}
}

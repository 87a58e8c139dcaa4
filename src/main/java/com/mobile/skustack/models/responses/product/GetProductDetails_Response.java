/*
 * Reads product details from a SOAP reply: an optional nested BasicProductInfo plus three integer
 * counts for quantity on hand, quantity reserved and number of bins.
 */
package com.mobile.skustack.models.responses.product;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class GetProductDetails_Response extends WebServiceResponse{
	
	/**
	 * These instance constants name the SOAP properties read in convertFromSOAP.
	 */
	private final String KEY_BasicProductInfo = "BasicProductInfo";
	private final String KEY_QtyOnHand = "QtyOnHand";
	private final String KEY_QtyReserved = "QtyReserved";
	private final String KEY_TotalBins = "TotalBins";
			
	private BasicProductInfo basicProductInfo;
	private int qtyOnHand;
	private int qtyReserved;
	private int totalBins;

	public GetProductDetails_Response(){
		
	}
	
	public GetProductDetails_Response(SoapObject SoapObject){
		
		try {
			// A null reply makes hasProperty throw NullPointerException, which is logged here.
			// Every field then keeps its default of null or 0.
			convertFromSOAP(SoapObject); 
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject) {
		
		// Without BasicProductInfo the field stays null, so callers of getBasicProductInfo must
		// check for null. The value is cast to SoapObject, so a value that is not an object throws
		// and skips the counts below.
		if (SoapObject.hasProperty(KEY_BasicProductInfo)){
			SoapObject basicProdInfo = (SoapObject) SoapObject.getProperty(KEY_BasicProductInfo);
			basicProductInfo = new BasicProductInfo(basicProdInfo);	
		}
		
		// Each count falls back to 0 when missing, so a reply with only QtyOnHand of 5 gives 5, 0
		// and 0.
		qtyOnHand = SoapUtils.getPropertyAsInteger(SoapObject, KEY_QtyOnHand, 0);
		qtyReserved = SoapUtils.getPropertyAsInteger(SoapObject, KEY_QtyReserved, 0);
		totalBins = SoapUtils.getPropertyAsInteger(SoapObject, KEY_TotalBins, 0);
	}

	public BasicProductInfo getBasicProductInfo() {
		return basicProductInfo;
	}

	public void setBasicProductInfo(BasicProductInfo basicProductInfo) {
		this.basicProductInfo = basicProductInfo;
	}

	public int getQtyOnHand() {
		return qtyOnHand;
	}

	public void setQtyOnHand(int qtyOnHand) {
		this.qtyOnHand = qtyOnHand;
	}

	public int getTotalBins() {
		return totalBins;
	}

	public void setTotalBins(int totalBins) {
		this.totalBins = totalBins;
	}

	public int getQtyReserved() {
		return qtyReserved;
	}

	public void setQtyReserved(int qtyReserved) {
		this.qtyReserved = qtyReserved;
	}
}

/*
 * Parses the detail of one inbound order into pick-list form. After the parent's parsing,
 * convertFromSOAP turns each child of Items into an AWDInboundOrderProduct, stores them as the
 * product list and takes the order ID from the first product. It then reads the pallet reference
 * and the case-quantity flag. Each stage has its own try block, so a failure in one is logged and
 * the later stages still run.
 */
package com.mobile.skustack.models.responses.awd;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.awd.AWDInboundOrderProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AWDInboundOrderDetailResponse extends PickListResponse{

	private long orderID;
	private boolean enableCaseQty;
	private boolean showQtyPerCase;
	private boolean showQtyByUnit;
	private boolean requiresSerialScan;
	
	public final static String KEY_EnableCaseQty = "EnableCaseQty";  //BOOLEAN
	public final static String KEY_PalletReference = "PalletReference"; //STRING
	

	
	
	
	private String palletReference;
	
	
	
	public AWDInboundOrderDetailResponse(){
		super();
	}
	
	/**
	 * Constructor. Parses the given SOAP object.
	 * @param object
	 */
	public AWDInboundOrderDetailResponse(final SoapObject object){
		super();
		try{
			convertFromSOAP(object);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	
	
	@Override
	public void convertFromSOAP(SoapObject object) {
		super.convertFromSOAP(object);
		
		try{
			// A fresh list is passed to setProducts even when Items is absent, so in that case the
			// order ends up with an empty product list.
			List<PickListProduct> products = new LinkedList<PickListProduct>();
			final SoapObject soapObjectItems =  SoapUtils.getPropertyAsSoapObject(object, "Items");
			if(soapObjectItems != null){
				int qty = soapObjectItems.getPropertyCount();
				for(int i = 0; i < qty; i++){
					final SoapObject soapObjectProduct = (SoapObject) soapObjectItems.getProperty(i);
					if(soapObjectProduct != null){
						AWDInboundOrderProduct product = new AWDInboundOrderProduct(soapObjectProduct);
						// The flag is only ever set to true here, so a single product that needs a
						// serial scan marks the whole order.
						if(product.isRequireSerialScan()){
							setRequiresSerialScan(true);
						}
						products.add(product);
					}
				}
			}
			setProducts(products);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
		
		// The order ID is kept only when the first product is an AWDInboundOrderProduct; otherwise
		// orderID keeps its previous value.
		PickListProduct product = getProduct(0);
		if(product instanceof AWDInboundOrderProduct){
			this.orderID = ((AWDInboundOrderProduct)product).getAwdOrderID();
		}

		
		try{
			this.palletReference = SoapUtils.getPropertyAsString(object, KEY_PalletReference);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
		
		try{
			this.enableCaseQty = SoapUtils.getPropertyAsBoolean(object, KEY_EnableCaseQty);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
		
	}
	
	public long getInternalOrderID(){
		return this.orderID;
	}
	
	public void setInternalOrderID(long orderID){
		this.orderID = orderID;
	}
	
	/**
	 * Adds to the inherited running total; a negative dQty lowers it.
	 */
	public void incrementQtyPicked(int dQty){
		totalQtyPicked += dQty;
	}

	public boolean getEnableCaseQty(){
		return this.enableCaseQty;
	}
	
	public void setEnableCaseQty(boolean enableCaseQty){
		this.enableCaseQty = enableCaseQty;
	}

	public boolean isShowQtyPerCase() {
		return showQtyPerCase;
	}

	public void setShowQtyPerCase(boolean showQtyPerCase) {
		this.showQtyPerCase = showQtyPerCase;
	}

	public boolean isShowQtyByUnit() {
		return showQtyByUnit;
	}

	public void setShowQtyByUnit(boolean showQtyByUnit) {
		this.showQtyByUnit = showQtyByUnit;
	}

	public boolean requiresSerialScan() {
		return requiresSerialScan;
	}

	public void setRequiresSerialScan(boolean requiresSerialScan) {
		this.requiresSerialScan = requiresSerialScan;
	}

	/**
	 * The long ID is narrowed to int, so values above Integer.MAX_VALUE wrap around, for example
	 * 2147483648 becomes -2147483648.
	 */
	@Override
	public int getPickListID() {
		return (int) getInternalOrderID();
	}

	 
	 
	 
}

/*
 * Parses the detail of one inbound shipment into pick-list form, with the same stages as the order
 * detail response but building AWDShipmentProduct items. After the parent's parsing, the Items
 * children become the product list, the order ID may be taken from the first product, and the
 * pallet reference and case-quantity flag are read. Each stage is wrapped separately, so a logged
 * failure does not stop the next stage.
 */
package com.mobile.skustack.models.responses.awd;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.awd.AWDShipmentProduct;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AWDInboundShipmentDetailResponse extends PickListResponse{

	private long orderID;
	private boolean enableCaseQty;
	private boolean requiresSerialScan;
	
	public final static String KEY_EnableCaseQty = "EnableCaseQty";  //BOOLEAN
	public final static String KEY_PalletReference = "PalletReference"; //STRING
	
	
	
	private String palletReference;
	
	
	
	public AWDInboundShipmentDetailResponse(){
		super();
	}
	
	/**
	 * Constructor. Parses the given SOAP object.
	 * @param object
	 */
	public AWDInboundShipmentDetailResponse(final SoapObject object){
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
			// setProducts receives a new list even if Items is missing, which leaves an empty
			// product list in that case.
			List<PickListProduct> products = new LinkedList<PickListProduct>();
			final SoapObject soapObjectItems =  SoapUtils.getPropertyAsSoapObject(object, "Items");
			if(soapObjectItems != null){
				int qty = soapObjectItems.getPropertyCount();
				for(int i = 0; i < qty; i++){
					final SoapObject soapObjectProduct = (SoapObject) soapObjectItems.getProperty(i);
					if(soapObjectProduct != null){
						AWDShipmentProduct product = new AWDShipmentProduct(soapObjectProduct);
						// The flag is only ever set to true, never back to false, so any single
						// product that needs a serial scan flags the whole shipment.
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
		
		PickListProduct product = getProduct(0);
		if(product instanceof FBAInboundShipmentProduct){
			this.orderID = ((AWDShipmentProduct)product).getAwdOrderID();
		}

		
		try{
			this.palletReference = SoapUtils.getPropertyAsString(object, KEY_PalletReference);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
		
		// Read in its own try block, so a missing or bad PalletReference does not prevent this
		// flag from being set.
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
	
	public void incrementQtyPicked(int dQty){
		totalQtyPicked += dQty;
	}
	
	public boolean getEnableCaseQty(){
		return this.enableCaseQty;
	}
	
	public void setEnableCaseQty(boolean enableCaseQty){
		this.enableCaseQty = enableCaseQty;
	}

	public boolean requiresSerialScan() {
		return requiresSerialScan;
	}

	public void setRequiresSerialScan(boolean requiresSerialScan) {
		this.requiresSerialScan = requiresSerialScan;
	}

	/**
	 * The long order ID is cast to int, so any ID above Integer.MAX_VALUE wraps to a negative
	 * number.
	 */
	@Override
	public int getPickListID() {
		return (int) getInternalOrderID();
	}

	 
	 
	 
}

/*
 * Parses the result of picking an inbound shipment: a success flag, a list of label infos and an
 * optional pallet. convertFromSOAP reads them in that order. The only constructor runs it and logs
 * any exception, so whatever was parsed before the failure stays in place.
 */
package com.mobile.skustack.models.responses.awd;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBALabelInfo;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AWDInboundShipmentPickResponse extends WebServiceResponse{
	
	public static final String KEY_SUCCESS = "Success";
	public static final String KEY_LABEL_INFOS = "LabelInfos";
	public static final String KEY_PALLET = "Pallet";
	
	

	private boolean success = false;
	private List<FBALabelInfo> labelInfos = new ArrayList<FBALabelInfo>();
	private Pallet pickedPallet = null;

	public AWDInboundShipmentPickResponse(final SoapObject object){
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
		this.success = SoapUtils.getPropertyAsBoolean(object, KEY_SUCCESS);
		
		this.setLabelInfos(SoapUtils.getPropertyAsSoapObject(object, KEY_LABEL_INFOS));
		
		final SoapObject soapObjectPallet = SoapUtils.getPropertyAsSoapObject(object, KEY_PALLET);
		// Without a Pallet property, pickedPallet stays null, so callers must check for null.
		if(soapObjectPallet != null){
			this.pickedPallet = new Pallet(soapObjectPallet);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<FBALabelInfo> getLabelInfos() {
		return labelInfos;
	}

	/**
	 * Despite the setter name, this appends one FBALabelInfo per child to the existing list rather
	 * than replacing it. For example, two calls with two children each leave four entries.
	 */
	public void setLabelInfos(SoapObject labelInfos) {
		// a response without label infos must not stop the pallet from being parsed
		if(labelInfos == null){
			return;
		}
		int qty = labelInfos.getPropertyCount();
		for(int i = 0; i < qty; i++){
			final SoapObject soapObjectFBALabelInfo = (SoapObject) labelInfos.getProperty(i);
			
			final FBALabelInfo labelInfo = new FBALabelInfo(soapObjectFBALabelInfo);
			
			this.labelInfos.add(labelInfo);
		}
	}

	public Pallet getPickedPallet() {
		return pickedPallet;
	}

	public void setPickedPallet(Pallet pickedPallet) {
		this.pickedPallet = pickedPallet;
	}

}

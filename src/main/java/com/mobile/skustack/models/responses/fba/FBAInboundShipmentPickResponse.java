/*
 * Parses the reply to an FBA inbound shipment pick: a success flag, a list of label infos and an
 * optional picked pallet. The constructor runs convertFromSOAP and logs any exception, which skips
 * the steps after the failing one. Field initializers run before the constructor body, so
 * labelInfos is already an empty list when parsing starts, even though it is declared below the
 * constructor.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBALabelInfo;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPickResponse extends WebServiceResponse
{
	
	public FBAInboundShipmentPickResponse(SoapObject soapObject)
    {
		try 
		{
			convertFromSOAP(soapObject);
		} 
		
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		} 
    }
	
	public static final String KEY_LABEL_INFOS = "LabelInfos";
	public static final String KEY_SUCCESS = "Success";
	public static final String KEY_PALLET = "Pallet";
	
	private boolean success = false;
	private List<FBALabelInfo> labelInfos = new ArrayList<FBALabelInfo>();
	private Pallet pickedPallet = null;

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		success = 
				SoapUtils.getPropertyAsBoolean(soapObject, KEY_SUCCESS);
		
		SoapObject labeLInfos = 
				SoapUtils.getPropertyAsSoapObject(soapObject, KEY_LABEL_INFOS);
		this.setLabelInfos(labeLInfos);
		
		SoapObject palletSoapObject = 
				SoapUtils.getPropertyAsSoapObject(soapObject, KEY_PALLET);
		
		// pickedPallet stays null when the reply has no Pallet element.
		if (palletSoapObject != null)
		{
			pickedPallet = new Pallet(palletSoapObject);
		}
	}

	public boolean isSuccess() 
	{
		return success;
	}

	public void setSuccess(boolean success) 
	{
		this.success = success;
	}

	public List<FBALabelInfo> getLabelInfos() 
	{
		return labelInfos;
	}

	/**
	 * Appends to the existing list instead of replacing it, so two calls with two labels each
	 * leave four entries.
	 */
	public void setLabelInfos(SoapObject soapObject) 
	{
		// a response without label infos must not stop the pallet from being parsed
		if (soapObject == null)
			return;
		int count = soapObject.getPropertyCount();
		for (int i = 0; i < count; i++)
		{
			// Each child is cast without a check; a child that is not an object throws, and the
			// labels added before it remain.
			SoapObject obj = 
					(SoapObject) soapObject.getProperty(i);
			
			FBALabelInfo labelInfo = 
					new FBALabelInfo(obj);
			this.labelInfos.add(labelInfo);
		}
	}

	public Pallet getPickedPallet() 
	{
		return pickedPallet;
	}

	public void setPickedPallet(Pallet pickedPallet) 
	{
		this.pickedPallet = pickedPallet;
	}

}

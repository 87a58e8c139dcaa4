/*
 * Parses a SOAP reply holding two string lists, box labels and box IDs, into plain Java lists. The
 * SoapObject constructor hands the reply to convertFromSOAP, which looks up each named child and
 * passes it to the SoapObject overload of the matching setter. That overload flattens the child's
 * properties into a list and stores it through the List overload. Exceptions are logged rather
 * than thrown, so a list not yet reached when parsing fails stays empty.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_BoxLabel_Response extends WebServiceResponse
{
	private final String KEY_BoxLabels = "BoxLabels";
	private final String KEY_BoxIDs = "BoxIDs";

	
    private List<String> boxLabels = new ArrayList<>();
    private List<String> boxIDs = new ArrayList<>();
	

	
	public FBA_InboundShipment_BoxLabel_Response()
	{
		super();
	}
	
	public FBA_InboundShipment_BoxLabel_Response(SoapObject soapObject)
	{
		super();
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		// A missing key leaves the default empty list in place, so parsing alone never leaves
		// either list null.
		if(SoapUtils.hasProperty(soapObject, KEY_BoxLabels)) {
			setBoxLabels(SoapUtils.getPropertyAsSoapObject(soapObject, KEY_BoxLabels));
		}
		
		if(SoapUtils.hasProperty(soapObject, KEY_BoxIDs)) {
			setBoxIDs(SoapUtils.getPropertyAsSoapObject(soapObject, KEY_BoxIDs));
		}
	}

	
	public void setBoxLabels(List<String> boxLabels)
	{
		this.boxLabels = boxLabels;
	}
	
	public void setBoxLabels(SoapObject propertyAsSoapObject) 
	{
		ConsoleLogger.infoConsole(getClass(), "setBoxLabels");
		
		// A null child keeps the existing list instead of clearing it.
		if(propertyAsSoapObject == null){
			return;
		}
		
		List<String> list = new ArrayList<String>();
		int count = propertyAsSoapObject.getPropertyCount();
		for(int i = 0; i < count; i++)
		{
			// Entries are read by position, and null entries are skipped, so a child with three
			// properties of which one is null yields a two-element list.
			String b64Label = SoapUtils.getPropertyAsString(propertyAsSoapObject, i);
			if(b64Label != null) {
				list.add(b64Label);
			}
			
		}
		
		// This replaces the stored list rather than appending to it, so a second call discards the
		// labels from the first.
		setBoxLabels(list);
	}
	
	public List<String> getBoxLabels()
	{
		return this.boxLabels;
	}

	
	public void setBoxIDs(List<String> boxIDs)
	{
		this.boxIDs = boxIDs;
	}
	
	public void setBoxIDs(SoapObject propertyAsSoapObject)
	{
		ConsoleLogger.infoConsole(getClass(), "setBoxIDs");
		
		if(propertyAsSoapObject == null){
			return;
		}
		
		List<String> list = new ArrayList<String>();
		int count = propertyAsSoapObject.getPropertyCount();
		for(int i = 0; i < count; i++)
		{
			// Null IDs are dropped independently of null labels, so the ID list and the label list
			// need not line up index by index.
			String id = SoapUtils.getPropertyAsString(propertyAsSoapObject, i);
			if(id != null) {
				list.add(id);
			}
		}
		
		setBoxIDs(list);
	}
	
	public List<String> getBoxIDs()
	{
		return this.boxIDs;
	}

	
}

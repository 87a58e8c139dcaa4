/*
 * Parses one page of the inbound order list. convertFromSOAP reads the page counters, defaulting
 * each to 1, then appends an AWDInboundOrder_ListItem to listResults for every child of Items.
 */
package com.mobile.skustack.models.responses.awd;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDInboundOrder_ListItem;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class AWDInboundOrderResponse extends PaginatedWebServiceResponse<AWDInboundOrder_ListItem>{

	
	public AWDInboundOrderResponse(){
		super();
	}
	
	/**
	 * Constructor. Parses the given SOAP object.
	 * @param object
	 */
	public AWDInboundOrderResponse(SoapObject object){
		super();
		// This call has no surrounding try block, so any exception outside the caught counter
		// parsing reaches the caller.
		convertFromSOAP(object);
	}

	@Override
	public void convertFromSOAP(SoapObject response) {
		try{
			final int TotalPages  = SoapUtils.getPropertyAsInteger(response, "TotalPages", 1);
			final int CurrentPage = SoapUtils.getPropertyAsInteger(response, "CurrentPage", 1);
			this.totalPages = TotalPages;
			this.currentPage = CurrentPage;
		}
		catch(NumberFormatException e){
			Trace.printStackTrace(this.getClass(), e);
		}
		catch (IllegalArgumentException e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		
		// Items are appended without clearing the list, so parsing twice leaves duplicate entries.
		// A missing Items property is only logged.
		if(response.hasProperty("Items")){
			SoapObject items = (SoapObject) response.getProperty("Items");
			int size = items.getPropertyCount();
			for(int i = 0; i < size; i++){
				SoapObject object = (SoapObject) items.getProperty(i);
				AWDInboundOrder_ListItem order = new AWDInboundOrder_ListItem(object);
				this.listResults.add(order);
			}
		}
		else{
			ConsoleLogger.errorConsole(this.getClass(), 
					"response.hasProperty(Items) is not a valid property of this object!");
		}
	}
	

}

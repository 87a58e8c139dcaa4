/*
 * A summary row for one put-away list in an all-lists response: its ID, title, status, item and
 * unit totals, original and interim bins, and put-away progress. The SOAP constructor converts the
 * response inside a try block and only prints failures through Trace. incrementTotalQtyPutAway
 * updates the progress locally and recomputes the status from the new total. toSOAP returns null.
 */
package com.mobile.skustack.models.putawaylist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetAllLists_Item implements ISoapConvertable
{
	/**
	 * SOAP property names read by convertFromSOAP.
	 */
	private final String KEY_PutAwayListID = 					"PutAwayListID";
	private final String KEY_Status = 							"Status";
	private final String KEY_Title = 							"Title";
	private final String KEY_TotalItems = 						"TotalItems";
	private final String KEY_TotalUnits = 						"TotalUnits";
	private final String KEY_OriginalBinID = 					"OriginalBinID";
	private final String KEY_OriginalBinName =					"OriginalBinName";
	private final String KEY_InterimBinID = 					"InterimBinID";
	private final String KEY_InterimBinName =					"InterimBinName";
	private final String KEY_TotalQtyPutAway = 					"TotalQtyPutAway";
	private final String KEY_TotalQtyToPutAway = 				"TotalQtyToPutAway";


	/**
	 * Declared defaults are 0, but convertFromSOAP stores -1 for a missing list ID or bin ID, so
	 * after conversion an absent ID reads -1.
	 */
	private int putAwayListID = 		0;
	private String title = "";
	private int totalItems =			0;
	private int totalUnits = 			0;
	private int originalBinID = 		0;
	private String originalBinName = 	"";
	private int interimBinID = 			0;
	private String interimBinName = 	"";
	private int totalQtyPutAway =		0;
	private int totalQtyToPutAway =		0;
	
	/**
	 * No default: this stays null until convertFromSOAP or setStatus assigns it.
	 */
	private PutAwayList.PutAwayListStatus status;
	
	public PutAwayList_GetAllLists_Item(){}
	
	public PutAwayList_GetAllLists_Item(SoapObject soapObject)
	{
		try {
			// If conversion throws, fields set before the failure keep their parsed values and the
			// rest keep their defaults; the exception is printed, not rethrown.
			this.convertFromSOAP(soapObject);
		} 
		catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}
	//#################################################################
	
	@Override
	public void convertFromSOAP(SoapObject object){
		this.setPutAwayListID( SoapUtils.getPropertyAsInteger(object, KEY_PutAwayListID, -1) );
		this.setTitle( SoapUtils.getPropertyAsString(object, KEY_Title, "") );
		// Unknown is passed to fromValue as the fallback, and a missing Status property is read as
		// "".
		this.setStatus( PutAwayList.PutAwayListStatus.fromValue(SoapUtils.getPropertyAsString(object, KEY_Status,""),PutAwayList.PutAwayListStatus.Unknown));
		this.setTotalItems( SoapUtils.getPropertyAsInteger(object, KEY_TotalItems, 0) );
		this.setTotalUnits( SoapUtils.getPropertyAsInteger(object, KEY_TotalUnits, 0) );
		this.setOriginalBinID( SoapUtils.getPropertyAsInteger(object, KEY_OriginalBinID, -1) );
		this.setOriginalBinName( SoapUtils.getPropertyAsString(object, KEY_OriginalBinName, "") );
		this.setInterimBinID( SoapUtils.getPropertyAsInteger(object, KEY_InterimBinID, -1) );
		this.setInterimBinName( SoapUtils.getPropertyAsString(object, KEY_InterimBinName, "") );
		this.setTotalQtyPutAway( SoapUtils.getPropertyAsInteger(object, KEY_TotalQtyPutAway, 0) );
		this.setTotalQtyToPutAway( SoapUtils.getPropertyAsInteger(object, KEY_TotalQtyToPutAway, 0) );
	}
	//#################################################################
	
	public void incrementTotalQtyPutAway(int quantity){
		this.totalQtyPutAway += quantity;
		if(this.totalQtyPutAway < this.totalQtyToPutAway){
			this.setStatus( PutAwayList.PutAwayListStatus.Open );
		}else if(this.totalQtyPutAway == this.totalQtyToPutAway){
			this.setStatus( PutAwayList.PutAwayListStatus.Complete );
		}
	}
	
	@Override
	public SoapObject toSOAP() {
		// Returns null; the row is only read from SOAP.
		return null;
	}
	//#################################################################
	
	public int getPutAwayListID(){
		return this.putAwayListID;
	}
	//*****************************************************************
	
	public void setPutAwayListID(int putAwayListID){
		this.putAwayListID = putAwayListID;
	}
	//#################################################################
	
	public PutAwayList.PutAwayListStatus getStatus(){
		return this.status;
	}
	//*****************************************************************
	
	public void setStatus(PutAwayList.PutAwayListStatus status){
		this.status = status;
	}
	//#################################################################
	
	public int getTotalItems(){
		return this.totalItems;
	}
	//*****************************************************************
	
	public void setTotalItems(int totalItems){
		this.totalItems = totalItems;
	}
	//#################################################################
	
	public int getTotalUnits(){
		return this.totalUnits;
	}
	//*****************************************************************
	
	public void setTotalUnits(int totalUnits){
		this.totalUnits = totalUnits;
	}
	//#################################################################
	
	public int getOriginalBinID(){
		return this.originalBinID;
	}
	//*****************************************************************
	
	public void setOriginalBinID(int originalBinID){
		this.originalBinID = originalBinID;
	}
	//#################################################################
	
	public String getOriginalBinName(){
		return this.originalBinName;
	}
	//*****************************************************************
	
	public void setOriginalBinName(String originalBinName){
		this.originalBinName = originalBinName;
	}
	//#################################################################
	
	public int getInterimBinID(){
		return this.interimBinID;
	}
	//*****************************************************************
	
	public void setInterimBinID(int interimBinID){
		this.interimBinID = interimBinID;
	}
	//#################################################################
	
	public String getInterimBinName(){
		return this.interimBinName;
	}
	//*****************************************************************
	
	public void setInterimBinName(String interimBinName){
		this.interimBinName = interimBinName;
	}
	//#################################################################
	
	public int getTotalQtyPutAway(){
		return this.totalQtyPutAway;
	}
	//*****************************************************************
	
	public void setTotalQtyPutAway(int totalQtyPutAway){
		// Unlike incrementTotalQtyPutAway, this setter leaves the status unchanged.
		this.totalQtyPutAway = totalQtyPutAway;
	}
	//#################################################################
	
	public int getTotalQtyToPutAway(){
		return this.totalQtyToPutAway;
	}
	//*****************************************************************
	
	public void setTotalQtyToPutAway(int totalQtyToPutAway){
		// Changing the target here also leaves the status as it was; only incrementTotalQtyPutAway
		// compares the two totals.
		this.totalQtyToPutAway = totalQtyToPutAway;
	}
	//#################################################################
	
	public String getTitle(){
		return this.title;
	}
	//*****************************************************************
	
	public void setTitle(String title){
		this.title = title;
	}
	//#################################################################
}

/*
 * Parses a SOAP reply listing pending cycle-count bin audits, together with warehouse lots. The
 * constructor hands the reply to convertFromSOAP. That method first lets the paginated base class
 * read its part, then fills listResults with audits. When a Lots element exists, it puts the
 * parsed lot list both in the lots field and in the shared CycleCountBinAuditActivityInstance
 * singleton. The page counters are then pinned to one. getItem looks an audit up by its id rather
 * than by its position.
 */
package com.mobile.skustack.models.responses.cyclecount;

import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetPending_Response extends PaginatedWebServiceResponse<CycleCountBinAudit>
{
	/**
	 * Starts empty and stays empty when the reply has no Lots element; otherwise it is replaced by
	 * the newly parsed list.
	 */
	public ArrayList<WarehouseLot> lots = new ArrayList<WarehouseLot>();

	public WarehouseBin_CycleCount_GetPending_Response(SoapObject soapObject)
	{		
		try 
		{
			// Any exception during parsing is logged here and the object keeps whatever was filled
			// before the failure, so the later steps, including the page reset to one, are
			// skipped.
			convertFromSOAP(soapObject);
		} 
		
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject) 
	{
		super.convertFromSOAP(soapObject);
		if (soapObject.hasProperty("CycleCountBinAudits"))
		{
				List<CycleCountBinAudit> auditsList = new ArrayList<CycleCountBinAudit>();
				
				SoapObject auditsSoapArray = 
						(SoapObject) soapObject.getProperty("CycleCountBinAudits");
				
				if (auditsSoapArray != null)
				{
					  for (int i = 0; i < auditsSoapArray.getPropertyCount(); i++) 
					  {
				        SoapObject auditSoapObject = 
				        		SoapUtils.getPropertyAsSoapObject(auditsSoapArray, i);
				        
				        // Entries that SoapUtils does not return as a SoapObject are skipped, so
				        // listResults can be shorter than the element count.
				        if (auditSoapObject != null)
				        {
				        	CycleCountBinAudit audit = 
				        			new CycleCountBinAudit(auditSoapObject);
				        	auditsList.add(audit);
				        }
					  }
				}

				// When the reply lacks CycleCountBinAudits this assignment never runs and
				// listResults keeps what the base class left.
				listResults = auditsList;
				ConsoleLogger.infoConsole(getClass(), "listResults.size: " + listResults.size());
		}
		
		if (soapObject.hasProperty("Lots"))
		{
			ConsoleLogger.infoConsole(getClass(), "soapObject has property 'Lots'");
			
			ArrayList<WarehouseLot> lotsList = new ArrayList<WarehouseLot>();
			SoapObject lotsSoapArray = (SoapObject) soapObject.getProperty("Lots");
			
			if (lotsSoapArray != null)
			{
				ConsoleLogger.infoConsole(getClass(), "lotsSoapArray.getPropertyCount(): " 
						+ lotsSoapArray.getPropertyCount());
				
				for (int i = 0; i < lotsSoapArray.getPropertyCount(); i++)
				{
					// Unlike the audit loop, each lot entry is cast directly, so an entry that is
					// not a SoapObject throws a ClassCastException and ends the rest of parsing.
					SoapObject lotSoapObject = 
							(SoapObject) lotsSoapArray.getProperty(i);
					
					WarehouseLot lot = new WarehouseLot(lotSoapObject);
					
					lotsList.add(lot);
					
					ConsoleLogger.infoConsole(getClass(), "added lot " + lot.getLotNumber());
					ConsoleLogger.infoConsole(getClass(), "lotsList.size(): " + lotsList.size());
				}
			}
			
			else
			{
				ConsoleLogger.infoConsole(getClass(), "lotsSoapArray IS NULL");
			}
			
			lots = lotsList;
			
			// The list given to the singleton is the same object now held in lots.
			CycleCountBinAuditActivityInstance.getInstance().setLots(lotsList);
			
			ConsoleLogger.infoConsole(getClass(), "final lotsList.size(): " + lotsList.size());
			ConsoleLogger.infoConsole(getClass(), 
				"convertFromSOAP > CycleCountBinAuditActivityInstance.getInstance().getLots().size(): " 
							+ CycleCountBinAuditActivityInstance.getInstance().getLots().size());
		}
		
		else
		{
			ConsoleLogger.infoConsole(getClass(), "soapObject does not have property 'Lots'");
		}
		
		// We have only one page of results
		setTotalPages(1);
		setCurrentPage(1);
	}
	
	@Override
	public int size()
	{
		// Counts an absent list as zero instead of throwing.
		if (listResults != null)
		{
			return listResults.size();
		}
		return 0;
	}
	
    /**
     * The argument is matched against each audit's getId(), not used as a position: getItem(42)
     * returns the first audit whose id is 42. It returns null if none matches or if listResults is
     * null, in which case the exception is logged.
     */
    public CycleCountBinAudit getItem(int index)
    {
    	try
    	{
    		for (CycleCountBinAudit a : listResults)
    		{
    			if (a.getId() == index)
    				return a;
    		}
    	}
    	
    	catch (Exception e)
    	{
    		Trace.printStackTrace(getClass(), e);
    	}
    	
    	return null;
    }

	public ArrayList<WarehouseLot> getLots()
	{
		return lots;
	}

	public void setLots(ArrayList<WarehouseLot> lots)
	{
		this.lots = lots;
	}
}

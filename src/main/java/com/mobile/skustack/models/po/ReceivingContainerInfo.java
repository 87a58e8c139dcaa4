/*
 * Parses a receiving container reply into its id, name, items and warehouse lots. Each child of
 * Items becomes a ReceivingContainerItemInfo. Each child of Lots becomes a WarehouseLot, which is
 * appended to this object's lot list, and that list is handed to the
 * POReceiveContainerActivityInstance singleton.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ReceivingContainerInfo implements ISoapConvertable
{
	private long containerID = 0;
	private String containerName = "";
	private List<ReceivingContainerItemInfo> items = new ArrayList<>();
	private List<WarehouseLot> lots = new ArrayList<>();
	
	public ReceivingContainerInfo()
	{
		
	}
	
	public ReceivingContainerInfo(SoapObject SOAP)
	{
		// Any exception during parsing is logged and swallowed, so a bad reply yields a partly
		// filled object instead of a failed construction.
		try { convertFromSOAP(SOAP); }
		catch (Exception e) 
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject SOAP) 
	{
		// A missing ContainerID or ContainerName falls back to 0 or "" through the SoapUtils
		// defaults.
		setContainerID( SoapUtils.getPropertyAsLong(SOAP, "ContainerID", 0L));
		setContainerName( SoapUtils.getPropertyAsString(SOAP, "ContainerName", ""));
		
		if( SoapUtils.hasProperty(SOAP, "Items") )
		{
			List<ReceivingContainerItemInfo> items = new ArrayList<>();
			
			final SoapObject _items = SoapUtils.getPropertyAsSoapObject(SOAP, "Items");
			if( _items != null )
			{
				final int nProperties = _items.getPropertyCount();
				for( int i = 0; i < nProperties; i++ )
				{
					final SoapObject _item = SoapUtils.getPropertyAsSoapObject(_items, i);
					// Null children are skipped, so the item list can be shorter than the property
					// count.
					if( _item != null )
					{
						items.add(new ReceivingContainerItemInfo(_item));
					}
				}
			}
			
			setItems(items);
			
			// Lots are read only when Items is also present. A Lots child that is not a SoapObject
			// throws ClassCastException, which reaches the constructor's catch.
			if (SOAP.hasProperty("Lots")) {
				WarehouseLot wLot;
				SoapObject lotList = (SoapObject) SOAP.getProperty("Lots");
				if (lotList != null) {
					for (int n = 0; n < lotList.getPropertyCount(); n++) {
						ConsoleLogger.infoConsole(getClass(), "n: " + n);
						SoapObject wLotSoap = (SoapObject) lotList.getProperty(n);
						wLot = new WarehouseLot(wLotSoap);
						// Appends to the existing list, so calling convertFromSOAP twice on one
						// object adds the lots again.
						lots.add(wLot);
					}
				}
				// Hands over the list itself, so the singleton and this object share one list.
				POReceiveContainerActivityInstance.getInstance().setLots(lots);
				ConsoleLogger.infoConsole(getClass(), "POReceiveContainerActivityInstance.getInstance.getLots.size(): " + POReceiveContainerActivityInstance.getInstance().getLots().size());
			}
		}
	}
	
	public long getContainerID() 
	{
		return containerID;
	}
	
	public void setContainerID(long containerID) 
	{
		this.containerID = containerID;
	}
	
	public String getContainerName() 
	{
		return containerName;
	}
	
	public void setContainerName(String containerName) 
	{
		this.containerName = containerName;
	}
	
	public List<ReceivingContainerItemInfo> getItems() 
	{
		return items;
	}
	
	public void setItems(List<ReceivingContainerItemInfo> items) 
	{
		this.items = items;
	}
	
	
	
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}

}

/*
 * Reads a disassembly detail reply into six scalar fields (detail ID, quantity, parent ID, user
 * ID, warehouse ID and original bin name) and a list built from the Items node. The scalar reads
 * sit outside any try block and the constructor catches nothing, so an exception from them reaches
 * the caller. Only the items step is guarded and logged. Fields start at -1 or an empty string and
 * keep those values when they are not parsed.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitItemForDisAssembly;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssembly_GetDetailsAndItems_Response extends WebServiceResponse
{
	
	
	private static final String KEY_KitDisAssemblyDetailID = "KitDisAssemblyDetailID";
	private static final String KEY_QtyToDisassemble = "QtyToDisassemble";
	private static final String KEY_KitParentID = "KitParentID";
	private static final String KEY_DisassemblyUserID = "DisassemblyUserID";
	private static final String KEY_WarehouseID = "WarehouseID";
	private static final String KEY_OriginalBinName = "OriginalBinName";
	private static final String KEY_Items = "Items";
	
	
	/**
	 * -1 marks an integer field that has not been read from SOAP.
	 */
	private int kitDisAssemblyDetailID = -1;
	private int qtyToDisassemble = -1;
	private String kitParentID = "";
	private int disassemblyUserID = -1;
	private int warehouseID = -1;
	private String originalBinName = "";
	private List<KitItemForDisAssembly> items = new ArrayList<KitItemForDisAssembly>();
	
	
	public KitDisAssembly_GetDetailsAndItems_Response()
	{
	}

	public KitDisAssembly_GetDetailsAndItems_Response(SoapObject soap) 
	{
		// Nothing is caught here, so exceptions from the scalar reads in convertFromSOAP propagate
		// out of this constructor.
		this.convertFromSOAP(soap);	
	}

	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		// These SoapUtils overloads take no default argument, so the value for a missing key
		// depends on SoapUtils.
		setKitDisAssemblyDetailID(SoapUtils.getPropertyAsInteger(soap, KEY_KitDisAssemblyDetailID));
		setQtyToDisassemble(SoapUtils.getPropertyAsInteger(soap, KEY_QtyToDisassemble));
		setKitParentID(SoapUtils.getPropertyAsString(soap, KEY_KitParentID));
		setDisassemblyUserID(SoapUtils.getPropertyAsInteger(soap, KEY_DisassemblyUserID));
		setWarehouseID(SoapUtils.getPropertyAsInteger(soap, KEY_WarehouseID));
		setOriginalBinName(SoapUtils.getPropertyAsString(soap, KEY_OriginalBinName));
		
		try
		{
			// The whole Items node goes to one KitItemForDisAssembly, so each call adds at most
			// one entry, however many children the node has.
			if(SoapUtils.hasProperty(soap, KEY_Items))
			{
				// If this cast or the item constructor throws, the error is logged and items stays
				// as it was.
				SoapObject items = (SoapObject) soap.getProperty(KEY_Items);
				KitItemForDisAssembly kifda = new KitItemForDisAssembly(items);
				this.items.add(kifda);
			}
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}



	public int getKitDisAssemblyDetailID() {
		return kitDisAssemblyDetailID;
	}


	public void setKitDisAssemblyDetailID(int kitDisAssemblyDetailID) {
		this.kitDisAssemblyDetailID = kitDisAssemblyDetailID;
	}


	public int getQtyToDisassemble() {
		return qtyToDisassemble;
	}


	public void setQtyToDisassemble(int qtyToDisassemble) {
		this.qtyToDisassemble = qtyToDisassemble;
	}


	public String getKitParentID() {
		return kitParentID;
	}


	public void setKitParentID(String kitParentID) {
		this.kitParentID = kitParentID;
	}


	public int getDisassemblyUserID() {
		return disassemblyUserID;
	}


	public void setDisassemblyUserID(int disassemblyUserID) {
		this.disassemblyUserID = disassemblyUserID;
	}


	public int getWarehouseID() {
		return warehouseID;
	}


	public void setWarehouseID(int warehouseID) {
		this.warehouseID = warehouseID;
	}


	public String getOriginalBinName() {
		return originalBinName;
	}


	public void setOriginalBinName(String originalBinName) {
		this.originalBinName = originalBinName;
	}


	public List<KitItemForDisAssembly> getItems() {
		// Returns the list held by this object; a caller's changes affect it.
		return items;
	}


	public void setItems(List<KitItemForDisAssembly> items) {
		this.items = items;
	}
	
	

}

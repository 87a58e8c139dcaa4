/*
 * Parses the server's answer to a request that checks a kit parent's lot number and disassembles
 * the kit. The answer gives a flag saying whether component lots must be chosen, a disassembly ID,
 * and two optional lists: expirable components as KitAssemblyPrepItem and lots as WarehouseLot.
 * Each list is filled by reading its child elements by index. The class is only read: toSOAP
 * builds no request.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response implements ISoapConvertable
{
	public static final String KEY_RequiresComponentLotNumberSelection = "RequiresComponentLotNumberSelection";
	public static final String KEY_DisAssemblyID = "DisAssemblyID";
	public static final String KEY_ExpirableComponents = "ExpirableComponents";
	public static final String KEY_Lots = "Lots";
	
	private boolean requiresComponentLotNumberSelection = false;
	private int disAssemblyID = 0;
	
	/**
	 * Both lists start empty, so if parsing finds no such element the getters return an empty list
	 * rather than null.
	 */
	private List<KitAssemblyPrepItem> expirableComponents 	= new ArrayList<KitAssemblyPrepItem>();
	private List<WarehouseLot> lots = new ArrayList<WarehouseLot>();
	
	public KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response()
	{
		super();
	}
	
	/**
	 * A failure inside convertFromSOAP is logged, not thrown, and leaves whatever was parsed
	 * before it.
	 */
	public KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response(SoapObject root)
	{
		try
		{
			convertFromSOAP(root);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject root) 
	{
		setRequiresComponentLotNumberSelection(SoapUtils.getPropertyAsBoolean(root, KEY_RequiresComponentLotNumberSelection));
		setDisAssemblyID(SoapUtils.getPropertyAsInteger(root, KEY_DisAssemblyID));
		// Each list is read only when its element is present; otherwise the list keeps its current
		// contents.
		if (SoapUtils.hasProperty(root, KEY_ExpirableComponents))
		{
			SoapObject ExpirableComponents = SoapUtils.getPropertyAsSoapObject(root, KEY_ExpirableComponents);
			
			KitAssemblyPrepItem prepItem = null;
			SoapObject soapObj = null;
			// Each child of the element is one component, read by position; the count is taken
			// once before the loop.
			for (int i = 0, len = ExpirableComponents.getPropertyCount(); i < len; i++)
			{
				soapObj = SoapUtils.getPropertyAsSoapObject(ExpirableComponents, i);
				prepItem = new KitAssemblyPrepItem(soapObj);
				// Items are appended to the existing list, so parsing twice into one object
				// doubles them; for example, two components parsed twice leave four.
				expirableComponents.add(prepItem);
			}
		}
		
		if (SoapUtils.hasProperty(root, KEY_Lots))
		{
			SoapObject Lots = SoapUtils.getPropertyAsSoapObject(root, KEY_Lots);
			
			WarehouseLot lot = null;
			SoapObject soapObj = null;
			// The lots are read with the same pattern, one WarehouseLot for each child, appended
			// in order.
			for (int i = 0, len = Lots.getPropertyCount(); i < len; i++)
			{
				soapObj = SoapUtils.getPropertyAsSoapObject(Lots, i);
				lot = new WarehouseLot(soapObj);
				lots.add(lot);
			}
		}
		
	}

	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}

	public boolean getRequiresComponentLotNumberSelection() {
		return requiresComponentLotNumberSelection;
	}
	public void setRequiresComponentLotNumberSelection(boolean requiresComponentLotNumberSelection) {
		this.requiresComponentLotNumberSelection = requiresComponentLotNumberSelection;
	}

	public int getDisAssemblyID() {
		return disAssemblyID;
	}

	public void setDisAssemblyID(int disAssemblyID) {
		this.disAssemblyID = disAssemblyID;
	}


	public List<KitAssemblyPrepItem> getExpirableComponents() {
		return expirableComponents;
	}


	/**
	 * This replaces the list reference; a later convertFromSOAP appends to the list passed in
	 * here.
	 */
	public void setExpirableComponents(
			List<KitAssemblyPrepItem> expirableComponents) {
		this.expirableComponents = expirableComponents;
	}


	public List<WarehouseLot> getLots() {
		return lots;
	}


	public void setLots(List<WarehouseLot> lots) {
		this.lots = lots;
	}

	
}

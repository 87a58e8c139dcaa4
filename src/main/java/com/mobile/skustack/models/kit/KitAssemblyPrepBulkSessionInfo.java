/*
 * Summarizes one bulk kit assembly prep session returned by a web service in a ksoap2 SoapObject.
 * convertFromSOAP reads each property by its KEY_ name with an explicit fallback, then derives an
 * Open or Completed status from the assembled and total kit counts. After that, the getters and
 * setters only hold values. Nothing recomputes the status, so changing quantities through the
 * setters leaves it as it was derived at load time unless setStatus is called.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepBulkSessionInfo implements ISoapConvertable
{
	public static final String KEY_KitParentIDs = "KitParentIDs";
	public static final String KEY_QtyOfKits = "QtyOfKits";
	public static final String KEY_QtyOfKitsPicked = "QtyOfKitsPicked";
	public static final String KEY_QtyOfKitsAssembled = "QtyOfKitsAssembled";
	public static final String KEY_WarehouseID = "WarehouseID";
	public static final String KEY_FBAShipmentID = "FBAShipmentID";
	public static final String KEY_WorkOrderID = "WorkOrderID";
	public static final String KEY_StartedBy = "StartedBy";
	public static final String KEY_Note = "Note";
	public static final String KEY_Title = "Title";

	/**
	 * Holds the KitParentIDs property as one string, not as a parsed list.
	 */
	private String kitParentProductIds = "";
	private int qtyOfKits;
	private int qtyOfKitsPicked;
	private int qtyOfKitsAssembled;
	private int warehouseID;
	/**
	 * This is a long with a fallback of 0, while KitActiveUserForAssembly keeps its shipment and
	 * work order IDs as -1 when unset.
	 */
	private long fbaShipmentID;
	private long workOrderID;
	private long startedBy;
	private String note = "";
	private String title = "";
	
	/**
	 * Null after the no-argument constructor until setStatus is called; convertFromSOAP always
	 * sets it.
	 */
	private KitAssemblyPrepSessionStatus status;

	public KitAssemblyPrepBulkSessionInfo()
	{

	}

	public KitAssemblyPrepBulkSessionInfo( SoapObject soapObject )
	{
		// Unlike the other kit models, this constructor does not catch exceptions, so a failure in
		// convertFromSOAP reaches the caller and no object is created.
		convertFromSOAP( soapObject );
	}

	@Override
	public void convertFromSOAP( SoapObject soapObject )
	{
		kitParentProductIds = SoapUtils.getPropertyAsString( soapObject, KEY_KitParentIDs, "" );
		qtyOfKits = SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyOfKits, 0 );
		qtyOfKitsPicked = SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyOfKitsPicked, 0 );
		qtyOfKitsAssembled = SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyOfKitsAssembled, 0 );
		warehouseID = SoapUtils.getPropertyAsInteger( soapObject, KEY_WarehouseID, 0 );
		fbaShipmentID = SoapUtils.getPropertyAsLong( soapObject, KEY_FBAShipmentID, 0 );
		workOrderID = SoapUtils.getPropertyAsLong( soapObject, KEY_WorkOrderID, 0 );
		startedBy = SoapUtils.getPropertyAsLong( soapObject, KEY_StartedBy, 0 );
		// Open only while fewer kits are assembled than QtyOfKits. For example, 10 kits with 4
		// assembled is Open, and 10 with 10 or 12 assembled is Completed. A response missing both
		// counts gives 0 and 0, which is Completed. Both quantities must be read before this line.
		status = ( qtyOfKitsAssembled < qtyOfKits ) ? KitAssemblyPrepSessionStatus.Open : KitAssemblyPrepSessionStatus.Completed;
		note = SoapUtils.getPropertyAsString( soapObject, KEY_Note, "" );
		title = SoapUtils.getPropertyAsString( soapObject, KEY_Title, "" );
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	public String getKitParentProductIds()
	{
		return kitParentProductIds;
	}

	public void setKitParentProductIds( String kitParentProductIds )
	{
		this.kitParentProductIds = kitParentProductIds;
	}

	public int getQtyOfKits()
	{
		return qtyOfKits;
	}

	public void setQtyOfKits( int qtyOfKits )
	{
		this.qtyOfKits = qtyOfKits;
	}

	public int getQtyOfKitsPicked()
	{
		return qtyOfKitsPicked;
	}

	public void setQtyOfKitsPicked( int qtyOfKitsPicked )
	{
		this.qtyOfKitsPicked = qtyOfKitsPicked;
	}

	public int getQtyOfKitsAssembled()
	{
		return qtyOfKitsAssembled;
	}

	public void setQtyOfKitsAssembled( int qtyOfKitsAssembled )
	{
		this.qtyOfKitsAssembled = qtyOfKitsAssembled;
	}

	public int getWarehouseID()
	{
		return warehouseID;
	}

	public void setWarehouseID( int warehouseID )
	{
		this.warehouseID = warehouseID;
	}

	public long getFbaShipmentID()
	{
		return fbaShipmentID;
	}

	public void setFbaShipmentID( long fbaShipmentID )
	{
		this.fbaShipmentID = fbaShipmentID;
	}

	public long getWorkOrderID()
	{
		return workOrderID;
	}

	public void setWorkOrderID( long workOrderID )
	{
		this.workOrderID = workOrderID;
	}

	public long getStartedBy()
	{
		return startedBy;
	}

	public void setStartedBy( long startedBy )
	{
		this.startedBy = startedBy;
	}

	public KitAssemblyPrepSessionStatus getStatus()
	{
		return status;
	}

	public void setStatus( KitAssemblyPrepSessionStatus status )
	{
		this.status = status;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote( String note )
	{
		this.note = note;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}
}

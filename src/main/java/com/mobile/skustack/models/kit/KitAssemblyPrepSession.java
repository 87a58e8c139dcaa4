/*
 * Holds one kit-assembly prep session decoded from SOAP: ids, kit counts, who started and
 * completed it and when, its status, and its prep items. The no-argument constructor must run
 * first, as the SOAP constructor ensures with this(), so that the string fields and the item list
 * are non-null before convertFromSOAP appends to the list. convertFromSOAP reads the scalar fields
 * with defaults, then builds one KitAssemblyPrepItem per child of Items, then parses the status.
 * Everything else is plain get and set.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession
implements ISoapConvertable
{
	/* Constants */
    public static final String KEY_ID = "ID";
    public static final String KEY_KitAssemblyID = "KitAssemblyID";
    public static final String KEY_KitParentID = "KitParentID";
    public static final String KEY_QtyOfKits = "QtyOfKits";
    public static final String KEY_QtyOfKitsPicked = "QtyOfKitsPicked";
    public static final String KEY_QtyOfKitsAssembled = "QtyOfKitsAssembled";
    public static final String KEY_WarehouseID = "WarehouseID";
    public static final String KEY_FBAShipmentID = "FBAShipmentID";
    public static final String KEY_KitAssemblyWorkOrderID = "KitAssemblyWorkOrderID";
    public static final String KEY_StartedBy = "StartedBy";
    public static final String KEY_StartedByUserName = "StartedByUserName";
    public static final String KEY_StartedOn = "StartedOn";
    public static final String KEY_CompletedBy = "CompletedBy";
    public static final String KEY_CompletedOn = "CompletedOn";
    public static final String KEY_Status = "Status";
    public static final String KEY_Items = "Items";
    public static final String KEY_WFSShipmentID = "WFSShipmentID";
    public static final String KEY_AWDShipmentID = "AWDShipmentID";



    /* Class Variables */
    private long id;
    /**
     * Read from the KitParentID property; starts as "" rather than null.
     */
    private String kitParentProductId;
    private int qtyOfKits;
    private int qtyOfKitsPicked;
    private int qtyOfKitsAssembled;
    private int warehouseID;
    private long fbaShipmentID;
    private long workOrderID;
    private long startedBy;
    private String startedByUserName;
    private DateTime startedOn;
    private long completedBy;
    private DateTime completedOn;
    private KitAssemblyPrepSessionStatus status;
	private long kitAssemblyID;
    /**
     * A plain LinkedList, not KitAssemblyPrepItemList, so items with duplicate ids are all kept.
     */
    private List<KitAssemblyPrepItem> items;
	/**
	 * Both are int fields and read as integers, while fbaShipmentID is a long.
	 */
	private int wfsShipmentID;
	private int awdShipmentID;




    /**
     * Sets defaults so that the name getters and getItems return non-null values before any SOAP
     * is read.
     */
    public KitAssemblyPrepSession()
    {
        this.kitParentProductId = "";
        this.startedByUserName = "";
        this.items = new LinkedList<KitAssemblyPrepItem>();
    }

    public KitAssemblyPrepSession(SoapObject obj)
    {
        // Must come first so that items exists before convertFromSOAP appends to it.
        this();
        this.convertFromSOAP(obj);
    }

    @Override
    public void convertFromSOAP(SoapObject soapObj)
    {
        this.id = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_ID, 0L);
        this.kitParentProductId = SoapUtils.getPropertyAsString(soapObj, KitAssemblyPrepSession.KEY_KitParentID, "");
        this.qtyOfKits = SoapUtils.getPropertyAsInteger(soapObj, KitAssemblyPrepSession.KEY_QtyOfKits, 0);
        this.qtyOfKitsPicked = SoapUtils.getPropertyAsInteger(soapObj, KitAssemblyPrepSession.KEY_QtyOfKitsPicked, 0);
        this.qtyOfKitsAssembled = SoapUtils.getPropertyAsInteger(soapObj, KitAssemblyPrepSession.KEY_QtyOfKitsAssembled, 0);
        this.warehouseID = SoapUtils.getPropertyAsInteger(soapObj, KitAssemblyPrepSession.KEY_WarehouseID, 0);
        this.fbaShipmentID = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_FBAShipmentID, 0L);
        this.workOrderID = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_KitAssemblyWorkOrderID, 0L);
        this.startedBy = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_StartedBy, 0L);
        this.startedByUserName = SoapUtils.getPropertyAsString(soapObj, KitAssemblyPrepSession.KEY_StartedByUserName, "");
        // No default is passed for either date, so both hold whatever SoapUtils returns when the
        // property is absent.
        this.startedOn = SoapUtils.getPropertyAsDateTime(soapObj, KitAssemblyPrepSession.KEY_StartedOn);
        this.completedBy = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_CompletedBy, 0L);
        this.completedOn = SoapUtils.getPropertyAsDateTime(soapObj, KitAssemblyPrepSession.KEY_CompletedOn);
		this.kitAssemblyID = SoapUtils.getPropertyAsLong(soapObj, KitAssemblyPrepSession.KEY_KitAssemblyID, 0L);
		this.wfsShipmentID = SoapUtils.getPropertyAsInteger(soapObj, KEY_WFSShipmentID, 0);
		this.awdShipmentID = SoapUtils.getPropertyAsInteger(soapObj, KEY_AWDShipmentID, 0);

        // Without an Items property, the list keeps whatever it already held, which is empty for a
        // fresh session.
        if(SoapUtils.hasProperty(soapObj, KitAssemblyPrepSession.KEY_Items))
        {
            SoapObject set = SoapUtils.getPropertyAsSoapObject(soapObj, KitAssemblyPrepSession.KEY_Items);
            // Each child property of Items is read by index as one item.
            int len = set.getPropertyCount();
            SoapObject item = null;
            KitAssemblyPrepItem pickListItem = null;
            for(int i = 0; i < len; i++)
            {
                item = SoapUtils.getPropertyAsSoapObject(set, i);
                // The item constructor swallows its own errors, so a malformed child still adds a
                // partly filled item. Items are appended, so calling convertFromSOAP twice keeps
                // the earlier ones too.
                pickListItem = new KitAssemblyPrepItem(item);
                this.items.add(pickListItem);
            }
        }
        // Parsed last, from the raw Status string.
        this.status = KitAssemblyPrepSessionStatus.fromValue(SoapUtils.getPropertyAsString(soapObj, KitAssemblyPrepSession.KEY_Status));
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getKitParentProductId()
    {
        return kitParentProductId;
    }

    public void setKitParentProductId(String kitParentProductId)
    {
        this.kitParentProductId = kitParentProductId;
    }

    public int getQtyOfKits()
    {
        return qtyOfKits;
    }

    public void setQtyOfKits(int qtyOfKits)
    {
        this.qtyOfKits = qtyOfKits;
    }

    public int getQtyOfKitsPicked()
    {
        return qtyOfKitsPicked;
    }

    public void setQtyOfKitsPicked(int qtyOfKitsPicked)
    {
        this.qtyOfKitsPicked = qtyOfKitsPicked;
    }

    public int getQtyOfKitsAssembled()
    {
        return qtyOfKitsAssembled;
    }

    public void setQtyOfKitsAssembled(int qtyOfKitsAssembled)
    {
        this.qtyOfKitsAssembled = qtyOfKitsAssembled;
    }

    public int getWarehouseID()
    {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID)
    {
        this.warehouseID = warehouseID;
    }

    public long getFbaShipmentID()
    {
        return fbaShipmentID;
    }

    public void setFbaShipmentID(long fbaShipmentID)
    {
        this.fbaShipmentID = fbaShipmentID;
    }

    public long getWorkOrderID()
    {
        return workOrderID;
    }

    public void setWorkOrderID(long workOrderID)
    {
        this.workOrderID = workOrderID;
    }

    public long getStartedBy()
    {
        return startedBy;
    }

    public void setStartedBy(long startedBy)
    {
        this.startedBy = startedBy;
    }

    public String getStartedByUserName()
    {
        return GetterUtils.getString(this.startedByUserName, true);
    }

    public void setStartedByUserName(String startedByUserName)
    {
        this.startedByUserName = startedByUserName;
    }

    public DateTime getStartedOn()
    {
        return startedOn;
    }

    public void setStartedOn(DateTime startedOn)
    {
        this.startedOn = startedOn;
    }

    public long getCompletedBy()
    {
        return completedBy;
    }

    public void setCompletedBy(long completedBy)
    {
        this.completedBy = completedBy;
    }

    public DateTime getCompletedOn()
    {
        return completedOn;
    }

    public void setCompletedOn(DateTime completedOn)
    {
        this.completedOn = completedOn;
    }

    public KitAssemblyPrepSessionStatus getStatus()
    {
        return status;
    }

    public void setStatus(KitAssemblyPrepSessionStatus status)
    {
        this.status = status;
    }

    public long getKitAssemblyID()
    {
		return kitAssemblyID;
    }

	public void setKitAssemblyID(long kitAssemblyID)
	{
		this.kitAssemblyID = kitAssemblyID;
	}

    /**
     * Returns the live list, so changes made by callers change this session.
     */
    public List<KitAssemblyPrepItem> getItems()
    {
        return items;
    }
    /**
     * Passing null would make a later convertFromSOAP throw when it appends items from an Items
     * property.
     */
    public void setItems(List<KitAssemblyPrepItem> items)
    {
        this.items = items;
    }

	public int getWfsShipmentID()
	{
		return wfsShipmentID;
	}

	public void setWfsShipmentID(int wfsShipmentID)
	{
		this.wfsShipmentID = wfsShipmentID;
	}

	public int getAwdShipmentID()
	{
		return awdShipmentID;
	}

	public void setAwdShipmentID(int awdShipmentID)
	{
		this.awdShipmentID = awdShipmentID;
	}

	@Override
    public SoapObject toSOAP()
    {
        return null;
    }
}

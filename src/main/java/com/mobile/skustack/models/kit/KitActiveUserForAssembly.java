/*
 * Holds one user's progress on a kit assembly, read from a ksoap2 SoapObject. The SOAP constructor
 * runs convertFromSOAP, which reads each property by its KEY_ constant name and stores it through
 * the setters. equals and hashCode identify an entry by user, trimmed kit parent ID, FBA shipment
 * and work order. The user name and quantity fields only carry data, and toString lists every
 * field in a fixed order.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class KitActiveUserForAssembly implements ISoapConvertable
{
	public static final String KEY_UserName = "UserName";
	public static final String KEY_KitParentID = "KitParentID";
	public static final String KEY_UserID = "UserID";
	public static final String KEY_TotalQtyPicked = "TotalQtyPicked";
	public static final String KEY_TotalQtyRequired = "TotalQtyRequired";
	public static final String KEY_QtyOfKits = "QtyOfKits";
	public static final String KEY_QtyOfKitsPicked = "QtyOfKitsPicked";
	public static final String KEY_FBAShipmentID = "FBAShipmentID";
	public static final String KEY_WorkOrderID = "WorkOrderID";

	private String userName = "";
	private String kitParentId = "";
	private int userId = 0;
	private int qtyPrep = 0;
	private int qtyReq = 0;
	private int qtyOfKits = 0;
	private int qtyOfKitsPicked = 0;
	/**
	 * Starts at -1; convertFromSOAP also passes -1 as the fallback for both this and workOrderID,
	 * matching these initial values.
	 */
	private int fbaShipmentID = -1;
	/**
	 * This is a long, but convertFromSOAP reads it with getPropertyAsInteger, so the value arrives
	 * as an int and is widened.
	 */
	private long workOrderID = -1;
	
	public KitActiveUserForAssembly()
	{
		
	}

	public KitActiveUserForAssembly(SoapObject soapObject)
	{
		// Any exception from convertFromSOAP is logged and swallowed. Setters that already ran
		// keep their values and the rest keep the field defaults, so a partly filled object can be
		// returned.
		try
		{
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
		setUserName( SoapUtils.getPropertyAsString(soapObject, KEY_UserName) );
		setKitParentId( SoapUtils.getPropertyAsString(soapObject, KEY_KitParentID) );
		setUserId( SoapUtils.getPropertyAsInteger(soapObject, KEY_UserID) );
		// TotalQtyPicked from the service is stored as qtyPrep, and TotalQtyRequired on the next
		// line as qtyReq.
		setQtyPrep( SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyPicked) );
		setQtyReq( SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyRequired) );
		setQtyOfKits( SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyOfKits ) );
		setQtyOfKitsPicked( SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyOfKitsPicked ) );
		setFbaShipmentID( SoapUtils.getPropertyAsInteger( soapObject, KEY_FBAShipmentID, -1) );
		setWorkOrderID( SoapUtils.getPropertyAsInteger( soapObject, KEY_WorkOrderID, -1) );
	}
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
	@Override
	public boolean equals( Object object )
	{
		if( object != null )
		{
			if( object instanceof KitActiveUserForAssembly )
			{
				KitActiveUserForAssembly thatKitActiveUser = (KitActiveUserForAssembly) object;
				
				// Both kit parent IDs must be non-empty after trimming, so two entries with blank
				// IDs are never equal, not even an object compared with itself. getKitParentId
				// never returns null, so these length calls cannot hit a null.
				if( thatKitActiveUser.getUserId() == this.getUserId() && thatKitActiveUser.getKitParentId().length() > 0 && this.getKitParentId().length() > 0 )
				{
					// Case and outer spaces are ignored: user 7 with "KIT-1 " equals user 7 with
					// "kit-1" when the shipment and work order IDs also match.
					if( thatKitActiveUser.getKitParentId().equalsIgnoreCase( this.getKitParentId() ) )
					{
						if( thatKitActiveUser.getFbaShipmentID() == this.getFbaShipmentID() )
						{
							if( thatKitActiveUser.getWorkOrderID() == this.getWorkOrderID() )
							{
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}
	
	@Override
	public int hashCode()
	{
		// Built from the same four values that equals compares, so the user name and quantities
		// change neither result.
		return new Hashcode.HashcodeBuilder()
		.add( getUserId() )
		.add( getKitParentId() )
		.add( getFbaShipmentID() )
		.add( getWorkOrderID() )
		.build().hashCode();
	}
	
	@Override
	public String toString()
	{
		// A LinkedHashMap keeps insertion order, so the properties print in the order they are
		// put. kitParentId is read directly here, so it is untrimmed and may be null.
		LinkedHashMap< String, Object > mapProperties = new LinkedHashMap< String, Object >();

		mapProperties.put( KEY_KitParentID, kitParentId );
		mapProperties.put( KEY_QtyOfKits, qtyOfKits );
		mapProperties.put( KEY_QtyOfKitsPicked, qtyOfKitsPicked );
		mapProperties.put( KEY_UserName, userName );
		mapProperties.put( KEY_UserID, userId );
		mapProperties.put( KEY_TotalQtyPicked, qtyPrep );
		mapProperties.put( KEY_TotalQtyRequired, qtyReq );
		mapProperties.put( KEY_FBAShipmentID, fbaShipmentID );
		mapProperties.put( KEY_WorkOrderID, workOrderID );

		return new ToStringBuilder()
		.toString( getClass(), mapProperties );
	}	
	
	public String getUserName()
	{
		return userName;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	public String getKitParentId()
	{

		// Null becomes an empty string and any other value is trimmed, so equals and other callers
		// can compare without null checks.
		if ( kitParentId != null )
			return kitParentId.trim();

		return "";
	}

	public void setKitParentId( String kitProductId )
	{
		this.kitParentId = kitProductId;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId( int userId )
	{
		this.userId = userId;
	}

	public int getQtyPrep()
	{
		return qtyPrep;
	}

	public void setQtyPrep( int qtyPrep )
	{
		this.qtyPrep = qtyPrep;
	}

	public int getQtyReq()
	{
		return qtyReq;
	}

	public void setQtyReq( int qtyReq )
	{
		this.qtyReq = qtyReq;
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

	public int getFbaShipmentID()
	{
		return fbaShipmentID;
	}

	public void setFbaShipmentID( int fbaShipmentID )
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
}

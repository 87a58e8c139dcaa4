/*
 * Holds one user's progress on taking kits apart, read from a ksoap2 SoapObject by the constructor
 * through convertFromSOAP. Each KEY_ constant names the SOAP property that a field comes from.
 * Only the user ID and the trimmed kit parent ID decide equality and the hash. The user name and
 * quantities are carried along, and toString lists every field in insertion order.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class KitActiveUserForDisAssembly implements ISoapConvertable
{
	public static final String KEY_UserName = "UserName";
	public static final String KEY_KitParentID = "KitParentID";
	public static final String KEY_UserID = "UserID";
	public static final String KEY_TotalQtyUnprepared = "TotalQtyUnprepared";
	public static final String KEY_TotalQtyRequired = "TotalQtyRequired";
	public static final String KEY_QtyOfKits = "QtyOfKits";

	private String userName = "";
	private String kitParentId = "";
	private int userId = 0;
	private int qtyUnPrep = 0;
	private int qtyReq = 0;
	private int qtyOfKits = 0;

	public KitActiveUserForDisAssembly()
	{

	}

	public KitActiveUserForDisAssembly(SoapObject soapObject)
	{
		// Exceptions from convertFromSOAP are logged, not thrown. Fields set before the failure
		// keep their values and later ones keep their defaults.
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
		// TotalQtyUnprepared fills qtyUnPrep. The setter's parameter is named qtyPrep, but it
		// writes the unprepared count.
		setQtyUnPrep( SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyUnprepared) );
		setQtyReq( SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQtyRequired) );
		setQtyOfKits( SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyOfKits) );
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public boolean equals( Object object )
	{
		if ( object != null )
		{
			if ( object instanceof KitActiveUserForDisAssembly )
			{
				KitActiveUserForDisAssembly thatKitActiveUser = (KitActiveUserForDisAssembly) object;

				// If the kit parent ID is empty on either side, the result is false, so entries
				// without a kit parent never match, not even themselves.
				if ( thatKitActiveUser.getUserId() == this.getUserId() && thatKitActiveUser.getKitParentId().length() > 0 && this.getKitParentId().length() > 0 )
				{
					// Case and outer spaces are ignored: user 3 with "Kit-9" equals user 3 with "
					// KIT-9 ". This class has no shipment or work order fields to compare, unlike
					// the assembly version.
					return thatKitActiveUser.getKitParentId().equalsIgnoreCase( this.getKitParentId() );

				}
			}
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Uses the same two values as equals. userId is read from the field here, while equals
		// reads it through the getter; both give the same value.
		return new Hashcode.HashcodeBuilder()
				.add( userId )
				.add( getKitParentId() )
				.build().hashCode();
	}

	@Override
	public String toString()
	{
		LinkedHashMap< String, Object > mapProperties = new LinkedHashMap< String, Object >();

		mapProperties.put( KEY_KitParentID, kitParentId );
		mapProperties.put( KEY_QtyOfKits, qtyOfKits );
		mapProperties.put( KEY_UserName, userName );
		mapProperties.put( KEY_UserID, userId );
		mapProperties.put( KEY_TotalQtyUnprepared, qtyUnPrep );
		mapProperties.put( KEY_TotalQtyRequired, qtyReq );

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

		// Null becomes an empty string, otherwise the value is trimmed. equals relies on this
		// never returning null.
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

	public int getQtyUnPrep()
	{
		return qtyUnPrep;
	}

	public void setQtyUnPrep( int qtyPrep )
	{
		this.qtyUnPrep = qtyPrep;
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
}

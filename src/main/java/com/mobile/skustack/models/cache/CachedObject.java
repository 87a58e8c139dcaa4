/*
 * Wraps a cached value with an identifier and an optional expiry time, set at construction to the
 * current time plus the given minutes; isExpired compares that time with the clock on every call.
 */
package com.mobile.skustack.models.cache;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICacheable;

import java.util.Date;

public class CachedObject
	implements ICacheable
{
	
	private Object identifier;
	
	public Object object;
	
	private DateTime dateofExpiration = null;
	
	public CachedObject(Object object, Object identifier, int minutesUntilExpiration)
	{
		this.object = object;
		this.identifier = identifier;
		// A zero minutes value leaves the expiry null, so isExpired returns false for the whole
		// life of the object.
		if(minutesUntilExpiration != 0)
		{
			this.dateofExpiration = new DateTime(new Date());
			this.dateofExpiration.addMinutes(minutesUntilExpiration);
		}
	}
	
	@Override
	public boolean isExpired()
	{
		if(dateofExpiration != null)
		{
			DateTime dateOfCheck = new DateTime(new DateTime());
			boolean expired = dateofExpiration.before(dateOfCheck);
			if(expired)
			{
				System.out.println("CachedObject.isExpired = TRUE.  Expired from Cache! "+
					"EXPIRY TIME: "+dateofExpiration.toStringCustom()+", "+
					"CURRENT TIME "+dateOfCheck.toStringCustom());
				return true;
			}else{
				System.out.println("CachedObject.isExpired = FALSE");
				return false;
			}
		}
				
		return false;
	}
	
	@Override
	public Object getIdentifier()
	{
		return this.identifier;
	}

	public Object getObject()
	{
		return this.object;
	}
	
}

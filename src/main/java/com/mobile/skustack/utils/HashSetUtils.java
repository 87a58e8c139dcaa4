/*
 * Finds, by a linear equals scan, the element actually stored in a set that matches obj, and
 * returns null when none matches.
 */
package com.mobile.skustack.utils;

import java.util.Iterator;
import java.util.Set;

public class HashSetUtils
{
	public Object get(Set<Object> set, Object obj)
	{
		Iterator<Object> it = set.iterator();
				
		Object current = null;
		
		while (it.hasNext())
		{
			current = it.next();
			
			if (current.equals(obj))
				return current;
		}
		
		return null;
	}

}

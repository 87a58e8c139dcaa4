/*
 * Static conversions between arrays, lists and delimiter-joined strings.
 */
package com.mobile.skustack.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ArrayUtils
{
	/**
	 * Puts the delimiter only between elements, e.g. {a, b, c} with ", " gives "a, b, c". A null
	 * or empty array gives an empty string, and null elements appear as the text null.
	 */
	public static String arrayToDelimiterSeparatedString(String[] sa, String delimiter)
	{
	    if(sa==null || sa.length==0)
	    {
	    	return ""; 
	    }
	    else
	    {
	    	StringBuilder sb = new StringBuilder();
		    for( int i = 0; i < sa.length; i++)
		    {
		    	String item = sa[i];
		    	
		        if( i > 0 )
		        {
		            sb.append( delimiter );
		        }
		        sb.append(item);
		    }
		    return sb.toString(); 
	    }
	}	
	
	
	
	
	public static List<?> arrayToList(Object[] objects)
	{
		return arrayToList( objects, ArrayList.class);
	}
	
	
	/**
	 * Only LinkedList.class yields a LinkedList; any other class, null included, yields an
	 * ArrayList. The elements are copied into a new list, which can grow, unlike the fixed-size
	 * Arrays.asList view.
	 */
	public static List<?> arrayToList(Object[] objects, Class<?> listType)
	{
		List list_results;
		
		if(listType == LinkedList.class)
		{
			list_results = new LinkedList(Arrays.asList(objects)); 
		}
		else 
		{
			list_results = new ArrayList(Arrays.asList(objects)); 
		}
		return list_results;
	}
	
	
	
	
	public static Object[] listToArray(List<?> list)
	{
        return list.toArray(new Object[list.size()]);
	}
	
	
	
	/**
	 * Same joining rule as arrayToDelimiterSeparatedString. It uses get(i), so a LinkedList is
	 * walked from its start for every index.
	 */
	public static String listToDelimiterSeparatedString(List<String> list, String delimiter)
	{
	    if(list==null || list.size()==0)
	    {
	    	return ""; 
	    }
	    else
	    {
	    	StringBuilder sb = new StringBuilder();
		    for( int i = 0; i < list.size(); i++)
		    {
		    	String item = list.get(i);
		    	
		        if( i > 0 )
		        {
		            sb.append( delimiter );
		        }
		        sb.append(item);
		    }
		    return sb.toString(); 
	    }
	}	
	
	
	/**
	 * Returns null for an empty list, which callers cannot tell apart from a list whose last
	 * element is null.
	 */
	public static Object getLast(List<?> list)
	{
		int size = list.size();
		if(size==0)
		{
			return null;
		}
		else
		{
			return list.get(size-1);
		}	
	}
	
}

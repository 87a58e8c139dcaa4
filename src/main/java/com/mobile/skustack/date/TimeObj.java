/*
 * Holds a time of day as separate hour, minute and second ints and orders two such times field by
 * field: hours first, then minutes, then seconds. before and after are strict, and equals holds
 * when neither does, which means all three fields match. Values are never normalized or
 * range-checked, so 1:30:00 counts as after 0:90:00 rather than equal to it. Every comparison step
 * is logged through ConsoleLogger.debugConsole.
 */
package com.mobile.skustack.date;

import com.mobile.skustack.utils.ConsoleLogger;

public class TimeObj
{
	private int hours;
	private int seconds;
	private int minutes;
	
	public TimeObj()
	{
		hours = 0;
		seconds = 0;
		minutes = 0;
	}
	
	/**
	 * The argument order is hours, seconds, minutes, so new TimeObj(1, 30, 15) is 1:15:30.
	 */
	public TimeObj(final int h, final int s, final int m)
	{
		hours = h;
		seconds = s;
		minutes = m;
	}
	
	public float getDifferenceInHours(final TimeObj lt)
	{
		int thisHours = getHours();
		int thatHours = lt.getHours();
		int thisMins = getMinutes();
		int thatMins = lt.getMinutes();
		int thisSecs = getSeconds();
		int thatSecs = lt.getSeconds();
		
		// The difference is not computed; always 0
		return 0.0f;
	}
	
	/**
	 * True only when strictly earlier; e.g. 10:05:00 against 10:04:59 returns false at the minutes
	 * step without looking at the seconds.
	 */
	public boolean before(final TimeObj lt)
	{
		int thisMins = getMinutes();
		int thisSecs = getSeconds();
		int thisHours = getHours();
		int thatMins = lt.getMinutes();
		int thatSecs = lt.getSeconds();
		int thatHours = lt.getHours();
		
		if(thisHours > thatHours)
		{
			ConsoleLogger.debugConsole(getClass(), "This hour is greater so the time must be after.");
			return false;
		}
		else if(thisHours == thatHours)
		{
			ConsoleLogger.debugConsole(getClass(), "This hour is equal so we must check the mins.");
			if(thisMins > thatMins)
			{
				ConsoleLogger.debugConsole(getClass(), "This min is greater so the time must be after.");
				return false;
			}
			else if(thisMins == thatMins)
			{
				ConsoleLogger.debugConsole(getClass(), "This min is equal so we must check the secs.");
				if(thisSecs > thatSecs)
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is greater so the time must be after.");
					return false;
				}
				else if(thisSecs == thatSecs)
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is equal so now we know that the time are exactly the same.");
					return false;
				}
				else
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is less than so we know this time is before.");
					return true;
				}
			}
			else
			{
				ConsoleLogger.debugConsole(getClass(), "This min is less than so we know this time is before.");
				return true;
			}
		}
		else
		{
			ConsoleLogger.debugConsole(getClass(), "This ho is less than so we know this time is before.");
			return true;
		}
	}
	
	/**
	 * Mirror of before; equal times make both return false.
	 */
	public boolean after(final TimeObj lt)
	{
		int thisMins = getMinutes();
		int thisSecs = getSeconds();
		int thisHours = getHours();
		int thatMins = lt.getMinutes();
		int thatSecs = lt.getSeconds();
		int thatHours = lt.getHours();
		
		if(thisHours > thatHours)
		{
			ConsoleLogger.debugConsole(getClass(), "This hour is greater so the time must be after.");
			return true;
		}
		else if(thisHours == thatHours)
		{
			ConsoleLogger.debugConsole(getClass(), "This hour is equal so we must check the mins.");
			if(thisMins > thatMins)
			{
				ConsoleLogger.debugConsole(getClass(), "This min is greater so the time must be after.");
				return true;
			}
			else if(thisMins == thatMins)
			{
				ConsoleLogger.debugConsole(getClass(), "This min is equal so we must check the secs.");
				if(thisSecs > thatSecs)
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is greater so the time must be after.");
					return true;
				}
				else if(thisSecs == thatSecs)
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is equal so now we know that the time are exactly the same.");
					return false;
				}
				else
				{
					ConsoleLogger.debugConsole(getClass(), "This sec is less than so we know this time is before.");
					return false;
				}
			}
			else
			{
				ConsoleLogger.debugConsole(getClass(), "This min is less than so we know this time is before.");
				return false;
			}
		}
		else
		{
			ConsoleLogger.debugConsole(getClass(), "This hour is less than so we know this time is before.");
			return false;
		}
	}
	
	@Override
	public boolean equals(final Object obj)
	{
		// Null or any other type fails instanceof and returns false; otherwise equality is decided
		// by both strict comparisons failing, so equals logs both comparison traces.
		if(obj instanceof TimeObj)
		{
			final TimeObj lt = (TimeObj)obj;
			if(!after(lt) && !before(lt))
			{
				return true;
			}
		}
		return false;
	}
	
	public int getHours()
	{
		return hours;
	}
	
	public void setHours(final int hours)
	{
		this.hours = hours;
	}
	
	public int getSeconds()
	{
		return seconds;
	}
	
	public void setSeconds(final int seconds)
	{
		this.seconds = seconds;
	}
	
	public int getMinutes()
	{
		return minutes;
	}
	
	public void setMinutes(final int minutes)
	{
		this.minutes = minutes;
	}
}

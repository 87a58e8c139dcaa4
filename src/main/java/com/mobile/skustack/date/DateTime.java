/*
 * A mutable date-time built on java.util.Date that keeps the full calendar year (for example 2024)
 * in Date's 1900-relative year field. As a result, getYear returns the full year while getTime
 * stands 1900 years after the calendar date. Constructors fill the fields from the current day,
 * another instance, a plain Date, a month/day/year triple or "yyyy-MM-ddTHH:mm:ss" text, and the
 * add methods shift fields through Date's lenient setters. The formatting methods read the fields
 * back and build padded text by hand, and the two that hand a Date to a formatter first take the
 * 1900 offset back out. NullDateTime marks the default date that isDefaultDate tests against.
 */
package com.mobile.skustack.date;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.DateTimeUtils;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.StringUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTime extends Date
{
	/**
	 * Full month names indexed by the 0-based month from getMonth, so index 0 is January.
	 */
	public final String[] yearStrings = 
		{
			"January",
			"February",
			"March",
			"April",
			"May",
			"June",
			"July",
			"August",
			"September",
			"October",
			"November",
			"December"
		};
	
	/**
	 * Short month names indexed the same way; some entries are longer than three letters, such as
	 * "March" and "Sept", and they appear in the output exactly as written.
	 */
	public final String[] yearAbbrvStrings = 
		{
			"Jan",
	    	"Feb",
	    	"March",
	    	"April",
	    	"May",
	    	"June",
	    	"July",
	    	"Aug",
	    	"Sept",
	    	"Oct",
	    	"Nov",
	    	"Dec"
		};
	
	/**
	 * Weekday abbreviations in Monday-first order.
	 */
	public final String[] daysAbbrvStrings =  { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" }; 
	/**
	 * Gap between a full year and Date's 1900-relative year; adding it on input and subtracting it
	 * before formatting keeps the full-year convention.
	 */
	public static final int YEARS_OFFSET = 1900;
	
	//Constructor
	public DateTime()
	{
		init();
	}
	public DateTime(final com.mobile.skustack.date.DateTime date)
	{
		init(date);
	}
	public DateTime(final String text)
	{
		fromVBString(text);
	}
	
	public DateTime(final Date date)
	{
		init(date);
	}
	
	/**
	 * Takes a 0-based month and a full year: calendar.set adds 1900, so the stored year field
	 * reads back as the year passed in. The time of day keeps the calendar's current values
	 * because set touches only year, month and day. An out-of-range month is only printed, leaving
	 * the current moment set by Date's constructor.
	 */
	public DateTime(final int month, final int day, final int year)
	{
		try
		{
			if(month < 0 || month > 11)	{	throw new DateTimeException("Month Must Be Between 0 and 11. Input = " + month);	}
			final GregorianCalendar calendar = new GregorianCalendar();
			calendar.set(YEARS_OFFSET + year, month, day);
			final long timeStampMiliseconds = calendar.getTimeInMillis();
			setTime(timeStampMiliseconds);
		}
		catch(DateTimeException e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	private void init()
	{
		ConsoleLogger.infoConsole(getClass(), "DATETIME.init");
    	
    	// Takes day, year and month from CalendarDay.today() and the time of day from the system
    	// Calendar; the year is stored as given, as a full year.
    	final CalendarDay calendarDay = CalendarDay.today(); 
    	setDate(calendarDay.getDay());
    	setYear(calendarDay.getYear());
    	setMonth(calendarDay.getMonth());
    	setSeconds(Calendar.getInstance().get(Calendar.SECOND));
    	setMinutes(Calendar.getInstance().get(Calendar.MINUTE));
    	setHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}
	
	private void init(final DateTime date)
	{
    	// Day 1 first so that a month with fewer days than the current day does not roll over;
    	// copying Feb 10 while the day is 31 would give Feb 31, which becomes Mar 3 and then Mar
    	// 10 once the day is set.
    	setDate(1);
    	setYear(date.getYear());
    	setMonth(date.getMonth());
    	setDate(date.getDate());
    	setSeconds(date.getSeconds());
    	setMinutes(date.getMinutes());
    	setHours(date.getHours());
	}
	
	private void init(final Date date)
	{
    	// Same day-1 step as above; the plain Date's 1900-relative year gets YEARS_OFFSET added so
    	// it is stored as a full year.
    	setDate(1);
    	setYear(date.getYear() + YEARS_OFFSET);
    	setMonth(date.getMonth());
    	setDate(date.getDate());
    	setSeconds(date.getSeconds());
    	setMinutes(date.getMinutes());
    	setHours(date.getHours());
	}

	public void addDays(final int days)
	{
		addTo(0, days, 0);
	}
	
	public void addMonths(final int months)
	{
		addTo(months, 0, 0);
	}
	
	public void addYears(final int years)
	{
		addTo(0, 0, years);
	}
	
	/**
	 * Applies months, then days, then years through Date's lenient setters, which carry overflow
	 * into the next field. Month 11 plus 1 becomes January of the next year, and Jan 31 plus one
	 * month sets Feb 31, which Date turns into Mar 3 in a non-leap year. Zero amounts skip their
	 * setter.
	 */
	public void addTo(final int months, final int days, final int years)
	{
		if(months != 0)
		{
			final int month = getMonth() + months;
			setMonth(month);
		}
		if(days != 0)
		{
			final int date = getDate() + days;
			setDate(date);
		}
		if(years != 0)
		{
			final int year = getYear() + years;
			setYear(year);
		}
	}
	
	/**
	 * Same approach for the time fields; 10:59:30 plus 45 seconds sets second 75, which carries to
	 * 11:00:15.
	 */
	public void addTime(final int seconds, final int minutes, final int hours)
	{
		if(seconds != 0)
		{
			final int ss = getSeconds() + seconds;
			setSeconds(ss);
		}
		if(minutes != 0)
		{
			final int mm = getMinutes() + minutes;
			setMinutes(mm);
		}
		if(hours != 0)
		{
			final int hh = getHours() + hours;
			setHours(hh);
		}
	}
	
	public void addSeconds(final int seconds)
	{
		addTime(seconds, 0, 0);
	}
	
	public void addMinutes(final int minutes)
	{
		addTime(0, minutes, 0);
	}
	
	public void addHours(final int hours)
	{
		addTime(0, 0, hours);
	}
	
	/* Formatting Methods */
	public String toString(final String pattern)
	{
		// Works on a copy so the year shift below leaves this object unchanged.
		final DateTime date = new DateTime(this);
		
		// A pattern containing GMT in any letter case is not used as a pattern; the fixed GMT
		// layout is returned instead, with false passed on to the GMT conversion.
		if(pattern.toUpperCase().contains("GMT"))
		{
			return toGMTStringCustom(false);
		}
		
    	final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    	// The year is stored as a full year; Date expects it relative to 1900
    	date.addYears(-YEARS_OFFSET);
    	return format.format(date);
	}
	
	@Override
	public String toString()
	{
		// Builds yyyy-MM-dd with the full year, padding month and day to two digits, e.g.
		// 2024-03-07; on an exception the text built so far is returned.
		final StringBuilder sb = new StringBuilder();
		
		try
		{
			final int year = getYear();
			final int month = getMonth() + 1;
			final int date = getDate();
		
			sb.append(year).append("-");
			if(month <= 9)
			{
				sb.append("0").append(month);
			}
			else
			{
				sb.append(month);
			}
			sb.append("-");
			if(date <= 9)
			{
				sb.append("0").append(date);
			}
			else
			{
				sb.append(date);
			}
			
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		return sb.toString();
	}
	
	/* Formatting Methods */
	public String toStringForVB_NET()
	{
		// Produces the yyyy-MM-ddTHH:mm:ss form that fromVBString reads back.
		return toString() + "T" + getFormattedTimeForReceiveBridge();
	}
	
	/* Formatting Methods */
	public String toDefaultStringForVB()
	{
		return "0001-01-01T00:00:00";
	}
	
	/**
	 * Parses yyyy-MM-ddTHH:mm:ss; unparsable numbers become 0 through the parseInt default.
	 * Seconds come from their first two characters, so "45.123" gives 45 and a one-character
	 * seconds part gives 0. A missing part throws inside the try and is only traced, so fields set
	 * before the failure stay set: with no T, the date changes but the time keeps its earlier
	 * value.
	 */
	public void fromVBString(final String str)
	{
		try
		{
			final String[] arr = str.split("T");
			final String dateString = arr[0];
			final String[] dateArr = dateString.split("-");
			final int year = IntegerUtils.parseInt(dateArr[0], 0);
			final int month = IntegerUtils.parseInt(dateArr[1], 0);
			final int date = IntegerUtils.parseInt(dateArr[2], 0);
			// Day 1 first, as in init, so the month change cannot overflow; the text month is
			// 1-based, hence month - 1.
			setDate(1);
			setYear(year);
			setMonth(month - 1);
			setDate(date);
			final String timeString = arr[1];
			final String[] timeArr = timeString.split(":");
			final int hour = IntegerUtils.parseInt(timeArr[0], 0);
			final int minute = IntegerUtils.parseInt(timeArr[1], 0);
			int second = 0;
			if(timeArr[2].length() == 2)
			{
				second = IntegerUtils.parseInt(timeArr[2], 0);
			}
			else if(timeArr[2].length() > 2)
			{
				final String lT = timeArr[2].substring(0,2);
				second = IntegerUtils.parseInt(lT, 0);
			}
			setHours(hour);
			setMinutes(minute);
			setSeconds(second);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
	}
	
	/**
	 * Returns HH:mm:ss on a 24-hour clock, padding each part below 10.
	 */
	public String getFormattedTimeForReceiveBridge()
	{
		final StringBuilder sb = new StringBuilder();
		try
		{
			final int second = getSeconds();
			final int minute = getMinutes();
			final int hour = getHours();
			
			if(hour >=0 && hour < 10)
			{
				sb.append("0");
			}
			sb.append(hour).append(":");
			if(minute < 10)
			{
				sb.append("0");
			}
			sb.append(minute).append(":");
			if(second < 10)
			{
				sb.append("0");
			}
			sb.append(second);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
		final String time = sb.toString();
		return StringUtils.trimAll(time);
	}
	
	/*
	 * Subtraction method to get difference in time
	 */
	
    // 1 second = 1000 millis, 1 minute = 60 * 1000 ms, 1 hour = 60 * 60 * 1000 ms, and so on...

	public long getSecondsDiff(final DateTime date)
	{
		// Each diff is this minus the argument in milliseconds, so it is positive when this is
		// later. TimeUnit truncates toward zero, so a 90-second gap gives 1 minute and -90 seconds
		// gives -1.
		final long ref = date.getTime();
		final long comp = getTime();
		final long diff = comp - ref;//difference in millis
	    return TimeUnit.MILLISECONDS.toSeconds(diff);
	}
	
	public long getMinutesDiff(final DateTime date)
	{
		final long ref = date.getTime();
		final long comp = getTime();
		final long diff = comp - ref;//difference in millis
	    return TimeUnit.MILLISECONDS.toMinutes(diff);
	}
	
	public long getHoursDiff(final DateTime date)
	{
		final long ref = date.getTime();
		final long comp = getTime();
		final long diff = comp - ref;//difference in millis
	    return TimeUnit.MILLISECONDS.toHours(diff);
	}
	
	public long getDaysDiff(final DateTime date)
	{
		final long ref = date.getTime();
		final long comp = getTime();
		final long diff = comp - ref;//difference in millis
	    return TimeUnit.MILLISECONDS.toDays(diff);
	}
	
	/**
	 * Gives MM-dd-yyyy, e.g. 03-07-2024.
	 */
	public String toMDYString()
	{
		final StringBuilder sb = new StringBuilder();
		
		final int year = getYear();
		final int month = getMonth() + 1;
		final int date = getDate();
		
		if(month <= 9)
		{
			sb.append("0").append(month);
		}
		else
		{
			sb.append(month);
		}
		sb.append("-");
		if(date <= 9)
		{
			sb.append("0").append(date);
		}
		else
		{
			sb.append(date);
		}
		sb.append("-").append(year);
		
		return sb.toString();
	}
	
	/**
	 * Gives e.g. "March 7, 2024", with the day unpadded.
	 */
	public String toFormattedString()
	{
		final int year = getYear();
		final int month = getMonth();
		final int date = getDate();
		return yearStrings[month] + " " + date + ", " + year;
	}
	
	public String toFormattedStringWithTime()
	{
		return toFormattedStringWithTime(true);
	}
	
	/**
	 * Converts to a 12-hour clock: hour 0 prints 12, hours 13 to 23 drop 12 so 15 prints 03, and
	 * hours 1 to 9 get a leading zero. AM covers hours 0 to 11 and PM covers 12 to 23. Seconds are
	 * left out.
	 */
	public String toFormattedStringWithTime(final boolean showAmPm)
	{
		final StringBuilder sb = new StringBuilder(toFormattedString()).append(" ");
		
		final int minute = getMinutes();
		final int hour = getHours();

		if(hour > 0 && hour < 10)
		{
			sb.append("0");
		}
		if(hour == 0)
		{
			sb.append("12");
		}
		else if(hour <= 0 || hour >= 13)
		{
			final int h = hour - 12;
			if(h > 0 && h < 10)
			{
				sb.append("0");
			}
			sb.append(h);
		}
		else
		{
			sb.append(hour);
		}
		sb.append(":");
		if(minute < 10)
		{
			sb.append("0");
		}
		sb.append(minute);
		if(showAmPm)
		{
			if(hour >= 0 && hour < 12)
			{
				sb.append(" AM");
			}
			else if(hour >= 12 && hour < 24)
			{
				sb.append(" PM");
			}
		}
		return sb.toString();
	}
	
	public String toFormattedAbbrvString()
	{
		final int year = getYear();
		final int month = getMonth();
		final int date = getDate();
		return yearAbbrvStrings[month] + " " + date + ", " + year;
	}
	
	public String toMDYStringWithTime()
	{
		return toMDYStringWithTime(true);
	}
	
	public String toMDYStringWithTime(final boolean showAmPm)
	{
		// Gives MM-dd-yyyy/hh:mm:ss:AM with the same 12-hour conversion as
		// toFormattedStringWithTime, e.g. 03-07-2024/03:05:09:PM.
		final StringBuilder sb = new StringBuilder(toMDYString()).append("/");
		
		final int second = getSeconds();
		final int minute = getMinutes();
		final int hour = getHours();
		
		if(hour > 0 && hour < 10)
		{
			sb.append("0");
		}
		if(hour == 0)
		{
			sb.append("12");
		}
		else if(hour <= 0 || hour >= 13)
		{
			final int h = hour - 12;
			if(h > 0 && h < 10)
			{
				sb.append("0");
			}
			sb.append(h);
		}
		else
		{
			sb.append(hour);
		}
		sb.append(":");
		if(minute < 10)
		{
			sb.append("0");
		}
		sb.append(minute);
		sb.append(":");
		if(second < 10)
		{
			sb.append("0");
		}
		sb.append(second);
		if(showAmPm)
		{
			if(hour >= 0 && hour < 12)
			{
				sb.append(":AM");
			}
			else if(hour >= 12 && hour < 24)
			{
				sb.append(":PM");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Joins MM-dd-yyyy and 24-hour HH:mm:ss with a slash.
	 */
	public String toMDYStringWithMilitaryTime()
	{
		final String md = toMDYString();
		final String time = getTimeStringMilitary(); 
		return md + "/" + time;
	}
	
	public String toAmazonDateFormat()
	{
		final StringBuilder sb = new StringBuilder();
		
		final int year = getYear();
		final int month = getMonth() + 1;
		final int date = getDate();
		
		// Prefixing 0 keeps at least two characters for one-digit years so the last two can be
		// taken: 2024 gives "02024" then "24", and year 5 gives "05". The full result is yyMMdd.
		final String yearStr = "0" + year;
		final int yearStrLen = yearStr.length();
		sb.append(yearStr.substring(yearStrLen-2, yearStrLen));
		
		if(month < 10)
		{
			sb.append("0");
		}
		sb.append(month);
		if(date < 10)
		{
			sb.append("0");
		}
		sb.append(date);
		return sb.toString();
	}
	
	/**
	 * Gives e.g. "7 March 2024 15:05:09": the day is unpadded, the month name comes from
	 * yearAbbrvStrings and the time is on a 24-hour clock.
	 */
	public String toStringCustom()
	{
		final int month = getMonth();
		final int date = getDate();
		final int year = getYear();
		final String monthStr = yearAbbrvStrings[month];
		final String time = getTimeStringMilitary();
		
		final StringBuilder sb = new StringBuilder();
		
		sb.append(date).append(" ").append(monthStr).append(" ").append(year).append(" ").append(time);
		
		return sb.toString();
	}
	
	public String toGMTStringCustom()
	{
		return toGMTStringCustom(true);
	}

	public String toGMTStringCustom(final boolean subtractFromTimeZone)
	{
		// A plain Date takes the fields with the year turned back to 1900-relative, so the
		// formatter sees the real calendar year; the flag goes to DateTimeUtils.convertToGMT
		// unchanged.
		final Date date = new Date();
		date.setMonth(getMonth());
		date.setDate(getDate());
		date.setYear(getYear() - 1900);
		date.setHours(getHours());
		date.setMinutes(getMinutes());
		date.setSeconds(getSeconds());

		final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		return format.format(DateTimeUtils.convertToGMT(date, subtractFromTimeZone));
	}
	
	/**
	 * 24-hour HH:mm:ss with each part zero-padded, e.g. 09:05:07.
	 */
	public String getTimeStringMilitary()
	{
		final int second = getSeconds();
		final int minute = getMinutes();
		final int hour = getHours();
		
		final StringBuilder sb = new StringBuilder();
		if(hour < 10)
		{
			sb.append("0");
		}
		sb.append(hour).append(":");
		if(minute < 10)
		{
			sb.append("0");
		}
		sb.append(minute).append(":");
		if(second < 10)
		{
			sb.append("0");
		}
		sb.append(second);
		return sb.toString();
	}
	
	public String getTimeString()
	{
		return getTimeString(true);
	}
	
	/**
	 * Same 12-hour conversion as toFormattedStringWithTime, adding seconds and a space before AM
	 * or PM.
	 */
	public String getTimeString(final boolean showAmPm)
	{
		final StringBuilder sb = new StringBuilder();
		final int second = getSeconds();
		final int minute = getMinutes();
		final int hour = getHours();
		
		if(hour > 0 && hour < 10)
		{
			sb.append("0");
		}
		if(hour == 0)
		{
			sb.append("12");
		}
		else if(hour <= 0 || hour >= 13)
		{
			final int h = hour - 12;
			if(h > 0 && h < 10)
			{
				sb.append("0");
			}
			sb.append(h);
		}
		else
		{
			sb.append(hour);
		}
		sb.append(":");
		if(minute < 10)
		{
			sb.append("0");
		}
		sb.append(minute);
		sb.append(":");
		if(second < 10)
		{
			sb.append("0");
		}
		sb.append(second);
		if(showAmPm)
		{
			if(hour >= 0 && hour < 12)
			{
				sb.append(" AM");
			}
			else if(hour >= 12 && hour < 24)
			{
				sb.append(" PM");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns 0 for hours before noon and 1 from noon onward.
	 */
	public int getTimeSet()
	{
		final int hour = getHours();
		int timeSet = 0;
		if(hour >= 12)
		{
			timeSet = 1;
		}
		return timeSet;
	}
	
	/**
	 * Date.equals compares millisecond values, so this is true when this instant is at or before
	 * the argument's.
	 */
	public boolean lessThanOrEqual(final Date date)
	{
		if(before(date) || equals(date))
		{
			return true;
		}
		return false;
	}
	
	public boolean isDefaultDate()
	{
		// NullDateTime comes from the month/day/year constructor, so its date is Jan 1, 1900 in
		// the full-year convention and its time of day is the current one. The second test matches
		// any instance whose VB string is the default text, which NullDateTime itself returns.
		return lessThanOrEqual(new NullDateTime()) || toStringForVB_NET().equalsIgnoreCase("0001-01-01T00:00:00");
	}
	
	/**
	 * Inner, non-static exception; in this class it is thrown and caught only by the
	 * month/day/year constructor.
	 */
	public class DateTimeException extends Exception
	{
		public DateTimeException(final String message)
		{
			super(message);
		}
		public DateTimeException(final String message, final Throwable throwable)
		{
			super(message, throwable);
		}
		public DateTimeException(final Throwable throwable)
		{
			super(throwable);
		}
	}
	
	/**
	 * Stands for an empty date: Jan 1, 1900 in the full-year convention, reporting the fixed
	 * default text as its VB string.
	 */
	public static class NullDateTime extends DateTime
	{
		public NullDateTime() 
		{
			super(0, 1, 1900);
		}
		
		@Override
		public String toStringForVB_NET()
		{
			return toDefaultStringForVB();
		}
	}
}

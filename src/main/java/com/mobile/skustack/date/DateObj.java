/*
 * Extends java.util.Date with a convention where getYear() returns the full calendar year, so the
 * underlying millisecond time lies 1900 years after the calendar date it stands for. Constructors
 * build values from the current clock, from month/day/year, from another date, or from a
 * "yyyy-MM-ddTHH:mm:ss" string parsed by convertFromVB, and toStringForVB_NET writes that same
 * shape back. before, after and equals compare only year, month and day through the deprecated
 * getters, logging each branch. The remaining methods lay the same fields out as date and time
 * strings in several formats.
 */
package com.mobile.skustack.date;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class DateObj extends Date
{
    /**
     * Difference between a calendar year and the value Date's getYear/setYear work with; adding it
     * to an argument lets getYear() of the result return the calendar year itself.
     */
    public static final int YEARS_OFFSET = 1900;

    public DateObj()
    {
        super();
        // super() sets the current instant, then init rewrites the fields so getYear() returns the
        // calendar year rather than the year minus 1900.
        init();
    }

    /**
     * The implicit super() first sets the current instant, so any field the parse does not reach,
     * including milliseconds, keeps the current value.
     */
    public DateObj(String convertFromVB) { convertFromVB(convertFromVB); }

    public DateObj(boolean setToDefaultStringForVB)
    {
        // true gives the default 0001-01-01T00:00:00 value; false gives the current date and time
        // in this class's year convention.
        if(setToDefaultStringForVB)
        {
            setToDefaultStringForVB();
        }
        else {
            init();
        }
    }

    public DateObj(int month, int day, int year)
    {
        super();
        try {
            // An out-of-range month is caught just below: the stack trace is printed and the
            // object keeps the instant super() set at construction.
            if(month < 1 || month > 12) {
                throw new DateObjException("Month Must Be Between 1 and 12. Input = " + month);
            }
            // A new GregorianCalendar starts at the current time, and set(year, month, day) leaves
            // hour, minute, second and millisecond untouched, so those come from the moment of
            // construction.
            Calendar cal = new GregorianCalendar();
            // Adding the offset makes getYear() return the year argument, e.g. (3, 15, 2024) sets
            // calendar year 3924, month index 2, day 15, and getYear() then gives 2024.
            cal.set(year+YEARS_OFFSET, month - 1, day);
            this.setTime(cal.getTimeInMillis());
        }
        catch(DateObjException e)
        {
            e.printStackTrace();
        }
    }

    public DateObj(Date date)
    {
        // super() supplies the current instant and only the date fields plus hour, minute and
        // second are copied over it, so milliseconds stay those of construction time.
        super();
        // Day is forced to 1 before year and month change so that a current day such as 31 cannot
        // roll into the next month when the target month is shorter; the real day is set
        // afterwards.
        setDate(1);
        // A plain Date reports the year minus 1900, so the offset is added back, e.g. a Date in
        // 2024 has getYear() 124 and is stored with setYear(2024).
        setYear(date.getYear() + YEARS_OFFSET);
        setMonth(date.getMonth());
        setDate(date.getDate());
        setSeconds(date.getSeconds());
        setMinutes(date.getMinutes());
        setHours(date.getHours());
    }

    public DateObj(DateObj date)
    {
        super();
        setDate(1);
        // The source already keeps the calendar year in getYear(), so no offset is added here.
        setYear(date.getYear());
        setMonth(date.getMonth());
        setDate(date.getDate());
        setSeconds(date.getSeconds());
        setMinutes(date.getMinutes());
        setHours(date.getHours());
    }

    private void init()
    {
        // Each field comes from a fresh Calendar.getInstance(), so every value is a separate
        // reading of the clock.
        int year = Calendar.getInstance().get(Calendar.YEAR );
        int month = Calendar.getInstance().get(Calendar.MONTH);

        setDate( Calendar.getInstance().get(Calendar.DAY_OF_MONTH) );
        // Passing the full Calendar year to setYear is what makes getYear() return the calendar
        // year for these objects.
        setYear(year);
        setMonth(month);

        int sec = Calendar.getInstance().get(Calendar.SECOND);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        setSeconds(sec);
        setMinutes(min);
        setHours(hour);
    }

    @Override
    public boolean before(Date when)
    {
        // Compares year, then month, then day, ignoring hours, minutes and seconds; the same day
        // returns false. Both sides are read with getYear, so a plain Date argument contributes
        // its year minus 1900.
        final int thisMonth = this.getMonth();
        final int thisDay = this.getDate();
        final int thisYear = this.getYear();
        final int parameterMonth = when.getMonth();
        final int parameterDay = when.getDate();
        final int parameterYear = when.getYear();

        if(thisYear > parameterYear)
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is greater so the date must be after.");
            return false;
        }
        else if(thisYear == parameterYear)
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is equal so we must check the months.");
            if(thisMonth > parameterMonth)
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is greater so the date must be after.");
                return false;
            }
            else if(thisMonth == parameterMonth)
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is equal so we must check the days.");
                if(thisDay > parameterDay)
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is greater so the date must be after.");
                    return false;
                }
                else if(thisDay == parameterDay)
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is equal so now we know that the date are exactly the same.");
                    return false;
                }
                else
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is less than so we know this date is before.");
                    return true;
                }
            }
            else
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is less than so we know this date is before.");
                return true;
            }

        }
        else
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is less than so we know this date is before.");
            return true;
        }


    }

    @Override
    public boolean after(Date when)
    {
        // Mirror of before: true only when this object's year, month or day is larger at the first
        // field that differs, e.g. 2024-03-15 against 2024-02-28 stops at month 2 > 1; the same
        // day returns false.
        final int thisMonth = this.getMonth();
        final int thisDay = this.getDate();
        final int thisYear = this.getYear();
        final int parameterMonth = when.getMonth();
        final int parameterDay = when.getDate();
        final int parameterYear = when.getYear();

        if(thisYear > parameterYear)
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is greater so the date must be after.");
            return true;
        }
        else if(thisYear == parameterYear)
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is equal so we must check the months.");
            if(thisMonth > parameterMonth)
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is greater so the date must be after.");
                return true;
            }
            else if(thisMonth == parameterMonth)
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is equal so we must check the days.");
                if(thisDay > parameterDay)
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is greater so the date must be after.");
                    return true;
                }
                else if(thisDay == parameterDay)
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is equal so now we know that the date are exactly the same.");
                    return false;
                }
                else
                {
                    ConsoleLogger.debugConsole(super.getClass(), "This day is less than so we know this date is before.");
                    return false;
                }
            }
            else
            {
                ConsoleLogger.debugConsole(super.getClass(), "This month is less than so we know this date is before.");
                return false;
            }

        }
        else
        {
            ConsoleLogger.debugConsole(super.getClass(), "This year is less than so we know this date is before.");
            return false;
        }


    }

    @Override
    public boolean equals(Object other)
    {
        // Equal means neither after nor before, i.e. the same year, month and day whatever the
        // time; a non-DateObj, including a plain Date or null, gives false.
        if(other instanceof DateObj)
        {
            DateObj date = (DateObj) other;
            if(!this.after(date) && !this.before(date)) return true;
            else return false;
        }
        else
        {
            return false;
        }
    }

    public String getFormattedTime()
    {
        // 12-hour time without a marker: hour 0 prints 12, 1 to 9 get a leading zero, 10 to 12 are
        // kept, and 13 to 23 drop 12 with no padding, e.g. 15:04:09 builds "3 : 04 : 09" before
        // StringUtils.trimAll is applied.
        StringBuilder sb = new StringBuilder();
        int seconds = getSeconds();
        int minutes = getMinutes();
        int hours = getHours();
        if(hours > 0 && hours < 10) sb.append("0");
        if(hours == 0) sb.append("12");
        else if(hours > 0 && hours < 13) sb.append(hours);
        else { hours = hours - 12; sb.append(hours); }

        sb.append(" : ");
        if(minutes < 10) sb.append("0");
        sb.append(minutes);

        sb.append(" : ");
        if(seconds < 10) sb.append("0");
        sb.append(seconds);

        return StringUtils.trimAll(sb.toString() );
    }

    public String getFormattedTimeForReceiveBridge()
    {
        // Writes 24-hour HH:mm:ss with every part zero-padded, e.g. 07:05:00; this is the time
        // half of toStringForVB_NET. If anything throws, the trace is logged and the text built so
        // far is returned.
        StringBuilder sb = new StringBuilder();

        try
        {
            int seconds = getSeconds();
            int minutes = getMinutes();
            int hours = getHours();
            if(hours >= 0 && hours < 10) sb.append("0");
            sb.append(hours);

            sb.append(":");
            if(minutes < 10) sb.append("0");
            sb.append(minutes);

            sb.append(":");
            if(seconds < 10) sb.append("0");
            sb.append(seconds);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(super.getClass(), Skustack.context, e);
        }

        return StringUtils.trimAll(sb.toString() );
    }

    @Override
    public String toString()
    {
        // Writes yyyy-MM-dd with getYear printed as-is and unpadded, and the 0-based month raised
        // by 1, e.g. year 2024, month index 2, day 5 gives "2024-03-05".
        StringBuilder sb = new StringBuilder();

        try {
            int year = this.getYear();
            int month = this.getMonth() + 1;
            int day = this.getDate();

            sb.append(year);
            sb.append("-");
            if(month <= 9) { sb.append("0"); sb.append(month); }
            else { sb.append(month); }

            sb.append("-");
            if(day <= 9) { sb.append("0"); sb.append(day); }
            else { sb.append(day); }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(super.getClass(), Skustack.context, e);
        }

        return sb.toString();
    }

    public String toMDYString()
    {
        // Same fields as toString in MM/dd/yyyy order, e.g. "03/05/2024".
        StringBuilder sb = new StringBuilder();
        int year = this.getYear();
        int month = this.getMonth() + 1;
        int day = this.getDate();
        if(month <= 9) { sb.append("0"); sb.append(month); }
        else { sb.append(month); }

        sb.append("/");
        if(day <= 9) { sb.append("0"); sb.append(day); }
        else { sb.append(day); }

        sb.append("/");
        sb.append(year);

        return sb.toString();
    }

    public String toStringForVB_NET()
    {
        // Joins date and 24-hour time with "T", e.g. "2024-03-05T07:05:00", the same shape
        // convertFromVB reads.
        return toString() + "T" + getFormattedTimeForReceiveBridge();
    }

    public String toDefaultStringForVB() { return "0001-01-01T00:00:00"; }

    /**
     * Compares the fields against the default date. The year is checked as a number, because the
     * formatted year is not padded and a default date prints "1-01-01T00:00:00".
     */
    public boolean isDefaultVB_NETDate() { return getYear() == 1 && getMonth() == 0 && getDate() == 1 && getFormattedTimeForReceiveBridge().equals("00:00:00"); }

    public void setToDefaultStringForVB()
    {
        // Parsing the constant leaves year 1, month index 0, day 1 and 00:00:00, which
        // isDefaultVB_NETDate checks.
        convertFromVB(toDefaultStringForVB() );
    }

    public void convertFromVB(String date)
    {
        try
        {
            // Expects "yyyy-MM-ddTHH:mm:ss", optionally with more characters after the two-digit
            // seconds; each numeric part goes through IntegerUtils.parseInt with 0 as its second
            // argument. A string without "T" or with too few parts throws an index exception,
            // which the catch logs, leaving fields already set in place.
            String[] arr = date.split("T");
            String[] dateArr = arr[0].split("-");
            int year = IntegerUtils.parseInt(dateArr[0], 0);
            int month = IntegerUtils.parseInt(dateArr[1], 0);
            int day = IntegerUtils.parseInt(dateArr[2], 0);

            // Day goes to 1 first so a current day of 31 does not roll the month over while year
            // and month change; the parsed day is applied last.
            setDate(1);
            // The year is stored as written, e.g. "2024-03-15T07:05:09" gives setYear(2024),
            // setMonth(2), setDate(15), so getYear() returns 2024.
            setYear(year);
            setMonth(month - 1);
            setDate(day);

            String[] timeArr = arr[1].split(":");

            int hour = IntegerUtils.parseInt(timeArr[0], 0);
            int minutes = IntegerUtils.parseInt(timeArr[1], 0);
            int seconds = 0;

            // Only the first two characters of the seconds are read, so "09.1234567" gives 9; a
            // one-character seconds part leaves seconds at 0.
            if(timeArr[2].length() == 2)
            {
                seconds = IntegerUtils.parseInt(timeArr[2], 0);
            }
            else if(timeArr[2].length() > 2)
            {
                seconds = IntegerUtils.parseInt(timeArr[2].substring(0, 2), 0);
            }

            // Milliseconds are not set, so they keep whatever the object held before the call.
            setHours(hour);
            setMinutes(minutes);
            setSeconds(seconds);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(super.getClass(), Skustack.context, e);
        }
    }

    public long getSecondsDiff(DateObj dateObj)
    {
        // Subtracts the argument's millisecond time from this one's, so the result is positive
        // when this object is later; TimeUnit truncates toward zero, e.g. 90500 ms gives 90 and
        // -1500 ms gives -1. Unlike before and after, time of day counts.
        long second = 0;

        long dtMillis = dateObj.getTime();
        long thisMillis = this.getTime();
        long diff = thisMillis - dtMillis;

        second = TimeUnit.MILLISECONDS.toSeconds(diff);

        return second;
    }

    public String toMDYStringWithTime()
    {
        // Gives MM/dd/yyyy-hh:mm:ss plus " AM" or " PM": hour 0 prints 12, hours 13 to 23 drop 12
        // and are padded to two digits, and 12 stays 12 with PM, e.g. 15:04:09 on 2024-03-05 gives
        // "03/05/2024-03:04:09 PM".
        StringBuilder sb = new StringBuilder();
        int year = this.getYear();
        int month = this.getMonth() + 1;
        int day = this.getDate();
        if(month <= 9) { sb.append("0"); sb.append(month); }
        else { sb.append(month); }

        sb.append("/");
        if(day <= 9) { sb.append("0"); sb.append(day); }
        else { sb.append(day); }

        sb.append("/");
        sb.append(year);

        sb.append("-");
        int seconds = getSeconds();
        int minutes = getMinutes();
        int hours = getHours();
        if(hours > 0 && hours < 10) sb.append("0");
        if(hours == 0) sb.append("12");
        else if(hours > 0 && hours < 13) sb.append(hours);
        else { int pmHours = hours - 12; if(pmHours > 0 && pmHours < 10) sb.append("0"); sb.append(pmHours); }

        sb.append(":");
        if(minutes < 10) sb.append("0");
        sb.append(minutes);

        sb.append(":");
        if(seconds < 10) sb.append("0");
        sb.append(seconds);

        if(hours >= 0 && hours < 12) sb.append(" AM");
        else if (hours >= 12 && hours < 24) sb.append(" PM");

        return sb.toString();
    }

    public String toMDYStringWithMilitaryTime()
    {
        // Pairs the MM/dd/yyyy date with 24-hour time, e.g. "03/05/2024-15:04:09".
        return toMDYString() + "-" + getTimeStringMilitary();
    }

    public String getTimeString()
    {
        // Same 12-hour rules as toMDYStringWithTime, but the marker follows without a space, e.g.
        // 00:30:00 gives "12:30:00AM".
        StringBuilder sb = new StringBuilder();
        int seconds = getSeconds();
        int minutes = getMinutes();
        int hours = getHours();
        if(hours > 0 && hours < 10) sb.append("0");
        if(hours == 0) sb.append("12");
        else if(hours > 0 && hours < 13) sb.append(hours);
        else { int pmHours = hours - 12; if(pmHours > 0 && pmHours < 10) sb.append("0"); sb.append(pmHours); }

        sb.append(":");
        if(minutes < 10) sb.append("0");
        sb.append(minutes);

        sb.append(":");
        if(seconds < 10) sb.append("0");
        sb.append(seconds);

        if(hours >= 0 && hours < 12) sb.append("AM");
        else if (hours >= 12 && hours < 24) sb.append("PM");
        return sb.toString();
    }

    public String getTimeStringWithTimeset()
    {
        StringBuilder sb = new StringBuilder();
        // getTimeString already ends in AM or PM and a spaced marker is appended after it, e.g.
        // 15:04:09 gives "03:04:09PM PM".
        sb.append(this.getTimeString());

        int hours = getHours();
        if(hours >= 0 && hours < 12) sb.append(" AM");
        else if (hours >= 12 && hours < 24) sb.append(" PM");

        return sb.toString();
    }

    public String getTimeStringMilitary()
    {
        // 24-hour HH:mm:ss with each part padded to two digits, e.g. 07:05:00 or 15:04:09.
        StringBuilder sb = new StringBuilder();
        int seconds = getSeconds();
        int minutes = getMinutes();
        int hours = getHours();
        if(hours < 10) sb.append("0");
        sb.append(hours);

        sb.append(":");
        if(minutes < 10) sb.append("0");
        sb.append(minutes);

        sb.append(":");
        if(seconds < 10) sb.append("0");
        sb.append(seconds);
        return sb.toString();
    }

    public String toFormattedDateString()
    {
        // Month abbreviation, two-digit day, year, then the same 12-hour time as getTimeString,
        // e.g. "Mar 05, 2024 03:04:09PM"; month index 8 prints "Sept".
        StringBuilder sb = new StringBuilder();
        int year = this.getYear();
        int month = this.getMonth();
        int day = this.getDate();

        sb.append(getMonthAbrvAsString(month) );
        sb.append(" ");
        if(day <= 9) { sb.append("0"); sb.append(day); }
        else { sb.append(day); }

        sb.append(", ");
        sb.append(year);
        sb.append(" ");

        int seconds = getSeconds();
        int minutes = getMinutes();
        int hours = getHours();
        if(hours > 0 && hours < 10) sb.append("0");
        if(hours == 0) sb.append("12");
        else if(hours > 0 && hours < 13) sb.append(hours);
        else { int pmHours = hours - 12; if(pmHours > 0 && pmHours < 10) sb.append("0"); sb.append(pmHours); }

        sb.append(":");
        if(minutes < 10) sb.append("0");
        sb.append(minutes);

        sb.append(":");
        if(seconds < 10) sb.append("0");
        sb.append(seconds);

        if(hours >= 0 && hours < 12) sb.append("AM");
        else if (hours >= 12 && hours < 24) sb.append("PM");
        return sb.toString();
    }

    private String getMonthAsString(int i)
    {
        // Maps a 0-based month index, as getMonth returns, to its full English name; any other
        // index gives an empty string.
        switch(i)
        {
            case 0: return "January";
            case 1: return "February";
            case 2: return "March";
            case 3: return "April";
            case 4: return "May";
            case 5: return "June";
            case 6: return "July";
            case 7: return "August";
            case 8: return "September";
            case 9: return "October";
            case 10: return "November";
            case 11: return "December";
        }

        return "";
    }

    private String getMonthAbrvAsString(int i)
    {
        // Same 0-based mapping to abbreviations; an out-of-range index gives an empty string.
        switch(i)
        {
            case 0: return "Jan";
            case 1: return "Feb";
            case 2: return "Mar";
            case 3: return "Apr";
            case 4: return "May";
            case 5: return "Jun";
            case 6: return "Jul";
            case 7: return "Aug";
            case 8: return "Sept";
            case 9: return "Oct";
            case 10: return "Nov";
            case 11: return "Dec";
        }

        return "";
    }

    /**
     * Non-static inner class, so each instance needs an enclosing DateObj; within this class it is
     * thrown and caught only in the month/day/year constructor.
     */
    public class DateObjException extends Exception
    {
        public DateObjException(String message)
        {
            super(message);
        }

        public DateObjException(String message, Throwable cause)
        {
            super(message, cause);
        }

        public DateObjException(Throwable cause)
        {
            super(cause);
        }
    }
}

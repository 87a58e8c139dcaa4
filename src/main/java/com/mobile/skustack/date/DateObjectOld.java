/*
 * A smaller variant of DateObj with fewer formats and no string parsing. before and after compare
 * year, month and day through the deprecated getters, and equals and hashCode rest on those same
 * three fields, so objects on the same day hash alike. The no-arg and copy constructors keep the
 * full calendar year in getYear, while the month/day/year constructor hands its arguments straight
 * to Date's deprecated constructor, so the meaning of getYear depends on how an object was built.
 */
package com.mobile.skustack.date;

import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class DateObjectOld extends Date
{

    /**
     * The month is stored as the current month: Calendar.MONTH is already 0-based, as setMonth
     * expects.
     */
    public DateObjectOld()
    {
        // super() supplies the current instant and only year, month and day are rewritten, so
        // hours, minutes, seconds and milliseconds stay those of construction.
        super();
        int year = Calendar.getInstance().get(Calendar.YEAR );
        int month = Calendar.getInstance().get(Calendar.MONTH);

        setDate( Calendar.getInstance().get(Calendar.DATE) );
        setYear(year);
        setMonth(month);
    }

    public DateObjectOld(int month, int day, int year)
    {
        // Arguments go unchanged to Date's deprecated constructor, which reads year as an offset
        // from 1900 and month as 0-based, with time at local midnight; e.g. (2, 15, 124) yields
        // March 15, 2024 and getYear() 124.
        super(year, month, day);
    }

    public DateObjectOld(DateObjectOld date)
    {
        super();
        // Day 1 first keeps a current day like 31 from rolling the month over before the source's
        // day is set; milliseconds are not copied.
        setDate(1);
        setYear(date.getYear());
        setMonth(date.getMonth());
        setDate(date.getDate());
        setSeconds(date.getSeconds());
        setMinutes(date.getMinutes());
        setHours(date.getHours());
    }

    @Override
    public boolean before(Date when)
    {
        // Year, then month, then day, ignoring time; the same day returns false.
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
        // Mirror of before: true only when this object's field is larger at the first one that
        // differs; the same day returns false.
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

    /**
     * Equal means the same calendar day. hashCode uses the same calendar-day fields.
     */
    @Override
    public boolean equals(Object other)
    {
        if(other instanceof DateObjectOld)
        {
            DateObjectOld date = (DateObjectOld) other;
            if(!this.after(date) && !this.before(date)) return true;
            else return false;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses only the fields equals compares, e.g. getYear 2024, month index 2, day 15 gives 31
        // * (31 * 2024 + 2) + 15 = 1945141.
        return 31 * (31 * getYear() + getMonth()) + getDate();
    }

    public String getFormattedTime()
    {
        // Same marker-less 12-hour layout as DateObj.getFormattedTime, e.g. 09:30:05 builds "09 :
        // 30 : 05" and 21:30:05 builds "9 : 30 : 05" before StringUtils.trimAll.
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
        // 24-hour HH:mm:ss with each part padded to two digits; unlike the DateObj version nothing
        // here is caught.
        StringBuilder sb = new StringBuilder();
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

        return StringUtils.trimAll(sb.toString() );
    }

    @Override
    public String toString()
    {
        // Prints the raw getYear value, so a no-arg object shows e.g. "2024-03-15" while one built
        // from (2, 15, 124) shows "124-03-15".
        StringBuilder sb = new StringBuilder();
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

        return sb.toString();
    }

    public String toStringForVB_NET()
    {
        // Date and 24-hour time joined with "T", the shape DateObj.convertFromVB reads.
        return toString() + "T" + getFormattedTimeForReceiveBridge();
    }

    /**
     * Fixed default string; this class has no parser that reads it back.
     */
    public String toDefaultStringForReceiveBridge() { return "0001-01-01T00:00:00"; }

}

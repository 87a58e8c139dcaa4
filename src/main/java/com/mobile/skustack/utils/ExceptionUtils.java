/*
 * Turns a Throwable into text for logging or display, either as its full printed stack trace or as
 * its simple class name and message. Each method catches its own failures, including a null
 * argument, and returns a fixed fallback string instead of throwing.
 */
package com.mobile.skustack.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings({"unused", "WeakerAccess", "EmptyExceptionle"})
public class ExceptionUtils
{
    public static String getStackTraceAsString(Exception e)
    {
        String stackTrace = "";
        try
        {
            // This overload is chosen when the argument's static type is Exception; the Throwable
            // overload below produces the same text.
            Exception exception = e;
            StringWriter errors = new StringWriter();
            // printStackTrace writes the trace, including any cause chain, into the StringWriter,
            // which toString then returns as one string.
            exception.printStackTrace(new PrintWriter(errors));
            stackTrace = errors.toString();
        }
        catch(Exception f)
        {
            f.printStackTrace();
            stackTrace = "Could not obtain the error message stack trace!";
        }
        return stackTrace;
    }


    public static String getStackTraceAsString(Throwable e)
    {
        String stackTrace = "";
        try
        {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            stackTrace = errors.toString();
        }
        catch(Exception f)
        {
            f.printStackTrace();
            stackTrace = "Could not obtain the error message stack trace!";
        }
        return stackTrace;
    }


    public static String getFormattedErrorMsg(Throwable e)
    {
        try
        {
            String exceptionClassName = e.getClass().getSimpleName();
            String message = e.getMessage();
            // A null message appears as "null". Example: an IllegalStateException with message
            // "bad" gives the class name, a colon, a newline, then "bad".
            String stackMessage = exceptionClassName+":\n"+message;
            return stackMessage;
        }
        catch(Exception f)
        {
            f.printStackTrace();
            return "Could not obtain the error message stack trace!";
        }
    }
}

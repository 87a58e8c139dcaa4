/*
 * Builds a readable log entry naming the method in which the given object's class is declared,
 * such as an anonymous or local class created inside that method, followed by each entry of a
 * parameter map. getLog joins the text from method and params, and log sends that text to both
 * Trace and ConsoleLogger. getEnclosingMethod and getEnclosingMethodName do the same reflective
 * lookup on their own, giving null or an empty string instead of throwing.
 */
package com.mobile.skustack.helpers;

import android.content.Context;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class MethodLogger
{
    /**
     * Any exception from method or params is caught and printed, and the text built before it is
     * returned. The result can therefore be empty or hold only the method part: for example, an
     * object whose class has no enclosing method makes method throw before it appends anything.
     */
    public static String getLog(Context context, Object object, final Map<String, Object> params)
    {
        StringBuilder sb = new StringBuilder();
        try{
            sb.append(method(context, object));
            sb.append("\n");
            sb.append(params(context, params));
        }catch(Exception e){
            Trace.printStackTrace((context!=null)?context.getClass() : MethodLogger.class, e);
        }
        return sb.toString();
    }

    public static void log(Context context, Object object, final Map<String, Object> params)
    {
        try{
            String str = MethodLogger.getLog(context, object, params);
            Trace.logInfo(context, str);
            // The handler below falls back to MethodLogger.class when context is null, since
            // context.getClass() cannot be used then.
            ConsoleLogger.infoConsole(context.getClass(), str);
        }catch(Exception e){
            Trace.printStackTrace((context!=null)?context.getClass() : MethodLogger.class, e);
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------------
    //
    //      HELPERS
    //
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
    public static String method(Context context, Object object)
    {
        StringBuilder sb = new StringBuilder();
        // Class.getEnclosingMethod is null unless the class is declared inside a method, not a
        // constructor or initializer, so the calls that follow need an object of such a class.
        Method enclosingMethod = object.getClass().getEnclosingMethod();
        String name = enclosingMethod.getName();
        Type[] types = enclosingMethod.getGenericParameterTypes();

        if(name != null){
            sb.append("\n");
            sb.append("\n");
            sb.append("Java Method: ");
            sb.append((name!=null)?name : "Null");
            sb.append("(");
        }else{
            ConsoleLogger.errorConsole(context.getClass(), "Name = null");
        }

        // Counts with the generic parameter types but prints each erased Class through
        // Class.toString, with ", " only between entries; an enclosing load(int id, String sku)
        // gives "Java Method: load(int, class java.lang.String)".
        if(enclosingMethod.getParameterTypes()!=null){
            for (int i = 0; i < types.length; i++)
            {
                Class<?> type = enclosingMethod.getParameterTypes()[i];
                if(i < types.length-1){
                    sb.append((type!=null)?type.toString() : "Null");
                    sb.append(", ");
                }else{
                    sb.append((type!=null)?type.toString() : "Null");
                }
            }
            sb.append(")");
        }else{
            ConsoleLogger.infoConsole(context.getClass(), "Params = null");
        }

        return sb.toString();

    }

    /**
     * Each entry becomes "key = value" using the value's toString, or "Null"; a map of sku=A1 and
     * qty=null gives "sku = A1, qty = Null", while an empty map gives the fixed " (IsNotPrimary
     * params) " marker.
     */
    public static String params(Context context, final Map<String, Object> params)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n");
        sb.append("Java Method Parameters: ");
        if(params.size() > 0)
        {
            // Entries are written out in the map's order; the given map is left as it is
            Iterator<Map.Entry<String, Object>> i = params.entrySet().iterator();
            while (i.hasNext())
            {
                Map.Entry<String, Object> entry = i.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                // hasNext is checked after next, so the separator is left off only after the
                // last entry.
                if(i.hasNext()){
                    sb.append(key);
                    sb.append(" = ");
                    sb.append((value!=null)?value : "Null");
                    sb.append(", ");
                }else{
                    sb.append(key);
                    sb.append(" = ");
                    sb.append((value!=null)?value : "Null");
                }
            }
        }else{
            sb.append(" (IsNotPrimary params) ");
        }

        return sb.toString();
    }

    public static Method getEnclosingMethod(Object object)
    {
        try{
            return object.getClass().getEnclosingMethod();
        }catch(Exception e){
            Trace.printStackTrace(MethodLogger.class, e);
            return null;
        }
    }

    /**
     * Returns an empty string, not null, when no enclosing method is found; the lookup runs up to
     * three times.
     */
    public static String getEnclosingMethodName(Object object)
    {
        String name = "";
        if(getEnclosingMethod(object)!=null){
            if(getEnclosingMethod(object).getName()!=null){
                name = getEnclosingMethod(object).getName();
            }
        }
        return name;
    }


}

/*
 * Reflection helpers that read a field by name regardless of access, look up public methods from a
 * Class or a class name, and log a method's signature. Lookup failures are logged through Trace
 * and turned into null, and printMethod catches the resulting NullPointerException so that a
 * failed lookup only logs.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

  /**
   * getDeclaredField sees only fields declared on the object's own runtime class, not inherited
   * ones. setAccessible lets private fields be read. All errors propagate to the caller.
   */
  public static Object getField( Object object, String fieldName ) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
    Class<?> clazz = object.getClass();
    Field field = clazz.getDeclaredField( fieldName);
    field.setAccessible(true);
    return field.get(object);
  }

  /**
   * @return Instance of java.lang.reflect.Method
   */
  public static Method getMethod(Class<?> cls, String method, Class<?>[] params) {
    try {
      // Class.getMethod finds public methods only, inherited ones included, and matches the exact
      // parameter types.
      return cls.getMethod(method, params);
    }
    catch (NoSuchMethodException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
    catch (NullPointerException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
    return null;
  }

  public static Method getMethod(String cls, String method, Class<?>[] params) {
    try {
      // The name must be a fully qualified class name; if it is unknown, the error is logged and
      // null is returned.
      return getMethod(Class.forName(cls), method, params);
    }
    catch (ClassNotFoundException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
    catch (NullPointerException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
    return null;
  }
  
  public static void printMethod(Class<?> cls, String method, Class<?>[] params) {
    try {
      // A null from getMethod makes toString throw, which is caught below.
      ConsoleLogger.infoConsole(ReflectionUtils.class, getMethod(cls, method, params).toString());
    }
    catch (NullPointerException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
  }

  public static void printMethod(String cls, String method, Class<?>[] params) {
    try {
      ConsoleLogger.infoConsole(ReflectionUtils.class, getMethod(cls, method, params).toString() );
    }
    catch (NullPointerException e) {
      Trace.printStackTrace(ReflectionUtils.class, e);
    }
  }

  
}

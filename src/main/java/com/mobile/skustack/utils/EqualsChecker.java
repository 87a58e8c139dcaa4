package com.mobile.skustack.utils;

public class EqualsChecker {
    public static boolean equals(Object object, Class<?> clazz){
        if(object != null){
            Class<?> objectClass = object.getClass();
            // This returns true when clazz is the object's class or a subclass of it, not when the
            // object is an instance of clazz; for example equals(new Object(), String.class) is
            // true.
            return objectClass.isAssignableFrom(clazz);
        }
        return false;
    }
}

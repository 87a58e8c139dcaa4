package com.mobile.skustack.utils;

public class EqualsChecker {
    public static boolean equals(Object object, Class<?> clazz){
        if(object != null){
            Class<?> objectClass = object.getClass();
            // This returns true when the object's class is clazz or a subclass of it, that is when
            // the object is an instance of clazz; for example equals(new Object(), String.class) is
            // false.
            return clazz.isAssignableFrom(objectClass);
        }
        return false;
    }
}

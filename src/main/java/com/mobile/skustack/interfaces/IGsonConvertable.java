/*
 * Generic pair of conversions between a JSON string and a value of type T.
 */
package com.mobile.skustack.interfaces;

public interface IGsonConvertable<T> {

    public T fromJson(String json);

    public String toJson(T t);

}

/*
 * Generic contract with a single copy method that takes a value of type T.
 */
package com.mobile.skustack.interfaces;

public interface ICopyable<T> {

    void copy(T t);

}

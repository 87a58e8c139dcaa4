/*
 * Fluent wrapper around one ArrayList: each add returns the builder so calls chain.
 */
package com.mobile.skustack.utils.builders;

import java.util.ArrayList;

/**
 *
 * Use for convenience in creating and assigning rather than useing:
 * {@link ArrayList#add(Object)} multiple times
 * */
public class ArrayListBuilder<T>{

    private ArrayList<T> list;

    public ArrayListBuilder(){
        list = new ArrayList<>();
    }

    /**
     * Duplicates and null are kept as given, in insertion order.
     */
    public ArrayListBuilder<T> add(T item){
        list.add(item);
        return this;
    }

    /**
     * Returns the same list instance every time; later adds show up in it.
     */
    public ArrayList<T> build(){
        return list;
    }

}

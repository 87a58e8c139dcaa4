package com.mobile.skustack.utils.builders;

import java.util.LinkedHashMap;

/**
 *
 * Use for convenience in creating and assigning rather than useing:
 * {@link LinkedHashMap#put(Object, Object)} multiple times
 * */
public class LinkedHashMapBuilder<K,V>{

    
    private LinkedHashMap<K, V> map;


    /**
     * LinkedHashMap keeps insertion order, so entries come back in the order add was called.
     */
    public LinkedHashMapBuilder(){
        map = new LinkedHashMap<>();
    }
    
    public LinkedHashMapBuilder<K,V> add(K key, V value){
        // A duplicate key overwrites the value but keeps its first position.
        map.put(key, value);
        return  this;
    }
    
    /**
     * Returns the same map instance every time; later adds show up in it.
     */
    public LinkedHashMap<K,V> build(){
        return map;
    }
    
}

/*
 * Fluent wrapper around one HashMap: each add returns the builder so calls chain.
 */
package com.mobile.skustack.utils.builders;

import java.util.HashMap;

/**
 *
 * Use for convenience in creating and assigning rather than useing:
 * {@link HashMap#put(Object, Object)} multiple times
 * */
public class HashMapBuilder<K,V>{

    private HashMap<K, V> map;

    public HashMapBuilder(){
        map = new HashMap<>();
    }

    /**
     * A repeated key overwrites the earlier value, so the last add for it wins.
     */
    public HashMapBuilder<K,V> add(K key, V value){
        map.put(key, value);
        return this;
    }

    /**
     * Returns the same map instance every time; later adds show up in it.
     */
    public HashMap<K,V> build(){
        return map;
    }

}

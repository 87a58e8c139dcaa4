/*
 * A callback contract for running a keyed action with a value whose runtime class is passed
 * alongside it, so the implementer can cast or reflect into it.
 */
package com.mobile.skustack;

public interface Executable {
    /**
     * Method used to perform a sequence of operations for the given key.
     * @param key the key the operation is performed for
     * @param keyValueClass the class of the object passed in {@code keyValue}
     * @param keyValue the {@code Object} that can be cast or reflected into using {@code keyValueClass}
     */
    void execute(String key, Class<?> keyValueClass, Object keyValue);
}

package com.mobile.skustack.interfaces;

/**
 * An object a cache can key on and refresh when stale.
 */
public interface ICacheable {

    /** the identifier returned represents a unique identifier that the cache uses to verify if an instance of an
     * Object of this type, (with this exact identifier), already exists as a key in the cache Mapping.
     * @return Object - the identifier type should be guaranteed to be a unique identity AND also have .equals(..) and .hashCode() methods available
     * strongly recommended that the functionality of both .equals(..) and .hashCode() methods should be as simple and intuitive as possible
     * also, should not allow for identifiers of this type to be equal if they are not actually equal to a programmers idea of actually being equal
     */
    Object getIdentifier();

    /**
     * @return whether or not this object should still be used or not. if the cache detects the object to be expired, it should attempt to replace the cached version.
     */
    boolean isExpired();
}

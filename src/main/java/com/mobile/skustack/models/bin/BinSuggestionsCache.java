package com.mobile.skustack.models.bin;

import com.mobile.skustack.models.cache.CachedObject;

/**
 * A CachedObject for bin suggestions; the constructor passes key, value and timeout straight
 * through.
 */
public class BinSuggestionsCache extends CachedObject {

	public BinSuggestionsCache(Object key, Object value, int timeoutSeconds) {
		super(key, value, timeoutSeconds);
	}

}

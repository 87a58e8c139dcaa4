/*
 * Fixes HashMapBuilder to String keys and Object values for web-service parameters; both overrides
 * just pass the call to the parent.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;

public class WebServiceParamsBuilder extends HashMapBuilder<String, Object> {

    public WebServiceParamsBuilder() {

    }

    @Override
    public HashMapBuilder<String, Object> add(String name, Object value) {
        return super.add(name, value);
    }

    @Override
    public HashMap<String, Object> build() {
        return super.build();
    }
}

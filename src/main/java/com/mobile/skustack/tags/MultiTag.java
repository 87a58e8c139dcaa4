/*
 * Keyed bag of tag objects backed by a HashMap; add and put store values, a later value with the
 * same key replaces the earlier one, and get returns null for a missing key.
 */
package com.mobile.skustack.tags;

import java.util.HashMap;

public class MultiTag
{
    private HashMap<String, Object> tags;

    public MultiTag()
    {
        tags = new HashMap<String, Object>();
    }

    /**
     * Returns this so several entries can be chained in one expression.
     */
    public MultiTag add(String key, Object obj)
    {
        this.put(key, obj);
        return this;
    }

    public boolean containsKey(String tag) { return tags.containsKey(tag); }

    public boolean containsValue(Object value) { return tags.containsValue(value); }

    public void put(String tag, Object obj) { tags.put(tag, obj); }

    public Object get(String tag) { return tags.get(tag); }

    /**
     * Returns the live backing map, so changes made through it show up in this tag.
     */
    public HashMap<String, Object> getTags() {
        return tags;
    }

    /**
     * Replaces the whole backing map, dropping every entry added before.
     */
    public void setTags(HashMap<String, Object> tags) {
        this.tags = tags;
    }
}

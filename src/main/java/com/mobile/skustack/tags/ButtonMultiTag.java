/*
 * Holds several arbitrary tag objects as one array, set together through a varargs setter.
 */
package com.mobile.skustack.tags;

public class ButtonMultiTag
{
    private Object[] tags;

    public Object[] getTags()
    {
        return tags;
    }

    public void setTags(Object... tags)
    {
        this.tags = tags;
    }
}

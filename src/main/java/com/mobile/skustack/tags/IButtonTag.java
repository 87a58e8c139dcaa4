/*
 * Lets callers read a single tag object from a button tag without knowing its concrete type.
 */
package com.mobile.skustack.tags;

public interface IButtonTag
{
    public Object getTag();
}

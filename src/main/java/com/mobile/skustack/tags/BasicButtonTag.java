/*
 * Button tag that holds one arbitrary object exposed through IButtonTag, plus a separately
 * settable array of parameters.
 */
package com.mobile.skustack.tags;

public class BasicButtonTag implements IButtonTag
{
    private Object tag;
    private Object[] reflectorParams;

    /**
     * Leaves both the tag and the parameter array null until the setters are called.
     */
    public BasicButtonTag()
    {

    }

    public BasicButtonTag(Object tag)
    {
        this.tag = tag;
    }

    @Override
    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public Object[] getReflectorParams()
    {
        return reflectorParams;
    }

    public void setReflectorParams(Object[] reflectorParams)
    {
        this.reflectorParams = reflectorParams;
    }
}

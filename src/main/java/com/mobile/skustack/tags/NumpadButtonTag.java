/*
 * Numpad button tag that adds a text value on top of the basic button tag's object.
 */
package com.mobile.skustack.tags;

public class NumpadButtonTag extends BasicButtonTag
{
    private String textTag;

    public NumpadButtonTag()
    {
        super();
    }

    /**
     * Trims on each read; setTextTag must be called first or this throws.
     */
    public String getTextTag()
    {
        return textTag.trim();
    }

    public void setTextTag(String textTag)
    {
        this.textTag = textTag;
    }
}

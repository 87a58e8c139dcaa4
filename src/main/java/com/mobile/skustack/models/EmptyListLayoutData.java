/*
 * Plain mutable holder for an icon resource id and two text strings; the no-argument constructor
 * leaves them 0 and null.
 */
package com.mobile.skustack.models;

public class EmptyListLayoutData
{
    public EmptyListLayoutData() { }
    public EmptyListLayoutData(int iconRes, String text1, String text2)
    {
        this.iconRes = iconRes;
        this.text1 = text1;
        this.text2 = text2;
    }

    public int iconRes;
    public String text1;
    public String text2;
}

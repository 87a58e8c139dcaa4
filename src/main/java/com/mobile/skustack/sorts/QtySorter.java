/*
 * Compares boxed integer quantities in ascending natural order; a null argument throws on unboxing
 * comparison.
 */
package com.mobile.skustack.sorts;

import java.util.Comparator;

/**
 * Generic object for comparing qty
 */
public class QtySorter implements Comparator<Integer>
{
    @Override
    public int compare(Integer lhs, Integer rhs)
    {
        return lhs.compareTo(rhs);
    }
}

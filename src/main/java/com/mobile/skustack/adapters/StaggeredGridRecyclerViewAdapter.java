/*
 * Empty abstract class with no fields or methods, so it adds no behavior.
 */
package com.mobile.skustack.adapters;

public abstract class StaggeredGridRecyclerViewAdapter
{
}

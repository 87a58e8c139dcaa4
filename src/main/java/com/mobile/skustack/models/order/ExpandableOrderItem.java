/*
 * Wraps an order line as a group for the expandable recycler view library, with its bundle items
 * as the children and the line's product ID as the group title. The group also keeps the order
 * line and an icon resource ID. Equality and hashing are both based on that title.
 */
package com.mobile.skustack.models.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.skustack.utils.Hashcode;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableOrderItem extends ExpandableGroup<OrderBundleItem>
{
    private int iconResId;
    
    OrderDetailsOrderItems orderDetailsOrderItems;
    
    
    public ExpandableOrderItem(
            List<OrderBundleItem> items,
            OrderDetailsOrderItems orderDetailsOrderItems)
    {
        this(items, -1, orderDetailsOrderItems);
    }
    
    public ExpandableOrderItem(
            List<OrderBundleItem> items,
            int iconResId,
            OrderDetailsOrderItems orderDetailsOrderItems)
    {
        // The product ID is read before any field is set, so a null orderDetailsOrderItems throws
        // NullPointerException here.
        super(orderDetailsOrderItems.getProductID(), items);
        this.iconResId = iconResId;
        
        this.orderDetailsOrderItems = orderDetailsOrderItems;
    }
    
    
    protected ExpandableOrderItem(Parcel in)
    {
        // Only the base group state comes back from the parcel, so iconResId is 0 and
        // orderDetailsOrderItems is null afterwards.
        super(in);
    }
    
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

	    if (!( obj instanceof ExpandableOrderItem ))
        {
            return false;
        }

        ExpandableOrderItem that = (ExpandableOrderItem) obj;

        // Titles are compared ignoring case and surrounding whitespace, so " P100 " equals "p100".
        return this.getTitle().toLowerCase().trim()
                .equalsIgnoreCase(
                        that.getTitle().toLowerCase().trim());
    }
    
    @Override
    public int hashCode()
    {
        return new Hashcode.HashcodeBuilder()
                .add(this.getTitle())
                .build()
                .hashCode();
    }
    
    /**
     * The creator rebuilds instances through the Parcel constructor above.
     */
    public static final Parcelable.Creator<ExpandableGroup> CREATOR
            = new Parcelable.Creator<ExpandableGroup>()
    {
        @Override
        public ExpandableGroup createFromParcel(Parcel source)
        {
            return new ExpandableOrderItem(source);
        }
        
        @Override
        public ExpandableGroup[] newArray(int size)
        {
            return new ExpandableOrderItem[size];
        }
    };
    
    
    public OrderDetailsOrderItems getOrderDetailsOrderItems()
    {
        return orderDetailsOrderItems;
    }
    
    public void setOrderDetailsOrderItems(
            OrderDetailsOrderItems orderDetailsOrderItems)
    {
        this.orderDetailsOrderItems = orderDetailsOrderItems;
    }
}

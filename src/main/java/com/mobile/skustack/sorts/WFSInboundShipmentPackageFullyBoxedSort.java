package com.mobile.skustack.sorts;

import com.mobile.skustack.models.wfs.WFSInboundShipmentPackage;

import java.util.Comparator;

/** Sorts non fully boxed packages to the top of the list, fully boxed at the bottom */
public class WFSInboundShipmentPackageFullyBoxedSort implements Comparator<WFSInboundShipmentPackage>
{
    @Override
    public int compare(WFSInboundShipmentPackage item, WFSInboundShipmentPackage other)
    {
        // Not-fully-boxed packages come first; ties stay equal.
        if (item.isFullyBoxed() && !other.isFullyBoxed())
        {
            return 1;
        }
        else if (!item.isFullyBoxed() && other.isFullyBoxed())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }
}

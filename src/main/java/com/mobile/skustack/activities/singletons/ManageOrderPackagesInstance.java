/*
 * Keeps the process-wide state of an order package screen: the package list, packaged and total
 * quantity counters and the adapter showing the list. updatePackage and the two remove methods
 * change the list in place and then call notifyDataSetChanged on the stored adapter, so setAdapter
 * must run before them. clear drops the holder, and the next getInstance starts with an empty list
 * and zero counters.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

public class ManageOrderPackagesInstance
{
    private static ManageOrderPackagesInstance instance;

    public static ManageOrderPackagesInstance getInstance()
    {
        if(instance == null)
        {
            instance = new ManageOrderPackagesInstance();
        }

        return instance;
    }




    public static void clear()
    {
        instance = null;
    }





    public static boolean isNull()
    {
        if(instance == null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }




    /**
     * Plain counters set by callers; nothing here keeps them in step with the package list.
     */
    private int qtyPackaged = 0;

    public int getQtyPackaged()
    {
        return qtyPackaged;
    }

    public void setQtyPackaged(final int qtyPackaged)
    {
        this.qtyPackaged = qtyPackaged;
    }





    private int totalQty = 0;

    public int getTotalQty()
    {
        return totalQty;
    }

    public void setTotalQty(final int totalQty)
    {
        this.totalQty = totalQty;
    }




    private List<OrderPackageBasic> packages = new ArrayList<>();

    public List<OrderPackageBasic> getPackages()
    {
        return packages;
    }

    public void setPackages(final List<OrderPackageBasic> packages)
    {
        this.packages = packages;
    }





    /**
     * Read by updatePackage and the remove methods; its getter is named getmAdapter.
     */
    private BaseAdapter mAdapter;



    public BaseAdapter getmAdapter()
    {
        return mAdapter;
    }

    public void setAdapter(final BaseAdapter mAdapter)
    {
        this.mAdapter = mAdapter;
    }
























    private ManageOrderPackagesActivity activity;


























    /**
     * Adjusts the item count of the matching package when a qty changes from zero to non-zero or back, then refreshes the adapter.
     */
    public void updatePackage(final long packageId, final int oldQty, final int newQty)
    {
        try
        {
            for(OrderPackageBasic pkg : this.packages)
            {
                if(pkg.getPackageID() == packageId)
                {
                    // Only a move across zero changes the item count, so the count tracks items
                    // with a nonzero quantity: 0 to 3 adds one, 3 to 0 removes one, 2 to 5 changes
                    // nothing.
                    if(oldQty == 0 && newQty > 0)
                    {
                        pkg.setNumberOfItems(pkg.getNumberOfItems() + 1);
                    }
                    else if(oldQty > 0 && newQty == 0)
                    {
                        pkg.setNumberOfItems(pkg.getNumberOfItems() - 1);
                    }
                    // Stops at the first package with this id; later entries with the same id are
                    // left alone.
                    break;
                }
            }

            // Refresh failures, such as no adapter yet, are logged on their own so the count
            // change above is kept.
            try
            {
                getmAdapter().notifyDataSetChanged();
            }
            catch(Exception e)
            {
                Trace.printStackTrace(getClass(), e);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
















    /**
     * Attempts to remove the selected package from the local List so that the change
     * is reflected in the UI.
     */
    public void removePackageFromList(final long packageId)
    {
        ConsoleLogger.infoConsole(getClass(), "removePackageFromList called. packageId = " + packageId);

        int indexToRemove = -1;
        // The loop does not stop at a match, so with ids 5, 7, 5 and packageId 5 the entry at
        // index 2 is removed.
        for(int i=0; i<this.packages.size(); i++)
        {
            if(this.packages.get(i).getPackageID() == packageId)
            {
                indexToRemove = i;
            }
        }

        // No match leaves the list and adapter untouched and only logs the error.
        if(indexToRemove == -1)
        {
            String error = "Failed to remove package for ListView. indexToRemove = -1. We did not find the right index to remove from the List. " +
                    "packageID = " + packageId + ". We were not able to find a matching package with the same ID in the current list, so we couldn't remove it.";

            Trace.logErrorWithMethodName(Skustack.getContext(), error, new Object(){});
            ConsoleLogger.errorConsole(getClass(), error);
        }
        else
        {
            this.packages.remove(indexToRemove);
            // Requires an adapter: calling this before setAdapter throws to the caller after the
            // item has been removed.
            this.mAdapter.notifyDataSetChanged();
        }
    }




    /**
     * Removes all packages from the list.
     */
    public void removeAllPackagesFromList()
    {
        // Passing the list to its own removeAll empties it while keeping the same list object, so
        // references held elsewhere see the empty list; the adapter must be set, as in
        // removePackageFromList.
        packages.removeAll(packages);
        this.mAdapter.notifyDataSetChanged();
    }









}

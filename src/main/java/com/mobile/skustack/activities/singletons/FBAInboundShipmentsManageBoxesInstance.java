/*
 * Holds the shared state for one box-management screen in a single object that is created on first
 * use. That state is the screen, the loaded box-and-pallet details response, a list adapter and a
 * pack-group flag. Callers set the activity and the response before any edit, because
 * updateBoxItem and incrementTotalBoxQty read both fields without checking them first. Each
 * quantity edit updates counters in the response and then asks the activity's adapter to redraw.
 * updateBoxItem also passes the change on to the activity's progress total. clear drops the whole
 * object, so the next getInstance call starts with every field empty.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.activities.FBAInboundShipmentsManageBoxesActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackagePallet;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxAndPalletDetails_Response;

import java.util.ArrayList;
import java.util.List;

public class FBAInboundShipmentsManageBoxesInstance
{

    /*========================== Activity Singleton ===*/
    private static FBAInboundShipmentsManageBoxesInstance instance = null;

    /**
     * Creates the object on the first call and returns that same object on every later call, until
     * clear sets it back to null.
     */
    public static FBAInboundShipmentsManageBoxesInstance getInstance()
    {
        if(instance == null)
        {
            instance = new FBAInboundShipmentsManageBoxesInstance();
        }
        return instance;
    }

    public static void clear() {

        instance = null;
    }

    public static boolean isNull() { return instance == null; }



    /*==========================================================================*
     * Instance Variables
     *==========================================================================*/
    //#####################################################
    //									Variables
    //#####################################################
    private FBAInboundShipmentsManageBoxesActivity activity;
    /**
     * Null until setResponse runs. While it is null, getPallets and getBoxes return a new empty
     * list instead of failing.
     */
    private FBA_InboundShipment_GetBoxAndPalletDetails_Response response = null;
    /**
     * Only stored and returned here. notifyActivityAdapter uses the adapter it gets from the
     * activity, not this field.
     */
    private BaseAdapter mAdapter;
    private boolean boxByPackGroup = false;



    /**
     * Applies an edit to the packed quantity of one item inside a box. Any exception, including
     * one from a null response or a null activity, is logged and swallowed, so the caller gets no
     * sign that the edit failed.
     */
    public void updateBoxItem(long boxID, int originalBoxPackQty, int newBoxPackQty)
    {
        try
        {
            final FBAInboundShipmentPackageBox box = response.getBox(boxID);
            if(box != null)
            {
                // Signed change: an original of 3 and a new value of 5 gives +2, and an original
                // of 5 and a new value of 0 gives -5.
                final int changeInQty = newBoxPackQty - originalBoxPackQty;
                box.incrementTotalBoxQty(changeInQty);
                // The box's item count changes only when an item goes from none packed to some, or
                // from some to none. So 0 to 4 adds one item, 4 to 0 removes one, and 2 to 6
                // leaves the count alone.
                if(originalBoxPackQty == 0 && newBoxPackQty > 0)
                {
                    box.incrementTotalBoxItems(1);
                }
                else if(originalBoxPackQty > 0 && newBoxPackQty == 0)
                {
                    box.incrementTotalBoxItems(-1);
                }

                // The redraw comes before the progress update. If the activity is null,
                // notifyActivityAdapter logs its own exception, and then the next line throws into
                // the outer catch.
                notifyActivityAdapter();
                activity.incrementTotalProgress(changeInQty);
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Adjusts only the response-wide total, not any single box. There is no catch here, so a null
     * response throws to the caller.
     */
    public void incrementTotalBoxQty(int changeInQty)
    {
        response.incrementTotalBoxQty(changeInQty);
        notifyActivityAdapter();
    }

    private void notifyActivityAdapter()
    {
        try
        {
            activity.getAdapter().notifyDataSetChanged();
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /*====================================================================*
    	     			Getters/Setters
     *====================================================================*/

    public FBAInboundShipmentsManageBoxesActivity getActivity() {
        return activity;
    }

    public void setActivity(FBAInboundShipmentsManageBoxesActivity activity) {
        this.activity = activity;
    }

    public FBA_InboundShipment_GetBoxAndPalletDetails_Response getResponse() {
        return response;
    }

    public void setResponse(FBA_InboundShipment_GetBoxAndPalletDetails_Response response) {
        this.response = response;
    }


    public List<FBAInboundShipmentPackagePallet> getPallets()
    {
        if(response != null)
        {
            return response.getPallets();
        }
        return new ArrayList<>();
    }

    public List<FBAInboundShipmentPackageBox> getBoxes()
    {
        if(response != null)
        {
            return response.getBoxes();
        }
        return new ArrayList<>();
    }


    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public boolean isBoxByPackGroup() {
        return boxByPackGroup;
    }

    public void setBoxByPackGroup(boolean boxByPackGroup) {
        this.boxByPackGroup = boxByPackGroup;
    }

}

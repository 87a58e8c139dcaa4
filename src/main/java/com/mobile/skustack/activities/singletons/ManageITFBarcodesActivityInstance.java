/*
 * Holds the process-wide ITF-14 barcode list for a barcode management screen together with the
 * comparator used to sort it. The comparator is cached in memory and mapped to one of four integer
 * codes stored in the "PRODUCT_ITF_SORT" preference: barcode or quantity, ascending or descending.
 * getCurrentComparator builds the comparator from that code on first read, and setCurrentSortType
 * turns a comparator back into a code before saving it. clear drops the whole holder, so the next
 * getInstance starts with an empty list and rereads the preference.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.BasicSortType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.sorts.ProductITF14BarcodeSort;
import com.mobile.skustack.sorts.ProductITF14QtySort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ManageITFBarcodesActivityInstance
{

    private static ManageITFBarcodesActivityInstance instance;

    public static ManageITFBarcodesActivityInstance getInstance()
    {
        if (instance == null)
        {
            instance = new ManageITFBarcodesActivityInstance();
        }

        return instance;
    }


    /**
     * After this, getInstance returns a fresh holder; references already held by callers still
     * point at the old one.
     */
    public static void clear()
    {
        instance = null;
    }





    public static boolean isNull()
    {
        if (instance == null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }





    private List<ProductITF14> barcodes = new ArrayList<>();

    public List<ProductITF14> getBarcodes()
    {
        return barcodes;
    }

    public void setBarcodes(List<ProductITF14> barcodes)
    {
        this.barcodes = barcodes;
    }






    /**
     * Codes written to and read from the preference; getCurrentComparator and setCurrentSortType
     * must agree on this mapping.
     */
    public final static int SORT_BARCODE_ASC = 0, SORT_BARCODE_DESC = 1, SORT_QTY_ASC = 2, SORT_QTY_DESC = 3;

    /**
     * Raw Comparator, null until first read or after a null is stored.
     */
    private java.util.Comparator listComparator;
    /**
     * Returns the current comparator as stored in memory. If the memory value is null, it is created from the stored sort preference.
     */
    public Comparator getCurrentComparator()
    {
        try
        {
            if(listComparator == null)
            {
                int sortType = Skustack.getPreferenceInt("PRODUCT_ITF_SORT", SORT_BARCODE_ASC);
                // Example: a stored 3 yields a quantity sort in descending order. A code outside 0
                // to 3 leaves the comparator null, so the preference is read again on the next
                // call.
                switch(sortType)
                {
                    case SORT_BARCODE_ASC:
                        listComparator = new ProductITF14BarcodeSort(BasicSortType.Asc);
                        break;

                    case SORT_BARCODE_DESC:
                        listComparator = new ProductITF14BarcodeSort(BasicSortType.Desc);
                        break;

                    case SORT_QTY_ASC:
                        listComparator = new ProductITF14QtySort(BasicSortType.Asc);
                        break;

                    case SORT_QTY_DESC:
                        listComparator = new ProductITF14QtySort(BasicSortType.Desc);
                        break;

                    default:
                        listComparator = null;
                        break;
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            // A failure while loading falls back to barcode ascending.
            listComparator = new ProductITF14BarcodeSort(BasicSortType.Asc);
        }

        return listComparator;
    }


    /**
     * Saves the new sort type in memory
     */
    public void setCurrentSortType(final java.util.Comparator sortType)
    {
        setCurrentSortType(sortType, true);
    }

    /**
     * Saves the new sort type in memory
     * @param persist if true, stores the value persistently, else stores memory within the context of the app's runtime.
     */
    public void setCurrentSortType(final java.util.Comparator sortType, final boolean persist)
    {
        try
        {
            if(persist)
            {
                // Any comparator other than the two sort classes is saved as barcode ascending,
                // though the comparator itself is still kept in memory.
                int sort = SORT_BARCODE_ASC;
                if(sortType instanceof ProductITF14BarcodeSort)
                {
                    sort = (((ProductITF14BarcodeSort) sortType).getSortType() == BasicSortType.Desc ? SORT_BARCODE_DESC : SORT_BARCODE_ASC);

                }
                else if (sortType instanceof ProductITF14QtySort)
                {
                    sort = (((ProductITF14QtySort) sortType).getSortType() == BasicSortType.Desc ? SORT_QTY_DESC : SORT_QTY_ASC);
                }

                // Memory is updated only if the preference write succeeds, keeping the cached
                // comparator and the stored code in step.
                if(Skustack.postPref("PRODUCT_ITF_SORT", sort))
                {
                    listComparator = sortType;
                }
            }
            else
            {
                // Not saved, so this choice is lost once the holder is cleared and the preference
                // is read again.
                listComparator = sortType;
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

}

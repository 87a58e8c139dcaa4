package com.mobile.skustack.sorts;

import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.user.CurrentUser;

import java.util.Comparator;

/** PO Product bin sort has 2 paths of sorting, based on <br>com.mobile.skustack.user.CurrentUser#isWarehouseBinEnabled() == [true/false]<br>
 * <ol type="1">
 *     <li>When warehouse bin is enabled, sorting will sort based on purchaseOrderProduct#binSuggestions(0)</li>
 *     <li>When warehouse bin is disabled, sort based on purchaseOrderProduct#locationNotes</li>
 * </ol>
 */
public class PurchaseOrderProductBinSort implements Comparator<PurchaseOrderProduct>
{
    private boolean isWarehouseBinEnabled;

    /**
     * The substitute sorts products without a bin after most real names; a name that starts with
     * more Z's, or contains characters above 'Z', can still sort after it.
     */
    private final String DEFAULT_NO_BIN_CLAUSE = "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ";


    public PurchaseOrderProductBinSort(boolean isWarehouseBinEnabled)
    {
        // This call's result is discarded; the passed argument alone decides the mode.
        CurrentUser.getInstance().isWarehouseBinEnabled();
        this.isWarehouseBinEnabled = isWarehouseBinEnabled;
    }

    public PurchaseOrderProductBinSort()
    {
        // The setting is captured once at construction, so later changes to the user setting do
        // not affect this instance.
        this(CurrentUser.getInstance().isWarehouseBinEnabled());
    }

    @Override
    public int compare(PurchaseOrderProduct lhs, PurchaseOrderProduct rhs)
    {
        String lhs_locationNotes;
        String rhs_locationNotes;

        if (isWarehouseBinEnabled)
        {
            // Only the first suggestion counts.
            lhs_locationNotes = lhs.getBinSuggestions().size() > 0 ? lhs.getBinSuggestions().get(0).getBinName() : DEFAULT_NO_BIN_CLAUSE;
            rhs_locationNotes = rhs.getBinSuggestions().size() > 0 ? rhs.getBinSuggestions().get(0).getBinName() : DEFAULT_NO_BIN_CLAUSE;
        }
        else
        {
            // Empty notes and the literal "anyType{}", in any case, are treated as having no bin.
            lhs_locationNotes = lhs.getLocationNotes().length() > 0 && lhs.getLocationNotes().equalsIgnoreCase("anyType{}") == false ? lhs.getLocationNotes() : DEFAULT_NO_BIN_CLAUSE;
            rhs_locationNotes = rhs.getLocationNotes().length() > 0 && rhs.getLocationNotes().equalsIgnoreCase("anyType{}") == false ? rhs.getLocationNotes() : DEFAULT_NO_BIN_CLAUSE;
        }

        // The comparison is case-sensitive.
        return lhs_locationNotes.compareTo(rhs_locationNotes);
    }
}

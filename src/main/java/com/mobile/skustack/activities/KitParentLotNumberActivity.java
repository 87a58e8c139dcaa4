/*
 * Reads the mode and its data from KitParentLotNumberActivityInstance in onCreate. In
 * KitParentsList mode the title is the lot number, the rows are the kit parents, and the FAB opens
 * the component list. In any other mode the title is the kit parent product ID, the rows are the
 * stored lot expiries, and the FAB is hidden. A row tap opens the qty input dialog with that lot,
 * and a long press does nothing. The singleton is cleared only when the user leaves with back.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitParentLotNumberActivityInstance;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.kit.GetKitParentsForLotNumber_Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Kit parent lot numbers, in the mode set on KitParentLotNumberActivityInstance before launch:
 * the lot numbers of one kit parent SKU, or the kit parents built with one lot number (whose
 * expirable components the add button shows). Tapping a row prints labels for that lot.
 */
public class KitParentLotNumberActivity extends CommonActivity implements GenericRecyclerViewAdapter.OnViewHolderClick<ProductWarehouseBinLotExpiry>
{
    /**
     * Only KitParentsList is tested in onCreate, so LotNumbersList, or a null mode, takes the lot
     * numbers branch.
     */
    public enum KitParentLotNumberModeType
    {
        LotNumbersList,
        KitParentsList
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_recyclerview);

        KitParentLotNumberActivityInstance instance = KitParentLotNumberActivityInstance.getInstance();
        FloatingActionButton fab = findViewById(R.id.fab);
        // Stays null if the chosen source returns null. The fallback below then gives an empty
        // list.
        List<ProductWarehouseBinLotExpiry> lots = null;

        if (instance.getMode() == KitParentLotNumberModeType.KitParentsList)
        {
            GetKitParentsForLotNumber_Response response = instance.getKitParentsForLotNumberResponse();
            setTitle(response.getLotNumber());
            lots = response.getKitParents();
            // The lambda keeps the response read at creation. The dialog receives its component
            // definition under "ComponentsList".
            fab.setOnClickListener(v -> DialogManager.getInstance().show(this, DialogManager.DIALOG_GENERIC_LIST, new HashMapBuilder()
                    .add("ComponentsList", response.getComponentDefinition())
                    .build()));
        }
        else
        {
            setTitle(instance.getKitParentProductID());
            lots = instance.getLotExpiries();
            // Hidden and given no listener in this mode.
            fab.hide();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A null list becomes an empty one, so the screen shows no rows instead of failing.
        recyclerView.setAdapter(new LotExpiryAdapter(this, lots != null ? lots : new ArrayList<>()));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Cleared after super.onBackPressed. Leaving any other way keeps the singleton's data.
        KitParentLotNumberActivityInstance.clear();
    }

    @Override
    public void onClick(View view, int position, ProductWarehouseBinLotExpiry item)
    {
        // QtyInputDialogView prints that many labels for the lot.
        DialogManager.getInstance().show(this, DialogManager.DIALOG_QTY_INPUT, new HashMapBuilder()
                .add("LotExpiry", item)
                .build());
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onLongClick(View view, int position, ProductWarehouseBinLotExpiry item)
    {
    }

    /**
     * The activity is the click handler, so row taps reach onClick with the tapped lot.
     */
    private class LotExpiryAdapter extends GenericRecyclerViewAdapter<ProductWarehouseBinLotExpiry>
    {
        LotExpiryAdapter(Context context, List<ProductWarehouseBinLotExpiry> lots)
        {
            super(context, lots, KitParentLotNumberActivity.this);
        }

        @Override
        protected View createView(Context context, ViewGroup parent, int viewType)
        {
            // Rows reuse the single-item layout from the lot expiry dialog.
            return LayoutInflater.from(context).inflate(R.layout.dialog_lot_expiry_singleitem, parent, false);
        }

        /**
         * The SKU and the lot number share one text view, two spaces apart. A null expiry date
         * shows as blank.
         */
        @Override
        protected void bindView(ProductWarehouseBinLotExpiry item, ViewHolder holder)
        {
            ((TextView) holder.getView(R.id.lotNum)).setText(item.getSku() + "  " + item.getLotNumber());
            ((TextView) holder.getView(R.id.qtyNum)).setText(String.valueOf(item.getQtyAvailable()));
            ((TextView) holder.getView(R.id.expiryNum)).setText(item.getExpiryDate() != null ? item.getExpiryDate().toString() : "");
        }
    }
}

/*
 * Lets the user pick one package ID from the list passed in extras under "AmazonShipmentIDList".
 * It then calls WebServiceCaller.fbaInboundShipment_PickPallet with that ID and the shipment,
 * pallet and original-bin extras. Selection runs in single-select mode, because this is not a
 * SelectPickListDialogView.
 */
package com.mobile.skustack.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.WebServiceCaller;

import java.util.List;
import java.util.Map;

public class SelectPalletPackageToPickDialogView extends SelectFromListDialogView<String> {

    public SelectPalletPackageToPickDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
        setTitle(getContext().getString(R.string.select_package));
        setIconResource(R.drawable.ic_select_dark);
    }

    @Override
    protected SelectFromListAdapter<String> getAdapter() {
        //noinspection unchecked
        return new SelectPackageAdapter((List<String>)extras.get("AmazonShipmentIDList"));
    }

    @Override
    protected void select(){
        //since selecting it, pass it to pick pallet method
        WebServiceCaller.fbaInboundShipment_PickPallet((Activity)context, getLongExtra("ShipmentID"), list.get(0), getStringExtra("PalletID"), getStringExtra("BinNameOriginal"));
    }

    @Override
    public void show() {
        super.show();
    }


    private class SelectPackageAdapter extends SelectFromListAdapter<String> {

        public SelectPackageAdapter(List<String> inboundShipmentIdList) {
            super(inboundShipmentIdList);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(SelectFromListAdapter.ViewHolder holder, final int position, final String item) {

            // Only textView1 is used; the other text views are hidden on every bind.
            holder.textView2.setVisibility(View.GONE);
            holder.textView3.setVisibility(View.GONE);
            holder.textView4.setVisibility(View.GONE);
            holder.textView5.setVisibility(View.GONE);



            //  Amazon shipment id
            holder.textView1.setText(item);


            super.bind(holder, position, item);
        }


    }
}

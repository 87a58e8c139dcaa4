package com.mobile.skustack.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;

import java.util.List;

/**
 * Shows lot number, available quantity and expiry date for each bin lot.
 */
public class DialogLotExpiryRVadapter extends RecyclerView.Adapter<DialogLotExpiryRVadapter.MyViewHolder> {
    Context context;
    private List<ProductWarehouseBinLotExpiry> mDataset;

    // Provide a reference to the views for each data item
   // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public TextView lotNum;
        public TextView qtyNum;
        public TextView expiryNum;


        public MyViewHolder(LinearLayout layout) {
            super(layout);
            mLayout = layout;
            lotNum = itemView.findViewById(R.id.lotNum);
            qtyNum = itemView.findViewById(R.id.qtyNum);
            expiryNum = itemView.findViewById(R.id.expiryNum);

        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DialogLotExpiryRVadapter(Context mcontext, List<ProductWarehouseBinLotExpiry> myDataset) {
        context = mcontext;
        mDataset = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DialogLotExpiryRVadapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_lot_expiry_singleitem, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
       try  {
            // The catch below covers a null expiry date, but fields set before the failure stay
            // while later ones keep their old recycled text.
            holder.lotNum.setText(mDataset.get(position).getLotNumber());
            holder.qtyNum.setText(String.valueOf(mDataset.get(position).getQtyAvailable()));
            holder.expiryNum.setText(mDataset.get(position).getExpiryDate().toString());

        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Outside the try, so a null lot number or expiry date is logged as text.
        Log.i("Adapter",String.valueOf(mDataset.get(position).getLotNumber()));
        Log.i("Adapter", String.valueOf(mDataset.get(position).getQtyAvailable()));
        Log.i("Adapter",String.valueOf(mDataset.get(position).getExpiryDate()));

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null data set is not guarded and throws.
        return mDataset.size();
    }


}

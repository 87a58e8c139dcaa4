package com.mobile.skustack.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.models.kit.KitComponentLotNumber;

import java.util.List;

/**
 * Lists kit component lot numbers in four text fields per row.
 */
public class DialogGenericListRVAdapter extends RecyclerView.Adapter<DialogGenericListRVAdapter.MyViewHolder> {
    Context context;
    private List<KitComponentLotNumber> mDataset;

    // Provide a reference to the views for each data item
   // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;


        public MyViewHolder(LinearLayout layout) {
            super(layout);
            mLayout = layout;
            tv1 = itemView.findViewById(R.id.textView1);
            tv2 = itemView.findViewById(R.id.textView2);
            tv3 = itemView.findViewById(R.id.textView3);
            tv4 = itemView.findViewById(R.id.textView4);

        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DialogGenericListRVAdapter(Context mcontext,List<KitComponentLotNumber> myDataset) {
        context = mcontext;
        mDataset = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DialogGenericListRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_generic_list_singleitem, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            // Rows are filled only when the context is a KitParentLotNumberActivity; otherwise the
            // views keep whatever a recycled row last showed.
            if (context instanceof KitParentLotNumberActivity) {
                holder.tv1.setText(mDataset.get(position).getComponentSku());
                holder.tv2.setText(mDataset.get(position).getLotNumber());
                // A null expiry date throws here; the catch stops the crash but leaves the
                // remaining fields unset.
                holder.tv3.setText(mDataset.get(position).getExpiryDate().toString());
                holder.tv4.setText(String.valueOf(mDataset.get(position).getQtyInKit()));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // These log lines are outside the try, so null values are logged as text.
        Log.i("Adapter",String.valueOf(mDataset.get(position).getComponentSku()));
        Log.i("Adapter",String.valueOf(mDataset.get(position).getLotNumber()));
        Log.i("Adapter",String.valueOf(mDataset.get(position).getExpiryDate()));
        Log.i("Adapter", String.valueOf(mDataset.get(position).getQtyInKit()));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null data set is not guarded and throws.
        return mDataset.size();
    }


}

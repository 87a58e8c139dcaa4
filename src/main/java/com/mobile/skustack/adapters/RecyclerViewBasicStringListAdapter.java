/*
 * Binds a list of text items into rows with a main line and an optional second line, and styles
 * title rows differently from ordinary ones. Every row shares the one click listener passed in.
 * The adapter reads the list it was given directly, so that list's size and contents at bind time
 * decide what is shown.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.ui.BasicStringListItem;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class RecyclerViewBasicStringListAdapter extends RecyclerView.Adapter<RecyclerViewBasicStringListAdapter.ViewHolder>
{
    private Context context;

    private List<BasicStringListItem> mDataset;

    private View.OnClickListener rowClickListener;

    public RecyclerViewBasicStringListAdapter(Context context, List<BasicStringListItem> dataset, View.OnClickListener rowClickListener)
    {
        this.context = context;
        this.mDataset = dataset;
        this.rowClickListener = rowClickListener;
    }

    @Override
    public RecyclerViewBasicStringListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent yields no layout params, so full-width, wrap-height params are
        // set here explicitly.
        View view = View.inflate(this.context, R.layout.row_basic_string_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The same listener instance is attached to every row, so telling rows apart is left to
        // the listener.
        view.setOnClickListener(this.rowClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        BasicStringListItem item = this.mDataset.get(position);
        String text = item.getText();
        String subtext = item.getSubtext();
        int textColor = item.getTextColor();
        int subTextColor = item.getSubTextColor();
        int textSizeResourceDimen = R.dimen.textsize_med2;
        if (!item.isTitle) {
            // A text color of 0 counts as unset. Ordinary rows then fall back to dark gray and
            // titles to the primary color, and titles also get the standard text size instead of
            // med2.
            if (textColor == 0)
                textColor = ResourceUtils.getColor(R.color.grayDark);
            textSizeResourceDimen = R.dimen.textsize_med2;
        }
        else
        {
            if (textColor == 0)
                textColor = ResourceUtils.getColor(R.color.colorPrimary);
            textSizeResourceDimen = R.dimen.textsize_standard;
        }

        holder.text1.setText(text);
        holder.text1.setTextColor(textColor);
        ViewUtils.setTextViewTextSizeByDimen(this.context, holder.text1, textSizeResourceDimen);

        if (subtext.length() > 0)
        {
            holder.text2.setVisibility(View.VISIBLE);
            holder.text2.setText(subtext);
            // The subtext color is applied only when it is non-zero. An empty subtext hides the
            // second line with GONE so it takes no space.
            if (subTextColor != 0)
                holder.text2.setTextColor(subTextColor);
        }
        else
        {
            holder.text2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView text1;
        public TextView text2;

        public ViewHolder(View view)
        {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
        }
    }
}

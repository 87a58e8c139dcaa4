/*
 * Shows a dialog listing cycle-count bin audits. init takes the audits from the extras map under
 * KEY_Extra_Audits, or uses an empty list, and hands them to a private adapter. The adapter fills
 * each row and keeps that row's text views in a holder stored as the row's tag.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleCountBinAuditPendingDialogView extends ListViewDialogView<CycleCountBinAudit>
{

    /**
     * Extras key under which callers pass the audits to list. The value must be a List of
     * CycleCountBinAudit, because init casts it to one.
     */
    public static final String KEY_Extra_Audits = "audits";
    private CycleCountBinAuditPendingAdapter mAdapter;

    public CycleCountBinAuditPendingDialogView(Context context)
    {
        this(context, new HashMap<>());
    }

    public CycleCountBinAuditPendingDialogView(Context context, Map<String, Object> extras)
    {
        super(context, extras);
    }

    @Override
    protected void init(View view)
    {
        // The base init runs first, before the inherited mList and listView are used below.
        super.init(view);


        // Without the key the dialog shows an empty list instead of failing. A value that is not a
        // List throws on the cast.
        this.mList = extras.containsKey(KEY_Extra_Audits) ? (List<CycleCountBinAudit>) extras.get(KEY_Extra_Audits) : new ArrayList<>();

        // The adapter gets the same list object stored in mList, so both refer to the same audits.
        this.mAdapter = new CycleCountBinAuditPendingAdapter(this.context, this.mList);
        this.listView.setAdapter(this.mAdapter);

    }


    @Override
    public void onPositiveButtonClick()
    {
    }


    @Override
    public void onNegativeButtonClick()
    {

    }



    @Override
    public void onNeutralButtonClick()
    {
    }

    private void startNewCycleCount()
    {
    }


    private void loadActiveAuditReport(int checkedPosition)
    {
        try
        {
            boolean isActivity = this.context instanceof Activity;
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    private class CycleCountBinAuditPendingAdapter extends BaseListAdapter<CycleCountBinAudit>
    {


        public CycleCountBinAuditPendingAdapter(Context context, List<CycleCountBinAudit> list)
        {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder;
            if (convertView == null)
            {
                // Create a new row view
                convertView = View.inflate(context, R.layout.row_cycle_count_bin_pending, null);
                // The ViewHolder constructor stores itself as the new row's tag, so the getTag()
                // call below also works for a freshly inflated row, and recycled rows skip the
                // findViewById lookups.
                holder = new ViewHolder(convertView);
            }

            // Get the object for the current position
            holder = (ViewHolder) convertView.getTag();
            CycleCountBinAudit audit = getItem(position);

            // Set the row text
            holder.idView.setText("#" + String.valueOf(audit.getId()));
            holder.userNameView.setText(audit.getSubmittedByUserName());
            holder.submittedOnView.setText(audit.getSubmittedOn().toStringCustom());
            holder.totalItemsView.setText(String.valueOf(audit.getTotalItems()));


            return convertView;
        }


        // The ViewHolder pattern allows you to only look up views once and save them for later
        class ViewHolder
        {

            TextView idView;
            TextView userNameView;
            TextView submittedOnView;
            TextView totalItemsView;

            public ViewHolder(View view)
            {
                this.idView = (TextView) view.findViewById(R.id.idView);
                this.userNameView = (TextView) view.findViewById(R.id.userNameView);
                this.submittedOnView = (TextView) view.findViewById(R.id.submittedOnView);
                this.totalItemsView = (TextView) view.findViewById(R.id.totalItemsView);

                view.setTag(this);
            }
        }

    }


}

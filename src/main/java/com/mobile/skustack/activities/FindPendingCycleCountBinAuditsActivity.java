/*
 * Shows pending cycle-count bin audits from the FindPendingCycleCountBinAuditsInstance singleton,
 * with a subtitle taken from the launching Intent. Tapping a row first stores the audit in the
 * CycleCountBinAuditActivityInstance singleton and then requests that audit's items, so the
 * selected audit is in place before the response arrives. Going back returns a result Intent that
 * names this class, and both singletons are cleared.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.activities.singletons.FindPendingCycleCountBinAuditsInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindPendingCycleCountBinAuditsActivity extends FindMoreListActivity<CycleCountBinAudit> {

    @Override
    public void onBackPressed() {

        // The result Intent carries this class's simple name under the "fromClass" key.
        final Intent intent = new Intent();
        intent.putExtra("fromClass", getClass().getSimpleName());
        // Back navigation goes through ActivityLauncher rather than super.onBackPressed.
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);

        // Both singletons are cleared, the shared audit and the list.
        FindPendingCycleCountBinAuditsInstance.clear();
        CycleCountBinAuditActivityInstance.clear();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        menu.findItem(R.id.filtersIcon).setVisible(false);

        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set the title and header labels
        setTitle(getString(R.string.audits));

        final Intent intent = getIntent();
        // The extra's key is the text of a string resource, so the sending screen must use the
        // same resource value.
        final String title = intent.getStringExtra(getString(R.string.status3));

        setSubtitle(title);

        // INVISIBLE hides the first two header labels but keeps their layout space.
        headerText1.setVisibility(View.INVISIBLE);
        headerText2.setVisibility(View.INVISIBLE);
        headerText3.setText(getString(R.string.items2));

        setList(FindPendingCycleCountBinAuditsInstance.getInstance().getResponse());

    }

    @Override
    public void onRowClick(View v, int position) {

        try {

            final CycleCountBinAudit cycleCountBinAudit = list.get(position);

            // Stored before the request so the audit is available when its items come back.
            CycleCountBinAuditActivityInstance.getInstance().setGeneratedReport(cycleCountBinAudit);

            WebServiceCaller.warehouseBinCycleCountGetItems(this, cycleCountBinAudit.getId());

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    @Override
    public void onRowLongClick(View v, int position) {

    }

    @Override
    public void getNewPage(int page, APITask.CallType callType) {

        // Logs and returns once the last page is loaded during infinite scrolling.
        if (callType == APITask.CallType.InfinitePaging
                && currentPage == totalPages
                && isInfiniteScrolling()) {

            ConsoleLogger.warningConsole(getClass(),
                    "Cannot call WebService again. we are on the last page.");

            return;

        }

    }

    @Override
    public void onRefreshFinished() {

        try {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    @Override
    public void setList(PaginatedWebServiceResponse response) {

        // super fills list and the paging fields, and a new adapter is then attached over that
        // list.
        super.setList(response);

        // set the adapter
        mAdapter = new PendingCycleCountBinAuditsAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void oneWayTransferListAll(int pageToLoad, final APITask.CallType callType) {

    }

    protected class PendingCycleCountBinAuditsAdapter
            extends FindMoreListActivity<CycleCountBinAudit>.FindMoreListAdapter<CycleCountBinAudit> {

        public PendingCycleCountBinAuditsAdapter(Context context, List<CycleCountBinAudit> list) {

            super(context, list);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final CycleCountBinAudit cycleCountBinAudit = mDataSet.get(position);

            final long requestID = cycleCountBinAudit.getId();
            holder.textView1.setText("#" + String.valueOf(requestID));

            String binName = getString(R.string.bin) + cycleCountBinAudit.getBinName();
            holder.textView2.setText("" + binName);
            holder.textView3.setText(cycleCountBinAudit.getSubmittedByUserName());
            holder.textView4.setText(cycleCountBinAudit.getSubmittedOn().toStringCustom());
            // The left quantity and the slash are hidden, so only the total item count shows in
            // qtyView2.
            holder.qtyView.setVisibility(View.INVISIBLE);
            holder.slashView.setVisibility(View.INVISIBLE);
            holder.qtyView2.setText(String.valueOf(cycleCountBinAudit.getTotalItems()));

        }

    }

}

/*
 * Shows warehouse bins as a paged list with no filters, so the filter icon and the second and
 * third header columns are hidden. The first page comes from the response held by
 * FindWarehouseBinsActivityInstance, and later pages come from warehouseBinsGetAll. Tapping a row
 * asks the service for all contents of that bin. The call passes a new BinSearchDialogView and the
 * Class found in the intent's "classToLaunch" extra. The singleton is cleared when the user goes
 * back.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindWarehouseBinsActivityInstance;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.bin.WarehouseBinGetAllResponseBin;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindWarehouseBinsActivity extends FindMoreListActivity<WarehouseBinGetAllResponseBin> {

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Clears the singleton after the superclass has handled back; this is the only exit path
        // in this class that clears it.
        FindWarehouseBinsActivityInstance.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The superclass result is ignored, so this always returns true and the menu always shows.
        super.onCreateOptionsMenu(menu);

        // Bins have no filter dialog, so the filter icon is hidden.
        menu.findItem(R.id.filtersIcon).setVisible(false);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setTitle(this.getString(R.string.bins));

        // Starts from the response stored before launch; setList stores the new adapter back into
        // the same singleton.
        this.setList(FindWarehouseBinsActivityInstance.getInstance().getResponse());

        // The bin rows fill only textView1 to textView3, so these header columns are hidden.
        this.headerText2.setVisibility(View.GONE);
        this.headerText3.setVisibility(View.GONE);
    }

    @Override
    public void setList(PaginatedWebServiceResponse response) {

        super.setList(response);

        this.mAdapter = new WarehouseBinAdapter(this, this.list);

        this.mRecyclerView.setAdapter(this.mAdapter);

        FindWarehouseBinsActivityInstance.getInstance().setAdapter(this.mAdapter);
    }

    @Override
    public void onRowLongClick(View view, int position) {}

    @Override
    public void onRowClick(View view, int position) {

        final WarehouseBinGetAllResponseBin response = this.list.get(position);

        final WarehouseBin warehouseBin = response.getWarehouseBin();

        final BinSearchDialogView binSearchView = new BinSearchDialogView(this);

        final Intent intent = this.getIntent();
        final Bundle bundle = intent.getExtras();
        // The intent must carry extras with a Class under "classToLaunch"; without extras, bundle
        // is null and this line throws.
        final Class classToLaunch = (Class) bundle.get("classToLaunch");

        // Looks up the tapped bin by name and passes false, the dialog view and the class to
        // launch, as an Initial call.
        WebServiceCaller.warehouseBinAllInBin(
                this,
                warehouseBin.getBinName(),
                false,
                binSearchView,
                classToLaunch,
                CallType.Initial
        );
    }

    @Override
    public void getNewPage(int _page, CallType callType) {

        // When infinite scrolling has reached the last page, no further request is sent; every
        // other call type always fetches.
        if (callType == CallType.InfinitePaging) {

            if (currentPage == totalPages && this.isInfiniteScrolling()) {
                ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page. No more WarehouseBins.");
                return;
            }
        }

        this.findWarehouseBins(_page, callType);
    }

    @Override
    public void onRefreshFinished() {

        try {

            int delay = 200;

            // Hides the refresh spinner 200 ms after the refresh ends.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), delay);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    private void findWarehouseBins(int _page, CallType callType) {

        // Only the page and call type are sent, since this list has no filters.
        WebServiceCaller.warehouseBinsGetAll(
                this,
                _page,
                callType
        );
    }

    protected class WarehouseBinAdapter extends FindMoreListAdapter<WarehouseBinGetAllResponseBin> {

        public WarehouseBinAdapter(Context context, List<WarehouseBinGetAllResponseBin> dataSet) {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final WarehouseBinGetAllResponseBin response = this.mDataSet.get(position);

            final WarehouseBin warehouseBin = response.getWarehouseBin();

            final String binName = warehouseBin.getBinName();
            // The resource label is joined directly to the value, with no separator added here.
            holder.textView1.setText(FindWarehouseBinsActivity.this.getString(R.string.name) + binName);

            final int products = response.getProducts();
            holder.textView2.setText(FindWarehouseBinsActivity.this.getString(R.string.products) + products);

            final int units = response.getUnits();
            holder.textView3.setText("Units: " + units);

            // The fourth text column, both quantity views and the slash are hidden, because bins
            // show only name, products and units.
            holder.textView4.setVisibility(View.GONE);

            holder.qtyView.setVisibility(View.GONE);

            holder.qtyView2.setVisibility(View.GONE);

            holder.slashView.setVisibility(View.GONE);
        }
    }
}

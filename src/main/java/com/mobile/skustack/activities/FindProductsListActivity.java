/*
 * Shows a paged list of products that matched a search for one product identifier, starting from a
 * response held in a singleton and adding further pages through web service calls. The intent's
 * "Action" extra picks the mode: with "FBAPrep", rows show FNSKU and company name, a tap opens a
 * barcode print dialog and a refresh fetches FBA labels. In any other case rows show manufacturer
 * SKU and UPC and a tap requests product details. The "SearchBy" extra chooses between lot number
 * lookup and name or manufacturer SKU lookup, both of which send the productIdentifier read in
 * onCreate.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindProductsListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindProductsListActivity extends FindMoreListActivity<Product> {
    /**
     * Search term copied from the singleton's response in onCreate; every page and refresh request
     * sends it back to the server.
     */
    private String productIdentifier = "";
    /**
     * Mode switch read from the "Action" extra; only the exact value "FBAPrep" turns on the FBA
     * layout, tap and refresh paths.
     */
    private String action = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // The filters item is hidden after the base class has handled the menu; returning true
        // keeps the menu shown.
        menu.findItem(R.id.filtersIcon).setVisible(false);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.productIdentifier = FindProductsListActivityInstance.getInstance().getResponse().getProductIdentifier();
        setTitle(this.productIdentifier);
        // The count is placed directly in front of the resource text, and no separator is added
        // here.
        setSubtitle(FindProductsListActivityInstance.getInstance().getResponse().getNumOfProducts() + getString(R.string.results));
        // setList builds a new adapter over the first page held by the singleton.
        setList(FindProductsListActivityInstance.getInstance().getResponse());
        headerText1.setText(getString(R.string.product));
        headerText1.setVisibility(View.VISIBLE);
        // Header columns 2 and 3 are blanked but left in place; only column 1 gets a label.
        headerText2.setText("");
        headerText3.setText("");
        // A missing "Action" key yields "", which selects the non-FBA path. The adapter reads
        // action when rows are bound, and RecyclerView binds during layout after onCreate returns,
        // so setting it after setList still affects the first rows.
        action = getIntent().getExtras().getString("Action", "");
    }

    @Override
    public void setList(PaginatedWebServiceResponse response)
    {
        // The base call fills list from the response first; the adapter is then rebuilt over that
        // list and attached, replacing any earlier adapter.
        super.setList(response);
        mAdapter = new FindProductsListAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Binds products into the shared four-line row; a text view is hidden when its value is empty.
     */
    protected class FindProductsListAdapter extends FindMoreListAdapter<Product> {
        public FindProductsListAdapter(Context context, List<Product> dataSet)
        {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            Product product = mDataSet.get(position);
            String name = product.getName();
            String sku = product.getSku();

            if (name.isEmpty()) {
                // Views are recycled, so the else branch sets visibility back to VISIBLE when a
                // later product with a name is bound into a view hidden here.
                holder.textView1.setVisibility(View.GONE);
            } else {
                holder.textView1.setVisibility(View.VISIBLE);
                holder.textView1.setText(name);
                holder.textView1.setSingleLine(true);
                holder.textView1.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView1, R.dimen.textsize_med);
            }
            // textView2 is never hidden: an empty SKU shows the not-found text instead of a blank
            // line.
            if (sku.isEmpty()) {
                holder.textView2.setText(getString(R.string.sku_not_found));
            } else {
                holder.textView2.setText(getString(R.string.sku) + sku);
                holder.textView2.setSingleLine(true);
                holder.textView2.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView2, R.dimen.textsize_standard);
            }
            if (action.equals("FBAPrep")) {
                String fnsku = product.getFNSKU();
                String companyName = product.getCompanyName();

                if (fnsku.isEmpty()) {
                    holder.textView3.setVisibility(View.GONE);
                } else {
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView3.setText(getString(R.string.fnsku2) + fnsku);
                    holder.textView3.setSingleLine(true);
                    holder.textView3.setEllipsize(TextUtils.TruncateAt.END);
                    ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView3, R.dimen.textsize_standard);
                }
                if (companyName.isEmpty()) {
                    holder.textView4.setVisibility(View.GONE);
                } else {
                    holder.textView4.setVisibility(View.VISIBLE);
                    holder.textView4.setText(getString(R.string.company_name3) + companyName);
                    holder.textView4.setSingleLine(true);
                    holder.textView4.setEllipsize(TextUtils.TruncateAt.END);
                    ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView4, R.dimen.textsize_standard);
                }
            } else {
                String manufacturerSKU = product.getManufacturerSKU();
                String upc = product.getUPC();

                if (manufacturerSKU.isEmpty()) {
                    holder.textView3.setVisibility(View.GONE);
                } else {
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView3.setText(getString(R.string.manufacturer_sku) + manufacturerSKU);
                    holder.textView3.setSingleLine(true);
                    holder.textView3.setEllipsize(TextUtils.TruncateAt.END);
                    ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView3, R.dimen.textsize_standard);
                }
                if (upc.isEmpty()) {
                    holder.textView4.setVisibility(View.GONE);
                } else {
                    holder.textView4.setVisibility(View.VISIBLE);
                    holder.textView4.setText(getString(R.string.upc) + upc);
                    holder.textView4.setSingleLine(true);
                    holder.textView4.setEllipsize(TextUtils.TruncateAt.END);
                    ViewUtils.setTextViewTextSizeByDimen_ScaleIfTablet(mContext, holder.textView4, R.dimen.textsize_standard);
                }
            }
            // Product rows carry no quantities, so the quantity and slash views are always hidden.
            holder.qtyView.setVisibility(View.GONE);
            holder.slashView.setVisibility(View.GONE);
            holder.qtyView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRowClick(View v, int position)
    {
        // The position indexes the activity's list, the same list the adapter was built over in
        // setList.
        Product product = list.get(position);
        if (action.equals("FBAPrep")) {
            Map<String, Object> params = new HashMap<>();
            // The dialog reads its product from this map under the key "product".
            params.put("product", product);
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, params);
        } else {
            // getSkuOrUpc supplies the lookup key for the details request.
            getProductDetails(product.getSkuOrUpc());
        }
    }

    @Override
    public void onRowLongClick(View v, int position)
    {

    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // When infinite scrolling reaches the last page, no request is made. For example,
        // currentPage 3 of totalPages 3 only logs a warning. Other call types skip this check.
        if (callType == APITask.CallType.InfinitePaging && currentPage == totalPages
                && isInfiniteScrolling()) {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page. No more POs.");
        } else {
            // Chosen only by SearchBy; the Action mode is not checked here, so paging uses the
            // same lookups in both modes.
            if (getIntent().getExtras().containsKey("SearchBy")
                    && getIntent().getExtras().getString("SearchBy").equals("LotNumber")) {
                getProductsFromLotNumber(pageNumber, callType);
            } else {
                getProductsFromNameOrManufacturerSKU(pageNumber, callType);
            }
        }
    }

    @Override
    public void onRefreshStart()
    {
        // The Handler is bound to the looper of the thread calling this method. The request runs
        // 200 ms later and always asks for page 1 with the Refresh call type.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if (action.equals("FBAPrep")) {
                    // In FBAPrep mode a refresh fetches FBA labels for the identifier instead of
                    // running a product search.
                    WebServiceCaller.getFBALabelsForProductIdentifier(FindProductsListActivity.this, getProductIdentifier(), APITask.CallType.Refresh);
                } else {
                    if (getIntent().getExtras().containsKey("SearchBy")
                            && getIntent().getExtras().getString("SearchBy").equals("LotNumber")) {
                        getProductsFromLotNumber(1, APITask.CallType.Refresh);
                    } else {
                        getProductsFromNameOrManufacturerSKU(1, APITask.CallType.Refresh);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onRefreshFinished()
    {
        try {
            // Stops the swipe spinner 200 ms later. Any exception while posting is logged, not
            // rethrown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    private void getProductDetails(String skuOrUpc)
    {
        WebServiceCaller.getProductDetails(this, skuOrUpc);
    }

    private void getProductsFromNameOrManufacturerSKU(final int pageNumber, final APITask.CallType callType)
    {
        // pageNumber is passed through unchanged; the search text is always the productIdentifier
        // captured in onCreate.
        WebServiceCaller.getProductsFromNameOrManufacturerSKU(FindProductsListActivity.this, pageNumber,
                productIdentifier, callType);
    }

    private void getProductsFromLotNumber(final int pageNumber, final APITask.CallType callType)
    {
        WebServiceCaller.getProductsFromLotNumber(FindProductsListActivity.this, pageNumber, productIdentifier, callType);
    }

    public String getProductIdentifier()
    {
        return productIdentifier;
    }
}

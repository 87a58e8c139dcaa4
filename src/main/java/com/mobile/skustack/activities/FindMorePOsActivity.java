/*
 * Lists purchase orders or credit memos on top of the paged list base. onCreate reads the search
 * filters, the list type and an optional wall from the launching Intent. It fills the first page
 * from the shared FindPurchaseOrdersInstance response and registers its adapter back into that
 * singleton. getNewPage picks a web-service search from whichever filter is set, or from the type
 * when none is. A row tap opens credit-memo details directly, or hands a purchase-order fetch to
 * WorkTaskManager. The filter menu icon shows a badge that reflects whether the filters for the
 * current type are on, and its tap opens that type's filter dialog.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindPurchaseOrdersInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.po.CreditMemoFilters;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfosSummaryResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.TextViewUtils;

import java.util.HashMap;
import java.util.List;

public class FindMorePOsActivity extends FindMoreListActivity<PurchaseOrderInfoSummary> {
    /**
     * Redeclares the inherited field and so hides it; the badge code in this class reads and
     * writes this one.
     */
    protected LayerDrawable filterIconDrawable;
    private WallWithSummary wall;
    /**
     * Defaults to purchase orders; onCreate replaces it with the type given in the Intent.
     */
    private POType poType = POType.PurchaseOrder;


    /**
     * Never null: onCreate replaces each missing extra with "", so getNewPage only has to check
     * lengths.
     */
    private String mFilter_ProductIDOrUPC = "";
    private String mFilter_VendorName = "";
    private String mFilter_Description = "";
    private String mFilter_VendorInvoiceNumber = "";


    /**
     * After the normal back handling, clears the shared search singleton so a later search starts
     * empty.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        FindPurchaseOrdersInstance.clear();

    }


    /**
     * The parent inflates the menu. The icon is cast to LayerDrawable so a badge can be drawn on
     * it. A failed cast or badge call is logged, and the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        MenuItem filterIcon = menu.findItem(R.id.filtersIcon);

        try {
            this.filterIconDrawable = (LayerDrawable) filterIcon.getIcon();
            this.setFiltersIconBadge();
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        ConsoleLogger.infoConsole(getClass(), "onOptionsItemSelected");
        final int id = item.getItemId();

        // Opens the filter dialog matching poType; any other type falls through to the default
        // handling.
        if (id == R.id.filtersIcon) {
            ConsoleLogger.infoConsole(getClass(), "id == R.id.filterIcon");
            if (this.poType == POType.PurchaseOrder) {
                ConsoleLogger.infoConsole(getClass(), "this.poType == POType.PurchaseOrder");
                DialogManager.getInstance().show(FindMorePOsActivity.this,
                        DialogManager.DIALOG_RECEIVE_FILTERS);

                return true;
            } else if (this.poType == POType.CreditMemo) {
                ConsoleLogger.infoConsole(getClass(), "this.poType == POType.CreditMemo");
                DialogManager.getInstance().show(
                        FindMorePOsActivity.this,
                        DialogManager.DIALOG_CREDITMEMO_PICKING_FILTERS);

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the badge to "!" when the filters for the current type are enabled and to "0"
     * otherwise; other types leave the badge as it is. It runs on menu creation and after every
     * setList.
     */
    public void setFiltersIconBadge() {
        if (this.poType == POType.PurchaseOrder) {
            try {

                if (ReceiveFilters.isFiltersEnabled()) {
                    BadgeDrawableUtils.setBadgeCount(this,
                            this.filterIconDrawable, "!");
                } else {
                    BadgeDrawableUtils.setBadgeCount(this,
                            this.filterIconDrawable, "0");
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
            }
        } else if (this.poType == POType.CreditMemo) {

            try {

                if (CreditMemoFilters.arePickingFiltersEnabled()) {
                    BadgeDrawableUtils.setBadgeCount(this,
                            this.filterIconDrawable, "!");
                } else {
                    BadgeDrawableUtils.setBadgeCount(this,
                            this.filterIconDrawable, "0");
                }
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Each extra is read twice; a missing one becomes "".
        Intent intent = getIntent();
        this.mFilter_ProductIDOrUPC = intent.getStringExtra("ProductIDOrUPC") != null ? intent.getStringExtra("ProductIDOrUPC") : "";
        this.mFilter_VendorName = intent.getStringExtra("VendorName") != null ? intent.getStringExtra("VendorName") : "";
        this.mFilter_VendorInvoiceNumber = intent.getStringExtra("VendorInvoiceNumber") != null ? intent.getStringExtra("VendorInvoiceNumber") : "";
        this.mFilter_Description = intent.getStringExtra("Description") != null ? intent.getStringExtra("Description") : "";

        // Set before the try so that if reading or converting the type throws, purchase orders
        // remain the type and a toast tells the user to check the logs; a missing extra passes 0
        // to fromValue.
        this.poType = POType.PurchaseOrder;
        try {
            int typeValue = intent.getIntExtra("POType", 0);
            this.poType = POType.fromValue(typeValue);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Failed to get POType from Activity Params! Set to POType.PurchaseOrder as default.");
            ToastMaker.genericErrorCheckLogFiles();
        }

        // The title is the type label with the product ID filter appended directly after it, with
        // no separator, when that filter is not empty.
        StringBuilder stringBuilder = new StringBuilder(getString(this.poType == POType.CreditMemo ? R.string.credit_memos : R.string.pOs));

        if (this.mFilter_ProductIDOrUPC.length() > 0) {
            stringBuilder.append(this.mFilter_ProductIDOrUPC);
        }

        // The second header labels the quantity column as picked for credit memos and as received
        // otherwise.
        headerText2.setText(getString(this.poType == POType.CreditMemo ? R.string.picked : R.string.rec));

        setTitle(stringBuilder.toString());

        // The first page comes from the shared singleton rather than a new request; this call also
        // builds and attaches the adapter.
        setList(FindPurchaseOrdersInstance.getInstance().getResponse());

        try {
            // A missing extra leaves wall null, and then row taps fetch purchase orders without a
            // wall.
            this.wall = (WallWithSummary) intent.getSerializableExtra("WallSelected");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get WallSelected from Intent extras.");

        }
    }

    /**
     * Overload picked when the argument's compile-time type is GetPurchaseOrderInfosSummaryResult;
     * it performs the same merge as the base version, without the logging.
     */
    public void addItemsToList(GetPurchaseOrderInfosSummaryResult response) {
        this.totalPages = response.getTotalPages();
        this.currentPage = response.getCurrentPage();
        int responseSize = response.size();
        for (int i = 0; i < responseSize; i++) {
            final PurchaseOrderInfoSummary item = response
                    .getListResults().get(i);
            if (!list.contains(item)) {
                list.add(item);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the raw type, so any paginated response is accepted. After the base replaces list, a
     * new adapter is built around that list object and attached, so later appends to list reach
     * the screen. The adapter is also stored in the singleton, and the badge is refreshed.
     */
    @Override
    public void setList(PaginatedWebServiceResponse response) {

        super.setList(response);

        mAdapter = new FindMorePOsActivity.PurchaseOrderInfoSummaryAdapter(this, list);

        mRecyclerView.setAdapter(mAdapter);

        FindPurchaseOrdersInstance.getInstance().setAdapter(mAdapter);

        this.setFiltersIconBadge();


    }


    /**
     * Binds one summary per card: number, description, vendor with item count, creation time and
     * the two quantities.
     */
    protected class PurchaseOrderInfoSummaryAdapter extends
            FindMoreListAdapter<PurchaseOrderInfoSummary> {

        public PurchaseOrderInfoSummaryAdapter(Context context,
                                               List<PurchaseOrderInfoSummary> dataSet) {
            super(context, dataSet);
        }


        @Override
        public void onBindViewHolder(
                FindMoreListActivity<PurchaseOrderInfoSummary>.ViewHolder vh,
                int position) {

            final PurchaseOrderInfoSummary purchaseOrderInfoSummary = this.mDataSet
                    .get(position);

            final int id = purchaseOrderInfoSummary.getId();

            // Gives the number prefixed with '#', for example id 1042 becomes "#1042"; the char
            // and the String are joined as text.
            final String idString = '#' + String.valueOf(id);

            vh.textView1.setText(idString);

            final String description = purchaseOrderInfoSummary.getDescription();

            // The description must not be null because equals is called on it; an empty one hides
            // the line and clears its text, since holders are reused for other rows.
            if (description.equals("")) {
                vh.textView2.setVisibility(View.GONE);
                vh.textView2.setText("");
            } else {

                vh.textView2.setVisibility(View.VISIBLE);

                TextViewUtils.setTextSizeByDimen(vh.textView2, R.dimen.textsize_med2);

                vh.textView2.setText(description);

                vh.textView2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));

                vh.textView2.setMaxLines(2);

                // Truncate overflowing text at the end.
                vh.textView2.setEllipsize(TextUtils.TruncateAt.END);

                // Once laid out, show the full description on long press if it was ellipsized
                vh.textView2.post(() -> {
                    Layout layout = vh.textView2.getLayout();

                    if (layout != null) {
                        // The check runs after layout through post. Line index 1 is the last of
                        // the two allowed lines, so a count above zero means the text was cut, and
                        // only then does a long press show the full description as a toast.
                        if (layout.getEllipsisCount(1) > 0) {
                            vh.textView2.setOnLongClickListener(view -> {
                                ToastMaker.makeShortToast(FindMorePOsActivity.this, description);
                                return true;
                            });
                        }
                    }
                });
            }

            final int qtyReceivedOrPickedOrDispatched = purchaseOrderInfoSummary.getNumberOfUnitsReceived();

            final int qtyOrderedOrToBePicked = purchaseOrderInfoSummary.getNumberOfUnitsOrdered();

            final int numberOfProducts = purchaseOrderInfoSummary.getNumberOfProducts();

            final String vendorName = purchaseOrderInfoSummary.getVendorName();

            // textView3 gets the vendor label and name, a line break, then the items label and the
            // product count; for vendor "V1" with 3 products the text is the two labels followed
            // by V1 and 3.
            final SpannableString span1 = new SpannableString(getString(R.string.vendor));
            final SpannableString span2 = new SpannableString(vendorName + '\n');

            final SpannableString span3 = new SpannableString(getString(R.string.items));
            final SpannableString span4 = new SpannableString(numberOfProducts + "");

            CharSequence address = TextUtils.concat(span1, span2, span3, span4);
            vh.textView3.setText(address);

            vh.textView4.setText(purchaseOrderInfoSummary.getCreatedOn().toMDYStringWithTime());

            final String qtyReceivedOrPickedOrDispatchedString = String.valueOf(qtyReceivedOrPickedOrDispatched);

            final String qtyOrderedOrToBePickedString = String.valueOf(qtyOrderedOrToBePicked);

            // Received units go in the first quantity view and ordered units in the second.
            vh.qtyView.setText(qtyReceivedOrPickedOrDispatchedString);
            vh.qtyView2.setText(qtyOrderedOrToBePickedString);


        }

    }

    /**
     * Credit memos fetch their details directly. Purchase orders have their fetch wrapped in a
     * checker given to WorkTaskManager with the POReceiveFetch task type, which decides whether to
     * run it. The two purchase-order branches differ only in whether the wall is put into the
     * extras.
     */
    @Override
    public void onRowClick(View view2, int position) {

        final PurchaseOrderInfoSummary product = list.get(position);

        final int id = product.getId();

        if (this.poType == POType.CreditMemo) {

            WebServiceCaller.getCreditMemoInfo(this, id);

            return;
        }

        final WorkTaskManager.OpenWorkTaskChecker runnable = () -> {

            if (wall == null) {
                HashMap<String, Object> extras = new HashMap<>();
                // Requests page 1 of the order using the received filter's current value, an empty
                // string, Normal receiving mode and the Initial call type.
                WebServiceCaller.getPurchaseOrderInfo(FindMorePOsActivity.this, 1,
                        id, ReceiveFilters.receivedFilter.getValue(), "",
                        ReceivingMode.Normal, APITask.CallType.Initial, false, extras);
            } else {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("WallSelected", wall);
                WebServiceCaller.getPurchaseOrderInfo(FindMorePOsActivity.this, 1,
                        id, ReceiveFilters.receivedFilter.getValue(), "",
                        ReceivingMode.Normal, APITask.CallType.Initial, false, extras);
            }

        };

        WorkTaskManager.getInstance().checkForTask(FindMorePOsActivity.this, WorkTask.WorkTaskType.POReceiveFetch, runnable);
    }

    @Override
    public void onRowLongClick(View v, int position) {

    }

    /**
     * Stops an infinite-paging request once the last page has been reached; for example, with
     * currentPage 3 and totalPages 3 a scroll to the bottom fetches nothing. Refresh and other
     * call types always go through.
     */
    @Override
    public void getNewPage(int page, APITask.CallType callType) {

        if (callType == APITask.CallType.InfinitePaging && currentPage == totalPages && this.isInfiniteScrolling()) {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page. No more POs.");
            return;
        }

        // Filters are tried in a fixed order: description first, then vendor invoice number, then
        // the type. A credit-memo list with a description filter therefore uses the purchase-order
        // description search.
        if (this.mFilter_Description.length() > 0) {

            this.getPurchaseOrderInfosSummary_ByPODescription(page, callType);

        } else if (this.mFilter_VendorInvoiceNumber.length() > 0) {

            this.getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(page, callType);

        } else {

            if (this.poType == POType.CreditMemo) {

                this.getAllCreditMemos(page, callType);

                return;

            }

            this.getPurchaseOrderInfosSummary_New(page, callType);

        }
    }

    /**
     * Hides the refresh spinner after 200 ms; any exception is logged.
     */
    @Override
    public void onRefreshFinished() {

        try {
            final Handler handler = new Handler();
            handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * The credit-memo request passes only the product ID or UPC filter.
     */
    private void getAllCreditMemos(int page, APITask.CallType callType) {
        WebServiceCaller.getAllCreditMemos(FindMorePOsActivity.this,
                page, this.mFilter_ProductIDOrUPC, callType);

    }

    private void getPurchaseOrderInfosSummary_ByPODescription(int page, APITask.CallType callType) {
        WebServiceCaller.getPurchaseOrderInfosSummary_ByPODescription(FindMorePOsActivity.this,
                page, this.mFilter_Description, callType);

    }

    private void getPurchaseOrderInfosSummary_New(int page, APITask.CallType callType) {
        WebServiceCaller.getPurchaseOrderInfosSummary_New(FindMorePOsActivity.this,
                page, this.mFilter_ProductIDOrUPC, this.mFilter_VendorName, callType);
    }

    /**
     * Always reloads page 1 through the general summary search with the ChangeFilters call type
     * and the product and vendor filters, whatever poType, description or invoice filter is set.
     */
    public void refreshPageForNewFilters() {
        WebServiceCaller.getPurchaseOrderInfosSummary_New(
                FindMorePOsActivity.this, 1, this.mFilter_ProductIDOrUPC,
                this.mFilter_VendorName, APITask.CallType.ChangeFilters);
    }

    private void getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(int page, APITask.CallType callType) {
        WebServiceCaller.getPurchaseOrderInfosSummary_ByVendorInvoiceNumber(FindMorePOsActivity.this,
                page, this.mFilter_VendorInvoiceNumber, callType);
    }
}

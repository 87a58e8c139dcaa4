/*
 * Shows one generated bin cycle count audit report, taken from the shared
 * CycleCountBinAuditActivityInstance singleton. Each item's SKU, system quantity, scanned quantity
 * and delta appear in a RecyclerView, under a collapsible app bar header that holds the audit
 * number, status, author, date and totals. onCreate copies the report's items into mItems, and the
 * inner adapter reads that same list, so onFilterChanged rebuilds mItems in place from the report
 * using the static delta filter and then notifies the adapter. Menu actions and the floating
 * action button confirm through DialogManager and then call WebServiceCaller to cancel, edit,
 * reverse or commit the audit. editCycleCountBinAudit writes the report and its scanned products
 * back into the singleton before moving to CycleCountBinAuditActivity, and backing out clears the
 * singleton.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.CycleCountBinAuditStatus;
import com.mobile.skustack.enums.filters.DeltaFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.cyclecount.CycleBinCountAuditReportFilters;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.cyclecount.CycleCountBinAuditItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.behavior.ScrollAwareFABBehavior;
import com.mobile.skustack.ui.item_decoration.DividerItemVerticalBasicStringList;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for a single audit report; it needs the singleton to already hold a generated report, and
 * if none is found onCreate shows an error and backs out before building the list.
 */
public class CycleCountBinAuditShowReportActivity extends CommonActivity{

    /**
     * Header container from the activity layout, which receives the inflated column header row in
     * onCreate.
     */
    private RelativeLayout listViewHeaderContainer;
    /**
     * Column header row inflated from its own layout; it stays null if inflation fails, and the
     * header step is then skipped.
     */
    private LinearLayout listViewHeaderCycleCountBin;
    /**
     * Shown in place of the list when the report has no items.
     */
    private TextView emptyMsgView;

    /**
     * The five header lines are filled in order in onCreate: audit number, status, generated by,
     * generated on, and the totals line.
     */
    protected TextView titleView;
    protected TextView titleView2;
    protected TextView titleView3;
    protected TextView titleView4;
    protected TextView titleView5;

    /**
     * Both titles start as empty strings so the length checks in onAppBarLayoutCollapsed work
     * before onCreate fills them, and nothing is copied to the toolbar while they are empty.
     */
    private String titleText = "";
    private String subTitleText = "";

    private FloatingActionButton fab;

    /**
     * Full report from the singleton; every filter pass restarts from its item list, never from
     * mItems.
     */
    private CycleCountBinAudit generatedReport;

    protected RecyclerView mRecyclerView;

    protected RecyclerView.Adapter mAdapter;

    /**
     * Filtered view of the report's items, passed by reference to the adapter; it must be changed
     * in place with clear and addAll, because assigning a new list would leave the adapter showing
     * the old one.
     */
    protected List<CycleCountBinAuditItem> mItems;

    private AppBarLayout appBarLayout;

    /**
     * Icon of the filter menu item, captured in onCreateOptionsMenu so setFiltersIconBadge can
     * redraw its badge later.
     */
    protected LayerDrawable filterIconDrawable;

    @Override
    public void onBackPressed() {

        // Runs clear() on the shared audit singleton before the normal back handling; the error
        // path in onCreate also goes through here.
        CycleCountBinAuditActivityInstance.clear();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coordlayout_recyclerview_listheader_fab);

        ConsoleLogger.infoConsole(getClass(), "CycleCountBinAuditShowReportActivity > onCreate > is CycleCountBinAuditActivityInstance null? " + CycleCountBinAuditActivityInstance.isNull());

        setupToolbar(R.id.toolbar);

        initToolbarShadow();

        fab = findViewById(R.id.fab);
        mRecyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appbar);
        // Ties toolbar shadow and toolbar title to the app bar state, so the report title shows in
        // the toolbar only while the header is scrolled away.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The idle branch only hides the shadow and leaves the current toolbar title
                // unchanged.
                if (state == State.COLLAPSED) {

                    //  Do pretty stuff for the collapsed state
                    showToolbarShadow();

                    onAppBarLayoutCollapsed();

                } else if (state == State.EXPANDED) {

                    //  Do pretty stuff for the expanded state
                    hideToolbarShadow();

                    onAppBarLayoutExpanded();

                } else if (state == State.IDLE) {

                    //  The appbarlayout is neither expanded nor collapsed
                    hideToolbarShadow();

                }
            }
        });

        // Starts the app bar collapsed; the listener is attached before this call so the resulting
        // state change goes through the handler above.
        appBarLayout.setExpanded(false);

        titleView = findViewById(R.id.titleView);
        titleView2 = findViewById(R.id.titleView2);
        titleView3 = findViewById(R.id.titleView3);
        titleView4 = findViewById(R.id.titleView4);
        titleView5 = findViewById(R.id.titleView5);
        emptyMsgView = findViewById(R.id.emptyListView);

        /*
        * below we must inflate the header from the correct layout xml file.
        * */
        listViewHeaderContainer = findViewById(R.id.listViewHeaderContainer);

        // Header inflation is guarded separately, so a failure here only logs and leaves
        // listViewHeaderCycleCountBin null for the check below.
        try {
            //inflate the header layout...
            listViewHeaderCycleCountBin = (LinearLayout)
                    View.inflate(this, R.layout.layout_listview_header_cycle_count_bin, null);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e,
                    "Error trying to inflate the header layout, layout_listview_header_cycle_count_bin.xml");
        }

        if(listViewHeaderContainer != null) {
            if(listViewHeaderCycleCountBin != null) {
                try {
                    //create layoutparams...
                    RelativeLayout.LayoutParams headerLayoutParams;
                    // Reuses the container's existing params when they are RelativeLayout params;
                    // otherwise, or when none are set, a fresh match-width, wrap-height set is
                    // built.
                    if(listViewHeaderContainer.getLayoutParams() != null){
                        if(listViewHeaderContainer.getLayoutParams()
                                instanceof RelativeLayout.LayoutParams){
                            headerLayoutParams =
                                    (RelativeLayout.LayoutParams)
                                            listViewHeaderContainer.getLayoutParams();
                        }else {
                            headerLayoutParams =
                                    LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap();
                        }
                    }else {
                        headerLayoutParams =
                                LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap();
                    }

                    //overide the width and height, just in case...
                    headerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // The width and height are forced here whichever params object was picked
                    // above.
                    headerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    // The container receives new AppBarLayout params, so a RelativeLayout params
                    // object reused above now belongs only to the header row.
                    listViewHeaderContainer
                            .setLayoutParams(LayoutParamsUtils.getAppBarLayoutParamsMatchAndWrap());

                    // Spacing converted from dp into pixels for the current screen: 10dp for the
                    // left side and 7.5dp for the others.
                    int padding = ViewUtils.convertDpToPixelScaled(this, 10f);

                    int vertPadding = ViewUtils.convertDpToPixelScaled(this, 7.5f);

                    // setPadding takes left, top, right, bottom, so only the left edge gets the
                    // 10dp value.
                    listViewHeaderContainer.setPadding(padding, vertPadding, vertPadding, vertPadding);

                    listViewHeaderCycleCountBin.setLayoutParams(headerLayoutParams);

                    // The header is added with the same params object that was also set on it just
                    // above.
                    listViewHeaderContainer.addView(listViewHeaderCycleCountBin, headerLayoutParams);

                    ConsoleLogger.infoConsole(getClass(), "header added to listViewHeaderContainer");

                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e,
                            "Error trying to inflate the header layout, layout_listview_header_cycle_count_bin.xml");
                }
            }
        }

        // The row count changes only through onFilterChanged, so the list's own size is left
        // fixed.
        mRecyclerView.setHasFixedSize(true);

        // Reads the report that the previous screen left in the singleton; nothing is passed
        // through the Intent.
        this.generatedReport = CycleCountBinAuditActivityInstance.getInstance().getGeneratedReport();

        // Without a report nothing below can run, so the method shows an error toast, goes back,
        // and returns before any field access on the null report.
        if(this.generatedReport == null){

            Trace.logErrorAndErrorConsoleWithMethodName(this, "An error has occurred." +
                    " this.generatedReport == null. We cannot continue in" +
                    " this CycleCountBinAuditShowReportActivity without" +
                    " this.generatedReport! We will now leave this" +
                    " Activity via onBackPressed() method", new Object(){});

            ToastMaker.error(Skustack.context,
                    getString(R.string.cant_find_audit_report_error));

            onBackPressed();

            return;
        }

        // A separate copy means filtering can clear and refill mItems without touching the
        // report's own item list.
        this.mItems = new ArrayList<>();

        this.mItems.addAll(this.generatedReport.getItems());

        ConsoleLogger.infoConsole(getClass(), "GeneratedReport.ID = " + this.generatedReport.getId());

        ConsoleLogger.infoConsole(getClass(), "GeneratedReport.Items.size = " + this.generatedReport.getItems().size());

        ConsoleLogger.infoConsole(getClass(), "mItems.size = " + this.mItems.size());

        // Debug logging of every item, one block per SKU.
        for(CycleCountBinAuditItem item: this.mItems){

            ConsoleLogger.infoConsole(getClass(), "\n----------------------------------");

            ConsoleLogger.infoConsole(getClass(), "Printing item details below for " + item.getSku());

            ConsoleLogger.infoConsole(getClass(), item.toString());
        }

        // With no items the list is hidden and no adapter is created, which is why onFilterChanged
        // checks mAdapter for null.
        if(this.mItems == null || this.mItems.size() == 0){

            mRecyclerView.setVisibility(View.GONE);

            emptyMsgView.setText(R.string.no_products_in_report);

            emptyMsgView.setVisibility(View.VISIBLE);

        }else{

            mRecyclerView.addItemDecoration(
                    new DividerItemVerticalBasicStringList(CycleCountBinAuditShowReportActivity.this));

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

            mRecyclerView.setLayoutManager(mLayoutManager);

            // The adapter shares mItems by reference, and the same click handler is given to every
            // row.
            mAdapter = new CycleCountBinAuditShowReportAdapter(this,
                    mItems, new CycleCountBinAuditReportItemClickListener());

            mRecyclerView.setAdapter(mAdapter);
        }

        // The scroll behavior is attached even if the button is hidden on the next line.
        enableFloatingActionButtonBehavior();

        // Commit is offered only on Pending reports; for every other status the button is hidden,
        // though its click listener is still set below.
        if(this.generatedReport.getStatus() != CycleCountBinAuditStatus.Pending){
            fab.hide();
        }

        // A tap asks for confirmation first; the commit itself runs only from that dialog's
        // positive button.
        fab.setOnClickListener(
                view -> showCommitChangesDialog()
        );

        // A null status would make name() throw; the catch logs it, and whatever title text was
        // already set stays in place.
        try {
            setTitleText(getString(R.string.audit_number) + this.generatedReport.getId());
            setSubTitleText(this.generatedReport.getStatus().name());
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e,
                    "Error setting the title and subtitle on Activity Action/Tool bar");
        }

        // The header shows the same strings that onAppBarLayoutCollapsed copies into the toolbar.
        titleView.setText(getTitleText());
        titleView2.setText(getSubTitleText());
        titleView3.setText(getString(R.string.generated_by) + this.generatedReport.getSubmittedByUserName());
        titleView4.setVisibility(View.VISIBLE);
        titleView4.setText(getString(R.string.generated_on) + this.generatedReport.getSubmittedOn().toStringCustom());
        titleView5.setVisibility(View.VISIBLE);

        // Totals are computed over the whole report, not the filtered list, so they do not change
        // with the filter.
        int totalProducts = 0;
        int totalScannedQty = 0;
        int totalDelta = 0;

        // Products counts items with a scanned quantity above zero, units sums scanned quantities,
        // and delta sums signed deltas. For example, items scanned 3 (delta +1), 0 (delta -2) and
        // 5 (delta 0) give products 2, units 8 and total delta -1.
        for(CycleCountBinAuditItem item: this.generatedReport.getItems()){
            totalScannedQty += item.getScannedQty();
            totalDelta += item.getDelta();
            if(item.getScannedQty() > 0){
                totalProducts += 1;
            }
        }

        // Each label comes from a string resource and is joined straight to its number, so any
        // spacing or separators must be in the resources.
        titleView5.setText(getString(R.string.products) + totalProducts +
                getString(R.string.units) + totalScannedQty +
                getString(R.string.total_delta) + totalDelta);
    }

    /**
     * Rebuilds mItems from the full report, narrows it unless the static filter is ALL, refreshes
     * the list and scrolls to the top. It always returns true. For example, deltas [2, 0, -1] with
     * Negative leave one row.
     */
    public boolean onFilterChanged(){
        ConsoleLogger.infoConsole(getClass(), "onFilterChange");
        ConsoleLogger.infoConsole(getClass(), "filter: " + CycleBinCountAuditReportFilters.deltaFilter);
        this.mItems.clear();
        ConsoleLogger.infoConsole(CycleCountBinAuditShowReportActivity.class, "mItems.size: " + this.mItems.size());
        this.mItems.addAll(this.generatedReport.getItems());
        ConsoleLogger.infoConsole(CycleCountBinAuditShowReportActivity.class, "mItems.size: " + this.mItems.size());

        if (!CycleBinCountAuditReportFilters.deltaFilter.equals(DeltaFilter.ALL)){
            // filter returns a new list, so clearing mItems on the next lines does not lose the
            // items it selected.
            List<CycleCountBinAuditItem> filteredItems = filter(mItems, CycleBinCountAuditReportFilters.deltaFilter);
            ConsoleLogger.infoConsole(getClass(), "filteredItemsList.size: " + filteredItems.size());
            this.mItems.clear();
            this.mItems.addAll(filteredItems);
        }

        // The adapter is absent when the report had no items, since onCreate then skips creating
        // it.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
        // Returns to the top so the shorter or longer list is not shown from a stale scroll
        // position.
        this.mRecyclerView.scrollToPosition(0);

        return true;
    }



    /**
     * Builds a new list of the items whose delta matches the filter; Positive keeps deltas above
     * 0, Zero keeps 0, Negative keeps deltas below 0, and PositiveOrNegative keeps any non-zero
     * delta. ALL, and any other value, falls through to default and adds nothing, so callers must
     * handle ALL first, as onFilterChanged does.
     */
    private static List<CycleCountBinAuditItem> filter(List<CycleCountBinAuditItem> items, DeltaFilter filter) {
        ConsoleLogger.infoConsole(CycleCountBinAuditShowReportActivity.class, "filter");
        ConsoleLogger.infoConsole(CycleCountBinAuditShowReportActivity.class, "original items.size: " + items.size());

        List<CycleCountBinAuditItem> filteredItems = new ArrayList<>();

            for (CycleCountBinAuditItem cycleCountBinAuditItem : items) {

                int deltaQuantity = cycleCountBinAuditItem.getDelta();

                switch (filter) {
                    case Positive:{
                        if (deltaQuantity > 0){
                            filteredItems.add(cycleCountBinAuditItem);
                        }
                        break;
                    }
                    case Zero:{
                        if (deltaQuantity == 0){
                            filteredItems.add(cycleCountBinAuditItem);
                        }
                        break;
                    }
                    case Negative:{
                        if (deltaQuantity < 0){
                            filteredItems.add(cycleCountBinAuditItem);
                        }
                        break;
                    }
                    case PositiveOrNegative:{
                        if (deltaQuantity != 0){
                            filteredItems.add(cycleCountBinAuditItem);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        int size = filteredItems.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "filtered items list size: " + size);
        return filteredItems;
    }

    /**
     * Copies the header's title and subtitle into the toolbar, skipping any that is still empty.
     */
    public void onAppBarLayoutCollapsed(){

        if(getTitleText().length() > 0){
            setTitle(getTitleText());
        }

        if(getSubTitleText().length() > 0){
            setSubtitle(
                    getSubTitleText()
            );
        }
    }

    /**
     * Blanks the toolbar title and subtitle, since the expanded header already shows the same
     * text.
     */
    public void onAppBarLayoutExpanded(){

        setTitle("");
        setSubtitle("");
    }

    /**
     * Menu visibility depends on the status of the report read from the singleton. The first three
     * menu entries are changed by position, so their order in the menu XML matters.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_cycle_count_show_generated_report, menu);

        // Pending shows the first two entries and hides the third; Accepted hides all three; any
        // other status keeps the XML defaults.
        if(CycleCountBinAuditActivityInstance.getInstance().getGeneratedReport().getStatus() == CycleCountBinAuditStatus.Pending){

            //set visible
            menu.getItem(0).setVisible(true);

            menu.getItem(1).setVisible(true);

            menu.getItem(2).setVisible(false);

        }else if (CycleCountBinAuditActivityInstance.getInstance().getGeneratedReport().getStatus() == CycleCountBinAuditStatus.Accepted){
            //set invisible
            menu.getItem(0).setVisible(false);

            menu.getItem(1).setVisible(false);

            menu.getItem(2).setVisible(false);
        }
        try {
            // The filter item's icon must be a LayerDrawable for the badge; if the cast fails, the
            // catch logs the error and no badge is drawn.
            MenuItem item = menu.findItem(R.id.filterIcon);
            filterIconDrawable = (LayerDrawable)item.getIcon();
            setFiltersIconBadge();

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
        return true;
    }

    /**
     * Marks the filter icon with "!" while report filters are enabled and "0" otherwise; errors,
     * such as the drawable not having been captured yet, are only logged.
     */
    public void setFiltersIconBadge(){
        try {

            if(CycleBinCountAuditReportFilters.isFiltersEnabled()) {

                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }else{

                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filterIcon) {

            // Opens the report filter dialog through DialogManager.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_CYCLE_BIN_COUNT_REPORT_FILTERS);

            return true;
        }

        // Asks for confirmation first, then calls the cancel service with false for this report's
        // ID.
        if (id == R.id.deleteReport) {

            HashMap<String, Object> builderMap = new HashMap<>();
            builderMap.put("title", getString(R.string.cancel_audit_report));
            builderMap.put("msg", getString(R.string.cancel_audit_report_check));
            builderMap.put("pos", getString(R.string.set_cancel));
            builderMap.put("neg", getString(R.string.close));

            // Only the positive button calls the server; neutral and negative just close the
            // dialog.
            DialogClickListener listener = new DialogClickListener() {
                @Override
                public void listenForPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();

                    WebServiceCaller.warehouseBinCycleCountCancel(CycleCountBinAuditShowReportActivity.this,
                            CycleCountBinAuditShowReportActivity.this.generatedReport.getId(), false);
                }

                @Override
                public void listenForNeutralClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };

            //show the dialog
            DialogManager.showMessage(this, builderMap, listener);

            return true;
        }

        if (id == R.id.editReport) {

            // Unlike the delete action, edit calls the same cancel service immediately, with no
            // confirmation and with true as the last argument.
            WebServiceCaller.warehouseBinCycleCountCancel(CycleCountBinAuditShowReportActivity.this,
                    this.generatedReport.getId(), true);

            return true;
        }

        // Reversing also asks for confirmation, then calls the reverse-audit service for this
        // report's ID.
        if (id == R.id.reverseReport) {

            HashMap<String, Object> builderMap = new HashMap<>();
            builderMap.put("title", getString(R.string.reverse_audit_report));
            builderMap.put("msg", getString(R.string.reverse_audit_report_check));
            builderMap.put("pos", getString(R.string.reverse));
            builderMap.put("neg", getString(R.string.Cancel));

            DialogClickListener listener = new DialogClickListener() {
                @Override
                public void listenForPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();

                    WebServiceCaller.warehouseBinCycleCountReverseAudit(CycleCountBinAuditShowReportActivity.this,
                            CycleCountBinAuditShowReportActivity.this.generatedReport.getId());
                }

                @Override
                public void listenForNeutralClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };

            //show the dialog
            DialogManager.showMessage(this, builderMap, listener);

            return true;
        }

        // Any other item, such as the toolbar home button, is handled by the base activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Prepares the singleton to reopen this audit for scanning, then moves to
     * CycleCountBinAuditActivity. If the singleton has no scanned products, the list is rebuilt
     * from the report; otherwise the existing list is kept.
     */
    public void editCycleCountBinAudit(){
        LinkedList<ProductWarehouseBin> scannedProducts = new LinkedList<>();
        ConsoleLogger.infoConsole(getClass(), "CycleCountBinAuditShowReportActivity > editCycleCountBinAudit");

        if(CycleCountBinAuditActivityInstance.getInstance().getScannedProducts().size() == 0){
            ConsoleLogger.infoConsole(getClass(),
                    "CycleCountBinAuditActivityInstance.getInstance().getScannedProducts().size() == 0");

            // Only items with a scanned quantity above zero are carried over. For example, items
            // scanned 4 and 0 produce one entry, with qtyAvailable set to 4.
            for(CycleCountBinAuditItem cycleCountBinAuditItem: this.generatedReport.getItems()){

                if(cycleCountBinAuditItem.getScannedQty() > 0){
                    ProductWarehouseBin pwb = new ProductWarehouseBin(cycleCountBinAuditItem);
                    // Available quantity is set from the scanned count, not the system count;
                    // serials, bin and lot expiry data are copied alongside it.
                    pwb.setQtyAvailable(cycleCountBinAuditItem.getScannedQty());
                    pwb.setRequireSerialScan(cycleCountBinAuditItem.isRequireSerialScan());
                    pwb.setSerials(cycleCountBinAuditItem.getSerials());
                    pwb.setBinID(cycleCountBinAuditItem.getBinID());
                    pwb.setBinName(cycleCountBinAuditItem.getBinName());
                    pwb.setIsExpirable(cycleCountBinAuditItem.isExpirable());
                    ConsoleLogger.infoConsole(getClass(), "pwb.isExpirable: " + pwb.isExpirable());
                    pwb.setLotExpirys(cycleCountBinAuditItem.getLotExpirys());
                    ConsoleLogger.infoConsole(getClass(), "cycleCountBinAuditItem.getLotExpirys(): " + cycleCountBinAuditItem.getLotExpirys().size());
                    ConsoleLogger.infoConsole(getClass(),  "LotExpiries: " + pwb.getLotExpirys().size());
                    ConsoleLogger.infoConsole(getClass(), "SKU: " + pwb.getSku());
                    ConsoleLogger.infoConsole(getClass(), "pwb.getSerials().size(): " + String.valueOf(pwb.getSerials().size()));
                    if(pwb.getSerials().size() > 0){
                        ConsoleLogger.infoConsole(getClass(), "Serials: " + pwb.getSerials().toString());

                    }

                    scannedProducts.add(pwb);
                }
            }
        }else{

            ConsoleLogger.infoConsole(getClass(),
                    "CycleCountBinAuditActivityInstance.getInstance().getScannedProducts().size() != 0");

            // Reuses the singleton's own list, so the setScannedProducts call below stores the
            // same list back.
            scannedProducts = CycleCountBinAuditActivityInstance.getInstance().getScannedProducts();

            ConsoleLogger.infoConsole(getClass(), "scannedProducts: " + scannedProducts.size());

        }

        // The report is stored again so the next screen can still read it from the singleton.
        CycleCountBinAuditActivityInstance.getInstance().setGeneratedReport(this.generatedReport);

        ConsoleLogger.infoConsole(getClass(), "this.generatedReport = " + this.generatedReport);

        CycleCountBinAuditActivityInstance.getInstance().setScannedProducts(scannedProducts);

        // ActivityLauncher moves to the scanning screen, with the clear-top intent given by the
        // method's name.
        ActivityLauncher
                .getInstance()
                .leaveActivityWithTransition_ClearActivityTop(this,
                        CycleCountBinAuditActivity.class);
    }

    /**
     * Commit confirmation; only the positive button is overridden, and it runs commitChanges after
     * closing the dialog.
     */
    private void showCommitChangesDialog(){

        SimpleDialogClickListener listener = new SimpleDialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();

                commitChanges();
            }
        };

        HashMap<String, Object> map = new HashMapBuilder()
                .add("title", getString(R.string.commit_changes))
                .add("msg", getString(R.string.commit_changes_check))
                .add("pos", getString(R.string.Yes))
                .add("neg", getString(R.string.No)).build();

        //show the dialog
        DialogManager.showMessage(this, map, listener);
    }

    /**
     * Two checks run before the server call: a report must exist, and the app setting must allow
     * bin cycle count commits; failing either shows an error and returns without calling the
     * server.
     */
    private void commitChanges(){

        if(this.generatedReport == null){

            Trace.logErrorAndErrorConsoleWithMethodName(this, "this.generatedReport == null." +
                    " Could not find the cycleCountBinAuditID to commit these changes!", new Object(){});

            ToastMaker.error(this, getString(R.string.CycleCountBinAudit_unfound));

            return;
        }

        if(!AppSettings.isAllowBinCycleCountCommit()){

            Trace.logErrorAndErrorConsoleWithMethodName(this, "Based on skustack setting," +
                    " you are restricted from committing bin cycle counts",
                    new Object(){});

            ToastMaker.makeToastTopError(this, getString(R.string.commit_changes_restriction_error));

            return;
        }else {

            // Sends only the report ID; what happens next is up to WebServiceCaller.
            WebServiceCaller.warehouseBinCycleCountCommitChanges(
                    this,
                    this.generatedReport.getId()
            );
        }
    }


    /**
     * Adapter over the activity's mItems list, read at bind time, so it reflects whatever
     * onFilterChanged last put into that list.
     */
    public class CycleCountBinAuditShowReportAdapter extends RecyclerView.Adapter<CycleCountBinAuditShowReportAdapter.ViewHolder>{

        private Context context;
        private List<CycleCountBinAuditItem> mDataSet;
        private View.OnClickListener rowClickListener;

        public CycleCountBinAuditShowReportAdapter(Context context,
                                                          List<CycleCountBinAuditItem> dataSet,
                                                          View.OnClickListener rowClickListener) {

            super();

            this.context = context;

            this.mDataSet = dataSet;

            this.rowClickListener = rowClickListener;
        }


        /**
         * Holds the row's four text views so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView productIDView;
            public TextView systemQtyView;
            public TextView scannedQtyView;
            public TextView deltaView;

            public ViewHolder(View v) {
                super(v);

                productIDView = (TextView)v.findViewById(R.id.productIDView);
                systemQtyView = (TextView)v.findViewById(R.id.systemQtyView);
                scannedQtyView = (TextView)v.findViewById(R.id.scannedQtyView);
                deltaView = (TextView)v.findViewById(R.id.deltaView);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated without a parent, which drops the root's XML layout params, so
            // explicit match-width, wrap-height params are set next.
            View row = View
                    .inflate(context,
                            R.layout.row_cycle_count_bin_audit_show_report,
                            null);

            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            row.setLayoutParams(params);

            // Every row shares the one listener passed into the constructor.
            row.setOnClickListener(this.rowClickListener);

            return new ViewHolder(row);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // The position indexes the current filtered list, not the full report.
            CycleCountBinAuditItem cycleCountBinAuditItem = this.mDataSet.get(position);

            String productID = cycleCountBinAuditItem.getSku();

            int systemQty = cycleCountBinAuditItem.getSystemQty();

            int scannedQty = cycleCountBinAuditItem.getScannedQty();

            int delta = cycleCountBinAuditItem.getDelta();

            holder.productIDView.setText(productID);
            holder.systemQtyView.setText(String.valueOf(systemQty));
            holder.scannedQtyView.setText(String.valueOf(scannedQty));

            displayDeltaQty(holder.deltaView, delta);
        }

        /**
         * Colors and signs the delta: negative is dark red and keeps its minus sign, positive is
         * medium green with a "+" prefix, and zero uses the primary color. For example, 3 shows
         * "+3", -2 shows "-2", and 0 shows "0".
         */
        private void displayDeltaQty(TextView deltaUnits, int delta){

            String qty = String.valueOf(delta);

            if(delta < 0){
                deltaUnits.setTextColor(CycleCountBinAuditShowReportActivity
                            .this
                            .getResources()
                            .getColor(R.color.redDark));
            }else if(delta > 0){
                deltaUnits.setTextColor(CycleCountBinAuditShowReportActivity
                            .this
                            .getResources()
                            .getColor(R.color.greenMedium));

                StringBuilder stringBuilder = new StringBuilder(qty);
                stringBuilder.insert(0, "+");

                qty = stringBuilder.toString();
            }else{
                deltaUnits.setTextColor(CycleCountBinAuditShowReportActivity
                        .this
                        .getResources()
                        .getColor(R.color.colorPrimary));
            }

            deltaUnits.setText(qty);
        }

        @Override
        public int getItemCount() {
            // The count follows mItems, so it changes after each filter pass once
            // notifyDataSetChanged runs.
            return this.mDataSet.size();
        }
    }

    /**
     * Row click handler the adapter attaches to every row; its onClick body is empty.
     */
    protected class CycleCountBinAuditReportItemClickListener implements View.OnClickListener{

        public CycleCountBinAuditReportItemClickListener(){}

        @Override
        public void onClick(View view) {
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    /**
     * Removes the button's CoordinatorLayout behavior and anchor; a failed cast, when the parent
     * is not a CoordinatorLayout, is caught and logged.
     */
    protected void disableFloatingActionButtonBehavior(){
        try {
            //disable the behavior
            CoordinatorLayout.LayoutParams
                    params =
                    (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            params.setBehavior(null);

            params.setAnchorId(View.NO_ID);
            fab.setLayoutParams(params);
        }catch (Exception e){
            Trace.printStackTrace(getClass(), e,
                    "Failed to disable the Scroll Behavior (ScrollAwareFABBehavior)" +
                            " of the FloatingActionButton via disableFloatingActionButtonBehavior()");
        }
    }

    /**
     * Attaches ScrollAwareFABBehavior and pins the button to the bottom end corner with a 10dp
     * margin on each side; as in the disable method, cast failures are only logged.
     */
    protected void enableFloatingActionButtonBehavior(){
        try {
            //re-enable
            CoordinatorLayout.LayoutParams
                    params =
                    (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            params.setBehavior(new ScrollAwareFABBehavior());

            int margin = dp2px(10);
            params.setMargins(margin, margin, margin, margin);
            params.gravity = Gravity.BOTTOM | Gravity.END;

            fab.setLayoutParams(params);

            ConsoleLogger.infoConsole(getClass(), "FloatingActionButton ScrollAwareFABBehavior enabled");
        }catch (Exception e){
            Trace.printStackTrace(getClass(), e,
                    "Failed to enable the Scroll Behavior (ScrollAwareFABBehavior)" +
                            " of the FloatingActionButton via enableFloatingActionButtonBehavior()");
        }
    }
}

/*
 * Shows a warehouse's event history as a list that can be filtered and paged. The first page comes
 * from the response stored in the WarehouseEventsHistoryInstance singleton. setEvents turns that
 * response into the list, the adapter, the page counters, the page-number bar and the empty-state
 * view. The go button, swipe refresh and paging controls send new requests through
 * WebServiceCaller, using the spinner filters and the current user and warehouse. A finished
 * refresh rereads the singleton through setEvents, while addItemsToList appends a response's new
 * results to the existing list. Whether paging uses page numbers or infinite scrolling is kept in
 * a boolean preference keyed by the class name.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.WarehouseEventsHistoryInstance;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.warehouse.GetWarehouseEventsHistoryResponse;
import com.mobile.skustack.models.warehouse.WarehouseEventsHistory;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewPageNumbersUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The refresh, search and paging paths share currentPage, totalPages, events and adapter.
 * setEvents replaces all of them at once, while addItemsToList only grows events and updates the
 * two counters.
 */
public class WarehouseEventsHistoryActivity extends CommonActivity implements IPageableActivity, IRefreshable  {

    /**
     * The selected spinner text is compared case-insensitively against this value. A match means
     * no name filter, which is sent as an empty string.
     */
    public static final String ALL_EVENT_NAMES_FILTER = "All Event Names";
    /**
     * A case-insensitive match against the selected type text sends the All event type instead of
     * a specific one.
     */
    public static final String ALL_EVENT_TYPES_FILTER = "All Event Types";

    /**
     * Passed to the preference lookup as the default value when the infinite-scrolling flag is
     * read.
     */
    static final boolean DEFAULT_IS_INFINITE_SCROLLING = false;

    private LinearLayout emptyListLayout;
    private AppCompatSpinner eventNameSpinner;
    private AppCompatSpinner eventTypeSpinner;

    /**
     * Changed only through setIsLoadingItems, and isOkayToPage refuses paging while it is true.
     */
    private boolean isLoadingItems;
    /**
     * Mirrors the saved preference, because setInfiniteScrolling writes the field and the
     * preference together.
     */
    private boolean isInfiniteScrolling;

    /**
     * setEvents replaces this with the response's own list and hands the same list object to the
     * adapter; addItemsToList then appends to it.
     */
    private List<WarehouseEventsHistory> events = new LinkedList<>();
    private WarehouseEventsHistoryAdapter adapter;
    private ListView listView;
    private GetWarehouseEventsHistoryResponse response;

    /**
     * Both counters start at 1 and are overwritten from every response that arrives. getNewPage
     * stops infinite paging when they are equal and infinite scrolling is on.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These hold the filters last sent to the web service, and they are read again from the
     * spinners before every request.
     */
    private WarehouseEventsHistory.WarehouseEventType eventTypeFilter = WarehouseEventsHistory.WarehouseEventType.All;
    private String eventNameFilter = ALL_EVENT_NAMES_FILTER;

    /**
     * These three views are shown and hidden together by showPageNumbers and hidePageNumbers.
     */
    private HorizontalScrollView pageNumbersScrollView;
    private LinearLayout pageNumbers;
    private LinearLayout numbers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehousebin_movements);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


        emptyListLayout = (LinearLayout)findViewById(R.id.emptyListLayout);


        // The empty-list message and the header column labels are set in code here, not taken from
        // the layout.
        final TextView emptyListLayoutLabelOne = (TextView)findViewById(R.id.labelOne);
        emptyListLayoutLabelOne.setText(R.string.sorry_no_events_found);
        final TextView colTwo = (TextView)findViewById(R.id.colTwo);
        colTwo.setText(R.string.name2);
        final TextView colThree = (TextView)findViewById(R.id.colThree);
        colThree.setText(R.string.type);
        final TextView colFour = (TextView)findViewById(R.id.colFour);
        colFour.setText(R.string.warehouse2);
        final TextView colFive = (TextView)findViewById(R.id.colFive);
        colFive.setText(R.string.user3);

        // Reused layout ids: productIDSpinner holds event names and movementTypeSpinner holds
        // event types.
        eventNameSpinner = (AppCompatSpinner)findViewById(R.id.productIDSpinner);
        eventTypeSpinner = (AppCompatSpinner)findViewById(R.id.movementTypeSpinner);
        // The name spinner reads the singleton response right away and is left empty when there is
        // none, so setEvents still gets the chance to show its null toast.
        populateEventsTypeSpinner();
        populateEventNameSpinner();

        final RelativeLayout goButton = (RelativeLayout) findViewById(R.id.goButton);
        final ImageView goButtonIcon = (ImageView) findViewById(R.id.goButtonIcon);

        numbers = findViewById(R.id.numbers);
        pageNumbersScrollView = (HorizontalScrollView)findViewById(R.id.pageNumbersScrollView);
        pageNumbers = (LinearLayout) findViewById(R.id.pageNumbers);


        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        // This activity is passed in as the refresh callback object for the swipe layout.
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, this);




        final FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.INVISIBLE);


        // The go button and its icon share one listener, so a tap on either one runs the same
        // search.
        final View.OnClickListener listener = clickedView -> {
            onSearchClicked();
        };

        goButton.setOnClickListener(listener);
        goButtonIcon.setOnClickListener(listener);


        // The first page comes from the singleton's stored response, not from a request made here.
        // A null response leads to the error toast in setEvents.
        final WarehouseEventsHistoryInstance singleton = WarehouseEventsHistoryInstance.getInstance();
        setEvents(singleton.getResponse());
    }

    /**
     * Puts the localized all-types label first, then the name of every enum constant except All,
     * in declaration order. onSearchClicked and getNewPage match the selected text back to a type.
     */
    private void populateEventsTypeSpinner(){
        final List<String> list = new LinkedList<>();
        final String firstItem = getString(R.string.all_event_types);
        list.add(0, firstItem);
        WarehouseEventsHistory.WarehouseEventType[] types = WarehouseEventsHistory.WarehouseEventType.values();
        for(WarehouseEventsHistory.WarehouseEventType type:types){
            if(type != WarehouseEventsHistory.WarehouseEventType.All){
                list.add(type.name());
            }
        }
        final ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, R.layout.spinner_item_white_text, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_primary);
        eventTypeSpinner.setAdapter(adapter);
        eventTypeSpinner.setPopupBackgroundResource(R.color.white);
    }

    private void populateEventNameSpinner(){
        // The items come straight from the stored response's event names. With no stored response,
        // the spinner gets no adapter at all.
        final GetWarehouseEventsHistoryResponse singletonResponse = WarehouseEventsHistoryInstance.getInstance().getResponse();
        if(singletonResponse == null){ return; }
        final ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this,
                                           R.layout.spinner_item_white_text,
                                           singletonResponse.getEventNames());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_primary);
        eventNameSpinner.setAdapter(adapter);
        eventNameSpinner.setPopupBackgroundResource(R.color.white);
    }

    private String getStringFromEventTypeSpinner(){
        // Returns an empty string if the spinner has not been bound yet; otherwise returns the
        // selected item's text, trimmed.
        if(eventTypeSpinner == null){ return ""; }
        return eventTypeSpinner.getSelectedItem().toString().trim();
    }

    private String getStringFromEventNameSpinner(){
        // Same rule as the type spinner: an empty string when the spinner is unbound, otherwise
        // the trimmed selection.
        if(eventNameSpinner == null){ return ""; }
        return eventNameSpinner.getSelectedItem().toString().trim();
    }


    @Override
    public void onRefreshStart() {
        // Waits 200 ms on a Handler tied to the calling thread's looper. It then asks again for
        // the page the user is on, with the Refresh call type, so a refresh reloads that page
        // rather than page one.
        final int ms = 200;
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            getNewPage(currentPage, APITask.CallType.Refresh);
        }, ms);
    }

    public void addItemsToList(PaginatedWebServiceResponse<?> response) {
        ConsoleLogger.infoConsole(getClass(), "addItemsToList(response)");
        // The page counters are taken from the response before any items are added. Each result is
        // appended only if it is a WarehouseEventsHistory and not already in events by equals.
        // Example: a response of 3 events, one equal to a shown event, adds 2. Any exception in
        // the loop or in the notify call, such as a null adapter before setEvents has run, is
        // logged, and whatever was already added stays.
        totalPages = response.getTotalPages();
        currentPage = response.getCurrentPage();
        final int responseSize = response.size();
        ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
        ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);
        ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

        try {

            ConsoleLogger.infoConsole(getClass(), "looping to add new items");
            for (int i = 0; i < responseSize; i++) {
                if(!(response.getListResults().get(i) instanceof WarehouseEventsHistory)){
                    continue;
                }
                final WarehouseEventsHistory item = (WarehouseEventsHistory) response.getListResults().get(i);
                final boolean isAlreadyInList = events.contains(item);
                ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);
                if (!isAlreadyInList) {
                    final boolean added = events.add(item);
                    if (added) {
                        ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
                    } else {
                        ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
                    }
                }
            }


            // setEvents gave the adapter this same events list, and this call tells it to redraw
            // its rows.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            Trace.printStackTrace(WarehouseEventsHistoryActivity.this.getClass(), e, "Error, failed to add items to list after infinite scroll paging.");
        }
    }



    @Override
    public boolean isRefreshing() {
        // A missing layout is logged, not thrown, and the method then reports false.
        if (swipeRefreshLayout == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                                                        "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null",
                                                        new Object());
        }
        return (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing());
    }

    @Override
    public void setRefreshing(boolean b) {
        // The layout is changed only when the wanted state differs from its current state. When
        // the state already matches, or the layout is missing, the error branch logs and nothing
        // is changed.
        if (swipeRefreshLayout != null && (swipeRefreshLayout.isRefreshing() != b)) {
            swipeRefreshLayout.setRefreshing(b);
        } else {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                                                        "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null",
                                                        new Object());
        }
    }


    @Override
    public void onRefreshFinished() {

        try {
            // Rebuilds the whole list from the singleton's response, which drops any pages that
            // addItemsToList had appended. The refresh spinner is then cleared 200 ms later.
            setEvents(WarehouseEventsHistoryInstance.getInstance().getResponse());
            final int ms = 200;
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                swipeRefreshLayout.setRefreshing(false);
            }, ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the user clicks the go button.
     * Reads the filter criteria from the spinners and requests
     * the first page of warehouse events.
     */
    private void onSearchClicked() {
        this.eventNameFilter = getStringFromEventNameSpinner();
        // Example: a selection of "all event names" matches case-insensitively and becomes an
        // empty name filter.
        if(eventNameFilter.equalsIgnoreCase(ALL_EVENT_NAMES_FILTER)){
            this.eventNameFilter = "";
        }
        final String eventTypeFilterStr = getStringFromEventTypeSpinner();
        if(eventTypeFilterStr.equalsIgnoreCase(ALL_EVENT_TYPES_FILTER)){
            eventTypeFilter = WarehouseEventsHistory.WarehouseEventType.All;
        }else{
            eventTypeFilter = WarehouseEventsHistory.WarehouseEventType.fromValue(eventTypeFilterStr, WarehouseEventsHistory.WarehouseEventType.All);
        }
        // A search always asks for page 1. It sends the event id stored in the singleton plus the
        // signed-in user's id and warehouse id.
        WebServiceCaller.getWarehouseEventsHistory(this,
                                          WarehouseEventsHistoryInstance.getInstance().getEventID(),
                                          eventNameFilter,
                                          eventTypeFilter.getValue(),
                                          CurrentUser.getInstance().getUserID(),
                                          CurrentUser.getInstance().getWarehouseID(),
                                          1,
                                          APITask.CallType.Search);

    }


    @Override
    public void getNewPage(final int page, APITask.CallType callType) {
        // Reads both spinner filters the same way onSearchClicked does, then requests the given
        // page with the caller's call type. For InfinitePaging it returns early only when infinite
        // scrolling is on and currentPage equals totalPages. Example: page 4 of 4 stops, page 3 of
        // 4 goes ahead. Exceptions are logged, not thrown.
        try {

            if (callType == APITask.CallType.InfinitePaging) {
                if (currentPage == totalPages && isInfiniteScrolling) {
                    ConsoleLogger.warningConsole(WarehouseEventsHistoryActivity.this.getClass(),
                                                "Cannot call WebService again. we are on the last page.");
                    return;
                }
            }

            this.eventNameFilter = getStringFromEventNameSpinner();
            if(eventNameFilter.equalsIgnoreCase(ALL_EVENT_NAMES_FILTER)){
                this.eventNameFilter = "";
            }
            final String eventTypeFilterStr = getStringFromEventTypeSpinner();
            if(eventTypeFilterStr.equalsIgnoreCase(ALL_EVENT_TYPES_FILTER)){
                eventTypeFilter = WarehouseEventsHistory.WarehouseEventType.All;
            }else{
                eventTypeFilter = WarehouseEventsHistory.WarehouseEventType.fromValue(eventTypeFilterStr, WarehouseEventsHistory.WarehouseEventType.All);
            }

            WebServiceCaller.getWarehouseEventsHistory(this,
                                                         WarehouseEventsHistoryInstance.getInstance().getEventID(),
                                                         eventNameFilter,
                                                         eventTypeFilter.getValue(),
                                                         CurrentUser.getInstance().getUserID(),
                                                         CurrentUser.getInstance().getWarehouseID(),
                                                         page,
                                                         callType);

        } catch (Exception e) {
            Trace.printStackTrace(WarehouseEventsHistoryActivity.this.getClass(), e);
        }
    }

    public void setEvents(GetWarehouseEventsHistoryResponse response) {
        // A null response shows a generic error toast and logs the problem. The current list,
        // adapter and counters are left untouched.
        if(response == null){
            ToastMaker.makeToastTopGenericErrorCheckLogFiles(this);
            Trace.logErrorAndErrorConsole(this, "WarehouseEventsHistoryActivity.setEvents(response): " +
                            "An error has occurred when trying to call this method. " +
                            "The @param response == null. Method terminated."
                                            );
            return;
        }

        this.response = response;
        // The response's own list becomes events, and a new adapter is built over it and set on
        // the list view, replacing the previous one.
        events = this.response.getEventsList();
        adapter = new WarehouseEventsHistoryAdapter(WarehouseEventsHistoryActivity.this, events);
        listView.setAdapter(adapter);
        totalPages = this.response.getTotalPages();
        currentPage = this.response.getCurrentPage();


        // This has to run after currentPage and totalPages are updated, because setupPageNumbers
        // decides visibility from totalPages.
        setupPageNumbers();
        toggleEmptyListLayout();
    }




    // BEGIN: interface methods for IPageableActivity


    protected void setupPageNumbers() {
        // Loads the saved mode and applies it again, which also writes that same value back to
        // preferences.
        final boolean isInfiniteScrolling = isInfiniteScrollingSavedPrefValue();
        setupPageNumbers(isInfiniteScrolling);
    }

    protected void setupPageNumbers(final boolean isInfiniteScrolling) {
        ConsoleLogger.infoConsole(getClass(), "setupPageNumbers: isInfiniteScrolling = " + isInfiniteScrolling);

        setInfiniteScrolling(isInfiniteScrolling);

        // The page-number views are shown only when there is more than one page. Example:
        // totalPages 1 hides them, while totalPages 5 sets up the page-number helpers on the list
        // and shows them.
        if(totalPages > 1){
            ConsoleLogger.infoConsole(getClass(), "currentPage = " + currentPage);
            ConsoleLogger.infoConsole(getClass(), "totalPages = " + totalPages);
            ListViewPageNumbersUtils.setup(this, listView, pageNumbersScrollView, this);
            showPageNumbers();
        }else{
            hidePageNumbers();
        }

    }

    protected void togglePageNumbers(final boolean show) {

        if(show){
            showPageNumbers();
        }else{
            hidePageNumbers();
        }
    }

    protected void showPageNumbers() {
        // Exceptions, such as a view that was never found, are logged rather than thrown.
        try {
            numbers.setVisibility(View.VISIBLE);
            pageNumbersScrollView.setVisibility(View.VISIBLE);
            pageNumbers.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    protected void hidePageNumbers() {
        try {
            // INVISIBLE rather than GONE keeps the layout space the page bar takes up.
            numbers.setVisibility(View.INVISIBLE);
            pageNumbersScrollView.setVisibility(View.INVISIBLE);
            pageNumbers.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void toggleEmptyListLayout(boolean show){
        if(emptyListLayout != null){
            // Example: show true gives VISIBLE; show false gives GONE, so the hidden message takes
            // no space. Nothing happens if the layout was not found.
            final int visibility = ((show == true) ? View.VISIBLE : View.GONE);
            emptyListLayout.setVisibility(visibility);
        }
    }

    private void toggleEmptyListLayout(){
        // The empty message is shown exactly when events is empty. A null list leaves its
        // visibility unchanged.
        if(events != null){ toggleEmptyListLayout(events.isEmpty()); }
    }

    @Override
    public void onMaxPageReached() {

    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public void setInfiniteScrolling(boolean isOn) {
        // Every change is written to preferences at once, so the mode carries over to later visits
        // to this screen.
        isInfiniteScrolling = isOn;
        saveIsInfiniteScrollingSavedPrefValue(isInfiniteScrolling);
    }

    @Override
    public boolean isInfiniteScrolling() {
        return isInfiniteScrolling;
    }

    @Override
    public void toggleInfiniteScrolling(boolean enableInfiniteScroll) {
        // A request for the mode already in effect is logged and ignored. Turning infinite
        // scrolling on only rebuilds the page views, and setupPageNumbers reads back the value
        // just saved. Turning it off shows the refresh spinner and reloads the current page with
        // the Refresh call type.
        if (isInfiniteScrolling == enableInfiniteScroll) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                                                        "Something went wrong. isInfiniteScrolling() and enableInfiniteScroll are already the same value.",
                                                        new Object(){});
            return;
        }
        if (enableInfiniteScroll) {
            ConsoleLogger.infoConsole(getClass(), "The infinity button was clicked. enableInfiniteScroll = true");
            setInfiniteScrolling(true);
            setupPageNumbers();
        } else {
            ConsoleLogger.infoConsole(getClass(), "The 1-2-3 button was clicked. enableInfiniteScroll = false");
            setInfiniteScrolling(false);
            this.setRefreshing(true);
            getNewPage(currentPage, APITask.CallType.Refresh);
        }
    }

    @Override
    public boolean isLoadingItems() {
        return isLoadingItems;
    }

    @Override
    public boolean setIsLoadingItems(boolean isLoadingItems) {
        this.isLoadingItems = isLoadingItems;
        return this.isLoadingItems;
    }

    @Override
    public boolean isOkayToPage() {
        // Example: not loading but refreshing gives false. Paging is allowed only when both are
        // false.
        final boolean loadingItems = isLoadingItems();
        final boolean refreshing = isRefreshing();
        return !loadingItems && !refreshing;
    }

    protected String getIsInfiniteScrollingPrefName() {
        // Example: for this class the key is "WarehouseEventsHistoryActivity-isInfiniteScrolling".
        // getClass gives the runtime class, so a subclass gets its own key.
        final String prefName = getClass().getSimpleName() + "-isInfiniteScrolling";
        ConsoleLogger.infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + prefName);
        return prefName;
    }

    protected boolean isInfiniteScrollingSavedPrefValue() {
        final String prefName = getIsInfiniteScrollingPrefName();
        return Skustack.getPreferenceBoolean(prefName, DEFAULT_IS_INFINITE_SCROLLING);
    }

    protected void saveIsInfiniteScrollingSavedPrefValue(boolean isInfiniteScrolling) {
        final String prefName = getIsInfiniteScrollingPrefName();
        Skustack.postPrefBoolean(prefName, isInfiniteScrolling);
    }

    // END: interface methods for IPageableActivity



public class WarehouseEventsHistoryAdapter extends BaseListAdapter<WarehouseEventsHistory> {

        public WarehouseEventsHistoryAdapter(Context context, List<WarehouseEventsHistory> objects) {
            super(context, objects);
        }
        public WarehouseEventsHistoryAdapter(Context context, List<WarehouseEventsHistory> objects, int textViewResourceId) {
            super(context, objects, textViewResourceId);
        }

        /**
         * A row is inflated only when there is no recycled view. The ViewHolder constructor stores
         * itself as the row's tag, which is why getTag can be cast right after. The row then shows
         * the event at this position: date and time on two lines, then name, type, warehouse id
         * and user id.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(this.context, R.layout.row_warehouse_bin_movement, null);
                new ViewHolder(view);
            }
            final ViewHolder viewHolder = (ViewHolder) view.getTag();
            final WarehouseEventsHistory warehouseEvent = getItem(position);
            // The views are looked up again on every bind, using ids reused from the bin-movement
            // row layout. For example, movementTypeView holds the event name and productIDView
            // holds the event type.
            viewHolder.eventDateView = (TextView) view.findViewById(R.id.dateView);
            viewHolder.eventNameView = (TextView) view.findViewById(R.id.movementTypeView);
            viewHolder.eventTypeView = (TextView) view.findViewById(R.id.productIDView);
            viewHolder.warehouseIDView = (TextView) view.findViewById(R.id.qtyView);
            viewHolder.userIDView = (TextView) view.findViewById(R.id.binQtyView);
            viewHolder.eventTypeView.setText(warehouseEvent.getWarehouseEventType().toString());
            final String date = warehouseEvent.getEventTime().toMDYString();
            final String time = warehouseEvent.getEventTime().getTimeStringMilitary();
            viewHolder.eventDateView.setText(date + "\n" + time);
            viewHolder.eventNameView.setText(warehouseEvent.getWarehouseEventName());
            viewHolder.warehouseIDView.setText(String.valueOf(warehouseEvent.getWarehouseID()));
            viewHolder.userIDView.setText(String.valueOf(warehouseEvent.getUserID()));

            ViewUtils.listView_FormatWidth_TextViews(viewHolder.eventDateView,
                                                     viewHolder.eventNameView,
                                                     viewHolder.eventTypeView,
                                                     viewHolder.warehouseIDView,
                                                     viewHolder.userIDView);

            return view;
        }

        /**
         * Holds the five column views of one row, and is created once for each inflated row.
         */
        class ViewHolder {

            TextView eventDateView;
            TextView eventNameView;
            TextView eventTypeView;
            TextView warehouseIDView;
            TextView userIDView;
            public ViewHolder(View view) {
                this.eventDateView = (TextView) view.findViewById(R.id.dateView);
                this.eventNameView = (TextView) view.findViewById(R.id.movementTypeView);
                this.eventTypeView = (TextView) view.findViewById(R.id.productIDView);
                this.warehouseIDView = (TextView) view.findViewById(R.id.qtyView);
                this.userIDView = (TextView) view.findViewById(R.id.binQtyView);

                // Store the ViewHolder object in the row
                view.setTag(this);
            }
        }

    }

}

/*
 * Shows the serial numbers of one product in a swipeable list and lets the user search, refresh,
 * print and add serials. onCreate reads the serial response from the ProductAttributesInstance
 * singleton and the product extras from the intent, then calls setList. setList copies the serials
 * into serialItems, which the adapter holds by reference, so the search callbacks and
 * addSerialstoArrayList change what is shown by mutating that list and calling
 * notifyDataSetChanged. The full response stays untouched, so each search restarts from it. The
 * string list serials is built in setList and is what the print-all dialog sends to
 * PrinterManager.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.info.PurchaseItemReceiveSerial_All_Item;
import com.mobile.skustack.models.responses.product.info.PurchaseItemReceiveSerial_All_Response;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeMenuListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ManageSerialActivity
        extends CommonActivity
        implements
        ISwipeMenuListViewActivity,
        IRefreshable,
        SearchView.OnQueryTextListener {


    /**
     * Pull-to-refresh container; the swipe listeners in onCreate switch it off while a row's swipe
     * menu is in use.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeMenuListView listView;
    private ManageSerialAdapter manageSerialAdapter;
    /**
     * Same list instance the adapter reads; it must be mutated in place and never reassigned
     * outside setList, or the adapter would keep showing the old list.
     */
    private ArrayList<PurchaseItemReceiveSerial_All_Item> serialItems;
    /**
     * Plain serial strings taken from serialItems in setList, used by the toolbar print dialog.
     */
    private ArrayList<String> serials;
    private LinearLayout noSerialLayout;

    private String productID = "";
    private String productName = "";
    /**
     * Full, unfiltered server result; search callbacks refill serialItems from it.
     */
    private PurchaseItemReceiveSerial_All_Response response;


    /**
     * Returns a new list of the items whose serial number contains the query, ignoring case; the
     * input list is not changed. For example, query "ab" keeps "XAB12" and drops "XY9". An empty
     * query would keep every item, but onQueryTextChange does not call this for empty text.
     */
    private static ArrayList<PurchaseItemReceiveSerial_All_Item> filter(
            ArrayList<PurchaseItemReceiveSerial_All_Item> listToFilter, String query) {
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "filter");
        int originalSerialsListSize = listToFilter.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "original serials.size: " + originalSerialsListSize);
        final String lowerCaseQuery = query.toLowerCase();
        final ArrayList<PurchaseItemReceiveSerial_All_Item> filteredModeList = new ArrayList<>();

        for (PurchaseItemReceiveSerial_All_Item item : listToFilter) {
            final String serialNumber = item.getSerialNumber();
            final String lowerCaseSerialNumber = serialNumber.toLowerCase();
            final boolean serialNumberContainsQuery = lowerCaseSerialNumber.contains(lowerCaseQuery);
            if (serialNumberContainsQuery) {
                filteredModeList.add(item);
            }
        }

        int filteredSerialsListSize = filteredModeList.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "filtered serials list size: " + filteredSerialsListSize);
        return filteredModeList;
    }

    /**
     * Inflates the search and toolbar menu and registers this activity as the SearchView's
     * listener, so typing drives onQueryTextChange and submitting drives onQueryTextSubmit.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.activity_manage_serials, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        ConsoleLogger.infoConsole(getClass(), "got menu item");
        SearchView searchView = (SearchView) menuItem.getActionView();
        ConsoleLogger.infoConsole(getClass(), "got search view");
        if(searchView == null){
            ConsoleLogger.infoConsole(getClass(), "searchview is null");
        }else{
            ConsoleLogger.infoConsole(getClass(), "searchview is NOT null");
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }


    /**
     * Handles the toolbar icons: the filter dialog, the print-all dialog and the settings popup;
     * any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        if (id == R.id.filterIcon) {
            Map<String, Object> valueMap = new HashMap<>();
            // ProductID is read from the intent again here rather than taken from the field.
            this.productID = getIntent().getStringExtra("ProductID");
            valueMap.put("ProductID", productID);
            DialogManager.getInstance().show(this,DialogManager.DIALOG_MANAGE_SERIAL_FILTER, valueMap);
            return true;
        }
        else if (id == R.id.printIcon) {

            // Layout with a checkbox; if it is ticked, a SKU label is printed along with the
            // serials instead of the serials alone.
            View layout = View.inflate(this, R.layout.layout_appcompat_checkbox_with_seperate_label, null);

            final CheckBox labelCheckBox = (CheckBox) layout.findViewById(R.id.reprintPrompt);
            labelCheckBox.setText(R.string.print_sku_label);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.print_serials))
                    .setMessage(getString(R.string.print_all_serials))
                    .setView(layout)
                    .setIcon(
                            Skustack.getTintedDrawableFromResourcesCompat(
                                    this,
                                    R.drawable.printer_primary,
                                    this.getResources().getColor(R.color.colorPrimary)))
                    .setPositiveButton(getString(R.string.Yes), (dialog, which) -> {
                        dialog.dismiss();
                        if (labelCheckBox.isChecked()) {

                            // QR mode needs one SKU per serial, matched by index, so the SKU list
                            // is filled with productID once per serial: three serials give three
                            // copies of productID.
                            if (AppSettings.isPrintQrLabels()) {
                                List<String> skus = new ArrayList<String>();

                                for (int i = 0; i < serials.size(); i++) {
                                    skus.add(productID);
                                }

                                PrinterManager.getInstance().printSerialsAndProductInfoQR(skus, serials);

                            } else {

                                // Non-QR label mode builds a bare Product from only the SKU and
                                // name held by this activity.
                                Product product = new Product();

                                product.setSku(productID);
                                product.setName(productName);

                                for (int i = 0; i < serials.size(); i++) {
                                    PrinterManager.getInstance().printProductLabelAndSerials(product, serials);
                                }
                            }
                        } else {
                            // Unticked checkbox: only the serial numbers are printed.
                            PrinterManager.getInstance().printSerials(serials);
                        }

                    })
                    .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                    .show();
        }
        else if (id == R.id.settings) {
            ConsoleLogger.infoConsole(getClass(), "action_settings clicked");
            SettingsPopupList.getInstance(this).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds serialItems from the full response on every keystroke, so the filters never stack:
     * typing "a" and then "ab" filters the full list both times, and clearing the text brings back
     * every serial.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        ConsoleLogger.infoConsole(getClass(), "onQueryTextChange");
        ConsoleLogger.infoConsole(getClass(), "newText: " + query);

        // Clear first and refill from the response, because serialItems may still hold the result
        // of the previous query.
        serialItems.clear();
        final int oldSize = serialItems.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "serialItems.size: " + oldSize);
        serialItems.addAll(response.getSerials());
        int newSize = serialItems.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "serialItems.size: " + newSize);

        if(!query.isEmpty()) {
            // filter returns a separate list, so serialItems can be cleared and refilled from it
            // without losing the matches.
            ArrayList<PurchaseItemReceiveSerial_All_Item> filteredSerialsList = filter(serialItems, query);
            int filteredSerialsListSize = filteredSerialsList.size();
            ConsoleLogger.infoConsole(getClass(), "filteredSerialsList.size: " + filteredSerialsListSize);
            serialItems.clear();
            serialItems.addAll(filteredSerialsList);
        }

        // Refresh the list.
        manageSerialAdapter.notifyDataSetChanged();
        // listView is the field for the ListView
        listView.scrollTo(0, 0);
        return true;
    }

    /**
     * Submitting does not filter; whatever the query, the full list is restored, which ends the
     * current search.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        // Used to clear the search and go back to showing all serials within the list after a search.
        serialItems.clear();
        // Refills the list the adapter shares, so notifyDataSetChanged below is enough to redraw
        // it.
        serialItems.addAll(response.getSerials());

        // Refresh the list.
        manageSerialAdapter.notifyDataSetChanged();
        // listView is the field for the ListView
        listView.scrollTo(0, 0);
        return true;
    }




    /**
     * The views must be bound before setList runs at the end, because setList uses listView and
     * noSerialLayout.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_serials);
        setupToolbar(R.id.toolbar);


        final TextView headerText = (TextView) findViewById(R.id.headerText1);
        this.listView = (SwipeMenuListView) findViewById(R.id.listview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, listView);
        // Pull-to-refresh is turned off when a horizontal swipe starts, so the gesture opens the
        // row menu instead of starting a refresh; it is turned back on only when the menu closes,
        // in onMenuClose below.
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });


        // Keeps pull-to-refresh off for as long as a row's swipe menu is open.
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onMenuClose(int position) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        });

        SwipeMenuListViewUtils.setDividerHeight(this, listView);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        if(fab != null){
            fab.requestFocus();
        }
        // The floating button starts the manual add flow in add().
        fab.setOnClickListener(view -> add());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        noSerialLayout = (LinearLayout) findViewById(R.id.noSerialLayout);

        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.serial_numbers));

        // The singleton must already hold the product's serial response when this activity starts;
        // setList reads its serials directly.
        this.response = ProductAttributesInstance.getInstance().getProductSerialsResponse();

        final Intent intent = getIntent();
        // ProductID and ProductName come from the intent and are reused by add(), the print
        // dialogs and the refresh call.
        this.productID = intent.getStringExtra("ProductID");
        this.productName = intent.getStringExtra("ProductName");

        headerText.setText(productID);
        setList(response);

    }

    /**
     * Starts a fresh list and a fresh adapter on each call, so a new response replaces the whole
     * display. It also rebuilds the string list used for printing and shows the empty-state layout
     * when there are no serials.
     */
    public void setList(PurchaseItemReceiveSerial_All_Response response) {
        this.serialItems = new ArrayList<>();
        this.serialItems.addAll(response.getSerials());
        int serialsListSize = serialItems.size();
        ConsoleLogger.infoConsole(ManageSerialActivity.class, "serialsItems.size: " + serialsListSize);
        this.serials = new ArrayList<String>();

        // Collects the serial numbers in list order, so serials lines up index by index with
        // serialItems at this point.
        if(this.serialItems != null && !this.serialItems.isEmpty()) {
            for (int i = 0; i < this.serialItems.size(); i++) {
                PurchaseItemReceiveSerial_All_Item serialItem = this.serialItems.get(i);
                String serial = serialItem.getSerialNumber();
                this.serials.add(serial);
            }
        }

        if(serialItems != null){
            toggleNoSerialLayout(serialItems.isEmpty());
        }else {
            toggleNoSerialLayout(true);
        }
        this.manageSerialAdapter = new ManageSerialAdapter(this, serialItems);
        listView.setAdapter(manageSerialAdapter);
    }


    /**
     * Shows the empty-state layout when the list is empty and hides it otherwise. Visibility is
     * set only when it actually changes, and nothing happens if the layout was not found.
     */
    private void toggleNoSerialLayout(boolean adapterIsEmpty){
        if(noSerialLayout != null){
            final int oldVisibility = noSerialLayout.getVisibility();

            if(adapterIsEmpty){
                if(oldVisibility != View.VISIBLE){
                    noSerialLayout.setVisibility(View.VISIBLE);
                }
            }else{
                if(oldVisibility == View.VISIBLE){
                    noSerialLayout.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Opens the manual-serial dialog only when the singleton says this product requires serial
     * scanning; otherwise it shows and logs an error built from productID. If the singleton is
     * missing, the required flag stays false, so the error path runs.
     */
    public void add() {

        Product product = new Product();
        boolean isRequired = false;

        if (ProductAttributesInstance.getInstance() != null) {

            isRequired = ProductAttributesInstance.getInstance().isRequireSerialScan();
            product = ProductAttributesInstance.getInstance().getProduct();

        }

        if (isRequired) {

            // These keys are what the manual-serial dialog receives; KEY_IS_REQUIRE_SERIAL_SCAN is
            // always true on this path.
            Map<String, Object> args = new HashMapBuilder<String, Object>()
                    .add("ProductID",productID)
                    .add("ProductName", productName)
                    .add("Product", product)
                    .add("KEY_IS_REQUIRE_SERIAL_SCAN", isRequired).build();

            DialogManager.getInstance().show(this, DialogManager.DIALOG_ADD_MANUAL_SERIAL, args);
        } else {
            String errorMessage = productID + getString(R.string.serial_scan_not_required);
            ToastMaker.error(this, errorMessage);
            Trace.logErrorWithMethodName(this, errorMessage, new Object() { });

        }

    }

    /**
     * Passes the serials entered in the dialog to the web service call that adds them.
     */
    public void purchaseItemReceiveAddSerialsMultiple(LinkedList<PurchaseItemReceiveSerial> serials){
        WebServiceCaller.product_AddManualSerial(this, serials);
    }

    /**
     * Appends newly added serials to the shared list, updates the empty-state layout for each one,
     * and redraws the list once after the loop. The serials string list is not touched here.
     */
    public void addSerialstoArrayList(LinkedList<PurchaseItemReceiveSerial_All_Item> serials){

        for(PurchaseItemReceiveSerial_All_Item serial : serials){
            this.serialItems.add(serial);

            if(serialItems != null){
                toggleNoSerialLayout(serialItems.isEmpty());
            }else {
                toggleNoSerialLayout(true);
            }
        }

        manageSerialAdapter.notifyDataSetChanged();
    }


    /*
        ISwipeMenuListViewActivity Methods Below
     */

    @Override public SwipeMenuListView getListView(){
        return listView;
    }


    @Override public BaseAdapter getAdapter(){
        return manageSerialAdapter;
    }

    /**
     * Row swipe menus offer a single action, PrintSerial.
     */
    @Override public void initSwipeMenuCreator(){
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true,
                new SwipeMenuItemType[]{SwipeMenuItemType.PrintSerial});
    }



    /*
        IRefreshable Methods Below
     */

    @Override public void onRefreshStart() {
        // Starts the refresh request after a 200 ms delay, with productID, -1, an empty string and
        // the Refresh call type.
        new Handler().postDelayed(() ->
                WebServiceCaller.product_PurchaseItemReceiveSerial_All(this, productID, -1, "", APITask.CallType.Refresh), 200);
    }

    @Override public void onRefreshFinished() {
        try {
            // Stops the spinner after a 200 ms delay; an exception is only logged, so a failure
            // here does not crash the refresh flow.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Reports false and logs an error when the layout is missing, instead of throwing.
     */
    @Override public boolean isRefreshing(){
        if(swipeRefreshLayout == null){
            Trace.logErrorAndErrorConsoleWithMethodName(
                    getClass(),
                    "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null",
                    new Object(){});
        }
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }


    /**
     * Changes the spinner only when the requested state differs from the current one; in every
     * other case, including a missing layout, it only logs.
     */
    @Override public void setRefreshing(boolean refreshing){
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != refreshing){
            swipeRefreshLayout.setRefreshing(refreshing);
        }else{
            Trace.logErrorAndErrorConsoleWithMethodName(
                    getClass(),
                    "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null",
                    new Object(){});
        }
    }



    /**
     * Adapter over the activity's serialItems list. Because it keeps the reference, changes the
     * activity makes to that list appear after notifyDataSetChanged.
     */
    public class ManageSerialAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<PurchaseItemReceiveSerial_All_Item> serials;

        public ManageSerialAdapter(Context context, ArrayList<PurchaseItemReceiveSerial_All_Item> serials) {
            this.context = context;
            this.serials = serials;
        }

        public int getCount() {
            return this.serials.size();
        }

        public Object getItem(int position) {
            if (serials != null) {
                return serials.get(position);
            }

            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through the ViewHolder stored in the view's tag. Each row shows the
         * serial and its bin, and gets click handlers for the info lookup and for printing that
         * one serial.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;

            if (view == null) {
                view = View.inflate(this.context, R.layout.row_manage_serial, null);
                viewHolder = new ViewHolder(view);
            }

            // Works for both new and recycled views, because the ViewHolder constructor stores
            // itself as the view's tag.
            viewHolder = (ViewHolder) view.getTag();

            viewHolder.textView1.setText(this.serials.get(position).getSerialNumber());
            String binName = this.serials.get(position).getBinName();

            // A bin name that is empty or the text "null", in any case, is shown as the "none"
            // string.
            if (binName.equalsIgnoreCase("null") || binName.equalsIgnoreCase("")) {
                viewHolder.textView2.setText(getString(R.string.none));
            } else {
                viewHolder.textView2.setText(binName);
            }

            // Tapping a row requests that serial's info from the web service.
            viewHolder.root.setOnClickListener(view1 -> {
                final String serialNumber = serials.get(position).getSerialNumber();
                WebServiceCaller.purchaseItemReceiveSerial_GetInfo(context, serialNumber);
            });

            // The printer icon opens the same print dialog as the toolbar, but for this one serial
            // only.
            viewHolder.imageView.setOnClickListener(view12 -> {
                String serialNumber = serials.get(position).getSerialNumber();

                // This local list hides the adapter's serials field; from here on, serials holds
                // only the tapped serial number.
                final ArrayList<String> serials = new ArrayList<>();
                serials.add(serialNumber);

                View layout = View.inflate(ManageSerialActivity.this, R.layout.layout_appcompat_checkbox_with_seperate_label, null);

                final CheckBox labelCheckBox = (CheckBox) layout.findViewById(R.id.reprintPrompt);
                labelCheckBox.setText(R.string.print_sku_label);

                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSerialActivity.this)
                        .setTitle(getString(R.string.print_serials))
                        .setMessage(getString(R.string.print_serial))
                        .setView(layout);

                builder
                        .setIcon(
                                Skustack.getTintedDrawableFromResourcesCompat(
                                        ManageSerialActivity.this,
                                        R.drawable.printer_primary,
                                        ManageSerialActivity.this.getResources().getColor(R.color.colorPrimary)))
                        .setPositiveButton(getString(R.string.Yes), (dialog, which) -> {
                            dialog.dismiss();
                            if (labelCheckBox.isChecked()) {

                                // In QR mode, one productID is paired with the single serial, as
                                // in the toolbar dialog.
                                if (AppSettings.isPrintQrLabels()) {
                                    List<String> skus = new ArrayList<String>();

                                    for (int i = 0; i < serials.size(); i++) {
                                        skus.add(productID);
                                    }

                                    PrinterManager.getInstance().printSerialsAndProductInfoQR(skus, serials);

                                } else {

                                    Product product = new Product();

                                    product.setSku(productID);
                                    product.setName(productName);

                                    for (int i = 0; i < serials.size(); i++) {
                                        PrinterManager.getInstance().printProductLabelAndSerials(product, serials);
                                    }
                                }
                            } else {
                                PrinterManager.getInstance().printSerials(serials);
                            }

                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .show();
            });

            return view;
        }

    }

    /**
     * Holds the views of one row, so they are looked up once and reused when the row is recycled.
     */
    class ViewHolder {
        View root;
        public TextView textView1;
        public TextView textView2;
        public ImageView imageView;


        ViewHolder(View view){
            this.root = view;
            this.textView1 = (TextView) view.findViewById(R.id.textView1);
            this.textView2 = (TextView) view.findViewById(R.id.textView2);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            // Storing the holder in the tag is what lets getView get it back with view.getTag()
            // later.
            view.setTag(this);
        }
    }

}

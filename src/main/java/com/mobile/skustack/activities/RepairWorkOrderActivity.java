/*
 * Shows the units of a repair work order as a list on the shared pick-list screen, and opens a
 * unit's repair info when its row is tapped or its serial is scanned. The work order response
 * comes from the RepairWorkOrderInstance singleton. onCreate loads that response into the list and
 * builds a scanner on the scan field. The scanner compares each scan with the listed units' unique
 * IDs and reports the result back to this activity's found and not-found handlers. Pull-to-refresh
 * fetches the same work order again by ID, then rebuilds the list from whatever response the
 * singleton holds after a short delay.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.RepairWorkOrderInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.MethodLogger;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.workorder.RepairWorkOrderItemUnit;
import com.mobile.skustack.scanners.TextFieldScannerWithEnter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.LinkedHashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairWorkOrderActivity extends PickListActivity
{
    /**
     * Set in onCreate after super.onCreate, so scan depends on onCreate having run; it wraps the
     * inherited scanField and reports back to this activity.
     */
    private RepairWorkOrderActivityScanner scanner;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.work_order_picklist, menu);
        // Hides the filter, mode, lock and product-ID items of the shared work-order menu;
        // returning true shows the remaining items.
        menu.findItem(R.id.filterIcon).setVisible(false);
        menu.findItem(R.id.mode).setVisible(false);
        menu.findItem(R.id.toggleLockWorkOrder).setVisible(false);
        menu.findItem(R.id.productIDIcon).setVisible(false);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The type is set before setList because setList writes pickListType.name() into the
        // second title line.
        setPickListType(PickListType.RepairWorkOrder);
        setList(RepairWorkOrderInstance.getInstance().getResponse());
        // The response field and the list come from the same singleton response object.
        this.response = RepairWorkOrderInstance.getInstance().getResponse();
        // The activity is passed as the callback target, so scanner results arrive in
        // onScanProductMatchFoundInList and onScanProductMatchNotFoundInList below.
        this.scanner = new RepairWorkOrderActivityScanner(this, this.scanField, this);
    }


    //PICK ROW IN LIST SCANNED
    @Override
    public void scan(String scan)
    {
        try {
            // Any exception from scanning, including one from a scanner not yet built, is logged
            // instead of propagated.
            scanner.scan(scan);
        }catch(Exception e){
            Trace.printStackTrace(getClass(),e);
        }
    }


    @Override
    public void onFabClicked(View view) { }



    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
    {
        // Acts on the product the base class tracks as focused, not on the clicked position; only
        // repair units trigger a repair info request.
        Product currentFocusedProduct = getCurrentFocusedProduct();

        if(currentFocusedProduct instanceof RepairWorkOrderItemUnit)
        {
            RepairWorkOrderItemUnit repairWorkOrderItemUnit = (RepairWorkOrderItemUnit) currentFocusedProduct;
            WebServiceCaller.getRepairInfo(this, repairWorkOrderItemUnit, APITask.CallType.Initial);
        }
    }


    @Override
    public void onRefreshStart()
    {
        // After a 200 ms delay, requests page 1 of the work order as a Refresh call with an empty
        // tag map.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                final HashMap<String,Object> keyValueTags = new HashMap<String,Object>();
                // The ID is read from the singleton's current response, so a refresh needs a work
                // order that has already been loaded.
                final long workOrderID = RepairWorkOrderInstance.getInstance().getResponse().getWorkOrder().getId();
                WebServiceCaller.getRepairWorkOrder(RepairWorkOrderActivity.this, 1, workOrderID, keyValueTags, APITask.CallType.Refresh);
            }
        }, 200);
    }

    @Override
    public void onRefreshFinished()
    {
        try {
            Handler handler = new Handler();
            // After 200 ms, rebuilds the list from the singleton's current response and stops the
            // pull-to-refresh spinner.
            handler.postDelayed(new Runnable() {
                public void run() {

                    setList(RepairWorkOrderInstance.getInstance().getResponse());
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }catch(Exception e){
            Trace.printStackTrace(getClass(),e);
        }
    }



    @Override
    public void setList(PickListResponse response)
    {
        Map<String,Object> keyValuePairs = new LinkedHashMapBuilder<String,Object>()
                .add("products", response.getProducts()).build();
        MethodLogger.log(this, new Object(){}, keyValuePairs);

        // The response's own product list is handed to the adapter, so the adapter and the
        // response share one list.
        list = (List)response.getProducts();

        adapter = new RepairWorkOrderAdapter(this, list);
        // The new adapter is also stored in the singleton, so code holding the singleton reaches
        // the live adapter.
        RepairWorkOrderInstance.getInstance().setAdapter(adapter);
        listView.setAdapter(adapter);


        final String workOrderTitle = RepairWorkOrderInstance.getInstance().getResponse().getWorkOrder().getTitle();
        // The work order title is appended to the header only when it is non-empty.
        if(!workOrderTitle.isEmpty()){
            String title = titleView.getText()+"\n"+getString(R.string.title2)+workOrderTitle;
            titleView.setText(title);
        }

        // The progress bar and total label are hidden, and the progress label now names the column
        // as the number of repairs.
        progressBar.setVisibility(View.GONE);
        progressLabelView.setText(getString(R.string.number_of_repairs));
        totalLabelView.setVisibility(View.GONE);

        // The header shows "#" followed by the work order ID; for example, ID 42 gives "#42".
        titleView.setText("#"+RepairWorkOrderInstance.getInstance().getResponse().getWorkOrder().getId());
        titleView2.setText(pickListType.name());
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // With warehouse bins enabled, swiping a row offers MoreBins then ProductInfo; otherwise
        // it offers only ProductInfo.
        final ArrayList<SwipeMenuItemType> menuItemTypes = CurrentUser.getInstance().isWarehouseBinEnabled()
                ? new ArrayList<SwipeMenuItemType>(){{
                    add(SwipeMenuItemType.MoreBins);
                    add(SwipeMenuItemType.ProductInfo);}} : new ArrayList<SwipeMenuItemType>(){{
                        add(SwipeMenuItemType.ProductInfo);
                    }};
        
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, menuItemTypes.toArray(new SwipeMenuItemType[menuItemTypes.size()]));
    }


    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
    }



    /**
     * Reuses the progress/total row layout and replaces the product fields with serial number,
     * disposition, bin and repair count.
     */
    private class RepairWorkOrderAdapter extends Product_ProgressTotalAdapter
    {
        public RepairWorkOrderAdapter(Context context, List<IProgressQtyProduct> products){
            super(context, products);
        }


        @Override
        public View getView(final int position, View initialView, ViewGroup parentView)
        {
            // The base adapter builds or recycles the row and stores its ViewHolder as the view
            // tag, which is read back here.
            View view = super.getView(position, initialView, parentView);
            final ViewHolder holder = (ViewHolder) view.getTag();
            final IProgressQtyProduct product = getItem(position);


            RepairWorkOrderItemUnit workOrderItemUnit = null;
            if(product instanceof Product){
                workOrderItemUnit = (RepairWorkOrderItemUnit)product;
            }


            // A row whose item is not a Product is logged and left as the base adapter drew it.
            if(workOrderItemUnit == null) {
                ConsoleLogger.errorConsole(getClass(), "unit == null");
                return view;
            }

            holder.productImageLayout.setVisibility(View.GONE);
            holder.logo.setVisibility(View.GONE);


            // The serial label resource is followed directly by the unit's unique ID.
            String productIdentityLabel = getString(R.string.serial_number_title)+workOrderItemUnit.getUniqueID();
            holder.productUpcView.setText(productIdentityLabel);
            holder.productAliasView.setText(getString(R.string.disposition_title)+workOrderItemUnit.getDisposition());


            holder.binNameView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.binNameView.getLayoutParams();
            // Changes the existing layout params in place; the margins are raw pixel values.
            params.setMargins(50,10,10,0);
            holder.binNameView.setText(workOrderItemUnit.getBinName());
            holder.qtyProgressView.setText(String.valueOf(workOrderItemUnit.getRepairCount()));
            holder.qtyProgressView.setTextColor(getResources().getColor(R.color.colorPrimary));
            // INVISIBLE rather than GONE keeps the slash and total columns taking up space, so the
            // repair count stays where the progress value was.
            holder.qtySlashView.setVisibility(View.INVISIBLE);
            holder.qtyTotalView.setVisibility(View.INVISIBLE);
            return view;
        }
    }


    @Override
    public void onScanProductMatchFoundInList(Product matchedProduct)
    {
        if(matchedProduct instanceof RepairWorkOrderItemUnit) {
            RepairWorkOrderItemUnit repairWorkOrderItemUnit = (RepairWorkOrderItemUnit) matchedProduct;
            WebServiceCaller.getRepairInfo(this, repairWorkOrderItemUnit, APITask.CallType.Initial);
        }
    }


    @Override
    public void onScanProductMatchNotFoundInList(String lastScannedUpc)
    {
        // The message includes the raw scanned text, so the user sees what failed to match.
        final String errorMessage = "Couldn't find  work order item unit with serial #"+lastScannedUpc+".";
        ToastMaker.makeToastTopError(this,errorMessage);
    }


    private class RepairWorkOrderActivityScanner extends TextFieldScannerWithEnter
    {
        /**
         * The callback that receives match results; onCreate passes the activity.
         */
        private final IScanAndSearchProductList iScanAndSearchProductList;

        public RepairWorkOrderActivityScanner(final Context context, final EditText scanField, IScanAndSearchProductList iScanAndSearchProductList){
            super(context, scanField);
            this.iScanAndSearchProductList = iScanAndSearchProductList;
        }


        @Override
        public void performOnFinish()
        {
            try
            {
                // Resolves the last scan to a listed unit and reports either outcome through the
                // callback.
                final Product matchedProduct = matchFromProductList();
                if (matchedProduct != null)
                {
                    iScanAndSearchProductList.onScanProductMatchFoundInList(matchedProduct);
                }
                else
                {
                    iScanAndSearchProductList.onScanProductMatchNotFoundInList(lastScannedUpc);
                }
            }
            catch(NullPointerException e)
            {
                // NullPointerExceptions are logged with the best Context available: the callback
                // if it is a Context, otherwise Skustack.context, otherwise a plain stack trace;
                // other exceptions propagate.
                if(iScanAndSearchProductList instanceof Context){
                    Trace.printStackTrace(getClass(),(Context)iScanAndSearchProductList,e);
                }else if(Skustack.context != null){
                    Trace.printStackTrace(getClass(),Skustack.context,e);
                }else{
                    e.printStackTrace();
                }
            }
        }



        /**
         * Finds the listed repair unit whose unique ID matches the last scan, ignoring case.
         */
        protected Product matchFromProductList()
        {
            final List<Product> products = iScanAndSearchProductList.getScannableProducts();
            // Entries that are not repair units are skipped and the first match wins; for example,
            // a scan of "ab12" matches a unit with ID "AB12". A null return leads to the not-found
            // handler.
            for(Product listProduct : products)
            {
                if(listProduct instanceof RepairWorkOrderItemUnit)
                {
                    RepairWorkOrderItemUnit listUnit = (RepairWorkOrderItemUnit)listProduct;
                    if(listUnit.getUniqueID().equalsIgnoreCase(lastScannedUpc))
                    {
                        return listProduct;
                    }
                }
            }
            return null;
        }
    }
}

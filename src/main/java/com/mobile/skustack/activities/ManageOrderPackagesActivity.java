/*
 * onCreate reads the order ID from the intent, sets the titles, and lists the packages held in
 * ManageOrderPackagesInstance. The adapter is also handed to that singleton, so code holding the
 * singleton can reach the current adapter. A row tap loads that package's contents, the FAB asks
 * the server to add a package, and the swipe menu deletes a package or opens its dimensions. A
 * refresh fetches the order's packages again and rebuilds the list 200 ms later.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.order.OrderPackageBasic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The packages of one order (ManageOrderPackagesInstance, extra "orderId"): the FAB adds a
 * package, a row opens its contents (OrderManagePackageContentActivity), swipe sets its
 * dimensions or deletes it. The bar shows units packaged of the order's total.
 */
public class ManageOrderPackagesActivity extends CoordlayoutCollapseFabListViewProgressActivity
{
    /**
     * Used in every web call made from this screen. It is 0 when the "orderId" extra is missing.
     */
    private int orderID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.orderID = getIntent().getIntExtra("orderId", 0);

        // The order number text with the ID appended: for ID 1234 the title ends in "1234".
        this.setTitleText(getString(R.string.order_number) + this.orderID);
        this.setTitleView1Text(this.getTitleText());
        setTitle(this.getTitleText());
        this.setList();
    }

    /**
     * A refresh replaces the instance's package list, so the adapter is built again over it.
     */
    private void setList()
    {
        // The adapter is built directly over the singleton's list, so rows and swipe positions
        // share one index.
        this.mAdapter = new ArrayAdapter<OrderPackageBasic>(this, android.R.layout.simple_list_item_2, android.R.id.text1, this.getPackages())
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // super fills text1 from the item's toString first. Both lines are then
                // overwritten below.
                final View view = super.getView(position, convertView, parent);
                final OrderPackageBasic pkg = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getString(R.string.Package) + pkg.getPackageID());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.items) + pkg.getNumberOfItems() + "   " + pkg.getTrackingNumber());
                return view;
            }
        };
        this.listView.setAdapter(this.mAdapter);
        // Replaced on each setList, so the singleton always holds the adapter now on screen.
        ManageOrderPackagesInstance.getInstance().setAdapter(this.mAdapter);
        this.initProgressBar();
    }

    private List<OrderPackageBasic> getPackages()
    {
        return ManageOrderPackagesInstance.getInstance().getPackages();
    }

    public int getOrderID()
    {
        return this.orderID;
    }

    public void addPackageToList(OrderPackageBasic orderPackage)
    {
        // ArrayAdapter keeps the list it was given, so adding to the singleton's list plus
        // notifying shows the new row. The progress bar is not recomputed here.
        this.getPackages().add(orderPackage);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initProgressBar()
    {
        // For example, a total of 10 with 4 packaged shows 4 of 10.
        this.progressBar.setMax(ManageOrderPackagesInstance.getInstance().getTotalQty());
        this.setProgressBarProgress(ManageOrderPackagesInstance.getInstance().getQtyPackaged());
    }

    @Override
    public void initSwipeMenuCreator()
    {
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, (int position, SwipeMenu menu, int index) -> {
            // The swipe position indexes the singleton's list, which is the list backing the
            // adapter.
            final OrderPackageBasic pkg = this.getPackages().get(position);
            final int id = menu.getMenuItem(index).getId();
            if(id == SwipeMenuCreatorHelper.ID_DELETE)
            {
                // Only the server call is made here. The row stays in the list until the list is
                // rebuilt.
                WebServiceCaller.orderPackage_Delete(this, pkg.getPackageID());
            }
            else if(id == SwipeMenuItemType.Dimensions.getValue())
            {
                Map<String, Object> args = new HashMap<>();
                args.put("package", pkg);
                DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_BOX_DIMENS, args);
            }
            return false;
        }, true, SwipeMenuItemType.Dimensions, SwipeMenuItemType.Delete);
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The row index picks the package from the same list the adapter shows.
        WebServiceCaller.listAllForPackageID(this, this.getPackages().get(i).getPackageID(), this.orderID);
    }

    @Override
    public void onFabClicked()
    {
        WebServiceCaller.OrderPackage_Add(this, this.orderID);
    }

    @Override
    public void onRefreshStart()
    {
        WebServiceCaller.GetPackagesForOrder(this, this.orderID, APITask.CallType.Refresh);
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the adapter is rebuilt over the singleton's current packages and the
        // spinner stops.
        new Handler().postDelayed(() -> {
            this.setList();
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }
}

/*
 * Runs the pick-list screen for an inbound AWD order and keeps its state in the
 * AWDInboundOrdersPickActivityInstance singleton. onCreate and each finished refresh read the
 * response from the singleton and pass it to the inherited setList, which also writes the list
 * adapter back to the singleton. Whether quantities show by case or by unit is held as two
 * complementary flags on the response. The menu popup and a stored "Pick case mode" preference
 * choose between them, and a switch to case view is checked against the picked quantities. Paging,
 * filter refreshes, barcode searches and picks go through WebServiceCaller, keyed by the
 * response's pick list ID.
 */
package com.mobile.skustack.activities;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.awd.AWDInboundOrderDetailResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AWDInboundOrdersPickActivity extends PickListActivity implements Serializable
{
    /**
     * Local copy of the singleton's response, set in onCreate and replaced after each refresh.
     * toggleCaseQty, isShowQtyPerCase and getOrderID all read it, so it must be set before menu
     * actions or paging.
     */
    private AWDInboundOrderDetailResponse awdResponse;
    /**
     * Saved in onCreateOptionsMenu so that toggleCaseQty can later swap the case button's icon
     * without a new menu pass.
     */
    private Menu mMenu;

    @Override
    public void onBackPressed()
    {
        // Clears the shared response state and the replacement product before leaving. The
        // transition then depends on which activity opened this one.
        AWDInboundOrdersPickActivityInstance.clear();
        invalidateOptionsMenu();
        setReplacementProduct(null);
        if (ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyPrepSessionActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "PreviousActivity = kapsa");
            ActivityLauncher.getInstance().onBackPressedWithTransitionNoDelay(this);
        }
        else
        {
            ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.picklist_awd, menu);
        mMenu = menu;
        try
        {
            MenuItem menuItem = menu.findItem(R.id.filterIcon);
            // If the filter icon is not a LayerDrawable, the cast throws and the catch logs it.
            // The rest of the menu is still set up.
            filterIconDrawable = (LayerDrawable) menuItem.getIcon();
            setFiltersIconBadge();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
        // The case/unit button appears only when a response exists and it allows case quantities.
        if (AWDInboundOrdersPickActivityInstance.getInstance().getResponse()!=null && //response != null
                AWDInboundOrdersPickActivityInstance.getInstance().getResponse().getEnableCaseQty()//response.enableCaseQty == true
        )
        {
            menu.findItem(R.id.caseQty).setVisible(true);
            // Case view needs both the singleton's permission and a stored preference of 1, which
            // is also the default when nothing is saved. For example, a saved 0 gives the unit
            // icon and forces the response flags to unit view.
            if (AWDInboundOrdersPickActivityInstance.getInstance().shouldEnableCaseMode() &&
                    Skustack.getPreferenceInt("Pick case mode", 1) == 1)
            {
                menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
            }
            else
            {
                menu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
                AWDInboundOrdersPickActivityInstance.getInstance().getResponse().setShowQtyPerCase(false);
                AWDInboundOrdersPickActivityInstance.getInstance().getResponse().setShowQtyByUnit(true);
            }
        }
        else
        {
            menu.findItem(R.id.caseQty).setVisible(false);
        }
        return true;
    }

    @Override
    public void setFiltersIconBadge()
    {
        try
        {
            // The badge shows "!" while any AWD filter is active and "0" otherwise.
            if (AWDPickListFilters.isFiltersEnabled())
            {
                BadgeDrawableUtils.setBadgeCount(this,filterIconDrawable, "!");
            }
            else
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e,"Error setting badge on filterIcon");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.filterIcon)
        {
            // DIALOG_AWD_ORDER_FILTERS is the dialog id passed to DialogManager for the filter
            // dialog.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_AWD_ORDER_FILTERS);
            return true;
        }
        else if (id == R.id.caseQty)
        {
            List<String> menuItems = new LinkedList<>();
            menuItems.add(getString(R.string.veiw_pl_by_unit));
            menuItems.add(getString(R.string.view_pl_by_case));
            // The list puts unit at index 0 and case at index 1. The preselected index follows the
            // response's current per-case flag, so case view opens with the case entry marked.
            PopupHelper.showPopupMenu(this, findViewById(R.id.caseQty), menuItems,
                    awdResponse.isShowQtyPerCase() ? 1 : 0, new PopupHelper.IPopupMenuOnClick()
            {
                @Override
                public boolean onPopupMenuItemClick(MenuItem item)
                {
                    final int ITEM_ID = item.getItemId();
                    ConsoleLogger.infoConsole(getClass(), "showPopupMenu item clicked: " + ITEM_ID);
                    toggleCaseQty(ITEM_ID);
                    return true;
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Id 1 asks for case view and any other id gives unit view. The two response flags are always
     * set as opposites, saved back to the singleton, and the icon and list are refreshed to match.
     */
    private void toggleCaseQty(int itemId)
    {
        boolean setShowQtyPerCase = false;
        // The chosen id is saved before the case check runs. onCreateOptionsMenu reads this
        // preference the next time the menu is built.
        Skustack.postPrefInt("Pick case mode", itemId);
        if (itemId == 1)
        {
            setShowQtyPerCase = true;
            // Case view is allowed only when every product's picked quantity is a whole number of
            // cases. For example, 12 picked with 6 per case passes, but 10 picked with 6 per case
            // refuses the switch. A qtyPerCase of 0 also refuses the switch. An empty product
            // list leaves the flag true.
            for (PickListProduct product : awdResponse.getProducts())
            {

                if (!product.isWholeCases(product.getQtyPicked()))
                {
                    setShowQtyPerCase = false;
                    break;
                }
                else
                {
                    setShowQtyPerCase = true;
                }
            }
            // When the case check fails, the flag stays false, so the view falls through to unit
            // mode after the error toast.
            if (setShowQtyPerCase == false)
            {

                ToastMaker.errorAndTrace(this, getString(R.string.cant_switch_case_mode_partial_cases_picked));
            }
        }
        awdResponse.setShowQtyByUnit(!setShowQtyPerCase);
        awdResponse.setShowQtyPerCase(setShowQtyPerCase);
        // Storing the response back in the singleton keeps the flags in place for refreshes, which
        // reread the response from there.
        AWDInboundOrdersPickActivityInstance.getInstance().setResponse(awdResponse);
        if (awdResponse.isShowQtyByUnit())
        {
            mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_unit);
        }
        else
        {
            mMenu.findItem(R.id.caseQty).setIcon(R.drawable.po_by_case);
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The AWD pick-list type is set before super.onCreate runs.
        setPickListType(PickListType.AWDPicklist);
        super.onCreate(savedInstanceState);
        ConsoleLogger.infoConsole(getClass(), " super.onCreate(savedInstanceState) called");

        // The response must already be in the singleton before this activity starts. The first
        // setList passes timedOut as false.
        awdResponse = AWDInboundOrdersPickActivityInstance.getInstance().getResponse();
        setList(awdResponse, false);
    }

    @Override
    public void onFabClicked(View v)
    {
        openSearchProductDialog();
    }


    @Override
    public void refreshPageForNewFilters()
    {
        // Fills the slot that getNewPage fills with its pageSize with 1, passes an empty search
        // string, sets the flag to false where getNewPage sets it to true, and tags the call as
        // ChangeFilters.
        WebServiceCaller.awdInboundOrderGetPickList(this, 1, (int) getOrderID(), "", false, APITask.CallType.ChangeFilters);
    }

    @Override
    public void getNewPage(int pageSize, APITask.CallType callType)
    {
        WebServiceCaller.awdInboundOrderGetPickList(this, pageSize, (int) getOrderID(), "", true, callType);

    }

    @Override
    public void onRefreshFinished()
    {
        try
        {
            // After a 200 ms delay on the current thread's looper, the response is read again from
            // the singleton, which the refresh call is expected to have updated. It is shown with
            // timedOut true, and then the refresh indicator stops.
            new Handler().postDelayed(() ->
            {
                awdResponse = AWDInboundOrdersPickActivityInstance.getInstance().getResponse();
                setList(awdResponse, true);
                setRefreshing(false);
            }, 200);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(),e);
        }

    }

    @Override
    public void initSwipeMenuCreator() {
        // MoreBins is placed first only when warehouse bins are enabled. The other three item
        // types follow in the same order whether or not the user is a client admin.
        boolean useWarehouseBins = CurrentUser.getInstance().isWarehouseBinEnabled();
        SwipeMenuItemType[] swipeMenuItemTypes;
        if (CurrentUser.getInstance().isClientAdmin()) {
            if (useWarehouseBins)
                swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode};
            else swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode};
        }
        else {
            if (useWarehouseBins) swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode};
            else swipeMenuItemTypes = new SwipeMenuItemType[]{SwipeMenuItemType.ProductInfo, SwipeMenuItemType.Assemble, SwipeMenuItemType.ProductBarcode};
        }
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, swipeMenuItemTypes);

    }

    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
    {
        openPickDialog(false);
    }

    @Override
    public void pickPallet(String palletId, String purchaseOrderId) {

    }

    @Override
    public void openPickDialog(boolean scanToOpenDialog)
    {
        openPickDialog(scanToOpenDialog, "");
    }

    /**
     * Builds the extras map for the pick dialog. The serial-scan flag is false when no product is
     * focused.
     */
    public void openPickDialog(boolean scanToOpenDialog, String serialNumber){
        Map<String, Object> map = new HashMap<>();
        map.put("ScanToOpenDialog", scanToOpenDialog);
        map.put("KEY_IS_REQUIRE_SERIAL_SCAN", currentFocusedProduct != null && currentFocusedProduct.isRequireSerialScan());

        if (currentFocusedProduct instanceof PickListProduct) {
            PickListProduct pickListProduct = (PickListProduct) currentFocusedProduct;
            // A scanned serial number is added only for a PickListProduct that requires serial
            // scanning, when the user validates serials globally and the serial is non-empty. The
            // one-argument overload passes "", so no SerialNumber entry is added on that path.
            if (pickListProduct.isRequireSerialScan() && CurrentUser.getInstance().isValidateSerialGlobally()) {
                ConsoleLogger.infoConsole(getClass(), "Serial Numbers size = " + pickListProduct.getSerialNumbers().size());
                if (!serialNumber.isEmpty()){
                    map.put("SerialNumber", serialNumber);
                }
            }
        }

        openPickDialog(map);
    }

    @Override
    public void highlightRow(Product product)
    {
        adapter.setProductToHighlight(product);
    }
    @Override
    public void setList(PickListResponse response, boolean timedOut)
    {
        super.setList(response, timedOut);
        // Publishing the adapter after every setList lets code that holds the singleton reach the
        // adapter now in use.
        AWDInboundOrdersPickActivityInstance.getInstance().setAdapter(adapter);
        setFiltersIconBadge();
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        // An unmatched barcode triggers a server search only for an AWD response. The barcode goes
        // in as the search term with the Search call type.
        if(response instanceof AWDInboundOrderDetailResponse)
        {
            WebServiceCaller.awdInboundOrderGetPickList(this, 1, response.getPickListID(), barcode,
                    true, APITask.CallType.Search);
        }
    }

    public void pickProduct(String barcode, long qtyToPick, String e, int isCaseQty,
                            DateTime datetime, String note, Map<String, Object> extras, String... Serial)
    {
        // Picks go to the server under the current pick list ID. isCaseQty is passed on as an int
        // and the serials as varargs.
        WebServiceCaller.pickAWDInboundOrderItem(this, getPickListID(), barcode, qtyToPick, e, isCaseQty, datetime, note, extras, Serial);
    }

    @Override
    public void addItemsToList(PaginatedWebServiceResponse<?> response)
    {
        addItemsToList(response, false);
    }

    /**
     * Duplicates are skipped whatever removeDups is. The flag only decides whether totalPages is
     * taken from this response, while currentPage is always updated.
     */
    public void addItemsToList(PaginatedWebServiceResponse<?> response, boolean removeDups)
    {
        final String METHOD_NAME = "addItemsToList(response)";
        ConsoleLogger.infoConsole(getClass(), METHOD_NAME);
        if (!removeDups)
        {
            totalPages = response.getTotalPages();
        }
        currentPage = response.getCurrentPage();
        int responseSize = response.size();
        ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
        ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);
        ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);
        try
        {
            ConsoleLogger.infoConsole(getClass(), "looping to add new items");
            for (int i = 0; i < responseSize; i++)
            {
                // Results that are not IProgressQtyProduct are ignored. A result already in the
                // list, as judged by list.contains and so by equals, is not added again.
                if(response.getListResults().get(i) instanceof IProgressQtyProduct)
                {
                    IProgressQtyProduct product = (IProgressQtyProduct) response.getListResults().get(i);
                    boolean isAlreadyInList = list.contains(product);
                    ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);
                    if (isAlreadyInList)
                    {
                        //ignore this item, it is already in the list
                        //and we dont want duplicates
                    }
                    else
                    {
                        if (list.add(product))
                        {
                            ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
                        }
                        else
                        {
                            ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            // If an exception is thrown partway, the items added before it stay in the list, but
            // the adapter is not notified.
            Trace.printStackTrace(getClass(), e,
                    "Error, failed to add items to list after infinite scroll paging.");
        }
    }

    public boolean isShowQtyPerCase()
    {
        try
        {
            // A missing response or any exception from the call is logged and reported as unit
            // view (false).
            return awdResponse.isShowQtyPerCase();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e,
                    "Error parsing [this.purchaseOrder.isShowQtyPerCase()]");
        }
        return false;
    }

    public long getOrderID()
    {
        // The pick list ID doubles as the order ID for the web calls above, which cast it to int.
        return awdResponse.getPickListID();
    }
}

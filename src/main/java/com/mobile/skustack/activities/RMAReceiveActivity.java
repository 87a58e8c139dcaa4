/*
 * Shows the products of one RMA for receiving, on top of ReceiveListActivity. onCreate takes the
 * cached response from the RMAReceiveInstance singleton. setResponse pulls the RMA id and product
 * list from it, and setList wraps that list in the inner RMAAdapter; the titles and progress bar
 * are then built from the same list. Row taps and scans open the receive dialog, menu items and
 * pull-to-refresh call WebServiceCaller, and a finished refresh rereads the singleton. Leaving
 * through back always clears the singleton.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.RMAReceiveInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.camera.SkustackCamera;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.LabelType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.models.responses.rma.RMAGetDetailsResponse;
import com.mobile.skustack.models.rma.RMAItem;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMAReceiveActivity
    extends ReceiveListActivity
{
    /**
     * Stays 0 until setResponse sees an RMAGetDetailsResponse; notes, printing, refresh and the
     * titles all read it.
     */
    private int RMAID;
    private SkustackCamera camera;
    /**
     * Read from CurrentUser in onCreate; the adapter shows the expirable icon only while this is
     * true.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack;
    /**
     * Intent extra that defaults to false; onBackPressed uses it to choose where to go.
     */
    private boolean isComingFromSharedIntent;

    @Override
    public void onBackPressed()
    {
        // When opened from a shared intent, go back to WarehouseManagementActivity
        if (isComingFromSharedIntent)
        {
            // Clears the back stack above WarehouseManagementActivity instead of returning to
            // whatever launched this screen.
            ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(this, WarehouseManagementActivity.class);
        }
        else
        {
            super.onBackPressed();
        }
        // Runs on both paths, so the cached RMA never outlives this screen.
        RMAReceiveInstance.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_rma, menu);
        // The RMA items are inflated before super runs, so the base class sees them in the menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created first because onActivityResult depends on it.
        camera = new SkustackCamera(this);
        // Must run before initDetails and the progress bar calls, since those read RMAID and list,
        // which setResponse fills.
        setResponse(RMAReceiveInstance.getInstance().getResponse());
        initDetails();
        initProgressBar();
        updateProgressBar();
        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
        isComingFromSharedIntent = getIntent().getBooleanExtra("isComingFromSharedIntent", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // takePhoto and notes return at once; the other branches also fall through to
        // super.onOptionsItemSelected.
        int i = item.getItemId();
        if (i == R.id.takePhoto)
        {
            camera.openCameraHighResWithPermission();
            return true;
        }
        if (i == R.id.notes)
        {
            WebServiceCaller.rmaGetNotes(this, RMAID);
            return true;
        }
        if (i == R.id.printBarcode)
        {
            PrinterManager.getInstance().printPicklistIDLabel(LabelType.RMA, RMAID);
        }
        else if (i == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
        }
        else if (i == R.id.printProductLabels)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("IsBulkPrint", true);
            // Hands the whole product list to the dialog for bulk printing.
            params.put("productList", list);
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, params);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera parses the result itself; an empty base64 string means no photo came back,
        // and that case is only logged.
        camera.resultPhoto(requestCode, resultCode, data);
        String base64Photo = camera.getResultBitmapBase64();
        if (base64Photo.isEmpty())
        {
            ConsoleLogger.errorConsole(getClass(), "base64Photo.length() == 0");
        }
        else
        {
            // The photo is filed against the original order of the first item in the list; the
            // cast assumes entries are RMAItem.
            RMAItem item = (RMAItem) list.get(0);
            int orderID = item.getOriginalOrderID();
            // The name is the time value, a dash, the order id and ".jpg"; for example, time T and
            // order 42 give "T-42.jpg".
            String fileName = new DateTime().getTime() + "-" + orderID + ".jpg";
            WebServiceCaller.orders_AddNewDocument_2(this, fileName, orderID, base64Photo);
        }
    }

    @Override
    public void onListRowClicked(AdapterView<?> list, View v, int position, long id)
    {
        // Ignores the tapped position and passes false to the inherited receive dialog.
        openReceiveDialog(false);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        SwipeMenuItemType[] types;
        // MoreBins is offered only when warehouse bins are enabled; ProductInfo is always offered.
        if (CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            types = new SwipeMenuItemType[] {SwipeMenuItemType.MoreBins, SwipeMenuItemType.ProductInfo};
        }
        else
        {
            types = new SwipeMenuItemType[] {SwipeMenuItemType.ProductInfo};
        }
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, types);
    }

    @Override
    public void updateProgressBar()
    {
        ConsoleLogger.infoConsole(getClass(), "updateProgressBar() called");
        // Progress and maximum are sums over every item; for example, items at 2 of 5 and 3 of 3
        // give progress 5 and max 8.
        int progress = 0, max = 0;
        for (IProgressQtyProduct pqp : list)
        {
            progress += pqp.getProgress();
            max += pqp.getTotal();
        }
        // The maximum is set only when the bar exists, but the progress value is always passed on.
        if (progressBar != null)
        {
            progressBar.setMax(max);
        }
        setProgressBarProgress(progress);
    }

    @Override
    protected void initDetails()
    {
        // One builder is reused for both title lines and is cleared between them.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.rma_number));
        sb.append(RMAID);
        titleView.setText(sb.toString());
        StringUtils.clearStringBuilder(sb);
        int productCount = list.size();
        sb.append(getString(R.string.products)).append(productCount);
        titleView2.setText(sb.toString());
        // The third title line is blanked and hidden because RMAs have no third detail.
        titleView3.setText("");
        titleView3.setVisibility(View.GONE);

        setTitleText("#" + RMAID);
        setSubTitleText(getString(R.string.rma));
        // Starts with the app bar collapsed.
        onAppBarLayoutCollapsed();
    }

    @Override
    public void setResponse(ReceivingResponse r)
    {
        try
        {
            ConsoleLogger.infoConsole(getClass(), "setResponse");
            // When the singleton is empty, the response, list and RMAID keep their previous
            // values.
            if (!RMAReceiveInstance.getInstance().isNull())
            {
                ConsoleLogger.infoConsole(getClass(), "!RMAReceiveInstance.getInstance().isNull()");
                super.setResponse(r);
                // Tests the field that super.setResponse has just set, then casts the argument r.
                if (response instanceof RMAGetDetailsResponse)
                {
                    ConsoleLogger.infoConsole(getClass(), "response instanceof RMAGetDetailsResponse");
                    RMAGetDetailsResponse rspns = (RMAGetDetailsResponse) r;
                    RMAID = rspns.getRMAID();
                    // Raw cast so the product list fits setList's List<IProgressQtyProduct>
                    // parameter.
                    setList((List) rspns.getProducts());
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged and not rethrown, so a bad response leaves the earlier state
            // shown.
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    protected void setList(List<IProgressQtyProduct> products)
    {
        this.list = products;
        // Each call builds a new adapter and replaces the one on the list view.
        adapter = new RMAAdapter(this, this.list);
        listView.setAdapter(adapter);
    }

    /**
     * Case-pack or ITF-14 scan of a product that is in the list. The quantity comes from the
     * ITF-14 when one is given and from the case pack otherwise, so casePack must be non-null
     * whenever productITF14 is null.
     */
    public void onScanProductMatchFoundInList(Product product, ProductCasePack casePack, ProductITF14 productITF14)
    {
        ConsoleLogger.infoConsole(
            getClass(),
            "onScanProductMatchFoundInList" +
            "(Product product, ProductCasePack\n            casePack, ProductITF14 productITF14): " +
            product.getSku()
                                 );
        // Set before the dialog opens so the dialog acts on this product.
        setCurrentFocusedProduct(product);
        Map<String, Object> params = new HashMap<>();
        int qty = (productITF14 != null) ? productITF14.getQty() : casePack.getQty();
        // Passed as "ITF14Scan"; for example, an ITF-14 with quantity 12 gives ITF14Scan = 12.
        params.put("ITF14Scan", qty);
        openReceiveDialog(params);
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        ConsoleLogger.infoConsole(getClass(), "Product found via scan. Sku = " + product.getSku());
        openReceiveDialog(product);
    }

    @Override
    public void onScanProductMatchNotFoundInList(String sku)
    {
        // The message is the not-found text, then the scanned SKU, then the "in this RMA" text.
        ToastMaker.error(
            this, getString(R.string.couldnt_find_product) + sku +
                  getString(R.string.in_this_rma)
                        );
    }

    @Override
    public void onRefreshFinished()
    {
        // The no-argument Handler posts to the calling thread's looper. After 200 ms it rereads
        // the singleton and stops the refresh spinner.
        Handler handler = new Handler();
        handler.postDelayed(
            () -> {
                setResponse(RMAReceiveInstance.getInstance().getResponse());
                swipeRefreshLayout.setRefreshing(false);
            }, 200
                           );
    }

    @Override
    public void onRefreshStart()
    {
        // Refetches the details of the current RMAID with the Refresh call type.
        WebServiceCaller.rmaGetDetails(this, RMAID, APITask.CallType.Refresh);
    }

    @Override
    public void highlightRow(Product p)
    {
        try
        {
            // Failures, such as no adapter being set yet, are printed and not rethrown.
            adapter.setProductToHighlight(p);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public int getRMAID()
    {
        return RMAID;
    }

    @Override
    protected boolean getIsInfiniteScrollingSavedPrefValue()
    {
        // Infinite scrolling is disabled for RMAs
        return false;
    }

    /**
     * Left empty because all products come in the single details response.
     */
    @Override
    public void getNewPage(int page, APITask.CallType callType)
    {
        // Not paginated
    }

    /**
     * Inner class so row rendering can read the activity's lot-expiry flag and resources. It adds
     * RMA-specific icons to the rows that the base adapter builds.
     */
    public class RMAAdapter extends Product_ProgressTotalAdapter
    {
        /** Note: Need to use Bytes rather than Integers here. */
        private static final byte TAG_ICON_FLAG = 0;
        /**
         * View.findViewWithTag compares tags with equals, and a boxed Byte never equals a boxed
         * Integer. setTag and findViewWithTag therefore have to box the same type.
         */
        private static final byte TAG_ICON_UNTESTED_AMNT = 1;
        private static final byte TAG_ICON_IS_EXPIRABLE = 2;

        public RMAAdapter(Context context, List<IProgressQtyProduct> list)
        {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // super builds or recycles the row and keeps its ViewHolder in the view's tag.
            View v = super.getView(position, convertView, parent);
            ViewHolder vh = (ViewHolder) v.getTag();
            IProgressQtyProduct pqp = getItem(position);
            RMAItem i;
            if (pqp instanceof RMAItem)
            {
                i = (RMAItem) pqp;
            }
            else
            {
                i = null;
            }
            // Items that are not RMA items are returned without any icon handling.
            if (i == null)
            {
                return v;
            }
            handleIcons(i, vh);
            return v;
        }

        /**
         * Shows the product icons and hides the bin item icon layout
         *
         * @param i - The RMA item
         * @param vh - The viewholder
         */
        private void handleIcons(RMAItem i, ViewHolder vh)
        {
            handleProductIcons(i, vh);
            // Icons are shown for product rows, and the bin icon layout is always hidden here.
            vh.iconLayout.setVisibility(View.VISIBLE);
            // Bin Item Icon Layout
            vh.binIconLayout.setVisibility(View.GONE);
        }

        /**
         * Each of the three icons is looked up by tag in the row's icon layout. It is added when
         * needed and missing, and removed when present but no longer needed. Recycled rows
         * therefore keep no stale icons and get no duplicates. The layout holds one MultiTag, so
         * each icon added replaces the tag set by an earlier one.
         */
        private void handleProductIcons(RMAItem i, ViewHolder vh)
        {
            try
            {
                if (i.hasProductProblemDescription())
                {
                    View flagView = vh.iconLayout.findViewWithTag(TAG_ICON_FLAG);
                    if (flagView == null)
                    {
                        ImageView ivProdProblemDesc = new ImageView(context);
                        ivProdProblemDesc.setTag(TAG_ICON_FLAG);
                        LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        // Square icon of 30 dp on tablets and 20 dp otherwise, converted to
                        // pixels.
                        int dpSize = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        params.width = params.height = ViewUtils.convertDpToPixelScaled(context, dpSize);
                        ivProdProblemDesc.setLayoutParams(params);
                        ivProdProblemDesc.setImageDrawable(
                            Skustack.getTintedDrawableFromResourcesCompat(
                                R.drawable.ic_flag_icon,
                                getFlagColorBasedOnModule()
                                                                         )
                                                          );
                        MultiTag tag = getIconMultiTag(
                            i.getProductProblemDescription(),
                            i
                                                      );
                        vh.iconLayout.setTag(tag);
                        vh.iconLayout.setOnLongClickListener(iconLongClickListener);
                        vh.iconLayout.addView(ivProdProblemDesc);
                    }
                }
                else
                {
                    View v = vh.iconLayout.findViewWithTag(TAG_ICON_FLAG);
                    if (v != null)
                    {
                        vh.iconLayout.removeView(v);
                    }
                }
                // The icon appears only for a positive returned-do-not-count quantity; for
                // example, 3 gives the reserved text followed by 3.
                int returnedDoNotCountAmnt = i.getQtyReturnedDoNotCount();
                View reservedView = vh.iconLayout.findViewWithTag(TAG_ICON_UNTESTED_AMNT);
                if (returnedDoNotCountAmnt > 0)
                {
                    if (reservedView == null)
                    {
                        ImageView ivReserved = new ImageView(context);
                        ivReserved.setTag(TAG_ICON_UNTESTED_AMNT);
                        LinearLayout.LayoutParams untestedLayoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int dpSize = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        untestedLayoutParams.width = untestedLayoutParams.height = ViewUtils.convertDpToPixelScaled(context, dpSize);
                        ivReserved.setLayoutParams(untestedLayoutParams);
                        ivReserved.setImageDrawable(
                            Skustack.getTintedDrawableFromResourcesCompat(
                                R.drawable.action_barcode_itf, RMAReceiveActivity.this.getResources().getColor(
                                                                   R.color.colorAccent
                                                                                      )
                                                                         )
                                                   );
                        MultiTag reservedTag = getIconMultiTag(
                            RMAReceiveActivity.this.getString(R.string.reserved) +
                            returnedDoNotCountAmnt, i
                                                              );
                        vh.iconLayout.setTag(reservedTag);
                        vh.iconLayout.setOnLongClickListener(iconLongClickListener);
                        vh.iconLayout.addView(ivReserved);
                    }
                }
                else
                {
                    if (reservedView != null)
                    {
                        vh.iconLayout.removeView(reservedView);
                    }
                }
                View isExpirableView = vh.iconLayout.findViewWithTag(TAG_ICON_IS_EXPIRABLE);
                // Needs both an expirable item and the user's lot-expiry setting; if either is
                // false, any existing icon is removed.
                if (i.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    if (isExpirableView == null)
                    {
                        ImageView ivIsExpirable = new ImageView(context);
                        ivIsExpirable.setTag(TAG_ICON_IS_EXPIRABLE);
                        LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        int dpSize = (ScreenManager.getInstance().isTablet()) ? 30 : 20;
                        params.width = params.height = ViewUtils.convertDpToPixelScaled(context, dpSize);
                        ivIsExpirable.setLayoutParams(params);
                        ivIsExpirable.setImageDrawable(
                            Skustack.getTintedDrawableFromResourcesCompat(
                                R.drawable.action_lot_exp, RMAReceiveActivity.this.getResources().getColor(
                                                               R.color.colorAccent
                                                                                  )
                                                                         )
                                                   );
                        MultiTag reservedTag = getIconMultiTag(RMAReceiveActivity.this.getString(R.string.is_expirable), i);
                        vh.iconLayout.setTag(reservedTag);
                        vh.iconLayout.setOnLongClickListener(iconLongClickListener);
                        vh.iconLayout.addView(ivIsExpirable);
                    }
                }
                else
                {
                    if (isExpirableView != null)
                    {
                        vh.iconLayout.removeView(isExpirableView);
                    }
                }
            }
            catch (Exception e)
            {
                // A failure part-way leaves whichever icons were already added or removed.
                Trace.printStackTrace(getClass(), e, "Error add / removing icons from iconLayout");
            }
        }

        protected int getFlagColorBasedOnModule()
        {
            return ClientFlagTypeColors.getInstance().getFlagColorIntBasedOnModule(context);
        }
    }
}

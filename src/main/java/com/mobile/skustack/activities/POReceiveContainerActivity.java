/*
 * Shows the receive list for one receiving container and takes the user from a tap or a scan to
 * the receive dialog, with an optional prompt to set missing product dimensions first. The
 * container response comes from the shared POReceiveContainerActivityInstance holder. setResponse
 * pulls out the container ID, name and items, and setList builds a fresh ReceivingContainerAdapter
 * and the page numbers from that response. Refresh, paging, filter changes and unmatched scans all
 * go back to the server through WebServiceCaller. Receives made in this session are kept in three
 * lists that decide whether a back press first offers to send the received-items email.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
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
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.responses.ReceivingResponse;
import com.mobile.skustack.models.responses.po.GetReceivingContainerInfoResponse;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Most of the fields used here come from ReceiveListActivity: list, listView, adapter, scanField,
 * progressBar, response, currentPage, totalPages and the focused product. This class fills them
 * from a GetReceivingContainerInfoResponse and adds the container-specific dialogs and icons.
 */
public class POReceiveContainerActivity extends ReceiveListActivity
{
    /**
     * This holds the layered icon of the filter menu item and stays null until onCreateOptionsMenu
     * runs. setList calls setFiltersIconBadge during onCreate, before the menu exists, so the
     * try/catch in that method covers that case.
     */
    protected LayerDrawable filterIconDrawable;
    /**
     * Every receive recorded this session goes here, and it is the list sent in the received-items
     * email. The add methods append the same receives to this list and to the unsent list.
     */
    private LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSession = new LinkedList<>();
    /**
     * Receives not yet moved to the sent list. onBackPressed and showSendPOReceivedDialog both
     * check its size to decide whether there is anything to offer.
     */
    private LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSessionUnSent = new LinkedList<>();
    /**
     * Receives already moved over by addAllUnsentPurchaseItemReceiveThisSessionToSentList, which
     * also empties the unsent list.
     */
    private LinkedList<PurchaseItemReceive> purchaseItemsReceivesThisSessionSent = new LinkedList<>();

    /**
     * Set to true by the first back press that shows the email prompt. From then on, every dialog
     * choice calls onBackPressed again, and that second pass skips the prompt because this flag is
     * true. Nothing in this class sets it back to false, so the prompt appears at most once per
     * activity instance.
     */
    private boolean isAutoPromptingToSendEmail = false;

    /**
     * Stored by setProductInfoToEdit just before the edit-dimensions dialog is shown.
     */
    private ProductInformation productInfoToEdit;
    private Menu mMenu;
    /**
     * These stay 0 and "" until setResponse receives a GetReceivingContainerInfoResponse. For any
     * other response type, onCreate titles the screen "#0".
     */
    private long containerID = 0;
    private String containerName = "";

    /**
     * SKUs that have already been offered the set-dimensions prompt. A SKU is added before the
     * dialog shows, so answering No still counts, and each SKU is prompted at most once while this
     * activity lives.
     */
    private List<String> dimensionPromptedProductIDs = new ArrayList<String>();
    /**
     * Read from CurrentUser in onCreate. The adapter shows the expirable icon only when this is
     * true.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack = false;
    /**
     * Written only by setPOFullyReceived. isPOFullyReceived() works out its answer from the
     * progress bar instead.
     */
    private boolean isPOFullyReceived = false;

    /**
     * A back press may be held back once to offer the email. In every other case it clears the
     * shared response holder and closes normally.
     */
    @Override
    public void onBackPressed()
    {
        // The prompt applies only when the app setting for leaving a PO equals the Prompt mode,
        // and only when there are unsent receives.
        if(AppSettings.getDefaultSendPOReceivedEmailOnLeavePO()
                == POReceiveActivity.SendPOReceivedEmailMode.Prompt.getValue())
        {
            if(this.purchaseItemsReceivesThisSessionUnSent.size() > 0)
            {
                // The dialog handlers call onBackPressed again. Without this check, the second
                // call would reopen the prompt instead of closing the screen.
                if(this.isAutoPromptingToSendEmail == false)
                {
                    this.isAutoPromptingToSendEmail = true;
                    this.showSendPOReceivedDialog();
                    return;// wait for dialog click choice
                }
            }
        }

        // Clears the shared holder that onCreate, onRefreshFinished and updateProgressBar read the
        // response from.
        POReceiveContainerActivityInstance.clear();
        try
        {
            // Any exception thrown by the base back-press handling is logged here rather than
            // propagated.
            super.onBackPressed();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error while trying to call super.onBackPressed()");
        }
    }

    /**
     * Inflates the menu; adds items to the toolbar action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_receive_po, menu);
        // The menu layout is shared with the PO receive screen, so the icons this container screen
        // does not use are hidden right after inflation.
        this.mMenu = menu;

        // hide the "Bulk receive" icon
        this.mMenu.findItem(R.id.bulkReceive)
                .setVisible(false);
        this.mMenu.findItem(R.id.mode)
                .setVisible(false);
        // hide the "manage replacement" icon
        this.mMenu.findItem(R.id.pickReplacementIcon)
                .setVisible(false);

        this.mMenu.findItem(R.id.takePhoto)
                .setVisible(false);

        this.mMenu.findItem(R.id.caseQty)
                .setVisible(false);

        /** set filter icon drawable */
        try
        {
            // The cast assumes the filter icon is a LayerDrawable, which the badge utility draws
            // into. A ClassCastException is caught and logged below.
            this.filterIconDrawable = (LayerDrawable)
                    this.mMenu.findItem(R.id.filterIcon).getIcon();
            this.setFiltersIconBadge();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows "!" while any receive filter is on and "0" otherwise. setList calls it too, so the
     * badge follows each newly loaded page.
     */
    protected void setFiltersIconBadge()
    {
        try
        {
            if(ReceiveFilters.isFiltersEnabled())
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }
            else
            {
                // reset count to zero
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }

    /** Logic for buttons on the toolbar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.printRandomSerials)
        {
            String pos = this.getString(R.string.Yes);
            String neg = this.getString(R.string.No);
            String title = this.getString(R.string.print_serials);
            String msg = this.getString(R.string.print_serials_prompt);
            int iconResId = R.drawable.action_barcode;

            // DialogManager.showMessage takes its button texts, title, message and icon as a map
            // keyed pos, neg, title, msg and iconTintedPrimary. Every prompt in this activity
            // builds the same five keys.
            DialogManager.showMessage(
                    this,
                    new HashMapBuilder()
                            .add("pos", pos)
                            .add("neg", neg)
                            .add("title", title)
                            .add("msg", msg)
                            .add("iconTintedPrimary", iconResId)
                            .build(),
                    new SimpleDialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                            // TODO: print serials
                        }

                        @Override
                        public void listenForNegativeClick(DialogInterface dialogInterface)
                        {
                            dialogInterface.dismiss();
                        }

    });

    // Returning true marks the menu item as handled, so the base class never sees it.
    return true;
}

        else if(id == R.id.sendPOReceivedEmail)
        {
            // This opens the same dialog as a back press. Its choices close the screen only if a
            // back press has already set isAutoPromptingToSendEmail.
            this.showSendPOReceivedDialog();
            return true;
        }
        else if(id == R.id.createPutAwayListIcon)
        {
            // This branch has no return, so after the put-away dialog opens, the item also goes on
            // to super.onOptionsItemSelected.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_PUTAWAY_CREATE);
        }
        else if(id == R.id.filterIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_FILTERS);
            return true;
        }
        else if(id == R.id.productIDIcon)
        {
            // This branch also has no return and reaches super.onOptionsItemSelected after the
            // dialog is shown.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiving mode is set before super.onCreate, so it is already in place while the
        // base class sets itself up.
        this.setReceivingMode(ReceivingMode.Normal);
        super.onCreate(savedInstanceState);
        // setResponse fills containerID, containerName and the list. That is why the title and
        // header are set only after this call.
        this.setResponse(POReceiveContainerActivityInstance.getInstance()
                .getResponse());

        // For example, a container with ID 42 gets the title "#42" and its name as the subtitle.
        this.setTitleText("#" + this.containerID);
        this.setSubTitleText(this.containerName);
        this.setTitle(this.getTitleText());
        this.setSubtitle(this.getSubTitleText());

        this.initDetails();

        // The progress bar is created first and then sized and filled from the totals in the
        // shared response.
        this.initProgressBar();
        this.updateProgressBar();
        this.isEnableLotExpiryWorkflowInSkustack =
                CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();

        try {
            // Focusing the scan field means scanner input arrives there as soon as the screen
            // opens.
            this.scanField.requestFocus();
            ConsoleLogger.infoConsole(this.getClass(), " this.scanField.requestFocus()");
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e, "Failed to auto focus to scanField on Activity open");
        }

    }

    /**
     * Fills the expanded header with the container ID and name and hides the third title line,
     * which this screen does not use.
     */
    @Override
    protected void initDetails()
    {
        this.titleView.setText("#" + containerID);
        this.titleView2.setText(containerName);
        this.titleView3.setVisibility(View.GONE);
    }

    /**
     * The base class stores every response. Only a container response also updates the ID, name
     * and rows; any other type leaves them as they were.
     */
    @Override
    public void setResponse(ReceivingResponse response) {
        super.setResponse(response);

        try{
            if (response instanceof GetReceivingContainerInfoResponse) {
                GetReceivingContainerInfoResponse containerResponse = (GetReceivingContainerInfoResponse) response;
                this.containerID = containerResponse.getContainerID();
                this.containerName = containerResponse.getContainerName();
                // The raw List cast passes the container items as IProgressQtyProduct rows. The
                // adapter checks each row with instanceof before treating it as a
                // ReceivingContainerItemInfo.
                this.setList((List) containerResponse.getInfo().getItems());
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * Each call replaces the adapter instead of updating it, so highlightRow and the icons always
     * work on the adapter for the newest page.
     */
    @Override
    protected void setList(List<IProgressQtyProduct> products)
    {
        ConsoleLogger.infoConsole(this.getClass(), "setList()");
        this.list = products;
        adapter = new ReceivingContainerAdapter(this, this.list);
        listView.setAdapter(adapter);
        this.setFiltersIconBadge();
        // Page numbers come from the response, and both default to 1 when there is none. A
        // response for page 2 of 5 sets currentPage 2 and totalPages 5.
        this.currentPage = this.response != null ? this.response.getCurrentPage() : 1;
        ConsoleLogger.infoConsole(this.getClass(),
                "Current page = "+ this.currentPage);
        this.totalPages = this.response != null ? this.response.getTotalPages() : 1;
        ConsoleLogger.infoConsole(this.getClass(),
                "Total pages = "+ this.totalPages);
        this.setupPageNumbers();
    }

    /**
     * The toolbar shows the title only while the app bar is collapsed. When it is expanded, the
     * header views set in initDetails show the same text, so the toolbar is blanked.
     */
    @Override
    public void onAppBarLayoutCollapsed()
    {
        try
        {
            this.setTitle(this.getTitleText());
            this.setSubtitle(this.getSubTitleText());
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e,
                    "Error setting title/subtitle onAppBarLayoutCollapsed ");
        }
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        this.setTitle("");
        this.setSubtitle("");
    }

    /**
     * A tap opens the receive dialog for the focused product, which must already be set and must
     * not require serial scans.
     */
    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
    {
        if(this.currentFocusedProduct == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(),
                    "this.currentFocusedProduct == null. Cannot open ReceiveProductDialog",
                    new Object(){});
            ToastMaker.genericErrorCheckLogFiles(getString(R.string.focused_product_not_found));
            return;
        }

        if(this.currentFocusedProduct.isRequireSerialScan())
        {
            // The message is the sorry text, then the SKU, then the serialized text, joined with
            // no separator added here.
            String errorMSG = new StringBuilder()
                    .append(this.getString(R.string.sorry_product))
                    .append(this.currentFocusedProduct.getSku())
                    .append(this.getString(R.string.product_is_serialized))
                    .toString();

            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(),
                    errorMSG,
                    new Object(){});

            ToastMaker.error(this, errorMSG);
            return;
        }

        // Passing false tells the dimension prompt and the receive dialog that the dialog was
        // opened from a tap, not a scan.
        this.openReceiveDialogWithDimensPrompt(false);
    }

    @Override
    public void scan(String barcode)
    {
        super.scan(barcode);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // With warehouse bins enabled, rows get four swipe actions with MoreBins first; otherwise
        // they get the other three.
        SwipeMenuItemType[] types = CurrentUser.getInstance().isWarehouseBinEnabled() ?
                new SwipeMenuItemType[]
                        {
                                SwipeMenuItemType.MoreBins,
                                SwipeMenuItemType.ProductInfo,
                                SwipeMenuItemType.Dimensions,
                                SwipeMenuItemType.ProductBarcode
                        } :

                new SwipeMenuItemType[]
                {
                        SwipeMenuItemType.ProductInfo,
                        SwipeMenuItemType.Dimensions,
                        SwipeMenuItemType.ProductBarcode
                };

        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this,
                this.listView,
                true,
                types);
    }

    @Override
    public void incrementTotalReceivedCount(int count) {
        super.incrementTotalReceivedCount(count);
    }

    /**
     * Checks whether the item dimensions have been set for the
     * current focused product. If not, and the user
     * has the Settings option "Prompt Set Dimensions for received item"
     * checked, prompt the user with a dialog to ask them if they would
     * like to set the dimensions now.
     * @param onScan whether the receive dialog is opened from a scan
     */
    public void openReceiveDialogWithDimensPrompt(boolean onScan)
    {
        // Both callers set or null-check the focused product before this runs, because getSku is
        // called on it without a check.
        Product currentFocusedProduct
                = this.getCurrentFocusedProduct();

        // The dimensions check runs only when the setting is on and this SKU has not been prompted
        // yet. For example, the first scan of a SKU with unset dimensions shows the prompt, while
        // a later scan of the same SKU goes straight to openReceiveDialog.
        if(AppSettings.promptSetDimensions()
                    && dimensionPromptedProductIDs
                            .contains(currentFocusedProduct.getSku())
                            == false)
        {
            if(currentFocusedProduct instanceof ReceivingContainerItemInfo)
            {
                final ReceivingContainerItemInfo POItem =
                        (ReceivingContainerItemInfo) currentFocusedProduct;


                ProductInformation productInfo
                        = POItem.getProductInformation();

                // Here the receive dialog opens at once only when the product's dimensions are
                // fully set; otherwise the user is asked first.
                boolean areDimensionsSet = productInfo.isDimensionsFullySet();

                if( !areDimensionsSet )
                {
                    this.showPromptDimensDialog(POItem, onScan);
                }
                else
                {
                    this.openReceiveDialog(onScan);
                }
            }
        }
        else
        {
            this.openReceiveDialog(onScan);
        }
    }

    /**
     * Asks the user whether to set the dimensions of a product whose
     * dimensions are not yet fully set. Each product is prompted at most
     * once per session.
     * @param POItem the product to set the dimensions for
     * @param onScan whether the receive dialog is opened from a scan
     */
    private void showPromptDimensDialog(
            final ReceivingContainerItemInfo POItem,
            boolean onScan)
    {
        // remember this product so the prompt is not shown again this session
        this.dimensionPromptedProductIDs.add(POItem.getSku());

        String pos = this.getString(R.string.Yes);
        String neg = this.getString(R.string.No);
        String title = this.getString(R.string.set_dimensions);
        String msg = this.getString(R.string.set_dimensions_prompt);
        int iconResId = R.drawable.ic_dimens;

        DialogManager.showMessage(
                this,
                new HashMapBuilder()
                        .add("pos", pos)
                        .add("neg", neg)
                        .add("title", title)
                        .add("msg", msg)
                        .add("iconTintedPrimary", iconResId)
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();

                        Map<String, Object> properties
                                = new HashMap<String, Object>();
                        // Yes opens the set-product-info dialog with the product's information
                        // under the key "ProductInformation". This path does not open the receive
                        // dialog.
                        properties.put("ProductInformation", POItem.getProductInformation());
                        DialogManager.getInstance().show(POReceiveContainerActivity.this,
                                DialogManager.DIALOG_SET_PRODUCT_INFO,
                                properties);
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        // No continues straight to the receive dialog with the original onScan
                        // value.
                        POReceiveContainerActivity.this.openReceiveDialog(onScan);
                    }

                });
    }

    /**
     * This overload is for case barcodes. It makes the same dimension decision, but passes the
     * scanned case quantity to the receive dialog under the key "ITF14Scan". An ITF-14 code for a
     * case of 12 opens the dialog with {"ITF14Scan": 12}.
     */
    public void openReceiveDialogWithDimensPrompt(int itf14Qty)
    {
        Product currentFocusedProduct
                = this.getCurrentFocusedProduct();

            if(AppSettings.promptSetDimensions()
                    && this.dimensionPromptedProductIDs
                            .contains(currentFocusedProduct.getSku()) == false)
            {
                if(currentFocusedProduct instanceof ReceivingContainerItemInfo)
                {
                    final ReceivingContainerItemInfo POItem =
                            (ReceivingContainerItemInfo) currentFocusedProduct;

                    ProductInformation productInfo
                            = POItem.getProductInformation();

                    boolean areDimensionsSet =
                            productInfo.isDimensionsFullySet();

                    if( !areDimensionsSet )
                    {
                        this.showPromptDimensDialog(POItem,
                                itf14Qty);
                    }
                    else
                    {
                        // Dimensions are already set, so the receive dialog opens directly with
                        // the case quantity.
                        Map<String, Object> properties = new HashMap<String, Object>();
                        properties.put("ITF14Scan", itf14Qty);
                        this.openReceiveDialog(properties);
                    }
                }
            }
            else
            {
                // The setting is off or this SKU was already prompted, so the case quantity goes
                // straight to the receive dialog.
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("ITF14Scan", itf14Qty);
                this.openReceiveDialog(properties);
            }

    }

    /**
     * This version works like the onScan one above, except that No carries the case quantity into
     * the receive dialog.
     */
    private void showPromptDimensDialog(
            final ReceivingContainerItemInfo POItem,
            final int itf14Qty)
    {
        // remember this product so the prompt is not shown again this session
        this.dimensionPromptedProductIDs.add(POItem.getSku());

        String pos = this.getString(R.string.Yes);
        String neg = this.getString(R.string.No);
        String title = this.getString(R.string.set_dimensions);
        String msg = this.getString(R.string.set_dimensions_prompt);
        int iconResId = R.drawable.ic_dimens;

        DialogManager.showMessage(
                this,
                new HashMapBuilder()
                        .add("pos", pos)
                        .add("neg", neg)
                        .add("title", title)
                        .add("msg", msg)
                        .add("iconTintedPrimary", iconResId)
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();

                        Map<String, Object> properties
                                = new HashMap<String, Object>();
                        // Yes opens the set-product-info dialog instead. The case quantity is not
                        // passed along on this path.
                        properties.put("ProductInformation", POItem.getProductInformation());
                        DialogManager.getInstance().show(POReceiveContainerActivity.this,
                                DialogManager.DIALOG_SET_PRODUCT_INFO,
                                properties);
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();

                        Map<String, Object> properties = new HashMap<String, Object>();
                        // The quantity is captured as a final parameter, so the listener still has
                        // it when the user answers.
                        properties.put("ITF14Scan", itf14Qty);
                        POReceiveContainerActivity.this.openReceiveDialog(properties);
                    }

                });
    }

    /**
     * When a scanned barcode matches a product in the list
     * @param product
     */
    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        // A plain barcode match focuses the product and takes the onScan path.
        ConsoleLogger.infoConsole(this.getClass(), "Product found via scan. Sku = " + product.getSku());
        this.setCurrentFocusedProduct(product);
        this.openReceiveDialogWithDimensPrompt(true);
    }

    /**
     * When the barcode scan was an ITF14 or case pack barcode
     * @param product
     * @param pack
     * @param itf
     */
    public void onScanProductMatchFoundInList(Product product,
                                              ProductCasePack pack,
                                              ProductITF14 itf)
    {
        ConsoleLogger.infoConsole(this.getClass(),
                "onScanProductMatchFoundInList(Product product, ProductCasePack\n" +
                "            casePack, ProductITF14 productITF14): " + product.getSku());
        this.setCurrentFocusedProduct(product);
        // The ITF-14 quantity wins when both are present. When itf is null, pack must be non-null.
        // For example, a case-pack scan with quantity 6 and no ITF-14 opens the dialog with 6.
        this.openReceiveDialogWithDimensPrompt(itf != null ? itf.getQty() : pack.getQty());
    }


    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        // A barcode not in the loaded page is searched on the server for this container with
        // CallType.Search.
        ConsoleLogger.infoConsole(this.getClass(),
                "onScanProductMatchNotFoundInList() called");
        /** only call the web service when matches aren't found in {@link #list}. */
        WebServiceCaller.getReceivingContainerInfo(
                this,
                this.getContainerID(),
                barcode,
                APITask.CallType.Search);
    }

    @Override
    public void onRefreshFinished()
    {
        // A Handler created here posts to this thread's looper. The 200 ms delay is applied before
        // the response is re-read from the shared holder and the spinner stops.
        Handler handler = new Handler();
        handler.postDelayed(() ->
                {
            this.setResponse(POReceiveContainerActivityInstance.getInstance().getResponse());
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }

    @Override
    public void onRefreshStart()
    {
        try
        {
            // The refresh call starts after a 200 ms delay and reloads the container by ID with
            // CallType.Refresh, without a page number or search text.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        WebServiceCaller.getReceivingContainerInfo(POReceiveContainerActivity.this,
                                POReceiveContainerActivity.this.containerID,
                                APITask.CallType.Refresh);
                    }
                    catch (Exception e)
                    {
                        Trace.printStackTrace(this.getClass(), e);
                    }
                }
            }, 200);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    public void refreshPageForNewFilters()
    {
        // Reloads the current page with an empty search string and the current received filter.
        // setList then refreshes the filter badge when the new page arrives.
        WebServiceCaller.getReceivingContainerInfo(POReceiveContainerActivity.this,
                POReceiveContainerActivity.this.containerID, this.currentPage, "",
                ReceiveFilters.receivedFilter, APITask.CallType.ChangeFilters);
    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // Only infinite-scroll paging is stopped on the last page. With currentPage 5 of
        // totalPages 5, no call is made; any other call type always goes to the server.
        if(callType == APITask.CallType.InfinitePaging)
        {
            if(this.currentPage == this.totalPages && isInfiniteScrolling())
            {
                ConsoleLogger.warningConsole(this.getClass(),
                        "Cannot call WebService again. we are on the last page.");
                return;
            }
        }

        WebServiceCaller.getReceivingContainerInfo(
                this,
                this.containerID,
                pageNumber,
                "",
                ReceiveFilters.receivedFilter,
                callType);
    }


    @Override
    public void highlightRow(Product product)
    {
        // this updates the product in the adapter
        this.adapter.setProductToHighlight(product);
    }

    @Override
    public void updateProgressBar()
    {
        ConsoleLogger.infoConsole(this.getClass(), "updateProgressBar() called");
        /** update progress bar */
        int totalQty
                = POReceiveContainerActivityInstance.getInstance().getResponse().getTotalQty();
        int totalQtyReceived
                = POReceiveContainerActivityInstance.getInstance().getResponse().getTotalQtyReceived();

        if(this.progressBar != null)
        {
            // The maximum is set only when the bar exists. Received quantity is then set against
            // it, for example 40 received of 100 ordered.
            this.progressBar.setMax(totalQty);
        }

        /** set progress bar progress */
        this.setProgressBarProgress(totalQtyReceived);
    }

    /**
     * The receive is appended to both the all-session list and the unsent list. The return value
     * reflects only the unsent add; a failed add to the first list is logged but does not change
     * the result.
     */
    public boolean addPurchaseItemReceiveThisSession(PurchaseItemReceive purchaseItemReceive)
    {
        boolean flagAdd;

        flagAdd = this.purchaseItemsReceivesThisSession.add(purchaseItemReceive);
        if(flagAdd == false)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this,
                    "Failed to add PurchaseItemReceive to purchaseItemsReceivesThisSession",
                    new Object(){});
        }

        flagAdd = this.purchaseItemsReceivesThisSessionUnSent.add(purchaseItemReceive);
        if(flagAdd == false)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this,
                    "Failed to add PurchaseItemReceive to purchaseItemsReceivesThisSessionUnSent",
                    new Object(){});
            return false;
        }

        return true;
    }

    public boolean addAllPurchaseItemReceiveThisSession(List<PurchaseItemReceive> purchaseItemReceives)
    {
        boolean flagAdd;

        // LinkedList.addAll returns false when the given list is empty. An empty input therefore
        // logs both errors and returns false, although nothing failed.
        flagAdd = this.purchaseItemsReceivesThisSession.addAll(purchaseItemReceives);
        if(flagAdd == false)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this,
                    "Failed to addAll PurchaseItemReceive" +
                            " to purchaseItemsReceivesThisSession",
                    new Object(){});
        }

        flagAdd = this.purchaseItemsReceivesThisSessionUnSent.addAll(purchaseItemReceives);
        if(flagAdd == false)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this,
                    "Failed to addAll PurchaseItemReceive" +
                            " to purchaseItemsReceivesThisSessionUnSent",
                    new Object(){});
            return false;
        }

        return true;
    }

    public boolean addAllUnsentPurchaseItemReceiveThisSessionToSentList()
    {
        boolean flagAdd;
        // Unsent receives are copied into the sent list, and the unsent list is cleared whatever
        // addAll returns. With no unsent receives, it returns false and both lists stay unchanged.
        flagAdd = this.purchaseItemsReceivesThisSessionSent.addAll(this.purchaseItemsReceivesThisSessionUnSent);
        if(flagAdd == false)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(this,
                    "Failed to add all PurchaseItemReceive in " +
                            "purchaseItemsReceivesThisSessionUnSent to " +
                            "purchaseItemsReceivesThisSessionSent",
                    new Object(){});
        }
        this.purchaseItemsReceivesThisSessionUnSent.clear();
        return flagAdd;
    }

    /**
     * Show dialog asking user to send email that contains list of products received
     * this session.
     */
    private void showSendPOReceivedDialog()
    {
        // With nothing unsent, the dialog is not shown and only a warning is raised. onBackPressed
        // never reaches this case, because it checks the size first.
        if(this.purchaseItemsReceivesThisSessionUnSent.size() == 0)
        {
            String errorMSG = new StringBuilder()
                    .append(this.getString(R.string.no_products_received))
                    .toString();

            ToastMaker.warning(this, errorMSG);
            Trace.logWarningAndWarningConsoleWithMethodName(
                    this,
                    errorMSG +
                            " purchaseItemsReceivesThisSessionUnSent.size()" +
                            " == 0. We should be adding to" +
                            " purchaseItemsReceivesThisSessionUnSent" +
                            " every time a successfully receive response comes back",
                    new Object(){});
            return;
        }

        String pos = this.getString(R.string.Yes);
        String neg = this.getString(R.string.No);
        String title = this.getString(R.string.send_po_received_email);
        String msg = this.getString(R.string.send_po_received_email_prompt);
        int iconResId = R.drawable.ic_send_email_outlined;

        DialogManager.showMessage(
                this,
                new HashMapBuilder()
                        .add("pos", pos)
                        .add("neg", neg)
                        .add("title", title)
                        .add("msg", msg)
                        .add("iconTintedPrimary", iconResId)
                        .build(),
                new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();
                        // The email covers the whole session list, including receives already
                        // moved to the sent list.
                        WebServiceCaller.sendPOReceivedEmailForContainer(
                                POReceiveContainerActivity.this,
                                POReceiveContainerActivity.this
                                        .purchaseItemsReceivesThisSession);
                        // When the prompt came from a back press, sending also continues the back
                        // press. The flag is already true, so onBackPressed now closes the screen.
                        if(POReceiveContainerActivity.this.isAutoPromptingToSendEmail == true)
                        {
                            POReceiveContainerActivity.this.onBackPressed();
                        }
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialogInterface)
                    {
                        dialogInterface.dismiss();

                        // Declining likewise resumes the held-back back press.
                        if(POReceiveContainerActivity.this.isAutoPromptingToSendEmail == true)
                        {
                            POReceiveContainerActivity.this.onBackPressed();
                        }
                    }

                },
                (DialogInterface dialogInterface) ->
                {
                    // The third callback applies the same auto-prompt check as the two buttons.
                    if(POReceiveContainerActivity.this.isAutoPromptingToSendEmail == true)
                    {
                        POReceiveContainerActivity.this.onBackPressed();
                    }
                });
    }

    /**
     * Saves the serial numbers selected by the user for a received
     * purchase item through the web service.
     * @param serials
     */
    public void purchaseItemReceiveAddSerialsMultiple(LinkedList<PurchaseItemReceiveSerial> serials)
    {

        // All selected serials are sent to the web service in a single call.
        WebServiceCaller.purchaseItem_SerialNumbersNew_SaveMultiple(
                this,
                serials);
    }

    public void addPurchaseItemReceive(PurchaseItemReceive receive)
    {

    }

    public void purchaseItemReceiveAddSerial(PurchaseItemReceiveSerial serial)
    {

    }

    public void setPOFullyReceived(boolean POFullyReceived)
    {
        this.isPOFullyReceived = POFullyReceived;
    }

    public boolean isPOFullyReceived()
    {
        // Full means received progress equals the bar's maximum, which is set from total quantity.
        // 100 of 100 is true, and so is 0 of 0 when the container has no quantity.
        return this.progressBar.getProgress()
                == this.progressBar.getMax();
    }

    public void showEditProductInfoDialog(ProductInformation productInfo)
    {
        // The product information is stored first, then the edit-dimensions dialog is shown.
        this.setProductInfoToEdit(productInfo);
        DialogManager.getInstance().show(
                this,
                DialogManager.DIALOG_PO_EDIT_PRODUCT_INFO_DIMENS);
    }

    /**
     * Sets the ProductInformation to be edited.
     * @param productInfoToEdit
     */
    public void setProductInfoToEdit(ProductInformation productInfoToEdit)
    {
        this.productInfoToEdit = productInfoToEdit;
    }


    public LinkedList<PurchaseItemReceive> getPurchaseItemsReceivesThisSession()
    {
        // This returns the live session list, so any change a caller makes also changes what the
        // email sends.
        return this.purchaseItemsReceivesThisSession;
    }

    public long getContainerID() {
        return containerID;
    }

    public String getContainerName() {
        return containerName;
    }

    public boolean isEnableQtyPerCase()
    {
        // Always false here, in line with the case-quantity menu icon being hidden.
        return false;
    }

    /**
     * An inner, non-static class, so it can read the activity's lot-expiry flag, resources and
     * strings while binding rows.
     */
    public class ReceivingContainerAdapter
            extends Product_ProgressTotalAdapter {

        /**
         * These byte constants are boxed to Byte when used as view tags. findViewWithTag compares
         * tags with equals, so a later lookup with the same constant finds the icon added earlier.
         */
        private final byte TAG_ICON_NEW = 0;
        private final byte TAG_ICON_SERIAL_NUMBER = 1;
        private final byte TAG_ICON_IS_EXPIRABLE = 2;

        public ReceivingContainerAdapter(Context context, List<IProgressQtyProduct> list)
        {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The base adapter builds the row and keeps its ViewHolder as the view's tag, which is
            // read back here.
            View view = super.getView(position, convertView, parent);

            ViewHolder viewHolder
                    = (ViewHolder) view.getTag();


            IProgressQtyProduct item = this.getItem(position);

            ReceivingContainerItemInfo POItem = null;

            if (item instanceof ReceivingContainerItemInfo)
            {
                POItem = (ReceivingContainerItemInfo) item;
            }
            // Rows that are not ReceivingContainerItemInfo keep the base layout with no PO icons.
            if(POItem == null)
            {
                ConsoleLogger.errorConsole(this.getClass(), "item == null");
                return view;
            }

            /** Hide qtyProgressText so text can be on same line as sku views */
            viewHolder.subQtyProgressText.setVisibility(View.GONE);

            /** need to show icons and images */
            this.handlePOIcons(POItem, viewHolder);

            return view;
        }

        private void handlePOIcons(ReceivingContainerItemInfo POItem,
                                   ViewHolder viewHolder) {
            // The icons are updated first; then the icon row is shown and the bin row hidden for
            // every container item.
            this.handlePurchaeOrderProductIcons(POItem, viewHolder);

            // always show the iconLayout, which is a row of icons
            viewHolder.iconLayout.setVisibility(View.VISIBLE);
            viewHolder.binIconLayout.setVisibility(View.GONE);
        }

        /**
         * Adds or removes the new arrival, expirable and serial number
         * icons in the row's icon layout.
         */
        private void handlePurchaeOrderProductIcons(final ReceivingContainerItemInfo POItem,
                                                    ViewHolder viewHolder)
        {
            // Rows are recycled, so an icon added for one item must be removed when the row is
            // reused for another. Each icon is looked up by its tag and added only if missing, or
            // removed when the condition no longer holds.
            try {
                if (POItem.isNewArrival())
                {
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isNewArrival() = TRUE. Sku = " + POItem.getSku());
                    if (viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_NEW) == null)
                    {
                        ImageView imageView_tintedDrawable
                                = new ImageView(this.context);
                        imageView_tintedDrawable.setTag(this.TAG_ICON_NEW);
                        // Create the LayoutParams
                        LinearLayout.LayoutParams linearLayoutParams
                                = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();

                        // Icons are 30 dp on tablets and 25 dp on phones, converted to pixels and
                        // applied to both width and height.
                        int newArrivalIconSize =
                                ScreenManager.getInstance().isTablet() ? 30 : 25;
                        linearLayoutParams.height
                                = linearLayoutParams.width
                                = ViewUtils.convertDpToPixelScaled(context, newArrivalIconSize);
                        imageView_tintedDrawable.setLayoutParams(linearLayoutParams);
                        imageView_tintedDrawable.setImageDrawable(
                                Skustack.getTintedDrawableFromResourcesCompat(
                                        R.drawable.resource_new,
                                        POReceiveContainerActivity.this.getResources().getColor(R.color.colorAccent)));
                        // The icon layout has only one tag. Each icon added in a pass replaces the
                        // MultiTag and long-click listener set by an earlier icon in that pass.
                        MultiTag multiTag = this.getIconMultiTag(
                                POReceiveContainerActivity.this.getString(R.string.new_arrival),
                                POItem);
                        viewHolder.iconLayout.setTag(multiTag);
                        viewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(imageView_tintedDrawable);
                    }
                }
                else
                {
                    View viewToRemove
                            = viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_NEW);
                    if(viewToRemove != null)
                    {
                        viewHolder.iconLayout.removeView(viewToRemove);
                    }
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isNewArrival() = FALSE. Sku = " + POItem.getSku());

                }

                // The expirable icon needs both the item flag and the user's lot-expiry workflow
                // setting, read in onCreate.
                if(POItem.isExpirable()
                        && POReceiveContainerActivity.this.isEnableLotExpiryWorkflowInSkustack)
                {
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isExpirable() = TRUE. Sku = " + POItem.getSku());
                    if (viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_IS_EXPIRABLE) == null)
                    {
                        ImageView imageView_tintedDrawable
                                = new ImageView(this.context);
                        imageView_tintedDrawable.setTag(this.TAG_ICON_IS_EXPIRABLE);
                        // Create the LayoutParams
                        LinearLayout.LayoutParams linearLayoutParams
                                = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();

                        int isExpirableIconSize =
                                ScreenManager.getInstance().isTablet() ? 30 : 25;
                        linearLayoutParams.height
                                = linearLayoutParams.width
                                = ViewUtils.convertDpToPixelScaled(context, isExpirableIconSize);
                        imageView_tintedDrawable.setLayoutParams(linearLayoutParams);
                        imageView_tintedDrawable.setImageDrawable(
                                Skustack.getTintedDrawableFromResourcesCompat(
                                        R.drawable.action_lot_exp,
                                        POReceiveContainerActivity.this.getResources().getColor(R.color.colorAccent)));
                        MultiTag multiTag = this.getIconMultiTag(
                                POReceiveContainerActivity.this.getString(R.string.is_expirable),
                                POItem);
                        viewHolder.iconLayout.setTag(multiTag);
                        viewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(imageView_tintedDrawable);
                    }
                }
                else
                {
                    View viewToRemove = viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_IS_EXPIRABLE);
                    if(viewToRemove != null)
                    {
                        viewHolder.iconLayout.removeView(viewToRemove);
                    }
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isExpirable() = FALSE. Sku = " + POItem.getSku());
                }


                // The serial icon marks the same items that onListRowClicked refuses to open from
                // a tap.
                if(POItem.isRequireSerialScan())
                {
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isRequireSerialScan() = TRUE. Sku = "
                            + POItem.getSku());
                    if (viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_SERIAL_NUMBER) == null)
                    {
                        ImageView imageView_tintedDrawable
                                = new ImageView(this.context);
                        imageView_tintedDrawable.setTag(this.TAG_ICON_SERIAL_NUMBER);
                        // Create the LayoutParams
                        LinearLayout.LayoutParams linearLayoutParams
                                = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();

                        int serialItemIconSize =
                                ScreenManager.getInstance().isTablet() ? 30 : 25;
                        linearLayoutParams.height
                                = linearLayoutParams.width
                                = ViewUtils.convertDpToPixelScaled(context, serialItemIconSize);
                        imageView_tintedDrawable.setLayoutParams(linearLayoutParams);
                        imageView_tintedDrawable.setImageDrawable(
                                Skustack.getTintedDrawableFromResourcesCompat(
                                        R.drawable.serial_number,
                                        POReceiveContainerActivity.this.getResources().getColor(R.color.colorAccent)));
                        MultiTag multiTag = this.getIconMultiTag(
                                POReceiveContainerActivity.this.getString(R.string.require_serial_scan),
                                POItem);
                        viewHolder.iconLayout.setTag(multiTag);
                        viewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);
                        viewHolder.iconLayout.addView(imageView_tintedDrawable);
                    }
                }
                else
                {
                    View viewToRemove = viewHolder.iconLayout.findViewWithTag(this.TAG_ICON_SERIAL_NUMBER);
                    if(viewToRemove != null)
                    {
                        viewHolder.iconLayout.removeView(viewToRemove);
                    }
                    ConsoleLogger.warningConsole(this.getClass(),
                            "pop.isRequireSerialScan() = FALSE. Sku = "
                                    + POItem.getSku());
                }
            }
            catch (Exception e)
            {
                // An exception here skips the remaining icon updates for this row, and the row
                // keeps whatever icons it already had.
                Trace.printStackTrace(this.getClass(), e,
                        "Error add / removing icons from iconLayout");
            }

        }

    }
}

/*
 * Screen for one warehouse inventory transfer request: it lists the request's products with a
 * progress bar and lets the user pick or receive units, depending on the request's mode. Data
 * enters through setList, which stores the detail response, the request and its product list,
 * builds a new adapter, and then refreshes the titles, progress bar, page numbers and filter
 * badge. Paging, refresh, filter changes and scan misses all call the transfer-detail web service;
 * after a refresh, setList is rerun from the response held by the shared
 * WarehouseInventoryTransferRequestInstance singleton. Row clicks and scan matches go through
 * openProductActionDialog, which checks the isLocked flag before opening a pick or receive dialog
 * built from an args map. The options menu drives status changes, photos, notes, labels and
 * pallets, and the pallet in progress also lives on the singleton.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.camera.SkustackCamera;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPopupMenuItem;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestDetailResponse;
import com.mobile.skustack.models.warehouse.InventoryTransferRequestStatusAction;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited state such as list, adapter, listView, currentPage, totalPages, progressBar,
 * titleView, titleView2 and currentFocusedProduct, which setList and the dialog openers read or
 * replace; the interface it implements only needs getTransferRequest here.
 */
public class WarehouseInventoryTransferRequestProgressActivity extends IProgressQtyListActivity implements IWarehouseInventoryTransferRequestActivity
{
    /**
     * Layer drawable of the filter menu icon, assigned in onCreateOptionsMenu and badged by
     * setFiltersIconBadge, so it is null until the options menu has been created.
     */
    protected LayerDrawable filterIconDrawable;
    /**
     * Built in onCreate. It serves both photo sources: it captures camera photos and also holds
     * the bitmap decoded from a gallery pick, so either source yields its base64 string from
     * getResultBitmapBase64.
     */
    private SkustackCamera camera;

    // fields
    private WarehouseInventoryTransferRequestDetailResponse response; // only holds a reference to the response from the webService call for easy access to data such as currentPage, totalPages, and the product list

    /**
     * The request taken from the last response that setList accepted. Most methods dereference it
     * directly, so setList must have succeeded before menu, row or scan actions run; getMode and
     * getTransferRequestStatus are the readers that tolerate null.
     */
    private WarehouseInventoryTransferRequest mTransferRequest;

    /**
     * Read once at creation from the current user. When true, pick and receive dialogs get
     * KEY_IS_EXPIRABLE, the ship confirmation may use a different prompt, and rows show the expiry
     * icon.
     */
    private boolean isEnableLotExpiryWorkflowInSkustack;

    /**
     * Besides lockActivity, setLocked can also change this flag. When it is set and the status is
     * neither Rejected nor Cancelled, isLocked(boolean) shows the queued-ship warning instead.
     */
    private boolean isLocked; // flag to determine if the activity is locked, i.e. status was set to Cancelled/Rejected; blocks further pick/receive actions

    // UI fields
    MenuItem palletMenuItem; // reference to the pallet menu item, its icon shows whether a pallet is being built

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Super runs first because setList below writes to inherited views such as listView,
        // titleView and progressBar.
        super.onCreate(savedInstanceState);
        // Cached before setList so the adapter rows and dialogs built afterwards see the setting.
        isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
        // Loads the response already stored on the shared singleton. If that response or its
        // request is null, setList only reports an error and mTransferRequest stays unset.
        setList(WarehouseInventoryTransferRequestInstance.getInstance().getResponse());
        camera = new SkustackCamera(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The edit item of this shared menu resource is always hidden on this screen; other items
        // are shown or hidden below by mode and status.
        getMenuInflater().inflate(R.menu.warehouse_inv_transfer_details_menu, menu);
        menu.findItem(R.id.edit).setVisible(false);
        MenuItem setStatusItem = menu.findItem(R.id.setStatus);

        // Each visibility change has its own try block, so a failure hiding one item does not stop
        // the filter badge or pallet setup that follows.
        try
        {
            // if we are in receiving mode, there is no setStatus menu item to show
            if (getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
            {
                setStatusItem.setVisible(false);
            }
        }
        catch (Exception e1)
        {
            Trace.printStackTrace(this.getClass(), e1, "(e1) Error trying to hide the 'setStatus' menu item");
        }

        try
        {
            // initialize the filter icon that indicates if there are active filters
            MenuItem filterItem = menu.findItem(R.id.filterIcon);

            // the filterIcon is only shown in picking or receiving mode
            try
            {
                // The filter item stays only for Picking or Receiving. getMode returns Error when
                // there is no request, so the filter item is hidden in that case too.
                if (getMode() != WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving && getMode() != WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
                {
                    filterItem.setVisible(false);
                }
            }
            catch (Exception e1)
            {
                Trace.printStackTrace(this.getClass(), e1, "(e1) Error trying to hide the 'filter' menu item");
            }

            // Assumes the filter icon resource is a LayerDrawable; a ClassCastException lands in
            // the outer catch, leaving filterIconDrawable unset and the badge unchanged.
            filterIconDrawable = (LayerDrawable) filterItem.getIcon();

            setFiltersIconBadge();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }

        // The pallet menu item is shown only in Picking mode and only while
        // validateStatusForPicking accepts the current status. palletMenuItem is assigned only
        // here.
        if (getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            if (validateStatusForPicking())
            {
                palletMenuItem = menu.findItem(R.id.generatePallet);
                palletMenuItem.setVisible(true);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Puts "!" on the filter badge when the relevant filters are active and "0" otherwise. The
     * direction comes from inFromWarehouse on the singleton's request rather than from getMode:
     * true reads the picking filters, false reads the receive filter.
     */
    public void setFiltersIconBadge()
    {
        try
        {
            boolean hasFilters;

            if (WarehouseInventoryTransferRequestInstance.getInstance().getRequest().inFromWarehouse()) // is Picking
            {
                hasFilters = WITRFilters.arePickingFiltersEnabled();
            }
            else // is Receiving
            {
                hasFilters = WITRFilters.isReceiveFilterEnabled();
            }

            if (hasFilters)
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }
            else
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }

        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The setStatus, filterIcon, takePhoto and notes branches return true. productIDIcon,
        // printProductLabels, generatePallet and addPhotoFromGallery, like any other id, return
        // whatever super.onOptionsItemSelected returns.
        int id = item.getItemId();

        if (id == R.id.setStatus)
        {
            // show the set status popup dialog
            showSetStatusPopup();
            return true;
        }
        else if (id == R.id.filterIcon)
        {
            // call the dialog manager to retrieve the filter options dialog
            DialogManager.getInstance().show(this, DialogManager.DIALOG_WITR_PICKLIST_FILTERS);
            return true;
        }
        else if (id == R.id.productIDIcon)
        {
            DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
        }
        else if (id == R.id.takePhoto)
        {
            camera.openCameraHighResWithPermission();
            return true;
        }
        else if (id == R.id.notes)
        {
            // Notes are fetched by the id of mTransferRequest, so this needs setList to have
            // succeeded.
            WebServiceCaller.witrGetNotes(this, mTransferRequest.getId());
            return true;
        }
        else if (id == R.id.printProductLabels)
        {
            Map<String, Object> args = new HashMap<String, Object>();
            // Passes the list currently held by the activity, that is, the products of the loaded
            // page, as the print dialog's product list.
            args.put("productList", list);
            args.put("IsBulkPrint", true);
            DialogManager.getInstance().show(
                this,
                DialogManager.DIALOG_PRINT_PRODUCT_BARCODES,
                args
            );
        }
        else if (id == R.id.generatePallet)
        {
            // Toggles between starting a pallet and finishing or printing the current one; see
            // startStopPallet.
            startStopPallet();
        }
        else if (id == R.id.addPhotoFromGallery)
        {
            openGalleryPhotoPicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
    {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Any result other than RESULT_CANCELED is processed. Request codes other than camera and
        // gallery leave base64Photo empty, and openAddPhotoToProductDialog then returns early.
        if (resultCode != RESULT_CANCELED)
        {
            // Defaults to empty so that an unhandled request code can reach the empty check in
            // openAddPhotoToProductDialog.
            String base64Photo = "";
            if (requestCode == SkustackCamera.REQUEST_CAMERA_HIGH_RES) // photo taken with the camera
            {
                // The camera object stores the captured bitmap itself; the base64 string is then
                // read back from it.
                camera.resultPhoto(requestCode, resultCode, resultIntent);
                base64Photo = camera.getResultBitmapBase64();
            }
            else if(requestCode == SkustackCamera.REQUEST_GALLERY) // photo picked from the gallery
            {
                Uri pickedImage = resultIntent.getData();
                // Queries the MediaStore DATA column to turn the picked content Uri into a file
                // path that BitmapFactory can decode.
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(pickedImage, filePath,
                                                           null, null, null);
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                cursor.close();

                // BitmapFactory.decodeFile returns null when the file cannot be decoded. The
                // result is stored on the camera so that the same base64 getter serves both
                // sources.
                Bitmap photo = BitmapFactory.decodeFile(imagePath);
                camera.setResultBitmap(photo);
                base64Photo = camera.getResultBitmapBase64();
            }
            // Copied into a final local so both photo sources share the one call below.
            final String finalBase64Photo = base64Photo;
            openAddPhotoToProductDialog(finalBase64Photo);
        }
    }

    /**
     * Asks whether the photo belongs to a specific product. Yes opens the product-selection dialog
     * with the file name and base64 data. No uploads the photo straight to the request. Cancel is
     * left to SimpleDialogClickListener's default neutral handling.
     */
    public void openAddPhotoToProductDialog(final String finalBase64Photo)
    {
        // An empty string means no photo was produced, for example after an unknown request code;
        // nothing is shown or uploaded.
        if(finalBase64Photo.isEmpty())
        {
            ConsoleLogger.errorConsole(getClass(), "base64Photo.length() == 0");
            return;
        }
        // The name is built once and shared by both buttons: the value of new
        // DateTime().getTime(), a dash, the request id and ".jpg", e.g. "<time>-1234.jpg" for
        // request 1234.
        final StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(new DateTime().getTime());
        fileNameBuilder.append("-");
        fileNameBuilder.append(mTransferRequest.getId());
        fileNameBuilder.append(".jpg");

        // A three-button message dialog built from a key map; the "pos", "neg" and "neu" keys
        // supply the button labels.
        DialogManager.showMessage(this, new HashMapBuilder()
            .add("title", getString(R.string.select_request_product))
            .add("msg",   getString(R.string.associate_pic_prompt))
            .add("pos",   getString(R.string.Yes))
            .add("neg",   getString(R.string.No))
            .add("neu",   getString(R.string.Cancel))
            .build(),
        new SimpleDialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                // These two keys carry the photo into the product-selection dialog, which handles
                // the upload after a product is chosen.
                Map<String, Object> args = new HashMap<String, Object>();
                args.put("FileName", fileNameBuilder.toString());
                args.put("Base64", finalBase64Photo);
                DialogManager.getInstance().show(
                        WarehouseInventoryTransferRequestProgressActivity.this,
                        DialogManager.DIALOG_SELECT_REQUEST_PRODUCT,
                        args);
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                // Skips product selection and adds the document to the request directly; the
                // fourth argument is the literal 0.
                WebServiceCaller.witr_AddNewDocument(
                    WarehouseInventoryTransferRequestProgressActivity.this,
                    fileNameBuilder.toString(),
                    mTransferRequest.getId(),
                    0,
                    finalBase64Photo);
            }

        });
    }

    @Override
    public void onFabClicked(View view)
    {
        // The floating action button always opens the product search dialog rather than acting on
        // a row.
        openSearchProductDialog();
    }

    public void openSearchProductDialog()
    {
        Map<String, Object> args = new HashMap<String, Object>();
        // The same search action value is sent in every mode.
        args.put("action", ProductSearchDialogView.ProductSearchAction.OpenPickListPickDialog);

        DialogManager.getInstance().show(
            this,
            DialogManager.DIALOG_PRODUCT_SEARCH,
            args
        );
    }

    @Override
    public void onAppBarLayoutCollapsed()
    {
        // The title text is "#<id>" once setList succeeds. It stays empty if setList never
        // succeeded, and then the generic transfer title is shown with no subtitle.
        if(getTitleText().isEmpty())
        {
            setTitle(getString(R.string.wh_transfer));
        }
        else
        {
            setTitle(getTitleText());
            setSubtitle(getSubTitleText());
        }
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        // Clears the toolbar title and subtitle while the app bar is expanded.
        setTitle("");
        setSubtitle("");
    }

    /**
     * Returns the adapter built by the last setList; each setList replaces it, so callers should
     * not hold on to it.
     */
    public Product_ProgressTotalAdapter getPickListAdapter()
    {
        return adapter;
    }

    // ----------------------------------------------------------------------------- //
    // --------------------------- WEB SERVICE METHODS ----------------------------- //
    // ----------------------------------------------------------------------------- //

    /* This method is called when surfing the pages */
    @Override
    public void getNewPage(int newPage, final APITask.CallType callType)
    {
        // Only infinite paging is guarded against asking for a page past the end. Example:
        // currentPage 3, totalPages 3 and infinite scrolling on means no call is made; any other
        // call type always reaches the web service.
        if (callType == APITask.CallType.InfinitePaging)
        {
            if (currentPage == totalPages && isInfiniteScrolling())
            {
                ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
                return;
            }
        }

        // Requests the given page of this request's details by the id of mTransferRequest.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(
                this,
                mTransferRequest.getId(),
                newPage,
                false,
                callType
        );
    }

    /**
     * Builds the status actions offered in the set-status popup. Only Picking mode yields items:
     * Requested or PartiallyPicked gives [Pending], FullyPicked gives [Pending, Shipped], and
     * Shipped gives [FullyPicked]. Any other mode returns an empty list without a toast.
     */
    private ArrayList<IPopupMenuItem> getPopupMenuItems(WarehouseInventoryTransferRequest request)
    {
        if(request == null)
        {
            // A null request gets a logged error and a toast, and an empty list is returned so
            // that the caller shows no popup.
            Trace.logErrorWithMethodName(this, "Error populating the status dropdown items. request == null", new Object() { });
            ToastMaker.genericErrorCheckLogFiles(getString(R.string.status_dropdown_error));
            return new ArrayList<IPopupMenuItem>();
        }

        // init the arraylist to be returned with all of the popup menu items (status change options)
        ArrayList<IPopupMenuItem > retVal = new ArrayList<IPopupMenuItem>();

        // get the current status of this request and init objects to be used below
        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentTransferStatus = request.getStatus();

        if(request.getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            if (currentTransferStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested
                || currentTransferStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyPicked)
            {
                InventoryTransferRequestStatusAction section0 = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction section1 = new InventoryTransferRequestStatusAction();

                section0.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                section1.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending);

                // Only the action added to retVal reaches the popup; the order of additions is the
                // order of the popup items.
                retVal.add(section1);
            }
            else if(currentTransferStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked)
            {
                InventoryTransferRequestStatusAction section0 = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction section1 = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction section2 = new InventoryTransferRequestStatusAction();

                section0.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                section1.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending);
                section2.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped);

                retVal.add(section1);
                retVal.add(section2);
            }
            else if (currentTransferStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped)
            {
                InventoryTransferRequestStatusAction section0 = new InventoryTransferRequestStatusAction();
                InventoryTransferRequestStatusAction section1 = new InventoryTransferRequestStatusAction();

                section0.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                section1.setStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked);

                retVal.add(section1);
            }

            // In Picking mode, a status outside Requested, PartiallyPicked, FullyPicked and
            // Shipped leaves the list empty. The error is reported here, and showSetStatusPopup
            // then returns without showing anything.
            if(retVal.isEmpty())
            {
                Trace.logErrorWithMethodName(this, "Error populating the status dropdown items. currentTransferStatus must have not been a valid status that we check for in the if statement to populate the items.", new Object() { });
                ToastMaker.genericErrorCheckLogFiles(getString(R.string.status_dropdown_error));
            }
        }

        return retVal;
    }

    /*
    * Status change popup - setStatus menu
    * */
    private void showSetStatusPopup()
    {
        // get the view holding the setStatus menu item
        View setStatusMenuItemView = findViewById(R.id.setStatus);

        // Without a request no popup is built; the user gets an error toast, and the error is
        // traced and logged to the console.
        if(mTransferRequest != null)
        {
            // get the current status of this request and init objects to be used below
            final WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentTransferStatus = mTransferRequest.getStatus();
            // The status is captured once, when the popup opens. The validation calls below
            // compare against this snapshot, while the ship and unship checks read
            // mTransferRequest.getStatus() live at click time.
            final ArrayList<IPopupMenuItem> menuItems = getPopupMenuItems(mTransferRequest);
            // Nothing to offer; getPopupMenuItems has already reported why when it applied.
            if(menuItems.isEmpty())
            {
                return;
            }

            // declare a string builder to be used throughout the proceeding conditional checks
            final StringBuilder sb = new StringBuilder();

            // The popup is anchored to the setStatus toolbar view, looked up by id. The click
            // handler always returns false after dispatching on the item's id.
            PopupHelper.showPopup(this, setStatusMenuItemView, menuItems, item ->
            {
                // The item id is the action id; ids that match no case below are only logged.
                int statusExtra = item.getItemId(); // get the action (id) associated with this items index
                final int id = mTransferRequest.getId();
                // Logged before any validation, so each attempt is traced even when it is then
                // refused.
                logSetStatusAction(statusExtra, currentTransferStatus);
                switch (statusExtra)
                {
                    // After the validation below, Pending is refused from the listed statuses. Of
                    // the statuses for which the popup offers Pending, namely Requested,
                    // PartiallyPicked and FullyPicked, none is blocked here.
                    case 2: // set to pending
                        // next, check the current status
                        if (
                            !validateStatusDuringSetStatusPopup(
                            currentTransferStatus,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Rejected,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received))
                            {
                                break;
                            }

                        // setStatusToPending if not in local queue
                        if(isLocked && mTransferRequest.getStatus().equals(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked))
                        {
                            ToastMaker.warning(WarehouseInventoryTransferRequestProgressActivity.this, "A queued job was submitted to ship this transfer, please do not attempt to set pending!");
                            Trace.logWarningAndWarningConsoleWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, "A queued job was submitted to ship this transfer, please do not attempt to set pending!", new Object() { });
                        }
                        else
                        {
                            WebServiceCaller.warehouseInventoryTransferRequest_SetStatus(WarehouseInventoryTransferRequestProgressActivity.this, id, WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Pending);
                        }
                        break;

                    // Ship passes the first check unless the snapshot is Shipped, Cancelled or
                    // Rejected. The inner switch on the live status then opens the confirmation
                    // only for FullyPicked; every other status yields an error toast and a trace
                    // whose text names that status.
                    case 6: // ship
                        // next, check the current status
                        if (
                            validateStatusDuringSetStatusPopup(
                            currentTransferStatus,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Rejected))
                        {
                            // to only allow to ship if In FullyPicked status

                            switch (mTransferRequest.getStatus())
                            {
                                // Requested and PartiallyPicked fall through to the same message,
                                // telling the user to pick before shipping.
                                case Requested:
                                case PartiallyPicked:
                                    sb.append(getString(R.string.pick_before_ship));
                                    sb.append(getString(R.string.current_status));
                                    sb.append(currentTransferStatus.name());
                                    ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                    Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                                    break;
                                case FullyPicked:
                                    // true selects the ship wording and makes the confirmed call
                                    // ship rather than unship.
                                    showConfirm_Ship_Unship_Dialog(id, true);
                                    break;
                                case Shipped:
                                    sb.append(getString(R.string.transfer_request_shipped));
                                    sb.append(getString(R.string.current_status));
                                    sb.append(currentTransferStatus.name());
                                    ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                    Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                                    break;
                                case Rejected:
                                    sb.append(getString(R.string.transfer_request_rejected));
                                    sb.append(getString(R.string.current_status));
                                    sb.append(currentTransferStatus.name());
                                    ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                    Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                                    break;
                                case Cancelled:
                                    sb.append(getString(R.string.transfer_request_cancelled));
                                    sb.append(getString(R.string.current_status));
                                    sb.append(currentTransferStatus.name());
                                    ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                    Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                                    break;
                                default:
                                {
                                    sb.append(getString(R.string.invalid_status2));
                                    sb.append(getString(R.string.current_status));
                                    sb.append(currentTransferStatus.name());
                                    ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                    Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                                    break;
                                }
                            }
                        }
                        break;

                    // Unship is refused when the snapshot is FullyPicked, Cancelled, Rejected,
                    // PartiallyReceived or Received. After that, only a live status of Shipped
                    // opens the confirmation; any other status yields the cant_unship error.
                    case 5: // unship
                        // next, check the current status
                        if (
                            validateStatusDuringSetStatusPopup(
                            currentTransferStatus,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled,
                            WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Rejected,
                                WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived,
                                WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received))
                        {
                            // to only allow to unship if In Shipped status
                            if (mTransferRequest.getStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped)
                            {
                                showConfirm_Ship_Unship_Dialog(id, false);
                            }
                            else
                            {
                                sb.append(getString(R.string.cant_unship));
                                sb.append(getString(R.string.current_status));
                                sb.append(currentTransferStatus.name());
                                ToastMaker.error(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());
                                Trace.logErrorWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() {});
                            }
                        }
                        break;

                    // Cancel is sent immediately, with no validation and no confirmation dialog.
                    case 1: // cancel
                        WebServiceCaller.warehouseInventoryTransferRequest_SetStatus(WarehouseInventoryTransferRequestProgressActivity.this, id, WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled);
                        break;
                }

                // Returns false from the popup click handler in every case.
                return false;
            });
        }
        else
        {
            // The same message goes to a toast, the trace log and the console.
            String errorMsg = getString(R.string.cant_change_status);
            ToastMaker.error(this, errorMsg);
            Trace.logErrorWithMethodName(this, errorMsg, new Object() { });
            ConsoleLogger.errorConsole(getClass(), errorMsg);
        }
    }

    /**
     * Two-step pallet toggle. With no pallet on the singleton, it opens the build-pallet dialog,
     * and onPalletSet later switches the icon to stop. With a pallet, it resets the icon to start
     * and offers to print the pallet label.
     */
    private void startStopPallet()
    {

        // The pallet is shared through the singleton, so pick dialogs and onBackPressed see the
        // same pallet this check reads.
        if(WarehouseInventoryTransferRequestInstance.getInstance().getPallet() == null)
        {
            // no pallet is set yet, open the dialog to get one
            DialogManager.getInstance().show(
                    WarehouseInventoryTransferRequestProgressActivity.this,
                    DialogManager.DIALOG_BUILD_PALLET
            );
            return;
        }

        // The icon goes back to start before the dialog opens, whichever button the user then
        // presses.
        palletMenuItem.setIcon(R.drawable.ic_startpallet);

        // The pallet's reference number is passed to the dialog under referenceID alongside the
        // usual title, message, icon and button keys.
        DialogManager.showMessage(this, new HashMapBuilder()
                .add("title", getString(R.string.print_pallet_label))
                .add("msg", getString(R.string.print_pallet_label_prompt))
                .add("icon",
                        Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.printer_primary, getResources().getColor(R.color.colorPrimary)))
                .add("pos", getString(R.string.print))
                .add("neg", getString(R.string.Cancel))
                .add("referenceID", WarehouseInventoryTransferRequestInstance.getInstance().getPallet().getReferenceNumber())
                .build(),
                new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        // The reference number is read again at click time from the singleton
                        // rather than reused from the dialog arguments.
                        String labelCode = WarehouseInventoryTransferRequestInstance.getInstance().getPallet().getReferenceNumber();
                        // An empty reference number aborts printing and returns before the pallet
                        // is cleared, so the pallet stays set on the singleton.
                        if(labelCode.isEmpty())
                        {
                            Trace.logErrorAndErrorConsoleWithMethodName(
                                    "Did not try to print the pallet label because getReferenceNumber().length == 0",
                                    new Object() {}
                            );
                            ToastMaker.error(getString(R.string.binNames_unfound));
                            return;
                        }
                        PrinterManager.getInstance().printBinLabel(
                                labelCode,
                                1
                        );
                        // The pallet is cleared only after the print call has been made; the
                        // neutral and negative buttons clear it without printing.
                        WarehouseInventoryTransferRequestInstance.getInstance().setPallet(null);
                    }

                    @Override
                    public void listenForNeutralClick(DialogInterface dialog)
                    {
                        WarehouseInventoryTransferRequestInstance.getInstance().setPallet(null);
                        dialog.dismiss();
                    }

                    @Override
                    public void listenForNegativeClick(DialogInterface dialog)
                    {
                        WarehouseInventoryTransferRequestInstance.getInstance().setPallet(null);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Called once a pallet has been set; it switches the toolbar icon to stop. It relies on
     * palletMenuItem having been assigned in onCreateOptionsMenu.
     */
    public void onPalletSet()
    {
        palletMenuItem.setIcon(R.drawable.ic_stoppallet);
    }

    /* Asks the user to confirm shipping or unshipping the transfer request */
    private void showConfirm_Ship_Unship_Dialog(final int requestID, final boolean isShip)
    {
        Trace.logAdvancedWithMethodName(this, "Showing confirm ship/unship dialog", new Object() { }, Trace.LogType.AdvancedLogAction);
        HashMap popupMsg;

        // This check reads the singleton's request and products rather than mTransferRequest.
        if (isEnableLotExpiryWorkflowInSkustack && !WarehouseInventoryTransferRequestInstance.isNull())
        {
            WarehouseInventoryTransferRequest request = WarehouseInventoryTransferRequestInstance.getInstance().getRequest();
            boolean containsExpirable = false;

            // Stops at the first expirable product; a single expirable product is enough.
            for (int x = 0; x < request.getProducts().size(); x++)
            {
                WarehouseInventoryTransferRequestProduct witrp = request.getProducts().get(x);
                if (witrp.isExpirable())
                {
                    containsExpirable = true;
                    break;
                }
            }

            if (request.isFromWarehouseEnforceBins() && !request.isToWarehouseEnforceBins() && containsExpirable)
            {
                popupMsg = new HashMapBuilder<>()
                        .add("msg", getString(isShip ? R.string.ship_transfer_prompt : R.string.are_you_sure))
                        .add("title", isShip ? getString(R.string.ship) : getString(R.string.unship))
                        .add("neg", getString(R.string.No))
                        .add("pos", getString(R.string.Yes))
                        .build();
            }
            else
            {
                popupMsg = new HashMapBuilder<>()
                        .add("msg", getString(R.string.are_you_sure))
                        .add("title", isShip ? getString(R.string.ship) : getString(R.string.unship))
                        .add("neg", getString(R.string.No))
                        .add("pos", getString(R.string.Yes))
                        .build();
            }
        }
        else
        {
            popupMsg = new HashMapBuilder<>()
                    .add("msg", getString(R.string.are_you_sure))
                    .add("title", isShip ? getString(R.string.ship) : getString(R.string.unship))
                    .add("neg", getString(R.string.No))
                    .add("pos", getString(R.string.Yes))
                    .build();
        }

        // Only the positive button sends the ship or unship call with the isShip flag; the neutral
        // and negative buttons just dismiss.
        DialogManager.showMessage(this, popupMsg, new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                WebServiceCaller.warehouseInventoryTransferRequestShipProducts(WarehouseInventoryTransferRequestProgressActivity.this, requestID, isShip);
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        });
    }

    /* From webservice */
    public void setList(WarehouseInventoryTransferRequestDetailResponse response)
    {
        // Returns before touching any field, so the previous response and request stay in use.
        if(response == null)
        {
            ToastMaker.error(this, getString(R.string.transfer_request_response_null));
            Trace.logErrorWithMethodName(this, "Error. The Response was null! We terminated the method and did not go any further!", new Object() {});
            return;
        }

        // set the local response via the parameter
        this.response = response;

        // set the respective mTransferRequest via the response
        WarehouseInventoryTransferRequest request = this.response.getTransferRequest();

        // By this point the response is already stored in this.response, but mTransferRequest and
        // the list still hold the previous values.
        if(request == null)
        {
            ToastMaker.error(this, getString(R.string.transfer_request_null));
            Trace.logErrorWithMethodName(this, "Error. The Response was WarehouseInventoryTransferRequest! We terminated the method and did not go any further!", new Object(){});
            return;
        }

        // set the mTransferRequest field via the request retrieved from the response
        this.mTransferRequest = request;

        // get the product list in this response
        this.list = (List) this.response.getProducts();

        // set the adapter as this activity's listview adapter
        adapter = new WarehouseInventoryTransferRequestProgressAdapter(this, this.list);
        // A new adapter is built for every response and attached to the list view, which also
        // replaces the one that getPickListAdapter returns.
        this.listView.setAdapter(adapter);

        int transferNumber = mTransferRequest.getId();
        // Feeds onAppBarLayoutCollapsed, e.g. request 1234 shows "#1234" with the transferRequest
        // subtitle.
        setTitleText("#" + transferNumber);
        setSubTitleText(getString(R.string.transferRequest));

        // set the title view and status view to reflect the current transfer's values
        titleView.setText(getString(R.string.transfer_request_number) + transferNumber);

        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentStatus = mTransferRequest.getStatus();
        // Shows the enum name of the status next to the status label.
        titleView2.setText(getString(R.string.status) + currentStatus.name());

        // set the appropriate progressBar label
        // 1. picking
        if(mTransferRequest.getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            progressLabelView.setText(getString(R.string.picked));
        }
        // 2. receiving
        else if(mTransferRequest.getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
        {
            progressLabelView.setText(getString(R.string.rec));
        }
        // 3. any other mode
        else
        {
            // Modes other than Picking and Receiving get a plain "#" label.
            progressLabelView.setText("#");
        }

        // call the initialize method for the progressBar
        // function will get the total qty required, and qty picked/received and set the progress bar accordingly
        initProgressBar();

        // take the current page and total pages from the response and update the page numbers
        currentPage = this.response != null ? this.response.getCurrentPage() : 1;
        totalPages = this.response != null ? this.response.getTotalPages() : 1;
        // currentPage and totalPages come from the response; getNewPage compares them when paging.
        setupPageNumbers();

        // show "!" on the filters badge if there are filters applied
        setFiltersIconBadge();
    }


    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //
    //                                          LISTENERS
    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //

    /* Opens the pick/receive dialog for the clicked row */
    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The clicked position is not used here; the dialog opens for currentFocusedProduct as it
        // stands, with no entered serial.
        ConsoleLogger.infoConsole(this.getClass(), "onListRowClicked");
        openProductActionDialog(false, "");
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // Picks the swipe actions for each row. Every row gets ProductInfo. MoreBins is added
        // first when bins are enabled. ProductBarcode and Disassemble are added when isFBARemoval
        // is true. Example: bins on and not isFBARemoval gives [MoreBins, ProductInfo].
        boolean isBinsEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        SwipeMenuItemType[] types;

        // FBA removals also get the barcode and disassemble actions
        if(isFBARemoval())
        {
            if(isBinsEnabled)
            {
                SwipeMenuItemType[] sIT =
                {
                    SwipeMenuItemType.MoreBins,
                    SwipeMenuItemType.ProductInfo,
                    SwipeMenuItemType.ProductBarcode,
                    SwipeMenuItemType.Disassemble,
                };

                types = sIT;
            }
            else
            {
                SwipeMenuItemType[] sIT =
                        {
                                SwipeMenuItemType.ProductInfo,
                                SwipeMenuItemType.ProductBarcode,
                                SwipeMenuItemType.Disassemble
                        };

                types = sIT;
            }
        }
        else
        {
            if(isBinsEnabled)
            {
                SwipeMenuItemType[] sIT =
                        {
                                SwipeMenuItemType.MoreBins,
                                SwipeMenuItemType.ProductInfo,
                        };

                types = sIT;
            }
            else
            {
                SwipeMenuItemType[] sIT =
                        {
                                SwipeMenuItemType.ProductInfo,
                        };

                types = sIT;
            }
        }

        // Applies the chosen action types to this activity's list view.
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true, types);
    }

    public void refreshPageForNewFilters()
    {
        // Reloads the current page with the ChangeFilters call type after the filters change.
        ConsoleLogger.infoConsole(getClass(), "refreshPageForNewFilters() called!");
        getTransferDetails(APITask.CallType.ChangeFilters);
    }

    /**
     * Method is called when a pull-to-refresh action is stopped.
     * Reloads the list from the stored response and stops the refresh indicator.
     */
    @Override
    public void onRefreshFinished()
    {
        // After a pull-to-refresh, setList is rerun from the response stored on the singleton, not
        // from this.response, and the spinner is stopped.
        try
        {
            // delay our handler slightly so the swipeRefresh bar can finish smoothly before we begin to update the list
            new Handler().postDelayed(() ->
            {
                // call setList, passing the stored response
                setList(WarehouseInventoryTransferRequestInstance.getInstance().getResponse());
                // stop the swipeRefreshLayout from refreshing
                swipeRefreshLayout.setRefreshing(false);
            },200);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void onRefreshStart()
    {
        // Waits 200 ms, then requests the current page again with the Refresh call type.
        new Handler().postDelayed(() ->
        {
            // get transfer details with call type Refresh
            getTransferDetails(APITask.CallType.Refresh);
        },200);
    }

    /**
     * Updates the transfer request status based on the current and max progress values.
     */
    public void updateRequestStatus()
    {
        // Sets the local status from the progress totals. In Picking, with max 10: progress 0
        // gives Requested, 4 gives PartiallyPicked and 10 gives FullyPicked. Receiving maps the
        // same ranges to Shipped, PartiallyReceived and Received. Progress above max, or any other
        // mode, changes nothing. With max 0 and progress 0, the zero branch wins.
        try
        {
            WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = mTransferRequest.getMode();
            // Both totals come from inherited getters; this method does not read the response
            // directly.
            int currentProgress = getTotalProgress();
            int maxProgress = getMaxProgress();

            if(mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
            {
                if (currentProgress == 0)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested);
                }
                else if (currentProgress > 0 && currentProgress < maxProgress)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyPicked);
                }
                else if (currentProgress == maxProgress)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked);
                }
            }
            else if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
            {
                if (currentProgress == 0)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped);
                }
                else if (currentProgress > 0 && currentProgress < maxProgress)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived);
                }
                else if (currentProgress == maxProgress)
                {
                    setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received);
                }
            }
            // Logged whether or not a status was set.
            ConsoleLogger.infoConsole(this.getClass(), "progressBar ratio set");
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }


    /**
     * Determines which dialog to open (pick/receive) based on the current transfer request
     * mode. Does nothing if the activity is locked.
     */
    public void openProductActionDialog(boolean isScanned, String enteredSerial)
    {
        // The lock check runs first; after it, only Picking and Receiving open a dialog, and any
        // other mode does nothing.
        if(isLocked(isScanned)) { return; }

        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = mTransferRequest.getMode();
        if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            openPickDialog(isScanned, enteredSerial);
        }
        else if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
        {
            openReceiveDialog(isScanned, enteredSerial);
        }
    }

    /**
     * Determines if the current transfer is locked and, if so, warns the user.
     *
     * @return true:  If this request is locked and can no longer open
     *         false: If the request is ok to open for pick/receive
     */
    private boolean isLocked(boolean isScanned)
    {
        // Returns true whenever the flag is set; only the message differs. Rejected or Cancelled
        // gives the activity-locked text plus the status name. Any other status gives the
        // queued-ship warning. isScanned only chooses the prefix of the log entry.
        if (isLocked)
        {
            StringBuilder sb = new StringBuilder();

            // if it is rejected or cancelled, display blocked message
            if(mTransferRequest.getStatus().equals(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Rejected) ||
                    mTransferRequest.getStatus().equals(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Cancelled))
            {
                sb.append(Skustack.getContext().getString(R.string.activity_locked));
                sb.append(mTransferRequest.getStatus().name());
                sb.append(Skustack.getContext().getString(R.string.cant_pick_receive_units));

                ToastMaker.warning(this, sb.toString());
                // The caller prefix is added after the toast, so it appears only in the log, not
                // in the message the user sees.
                sb.insert(0, isScanned ? "onScanProductMatchFoundInList. " : "onListRowClicked. ");
                Trace.logWarningAndWarningConsoleWithMethodName(this, sb.toString(), new Object() {});
                return true;
            }

            // locked with any other status
            sb.append("A queued job was submitted to ship this transfer, please do not attempt to unpick!");
            ToastMaker.warning(this, sb.toString());
            sb.insert(0, isScanned ? "onScanProductMatchFoundInList. " : "onListRowClicked. ");
            Trace.logWarningAndWarningConsoleWithMethodName(this, sb.toString(), new Object() {});
            return true;
        }

        return false;
    }


    /**
     * Attempts to open the pick dialog for the currently focused product.
     */
    public void openPickDialog(boolean isScanned)
    {
       // Convenience overload with no entered serial.
       openPickDialog(isScanned, "");
    }
    public void openPickDialog(boolean isScanned, String enteredSerial)
    {
        // Builds the pick dialog arguments. ScanToOpenDialog is always set. The serial-scan flag
        // is added only when the focused product is a WarehouseInventoryTransferRequestProduct
        // that requires serial scanning, and the serial only when it is non-empty. Example: a
        // serial product scanned with "ABC" gives ScanToOpenDialog true,
        // KEY_IS_REQUIRE_SERIAL_SCAN true and SerialNumber "ABC".
        Map<String, Object> args = new HashMap<>();
        args.put("ScanToOpenDialog", isScanned);

        if(this.currentFocusedProduct instanceof WarehouseInventoryTransferRequestProduct && ((WarehouseInventoryTransferRequestProduct)this.currentFocusedProduct).isRequireSerialScan())
        {
            WarehouseInventoryTransferRequestProduct witrp = (WarehouseInventoryTransferRequestProduct) this.currentFocusedProduct;
            // Logs how many serials are already picked for this product.
            ConsoleLogger.infoConsole(this.getClass(), "Serial Numbers size = " + witrp.getPickedSerials().size());
            args.put("KEY_IS_REQUIRE_SERIAL_SCAN", this.currentFocusedProduct.isRequireSerialScan());

                if(!enteredSerial.isEmpty())
                {
                    args.put("SerialNumber", enteredSerial);
                    ConsoleLogger.infoConsole(this.getClass(), "Serial Number = " + enteredSerial);
                }
        }
        // Shared checks and extra arguments are handled by the private overload.
        openPickDialog(args);
    }
    private void openPickDialog(Map<String, Object> args)
    {
        // make sure the product is set and is focus
        if(this.currentFocusedProduct != null)
        {
            // Picking is allowed only for the status ordinals that validateStatusForPicking
            // accepts. Otherwise the user gets a warning naming the current status, or a warning
            // without it when there is no request.
            if (validateStatusForPicking())
            {
                ConsoleLogger.infoConsole(getClass(), "WITR > openPickDialog > isExpirable: " + this.currentFocusedProduct.isExpirable());
                // The expiry flag is passed only when the lot-expiry workflow is enabled.
                if(isEnableLotExpiryWorkflowInSkustack)
                {
                    args.put("KEY_IS_EXPIRABLE", this.currentFocusedProduct.isExpirable());
                }

                // if the transfer is to get placed into a pallet, add that pallet's id to the dialogs args
                if(WarehouseInventoryTransferRequestInstance.getInstance().getPallet() != null)
                {
                    // A pallet in progress on the singleton adds its id, so picks from this dialog
                    // carry that pallet's id.
                    args.put("PalletID", WarehouseInventoryTransferRequestInstance.getInstance().getPallet().getId());
                }

                DialogManager.getInstance().show(
                        this,
                        DialogManager.DIALOG_PICK_PRODUCT,
                        args
                );
            }
            else
            {
                // get the witr current transfer status
                WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentStatus = getTransferRequestStatus();
                // Built from string resources; the "status equals" part is added only when a
                // status is known.
                StringBuilder sb = new StringBuilder();
                sb.append(Skustack.getContext().getString(R.string.request_status_must_be));

                if(currentStatus != null)
                {
                    sb.append(Skustack.getContext().getString(R.string.request_status_equals));
                    sb.append(currentStatus.name());
                }

                Trace.logWarningWithMethodName(this, sb.toString(), new Object() {});
                ToastMaker.warning(this, sb.toString());
            }
        }
        else
        {
            // Without a focused product nothing opens, and the user gets a generic check-the-logs
            // error.
            Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object() {});
            ToastMaker.genericErrorCheckLogFiles(this);
        }
    }

    /**
     * Attempts to open the receive dialog for the currently focused product.
     */
    public void openReceiveDialog(boolean isScanned)
    {
        // Convenience overload with no entered serial.
        openReceiveDialog(isScanned, "");
    }
    public void openReceiveDialog(boolean isScanned, String enteredSerial)
    {
        // Same argument building as the pick path, except that the serial count logged is of
        // received serials.
        Map<String, Object> args = new HashMap<>();
        args.put("ScanToOpenDialog", isScanned);
        if(this.currentFocusedProduct instanceof WarehouseInventoryTransferRequestProduct && ((WarehouseInventoryTransferRequestProduct)this.currentFocusedProduct).isRequireSerialScan())
        {
            WarehouseInventoryTransferRequestProduct witrp = (WarehouseInventoryTransferRequestProduct) this.currentFocusedProduct;
            ConsoleLogger.infoConsole(this.getClass(), "Serial Numbers size = " + witrp.getReceivedSerials().size());
            args.put("KEY_IS_REQUIRE_SERIAL_SCAN", this.currentFocusedProduct.isRequireSerialScan());

            if(!enteredSerial.isEmpty())
            {
                args.put("SerialNumber", enteredSerial);
                ConsoleLogger.infoConsole(this.getClass(), "Serial Number = " + enteredSerial);
            }
        }
        // Passes the assembled arguments on to the map overload, which opens the dialog.
        openReceiveDialog(args);
    }
    public void openReceiveDialog(Map<String, Object> args)
    {
        // DialogType selects the WITR variant of the receive dialog. No status validation is done
        // before receiving, unlike the pick path.
        args.put("DialogType", ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.WITR);

        if(isEnableLotExpiryWorkflowInSkustack)
        {
            // Reads isExpirable from currentFocusedProduct when the lot-expiry workflow is on.
            args.put("KEY_IS_EXPIRABLE", this.currentFocusedProduct.isExpirable());
        }
        DialogManager.getInstance().show(
                this,
                DialogManager.DIALOG_RECEIVE_PRODUCT,
                args
        );
    }

    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //
    //                                 WEB SERVICE INTERFACE METHODS
    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //

    /**
     * Called when a scanned barcode matches a product in the list. Focuses that product
     * and opens the pick/receive dialog for it.
     *
     * @param scannedProduct is a Product object representing the product with a matching scanCode == to what was just scanned
     */
    @Override
    public void onScanProductMatchFoundInList(Product scannedProduct)
    {
        // The scanned product becomes the focused product before the dialog opens, so the pick or
        // receive dialog acts on it. true tags the lock log as coming from a scan.
        ConsoleLogger.infoConsole(getClass(), "Product found via scan. Sku = " + scannedProduct.getSku());

        // set the currentFocusedProduct to the scanned product
        super.setCurrentFocusedProduct(scannedProduct);

        // open the dialog via openProductActionDialog(), passing true to signal it was opened by a scan
        openProductActionDialog(true, "");
    }

    /**
     * Called when a scanned barcode matches no product in the list. Searches the transfer
     * request details for the scanned barcode.
     */
    @Override
    public void onScanProductMatchNotFoundInList(String scannedBarcode)
    {
        ConsoleLogger.infoConsole(getClass(), "onScanProductMatchNotFoundInList() called!");

        // A scan that matches nothing on the loaded page triggers a Search call for page 1 with
        // the scanned barcode, rather than for the current page.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(
            this,
            mTransferRequest.getId(),
            1,
            scannedBarcode,
            false,
            APITask.CallType.Search
        );
    }

    public void getTransferDetails(APITask.CallType callType)
    {
        // Requests the current page again with the given call type; used for refresh and filter
        // changes.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(
                this,
                mTransferRequest.getId(),
                currentPage,
                false,
                callType
        );
    }

    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //
    //                                 OTHER METHODS/OVERRIDES NOT LISTED ABOVE
    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //

    /**
     * Sets this activity's progressbar max and progress from the response totals and
     * updates the progress text.
     */
    @Override
    public void initProgressBar()
    {
        // Reads the totals from this.response, so this needs setList to have stored a response.
        // Max is the total quantity required, and progress is the total picked or received.
        int currentProgress = this.response.getTotalProgress();
        int max = this.response.getTotalQtyRequired();
        ConsoleLogger.infoConsole(this.getClass(), "progress: " + currentProgress);
        ConsoleLogger.infoConsole(this.getClass(), "max: " + max);

        // The bar's max and progress are set first; setProgressRatio then derives the text and
        // colour from them.
        progressBar.setMax(max);
        this.progressBar.setProgress(currentProgress);
        ConsoleLogger.infoConsole(this.getClass(), "this.progressBar.getProgress(): " + this.progressBar.getProgress());
        ConsoleLogger.infoConsole(this.getClass(), "this.progressBar.getMax(): " + this.progressBar.getMax());

        ConsoleLogger.infoConsole(this.getClass(), "progressBar set");

        // call setProgressRatio()
        setProgressRatio(currentProgress);
    }

    /**
     * Method will update the progressbars progressText to reflect the given progress, and
     * changes the color to colorPrimary if progress < max, green otherwise. Called whenever an
     * adjustment to the total progress has been made.
     *
     * @param progress is the current progress to be used the set the ui values
     */
    @Override
    protected void setProgressRatio(int progress)
    {
        // Sets the bar's text and colour. Below max it shows "progress / max", e.g. "7 / 10" in
        // the primary colour. At or above max it shows mode-specific completion text (Shipped in
        // Picking mode when the status is Shipped, else fully picked; fully received in Receiving;
        // complete otherwise) and turns green.
        ConsoleLogger.infoConsole(this.getClass(), "setProgressRatio(" + progress + ") called");

        // max is read back from the bar itself, so initProgressBar must have set it first.
        int max = (int) progressBar.getMax();

        // declare a string builder to used to ease the creation of the progressBar's status message
        StringBuilder sb = new StringBuilder();

        // store the original color (fetch dynamically to always match the theme)
        int originalColor = getResources().getColor(R.color.colorPrimary);

        if (progress < max)
        {
            sb.append(progress);
            sb.append(" / ");
            sb.append(max);
        }
        else
        {
            if(mTransferRequest.getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
            {
                if (mTransferRequest.getStatus() == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped)
                {
                    sb.append(Skustack.getContext().getString(R.string.shipped2));
                }
                else
                {
                    sb.append(Skustack.getContext().getString(R.string.fully_picked));
                }
            }
            else if(mTransferRequest.getMode() == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
            {
                sb.append(Skustack.getContext().getString(R.string.fully_received));
            }
            else
            {
                sb.append(Skustack.getContext().getString(R.string.complete));
            }
        }

        progressBar.setProgressText(sb.toString());

        // The colour uses progress >= max, the same test as the text branch above, so the text and
        // colour always agree.
        int newColor = progress >= max ?
                getResources().getColor(R.color.greenMedium) :
                originalColor;

        changeProgressBarColor(newColor);
    }

    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //
    //                                             SETTERS/GETTERS
    // --------------------------------------------------------------------------------------------------- //
    // --------------------------------------------------------------------------------------------------- //


    /**
     * Sets the status of the enclosed transfer request and updates the progress bar and
     * status text accordingly.
     *
     * @param status the new status to be set.
     */
    public void setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status)
    {
        // A null status is ignored and nothing changes.
        if(status == null)
        {
            return;
        }

        try
        {
            // Changes only the local request object; no web call is made here. The switch then
            // updates the progress bar for the new status.
            mTransferRequest.setStatus(status);
            Trace.logInfoAndInfoConsoleWithMethodName(this, "Transfer request status updated to " + status.name(), new Object() { });

        switch (status)
        {
            // Partial statuses leave the progress text and colour as they are.
            case PartiallyPicked:
            case PartiallyReceived:
                break;

                // FullyPicked, Shipped and Received each set their completion text and turn the
                // bar green.
                case FullyPicked:
                {
                    getProgressBar().setProgressText(Skustack.getContext().getString(R.string.fully_picked));
                    changeProgressBarColor(getResources().getColor(R.color.greenMedium));
                    break;
                }

                case Shipped:
                {
                    getProgressBar().setProgressText(Skustack.getContext().getString(R.string.shipped2));
                    changeProgressBarColor(getResources().getColor(R.color.greenMedium));
                    break;
                }

                case Received:
                {
                    getProgressBar().setProgressText(Skustack.getContext().getString(R.string.fully_received));
                    changeProgressBarColor(getResources().getColor(R.color.greenMedium));
                    break;
                }

                // Rejected and Cancelled turn the bar orange and lock the activity, which blocks
                // later pick and receive dialogs through isLocked(boolean).
                case Rejected:
                {
                    getProgressBar().setProgressText(Skustack.getContext().getString(R.string.rejected));
                    changeProgressBarColor(getResources().getColor(R.color.orange));
                    lockActivity();
                    break;
                }

                case Cancelled:
                {
                    getProgressBar().setProgressText(Skustack.getContext().getString(R.string.cancelled));
                    changeProgressBarColor(getResources().getColor(R.color.orange));
                    lockActivity();
                    break;
                }
                // Any other status, such as Requested or Pending, rebuilds the bar from the
                // response totals through initProgressBar.
                default:
                {
                    initProgressBar();
                    break;
                }
            }

            // finally, update the current status shown in the app
            titleView2.setText(Skustack.getContext().getString(R.string.status) + status.name());
        }
        catch(Exception e)
        {
            // A failure after setStatus leaves the new status on the local object, even though the
            // UI may not reflect it.
            Trace.printStackTrace(getClass(), e, "Error update the local request object's status");
        }
    }

    /**
     * Displays a warning Toast and warning trace statement indicating the given newSelectedStatus
     * can't be applied/set because the current status is among the given disallowedStatuses.
     *
     * @param currentStatus the status that is currently set for the transfer request
     * @param setStatusTo the new status in terms of the chosen action to set status that is now being attempted
     * @param disallowedStatuses a array of statuses in which if currentStatus matches any of its values,
     *                           the method will warn the user and terminate immediately
     *
     * @return false if currentStatus is one of the disallowedStatuses, true otherwise
     */
    private boolean validateStatusDuringSetStatusPopup(
        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentStatus,
        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType setStatusTo,
        WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType... disallowedStatuses)
    {
        // check to see if currentStatus matches any of the disallowedStatuses
        for(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType disallowedStatus : disallowedStatuses)
        {
            // if any do, terminate immediately
            if(currentStatus == disallowedStatus)
            {
                // build an error message to display to the user informing them that the change in status is not allowed
                StringBuilder sb = new StringBuilder();
                // The message reads cant_set_current_status, the target status name,
                // while_current_status_is and then the current status name, e.g. target Pending
                // while the current status is Shipped.
                sb.append(Skustack.getContext().getString(R.string.cant_set_current_status));
                sb.append(setStatusTo.name());
                sb.append(Skustack.getContext().getString(R.string.while_current_status_is));
                sb.append(currentStatus.name());

                // show warning toast
                ToastMaker.warning(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString());

                // log warning trace and console statements
                Trace.logWarningAndWarningConsoleWithMethodName(WarehouseInventoryTransferRequestProgressActivity.this, sb.toString(), new Object() { });
                // Returns at the first match; with no disallowed statuses given, the method always
                // returns true.
                return false;
            }
        }

        return true;
    }

    /**
     * Validates that the current transfer is in one of the statuses that allow picking
     * (status ordinals 4, 5 and 6).
     *
     * @return true if the current transfer is in one of 3 states that will allow for picking, or
     *         false if the current status matches none of the expected options.
     */
    private boolean validateStatusForPicking()
    {
        // Reads the status's ordinal. A null request, and hence a null status, throws inside the
        // try, is logged, and yields false.
        int status;
        try
        {
            status = getTransferRequestStatus().ordinal();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Error while trying to validate the status for picking");
            return false;
        }

        // The check depends on the enum's declaration order: reordering or inserting constants in
        // the status enum changes which statuses allow picking and the pallet menu item.
        switch (status)
        {
            default:
                return false;

            case 5:
            case 6:
            case 4:
                return true;
        }
    }

    /**
     * Sets the local isLocked field to true so that further pick/receive actions will be blocked.
     */
    private void lockActivity()
    {
        // Only setRequestStatus calls this, for Rejected and Cancelled. The flag stays set until
        // setLocked(false).
        this.isLocked = true;
    }

    /**
     * Traces the InventoryTransferRequestStatusAction selected by this user.
     *
     * @param action the popup menu item's id which is the actionIndex for the selected chosenStatus
     * @param currentStatus the status before any changes happen
     */
    private void logSetStatusAction(int action, WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType currentStatus)
    {
        // Looks up the action by the popup item id and logs its name, id, target status and the
        // current status.
        InventoryTransferRequestStatusAction statusAction = InventoryTransferRequestStatusAction.fromId(action);

        StringBuilder sb = new StringBuilder();
        sb.append("Popup menu item click. Attempting to change status....");
        sb.append("\n\n");
        sb.append("InventoryTransferRequestStatusAction: Name = ").append(statusAction.getName())
        .append(", Id = ").append(statusAction.getId())
        .append("\n").append(getString(R.string.current_status)).append(currentStatus.name())
        .append(", StatusToSet = ").append(statusAction.getStatus().name());

        // The empty anonymous object is passed as the caller marker, as elsewhere in this file.
        logSetStatusAction(sb.toString(), new Object() { });
    }

    /**
     * Traces the given message. Should be the generic method used by all other
     * overloads of this method to log the given message.
     */
    private void logSetStatusAction(String message, Object caller)
    {
        // Every set-status trace goes through this overload; the console only gets a short marker.
        Trace.logActionWithMethodName(this, message, caller);
        ConsoleLogger.infoConsole(getClass(), "trace");
    }

    @Override
    public WarehouseInventoryTransferRequest getTransferRequest()
    {
        return this.mTransferRequest;
    }

    public WarehouseInventoryTransferRequest.InventoryTransferRequestMode getMode()
    {
        // Falls back to the Error mode when no request is loaded, so menu setup can call it before
        // setList succeeds.
        return mTransferRequest != null ? mTransferRequest.getMode() : WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Error;
    }

    /**
     * Lets outside code set or clear the lock that pick and receive dialogs check.
     */
    public void setLocked(boolean locked)
    {
        this.isLocked = locked;
    }

    public boolean isLocked()
    {
        return isLocked;
    }

    public WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType getTransferRequestStatus()
    {
        // Returns null when no request is loaded; validateStatusForPicking and the pick warning
        // both handle that.
        return mTransferRequest != null ? mTransferRequest.getStatus() : null;
    }

    public boolean isFBARemoval()
    {
        // True when the request's FbaShipmentID is non-null and non-empty. Without
        // mTransferRequest, it falls back to the singleton's request.
        if(mTransferRequest != null)
        {
            return mTransferRequest.getFbaShipmentID() != null && !mTransferRequest.getFbaShipmentID().isEmpty();
        }

        return WarehouseInventoryTransferRequestInstance.getInstance().getRequest().getFbaShipmentID() != null && !WarehouseInventoryTransferRequestInstance.getInstance().getRequest().getFbaShipmentID().isEmpty();
    }

    /**
     * Decides whether picking or receiving a whole pallet needs a bin chosen first. Receiving into
     * a warehouse that doesn't enforce bins, or picking from one that doesn't, goes straight to
     * confirmation with an empty bin. Receiving with enforced bins and the receiving-bin setting
     * on uses the user's receiving bin. All other cases open the select-bin dialog.
     */
    public void showPalletBinDialog(String referenceNumber)
    {
        // Uses the scan prefix for the lock log entry.
        if(isLocked(true)) { return; }

        String binName = "";

        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mMode = mTransferRequest.getMode();
        boolean isReceiving = mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving;
        if (isReceiving)
        {
            // The bin rules come from the singleton's request rather than from mTransferRequest.
            if (!WarehouseInventoryTransferRequestInstance.getInstance().getRequest().isToWarehouseEnforceBins())
            {
                showPalletConfirmPrompt(referenceNumber, binName);
                return;
            }
            else if (AppSettings.useReceivingBin())
            {
                binName = CurrentUser.getInstance().getReceivingBinName();
                showPalletConfirmPrompt(referenceNumber, binName);
                return;
            }
        }
        else if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            if (!WarehouseInventoryTransferRequestInstance.getInstance().getRequest().isFromWarehouseEnforceBins())
            {
                showPalletConfirmPrompt(referenceNumber, binName);
                return;
            }
        }

        // Reached when a bin must be chosen. The dialog gets the reference number and a
        // mode-specific message; a mode other than Picking or Receiving gets no Message key.
        Map<String, Object> args = new HashMap<String, Object>();

        args.put("ReferenceNumber", referenceNumber);

        if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            args.put("Message", getString(R.string.pick_pallet_bin));
        }
        else if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
        {
            args.put("Message", getString(R.string.receive_pallet_bin));
        }

        DialogManager.getInstance().show(
                this,
                DialogManager.DIALOG_SELECT_TRANSFER_TO_BIN,
                args
        );
    }

    /**
     * Builds the confirmation text from string resources. Example: picking pallet "P1" from bin
     * "a1" reads abt_to, pick2, " Pallet P1", from_bin, "A1" and continue_prompt. An empty bin
     * name leaves out the bin part.
     */
    public void showPalletConfirmPrompt(String palletID, String binName)
    {
        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mMode = mTransferRequest.getMode();

        StringBuilder sb = new StringBuilder(getString(R.string.abt_to));

        // Every mode other than Picking uses the receive wording here.
        if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
        {
            sb.append(getString(R.string.pick2));
            sb.append(" Pallet ").append(palletID);

            if (!binName.isEmpty())
            {
                sb.append(getString(R.string.from_bin)).append(binName.toUpperCase());
            }
        }
        else
        {
            sb.append(getString(R.string.receive2));
            sb.append(" Pallet ").append(palletID);

            if (!binName.isEmpty())
            {
                sb.append(getString(R.string.into_bin)).append(binName.toUpperCase());
            }
        }

        sb.append(getString(R.string.continue_prompt));

        DialogManager.showMessage(this, new HashMapBuilder()
          .add("title", mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking ? getString(R.string.pick_pallet) : getString(R.string.receive_pallet))
          .add("msg", sb.toString())
          .add("pos", getString(R.string.Continue))
          .add("neg", getString(R.string.Cancel))
          .build(),
          new DialogClickListener()
          {
              @Override
              public void listenForPositiveClick(DialogInterface dialog)
              {
                  dialog.dismiss();

                  // The mode captured when the prompt opened decides the call; on a mode other
                  // than Picking or Receiving, Continue only dismisses.
                  if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking)
                  {
                      WebServiceCaller.warehouseInventoryTransferRequest_PickPallet(
                              WarehouseInventoryTransferRequestProgressActivity.this,
                              mTransferRequest.getId(),
                              palletID,
                              binName
                      );
                  }
                  else if (mMode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving)
                  {
                      WebServiceCaller.warehouseInventoryTransferRequest_ReceivePallet(
                              WarehouseInventoryTransferRequestProgressActivity.this,
                              mTransferRequest.getId(),
                              palletID,
                              binName
                      );
                  }
              }

              @Override
              public void listenForNeutralClick(DialogInterface dialog)
              {
                  dialog.dismiss();
              }

              @Override
              public void listenForNegativeClick(DialogInterface dialog)
              {
                  dialog.dismiss();
              }
          }
        );
    }

    @Override
    public void onBackPressed()
    {
        // While a pallet is in progress, leaving asks for confirmation first. Yes exits through
        // onBackPressedClicked, and the pallet stays on the singleton.
        if (WarehouseInventoryTransferRequestInstance.getInstance().getPallet() != null)
        {
            DialogManager.showMessage(this, new HashMapBuilder()
              .add("title", getString(R.string.pick_pallet))
              .add("msg", "The pallet is not complete. Are you sure you want to exit?")
              .add("pos", getString(R.string.Yes))
              .add("neg", getString(R.string.Cancel))
              .build(),
              new DialogClickListener()
              {
                  @Override
                  public void listenForPositiveClick(DialogInterface dialog)
                  {
                      dialog.dismiss();
                      onBackPressedClicked();
                  }

                  @Override
                  public void listenForNeutralClick(DialogInterface dialog)
                  {
                      dialog.dismiss();
                  }

                  @Override
                  public void listenForNegativeClick(DialogInterface dialog)
                  {
                      dialog.dismiss();
                  }
              }
            );
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Calls the base back handling directly so that the exit does not re-enter this class's pallet
     * prompt.
     */
    public void onBackPressedClicked()
    {
        super.onBackPressed();
    }

    // ----------------------------------------------------------------------- //
    // ------------------------------ ADAPTER -------------------------------- //
    // ----------------------------------------------------------------------- //

    public class WarehouseInventoryTransferRequestProgressAdapter extends Product_ProgressTotalAdapter
    {
        /**
         * Tags that identify the kit and expiry icons inside a row's icon layout. findViewWithTag
         * compares tags with equals, and the boxed byte values match the tags set on the icons.
         */
        private final byte TAG_ICON_IS_KIT = 0;
        private final byte TAG_ICON_IS_EXPIRABLE = 1;

        /**
         * Wraps the parent progress adapter over the same product list; only the row icons are
         * added here.
         */
        public WarehouseInventoryTransferRequestProgressAdapter(Context context, List<IProgressQtyProduct> list)
        {
            super(context, list);
        }

        /**
         * Creates and initializes the views for the rows of the list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // let the parent build the row first
            View row = super.getView(position, convertView, parent);

            // The parent row carries its ViewHolder as its tag, and the icon layouts are reached
            // through it.
            ViewHolder viewHolder = (ViewHolder)row.getTag();

            IProgressQtyProduct product = getItem(position);

            WarehouseInventoryTransferRequestProduct witrProduct = null;

            // Items that are not a Product stay null, so those rows keep only the parent's layout
            // and an error is logged.
            if(product instanceof Product)
            {
                witrProduct = (WarehouseInventoryTransferRequestProduct)product;
            }

            if (witrProduct == null)
            {
                ConsoleLogger.errorConsole(this.getClass(), "witrp == null");
                return row;
            }

            // Icons are updated on every bind because rows are recycled and may still hold icons
            // from another product.
            handleIcons(witrProduct, viewHolder);

            return row;
        }

        /**
         * Sets the relevant state icons to be shown for the current product.
         *
         * @param viewHolder the current object holding the row of the adapterView's views
         */
        private void handleIcons(WarehouseInventoryTransferRequestProduct witrProduct, ViewHolder viewHolder)
        {
            // After the product icons are updated, the two layouts' visibility follows their child
            // counts. With no icons and no bin icons, both are GONE. With icons but no bin icons,
            // only the bin layout is GONE. When only bin icons exist, the icon layout is INVISIBLE
            // and keeps its space.
            handleProductIcons(witrProduct, viewHolder);

            int iconLayoutCount = viewHolder.iconLayout.getChildCount();
            int binLayoutCount = viewHolder.binIconLayout.getChildCount();

            if (iconLayoutCount == 0 && binLayoutCount == 0)
            {
                viewHolder.iconLayout.setVisibility(View.GONE);
                viewHolder.binIconLayout.setVisibility(View.GONE);
            }
            else if (iconLayoutCount > 0 && binLayoutCount == 0)
            {
                viewHolder.iconLayout.setVisibility(View.VISIBLE);
                viewHolder.binIconLayout.setVisibility(View.GONE);
            }
            else if (iconLayoutCount > 0 && binLayoutCount > 0)
            {
                viewHolder.iconLayout.setVisibility(View.VISIBLE);
                viewHolder.binIconLayout.setVisibility(View.VISIBLE);
            }
            else if (iconLayoutCount == 0 && binLayoutCount > 0)
            {
                viewHolder.iconLayout.setVisibility(View.INVISIBLE);
                viewHolder.binIconLayout.setVisibility(View.VISIBLE);
            }
        }

        private void handleProductIcons(WarehouseInventoryTransferRequestProduct witrProduct, ViewHolder viewHolder)
        {
            // Each icon is added only if no view with its tag is present, and removed when its
            // condition no longer holds, so recycled rows stay correct. The kit icon is handled
            // only when isFBARemoval is true. The expiry icon needs both the product flag and the
            // lot-expiry setting.
            try
            {
                // start with kit icon
                if (isFBARemoval())
                {
                    if (witrProduct.isKit())
                    {
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(this.getClass(), "witrp.isKit() = TRUE. Sku = " + witrProduct.getSku());

                        View potentiallyAddedIcon = viewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_KIT);
                        if (potentiallyAddedIcon == null)
                        {
                            ImageView icon = new ImageView(context);
                            icon.setTag(TAG_ICON_IS_KIT);

                            // Icons are 30 dp on tablets and 20 dp otherwise; only the kit icon
                            // gets a 10 dp right margin.
                            int dp = 30;
                            if (!ScreenManager.getInstance().isTablet())
                            {
                                dp = 20;
                            }

                            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                            params.width = ViewUtils.convertDpToPixelScaled(context, dp);
                            params.height = ViewUtils.convertDpToPixelScaled(context, dp);
                            params.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0F);
                            icon.setLayoutParams(params);
                            icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_kit, getResources().getColor(R.color.colorAccent)));

                            // The MultiTag and the long-click listener are set on the whole icon
                            // layout, so when both icons are added the expiry icon's tag, set
                            // later, replaces the kit tag.
                            MultiTag iconTag = getIconMultiTag("IsKit", witrProduct);

                            viewHolder.iconLayout.setTag(iconTag);
                            viewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);

                            viewHolder.iconLayout.addView(icon);
                        }
                    }
                    else
                    {
                        View potentiallyAddedIcon = viewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_KIT);
                        if (potentiallyAddedIcon != null)
                        {
                            viewHolder.iconLayout.removeView(potentiallyAddedIcon);
                        }
                        ConsoleLogger.warningConsoleForceShowLogCatMsgs(this.getClass(), "witrp.isKit() = FALSE. Sku = " + witrProduct.getSku());
                    }
                }

                // Both conditions must hold; otherwise any existing expiry icon is removed from
                // the row.
                if (witrProduct.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
                {
                    ConsoleLogger.warningConsole(this.getClass(), "witrp.isExpirable() = TRUE. Sku = " + witrProduct.getSku());

                    View potentiallyAddedIcon = viewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_EXPIRABLE);
                    if (potentiallyAddedIcon == null)
                    {
                        ImageView icon = new ImageView(context);
                        icon.setTag(TAG_ICON_IS_EXPIRABLE);

                        int dp = 30;
                        if (!ScreenManager.getInstance().isTablet())
                        {
                            dp = 20;
                        }

                        LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                        params.width = ViewUtils.convertDpToPixelScaled(context, dp);
                        params.height = ViewUtils.convertDpToPixelScaled(context, dp);
                        icon.setLayoutParams(params);
                        icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_lot_exp, getResources().getColor(R.color.colorAccent)));

                        MultiTag iconTag = getIconMultiTag(getString(R.string.is_expirable), witrProduct);

                        viewHolder.iconLayout.setTag(iconTag);
                        viewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);

                        viewHolder.iconLayout.addView(icon);
                    }
                }
                else
                {
                    View potentiallyAddedIcon = viewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_EXPIRABLE);
                    if (potentiallyAddedIcon != null)
                    {
                        viewHolder.iconLayout.removeView(potentiallyAddedIcon);
                    }
                    ConsoleLogger.warningConsole(this.getClass(), "witrp.isExpirable() = FALSE. Sku = " + witrProduct.getSku());
                }
            }
            catch (Exception e)
            {
                // A failure here leaves the row's icons as they were, and the visibility pass in
                // handleIcons still runs.
                Trace.printStackTrace(this.getClass(), e, "Error add/removing kit icon from iconLayout");
            }
        }
    }
}

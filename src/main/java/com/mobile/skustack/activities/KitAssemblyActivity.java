/*
 * Runs the screen where a user checks that each component of a kit has been picked, then assembles
 * the kit through a web service. Kit details arrive as a KitPrepareGetKitDetailsResult, from the
 * KitAssemblyInstance singleton in onCreate and after a refresh. setList copies the parent SKU,
 * quantity to create, user, shipment and work order IDs into fields and builds the adapter.
 * initProgressBar then counts how many whole kits the prepared quantities cover, and marks the
 * products ready when that equals qtyToCreate. The assemble menu item leads through confirmation
 * and optional bin dialogs to assembleKit, which checks every item before sending one SOAP
 * request.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.responses.kit.KitPrepareGetKitDetailsResult;
import com.mobile.skustack.sorts.QtySorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.DoubleClickPreventClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * The rows held in list are KitProduct objects seen through IProgressQtyProduct, so assembleKit,
 * resetProgress and the swipe menu cast them back. Replacement product access is exposed through
 * IReplaceProductsActivity.
 */
public class KitAssemblyActivity
    extends IProgressQtyListActivity
    implements IReplaceProductsActivity
{

    /**
     * Written only by toggleWarehouseSaveButtonResource; while it is false, onOptionsItemSelected
     * refuses to open the assemble dialog.
     */
    private boolean areProductsReady;

    /**
     * Last kit details given to setList. While it is null, getProductFromKitParentData returns
     * null and the shipment and work order getters return -1.
     */
    private KitPrepareGetKitDetailsResult response;

    /**
     * Starts as the logged-in user's ID. setList replaces it from the response, and falls back to
     * the logged-in user again when the response carries zero or less.
     */
    private int assemblyUserID;
    /**
     * Holds the kit parent SKU from the response; assembleKit stops without calling the service
     * while it is null or empty.
     */
    private String kitParentProductID = "";
    /**
     * Stays 1 until setList runs. It is the progress bar maximum and the count that the ready-kit
     * number must equal; getTotalKitsReadyToAssemble treats zero as an error.
     */
    private int qtyToCreate;

    /**
     * Stays -1 until setList copies the response value; it is sent as FBAShipmentID on the
     * assemble, refresh and trash calls.
     */
    private long fbaShipmentID = -1L;

    /**
     * Stays -1 until setList runs; it is sent as WorkOrderID on the assemble and trash calls.
     */
    private long workOrderID = -1L;

    /**
     * Read and written only through setKitAssemblyFinished and isKitAssemblyFinished.
     */
    private boolean isKitAssemblyFinished;

    /**
     * Becomes true when the print-labels dialog opens, and is exposed through isPrintingKitLabels.
     */
    private boolean isPrintingKitLabels;

    /**
     * Null until onCreateOptionsMenu finds the item. Toggling the icon earlier throws inside
     * toggleWarehouseSaveButtonResource's try block, so only the ready flag changes.
     */
    private MenuItem assembleKitButton = null;


    /**
     * Sets defaults for use before any response exists; setList later overwrites the user ID and
     * the quantity.
     */
    public KitAssemblyActivity()
    {
        super();
        this.assemblyUserID = CurrentUser.getInstance().getUserID();
        this.qtyToCreate = 1;

        this.isKitAssemblyFinished = false;
        this.isPrintingKitLabels = false;
    }

    /**
     * Readiness is computed again here because initProgressBar may have run from setList before
     * the menu existed, leaving the icon unset. Only the ready case is applied; otherwise the icon
     * stays as inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.kit_assembly_menu, menu);
        assembleKitButton = menu.findItem(R.id.kitActivityAssembleKit);
        final ArrayList<Integer> readyToAssemble = this.getTotalKitsReadyToAssemble();
        final int lowestValue = readyToAssemble.size() > 0 ? readyToAssemble.get(0) : 0;

        if (lowestValue == this.qtyToCreate)
        {
            toggleWarehouseSaveButtonResource(true);
        }


        return true;
    }

    /**
     * Assemble goes ahead only when areProductsReady is true. Otherwise an error toast is shown
     * and false reports the item as unhandled. Other items fall through to the parent handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        if (item.getItemId() == R.id.kitActivityAssembleKit)
        {
            if (this.areProductsReady)
            {
                this.showAssembleKitDialog();
                return true;
            }
            else
            {
                ToastMaker.error(
                        this,
                        this.getString(R.string.products_not_prepped_error));
                return false;
            }
        }
        else if (item.getItemId() == R.id.kitActivityTrashIcon)
        {
            this.showTrashDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * If the singleton already holds kit details, the list is filled right away from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!KitAssemblyInstance.getInstance().isNull())
        {
            this.setList(KitAssemblyInstance.getInstance().getResponse());
        }
    }

    /**
     * The whole component list comes in one response, so scrolling is not paged and getNewPage
     * below has nothing to fetch.
     */
    @Override
    protected boolean getIsInfiniteScrollingSavedPrefValue()
    {
        return false;
    }

    /**
     * The app bar shows the title only while collapsed. When expanded it is cleared, because
     * titleView and titleView2, set in setList, show the same text.
     */
    @Override
    public void onAppBarLayoutCollapsed()
    {
        setTitle(getTitleText());
        setSubtitle(getSubTitleText());
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void getNewPage(
            int pageIndex,
            final APITask.CallType call_type)
    {

    }


    /**
     * After a 200 ms delay on a Handler bound to the calling thread's Looper, kit details are
     * requested again for the current parent SKU, quantity, user and shipment, tagged as a Refresh
     * call.
     */
    @Override
    public void onRefreshStart()
    {
        try
        {
            final Handler handler = new Handler();
            handler.postDelayed(
                    () -> WebServiceCaller.kitParentGetDetails_ForUser(
                            KitAssemblyActivity.this,
                            kitParentProductID,
                            qtyToCreate,
                            assemblyUserID,
                            fbaShipmentID,
                            APITask.CallType.Refresh
                    ),
                    200);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * Reloads the list from the singleton, then hides the swipe-refresh spinner 200 ms later.
     */
    @Override
    public void onRefreshFinished()
    {
        try
        {
            if (!KitAssemblyInstance.getInstance().isNull())
            {
                this.setList(KitAssemblyInstance.getInstance().getResponse());
            }

            final Handler handler = new Handler();
            handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void onFabClicked(View v)
    {

    }

    /**
     * Builds a plain Product that holds only the parent's SKU, UPC, ASIN, FNSKU and name, for the
     * label print dialog.
     */
    private Product getProductFromKitParentData()
    {
        if (this.response == null)
        {
            return null;
        }
        Product product = new Product();
        product.setSku(this.response.getKitParentSku());
        product.setUPC(this.response.getKitParentUPC());
        product.setASIN(this.response.getKitParentASIN());
        product.setFNSKU(this.response.getKitParentFNSKU());
        product.setName(this.response.getKitParentProductName());
        return product;
    }

    /**
     * Passes the parent product with qtyToCreate as the number of label copies, and sets
     * isPrintingKitLabels before the dialog is shown.
     */
    @SuppressWarnings("unused")
    public void showPrintProductLabelsDialog()
    {
        Map<String, Object> data = new HashMap<>();
        data.put("product", this.getProductFromKitParentData());
        data.put("labelCopies", this.qtyToCreate);
        this.isPrintingKitLabels = true;
        DialogManager.getInstance()
                .show(KitAssemblyActivity.this, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, data);
    }

    /**
     * Yes goes to the put-away prompt when the warehouse uses bins. Otherwise it calls assembleKit
     * with an empty destination bin, which passes there because bin names are checked only when
     * bins are enabled.
     */
    private void showAssembleKitDialog()
    {
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", this.getString(R.string.assemble_kit));
        data.put("msg", this.getString(R.string.assemble_kit_prompt));
        data.put("neg", this.getString(R.string.No));
        data.put("pos", this.getString(R.string.Yes));
        DialogManager.showMessage(
                this,
                data,
                new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        final boolean isBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
                        if (isBinEnabled)
                        {
                            promptPutAwayKit();
                        }
                        else
                        {
                            assembleKit();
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
                });
    }

    /**
     * Asks where to put the assembled kit: "Yes" opens the bin selection dialog,
     * "No" assembles straight into the user's temp bin.
     */
    private void promptPutAwayKit()
    {
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", this.getString(R.string.put_away_kit));
        final String tempBinName = CurrentUser.getInstance().getTempBinName();
        // The temp bin name is appended to the prompt so the user sees which bin "No" will use.
        data.put(
                "msg",
                this.getString(R.string.put_away_kit_prompt) + tempBinName
        );
        data.put("pos", this.getString(R.string.Yes));
        data.put("neg", this.getString(R.string.No));
        DialogManager.showMessage(
                KitAssemblyActivity.this,
                data,
                new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        DialogManager.getInstance()
                                .show(
                                        KitAssemblyActivity.this,
                                        DialogManager.DIALOG_KIT_ASSEMBLY_PUT_AWAY
                                );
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
                        // The temp bin name is read again at click time rather than reusing the
                        // one shown in the message.
                        final String tempBinName = CurrentUser.getInstance().getTempBinName();
                        assembleKit(tempBinName);
                    }
                });
    }

    /**
     * Assembles with an empty destination bin; this passes the checks only when warehouse bins are
     * disabled.
     */
    public void assembleKit()
    {
        this.assembleKit("");
    }

    /**
     * Validates the IDs and bins, builds a SOAP list with one KitItemToAssembleDetail per kit
     * item, and sends everything in one productKitAssembleNew call. Every failed check logs or
     * toasts and returns before the request, so a partly checked kit is never sent.
     */
    public void assembleKit(String newBinName)
    {
        Trace.logAction(this, "KitAssemblyActivity.assembleKit_New() java method called");
        // The kit is assembled into the user's current warehouse, which is also sent as every
        // item's source warehouse below.
        final int destinationWarehouseID = CurrentUser.getInstance().getWarehouseID();

        final String originalBinName = CurrentUser.getInstance().getAssembleBinName();

        final String KitParentProductId = this.kitParentProductID;

        // Null SKU, empty SKU and a warehouse ID of zero or less are checked in that order; each
        // is logged to the console and to the trace before returning.
        if (KitParentProductId == null)
        {
            ConsoleLogger.infoConsole(
                    this.getClass(),
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. this.kitParentProductID == null!"
            );
            Trace.logError(
                    this,
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. this.kitParentProductID == null!"
            );
            return;
        }
        else if (KitParentProductId.length() == 0)
        {
            ConsoleLogger.infoConsole(
                    this.getClass(),
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. this.kitParentProductID.length == 0"
            );
            Trace.logError(
                    this,
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. this.kitParentProductID.length == 0"
            );
            return;
        }
        else if (destinationWarehouseID <= 0)
        {
            ConsoleLogger.infoConsole(
                    this.getClass(),
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. The User object's warehouseID <= 0"
            );
            Trace.logError(
                    this,
                    "Error when assembling kit via web-service ProductKit_Assemble_New_2. The User object's warehouseID <= 0"
            );
            return;
        }



        final boolean isBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        // Bin names matter only in bin-enabled warehouses. The source bin is the user's assemble
        // bin and the destination is the argument, and either one being empty stops the call.
        if (isBinEnabled)
        {
            if (originalBinName.length() <= 0)
            {
                ConsoleLogger.infoConsole(
                        this.getClass(),
                        "Error when assembling kit. OriginalBinName.length() <= 0"
                );
                Trace.logError(
                        this,
                        "Error when assembling kit. OriginalBinName.length() <= 0"
                );
                return;
            }
            else if (newBinName.length() <= 0)
            {
                ConsoleLogger.infoConsole(
                        this.getClass(),
                        "Error when assembling kit. DestinationBinName.length() <= 0"
                );
                Trace.logError(
                        this,
                        "Error when assembling kit. DestinationBinName.length() <= 0"
                );
                return;
            }
        }

        ConsoleLogger.debugConsole(
                this.getClass(),
                "kitParentProductID:  " + this.kitParentProductID
        );
        ConsoleLogger.debugConsole(
                this.getClass(),
                "qtyToCreate:  " + this.qtyToCreate
        );

        // Top-level parameters. FBAShipmentID, AssemblyUserID, WorkOrderID and the item list are
        // added only after the loop gets through every item.
        Map<String, Object> assembleKitCallParameters = new HashMap<>();

        assembleKitCallParameters
                .put("KitParentProductID", this.kitParentProductID);
        assembleKitCallParameters
                .put("QtyToAssemble", this.qtyToCreate);
        assembleKitCallParameters
                .put("AssembleIntoWarehouseID", destinationWarehouseID);
        assembleKitCallParameters
                .put("OriginalBinName", originalBinName);
        assembleKitCallParameters
                .put("DestinationBinName", newBinName);

        // The list wrapper and each item object share this SOAP namespace.
        final String namespace = "http://api.inventory.example/";

        SoapObject kitItemsDetails = new SoapObject(namespace, "kitItemsDetails");

        try
        {
            // Items go in list order. For example, with QtyRequired 4: prepared 3 stops at the
            // first check with a toast naming the SKU; prepared 5 is added, then canAssemble
            // rejects it; prepared 4 is added and the loop moves on.
            for (int i = 0; i < this.list.size(); i++)
            {
                KitProduct kitProduct =
                        (KitProduct) this.list.get(i);

                SoapObject KitItemToAssembleDetail = new SoapObject(namespace, "KitItemToAssembleDetail");

                // This prepared count is sent as KitQty. Both checks must pass before the request
                // goes out, so every KitQty sent equals that item's required quantity.
                final int QtyAssembled = kitProduct.getQtyPrepared();

                if (QtyAssembled < kitProduct.getQtyRequired())
                {
                    // Stop with a toast naming the product that still needs more picked
                    ToastMaker.error(
                            this,
                            this.getString(R.string.assembly_unfinished) +
                                    kitProduct.getSku() +
                                    this.getString(R.string.more_to_pick)
                    );
                    return;
                }

                KitItemToAssembleDetail.addProperty(
                        "KitItemProductId",
                        kitProduct.getSku()
                );

                KitItemToAssembleDetail.addProperty(
                        "ReplacementSKU",
                        kitProduct.getReplacementSKU()
                );


                KitItemToAssembleDetail.addProperty(
                        "AssembleFromWarehouseID",
                        destinationWarehouseID
                );

                KitItemToAssembleDetail.addProperty(
                        "KitQty",
                        QtyAssembled
                );

                kitItemsDetails.addSoapObject(KitItemToAssembleDetail);

                // This point is reached only with prepared at or above required, so this check
                // rejects an over-picked item. The item already added is dropped along with the
                // unsent SoapObject.
                if (!canAssemble(kitProduct))
                {
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception while reading or casting rows, such as a row that is not a KitProduct,
            // is logged and stops the assembly.
            Trace.printStackTrace(this.getClass(), e);
            return;
        }

        assembleKitCallParameters.put(
                "FBAShipmentID",
                this.fbaShipmentID
        );

        assembleKitCallParameters
                .put("AssemblyUserID", this.assemblyUserID);
        assembleKitCallParameters
                .put("WorkOrderID", this.workOrderID);
        assembleKitCallParameters
                .put("kitItemsDetails", kitItemsDetails);

        // Reached only when every item passed both checks; the extra map argument is empty.
        WebServiceCaller.productKitAssembleNew(
                this,
                assembleKitCallParameters,
                new HashMap<>()
        );
    }

    /**
     * Returns true only when prepared equals required. An over or under count builds a message
     * from cant_assemble_kit, the SKU, more_qty or less_qty, the prepared count,
     * than_qty_required, the required count and " )", then toasts it and writes it to the trace.
     * Example: 6 prepared against 4 required takes the more_qty branch.
     */
    private boolean canAssemble(KitProduct kitProduct)
    {
        if (kitProduct.getQtyPrepared() > kitProduct.getQtyRequired())
        {
            StringBuilder builder = new StringBuilder();
            builder.append(this.getString(R.string.cant_assemble_kit));
            builder.append(kitProduct.getSku());
            builder.append(this.getString(R.string.more_qty));
            builder.append(kitProduct.getQtyPrepared());
            builder.append(this.getString(R.string.than_qty_required));
            builder.append(kitProduct.getQtyRequired());
            builder.append(" )");

            ToastMaker.error(
                    this,
                    builder.toString()
            );

            Trace.logError(this, builder.toString());


            return false;
        }
        else if (kitProduct.getQtyPrepared() < kitProduct.getQtyRequired())
        {
            StringBuilder builder = new StringBuilder();
            builder.append(this.getString(R.string.cant_assemble_kit));
            builder.append(kitProduct.getSku());
            builder.append(this.getString(R.string.less_qty));
            builder.append(kitProduct.getQtyPrepared());
            builder.append(this.getString(R.string.than_qty_required));
            builder.append(kitProduct.getQtyRequired());
            builder.append(" )");

            ToastMaker.error(
                    this,
                    builder.toString()
            );

            Trace.logError(this, builder.toString());


            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * The flag is stored before the icon is touched, so readiness holds even when the menu item
     * does not exist yet; the exception that follows is only printed.
     */
    public void toggleWarehouseSaveButtonResource(boolean enabled)
    {
        this.areProductsReady = enabled;
        try
        {
            if (enabled)
            {
                assembleKitButton.setIcon(R.mipmap.ic_ab_assemble_rdy);
            }
            else
            {
                assembleKitButton.setIcon(R.mipmap.ic_ab_assemble);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes every item's prepared count, redraws the rows and recomputes the bar. With nothing
     * prepared, no kits are covered, so the ready flag and icon go back to not ready whenever
     * qtyToCreate is positive.
     */
    public void resetProgress()
    {
        try
        {
            for (int i = 0; i < this.list.size(); i++)
            {
                KitProduct kitProduct =
                        (KitProduct) this.list.get(i);

                kitProduct.setQtyPrepared(0);
            }

            adapter.notifyDataSetChanged();
            this.initProgressBar();
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * Any row tap opens the pick dialog for currentFocusedProduct with no extra data; the tapped
     * position is not used here.
     */
    @Override
    public void onListRowClicked(
            AdapterView<?> parent,
            View view,
            int position,
            long id)
    {
        this.openPickDialog(new HashMap<>());
    }

    /**
     * Replaces the adapter and sets view text directly, so it needs the list view and title views
     * to exist. The unchecked double cast lets the response's KitProduct list back the generic
     * list without copying, so the adapter and the assembly loop work on the same objects.
     */
    public void setList(KitPrepareGetKitDetailsResult response)
    {
        this.response = response;

        this.list = (List<IProgressQtyProduct>) (List) this.response
                .getKitParent();
        this.kitParentProductID = this.response.getKitParentSku();
        this.qtyToCreate = this.response.getQtyToCreate();

        this.assemblyUserID = this.response.getAssemblyUserID();
        // A response user ID of zero or less is replaced by the logged-in user's ID, with a trace
        // error and a warning toast, so later calls still carry a user.
        if (this.assemblyUserID <= 0)
        {
            this.assemblyUserID = CurrentUser.getInstance().getUserID();
            Trace.logError(
                    this,
                    "Error @ KitAssemblyActivity.setList(response): this" +
                            ".assemblyUserID < 0, so we set it to CurrentUser.getInstance().getUserID(). This could cause issues, the" +
                            " AssemblyUserID should have been set on the response object inside of KitPrepare_GetKitDetails_ForUser!"
            );
            ToastMaker.warning(
                    this,
                    this.getString(R.string.assembly_userID_error)
            );
        }

        this.fbaShipmentID = this.response.getFbaShipmentID();

        this.workOrderID = this.response.getWorkOrderID();

        ConsoleLogger.errorConsole(this.getClass(), "kitParentProductID: " + this.kitParentProductID);
        ConsoleLogger.errorConsole(this.getClass(), "qtyToCreate: " + this.qtyToCreate);
        ConsoleLogger.errorConsole(this.getClass(), "assemblyUserID: " + this.assemblyUserID);
        ConsoleLogger.errorConsole(this.getClass(), "fbaShipmentID: " + this.fbaShipmentID);
        ConsoleLogger.errorConsole(this.getClass(), "workOrderID: " + this.workOrderID);

        // A new adapter is built on every call, so a refresh rebuilds the rows from the latest
        // response.
        adapter = new Product_ProgressTotalAdapter(
                this,
                list
        );

        listView.setAdapter(adapter);

        ConsoleLogger.infoConsole(this.getClass(), "ADAPTER SET");

        this.setTitleText(this.kitParentProductID);
        this.setSubTitleText(this.getString(R.string.qtyToCreate) + this.qtyToCreate);

        this.titleView.setText(this.getTitleText());
        this.titleView2.setText(this.getSubTitleText());

        // Tapping the subtitle, which shows the quantity to create, opens the how-many dialog with
        // the parent SKU, user and current quantity when isReady() allows it. The listener's own
        // onClick runs afterwards in both cases.
        this.titleView2.setOnClickListener(
                new DoubleClickPreventClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (isReady())
                        {
                            final HashMap<String, Object>
                                    kitData =
                                    new HashMapBuilder<String, Object>()
                                            .add(
                                                    "KitParentProductId",
                                                    kitParentProductID
                                            )
                                            .add(
                                                    "AssemblyUserID",
                                                    assemblyUserID
                                            )
                                            .add(
                                                    "QtyToCreate",
                                                    qtyToCreate
                                            )
                                            .build();

                            DialogManager.getInstance()
                                    .show(
                                            KitAssemblyActivity.this,
                                            DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY,
                                            kitData
                                    );
                        }

                        super.onClick(view);
                    }
                }
        );


        // Runs after the fields and adapter are set, because it reads response and qtyToCreate.
        this.initProgressBar();

        // Publishes the newly built adapter through the singleton.
        KitAssemblyInstance.getInstance().setAdapter(this.adapter);
    }


    /**
     * For each kit item, how many whole kits its prepared quantity covers
     * (prepared / (required / qtyToCreate), both divisions whole-number).
     * The list is sorted with QtySorter and callers use its first entry.
     */
    private ArrayList<Integer> getTotalKitsReadyToAssemble()
    {
        ConsoleLogger.infoConsole(
                this.getClass(),
                "getTotalKitsReadyToAssemble(): qtyToCreate = " +
                        StringUtils.valueOf(this.qtyToCreate)
        );

        ArrayList<Integer> totalKitsReadyToAssemble = new ArrayList<>();

        // Zero would make the division below divide by zero, so an empty list is returned; callers
        // then read 0 kits ready.
        if (this.qtyToCreate == 0)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    this.getClass(),
                    "Error inside getTotalKitsReadyToAssemble(). We could" +
                            " not make the correct calculations because this.qtyToCreate = 0",
                    new Object()
                    {
                    }
            );
            return totalKitsReadyToAssemble;
        }
        try
        {
            for (final KitProduct prodProg : this.response.getKitParent())
            {
                // The integer division happens before the value widens to double, so the floor
                // calls change nothing. Example: qtyToCreate 3, QtyRequired 7 and 5 prepared give
                // 7/3 = 2 per kit and 5/2 = 2 kits.
                final double totalRequiredForSingleKit = prodProg.getQtyRequired() / this.qtyToCreate;

                final int totalKitsThatCanBeCreatedForProd = (int) Math
                        .floor(totalRequiredForSingleKit);

                // When QtyRequired is below qtyToCreate the per-kit value is 0 and this division
                // throws ArithmeticException. The catch logs it, and the entries gathered so far
                // are returned without sorting.
                final int calculatedTotal = prodProg.getQtyPrepared() / totalKitsThatCanBeCreatedForProd;

                final int total =
                        (int) Math.floor(calculatedTotal);

                totalKitsReadyToAssemble.add(total);
            }

            // the first entry after sorting is used as the number of kits ready
            Collections.sort(
                    totalKitsReadyToAssemble,
                    new QtySorter()
            );

            return totalKitsReadyToAssemble;
        }
        catch (ArithmeticException ae)
        {
            Trace.printStackTrace(this.getClass(), ae);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

        return totalKitsReadyToAssemble;
    }


    /**
     * Hands the row highlight for the linked product to the adapter.
     */
    @Override
    public void highlightRow(Product linkedProduct)
    {

        ConsoleLogger.infoConsole(
                this.getClass(),
                "highlightRow called for " + linkedProduct.getSku()
        );

        adapter.setProductToHighlight(linkedProduct);
    }

    /**
     * Needs currentFocusedProduct to be set first, as the scan handlers do; without it the error
     * is traced and a generic toast is shown. The lot-expiry flag is written into the caller's map
     * only when that workflow is enabled.
     */
    public void openPickDialog(Map<String, Object> data)
    {
        if (this.currentFocusedProduct == null)
        {
            Trace.logErrorWithMethodName(
                    this,
                    "Error, this.currentFocusedProduct == null. Can't open dialog!",
                    new Object()
                    {
                    }
            );
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }

        if (CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack())
        {
            data.put("KEY_IS_EXPIRABLE", this.currentFocusedProduct.isExpirable());
        }

        DialogManager.getInstance()
                .show(
                        KitAssemblyActivity.this,
                        DialogManager.DIALOG_PICK_PRODUCT
                        ,
                        data);
    }

    public void openPickDialog()
    {
        this.openPickDialog(new HashMap<>());
    }

    /**
     * Indices 0 and 1 in the listener follow the order of items, so reordering the array means
     * changing the index constants as well.
     */
    @Override
    public void initSwipeMenuCreator()
    {
        final SwipeMenuItemType[]
                items =
                {
                        SwipeMenuItemType.MoreBins,
                        SwipeMenuItemType.ProductInfo
                };

        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(
                this,
                listView,
                new SwipeMenuListView.OnMenuItemClickListener()
                {

                    private final int SWIPE_INDEX_MORE_BINS = 0;
                    private final int SWIPE_INDEX_PRODUCT_INFO = 1;

                    @Override
                    public boolean onMenuItemClick(
                            int position,
                            SwipeMenu menu,
                            int index)
                    {
                        String sku;
                        switch (index)
                        {
                            case SWIPE_INDEX_MORE_BINS:
                                try
                                {
                                    // Rows that are not a KitProduct are ignored. A null list or a
                                    // failed cast is logged instead of being thrown.
                                    if (list.get(position) instanceof KitProduct)
                                    {
                                        final KitProduct
                                                prod =
                                                (KitProduct) list.get(position);
                                        sku = prod.getSku();
                                        WebServiceCaller.productWarehouseBinListAll(
                                                KitAssemblyActivity.this,
                                                sku
                                        );
                                    }
                                }
                                catch (NullPointerException | ClassCastException e)
                                {
                                    Trace.printStackTrace(
                                            this.getClass(),
                                            e
                                    );
                                }
                                break;
                            case SWIPE_INDEX_PRODUCT_INFO:
                                try
                                {
                                    if (list.get(position) instanceof KitProduct)
                                    {
                                        KitProduct
                                                prod =
                                                (KitProduct) list.get(position);
                                        sku = prod.getSku();
                                        WebServiceCaller.getProductDetails(
                                                KitAssemblyActivity.this,
                                                sku
                                        );
                                    }
                                }
                                catch (NullPointerException | ClassCastException e)
                                {
                                    Trace.printStackTrace(
                                            this.getClass(),
                                            e
                                    );
                                }
                                break;
                        }
                        // false : close the menu
                        return false;
                    }
                },
                true,
                items
        );
    }

    /**
     * A scan with no match in the kit list only shows an error toast.
     */
    @Override
    public void onScanProductMatchNotFoundInList(String scan)
    {
        ToastMaker.error(
                this,
                this.getString(R.string.productNotFound_ErrorMsg)
        );
    }

    /**
     * Focuses the scanned product first, because openPickDialog requires it.
     */
    @Override
    public void onScanProductMatchFoundInList(final Product prod)
    {
        this.setCurrentFocusedProduct(prod);
        this.openPickDialog();
    }

    /**
     * Case-pack and ITF-14 scans pass a pack quantity under ITF14Scan. The ITF-14 quantity is used
     * when one is given, and the case pack's quantity otherwise.
     */
    public void onScanProductMatchFoundInList(
            final Product prod,
            final ProductCasePack productCasePack,
            final ProductITF14 productITF14)
    {
        ConsoleLogger.infoConsole(this.getClass(),
                                  "onScanProductMatchFoundInList(Product " +
                                          "product, ProductCasePack\n" +
                                          "            casePack, ProductITF14 " +
                                          "productITF14): " + prod.getSku()
        );
        this.setCurrentFocusedProduct(prod);
        Map<String, Object> data = new HashMap<>();
        data.put(
                "ITF14Scan",
                productITF14 != null ? productITF14.getQty() : productCasePack
                        .getQty()
        );
        this.openPickDialog(data);
    }

    /**
     * The bar maximum is qtyToCreate. Progress is the first entry of the sorted ready-kit list, or
     * 0 when that list is empty. The kit counts as ready, setting areProductsReady and the icon,
     * only when that entry equals qtyToCreate.
     */
    @Override
    public void initProgressBar()
    {
        final ArrayList<Integer>
                readyToAssemble =
                this.getTotalKitsReadyToAssemble();

        final int
                lowestValue =
                readyToAssemble.size() > 0 ? readyToAssemble.get(0) : 0;

        progressBar.setMax(
                this.qtyToCreate
        );

        this.setProgressBarProgress(lowestValue);

        final boolean isReady = lowestValue == this.qtyToCreate;

        this.toggleWarehouseSaveButtonResource(isReady);
    }


    /**
     * Backs IReplaceProductsActivity with the base class's currentFocusedReplacementProduct field.
     */
    @Override
    public Product getReplacementProduct()
    {
        return this.currentFocusedReplacementProduct;
    }

    @Override
    public void setReplacementProduct(Product replacementProduct)
    {
        this.currentFocusedReplacementProduct = replacementProduct;
    }

    /**
     * Yes calls kitPrepareRemovePreparedForUser with the parent SKU, the user, and the shipment
     * and work order IDs; the other buttons only close the dialog.
     */
    public void showTrashDialog()
    {
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", this.getString(R.string.trash_prep));
        data.put(
                "msg",
                this.getString(R.string.kit_definition_error)
        );
        data.put("pos", this.getString(R.string.remove));
        data.put("neg", this.getString(R.string.Cancel));
        DialogManager.showMessage(
                this,
                data,
                new DialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        WebServiceCaller.kitPrepareRemovePreparedForUser(
                                KitAssemblyActivity.this,
                                KitAssemblyActivity.this.kitParentProductID
                                ,
                                KitAssemblyActivity.this.assemblyUserID,
                                KitAssemblyActivity.this
                                        .fbaShipmentID,
                                KitAssemblyActivity.this
                                        .workOrderID,
                                false
                        );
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

    public String getKitParentProductID()
    {
        return this.kitParentProductID;
    }

    public int getAssemblyUserID()
    {
        return this.assemblyUserID;
    }

    public int getQtyToCreate()
    {
        return this.qtyToCreate;
    }

    /**
     * Read from the response rather than the field; both give -1 before setList runs, and the same
     * holds for getWorkOrderID.
     */
    public long getFBAShipmentID()
    {
        return this.response != null ? this.response.getFbaShipmentID() : -1;
    }

    public long getWorkOrderID()
    {
        return this.response != null ? this.response.getWorkOrderID() : -1;
    }

    public void setKitAssemblyFinished(boolean assemblyFinished)
    {
        isKitAssemblyFinished = assemblyFinished;
    }

    public boolean isKitAssemblyFinished()
    {
        return this.isKitAssemblyFinished;
    }

    public boolean isPrintingKitLabels()
    {
        return isPrintingKitLabels;
    }

}

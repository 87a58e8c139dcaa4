/*
 * Drives the kit disassembly screen: it shows the kit's component items from the response held by
 * KitDisAssemblyInstance, works out how many whole kits the item quantities cover, and submits the
 * prepared items to the kit assemble web service. setList is the entry point for data, called from
 * onCreate and after a pull-to-refresh; it stores the response, builds the adapter, fills the
 * titles and then runs initProgressBar. initProgressBar takes the lowest whole-kit count from
 * getTotalKitsReadyToDisAssemble, and toggleWarehouseSaveButtonResource records in
 * areProductsReady whether that count reaches qtyToDisassemble. The assemble menu item is gated on
 * that flag, and its confirmation dialog leads to disassembleKit, which checks each item's
 * prepared quantity before building the SOAP request.
 */
package com.mobile.skustack.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitDisAssemblyInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitItemForDisAssembly;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.kit.KitDisAssembly_GetDetailsAndItems_Response;
import com.mobile.skustack.sorts.QtySorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.DoubleClickPreventClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitDisAssemblyActivity extends IProgressQtyListActivity
        implements IReplaceProductsActivity {

    /**
     * Last response passed to setList; it stays null until then, which onCreateOptionsMenu checks
     * before computing kit counts.
     */
    private KitDisAssembly_GetDetailsAndItems_Response response;
    /**
     * Starts as the signed-in user's ID; setList replaces it with the response's disassembly user
     * ID, and falls back to this same user ID when the response holds a negative value.
     */
    private int disassemblyUserID = CurrentUser.getInstance().getUserID();
    /**
     * Empty until setList runs; disassembleKit refuses to submit while it is null or empty.
     */
    private String kitParentProductID = "";
    /**
     * Target kit count for this screen: it is the progress bar maximum, the divisor for each
     * item's per-kit quantity in getTotalKitsReadyToDisAssemble, and the QtyToAssemble value sent
     * to the service.
     */
    private int qtyToDisassemble = 1;
    /**
     * Both menu items are captured in onCreateOptionsMenu and are null before the menu is
     * inflated, so an icon change attempted earlier throws and is caught in
     * toggleWarehouseSaveButtonResource.
     */
    private MenuItem assembleKitButton = null;
    private MenuItem trashButton = null;
    /**
     * Written only through toggleWarehouseSaveButtonResource; it is true when the lowest whole-kit
     * count equals qtyToDisassemble, and it gates the assemble menu action.
     */
    private boolean areProductsReady = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.kit_assembly_menu, menu);
        assembleKitButton = menu.findItem(R.id.kitActivityAssembleKit);
        trashButton = menu.findItem(R.id.kitActivityTrashIcon);

        // Check if we can assemble the kit...
        if(response != null) {
        ArrayList<Integer> kitsLeftToAssemble = getTotalKitsReadyToDisAssemble();
        // This reads the smallest whole-kit count. It is skipped if setList has not yet stored a
        // response, and fails if the response has no items.
        int kitsReadyToAssemble = (int) kitsLeftToAssemble.get(0);
        // setList, called from onCreate, can run before the menu exists, so its icon update fails
        // on a null item; repeating the ready check here applies the ready icon once the item is
        // available. Only the ready case is re-applied here.
        if(kitsReadyToAssemble == qtyToDisassemble) {
            toggleWarehouseSaveButtonResource(true);
        }
        }

        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The assemble action opens the confirmation only when areProductsReady is set; otherwise
        // it shows an error toast and reports the item as not handled.
        if (item.getItemId() == R.id.kitActivityAssembleKit) {

            if(areProductsReady) {
                showAssembleKitDialog();
                return true;
            } else {
                ToastMaker.error(this, "You have not prepared all products. Finish before you assemble.");
                return false;
            }

        } else if (item.getItemId() == R.id.kitActivityTrashIcon) {
            // The trash item is consumed with no action, so it never reaches the superclass
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the singleton holds no response, no list, adapter or titles are set up here.
        if(!KitDisAssemblyInstance.getInstance().isNull()) {
            setList(KitDisAssemblyInstance.getInstance().getResponse());
        }
    }

    @Override
    public void onScanProductMatchNotFoundInList(String scanResult) {
        ToastMaker.error(this, getString(R.string.productNotFound_ErrorMsg));
    }

    @Override
    public void onScanProductMatchFoundInList(Product product) {
        // The scanned product becomes the focused product before the pick dialog opens;
        // onListRowClicked opens the same dialog without changing the focused product.
        setCurrentFocusedProduct(product);
        openPickDialog();
    }



    @Override
    public void onAppBarLayoutCollapsed() {
        // The toolbar shows the kit ID and quantity only while the app bar is collapsed;
        // onAppBarLayoutExpanded clears them, and setList also writes the same text into titleView
        // and titleView2.
        setTitle(getTitleText());
        setSubtitle(getSubTitleText());
    }



    @Override
    public void onAppBarLayoutExpanded() {
        setTitle("");
        setSubtitle("");
    }



    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType) {

    }



    @Override
    public void onRefreshStart() {
        try {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200L);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }


    }



    @Override
    public void onRefreshFinished() {

        try {

            // A refresh reloads the list from the singleton's stored response rather than calling
            // a web service, then stops the spinner after 200 ms on a new Handler.
            if(!KitDisAssemblyInstance.getInstance().isNull()) {
                setList(KitDisAssemblyInstance.getInstance().getResponse());
            }

            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 200L);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }



    @Override
    public void initSwipeMenuCreator() {

    }



    @Override
    public void onFabClicked(View v) {

    }

    private void showAssembleKitDialog() {

        // DialogManager.showMessage reads these title, msg, neg and pos keys; only the positive
        // click goes on to disassembleKit, while the neutral and negative clicks just dismiss.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "Assemble Kit(s)");
        params.put("msg", "Are you ready to assemble ?");
        params.put("neg", getString(R.string.No));
        params.put("pos", getString(R.string.Yes));

        DialogManager.showMessage(this, params, new DialogClickListener() {
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                disassembleKit();
            }

            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }



    // Validates the prepared kit items and submits them via WebServiceCaller.productKitAssembleNew
    private void disassembleKit() {

        ConsoleLogger.debugConsole(getClass(), "assembleKit_New() called  ");
        Trace.logAction(this, "KitAssemblyActivity.assembleKit_New() java method called");

        // Warehouse and assemble bin come from CurrentUser. Each check below only logs to console
        // and trace and returns, with no message to the user, so a failed precondition looks like
        // nothing happened on screen.
        final int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final int assembleBinID = CurrentUser.getInstance().getAssembleBinID();


        if(kitParentProductID == null) {
            ConsoleLogger.infoConsole(getClass(), "Error when assembling kit via web-service ProductKit_Assemble. kitParentProductID java variable == null!");
            Trace.logError(this, "Error when assembling kit via web-service ProductKit_Assemble. kitParentProductID java variable == null!");
            return;
        }

        else if(kitParentProductID.length() == 0) {
            ConsoleLogger.infoConsole(getClass(), "Error when assembling kit via web-service ProductKit_Assemble. kitParentProductID.length == 0");
            Trace.logError(this, "Error when assembling kit via web-service ProductKit_Assemble. kitParentProductID.length == 0");
            return;
        }

        else if(warehouseID <= 0) {
            ConsoleLogger.infoConsole(getClass(), "Error when assembling kit via web-service ProductKit_Assemble. The User object's warehouseID <= 0");
            Trace.logError(this, "Error when assembling kit via web-service ProductKit_Assemble. The User object's warehouseID <= 0");
            return;
        }

        else if(assembleBinID <= 0) {
            ConsoleLogger.infoConsole(getClass(), "Error when assembling kit via web-service ProductKit_Assemble. The User object's assembleBinID <= 0");
            Trace.logError(this, "Error when assembling kit via web-service ProductKit_Assemble. The User object's assembleBinID <= 0");
            return;
        }

        ConsoleLogger.debugConsole(getClass(), "kitParentProductID:  " + kitParentProductID);
        ConsoleLogger.debugConsole(getClass(), "qtyToCreate:  " + String.valueOf(qtyToDisassemble));


        // Request fields for the assemble call; QtyToAssemble carries qtyToDisassemble and the
        // item details are added under kitItemsDetails after the loop.
        final Map<String, Object> soapParams = new HashMap<>();
        soapParams.put("KitParentProductID", kitParentProductID);
        soapParams.put("QtyToAssemble", qtyToDisassemble);
        soapParams.put("AssembleIntoWarehouseID", warehouseID);
        soapParams.put("DestinationBinID", assembleBinID);

        final SoapObject KitItemsDetails = new SoapObject("http://api.sellercloud.com/", "kitItemsDetails");

        try {

            // Each item is checked twice: one short of qtyRequired stops with a toast before being
            // added, and canAssemble afterwards also rejects one with more prepared than required,
            // so only exact matches let the loop finish. Any return drops the request built so
            // far. For example, required 4 and prepared 5 passes the first check and is added,
            // then canAssemble fails and nothing is sent.
            for (int i = 0; i < list.size(); i++) {

                KitProduct product = (KitProduct) list.get(i);

                SoapObject KitItemToAssembleDetail = new SoapObject("http://api.sellercloud.com/","KitItemToAssembleDetail");

                // The prepared quantity is what goes out as KitQty; by the time the loop completes
                // it equals the required quantity for every item.
                int itemQtyToCreate = product.getQtyPrepared();

                if (itemQtyToCreate < product.getQtyRequired()) {
                    ToastMaker.error(this, "Sorry you have not yet finished assembling this kit. Product with SKU " + product.getSku() + " still has more to pick !");
                    return;
                }

                KitItemToAssembleDetail.addProperty("KitItemProductId", product.getSku());
                KitItemToAssembleDetail.addProperty("ReplacementSKU", product.getReplacementSKU());
                KitItemToAssembleDetail.addProperty("AssembleFromWarehouseID", warehouseID);
                KitItemToAssembleDetail.addProperty("KitQty", itemQtyToCreate);

                KitItemsDetails.addSoapObject(KitItemToAssembleDetail);

                ConsoleLogger.debugConsole(getClass(), "KitItemProductId:  " + product.getSku());
                ConsoleLogger.debugConsole(getClass(), "ReplacementSKU:  " + product.getReplacementSKU());
                ConsoleLogger.debugConsole(getClass(), "KitQty:  " + itemQtyToCreate);

                if(!canAssemble(product)) {
                    return;
                }

            }

        } catch(Exception e) {
            // An exception while building aborts before the web service call, and only the trace
            // records it.
            Trace.printStackTrace(getClass(), e);
            return;
        }



        soapParams.put("kitItemsDetails", KitItemsDetails);

        final Map<String, Object> webServiceParams = new HashMap<>();

        // The second map is passed empty; the request content travels entirely in soapParams.
        WebServiceCaller.productKitAssembleNew(this, soapParams, webServiceParams);
    }



    private boolean canAssemble(final KitProduct product) {

        // Returns true only when prepared equals required; either mismatch shows a toast, writes
        // the same text to the trace log and returns false.
        if (product.getQtyPrepared() > product.getQtyRequired()) {

            String message = "Oops, you cannot assemble this kit because" +
                    " item with ID : " + product.getSku() + " has more QtyPrepared" +
                    " ( " + product.getQtyPrepared() + " ) than it's QtyRequired" +
                    " ( " + product.getQtyRequired() + " )";

            ToastMaker.error(this, message);
            Trace.logError(this, message);
            return false;

        } else if (product.getQtyPrepared() < product.getQtyRequired()) {

            String message = "Oops, you cannot assemble this kit because" +
                    " item with ID : " + product.getSku() + " has less QtyPrepared" +
                    " ( " + product.getQtyPrepared() + " ) than it's QtyRequired" +
                    " ( " + product.getQtyRequired() + " )";

            ToastMaker.error(this, message);
            Trace.logError(this, message);
            return false;
        }

        return true;
    }



    public void toggleWarehouseSaveButtonResource(boolean areProductsReady) {
        // The flag is stored before the icon change so areProductsReady stays correct even when
        // assembleKitButton is still null and setIcon throws.
        this.areProductsReady = areProductsReady;
        try {
            if (areProductsReady) {
                assembleKitButton.setIcon(R.mipmap.ic_ab_assemble_rdy);
            } else {
                assembleKitButton.setIcon(R.mipmap.ic_ab_assemble);
            }
        } catch (Exception e) {e.printStackTrace();}
    }



    public void resetProgress() {

        try {

            // Zeroes qtyPrepared on every item, then redraws the rows and recomputes the bar; the
            // bar itself is derived from each item's qtyUnPrepared in
            // getTotalKitsReadyToDisAssemble.
            for(int i = 0; i < list.size(); i ++) {
                ((KitProduct)list.get(i)).setQtyPrepared(0);
            }

            adapter.notifyDataSetChanged();
            initProgressBar();

        } catch(Exception e) {Trace.printStackTrace(getClass(), e);}

    }



    @Override
    public void onListRowClicked(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is not used; the pick dialog opens with an empty parameter map and
        // whatever product is already focused.
        openPickDialog(new HashMap<>());
    }



    public void setList(KitDisAssembly_GetDetailsAndItems_Response response) {

        this.response = response;
        // The raw cast reuses the response's item list without copying, so the adapter, the
        // progress count and disassembleKit all work on the same objects the response holds;
        // disassembleKit further casts each to KitProduct.
        list = (List<IProgressQtyProduct>) (List) response.getItems();
        kitParentProductID = this.response.getKitParentID();
        qtyToDisassemble = this.response.getQtyToDisassemble();
        disassemblyUserID = this.response.getDisassemblyUserID();

        // A negative user ID from the response is replaced by the current user's ID, logged as an
        // error and reported with a warning toast.
        if(disassemblyUserID < 0) {
            disassemblyUserID = CurrentUser.getInstance().getUserID();
            Trace.logError(KitDisAssemblyActivity.this, "Error @ KitAssemblyActivity.setList(response): this.assemblyUserID < 0, so we set it to CurrentUser.getInstance().getUserID(). This could cause issues, the AssemblyUserID should have been set on the response object inside of KitPrepare_GetKitDetails_ForUser!");
            ToastMaker.warning(KitDisAssemblyActivity.this, "An error occurred with the AssemblyUserID, please check log files for more details.");
        }

        ConsoleLogger.infoConsole(getClass(), "disassemblyUserID: " + disassemblyUserID);

        adapter = new Product_ProgressTotalAdapter(KitDisAssemblyActivity.this, list);

        listView.setAdapter(adapter);

        ConsoleLogger.infoConsole(getClass(), "ADAPTER SET");

        setTitleText(this.kitParentProductID);
        setSubTitleText("QtyToCreate: " + String.valueOf(qtyToDisassemble));

        titleView.setText(getTitleText());
        titleView2.setText(getSubTitleText());

        // Tapping the subtitle opens the how-many dialog only when isReady() holds, passing the
        // kit parent ID and the disassembly user ID.
        titleView2.setOnClickListener(new DoubleClickPreventClickListener() {
            @Override
            public void onClick(View v) {
                if (isReady()) {
                    HashMap params;
                    params = new HashMapBuilder<>()
                            .add("KitParentProductId", kitParentProductID)
                            .add("AssemblyUserID", disassemblyUserID)
                            .build();
                    DialogManager.getInstance().show(KitDisAssemblyActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, params);
                }
                super.onClick(v);
            }
        });

        // Runs after the fields above are set, because the progress calculation reads response and
        // qtyToDisassemble.
        initProgressBar();



        //Holds last values we used here for display within the KitDisAssemblyInstance
        KitDisAssemblyInstance.getInstance().setAdapter(adapter);
    }



    private ArrayList<Integer> getTotalKitsReadyToDisAssemble() {

        ArrayList<Integer> dataSource = new ArrayList<>();

        final List<KitItemForDisAssembly> kitItems = response.getItems();
        for (KitItemForDisAssembly product : kitItems) {
            // Integer division, so Math.floor here and below changes nothing. Example: qtyRequired
            // 6 with qtyToDisassemble 3 gives qtyPerKit 2; qtyUnPrepared 5 then gives 5 / 2 = 2
            // whole kits for this item. Only the smallest count across items matters to callers.
            int qtyPerKit = (int) Math.floor(product.getQtyRequired() / qtyToDisassemble);
            int kitsAssembled = product.getQtyUnPrepared() / qtyPerKit;
            int kitsRemaining = (int) Math.floor(kitsAssembled);

            dataSource.add(kitsRemaining);
        }

        // The first element is used as the lowest amount of whole kits
        Collections.sort(dataSource, new QtySorter());

        return dataSource;
    }



    @Override
    public void highlightRow(final Product errorProduct) {
        ConsoleLogger.infoConsole(getClass(), "highlightRow called for " + errorProduct.getSku());
        adapter.setProductToHighlight(errorProduct);
    }



    public void openPickDialog(Map<String, Object> params) {
        final DialogManager dm = DialogManager.getInstance();
        dm.show(this, DialogManager.DIALOG_PICK_PRODUCT, params);
    }



    public void openPickDialog() {
        HashMap<String, Object> params = new HashMap<>();
        openPickDialog(params);
    }




    @Override
    public void initProgressBar() {

        // The sorted result's first element is the limiting item. Example: counts 2 and 3 with
        // qtyToDisassemble 3 give a bar at 2 of 3 and the flag false; the flag turns true only
        // when every item covers all 3 kits. An empty item list makes the read of element 0 throw.
        final ArrayList<Integer> number = getTotalKitsReadyToDisAssemble();
        final int lowestNumber = number.get(0);
        progressBar.setMax(qtyToDisassemble);
        setProgressBarProgress(lowestNumber);

        if(lowestNumber == qtyToDisassemble) {
            toggleWarehouseSaveButtonResource(true);
        } else {
            toggleWarehouseSaveButtonResource(false);
        }
    }


    @Override
    public Product getReplacementProduct() {
        // The replacement product lives in the inherited currentFocusedReplacementProduct field,
        // shared with the IReplaceProductsActivity setter below.
        return this.currentFocusedReplacementProduct;
    }


    @Override
    public void setReplacementProduct(Product replacementProduct) {
        this.currentFocusedReplacementProduct = replacementProduct;
    }


    // Returns true once the progress bar has reached qtyToDisassemble
    private boolean isReadyToDisAssemble() {
        return (! (progressBar.getProgress() < qtyToDisassemble));
    }


    public void promptIfReadyToAssemble() {
        isReadyToDisAssemble();
    }



    public String getKitParentProductID() {
        return this.kitParentProductID;
    }



    public int getDisAssemblyUserID() {
        return this.disassemblyUserID;
    }



    /**
     * Returns qtyToDisassemble; the getter name differs from the field but the value is the same.
     */
    public int getQtyToCreate() {
        return this.qtyToDisassemble;
    }



}

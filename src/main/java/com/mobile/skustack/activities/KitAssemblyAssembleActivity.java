/*
 * Shows the components of one kit assembly prep session as a list of scanned against required
 * quantities, works out how many whole kits the scans cover, and sends the assemble request once
 * enough has been scanned. onCreate passes the shared session instance's response to setList,
 * which fills the fields, the adapter and the progress bar, and later calculations read those
 * fields and the response's items. Scans and row taps set the focused product and open a pick
 * dialog. The assemble menu action checks that the session is Open and that it is ready, then
 * either asks about put-away for bin-enabled users or calls assembleKit, which chooses a serial,
 * lot-number or plain service call; going back sets the shared session mode to Pick.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.sorts.QtySorter;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitAssemblyAssembleActivity
        extends IProgressQtyListActivity
        implements IReplaceProductsActivity {

    /**
     * Set by setList or setResponse. Most methods read it without a null check, so setList must
     * run first; only getSessionStatus and getProductFromKitParentData cope with it being missing.
     */
    private KitAssemblyPrepSessionGetDetailsResponse response;
    /**
     * Starts as the logged-in user. setList replaces it with the session's starting user and falls
     * back to the logged-in user when that value is zero or negative.
     */
    private long assemblyUserID = CurrentUser.getInstance().getUserID();
    private String kitParentProductID = "";
    /**
     * Number of kits in the session, taken from the response in setList. It is the divisor for
     * per-kit quantities and the progress bar maximum, and a value of zero is caught before any
     * division.
     */
    private int qtyToCreate = 1;
    private long workOrderID = 0L;
    private boolean isKitAssemblyFinished = false;
    /**
     * Set to true when the product label dialog opens; in this class only the public setter sets
     * it back.
     */
    private boolean isPrintingKitLabels = false;
    private long sessionID = 0L;
    /**
     * Computed in setList. When true, readiness is measured one kit at a time using each
     * component's per-kit quantity instead of the whole batch.
     */
    private boolean requiresComponentSerialScan = false;
    /**
     * Sent as an array with the assemble request only when requiresComponentSerialScan is true;
     * the setter swaps the whole list reference.
     */
    private List<String> serialsArrayList = new ArrayList<>();
    /**
     * Holds at most one lot number per component SKU, compared without case, when it is filled
     * through addComponentLotNumber.
     */
    private List<KitComponentLotNumber> kitComponentLotNumbersList = new ArrayList<>();


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.kit_assembly_menu,menu);
        try{
            menu.findItem(R.id.kitActivityAssembleKit);
            // The trash action is hidden on this screen. Any exception while finding items is
            // logged, and the menu still shows because true is returned either way.
            menu.findItem(R.id.kitActivityTrashIcon).setVisible(false);
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(),e,"Error setting badge on filterIcon");
        }
        return true;
    }

    /**
     * Returns the KitAssemblyAssembleAdapter that setList created, typed as its base adapter.
     */
    public Product_ProgressTotalAdapter getPickListAdapter(){
        return this.adapter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == R.id.kitActivityAssembleKit){
            //make call to assemble kit
            KitAssemblyPrepSessionStatus status = getSessionStatus();
            // getSessionStatus returns Void when the status can't be read, so a missing session
            // also stops here with the warning toast.
            if(status != KitAssemblyPrepSessionStatus.Open){
                ToastMaker.warning(this,getString(R.string.invalid_status)+status.name());
                return true;
            }
            if(isReadyToAssemble()){
                // When bins are on, assembleKit needs a destination bin name, so the user is first
                // asked where to put the kits. Without bins the plain call with an empty bin name
                // is allowed.
                if(CurrentUser.getInstance().isWarehouseBinEnabled()){
                    ConsoleLogger.infoConsole(getClass(),"isReadyToAssemble > isBinEnabled");
                    promptPutAwayKit();
                }
                else{
                    ConsoleLogger.infoConsole(getClass(),"isReadyToAssemble > NOT BinEnabled");
                    assembleKit();
                }
            }
            else{
                ConsoleLogger.infoConsole(getClass(),"onOptionsItemSelected > you must scan all components before you assemble");
                ToastMaker.error(this,getString(R.string.scan_to_assemble));
            }
            return true;
        }
        else if(item.getItemId() == R.id.printIcon){
            this.showPrintDialog();
            return true;
        }
        else if(item.getItemId() == R.id.productIDIcon){
            DialogManager.getInstance().show(this,DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
            return true;
        }
        // Every item not handled above goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    public int getQtyToCreate(){
        return qtyToCreate;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after the base back handling so the shared session returns to pick mode.
        KitAssemblyPrepSessionInstance.getInstance().setMode(KitAssemblyMode.Pick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Refresh is turned off because this screen loads its list once from the session, and the
        // paging and refresh hooks below do nothing.
        swipeRefreshLayout.setEnabled(false);
        // Both branches hand the shared session instance's response to setList, which fills every
        // field this screen uses.
        if(!KitAssemblyPrepSessionInstance.isNull()){
            setList(KitAssemblyPrepSessionInstance.getInstance().getResponse());
        }
        else{
            setList(KitAssemblyPrepSessionInstance.getInstance().getResponse());
        }
    }

    /**
     * Takes the first entry of the sorted per-component list and requires it to equal the target
     * exactly: one kit in serial-scan mode, otherwise qtyToCreate. For example, with qtyToCreate 3
     * a first entry of 3 is ready, while 2 or 4 is not. An empty list gives 0 and is never ready.
     */
    public boolean isReadyToAssemble(){
        ArrayList<Integer> qtyList = this.getTotalKitsReadyToAssemble();
        int numKitsReady = 0;
        if(qtyList.size()>0){
            numKitsReady = qtyList.get(0);
        }
        //IF REQUIRE COMPONENT SCAN NO MATTER WHAT, THEN YOU MUST SCAN QTY - KIT PARENT ENTIRE TIME
        int numKitsNeeded = this.requiresComponentSerialScan ? 1 : qtyToCreate;
        return (numKitsReady > 0 && numKitsReady == numKitsNeeded);
    }

    public void setList(KitAssemblyPrepSessionGetDetailsResponse response){
        this.response = response;
        // The items are cast through a raw List so that the base class list of progress products
        // can hold them.
        this.list = (List)response.getItems();
        sessionID = this.response.getSessionID();
        kitParentProductID = this.response.getKitParentProductID();
        qtyToCreate = this.response.getQtyOfKits();
        assemblyUserID = this.response.getStartedBy();
        // A missing starting user falls back to the logged-in user, and the method logs an error
        // and shows a warning toast.
        if(assemblyUserID<=0L){
            assemblyUserID = CurrentUser.getInstance().getUserID();
            Trace.logError(this,
                    "Error @ KitAssemblyActivity_New.setList(response): this.assemblyUserID < 0, so we set it to "
                            + "CurrentUser.getInstance().getUserID(). "
                            + "This could cause issues, the AssemblyUserID should have been set "
                            + "on the response object inside of KitPrepare_GetKitDetails_ForUser!");
            ToastMaker.warning(this,getString(R.string.assembly_userID_error));
        }
        workOrderID = this.response.getWorkOrderID();
        ConsoleLogger.errorConsole(getClass(),"sessionID: " + sessionID);
        ConsoleLogger.errorConsole(getClass(),"kitParentProductID: " + kitParentProductID);
        ConsoleLogger.errorConsole(getClass(),"qtyToCreate: " + qtyToCreate);
        ConsoleLogger.errorConsole(getClass(),"assemblyUserID: " + assemblyUserID);
        ConsoleLogger.errorConsole(getClass(),"workOrderID: " + workOrderID);
        // Serial-scan mode needs all three conditions: a component in the session that requires a
        // serial scan, the app setting turned on, and the user's global serial validation.
        requiresComponentSerialScan = this.response.isAnyComponentRequireSerialScan()
                && (AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary()
                && CurrentUser.getInstance().isValidateSerialGlobally());
        // A new adapter is built on every call. The end of this method also registers it on the
        // KitAssemblyInstance singleton, so other code reaches the same one.
        this.adapter  = new KitAssemblyAssembleAdapter(this,list);
        this.listView.setAdapter(adapter);
        ConsoleLogger.infoConsole(getClass(),"ADAPTER SET");
        String titleText = this.kitParentProductID;
        this.setTitleText(titleText);
        String subTitleText = getString(R.string.qtyToAssemble) + String.valueOf(this.qtyToCreate);
        this.setSubTitleText(subTitleText);
        this.titleView.setText(this.getTitleText());
        String titleView2Text = getString(R.string.qtyAssembled)
                + this.response.getQtyOfKitsAssembled();
        this.titleView2.setText(titleView2Text);
        this.titleView3.setText(this.getSubTitleText());
        this.titleView3.setVisibility(View.VISIBLE);
        // Must stay after qtyToCreate and requiresComponentSerialScan are set, because the
        // progress calculation divides by the first and branches on the second.
        this.initProgressBar();
        KitAssemblyInstance.getInstance().setAdapter(this.adapter);
    }

    /**
     * Builds one entry per component giving the number of whole kits its scanned quantity covers,
     * then sorts the entries with QtySorter; callers read only the first entry. An empty result
     * comes from no items, a qtyToCreate of zero, or a component whose per-kit quantity came out
     * as zero.
     */
    private ArrayList<Integer> getTotalKitsReadyToAssemble(){
        ConsoleLogger.infoConsole(getClass(),"getTotalKitsReadyToAssemble(): qtyToCreate = " +
                StringUtils.valueOf(this.qtyToCreate));
        ArrayList<Integer> qtyReadyList = new ArrayList<Integer>();
        // Guards the division by qtyToCreate below. The empty list then makes both readiness and
        // progress read as zero.
        if(this.qtyToCreate == 0){
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
                    "Error inside getTotalKitsReadyToAssemble(). We could not make the correct"
                            +" calculations because this.qtyToCreate = 0",new Object(){});
            return qtyReadyList;
        }
        try{
            int qtyNeeded = 0;
            int totalReadyToAssemble = 0;
            for(KitAssemblyPrepItem kitPrepItem : response.getItems()){
                // In serial-scan mode each kit is built on its own, so the per-kit quantity comes
                // straight from qtyPerKit. Otherwise it is the batch total split evenly across the
                // kits.
                qtyNeeded = this.requiresComponentSerialScan ?
                        (int)Math.floor(kitPrepItem.getQtyPerKit())
                        :(int)Math.floor(kitPrepItem.getQtyRequired() / qtyToCreate);
                int qtyScanned = kitPrepItem.getQtyScannedForAssembly();
                // Integer division already rounds down, so each entry is the number of whole kits
                // this component can supply. For example, with qtyRequired 6 and qtyToCreate 3,
                // qtyNeeded is 2; with 5 scanned, that gives 2 kits. If qtyNeeded is 0, this line
                // throws ArithmeticException, and the list is emptied so no kits count as ready.
                totalReadyToAssemble = (int)Math.floor(qtyScanned / qtyNeeded);
                qtyReadyList.add(totalReadyToAssemble);
            }
            Collections.sort(qtyReadyList,new QtySorter());
        }
        catch(ArithmeticException e){
            Trace.printStackTrace(getClass(),e);
            // A zero per-kit quantity empties the whole result instead of leaving it partly
            // filled.
            qtyReadyList.clear();
        }
        catch(Exception e){
            // Other exceptions keep the entries gathered up to that point and return them without
            // clearing.
            Trace.printStackTrace(getClass(),e);
        }
        return qtyReadyList;
    }

    /**
     * Only resets the model values; the adapter and progress bar are not refreshed here.
     */
    public void clearScannedQty(){
        for(KitAssemblyPrepItem kitPrepItem : response.getItems()){
            kitPrepItem.setQtyScannedForAssembly(0);
        }
    }

    /**
     * Hooks the base class requires. This screen has no app bar reactions, swipe menu, refresh or
     * paging.
     */
    public void onAppBarLayoutExpanded(){}
    public void onAppBarLayoutCollapsed(){}
    public void initSwipeMenuCreator(){}
    public void onRefreshFinished(){}
    public void getNewPage(int pageNum, APITask.CallType callType){}


    private KitAssemblyPrepSessionStatus getSessionStatus(){
        try{
            // Any exception along this chain, including a missing response or session, yields
            // Void, which onOptionsItemSelected treats as not Open.
            return this.response.getSession().getStatus();
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(),e);
        }
        return KitAssemblyPrepSessionStatus.Void;
    }

    /**
     * Reuses the base progress-total row and rewrites its numbers so they match the quantities
     * that getTotalKitsReadyToAssemble uses.
     */
    public class KitAssemblyAssembleAdapter
            extends Product_ProgressTotalAdapter
    {

        public KitAssemblyAssembleAdapter(Context context,List<IProgressQtyProduct> list)
        {
            super(context,list);
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            View view = super.getView(position,convertView,parent);
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            Object item = this.getItem(position);
            // Items that are not Products return the base row unchanged; Products are treated as
            // prep items.
            KitAssemblyPrepItem kitAssemblyPrepItem =
                    (item instanceof Product) ? (KitAssemblyPrepItem)item : null;
            if(kitAssemblyPrepItem == null){
                ConsoleLogger.errorConsole(getClass(),"item == null");
                return view;
            }
            viewHolder.qtyProgressView.setText(
                    String.valueOf(kitAssemblyPrepItem.getQtyScannedForAssembly()));
            // The total column shows the batch requirement normally and the per-kit quantity in
            // serial-scan mode, which is the same divisor the readiness calculation uses.
            if(!requiresComponentSerialScan){
                viewHolder.qtyTotalView.setText(String.valueOf(
                        kitAssemblyPrepItem.getQtyRequired()));
            }
            else{
                viewHolder.qtyTotalView.setText(String.valueOf(
                        kitAssemblyPrepItem.getQtyPerKit()));
            }
            // The bin name field is cleared and hidden but still takes up its space in the row.
            viewHolder.binNameView.setText("");
            viewHolder.binNameView.setVisibility(View.INVISIBLE);
            return view;
        }
    }

    /**
     * Offers two print choices keyed "SKU" and "SERIAL". The listener dispatches on the key that
     * comes back, and canceling does nothing.
     */
    public void showPrintDialog(){
        HashMap<String, String> listItems = new HashMapBuilder<String, String>()
                .add("SKU",getString(R.string.print_kit_product_labels))
                .add("SERIAL",getString(R.string.print_kit_parent_serials))
                .build();
        String title = getString(R.string.print_labels);
        DialogManager.ListSelectorDialog.ListSelectorInterface listener =
                new DialogManager.ListSelectorDialog.ListSelectorInterface(){
                    public void selectedItem(String selectionKey,String selectionValue){
                        if(selectionKey == "SKU"){
                            ConsoleLogger.infoConsole(getClass(),"printSKUKey: " + selectionValue);
                            showPrintProductLabelsDialog();
                        }
                        else if(selectionKey == "SERIAL"){
                            ConsoleLogger.infoConsole(getClass(),"printSerialsKEY: " + selectionValue);
                            showPrintKitSerialDialog();
                        }
                    }

                    public void selectorCanceled(){}
                };
        DialogManager.showListSelectorDialog(this,title,listItems,listener);
    }

    /**
     * Labels are for the kit parent, built from the response, with one copy per kit to create. The
     * product is null when no response is set.
     */
    public void showPrintProductLabelsDialog(){
        Product product = getProductFromKitParentData();
        Map<String, Object> data = new HashMap<>();
        data.put("product",product);
        data.put("labelCopies",this.qtyToCreate);
        // Marks that kit labels are being printed until something calls
        // setPrintingKitLabels(false).
        this.isPrintingKitLabels = true;
        DialogManager.getInstance().show(this,DialogManager.DIALOG_PRINT_PRODUCT_BARCODES,data);
    }

    private void showPrintKitSerialDialog(){
        // Opens the kit parent serial print dialog without passing any data.
        DialogManager.getInstance().show(this,DialogManager.DIALOG_PRINT_KIT_PARENT_SERIALS);
    }

    /**
     * Keeps the first lot number given for each component SKU, matched without case, and drops
     * later ones. For example, adding "abc" with lot L1 and then "ABC" with lot L2 leaves only L1.
     */
    public void addComponentLotNumber(KitComponentLotNumber kitComponentLotNumber){
        List<KitComponentLotNumber> lotNumberList = getKitComponentLotNumbersList();
        if(lotNumberList == null || lotNumberList.size()==0){
            lotNumberList.add(kitComponentLotNumber);
        }
        else{
            boolean componentFound = false;
            for(KitComponentLotNumber i : lotNumberList){
                if(i.getComponentSku().equalsIgnoreCase(kitComponentLotNumber.getComponentSku())){
                    componentFound = true;
                }
            }
            if(!componentFound){
                lotNumberList.add(kitComponentLotNumber);
            }
        }
    }

    /**
     * Returns the lot number stored for the SKU, matched without case, or an empty string when the
     * list is empty or has no match. If several entries match, the last one wins.
     */
    public String getComponentLotNumber(String componentSku){
        List<KitComponentLotNumber> lotNumberList = getKitComponentLotNumbersList();
        String lotNumber = "";
        if(lotNumberList == null || lotNumberList.size()==0){
            return lotNumber;
        }
        else{
            for(KitComponentLotNumber i : lotNumberList){
                if(i.getComponentSku().equalsIgnoreCase(componentSku)){
                    lotNumber = i.getLotNumber();
                }
            }
        }
        return lotNumber;
    }

    public KitAssemblyPrepSessionGetDetailsResponse getResponse(){
        return response;
    }

    /**
     * Only swaps the field. The cached session ID, quantities, adapter and progress bar stay as
     * setList left them.
     */
    public void setResponse(KitAssemblyPrepSessionGetDetailsResponse response){
        this.response = response;
    }

    /**
     * Copies the kit parent's SKU, UPC, ASIN, FNSKU and name from the response into a new Product
     * for label printing.
     */
    private Product getProductFromKitParentData(){
        if(this.response == null){
            return null;
        }
        Product product = new Product();
        product.setSku(this.response.getKitParentProductID());
        product.setUPC(this.response.getKitParentUPC());
        product.setASIN(this.response.getKitParentASIN());
        product.setFNSKU(this.response.getKitParentFNSKU());
        product.setName(this.response.getKitParentProductName());
        return product;
    }

    public void setPrintingKitLabels(boolean isPrintingKitLabels){
        this.isPrintingKitLabels = isPrintingKitLabels;
    }

    /**
     * Asks whether to put the assembled kits away and names the user's temp bin in the message.
     * Yes opens the put-away dialog with the kit quantity, No assembles straight into the temp
     * bin, and the neutral button only closes the dialog.
     */
    public void promptPutAwayKit(){
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyAssembleActivity > promptPutAwayKit");
        HashMap<String, Object> map = new HashMap<>();
        map.put("title",this.getString(R.string.put_away));
        String tempBinName = CurrentUser.getInstance().getTempBinName();
        map.put("msg",getString(R.string.put_away_kit_prompt) + tempBinName);
        map.put("pos",getString(R.string.Yes));
        map.put("neg",getString(R.string.No));

        DialogClickListener listener = new DialogClickListener(){
            public void listenForPositiveClick(DialogInterface dialog){
                dialog.dismiss();
                Map<String, Object> data = new HashMap<>();
                // Serial-scan mode builds one kit per assembly, so the put-away quantity is 1;
                // otherwise it is the full qtyToCreate.
                data.put("Qty",!requiresComponentSerialScan ? qtyToCreate : 1);
                DialogManager.getInstance().show(KitAssemblyAssembleActivity.this,DialogManager.DIALOG_KIT_ASSEMBLY_PUT_AWAY,data);
            }

            public void listenForNeutralClick(DialogInterface dialog){
                dialog.dismiss();
            }

            public void listenForNegativeClick(DialogInterface dialog){
                dialog.dismiss();
                String tempBinName = CurrentUser.getInstance().getTempBinName();
                // With bins on, an empty temp bin name makes assembleKit log an error and return
                // without calling the service.
                assembleKit(tempBinName);
            }
        };

        DialogManager.showMessage(this,map,listener);
    }

    /**
     * Passes an empty bin name, which assembleKit accepts only when warehouse bins are off; with
     * bins on it returns early.
     */
    public void assembleKit(){
        this.assembleKit("");
    }

    /**
     * Chooses one of three service calls in this order: serials when serial-scan mode is on, lot
     * numbers when the lot and expiry workflow is enabled and at least one lot number is stored,
     * and otherwise a plain call. Serial mode takes priority even when lot numbers exist.
     */
    public void assembleKit(String destinationBinName){
        ConsoleLogger.infoConsole(getClass(),"KitAssemblyPrepSessionActivity.assembleKit(String destinationBinName) java method called");
        Trace.logAction(this,"KitAssemblyPrepSessionActivity.assembleKit(String destinationBinName) java method called");
        //make call to assemble kit
        if(CurrentUser.getInstance().isWarehouseBinEnabled()){
            // With bins on, an empty destination stops here and only writes log entries; the user
            // gets no message.
            if(!(destinationBinName.length()>0)){
                ConsoleLogger.errorConsole(getClass(),"Error when assembling kit. DestinationBinName.length() <= 0");
                Trace.logError(this,"Error when assembling kit. DestinationBinName.length() <= 0");
                return;
            }
        }
        ConsoleLogger.infoConsole(getClass(),"this.response.isKitParentRequireSerialScan(): " +response.isKitParentRequireSerialScan());
        ConsoleLogger.infoConsole(getClass(),"this.response.isAnyComponentRequireSerialScan(): " + response.isAnyComponentRequireSerialScan());
        ConsoleLogger.infoConsole(getClass(),"this.requiresComponentSerialScan: " + requiresComponentSerialScan);
        Trace.logInfo(this,"this.response.isAnyComponentRequireSerialScan(): " + response.isAnyComponentRequireSerialScan()
                + "\n" + "AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary(): "+AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary()
                + "\n" + "requiresComponentSerialScan: " + requiresComponentSerialScan);
        boolean hasLotNumbers = (CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack()) && (this.kitComponentLotNumbersList != null && this.kitComponentLotNumbersList.size()>0);
        if(requiresComponentSerialScan){
            // The service takes the serials as an array, so the list is copied into an array of
            // exactly its size.
            String[] serials = this.serialsArrayList.toArray(
                    new String[this.serialsArrayList.size()]);
            ConsoleLogger.infoConsole(getClass(),"serials.length = " + serials.length);
            WebServiceCaller.kitAssemblyPrepSessionAssemble(this,
                    sessionID,destinationBinName,assemblyUserID, serials);
        }
        else if (hasLotNumbers) {
            ConsoleLogger.infoConsole(this.getClass(),"need to assemble with lot numbers");
            WebServiceCaller.kitAssemblyPrepSessionAssemble(this,null,
                    sessionID,destinationBinName,assemblyUserID,
                    kitComponentLotNumbersList);
        }
        //PLAIN OLD ASSEMBLY
        else{
            ConsoleLogger.infoConsole(this.getClass(),"regular assembly - no serials and no lot numbers");
            WebServiceCaller.kitAssemblyPrepSessionAssemble(this,
                    sessionID,destinationBinName,assemblyUserID);
        }
    }

    public List<String> getSerialsArrayList(){
        return serialsArrayList;
    }

    public void setSerialsArrayList(List<String> serialsArrayList){
        this.serialsArrayList = serialsArrayList;
    }

    public List<KitComponentLotNumber> getKitComponentLotNumbersList() {
        return kitComponentLotNumbersList;
    }

    /**
     * Asks whether to go and scan component serials. Yes opens the serial scan dialog with the
     * session ID, the assembly user and the destination bin passed in; No and the neutral button
     * only close the dialog.
     */
    private void showGoToScanComponentsDialog(String destinationBinName){
        HashMap<String, Object> map = new HashMap<>();
        map.put("title",this.getString(R.string.serials_required));
        map.put("msg",getString(R.string.serial_scanning_prompt));
        map.put("neg",getString(R.string.No));
        map.put("pos",getString(R.string.Yes));

        DialogClickListener listener = new DialogClickListener(){
            public void listenForPositiveClick(DialogInterface dialog){
                dialog.dismiss();
                Map<String, Object> data = new HashMap<>();
                data.put("kitAssemblyPrepSessionID",response.getSessionID());
                data.put("assemblyUserID",assemblyUserID);
                data.put("destinationBinName",destinationBinName);
                DialogManager.getInstance().show(KitAssemblyAssembleActivity.this,DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS,data);
            }

            public void listenForNeutralClick(DialogInterface dialog){
                dialog.dismiss();
            }

            public void listenForNegativeClick(DialogInterface dialog){
                dialog.dismiss();
            }
        };

        DialogManager.showMessage(KitAssemblyAssembleActivity.this,map,listener);
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapter,View view,int position,long rowID){
        // Reads the session status directly, so the response and its session must be set. Only
        // Canceled, Void or Completed block the pick dialog; any other status opens it.
        KitAssemblyPrepSessionStatus status = this.response.getSession().getStatus();
        if(status == KitAssemblyPrepSessionStatus.Canceled){
            ToastMaker.warning(this,getString(R.string.session_canceled));
        }
        else if(status == KitAssemblyPrepSessionStatus.Void){
            ToastMaker.warning(this,getString(R.string.session_void));
        }
        else if(status == KitAssemblyPrepSessionStatus.Completed){
            ToastMaker.warning(this,getString(R.string.session_completed));
        }
        else{
            Map<String, Object> data = new HashMap<>();
            // Both flags come from the currently focused product and default to false when no
            // product is focused.
            data.put("KEY_IS_REQUIRE_SERIAL_SCAN",currentFocusedProduct != null ?
                    currentFocusedProduct.isRequireSerialScan() : false);
            data.put("KEY_IS_EXPIRABLE",currentFocusedProduct
                    != null ? currentFocusedProduct.isExpirable() : false);
            this.openPickDialog(data);
        }
    }

    public void openPickDialog(Map<String, Object> data){
        // Without a focused product the dialog has nothing to pick, so the method logs the error
        // and shows a generic toast that points to the log files.
        if(this.currentFocusedProduct == null){
            Trace.logErrorWithMethodName(this,
                    "Error, this.currentFocusedProduct == null. Can't open dialog!",new Object(){});
            ToastMaker.genericErrorCheckLogFiles(this);
            return;
        }
        DialogManager.getInstance().show(this,DialogManager.DIALOG_PICK_PRODUCT,data);
    }

    /**
     * Opens the pick dialog with an empty data map, so no flags are passed.
     */
    public void openPickDialog(){
        this.openPickDialog(new HashMap<String, Object>());
    }

    /**
     * Sets the bar's maximum to qtyToCreate and its progress to the first ready-kits entry, or 0
     * when the list is empty. For example, with qtyToCreate 4 and a first entry of 2, the bar
     * shows 2 of 4. In serial-scan mode the maximum stays qtyToCreate even though readiness needs
     * only one kit.
     */
    public void initProgressBar(){
        int qtyAssembled = 0;
        ArrayList<Integer> qtyList = this.getTotalKitsReadyToAssemble();
        if(qtyList.size()>0){
            qtyAssembled = qtyList.get(0);
        }
        progressBar.setMax(this.qtyToCreate);
        this.setProgressBarProgress(qtyAssembled);
    }

    public void onFabClicked(View view){

    }

    /**
     * A scan that matches no listed component gives a status-specific warning when the session is
     * closed, and otherwise a not-found warning.
     */
    public void onScanProductMatchNotFoundInList(String value){
        KitAssemblyPrepSessionStatus status = this.response.getSession().getStatus();
        if(status == KitAssemblyPrepSessionStatus.Canceled){
            ToastMaker.warning(this,getString(R.string.session_canceled));
        }
        else if(status == KitAssemblyPrepSessionStatus.Void){
            ToastMaker.warning(this,getString(R.string.session_void));
        }
        else if(status == KitAssemblyPrepSessionStatus.Completed){
            ToastMaker.warning(this,getString(R.string.session_completed));
        }
        else{
            ToastMaker.warning(this,getString(R.string.product_not_found_error));
        }
    }

    /**
     * Focuses the scanned component and opens the pick dialog with its serial-scan flag. Unlike a
     * row tap, this path does not pass the expirable flag.
     */
    public void onScanProductMatchFoundInList(Product product){
        KitAssemblyPrepSessionStatus status = this.response.getSession().getStatus();
        if(status == KitAssemblyPrepSessionStatus.Canceled){
            ToastMaker.warning(this,getString(R.string.session_canceled));
        }
        else if(status == KitAssemblyPrepSessionStatus.Void){
            ToastMaker.warning(this,getString(R.string.session_void));
        }
        else if(status == KitAssemblyPrepSessionStatus.Completed){
            ToastMaker.warning(this,getString(R.string.session_completed));
        }
        else{
            this.setCurrentFocusedProduct(product);
            Map<String, Object> data = new HashMap<>();
            data.put("KEY_IS_REQUIRE_SERIAL_SCAN",this.currentFocusedProduct != null ? this.currentFocusedProduct.isRequireSerialScan() : false);
            this.openPickDialog(data);
        }
    }

    /**
     * Handles case pack and ITF-14 scans and opens the pick dialog without the session status
     * check the other handlers make. The ITF-14 quantity is used when present and the case pack
     * quantity otherwise, so casePack must be set whenever productITF14 is null, and product must
     * not be null because its SKU is logged first.
     */
    public void onScanProductMatchFoundInList(Product product,ProductCasePack casePack,ProductITF14 productITF14){
        ConsoleLogger.infoConsole(getClass(),"onScanProductMatchFoundInList(Product product, ProductCasePack\n"
                + "            casePack, ProductITF14 productITF14): " + product.getSku());
        this.setCurrentFocusedProduct(product);
        Map<String, Object> data = new HashMap<>();
        data.put("ITF14Scan",productITF14 != null ? productITF14.getQty() : casePack.getQty());
        data.put("KEY_IS_REQUIRE_SERIAL_SCAN",this.currentFocusedProduct != null ? this.currentFocusedProduct.isRequireSerialScan() : false);
        this.openPickDialog(data);
    }

    /**
     * The replace-products interface reads and writes the replacement product field held by the
     * base class.
     */
    @Override
    public Product getReplacementProduct(){
        return this.currentFocusedReplacementProduct;
    }

    @Override
    public void setReplacementProduct(Product product){
        this.currentFocusedReplacementProduct = product;
    }

    @Override
    public List<Product> getProducts(){
        return super.getProducts();
    }

    public boolean isRequiresComponentSerialScan() {
        return requiresComponentSerialScan;
    }

    /**
     * Only changes the flag. Readiness checks and row binding read it on their next call, but the
     * progress bar is not redrawn here.
     */
    public void setRequiresComponentSerialScan(boolean requiresComponentSerialScan) {
        this.requiresComponentSerialScan = requiresComponentSerialScan;
    }
}

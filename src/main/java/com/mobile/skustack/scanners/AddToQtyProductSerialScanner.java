/*
 * Checks a scanned serial number for the product being counted and, when it passes, raises the
 * quantity and records the serial. performOnFinish cleans the last scan, runs isSerialValid, then
 * calls the inherited increaseQtyField and gives the serial to an open
 * ProductActionScanToAddQtyDialog or to a SkuToSkuTransferActivity context. isSerialValid runs its
 * checks in a fixed order: empty value, bin name, UPC, SKU, screen-specific checks, serials
 * already on the product, this session's list, then length. It returns false at the first failure,
 * most often after a toast and a log entry. The serials list is the caller's own list when one is
 * passed, so both sides see the same entries.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.ShipVerifyAdvancedModeActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.dialogs.KitAssemblyScanComponentSerialDialog;
import com.mobile.skustack.dialogs.ProductActionDialog;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductProgressQtyDialog;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseOrder;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.util.LinkedList;

public class AddToQtyProductSerialScanner extends AddToQtyProductScanner {

    //For handling single product and serial during scanning.
    private LinkedList<String> serials; //list of serials scanned this session

    public AddToQtyProductSerialScanner(Context context, EditText scanField, Product product, EditText qtyField, ProductActionDialog productActionDialog, LinkedList<String> serials) {
        super(context, scanField, product, qtyField, productActionDialog);
        // A null argument becomes an empty list, so the session check finds nothing instead of
        // dereferencing null.
        this.serials = serials == null ? new LinkedList<>() : serials;
    }

    @Override
    public void performOnFinish() {
        try{
            if(this.product != null){
                // The cleaned value is used both for validation and for the list the serial is
                // added to, so both see the same text.
                this.lastScannedUpc = StringUtils.trimAll4(this.lastScannedUpc);
                ConsoleLogger.infoConsole(this.getClass(), "this.lastScannedUpc = " + this.lastScannedUpc);
                // Validation comes first, so a rejected serial never changes the quantity field.
                boolean valid = this.isSerialValid(this.product, this.lastScannedUpc);
                if(valid){
                    // The serial is recorded only when increaseQtyField reports that it changed
                    // the quantity.
                    boolean increase = this.increaseQtyField();
                    if(increase){
                        if(this.productActionDialog != null){
                            // Other dialog types still get the quantity increase, but no serial is
                            // recorded for them here.
                            if(this.productActionDialog instanceof ProductActionScanToAddQtyDialog){
                                ((ProductActionScanToAddQtyDialog)this.productActionDialog).addSerialToList(this.lastScannedUpc);
                                ConsoleLogger.infoConsole(this.getClass(), "Serial " + this.lastScannedUpc + " was added to the dialogs serial list.");
                            }
                        }else if(this.context instanceof SkuToSkuTransferActivity){
                            ConsoleLogger.infoConsole(this.getClass(), "context instanceof SkuToSkuTransferActivity");
                            ((SkuToSkuTransferActivity)this.context).addSerialToList(this.lastScannedUpc);
                        }
                    }
                }
            }
        }catch(Exception ex){
            // Any exception is logged and swallowed, so the scanner keeps running after a bad
            // scan.
            Trace.printStackTrace(this.getClass(), ex);
        }
        // This runs on every path, including errors, so the next scan goes back into the scan
        // field.
        this.scanField.requestFocus();
    }

    /**
     * Returns true only when every check passes. The inherited isScanFieldDirectionUp flag tells
     * adding (up) apart from removing (down), and several checks apply in only one direction. The
     * product parameter is used for the UPC, SKU and length checks, while this.product is used for
     * the pick list and serialized-product checks.
     */
    public boolean isSerialValid(Product product, String serial){

        if(serial != null){
            // The checks below use this trimmed local copy, so " ABC " is compared as "ABC".
            serial = serial.trim();
        }

        // Each failure branch appends the user-facing text, shows it as a toast, then appends a
        // debug suffix before logging, so the log entry is longer than the toast.
        StringBuilder errorMessageBuilder = new StringBuilder();

        if(serial == null || serial.isEmpty()){
            ConsoleLogger.errorConsole(this.getClass(), "serial.length() == 0");
            // For an empty serial, the toast shows only Serial_Invalid_Error, while the log gets
            // that text followed by Serial_Length_0_Error.
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Invalid_Error));
            ToastMaker.error(this.context, errorMessageBuilder.toString());
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Length_0_Error));
            Trace.logError(this.context, errorMessageBuilder.toString());
            if(this.scanField != null){
                this.scanField.requestFocus();
            }
            return false;
        }
        // The bin check applies only in a ProductProgressQtyDialog. It compares against the text
        // in the dialog's bin field, ignoring case, so scanning the bin label "A-01" as "a-01" is
        // rejected.
        if(this.productActionDialog instanceof ProductProgressQtyDialog){
            ConsoleLogger.infoConsole(this.getClass(), "this.productActionDialog instanceof ProductProgressQtyDialog");
            ProductProgressQtyDialog dialog = (ProductProgressQtyDialog)this.productActionDialog;
            // With no bin field the name stays empty, and an empty name can never equal the
            // non-empty serial here.
            String binName = "";
            if(dialog.getBinField() != null){
                binName = dialog.getBinField().getText().toString();
            }
            if(binName.equalsIgnoreCase(serial)){
                ConsoleLogger.errorConsole(this.getClass(), "binName.equalsIgnoreCase(serial)");
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Equals_Bin_Name_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" product.getBinName().equalsIgnoreCase(serial)");
                Trace.logError(this.context, errorMessageBuilder.toString());
                if(this.scanField != null){
                    this.scanField.requestFocus();
                }
                return false;
            }
        }
        // Catches the product's own barcode being scanned where a serial was expected; case is
        // ignored.
        if(product.getUPC().equalsIgnoreCase(serial)){
            ConsoleLogger.errorConsole(this.getClass(), "product.getUPC().equalsIgnoreCase(serial)");
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
            errorMessageBuilder.append(serial);
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Equals_upc_Error));
            ToastMaker.error(this.context, errorMessageBuilder.toString());
            errorMessageBuilder.append(" product.getUPC().equalsIgnoreCase(serial)");
            Trace.logError(this.context, errorMessageBuilder.toString());
            if(this.scanField != null){
                this.scanField.requestFocus();
            }
            return false;
        }
        if(product.getSku().equalsIgnoreCase(serial)){
            ConsoleLogger.errorConsole(this.getClass(), "product.getSku().equalsIgnoreCase(serial)");
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
            errorMessageBuilder.append(serial);
            errorMessageBuilder.append(this.context.getString(R.string.Serial_Equals_sku_Error));
            ToastMaker.error(this.context, errorMessageBuilder.toString());
            errorMessageBuilder.append(" product.getSku().equalsIgnoreCase(serial)");
            Trace.logError(this.context, errorMessageBuilder.toString());
            if(this.scanField != null){
                this.scanField.requestFocus();
            }
            return false;
        }
        // Exactly one screen-specific branch runs (purchase order, pick list or kit assembly),
        // chosen by the type of the context.
        if(this.context instanceof POReceiveActivity){
            //Only perform this check if increasing the item's received qty.
            PurchaseOrder po = ((POReceiveActivity)this.context).getPurchaseOrder();
            if(this.isScanFieldDirectionUp){
                // Every serial already received on the purchase order is compared, ignoring case;
                // the first match rejects the scan.
                for(PurchaseItemReceiveSerial pirs : po.getPurchaseItemReceiveSerialList()){
                    if(pirs.getSerialNumber().equalsIgnoreCase(serial)){
                        ConsoleLogger.errorConsole(this.getClass(), "pirs.getSerialNumber().equalsIgnoreCase(serial). Serial already used in this PO");
                        errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                        errorMessageBuilder.append(serial);
                        errorMessageBuilder.append(this.context.getString(R.string.Serial_Already_Used_error));
                        ToastMaker.error(this.context, errorMessageBuilder.toString());
                        errorMessageBuilder.append(" pirs.getSerialNumber().equalsIgnoreCase(serial). Serial already used in this PO");
                        Trace.logError(this.context, errorMessageBuilder.toString());
                        if(this.scanField != null){
                            this.scanField.requestFocus();
                        }
                        return false;
                    }
                }
            }
        } else if(this.context instanceof PickListActivity){
            PickListActivity activity = (PickListActivity)this.context;
            // Only these two pick-list screens take part; any other PickListActivity skips this
            // check.
            boolean finalCanidateForValidation = false;
            if(activity instanceof PickListOrderBasedActivityPageThree){
                finalCanidateForValidation = true;
            } else if(activity instanceof ShipVerifyAdvancedModeActivity){
                finalCanidateForValidation = true;
            }
            //Make sure this setting is enabled to proceed.
            if(finalCanidateForValidation && CurrentUser.getInstance().isEnableSerialNumberValidation()){
                if(this.product instanceof PickListProduct){
                    PickListProduct plp = (PickListProduct)this.product;
                    if(this.isScanFieldDirectionUp){
                        // When adding, the serial must appear in the pick-list product's list of
                        // valid serials.
                        if(!plp.getValidSerials().contains(serial)){
                            ConsoleLogger.errorConsole(this.getClass(), "!plp.getValidSerials().contains(serial)");
                            errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                            errorMessageBuilder.append(serial);
                            errorMessageBuilder.append(this.context.getString(R.string.Not_Valid));
                            ToastMaker.error(this.context, errorMessageBuilder.toString());

                            errorMessageBuilder.append(" plp.getValidSerials().contains(serial) == FALSE. This serial scanned is not in the list of valid serials for this product. ");
                            errorMessageBuilder.append("Either this serial is not associated with this product, or it was already added to an order!");
                            Trace.logError(this.context, errorMessageBuilder.toString());

                            if(this.scanField != null){
                                this.scanField.requestFocus();
                            }
                            return false;
                        }
                    }
                }
            }
        }
        //The serial must map to a SKU in the kit assembly response.
        else if(this.getContext() instanceof KitAssemblyAssembleActivity){
            KitAssemblyAssembleActivity activity = (KitAssemblyAssembleActivity)this.context;
            String sku = activity.getResponse().getSerialSKU(this.lastScannedUpc);
            // A null SKU fails with only a log entry. An empty SKU fails with a log entry and a
            // toast.
            if(sku == null){
                String message = "sku = null. No SKU was found for Serial #" + this.lastScannedUpc;
                Trace.logErrorAndErrorConsoleWithMethodName(KitAssemblyScanComponentSerialDialog.class, message, new Object(){});
                return false;
            }
            else if(sku.isEmpty()){
                String message = "sku.length() = 0. No SKU was found for Serial #" + this.lastScannedUpc;
                Trace.logErrorAndErrorConsoleWithMethodName(KitAssemblyScanComponentSerialDialog.class, message, new Object(){});
                ToastMaker.error(this.context.getString(R.string.Sorry_Serial) + this.lastScannedUpc + this.context.getString(R.string.Serial_Invalid_For_Product));
                return false;
            }
        }
        ConsoleLogger.infoConsole(this.getClass(), "Checking this.product instanceof ISerializedProduct");

        // Stays true, so the session check runs, unless the serialized-product branch below turns
        // it off.
        boolean validateSerialForThisSession = true;
        // For products that keep saved serials, adding a serial that is already saved fails, and
        // removing one that is not saved fails.
        if(this.product instanceof ISerializedProduct) {
            boolean isAlreadyScanned = ((ISerializedProduct) this.product).getSerials().contains(serial);
            if(this.isScanFieldDirectionUp && isAlreadyScanned){
                    errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                    errorMessageBuilder.append(serial);
                    errorMessageBuilder.append(this.context.getString(R.string.Serial_Already_Scanned_Error));
                    ToastMaker.error(this.context, errorMessageBuilder.toString());
                    errorMessageBuilder.append(" item.getSerials().contains(serial) == TRUE. THis serial has already been scanned for this product");
                    Trace.logError(this.context, errorMessageBuilder.toString());
                    ConsoleLogger.errorConsole(this.getClass(), errorMessageBuilder.toString());
                    this.focusScanField();
                    return false;
            }

            else if(!isScanFieldDirectionUp && !isAlreadyScanned) {
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Not_Scanned_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" item.getSerials().contains(serial) == FALSE. This serial has not yet been scanned");
                Trace.logError(this.context, errorMessageBuilder.toString());
                ConsoleLogger.errorConsole(this.getClass(), errorMessageBuilder.toString());
                this.focusScanField();
                return false;
            }
            else{
                //Down scanning a serial saved in another session: skip the session check.
                if(!this.isScanFieldDirectionUp && isAlreadyScanned && !this.isAlreadyScannedThisSession(serial)){
                    validateSerialForThisSession = false;
                    ConsoleLogger.infoConsole(this.getClass(), "!this.isScanFieldDirectionUp && isAlreadyScanned. Set validateSerialForThisSession = false");
                    ConsoleLogger.infoConsole(this.getClass(), "We are DOWN_SCANNING and this serial was already scanned in another session and not yet scanned this session");
                }
            }
        }

        if(validateSerialForThisSession){
            ConsoleLogger.infoConsole(this.getClass(), "Validating serial for this session");
            if(!this.isSerialValidThisSession(serial)){
                return false;
            }
        }

        //Now validate the LENGTH.
        if(CurrentUser.getInstance().getCWAUserSettings().enableProductSerialNumberLengthValidation){
            int defaultLength = CurrentUser.getInstance().getCWAUserSettings().productSerialNumberLengthDefault;
            // Example: the default length is 12, and the product has length 10 and does not use
            // the default. Then a 12-character serial fails.
            if(!product.isUseDefaultSerialNumberLength()){
                defaultLength = product.getSerialNumberLength();
            }
            int thisSerialLength = serial.length();
            if(thisSerialLength != defaultLength){
                ConsoleLogger.errorConsole(this.getClass(), "thisSerialLength != defaultLength. CWA Settings enableProductSerialNumberLengthValidation is enabled and this scanned serial length does not match the productSerialNumberLengthDefault");
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Length_Invalid_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" thisSerialLength = ").append(thisSerialLength).append(", defaultLength = ").append(defaultLength);
                Trace.logError(this.context, errorMessageBuilder.toString());
                if(this.scanField != null){
                    this.scanField.requestFocus();
                }
                return false;
            }
        }
        return true;
    }


    /**
     * Applies the same up and down rules as the serialized-product block in isSerialValid. In
     * addition, it returns false when removing a serial that is already saved.
     */
    private boolean validateSerializedProduct(String serial){

        StringBuilder errorMessageBuilder = new StringBuilder();

        if(this.product instanceof ISerializedProduct){
            boolean isAlreadyScanned = ((ISerializedProduct)this.product).getSerials().contains(serial);
            if(this.isScanFieldDirectionUp && isAlreadyScanned){
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Already_Scanned_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" item.getSerials().contains(serial) == TRUE. THis serial has already been scanned for this product");
                Trace.logError(this.context, errorMessageBuilder.toString());
                ConsoleLogger.errorConsole(this.getClass(), errorMessageBuilder.toString());
                this.focusScanField();
                return false;
            }

            else if(!isScanFieldDirectionUp && !isAlreadyScanned){
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Not_Scanned_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" item.getSerials().contains(serial) == FALSE. This serial has not yet been scanned");
                Trace.logError(this.context, errorMessageBuilder.toString());
                ConsoleLogger.errorConsole(this.getClass(), errorMessageBuilder.toString());
                this.focusScanField();
                return false;
            }
            else if(!isScanFieldDirectionUp && isAlreadyScanned){
                // This case returns false with no toast and no log entry.
                return false;
            }
        }
        return true;
    }

    //This method ensures that the scanned serial has not already been scanned in this session.
    private boolean isSerialValidThisSession(String serial){
        StringBuilder errorMessageBuilder = new StringBuilder();
        try{
            boolean alreadyScanned = this.isAlreadyScannedThisSession(serial);
            if(alreadyScanned){
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Number));
                errorMessageBuilder.append(serial);
                errorMessageBuilder.append(this.context.getString(R.string.Serial_Already_Scanned_Error));
                ToastMaker.error(this.context, errorMessageBuilder.toString());
                errorMessageBuilder.append(" s.equalsIgnoreCase(serial). Previous serial scanned matches this serial scanned now");
                ConsoleLogger.errorConsole(this.getClass(), errorMessageBuilder.toString());
                Trace.logError(this.context, errorMessageBuilder.toString());
                this.focusScanField();
                return false;
            }
        }catch(Exception ex){
            Trace.printStackTrace(this.getClass(), ex, "Exception throw when trying to validate serial for this session");
        }
        ConsoleLogger.infoConsole(this.getClass(), "Serial " + serial + " is valid for this session");
        return true;
    }

    private void focusScanField(){
        try{
            if(this.scanField != null){
                this.scanField.requestFocus();
            }
        }catch(Exception ex){
            Trace.printStackTrace(this.getClass(), ex);
        }
    }

    /**
     * A null list counts as "not scanned".
     */
    private boolean isAlreadyScannedThisSession(String serial){
        if(this.serials != null){
            if(this.serials.contains(serial)){
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the constructor, this accepts null; isAlreadyScannedThisSession tolerates a null
     * list.
     */
    public void setSerials(LinkedList<String> serials){
        this.serials = serials;
    }
    public LinkedList<String> getSerials(){
        return this.serials;
    }
}

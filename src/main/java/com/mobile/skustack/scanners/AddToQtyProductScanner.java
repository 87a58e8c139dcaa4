/*
 * Turns each finished barcode scan into a change of the quantity shown in an EditText, for one
 * product and optionally its replacements. The constructor sets quantity limits from the product
 * through initProgressAndMinMaxQty. On each scan, performOnFinish calls findMatch, which resolves
 * the scanned code through ITF14 or case-pack lookups and decides whether it belongs to the
 * product. On a match, increaseQtyField then adds or subtracts one unit or a case quantity, within
 * the min and max bounds. findMatch sets the casePack and casePackITF14 fields and
 * increaseQtyField reads them, so the two must run in that order for the same scan.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.AddPalletItemDialogView;
import com.mobile.skustack.dialogs.ProductActionDialog;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;

import java.util.HashMap;

/**
 * Subclasses ProductScanner, which supplies context, scanField, product and lastScannedUpc; this
 * class adds the quantity field, its bounds and case-pack handling.
 */
public class AddToQtyProductScanner extends ProductScanner
{

    // The EditText that contains the product quantity
    protected EditText qtyField;

    // the product action dialog linked to this scanner
    protected ProductActionDialog productActionDialog;

    /**
     * Upper bound compared against progressQty plus the field value when counting up;
     * Integer.MAX_VALUE is treated as no limit.
     */
    protected int maxQty = Integer.MAX_VALUE;
    /**
     * Integer.MIN_VALUE marks progress as not yet set; increaseQtyField turns it into 0 before
     * doing any arithmetic.
     */
    protected int progressQty = Integer.MIN_VALUE;
    /**
     * True makes each matching scan add to the field and false makes it subtract; only
     * setScanFieldDirectionUp changes it.
     */
    protected boolean isScanFieldDirectionUp = true;
    /**
     * Lower bound for the field value alone (not progress plus field) when counting down.
     */
    protected int minQty = Integer.MIN_VALUE;

    /**
     * Set by findMatch for the current scan and read by increaseQtyField to choose the step size;
     * at most one of these two drives the step, and the ITF14 one takes precedence.
     */
    private ProductCasePack casePack = null;
    private ProductITF14 casePackITF14 = null;


    public AddToQtyProductScanner(final Context context,
                                  final EditText scanField,
                                  final Product product,
                                  final EditText qtyField,
                                  final ProductActionDialog productActionDialog)
    {
        // The super call must come first because initProgressAndMinMaxQty below reads the product
        // and context that the superclass stores.
        super(context, scanField, product);

        this.qtyField = qtyField;
        this.productActionDialog = productActionDialog;

        // Runs after qtyField and productActionDialog are assigned, so the bounds exist before the
        // first scan arrives.
        initProgressAndMinMaxQty();
    }


    /**
     * Returns a map with a Boolean under "match" and a String under "msg"; performOnFinish casts
     * both keys, so their names and types must stay in step with it.
     */
    private HashMap<String, Object> findMatch()
    {
        ConsoleLogger.infoConsole(getClass(), "findMatch()");

        final HashMap<String, Object> returnHash = new HashMap<String, Object>();
        boolean match = false;
        // Default error shown when nothing matches; later branches may replace it with a
        // replacement-specific message.
        String msg = context.getString(R.string.Incorrect_Product_Scan_Error);

        // A known ITF14 case barcode wins; the plain case-pack lookup runs only when there is no
        // ITF14 hit.
        this.casePackITF14 = getProductITF14(lastScannedUpc);
        if(this.casePackITF14 == null)
        {
            this.casePack = getProductCasePack(lastScannedUpc);
        }

        // if we did not find a case match, then lets look for GS1 DataBar-Expanded
        if(this.casePack == null &&
                lastScannedUpc.length() >= 16 &&
                lastScannedUpc.startsWith("01"))
        {
            ConsoleLogger.infoConsole(getClass(), "trying to parse ITF14 from DataBar Expanded!");
            this.casePackITF14 = getProductITF14(lastScannedUpc.substring(2, 16));
        }

        // The code to compare is the ITF14 product ID if found, else the case-pack SKU, else the
        // raw scan; for example, a case barcode resolves to its SKU, so the product comparison
        // works on item identifiers.
        String sku = "";

        // make sure we look-up by the ITF14 case barcode before any other
        // sku and upc data related to data scanned.
        if(this.casePackITF14 != null) sku = this.casePackITF14.getProductID();
        else if(this.casePack != null) sku = this.casePack.getSku();
        else sku = lastScannedUpc;


        // Fixes the resolved code in a final local, because sku is reused below for the
        // replacement's own SKU.
        final String upc = sku;

        // Activities that support product replacements get the longer path; any other context only
        // compares against the product itself.
        if(context instanceof IReplaceProductsActivity)
        {
            final IReplaceProductsActivity activity = (IReplaceProductsActivity) context;
            final Product replacement = activity.getReplacementProduct();

            // Once a replacement has been chosen, only its SKU, UPC or aliases count; scanning the
            // original product's code then yields the message asking for the replacement instead.
            if(replacement != null)
            {

                sku = replacement.getSku();
                final String upc2 = replacement.getUPC();

                match = sku.equalsIgnoreCase(upc) ||
                        upc2.equalsIgnoreCase(upc);

                if(match == false)
                {
                    match = replacement.aliasEquals(upc);

                    if(match == false)
                    {
                        // then check the SKU/UPC from the original product that is being replaced
                        if(product.upcOrSkuEquals(upc))
                        {
                            msg = context.getString(R.string.Incorrect_Product_Scan_Scan_Replacement_Error);
                        }
                    }
                }
            }
            else // check replacements
            // check if the upc or sku matches one of the items in the replacement set
            {
                // if the product is attached to a product action dialog,
                // only check the replacement set if the user has not added
                // qty yet as the upc/sku of the parent product that is
                // having replacements

                if(this.productActionDialog != null && !this.productActionDialog.isUsingParentProduct())
                {
                    for(final Product p : this.product.getReplacements())
                    {
                        if(p.upcOrSkuEquals(upc))
                        {
                            activity.setReplacementProduct(p);
                            sku = p.getSku();
                            match = true;
                            break;
                        }
                    }
                }


                // Falls back to the parent product. A match marks the dialog as using the parent,
                // which stops any later scan from switching to a replacement.
                if(match == false)
                {
                    // we will check the scanned information to see if is a match for the product being scanned.
                    // Should only occur if the first check fails
                    match = this.product.upcOrSkuEquals(upc);

                    if(match)
                    {
                        if(this.productActionDialog != null)
                        {
                            this.productActionDialog.setUsingParentProduct(match);
                        }
                    }
                }
            }
        }
        else
        {
            match = this.product.upcOrSkuEquals(upc);
        }

        // When the dialog is counting the parent product, any failed match reports the generic
        // error, overriding the replacement-scan message set earlier.
        if(match == false) // check to see if we are using the parent product
        {
            if(this.productActionDialog != null)
            {
                if(this.productActionDialog.isUsingParentProduct())
                {
                    msg = context.getString(R.string.Incorrect_Product_Scan_Error);
                }
            }
        }

        returnHash.put("match", match);
        returnHash.put("msg", msg);


        return returnHash;
    }


    /**
     * Derives the bounds from the product. Example: an IProgressQtyProduct with progress 3 and
     * total 10 gives progressQty 3, maxQty 10 and minQty -3. In an unlocked kit-assembly work
     * order, maxQty becomes unlimited. Any other product gets progress 0 and no bounds. A
     * ClassCastException or NullPointerException is only logged, so the values set before it stay
     * in place. A null product leaves the field defaults untouched.
     */
    public void initProgressAndMinMaxQty()
    {
        if(this.product != null)
        {
            try
            {
                if(this.product instanceof IProgressQtyProduct)
                {
                    ConsoleLogger.infoConsole(getClass(), "initProgressAndMinMaxQty");
                    setProgressQty(((IProgressQtyProduct) this.product).getProgress());
                    setMaxQty(((IProgressQtyProduct) this.product).getTotal());

                    if(this.context instanceof KitAssemblyWorkOrderPickListActivity)
                    {
                        if(KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() == false)
                        {
                            setMaxQty(Integer.MAX_VALUE);
                        }
                    }

                    // A negative minimum lets the field go below zero only as far as undoing the
                    // progress already recorded.
                    setMinQty(getProgressQty() * -1);
                }
                else
                {
                    setProgressQty(0);
                    setMaxQty(Integer.MAX_VALUE);
                    setMinQty(Integer.MIN_VALUE);
                }
            }
            catch(final ClassCastException ex)
            {
                Trace.printStackTrace(getClass(), ex);
            }
            catch(final NullPointerException ex)
            {
                Trace.printStackTrace(getClass(), ex);
            }
        }
        else
        {
            ConsoleLogger.errorConsole(getClass(), "Product linked to AddToQtyProductScanner is Null ! Cannot set up max and progress qty!");
        }
    }


    /**
     * Called when a scan finishes. If the scanned value matches the product,
     * the qty field is changed; otherwise the error message is shown.
     * Afterwards focus returns to the scan field.
     */
    @Override
    public void performOnFinish()
    {
        ConsoleLogger.infoConsole(getClass(), "performOnFinish()");

        boolean match = false;
        String msg = "";

        try
        {

            // Any exception, including a failed cast of the map values, is logged and leaves match
            // false, so the error toast path runs with msg as last assigned.
            final HashMap<String, Object> returnHash = findMatch();
            match = (boolean) returnHash.get("match");
            msg = (String) returnHash.get("msg");
        }
        catch(Exception ex)
        {
            Trace.printStackTrace(getClass(), this.context, ex);
        }


        if(match == true)
        {
            increaseQtyField();
        }
        else
        {
            ToastMaker.error(this.context, msg);
        }


        // The keyboard is hidden and focus returned to the scan field so the next hardware scan
        // lands there.
        hideSoftKeyboardFromFocusedView(getContext(), this.scanField);

        this.scanField.setFocusableInTouchMode(true);
        this.scanField.requestFocus();

        // Only casePack is cleared here; casePackITF14 is reassigned at the start of the next
        // findMatch.
        this.casePack = null;
    }

    /**
     * Hides the soft keyboard using the window token of the given view; it needs a context that
     * can supply the input method service.
     */
    public static void hideSoftKeyboardFromFocusedView(Context context, View view)
    {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns true only when the field was rewritten; a rejected bound or a parse error returns
     * false after any toast or log.
     */
    public boolean increaseQtyField()
    {
        try
        {
            // An empty or blank field counts as 0.
            String qtyString = EditTextUtils.getStringFromEditTextAndTrimAll(this.qtyField, "");
            if(qtyString.length() == 0) qtyString = "0";

            int newProgressQty = 0;
            int newQty = 0;

            if(this.maxQty >= Integer.MAX_VALUE)
            {
                ConsoleLogger.infoConsole(getClass(), "There is no max quantity restriction linked to this scanner by the product!");
            }

            if(this.progressQty == Integer.MIN_VALUE) this.progressQty = 0;

            // Parses with a fallback of 0, so non-numeric text also starts from 0.
            final int currentQty = ValueParser.parseInt(qtyString, 0);

            ConsoleLogger.infoConsole(getClass(), "increaseQtyField(): isScanFieldDirectionUp = " + this.isScanFieldDirectionUp);

            if(this.isScanFieldDirectionUp)
            {
                // Step is one unit unless the scan resolved to a case, in which case it is the
                // case's quantity.
                int qtyToIncrement = 1;

                if(this.casePackITF14 != null) qtyToIncrement = this.casePackITF14.getQty();
                else if(this.casePack != null) qtyToIncrement = this.casePack.getQty();

                // when the activity counts cases, a scanned case must match the product's qty per case
                if(this.context instanceof POReceiveActivity)
                {
                    POReceiveActivity activity = (POReceiveActivity) this.context;
                    // In case-counting mode the field counts cases, so the step becomes 1 when the
                    // case quantity equals the product's qty per case, or when a single unit was
                    // scanned. A mismatch gives 0, so with qty per case 12, a 12-pack adds 1 and a
                    // 6-pack adds 0.
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToIncrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToIncrement = 0;
                        }
                        else
                        {
                            qtyToIncrement = 1;
                        }
                    }
                }
                else if(this.context instanceof FBAInboundShipmentsPickActivity)
                {
                    FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToIncrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToIncrement = 0;
                        }
                        else
                        {
                            qtyToIncrement = 1;
                        }
                    }
                }
                else if(this.context instanceof WFSInboundShipmentsPickActivity)
                {
                    WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToIncrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToIncrement = 0;
                        }
                        else
                        {
                            qtyToIncrement = 1;
                        }
                    }
                }
                else if(this.context instanceof PickListOrderBasedActivityPageThree)
                {
                    PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToIncrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToIncrement = 0;
                        }
                        else
                        {
                            qtyToIncrement = 1;
                        }
                    }
                }


                // Example: field 2, progress 3, a 6-unit case pack scanned: newQty 8,
                // newProgressQty 11, which exceeds a max of 10 and is rejected.
                newQty = currentQty + qtyToIncrement;
                newProgressQty = this.progressQty + newQty;

                // For pallet items the max applies to the field value alone, without adding
                // earlier progress.
                if(this.productActionDialog instanceof AddPalletItemDialogView)
                {
                    newProgressQty = newQty;
                }

                ConsoleLogger.infoConsole(getClass(), "this.casePack != null = " + (this.casePack != null));
                ConsoleLogger.infoConsole(getClass(), "currentQty = " + currentQty);
                ConsoleLogger.infoConsole(getClass(), "qtyToIncrement = " + qtyToIncrement);
                ConsoleLogger.infoConsole(getClass(), "newQty = " + newQty);
                ConsoleLogger.infoConsole(getClass(), "progressQty = " + this.progressQty);
                ConsoleLogger.infoConsole(getClass(), "newProgressQty = " + newProgressQty);
                ConsoleLogger.infoConsole(getClass(), "maxQty = " + this.maxQty);

                // A step of 0 still passes this check when within the max and rewrites the same
                // value, returning true.
                if(newProgressQty <= this.maxQty)
                {
                    this.qtyField.setText(String.valueOf(newQty));
                    return true;
                }
                else
                {
                    ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.Qty_Exceeds_Max_Error));
                }
            }
            else
            {


                // Mirrors the counting-up branch: the step comes from the case quantity, and the
                // same case-mode rules reduce it to 1 or 0.
                int qtyToDecrement = 1;

                if(this.casePackITF14 != null) qtyToDecrement = this.casePackITF14.getQty();
                else if(this.casePack != null) qtyToDecrement = this.casePack.getQty();

                // when the activity counts cases, a scanned case must match the product's qty per case
                if(this.context instanceof POReceiveActivity)
                {
                    POReceiveActivity activity = (POReceiveActivity) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToDecrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToDecrement = 0;
                        }
                        else
                        {
                            qtyToDecrement = 1;
                        }
                    }
                }
                else if(this.context instanceof FBAInboundShipmentsPickActivity)
                {
                    FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToDecrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToDecrement = 0;
                        }
                        else
                        {
                            qtyToDecrement = 1;
                        }
                    }
                }
                else if(this.context instanceof WFSInboundShipmentsPickActivity)
                {
                    WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToDecrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToDecrement = 0;
                        }
                        else
                        {
                            qtyToDecrement = 1;
                        }
                    }
                }
                else if(this.context instanceof PickListOrderBasedActivityPageThree)
                {
                    PickListOrderBasedActivityPageThree activity = (PickListOrderBasedActivityPageThree) this.context;
                    if(activity.isShowQtyPerCase())
                    {
                        if((this.casePackITF14 != null || this.casePack != null)
                                && activity.getCurrentFocusedProduct().getQtyPerCase() != qtyToDecrement)
                        {
                            ToastMaker.errorAndTrace(this.context, this.context.getString(R.string.case_qty_doesnt_match_error));
                            qtyToDecrement = 0;
                        }
                        else
                        {
                            qtyToDecrement = 1;
                        }
                    }
                }

                // newProgressQty is only logged on this path; the bound check below uses newQty.
                newQty = currentQty - qtyToDecrement;
                newProgressQty = this.progressQty + newQty;


                ConsoleLogger.infoConsole(getClass(), "this.casePack != null = " + (this.casePack != null));
                ConsoleLogger.infoConsole(getClass(), "currentQty = " + currentQty);
                ConsoleLogger.infoConsole(getClass(), "qtyToDecrement = " + qtyToDecrement);
                ConsoleLogger.infoConsole(getClass(), "newQty = " + newQty);
                ConsoleLogger.infoConsole(getClass(), "progressQty = " + this.progressQty);
                ConsoleLogger.infoConsole(getClass(), "newProgressQty = " + newProgressQty);
                ConsoleLogger.infoConsole(getClass(), "minQty = " + this.minQty);

                // Example: progress 3 gives min -3; a field of 0 goes to -1 and is accepted, while
                // a field of -3 would go to -4 and is rejected.
                if(newQty >= this.minQty)
                {
                    ConsoleLogger.infoConsole(getClass(), "newQty >= this.minQty");
                    this.qtyField.setText(String.valueOf(newQty));
                    return true;
                }
                else
                {
                    ConsoleLogger.infoConsole(getClass(), "newProgressQty < this.minQty");
                    ToastMaker.error(this.context, this.context.getString(R.string.Qty_Beneath_Min_Error));
                }
            }
        }
        catch(final NumberFormatException ex)
        {
            // Caught here, the field is left unchanged and the method falls through to return
            // false.
            Trace.printStackTrace(getClass(), ex);
        }


        return false;
    }

    /**
     * Changing progress here does not recompute minQty; initProgressAndMinMaxQty or setMinQty must
     * be called for the minimum to follow.
     */
    public void setProgressQty(final int newProgressQty)
    {
        this.progressQty = newProgressQty;
    }

    public int getProgressQty()
    {
        return this.progressQty;
    }


    /**
     * Integer.MAX_VALUE or more disables the upper check in practice, since the sum of progress
     * and field cannot exceed it.
     */
    public void setMaxQty(final int newMaxQty)
    {
        this.maxQty = newMaxQty;
    }

    public int getMaxQty()
    {
        return this.maxQty;
    }

    /**
     * Takes effect on the next call to increaseQtyField; cases already counted are not changed.
     */
    public void setScanFieldDirectionUp(final boolean newIsScanFieldDirectionUp)
    {
        this.isScanFieldDirectionUp = newIsScanFieldDirectionUp;
    }

    /**
     * Compared against the field value alone when counting down; Integer.MIN_VALUE means no lower
     * limit.
     */
    public void setMinQty(final int minQty)
    {
        this.minQty = minQty;
    }

    public int getMinQty()
    {
        return this.minQty;
    }



}

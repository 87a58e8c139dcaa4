/*
 * Matches a scanned barcode against the product list from an IScanAndSearchProductList and reports
 * the result to the current activity or to that listener. When the scan timer ends,
 * performOnFinish first checks for pick-list replacement mode. Otherwise it either calls
 * matchFromProductList or goes straight to the not-found callback. matchFromProductList picks the
 * identifier to compare: the product ID of a matching ITF-14 case barcode, the SKU from a JSON
 * case-pack label, an ITF-14 taken from after a leading "01", or the raw scan. The casePack and
 * casePackITF14 fields carry that decoding from matchFromProductList to the found and not-found
 * callbacks.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyAssembleActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PickListActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONObject;

public class SimpleProductListScanner extends TextFieldScannerWithEnter
{

    /**
     * Supplies the scannable products to search, and receives the callbacks whenever the context
     * is not one of the activities handled by type below.
     */
    private final IScanAndSearchProductList iScanAndSearchProductList;
    /**
     * When false, performOnFinish never calls matchFromProductList and sends every scan down the
     * not-found path.
     */
    private boolean tryMatchFromListFirst = true;

    /**
     * Case pack decoded from a JSON label by the last matchFromProductList call. It is null when
     * the scan was not such a label or when an ITF-14 matched the whole scan first.
     */
    private ProductCasePack casePack = null;
    /**
     * ITF-14 entry found by the last matchFromProductList call, either for the whole scan or for
     * the 14 characters after a leading "01". It is null when neither lookup matched.
     */
    private ProductITF14 casePackITF14 = null;

    public SimpleProductListScanner(Context context, final EditText field,
                                    final IScanAndSearchProductList iScanAndSearchProductList,
                                    boolean tryMatchFromListFirst)
    {
        super(context, field);
        this.iScanAndSearchProductList = iScanAndSearchProductList;
        this.tryMatchFromListFirst = tryMatchFromListFirst;
    }

    public SimpleProductListScanner(Context context, final EditText field,
                                    final IScanAndSearchProductList iScanAndSearchProductList)
    {
        // Defaults to trying the product list before reporting a scan as not found.
        this(context, field, iScanAndSearchProductList, true);
    }

    @Override
    public void performOnFinish()
    {
        ConsoleLogger.infoConsole(getClass(), "performOnFinish()");
        // In replacement mode a pick list skips list matching: the scan goes to the activity's
        // replacement lookup, the mode is toggled and the method returns.
        if (this.context instanceof PickListActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "instance of PickListActivity");
            PickListActivity activity = (PickListActivity) this.context;
            if (activity.isScanningReplacement)
            {
                ConsoleLogger.infoConsole(getClass(), "isScanningReplacement");
                activity.findScannedReplacement(this.lastScannedUpc);
                ConsoleLogger.infoConsole(getClass(), "finished ws find scanned replacement");
                activity.toggleScanningReplacement();
                return;
            }
        }
        try
        {

            Product match = null;
            if (tryMatchFromListFirst)
            {
                ConsoleLogger.infoConsole(getClass(), "this.tryMatchFromListFirst");
                // Also refreshes casePack and casePackITF14, which the callbacks below read.
                match = matchFromProductList();
                if (match != null)
                {
                    Trace.logInfoWithMethodName(this.context, "onScanProductMatchFoundInList", new Object()
                    {
                    });
                    // CycleCountBinAuditActivity always gets the case-pack-aware callback, even
                    // when both case-pack fields are null. For every other context, a scan with no
                    // case pack decoded goes to the plain interface callback before any activity
                    // type is checked.
                    if (this.context instanceof CycleCountBinAuditActivity)
                    {
                        ((CycleCountBinAuditActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.casePack == null && this.casePackITF14 == null)
                    {
                        this.iScanAndSearchProductList.onScanProductMatchFoundInList(match);
                    } else if (this.context instanceof PickListActivity)
                    {
                        ((PickListActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof RMAReceiveActivity)
                    {
                        ((RMAReceiveActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof POReceiveActivity)
                    {
                        ((POReceiveActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof POReceiveContainerActivity)
                    {
                        ((POReceiveContainerActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof PutAwayListActivity)
                    {
                        ((PutAwayListActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof KitAssemblyPrepSessionPickByComponentActivity)
                    {
                        ((KitAssemblyPrepSessionPickByComponentActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof KitAssemblyPrepSessionActivity)
                    {
                        ((KitAssemblyPrepSessionActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof KitAssemblyAssembleActivity)
                    {
                        ((KitAssemblyAssembleActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else if (this.context instanceof KitAssemblyActivity)
                    {
                        ((KitAssemblyActivity) this.context)
                                .onScanProductMatchFoundInList(match, this.casePack,
                                        this.casePackITF14);
                    } else
                    {
                        // A case-pack scan in a context not listed above falls back to the
                        // callback that takes only the product, so the case-pack objects are not
                        // passed on.
                        this.iScanAndSearchProductList.onScanProductMatchFoundInList(match);
                    }
                } else
                {
                    Trace.logInfoWithMethodName(this.context, "onScanProductMatchNotFoundInList", new Object()
                    {
                    });
                    Log.i("scantomatch", "set");
                    // On a miss, the raw scan text is passed on; only the cycle-count audit also
                    // receives the case pack.
                    if (context instanceof CycleCountBinAuditActivity)
                    {
                    ((CycleCountBinAuditActivity) this.context)
                            .onScanProductMatchNotFoundInList(this.lastScannedUpc,
                                    this.casePack);

                    }else{
                    iScanAndSearchProductList.onScanProductMatchNotFoundInList(this.lastScannedUpc);
                    Log.i("else", "set");}
                }
            } else
            {
                // With list matching turned off, no lookup runs here and the scan takes the
                // not-found path directly.
                Log.i("secondelse", "set");

                Trace.logInfoWithMethodName(this.context, "onScanProductMatchNotFoundInList", new Object()
                {
                });
                // Because matchFromProductList was not called, casePack holds whatever the last
                // match attempt left, or null if none has run.
                if (this.context instanceof CycleCountBinAuditActivity)
                {
                    ((CycleCountBinAuditActivity) this.context)
                            .onScanProductMatchNotFoundInList(this.lastScannedUpc,
                                    this.casePack);
                } else
                {
                    this.iScanAndSearchProductList
                            .onScanProductMatchNotFoundInList(this.lastScannedUpc);
                }
            }
        } catch (NullPointerException e)
        {
            // Only NullPointerException is caught, so any other exception leaves this method. The
            // trace is logged against the listener when it is itself a Context, otherwise against
            // the application context, and printed to the console when that is null too.
            if (this.iScanAndSearchProductList instanceof Context)
            {
                Trace.printStackTrace(getClass(),
                        (Context) this.iScanAndSearchProductList, e);
            } else
            {
                if (Skustack.context != null)
                {
                    Trace.printStackTrace(getClass(), Skustack.context, e);
                } else
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the listed product for the scan, or null. Example: for a 20-character scan starting
     * "01" that is neither a listed ITF-14 nor JSON, the first two lookups give null, then
     * characters 3 to 16 are tried as an ITF-14. If they match, that entry's product ID becomes
     * the comparison key.
     */
    protected Product matchFromProductList()
    {
        Product match = null;

        // An ITF-14 match takes priority: if one is found, the JSON case pack parse is skipped and
        // casePack stays cleared.
        this.casePack = null;
        // The whole scan is tried as an ITF-14 before anything else.
        this.casePackITF14 = getProductITF14(this.lastScannedUpc);
        if (this.casePackITF14 == null)
        {
            this.casePack = getProductCasePack(this.lastScannedUpc);
        }
        // This runs whenever no JSON case pack was found, including after a whole-scan ITF-14 hit,
        // and its result replaces casePackITF14. The length of at least 16 guarantees the
        // substring below has 14 characters.
        if (this.casePack == null && this.lastScannedUpc.length() >= 16 && this.lastScannedUpc.startsWith("01"))
        {
            ConsoleLogger.infoConsole(getClass(), "trying to parse ITF14 from DataBar Expanded!");
            this.casePackITF14 = getProductITF14(this.lastScannedUpc.substring(2,16));
        }


        // The comparison key is the ITF-14 entry's product ID if one was found, else the case
        // pack's SKU, else the scan text itself.
        String upcOrSku = this.lastScannedUpc;
        if (this.casePackITF14 != null)
        {
            upcOrSku = casePackITF14.getProductID();
        } else if (this.casePack != null)
        {
            upcOrSku = casePack.getSku();
        }

        // If the list is null, this line throws a NullPointerException, which performOnFinish
        // catches.
        ConsoleLogger.infoConsole(getClass(), "this.iScanAndSearchProductList.getScannableProducts().size = " + this.iScanAndSearchProductList.getScannableProducts().size());




        // a fully progressed product is only returned when no unfinished match exists
        for (Product p : this.iScanAndSearchProductList.getScannableProducts())
        {


            ConsoleLogger.infoConsole(getClass(), "matchFromProductList, ProductID = " + p.getSku());
            boolean match1 = p.upcOrSkuEquals(upcOrSku);
            if (match1)
            {
                if (p instanceof IProgressQtyProduct)
                {
                    IProgressQtyProduct product = (IProgressQtyProduct) p;
                    // A matching product whose progress has reached its total is remembered, but
                    // the search continues, so an unfinished row with the same code wins. For
                    // example, rows for one SKU at 5/5 and then 2/5 return the 2/5 row. If every
                    // matching row is finished, the last one in the list is returned.
                    if (product.getProgress() >= product.getTotal())
                    {
                        match = p;
                        continue;
                    }
                }
                // Products without progress tracking, and unfinished ones, are returned at the
                // first match in list order.
                return p;
            }
        }
        return match;
    }

    public boolean isCasePackScan(final String scannedString)
    {
        // Any syntactically valid JSON passes this test; the TYPE check is left to
        // getProductCasePack.
        return JsonUtils.isJSONValid(scannedString);
    }

    /**
     * Returns a ProductCasePack only for JSON text whose TYPE maps to
     * Barcode2DCategory.ProductCasePack. Non-JSON text, a missing TYPE, an unknown value or
     * another category all give null.
     */
    public ProductCasePack getProductCasePack(final String scannedString)
    {
        if (!isCasePackScan(scannedString))
        {
            return null;
        }

        try
        {
            final JSONObject jsonObject = new JSONObject(scannedString);

            final boolean has = JsonUtils.hasKey(jsonObject, "TYPE");

            if (has)
            {
                // -1 is the fallback passed in for the TYPE read. A value that does not map to a
                // category makes fromValue return null, which is handled next.
                final int categoryValue = JsonUtils.getInt(jsonObject, "TYPE", -1);

                Barcode2DCategory category = Barcode2DCategory.fromValue(categoryValue);

                if (category == null)
                {
                    Trace.logErrorAndErrorConsoleWithMethodName("(category == null) " +
                            "Error while trying to parse the Barcode2DHolder.KEY_CATEGORY value. " +
                            "Barcode2DCategory.fromValue(categoryValue) returned NULL, meaning " +
                            "whatever value was saved inside the JSON is not a valid value of " +
                            "any of our Barcode2DCategory options. categoryValue = " + categoryValue, new Object()
                    {
                    });
                    return null;
                }

                if (category != Barcode2DCategory.ProductCasePack)
                {
                    Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to " +
                            "parse the Barcode2DHolder.KEY_CATEGORY value. " +
                            "category != Barcode2DCategory.ProductCasePack. " +
                            "The category found saved under the Barcode2DHolder.KEY_CATEGORY " +
                            "is not of type ProductCasePack. Only ProductCasePack type is accepted " +
                            "here. category = " + category.name(), new Object()
                    {
                    });
                    return null;
                }

                // The text is parsed again into a fresh JSONObject for the ProductCasePack
                // constructor.
                return new ProductCasePack(new JSONObject(scannedString));
            }
        } catch (Exception e)
        {
            // A parse or construction failure is logged and null is returned, so the scan is then
            // treated like an ordinary barcode.
            Trace.printStackTrace(getClass(), e, "Failed to parse the @scannedString " +
                    "and convert it to JSONObject");
        }
        return null;
    }

    /**
     * Compares the scan, ignoring case, with every case-pack ITF-14 of every scannable product and
     * returns the first hit in list order, or null. Any exception while walking the lists, such as
     * a null list, is logged and also gives null, so callers never see it.
     */
    public ProductITF14 getProductITF14(final String scannedString)
    {

        ConsoleLogger.infoConsole(getClass(), "getProductITF14("+scannedString+") called");
        try
        {
            // iterate through each product's casePackBarcodesITF14 upc code
            // check each itf14 until, if any, matches the @scanned string value
            for (Product product : this.iScanAndSearchProductList.getScannableProducts())
            {

                ConsoleLogger.infoConsole(getClass(), "getProductITF14 ProductID = " + product.getSku());

                for (final ProductITF14 itf14 : product.getCasePackBarcodesITF14())
                {

                    ConsoleLogger.infoConsole(getClass(), "itf14 = " +itf14 + ", ScannedString = " + scannedString);
                    // if we find a matching ITF14 saved with the product
                    // return the itf14 object
                    if (itf14.getITF14().equalsIgnoreCase(scannedString))
                    {
                        ConsoleLogger.infoConsole(getClass(), "Found a matching ITF14, ITF14 = "+ itf14.getITF14() + ", qty = " + itf14.getQty() + ", ProductID = " + itf14.getProductID());
                        return itf14;
                    }
                }
            }
        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Failed to parse the product's " +
                    "casePackBarcodesITF14 array properly to find a match during scanning " +
                    "inside the ProductScanner class.");
        }
        return null;
    }
}
